/*
 * Menu handler that switches to the lnrequest table part, whose element id is that View's class
 * name. It then calls MenuManager.refresh with the id plus the _Open suffix.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.lnrequest.table.View;

public class OpenLnRequest {
	/**
	 * Filled in by the E4 context when the handler is created, before execute runs; execute passes
	 * it to MenuManager.refresh.
	 */
	@Inject
	private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService){
		String lnrequesttableId = View.class.getName();
		E4LifeCycle.changeParts(partService,lnrequesttableId);
		MenuManager.refresh(lnrequesttableId+"_Open", eventBroker);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openLnRequest;
	}
	
}
