/*
 * Builds an SWT part with filter fields, a toolbar, a sortable multi-column table and a pagination
 * panel, all backed by a Controller and one shared ResultSetFilterInfo. postConstruct creates the
 * Controller first, then builds the widgets and wires their providers and listeners to it, and
 * finally loads the first page. The Apply button rebuilds the filter list from the three fields,
 * resets the offset to zero and calls update. update sends the current filter info to the
 * controller's load, puts the result into the table, then refreshes the pagination counters and
 * scrolls back to the top.
 */
package ru.quarara.fss.eln.parts.fcorganization.table;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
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
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.lov.DictRegStateLOV;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Implements ITableViewer so that the PaginationViewer, which receives this instance, can call
 * update and getFilterInfo.
 */
public class View implements ITableViewer {
	private Controller controller = null;
	TableViewer viewer;
	private Text ogrnSearch;
	private Text nameSearch;
	/**
	 * Static, so it holds the combo of whichever View instance ran postConstruct last.
	 */
	static Combo statusSearch;
	ComboViewer statusSearchCV;
	private Button applyFiltersButton;

	/**
	 * One instance for the view's whole life; filters and offset are changed in place, and the
	 * pagination viewer reaches the same object through getFilterInfo.
	 */
	private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();

	private PaginationViewer paginationViewer;

	@Inject
	public View() {
		// The sort list starts as an empty ArrayList.
		filterInfo.setSorts(new ArrayList<>());
	}

