/*
 * Drives the error table: it supplies the rows, cell labels, sorting and filtering, and handles
 * selection, double-click, clear and back actions. The table view, the current row and the talon
 * labels read from MessageBundle are static and shared by all instances; only the sorter belongs
 * to one instance. load asks FcErsReestrErrorsDAO for the errors of the table View's current
 * talon, then shows the list held in Model. Double-click opens the card View for one row. Clear
 * deletes through the DAO after a yes/no prompt. Back hands the current talon record to the
 * matching talon card controller and switches to that part.
 */
package ru.quarara.fss.ers.parts.fcersreestrerrors.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsReestrErrorsDAO;
import ru.quarara.fss.common.db.model.ers.FcErsReestrErrors;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;

/**
 * Контроллер ошибок реестра
 */
public class Controller {


	/**
	 * Read once when the class loads. backToolItemListener compares a talon number with these
	 * values to pick a card, and talon_31 and talon_32 both lead to the third card.
	 */
	private static String talon_1 = MessageBundle.talon_label1;
	private static String talon_2 = MessageBundle.talon_label2;
	private static String talon_31 = MessageBundle.talon_label31;
	private static String talon_32 = MessageBundle.talon_label32;

	/** Вид */
	private static View view;
	
	/**
	 * Static, so a selection made through any instance changes the row that the double-click
	 * handler passes to the card dialog.
	 */
	private static FcErsReestrErrors currentRow = new FcErsReestrErrors();
	
	/**
	 * Конструктор
	 */
	public Controller() {
	}

	/** Будем использовать наш собственный компаратор */
	private TableViewerComparator sorter;

	/**
	 * Геттер для поля TableViewerComparator
	 */
	TableViewerComparator getSorter() {
		// Created on first call. The column-header handler reads the field sorter directly, so
		// this getter has to run before any header click.
		if (sorter == null) {
			sorter = new TableViewerComparator();
		}
		return sorter;
	}	
	
	/**
	 * Метод возвращает вид
	 */
	View getView() {
		return view;
	}
	
	/**
	 * Метод инициализирует вид
	 */
	void setView(View view) {
		// This is an instance method but it writes the static field, so the last view set serves
		// every Controller and the static load method.
		Controller.view = view;
	}
	
	
	/**
	 * Метод возвращает текущую запись
	 */
	public static FcErsReestrErrors getCurrentRow() {
		
		// Gives an empty record after cleanCurrentRow; the double-click handler reads the field
		// itself, not this getter.
		return currentRow == null ? new FcErsReestrErrors() : currentRow;
		
	}
	
	/**
	 * Метод инициализирует текущую запись
	 */
	public void setCurrentRow(FcErsReestrErrors currentRow) {
		
		Controller.currentRow = currentRow;
		
	}
	
	/**
	 * Метод сбрасывает текущую запись
	 */
	public void cleanCurrentRow() {
		
		currentRow = null;
		
	}	
	

	/*===========================================================
	  ДОПОЛНИТЕЛЬНЫЕ МЕТОДЫ
	===========================================================*/
	
	/**
	 * Контент-провайдер
	 */
	class FcErsReestrErrorsContentProvider implements IStructuredContentProvider {
		
