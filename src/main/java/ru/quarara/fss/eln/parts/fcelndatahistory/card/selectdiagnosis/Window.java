/*
 * Shows a dialog where the user picks a diagnosis code from a paged, sortable and filterable
 * table, then writes the choice back into a card. The constructor receives the card's own Text
 * field, and both the checkbox listener and okPressed write into it. createDialogArea registers
 * the dialog with the shared Controller, builds the filter fields, table, pagination and "do not
 * select" checkbox, and then starts the first load through update. refresh redraws the table from
 * the controller's filter and sort state. okPressed checks the value and copies it into one of two
 * static card fields, picked by the family-member flag. The value "0" stands for "no diagnosis
 * selected".
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card.selectdiagnosis;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.FamilyCareView;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

/**
 * Высплывающее окно для ввода диагноза
 */
public class Window extends TitleAreaDialog implements ITableViewer {
	
	//Представление
	private Text diagnosis;//Поле диагноза из вызвавшей карты
	/**
	 * Chooses where okPressed writes: true sends the value to FamilyCareView.diagnosis, false
	 * sends it to View.diagnosis and the card controller's current row.
	 */
	private Boolean isFamilyMemberDiagnosis;//Флаг того, что выбирается справочный диагноз члена семьи, а не базовый диагноз уходного
	private Text diagnosisCodeSearch;
	private Text diagnosisNameSearch;
	private Button applyFilters; 
	/**
	 * "Do not select diagnosis" checkbox. While it is checked, the card field holds "0".
	 */
	private Button dontSelectFlag;
	
	/**
	 * Column order matters: the ordinal indexes the visibility list from getColumnVisibilityConfig
	 * and is the sort column index passed to the controller, and ordinal 0 is the default sort
	 * column.
	 */
	enum COLUMN_CONFIG {
		code(MessageBundle.codelabel, 100),
		name(MessageBundle.namenovanielabel, 500);
		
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
	
	
	//Мой контроллер
	private Controller controller = Controller.getInstance();
	//Таблица для отображения
	TableViewer viewer;
	/**
	 * Reads paging state through this dialog's getFilterInfo, since the dialog is passed to it as
	 * the ITableViewer.
	 */
	PaginationViewer paginationViewer;
	
	static DataBindingContext ctx = new DataBindingContext();//Контекст связывания данных

	
	/**
	 * Конструктор
	 * 
	 * @param parentShell
	 *      Родительское окно           
	 * @param diagnosisFromCard 
	 * 		Значение диагноза из вызвавшей карты         
	 * @param familyMemberDiagnosis 
	 * 		Признак того, что происходит выбор не базового диагноза
	 * 		а справочного диагноза члена семьи данного ЭЛН        
	 */
	public Window(Shell parentShell, Text diagnosisFromCard, Boolean familyMemberDiagnosis) {
		super(parentShell);
		this.diagnosis = diagnosisFromCard;
		isFamilyMemberDiagnosis = familyMemberDiagnosis;
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.diagnoslabel);
		setMessage(MessageBundle.tooltiphowtoselectdiagnosis, IMessageProvider.INFORMATION);
	}
	
	@SuppressWarnings("restriction")
	@Override
	protected Control createDialogArea(Composite parent) {
		controller.setView(this);// Регистрируем себя в контроллере
				
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true); 
        // Fixed height hint keeps the table area at 600 pixels high instead of sizing to its rows.
        gd_container.heightHint = 600;
        container.setLayoutData(gd_container);
		container.setLayout(new GridLayout(5, false));
		
		Composite filter = new Composite(container, SWT.None);
		filter.setLayout(new RowLayout());
		filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		
		// One no-wrap layout is shared by the code and name composites, so each label stays on the
		// same row as its field.
		RowLayout noWrapLayout = new RowLayout();
		noWrapLayout.wrap = false;
		
		Composite diagnosisCodeComposite = new Composite(filter, SWT.NONE);
		diagnosisCodeComposite.setLayout(noWrapLayout);
		
