/*
 * Menu handler that switches to the fcrequests table part, whose element id is that View's class
 * name. It then refreshes the menu with the key id plus _Open through the injected event broker.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.fcrequests.table.View;

public class OpenRequests {
	/**
	 * Injected by the E4 context before execute runs and passed on to MenuManager.refresh.
	 */
	@Inject
	private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService){
		String fcrequesttableId = View.class.getName();
		E4LifeCycle.changeParts(partService,fcrequesttableId);
		MenuManager.refresh(fcrequesttableId+"_Open", eventBroker);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openRequests;
	}
}
