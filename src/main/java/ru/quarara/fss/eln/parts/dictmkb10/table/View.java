/*
 * Shows the mkb10 dictionary as a paged, sortable six-column table, with an exit button on a
 * toolbar above and a pagination panel below. The constructor sets the database ordering.
 * postConstruct creates the Controller, registers this view with it, builds the columns, attaches
 * the controller's providers, selection listener and sorter, and loads the first page. Each update
 * sends the shared filterInfo through Controller.load, which stores the total count in it before
 * returning rows, and then refreshes the pagination panel.
 */
package ru.quarara.fss.eln.parts.dictmkb10.table;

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

	private Controller controller = null;
	
    /**
     * Таблица с результатами
     */
	TableViewer viewer;

    /**
     * Условия сортировки
     */
	
	private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
	private PaginationViewer paginationViewer;

    @Inject
    public View() {
		filterInfo.setSorts(new ArrayList<>());
		// Rows arrive ordered by class number, then block number, then code, all ascending. Column
		// 0 is marked as the initial header sort to match the first key.
		filterInfo.getSorts().add(new SortInfo("classNumber", SortDirection.ASC));
		filterInfo.getSorts().add(new SortInfo("blockNumber", SortDirection.ASC));
		filterInfo.getSorts().add(new SortInfo("code", SortDirection.ASC));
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

		// setView stores this view in a static field, so the column listeners act on the most
		// recently built view.
		controller = new Controller();
		controller.setView(this);

		GridLayout glParent = new GridLayout(6, false);
    	glParent.verticalSpacing = 2;
    	parent.setLayout(glParent);

		/**
		 * панель toolbar`а
		 */

		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// A preference value of "1" selects exitErsToolItemListener, and any other value selects
		// the plain exit listener. equals is called on the returned value, so getElnErs1 must not
		// return null here.
		if (Prefs.getElnErs1().equals("1")) {
			exitToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));
		} else {
			exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		}

		new ToolItem(toolBar, SWT.SEPARATOR);

		/**
		 * создание таблицы
		 */

		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		Table table = viewer.getTable();
		table.setLinesVisible (true);
		table.setHeaderVisible (true);
		GridData gdTable = new GridData(SWT.FILL, SWT.FILL, true, true, 6, 1);
		table.setLayoutData(gdTable);

		// Parallel arrays: index i describes column i, and the label provider and comparator
		// switch on the same index.
		String[] COLUMN_LABELS = { MessageBundle.classnumberlabel, MessageBundle.classnamelabel, MessageBundle.blocknumberlabel, MessageBundle.blocknamelabel, MessageBundle.codelabel, MessageBundle.namenovanielabel };
		Integer[] COLUMN_WIDTHS = { 100, 200, 100, 200, 100, 300 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {

			TableColumn tableColumn = new TableColumn (table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			if (i == 0) {
				viewer.getTable().setSortDirection(SWT.UP);
				viewer.getTable().setSortColumn(tableColumn);
				// The sorter starts on column 0 descending, so setColumn(0) hits the same column
				// and toggles the direction to 0. setDirection then replaces it with the ordinal
				// of ASC.
				controller.getSorter().setColumn(0);
				controller.getSorter().setDirection(SortDirection.ASC);
			}

		}

		viewer.setContentProvider(controller.new DictMkb10ContentProvider());
		viewer.setLabelProvider(controller.new DictMkb10LabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
        viewer.setComparator(controller.getSorter());
        table.setFocus();

        /**
         * панель пейджинга
         */

        Composite pagePanel = new Composite(parent, SWT.NONE);
	    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 6, 1));
		// Uses its own preference key for the row limit of this dictionary.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_MKB10);

        // The first load runs only after the pagination viewer exists, because update calls into
        // it.
        update();

	}

    /**
     * Обновление таблицы и пейджинга
     */
	@Override
    public void update() {
		// load writes the total count into filterInfo before the pagination calls below run, so
		// the count is current when the panel is refreshed.
		viewer.setInput(controller.load(filterInfo));
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
        // Returns to the first row, so a new page is not shown at the old scroll position.
        viewer.getTable().setTopIndex(0);
		viewer.refresh();
    }

    /**
     * Получение ограничений для сортировки
     * @return Условия сортировки
     */
	@Override
    public ResultSetFilterInfo getFilterInfo() {
    	// Returns the field itself, which the constructor seeded and every load reuses.
    	return filterInfo;
    }

}
