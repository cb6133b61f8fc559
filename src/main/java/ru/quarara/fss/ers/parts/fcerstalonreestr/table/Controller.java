/*
 * Drives the registry-journal table. A lazily created singleton holds the filter and sort
 * parameters, loads rows from FcErsReestrJournalDAO into Model and the view's viewer, and supplies
 * the viewer's content provider, label provider, comparator and filter. Static fields hold the
 * view and currentRow, and both are shared by the selection and double-click listeners and by the
 * static event handlers. The double-click listener posts an "editEvent" topic, and the edit
 * handler then opens the card with the stored row. The print, export and delete handlers act on
 * the rows the table currently shows or on currentRow, so setView must run before load or any
 * handler that reads view.
 */
package ru.quarara.fss.ers.parts.fcerstalonreestr.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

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
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrJournalDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournal;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournalList;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.lov.ers.DictReestrStateLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.Activator;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

/**
 * Контролер таблицы.
 * 
 */
public class Controller {

	/** ссылка на представление */
	private static View view;

	/** Ссылка на себя для Singleton. */
	private static Controller instance = null;

	/** Установка, выбранной строки. */
	private static FcErsReestrJournal currentRow = new FcErsReestrJournal();

	/** сортировщик таблицы. */
	private TableViewerComparator sorter;

	/** Параметры выборки и сортировки. */
	private final ResultSetFilterInfo filterInfo;

	/** сортируемая колонка. */
	int sortColumnIndex = 8;

	/* порядок сортировки. */
	int sortDirection = SWT.DOWN;

	/* Секция методов. */

	/**
	 * Конструктор контролера.
	 */
	private Controller() {
		// The filter object is final and is handed out by getFilterInfo, so changes callers make
		// to it apply to the next load.
		filterInfo = new ResultSetFilterInfo();

		filterInfo.setSorts(new ArrayList<SortInfo>());
		// The default DAO sort is by dtChange, descending. This matches the initial
		// sortColumnIndex 8 (the change-time column) with SWT.DOWN, which TableViewerComparator
		// turns into descending order, so the loaded order and the client-side order agree at
		// start.
		filterInfo.getSorts().add(new SortInfo("d.dtChange", SortDirection.DESC));
	}

	/**
	 * Геттер для Singleton.
	 * 
	 * @return ссылка на себя.
	 */
	public static Controller getInstance() {
		// Created on the first call and reused afterwards. The refresh and delete handlers reach
		// load through this same instance, so they share its filterInfo and sort fields.
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * Геттер для сортировщика.
	 * 
	 * @return Сортировка.
	 */
	TableViewerComparator getSorter() {
		// Built once and cached. It reads sortColumnIndex and sortDirection from this controller
		// at each comparison, so changing those fields changes the order without replacing the
		// comparator.
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}

	public ResultSetFilterInfo getFilterInfo() {
		// Returns the field itself, not a copy.
		return filterInfo;
	}

	/**
	 * Метод выдает текущую строку.
	 * 
	 * @return текущая строка или новая пустая, если строка не выбрана
	 */
	public static FcErsReestrJournal getCurrentRow() {
		// Callers never receive null here. After cleanCurrentRow, each call creates and returns a
		// different empty journal object.
		return currentRow == null ? new FcErsReestrJournal() : currentRow;
	}

	/**
	 * Метод устанавливает текущую строку.
	 * 
	 * @param currentRow
	 *            текущая строка
	 */
	public static void setCurrentRow(FcErsReestrJournal currentRow) {
		// Accepts null; getCurrentRow then substitutes an empty journal.
		Controller.currentRow = currentRow;
	}
	
	/**
	 * Метод очищает текущую строку.
	 */
	public static void cleanCurrentRow() {
		// Used after a registry is deleted, so the removed row is no longer treated as the
		// selection.
		Controller.currentRow = null;
	}
	

	/**
	 * @return the view
	 */
	View getView() {
		return view;
	}

	/**
	 * @param view
	 *            the view to set
	 */
	void setView(View view) {
		// Stored in a static field, so every Controller user and every static handler works with
		// the most recently set view.
		Controller.view = view;
	}

	/* Секция методов. */

	/**
	 * Загрузка таблицы.
	 */
	public void load() {
		FcErsReestrJournalDAO dao = new FcErsReestrJournalDAO();		
			
			// The total count is computed with the same filter before the rows are fetched, so
			// filterInfo carries the total at the time the rows arrive.
			filterInfo.setTotalCount(dao.selectCount(filterInfo));
			// select runs twice, once for the null test and once for the data. When it returns
			// null, the viewer keeps its previous input, but the view is still refreshed.
			if(dao.select(filterInfo)!=null){
				Model.setFcErsReestrJournal(dao.select(filterInfo));
				// The viewer gets the list held by Model, and the content provider turns that list
				// into the row array.
				view.viewer.setInput(Model.getFcErsReestrJournal());
			}
			
	
		view.refresh();
	}
	
	/**
	 * Подсчёт талонов всех типов в реестре.
	 */
	public static int getTalonCount(Integer idReestr){
		// Sums the rows linked to the registry id across five talon tables, and a table whose DAO
		// returns null adds zero. Example: 3 rows in the first table, 0 in the extra table, 2 in
		// the second and none in the last two give 5. Each of the four findByIdReestr calls runs
		// once for the null test and again for the size.
		int count = 0;
		FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
		FcErsTalon1ExtraDAO dao1E = new FcErsTalon1ExtraDAO();
		FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
		FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
		FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
		if(dao1.findByIdReestr(idReestr)!=null){
			count +=dao1.findByIdReestr(idReestr).size();
		}
		// The extra table's result is kept in a variable, so that table is queried only once.
		List<FcErsTalon1Extra> talon1Extra = dao1E.findListByIdReestr(idReestr);
		if(talon1Extra!=null){
            count +=talon1Extra.size();
        }
		if(dao2.findByIdReestr(idReestr)!=null){
			count +=dao2.findByIdReestr(idReestr).size();
		}
		if(dao31.findByIdReestr(idReestr)!=null){
			count +=dao31.findByIdReestr(idReestr).size();
		}
		if(dao32.findByIdReestr(idReestr)!=null){
			count +=dao32.findByIdReestr(idReestr).size();
		}
		return count;
	}
	
	

	/* Секция провайдеров */

	/**
	 * Класс для отображения данных таблицы.
	 * 
	 */
	class FcErsReestrTalonContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			// A list input becomes an array of its elements in list order. Any other input,
			// including null, gives an empty table.
			if (inputElement instanceof List<?>) {
				List<?> models = (List<?>) inputElement;
				return models.toArray();
			}
			return new Object[0];
		}

