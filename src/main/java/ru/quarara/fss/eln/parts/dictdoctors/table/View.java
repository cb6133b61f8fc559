/*
 * Builds the doctors dictionary screen as an injected part: a toolbar, a four-column table and a
 * pagination panel, all laid out on a six-column grid. The part creates its Controller, registers
 * itself with it and attaches the controller's providers, listeners and comparator to the table
 * viewer. It owns the filter that carries the database sort order and receives the total count.
 * update loads one page through the controller with that filter and then refreshes the pagination
 * panel, which is given this part as its ITableViewer.
 */
package ru.quarara.fss.eln.parts.dictdoctors.table;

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

public class View implements ITableViewer {
  /**
   * Created in postConstruct, so it is null between construction and that call.
   */
  private Controller controller = null;

  /**
   * Package-visible so that Controller can set the sort indicators and refresh the table.
   */
  TableViewer viewer;

  /**
   * The filter passed to load; it carries the database sort order and receives the total count on
   * each load.
   */
  private final ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
  private PaginationViewer paginationViewer;


  @Inject
  public View() {
  	// The default database order is last name, then first name, then patronymic, all ascending.
  	// Header clicks leave it unchanged because they only re-sort the loaded page.
  	filterInfo.setSorts(new ArrayList<SortInfo>());
    filterInfo.getSorts().add(new SortInfo("doctorLastname", SortDirection.ASC));
    filterInfo.getSorts().add(new SortInfo("doctorFirstname", SortDirection.ASC));
    filterInfo.getSorts().add(new SortInfo("doctorPatronimic", SortDirection.ASC));
  }

  public Controller getController() {
    return controller;
  }

  @PostConstruct
  public void postConstruct(Composite parent) {
    controller = new Controller();
    // Must run before any toolbar or table event, because the controller's static handlers reach
    // the table through this reference.
    controller.setView(this);

    // Six grid columns; the toolbar, the table and the pagination panel each span all six, so each
    // takes a full row.
    GridLayout glParent = new GridLayout(6, false);
    glParent.verticalSpacing = 2;
    parent.setLayout(glParent);

    ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.FLAT | SWT.WRAP);
    toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 6, 1));

    // Выход
    ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
    exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
    exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
    // Each toolbar item gets its listener from PartToolbar, keyed by this view's class.
    exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
    
    new ToolItem(toolBar, SWT.SEPARATOR);

    // Добавить
    ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
    addToolItem.setToolTipText(MessageBundle.View_addToolItem_toolTipText_1);
    addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
    addToolItem.setText(MessageBundle.addtoolitemlabel);
    addToolItem.addListener(SWT.Selection, PartToolbar.addToolItemListener(View.class));

    // Изменить
    ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
    editToolItem.setToolTipText(MessageBundle.View_editToolItem_toolTipText_1);
    editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
    editToolItem.setText(MessageBundle.edittoolitemlabel);
    editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

    // Удалить
    ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
    deleteToolItem.setToolTipText(MessageBundle.View_deleteToolItem_toolTipText_1);
    deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
    deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
    deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

    // Обновить
    ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
    refreshToolItem.setToolTipText(MessageBundle.View_refreshToolItem_toolTipText_1);
    refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
    refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
    refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

    new ToolItem(toolBar, SWT.SEPARATOR);
    
    // печать
    ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
    printToolItem.setToolTipText(MessageBundle.View_printToolItem_toolTipText_2);
    printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
    printToolItem.setText(MessageBundle.printlisttoolitemlabel);
    printToolItem.addListener(SWT.Selection, PartToolbar.printToolItemListener(View.class));
    
    // экспорт в excel
    ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
    exportToolItem.setToolTipText(MessageBundle.View_exportToolItem_toolTipText_1);
    exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
    exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
    exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));
    
    // MULTI allows several rows to be selected, but the controller's listeners act only on a
    // single selection.
    viewer = new TableViewer(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
	    
    Table table = viewer.getTable();
    table.setLinesVisible(true);
    table.setHeaderVisible(true);
    table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 6, 1));
    final String[] COLUMN_LABELS = new String[] { MessageBundle.doctoridlabel, MessageBundle.doctorfiolabel, MessageBundle.doctorrolelabel, MessageBundle.canbechairman };
    // Widths in pixels, matched by index to the labels: id, full name, role, chairman flag.
    final Integer[] COLUMN_WIDTHS = new Integer[] { 120, 200, 200, 120 };

  	for (int i = 0; i < COLUMN_LABELS.length; i++) {
  		TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
  		tableColumn.setText(COLUMN_LABELS[i]);
  		tableColumn.setWidth(COLUMN_WIDTHS[i]);
  		tableColumn.setResizable(true);
  		tableColumn.setMoveable(true);
  		// The chairman column is centred, in line with the icon the label provider centres in its
  		// cells.
  		if (i==3) tableColumn.setAlignment(SWT.CENTER);
  		// Each header listener receives its column index, which the comparator uses to choose the
  		// sort key.
  		tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
      if (i == 1) {
      	// Marks the name column as sorted ascending to match the initial order. setColumn(1)
      	// switches the comparator to that column with its descending default, and setDirection
      	// then replaces that with the ordinal of SortDirection.ASC.
      	viewer.getTable().setSortDirection(SWT.UP);
        viewer.getTable().setSortColumn(tableColumn);
        controller.getSorter().setColumn(1);
        controller.getSorter().setDirection(SortDirection.ASC);

      }
  	}
  	// The providers are inner classes of Controller, so they are created through the controller
  	// instance.
  	viewer.setContentProvider(controller.new DictDoctorsContentProvider());
    viewer.setLabelProvider(controller.new DictDoctorsLabelProvider(SWT.COLOR_TRANSPARENT));
    viewer.addSelectionChangedListener(controller.getListener());
    viewer.addDoubleClickListener(controller.getDoubleClickListener());
    // From this point on, each refresh re-sorts the loaded rows with the shared comparator.
    viewer.setComparator(controller.getSorter());
    table.setFocus();
  
    Composite pagePanel = new Composite(parent, SWT.NONE);
    pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 6, 1));
    // The pagination viewer must exist before update runs, because update refreshes its row count
    // and page view.
    paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_DOCTORS);
    
    update();
  }
  
  @Override
  public void update() {
    // Loads the current page with the shared filter; load stores the total count on the filter
    // before the pagination panel is updated.
    viewer.setInput(controller.load(filterInfo));
    paginationViewer.updateRowCount();
    paginationViewer.updatePaginationView();
    viewer.getTable().setTopIndex(0);   // передвинуть на начало списка
	  // The refresh applies the comparator to the newly loaded rows.
	  viewer.refresh();
  }
  
  @Override
  public ResultSetFilterInfo getFilterInfo() {
  	return filterInfo;
  }
}
