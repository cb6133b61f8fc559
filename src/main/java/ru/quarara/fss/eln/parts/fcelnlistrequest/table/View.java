/*
 * Builds an Eclipse E4 part that shows records in a sortable, column-movable table, with two text
 * filters, a toolbar and a pagination panel underneath. All data, filter, paging and sort state
 * lives in the singleton Controller; the view registers itself with it, builds the widgets, and
 * then asks it to load. Filtering writes FilterInfo entries into the controller's
 * ResultSetFilterInfo, resets the offset and reloads. refresh pulls the controller's state back
 * into the widgets: row count, pagination, filter text and sort indicator. Column widths and order
 * are kept in Prefs through COLUMN_CONFIG, so they carry over between sessions.
 */
package ru.quarara.fss.eln.parts.fcelnlistrequest.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

public class View implements ITableViewer {

	/**
	 * One constant per table column, in creation order, so each constant's ordinal is also the
	 * index of its TableColumn. Each holds its header label, a default width and the Prefs keys
	 * for its saved width and position.
	 */
	enum COLUMN_CONFIG {
		lnCode(MessageBundle.lncodelabel, 120, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_WIDTH0, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_POSITION0),
		snils(MessageBundle.snilslabel, 120, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_WIDTH1, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_POSITION1),
		lnDate(MessageBundle.lndatelabel, 120, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_WIDTH2, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_POSITION2),
		lnState(MessageBundle.lnstatelabel, 200, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_WIDTH3, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_POSITION3),
		lpuOgrn(MessageBundle.lpuogrnlabel, 200, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_WIDTH4, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_POSITION4),
		updateDate(MessageBundle.changedtlabel, 200, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_WIDTH5, Prefs.PropertyEnum.FC_ELN_LIST_REQUEST_COLUMN_POSITION5);
		
		
		/**
		 * Maps header label to constant for get(label). If two labels were equal, the later
		 * constant would replace the earlier one in the map.
		 */
		private static final Map<String, COLUMN_CONFIG> COLUMN_CONFIG_MAP;
		
		static {
			Map<String, COLUMN_CONFIG> map = new HashMap<>();
			for (COLUMN_CONFIG column : COLUMN_CONFIG.values()) {
				map.put(column.getLabel(), column);
			}
			COLUMN_CONFIG_MAP = Collections.unmodifiableMap(map);
		}
		
		private final String label;
		private final int defaultWidth;
		private final int defaultPosition;
		private final Prefs.PropertyEnum widthProperty;
		private final Prefs.PropertyEnum positionProperty;

		private COLUMN_CONFIG(String label, int defaultWidth, Prefs.PropertyEnum widthProperty, Prefs.PropertyEnum positionProperty) {
			this.label = label;
			this.defaultWidth = defaultWidth;
			// With no saved position, a column shows at its creation index, so the defaults give
			// the order {0,1,2,3,4,5}.
			this.defaultPosition = this.ordinal();
			this.widthProperty = widthProperty;
			this.positionProperty = positionProperty;
		}

		/**
		 * Returns null for a label that matches no column.
		 */
		public static COLUMN_CONFIG get(String label) {
			return COLUMN_CONFIG_MAP.get(label);
		}

		public String getLabel() {
			return label;
		}

		public void setWidth(int columnWidth) {
			Prefs.setProperty(widthProperty, String.valueOf(columnWidth));
		}

		public int getWidth() {
			// Never returns less than 10, so a saved width of 4 comes back as 10. A saved value
			// that is not a number makes parseInt throw NumberFormatException.
			return Math.max(10, Integer.parseInt(Prefs.getProperty(widthProperty, String.valueOf(defaultWidth))));
		}

		public void setPosition(int columnPosition) {
			Prefs.setProperty(positionProperty, String.valueOf(columnPosition));
		}

		public int getPosition() {
			// Not range-checked here. Together, the six saved positions must form a permutation of
			// 0 to 5, or Table.setColumnOrder rejects the array.
			return Integer.parseInt(Prefs.getProperty(positionProperty, String.valueOf(defaultPosition)));
		}
	}
	/**
	 * Shared singleton that owns the data, filters, paging and sort state. Any View instance talks
	 * to the same controller.
	 */
	private Controller controller = Controller.getInstance();
	@Inject
	private static EPartService partService;
	TableViewer viewer;

	private Button applyFilterButton;