		public void dispose() {

		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

		}
	}

	/**
	 * Класс для отображения данных таблицы.
	 * 
	 */
	class FcErsReestrTalonLabelProvider extends LabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/** Выдать данные таблицы. */
		public String getColumnText(Object element, int columnIndex) {

			// Elements that are not journals get an empty string in every column.
			if (!(element instanceof FcErsReestrJournal)) {
				return "";
			}

			FcErsReestrJournal model = (FcErsReestrJournal) element;
			// These column indexes must match the order of columns built by the view and the cases
			// in TableViewerComparator. Index 8 is the change time, which is also the default sort
			// column.
			switch (columnIndex) {
			case 0:					
				return model.getNum()!=null?model.getNum().toString():"";				
			case 1:
				// A formatting failure is printed and leaves the cell empty instead of breaking
				// the row.
				String reestrDate = "";
                if(model.getDtCreate()!=null){
                    try {
                        reestrDate = ProjectDefaults.DATE_FORMAT.format(model.getDtCreate());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return reestrDate;                               
			case 2:
				// The state dictionary is created and loaded for every cell drawn. The stored id
				// is turned into a string to look up its display name.
				DictReestrStateLOV lov = new DictReestrStateLOV();
				lov.getLov();
				return model.getIdReestrState()!=null?lov.getNameByValue(model.getIdReestrState().toString()):"";			
			case 3:
				// Month 3 and year 2020 show as "3 2020". If either value is missing, the cell is
				// empty.
				return model.getMonth()!=null&&model.getYear()!=null ? model.getMonth()+" "+model.getYear():"";
			case 4:				
				// Returned as is, so a null account number reaches the viewer unchanged.
				return model.getAccountNum();
			case 5:
			    String checkDate = "";
                if(model.getCkechDt()!=null){
                    try {
                        checkDate = ProjectDefaults.DATE_FORMAT.format(model.getCkechDt());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return checkDate;
			case 6:
				// Same lookup pattern as column 2, but against the check-state dictionary.
				DictCheckStateLOV lov1 = new DictCheckStateLOV();
				lov1.getLov();
				return model.getIdCheckState()!=null?lov1.getNameByValue(model.getIdCheckState().toString()):"";
			case 7:
				// Calls getTalonCount for every row drawn, so rendering this column queries the
				// talon tables once per visible registry.
				int count = getTalonCount(model.getIdReestr());				
				return String.valueOf(count);
			case 8:
			    // Unlike columns 1 and 5, this column uses the date-time format.
			    String audDt2 = "";
                if(model.getDtChange()!=null){
                    try {
                        audDt2 = ProjectDefaults.DATETIME_FORMAT.format(model.getDtChange());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return audDt2;
					// Any index above 8 shows empty.
					default:
				return "";
			}
		}
	};

	/* Секция слушателей */

	/**
	 * Слушатель изменения строки.
	 * 
	 * @return слушатель
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Only a single selection updates currentRow. Selecting several rows or clearing
				// the selection leaves the previous currentRow in place.
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if (selection.size() == 1) {
					setCurrentRow((FcErsReestrJournal) selection.getFirstElement());
				}
			}
		};
	}

	/**
	 * Реализация сортировки по columnname.
	 * 
	 * @param column
	 *            - Заголовок колонки
	 * @param index
	 *            - индекс колонки, по которой будет идти сортировка
	 * @return {@link SelectionAdapter}
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking the column already sorted flips the direction, and clicking another
				// column switches to it in descending order. Example: sorted by column 8 DOWN, a
				// click on column 8 gives UP, then a click on column 3 gives column 3 DOWN.
				if (sortColumnIndex == index) {
					sortDirection = sortDirection == SWT.UP ? SWT.DOWN : SWT.UP;
				} else {
					sortColumnIndex = index;
					sortDirection = SWT.DOWN;
				}
				// The new column and direction are not written into filterInfo, so load fetches
				// with the same DAO sort. Only TableViewerComparator, which reads these fields,
				// reflects the choice.
				load();
			}
		};
		return selectionAdapter;
	}

	/**
	 * Слушатель двойного клика: отправляет событие редактирования выбранного реестра.
	 * 
	 * @return слушатель
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// The first element is cast to a journal before its id is checked. A row without a
				// registry id does not open the card.
				if (selection.size() == 1 && ((FcErsReestrJournal) selection.getFirstElement()).getIdReestr() != null) {
					setCurrentRow((FcErsReestrJournal) selection.getFirstElement());
					if (currentRow != null) {
						// Obtains the OSGi EventAdmin service from the bundle context and sends
						// the event synchronously, so the edit handler runs before this method
						// returns.
						BundleContext ctx = Activator.getContext();
						ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
						EventAdmin eventAdmin = ctx.getService(ref);
						Map<String, Object> properties = new HashMap<String, Object>();
						// The topic is the view's class name, lowercased with dots replaced by
						// underscores, plus "/editEvent"; for example a class a.b.View gives
						// "a_b_view/editEvent". The properties map is empty because the handler
						// takes the row from currentRow.
						Event eventEdit = new Event(view.getClass().getName().toLowerCase().replace('.', '_') + "/editEvent", properties);
						eventAdmin.sendEvent(eventEdit);
					}
				}
			}
		};
	}

	
	public class TableViewerComparator extends ViewerComparator {

		public int compare(Viewer viewer, Object o1, Object o2) {

			FcErsReestrJournal ln1 = (FcErsReestrJournal) o1;
			FcErsReestrJournal ln2 = (FcErsReestrJournal) o2;
			int rc = 0;
			// Cases follow the label provider's column indexes. For nullable columns, a pair where
			// either value is null keeps rc at 0 and counts as equal; column 2 is the exception.
			switch (sortColumnIndex) {
			case 0:
				// The number column is compared without a null guard.
				rc = ln1.getNum().compareTo(ln2.getNum());
				break;
			case 1:				
				if(ln1.getDtCreate()!=null && ln2.getDtCreate()!=null){
						rc = ln1.getDtCreate().compareTo(ln2.getDtCreate());				
				}
				break;
			case 2:
				DictReestrStateLOV lov = new DictReestrStateLOV();
				Integer state1 = ln1.getIdReestrState();
				Integer state2 = ln2.getIdReestrState();
				// Both states null give 0, null against a set state gives -1, and a set state
				// against null gives 1. Otherwise the uppercased display names are compared, so
				// case does not affect the order.
				rc = state1 == null ? (state2 == null ? 0 : (-1)) : (state2 == null ? (1)
						: (lov.getNameByValue(state1.toString()).toUpperCase().compareTo(lov.getNameByValue(state2.toString()).toUpperCase()))); 
				break;
			case 3:				
				// Sorts by the period id, not by the "month year" text shown in the column.
				if(ln1.getIdPeriod()!=null&&ln2.getIdPeriod()!=null){
						rc = ln1.getIdPeriod().compareTo(ln2.getIdPeriod());				
				}
				break;
			case 4:
				if(ln1.getAccountNum()!=null&&ln2.getAccountNum()!=null){
						rc = ln1.getAccountNum().compareTo(ln2.getAccountNum());				
				}
				break;
			case 5:
				if(ln1.getCkechDt()!=null&&ln2.getCkechDt()!=null){
					rc = ln1.getCkechDt().compareTo(ln2.getCkechDt());
				}
				break;
			case 6:
				DictCheckStateLOV lov1 = new DictCheckStateLOV();
				if(ln1.getIdCheckState()!=null&&ln2.getIdCheckState()!=null){
					// Compares the uppercased check-state display names. If either id is null, the
					// pair stays equal.
					rc = lov1.getNameByValue(ln1.getIdCheckState().toString()).toUpperCase().compareTo(lov1.getNameByValue(ln2.getIdCheckState().toString()).toUpperCase());	
				}
				
				break;
			case 7: 
				int count1 = getTalonCount(ln1.getIdReestr());					
				int count2 = getTalonCount(ln2.getIdReestr());	
				// Talon counts are compared as numbers; each comparison also runs five DAO
				// queries per row.
				rc = Integer.compare(count1, count2);
				break;
			case 8:
				// When either dtChange is null, rc stays 0 and the two rows count as equal.
				if(ln1.getDtChange()!=null && ln2.getDtChange()!=null){
					rc = ln1.getDtChange().compareTo(ln2.getDtChange());
				}
				break;
			default:
				rc = 0;
			}
			// All cases compute ascending order, and SWT.DOWN negates it. Example: 1 Jan against 2
			// Jan gives a negative rc, negated to positive, so 2 Jan comes first.
			if (sortDirection == SWT.DOWN) {
				rc = -rc;
			}
			return rc;
		}
	}

	/**
	 * Runs only when Prefs.validateOrgPreferencesErs succeeds. It clears this table's current row,
	 * refreshes the card's "_Open" menu, switches to the card part, and gives the card a new empty
	 * journal. Only after that does it reload the card's talon list, enable the fields and bind
	 * values, so those calls run once the card already holds the empty record.
	 */
	public static EventHandler addEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			
			@Override
			public void handleEvent(org.osgi.service.event.Event event) {
				// подготовим к действию
				String journalCard = ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.class.getName();

				if (Prefs.validateOrgPreferencesErs()) {
					FcErsReestrJournal currentRow = new FcErsReestrJournal();
					Controller.setCurrentRow(null);
					MenuManager.refresh(journalCard + "_Open", eventBroker);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),	journalCard);
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.setCurrentRow(currentRow);
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.talonlist.table.Controller.load();
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.setAllFieldsEnabled();
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.bindValues();
				}
			}
		};
	}

	public static EventHandler editEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			
			@Override
			public void handleEvent(org.osgi.service.event.Event event) {
				// подготовим к действию
				String journalCard = ru.quarara.fss.ers.parts.fcerstalonreestr.card.View.class.getName();				
				// Takes the row stored by the listeners. When none is stored, getCurrentRow
				// supplies an empty journal, and its null id is what gets printed.
				FcErsReestrJournal currentRow = Controller.getCurrentRow();
				System.out.println("пришли на 2клик - " + currentRow.getIdReestr());
				if (currentRow != null) {

					// The card part is activated both before setting and binding the row and again
					// afterwards, and only then is the card menu refreshed.
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalCard);					
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.setCurrentRow(currentRow);
					ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.bindValues();					
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), journalCard);					
					MenuManager.refresh(journalCard + "_Open", eventBroker);
					
				} else {
					Logger.showError(MessageBundle.errornocurrenttalon);
				}
			}
		};
	}
	
	public static EventHandler refreshEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			
			@Override
			public void handleEvent(org.osgi.service.event.Event event) {
				// Goes through the singleton, so the shared filterInfo and sort fields are reused.
				Controller.getInstance().load();
			}
		};
	}
	
	public static EventHandler printEvent(IEventBroker eventBroker) {
		return new EventHandler() {

            @Override
            public void handleEvent(org.osgi.service.event.Event event) {
        		/* Список ДАННЫХ на печать. */
        		List<FcErsReestrJournal> listJ = new ArrayList<FcErsReestrJournal>();

    			FcErsReestrJournal data;
    			// Reads the table items in the order the table holds them, so the printout follows
    			// what the table currently shows rather than Model's list.
    			for (TableItem dataTable : view.viewer.getTable().getItems()) {
                    data = (FcErsReestrJournal) dataTable.getData();
                    listJ.add(data);
                }

        		/* Данные для печати */
        		FcErsReestrJournalList list = new FcErsReestrJournalList();
        		/* Данные для печати Преобразуем список в массив. */
        		list.setFcErsReestrJournalData(listJ.toArray(new FcErsReestrJournal[listJ.size()]));
        		

        		// названия колонок в ведомости
        		String[] titles = { MessageBundle.reestrnumlabel2, MessageBundle.reestrdatelabel,
        				MessageBundle.reestrstatuslabel, MessageBundle.periodform,
        				MessageBundle.checkjournalaccountnumlabel, MessageBundle.checkjournalckechdtlabel,
        				MessageBundle.checkjournalidcheckstatelabel};
        		

        		/* имя файла шаблона. */
        		String templateName = "fcersjournalreestr";

        		/* Вызываем метод печати */
        		Printer.print(list, titles, templateName,
        				FcErsReestrJournalList.class);			

            }

        };
    }
	
	/**
	 * Builds an .xlsx workbook in memory and asks for a file name only afterwards. If the dialog
	 * is cancelled, nothing is written. The row index i starts at -1 and is incremented before
	 * each createRow, so the header lands on row 0. j is reset to -1 for each row, so cells start
	 * at column 0.
	 */
	public static EventHandler exportEvent(IEventBroker eventBroker) {
		return new EventHandler() {
            @Override
			public void handleEvent(org.osgi.service.event.Event event) {	
				XSSFWorkbook workbook = new XSSFWorkbook();
				try {
					XSSFSheet sheet = workbook.createSheet(MessageBundle.fcersreestrjournallistname);	
					
					int i=-1;
					int j=-1;
					
					/*заголовок таблицы*/
					
					i++;
					// The header has twelve cells: the nine table columns followed by three
					// columns filled from JournalJoin records.
					Row headerRow = sheet.createRow(i);
					j=-1;
					j++;
					Cell headerCell0 = headerRow.createCell(j);
					headerCell0.setCellValue(MessageBundle.reestrnumlabel2);
					j++;
					Cell headerCell1 = headerRow.createCell(j);
					headerCell1.setCellValue(MessageBundle.reestrdatelabel);
					j++;
					Cell headerCell2 = headerRow.createCell(j);
					headerCell2.setCellValue(MessageBundle.reestrstatuslabel);
					j++;
					Cell headerCell3 = headerRow.createCell(j);
					headerCell3.setCellValue(MessageBundle.periodform);
					j++;
					Cell headerCell4 = headerRow.createCell(j);
					headerCell4.setCellValue(MessageBundle.checkjournalaccountnumlabel);
					j++;
					Cell headerCell5 = headerRow.createCell(j);
					headerCell5.setCellValue(MessageBundle.checkjournalckechdtlabel);
					j++;
					Cell headerCell6 = headerRow.createCell(j);
					headerCell6.setCellValue(MessageBundle.checkjournalidcheckstatelabel);
					j++;
					Cell headerCell7 = headerRow.createCell(j);
					headerCell7.setCellValue(MessageBundle.taloncountlabel);
						j++;
						Cell headerCell8 = headerRow.createCell(j);
						headerCell8.setCellValue(MessageBundle.changedlabel);
					j++;
					Cell headerCell9 = headerRow.createCell(j);
					headerCell9.setCellValue(MessageBundle.talonnumber);
				    j++;
				    Cell headerCell10 = headerRow.createCell(j);
				    headerCell10.setCellValue(MessageBundle.recipientfio);
				    j++;
				    Cell headerCell11 = headerRow.createCell(j);
				    headerCell11.setCellValue(MessageBundle.snilslabel);
					
					
					
					
					FcErsReestrJournal data;
					JournalJoinDAO daoJ = new JournalJoinDAO();
					// For each registry the table shows, writes one sheet row per joined talon
					// record and repeats the registry columns on each. A registry without talon
					// records still gets one row, filled in columns 0–8 only. Example: a registry
					// with 3 talons produces 3 rows, one with none produces 1.
					for (TableItem dataTable : view.viewer.getTable().getItems()) {
	                    data = (FcErsReestrJournal) dataTable.getData();
	                    List<JournalJoin> talonList = new ArrayList<JournalJoin>();
	                    // selectByReestrId runs twice when it returns data. A null result leaves
	                    // the empty list, so that registry takes the single-row branch.
	                    if(daoJ.selectByReestrId(data.getIdReestr())!=null){
	                    	talonList = daoJ.selectByReestrId(data.getIdReestr());
	                    }
	                    if(talonList.size()>0){
	                    	for(int n=0;n<talonList.size();n++){
	                    		i++;
	    	                    Row row = sheet.createRow(i);
	    	                    
	    	                    j=-1;
	    	                    j++;
	    	                    
	    	                    Cell cell0 = row.createCell(j);
	    	                    cell0.setCellValue(data.getNum());
	    	                    j++;
	    	                    Cell cell1 = row.createCell(j);
	    	                    String registrDate="";
	    	                    if(data.getDtCreate()!=null){
	    	                    	registrDate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
	    	                	}
	    	                    cell1.setCellValue(registrDate);
	    	                    j++;
	    	                    Cell cell2 = row.createCell(j);
	    	                    if(data.getIdReestrState()!=null){
	    	                	DictReestrStateLOV lov = new DictReestrStateLOV();
	    	    				lov.getLov();
	    	    				cell2.setCellValue(lov.getNameByValue(data.getIdReestrState().toString()));
	    	                    }
	    	                    else{
	    	                    	cell2.setCellValue("");
	    	                    }
	    	                    j++;
	    	                    Cell cell3 = row.createCell(j);
	    	                    String period="";
	    	                	if(data.getMonth() !=null && data.getYear() !=null ){
	    	                		period=data.getMonth()+" "+data.getYear();
	    	                    }
	    	                	cell3.setCellValue(period);
	    	                	j++;
	    	                	Cell cell4 = row.createCell(j);
	    	                	cell4.setCellValue(data.getAccountNum());
	    	                	j++;
	    	                    Cell cell5 = row.createCell(j);
	    	                    if(data.getCkechDt()!=null){
	    	                    	// The check date is passed to setCellValue as its raw value
	    	                    	// rather than as formatted text like the other dates. A null
	    	                    	// date leaves the cell blank.
	    	                    	cell5.setCellValue(data.getCkechDt());
	    	                    }	    	                    
	    	                    j++;
	    	                	Cell cell6 = row.createCell(j);
	    	                	String checkState="";
	    	                	 if(data.getIdCheckState()!=null){
	    	                		 DictCheckStateLOV lov = new DictCheckStateLOV();
	    	                    	lov.getLov();
	    	                    	checkState = lov.getNameByValue(data.getIdCheckState().toString());	    	                    
	    	                    }
	    	                	 cell6.setCellValue(checkState);	    	                	 
	    	                	 j++;
		    	                 Cell cell7 = row.createCell(j);
		    	                 int count = 0; 
		    	                 // The registry's talon count is recomputed for every talon row
		    	                 // written for it.
		    	                 count= Controller.getTalonCount(data.getIdReestr());		    	                	    	              
		    	                 cell7.setCellValue(count);
		    	                 	j++;
		    	                 	Cell cell8 = row.createCell(j);
		    	                 	String audDt2 = "";
		    		                if(data.getDtChange()!=null){
		    		                    // Written with DATE_FORMAT, while the table shows this
		    		                    // value with the date-time format.
		    		                    audDt2 = ProjectDefaults.DATE_FORMAT.format(data.getDtChange());
									}
		    		                cell8.setCellValue(audDt2);
		    		                j++;
		    	                	Cell cell9 = row.createCell(j);
		    	                	String talon = "";
		    	                	if(talonList.get(n).getTalonNum()!=null){
		    	                		talon = talonList.get(n).getTalonNum();
		    	                	}
		    	                	cell9.setCellValue(talon);
		    	                	j++;
		    	                	Cell cell10 = row.createCell(j);
		    	                	String fio = "";
		    	                	if(talonList.get(n).getPatronimic()!=null){
		    	                		// The name is built as surname, first name and patronymic
		    	                		// separated by spaces. The patronymic and its space are
		    	                		// left out when it is null.
		    	                		fio=talonList.get(n).getSurname()+" "+talonList.get(n).getName()+" "+talonList.get(n).getPatronimic();
		    	                	}else{
		    	                		fio=talonList.get(n).getSurname()+" "+talonList.get(n).getName();
		    	                	}
		    	                	cell10.setCellValue(fio);	    	                	
		    	                	j++;
		    	                	Cell cell11 = row.createCell(j);
		    	                	String snils="";
		    	                	if(talonList.get(n).getSnils()!=null){
		    	                		snils =talonList.get(n).getSnils();
		    	                	}
		    	                	cell11.setCellValue(snils);
	                    	}
	                    }else{
	                    	i++;
    	                    Row row = sheet.createRow(i);
    	                    
    	                    j=-1;
    	                    j++;
    	                    
    	                    Cell cell0 = row.createCell(j);
    	                    cell0.setCellValue(data.getNum());
    	                    j++;
    	                    Cell cell1 = row.createCell(j);
    	                    String registrDate="";
    	                    if(data.getDtCreate()!=null){
    	                    	registrDate = ProjectDefaults.DATE_FORMAT.format(data.getDtCreate());
    	                	}
    	                    cell1.setCellValue(registrDate);
    	                    j++;
    	                    Cell cell2 = row.createCell(j);
    	                    if(data.getIdReestrState()!=null){
    	                	DictReestrStateLOV lov = new DictReestrStateLOV();
    	    				lov.getLov();
    	    				cell2.setCellValue(lov.getNameByValue(data.getIdReestrState().toString()));
    	                    }
    	                    else{
    	                    	cell2.setCellValue("");
    	                    }
    	                    j++;
    	                    Cell cell3 = row.createCell(j);
    	                    String period="";
    	                	if(data.getMonth() !=null && data.getYear() !=null ){
    	                		period=data.getMonth()+" "+data.getYear();
    	                    }
    	                	cell3.setCellValue(period);
    	                	j++;
    	                	Cell cell4 = row.createCell(j);
    	                	cell4.setCellValue(data.getAccountNum());
    	                	j++;
    	                    Cell cell5 = row.createCell(j);
    	                    if(data.getCkechDt()!=null){
    	                    	cell5.setCellValue(data.getCkechDt());
    	                    }	    	                    
    	                    j++;
    	                	Cell cell6 = row.createCell(j);
    	                	String checkState="";
    	                	 if(data.getIdCheckState()!=null){
    	                		 DictCheckStateLOV lov = new DictCheckStateLOV();
    	                    	lov.getLov();
    	                    	checkState = lov.getNameByValue(data.getIdCheckState().toString());	    	                    
    	                    }
    	                	 cell6.setCellValue(checkState);	    	                	 
    	                	 j++;
	    	                 Cell cell7 = row.createCell(j);
	    	                 int count = 0; 
	    	                 count= Controller.getTalonCount(data.getIdReestr());		    	                	    	              
	    	                 cell7.setCellValue(count); 
	    	                 j++;
		    	                 	Cell cell8 = row.createCell(j);
		    	                 	String audDt2 = "";
		    		                if(data.getDtChange()!=null){
		    		                    audDt2 = ProjectDefaults.DATE_FORMAT.format(data.getDtChange());
									}
		    		                cell8.setCellValue(audDt2);
	                    }
	                    
                    }
					// A new Shell is created here to be the parent of the save dialog.
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] {MessageBundle.excelfiles});
					dialog.setFilterExtensions(new String[] { "*.xlsx" });
					dialog.setFileName(MessageBundle.fcersreestrjournallistname);		
	                String filename = dialog.open();
	 
	                if(filename != null) {
	                	// The stream is closed by try-with-resources. The workbook is closed only
	                	// on this path, after a successful write.
	                	try (FileOutputStream outputStream = new FileOutputStream(filename)) {
							workbook.write(outputStream);
						}
						workbook.close();
	                }
				} catch (FileNotFoundException e) {

					// Both exception types are printed and shown to the user through
					// Logger.showError with the exception text.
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
	 * Refuses to delete a registry while any of the five talon tables holds rows for it. Otherwise
	 * it asks for YES/NO confirmation showing the registry number. On YES it deletes the stored
	 * registry by id, clears the current row and reloads the table.
	 */
	public static EventHandler deleteEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			
			@Override
			public void handleEvent(org.osgi.service.event.Event event) {
				Shell shell = new Shell();
				boolean hasTalon = false;				
				FcErsReestrJournal currentRow = Controller.getCurrentRow();
				FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
				if(currentRow!=null&&currentRow.getIdReestr()!=null){						
						// Any non-empty talon table marks the registry as in use. All five tables
						// are queried even after one has been found.
						if(dao1.findByIdReestr(currentRow.getIdReestr()).size()>0){
							hasTalon = true;
						}
						FcErsTalon1ExtraDAO dao1E = new FcErsTalon1ExtraDAO();
						if(dao1E.findListByIdReestr(currentRow.getIdReestr()).size()>0){
							hasTalon = true;
						}
						FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
						if(dao2.findByIdReestr(currentRow.getIdReestr()).size()>0){
							hasTalon = true;
						}
						FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
						if(dao31.findByIdReestr(currentRow.getIdReestr()).size()>0){
							hasTalon = true;
						}
						FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
						if(dao32.findByIdReestr(currentRow.getIdReestr()).size()>0){
							hasTalon = true;
						}						
						// The box has YES and NO buttons, and the value returned by open picks the
						// switch case below.
						MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
		                alertMessageBox.setText(MessageBundle.messagelabel);
		                // currentRow is already known to be non-null here, so the outcome depends
		                // only on hasTalon.
		                if (currentRow != null && hasTalon) {
		                    Logger.showError(MessageBundle.tooltipmseDt3);
		                    return;
		                } else if (currentRow != null && !hasTalon) {
		                    alertMessageBox.setMessage(MessageBundle.messageconfirmdelete +currentRow.getNum()+" ?");
		                    int buttonId = alertMessageBox.open();
		                    switch (buttonId) {
		                        case SWT.NO:
		                            break;
		                        case SWT.YES:		                        	
		                        	FcErsReestrDAO daoR = new FcErsReestrDAO();		                        	
		                        	// Loads the registry entity by id and deletes that, rather
		                        	// than the journal row shown in the table.
		                        	daoR.delete(daoR.findById(currentRow.getIdReestr()));
		                        	// Cleared before the reload so the deleted registry is not
		                        	// kept as the selection.
		                        	Controller.cleanCurrentRow();
		                        	Controller.getInstance().load();
		                            break;
		                        default:
		                            break;
		                    }
		                }
				}else{
					// Reached when the row has no registry id, which includes the case where
					// nothing was selected, because getCurrentRow then yields an empty journal.
					Logger.showError(MessageBundle.errornocurrenreestrtalon);
				}
			}
		};
	}

    //Переход на карточку ФЛК
    public Listener errorsToolItemListener() {
        // Switches to the error-table part, clears its current record, and then refreshes that
        // part's "_Open" menu using the application-wide event broker.
        return new Listener() {

            @Override
            public void handleEvent(org.eclipse.swt.widgets.Event event) {
            	String filecheckregistererrtableId  = ru.quarara.fss.ers.parts.filecheckregistererr.table.View.class.getName();
            	E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filecheckregistererrtableId);            	
            	ru.quarara.fss.ers.parts.filecheckregistererr.table.View.setCurrentRs(null);
            	MenuManager.refresh(filecheckregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
            }
        };
    }
	/**
	 * Слушатель для фильтра.
	 * 
	 */
	public class TableViewerFilter extends ViewerFilter {
		
		/**
		 * Each field holds a regex pattern or "". A field stays null until its setter is first
		 * called, and updateState treats null like "".
		 */
		private String reestrNumSearch;
		private String reestrStatusSearch;
		private String checkStatusSearch;
		
		
	
		/** Признак пустого фильтра. */
		private boolean isEmpty = true;
		
		public TableViewerFilter(){			
		}
		/** Заполняем фильтры на форме. */
		public void setReestrNumSearchText(String s) {
			// Empty input clears the pattern; other input is wrapped as ".*text.*" for a substring
			// match through String.matches; the input is quoted, so regex characters in it match
			// literally.
			if(s.isEmpty()){
				this.reestrNumSearch = "";
			}else {
				reestrNumSearch = ".*"+Pattern.quote(s)+".*";
			}
			updateState();
		}
		

		public void setReestrStatusSearchText(String s) {
			// Unlike setReestrNumSearchText, this input is not quoted, so regex characters typed
			// here act as pattern syntax. Both sides are uppercased at match time, so matching
			// ignores case.
			if(s.isEmpty()){
				this.reestrStatusSearch = "";
			}else {
				reestrStatusSearch = ".*"+s+".*";
			}
			updateState();
		}
		public void setCheckStatusSearchText(String s) {
			// Same rules as the registry-status setter, applied to the check-state pattern.
			if(s.isEmpty()){
				this.checkStatusSearch = "";
			}else {
				checkStatusSearch = ".*"+s+".*";
			}
			updateState();
		}
		
		
		private void updateState() {
			// isEmpty is true only when all three patterns are null or empty. select then accepts
			// every row without any dictionary lookups.
			isEmpty = (reestrNumSearch == null || reestrNumSearch.length() == 0) 
					   && (reestrStatusSearch == null || reestrStatusSearch.length() == 0)
					   && (checkStatusSearch == null || checkStatusSearch.length() == 0);				
			}

			/** Проверка по номеру реестра. */
			private boolean isSutableByReestrNum(FcErsReestrJournal row) {
				// An empty pattern accepts the row. Otherwise the number's string form must match
				// the whole pattern, and the ".*" wrapping turns this into a substring test.
				// Example: typing "12" accepts number 3125.
				if (Utils.isEmpty(reestrNumSearch)) {
					return true;
				} else {
					if (Utils.isEmpty(reestrNumSearch)||row.getNum().toString().matches(reestrNumSearch)) {
						return true;
					}
				}
				return false;
			}
		
			private boolean isSutableByReestrStatus(FcErsReestrJournal row) {
				// A row with no state id is rejected here even when this pattern is empty. Such
				// rows show only when the whole filter is empty, because select returns early in
				// that case.
				DictReestrStateLOV lov = new DictReestrStateLOV();
				if(row.getIdReestrState()!=null){
				if (Utils.isEmpty(reestrStatusSearch)) {
					return true;
				} else {
					// The display name for the row's state is looked up, and both it and the
					// pattern are uppercased before matching. Example: typing "ok" matches a state
					// named "Ok".
					if (Utils.isEmpty(reestrStatusSearch)||lov.getNameByValue(row.getIdReestrState().toString()).toUpperCase().matches(reestrStatusSearch.toUpperCase())) {
						return true;
					}
				}}
				return false;
			}
			private boolean isSutableByCheckStatus(FcErsReestrJournal row) {
				// Applies the same rules as the registry-status test, but against the check-state
				// id and its dictionary. A null check state fails while any field is set.
				DictCheckStateLOV lov = new DictCheckStateLOV();
				if(row.getIdCheckState()!=null){
				if (Utils.isEmpty(checkStatusSearch)) {
					return true;
				} else {
					if (Utils.isEmpty(checkStatusSearch)||lov.getNameByValue(row.getIdCheckState().toString()).toUpperCase().matches(checkStatusSearch.toUpperCase())) {
						return true;
					}
				}}
				return false;
			}
			
			
			
			
			
		@Override
		public boolean select(Viewer viewer, Object parentElement, Object element) {
			// With no active pattern, every element is shown without casting.
			if (isEmpty) {
				return true;
			}
			FcErsReestrJournal row = (FcErsReestrJournal) element;
			// A row must pass all three tests. Because && stops at the first failure, the later
			// dictionary lookups are skipped once one test fails.
			if (isSutableByReestrNum(row)&&isSutableByReestrStatus(row)&&isSutableByCheckStatus(row)) {
				return true;
			}
			return false;
		}

	};

	
	
}
