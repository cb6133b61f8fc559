package ru.quarara.fss.eln.parts.filelnlpuregistererr.table;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Журнал ошибок ЛПУ-БЛ: the errors the Fund's services returned for sent sick-leave data. When a
 * sick-leave record is set through setCurrentLn, only its errors are shown and the back button
 * returns to its card; with none set, the whole journal is shown.
 */
public class View {

	/**
	 * Контроллер
	 */
	private Controller controller = null;

	/**
	 * Имя класса
	 */
	public static String ID = View.class.getName();

	/**
	 * Текущий ЛН. Static, so it is kept when the part is created after it was set.
	 */
	static FcElnDataHistory currentLnRow;

	/**
	 * Таблица
	 */
	TableViewer viewer;

	/**
	 * Кнопка назад
	 */
	private static ToolItem backToolItem;

	@Inject
	public View() {
	}

	public Controller getController() {
		return controller;
	}

	/**
	 * Построение формы
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		// The view is handed to the controller first, because the listeners and load() reach the
		// table through it.
		controller = new Controller();
		controller.setView(this);

		parent.setLayout(new GridLayout(1, false));

		// Название журнала
		final Label journalNameLabel = new Label(parent, SWT.LEFT);
		journalNameLabel.setText(MessageBundle.errornamelabeljournal);
		journalNameLabel.setForeground(Prefs.FONT_COLOR);
		journalNameLabel.setFont(Prefs.LABEL_FONT_2);

		final ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));

		// Кнопка выход
		final ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		new ToolItem(toolBar, SWT.SEPARATOR);

		// Кнопка назад к ЛН
		backToolItem = new ToolItem(toolBar, SWT.NONE);
		backToolItem.setToolTipText(MessageBundle.backtolnlabel);
		backToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/page_go.png"));
		backToolItem.setText(MessageBundle.backtolnlabel);
		// The enabled state is set later by load, through updateBackToolItem.
		backToolItem.addListener(SWT.Selection, controller.backToolItemListener());

		// Кнопка очистки журнала
		final ToolItem cleanToolItem = new ToolItem(toolBar, SWT.NONE);
		cleanToolItem.setToolTipText(MessageBundle.View_cleanToolItem_toolTipText);
		cleanToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/broom.png"));
		cleanToolItem.setText(MessageBundle.cleanlogtoolitemlabel);
		cleanToolItem.addListener(SWT.Selection, controller.cleanToolItemListener());

		// SWT.MULTI allows several rows, but the controller acts only on a single selected row.
		viewer = new TableViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The label provider and the comparator use the same column indexes.
		String[] COLUMN_LABELS = new String[] { MessageBundle.timegettinglabel, MessageBundle.lncodelabel,
				MessageBundle.snilslabel, MessageBundle.errcodelabel, MessageBundle.errmesslabel };
		// Widths in pixels, one per label. Both arrays are indexed by i, so they must stay the
		// same length.
		Integer[] COLUMN_WIDTHS = new Integer[] { 130, 120, 120, 100, 500 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			// Moving a column changes only the display order; the label and sort indexes stay i.
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
			// The time column carries the down arrow, matching the comparator's default.
			if (i == 0) {
				table.setSortDirection(SWT.DOWN);
				table.setSortColumn(tableColumn);
			}
		}

		viewer.setContentProvider(controller.new FileLnlpuRegisterErrContentProvider());
		viewer.setLabelProvider(controller.new FileLnlpuRegisterErrLabelProvider());
		viewer.addSelectionChangedListener(controller.getListener());
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		// The comparator is set before load so the first fill is sorted. getSorter also creates
		// the sorter that the header listeners read.
		viewer.setComparator(controller.getSorter());

		// Load comes last, once the providers and comparator are in place; it also sets the back
		// button's enabled state.
		Controller.load();
		table.setFocus();
	}

	/**
	 * Задает текущий ЛН. The callers switch to this part before or after setting it, so an open
	 * table is reloaded here.
	 */
	public static void setCurrentLn(FcElnDataHistory currentLnRow) {
		View.currentLnRow = currentLnRow;
		// The back button exists and is undisposed only while the part is open, so only an open
		// table is reloaded. Otherwise the next postConstruct loads with the stored record.
		if (backToolItem != null && !backToolItem.isDisposed()) {
			Controller.load();
		}
	}

	/**
	 * The back button works only while a sick-leave record is set.
	 */
	static void updateBackToolItem() {
		if (backToolItem != null && !backToolItem.isDisposed()) {
			// The listener also refuses to go back when no record is set.
			backToolItem.setEnabled(currentLnRow != null);
		}
	}
}
