/*
 * Builds the MKB-10 dictionary table part: once injected, it ties itself to a new Controller,
 * calls the static Controller.load(), then lays out a toolbar and a six-column TableViewer whose
 * input is Model.getDictMkb10(). The Controller supplies the content and label providers, the
 * selection listener that records the current row, the per-column click handlers and the
 * comparator. Column widths are read from Prefs when the columns are built and written back to
 * Prefs whenever a column is resized.
 */
package ru.quarara.fss.ers.parts.dictmkb10ers.table;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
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
 * Представление МКБ-10.
 */
public class View {
	/**
	 * Контроллер
	 */
	private Controller controller = null;

	
	public static String ID = View.class.getName();
	
	/**
	 * Просмотр
	 */
	TableViewer viewer;

	/**
	 * Местоположение
	 */
	private String location = View.class.getName();

	/**
	 * Создание отображения.
	 */
	@Inject
	public View() {
	}

	/**
	 * Получение контроллера таблицы МКБ-10.
	 * 
	 * @return the controller
	 */
	public Controller getController() {
		return controller;
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		controller = new Controller();
		controller.setView(this);

		// setView must come before this call, because load dereferences the static view; viewer is
		// still null at this point, so load only runs the DAO select and the table input is set
		// further down.
		Controller.load();

		// Six grid columns: the toolbar spans all six, while the table spans only four.
		GridLayout glParent = new GridLayout(6, false);
		glParent.verticalSpacing = 2;
		parent.setLayout(glParent);

		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false,
				6, 1));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));

		// Which exit listener is attached depends on the stored preference being exactly "1".
		if (Prefs.getElnErs1().equals("1")) {
			exitToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));
		} else {
			exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		}

		new ToolItem(toolBar, SWT.SEPARATOR);

		viewer = new TableViewer(parent, SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		Logger.log(location,MessageBundle.logarraysize + String.valueOf(Model.getDictMkb10().size()));

		Table table = viewer.getTable();

		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true, 4, 1));

		// Labels, widths and preference keys are parallel arrays indexed by the same i, so they
		// must keep the same length and order as the label provider's column indexes 0 to 5.
		final String COLUMN_LABELS[] = { 
				MessageBundle.classnumberlabel,
				MessageBundle.classnamelabel,
				MessageBundle.blocknumberlabel,
				MessageBundle.blocknamelabel,
				MessageBundle.codelabel,
				MessageBundle.namenovanielabel };
		
		final Integer COLUMN_WIDTHS[] = { 100, 200, 100, 200, 100, 300 };
    	final Prefs.PropertyEnum[] propertyEnum = { Prefs.PropertyEnum.MKB_COLUMN0, Prefs.PropertyEnum.MKB_COLUMN1, Prefs.PropertyEnum.MKB_COLUMN2, Prefs.PropertyEnum.MKB_COLUMN3, Prefs.PropertyEnum.MKB_COLUMN4, Prefs.PropertyEnum.MKB_COLUMN5 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {

			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			
			// The creation index stays the column's model index even after the user drags the
			// column elsewhere, so sorting and the saved width keep matching it.
			final int index = i;
			tableColumn.setText(COLUMN_LABELS[i]);

			// A saved width wins over the default; a stored value that is not an integer makes
			// parseInt throw. The width is set before the resize listener is added, so this
			// initial width is not written back.
			tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(
				propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));

			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);

			// The handler reads the controller's sorter field, which getSorter creates further
			// down; header clicks can only arrive after that.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(
					tableColumn, i));
			
			tableColumn.addControlListener(new ControlListener() {
    			@Override
    			public void controlMoved(ControlEvent e) {
    			}
    			@Override
    			public void controlResized(ControlEvent e) {
    				int width = tableColumn.getWidth();
    				Prefs.setProperty(propertyEnum[index], String.valueOf(width));
    			}
			});		
		}

		viewer.setContentProvider(controller.new DictMkb10ErsContentProvider());
		viewer.setInput(Model.getDictMkb10());

		viewer.setLabelProvider(controller.new DictMkb10ErsLabelProvider());

		viewer.addSelectionChangedListener(controller.getListener());

		// The comparator starts on column 0 in descending order, so the rows are shown sorted by
		// class number text, descending, as soon as it is set.
		viewer.setComparator(controller.getSorter()); 

		table.setFocus(); // make sure the table has focus by default

	}
}
