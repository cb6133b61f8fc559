/*
 * Backs a table part that lists history records. It keeps the filter, the sort state and the
 * selected row, supplies the JFace content, label and comparator objects, and builds the handlers
 * for add, edit, delete, refresh, print, export, send, fetch and cancel. Most actions end in
 * load(), which counts and selects rows through the DAO with the shared filter, stores them in the
 * card Model and sets them as the viewer's input. The view and the current row are static, so
 * setView must run before load or any handler that reads view.viewer.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnDataHistoryList;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.formatters.ElnFormatter;
import ru.quarara.fss.common.lov.DictLnStateLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.CancelLnDialog;
import ru.quarara.fss.eln.dialogs.GetLnsDialog;
import ru.quarara.fss.eln.dialogs.SendLnDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Singleton controller: static handler factories and instance listeners share the static view and
 * current row, and the instance's filter and sort fields.
 */
public class Controller {

	/**
	 * Instance of this controller
	 */
	private static Controller instance = null;

	/**
	 * Set only by setView; load, delete, send, cancel and the edit handler all read view.viewer,
	 * so they need it set first.
	 */
	private static View view = null;
	/**
	 * Shared by the selection listeners, the edit and cancel handlers and the card; starts as an
	 * empty record, and the delete handler sets it to null.
	 */
	private static FcElnDataHistory currentRow = new FcElnDataHistory();
	/**
	 * Created once and passed to both DAO count and select on every load; load also writes the
	 * total count back into it.
	 */
	private final ResultSetFilterInfo filterInfo;
	/**
	 * Index into View.COLUMN_CONFIG; the comparator switches on the same number, so the enum order
	 * and the comparator's case numbers must agree.
	 */
	int sortColumnIndex = View.COLUMN_CONFIG.audDt2.ordinal();
	/**
	 * SWT.DOWN means descending: the comparator negates its result in that case, so the default is
	 * audDt2 descending.
	 */
	int sortDirection = SWT.DOWN;

	/**
	 * Created lazily by getSorter and then reused, so it always reads this controller's sort
	 * fields.
	 */
	private TableViewerComparator sorter;

