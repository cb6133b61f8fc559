/*
 * Builds an Eclipse 4 part with an SWT form for entering a doctor case register record of the "99"
 * document type, and saves it through the page's Controller. The constructor registers the
 * instance with Controller.getInstance(). postConstruct lays out a toolbar, a scrolled expand bar
 * and a twelve-column grid of fields, then hands over to Controller.setValidators and
 * Controller.bindValues. Widgets, the required-field map and the part's dirty state sit in static
 * fields, so the static save and checkPeriod methods and the Controller all work on the same form.
 * save runs its checks in a fixed order, writes the registration month into the current row, calls
 * Controller.save and then resets the toolbar and the dirty flag.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcSenderDAO;
import ru.quarara.fss.common.db.model.FcSender;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.common.lov.DictSenderLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Форма для заполнения новых врачебных случаев по справкам по 99.
 */
public class View {
    /**
     * Runs when the injector creates the part, so the Controller holds this view before
     * postConstruct has built any of its widgets.
     */
    @Inject
    public View() {
        Controller.getInstance().setView(this);
    }

    /**
     * ID and location both hold the fully qualified class name.
     */
    public static String ID = View.class.getName();
    public static String location = View.class.getName();
    /**
     * Maps each control marked through Restrictor.setRequired to its decoration. save passes the
     * whole map to Restrictor.checkRequired and refuses to save when any message comes back. The
     * map is static, so every View instance shares it.
     */
    public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

    /**
     * These are static so the static save method can switch them: a successful save disables
     * saveToolItem and enables forwardToolItem.
     */
    static ToolItem saveToolItem;
    static ToolItem nextlnToolItem;
    static ToolItem connectToolItem;
    static ToolItem forwardToolItem;
    static ToolItem sendToolItem;

    /**
     * Start and end of the period, used when the holiday flag is on. save compares them only when
     * both hold a value.
     */
    public static DateChooserCombo h1Date;
    public static DateChooserCombo h2Date;
    /**
     * Registration month picker. save and checkPeriod read only its year and month; the day is
     * always replaced by 1.
     */
    public static DateTime createDate;

    /**
     * When orgFlag is checked, the organisation combo is cleared and disabled, and save then
     * accepts an empty organisation. holydayFlag switches the form between the period pickers and
     * the registration date.
     */
    static Button orgFlag;
    static Button holydayFlag;

    /**
     * Filled from the chosen sender's record when a name is picked in fio. Both email and phone
     * are required fields.
     */
    public static Text email;
    static Text phone;

    static Text insRegnum;
    static Text employer;

    /**
     * Viewers over the contractor and sender lists; the combos they wrap are held as org_2 and
     * fio.
     */
    ComboViewer orgCV;
    ComboViewer fioCV;

    static Text doctype;
    static Text reestrName;
    static Combo org_2;
    public static Combo fio;
    static Text docCount;

    /**
     * The expand listener sizes the scroll area from this bar's preferred size and position.
     */
    public static ExpandBar expandBar;

    static Label createDateLabel;
    static Label doctypeLabel;
    static Label reestrnameLabel;
    static Label fioLabel;
    static Label orgLabel;
    static Label orgFlagLabel;
    static Label holydayFlagLabel;
    static Label employerLabel;
    static Label emailLabel;
    static Label insRegnumLabel;
    static Label phoneLabel;
    static Label docCountLabel;

    static Label h1DateLabel;
    static Label h2DateLabel;

    /**
     * Copied from the injected partDirty in postConstruct so the static isDirty and save can reach
     * it. It stays null until postConstruct has run.
     */
    private static MDirtyable dirty;

    @Inject
    private MDirtyable partDirty;

    /**
     * Precondition: postConstruct must have set dirty first, otherwise this call throws
     * NullPointerException.
     */
    public static Boolean isDirty() {
        return dirty.isDirty();
    }

