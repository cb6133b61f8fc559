package ru.quarara.fss.ers.parts.dictmkb10ers.table;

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

import ru.quarara.fss.common.db.control.ers.DictMkb10ErsDAO;
import ru.quarara.fss.common.db.model.ers.DictMkb10Ers;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/**
 * Контроллер МКБ-10.
 */
public class Controller {

	/**
	 * The view is static, so every Controller instance shares the last View passed to setView;
	 * load() reads it and fails with a NullPointerException if no view was set.
	 */
	private static View view;

	private static DictMkb10Ers currentRow = new DictMkb10Ers();

	private TableViewerComparator sorter;
	/**
	 * Создание сортировщика для таблицы МКБ-10.
	 * @return Возвращает сортировщик для таблицы МКБ-10
	 */
	TableViewerComparator getSorter() {
		// Lazily created once per Controller, so repeated clicks on column headers keep toggling
		// the same direction state.
		if (sorter == null)
			sorter = new TableViewerComparator();
		return sorter;
	}

	/**
	 * Получение View.
	 * 
	 * @return Возвращает View
	 */
	View getView() {
		return view;
	}

	/**
	 * Установка View.
	 * 
	 * @param view
	 *            The view to set
	 */
	void setView(View view) {
		Controller.view = view;
	}

	/**
	 * Текущая строка в таблице МКБ-10.
	 * 
	 * @return Возвращает текущую строку в таблице МКБ-10
	 */
	public static DictMkb10Ers getCurrentRow() {
		// Never returns null: after cleanCurrentRow a fresh empty row is handed out instead, so
		// callers need no null check.
		return currentRow == null ? new DictMkb10Ers() : currentRow;
	}

	/**
	 * Установка текущей строки в таблице МКБ-10.
	 * 
	 * @param currentRow
	 */
	public void setCurrentRow(DictMkb10Ers currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Очистка текущей строки.
	 */
	public void cleanCurrentRow() {
		// Leaves the field null rather than empty; getCurrentRow masks this for readers.
		Controller.currentRow = null;
	}

	/**
	 * Класс обработки контекстного содержимого МКБ-10.
	 */
	class DictMkb10ErsContentProvider implements IStructuredContentProvider {

		/**
		 * Any input other than a List, including null, yields an empty table rather than an error.
		 */
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {
				List models = (List) inputElement;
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
	 * Заполнение таблица контентом данных справочника МКБ-10.
	 */
	class DictMkb10ErsLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {

			// Non-model elements get an empty cell, so a mixed input list still renders.
			if (!(element instanceof DictMkb10Ers))
				return "";

			DictMkb10Ers model = (DictMkb10Ers) element;

			switch (columnIndex) {

			case 0:
				// String.valueOf turns a null class number into the text "null" instead of
				// throwing.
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
	 * Обработчик события выбора столбца таблицы МКБ-10.
	 * 
	 * @param column
	 *            - выбранный столбец
	 * @param index
	 *            - индекс столбца
	 * @return обработчик сортировки по столбцу
	 */
	SelectionAdapter getSelectionAdapter(TableColumn column, int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Relies on getSorter having been called first; if the View never installed the
				// comparator this field is still null here.
				sorter.setColumn(index);

				int dir = sorter.getDirection();
				// Only the header arrow is set here; the actual reordering happens in refresh
				// through the comparator.
				view.viewer.getTable().setSortDirection(dir);

				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Получения Listener изменения строки в МКБ-10.
	 * 
	 * @return слушатель выбора строки
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// A row with an empty code is ignored and the previous current row stays;
				// multi-selection also leaves it unchanged.
				if (selection.size() == 1
						&& !"".equals(((DictMkb10Ers) selection.getFirstElement())
								.getCode())) {
					setCurrentRow((DictMkb10Ers) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * Загрузка таблицы МКБ-10 данными из БД.
	 */
	public static void load() {

		DictMkb10ErsDAO dao = new DictMkb10ErsDAO();
		// The DAO fills the shared Model list as a side effect; the table then reads
		// Model.getDictMkb10 rather than a return value.
		dao.select();

		// On the first call from postConstruct the viewer is not yet created, so only the data is
		// loaded and the table is filled later.
		if (view.viewer != null) {
			view.viewer.setInput(Model.getDictMkb10());
			view.viewer.refresh();
		}
	}

	public class TableViewerComparator extends ViewerComparator {
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

	    public int getDirection() {
	        // Direction 1 maps to SWT.DOWN and 0 to SWT.UP; any other value also shows UP.
	        return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	      }
		
		public void setColumn(int column) {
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
			DictMkb10Ers d1 = (DictMkb10Ers) o1;
			DictMkb10Ers d2 = (DictMkb10Ers) o2;

			int rc = 0;
			switch (propertyIndex) {
			case 0:
				// Class numbers are compared as text, so 10 sorts before 2.
				rc = String.valueOf(d1.getClassNumber()).compareTo(
						String.valueOf(d2.getClassNumber()));
				break;
			case 1:
				// Throws NullPointerException if any row has a null class name; the same holds for
				// the block and code columns below.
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
				// Wrapping in String.valueOf lets null names compare as "null" instead of
				// throwing.
				rc = String.valueOf(d1.getName()).compareTo(
						String.valueOf(d2.getName()));
				break;
			default:
				rc = 0;
			}
			// If descending order, flip the direction

			if (direction == DESCENDING) {
				// Negating the result reverses the order; with the initial direction the first
				// sort is descending.
				rc = -rc;
			}
			return rc;
		}
	}
}
