/*
 * Builds the editable card for one FcEmployer row as an Eclipse 4 part. The card has a toolbar and
 * three collapsible groups inside a scrolled area: employer fields, bank fields and an employee
 * table. Widgets are held in static fields so the anonymous listeners, the static save() and the
 * Controller can all reach them. The constructor registers the view with the Controller singleton;
 * postConstruct then builds the widgets, loads the employee table and finally calls
 * Controller.bindValues. save() runs a fixed chain of checks and returns false at the first
 * failure. It hands the row to Controller.save and clears the dirty state only at the end, and
 * adding an employee requires that save to succeed and the row to have an id.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

public class View {

    /**
     * Both ID and location hold the fully qualified class name of this view.
     */
    public static String ID = View.class.getName();
    public static String location = View.class.getName();

    /**
     * Maps each control registered through Restrictor.setRequired to its ControlDecoration, and
     * Restrictor.checkRequired walks it to build missing-field messages. Being static, it is
     * shared by every instance and by the static save(). Here it changes only through setRequired
     * calls: at creation, in the ipFlag listener and when save() rejects empty bank fields.
     */
    public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

    /**
     * The viewer and its table are static so the row actions and save() can reach them; save()
     * reads the rendered snils column for duplicates.
     */
    public static TableViewer disabilityTableViewer;
    static ToolBar disabilityPeriodToolbar;
    static Table disabilityPeriodTable;
    static ToolItem addDisabilityPeriod;
    static ToolItem removeDisabilityPeriod;
    /**
     * Created disabled; a successful save() disables it again after storing the row.
     */
    static ToolItem saveToolItem;
    static ToolItem nextlnToolItem;
    static ToolItem connectToolItem;
    static ToolItem sendToolItem;
    /**
     * Report period picker. save() reads only its year and month and treats the period as the
     * first day of that month.
     */
    public static DateTime createDate;
    /**
     * Drives the person-name fields and the ogrn limit through its selection listener. It also
     * decides whether save() demands kpp and whether ogrn must be 13 or 15 characters long.
     */
    static Button ipFlag;
    static Button chbSFRNumber;
    /**
     * save() refuses to do anything else unless this box is checked.
     */
    static Button chbEmplAcc;
    static Text insRegnum;
    static Text employer;
    static Text ogrn;
    static Text inn;
    static Text kpp;
    static Text name;
    static Text surname;
    static Text patronimic;
    static Text totalEmpl;

    static Text bankName;
    static Text bankBik;
    static Text account;
    static Text corrAccName;
    public static ExpandBar expandBar;
    static Label employerLabel;
    static Label ogrnLabel;
    static Label innLabel;
    static Label kppLabel;
    static Label nameLabel;
    static Label surnameLabel;
    static Label patronimicLabel;
    static Label ipLabel;
    static Label insRegnumLabel;
    static Label totalEmplLabel;
    static Label createDateLabel;
    static Label bankNameLabel;
    static Label bankBikLabel;
    static Label accountLabel;
    static Label corrAccNameLabel;

    /**
     * Dirty state of the part. postConstruct passes it to the Controller, save() clears it after
     * storing the row, and isDirty reads it.
     */
    @Inject
    private static MDirtyable dirty;
    private boolean isVerifyListenerDisabled = false;
    private Button btnCh;
    private DateTime dateTime;

    /**
     * Returns the MDirtyable flag boxed as a Boolean. It dereferences dirty, so it can only be
     * used once injection has filled that field.
     */
    public static Boolean isDirty() {
        return dirty.isDirty();
    }

    /**
     * Registers this instance with the Controller singleton as soon as it is constructed, before
     * any widget exists; the widgets are built later in postConstruct.
     */
    @Inject
    public View() {

        Controller.getInstance().setView(this);
    }

    Label stateLabel;

    static Button lnResultSignBtn;

    static Composite compositeMain;

    /**
     * Builds the whole UI into the injected parent, then loads data. It calls
     * Controller.getCurrentRow() several times without a null check, so a current row must be set
     * before this part is created. Order matters at the end: the table's providers, comparator and
     * columns are set up before the table Controller loads rows, and Controller.bindValues runs
     * after every static field has been assigned.
     */
    @PostConstruct
    public void postConstruct(Composite parent) {

        // The dirty state goes to the Controller before any widget or listener exists.
        Controller.setDirty(dirty);

        // Single column: the toolbar on top, and below it the scrolled area, which grabs the
        // remaining space.
        parent.setLayout(new GridLayout(1, false));

        // Create toolbar
        ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
        toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

        ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
        exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
        exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
        // The exit behaviour comes from PartToolbar, parameterised with this view class.
        exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

        new ToolItem(toolBar, SWT.SEPARATOR);

        saveToolItem = new ToolItem(toolBar, SWT.NONE);
        saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
        saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
        saveToolItem.setText(MessageBundle.savetoolitemlabel);
        // The save and send actions are carried out by listeners supplied by the Controller; this
        // class only places the items.
        saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
        saveToolItem.setEnabled(false);
        new ToolItem(toolBar, SWT.SEPARATOR);

        ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
        sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
        sendToolItem.setText(MessageBundle.sendtoolitemlabel);
        sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());

        // The scrolled composite stretches its content to the viewport in both directions. Its
        // minimum size is set at the end of postConstruct and changed again on every expand or
        // collapse, and it decides when the scroll bars appear.
        final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);

        compositeMain = new Composite(scrollComp, SWT.NONE);

        scrollComp.setContent(compositeMain);

        compositeMain.setLayout(new GridLayout(1, false));

        expandBar = new ExpandBar(compositeMain, SWT.NONE);
        GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
        // A fixed preferred width of 1100 pixels. The bar does not grab horizontal space, so wider
        // windows leave free room to its right.
        gd_expandBar.widthHint = 1100;
        expandBar.setLayoutData(gd_expandBar);
        expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));

        expandBar.addExpandListener(new ExpandListener() {
            // Sets the minimum scroll height to the bar's preferred height plus its top offset
            // plus one spacing. For example, a preferred height of 900, y of 5 and spacing of 4
            // give 909. The work is deferred by one millisecond with timerExec on the UI thread,
            // so the size is measured after the expand or collapse event has been handled.
            private void updateScroll() {
                Display.getDefault().timerExec(1, new Runnable() {
                    @Override
                    public void run() {
                        scrollComp.setMinHeight(expandBar.computeSize(SWT.DEFAULT, SWT.DEFAULT).y +
                                expandBar.getLocation().y + expandBar.getSpacing());
                    }
                });
            }

            @Override
            public void itemExpanded(ExpandEvent e) {
                updateScroll();
            }

            @Override
            public void itemCollapsed(ExpandEvent e) {
                updateScroll();
            }
        });

        // General group, laid out as an 8-column grid. Each row's horizontal spans add up to 8,
        // and the empty Labels fill cells that would otherwise pull the next widget into the wrong
        // row.
        ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
        generalGroup.setExpanded(true);
        generalGroup.setText(MessageBundle.getchecklationfailmessage);

        Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
        generalGroup.setControl(comGeneralGroup);
        comGeneralGroup.setLayout(new GridLayout(8, false));

        employerLabel = new Label(comGeneralGroup, SWT.RIGHT);
        employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        employerLabel.setText(MessageBundle.insurerlabel);
        employerLabel.setForeground(Prefs.FONT_COLOR);
        employerLabel.setFont(Prefs.LABEL_FONT);
        employerLabel.setAlignment(SWT.RIGHT);

        // Row 1: the label plus this field spanning the other 7 columns. Restrictor caps it at 255
        // characters of any symbol, and it is registered as required from the start.
        employer = new Text(comGeneralGroup, SWT.BORDER);
        employer.setData(employerLabel.getText());
        GridData gd_employer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 7, 1);
        gd_employer.horizontalIndent = 6;
        gd_employer.widthHint = 700;
        employer.setLayoutData(gd_employer);
        employer.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(employer, Restrictor.ALL_SYMBOLS, 255);
        Restrictor.setRequired(requiredList, employer, true);

        ipLabel = new Label(comGeneralGroup, SWT.RIGHT);
        ipLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        ipLabel.setText(MessageBundle.newchange_1);
        ipLabel.setForeground(Prefs.FONT_COLOR);
        ipLabel.setFont(Prefs.LABEL_FONT);
        ipLabel.setAlignment(SWT.RIGHT);

        ipFlag = new Button(comGeneralGroup, SWT.CHECK);
        GridData gd_ip = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_ip.horizontalIndent = 6;
        ipFlag.setLayoutData(gd_ip);
        ipFlag.setForeground(Prefs.FONT_COLOR);
        ipFlag.setFont(Prefs.LABEL_FONT);

        // These five fillers complete row 2: label 1 + checkbox 2 + 5 fillers = 8 cells.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        ogrnLabel = new Label(comGeneralGroup, SWT.RIGHT);
        ogrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        ogrnLabel.setText(MessageBundle.ogrnlabel);
        ogrnLabel.setForeground(Prefs.FONT_COLOR);
        ogrnLabel.setFont(Prefs.LABEL_FONT);
        ogrnLabel.setAlignment(SWT.RIGHT);

        // Starts with a 15-digit limit. The ipFlag listener lowers it to 13 when the box is
        // unchecked and raises it back to 15 when checked. These are the exact lengths save()
        // demands.
        ogrn = new Text(comGeneralGroup, SWT.BORDER);
        ogrn.setData(ogrnLabel.getText());
        GridData gd_ogrn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_ogrn.horizontalIndent = 6;
        gd_ogrn.widthHint = 200;
        ogrn.setLayoutData(gd_ogrn);
        ogrn.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
        Restrictor.setRequired(requiredList, ogrn, true);

        // Row 3: ogrn label 1 + ogrn 2 + this 85-pixel spacer 1 + the empty filler 1 + surname
        // label 1 + surname 2 = 8.
        Label indentLabel = new Label(comGeneralGroup, SWT.NONE);
        GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_l.horizontalIndent = 6;
        gd_l.widthHint = 85;
        indentLabel.setLayoutData(gd_l);

        new Label(comGeneralGroup, SWT.NONE);

        surnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
        surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        surnameLabel.setText(MessageBundle.synchtoolitemlabel);
        surnameLabel.setForeground(Prefs.FONT_COLOR);
        surnameLabel.setFont(Prefs.LABEL_FONT);
        surnameLabel.setAlignment(SWT.RIGHT);

        surname = new Text(comGeneralGroup, SWT.BORDER);
        surname.setData(surnameLabel.getText());
        GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_surname.horizontalIndent = 6;
        gd_surname.widthHint = 200;
        surname.setLayoutData(gd_surname);
        surname.setFont(Prefs.FIELD_FONT);
        // Surname is not registered as required here; the ipFlag listener adds it to or removes it
        // from requiredList.
        Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);

        innLabel = new Label(comGeneralGroup, SWT.RIGHT);
        innLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        innLabel.setText(MessageBundle.innlabel);
        innLabel.setForeground(Prefs.FONT_COLOR);
        innLabel.setFont(Prefs.LABEL_FONT);
        innLabel.setAlignment(SWT.RIGHT);

        inn = new Text(comGeneralGroup, SWT.BORDER);
        inn.setData(innLabel.getText());
        GridData gd_inn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_inn.horizontalIndent = 6;
        gd_inn.widthHint = 200;
        inn.setLayoutData(gd_inn);
        inn.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(inn, Restrictor.DIGITS, 12);
        Restrictor.setRequired(requiredList, inn, true);

        // Row 4: inn label 1 + inn 2 + these two fillers + name label 1 + name 2 = 8.
        new Label(comGeneralGroup, SWT.NONE);

        new Label(comGeneralGroup, SWT.NONE);

        nameLabel = new Label(comGeneralGroup, SWT.RIGHT);
        nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        nameLabel.setText(MessageBundle.nameservicetypelabel);
        nameLabel.setForeground(Prefs.FONT_COLOR);
        nameLabel.setFont(Prefs.LABEL_FONT);
        nameLabel.setAlignment(SWT.RIGHT);

        name = new Text(comGeneralGroup, SWT.BORDER);
        name.setData(nameLabel.getText());
        GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_name.horizontalIndent = 6;
        gd_name.widthHint = 200;
        name.setLayoutData(gd_name);
        name.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);

        kppLabel = new Label(comGeneralGroup, SWT.RIGHT);
        kppLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        kppLabel.setText(MessageBundle.kppomolabel);
        kppLabel.setForeground(Prefs.FONT_COLOR);
        kppLabel.setFont(Prefs.LABEL_FONT);
        kppLabel.setAlignment(SWT.RIGHT);

        kpp = new Text(comGeneralGroup, SWT.BORDER);
        kpp.setData(kppLabel.getText());
        GridData gd_kpp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_kpp.horizontalIndent = 6;
        gd_kpp.widthHint = 200;
        kpp.setLayoutData(gd_kpp);
        kpp.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(kpp, Restrictor.DIGITS, 9);
        // kpp is not put in requiredList. It is only painted with the required colour, and save()
        // checks it by hand when ipFlag is unchecked.
        kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);

        // Keeps the name fields, the ogrn limit and the kpp colour in step with ipFlag. Unchecking
        // empties surname, name and patronimic, and re-checking does not restore those values.
        // patronimic is enabled and disabled here but never made required.
        ipFlag.addSelectionListener(new SelectionListener() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (ipFlag.getSelection()) { // checked
                    surname.setEnabled(true);
                    Restrictor.setRequired(requiredList, surname, true);
                    name.setEnabled(true);
                    Restrictor.setRequired(requiredList, name, true);
                    patronimic.setEnabled(true);
                    Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
                    // kpp is shown as optional because save() demands it only while ipFlag is
                    // unchecked.
                    kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                } else {
                    surname.setEnabled(false);
                    Restrictor.setRequired(requiredList, surname, false);
                    surname.setText("");

                    name.setEnabled(false);
                    Restrictor.setRequired(requiredList, name, false);
                    name.setText("");

                    patronimic.setEnabled(false);
                    patronimic.setText("");

                    Restrictor.setLimit(ogrn, Restrictor.DIGITS, 13);

                    kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        // These fillers still belong to row 5, because registering the listener above adds no
        // cells: kpp label 1 + kpp 2 + these 2 + patronimic label 1 + patronimic 2 = 8.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        patronimicLabel = new Label(comGeneralGroup, SWT.RIGHT);
        patronimicLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        patronimicLabel.setText(MessageBundle.paymenttypecardlabel);
        patronimicLabel.setForeground(Prefs.FONT_COLOR);
        patronimicLabel.setFont(Prefs.LABEL_FONT);
        patronimicLabel.setAlignment(SWT.RIGHT);

        patronimic = new Text(comGeneralGroup, SWT.BORDER);
        patronimic.setData(patronimicLabel.getText());
        GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_patronimic.horizontalIndent = 6;
        gd_patronimic.widthHint = 200;
        patronimic.setLayoutData(gd_patronimic);
        patronimic.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);

        insRegnumLabel = new Label(comGeneralGroup, SWT.RIGHT);
        insRegnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        insRegnumLabel.setText(MessageBundle.regnumlabel);
        insRegnumLabel.setForeground(Prefs.FONT_COLOR);
        insRegnumLabel.setFont(Prefs.LABEL_FONT);

        // Limited to 10 digits and required. save() also inserts its text into the report-period
        // error message.
        insRegnum = new Text(comGeneralGroup, SWT.BORDER);
        insRegnum.setData(insRegnumLabel.getText());
        GridData gd_insRegnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_insRegnum.horizontalIndent = 6;
        gd_insRegnum.widthHint = 200;
        insRegnum.setLayoutData(gd_insRegnum);
        insRegnum.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(insRegnum, Restrictor.DIGITS, 10);
        Restrictor.setRequired(requiredList, insRegnum, true);

        // Row 6: insRegnum label 1 + field 2 + this checkbox spanning 3 + two fillers = 8. save()
        // copies its state into the row only when the row has no isSfrNumber value yet.
        chbSFRNumber = new Button(comGeneralGroup, SWT.CHECK);
        chbSFRNumber.setForeground(Prefs.FONT_COLOR);
        chbSFRNumber.setFont(Prefs.LABEL_FONT);
        chbSFRNumber.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
        chbSFRNumber.setText(MessageBundle.t14_checkSFRNumber);

        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        totalEmplLabel = new Label(comGeneralGroup, SWT.RIGHT);
        // This label spans two rows vertically, so it also holds column 0 of the next row. The row
        // after needs one cell fewer of content for that reason.
        totalEmplLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 2));
        totalEmplLabel.setText(MessageBundle.t14_numberEmpl);
        totalEmplLabel.setForeground(Prefs.FONT_COLOR);
        totalEmplLabel.setFont(Prefs.LABEL_FONT);

        totalEmpl = new Text(comGeneralGroup, SWT.BORDER);
        totalEmpl.setData(totalEmplLabel.getText());
        GridData gd_numEmpl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_numEmpl.horizontalIndent = 5;
        gd_numEmpl.widthHint = 200;
        totalEmpl.setLayoutData(gd_numEmpl);
        totalEmpl.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(totalEmpl, Restrictor.DIGITS, 6);
        Restrictor.setRequired(requiredList, totalEmpl, true);
        totalEmpl.setBackground(Prefs.REQUIRED_FIELD_COLOR);

        // Row 7 continues after totalEmpl (label 1 + field 2) with these two fillers, then the
        // date label 1 and the picker 1; one more filler closes it below.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        createDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
        createDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        createDateLabel.setText(MessageBundle.t14_otchPeriod);
        createDateLabel.setForeground(Prefs.FONT_COLOR);
        createDateLabel.setFont(Prefs.LABEL_FONT);

        createDate = new DateTime(comGeneralGroup, SWT.SHORT);
        createDate.setData(createDateLabel.getText());
        GridData gd_createDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_createDate.widthHint = 165;
        gd_createDate.horizontalIndent = 6;
        createDate.setLayoutData(gd_createDate);
        createDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        // дата формирования
        if (Controller.getCurrentRow().getReportPeriod() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(Controller.getCurrentRow().getReportPeriod());
            createDate.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        } else {
            Logger.log("############++++++++++", "data is empty to create ...");
            // With no stored period, the row gets the instant one month before now: a run on 15
            // April gives 15 March at the same time of day. The picker is not updated from that
            // value here.
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.add(Calendar.MONTH, -1);
            Controller.getCurrentRow().setReportPeriod(lastMonth.getTime());
        }

        // The first filler closes row 7 (1 + 2 + 2 + 1 + 1 + 1 = 8). The next two open row 8 at
        // column 1, because the two-row label still holds column 0, and chbEmplAcc then spans
        // columns 3 to 6.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        chbEmplAcc = new Button(comGeneralGroup, SWT.CHECK);
        chbEmplAcc.setForeground(Prefs.FONT_COLOR);
        chbEmplAcc.setFont(Prefs.LABEL_FONT);
        chbEmplAcc.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
        chbEmplAcc.setText(MessageBundle.arm_szn_zt_chbEmplAccLabel);

        // This filler takes column 7, the last cell of row 8.
        new Label(comGeneralGroup, SWT.NONE);

        // ExpandItem heights are fixed pixel values, not measured from the content, so adding a
        // row to this group means raising 290.
        generalGroup.setHeight(290);

        // отправить выплатные реквизиты
        ExpandItem generalGroup2 = new ExpandItem(expandBar, SWT.NONE);
        generalGroup2.setExpanded(true);
        // Bank group, laid out as a 12-column grid. Row 1 is label 1 + bankName 10 + a filler 1.
        // Row 2 is three label-and-field pairs of 1 + 3 cells each.
        generalGroup2.setText(MessageBundle.t14_title_sendMany);

        Composite comGeneralGroup2 = new Composite(expandBar, SWT.NONE);
        generalGroup2.setControl(comGeneralGroup2);
        comGeneralGroup2.setLayout(new GridLayout(12, false));

        generalGroup2.setHeight(100);

        // Наименование банка

        bankNameLabel = new Label(comGeneralGroup2, SWT.RIGHT);
        bankNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        bankNameLabel.setText(MessageBundle.checkcardbanknamelabel);
        bankNameLabel.setForeground(Prefs.FONT_COLOR);
        bankNameLabel.setFont(Prefs.LABEL_FONT);
        bankNameLabel.setAlignment(SWT.RIGHT);

        bankName = new Text(comGeneralGroup2, SWT.BORDER);
        bankName.setData(bankNameLabel.getText());
        GridData gd_bankName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 10, 1);
        gd_bankName.horizontalIndent = 6;
        gd_bankName.widthHint = 700;
        bankName.setLayoutData(gd_bankName);
        bankName.setFont(Prefs.FIELD_FONT);
        // The bank fields start only coloured as required. save() registers the empty ones in
        // requiredList when it rejects them, so from then on they are also reported by required
        // checks.
        bankName.setBackground(Prefs.REQUIRED_FIELD_COLOR);

        new Label(comGeneralGroup2, SWT.NONE);

        bankBikLabel = new Label(comGeneralGroup2, SWT.RIGHT);
        bankBikLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        bankBikLabel.setText(MessageBundle.checkcardbankbiklabel);
        bankBikLabel.setForeground(Prefs.FONT_COLOR);
        bankBikLabel.setFont(Prefs.LABEL_FONT);
        bankBikLabel.setAlignment(SWT.RIGHT);

        bankBik = new Text(comGeneralGroup2, SWT.BORDER);
        bankBik.setData(bankBikLabel.getText());
        GridData gd_bankBik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_bankBik.horizontalIndent = 6;
        gd_bankBik.widthHint = 200;
        bankBik.setLayoutData(gd_bankBik);
        // Both setTextLimit and Restrictor cap bankBik at 9, and save() requires exactly 9
        // characters whenever it is not empty.
        bankBik.setTextLimit(9);
        bankBik.setFont(Prefs.FIELD_FONT);
        bankBik.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        Restrictor.setLimit(bankBik, Restrictor.DIGITS, 9);

        // Корсчет
        corrAccNameLabel = new Label(comGeneralGroup2, SWT.RIGHT);
        corrAccNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        corrAccNameLabel.setText(MessageBundle.checkcardaccountcorrlabel);
        corrAccNameLabel.setForeground(Prefs.FONT_COLOR);
        corrAccNameLabel.setFont(Prefs.LABEL_FONT);
        corrAccNameLabel.setAlignment(SWT.RIGHT);

        corrAccName = new Text(comGeneralGroup2, SWT.BORDER);
        corrAccName.setData(corrAccNameLabel.getText());
        GridData gd_corsch = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_corsch.horizontalIndent = 6;
        gd_corsch.widthHint = 170;
        corrAccName.setLayoutData(gd_corsch);
        corrAccName.setTextLimit(20);
        corrAccName.setFont(Prefs.FIELD_FONT);
        corrAccName.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        // corrAccName and account below are each capped at 20 digits, and save() demands exactly
        // 20 characters when they are filled.
        Restrictor.setLimit(corrAccName, Restrictor.DIGITS, 20);

        // Расчетный cчет
        accountLabel = new Label(comGeneralGroup2, SWT.RIGHT);
        accountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        accountLabel.setText(MessageBundle.bank_acc);
        accountLabel.setForeground(Prefs.FONT_COLOR);
        accountLabel.setFont(Prefs.LABEL_FONT);
        accountLabel.setAlignment(SWT.RIGHT);

        account = new Text(comGeneralGroup2, SWT.BORDER);
        account.setData(accountLabel.getText());
        GridData gd_account = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_account.horizontalIndent = 6;
        gd_account.widthHint = 170;
        account.setLayoutData(gd_account);
        account.setTextLimit(20);
        account.setFont(Prefs.FIELD_FONT);
        account.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        Restrictor.setLimit(account, Restrictor.DIGITS, 20);

        // Third group: the employee table under its own toolbar. It uses the swing2swt
        // BorderLayout, whose children pick a region by the names North and Center, and has a
        // fixed height of 500.
        ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
        lpuGroup.setExpanded(true);
        lpuGroup.setText(MessageBundle.messageerrormseresultlabel);

        Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
        lpuGroup.setControl(comLpuGroup);
        lpuGroup.setHeight(500);

        comLpuGroup.setLayout(new BorderLayout());

        // disabilityPeriodToolbar
        disabilityPeriodToolbar = new ToolBar(comLpuGroup, SWT.RIGHT | SWT.FLAT);
        disabilityPeriodToolbar.setLayoutData("North");

        addDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
        addDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
        addDisabilityPeriod.setText(MessageBundle.addtoolitemlabeltalon);
        // Adds an employee to the current employer. Required fields are checked first. Then save()
        // must return true and the row must have an id, because the new FcEmployee is linked to
        // the employer through that id. The && evaluates save() first, so the id is tested on the
        // row as it stands after saving. The employee table is reloaded once the dialog's open
        // call returns.
        addDisabilityPeriod.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                List<String> messages = Restrictor.checkRequired(requiredList);
                if (!messages.isEmpty()) {
                    Logger.showError(messages);
                } else {

                    if (save() && Controller.getCurrentRow().getId() != null) {

                        // A new application-modal shell with no parent hosts the employee dialog.
                        Shell shell = new Shell(SWT.APPLICATION_MODAL);

                        ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.View dialog =
                                new ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.View(shell);
                        FcEmployee newPeriod = new FcEmployee();
                        newPeriod.setIdEmployer(Controller.getCurrentRow().getId());
                        dialog.setCurrentRow(newPeriod);
                        dialog.create();
                        dialog.open();
                        ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.load();
                    } else {
                        // Reached when save() fails or the saved row still has no id. Every false
                        // return from save() has already shown its own error, so a failed save
                        // shows two messages.
                        Logger.showError(MessageBundle.correctbeforeaddperiodmessage);
                    }
                }
            }
        });

        removeDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
        removeDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
        removeDisabilityPeriod.setEnabled(false);
        // Deletes only the first selected employee; the table is created without SWT.MULTI and so
        // allows a single selection. It then re-queries the employer's employees and stores their
        // count in docCount before merging the employer. For example, with three employees,
        // removing one gives a docCount of 2. Inside this handler the name employer refers to the
        // FcEmployer row and hides the static Text field.
        removeDisabilityPeriod.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
                TableItem[] items = disabilityPeriodTable.getSelection();
                if (items.length > 0) {
                    FcEmployeeDAO dao = new FcEmployeeDAO();
                    dao.delete((FcEmployee) items[0].getData());
                    FcEmployerDAO daoEmployer = new FcEmployerDAO();
                    List<FcEmployee> list = dao.findByEmployerId(Controller.getCurrentRow().getId());
                    FcEmployer employer = Controller.getCurrentRow();
                    employer.setDocCount(list.size());
                    employer = daoEmployer.merge(employer);
                    ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.load();
                }

            }
        });

        removeDisabilityPeriod.setText(MessageBundle.removedisabilityperiod);

        disabilityTableViewer = new TableViewer(comLpuGroup, SWT.BORDER | SWT.FULL_SELECTION);
        disabilityPeriodTable = disabilityTableViewer.getTable();
        // The remove button follows the selection: enabled for any non-empty selection and
        // disabled otherwise.
        disabilityTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                removeDisabilityPeriod.setEnabled(selection.size() > 0);
            }

        });
        // Opens the selected employee for editing in a modal dialog, then reloads the table. It
        // checks requiredList first but, unlike the add action, does not call save().
        disabilityTableViewer.addDoubleClickListener(new IDoubleClickListener() {

            @Override
            public void doubleClick(DoubleClickEvent event) {
                List<String> messages = Restrictor.checkRequired(requiredList);
                if (!messages.isEmpty()) {
                    Logger.showError(messages);
                } else {

                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();

                    Shell shell = new Shell(SWT.APPLICATION_MODAL);
                    ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.View dialog =
                            new ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.card.View(shell);
                    dialog.setCurrentRow((FcEmployee) selection.getFirstElement());
                    dialog.create();
                    dialog.open();
                    ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.load();

                }

            }

        });
        disabilityTableViewer.setContentProvider(
                new ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.FcElnPeriodContentProvider());
        // Supplies column text only: no images, no listener bookkeeping, and isLabelProperty
        // always returns false. Column 0 is surname, 1 is name and 2 is snils. A null value, or
        // any element that is not an FcEmployee, yields an empty string. The text in column 2 is
        // what the duplicate check in save() compares.
        disabilityTableViewer.setLabelProvider(new ITableLabelProvider() {
            @Override
            public void removeListener(ILabelProviderListener listener) {
            }

            @Override
            public boolean isLabelProperty(Object element, String property) {
                return false;
            }

            @Override
            public void dispose() {
            }

            @Override
            public void addListener(ILabelProviderListener listener) {
            }

            @Override
            public String getColumnText(Object element, int columnIndex) {

                if (element instanceof FcEmployee) {

                    FcEmployee period = (FcEmployee) element;

                    switch (columnIndex) {
                    // Фамилия
                        case 0:
                            if (period.getSurname() != null) {
                                return period.getSurname();
                            } else {
                                return "";
                            }
                        // Имя
                        case 1:
                            if (period.getName() != null) {
                                return period.getName();
                            } else {
                                return "";
                            }
                        case 2:
                            if (period.getSnils() != null) {
                                return period.getSnils();
                            } else {
                                return "";
                            }
                    }

                }

                return "";

            }

            @Override
            public Image getColumnImage(Object element, int columnIndex) {
                return null;
            }
        });

        disabilityPeriodTable.setLayoutData("Center");
        disabilityPeriodTable.setHeaderVisible(true);
        disabilityPeriodTable.setLinesVisible(true);
        // The comparator comes from the employee table Controller; the loop below marks column 0
        // with an ascending sort indicator.
        disabilityTableViewer.setComparator(ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.getSorter());

        // Labels and widths are parallel arrays indexed by column. They must keep the same length
        // and the same order as the columnIndex cases in the label provider.
        String[] disabilityPeriodsTableColumnLabels = { MessageBundle.surnamelabel, MessageBundle.namelabel,
                MessageBundle.snilslabel };
        Integer[] disabilityPeriodsTableColumnWidth = { 200, 200, 200 };

        for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
            final TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
            tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
            tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
            tableColumn.setResizable(true);
            tableColumn.setMoveable(true);
            // Each header click goes to the table Controller's adapter with the column index,
            // numbered the same way as in the label provider.
            tableColumn.addSelectionListener(ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.getSelectionAdapter(
                    tableColumn, i));

            if (i == 0) {
                disabilityTableViewer.getTable().setSortDirection(SWT.UP);
                disabilityTableViewer.getTable().setSortColumn(tableColumn);
            }

        }
        // Rows are loaded only now, once the content provider, label provider, comparator and
        // columns are in place.
        ru.quarara.fss.eln.parts.doctorcasereestr.card.employee.table.Controller.load();


        // Runs after every static field above has been assigned.
        Controller.bindValues();

        // Sets the initial minimum size of the scrolled content; updateScroll later changes only
        // its height.
        scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    @PreDestroy
    public void preDestroy() {
    }

    @Focus
    public void onFocus() {
    }

    /**
     * Walks the table rows in display order and returns the first snils text that appears a second
     * time. It returns an empty string when every value is distinct. It reads column 2 as
     * rendered, so it compares what the label provider shows, not the FcEmployee objects. For rows
     * with 111, 222 and 111, it returns 111 at the third row.
     */
    private static String checkEmployeesSnilsDuplicate(Table employeeTable) {
        TableItem[] items = employeeTable.getItems();
        Set<String> uniqueSnilsHashSet = new HashSet<>();

        for (TableItem item : items) {
            String itemSnils = item.getText(2);
            System.out.println("MYYY: " + itemSnils);
            if (!uniqueSnilsHashSet.add(itemSnils)) {
                return itemSnils;
            }
        }
        return "";
    }

    @Persist
    public static boolean save() {
        // Collected before the chbEmplAcc check but shown only later, together with the kpp
        // message.
        List<String> messages = Restrictor.checkRequired(requiredList);

        // --- Если не заполнен блок 1 в табл.14, то сохранение невозможно!
        if (!chbEmplAcc.getSelection()) {
            Logger.showError(MessageBundle.arm_szn_zt_check104);
            return false;
        }

        // кпп обязателен только если чекбоке не стоит
        if (!ipFlag.getSelection()) {
            if (kpp.getText().equals("")) {
                messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.kppomolabel));
            }
        }

        if (!messages.isEmpty()) {
            Logger.showError(messages);
            return false;
        } else {
            // checking special fields for requested format
            if (!ogrn.getText().trim().isEmpty()) {
                if (!FormatValidator.validateOgrnFormat(ogrn.getText().trim())) {
                    Logger.showError(MessageBundle.wrongogrnformat);
                    return false;
                }
            }
            if (!inn.getText().trim().isEmpty()) {
                // inn must be exactly 10 or 12 characters after trimming, so 11 characters are
                // rejected.
                if (inn.getText().trim().length() != 10 && inn.getText().trim().length() != 12) {
                    Logger.showError(MessageBundle.vouchernolabel);
                    return false;
                }
            }
            if (!kpp.getText().trim().isEmpty()) {
                if (kpp.getText().trim().length() != 9) {
                    Logger.showError(MessageBundle.talonnumber);
                    return false;
                }
            }

            // Количество сотрудников Организации
            if (!totalEmpl.getText().trim().isEmpty()) {
                // Non-breaking spaces are stripped before parsing, so 12 000 written with a
                // non-breaking space parses to 12000 and exceeds 10000. Integer.parseInt throws
                // NumberFormatException on any other character that is not a digit.
                if (Integer.parseInt(totalEmpl.getText().replace("\u00A0", "")) > 10000) {
                    Logger.showError(MessageBundle.t14_numberEmpl + " " + MessageBundle.number10000);
                    return false;
                }
            }

            // Zero is rejected here; together with the check above, the accepted range is 1 to
            // 10000.
            if (!totalEmpl.getText().trim().isEmpty()) {
                if (Integer.parseInt(totalEmpl.getText().replace("\u00A0", "")) == 0) {
                    Logger.showError(MessageBundle.t14_numberEmpl + " " + MessageBundle.t14_valueNoZero);
                    return false;
                }
            }
            // ОГРН (ОГРНИП)
            if (ipFlag.getSelection()) {
                if (ogrn.getText().length() != 15) {
                    Logger.showError(MessageBundle.tooltipbozFlag);
                    return false;
                }
            } else if (ogrn.getText().length() != 13) {
                Logger.showError(MessageBundle.tooltipbirthday);
                return false;
            }

            // Фамилия
            if (ipFlag.getSelection() && surname.getText().trim().isEmpty()) {
                Logger.showError(MessageBundle.tooltipfemale);
                return false;
            }

            // Имя
            if (ipFlag.getSelection() && name.getText().trim().isEmpty()) {
                Logger.showError(MessageBundle.tooltipmale);
                return false;
            }

            // Блок 4 табл.14
            String bankResError = MessageBundle.t14_notFull + " ";
            if (bankName.getText().trim().isEmpty()) {
                bankResError += MessageBundle.checkcardbanknamelabel + " ";
                Restrictor.setRequired(requiredList, bankName, true);
            }
            if (bankBik.getText().trim().isEmpty()) {
                bankResError += MessageBundle.checkcardbankbiklabel + " ";
                Restrictor.setRequired(requiredList, bankBik, true);
            }
            if (account.getText().trim().isEmpty()) {
                bankResError += MessageBundle.bank_acc + " ";
                Restrictor.setRequired(requiredList, account, true);
            }
            if (corrAccName.getText().trim().isEmpty()) {
                bankResError += MessageBundle.checkcardaccountcorrlabel;
                Restrictor.setRequired(requiredList, corrAccName, true);
            }
            if (bankResError.length() > 20) {
                Logger.showError(bankResError);
                return false;
            }

            // Exact lengths for non-empty bank fields: 20 for account and corrAccName, and 9 for
            // bankBik. These three checks compare the text without trimming.
            if (!account.getText().isEmpty() && account.getText().length() != 20) {
                Logger.showError(MessageBundle.flagtalon2label);
                return false;
            }
            if (!corrAccName.getText().isEmpty() && corrAccName.getText().length() != 20) {
                Logger.showError(MessageBundle.flagtalon21label);
                return false;
            }
            if (!bankBik.getText().isEmpty() && bankBik.getText().length() != 9) {
                Logger.showError(MessageBundle.flagtalon31label);
                return false;
            }

            // Both dates are reduced to the first day of their month, so only year and month are
            // compared. Calendar months count from 0, hence getMonthValue() - 1: June gives 5,
            // which is Calendar.JUNE.
            Calendar reportPeriodDateCalendar = new GregorianCalendar(createDate.getYear(), createDate.getMonth(), 1);
            LocalDate nowLocalDate = LocalDate.now();
            Calendar nowCalendar = new GregorianCalendar(nowLocalDate.getYear(), (nowLocalDate.getMonthValue() - 1), 1);
            Calendar august2024 = new GregorianCalendar(2024, Calendar.AUGUST, 1);
            // December of the current year is the one month allowed at or after the current month.
            boolean isDecemberCurrentYear = reportPeriodDateCalendar.get(Calendar.YEAR) == nowLocalDate.getYear()
                    && reportPeriodDateCalendar.get(Calendar.MONTH) == Calendar.DECEMBER;

            // the period must not be before August 2024
            if (reportPeriodDateCalendar.before(august2024)) {
                Logger.showError(MessageBundle.reportPeriodBeforeAugust2024Error);

                return false;
            }

            // the period must be before the current month, except December of the current year
            if (reportPeriodDateCalendar.after(nowCalendar) || reportPeriodDateCalendar.equals(nowCalendar)) {
                if (!isDecemberCurrentYear) {
                    Logger.showError(String
                            .format(MessageBundle.reportPeriodAfterOrEqualNowDateError, insRegnum.getText()));

                    return false;
                }
            }

            // The row's period is taken from the picker only when the row has none; a stored
            // period is left unchanged. cal.set keeps the current time of day from getInstance,
            // whereas the comparison dates above fall at midnight.
            if (Controller.getCurrentRow().getReportPeriod() == null) {
                Calendar cal = Calendar.getInstance();
                cal.set(createDate.getYear(), createDate.getMonth(), 1);
                Controller.getCurrentRow().setReportPeriod(cal.getTime());
            }

            // ip, isSfrNumber and isEmplAccordance are copied from their checkboxes as 1 or 0 only
            // when the row has no value yet; an existing value is kept.
            if (Controller.getCurrentRow().getIp() == null) {
                if (ipFlag.getSelection()) {
                    Controller.getCurrentRow().setIp(1);
                } else {
                    Controller.getCurrentRow().setIp(0);
                }
            }

            if (Controller.getCurrentRow().getIsSfrNumber() == null) {
                if (chbSFRNumber.getSelection()) {
                    Controller.getCurrentRow().setIsSfrNumber(1);
                } else {
                    Controller.getCurrentRow().setIsSfrNumber(0);
                }
            }

            if (Controller.getCurrentRow().getIsEmplAccordance() == null) {
                if (chbEmplAcc.getSelection()) {
                    Controller.getCurrentRow().setIsEmplAccordance(1);
                } else {
                    Controller.getCurrentRow().setIsEmplAccordance(0);
                }
            }

            // The duplicate check runs after the row flags and period have been filled. A save
            // rejected here can therefore still leave those values set on the row.
            String duplicateEmployeeSnils = checkEmployeesSnilsDuplicate(disabilityPeriodTable);
            if (!duplicateEmployeeSnils.isEmpty()) {
                Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, duplicateEmployeeSnils));
                return false;
            }

            // Reached only after every check has passed: the Controller stores the row, the dirty
            // flag is cleared and the save button is disabled.
            Controller.save();
            dirty.setDirty(false);
            saveToolItem.setEnabled(false);
            return true;
        }

    }

}
