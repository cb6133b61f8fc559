/*
 * Builds a part that lists talon requests in a sortable, paginated table under a filter row for
 * request date and status. The constructor takes the Controller, and postConstruct registers this
 * view with it, lays out the filter widgets, toolbar and table, and attaches the controller's
 * providers, listeners, sorter and cell modifier before calling controller.load(). Pressing Apply,
 * or Return in a filter field, replaces the filter list on the controller's ResultSetFilterInfo,
 * resets the offset and reloads. refresh pushes the paging, filter values and sort state back into
 * the widgets. Each column's width is read from Prefs and written back to Prefs.
 */
package ru.quarara.fss.ers.parts.fctalonrequest.table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.lov.ers.DictStatusLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

public class View implements ITableViewer {
	
	/**
	 * Obtained from Controller.getInstance(); the filter info, sort column index and sort
	 * direction used below are all read from it.
	 */
	private Controller controller; 

	@Inject
	public View() {
		controller = Controller.getInstance();
	}

	public static String ID = View.class.getName();

	TableViewer viewer;

	private DateChooserCombo requestDtSearch;
	/**
	 * Static, so it refers to the combo built by the most recent postConstruct of any instance of
	 * this class.
	 */
	static Combo statusSearch;

	ComboViewer statusSearchCV;

	private PaginationViewer paginationViewer;

	private Button applyFilters;
    
    @Inject
	private static EPartService partService;

	@PostConstruct
	public void postConstruct(Composite parent) {
		// Done first, so the controller holds this view before any of its listeners are attached
		// or load runs at the end.
		controller.setView(this);

		E4LifeCycle.setPartService(partService);
		parent.setLayout(new GridLayout(1, false));
				
		Composite filter = new Composite(parent, SWT.NONE);
		// Twelve grid columns: both heading labels span all 12 and so each fill a row, while the
		// date, status and Apply widgets share the row after them.
		filter.setLayout(new GridLayout(12,false));
		
		Label journalNameLabel = new Label(filter, SWT.NONE);
		journalNameLabel.setText(MessageBundle.reestrnamelabeljournalrequest);
		GridData gd_journalNameLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1);
		journalNameLabel.setLayoutData(gd_journalNameLabel);
		journalNameLabel.setForeground(Prefs.FONT_COLOR);
		journalNameLabel.setFont(Prefs.LABEL_FONT_2);
				