    /**
     * Widgets are created in grid order. In the twelve-column GridLayout each control takes the
     * next free cells, so filler labels pad rows to twelve cells, and inserting or removing a
     * widget shifts every later one.
     */
    @PostConstruct
    public void postConstruct(Composite parent) {
        /**
         * Расстановка начальных значений переменным
         */
        dirty = partDirty;
        // The static copy is assigned first because Controller.setDirty is handed that same
        // object.
        Controller.setDirty(dirty);
        // One column: the toolbar row on top, and the scrolled content below it, which grabs the
        // remaining space.
        parent.setLayout(new GridLayout(1, false));

        /**
         * Панель быстрого доступа
         */
        ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
        toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

        ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
        exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
        exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
        // The form only wires listeners here; what exit, save, send and forward actually do comes
        // from PartToolbar and Controller.
        exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

        new ToolItem(toolBar, SWT.SEPARATOR);

        saveToolItem = new ToolItem(toolBar, SWT.NONE);
        saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
        saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
        saveToolItem.setText(MessageBundle.savetoolitemlabel);
        saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
        // Save starts out enabled, and a successful save turns it off.
        saveToolItem.setEnabled(true);

        new ToolItem(toolBar, SWT.SEPARATOR);

        ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
        sendToolItem.setToolTipText(MessageBundle.View_sendToolItem_toolTipText_1);
        sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
        sendToolItem.setText(MessageBundle.sendtoolitemlabel);
        sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());

        new ToolItem(toolBar, SWT.SEPARATOR);

        forwardToolItem = new ToolItem(toolBar, SWT.NONE);
        forwardToolItem.setText(MessageBundle.lngolabel);
        forwardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/right.png"));
        forwardToolItem.addListener(SWT.Selection, Controller.forwardToolItemListener());

