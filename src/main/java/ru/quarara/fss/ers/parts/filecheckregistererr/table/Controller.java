/*
 * Backs the check and register error journal table. View builds the widgets and takes its content
 * and label providers, comparator and listeners from this controller. load() reads the journal
 * through the DAO and pushes Model's list into the viewer. The view and the selected row are
 * static fields, so the last View passed to setView and the last selected record are shared by
 * every instance and by static callers such as load() and getCurrentRow(). getSorter() must run
 * before any header click, because the header listener reads the sorter field directly.
 */
package ru.quarara.fss.ers.parts.filecheckregistererr.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FileCheckRegisterErrDAO;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

/**
 * Контроллер журнала ошибок счетов и реестров
 */
public class Controller {

	/** Вид */
	private static View view;

	/**
	 * Static, so every controller instance shares the selected record.
	 */
	private static FileCheckRegisterErr currentRow = new FileCheckRegisterErr();

	/** Будем использовать наш собственный компаратор */
	private TableViewerComparator sorter;

	/**
	 * Конструктор
	 */
	public Controller() {
	}

	/**
	 * Creates the comparator on first use and then returns that same instance. View attaches it to
	 * the viewer, so header clicks and the table sort with one object.
	 */
	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	/**
	 * Returns the static view, that is, the one passed to the most recent setView from any
	 * controller.
	 */
	View getView() {
		return view;
	}

	/**
	 * Writes the static field, so a later View replaces an earlier one for load() and for the
	 * header listeners of every controller.
	 */
	void setView(View view) {
		Controller.view = view;
	}

	public static FileCheckRegisterErr getCurrentRow() {
		// Never returns null; after cleanCurrentRow callers get a fresh blank record.
		return currentRow == null ? new FileCheckRegisterErr() : currentRow;
	}

	/**
	 * Stores the reference as given, null included; getCurrentRow then hides a null by handing out
	 * a new blank record.
	 */
	public void setCurrentRow(FileCheckRegisterErr currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Resets only the shared record; the table's own selection is left untouched.
	 */
	public void cleanCurrentRow() {
		currentRow = null;
	}

	/**
	 * Контент-провайдер
	 */
	class FileCheckRegisterErrContentProvider implements IStructuredContentProvider {

		/**
		 * Accepts only a List and returns its elements in list order. Any other input, null
		 * included, yields an empty array, so the table shows no rows.
		 */
		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List<?>) {
				List<?> models = (List<?>) inputElement;
				return models.toArray();
			}
			return new Object[0];
		}

		/**
		 * Nothing is held and no input bookkeeping is needed, so this hook and inputChanged are
		 * empty.
		 */
		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Лейбл-провайдер; the columns follow View: time, check number, register number, error code,
	 * message.
	 */
	class FileCheckRegisterErrLabelProvider extends LabelProvider implements ITableLabelProvider {

