package ru.quarara.fss.eln.parts.fcelndatahistory.card.selectdiagnosis;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.db.control.DictMkb10DAO;
import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;

/**
 * Контроллер окна выбора диагноза: loads the MKB-10 page for the window's filters and sort, and
 * copies the chosen code into the window's diagnosis field.
 */
public class Controller {

	/**
	 * getInstance has no locking, so the controller must be reached from one thread only.
	 */
	private static Controller instance;

	// Представление, зарегистрированное последним
	private Window view;

	private final ResultSetFilterInfo filterInfo;

	/**
	 * The sort column (a Window.COLUMN_CONFIG ordinal) and its SWT direction; the comparator and
	 * the query both follow them.
	 */
	int sortColumnIndex = Window.COLUMN_CONFIG.code.ordinal();
	/**
	 * Starts on the code column ascending, matching the sort the constructor puts into the query.
	 */
	int sortDirection = SWT.UP;

	private TableViewerComparator sorter;

	private Controller() {
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo(Window.COLUMN_CONFIG.code.name(), SortDirection.ASC));
	}

	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * Must be called before load or any listener runs, since both use view.
	 */
	void setView(Window view) {
		this.view = view;
	}

	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	/**
	 * Организация сортировки в табличной форме
	 */
	public class TableViewerComparator extends ViewerComparator {

		public void setDirection(SortDirection dir) {
			sortDirection = dir == SortDirection.DESC ? SWT.DOWN : SWT.UP;
			updateSorts();
		}

		public int getDirection() {
			return sortDirection;
		}

		/**
		 * The same column flips the direction; another column starts descending.
		 */
		public void setColumn(int column) {
			if (column == sortColumnIndex) {
				// Example: code ascending clicked again gives code descending; clicking name after
				// that gives name descending.
				sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
			} else {
				sortColumnIndex = column;
				sortDirection = SWT.DOWN;
			}
			updateSorts();
		}

		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			DictMkb10 d1 = (DictMkb10) o1;
			DictMkb10 d2 = (DictMkb10) o2;
			// Only the code column compares codes; every other column index compares names.
			String v1 = sortColumnIndex == Window.COLUMN_CONFIG.code.ordinal() ? d1.getCode() : d1.getName();
			String v2 = sortColumnIndex == Window.COLUMN_CONFIG.code.ordinal() ? d2.getCode() : d2.getName();
			// In ascending order a null value sorts first: null against "A00" gives -1, two nulls
			// give 0.
			int rc = v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
			// Если обратный порядок сортировки, то корректируем знак
			return sortDirection == SWT.DOWN ? -rc : rc;
		}
	}

	/**
	 * The query sorts the same way as the table, so paging walks the rows in the order shown.
	 */
	private void updateSorts() {
		filterInfo.getSorts().clear();
		// values()[sortColumnIndex] throws if a header index lies outside COLUMN_CONFIG.
		filterInfo.getSorts().add(new SortInfo(Window.COLUMN_CONFIG.values()[sortColumnIndex].name(),
				sortDirection == SWT.DOWN ? SortDirection.DESC : SortDirection.ASC));
	}

	class DictMkb10ContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// Any input that is not a List shows an empty table.
			if (inputElement instanceof List) {
				return ((List<?>) inputElement).toArray();
			}
			return new Object[0];
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	class DictMkb10LabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof DictMkb10))
				return "";
			DictMkb10 model = (DictMkb10) element;
			switch (columnIndex) {
			case 0:
				return model.getCode();
			case 1:
				return model.getName();
			default:
				return "";
			}
		}
	}

	/**
	 * A header click changes the sort and reloads the page.
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				getSorter().setColumn(index);
				// Reloading makes the query's new sort, not only the comparator, order the rows.
				load();
			}
		};
	}

	/**
	 * Выбор строки: the code goes into the window's diagnosis field and the "no diagnosis" flag
	 * is cleared.
	 */
	ISelectionChangedListener getSelectionChangedListener() {
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// An empty or multiple selection leaves the field and the flag unchanged.
				if (selection.size() == 1) {
					select((DictMkb10) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * Двойной клик: the row is chosen and the window is confirmed.
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1) {
					select((DictMkb10) selection.getFirstElement());
					// select runs first, so the window is confirmed with the clicked code already
					// in the field.
					view.okPressed();
				}
			}
		};
	}

	private void select(DictMkb10 row) {
		if (row.getCode() == null) {
			// A row without a code changes nothing, neither the field nor the flag.
			return;
		}
		view.getDiagnosis().setText(row.getCode());
		view.getDontSelectFlag().setSelection(false);
	}

	/**
	 * Загрузка страницы справочника МКБ-10 по фильтрам и сортировке окна
	 */
	public void load() {
		DictMkb10DAO dao = new DictMkb10DAO();
		// The count is taken with the same filters as the page query.
		filterInfo.setTotalCount(dao.count(filterInfo));
		List<DictMkb10> rows = dao.select(filterInfo);
		// A null result shows an empty table instead of reaching the viewer.
		view.viewer.setInput(rows == null ? new ArrayList<DictMkb10>() : rows);
		view.refresh();
	}
}