		public Object[] getElements(Object inputElement) {
			/**
			 * Проверка на тип
			 */
			if (inputElement instanceof List) {
				// Any List input becomes the table rows in list order; any other input, including
				// null, gives an empty table.
				List models = ((List<FcErsReestrErrors>) inputElement);				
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
	 * Лейбл-провайдер
	 */
	class FcErsReestrErrorsLabelProvider extends LabelProvider implements ITableLabelProvider {		
		
		/**
		 * Изображение для колонки
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			
			//проверка на тип
			if (!(element instanceof FcErsReestrErrors))  return null;
			FcErsReestrErrors model = (FcErsReestrErrors)element;
			// Only column 3 gets an image: result 0, 1 and 2 map to green, red and yellow bullets,
			// and any other result falls through to default and gets no image.
			switch (columnIndex) {
			    case 3: 
			    	if (model.getResult() == 0) return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_green.png");
			    	if (model.getResult() == 1) return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_red.png");
			    	if (model.getResult() == 2) return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_yellow.png");
				default:
					return null;
			}
			
		}

		public String getColumnText(Object element, int columnIndex) {
			
			//проверка на тип
			if (!(element instanceof FcErsReestrErrors))  return "";
			FcErsReestrErrors model = (FcErsReestrErrors)element;
			switch (columnIndex) {
				case 0:
					String date = "";	
                    // A new formatter is made per call; if formatting the check date throws, the
                    // stack trace is printed and the cell shows an empty string.
                    DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");					
					try {
						date = format.format(model.getCheckDate());
					} catch (Exception e) {
						e.printStackTrace();
					}					
					return date;
			    case 1: 
					return model.getErrCode();
			    case 2: 
					return model.getErrMessage();		
			    case 3:
			    	// Uses the same result codes as the image column, mapped to the ok, error and
			    	// not-executed texts; any other value gives null.
			    	if (model.getResult() == 0) return MessageBundle.checkstatusok;
			    	if (model.getResult() == 1) return MessageBundle.checkstatuserror;
			    	if (model.getResult() == 2) return MessageBundle.checkstatusnotexecuted;
			    	else return null;
			    default:
					return "";
			}
			
		}		
		
	}
	
	/*===========================================================
       СЛУШАТЕЛИ
    ===========================================================*/

	/**
	 * Слушатель нажатия на шапку таблицы
	 */	
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {		
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Clicking the current sort column flips the direction, and clicking another
				// column sorts it descending first. The header arrow is then taken from the
				// comparator, and the refresh re-sorts the rows.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}
	
	/**
	 * Слушатель
	 */
	ISelectionChangedListener getListener() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				// Only a single-row selection whose error code is not the empty string becomes
				// current. A null code also passes this check, and any other selection keeps the
				// previous current row.
				if ((selection.size() == 1) && (!"".equals(((FcErsReestrErrors)selection.getFirstElement()).getErrCode()) )) {
					setCurrentRow((FcErsReestrErrors)selection.getFirstElement());
				} 
			}
		};
	}
	
	/**
	 * Double Click
	 */
	IDoubleClickListener getDoubleClickListener() {
		return new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {

				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				if ((selection.size() == 1) && (!"".equals(((FcErsReestrErrors)selection.getFirstElement()).getErrCode()) )) {
					// запоминаем текущую запись
					setCurrentRow((FcErsReestrErrors)selection.getFirstElement());
					// проверяем
					if (currentRow != null) {
						// вызываем окно просмотра записи
						Shell shell = new Shell();
						// The dialog gets the row before create, because its text binding observes
						// the row held when the area is built; the table reloads only if open
						// returns OK.
						ru.quarara.fss.ers.parts.fcersreestrerrors.card.View dialog = new ru.quarara.fss.ers.parts.fcersreestrerrors.card.View(shell);
						dialog.setCurrentRow(currentRow);
						dialog.create();
						// выведем окошко
						if (dialog.open() == Window.OK) {
						    //обновляем таблицу
							load();  
						} 
					}
					
				}
			}
		};
	}

	/*===========================================================
       МЕТОДЫ ДЛЯ РАБОТЫ С БД
    ===========================================================*/
	
	/**
	 * Заполнение таблицы из БД (чтение)
	 */
	public static void load() {
		
		// Queries by the talon id of the table View's current row, then shows
		// Model.getFcErsReestrErrors() rather than anything selectById returns, so the table shows
		// whatever that shared list holds after the call. Without a viewer, nothing is refreshed.
		FcErsReestrErrorsDAO dao = new FcErsReestrErrorsDAO();
		
		// выбираем ошибки по текущему талону
		dao.selectById(View.currentErsRow.getIdTalon());
		
		//обновление таблицы
		if (view.viewer != null) {
			view.viewer.setInput(Model.getFcErsReestrErrors());
			view.viewer.refresh();
		}
		
	}		
	

	/*===========================================================
      ACTIONS
	===========================================================*/
	
