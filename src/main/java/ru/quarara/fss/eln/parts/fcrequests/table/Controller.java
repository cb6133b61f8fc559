/*
 * Holds the event logic behind the logged-requests table. It supplies the table's content and
 * label providers, a client-side comparator driven by header clicks, and selection and
 * double-click listeners that track the current row and open its detail card. It also loads data
 * through FcRequestsDAO and provides the confirm-and-delete handler for the clear tool item. The
 * table view and the current row live in static fields, so every Controller instance shares them,
 * and setView must run before any listener fires because each listener reaches the table through
 * it. Column indexes 0 to 7 follow the order of the column labels built by the table view.
 */
package ru.quarara.fss.eln.parts.fcrequests.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;

/**
 * Events handling logic for the main Table
 * @category GUI
 *
 */
public class Controller {
    private static View view;
    /**
     * Changed only by single selections whose row has a non-null request id. getCurrentRow swaps
     * in an empty row once this has been cleared to null.
     */
    private static FcRequests currentRow = new FcRequests();
    private TableViewerComparator sorter;
    
    /**
     * Created lazily. The header-click adapter reads the field directly, so this getter must be
     * called once before any header is clicked, as the table view does while it builds column 0.
     */
    TableViewerComparator getSorter() {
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

    public static FcRequests getCurrentRow() {
		return currentRow == null ? new FcRequests() : currentRow;
	}

	public void setCurrentRow(FcRequests currentRow) {
		Controller.currentRow = currentRow;
	}
	
    public void cleanCurrentRow() {
    	Controller.currentRow = null;
    }
    
	class FcRequestsContentProvider implements IStructuredContentProvider {
		@Override
		public Object[] getElements(Object inputElement) {
			// The input is expected to be the list returned by load. Any other input gives an
			// empty table.
			if(inputElement instanceof List<?>){
				List<?> models = (List<?>) inputElement;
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

	class FcRequestsLabelProvider extends LabelProvider implements	ITableLabelProvider {
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			if(!(element instanceof FcRequests)){
				return null;
			}
			FcRequests model = (FcRequests) element;
			switch(columnIndex){
			case 2:
				if (model.getType().equalsIgnoreCase("I")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_arrow_left.png");
				} else if (model.getType().equalsIgnoreCase("O")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_arrow_right.png");
				} else {
					return null;
				}
			case 4:
				if (model.getStatus().equalsIgnoreCase("0")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_red.png");
				} else if (model.getStatus().equalsIgnoreCase("1")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_green.png");
				} else if (model.getStatus().equalsIgnoreCase("2")) {
					return ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/bullet_yellow.png");
				} else {
					return null;
				}
			default:
				return null;
			}
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			if(!(element instanceof FcRequests)) return "";
			
			FcRequests model = (FcRequests) element;
			switch(columnIndex){
			case 0:
				String date = "";
				// Dates render as day.month.year with 24-hour time, and a null date leaves the
				// cell empty.
				final DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
				if (model.getRequestDate() != null) {
					try {
						date = format.format(model.getRequestDate());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return date;
			case 1: 
				return model.getRequestCode();
			case 2:
				// A type or status code that matches none of the branches leaves the cell text
				// null.
				String type = null;
				if (model.getType().equalsIgnoreCase("I")) {
					type = MessageBundle.requesttypeget;
				} else if (model.getType().equalsIgnoreCase("O")) {
					type = MessageBundle.requesttypesend;
				}				
				return type;
			case 3: 
				return model.getMethodName();
			case 4:
				String status = null;
				if (model.getStatus().equalsIgnoreCase("0")) {
					status = MessageBundle.requestresulterror;
				} else if (model.getStatus().equalsIgnoreCase("1")) {
					status = MessageBundle.requestresultsuccess;
				} else if (model.getStatus().equalsIgnoreCase("2")) {
					status = MessageBundle.requestresultwarning;
				}				
				return status;
			case 5: 
				return model.getLnCode();
			case 6: 
				return model.getSnils();
			case 7: 
				return model.getMessage();
			default:
				return "";
			}
		}	
	}
	
	SelectionAdapter getSelectionAdapter(final TableColumn column, final int index) {
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// On a header click the comparator toggles or resets its direction, and that
				// direction is mirrored as the header arrow. refresh then re-sorts only the rows
				// already loaded, without a new query.
				sorter.setColumn(index);
				int dir = sorter.getDirection();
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
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				// Multi-selections and rows without a request id leave the current row unchanged.
				if(selection.size() == 1 && ((FcRequests) selection.getFirstElement()).getRequestId() != null) {
					setCurrentRow((FcRequests) selection.getFirstElement());
				}
			}
		};
	}
	
	IDoubleClickListener getDoubleClickListener() {
		 return new IDoubleClickListener(){
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection)event.getSelection();
				if(selection.size() == 1 && ((FcRequests) selection.getFirstElement()).getRequestId() != null){						
					setCurrentRow((FcRequests) selection.getFirstElement());
					// Opens the detail card on a new shell, giving it the row before create() as
					// the card requires. The table is reloaded only if the card closes with the OK
					// code.
					if (currentRow != null) {
						Shell shell = new Shell();
						ru.quarara.fss.eln.parts.fcrequests.card.View dialog = new ru.quarara.fss.eln.parts.fcrequests.card.View(shell);
						dialog.setCurrentRow(currentRow);
						dialog.create();
						int code = dialog.open();
						if (code == IDialogConstants.OK_ID) {
							view.update();
						}
					}

				}
			}
		};
	}
	
	public List<FcRequests> load(ResultSetFilterInfo filterInfo){
		FcRequestsDAO dao = new FcRequestsDAO();
		// The count runs first and is stored in the filter so the pagination can show the total.
		// select then returns the rows that the same filter describes.
		filterInfo.setTotalCount(dao.count(filterInfo));
	    return dao.select(filterInfo);
	}
	
	public Listener cleanToolItemListener(){
		return new Listener() {
			public void handleEvent(Event event) {
				// The prompt appears only when the last load counted at least one row. On YES the
				// DAO's delete is called with null and the table is reloaded, while NO or closing
				// the box changes nothing.
				if (view.getFilterInfo().getTotalCount() > 0) {
					Shell shell = new Shell();
					MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
					alertMessageBox.setText(MessageBundle.messagelabel);
					alertMessageBox.setMessage(MessageBundle.messageconfirmlogdelete);
					int buttonId = alertMessageBox.open();
					switch (buttonId) {
					case SWT.YES:
						FcRequestsDAO dao = new FcRequestsDAO();
						dao.delete(null);
						view.update();
						break;
					case SWT.NO:
						break;
					}
				}
			}
		};
	}

	public class TableViewerComparator extends ViewerComparator {
		  
		  private int propertyIndex;
		  private static final int DESCENDING = 1;
		  /**
		   * direction holds 1 for descending and 0 for ascending, and 1 - direction flips between
		   * the two. Clicking the same header three times therefore goes from 1 to 0, then back to
		   * 1.
		   */
		  private int direction = DESCENDING;
		 
		  public TableViewerComparator() {
		    this.propertyIndex = 0;
		    direction = DESCENDING;
		  }
		 
		  public int getDirection() {
		    // Maps the internal flag to the SWT arrow constant that the table header shows.
		    return direction == DESCENDING ? SWT.DOWN : SWT.UP;
		  }
		 
		  public void setColumn(int column) {
		    if (column == this.propertyIndex) {
		      // Same column as last sort; toggle the direction
		      direction = 1 - direction;
		    } else {
		      // New column; do a descending sort
		      this.propertyIndex = column;
		      // Switching to a different column always restarts at descending, whatever the
		      // previous column's direction was.
		      direction = DESCENDING;
		    }
		  }
		 
		  @Override
		  public int compare(Viewer viewer, Object o1, Object o2) {
			int rc = 0;  
			FcRequests r1 = (FcRequests) o1;
			FcRequests r2 = (FcRequests) o2;
			    switch (propertyIndex) {
			    case 0: 
			    	// In ascending order null dates sort before any date. After the flip below,
			    	// they sort after every date.
			    	if (r1.getRequestDate() == null && r2.getRequestDate() == null) {
			    		rc = 0;
			    	} else if (r1.getRequestDate() == null) {
			    		rc = - 1;
			    	} else if (r2.getRequestDate() == null) {
			    		rc = 1;
			    	} else {
			    		rc = r1.getRequestDate().compareTo(r2.getRequestDate());
			    	}
			    	break;
			    case 1: 
			    	// The remaining columns compare their strings in case-sensitive natural order.
			    	// Status codes 0, 1 and 2 sort numerically here only because each is a single
			    	// digit.
			    	rc = r1.getRequestCode().compareTo(r2.getRequestCode());
			    	break;
			    case 2: 
			    	rc = r1.getType().compareTo(r2.getType());
			    	break;
			    case 3: 
			    	rc = r1.getMethodName().compareTo(r2.getMethodName());
			    	break;
			    case 4: 
			    	rc = r1.getStatus().compareTo(r2.getStatus());
			    	break;
			    case 5: 
			    	rc = r1.getLnCode().compareTo(r2.getLnCode());
			    	break;
			    case 6: 
			    	rc = r1.getSnils().compareTo(r2.getSnils());
			    	break;
			    case 7: 
			    	rc = r1.getMessage().compareTo(r2.getMessage());
			    	break;
			    default:
			    	rc = 0;
			    }
			    
			    // If descending order, flip the result
			    if (direction == DESCENDING) {
			      // Negation turns ascending order into descending, so a comparison result of -1
			      // becomes 1 when direction is 1.
			      rc = -rc;
			    }
			 
			    return rc;
		  }
	}

}