	/**
	 * Seeds the filter with a single audDt2 DESC sort, so the first query agrees with the default
	 * column and direction above.
	 */
	private Controller() {
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo(View.COLUMN_CONFIG.audDt2.name(), SortDirection.DESC));
	}

	/**
	 * Singleton instance
	 */
	public static Controller getInstance() {
		// Created on first call and reused afterwards, so the filter and sort state outlive each
		// load.
		if (instance == null)
			instance = new Controller();
		return instance;
	}

	/**
	 * Get Sorter
	 */
	TableViewerComparator getSorter() {
		// Lazy creation; every caller gets the same comparator instance.
		if (sorter == null)
			sorter = new TableViewerComparator();
		return sorter;
	}

	/**
	 * Set View
	 */
	void setView(final View view) {
		Controller.view = view;
	}

	/**
	 * Get filter info
	 */
	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

	/**
	 *	Get current row
	 */
	public static FcElnDataHistory getCurrentRow() {
		// Never returns null: after the row is cleared, each call hands out a fresh empty record
		// that is not stored, so changes made to it are not kept.
		return currentRow == null ? new FcElnDataHistory() : currentRow;
	}

	/**
	 *	Set current row
	 */
	public static void setCurrentRow(FcElnDataHistory currentRow) {
		// Accepts null; getCurrentRow hides that from callers.
		Controller.currentRow = currentRow;
	}

	/**
	 *	FcElnDataHistory content provider
	 */
	class FcElnDataHistoryContentProvider implements IStructuredContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// load sets the viewer input to the Model list; any other input gives an empty table.
			if (inputElement instanceof List) {
				@SuppressWarnings("unchecked")
				final List<FcElnDataHistory> models = (List<FcElnDataHistory>) inputElement;
				return models.toArray();
			}				
			return new Object[0];
		}

		@Override
		public void dispose() {
			// Nothing to do here
		}

		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
			// Nothing to do here
		}
	}

	/**
	 *	FcElnDataHistory label provider
	 */
	class FcElnDataHistoryLabelProvider extends LabelProvider implements ITableLabelProvider {
		@Override
		public Image getColumnImage(final Object element, final int columnIndex) {
			if (!(element instanceof FcElnDataHistory)) {
				return null;
			}
			final FcElnDataHistory model = (FcElnDataHistory) element;
			// Only columns 6 and 7 carry icons, and both use the same status-code-to-icon mapping;
			// a code with no branch falls through to break and returns null.
			switch (columnIndex) {
			case 6: // Статус ЭЛН в ФСС
				// A missing aud state gives no icon rather than failing on equalsIgnoreCase.
				if(model.getAudState() == null) {
					return null;
				} else if(model.getAudState().equalsIgnoreCase("001")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png");
				} else if(model.getAudState().equalsIgnoreCase("002")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_red.png");
				} else if(model.getAudState().equalsIgnoreCase("000")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_empty.png");
				} else if(model.getAudState().equalsIgnoreCase("003")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png");
				} else if(model.getAudState().equalsIgnoreCase("030")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_protect.png");
				} else if(model.getAudState().equalsIgnoreCase("090")) {
					return  ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/font_red_delete.png");
				} 
				break;
			case 7: // Статус ЭЛН в ЛПУ
				// Null ln state returns null at once; an unmatched code reaches the break below.
				if(model.getLnState() != null) {
					if(model.getLnState().equalsIgnoreCase("001")) {
						return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png");
					} else if(model.getLnState().equalsIgnoreCase("002")) {
						return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_red.png");
					} else if(model.getLnState().equalsIgnoreCase("000")) {
						return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_empty.png");
					} else if(model.getLnState().equalsIgnoreCase("003")) {
						return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png");
					} else if(model.getLnState().equalsIgnoreCase("030")) {
						return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_protect.png");
					} else if(model.getLnState().equalsIgnoreCase("090")) {
						return  ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/font_red_delete.png");
					} 
				} else
					return null;
				break;
			}
			return null;
		}

		@Override
		public String getColumnText(final Object element, final int columnIndex) {
			if (!(element instanceof FcElnDataHistory)) {
				return "";
			}
			final FcElnDataHistory model = (FcElnDataHistory) element;
			// Column order here is the one the comparator and the export sheet also use: 0 code, 1
			// date, 2 full name, 3 SNILS, 4 periods, 5 doctor, 6 and 7 states, 8 audDt2, 9
			// employer.
			switch (columnIndex) {
			case 0:
				return model.getLnCode();
			case 1:
				String lnDate = "";
				// Any exception from formatting the date prints its trace and leaves the cell
				// empty instead of breaking the table refresh.
				try {
					lnDate = ProjectDefaults.DATE_FORMAT.format(model.getLnDate());
				} catch(Exception x) {
					x.printStackTrace();
				}
				return lnDate;
			case 2:
				// Surname and name are joined by a space, and the patronymic is appended only when
				// non-null; surname "S" and name "N" with no patronymic give "S N".
				String tmp = model.getSurname() + " " + model.getName();
				if (model.getPatronimic() != null) {
					tmp = tmp + " " + model.getPatronimic();
				}
				return tmp;
			case 3:
				return Utils.plainSnilsTOMasked(model.getSnils());
			case 4:
				// With no periods the cell is empty; otherwise the formatter renders them from the
				// whole record.
				if (model.getDisablilityPeriods().size() > 0) {
					return ElnFormatter.formatElnDisabitityPeriod(model);
				} else
					return "";
			case 5:
				// A non-empty doctorClose wins; otherwise the treating doctor of the last period
				// is shown, so with an empty doctorClose and two periods the second period's
				// doctor appears.
				if(model.getDoctorClose() != null && !model.getDoctorClose().isEmpty()) {
					return model.getDoctorClose();					
				} else {
					if (model.getDisablilityPeriods().size() > 0) {
						return model.getDisablilityPeriods().get(model.getDisablilityPeriods().size()-1).getTreatDoctor();
					} else
						return "";
				}
			case 6:// lov
				// A new list-of-values object is made per cell to turn the stored state code into
				// its display name.
				final DictLnStateLOV audStateLov = new DictLnStateLOV();
				return audStateLov.getNameByValue(model.getAudState());
			case 7:
				final DictLnStateLOV lnStateLov = new DictLnStateLOV();
				return lnStateLov.getNameByValue(model.getLnState());
			case 8:
				String audDt2 = "";
				// Empty when audDt2 is null; formatting failures are swallowed the same way as in
				// column 1.
				if(model.getAudDt2() != null) {
					try {
						audDt2 = ProjectDefaults.DATETIME_FORMAT.format(model.getAudDt2());
					} catch(Exception x) {
						x.printStackTrace();
					}
				}
				return audDt2;
			case 9:// employer
				return model.getEmployer();
			default:
				return "";
			}
		}
	}

	/**
	 *	Column SelectionAdapter  
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Clicking the current sort column toggles the direction; clicking another column
				// switches to it and restarts at descending. Two clicks on column 2 give DOWN,
				// then UP.
				if (sortColumnIndex == index) {
					sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
				} else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}
				// load re-runs the query with the unchanged filterInfo; the new in-table order
				// comes from the comparator reading the fields just set.
				load();
			}
		};
		return selectionAdapter;
	}

	/**
	 *	Selection listener 
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {

			@Override
			public void selectionChanged(final SelectionChangedEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Only a single selection updates the current row; a multi-selection leaves the
				// previous row in place.
				if (selection.size() == 1) {
					if (((FcElnDataHistory) selection.getFirstElement()).getLnCode() != "") {
						setCurrentRow(((FcElnDataHistory)selection.getFirstElement()));
					}
				}
			}
		};
	}

	/**
	 *	Double click listener
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			public void doubleClick(final DoubleClickEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1) {
					if (((FcElnDataHistory) selection.getFirstElement()).getLnCode() != "") {
						setCurrentRow( (FcElnDataHistory)selection.getFirstElement());
						if (currentRow != null) {
							// прочитать Card и вызвать в нем Edit
							final BundleContext ctx = Activator.getContext();	
							final ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
							final EventAdmin eventAdmin = ctx.getService(ref);
							Map<String, Object> properties = new HashMap<String, Object>();
							Event event_Edit = new Event(view.getClass().getName().toLowerCase().replace('.', '_') + "/editEvent", properties);
							eventAdmin.sendEvent(event_Edit);
						}
					}
				}
			}
		};
	}

	/**
	 *	 Add Event
	 */

	public static EventHandler addEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(final Event event) {
				// Does nothing unless the organization preferences validate. A blank record
				// becomes the card's current row; the card's fields are enabled, focus goes to the
				// code field, the primary flag is set and values are bound, and only after
				// bindValues are the aud state and the three organization fields written onto the
				// row.
				final String fcelndatahistoryCard = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName();
				if (Prefs.validateOrgPreferences()) {
					FcElnDataHistory currentRow = new FcElnDataHistory();
					MenuManager.refresh(fcelndatahistoryCard + "_Open", eventBroker);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setCurrentRow(currentRow);
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setAllFieldsEnabled();
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setFocusLNCode();
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().setPrimaryFlag(1);
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.bindValues();
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().setAudState("000");
					// Organization values are trimmed and runs of spaces collapsed, so "  A   B "
					// is stored as "A B".
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().setLpuAddress(Prefs.getLpuAddress().trim().replaceAll(" +", " "));
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().setLpuOgrn(Prefs.getLpuOGRN().trim().replaceAll(" +", " "));
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().setLpuName(Prefs.getLpuName().trim().replaceAll(" +", " "));
				}
			}
		};
	}
	/**
	 *	Edit Event
	 */	
	public static EventHandler editEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(final Event event) {
				final String fcelndatahistoryCard = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName();
				final FcElnDataHistory currentRow = getCurrentRow();
				// getCurrentRow never returns null, so in practice the table's selection count
				// decides between opening the card and showing the error.
				if (currentRow != null && view.viewer.getTable().getSelectionCount() != 0) {
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setCurrentRow(currentRow);
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setAllFieldsEnabled();
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setFocusLNCode();
					ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.bindValues();
					MenuManager.refresh(fcelndatahistoryCard + "_Open", eventBroker);
				} else {
					Logger.showError(MessageBundle.errornocurrentln);
				}
			}
		};
	}
	/**
	 *	Delete Event
	 */	
	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(final Event event) {
				// A new Shell is created for each delete to parent the confirmation box.
				final Shell shell = new Shell();
				final MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
				alertMessageBox.setText(MessageBundle.messagelabel);
				final List<FcElnDataHistory> fedhData = new ArrayList<>();
				// Deletion works on every selected table item, not on the current row; items
				// without data are skipped.
				for (TableItem item : view.viewer.getTable().getSelection()) {
					if (item.getData() != null) {
						fedhData.add((FcElnDataHistory)item.getData());
					}
				}
				if (fedhData.size() == 0) {
					Logger.showError(MessageBundle.errornocurrentln);
				} else {
					// One record gets the single-delete question; several get the batch wording.
					if (fedhData.size() == 1) {
						alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + "?");
					} else {
						alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					}
					final int buttonId = alertMessageBox.open();
					// Only YES deletes; NO or closing the box leaves everything unchanged.
					switch (buttonId) {
					case SWT.YES:
						final FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
						final RefLnNumbersDAO ref = new RefLnNumbersDAO();
						final FcLnRequestDAO daoLn = new FcLnRequestDAO();
						for (int i=0; i<fedhData.size();i++) {
							// A record is deleted only when it has an id and a record with its
							// code is still found. For aud state "000", its number is also set
							// back to "000" in the numbers reference, and any request holding that
							// code has the code cleared and merged.
							if (fedhData.get(i).getId() != null && dao.findByLnCode(fedhData.get(i).getLnCode()) != null) {
								dao.delete(fedhData.get(i));
								if (fedhData.get(i).getAudState().equals("000")) {
									ref.update(fedhData.get(i).getLnCode(), "000");
									if (daoLn.findByLnCode(fedhData.get(i).getLnCode()) != null) {
										FcLnRequest req = daoLn.findByLnCode(fedhData.get(i).getLnCode());
										req.setLnCode(null);
										daoLn.merge(req);
									}
								}
							}
						}
						// The current row is cleared before reloading, so later readers get an
						// empty record from getCurrentRow.
						currentRow = null;
						getInstance().load();
						break;
					}
				}
			}
		};
	}
	/**
	 *	Refresh Event
	 */	
	public static EventHandler refreshEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(final Event event) {
				getInstance().load();
			}
		};
	}
	/**
	 *	Load 
	 */
	public void load() {
		// The count runs before the select so the total stored in the filter matches the same
		// criteria; rows go to the card Model, which print and export read, then into the viewer.
		final FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
		filterInfo.setTotalCount(dao.count(filterInfo));
		Model.setFcElnDataHistory(dao.select(filterInfo));
		view.viewer.setInput(Model.getFcElnDataHistory());
		view.refresh();
	}
	/**
	 *	Print Event
	 */	
	public static EventHandler printEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(final Event event) {
				final FcElnDataHistoryList list = new FcElnDataHistoryList();
				// Print works from the loaded Model list, not the selection, and passes titles for
				// the first six table columns only.
				list.setFcElnDataHistory(Model.getFcElnDataHistory().toArray(new FcElnDataHistory[Model.getFcElnDataHistory().size()]));
				String[] titles = {MessageBundle.lncodelabel, MessageBundle.lndatelabel, MessageBundle.treatfiolabel, MessageBundle.snilslabel, MessageBundle.treatperiodlabel, MessageBundle.closeddoctorlabel};						
				String templateName = "fcelndatahistory";
				Printer.print(list, titles, templateName, FcElnDataHistoryList.class);
			}
		};
	}
	/**
	 *	Export Event
	 */	
	public static EventHandler exportEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(final Event event) {
				// try-with-resources closes the workbook on every path. i and j start at -1 and
				// are incremented before each use, so the header fills row 0, columns 0 to 9, and
				// data rows start at row 1.
				try (XSSFWorkbook workbook = new XSSFWorkbook()) {
					final XSSFSheet sheet = workbook.createSheet(MessageBundle.fcelndatahistorylistname);
					int i = -1;
					i++;
					int j = -1;
					Row header = sheet.createRow(i);
					j++;
					Cell header0 = header.createCell(j);
					header0.setCellValue(MessageBundle.lncodelabel);
					j++;
					Cell header1 = header.createCell(j);
					header1.setCellValue(MessageBundle.lndatelabel);
					j++;
					Cell header2 = header.createCell(j);
					header2.setCellValue(MessageBundle.treatfiolabel);
					j++;
					Cell header3 = header.createCell(j);
					header3.setCellValue(MessageBundle.snilslabel);
					j++;
					Cell header4 = header.createCell(j);
					header4.setCellValue(MessageBundle.treatperiodlabel);
					j++;
					Cell header5 = header.createCell(j);
					header5.setCellValue(MessageBundle.closeddoctorlabel);
					j++;
					Cell header6 = header.createCell(j);
					header6.setCellValue(MessageBundle.audstatelabel);
					j++;
					Cell header7 = header.createCell(j);
					header7.setCellValue(MessageBundle.lnstatelabel);
					j++;
					Cell header8 = header.createCell(j);
					header8.setCellValue(MessageBundle.changedlabel);
					j++;
					Cell header9 = header.createCell(j);
					header9.setCellValue(MessageBundle.emplflaglabel);
					// Each record becomes one row, in the same column order as the table.
					for (FcElnDataHistory data : Model.getFcElnDataHistory()) {
						i++;
						Row row = sheet.createRow(i);
						j = -1;
						j++;
						Cell cell0 = row.createCell(j);
						cell0.setCellValue(data.getLnCode());
						j++;
						Cell cell1 = row.createCell(j);
						String lnDate = "";
						lnDate = ProjectDefaults.DATE_FORMAT.format(data.getLnDate());
						cell1.setCellValue(lnDate);
						j++;
						Cell cell2 = row.createCell(j);
						String tmp = data.getSurname() + " " + data.getName();
						if (data.getPatronimic() != null) {
							tmp = tmp + " " + data.getPatronimic();
						}						
						cell2.setCellValue(tmp);
						j++;
						Cell cell3 = row.createCell(j);
						cell3.setCellValue(Utils.plainSnilsTOMasked(data.getSnils()));
						j++;
						Cell cell4 = row.createCell(j);
						cell4.setCellValue(ElnFormatter.formatElnDisabitityPeriod(data));
						j++;
						Cell cell5 = row.createCell(j);
						// Unlike table column 5, doctorClose is not used here; the cell stays
						// blank when there are no periods.
						if (!data.getDisablilityPeriods().isEmpty() && data.getDisablilityPeriods() != null) {
							final String lastDoctor = data.getDisablilityPeriods().get(data.getDisablilityPeriods().size() - 1).getTreatDoctor();								
							cell5.setCellValue(lastDoctor);
						}
						j++;
						Cell cell6 = row.createCell(j);
						// One list-of-values object serves both state columns of the row.
						final DictLnStateLOV lov = new DictLnStateLOV();
						cell6.setCellValue((lov.getNameByValue(data.getAudState()).toString()));	
						j++;
						Cell cell7 = row.createCell(j);
						cell7.setCellValue((lov.getNameByValue(data.getLnState()).toString()));	
						j++;
						Cell cell8 = row.createCell(j);
						String changeDate = "";
						// The change-date cell is created but left blank when audDt2 is null.
						if (data.getAudDt2() != null) {
							changeDate = ProjectDefaults.DATETIME_FORMAT.format(data.getAudDt2());	
							cell8.setCellValue(changeDate);		
						}						
						j++;							
						Cell cell9 = row.createCell(j);
						cell9.setCellValue(data.getEmployer());										
					}
					// The sheet is fully built before the save dialog opens; if it is cancelled,
					// open returns null and nothing is written.
					Shell shell = new Shell();
					final FileDialog dialog = new FileDialog(shell, SWT.SAVE);							
					dialog.setFilterNames(new String[] {MessageBundle.excelfiles});
					dialog.setFilterExtensions(new String[] {"*.xlsx"});
					dialog.setFileName(MessageBundle.fcelndatahistoryfilename);
					String filename = dialog.open();	
					if (filename != null) {
						try (FileOutputStream outputStream = new FileOutputStream(filename)) {
							workbook.write(outputStream);
						}
					}	
				} catch (FileNotFoundException e) {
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
	 *	Listener for sending LN
	 */	
	Listener sendToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(final org.eclipse.swt.widgets.Event event) {
				sendLn();
			}
		};
	}

	/**
	 *	Send LN to FSS 
	 */	
	public void sendLn() {
		// Sending needs between 1 and 30 selected rows; 31 shows the limit error and stops.
		final TableItem[] selection = view.viewer.getTable().getSelection();
		if (selection.length == 0) {
			Logger.showError(MessageBundle.selectlnforsendingmessage);
			return;
		}
		if (selection.length > 30) {
			Logger.showError(MessageBundle.selectLnForSendingError);
			return;
		}
		final List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
		for (int i = 0; i < selection.length; i++) {
			data.add((FcElnDataHistory) selection[i].getData());
		}
		final SendLnDialog dialog = new SendLnDialog(new Shell());
		// Signatures are cleared on the same objects that sit in the table model, before the
		// dialog sees them; the table reloads only when the dialog ends with OK.
		dialog.setData(clearSignatureBeforeSent(data));
		dialog.create();
		if (dialog.open() == Window.OK) {
			getInstance().load();
		}
	}

	/**
	 *	Clear signatures before sending
	 */	
	public static List<FcElnDataHistory> clearSignatureBeforeSent(List<FcElnDataHistory> data) {
		// Works in place and returns the list it was given. For each period, doctor and VK
		// chairman signatures whose id equals "FSS_sent" lose both id and signature data; the
		// record-level hospital breach and result signatures are treated the same way. Ids that
		// are empty or differ are left untouched.
		for (FcElnDataHistory eln : data) {
			for (FcElnPeriods period : eln.getDisablilityPeriods()) {
				if (!Utils.isEmpty(period.getTreatDoctorSignatureId()) && period.getTreatDoctorSignatureId().equals("FSS_sent")) {
					period.setTreatDoctorSignatureId(null);
					period.setTreatDoctorSignature(null);	
				}
				if (!Utils.isEmpty(period.getTreatChairmanVkSignatureId()) && period.getTreatChairmanVkSignatureId().equals("FSS_sent")) {
					period.setTreatChairmanVkSignatureId(null);
					period.setTreatChairmanVkSignature(null);
				}
			}
			if (!Utils.isEmpty(eln.getHospitalBreachSignatureId()) && eln.getHospitalBreachSignatureId().equals("FSS_sent")) {
				eln.setHospitalBreachSignatureId(null);
				eln.setHospitalBreachSignature(null);
			}
			if (!Utils.isEmpty(eln.getLnResultSignatureId()) && eln.getLnResultSignatureId().equals("FSS_sent")) {
				eln.setLnResultSignature(null);
				eln.setLnResultSignatureId(null);
			}
		}
		return data;
	}

	Listener getToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(final org.eclipse.swt.widgets.Event event) {
				final Shell shell = new Shell();
				// Reloads only when the fetch dialog ends with OK.
				final GetLnsDialog dialog = new GetLnsDialog(shell, "", "", "", true);
				dialog.create();
				if (dialog.open() == Window.OK) {
					getInstance().load();
				}
			}
		};
	}
	
	/**
	 *	Listener for errors ln list opening
	 */	
	public Listener errorsToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(final org.eclipse.swt.widgets.Event event) {
				// Switches to the error list part, clears its selected record so it shows
				// unfiltered, then refreshes that part's menu.
				final String filelnlpuregistererrtableId = ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filelnlpuregistererrtableId);
				ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.setCurrentLn(null);
				MenuManager.refresh(filelnlpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
			}
		};
	}

	/**
	 *	Sorter
	 */	
	public class TableViewerComparator extends ViewerComparator {
		@Override
		public int compare(final Viewer viewer, final Object o1, final Object o2) {
			// Applies to whichever column sortColumnIndex names. Cases 4, 5 and 9 rank null below
			// any value, case 8 treats a pair with a null date as equal, and cases 0 to 3, 6 and 7
			// call compareTo directly on the values.
			FcElnDataHistory ln1 = (FcElnDataHistory) o1;
			FcElnDataHistory ln2 = (FcElnDataHistory) o2;
			int rc = 0;
			switch (sortColumnIndex) {
			case 0:
				rc = ln1.getLnCode().compareTo(ln2.getLnCode());
				break;
				// date
			case 1:
				rc = ln1.getLnDate().compareTo(ln2.getLnDate());
				break;
				// FIO
			case 2:
				String tmp1 = ln1.getSurname() + " " + ln1.getName();
				if (ln1.getPatronimic() != null) {
					tmp1 = tmp1 + " " + ln1.getPatronimic();
				}
				String tmp2 = ln2.getSurname() + " " + ln2.getName();
				if (ln2.getPatronimic() != null) {
					tmp2 = tmp2 + " " + ln2.getPatronimic();
				}
				rc = tmp1.compareTo(tmp2);
				break;
				// SNILS
			case 3:
				rc = Utils.plainSnilsTOMasked(ln1.getSnils()).compareTo(Utils.plainSnilsTOMasked(ln2.getSnils()));
				break;
				// disability range start
			case 4:
				final Date obj1 =  ln1.getDisabilityRange().getStart();
				final Date obj2 =  ln2.getDisabilityRange().getStart();
				// With start dates (null, d), rc is -1; under DOWN it becomes 1, so records
				// without a start sort last in descending order.
				rc = obj1 == null ? (obj2 == null ? 0 : -1) : (obj2 == null ? 1 : obj1.compareTo(obj2));
				break;
				// doctor FIO
			case 5:
				// Uses the last period's treating doctor, or null when the record has no periods.
				final String doc1 = (ln1.getDisablilityPeriods().size() == 0) ? null : ln1.getDisablilityPeriods().get(ln1.getDisablilityPeriods().size() - 1).getTreatDoctor();
				final String doc2 = (ln2.getDisablilityPeriods().size() == 0) ? null : ln2.getDisablilityPeriods().get(ln2.getDisablilityPeriods().size() - 1).getTreatDoctor();
				if (doc1 == null) {
					rc = doc2 == null ? 0 : -1;
				} else if (doc2 == null) {
					rc = 1;
				} else {
					rc = doc1.compareTo(doc2);
				}
				break;
				
			// audState
			case 6:
				final DictLnStateLOV audStateLOV = new DictLnStateLOV();
				rc = audStateLOV.getNameByValue(ln1.getAudState()).compareTo(audStateLOV.getNameByValue(ln2.getAudState()));
				break;
				// lnState
			case 7:
				final DictLnStateLOV lnStateLOV = new DictLnStateLOV();
				rc = lnStateLOV.getNameByValue(ln1.getLnState()).compareTo(lnStateLOV.getNameByValue(ln2.getLnState()));
				break;
				// changed
			case 8:
				if (ln1.getAudDt2() != null && ln2.getAudDt2() != null) {
					rc = ln1.getAudDt2().compareTo(ln2.getAudDt2());					
				}
				break;
			case 9:
				final String job1 = ln1.getEmployer();
				final String job2 = ln2.getEmployer();
				if (job1 == null) {
					rc = job2 == null ? 0 : -1;
				} else if (job2 == null) {
					rc = 1;
				} else {
					rc = job1.compareTo(job2);
				}
				break;
			default:
				rc = 0;
				break;
			}
			// Applied after every case, so SWT.DOWN reverses any column: rc -1 becomes 1.
			if (sortDirection == SWT.DOWN) {
				rc = -rc;
			}
			return rc;
		}
	}
	/**
	 *	Listener for canceling Ln
	 */	
	Listener getCancelLnToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// Cancel needs at least one selected row; all selected records go to the dialog.
				if (view.viewer.getTable().getSelection().length != 0) {
					Shell shell = new Shell();
					
					List<FcElnDataHistory> data =  new ArrayList<FcElnDataHistory>();
					for (int i = 0; i < view.viewer.getTable().getSelection().length; i++) {
						data.add(((FcElnDataHistory)view.viewer.getTable().getSelection()[i].getData()));
					}
					// The warning text is chosen by comparing the preferences OGRN with the static
					// current row's OGRN, not with each selected record; refusing either
					// confirmation stops the cancel.
					if (Prefs.getLpuOGRN().equals(currentRow.getLpuOgrn())) {
						if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarning1)) {
							return;
						}
					} else {
						if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarning2)) {
							return;
						}
					}
					// With one record the dialog gets its code and SNILS; with several, both
					// fields show the few-values label.
					CancelLnDialog dialog = new CancelLnDialog(shell, Prefs.getLpuOGRN(), (data.size() == 1 ? data.get(0).getLnCode() : MessageBundle.fewvalueslabel), 
							(data.size() == 1 ? data.get(0).getSnils() : MessageBundle.fewvalueslabel), false, data);
					dialog.create();
					// The table reloads only when the cancel dialog ends with OK.
					if (dialog.open() == Window.OK) {
						getInstance().load();
					}
				} else {
					Logger.showError(MessageBundle.selectlnforcancelmessage);
				}
			}
		};
	}
}
