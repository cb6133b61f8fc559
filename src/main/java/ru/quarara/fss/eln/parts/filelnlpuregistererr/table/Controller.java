/*
 * Drives the error-journal table that View builds: it supplies the content and label providers,
 * the click-to-sort comparator, the selection and double-click listeners and the toolbar actions,
 * and loads the rows from the database. The view, the selected row and the loaded rows sit in
 * static fields, so the static load() and every listener reach the one table through whichever
 * View called setView last. View has to call setView and getSorter before any header click,
 * because those listeners read the static view and this instance's sorter field directly. load()
 * reads View.currentLnRow to decide the filter, replaces rows, pushes them into the viewer when it
 * exists and then lets View enable or disable the back button.
 */
package ru.quarara.fss.eln.parts.filelnlpuregistererr.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;

/**
 * Контроллер журнала ошибок ЛПУ-БЛ
 */
public class Controller {

	/** Вид */
	private static View view;

	/**
	 * Static, so every controller instance shares the selected record.
	 */
	private static FileLnlpuRegisterErr currentRow = new FileLnlpuRegisterErr();

	/** Строки журнала */
	private static List<FileLnlpuRegisterErr> rows = new ArrayList<FileLnlpuRegisterErr>();

	/** Будем использовать наш собственный компаратор */
	private TableViewerComparator sorter;

	public Controller() {
	}

	/**
	 * Created lazily once per controller; the same instance is set as the viewer's comparator and
	 * changed by header clicks, so the arrow and the sort order always come from one column and
	 * direction.
	 */
	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	View getView() {
		return view;
	}

	void setView(View view) {
		// An instance method writing a static field: every Controller and the static load() then
		// share this view.
		Controller.view = view;
	}

	public static FileLnlpuRegisterErr getCurrentRow() {
		// Never returns null; after cleanCurrentRow callers get a fresh blank record.
		return currentRow == null ? new FileLnlpuRegisterErr() : currentRow;
	}

