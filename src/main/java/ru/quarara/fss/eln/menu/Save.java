/*
 * Menu handler that calls the static save method on the fcelndatahistory card View. It is enabled
 * while MenuManager.save is true.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;

public class Save {
	
	private String location = Save.class.getName();
	
	@Execute
	public void execute(){
		ru.quarara.fss.eln.parts.fcelndatahistory.card.View.save();
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.save;
	}
}
