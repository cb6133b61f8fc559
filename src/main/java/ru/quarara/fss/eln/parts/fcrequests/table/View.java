/*
 * Builds the logged-requests part: a toolbar with exit and clear-log items, an eight-column
 * sortable table and a pagination panel, laid out in a six-column grid. It creates its Controller,
 * registers itself with it, and wires the controller's providers, listeners and comparator to the
 * table. Data flows through update, which asks the controller to load rows for the shared filter
 * and then refreshes the pagination and the table. The filter starts sorted by request date,
 * descending.
 */
package ru.quarara.fss.eln.parts.fcrequests.table;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Main table for displaying 'requests' content
 * @category GUI
 *
 */
public class View implements ITableViewer{
	
	private Controller controller = null;
    TableViewer viewer;
	/**
	 * Shared with the controller's load and with the pagination viewer through getFilterInfo. load
	 * writes the total row count into it.
	 */
	private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
	private PaginationViewer paginationViewer;

	@Inject
	public View(){
		// Query order defaults to newest request first. Header clicks only re-sort the rows
		// already loaded, on the client side.
		filterInfo.setSorts(new ArrayList<SortInfo>());
		filterInfo.getSorts().add(new SortInfo("requestDate", SortDirection.DESC));
	}
	
	public Controller getController() {
		return controller;
	}
	
	@PostConstruct
	public void postConstruct(Composite parent) {
		//контроллер для обработки событий
		controller = new Controller();
		// Must come before any wiring below, because the clear-log listener and every other
		// controller listener reach this view through the controller's static field.
		controller.setView(this);
		
		GridLayout glParent = new GridLayout(6, false);
		glParent.verticalSpacing = 2;  
		parent.setLayout(glParent);

	    final ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
	    // The toolbar spans all six grid columns, so it takes the first row on its own.
	    toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1)); 
	    
		//Exit ToolItem
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		new ToolItem(toolBar, SWT.SEPARATOR);

		// очистить журнал с подтверждением
		ToolItem cleanToolItem = new ToolItem(toolBar, SWT.NONE);
		cleanToolItem.setToolTipText(MessageBundle.View_cleanToolItem_toolTipText_1);
		cleanToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/broom.png"));
		cleanToolItem.setText(MessageBundle.cleanlogtoolitemlabel);
		cleanToolItem.addListener(SWT.Selection, controller.cleanToolItemListener());	
	
		viewer = new TableViewer(parent, SWT.BORDER | SWT.MULTI |SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
	    final Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);	
		// The table takes four of the six grid columns and grabs spare space in both directions.
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		

		final String[] COLUMN_LABELS = new String[] { 
				MessageBundle.requestdatelabel, 
				MessageBundle.requestcodelabel, 
				MessageBundle.typelabel, 
				MessageBundle.operationlabel,
				MessageBundle.statuslabel,
				MessageBundle.lncodelabel, 
				MessageBundle.snilslabel,
			    MessageBundle.commentlabel
		};
		final Integer[] COLUMN_WIDTHS = new Integer[] { 
			150, 
			250, 
			100,
			200,
			100,
			100,
			100,
			200, 
		}; 

		// Labels and widths are read by the same index, so both arrays must keep eight entries in
		// the controller's column order. Each header gets a sort adapter bound to its own index.
		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
            tableColumn.setMoveable(true);
            tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
            if (i == 0) {
				viewer.getTable().setSortDirection(SWT.DOWN);
				viewer.getTable().setSortColumn(tableColumn);	
				// The comparator already starts on column 0, so this call takes its toggle branch
				// and changes direction from 1 to 0.
				controller.getSorter().setColumn(0);
            }
		}		

		viewer.setContentProvider(controller.new FcRequestsContentProvider());
		viewer.setLabelProvider(controller.new FcRequestsLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(controller.getSorter());
		
	    // These two empty labels fill the two grid cells left beside the table, so the page panel
	    // starts on a new row.
	    new Label(parent, SWT.NONE);
	    new Label(parent, SWT.NONE);
			
		table.setFocus();
		
		final Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 6, 1));
		
		// Must exist before the update call below, which refreshes it.
		paginationViewer  = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_FC_REQUEST);
		this.update();
	}
	
	@Override
	public void update() {
		// Each reload replaces the table input. The row count and pagination controls are then
		// refreshed from the total that load stored, and the table scrolls back to its first row.
		viewer.setInput(controller.load(filterInfo));
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		viewer.getTable().setTopIndex(0);
		viewer.refresh();
	}

	@Override
	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}
}
