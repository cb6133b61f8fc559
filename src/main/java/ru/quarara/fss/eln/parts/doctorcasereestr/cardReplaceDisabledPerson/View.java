/*
 * Builds and runs an Eclipse 4 part for one insurer (an FcEmployer record) and its single
 * employee. The part holds a toolbar and a scrolling expand bar with three sections: an insurer
 * details grid, a terms-and-consent panel with three checkboxes, and an employee table. Widgets
 * are kept in static fields so that the Controller, which the constructor gives this instance to,
 * and the static save method can reach them. Required fields are tracked in the shared
 * requiredList map, and what it holds changes as the IP checkbox is toggled. Saving runs its
 * checks in order and stops at the first failure; table actions open a modal card dialog or delete
 * through DAOs and then reload the table.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson;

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
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Окно создания записи/просмотра записи
 *
 */
public class View {

    /**
     * Both ID and location hold the fully qualified class name; the exit toolbar listener gets the
     * class itself rather than these strings.
     */
    public static String ID = View.class.getName();
    public static String location = View.class.getName();

    /**
     * Shared registry of required fields: a control counts as required while it maps to a non-null
     * decoration. Restrictor.checkRequired reads this map in save, in the add-employee handler and
     * in the double-click handler, so every change to it alters what those paths accept.
     */
    public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

    //работники
    public static TableViewer disabilityTableViewer;
    /**
     * Toolbar above the employee table; its add and remove items are wired up in postConstruct.
     */
    static ToolBar disabilityPeriodToolbar;
    static Table disabilityPeriodTable;
    static ToolItem addDisabilityPeriod;
    static ToolItem removeDisabilityPeriod ;
    static ToolItem saveToolItem;
    static ToolItem nextlnToolItem;
    static ToolItem connectToolItem;
    static ToolItem sendToolItem;

    /**
     * Toggling this checkbox switches the form between an individual entrepreneur (OGRN of 15,
     * name fields on) and an organisation (OGRN of 13, KPP on).
     */
    static Button ipFlag; //Индивидуальный предприниматель
    static Text employer; //Наименование страхователя
    static Text ogrn; //ОГРН
    static Text inn; //ИНН
    static Text kpp; //КПП
    static Text name;
    static Text surname;
    static Text patronimic;

    public static ExpandBar  expandBar;

    static Label employerLabel;
    static Label ogrnLabel;
    static Label innLabel;
    static Label kppLabel;
    static Label nameLabel;
    static Label surnameLabel;
    static Label patronimicLabel;

    static Label ipLabel;
    static Label headerLabel;
    static Label regNumLabel;
    static Text regNum;
    
    /**
     * Created next to the registration number in the last grid row; no listener or check in this
     * class reads it.
     */
    static Button insurerSingleNumberSpecifiedCheckBox;
    static Label insurerSingleNumberSpecifiedLabel;
    
	/**
	 * Section whose children are placed with absolute bounds, since its composite is given no
	 * layout.
	 */
	static ExpandItem termsAndConsentDataProcessingGroup;
	static Composite termsAndConsentDataProcessingComposite;
    static Text requirementsAndCriteriaText;
    static Label familiarWithProcedureAndConditionsLabel;
    static Label consentOfEmployedWorkersLabel;
    static Button familiarWithProcedureAndConditionsCheckBox;
    static Button consentOfEmployedWorkersCheckBox;
    static Button confirmationOfRequirementsCheckBox;
    
    /**
     * Dirty state of the part; save clears it on success, and postConstruct hands it to the
     * Controller.
     */
    @Inject private static MDirtyable dirty;  

    /**
     * Delegates to the injected dirty state, so it needs that field to be set before it is called.
     */
    public static Boolean isDirty(){ return dirty.isDirty();}

/**
 * Registers this instance with the Controller singleton at construction, before postConstruct has
 * built any widget.
 */
@Inject
    public View() {
        Controller.getInstance().setView(this);
    }

    Label stateLabel;
    static Button lnResultSignBtn;
    static Composite compositeMain;

    //флаг отключения слушателя verify
    private boolean isVerifyListenerDisabled = false;