		Label diagnosisCodeSearchLabel = new Label(diagnosisCodeComposite, SWT.NONE);
		diagnosisCodeSearchLabel.setText(MessageBundle.codelabel);
		
		diagnosisCodeSearch = new Text(diagnosisCodeComposite, SWT.BORDER);
		diagnosisCodeSearch.setLayoutData(new RowData(100, SWT.DEFAULT));
		// Pressing Enter in this field applies the filters, just like the Apply button.
		diagnosisCodeSearch.addTraverseListener(getFilterListener());
		//заставляем ввод только заглавными буквами
		Restrictor.setTextUpperCase(diagnosisCodeSearch);
		//переключаем на латинский шрифт
		Restrictor.switchToLatin(diagnosisCodeSearch);
		//ограничиваем допустимые символы
		Restrictor.setAllowedSymbols(diagnosisCodeSearch, Restrictor.BILL);
		
		Composite diagnosisNameComposite = new Composite(filter, SWT.NONE);
		diagnosisNameComposite.setLayout(noWrapLayout);
		Label diagnosisNameSearchLabel = new Label(diagnosisNameComposite, SWT.NONE);
		diagnosisNameSearchLabel.setText(MessageBundle.namenovanielabel);
		
		diagnosisNameSearch = new Text(diagnosisNameComposite, SWT.BORDER);
		diagnosisNameSearch.setLayoutData(new RowData(200, SWT.DEFAULT));
		diagnosisNameSearch.addTraverseListener(getFilterListener());
		
		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);
		applyFilters.addListener (SWT.Selection, new Listener () {
			public void handleEvent(Event event) {
				applyFilter();
			}
		});
		
		
		//Таблица для отображения
		viewer = new TableViewer(container, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.BORDER);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 5, 1));
		// One flag per COLUMN_CONFIG entry, in ordinal order.
		List<Boolean> columnConfig = getColumnVisibilityConfig();
		
		//Создаем колонки по конфигурации
		for (COLUMN_CONFIG config : COLUMN_CONFIG.values()) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(config.getLabel());
			// A hidden column is given width 0 and made non-resizable, so it stays in the table
			// but cannot be seen or dragged open.
			tableColumn.setWidth(columnConfig.get(config.ordinal()) ? config.getColumnWidth() : 0);
			tableColumn.setResizable(columnConfig.get(config.ordinal()));
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, config.ordinal()));
			// The code column is marked as the initial ascending sort, both in the header
			// indicator and in the sorter, so the first load comes sorted by code.
			if (config.ordinal() == 0) {
				viewer.getTable().setSortDirection(SWT.UP);
				viewer.getTable().setSortColumn(tableColumn);
				controller.getSorter().setColumn(0);
				controller.getSorter().setDirection(SortDirection.ASC);
			}
		}
		
		// The providers are inner classes of the controller, so they work on that controller's
		// state.
		viewer.setContentProvider(controller.new DictMkb10ContentProvider());//Задаем провайдер содержимого
		viewer.setInput(Model.getDictMkb10());//Задаем входную модель для отображения
		viewer.setLabelProvider(controller.new DictMkb10LabelProvider());//Задаем провайдер подписей
		viewer.addSelectionChangedListener(controller.getSelectionChangedListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(controller.getSorter());
		table.setFocus();
		
		Composite pagePanel = new Composite(container, SWT.None);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 6, 1));		
		// Takes its page size from the ROWS_LIMIT_MKB10 preference and drives paging through this
		// dialog.
		paginationViewer = new PaginationViewer(this, pagePanel, PropertyEnum.ROWS_LIMIT_MKB10);
		
		Composite dontSelectComposite = new Composite(container, SWT.None);
		dontSelectComposite.setLayout(new GridLayout(2, false));
		dontSelectComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));		
		dontSelectFlag = new Button(dontSelectComposite, SWT.CHECK);
		dontSelectFlag.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		dontSelectFlag.setForeground(Prefs.FONT_COLOR);
		dontSelectFlag.setFont(Prefs.LABEL_FONT);
		// The checkbox starts checked when the card already holds "0".
		dontSelectFlag.setSelection(diagnosis.getText().equals("0"));
		Label dontSelectFlagLabel = new Label(dontSelectComposite, SWT.LEFT);
		dontSelectFlagLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		dontSelectFlagLabel.setText(MessageBundle.dontselectdiagnosis);
		dontSelectFlagLabel.setForeground(Prefs.FONT_COLOR);
		dontSelectFlagLabel.setFont(Prefs.LABEL_FONT);
		
		//Обработчик нажатия на флажок для управлением диагнозом
		dontSelectFlag.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// The change goes straight into the card's field, not only at OK. Checking writes
				// "0" and clears the table selection; unchecking empties the field.
				if (dontSelectFlag.getSelection()){
					diagnosis.setText("0");
					table.deselectAll();
				}else{
					// стираем диагноз если раньше ставилась галка
					diagnosis.setText("");
				}	
			}
		});
		
		// The first load runs only after the viewer and paginationViewer exist, because refresh
		// uses both.
		update();//Обновляем представление
		return area;
	}
	
	@Override
	protected void okPressed() {
		// An empty field with the checkbox unchecked shows the hint as an error. The dialog stays
		// open because super.okPressed is not reached.
		if (Objects.equals(diagnosis.getText(), "") && !dontSelectFlag.getSelection()) {
			Logger.showError(MessageBundle.tooltiphowtoselectdiagnosis);
			return;
		}
		//Устанавливаем зависимое значение диагноза
		if (dontSelectFlag.getSelection() &&  isFamilyMemberDiagnosis) {
			//Код заходит в Диагноз когда это справочный диагноз члена семьи
			FamilyCareView.diagnosis.setText("0");

		//Пихаем то, что на форме, в справочный диагноз члена семьи
		}else if (diagnosis!=null && isFamilyMemberDiagnosis) {
			//Код заходит в Диагноз когда это справочный диагноз члена семьи 
			FamilyCareView.diagnosis.setText(diagnosis.getText());	
		//Код заходит в Базовый Диагноз уходного
		}else if (dontSelectFlag.getSelection()){
			// The base diagnosis is stored both in the card controller's current row and in the
			// View field shown on the card.
			ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().setDiagnos("0");	
			View.diagnosis.setText("0");
		//Основной сценарий
		}else{
			//Код заходит в Базовый Диагноз уходного 
			ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.getCurrentRow().setDiagnos(diagnosis.getText());
			View.diagnosis.setText(diagnosis.getText());			
		}
		// The dialog closes only after the value has been written.
		super.okPressed();
		
	}	
	
	/**
	 * Инициирует загрузку данных
	 */
	@Override
	public void update() {
		// Loading goes to the controller. applyFilter also calls this after it resets the offset.
		controller.load();
	}
	
	/**
	 * Позволяет получить модель для PaginationViewer
	 */
	@Override
	public ResultSetFilterInfo getFilterInfo() {
		// Returns the controller's own filter object, so applyFilter's changes to it go directly
		// into the next load.
		return controller.getFilterInfo();
	}	

	/**
	 * Метод для отображения модели
	 */
	public void refresh() {
		// The row count is refreshed before the pagination view that shows it. setFilterData then
		// refills the search fields from the active filters.
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		setFilterData();
		viewer.getTable().setTopIndex(0); // перемещение наверх таблицы (когда нажимается сортировка колонки)
		// отображение результатов сортировки (если сортировка работало)
		viewer.getTable().setSortColumn(viewer.getTable().getColumn(controller.sortColumnIndex)); 
		// The header's sort indicator follows the controller's current sort column and direction.
		viewer.getTable().setSortDirection(controller.sortDirection);
		viewer.refresh();
	}
	
	private void setFilterData() {
		// With no filter list, the search fields keep whatever text they have.
		if (controller.getFilterInfo().getFilters() == null) {
			return;
		}
		for (FilterInfo filter : controller.getFilterInfo().getFilters()) {
			// These column names must match the ones applyFilter uses when it builds the filters.
			if ("code".equals(filter.getColumnName())) {
				diagnosisCodeSearch.setText(String.valueOf(filter.getValue()));
			} else if ("name".equals(filter.getColumnName())) {
				diagnosisNameSearch.setText(String.valueOf(filter.getValue()));
			}
		}
	}
	
	// Настройки колонок таблицы
	private List<Boolean> getColumnVisibilityConfig() {
		// The stored value has the list-toString form, e.g. "[true, false]". Removing the brackets
		// gives "true, false", which splits into code visible and name hidden.
		String propertyValue = Prefs.getProperty(PropertyEnum.MKB10_DISPLAY_COLUMN);
		propertyValue = propertyValue == null || propertyValue.isEmpty() ? 
				"" : propertyValue.substring(1, propertyValue.length()-1);
		String[] configList = propertyValue.split(", ");
		// A null or empty value splits into one empty element, so with two columns it fails this
		// check. Any count mismatch clears the preference and shows every column.
		if (configList.length != COLUMN_CONFIG.values().length) {
			configList = null;
			Prefs.setProperty(PropertyEnum.MKB10_DISPLAY_COLUMN, "");
		}
		List<Boolean> config = new ArrayList<>();
		for (COLUMN_CONFIG cfg : COLUMN_CONFIG.values()) {
			// Boolean.valueOf gives true only for "true" (case-insensitive), so any other text
			// hides that column.
			config.add(configList == null ? true : Boolean.valueOf(configList[cfg.ordinal()]) );			
		}
		return config;
	}
	
	//Запускает событие когда нажимаем Enter
	private TraverseListener getFilterListener() {
		return new TraverseListener() {
			
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Only the Return key applies the filters; other traversals pass through
				// unchanged.
				if (e.detail == SWT.TRAVERSE_RETURN) {
					applyFilter();
				}
			}
		};
	}
	private void applyFilter() {
		// An empty field adds no filter, so with both fields empty the list is empty and filtering
		// is removed.
		List<FilterInfo> filterList = new ArrayList<>();
		if (diagnosisCodeSearch.getText() != null && !diagnosisCodeSearch.getText().isEmpty()) {
			// The code is upper-cased and both fields use a "like" comparison.
			filterList.add(new FilterInfo("code", diagnosisCodeSearch.getText().toUpperCase(), ComparisonEnum.like));
		} 		
		if (diagnosisNameSearch.getText() != null && !diagnosisNameSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("name", diagnosisNameSearch.getText(), ComparisonEnum.like));
		}
		getFilterInfo().setFilters(filterList);
		// The offset goes back to 0 so the filtered results start on the first page.
		getFilterInfo().setOffset(0);
		update();		
	}

	public Boolean getIsFamilyMemberDiagnosis() {
		return isFamilyMemberDiagnosis;
	}

	public void setIsFamilyMemberDiagnosis(Boolean isFamilyMemberDiagnosis) {
		this.isFamilyMemberDiagnosis = isFamilyMemberDiagnosis;
	}

	public Text getDiagnosis() {
		return diagnosis;
	}

	/**
	 * Replaces the field that okPressed and the checkbox listener write to.
	 */
	public void setDiagnosis(Text diagnosis) {
		this.diagnosis = diagnosis;
	}

	public Button getDontSelectFlag() {
		return dontSelectFlag;
	}

	/**
	 * Only the reference is replaced; the selection listener stays on the checkbox created in
	 * createDialogArea.
	 */
	public void setDontSelectFlag(Button dontSelectFlag) {
		this.dontSelectFlag = dontSelectFlag;
	}	
}
