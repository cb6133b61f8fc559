/*
 * Menu handler that hands the request straight to the static getLnCodes of the reference-numbers
 * table controller, enabled only while MenuManager.getLnNumRange is true.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;

import ru.quarara.fss.eln.parts.reflnnumbers.table.Controller;

/**
 * Menu
 * Get range of L.n. numbers.
 */
public class GetLnNumRange {

	@Execute
	public void execute() {
		Controller.getLnCodes();
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.getLnNumRange;
	}

}
