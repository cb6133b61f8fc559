/*
 * Drives a table of FcElnListRequest rows and the actions around it: loading, sorting, selection,
 * opening a card, fetching, deleting, exporting and remembering column layout. A single Controller
 * instance holds the filter and sort state, while the bound View and the selected row are static
 * so the static event handlers can reach them. load() asks FcElnListRequestDAO for a count and
 * then a page using the shared filterInfo, sets that list as viewer input and refreshes the view.
 * Selection and double-click listeners set currentRow, and a double-click then posts an editEvent
 * whose handler opens the history card or offers to fetch the record. setView must run before any
 * handler or load() touches view.
 */
package ru.quarara.fss.eln.parts.fcelnlistrequest.table;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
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
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcElnListRequestDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnListRequest;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.lov.DictLnStateLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnsByDateDialog;
import ru.quarara.fss.eln.dialogs.GetLnsBySnilsDialog;
import ru.quarara.fss.eln.dialogs.GetLnsDialog;
import ru.quarara.fss.eln.menu.MenuManager;

public class Controller {
	/**
	 * Created lazily by getInstance(); the static handlers call getInstance().load() so they all
	 * share one filterInfo.
	 */
	private static Controller instance;
	/**
	 * Static so that the static EventHandler factories below can use the same View as the instance
	 * methods.
	 */
	private static View view;
	
	/**
	 * Starts as an empty record; cleanCurrentRow() and a confirmed delete set it to null, which
	 * getCurrentRow() hides from callers.
	 */
	private static FcElnListRequest currentRow = new FcElnListRequest();
	
	private TableViewerComparator sorter;
	final private ResultSetFilterInfo filterInfo;
	
	/**
	 * Default sort state: the updateDate column, shown with the SWT.DOWN arrow, matching the
	 * descending sort the constructor puts into filterInfo.
	 */
	int sortColumnIndex = View.COLUMN_CONFIG.updateDate.ordinal();
	int sortDirection = SWT.DOWN;
	
