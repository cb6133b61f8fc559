/*
 * Menu handler that resets MenuManager with init and shows the ers fcersdatahistory table part. It
 * calls refresh with that View's class name plus _Open both before and after changeParts.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;

public class OpenRsNum {
	@Inject
	private IEventBroker eventBroker;

	@Execute
	public void execute(EPartService partService){
		MenuManager.init();
		// Despite the variable's name, this id is the fcersdatahistory View, not the check
		// journal.
		String checkJournal=ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class.getName();
		MenuManager.refresh(checkJournal+"_Open", eventBroker);
		E4LifeCycle.changeParts(partService,checkJournal);
		MenuManager.refresh(checkJournal+"_Open", eventBroker);
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openRsNum;
	}
}