	private Text snilsSearch;
	private Text lnCode;
	private PaginationViewer paginationViewer;
	
	@Inject
	public View() {
	}
	public Controller getController(){
		return controller;
	}
	
	@PostConstruct
	public void postConstruct(Composite parent) {
		// Registered before any widget is built, so the controller has its view before load and
		// the listeners below run.
		controller.setView(this);
		// Hands the injected part service to E4LifeCycle for use elsewhere.
		E4LifeCycle.setPartService(partService);
		GridLayout glParent = new GridLayout(3, false);
		glParent.verticalSpacing = 2;
		parent.setLayout(glParent);
		
		Composite filter = new Composite(parent, SWT.NONE);
		GridData gd_filter = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		filter.setLayoutData(gd_filter);
		filter.setLayout(new GridLayout(5, false));
		
		Label lnCodeLabel = new Label(filter, SWT.NONE);
		lnCodeLabel.setText(MessageBundle.lncodelabel);
		
		lnCode = new Text(filter, SWT.BORDER | SWT.SEARCH);
		GridData gd_lnCode = new GridData(GridData.FILL_HORIZONTAL);
		gd_lnCode.widthHint = 140;
		lnCode.setLayoutData(gd_lnCode);
		lnCode.addTraverseListener(getFilterListener());
		
		Label snilsSearchLabel = new Label(filter, SWT.NONE);
		snilsSearchLabel.setText(MessageBundle.snilslabel);
		
		snilsSearch = new Text(filter, SWT.BORDER | SWT.SEARCH);
		GridData gd_lnAudState = new GridData(GridData.FILL_HORIZONTAL);
		gd_lnAudState.widthHint = 140;
		snilsSearch.setLayoutData(gd_lnAudState);
		snilsSearch.addTraverseListener(getFilterListener());
		
		applyFilterButton = new Button(filter, SWT.NONE);
		applyFilterButton.setText(MessageBundle.applaybutton);
		
	    ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
	    toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 3, 1));

	    ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
	    exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
	    exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
	    "icons/fat-cow-16/home.png"));
	    // The PartToolbar listeners are given View.class, which ties each action to this part
	    // type.
	    exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

	    new ToolItem (toolBar, SWT.SEPARATOR);
	    
	    ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
	    editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
	    "icons/fat-cow-16/pencil.png"));
	    editToolItem.setText(MessageBundle.earlyBirthFlagLabel);
		    editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		    ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		    refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
		    "icons/fat-cow-16/arrow_refresh.png"));
		    refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		    refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));
		    
		    ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		    deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
		    "icons/fat-cow-16/delete.png"));
		    deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		    deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));
		    
		    ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		    exportToolItem.setToolTipText(MessageBundle.View_exportToolItem_toolTipText_reflnnumbers);
		    exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
		    "icons/fat-cow-16/excel_exports.png"));
		    exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		    exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));
		    
		    new ToolItem (toolBar, SWT.SEPARATOR);
		    
		    ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
		    getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
		    "icons/fat-cow-16/three_tags.png"));
		    getToolItem.setText(MessageBundle.getlnsnilstoolitemlabel);
		    // These three items use listeners supplied by the controller itself rather than the
		    // shared PartToolbar ones.
		    getToolItem.addListener(SWT.Selection, controller.getToolItemListener());
		    
		    ToolItem getByDateToolItem = new ToolItem(toolBar, SWT.NONE);
		    getByDateToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
		    "icons/fat-cow-16/three_tags.png"));
		    getByDateToolItem.setText(MessageBundle.getlndatetoolitemlabel);
		    getByDateToolItem.addListener(SWT.Selection, controller.getByDateToolItemListener());
		    
		    ToolItem getLnToolItem = new ToolItem(toolBar, SWT.NONE);
		    getLnToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", 
		    "icons/fat-cow-16/from_web.png"));
		    getLnToolItem.setText(MessageBundle.getrschildpackmessage);
		    getLnToolItem.addListener(SWT.Selection, controller.getLnToolItemListener());
		    
		    //-------------
		    //table viewer
		    //-------------
		    viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		    // The table spans all three columns of the parent grid and takes the spare height.
		    Table table = viewer.getTable();
		    table.setLinesVisible(true);
		    table.setHeaderVisible(true);
		    table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		    
		    //set column header
		    int[] columnOrder = new int[COLUMN_CONFIG.values().length];
		    for (COLUMN_CONFIG column : COLUMN_CONFIG.values()) {
		    	TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
		        tableColumn.setText(column.getLabel());
		        tableColumn.setWidth(column.getWidth());
		        tableColumn.setResizable(true);
		        tableColumn.setMoveable(true);
		        // The column's ordinal is passed as its index, so sorting relies on creation order
		        // matching enum order.
		        tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, column.ordinal()));
		        // The shared control listener responds to column resize and move events.
		        tableColumn.addControlListener(controller.columnControlListener());
		        // Slot ordinal gets the saved position. With all positions at their defaults, each
		        // slot i holds i and the order is unchanged.
		        columnOrder[column.ordinal()] = column.getPosition();
		    }
		    table.setColumnOrder(columnOrder);
		    
		    // The providers are inner classes of the controller instance, so they read its current
		    // data directly.
		    viewer.setContentProvider(controller.new RefLnNumbersContentProvider());
		    viewer.setLabelProvider(controller.new RefLnNumbersLabelProvider());
		    viewer.addSelectionChangedListener(controller.getListener());
		    viewer.addDoubleClickListener(controller.getDoubleClickListener());
		    viewer.setComparator(controller.getSorter());
		    
		    
		    		    
		    //set table focus
		    table.setFocus();
		    // The button and the Enter key in either text field both call applayFilter.
		    applyFilterButton.addListener(SWT.Selection, new Listener() {
				
				@Override
				public void handleEvent(Event event) {
					
					applayFilter();
						
					
				}
			});
		    /* create table navigation toolbar */		    
		    Composite pagePanel = new Composite(parent, SWT.NONE);
		    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		    // The pagination panel receives this view as its ITableViewer, and its page size comes
		    // from the ROWS_LIMIT_REF_LN_NUMBERS preference.
		    paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_REF_LN_NUMBERS);
		    /*load entities in controller*/
		    controller.load();
	}
	/**
	 * Rebuilds the filter list from scratch on each call, so clearing a field drops its filter.
	 * The SNILS text is added whenever it is non-empty, so "  " becomes a filter. The LN code is
	 * skipped when blank after trimming, but when it is used it is stored untrimmed.
	 */
	private void applayFilter() {
		
		List<FilterInfo> filterList = new ArrayList<FilterInfo>();		
		if (snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("snils", snilsSearch.getText()));
		}
		if (lnCode.getText() != null && !lnCode.getText().trim().isEmpty()) {
			filterList.add(new FilterInfo("lnCode", lnCode.getText()));
		}
		getFilterInfo().setFilters(filterList);
		// Goes back to the first page, since the old offset may lie beyond the end of the filtered
		// result.
		getFilterInfo().setOffset(0);
		update();
	}
	/**
	 * The row count is updated before the pagination view so the page controls reflect the new
	 * total. The viewer is then scrolled to the top, and the sort arrow is set from the
	 * controller's sortColumnIndex and sortDirection before the rows are redrawn.
	 */
	public void refresh() {
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		// Writes the active filters back into the text fields, so the fields match what was
		// actually loaded.
		setFilterData();
		viewer.getTable().setTopIndex(0);
		viewer.getTable().setSortColumn(viewer.getTable().getColumn(controller.sortColumnIndex));
		viewer.getTable().setSortDirection(controller.sortDirection);
		viewer.refresh();
	}
	@Override
	public void update() {
		controller.load();
	}
	@Override
	public ResultSetFilterInfo getFilterInfo() {
		return controller.getFilterInfo();
	}
	
	private void setFilterData() {
		// When there are no filters, the text fields are left as they are.
		if (controller.getFilterInfo().getFilters() == null) {
			return;
		}
		for (FilterInfo filter : controller.getFilterInfo().getFilters()) {
			// Only the "snils" and "lnCode" column names are recognised; other filters are
			// ignored. Each value is shown through String.valueOf.
			if ("snils".equals(filter.getColumnName())) {
				snilsSearch.setText(String.valueOf(filter.getValue()));
			} else if ("lnCode".equals(filter.getColumnName())) {
				lnCode.setText(String.valueOf(filter.getValue()));
			}
		}
	}
	private TraverseListener getFilterListener() {
		return new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Only Return applies the filter; Tab and the other traversal keys pass through
				// unchanged.
				if (e.detail == SWT.TRAVERSE_RETURN) {
					applayFilter();
				}
			}
		};
		
	}
}
