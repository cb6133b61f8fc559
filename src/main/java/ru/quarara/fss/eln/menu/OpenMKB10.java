/*
 * Menu handler that resets MenuManager with init and switches to the dictmkb10 table part. Around
 * that switch it sends the same _Open refresh once before changeParts and once after it.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.dictmkb10.table.View;

public class OpenMKB10 {
	@Inject
	private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService){
		MenuManager.init();
		String dictmkb10Id=View.class.getName();
		// The key is the View class name plus _Open, so the same string is used for both refresh
		// calls that bracket changeParts.
		MenuManager.refresh(dictmkb10Id+"_Open", eventBroker);
		E4LifeCycle.changeParts(partService,dictmkb10Id);
		MenuManager.refresh(dictmkb10Id+"_Open", eventBroker);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openMKB10;
	}
}
