/*
 * Drives a table of FcDoctorCase documents that belong to the registry chosen in the registry
 * table. load() reads the rows through FcDoctorCaseDAO, filtered by that registry's id, stores
 * them in Model and feeds them to the viewer. The content, label and comparator objects here
 * render and order those rows. Static EventHandler factories add, edit, delete, refresh and export
 * documents: add and edit hand a row to the card controller and switch parts, while delete and
 * refresh end with load(). The singleton keeps the filter and sort state, but the view and the
 * current row are static and shared with every handler, so setView must run before load or any
 * handler that reads view.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_99.table;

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
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.GetLnRequestInfoDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Controller - класс для работы с данными таблицы медицинских документов
 */
public class Controller {
	/**
	 * Created on the first getInstance call and reused afterwards, so the filter and sort state
	 * below persist between loads and are shared by every handler that calls getInstance().load().
	 */
	private static Controller instance;
	/**
	 * Static so the static EventHandler factories can reach the viewer and editor; setView must
	 * have run before load, editEvent, deleteEvent or the synch listener touch it, since each uses
	 * view directly.
	 */
	private static View view;
	/**
	 * Row last chosen in the table; written by the selection and double-click listeners, read by
	 * editEvent, set to null after a delete. Starts as an empty FcDoctorCase whose id is null.
	 */
	private static FcDoctorCase currentRow = new FcDoctorCase();
	/**
	 * Query settings passed to both count and select in load: the filter list, the total count and
	 * the database sort set in the constructor.
	 */
	private final ResultSetFilterInfo filterInfo;
	/**
	 * The reestrId filter that load last put into filterInfo, kept so the next load can remove
	 * that same object before adding a new one instead of stacking filters.
	 */
	private FilterInfo reestrFilter;

	/**
	 * Column the comparator sorts by; indexes match the label provider's switch, 0 to 12. Header
	 * clicks change this value, not the database sort held in filterInfo.
	 */
	int sortColumnIndex = View.COLUMN_CONFIG.dateUpdate.ordinal();
	/**
	 * SWT.DOWN means descending, because the comparator negates its result for it; starts
	 * descending like the database sort on dateUpdate.
	 */
	int sortDirection = SWT.DOWN;
	
	/**
	 * Built once by getSorter; it reads sortColumnIndex and sortDirection at every compare call,
	 * so no new comparator is needed when they change.
	 */
	private TableViewerComparator sorter;

