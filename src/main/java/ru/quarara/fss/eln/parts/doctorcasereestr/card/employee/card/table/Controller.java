/*
 * Backs the periods table on the employee card View. load reads the selected employee's periods
 * and total skipped days through the DAO and hands them to the View's table viewer, and the
 * content provider turns that list into rows. One shared comparator, changed by column-header
 * clicks, orders the rows by start or end date. The comparator must be created through getSorter
 * before any header adapter fires, because the adapters read the static field directly.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.table;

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
import ru.quarara.fss.common.db.control.FcEmployeePeriodDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployeePeriod;
import ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.View;

public class Controller {
	private static String location = Controller.class.getName();
	/**
	 * Single comparator shared by all column adapters; getSorter creates it on first use.
	 */
	private static TableViewerComparator sorter;
	
	/*
	 * Загружаем периоды которые есть к выбранному сотруднику
	 */
	public static void load(){
		List<FcEmployeePeriod> periods = new ArrayList<FcEmployeePeriod>();
		FcEmployeePeriodDAO dao = new FcEmployeePeriodDAO();
		// When the DAO finds no list, the table still gets an empty list and the total in
		// View.sickDays is left as it was.
		if(dao.findByEmployeeId(getCurrentLn().getId())!=null){
			periods = dao.findByEmployeeId(getCurrentLn().getId());
			Integer countDays = 0;
			countDays = dao.getCountById(getCurrentLn().getId());
			View.sickDays.setText(countDays.toString());
			Logger.log(location, "Кол-во дней пропущено:"+ countDays );	
		}
		
		Logger.log(location, "Кол-во периодов: "+periods.size());
		// The viewer is refreshed only once the View has built it; otherwise only the log line is
		// written.
		if (View.disabilityTableViewer2 != null) {
			View.disabilityTableViewer2.setInput(periods);
			View.disabilityTableViewer2.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}

	public static class FcElnPeriodContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			// Any input that is not a List yields no rows, so a null input shows an empty table.
			if (inputElement instanceof List) {
				@SuppressWarnings("unchecked")
				List<FcEmployeePeriod> models = (List<FcEmployeePeriod>) inputElement;
				return models.toArray();
				
			} else {
				return new Object[0];
			}
		}
		
		@Override
		public void dispose() {
		}
		
		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		}
	}

	private static FcEmployee getCurrentLn() {
		return View.getCurrentRow();
	}
	
	/**
	 * @return the Sorter
	 */
	public static TableViewerComparator getSorter() {
		if(sorter == null){
			sorter = new TableViewerComparator();
		}
		return sorter;
	}
	
	public static class TableViewerComparator extends ViewerComparator {
		/**
		 * Index 0 sorts by period start and 1 by period end; any other index leaves rows unsorted.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;
		
		/**
		 * Starts on column 0 with direction 0, which is ascending. The first click on column 0
		 * therefore toggles to descending, and the first click on another column also sets
		 * descending.
		 */
		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = 0;
		}
		
		/**
		 * Maps the internal 1/0 direction to the SWT arrow constant shown in the table header.
		 */
		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}
		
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
		
		/**
		 * If either compared date is null the rows count as equal, so the viewer's sort decides
		 * their relative order.
		 */
		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			FcEmployeePeriod d1 = (FcEmployeePeriod) o1;
			FcEmployeePeriod d2 = (FcEmployeePeriod) o2;
			
			int rc = 0;
			switch (propertyIndex) {
			case 0:
				if (d1.getRemotePeriodStart() != null && d2.getRemotePeriodStart() != null) {
					rc = d1.getRemotePeriodStart().compareTo(d2.getRemotePeriodStart());
				}
				break;
			case 1:
				if (d1.getRemotePeriodEnd() != null && d2.getRemotePeriodEnd() != null) {
					rc = d1.getRemotePeriodEnd().compareTo(d2.getRemotePeriodEnd());
				}
				break;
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
	
	/**
	 * The handler updates the shared sorter for this column index, copies its direction and column
	 * into the table header, and refreshes so the viewer re-sorts.
	 */
	public static SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				View.disabilityTableViewer2.getTable().setSortDirection(dir);
				View.disabilityTableViewer2.getTable().setSortColumn(column);
				View.disabilityTableViewer2.refresh();
			}
		};
		return selectionAdapter;
	}
}
