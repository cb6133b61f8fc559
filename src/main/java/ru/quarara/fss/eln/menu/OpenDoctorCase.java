/*
 * Menu handler that passes the doctorcase ben_88 table View's class name to
 * E4LifeCycle.changeParts and then notifies MenuManager; the item is enabled only while
 * MenuManager.openDoctorCase is true.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;

/**
 * обработчик пункта меню, открывающего форму doctorcase/ben_88/table/View
 */
public class OpenDoctorCase {

	@Inject private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService) {
		// The part id is the View's fully qualified class name, so moving or renaming that class
		// changes the id.
		String lndoctorcasetableId = ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName();
		E4LifeCycle.changeParts(partService, lndoctorcasetableId);
		MenuManager.refresh(lndoctorcasetableId + "_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openDoctorCase;
	}
}
