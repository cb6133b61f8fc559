/*
 * Fills two JFace tables of the notice card view and supplies their content providers, sorting
 * comparators and column-click handlers. load turns the current message's information requests
 * into two-column TableField rows, while load33and34 reads the type 33 notices stored under the
 * current row and pairs each sent one with a type 34 reply to build five-column TableField5 rows.
 * Both methods set the rows as input of the matching viewer in View, if that viewer exists, and
 * refresh it. The two comparators are lazily created static singletons, and each column-click
 * adapter updates its comparator before setting the table's sort indicator and refreshing.
 */
package ru.quarara.fss.eln.parts.notice.card32.table;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableColumn;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.control.FcNoticeN33DAO;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN32;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.export.UtilsXml;
import ru.quarara.fss.eln.parts.notice.card32.View;

public class Controller {
	/**
	 * Class name used as the source tag in every log call here.
	 */
	private static String location = Controller.class.getName();
	
	/**
	 * Comparator for the first table: getSorter creates it, and getSelectionAdapter's handler
	 * reads this field directly.
	 */
	private static TableViewerComparator       sorter;
	private static TableViewerComparator33a34  sorter33a34;
	
	public  static void load(){
		
		// Starts empty so that a missing message or request list still gives the viewer a valid
		// empty input.
		List<FcNoticeN32.InformationRequestItem> benefitList = new ArrayList<FcNoticeN32.InformationRequestItem>();
		List<TableField> tableFields   = new ArrayList<TableField>(); 
		
		FcNoticeN32 currMes = ru.quarara.fss.eln.parts.notice.card32.Controller.getCurrentMess();
		// An absent or empty request list leaves benefitList empty, so the table is given an
		// empty input and shows no rows.
		if (currMes != null && currMes.getInformationRequestList() != null && currMes.getInformationRequestList().size() > 0)
			benefitList = currMes.getInformationRequestList();
		

		// Each request item becomes one row: column 0 holds its request text, column 1 its field
		// names joined into one string.
		for (FcNoticeN32.InformationRequestItem item : benefitList) {
			TableField tablefild = new TableField();
			String field1 = "";
			tablefild.setField0(item.getRequestText());
			
			// With no field list, field1 is never set and stays null rather than an empty string.
			if (item.getFieldList() != null) {
				for (FcNoticeN32.InformationRequestItem.Field field : item.getFieldList()) {
					
					// A ", " separator is added only once the accumulated text is longer than two
					// characters, so the first name gets none.
					if (field1.length() > 2){
						field1 = field1 +  ", ";
					}
					field1 = field1 + field.getFieldName();
				}
				tablefild.setField1(field1);
			}
			
			tableFields.add(tablefild);
		}
		
		Logger.log(location, "Кол-во периодов: " + tableFields.size());
		
		// The viewer is null until the view has built it; in that case the rows are only counted
		// in the log and then dropped.
		if (View.disabilityTableViewer2 != null){
			View.disabilityTableViewer2.setInput(tableFields);
			View.disabilityTableViewer2.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}
	
	public  static void load33and34(){
		
		List<TableField5> tableFields   = new ArrayList<TableField5>(); 
		
		FcNotice currMes = ru.quarara.fss.eln.parts.notice.card32.Controller.getCurrentRow();
		// Without a UUID nothing can be looked up, so the method returns and the viewer keeps
		// whatever input it already had.
		if (currMes == null || currMes.getUuid() == null || currMes.getUuid().isEmpty() ) {
			return;
		}
		
		List<FcNoticeN33>  note33List;
		note33List = new ArrayList<FcNoticeN33>();
		FcNoticeDAO daoNote = new FcNoticeDAO();
		FcNoticeN33DAO daoNote33 = new FcNoticeN33DAO();
		// Loads the type 33 notices whose parent UUID is the current row's UUID.
		note33List = daoNote33.findByParentUuid(currMes.getUuid());
		
		Logger.log(location, currMes.getUuid());
		
		for (FcNoticeN33 note33 : note33List) {
			
			// A type 33 notice with no sent UUID has nothing to pair with and gets no row.
			if (note33.getUuidSent() == null || note33.getUuidSent().isEmpty()){
				continue;
			}
			
			TableField5 tf5 = new TableField5();
			FcNotice note34 = new FcNotice();
			
			// Column 0 is the insert date formatted with DATE_FORMAT2, and column 1 is the sent
			// UUID that links the notice to its reply.
			tf5.setField0(ProjectDefaults.DATE_FORMAT2.format(note33.getInsertDate()));
			tf5.setField1(note33.getUuidSent());
			// The reply is the notice looked up by the sent UUID; it may be null or of another
			// type.
			note34 = daoNote.findByParentUuid(note33.getUuidSent());
			
			// Only a type "34" reply fills columns 2 to 4; otherwise those stay null and the row
			// shows only its type 33 side.
			if (note34 != null && note34.getTypeNotice().equals("34")){
				tf5.setField2(ProjectDefaults.DATE_FORMAT2.format(note34.getDateUpdate()));
				if (note34.getMessage() != null) {
					// The status comes from the reply's stored XML: PROCESSED maps to the OK
					// label, ERROR to the error label, and any other value to "". If the message
					// is null, column 3 stays null while the date and UUID are still filled.
					String status34 = UtilsXml.convertXMLtoFcNoticeN34(note34.getMessage()).getStatus(); 
					if (status34.equals("PROCESSED") ){
						tf5.setField3(MessageBundle.arm_sm_notice_status_ok);
					} else 	if (status34.equals("ERROR") ){
						tf5.setField3(MessageBundle.arm_sm_notice_status_error);
					} else {
						tf5.setField3("");
					}
				}
				
				tf5.setField4(note34.getUuid());
				
				
			}
			tableFields.add(tf5);
		}
		
		Logger.log(location, "Кол-во 33 + 34 сообщений: " + tableFields.size());
		
		if (View.notice33and34TableViewer != null){
			View.notice33and34TableViewer.setInput(tableFields);
			View.notice33and34TableViewer.refresh();
			Logger.log(location, "Таблица обновлена");
		}
	}
	
	
	 /**
     * Провайдер контента заполняется данными из списка
     * @implements
     * org.eclipse.jface.viewers.IStructuredContentProvider
     */
	 public static class  FcElnPeriodContentProvider implements IStructuredContentProvider {
	     
		 
		 /**
		  * Turns a List input into an array of its elements, one per row; any other input yields
		  * no rows.
		  */
		 public Object[] getElements(Object inputElement){
		        Object [] result;
		        
		        if (inputElement instanceof List) {
		            List<?> models = (List<?>) inputElement;  
		            result = models.toArray();  
		            return result;
		         }
		        
		        return new Object[0];
			}
	  
	     /**
	      * При освобождении, ничего не предпринимаем
	      */
	     public void dispose() { }

	    /**
	     * При обновлении вхоного списка так же ничего не предпринимаем..
	     */
	     public void inputChanged(Viewer viewer, Object oldInput, Object newInput) { }
	 }
	 
	 /**
	     * Провайдер контента заполняется данными из списка
	     *
	     * @implements org.eclipse.jface.viewers.IStructuredContentProvider
	     *
	     */
	 public static class  Notice33and34ContentProvider implements IStructuredContentProvider {
		    
		    /**
		     * Ничего не предпринимаем..
		     */
		    public void dispose() {
		    }

		    /**
		     * Передаем список строк в таблицу...
		     */
		    public Object[] getElements(Object inputElement){
		        Object [] result;
		        // Same behaviour as the first provider: a List input becomes the row array, and
		        // anything else gives an empty array.
		        if (inputElement instanceof List) {
		            List<?> models = (List<?>) inputElement;  
		            result = models.toArray();  
		            return result;
		         }
		        return new Object[0];
			}

		    /**
		     * При обновлении вхоного списка так же ничего не предпринимаем..
		     */
		    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		    }
		}
	 
