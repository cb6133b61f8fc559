/*
 * Keeps the selected child row in static state and fills ViewTalon3's child table with children of
 * the chosen talon. The talon is taken from the row selected in the main talon table controller
 * or, failing that, from ControllerTalon3, and its talon number picks the 31 or 32 DAO query.
 * FcErsChildContentProvider then turns the loaded list into the array the viewer displays.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card.children.table;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;

public class Controller {

	/**
	 * Shared by every instance and static caller; starts as an empty object so reads before any
	 * selection still see a row.
	 */
	private static FcErsChildren currentRow = new FcErsChildren();

	static TableViewer viewer;

	private static String location = Controller.class.getName();

	public static FcErsChildren getCurrentRow() {
		// After cleanCurrentRow the field is null, so each call returns a new empty object;
		// callers never receive null.
		return currentRow == null ? new FcErsChildren() : currentRow;
	}

	public void setCurrentRow(FcErsChildren currentRow) {
		// Although this is an instance method, it writes the shared static field.
		Controller.currentRow = currentRow;
	}

	public static void cleanCurrentRow() {
		currentRow = null;
	}

	public static void load() {
		FcErsChildrenDAO dao = new FcErsChildrenDAO();
		List<FcErsChildren> child = null;

		// Branch order matters: the main table's row wins whenever its talon number is set, and
		// ControllerTalon3 is consulted only when that number is null. For example, if the main
		// row has no talon number and ControllerTalon3's row has talon_label31, only the last
		// branch runs and findById31 is called. If no branch matches, child stays null.
		if (ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonNum() != null 
				&& ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32))
			child = dao.findById32(ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getIdTalon());
		else if ((ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonNum() == null && ControllerTalon3.getCurrentRow().getTalonNum() != null)
					 && ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32)) {
			System.out.println(ControllerTalon3.getCurrentRow().getIdTalon());
			child = dao.findById32(ControllerTalon3.getCurrentRow().getIdTalon());
		} else if (ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonNum() != null
				&& ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31)) {
			child = dao.findById31(ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getIdTalon());
		} else if ((ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.getCurrentRow().getTalonNum() == null && ControllerTalon3.getCurrentRow().getTalonNum() != null)
					 && ControllerTalon3.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31)) {
			child = dao.findById31(ControllerTalon3.getCurrentRow().getIdTalon());
		}

		// Skipped when the child table view has not been created yet, so load can be called before
		// the view exists.
		if (ViewTalon3.childTableViewer != null) {
			// A null input is accepted here; the content provider turns it into an empty array.
			ViewTalon3.childTableViewer.setInput(child);
			ViewTalon3.childTableViewer.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}

	/**
	 * Контент провайдер
	 */
	public static class FcErsChildContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// null and any non-List input fail this check and fall through to the empty array.
			if (inputElement instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<FcErsChildren> models = (List<FcErsChildren>) inputElement;
				return models.toArray();
			}
			// если, по каким-то непонятным причинам пришел несуществующий объект
			return new Object[0];
		}

		public void dispose() {
			// ничего и не следует тут помещать
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

}
