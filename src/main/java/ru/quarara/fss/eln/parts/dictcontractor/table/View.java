/*
 * Builds a screen that lists contractor records in a sortable, paged table, with filters above it
 * for OGRN, name and a sanatorium-only checkbox, plus a toolbar of actions. postConstruct creates
 * the Controller first, because the content provider, label provider, listeners and sorter all
 * come from it. Everything then shares one ResultSetFilterInfo: the apply button rebuilds its
 * filters and resets its offset. The PaginationViewer receives this view as its ITableViewer, and
 * getFilterInfo hands back that same object. Each call to update reloads rows through the
 * controller for the current filterInfo and then refreshes the paging controls.
 */
package ru.quarara.fss.eln.parts.dictcontractor.table;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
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
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

public class View implements ITableViewer {

	/**
	 * Stays null until postConstruct runs, so getController returns null if it is called before
	 * the part is built.
	 */
	private Controller controller = null;
	private Text ogrnSearch;
	private Text nameSearch;
	private Button isSanatoriumButton;
	private Button applyFiltersButton;
	/**
	 * One instance lives for the whole life of the view, and its sorts, filters and offset are
	 * changed in place rather than replaced.
	 */
	private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
	private PaginationViewer paginationViewer;
	TableViewer viewer;

	@Inject
	public View() {
		// An ArrayList is used so the sort list can be changed later, and the first load is
		// ordered by "name" ascending before the user clicks any header.
		filterInfo.setSorts(new ArrayList<>());
		filterInfo.getSorts().add(new SortInfo("name", SortDirection.ASC));
	}

