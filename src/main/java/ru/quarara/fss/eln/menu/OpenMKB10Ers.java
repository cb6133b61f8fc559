/*
 * Menu handler that resets MenuManager through init and shows the ers dictmkb10ers table part. It
 * calls refresh with the View class name plus _Open both before and after E4LifeCycle.changeParts.
 */
package ru.quarara.fss.eln.menu;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.eln.E4LifeCycle;

public class OpenMKB10Ers {
	@Inject
	private IEventBroker eventBroker;
	
	@Execute
	public void execute(EPartService partService){
		MenuManager.init();
		// The fully qualified name is written out here, so this View is the ers one and not the
		// eln one.
		String dictmkb10Id=ru.quarara.fss.ers.parts.dictmkb10ers.table.View.class.getName();
		MenuManager.refresh(dictmkb10Id+"_Open", eventBroker);
		E4LifeCycle.changeParts(partService,dictmkb10Id);
		MenuManager.refresh(dictmkb10Id+"_Open", eventBroker);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.openMKB10Ers;
	}
}
