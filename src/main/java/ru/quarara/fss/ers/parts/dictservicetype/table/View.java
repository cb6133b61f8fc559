/*
 * Builds the procedure dictionary table part inside a ScrolledComposite: a four-column grid
 * holding a toolbar with an exit item and a four-column TableViewer over
 * Model.getDictServiceType(). It creates its Controller, keeps the same comparator instance that
 * the Controller's click handlers use, binds itself as the Controller's static view and runs
 * Controller.load() before any widget exists. The column last clicked, kept in Model, is restored
 * as a descending sort when the view is built, and column widths are persisted through Prefs.
 */
package ru.quarara.fss.ers.parts.dictservicetype.table;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/**
 * Обзор справочника процедур
 */
public class View {

	/**
	 * Контроллер.
	 */
	private Controller controller = null;
	
	public static String ID = View.class.getName();

	/**
	 * Визуализатор.
	 */
	TableViewer viewer;
	
	Controller.TableViewerComparator sorter;
	
	/**
	 * Расположение.
	 */
	private String location = View.class.getName();

	@Inject
	public View() {
	}

	/**
	 * Получение доступа к контроллеру справочника процедур.
	 * 
	 * @return controller
	 */
	public Controller getController() {
		return controller;
	}

	/**
	 * Построение интерфейса справочника процедур.
	 * 
	 * @param parent
	 *            - родитель
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		controller = new Controller();
		// getSorter stores the comparator in the controller, so this field and the controller's
		// click handlers act on one instance.
		sorter = controller.getSorter(); 
		controller.setView(this);
		// viewer is still null here, so load only runs the DAO select; the table input is set
		// after the columns are built.
		Controller.load();
		GridLayout glParent = new GridLayout(4, false);
		
		
		
		ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		// With both expand flags the content fills the scrolled area, and scroll bars appear only
		// when that area is smaller than the minimum size set at the end.
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		
		Composite compositeMain = new Composite(scrollComp,SWT.NONE);
		
		scrollComp.setContent(compositeMain); 

		compositeMain.setLayout(glParent);
		
		scrollComp.addListener(SWT.MouseVerticalWheel, new Listener() {
		    public void handleEvent(Event event) {
		    	int wheelCount = event.count;
		    	// Rounds the wheel count divided by 3 up: 3 becomes 1, 4 becomes 2, -3 becomes -1
		    	// and -2 becomes 0.
		    	wheelCount = (int)Math.ceil(wheelCount/3f);
		    	System.out.println("wheel > "+wheelCount);
		    	
		    	while (wheelCount < 0) {
		    		scrollComp.getVerticalBar().setIncrement(4);
		    		wheelCount++;
		    	}
		    	while (wheelCount > 0) {
		    		scrollComp.getVerticalBar().setIncrement(-4);
		    		wheelCount--;
		    	}

		    }
		});
		
		
		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false,
				4, 1));

		ToolItem exitErsToolItem = new ToolItem(toolBar, SWT.NONE);
		exitErsToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitErsToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitErsToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		viewer = new TableViewer(compositeMain, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		Logger.log(location, MessageBundle.logarraysize + String
				.valueOf(Model.getDictServiceType().size()));

		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));

		// Labels, widths and preference keys are parallel arrays indexed by i, so they must keep
		// the same length and order.
		final String COLUMN_LABELS[] = {
				MessageBundle.numberservicetypelabel,
				MessageBundle.nameservicetypelabel,
				MessageBundle.sumpainservicetypelabel,
				MessageBundle.commentsservicetypelabel };
		final Integer COLUMN_WIDTHS[] = {100, 300, 100, 500};
    	final Prefs.PropertyEnum[] propertyEnum = { Prefs.PropertyEnum.SERVICE_COLUMN0, Prefs.PropertyEnum.SERVICE_COLUMN1, Prefs.PropertyEnum.SERVICE_COLUMN2, Prefs.PropertyEnum.SERVICE_COLUMN3 };
		
		for (int i = 0; i < COLUMN_LABELS.length; i++) {

			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			
			final int index = i;
			tableColumn.setText(COLUMN_LABELS[i]);
			
			// A saved width overrides the default; a stored value that is not an integer makes
			// parseInt throw. The resize listener is added after this call, so the initial width
			// is not written back.
			tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(
				propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));

			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);

			tableColumn.addSelectionListener(controller.getSelectionAdapter(
					tableColumn, i));
			
			// Restores the saved column. From the comparator's starting index 8, setColumn selects
			// this column descending with count 1, which matches the DOWN arrow set here. A saved
			// index outside 0 to 3 leaves the table unsorted.
			if (i==Model.getSortIndex()) {
				viewer.getTable().setSortDirection(SWT.DOWN);
				viewer.getTable().setSortColumn(tableColumn);
				sorter.setColumn(Model.getSortIndex());
			}
			
			tableColumn.addControlListener(new ControlListener() {
    			@Override
    			public void controlMoved(ControlEvent e) {
    			}
    			@Override
    			public void controlResized(ControlEvent e) {
    				// Each resize stores the new width under the key for the column's creation
    				// index, even if the column has been moved.
    				int width = tableColumn.getWidth();
    				Prefs.setProperty(propertyEnum[index], String.valueOf(width));
    			}
			});			

		}

		viewer.setContentProvider(controller.new DictServiceTypeContentProvider());
		viewer.setInput(Model.getDictServiceType());

		viewer.setLabelProvider(controller.new DictServiceTypeLabelProvider());

		viewer.addSelectionChangedListener(controller.getListener());

		// Setting the comparator after the input sorts the rows by the restored column right away.
		viewer.setComparator(sorter); 

		table.setFocus(); 
		
		// Computed only after every child exists, so the minimum size covers the toolbar and the
		// table at their stored widths.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
}