		/**
		 * The table shows no icons in any column.
		 */
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			// An element that is not a journal record gets empty text in every column.
			if (!(element instanceof FileCheckRegisterErr)) {
				return "";
			}
			FileCheckRegisterErr model = (FileCheckRegisterErr) element;
			switch (columnIndex) {
			case 0:
				String date = "";
				// A record without an error time shows an empty first cell.
				if (model.getErrTime() != null) {
					// Pattern gives two-digit day and month, a four-digit year, then 24-hour time
					// to the second. A new SimpleDateFormat per cell means no formatter is shared,
					// since that class is not thread-safe.
					DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
					date = format.format(model.getErrTime());
				}
				return date;
			case 1:
				// Each text column passes "" as the fallback to Utils.nvl for a missing value.
				return Utils.nvl(model.getCheckNum(), "");
			case 2:
				return Utils.nvl(model.getReestrNum(), "");
			case 3:
				return Utils.nvl(model.getErrCode(), "");
			case 4:
				return Utils.nvl(model.getErrMess(), "");
			// Indexes past the five columns View creates render empty.
			default:
				return "";
			}
		}
	}

	/**
	 * Слушатель нажатия на шапку таблицы
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		// On a header click the comparator first switches or toggles its column, then the table's
		// arrow and sort column follow it, and refresh re-sorts. Example: from the start state, a
		// click on column 3 gives descending; a second click on it gives ascending, and the arrow
		// turns to SWT.UP.
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Uses the field directly, so getSorter must already have been called;
				// View.postConstruct does this before adding the header listeners.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
	}

	/**
	 * Слушатель выбора строки
	 */
	ISelectionChangedListener getListener() {
		// Selecting several rows or clearing the selection leaves the previous record as the
		// current row; only a single-row selection replaces it.
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1) {
					setCurrentRow((FileCheckRegisterErr) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * Double Click: opens the error text card of the row.
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// A double click while several rows are selected does nothing.
				if (selection.size() == 1) {
					setCurrentRow((FileCheckRegisterErr) selection.getFirstElement());
					// The row is passed before create(), which the card needs for its text binding.
					ru.quarara.fss.ers.parts.filecheckregistererr.card.View dialog = new ru.quarara.fss.ers.parts.filecheckregistererr.card.View(new Shell());
					// Hands the card the static field just set, so the card shows the clicked
					// record.
					dialog.setCurrentRow(currentRow);
					dialog.create();
					dialog.open();
				}
			}
		};
	}

	/**
	 * Заполнение таблицы из БД (чтение); the table gets the rows only once it exists.
	 */
	public static void load() {
		// A new DAO on each call; select runs even while no view or viewer exists yet.
		FileCheckRegisterErrDAO dao = new FileCheckRegisterErrDAO();
		dao.select();
		// Skips the table while the view or its viewer is not built. During View.postConstruct the
		// viewer is still null here, and View sets the input itself afterwards.
		if (view != null && view.viewer != null) {
			// Setting the input again gives the viewer the list Model returns after select, and
			// refresh redraws the rows.
			view.viewer.setInput(Model.getFileCheckRegisterErr());
			view.viewer.refresh();
		}
	}

	/**
	 * Очистка журнала ошибок с подтверждением
	 */
	public Listener cleanToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// With a null or empty journal list the button does nothing, so no question is
				// asked for an empty table.
				if (Model.getFileCheckRegisterErr() != null && Model.getFileCheckRegisterErr().size() > 0) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					// Only an explicit Yes deletes; No or closing the box keeps the journal.
					if (alertMessageBox.open() == SWT.YES) {
						// delete(null) removes every record of the journal
						FileCheckRegisterErrDAO dao = new FileCheckRegisterErrDAO();
						dao.delete(null);
						// Reloading after the delete refreshes Model's list and the table.
						load();
					}
				}
			}
		};
	}

	/**
	 * Компаратор для таблицы
	 */
	public class TableViewerComparator extends ViewerComparator {
		/**
		 * Column being sorted, 0 to 4 in the same order as the label provider's columns.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		/**
		 * 1 is descending and 0 is ascending; 1 - direction flips between the two.
		 */
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		/**
		 * Maps the internal flag to the SWT arrow constant that the table header takes.
		 */
		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		/**
		 * Example: from column 0 descending, setColumn(0) gives column 0 ascending, and then
		 * setColumn(2) gives column 2 descending.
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
			// The casts assume the viewer holds only journal records, which the content provider's
			// list supplies.
			FileCheckRegisterErr err1 = (FileCheckRegisterErr) o1;
			FileCheckRegisterErr err2 = (FileCheckRegisterErr) o2;
			int rc = 0;
			switch (propertyIndex) {
			case 0:
				rc = compareValues(err1.getErrTime(), err2.getErrTime());
				break;
			case 1:
				rc = compareValues(err1.getCheckNum(), err2.getCheckNum());
				break;
			case 2:
				rc = compareValues(err1.getReestrNum(), err2.getReestrNum());
				break;
			case 3:
				rc = compareValues(err1.getErrCode(), err2.getErrCode());
				break;
			case 4:
				rc = compareValues(err1.getErrMess(), err2.getErrMess());
				break;
			default:
				// An unknown column index makes every pair equal, so rows keep their order.
				rc = 0;
			}
			// Если обратный порядок сортировки, то меняем знак на противоположный
			if (direction == DESCENDING) {
				// Negating puts larger values first. Because compareValues ranks an empty value
				// lowest, empty values end up last in a descending sort.
				rc = -rc;
			}
			return rc;
		}

		/**
		 * Empty values sort before any value.
		 */
		private <T extends Comparable<T>> int compareValues(T v1, T v2) {
			// Trace: null against a filled value gives -1, a filled value against null gives 1,
			// two nulls give 0; otherwise the values' own compareTo decides.
			return v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
		}
	}
}
