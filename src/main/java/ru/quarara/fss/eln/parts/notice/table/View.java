/*
 * Builds an Eclipse e4 part that shows notices in a paged, sortable table, with a row of text
 * filters and a toolbar above it, and hands data loading to the singleton Controller.
 * postConstruct first registers this view with the controller. It then lays out the filter row,
 * toolbar, table and pagination panel from top to bottom and ends by calling controller.load().
 * The filter fields feed applayFilter, which rewrites the controller's ResultSetFilterInfo, resets
 * the offset and reloads. refresh then brings the pager, filter fields, sort indicator and rows
 * into line with the controller. Column visibility is stored as a preference string of booleans,
 * one per COLUMN_CONFIG constant in declaration order; it is read at startup and rewritten by the
 * column wizard.
 */
package ru.quarara.fss.eln.parts.notice.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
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
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

public class View implements ITableViewer{

	/**
	 * Declaration order matters: each ordinal indexes the column-visibility list, the table column
	 * created for it in postConstruct, and the sort index handed to the controller. Widths are in
	 * pixels and apply only while a column is visible.
	 */
	enum COLUMN_CONFIG {
		dateIssued(MessageBundle.arm_sv_m_noticeDate,200),
		fio(MessageBundle.arm_sv_m_noticeNumber,250),
		insurer(MessageBundle.regnumlabel, 250),
		dateUpdate(MessageBundle.changedtlabel,200),
		typeNotice(MessageBundle.arm_sv_m_noticeType,200);

		private String label;
		private int columnWidth;

		private COLUMN_CONFIG(final String label, final int columnWidth) {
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
	 * Shared singleton whose filter info, sort column index and sort direction this view reads
	 * back in refresh.
	 */
	private Controller controller = Controller.getInstance();
	@Inject private static EPartService partService;
	TableViewer viewer;
	private Text lnCodeSearch;
	private Text fioSearch;
	private Text typeSearch;
	private Button applyFilters;
	private DateChooserCombo receivedDate;
	private DateChooserCombo disabilityPeriodFrom;
	private DateChooserCombo disabilityPeriodUpto;

	private PaginationViewer paginationViewer;

	@Inject
	public View() {
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		// Registered before anything else so that the controller can reach this view from calls
		// made later in this method, including load() at the end.
		controller.setView(this);
		E4LifeCycle.setPartService(partService);
		parent.setLayout(new GridLayout(1, false));

		Composite filter = new Composite(parent, SWT.NONE);
		filter.setLayout(new RowLayout());
		filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		// One no-wrap layout instance is shared by the three label and text pairs, so each label
		// stays beside its field while the outer filter row may still wrap.
		RowLayout noWrapLayout = new RowLayout();
		noWrapLayout.wrap = false;

		Composite lnCodeComposite = new Composite(filter, SWT.NONE);
		lnCodeComposite.setLayout(noWrapLayout);
		Label lnCodeSearchLabel = new Label(lnCodeComposite, SWT.NONE);
		lnCodeSearchLabel.setText(MessageBundle.arm_sv_m_noticeNumber);
		lnCodeSearch = new Text(lnCodeComposite, SWT.BORDER);
		// A width of 100 pixels with -1 as the height keeps the default text height.
		lnCodeSearch.setLayoutData(new RowData(100, -1));
		// Pressing Enter in any of the three text fields runs the same filter as the apply button.
		lnCodeSearch.addTraverseListener(getFilterListener());

		Composite fioComposite = new Composite(filter, SWT.NONE);
		fioComposite.setLayout(noWrapLayout);
		Label fioSearchLabel = new Label(fioComposite, SWT.NONE);
		fioSearchLabel.setText(MessageBundle.regnumlabel);
		fioSearch = new Text(fioComposite, SWT.BORDER);
		fioSearch.setLayoutData(new RowData(100, -1));
		fioSearch.addTraverseListener(getFilterListener());

		Composite typeComposite = new Composite(filter, SWT.NONE);
		typeComposite.setLayout(noWrapLayout);
		Label typeSearchLabel = new Label(typeComposite, SWT.NONE);
		typeSearchLabel.setText(MessageBundle.arm_sv_m_noticeType);
		typeSearch = new Text(typeComposite, SWT.BORDER);
		typeSearch.setLayoutData(new RowData(100, -1));
		typeSearch.addTraverseListener(getFilterListener());

		applyFilters = new Button(filter, SWT.NONE);
		applyFilters.setText(MessageBundle.applaybutton);

		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
		editToolItem.setText(MessageBundle.opentoolitemlabel);
		editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));

