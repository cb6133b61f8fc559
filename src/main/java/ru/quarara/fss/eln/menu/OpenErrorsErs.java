/*
 * Menu handler that picks which ERS error table to show from the active part. From the data
 * history, talon or talon request tables it opens the registry errors view; from any other part it
 * opens the check registry errors view, refreshing the menu with the chosen view id plus "_Open".
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.ers.parts.filerslpuregistererr.table.View;

/**
 * Menu
 * ERS errors.
 */
public class OpenErrorsErs {

	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService) {
		MPart part = E4LifeCycle.getActivePart(partService);
		String filerslpuregistererrtableId = View.class.getName();
		String filcheckregistererrtableId = ru.quarara.fss.ers.parts.filecheckregistererr.table.View.class.getName();
		// The ids are exact string literals, so renaming one of these view classes would silently
		// route to the else branch; the active part must be non-null.
		if(	part.getElementId().equals("ru.quarara.fss.ers.parts.fcersdatahistory.table.View")
			|| part.getElementId().equals("ru.quarara.fss.ers.parts.fcerstalon1.table.View")
			|| part.getElementId().equals("ru.quarara.fss.ers.parts.fctalonrequest.table.View")
		) {
			E4LifeCycle.changeParts(partService, filerslpuregistererrtableId);
			MenuManager.refresh(filerslpuregistererrtableId + "_Open", eventBroker);
		} else {
			E4LifeCycle.changeParts(partService, filcheckregistererrtableId);
			MenuManager.refresh(filcheckregistererrtableId + "_Open", eventBroker);
		}
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openErrorsErs;
	}

}
