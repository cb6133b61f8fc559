/*
 * Builds a filterable, paginated table part over doctor-case rows. Data loading, content and label
 * providers, sorting and row listeners all come from the Controller singleton, and the view only
 * creates and wires widgets. postConstruct registers the view with the controller, builds the
 * filter row, toolbar, table columns and pagination panel in that order, and calls
 * controller.load() last. Filters are collected by applayFilter into the controller's
 * ResultSetFilterInfo, which resets the offset and reloads. refresh clears them and resyncs the
 * widgets. Column visibility is kept in Prefs as the string form of a List of Boolean and read
 * back by getColumnVisibilityConfig.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_88.table;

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
import org.eclipse.swt.custom.TableEditor;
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
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

/**
 * Implements ITableViewer so the PaginationViewer created in postConstruct can ask it for
 * getFilterInfo and trigger update.
 */
public class View implements ITableViewer {
    
    /** порядок следования и ширина колонок */
    enum COLUMN_CONFIG {

        /**
         * Constant order is used everywhere as the column index: columns are created in values()
         * order, and a constant's ordinal indexes the saved visibility list and the sort listener;
         * reordering constants with the same count would apply saved visibility to the wrong
         * columns.
         */
        dateIssued(MessageBundle.createDtLabel, 180), 
        fio(MessageBundle.treatfioreqlabel, 250), 
        batchNo(MessageBundle.treatperiodlabel, 250),
        /**
         * This is the one column hidden when no valid visibility setting is saved, matched by its
         * label in getColumnVisibilityConfig.
         */
        primeBatchNo(MessageBundle.fcelndatahistoriprinttitle, 250),  
        snils(MessageBundle.snilslabel, 140), 
        insurer(MessageBundle.insurerlabel, 250),
        calcShiftsHoursFact(MessageBundle.calchoursbyfact, 150),
        calcShiftsHoursOrder(MessageBundle.calchoursbyorder, 150),
        category(MessageBundle.categorylabel, 110),
        audState(MessageBundle.audstatelabel, 200),
        paymentSum(MessageBundle.dictservicetypelabel, 150),
        paymentStatus(MessageBundle.contracttoomanyerror, 170),
        paymentDate(MessageBundle.checkjournaldtcreatelabel, 130),
        dateUpdate(MessageBundle.changedtlabel, 150);

        private String label;
        private int columnWidth;
        
        /**
         * Конструктор
         * 
         * @param label наименование колонки
         * @param columnWidth ширина колонки
         */
        COLUMN_CONFIG(String label, int columnWidth){
            this.label = label;
            this.columnWidth = columnWidth;
        }
        
        public String getLabel(){
            return label;
        }
        
        public int getColumnWidth(){
            return columnWidth;
        }
    }

    /** контроллер */
    private Controller controller = Controller.getInstance();  //контроллер
    /** сервис части */
    @Inject
    private static EPartService  partService;				//сервис части
    /** надстройка над таблицей */
    TableViewer viewer;										//надстройка над таблицей
    /** редактор таблицы */
    TableEditor editor;										//редактор таблицы
    /** поиск по СНИЛС */
    private Text snilsSearch;								//поиск по СНИЛС
    /** поиск по ФИО ЗЛ */
    private Text fioSearch;									//поиск по ФИО ЗЛ
    /** поиск по статусу */
    static Combo statusSearch;								//поиск по статусу
    /**
     * JFace wrapper over statusSearch; it holds the status list of values, while filtering reads
     * the text of the plain Combo.
     */
    ComboViewer statusSearchCV;								//поиск по статусу
    
    /** кнопка фильтров */
    private Button applyFilters;							//кнопка фильтров
    /** период получения ЛЛ */
    private DateChooserCombo receivedDate;					//период получения ЛЛ
    /** период нетрудоспособности */
    private DateChooserCombo disabilityPeriodFrom;			//период нетрудоспособности
    /** период нетрудоспособности */
    private DateChooserCombo disabilityPeriodUpto;			//период нетрудоспособности
    /** разбиение */
    private PaginationViewer paginationViewer;				//разбиение