		ToolItem columnVizardToolItem = new ToolItem(toolBar, SWT.NONE);
		columnVizardToolItem.setToolTipText(MessageBundle.View_columnWizardToolItem_toolTipText);
		columnVizardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/books_stack.png"));
		columnVizardToolItem.setText(MessageBundle.View_columnWizardToolItem_label);
		columnVizardToolItem.addListener(SWT.Selection, new Listener() {
			public void handleEvent(final Event e) {
				// The wizard is built from the live table, and its value is a list of booleans
				// indexed like the table columns.
				TableColumnWizardDialog dialog = new TableColumnWizardDialog(new Shell() ,viewer.getTable());
				if (dialog.open() == Window.OK) {
					// Saved with List.toString, which gives the "[true, false, ...]" form that
					// getColumnVisibilityConfig parses back.
					Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, dialog.getValue().toString());
					// Table.getColumn uses creation order, so index i matches COLUMN_CONFIG
					// ordinal i even after the user has moved columns.
					for (int i = 0; i < viewer.getTable().getColumnCount(); i++) {
						TableColumn column = viewer.getTable().getColumn(i);
						if (dialog.getValue().get(i)) {
							column.setWidth(COLUMN_CONFIG.values()[i].columnWidth);
							column.setResizable(true);
						} else {
							// A hidden column is kept but shrunk to width 0 and locked, so column
							// indices stay stable for sorting and for the stored preference.
							column.setWidth(0);
							column.setResizable(false);
						}
					}
				}
			}
		});

		new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
		getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getToolItem.setText(MessageBundle.getlnstoolitemlabel);
		getToolItem.addListener(SWT.Selection, controller.getToolItemListener());

		viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		List<Boolean> columnConfig = getColumnVisibilityConfig();
		for (COLUMN_CONFIG config : COLUMN_CONFIG.values()) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(config.getLabel());
			// For example, with config [true, false, true, true, true] the fio column is created
			// with width 0 and cannot be resized, while the other columns get their configured
			// widths.
			tableColumn.setWidth(columnConfig.get(config.ordinal()) ? config.getColumnWidth() : 0);
			tableColumn.setResizable(columnConfig.get(config.ordinal()));
			tableColumn.setMoveable(true);
			// Each column passes its ordinal to the controller, which refresh later reads back as
			// sortColumnIndex.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, config.ordinal()));
		}
		// Both providers are inner-class instances of the controller and work on its state.
		viewer.setContentProvider(controller.new FcLnRequestContentProvider());
		viewer.setInput(Model.getFcNotice());
		viewer.setLabelProvider(controller.new FcLnRequestLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(controller.getSorter());
		applyFilters.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				applayFilter();
			}
		});

		Composite pagePanel = new Composite(parent, SWT.NONE);
		pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// The pager receives this view as its ITableViewer, along with the preference key for its
		// row limit.
		paginationViewer = new PaginationViewer(this, pagePanel, PropertyEnum.ROWS_LIMIT_LN_HISTORY);
		// Runs last, once the table and pager that refresh uses both exist.
		controller.load();
	}

	/**
	 * Заполняем FilterInfo данными из фильтров формы и загружаем данные в таблицу
	 */
	private void applayFilter() {
		// The filter list is rebuilt from scratch each time. An empty field adds nothing, so
		// clearing every field removes all filters.
		List<FilterInfo> filterList = new ArrayList<FilterInfo>();

		if (lnCodeSearch.getText() != null && !lnCodeSearch.getText().isEmpty()) {
			// Exact match on the number. Text that is not an integer makes Integer.valueOf throw
			// NumberFormatException before the filter list is replaced.
			filterList.add(new FilterInfo("noticeNum", Integer.valueOf(lnCodeSearch.getText())));
		}

		if (fioSearch.getText() != null && !fioSearch.getText().isEmpty()) {
			// The value is upper-cased and compared with like; for example, "ab1" becomes "AB1".
			filterList.add(new FilterInfo("insRegnum", fioSearch.getText().toUpperCase(), ComparisonEnum.like));
		}

		if (typeSearch.getText() != null && !typeSearch.getText().isEmpty()) {
			filterList.add(new FilterInfo("typeNotice",  typeSearch.getText().toUpperCase(),
					ComparisonEnum.like));
		}

		getFilterInfo().setFilters(filterList);
		// The offset is reset to 0 so that a new filter starts from the first page rather than the
		// current one.
		getFilterInfo().setOffset(0);

		update();
	}

	/**
	 * The pager's row count is updated before its view, then the filter fields are refilled from
	 * the controller's filter. After that the table scrolls to the top and the sort indicator is
	 * set from the controller, before the viewer reloads its rows.
	 */
	public void refresh() {
		paginationViewer.updateRowCount();
		paginationViewer.updatePaginationView();
		setFilterData();
		viewer.getTable().setTopIndex(0);
		viewer.getTable().setSortColumn(viewer.getTable().getColumn(controller.sortColumnIndex));
		viewer.getTable().setSortDirection(controller.sortDirection);
		viewer.refresh();

	}

	@Override
	public void update() {
		// Reloads through the controller, which works from the shared filter info that
		// applayFilter and the pager read or change.
		controller.load();
	}

	@Override
	public ResultSetFilterInfo getFilterInfo() {
		return controller.getFilterInfo();
	}

	/**
	 * Получаем конфигурацию отображения колонок таблицы
	 */
	private List<Boolean> getColumnVisibilityConfig() {
		// For example, "[true, false, true, true, true]" has its brackets stripped and is split on
		// ", " into five tokens.
		String propertyValue = Prefs.getProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN);
		// убираем скобки из строки вида [true, false, ...]
		propertyValue = propertyValue == null || propertyValue.isEmpty() ? "" : propertyValue.substring(1, propertyValue.length() - 1);
		String[] configList = propertyValue.split(", ");
		// An absent or empty value splits into a single empty token, so it never matches the five
		// constants. Any count mismatch clears the stored preference and makes every column
		// visible.
		if (configList.length != COLUMN_CONFIG.values().length) {
			configList = null;
			Prefs.setProperty(PropertyEnum.LN_HISTORY_DISPLAY_COLUMN, "");
		}
		List<Boolean> config = new ArrayList<Boolean>();
		for (COLUMN_CONFIG cfg : COLUMN_CONFIG.values()) {
			// Boolean.valueOf gives true only for "true" in any letter case, so any other token
			// hides that column.
			config.add(configList == null ? true : Boolean.valueOf(configList[cfg.ordinal()]));
		}
		return config;
	}

	/**
	 * Заполняем поля фильтров
	 */
	private void setFilterData() {
		// With no filters, the fields keep whatever text they already hold.
		if (controller.getFilterInfo().getFilters() == null)
			return;

		// Filters are matched by column name, and names not listed here are skipped.
		for (FilterInfo filter : controller.getFilterInfo().getFilters()) {
			if ("fio".equals(filter.getColumnName())) {
				fioSearch.setText(String.valueOf(filter.getValue()));
			} else if ("lnDate".equals(filter.getColumnName())) {
				receivedDate.setValue((Date)filter.getValue());
			} else if ("disabilityPeriodFrom".equals(filter.getColumnName())) {
				disabilityPeriodFrom.setValue((Date)filter.getValue());
			} else if ("disabilityPeriodUpto".equals(filter.getColumnName())) {
				disabilityPeriodUpto.setValue((Date)filter.getValue());
			}  else if ("typeNotice".equals(filter.getColumnName())) {
				typeSearch.setText(String.valueOf(filter.getValue()));
			}
		}
	}

	private TraverseListener getFilterListener() {
		return new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				// Only Return triggers the filter; Tab and other traversals pass through
				// unchanged.
				if (e.detail == SWT.TRAVERSE_RETURN) {
					applayFilter();
				}
			}
		};
	}

}
