/*
 * Runs a table part that lists FcDoctorCase records belonging to the registry that the
 * doctorcasereestr table controller holds as its current row. load() puts that registry's id into
 * a shared ResultSetFilterInfo, counts and selects rows through FcDoctorCaseDAO, stores them in
 * Model and feeds them to the view's viewer, where TableViewerComparator orders them by the column
 * and direction that header clicks set. Static EventHandlers for add, edit, delete, refresh and
 * export pass a new or selected record to the ben_88 card controller and switch parts, or write
 * the Model list to an XLSX file. The single instance, the current row and the view are static, so
 * setView must run before load or any handler that reads view.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_88.table;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.Dialog;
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
 * Контроллер для таблицы
 */
public class Controller {
	
	/**
	 * Created once in the constructor with a single sort on dateUpdate descending, which the shown
	 * code never changes; load adds the registry filter and the total count to it, and the same
	 * object goes to both dao.count and dao.select.
	 */
	private final ResultSetFilterInfo filterInfo;
	
	/**
	 * The reestrId FilterInfo added by the latest load, kept so the next load can remove that
	 * exact entry before adding a new one; it stays null until a load finds a registry with an id.
	 */
	private FilterInfo reestrFilter;
	
	//
	// Поля и методы для поддержки сортировки
	//
	int sortColumnIndex = View.COLUMN_CONFIG.dateUpdate.ordinal(); 
	/**
	 * SWT.DOWN here means descending, because compare negates its result for it; with
	 * sortColumnIndex starting at the dateUpdate ordinal, the table first shows the most recently
	 * changed rows on top.
	 */
	int sortDirection = SWT.DOWN;
	private TableViewerComparator sorter;
	
	/**
	 * Creates the comparator on the first call and returns that same instance afterwards, so it
	 * always reads the controller's current sortColumnIndex and sortDirection.
	 */
	TableViewerComparator getSorter() {
		if ( sorter == null ) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}
	
	// Реализация сортировки табличного вида
	public class TableViewerComparator extends ViewerComparator {
		/**
		 * Computes an ascending result for the active column and flips it for SWT.DOWN; for
		 * example, with work hours 8 and 12 under DOWN, compareTo gives -1, which becomes 1, so
		 * the row with 12 sorts first; both elements must be FcDoctorCase or the casts throw.
		 */
		@Override
		  public int compare(Viewer viewer, Object o1, Object o2) {
			
			FcDoctorCase ln1 = (FcDoctorCase)o1;
			FcDoctorCase ln2 = (FcDoctorCase)o2;
			
			// Stays 0 for a column index that has no case, so those two rows count as equal.
			int rc = 0;
			// These case numbers line up with the label provider's column numbers.
			// sortColumnIndex comes from the index passed to
			// getSelectionAdapter, so check both switches together when changing columns.
			switch ( sortColumnIndex ) {
		      case 0: // Дата создания
		        if ( ln1.getDateInsert() != null && ln2.getDateInsert() != null ) {
		        	rc = ln1.getDateInsert().compareTo(ln2.getDateInsert());
		        } else {
		        	// A missing value is ordered before a present one, here and in the cases below.
		        	rc = compareMissing(ln1.getDateInsert(), ln2.getDateInsert());
		        }
		        break;
		      case 1: // ФИО застрахованного
		    	  // Builds the same surname, name and optional patronymic text that the label
		    	  // provider shows, so the order matches what the user reads.
		    	  String tmp1 = ln1.getSurname() + " " + ln1.getName();
		    	  if ( ln1.getPatronimic() != null ) {
		    		  tmp1 = tmp1 + " " + ln1.getPatronimic();
		    	  }
		    	  String tmp2 = ln2.getSurname() + " " + ln2.getName();
		    	  if ( ln2.getPatronimic() != null ) {
		    		  tmp2 = tmp2 + " " + ln2.getPatronimic();
		    	  }
		    	  // String.compareTo compares UTF-16 code units, so upper and lower case letters
		    	  // are not folded together and no locale collation is applied.
		    	  rc = tmp1.compareTo(tmp2);
		        break;
		      case 2: // Период
		        // An empty string counts as missing here as well as null; under the default
		        // SWT.DOWN the negation moves rows with no batch number to the bottom, for example
		        // "" against "5" gives -1 ascending and 1 descending.
		        if ( ln1.getBatchNo() != null && !ln1.getBatchNo().equals("") &&
		        		ln2.getBatchNo() != null && !ln2.getBatchNo().equals("") ) {
		        	rc = ln1.getBatchNo().compareTo(ln2.getBatchNo());
			    } else {	
		        	// Rows with an empty value are ordered before rows with a value.
		        	rc = compareMissing(ln1.getBatchNo(), ln2.getBatchNo());
		        }
		        break;
		      case 3: // Первичный период
		    	  if ( ln1.getPrimeBatchNo() != null && !ln1.getPrimeBatchNo().equals("") &&
			        		ln2.getPrimeBatchNo() != null && !ln2.getPrimeBatchNo().equals("") ) {
			        	rc = ln1.getPrimeBatchNo().compareTo(ln2.getPrimeBatchNo());
				    } else {	
			        	rc = compareMissing(ln1.getPrimeBatchNo(), ln2.getPrimeBatchNo());
			        }
			        break;
		      case 4: // СНИЛС
		    	  // Compares the masked SNILS strings, the same text that column 4 displays,
		    	  // rather than the stored plain values.
		    	  rc = Utils.plainSnilsTOMasked(ln1.getSnils()).compareTo(Utils.plainSnilsTOMasked(ln2.getSnils()));
		        break;
		      case 5: // Страхователь
		    	  if ( ln1.getInsName() != null && !ln1.getInsName().equals("") &&
					      ln2.getInsName() != null && !ln2.getInsName().equals("") ) {
					      rc = ln1.getInsName().compareTo(ln2.getInsName());
					    } else {	
					      rc = compareMissing(ln1.getInsName(), ln2.getInsName());
					    }
		        break;
		      case 6: // Часы по факту
		    	  if ( ln1.getWorkHoursByFact() != null && ln2.getWorkHoursByFact() != null ) {
		    	    rc = ln1.getWorkHoursByFact().compareTo(ln2.getWorkHoursByFact());
		    	  } else {	
		    	    rc = compareMissing(ln1.getWorkHoursByFact(), ln2.getWorkHoursByFact());
		    	  }
		    	  break;
		      case 7: // Часы по графику
		    	  if ( ln1.getWorkHoursByOrder() != null && ln2.getWorkHoursByOrder() != null ) {
		    	    rc = ln1.getWorkHoursByOrder().compareTo(ln2.getWorkHoursByOrder());
		    	  } else {	
		    	    rc = compareMissing(ln1.getWorkHoursByOrder(), ln2.getWorkHoursByOrder());
		    	  }
		    	  break;
		    	  
		      case 8: // Категория
		    	  if ( ln1.getCategoryCode() != null && ln2.getCategoryCode() != null ) {
		    		  rc = ln1.getCategoryCode().compareTo(ln2.getCategoryCode());
		    	  } else {	
		    		  rc = compareMissing(ln1.getCategoryCode(), ln2.getCategoryCode());
		    	  }
		    	  break;
		      
		      case 9: // Статус запроса
		    	  if ( ln1.getRequestStatus() != null && !ln1.getRequestStatus().equals("") &&
						      ln2.getRequestStatus() != null && !ln2.getRequestStatus().equals("") ) {
					      // Orders by the raw status code ("0" to "3"), not by the translated
					      // label shown in the column, so the visible order need not be
					      // alphabetical.
					      rc = ln1.getRequestStatus().compareTo(ln2.getRequestStatus());
					    } else {	
					      rc = compareMissing(ln1.getRequestStatus(), ln2.getRequestStatus());
					    }
		    	  break;
		      case 10: // Сумма оплаты
		    	  if ( ln1.getPaymentSum() != null && ln2.getPaymentSum() != null ) {
		    	    	  rc = ln1.getPaymentSum().compareTo(ln2.getPaymentSum());
		    	  } else {	
		    	    	  rc = compareMissing(ln1.getPaymentSum(), ln2.getPaymentSum());
		    	  }
		    	  break;
		      case 11: // Статус учета в бухгалтерии
		    	  if ( ln1.getPaymentStatus() != null && !ln1.getPaymentStatus().equals("") &&
						      ln2.getPaymentStatus() != null && !ln2.getPaymentStatus().equals("") ) {
					      // As with request status, the raw payment status code is compared, not
					      // the MessageBundle text the column shows.
					      rc = ln1.getPaymentStatus().compareTo(ln2.getPaymentStatus());
					    } else {	
					      rc = compareMissing(ln1.getPaymentStatus(), ln2.getPaymentStatus());
					    }
		    	  break;
		      case 12: // Дата учета в бухгалтерии
		    	  if ( ln1.getPaymentDate() != null && ln2.getPaymentDate() != null ) {
		    	    	  rc = ln1.getPaymentDate().compareTo(ln2.getPaymentDate());
		    	  } else {	
		    	    	  rc = compareMissing(ln1.getPaymentDate(), ln2.getPaymentDate());
		    	  }
		    	  break;
		      case 13: // Изменено
		    	  if ( ln1.getDateUpdate() != null && ln2.getDateUpdate() != null ) {
		    	    	  // Only dateUpdate is compared here, while the label for column 13 falls
		    	    	  // back to the insert date, so a row showing its insert date is still
		    	    	  // ordered as a missing value.
		    	    	  rc = ln1.getDateUpdate().compareTo(ln2.getDateUpdate());
		    	  } else {	
		    	    	  rc = compareMissing(ln1.getDateUpdate(), ln2.getDateUpdate());
		    	  }
		    	  break;
		      default:
		        rc = 0;
		    }
		    // Если обратная сортировка, то результат отрицательный
		    if ( sortDirection == SWT.DOWN ) {
		      rc = -rc;
		    }
		    // Возвращаем результат сравнения
		    return rc;
		  }
		