	 /**
	  * Возвращает компаратор таблицы.
	  * @return a {@link Controller#TableViewerComparator} object.
	  */
	 public static TableViewerComparator getSorter()
	 {
	     // Created on first call and then reused, so the viewer and the click handlers share one
	     // column and direction state.
	     if(sorter == null)
	     {
	         sorter = new TableViewerComparator();
	     }
	     return sorter;
	 }

	 public static class  TableViewerComparator extends ViewerComparator
	 {
	     /**
	      * Index of the column being sorted; only 0 and 1 affect the order.
	      */
	     private int propertyIndex;
	     private static final int DESCENDING = 1;
	     /**
	      * 1 means descending and 0 ascending; the constructor overrides this initial value, so
	      * sorting starts ascending on column 0.
	      */
	     private int direction = DESCENDING;

	     public TableViewerComparator()
	     {
	         this.propertyIndex = 0;
	         direction = 0;
	    }

	    public int getDirection()
	    {
	        // Converts the internal flag to the SWT constant that the table uses to draw its sort
	        // arrow.
	        return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	    }

	    public void setColumn(int column)
	    {
	        // Clicking the current column flips direction: starting at column 0 with 0, one click
	        // gives 1 - 0 = 1 (descending) and the next gives 0. A different column always starts
	        // descending.
	        if (column == this.propertyIndex) 
	        {
	            // То же значение колонки. Меняем тип сортировки.
	            direction = 1 - direction;
	        } else 
	        {
	            // Выбрана новая колонка
	             this.propertyIndex = column;
	             direction = DESCENDING;
	        }
	    }


