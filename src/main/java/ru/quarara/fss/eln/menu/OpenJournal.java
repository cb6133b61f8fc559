/*
 * Menu handler that shows the talon journal table part. MenuManager.init() runs first, then the
 * same "_Open" refresh key is sent before and after changeParts; enablement follows
 * MenuManager.openJournal.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.ers.parts.fcerstalon1.table.View;

/**
 * Menu
 * Journal.
 */
public class OpenJournal {

	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		MenuManager.init();
		String journal = View.class.getName();
		MenuManager.refresh(journal + "_Open", eventBroker);
		E4LifeCycle.changeParts(partService, journal);
		MenuManager.refresh(journal + "_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openJournal;
	}

}
