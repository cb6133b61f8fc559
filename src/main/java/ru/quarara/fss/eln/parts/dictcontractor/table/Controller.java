/*
 * Drives the contractor table screen: it gives the JFace viewer a content provider that turns a
 * List into rows, a label provider for six columns and a comparator that sorts by the clicked
 * column. Selection and double-click listeners store the chosen row in a static field, which the
 * static event handlers for add, edit, delete, refresh, print and export read later. The table
 * View is also kept static, so setView must run before any handler or listener calls view.update()
 * or touches view.viewer. Rows come from DictContractorDAO through load, which fills the total
 * count before fetching the page.
 */
package ru.quarara.fss.eln.parts.dictcontractor.table;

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
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.DictContractorList;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class Controller {

    /**
     * Static, so the static EventHandler factories below reach the same table as instances do; the
     * last setView call wins.
     */
    private static View view;
    
    /**
     * Shared by all instances and handlers. It starts as an empty record, is set by the listeners
     * and is nulled by cleanCurrentRow after a delete.
     */
    private static DictContractor currentRow = new DictContractor();
    	
    private  TableViewerComparator sorter;
    
    /**
     * Сортировщик строк в таблице контрагентов
     * 
     * @return- сортировщик строк
     */
    TableViewerComparator getSorter() {
    	// Created lazily, once per Controller. getSelectionAdapter uses the field directly, so
    	// getSorter has to be called first.
    	if(sorter == null)
    		sorter = new TableViewerComparator();
    	return sorter;
    }
    
    /**
     * Класс для сортировки значений в таблице
     */
    public class TableViewerComparator extends ViewerComparator {
    	/* Текущая колонка сортировки */
    	private int propertyIndex;
    	
    	/**
    	 * Only 1 means descending; setColumn switches between 1 and 0 with 1 - direction.
    	 */
    	private static final int DESCENDING = 1;
    	/* Последнее направление сортировки */
    	private int direction = DESCENDING;
    	
    	public TableViewerComparator() {
    		propertyIndex = 0;
    		direction = DESCENDING;
    	}
    	
    	/**
    	 * Установка первичного направления сортировки 
    	 * @param dir - направление сортировки
    	 */
    	public void setDirection(SortDirection dir) {
    		// Stores the enum ordinal, so only the constant whose ordinal is 1 gives a descending
    		// sort; getDirection and compare treat any other ordinal as ascending.
    		direction = dir.ordinal();
    	}
    	
    	public int getDirection() {
    		// Maps the internal flag to the SWT arrow shown in the column header.
    		return direction == DESCENDING ? SWT.DOWN : SWT.UP;
    	}
    	
    	/**
    	 * Установка текущей колонки сортировки
    	 * @param column - номер колонки
    	 */
    	public void setColumn(int column) {
    		// Example: sorting starts on column 0, descending. Clicking column 3 switches to it
    		// with direction 1 (descending), clicking it again gives 0 (ascending), and a third
    		// click gives 1 again.
    		if (column == this.propertyIndex) {
    			// Same column as last sort; toggle the direction
    			direction = 1 - direction;
    		} else {
    			// New column; do a descending sort
    			this.propertyIndex = column;
    			direction = DESCENDING;
    		}
    	}

    	@Override
    	public int compare(Viewer viewer, Object o1, Object o2) {
    		DictContractor с1 = (DictContractor) o1;
    		DictContractor с2 = (DictContractor) o2;
    		int rc = 0;
    		switch (propertyIndex) {
    		case 0:
    			// String.valueOf turns a null name into the text "null", so that row sorts among
    			// the names as that word.
    			rc = String.valueOf(с1.getName()).compareTo(String.valueOf(с2.getName()));
    			break;
    		case 1:
    			// In ascending order a null full name sorts before any non-null one, and two nulls
    			// are equal; the descending flip at the end moves nulls to the bottom.
    			if (с1.getFullName() == null )
	        	{
	    			if(с2.getFullName() == null ) rc = 0; else rc = -1;
	        	}
    			else 
    			{
    				if(с2.getFullName() == null ) rc = 1; else rc = с1.getFullName().compareTo(с2.getFullName());
      			}	
    			break;
    		case 2:
                 // Plain text comparison, so OGRN values order character by character: "10" sorts
                 // before "9".
                 rc = с1.getOgrn().compareTo(с2.getOgrn());
    			break;
    		case 3:
    	    	// Same null ordering as the full name column; the address case below follows it
    	    	// too.
    	    	if (с1.getOkpo() == null )
    	    	{
    	    		if(с2.getOkpo() == null ) rc = 0; else rc = -1;
    	    	}
    			else 
    			{
    				if(с2.getOkpo() == null ) rc = 1; else rc = с1.getOkpo().compareTo(с2.getOkpo());
   	       		}	
    			break;
    		case 4:
    	    	if (с1.getAddress() == null )
    	    	{
    	    		if(с2.getAddress() == null ) rc = 0; else rc = -1;
    	    	}
    			else 
    			{
    				if(с2.getAddress() == null ) rc = 1; else rc = с1.getAddress().compareTo(с2.getAddress());
   	       		}	
    			break;
    		case 5:
    			// Compares the displayed yes/no labels rather than the flag, so the order follows
    			// the label text; any value other than 1 counts as no.
    			String str1 = с1.getIsSanatorium() == 1 ? MessageBundle.yeslabel : MessageBundle.nolabel;
    			String str2 = с2.getIsSanatorium() == 1 ? MessageBundle.yeslabel : MessageBundle.nolabel;
    			rc = str1.compareTo(str2);
    			break;
    		default:
    			rc = 0;
    		}
    		// If descending order, flip the direction
    		if (direction == DESCENDING) {
    			rc = -rc;
    		}
    		return rc;
    	}
	} // end TableViewerComparator class
    
	/**
	 * Текущая таблица на экране
	 * 
	 * @return - таблица на экране
	 */
	View getView() {
		return view;
	}

	/**
	 * Установка текущей таблицы на экране
	 * 
	 * @param view
	 *            - на экране
	 */
	void setView(View view) {
		Controller.view = view;
	}
	
	/**
	 * Возвращает текущую строку таблицы
	 * 
	 * @return - текущая строка или пустая запись, если строка не выбрана
	 */
	public static DictContractor getCurrentRow() {
		// Never returns null: after cleanCurrentRow a fresh empty record is returned, so callers
		// can call getName without a null check. Otherwise it returns the shared field itself, not
		// a copy.
		return currentRow == null ? new DictContractor()
				: currentRow;
	}
	
	/**
	 * Устанавливает текущую строку таблицы
	 * 
	 * @param currentRow
	 */
	public void setCurrentRow(DictContractor currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Чистит текущую строку в таблице
	 */
	public static void cleanCurrentRow() {
		// Called after a delete so that the edit and delete handlers no longer act on the removed
		// record.
		currentRow = null;
	}
	
	/**
	 * Класс контрольщик над данными таблицы
	 */
	class DictContractorContentProvider implements IStructuredContentProvider {
		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		@Override
		public Object[] getElements(Object input) {
			// Any input that is not a List, including null, gives an empty table.
			if (input instanceof List) {
				@SuppressWarnings("unchecked")
				List<DictContractor> models = (List<DictContractor>) input;
				return models.toArray();
			}
			return new Object[0];
		}
	} // end DictContractorContentProvider class
	
    class DictContractorLabelProvider extends LabelProvider implements
	ITableLabelProvider {
       @Override
       public Image getColumnImage(Object element, int columnIndex) {
          return null;
       }
        
       @Override
       public String getColumnText(Object element, int columnIndex) {
    	 
    	   // Elements of any other type show blank cells.
    	   if( !(element instanceof DictContractor))
    		   return "";
    	   DictContractor model = (DictContractor) element;
          switch (columnIndex) {
          case 0:
             // Column indexes here must match the comparator's propertyIndex cases, because header
             // clicks pass the same index to both.
             return String.valueOf(model.getName());
          case 1:
             return model.getFullName();
          case 2:
              return model.getOgrn();
          case 3:
              return model.getOkpo();
          case 4:
  	    	  return model.getAddress();
  	      case 5:
              // Same yes/no mapping as the comparator and the export: only the value 1 shows as
              // yes.
              return model.getIsSanatorium() == 1 ? MessageBundle.yeslabel : MessageBundle.nolabel;
          default:
             return "";
          }
       }
      }// end DictContractorLabelProvider class
     
    /**
     * Builds the header click handler for one column; index is the column number passed to the
     * comparator, so it must match the label provider's columns.
     */
    SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				// Sets the header arrow and sort column before refresh re-sorts the rows with the
				// updated comparator.
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}	
    
    ISelectionChangedListener getListener() {
    	return new ISelectionChangedListener() {
    	      @Override
    	      public void selectionChanged(SelectionChangedEvent event) {
    	        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
    	        // Only a single selection whose name is not the empty string becomes the current
    	        // row; a multi-selection or a cleared selection leaves the previous row in place.
    	        if(selection.size() == 1)
    	        	if(!"".equals(((DictContractor)selection.getFirstElement()).getName()))
    	        		setCurrentRow((DictContractor)selection.getFirstElement());
    	      }
    	    };
    }
    
    /**
	 * обработчик слушателя двойного щелчка мыши при выборе контрагента
	 * 
	 * @return - обработчик слушателя двойного щелчка мыши при выборе контрагента
	 */
    IDoubleClickListener getDoubleClickListener() {
    	return new IDoubleClickListener() {

    		@Override
    		public void doubleClick(DoubleClickEvent event) {
    			IStructuredSelection selection = (IStructuredSelection) event.getSelection();
    			// Same filter as the selection listener, so a double-click also updates the row
    			// used by the edit and delete handlers.
    			if(selection.size() == 1)
    	        	if(!"".equals(((DictContractor)selection.getFirstElement()).getName()))
    	        		{
    	        		setCurrentRow((DictContractor)selection.getFirstElement());
    	        	      if (currentRow != null)
    	        	      {
    	        	        	Shell shell = new Shell();
    	        	    		// Fully qualified because this package has its own View; the card
    	        	    		// dialog is given the selected record to edit.
    	        	    		ru.quarara.fss.eln.parts.dictcontractor.card.View dialog = new ru.quarara.fss.eln.parts.dictcontractor.card.View(shell);
    	        	    		dialog.setCurrentRow(currentRow);
    	        	    		dialog.create();
    	        	    		// Если результат открытого окна OK, то обновляем данные в таблице
    	        	    		if (dialog.open() == dialog.OK)
    	        	    	     {	 
    	        	    		 // The table is reloaded only when the dialog ends with OK;
    	        	    		 // cancelling leaves it as it was.
    	        	    		 view.update();
    	        	    	     } 
    	        	      }
    	        		}
    		}
    };
    }
    
	/**
	 * dao для обращения к БД
	 * 
	 * @param filterInfo
	 *            - условие для получения данных по контрагентам
	 * @return - список контрагентов, для запрошенных условий
	 */
	public List<DictContractor> load(ResultSetFilterInfo filterInfo) {
		// A new DAO is made for each call. filterInfo is changed in place, and its total count is
		// overwritten on each load.
		DictContractorDAO dao = new DictContractorDAO();
		// Заполняем общее кол-во записей, для постраничного вывода
		// контрагентов
		filterInfo.setTotalCount(dao.count(filterInfo));
		// Получение выборки контрагентов для нужной страницы отображения
		return dao.select(filterInfo);
	}		
	
	public static EventHandler addEvent(final IEventBroker eventBroker){
		return new EventHandler()
		{
	        @Override
			public void handleEvent(Event event) {
	        	// The menu key is the table View's class name plus "_Open", the same key the edit
	        	// handler refreshes.
	        	String DictContractorTable = View.class.getName();	
	            MenuManager.refresh(DictContractorTable+"_Open", eventBroker);		 
	        	Shell shell = new Shell();
	    		// No current row is passed, so the card opens for a new record.
	    		ru.quarara.fss.eln.parts.dictcontractor.card.View dialog = new ru.quarara.fss.eln.parts.dictcontractor.card.View(shell);
	    		dialog.create();
	    		if (dialog.open() == dialog.OK)
   	    	     {	 
	    		 view.update();
   	    	     } 
			}
			
		};
	}
	
	public static EventHandler editEvent(final IEventBroker eventBroker){
		return new EventHandler()
		{
	        @Override
			public void handleEvent(Event event) {
	        	String DictContractorTable = View.class.getName();
	        	// The check goes through getCurrentRow, which never returns null; a row without a
	        	// name is reported as no selection.
	        	if(getCurrentRow().getName()!=null)
	        	{
	        	Shell shell = new Shell();
	    		ru.quarara.fss.eln.parts.dictcontractor.card.View dialog = new ru.quarara.fss.eln.parts.dictcontractor.card.View(shell);
	    		dialog.setCurrentRow(currentRow);
	    		dialog.create();
	    		if (dialog.open() == dialog.OK)
	    	     {	 
	    		 view.update();
	    	     } 
	    		// Runs after the dialog closes, whatever its result.
	    		MenuManager.refresh(DictContractorTable+"_Open", eventBroker);	
	    		} 
	        	else
		        {
		        	Logger.showError(MessageBundle.messelectrowforoperation);
		        }
			}
			
		};
	}
	
	public static EventHandler deleteEvent(final IEventBroker eventBroker){
		return new EventHandler()
		{
	        @Override
			public void handleEvent(Event event) {
			    	Shell shell = new Shell();
			    	MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
			    	alertMessageBox.setText(MessageBundle.messagelabel);
			    	// This local variable shadows the static field and holds the record that is
			    	// confirmed and deleted.
			    	DictContractor currentRow = getCurrentRow();
			    	if(currentRow.getName()!=null)
			    	{	
			    	// The prompt includes the record's name so the user can confirm which
			    	// contractor is removed.
			    	alertMessageBox.setMessage(MessageBundle.messageconfirmdelete + currentRow.getName() + " ?");
			    	int buttonId  = alertMessageBox.open();
			    	   switch (buttonId) {
			    	     case SWT.YES:
			    	    	     DictContractorDAO dao = new DictContractorDAO();
			    		         // The steps run in this order: the record is deleted, the
			    		         // contractor list of values is reloaded, the current row is
			    		         // cleared, and then the table is reloaded.
			    		         dao.delete(currentRow);
								 DictContractorLOV.reload();
			    		         cleanCurrentRow();
			    		         view.update();
			    	         break;
			    	    default:
			    	     	   // NO, or closing the box, deletes nothing.
			    	     	   break;
			    	  }
			     	}
			    	else
			    	{
			    		Logger.showError(MessageBundle.messelectrowforoperation);
			    	}
			}
			
		};
	}
	
	public static EventHandler refreshEvent(final IEventBroker eventBroker){
		return new EventHandler()
		{
	        @Override
			public void handleEvent(Event event) {
	        	// Reloads the table through the static view, so setView must have run.
	        	view.update();
			}
			
		};
	}
	
	public static EventHandler printEvent(final IEventBroker eventBroker){
		return new EventHandler()
		{
	        @Override
			public void handleEvent(Event event) {
	        	DictContractorList list = new DictContractorList();
	        	// Prints from the contractor list held by Model, not from the table's rows, copied
	        	// into an array for DictContractorList.
	        	list.setDictContractor(Model.getDictContractor().toArray(new DictContractor[Model.getDictContractor().size()]));
	            // Five titles in the same order as the export columns; OKPO is not among them.
	            String[] titles = new String[] {
	            		MessageBundle.shortnamelabel,
	            		MessageBundle.fullnamelabel,
	            		MessageBundle.ogrnlabel,
	            		MessageBundle.addresslabel,
	            		MessageBundle.issanatoriumlabel
	                };
	            String templateName = "dictcontractor";
	            Printer.print(list, titles, templateName, DictContractorList.class);
			}			
		};
	}
	
	public static EventHandler exportEvent(final IEventBroker eventBroker){
		return new EventHandler()
		{
	        @Override
			public void handleEvent(Event event) {
		        XSSFWorkbook workbook = new XSSFWorkbook();

		        try {
		            XSSFSheet sheet = workbook.createSheet(MessageBundle.dictcontractorslist);
		            // The counters start at -1 and are pre-incremented, so the header lands in row
		            // 0, cells 0 to 4.
		            int rownum = -1;
		            int cellnum = -1;
		       
		            Row row = sheet.createRow(++rownum);
		            Cell cell;		      
		            cell = row.createCell(++cellnum);
		            cell.setCellValue(MessageBundle.shortnamelabel);
		            
		            cell = row.createCell(++cellnum);
		            cell.setCellValue(MessageBundle.fullnamelabel);	
		            
		            cell = row.createCell(++cellnum);
		            cell.setCellValue(MessageBundle.ogrnlabel);	
		            
		            cell = row.createCell(++cellnum);
		            cell.setCellValue(MessageBundle.addresslabel);
		            
		            cell = row.createCell(++cellnum);
		            cell.setCellValue(MessageBundle.issanatoriumlabel);
		            
		            for (DictContractor data: Model.getDictContractor()) {
		                row = sheet.createRow(++rownum);
		                // Reset for each data row so that every row starts at cell 0; data rows
		                // begin at row 1.
		                cellnum = -1;
		                cell = row.createCell(++cellnum);
		                cell.setCellValue(data.getName());
		                
		                cell = row.createCell(++cellnum);
		                cell.setCellValue(data.getFullName());
		                
		                cell = row.createCell(++cellnum);
		                cell.setCellValue(data.getOgrn());
		                
		                cell = row.createCell(++cellnum);
		                cell.setCellValue(data.getAddress());
		                
		                cell = row.createCell(++cellnum);
		                // Only 1 is written as yes, matching the table.
		                cell.setCellValue(data.getIsSanatorium() == 1 ? MessageBundle.yeslabel : MessageBundle.nolabel);
		               } // end for each row
		            
		        	// The workbook is built in full before the save dialog opens, so cancelling
		        	// discards it.
		        	Shell shell = new Shell();
		       	    FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		       	    dialog.setFilterNames(new String[] {MessageBundle.excelfiles});
		       	    dialog.setFilterExtensions(new String[] {"*.xlsx"});
		       	    dialog.setFileName(MessageBundle.dictcontractorsfilename);
		       	    String filename = dialog.open();

		            // A null filename means the dialog was cancelled, and nothing is written.
		            if(filename!=null)
		            {
		            FileOutputStream outputStream;
		       
					outputStream = new FileOutputStream(filename);

		            workbook.write(outputStream);
		            // If write throws, the stream and the workbook stay open, and the error is
		            // shown to the user.
		            outputStream.close();
		            workbook.close();
		            } 
			        	      
		        	} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Either failure, such as an unwritable path, is printed and shown to the
						// user as the exception's text, and the handler then returns.
						Logger.showError(e.toString());
					} catch (IOException e) {
						e.printStackTrace();
						Logger.showError(e.toString());
					}
		        
			}			
		};
	}
}