		// An empty label spanning the full width, used only as a blank spacer row.
		Label journalNameLabel1 = new Label(filter, SWT.NONE);
		GridData gd_journalNameLabel1 = new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1);
		journalNameLabel1.setLayoutData(gd_journalNameLabel1);
				
		Label requestDtSearchLabel = new Label(filter, SWT.NONE);		
		GridData gd_requestDtSearchLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		requestDtSearchLabel.setLayoutData(gd_requestDtSearchLabel);
		requestDtSearchLabel.setText(MessageBundle.requestdatelabel);
		
		requestDtSearch = new DateChooserCombo(filter, SWT.BORDER);
		requestDtSearch.addTraverseListener(getFilterListener());
				

		Label statusLabel = new Label(filter, SWT.NONE);
		statusLabel.setText(MessageBundle.dictcheckstatelabel);
	
		statusSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.SEARCH);
		statusSearchCV.setContentProvider(new ArrayContentProvider());
		statusSearchCV.setLabelProvider(new LabelProvider());
		// Items come from DictStatusLOV; the displayed name is mapped back to its value by
		// getValueByName when filters are applied.
		statusSearchCV.setInput(new DictStatusLOV().getLov());
		
		statusSearch = statusSearchCV.getCombo();
		GridData gd_statusSearch = new GridData(SWT.BORDER, SWT.CENTER, false, false, 1, 1);
		gd_statusSearch.widthHint = 110;
		statusSearch.setLayoutData(gd_statusSearch);
		statusSearch.setFont(Prefs.FIELD_FONT);
		statusSearch.setData(statusLabel.getText());
		statusSearch.addTraverseListener(getFilterListener());		
		
		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);

		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT );
		GridData gd_toolBar = new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1);
		toolBar.setLayoutData(gd_toolBar);

		//здесь exittoolitem
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);
		
		ToolItem cleanToolItem = new ToolItem(toolBar, SWT.NONE);
		cleanToolItem.setToolTipText(MessageBundle.View_cleanToolItem_toolTipText_1);
		cleanToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/broom.png"));
		cleanToolItem.setText(MessageBundle.cleanlogtoolitemlabel);
		cleanToolItem.addListener(SWT.Selection, controller.cleanToolItemListener());		

		
		viewer = new TableViewer(parent,SWT.FULL_SELECTION|SWT.MULTI|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible( true );
		table.setLayoutData(new GridData(SWT.FILL, 4, true, true, 4, 1));
		// COLUMN_LABELS, COLUMN_WIDTHS and propertyEnum are parallel arrays indexed by column
		// position, so all three must keep the same length (8) and order.
		final String COLUMN_LABELS[] = new String[] {
				MessageBundle.requestdatelabel, 
				MessageBundle.requestcodelabel2, 
				MessageBundle.typelabel, 
				MessageBundle.operationlabel, 
				MessageBundle.statuslabel,				
				MessageBundle.ersnumber, 
				MessageBundle.talonnumber, 
				MessageBundle.commentlabel 
		};
		
		final Integer COLUMN_WIDTHS[] = new Integer[] {
				150, 250, 100, 200, 100, 130, 130, 200
		};

		final Prefs.PropertyEnum[] propertyEnum =  {
				Prefs.PropertyEnum.TALON_REQ_COLUMN0,
				Prefs.PropertyEnum.TALON_REQ_COLUMN1,
				Prefs.PropertyEnum.TALON_REQ_COLUMN2,
				Prefs.PropertyEnum.TALON_REQ_COLUMN3,
				Prefs.PropertyEnum.TALON_REQ_COLUMN4,
				Prefs.PropertyEnum.TALON_REQ_COLUMN5,
				Prefs.PropertyEnum.TALON_REQ_COLUMN6,
				Prefs.PropertyEnum.TALON_REQ_COLUMN7 
		};
		
		// Only column 1 gets an editor, a read-only TextCellEditor; the other slots stay null, so
		// those cells cannot be edited.
		CellEditor[] editors = new CellEditor[COLUMN_LABELS.length];
		String[] colnames = new String[COLUMN_LABELS.length];		
		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			// Copies i into a final variable for the anonymous resize listener below, because the
			// loop variable cannot be captured.
			final int index = i;				        
			tableColumn.setText(COLUMN_LABELS[i]);
			// A stored width wins over the default: if Prefs has nothing for TALON_REQ_COLUMN0,
			// column 0 gets "150", which parses to 150. Stored text that is not an integer throws
			// NumberFormatException here.
			tableColumn.setWidth(Integer.parseInt(
					Prefs.getProperty(propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);	
			// The controller receives the creation index i, which stays the model index even after
			// the user drags the column elsewhere.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));	
			
			if (i == 1)
				editors[i] = new TextCellEditor(table, SWT.READ_ONLY);
			
			// Column properties are "0" to "7", so the cell modifier receives the column index as
			// a string.
			colnames[i] = String.valueOf(i);
			
			// Every resize saves the new width under this column's key, so it is restored the next
			// time the part is built.
			tableColumn.addControlListener(new ControlListener() {
				@Override
				public void controlResized(ControlEvent e) {
					Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));					
				}

				@Override
				public void controlMoved(ControlEvent e) {				
				}
			});
		}
				
		// JFace requires the content provider before setInput.
		viewer.setContentProvider(controller.new FcTalonRequestsContentProvider());
		viewer.setInput(Model.getTalonRequests());
		viewer.setLabelProvider(controller.new FcTalonRequestsLabelProvider());
				
	    viewer.addSelectionChangedListener(controller.getListener());	    
	    viewer.addDoubleClickListener(controller.getDoubleClickListener());
	    
	    viewer.setComparator(controller.getSorter());
	    
	    viewer.setColumnProperties(colnames);
	    viewer.setCellEditors(editors);
	    viewer.setCellModifier(controller.new RegistryGridCellModifier());
		
		applyFilters.addListener(SWT.Selection, new Listener(){			

			@Override
			public void handleEvent(Event event) {
				applayFilter();
				
			}			
		});	

		Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, 4, true, false));

		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_REQ_ERS_HISTORY);
		
		// Loads only after the table and the pagination panel exist.
		controller.load();
	}

	
	/**
	 * Collects at most two filters. The chosen date is truncated to midnight by DateUtils.truncate
	 * with Calendar.DATE, so 14:35 on a day becomes 00:00 of that day, and it is matched with eq.
	 * The status is matched by the value looked up from its displayed name, and an empty combo
	 * adds no status filter. The new list replaces any earlier filters, and the offset goes back
	 * to 0 so the reload starts at the first page.
	 */
	private void applayFilter(){
		List<FilterInfo> filterList= new ArrayList<FilterInfo>();
		if(requestDtSearch.getValue() != null)
		filterList.add(new FilterInfo("requestDate",DateUtils.truncate(requestDtSearch.getValue(), Calendar.DATE),ComparisonEnum.eq));

		if(statusSearch.getText() != null && !statusSearch.getText().isEmpty() ){
			DictStatusLOV lov = new DictStatusLOV();
			filterList.add(new FilterInfo("status", lov.getValueByName(statusSearch.getText())));
		}
		
		getFilterInfo().setFilters(filterList);
		getFilterInfo().setOffset(0);
		update();		
	}
	
	/**
	 * Recounts the rows and redraws the pagination, refills the filter widgets from the
	 * controller's filter info, scrolls to the first row, and shows the controller's sort column
	 * and direction in the header before refreshing the viewer.
	 */
	public void refresh() {
		
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		
		setFilterData();

		viewer.getTable().setTopIndex(0);
		viewer.getTable().setSortColumn(viewer.getTable()
				.getColumn(controller.sortColumnIndex));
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
		// An empty but non-null list also leaves the widgets unchanged, since the loop below never
		// runs.
		if(controller.getFilterInfo().getFilters() == null) // Нет примененных фильтров
			return;
		
		for (FilterInfo filter : controller.getFilterInfo().getFilters()) {			
			// Column names other than "requestDate" and "status" are ignored.
			if ("requestDate".equals(filter.getColumnName())) { 				
				requestDtSearch.setValue((Date) filter.getValue());
			} else if ("status".equals(filter.getColumnName())) { 
				DictStatusLOV lov = new DictStatusLOV();
				statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));				
			}
		}
	}

	/**
	 * Each call returns a new listener. Only Return applies the filters; it does not set doit, so
	 * Tab and other traversal keys go on as usual.
	 */
	private TraverseListener getFilterListener() {
		return new TraverseListener() {

			@Override
			public void keyTraversed(TraverseEvent e) {
				if(e.detail == SWT.TRAVERSE_RETURN){
					applayFilter();
				}
			}
			
		};
	}
}
