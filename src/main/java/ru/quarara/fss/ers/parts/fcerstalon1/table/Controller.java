/*
 * Runs the talon journal table. It loads joined talon rows through JournalJoinDAO into the viewer,
 * keeps the selected row in static state, and answers toolbar buttons, double-clicks and broker
 * events. The View is held statically and the single Controller comes from getInstance, so the
 * static event handlers and the instance listeners reach the same table and current row. Most
 * actions read the table selection or the current row, open a dialog, and call load() again when
 * the dialog returns OK. Export and print use the rows already in the table, and delete also
 * removes database records through the talon DAOs.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.Dialog;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.db.model.ers.JournalJoinList;
import ru.quarara.fss.common.export.Counter;
import ru.quarara.fss.common.lov.DictTalonStateLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.AddReestrDialog;
import ru.quarara.fss.eln.dialogs.SendTalon1Dialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.DeleteTicketDialog;
import ru.quarara.fss.ers.dialogs.GetResultDialog;
import ru.quarara.fss.ers.dialogs.GetTalonStateDialog;
import ru.quarara.fss.ers.dialogs.GetTalonsDialog;
import ru.quarara.fss.ers.dialogs.ShowTalonsDialog;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;

/**
 * Instance state holds the sort settings and the query filter. Static state holds the view and the
 * selected row, which lets the static handlers below work without a reference to an instance.
 */
public class Controller {

    private static Controller instance;
    /**
     * Static so the static print, export and delete handlers can reach the table. It stays null
     * until setView runs, and those handlers and load() use it directly.
     */
    private static View view;

    /**
     * The row that toolbar actions and the edit handler act on. It is set by a single-row
     * selection or a double-click and nulled by cleanCurrentRow after a delete. Read it through
     * getCurrentRow, which puts an empty row in place of null.
     */
    private static JournalJoin currentRow = new JournalJoin();
    /**
     * Built on the first getSorter call. It reads sortColumnIndex and sortDirection each time it
     * compares, so changing those fields changes its order the next time the viewer sorts.
     */
    private TableViewerComparator sorter;

    /**
     * The comparator compares values from this column, and 9 is the change-date column in the
     * label provider. With SWT.DOWN the comparator negates its result. Example: a row changed
     * earlier than another gives compareTo < 0, which is negated to > 0, so the later-changed row
     * is listed first.
     */
    int sortColumnIndex = 9;
    int sortDirection = SWT.DOWN;
    /**
     * Query settings passed to JournalJoinDAO for both the count and the select, and load() writes
     * the total count into it. The constructor fixes its sort list to change date descending, and
     * header clicks do not touch it. Header sorting therefore only reorders the rows already
     * loaded.
     */
    private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
    /**
     * Display labels that identify talon types. Rows are classified by comparing getTalonNum()
     * with these strings. A row whose label matches none of them is neither opened for editing nor
     * deleted.
     */
    private static String talon_1=MessageBundle.talon_label1;
    private static String talon_2=MessageBundle.talon_label2;
    private static String talon_31=MessageBundle.talon_label31;
    private static String talon_32=MessageBundle.talon_label32;
    private static String talon_1Extra=MessageBundle.talonLabel1Extra;

    /**
     * Private, so instances come only from getInstance. It seeds the filter with one sort on
     * d.changeDt descending, and every later load uses that sort.
     */
    private Controller() {
        filterInfo.setSorts(new ArrayList<SortInfo>());
        filterInfo.getSorts().add(new SortInfo("d.changeDt", SortDirection.DESC));

    }

    /**
     * Returns the live filter object, not a copy, so a caller that changes it changes what the
     * next load() queries.
     */
    public ResultSetFilterInfo getFilterInfo() {
        return filterInfo;
    }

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

    View getView() {
        return view;
    }

    /**
     * Writes the static field, so setting a view through any instance replaces the view used by
     * every handler.
     */
    void setView(final View view) {
        Controller.view = view;
    }

    /**
     * Never returns null. After cleanCurrentRow it returns a new empty JournalJoin on each call,
     * so callers test getTalonNum() == null to detect that no row is chosen. Changes made to that
     * empty row are not kept.
     */
    public static JournalJoin getCurrentRow() {
        return currentRow == null ? new JournalJoin() : currentRow;
    }


    public static void setCurrentRow(JournalJoin currentRow) {
        Controller.currentRow = currentRow;
    }

    /**
     * Called after a delete so that toolbar actions cannot act on the removed row until the user
     * selects a row again.
     */
    public static void cleanCurrentRow() {
        currentRow = null;
    }

