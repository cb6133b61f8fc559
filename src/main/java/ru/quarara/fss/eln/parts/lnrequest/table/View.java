/*
 * Builds a request list screen with a row of filter fields and an apply button, a toolbar of
 * actions, a sortable table with one column per COLUMN_CONFIG constant, and a pagination bar below
 * it. Work is shared with the controller: the view registers itself, the controller's load fills
 * the model the table shows, and refresh redraws the paging, the filter fields and the sort marker
 * from the controller's filter and sort state. Filter input becomes a list of FilterInfo entries
 * stored in the controller's ResultSetFilterInfo, with the offset reset, before a reload. Column
 * visibility is kept in a preference as a bracketed list of booleans, read at startup and written
 * by the column dialog.
 */
package ru.quarara.fss.eln.parts.lnrequest.table;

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
import ru.quarara.fss.common.lov.DictReqStatusLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

/**
 * Implements ITableViewer so the PaginationViewer built in postConstruct, which receives this
 * view, can reach getFilterInfo and update.
 */
public class View implements ITableViewer {

	/** Список колонок таблицы */
	enum COLUMN_CONFIG {
		/**
		 * Constant order is the column order. Each ordinal is the table column index, the index
		 * into the visibility list and the position in the stored preference, so inserting or
		 * reordering constants shifts the meaning of saved preferences. Widths are pixel widths
		 * and apply only while a column is visible.
		 */
		requestNum(	MessageBundle.requestnumlabel,200),
		dateIssued(MessageBundle.loadreqlabel,200),
		fio(MessageBundle.treatfioreqlabel,250),
		snils(MessageBundle.snilslabel,200),
		polisOms(MessageBundle.polisomsnumlabel,200),
		insurer(MessageBundle.insurerlabel,250),
		audState(MessageBundle.audstatelabel,200),
		dateUpdate(MessageBundle.changedtlabel,200)
		;

		private String label;
		private int columnWidth;
		
		private COLUMN_CONFIG(String label, int columnWidth) {
			this.label = label;
			this.columnWidth =  columnWidth;
		}

		public String getLabel() {
			return label;
		}
		public int getColumnWidth() {
			return columnWidth;
		}
	};
		
	/**
	 * Loading, sorting, selection and the import and sync actions are delegated to this
	 * controller.
	 */
	private Controller controller = Controller.getInstance();

	@Inject
	private static EPartService partService;
	
	TableViewer viewer;
	private Text snilsSearch;
	private Text lnCodeSearch;
	private Text fioSearch;
	static Combo statusSearch;
	ComboViewer statusSearchCV;
	private Button applyFilters;

	private DateChooserCombo receivedDate;
	
	private DateChooserCombo disabilityPeriodFrom;
	private DateChooserCombo disabilityPeriodUpto;

	private PaginationViewer paginationViewer;

	@Inject
	public View() {	
		
	}
	