        // Forward stays disabled while the table Controller's current row has no id. save enables
        // it after a successful save.
        if (ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId() == null) {
            forwardToolItem.setEnabled(false);
        }
        /**
         * Область содержания
         */
        final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
        scrollComp.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true));
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);
        // compositeMain is the scrolled content. The expand flags stretch it to the viewport,
        // while setMinSize at the end and setMinHeight in the expand listener decide when
        // scrollbars appear.
        compositeMain = new Composite(scrollComp, SWT.NONE);
        scrollComp.setContent(compositeMain);
        compositeMain.setLayout(new GridLayout(1, false));

        /**
         * Область содержания данных в виде наборов аккордеонов
         */
        expandBar = new ExpandBar(compositeMain, SWT.NONE);
        org.eclipse.swt.layout.GridData gd_expandBar = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.FILL, false, true);
        // The bar is left-aligned with a fixed 1000-pixel width hint instead of following the
        // window width.
        gd_expandBar.widthHint = 1000;
        expandBar.setLayoutData(gd_expandBar);
        expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));

        expandBar.addExpandListener(new ExpandListener() {
            private void updateScroll() {
                // timerExec delays the recomputation by 1 ms on the UI thread. It therefore runs
                // after the expand or collapse handler has returned, so the size it reads reflects
                // the item's new state.
                Display.getDefault().timerExec(1, new Runnable() {
                    @Override
                    public void run() {
                        // The minimum height is the bar's preferred height plus its top offset
                        // plus its item spacing. For example, a preferred height of 900, y of 5
                        // and spacing of 4 give 909, so scrollbars appear once the viewport is
                        // shorter than that.
                        scrollComp.setMinHeight(expandBar.computeSize(SWT.DEFAULT, SWT.DEFAULT).y + expandBar.getLocation().y + expandBar.getSpacing());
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

        /**
         * Блок "Общие сведения"
         */
        // Создаем аккордеон с именем "generalGroup"
        final ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
        // Делаем аккордеон раскрытым при создании
        generalGroup.setExpanded(true);
        // Имя аккордеона отображаемое пользователю
        generalGroup.setText(MessageBundle.generalgrouplabel);
        // Панель содержимого аккордеона
        final Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
        // The composite becomes the item's control. Its height is fixed later by
        // generalGroup.setHeight and is not derived from its content.
        generalGroup.setControl(comGeneralGroup);
        // Создаем сетку на 12 колонок
        comGeneralGroup.setLayout(new GridLayout(12, false));

        doctypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
        doctypeLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        doctypeLabel.setText(MessageBundle.doctypelabel);
        doctypeLabel.setForeground(Prefs.FONT_COLOR);
        doctypeLabel.setFont(Prefs.LABEL_FONT);
        doctypeLabel.setAlignment(SWT.RIGHT);

        doctype = new Text(comGeneralGroup, SWT.BORDER);
        // Each input stores its caption text as widget data, which getData() returns.
        doctype.setData(doctypeLabel.getText());
        org.eclipse.swt.layout.GridData gd_doctype = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
        gd_doctype.horizontalIndent = 6;
        gd_doctype.widthHint = 700;
        doctype.setLayoutData(gd_doctype);
        doctype.setFont(Prefs.FIELD_FONT);
        doctype.setText(MessageBundle.doctype99);
        doctype.setEditable(false);
        // The document type is preset to the "99" text and can be neither edited nor focused.
        doctype.setEnabled(false);

        reestrnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
        reestrnameLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        reestrnameLabel.setText(MessageBundle.phelpLabel);
        reestrnameLabel.setForeground(Prefs.FONT_COLOR);
        reestrnameLabel.setFont(Prefs.LABEL_FONT);
        reestrnameLabel.setAlignment(SWT.RIGHT);

        reestrName = new Text(comGeneralGroup, SWT.BORDER);
        reestrName.setData(reestrnameLabel.getText());
        org.eclipse.swt.layout.GridData gd_reestrName = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
        gd_reestrName.horizontalIndent = 6;
        gd_reestrName.widthHint = 700;
        reestrName.setLayoutData(gd_reestrName);
        reestrName.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(reestrName, Restrictor.ALL_SYMBOLS, 100);

        holydayFlag = new Button(comGeneralGroup, SWT.CHECK);
        holydayFlag.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        holydayFlag.setForeground(Prefs.FONT_COLOR);
        holydayFlag.setFont(Prefs.LABEL_FONT);

        holydayFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
        org.eclipse.swt.layout.GridData gd_holFlag = new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 11, 1);
        gd_holFlag.horizontalIndent = 6;
        holydayFlagLabel.setLayoutData(gd_holFlag);
        holydayFlagLabel.setText(MessageBundle.parentcodelabel);
        holydayFlagLabel.setForeground(Prefs.FONT_COLOR);
        holydayFlagLabel.setFont(Prefs.LABEL_FONT);

        // Swaps the two date modes. When checked, the period pickers are shown, enabled and
        // required, and the registration date is hidden and disabled. When unchecked, the reverse
        // happens and both pickers are cleared, so save's period-order and holiday-window checks,
        // which need both values, are skipped. SWT fires this only on user clicks, not on
        // programmatic setSelection.
        holydayFlag.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                if (holydayFlag.getSelection()) {
                    // Enable fields
                    h1DateLabel.setEnabled(true);
                    h1Date.setEnabled(true);
                    Restrictor.setRequired(View.requiredList, h1Date, true);
                    h2DateLabel.setEnabled(true);
                    h2Date.setEnabled(true);
                    Restrictor.setRequired(View.requiredList, h2Date, true);
                    h1DateLabel.setVisible(true);
                    h1Date.setVisible(true);
                    h2DateLabel.setVisible(true);
                    h2Date.setVisible(true);
                    createDateLabel.setEnabled(false);
                    createDate.setEnabled(false);
                    createDateLabel.setVisible(false);
                    createDate.setVisible(false);
                } else {
                    // Disable fields
                    h1DateLabel.setEnabled(false);
                    h1Date.setEnabled(false);
                    // Removing the required mark matters because save checks every entry in
                    // requiredList; a hidden, empty picker that stayed required would block every
                    // save.
                    Restrictor.setRequired(View.requiredList, h1Date, false);
                    h2DateLabel.setEnabled(false);
                    h2Date.setEnabled(false);
                    Restrictor.setRequired(View.requiredList, h2Date, false);
                    h1Date.setValue(null);
                    h2Date.setValue(null);
                    h1DateLabel.setVisible(false);
                    h1Date.setVisible(false);
                    h2DateLabel.setVisible(false);
                    h2Date.setVisible(false);
                    createDateLabel.setVisible(true);
                    createDate.setVisible(true);
                    createDateLabel.setEnabled(true);
                    createDate.setEnabled(true);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        h1DateLabel = new Label(comGeneralGroup, SWT.RIGHT);
        h1DateLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        h1DateLabel.setForeground(Prefs.FONT_COLOR);
        h1DateLabel.setAlignment(SWT.RIGHT);
        h1DateLabel.setText(MessageBundle.treat1dt1label);
        h1DateLabel.setFont(Prefs.LABEL_FONT);

        h1Date = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        h1Date.setData(h1DateLabel.getText());
        org.eclipse.swt.layout.GridData gd_h1Date = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_h1Date.widthHint = 165;
        gd_h1Date.horizontalIndent = 6;
        h1Date.setLayoutData(gd_h1Date);

        h2DateLabel = new Label(comGeneralGroup, SWT.RIGHT);
        h2DateLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        h2DateLabel.setForeground(Prefs.FONT_COLOR);
        h2DateLabel.setAlignment(SWT.RIGHT);
        h2DateLabel.setText(MessageBundle.treat1dt2label);
        h2DateLabel.setFont(Prefs.LABEL_FONT);

        h2Date = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
        h2Date.setData(h2DateLabel.getText());
        org.eclipse.swt.layout.GridData gd_h2Date = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_h2Date.widthHint = 165;
        gd_h2Date.horizontalIndent = 6;
        h2Date.setLayoutData(gd_h2Date);

        // Four fillers complete the row: label 1 + picker 3 + label 1 + picker 3 = 8 cells, plus 4
        // = 12.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        createDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
        createDateLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        createDateLabel.setForeground(Prefs.FONT_COLOR);
        createDateLabel.setAlignment(SWT.RIGHT);
        createDateLabel.setText(MessageBundle.tooltipmseDt3);
        createDateLabel.setFont(Prefs.LABEL_FONT);

        createDate = new org.eclipse.swt.widgets.DateTime(comGeneralGroup, SWT.SHORT);
        createDate.setData(createDateLabel.getText());
        org.eclipse.swt.layout.GridData gd_createDate = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_createDate.widthHint = 165;
        gd_createDate.horizontalIndent = 6;
        createDate.setLayoutData(gd_createDate);
        // createDate is never added to requiredList. Only its background marks it as mandatory,
        // and a DateTime always holds some date.
        createDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);

        // Loads the stored registration date into the picker. Calendar.MONTH is zero-based like
        // DateTime's month, so a March date passes 2 unchanged. With no stored date the picker
        // keeps its default.
        if (Controller.getCurrentRow().getDt1() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(Controller.getCurrentRow().getDt1());
            createDate.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        }

        // Eight fillers: the createDate label (1) and picker (3) take 4 cells, and 8 more close
        // the twelve-cell row.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
 
        orgLabel = new Label(comGeneralGroup, SWT.RIGHT);
        orgLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        orgLabel.setText(MessageBundle.orglabel);
        orgLabel.setForeground(Prefs.FONT_COLOR);
        orgLabel.setFont(Prefs.LABEL_FONT);
        orgLabel.setAlignment(SWT.RIGHT);

        orgCV = new ComboViewer(comGeneralGroup, SWT.NONE);
        orgCV.setContentProvider(new ArrayContentProvider());
        orgCV.setLabelProvider(new LabelProvider());
        // The combo items are the LOV entries, displayed through their toString by the plain
        // LabelProvider.
        orgCV.setInput(new DictContractorLOV().getLov());
        org_2 = orgCV.getCombo();
        org_2.setData(orgLabel.getText());
        org.eclipse.swt.layout.GridData gd_org = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
        gd_org.horizontalIndent = 6;
        gd_org.widthHint = 700;
        org_2.setLayoutData(gd_org);
        org_2.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(org_2, Restrictor.NONE, 255);

        org_2.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The selected index is looked up in a fresh DictContractorLOV().getLov() array,
                // so it relies on that array having the same order as the viewer input. Only
                // picking from the list sets orgCode; index -1, meaning no selection, is ignored.
                int index = org_2.getSelectionIndex();
                if (index != -1) {
                    Controller.getCurrentRow().setOrgCode(new DictContractorLOV().getLov()[index].getValue());
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        orgFlag = new Button(comGeneralGroup, SWT.CHECK);
        orgFlag.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        orgFlag.setForeground(Prefs.FONT_COLOR);
        orgFlag.setFont(Prefs.LABEL_FONT);

        orgFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
        org.eclipse.swt.layout.GridData gd_firstFlag = new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 11, 1);
        gd_firstFlag.horizontalIndent = 6;
        orgFlagLabel.setLayoutData(gd_firstFlag);
        orgFlagLabel.setText(MessageBundle.orgflaglabel);
        orgFlagLabel.setForeground(Prefs.FONT_COLOR);
        orgFlagLabel.setFont(Prefs.LABEL_FONT);

        orgFlag.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Checking clears the text before disabling the combo. Unchecking re-enables it
                // empty, so a value must be picked again or save rejects the form.
                if (orgFlag.getSelection()) {
                    org_2.setText("");
                    org_2.setEnabled(false);
                } else {
                    org_2.setEnabled(true);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });

        docCountLabel = new Label(comGeneralGroup, SWT.RIGHT);
        docCountLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        docCountLabel.setText(MessageBundle.lncountmessage);
        docCountLabel.setForeground(Prefs.FONT_COLOR);
        docCountLabel.setFont(Prefs.LABEL_FONT);
        docCountLabel.setAlignment(SWT.RIGHT);

        docCount = new Text(comGeneralGroup, SWT.BORDER);
        docCount.setData(docCountLabel.getText());
        org.eclipse.swt.layout.GridData gd_docCount = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_docCount.horizontalIndent = 6;
        gd_docCount.widthHint = 150;
        docCount.setLayoutData(gd_docCount);
        docCount.setFont(Prefs.FIELD_FONT);
        docCount.setEditable(false);
        docCount.setEnabled(false);

        // 22 fillers: the orgFlag row is already full (1 + 11), and docCount uses 2 cells of the
        // next row. So 10 fillers close that row and 12 more form an empty spacer row before the
        // 12-cell paymentLabel.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        Label paymentLabel = new Label(comGeneralGroup, SWT.LEFT);
        paymentLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
        paymentLabel.setText(MessageBundle.questiontoolitemlabel);
        paymentLabel.setForeground(Prefs.FONT_COLOR);

        // Twelve fillers make one empty row between the heading and the sender fields.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        fioLabel = new Label(comGeneralGroup, SWT.RIGHT);
        fioLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        fioLabel.setText(MessageBundle.senderfiolabel);
        fioLabel.setForeground(Prefs.FONT_COLOR);
        fioLabel.setFont(Prefs.LABEL_FONT);
        fioLabel.setAlignment(SWT.RIGHT);

        fioCV = new ComboViewer(comGeneralGroup, SWT.NONE);
        fioCV.setContentProvider(new ArrayContentProvider());
        fioCV.setLabelProvider(new LabelProvider());
        // reload runs before the list is read, so the combo and the id lookup in the selection
        // listener below both use the refreshed sender list.
        DictSenderLOV.reload();
        fioCV.setInput(new DictSenderLOV().getLov());
        fio = fioCV.getCombo();
        fio.setData(fioLabel.getText());
        org.eclipse.swt.layout.GridData gd_fio = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
        gd_fio.horizontalIndent = 6;
        gd_fio.widthHint = 700;
        fio.setLayoutData(gd_fio);
        fio.setFont(Prefs.FIELD_FONT);
        fio.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Parses the selected entry's value as an Integer id; Integer.valueOf throws
                // NumberFormatException on a non-numeric value. The sender is then fetched by that
                // id. When found, email and phone are overwritten with its values; otherwise they
                // keep what was typed. findById runs twice, once to test and once to read.
                int index = fio.getSelectionIndex();
                if (index != -1) {
                    FcSenderDAO dao = new FcSenderDAO();
                    if (dao.findById((Integer.valueOf(new DictSenderLOV().getLov()[index].getValue()))) != null) {
                        FcSender sender = dao.findById((Integer.valueOf(new DictSenderLOV().getLov()[index].getValue())));
                        email.setText(sender.getEmail());
                        phone.setText(sender.getPhone());
                    }
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        // The name combo is required and limited to 120 characters. Email (40) and phone (30)
        // below are required as well.
        Restrictor.setRequired(requiredList, fio, true);
        Restrictor.setLimit(fio, Restrictor.ALL_SYMBOLS, 120);

        emailLabel = new Label(comGeneralGroup, SWT.RIGHT);
        emailLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        emailLabel.setText(MessageBundle.emaillabel);
        emailLabel.setForeground(Prefs.FONT_COLOR);
        emailLabel.setFont(Prefs.LABEL_FONT);

        email = new Text(comGeneralGroup, SWT.BORDER);
        email.setData(emailLabel.getText());
        org.eclipse.swt.layout.GridData gd_insInn = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_insInn.horizontalIndent = 6;
        gd_insInn.widthHint = 170;
        email.setLayoutData(gd_insInn);
        email.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(email, Restrictor.ALL_SYMBOLS, 40);
        Restrictor.setRequired(requiredList, email, true);

        // Four fillers: the email label and field take 1 + 3 cells, these add 4, and the phone
        // label and field fill the last 4.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        phoneLabel = new Label(comGeneralGroup, SWT.RIGHT);
        phoneLabel.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        phoneLabel.setText(MessageBundle.phonereqlabel);
        phoneLabel.setForeground(Prefs.FONT_COLOR);
        phoneLabel.setFont(Prefs.LABEL_FONT);

        phone = new Text(comGeneralGroup, SWT.BORDER);
        phone.setData(phoneLabel.getText());
        org.eclipse.swt.layout.GridData gd_insParentNo = new org.eclipse.swt.layout.GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gd_insParentNo.horizontalIndent = 6;
        gd_insParentNo.widthHint = 200;
        phone.setLayoutData(gd_insParentNo);
        phone.setFont(Prefs.FIELD_FONT);
        Restrictor.setLimit(phone, Restrictor.ALL_SYMBOLS, 30);
        Restrictor.setRequired(requiredList, phone, true);

        // Fixed pixel height of the general block. Validators and bindings are set up below only
        // after every field exists.
        generalGroup.setHeight(870);
        /**
         * Создание валидаторов, подготовка обработчиков событий по получению
         * данных из полей
         */
        Controller.setValidators();
        /**
         * Связывание элементов формы с обрабатываемыми данными
         */
        Controller.bindValues();

        // Sets the initial scroll extent from the content's preferred size; later expand and
        // collapse events adjust only the minimum height.
        scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    @PreDestroy
    public void preDestroy() {
    }

    @Focus
    public void onFocus() {
    }

    /**
     * Сохранение данных формы
     * 
     * @return флаг успешности сохранения данных
     */
    @Persist
    public static boolean save() {
        // "2021-12-30"
        Date checkDt1 = null;
        // Parses four reference dates from literal strings with ProjectDefaults.DATE_FORMAT2. A
        // parse failure is printed and leaves that date null, which only disables the
        // holiday-window check. After that, the checks for required fields, period order, holiday
        // window and organisation each show an error and return false before anything is written.
        try {
            checkDt1 = ProjectDefaults.DATE_FORMAT2.parse("2021-12-30");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // "2022-01-10"
        Date checkDt2 = null;
        try {
            checkDt2 = ProjectDefaults.DATE_FORMAT2.parse("2022-01-10");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // "2020-12-31"
        Date checkDt3 = null;
        try {
            checkDt3 = ProjectDefaults.DATE_FORMAT2.parse("2020-12-31");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // "2021-01-09"
        Date checkDt4 = null;
        try {
            checkDt4 = ProjectDefaults.DATE_FORMAT2.parse("2021-01-09");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty list means every required control has a value; otherwise all messages are shown
        // together and nothing is saved.
        List<String> messages = Restrictor.checkRequired(requiredList);
        if (!messages.isEmpty()) {
            // Выводим список ошибок
            Logger.showError(messages);
            return false;
        }
        // Проверка порядка дат периода
        if ((h1Date.getValue() != null) && (h2Date.getValue() != null)) {
            // A start after the end is rejected; equal dates pass because after() is strict.
            if (h1Date.getValue().after(h2Date.getValue())) {
                Logger.showError(MessageBundle.anamnesisid);
                return false;
            }
        }
        // Проверка периода при установленном признаке праздничных дней
        if ((h1Date.getValue() != null) && (h2Date.getValue() != null)) {
            // The holiday flag is read from the current row, where 1 means set, not from the
            // holydayFlag widget.
            if (Controller.getCurrentRow().getIsHolyday() != null) {
                if (Controller.getCurrentRow().getIsHolyday().intValue() == 1) {
                    if ((checkDt1 != null) && (checkDt2 != null) && (checkDt3 != null) && (checkDt4 != null)) {
                        // Both dates are truncated to the day. The period passes only if it lies
                        // strictly inside one of two windows: after checkDt1 and before checkDt2,
                        // or after checkDt3 and before checkDt4. The error fires when both windows
                        // fail. For example, a start equal to checkDt1 fails the first window, so
                        // the period must then fit the second one.
                        if ((!DateUtils.truncate(h1Date.getValue(), Calendar.DATE).after(checkDt1) || (!DateUtils.truncate(h2Date.getValue(), Calendar.DATE).before(checkDt2)))
                                && (!DateUtils.truncate(h1Date.getValue(), Calendar.DATE).after(checkDt3) || (!DateUtils.truncate(h2Date.getValue(), Calendar.DATE).before(checkDt4)))) {
                            Logger.showError(MessageBundle.tooltipbozFlag);
                            return false;
                        }
                    }
                }
            }
        }
        // Проверка указания организации
        if (((org_2.getText() == null) || (org_2.getText().equals(""))) && (!orgFlag.getSelection())) {
            // The organisation may be empty only while orgFlag is checked.
            Logger.showError(MessageBundle.backtorslabel);
            return false;
        }
        // For a row with no id and no holiday flag (null or 0), checkPeriod only decides whether
        // an informational notice is shown; the save continues either way.
        if (Controller.getCurrentRow().getId() == null) {
            if ((Controller.getCurrentRow().getIsHolyday() == null) || (Controller.getCurrentRow().getIsHolyday().intValue() == 0)) {
                if (!checkPeriod()) {
                    Logger.showInfo(MessageBundle.cancellncodestoolitemlabel);
                }
            }
        }
        // Установка даты регистрации
        Calendar cal = Calendar.getInstance();
        // Only the year and month of createDate are kept. The day is forced to 1, and the time of
        // day is whatever Calendar.getInstance() returned.
        cal.set(createDate.getYear(), createDate.getMonth(), 1);
        Controller.getCurrentRow().setDt1(cal.getTime());
        // Сохраняем сведения формы в текущую строку набора данных
        Controller.save();
        // Формы более не содержит не сохраненные изменения
        dirty.setDirty(false);
        // Кнопка сохранения становится недоступная
        saveToolItem.setEnabled(false);
        // Кнопка продолжения работы становится доступная
        forwardToolItem.setEnabled(true);
        return true;
    }

    /**
     * Returns false for the current month, for more than one calendar year back, for two or more
     * months back in the same year, or for the previous year when the current month minus the
     * chosen month is -10 or more; otherwise it returns true. For example, in the same year the
     * previous month gives 1 (true) and two months back gives 2 (false). With a current January
     * (0), last December (11) gives -11 (true); with a current February (1), it gives -10 (false).
     * Later months return true.
     */
    public static boolean checkPeriod() {
        Date currentDate = new Date();
        Calendar cal = Calendar.getInstance();
        // The day is fixed to 1 so that only the year and month take part in the comparisons.
        cal.set(createDate.getYear(), createDate.getMonth(), 1);
        Calendar calCur = Calendar.getInstance();
        calCur.setTime(currentDate);
        if ((cal.get(Calendar.MONTH) == calCur.get(Calendar.MONTH)) && (cal.get(Calendar.YEAR) == calCur.get(Calendar.YEAR))) {
            // Период совпадает с текущим периодом
            return false;
        } else if ((calCur.get(Calendar.YEAR) - cal.get(Calendar.YEAR)) > 1) {
            return false;
        } else if (((calCur.get(Calendar.MONTH) - cal.get(Calendar.MONTH)) >= 2) && (cal.get(Calendar.YEAR) == calCur.get(Calendar.YEAR))) {
            return false;
        } else if (((calCur.get(Calendar.MONTH) - cal.get(Calendar.MONTH)) >= -10) && (cal.get(Calendar.YEAR) < calCur.get(Calendar.YEAR))) {
            return false;
        }
        return true;
    }

    /**
     * Scrolled content panel, assigned in postConstruct and used for the initial setMinSize.
     */
    static Composite compositeMain;
    private boolean isVerifyListenerDisabled = false;
    Label stateLabel;
    static Button lnResultSignBtn;
}
