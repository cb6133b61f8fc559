/*
 * Menu handler that runs MenuManager.init and then shows the ers dictservicetype table part. It
 * sends a refresh keyed by that View's class name plus _Open both before and after
 * E4LifeCycle.changeParts.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;

public class OpenServiceType {
	@Inject
	private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService){
		MenuManager.init();
		// The fully qualified class name is used as the element id, so it must match the id the
		// part is registered under.
		String dictServiceTypeId=ru.quarara.fss.ers.parts.dictservicetype.table.View.class.getName();
		MenuManager.refresh(dictServiceTypeId+"_Open", eventBroker);
		E4LifeCycle.changeParts(partService,dictServiceTypeId);
		MenuManager.refresh(dictServiceTypeId+"_Open", eventBroker);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openServiceType;
	}
	
}