	@PostConstruct
	public void postConstruct (Composite parent){
		
		// Done before any widget is built, so the controller already holds this view when load is
		// called at the end of this method.
		controller.setView(this);

		E4LifeCycle.setPartService(partService);
		
		parent.setLayout(new GridLayout(1, false));
		
		Composite filter = new Composite(parent, SWT.NONE);
		filter.setLayout(new RowLayout());		
		filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		// This no-wrap layout is set on each label-plus-field group so a label stays on the same
		// row as its field, while the outer filter RowLayout may still wrap whole groups.
		RowLayout noWrapLayout = new RowLayout();
		noWrapLayout.wrap = false;
		
		// код листка нетрудоспособности
		Composite lnCodeComposite = new Composite(filter, SWT.NONE);
		lnCodeComposite.setLayout(noWrapLayout);
		
		Label lnCodeSearchLabel = new Label(lnCodeComposite, SWT.NONE);
		lnCodeSearchLabel.setText(MessageBundle.reqNumLabel);
		
		lnCodeSearch = new Text(lnCodeComposite, SWT.BORDER);
		lnCodeSearch.setLayoutData(new RowData(100, SWT.DEFAULT));
		lnCodeSearch.addTraverseListener(getFilterListener());
		
		
		// СНИЛС
		Composite snilsComposite = new Composite(filter, SWT.NONE);
		snilsComposite.setLayout(noWrapLayout);
		
		Label snilsSearchLabel = new Label(snilsComposite, SWT.NONE);
		snilsSearchLabel.setText(MessageBundle.snilslabel);
		
		snilsSearch = new Text(snilsComposite, SWT.BORDER);
		snilsSearch.setLayoutData(new RowData(100, SWT.DEFAULT));
		snilsSearch.addTraverseListener(getFilterListener());
		
		// ФИО
		Composite fioComposite = new Composite(filter, SWT.NONE);
		fioComposite.setLayout(noWrapLayout);
		
		Label fioSearchLabel = new Label(fioComposite, SWT.NONE);
		fioSearchLabel.setText(MessageBundle.treatfiolabel);
		
		fioSearch = new Text(fioComposite, SWT.BORDER);
		fioSearch.setLayoutData(new RowData(100, SWT.DEFAULT));
		fioSearch.addTraverseListener(getFilterListener());
		
		// Статус
		Composite statusComposite = new Composite(filter, SWT.NONE);
		statusComposite.setLayout(noWrapLayout);
		
		Label statusSearchLabel = new Label(statusComposite, SWT.NONE);
		statusSearchLabel.setText(MessageBundle.audstatelabel);
		
		statusSearchCV = new ComboViewer(statusComposite, SWT.NONE);
		statusSearchCV.setContentProvider(new ArrayContentProvider());
		statusSearchCV.setLabelProvider(new LabelProvider());
		// The combo shows the values from DictReqStatusLOV; applayFilter maps the chosen display
		// text back to a value with getValueByName.
		statusSearchCV.setInput(new DictReqStatusLOV().getLov());
	
		statusSearch = statusSearchCV.getCombo();
		statusSearch.setLayoutData(new RowData(100, SWT.DEFAULT));
		// Pressing Return in the status combo applies the filters, the same as in the text fields.
		statusSearch.addTraverseListener(getFilterListener());
		
		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);
		
				// The exit, open, delete, refresh and export items get their listeners from
				// PartToolbar keyed by View.class, while the import and sync items get theirs from
				// the controller.
				ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
				
				
				toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
							
				// Выход
				ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
				exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
				exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
				exitToolItem.addListener (SWT.Selection, PartToolbar.exitToolItemListener(View.class));
				
				// Разделитель
				new ToolItem(toolBar, SWT.SEPARATOR);
				
				// Открыть
				ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
				editToolItem.setToolTipText(MessageBundle.View_editToolItem_toolTipText);
				editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
				editToolItem.setText(MessageBundle.opentoolitemlabel);
				editToolItem.addListener (SWT.Selection, PartToolbar.editToolItemListener(View.class));
				
				// Удалить
				ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
				deleteToolItem.setToolTipText(MessageBundle.View_deleteToolItem_toolTipText);
				deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
				deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
				deleteToolItem.addListener (SWT.Selection, PartToolbar.deleteToolItemListener(View.class));
		
				// Обновить
				ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
				refreshToolItem.setToolTipText(MessageBundle.View_refreshToolItem_toolTipText);
				refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
				refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
				refreshToolItem.addListener (SWT.Selection, PartToolbar.refreshToolItemListener(View.class));			
				
				// Выгрузка в ексель
				ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
				exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
				exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
				exportToolItem.addListener (SWT.Selection, PartToolbar.exportToolItemListener(View.class));
		
				// Колонки
				ToolItem columnVizardToolItem = new ToolItem (toolBar, SWT.NONE);
				columnVizardToolItem.setToolTipText(MessageBundle.View_columnWizardToolItem_toolTipText);
				columnVizardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/books_stack.png"));
				columnVizardToolItem.setText(MessageBundle.View_columnWizardToolItem_label);
				
