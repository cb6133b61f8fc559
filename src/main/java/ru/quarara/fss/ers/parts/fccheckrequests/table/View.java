/*
 * Builds and drives a table part that lists check requests, with a filter row (request date and
 * status), a toolbar, a sortable table and a pagination panel. The part holds the widgets, while
 * the shared singleton Controller supplies the data providers, listeners, sort state and the
 * filter object that both sides read and write. Applying a filter writes the criteria into that
 * filter object, resets the offset and asks the controller to load. refresh() then pushes row
 * counts, filter values and sort indicators back into the widgets.
 */
package ru.quarara.fss.ers.parts.fccheckrequests.table;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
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
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.lov.ers.DictStatusLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

public class View implements ITableViewer
{
  /**
   * The controller is a shared singleton, and postConstruct registers this view with it so the two
   * can call each other.
   */
  private Controller                       controller     = Controller.getInstance();

  /**
   * A static field, so every instance of the part sees one value; postConstruct hands it to
   * E4LifeCycle.
   */
  @Inject
  private static EPartService              partService;

  /**
   * Part identifier, equal to the fully qualified class name.
   */
  public static String                     ID             = View.class.getName();

  private DateChooserCombo                 requestDtSearch;
  /**
   * Static, so the status combo is shared across instances; it is the raw Combo behind
   * statusSearchCV.
   */
  static Combo                             statusSearch;
  ComboViewer                              statusSearchCV;

  Controller.TableViewerComparator sorter;

  private PaginationViewer paginationViewer;

  private Button                           applyFilters;

  TableViewer                              viewer;

  @Inject
  public View()
  { 
  }

