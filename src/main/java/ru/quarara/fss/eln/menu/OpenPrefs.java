/*
 * Menu handler that opens OrgSettingsDialog on a fresh Shell styled SWT.APPLICATION_MODAL. It is
 * enabled while the static MenuManager.openPrefs flag is true.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.OrgSettingsDialog;

public class OpenPrefs {
	
	@Execute
	public void execute(){
		Shell shell = new Shell(SWT.APPLICATION_MODAL);
		OrgSettingsDialog dialog = new OrgSettingsDialog(shell);
		dialog.open();
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openPrefs;
	}
	
}
