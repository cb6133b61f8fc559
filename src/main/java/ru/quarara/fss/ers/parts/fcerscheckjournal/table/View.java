/*
 * Builds the check journal part as a filter row, a toolbar, a ten-column table and a pagination
 * panel, and then asks the singleton Controller to load data. Pressing Enter in a filter field or
 * clicking the apply button runs applayFilter, which turns the non-empty fields into FilterInfo
 * conditions, stores them in the controller's ResultSetFilterInfo, resets the offset and reloads.
 * refresh goes the other way: it updates the pagination, writes the stored filters back into the
 * fields, and redraws the table with the controller's sort column and direction. Filter state,
 * sort state and loading all live in the shared controller. Column widths are read from and saved
 * to Prefs.
 */
package ru.quarara.fss.ers.parts.fcerscheckjournal.table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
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
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

/**
 * Основная часть с таблицей и фильтрами на списке контрольных проверок.
 */
public class View implements ITableViewer {
    
	/**
	 * Filter info, sort state and loading all belong to this singleton, so every View instance
	 * works on the same state.
	 */
	private Controller controller = Controller.getInstance();
	
	@Inject
	private static EPartService partService;
	
	/**
	 * Идентификатор
	 */
	public static String ID = View.class.getName();
	
	/**
	 * Расположение окна
	 */
	private String location = View.class.getName();
	
	TableViewer viewer;
	Controller.TableViewerComparator sorter;
	ToolItem rowCount;

	private Text accountNumSearch;
	private Text numSearch;
	/**
	 * Static, so all View instances share one reference, and it points to the widget of whichever
	 * View was built most recently.
	 */
	public static Text numContractSearch;
	private DateChooserCombo ckechDtSearch;
	static Combo statusSearch;
	ComboViewer statusSearchCV;
	
	/**
	 * Static references to the result and payment-data items, set in postConstruct and likewise
	 * overwritten by each new View.
	 */
	static ToolItem getResultToolItem;
	static ToolItem getDataPayCheckToolItem;
	
	private PaginationViewer paginationViewer;
	

	private Button applyFilters;

	@Inject
	public View() {
	}

	/**
	 * Создание основнной части с таблицей и фильтрами и остальными составляющими. Заводим все листенеры для обновления таблицы. 
	 * @param parent - родительский контрол.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		// Registers this view with the shared controller before any listener is created or data is
		// loaded.
		controller.setView(this);
		E4LifeCycle.setPartService(partService);
		parent.setLayout(new GridLayout(1, false));
		GridLayout gl_parent = new GridLayout(9, false);
		
/***************        - фильтры таблицы на списке дел         *****************/
		
		Composite filter = new Composite(parent, SWT.NONE);
		// Twelve columns: the two title labels each span all twelve and take full rows, and the
		// label/field pairs below them flow left to right.
		filter.setLayout(new GridLayout(12, false));
		