  @PostConstruct
  public void postConstruct(Composite parent)
  {
    // Registers the view before any listener is created, since the controller's listeners and
    // load() act on the registered view.
    controller.setView(this);
    E4LifeCycle.setPartService(partService);
    parent.setLayout(new GridLayout(1, false));

    Composite filter = new Composite(parent, SWT.NONE);
    // Twelve grid columns; labels spanning all twelve each fill a whole row of the filter area.
    filter.setLayout(new GridLayout(12, false));

    Label journalNameLabel = new Label(filter, SWT.LEFT);
    journalNameLabel.setText(MessageBundle.reestrnamelabeljournalrequestreestr);
    journalNameLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
    journalNameLabel.setForeground(Prefs.FONT_COLOR);
    journalNameLabel.setFont(Prefs.LABEL_FONT_2);

    // An empty, full-width label used as a spacer row under the title.
    Label journalNameLabel1 = new Label(filter, SWT.NONE);
    journalNameLabel1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 12, 1));


    Label requestDtSearchLabel = new Label(filter, SWT.NONE);
    requestDtSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    requestDtSearchLabel.setText(MessageBundle.requestdatelabel);

    requestDtSearch = new DateChooserCombo(filter, SWT.BORDER);
    // Pressing Enter in the date field applies the filters, just like the apply button.
    requestDtSearch.addTraverseListener(getFilterListener());

    Label statusLabel = new Label(filter, SWT.NONE);
    statusLabel.setText(MessageBundle.dictcheckstatelabel);

    statusSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.TOP);
    statusSearchCV.setContentProvider(new ArrayContentProvider());
    statusSearchCV.setLabelProvider(new LabelProvider());
    // Status choices come from the status list of values; the plain LabelProvider shows each
    // entry's toString().
    statusSearchCV.setInput(new DictStatusLOV().getLov());
    statusSearch = statusSearchCV.getCombo();
    GridData gd_statusSearch = new GridData(SWT.BORDER, SWT.CENTER, false, false, 1, 1);
    gd_statusSearch.widthHint = 110;
    statusSearch.setLayoutData(gd_statusSearch);
    statusSearch.setFont(Prefs.FIELD_FONT);
    // Stores the status label's text on the combo as its attached data.
    statusSearch.setData(statusLabel.getText());
    statusSearch.addTraverseListener(getFilterListener());

    applyFilters = new Button(filter, SWT.NONE);
    applyFilters.setText(MessageBundle.applaybutton);

    ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
    toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1));

    ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
    exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
    exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
    exitToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));

    new ToolItem(toolBar, SWT.SEPARATOR);

    ToolItem cleanToolItem = new ToolItem(toolBar, SWT.NONE);
    cleanToolItem.setToolTipText(MessageBundle.View_cleanToolItem_toolTipText_1);
    cleanToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/broom.png"));
    cleanToolItem.setText(MessageBundle.cleanlogtoolitemlabel);
    cleanToolItem.addListener(SWT.Selection, controller.cleanToolItemListener());
    
    viewer = new TableViewer(parent, SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
    final Table table = viewer.getTable();
    table.setLinesVisible(true);
    table.setHeaderVisible(true);
    table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
    
    // The three arrays are indexed together by column position, so all must stay the same length
    // and order.
    String[] COLUMN_LABELS =   new String[]  {MessageBundle.requestdatelabel , MessageBundle.requestcodelabel2, MessageBundle.typelabel        , MessageBundle.operationlabel, MessageBundle.statuslabel   , MessageBundle.reestrnumlabel2, MessageBundle.checklabelnum, MessageBundle.commentlabel};
    Integer[] COLUMN_WIDTHS  = new Integer[] {150                        , 250                         , 100                    , 200                         , 100                    , 130                          , 130                          , 200};
    PropertyEnum[] propertyEnum = new PropertyEnum[]{PropertyEnum.CHECK_REQ_COLUMN0, PropertyEnum.CHECK_REQ_COLUMN1, PropertyEnum.CHECK_REQ_COLUMN2, PropertyEnum.CHECK_REQ_COLUMN3, PropertyEnum.CHECK_REQ_COLUMN4,
        PropertyEnum.CHECK_REQ_COLUMN5,  PropertyEnum.CHECK_REQ_COLUMN6,  PropertyEnum.CHECK_REQ_COLUMN7};
    CellEditor[] editors = new CellEditor[COLUMN_LABELS.length];
    String[] colnames = new String[COLUMN_LABELS.length];

    for (int i = 0; i < COLUMN_LABELS.length; i++)
    {
      final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
      final int index = i;
      tableColumn.setText(COLUMN_LABELS[i]);
      // Width comes from the stored preference for this column, with the default as fallback; for
      // example column 0 gets 150 if nothing is stored. A stored non-numeric value would make
      // parseInt throw.
      tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));
      tableColumn.setResizable(true);
      tableColumn.setMoveable(true);
      // Header clicks go to the controller with the column index, which drives sorting.
      tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
      // Only column 1 gets a cell editor, read-only so its text can be selected but not changed;
      // all other entries stay null.
      if(i==1)
      {
        editors[i] = new TextCellEditor(table, SWT.READ_ONLY);
      }
      // Column properties are the index strings "0" to "7", so the cell modifier identifies
      // columns by position.
      colnames[i]=String.valueOf(i);
      tableColumn.addControlListener(new ControlListener()
      {
        @Override
        public void controlResized(ControlEvent e)
        {
          // Saves the new width under the column's key, which is what the width lookup above reads
          // on the next open.
          Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));
        }
        @Override
        public void controlMoved(ControlEvent e)
        {
        }
      });
    }

    // The content provider must be set before setInput, which JFace requires.
    viewer.setContentProvider(controller.new FcCheckRequestsContentProvider());
    // Initial input is the static check-request list held in Model, shared with other parts that
    // use it.
    viewer.setInput(Model.getCheckRequests());
    viewer.setLabelProvider(controller.new FcCheckRequestsLabelProvider());
    viewer.addSelectionChangedListener(controller.getListener());
    viewer.addDoubleClickListener(controller.getDoubleClickListener());
    viewer.setComparator(controller.getSorter());
    viewer.setColumnProperties(colnames);
    viewer.setCellEditors(editors);
    viewer.setCellModifier(controller.new RegistryGridCellModifier());
    
    applyFilters.addListener(SWT.Selection, new Listener()
    {
      @Override
      public void handleEvent(Event event)
      {
        applayFilter();
      }
    });
    
    // панель постраничной навигации
    Composite pagePanel = new Composite(parent, SWT.NONE);
    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
    // The pagination panel is given this view as its ITableViewer and the preference key holding
    // its rows-per-page limit.
    paginationViewer = new PaginationViewer(this, pagePanel, PropertyEnum.ROWS_LIMIT_REQ_CHECK_HISTORY);
    
    controller.load();
  }
  
  /**
   * Rebuilds the whole filter list from the current widget values, replacing any earlier filters
   * instead of adding to them.
   */
  private void applayFilter()
  {
    List< FilterInfo> filterList = new ArrayList<FilterInfo>();
    if (requestDtSearch.getValue() != null)
    {
      // The chosen date is truncated to the start of its own day and matched for equality.
      filterList.add(new FilterInfo("requestDate", DateUtils.truncate(requestDtSearch.getValue(), Calendar.DATE), ComparisonEnum.eq));
    }
    // An empty status text adds no status filter, so clearing the combo removes that criterion.
    if (statusSearch.getText() != null && !statusSearch.getText().isEmpty())
    {
      DictStatusLOV lov = new DictStatusLOV();
      // The displayed status name is turned back into its stored value before it goes into the
      // filter.
      filterList.add(new FilterInfo("status", lov.getValueByName(statusSearch.getText())));
    }
    
    getFilterInfo().setFilters(filterList);
    // Resets the offset to zero so a new filter always starts from the first page.
    getFilterInfo().setOffset(0);
    update();
  }

  /**
   * Syncs the widgets with the controller's state: row count and page controls, filter fields,
   * scroll position, sort indicator and rows.
   */
  public void refresh()
  {
    paginationViewer.updateRowCount();
    paginationViewer.updatePaginationView();
    setFilterData();
    viewer.getTable().setTopIndex(0);
    // The sort arrow is drawn from the controller's current sort column index and direction.
    viewer.getTable().setSortColumn(viewer.getTable().getColumn(controller.sortColumnIndex));
    viewer.getTable().setSortDirection(controller.sortDirection);
    viewer.refresh();
  }

  /**
   * Reload hook from ITableViewer; it delegates straight to the controller's load().
   */
  @Override
  public void update()
  {
    controller.load(); 
  }

  /**
   * Returns the controller's filter object, the same instance that applayFilter modifies.
   */
  @Override
  public ResultSetFilterInfo getFilterInfo()
  {
    return controller.getFilterInfo();
  }

  /**
   * Copies filter values back into the filter widgets, so after a reload they match the criteria
   * actually applied; filters with other column names are ignored.
   */
  private void setFilterData(){
    if (controller.getFilterInfo().getFilters() == null)
    {
      return;
    }
    for (FilterInfo filter : controller.getFilterInfo().getFilters())
    {
      if ("requestDate".equals(filter.getColumnName())){
        requestDtSearch.setValue((Date) filter.getValue());
        continue;
      }
      if ("status".equals(filter.getColumnName())){
        DictStatusLOV lov = new DictStatusLOV();
        // The stored status value is turned into text and mapped back to its display name.
        statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
      }
    }
  }
  
  
  /**
   * Creates a new listener on each call; only the Return traversal applies the filters, and other
   * keys keep their normal behaviour.
   */
  private TraverseListener getFilterListener(){
    return new TraverseListener()
    {
      @Override
      public void keyTraversed(TraverseEvent e)
      {
        if (e.detail == SWT.TRAVERSE_RETURN)
        {
          applayFilter();
        }
      }
    };
  }
}