	/**
	 * Seeds filterInfo with exactly one sort entry, updateDate descending, so the first load()
	 * hands the DAO that ordering.
	 */
	private Controller() {
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo(View.COLUMN_CONFIG.updateDate.name(), SortDirection.DESC));
	}
	
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * Builds the comparator on first call; getSelectionAdapter reads the sorter field directly, so
	 * this must have run before any column header is clicked.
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
	
	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}
	
	/**
	 * Never returns null: while the field is null each call yields a fresh, empty
	 * FcElnListRequest.
	 */
	public static FcElnListRequest getCurrentRow() {
		return (currentRow == null)?new FcElnListRequest():currentRow;
	}

	public void setCurrentRow(FcElnListRequest currentRow) {
		Controller.currentRow = currentRow;
	}

	public void cleanCurrentRow() {
		Controller.currentRow = null;
	}
	
	/**
	 * Turns a List input into an array for the viewer; null or any non-List input yields an empty
	 * table.
	 */
	class RefLnNumbersContentProvider implements IStructuredContentProvider {
		@SuppressWarnings("rawtypes")
		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement != null && (inputElement instanceof List)) {
				List models = (List) inputElement;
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
	 * Column indexes 0 to 5 here match the cases of TableViewerComparator, so the text shown and
	 * the sort key refer to the same field.
	 */
	class RefLnNumbersLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if (!(element instanceof FcElnListRequest)) {
				return "";
			}
			FcElnListRequest model = (FcElnListRequest) element;
			// SNILS is shown masked through Utils, the record date as dd.MM.yyyy, the state by its
			// dictionary name and the update time in ProjectDefaults.DATETIME_FORMAT.
			switch (columnIndex) {
			case 0:
				return model.getLnCode();
			case 1:
				String snils = "";
				if (model.getSnils() != null) {
					snils = Utils.plainSnilsTOMasked(model.getSnils());
				}
				return snils;
			case 2:
				String dt = "";
		        // A new formatter is made for each call; a null record date makes format throw,
		        // the exception is caught and the cell stays empty.
		        DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		        try {
		            dt = format.format(model.getLnDate());
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
		        return dt;
			case 3:
				// The stored state code is translated to its display name through DictLnStateLOV.
				DictLnStateLOV lov = new DictLnStateLOV();
		        String state = "";
		        if (model.getLnState() != null) {
		        	state = lov.getNameByValue(model.getLnState());
		        }
		        return state;
			case 4:
				String ogrn = "";
				if (model.getLpuOgrn() != null) {
					ogrn = model.getLpuOgrn();
				}
				return ogrn;
			case 5:
				String updateDateText = "";
				if (model.getUpdateDate() != null) {
					try {
						updateDateText = ProjectDefaults.DATETIME_FORMAT.format(model.getUpdateDate());
					} catch (Exception e) {
			        	e.printStackTrace();
			        }
				}
				return updateDateText;
			}
			// Any column index outside 0 to 5 shows an empty string.
			return "";
		}
	}
	
	/**
	 * On a header click the comparator either flips direction for the same column or switches to
	 * the new one descending; the header arrow is set from the result and refresh() re-sorts only
	 * the rows already loaded, without touching filterInfo or the DAO.
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column,
			final int index) {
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
		return new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// Only a single selected row whose code is not the empty string becomes current; a
				// null code passes this check, and a multi-selection leaves the previous current
				// row in place.
				if (selection.size() == 1 && !"".equals(((FcElnListRequest) selection.getFirstElement()).getLnCode())) {
					setCurrentRow((FcElnListRequest) selection.getFirstElement());					
				}
			}
		};
	}
	
	public static EventHandler refreshEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// Reloads through the singleton, so the shared filterInfo, including any paging
				// and sorting in it, is reused.
				getInstance().load();
			}
		};
	}
	
	// Открывает карточку ЭЛН из истории, а если её нет — предлагает запросить ЭЛН
	public static EventHandler editEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// The card part's class name is used both as the part id for changeParts and as
				// the prefix of the menu refresh key.
				String fcelndatahistoryCard = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName();
				FcElnListRequest currentRow = Controller.getCurrentRow();
				// Besides a current row, the table must still have at least one selected item;
				// otherwise only an error is shown.
				if (currentRow != null && view.viewer.getTable().getSelectionCount() != 0) {
					if (currentRow.getLnCode() != null) {
						FcElnDataHistoryDAO fcElnDataHistoryDAO = new FcElnDataHistoryDAO();
						// If the code has a history record, that record becomes the card's row; if
						// not, the user is asked whether to fetch it.
						if (fcElnDataHistoryDAO.findByLnCode(currentRow.getLnCode()) != null) {
							FcElnDataHistory lnRow = fcElnDataHistoryDAO.findByLnCode(currentRow.getLnCode());
							// The card controller's row is set before the part is shown and before
							// bindValues runs at the end, so the card displays this record.
							ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setCurrentRow(lnRow);
		
							// открываем карточку строки
							E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
		
							// Основные
							ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setAllFieldsEnabled();
							ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setFocusLNCode();
		
							// Биндим данные для полей на карточке
							ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.bindValues();
		
							// The menu key is the card class name with "_Open" appended.
							MenuManager.refresh(fcelndatahistoryCard+"_Open", eventBroker);
							
						} else {
							// Without a history record a confirmation is shown; cancelling returns
							// with nothing changed.
							Shell shell = new Shell();
							if (!MessageDialog.openConfirm(shell,
									MessageBundle.messheadwarning,
									MessageBundle.errornocurrentrs)) {
								return;
							}
							
							// A fetch needs both the code and the SNILS; after the dialog closes
							// with OK the table is reloaded.
							if (currentRow.getLnCode() != null && currentRow.getSnils() != null) {
								GetLnsDialog dialog = new GetLnsDialog(shell, "", currentRow.getLnCode(), currentRow.getSnils(), false);
								dialog.create();
								if (dialog.open() == Window.OK) {
									getInstance().load();
								}
							} else {
								Logger.showError(MessageBundle.errornocurrentln);
							}
						}
					}
				} else {
					Logger.showError(MessageBundle.errornocurrentln);
				}
			}
		};
	}
	
	/**
	 * Uses the same single, non-empty-code rule as the selection listener, then sends an edit
	 * event synchronously through OSGi EventAdmin.
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1 && !"".equals(((FcElnListRequest) selection.getFirstElement()).getLnCode())) {
					Controller.this.setCurrentRow((FcElnListRequest) selection.getFirstElement());

					if (currentRow != null) {
						BundleContext ctx = Activator.getContext();
						ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
						EventAdmin eventAdmin = ctx.getService(ref);
						Map<String, Object> properties = new HashMap<String, Object>();
						// The topic comes from the view's class name, lowercased with dots
						// replaced; for ru.quarara.fss.eln.parts.fcelnlistrequest.table.View it is
						// ru_quarara_fss_eln_parts_fcelnlistrequest_table_view/editEvent, with an
						// empty property map.
						Event eventEdit = new Event(view.getClass().getName().toLowerCase().replace('.', '_') + "/editEvent", properties);
						eventAdmin.sendEvent(eventEdit);
					}
				}
			}
		};
	}
	
	/**
	 * Counts first so filterInfo carries the total, then selects with the same filter, so the
	 * view's refresh sees a total consistent with the rows.
	 */
	public void load() {
		FcElnListRequestDAO fcElnListRequestDAO = new FcElnListRequestDAO();
		filterInfo.setTotalCount(fcElnListRequestDAO.count(filterInfo));
		view.viewer.setInput(fcElnListRequestDAO.select(filterInfo));
		view.refresh();
	}
	
	/**
	 * Works on the caller's filter instead of the shared one and leaves the view untouched; it
	 * still writes the total count into that filter.
	 */
	public List<FcElnListRequest> load(ResultSetFilterInfo filterInfo) {
		FcElnListRequestDAO fcElnDataHistoryDAO = new FcElnListRequestDAO();
		filterInfo.setTotalCount(fcElnDataHistoryDAO.count(filterInfo));
		return fcElnDataHistoryDAO.select(filterInfo);
	}
	
	/**
	 * Opens the fetch-by-SNILS dialog with empty initial values and reloads the table only if it
	 * closes with OK.
	 */
	public Listener getToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				Shell shell = new Shell();
				GetLnsBySnilsDialog dialog = new GetLnsBySnilsDialog(shell, "", "", true);
				dialog.create();
				if (dialog.open() == Window.OK) {
					getInstance().load();
				}
			}
		};
	}
	
	/**
	 * Same pattern as the SNILS tool item, but the date dialog starts with no date.
	 */
	public Listener getByDateToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				Shell shell = new Shell();
				GetLnsByDateDialog dialog = new GetLnsByDateDialog(shell, "", null, true);
				dialog.create();
				if (dialog.open() == Window.OK) {
					getInstance().load();
				}
			}
		};
	}
	
	/**
	 * Fetches the current row's record directly, without the history lookup done in editEvent; it
	 * needs a selected row with both code and SNILS.
	 */
	public Listener getLnToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				
				FcElnListRequest currentRow = Controller.getCurrentRow();
				if (currentRow != null && view.viewer.getTable().getSelectionCount() != 0) {
				
					if (currentRow.getLnCode() != null && currentRow.getSnils() != null) {
						Shell shell = new Shell();
						GetLnsDialog dialog = new GetLnsDialog(shell, "", currentRow.getLnCode(), currentRow.getSnils(), false);
						dialog.create();
						if (dialog.open() == Window.OK) {
							getInstance().load();
						}
					} else {
						Logger.showError(MessageBundle.errornocurrentln);
					}
				} else {
					Logger.showError(MessageBundle.errornocurrentln);
				}
			}
		};
	}
	
	/**
	 * Collects the data of every selected table item; with none an error is shown, with one the
	 * singular question is used and with several the plural message.
	 */
	public static EventHandler deleteEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES
						| SWT.NO);
				alertMessageBox.setText(MessageBundle.messagelabel);
				List<FcElnListRequest> selectedRows = new ArrayList<FcElnListRequest>();

				for (TableItem item : view.viewer.getTable().getSelection()) {
					if (item.getData() != null) {
						selectedRows.add((FcElnListRequest) item.getData());
					}
				}
				
				if (selectedRows.size() == 0) {
					Logger.showError(MessageBundle.errornocurrentln);
				} else {
					if (selectedRows.size() == 1) {
						alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + "?");	
					} else {
						alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					}

					int buttonId = alertMessageBox.open();
					switch (buttonId) {
					case SWT.YES:
						FcElnListRequestDAO dao = new FcElnListRequestDAO();
						for (int i = 0; i < selectedRows.size(); i++) {
							// Rows without an id are skipped, so only records that have an id
							// reach the DAO.
							if (selectedRows.get(i).getId() != null) {
								dao.delete(selectedRows.get(i));
							}
						}
						// Clearing the static row makes getCurrentRow() return empty records until
						// something is selected again; the reload then drops the deleted rows from
						// the table.
						currentRow = null;
						getInstance().load();
						break;
					case SWT.NO:
						break;
					}
				}
			}
		};
	}
	 
	/**
	 * Client-side sort of the loaded rows; it starts on column 0, descending.
	 */
	public class TableViewerComparator extends ViewerComparator {
		private int propertyIndex;
		/**
		 * direction holds only 0 or 1, where 1 means descending and 0 ascending.
		 */
		private static  final int DESCENDING = 1;
		private int direction = DESCENDING;
		
		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}
		
		public int getDirection() {
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			if (column == this.propertyIndex) {
				// 1 - direction flips between 1 and 0; for example, two clicks on column 2 first
				// select it descending, then switch to ascending.
				direction = 1 - direction;
			} else {
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			FcElnListRequest ln1 = (FcElnListRequest) o1;
			FcElnListRequest ln2 = (FcElnListRequest) o2;
			int rc = 0;
			switch (propertyIndex) {
			case 0:
				// Column 0 uses the same null-safe order as the other columns.
				String code1 = ln1.getLnCode();
				String code2 = ln2.getLnCode();
				rc = (code1 == null ? (code2 == null ? 0 : -1) : (code2 == null ? 1 : code1.compareTo(code2)));
				break;
			case 1:
				String snils1 = ln1.getSnils();
				String snils2 = ln2.getSnils();
				rc = (snils1 == null ? (snils2 == null ? 0 : -1) : (snils2 == null ? 1 : snils1.compareTo(snils2)));
				break;
			case 2:
				Date date1 = ln1.getLnDate();
				Date date2 = ln2.getLnDate();
				rc = (date1 == null ? (date2 == null ? 0 : -1) : (date2 == null ? 1 : date1.compareTo(date2)));
				break;
			case 3:
				String state1 = ln1.getLnState();
				String state2 = ln2.getLnState();
				rc = (state1 == null ? (state2 == null ? 0 : -1) : (state2 == null ? 1 : state1.compareTo(state2)));
				break;
			case 4:
				String ogrn1 = ln1.getLpuOgrn();
				String ogrn2 = ln2.getLpuOgrn();
				rc = (ogrn1 == null ? (ogrn2 == null ? 0 : -1) : (ogrn2 == null ? 1 : ogrn1.compareTo(ogrn2)));
				break;
			case 5:
				Date updateDate1 = ln1.getUpdateDate();
				Date updateDate2 = ln2.getUpdateDate();
				rc = (updateDate1 == null ? (updateDate2 == null ? 0 : -1) : (updateDate2 == null ? 1 : updateDate1.compareTo(updateDate2)));
				break;
			default:
				rc = 0;
			}
			// Negating the result gives descending order, which also moves null values to the end.
			if (direction == DESCENDING) {
				rc = -rc;
			}
			return rc;
		}
	}
	
	/**
	 * Writes a header row and then one row per table item in the order currently shown, then asks
	 * for a file name and saves the workbook as .xlsx.
	 */
	public static EventHandler exportEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				XSSFWorkbook workbook = new XSSFWorkbook();
				XSSFSheet sheet;
				try {
					sheet = workbook.createSheet(MessageBundle.fcersdatahistorylistname);
					
					// Counters start at -1 because each use pre-increments, so the header lands in
					// row 0 and columns 0 to 5.
					int rowCount = -1;
					int colCount = -1;
					Row row = sheet.createRow(++rowCount);

	        		Cell cell1 = row.createCell(++colCount);
					cell1.setCellValue(MessageBundle.lncodelabel);

	        		Cell cell2 = row.createCell(++colCount);
	        		cell2.setCellValue(MessageBundle.snilslabel);
	        		
	        		Cell cell3 = row.createCell(++colCount);
	        		cell3.setCellValue(MessageBundle.lndatelabel);

	        		Cell cell4 = row.createCell(++colCount);
	        		cell4.setCellValue(MessageBundle.lnstatelabel);

	        		Cell cell5 = row.createCell(++colCount);
	        		cell5.setCellValue(MessageBundle.lpuogrnlabel);

	        		Cell cell6 = row.createCell(++colCount);
	        		cell6.setCellValue(MessageBundle.changedtlabel);
					
	        		// внутрянка
					for (TableItem dataTable : view.viewer.getTable().getItems()) {
						FcElnListRequest data = (FcElnListRequest)dataTable.getData();
	
	        		row = sheet.createRow(++rowCount);
	        		
	        		// The column counter is reset for each data row so the values line up under
	        		// the six headers.
	        		colCount = -1;
	        		Cell cell11 = row.createCell(++colCount);
	        		cell11.setCellValue(data.getLnCode());

	        		Cell cell12 = row.createCell(++colCount);
	        		String snils = "";
	        		if (data.getSnils() != null) {
	        			// Unlike the table, the export writes the SNILS unmasked, or an empty
	        			// string when it is null.
	        			snils = data.getSnils();
	        		}
	        		cell12.setCellValue(snils);
	        		
	        		Cell cell13 = row.createCell(++colCount);
	        		String lnDateText = "";
	        		DateFormat format = new SimpleDateFormat("dd.MM.yyyy");
	        		try {
	        			// A null record date throws inside format and is caught, leaving the cell
	        			// empty.
	        			lnDateText = format.format(data.getLnDate());
	        		} catch (Exception e) {				
	        			e.printStackTrace();
	        		}
	        		cell13.setCellValue(lnDateText);
	 
	        		Cell cell14 = row.createCell(++colCount);
	        		DictLnStateLOV lov = new DictLnStateLOV();
	        		String status = "";
	        		if (data.getLnState() != null) {
	        			status = lov.getNameByValue(data.getLnState()).toString();
	        		}
	        		cell14.setCellValue(status);

	        		Cell cell15 = row.createCell(++colCount);
	        		String ogrn = "";
					if (data.getLpuOgrn() != null) {
						ogrn = data.getLpuOgrn();
					}
	        		cell15.setCellValue(ogrn);

	        		Cell cell16 = row.createCell(++colCount);
	        		String updateDt = "";
	        		try {
	        			// A null update date ends the same way: the exception is caught and the
	        			// cell is empty.
	        			updateDt = ProjectDefaults.DATETIME_FORMAT.format(data.getUpdateDate());
	        		} catch (Exception e) {				
	        			e.printStackTrace();
	        		}
	        		cell16.setCellValue(updateDt);
				}				
								
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[]{MessageBundle.excelfiles});
					// The dialog offers only .xlsx files and suggests the sheet name as the file
					// name.
					dialog.setFilterExtensions(new String[]{"*.xlsx"});
					dialog.setFileName(MessageBundle.fcersdatahistorylistname);
					
					String filename = dialog.open();
					
					// A cancelled dialog returns null and nothing is written.
					if (filename != null) {
						// try-with-resources closes the stream before the workbook is closed.
						try (FileOutputStream outputStream = new FileOutputStream(filename)) {
							workbook.write(outputStream);
						}
						workbook.close();
					}   
					 
				} catch (IOException e1) {
	        			// Any IOException from sheet creation or writing is printed and also shown
	        			// to the user.
	        			e1.printStackTrace();
	        			Logger.showError(e1.toString());
				}
			}
		};
	}
	
	ControlListener columnControlListener() {
		return new ControlListener() {
			@Override
			public void controlMoved(ControlEvent e) {
				Table table = ((TableColumn) e.widget).getParent();
				// getColumnOrder lists creation indexes in display order; the entry with ordinal k
				// receives newOrder[k], for example order {1,0,2,3,4,5} gives the first entry 1
				// and the second 0. The table needs at least as many columns as COLUMN_CONFIG has
				// entries.
				int[] newOrder = table.getColumnOrder();
				for (View.COLUMN_CONFIG columnConfig : View.COLUMN_CONFIG.values()) {
					columnConfig.setPosition(newOrder[columnConfig.ordinal()]);
				}
			}
			
			@Override
			public void controlResized(ControlEvent e) {
			    TableColumn column = (TableColumn) e.widget;
			    // Columns cannot shrink below 10 pixels, and the clamp runs before saving so the
			    // stored width is never less than 10.
			    if (column.getWidth() < 10)
			    	column.setWidth(10);
			    // The config entry is found by the column's header text, so every header must
			    // match an entry that COLUMN_CONFIG.get can find.
			    View.COLUMN_CONFIG.get(column.getText()).setWidth(column.getWidth());
			}
		};
	}
}
