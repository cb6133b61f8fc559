/*
 * Builds the doctor table part when the framework calls postConstruct. It creates a Controller and
 * registers itself with it, lays out a scrolled composite holding a toolbar and a five-column
 * TableViewer, runs the doctor query once, and wires the Controller's providers, listeners and
 * comparator to the viewer. Toolbar items delegate to PartToolbar listeners, each given this
 * class. The viewer field is package-visible so that Controller can reset its input and sort
 * state.
 */
package ru.quarara.fss.ers.parts.dictersdoctors.table;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import ru.quarara.fss.common.db.control.ers.DictErsDoctorsDAO;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class View {

	private Controller controller = null;
	/**
	 * ID exposes the class name to other code; location is the same name, used as the logging
	 * source.
	 */
	public static String ID = View.class.getName();
	TableViewer viewer;

	private String location = View.class.getName();

	@Inject
	public View() {
	}

	public Controller getController() {
		return controller;
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		// setView stores this view in Controller's static field, which is how the static load()
		// and event handlers reach this viewer.
		controller = new Controller();
		controller.setView(this);

		// A six-column grid: the toolbar takes the first cell, and the table's horizontal span of
		// 6 puts it on a full row of its own below.
		GridLayout glParent = new GridLayout(6, false);

		// Add ScrolledComposite for scrolling Entire form
		ScrolledComposite scrollComp = new ScrolledComposite(parent,
				SWT.H_SCROLL | SWT.V_SCROLL);
		// The scrolled composite expands to fill its area, and its content composite holds the
		// toolbar and the table.
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);

		Composite compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(glParent);

		// Mousewheel Listener
		scrollComp.addListener(SWT.MouseVerticalWheel, new Listener() {
			public void handleEvent(Event event) {
				int wheelCount = event.count;
				// Scales the wheel count by a third, rounding up: 3 gives 1, 5 gives 2, and -5
				// gives ceil(-1.67) = -1. The loops then run once per remaining step, setting the
				// vertical bar's increment to 4 for negative counts and to -4 for positive ones.
				wheelCount = (int) Math.ceil(wheelCount / 3f); // reduce scroll
																// event cycles
				System.out.println("wheel > " + wheelCount);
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

		// Toolbar addidion
		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		// The exit item has only an icon and a tooltip, no text, unlike the action items that
		// follow.
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection,
				PartToolbar.exitErsToolItemListener(View.class));
		// Executing a separator
		new ToolItem(toolBar, SWT.SEPARATOR);

		// add toolItem
		ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
		addToolItem
				.setToolTipText(MessageBundle.View_addToolItem_toolTipText_1);
		addToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addToolItem.setText(MessageBundle.addtoolitemlabel);
		addToolItem.addListener(SWT.Selection,
				PartToolbar.addToolItemListener(View.class));

		// edit toolItem
		ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
		editToolItem
				.setToolTipText(MessageBundle.View_editToolItem_toolTipText_1);
		editToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
		editToolItem.setText(MessageBundle.edittoolitemlabel);
		editToolItem.addListener(SWT.Selection,
				PartToolbar.editToolItemListener(View.class));

		// delete toolItem
		ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
		deleteToolItem
				.setToolTipText(MessageBundle.View_deleteToolItem_toolTipText_1);
		deleteToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
		deleteToolItem.addListener(SWT.Selection,
				PartToolbar.deleteToolItemListener(View.class));

		// refresh toolItem
		ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
		refreshToolItem
				.setToolTipText(MessageBundle.View_refreshToolItem_toolTipText_1);
		refreshToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
		refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
		refreshToolItem.addListener(SWT.Selection,
				PartToolbar.refreshToolItemListener(View.class));

		// print list toolItem
		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem
				.setToolTipText(MessageBundle.View_printToolItem_toolTipText_2);
		printToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printlisttoolitemlabel);
		printToolItem.addListener(SWT.Selection,
				PartToolbar.printToolItemListener(View.class));

		// Export to excel toolItem
		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem
				.setToolTipText(MessageBundle.View_exportToolItem_toolTipText_1);
		exportToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
		exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
		exportToolItem.addListener(SWT.Selection,
				PartToolbar.exportToolItemListener(View.class));

		// Create the viewer
		viewer = new TableViewer(compositeMain, SWT.MULTI | SWT.BORDER
				| SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		// The query runs after the viewer exists but before its input is set, and the resulting
		// list size is logged.
		new DictErsDoctorsDAO().select();
		// Data to outut
		Logger
				.log(location, MessageBundle.logarraysize
						+ Model.getDictErsDoctors().size());
		// Retrieve the control (SWT table)
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// The table fills and takes all spare space in both directions.
		table.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL, true, true, 6, 1));

		// The column order must match the index cases in the label provider and the comparator:
		// id, name, role, and the two flag columns.
		final String[] COLUMN_LABELS = { MessageBundle.doctoridlabel,
				MessageBundle.doctorfiolabel, MessageBundle.doctorrolelabel,
				MessageBundle.canbechieflpu, MessageBundle.canbeaccountant 
				};

		// Widths pair with the labels by index; the loop runs over the labels, so both arrays must
		// stay the same length.
		final Integer[] COLUMN_WIDTHS = { 120, 200, 200, 150, 120, };
		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// Align labels in header
			if (i == 3) {
				tableColumn.setAlignment(SWT.CENTER);
			}
			if (i == 4) {
				tableColumn.setAlignment(SWT.CENTER);
			}

			// Each header gets a sort listener with its creation index i; moving columns on screen
			// does not change that index.
			tableColumn.addSelectionListener(controller.getSelectionAdapter(
					tableColumn, i));
		}
		// Set the table content provider
		viewer.setContentProvider(controller.new DictErsDoctorsContentProvider());
		// Set the table label provider
		viewer.setLabelProvider(controller.new DictErsDoctorsLabelProvider(
				37));
		// Provide the input to the ContentProvider
		viewer.setInput(Model.getDictErsDoctors());

		// Keeps Controller's current row in step with the selection, for the edit and delete
		// toolbar actions.
		viewer.addSelectionChangedListener(controller.getListener());
		// Double click
		viewer.addDoubleClickListener(controller.getDoubleClickListener());
		// Table Sorter
		viewer.setComparator(controller.getSorter());
		table.setFocus();

		// The minimum size comes from the content's preferred size, so scrollbars appear when the
		// part is smaller than that.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
	}
}
