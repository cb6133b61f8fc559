/*
 * Menu handler whose execute only reports the function-not-available message through
 * Logger.showInfo. It is enabled per the static MenuManager.sign flag.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;

public class Sign {
	
	@Execute
	public void execute(EPartService partService){
		Logger.showInfo(MessageBundle.messagefuctionnotavailable);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.sign;
	}
	
}