	public void setCurrentRow(FileLnlpuRegisterErr currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Until a row is selected again, getCurrentRow hands out a new blank record on every call, so
	 * changes made to such a record are not kept anywhere.
	 */
	public void cleanCurrentRow() {
		currentRow = null;
	}

	/**
	 * Контент-провайдер
	 */
	class FileLnlpuRegisterErrContentProvider implements IStructuredContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// Only a List input produces rows; load() always passes the rows list, and any other
			// input shows an empty table.
			if (inputElement instanceof List<?>) {
				return ((List<?>) inputElement).toArray();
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

	/**
	 * Лейбл-провайдер; the columns follow View: time, sick-leave number, SNILS, error code,
	 * message.
	 */
	class FileLnlpuRegisterErrLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof FileLnlpuRegisterErr)) {
				return "";
			}
			FileLnlpuRegisterErr model = (FileLnlpuRegisterErr) element;
			switch (columnIndex) {
			case 0:
				String date = "";
				if (model.getErrTime() != null) {
					// Day.month.year with 24-hour time; a missing time leaves the cell empty
					// rather than failing.
					DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
					date = format.format(model.getErrTime());
				}
				return date;
			case 1:
				// nvl turns a null field into "", because SWT table items reject null text.
				return Utils.nvl(model.getLnCode(), "");
			case 2:
				return Utils.nvl(model.getSnils(), "");
			case 3:
				return Utils.nvl(model.getErrCode(), "");
			case 4:
				return Utils.nvl(model.getErrMess(), "");
			default:
				return "";
			}
		}
	}

	/**
	 * Слушатель нажатия на шапку таблицы
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// setColumn either toggles the direction or switches column; the arrow is then set
				// to match, and refresh re-sorts the rows in the viewer without another database
				// query.
				sorter.setColumn(index);
				view.viewer.getTable().setSortDirection(sorter.getDirection());
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
	}

	/**
	 * Слушатель выбора строки
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// With several rows selected, which the table allows, the current row keeps its
				// previous value.
				if (selection.size() == 1) {
					setCurrentRow((FileLnlpuRegisterErr) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * Double Click: shows the full error message of the row.
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1) {
					setCurrentRow((FileLnlpuRegisterErr) selection.getFirstElement());
					// currentRow here is the row just set, so the dialog shows that row's message;
					// a null message gives an empty dialog.
					MessageDialog.openInformation(new Shell(), MessageBundle.errortexttitle,
							Utils.nvl(currentRow.getErrMess(), ""));
				}
			}
		};
	}

	/**
	 * Заполнение таблицы из БД: newest first, only the errors of the current sick-leave number
	 * when one is set.
	 */
	public static void load() {
		ResultSetFilterInfo filter = new ResultSetFilterInfo();
		filter.setSorts(new ArrayList<SortInfo>());
		filter.getSorts().add(new SortInfo("errTime", SortDirection.DESC));
		// A filter is added only when a sick leave with a number is set; otherwise the whole
		// journal loads.
		if (View.currentLnRow != null && View.currentLnRow.getLnCode() != null) {
			List<FilterInfo> filters = new ArrayList<FilterInfo>();
			filters.add(new FilterInfo("lnCode", View.currentLnRow.getLnCode(), ComparisonEnum.eq));
			filter.setFilters(filters);
		}
		List<FileLnlpuRegisterErr> result = new FileLnlpuRegisterErrDAO().select(filter);
		// A null result becomes an empty list, so rows.size() in the clean listener never meets
		// null.
		rows = result == null ? new ArrayList<FileLnlpuRegisterErr>() : result;
		// load() can run before the part exists or after it was closed, since View.setCurrentLn
		// calls it; then only rows is updated.
		if (view != null && view.viewer != null && !view.viewer.getTable().isDisposed()) {
			view.viewer.setInput(rows);
			view.viewer.refresh();
		}
		// Runs even when the table is not shown, so the button state follows currentLnRow.
		View.updateBackToolItem();
	}

	/**
	 * Очистка журнала ошибок с подтверждением
	 */
	public Listener cleanToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// rows holds what the last load() returned, so with an empty table no confirmation
				// appears and nothing is deleted.
				if (rows.size() > 0) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					if (alertMessageBox.open() == SWT.YES) {
						// delete(null) removes every record of the journal
						new FileLnlpuRegisterErrDAO().delete(null);
						// Reloads so the table and rows reflect the journal after the delete.
						load();
					}
				}
			}
		};
	}

	/**
	 * Назад к карточке ЛН, whose errors are shown.
	 */
	public Listener backToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Read once before switching parts, so the card gets the same record that was
				// checked for null.
				FcElnDataHistory currentLn = View.currentLnRow;
				if (currentLn == null) {
					Logger.showError(MessageBundle.errornocurrentln);
					return;
				}
				// The card part is identified by its View class name; the same name with "_Open"
				// appended is passed to the menu refresh.
				String fcelndatahistoryCard = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
				// The card is shown first and then filled: it gets the record, its fields are
				// enabled and focused, and bindValues runs last so the bound fields show that
				// record.
				ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setCurrentRow(currentLn);
				ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setAllFieldsEnabled();
				ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setFocusLNCode();
				ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.bindValues();
				MenuManager.refresh(fcelndatahistoryCard + "_Open", E4LifeCycle.getEventBroker());
			}
		};
	}

	/**
	 * Компаратор для таблицы
	 */
	public class TableViewerComparator extends ViewerComparator {
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public int getDirection() {
			// DESCENDING (1) maps to the SWT.DOWN arrow and 0 to SWT.UP.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			// Example: at start column 0 is descending; a click on the time header gives direction
			// 1 - 1 = 0, ascending, arrow up; a later click on the SNILS header sets column 2 with
			// direction 1.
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
			// The casts hold because load() supplies only FileLnlpuRegisterErr elements.
			FileLnlpuRegisterErr err1 = (FileLnlpuRegisterErr) o1;
			FileLnlpuRegisterErr err2 = (FileLnlpuRegisterErr) o2;
			int rc = 0;
			switch (propertyIndex) {
			case 0:
				rc = compareValues(err1.getErrTime(), err2.getErrTime());
				break;
			case 1:
				rc = compareValues(err1.getLnCode(), err2.getLnCode());
				break;
			case 2:
				rc = compareValues(err1.getSnils(), err2.getSnils());
				break;
			case 3:
				rc = compareValues(err1.getErrCode(), err2.getErrCode());
				break;
			case 4:
				rc = compareValues(err1.getErrMess(), err2.getErrMess());
				break;
			default:
				rc = 0;
			}
			// Если обратный порядок сортировки, то меняем знак на противоположный
			if (direction == DESCENDING) {
				// Example: two times with compareValues giving -1 (earlier first) become 1 in
				// descending order, so the newer row comes first.
				rc = -rc;
			}
			return rc;
		}

		/**
		 * Empty values sort before any value.
		 */
		private <T extends Comparable<T>> int compareValues(T v1, T v2) {
			// Example in ascending order: null against a value gives -1, so rows without a value
			// come first; descending negates this and puts them last.
			return v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
		}
	}
}
