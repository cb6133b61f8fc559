/*
 * Builds an Eclipse e4 part that lists registries in a table, with a filter bar above it, an
 * action toolbar and a pagination panel below. Loading, sorting, selection, double-click handling
 * and row labels are delegated to the shared Controller singleton, which also owns the
 * ResultSetFilterInfo. Filtering runs as a round trip: applayFilter turns the three filter fields
 * into FilterInfo entries, stores them in the controller with the offset reset to zero, and
 * reloads. The public refresh method copies the controller's state back into the pagination panel,
 * the filter fields, the sort indicator and the rows.
 */
package ru.quarara.fss.ers.parts.fcerstalonreestr.table;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.lov.ers.DictReestrStateLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

public class View implements ITableViewer {

	@Inject	private static EPartService partService;
	TableViewer viewer;
	/**
	 * Sorter slot typed as the controller's comparator class; the comparator actually installed on
	 * the viewer comes from controller.getSorter().
	 */
	Controller.TableViewerComparator sorter;
	ToolItem rowCount;

	// Filter Components
	private Text reestrNumSearch;
	/**
	 * Static, so the most recently constructed view overwrites it, and applayFilter and
	 * setFilterData in every instance read and write that one combo.
	 */
	static Combo reestrStatusSearch;
	ComboViewer reestrStatusSearchCV;
	static Combo checkStatusSearch;
	ComboViewer checkStatusSearchCV;

	private PaginationViewer paginationViewer;
	private Button applyFilters;



	@Inject
	public View() {
	}

	/**
	 * Field initializers run before the constructor body, so the singleton is already set when
	 * postConstruct is invoked.
	 */
	private Controller controller = Controller.getInstance();

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */

	@PostConstruct
	public void postConstruct(Composite parent) {
		// The view is registered with the controller first, so the controller holds this instance
		// before controller.load() runs at the end of this method.
		controller.setView(this);

		// Passes on the statically injected part service.
		E4LifeCycle.setPartService(partService);

		parent.setLayout(new GridLayout(1, false));

		Composite filter = new Composite(parent, SWT.NONE);
		// Twelve columns: the title and the spacer each span all 12, and each filter label and
		// field takes a single cell in one row.
		filter.setLayout(new GridLayout(12, false));

/*******************************
		 * Выводим на экран название таблицы
		 **************************************************************/
		Label journalNameLabel = new Label(filter, SWT.NONE);
		journalNameLabel.setText(MessageBundle.reestrnamelabeljournal);
		journalNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));
		journalNameLabel.setForeground(Prefs.FONT_COLOR);
		journalNameLabel.setFont(Prefs.LABEL_FONT_2);

		Label spacerLabel = new Label(filter, SWT.NONE);
		spacerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));

/*******************************
		 * Поле для ввода номера реестра
		 **************************************************************/
		Label reestrNumLabel = new Label(filter, SWT.NONE);
		reestrNumLabel.setText(MessageBundle.reestrnumlabel2);

		reestrNumSearch = new Text(filter, SWT.BORDER | SWT.SEARCH);
		GridData gd_reestrNumSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_reestrNumSearch.widthHint = 100;
		reestrNumSearch.setLayoutData(gd_reestrNumSearch);
		// Pressing Return in this field applies the filters at once, the same as clicking the
		// apply button.
		reestrNumSearch.addTraverseListener(getFilterListener());

/*******************************
		 * Статус реестра
		 **************************************************************/
		Label reestrStatusLabel = new Label(filter, SWT.NONE);
		reestrStatusLabel.setText(MessageBundle.talonreestrstatelabel);

		reestrStatusSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.SEARCH);
		reestrStatusSearchCV.setContentProvider(new ArrayContentProvider());
		reestrStatusSearchCV.setLabelProvider(new LabelProvider());
		// Items come from the registry-state dictionary, and LabelProvider shows each item's
		// toString() as the combo text.
		reestrStatusSearchCV.setInput(new DictReestrStateLOV().getLov());

		reestrStatusSearch = reestrStatusSearchCV.getCombo();
		GridData gd_statusSearch = new GridData(SWT.BORDER, SWT.CENTER, false, false, 1, 1);
		gd_statusSearch.widthHint = 220;

		reestrStatusSearch.setLayoutData(gd_statusSearch);
		reestrStatusSearch.setFont(Prefs.FIELD_FONT);

		// Stores the caption label's text on the combo as its widget data.
		reestrStatusSearch.setData(reestrStatusLabel.getText());
		reestrStatusSearch.addTraverseListener(getFilterListener());

