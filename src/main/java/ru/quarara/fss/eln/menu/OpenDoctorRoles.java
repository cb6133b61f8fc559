/*
 * Menu handler that switches to the doctor roles table part and then refreshes menu state through
 * the injected event broker.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.dictmedrole.table.View;

/**
 * Menu
 * Doctor roles.
 */
public class OpenDoctorRoles {

	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		String dictmedroleId = View.class.getName();
		E4LifeCycle.changeParts(partService, dictmedroleId);
		// Unlike sibling handlers, the suffix appended to the view id comes from
		// MessageBundle.OpenDoctorRoles_0 rather than a "_Open" literal.
		MenuManager.refresh(dictmedroleId + MessageBundle.OpenDoctorRoles_0, eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openDoctorRoles;
	}

}