		Label journalNameLabel = new Label(filter, SWT.NONE);
		journalNameLabel.setText(MessageBundle.checknamelabeljournal);
		journalNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));
		journalNameLabel.setForeground(Prefs.FONT_COLOR);
		journalNameLabel.setFont(Prefs.LABEL_FONT_2);
	
		// A label with no text spanning the full width, which leaves a blank row under the title.
		Label journalNameLabel1 = new Label(filter, SWT.NONE);
		
		journalNameLabel1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));
		
		
		Label accountNumSearchLabel = new Label(filter, SWT.NONE);
		accountNumSearchLabel.setText(MessageBundle.checkjournalaccountnumlabel);

		accountNumSearch = new Text(filter, SWT.SEARCH | SWT.BORDER);
		GridData gd_accountNumSearch = new GridData(GridData.FILL_HORIZONTAL);
		gd_accountNumSearch.widthHint = 100;
		accountNumSearch.setLayoutData(gd_accountNumSearch);
		// Each search control gets its own Enter listener from getFilterListener, so pressing
		// Return in any of them applies every filter at once.
		accountNumSearch.addTraverseListener(getFilterListener());

		Label statusLabel = new Label(filter, SWT.NONE);
		statusLabel.setText(MessageBundle.checkjournalidcheckstatelabel);

		statusSearchCV = new ComboViewer(filter, SWT.SEARCH | SWT.BORDER);
		statusSearchCV.setContentProvider(new ArrayContentProvider());
		statusSearchCV.setLabelProvider(new LabelProvider());
		// The combo lists the DictCheckStateLOV entries, and LabelProvider shows each entry as its
		// toString text.
		statusSearchCV.setInput(new DictCheckStateLOV().getLov());

		// applayFilter and setFilterData read and write this combo's text, not the viewer's
		// selection, so typed text is accepted the same way as a picked entry.
		statusSearch = statusSearchCV.getCombo();

		GridData gd_statusSearch = new GridData(SWT.BORDER, SWT.CENTER, false, false, 1, 1);
		gd_statusSearch.widthHint = 220;
		statusSearch.setLayoutData(gd_statusSearch);
		statusSearch.setFont(Prefs.FIELD_FONT);
		statusSearch.setData(statusLabel.getText());
		statusSearch.addTraverseListener(getFilterListener());
	
		
		Label numSearchLabel = new Label(filter, SWT.NONE);
		numSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		numSearchLabel.setText(MessageBundle.checkjournalnumlabel);

		numSearch = new Text(filter, SWT.SEARCH | SWT.BORDER);
		GridData gd_numSearch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_numSearch.widthHint = 100;
		numSearch.setLayoutData(gd_numSearch);
		numSearch.addTraverseListener(getFilterListener());
		
		Label numContractSearchLabel = new Label(filter, SWT.NONE);
		numContractSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		numContractSearchLabel.setText(MessageBundle.checkjournalnumcontractlabel);

		numContractSearch = new Text(filter, SWT.SEARCH | SWT.BORDER);
		GridData gd_numContractSearch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_numContractSearch.widthHint = 100;
		numContractSearch.setLayoutData(gd_numContractSearch);
		numContractSearch.addTraverseListener(getFilterListener());
		
		Label ckechDtSearchLabel = new Label(filter, SWT.NONE);
		ckechDtSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		ckechDtSearchLabel.setText(MessageBundle.checkjournalckechdtlabel);

		// No text is read from the date chooser; applayFilter uses only its Date value, and a null
		// value adds no condition.
		ckechDtSearch = new DateChooserCombo(filter, SWT.BORDER);
		ckechDtSearch.addTraverseListener(getFilterListener());
	

		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);