	/**
	 * Очистка записей ошибок
	 */
	public Listener cleanToolItemListener() {
		
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// Asks for confirmation only when the shared list has rows; on an empty list the
				// click does nothing.
				if (Model.getFcErsReestrErrors().size() > 0) {
					// через проверки - просто сотрем все
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					int buttonId = alertMessageBox.open();
					switch(buttonId) {
					case SWT.YES:
				        //delete
						FcErsReestrErrorsDAO dao = new FcErsReestrErrorsDAO();
						// Deletes through the DAO with a null argument, then reloads the table.
						// Choosing No or closing the box takes the default branch and deletes
						// nothing.
						dao.delete(null);
						//обновление таблицы
						load();
						break;
					default:
						break;
					}
				} 
			}
		};
	}
	
	/**
	 * Возврат в ЭЛН
	 */
	public Listener backToolItemListener() {
		
		return new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// The talon number is tested against all three label groups in turn. The matching
				// card controller receives the row before the part is switched, and the menu is
				// refreshed with the card class name plus _Open.
				if (View.currentErsRow != null) {				
		          //Инициализируем переменные
		          String talonCard = ViewTalon1.class.getName();
		          String talonCard2 = ViewTalon2.class.getName();
		          String talonCard3 = ViewTalon3.class.getName();
		          JournalJoin currentRow = View.currentErsRow;
		          if (currentRow != null) {
		        	//ТАЛОН 1  
		          	if (currentRow.getTalonNum().equals(talon_1)) {
						//переход на открытый ЭЛН
						ControllerTalon1.setCurrentRow(currentRow);
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), talonCard);
						MenuManager.refresh(talonCard +"_Open", E4LifeCycle.getEventBroker());
			        }
		        	//ТАЛОН 2  
		          	if (currentRow.getTalonNum().equals(talon_2)) {
						//переход на открытый ЭЛН
						ControllerTalon2.setCurrentRow(currentRow);
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), talonCard2);
						MenuManager.refresh(talonCard2 +"_Open", E4LifeCycle.getEventBroker());
			        }
		        	//ТАЛОН 3 
		          	if ( (currentRow.getTalonNum().equals(talon_31)) || (currentRow.getTalonNum().equals(talon_32)) ) { 
		        		//переход на открытый ЭЛН
						ControllerTalon3.setCurrentRow(currentRow);
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), talonCard3);
						MenuManager.refresh(talonCard3 +"_Open", E4LifeCycle.getEventBroker());
			        }
			      } else {
			          Logger.showError(MessageBundle.errornocurrentln);
			        }
				}
			}
		};
	}	
	
	
	/*===========================================================
      ДОПОЛНИТЕЛЬНЫЕ ВСПОМОГАТЕЛЬНЫЕ КЛАССЫ
    ===========================================================*/		
	
	
	/**
	 * Компаратор для таблиц
	 */
	public class TableViewerComparator extends ViewerComparator {
		private int propertyIndex;
		/**
		 * Direction is stored as 1 for descending and 0 for ascending, and 1 - direction flips
		 * between them.
		 */
		private static final int DESCENDING = 1;
		private int direction = DESCENDING;

		public TableViewerComparator() {
			this.propertyIndex = 0;
			direction = DESCENDING;
		}
		
		public int getDirection() {
			// Turns the stored direction into the SWT arrow constant used for the table header.
			return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		}

		public void setColumn(int column) {
			// Example: starting at column 0 descending, a click on column 0 gives ascending (1 - 1
			// = 0), a second click gives descending again, and a click on column 2 moves to column
			// 2 descending.
			if (column == this.propertyIndex) {
				// Same column as last sort; toggle the direction
				direction = 1 - direction;
			} else {
				// New column; do a descending sort
				this.propertyIndex = column;
				direction = DESCENDING;
			}
		}

		public int compare(Viewer viewer, Object o1, Object o2) {
			FcErsReestrErrors err1 = (FcErsReestrErrors) o1;
			FcErsReestrErrors err2 = (FcErsReestrErrors) o2;
			int rc = 0;
			// The column numbers match the label provider: 0 check date, 1 error code, 2 message,
			// 3 result, each compared in its natural order.
			switch (propertyIndex) {
			case 0:
				rc = err1.getCheckDate().compareTo(err2.getCheckDate());
				break;
			case 1:
				rc = err1.getErrCode().compareTo(err2.getErrCode());
				break;
			case 2:
				rc = err1.getErrMessage().compareTo(err2.getErrMessage());
				break;
			case 3:
				rc = err1.getResult().compareTo(err2.getResult());
				break;
			default:
				rc = 0;
			}
			// Если обратный порядок сортировки, то меняем знак на противоположный
			if (direction == DESCENDING) {
				// Negating reverses the natural order. For example, if err1 has the later check
				// date, compareTo gives 1, descending turns it into -1, and err1 sorts first.
				rc = -rc;
			}
			return rc;
		}

	}
	
	class ViewFilter extends ViewerFilter {
		   public boolean select(Viewer viewer, Object parentElement, Object element) {
			   
			   // When the isError check box is selected, only rows with result 1 pass, and rows
			   // with result 0, 2 or any other value are hidden. When it is cleared, every row
			   // passes.
			   FcErsReestrErrors row = (FcErsReestrErrors) element;
			   
			   //вывод только ошибок
			   if ((row.getResult() == 1) && (view.isError.getSelection())) return true;
			   if ((row.getResult() == 0) && (view.isError.getSelection())) return false;
			   if (!view.isError.getSelection()) return true;	
			   return false;
		   }
	}	
	
}
