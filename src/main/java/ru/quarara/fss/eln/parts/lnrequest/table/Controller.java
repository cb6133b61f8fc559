/*
 * Loads FcLnRequest records through FcLnRequestDAO into the shared Model and feeds them to the
 * View's viewer through the nested content and label providers. TableViewerComparator re-sorts the
 * rows using the column and direction that header clicks store. One lazily created instance holds
 * the filter and sort state. The View and the current row sit in static fields so the static
 * handler factories (edit, delete, refresh, export) can reach them. Those handlers and load
 * dereference view, so setView must run first, and every toolbar dialog that closes with OK
 * triggers a reload.
 */
package ru.quarara.fss.eln.parts.lnrequest.table;

import static ru.quarara.fss.common.Logger.showError;
import static ru.quarara.fss.common.ProjectDefaults.DATETIME_FORMAT;
import static ru.quarara.fss.common.ProjectDefaults.DATE_FORMAT;
import static ru.quarara.fss.common.validators.Utils.plainSnilsTOMasked;
import static ru.quarara.fss.eln.E4LifeCycle.changeParts;
import static ru.quarara.fss.eln.E4LifeCycle.getEventBroker;
import static ru.quarara.fss.eln.E4LifeCycle.getPartService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcLnImagesDAO;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcLnImages;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.GetLnRequestDialog;
import ru.quarara.fss.eln.dialogs.GetLnRequestInfoDialog;
import ru.quarara.fss.eln.dialogs.SendLnDialog;
import ru.quarara.fss.eln.dialogs.ShowReqDialog;
import ru.quarara.fss.eln.dialogs.SynchCancelRequestDialog;
import ru.quarara.fss.eln.dialogs.SynchRequestDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.parts.lnrequest.table.View.COLUMN_CONFIG;
import ru.quarara.fss.eln.preferences.Prefs;

public class Controller {

	/**
	 * Created on the first getInstance call; there is no locking around that creation.
	 */
	private static Controller instance;

	/**
	 * Static so the static handler factories can reach the table; load, delete, edit, send and
	 * synch code all dereference it.
	 */
	private static View view;

	/**
	 * Last row picked by a single selection or a double click; delete sets it to null, and
	 * getCurrentRow then hands out a new empty FcLnRequest.
	 */
	private static FcLnRequest currentRow = new FcLnRequest();

	/**
	 * Passed to the DAO count and select calls; it starts with one sort, dateUpdate descending,
	 * and receives the total row count on each load.
	 */
	private final ResultSetFilterInfo filterInfo;
	
	/**
	 * Column index the comparator switches on; header clicks change it together with
	 * sortDirection.
	 */
	int sortColumnIndex = COLUMN_CONFIG.dateUpdate.ordinal();
	/**
	 * SWT.DOWN makes the comparator negate its result, so larger values come first.
	 */
	int sortDirection = SWT.DOWN;
	
	/**
	 * Created on the first getSorter call and reused after that.
	 */
	private TableViewerComparator sorter;

	private Controller() {
		this.filterInfo = new ResultSetFilterInfo();
		this.filterInfo.setSorts(new ArrayList<SortInfo>());

		this.filterInfo.getSorts().add(
				new SortInfo(COLUMN_CONFIG.dateUpdate.name(), SortDirection.DESC));
	}