	    @Override
	    public int compare(Viewer viewer, Object o1, Object o2){
	        TableField d1 = (TableField) o1;
	        TableField d2 = (TableField) o2;
	        int rc = 0;
	        // Strings are compared in natural order; if either value is null, or the index is not
	        // 0 or 1, rc stays 0 and the two rows count as equal.
	        switch (propertyIndex) 
	        {
	             case 0:
	            	 if (d1.getField0() != null && d2.getField0() != null)
	            		 rc = d1.getField0().compareTo(d2.getField0());
	                 break;
	             case 1:
	            	 if (d1.getField1() != null && d2.getField1() != null)
	            		 rc = d1.getField1().compareTo(d2.getField1());
	                 break;
	   
	             default:
	                 rc = 0;
	        }
	                
	        // если обратная сортировка ...меняем знак результата на обратный
	        if (direction == DESCENDING) 
	        {
	            // Negation reverses the order, and a 0 result stays 0.
	            rc = -rc;
	        }
	        return rc;
	    }
	  }


	 /**
	  * Возвращает компаратор таблицы.
	  * @return a {@link Controller#TableViewerComparator33a34} object.
	  */
	 public static TableViewerComparator33a34 getSorter33a34()
	 {
	     // Lazily created singleton, like getSorter, holding the sort state of the type 33/34
	     // table.
	     if(sorter33a34 == null)
	     {
	         sorter33a34 = new TableViewerComparator33a34();
	     }
	     return sorter33a34;
	 }

	 /**
	  * Sorts TableField5 rows in the same way; column 0 holds formatted date text, so it is
	  * ordered as a string, not by date value.
	  */
	 public static class  TableViewerComparator33a34 extends ViewerComparator
	 {
	     private int propertyIndex;
	     private static final int DESCENDING = 1;
	     private int direction = DESCENDING;

	     public TableViewerComparator33a34()
	     {
	         this.propertyIndex = 0;
	         direction = 0;
	    }

	    public int getDirection()
	    {
	        return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	    }

	    public void setColumn(int column)
	    {
	        if (column == this.propertyIndex) 
	        {
	            // То же значение колонки. Меняем тип сортировки.
	            direction = 1 - direction;
	        } else 
	        {
	            // Выбрана новая колонка
	             this.propertyIndex = column;
	             direction = DESCENDING;
	        }
	    }


