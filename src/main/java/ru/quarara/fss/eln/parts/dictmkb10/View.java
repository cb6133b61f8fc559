/*
 * Shows the MKB10 dictionary as a paged, sortable table part. The constructor sets the database
 * sort order in filterInfo. postConstruct builds a toolbar, six columns and a pagination bar,
 * hands behaviour to a new Controller, and loads the first page. update is the reload path: it
 * fetches rows for the current filterInfo, refreshes the pagination counts and scrolls to the top.
 * Column-header sorting through the Controller's comparator only reorders the rows already loaded.
 */
package ru.quarara.fss.eln.parts.dictmkb10;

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

/**
 * Справочник МКБ10
 */
public class View implements ITableViewer {

	private Controller controller = null;
	TableViewer viewer;
	private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
	private PaginationViewer paginationViewer;

	@Inject
	public View() {
		// Settings filter sort info
		filterInfo.setSorts(new ArrayList<SortInfo>());
		// Default order sent with every load: class number, then block number, then code, all
		// ascending.
		filterInfo.getSorts().add(new SortInfo("classNumber", SortDirection.ASC));
		filterInfo.getSorts().add(new SortInfo("blockNumber", SortDirection.ASC));
		filterInfo.getSorts().add(new SortInfo("code", SortDirection.ASC));
	}

	public Controller getController() {
		return controller;
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		controller = new Controller();
		// Must happen before the columns are built, because the header adapters and the sorter
		// come from this controller; it also makes this View the one shared by every Controller.
		controller.setView(this);

		// Инициализация разметки окна
		GridLayout glParent = new GridLayout(6, false);
		// Six grid columns, so the toolbar, table and page panel can each span the full width.
		glParent.verticalSpacing = 2;
		parent.setLayout(glParent);

		// Панель инструментов
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1));
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// The exit button gets one of two PartToolbar listeners, chosen by whether the ElnErs1
		// preference equals 1.
		if (Prefs.getElnErs1().equals("1")) {
			exitToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));
		} else {
			exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		}
		@SuppressWarnings("unused")
		ToolItem sepToolItem = new ToolItem(toolBar, SWT.SEPARATOR);

		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true, 6, 1));

		final String COLUMN_LABELS[] = { 
				MessageBundle.classnumberlabel, 
				MessageBundle.classnamelabel, 
				MessageBundle.blocknumberlabel, 
				MessageBundle.blocknamelabel, 
				MessageBundle.codelabel, 
				MessageBundle.namenovanielabel
		};
		final Integer COLUMN_WIDTHS[] = { 100, 200, 100, 200, 100, 300 }; // Ширина колонок
		// Labels and widths are read by the same index, so both arrays need six entries, in the
		// order the label provider and the comparator use.
		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// Passing i ties this header to comparator case i.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			// Первая колонка по умолчанию сортируется
			if (i == 0) {
				viewer.getTable().setSortDirection(SWT.UP);
				viewer.getTable().setSortColumn(tableColumn);
				// The first getSorter call creates the comparator here; setColumn(0) toggles it to
				// ascending because its index is already 0, and setDirection then sets it from
				// SortDirection.ASC.
				controller.getSorter().setColumn(0);
				controller.getSorter().setDirection(SortDirection.ASC);
			}
		}

		viewer.setContentProvider(controller.new DictMkb10ContentProvider());
		viewer.setLabelProvider(controller.new DictMkb10LabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		// The comparator re-sorts each loaded page in memory by the selected column.
		viewer.setComparator(controller.getSorter());
		table.setFocus();

		// Строка разбивки по страницам
		Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 6, 1));

		// Must be created before update(), which calls into paginationViewer; the page size comes
		// from the ROWS_LIMIT_MKB10 preference.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_MKB10);
		update();
	}

	@Override
	public void update() {
		// load also stores the total count on filterInfo, and the pagination calls below depend on
		// it.
		viewer.setInput(controller.load(filterInfo));

		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();

		// Scrolls back to the first row after each reload.
		viewer.getTable().setTopIndex(0);
		viewer.refresh();
	}

	@Override
	public ResultSetFilterInfo getFilterInfo() {
		// Returns the live object, so changes made through it apply on the next update().
		return filterInfo;
	}
}
