/*
 * Menu handler that moves from the ERS window back to the ELN one. It switches parts, stores "0"
 * with Prefs.setElnErs1, changes the main window, re-inits and refreshes the menu for the ELN
 * history table, runs Loader.load(), then sends the ELN update through the lifecycle's event
 * broker.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.db.control.Loader;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.addons.Windows;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcersdatahistory.table.View;

/**
 * Menu
 * Open ELN.
 * <p>
 * Switch window.
 */
public class OpenElnFromErs {

	@Execute
	public void execute(EPartService partService) {
		E4LifeCycle.changeParts(partService, View.class.getName());
		Prefs.setElnErs1 ("0");
		Windows window = new Windows();
		window.changeWindow("ru.quarara.fss.eln.MainWindow");
		MenuManager.init();
		MenuManager.refresh(ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class.getName() + "_Open",
				E4LifeCycle.getEventBroker());
		Loader loader = new Loader();
		loader.load();
		E4LifeCycle.updateEln(E4LifeCycle.getEventBroker());
	}

	@CanExecute
	public boolean canExecute() {
		// Always enabled; there is no MenuManager flag for it.
		return true;
	}

}