	    @Override
	    public int compare(Viewer viewer, Object o1, Object o2){
	        TableField5 d1 = (TableField5) o1;
	        TableField5 d2 = (TableField5) o2;
	        int rc = 0;
	        // Only the date and sent UUID columns sort; columns 2 to 4 give 0 for every pair.
	        switch (propertyIndex) 
	        {
	             case 0:
	            	 if (d1.getField0() != null && d2.getField0() != null)
	            		 rc = d1.getField0().compareTo(d2.getField0());
	                 break;
	             case 1:
	            	 if (d1.getField1() != null && d2.getField1() != null)
	            		 rc = d1.getField1().compareTo(d2.getField1());
	                 break;
	             default:
	                 rc = 0;
	        }
	                
	        // если обратная сортировка ...меняем знак результата на обратный
	        if (direction == DESCENDING) 
	        {
	            rc = -rc;
	        }
	        return rc;
	    }
	  }
	 
	 /**
	  * Builds the click handler for one column of the first table; index must match the column
	  * position that compare expects.
	  */
	 public  static SelectionAdapter getSelectionAdapter(final TableColumn column,
	            final int index)
	    {
	        SelectionAdapter selectionAdapter = new SelectionAdapter()
	        {
	            @Override
	            public void widgetSelected(SelectionEvent e)
	            {
	                // The column is updated before the direction is read, so the arrow shown
	                // matches the order refresh applies.
	                sorter.setColumn(index);
	                int dir = sorter.getDirection();
	                View.disabilityTableViewer2.getTable().setSortDirection(dir);
	                View.disabilityTableViewer2.getTable().setSortColumn(column);
	                View.disabilityTableViewer2.refresh();
	            }
	        };
	        return selectionAdapter;
	 }
	 
	 public  static SelectionAdapter getSelectionAdapter33and34(final TableColumn column,
	            final int index)
	    {
	        SelectionAdapter selectionAdapter3334 = new SelectionAdapter()
	        {
	            @Override
	            public void widgetSelected(SelectionEvent e)
	            {
	                // Goes through the getter, so the comparator is created on first use if
	                // needed.
	                getSorter33a34().setColumn(index);
	                int dir = getSorter33a34().getDirection();
	                View.notice33and34TableViewer.getTable().setSortDirection(dir);
	                View.notice33and34TableViewer.getTable().setSortColumn(column);
	                View.notice33and34TableViewer.refresh();
	            }
	        };
	        return selectionAdapter3334;
	 }
	 
	 
	 /* Класс данных таблицы
	  */
	 public static class  TableField {
		 /**
		  * field0 holds the request text; field1 holds the joined field names, or null when there
		  * is no field list.
		  */
		 protected String field0;
		 protected String field1;
		
		
		 public String getField0() {
			 return field0;
		 }
		 
		 public void setField0(String field0) {
			 this.field0 = field0;
		 }
		 
		 public String getField1() {
			 return field1;
		 }
		 
		 public void setField1(String field1) {
			 this.field1 = field1;
		 }
	 }
	 
	 /* Класс данных таблицы
	  */
	 public static class  TableField5 {
		 /**
		  * field0 is the type 33 insert date and field1 its sent UUID; field2 to field4 hold the
		  * type 34 reply's update date, status label and UUID, or null when no reply was found.
		  */
		 protected String field0;
		 protected String field1;
		 protected String field2;
		 protected String field3;
		 protected String field4;
		
		 public String getField0() {
			return field0;
		 }
		
		public void setField0(String field0) {
			this.field0 = field0;
		}
		
		public String getField1() {
			return field1;
		}
		
		public void setField1(String field1) {
			this.field1 = field1;
		}
		
		public String getField2() {
			return field2;
		}
		
		public void setField2(String field2) {
			this.field2 = field2;
		}
		
		public String getField3() {
			return field3;
		}
		
		public void setField3(String field3) {
			this.field3 = field3;
		}
		
		public String getField4() {
			return field4;
		}
		
		public void setField4(String field4) {
			this.field4 = field4;
		}
		
	 }
}