/*******************************
		 * Статус проверки
		 **************************************************************/
		Label checkStatusLabel = new Label(filter, SWT.NONE);
		checkStatusLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		checkStatusLabel.setText(MessageBundle.checkjournalidcheckstatelabel);

		checkStatusSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.SEARCH);
		checkStatusSearchCV.setContentProvider(new ArrayContentProvider());
		checkStatusSearchCV.setLabelProvider(new LabelProvider());
		checkStatusSearchCV.setInput(new DictCheckStateLOV().getLov());

		checkStatusSearch = checkStatusSearchCV.getCombo();
		GridData gd_checkstatusSearch = new GridData(SWT.BORDER, SWT.CENTER, false, false, 1, 1);
		gd_checkstatusSearch.widthHint = 220;

		checkStatusSearch.setLayoutData(gd_checkstatusSearch);
		checkStatusSearch.setFont(Prefs.FIELD_FONT);

		checkStatusSearch.setData(checkStatusLabel.getText());
		checkStatusSearch.addTraverseListener(getFilterListener());

/*******************************
		 * Кнопка запуска поиска
		 **************************************************************/
		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);

/*******************************
		 * Создаем меню при помощи класса PartToolbar
		 **************************************************************/
		// Menu
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1));

		ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
		addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addToolItem.setText(MessageBundle.addtoolitemlabel);
		// Each toolbar listener is built by PartToolbar from View.class, so the shared toolbar
		// code is told which part the action comes from.
		addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));

		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/magnifier.png"));
		editToolItem.setText(MessageBundle.open);
		editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printlisttoolitemlabel);
		printToolItem.addListener(SWT.Selection, PartToolbar.printToolItemListener(View.class));

		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));

		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = viewer.getTable();

		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 9, 1));

		// COLUMN_LABELS, COLUMN_WIDTHS and propertyEnum are parallel arrays of 9 entries, read by
		// the same index in the loop below, so they must keep the same length and order.
		String[] COLUMN_LABELS = { MessageBundle.reestrnumlabel2, MessageBundle.reestrdatelabel, MessageBundle.reestrstatuslabel, MessageBundle.periodform, MessageBundle.checkjournalaccountnumlabel, MessageBundle.checkjournalckechdtlabel, MessageBundle.checkjournalidcheckstatelabel, MessageBundle.taloncountlabel, MessageBundle.changedlabel };

		Integer[] COLUMN_WIDTHS = { 180, 180, 220, 200, 180, 180, 220, 180, 120 };

		Prefs.PropertyEnum[] propertyEnum = { Prefs.PropertyEnum.TALON_R_COLUMN0, Prefs.PropertyEnum.TALON_R_COLUMN1, Prefs.PropertyEnum.TALON_R_COLUMN2, Prefs.PropertyEnum.TALON_R_COLUMN3, Prefs.PropertyEnum.TALON_R_COLUMN4, Prefs.PropertyEnum.TALON_R_COLUMN5, Prefs.PropertyEnum.TALON_R_COLUMN6, Prefs.PropertyEnum.TALON_R_COLUMN7, Prefs.PropertyEnum.TALON_R_COLUMN8 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			// The loop variable is copied into the final local index because the anonymous
			// listener below needs an effectively final value.
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			final int index = i;
			tableColumn.setText(COLUMN_LABELS[i]);
			// A saved width in preferences wins, and the default is used only when none is stored.
			// For example, column 2 with no saved value gets "220" and parses to 220. A stored
			// value that is not an integer makes parseInt throw.
			tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// The column index is handed to the controller so that a header click sorts by that
			// column.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));

			// Remember the column width in the preferences
			tableColumn.addControlListener(new ControlListener() {

				@Override
				public void controlResized(ControlEvent e) {
					// Every resize writes the new width under this column's own preference key, so
					// the width is restored the next time the part is opened.
					Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));

				}

				@Override
				public void controlMoved(ControlEvent arg0) {

				}
			});
		}

		// Both providers are inner classes created on the controller instance, so they read the
		// controller's state. The content provider is set before setInput, because the viewer
		// hands the input to its content provider.
		viewer.setContentProvider(controller.new FcErsReestrTalonContentProvider());
		viewer.setInput(Model.getFcErsReestrJournal());
		viewer.setLabelProvider(controller.new FcErsReestrTalonLabelProvider());

		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());

		// Installs the controller's comparator, so rows are ordered on the client by the
		// controller's current sort column and direction.
		viewer.setComparator(controller.getSorter());

		applyFilters.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				applayFilter();
			}
		});

		Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// The pagination panel receives this view as its ITableViewer and the preference key that
		// holds the rows-per-page limit.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_TALON_REESTR_HISTORY);

		// Initial load, done only after the viewer, its providers and the pagination panel all
		// exist.
		controller.load();

	}

	/**
	 * Builds the filter list from scratch, so a cleared field drops its earlier filter, and all
	 * fields empty produce an empty list that removes every filter.
	 */
	private void applayFilter() {
		List<FilterInfo> filterList = new ArrayList<FilterInfo>();
		// По номеру реестра % пригодится в like поэтому не ищем по целому числу
		if (reestrNumSearch.getText() != null && !reestrNumSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("d.num", reestrNumSearch.getText()));
		}

		// По ид статуса реестра
		if ((reestrStatusSearch.getText() != null) && !reestrStatusSearch.getText().isEmpty()) {
			DictReestrStateLOV lov = new DictReestrStateLOV();
			// The combo shows the dictionary name, and the filter needs the numeric id, so the
			// name is looked up back to its value and parsed as an Integer; a name not found in
			// the dictionary adds no filter for this field.
			String reestrStateValue = lov.getValueByName(reestrStatusSearch.getText());
			if (reestrStateValue != null && !reestrStateValue.isEmpty()) {
				filterList.add(new FilterInfo("d.idReestrState", Integer.valueOf(reestrStateValue)));
			}
		}

		// По ид статуса проверки
		if ((checkStatusSearch.getText() != null) && !checkStatusSearch.getText().isEmpty()) {
			// Same name-to-id lookup as for registry state, but matched against the check-state
			// dictionary and filtering on the w-prefixed column.
			DictCheckStateLOV lov = new DictCheckStateLOV();
			String checkStateValue = lov.getValueByName(checkStatusSearch.getText());
			if (checkStateValue != null && !checkStateValue.isEmpty()) {
				filterList.add(new FilterInfo("w.idCheckState", Integer.valueOf(checkStateValue)));
			}
		}

		// The offset is reset after replacing the filters so results start on the first page. A
		// new, smaller result set could otherwise leave the old offset pointing past its end.
		getFilterInfo().setFilters(filterList);
		getFilterInfo().setOffset(0);
		update();
	}

	/**
	 * The row count is refreshed before the pagination view, so the page controls use the new
	 * total. The top row is reset and the sort indicator is taken from the controller before the
	 * rows are redrawn.
	 */
	public void refresh() {
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();

		// Writes the stored filters back into the fields, so the fields match the filters that
		// actually produced the rows.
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

	private void setFilterData() {
		// Returns when no filter list has been set, leaving the fields as they are.
		if (controller.getFilterInfo().getFilters() == null) {
			return;
		}
		// Reverses applayFilter: each known column name is mapped back to its field, and the
		// dictionary ids are turned back into display names. Column names with no matching field
		// are skipped.
		for (FilterInfo filter : controller.getFilterInfo().getFilters()) {
			if ("d.num".equals(filter.getColumnName())) {
				reestrNumSearch.setText(String.valueOf(filter.getValue()));
			} else if ("d.idReestrState".equals(filter.getColumnName())) {
				DictReestrStateLOV lov = new DictReestrStateLOV();
				reestrStatusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
			} else if ("w.idCheckState".equals(filter.getColumnName())) {
				DictCheckStateLOV lov = new DictCheckStateLOV();
				checkStatusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
			}
		}
	}

	/**
	 * Returns a new listener on each call. Only the Return traversal applies the filters, and Tab
	 * or other traversals are left to proceed normally.
	 */
	private TraverseListener getFilterListener() {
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
