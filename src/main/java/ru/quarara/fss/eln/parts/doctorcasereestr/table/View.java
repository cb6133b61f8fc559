/*
 * Builds a table part with a row of filter fields, a toolbar, a sortable table whose columns come
 * from COLUMN_CONFIG, and a pagination panel. The part registers itself with the singleton
 * Controller, which supplies the table's listeners, content and label providers, sorter and filter
 * state. The part asks the Controller to load data at the end of setup and each time filters are
 * applied. Filter input flows from the fields into FilterInfo objects held in the controller's
 * ResultSetFilterInfo, and refresh copies that state back into the fields along with the sort
 * indicator and page counts. Column visibility is stored in a preference as a bracketed list of
 * booleans, which is read at startup and rewritten by the column dialog.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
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
import org.eclipse.swt.widgets.Combo;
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
import ru.quarara.fss.common.lov.DictDoctorCaseLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;

public class View implements ITableViewer {

	/**
	 * Constant order sets the table's column order, and each ordinal indexes the stored visibility
	 * list. Adding or removing a constant changes the expected list length, so a previously saved
	 * list no longer matches and all columns are reset to visible.
	 */
	enum COLUMN_CONFIG {
		dateIssued(MessageBundle.createDtLabel, 200),
		fio(MessageBundle.reestrnumlabel2, 250),
		reestrName(MessageBundle.phelpLabel, 250),
		insurer(MessageBundle.insurerlabel, 250),
		audState(MessageBundle.audstatelabel, 200),
		docCount(MessageBundle.lncountmessage, 200),
		period(MessageBundle.tooltipmseDt3, 100),
		dateUpdate(MessageBundle.changedtlabel, 150);

		private String label;
		private int columnWidth;

		/**
		 * Pairs each column header text with the width restored when the column is shown; hidden
		 * columns get width 0 instead.
		 */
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
	 * Shared singleton; postConstruct hands it this view so its listeners and load calls can reach
	 * the table and filter fields.
	 */
	private Controller controller = Controller.getInstance();

	@Inject
	private EPartService partService;

	TableViewer viewer;

	private Text snilsSearch;
	private Text lnCodeSearch;
	private Text fioSearch;
	static Combo statusSearch;
	ComboViewer statusSearchCV;
	private DateChooserCombo periodFrom;
	private DateChooserCombo periodUpto;
	private Button applyFilters;

	private PaginationViewer paginationViewer;

	@Inject
	public View() {
	}

	/**
	 * Create contents of the view part.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {

		// set view to controller
		controller.setView(this);
		// The injected partService is already set here, because E4 injects fields before calling
		// the @PostConstruct method.
		E4LifeCycle.setPartService(partService);
		parent.setLayout(new GridLayout(1, false));

		Composite filter = new Composite(parent, SWT.NONE);
		filter.setLayout(new RowLayout());
		filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		// One non-wrapping layout is reused by every label/field group, so each label stays beside
		// its field while the outer RowLayout wraps whole groups.
		final RowLayout noWrapLayout = new RowLayout();
		noWrapLayout.wrap = false;

		Composite snilsComposite = new Composite(filter, SWT.NONE);
		snilsComposite.setLayout(noWrapLayout);

		Label snilsSearchLabel = new Label(snilsComposite, SWT.NONE);
		snilsSearchLabel.setText(MessageBundle.snilslabel);

		snilsSearch = new Text(snilsComposite, SWT.BORDER);
		// RowData(100, -1) fixes the field width at 100 pixels and leaves the height at
		// SWT.DEFAULT.
		snilsSearch.setLayoutData(new RowData(100, -1));
		// Pressing Return in this field applies the filters, the same as the Apply button.
		snilsSearch.addTraverseListener(getFilterListener());

		Composite fioComposite = new Composite(filter, SWT.NONE);
		fioComposite.setLayout(noWrapLayout);

		Label fioSearchLabel = new Label(fioComposite, SWT.NONE);
		fioSearchLabel.setText(MessageBundle.reestrnumlabel2);

		fioSearch = new Text(fioComposite, SWT.BORDER);
		fioSearch.setLayoutData(new RowData(100, -1));
		fioSearch.addTraverseListener(getFilterListener());

		Composite lnCodeComposite = new Composite(filter, SWT.NONE);
		lnCodeComposite.setLayout(noWrapLayout);

		Label lnCodeSearchLabel = new Label(lnCodeComposite, SWT.NONE);
		lnCodeSearchLabel.setText(MessageBundle.phelpLabel);

		lnCodeSearch = new Text(lnCodeComposite, SWT.BORDER);
		lnCodeSearch.setLayoutData(new RowData(100, -1));
		lnCodeSearch.addTraverseListener(getFilterListener());

		Composite statusComposite = new Composite(filter, SWT.NONE);
		statusComposite.setLayout(noWrapLayout);

		Label statusSearchLabel = new Label(statusComposite, SWT.NONE);
		statusSearchLabel.setText(MessageBundle.audstatelabel);

		statusSearchCV = new ComboViewer(statusComposite, SWT.NONE);
		statusSearchCV.setContentProvider(new ArrayContentProvider());
		statusSearchCV.setLabelProvider(new LabelProvider());
		// Offers the DictDoctorCaseLOV entries as choices; applayFilter later turns the chosen
		// display name back into its stored value through the same LOV.
		statusSearchCV.setInput(new DictDoctorCaseLOV().getLov());

		statusSearch = statusSearchCV.getCombo();
		statusSearch.setLayoutData(new RowData(100, -1));
		statusSearch.addTraverseListener(getFilterListener());

		Composite disabilityFromComposite = new Composite(filter, SWT.NONE);
		disabilityFromComposite.setLayout(noWrapLayout);

		Label disabilityFromLabel = new Label(disabilityFromComposite, SWT.NONE);
		disabilityFromLabel.setText(MessageBundle.filterdisabilityperiodfromlabel);

		periodFrom = new DateChooserCombo(disabilityFromComposite, SWT.BORDER);
		periodFrom.addTraverseListener(getFilterListener());

		Label disabilityUptoLabel = new Label(disabilityFromComposite, SWT.NONE);
		disabilityUptoLabel.setText(MessageBundle.filterdisabilityperioduptolabel);

		periodUpto = new DateChooserCombo(disabilityFromComposite, SWT.BORDER);
		periodUpto.addTraverseListener(getFilterListener());

		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);

		ToolBar toolBar = new ToolBar(parent, SWT.WRAP | SWT.RIGHT | SWT.FLAT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		new ToolItem(toolBar, SWT.SEPARATOR);

		// create
		ToolItem checkToolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		checkToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		checkToolItem.setText(MessageBundle.addtoolitemlabel);
		// Drop-down item whose listener is given two menu entries, one for each document type
		// label added below.
		CheckDropdownSelectionListener checkToolItemLsnr = new CheckDropdownSelectionListener(checkToolItem);
		checkToolItemLsnr.add(MessageBundle.doctype88);
		checkToolItemLsnr.add(MessageBundle.doctype99);

		checkToolItem.addSelectionListener(checkToolItemLsnr);

		// open
		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
		editToolItem.setText(MessageBundle.opentoolitemlabel);
		editToolItem.addListener(SWT.Selection, controller.openDocsToolItemListener());

		// copy
		ToolItem copyToolItem = new ToolItem(toolBar, SWT.NONE);
		copyToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/calendar_copy.png"));
        copyToolItem.setText(MessageBundle.predvklabel);
        copyToolItem.addListener(SWT.Selection, controller.copyToolItemListener());

		// edit
		ToolItem cardToolItem = new ToolItem(toolBar, SWT.NONE);
		cardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/document_green.png"));
		cardToolItem.setText(MessageBundle.nextreqlntoolitem);
		cardToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		// delete
		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

		// refresh
		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

		// export to Excel
		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));

		// get lnInfos
		ToolItem getToolItemInfo = new ToolItem(toolBar, SWT.NONE);
		getToolItemInfo.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/from_web.png"));
		getToolItemInfo.setText(MessageBundle.getlnsnilstoolitemlabel);
		getToolItemInfo.addListener(SWT.Selection, controller.getToolItemInfoListener());

		// set columns
		ToolItem columnVizardToolItem = new ToolItem(toolBar, SWT.NONE);
		columnVizardToolItem.setToolTipText(MessageBundle.View_columnWizardToolItem_toolTipText);
		columnVizardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/books_stack.png"));
		columnVizardToolItem.setText(MessageBundle.View_columnWizardToolItem_label);
		columnVizardToolItem.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event e) {
				// The dialog reads the current table to show which columns are on, and its result
				// is a list of booleans indexed by column position.
				TableColumnWizardDialog dialog = new TableColumnWizardDialog(new Shell(), viewer.getTable());
				if (dialog.open() == Window.OK) {
					// Saved with List.toString, for example "[true, false, true, true, true, true,
					// true, true]", the same format getColumnVisibilityConfig parses on the next
					// start.
					Prefs.setProperty(Prefs.PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, dialog.getValue().toString());
					// Table.getColumn(i) returns columns in creation order even after the user
					// drags them, so index i still matches COLUMN_CONFIG.values()[i].
					for (int i = 0; i < viewer.getTable().getColumnCount(); i++) {
						TableColumn column = viewer.getTable().getColumn(i);
						if (dialog.getValue().get(i)) {
							column.setWidth(COLUMN_CONFIG.values()[i].columnWidth);
							column.setResizable(true);
						} else {
							// A hidden column is shrunk to zero width and locked, so the user
							// cannot drag it back open; only this dialog can restore it.
							column.setWidth(0);
							column.setResizable(false);
						}
					}
				}
			}
		});

		new ToolItem(toolBar, SWT.SEPARATOR);

		// send
		ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, controller.sendToolItemListener());

		// get data
		ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
		getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/from_web.png"));
		getToolItem.setText(MessageBundle.getlndatetoolitemlabel);
		getToolItem.addListener(SWT.Selection, controller.synchToolItemViewListener());

		// create table
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// configure columns
		List<Boolean> columnConfig = getColumnVisibilityConfig();

		for (COLUMN_CONFIG config : COLUMN_CONFIG.values()) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(config.getLabel());
			// A visible column gets its configured width and a hidden one gets 0, with resizing
			// allowed only when it is visible.
			tableColumn.setWidth(columnConfig.get(config.ordinal()) ? config.getColumnWidth() : 0);
			tableColumn.setResizable(columnConfig.get(config.ordinal()));
			tableColumn.setMoveable(true);
			// Clicking a header passes the column's ordinal to the controller, which holds the
			// sortColumnIndex and sortDirection that refresh shows.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, config.ordinal()));
		}

		// Both providers are inner classes of the controller instance, so they share its state.
		viewer.setContentProvider(controller.new FcLnRequestContentProvider());
		viewer.setInput(Model.getFcLnRequest());
		viewer.setLabelProvider(controller.new FcLnRequestLabelProvider());

		// add listener to selection changes
		viewer.addSelectionChangedListener(controller.getListener());
		// add listener to double click (open)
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
		// Rows per page come from the ROWS_LIMIT_LN_HISTORY preference; the pagination viewer
		// pages through this view via the ITableViewer methods update and getFilterInfo.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_LN_HISTORY);

		// Runs last, after the table and pagination panel exist, because refresh uses viewer and
		// paginationViewer.
		controller.load();
	}

	/**
	 * Rebuilds the whole filter list from the fields on each call, so a field cleared by the user
	 * drops its filter. Empty fields add nothing. The register number is upper-cased and matched
	 * with like, the status name is converted to its LOV value, and the two dates become lower and
	 * upper bounds.
	 */
	private void applayFilter() {
		List<FilterInfo> filterList = new ArrayList<FilterInfo>();
		if (snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("snils", snilsSearch.getText()));
		}
		if (fioSearch.getText() != null && !fioSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("reestrNo", fioSearch.getText().toUpperCase(), ComparisonEnum.like));
		}
		if (lnCodeSearch.getText() != null && !lnCodeSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("reestrName", lnCodeSearch.getText(), ComparisonEnum.like));
		}
		if (statusSearch.getText() != null && !statusSearch.getText().isEmpty()) {
			DictDoctorCaseLOV lov = new DictDoctorCaseLOV();
			filterList.add(new FilterInfo("requestStatus", lov.getValueByName(statusSearch.getText())));
		}
		if (periodFrom.getValue() != null) {
			filterList.add(new FilterInfo("dt11", "periodFrom", periodFrom.getValue(), ComparisonEnum.gteq));
		}
		if (periodUpto.getValue() != null) {
			filterList.add(new FilterInfo("dt12", "periodTo", periodUpto.getValue(), ComparisonEnum.lteq));
		}
		getFilterInfo().setFilters(filterList);
		// Resets the offset to 0 so a new filter always starts at the first page, rather than at a
		// page that may no longer exist.
		getFilterInfo().setOffset(0);
		update();
	}

	/**
	 * Refresh this view.
	 */
	public void refresh() {
		// Recomputes the row count and page controls before the table is redrawn, so the page
		// indicator matches the loaded data.
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();

		// Writes the controller's current filters back into the fields, so they show what the data
		// was actually filtered by.
		setFilterData();
		viewer.getTable().setTopIndex(0);
		// Shows the sort arrow on the column and direction the controller sorted by.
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
	 * Returns one Boolean per COLUMN_CONFIG constant, in ordinal order. The stored string is
	 * stripped of its outer brackets and split on ", ". If the property is null or empty, the
	 * empty string splits to one element; with 8 columns, 1 does not equal 8, so the property is
	 * cleared and every column defaults to visible.
	 */
	private List<Boolean> getColumnVisibilityConfig() {
		String propertyValue = Prefs.getProperty(Prefs.PropertyEnum.LN_HISTORY_DISPLAY_COLUMN);
		propertyValue = (propertyValue == null || propertyValue.isEmpty()) ? "" : propertyValue.substring(1, propertyValue.length() - 1);

		String[] configList = propertyValue.split(", ");
		if (configList.length != COLUMN_CONFIG.values().length) {
			// A null list makes every entry TRUE below, and the stored value is cleared so the
			// mismatched list is not read again.
			configList = null;
			Prefs.setProperty(Prefs.PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, "");
		}
		List<Boolean> config = new ArrayList<Boolean>();
		for (COLUMN_CONFIG cfg : COLUMN_CONFIG.values()) {
			// Boolean.valueOf gives false for any text other than "true", ignoring case, so an
			// unreadable entry hides its column.
			config.add(configList == null ? Boolean.TRUE : Boolean.valueOf(configList[cfg.ordinal()]));
		}
		return config;
	}

	/**
	 * Matches each stored filter to its field by column name and fills the field in. It returns
	 * early when no filter list has been set yet, for example before any filter has been applied.
	 */
	private void setFilterData() {
		if (controller.getFilterInfo().getFilters() == null) {
			return;
		}
		for (FilterInfo filter : controller.getFilterInfo().getFilters()) {
			if ("reestrNo".equals(filter.getColumnName())) {
				fioSearch.setText(String.valueOf(filter.getValue()));
				continue;
			}
			if ("snils".equals(filter.getColumnName())) {
				snilsSearch.setText(String.valueOf(filter.getValue()));
				continue;
			}
			if ("requestStatus".equals(filter.getColumnName())) {
				DictDoctorCaseLOV lov = new DictDoctorCaseLOV();
				// Translates the stored status value back into the display name shown in the
				// combo.
				statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
				continue;
			}
			if ("reestrName".equals(filter.getColumnName())) {
				lnCodeSearch.setText(String.valueOf(filter.getValue()));
				continue;
			}
			if ("dt1".equals(filter.getColumnName()) && filter.getComparison() == ComparisonEnum.gteq) {
				periodFrom.setValue((Date) filter.getValue());
				continue;
			}
			if ("dt1".equals(filter.getColumnName()) && filter.getComparison() == ComparisonEnum.lteq) {
				periodUpto.setValue((Date) filter.getValue());
				continue;
			}
		}
	}

	/**
	 * Builds a new listener for each field. It reacts only to the Return traversal, and other
	 * traversal keys such as Tab keep their normal behaviour.
	 */
	private TraverseListener getFilterListener() {
		return new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					applayFilter();
				}
			}
		};
	}

}
