/*
 * Menu handler whose execute only shows the function-not-available message through
 * Logger.showInfo. The @CanExecute method enables it from the static MenuManager.openKLADR flag.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;

public class OpenKLADR {
	
	@Execute
	public void execute(EPartService partService){
		Logger.showInfo(MessageBundle.messagefuctionnotavailable);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openKLADR;
	}
	
}
