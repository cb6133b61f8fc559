package ru.quarara.fss.eln.parts.fcorganization.table;

import java.util.ArrayList;
import java.util.Date;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcOrganizationDAO;
import ru.quarara.fss.common.db.model.FcOrganization;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.eln.dialogs.SendSocOrgDialog;

/**
 * Контроллер таблицы организаций (регистрация социальных организаций). Holds the table state in
 * static fields, so every instance shares one view and one current row.
 */
public class Controller {

	/**
	 * Shared by every instance, so the header-click, double-click and send handlers all act on the
	 * table from the last setView call.
	 */
	private static View view;

	/**
	 * Starts as an empty record rather than null; cleanCurrentRow later sets it to null, and
	 * getCurrentRow covers that case.
	 */
	private static FcOrganization currentRow = new FcOrganization();

	/**
	 * Unlike view and currentRow, this is per instance. getSelectionAdapter reads the field
	 * directly, so it relies on getSorter having been called on the same instance first.
	 */
	private TableViewerComparator sorter;

	/**
	 * Сортировщик строк в таблице организаций
	 */
	TableViewerComparator getSorter() {
		// Created once and then reused, so the column and direction chosen by header clicks carry
		// over between calls.
		if (sorter == null)
			sorter = new TableViewerComparator();
		return sorter;
	}

	/**
	 * Класс для сортировки значений в таблице; the column numbers follow the view's COLUMN_LABELS.
	 */
	public class TableViewerComparator extends ViewerComparator {
		/* Текущая колонка сортировки */
		private int propertyIndex;

		/**
		 * Direction is kept as 0 or 1 so that setColumn can toggle it with 1 - direction.
		 */
		private static final int DESCENDING = 1;
		/* Последнее направление сортировки */
		private int direction = DESCENDING;

		public TableViewerComparator() {
			propertyIndex = 0;
			direction = DESCENDING;
		}

		/**
		 * Установка первичного направления сортировки
		 */
		public void setDirection(SortDirection dir) {
			// Any value other than DESC, including null, gives ascending.
			direction = dir == SortDirection.DESC ? DESCENDING : 0;
		}

