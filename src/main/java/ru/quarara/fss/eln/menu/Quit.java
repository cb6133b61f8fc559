/*
 * Menu handler that ends the JVM at once with System.exit status -1. It is enabled per
 * MenuManager.quit.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;

public class Quit {
	
	@Execute
	public void execute(){
		System.exit(-1);
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.quit;
	}
}
