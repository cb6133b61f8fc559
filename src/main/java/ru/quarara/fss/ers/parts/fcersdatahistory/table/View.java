/*
 * Builds an Eclipse 4 part that lists ERS data history records in a sortable, paged table, with a
 * panel of search fields and a toolbar of actions. postConstruct lays out the filter panel,
 * toolbar, table and pagination panel. It wires every action to listeners from the Controller or
 * PartToolbar, then asks the controller to load. Filter state lives in the controller's
 * ResultSetFilterInfo. applayFilter turns the field contents into FilterInfo entries there and
 * reloads, and refresh reads those entries back into the fields through setFilterData, so the
 * widgets show what was actually loaded. Column widths are kept in Prefs, and several widgets sit
 * in static fields.
 */
package ru.quarara.fss.ers.parts.fcersdatahistory.table;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.ITableViewer;
import ru.quarara.fss.common.custom.PaginationViewer;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.lov.ers.DictErsStateLOV;
import ru.quarara.fss.common.lov.ers.DictObstetricStatusSearchLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/**
 * Implements ITableViewer, so code holding only that interface can read the current filter info
 * and trigger a reload; both of those calls simply forward to the controller.
 */
public class View implements ITableViewer {

    enum COLUMN_CONFIG {
        requestDate(MessageBundle.rsrequestdatelabel, 100),
        rsNum(MessageBundle.rsnumrequestlabel, 80),
        rsCode(MessageBundle.rscodelabel, 200),
        recipientFio(MessageBundle.recipientfiolabel, 100),
        birthday(MessageBundle.bithdaylabel, 80),
        snils(MessageBundle.snilslabel, 80),
        polisOmsnum(MessageBundle.polisomsnumlabel, 180),
        recipientRegistration(MessageBundle.recipientregistrationdtlabel, 180),
        state(MessageBundle.dictcheckstatelabel, 200),
        obstetricStatus(MessageBundle.obstetricstatusLabel, 200),
        changeDt(MessageBundle.changedtlabel, 120),
        beforeFormed(MessageBundle.beforeformedlabel, 200),
        visitStatus(MessageBundle.tooltippatronimic, 200),
        visitDt(MessageBundle.visitdtlbl, 120);

        private String label;
        private int columnWidth;

        COLUMN_CONFIG(String label, int columnWidth) {
            this.label = label;
            this.columnWidth = columnWidth;
        }

        public String getLabel() {
            return label;
        }

        public int getColumnWidth() {
            return this.columnWidth;
        }
    }

    /**
     * Controller obtained through getInstance; filter info, sort column and sort direction are
     * read from it and not stored in this class.
     */
    private Controller controller = Controller.getInstance();
    @Inject
    private static EPartService partService;
    TableViewer viewer;
    Controller.TableViewerComparator sorter;

    ToolItem rowCount;
    /**
     * Static, as are the combos and four of the tool items below: each run of postConstruct
     * assigns them again, so they refer to the widgets of the most recently built view.
     */
    public static Text snilsSearch;
    private Text rsCodeSearch;
    private Text fioSearch;
    private Text beforeFormedSearch;
    private DateChooserCombo birthdaySearch;
    static Combo statusSearch;
    static Combo statusObSearch;
    ComboViewer statusSearchCV;
    ComboViewer statusObSearchCV;
    public static ToolItem getResultToolItem;
    public static ToolItem getStatusResultToolItem;
    public static ToolItem cancelToolItem;
    public static ToolItem changeStateToolItem;

    private PaginationViewer paginationViewer;
    private DateChooserCombo dateBeginSearch;
    public DateChooserCombo dateEndSearch;
    private Button applyFilters;

    @Inject
    public View() {
    }

