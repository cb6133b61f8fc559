/*
 * Drives the talon requests journal table: it loads a page of rows from FcTalonRequestsDAO into a
 * JFace table viewer, labels and sorts them, and opens a request card on double click. A single
 * lazily created instance keeps the paging filter and the sort state, while the view and the
 * current row are static fields read through static accessors. load() counts rows on filterInfo,
 * stores the page in the shared talon Model and makes it the viewer input. Column clicks and the
 * clear button both call load(), and the comparator consults the enclosing instance's sort fields
 * at every comparison.
 */
package ru.quarara.fss.ers.parts.fctalonrequest.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICellModifier;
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
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

/**
 * Контроллер журнала заявок по талонам
 */
public class Controller {

	/**
	 * Assigned on the first getInstance() call; with a private constructor it is the only instance
	 * anyone gets.
	 */
	private static Controller instance;

	/**
	 * A static field set through the instance method setView; load() uses it without a null check,
	 * so setView must come before any load() or column click.
	 */
	private static View view;

	/**
	 * Begins as an empty row instead of null and is overwritten on each single-row selection or
	 * double click.
	 */
	private static FcTalonRequests currentRow = new FcTalonRequests();

	/**
	 * Made on the first getSorter call and reused afterwards, so the viewer gets one comparator
	 * object.
	 */
	private TableViewerComparator sorter;

	/**
	 * Column 0 is the request date; the rows come from the DAO newest first, in line with it.
	 */
	int sortColumnIndex = 0;
	/**
	 * With SWT.DOWN the comparator inverts its result, which makes this the descending direction.
	 */
	int sortDirection = SWT.DOWN;

	/**
	 * Final and created once, so paging and filter values set on it carry over between load()
	 * calls.
	 */
	private final ResultSetFilterInfo filterInfo;