    /**
     * Конструктор
     */
    @Inject
    public View() {}

    /**
     * Отрисовка формы
     */
    @PostConstruct
    public void postConstruct(Composite parent) {
        // Must run first so the controller can reach this view during the load triggered at the
        // end of this method.
        controller.setView(this);
        // Passes the injected part service on to E4LifeCycle, which the dropdown listener and
        // other parts use via getPartService().
        E4LifeCycle.setPartService(partService);
        parent.setLayout(new GridLayout(1, false));
        Composite filter = new Composite(parent, SWT.NONE);
        
        filter.setLayout(new RowLayout());
        filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        
        // Each filter group gets its own no-wrap RowLayout so its label and field always stay on
        // one line, while the outer filter RowLayout may still wrap whole groups.
        RowLayout noWrapLayout = new RowLayout();
        noWrapLayout.wrap = false;
        RowLayout noWrapLayout2 = new RowLayout();
        noWrapLayout2.wrap = false;
        RowLayout noWrapLayout3 = new RowLayout();
        noWrapLayout3.wrap = false;
    	
        Composite snilsComposite = new Composite(filter, SWT.NONE);
        snilsComposite.setLayout(noWrapLayout);
        Label snilsSearchLabel = new Label(snilsComposite, SWT.NONE);
        snilsSearchLabel.setText(MessageBundle.snilslabel);
        snilsSearch = new Text(snilsComposite, SWT.BORDER);
        // Width 100 pixels; -1 is SWT.DEFAULT, so the height stays the text field's preferred
        // height.
        snilsSearch.setLayoutData(new RowData(100, -1));
        snilsSearch.addTraverseListener(getFilterListener());
        
        Composite fioComposite = new Composite(filter, SWT.NONE);
        fioComposite.setLayout(noWrapLayout2);
        Label fioSearchLabel = new Label(fioComposite, SWT.NONE);
        fioSearchLabel.setText(MessageBundle.treatfiolabel);
        fioSearch = new Text(fioComposite, SWT.BORDER);
        fioSearch.setLayoutData(new RowData(100, -1));
        fioSearch.addTraverseListener(getFilterListener());
        
        Composite statusComposite = new Composite(filter, SWT.NONE);
        statusComposite.setLayout(noWrapLayout3);
        Label statusSearchLabel = new Label(statusComposite, SWT.NONE);
        statusSearchLabel.setText(MessageBundle.audstatelabel);
        statusSearchCV = new ComboViewer(statusComposite, SWT.NONE);
        statusSearchCV.setContentProvider(new ArrayContentProvider());
        statusSearchCV.setLabelProvider(new LabelProvider());
        // The combo shows the entries of DictDoctorCaseLOV by their label text; applayFilter later
        // maps the chosen name back to its stored value through the same LOV.
        statusSearchCV.setInput(new DictDoctorCaseLOV().getLov());
        statusSearch = statusSearchCV.getCombo();
        statusSearch.setLayoutData(new RowData(100, -1));
        statusSearch.addTraverseListener(getFilterListener());
        
        // The button's selection listener is added only after the table viewer exists, further
        // below.
        applyFilters = new Button(filter, SWT.NONE);
        applyFilters.setText(MessageBundle.applaybutton);
        
        //Панель инструментов
        ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
        toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        //кнопка 1 - возврат назад                
        ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
        exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
        exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
        // Most toolbar actions are generic PartToolbar listeners keyed by this View class; only
        // the card button uses a controller listener.
        exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
        //разделитель 2         
        new ToolItem(toolBar, SWT.SEPARATOR);
        //кнопка 3 - открыть карточку
        ToolItem cardToolItem = new ToolItem(toolBar, SWT.NONE);
        cardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png"));
        cardToolItem.setText(MessageBundle.nextreqlntoolitem);
        cardToolItem.addListener(SWT.Selection, controller.openCardToolItemListener());
        //разделитель 4
        new ToolItem(toolBar, SWT.SEPARATOR);        
        //кнопка 5 - добавить
        ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
        addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
        addToolItem.setText(MessageBundle.addtoolitemlabel);
        addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));
        //кнопка 6 - открыть
        ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
        editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
        editToolItem.setText(MessageBundle.opentoolitemlabel);
        editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));
        //кнопка 7 - удалить
        ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
        deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
        deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
        deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));
        //кнопка 8 - обновить 
        ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
        refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
        refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
        refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));
        //кнопка 9 - экспорт
        ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
        exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
        exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
        exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));
        //кнопка 10 - видимость колонок
        ToolItem columnVizardToolItem = new ToolItem(toolBar, SWT.NONE);
        columnVizardToolItem.setToolTipText(MessageBundle.View_columnWizardToolItem_toolTipText);
        columnVizardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/books_stack.png"));
        columnVizardToolItem.setText(MessageBundle.View_columnWizardToolItem_label);
        columnVizardToolItem.addListener(SWT.Selection, new Listener(){
        /**
         * Функция, вызываемая при нажатии на кнопку
         * 
         * @param e событие выбора
         */
            @Override
            public void handleEvent(Event e) {
                // открываем диалог
                TableColumnWizardDialog dialog = new TableColumnWizardDialog(new Shell(), viewer.getTable());
                // Settings change only when the dialog closes with OK; cancelling leaves both
                // Prefs and the table untouched.
                if(dialog.open() == Window.OK){
                    // записываем значения в настройки ИД
                    Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, dialog.getValue().toString());
                    // устанавливаем настройки в созданной таблице 
                    for(int i = 0; i < viewer.getTable().getColumnCount(); i++){
                        // getColumn(i) returns columns in creation order even after the user drags
                        // them around, so i still matches the COLUMN_CONFIG ordinal.
                        TableColumn column = viewer.getTable().getColumn(i);
                        // dialog.getValue() is used as a list of Booleans indexed like the
                        // columns, and its toString is what was just saved to Prefs.
                        if(dialog.getValue().get(i)){
                            // A shown column gets back its configured default width, not the width
                            // the user may have dragged it to before hiding.
                            column.setWidth(COLUMN_CONFIG.values()[i].columnWidth);
                            column.setResizable(true); 
                        }else{
                            // Hiding is done with width 0 plus non-resizable, so the column cannot
                            // be dragged back open by hand.
                            column.setWidth(0);
                            column.setResizable(false);
                        }
                    }                   
                }
            }
        });
        //создание надстройки над таблицей
        viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        //подсветка четных строк
        Table table = viewer.getTable();
        table.setLinesVisible(true);
        //отображение заголовка
        table.setHeaderVisible(true);
        // Only the table grabs spare vertical space; the filter row, toolbar and pagination panel
        // keep their preferred heights.
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        //создание, наименование, ширина и настройки колонок
        List<Boolean> columnConfig = getColumnVisibilityConfig();
        //создание колонок
        for(COLUMN_CONFIG config : COLUMN_CONFIG.values()){
            final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            tableColumn.setText(config.getLabel());
            // Worked example: for dateIssued (ordinal 0) with a saved list starting with true, the
            // width is 180; with false it is 0.
            tableColumn.setWidth(columnConfig.get(config.ordinal())?config.getColumnWidth():0); // если нужно скрыть колонку
            // A hidden column is made non-resizable, matching what the column wizard does.
            tableColumn.setResizable(columnConfig.get(config.ordinal()));
            // Moving changes only the display order, so the ordinal-based indexes used for
            // visibility and sorting are unaffected.
            tableColumn.setMoveable(true);
            // The ordinal is passed so the controller's sort knows which field the clicked header
            // stands for; refresh reads it back as sortColumnIndex.
            tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, config.ordinal()));            
        }
        
        //редактор поля таблицы
        editor = new TableEditor(table);
        //выравнивание по левому краю и расширение на всю ячейку
        editor.horizontalAlignment = SWT.LEFT;
        // The cell editor fills the whole cell width but is never narrower than 50 pixels.
        editor.grabHorizontal = true;
        //минимальная ширина
        editor.minimumWidth = 50;
        // The table selection listener receives this editor and is the code that uses it for
        // in-place editing.
        table.addSelectionListener(controller.tableViewListener(table, editor));
        //добавление контента
        viewer.setContentProvider(controller.new FcLnRequestContentProvider());
        // The input is the collection returned by Model.getFcDoctorCase(); the controller's later
        // load determines which rows it holds.
        viewer.setInput(Model.getFcDoctorCase());
        viewer.setLabelProvider(controller.new FcLnRequestLabelProvider());
        //добавление слушателя событий на выбор строки
        viewer.addSelectionChangedListener(controller.getListener());
        //добавление слушателя событий на выбор строки с двойным кликом
        viewer.addDoubleClickListener(controller.getDoubleClickListener());
        //включение сортировки по клику на заголовок
        viewer.setComparator(controller.getSorter());
        //добавление слушателей событий для кнопок
        applyFilters.addListener (SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Clicking Apply goes through the same path as pressing Enter in a filter field.
                applayFilter();
            }
        });
        
        Composite pagePanel = new Composite(parent, SWT.NONE);
        pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        // The pagination panel gets this view as its ITableViewer and reads its page size from the
        // ROWS_LIMIT_LN_HISTORY preference.
        paginationViewer = new PaginationViewer(this, pagePanel, PropertyEnum.ROWS_LIMIT_LN_HISTORY);

        // Initial data load is the last step because it needs the viewer and paginationViewer
        // created above.
        controller.load();
    }

    /**
     * Функция добавления фильтров
     */
    private void applayFilter() {
    	
        // A fresh list replaces the previous filters, so any filter not set here, e.g. a cleared
        // SNILS field, is dropped.
        List<FilterInfo> filterList = new ArrayList<FilterInfo>();
        // Empty fields add no filter; SNILS is compared as entered, without case change or the
        // like comparison used for FIO.
        if(snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) {
        	filterList.add(new FilterInfo("snils", snilsSearch.getText()));
        }
        // The registry filter is always added, taken from the current row of the doctorcasereestr
        // table controller, so the table always shows only that registry's cases.
        filterList.add(new FilterInfo("reestrId", ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId()));
        if(fioSearch.getText() != null && !fioSearch.getText().isEmpty()) {
        	// FIO is upper-cased and matched with ComparisonEnum.like, whereas the other filters
        	// use the two-argument FilterInfo constructor.
        	filterList.add(new FilterInfo("fio", "fio", fioSearch.getText().toUpperCase(), ComparisonEnum.like));

        }        
        if(statusSearch.getText() != null && !statusSearch.getText().isEmpty()) {
            DictDoctorCaseLOV lov = new DictDoctorCaseLOV(); 
            // The displayed status name is turned into the stored value by getValueByName before
            // filtering.
            filterList.add(new FilterInfo("requestStatus", lov.getValueByName(statusSearch.getText())));
        }
        // The filter object belongs to the controller, so this list is what its next load uses.
        getFilterInfo().setFilters(filterList);
        // Offset 0 restarts paging from the first page; otherwise a new filter could land on a
        // page past the end of the smaller result.
        getFilterInfo().setOffset(0);
        // update simply reloads through the controller; filters take effect only through this
        // call.
        update();
    }

    /**
     * Обновление данных в форме
     */
    public void refresh(){
        // The filter list is cleared in place rather than replaced, so other holders of the same
        // list see it empty too.
        if (controller.getFilterInfo() != null && controller.getFilterInfo().getFilters() != null)
            controller.getFilterInfo().getFilters().clear();
        // Row count and pagination view are recomputed before the table is refreshed, so page
        // controls match the unfiltered result.
        paginationViewer.updateRowCount();
        paginationViewer.updatePaginationView();
        setFilterData();
        // Scrolls back to the first row so the user does not stay at a scroll position from the
        // previous data.
        viewer.getTable().setTopIndex(0);
        // Sort indicator is taken from the controller's sortColumnIndex and sortDirection so the
        // header arrow matches the sort the controller applies.
        viewer.getTable().setSortColumn(viewer.getTable().getColumn(controller.sortColumnIndex));
        viewer.getTable().setSortDirection(controller.sortDirection);
        viewer.refresh();
    }

    /**
     * Обновление таблицы
     */
    @Override
    public void update() {
        // All reloading goes through the controller; the pagination viewer uses this method to
        // change pages.
        controller.load();
    }

    /**
     * Получение информации о фильтрах
     */
    @Override
    public ResultSetFilterInfo getFilterInfo() {
        // The same ResultSetFilterInfo instance the controller loads with is returned, so changes
        // made through it affect the next load.
        return controller.getFilterInfo();
    }

    /**
     * Получение списка настроек видимости колонок
     * 
     * @return список, в котором содержатся настройки видимости колонок
     */
    private List<Boolean> getColumnVisibilityConfig(){
        // читаем свойство из настроечного файла
        String propertyValue = Prefs.getProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN);
        // Strips the surrounding brackets of a saved List.toString; worked example: "[true, false,
        // true]" becomes "true, false, true". A null or empty value becomes "".
        propertyValue = propertyValue!=null && !propertyValue.isEmpty() ? propertyValue.substring(1, propertyValue.length()-1) : "";
        // разбиваем на массив
        String[] configList = propertyValue.split(", ");
        //при несовпадении числа колонок сбрасываем сохранённую настройку
        if(configList.length != COLUMN_CONFIG.values().length){
            // Any count other than 14 discards the setting; an empty string splits into one
            // element, so a missing preference always lands here.
            configList = null;
            // The bad value is cleared in Prefs so the defaults apply until the column wizard
            // saves a new list.
            Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, "");
        }
        // формируем список видимости колонок
        List<Boolean> config = new ArrayList<Boolean>();
        // The result always has one entry per COLUMN_CONFIG constant in ordinal order, which
        // postConstruct relies on when indexing it.
        for(COLUMN_CONFIG cfg : COLUMN_CONFIG.values()){
            // настройки нет - показываем все колонки, кроме колонки fcelndatahistoriprinttitle
            if(configList == null && cfg.getLabel().equals(MessageBundle.fcelndatahistoriprinttitle)){
                // Without a valid setting only the column labelled fcelndatahistoriprinttitle,
                // primeBatchNo, starts hidden; all others are shown.
                config.add(false);
            }else
                config.add(configList == null ? true : Boolean.valueOf(configList[cfg.ordinal()]));
        }
        // Boolean.valueOf gives true only for "true" ignoring case, so any other saved text hides
        // that column.
        return config;
    }
    
    /**
     * Задание данных для фильтров
     */
    private void setFilterData(){
        // With no filter list set, the filter widgets are left as they are.
        if (controller.getFilterInfo().getFilters()==null) return;
        for (FilterInfo filter: controller.getFilterInfo().getFilters()) {
            // Each known column name is written back into its widget, the reverse of what
            // applayFilter stores; unknown names such as reestrId are skipped.
            if ("snils".equals(filter.getColumnName())) {
                snilsSearch.setText(String.valueOf(filter.getValue()));
            }
            else if ("requestStatus".equals(filter.getColumnName())) {
                DictDoctorCaseLOV lov = new DictDoctorCaseLOV();
                // The stored status value is turned back into its display name through the LOV
                // before being shown in the combo.
                statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
            }
            else if ("fio".equals(filter.getColumnName())) {
                fioSearch.setText(String.valueOf(filter.getValue()));
            }
            else if ("lnDate".equals(filter.getColumnName())) {
                receivedDate.setValue((Date)filter.getValue());
            }
            else if ("disabilityPeriodFrom".equals(filter.getColumnName())) {
                disabilityPeriodFrom.setValue((Date)filter.getValue());
            }
            else if ("disabilityPeriodUpto".equals(filter.getColumnName())) {
                disabilityPeriodUpto.setValue((Date)filter.getValue());
            }
        }

    }
    /**
     * Обработчик нажатий клавиш
     */
    private TraverseListener getFilterListener() {
    	return new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Only the Enter key applies the filters; Tab and other traversal keys keep their
				// normal behaviour because the event is not changed.
				if (e.detail == SWT.TRAVERSE_RETURN) {
					// Enter in any of the three filter fields applies all current filter values,
					// not just the one being edited.
					applayFilter();
				}				
			}
		};
    }
}
