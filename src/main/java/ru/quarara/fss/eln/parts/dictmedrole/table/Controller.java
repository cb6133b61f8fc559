package ru.quarara.fss.eln.parts.dictmedrole.table;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.db.control.DictMedRoleDAO;
import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.db.model.DictMedRoleList;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.lov.DictMedRoleLOV;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * @see Контроллер View
 * <br> Реализует:
 * <br> 1. Взаимодействие представления таблицы с диалоговым окном.
 * <br> 2. Реагирование представления таблицы на нажатие кнопок: 
 *          - Обновить, Добавить, Редактировать, Удалить, Печать, Экспорт в Excel
 */
public class Controller {

    /** Класс View */
    private static View view;

    /** Текущий отмеченный в таблице объект */
    private static DictMedRole currentRow = new DictMedRole();

    /** Класс TableViewerComparator, для сортировки */
    private TableViewerComparator sorter;

    // Геттеры и сеттеры
    TableViewerComparator getSorter() {
	// Created on first request; getSelectionAdapter uses the field directly, so getSorter must be
	// called before any column header is clicked.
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

    public static DictMedRole getCurrentRow() {
    	return (currentRow == null) ? new DictMedRole() : currentRow;
    }

    public static void setCurrentRow(DictMedRole currentRow) {
    	Controller.currentRow = currentRow;
    }
    
    /**
     * After this, getCurrentRow returns an empty role instead of null. Code that reads the field
     * directly, as editEvent does, gets null.
     */
    public static void cleanCurrentRow() {
    	Controller.currentRow = null;
    }
    
    /**
     * @ContentProvider класс реализует интерфейс IStructuredContentProvider
     * <br> в ней реализуется метод получения результирующего набора в виде массива
     */
    class DictMedRoleContentProvider
        implements IStructuredContentProvider 
    {
	public Object[] getElements(Object inputElement)  {
	    if (inputElement instanceof List) {
	        @SuppressWarnings("unchecked")
	        List<DictMedRole> models = (List<DictMedRole>) inputElement;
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
     * @LabelProvider класс реализует интерфейс ITableLabelProvider
     * <br> Из полученных от ContentProvider данных заполняет ячейки таблицы
     * <br> по индексу столбца
     */
    class DictMedRoleLabelProvider
	extends LabelProvider
	implements ITableLabelProvider
    {
    public Image getColumnImage(Object element, int columnIndex)  {
	return null;
    }
	
    public String getColumnText(Object element, int columnIndex)  {
	if (!(element instanceof DictMedRole)) {
	    return "";
	}
		
	DictMedRole model = (DictMedRole) element;
	switch (columnIndex) {
	    case 0:  // CODE
		// String.valueOf shows a null code as the text "null" instead of throwing.
		return String.valueOf(model.getCode());
	    case 1:  // SHORTNAME
		return model.getShortName();
	    case 2:  // NAME
		return model.getName();
	    default: 
		return "";
	} 
    }
    }

    /**
     * Метод возвращает обработчик нажатия на заголовок столбца,
     * выполняющий сортировку таблицы по этому столбцу
     * 
     * @param TableColumn column - столбец
     *        int index - индекс столбца
     * @return SelectionAdapter - обработчик нажатия
     **/
    SelectionAdapter getSelectionAdapter(final TableColumn column,
                                         final int       index) {
	SelectionAdapter selectionAdapter = new SelectionAdapter() {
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
	
    /**
     * Listener класс для получения выборки заданных полей 
     * <br> при нажатии мышкой на строку. 
     * <br> Переданные поля перезаписываются в переменную
     * <br> currentRow
     * */	
    ISelectionChangedListener getListener() {
	return new ISelectionChangedListener() {
	    public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = 
		   (IStructuredSelection) event.getSelection();

		// Only a single selection is taken. The != test compares references, so it only skips a
		// code that is the same object as the empty-string literal, not every empty code.
		if ((selection.size() == 1) && 
		    (((DictMedRole) selection.getFirstElement()).getCode() != ""))
		{
		    setCurrentRow((DictMedRole) selection.getFirstElement()); 
		}
	    }
	};
    }
	
	
    /**
     * Listener класс для получения выборки заданных полей 
     * <br> путем двойного нажатия мышкой на строку.
     * <br> Переданные поля перезаписываются в переменную
     * <br> currentRow
     */    
    IDoubleClickListener getDoubleClickListener() {
	return new IDoubleClickListener() {
	    public void doubleClick(DoubleClickEvent event) {
		IStructuredSelection selection =
		   (IStructuredSelection) event.getSelection();
			
		if ((selection.size() == 1) && 
		    (((DictMedRole) selection.getFirstElement()).getCode() != ""))
		{
		    setCurrentRow((DictMedRole) selection.getFirstElement()); 
		    // The dialog edits the selected object itself, so the table shows its changes even
		    // before the refresh; cancel puts back the values it had on opening.
		    if (currentRow != null) {	
		        Shell shell = new Shell();
				
		        ru.quarara.fss.eln.parts.dictmedrole.card.View dialog = 
		    	    new ru.quarara.fss.eln.parts.dictmedrole.card.View(shell);
		        dialog.setCurrentRow(currentRow);
		        dialog.create();
		        // 0 is the OK return code; the table is reloaded only after a save.
		        if (dialog.open() == 0) {
		            view.update();
		        }
		    }
		}
	    }
        };
    }
	
    /**
     * Метод для получения данных из БД 
     * 
     * @param ResultSetFilterInfo filterInfo - фильтрация
     * @return List<DictMedRole> - результат
     */	
    public List<DictMedRole> load(ResultSetFilterInfo filterInfo) {
	DictMedRoleDAO dao = new DictMedRoleDAO();
	// The total is stored in filterInfo before the page is selected, so paging controls can use
	// the count for the same filter.
	filterInfo.setTotalCount(dao.count(filterInfo));
	return dao.select(filterInfo);
    }

    /* Обработчики событий кнопок таблицы */
	
    public static EventHandler addEvent(final IEventBroker eventBroker){
    	return new EventHandler() {
    		public void handleEvent(Event event) {
    		    String dictmedroleTable = View.class.getName();
        		MenuManager.refresh(dictmedroleTable+"_Open", eventBroker);
        		
        		Shell shell = new Shell();
        		ru.quarara.fss.eln.parts.dictmedrole.card.View dialog = 
				new ru.quarara.fss.eln.parts.dictmedrole.card.View(shell);
		        dialog.create();
		        if (dialog.open() == 0) {
		    	    view.update();
		        }
    		}
        };    	
    }
	
    public static EventHandler editEvent(final IEventBroker eventBroker){
    	return new EventHandler() {
    		public void handleEvent(final Event event) {
    		   String dictmedroleTable = View.class.getName();
    		   // Goes through getCurrentRow, like deleteEvent, so after cleanCurrentRow an empty
    		   // role with a null code leads to the error message.
    		   if (getCurrentRow().getCode() != null) {
    				Shell shell = new Shell();
    				
    				ru.quarara.fss.eln.parts.dictmedrole.card.View dialog = 
    						new ru.quarara.fss.eln.parts.dictmedrole.card.View(shell);
    				dialog.setCurrentRow(currentRow);
    				dialog.create();
    				if(dialog.open() == 0) {
    					view.update();
    				}
    				MenuManager.refresh(dictmedroleTable+"_Open", eventBroker);
    			} else {
    				Logger.showError(MessageBundle.messelectrowforoperation);
    			}
    		}
        };    	
    }
	
    public static EventHandler deleteEvent(final IEventBroker eventBroker){
    	return new EventHandler() {
    		public void handleEvent(final Event event) {
    			Shell shell = new Shell();
    			MessageBox alertMessageBox = new MessageBox(shell.getShell(),
    					SWT.ICON_INFORMATION | SWT.YES | SWT.NO);

    			alertMessageBox.setText(MessageBundle.messagelabel); 
    			// getCurrentRow never returns null, so a missing selection shows up as a null code
    			// and leads to the error message.
    			DictMedRole currentRow = Controller.getCurrentRow();
    			if (currentRow.getCode() != null) {
    				alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + 
    						currentRow.getCode() + " ?");
    				int buttonId = alertMessageBox.open();
    				
    				switch (buttonId) {
    					case SWT.YES:
    						DictMedRoleDAO dao = new DictMedRoleDAO();	
    						dao.delete(currentRow);
    						
    						DictMedRoleLOV.reload();
    						// The deleted row is cleared so a later edit or delete cannot act on
    						// it again.
    						Controller.cleanCurrentRow();
    						view.update();
						
    						break;
    					case SWT.NO:
    						break;
    				}
    			} else {
    				Logger.showError(MessageBundle.messelectrowforoperation);
    			}

    		}
        };    	
    }
	
	
    public static EventHandler refreshEvent(final IEventBroker eventBroker){
    	return new EventHandler() {
    		public void handleEvent(final Event event) {
    			view.update();
    		}
        };    	
    }
	
    public static EventHandler printEvent(IEventBroker eventBroker){
    	return new EventHandler() {
    		public void handleEvent(Event event) {
    			DictMedRoleList list = new DictMedRoleList();
    			// Print and export read Model.getDictMedRole, not the rows loaded into this table.
    			list.setDictMedRole(Model.getDictMedRole().toArray(new DictMedRole[Model.getDictMedRole().size()]));

    			String[] titles = {  MessageBundle.codelabel, 
    								 MessageBundle.shortnamelabel, 
    	                             MessageBundle.fullnamelabel};
    			String templateName = "dictmedrole";
    			Printer.print(list, titles, templateName, DictMedRoleList.class);
    		}
        };
    }
	
	
    public static EventHandler exportEvent(IEventBroker eventBroker){
    	return new EventHandler() {
    		public void handleEvent(Event event) {
    			XSSFWorkbook workbook = new XSSFWorkbook();
    			try {
    				XSSFSheet sheet = workbook.createSheet(MessageBundle.dictmedrolelistname);	
    				
    				/* Заголовочная строка*/
    				int i = -1;
    				// i and j are pre-incremented, so the header goes to row 0 and columns 0 to 2;
    				// data rows start at row 1.
    				Row header = sheet.createRow(++i);
    				int j = -1;
    				Cell header0 = header.createCell(++j);
    				header0.setCellValue(MessageBundle.codelabel);
    				
    				Cell header1 = header.createCell(++j);
    				header1.setCellValue(MessageBundle.shortnamelabel);
    				
    				Cell header2 = header.createCell(++j);
    				header2.setCellValue(MessageBundle.fullnamelabel);
    				
    				/* Табличная часть */
    				for (DictMedRole data : Model.getDictMedRole()) {
    					Row row = sheet.createRow(++i);
    					
    					j = -1;
    					Cell cell0 = row.createCell(++j);
    					cell0.setCellValue(data.getCode());
    					Cell cell1 = row.createCell(++j);
    					cell1.setCellValue(data.getShortName());
    					Cell cell2 = row.createCell(++j);
    					cell2.setCellValue(data.getName());
    				}

    				Shell shell = new Shell();
    				FileDialog dialog = new FileDialog(shell, SWT.SAVE);
    				dialog.setFilterNames(new String[] { 
    						   MessageBundle.excelfiles,});
    				dialog.setFilterExtensions(new String[] { 
    							"*.xlsx",});
    				dialog.setFileName(MessageBundle.dictmedrolefilename);
    				
    				String filename = dialog.open();
    				
    				// null means the save dialog was cancelled; the workbook is then never closed.
    				if (filename != null) {
    					FileOutputStream outputStream = new FileOutputStream(filename);
    					workbook.write(outputStream);
    					workbook.close();
    					outputStream.close();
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
     * Внутренний класс задает правила, по которым будут сортироваться 
     * данные в таблице при нажатии на заголовок столбца.
     * <br> Сначала поле propertyIndex содержит значение 0, 
     * 				а поле direction - DESCENDING.
     * <br> Когда сортировка происходит по этому же полю, то направление
     * 				сортировки меняется на противоположное.
     * <br> Когда сортировка производится по другому полю, то propertyIndex 
     * 				берет новое значение, а поле direction вновь 
     * 				принимает значение DESCENDING.
     * 
     * propertyIndex Индекс столбца, по которому идет сравнение.
     * direction 	 содержит правило сортировки (по возрастанию или убыванию)
     */
    public class TableViewerComparator
	extends ViewerComparator {
	private int propertyIndex;
	private static final int DESCENDING = 1;
	private int direction = DESCENDING;

	public TableViewerComparator() {
	    this.propertyIndex = 0;
	    direction = DESCENDING;
	}
	
	public void setDirection(SortDirection dir) {
	    // Takes the enum ordinal as the direction, so this works only if the ordinal matching
	    // DESCENDING is 1, since the rest of the class compares direction with 1.
	    direction = dir.ordinal();
	}

	public int getDirection() {
	    // Direction 1 maps to the SWT.DOWN arrow, and any other value to SWT.UP.
	    return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	}

	/**
	 * Метод для задания индекса столбца, по которому будет идт сортировка
	 * 
	 * @param column - номер столбца 
	 */	
	public void setColumn(int column) {
	    if (column == this.propertyIndex) {
	          // Если пользователь такой же раз нажмет на тот же столбец, 
		  // происходит изменение сортировка:
	          // было по убыванию - теперь по возрастанию
		  // ...и наоборот
		  direction = 1 - direction;
	    } else {
	          this.propertyIndex = column;
     	      direction = DESCENDING;
	    }
	}

	/**
	 * Метод используется для сортировки таблицы перед ее отображением 
     * 
	 * @param Viewer v - сущность для работы с таблицей 
	 * @param Object o1 и o2 - поля для сравнения  
	 * @return int rc - результат (по возрастанию или убыванию)
	 */
	public int compare(Viewer v,
                       Object o1, 
                       Object o2) {	
	     DictMedRole mr1 = (DictMedRole) o1;
	   	 DictMedRole mr2 = (DictMedRole) o2;
	   	 
	   	 int rc = 0;
	   	 switch (propertyIndex) {
	      	 case 0: // CODE
	      		// Codes are compared as strings, so a null code sorts as the text "null". Short
	      		// names and names are compared directly and throw on null.
	      		rc = String.valueOf(mr1.getCode()).compareTo(String.valueOf(mr2.getCode()));
		   	    break;
		   	 case 1: // SHORTNAME
		   		rc = mr1.getShortName().compareTo(mr2.getShortName());
		   		break;
		   	 case 2: // NAME
		   		rc = mr1.getName().compareTo(mr2.getName());
		   		break;

	         default:
		   	    rc = 0;
		} 
		
		// Direction 1 flips the natural ascending order, so the first click on a new column sorts
		// it descending.
		if (direction == DESCENDING) {
		    rc = -rc;
		}
		return rc;
	  }
    }     
}
