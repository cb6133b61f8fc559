/*
 * Shows the control errors recorded for one doctor-case document and handles the user's actions on
 * that table. The view and the current row live in static fields, so every Controller instance
 * shares them. setView must run before load() or any listener, because they all reach the table
 * through that field. load() queries rows for the case held in View.currentLnRow and gives the
 * Model list to the viewer. The content and label providers render that list, and ViewFilter and
 * TableViewerComparator decide which rows show and in what order. The listeners handle selection,
 * double click, clearing the log and going back to the doctor-case card.
 */
package ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.eclipse.jface.dialogs.MessageDialog;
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

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcReestrErrorsDocDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcReestrErrorsDoc;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Контроллер журнала ошибок контроля документа реестра
 */
public class Controller {
	
	private static View view = null;
	/**
	 * Last row taken from a single selection or double click. cleanCurrentRow may set it to null,
	 * and getCurrentRow hides that from callers.
	 */
	private static FcReestrErrorsDoc currentRow = new FcReestrErrorsDoc();
	private TableViewerComparator sorter;

	/**
	 * Creates the comparator on the first call. getSelectionAdapter reads the sorter field
	 * directly, so this must have run before the first header click; View does this when it
	 * installs the comparator.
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


	/**
	 * The assignment is static, so the view most recently set by any instance is the one every
	 * listener and load() use.
	 */
	void setView(View row) {
		view = row;
	}
	
	
	/**
	 * Never returns null: when no row is current a fresh empty record is handed out, so callers
	 * can read its fields without a null check.
	 */
	public static FcReestrErrorsDoc getCurrentRow() {
		return currentRow==null?new FcReestrErrorsDoc():currentRow;
	}

	public void setCurrentRow(FcReestrErrorsDoc currentRow) {
		Controller.currentRow = currentRow;
	}
	
	public void cleanCurrentRow() {
		currentRow = null;
	}	

