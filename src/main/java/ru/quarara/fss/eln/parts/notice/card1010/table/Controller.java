/*
 * Fills and sorts the benefit table of a notice card. load takes the benefit list from the card
 * controller's current message and gives it to the shared viewer kept on the card View. The
 * content provider turns that list into rows, and one comparator, created on first use and shared
 * through a static field, orders them. Each column header adapter updates that comparator and the
 * table's sort indicator, then refreshes the viewer so the rows are sorted again.
 */
package ru.quarara.fss.eln.parts.notice.card1010.table;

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
import ru.quarara.fss.common.db.model.FcNoticeN1010;

public class Controller {
	
	private static String location = Controller.class.getName();
	
	/**
	 * Gives the viewer an empty list when there is no current message or its benefit list is null
	 * or empty, so no rows from an earlier message stay on screen.
	 */
	public static void load() {
		List<FcNoticeN1010.Benefit> list2 = new ArrayList<>();
		FcNoticeN1010 currMes = ru.quarara.fss.eln.parts.notice.card1010.Controller.getCurrentMess();
		if (currMes != null && currMes.getBenefit() != null && currMes.getBenefit().size() > 0) {
			list2 = currMes.getBenefit();		
			Logger.log(location, "Кол-во периодов: " + list2.size());
		}
		// The viewer is null until the card view has built it; in that case the list is still
		// computed but nothing is shown.
		if (ru.quarara.fss.eln.parts.notice.card1010.View.disabilityTableViewer2 != null) {
			ru.quarara.fss.eln.parts.notice.card1010.View.disabilityTableViewer2.setInput(list2);
			ru.quarara.fss.eln.parts.notice.card1010.View.disabilityTableViewer2.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}

	
	public static class FcElnPeriodContentProvider implements IStructuredContentProvider {
		

		/**
		 * Any List input becomes the row array through an unchecked cast, so its elements are not
		 * checked to be benefits; any other input, including null, gives no rows.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {				
				List<FcNoticeN1010.Benefit> models = (List<FcNoticeN1010.Benefit>) inputElement;
				return models.toArray();
			} else {
				return new Object[0];
			}
		}

		@Override
		public void dispose() {
			
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			
		}
		


	}

	
	private static TableViewerComparator sorter;

	/**
	 * Creates the comparator on the first call and returns the same instance afterwards, so the
	 * viewer and every header adapter share one sort state.
	 */
	public static TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}
	
	/**
	 * Sort state is a column index plus a direction flag, where 1 means descending and 0
	 * ascending. compare handles only column 1, so sorting on any other column treats every pair
	 * as equal.
	 */
	public static class TableViewerComparator extends ViewerComparator {
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		/**
		 * Starts at column 0 ascending, so the first click on column 1 counts as a new column and
		 * sorts it descending.
		 */
		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = 0;
		}

		public int getDirection() {
			return direction == 0 ? SWT.UP : SWT.DOWN;
		}

		/**
		 * Example: from column 0, setColumn(1) sorts column 1 descending, a second setColumn(1)
		 * flips direction to 0 (ascending), and a third flips it back to 1.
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
			
			FcNoticeN1010.Benefit d1 = (FcNoticeN1010.Benefit) o1;
			FcNoticeN1010.Benefit d2 = (FcNoticeN1010.Benefit) o2;
			int rc = 0;
			switch (propertyIndex) {
			// Сортировка по СНИЛС
			case 1:
				// When either SNILS is null the pair counts as equal and keeps its relative order.
				if (d1.getInsuredInfoSnils() != null && d2.getInsuredInfoSnils() != null) {
					rc = d1.getInsuredInfoSnils().compareTo(d2.getInsuredInfoSnils());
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
	
	//****************************************************************************************************
	// Сортировка по заданной колонке
	//****************************************************************************************************
	public static SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		// The adapter reads the static sorter field directly, so getSorter must have created it
		// before any header is clicked. The refresh makes the viewer sort again with the updated
		// comparator.
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				ru.quarara.fss.eln.parts.notice.card1010.View.disabilityTableViewer2.getTable().setSortDirection(dir);
				ru.quarara.fss.eln.parts.notice.card1010.View.disabilityTableViewer2.getTable().setSortColumn(column);
				ru.quarara.fss.eln.parts.notice.card1010.View.disabilityTableViewer2.refresh();
			}
		};
		return selectionAdapter;
	}
}
