/*
 * Menu handler that calls sendLn on the fcelndatahistory table Controller singleton. It is enabled
 * by MenuManager.sendLn.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;

import ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller;

public class SendLn {
	@Execute
	public void execute(){
		Controller.getInstance().sendLn();
	}
	
	@CanExecute
	public boolean canExecute() {
		return MenuManager.sendLn;
	}
}