		public int getDirection() {
			// Turns the 0/1 flag into the SWT arrow constant that the table header shows.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		/**
		 * Установка текущей колонки сортировки
		 */
		public void setColumn(int column) {
			// Clicking column 2 three times in a row gives descending, then ascending, then
			// descending.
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
			// Every element is assumed to be an FcOrganization. The content provider passes the
			// list elements through without checking their type.
			FcOrganization c1 = (FcOrganization) o1;
			FcOrganization c2 = (FcOrganization) o2;
			int rc = 0;
			// Cases 0..6 must match the column indexes in getColumnText. An unknown index returns
			// 0, so the order is left as it is.
			switch (propertyIndex) {
			case 0:
				rc = compareValues(c1.getInsName(), c2.getInsName());
				break;
			case 1:
				rc = compareValues(c1.getInsRegnum(), c2.getInsRegnum());
				break;
			case 2:
				rc = compareValues(c1.getInsInn(), c2.getInsInn());
				break;
			case 3:
				rc = compareValues(c1.getInsKpp(), c2.getInsKpp());
				break;
			case 4:
				rc = compareValues(c1.getDt1(), c2.getDt1());
				break;
			case 5:
				rc = compareValues(c1.getDt2(), c2.getDt2());
				break;
			case 6:
				rc = compareValues(c1.getRegState(), c2.getRegState());
				break;
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (direction == DESCENDING) {
				// The null ordering flips as well. In a descending sort, null values come after
				// every non-null value.
				rc = -rc;
			}
			return rc;
		}

		/**
		 * A null value sorts before any non-null value, and two nulls compare as equal.
		 */
		private <T extends Comparable<T>> int compareValues(T v1, T v2) {
			return v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
		}
	} // end TableViewerComparator class

	View getView() {
		return view;
	}

	void setView(View view) {
		Controller.view = view;
	}

	/**
	 * Возвращает текущую строку таблицы, или пустую запись, если строка не выбрана
	 */
	public static FcOrganization getCurrentRow() {
		// Callers never get null. The empty record is new on each call, so changes made to it are
		// not kept.
		return currentRow == null ? new FcOrganization() : currentRow;
	}

	public void setCurrentRow(FcOrganization currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Чистит текущую строку в таблице
	 */
	public static void cleanCurrentRow() {
		currentRow = null;
	}

	/**
	 * Класс контрольщик над данными таблицы
	 */
	class DictContractorContentProvider implements IStructuredContentProvider {
		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		@Override
		public Object[] getElements(Object input) {
			// Only List input is shown; any other input, including null, gives an empty table.
			if (input instanceof List) {
				return ((List<?>) input).toArray();
			}
			return new Object[0];
		}
	} // end DictContractorContentProvider class

	class DictContractorLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			// Elements of any other type show empty cells instead of failing the cast.
			if (!(element instanceof FcOrganization))
				return "";
			FcOrganization model = (FcOrganization) element;
			switch (columnIndex) {
			case 0:
				return nvl(model.getInsName());
			case 1:
				return nvl(model.getInsRegnum());
			case 2:
				return nvl(model.getInsInn());
			case 3:
				return nvl(model.getInsKpp());
			case 4:
				return formatDate(model.getDt1());
			case 5:
				return formatDate(model.getDt2());
			case 6:
				// Признак регистрации: 1 - да, иначе нет (DictRegStateLOV)
				return Integer.valueOf(1).equals(model.getRegState()) ? MessageBundle.yeslabel : MessageBundle.nolabel;
			default:
				return "";
			}
		}

		private String nvl(String value) {
			return value == null ? "" : value;
		}

		private String formatDate(Date date) {
			return date == null ? "" : ProjectDefaults.DATE_FORMAT.format(date);
		}
	} // end DictContractorLabelProvider class

	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// setColumn runs before getDirection, so the header arrow shows the direction that
				// was just chosen.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				// The refresh re-sorts the rows with the updated comparator.
				view.viewer.refresh();
			}
		};
	}

	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Only a single selection replaces the current row.
				if (selection.size() == 1)
					setCurrentRow((FcOrganization) selection.getFirstElement());
			}
		};
	}

	/**
	 * обработчик двойного щелчка мыши: открывает карточку организации
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1) {
					setCurrentRow((FcOrganization) selection.getFirstElement());
					Shell shell = new Shell();
					ru.quarara.fss.eln.parts.fcorganization.card.View dialog = new ru.quarara.fss.eln.parts.fcorganization.card.View(shell);
					// Passes the shared row that was set just above from the double-clicked
					// element.
					dialog.setCurrentRow(currentRow);
					dialog.create();
					// Если результат открытого окна OK, то обновляем данные в таблице
					if (dialog.open() == ru.quarara.fss.eln.parts.fcorganization.card.View.OK) {
						// The table is reloaded only when the card closes with OK. Cancel leaves
						// the rows as they were.
						view.update();
					}
				}
			}
		};
	}

	/**
	 * dao для обращения к БД
	 * 
	 * @param filterInfo
	 *            - условие для получения данных по организациям
	 * @return - список организаций для нужной страницы
	 */
	public List<FcOrganization> load(ResultSetFilterInfo filterInfo) {
		// count runs before select with the same filter, so the total used for paging matches the
		// query that fills the page. These are two separate queries.
		FcOrganizationDAO dao = new FcOrganizationDAO();
		// Заполняем общее кол-во записей, для постраничного вывода
		filterInfo.setTotalCount(dao.count(filterInfo));
		return dao.select(filterInfo);
	}

	/**
	 * Отправка выбранных организаций на регистрацию (SendSocOrgDialog)
	 */
	Listener sendToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				List<FcOrganization> data = new ArrayList<FcOrganization>();
				// Reads the widget's own selection rather than currentRow, so every selected row
				// is sent. Items without data are skipped.
				for (TableItem item : view.viewer.getTable().getSelection()) {
					if (item.getData() != null) {
						data.add((FcOrganization) item.getData());
					}
				}
				// With no usable rows, an error is shown and no dialog opens.
				if (data.isEmpty()) {
					Logger.showError(MessageBundle.messelectrowforoperation);
					return;
				}
				SendSocOrgDialog dialog = new SendSocOrgDialog(new Shell());
				dialog.setData(data);
				dialog.create();
				dialog.open();
				// The table is updated after the dialog closes, whatever button closed it.
				view.update();
			}
		};
	}
}
