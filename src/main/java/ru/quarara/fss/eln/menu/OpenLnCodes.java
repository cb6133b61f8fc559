/*
 * Menu handler that brings up the reflnnumbers table part and then posts a menu refresh through
 * the injected event broker. The part's element id is the fully qualified name of that View class.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.reflnnumbers.table.View;

public class OpenLnCodes {
	@Inject
	private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService){
		// Because the id is taken from the View class name, moving or renaming that class changes
		// both the part id and the _Open refresh key.
		String lncodestableId = View.class.getName();
		E4LifeCycle.changeParts(partService,lncodestableId);
		MenuManager.refresh(lncodestableId+"_Open", eventBroker);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openLnCodes;
	}
}
