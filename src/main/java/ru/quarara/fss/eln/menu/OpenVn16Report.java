/*
 * Menu handler that builds the vn16report card View as a dialog on a Shell styled
 * SWT.APPLICATION_MODAL, calling create and then open. It is enabled per
 * MenuManager.openVn16Report.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

public class OpenVn16Report {
	
	@Execute
	public void execute(EPartService partService){
		Shell shell = new Shell(SWT.APPLICATION_MODAL);
		// The class is named with its full package path to pick the card View and not some other
		// View.
		ru.quarara.fss.eln.parts.vn16report.card.View dialog = new ru.quarara.fss.eln.parts.vn16report.card.View(shell);
		dialog.create();
		
		dialog.open();
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openVn16Report;
	}
	
}
