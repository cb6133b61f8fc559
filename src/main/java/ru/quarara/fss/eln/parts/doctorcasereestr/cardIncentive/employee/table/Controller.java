/*
 * Loads the employees of the employer currently selected in the card's parent controller into a
 * shared table viewer, and supplies that viewer's content provider, column sorter and header click
 * handlers. load reads the current employer, queries the DAO and hands the list to the viewer,
 * which the content provider turns into rows. One lazily created comparator is kept in a static
 * field and shared by all handlers. getSorter must run before any header click, because the
 * handlers read that field directly.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Utils;

public class Controller {

	// Текущее местоположение
	private static String location = Controller.class.getName();

	private static TableViewerComparator sorter;

	public static void load() {
		List<FcEmployee> periods = new ArrayList<FcEmployee>();
		FcEmployeeDAO dao = new FcEmployeeDAO();		
		// The lookup runs a second time when the first returns non-null; a null result keeps the
		// empty list, so the count log and the viewer input still work.
		if(dao.findByEmployerId(getCurrentLn().getId()) != null)
			periods = dao.findByEmployerId(getCurrentLn().getId());
		Logger.log(location, "Кол-во трудоустроенных: " + periods.size());
		// When the viewer does not exist yet, only the count is logged.
		if(ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.disabilityTableViewer != null){
			ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.disabilityTableViewer.setInput(periods);
			ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.disabilityTableViewer.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}

	/**
	 * Провайдер контента таблицы
	 */
	public static class FcElnPeriodContentProvider implements
	IStructuredContentProvider {

		@SuppressWarnings("rawtypes")
		@Override
		public Object[] getElements(Object inputElement) {
			// Any input that is not a List, including null, yields no rows.
			if (inputElement instanceof List) {
				return ((List) inputElement).toArray();
			}
			return new Object[0];
		}

		@Override
		public void dispose() {

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}

	}

	private static FcEmployer getCurrentLn(){
		return ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.Controller.getCurrentRow();
	}

	/**
	 * Returns the same instance after the first call, so the chosen column and direction persist
	 * between clicks.
	 */
	public static TableViewerComparator getSorter() {
		if(sorter == null)
			sorter = new TableViewerComparator();
		return sorter;
	}

	public static class TableViewerComparator
	extends ViewerComparator
	{
		private int propertyIndex;
		private static final int DESCENDING = 1;
		/**
		 * Holds 0 for ascending and 1 for descending; the constructor starts at SWT.NONE, which is
		 * 0, so sorting begins ascending on column 0.
		 */
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = SWT.NONE;
		}

		public int getDirection() {
			// Maps the internal value to the header arrow: 0 gives SWT.UP, 1 gives SWT.DOWN.
			return direction == 0 ? SWT.UP : SWT.DOWN;
		}

		/**
		 * Example: from column 0 ascending, clicking column 0 sets 1 (descending), clicking it
		 * again sets 0; then clicking column 2 switches to it descending.
		 */
		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			} else {
				// New column; do a descending sort
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			// Rows must be FcEmployee, or these casts throw.
			FcEmployee d1 = (FcEmployee) o1;
			FcEmployee d2 = (FcEmployee) o2;

			int rc = 0;
			// An empty value sorts before a filled one, and two empty values count as equal.
			switch (propertyIndex) {
			case 0:
				// Сортировка по фамилии
				if ( ! Utils.isEmpty(d1.getSurname()) && ! Utils.isEmpty(d2.getSurname())) {
					rc = d1.getSurname().compareTo(d2.getSurname());
				} else {
					// Boolean.compare(false, true) is negative, so the row with the empty value
					// ranks lower.
					rc = Boolean.compare(!Utils.isEmpty(d1.getSurname()), !Utils.isEmpty(d2.getSurname()));
				}
				break;
			case 1:
				// Сортировка по имени
				if ( ! Utils.isEmpty(d1.getName()) && ! Utils.isEmpty(d2.getName())) {
					rc = d1.getName().compareTo(d2.getName());
				} else {
					rc = Boolean.compare(!Utils.isEmpty(d1.getName()), !Utils.isEmpty(d2.getName()));
				}
				break;
			case 2:
				// Сортировка по СНИЛС
				if ( ! Utils.isEmpty(d1.getSnils()) && ! Utils.isEmpty(d2.getSnils())) {
					rc = d1.getSnils().compareTo(d2.getSnils());
				} else {
					rc = Boolean.compare(!Utils.isEmpty(d1.getSnils()), !Utils.isEmpty(d2.getSnils()));
				}
				break;

			// Any other column index makes every pair equal.
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				rc = -rc;
			}
			return rc;
		}
	}

	public static SelectionAdapter getSelectionAdapter(
			final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The comparator is updated first, then the header arrow and column, and the
				// refresh re-sorts the rows with the new settings.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.disabilityTableViewer
				.getTable().setSortDirection(dir);
				ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.disabilityTableViewer
				.getTable().setSortColumn(column);
				ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.disabilityTableViewer
				.refresh();
			}
		};
		return selectionAdapter;
	}

}
