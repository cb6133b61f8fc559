/*
 * Menu handler that moves from the ELN window to the ERS one. It switches parts, stores "1" with
 * Prefs.setElnErs1, changes the main window, re-inits and refreshes the menu for the ERS history
 * table, runs LoaderErs.load(), then sends the ERS update through the lifecycle's event broker.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

import ru.quarara.fss.common.db.control.ers.LoaderErs;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.addons.Windows;
import ru.quarara.fss.eln.parts.fcelndatahistory.table.View;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Menu
 * Open ERS Services.
 * <p>
 * Switch window.
 */
public class OpenErsFromEln {

	@Execute
	public void execute(EPartService partService) {
		E4LifeCycle.changeParts(partService, View.class.getName());
		Prefs.setElnErs1 ("1");
		Windows window = new Windows();
		window.changeWindow("ru.quarara.fss.ers.MainWindow");
		MenuManager.init();
		MenuManager.refresh(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class.getName() + "_Open",
				E4LifeCycle.getEventBroker());
		LoaderErs loaderErs = new LoaderErs();
		loaderErs.load();
		E4LifeCycle.updateErs(E4LifeCycle.getEventBroker());
	}

	@CanExecute
	public boolean canExecute() {
		// Always enabled, matching the reverse switch.
		return true;
	}

}
