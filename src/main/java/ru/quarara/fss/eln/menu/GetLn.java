/*
 * Menu handler that opens the dialog for getting one L.n. and, if the user closes it with OK,
 * reloads the history table through its singleton controller. When the active part is the history
 * card view, the dialog is prefilled from the card's current row and the last argument is false;
 * otherwise code and snils are empty and it is true.
 */
package ru.quarara.fss.eln.menu;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnsDialog;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.View;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Menu
 * Get one L.n.
 */
public class GetLn {

	@Execute
	public void execute(EPartService partService) {
		Shell shell = new Shell();
		// The active part must be non-null, since its element id is read directly; the id is
		// compared case-insensitively with the card view's class name.
		if (E4LifeCycle.getActivePart(partService).getElementId().equalsIgnoreCase(View.class.getName())) {
		final GetLnsDialog dialog = new GetLnsDialog(shell, Prefs.getLpuOGRN(), Controller
				.getCurrentRow().getLnCode(), Controller.getCurrentRow().getSnils(), false);
		dialog.create();
                if (dialog.open() == Window.OK) {
					ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getInstance().load();
                }
		} else {
			GetLnsDialog dialog = new GetLnsDialog(shell, Prefs.getLpuOGRN(), "", "", true);
			dialog.create();
            if (dialog.open() == Window.OK) {
				ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller.getInstance().load();
            }
		}

	}

	@CanExecute
	public boolean canExecute() {
		// Enablement follows a static flag held in MenuManager.
		return MenuManager.getLn;
	}

}
