/*
 * Drives the ERS data-history table. load() reads rows through FcErsDataHistoryDAO, stores them in
 * the card Model and shows them in the View's viewer, where the nested providers, comparator and
 * filter format, order and narrow them. Selection, double click, toolbar listeners and the static
 * OSGi event handlers use those rows to open request, cancel, state-change and result dialogs,
 * switch parts, print, export to XLSX or delete a record with its dependents, and most of them
 * reload afterwards. The View, the current row and the singleton are static and shared by the
 * static handlers and the instance listeners, so setView must run before any handler touches
 * view.viewer.
 */
package ru.quarara.fss.ers.parts.fcersdatahistory.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.eclipse.jface.viewers.ViewerFilter;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsDataHistoryDAO;
import ru.quarara.fss.common.db.control.ers.FcErsObstetricStatusDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistoryList;
import ru.quarara.fss.common.db.model.ers.FcErsObstetricStatus;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.lov.ers.DictChildrenStateLOV;
import ru.quarara.fss.common.lov.ers.DictErsStateLOV;
import ru.quarara.fss.common.lov.ers.DictObstetricStatusLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.CancelRsDialog;
import ru.quarara.fss.ers.dialogs.ChangeStateRsDialog;
import ru.quarara.fss.ers.dialogs.GetResultDialog;
import ru.quarara.fss.ers.dialogs.GetRsDialog;
import ru.quarara.fss.ers.dialogs.GetRsRequestDialog;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class Controller {

    /**
     * Static so the static event handlers can reach the table; every Controller shares it, and the
     * last View passed to setView wins.
     */
    private static View view;

    /**
     * Row last picked in the table, shared with the static handlers. It starts as an empty object,
     * and after cleanCurrentRow it is null until the next selection.
     */
    private static FcErsDataHistory currentRow = new FcErsDataHistory();

    /**
     * Created on first use by getSorter and then kept, so one comparator reads this controller's
     * sortColumnIndex and sortDirection for the controller's whole life.
     */
    private TableViewerComparator sorter;

    /**
     * Column that TableViewerComparator sorts by. The default 10 is the change-date column in
     * getColumnText, which lines up with the DAO sort on d.ersChangeDt set in the constructor.
     */
    int sortColumnIndex = 10;

    /**
     * SWT.DOWN makes compare negate its result, so with column 10 the newest change date comes
     * first until a header click changes it.
     */
    int sortDirection = SWT.DOWN;
    
    /**
     * Singleton made lazily by getInstance; the static handlers call load through it.
     */
    private static Controller instance;
    
    /**
     * Sort, total count and other query settings handed to the DAO on every load. The same object
     * is reused, so the count written in load replaces the previous one.
     */
    private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();

    /**
     * Private, so getInstance is the only way to build a controller and its default sort.
     */
    private Controller() {
        // Query-level default sort: change date descending, so the DAO returns the newest rows
        // first even before any header click.
        filterInfo.setSorts(new ArrayList<SortInfo>());
        filterInfo.getSorts().add(new SortInfo("d.ersChangeDt", SortDirection.DESC));
    }

    /**
     * The first call creates the comparator and later calls return the same one, so a change to
     * sortColumnIndex shows on its next compare without replacing it.
     */
    TableViewerComparator getSorter() {
        if (sorter == null) {
            sorter = new TableViewerComparator();
        }
        return sorter;
    }
    
    /**
     * Returns the live object, not a copy; callers that change it change what the next load asks
     * for.
     */
    public ResultSetFilterInfo getFilterInfo() {
    	return filterInfo;
    }

    View getView() {
        return view;
    }

    /**
     * An instance method writing a static field, so the View set here becomes visible to the
     * static handlers and to every later getView call.
     */
    void setView(View view) {
        Controller.view = view;
    }

    /**
     * Never returns null. After cleanCurrentRow the caller gets a new empty row that is not
     * stored, so a later setCurrentRow is still needed to make a row current.
     */
    public static FcErsDataHistory getCurrentRow() {
        return currentRow == null ? new FcErsDataHistory() : currentRow;
    }

    /**
     * Called from the selection and double-click listeners with the clicked element, and from
     * outside with any row; null is accepted and is read as "no row".
     */
    public static void setCurrentRow(FcErsDataHistory currentRow) {
        Controller.currentRow = currentRow;
    }

    /**
     * Clears the shared row; getCurrentRow then returns a fresh empty object, whose null ERS
     * number sends editEvent to its no-number branch.
     */
    public static void cleanCurrentRow() {
        Controller.currentRow = null;
    }

    /**
     * ContentProvider class for the data history table
     */
    class FcErsDataHistoryContentProvider implements IStructuredContentProvider {
        /**
         * Accepts only a List as viewer input and exposes its elements in list order. Null or any
         * other input gives an empty table instead of an exception.
         */
        @SuppressWarnings("unchecked")
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof List) {
                List<FcErsDataHistory> models = (List<FcErsDataHistory>) inputElement;
                return models.toArray();
            }
            // Empty array rather than null, as JFace expects an array from getElements.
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
     * LabelProvider class for rs table
     */
    class FcErsDataHistoryLabelProvider extends LabelProvider implements ITableLabelProvider {
        /**
         * No column shows an icon: both paths return null, whatever the element type.
         */
        @Override
        public Image getColumnImage(Object element, int columnIndex) {
            if (!(element instanceof FcErsDataHistory)) {
                return null;
            }
            return null;
        }

        /**
         * Maps columns 0 to 13 to text and returns "" for any other index or element type. Date
         * columns use ProjectDefaults.DATE_FORMAT and stay blank when the value is null; columns
         * 8, 9 and 12 turn a code into a name through a lookup list and stay blank for null or 0.
         */
        @Override
        public String getColumnText(Object element, int columnIndex) {
            if (!(element instanceof FcErsDataHistory)) {
                return "";
            }
            FcErsDataHistory model = (FcErsDataHistory) element;
            switch (columnIndex) {
            case 0:
                // Format failures are printed and the cell stays blank, so one bad value does not
                // break the table's paint.
                String rsRequestDtCert = "";
                try {
                    if (model.getRequestDtCert() != null) {
                        rsRequestDtCert = ProjectDefaults.DATE_FORMAT.format(model.getRequestDtCert());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return rsRequestDtCert;
            case 1:
                // Request id shown as stored; the comparator's case 1 sorts on this same raw
                // string.
                return model.getRequestIdCert();
            case 2:
                // BigInteger rendered in decimal, e.g. 123 gives "123"; a missing number leaves
                // the cell blank.
                if (model.getErsNum() != null) {
                    return String.valueOf(model.getErsNum());
                } else {
                    return "";
                }
            case 3:
                // Surname and name are joined by one space and the patronymic is added only when
                // present: surname "A", name "B", patronymic "C" gives "A B C". Comparator case 3
                // and the export build the same string.
                String tmp = model.getSurname() + " " + model.getName();
                if (model.getPatronimic() != null) {
                    tmp += " " + model.getPatronimic();
                }
                return tmp;
            case 4:
                String rsDate = "";
                try {
                    if (model.getBirthday() != null) {
                        rsDate = ProjectDefaults.DATE_FORMAT.format(model.getBirthday());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return rsDate;
            case 5:
                // Shown in the masked form Utils.plainSnilsTOMasked produces; comparator case 5
                // compares this masked form too.
                return Utils.plainSnilsTOMasked(model.getSnils());
            case 6:
                return model.getPolisOmsNum();
            case 7:
                String RecipientRegistrationDt = "";
                try {
                    if (model.getRecipientRegistrationDt() != null) {
                        RecipientRegistrationDt = ProjectDefaults.DATE_FORMAT.format(model
                                .getRecipientRegistrationDt());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return RecipientRegistrationDt;
            case 8:
                String dictErsState = "";
                try {
                    // A new lookup list is built and getLov is called for every cell painted in
                    // this column; the code is looked up by its string form, e.g. code 3 as "3".
                    DictErsStateLOV lov = new DictErsStateLOV();
                    lov.getLov();
                    // A code of 0 is treated like a missing one and leaves the cell blank.
                    if (model.getIdDictErsState() != null && model.getIdDictErsState().intValue() != 0) {
                        dictErsState = lov.getNameByValue(model.getIdDictErsState().toString());
                    } else {
                        dictErsState = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dictErsState;
            case 9:
                String dictObState = "";
                try {
                    // Same lookup pattern as column 8, with the obstetric-status list; 0 and null
                    // both give a blank cell.
                    DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
                    lov.getLov();
                    if (model.getObstetricStatus() != null && model.getObstetricStatus() != 0) {
                        dictObState = lov.getNameByValue(model.getObstetricStatus().toString());
                    } else {
                        dictObState = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dictObState;
            case 10:
                String ErsChangeDt = "";
                try {
                    if (model.getErsChangeDt() != null) {
                        // Change date with the date-only format here, while the export writes the
                        // same field with DATETIME_FORMAT.
                        ErsChangeDt = ProjectDefaults.DATE_FORMAT.format(model.getErsChangeDt());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ErsChangeDt;
            case 11:
                // Raw "before formed" value; the text filter matches against this same field.
                return model.getErsBeforeFormed();
            case 12:
                String status = "";
                try {
                    // State column uses the children-state list with the same blank rule for 0 and
                    // null.
                    DictChildrenStateLOV lov = new DictChildrenStateLOV();
                    lov.getLov();
                    if (model.getIdState() != null && model.getIdState() != 0) {
                        status = lov.getNameByValue(model.getIdState().toString());
                    } else {
                        status = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return status;
            case 13:
                String visitDt = "";
                try {
                    // The visit date wins; only when it is null is the no-visit date shown, and
                    // both null give a blank. Comparator case 13 uses the same fallback, so the
                    // sort follows the visible text.
                    if (model.getVisitDate() != null) {
                        visitDt = ProjectDefaults.DATE_FORMAT.format(model.getVisitDate());
                    } else if (model.getNoVisitDate() != null) {
                        visitDt = ProjectDefaults.DATE_FORMAT.format(model.getNoVisitDate());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return visitDt;
            default:
                return "";
            }
        }
    }

    /**
     * Header-click handler for one column. Clicking the column already sorted flips the direction;
     * clicking another column selects it and starts descending. Example: two clicks on column 3
     * give DOWN then UP. The rows are then reloaded with load.
     */
    SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
        SelectionAdapter selectionAdapter = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (sortColumnIndex == index) {
                    sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN; 
                } else {
                    sortColumnIndex = index;
                    sortDirection = SWT.DOWN;
                }
                // Reloads through the DAO; the new order comes from the comparator reading the
                // fields just changed.
                load();
            }
        };
        return selectionAdapter;
    }

    /**
     * Keeps the current row and toolbar in step with a single selection. A row with an ERS number
     * enables cancel, change state and status result and disables get result; a row with only an
     * id does the reverse. Multi-selection or a row with neither leaves the current row and
     * buttons as they were.
     */
    ISelectionChangedListener getListener() {
        return new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {

                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                // The number test comes first, so a row that has both a number and an id takes
                // this branch. The cast expects every table element to be an FcErsDataHistory.
                if (selection.size() == 1 && ((FcErsDataHistory) selection.getFirstElement()).getErsNum() != null) {
                    setCurrentRow((FcErsDataHistory) selection.getFirstElement());
                    View.getResultToolItem.setEnabled(false);
                    
                    View.cancelToolItem.setEnabled(true);
                    View.changeStateToolItem.setEnabled(true);
                    View.getStatusResultToolItem.setEnabled(true);
                } else if (selection.size() == 1 && ((FcErsDataHistory) selection.getFirstElement()).getId()!=null) {
                	setCurrentRow((FcErsDataHistory) selection.getFirstElement());
                	View.getResultToolItem.setEnabled(true);
                
                	View.cancelToolItem.setEnabled(false);
                	View.changeStateToolItem.setEnabled(false);
                	View.getStatusResultToolItem.setEnabled(false);
                	
                }
            }
        };
    }

    /**
     * Double click on a single row. A numbered row becomes current and an edit event is published
     * through OSGi EventAdmin; any other single row becomes current and opens GetRsRequestDialog
     * for it. Multi-selection does nothing.
     */
    IDoubleClickListener getDoubleClickListener() {
        return new IDoubleClickListener() {

            @Override
            public void doubleClick(DoubleClickEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                if (selection.size() == 1 && ((FcErsDataHistory) selection.getFirstElement()).getErsNum() != null) {
                    setCurrentRow((FcErsDataHistory) selection.getFirstElement());
                    if (currentRow != null) {
                        BundleContext ctx = Activator.getContext();
                        // The EventAdmin service is looked up from the bundle context on each
                        // double click rather than held.
                        ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
                        EventAdmin eventAdmin = ctx.getService(ref);

                        Map<String, Object> properties = new HashMap<>();
                        // Topic built from the View's class name, lowercased with dots turned into
                        // underscores, plus "/editEvent": a class a.b.View gives
                        // "a_b_view/editEvent". The properties map stays empty.
                        Event eventEdit = new Event(Controller.view.getClass().getName().toLowerCase().replace('.', '_')
                                + "/editEvent", properties);
                        // EventAdmin.sendEvent delivers synchronously, so matching handlers have
                        // run when this returns.
                        eventAdmin.sendEvent(eventEdit);
                    }
                } else if (selection.size() == 1) {
                    setCurrentRow((FcErsDataHistory) selection.getFirstElement());
                    if (currentRow != null) {
                        // A fresh Shell serves as the dialog's parent.
                        Shell shell = new Shell();

                        FcErsContractDAO dao = new FcErsContractDAO();
                        // Only more than one contract found with state 1 blocks the dialog; a
                        // null, empty or single-element result lets it open.
                        if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
                            Logger.showError(MessageBundle.contracttoomanyerror);
                            return;
                        }
                        GetRsRequestDialog dialog = new GetRsRequestDialog(shell, currentRow, true);

                        dialog.create();
                        // Both outcomes reload, so the table is reread whether the dialog was
                        // confirmed or cancelled.
                        if (dialog.open() == Window.OK) {
                            load();
                        } else {
                            load();
                        }
                    }

                }
            }
        };
    }

    /**
     * Writes the total count into filterInfo first, then selects the rows with the same settings.
     * A non-null result becomes the card Model's list and the viewer input; a null result leaves
     * the previous input in place, and the view is refreshed either way.
     */
    public void load() {
        FcErsDataHistoryDAO dao = new FcErsDataHistoryDAO();
        filterInfo.setTotalCount(dao.selectCount(filterInfo));
        if (dao.select(filterInfo) != null) {
        	// The list passed here is the one from the second select call; it is stored in the
        	// Model and read back from it for the viewer, so both hold the same rows.
        	Model.setFcErsDataHistory(dao.select(filterInfo));            
        	view.viewer.setInput(Model.getFcErsDataHistory());        	
        }
        view.refresh();
    }

    /**
     * Static factory for the edit handler. A current row with an ERS number opens the card part
     * with that row; otherwise, with exactly one table row selected, GetRsRequestDialog opens only
     * when exactly one contract with state 1 exists, and each other case ends in an error message.
     */
    public static EventHandler editEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {
                // The card View's class name serves both as the part id and, with "_Open" added,
                // as the menu key.
                String fcersdatahistoryCard = ru.quarara.fss.ers.parts.fcersdatahistory.card.View.class.getName();
                // getCurrentRow never returns null, so this row is always an object; only its ERS
                // number decides the branch.
                FcErsDataHistory currentRow = getCurrentRow();
                if (currentRow != null && currentRow.getErsNum() != null) {

                    // The part is switched first, then the row is handed to the card controller
                    // before its fields are enabled, focused and bound, so the binding runs with
                    // this row already set.
                    E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcersdatahistoryCard);
                    ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setCurrentRow(currentRow);
                    ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setAllFieldsEnabled();
                    ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.setFocusRSCode();
                    ru.quarara.fss.ers.parts.fcersdatahistory.card.Controller.bindValues();
                    MenuManager.refresh(fcersdatahistoryCard + "_Open", eventBroker);
                } else {

                    // Requires exactly one selected table item; data then holds that item's row,
                    // which is what the dialog gets, and it can differ from the current row.
                    if ((currentRow.getErsNum() == null && currentRow != null) && view.viewer.getTable().getSelection().length == 1) {

                        List<FcErsDataHistory> data = new ArrayList<FcErsDataHistory>();

                        for (int i = 0; i < view.viewer.getTable().getSelection().length; i++) {
                            data.add((FcErsDataHistory) view.viewer.getTable().getSelection()[i].getData());
                        }

                        Shell shell = new Shell();

                        FcErsContractDAO dao = new FcErsContractDAO();

                        // Exactly one contract with state 1 must exist; zero and several are
                        // reported separately below.
                        if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {

                            GetRsRequestDialog dialog = new GetRsRequestDialog(shell, data.get(0), true);

                            dialog.create();
                            if (dialog.open() == Window.OK) {
                                // Reloads only on OK, unlike the double-click path, which reloads
                                // on either outcome.
                                getInstance().load();
                            }
                        } else {
                            // More than one contract gives the too-many error; null or an empty
                            // result gives the not-exists error.
                            if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
                                Logger.showError(MessageBundle.contracttoomanyerror);
                            } else {
                                Logger.showError(MessageBundle.contractnotexisterror);
                            }
                        }

                    } else {
                        // Reached with a numberless current row and zero or several selected
                        // items.
                        Logger.showError(MessageBundle.errornocurrentrs);
                    }
                }
            }
        };
    }

    /**
     * Static factory for deleting the selected rows after a Yes/No prompt. Each row is checked for
     * talon references, then, when a recipient is found by its id, the recipient records,
     * children, obstetric status, visits and finally the certificate are deleted. Rows without a
     * recipient are left as they are; the table reloads once after Yes.
     */
    public static EventHandler deleteEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {

                Shell shell = new Shell();

                // One message box serves both confirmations; its text is replaced with setMessage
                // before the second prompt.
                MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
                alertMessageBox.setText(MessageBundle.messagelabel);
                if (view.viewer.getTable().getSelection().length != 0) {

                    // Row data is copied out of the selection before any dialog opens, so the loop
                    // works on this list even after the table reloads.
                    List<FcErsDataHistory> data = new ArrayList<FcErsDataHistory>();

                    for (int i = 0; i < view.viewer.getTable().getSelection().length; i++) {
                        data.add((FcErsDataHistory) view.viewer.getTable().getSelection()[i].getData());
                    }

                    // One selected row gets the single-item question; several get the batch
                    // wording.
                    if (view.viewer.getTable().getSelection().length == 1) {
                        alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + " ?");
                    } else {
                        alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
                    }

                    int buttonId = alertMessageBox.open();
                    switch (buttonId) {
                    case SWT.YES:
                        FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
                        FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
                        FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
                        FcErsTalon32DAO dao32 = new FcErsTalon32DAO();

                        FcRecipientDAO daoR = new FcRecipientDAO();
                        FcErsChildrenDAO daoCh = new FcErsChildrenDAO();

                        FcErsCertDAO daoC = new FcErsCertDAO();

                        // Rows are handled one by one; an error on one row does not stop the loop,
                        // so the other rows can still be deleted.
                        for (int i = 0; i < data.size(); i++) {

                            // records referenced by talons cannot be deleted
                            if (data.get(i).getId() != null
                                    && (dao1.findByErs(data.get(i).getId()) != null
                                            || dao2.findByErs(data.get(i).getId()) != null
                                            || dao31.findByErs(data.get(i).getId()) != null
                                            || dao32.findByErs(data.get(i).getId()) != null)) {

                                // The row is kept; the next row is handled after the message
                                // closes.
                                Logger.showError(MessageBundle.messageersdelete);

                            } else if (daoR.findByErs(data.get(i).getId()) != null) {

                                // When children exist for the row's ERS number, the user is asked
                                // again for this row; any answer but Yes skips every deletion for
                                // it.
                                if (daoCh.findByErsNum(data.get(i).getErsNum()) != null
                                        && daoCh.findByErsNum(data.get(i).getErsNum()).size() > 0) {
                                    int buttonId1;
                                    alertMessageBox.setMessage(MessageBundle.messageconfirmlogdeletechild);

                                    buttonId1 = alertMessageBox.open();
                                    switch (buttonId1) {
                                    case SWT.YES:

                                        // The recipient is fetched before anything is deleted; a
                                        // recipient linked as children is removed before the main
                                        // one.
                                        FcRecipient fcR = daoR.findByErs(data.get(i).getId());
                                        if (daoR.findByErsChildren(data.get(i).getId()) != null) {
                                            FcRecipient fcRecipientCh = daoR.findByErsChildren(data.get(i).getId());
                                            daoR.delete(fcRecipientCh);
                                        }
                                        daoR.delete(fcR);

                                        // Children are found by ERS number, not by record id, and
                                        // deleted one at a time.
                                        List<FcErsChildren> listCh = daoCh.findByErsNum(data.get(i).getErsNum());

                                        for (int k = 0; k < listCh.size(); k++) {
                                            daoCh.delete(listCh.get(k));
                                        }

                                        FcErsObstetricStatusDAO daoState = new FcErsObstetricStatusDAO();

                                        // Rows without an ERS number skip the obstetric-status and
                                        // visit steps, as both are looked up by number.
                                        if (data.get(i).getErsNum() != null && daoState.findByErsNum(data.get(i).getErsNum()) != null) {

                                            FcErsObstetricStatus state = daoState.findByErsNum(data.get(i).getErsNum());
                                            daoState.delete(state);
                                        }

                                        FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();

                                        if (data.get(i).getErsNum() != null && daoVisit.findByErsNum(data.get(i).getErsNum()) != null) {

                                            List<FcErsVisitInfo> listVisit = daoVisit.findByErsNum(data.get(i).getErsNum());

                                            for (int r = 0; r < listVisit.size(); r++) {
                                                daoVisit.delete(listVisit.get(r));
                                            }
                                        }

                                        // The certificate goes last, after every record found
                                        // through its id or number has been removed.
                                        FcErsCert fcC = daoC.findById(data.get(i).getId());
                                        daoC.delete(fcC);

                                    }
                                } else {

                                    // No children: the same order of deletions as above, without
                                    // the children step and without the second prompt.
                                    FcRecipient fcR = daoR.findByErs(data.get(i).getId());
                                    if (daoR.findByErsChildren(data.get(i).getId()) != null) {
                                        FcRecipient fcRecipientCh = daoR.findByErsChildren(data.get(i).getId());
                                        daoR.delete(fcRecipientCh);
                                    }
                                    daoR.delete(fcR);

                                    FcErsObstetricStatusDAO daoState = new FcErsObstetricStatusDAO();

                                    if (data.get(i).getErsNum() != null && daoState.findByErsNum(data.get(i).getErsNum()) != null) {

                                        FcErsObstetricStatus state = daoState.findByErsNum(data.get(i).getErsNum());
                                        daoState.delete(state);
                                    }

                                    FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();

                                    if (data.get(i).getErsNum() != null && daoVisit.findByErsNum(data.get(i).getErsNum()) != null) {

                                        List<FcErsVisitInfo> listVisit = daoVisit.findByErsNum(data.get(i).getErsNum());

                                        for (int r = 0; r < listVisit.size(); r++) {
                                            daoVisit.delete(listVisit.get(r));
                                        }

                                    }

                                    FcErsCert fcC = daoC.findById(data.get(i).getId());
                                    daoC.delete(fcC);

                                }
                            }
                        }
                        // One reload after the whole batch, and only when the first answer was
                        // Yes.
                        getInstance().load();
                        break;
                    default:
                        break;
                    }
                } else {
                    // Nothing is selected, so no prompt is shown.
                    Logger.showError(MessageBundle.errornocurrentrs);
                }
            }
        };
    }

    /**
     * Static factory whose handler just reloads the table through the singleton.
     */
    public static EventHandler refreshEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {
                getInstance().load();
            }
        };
    }

    /**
     * Static factory for printing. It gathers the data of every item the table shows, in display
     * order, into an FcErsDataHistoryList and passes it with eight column titles and the template
     * name to Printer.
     */
    public static EventHandler printEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {

                List<FcErsDataHistory> listJ = new ArrayList<FcErsDataHistory>();
                // getItems returns only the items the viewer has created, so rows removed by the
                // filter are not printed and the current sort order is kept.
                TableItem[] items = view.viewer.getTable().getItems();
                for (TableItem dataTable : items) {
                    FcErsDataHistory data = (FcErsDataHistory) dataTable.getData();
                    listJ.add(data);
                }
                FcErsDataHistoryList list = new FcErsDataHistoryList();
                list.setFcErsDataHistory(listJ.toArray(new FcErsDataHistory[listJ.size()]));

                // Eight titles in the order they are passed to Printer with the list.
                String titles[] = { MessageBundle.rscodelabel, MessageBundle.lndatelabel, MessageBundle.recipientfiolabel,
                        MessageBundle.snilslabel, MessageBundle.polisomsnumlabel,
                        MessageBundle.recipientregistrationdtlabel, MessageBundle.changedtlabel,
                        MessageBundle.beforeformedlabel };

                String templateName = "fcersdatahistory";
                Printer.print(list, titles, templateName, FcErsDataHistoryList.class);
            }
        };
    }

    /**
     * Static factory for XLSX export. It builds a sheet with a header row and one row per table
     * item in display order, then asks for a file name and writes the workbook only when one is
     * chosen. Input/output errors are printed and shown to the user.
     */
    public static EventHandler exportEvent(final IEventBroker eventBroker) {
        return new EventHandler() {
            public void handleEvent(Event event) {
                try (XSSFWorkbook workbook = new XSSFWorkbook()) {
                    XSSFSheet sheet = workbook.createSheet(MessageBundle.fcersdatahistorylistname);
                    // Row index i and column index j start at -1 and are raised before each
                    // create, so the header lands in row 0 and the eight columns in cells 0 to 7.
                    int i = -1;
                    i++;
                    Row header = sheet.createRow(i);
                    int j = -1;
                    j++;
                    Cell header0 = header.createCell(j);
                    header0.setCellValue(MessageBundle.rscodelabel);
                    j++;
                    Cell header1 = header.createCell(j);
                    header1.setCellValue(MessageBundle.rsdatelabel);
                    j++;
                    Cell header2 = header.createCell(j);
                    header2.setCellValue(MessageBundle.recipientfiolabel);
                    j++;
                    Cell header3 = header.createCell(j);
                    header3.setCellValue(MessageBundle.snilslabel);
                    j++;
                    Cell header4 = header.createCell(j);
                    header4.setCellValue(MessageBundle.polisomsnumlabel);
                    j++;
                    Cell header5 = header.createCell(j);
                    header5.setCellValue(MessageBundle.recipientregistrationdtlabel);
                    j++;
                    Cell header6 = header.createCell(j);
                    header6.setCellValue(MessageBundle.changedtlabel);
                    j++;
                    Cell header7 = header.createCell(j);
                    header7.setCellValue(MessageBundle.beforeformedlabel);

                    // Data rows start at index 1, right under the header, one per item the table
                    // shows.
                    TableItem[] items = view.viewer.getTable().getItems();
                    for (TableItem dataTable : items) {
                        FcErsDataHistory data = (FcErsDataHistory) dataTable.getData();
                        i++;
                        Row row = sheet.createRow(i);
                        j = -1;
                        j++;
                        Cell cell0 = row.createCell(j);
                        // Cell 0 stays empty when the row has no ERS number.
                        if (data.getErsNum() != null) {
                            cell0.setCellValue(data.getErsNum().toString());
                        }
                        j++;
                        Cell cell1 = row.createCell(j);
                        String rsDate = "";
                        // Column 1 holds the ERS date in the date-only format; blank when null.
                        if (data.getErsDt() != null) {
                            rsDate = ProjectDefaults.DATE_FORMAT.format(data.getErsDt());
                        }
                        cell1.setCellValue(rsDate);
                        j++;
                        Cell cell2 = row.createCell(j);
                        String tmp = data.getSurname() + " " + data.getName();
                        if (data.getPatronimic() != null) {
                            tmp += " " + data.getPatronimic();
                        }
                        cell2.setCellValue(tmp);
                        j++;
                        Cell cell3 = row.createCell(j);
                        cell3.setCellValue(Utils.plainSnilsTOMasked(data.getSnils()));
                        j++;
                        Cell cell4 = row.createCell(j);
                        cell4.setCellValue(data.getPolisOmsNum());
                        j++;
                        Cell cell5 = row.createCell(j);
                        String rsRegDate = "";
                        if (data.getRecipientRegistrationDt() != null) {
                            rsRegDate = ProjectDefaults.DATE_FORMAT.format(data.getRecipientRegistrationDt());
                        }
                        cell5.setCellValue(rsRegDate);
                        j++;
                        Cell cell6 = row.createCell(j);
                        String rsChDate = "";
                        if (data.getErsChangeDt() != null) {
                            // Cell 6 gets date and time; when the change date is null the cell is
                            // created but gets no value.
                            rsChDate = ProjectDefaults.DATETIME_FORMAT.format(data.getErsChangeDt());
                            cell6.setCellValue(rsChDate);
                        }

                        j++;
                        Cell cell7 = row.createCell(j);
                        cell7.setCellValue(data.getErsBeforeFormed());

                    }
                    // The save dialog opens only after the sheet is filled, so cancelling discards
                    // the built workbook.
                    Shell shell = new Shell();
                    FileDialog dialog = new FileDialog(shell, SWT.SAVE);
                    dialog.setFilterNames(new String[] { MessageBundle.excelfiles });
                    dialog.setFilterExtensions(new String[] { "*.xlsx" });
                    dialog.setFileName(MessageBundle.fcersdatahistoryfilename);
                    String filename = dialog.open();
                    // The workbook is written only when the user picks a file.
                    if (filename != null) {
                        // The inner try closes the file stream, the outer one the workbook.
                        try (FileOutputStream outputStream = new FileOutputStream(filename)) {
                            workbook.write(outputStream);
                        }
                    }

                } catch (FileNotFoundException e) {
                    // FileNotFoundException is caught before IOException because it is a subclass;
                    // e.g. an unwritable path lands here.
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
     * Toolbar version of printEvent: same items in display order, same titles and template.
     */
    public Listener printErsToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(org.eclipse.swt.widgets.Event event) {

                List<FcErsDataHistory> listJ = new ArrayList<FcErsDataHistory>();
                TableItem[] items = view.viewer.getTable().getItems();
                for (TableItem dataTable : items) {
                    FcErsDataHistory data = (FcErsDataHistory) dataTable.getData();
                    listJ.add(data);
                }
                FcErsDataHistoryList list = new FcErsDataHistoryList();
                list.setFcErsDataHistory(listJ.toArray(new FcErsDataHistory[listJ.size()]));

                String titles[] = { MessageBundle.rscodelabel, MessageBundle.lndatelabel, MessageBundle.recipientfiolabel,
                        MessageBundle.snilslabel, MessageBundle.polisomsnumlabel,
                        MessageBundle.recipientregistrationdtlabel, MessageBundle.changedtlabel,
                        MessageBundle.beforeformedlabel };

                String templateName = "fcersdatahistory";
                Printer.print(list, titles, templateName, FcErsDataHistoryList.class);
            }
        };
    }

    /**
     * Toolbar action for a new request. It runs only when Prefs.validateOrgPreferencesErs() is
     * true, stops when more than one contract has state 1, opens GetRsRequestDialog with a new
     * empty row and reloads on either outcome.
     */
    public Listener getRsRequestToolItemListener() {
        return new Listener() {
            public void handleEvent(org.eclipse.swt.widgets.Event e) {
            	if (Prefs.validateOrgPreferencesErs()) {
                    Shell shell = new Shell();                    
                    FcErsContractDAO dao = new FcErsContractDAO();
                    if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
                        Logger.showError(MessageBundle.contracttoomanyerror);
                        return;
                    }
                    GetRsRequestDialog dialog = new GetRsRequestDialog(shell, new FcErsDataHistory(), true);                    
                    dialog.create();
                    if (dialog.open() == Window.OK) {
                        load();
                    } else {
                        load();
                    }                    
                }                
            }
        };
    }

    /**
     * Opens GetRsDialog with empty strings, null and a new row, and reloads only on OK.
     */
    public Listener getRsToolItemListener() {
        return new Listener() {
            public void handleEvent(org.eclipse.swt.widgets.Event e) {
                Shell shell = new Shell();
                FcErsDataHistory row = new FcErsDataHistory();
                GetRsDialog dialog = new GetRsDialog(shell, "", "", null, true, row);
                dialog.create();
                if (dialog.open() == Window.OK) {
                    load();
                }
            }
        };
    }
    
    /**
     * Changes the state of the current row. The contract check runs first, so several state-1
     * contracts stop the action even when no row is current. The obstetric status found by ERS
     * number replaces the new empty status and is passed to ChangeStateRsDialog; the table reloads
     * on OK.
     */
    public Listener getChangeStatusToolItemListener() {
        return new Listener() {
            public void handleEvent(org.eclipse.swt.widgets.Event e) {
                Shell shell = new Shell();
                
                FcErsContractDAO dao = new FcErsContractDAO();
                if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
                    Logger.showError(MessageBundle.contracttoomanyerror);
                    return;
                }
                
                FcErsDataHistory currentRow = getCurrentRow();
                FcErsObstetricStatusDAO daoC = new FcErsObstetricStatusDAO();
                FcErsObstetricStatus statusRow = new FcErsObstetricStatus();
                
                // getCurrentRow never returns null, so this test comes down to whether the row has
                // an ERS number.
                if (currentRow != null && currentRow.getErsNum() != null) {
                	statusRow = daoC.findByErsNum(currentRow.getErsNum());
                	
                	ChangeStateRsDialog dialog = new ChangeStateRsDialog(shell, true, currentRow, statusRow);
                	dialog.create();
                	if (dialog.open() == Window.OK) {
                		load();
                	}
                }
                else {
                	Logger.showError(MessageBundle.errornocurrentrs);
                	return;
                }                
            }
        };
    }

    /**
     * Switches to the register-error table part, clears its current record with null and refreshes
     * that part's "_Open" menu entry through the global event broker.
     */
    public Listener errorsToolItemListener() {
        return new Listener() {
            public void handleEvent(org.eclipse.swt.widgets.Event e) {
                String filerslpuregistererrtableId = ru.quarara.fss.ers.parts.filerslpuregistererr.table.View.class.getName();
                E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filerslpuregistererrtableId);
                ru.quarara.fss.ers.parts.filerslpuregistererr.table.View.setCurrentRs(null);
                MenuManager.refresh(filerslpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
            }
        };
    }

    /**
     * Orders rows by the column in sortColumnIndex. For each column a null sorts before any value,
     * then the result is negated for SWT.DOWN. Example: numbers 5 and 7 compare as -1, DOWN turns
     * that into 1, so 7 comes before 5.
     */
    public class TableViewerComparator extends ViewerComparator {

        public int compare(Viewer viewer, Object o1, Object o2) {

            FcErsDataHistory rs1 = (FcErsDataHistory) o1;
            FcErsDataHistory rs2 = (FcErsDataHistory) o2;
            int rc = 0;
            // Read on every compare, so a header click only needs to change the field and have the
            // viewer sort again.
            switch (sortColumnIndex) {
            case 0:
                // In columns 0, 8 and 10, as in the others, a null sorts before any value and two
                // nulls are equal.
                if (rs1.getRequestDtCert() == null) {
                    rc = rs2.getRequestDtCert() == null ? 0 : -1;
                    break;
                }
                if (rs2.getRequestDtCert() == null) {
                    rc = 1;
                    break;
                }
                rc = rs1.getRequestDtCert().compareTo(rs2.getRequestDtCert());
                break;
            case 1:
                String requestId1 = rs1.getRequestIdCert();
                String requestId2 = rs2.getRequestIdCert();
                rc = requestId1 == null ? (requestId2 == null ? 0 : -1)
                        : (requestId2 == null ? 1 : requestId1.compareTo(requestId2));
                break;
            case 2:
                BigInteger ersNum1 = rs1.getErsNum();
                BigInteger ersNum2 = rs2.getErsNum();
                rc = ersNum1 == null ? (ersNum2 == null ? 0 : -1)
                        : (ersNum2 == null ? 1 : ersNum1.compareTo(ersNum2));
                break;
            case 3:
                // Builds the same name text as getColumnText column 3, so the order matches what
                // the cell shows; String.compareTo is case-sensitive.
                String tmp1 = rs1.getSurname() + " " + rs1.getName();
                if (rs1.getPatronimic() != null) {
                    tmp1 += " " + rs1.getPatronimic();
                }
                String tmp2 = rs2.getSurname() + " " + rs2.getName();
                if (rs2.getPatronimic() != null) {
                    tmp2 += " " + rs2.getPatronimic();
                }
                rc = tmp1.compareTo(tmp2);
                break;
            case 4:
                Date birthday1 = rs1.getBirthday();
                Date birthday2 = rs2.getBirthday();
                rc = birthday1 == null ? (birthday2 == null ? 0 : -1)
                        : (birthday2 == null ? 1 : birthday1.compareTo(birthday2));
                break;
            case 5:
                String snils1 = rs1.getSnils();
                String snils2 = rs2.getSnils();
                // Null SNILS values are settled before masking; non-null ones are compared in
                // masked form, like the cell text.
                rc = snils1 == null ? (snils2 == null ? 0 : -1)
                        : (snils2 == null ? 1
                                : Utils.plainSnilsTOMasked(snils1).compareTo(Utils.plainSnilsTOMasked(snils2)));
                break;
            case 6:
                String polis1 = rs1.getPolisOmsNum();
                String polis2 = rs2.getPolisOmsNum();
                rc = polis1 == null ? (polis2 == null ? 0 : -1)
                        : (polis2 == null ? 1 : polis1.compareTo(polis2));
                break;
            case 7:
                Date registrationDt1 = rs1.getRecipientRegistrationDt();
                Date registrationDt2 = rs2.getRecipientRegistrationDt();
                rc = registrationDt1 == null ? (registrationDt2 == null ? 0 : -1)
                        : (registrationDt2 == null ? 1 : registrationDt1.compareTo(registrationDt2));
                break;
            case 8:
                if (rs1.getIdDictErsState() == null) {
                    rc = rs2.getIdDictErsState() == null ? 0 : -1;
                    break;
                }
                if (rs2.getIdDictErsState() == null) {
                    rc = 1;
                    break;
                }
                // Sorted by the state code, not by the name shown in the cell, so the order can
                // differ from alphabetical.
                rc = rs1.getIdDictErsState().compareTo(rs2.getIdDictErsState());
                break;
            case 9:
                // Obstetric status is also ordered by code, not by the looked-up name.
                Integer obstetric1 = rs1.getObstetricStatus();
                Integer obstetric2 = rs2.getObstetricStatus();
                rc = obstetric1 == null ? (obstetric2 == null ? 0 : -1)
                        : (obstetric2 == null ? 1 : obstetric1.compareTo(obstetric2));
                break;
            case 10:
                if (rs1.getErsChangeDt() == null) {
                    rc = rs2.getErsChangeDt() == null ? 0 : -1;
                    break;
                }
                if (rs2.getErsChangeDt() == null) {
                    rc = 1;
                    break;
                }
                rc = rs1.getErsChangeDt().compareTo(rs2.getErsChangeDt());
                break;
            case 11:
                String beforeFormed1 = rs1.getErsBeforeFormed();
                String beforeFormed2 = rs2.getErsBeforeFormed();
                rc = beforeFormed1 == null ? (beforeFormed2 == null ? 0 : -1)
                        : (beforeFormed2 == null ? 1 : beforeFormed1.compareTo(beforeFormed2));
                break;
            case 12:
                Integer idState1 = rs1.getIdState();
                Integer idState2 = rs2.getIdState();
                rc = idState1 == null ? (idState2 == null ? 0 : -1)
                        : (idState2 == null ? 1 : idState1.compareTo(idState2));
                break;
            case 13:
                // Same visit-date fallback as the cell text of column 13.
                Date visitDate1 = rs1.getVisitDate() == null ? rs1.getNoVisitDate() : rs1.getVisitDate();
                Date visitDate2 = rs2.getVisitDate() == null ? rs2.getNoVisitDate() : rs2.getVisitDate();
                rc = visitDate1 == null ? (visitDate2 == null ? 0 : -1)
                        : (visitDate2 == null ? 1 : visitDate1.compareTo(visitDate2));
                break;
            // An unknown column gives 0, leaving the pair as the viewer holds it.
            default:
                rc = 0;
            }
            // The negation also moves nulls: first in ascending order, last in descending.
            if (sortDirection == SWT.DOWN) {
                rc = -rc;
            }
            return rc;
        }
    }

    /**
     * Filter for the data history table by number, SNILS, name, birthday, status and "before formed" value
     */
    public class TableViewerFilter extends ViewerFilter {

        /**
         * Each text criterion is "" for no filter or ".*text.*" for a contains match, and null
         * until its setter first runs. The typed text goes into the pattern as is, so regex
         * metacharacters in it keep their regex meaning.
         */
        private String rsNumSearchText;
        private String snilsSearchText;
        private String fioSearchText;
        private String birthdayDateString;
        private String statusSearch;
        private String beforeFormed;

        /**
         * Parsed form of birthdayDateString; null when the text is empty or does not parse.
         */
        private Date birthdayDate = null;

        /**
         * When true, select passes every row without evaluating any criterion.
         */
        private boolean isEmpty = true;

        /**
         * The argument must not be null because isEmpty is called on it. Example: "abc" becomes
         * ".*abc.*"; "" turns this criterion off.
         */
        public void setStatusSearchText(String s) {
            if (s.isEmpty()) {
                statusSearch = "";
            } else {
                statusSearch = ".*" + s + ".*";
            }
            updateState();
        }

        /**
         * Parses as soon as the text is set; text that fails to parse yields a null date, which
         * counts as no birthday filter.
         */
        public void setBirthdayDateString(String birthdayDateString) {
            this.birthdayDateString = birthdayDateString;
            this.birthdayDate = getBirthdayFilterDate();
            updateState();
        }

        /**
         * Same contains-pattern rule for the ERS number text.
         */
        public void setRsNumSearchText(String s) {
            if (s.isEmpty()) {
                rsNumSearchText = "";
            } else {
                rsNumSearchText = ".*" + s + ".*";
            }
            updateState();
        }

        /**
         * Same rule for the SNILS text, which is matched against the stored, unmasked SNILS.
         */
        public void setSnilsSearchText(String s) {
            if (s.isEmpty()) {
                snilsSearchText = "";
            } else {
                snilsSearchText = ".*" + s + ".*";
            }
            updateState();
        }

        public void setFioSearchText(String s) {
            if (s.isEmpty()) {
                fioSearchText = "";
            } else {
                fioSearchText = ".*" + s + ".*";
            }
            updateState();
        }

        public void setBeforeFormedText(String s) {
            if (s.isEmpty()) {
                beforeFormed = "";
            } else {
                beforeFormed = ".*" + s + ".*";
            }
            updateState();
        }

        /**
         * isEmpty becomes true only when every text criterion is null or "" and no birthday date
         * is set; every setter calls this after changing its field.
         */
        private void updateState() {
            isEmpty = (rsNumSearchText == null || rsNumSearchText.length() == 0)
                    && (snilsSearchText == null || snilsSearchText.length() == 0)
                    && (fioSearchText == null || fioSearchText.length() == 0) && birthdayDate == null
                    && (statusSearch == null || statusSearch.length() == 0)
                    && (beforeFormed == null || beforeFormed.length() == 0);
        }

        /**
         * Any parse failure, including a null string, gives null instead of throwing.
         */
        private Date getBirthdayFilterDate() {
            try {
                return ProjectDefaults.DATE_FORMAT.parse(birthdayDateString);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * The condition reduces to "criterion set and not matching". The number is turned into
         * text with String.valueOf, so search "12" gives ".*12.*", which matches 3124.
         */
        private boolean isSutableByRsNum(FcErsDataHistory row) {
            if (!Utils.isEmpty(rsNumSearchText)
                    && (Utils.isEmpty(rsNumSearchText) || !String.valueOf(row.getErsNum()).matches(rsNumSearchText))) {
                return false;
            }
            return true;
        }

        private boolean isSutableBySNILS(FcErsDataHistory row) {
            // With a SNILS criterion set, a row without a SNILS is rejected.
            if (!Utils.isEmpty(snilsSearchText)
                    && (Utils.isEmpty(snilsSearchText) || row.getSnils() == null || !row.getSnils().matches(snilsSearchText))) {
                return false;
            }
            return true;
        }

        /**
         * Case-insensitive: both the full name and the pattern are uppercased before matching, so
         * "ann" finds "Anna".
         */
        private boolean isSutableByName(FcErsDataHistory row) {
            if (!Utils.isEmpty(fioSearchText)
                    && (Utils.isEmpty(fioSearchText) || !((row.getSurname() + " " + row.getName() + " " + row.getPatronimic())
                            .toUpperCase()).matches(fioSearchText.toUpperCase()))) {
                return false;
            }
            return true;
        }

        /**
         * The row's birthday is moved to hour 0 of its day, keeping minutes, seconds and
         * milliseconds, and must then equal the parsed filter date exactly; with no filter date
         * every row passes this check.
         */
        private boolean isSutableByBirthdayDate(FcErsDataHistory row) {

            Calendar instance = Calendar.getInstance();
            instance.setTime(row.getBirthday());
            instance.set(Calendar.HOUR_OF_DAY, 0);
            Date newDate = instance.getTime();
            if (birthdayDate != null && (birthdayDate == null || newDate == null || !newDate.equals(birthdayDate))) {
                return false;
            }
            return true;
        }

        /**
         * Rows with a null state code are rejected whenever the filter is active at all, even when
         * the status text is empty. Otherwise the looked-up state name is matched
         * case-insensitively.
         */
        private boolean isSutableByStatus(FcErsDataHistory row) {
            DictErsStateLOV lov = new DictErsStateLOV();
            if (row.getIdDictErsState() != null) {
                if (!Utils.isEmpty(statusSearch) && (Utils.isEmpty(statusSearch)
                        || !lov.getNameByValue(row.getIdDictErsState().toString()).toUpperCase().matches(statusSearch.toUpperCase()))) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        }

        private boolean isSutableByBeforeFormed(FcErsDataHistory row) {
            // String.valueOf is used, so a null "before formed" value is matched as the text
            // "null".
            if (!Utils.isEmpty(beforeFormed)
                    && (Utils.isEmpty(beforeFormed) || !String.valueOf(row.getErsBeforeFormed()).matches(beforeFormed))) {
                return false;
            }
            return true;
        }

        /**
         * A row passes only if all six checks pass; evaluation stops at the first failure, in the
         * order number, SNILS, name, birthday, status, "before formed".
         */
        @Override
        public boolean select(Viewer viewer, Object parentElement, Object element) {
            if (isEmpty) {
                return true;
            }
            FcErsDataHistory row = (FcErsDataHistory) element;

            if (!isSutableByRsNum(row) || !isSutableBySNILS(row) || !isSutableByName(row) || !isSutableByBirthdayDate(row) || !isSutableByStatus(row) || !isSutableByBeforeFormed(row)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Cancels the first selected row after the organization preferences pass and the user
     * confirms. The row is taken from the table selection, not from the current row, and the table
     * reloads whether the dialog was confirmed or not.
     */
    Listener getCancelRsToolItemListener() {

        return new Listener() {

            @Override
            public void handleEvent(org.eclipse.swt.widgets.Event event) {
                int messIndex = 0;

                if (view.viewer.getTable().getSelection().length != 0) {

                	if ( Prefs.validateOrgPreferencesErs() ) {
                        Shell shell = new Shell();
                        // Index 0 takes the first selected item; any further selected rows are
                        // ignored.
                        FcErsDataHistory row = (FcErsDataHistory)view.viewer.getTable().getSelection()[messIndex].getData();
                        
                        if (row != null) {
                            if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarning3))
                                return;
                            
                            CancelRsDialog dialog = new CancelRsDialog(shell, true, row);
                            dialog.create();
                            
                            if (dialog.open() == Window.OK) {
                                load();
                            } else {
                                load();
                            }
                        }                		
                	}
                }
                else {
                    Logger.showError(MessageBundle.selectrsforcancelmessage);
                }
            }

        };
    }
    
    /**
     * Static listener that forwards to getResult, so the toolbar needs no Controller instance.
     */
    static Listener getResultToolItemListener() {
    	
    	return new Listener() {

  			@Override
  			public void handleEvent(org.eclipse.swt.widgets.Event event) {
  				getResult();
  			}
  		};
    }
    
    /**
     * Static listener that forwards to getStatusResult.
     */
    static Listener getStatusResultToolItemListener() {
    	
    	return new Listener() {

        	@Override
  			public void handleEvent(org.eclipse.swt.widgets.Event event) {
  				getStatusResult();
  			}
  		};
    }
    
    /**
     * Asks for the create-request result of the first selected row. It needs a selection, the
     * user's confirmation and a non-empty certificate request id, then opens GetResultDialog and
     * reloads on either outcome.
     */
    public static void getResult() {
    	
        Shell shell = new Shell();

        int messIndex = 0;

        if (view.viewer.getTable().getSelection().length == 0) {
            Logger.showError(MessageBundle.messelectrowforoperation);
            return;
        }

        FcErsDataHistory row = (FcErsDataHistory) view.viewer.getTable().getSelection()[messIndex].getData();

        if (row != null) {
            if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarningers)) {
                return;
            }

            String id = row.getRequestIdCert();
            // A null or empty request id ends with an error before any dialog opens.
            if (id == null || id.equals("")) {
                Logger.showError(MessageBundle.senderrorlabel);
                return;
            }

            // Request type string passed to GetResultDialog together with the request id.
            String type = "GTW-ERS-CREATE-ERS";

            GetResultDialog dialog = new GetResultDialog(shell, id, type, true, null, null, row, null);
            dialog.create();
            if (dialog.open() == Window.OK) {
                getInstance().load();
            } else {
            	getInstance().load();
            }
        } else {
            Logger.showError(MessageBundle.messelectrowforoperation);
        }
    }
    
    /**
     * Requests the obstetric status registration result for the selected row
     */
    public static void getStatusResult() {
        // Same flow as getResult, but the request id comes from the obstetric-status record found
        // by the row's ERS number, and a different request type is sent.
        Shell shell = new Shell();
        int messIndex = 0;
        if (view.viewer.getTable().getSelection().length == 0) {
            Logger.showError(MessageBundle.messelectrowforoperation);
            return;
        }
        FcErsDataHistory row = (FcErsDataHistory)view.viewer.getTable().getSelection()[messIndex].getData();
        if ( row != null ) {
            if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarningersstatelbl)) return;
            
            String idCh = "";
            FcErsObstetricStatusDAO daoCh = new FcErsObstetricStatusDAO();                
            // Up to three lookups by the same ERS number; idCh stays "" when no status record or
            // no request id is found.
            if (daoCh.findByErsNum(row.getErsNum()) != null && daoCh.findByErsNum(row.getErsNum()).getRequestId() != null) {
                idCh = daoCh.findByErsNum(row.getErsNum()).getRequestId();                    
            }
            // An empty id, whether unset or stored as "", ends with an error instead of a dialog.
            if ( idCh == null || idCh.equals("") ) {
                Logger.showError(MessageBundle.senderrorlabel);
                return;
            }           
            String type = "GTW-ERS-REGISTER-OBSTETRIC-STATUS";
            GetResultDialog dialog = new GetResultDialog(shell, idCh, type, true, null, null, row, null);
            dialog.create();
            if (dialog.open() == Window.OK) {
                getInstance().load();
            } else {
            	getInstance().load();
            }
        } else {
            Logger.showError(MessageBundle.messelectrowforoperation);
        }
    }

    /**
     * Created on first call and reused afterwards; the static handlers use it to reach load and
     * the shared filterInfo.
     */
    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
        
    }
    
    /**
     * Content provider for lists of visit records: a List input becomes its element array and
     * anything else an empty array. Being a static class, it can be created without a Controller.
     */
    public static class FcErsVisitContentProvider implements IStructuredContentProvider {

        @SuppressWarnings("unchecked")
        @Override
        public Object[] getElements(Object inputElement) {
            if (inputElement instanceof List) {
                List<FcErsVisitInfo> models = (List<FcErsVisitInfo>) inputElement;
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

}
