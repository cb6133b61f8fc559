/*
 * Menu handler for import that only shows an informational "function not available" message;
 * whether it is enabled follows MenuManager.importExcel.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;

/**
 * Menu
 * Import (not available).
 */
public class Import {

	@Execute
	public void execute(EPartService partService) {
        Logger.showInfo(MessageBundle.messagefuctionnotavailable);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.importExcel;
	}

}
