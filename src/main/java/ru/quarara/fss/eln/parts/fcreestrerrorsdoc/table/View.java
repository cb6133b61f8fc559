/*
 * Builds the part that lists the check errors of one doctor-case document: a toolbar with home,
 * back-to-case and clear-log items, an errors-only checkbox and a four-column table, all wired to
 * a Controller. postConstruct registers itself as the controller's view and calls load() before
 * any widget exists. It then creates the widgets and hands the viewer the Model list, providers,
 * filter and comparator. The shown case is static and comes from setCurrentLn, so it has to be set
 * before the part is built for any rows to load.
 */
package ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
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
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Журнал ошибок контроля документа реестра (FcDoctorCase): the doctor-case counterpart of the
 * sick-leave check errors in fcreestrerrors.
 */
public class View 
{
	private Controller controller = null;
	public static String ID = View.class.getName();	
	/**
	 * Doctor case whose errors are listed; Controller.load and the back button both read it. Null
	 * means no case, giving an empty list and a disabled back button.
	 */
	static FcDoctorCase currentLnRow;
	TableViewer viewer;
	private String location=View.class.getName();
	Button isError;
	/**
	 * Static, so every instance shares the most recently created back item.
	 */
	private static ToolItem backToolItem;
	
    @Inject
    public View() {
      }
    
    public Controller getController() {
        return controller;
    }    
    
    @PostConstruct
    public void postConstruct(Composite parent)
    {
    	this.controller = new Controller();
    	controller.setView(this);

		Controller.load();
    	
		// Two grid columns: the toolbar and the checkbox share the first row, the table spans both
		// columns below, and the empty labels fill the remaining cells.
		GridLayout glParent=new GridLayout(2,false);
		glParent.verticalSpacing=2;
		parent.setLayout(glParent);
		
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
	
	    ToolItem exitToolItem = new ToolItem (toolBar, SWT.NONE);
	    exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
	    exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
	    exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
	    
	    new ToolItem(toolBar, SWT.SEPARATOR);
		
		backToolItem = new ToolItem (toolBar, SWT.NONE);
		backToolItem.setToolTipText(MessageBundle.backtolnlabel);
		backToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/page_go.png"));
		backToolItem.setText(MessageBundle.backtolnlabel);
		backToolItem.addListener(SWT.Selection, controller.backToolItemListener());		
	    
	    ToolItem cleanToolItem = new ToolItem (toolBar, SWT.NONE);
	    cleanToolItem.setToolTipText(MessageBundle.View_cleanToolItem_toolTipText);
	    cleanToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/broom.png"));
	    cleanToolItem.setText(MessageBundle.cleanlogtoolitemlabel);
	    cleanToolItem.addListener(SWT.Selection, controller.cleanToolItemListener());
	    
	    isError = new Button(parent, SWT.CHECK);
	    isError.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/filter.png"));
	    isError.setText(MessageBundle.showerrorsonly);
	    isError.addListener(SWT.Selection, new Listener()
	    {
	    	public void handleEvent(Event e) 
	    	{
	    		viewer.refresh();
	    	}
		});	 
	    
		viewer = new TableViewer(parent,
								SWT.BORDER |
								SWT.H_SCROLL |
								SWT.V_SCROLL |
								SWT.MULTI |
								SWT.FULL_SELECTION);
	
		
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		Logger.log(location, MessageBundle.logarraysize + Model.getFcReestrErrorsDoc().size());
		
		String[] COLUMN_LABELS = {MessageBundle.timegettinglabel, MessageBundle.errcodelabel, 
								  MessageBundle.errmesslabel, MessageBundle.checkresultlabel};
		// Widths line up by index with the labels and with the column numbers used by the label
		// provider and the comparator: 0 date, 1 code, 2 message, 3 result.
		Integer[] COLUMN_WIDTHS = new Integer[] {130, 100, 500, 100};

		for (int i = 0; i < COLUMN_LABELS.length; i++)
		{
			final TableColumn tableColumn = new TableColumn(table,SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			// Puts a down arrow on the first column, matching the comparator's starting state of
			// column 0 descending.
			if(i==0)
			{
				viewer.getTable().setSortDirection(SWT.DOWN);
				viewer.getTable().setSortColumn(tableColumn);
			}
		}
		
		viewer.setContentProvider(controller.new FcReestrErrorsDocContentProvider());
		viewer.setInput(Model.getFcReestrErrorsDoc());
		viewer.setLabelProvider(controller.new FcReestrErrorsDocLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		ViewerFilter[] viewFilter = {controller.new ViewFilter()};
		viewer.setFilters(viewFilter);
		viewer.setComparator(controller.getSorter());
		new Label (parent, SWT.NONE);
		
		table.setFocus();
		
		// The back item is usable only when a case is set; its listener would return early anyway.
		if (currentLnRow==null)
		{
			backToolItem.setEnabled(false);
		}
		else
		{
			backToolItem.setEnabled(true);
		}
		
		// Setting the selection in code does not fire the Selection event, so the checkbox
		// listener does not run. The refresh below is what applies the errors-only filter to the
		// first display.
		isError.setSelection(true);
		new Label (parent, SWT.NONE);
		viewer.refresh();
    }
    
    public static void setCurrentLn(FcDoctorCase currentLnRow)
    {
    	View.currentLnRow = currentLnRow;
    }    
}
