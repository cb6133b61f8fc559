/*
 * Drives the check-journal table. It loads rows through a DAO into a shared model list and the
 * viewer, turns them into column text, sorts and filters them on the client, and reacts to
 * selection, double-click, toolbar and OSGi events. The view and the current row are static, so
 * the static event handlers and the singleton instance see the same values. Selection and
 * double-click set the current row, and the edit, result, pay-check and delete handlers read it.
 * Export builds an xlsx workbook with one row per check, talon or child, and printing hands the
 * displayed rows to a report template. Sending a check runs three registry checks before its
 * dialog opens, and the dialogs reload the table when they close with code 0.
 */
package ru.quarara.fss.ers.parts.fcerscheckjournal.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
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
import org.eclipse.jface.viewers.ViewerFilter;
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
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckJournalDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournalList;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.GetCheckDialog;
import ru.quarara.fss.ers.dialogs.GetResultDialog;
import ru.quarara.fss.ers.dialogs.SendCheckDialog;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

/**
 * Single shared controller reached through getInstance. Its constructor fixes the server-side
 * order to change date descending, while the client-side sort starts on column 8 descending.
 */
public class Controller {

	/**
	 * Created by the first getInstance call and then reused by every static handler that calls
	 * load.
	 */
	private static Controller instance;

	private static String location = Controller.class.getName();

	/**
	 * Static, so the static event handlers can reach the table. setView must run before load,
	 * print, export or sendCheck, since each of them dereferences it.
	 */
	private static View view;
	/**
	 * Row the user last picked. It starts as an empty object and becomes null after
	 * cleanCurrentRow; getCurrentRow then hands out a fresh empty row instead.
	 */
	private static FcErsCheckJournal currentRow = new FcErsCheckJournal();

	private TableViewerComparator sorter;

	/**
	 * Column index the comparator sorts by; 8 is the contract-date column in both the label
	 * provider and the comparator.
	 */
	int sortColumnIndex = 8;
	/**
	 * SWT.DOWN makes the comparator negate its result, so the default shows the newest contract
	 * date first.
	 */
	int sortDirection = SWT.DOWN;

	/**
	 * Passed to the DAO on every load. It carries the sort list and receives the total count.
	 */
	private final ResultSetFilterInfo filterInfo;

	private Controller() {
		super();
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());

