/*
 * Builds the doctor-case table part: a filter bar, a tool bar, a JFace table whose columns come
 * from COLUMN_CONFIG, and a pagination panel, after which the Controller singleton loads the data.
 * The Controller owns the filter state, sorting, and content and label providers. This view only
 * gathers filter input into the controller's ResultSetFilterInfo, copies it back into the fields
 * and redraws. Column visibility is kept in Prefs as a bracketed list of booleans, written by the
 * column wizard and parsed when the table is built. postConstruct must run first, because every
 * other method uses widgets it creates.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_99.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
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

public class View implements ITableViewer {
  
  /**
   * Each constant's ordinal is both the table column index and the index into the saved visibility
   * list. Reordering constants changes which saved flag applies to which column, and changing
   * their number makes getColumnVisibilityConfig discard the saved list.
   */
  enum COLUMN_CONFIG {
    dateIssued(MessageBundle.createDtLabel, 180), // 0
    fio(MessageBundle.treatfioreqlabel, 250), // 1
    batchNo(MessageBundle.treatperiodlabel, 250), // 2
    primeBatchNo(MessageBundle.fcelndatahistoriprinttitle, 250), // 3
    snils(MessageBundle.snilslabel, 140), // 4
    insurer(MessageBundle.insurerlabel, 250), // 5
    calcShifts(MessageBundle.calcdayslabel, 150), // 6
    category(MessageBundle.categorylabel, 110), // 7
    audState(MessageBundle.audstatelabel, 200), // 8
    paymentSum(MessageBundle.dictservicetypelabel, 150), // 9
    paymentStatus(MessageBundle.contracttoomanyerror, 170), // 10
    paymentDate(MessageBundle.checkjournaldtcreatelabel, 130), // 11
    dateUpdate(MessageBundle.changedtlabel, 150); // 12
    
    private String label;
    private int columnWidth;
    
    private COLUMN_CONFIG(String label, int columnWidth) {
      this.label = label;
      this.columnWidth = columnWidth;
    }
    
    public String getLabel() {
      return label;
    }
    
    public int getColumnWidth() {
      return columnWidth;
    }
  }
  
  /**
   * Контроллер вида
   */
  private Controller controller = Controller.getInstance();
  
  /**
   * Static injected service, handed to E4LifeCycle at the start of postConstruct.
   */
  @Inject
  private static EPartService partService;
  
  /**
   * Модель просмотрщика таблицы
   */
  TableViewer viewer;
  
  /**
   * Возможность редактирования ячеек таблицы
   */
  TableEditor editor;

  private Text snilsSearch;
  private Text fioSearch;
  /**
   * Static field. The combo shows LOV names, which applayFilter and setFilterData convert to and
   * from stored status values.
   */
  static Combo statusSearch;
  ComboViewer statusSearchCV;
  private Button applyFilters;

  /** Поле выбора даты выдачи  */
  private DateChooserCombo receivedDate;
  
  /** Поле выбора даты периода освобождения, с  */
  private DateChooserCombo disabilityPeriodFrom;
  
  /** Поле выбора даты периода освобождения, по */
  private DateChooserCombo disabilityPeriodUpto;
  
  /**
   * Created at the end of postConstruct with this view as its ITableViewer, giving it access to
   * update and getFilterInfo.
   */
  private PaginationViewer paginationViewer;
  
  @Inject
  public View(){}

  /**
   * Order matters here. The controller receives the view before any of its listeners are attached,
   * the content provider is set before setInput as JFace requires, and controller.load runs only
   * after the table and the pagination panel exist.
   */
  @PostConstruct
  public void postConstruct(Composite parent) {
    
    // связываем с контролером
    controller.setView(this);
    // сохраняем PartService
    E4LifeCycle.setPartService(partService);
    // родительская панель
    parent.setLayout(new GridLayout(1,false));
    // панель фильтров
    Composite filter = new Composite(parent, SWT.NONE);
    filter.setLayout(new RowLayout());
    filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
    // общие очертания лейаутов
    RowLayout noWrapLayout = new RowLayout();
    // One no-wrap layout instance is shared by the three label-plus-field groups, so each label
    // stays on the same row as its field.
    noWrapLayout.wrap = false;
    // СНИЛС
    Composite snilsComposite = new Composite(filter, SWT.NONE);
    snilsComposite.setLayout(noWrapLayout);
    Label snilsSearchLabel = new Label(snilsComposite, SWT.NONE);
    snilsSearchLabel.setText(MessageBundle.snilslabel);
    snilsSearch = new Text(snilsComposite, SWT.BORDER);
    // Sets a width of 100 pixels; -1 is SWT.DEFAULT, which leaves the height to the widget.
    snilsSearch.setLayoutData(new RowData(100, -1));
    // Pressing Return in this field applies the filters, the same as the Apply button.
    snilsSearch.addTraverseListener(getFilterListener());
    // ФИО 
    Composite fioComposite = new Composite(filter, SWT.NONE);
    fioComposite.setLayout(noWrapLayout);
    Label fioSearchLabel = new Label(fioComposite, SWT.NONE);
    fioSearchLabel.setText(MessageBundle.treatfiolabel);
    fioSearch = new Text(fioComposite, SWT.BORDER);
    fioSearch.setLayoutData(new RowData(100, -1));
    fioSearch.addTraverseListener(getFilterListener());
    // статус Причины нетрудоспособности 
    Composite statusComposite = new Composite(filter, SWT.NONE);
    statusComposite.setLayout(noWrapLayout);
    Label statusSearchLabel = new Label(statusComposite, SWT.NONE);
    statusSearchLabel.setText(MessageBundle.audstatelabel);
    statusSearchCV = new ComboViewer(statusComposite, SWT.NONE);
    statusSearchCV.setContentProvider(new ArrayContentProvider());
    statusSearchCV.setLabelProvider(new LabelProvider());
    // Entries come from the doctor-case LOV and are displayed through the default label provider,
    // which uses their toString.
    statusSearchCV.setInput((new DictDoctorCaseLOV()).getLov());
    statusSearch = statusSearchCV.getCombo();
    statusSearch.setLayoutData(new RowData(100, -1));
    statusSearch.addTraverseListener(getFilterListener());
    // кнопка Применить
    applyFilters = new Button(filter, SWT.NONE);
    applyFilters.setText(MessageBundle.applaybutton);
    // панель кнопок
    ToolBar toolBar = new ToolBar(parent, SWT.WRAP | SWT.RIGHT | SWT.FLAT);
    toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
    // кнопка Стартовая страница
    ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
    exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
    exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
    exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
    // сепаратор
    new ToolItem(toolBar, SWT.SEPARATOR);
    // переключатель - просмотр карточки
    ToolItem cardToolItem = new ToolItem(toolBar, SWT.NONE);
    cardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_green.png"));
    cardToolItem.setText(MessageBundle.nextreqlntoolitem);    
    cardToolItem.addListener(SWT.Selection, controller.openCardToolItemListener());
    // сепаратор
    new ToolItem(toolBar, SWT.SEPARATOR);
    // кнопка Добавить
    ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
    addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
    addToolItem.setText(MessageBundle.addtoolitemlabel);
    addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));
    // кнопка Редактировать
    ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
    editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
    editToolItem.setText(MessageBundle.opentoolitemlabel);
    editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));
    // кнопка Удалить
    ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
    deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
    deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
    deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));
    // кнопка Обновить
    ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
    refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
    refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
    refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));
    // кнопка Выгрузить в Excel
    ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
    exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
    exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
    exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));
    // кнопка Визуализация таблицы
    ToolItem columnVizardToolItem = new ToolItem(toolBar, SWT.NONE);
    columnVizardToolItem.setToolTipText(MessageBundle.View_columnWizardToolItem_toolTipText);
    columnVizardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/books_stack.png"));
    columnVizardToolItem.setText(MessageBundle.View_columnWizardToolItem_label);
    columnVizardToolItem.addListener(SWT.Selection, new Listener() {
      @Override
      public void handleEvent(Event e) {
        // The wizard builds its choices from the current table. On OK, its value is saved in
        // toString form, e.g. "[true, false, ...]", which getColumnVisibilityConfig later strips
        // of brackets and splits on ", ".
        TableColumnWizardDialog dialog = new TableColumnWizardDialog(new Shell(), viewer.getTable());
        if (dialog.open() == Dialog.OK) {
          Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, dialog.getValue().toString());
          // getColumn(i) follows creation order, not the order left after the user drags columns,
          // so index i still matches COLUMN_CONFIG ordinal i. Hidden columns get width 0 and
          // cannot be resized, which keeps them out of sight.
          for (int i=0; i < viewer.getTable().getColumnCount(); i++) {
            TableColumn column = viewer.getTable().getColumn(i);
            if (dialog.getValue().get(i)) {
              column.setWidth(COLUMN_CONFIG.values()[i].getColumnWidth()); 
              column.setResizable(true);
            } else {
              column.setWidth(0); 
              column.setResizable(false);
            }
          }
        }
      }
    });
    // табличный просмотрщик
    this.viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
    // таблиица
    Table table = this.viewer.getTable();
    // выводить таблицу с полосатой подкраской и разлиновать колонки
    table.setLinesVisible(true);
    // показывать заголовки колонок
    table.setHeaderVisible(true);
    // дополнительные свойства таблицы
    table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    // получим информацию о видимости колонок
    List<Boolean> columnConfig = getColumnVisibilityConfig();
    // запустим цикл по массиву перечисления
    for (COLUMN_CONFIG config : COLUMN_CONFIG.values()) {
      // создадим колонку
      TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
      // наполним заголовок
      tableColumn.setText(config.getLabel());
      // установим ширину
      tableColumn.setWidth(columnConfig.get(config.ordinal()) ? config.getColumnWidth(): 0);
      // установим "растягиваемость"
      tableColumn.setResizable(columnConfig.get(config.ordinal()));
      // установим "перемещаемость"
      tableColumn.setMoveable(true);
      // добавим слушатель событий сортировки
      tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, config.ordinal()));
    }
    // редактор таблицы
    this.editor = new TableEditor(table);
    // настроим поведение поля при выборе
    this.editor.horizontalAlignment = SWT.LEFT;
    // The cell editor stretches to the cell width but never below 50 pixels. It is handed,
    // together with the table, to controller.tableViewListener.
    this.editor.grabHorizontal = true;
    this.editor.minimumWidth = 50;
    // слушаем выбор строки таблицы
    table.addSelectionListener(controller.tableViewListener(table, editor));
    // установим поставщика содержимого таблица
    viewer.setContentProvider(controller.new FcLnRequestContentProvider());
    // установим источник данных для таблицы
    viewer.setInput(Model.getFcDoctorCase());
    // установим поставщика меток
    viewer.setLabelProvider(controller.new FcLnRequestLabelProvider());
    // добавим слушатель на смену выбора строки
    viewer.addSelectionChangedListener(controller.getListener());
    // добавим слушатель на выбор строки
    viewer.addDoubleClickListener(controller.getDoubleClickListener());
    // устанавливаем встроенную сортировку
    viewer.setComparator(controller.getSorter());
    // вешаем обработчик на выбор фильтра
    applyFilters.addListener(SWT.Selection, new Listener() {
      // нажатие кнопки Применить
      @Override
      public void handleEvent(Event e) {
        // применяем фильтра
        applayFilter();
      }
    });
    // панель постраничного просмотрщика
    Composite pagePanel = new Composite(parent, SWT.NONE);
    // дополнительные свойства постраничного просмотрщика
    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
    // инициализируем постраничный просмотрщик с выбором количества отображаемых записей
    this.paginationViewer = new PaginationViewer(this, pagePanel, PropertyEnum.ROWS_LIMIT_LN_HISTORY);
    // загружаем данные
    controller.load();
  }
  
  /**
   * Собираем фильтра фильтра и грузим по ним данные
   */
  private void applayFilter() {
    // A fresh list is built each time, so earlier filters are replaced rather than merged. The
    // reestrId filter from the current row of the doctorcasereestr table controller is always
    // added, even when every field is empty. The offset is reset to 0 so the reload starts from
    // the first page.
    List<FilterInfo> filterList = new ArrayList<FilterInfo>();
    // СНИЛС
    if (snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) {
      filterList.add(new FilterInfo("snils", snilsSearch.getText()));
    }
    // документ
    filterList.add(new FilterInfo("reestrId", ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId()));
    // ФИО
    if (fioSearch.getText() != null && !fioSearch.getText().isEmpty()) {
      // The name is uppercased and matched with ComparisonEnum.like. For example, typing "abc"
      // stores "ABC", which setFilterData later shows in upper case.
      filterList.add(new FilterInfo("fio", "fio", fioSearch.getText().toUpperCase(), ComparisonEnum.like));
    }
    // статус
    if (statusSearch.getText() != null && !statusSearch.getText().isEmpty()) {
      DictDoctorCaseLOV lov = new DictDoctorCaseLOV();
      // The combo holds a display name, so the LOV converts it into the value stored under
      // requestStatus.
      filterList.add(new FilterInfo("requestStatus", lov.getValueByName(statusSearch.getText())));
    }
    // загоняем фильтра в фильтра
    this.getFilterInfo().setFilters(filterList);
    // отступ
    this.getFilterInfo().setOffset(0);
    // лоадимся
    update();
  };
  
  /**
   * Сбрасывает фильтры и обновляет таблицу
   */
  public void refresh() {
    // если набор фильтров есть, то...
    if (controller.getFilterInfo() != null && controller.getFilterInfo().getFilters() != null) {
      // сбрасываем его
      controller.getFilterInfo().getFilters().clear();
    }
    // обновим колличество строк
    this.paginationViewer.updateRowCount();
    // и вьюешку постраничного просмотрщика
    this.paginationViewer.updatePaginationView();
    // выведем установденные фильтра на экран, чё они есть то
    setFilterData();
    // установим начальный индекс
    this.viewer.getTable().setTopIndex(0);
    // установим колонку для сортировки
    this.viewer.getTable().setSortColumn(this.viewer.getTable().getColumn(controller.sortColumnIndex));
    // установим направление сортировки
    this.viewer.getTable().setSortDirection(controller.sortDirection);
    // дернем обновление
    this.viewer.refresh();
  }
  
  /**
   * Загружаем данные 
   */
  @Override
  public void update(){
    // Reloads through the controller. applayFilter calls this after storing the filters and offset
    // in the controller's filter info.
    controller.load();
  }
  
  /* (non-Javadoc)
   * @see ru.quarara.fss.common.custom.ITableViewer#getFilterInfo()
   */
  @Override
  public ResultSetFilterInfo getFilterInfo() {
    // Filter state lives in the controller, not in the view. Anything holding this view as an
    // ITableViewer reaches the same object that the controller keeps.
    return controller.getFilterInfo();
  }
  
  /**
   * Отдаёт видимость колонок из реестра
   * @return видимость колонок из реестра
   */
  private List<Boolean> getColumnVisibilityConfig() {
    // The stored form is a list's toString, e.g. "[true, true, false, ...]" with 13 entries. The
    // outer brackets are removed before splitting on ", ".
    String propertyValue = Prefs.getProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN);
    propertyValue = (propertyValue == null || propertyValue.isEmpty()) ? "": propertyValue.substring(1, propertyValue.length()-1);
    String[] configList = propertyValue.split(", ");
    // A missing, empty or wrong-length value is discarded and cleared in Prefs. An absent value
    // becomes "", whose split yields one element, so it always fails this check.
    if (configList.length != COLUMN_CONFIG.values().length) {
      configList = null;
      Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, "");
    }
    List<Boolean> config = new ArrayList<Boolean>();
    for (COLUMN_CONFIG cfg: COLUMN_CONFIG.values()) {
      // Without a saved list, every column is shown except the one labelled
      // fcelndatahistoriprinttitle (primeBatchNo, ordinal 3), which starts hidden.
      if (configList == null && cfg.getLabel().equals(MessageBundle.fcelndatahistoriprinttitle)) {
        config.add(false);
      } else {
        // With a saved list, each entry goes through Boolean.valueOf. Anything other than "true",
        // in any letter case, hides its column.
        config.add(configList == null ? true: Boolean.valueOf(configList[cfg.ordinal()]));
      }
    }
    return config;
  }
  
  /**
   *  Выводим установленные фильтры на экран
   */
  private void setFilterData() {
    // если у нас фильтра нет, то выходим
    if (controller.getFilterInfo().getFilters() == null) {
      // With no filter list there is nothing to copy back, so the fields keep their current text.
      return;
    }
    // бежим по всему что нашли...
    for (FilterInfo filter : controller.getFilterInfo().getFilters()) {
      // ...если это наш СНИЛС
      if ("snils".equals(filter.getColumnName())) {
        // Each known column name is mapped back to its widget, the reverse of applayFilter.
        // reestrId has no field, and unknown names are ignored.
        snilsSearch.setText(String.valueOf(filter.getValue()));
      } else if ("requestStatus".equals(filter.getColumnName())) {
        // The stored status is a value, so the LOV turns it back into the name the combo displays.
        DictDoctorCaseLOV lov = new DictDoctorCaseLOV();
        // это наш статус... 
        statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
      } else if ("fio".equals(filter.getColumnName())) {
        fioSearch.setText(String.valueOf(filter.getValue()));
      } else if ("lnDate".equals(filter.getColumnName())) {
        // Date filters are cast to Date, so a filter under these names must carry a Date value.
        receivedDate.setValue((Date)filter.getValue());
      } else if ("disabilityPeriodFrom".equals(filter.getColumnName())) {
        disabilityPeriodFrom.setValue((Date)filter.getValue());
      } else if ("disabilityPeriodUpto".equals(filter.getColumnName())) {
        disabilityPeriodUpto.setValue((Date)filter.getValue());
      }
    }
  }
  
  /**
   * Returns a new listener for each field. Only Return traversal triggers filtering; other keys
   * such as Tab move focus as usual.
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
