/*
 * Shows a paged, sortable table of medical roles, with a toolbar of actions above it and a
 * pagination panel below. The constructor sets the database sort to short name ascending.
 * postConstruct then creates a Controller, hands it this view, and attaches the controller's
 * providers, listeners and sorter to the table. Every reload goes through update, which passes the
 * shared filterInfo to the controller's load and then refreshes the pagination panel. That panel
 * receives this view, so it can reach the same filter through getFilterInfo.
 */
package ru.quarara.fss.eln.parts.dictmedrole.table;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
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

public class View implements ITableViewer {

	/**
	 * Stays null until postConstruct runs, so getController returns null before the part is built.
	 */
	private Controller controller = null;
	
    /**
     * Таблица с результатами
     */
	TableViewer viewer;

    /**
     * Условия сортировки
     */
	
	private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
	/**
	 * Created only in postConstruct, and update dereferences it, so update cannot run before that
	 * point.
	 */
	private PaginationViewer paginationViewer;

    @Inject
    public View() {
		// The sort list is filled here, before postConstruct triggers the first update, so even
		// the first load is ordered. Its single entry sorts by short name ascending, which matches
		// column 1 being marked as the initial sort column below.
		filterInfo.setSorts(new ArrayList<>());
		filterInfo.getSorts().add(new SortInfo("shortName", SortDirection.ASC));
    }
	
    /**
	 * Получение ссылки на контроллер для взаимодействия с другими формами
	 * @return Контроллер отображения табличных данных
     */
	public Controller getController() {
		return controller;
	}

	@PostConstruct
	public void postConstruct(Composite parent) {

		// The controller must exist before the columns are created, because each column's
		// selection listener and the sorter come from it.
		controller = new Controller();
		controller.setView(this);

    	// The grid has six columns, and the toolbar, table and page panel each span all six, so
    	// they stack as three full-width rows.
    	GridLayout glParent = new GridLayout(6, false);
    	glParent.verticalSpacing = 2;
    	parent.setLayout(glParent);

		/**
		 * панель toolbar`а
		 */
		
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 6, 1));
		
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// Each action's handler is built by PartToolbar for this View class rather than written
		// here; the same pattern repeats for every item below.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		
		new ToolItem(toolBar, SWT.SEPARATOR);
		
		ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
		addToolItem.setToolTipText(MessageBundle.View_addToolItem_toolTipText_1);
		addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addToolItem.setText(MessageBundle.addtoolitemlabel);
		addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));
		
		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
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
		
		/**
		 * панель таблицы с колонками и данными
		 */
		
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		Table table = viewer.getTable();
		table.setLinesVisible (true);
		table.setHeaderVisible (true);
		GridData gdTable = new GridData(SWT.FILL, SWT.FILL, true, true, 6, 1);
		table.setLayoutData(gdTable);

		// The labels and widths arrays are parallel, so index i of each describes column i. The
		// same i is passed to the controller's selection adapter, so reordering one array means
		// reordering the other.
		String[] COLUMN_LABELS = { MessageBundle.codelabel, MessageBundle.shortnamelabel, MessageBundle.fullnamelabel };
		Integer[] COLUMN_WIDTHS = { 120, 120, 200 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			
			TableColumn tableColumn = new TableColumn (table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			// Column 1 gets the up arrow and the sorter is set to column 1 ascending, mirroring
			// the database sort on short name chosen in the constructor.
			if (i == 1) {
				viewer.getTable().setSortDirection(SWT.UP);
				viewer.getTable().setSortColumn(tableColumn);
				controller.getSorter().setColumn(1);
				controller.getSorter().setDirection(SortDirection.ASC);
			}
		
		}
		
		// The providers are inner classes of the controller, so they are created through that
		// controller instance.
		viewer.setContentProvider(controller.new DictMedRoleContentProvider());
		viewer.setLabelProvider(controller.new DictMedRoleLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
	    viewer.setComparator(controller.getSorter());
        table.setFocus();

		/**
		 * панель пейджинга
		 */

	    Composite pagePanel = new Composite(parent, SWT.NONE);
	    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 6, 1));
		// Receives this view and the preference key holding the row limit for medical roles.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_MED_ROLE);

        // The first load runs only after the pagination viewer exists, since update calls into it.
        update();

	}
	
    /** 
     * Обновление списка медицинских ролей
     */
	@Override
    public void update() {
		// load receives the same filterInfo that carries the sorts and is exposed to pagination,
		// and its result becomes the table input.
		viewer.setInput(controller.load(filterInfo));
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
        // Scrolls back to the first row, so a newly loaded page is not shown at the old scroll
        // position.
        viewer.getTable().setTopIndex(0);
		viewer.refresh();
    }

    /**
     * Получение ограничений для сортировки
     * @return Условия сортировки
     */
	@Override
    public ResultSetFilterInfo getFilterInfo() {
    	// Returns the field itself, so changes a caller makes to it take effect on the next
    	// update.
    	return filterInfo;
    }
    
}
