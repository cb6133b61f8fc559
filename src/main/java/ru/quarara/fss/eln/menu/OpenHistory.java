/*
 * Menu handler that builds the history dialog on a new SWT shell, calling create() before open(),
 * and ignores the result; enablement follows MenuManager.openHistory.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.HistoryDialog;

/**
 * Menu
 * History.
 */
public class OpenHistory {

	@Execute
	public void execute() {
		Shell shell = new Shell();
        final HistoryDialog dialog = new HistoryDialog(shell);
        dialog.create();
        dialog.open();
	}

	@CanExecute
	public boolean canExecute() {
		return MenuManager.openHistory;
	}

}
