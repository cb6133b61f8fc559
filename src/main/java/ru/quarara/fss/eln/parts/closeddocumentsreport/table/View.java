/*
 * Builds the report screen on a six-column grid: a row with two date pickers, a toolbar with home,
 * Excel and PDF items, and a 30-column table. postConstruct creates its own Controller, links it
 * back to this view, installs the controller's providers and runs the first load. Any edit in
 * either date picker reloads the table and recomputes whether the export items are enabled.
 * getDateRange is how the Controller learns the current dates. The export items open a save dialog
 * and pass the chosen path to the Controller.
 */
package ru.quarara.fss.eln.parts.closeddocumentsreport.table;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.Range;
import ru.quarara.fss.eln.parts.common.PartToolbar;

public class View {

	private Controller controller = null;

	private DateChooserCombo fromDate;
	private DateChooserCombo uptoDate;
	private ToolItem excelExport;
	private ToolItem pdfExport;

	public static String ID = View.class.getName();

	/**
	 * Package-private so Controller can set its input and test it for null. It stays null until
	 * postConstruct reaches the table creation, and reload does nothing before then.
	 */
	TableViewer viewer;

	@Inject
	public View() {

	}

	public Controller getController() {
		return controller;
	}

	/**
	 * Called after injection with the parent composite. The controller must be linked before
	 * reload runs, because Controller reaches this view only through its static field.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		this.controller = new Controller();
		controller.setView(this);
		// Each child below spans all six columns, so the filter row, the toolbar and the table
		// stack one per row.
		final GridLayout glParent = new GridLayout(6, false);
		glParent.verticalSpacing = 2;
		parent.setLayout(glParent);

		Composite filter = new Composite(parent, SWT.NONE);
		filter.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false,
				6, 1));
		filter.setLayout(new GridLayout(4, false));
		Label fromDateLabel = new Label(filter, SWT.NONE);
		fromDateLabel.setText(MessageBundle.closeddocreportfromlabel);
		fromDate = new DateChooserCombo(filter, SWT.BORDER);
		// Modify fires on each change of the picker text, so every edit runs a new DAO query
		// through doFilterAction.
		fromDate.addListener(SWT.Modify, getFilterListener());
		Label uptoDateLabel = new Label(filter, SWT.NONE);
		uptoDateLabel.setText(MessageBundle.closeddocreportuptolabel);
		uptoDate = new DateChooserCombo(filter, SWT.BORDER);
		uptoDate.addListener(SWT.Modify, getFilterListener());

		final ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 6, 1));
		final ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection,
				PartToolbar.exitToolItemListener(View.class));
		new ToolItem(toolBar, SWT.SEPARATOR);
		this.excelExport = new ToolItem(toolBar, SWT.NONE);
		this.excelExport.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// open returns null when the dialog is cancelled; a null or blank path skips the
				// export entirely.
				FileDialog fd = new FileDialog(new Shell(), SWT.SAVE);
				String[] filterExt = { "*.xlsx" };
				fd.setFilterExtensions(filterExt);
				String selected = fd.open();
				if (selected != null && !selected.trim().isEmpty()) {
					View.this.controller.exportToExcel(selected);
				}
			}
		});
		excelExport
				.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
						"icons/fat-cow-16/excel_exports.png"));
		excelExport.setText(MessageBundle.exportformatexcel);
		this.pdfExport = new ToolItem(toolBar, SWT.NONE);
		this.pdfExport.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				FileDialog fd = new FileDialog(new Shell(), SWT.SAVE);
				String[] filterExt = { "*.pdf" };
				fd.setFilterExtensions(filterExt);
				String selected = fd.open();
				if (selected != null && !selected.trim().isEmpty()) {
					View.this.controller.exportToPDF(selected);
				}
			}
		});
		pdfExport.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/pdf.png"));
		pdfExport.setText(MessageBundle.exportformatpdf);

		viewer = new TableViewer(parent, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION
				| SWT.V_SCROLL | SWT.H_SCROLL);
		Table table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 6, 1));

		// The order here sets the column index the label provider sees, so entry i must describe
		// what getColumnText returns for index i. COLUMN_WIDTHS is read with the same index, so it
		// must be at least as long as this array (30 entries each now), or the loop throws.
		String[] COLUMN_LABELS = {
				MessageBundle.closeddocreportheader1,
				MessageBundle.closeddocreportheader2,
				MessageBundle.closeddocreportheader3,
				MessageBundle.closeddocreportheader4,
				MessageBundle.closeddocreportheader5,
				MessageBundle.closeddocreportheader6,
				MessageBundle.closeddocreportheader7,
				MessageBundle.closeddocreportheader8,
				MessageBundle.closeddocreportheader9,
				MessageBundle.closeddocreportheader10,
				MessageBundle.closeddocreportheader11,
				MessageBundle.closeddocreportheader19,
				MessageBundle.closeddocreportheader20,
				MessageBundle.closeddocreportheader21,
				MessageBundle.closeddocreportheader12,
				MessageBundle.closeddocreportheader13,
				MessageBundle.closeddocreportheader14,
				MessageBundle.closeddocreportheader22,
				MessageBundle.closeddocreportheader23,
				MessageBundle.closeddocreportheader24,
				MessageBundle.closeddocreportheader25,
				MessageBundle.closeddocreportheader26,
				MessageBundle.closeddocreportheader27,
				MessageBundle.closeddocreportheader1fio,
				MessageBundle.closeddocreportheader2fio,
				MessageBundle.closeddocreportheader15,
				MessageBundle.closeddocreportheader16,
				MessageBundle.closeddocreportheader17,
				MessageBundle.closeddocreportheader18,
				MessageBundle.closeddocreportheader31 };

		Integer[] COLUMN_WIDTHS = { 100, 100, 100, 100, 150, 150, 180, 160,
				160, 80, 100, 50, 80, 100, 200, 220, 230, 80, 80, 80, 150, 150,
				150, 200, 200, 120, 130, 145, 270, 270 };

		for (int i = 0; i < COLUMN_LABELS.length; i++) {
			TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
			tableColumn.setText(COLUMN_LABELS[i]);
			tableColumn.setWidth(COLUMN_WIDTHS[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
		}

		// controller.new is required because both providers are inner classes of Controller.
		viewer.setContentProvider(controller.new ClosedDocumentsReportContentProvider());
		viewer.setLabelProvider(controller.new ClosedDocumentsReportLabelProvider());

		table.setFocus();

		// The first load uses whatever the pickers show at this point. updateControlsStatus then
		// disables both exports if no rows came back.
		controller.reload();

		updateControlsStatus();
	}

	private Listener getFilterListener() {
		Listener filterActionListener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				doFilterAction();
			}
		};
		return filterActionListener;
	}

	private void doFilterAction() {
		controller.reload();
		updateControlsStatus();
	}

	/**
	 * Both export items follow hasData, so they are enabled only while the last load returned
	 * rows.
	 */
	private void updateControlsStatus() {
		this.pdfExport.setEnabled(controller.hasData());
		this.excelExport.setEnabled(controller.hasData());
	}

	/**
	 * Each bound is parsed from its picker text with ProjectDefaults.DATE_FORMAT. Any failure,
	 * such as empty text, falls back to the current date and time. With both pickers empty, the
	 * range is two separate new Date() values taken moments apart.
	 */
	public Range<Date> getDateRange() {
		String fromDateString = fromDate.getText();
		String uptoDateString = uptoDate.getText();
		Date from = null;
		Date upto = null;
		try {
			from = ProjectDefaults.DATE_FORMAT.parse(fromDateString);
		} catch (Exception e) {
			from = new Date();
		}
		try {
			upto = ProjectDefaults.DATE_FORMAT.parse(uptoDateString);
		} catch (Exception e) {
			upto = new Date();
		}
		return new Range<Date>(from, upto);
	}

}