    /**
     * Builds the whole part in one pass and loads data. The order matters at both ends. The
     * controller receives this view before any listener or the final load can run, and load runs
     * last, once the viewer, its providers and the pagination viewer exist.
     */
    @PostConstruct
    public void postConstruct(Composite parent) {
        controller.setView(this);
        E4LifeCycle.setPartService(partService);
        GridLayout glParent = new GridLayout(12, false);

        // Expanding in both directions makes the content fill the visible area; setMinSize at the
        // end decides when the scroll bars appear.
        ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);

        Composite compositeMain = new Composite(scrollComp, SWT.NULL);
        scrollComp.setContent(compositeMain);
        compositeMain.setLayout(glParent);

        Composite filter = new Composite(compositeMain, SWT.NONE);
        // Fourteen columns, so the first field row holds exactly seven label-and-field pairs:
        // code, SNILS, name, birthday, before-formed, begin date and end date.
        filter.setLayout(new GridLayout(14, false));

        Label journalNameLabel = new Label(filter, SWT.NONE);
        journalNameLabel.setText(MessageBundle.ersnamelabeljournal);
        // Spans all 14 columns so the heading takes a row of its own; the empty label below does
        // the same and leaves a blank spacer row.
        journalNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 14, 1));
        journalNameLabel.setForeground(Prefs.FONT_COLOR);
        journalNameLabel.setFont(Prefs.LABEL_FONT_2);

        Label journalNameLabel1 = new Label(filter, SWT.NONE);
        journalNameLabel1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 14, 1));

        Label rsCodeSearchLabel = new Label(filter, SWT.NONE);
        rsCodeSearchLabel.setText(MessageBundle.rscodelabel);

        rsCodeSearch = new Text(filter, SWT.BORDER | SWT.SEARCH);
        GridData gd_rsCodeSearch = new GridData(GridData.FILL_HORIZONTAL);
        gd_rsCodeSearch.widthHint = 100;
        rsCodeSearch.setLayoutData(gd_rsCodeSearch);
        // Every text, date and combo filter gets its own copy of the same traverse listener, so
        // pressing Enter in any of them applies the filters just as the button does.
        rsCodeSearch.addTraverseListener(getFilterListener());

        Label snilsSearchLabel = new Label(filter, SWT.NONE);
        snilsSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        snilsSearchLabel.setText(MessageBundle.snilslabel);

        snilsSearch = new Text(filter, SWT.BORDER);
        GridData gd_snilsSearch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_snilsSearch.widthHint = 100;
        snilsSearch.setLayoutData(gd_snilsSearch);
        snilsSearch.addTraverseListener(getFilterListener());

        Label fioSearchLabel = new Label(filter, SWT.NONE);
        fioSearchLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        fioSearchLabel.setText(MessageBundle.recipientfiolabel);

        fioSearch = new Text(filter, SWT.BORDER);
        GridData gd_fioSearch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_fioSearch.widthHint = 170;
        fioSearch.setLayoutData(gd_fioSearch);
        fioSearch.addTraverseListener(getFilterListener());

        Label birthdayDateLabel = new Label(filter, SWT.NONE);
        birthdayDateLabel.setText(MessageBundle.bithdaylabel);
        birthdaySearch = new DateChooserCombo(filter, SWT.BORDER);
        birthdaySearch.addTraverseListener(getFilterListener());

        Label beforeFormedLabel = new Label(filter, SWT.NONE);
        beforeFormedLabel.setText(MessageBundle.beforeformedlabel);

        beforeFormedSearch = new Text(filter, SWT.BORDER);
        GridData gd_beforeFormedSearch = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_beforeFormedSearch.widthHint = 70;
        beforeFormedSearch.setLayoutData(gd_beforeFormedSearch);
        beforeFormedSearch.addTraverseListener(getFilterListener());

        Label beginDateLabel = new Label(filter, SWT.NONE);
        beginDateLabel.setText(MessageBundle.date1label);
        dateBeginSearch = new DateChooserCombo(filter, SWT.BORDER);
        dateBeginSearch.addTraverseListener(getFilterListener());

        Label endDateLabel = new Label(filter, SWT.NONE);
        endDateLabel.setText(MessageBundle.dateendlabel);
        dateEndSearch = new DateChooserCombo(filter, SWT.BORDER);
        dateEndSearch.addTraverseListener(getFilterListener());

        // Second field row: the obstetric label and combo take two cells each and the state label
        // and combo one each, 6 of the 14 cells.
        Label statusObLabel = new Label(filter, SWT.NONE);
        statusObLabel.setText(MessageBundle.obstetricstatusLabel);
        GridData gd_statusObLabel = new GridData(2048, SWT.CENTER, false, false, 2, 1);
        statusObLabel.setLayoutData(gd_statusObLabel);

        statusObSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.SEARCH);
        statusObSearchCV.setContentProvider(new ArrayContentProvider());
        statusObSearchCV.setLabelProvider(new LabelProvider());
        // Choices come from DictObstetricStatusSearchLOV. applayFilter maps the shown name back to
        // its stored value through a new instance of the same LOV class, and it handles the entry
        // "-" separately.
        statusObSearchCV.setInput(new DictObstetricStatusSearchLOV().getLov());

        statusObSearch = statusObSearchCV.getCombo();
        GridData gd_statusObSearch = new GridData(2048, SWT.CENTER, false, false, 2, 1);
        statusObSearch.setLayoutData(gd_statusObSearch);
        statusObSearch.setFont(Prefs.FIELD_FONT);
        statusObSearch.setData(statusObLabel.getText());
        statusObSearch.addTraverseListener(getFilterListener());

        Label statusLabel = new Label(filter, SWT.RIGHT);
        statusLabel.setText(MessageBundle.dialoginfovn16);
        GridData gd_statusLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        statusLabel.setLayoutData(gd_statusLabel);

        statusSearchCV = new ComboViewer(filter, SWT.BORDER | SWT.SEARCH);
        statusSearchCV.setContentProvider(new ArrayContentProvider());
        statusSearchCV.setLabelProvider(new LabelProvider());
        // State names come from DictErsStateLOV. applayFilter converts the chosen name with
        // getValueByName, and setFilterData converts it back with getNameByValue.
        statusSearchCV.setInput(new DictErsStateLOV().getLov());

        statusSearch = statusSearchCV.getCombo();
        GridData gd_statusSearch = new GridData(2048, SWT.CENTER, false, false, 1, 1);
        gd_statusSearch.widthHint = 200;
        statusSearch.setLayoutData(gd_statusSearch);
        statusSearch.setFont(Prefs.FIELD_FONT);
        statusSearch.setData(statusLabel.getText());
        statusSearch.addTraverseListener(getFilterListener());

        applyFilters = new Button(filter, SWT.NONE);
        // Spanning 14 columns forces the button onto its own row below the combos.
        GridData gd_applyFilters = new GridData(2048, SWT.LEFT, false, false, 14, 1);
        applyFilters.setLayoutData(gd_applyFilters);
        applyFilters.setText(MessageBundle.applaybutton);

        // Spans all 12 columns of the main grid, so it starts a new row under the filter panel,
        // which takes a single cell.
        ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
        toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));

        ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
        addToolItem.setToolTipText(MessageBundle.View_addToolItem_toolTipTextrs);
        addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
        addToolItem.setText(MessageBundle.adderstoolitemlabel);
        // Add, print, get, cancel and change-state use listeners from the controller, and the two
        // get-result items use static Controller listeners. Edit, delete, export and refresh use
        // generic PartToolbar listeners keyed by View.class.
        addToolItem.addListener(SWT.Selection, controller.getRsRequestToolItemListener());

        ToolItem editToolItem = new ToolItem(toolBar, SWT.NONE);
        editToolItem.setToolTipText(MessageBundle.View_editToolItem_toolTipTextErs);
        editToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/magnifier.png"));
        editToolItem.setText(MessageBundle.opentoolitemlabel);
        editToolItem.addListener(SWT.Selection, PartToolbar.editToolItemListener(View.class));

        ToolItem deleteToolItem = new ToolItem(toolBar, SWT.NONE);
        deleteToolItem.setToolTipText(MessageBundle.View_deleteToolItem_toolTipTextErs);
        deleteToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
        deleteToolItem.setText(MessageBundle.deletetoolitemlabel);
        deleteToolItem.addListener(SWT.Selection, PartToolbar.deleteToolItemListener(View.class));

        ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
        printToolItem.setToolTipText(MessageBundle.View_printToolItem_toolTipTextErs);
        printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
        printToolItem.setText(MessageBundle.printlisttoolitemlabel);
        printToolItem.addListener(SWT.Selection, controller.printErsToolItemListener());

        ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
        exportToolItem.setToolTipText(MessageBundle.View_exportToolItem_toolTipTextErs);
        exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/excel_exports.png"));
        exportToolItem.setText(MessageBundle.exporttoexceltoolitemlabel);
        exportToolItem.addListener(SWT.Selection, PartToolbar.exportToolItemListener(View.class));

        ToolItem refreshToolItem = new ToolItem(toolBar, SWT.NONE);
        refreshToolItem.setToolTipText(MessageBundle.View_refreshToolItem_toolTipTextrs);
        refreshToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/arrow_refresh.png"));
        refreshToolItem.setText(MessageBundle.refreshtoolitemlabel);
        refreshToolItem.addListener(SWT.Selection, PartToolbar.refreshToolItemListener(View.class));

        new ToolItem(toolBar, SWT.SEPARATOR);

        // Change-state, both get-result items and cancel are stored in static fields; every other
        // tool item stays a local variable.
        changeStateToolItem = new ToolItem(toolBar, SWT.NONE);
        changeStateToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png"));
        changeStateToolItem.setText(MessageBundle.getrschangestatetoolitemlbl);
        changeStateToolItem.addListener(SWT.Selection, controller.getChangeStatusToolItemListener());

        getStatusResultToolItem = new ToolItem(toolBar, SWT.NONE);
        getStatusResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
        getStatusResultToolItem.setText(MessageBundle.getchangestateresultlbl);
        getStatusResultToolItem.addListener(SWT.Selection, Controller.getStatusResultToolItemListener());

        getResultToolItem = new ToolItem(toolBar, SWT.NONE);
        getResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
        getResultToolItem.setText(MessageBundle.getresultlabel);
        getResultToolItem.addListener(SWT.Selection, Controller.getResultToolItemListener());

        ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
        getToolItem.setToolTipText(MessageBundle.View_getToolItem_toolTipTextrs);
        getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
        getToolItem.setText(MessageBundle.getrsstoolitemlabel);
        getToolItem.addListener(SWT.Selection, controller.getRsToolItemListener());

        cancelToolItem = new ToolItem(toolBar, SWT.NONE);
        cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/world_delete.png"));
        cancelToolItem.setText(MessageBundle.cancelrstoolitem);
        cancelToolItem.addListener(SWT.Selection, controller.getCancelRsToolItemListener());

        // MULTI lets several rows be selected at once; FULL_SELECTION highlights the whole row
        // rather than the first cell only.
        viewer = new TableViewer(compositeMain, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);

        final Table table = viewer.getTable();
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 12, 1));

        // Header texts in display order. COLUMN_WIDTHS and propertyEnum are parallel arrays read
        // with the same index, so all three must keep 14 entries in matching order.
        String[] COLUMN_LABELS = {
                MessageBundle.rsrequestdatelabel,
                MessageBundle.rsnumrequestlabel,
                MessageBundle.rscodelabel,
                MessageBundle.recipientfiolabel,
                MessageBundle.bithdaylabel,
                MessageBundle.snilslabel,
                MessageBundle.polisomsnumlabel,
                MessageBundle.recipientregistrationdtlabel,
                MessageBundle.dictcheckstatelabel,
                MessageBundle.obstetricstatusLabel,
                MessageBundle.changedtlabel,
                MessageBundle.beforeformedlabel,
                MessageBundle.tooltippatronimic,
                MessageBundle.visitdtlbl
        };

        // Fallback widths in pixels, used only when no width is stored yet under the matching
        // preference key.
        Integer[] COLUMN_WIDTHS = {
                110, 200, 100, 210, 120, 150, 160,
                140, 180, 220, 130, 160, 140, 120
        };

        final Prefs.PropertyEnum[] propertyEnum = {
                Prefs.PropertyEnum.ERS_COLUMN0,
                Prefs.PropertyEnum.ERS_COLUMN1,
                Prefs.PropertyEnum.ERS_COLUMN2,
                Prefs.PropertyEnum.ERS_COLUMN3,
                Prefs.PropertyEnum.ERS_COLUMN4,
                Prefs.PropertyEnum.ERS_COLUMN5,
                Prefs.PropertyEnum.ERS_COLUMN6,
                Prefs.PropertyEnum.ERS_COLUMN7,
                Prefs.PropertyEnum.ERS_COLUMN8,
                Prefs.PropertyEnum.ERS_COLUMN9,
                Prefs.PropertyEnum.ERS_COLUMN10,
                Prefs.PropertyEnum.ERS_COLUMN11,
                Prefs.PropertyEnum.ERS_COLUMN12,
                Prefs.PropertyEnum.ERS_COLUMN13
        };

        // Makes one column per label. Column i takes its width from preference propertyEnum[i], or
        // from COLUMN_WIDTHS[i] if none is stored; for example, column 0 is 110 pixels wide until
        // the user resizes it. Integer.parseInt throws NumberFormatException if the stored value
        // is not a whole number.
        for (int i = 0; i < COLUMN_LABELS.length; i++) {
            final TableColumn tableColumn = new TableColumn(table, SWT.LEFT);
            // Copied into a final local so the resize listener below can capture the loop index.
            final int index = i;
            tableColumn.setText(COLUMN_LABELS[i]);
            tableColumn.setWidth(Integer.parseInt(Prefs.getProperty(propertyEnum[i], String
                    .valueOf(COLUMN_WIDTHS[i]))));
            tableColumn.setResizable(true);
            // Moving a column changes only its display position; the captured index, used for the
            // sort adapter and the preference key, stays the creation index i.
            tableColumn.setMoveable(true);
            // Header clicks are handled by the controller, which receives the creation index;
            // refresh later marks the sorted column through controller.sortColumnIndex.
            tableColumn.addSelectionListener(controller.getSelectionAdapter(tableColumn, i));
            // Added after setWidth, so applying the stored width above does not write it back;
            // each later resize stores the new width under this column's own key.
            tableColumn.addControlListener(new ControlListener() {
                @Override
                public void controlMoved(ControlEvent e) {
                }

                @Override
                public void controlResized(ControlEvent e) {
                    // remember the column width in the preferences
                    Prefs.setProperty(propertyEnum[index], String.valueOf(tableColumn.getWidth()));
                }
            });
        }

        // The content provider has to be in place before setInput, because a JFace structured
        // viewer rejects input when it has none.
        viewer.setContentProvider(controller.new FcErsDataHistoryContentProvider());

        viewer.setInput(Model.getFcErsDataHistory());
        viewer.setLabelProvider(controller.new FcErsDataHistoryLabelProvider());
        viewer.addSelectionChangedListener(controller.getListener());
        viewer.addDoubleClickListener(controller.getDoubleClickListener());

        // Row order comes from the controller's comparator, and refresh copies the controller's
        // sort column and direction onto the header arrow.
        viewer.setComparator(controller.getSorter());

        applyFilters.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {

                applayFilter();
            }
        });

        Composite pagePanel = new Composite(compositeMain, SWT.NONE);
        pagePanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        // This view is passed as the ITableViewer the pagination panel works with; its page size
        // is tied to the ROWS_LIMIT_RS_HISTORY preference key.
        paginationViewer = new PaginationViewer(this, pagePanel, Prefs.PropertyEnum.ROWS_LIMIT_RS_HISTORY);
        controller.load();

        // With a width hint of 1920 and a height hint of 800, the main composite reports roughly
        // that size, so the scroll bars appear whenever the part is smaller.
        scrollComp.setMinSize(compositeMain.computeSize(1920, 800));

    }

    /**
     * Rebuilds the whole filter list from the current field contents, replaces the previous one,
     * resets paging and reloads. Empty fields add nothing, so clearing every field and applying
     * removes all conditions.
     */
    private void applayFilter() {

        List<FilterInfo> filterList = new ArrayList<>();

        // SNILS text is used exactly as typed, without trimming.
        if (snilsSearch.getText() != null && !snilsSearch.getText().isEmpty()) {
            filterList.add(new FilterInfo("w.snils", snilsSearch.getText()));
        }
        // The literal text "null" is passed on as a string, not parsed, and setFilterData writes
        // it back unchanged. Any other text is trimmed and parsed as a whole number; for example,
        // " 123 " becomes 123.
        if (rsCodeSearch.getText() != null && !rsCodeSearch.getText().isEmpty()) {
            if (rsCodeSearch.getText().equals("null")) {
                filterList.add(new FilterInfo("d.ersNum", rsCodeSearch.getText()));
            } else {
                try {
                    filterList.add(new FilterInfo("d.ersNum", new BigInteger(rsCodeSearch.getText().trim())));
                } catch (NumberFormatException e) {
                    return;
                }
            }
        }

        if (fioSearch.getText() != null && !fioSearch.getText().isEmpty()) {
            // The name is upper-cased before the like comparison, so after a reload setFilterData
            // shows the upper-cased form in the field.
            filterList.add(new FilterInfo("fio", "fio", fioSearch.getText().toUpperCase(), ComparisonEnum.like));
        }

        if (birthdaySearch.getValue() != null) {
            // truncate drops the time of day, so a value picked as 15:30 on a date becomes
            // midnight of that date before the eq comparison.
            filterList.add(new FilterInfo("w.birthday", DateUtils.truncate(birthdaySearch.getValue(), Calendar.DATE), ComparisonEnum.eq));
        }

        if (statusSearch.getText() != null && !statusSearch.getText().isEmpty()) {
            DictErsStateLOV lov = new DictErsStateLOV();
            // Typed status text with no matching entry adds no condition.
            String ersStateValue = lov.getValueByName(statusSearch.getText());
            if (!ersStateValue.isEmpty()) {
                filterList.add(new FilterInfo("d.idDictErsState", Integer.valueOf(ersStateValue)));
            }
        }

        if (beforeFormedSearch.getText() != null && !beforeFormedSearch.getText().isEmpty()) {
            filterList.add(new FilterInfo("d.ersBeforeFormed", beforeFormedSearch.getText()));
        }

        // Begin and end both filter w.recipientRegistrDt, as gteq and lteq bounds on dates
        // truncated to midnight. If only one is set, the range stays open on the other side;
        // setFilterData tells the two apart by their comparison.
        if (dateBeginSearch.getValue() != null) {
            filterList.add(new FilterInfo("w.recipientRegistrDt", DateUtils.truncate(dateBeginSearch.getValue(), Calendar.DATE), ComparisonEnum.gteq));
        }

        if (dateEndSearch.getValue() != null) {
            filterList.add(new FilterInfo("w.recipientRegistrDt", DateUtils.truncate(dateEndSearch.getValue(), Calendar.DATE), ComparisonEnum.lteq));
        }

        // The entry "-" is sent as the string "null" for records without an obstetric status, and
        // setFilterData turns it back into "-". Other names are mapped to their numeric value, and
        // a name with no match adds no condition.
        if (statusObSearch.getText() != null && !statusObSearch.getText().isEmpty()) {
            if (statusObSearch.getText().equals("-")) {
                filterList.add(new FilterInfo("d.obstetricStatus", "null"));
            } else {
                DictObstetricStatusSearchLOV lov = new DictObstetricStatusSearchLOV();
                String obstetricStatusValue = lov.getValueByName(statusObSearch.getText());
                if (!obstetricStatusValue.isEmpty()) {
                    filterList.add(new FilterInfo("d.obstetricStatus", Integer.valueOf(obstetricStatusValue)));
                }
            }
        }

        // Both calls change the filter info held by the controller. Offset 0 makes a new filter
        // start on the first page, so paging does not stay on a page number taken from the old
        // result.
        getFilterInfo().setFilters(filterList);
        getFilterInfo().setOffset(0);

        update();

    }

    /**
     * Brings the widgets in line with the controller's state. It updates the pagination row count
     * and view first, then the filter fields, then scrolls to the first row, then sets the sort
     * arrow from the controller's column and direction, and refreshes the table rows last.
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

    /**
     * Reloads through the controller using whatever filters and offset it currently holds;
     * applayFilter ends by calling this.
     */
    @Override
    public void update() {
        controller.load();
    }

    @Override
    public ResultSetFilterInfo getFilterInfo() {
        return controller.getFilterInfo();
    }

    /**
     * Writes each stored filter back into its field, so the applied values stay visible after a
     * reload. A null list changes nothing, a field with no matching filter keeps its current text,
     * and an unknown column name is ignored.
     */
    private void setFilterData() {
        if (controller.getFilterInfo().getFilters() == null) {
            return;
        }

        for (FilterInfo filter : controller.getFilterInfo().getFilters()) {
            if ("w.snils".equals(filter.getColumnName())) {
                snilsSearch.setText(String.valueOf(filter.getValue()));
            } else if ("d.ersNum".equals(filter.getColumnName())) {
                rsCodeSearch.setText(String.valueOf(filter.getValue()));
            } else if ("fio".equals(filter.getColumnName())) {
                fioSearch.setText(String.valueOf(filter.getValue()));
            } else if ("w.birthday".equals(filter.getColumnName())) {
                // The date was stored truncated to midnight, so the chooser shows the date without
                // the time that was picked.
                birthdaySearch.setValue((Date) filter.getValue());
            } else if ("d.idDictErsState".equals(filter.getColumnName())) {
                DictErsStateLOV lov = new DictErsStateLOV();
                // The stored numeric state is turned back into its display name through a fresh
                // LOV instance.
                statusSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
            } else if ("d.ersBeforeFormed".equals(filter.getColumnName())) {
                beforeFormedSearch.setText(String.valueOf(filter.getValue()));
            } else if ("w.recipientRegistrDt".equals(filter.getColumnName()) && filter.getComparison().equals(ComparisonEnum.gteq)) {
                dateBeginSearch.setValue((Date) filter.getValue());
            } else if ("w.recipientRegistrDt".equals(filter.getColumnName()) && filter.getComparison().equals(ComparisonEnum.lteq)) {
                dateEndSearch.setValue((Date) filter.getValue());
            } else if ("d.obstetricStatus".equals(filter.getColumnName())) {
                if (String.valueOf(filter.getValue()).equals("null")) {
                    statusObSearch.setText("-");
                } else {
                    DictObstetricStatusSearchLOV lov = new DictObstetricStatusSearchLOV();
                    statusObSearch.setText(lov.getNameByValue(String.valueOf(filter.getValue())));
                }
            }
        }
    }

    /**
     * Returns a new listener on each call. Only Enter triggers applayFilter; Tab and other
     * traversal keys move focus as usual.
     */
    private TraverseListener getFilterListener() {
        return new TraverseListener() {
            public void keyTraversed(TraverseEvent e) {
                if (e.detail == SWT.TRAVERSE_RETURN) {
                    applayFilter();
                }
            }
        };
    }

}