	/**
	 * Приватный конструктор (паттерн singleton)
	 */
	private Controller(){
		// The only database sort is dateUpdate descending; the filter list stays null until load
		// first adds the registry filter.
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo(View.COLUMN_CONFIG.dateUpdate.name(), SortDirection.DESC));
	}

	/**
	 * Получение базового объекта контроллера 
	 * @return
	 */
	public static Controller getInstance(){
		// Not synchronized; whichever caller comes first builds the instance.
		if(instance==null) instance = new Controller();
		return instance;
	}

	/**
	 * Creates the comparator on the first call and returns that same object on every later call.
	 */
	TableViewerComparator getSorter(){
		if(sorter == null)
			sorter = new TableViewerComparator();

		return sorter;
	}
	
	/**
	 * Writes the static field, replacing any earlier view, so the controller drives one view at a
	 * time.
	 */
	void setView(View view){
		Controller.view=view;
	}

	/**
	 * Возвращает текущий объект, для которого определены параметры фильтрации поиска records
	 * @return
	 */
	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

	/**
	 * Возвращает текущий элемент данных в контроллере
	 * @return
	 */
	public static FcDoctorCase getCurrentRow() {
		// A null field yields a fresh empty FcDoctorCase that is not stored, so callers never get
		// null, but changes made to that returned object are lost.
		return currentRow==null?new FcDoctorCase():currentRow;
	}
	/**
	 * Устанавливает текущий элемент данных в контроллере
	 * 
	 * @param currentRow
	 */
	public static void setCurrentRow(FcDoctorCase currentRow) {
		// Accepts null; getCurrentRow then hides it behind an empty object.
		Controller.currentRow = currentRow;
	}

	/**
	 * ContentProvider - класс, который определяет как отдавать определенный объект модели для того, чтобы 
	 * на его основании отрисовать колонку в viewer
	 *
	 */
	class FcLnRequestContentProvider implements IStructuredContentProvider {
		@SuppressWarnings("unchecked")
		public Object[] getElements(Object inputElement) {
			// Only a List input produces rows; any other input, null included, gives an empty
			// table. toArray makes a new array, so sorting in the viewer does not reorder the list
			// held by Model.
			if (inputElement instanceof List) {
				List<FcDoctorCase> models = (List<FcDoctorCase>) inputElement;
				return models.toArray();
			} else
				return new Object[0];
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * LabelProvider - класс, который определяет, какими должны быть строки в колонке при текущих 
	 * значениях параметров объекта модели
	 *
	 */
	class FcLnRequestLabelProvider extends LabelProvider implements
			ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * В зависимости от номера колонки, с которой работает, получает ту или иную информацию
		 * из текущего элемента модели, которая должна отображаться в колонке
		 */
		public String getColumnText(Object element, int columnIndex) {
			// Anything other than a FcDoctorCase gets an empty cell in every column.
			if (!(element instanceof FcDoctorCase)) {
				return "";
			}
			FcDoctorCase model = (FcDoctorCase) element;
			String dateIssued;
			// These column indexes are the same ones the comparator switches on, so adding or
			// moving a column means changing both switches.
			switch (columnIndex) {
			case 0:
				dateIssued = "";
				// Any exception while formatting leaves the cell empty and only prints the stack
				// trace, so one bad date does not stop the table from drawing.
				try {
					dateIssued = ProjectDefaults.DATE_FORMAT.format(model.getDateInsert());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dateIssued;
			case 1:
				// Full name is surname and name, plus the patronimic when present, joined by
				// single spaces; the comparator's column 1 builds the same string.
				String fio = model.getSurname() + " " + model.getName();
				if (model.getPatronimic() != null)
					fio = fio + " " + model.getPatronimic();
				return fio;
			case 2:
				String batchNo = "";
				if (model.getBatchNo() != null)
					batchNo = model.getBatchNo();
				return batchNo;
			case 3:
				String primeBatchNo = "";
				if (model.getPrimeBatchNo() != null)
					primeBatchNo = model.getPrimeBatchNo();
				return primeBatchNo;
			case 4:
				// The SNILS is shown in the form returned by Utils.plainSnilsTOMasked, which the
				// comparator also uses for ordering.
				return Utils.plainSnilsTOMasked(model.getSnils());
			case 5:
				String insurer = "";
				if (model.getInsName() != null)
					insurer = model.getInsName();
				return insurer;
			case 6:
				String days = "";
				// Removes the text .0 from the number's string, so a value printed as 14.0 shows
				// as 14.
				if (model.getCalcDaysCount() != null)
					days = model.getCalcDaysCount().toString().replace(".0", "");
				return days;
			case 7:
				String category = "";
				if (model.getCategoryCode() != null)
					category = model.getCategoryCode().toString();
				return category;
			case 8:
				String status = "";
				// Request status codes 0 to 3 map to the draft, ok, error and updated labels; any
				// other code is shown as stored, and null gives an empty cell.
				if (model.getRequestStatus() != null) {
					status = model.getRequestStatus();
					if (status.equals("0"))
						status = MessageBundle.statedraftlabel;
					else if (status.equals("1"))
						status = MessageBundle.stateoklabel;
					else if (status.equals("2"))
						status = MessageBundle.stateerrorlabel;
					else if (status.equals("3"))
						status = MessageBundle.stateupdatedlabel;
				}
				return status;

			case 9:
				String sum = "";
				// Only a trailing .0 is removed: 1500.0 shows as 1500, while 1500.5 keeps its
				// decimals.
				if (model.getPaymentSum() != null)
					sum = model.getPaymentSum().toString().replaceAll("\\.0$", "");
				return sum;
			case 10:
				String statusPayment = "";
				// Payment status codes 1, 2 and 3 get labels; other codes are shown raw and null
				// gives an empty cell.
				if (model.getPaymentStatus() != null) {
					statusPayment = model.getPaymentStatus();
					if (statusPayment.equals("1"))
						statusPayment = MessageBundle.taloncount;
					else if (statusPayment.equals("2"))
						statusPayment = MessageBundle.taloncountlabel;
					else if (statusPayment.equals("3"))
						statusPayment = MessageBundle.canbeaccountant;
				}
				return statusPayment;
			case 11:
				String datePayment = "";
				try {
					if (model.getPaymentDate() != null)
						datePayment = ProjectDefaults.DATE_FORMAT.format(model.getPaymentDate());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return datePayment;
			case 12:
				String dateChange = "";
				// The last-change column shows the update date and falls back to the insert date
				// for rows never updated; the comparator's column 12 compares the update date
				// only.
				try {
					if (model.getDateUpdate() != null)
						dateChange = ProjectDefaults.DATE_FORMAT.format(model.getDateUpdate());
					else if (model.getDateInsert() != null)
						dateChange = ProjectDefaults.DATE_FORMAT.format(model.getDateInsert());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return dateChange;
			default:
				return "";
			}
		}
	}

	SelectionAdapter getSelectionAdapter(final TableColumn tableColumn, final int index){
		final SelectionAdapter selectionAdapter = new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking the sorted column flips its direction; clicking another column makes it
				// the sort column, starting descending. Example: a click on column 6 while column
				// 12 is sorted sets 6 and SWT.DOWN, and a second click on 6 switches to SWT.UP.
				if (sortColumnIndex == index) {
					sortDirection = sortDirection == SWT.DOWN ? SWT.UP : SWT.DOWN;
				} else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}

				// Reloads from the database and refreshes the viewer, which is when the new sort
				// settings show on screen.
				load();
			}
		};
		return selectionAdapter;
	}

	ISelectionChangedListener getListener(){
		return new ISelectionChangedListener() {
			// обработчик события выбора записи из таблицы
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// устанавливаем выбранную запись как текущую
				// если ничего не выбрано - то останется ранее выбранное
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Rows without an id are ignored. The cast assumes every element is a
				// FcDoctorCase, as the content provider supplies.
				if (selection.size() == 1 && (((FcDoctorCase) selection.getFirstElement()).getId() != null)){
					setCurrentRow((FcDoctorCase)selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * DoubleClickListener - определяет действие на двойное нажатие на Viewer
	 * 
	 * @return
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Same rule as the selection listener: exactly one selected row with an id becomes
				// current before the edit event is raised.
				if (selection.size() == 1 && !((((FcDoctorCase) selection.getFirstElement()).getId() == null))) {
					setCurrentRow((FcDoctorCase) selection.getFirstElement());
					if(Controller.currentRow != null){
						BundleContext ctx = Activator.getContext();
						ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
						EventAdmin eventAdmin = ctx.getService(ref);
						Map<String, Object> properties = new HashMap<String, Object>();
						// Topic is the view's class name in lower case with dots turned into
						// underscores, plus /editEvent; a view whose class is
						// ru.quarara.fss.eln.parts.doctorcase.ben_99.table.View gives
						// ru_quarara_fss_eln_parts_doctorcase_ben_99_table_view/editEvent.
						Event eventEdit = new Event(view.getClass().getName().toLowerCase()
								.replace('.', '_') + "/editEvent", properties);
						// EventAdmin.sendEvent delivers synchronously, so subscribed handlers run
						// before doubleClick returns; the event carries an empty property map.
						eventAdmin.sendEvent(eventEdit);
					}
				}
			}
		};
	}

	/**
	 * Эвент добавления нового элемента
	 * 
	 * @param eventBroker
	 * @return
	 */
	public static EventHandler addEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(final Event event) {
				// The card part id is the card View's class name; it is used to switch parts and,
				// with _Open appended, to refresh the menu.
				final String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.class.getName();

				// Adding is refused when the registry table's current row has request status 1; in
				// that case only the errordifferenttypes error is shown.
				if(!ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getRequestStatus().equals("1")){

					FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
					// The registry's documents are counted before a new one is prepared. Example:
					// with 998 documents the card opens, with 999 the error appears and nothing
					// else happens.
					if(dao.findByReestrId(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId())!=null){
						List<FcDoctorCase> list = dao.findByReestrId(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId());
						if(list.size()>=999){
							Logger.showError(MessageBundle.errnumberperiods);
							return;
						}
					}
					
					// Nothing further happens unless Prefs.validateOrgPreferences returns true.
					if (Prefs.validateOrgPreferences()) {
						// This local row shadows the static currentRow field, which keeps its old
						// value; the new row lives only in the card controller.
						FcDoctorCase currentRow = new FcDoctorCase();
						// The new row starts as a draft with request status 0 and fixed audit
						// state, document type and pay type values.
						currentRow.setAudState("000");
						currentRow.setRequestStatus("0");
						currentRow.setDocTypeCode(99);
						currentRow.setDocType(MessageBundle.doctype99);
						// Period dates, the holiday flag and insurer details are copied from the
						// selected registry, and reestrId ties the document to it, the same value
						// load filters on.
						currentRow.setDt1(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getDt1());
						currentRow.setHdt1(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getHdt1());
						currentRow.setHdt2(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getHdt2());
						currentRow.setIsHolyday(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getIsHolyday());
						currentRow.setInsInn(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsInn());
						currentRow.setInsName(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsName());
						currentRow.setInsParentno(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsParentno());
						currentRow.setInsRegnum(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsRegnum());
						currentRow.setReestrId(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId());
						currentRow.setInsParentno(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsParentno());
						currentRow.setPayTypeId(2);

						// The card controller receives the row before the part switch, so
						// bindValues, run afterwards, binds the new row's fields.
						ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.setCurrentRow(currentRow);
						MenuManager.refresh(fcelndatahistoryCard + "_Open", eventBroker);
						E4LifeCycle.changeParts(
								E4LifeCycle.getPartService(),
								fcelndatahistoryCard);

						// Enabling fields, focusing the surname field and binding values happen
						// after changeParts, once the card part is active.
						ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller
								.setAllFieldsEnabled();
						ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller
								.setFocusSurname();
						ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller
								.bindValues();

					}
				}else{
					Logger.showError(MessageBundle.errordifferenttypes);
				}
			}
		};
	}

	public static EventHandler editEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(final Event event) {

				final String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.class.getName();
				// Proceeds only with at least one selected table row; the row handed to the card
				// is the one stored by the selection or double-click listener, not read from the
				// selection here.
				final FcDoctorCase currentRow = getCurrentRow();
				if (currentRow == null || view.viewer.getTable().getSelectionCount() == 0) {
					Logger.showError(MessageBundle.errornocurrentln);
					return;
				}
					// Same card setup sequence as addEvent, but with the existing row and with the
					// menu refreshed last.
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.setCurrentRow(currentRow);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							fcelndatahistoryCard);

					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller
							.setAllFieldsEnabled();
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller
							.setFocusSurname();
					ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller
							.bindValues();
					MenuManager.refresh(
							fcelndatahistoryCard + "_Open", eventBroker);
			}
		};
	}

	/**
	 * Удаление выбранных документов с управлением модальным окном сообщения
	 * 
	 * @param eventBroker
	 * @return
	 */
	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(final Event event) {
				// A new Shell parents the confirmation box.
				final Shell shell = new Shell();
				final MessageBox alertMessageBox = new MessageBox(
						shell.getShell(), SWT.ICON_INFORMATION | SWT.YES
								| SWT.NO);
				alertMessageBox.setText(MessageBundle.messagelabel);

				List<FcDoctorCase> fedhData = new ArrayList<FcDoctorCase>();
				// Every selected item carrying data is collected, so several documents can be
				// deleted in one action.
				for (TableItem item : view.viewer.getTable().getSelection()){
					if (item.getData() != null)
						fedhData.add((FcDoctorCase)item.getData());
				}
				

				if(fedhData.size() == 0){
					// Данные не выбраны для удаления
					Logger.showError(MessageBundle.errornocurrentreq);
				}else{
					// A single document gets the one-item confirmation text with a question mark
					// appended; two or more get the multiple-deletion text.
					if(fedhData.size() == 1)
						alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + "?");
					else
						alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
						
					// open blocks until a button is pressed; only SWT.YES deletes, and any other
					// result leaves the data unchanged.
					int buttonId = alertMessageBox.open();
					switch (buttonId) {
					case SWT.YES:
						FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
						// Rows without an id are skipped by the delete call.
						for (int i = 0; i<fedhData.size(); i++){
							if (fedhData.get(i).getId() != null)	
								dao.delete(fedhData.get(i));
						}
						
						FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
						// After deleting, the registry's document count is recomputed from the
						// database and merged, keeping the registry table's count in step with its
						// documents. This uses the registry id of the deleted documents.
						List<FcDoctorCase> list = dao.findByReestrId(fedhData.get(0).getReestrId());
						// Only the first selected document's reestrId is used; when load has
						// applied the registry filter, every listed row shares that registry.
						FcDoctorCaseReestr reestr = daoReestr.findById(fedhData.get(0).getReestrId());
						reestr.setDocCount(list.size());
						reestr = daoReestr.merge(reestr);
						// The merged registry becomes the registry table's current row, so the
						// next load filters on it and the registry carries its new count.
						ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(reestr);
						// After this, getCurrentRow returns an empty object until the user selects
						// a row again.
						currentRow = null;
						

						// The reload goes through the instance because this handler is static.
						Controller.getInstance().load();
						break;
					default:
						break;
					}
				}
			}
		};
	}

	/**
	 * Эвент обновления данных в таблице
	 * 
	 * @param eventBroker
	 * @return
	 */
	public static EventHandler refreshEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			public void handleEvent(final Event event) {
				// Rereads the table with the current registry filter and sort.
				Controller.getInstance().load();
			}
		};
	}


	/**
	 * Загрузка и перерисовка модели данных в зависимости от текущего выбора в фильтрах
	 */
	public void load(){
		// Order matters: the filter is updated first, then count and select use the same
		// filterInfo, so the total count and the loaded rows come from one filter.
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		// устанавливаем фильтр по реестру, в котором находится документ 
		if(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId() != null){
			// Runs only when the registry table's current row has an id; otherwise the filter list
			// keeps whatever registry filter the last load set.
			List<FilterInfo> filterList = new ArrayList<FilterInfo>();
			filterList.add(new FilterInfo("reestrId", ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId()));
			// The previous registry filter is removed before the new one is added, so after
			// switching registries the list still holds one reestrId filter.
			if (filterInfo.getFilters() != null){
				if (reestrFilter != null)
					filterInfo.getFilters().remove(reestrFilter);
				filterInfo.getFilters().addAll(filterList);
			}else{
				filterInfo.setFilters(filterList);
			}
			// Keep the added filter object so the next load can remove it.
			reestrFilter = filterList.get(0);
		}
		// определяем общее количество по фильтрам
		filterInfo.setTotalCount(dao.count(filterInfo));
		// загружаем документы в модель
		Model.setFcDoctorCase(dao.select(filterInfo));
		// удаляем контрол редактирования в таблице
		if(view.editor.getEditor()!= null)
			view.editor.getEditor().dispose();
		// The editor Text is disposed just above because setInput replaces the TableItems it was
		// attached to; setInput then passes the loaded list to the content provider and refresh
		// rebuilds the rows.
		view.viewer.getTable().redraw();
		view.viewer.getTable().update();
		view.viewer.setInput(Model.getFcDoctorCase());
		view.viewer.refresh();
		view.refresh();
	}

	/**
	 * Opens the registry card part for the registry table's current row; unlike the document
	 * handlers, the part is switched before the card controller gets its row.
	 */
	Listener openCardToolItemListener(){
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.View.class.getName();
				FcDoctorCaseReestr currentRow = ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow();
				if (currentRow != null) {
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.setCurrentRow(currentRow);
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.setAllFieldsEnabled();
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.Controller.bindValues();
					MenuManager.refresh(fcelndatahistoryCard + "_Open", E4LifeCycle.getEventBroker());
				}
			}
		};
	}

	/**
	 * On each row selection a read-only Text holding that row's column 2 text is placed over the
	 * cell, so the value can be selected and copied while the cell itself stays uneditable.
	 */
	SelectionListener tableViewListener(final Table table, final TableEditor editor){
		return new SelectionListener(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clean up any previous editor control
				Control oldEditor = editor.getEditor();
				if (oldEditor != null)
					oldEditor.dispose();

				// Identify the selected row
				TableItem item = (TableItem)e.item;
				// A selection event without an item ends here, after the old editor is gone.
				if (item == null)
					return;

				// The control that will be the editor must be a child of the
				// Table
				Text newEditor = new Text(table, SWT.NONE);
				newEditor.setText(item.getText(2));
				newEditor.setEditable(false);
				// Binds the Text to this row and column 2, so the TableEditor keeps it over that
				// cell; load disposes it before new rows arrive.
				editor.setEditor(newEditor, item, 2);
				
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

		};
	}

	/**
	 * Экспорт данных в электронную таблицу excel в соответствии с текущими данными на экране
	 * 
	 * @param eventBroker
	 * @return
	 */
	public static EventHandler exportEvent(final IEventBroker eventBroker) {
		// Builds an xlsx workbook from Model's current list, header first, then asks where to save
		// it. Rows follow the loaded list's order, not the on-screen column sort, and the exported
		// columns differ from the table's.
		return new EventHandler() {
			public void handleEvent(final Event event) {
				// Создается книга
				XSSFWorkbook book = new XSSFWorkbook();
				try {

					// Создается лист
					XSSFSheet sheet = book.createSheet(MessageBundle.fcedoctorcaselistname);
					// Счетчики строк и ячеек
					int rowCounter =-1;
					// Both counters start at -1 and are pre-incremented, so the header is row 0
					// and the first cell of every row is cell 0.
					int cellCounter = -1;
					// The header has 31 cells and each data row writes 31 values in the same
					// order, so a new column must be added to both at the same position.
					Row row = sheet.createRow(++rowCounter);
					// шапка таблицы экспорта
					Cell cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.createDtLabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.treatfiolabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.treatperiodlabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.fcelndatahistoriprinttitle);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.snilslabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.bithdaylabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.insurerlabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.regnumlabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.innlabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.subcodelabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.emplflaglabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.cardnumlabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.checkcardbanknamelabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.checkcardbankbiklabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.checkcardbankaccountlabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.calcdayslabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.coeflabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.createerstitle);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.doctorrolelabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.categorylabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.checksumpplabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.typeinfolabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.recalcreasonlabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.treat1dt1label);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.respnolabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.respdatelabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.audstatelabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.dictservicetypelabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.contracttoomanyerror);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.checkjournaldtcreatelabel);
					cell = row.createCell(++cellCounter);
					cell.setCellValue(MessageBundle.changedtlabel);
					// проходим все строки текущего документа и отображаем их в эксельной таблице
					for (FcDoctorCase data : Model.getFcDoctorCase()) {
						// Data rows start at row 1; cellCounter is reset below so each row starts
						// again at cell 0.
						rowCounter++;
						row = sheet.createRow(rowCounter);
						cellCounter = -1;
						// дата создания
						cell = row.createCell(++cellCounter);
						String lnDate = "";
						// A missing insert date or birthday is exported as an empty cell.
						if (data.getDateInsert() != null)
							lnDate = ProjectDefaults.DATE_FORMAT.format(data.getDateInsert());
						cell.setCellValue(lnDate);
						// ФИО
						cell = row.createCell(++cellCounter);
						String tmp = data.getSurname() + " " + data.getName();
						if (data.getPatronimic() != null)
							tmp = tmp + " " + data.getPatronimic();
						cell.setCellValue(tmp);
						// номер пачки
						cell = row.createCell(++cellCounter);
						String batchNo = "";
						if (data.getBatchNo() != null)
							batchNo = data.getBatchNo();
						cell.setCellValue(batchNo);
						// основной номер пачки
						cell = row.createCell(++cellCounter);
						String primeBatchNo = "";
						if (data.getPrimeBatchNo() != null)
							primeBatchNo = data.getPrimeBatchNo();
						cell.setCellValue(primeBatchNo);
						// СНИЛС
						cell = row.createCell(++cellCounter);
						cell.setCellValue(Utils.plainSnilsTOMasked(data.getSnils()));
						// дата рождения
						cell = row.createCell(++cellCounter);
						String bDt = "";
						if (data.getBirthday() != null)
							bDt = ProjectDefaults.DATE_FORMAT.format(data.getBirthday());
						cell.setCellValue(bDt);
						// работодатель
						cell = row.createCell(++cellCounter);
						String empl = "";
						if (data.getInsName() != null)
							empl = data.getInsName();
						cell.setCellValue(empl);
						// регистрационный номер
						cell = row.createCell(++cellCounter);
						String emplReg = "";
						if (data.getInsRegnum() != null)
							emplReg = data.getInsRegnum();
						cell.setCellValue(emplReg);
						// ИНН
						cell = row.createCell(++cellCounter);
						String emplInn = "";
						if (data.getInsInn() != null)
							emplInn = data.getInsInn();
						cell.setCellValue(emplInn);
						// код подчиненности
						cell = row.createCell(++cellCounter);
						String emplSub = "";
						if (data.getInsParentno() != null)
							emplSub = data.getInsParentno();
						cell.setCellValue(emplSub);
						// признак работодателя
						cell = row.createCell(++cellCounter);
						String emplType = "";
						// Insurer type 0 and 1 get labels; any other value, and null, leave the
						// cell empty.
						if (data.getInsTypeId() != null && data.getInsTypeId().intValue() == 0)
							emplType = MessageBundle.emplflagnolabel;
						else if (data.getInsTypeId() != null && data.getInsTypeId().intValue() == 1)
							emplType = MessageBundle.emplflagyeslabel;
						cell.setCellValue(emplType);
						// номер карты
						cell = row.createCell(++cellCounter);
						String card = "";
						if (data.getPayCard() != null)
							card = data.getPayCard();
						cell.setCellValue(card);

						// наименование банка
						cell = row.createCell(++cellCounter);
						String bank = "";
						if (data.getBankName() != null)
							bank = data.getBankName();
						cell.setCellValue(bank);
						// БИК банка
						cell = row.createCell(++cellCounter);
						String bankBik = "";
						if (data.getBankBik() != null)
							bankBik = data.getBankBik();
						cell.setCellValue(bankBik);
						// номер счета
						cell = row.createCell(++cellCounter);
						String bankNum = "";
						if (data.getAccountNum() != null)
							bankNum = data.getAccountNum();
						cell.setCellValue(bankNum);

						// кол-во рассчитанных дней
						cell = row.createCell(++cellCounter);
						// The decimal point becomes a comma, so a value printed as 14.5 is written
						// as 14,5. Every value goes into the sheet as text, not as a number cell.
						String calcDays = "";
						if (data.getCalcDaysCount() != null)
							calcDays = data.getCalcDaysCount().toString().replace(".", ",");
						cell.setCellValue(calcDays);
						// коэфициент
						cell = row.createCell(++cellCounter);
						String coef = "";
						if (data.getCoefficient() != null)
							coef = data.getCoefficient();
						cell.setCellValue(coef);
						// повышающий коэфициент
						cell = row.createCell(++cellCounter);
						String coefUp = "";
						if (data.getCoefficientUp() != null)
							coefUp = data.getCoefficientUp();
						cell.setCellValue(coefUp);
						// медицинская роль 
						cell = row.createCell(++cellCounter);
						String med = "";
						if (data.getMedRole() != null)
							med = data.getMedRole().toString();
						cell.setCellValue(med);
						// квалификация 
						cell = row.createCell(++cellCounter);
						String category = "";
						if (data.getCategoryCode() != null)
							category = data.getCategoryCode().toString();
						cell.setCellValue(category);
						// страховая выплата к оплате  
						cell = row.createCell(++cellCounter);
						// The same comma replacement applies to the insurance payment.
						String sum = "";
						if (data.getFssPayment() != null)
							sum = data.getFssPayment().toString().replace(".",",");
						cell.setCellValue(sum);
						// тип информации 
						cell = row.createCell(++cellCounter);
						String type = "";
						// Info type codes 0 and 1 are labelled; any other code leaves the cell
						// empty.
						if (data.getTypeInfoCode() != null && data.getTypeInfoCode().intValue() == 0)
							type = MessageBundle.typeinfocode0;
						else if (data.getTypeInfoCode() != null && data.getTypeInfoCode().intValue() == 1)
							type = MessageBundle.typeinfocode1;
						cell.setCellValue(type);
						// причина пересчета 	
						cell = row.createCell(++cellCounter);
						String rec = "";
						if (data.getRecalcReasonCode() != null)
							rec = data.getRecalcReasonCode().toString();
						cell.setCellValue(rec);
						// первая дата периода
						cell = row.createCell(++cellCounter);
						String dt1 = "";
						if (data.getDt1() != null)
							dt1 =ProjectDefaults.DATE_FORMAT.format(data.getDt1());
						cell.setCellValue(dt1);
						// номер ответа
						cell = row.createCell(++cellCounter);
						String respNo = "";
						if (data.getRespNo() != null)
							respNo =  data.getRespNo();
						cell.setCellValue(respNo);
						// дата ответа
						cell = row.createCell(++cellCounter);
						String respDt = "";
						if (data.getRespDate() != null)
							respDt = ProjectDefaults.DATE_FORMAT.format(data.getRespDate());
						cell.setCellValue(respDt);

						// статус
						cell = row.createCell(++cellCounter);
						// Same status labels as column 8 of the table.
						String status = "";
						if (data.getRequestStatus() != null){
							status = data.getRequestStatus();
							if(status.equals("0")) status = MessageBundle.statedraftlabel;
							else if(status.equals("1")) status = MessageBundle.stateoklabel;
							else if(status.equals("2")) status = MessageBundle.stateerrorlabel;
							else if(status.equals("3")) status = MessageBundle.stateupdatedlabel;
						}
						cell.setCellValue(status);

						// сумма к оплате 
						cell = row.createCell(++cellCounter);
						// Unlike the table column, the payment sum keeps its .0 and its decimal
						// point.
						String paymentSum = "";
						if (data.getPaymentSum() != null)
							paymentSum = data.getPaymentSum().toString();
						cell.setCellValue(paymentSum);

						// Статус выплаты
						cell = row.createCell(++cellCounter);
						String paymentStatus = "";
						if (data.getPaymentStatus() != null){
							paymentStatus = data.getPaymentStatus();
							if(paymentStatus.equals("1"))
								paymentStatus = MessageBundle.taloncount;
							else if(paymentStatus.equals("2"))
								paymentStatus = MessageBundle.taloncountlabel;
							else if(paymentStatus.equals("3"))
								paymentStatus = MessageBundle.canbeaccountant;
						}
						cell.setCellValue(paymentStatus);

						// дата назначения выплаты
						cell = row.createCell(++cellCounter);
						// Payment date and last-change date use the date-time format, other dates
						// the date-only format; unlike the table, a missing update date does not
						// fall back to the insert date.
						String paymentDate = "";
						if (data.getPaymentDate() != null)
							paymentDate = ProjectDefaults.DATETIME_FORMAT.format(data.getPaymentDate());
						cell.setCellValue(paymentDate);

						// дата модификации записи
						cell = row.createCell(++cellCounter);
						String changeDate = "";
						if (data.getDateUpdate() != null){
							changeDate = ProjectDefaults.DATETIME_FORMAT.format(data.getDateUpdate());
						}
						cell.setCellValue(changeDate);
					}

					// A save dialog filtered to xlsx, with the sheet name as the default file
					// name.
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] {MessageBundle.excelfiles});
					dialog.setFilterExtensions(new String[] {"*.xlsx"}); //Windows wild cards
					dialog.setFileName(MessageBundle.fcedoctorcaselistname); 
					String filename = dialog.open();
					// Cancelling the dialog returns null, and nothing is written.
					if(filename != null){
						FileOutputStream fileOut = new FileOutputStream(filename);
						// The workbook is written and closed only after a file was chosen.
						book.write(fileOut);
						book.close();
					}
				} catch (FileNotFoundException e) {
					// File and write errors are only printed; the user sees no message.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
	}


	/**
	 * Opens GetLnRequestCardDialog with the value of Prefs.getLpuOGRN; the table reloads only when
	 * the dialog ends with OK.
	 */
	Listener getCodeToolItemListener(){
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), null, true); 
				dialog.create();
				if (dialog.open() == GetLnRequestCardDialog.OK) {
					Controller.getInstance().load();
				}
			}
		};
	}

	/**
	 * Same pattern with GetLnRequestInfoDialog: reload only on OK.
	 */
	Listener getToolItemInfoListener(){
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				new FcDoctorCaseDAO();
				Shell shell = new Shell();

				GetLnRequestInfoDialog dialog = new GetLnRequestInfoDialog(shell, Prefs.getLpuOGRN(), false);

				dialog.create();
				if (dialog.open() == GetLnRequestInfoDialog.OK) {
					Controller.getInstance().load();
				}
			}
		};
	}

	/**
	 * With no selected row, the handler shows the selectreqforsynchlmessage error.
	 */
	Listener synchToolItemViewListener(){
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// если ничего не выбрано для сихронизации
				if (view.viewer.getTable().getSelection().length == 0){
					Logger.showError(MessageBundle.selectreqforsynchlmessage);
				}
			}
		};
	}
	/**
	 * Reads a text file line by line with the platform default charset and returns its text as
	 * bytes in that same charset.
	 */
	public static byte[] convertFileContentToBlob(String filePath)
			throws IOException {

		// An empty file gives an empty array; if reading fails, an exception is thrown instead of
		// returning.
		byte[] fileContent = null;

		// file content
		StringBuffer fileContentStr = new StringBuffer("");
		BufferedReader reader = null;

		try {
			// read file object and converts into string

			reader = new BufferedReader(new FileReader(filePath));
			String line = null;
			// readLine drops each line terminator and one LF is appended per line, then the whole
			// text is trimmed: lines a and b ending in CR LF come out as a, LF, b, and leading or
			// trailing blanks of the whole text are dropped too.
			while ((line = reader.readLine()) != null){
				fileContentStr.append(line).append("\n");

			}

			// converts string into byte array
			fileContent = fileContentStr.toString().trim().getBytes();

		} catch (IOException e) {
			// Any read error is rethrown as a new IOException whose message adds the original
			// message; the original exception is not attached as its cause.
			throw new IOException("Unable to convert file to byte array. "
					+ e.getMessage());
		} finally {
			// close input stream
			if (reader != null) {
				// The reader is closed on both paths; a failure while closing propagates as
				// IOException.
				reader.close();
			}
		}

		return fileContent;
	}

	/**
	 * ItemListener списка ошибок постановки на учет из репозитория
	 * 
	 * @return
	 */
	public Listener errorsToolItemListener() {
		// Switches to the filelnlpuregistererr table part, sets its current LN to null, then
		// refreshes the menu for that part.
		return new Listener() {
			@Override
			public void handleEvent(
					final org.eclipse.swt.widgets.Event event) {
				String filelnlpuregistererrtableId = ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class.getName();
				
				E4LifeCycle.changeParts(
						E4LifeCycle.getPartService(),
						filelnlpuregistererrtableId);
				ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View
						.setCurrentLn(null);
				MenuManager.refresh(filelnlpuregistererrtableId + "_Open",
						E4LifeCycle.getEventBroker());
			}
		};
	}

	/**
	 * Сорт по определенной колонки
	 */
	public class TableViewerComparator extends ViewerComparator {
		public TableViewerComparator() {
			super();
		}

		/**
		 * Casts both elements to FcDoctorCase, so the viewer must hold only those; ties return 0
		 * with no secondary order.
		 */
		@Override
		public int compare(final Viewer viewer, final Object o1,
				final Object o2) {
			FcDoctorCase ln1 = (FcDoctorCase)o1;
			FcDoctorCase ln2 = (FcDoctorCase)o2;			
						
			int rc = 0;
			// Reads the outer sortColumnIndex at each call; an index outside 0 to 12 makes all
			// rows compare equal.
			switch (sortColumnIndex) {
			// After the flip for descending order below, missing values end up last under the
			// default SWT.DOWN.
			case 0:
				// A missing value sorts before a present one, here and in the cases below.
				if(ln1.getDateInsert() == null || ln2.getDateInsert() == null)
					rc = compareMissing(ln1.getDateInsert(), ln2.getDateInsert());
				else
					rc = ln1.getDateInsert().compareTo(ln2.getDateInsert());
				break;
			// Compares the same full-name string the table shows, case-sensitively.
			case 1:
				String tmp1 = ln1.getSurname() + " " + ln1.getName();
				if (ln1.getPatronimic() != null)
					tmp1 = tmp1 + " " + ln1.getPatronimic();
				
				String tmp2 = ln2.getSurname() + " " + ln2.getName();
				if (ln2.getPatronimic() != null)
					tmp2 = tmp2 + " " + ln2.getPatronimic();
				
				rc = tmp1.compareTo(tmp2);
				break;
			// Empty strings also count as missing in columns 3, 5, 8 and 10; the date and number
			// columns treat only null as missing.
			case 2:
				// Null and empty batch numbers compare as equal to each other and sort before
				// filled ones in ascending order.
				if (ln1.getBatchNo() == null || ln1.getBatchNo().equals("") 
						|| ln2.getBatchNo() == null || ln2.getBatchNo().equals(""))
					rc = Boolean.compare(ln2.getBatchNo() == null || ln2.getBatchNo().equals(""),
							ln1.getBatchNo() == null || ln1.getBatchNo().equals(""));
				else
					rc = ln1.getBatchNo().compareTo(ln2.getBatchNo());
				break;
			case 3:
				if (ln1.getPrimeBatchNo() == null || ln1.getPrimeBatchNo().equals("") 
						|| ln2.getPrimeBatchNo() == null || ln2.getPrimeBatchNo().equals(""))
					rc = compareMissing(ln1.getPrimeBatchNo(), ln2.getPrimeBatchNo());
				else
					rc = ln1.getPrimeBatchNo().compareTo(ln2.getPrimeBatchNo());
				break;
			// Orders by the masked SNILS text shown in the column.
			case 4:
				rc = Utils.plainSnilsTOMasked(ln1.getSnils()).compareTo(Utils.plainSnilsTOMasked(ln2.getSnils()));
				break;
			case 5:
				if (ln1.getInsName() == null || ln1.getInsName().equals("")
						|| ln2.getInsName() == null || ln2.getInsName().equals(""))
					rc = compareMissing(ln1.getInsName(), ln2.getInsName());
				else
					rc = ln1.getInsName().compareTo(ln2.getInsName());
				break;
			// Example: 5 and 10 days give a negative result, which SWT.DOWN turns positive, so 10
			// is listed first.
			case 6:
				if (ln1.getCalcDaysCount() == null || ln2.getCalcDaysCount() == null)
					rc = compareMissing(ln1.getCalcDaysCount(), ln2.getCalcDaysCount());
				else
					rc = ln1.getCalcDaysCount().compareTo(ln2.getCalcDaysCount());
				break;
			case 7:
				if (ln1.getCategoryCode() == null || ln2.getCategoryCode() == null)
					rc = compareMissing(ln1.getCategoryCode(), ln2.getCategoryCode());
				else
					rc = ln1.getCategoryCode().compareTo(ln2.getCategoryCode());
				break;
			case 8:
				if (ln1.getRequestStatus() == null || ln1.getRequestStatus().equals("") || 
						ln2.getRequestStatus() == null || ln2.getRequestStatus().equals(""))
					rc = compareMissing(ln1.getRequestStatus(), ln2.getRequestStatus());
				else
					rc = ln1.getRequestStatus().compareTo(ln2.getRequestStatus());
				break;
			case 9:
				if (ln1.getPaymentSum() == null || ln2.getPaymentSum() == null)
					rc = compareMissing(ln1.getPaymentSum(), ln2.getPaymentSum());
				else
					rc = ln1.getPaymentSum().compareTo(ln2.getPaymentSum());
				break;
			case 10:
				if (ln1.getPaymentStatus() == null || ln1.getPaymentStatus().equals("") || 
						ln2.getPaymentStatus() == null || ln2.getPaymentStatus().equals(""))
					rc = compareMissing(ln1.getPaymentStatus(), ln2.getPaymentStatus());
				else
					rc = ln1.getPaymentStatus().compareTo(ln2.getPaymentStatus());
				break;
			case 11:
				if (ln1.getPaymentDate() == null || ln2.getPaymentDate() == null)
					rc = compareMissing(ln1.getPaymentDate(), ln2.getPaymentDate());
				else
					rc = ln1.getPaymentDate().compareTo(ln2.getPaymentDate());
				break;
			// Only the update date is compared, so a row the table shows with its insert date in
			// this column still sorts as missing.
			case 12:
				if (ln1.getDateUpdate() == null || ln2.getDateUpdate() == null)
					rc = compareMissing(ln1.getDateUpdate(), ln2.getDateUpdate());
				else
					rc = ln1.getDateUpdate().compareTo(ln2.getDateUpdate());
				break;
			default:
				rc = 0;
			}
			// If descending order, flip the direction
			if (sortDirection == SWT.DOWN) {
				// Negating reverses every case, the missing-value rule included.
				rc = -rc;
			}
			return rc;
		}

		// Orders a missing or empty value before a present one, and two missing values as equal
		private int compareMissing(Object v1, Object v2) {
			// Present values map to true, and false sorts first: null against a value gives
			// Boolean.compare(false, true) = -1, and two missing values give 0.
			return Boolean.compare(v1 != null && !"".equals(v1), v2 != null && !"".equals(v2));
		}
	}
}