				columnVizardToolItem.addListener (SWT.Selection, new Listener () {
					public void handleEvent (Event e) {
						// The listener reads viewer when clicked, so it works even though viewer
						// is assigned further down in this method.
						TableColumnWizardDialog dialog = new TableColumnWizardDialog(new Shell(), viewer.getTable());
						if(dialog.open() == Dialog.OK){
							// The stored text is the list's toString, for example "[true, false,
							// true, true, true, true, true, true]", which is the format
							// getColumnVisibilityConfig parses at the next start.
							Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, dialog.getValue().toString());
							// i is the creation index of the column. It matches the COLUMN_CONFIG
							// ordinal even after the user drags columns, because setMoveable
							// changes only the display order.
							for(int i=0; i<viewer.getTable().getColumnCount();i++){
								TableColumn column = viewer.getTable().getColumn(i);
								if(dialog.getValue().get(i)){
									column.setWidth(COLUMN_CONFIG.values()[i].getColumnWidth());
									column.setResizable(true);
								}else{
									// Width 0 with resizing off hides the column and keeps it from
									// being dragged open; startup hides columns the same way.
									column.setWidth(0);
									column.setResizable(false);
								}
							}
						}
					}
				});
		
				// Разделитель
				new ToolItem(toolBar, SWT.SEPARATOR);
						
				// Импорт
				ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
				getToolItem.setToolTipText(MessageBundle.View_getToolItem_toolTipText);
				getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
				getToolItem.setText(MessageBundle.getlnstoolitemlabel);	
				getToolItem.addListener (SWT.Selection, controller.getToolItemListener());
				
				// Импорт по списку номеров
				ToolItem getCodeToolItem = new ToolItem(toolBar, SWT.NONE);
				getCodeToolItem.setToolTipText(MessageBundle.View_getToolItem_toolTipText);
				getCodeToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
				getCodeToolItem.setText(MessageBundle.getreqbycodetoolitemlabel);	
				getCodeToolItem.addListener (SWT.Selection, controller.getCodeToolItemListener());
				
				// Импорт просмотра
				ToolItem getToolItemView = new ToolItem(toolBar, SWT.NONE);
				getToolItemView.setToolTipText(MessageBundle.View_getToolItem_toolTipText);
				getToolItemView.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
				getToolItemView.setText(MessageBundle.getreqviewtoolitemlabel);	
				getToolItemView.addListener (SWT.Selection, controller.getToolItemViewListener());
				
				// Синхронизация
				ToolItem synchToolItemView = new ToolItem(toolBar, SWT.NONE);
				synchToolItemView.setToolTipText(MessageBundle.View_getToolItem_toolTipText);
				synchToolItemView.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
				synchToolItemView.setText(MessageBundle.synchtoolitemlabel);	
				synchToolItemView.addListener (SWT.Selection, controller.synchToolItemViewListener());
		
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL	| SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);		
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		
		// Holds one entry per COLUMN_CONFIG constant, so the get calls below cannot go out of
		// range.
		List<Boolean> columnConfig = getColumnVisibilityConfig();
		
		for (COLUMN_CONFIG config : COLUMN_CONFIG.values()) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(config.getLabel());
			tableColumn.setWidth(columnConfig.get(config.ordinal())?config.getColumnWidth():0);
			tableColumn.setResizable(columnConfig.get(config.ordinal()));
			tableColumn.setMoveable(true);
			// The ordinal tells the controller which column was clicked; refresh later reads
			// controller.sortColumnIndex to place the sort marker.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, config.ordinal()));
		}		
		
		// Content and label providers are inner classes bound to this controller instance, hence
		// controller.new.
		viewer.setContentProvider(controller.new FcLnRequestContentProvider());
		viewer.setInput(Model.getFcLnRequest());
		viewer.setLabelProvider(controller.new FcLnRequestLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(controller.getSorter());
		
		applyFilters.addListener (SWT.Selection, new Listener() {	
			@Override
			public void handleEvent(Event event) {
				applayFilter();
			}
		});
		
		Composite pagePanel = new Composite(parent, 0);
    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
    // Must exist before controller.load, because refresh updates its row count and page view.
    this.paginationViewer = new PaginationViewer(this, pagePanel, PropertyEnum.ROWS_LIMIT_LN_HISTORY);
   
    // The first load runs only after the table, its providers and the pagination bar are in place.
    controller.load();
		
	}
	
	/**
	 * Builds a fresh filter list from the non-empty fields only. If all fields are empty, the list
	 * is empty, which clears earlier filters on the reload.
	 */
	private void applayFilter() {
		
		List<FilterInfo> filterList = new ArrayList<>();
		if (snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("snils", snilsSearch.getText()));
		}
		if (lnCodeSearch.getText() != null && !lnCodeSearch.getText().isEmpty()) {
			// The number field must parse as an Integer; for text such as "12a", Integer.valueOf
			// throws NumberFormatException and no filter is applied.
			filterList.add(new FilterInfo("requestId", Integer.valueOf(lnCodeSearch.getText())));
		}
		if (fioSearch.getText() != null && !fioSearch.getText().isEmpty()) {
			// The name is upper-cased and compared with ComparisonEnum.like on the "fio" column,
			// so "ivan" is searched as "IVAN".
			filterList.add(new FilterInfo("fio", "fio", fioSearch.getText().toUpperCase(), ComparisonEnum.like));
		}
		
		// statusSearch.getText returns the displayed label, which the LOV converts back to its
		// value.
		if (statusSearch.getText() != null && !statusSearch.getText().isEmpty()) {
			DictReqStatusLOV lov = new DictReqStatusLOV();			
			filterList.add(new FilterInfo("requestStatus", lov.getValueByName(statusSearch.getText())));
		}
		
		getFilterInfo().setFilters(filterList);
		// Resets to the first page, since the old offset may lie past the end of the filtered
		// result.
		getFilterInfo().setOffset(0);
		update();
	}

	/**
	 * Отобразить табличное представление 
	 */
	public void refresh() {
		// обновляем количество строк и view для пагинации
		paginationViewer.updateRowCount();
		// Row count is updated first so the pagination view is drawn from the new total.
		paginationViewer.updatePaginationView();
		// Copies the stored filters back into the fields so they match the data that was just
		// loaded.
		setFilterData();
    // Scrolls to the first row because the rows now belong to a new page or filter.
    viewer.getTable().setTopIndex(0);
    // The sort column and direction come from the controller, whose state the header selection
    // listeners receive.
    viewer.getTable().setSortColumn(viewer.getTable().getColumn(controller.sortColumnIndex));
    viewer.getTable().setSortDirection(controller.sortDirection);
	  viewer.refresh();
	}

	/**
	 * Обновление данных таблицы(сброс)
	 */
	@Override
	public void update() {
		controller.load();
	}
	
	@Override
  public ResultSetFilterInfo getFilterInfo() {
    return controller.getFilterInfo();
  }
	
	/**
	 * Функция возвращает конфигурацию колонок таблицы<br>
	 * Колонка отображается если признак - true 
	 * @return лист логических значений
	 */
	private List<Boolean> getColumnVisibilityConfig(){
		String propertyValue = Prefs.getProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN);
		// Strips the surrounding brackets, so "[true, false]" becomes "true, false"; a null or
		// empty preference becomes "".
		propertyValue = propertyValue != null && !propertyValue.isEmpty() ? propertyValue.substring(1, propertyValue.length() - 1) : ""; // убираем скобки
		// Splitting "" gives one empty element, so a missing preference always fails the length
		// check below.
		String [] configList = propertyValue.split(", ");
		// A list with the wrong count, for example from a preference saved before a column was
		// added, is discarded and the stored preference is cleared.
		if(configList.length != COLUMN_CONFIG.values().length){
			configList = null;
			Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, "");
		}
		List<Boolean> config = new ArrayList<>();
		for (COLUMN_CONFIG cfg : COLUMN_CONFIG.values()) {
		  // With no usable list, every column is shown. Otherwise Boolean.valueOf gives true only
		  // for "true", ignoring case, and any other text hides the column.
		  config.add(configList == null ? true :Boolean.valueOf(configList[cfg.ordinal()]));
		}
		return config;
	}

  
  /**
   * Copies known filter values back into the filter widgets, using the FilterInfo column name to
   * choose the widget.
   */
  private void setFilterData () {
    // Without a filter list, the fields keep whatever text they already hold.
    if(getFilterInfo().getFilters() == null)
      return;
    for(FilterInfo filter:getFilterInfo().getFilters()){
      if("snils".equals(filter.getColumnName())){
        snilsSearch.setText(String.valueOf(filter.getValue()));
      }else if("lnCode".equals(filter.getColumnName())){
        lnCodeSearch.setText(String.valueOf(filter.getValue()));
      }else if("fio".equals(filter.getColumnName())){
        fioSearch.setText(String.valueOf(filter.getValue()));
      }else if("lnDate".equals(filter.getColumnName())){
        // Date filters are cast to Date, so a value stored under one of these names must be a
        // Date.
        receivedDate.setValue((Date)filter.getValue());
      }else if("disabilityPeriodFrom".equals(filter.getColumnName())){
        disabilityPeriodFrom.setValue((Date)filter.getValue());
      }else if("disabilityPeriodUpto".equals(filter.getColumnName())){
        disabilityPeriodUpto.setValue((Date)filter.getValue());
      }
    }
  } 
  
  /**
   * Each call returns a new listener. Return in the field applies the filters, and other
   * traversals such as Tab keep their default behaviour because doit is left unchanged.
   */
  private TraverseListener getFilterListener () {
    TraverseListener filterListener = new TraverseListener() {
      public void keyTraversed(TraverseEvent e) {
        if (e.detail == SWT.TRAVERSE_RETURN) {
          applayFilter();
        }
      }

     
    };
    return filterListener;
  }
}