		// Orders a missing or empty value before a present one, and two missing values as equal
		private int compareMissing(Object v1, Object v2) {
			// "".equals(v) is true only for an empty String, so for dates and numbers only null
			// counts as missing; Boolean.compare(false, true) is -1, which puts the missing side
			// first.
			boolean has1 = v1 != null && !"".equals(v1);
			boolean has2 = v2 != null && !"".equals(v2);
			return Boolean.compare(has1, has2);
		}
	} 
	
	/**
	 * Private so that getInstance is the only way to create the controller; the default sort on
	 * dateUpdate descending is set up before any load.
	 */
	private Controller() {
		filterInfo = new ResultSetFilterInfo();
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo(View.COLUMN_CONFIG.dateUpdate.name(), SortDirection.DESC));
	}
	
	/**
	 * Stores the view in a static field, so every static handler and every caller of load works
	 * against the view passed last.
	 */
	void setView(View view) {
		Controller.view = view;
	}
	
	 /**
	  * Returns the live filter object, not a copy, so changes a caller makes to it take effect on
	  * the next load.
	  */
	 public ResultSetFilterInfo getFilterInfo() {
	    	return filterInfo;
	 }
	 
	 /**
	 	 * Статическая переменная, которая будет хранить в себе единственный
	 	 * экземпляр класса Controller
	 	 */
	private static Controller instance = null;

	
	/**
	 * Текущая выбранная запись
	 */
	
	private static FcDoctorCase currentRow = new FcDoctorCase();
	
	// Метод, для получения единственного экземпляра класс
	public static Controller getInstance() {
	  // Created on the first call; every later call returns the same object, which the handlers
	  // use to call load.
	  if ( instance == null) {
	 	   instance = new Controller();
	    }
	    return instance;
	}
	
	/**
	 * Возвращает текущий листок
	 * @return
	 */
	public static FcDoctorCase getCurrentRow() {
		// Never returns null: after currentRow is cleared it hands back a new empty FcDoctorCase
		// that is not stored, so each such call yields a different object.
		return currentRow == null ? new FcDoctorCase() : currentRow;
	}
	
	/**
	 * Записываем текущий листок
	 */
	public static void setCurrentRow(final FcDoctorCase currentRow) {
		// Stores the reference as given; null is allowed because getCurrentRow substitutes an
		// empty record for it.
		Controller.currentRow = currentRow;
	}
	
	// View, нужна для работы нотификаций
	private static View view;
	
	
	/**
	 * Так как класс реализуется как интерфейс-одиночка,
	 * то делаем вспомогательный класс IStructuredContentProvider
	 * в котором переопределяем невсегда используемые методы
	 *
	 */
	class FcLnRequestContentProvider implements IStructuredContentProvider {		
		/**
		 * Only a List input produces rows; any other input, null included, gives an empty table.
		 * toArray copies, so the viewer does not hold the list itself.
		 */
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List) {
				@SuppressWarnings("unchecked")
				List<FcDoctorCase> models = (List<FcDoctorCase>) inputElement;
				return models.toArray();
			} else {
				return new Object[0];
			}
		}
		public void dispose() {
	    }
		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
	
	
	/**
	 * Определяет, как выводить значение
	 *
	 */
	class FcLnRequestLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * No column shows an image.
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			return null;   
		}
			
		/**
		 * Column indexes must match the cases in TableViewerComparator.compare, since both switch
		 * on the same numbers.
		 */
		public String getColumnText(Object element, int columnIndex) {

			// Если не нужный класс - возвращаем пустую строку
			if ( !( element instanceof FcDoctorCase ) ) {
				return "";
			} 
			
			// Преобразуем переданный object к необходимому классу FcDoctorCase
			FcDoctorCase model = (FcDoctorCase) element;
			
			// В зависимости от того, в какой мы колонке выполняем отрисовку, выбираем
			// нужное значение полученного на вход объекта FcDoctorCase и возвращаем в виде строки
			switch (columnIndex) {
			case 0: // дата создания
				String dateIssued = "";
				try {
					// Any exception from formatting the insert date is printed and the cell stays
					// empty instead of breaking the table redraw.
					dateIssued = ProjectDefaults.DATE_FORMAT.format(model.getDateInsert());
				} catch( Exception e) {
					e.printStackTrace();
				}
				return dateIssued;
			case 1:
				// Patronymic is optional and is appended with a space only when present.
				String fio = model.getSurname() + " " + model.getName();
				if ( model.getPatronimic() != null ) {
		    		 fio = fio + " " + model.getPatronimic();
		    	}
				return fio;
			case 2:
				String batchNo = "";
				if ( model.getBatchNo() != null ) {
					batchNo = model.getBatchNo();
				}
				return batchNo;
			case 3:
				String primeBatchNo = "";
				if ( model.getPrimeBatchNo() != null ) {
					primeBatchNo = model.getPrimeBatchNo();
				}
				return primeBatchNo;
			case 4:
				return Utils.plainSnilsTOMasked(model.getSnils());
			case 5: 
				String insurer = "";
				if ( model.getInsName() != null ) {
					insurer = model.getInsName();
				}
				return insurer;
			case 6:
				String calcShiftsHoursFact = "";
				if ( model.getWorkHoursByFact() != null ) {
					calcShiftsHoursFact = model.getWorkHoursByFact().toString();
				} 
				return calcShiftsHoursFact;
			case 7:
				String calcShiftsHoursOrder = "";
				if ( model.getWorkHoursByOrder() != null ) {
					calcShiftsHoursOrder =  model.getWorkHoursByOrder().toString();
				} 
				return calcShiftsHoursOrder;
			case 8:
				String category = "";
				if ( model.getCategoryCode() != null ) {
					category = model.getCategoryCode().toString();
				} 
				return category;
				
			case 9:
				String status = "";
				if ( model.getRequestStatus() != null ) {
					status = model.getRequestStatus();
					// Maps status codes "0" to "3" to MessageBundle labels; any other code is
					// shown as its raw text.
					if ( status.equals("0") ) {
						status = MessageBundle.statedraftlabel;
					} else if ( status.equals("1") ) {
						status = MessageBundle.stateoklabel;
					} else if ( status.equals("2") ) {
						status = MessageBundle.stateerrorlabel;
					} else if ( status.equals("3") ) {
						status = MessageBundle.stateupdatedlabel;
					}
				}
				return status;
			case 10:
				// The regex only strips a fraction made entirely of zeros, so "1500.50" is shown
				// unchanged while "1500.00" becomes "1500".
				String sum = "";
				if ( model.getPaymentSum() != null ) {
					// Removes a trailing ".0" from the text form. For example, "1500.0" becomes
					// "1500".
					sum = model.getPaymentSum().toString().replaceAll("\\.0+$", "");
				}
				return sum;
			case 11:
				String statusPayment = "";
				if ( model.getPaymentStatus() != null ) {
					statusPayment = model.getPaymentStatus();
					// Codes "1" to "3" become MessageBundle labels; other codes are shown raw, and
					// there is no label for "0".
					if ( statusPayment.equals("1") ) {
						statusPayment = MessageBundle.taloncount;
					} else if ( statusPayment.equals("2") ) {
						statusPayment = MessageBundle.taloncountlabel;
					} else if ( statusPayment.equals("3") ) {
						statusPayment = MessageBundle.canbeaccountant;
					}
				}
				return statusPayment;
			case 12:
				String datePayment = "";
				try {
					if ( model.getPaymentDate() != null ) {
						datePayment = ProjectDefaults.DATE_FORMAT.format(model.getPaymentDate());
					}
				} catch( Exception e) {
					e.printStackTrace();
				}
				return datePayment;
			case 13: // дата изменения
				String dateChange = "";
				try {
					if ( model.getDateUpdate() != null ) {
						// Falls back to the insert date when there is no update date, so this
						// column is empty only when both are null.
						dateChange = ProjectDefaults.DATE_FORMAT.format(model.getDateUpdate());
					} else if ( model.getDateInsert() != null ) {
						dateChange = ProjectDefaults.DATE_FORMAT.format(model.getDateInsert());
					}
				} catch( Exception e) {
					e.printStackTrace();
				}
				return dateChange;
			default:
				return ""; 
			}
		} 
	} 
	
	
	/**
	 * Метод для создания слушателя события при нажатии на заголовок колонки таблицы
	 * 
	 * @return - возвращает слушателя нажатия для той конкретно используемой таблицы
	 */
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		// The column argument is not read; only index is compared with sortColumnIndex, and it has
		// to be the label provider's column number for the compare switch to match.
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Если это та же самая колонка, по которой и была осуществлена предыдущая сортировка,
				// то меняем направление сортировки на обратное
				if ( sortColumnIndex == index ) {
					// A second click on the same header only reverses the direction, for example
					// DOWN to UP.
					sortDirection = (sortDirection == SWT.DOWN) ? SWT.UP : SWT.DOWN;
				} else {
					// Если сортировка идет по новой колонке, то запоминаем номер колонки и
					// устанавливаем направление сортировки по умолчанию
					sortColumnIndex = index;
					// A newly chosen column always starts descending, whatever direction the
					// previous column had.
					sortDirection = SWT.DOWN;
				}
				// Теперь у нас сохранен номер правильной колонки и направление сортировки для нее,
				// теперь заново выполняем загрузку данных
				load();
			}
		};
		return selectionAdapter;
	}
	
	/**
	 * Слушатель события перехода стрелочками по таблице и "записи" текущего листка
	 * 
	 * @return
	 */
	ISelectionChangedListener getListener() {
		// Keeps currentRow in step with keyboard and mouse selection so that editEvent and other
		// parts see the highlighted record.
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Multi-row selections, empty selections and records with a null id leave the
				// previous current row unchanged; the cast assumes every element is an
				// FcDoctorCase.
				if (selection.size() == 1 && 
						((FcDoctorCase) selection.getFirstElement()).getId() != null) {
					setCurrentRow((FcDoctorCase) selection.getFirstElement());
				} 
			}
		};
	}
	
	/**
	 *  Слушатель события двойного клика мышки, указывает, что необходимо совершить при двойном нажатии
	 * @return
	 */
	IDoubleClickListener getDoubleClickListener()  {
		// On a double click it records the clicked row and sends an OSGi event whose topic is
		// built from the view's class name, so the edit handler registered for that topic opens
		// the card.
		return new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
			
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Same filter as the selection listener: exactly one selected row with a non-null
				// id.
				if (selection.size() == 1 && 
				  ((FcDoctorCase) selection.getFirstElement()).getId() != null) {
					setCurrentRow((FcDoctorCase) selection.getFirstElement());
					if ( currentRow != null ) {
						// указываем bundleContext, чтоб получить доступ к бандлу с которым и работаем
						BundleContext ctx = Activator.getContext();
						// получим нашу службу маршрутизации событий
						ServiceReference<EventAdmin> ref = ctx.getServiceReference(EventAdmin.class);
						// The topic is the view's fully qualified class name lowercased with dots
						// turned into underscores plus "/editEvent", for example a.b.View gives
						// a_b_view/editEvent; EventAdmin.sendEvent delivers synchronously, so the
						// handler finishes before doubleClick returns.
						EventAdmin eventAdmin = ctx.getService(ref);
						
						// создаём пустую карту
						Map<String, Object> properties = new HashMap<String, Object>();
						// создаём событие с названием нужного нам топика, в нашем случае editEvent
						// и пустой картой, чтоб создать конструктор события
						Event eventEdit = new Event(view.getClass().getName().
								toLowerCase().replace('.', '_') + "/editEvent", properties);
						// рассылаем событие по всем получателям, которые обработают это событие
						eventAdmin.sendEvent(eventEdit);
					}
				} 
			}
		};
	}
	
	
	/**
	 * Creates a new draft record for the current registry and opens it in the ben_88 card. It
	 * refuses when the registry's request status is "1" or when the registry already has 999 or
	 * more records, and does nothing further when Prefs.validateOrgPreferences() returns false.
	 */
	public static EventHandler addEvent(final IEventBroker eventBroker) {
		return new EventHandler() {
			// Обработчик события
			@Override
			public void handleEvent(Event event) {
				
				// The card view's class name serves both as the part id for changeParts and, with
				// "_Open" appended, as the key for MenuManager.refresh.
				final String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.class.getName();
				
				// Registries whose request status is "1" do not get new records; every other
				// status, including draft, continues.
				if ( !ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getRequestStatus().equals("1") ) {
					
					FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
					if ( dao.findByReestrId(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId()) != null ) {
						List<FcDoctorCase> list = dao.findByReestrId(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId());
						// A registry with 998 records still accepts one more, making 999; at 999
						// the error is shown and the handler returns before anything is created.
						if ( list.size() >= 999 ) {
							Logger.showError(MessageBundle.errnumberperiods);
							return;
						}
					}
					
					// Nothing is created and no part changes when the organisation preferences do
					// not validate.
					if ( Prefs.validateOrgPreferences() ) {
					
						// Создадим новую запись
						FcDoctorCase currentRow = new FcDoctorCase();
						// The new record starts with request status "0", which the table shows as
						// the draft label, and with document type code 88 and its MessageBundle
						// label.
						currentRow.setAudState("000");
						currentRow.setRequestStatus("0");
						currentRow.setDocTypeCode(88);
						currentRow.setDocType(MessageBundle.doctype88);
						
						currentRow.setDt1(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getDt1());
						
						// Берем данные из реестра
					 	currentRow.setInsInn(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsInn());
					 	currentRow.setEmplAddr(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getEmplAddr());
					 	currentRow.setInsKpp(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsKpp());
				    	currentRow.setInsName(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsName());
				    	currentRow.setInsParentno(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsParentno());
				 	    currentRow.setInsRegnum(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsRegnum());
				 	   
				 	    // Links the record to the registry by id, the same reestrId that load
				 	    // filters on, so this is what makes the record belong to this table's
				 	    // list.
				 	    currentRow.setReestrId(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId());
					 	currentRow.setInsParentno(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getInsParentno());
						
					 	// Тип оплаты по умолчанию
					 	currentRow.setPayTypeId(2);
					 	
					 	// Инициализируем значением текущеей сущности актив
						// и передаем в card вид
						ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow(currentRow);
	
						// The menu is switched to the card before the part change; then fields are
						// enabled, focus is placed and bindValues runs last, after the record has
						// been handed to the card controller.
						MenuManager.refresh(fcelndatahistoryCard + "_Open", eventBroker);
						// Меняем вид
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
						// Разблокируем занчения на вьюхе
						ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setAllFieldsEnabled();
						ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setFocusSurname();
						// Биндим текущий объект
						ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.bindValues();
						
					}
				
				} else {
					Logger.showError(MessageBundle.errordifferenttypes);	
				}
			}
		};
	}
	
	/**
	 * Opens the current row in the ben_88 card when the table has a selection; otherwise shows
	 * errornocurrentln.
	 */
	public static EventHandler editEvent(final IEventBroker eventBroker) {
	    return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				
				final String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.class.getName();
				
				// Получаем текущую запись
				final FcDoctorCase currentRow = getCurrentRow();
		        // getCurrentRow never returns null, so the check on the table's selection count is
		        // what rejects the case where nothing is selected.
		        if(currentRow != null && view.viewer.getTable().getSelectionCount() != 0) {
		        	// Инициализируем значением текущеей сущности актив
		        	// и передаем в card вид
		        	ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow(currentRow);
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);
					// Разблокируем занчения на вьюхе
					ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setAllFieldsEnabled();
					ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setFocusSurname();
					// Биндим текущий объект
					ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.bindValues();
					
		        } else {
		        	Logger.showError(MessageBundle.errornocurrentln);
		        }
			}
	    };
	}
	
	/**
	 *  Создаем, устанавливает и возвращает слушателя события, для работы с кнопкой удалить
	 * 
	 * @param eventBroker
	 * @return
	 */
	public static EventHandler deleteEvent(final IEventBroker eventBroker) {
		// Asks for confirmation, deletes the selected records that have an id, then recounts the
		// registry's records, saves that count into the registry and makes the merged registry
		// current before reloading the table.
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// A new Shell is created on each call only to parent the confirmation box.
				final Shell shell = new Shell();  
				final MessageBox alertMessageBox = new MessageBox(shell.getShell(), 
						SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
				
				alertMessageBox.setText(MessageBundle.messagelabel);
				
				final List<FcDoctorCase> fedhData = new ArrayList<FcDoctorCase>();
				
				// Collects the model objects behind all selected table items; items with no data
				// are skipped.
				for (TableItem item : view.viewer.getTable().getSelection()) {
					if ( item.getData() != null ) {
						fedhData.add((FcDoctorCase) item.getData());
					}
				}
				
				// With nothing selected an error is shown and no dialog opens.
				if ( fedhData.size() == 0 ) {
					Logger.showError(MessageBundle.errornocurrentreq);
				} else {
					// One selected row gets the single-record question with "?", several rows get
					// the bulk-delete message.
					if ( fedhData.size() == 1 ) {
						alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + "?");
					} else {
						alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					}
					// Only SWT.YES deletes; SWT.NO and any other button id leave the data
					// untouched.
					final int buttonId = alertMessageBox.open();
					
					switch(buttonId) {
						case SWT.YES: {
							final FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
							for ( int i = 0 ; i < fedhData.size(); i++ ) {
								// Rows without an id are skipped because there is no stored record
								// to delete.
								if ( fedhData.get(i).getId() != null ) {
									dao.delete(fedhData.get(i));
								}
							}
							
							// После удаления изменится количество записей в реестре
							// Поэтому пересчитываем и заново сохраняем
							final FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
							// The recount uses the registry of the deleted rows.
							final List<FcDoctorCase> list = dao.findByReestrId(fedhData.get(0).getReestrId());
							// The registry is taken from the first selected row; because load
							// filters the table by one reestrId, all selected rows share it. For
							// example, 5 records with 2 deleted gives a list of 3 and a docCount
							// of 3.
							FcDoctorCaseReestr reestr = daoReestr.findById(fedhData.get(0).getReestrId());
							reestr.setDocCount(list.size());
							// The object returned by merge, not the one passed in, is what becomes
							// the registry controller's current row.
							reestr = daoReestr.merge(reestr);
							// Записываем обновленный реестр как текущий
							ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(reestr);
								
							// Cleared because the deleted record may have been current;
							// getCurrentRow then returns an empty record until the next selection.
							currentRow = null;
							
							// Reloads after the deletes and the registry update so the table shows
							// the remaining rows.
							Controller.getInstance().load();
						}
						break;
						case SWT.NO: {
						}
						break;
					}
				}
			}
		};
	}
	
	
	/**
	 *  Создаем, устанавливает и возвращает слушателя события, для работы с кнопкой обновить
	 * 
	 * @param eventBroker
	 * @return
	 */
	public static EventHandler refreshEvent(IEventBroker eventBroker) {
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// Re-queries the database with the current filter and redraws the table.
				Controller.getInstance().load();
			}
		};
	}
	
	// Load list data
	public void load() {
		
		// Applies the current registry's id as a filter, counts and selects the matching records,
		// stores them in Model and pushes them into the view. When the registry has no id, the
		// filters from the previous load stay as they were, so the table keeps showing the last
		// registry's records.
		final FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		
		// Если задан текущий реестр, выбираем записи для него
		if ( ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId() != null ) {
			// A fresh filter list is built on each load with one reestrId entry for the current
			// registry.
			final List<FilterInfo> filterList = new ArrayList<FilterInfo>();
			filterList.add(new FilterInfo("reestrId", ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId()));
			// When filters already exist, the previous registry filter is removed and the new one
			// appended, so exactly one reestrId entry from this controller is present.
			if ( filterInfo.getFilters() != null ) {
				// The reestrId filter from the previous load is replaced by the current one.
				filterInfo.getFilters().remove(reestrFilter);
				filterInfo.getFilters().addAll(filterList);
			} else {
				filterInfo.setFilters(filterList);
			}
			// Remembered so the next load can remove this same entry.
			reestrFilter = filterList.get(0);
		}
		
		// count runs before select, and both get the same filterInfo with the registry filter
		// already in place.
		filterInfo.setTotalCount(dao.count(filterInfo));
		
		// Model keeps the fetched list statically; exportEvent later reads it, so an export holds
		// whatever the latest load fetched.
		Model.setFcDoctorCase(dao.select(filterInfo));
		
		// Если работаем в редакторе, убираем редактор и перерисовываем
		if ( view.editor.getEditor() != null ) {
			// Removes the read-only cell editor added by tableViewListener, since after reloading
			// it could sit over a different row.
			view.editor.getEditor().dispose();
		}
		view.viewer.getTable().redraw();
		view.viewer.getTable().update(); 
		
	   	// setInput passes the list to the content provider, and refresh rebuilds the rows from it.
	   	view.viewer.setInput(Model.getFcDoctorCase());
	    view.viewer.refresh();
	    view.refresh();
	}
	
	/**
	 * Opens the current registry in the card_ben88 part: switches the part first, then hands the
	 * registry to its controller, enables its fields, binds values and switches the menu.
	 */
	Listener openCardToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				
				// The registry card view's class name doubles as part id and, with "_Open", as the
				// menu key.
				final String fcelndatahistoryCard = ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class.getName();
				
				
				// Получаем активный реестр
				final FcDoctorCaseReestr tmp = ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow();
				
				// Nothing happens when the registry controller returns null.
				if ( tmp != null ) {
					
					// Меняем view и форму
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard);	
					// Инициализируем значением текущего реестра актив
					// и передаем в card вид
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setCurrentRow(tmp);
					// Разблокируем поля
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.setAllFieldsEnabled();
					// Заполняем значения из модели
					ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.Controller.bindValues();
					// Меняем меню
					MenuManager.refresh(fcelndatahistoryCard + "_Open", E4LifeCycle.getEventBroker());
		        
				}

			}
		};
	}

	/**
	 * On each row selection it replaces any previous cell editor with a read-only Text holding
	 * that row's column 2 text, placed over that cell.
	 */
	SelectionListener tableViewListener(final Table table, final TableEditor editor) {
		return new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// отчистка поля при клике на новую строку 
				Control oldEditor = editor.getEditor();
				// Disposed first so at most one overlay Text exists at a time.
				if (oldEditor != null) {
					oldEditor.dispose();
				}
				// получение строки  
				TableItem item = (TableItem)e.item;
				// A selection event without an item only removes the old overlay.
				if (item == null) return;
				
				// Column 2 is the batch number column in the label provider, so the overlay shows
				// the same text as the cell beneath it.
				Text newEditor = new Text(table, SWT.NONE);
				newEditor.setText(item.getText(2));
				// setEditable(false) keeps the overlay from changing anything; the row's data is
				// never written back.
				newEditor.setEditable(false);
				
				// установка редактора в третью колонку выбранной строки 
				editor.setEditor(newEditor, item, 2);
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			
			}
		};
	}
	
	
	/***
	 * Событие экспорт таблицы в Excel
	 *
	 */
	
	public static EventHandler exportEvent(IEventBroker eventBroker) {
		// Builds an XLSX workbook with a header row and one row per record in Model, asks for a
		// file name and writes the workbook there; cancelling the dialog writes nothing.
		return new EventHandler() {
			@Override
			public void handleEvent(Event event) {
				// The workbook is created before the try, so the later write and close both work
				// on this one object.
				XSSFWorkbook workbook = new XSSFWorkbook(); 
				// открываем новый Excel файл
				try {
					XSSFSheet sheet = workbook.createSheet(MessageBundle.fcedoctorcaselistname);
			    	
			        // Starts at -1 and is incremented before each createRow, so the header goes to
			        // row 0 and records to rows 1 onward.
			        int rowIndex = -1;
					// Заполняем шапку
					rowIndex++;
					// The header row and each data row both have 31 cells in the same order, so a
					// column added to one must be added to the other at the same position.
					Row cells = sheet.createRow(rowIndex);
					int cellIndex = -1;
					
					cellIndex++;
					Cell cell = cells.createCell(cellIndex);
					cell.setCellValue(MessageBundle.createDtLabel);
					cellIndex++;
					Cell cell2 = cells.createCell(cellIndex);
					cell2.setCellValue(MessageBundle.treatfiolabel);
					cellIndex++;
					Cell cell00 = cells.createCell(cellIndex);
					cell00.setCellValue(MessageBundle.treatperiodlabel);
					cellIndex++;
					Cell cell000 = cells.createCell(cellIndex);
					cell000.setCellValue(MessageBundle.fcelndatahistoriprinttitle);
					cellIndex++;
					Cell cell3 = cells.createCell(cellIndex);
					cell3.setCellValue(MessageBundle.snilslabel);
					cellIndex++;
					Cell cell4 = cells.createCell(cellIndex);
					cell4.setCellValue(MessageBundle.bithdaylabel);
					cellIndex++;
					Cell cell5 = cells.createCell(cellIndex);
					cell5.setCellValue(MessageBundle.insurerlabel);
					cellIndex++;
					Cell cell6 = cells.createCell(cellIndex);
					cell6.setCellValue(MessageBundle.regnumlabel);
					cellIndex++;
					Cell cell7 = cells.createCell(cellIndex);
					cell7.setCellValue(MessageBundle.innlabel);
					cellIndex++;
					Cell cell007 = cells.createCell(cellIndex);
					cell007.setCellValue(MessageBundle.kpplabel);
					cellIndex++;
					Cell cell8 = cells.createCell(cellIndex);
					cell8.setCellValue(MessageBundle.subcodelabel);
					cellIndex++;
					Cell cell008 = cells.createCell(cellIndex);
					cell008.setCellValue(MessageBundle.emplflaglabel);
					cellIndex++;
					Cell cell9 = cells.createCell(cellIndex);
					cell9.setCellValue(MessageBundle.cardnumlabel);
					cellIndex++;
					Cell cell10 = cells.createCell(cellIndex);
					cell10.setCellValue(MessageBundle.checkcardbanknamelabel);
					cellIndex++;
					Cell cell11 = cells.createCell(cellIndex);
					cell11.setCellValue(MessageBundle.checkcardbankbiklabel);
					cellIndex++;
					Cell cellBaNum = cells.createCell(cellIndex);
					cellBaNum.setCellValue(MessageBundle.checkcardbankaccountlabel);
					cellIndex++;
					Cell cellCalcHoursByFact = cells.createCell(cellIndex);
					cellCalcHoursByFact.setCellValue(MessageBundle.calchoursbyfact);
					cellIndex++;
					Cell cellCalcHoursByOrder = cells.createCell(cellIndex);
					cellCalcHoursByOrder.setCellValue(MessageBundle.calchoursbyorder);
					cellIndex++;
					Cell cell16x01 = cells.createCell(cellIndex);
					cell16x01.setCellValue(MessageBundle.doctorrolelabel);
					cellIndex++;
					Cell cell17x0 = cells.createCell(cellIndex);
					cell17x0.setCellValue(MessageBundle.categorylabel);
					cellIndex++;
					Cell cell18 = cells.createCell(cellIndex);
					cell18.setCellValue(MessageBundle.checksumpplabel);
					cellIndex++;
					Cell cell19 = cells.createCell(cellIndex);
					cell19.setCellValue(MessageBundle.typeinfolabel);
					cellIndex++;
					Cell cell20 = cells.createCell(cellIndex);
					cell20.setCellValue(MessageBundle.recalcreasonlabel);
					cellIndex++;
					Cell cell21 = cells.createCell(cellIndex);
					cell21.setCellValue(MessageBundle.treat1dt1label);
					cellIndex++;
					Cell cell22 = cells.createCell(cellIndex);
					cell22.setCellValue(MessageBundle.respnolabel);
					cellIndex++;
					Cell cell23 = cells.createCell(cellIndex);
					cell23.setCellValue(MessageBundle.respdatelabel);
					cellIndex++;
					Cell cell24 = cells.createCell(cellIndex);
					cell24.setCellValue(MessageBundle.audstatelabel);
					cellIndex++;
					Cell cell024 = cells.createCell(cellIndex);
					cell024.setCellValue(MessageBundle.dictservicetypelabel);
					cellIndex++;
					Cell cell0024 = cells.createCell(cellIndex);
					cell0024.setCellValue(MessageBundle.contracttoomanyerror);
					cellIndex++;
					Cell cell00024 = cells.createCell(cellIndex);
					cell00024.setCellValue(MessageBundle.checkjournaldtcreatelabel);
					cellIndex++;
					Cell cell25 = cells.createCell(cellIndex);
					cell25.setCellValue(MessageBundle.changedtlabel);
					// Заполнение таблицы данными на основе массива 
					final Iterator<FcDoctorCase> iter = Model.getFcDoctorCase().iterator();
					// Every value is written as a String cell, dates and numbers included, so a
					// spreadsheet treats them as text.
					while (iter.hasNext()) {
						// Преобразуем в нужный класс
						final FcDoctorCase data =  iter.next();
						// работаем со следующими строками 
						rowIndex++;
						Row row = sheet.createRow(rowIndex);
						// и с первыми ячейками 
						cellIndex = -1;
						// заполняем поля
						cellIndex++;
						// cellIndex is reset to -1 for each record so its cells start at column 0
						// under the header.
						Cell cell101 = row.createCell(cellIndex);
						String lnDate = "";
						// A missing insert date or birthday leaves the cell empty.
						if ( data.getDateInsert() != null ) {
							lnDate = ProjectDefaults.DATE_FORMAT.format(data.getDateInsert());
						}
						cell101.setCellValue(lnDate);
						cellIndex++;
						Cell cell12 = row.createCell(cellIndex);
						String tmp = data.getSurname() + " " + data.getName();
						if ( data.getPatronimic() != null ) {
				    		 tmp = tmp + " " + data.getPatronimic();
				    	}
						cell12.setCellValue(tmp);
						cellIndex++;
						Cell cellxxxx1 = row.createCell(cellIndex);
						String batchNo = "";
						if ( data.getBatchNo() != null ) {
							batchNo = data.getBatchNo();
						}
						cellxxxx1.setCellValue(batchNo);
						cellIndex++;
						Cell cellxxxx00 = row.createCell(cellIndex);
						String primeBatchNo = "";
						if ( data.getPrimeBatchNo() != null ) {
							primeBatchNo = data.getPrimeBatchNo();
						}
						cellxxxx00.setCellValue(primeBatchNo);
						cellIndex++;
						Cell cell13 = row.createCell(cellIndex);
						cell13.setCellValue(Utils.plainSnilsTOMasked(data.getSnils()));
						cellIndex++;
						Cell cell14 = row.createCell(cellIndex);
						String bDt = "";
						if ( data.getBirthday() != null ) {
							bDt = ProjectDefaults.DATE_FORMAT.format(data.getBirthday());
						}
						cell14.setCellValue(bDt);
						cellIndex++;
						Cell cell15 = row.createCell(cellIndex);
						String empl = "";
						if ( data.getInsName() != null ) {
							empl = data.getInsName();
						}
						cell15.setCellValue(empl);
						cellIndex++;
						Cell cell16 = row.createCell(cellIndex);
						String emplReg = "";
						if ( data.getInsRegnum() != null ) {
							emplReg = data.getInsRegnum();
						}
						cell16.setCellValue(emplReg);
						cellIndex++;
						Cell cell17 = row.createCell(cellIndex);
						String emplInn = "";
						if ( data.getInsInn() != null ) {
							emplInn = data.getInsInn();
						}
						cell17.setCellValue(emplInn);
						cellIndex++;
						Cell cell1018 = row.createCell(cellIndex);
						String emplKpp = "";
						if ( data.getInsKpp() != null ) {
							emplKpp = data.getInsKpp();
						}
						cell1018.setCellValue(emplKpp);
						cellIndex++;
						Cell cell1019 = row.createCell(cellIndex);
						String emplSub = "";
						if ( data.getInsParentno() != null ) {
							emplSub = data.getInsParentno();
						}
						cell1019.setCellValue(emplSub);
						cellIndex++;
						Cell cell110 = row.createCell(cellIndex);
						String emplType = "";
						// Only insTypeId 0 and 1 map to labels; null or any other value leaves the
						// cell empty.
						if ( data.getInsTypeId() != null && data.getInsTypeId() == 0 ) {
							emplType = MessageBundle.emplflagnolabel;
						} else if ( data.getInsTypeId() != null && data.getInsTypeId() == 1 ) {
							emplType = MessageBundle.emplflagyeslabel;
						}
						cell110.setCellValue(emplType);
						cellIndex++;
						Cell cell111 = row.createCell(cellIndex);
						String card = "";
						if ( data.getPayCard() != null ) {
							card = data.getPayCard();
						}
						cell111.setCellValue(card);
						cellIndex++;
						Cell cell112 = row.createCell(cellIndex);
						String bank = "";
						if ( data.getBankName() != null ) {
							bank = data.getBankName();
						}
						cell112.setCellValue(bank);
						cellIndex++;
						Cell cell113 = row.createCell(cellIndex);
						String bankBik = "";
						if ( data.getBankBik() != null ) {
							bankBik = data.getBankBik();
						}
						cell113.setCellValue(bankBik);
						cellIndex++;
						Cell cellBaNum10 = row.createCell(cellIndex);
						String bankNum = "";
						if ( data.getAccountNum() != null ) {
							bankNum = data.getAccountNum();
						}
						cellBaNum10.setCellValue(bankNum);
						cellIndex++;
						
						Cell cellWorkHoursFact = row.createCell(cellIndex);
						String calcHoursFact = "";
						if ( data.getWorkHoursByFact() != null ) {
							// The decimal point is replaced by a comma, for example 7.5 becomes
							// "7,5"; the same is done for the FSS payment, but not for paymentSum.
							calcHoursFact = data.getWorkHoursByFact().toString().replace(".", ",");
						}
						cellWorkHoursFact.setCellValue(calcHoursFact);
						cellIndex++;
						Cell cellWorkHoursOrder = row.createCell(cellIndex);
						String calcHoursOrder = "";
						if ( data.getWorkHoursByOrder() != null ) {
							calcHoursOrder = data.getWorkHoursByOrder().toString().replace(".", ",");
						}
						cellWorkHoursOrder.setCellValue(calcHoursOrder);
						cellIndex++;
						
						Cell cell114 = row.createCell(cellIndex);
						String med = "";
						if ( data.getMedRole() != null ) {
							med = data.getMedRole().toString();
						}
						cell114.setCellValue(med);
						cellIndex++;
						Cell cell115 = row.createCell(cellIndex);
						String category = "";
						if ( data.getCategoryCode() != null ) {
							category = data.getCategoryCode().toString();
						}
						cell115.setCellValue(category);
						cellIndex++;
						Cell cell116 = row.createCell(cellIndex);
						String sum = "";
						if ( data.getFssPayment() != null ) {
							// Written as text with a comma decimal separator.
							sum = data.getFssPayment().toString().replace(".", ",");
						}
						cell116.setCellValue(sum);
						cellIndex++;
						Cell cell117 = row.createCell(cellIndex);
						String type = "";
						if ( data.getTypeInfoCode() != null && data.getTypeInfoCode() == 0 ) {
							type = MessageBundle.typeinfocode0;
						} else if ( data.getTypeInfoCode() != null && data.getTypeInfoCode() == 1 ) {
							type = MessageBundle.typeinfocode1;
						}
						cell117.setCellValue(type);
						cellIndex++;
						Cell cell118 = row.createCell(cellIndex);
						String rec = "";
						if ( data.getRecalcReasonCode() != null ) {
							rec = data.getRecalcReasonCode().toString();
						}
						cell118.setCellValue(rec);
						cellIndex++;
						Cell cell119 = row.createCell(cellIndex);
						String dt1 = "";
						if ( data.getDt1() != null ) {
							dt1 = ProjectDefaults.DATE_FORMAT.format(data.getDt1());
						}
						cell119.setCellValue(dt1);
						
						cellIndex++;
						Cell cell120 = row.createCell(cellIndex);
						String respNo = "";
						if ( data.getRespNo() != null ) {
							respNo = data.getRespNo();
						}
						cell120.setCellValue(respNo);
						cellIndex++;
						Cell cell121 = row.createCell(cellIndex);
						String respDt = "";
						if ( data.getRespDate() != null ) {
							respDt = ProjectDefaults.DATE_FORMAT.format(data.getRespDate());
						}
						cell121.setCellValue(respDt);
						
						cellIndex++;
						Cell cell122 = row.createCell(cellIndex);
						String status = "";
						if ( data.getRequestStatus() != null ) {
							status = data.getRequestStatus();
							if ( status.equals("0") ) {
								status = MessageBundle.statedraftlabel;
							} else if ( status.equals("1") ) {
								status = MessageBundle.stateoklabel;
							} else if ( status.equals("2") ) {
								status = MessageBundle.stateerrorlabel;
							} else if ( status.equals("3") ) {
								status = MessageBundle.stateupdatedlabel;
							}
						}
						cell122.setCellValue(status);
						cellIndex++;
						Cell cell1022 = row.createCell(cellIndex);
						String paymentSum = "";
						if ( data.getPaymentSum() != null ) {
							// Uses plain toString, so a value such as 1500.0 keeps its ".0" here,
							// unlike in the table column.
							paymentSum = data.getPaymentSum().toString();
						}
						cell1022.setCellValue(paymentSum);
						cellIndex++;
						Cell cell1023 = row.createCell(cellIndex);
						String paymentStatus = "";
						if ( data.getPaymentStatus() != null ) {
							paymentStatus = data.getPaymentStatus();
							if ( paymentStatus.equals("1") ) {
								paymentStatus = MessageBundle.taloncount;
							} else if ( paymentStatus.equals("2") ) {
								paymentStatus = MessageBundle.taloncountlabel;
							} else if ( paymentStatus.equals("3") ) {
								paymentStatus = MessageBundle.canbeaccountant;
							}
						}
						cell1023.setCellValue(paymentStatus);
						
						cellIndex++;
						Cell cell124 = row.createCell(cellIndex);
						String paymentDate = "";
						if ( data.getPaymentDate() != null ) {
							// Payment and change dates use DATETIME_FORMAT, while the other dates
							// in the export use DATE_FORMAT.
							paymentDate = ProjectDefaults.DATETIME_FORMAT.format(
									data.getPaymentDate());
						}
						cell124.setCellValue(paymentDate);
						cellIndex++;
						Cell cell125 = row.createCell(cellIndex);
						String changeDate = "";
						if ( data.getDateUpdate() != null ) {
							changeDate = ProjectDefaults.DATETIME_FORMAT.format(
									data.getDateUpdate());
						}
						cell125.setCellValue(changeDate);
			    	}
					// The file dialog opens only after every row has been built, so the workbook
					// is complete before a name is chosen.
					Shell shell = new Shell(); 
					FileDialog dialog = new FileDialog (shell, SWT.SAVE);
					dialog.setFilterNames(new String [] {MessageBundle.excelfiles});
					// Offers only the *.xlsx filter, and the suggested file name is the same
					// MessageBundle text used as the sheet name.
					dialog.setFilterExtensions (new String []{"*.xlsx"});
					dialog.setFileName(MessageBundle.fcedoctorcaselistname);
					String filename = dialog.open ();
					// dialog.open() returns null when cancelled; then nothing is written.
					if (filename != null) {
						//Запись данных в файл
						try (FileOutputStream outputStream = new FileOutputStream(filename)) {
							workbook.write(outputStream);
						}
				        // The stream is closed by try-with-resources before the workbook itself is
				        // closed.
				        workbook.close();
					}
				} catch (FileNotFoundException e) {
					// FileNotFoundException must come before IOException because it is a subclass;
					// both are only printed.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}; 
	}
	
	/**
	 * Opens GetLnRequestCardDialog with the organisation's OGRN from Prefs and reloads the table
	 * when it returns OK.
	 */
	Listener getCodeToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
			
				final Shell shell = new Shell(); 
				// Открываем диалог - возвращаемое захначение это константа
				final GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), null, true);
				dialog.create();
				// Если успешно
				if ( dialog.open() == Dialog.OK ) {
					// Reloads only on OK; cancelling leaves the table as it was.
					Controller.getInstance().load();
				}
			}
		};
	}
	
	/**
	 * Opens GetLnRequestInfoDialog with the organisation's OGRN from Prefs and reloads the table
	 * when it returns OK.
	 */
	Listener getToolItemInfoListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				
				new FcDoctorCaseDAO();
				
				final Shell shell = new Shell(); 
				// Открываем диалог - возвращаемое захначение это константа
				final GetLnRequestInfoDialog dialog = new GetLnRequestInfoDialog(shell, Prefs.getLpuOGRN(), false);
				dialog.create();
				// Если успешно
				if ( dialog.open() == Dialog.OK ) {
					Controller.getInstance().load();
				} 
			}
		};
	}
	
	/**
	 * Shows selectreqforsynchlmessage when no table row is selected.
	 */
	Listener synchToolItemViewListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {

				if (view.viewer.getTable().getSelection().length == 0) {
					Logger.showError(MessageBundle.selectreqforsynchlmessage);
				} 
			}
		};
	}
	
	// Читает текстовый файл построчно и возвращает его содержимое в виде массива байт
	public static byte[] convertFileContentToBlob(String filePath) throws IOException {

        // Reads the file line by line, joins the lines with "\n", trims the result and returns its
        // bytes; for example "a\r\nb\r\n" becomes "a\nb". FileReader and getBytes both use the
        // platform default charset.
        byte[] fileContent =null;
        StringBuffer fileContentStr = new StringBuffer("");
        BufferedReader reader =null;
    
        try {
            reader =new BufferedReader(new FileReader(filePath));
            
            String line =null;
            // readLine drops each line terminator, so the "\n" appended here puts every line
            // ending into one form.
            while ((line = reader.readLine())!=null){ 
                fileContentStr.append(line).append("\n"); 
            }
            // trim removes leading and trailing whitespace from the whole text, including the
            // final "\n" added by the loop.
            fileContent = fileContentStr.toString().trim().getBytes();
        }catch(IOException e) {
            // Any read failure is rethrown as a new IOException whose message has the original
            // message appended.
            throw new IOException("Unable to convert file to byte array. " + e.getMessage());
        } finally {
            if(reader !=null){
                reader.close();
            }
        }
        return fileContent;
    }
	
	/**
	 * Switches to the file error table part, clears its current record with null and switches the
	 * menu to that part.
	 */
	public Listener errorsToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(org.eclipse.swt.widgets.Event event) {
				// Получаем форму таблицы, просмотра ошибок
				final String filelnlpuregistererrtableId = ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class.getName();
				// Переключаемся на форму просмотра ошибок
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filelnlpuregistererrtableId);
				// обновляем таблицу
				ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.setCurrentLn(null);
				// The menu key is the error table view's class name with "_Open", the same pattern
				// the card parts use.
				MenuManager.refresh(filelnlpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
			}
		};
	}

	
}
