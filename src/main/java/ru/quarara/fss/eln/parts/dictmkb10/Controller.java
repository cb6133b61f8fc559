/*
 * Supplies the MKB10 dictionary table with its data, row text, sorting and selection handling.
 * View creates a Controller, registers itself with setView, and then wires in the content and
 * label providers, the header-click adapters, the selection listener and the comparator. load
 * fetches one page through DictMkb10DAO. The view and the selected row are static, so every
 * Controller shares the last registered View and the last chosen row, which other code reads
 * through getCurrentRow. getSorter must run before any header click, because the click adapter
 * uses the sorter field directly.
 */
package ru.quarara.fss.eln.parts.dictmkb10;

import java.util.List;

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

public class Controller {

	/**
	 * Static and shared by all instances; getSelectionAdapter reads its viewer field.
	 */
	private static View view;
	/**
	 * Starts as an empty record; cleanCurrentRow can set it to null, and getCurrentRow then hides
	 * that by returning a fresh empty record.
	 */
	private static DictMkb10 currentRow = new DictMkb10();
	private TableViewerComparator sorter;

	/**
	 * Сортировщик записей
	 */
	TableViewerComparator getSorter() {
		// Created lazily on the first call; later calls return the same comparator, so View and
		// the header adapters act on one sort state.
		if (sorter == null)
			sorter = new TableViewerComparator();
		return sorter;
	}

	View getView() {
		return view;
	}

	void setView(View view) {
		Controller.view = view;
	}

	public static DictMkb10 getCurrentRow() {
		return currentRow == null ? new DictMkb10() : currentRow;
	}

	/**
	 * Установка текущей строки для Справочника МКБ10
	 * 
	 * @param currentRow the currentRow to set
	 */
	public void setCurrentRow(DictMkb10 currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * очистка текущей строки Справочника МКБ10
	 */
	public void cleanCurrentRow() {
		currentRow = null;
	}

	/**
	 * Провайдер таблицы записей
	 */
	class DictMkb10ContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// Only a List input yields rows; any other input, including null, shows an empty
			// table.
			if (inputElement instanceof List<?>) {
				List<?> models = (List<?>) inputElement;
				return models.toArray();
			} else {
				return new Object[] {};
			}
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Провайдер наполнения столбцов таблицы записей
	 */
	class DictMkb10LabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof DictMkb10))
				return "";

			DictMkb10 model = (DictMkb10) element;

			// Index order 0 to 5 must match View's column labels and the comparator's cases.
			switch (columnIndex) {
			case 0:
				return String.valueOf(model.getClassNumber());
			case 1:
				return model.getClassName();
			case 2:
				return model.getBlockNumber();
			case 3:
				return model.getBlockName();
			case 4:
				return model.getCode();
			case 5:
				return model.getName();
			default:
				return "";
			}
		}
	}

	/**
	 * Обработчик событий заголовков столбцов таблицы записей
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Clicking the column already being sorted flips the direction, while a new column
				// starts descending; the table arrow then mirrors that state before refresh
				// re-sorts the rows.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};

		return selectionAdapter;
	}

	/**
	 * Обработчик событий выбора записи
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Only a single selected record with a non-empty code becomes the current row; a
				// multi-selection or an empty code leaves the previous row in place.
				if (selection.size() == 1 && !"".equals(((DictMkb10) selection.getFirstElement()).getCode())) {
					setCurrentRow((DictMkb10) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * Запрос начальных данных из БД (таблица)
	 */
	public List<DictMkb10> load(ResultSetFilterInfo filterInfo) {
		DictMkb10DAO dao = new DictMkb10DAO();

		// count runs before select, so the total is already stored on filterInfo when View.update
		// asks the pagination to recount.
		filterInfo.setTotalCount(dao.count(filterInfo));
		return dao.select(filterInfo);

	}

	/**
	 * Класс сортировщика
	 */
	public class TableViewerComparator extends ViewerComparator {
		/**
		 * Column being sorted, numbered 0 to 5 as in the label provider.
		 */
		private int propertyIndex; 
		private static final int DESCENDING = 1;
		/**
		 * 1 means descending and 0 means ascending; setColumn toggles between them with 1 -
		 * direction.
		 */
		private int direction = DESCENDING; 

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public void setDirection(SortDirection dir) {
			// Stores the enum ordinal as it is; only an ordinal of 1 is treated as descending.
			this.direction = dir.ordinal();
		}

		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			// propertyIndex starts at 0, so the first call with 0 toggles: direction 1 becomes 0,
			// which is ascending.
			if (column == this.propertyIndex) {
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			} else {
				// New column; start with descending order
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			DictMkb10 d1 = (DictMkb10) o1;
			DictMkb10 d2 = (DictMkb10) o2;
			int rc = 0;

			switch (propertyIndex) {
			case 0:
				// Class numbers compare as text, so 10 sorts before 2.
				rc = (String.valueOf(d1.getClassNumber()).compareTo(String.valueOf(d2.getClassNumber())));
				break;
			case 1:
				rc = d1.getClassName().compareTo(d2.getClassName());
				break;
			case 2:
				rc = d1.getBlockNumber().compareTo(d2.getBlockNumber());
				break;
			case 3:
				rc = d1.getBlockName().compareTo(d2.getBlockName());
				break;
			case 4:
				rc = d1.getCode().compareTo(d2.getCode());
				break;
			case 5:
				// String.valueOf turns a null name into the text null, so such rows sort as that
				// word.
				rc = String.valueOf(d1.getName()).compareTo(String.valueOf(d2.getName()));
				break;
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				// Negating the ascending result gives descending order; for example, A against B
				// yields -1, which becomes 1.
				rc = -rc;
			}
			return rc;
		}

	}
}
