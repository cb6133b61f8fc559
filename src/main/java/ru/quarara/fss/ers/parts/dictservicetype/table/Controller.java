/*
 * Drives the procedure dictionary table. Static fields hold the bound View and the current row, so
 * every Controller instance shares them. Controller.load() runs the DAO select and, once the
 * view's viewer exists, resets its input to Model.getDictServiceType(). Inner providers turn the
 * input list into rows and cells, and the selection listener records the chosen row. The
 * column-click adapter drives a TableViewerComparator that cycles a column through descending,
 * ascending and unsorted.
 */
package ru.quarara.fss.ers.parts.dictservicetype.table;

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

import ru.quarara.fss.common.db.control.ers.DictServiceTypeDAO;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/**
 * Справочник процедур.
 */
public class Controller {
	/**
	 * Обзор представления
	 */
	private static View view;

	/**
	 * Текущая строка в справочнике процедуры.
	 */
	private static DictServiceType currentRow = new DictServiceType();

	/**
	 * Created lazily by getSorter; the click adapter reads this field directly, so getSorter must
	 * have run before any header click.
	 */
	private TableViewerComparator sorter;

	TableViewerComparator getSorter() {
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

	/**
	 * Возвращение текущей строки из справочника процедур.
	 */
	public static DictServiceType getCurrentRow() {
		// After cleanCurrentRow, each call returns a fresh empty DictServiceType that is not
		// stored, so callers never receive null.
		return currentRow == null ? new DictServiceType() : currentRow;
	}

	/**
	 * Установка текущей строки в справочнике процедур.
	 */
	public void setCurrentRow(DictServiceType currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Очистка текущей строки справочника процедур.
	 */
	public void cleanCurrentRow() {
		Controller.currentRow = null;
	}

	/**
	 * Поставщик содержимого справочника процедур.
	 */
	class DictServiceTypeContentProvider implements IStructuredContentProvider {

		/**
		 * Инициализация элементов справочника процедур.
		 */
		public Object[] getElements(Object inputElement) {
			// Only a List input yields rows; any other input, including null, shows an empty
			// table.
			if (inputElement instanceof List) {
				List models = (List) inputElement;
				return models.toArray();
			} else {
				return new Object[] {};
			}
		}

		public void dispose() {

		}

		/**
		 * Изменение вводимых данных справочника процедур.
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}
	}

	/**
	 * Новый класс поставщика данных для модели справочника процедур
	 */
	class DictServiceTypeLabelProvider extends LabelProvider implements
			ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Заполнение справочника процедур данными.
		 */
		public String getColumnText(Object element, int columnIndex) {

			if (!(element instanceof DictServiceType))
				return "";

			DictServiceType model = (DictServiceType) element;

			// Indexes follow the View's column creation order; any index outside 0 to 5 gets an
			// empty cell.
			switch (columnIndex) {

			case 0:
				return String.valueOf(model.getId());
			case 1:
				return model.getName();
			case 2:
				return model.getPrice();
			case 3:
				return model.getComments();
			case 4:
				return String.valueOf(model.getDt());
			case 5:
				return String.valueOf(model.getRelevance());
			default:
				return "";
			}
		}
	}

	/**
	 * Выбор столбца сортировки в справочнике процедур.
	 * 
	 * @param index
	 *            - индекс столбца таблицы справочника
	 * @param column
	 *            - колонка таблицы
	 */
	SelectionAdapter getSelectionAdapter(TableColumn column, int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sorter.setColumn(index);
				// The clicked index is saved in Model even on a resetting click, so a rebuilt View
				// restores a descending sort on that column.
				Model.setSortIndex(index);
				// every third click on the same column resets the sort
				if (sorter.count % 3 == 0) {
					view.viewer.getTable().setSortDirection(sorter.getDirection());
					view.viewer.getTable().setSortColumn(view.viewer.getTable().getColumn(0));
				} else {
					int dir = sorter.getDirection();
					view.viewer.getTable().setSortDirection(dir);
					view.viewer.getTable().setSortColumn(column);
				}
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Установка слушателя наджатия на строку в справочнике процедур.
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// A multi-selection, an empty selection, or a row whose name is the empty string
				// leaves the current row unchanged.
				if (selection.size() == 1
						&& !"".equals(((DictServiceType) selection.getFirstElement())
								.getName())) {
					setCurrentRow((DictServiceType) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * Загрузка справочника процедур.
	 */
	public static void load() {

		// The static view must be set before this call; the null check only covers a view whose
		// table is not built yet.
		DictServiceTypeDAO dao = new DictServiceTypeDAO();
		dao.select();

		if (view.viewer != null) {
			view.viewer.setInput(Model.getDictServiceType());
			view.viewer.refresh();
		}
	}

	/**
	 * The starting index 8 matches no case, so compare returns 0 for every pair and no column
	 * order is applied. Direction 1 negates the result for descending order, and direction 0 keeps
	 * the natural String order.
	 */
	public class TableViewerComparator extends ViewerComparator {
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;
		int count = 0;

		public TableViewerComparator() {
			// Starts unsorted with direction 0, which getDirection reports as SWT.UP.
			this.propertyIndex = 8;
			direction = 0;
		}

		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		/**
		 * Trace from the start with column 2: the first click gives index 2, descending, count 1.
		 * The second gives count 2 and ascending. The third gives count 3, index 8 and no
		 * ordering. A fourth click on column 2 starts again at descending with count 1.
		 */
		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				count++;
				if (count % 3 == 0) {
					this.propertyIndex = 8;
					direction = DESCENDING;
				} else {
					direction = 1 - direction;
				}
			} else {
				this.propertyIndex = column;
				direction = DESCENDING;
				count = 1;
			}

		}

		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			DictServiceType d1 = (DictServiceType) o1;
			DictServiceType d2 = (DictServiceType) o2;

			int rc = 0;
			switch (propertyIndex) {
			// Id, date and relevance are compared as String.valueOf text, so ascending order puts
			// 10 before 9. The other cases call compareTo on the getters directly.
			case 0:
				rc = String.valueOf(d1.getId()).compareTo(
						String.valueOf(d2.getId()));
				break;
			case 1:
				rc = d1.getName().compareTo(d2.getName());
				break;
			case 2:
				rc = d1.getPrice().compareTo(d2.getPrice());
				break;
			case 3:
				rc = d1.getComments().compareTo(d2.getComments());
				break;
			case 4:
				rc = String.valueOf(d1.getDt()).compareTo(
						String.valueOf(d2.getDt()));
				break;
			case 5:
				rc = String.valueOf(d1.getRelevance()).compareTo(
						String.valueOf(d2.getRelevance()));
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

}