	/**
	 * Returns the single Controller, creating it on the first call.
	 */
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}

		return instance;
	}

	/**
	 * The comparator is an inner class, so each comparison reads the current sortColumnIndex and
	 * sortDirection of this instance.
	 */
	TableViewerComparator getSorter() {
		if( sorter == null ) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	void setView(View view) {
		Controller.view = view;
	}

	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

	/**
	 * Never returns null: a null field yields a new, empty FcLnRequest.
	 */
	public static FcLnRequest getCurrentRow() {
		return currentRow == null ? new FcLnRequest() : currentRow;
	}

	public static void setCurrentRow(FcLnRequest currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * ContentProvider класс
	 */
	class FcLnRequestContentProvider implements IStructuredContentProvider {
		/**
		 * Accepts only a List input, taken to hold FcLnRequest objects; any other input, null
		 * included, gives an empty table.
		 */
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {
				@SuppressWarnings("unchecked")
				List<FcLnRequest> models = (List<FcLnRequest>) inputElement;
				return models.toArray();
			} else {
				return new Object[0];
			}
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * LableProvider класс
	 */
	class FcLnRequestLabelProvider extends LabelProvider implements
	ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Column 0 is the request id, 1 insert date, 2 full name, 3 masked SNILS, 4 policy number,
		 * 5 insurer name, 6 status label and 7 change date. A non-FcLnRequest element or an
		 * unknown column gives "".
		 */
		public String getColumnText(Object element, int columnIndex) {

			if (!(element instanceof FcLnRequest)) {
				return "";
			}
			FcLnRequest model = (FcLnRequest) element;

			switch (columnIndex) {
			case 0:
				return model.getRequestId().toString();
			case 1:
				String dateIssued = "";
				// A formatting failure is printed and the cell stays empty, so one bad date does
				// not stop the table from painting.
				try {
					dateIssued = DATE_FORMAT.format(model.getDateInsert());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dateIssued;
			case 2:
				// The patronimic is appended only when present; a null surname or name prints as
				// the text null through string concatenation.
				String fio = model.getSurname() + " " + model.getName();
				if (model.getPatronimic() != null) {
					fio += " " + model.getPatronimic();
				}
				return fio;
			case 3:
				return plainSnilsTOMasked(model.getSnils());
			case 4:
				return model.getPolisOmsNum();
			case 5:
				String insurer = "";
				if (model.getInsName() != null) {
					insurer = model.getInsName();
				}
				return insurer;
			case 6:
				String status = "";
				// Codes "1" to "4" become localized labels, for example "3" shows
				// cancelledreqlabel; any other non-null code is shown as stored, and null gives an
				// empty cell.
				if (model.getRequestStatus() != null) {
					status = model.getRequestStatus();
					if (status.equals("1")) {
						status = MessageBundle.createdreqlabel;
					} else if (status.equals("2")) {
						status = MessageBundle.createdreqelnlabel;
					}
					else if (status.equals("3")) {
						status = MessageBundle.cancelledreqlabel;
					}
					else if (status.equals("4")) {
						status = MessageBundle.errorlabel;
					}
				}
				return status;
			case 7:
				String dateChange = "";
				try {
					// Falls back to the insert date when there is no update date, so an unchanged
					// request still shows a date; with neither date the cell is empty.
					if (model.getDateUpdate() != null) {
						dateChange = DATE_FORMAT.format(model.getDateUpdate());
					} else if (model.getDateInsert() != null) {
						dateChange = DATE_FORMAT.format(model.getDateInsert());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dateChange;
			default:
				return "";
			}
		}
	}

	SelectionAdapter getSelectionAdapter(final TableColumn column,
			final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking the current sort column flips its direction, and clicking another
				// column starts it at SWT.DOWN. For example, column 3 down, then a click on 3
				// gives up, then a click on 5 gives column 5 down.
				if( sortColumnIndex == index ) {
					sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
				}
				else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}
				// Re-reads rows from the DAO and refreshes the view so the new order appears.
				load();
			}
		};
		return selectionAdapter;
	}

	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();
				// An empty or multiple selection, or a row without an id, leaves the previous
				// currentRow in place.
				if ((selection.size() != 1)
						|| (((FcLnRequest) selection.getFirstElement())
								.getId() == null)) {
					return;
				} else {
					Controller.setCurrentRow((FcLnRequest) selection
							.getFirstElement());
				}
			}
		};
	}

	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event
						.getSelection();

				if ((selection.size() != 1)
						|| (((FcLnRequest) selection.getFirstElement())
								.getId() == null)) {
					return;
				} else {
					Controller.setCurrentRow((FcLnRequest) selection
							.getFirstElement());
					if (currentRow != null) {
						BundleContext ctx = Activator.getContext();
						ServiceReference<EventAdmin> ref = ctx
								.getServiceReference(EventAdmin.class);
						EventAdmin eventAdmin = ctx
								.getService(ref);
						Map<String, Object> properties = new HashMap<String, Object>();
						// The topic is the view's class name lowercased, with dots turned into
						// underscores, plus "/editEvent". For a View in this package it is
						// ru_quarara_fss_eln_parts_lnrequest_table_view/editEvent.
						// EventAdmin.sendEvent delivers synchronously, so matching handlers run
						// before this method returns.
						Event eventEdit = new Event(view.getClass().getName()
								.toLowerCase().replace('.', '_')
								+ "/editEvent", properties);
						eventAdmin.sendEvent(eventEdit);
					}
				}
			}
		};
	}

	/**
	 * Switches to the card part, then hands currentRow to the card Controller before its
	 * bindValues, so the card binds to that row. Afterwards it refreshes the menu for the card's
	 * "_Open" id.
	 */
	public static EventHandler editEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(Event event) {
				String fcelndatahistoryCard = ru.quarara.fss.eln.parts.lnrequest.card.View.class
						.getName();

				FcLnRequest currentRow = Controller.getCurrentRow();
				// The table's selection count is checked too, so with nothing selected
				// errornocurrentln is shown and no part changes.
				if (currentRow == null
						|| view.viewer.getTable().getSelectionCount() == 0) {
					showError(MessageBundle.errornocurrentln);

				} else {
					changeParts(getPartService(), fcelndatahistoryCard);

					ru.quarara.fss.eln.parts.lnrequest.card.Controller
							.setCurrentRow(currentRow);

					ru.quarara.fss.eln.parts.lnrequest.card.Controller
							.bindValues();

					MenuManager.refresh(fcelndatahistoryCard + "_Open",
							eventBroker);
				}
			}
		};
	}

	/**
	 * Deletes the selected requests after a yes/no prompt whose message is the single-row form for
	 * one row and the plural form otherwise.
	 */
	public static EventHandler deleteEvent(IEventBroker eventBroker) {
		return new EventHandler() {

			@Override
			public void handleEvent(Event event) {

				Shell shell = new Shell();
				MessageBox alertMessageBox = new MessageBox(
						shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
				alertMessageBox.setText(MessageBundle.messagelabel);
				TableItem[] selection;
				List<FcLnRequest> fedhData = new ArrayList<FcLnRequest>();
				selection = view.viewer.getTable().getSelection();
				// Items with null data are skipped, so a selection without data ends in
				// errornocurrentreq and no prompt appears.
				for (TableItem item : selection) {
					if (item.getData() != null) {
						fedhData.add((FcLnRequest) item.getData());
					}
				}

				if (fedhData.size() == 0) {
					showError(MessageBundle.errornocurrentreq);
				} else {
					if (fedhData.size() == 1) {
						alertMessageBox
						.setMessage(MessageBundle.messageconfirmdelete
								+ "?");
					} else {
						alertMessageBox
						.setMessage(MessageBundle.messageconfirmlogdelete);
					}
					int buttonId = alertMessageBox.open();

					switch (buttonId) {
					case SWT.NO:
						break;
					case SWT.YES:
						FcLnRequestDAO dao = new FcLnRequestDAO();
						FcLnImagesDAO daoIm = new FcLnImagesDAO();
						for (int i = 0; i < fedhData.size(); i++) {
							// Requests in status "1" or "4" may not be deleted
							if (!(fedhData.get(i).getRequestStatus().equals("1") || fedhData.get(i).getRequestStatus().equals("4"))) {
								// Images linked to the request id string are deleted before the
								// request row itself.
								if (daoIm.findByLnRequest(fedhData
										.get(i).getRequestId()
										.toString()).size() > 0) {
									List<FcLnImages> list = daoIm
											.findByLnRequest(fedhData.get(i)
													.getRequestId()
													.toString());
									for (int j = 0; j < list
											.size(); j++) {
										daoIm.delete(list.get(j));
									}
								}
								// A row without a database id is not passed to the DAO, though its
								// images are still removed.
								if (fedhData.get(i).getId() != null) {
									dao.delete(fedhData
											.get(i));
								}

							} else {
								// Shown once per blocked row, while the other selected rows are
								// still deleted in the same pass.
								showError(MessageBundle.errordeletereq);
							}
						}
						// Cleared because the current row may point at a deleted record, then the
						// table reloads.
						currentRow = null;
						getInstance().load();
						break;
					}
				}
			}
		};
	}

	/**
	 * Reloads the table from the database on each event.
	 */
	public static EventHandler refreshEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(Event event) {
				getInstance().load();
			}
		};
	}

	/**
	 * Counts first, storing the total in filterInfo, then selects with the same filter. The
	 * selected rows replace the list in the shared Model, and that list becomes the viewer input
	 * before the view refreshes. Export reads this same list, so it reflects the last load.
	 */
	public void load() {
		FcLnRequestDAO dao = new FcLnRequestDAO();

		this.filterInfo.setTotalCount(dao.count(filterInfo));

		Model.setFcLnRequest(dao.select(filterInfo));

		view.viewer.setInput(Model.getFcLnRequest());
		view.refresh();
	}

	/**
	 * Writes the rows from the last load into a one-sheet XLSX workbook and asks where to save it.
	 * The export adds an LN code column that the table lacks. Its change date uses DATETIME_FORMAT
	 * and does not fall back to the insert date.
	 */
	public static EventHandler exportEvent(IEventBroker eventBroker) {

		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {

				try (XSSFWorkbook workbook = new XSSFWorkbook()) {
					XSSFSheet sheet = workbook
							.createSheet(MessageBundle.fcelnrequestlistname);
					// i and j start at -1 and are pre-incremented, so the header fills row 0,
					// columns 0 to 8, data starts at row 1, and j goes back to -1 for each row.
					int i = -1;
					int j = -1;
					Row header = sheet.createRow(++i);

					Cell header00 = header.createCell(++j);
					header00.setCellValue(MessageBundle.reqNumLabel);

					Cell header0 = header.createCell(++j);
					header0.setCellValue(MessageBundle.lncodelabel);

					Cell header1 = header.createCell(++j);
					header1.setCellValue(MessageBundle.loadreqlabel);

					Cell header2 = header.createCell(++j);
					header2.setCellValue(MessageBundle.treatfiolabel);

					Cell header3 = header.createCell(++j);
					header3.setCellValue(MessageBundle.snilslabel);

					Cell header4 = header.createCell(++j);
					header4.setCellValue(MessageBundle.polisomsnumlabel);

					Cell header5 = header.createCell(++j);
					header5.setCellValue(MessageBundle.insurerlabel);

					Cell header6 = header.createCell(++j);
					header6.setCellValue(MessageBundle.audstatelabel);

					Cell header7 = header.createCell(++j);
					header7.setCellValue(MessageBundle.changedtlabel);

					for (FcLnRequest data : Model
							.getFcLnRequest()) {
						Row row = sheet.createRow(++i);

						j = -1;
						Cell cell00 = row.createCell(++j);
						// The request id is stored as a numeric cell through intValue, while the
						// table shows it as text.
						cell00.setCellValue(data.getRequestId().intValue());

						Cell cell0 = row.createCell(++j);
						cell0.setCellValue(data.getLnCode());

						Cell cell1 = row.createCell(++j);

						String lnDate = "";
						lnDate = DATE_FORMAT.format(data.getDateInsert());

						cell1.setCellValue(lnDate);

						Cell cell2 = row.createCell(++j);
						String tmp = data.getSurname() + " " + data.getName();
						if (data.getPatronimic() != null) {
							tmp += " " + data.getPatronimic();
						}
						cell2.setCellValue(tmp);

						Cell cell3 = row.createCell(++j);
						cell3.setCellValue(plainSnilsTOMasked(data
								.getSnils()));

						Cell cell4 = row.createCell(++j);
						String polis = "";
						if (data.getPolisOmsNum() != null) {
							polis = data.getPolisOmsNum();
						}
						cell4.setCellValue(polis);

						Cell cell5 = row.createCell(++j);
						String empl = "";
						if (data.getInsName() != null) {
							empl = data.getInsName();
						}
						cell5.setCellValue(empl);

						Cell cell6 = row.createCell(++j);
						String status = "";
						if (data.getRequestStatus() != null) {
							status = data.getRequestStatus();
							if (status.equals("1")) {
								status = MessageBundle.createdreqlabel;
							} else if (status.equals("2")) {
								status = MessageBundle.createdreqelnlabel;
							}
							else if (status.equals("3")) {
								status = MessageBundle.cancelledreqlabel;
							}
								else if (status.equals("4")) {
								status = MessageBundle.errorlabel;
								}
						}
						cell6.setCellValue(status);
						Cell cell7 = row.createCell(++j);

						String changeDate = "";
						// The last cell is always created but gets a value only when an update
						// date exists, so it stays blank otherwise.
						if (data.getDateUpdate() != null) {
							changeDate = DATETIME_FORMAT.format(data
									.getDateUpdate());
							cell7.setCellValue(changeDate);
						}
					}

					// The file dialog opens only after the whole workbook is built. Cancelling
					// returns null and nothing is written, and try-with-resources closes the
					// workbook either way.
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] { MessageBundle.excelfiles });
					dialog.setFilterExtensions(new String[] { "*.xlsx" });
					dialog.setFileName(MessageBundle.fcelnrequestfilename);
					String filename = dialog.open();
					if (filename != null) {
						try (FileOutputStream outputStream = new FileOutputStream(filename)) {
							workbook.write(outputStream);
						}
					}

				} catch (FileNotFoundException e) {
					// FileNotFoundException is caught ahead of its superclass IOException, as Java
					// requires; both paths print the trace and show the exception text.
					e.printStackTrace();
					showError(e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					showError(e.toString());
				}

			}
		};
	}

	Listener sendToolItemListener() {
		return new Listener() {
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				sendLn();
			}
		};
	}

	/**
	 * An empty selection, or one over 30 rows, shows an error and stops. Otherwise each item's
	 * data is cast to FcElnDataHistory and passed through clearSignatureBeforeSent into
	 * SendLnDialog, and the table reloads on OK.
	 */
	public void sendLn() {
		TableItem[] selection = view.viewer.getTable().getSelection();

		if (selection.length == 0) {
			showError(MessageBundle.selectlnforsendingmessage);
			return;
		}

		if (selection.length > 30) {
			showError(MessageBundle.selectLnForSendingError);
			return;
		}

		List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();

		for (int i = 0; i < selection.length; i++) {
			data.add((FcElnDataHistory) selection[i].getData());
		}
		SendLnDialog dialog = new SendLnDialog(new Shell());
		
		dialog.setData(clearSignatureBeforeSent(data));
		dialog.create();
		if (dialog.open() == Window.OK) {
			getInstance().load();
		}

	}
	
		/**
		 * Changes the given objects in place and returns the same list. A signature id equal to
		 * "FSS_sent" is cleared to null together with its signature. This is checked for each
		 * period's doctor and VK chairman fields, then for each ELN's hospital breach and result
		 * fields. For example, a period with doctor id "FSS_sent" and chairman id "abc" loses only
		 * the doctor signature.
		 */
		public static List<FcElnDataHistory> clearSignatureBeforeSent(List<FcElnDataHistory> data) {
		
		  for (FcElnDataHistory eln : data) 
		  {
			  //clear all sign
			  for (FcElnPeriods period : eln.getDisablilityPeriods()) {
				  if (!Utils.isEmpty(period.getTreatDoctorSignatureId()) &&
						  period.getTreatDoctorSignatureId().equals("FSS_sent")) {
					  period.setTreatDoctorSignatureId(null);
					  period.setTreatDoctorSignature(null);
				  }
				  
				  if (!Utils.isEmpty(period.getTreatChairmanVkSignatureId())
						  && period.getTreatChairmanVkSignatureId().equals("FSS_sent")) {
					  period.setTreatChairmanVkSignatureId(null);
					  period.setTreatChairmanVkSignature(null);
				  }
			  }
			  
			  if (!Utils.isEmpty(eln.getHospitalBreachSignatureId())
					  && eln.getHospitalBreachSignatureId().equals("FSS_sent")) {
				  eln.setHospitalBreachSignatureId(null);
				  eln.setHospitalBreachSignature(null);
			  }
			  
			  if (!Utils.isEmpty(eln.getLnResultSignatureId())
					  && eln.getLnResultSignatureId().equals("FSS_sent")) {
				  eln.setLnResultSignature(null);
				  eln.setLnResultSignatureId(null);
			  }
		  }
		  
		  return data;
		 
		
	}

	/**
	 * Opens GetLnRequestDialog with the LPU OGRN from preferences and reloads the table after OK.
	 */
	Listener getToolItemListener() {
		return new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				FcLnRequestDAO dao = new FcLnRequestDAO();
				Shell shell = new Shell();
				GetLnRequestDialog dialog = new GetLnRequestDialog(shell,
						Prefs.getLpuOGRN(), true);
				dialog.create();
				if (dialog.open() == Window.OK) {
					getInstance().load();
				}

			}

		};
	}

	/**
	 * Same pattern with GetLnRequestCardDialog, passing null and true after the OGRN.
	 */
	Listener getCodeToolItemListener() {
		return new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell,Prefs.getLpuOGRN(),
						null,
						true);

				dialog.create();

				if (dialog.open() == Window.OK) {
					getInstance().load();
				}

			}

		};
	}

	/**
	 * Same pattern with GetLnRequestInfoDialog, passing false after the OGRN.
	 */
	Listener getToolItemInfoListener() {
		return new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				FcLnRequestDAO dao = new FcLnRequestDAO();
				Shell shell = new Shell();
				GetLnRequestInfoDialog dialog = new GetLnRequestInfoDialog(shell,
						Prefs.getLpuOGRN(), false);
				dialog.create();
				if (dialog.open() == Window.OK) {
					getInstance().load();
				}

			}

		};
	}

	Listener getToolItemViewListener() {
		return new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				showDataReq();
			}

		};
	}


	Listener synchToolItemViewListener() {
		return new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// Only the first selected item is used even when several are selected. Only status
				// "4" may be synchronized; other statuses get selectreqforsynchlmessageerr.
				if (view.viewer.getTable().getSelection().length != 0) {
					List<FcLnRequest> data = new ArrayList<FcLnRequest>();
					data.add((FcLnRequest) view.viewer.getTable()
							.getSelection()[0].getData());
					if (data.get(0).getRequestStatus().equals("4")) {
						// A non-empty LN code leads to SynchRequestDialog, and a null or empty one
						// to SynchCancelRequestDialog; both reload after OK.
						if (data.get(0).getLnCode() != null && !data.get(0).getLnCode().equals("")){
							Shell shell = new Shell();
							SynchRequestDialog dialog = new SynchRequestDialog(shell,
									Prefs.getLpuOGRN(), false, data);

							dialog.create();

							if (dialog.open() == Window.OK) {
								getInstance().load();
							}
						}
						else {
							Shell shell = new Shell();
							SynchCancelRequestDialog dialog = new SynchCancelRequestDialog(shell,
									Prefs.getLpuOGRN(), false, data);

							dialog.create();

							if (dialog.open() == Window.OK) {
								getInstance().load();
							}
						}


					} else {
						showError(MessageBundle.selectreqforsynchlmessageerr);
					}

				} else {
					showError(MessageBundle.selectreqforsynchlmessage);
				}
			}

		};
	}

	/**
	 * Opens ShowReqDialog without passing any data and reloads the table after OK.
	 */
	public static void showDataReq() {
		Shell shell = new Shell();
		ShowReqDialog dialog = new ShowReqDialog(shell);

		dialog.create();

		if (dialog.open() == Window.OK) {
			getInstance().load();
		}

	}
	/**
	 * Reads the file as text with the platform default charset, joins lines with "\n", trims the
	 * whole result and encodes it back with the same charset. Line endings thus become "\n" and
	 * outer whitespace is dropped: "a\r\nb\r\n" becomes "a\nb", 3 bytes, and an empty file gives a
	 * zero-length array. A read error is rethrown as a new IOException carrying its message, and
	 * the reader is closed in finally.
	 */
	public static byte[] convertFileContentToBlob(String filePath)
			throws IOException {

		byte fileContent[]=null;
		StringBuffer fileContentStr = new StringBuffer("");

		BufferedReader reader = null;

		try {

			reader = new BufferedReader(new FileReader(filePath));
			String line = null;

			while ((line = reader.readLine()) != null) {
				fileContentStr.append(line).append("\n");
			}
			fileContent = fileContentStr.toString().trim().getBytes();
		} catch (IOException e) {
			throw new IOException("Unable to convert file to byte array. "
					+ e.getMessage());
		} finally {
			if (reader != null) {
				reader.close();
			}
		}

		return fileContent;
	}

	/**
	 * Switches to the filelnlpuregistererr table part, sets that view's current LN to null, then
	 * refreshes the menu for its "_Open" id.
	 */
	public Listener errorsToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				String filelnlpuregistererrtableId = ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class.getName();
				changeParts(getPartService(), filelnlpuregistererrtableId);
				ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.setCurrentLn(null);
				MenuManager.refresh(filelnlpuregistererrtableId + "_Open", getEventBroker());
			}
		};
	}

	/**
	 * Orders rows by the column in sortColumnIndex and then negates the result for SWT.DOWN.
	 * Columns 0, 1 and 7 treat a null on either side as equal. Column 6 does the same for a null
	 * or empty status and compares raw codes, not labels. Example: ids 5 and 9 compare negative,
	 * negated under SWT.DOWN to positive, so 9 sorts above 5.
	 */
	public class TableViewerComparator extends ViewerComparator {
		  @Override
		  public int compare(Viewer viewer, Object o1, Object o2) {
			  
			  FcLnRequest ln1 = (FcLnRequest)o1;
			  FcLnRequest ln2 = (FcLnRequest)o2;
	
			  int rc = 0;
			  
			  switch (sortColumnIndex) {
				case 0:
					if (ln1.getRequestId() == null || ln2.getRequestId() == null)
						rc = 0;
					else 
						rc = ln1.getRequestId().compareTo(ln2.getRequestId());
					break;
				case 1:
					if (ln1.getDateInsert() == null || ln2.getDateInsert() == null)
						rc = 0;
					else 
						rc = ln1.getDateInsert().compareTo(ln2.getDateInsert());
					break;
				case 2:
					// Builds the same name text as label column 2, so the sort order matches what
					// is displayed.
					String tmp1 = ln1.getSurname() + " " + ln1.getName();
					if (ln1.getPatronimic() != null) {
						tmp1 += " " + ln1.getPatronimic();
					}
					String tmp2 = ln2.getSurname() + " " + ln2.getName();
					if (ln2.getPatronimic() != null) {
						tmp2 += " " + ln2.getPatronimic();
					}
					rc = tmp1.compareTo(tmp2);
					break;
				case 3:
					// Compares the masked SNILS text, the same form that column 3 shows.
					rc = plainSnilsTOMasked(ln1.getSnils()).compareTo(plainSnilsTOMasked(ln2.getSnils()));
					break;
				case 4:
					// A missing policy number is compared as an empty string.
					rc = (ln1.getPolisOmsNum() == null ? "" : ln1.getPolisOmsNum()).compareTo(ln2.getPolisOmsNum() == null ? "" : ln2.getPolisOmsNum());
					break;
				case 5:
					// A null or empty name is placed before any non-empty name, and two such
					// names compare as equal.
					if ((ln1.getInsName() == null || ln1.getInsName().equals(""))
							|| (ln2.getInsName() == null || ln2.getInsName().equals("")))
							rc = (ln2.getInsName() == null || ln2.getInsName().equals("")) ? ((ln1.getInsName() == null || ln1.getInsName().equals("")) ? 0 : 1) : -1;
						else 
							rc = ln1.getInsName().compareTo(ln2.getInsName());
					break;
				case 6:
					if ((ln1.getRequestStatus() == null || ln1.getRequestStatus().equals(""))
					|| (ln2.getRequestStatus() == null || ln2.getRequestStatus().equals("")))
						rc = 0;
					else 
						rc = ln1.getRequestStatus().compareTo(ln2.getRequestStatus());

					break;
				case 7:
					if (ln1.getDateUpdate() == null || ln2.getDateUpdate() == null)
						rc = 0;
					else 
						rc = ln1.getDateUpdate().compareTo(ln2.getDateUpdate());
					break;
				default:
					rc = 0;
			  }
			  // If descending order, flip the direction
			  if (sortDirection == SWT.DOWN) {
				  rc = -rc;
			  }
			  return rc;
		  }
	}

}
