/*
 * Builds the LN number screen on a three-column grid: a state filter field with an apply button, a
 * toolbar whose buttons call Controller handlers, a check-box table, and a pagination bar. The
 * Controller is created and given this view before any listener is wired, because its handlers
 * reach the view through a static field. filterInfo is the single query object. The apply button
 * rewrites its filters and offset, PaginationViewer is handed this view, which exposes it through
 * getFilterInfo, and update passes it to Controller.load to refill the table.
 */
package ru.quarara.fss.eln.parts.reflnnumbers.table;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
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
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Представление списка номеров электронных ЛН
 *
 */
public class View implements ITableViewer  {
	private Controller controller;
	TableViewer viewer;
	private Button applyFilterButton;
	private Text lnAudState;
	private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();

	private PaginationViewer paginationViewer;

	public Controller getController() {
		return controller;
	}


	@Inject
	public View() {
		// The controller is created later in postConstruct, once the parent composite is
		// available.
		controller = null;
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		controller = new Controller();
		// Must come before the toolbar listeners are attached, because handlers such as getLnCodes
		// use the static view.
		controller.setView(this);
		GridLayout glParent = new GridLayout(3, false);
		glParent.verticalSpacing = 2;
		parent.setLayout(glParent);

		// Панель фильтрации
		Composite filter = new Composite(parent, SWT.NONE);
		GridData gd_filter = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		filter.setLayoutData(gd_filter);
		filter.setLayout(new GridLayout(3, false));

		// Надпись "Состояние:"
		Label lnAudStateLabel = new Label(filter, SWT.NONE);
		lnAudStateLabel.setText(MessageBundle.lnstate);

		lnAudState = new Text(filter, SWT.SEARCH | SWT.BORDER);
		GridData gd_lnAudState = new GridData(GridData.FILL_HORIZONTAL);
		gd_lnAudState.widthHint = 100;
		lnAudState.setLayoutData(gd_lnAudState);

		// Кнопка "Применить"
		applyFilterButton = new Button(filter, SWT.NONE);
		applyFilterButton.setText(MessageBundle.applaybutton);

		// Панель инструментов
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false,
				3, 1));

		// Кнопка "Выход"
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection,
				PartToolbar.exitToolItemListener(View.class));

		// Разделитель кнопки "Выход"
		new ToolItem(toolBar, SWT.SEPARATOR);

		// Кнопка "Получить новые номера"
		ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
		getToolItem.setToolTipText(MessageBundle.View_getToolItem_toolTipText_2);
		getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/three_tags.png"));
		getToolItem.setText(MessageBundle.getlncodestoolitemlabel);
		getToolItem.addListener(SWT.Selection, controller.getToolItemListener());

		// Кнопка "Получить неиспользованные номера"
		ToolItem getunusedToolItem = new ToolItem(toolBar, SWT.NONE);
		getunusedToolItem.setToolTipText(MessageBundle.View_getunusedToolItem_toolTipText);
		getunusedToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
		getunusedToolItem.setText(MessageBundle.getunusedlncodestoolitemlabel);
		getunusedToolItem.addListener(SWT.Selection,
				controller.getunusedToolItemListener());

		// Разделитель кнопки "Возврата неиспользованных номеров"
		new ToolItem(toolBar, SWT.SEPARATOR);

		// Кнопка "Вернуть неиспользованные номера"
		ToolItem returnunusedToolItem = new ToolItem(toolBar, SWT.NONE);
		returnunusedToolItem
				.setToolTipText(MessageBundle.returnUnusedToolItemLabel);
		returnunusedToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_delete.png"));
		returnunusedToolItem
				.setText(MessageBundle.returnUnusedToolItemLabel);
		returnunusedToolItem.addListener(SWT.Selection,
				controller.returnUnusedToolItemListener());

		// Кнопка "Аннулировать номера"
		ToolItem cancelToolItem = new ToolItem(toolBar, SWT.NONE);
		cancelToolItem.setToolTipText(MessageBundle.View_cancelToolItem_toolTipText_2);
		cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/font_red_delete.png"));
		cancelToolItem.setText(MessageBundle.cancellncodestoolitemlabel);
		cancelToolItem
				.addListener(SWT.Selection, controller.cancelToolItemListener());

		// Кнопка "Активировать номера"
		ToolItem activateToolItem = new ToolItem(toolBar, SWT.NONE);
		activateToolItem.setToolTipText(MessageBundle.View_activateToolItem_toolTipText);
		activateToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png"));
		activateToolItem.setText(MessageBundle.activatelncodestoolitemlabel);
		activateToolItem.addListener(SWT.Selection,
				controller.activateToolItemListener());

		viewer = new TableViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI | SWT.CHECK);
		Table table = viewer.getTable();
		// The SWT.CHECK table is wrapped a second time so check events reach the controller's
		// check listener. The plain viewer keeps content, labels, sorting and selection, and both
		// viewers work on the same Table.
		CheckboxTableViewer viewerV = new CheckboxTableViewer(table);

		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));

		// Задаем заголовки столбцов таблицы
		final String[] COLUMN_LABELS = {MessageBundle.lncodelabel, MessageBundle.datareceivinglabel, MessageBundle.statelabel};
		// Widths are in pixels and pair with COLUMN_LABELS by index. The loop index becomes the
		// column index that the sorter and the label provider switch on.
		final Integer[] COLUMN_WIDTHS = {130, 120, 150};

		for (int i = 0; i < COLUMN_LABELS.length; i++) {

			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn
					.addSelectionListener(controller.getSelectionAdapter(
							tableColumn, i));
		}

		viewer.setContentProvider(controller.new RefLnNumbersContentProvider());
		viewer.setLabelProvider(controller.new RefLnNumbersLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewerV.addCheckStateListener(controller.getCheckListener());
		// Creates the shared comparator that the header click handlers read, so it exists before
		// any header can be clicked.
		viewer.setComparator(controller.getSorter());

		table.setFocus();

		// Обработчик для кнопки "Применить"
		Listener applayFilterListener = new Listener() {
			public void handleEvent(Event event) {
				List<FilterInfo> filterList = new ArrayList<FilterInfo>();

				// Blank text adds no filter, so applying an empty field clears state filtering.
				// Otherwise the untrimmed text is sent as the audState filter.
				if (lnAudState.getText() != null
						&& !lnAudState.getText().trim().isEmpty()) {
					filterList.add(new FilterInfo("audState", lnAudState
							.getText()));
				}

				filterInfo.setFilters(filterList);
				// Resets to the first page, because the new filter can return fewer rows than the
				// old offset.
				filterInfo.setOffset(0);
				update();
			}
		};
		applyFilterButton.addListener(SWT.Selection, applayFilterListener);

		// Панель с кнопками разбиения на страницы
		Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false,
				3, 1));

		// Created before the first update, which calls into it.
		paginationViewer = new PaginationViewer(this, pagePanel,
                Prefs.PropertyEnum.ROWS_LIMIT_REF_LN_NUMBERS);

		update();
	}

	@Override
	public void update() {
		// Emptied before reloading, so the toolbar handlers keep no checked rows from the previous
		// page or query.
		controller.listRef.clear();
		viewer.setInput(controller.load(filterInfo));
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		// Scrolls back to the first row after each reload.
		viewer.getTable().setTopIndex(0);
		viewer.refresh();
	}

	@Override
	public ResultSetFilterInfo getFilterInfo() {
		return filterInfo;
	}
}
