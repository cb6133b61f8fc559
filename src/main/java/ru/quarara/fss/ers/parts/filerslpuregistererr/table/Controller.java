/*
 * Backs the ERS and talon error journal table. View takes its providers, comparator and listeners
 * from here, and load() reads the journal through the DAO and refreshes the viewer from Model's
 * list. The view and the selected record live in static fields, so they are shared by all
 * instances and static callers. A header click sorts through the sorter field, which getSorter()
 * must have created first. A double click shows the full error text of one row in an information
 * dialog.
 */
package ru.quarara.fss.ers.parts.filerslpuregistererr.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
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

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/**
 * Контроллер журнала ошибок ЭРС и талонов
 */
public class Controller {

	/** Вид */
	private static View view;

	/**
	 * Static, so every controller instance shares the selected record.
	 */
	private static FileRslpuRegisterErr currentRow = new FileRslpuRegisterErr();

	/** Будем использовать наш собственный компаратор */
	private TableViewerComparator sorter;

	/**
	 * Конструктор
	 */
	public Controller() {
	}

	/**
	 * Created once per controller on first call; later calls return that object, which View also
	 * installs on the viewer.
	 */
	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	/**
	 * Returns whichever view the most recent setView call stored.
	 */
	View getView() {
		return view;
	}

	/**
	 * Static, so a newer View replaces an older one for load() and for every header listener.
	 */
	void setView(View view) {
		Controller.view = view;
	}

	public static FileRslpuRegisterErr getCurrentRow() {
		// Never returns null; after cleanCurrentRow callers get a fresh blank record.
		return currentRow == null ? new FileRslpuRegisterErr() : currentRow;
	}

	/**
	 * Keeps the given record, null included; getCurrentRow replaces a null with a new blank
	 * record.
	 */
	public void setCurrentRow(FileRslpuRegisterErr currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Clears only the shared record, not the table's selection.
	 */
	public void cleanCurrentRow() {
		currentRow = null;
	}

	/**
	 * Контент-провайдер
	 */
	class FileRslpuRegisterErrContentProvider implements IStructuredContentProvider {

		/**
		 * A List input becomes its elements in list order; anything else, null included, gives an
		 * empty table.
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
		 * Nothing to release and nothing to track on input change, so this hook and inputChanged
		 * stay empty.
		 */
		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Лейбл-провайдер; the columns follow View: time, ERS number, talon, error code, message.
	 */
	class FileRslpuRegisterErrLabelProvider extends LabelProvider implements ITableLabelProvider {

		/**
		 * No column shows an image.
		 */
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			// Non-record elements show empty text in all columns.
			if (!(element instanceof FileRslpuRegisterErr)) {
				return "";
			}
			FileRslpuRegisterErr model = (FileRslpuRegisterErr) element;
			switch (columnIndex) {
			case 0:
				String date = "";
				if (model.getErrTime() != null) {
					// Day, month, four-digit year and 24-hour time to the second. A fresh
					// formatter per cell avoids sharing a SimpleDateFormat, which is not
					// thread-safe.
					DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
					date = format.format(model.getErrTime());
				}
				return date;
			case 1:
				// Text columns hand "" to Utils.nvl as the value for a missing field.
				return Utils.nvl(model.getRsNum(), "");
			case 2:
				return Utils.nvl(model.getTalonNum(), "");
			case 3:
				return Utils.nvl(model.getErrCode(), "");
			case 4:
				return Utils.nvl(model.getErrMess(), "");
			// Column indexes beyond the five built by View give empty text.
			default:
				return "";
			}
		}
	}

	/**
	 * Слушатель нажатия на шапку таблицы
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		// A header click moves or flips the comparator first, then sets the header arrow and sort
		// column from it and refreshes. Example: starting on column 0 descending, clicking column
		// 0 sorts ascending with an up arrow.
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reads the sorter field without creating it, so getSorter must already have run,
				// as View.postConstruct ensures.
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
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// A multi-row or empty selection keeps the previously stored record.
				if (selection.size() == 1) {
					setCurrentRow((FileRslpuRegisterErr) selection.getFirstElement());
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
				// Only a double click on exactly one selected row reacts.
				if (selection.size() == 1) {
					setCurrentRow((FileRslpuRegisterErr) selection.getFirstElement());
					// The information dialog is modal and shows the record's error message, with
					// "" as the Utils.nvl fallback when none is set.
					MessageDialog.openInformation(new Shell(), MessageBundle.errortexttitle,
							Utils.nvl(currentRow.getErrMess(), ""));
				}
			}
		};
	}

	/**
	 * Заполнение таблицы из БД (чтение); the table gets the rows only once it exists.
	 */
	public static void load() {
		// A fresh DAO each time; its select runs whether or not the view exists.
		FileRslpuRegisterErrDAO dao = new FileRslpuRegisterErrDAO();
		dao.select();
		// Before the view's table exists only the DAO read happens; View sets the input itself
		// after creating the viewer.
		if (view != null && view.viewer != null) {
			// Hands the viewer the list Model returns after select, then redraws.
			view.viewer.setInput(Model.getFileRslpuRegisterErr());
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
				// An empty or null journal skips the question entirely.
				if (Model.getFileRslpuRegisterErr() != null && Model.getFileRslpuRegisterErr().size() > 0) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					// Deletion happens only on Yes.
					if (alertMessageBox.open() == SWT.YES) {
						// delete(null) removes every record of the journal
						FileRslpuRegisterErrDAO dao = new FileRslpuRegisterErrDAO();
						dao.delete(null);
						// Reload so both Model's list and the table reflect the delete.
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
		 * Sorted column, 0 to 4 as in the label provider.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		/**
		 * 1 means descending and 0 ascending; a repeat click flips the value with 1 - direction.
		 */
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		/**
		 * Converts the flag to SWT.DOWN or SWT.UP for the table header.
		 */
		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		/**
		 * Example: column 1 descending, then setColumn(1) gives ascending, and setColumn(4) gives
		 * column 4 descending.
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
			// Unchecked casts: the rows must all be journal records, as the content provider's
			// list gives.
			FileRslpuRegisterErr err1 = (FileRslpuRegisterErr) o1;
			FileRslpuRegisterErr err2 = (FileRslpuRegisterErr) o2;
			int rc = 0;
			switch (propertyIndex) {
			case 0:
				rc = compareValues(err1.getErrTime(), err2.getErrTime());
				break;
			case 1:
				rc = compareValues(err1.getRsNum(), err2.getRsNum());
				break;
			case 2:
				rc = compareValues(err1.getTalonNum(), err2.getTalonNum());
				break;
			case 3:
				rc = compareValues(err1.getErrCode(), err2.getErrCode());
				break;
			case 4:
				rc = compareValues(err1.getErrMess(), err2.getErrMess());
				break;
			default:
				// Unknown column: all rows compare equal and keep their order.
				rc = 0;
			}
			// Если обратный порядок сортировки, то меняем знак на противоположный
			if (direction == DESCENDING) {
				// Flipping the sign puts higher values first and moves empty values to the end.
				rc = -rc;
			}
			return rc;
		}

		/**
		 * Empty values sort before any value.
		 */
		private <T extends Comparable<T>> int compareValues(T v1, T v2) {
			// Null below any value, two nulls equal, otherwise compareTo: (null, x) is -1, (x,
			// null) is 1.
			return v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
		}
	}
}
