/*
 * Backs a table of doctor records. It supplies the JFace content, label and sort logic for the
 * table that View builds, tracks the selected record, and turns toolbar events into add, edit,
 * delete, refresh, print and Excel export actions. State is shared through static fields: the View
 * passed to setView, and the current row that the selection listeners set and the static event
 * handlers read. Table data is read from Model.getDictErsDoctors() after a
 * DictErsDoctorsDAO.select() call. Dialog-based actions reload the table only when the card
 * dialog's open() returns 0.
 */
package ru.quarara.fss.ers.parts.dictersdoctors.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.db.control.ers.DictErsDoctorsDAO;
import ru.quarara.fss.common.db.model.ers.DictErsDoctors;
import ru.quarara.fss.common.db.model.ers.DictErsDoctorsList;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class Controller {

	/**
	 * Static so that the static load() and event handlers can reach the viewer; every Controller
	 * shares the last view set, and load() skips the viewer when this is null.
	 */
	private static View view;

	/**
	 * Sorter
	 */
	private TableViewerComparator sorter;

	/**
	 * Lazily creates one comparator per Controller. The header listeners from getSelectionAdapter
	 * use the same sorter field, so this must have run before a header is clicked; View does this
	 * through setComparator.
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
		Controller.view = view;
	}

	/**
	 * The selected record, shared by the listeners and the static handlers. It starts as an empty
	 * DictErsDoctors and becomes null after cleanCurrentRow.
	 */
	private static DictErsDoctors currentRow = new DictErsDoctors();

	/**
	 * Never returns null: after cleanCurrentRow a fresh empty record comes back, so callers such
	 * as deleteEvent can call getters without a null check.
	 */
	public static DictErsDoctors getCurrentRow() {
		return currentRow == null ? new DictErsDoctors() : currentRow;
	}

	public void setCurrentRow(DictErsDoctors currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * With this null, editEvent shows the no-selection error instead of opening the card.
	 */
	public static void cleanCurrentRow() {
		Controller.currentRow = null;
	}

	/**
	 * Table Content Provider
	 */
	class DictErsDoctorsContentProvider implements IStructuredContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// Only a List input yields rows; any other input, including null, gives an empty
			// table.
			if (inputElement instanceof List<?>) {
				List<?> models = (List<?>) inputElement;
				return models.toArray();
			} else {
				return new Object[] { };
			}
		}

		@Override
		public void dispose() {

		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}

	}

	/**
	 * Table Label Provider
	 */
	class DictErsDoctorsLabelProvider extends StyledCellLabelProvider {

		public DictErsDoctorsLabelProvider(int colorsOnSelection) {
			super(colorsOnSelection);
		}

		@Override
		public void update(ViewerCell cell) {
			// Every cell gets the same system background colour before the default styled
			// rendering runs.
			cell.setBackground(Display.getCurrent().getSystemColor(37));
			super.update(cell);
		}

		@Override
		protected void paint(org.eclipse.swt.widgets.Event event, Object element) {
			// Default painting runs first, and the icon or text is then drawn over the cell's
			// bounds.
			super.paint(event, element);

			// only draw in blank spaces of the table, rows have been painted
			// already
			Rectangle cellBounds = getViewerCellBounds(event);
			if (cellBounds == null)
				return;

			// try getting image for cell
			Image image = getColumnImage(element, event.index);
			if (image != null) {
				// we have an image, center it within the table cell
				Rectangle bounds = image.getBounds();
				// Centering example: a 150-pixel cell with a 16-pixel icon gives x = cell.x + (150
				// - 16) / 2 = cell.x + 67. Math.max keeps the offset at 0 when the image is larger
				// than the cell.
				int x = cellBounds.x
						+ Math.max(0, (cellBounds.width - bounds.width) / 2);
				int y = cellBounds.y
						+ Math.max(0, (cellBounds.height - bounds.height) / 2);
				event.gc.drawImage(image, x, y);
			} else {
				// no image, paint text
				String label = getColumnText(element, event.index);
				// Empty text draws nothing; other text is drawn at the cell's top-left corner.
				if (!label.equals("")) {
					Color background = Display.getCurrent().getSystemColor(37);
					event.gc.setBackground(background);
					event.gc.drawString(label, cellBounds.x, cellBounds.y);
				}
			}

		}

		/**
		 * Retrieves the actual bounds in a table cell
		 */
		private Rectangle getViewerCellBounds(org.eclipse.swt.widgets.Event event) {
			TableItem item = (TableItem) event.item;
			return item.getBounds(event.index);
		}

		public Image getColumnImage(Object element, int columnIndex) {
			if (!(element instanceof DictErsDoctors)) {
				return null;
			}
			DictErsDoctors model = (DictErsDoctors) element;
			// Columns 3 and 4 show a tick icon only when their flag equals 1; null, 0 or any other
			// value leaves the cell with no image, and other columns never get one.
			switch (columnIndex) {
			case 3:
				if (model.getCanBeChieflpu() != null && model.getCanBeChieflpu().intValue() == 1) {
					return ResourceManager.getPluginImage(
							"ru.quarara.fss.eln",
							"icons/fat-cow-16/tick.png");
				} else {
					return null;
				}
			case 4:
				if (model.getCanBeAccountant() != null && model.getCanBeAccountant().intValue() == 1) {
					return ResourceManager.getPluginImage(
							"ru.quarara.fss.eln",
							"icons/fat-cow-16/tick.png");
				} else {
					return null;
				}
			}

			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof DictErsDoctors)) {
				return "";
			}
			DictErsDoctors model = (DictErsDoctors) element;
			// String.valueOf renders a null id as the text "null". Columns 3 and 4 fall through to
			// "", so only their icon shows.
			switch (columnIndex) {
			case 0:
				return String.valueOf(model.getDoctorDocId());
			case 1:
				return model.getDoctorFullname();
			case 2:
				return model.getDoctorRoleFull();
			}

			return "";
		}

	}

	/**
	 * Tells the sorter which column was clicked; a repeat click on the same column toggles the
	 * direction. The resulting arrow is mirrored on the table header, and refresh() re-sorts the
	 * rows through compare.
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();

			}
		};
		return selectionAdapter;
	}

	ISelectionChangedListener getListener() {
		ISelectionChangedListener cl = new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {

				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();

				// Only a single selection updates the current row; an empty or multiple selection
				// keeps the previous one. The cast assumes every element is a DictErsDoctors.
				if (selection.size() == 1
						&& ((DictErsDoctors) selection.getFirstElement())
								.getDoctorLastname() != "") {

					setCurrentRow((DictErsDoctors) selection.getFirstElement());
				}
			}
		};

		return cl;
	}

	/**
	 * Double Click Action
	 */

	IDoubleClickListener getDoubleClickListener() {
		// Updates the current row like the selection listener, then opens the card dialog on a new
		// Shell, preloaded with that row. A return code of 0 from open() makes load() reread the
		// table.
		return new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();

				if (selection.size() == 1
						&& ((DictErsDoctors) selection.getFirstElement())
								.getDoctorLastname() != "") {

					setCurrentRow((DictErsDoctors) selection.getFirstElement());

					if (currentRow != null) {
						Shell shell = new Shell();

						ru.quarara.fss.ers.parts.dictersdoctors.card.View dialog = new ru.quarara.fss.ers.parts.dictersdoctors.card.View(
								shell);
						dialog.setCurrentRow(currentRow);

						dialog.create();
						// Reload table rows
						if (dialog.open() == 0) {
							load();
						}

					}
				}
			}
		};
	}

	/**
	 * Reruns the query, then resets the viewer input so the new list is shown and re-sorted.
	 * Before any view is registered, only the query runs.
	 */
	public static void load() {
		DictErsDoctorsDAO dao = new DictErsDoctorsDAO();
		dao.select();

		if (view != null) {
			view.viewer.setInput(Model.getDictErsDoctors());
			view.viewer.refresh();
		}
	}

	/***********************************************************************
	 * actions processing
	 * 
	 ***********************************************************************/

	/**
	 * Event for handling Add Action
	 */

	public static EventHandler addEvent(final IEventBroker eventBroker) {
		// Refreshes the menu entry keyed by this View's class name plus "_Open", then opens a card
		// dialog with no row set, for a new record.
		return new EventHandler() {
			public void handleEvent(Event event) {
				String DictDoctorsTable = View.class.getName();
				MenuManager.refresh(DictDoctorsTable + "_" + "Open",
						eventBroker);
				Shell shell = new Shell();
				ru.quarara.fss.ers.parts.dictersdoctors.card.View dialog = new ru.quarara.fss.ers.parts.dictersdoctors.card.View(
						shell);
				dialog.create();
				// Reload table rows
				if (dialog.open() == 0) {
					Controller.load();
				}
			}
		};
	}

	public static EventHandler editEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				String DictDoctorsTable = View.class.getName();
				// Editing needs a current row with a non-null doctor id; otherwise the
				// no-selection error is shown. The menu refresh runs only after the dialog closes.
				if ( currentRow != null && currentRow.getDoctorDocId() != null ){
						Shell shell = new Shell();
						ru.quarara.fss.ers.parts.dictersdoctors.card.View dialog = new ru.quarara.fss.ers.parts.dictersdoctors.card.View(
								shell);
						dialog.setCurrentRow(currentRow);
						dialog.create();
						// Reload table rows
						if (dialog.open() == 0) {
							Controller.load();
						}
					MenuManager.refresh(DictDoctorsTable + "_" + "Open",
							eventBroker);
				} else {
					Logger.showError(MessageBundle.messelectrowforoperation);
				}
			}
		};
	}

	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(),
						SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
				alertMessageBox.setText(MessageBundle.messagelabel);
				// getCurrentRow never returns null, so only the id check decides whether a row is
				// selected.
				DictErsDoctors croom = Controller.getCurrentRow();
				if ( croom.getDoctorDocId() != null){
					alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + croom.getDoctorShortName()
						+ " ?");
					// On YES the record is deleted and the current row is cleared, so the deleted
					// record cannot be edited afterwards; then the table reloads. NO, or closing
					// the box, changes nothing.
					int buttonId = alertMessageBox.open();
					switch (buttonId) {
					case SWT.YES:
						DictErsDoctorsDAO cr = new DictErsDoctorsDAO();
						cr.delete(croom);
						Controller.cleanCurrentRow();
						Controller.load();
						break;
					case SWT.NO:
						break;
					}
				} else {
					Logger.showError(MessageBundle.messelectrowforoperation);
				}
			}
		};
	}

	public static EventHandler refreshEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(Event event) {
				Controller.load();
			}
		};
	}
	
	public static EventHandler printEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// Copies the model list into the array wrapper that Printer takes. The titles
				// cover only the id, name and role columns, and the template is chosen by the name
				// "dictdoctors".
				DictErsDoctorsList list = new DictErsDoctorsList();
				list.setDictErsDoctors(Model.getDictErsDoctors().toArray(
						new DictErsDoctors[Model.getDictErsDoctors().size()]));
				String[] titles = { MessageBundle.doctoridlabel,
						MessageBundle.doctorfiolabel,
						MessageBundle.doctorrolelabel };
				String templateName = "dictdoctors";
				Printer.print(list, titles, templateName,
						DictErsDoctorsList.class);
			}
		};
	}

	public static EventHandler exportEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// Try-with-resources closes the workbook even when writing fails. Row i = 0 holds
				// the headers, and each record then takes the next row. j restarts at -1 so that
				// its first increment gives column 0; for example, the second record fills cells 0
				// to 2 of row 2.
				try (XSSFWorkbook workbook = new XSSFWorkbook()) {
					XSSFSheet sheet = workbook
							.createSheet(MessageBundle.dictdoctorslist);
					int i = -1;
					int j = -1;
					{
						i++;
						j = -1;
						Row row = sheet.createRow(i);

						j++;
						Cell cell = row.createCell(j);
						cell.setCellValue(MessageBundle.doctoridlabel);
						j++;
						Cell cell2 = row.createCell(j);
						cell2.setCellValue(MessageBundle.doctorfiolabel);
						j++;
						Cell cell3 = row.createCell(j);
						cell3.setCellValue(MessageBundle.doctorrolelabel);
					}
					for (DictErsDoctors data : Model.getDictErsDoctors()) {
						i++;
						j = -1;
						Row row = sheet.createRow(i);

						j++;
						Cell cell = row.createCell(j);
						// The id is written as a number. The name is the last, first and
						// patronymic names joined by single spaces.
						cell.setCellValue(data.getDoctorDocId().intValue());
						j++;
						Cell cell2 = row.createCell(j);
						cell2.setCellValue(data.getDoctorLastname() + " "
								+ data.getDoctorFirstname() + " "
								+ data.getDoctorPatronimic());
						j++;
						Cell cell3 = row.createCell(j);
						cell3.setCellValue(data.getDoctorRoleFull());
					}
					// The whole workbook is built before the save dialog opens, so cancelling
					// simply discards it.
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] { MessageBundle.excelfiles });
					dialog.setFilterExtensions(new String[] { "*.xlsx" });
					dialog.setFileName(MessageBundle.dictdoctorsfilename);

					String filename = dialog.open();
					// A cancelled dialog returns null, so nothing is written.
					if (filename != null) {
						try (FileOutputStream outputStream = new FileOutputStream(
								filename)) {
							workbook.write(outputStream);
						}
					}

				} catch (FileNotFoundException e) {
					// Both failure kinds print a stack trace and show the exception text through
					// Logger.showError.
					e.printStackTrace();
					Logger.showError(e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					Logger.showError(e.toString());
				}
			}
		};
	}

	/**
	 * Sorting
	 */
	public class TableViewerComparator extends ViewerComparator {
		/**
		 * propertyIndex is the column being sorted. direction is 1 for descending and 0 for
		 * ascending, so 1 - direction switches between the two.
		 */
		private int propertyIndex;
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}

		public int getDirection() {
			// Maps the internal direction to the SWT header arrow: descending gives SWT.DOWN,
			// ascending gives SWT.UP.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		/**
		 * Example: clicking column 2 while sorted by column 0 sets index 2, descending; clicking
		 * it again sets direction 1 - 1 = 0, ascending.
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
			// The casts assume all elements are DictErsDoctors. Any column index without a case
			// compares as equal.
			DictErsDoctors d1 = (DictErsDoctors) o1;
			DictErsDoctors d2 = (DictErsDoctors) o2;
			int rc = 0;
			switch (propertyIndex) {
			case 0:
				// Ids are compared as strings, so the order is lexicographic: ascending, "10"
				// comes before "9".
				rc = String.valueOf(d1.getDoctorDocId()).compareTo(String.valueOf(d2.getDoctorDocId()));
				break;
			case 1:
				String str1 = d1.getDoctorLastname() + " "
						+ d1.getDoctorFirstname() + " "
						+ d1.getDoctorPatronimic();
				String str2 = d2.getDoctorLastname() + " "
						+ d2.getDoctorFirstname() + " "
						+ d2.getDoctorPatronimic();
				rc = str1.compareTo(str2);
				break;
			case 2:
				rc = d1.getDoctorRoleFull().compareTo(d2.getDoctorRoleFull());
				break;
			case 3:
				// A null flag is replaced with 0 on the record itself before comparing, so after
				// sorting by this column those records hold 0 instead of null.
				if (d1.getCanBeChieflpu() == null) {
					d1.setCanBeChieflpu(0);
				} 
				if (d2.getCanBeChieflpu() == null) {
					d2.setCanBeChieflpu(0);
				}
				rc = d1.getCanBeChieflpu().compareTo(d2.getCanBeChieflpu());
				break;
			case 4:
				if (d1.getCanBeAccountant() == null) {
					d1.setCanBeAccountant(0);
				} 
				if (d2.getCanBeAccountant() == null) {
					d2.setCanBeAccountant(0);
				}
				rc = d1.getCanBeAccountant().compareTo(d2.getCanBeAccountant());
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