    /**
     * Builds the whole UI in a fixed order: toolbar, scrolled area, insurer grid, terms panel,
     * employee table. After that it loads the table and binds the Controller, and it sizes the
     * scroll area last, once all content exists.
     */
    @PostConstruct
    public void postConstruct(Composite parent) {
        // Passes the dirty state on first, so the Controller holds it before any listener or
        // binding below can fire.
        Controller.setDirty(dirty);
        parent.setLayout(new GridLayout(1, false));
        // FLAT | RIGHT | WRAP puts each item's text to the right of its icon and lets items wrap
        // onto new rows when the part is narrow.
        ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
        toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
        ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
        exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
        exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
                "icons/fat-cow-16/home.png"));
        exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
        new ToolItem(toolBar, SWT.SEPARATOR);
        // Stored in a static field so that save can turn it off after a successful save.
        saveToolItem = new ToolItem(toolBar, SWT.NONE);
        saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
        saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
                "icons/fat-cow-16/diskette.png"));
        saveToolItem.setText(MessageBundle.savetoolitemlabel);
        saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
        // Starts disabled; save disables it again after storing, so the item is turned on only
        // outside this class.
        saveToolItem.setEnabled(false);
        new ToolItem(toolBar, SWT.SEPARATOR);
        ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
        sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
                "icons/fat-cow-16/webmail.png"));
        sendToolItem.setText(MessageBundle.sendtoolitemlabel);
        sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());
        ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
        exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
                "icons/fat-cow-16/document_back.png"));
        exportToolItem.setText(MessageBundle.tooltipemplFlagNo);
        exportToolItem.addListener(SWT.Selection, Controller.exportToolItemListener());
        //Создание scrollComposite
        final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
        // Grabs all space left under the toolbar; the content inside scrolls when it needs more
        // than that.
        scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // With both expand flags set, the content fills the viewport and scrollbars appear only
        // below the minimum size, which is set at the end of postConstruct and again on each
        // expand or collapse.
        scrollComp.setExpandHorizontal(true);
        scrollComp.setExpandVertical(true);

        // Single child of the scrolled composite; the header and the expand bar are stacked inside
        // it in one column.
        compositeMain = new Composite(scrollComp, SWT.NONE);
        scrollComp.setContent(compositeMain);
        compositeMain.setLayout(new GridLayout(1, false));

        headerLabel = new Label(compositeMain, SWT.NONE);
        headerLabel.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.BOLD));
        headerLabel.setText (MessageBundle.doctocasereestrcardReplaceDisabledPersonHeaderText);

        // Fixed widthHint of 1055 keeps the sections at one width, and SWT.FILL vertically with
        // grab lets the bar use the height.
        expandBar = new ExpandBar(compositeMain, SWT.NONE);
        GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
        gd_expandBar.widthHint = 1055;
        expandBar.setLayoutData(gd_expandBar);
        expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
        // Expanding or collapsing a section changes the content height, so the scroll minimum has
        // to be worked out again each time.
        expandBar.addExpandListener(new ExpandListener() {

            // Schedules the update through timerExec with a 1 ms delay instead of running it at
            // once, so the size is measured after the expand bar has applied the item change.
            private void updateScroll(){
                Display.getDefault().timerExec(1, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Minimum height is the bar's natural height plus its top offset and
                        // spacing. For example, a bar 1200 high at y = 30 with spacing 4 gives
                        // 1234.
                        scrollComp.setMinHeight(expandBar.computeSize (SWT.DEFAULT, SWT.DEFAULT).y + expandBar.getLocation().y + expandBar.getSpacing());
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

        // Insurer details section, laid out as a 9-column grid; each row's spans and filler labels
        // add up to 9 cells.
        ExpandItem generalGroup = new ExpandItem(expandBar, 0);
        generalGroup.setExpanded(true);
        generalGroup.setText(MessageBundle.getchecklationfailmessage);
        Composite comGeneralGroup = new Composite(expandBar, 0);
        generalGroup.setControl(comGeneralGroup);
        // Rows: employer (1 + 8); IP (1 + 2 + 6 fillers); OGRN (1 + 2 + 3 fillers) with surname (1
        // + 2); INN with name; KPP with patronymic; registration number with the single-number
        // checkbox.
        comGeneralGroup.setLayout(new GridLayout(9, false));

        // Each label uses SWT.RIGHT and a FILL span so its text sits flush against the field that
        // follows.
        employerLabel = new Label(comGeneralGroup, SWT.RIGHT);
        employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        employerLabel.setText(MessageBundle.insurerlabel);
        employerLabel.setForeground(Prefs.FONT_COLOR);
        employerLabel.setFont(Prefs.LABEL_FONT);
        employerLabel.setAlignment(SWT.RIGHT);

        employer = new Text(comGeneralGroup, SWT.BORDER);
        // Set after the label's text is assigned, so the field's data holds the final label text.
        employer.setData(employerLabel.getText());
        GridData gd_employer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1);
        gd_employer.horizontalIndent = 6;
        gd_employer.widthHint = 700;
        employer.setLayoutData(gd_employer);
        employer.setFont(Prefs.FIELD_FONT);
        // Passes a character class and a maximum length of 255 to Restrictor; the other text
        // fields call the same method with their own class and length.
        Restrictor.setLimit(employer, Restrictor.ALL_SYMBOLS, 255);
        // Employer name is required from the start, whatever the IP checkbox holds.
        setFieldRequiredIfNot(requiredList, employer);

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


        // Six empty labels fill the rest of the IP row (1 + 2 + 6 = 9), so OGRN starts a new row.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);

        // OGRN row: label, a field spanning 2 and three fillers, after which the surname pair
        // finishes the row.
        ogrnLabel = new Label(comGeneralGroup, SWT.RIGHT);
        ogrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        ogrnLabel.setText(MessageBundle.ogrnlabel);
        ogrnLabel.setForeground(Prefs.FONT_COLOR);
        ogrnLabel.setFont(Prefs.LABEL_FONT);
        ogrnLabel.setAlignment(SWT.RIGHT);

        ogrn = new Text(comGeneralGroup, SWT.BORDER);
        ogrn.setData(ogrnLabel.getText());
        GridData gd_ogrn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        gd_ogrn.horizontalIndent = 6;
        gd_ogrn.widthHint = 200;
        ogrn.setLayoutData(gd_ogrn);
        ogrn.setFont(Prefs.FIELD_FONT);
        // Starts at 15 digits; the IP listener changes the limit on each toggle, and save then
        // requires exactly 15 or 13 characters.
        Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
        // OGRN is required in both modes, and no handler removes it from requiredList.
        setFieldRequiredIfNot(requiredList, ogrn);

        // Three fillers between the OGRN field and the surname pair make 1 + 2 + 3 + 1 + 2 = 9
        // cells.
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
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
        // Surname is not made required here; only checking the IP box adds it to requiredList.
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
        // INN accepts up to 12 digits; save also rejects any length other than 10 or 12 when the
        // field is not empty.
        Restrictor.setLimit(inn, Restrictor.DIGITS, 12);
        // INN is required in both modes.
        setFieldRequiredIfNot(requiredList, inn);

        new Label(comGeneralGroup, SWT.NONE);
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
        // KPP is limited to 9 digits but not registered as required here; only clearing the IP box
        // registers it.
        Restrictor.setLimit(kpp, Restrictor.DIGITS, 9);

        // Runs only when the user toggles the checkbox, not during construction. The enabled and
        // required state set above stays as it is until the first toggle.
        ipFlag.addSelectionListener(new SelectionListener()
        {
            @Override
            public void widgetSelected(SelectionEvent selectionEvent)
            {
                // Entrepreneur mode: clear and lock KPP, enable the personal name fields, and
                // require surname and first name.
                if(ipFlag.getSelection())
                {
                    // KPP is cleared before it is disabled, so no organisation value stays in a
                    // field the user can no longer edit.
                    kpp.setText("");
                    surname.setEnabled(true);
                    name.setEnabled(true);
                    patronimic.setEnabled(true);
                    kpp.setEnabled(false);

                    // Guarded by setFieldRequiredIfNot, so toggling several times does not
                    // register these fields again while they are still in the map.
                    setFieldRequiredIfNot(requiredList, surname);
                    setFieldRequiredIfNot(requiredList, name);

                    // Takes KPP out of requiredList so the required-field check no longer asks for
                    // the now disabled field.
                    Restrictor.setRequired (requiredList, kpp, false);

                    // Sets the OGRN limit to 15, matching the 15-character rule that save applies
                    // in this mode.
                    Restrictor.setLimit (ogrn, 2, 15);
                } else {
                    // Organisation mode: clear and disable all three name fields, turn KPP back on
                    // and require it, and limit OGRN to 13 digits.
                    surname.setText("");
                    name.setText("");
                    patronimic.setText("");
                    surname.setEnabled(false);
                    name.setEnabled(false);
                    patronimic.setEnabled(false);
                    kpp.setEnabled(true);

                    // Surname and first name leave requiredList, so the disabled empty fields no
                    // longer block saving.
                    Restrictor.setRequired (requiredList, surname, false);
                    Restrictor.setRequired (requiredList, name, false);

                    // KPP becomes required only while the IP box is cleared.
                    setFieldRequiredIfNot(requiredList, kpp); 

                    // 13 digits here matches save's rule that a non-entrepreneur OGRN has exactly
                    // 13 characters.
                    Restrictor.setLimit(ogrn, Restrictor.DIGITS, 13);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent selectionEvent) {

            }
        });

        // Three fillers before the patronymic pair finish the KPP row (1 + 2 + 3 + 1 + 2 = 9).
        new Label(comGeneralGroup, SWT.NONE);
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

        // Last grid row: registration number pair, then the checkbox (1) and its label (3), then
        // two fillers, for 9 cells.
        regNumLabel = new Label(comGeneralGroup, SWT.NONE);
        regNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        regNumLabel.setText(MessageBundle.regNumberText);
        regNumLabel.setForeground(Prefs.FONT_COLOR);
        regNumLabel.setFont(Prefs.LABEL_FONT);
        regNumLabel.setAlignment(SWT.RIGHT);

        // The layout data set on the next line replaces this one, so the field ends up LEFT
        // aligned, 200 wide, spanning 2 cells.
        regNum = new Text(comGeneralGroup, SWT.BORDER);
        regNum.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        GridData insurerRegNumberGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
        insurerRegNumberGridData.horizontalIndent = 6;
        insurerRegNumberGridData.widthHint = 200;
        regNum.setLayoutData(insurerRegNumberGridData);
        regNum.setFont(Prefs.FIELD_FONT);
        regNum.setData(regNumLabel.getText());
        // Registration number allows up to 10 digits and is required in both modes.
        Restrictor.setLimit(regNum, Restrictor.DIGITS, 10);
        setFieldRequiredIfNot(requiredList, regNum);
        
        // The checkbox comes before its label, so the box sits on the left of its caption in the
        // grid.
        insurerSingleNumberSpecifiedCheckBox = new Button(comGeneralGroup, SWT.CHECK);
        insurerSingleNumberSpecifiedLabel = new Label(comGeneralGroup, SWT.NONE);
        insurerSingleNumberSpecifiedLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
        insurerSingleNumberSpecifiedLabel.setText(MessageBundle.insurerSingleNumberSpecified);
        insurerSingleNumberSpecifiedLabel.setForeground(Prefs.FONT_COLOR);
        insurerSingleNumberSpecifiedLabel.setFont(Prefs.LABEL_FONT);
        insurerSingleNumberSpecifiedLabel.setAlignment(SWT.RIGHT);
        
        new Label(comGeneralGroup, SWT.NONE);
        new Label(comGeneralGroup, SWT.NONE);
        // Fixed section heights (350, 320, 500) are used because expand items do not size
        // themselves from their content.
        generalGroup.setHeight(350);
        
		// Terms-and-consent section. save refuses to store anything unless all three of its
		// checkboxes are ticked.
		termsAndConsentDataProcessingGroup = new ExpandItem(expandBar, 0);
		termsAndConsentDataProcessingGroup.setExpanded(true);
		termsAndConsentDataProcessingGroup.setText(MessageBundle.termsAndConsentDataProcessingGroup);
		
		// No layout is set on this composite, so each child below is placed by pixel bounds, and
		// moving one means editing its coordinates.
		termsAndConsentDataProcessingComposite = new Composite(expandBar, SWT.NONE);
		termsAndConsentDataProcessingGroup.setControl(termsAndConsentDataProcessingComposite);
		
		// Read-only wrapped text with its own scrollbar; it sits below the checkboxes at y = 152
		// and is 154 high.
		requirementsAndCriteriaText = new Text(termsAndConsentDataProcessingComposite, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY );
		requirementsAndCriteriaText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		requirementsAndCriteriaText.setText(MessageBundle.requirementsAndCriteriaText);
		requirementsAndCriteriaText.setBounds(10, 152, 970, 154);
		
		// Confirmation checkbox at x = 444, to the right of its 402-wide label starting at x = 10.
		confirmationOfRequirementsCheckBox = new Button(termsAndConsentDataProcessingComposite, SWT.CHECK | SWT.RIGHT);
		confirmationOfRequirementsCheckBox.setAlignment(SWT.LEFT);
		confirmationOfRequirementsCheckBox.setBounds(444, 133, 13, 15);
		
		Label confirmationOfRequirementsLabel = new Label(termsAndConsentDataProcessingComposite, SWT.NONE);
		confirmationOfRequirementsLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		confirmationOfRequirementsLabel.setBounds(10, 130, 402, 20);
		confirmationOfRequirementsLabel.setText(MessageBundle.confirmationOfRequirements);
		
        familiarWithProcedureAndConditionsLabel = new Label(termsAndConsentDataProcessingComposite, SWT.WRAP);
        familiarWithProcedureAndConditionsLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
        familiarWithProcedureAndConditionsLabel.setBounds(10, 10, 812, 40);
        familiarWithProcedureAndConditionsLabel.setText(MessageBundle.familiarWithProcedureAndConditions);
        
        consentOfEmployedWorkersLabel = new Label(termsAndConsentDataProcessingComposite, SWT.WRAP );
        consentOfEmployedWorkersLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
        consentOfEmployedWorkersLabel.setBounds(10, 53, 812, 62);
        consentOfEmployedWorkersLabel.setText(MessageBundle.consentOfEmployedWorkers);
        
        // The two consent checkboxes share column x = 874 and match the y ranges of the labels to
        // their left (10 and 53 to 54).
        familiarWithProcedureAndConditionsCheckBox = new Button(termsAndConsentDataProcessingComposite, SWT.CHECK);
        familiarWithProcedureAndConditionsCheckBox.setBounds(874, 10, 13, 40);
        
        consentOfEmployedWorkersCheckBox = new Button(termsAndConsentDataProcessingComposite, SWT.CHECK);
        consentOfEmployedWorkersCheckBox.setBounds(874, 54, 13, 61);
        // 320 covers the text area, whose bottom edge is at 152 + 154 = 306, plus a margin.
        termsAndConsentDataProcessingGroup.setHeight(320);
        
        // Employee section, laid out with swing2swt's BorderLayout: toolbar at the top, table
        // filling the rest.
        ExpandItem lpuGroup = new ExpandItem(expandBar, 0);
        lpuGroup.setExpanded(true);
        lpuGroup.setText(MessageBundle.messageerrormseresultlabel);
        Composite comLpuGroup = new Composite(expandBar, 0);
        lpuGroup.setControl(comLpuGroup);
        lpuGroup.setHeight (500);
        // With BorderLayout, layout data is given as the region strings "North" and "Center"
        // instead of GridData.
        comLpuGroup.setLayout(new BorderLayout());
        //Работники
        disabilityPeriodToolbar = new ToolBar(comLpuGroup, SWT.FLAT | SWT.RIGHT);
        // Toolbar sits in the North region above the table.
        disabilityPeriodToolbar.setLayoutData("North");
        addDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
        addDisabilityPeriod.setImage(ResourceManager.getPluginImage(
                "ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
        addDisabilityPeriod.setText(MessageBundle.addtoolitemlabeltalon);
        // Adds an employee only once the insurer passes every check and has been stored, because
        // the new FcEmployee is linked through the insurer's id.
        addDisabilityPeriod.addListener(SWT.Selection, new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Required fields are checked here before save runs, so a missing field produces
                // only the required-field messages.
                List<String> messages = Restrictor.checkRequired (requiredList);
                if( !messages.isEmpty() )
                    Logger.showError(messages);
                else {
                    // save(true) also refuses when the table already has a row; the id check is
                    // reached only after save succeeds. When save fails, this branch shows a
                    // second error after the one save showed.
                    if(save(true) && Controller.getCurrentRow().getId() != null)
                    {
                        // A new application-modal shell is the parent of the employee card dialog.
                        Shell shell = new Shell(SWT.APPLICATION_MODAL);
                        ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.card.View dialog = new ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.card.View(shell);
                        // The new employee carries the current insurer's id, which links it to
                        // this record when the card stores it.
                        FcEmployee newPeriod = new FcEmployee();
                        newPeriod.setIdEmployer(Controller.getCurrentRow().getId());
                        dialog.setCurrentRow(newPeriod);
                        dialog.create();
                        dialog.open();
                        // Reloads the table after open returns, so rows added in the dialog show
                        // up.
                        ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.load();
                    } else
                        Logger.showError(MessageBundle.correctbeforeaddperiodmessage);
                }
            }
        });
        // Starts disabled; the table's selection listener turns it on only while a row is
        // selected.
        removeDisabilityPeriod  = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
        removeDisabilityPeriod.setImage(ResourceManager.getPluginImage(
                "ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
        removeDisabilityPeriod.setEnabled(false);
        // Deletes the selected employee, recounts the insurer's employees from the database and
        // stores that count on the insurer record.
        removeDisabilityPeriod.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event)
            {
                // The table has no SWT.MULTI style, so at most one row is selected and items[0] is
                // that row.
                TableItem[] items = disabilityPeriodTable.getSelection();
                if(items.length > 0)
                {
                    // The employee is deleted before the recount, so findByEmployerId no longer
                    // returns it.
                    FcEmployeeDAO dao = new FcEmployeeDAO();
                    dao.delete((FcEmployee)items[0].getData());

                    //если строка удалена из бд, меняем количество строк в родительской записи
                    FcEmployerDAO daoEmployer = new FcEmployerDAO();
                    //получаем доп. сведения из таблицы работников Employee
                    List<FcEmployee> list = dao.findByEmployerId(Controller.getCurrentRow().getId());
                    // Uses the Controller's current insurer row. For example, one employee deleted
                    // leaves a list of 0, so docCount becomes 0.
                    FcEmployer employer = Controller.getCurrentRow();
                    employer.setDocCount(list.size());
                    // merge returns the stored entity; here it only replaces the local variable
                    // and is not passed back to the Controller.
                    employer =  daoEmployer.merge(employer);

                    // Reload shows the table without the deleted row.
                    ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.load();
                }
            }
        });
        removeDisabilityPeriod.setText(MessageBundle.removedisabilityperiod);
        //Таблица
        disabilityTableViewer = new TableViewer(comLpuGroup, SWT.BORDER | SWT.FULL_SELECTION);
        // The raw SWT table is kept so that save, remove and the duplicate check can read items
        // directly.
        disabilityPeriodTable = disabilityTableViewer.getTable();
        // Keeps the remove item in step with the selection: enabled for one or more selected rows,
        // disabled otherwise.
        disabilityTableViewer.addSelectionChangedListener( new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                removeDisabilityPeriod.setEnabled(selection.size() > 0);
            }
        });
        // Double-click opens the selected employee in the card dialog for editing. Unlike add, it
        // checks only required fields and does not call save first.
        disabilityTableViewer.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent event) {

                List<String> messages = Restrictor.checkRequired (requiredList);
                if( !messages.isEmpty() )
                    Logger.showError(messages);
                else {
                    // The selection comes from the double-click event, and its first element is
                    // the row that was clicked.
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    Shell shell = new Shell(SWT.APPLICATION_MODAL);
                    ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.card.View dialog = new ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.card.View(shell);
                    // Passes the table's own FcEmployee object to the dialog rather than a fresh
                    // instance.
                    dialog.setCurrentRow((FcEmployee)selection.getFirstElement());
                    dialog.create();
                    dialog.open();

                    // Reloads afterwards so edits made in the dialog replace what the table
                    // showed.
                    ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.load();
                }
            }
        });
        disabilityTableViewer.setContentProvider(new ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.FcElnPeriodContentProvider());
        // Label provider with no images, no listeners and no property-based refresh; only
        // getColumnText does any work.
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

            // Column 0 is surname, 1 is first name, 2 is SNILS; a null value or a non-FcEmployee
            // element shows as an empty string.
            @Override
            public String getColumnText(Object element, int columnIndex) {
                // The duplicate check reads column index 2 as SNILS, so this mapping and that
                // index have to change together.
                if((element instanceof FcEmployee)) {
                    FcEmployee period = (FcEmployee)element;
                    switch (columnIndex) {
                        case 0:
                            return period.getSurname() != null ? period.getSurname() : "";
                        case 1:
                            return period.getName() != null ? period.getName() : "";
                        case 2:
                            return period.getSnils() != null ? period.getSnils() : "";
                    }
                }
                return "";
            }

            @Override
            public Image getColumnImage(Object element, int columnIndex) {
                return null;
            }
        });
        // Table fills the Center region of the BorderLayout below the toolbar.
        disabilityPeriodTable.setLayoutData("Center");
        disabilityPeriodTable.setHeaderVisible(true);
        disabilityPeriodTable.setLinesVisible(true);
        // Sorting goes through the employee table Controller's comparator; the column selection
        // adapters below switch its column.
        disabilityTableViewer.setComparator(ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.getSorter());

        // Labels and widths are parallel arrays; the loop is bounded by the labels, so there must
        // be at least as many widths.
        String[] disabilityPeriodsTableColumnLabels = { MessageBundle.surnamelabel, MessageBundle.namelabel, MessageBundle.snilslabel};
        Integer[] disabilityPeriodsTableColumnWidth = { 200,200,200 };

        // Creates one column per label in order, giving indices 0 to 2 that match getColumnText.
        for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
            TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
            tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
            tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
            tableColumn.setResizable(true);
            tableColumn.setMoveable(true);
            // Each column gets a selection adapter that knows its index, for sorting when the
            // header is clicked.
            tableColumn.addSelectionListener(ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.getSelectionAdapter(tableColumn, i));

            // Column 0 (surname) is marked as the initial ascending sort column.
            if(i==0) {
                disabilityTableViewer.getTable().setSortDirection(SWT.UP);
                disabilityTableViewer.getTable().setSortColumn(tableColumn);
            }
        }

        // First table fill, after the content provider, label provider, comparator and columns are
        // all in place.
        ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.table.Controller.load();

        // Validators and bindings are set up last, once every static widget field above has been
        // assigned.
        Controller.setValidators();
        Controller.bindValues();
        // Minimum scroll size is measured from the finished content, so scrollbars appear when the
        // part is smaller than the form.
        scrollComp.setMinSize(compositeMain.computeSize (SWT.DEFAULT, SWT.DEFAULT));
    }

    /**
     * No cleanup: the static widget fields and requiredList keep their references after the part
     * is closed.
     */
    @PreDestroy
    public void preDestroy() {
    }

    /**
     * No focus handling: no control gets focus explicitly when the part is activated.
     */
    @Focus
    public void onFocus() {
    }
    /**
     * Returns the first SNILS found a second time in column 2, or an empty string if no SNILS
     * repeats. For example, rows A, B, A return A at the third row. Two rows with blank SNILS also
     * return "" and so pass.
     */
    private static String checkEmployeesSnilsDuplicate(Table employeeTable) {
    	TableItem[] items = employeeTable.getItems();
    	Set<String> uniqueSnilsHashSet = new HashSet<>();
    	for(TableItem item : items) { 
    		String itemSnils =  item.getText(2);
    		// HashSet.add returns false when the value is already present, which ends the scan at
    		// the first repeated value.
    		if (!uniqueSnilsHashSet.add(itemSnils)) {
    			return itemSnils;
    		}
    	}
    	return "";
    }
    /**
     * Called by the Eclipse 4 framework when the part is saved. It goes through the same checks as
     * the toolbar save but skips the single-employee rule.
     */
    @Persist
    private void persist() {
        save(false);
    }

    /**
     * Runs the checks in a fixed order, shows the first failure and returns false without storing
     * anything. On success it stores through the Controller, clears the dirty flag and disables
     * the save item. Pass true only from the add-employee path.
     */
    public static boolean save(boolean isFromAddEmployee) {
        // Required fields come first, so the format checks below can run on fields that are still
        // empty but optional.
        List<String> messages = Restrictor.checkRequired(requiredList);
        if (!messages.isEmpty()) {
            Logger.showError(messages);
            return false;
        }
        
        // OGRN format is checked only when the field is not empty; an empty OGRN passes here but
        // fails the length checks below (0 is neither 15 nor 13).
        if (!ogrn.getText().trim().isEmpty() && !ru.quarara.fss.common.validators.FormatValidator.validateOgrnFormat(ogrn.getText().trim())) {
            Logger.showError(MessageBundle.wrongogrnformat);
            return false;
        }

        // A non-empty INN must be exactly 10 or 12 characters; for example, 11 digits fail here.
        if (!inn.getText().trim().isEmpty() && inn.getText().trim().length() != 10 && inn.getText().trim().length() != 12) {
            Logger.showError(MessageBundle.vouchernolabel);
            return false;
        }

        // A non-empty KPP must be exactly 9 characters.
        if (!kpp.getText().trim().isEmpty() && kpp.getText().trim().length() != 9) {
            Logger.showError(MessageBundle.talonnumber);
            return false;
        }

        // The length checks use the untrimmed text: an entrepreneur needs 15 characters, anyone
        // else 13, matching the limits the IP listener sets.
        if(ipFlag.getSelection() && ogrn.getText().length() != 15) {
            Logger.showError(MessageBundle.tooltipbozFlag);
            return false;
        }

        if(!ipFlag.getSelection() && ogrn.getText().length() != 13) {
            Logger.showError(MessageBundle.tooltipbirthday);
            return false;
        }

        // These two repeat the required-field rule for entrepreneurs, since the IP listener adds
        // surname and first name to requiredList only after a toggle.
        if(ipFlag.getSelection() && surname.getText().trim().isEmpty()) {
            Logger.showError(MessageBundle.tooltipfemale);
            return false;
        }

        if(ipFlag.getSelection() && name.getText().trim().isEmpty()) {
            Logger.showError(MessageBundle.tooltipmale);
            return false;
        }
        // All three consent checkboxes must be ticked; clearing any one of them blocks every save
        // path.
        if(!familiarWithProcedureAndConditionsCheckBox.getSelection() || !consentOfEmployedWorkersCheckBox.getSelection()
        		|| !confirmationOfRequirementsCheckBox.getSelection()){
            Logger.showError(MessageBundle.termsAndConsentDataProcessingNotSignError);
            return false;
        }
        //добавлять работника можно только в пустую таблицу работников
        int currentEmployeeCount = disabilityPeriodTable.getItemCount();
        // The table holds at most one employee: adding is refused as soon as one row exists, while
        // a plain save allows any count.
        if(currentEmployeeCount > 0 && isFromAddEmployee) {
        	Logger.showError(MessageBundle.onlyOneEmployeeDataError);
        	return false;
        }
        //нельзя дублировать СНИЛС при сохранении
        String duplicateEmployeeSnils = checkEmployeesSnilsDuplicate(disabilityPeriodTable);
        // An empty result means no duplicate SNILS was found; any other value is put into the
        // error message.
        if(!duplicateEmployeeSnils.isEmpty()) {
        	Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, duplicateEmployeeSnils));
        	return false;
        }

        // Checks are done, so the Controller writes the record; the flags below are reset only
        // after the call returns.
        Controller.save();
        // Clears the dirty flag so the framework no longer treats the part as unsaved.
        dirty.setDirty(false);
        saveToolItem.setEnabled(false);
        return true;
    }
    
    /**
     * Adds a control to requiredList only when it has no decoration there yet. This way repeated
     * IP toggles, or fields already set at construction, do not get setRequired(true) called a
     * second time.
     */
    static void setFieldRequiredIfNot(HashMap<Control, ControlDecoration> requiredList, final Control control) {
        // A key mapped to null counts as not required and is registered again.
        boolean fieldIsRequired = null != requiredList.get(control); 
        if (!fieldIsRequired) {        	
            Restrictor.setRequired(requiredList, control, true);
        }
    }
}