    /**
     * Feeds the viewer. A List input becomes an array of its elements in list order, and any other
     * input, null included, shows an empty table.
     */
    class FcErsTalon1ContentProvider implements IStructuredContentProvider {
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof List<?>) {
                List<?> models = (List<?>) inputElement;
                return models.toArray();
            } else {
                return new Object[0];
            }
        }

        public void dispose() {
        }

        public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
        }
    }

    /**
     * Only a single-row selection updates the current row and the two toolbar items. Selecting
     * several rows or none leaves the previous current row and the button states unchanged.
     */
    ISelectionChangedListener getListener() {
        return new ISelectionChangedListener() {
            public void selectionChanged(final SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                if (selection.size() == 1) {
                    Controller.setCurrentRow((JournalJoin) selection.getFirstElement());
                    // The get-result button is enabled only when the row has a non-empty request
                    // id and talon state 50. Any other state, or a missing or empty id, disables
                    // it.
                    if ( Controller.currentRow.getRequestIdTalon()!=null && !Controller.currentRow.getRequestIdTalon().equals("")&& Controller.currentRow.getTalonState()!=null && Controller.currentRow.getTalonState()==50)
                    {
                        View.getResultToolItem.setEnabled(true);
                    }
                    else
                    {
                        View.getResultToolItem.setEnabled(false);
                    }

                    // State 10 disables the status button, and every other state enables it.
                    if ( Controller.currentRow.getTalonState()==10)
                    {
                        View.getStatusToolItem.setEnabled(false);
                    }
                    else
                    {
                        View.getStatusToolItem.setEnabled(true);
                    }
                }
            }
        };
    }


    /**
     * Returns the header-click handler for one column. Clicking the sorted column flips the
     * direction. Clicking another column makes it the sort column with SWT.DOWN, which the
     * comparator treats as descending. Example: with column 9 sorted DOWN, clicking column 4 gives
     * column 4 DOWN, and clicking column 4 again gives UP. load() then runs the unchanged database
     * query and refreshes the view.
     */
    SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
        SelectionAdapter selectionAdapter = new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                if (sortColumnIndex == index) {
                    sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
                } else {
                    sortColumnIndex = index;
                    sortDirection = SWT.DOWN;
                }

                load();
            }
        };
        return selectionAdapter;
    }


    //метод для обновления данных в таблице
    public void load() {
        JournalJoinDAO dao = new JournalJoinDAO();
        // The count is written into filterInfo before the rows are selected.
        filterInfo.setTotalCount(dao.selectCount(filterInfo));
        // If select returns null, the viewer keeps its previous input. A non-null list goes into
        // Model's static holder, and the viewer takes its input back from Model, so both hold the
        // same list.
        if (dao.select(filterInfo) != null) {
            Model.setFcErsTalon1(dao.select(filterInfo));
            view.viewer.setInput(Model.getFcErsTalon1());
        }
        view.refresh();


    }

    /**
     * A row with a null talon id is ignored. Otherwise the row becomes the current row and an edit
     * event is sent through the OSGi EventAdmin with an empty property map.
     */
    IDoubleClickListener getDoubleClickListener() {
        return new IDoubleClickListener() {

            @Override
            public void doubleClick(final DoubleClickEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                if ((selection.size() == 1) && ((JournalJoin) selection.getFirstElement()).getIdTalon() != null) {
                    setCurrentRow((JournalJoin) selection.getFirstElement());
                    if (currentRow != null) {
                        BundleContext ctx = Activator.getContext();
                        ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
                        EventAdmin eventAdmin = ctx.getService(ref);
                        Map<String, Object> properties = new HashMap<>();
                        // The topic is the View class name in lower case with dots turned into
                        // underscores, followed by /editEvent. Renaming or moving View therefore
                        // changes the topic that a subscriber must listen on. EventAdmin.sendEvent
                        // delivers synchronously, so subscribers run before this method returns.
                        Event eventEdit = new Event(view.getClass().getName().toLowerCase().replace('.', '_')
                                + "/editEvent", properties);
                        eventAdmin.sendEvent(eventEdit);
                    }
                }
            }
        };
    }

    /**
     * Opens the card for the current row. The talon label picks the card: labels 1 and extra 1
     * both open ViewTalon1, label 2 opens ViewTalon2, and labels 31 and 32 share ViewTalon3. The
     * matching card controller gets the row before its part is shown, and the menu is refreshed
     * with that part id plus _Open. A row without a label, including the empty row returned after
     * cleanCurrentRow, shows errornocurrenttalon.
     */
    public static EventHandler editEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {
                String talon1 = ViewTalon1.class.getName();
                String talon2 = ViewTalon2.class.getName();
                String talon3 = ViewTalon3.class.getName();

                JournalJoin currentRow = Controller.getCurrentRow();
                System.out.println("пришли на 2клик - " + currentRow.getTalonNum());

                if (currentRow != null && currentRow.getTalonNum() != null && currentRow.getTalonNum().equals(talon_1)) {
                    ControllerTalon1.setCurrentRow(currentRow);
                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), talon1);
                    MenuManager.refresh(talon1 + "_Open", eventBroker);
                } else if (currentRow != null && currentRow.getTalonNum() != null && currentRow.getTalonNum().equals(talon_1Extra)) {
                    // An extra talon 1 goes through the same steps as talon 1. After the part
                    // switch it also calls setDefaultsForTalon1Extra and setAllFieldsDisabled.
                    ControllerTalon1.setCurrentRow(currentRow);
                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), talon1);
                    ControllerTalon1.setDefaultsForTalon1Extra();
                    ControllerTalon1.setAllFieldsDisabled();
                    MenuManager.refresh(talon1 + "_Open", eventBroker);
                } else if (currentRow != null && currentRow.getTalonNum() != null && currentRow.getTalonNum().equals(talon_2)) {
                    ControllerTalon2.setCurrentRow(currentRow);
                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), talon2);
                    MenuManager.refresh(talon2 + "_Open", eventBroker);
                } else if (currentRow != null && currentRow.getTalonNum() != null && (currentRow.getTalonNum().equals(talon_31) || currentRow.getTalonNum().equals(talon_32))) {
                    ControllerTalon3.setCurrentRow(currentRow);
                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), talon3);
                    MenuManager.refresh(talon3 + "_Open", eventBroker);
                } else {
                    Logger.showError(MessageBundle.errornocurrenttalon);
                }
            }
        };
    }

    /**
     * Ignores the event's content and always reruns load() on the singleton.
     */
    public static EventHandler refreshEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {
                Controller.getInstance().load();
            }
        };
    }

    /**
     * Prints what the table currently shows. Items are read from the SWT table in display order,
     * so the printout follows the current sort and contains only the loaded rows.
     */
    public static EventHandler printEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {
                List<JournalJoin> listJ = new ArrayList<JournalJoin>();

                for (TableItem dataTable : view.viewer.getTable().getItems()) {
                    JournalJoin data = (JournalJoin) dataTable.getData();
                    listJ.add(data);
                }

                JournalJoinList list = new JournalJoinList();
                list.setJournalJoinData(listJ.toArray(new JournalJoin[listJ.size()]));

                String titles[] = {
                        MessageBundle.talonnumber,
                        MessageBundle.talonregistrdt,
                        MessageBundle.ersnumber,
                        MessageBundle.recipientfio,
                        MessageBundle.snilslabel,
                        MessageBundle.omsnumber,
                        MessageBundle.talonstate,
                };

                String templateName = "fcersjournaltalon";

                Printer.print(list, titles, templateName, JournalJoinList.class);

            }
        };
    }

    /**
     * Exports the table rows to an xlsx file the user chooses. The workbook is built in memory
     * before the save dialog opens. Cancelling the dialog returns a null filename, which writes
     * nothing, and the workbook is closed either way. Any I/O error is printed and shown through
     * Logger.
     */
    public static EventHandler exportEvent(final IEventBroker eventBroker) {
        return new EventHandler() {

            public void handleEvent(Event event) {
                try (XSSFWorkbook workbook = new XSSFWorkbook()) {
                    XSSFSheet sheet = workbook.createSheet(MessageBundle.fcersjournaltalonlistname);

                    // Counter i is the sheet row index and j is the column index. Both start at -1
                    // and are pre-incremented, so the header takes row 0 and columns 0 to 14, and
                    // data rows start at row 1. i is shared with createRow so each new row goes
                    // below the last one.
                    Counter i = new Counter(-1);
                    Row header = sheet.createRow(i.preIncrement());

                    Counter j = new Counter(-1);
                    Cell header0 = header.createCell(j.preIncrement());
                    header0.setCellValue(MessageBundle.talonnumber);

                    Cell header1 = header.createCell(j.preIncrement());
                    header1.setCellValue(MessageBundle.talonregistrdt);

                    Cell header2 = header.createCell(j.preIncrement());
                    header2.setCellValue(MessageBundle.ersnumber);

                    Cell header21 = header.createCell(j.preIncrement());
                    header21.setCellValue(MessageBundle.namemolabel);

                    Cell header3 = header.createCell(j.preIncrement());
                    header3.setCellValue(MessageBundle.recipientfio);

                    Cell header31 = header.createCell(j.preIncrement());
                    header31.setCellValue(MessageBundle.bithdaylabel);

                    Cell header4 = header.createCell(j.preIncrement());
                    header4.setCellValue(MessageBundle.snilslabel);

                    Cell header5 = header.createCell(j.preIncrement());
                    header5.setCellValue(MessageBundle.omsnumber);

                    Cell header6 = header.createCell(j.preIncrement());
                    header6.setCellValue(MessageBundle.talonstate);

                    // The first ten headers sit over createRow's cells 0 to 9. The five headers
                    // from header8 on sit over columns 10 to 14, which only child rows of talons 3
                    // fill, so rows for types 1, extra 1 and 2 leave them empty.
                    Cell header7 = header.createCell(j.preIncrement());
                    header7.setCellValue(MessageBundle.changedlabel);

                    Cell header8 = header.createCell(j.preIncrement());
                    header8.setCellValue(MessageBundle.tooltipmale);

                    Cell header9 = header.createCell(j.preIncrement());
                    header9.setCellValue(MessageBundle.tooltipbirthday);

                    Cell header10 = header.createCell(j.preIncrement());
                    header10.setCellValue(MessageBundle.tooltipfemale);

                    Cell header11 = header.createCell(j.preIncrement());
                    header11.setCellValue(MessageBundle.tooltipbozFlag);

                    Cell header12 = header.createCell(j.preIncrement());
                    header12.setCellValue(MessageBundle.tooltipemplFlagYes);

                    // One children DAO serves every talon 3 row in the export.
                    FcErsChildrenDAO daoC = new FcErsChildrenDAO();

                    // Rows come from the SWT table, so the export follows the displayed order and
                    // holds only the loaded rows.
                    for (TableItem dataTable : view.viewer.getTable().getItems()) {
                        JournalJoin data = (JournalJoin) dataTable.getData();
                        System.out.println(data.getTalonNum());

                        // Every type other than 1, extra 1 and 2 is treated as a talon 3. Any such
                        // type that is not 31 gets its children from findById32.
                        if (data.getTalonNum().equals(MessageBundle.talon_label1) || data.getTalonNum().equals(MessageBundle.talonLabel1Extra) || data.getTalonNum().equals(MessageBundle.talon_label2)) {
                            createRow(sheet, data, i, j);
                        }
                        else {
                            List<FcErsChildren> childList;
                            // Example: a talon 31 with two children gives two sheet rows that
                            // repeat the talon columns, one per child. A talon 3 with no children
                            // gives no row at all.
                            if (data.getTalonNum().equals(MessageBundle.talon_label31)) childList = daoC.findById31(data.getIdTalon()); else childList = daoC.findById32(data.getIdTalon());
                            createRowsWithChilds(sheet, data, i, j, childList);
                        }

                    }
                    // A new Shell serves as the parent of the save dialog.
                    Shell shell = new Shell();

                    FileDialog dialog = new FileDialog(shell, SWT.SAVE);
                    dialog.setFilterNames(new String[] { MessageBundle.excelfiles});
                    dialog.setFilterExtensions(new String[] { "*.xlsx" });
                    dialog.setFileName(MessageBundle.fcersjournaltalonlistname);

                    String filename = dialog.open();

                    if (filename != null) {
                        // try-with-resources closes the stream after writing, and the outer try
                        // closes the workbook whether or not a file was chosen.
                        try (FileOutputStream outputStream = new FileOutputStream(filename)) {
                            workbook.write(outputStream);
                        }
                    }

                } catch (FileNotFoundException e) {
                    // FileNotFoundException is a subclass of IOException, so it has to be caught
                    // first. Both are handled the same way.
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
     * Writes the ten talon columns (indices 0 to 9) on the next sheet row and returns that row. j
     * is reset to -1 so each row starts at column 0, and it ends at 9 so createRowWithChild can
     * continue at column 10. A missing date or LPU name becomes an empty string, and a missing
     * state becomes a single space.
     */
    private static Row createRow(XSSFSheet sheet, JournalJoin data, Counter i, Counter j ) {
        Row row = sheet.createRow(i.preIncrement());
        j.setValue(-1);

        Cell cell0 = row.createCell(j.preIncrement());
        cell0.setCellValue(data.getTalonNum());

        Cell cell1 = row.createCell(j.preIncrement());
        String registrDate = "";
        if (data.getCreateDt() != null) {
            registrDate = ProjectDefaults.DATE_FORMAT.format(data.getCreateDt());
        }
        cell1.setCellValue(registrDate);

        Cell cell2 = row.createCell(j.preIncrement());
        cell2.setCellValue(data.getErsNumber().toString());

        Cell cell21 = row.createCell(j.preIncrement());
        String nameMo = "";
        if (data.getLpuName() !=null) nameMo = data.getLpuName();
        cell21.setCellValue(nameMo);

        Cell cell3 = row.createCell(j.preIncrement());

        // Surname and name are joined, and the patronymic is added only when present, so no
        // trailing space appears.
        String tmp = data.getSurname()
                + " " + data.getName();
        if (data.getPatronimic() != null) {
            tmp += " " + data.getPatronimic();
        }
        cell3.setCellValue(tmp);

        Cell cell31 = row.createCell(j.preIncrement());
        String birthDate = "";
        if (data.getBirthday() != null) {
            birthDate = ProjectDefaults.DATE_FORMAT.format(data.getBirthday());
        }
        cell31.setCellValue(birthDate);

        Cell cell4 = row.createCell(j.preIncrement());
        // The SNILS is written in masked form through Utils, as table column 6 shows it.
        cell4.setCellValue(Utils.plainSnilsTOMasked(data.getSnils()));

        Cell cell5 = row.createCell(j.preIncrement());
        cell5.setCellValue(data.getPolisOmsNum());

        Cell cell6 = row.createCell(j.preIncrement());
        // The state dictionary is built and loaded for every exported row, and the state code is
        // written as its dictionary name.
        DictTalonStateLOV lov = new DictTalonStateLOV();
        lov.getLov();
        if (data.getTalonState() != null) {
            cell6.setCellValue(lov.getNameByValue(data.getTalonState().toString()));
        } else cell6.setCellValue(" ");

        // The change date uses DATE_FORMAT here, while table column 9 uses DATETIME_FORMAT.
        Cell cell7 = row.createCell(j.preIncrement());
        String changeDate = "";
        if (data.getChangeDt() != null) {
            changeDate = ProjectDefaults.DATE_FORMAT.format(data.getChangeDt());
        }
        cell7.setCellValue(changeDate);
        return row;
    }

    /**
     * Writes one row per child in list order, so an empty list writes nothing for the talon.
     */
    private static void createRowsWithChilds(XSSFSheet sheet, JournalJoin data, Counter i, Counter j, List<FcErsChildren> childList) {
        for (FcErsChildren child: childList) {
            createRowWithChild(sheet, data, i, j, child);
        }
    }

    /**
     * Writes the talon columns through createRow and then continues with j at 9, so the child's
     * name, birthday, OMS number, SNILS and period fill columns 10 to 14.
     */
    private static void createRowWithChild(XSSFSheet sheet, JournalJoin data, Counter i, Counter j, FcErsChildren child) {
        Row row = createRow(sheet, data, i, j);

        Cell cell14 = row.createCell(j.preIncrement());
        String fioChild = "";
        if (child.getPatronimic() != null) {
            // The patronymic is added only when present, the same rule as for the recipient's
            // name.
            fioChild = child.getSurname() +" "+ child.getName() +" "+ child.getPatronimic();
        } else {
            fioChild = child.getSurname() +" "+ child.getName();
        }
        cell14.setCellValue(fioChild);

        Cell cell15 = row.createCell(j.preIncrement());
        String birthDate = "";
        if (child.getBirthday() != null) {
            birthDate = ProjectDefaults.DATE_FORMAT.format(child.getBirthday());
        }
        cell15.setCellValue(birthDate);

        Cell cell16 = row.createCell(j.preIncrement());
        String omsChild = "";
        if (child.getPolisOmsNum() != null) {
            omsChild = child.getPolisOmsNum();
        }
        cell16.setCellValue(omsChild);

        Cell cell17 = row.createCell(j.preIncrement());
        String snilsChild = "";
        // The child SNILS is written as stored, not masked the way the recipient SNILS is in
        // createRow.
        if (child.getSnils() != null) {
            snilsChild = child.getSnils();
        }
        cell17.setCellValue(snilsChild);

        Cell cell18 = row.createCell(j.preIncrement());
        String period = "";
        // The period is written only when both dates exist, as begin and end in DATE_FORMAT joined
        // by " - ". If either date is missing, the cell is empty.
        if ((child.getDtBegin() != null) && (child.getDtEnd() != null)) {
            period = ProjectDefaults.DATE_FORMAT.format(child.getDtBegin()) +" - "+ ProjectDefaults.DATE_FORMAT.format(child.getDtEnd());
        }
        cell18.setCellValue(period);
    }

    /**
     * Deletes the selected talon from the local database after a yes/no prompt. Exactly one row
     * must be selected, and its state must be 10, 40, 4 or 60. Selecting more than one row,
     * selecting none, or any other state each shows its own error.
     */
    public static EventHandler deleteEvent(final IEventBroker eventBroker) {
        return new EventHandler() {

            public void handleEvent(Event event) {
                Shell shell = new Shell();
                MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
                alertMessageBox.setText(MessageBundle.messagelabel);

                JournalJoin currentRow = Controller.getCurrentRow();

                // The row acted on below is the stored current row, which is the selected row only
                // while exactly one row is selected.
                if (view.viewer.getTable().getSelection().length > 1) {
                    Logger.showError(MessageBundle.errorDeleteTicketIfSelectMoreOne);
                } else if (view.viewer.getTable().getSelection().length != 0) {

                    // The allowed states are checked against the stored current row, which single
                    // selection keeps in step with the one selected row.
                    if ((currentRow.getTalonState() == 10)||(currentRow.getTalonState() == 40)||(currentRow.getTalonState()==4)||(currentRow.getTalonState()==60))
                    {
                        alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + currentRow.getTalonNum() + " ?");
                        // YES runs the deletion and then falls through into the SWT.NO case, whose
                        // break ends the switch. NO, or closing the box, does nothing.
                        int buttonId = alertMessageBox.open();
                        switch (buttonId) {
                            case SWT.YES:
                                Integer idTalon = currentRow.getIdTalon();
                                String talonNum = currentRow.getTalonNum();
                                FcErsTalon1DAO dao1= new FcErsTalon1DAO();
                                FcErsTalon1ExtraDAO dao1E= new FcErsTalon1ExtraDAO();
                                FcErsTalon2DAO dao2= new FcErsTalon2DAO();
                                FcErsTalon31DAO dao31= new FcErsTalon31DAO();
                                FcErsTalon32DAO dao32= new FcErsTalon32DAO();
                                FcRecipientDAO daoRec = new FcRecipientDAO();

                                //если удаляем главный
                                if (talonNum.equals(talon_1)&& dao1.findById(idTalon)!=null)
                                {
                                    // For each main type, the talon and its recipient are removed.
                                    // The certificate is reset to state 1 only when findByErs
                                    // finds no talon of the three other main types for the same
                                    // ERS number, and otherwise it is left unchanged. Example:
                                    // deleting talon 2 while a talon 1 for that ERS exists leaves
                                    // the certificate as it is.
                                    FcErsCertDAO daoCert= new FcErsCertDAO();
                                    FcErsCert cert=daoCert.findById(currentRow.getErsNum());
                                    // The recipient is looked up by the talon's id while the talon
                                    // still exists, and it is removed right after the talon.
                                    FcRecipient recipient = daoRec.findByTalon1(dao1.findById(idTalon).getId());
                                    dao1.delete(dao1.findById(idTalon));
                                    daoRec.delete(recipient);
                                    if (dao2.findByErs(currentRow.getErsNum())==null && dao31.findByErs(currentRow.getErsNum())==null && dao32.findByErs(currentRow.getErsNum())==null)
                                    {
                                        cert.setIdDictErsState(1);
                                        daoCert.merge(cert);
                                    }
                                    else System.out.println("There are more tickets");
                                }

                                //если экстренный
                                if (talonNum.equals(talon_1Extra))
                                {
                                    // An extra talon 1 removes only its own record. No recipient
                                    // is deleted and the certificate state does not change.
                                    FcErsTalon1Extra talon1Extra =dao1E.findByTalonId(idTalon);
                                    if (talon1Extra!=null)
                                    {
                                        dao1E.deleteTalon(talon1Extra);
                                    }
                                }
                                //если удаляем второй
                                if (talonNum.equals(talon_2)&& dao2.findById(idTalon)!=null)
                                {

                                    FcErsCertDAO daoCert= new FcErsCertDAO();
                                    FcErsCert cert=daoCert.findById(currentRow.getErsNum());
                                    FcRecipient recipient = daoRec.findByTalon2(dao2.findById(idTalon).getId());
                                    dao2.delete(dao2.findById(idTalon));
                                    daoRec.delete(recipient);
                                    if (dao1.findByErs(currentRow.getErsNum())==null && dao31.findByErs(currentRow.getErsNum())==null && dao32.findByErs(currentRow.getErsNum())==null)
                                    {
                                        cert.setIdDictErsState(1);
                                        daoCert.merge(cert);
                                    }
                                    else System.out.println("There are more tickets");



                                }
                                //если 31
                                if (talonNum.equals(talon_31)&& dao31.findById(idTalon)!=null)
                                {
                                    FcErsCertDAO daoCert= new FcErsCertDAO();
                                    FcErsCert cert=daoCert.findById(currentRow.getErsNum());
                                    FcRecipient recipient = daoRec.findByTalon31(dao31.findById(idTalon).getId());
                                    dao31.delete(dao31.findById(idTalon));
                                    daoRec.delete(recipient);
                                    if (dao1.findByErs(currentRow.getErsNum())==null && dao2.findByErs(currentRow.getErsNum())==null && dao32.findByErs(currentRow.getErsNum())==null)
                                    {
                                        cert.setIdDictErsState(1);
                                        daoCert.merge(cert);
                                    }
                                    else System.out.println("There are more tickets");
                                }
                                //если 32
                                if (talonNum.equals(talon_32)&& dao32.findById(idTalon)!=null)
                                {
                                    FcErsCertDAO daoCert= new FcErsCertDAO();
                                    FcErsCert cert=daoCert.findById(currentRow.getErsNum());
                                    FcRecipient recipient = daoRec.findByTalon32(dao32.findById(idTalon).getId());
                                    dao32.delete(dao32.findById(idTalon));
                                    daoRec.delete(recipient);
                                    if (dao1.findByErs(currentRow.getErsNum())==null && dao31.findByErs(currentRow.getErsNum())==null && dao2.findByErs(currentRow.getErsNum())==null)
                                    {
                                        cert.setIdDictErsState(1);
                                        daoCert.merge(cert);
                                    }
                                    else System.out.println("There are more tickets");

                                }

                                // After clearing, toolbar actions see an empty row until the user
                                // selects again. load() then shows the table without the deleted
                                // talon.
                                Controller.cleanCurrentRow();
                                Controller.getInstance().load();

                            case SWT.NO: {
                                break;
                            }
                            case SWT.CANCEL: {
                                break;
                            }
                        }
                    }
                    else {
                        Logger.showError(MessageBundle.errordeletetalon);
                    }
                } else Logger.showError(MessageBundle.errornocurrenttalon);

            }
        };
    }

    public Listener getStatusToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(org.eclipse.swt.widgets.Event event) {
                getStatus();
            }
        };
    }

    /**
     * Switches to the filerslpuregistererr table part, clears that part's current record, and
     * refreshes its menu entry.
     */
    public Listener errorsToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(org.eclipse.swt.widgets.Event event) {
                String filerslpuregistererrtableId = ru.quarara.fss.ers.parts.filerslpuregistererr.table.View.class.getName();
                E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filerslpuregistererrtableId);
                ru.quarara.fss.ers.parts.filerslpuregistererr.table.View.setCurrentRs(null);
                MenuManager.refresh(filerslpuregistererrtableId+"_Open", E4LifeCycle.getEventBroker());


            }
        };
    }

    /**
     * Deletes the ticket through DeleteTicketDialog after checks that run in order: one selected
     * row, state 1, non-empty OGRN and INN, and OGRN and INN equal to the preferences. The first
     * failed check shows its message and stops the action. The table reloads only when the dialog
     * returns OK.
     */
    public Listener getDeleteTicketInFssToolItemListener() {
        return new Listener() {
            public void handleEvent(final org.eclipse.swt.widgets.Event event) {
                TableItem[] tableItems = view.viewer.getTable().getSelection();

                if (!validateTableItemsForDeleteTicket(tableItems)) return;

                JournalJoin ticket = parseTicketFromTable(tableItems);

                if (!validateTicketForDeleteTicket(ticket)) return;

                deleteTicket(ticket);
            }
        };
    }

    /**
     * Проверка таблицы выбранных
     */
    private boolean validateTableItemsForDeleteTicket(TableItem[] tableItems) {
        // The empty check comes first, so isSelectTicketMoreOne never receives a null array.
        if (isNullOrEmptyTableItems(tableItems)) {
            Logger.showError(MessageBundle.errorSelectTicket);
            return false;
        }

        if (isSelectTicketMoreOne(tableItems)) {
            Logger.showError(MessageBundle.errorDeleteTicketIfSelectMoreOne);
            return false;
        }

        return true;
    }

    /**
     * Проверка выбранной записи таблицы на пред условие удаления
     */
    private boolean validateTicketForDeleteTicket(JournalJoin ticket) {
        // The emptiness check runs before the equality check, so a ticket with a missing OGRN or
        // INN reports that instead of a mismatch.
        if (isNotStateTicketsAcceptedTOF(ticket)) {
            Logger.showError(MessageBundle.errorDeleteTicketIfTicketNotEqualStatusAcceptedTOF);
            return false;
        }

        if (isEmptyOgrnOrInnInTicket(ticket)) {
            Logger.showError(MessageBundle.errorDeleteTicketIfEmptyOgrnOrInnInTicket);
            return false;
        }

        if (isNotEqualOgrnOrInnMoFromTicketAndPrefs(ticket)) {
            Logger.showError(MessageBundle.errorDeleteTicketIfOgrnMoFromLpuNotEqualOgrnFromTicket);
            return false;
        }

        return true;
    }

    /**
     * проверка на null удаляемой запись из таблицы ЭРС
     */
    private boolean isNullOrEmptyTableItems(TableItem[] tableItems) {
        // A null or zero-length array counts as empty, and one or more items passes.
        if (tableItems != null && tableItems.length >= 1) return false;

        return true;
    }

    /**
     * проверка таблицы ЭРС на количество записей более одной
     */
    private boolean isSelectTicketMoreOne(TableItem[] ticketsFromTable) {
        if (ticketsFromTable.length > 1) return true;

        return false;
    }

    /**
     * Парсинг таблицы
     */
    private JournalJoin parseTicketFromTable(TableItem[] tableItems) {
        // Only the first selected item is used, so callers must already have confirmed there is
        // exactly one.
        return (JournalJoin) tableItems[0].getData();
    }

    /**
     * Проверка удаляемого талона ЭРС на нужный статус
     */
    private boolean isNotStateTicketsAcceptedTOF(JournalJoin ticket) {
        // Only state 1 passes, and any other value stops the delete.
        if (ticket.getTalonState() != 1) return true;

        return false;
    }

    /**
     * Проверка удаляемого талона ЭРС на соответвие ОГРН, ИНН МО в настрйках и удаляемом талоне
     */
    private boolean isNotEqualOgrnOrInnMoFromTicketAndPrefs(JournalJoin ticket) {
        // Values are compared with Objects.equals, so two nulls count as equal and the strings
        // must match exactly. Example: an equal OGRN with a different INN still returns true.
        String lpuOgrn = Prefs.getLpuOGRN();
        String lpuInn = Prefs.getLpuINN();

        boolean isNotEqualOgrn = !Objects.equals(lpuOgrn, ticket.getLpuOgrn());
        boolean isNotEqualInn = !Objects.equals(lpuInn, ticket.getLpuInn());

        if (isNotEqualOgrn || isNotEqualInn) return true;

        return false;
    }

    /**
     * Проверяем пустые ОГРН или ИНН в удаляемом талоне ЭРС
     */
    private boolean isEmptyOgrnOrInnInTicket(JournalJoin ticket) {
        // A null or zero-length string counts as missing, but a string of spaces does not.
        boolean isNotOgrn = ticket.getLpuOgrn() == null || ticket.getLpuOgrn().isEmpty();
        boolean isNotInn = ticket.getLpuInn() == null || ticket.getLpuInn().isEmpty();

        if (isNotOgrn || isNotInn) {
            return true;
        }

        return false;
    }

    private void deleteTicket(JournalJoin ticket) {
        DeleteTicketDialog dialog = new DeleteTicketDialog(ticket);
        dialog.create();
        // The table reloads only on OK, so a cancelled dialog leaves it as it was.
        if (dialog.open() == Dialog.OK) {
            load();
        }
    }

    Listener addReestrToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(final org.eclipse.swt.widgets.Event event) {
                addReestr();
            }
        };
    }

    /**
     * Requests the current row's state through GetTalonStateDialog. Nothing happens when the
     * organisation preferences fail validation. With no current talon an error is shown, and the
     * user must confirm before the dialog opens. The table reloads after the dialog closes,
     * whatever its result.
     */
    public static void getStatus() {
        if (Prefs.validateOrgPreferencesErs()) {
            Shell shell = new Shell();
            // A cleared current row comes back as an empty JournalJoin, so a null talon label is
            // the test for no row.
            if (Controller.getCurrentRow().getTalonNum() == null) {
                Logger.showError(MessageBundle.errornocurrenttalon);
                return;
            }

            if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning,
                    MessageBundle.tooltipserv1AgeMm)) {
                return;
            }
            GetTalonStateDialog dialog = new GetTalonStateDialog(shell, true, Controller.getCurrentRow());
            dialog.create();
            dialog.open();

            Controller.getInstance().load();
        }
    }

    /**
     * Passes the selected rows to AddReestrDialog. Every selected row must have state 1, and the
     * first row that does not shows an error and sends nothing, even if the other rows qualify. An
     * empty selection shows selectersforsendingmessage.
     */
    public void addReestr() {
        if (view.viewer.getTable().getSelection().length != 0) {
            List<JournalJoin> data = new ArrayList<>();
            // The selection is read again on each pass, and rows are gathered in selection order.
            for (int i = 0; i < view.viewer.getTable().getSelection().length; i++) {
                data.add((JournalJoin) view.viewer.getTable().getSelection()[i].getData());

            }
            Shell shell = new Shell();
            AddReestrDialog dialog = new AddReestrDialog(shell);

            for (int i = 0; i < data.size(); i++) {
                if (!data.get(i).getTalonState().equals( 1)) {
                    Logger.showError(MessageBundle.erroraddreestrstatusjournal);
                    return;
                }
            }

            dialog.setData(data);
            dialog.create();
            if (dialog.open() == Dialog.OK) {
                load();
            }
        } else Logger.showError(MessageBundle.selectersforsendingmessage);
    }

    Listener sendToolItemListener() {

        return new Listener() {
            @Override
            public void handleEvent(final org.eclipse.swt.widgets.Event event) {
                sendLn();
            }
        };
    }

    /**
     * Collects all selected rows and passes them to SendTalon1Dialog when the preferences
     * validate. Unlike addReestr, it does not check the rows' states. An empty selection shows the
     * same message as addReestr.
     */
    public void sendLn() {
        if (view.viewer.getTable().getSelection().length != 0) {
            if (Prefs.validateOrgPreferencesErs()) {
                List<JournalJoin> data = new ArrayList<>();
                for (int i = 0; i < view.viewer.getTable().getSelection().length; i++) {
                    data.add((JournalJoin) view.viewer.getTable().getSelection()[i].getData());
                }

                Shell shell = new Shell();

                SendTalon1Dialog dialog = new SendTalon1Dialog(shell);
                dialog.setData(data);
                dialog.create();
                if (dialog.open() == Dialog.OK) {
                    load();
                }
            }

        } else Logger.showError(MessageBundle.selectersforsendingmessage);

    }

    static Listener getResultToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(final org.eclipse.swt.widgets.Event event) {
                getResult();
            }
        };
    }

    static Listener getDataTalonsToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(final org.eclipse.swt.widgets.Event event) {
                getDataTalons();
            }
        };
    }

    static Listener getTalonsDataToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(final org.eclipse.swt.widgets.Event event) {
                showDataTalons();

            }
        };
    }

    /**
     * Asks for the result of a sent talon. The talon label picks the request type passed to
     * GetResultDialog: GTW-ERS-PUT-TICKET1 for talon 1, GTW-ERS-PUT-TICKET1-EXTRA for extra talon
     * 1, GTW-ERS-PUT-TICKET2 for talon 2, and GTW-ERS-PUT-TICKET3 for both 31 and 32. Each branch
     * needs a non-empty request id from the row, and only an OK result reloads the table.
     */
    public static void getResult() {
        if (Prefs.validateOrgPreferencesErs()) {
            Shell shell = new Shell();
            if (Controller.getCurrentRow().getTalonNum() == null) {
                Logger.showError(MessageBundle.errornocurrenttalon);
                return;
            }

            if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning,
                    MessageBundle.messwarningers1)) {
                return;
            }

            // The label tests are separate ifs, so when the labels are distinct only one dialog
            // opens for a row.
            if (Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label1))

            {
                String id = Controller.getCurrentRow().getRequestIdTalon();
                if (id == null || id.equals("")) {
                    Logger.showError(MessageBundle.senderrorlabel);
                    return;
                }

                String type = "GTW-ERS-PUT-TICKET1";
                GetResultDialog dialog = new GetResultDialog(shell, id, type, true, Controller.getCurrentRow(), null, null,
                        null);
                dialog.create();
                if (dialog.open() == Dialog.OK) {
                    getInstance().load();
                }
            }

            // The label is known to be non-null at this point, so Objects.equals behaves the same
            // as equals here.
            if (Objects.equals(Controller.getCurrentRow().getTalonNum(), MessageBundle.talonLabel1Extra)) {
                String id = Controller.getCurrentRow().getRequestIdTalon();
                if (id == null || id.equals("")) {
                    Logger.showError(MessageBundle.senderrorlabel);
                    return;
                }

                String type = "GTW-ERS-PUT-TICKET1-EXTRA";
                GetResultDialog dialog = new GetResultDialog(shell, id, type, true, Controller.getCurrentRow(), null, null, null);
                dialog.create();
                if (dialog.open() == Dialog.OK) {
                    getInstance().load();
                }
            }


            if (Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label2))

            {
                String id = Controller.getCurrentRow().getRequestIdTalon();
                if (id == null || id.equals("")) {
                    Logger.showError(MessageBundle.senderrorlabel);
                    return;
                }

                String type = "GTW-ERS-PUT-TICKET2";
                GetResultDialog dialog = new GetResultDialog(shell, id, type, true, Controller.getCurrentRow(), null, null,
                        null);
                dialog.create();
                if (dialog.open() == Dialog.OK) {
                    getInstance().load();
                }
            }

            if ((Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label31)) || (Controller.getCurrentRow().getTalonNum().equals(MessageBundle.talon_label32))) {
                String id = Controller.getCurrentRow().getRequestIdTalon();
                if (id == null || id.equals("")) {
                    Logger.showError(MessageBundle.senderrorlabel);
                    return;
                }

                String type = "GTW-ERS-PUT-TICKET3";
                GetResultDialog dialog = new GetResultDialog(shell, id, type, true, Controller.getCurrentRow(), null, null,
                        null);
                dialog.create();
                if (dialog.open() == Dialog.OK) {
                    getInstance().load();
                }
            }
        }
    }

    /**
     * Opens GetTalonsDialog only after the organisation preferences validate, and reloads the
     * table on OK.
     */
    public static void getDataTalons() {
        if (Prefs.validateOrgPreferencesErs()) {
            Shell shell = new Shell();
            GetTalonsDialog dialog = new GetTalonsDialog(shell);
            dialog.create();
            if (dialog.open() == Dialog.OK) {
                getInstance().load();
            }
        }
    }

    /**
     * Unlike getDataTalons, this opens ShowTalonsDialog without checking the preferences.
     */
    public static void showDataTalons() {
        Shell shell = new Shell();
        ShowTalonsDialog dialog = new ShowTalonsDialog(shell);
        dialog.create();
        if (dialog.open() == Dialog.OK) {
            getInstance().load();
        }
    }

    /**
     * Supplies the text for the ten table columns. Its column indices match the comparator's
     * cases, so a column added here needs a matching case there.
     */
    class FcErsTalon1LabelProvider extends LabelProvider implements ITableLabelProvider {

        /**
         * No column has an image, and both paths return null.
         */
        public Image getColumnImage(final Object element, final int columnIndex) {
            if (!(element instanceof JournalJoin)) {
                return null;
            }
            return null;
        }

        public String getColumnText(final Object element, final int columnIndex) {
            if (!(element instanceof JournalJoin)) {
                return "";
            }
            JournalJoin model = (JournalJoin) element;
            switch (columnIndex) {
                case 0:
                    return model.getTalonNum().toString();
                case 1:
                    String registrDate = "";
                    // A formatting failure is printed, and the cell shows empty text instead of
                    // stopping the render.
                    try {
                        registrDate = ProjectDefaults.DATE_FORMAT.format(model.getCreateDt());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return registrDate;
                case 2:
                    if (model.getErsNumber() != null) {
                        return model.getErsNumber().toString();
                    } else return "";
                case 3:
                    if (model.getLpuName() != null) {
                        return model.getLpuName().toString();
                    } else return "";
                case 4:
                    if (model.getPatronimic() != null) {
                        // Without a patronymic the shown name ends with a space, unlike the export
                        // text and the comparator text.
                        return model.getSurname().concat(" ").concat(model.getName().concat(" ").concat(model.getPatronimic()));
                    } else return model.getSurname().concat(" ").concat(model.getName().concat(" "));
                case 5:
                    String rsDate = "";
                    try {
                        if (model.getBirthday() != null) {
                            rsDate = ProjectDefaults.DATE_FORMAT.format(model.getBirthday());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return rsDate;
                case 6:
                    return Utils.plainSnilsTOMasked(model.getSnils());
                case 7:
                    if (model.getPolisOmsNum() != null) {
                        return model.getPolisOmsNum().toString();
                    } else return "";
                case 8: {
                    // The state dictionary is built and loaded each time this cell is drawn, and
                    // the code is shown by its name.
                    DictTalonStateLOV lov = new DictTalonStateLOV();
                    lov.getLov();
                    String stateName = lov.getNameByValue(model.getTalonState().toString());

                    return stateName;
                }

                case 9:
                    String audDt2 = "";
                    if (model.getChangeDt() != null) {
                        try {
                            // Column 9 shows date and time through DATETIME_FORMAT, while the
                            // export writes only the date.
                            audDt2 = ProjectDefaults.DATETIME_FORMAT.format(model.getChangeDt());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return audDt2;
            }

            // Indices outside 0 to 9 show empty text.
            return "";
        }

    }

    /**
     * Orders rows by the controller's sortColumnIndex and reverses the result for SWT.DOWN. It
     * reads the outer fields on every compare, so it always follows the last header click.
     */
    public class TableViewerComparator extends ViewerComparator {
        @Override
        public int compare(final Viewer viewer, final Object o1, final Object o2) {
            JournalJoin ln1 = (JournalJoin) o1;
            JournalJoin ln2 = (JournalJoin) o2;
            int rc = 0;
            switch (sortColumnIndex) {
                case 0:
                    // Columns 0, 2, 4 and 5 compare their values directly. Columns 1, 3, 6, 7 and
                    // 9 place a null before any value.
                    rc = ln1.getTalonNum().compareTo(ln2.getTalonNum());
                    break;
                case 1:
                    // A missing creation date sorts before any date, and two missing dates are
                    // equal.
                    if (ln1.getCreateDt() == null) {
                        rc = ln2.getCreateDt() == null ? 0 : -1;
                        break;
                    }
                    if (ln2.getCreateDt() == null) {
                        rc = 1;
                        break;
                    }
                    rc = ln1.getCreateDt().compareTo(ln2.getCreateDt());
                    break;
                case 2:
                    rc = ln1.getErsNumber().compareTo(ln2.getErsNumber());
                    break;
                case 3: {
                    String lpuName1 = ln1.getLpuName();
                    String lpuName2 = ln2.getLpuName();

                    // Example: null against null gives 0, null against a name gives -1, and a name
                    // against null gives 1. After the DOWN negation, nulls go last.
                    rc = lpuName1 == null ? (lpuName2 == null ? 0 : -1)
                            : lpuName2 == null ? 1 : lpuName1.compareTo(lpuName2);
                    break;
                }
                case 4: {
                    // Surname, name and optional patronymic are compared as one string, so the
                    // surname decides first.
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
                }
                case 5:
                    rc = ln1.getBirthday().compareTo(ln2.getBirthday());
                    break;
                case 6: {
                    String snils1 = ln1.getSnils();
                    String snils2 = ln2.getSnils();

                    rc = snils1 == null ? (snils2 == null ? 0 : -1)
                            : snils2 == null ? 1 : Utils.plainSnilsTOMasked(snils1).compareTo(Utils.plainSnilsTOMasked(snils2));
                    break;
                }

                case 7: {
                    String polisOms1 = ln1.getPolisOmsNum();
                    String polisOms2 = ln2.getPolisOmsNum();
                    rc = polisOms1 == null ? (polisOms2 == null ? 0 : -1)
                            : polisOms2 == null ? 1 : polisOms1.compareTo(polisOms2);
                    break;
                }
                case 8: {
                    // States are compared by their dictionary names, not their codes, so the order
                    // is alphabetical by name whatever the numeric values.
                    DictTalonStateLOV lov = new DictTalonStateLOV();
                    rc = (lov.getNameByValue(ln1.getTalonState()
                            .toString())).compareTo((lov
                            .getNameByValue(ln2.getTalonState()
                                    .toString())));
                    break;
                }
                case 9:
                    if (ln1.getChangeDt() == null) {
                        rc = ln2.getChangeDt() == null ? 0 : -1;
                        break;
                    }
                    if (ln2.getChangeDt() == null) {
                        rc = 1;
                        break;
                    }
                    rc = ln1.getChangeDt().compareTo(ln2.getChangeDt());
                    break;
                // Any other index leaves all rows equal.
                default:
                    rc = 0;
            }

            // Example: under DOWN, an ascending result of 1, meaning o1 after o2, becomes -1, so
            // o1 goes first and larger values lead.
            if (sortDirection == SWT.DOWN) {
                rc = -rc;
            }

            return rc;
        }

    }
}
