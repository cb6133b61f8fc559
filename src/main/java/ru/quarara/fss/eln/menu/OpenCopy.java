/*
 * Menu handler that opens the database copy dialog on a new shell; with no @CanExecute method, E4
 * treats it as always enabled.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.dialogs.CopyDBDialog;

/**
 * Menu
 * Copy db.
 */
public class OpenCopy {

		@Execute
		public void execute() {
		     Shell shell = new Shell();
			 CopyDBDialog dialog = new CopyDBDialog(shell);
			 dialog.create();
			 dialog.open();

		}

}
