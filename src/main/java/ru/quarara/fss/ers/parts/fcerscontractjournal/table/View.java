/*
 * Builds the contract journal table part. postConstruct wires a new Controller to this view and
 * runs its static load. It then lays out a scrollable nine-column grid holding a title label, an
 * exit, add, open and delete toolbar, the table and a row-count item. The five columns get labels,
 * widths kept in preferences and header sort adapters. The column whose index Model remembers gets
 * the sort arrow. Finally the viewer receives the controller's providers, listeners and the shared
 * comparator.
 */
package ru.quarara.fss.ers.parts.fcerscontractjournal.table;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerscontractjournal.card.Model;

/**
 * Вид.
 */
public class View {

	/**
	 * Контроллер.
	 */
	private Controller controller = null;

	/**
	 * Идентификация.
	 */
	public static String ID = View.class.getName();

	/**
	 * Расположение (имя класса).
	 */
	private String location = View.class.getName();

	/**
	 * Просмотр таблицы.
	 */
	TableViewer viewer;

	/**
	 * Сортировщик.
	 */
	Controller.TableViewerComparator sorter;

	ToolItem rowCount;

	/**
	 * Конструктор.
	 */
	@Inject
	public View() {
	}

	/**
	 * Получение контроллера.
	 * 
	 * @return контроллер
	 */
	public Controller getController() {
		// Null until postConstruct creates the controller.
		return controller;
	}

	/**
	 * Поведение после конструктора.
	 * 
	 * @param parent
	 *            общий компоновщик
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		// The controller must exist and hold this view before load runs, since load reads the
		// static view. The sorter is fetched here so the header adapters and the viewer share one
		// instance.
		controller = new Controller();
		sorter = controller.getSorter();
		controller.setView(this);
		// The viewer is still null here, so load only refreshes the data and skips the table
		// update.
		Controller.load();
		// Nine grid columns; the empty labels below fill the cells that the title, toolbar and row
		// counter leave free in their rows.
		GridLayout glParent = new GridLayout(9, false);
		final ScrolledComposite scrollComp = new ScrolledComposite(parent,
				SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		final Composite compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(glParent);
		scrollComp.addListener(SWT.MouseWheel, new Listener() {
			@Override
			public void handleEvent(Event event) {

				// The wheel count is divided by 3 and rounded up, e.g. -7 gives -2 and 5 gives 2.
				// Each pass sets the same increment, so only the sign decides whether 4 or -4
				// stays on the vertical bar.
				int wheelCount = event.count;
				wheelCount = (int) Math.ceil(wheelCount / 3.0f);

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
		Composite filter = new Composite(compositeMain, SWT.NONE);
		filter.setLayout(new GridLayout(8, false));
		Label journalNameLabel = new Label(filter, SWT.LEFT);
		journalNameLabel.setText(MessageBundle.contractnamelabeljournal);
		journalNameLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
				false, false, 8, 1));
		journalNameLabel.setForeground(Prefs.FONT_COLOR);
		journalNameLabel.setFont(Prefs.LABEL_FONT_2);
		Label journalValueLabel = new Label(filter, SWT.NONE);
		journalValueLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 8, 1));
		// Eight empty labels complete the first row after the one-cell title composite.
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		// The toolbar spans eight columns. Its items use PartToolbar listeners built for this view
		// class.
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false,
				8, 1));
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection,
				PartToolbar.exitErsToolItemListener(View.class));
		new ToolItem(toolBar, SWT.SEPARATOR);
		ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
		addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/add.png"));
		addToolItem.setText(MessageBundle.addtoolitemlabel);
		addToolItem.addListener(SWT.Selection,
				PartToolbar.addToolItemListener(View.class));
		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/magnifier.png"));
		editToolItem.setText(MessageBundle.open);
		editToolItem.addListener(SWT.Selection,
				PartToolbar.editToolItemListener(View.class));
		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection,
				PartToolbar.deleteToolItemListener(View.class));
		// MULTI allows several selected rows, but the controller's listener records only a single
		// selection.
		viewer = new TableViewer(compositeMain, SWT.FULL_SELECTION
				| SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.MULTI);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// The table spans all nine columns, so it takes a full row and grows in both directions.
		GridData gdTableViewer = new GridData(SWT.FILL, SWT.FILL, true, true, 9,
				1);
		table.setLayoutData(gdTableViewer);
		ToolBar rowCountToolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		rowCountToolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true,
				false, 1, 1));
		rowCount = new ToolItem(rowCountToolBar, SWT.NONE);
		rowCount.setEnabled(false);
		// Placeholder text, replaced with the real count at the end of this method and on each
		// load.
		rowCount.setText("-------------------------------------------");

		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);
		new Label(compositeMain, SWT.NONE);

		final String[] COLUMN_LABELS = { MessageBundle.checkjournalnumcontractlabel,
				MessageBundle.contractjournaldtbeginlabel, MessageBundle.contractjournaldtendlabel,
				MessageBundle.contractjournalidstatelabel, MessageBundle.contractjournaldtcreatelabel };
		// Only the first five widths are read, because the loop runs over the five labels. 180 is
		// used when no width is stored.
		Integer[] COLUMN_WIDTHS = { 180, 180, 180, 180, 180, 180 };
		final Prefs.PropertyEnum[] propertyEnum = new Prefs.PropertyEnum[] {
				Prefs.PropertyEnum.CONTRACT_COLUMN0,
				Prefs.PropertyEnum.CONTRACT_COLUMN1,
				Prefs.PropertyEnum.CONTRACT_COLUMN2,
				Prefs.PropertyEnum.CONTRACT_COLUMN3,
				Prefs.PropertyEnum.CONTRACT_COLUMN4, };
		for (int i = 0, n = COLUMN_LABELS.length; i < n; i++) {
			final int index = i;
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			// Widths are stored in preferences as strings; parseInt throws if a stored value is
			// not a number.
			tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(
					propertyEnum[i], String.valueOf(COLUMN_WIDTHS[i]))));
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn
					.addSelectionListener(controller.getSelectionAdapter(
							tableColumn, i));
			// The header arrow goes on the remembered column. setColumn then leaves the sorter
			// descending to match the DOWN arrow: for index 4 by toggling the initial direction,
			// for any other index by switching column.
			if (i == Model.getSortIndex()) {
				viewer.getTable().setSortDirection(SWT.DOWN);
				viewer.getTable().setSortColumn(tableColumn);
				sorter.setColumn(Model.getSortIndex());
			}
			// Each resize writes the new width back under the column's preference key, so the
			// width is reused the next time the part is built.
			tableColumn.addControlListener(new ControlListener() {
				@Override
				public void controlMoved(ControlEvent e) {
				}

				@Override
				public void controlResized(ControlEvent e) {
					Prefs.setProperty(propertyEnum[index],
							String.valueOf(tableColumn.getWidth()));
				}
			});
		}
		// The content provider must be set before the input, as JFace requires. Setting the
		// comparator last refreshes the viewer so the rows appear sorted.
		viewer.setContentProvider(controller.new FcErsContractJournalContentProvider());
		viewer.setInput(Model.getFcErsContractJournal());
		viewer.setLabelProvider(controller.new FcErsContractJournalLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		viewer.setComparator(sorter);
		table.setFocus();
		// Shows the size of the same list that was given to the viewer.
		rowCount.setText(MessageBundle.totallabel
				+ Model.getFcErsContractJournal().size() + MessageBundle.totallabelrows);
		// Using the content's preferred size as the minimum makes the scrolled composite show
		// scrollbars once the part is smaller.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
	}
}
