/*
 * Builds the talon journal part: a row of search fields, two toolbars of actions, a sortable table
 * and a pagination panel, all wired to the shared Controller singleton. Typing Enter in any search
 * field or pressing the apply button turns the field values into a FilterInfo list, stores it in
 * the controller's ResultSetFilterInfo with the offset reset to zero, and asks the controller to
 * load. refresh() then fills the fields back from those stored filters, updates the page counts
 * and sort indicators and redraws the table. Column widths are read from and written back to
 * Prefs, so they persist between sessions.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.table;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.lov.ers.DictTalonNumLOV;
import ru.quarara.fss.common.lov.ers.DictTalonsStateLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

/**
 * Acts as the ITableViewer for PaginationViewer and the controller: it exposes the shared filter
 * state and reloads through update(), and refresh() brings the widgets in line with whatever the
 * last load produced.
 */
public class View implements ITableViewer {

	/**
	 * Public, static and not final, so it holds one value for the whole class; it is the fully
	 * qualified class name.
	 */
	public static String ID = View.class.getName();

	TableViewer viewer;
	Controller.TableViewerComparator sorter;
	ToolItem rowCount;
	ComboViewer talonNumSearchCV;

	private Combo talonNumSearch;

	private Text ersNumSearch;

	private Text snilsSearch;
	/**
	 * Static, so every instance shares one reference and each postConstruct call overwrites it
	 * with the newest text field.
	 */
	public static Text fioSearch;
	private Text lpuNameSearch;
	/**
	 * Static like fioSearch, so it holds the combo of whichever instance ran postConstruct last.
	 */
	static Combo statusSearch;
	ComboViewer statusSearchCV;
	
	private DateChooserCombo birthdaySearch;
	/**
	 * Both status and result tool items are static, so code elsewhere in the package can reach
	 * them through the class without a View instance.
	 */
	static ToolItem getResultToolItem;
	static ToolItem getStatusToolItem;
	private DateChooserCombo dateBeginSearch;
	public DateChooserCombo dateEndSearch;
	private Button applyFilters;
	
	private PaginationViewer paginationViewer;

	@Inject
	public View() {
	}

	/**
	 * Field initializers run when the instance is constructed, so the singleton controller is in
	 * place before postConstruct uses it.
	 */
	private Controller controller = Controller.getInstance();
	
	@Inject
	private static EPartService partService;

