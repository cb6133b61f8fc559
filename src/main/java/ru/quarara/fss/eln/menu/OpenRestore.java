/*
 * Menu handler that opens RestoreDBDialog on a new Shell, calling create then open. It has no
 * @CanExecute method, so E4 treats it as always enabled.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.RestoreDBDialog;

public class OpenRestore {
	
	@Execute
	public void execute(){
		Shell shell = new Shell();
		RestoreDBDialog dialog = new RestoreDBDialog(shell);
		dialog.create();
		dialog.open();
	}
	
}