/***************        - рисование кнопок на тулбаре          *****************/

		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));

		// Open, refresh, delete, print and export use shared PartToolbar listeners that are given
		// View.class. Send, results, payment data and errors use listeners built by Controller.
		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/magnifier.png"));
		editToolItem.setText(MessageBundle.open);
		editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printlisttoolitemlabel);
		printToolItem.addListener(SWT.Selection, PartToolbar.printToolItemListener(View.class));

		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));

		// Separates the PartToolbar actions from the Controller actions.
		ToolItem separator = new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, controller.sendToolItemListener());

		getResultToolItem = new ToolItem(toolBar, SWT.NONE);
		getResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getResultToolItem.setText(MessageBundle.getresultlabel);
		// The result and payment-data listeners come from static Controller factories, while send
		// and errors use instance methods on the singleton.
		getResultToolItem.addListener(SWT.Selection, Controller.getResultToolItemListener());

		getDataPayCheckToolItem = new ToolItem(toolBar, SWT.NONE);
		getDataPayCheckToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getDataPayCheckToolItem.setText(MessageBundle.getdatapaychecklabel);
		getDataPayCheckToolItem.addListener(SWT.Selection, Controller.getDataPayCheckToolItemListener());

		ToolItem errorsToolItem = new ToolItem(toolBar, SWT.NONE);
		errorsToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/warning.png"));
		errorsToolItem.setText(MessageBundle.errorstoolitemlabel);
		errorsToolItem.addListener(SWT.Selection, controller.errorsToolItemListener());
		
		
		/***************        - рисование самой таблицы          *****************/

		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 10, 1));

		// Устанавливаем колонки
		String[] COLUMN_LABELS = new String[] { 
				MessageBundle.checkjournalaccountnumlabel,
				MessageBundle.checkjournalckechdtlabel,
				MessageBundle.checkjournalidcheckstatelabel,
				MessageBundle.checkjournalnumlabel,
				MessageBundle.checkjournaldtcreatelabel,
				MessageBundle.checkjournalfinalpricelabel,
				MessageBundle.checkjournalfinalpricefsslabel,
				MessageBundle.checkjournalnumcontractlabel,
				MessageBundle.checkjournaldtcontractlabel,
				MessageBundle.changedtlabel
		};

		// Default widths, used only when Prefs has no stored width for the column.
		Integer[] COLUMN_WIDTHS = new Integer[] { 
				Integer.valueOf(180),
				Integer.valueOf(180),
				Integer.valueOf(220),
				Integer.valueOf(200),
				Integer.valueOf(180),
				Integer.valueOf(180),
				Integer.valueOf(180),
				Integer.valueOf(180),
				Integer.valueOf(120),
				Integer.valueOf(120)
		};
		// здесь 10 номеров, подставляется по индексу колонки
		Prefs.PropertyEnum[] propertyEnum = { 
				Prefs.PropertyEnum.CHECK_COLUMN0,
				Prefs.PropertyEnum.CHECK_COLUMN1,
				Prefs.PropertyEnum.CHECK_COLUMN2,
				Prefs.PropertyEnum.CHECK_COLUMN3,
				Prefs.PropertyEnum.CHECK_COLUMN4,
				Prefs.PropertyEnum.CHECK_COLUMN5,
				Prefs.PropertyEnum.CHECK_COLUMN6,
				Prefs.PropertyEnum.CHECK_COLUMN7,
				Prefs.PropertyEnum.CHECK_COLUMN8,
				Prefs.PropertyEnum.CHECK_COLUMN9		
		};

		// Labels, default widths and Prefs keys are parallel arrays of ten entries matched by
		// index, so adding a column means extending all three. For example, i = 2 gives the status
		// label, key CHECK_COLUMN2 and default 220. A stored width that is not a number makes
		// Integer.parseInt throw.
		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			// Copies i into a final variable because the anonymous resize listener below must
			// capture it.
			final int index = i; // constant for anonymous class
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// Add listener to column so rows are sorted by this column when clicked
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			// Add listener to column to capture changes to column width
			tableColumn.addControlListener(new ControlListener() {
				public void controlMoved(ControlEvent e) {
				}

				public void controlResized(ControlEvent e) {
					// Saves the new width every time the column is resized. The listener is added
					// after setWidth, so setting the starting width does not write it back.
					Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));
				}
			});
		}


		// Устанавливаем провайдер содержимого
		viewer.setContentProvider(controller.new FcErsCheckJournalContentProvider());
		// Устанавливаем данные для таблицы
		viewer.setInput(Model.getFcErsCheckJournal());
		// Устанавливаем провайдер столбцов
		viewer.setLabelProvider(controller.new FcErsCheckJournalLabelProvider());
		// Добавляем слушатель изменения выделения
		viewer.addSelectionChangedListener(controller.getListener());
		// Добавляем слушатель дабл клика
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		// The comparator comes from the controller, which also holds the sortColumnIndex and
		// sortDirection that refresh shows in the header.
		viewer.setComparator(controller.getSorter());
		
		// Wired here, after the viewer exists, so a click cannot apply filters before the table is
		// built.
		applyFilters.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				applayFilter();
			}
		});

		/***************        - последняя строка, отображающая количество строк в таблице          *****************/

		Composite pagePanel = new Composite(parent, SWT.NONE);
		// Fills the width but not the height, so the table above gets all of the extra vertical
		// space.
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// Passes this view as the ITableViewer the pagination control works on, together with the
		// Prefs key for its row setting.
		paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_CHECK_HISTORY);
		
		// The first load starts only after every widget and listener is in place.
		controller.load();
	}

	/**
     * Задать значения для фильтра и обновить представление.
     */
    private void applayFilter(){
    	
    	// The list is rebuilt from scratch on every apply, so clearing a field drops its
    	// condition. The column names here must match the ones setFilterData checks.
    	List<FilterInfo> filterList = new ArrayList<>();
    	
    	if (accountNumSearch.getText()!=null&&!accountNumSearch.getText().isEmpty()) {
    		filterList.add(new FilterInfo("fch.accountNum", accountNumSearch.getText()));
    	}
    	
    	if (statusSearch.getText()!=null&&!statusSearch.getText().isEmpty()) {
    		DictCheckStateLOV lov = new DictCheckStateLOV();
    		// Typed status text with no matching entry adds no condition, since the combo also
    		// accepts free text.
    		String checkStateValue = lov.getValueByName(statusSearch.getText());
    		if (!checkStateValue.isEmpty()) {
    			// The condition stores the numeric id, so setFilterData maps it back to a display
    			// name with getNameByValue.
    			filterList.add(new FilterInfo("fch.idCheckState", Integer.valueOf(checkStateValue)));
    		}
    	}
    	
    	if (numSearch.getText()!=null&&!numSearch.getText().isEmpty()) {
    		filterList.add(new FilterInfo("fr.num", numSearch.getText()));
    	}
    	
    	if (numContractSearch.getText()!=null&&!numContractSearch.getText().isEmpty()) {
    		filterList.add(new FilterInfo("fc.numContract", numContractSearch.getText()));
    	}
    	
    	if (ckechDtSearch.getValue()!=null) {
    		// The date is truncated to the start of its own day and compared for equality.
    		filterList.add(new FilterInfo("fch.ckechDt", DateUtils.truncate(ckechDtSearch.getValue(), Calendar.DATE), ComparisonEnum.eq));
    	}
    	
    	// Replaces the controller's whole filter list. Setting the offset to 0 means a user on
    	// page 3 who applies a new filter starts again from the first row.
    	getFilterInfo().setFilters(filterList);
    	getFilterInfo().setOffset(0);
    	// Reloads through the controller with the new filters.
    	update();
    }


	/**
	 * Runs in this order: row count and pagination first, then the filter fields refilled from the
	 * stored filters, then the scroll moved back to the top, then the sort indicator set, and
	 * finally the rows redrawn.
	 */
	public void refresh() {
		paginationViewer.updateRowCount();		
		paginationViewer.updatePaginationView();
		setFilterData();
		viewer.getTable().setTopIndex(0);
		// controller.sortColumnIndex must be between 0 and 9; SWT's Table.getColumn throws for any
		// index outside the existing columns.
		viewer.getTable().setSortColumn(viewer.getTable().getColumn(controller.sortColumnIndex));
		viewer.getTable().setSortDirection(controller.sortDirection);
		viewer.refresh();				
	}
	
	@Override
	public void update() {
		// Only delegates to the controller, which loads data with the current filter info.
		controller.load();		
	}

	@Override
	public ResultSetFilterInfo getFilterInfo() {
		// Returns the controller's shared object, so PaginationViewer and applayFilter change the
		// same filter and offset state.
		return controller.getFilterInfo();
	}
	
	/** Если фильтроы параметры заданы, то отобразить их в полях фильтров таблицы */
	private void setFilterData(){
		// With no filter list, the fields keep whatever they currently show.
		if (controller.getFilterInfo().getFilters()==null){
			return;
		}
		// Matches the column names written by applayFilter. Unknown names are skipped, and a field
		// with no matching filter is left as it is rather than cleared.
		for (FilterInfo filter: controller.getFilterInfo().getFilters()){
			if ("fch.accountNum".equals(filter.getColumnName())) {
				accountNumSearch.setText(String.valueOf(filter.getValue()));
				continue;
			}
			if ("fch.idCheckState".equals(filter.getColumnName())) {
				DictCheckStateLOV lov = new DictCheckStateLOV();				
				// The stored value is a state id, so it is turned back into the name that the
				// combo shows.
				statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
				continue;
			}
			if ("fr.num".equals(filter.getColumnName())) {
				numSearch.setText(String.valueOf(filter.getValue()));
				continue;
			}
			if ("fc.numContract".equals(filter.getColumnName())) {
				numContractSearch.setText(String.valueOf(filter.getValue()));
				continue;
			}			
			if ("fch.ckechDt".equals(filter.getColumnName())) {
				// The cast relies on applayFilter having stored a Date, already truncated to the
				// start of its day.
				ckechDtSearch.setValue((Date)filter.getValue());
				continue;
			}			
		}
	}
	
	
	/**
	 * Прослушивание нажатия Enter в полях поиска таблицы
	 * 
	 * @return слушатель, применяющий фильтр
	 */
	private TraverseListener getFilterListener(){
		// A new listener is made for each field. Only Return applies the filters, so Tab and other
		// traversal keys keep working as usual.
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
