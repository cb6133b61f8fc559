/*
 * Menu handler that builds the About dialog on a new SWT shell, calling create() before open(),
 * and ignores the result; enablement follows MenuManager.openAbout.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.AboutDialog;

/**
 * Menu
 * About Info.
 */
public class OpenAbout {

	@Execute
	public void execute() {
        Shell shell = new Shell();
        final AboutDialog dialog = new AboutDialog(shell);
        dialog.create();
        dialog.open();
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openAbout;
	}

}