		// Server-side order by change date, newest first. A header click sorts on the client and
		// does not touch this list.
		filterInfo.getSorts().add(new SortInfo("fch.changeDt", SortDirection.DESC));
	}

	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * Creates the comparator once. As an inner class it reads this controller's sort fields, so
	 * the same instance follows later header clicks.
	 */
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

	/**
	 * Never returns null. After cleanCurrentRow it returns a new row whose id is null, and the
	 * edit and delete handlers treat that as no selection.
	 */
	public static FcErsCheckJournal getCurrentRow() {

		if (currentRow == null)
			return new FcErsCheckJournal();
		else
			return currentRow;
	}

	public static void setCurrentRow(FcErsCheckJournal currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Called after a delete, so the removed check stops being current and later reads get an empty
	 * row.
	 */
	public static void cleanCurrentRow() {
		currentRow = null;
	}

	// Содержимое таблицы
	class FcErsCheckJournalContentProvider implements IStructuredContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {

			// Only a List input, as set by load, produces rows; any other input gives an empty
			// table.
			if (inputElement instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<FcErsCheckJournal> models = (List<FcErsCheckJournal>) inputElement;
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

	// Работаем с конкретной строкой таблицы
	class FcErsCheckJournalLabelProvider extends LabelProvider implements ITableLabelProvider {

		@Override
		public Image getColumnImage(Object element, int columnIndex) {

			if (!(element instanceof FcErsCheckJournal))
				return null;

			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			// The column order here must match the comparator's switch and the header order used
			// by print and export. Indices outside 0 to 9 give an empty string.
			if (!(element instanceof FcErsCheckJournal))
				return "";
			FcErsCheckJournal model = (FcErsCheckJournal) element;

			switch (columnIndex) {

			case 0:
				return String.valueOf(model.getAccountNum());
			case 1:
				String ckechDt = "";
				// Any exception from formatting is printed and leaves only this cell empty, so the
				// rest of the row still renders.
				try {
					ckechDt = ProjectDefaults.DATE_FORMAT.format(model.getCkechDt());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return ckechDt;
			case 2:
				// A null state shows as empty. Otherwise a fresh state list is built and getLov is
				// called on it before the name for the state code is looked up, for every row each
				// time it is drawn.
				if (model.getIdCheckState() == null)
					return "";
				DictCheckStateLOV lov = new DictCheckStateLOV();
				lov.getLov();
				return lov.getNameByValue(model.getIdCheckState().toString());
			case 3:
				return String.valueOf(model.getNum());
			case 4:
				String dtCreate = "";
				try {
					dtCreate = ProjectDefaults.DATE_FORMAT.format(model.getDtCreate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dtCreate;
			case 5:
				return String.valueOf(model.getFinalPrice());
			case 6:
				return String.valueOf(model.getFinalPriceFss());
			case 7:
				return String.valueOf(model.getNumContract());
			case 8:
				String dtContract = "";
				try {
					dtContract = ProjectDefaults.DATE_FORMAT.format(model.getDtContract());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dtContract;
			case 9:
				String dtChange = "";
				try {
					dtChange = ProjectDefaults.DATE_FORMAT.format(model.getChangeDt());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dtChange;
			}
			return "";
		}

	}

	ISelectionChangedListener getListener() {
		ISelectionChangedListener listener = new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// Only a single-row selection updates the current row and the two toolbar items.
				// An empty or multi-row selection keeps the previous current row and button
				// states.
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1) {
					setCurrentRow((FcErsCheckJournal) selection.getFirstElement());

					// The pay-check button needs a request id; a null or empty id disables it.
					if (currentRow.getRequestIdCheck() != null && !currentRow.getRequestIdCheck().equals("")) {
						View.getDataPayCheckToolItem.setEnabled(true);
					} else {
						View.getDataPayCheckToolItem.setEnabled(false);
					}

					// Получение результата доступно для статусов 60, 70, 80
					if (currentRow.getIdCheckState() != null && (currentRow.getIdCheckState() == 60
							|| currentRow.getIdCheckState() == 70 || currentRow.getIdCheckState() == 80)) {
						View.getResultToolItem.setEnabled(true);
					} else {
						View.getResultToolItem.setEnabled(false);
					}
				}
			}
		};
		return listener;
	}

	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking the column already sorted flips the direction; clicking another column
				// switches to it and starts descending. Example: sorted on 8 down, a click on 3
				// gives 3 down, and a second click on 3 gives 3 up.
				if (sortColumnIndex == index) {
					sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
				} else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}
				// Reloads so the rows appear again under the new column and direction, which the
				// comparator reads when it runs.
				load();
			}
		};
		return selectionAdapter;
	}

	public void load() {
		FcErsCheckJournalDAO dao = new FcErsCheckJournalDAO();
		// The total count is stored into filterInfo first, using the same filter as the row query.
		filterInfo.setTotalCount(dao.selectCount(filterInfo));
		// When the DAO returns null, the model and the viewer keep their earlier rows, and refresh
		// still runs. Otherwise the fetched list becomes both the shared model list and the viewer
		// input.
		if (dao.select(filterInfo) != null) {
			Model.setFcErsCheckJournal(dao.select(filterInfo));
			view.viewer.setInput(Model.getFcErsCheckJournal());
		}
		view.refresh();
	}

	IDoubleClickListener getDoubleClickListener() {
		IDoubleClickListener l = new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();

				// Rows without an id are ignored. A valid row becomes current before the event is
				// sent, because the edit handler reads the current row and not the event.
				if (selection.size() == 1 && ((FcErsCheckJournal) selection.getFirstElement()).getId() != null) {
					setCurrentRow((FcErsCheckJournal) selection.getFirstElement());
					// call edit

					if (currentRow != null) {
						BundleContext ctx = Activator.getContext();
						ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
						EventAdmin eventAdmin = ctx.getService(ref);
						Map<String, Object> properties = new HashMap<String, Object>();
						// The topic is the view's class name, lowercased with dots turned into
						// underscores, plus /editEvent. For example, a class a.b.View gives
						// a_b_view/editEvent.
						org.osgi.service.event.Event eventEdit = new org.osgi.service.event.Event(
								view.getClass().getName().toLowerCase().replace('.', '_') + "/editEvent", properties);
						// EventAdmin.sendEvent delivers synchronously, so the handlers have
						// already run when this call returns.
						eventAdmin.sendEvent(eventEdit);
					}
				}
			}
		};
		return l;
	}

	public static EventHandler editEvent(final IEventBroker eventBroker) {
		EventHandler editEventHandler = new EventHandler() {

			// Собитие выбрали строку реестробора и надо открыть карточку
			// выбранной строки

			@Override
			public void handleEvent(org.osgi.service.event.Event event) {
				// Part id of the check card, used both to switch parts and as the prefix of the
				// menu id.
				String fcerscheckjournalCard = ru.quarara.fss.ers.parts.fcerscheckjournal.card.View.class.getName();
				FcErsCheckJournal currentRow = getCurrentRow();
				// getCurrentRow is never null, so this id test is what rejects an empty or cleared
				// row.
				if (currentRow != null && currentRow.getId() != null) {

					// The card part is shown first. Its controller then gets the row, enables its
					// fields, focuses the account number and binds the values, and last the menu
					// is refreshed under the card id followed by _Open.
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcerscheckjournalCard);
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setCurrentRow(currentRow);
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setAllFieldsEnabled();
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.setFocusCheckAccountNum();
					ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller.bindValues();
					MenuManager.refresh(fcerscheckjournalCard + "_" + "Open", eventBroker);
				} else {
					Logger.showError(MessageBundle.errornocurrentcheck);
				}
			}
		};
		return editEventHandler;
	}

	public static EventHandler refreshEvent(final IEventBroker eventBroker) {
		EventHandler refreshEventHandler = new EventHandler() {

			@Override
			public void handleEvent(org.osgi.service.event.Event event) {
				// Reloads through the singleton, so it uses the same filter and the same static
				// view as the table.
				Controller.getInstance().load();
			}
		};
		return refreshEventHandler;
	}

	public static EventHandler printEvent(final IEventBroker eventBroker) {
		EventHandler printEventHandler = new EventHandler() {

			@Override
			public void handleEvent(org.osgi.service.event.Event event) {

				// Collects the table items in their on-screen order. The printout therefore
				// follows the current sort, and rows hidden by the filter are left out.
				List<FcErsCheckJournal> listJ = new ArrayList<FcErsCheckJournal>();

				for (TableItem dataTable : view.viewer.getTable().getItems()) {
					FcErsCheckJournal data = (FcErsCheckJournal) dataTable.getData();
					listJ.add(data);
				}

				FcErsCheckJournalList list = new FcErsCheckJournalList();

				list.setFcErsCheckJournal(listJ.toArray(new FcErsCheckJournal[listJ.size()]));

				// Nine titles for table columns 0 to 8; there is no title for the change-date
				// column 9.
				String[] titles = { MessageBundle.checkjournalaccountnumlabel,
						MessageBundle.checkjournalckechdtlabel, MessageBundle.checkjournalidcheckstatelabel,
						MessageBundle.checkjournalnumlabel, MessageBundle.checkjournaldtcreatelabel,
						MessageBundle.checkjournalfinalpricelabel, MessageBundle.checkjournalfinalpricefsslabel,
						MessageBundle.checkjournalnumcontractlabel, MessageBundle.checkjournaldtcontractlabel };

				String templateName = "fcerscheckjournal";
				Printer.print(list, titles, templateName, FcErsCheckJournalList.class);
			}
		};
		return printEventHandler;
	}

	public static EventHandler exportEvent(final IEventBroker eventBroker) {
		EventHandler exportEventHandler = new EventHandler() {

			@Override
			public void handleEvent(org.osgi.service.event.Event event) {

				// All rows are built before the save dialog opens. Try-with-resources closes the
				// workbook whether it was written, cancelled or failed.
				try (XSSFWorkbook workbook = new XSSFWorkbook()) {
					XSSFSheet sheet = workbook.createSheet(MessageBundle.fcerscheckjournallistname);

					// i holds the last used row index and is pre-incremented, so the header is row
					// 0 and data starts at row 1. j works the same way for the columns within a
					// row.
					int i = -1;
					Row row = sheet.createRow(++i);

					int j = -1;
					// There are twenty header cells, indices 0 to 19. They hold nine check
					// columns, then the talon number and ersNum, then four recipient fields, then
					// five child fields, and every data row fills them in this order.
					Cell cell0 = row.createCell(++j);
					cell0.setCellValue(MessageBundle.checkjournalaccountnumlabel);

					Cell cell1 = row.createCell(++j);
					cell1.setCellValue(MessageBundle.checkjournalckechdtlabel);

					Cell cell2 = row.createCell(++j);
					cell2.setCellValue(MessageBundle.checkjournalidcheckstatelabel);

					Cell cell3 = row.createCell(++j);
					cell3.setCellValue(MessageBundle.checkjournalnumlabel);

					Cell cell4 = row.createCell(++j);
					cell4.setCellValue(MessageBundle.checkjournaldtcreatelabel);

					Cell cell5 = row.createCell(++j);
					cell5.setCellValue(MessageBundle.checkjournalfinalpricelabel);

					Cell cell51 = row.createCell(++j);
					cell51.setCellValue(MessageBundle.checkjournalfinalpricefsslabel);

					Cell cell6 = row.createCell(++j);
					cell6.setCellValue(MessageBundle.checkjournalnumcontractlabel);

					Cell cell7 = row.createCell(++j);
					cell7.setCellValue(MessageBundle.checkjournaldtcontractlabel);

					Cell cell9 = row.createCell(++j);
					cell9.setCellValue(MessageBundle.talonnumber);

					Cell cell91 = row.createCell(++j);
					cell91.setCellValue(MessageBundle.ersnumber);

					Cell cell10 = row.createCell(++j);
					cell10.setCellValue(MessageBundle.recipientfio);

					Cell cell11 = row.createCell(++j);
					cell11.setCellValue(MessageBundle.tooltipreason1);

					Cell cell12 = row.createCell(++j);
					cell12.setCellValue(MessageBundle.tooltipreason2);

					Cell cell13 = row.createCell(++j);
					cell13.setCellValue(MessageBundle.tooltipreason3);

					Cell cell14 = row.createCell(++j);
					cell14.setCellValue(MessageBundle.tooltipmale);

					Cell cell15 = row.createCell(++j);
					cell15.setCellValue(MessageBundle.tooltipbirthday);

					Cell cell16 = row.createCell(++j);
					cell16.setCellValue(MessageBundle.tooltipfemale);

					Cell cell17 = row.createCell(++j);
					cell17.setCellValue(MessageBundle.tooltipbozFlag);

					Cell cell18 = row.createCell(++j);
					cell18.setCellValue(MessageBundle.tooltipemplFlagYes);

					JournalJoinDAO daoJ = new JournalJoinDAO();
					FcErsReestrDAO daoR = new FcErsReestrDAO();

					// Walks the table's displayed items, so the export holds only the filtered
					// rows, in on-screen order.
					for (TableItem dataTable : view.viewer.getTable().getItems()) {
						FcErsCheckJournal data = (FcErsCheckJournal) dataTable.getData();

						// The registry is found by the check id, and its talons by the registry
						// id. With no talons, the check gets one row with its nine columns only.
						FcErsReestr reestr = daoR.findByIdCheck(data.getId());
						List<JournalJoin> talonList = new ArrayList<JournalJoin>();
						if (daoJ.selectByReestrId(reestr.getId()) != null) {
							talonList = daoJ.selectByReestrId(reestr.getId());
						}

						// Rows per talon: a talon of the talon_label31 or talon_label32 kind with
						// a non-null child list gives one row per child, and any other talon gives
						// one 15-column row. Example: a talon_label31 talon with 3 children,
						// another with an empty but non-null list, and one other talon give 3 + 0
						// + 1 = 4 rows.
						if (talonList.size() > 0) {

							for (int n = 0; n < talonList.size(); n++) {

								FcErsChildrenDAO daoC = new FcErsChildrenDAO();
								// getTalonNum must be non-null here, since equals is called on it.
								// A null child list sends this talon down the else path.
								if (talonList.get(n).getTalonNum().equals(MessageBundle.talon_label31)
										&& daoC.findById31(talonList.get(n).getIdTalon()) != null) {
									List<FcErsChildren> childList = daoC.findById31(talonList.get(n).getIdTalon());
									for (int m = 0; m < childList.size(); m++) {

										// Each child gets its own row. The row repeats the check
										// columns 0 to 8 and the talon columns 9 to 14, and adds
										// the child's data in columns 15 to 19.
										row = sheet.createRow(++i);

										// j goes back to -1 so each new row fills from column 0.
										j = -1;
										cell0 = row.createCell(++j);
										cell0.setCellValue(data.getAccountNum());

										cell1 = row.createCell(++j);
										String ckechDt = "";
										// A missing check, create or contract date leaves its
										// cell empty.
										if (data.getCkechDt() != null)
											ckechDt = ProjectDefaults.DATE_FORMAT.format(data.getCkechDt());
										cell1.setCellValue(ckechDt);

										cell2 = row.createCell(++j);
										String checkState = "";
										if (data.getIdCheckState() != null) {
											DictCheckStateLOV lov = new DictCheckStateLOV();
											lov.getLov();
											checkState = lov.getNameByValue(data.getIdCheckState().toString());
										}
										cell2.setCellValue(checkState);

										cell3 = row.createCell(++j);
										cell3.setCellValue(data.getNum());

										cell4 = row.createCell(++j);
										String dtCreate = "";
										if (data.getDtCreate() != null)
											dtCreate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
										cell4.setCellValue(dtCreate);

										cell5 = row.createCell(++j);
										cell5.setCellValue(data.getFinalPrice());

										cell51 = row.createCell(++j);
										cell51.setCellValue(data.getFinalPriceFss());

										cell6 = row.createCell(++j);
										cell6.setCellValue(data.getNumContract());

										cell7 = row.createCell(++j);
										String dtContract = "";
										if (data.getDtContract() != null)
											dtContract = ProjectDefaults.DATE_FORMAT.format(data.getDtContract());
										cell7.setCellValue(dtContract);

										cell9 = row.createCell(++j);
										String talon = "";
										if (talonList.get(n).getTalonNum() != null)
											talon = talonList.get(n).getTalonNum();
										cell9.setCellValue(talon);

										cell91 = row.createCell(++j);
										String ersNum = "";
										if (talonList.get(n).getErsNumber() != null)
											ersNum = talonList.get(n).getErsNumber().toString();
										cell91.setCellValue(ersNum);

										cell10 = row.createCell(++j);
										String fio = "";
										// The name is surname, name and patronymic joined by
										// single spaces. When the patronymic is null it is just
										// surname and name, so surname A and name B give "A B".
										if (talonList.get(n).getPatronimic() != null)
											fio = talonList.get(n).getSurname() + " " + talonList.get(n).getName() + " "
													+ talonList.get(n).getPatronimic();
										else
											fio = talonList.get(n).getSurname() + " " + talonList.get(n).getName();
										cell10.setCellValue(fio);

										cell11 = row.createCell(++j);
										String snils = "";
										if (talonList.get(n).getSnils() != null)
											snils = talonList.get(n).getSnils();
										cell11.setCellValue(snils);

										cell12 = row.createCell(++j);
										String bDate = "";
										if (talonList.get(n).getBirthday() != null)
											bDate = ProjectDefaults.DATE_FORMAT.format(talonList.get(n).getBirthday());
										cell12.setCellValue(bDate);

										cell13 = row.createCell(++j);
										String address = "";
										if (talonList.get(n).getRecipientAddress() != null)
											address = talonList.get(n).getRecipientAddress();
										cell13.setCellValue(address);

										cell14 = row.createCell(++j);
										String fioChild = "";
										if (childList.get(m).getPatronimic() != null)
											fioChild = childList.get(m).getSurname() + " " + childList.get(m).getName()
													+ " " + childList.get(m).getPatronimic();
										else
											fioChild = childList.get(m).getSurname() + " " + childList.get(m).getName();
										cell14.setCellValue(fioChild);

										cell15 = row.createCell(++j);
										String birthDate = "";
										if (childList.get(m).getBirthday() != null)
											birthDate = ProjectDefaults.DATE_FORMAT.format(childList.get(m).getBirthday());
										cell15.setCellValue(birthDate);

										cell16 = row.createCell(++j);
										String omsChild = "";
										if (childList.get(m).getPolisOmsNum() != null)
											omsChild = childList.get(m).getPolisOmsNum();
										cell16.setCellValue(omsChild);

										cell17 = row.createCell(++j);
										String snilsChild = "";
										if (childList.get(m).getSnils() != null)
											snilsChild = childList.get(m).getSnils();
										cell17.setCellValue(snilsChild);

										cell18 = row.createCell(++j);
										String period = "";
										// The period cell is filled only when both the begin and
										// end dates exist, as begin - end in DATE_FORMAT.
										if (childList.get(m).getDtBegin() != null && childList.get(m).getDtEnd() != null)
											period = ProjectDefaults.DATE_FORMAT.format(childList.get(m).getDtBegin())
													+ " - "
													+ ProjectDefaults.DATE_FORMAT.format(childList.get(m).getDtEnd());
										cell18.setCellValue(period);
									}
								} else {
									// Same row layout as the talon_label31 branch, with the
									// children taken from findById32 instead.
									if (talonList.get(n).getTalonNum().equals(MessageBundle.talon_label32)
											&& daoC.findById32(talonList.get(n).getIdTalon()) != null) {
										List<FcErsChildren> childList = daoC.findById32(talonList.get(n).getIdTalon());
										for (int m = 0; m < childList.size(); m++) {

											row = sheet.createRow(++i);

											j = -1;
											cell0 = row.createCell(++j);
											cell0.setCellValue(data.getAccountNum());

											cell1 = row.createCell(++j);
											String ckechDt = "";
											if (data.getCkechDt() != null)
												ckechDt = ProjectDefaults.DATE_FORMAT.format(data.getCkechDt());
											cell1.setCellValue(ckechDt);

											cell2 = row.createCell(++j);
											String checkState = "";
											if (data.getIdCheckState() != null) {
												DictCheckStateLOV lov = new DictCheckStateLOV();
												lov.getLov();
												checkState = lov.getNameByValue(data.getIdCheckState().toString());
											}
											cell2.setCellValue(checkState);

											cell3 = row.createCell(++j);
											cell3.setCellValue(data.getNum());

											cell4 = row.createCell(++j);
											String dtCreate = "";
											if (data.getDtCreate() != null)
												dtCreate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
											cell4.setCellValue(dtCreate);

											cell5 = row.createCell(++j);
											cell5.setCellValue(data.getFinalPrice());

											cell51 = row.createCell(++j);
											cell51.setCellValue(data.getFinalPriceFss());

											cell6 = row.createCell(++j);
											cell6.setCellValue(data.getNumContract());

											cell7 = row.createCell(++j);
											String dtContract = "";
											if (data.getDtContract() != null)
												dtContract = ProjectDefaults.DATE_FORMAT.format(data.getDtContract());
											cell7.setCellValue(dtContract);

											cell9 = row.createCell(++j);
											String talon = "";
											if (talonList.get(n).getTalonNum() != null)
												talon = talonList.get(n).getTalonNum();
											cell9.setCellValue(talon);

											cell91 = row.createCell(++j);
											String ersNum = "";
											if (talonList.get(n).getErsNumber() != null)
												ersNum = talonList.get(n).getErsNumber().toString();
											cell91.setCellValue(ersNum);

											cell10 = row.createCell(++j);
											String fio = "";
											if (talonList.get(n).getPatronimic() != null)
												fio = talonList.get(n).getSurname() + " " + talonList.get(n).getName()
														+ " " + talonList.get(n).getPatronimic();
											else
												fio = talonList.get(n).getSurname() + " "
														+ talonList.get(n).getName();
											cell10.setCellValue(fio);

											cell11 = row.createCell(++j);
											String snils = "";
											if (talonList.get(n).getSnils() != null)
												snils = talonList.get(n).getSnils();
											cell11.setCellValue(snils);

											cell12 = row.createCell(++j);
											String bDate = "";
											if (talonList.get(n).getBirthday() != null)
												bDate = ProjectDefaults.DATE_FORMAT.format(talonList.get(n).getBirthday());
											cell12.setCellValue(bDate);

											cell13 = row.createCell(++j);
											String address = "";
											if (talonList.get(n).getRecipientAddress() != null)
												address = talonList.get(n).getRecipientAddress();
											cell13.setCellValue(address);

											cell14 = row.createCell(++j);
											String fioChild = "";
											if (childList.get(m).getPatronimic() != null)
												fioChild = childList.get(m).getSurname() + " "
														+ childList.get(m).getName() + " "
														+ childList.get(m).getPatronimic();
											else
												fioChild = childList.get(m).getSurname() + " "
														+ childList.get(m).getName();
											cell14.setCellValue(fioChild);

											cell15 = row.createCell(++j);
											String birthDate = "";
											if (childList.get(m).getBirthday() != null)
												birthDate = ProjectDefaults.DATE_FORMAT
														.format(childList.get(m).getBirthday());
											cell15.setCellValue(birthDate);

											cell16 = row.createCell(++j);
											String omsChild = "";
											if (childList.get(m).getPolisOmsNum() != null)
												omsChild = childList.get(m).getPolisOmsNum();
											cell16.setCellValue(omsChild);

											cell17 = row.createCell(++j);
											String snilsChild = "";
											if (childList.get(m).getSnils() != null)
												snilsChild = childList.get(m).getSnils();
											cell17.setCellValue(snilsChild);

											cell18 = row.createCell(++j);
											String period = "";
											if (childList.get(m).getDtBegin() != null && childList.get(m).getDtEnd() != null)
												period = ProjectDefaults.DATE_FORMAT.format(childList.get(m).getDtBegin())
														+ " - " + ProjectDefaults.DATE_FORMAT.format(childList.get(m).getDtEnd());
											cell18.setCellValue(period);
										}
									} else {

										// Any other talon, or a typed talon whose child query
										// returned null, gives one row of 15 columns (0 to 14)
										// with no child columns.
										row = sheet.createRow(++i);

										j = -1;
										cell0 = row.createCell(++j);
										cell0.setCellValue(data.getAccountNum());

										cell1 = row.createCell(++j);
										String ckechDt = "";
										if (data.getCkechDt() != null)
											ckechDt = ProjectDefaults.DATE_FORMAT.format(data.getCkechDt());
										cell1.setCellValue(ckechDt);

										cell2 = row.createCell(++j);
										String checkState = "";
										if (data.getIdCheckState() != null) {
											DictCheckStateLOV lov = new DictCheckStateLOV();
											lov.getLov();
											checkState = lov.getNameByValue(data.getIdCheckState().toString());
										}
										cell2.setCellValue(checkState);

										cell3 = row.createCell(++j);
										cell3.setCellValue(data.getNum());

										cell4 = row.createCell(++j);
										String dtCreate = "";
										if (data.getDtCreate() != null)
											dtCreate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
										cell4.setCellValue(dtCreate);

										cell5 = row.createCell(++j);
										cell5.setCellValue(data.getFinalPrice());

										cell51 = row.createCell(++j);
										cell51.setCellValue(data.getFinalPriceFss());

										cell6 = row.createCell(++j);
										cell6.setCellValue(data.getNumContract());

										cell7 = row.createCell(++j);
										String dtContract = "";
										if (data.getDtContract() != null)
											dtContract = ProjectDefaults.DATE_FORMAT.format(data.getDtContract());
										cell7.setCellValue(dtContract);

										cell9 = row.createCell(++j);
										String talon = "";
										if (talonList.get(n).getTalonNum() != null)
											talon = talonList.get(n).getTalonNum();
										cell9.setCellValue(talon);

										cell91 = row.createCell(++j);
										String ersNum = "";
										if (talonList.get(n).getErsNumber() != null)
											ersNum = talonList.get(n).getErsNumber().toString();
										cell91.setCellValue(ersNum);

										cell10 = row.createCell(++j);
										String fio = "";
										if (talonList.get(n).getPatronimic() != null)
											fio = talonList.get(n).getSurname() + " " + talonList.get(n).getName() + " "
													+ talonList.get(n).getPatronimic();
										else
											fio = talonList.get(n).getSurname() + " " + talonList.get(n).getName();
										cell10.setCellValue(fio);

										cell11 = row.createCell(++j);
										String snils = "";
										if (talonList.get(n).getSnils() != null)
											snils = talonList.get(n).getSnils();
										cell11.setCellValue(snils);

										cell12 = row.createCell(++j);
										String bDate = "";
										if (talonList.get(n).getBirthday() != null)
											bDate = ProjectDefaults.DATE_FORMAT.format(talonList.get(n).getBirthday());
										cell12.setCellValue(bDate);

										cell13 = row.createCell(++j);
										String address = "";
										if (talonList.get(n).getRecipientAddress() != null)
											address = talonList.get(n).getRecipientAddress();
										cell13.setCellValue(address);

									}
								}
							}

						} else {

							// A check without talons fills only columns 0 to 8.
							row = sheet.createRow(++i);

							j = -1;
							cell0 = row.createCell(++j);
							cell0.setCellValue(data.getAccountNum());

							cell1 = row.createCell(++j);
							String ckechDt = "";
							if (data.getCkechDt() != null)
								ckechDt = ProjectDefaults.DATE_FORMAT.format(data.getCkechDt());
							cell1.setCellValue(ckechDt);

							cell2 = row.createCell(++j);
							String checkState = "";
							if (data.getIdCheckState() != null) {
								DictCheckStateLOV lov = new DictCheckStateLOV();
								lov.getLov();
								checkState = lov.getNameByValue(data.getIdCheckState().toString());
							}
							cell2.setCellValue(checkState);

							cell3 = row.createCell(++j);
							cell3.setCellValue(data.getNum());

							cell4 = row.createCell(++j);
							String dtCreate = "";
							if (data.getDtCreate() != null)
								dtCreate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
							cell4.setCellValue(dtCreate);

							cell5 = row.createCell(++j);
							cell5.setCellValue(data.getFinalPrice());

							cell51 = row.createCell(++j);
							cell51.setCellValue(data.getFinalPriceFss());

							cell6 = row.createCell(++j);
							cell6.setCellValue(data.getNumContract());

							cell7 = row.createCell(++j);
							String dtContract = "";
							if (data.getDtContract() != null)
								dtContract = ProjectDefaults.DATE_FORMAT.format(data.getDtContract());
							cell7.setCellValue(dtContract);
						}
					}

					// A new Shell parents the save dialog, which offers the .xlsx filter and the
					// list name as the default file name.
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] { MessageBundle.excelfiles });
					dialog.setFilterExtensions(new String[] { "*.xlsx" });
					dialog.setFileName(MessageBundle.fcerscheckjournallistname);
					String filename = dialog.open();

					// When the dialog is cancelled, filename is null and nothing is written.
					if (filename != null) {
						// FileOutputStream overwrites any existing file with that name, and the
						// stream is closed once the workbook is written.
						try (FileOutputStream outputStream = new FileOutputStream(filename)) {
							workbook.write(outputStream);
						}
					}
				} catch (FileNotFoundException e) {
					// FileNotFoundException must be caught ahead of IOException because it is a
					// subclass. Both print the trace and show the exception text to the user.
					e.printStackTrace();
					Logger.showError(e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					Logger.showError(e.toString());
				}
			}
		};
		return exportEventHandler;
	}

	/**
	 * Client-side order for the table, with one switch case per label-provider column; an unknown
	 * column leaves every pair of rows equal.
	 */
	public class TableViewerComparator extends ViewerComparator {

		@Override
		public int compare(Viewer viewer, Object o1, Object o2) {
			FcErsCheckJournal rs1 = (FcErsCheckJournal) o1;
			FcErsCheckJournal rs2 = (FcErsCheckJournal) o2;
			// Метод compereTo возвращает -1, 0, 1 в зависимости
			// от порядка сортировки
			int rc = 0;
			// This reads the Controller's sortColumnIndex and sortDirection, which the column
			// header adapter changes. Columns 0, 3 and 7 call compareTo without a null guard and
			// assume both values are present; the others put a missing value first.
			switch (sortColumnIndex) {
			case 0:
				// Сравниваем accountNum
				rc = rs1.getAccountNum().compareTo(rs2.getAccountNum());
				break;
			case 1:
				// Сравниваем ckechDt
				rc = Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(rs1.getCkechDt(), rs2.getCkechDt());
				break;
			case 2:
				// Сравниваем idCheckState
				rc = Comparator.nullsFirst(Comparator.<Integer>naturalOrder()).compare(rs1.getIdCheckState(), rs2.getIdCheckState());
				break;

			case 3:
				// Сравниваем num
				rc = rs1.getNum().compareTo(rs2.getNum());
				break;

			case 4:
				// сравниваем dtCreate
				rc = Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(rs1.getDtCreate(), rs2.getDtCreate());
				break;

			case 5:
				// сравниваем finalPrice
				if (rs1.getFinalPrice() == null) {
					// A null price sorts before any price and two nulls are equal, the same rule
					// the nullsFirst cases follow.
					rc = rs2.getFinalPrice() == null ? 0 : -1;
					break;
				} else if (rs2.getFinalPrice() == null) {
					rc = 1;
					break;
				} else
					rc = rs1.getFinalPrice().compareTo(rs2.getFinalPrice());
				break;

			case 6:
				// сравниваем finalPriceFss
				if (rs1.getFinalPriceFss() == null) {
					rc = rs2.getFinalPriceFss() == null ? 0 : -1;
					break;
				} else if (rs2.getFinalPriceFss() == null) {
					rc = 1;
					break;
				} else
					rc = rs1.getFinalPriceFss().compareTo(rs2.getFinalPriceFss());
				break;

			case 7:
				// Сравниваем numContract
				rc = rs1.getNumContract().compareTo(rs2.getNumContract());
				break;

			case 8:
				// Сравниваем dtContract
				rc = Comparator.nullsFirst(Comparator.<Date>naturalOrder()).compare(rs1.getDtContract(), rs2.getDtContract());
				break;
			case 9:
				// Сравниваем changeDt
				if (rs1.getChangeDt() == null) {
					// The change date uses the same explicit null rule as the two prices.
					rc = rs2.getChangeDt() == null ? 0 : -1;
					break;
				} else if (rs2.getChangeDt() == null) {
					rc = 1;
					break;
				} else
					rc = rs1.getChangeDt().compareTo(rs2.getChangeDt());
				break;
			default:
				rc = 0;
			}
			// Если сортировка по убыванию,
			// то изменить знак сравнения
			if (sortDirection == SWT.DOWN) {
				// Each case computes the ascending result, and this step flips it for descending.
				// Example: the first and the second day of a month give -1 ascending; under
				// SWT.DOWN that becomes 1, so the later date comes first and null values move to
				// the end.
				rc = -rc;
			}
			return rc;
		}
	}

	/**
	 * Client-side row filter with up to five conditions. Each setter stores its value and
	 * recomputes isEmpty, and a row passes only when every set condition holds.
	 */
	public class TableViewerFilter extends ViewerFilter {

		private String accountNumSearchText;
		private String numSearchText;
		private String numContractSearchText;
		private String ckechDtSearchDateString;
		private String statusSearch;
		/**
		 * Parsed form of the date string. It is null when the string is null or does not parse,
		 * and null turns the date condition off.
		 */
		private Date ckechDtSearchDate = null;

		/**
		 * True while no condition is set, so select accepts every row without running the checks.
		 */
		private boolean isEmpty = true;

		/**
		 * s must not be null. Non-empty text is wrapped in .* on both sides, so matches acts as a
		 * contains test: 12 matches 3124. Characters such as . or * in s keep their regex meaning.
		 */
		public void setStatusSearchText(String s) {
			if (s.isEmpty()) {
				this.statusSearch = "";
			} else {
				this.statusSearch = ".*" + s + ".*";
			}
			updateState();
		}

		public void setCkechDtSearchDateString(String ckechDtSearchDateString) {
			this.ckechDtSearchDateString = ckechDtSearchDateString;
			// Parsed once here, so select does not parse the string again for each row.
			this.ckechDtSearchDate = getCkechDtSearchDateFilterDate();
			updateState();
		}

		public void setAccountNumSearchText(String s) {
			if (s.isEmpty()) {
				this.accountNumSearchText = "";
			} else {
				this.accountNumSearchText = ".*" + s + ".*";
			}
			updateState();
		}

		public void setNumSearchText(String s) {
			if (s.isEmpty()) {
				this.numSearchText = "";
			} else {
				this.numSearchText = ".*" + s + ".*";
			}
			updateState();
		}

		public void setNumContractSearchText(String s) {
			if (s.isEmpty()) {
				this.numContractSearchText = "";
			} else {
				this.numContractSearchText = ".*" + s + ".*";
			}
			updateState();
		}

		private void updateState() {
			// isEmpty holds only when all four texts are null or empty and there is no parsed
			// date.
			isEmpty = (accountNumSearchText == null || accountNumSearchText.length() == 0)
					&& (numSearchText == null || numSearchText.length() == 0)
					&& (numContractSearchText == null || numContractSearchText.length() == 0)
					&& (statusSearch == null || statusSearch.length() == 0) && (ckechDtSearchDate == null);
		}

		private boolean isSutableByAccountNum(FcErsCheckJournal row) {
			// An empty pattern lets every row pass. Otherwise the account number's string form
			// must match the whole pattern.
			if (!Utils.isEmpty(accountNumSearchText) && (Utils.isEmpty(accountNumSearchText)
					|| !String.valueOf(row.getAccountNum()).matches(accountNumSearchText))) {
				return false;
			}
			return true;
		}

		private boolean isSutableByNumSearchText(FcErsCheckJournal row) {
			// Same rule as for the account number, applied to the num field's string form.
			if (!Utils.isEmpty(numSearchText)
					&& (Utils.isEmpty(numSearchText) || !String.valueOf(row.getNum()).matches(numSearchText))) {
				return false;
			}
			return true;
		}

		private boolean isSutableByNumContractSearchText(FcErsCheckJournal row) {
			// Same rule again, applied to the contract number's string form.
			if (!Utils.isEmpty(numContractSearchText)
					&& (Utils.isEmpty(numContractSearchText) || !String.valueOf(row.getNumContract()).matches(numContractSearchText))) {
				return false;
			}
			return true;
		}

		private boolean isSutableByStatus(FcErsCheckJournal row) {
			// Статус

			DictCheckStateLOV lov = new DictCheckStateLOV();
			if (row.getIdCheckState() != null) {
				// Both the state name and the pattern are upper-cased, so the status match ignores
				// case.
				if (!Utils.isEmpty(statusSearch) && (Utils.isEmpty(statusSearch)
						|| !(lov.getNameByValue(row.getIdCheckState().toString())).toUpperCase().matches(statusSearch.toUpperCase()))) {
					return false;
				}
			} else if (!Utils.isEmpty(statusSearch)) {
				// A row with no check state is hidden only when a status text was entered.
				return false;
			}
			return true;
		}

		private boolean isSutableByCkechDtSearchDate(FcErsCheckJournal row) {
			// Calendar.getInstance gives a new calendar per row, so the field with the same name
			// as the singleton is not affected. A row with no check date keeps newDate null.
			Date newDate = null;
			if (row.getCkechDt() != null) {
				Calendar instance = Calendar.getInstance();
				instance.setTime(row.getCkechDt());
				// Only the hour is set to zero; the minutes, seconds and milliseconds of the check
				// date stay. The result must then equal the parsed search date exactly.
				instance.set(Calendar.HOUR_OF_DAY, 0);
				newDate = instance.getTime();
			}
			// With no search date every row passes; with one, a row that has no check date fails.
			if (ckechDtSearchDate != null && (ckechDtSearchDate == null || newDate == null || !newDate.equals(ckechDtSearchDate))) {
				return false;
			}
			return true;
		}

		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			if (isEmpty) {
				return true;
			}
			FcErsCheckJournal row = (FcErsCheckJournal) element;

			// Conditions run in this order and stop at the first that fails, so the status lookup
			// runs only for rows that passed the others.
			if (isSutableByAccountNum(row) 
					&& isSutableByNumSearchText(row) 
					&& isSutableByNumContractSearchText(row)
					&& isSutableByCkechDtSearchDate(row) 
					&& isSutableByStatus(row))
				return true;
			else
				return false;
		}

		private Date getCkechDtSearchDateFilterDate() {
			try {
				// Any failure, including a null string, gives null rather than an error.
				return ProjectDefaults.DATE_FORMAT.parse(ckechDtSearchDateString);
			} catch (Exception e) {
				return null;
			}
		}
	}

	// Слушатель кнопки отправки счёта
	Listener sendToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				sendCheck();
			}
		};
		return listener;
	}

	public void sendCheck() {
		// Works on the table's selection, not on currentRow; an empty selection shows an error.
		if (view.viewer.getTable().getSelection().length != 0) {

			// When this returns false, sendCheck does nothing further.
			if (Prefs.validateOrgPreferencesErs()) {

				Shell shell = new Shell();

				// Only one check can be sent at a time; a multi-row selection shows an error and
				// stops.
				if (view.viewer.getTable().getSelection().length > 1) {

					Logger.showError(MessageBundle.selectcheckforcancelmessage);
					return;
				}

				FcErsCheckJournal data = (FcErsCheckJournal) view.viewer.getTable().getSelection()[0].getData();
				
				// проверка на наличие талонов
				if (!checkTalons(data)) {
					// The three checks run in this order, and the first that fails shows its
					// message and stops. They require that talons exist, that the registry's month
					// differs from its creation month, and that every talon was created before the
					// month after the registry month.
					Logger.showError(MessageBundle.errortaloncheck);
					return;
				}
				
				if (!checkReestr(data)) {
					Logger.showError(MessageBundle.hospitalbreachcodelabel);
					return;
				}
				
				if (!checkReestrTicketsPeriod(data)) {
					Logger.showError(MessageBundle.showonlysanatories);
					return;
				}

				SendCheckDialog dialog = new SendCheckDialog(shell, data.getAccountNum().toString(), 
						data.getNum().toString(), false, data);
				dialog.create();
				// The table reloads only when the dialog returns 0.
				if (dialog.open() == 0) {
					load();
				}
			}
		} else {
			Logger.showError(MessageBundle.selectcheckforcancelmessage);
		}
	}

	/**
	 * True when the registry linked to the check by its id has at least one talon.
	 */
	public static boolean checkTalons(FcErsCheckJournal data) {
		JournalJoinDAO dao = new JournalJoinDAO();
		FcErsReestrDAO daoR = new FcErsReestrDAO();
		FcErsReestr reestr = daoR.findByIdCheck(data.getId());
		List<JournalJoin> talons = new ArrayList<JournalJoin>();
		talons = dao.selectByReestrId(reestr.getId());
		if (talons.size() > 0)
			return true;
		else
			return false;
	}
	
	public static boolean checkReestr(FcErsCheckJournal data) {
		FcErsReestrDAO daoR = new FcErsReestrDAO();
		FcErsReestr reestr = daoR.findByIdCheck(data.getId());
		DictMonthsLOV lov = new DictMonthsLOV();
		String monthS = lov.getValueByName(reestr.getMonth());
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, so the month value from the list is lowered by one. Example:
		// a value of 3 gives month index 2.
		cal.set(Integer.valueOf(reestr.getYear()), Integer.valueOf(monthS) - 1, 1);
		Calendar calCur = Calendar.getInstance();
		calCur.setTime(reestr.getDtCreate());
		// Returns false when the registry was created in the same month and year named by its
		// month and year fields; any other creation month passes.
		if (cal.get(Calendar.MONTH) == calCur.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == calCur.get(Calendar.YEAR))
			return false;
		else
			return true;
	}
	
	public static boolean checkReestrTicketsPeriod(FcErsCheckJournal data) {
		FcErsReestrDAO daoR = new FcErsReestrDAO();
		FcErsReestr reestr = daoR.findByIdCheck(data.getId());
		DictMonthsLOV lov = new DictMonthsLOV();
		// This month value is used below unchanged as a 0-based calendar month, so a value of 3
		// gives index 3, the month after. A value of 12 rolls into January of the next year, since
		// GregorianCalendar is lenient by default.
		String monthS = lov.getValueByName(reestr.getMonth());
		
		// Первое число месяца, следующего за месяцем реестра
		Date reestrDate = new GregorianCalendar(Integer.valueOf(reestr.getYear()), Integer.valueOf(monthS), 1).getTime();
		
		JournalJoinDAO dao = new JournalJoinDAO();
		List<JournalJoin> talons = new ArrayList<JournalJoin>();
		talons = dao.selectByReestrId(reestr.getId());
		if (talons != null && talons.size() > 0) {
			for (int i = 0; i < talons.size(); i++) {
				// A single talon created on or after that first day fails the whole check. An
				// empty or null talon list passes.
				if (!talons.get(i).getCreateDt().before(reestrDate))
					return false;
			}
			return true;
		}
		else
			return true;
	}

	static Listener getResultToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				getResult();
			}
		};
		return listener;
	}

	/**
	 * Works on currentRow, as set by the last single selection. The user must confirm, and a row
	 * without a request id shows an error before any dialog opens.
	 */
	public static void getResult() {

		Shell shell = new Shell();

		if (getCurrentRow() != null) {
			if (Prefs.validateOrgPreferencesErs()) {				
				
				if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning,
						MessageBundle.messwarningersreestrcheck))
					return;

				String id = getCurrentRow().getRequestIdCheck();
				System.out.println(getCurrentRow().getRequestIdCheck());
				if (id == null || id.equals("")) {
					Logger.showError(MessageBundle.senderrorlabel);
					return;
				}

				// Request type passed to the result dialog along with the request id.
				String type = "GTW-ERS-TICKETS-PAY";

				GetResultDialog dialog = new GetResultDialog(shell, id, type, true, null, getCurrentRow(), null, null);
				dialog.create();
				// The table reloads only when the dialog returns 0.
				if (dialog.open() == 0) {
					getInstance().load();
				}
			}
		} else {
			Logger.showError(MessageBundle.selectcheckforcancelmessage);
		}
	}

	static Listener getDataPayCheckToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				getDataPayCheck();
			}
		};
		return listener;
	}

	/**
	 * Uses the same gate as getResult, a confirmation and a non-empty request id. It then opens
	 * the pay-check dialog with the current row's account number and check date.
	 */
	public static void getDataPayCheck() {

		Shell shell = new Shell();

		if (getCurrentRow() != null) {
			if (Prefs.validateOrgPreferencesErs()) {				
				
				if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning,
						MessageBundle.messwarningersreestrcheck))
					return;

				String id1 = getCurrentRow().getRequestIdCheck();
				if (id1 == null || id1.equals("")) {
					Logger.showError(MessageBundle.senderrorlabel);
					return;
				}

				GetCheckDialog dialog = new GetCheckDialog(shell, getCurrentRow().getAccountNum().toString(),
						getCurrentRow().getCkechDt(), false, getCurrentRow());
				dialog.create();
				// As with sending, the table reloads only when the dialog returns 0.
				if (dialog.open() == 0) {
					getInstance().load();
				}
			}
		} else {
			Logger.showError(MessageBundle.selectcheckforcancelmessage);
		}
	}

	/**
	 * Switches to the error table part, clears that part's current record with null, and refreshes
	 * its menu under the part id followed by _Open.
	 */
	public Listener errorsToolItemListener() {
		Listener listener = new Listener() {

			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				String filecheckregistererrtableId = ru.quarara.fss.ers.parts.filecheckregistererr.table.View.class
						.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filecheckregistererrtableId);
				ru.quarara.fss.ers.parts.filecheckregistererr.table.View.setCurrentRs(null);
				MenuManager.refresh(filecheckregistererrtableId + "_" + "Open", E4LifeCycle.getEventBroker());
			}
		};
		return listener;
	}

	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		EventHandler deleteEventHandler = new EventHandler() {

			// Событие удаления нажали, погнали удалять

			@Override
			public void handleEvent(org.osgi.service.event.Event event) {

				Shell shell = new Shell();

				MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
				alertMessageBox.setText(MessageBundle.messagelabel);
				FcErsCheckJournal currentRow = getCurrentRow();
				// An empty or cleared current row has a null id and only shows an error. Otherwise
				// the user confirms deleting the account number shown.
				if (currentRow.getId() != null) {
					alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + currentRow.getAccountNum() + " ?");

					int buttonId = alertMessageBox.open();
					switch (buttonId) {
					case SWT.YES:
						FcErsCheckDAO dao = new FcErsCheckDAO();
						FcErsReestrDAO daoR = new FcErsReestrDAO();
						// Проверяем, привязан ли счёт к реестру; при согласии
						// пользователя реестр отвязывается перед удалением счёта
						if (dao.findById(currentRow.getId()) != null) {

							// A check linked to a registry needs a second confirmation, and
							// answering no there deletes nothing.
							if (daoR.findByIdCheck(currentRow.getId()) != null) {

								Shell shellR = new Shell();

								MessageBox alertMessageBoxR = new MessageBox(shellR.getShell(),
										SWT.YES | SWT.NO | SWT.ICON_QUESTION);
								alertMessageBoxR.setText(MessageBundle.messagelabel);
								alertMessageBoxR.setMessage(MessageBundle.errorcheckinreestrexist);

								int buttonIdR = alertMessageBoxR.open();
								switch (buttonIdR) {
								case SWT.YES:
									// The registry's check link is cleared and its state set to
									// 10, and this is merged before the delete, so no registry
									// still refers to the check once it is gone.
									FcErsReestr fcReestr = daoR.findByIdCheck(currentRow.getId());
									fcReestr.setIdCheck(null);
									fcReestr.setIdReestrState(10);
									daoR.merge(fcReestr);

									FcErsCheck fcCheck = dao.findById(currentRow.getId());
									dao.delete(fcCheck);
									// The current row is cleared before the reload, so later
									// handlers see an empty row rather than the deleted one.
									cleanCurrentRow();
									getInstance().load();
									break;

								case SWT.NO:
									break;
								}
							} else {

								// A check with no registry is deleted right after the first
								// confirmation.
								FcErsCheck fcCheck = dao.findById(currentRow.getId());
								dao.delete(fcCheck);
								cleanCurrentRow();
								getInstance().load();
							}
						} else {
							Logger.showError(MessageBundle.errornocurrentcheck);
						}
						break;

					case SWT.NO:
						break;
					}
				} else {
					Logger.showError(MessageBundle.errornocurrentcheck);
				}
			}
		};
		return deleteEventHandler;
	}

}
