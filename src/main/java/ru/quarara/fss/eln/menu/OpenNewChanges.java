/*
 * Menu handler that opens NewChangesDialog on a newly made top-level Shell, calling create before
 * open. The MenuManager.openNewChanges flag decides whether it is enabled.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.NewChangesDialog;

public class OpenNewChanges {
	
	@Execute
	public void execute(){
		Shell shell = new Shell();
		NewChangesDialog dialog = new NewChangesDialog(shell);
		dialog.create();
		dialog.open();
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openNewChanges;
	}
	
}
