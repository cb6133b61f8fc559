/*
 * Supplies the behaviour behind a table of FcReestrErrors rows: content, labels, filtering and
 * sorting for its TableViewer, plus listeners for selection, double-click, column headers and
 * toolbar items. The view and the selected row are static fields, so the static load method and
 * the listeners built by any instance act on the same part. setView must therefore run before load
 * or any listener touches the table. load runs a FcReestrErrorsDAO lookup keyed by the current LN
 * row's id and feeds Model.getFcReestrErrors into the viewer. The double-click and clean actions
 * call load again to refresh the table.
 */
package ru.quarara.fss.eln.parts.fcreestrerrors.table;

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
import ru.quarara.fss.common.db.control.FcReestrErrorsDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcReestrErrors;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class Controller {
	
	/**
	 * Static so the static load method can reach the part; each setView replaces it for every
	 * Controller.
	 */
	private static View view = null;
	private static FcReestrErrors currentRow = new FcReestrErrors();
	private TableViewerComparator sorter;

	/**
	 * Created lazily on first call. The header listeners read the sorter field directly, so this
	 * must run before a header is clicked, as the view does when it sets the comparator.
	 */
	TableViewerComparator getSorter() {
		if (sorter==null) {
			sorter = new TableViewerComparator();
		}
		return this.sorter;
	}


	View getView() {
		return view;
	}


	void setView(View row) {
		view = row;
	}
	
	
	/**
	 * Static and null-safe: after cleanCurrentRow it returns a fresh empty row that is not stored.
	 */
	public static FcReestrErrors getCurrentRow() {
		return currentRow==null?new FcReestrErrors():currentRow;
	}

	public void setCurrentRow(FcReestrErrors currentRow) {
		Controller.currentRow = currentRow;
	}
	
	public void cleanCurrentRow() {
		currentRow = null;
	}	

	class FcReestrErrorsContentProvider implements IStructuredContentProvider 
	{
    public Object[] getElements(Object inputElement) 
    {
        // Only a List input produces rows; any other input, including null, yields an empty table.
        if(inputElement instanceof List) {
            List<FcReestrErrors> models = (List<FcReestrErrors>)inputElement;
            return models.toArray();
        }
        return new Object[0];
    }
	
		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	class FcReestrErrorsLabelProvider extends LabelProvider implements ITableLabelProvider 
	{
		@Override
		public Image getColumnImage(Object element, int columnIndex) 
		{
			if(!(element instanceof FcReestrErrors)) return null;
			
			FcReestrErrors model = (FcReestrErrors) element;
			
			switch(columnIndex)
			{
			 	// Results 0, 1 and 2 map to green, red and yellow bullets; any other value shows
			 	// no image.
			 	case 3:
			 		if (model.getResult()==0) return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_green.png");
			 		else if (model.getResult()==1) return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_red.png");
			 		else if (model.getResult()==2) return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_yellow.png");
			 		else return null;
				default:
					return null;
			}
		}
		
		@Override
		public String getColumnText(Object element, int columnIndex) 
		{
			if(!(element instanceof FcReestrErrors)) return "";
			
			FcReestrErrors model = (FcReestrErrors) element;
			switch(columnIndex)
			{
			 	case 0:
			 		String date="";
			 		// A new formatter is made per cell. Any exception while formatting, such as a
			 		// null check date, leaves the cell blank instead of failing the row.
			 		DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			 		try {
						date=format.format(model.getCheckDate());
					} catch (Exception e) {
						e.printStackTrace();
					}
				 	return date;
				case 1:
				 	return model.getErrCode();
				case 2:
				 	return model.getErrMessage();
				case 3:			 		
			 		// Same result codes as the image column: 0 is ok, 1 is error, 2 is not
			 		// executed.
			 		if (model.getResult()==0) return MessageBundle.checkstatusok;
			 		else if (model.getResult()==1) return MessageBundle.checkstatuserror;
			 		else if (model.getResult()==2) return MessageBundle.checkstatusnotexecuted;
			 		else return null;			 		
				default:
					return "";	
			}
		}
	}

	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) 
	{
		SelectionAdapter selectionAdapter = new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				// setColumn updates the sorter before its direction is read, so the header arrow
				// matches the order refresh applies. For example, clicking the first column at
				// startup flips it from descending to ascending and shows SWT.UP.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
				view.viewer.getTable().setSortDirection(dir);
				view.viewer.getTable().setSortColumn(column);
				view.viewer.refresh();
			}
		};
		return selectionAdapter;
	}
	
	ISelectionChangedListener getListener()
	{
		
		return new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event) 
			{
				IStructuredSelection selection =  (IStructuredSelection) event.getSelection();              
				// Only a single selection updates the current row; a multi-selection leaves it
				// unchanged.
				if (selection.size()==1)
				{
					// Rows without an error code are not selectable
					if ("".equals(((FcReestrErrors)selection.getFirstElement()).getErrCode()))
					{
						return;
					}
					setCurrentRow((FcReestrErrors)selection.getFirstElement());
				}
			}
		};		
	}
	
	IDoubleClickListener getDoubleClickListener()
	{
		
		return new IDoubleClickListener()
		{
			public void doubleClick(DoubleClickEvent event)
			{
				IStructuredSelection selection =  (IStructuredSelection) event.getSelection();              
				if (selection.size()==1)
				{
					if ("".equals(((FcReestrErrors)selection.getFirstElement()).getErrCode()))
					{
						return;
					}
					// The clicked row becomes the current row and goes to a new card dialog.
					// setCurrentRow comes before create because the dialog binds to the row while
					// building its contents.
					setCurrentRow((FcReestrErrors)selection.getFirstElement());
			    	if (currentRow != null) {
			    		Shell shell = new Shell();
		    			ru.quarara.fss.eln.parts.fcreestrerrors.card.View dialog = new ru.quarara.fss.eln.parts.fcreestrerrors.card.View(shell);
			    		dialog.setCurrentRow(currentRow);
			    		dialog.create();
				        // The table is reloaded only when the dialog closes with OK.
				        if( dialog.open() == Window.OK) 
				        {
				        	load();
			    		}
			    	}					
				}
			}
		};		
	}
	
	class ViewFilter extends ViewerFilter
	{
	    public boolean select(Viewer viewer, Object parentElement, Object element)
		{
	    	FcReestrErrors row = (FcReestrErrors)element;
		    				
			// With the checkbox ticked, only rows with result 1 pass. Result 0 is rejected here,
			// and any other result, e.g. 2, falls through to the final false. With it unticked
			// every row passes.
			if (row.getResult()==1 && view.isError.getSelection())
	    	{
		    	return true;
	    	}
	    	
			else if (row.getResult()==0 && view.isError.getSelection())
	    	{
		    	return false;
	    	}
			
	    	else if (!view.isError.getSelection())
	    	{
	    		return true;
	    	}	    	
		    	
	    	return false;
		}		
	}
		
	/**
	 * Runs the DAO lookup for the current LN row's id, then gives the viewer the list from
	 * Model.getFcReestrErrors. The viewer step is skipped while the part has not yet built its
	 * table.
	 */
	public static void load()
	{
		FcReestrErrorsDAO dao = new FcReestrErrorsDAO();
		dao.selectById(View.currentLnRow.getId());
		if (view.viewer!=null)
		{
			view.viewer.setInput(Model.getFcReestrErrors());
			view.viewer.refresh(); 
		}
	}
	
	   public Listener cleanToolItemListener()
	    {
	        return new Listener()
	        {
	    		public void handleEvent(Event event) 
	    		{
	    			// Confirmation is asked only when the list has rows; on an empty list the
	    			// click does nothing.
	    			if (Model.getFcReestrErrors().size()>0)
	    			{
			    		Shell shell = new Shell();
		                MessageBox alertMessageBox = null;
		                alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		                alertMessageBox.setText(MessageBundle.messagelabel);
		                alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);    				
	    		
		                int buttonId = alertMessageBox.open();            
		                // Only the Yes answer deletes through the DAO and reloads; No closes the
		                // box with no change.
		                switch (buttonId) 
		                {
		                	//Если нажата кнопка "Да" 
		                	case (SWT.YES):
		                	{	
		                		FcReestrErrorsDAO dao = new FcReestrErrorsDAO();		                		
		                		dao.delete(null);
		                		load();
		                	}
		                }
	    			}
	    		}
    		};
	    }	   
	   
	   
	   public Listener backToolItemListener()
	    {
	        return new Listener()
	        {
	    		public void handleEvent(Event event) 
	    		{
	    			// With no LN row set there is nothing to return to, so the click is ignored.
	    			if (View.currentLnRow==null)
	    			{
	    				return;
	    			}		    			
	    			String fcelndatahistoryCard = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName();
	    	    	FcElnDataHistory currentRow = View.currentLnRow;
		    		if (currentRow!=null)
		    		{
		    			// The part is switched to the fcelndatahistory card first. Then the card
		    			// controller receives the row, enables its fields, focuses the code field
		    			// and binds values, and the menu is refreshed for the opened card.
		    			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcelndatahistoryCard );
						ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setCurrentRow(currentRow);
						ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setAllFieldsEnabled();
						ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setFocusLNCode();
						ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.bindValues();
						MenuManager.refresh(fcelndatahistoryCard + "_Open", E4LifeCycle.getEventBroker());		    				    			
		    		}
		    		else
		    		{
		    			Logger.showError(MessageBundle.errornocurrentln);
		    		}
	    		}
    		};
	    }				
	   
	
	/**
	 * Sorts by the column index last passed to setColumn. direction is 1 for descending and 0 for
	 * ascending, starting at column 0 descending to match the arrow the view puts on its first
	 * column.
	 */
	public class TableViewerComparator extends ViewerComparator {
	  
	  private int propertyIndex;
	  private static final int DESCENDING  = 1;
	  private int direction = DESCENDING;
	
	  public TableViewerComparator() {
	    this.propertyIndex = 0;
	    direction = DESCENDING;
	  }
	
	  public int getDirection() {
	    return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	  }
	
	  /**
	   * Clicking the same column toggles with 1 - direction, so 1 becomes 0 and 0 becomes 1; a new
	   * column restarts descending.
	   */
	  public void setColumn(int column) {
	    if (column == this.propertyIndex) {
	      // Same column as last sort; toggle the direction
	      direction = 1 - direction;
	    } else {
	      // New column; start with a descending sort
	      this.propertyIndex = column;
	      direction = DESCENDING;
	    }
	  }
	
	  public int compare(Viewer viewer, Object e1, Object e2) {
	    FcReestrErrors err1 = (FcReestrErrors) e1;
	    FcReestrErrors err2 = (FcReestrErrors) e2;
	    int rc = 0;
	    switch (propertyIndex) {
	    case 0:        	
	      // Columns 0 to 3 compare check date, error code, message and result in natural order;
	      // any other index leaves rows unordered.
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
	    // If descending order, flip the direction
	    if (direction == DESCENDING) {
	      // Negating rc reverses the natural order, e.g. an earlier date that compared as -1 sorts
	      // after a later one.
	      rc = -rc;
	    }
	    return rc;
	  }
	}  
}
