/*
 * Fills and sorts the worker table of the card for an employer list. load reads the workers of the
 * list that the card's Controller holds as current and puts them into that card View's
 * disabilityTableViewer. The listeners from getSelectionAdapter set the clicked column on the
 * sorter field and refresh the same viewer. getSorter has to run before any header is clicked,
 * because the listeners use the sorter field directly.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;

/**
 * The worker table of the card: the content provider and the comparator are those of the incentive
 * card's worker table; the rows, the sorter and the header clicks are this card's.
 */
public class Controller extends ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller {

	// Текущее местоположение
	private static String location = Controller.class.getName();

	private static TableViewerComparator sorter;

	public static void load() {
		// The list starts empty, so a null answer from the DAO gives zero rows and a logged count
		// of 0.
		List<FcEmployee> periods = new ArrayList<FcEmployee>();
		FcEmployeeDAO dao = new FcEmployeeDAO();		
		if(dao.findByEmployerId(getCurrentLn().getId()) != null)
			periods = dao.findByEmployerId(getCurrentLn().getId());
		Logger.log(location, "Кол-во трудоустроенных: " + periods.size());
		// The viewer is null until the card's View has built it; until then the workers are only
		// counted and logged.
		if(ru.quarara.fss.eln.parts.doctorcasereestr.card.View.disabilityTableViewer != null){
			ru.quarara.fss.eln.parts.doctorcasereestr.card.View.disabilityTableViewer.setInput(periods);
			ru.quarara.fss.eln.parts.doctorcasereestr.card.View.disabilityTableViewer.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}

	private static FcEmployer getCurrentLn(){
		// The current employer list is whatever the card's Controller was given, so load must
		// follow that card's setCurrentRow.
		return ru.quarara.fss.eln.parts.doctorcasereestr.card.Controller.getCurrentRow();
	}

	/**
	 * Created on first call and then shared by this table's header listeners.
	 */
	public static TableViewerComparator getSorter() {
		if(sorter == null)
			sorter = new TableViewerComparator();
		return sorter;
	}

	public static SelectionAdapter getSelectionAdapter(
			final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// index is the column position given when the header listener was built. The
				// table's sort arrow is then shown on that column with the direction the sorter
				// reports.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				ru.quarara.fss.eln.parts.doctorcasereestr.card.View.disabilityTableViewer
				.getTable().setSortDirection(dir);
				ru.quarara.fss.eln.parts.doctorcasereestr.card.View.disabilityTableViewer
				.getTable().setSortColumn(column);
				ru.quarara.fss.eln.parts.doctorcasereestr.card.View.disabilityTableViewer
				.refresh();
			}
		};
		return selectionAdapter;
	}

}
