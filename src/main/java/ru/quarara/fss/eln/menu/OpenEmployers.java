/*
 * Menu handler that switches to the contractor (organisations) table part, then refreshes menu
 * state with that view's class name plus "_Open" through the injected broker.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.dictcontractor.table.View;

/**
 * Menu
 * Organisations.
 */
public class OpenEmployers {

	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		String dictcontractorId = View.class.getName();
		E4LifeCycle.changeParts(partService, dictcontractorId);
		MenuManager.refresh(dictcontractorId + "_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openEmployers;
	}

}
