/*
 * Menu handler that shows the talon registry table part. MenuManager.init() runs first, then the
 * same "_Open" refresh key is sent before and after the part switch; enablement follows
 * MenuManager.openReestrTalon.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.ers.parts.fcerstalonreestr.table.View;

/**
 * Menu
 * Open registry talon.
 *
 */
public class OpenErsReestrTalon {

	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		MenuManager.init();
		String resstr = View.class.getName();
		MenuManager.refresh(resstr + "_Open", eventBroker);
		E4LifeCycle.changeParts(partService, resstr);
		MenuManager.refresh(resstr + "_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openReestrTalon;
	}

}