	/**
	 * The query order is fixed to requestDate descending; the column sort never touches this list
	 * and only reorders the loaded page.
	 */
	private Controller() {
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo("requestDate", SortDirection.DESC));
	}

	/**
	 * Lazy singleton without synchronization, so it must only be called from the UI thread.
	 */
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	TableViewerComparator getSorter() {
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

	View getView() {
		return view;
	}

	void setView(View view) {
		Controller.view = view;
	}

	public static FcTalonRequests getCurrentRow() {
		// Never returns null: after cleanCurrentRow a fresh empty row is returned.
		return currentRow == null ? new FcTalonRequests() : currentRow;
	}

	/**
	 * Null is accepted; getCurrentRow then returns a new empty row.
	 */
	public static void setCurrentRow(FcTalonRequests currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * After this, every getCurrentRow call creates a separate empty row, so edits made to a
	 * returned row are not kept.
	 */
	public static void cleanCurrentRow() {
		currentRow = null;
	}

	/**
	 * Shows a List input as its elements; anything else, null included, gives an empty table.
	 */
	class FcTalonRequestsContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List<?>) {
				List<?> models = (List<?>) inputElement;
				return models.toArray();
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
	 * Columns follow View: date, request code, type, operation, status, ERS number, talon,
	 * comment. Type "I" is a received and "O" a sent request; status "0" is an error, "1"
	 * success and "2" a warning.
	 */
	class FcTalonRequestsLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			if (!(element instanceof FcTalonRequests)) {
				return null;
			}
			FcTalonRequests model = (FcTalonRequests) element;
			switch (columnIndex) {
			case 2:
				// The type check ignores case, so lower-case "i" and "o" work as well; other
				// values get no icon.
				if ("I".equalsIgnoreCase(model.getType())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_arrow_left.png");
				} else if ("O".equalsIgnoreCase(model.getType())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_arrow_right.png");
				}
				return null;
			case 4:
				// Status must match exactly; an unknown status has no icon here and empty text in
				// getColumnText.
				if ("0".equals(model.getStatus())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_red.png");
				} else if ("1".equals(model.getStatus())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_green.png");
				} else if ("2".equals(model.getStatus())) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_yellow.png");
				}
				return null;
			default:
				return null;
			}
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof FcTalonRequests)) {
				return "";
			}
			FcTalonRequests model = (FcTalonRequests) element;
			switch (columnIndex) {
			case 0:
				String date = "";
				if (model.getRequestDate() != null) {
					// Each cell gets its own SimpleDateFormat, since that class holds state while
					// formatting; without a date the cell stays empty.
					DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
					date = format.format(model.getRequestDate());
				}
				return date;
			case 1:
				return Utils.nvl(model.getRequestCode(), "");
			case 2:
				if ("I".equalsIgnoreCase(model.getType())) {
					return MessageBundle.requesttypeget;
				} else if ("O".equalsIgnoreCase(model.getType())) {
					return MessageBundle.requesttypesend;
				}
				return "";
			case 3:
				return Utils.nvl(model.getMethodName(), "");
			case 4:
				if ("0".equals(model.getStatus())) {
					return MessageBundle.requestresulterror;
				} else if ("1".equals(model.getStatus())) {
					return MessageBundle.requestresultsuccess;
				} else if ("2".equals(model.getStatus())) {
					return MessageBundle.requestresultwarning;
				}
				return "";
			case 5:
				return Utils.nvl(model.getErsNum(), "");
			case 6:
				return Utils.nvl(model.getTalonNum(), "");
			case 7:
				return Utils.nvl(model.getMessage(), "");
			default:
				return "";
			}
		}
	}

	/**
	 * Clicking the sorted column flips the direction, another column starts at SWT.DOWN; the page
	 * is then reloaded and sorted by the comparator.
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Example: a second click on column 0 sorted SWT.DOWN makes it SWT.UP; a click on
				// column 5 then sorts by ERS number with SWT.DOWN.
				if (sortColumnIndex == index) {
					sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
				} else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}
				// Runs the same query again with the untouched filterInfo; the visible order is
				// set by the comparator when the viewer sorts the new input.
				load();
			}
		};
	}

	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// If the selection is empty or holds several rows, the current row stays as it
				// was.
				if (selection.size() == 1) {
					setCurrentRow((FcTalonRequests) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * A double click shows the request and response texts of the row in the request card.
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// The element is cast before its id is checked, so it must be an FcTalonRequests;
				// rows with no request id open no card.
				if (selection.size() == 1 && ((FcTalonRequests) selection.getFirstElement()).getRequestId() != null) {
					setCurrentRow((FcTalonRequests) selection.getFirstElement());
					// The card expects an FcRequests, so the common fields are copied from the
					// current row just set; the ERS and talon numbers are not copied.
					FcRequests request = new FcRequests();
					request.setRequestId(currentRow.getRequestId());
					request.setRequestDate(currentRow.getRequestDate());
					request.setRequestCode(currentRow.getRequestCode());
					request.setType(currentRow.getType());
					request.setMethodName(currentRow.getMethodName());
					request.setStatus(currentRow.getStatus());
					request.setMessage(currentRow.getMessage());
					request.setRequest(currentRow.getRequest());
					request.setResponse(currentRow.getResponse());
					// The card gets a new top-level Shell as parent, not the table's shell.
					ru.quarara.fss.eln.parts.fcrequests.card.View dialog = new ru.quarara.fss.eln.parts.fcrequests.card.View(new Shell());
					dialog.setCurrentRow(request);
					dialog.create();
					dialog.open();
				}
			}
		};
	}

	/**
	 * Counts and loads the page given by filterInfo; when the select fails the old rows stay.
	 */
	public void load() {
		FcTalonRequestsDAO dao = new FcTalonRequestsDAO();
		// The total is saved before the select, so it is updated even when select returns null;
		// the clear button reads it.
		filterInfo.setTotalCount(dao.count(filterInfo));
		List<FcTalonRequests> rows = dao.select(filterInfo);
		// When select returns null the model and the viewer input stay unchanged, yet refresh
		// still redraws the previous rows.
		if (rows != null) {
			Model.setTalonRequests(rows);
			// The input is taken back from Model, so the table shows what Model holds after the
			// update.
			view.viewer.setInput(Model.getTalonRequests());
		}
		view.refresh();
	}

	/**
	 * Очистка журнала с подтверждением
	 */
	public Listener cleanToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Decides from the count stored by the last load(); a zero count shows no dialog.
				if (filterInfo.getTotalCount() > 0) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					// Only a Yes answer deletes; every other answer keeps the journal.
					if (alertMessageBox.open() == SWT.YES) {
						// delete(null) removes every request of the journal
						FcTalonRequestsDAO dao = new FcTalonRequestsDAO();
						dao.delete(null);
						// Reloading recounts, so the total and the table follow the emptied
						// journal.
						load();
					}
				}
			}
		};
	}

	/**
	 * Only the request code column (property "1") has an editor, a read-only one, so its text can
	 * be selected and copied; nothing is written back.
	 */
	class RegistryGridCellModifier implements ICellModifier {
		@Override
		public boolean canModify(Object element, String property) {
			// Property names are column indexes as strings, and "1" is the request code column.
			return "1".equals(property);
		}

		@Override
		public Object getValue(Object element, String property) {
			// Gives the request code for any property, which fits because only property "1" is
			// editable; null becomes an empty string.
			return Utils.nvl(((FcTalonRequests) element).getRequestCode(), "");
		}

		@Override
		public void modify(Object element, String property, Object value) {
			// read-only editor: the request code is never changed
		}
	}

	/**
	 * Sorts only the page already loaded into the viewer; the DAO still orders the query by
	 * request date.
	 */
	public class TableViewerComparator extends ViewerComparator {
		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			// The casts rely on every element being an FcTalonRequests, as the content provider
			// passes the loaded list unchanged.
			FcTalonRequests r1 = (FcTalonRequests) o1;
			FcTalonRequests r2 = (FcTalonRequests) o2;
			int rc = 0;
			// Reads sortColumnIndex and sortDirection of the Controller at each call.
			switch (sortColumnIndex) {
			case 0:
				rc = compareValues(r1.getRequestDate(), r2.getRequestDate());
				break;
			case 1:
				rc = compareValues(r1.getRequestCode(), r2.getRequestCode());
				break;
			case 2:
				rc = compareValues(r1.getType(), r2.getType());
				break;
			case 3:
				rc = compareValues(r1.getMethodName(), r2.getMethodName());
				break;
			case 4:
				rc = compareValues(r1.getStatus(), r2.getStatus());
				break;
			case 5:
				rc = compareValues(r1.getErsNum(), r2.getErsNum());
				break;
			case 6:
				rc = compareValues(r1.getTalonNum(), r2.getTalonNum());
				break;
			case 7:
				rc = compareValues(r1.getMessage(), r2.getMessage());
				break;
			default:
				rc = 0;
			}
			// Example: if talon number A sorts before B, rc is below 0 and A goes first; under
			// SWT.DOWN the sign flips, so B goes first and rows without a value end up last.
			if (sortDirection == SWT.DOWN) {
				rc = -rc;
			}
			return rc;
		}

		/**
		 * Empty values sort before any value.
		 */
		private <T extends Comparable<T>> int compareValues(T v1, T v2) {
			// A null against a value yields -1, placing empty cells first in ascending order; two
			// nulls are equal.
			return v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
		}
	}
}
