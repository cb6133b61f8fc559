/*
 * Menu handler that brings up the part identified by the request-table View class name, then
 * publishes a menu refresh keyed by that id plus "_Open"; a static flag in MenuManager decides
 * whether it is enabled.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.fcelnlistrequest.table.View;

public class OpenLnListRequest {

	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		String lncodestableId = View.class.getName();

		// Отобразим таблицу
		E4LifeCycle.changeParts(partService, lncodestableId);

		// Обновим элементы меню
		MenuManager.refresh(lncodestableId + "_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		// The menu item is available only while this static flag is true.
		return MenuManager.openLnListRequest;
	}

}
