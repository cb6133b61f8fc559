/*
 * Builds an Eclipse e4 part that shows a paged, filterable, sortable table of data history rows
 * and a toolbar of list and exchange actions. postConstruct creates the filter inputs, toolbar and
 * table, then hands the table's providers, listeners and sorter to the singleton Controller, which
 * owns the filter, sort and paging state and does the loading. Pressing Enter in a filter field or
 * the apply button turns the inputs into FilterInfo entries on the controller's
 * ResultSetFilterInfo and reloads through the controller. refresh then copies that controller
 * state back into the pagination bar, the filter fields and the sort indicator. Which columns are
 * visible is kept in Prefs as a text list of booleans, one per column.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.custom.TableColumnWizardDialog;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

public class View implements ITableViewer {
	
	/**
	 * The constant order fixes the table's column creation order, and each ordinal is used as an
	 * index into the saved visibility list, the column wizard's result and the controller's sort
	 * listener. Reordering, adding or removing a constant therefore shifts how saved preferences
	 * and sorting map to columns.
	 */
	enum COLUMN_CONFIG {
		lnCode(MessageBundle.lncodelabel, 100),
		lnDate(MessageBundle.lndatelabel, 80),
		fio(MessageBundle.treatfiolabel, 200),
		snils(MessageBundle.snilslabel, 100),
		disablilityPeriods(MessageBundle.treatperiodlabel, 180),
		doctorClose(MessageBundle.closeddoctorlabel,180),
		audState(MessageBundle.audstatelabel,200),
		lnState(MessageBundle.lnstatelabel, 200),
		audDt2(MessageBundle.changedlabel, 120),
		employer(MessageBundle.emplflaglabel, 200);
		
		private String label;
		private int columnWidth;
		private COLUMN_CONFIG(String label, int columnWidth) {
			this.label = label;
			this.columnWidth = columnWidth;
		}
		public String getLabel() {
			return label;
		}
		public int getColumnWidth() {
			return columnWidth;
		}
	}

	/**
	 * The view and the controller share one controller instance. postConstruct registers this view
	 * with it before any widget is built.
	 */
	private Controller controller = Controller.getInstance();
	
	/**
	 * This service is passed on to E4LifeCycle at the start of postConstruct.
	 */
	@Inject
	private static EPartService partService;
	
	/**
	 * It is created in postConstruct, so the column wizard listener and refresh may only run after
	 * that.
	 */
	TableViewer viewer;
	
	private Text snilsSearch;

	private Text lnCodeSearch;

	private Text fioSearch;

	private Button applyFilters;

	private DateChooserCombo receivedDate;

	private DateChooserCombo disabilityPeriodFrom;

	private DateChooserCombo disabilityPeriodUpto;

	/**
	 * The bar is given this view as its ITableViewer, so it works through getFilterInfo and
	 * update.
	 */
	private PaginationViewer paginationViewer;

	@Inject
	public View() {
		
	}
	
	/**
	 * The order matters. The apply button listener is attached only once the table exists, and
	 * controller.load runs last, after every widget and the pagination bar have been created.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		controller.setView(this);
		E4LifeCycle.setPartService(partService);
		parent.setLayout(new GridLayout(1, false));
		Composite filter = new Composite(parent, SWT.NONE);
		filter.setLayout(new RowLayout());
		filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		// One RowLayout instance is shared by several field composites. Turning wrap off keeps
		// each label on the same line as its input.
		RowLayout noWrapLayout = new RowLayout();
		noWrapLayout.wrap = false;
		Composite lnCodeComposite = new Composite(filter, SWT.NONE);
		lnCodeComposite.setLayout(noWrapLayout);
		Label lnCodeSearchLabel = new Label(lnCodeComposite, SWT.NONE);
		lnCodeSearchLabel.setText(MessageBundle.lncodelabel);
		lnCodeSearch = new Text(lnCodeComposite, SWT.BORDER);
		// Sets a fixed width of 100 pixels, while -1 leaves the height at the widget's default.
		lnCodeSearch.setLayoutData(new RowData(100, -1));
		lnCodeSearch.addTraverseListener(getFilterListener());
		Composite snilsComposite = new Composite(filter, SWT.NONE);
		snilsComposite.setLayout(noWrapLayout);
		Label snilsSearchLabel = new Label(snilsComposite, SWT.NONE);
		snilsSearchLabel.setText(MessageBundle.snilslabel);
		snilsSearch = new Text(snilsComposite, SWT.BORDER);
		snilsSearch.setLayoutData(new RowData(100, -1));
		snilsSearch.addTraverseListener(getFilterListener());
		Composite fioComposite = new Composite(filter, SWT.NONE);
		fioComposite.setLayout(noWrapLayout);
		Label fioSearchLabel = new Label(fioComposite, SWT.NONE);
		fioSearchLabel.setText(MessageBundle.treatfiolabel);
		fioSearch = new Text(fioComposite, SWT.BORDER);
		fioSearch.setLayoutData(new RowData(100, -1));
		fioSearch.addTraverseListener(getFilterListener());
		Composite receivedDateComposite = new Composite(filter, SWT.NONE);
		receivedDateComposite.setLayout(noWrapLayout);
		Label receivedDateLabel = new Label(receivedDateComposite, SWT.NONE);
		receivedDateLabel.setText(MessageBundle.filterreceiveddatelabel);
		receivedDate = new DateChooserCombo(receivedDateComposite, SWT.BORDER);
		receivedDate.addTraverseListener(getFilterListener());
		Composite disabilityFromComposite = new Composite(filter, SWT.NONE);
		disabilityFromComposite.setLayout(noWrapLayout);
		Label disabilityFromLabel = new Label(disabilityFromComposite, SWT.NONE);
		disabilityFromLabel.setText(MessageBundle.filterdisabilityperiodfromlabel);
		disabilityPeriodFrom = new DateChooserCombo(disabilityFromComposite, SWT.BORDER);
		disabilityPeriodFrom.addTraverseListener(getFilterListener());
		// The "upto" label and chooser sit in the same no-wrap composite as "from", so the period
		// range stays on one row.
		Label disabilityUptoLabel = new Label(disabilityFromComposite, SWT.NONE);
		disabilityUptoLabel.setText(MessageBundle.filterdisabilityperioduptolabel);
		disabilityPeriodUpto = new DateChooserCombo(disabilityFromComposite, SWT.BORDER);
		disabilityPeriodUpto.addTraverseListener(getFilterListener());
		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
		addToolItem.setToolTipText(MessageBundle.View_addToolItem_toolTipText);
		addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addToolItem.setText(MessageBundle.addtoolitemlabel);
		// The shared PartToolbar factories receive this part's class, so add, edit, delete,
		// refresh, print and export are resolved for this view.
		addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));

		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setToolTipText(MessageBundle.View_editToolItem_toolTipText);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
		editToolItem.setText(MessageBundle.edittoolitemlabel);
		editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setToolTipText(MessageBundle.View_deleteToolItem_toolTipText);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem.setToolTipText(MessageBundle.View_refreshToolItem_toolTipText);
		refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));
		
		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setToolTipText(MessageBundle.View_printToolItem_toolTipText);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printlisttoolitemlabel);
		printToolItem.addListener(SWT.Selection, PartToolbar.printToolItemListener(View.class));
		
		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setToolTipText(MessageBundle.View_exportToolItem_toolTipText);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));
		
		ToolItem columnVizardToolItem = new ToolItem(toolBar, SWT.NONE);
		columnVizardToolItem.setToolTipText(MessageBundle.View_columnWizardToolItem_toolTipText);
		columnVizardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/books_stack.png"));
		columnVizardToolItem.setText(MessageBundle.View_columnWizardToolItem_label);
		columnVizardToolItem.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event e) {
                // The dialog edits visibility for the live table. On OK the boolean list is saved
                // in the text form that getColumnVisibilityConfig parses, and the widths are
                // applied at once without a rebuild.
                TableColumnWizardDialog dialog = new TableColumnWizardDialog(new Shell(), viewer.getTable());
                if (dialog.open() == Window.OK) {
                    Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, dialog.getValue().toString());
                    // The index i follows creation order, not the user's drag order, so it lines
                    // up with COLUMN_CONFIG.values()[i] and the saved list. A hidden column gets
                    // width 0 and cannot be resized, so the user cannot drag it back open; showing
                    // it again restores its configured width.
                    for(int i = 0; i <viewer.getTable().getColumnCount(); ++i) {
                        TableColumn column = viewer.getTable().getColumn(i);
                        if(dialog.getValue().get(i)) {
                            column.setWidth(COLUMN_CONFIG.values()[i].columnWidth);
                            column.setResizable(true);
                        } else {
                            column.setWidth(0);
                            column.setResizable(false);
                        }
                    }
                }
            }
        });
		
		// Separates the shared list actions from the controller's send, get, cancel and errors
		// actions.
		new ToolItem(toolBar, SWT.SEPARATOR);
		
		ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setToolTipText(MessageBundle.View_sendToolItem_toolTipText);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, controller.sendToolItemListener());		
		
		ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
		getToolItem.setToolTipText(MessageBundle.View_getToolItem_toolTipText);
		getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getToolItem.setText(MessageBundle.getlnstoolitemlabel);
		getToolItem.addListener(SWT.Selection, controller.getToolItemListener());
		
		ToolItem cancelToolItem = new ToolItem(toolBar, SWT.NONE);
		cancelToolItem.setToolTipText(MessageBundle.View_cancelToolItem_toolTipText);
		cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/world_delete.png"));
		cancelToolItem.setText(MessageBundle.cancellntoolitem);
		cancelToolItem.addListener(SWT.Selection, controller.getCancelLnToolItemListener());		
				
		ToolItem errorsToolItem = new ToolItem(toolBar, SWT.NONE);
		errorsToolItem.setToolTipText(MessageBundle.View_errorsToolItem_toolTipText);
		errorsToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/warning.png"));
		errorsToolItem.setText(MessageBundle.errorstoolitemlabel);
		errorsToolItem.addListener(SWT.Selection, controller.errorsToolItemListener());		
				
		viewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		final Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		viewer.getTable().setLayoutData(new GridData(GridData.FILL, GridData.FILL,true, true));
		// Visibility must be known before the columns are created so that their widths start
		// right.
		List<Boolean> columnConfig = getColumnVisibilityConfig(); 
		for(COLUMN_CONFIG config: COLUMN_CONFIG.values()) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(config.getLabel());
			// For example, if the saved list marks fio as false, that column is created 0 wide and
			// fixed; otherwise it gets its default width of 200 and stays resizable.
			tableColumn.setWidth(columnConfig.get(config.ordinal())?config.getColumnWidth():0);
			tableColumn.setResizable(columnConfig.get(config.ordinal()));
			tableColumn.setMoveable(true);
			// Each header click reaches the controller with the column's ordinal. refresh later
			// reads controller.sortColumnIndex to draw the sort arrow on the matching column.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, config.ordinal()));
		}
		// The content and label providers are inner classes bound to this controller instance. The
		// input is the list returned by Model.getFcElnDataHistory().
		viewer.setContentProvider(controller.new FcElnDataHistoryContentProvider());
		viewer.setInput(Model.getFcElnDataHistory());
		viewer.setLabelProvider(controller.new FcElnDataHistoryLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(controller.getSorter());
		applyFilters.addListener(SWT.Selection, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				applayFilter();				
			}
		});
		Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, false));
		paginationViewer = new PaginationViewer(this, pagePanel, PropertyEnum.ROWS_LIMIT_LN_HISTORY);
		controller.load();
	}
	
	/**
	 * Only non-empty inputs become filters, so clearing every field and applying leaves an empty
	 * list, which removes all filtering. The offset is reset to 0 so the new result starts on its
	 * first page before update reloads the data.
	 */
	private void applayFilter() {
		List<FilterInfo> filterList = new ArrayList<>();
		if(snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) filterList.add(new FilterInfo("snils", snilsSearch.getText()));
		if(lnCodeSearch.getText() != null && !lnCodeSearch.getText().isEmpty()) filterList.add(new FilterInfo("lnCode", lnCodeSearch.getText()));
		// The name is upper-cased and compared with like, unlike SNILS and code, which use the
		// two-argument FilterInfo.
		if(fioSearch.getText() != null && !fioSearch.getText().isEmpty()) filterList.add(new FilterInfo("fio", "fio", fioSearch.getText().toUpperCase(), ComparisonEnum.like));
		// The chosen date is truncated to the start of its own day so the equality comparison
		// matches stored dates without a time part.
		if(receivedDate.getValue() != null) filterList.add(new FilterInfo("lnDate", DateUtils.truncate(receivedDate.getValue(), Calendar.DAY_OF_MONTH), ComparisonEnum.eq));
		// The period bounds use gteq for "from" and lteq for "upto", and the chosen dates are
		// passed on as they are.
		if(disabilityPeriodFrom.getValue() != null) filterList.add(new FilterInfo("disabilityPeriodFrom", "disabilityPeriodFrom", disabilityPeriodFrom.getValue(), ComparisonEnum.gteq));
		if(disabilityPeriodUpto.getValue() != null) filterList.add(new FilterInfo("disabilityPeriodUpto", "disabilityPeriodUpto", disabilityPeriodUpto.getValue(), ComparisonEnum.lteq));
		getFilterInfo().setFilters(filterList);
		getFilterInfo().setOffset(0);
		update();
	}
	
	/**
	 * The row count is refreshed before the pagination controls are redrawn. The filter fields are
	 * then rewritten from the controller's state, the table scrolls to its first row, and the sort
	 * arrow is set from the controller before the viewer rereads its rows.
	 */
	public void refresh() {
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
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
	
	/**
	 * Parses the stored list text. For example, "[true, false, true, true, true, true, true, true,
	 * true, true]" loses its brackets, splits on ", " into 10 strings and becomes ten Booleans,
	 * with fio hidden. Boolean.valueOf yields false for anything but "true", ignoring case.
	 */
	private List<Boolean> getColumnVisibilityConfig() {
		String propertyValue = Prefs.getProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN);
		// Strips the first and last characters, which are the brackets of the saved list. A
		// missing or empty value becomes "".
		propertyValue = (propertyValue != null && !propertyValue.isEmpty()) ? propertyValue.substring(1, propertyValue.length()-1): "";
        String[] configList = propertyValue.split(", ");
        // An empty value splits into one element, and a list saved for a different column count
        // also fails to match. In either case the preference is cleared and every column is shown.
        if(configList.length != COLUMN_CONFIG.values().length) {
            configList = null;
            Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, "");
        }
		List<Boolean> config = new ArrayList<>();
		for (COLUMN_CONFIG cfg : COLUMN_CONFIG.values()) {			
			config.add((configList == null) ? Boolean.TRUE: Boolean.valueOf(configList[cfg.ordinal()]));
		}
		return config;
	}
	
	/**
	 * Brings the inputs in line with the controller's current filters after a reload. Filters with
	 * other column names are ignored, and a null list leaves the fields as they are.
	 */
	private void setFilterData() {
		if(controller.getFilterInfo().getFilters() == null) return;
		for(FilterInfo filter: controller.getFilterInfo().getFilters()) {
			if("snils".equals(filter.getColumnName())) {
				snilsSearch.setText(String.valueOf(filter.getValue()));
			} else
			if("lnCode".equals(filter.getColumnName())) {
				lnCodeSearch.setText(String.valueOf(filter.getValue()));
			} else
			if("fio".equals(filter.getColumnName())) {
				// The stored value was upper-cased when it was applied, so the field shows the
				// name in upper case after a refresh.
				fioSearch.setText(String.valueOf(filter.getValue()));
			} else
			if("lnDate".equals(filter.getColumnName())) {
				// The value was truncated to midnight when it was applied, so the chooser shows
				// the chosen day.
				receivedDate.setValue((Date)filter.getValue());
			} else
			if("disabilityPeriodFrom".equals(filter.getColumnName())) {
				disabilityPeriodFrom.setValue((Date)filter.getValue());
			} else
			if("disabilityPeriodUpto".equals(filter.getColumnName())) {
				disabilityPeriodUpto.setValue((Date)filter.getValue());
			}
		}
	}

	
	/**
	 * Each field gets its own listener instance. Only Enter applies the filters; Tab and other
	 * traversals go through unchanged.
	 */
	private TraverseListener getFilterListener() {
		return new TraverseListener() {
			
			@Override
			public void keyTraversed(TraverseEvent e) {
				if(e.detail == SWT.TRAVERSE_RETURN) {
					applayFilter();
				}			
			}
		};
	}

}