	class FcReestrErrorsDocContentProvider implements IStructuredContentProvider 
	{
    /**
     * Only a List input yields rows; any other input, including null, gives an empty table.
     */
    public Object[] getElements(Object inputElement) 
    {
        if(inputElement instanceof List) {
            List<FcReestrErrorsDoc> models = (List<FcReestrErrorsDoc>)inputElement;
            return models.toArray();
        }
        return new Object[0];
    }
	
		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	class FcReestrErrorsDocLabelProvider extends LabelProvider implements ITableLabelProvider 
	{
		@Override
		public Image getColumnImage(Object element, int columnIndex) 
		{
			// Only column 3, the check result, carries an icon: result 0 is green, 1 red and 2
			// yellow. Any other value, and every other column, shows no image.
			if(!(element instanceof FcReestrErrorsDoc)) return null;
			
			FcReestrErrorsDoc model = (FcReestrErrorsDoc) element;
			
			switch(columnIndex)
			{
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
			if(!(element instanceof FcReestrErrorsDoc)) return "";
			
			FcReestrErrorsDoc model = (FcReestrErrorsDoc) element;
			switch(columnIndex)
			{
			 	case 0:
			 		// The check date is shown as day.month.year hours:minutes:seconds. Any
			 		// exception thrown while formatting is printed and leaves the cell empty.
			 		String date="";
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
				// Uses the same result codes as the icon column: 0 ok, 1 error, 2 not executed,
				// each mapped to its message text.
				case 3:			 		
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
				// A click on the same header flips the order, and a click on a new header starts
				// descending. The header arrow is then set to match and the viewer re-sorted.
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
				// A selection of several rows leaves the current row unchanged. A null error code
				// does not equal "", so such a row can still become current.
				if (selection.size()==1)
				{
					// Rows without an error code are not selectable
					if ("".equals(((FcReestrErrorsDoc)selection.getFirstElement()).getErrCode()))
					{
						return;
					}
					setCurrentRow((FcReestrErrorsDoc)selection.getFirstElement());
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
					// Same empty-code guard as for single selection, so a double click on a row
					// with an empty code does nothing at all.
					if ("".equals(((FcReestrErrorsDoc)selection.getFirstElement()).getErrCode()))
					{
						return;
					}
					setCurrentRow((FcReestrErrorsDoc)selection.getFirstElement());
			    	// The error card of fcreestrerrors takes sick-leave errors only, so the full
			    	// message of a document error is shown in a message box.
			    	MessageDialog.openInformation(new Shell(), MessageBundle.errortexttitle,
			    			currentRow.getErrMessage() == null ? "" : currentRow.getErrMessage());
				}
			}
		};		
	}
	
	/**
	 * With the errors-only checkbox ticked, only rows with result 1 pass; a row with result 0 is
	 * rejected, and a row with result 2 falls through to the final false. With it unticked, every
	 * row passes. The filter reads view.isError, so the view must be built first.
	 */
	class ViewFilter extends ViewerFilter
	{
	    public boolean select(Viewer viewer, Object parentElement, Object element)
		{
	    	FcReestrErrorsDoc row = (FcReestrErrorsDoc)element;
		    				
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
	 * With a case set, the DAO is queried by that case's id. Only once the table exists does the
	 * Model list become the viewer input and get redrawn. During postConstruct the viewer is still
	 * null here, so View sets the input itself.
	 */
	public static void load()
	{
		FcReestrErrorsDocDAO dao = new FcReestrErrorsDocDAO();
		// Needs view set; postConstruct calls setView before load() for this reason. With no
		// View.currentLnRow there is nothing to select, so the list is left empty.
		if (View.currentLnRow==null)
		{
			Model.setFcReestrErrorsDoc(new ArrayList<FcReestrErrorsDoc>());
			return;
		}
		dao.selectById(View.currentLnRow.getId());
		if (view.viewer!=null)
		{
			view.viewer.setInput(Model.getFcReestrErrorsDoc());
			view.viewer.refresh(); 
		}
	}
	
	   public Listener cleanToolItemListener()
	    {
	        return new Listener()
	        {
	    		public void handleEvent(Event event) 
	    		{
	    			// An empty log skips the prompt entirely.
	    			if (Model.getFcReestrErrorsDoc().size()>0)
	    			{
			    		Shell shell = new Shell();
		                MessageBox alertMessageBox = null;
		                alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
		                alertMessageBox.setText(MessageBundle.messagelabel);
		                alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);    				
	    		
		                int buttonId = alertMessageBox.open();            
		                // Only Yes acts: null is passed to the DAO delete, then load() rereads the
		                // rows for the current case so the table shows what remains. No, or
		                // closing the box, changes nothing.
		                switch (buttonId) 
		                {
		                	//Если нажата кнопка "Да" 
		                	case (SWT.YES):
		                	{	
		                		FcReestrErrorsDocDAO dao = new FcReestrErrorsDocDAO();		                		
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
	    			if (View.currentLnRow==null)
	    			{
	    				return;
	    			}		    			
	    			// This local shadows the static currentRow field, so the card receives the
	    			// doctor case, not the selected error row.
	    			FcDoctorCase currentRow = View.currentLnRow;
	    			// Integer.valueOf(99).equals copes with a null type code. Code 99 opens the
	    			// ben_99 card, and any other value, null included, opens the ben_88 card.
	    			boolean ben99 = Integer.valueOf(99).equals(currentRow.getDocTypeCode());
	    			String doctorCaseCard = ben99
	    					? ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.class.getName()
	    					: ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.class.getName();
	    			// Switches to the doctor-case card part first, so the card controller calls
	    			// that follow act on the part that is shown.
	    			E4LifeCycle.changeParts(E4LifeCycle.getPartService(), doctorCaseCard);
	    			// Both branches make the same four calls, in the same order, on the chosen
	    			// card's controller: hand over the case, enable all fields, focus the surname,
	    			// then bind the values.
	    			if (ben99) {
	    				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.setCurrentRow(currentRow);
	    				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.setAllFieldsEnabled();
	    				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.setFocusSurname();
	    				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.bindValues();
	    			} else {
	    				ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setCurrentRow(currentRow);
	    				ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setAllFieldsEnabled();
	    				ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.setFocusSurname();
	    				ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.bindValues();
	    			}
	    		}
    		};
	    }				
	   
	
	public class TableViewerComparator extends ViewerComparator {
	  
	  private int propertyIndex;
	  private static final int DESCENDING  = 1;
	  private int direction = DESCENDING;
	
	  public TableViewerComparator() {
	    this.propertyIndex = 0;
	    direction = DESCENDING;
	  }
	
	  /**
	   * Maps the stored direction to the SWT header arrow: DOWN while descending, UP otherwise.
	   */
	  public int getDirection() {
	    return direction == DESCENDING ? SWT.DOWN : SWT.UP;
	  }
	
	  /**
	   * direction holds only 1 (descending) or 0 (ascending), so 1 - direction toggles it. From
	   * the starting state, column 0 descending, a click on column 0 gives ascending; a click on
	   * column 2 then gives column 2 descending, and a second click on it gives ascending.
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
	
	  /**
	   * Columns 0 to 3 compare check date, error code, message and result, matching the table's
	   * column order. For descending the sign is flipped: result 2 against 0 compares positive, is
	   * negated, and the row with 2 sorts first.
	   */
	  public int compare(Viewer viewer, Object e1, Object e2) {
	    FcReestrErrorsDoc err1 = (FcReestrErrorsDoc) e1;
	    FcReestrErrorsDoc err2 = (FcReestrErrorsDoc) e2;
	    int rc = 0;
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
	    // If descending order, flip the direction
	    if (direction == DESCENDING) {
	      rc = -rc;
	    }
	    return rc;
	  }
	}  
}
