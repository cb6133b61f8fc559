/*
 * Menu handler that opens PrintSettingsDialog on a new Shell made with the SWT.APPLICATION_MODAL
 * style. It is enabled only while the static MenuManager.printSettings flag is true, as read by
 * canExecute.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.PrintSettingsDialog;

public class PrintSettings {
	
	@Execute
	public void execute(EPartService partService){
		Shell shell = new Shell(SWT.APPLICATION_MODAL);
		PrintSettingsDialog dialog = new PrintSettingsDialog(shell);
		dialog.open();
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.printSettings;
	}
	
}