	public Controller getController() {
		return controller;
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		// The controller must exist before the widgets below, because the send listener, content
		// and label providers, listeners and sorter all come from it; setView gives it the
		// back-link to this view.
		controller = new Controller();
		controller.setView(this);


		parent.setLayout(new GridLayout(1, false));

		//----------Фильтры-----------------------------------------------------
		Composite filter = new Composite(parent, SWT.NONE);
		filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		filter.setLayout(new RowLayout());
		// This non-wrapping layout is shared by the three label-and-field composites so each label
		// stays beside its field, while the outer filter RowLayout may still wrap whole groups.
		RowLayout nWL = new RowLayout();
		nWL.wrap = false;


		Composite uchGrnComposite = new Composite(filter, 0);
		uchGrnComposite.setLayout(nWL);

		Label lblNewLabel5 = new Label(uchGrnComposite, SWT.NONE);
		lblNewLabel5.setText(MessageBundle.regnumlabel);

		ogrnSearch = new Text(uchGrnComposite, SWT.BORDER);
		ogrnSearch.setLayoutData(new RowData(150, SWT.DEFAULT));


		Composite uchNameComposite = new Composite(filter, 0);
		uchNameComposite.setLayout(nWL);

		Label nameSearchLabel = new Label(uchNameComposite, SWT.RIGHT);
		nameSearchLabel.setText(MessageBundle.namenovanielabel);

		nameSearch = new Text(uchNameComposite, SWT.BORDER);
		nameSearch.setLayoutData(new RowData(150, SWT.DEFAULT)) ;

		Composite uchStatusComposite = new Composite(filter, 0);
		uchStatusComposite.setLayout(nWL);

		Label lblNewLabel = new Label(uchStatusComposite, SWT.NONE);
		lblNewLabel.setText( MessageBundle.bozflaglabel );

		statusSearchCV = new ComboViewer(uchStatusComposite, SWT.NONE);
		statusSearchCV.setContentProvider(new ArrayContentProvider());
		statusSearchCV.setLabelProvider(new LabelProvider());
		// The combo items are the entries of the DictRegStateLOV list, shown through the plain
		// LabelProvider, which displays each entry's toString.
		statusSearchCV.setInput(new DictRegStateLOV().getLov());
		statusSearch = statusSearchCV.getCombo();
		statusSearch.setLayoutData(new RowData(100, SWT.DEFAULT));

		applyFiltersButton = new Button(filter, SWT.NONE);
		applyFiltersButton.setText(MessageBundle.applaybutton);

		//---------PartToolbar-----------------------------------------------------
		  ToolBar partToolbar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		  partToolbar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));

		  ToolItem exitToolItem = new ToolItem(partToolbar, SWT.NONE);
		  exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		  exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		  // The first five toolbar items take listeners from the PartToolbar factories keyed by
		  // View.class; the send item below takes its listener from this view's controller
		  // instead.
		  exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		  new ToolItem(partToolbar, SWT.SEPARATOR);

		  ToolItem addToolItem = new ToolItem(partToolbar, SWT.NONE);
		  addToolItem.setToolTipText(MessageBundle.View_addToolItem_toolTipText_1);
		  addToolItem.setText(MessageBundle.addtoolitemlabel);
		  addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		  addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));

		  ToolItem editToolItem = new ToolItem(partToolbar, SWT.NONE);
		  editToolItem.setToolTipText(MessageBundle.View_editToolItem_toolTipText_1);
		  editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
		  editToolItem.setText(MessageBundle.edittoolitemlabel);
		  editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		  ToolItem deleteToolItem = new ToolItem(partToolbar, SWT.NONE);
		  deleteToolItem.setToolTipText(MessageBundle.View_deleteToolItem_toolTipText_1);
		  deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		  deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		  deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

		  ToolItem refreshToolItem = new ToolItem(partToolbar, SWT.NONE);
		  refreshToolItem.setToolTipText(MessageBundle.View_refreshToolItem_toolTipText_1);
		  refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		  refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		  refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

		  new ToolItem(partToolbar, SWT.SEPARATOR);

		  final ToolItem exportToolItem = new ToolItem(partToolbar, SWT.NONE);
		  exportToolItem.setToolTipText(MessageBundle.View_exportToolItem_toolTipText_1);
		  exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		  exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		  exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));

		  new ToolItem(partToolbar, SWT.SEPARATOR);

		  ToolItem sendToolItem = new ToolItem(partToolbar, SWT.NONE);
		  sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		  sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		  sendToolItem.addListener(SWT.Selection, controller.sendToolItemListener());

		  //-----------Таблица-----------------------------------------------------------

		viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Both providers are inner classes created through "controller.new", so each one is bound
		// to this particular controller instance.
		viewer.setContentProvider(controller.new DictContractorContentProvider());
		viewer.setLabelProvider(controller.new DictContractorLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		// Sorting of loaded rows is done by the controller's sorter acting as the viewer
		// comparator; its starting column and direction are set in the loop below.
		viewer.setComparator(controller.getSorter());

		table.setFocus();

		String[] COLUMN_LABELS = { MessageBundle.namenovanielabel, MessageBundle.regnumlabel, MessageBundle.innlabel, MessageBundle.kppomolabel, MessageBundle.treat1dt1label, MessageBundle.treat1dt2label, MessageBundle.bozflaglabel };
		// The loop is bounded by COLUMN_LABELS, so only indices 0 to 6 of this array are read; for
		// example, the status column at index 6 gets a width of 150.
		Integer[] COLUMN_WIDTHS = { 200, 300, 150, 150, 150, 150, 150, 150, 150, 150, 300 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(COLUMN_LABELS[i]);
			column.setWidth(COLUMN_WIDTHS[i]);
			column.setResizable(true);
			column.setMoveable(true);
			// Each column's adapter gets its index i, which is the same index passed to the
			// sorter's setColumn, so a header click maps to the matching column.
			column.addSelectionListener(controller.getSelectionAdapter(column, i));
			// Column 0 gets the header's up arrow and the sorter is set to column 0 ascending, so
			// the first display matches the arrow shown.
			if (i == 0) {
				viewer.getTable().setSortDirection(SWT.UP);
				viewer.getTable().setSortColumn(column);
				controller.getSorter().setColumn(0);
				controller.getSorter().setDirection(SortDirection.ASC);
			}
		}

		Listener applyFiltersListener = new Listener() {
			@Override
			public void handleEvent(Event event) {
					List<FilterInfo> filterList = new ArrayList<>();

					// The blank check trims the text, but the untrimmed text is what gets stored;
					// for example, "  123 " passes the check and is sent with its spaces.
					if((ogrnSearch.getText() != null) && (!ogrnSearch.getText().trim().isEmpty())){
						filterList.add(new FilterInfo("insRegnum", ogrnSearch.getText()));
					}

					if ((nameSearch.getText() != null) && (!nameSearch.getText().trim().isEmpty())){
						filterList.add(new FilterInfo("insName", nameSearch.getText()));
					}

					// Unlike the text fields, the combo text is not trimmed, so a
					// blank-but-nonempty selection still adds a filter; the selected name is
					// mapped back to its numeric code through a fresh lookup list; a typed name
					// with no matching entry adds no condition.
					if ((statusSearchCV.getCombo().getText() != null) && (!statusSearchCV.getCombo().getText().isEmpty())){
						DictRegStateLOV lov = new DictRegStateLOV();
						String regStateValue = lov.getValueByName(statusSearchCV.getCombo().getText());
						if (!regStateValue.isEmpty()) {
							// The looked-up value must parse as an integer, or Integer.valueOf
							// throws NumberFormatException out of this handler.
							filterList.add(new FilterInfo("regState", Integer.valueOf(regStateValue)));
						}
					}
					// The filter list is replaced as a whole, so a cleared field drops its
					// condition. Resetting the offset to 0 shows the first page of the new result,
					// so an offset from the old result is not carried over.
					filterInfo.setFilters(filterList);
					filterInfo.setOffset(0);
					update();
			}
		};
		applyFiltersButton.addListener(SWT.Selection, applyFiltersListener);


	    Composite pagePanel = new Composite(parent, SWT.NONE);
	    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

	    // Receives this view and the preference key for the contractor rows limit; it must be
	    // created before the first update, which calls into it.
	    paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_CONTRACTOR);


	    // The first load comes last because update uses both viewer and paginationViewer, which
	    // are only assigned above.
	    update();

	}

	@Override
	public void update() {
		// Loads with the current filters and offset first, so the pagination calls that follow and
		// the top-row reset work on the new input.
		viewer.setInput(controller.load(filterInfo));
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		// Scrolls the table back to the first row so a new page or filter result is not shown at
		// the old scroll position.
		viewer.getTable().setTopIndex(0);
		viewer.refresh();
	}

	@Override
	public ResultSetFilterInfo getFilterInfo() {
		// Returns the live object rather than a copy, so changes made by a caller take effect on
		// the next update.
		return filterInfo;
	}
}
