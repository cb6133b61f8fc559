/*
 * Menu handler whose enabled state comes from the static MenuManager.openRequestsReestrTalons
 * flag. E4 reads that flag through canExecute and injects the event broker field when it builds
 * the handler.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class OpenRequestsReestrTalons {
	@Inject
	private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService){
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openRequestsReestrTalons;
	}
}