	@PostConstruct
	public void postConstruct(Composite parent) {
		// Registering the view first lets the controller reach this part while the listeners below
		// are attached and during the load at the end.
		controller.setView(this);
		E4LifeCycle.setPartService(partService);

		// The main composite has nine grid columns; the toolbar and table below span all nine so
		// they take the full width.
		final GridLayout glParent = new GridLayout(9, false);
		
		// Both expand flags are on, and the minimum size set at the end makes the scrollbars
		// appear once the part is smaller than 1920 by 800.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent,
				SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		final Composite compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(glParent);
		
		Composite filter = new Composite(compositeMain, SWT.NONE);
		// The filter panel uses 18 columns so that the label-and-field pairs sit on one row; the
		// title and the empty label below each span all 18, which makes the second one a blank
		// spacer row.
		filter.setLayout(new GridLayout(18, false));
		Label journalNameLabel = new Label(filter, SWT.NONE);
		journalNameLabel.setText(ru.quarara.fss.common.MessageBundle.reestrnamelabeljournaltalon);
		journalNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 18, 1));
		journalNameLabel.setForeground(Prefs.FONT_COLOR);
		journalNameLabel.setFont(Prefs.LABEL_FONT_2);
		Label journalNameLabel1 = new Label(filter, SWT.NONE);
		journalNameLabel1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 18, 1));
		// поиск
		Label lpuNameSearchLabel = new Label(filter, SWT.NONE);
		lpuNameSearchLabel.setText(ru.quarara.fss.common.MessageBundle.namemolabel);
		lpuNameSearch = new Text(filter, SWT.BORDER | SWT.SEARCH);
		GridData gd_lpuNameSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_lpuNameSearch.widthHint = 100;
		lpuNameSearch.setLayoutData(gd_lpuNameSearch);
		// Each search field gets its own traverse listener, so pressing Enter in any of them
		// applies every filter at once.
		lpuNameSearch.addTraverseListener(getFilterListener());
		Label talonNumSearchLabel = new Label(filter, SWT.NONE);
		talonNumSearchLabel.setText(ru.quarara.fss.common.MessageBundle.talonnumber);
		talonNumSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.SEARCH);
		talonNumSearchCV.setContentProvider(new ArrayContentProvider());
		talonNumSearchCV.setLabelProvider(new LabelProvider());
		// The talon number combo lists the entries of DictTalonNumLOV, and LabelProvider shows
		// each one by its toString.
		talonNumSearchCV.setInput(new DictTalonNumLOV().getLov());
		talonNumSearch = talonNumSearchCV.getCombo();
		GridData gd_talonNumSearch = new GridData(2048, SWT.CENTER, false, false, 1, 1);
		gd_talonNumSearch.widthHint = 70;
		talonNumSearch.setLayoutData(gd_talonNumSearch);
		talonNumSearch.setFont(Prefs.FIELD_FONT);
		talonNumSearch.setData(talonNumSearchLabel.getText());
		talonNumSearch.addTraverseListener(getFilterListener());
		Label ersNumLabel = new Label(filter, SWT.NONE);
		ersNumLabel.setText(ru.quarara.fss.common.MessageBundle.ersnumber);
		ersNumSearch = new Text(filter, SWT.BORDER | SWT.SEARCH);
		GridData gd_ersNumSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_ersNumSearch.widthHint = 90;
		ersNumSearch.setLayoutData(gd_ersNumSearch);
		ersNumSearch.addTraverseListener(getFilterListener());
		Label statusLabel = new Label(filter, SWT.NONE);
		statusLabel.setText(ru.quarara.fss.common.MessageBundle.talonstate);
		statusSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.SEARCH);
		statusSearchCV.setContentProvider(new ArrayContentProvider());
		statusSearchCV.setLabelProvider(new LabelProvider());
		// A second DictTalonsStateLOV is created later in applayFilter and setFilterData for the
		// name and code lookups; this one only fills the combo.
		final DictTalonsStateLOV model = new DictTalonsStateLOV();
		statusSearchCV.setInput(model.getLov());
		statusSearch = statusSearchCV.getCombo();
		GridData gd_statusSearch = new GridData(2048, SWT.CENTER, false, false, 1, 1);
		gd_statusSearch.widthHint = 100;
		statusSearch.setLayoutData(gd_statusSearch);
		statusSearch.setFont(Prefs.FIELD_FONT);
		statusSearch.setData(statusLabel.getText());
		statusSearch.addTraverseListener(getFilterListener());
		Label snilsSearchLabel = new Label(filter, SWT.NONE);
		snilsSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsSearchLabel.setText(ru.quarara.fss.common.MessageBundle.snilslabel);
		snilsSearch = new Text(filter, SWT.BORDER);
		GridData gd_snilsSearch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_snilsSearch.widthHint = 90;
		snilsSearch.setLayoutData(gd_snilsSearch);
		snilsSearch.addTraverseListener(getFilterListener());
		Label fioSearchLabel = new Label(filter, SWT.NONE);
		fioSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		fioSearchLabel.setText(ru.quarara.fss.common.MessageBundle.recipientfio);
		fioSearch = new Text(filter, SWT.BORDER);
		GridData gd_fioSearch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_fioSearch.widthHint = 110;
		fioSearch.setLayoutData(gd_fioSearch);
		fioSearch.addTraverseListener(getFilterListener());
		Label birthdayDateLabel = new Label(filter, SWT.NONE);
		birthdayDateLabel.setText(ru.quarara.fss.common.MessageBundle.bithdaylabel);
		// An untouched DateChooserCombo returns null from getValue, which applayFilter treats as
		// no filter for that date.
		birthdaySearch = new DateChooserCombo(filter, SWT.BORDER);
		birthdaySearch.addTraverseListener(getFilterListener());
		Label beginDateLabel = new Label(filter, SWT.NONE);
		beginDateLabel.setText(ru.quarara.fss.common.MessageBundle.datebeginlabel);
		dateBeginSearch = new DateChooserCombo(filter, SWT.BORDER);
		dateBeginSearch.addTraverseListener(getFilterListener());
		Label endDateLabel = new Label(filter, SWT.NONE);
		endDateLabel.setText(ru.quarara.fss.common.MessageBundle.dateendlabel);
		dateEndSearch = new DateChooserCombo(filter, SWT.BORDER);
		dateEndSearch.addTraverseListener(getFilterListener());
		// Its selection listener is attached further down, after the table exists, and calls the
		// same applayFilter as the Enter key.
		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(ru.quarara.fss.common.MessageBundle.applaybutton);

		//панель кнопок
		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1));
		
		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/magnifier.png"));
		editToolItem.setText(ru.quarara.fss.common.MessageBundle.open);
		// The shared PartToolbar listeners receive View.class so they can act on this kind of
		// part; delete, send and status items use controller listeners instead.
		editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));
		
		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(ru.quarara.fss.common.MessageBundle.deleteFromJournal);
		deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));
		ToolItem deleteTicketInFss = new ToolItem(toolBar, SWT.NONE);
		deleteTicketInFss.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/world_delete.png"));
		deleteTicketInFss.setText(ru.quarara.fss.common.MessageBundle.deleteFromErs);
		deleteTicketInFss.addListener(SWT.Selection, controller.getDeleteTicketInFssToolItemListener());
		
		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(ru.quarara.fss.common.MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));
		
		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(ru.quarara.fss.common.MessageBundle.printlisttoolitemlabel);
		printToolItem.addListener(SWT.Selection, PartToolbar.printToolItemListener(View.class));
		
		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(ru.quarara.fss.common.MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));
		
		
		
		
		// Separators split the toolbar into the local journal actions, the register and send
		// actions, and the last data request.
		new ToolItem(toolBar, SWT.SEPARATOR);
		
		ToolItem addReestrToolItem = new ToolItem(toolBar, SWT.NONE);
		addReestrToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png"));
		addReestrToolItem.setText(ru.quarara.fss.common.MessageBundle.addtoreestrlabel);
		addReestrToolItem.addListener(SWT.Selection, controller.addReestrToolItemListener());
		
		ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(ru.quarara.fss.common.MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, controller.sendToolItemListener());
		
		getResultToolItem = new ToolItem(toolBar, SWT.NONE);
		getResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getResultToolItem.setText(ru.quarara.fss.common.MessageBundle.getresultlabel);
		getResultToolItem.addListener(SWT.Selection, Controller.getResultToolItemListener());
		
		ToolItem getDataTalonsToolItem = new ToolItem(toolBar, SWT.NONE);
		getDataTalonsToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getDataTalonsToolItem.setText(ru.quarara.fss.common.MessageBundle.getdatatalonslabel);
		getDataTalonsToolItem.addListener(SWT.Selection, Controller.getDataTalonsToolItemListener());
		
		new ToolItem(toolBar, SWT.SEPARATOR);
		ToolItem getTalonsDataToolItem = new ToolItem(toolBar, SWT.NONE);
		getTalonsDataToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getTalonsDataToolItem.setText(ru.quarara.fss.common.MessageBundle.gettalonsdatalabel);
		getTalonsDataToolItem.addListener(SWT.Selection, Controller.getTalonsDataToolItemListener());
		
		// A second toolbar gives the status request its own row under the main toolbar.
		ToolBar toolBarSecondRow = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1));
		getStatusToolItem = new ToolItem(toolBarSecondRow, SWT.NONE);
		getStatusToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getStatusToolItem.setText(ru.quarara.fss.common.MessageBundle.tooltiphospitalBreachCode);
		getStatusToolItem.addListener(SWT.Selection, controller.getStatusToolItemListener());
					
		viewer = new TableViewer(compositeMain, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		final Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		final GridData tg = new GridData(4,4,true,true);
		tg.horizontalSpan = 9;
		table.setLayoutData(tg);

		// COLUMN_LABELS, COLUMN_WIDTHS and propertyEnum are parallel arrays: entry i of each
		// belongs to column i, and the loop runs over COLUMN_LABELS, so the other two must be at
		// least as long.
		final String[] COLUMN_LABELS = { 
				ru.quarara.fss.common.MessageBundle.talonnumber,
				ru.quarara.fss.common.MessageBundle.talonregistrdt, 
				ru.quarara.fss.common.MessageBundle.ersnumber,
				ru.quarara.fss.common.MessageBundle.namemolabel, 
				ru.quarara.fss.common.MessageBundle.recipientfio,
				ru.quarara.fss.common.MessageBundle.bithdaylabel, 
				ru.quarara.fss.common.MessageBundle.snilslabel, 
				ru.quarara.fss.common.MessageBundle.omsnumber, 
				ru.quarara.fss.common.MessageBundle.talonstate,
				ru.quarara.fss.common.MessageBundle.changedlabel };

		final Integer[] COLUMN_WIDTHS = { 180, 180, 120, 200, 200, 180, 180, 180, 220, 120 };

		final PropertyEnum[] propertyEnum = {
				PropertyEnum.TALON_COLUMN0,
				PropertyEnum.TALON_COLUMN1,
				PropertyEnum.TALON_COLUMN2,
				PropertyEnum.TALON_COLUMN21,
				PropertyEnum.TALON_COLUMN3,
				PropertyEnum.TALON_COLUMN4,
				PropertyEnum.TALON_COLUMN5,
				PropertyEnum.TALON_COLUMN6,
				PropertyEnum.TALON_COLUMN7,
				PropertyEnum.TALON_COLUMN8
		};

		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			// A final copy of i lets the anonymous resize listener keep the right preference key
			// for its own column.
			final int index = i;
			tableColumn.setText(COLUMN_LABELS[i]);
			// The saved width is read as text with the default width as fallback; for column 0
			// with nothing saved the default "180" parses to 180. A stored value that is not a
			// whole number makes parseInt throw here.
			tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(propertyEnum[i],String.valueOf(COLUMN_WIDTHS[i]))));
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// The sort listener gets the creation index, which stays fixed even after the user
			// drags the column to another position.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			// The resize listener is added after setWidth, so setting the initial width does not
			// write that width straight back to Prefs.
			tableColumn.addControlListener(new ControlListener() {
				@Override
				public void controlMoved(final ControlEvent e) {
				}
				@Override
				public void controlResized(final ControlEvent e) {					
					// Every resize saves the new width at once under that column's key, so the
					// next postConstruct reads it back.
					Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));
				}
			});
		}

		// The content and label providers are inner classes of the controller instance and
		// therefore read its state directly.
		viewer.setContentProvider(controller.new FcErsTalon1ContentProvider());
		// The table input comes from Model.getFcErsTalon1(); the controller load later refreshes
		// it.
		viewer.setInput(Model.getFcErsTalon1());
		viewer.setLabelProvider(controller.new FcErsTalon1LabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(controller.getSorter());
		applyFilters.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				applayFilter();
			}
		});
		Composite pagePanel = new Composite(compositeMain, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		// The pagination panel takes this view as its ITableViewer and the
		// ROWS_LIMIT_TALON_HISTORY preference key for the page size.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_TALON_HISTORY);

		// The first load runs only after every widget and listener exists, because refresh()
		// touches the search fields, the pagination panel and the table columns.
		controller.load();
		scrollComp.setMinSize(compositeMain.computeSize(1920, 800));
	}

	/**
	 * Builds a new list each time, so a field cleared since the last run simply drops out. Empty
	 * fields add nothing, and the list replaces the stored filters completely.
	 */
	private void applayFilter() {
		List<FilterInfo> filterList = new ArrayList<FilterInfo>();
		if (lpuNameSearch.getText() != null && !lpuNameSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("d.lpuName", lpuNameSearch.getText()));
		}
		if (snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("w.snils", snilsSearch.getText()));
		}
		if (talonNumSearch.getText() != null && !talonNumSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("d.talonNum", talonNumSearch.getText()));
		}
		if (ersNumSearch.getText() != null && !ersNumSearch.getText().isEmpty()) {
			// The ERS number is sent as a BigInteger, so the text field must hold only digits; with
			// any other text no filters are applied.
			try {
				filterList.add(new FilterInfo("d.ersNumber", new BigInteger(ersNumSearch.getText().trim())));
			} catch (NumberFormatException e) {
				return;
			}
		}
		if(fioSearch.getText()!= null && !fioSearch.getText().isEmpty()) {
			// The name is upper-cased and compared with like, so a search ignores letter case;
			// setFilterData later puts the upper-cased text back into the field.
			filterList.add(new FilterInfo("fio", "fio", fioSearch.getText().toUpperCase() ,ComparisonEnum.like));
		}
		if(birthdaySearch.getValue() != null ) {
			// DateUtils.truncate moves the birthday to the start of its own day; the filter then
			// compares for equality.
			filterList.add(new FilterInfo("w.birthday", org.apache.commons.lang3.time.DateUtils.truncate(this.birthdaySearch.getValue(),Calendar.DAY_OF_MONTH),ComparisonEnum.eq));
		}
		// The status filter stores the numeric code found by looking up the displayed name in
		// DictTalonsStateLOV, and setFilterData maps it back with getNameByValue, so the combo
		// text and the stored code must stay in step through that dictionary; a name not found
		// there adds no filter.
		if(statusSearch.getText()!= null && !statusSearch.getText().isEmpty()) {
			DictTalonsStateLOV lov = new DictTalonsStateLOV();
			String talonStateValue = lov.getValueByName(statusSearch.getText());
			if (talonStateValue != null && !talonStateValue.isEmpty()) {
				filterList.add(new FilterInfo("d.talonState", Integer.valueOf(talonStateValue)));
			}
		}
		if(dateBeginSearch.getValue() != null ) {
			// The begin date is cut back to midnight and compared with gteq, so rows from anywhere
			// on the first chosen day are kept.
			filterList.add(new FilterInfo("d.createDt", org.apache.commons.lang3.time.DateUtils.truncate(this.dateBeginSearch.getValue(),Calendar.DAY_OF_MONTH),ComparisonEnum.gteq));
		}
		if(dateEndSearch.getValue() != null ) {
			// The end date is moved to the last millisecond of its day and compared with lteq, so
			// for example an end of 10 March keeps every row stamped during 10 March.
			filterList.add(new FilterInfo("d.createDt", org.apache.commons.lang3.time.DateUtils.addMilliseconds(org.apache.commons.lang3.time.DateUtils.addDays(org.apache.commons.lang3.time.DateUtils.truncate(this.dateEndSearch.getValue(),Calendar.DAY_OF_MONTH), 1), -1),ComparisonEnum.lteq));
		}
		// The filters go into the controller's ResultSetFilterInfo rather than a field of this
		// view, and the offset goes back to zero so that a new filter always starts from the first
		// page.
		this.getFilterInfo().setFilters(filterList);
		this.getFilterInfo().setOffset(0);
		update();
	}

	/**
	 * The steps run in order: row count and page controls first, then the search fields from the
	 * stored filters, then the scroll position, sort indicators and redraw.
	 */
	public void refresh() {
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		this.setFilterData();
		viewer.getTable().setTopIndex(0);
		// Shows the sort arrow on the column the controller sorts by; its sortColumnIndex must lie
		// between 0 and 9, the range of columns created in postConstruct.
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
	 * Maps each stored filter back to its field by column name, the reverse of applayFilter.
	 * Fields with no matching filter keep their text, and a null filter list leaves every field
	 * untouched.
	 */
	private void setFilterData() {
		if(controller.getFilterInfo().getFilters() == null) {
			return;
		}
		for(FilterInfo filter : controller.getFilterInfo().getFilters()) {
			if("d.lpuName".equals(filter.getColumnName())) {
				lpuNameSearch.setText(String.valueOf(filter.getValue()));
			} else if("w.snils".equals(filter.getColumnName())) {
				snilsSearch.setText(String.valueOf(filter.getValue()));
			} else if("d.talonNum".equals(filter.getColumnName())) {
				talonNumSearch.setText(String.valueOf(filter.getValue()));
			} else if("d.ersNumber".equals(filter.getColumnName())) {
				ersNumSearch.setText(String.valueOf(filter.getValue()));
			} else if("fio".equals(filter.getColumnName())) {
				fioSearch.setText(String.valueOf(filter.getValue()));
			} else if("w.birthday".equals(filter.getColumnName())) {
				// The casts rely on applayFilter storing java.util.Date values for the three date
				// columns.
				birthdaySearch.setValue((Date)filter.getValue());
			} else if("d.createDt".equals(filter.getColumnName()) && filter.getComparison().equals(ComparisonEnum.gteq)) {
				dateBeginSearch.setValue((Date)filter.getValue());
			} else if("d.createDt".equals(filter.getColumnName()) && filter.getComparison().equals(ComparisonEnum.lteq)) {
				// The end date shown here is the last-millisecond value that applayFilter stored.
				dateEndSearch.setValue((Date)filter.getValue());
			} else if("d.talonState".equals(filter.getColumnName())) {
				DictTalonsStateLOV lov = new DictTalonsStateLOV();
				statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
			}
			
		}
	}
	
	/**
	 * Returns a new listener for each field. It reacts only to the Return key, so Tab and the
	 * other traversal keys still move focus as usual.
	 */
	private TraverseListener getFilterListener () {
		return new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					applayFilter();
				}
			}

		};
	}

}
