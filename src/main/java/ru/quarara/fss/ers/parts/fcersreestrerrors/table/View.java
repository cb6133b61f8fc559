/*
 * Builds an error-register table part: a scrolled panel holding a toolbar, a "show errors only"
 * checkbox and a four-column table viewer, with behaviour supplied by a Controller created here.
 * The controller gets this view, its static data is loaded, and it then supplies the content,
 * label, filter, sorter, selection and double-click handlers. Column widths are read from
 * preferences and written back on every resize. The static current journal row, set by other parts
 * through setCurrentErs before they switch here, decides whether the back button is enabled.
 */
package ru.quarara.fss.ers.parts.fcersreestrerrors.table;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsReestrErrorsDAO;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class View  {
    /**
     * Stays null until postConstruct runs, so getController returns null before then.
     */
    private Controller controller = null;
    public static String ID = View.class.getName();
    /**
     * Static, so one current row is shared by every instance and written from outside through
     * setCurrentErs.
     */
    static JournalJoin currentErsRow; 
    TableViewer viewer;
    private String location = View.class.getName();
    /**
     * Package-private so code in the same package, such as the Controller, can read the checkbox.
     */
    Button isError;
    /**
     * Static; every construction overwrites it with the newest toolbar's item.
     */
    private static ToolItem backToolItem; 

	@Inject
	public View() {

	}
	
	public Controller getController() {
	    return this.controller;
	}

	/**
	 * Called once by the injection framework with the parent composite; the controller is wired
	 * first because the toolbar, columns and viewer all take listeners from it.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
	    this.controller = new Controller();
	    this.controller.setView(this);
	    // Static load runs before any widget is built or the DAO select is issued.
	    Controller.load();
	    
		GridLayout glParent = new GridLayout(2,false);
        
		// Both expand flags are set, so the content fills the viewport; setMinSize at the end
		// decides when the scroll bars appear.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);
        Composite compositeMain = new Composite(scrollComp, SWT.NONE); 							        
        
        	scrollComp.setContent(compositeMain);
        	compositeMain.setLayout(glParent);
        	
        	ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
        	
        	ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
        	exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
    		Image imgHome = ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png");
            exitToolItem.setImage(imgHome);    
            exitToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));
            
            new ToolItem(toolBar, SWT.SEPARATOR);
            
            backToolItem = new ToolItem(toolBar, SWT.NONE);
            backToolItem.setToolTipText(MessageBundle.backtotalonlabel);
    		Image imgBack = ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/page_go.png");
    		backToolItem.setImage(imgBack);
    		backToolItem.setText(MessageBundle.backtotalonlabel);
    		backToolItem.addListener(SWT.Selection, controller.backToolItemListener());

    		
    		// The checkbox is not selected when the part is created (set near the end); toggling
    		// it calls viewer.refresh, which makes JFace reapply the filters and comparator.
    		isError = new Button(compositeMain, SWT.CHECK);
            
            Image imgCardFilter = ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/filter.png");
            isError.setImage(imgCardFilter);    
            isError.setText(MessageBundle.showerrorsonly);
            isError.addListener(SWT.Selection, new Listener() {
                @Override
                public void handleEvent(Event e) {
                    viewer.refresh();
                }
            });
            
            viewer = new TableViewer(compositeMain, SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);			
            
 			Table table = viewer.getTable(); 
 			table.setLinesVisible(true);
 			table.setHeaderVisible(true);
 			GridData gd_table = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);				
 			table.setLayoutData(gd_table);

 			// Logs the list size before daor.select runs, so it shows the count as it stood before
 			// this part's query.
 			Logger.log(location, MessageBundle.logarraysize + Model.getFcErsReestrErrors().size());            		    
			table.addListener(SWT.MouseVerticalWheel, new Listener() {
	    		  @Override
	    		  public void handleEvent(Event event) {
	    		    int wheelCount = event.count;
	    		    // Groups wheel notches by three and rounds toward positive infinity, e.g.
	    		    // count -3 gives -1 and count 5 gives 2. Each remaining step sets the bar
	    		    // increment to 4 when scrolling down or -4 when scrolling up.
	    		    wheelCount = (int)Math.ceil(wheelCount/3.0f);
	    		    while (wheelCount<0) {
	    		    	scrollComp.getVerticalBar().setIncrement(4);
	    		      wheelCount++;
	    		    }
	    		    while (wheelCount>0) {
	    		    	scrollComp.getVerticalBar().setIncrement(-4);
	    		      wheelCount--;
	    		    }
	    		  }
	    		});
			
			final String[] COLUMN_LABELS = new String[]{
				 	MessageBundle.timegettinglabel,
				 	MessageBundle.errcodelabel,   
		            MessageBundle.errmesslabel,
		            MessageBundle.checkresultlabel
		    };
			
			final Integer[] COLUMN_WIDTHS = new Integer[]{
					130,
					100,
					500,
		            100
			};
				
			// Matched by index with COLUMN_LABELS and COLUMN_WIDTHS, so the three arrays must stay
			// the same length and order.
			final Prefs.PropertyEnum[] propertyEnum = new Prefs.PropertyEnum[] {
				Prefs.PropertyEnum.TALON_ERR_COLUMN0,        
				Prefs.PropertyEnum.TALON_ERR_COLUMN1,
				Prefs.PropertyEnum.TALON_ERR_COLUMN2,
				Prefs.PropertyEnum.TALON_ERR_COLUMN3
	        };
			
			for (int i = 0; i< COLUMN_LABELS.length; i++) {
	            final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
	            final int index = i; 
	            tableColumn.setText(COLUMN_LABELS[i]);
	            
	            // Uses the stored width if one exists, otherwise the default, e.g. column 2 with
	            // nothing stored gives "500" and then 500. A stored value that is not an integer
	            // makes parseInt throw and stops the part from being built.
	            tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));
	            tableColumn.setResizable(true);
	            tableColumn.setMoveable(true);
	            // The controller receives the column and its index so clicking a header can choose
	            // the sort key.
	            tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
	            // Only marks column 0 as sorted descending in the header; the row order comes from
	            // the comparator set later.
	            if (i == 0) {
	                viewer.getTable().setSortDirection(SWT.DOWN);
	                viewer.getTable().setSortColumn(tableColumn);
	            }
	            tableColumn.addControlListener(new ControlListener() {
	                @Override
	                public void controlMoved(ControlEvent e) {}
	                @Override
	                public void controlResized(ControlEvent e) {
	                    // Saves the width on every resize event, including the resizes made while
	                    // the columns are being set up.
	                    Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));
	                }
	                
	            });
	        }
			
			FcErsReestrErrorsDAO daor = new FcErsReestrErrorsDAO();
	        
	        // The select is issued before the Model list is given to the viewer as input.
	        daor.select();	        		
			
 			viewer.setContentProvider(controller.new FcErsReestrErrorsContentProvider());				
        	viewer.setInput(Model.getFcErsReestrErrors());				
        	viewer.setLabelProvider(controller.new FcErsReestrErrorsLabelProvider());	
        	viewer.addSelectionChangedListener(controller.getListener());
        	viewer.addDoubleClickListener(controller.getDoubleClickListener());
        	// The filter and comparator are inner Controller objects. Setting them after the input
        	// applies them on the next refresh.
        	ViewerFilter [] viewFilter = {controller.new ViewFilter()};
 			viewer.setFilters(viewFilter);
 				
 			viewer.setComparator(controller.getSorter());

        	
        	new Label(compositeMain, SWT.NONE);									
		
		table.setFocus(); 
		// Enabled only when a caller set a current row before this part was created.
		if (currentErsRow == null) {
            this.backToolItem.setEnabled (false);
        } else {
            this.backToolItem.setEnabled (true);
        }
		
		isError.setSelection(false);
		
	
        
        new Label(compositeMain, SWT.NONE);
        viewer.refresh();
        // Measured after all children exist, so the minimum size covers the whole content.
        scrollComp.setMinSize(compositeMain.computeSize (SWT.DEFAULT,
                SWT.DEFAULT));
	}
	
	public static void setCurrentErs (final JournalJoin currentErsRow) {
	    View.currentErsRow = currentErsRow;
	}
			
}