	public Controller getController() {
		return controller;
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		// The controller gets this view before any provider is made from it, so its inner classes
		// can reach back to the table.
		controller = new Controller();
		controller.setView(this);

		parent.setLayout(new GridLayout(1, false));

		Composite filter = new Composite(parent, SWT.NONE);
		filter.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, true, false));
		filter.setLayout(new RowLayout());
		// Turning wrapping off keeps each label on the same row as its text field, while the outer
		// filter row can still wrap whole groups.
		RowLayout noWrapLayout = new RowLayout();
		noWrapLayout.wrap = false;
		Composite ogrnComposite = new Composite(filter, SWT.NONE);
		ogrnComposite.setLayout(noWrapLayout);
		Label ogrnSearchLabel = new Label(ogrnComposite, SWT.NONE);
		ogrnSearchLabel.setText(MessageBundle.ogrnlabel);
		ogrnSearch = new Text(ogrnComposite, SWT.BORDER);
		// A height of -1 means the default height, so only the width is fixed, at 150 pixels.
		ogrnSearch.setLayoutData(new RowData(150, -1));

		Composite nameComposite = new Composite(filter, SWT.NONE);
		nameComposite.setLayout(noWrapLayout);
		Label nameSearchLabel = new Label(nameComposite, SWT.RIGHT);
		nameSearchLabel.setText(MessageBundle.namenovanielabel);
		nameSearch = new Text(nameComposite, SWT.BORDER);
		nameSearch.setLayoutData(new RowData(150, -1));

		isSanatoriumButton = new Button(filter, SWT.CHECK);
		isSanatoriumButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/filter.png"));
		isSanatoriumButton.setText(MessageBundle.showonlysanatories);

		applyFiltersButton = new Button(filter, SWT.NONE);
		applyFiltersButton.setText(MessageBundle.applaybutton);

		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, GridData.CENTER, true, false));

		final ToolItem exitToolItem;
		exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// Every toolbar button gets its handler from PartToolbar, keyed by View.class, so this
		// class holds no action code of its own.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem addToolItem;
		addToolItem = new ToolItem(toolBar, SWT.NONE);
		addToolItem.setToolTipText(MessageBundle.View_addToolItem_toolTipText_1);
		addToolItem.setText(MessageBundle.addtoolitemlabel);
		addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));

		ToolItem editToolItem;
		editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setToolTipText(MessageBundle.View_editToolItem_toolTipText_1);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
		editToolItem.setText(MessageBundle.edittoolitemlabel);
		editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setToolTipText(MessageBundle.View_deleteToolItem_toolTipText_1);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem.setToolTipText(MessageBundle.View_refreshToolItem_toolTipText_1);
		refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setToolTipText(MessageBundle.View_printToolItem_toolTipText_2);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printlisttoolitemlabel);
		printToolItem.addListener(SWT.Selection, PartToolbar.printToolItemListener(View.class));

		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setToolTipText(MessageBundle.View_exportToolItem_toolTipText_1);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));

		// SWT.MULTI lets the user select several rows at once.
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		final Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// These are inner-class instances bound to this controller, so they share its state and
		// its sorter.
		viewer.setContentProvider(controller.new DictContractorContentProvider());
		viewer.setLabelProvider(controller.new DictContractorLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(controller.getSorter());
		table.setFocus();

		// COLUMN_LABELS and COLUMN_WIDTHS are parallel by index, for example index 2 is the OGRN
		// column at 100 pixels. A label added without a matching width makes the loop throw
		// ArrayIndexOutOfBoundsException.
		final String[] COLUMN_LABELS = { MessageBundle.shortnamelabel, MessageBundle.fullnamelabel, MessageBundle.ogrnlabel, MessageBundle.okpo,
				MessageBundle.addresslabel, MessageBundle.issanatoriumlabel };
		final Integer[] COLUMN_WIDTHS = { 200, 300, 100, 100, 300, 150 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// The index i tells the controller's adapter which column was clicked; it is the
			// position at creation time, even if the user later moves the column.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			// the first column is the initial ascending sort column
			if (i == 0) {
				viewer.getTable().setSortDirection(SWT.UP);
				viewer.getTable().setSortColumn(tableColumn);
				// The header arrow and the controller's sorter are set together so the arrow shown
				// matches the order actually applied.
				controller.getSorter().setColumn(0);
				controller.getSorter().setDirection(SortDirection.ASC);
			}
		}

		Listener applyFiltersListener = new Listener() {
			
			public void handleEvent(Event event) {
				List<FilterInfo> filterList = new ArrayList<FilterInfo>();
				// A field that is empty or only spaces adds no filter. Otherwise the text goes in
				// untrimmed, so " 123" is sent as " 123".
				if (ogrnSearch.getText() != null && !ogrnSearch.getText().trim().isEmpty())
					filterList.add(new FilterInfo("ogrn", ogrnSearch.getText()));
				if (nameSearch.getText() != null && !nameSearch.getText().trim().isEmpty())
					filterList.add(new FilterInfo("name", nameSearch.getText()));
				// An unchecked box adds no filter at all, so both sanatoria and others are listed,
				// not only non-sanatoria.
				if (isSanatoriumButton.getSelection()) 
					filterList.add(new FilterInfo("isSanatorium", Boolean.valueOf(true)));
				// The whole list is replaced, so a field the user has cleared drops its old
				// filter.
				filterInfo.setFilters(filterList);
				// Going back to the first page avoids keeping an offset past the end of a smaller
				// filtered result, which would show an empty page.
				filterInfo.setOffset(0);
				
				update();
			}
		};
		applyFiltersButton.addListener(SWT.Selection, applyFiltersListener);

		final Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		// This must be built before the first update, because update calls paginationViewer. Its
		// page size comes from the ROWS_LIMIT_CONTRACTOR preference.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_CONTRACTOR);

		// Runs the first load with the default name sort and no filters.
		update();
	}

	@Override
	public void update() {
		// Loads the rows first, so the row count and page controls that follow reflect the new
		// query.
		viewer.setInput(controller.load(filterInfo));
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		// Scrolls back to the top so a new page or filter result is not shown from the old scroll
		// position.
		viewer.getTable().setTopIndex(0);
		viewer.refresh();
	}

	@Override
	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}

}
