/*
 * Menu handler that resets MenuManager with init and switches to the ers fcerscheckjournal table
 * part. It sends the View class name plus _Open as a refresh both before and after changeParts.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;

public class OpenRsCheck {
	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService){
		MenuManager.init();
		String checkJournal=ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class.getName();
		MenuManager.refresh(checkJournal+"_Open", eventBroker);
		E4LifeCycle.changeParts(partService,checkJournal);
		MenuManager.refresh(checkJournal+"_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		// The gating flag here is MenuManager.openCheckJournal; no flag carries this class's name.
		return MenuManager.openCheckJournal;
	}
}
