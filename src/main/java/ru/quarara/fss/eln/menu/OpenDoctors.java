/*
 * Menu handler that switches to the doctors table part, then refreshes menu state with the view's
 * class name plus "_Open" through the injected broker; enablement follows MenuManager.openDoctors.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.dictdoctors.table.View;

/**
 * Menu
 * Doctors.
 */
public class OpenDoctors {

	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		String dictdoctorsId = View.class.getName();
		E4LifeCycle.changeParts(partService, dictdoctorsId);
		MenuManager.refresh(dictdoctorsId + "_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openDoctors;
	}

}
