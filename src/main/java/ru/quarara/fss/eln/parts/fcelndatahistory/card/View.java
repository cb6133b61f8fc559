/*
 * Builds and runs the edit card for one record in an Eclipse 4 part: a toolbar of record actions,
 * then a scrollable ExpandBar of field groups that ends with a table of disability periods and a
 * result group. Almost every widget is kept in a static field, so the package's Controller and the
 * static save and check methods reach the same controls without an instance. For that reason
 * postConstruct has to finish, ending with the Controller's validator and binding setup, before
 * any of them are used. While building, each group reads the current row of the list part's
 * controller and shows a tick icon in its header when that row already holds data for the group.
 * Required controls register in requiredList, and saving, adding a period and opening a period all
 * stop while Restrictor.checkRequired reports anything. Saving can run extra confirmation and
 * number checks, writes through the Controller, validates in the database, and opens the errors
 * part when that validation returns non-zero.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.awt.Robot;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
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
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.RadioGroup;
import ru.quarara.fss.common.custom.RefLnNumberStateEnum;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcElnPeriodsDAO;
import ru.quarara.fss.common.db.control.FcReestrErrorsDAO;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.common.lov.DictBreachCodeLOV;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.common.lov.DictFamRelationLOV;
import ru.quarara.fss.common.lov.DictLnReasonLOV;
import ru.quarara.fss.common.lov.DictMedConditionsLOV;
import ru.quarara.fss.common.lov.DictMedResultLOV;
import ru.quarara.fss.common.lov.DictMkb10LOV;
import ru.quarara.fss.common.lov.DictMseInvalidGroupLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.common.validators.confirm.MseConfirm;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.controller.CheckDropdownSelectionListener;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.controller.PrintDropdownSelectionListener;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * The part class for the card. Most widgets are static fields, so building a second instance
 * reassigns them and only the newest card's controls can be reached through the class. Only the
 * period radio buttons, their caption label, the viewers and a few helpers stay per instance.
 */
public class View {

	// ID View
	public static String ID = View.class.getName();

	// локейшен view
	public static String location = View.class.getName();
	/**
	 * Every control passed to Restrictor.setRequired or setRequiredComposite is keyed here with
	 * its ControlDecoration. The same map goes to Restrictor.checkRequired from save(), from the
	 * add-period button and from the period double-click, and any message it returns blocks that
	 * action.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
	/**
	 * Static so that the static save() can disable it after a write. It is created disabled in
	 * postConstruct.
	 */
	static ToolItem saveToolItem;

	/**
	 * Set on every key-down in the birthday field to the lenient parse of its text. It is null
	 * whenever the text does not parse.
	 */
	public static Date finalDate;

	static DateChooserCombo date1, date2;

	/**
	 * Fields for the two cared-for relatives: age, months and name for each. None of them is
	 * registered as required.
	 */
	static Text voucherNo, serv1Age, serv1Mm, serv1Fio, serv2Age, serv2Mm;
	static Combo voucherOgrn, serv1RelationCode, serv2RelationCode;
	static Text serv2Fio;

	public static DateChooserCombo birthday;

	static Combo reason2, reason3, reason1;
	static Text parentCode;

	static Combo employer;
	static Button bozFlag;

	/**
	 * RadioGroup for the pregnancy flag. Its two buttons are the private instance fields on the
	 * next line, which setPregn12wGroupEnabled toggles together with it.
	 */
	static RadioGroup pregn12wFlag;
	private Button pregn12WFlagYes, pregn12WFlagNo;

	static Combo hospitalBreachCode;
	static DateChooserCombo hospitalBreachDt;

	static DateChooserCombo hospitalDt1, hospitalDt2;
	static DateChooserCombo mseDt1, mseDt2, mseDt3;
	static Combo mseInvalidGroup;

	static DateChooserCombo returnDateLpu;

	static Combo mseResult;
	static DateChooserCombo otherStateDt;
	static Text nextLnCode, lnCode;
	static DateChooserCombo lnDate;
	static Text lpuOgrn, lpuName, lpuAddress;
	static Text prevLnCode;
	static Button primaryFlag;
	static Label primaryFlagLabel;
	static Button duplicateFlag;
	static Label duplicateFlagLabel;
	static Combo diagnos;
	/** The diagnosis field as the diagnosis window sets it: the same combo as diagnos. */
	public static Combo diagnosis;

	static Text surname;
	static Text name;
	static Text patronimic;
	static RadioGroup gender;
	static Button genderMale; // мужской
	static Button genderFemale; // женский

	static FormattedText snils;

	public static ToolItem questionToolItem;
	public static ExpandBar expandBar;
	private Label pregn12WFlagLabel;
	static Label pregn12WFlagYesLabel;
	static Label pregn12WFlagNoLabel;
	/**
	 * Viewers are instance fields, while the Combo each one wraps is copied into a static field
	 * right after the viewer is built.
	 */
	ComboViewer reason1CV;
	ComboViewer reason2CV;
	ComboViewer reason3CV;
	ComboViewer serv1RelationCodeCV;
	ComboViewer serv2RelationCodeCV;
	ComboViewer employerCV;
	ComboViewer voucherOgrnCV;
	static Text lnTreatHistory;
	static Label nextLnCodeLabel;
	static Label mseResultLabel;
	static Label returnDateLpuLabel;
	static Label lnCodeLabel;
	static Label lnDateLabel;
	static Label lpuOgrnLabel;
	static Label lpuNameLabel;
	static Label lpuAddressLabel;
	static Label parentCodeLabel;
	static Label prevLnCodeLabel;
	static Label reason1Label;
	static Label reason2Label;
	static Label reason3Label;
	static Label diagnosLabel;
	static Label surnameLabel;
	static Label snilsLabel;
	static Label nameLabel;
	static Label genderLabel;
	static Label patronimicLabel;
	static Label birthdayLabel;
	static Label employerLabel;
	static Label bozFlagLabel;
	static Label date1Label;
	static Label date2Label;
	static Label voucherNoLabel;
	static Label voucherOgrnLabel;
	static Label serv1AgeLabel;
	static Label serv1RelationCodeLabel;
	static Label serv1FioLabel;
	static Label hospitalBreachCodeLabel;
	static Label hospitalBreachDtLabel;
	static Label hospitalDt1Label;
	static Label hospitalLabel;
	static Label hospitalDt2Label;
	static Label mseDt1Label;
	static Label mseDt2Label;
	static Label mseDt3Label;
	static Label mseInvalidGroupLabel;
	static Label anamnesisLabel;
	ComboViewer diagnosCV;

	/**
	 * The part's dirty-state handle. postConstruct passes it to Controller.setDirty before any
	 * widget exists, and a successful save() sets it back to clean.
	 */
	@Inject
	private static MDirtyable dirty;
	Label stateLabel;
	ComboViewer hospitalBreachCodeCV;
	ComboViewer mseResultCV;
	static Label emplFlagLabel;
	static Button emplFlagYes;
	static Label emplFlagYesLabel;
	static Button emplFlagNo;
	static Label emplFlagNoLabel;
	static Button getLnCodeButton;
	/**
	 * Holds the two employment radio buttons. They are children of the person composite, not of
	 * this group, and are tied to it only through initRadioGroup.
	 */
	static RadioGroup emplFlag;
	static Button lnResultSignBtn;
	static Button hospitalBreachSignBtn;
	private ExpandItem periodsExGroup;

	/**
	 * Of the group composites, only composite (the periods group), comResultGroup and
	 * comBreachGroup are kept as fields. The other groups' composites are locals of postConstruct.
	 */
	static Composite composite, compositeMain, comResultGroup, comBreachGroup;
	static ToolBar disabilityPeriodToolbar;
	static Table disabilityPeriodTable;

	static ToolItem addDisabilityPeriod, removeDisabilityPeriod, backToolItem,
			forwardToolItem;

	static ExpandItem sanatGroup;

	/**
	 * Public and static. The remove-period handler resets its input directly when the last period
	 * is deleted.
	 */
	public static TableViewer disabilityTableViewer;

	/**
	 * Built once in the constructor and attached to employerCV. The employer key listener updates
	 * its search string before each refresh.
	 */
	private EmployerComboViewerFilter employerComboViewerFilter;
	/**
	 * True only while employerCV.refresh() runs inside the employer key listener. During that time
	 * the verify listener rejects a programmatic change to empty text, so a refresh that
	 * repopulates the combo does not wipe what the user typed.
	 */
	private boolean isVerifyListenerDisabled = false;

	/**
	 * Runs before postConstruct. It registers this instance with the Controller singleton and
	 * creates the employer filter, so both exist by the time the widgets are built.
	 */
	@Inject
	public View() {
		Controller.getInstance().setView(this);
		employerComboViewerFilter = new EmployerComboViewerFilter();
	}

	/**
	 * Reads the injected MDirtyable. It assumes injection has already filled dirty, because the
	 * call goes straight to it.
	 */
	public static Boolean isDirty() {
		return dirty.isDirty();
	}

	/**
	 * Builds the whole card in one pass: the toolbar, then the scrolled ExpandBar with its groups
	 * in display order, then Controller validation, binding and code validation. Last, it sizes
	 * the scrolled area. Each group's header icon is decided from the list controller's current
	 * row, which must be non-null before this runs.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {

		// Passed first, before any widget or listener is created, so the Controller already holds
		// the dirty handle when the wiring at the end of this method runs.
		Controller.setDirty(dirty);

		// Родительский grid layout
		parent.setLayout(new GridLayout(1, false));

		// *********************************Toolbar
		final ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP
				| SWT.RIGHT);
		// The toolbar takes the full width but not extra height. The scrolled composite below
		// takes the remaining space.
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		// "Выход"
		final ToolItem exitToolItem = new ToolItem(toolBar, SWT.NULL);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/home.png"));
		// The shared exit listener is given this class, so it can tell which part it is closing.
		exitToolItem.addListener(SWT.Selection,
				PartToolbar.exitToolItemListener(View.class));

		// разделитель
		new ToolItem(toolBar, SWT.SEPARATOR);

		// "Сохранить"
		saveToolItem = new ToolItem(toolBar, SWT.NULL);
		saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
		// Starts disabled. save() disables it again after each successful write.
		saveToolItem.setEnabled(false);

		// "Проверить"
		final ToolItem checkToolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		checkToolItem.setToolTipText(MessageBundle.View_checkToolItem_toolTipText);
		checkToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/tick.png"));
		checkToolItem.setText(MessageBundle.checktoolitemlabel);
		// The drop-down listener receives its menu entries in the order they are added: plain
		// check first, then check of results.
		CheckDropdownSelectionListener checkToolItemLsnr = new CheckDropdownSelectionListener(
				checkToolItem);
		checkToolItemLsnr.add(MessageBundle.checktoolitemlabel);
		checkToolItemLsnr.add(MessageBundle.checkresultstoolitemlabel);
		checkToolItem.addSelectionListener(checkToolItemLsnr);

		// "Печать"
		final ToolItem printToolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		printToolItem.setToolTipText(MessageBundle.View_printToolItem_toolTipText_1);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printtoolitemlabel);
		// Three print entries are added, in this order: the document, the blank form, and the
		// receipt.
		PrintDropdownSelectionListener printToolItemLsnr = new PrintDropdownSelectionListener(
				printToolItem);
		printToolItemLsnr.add(MessageBundle.println);
		printToolItemLsnr.add(MessageBundle.printlnBlank);
		printToolItemLsnr.add(MessageBundle.printquitation);
		printToolItem.addSelectionListener(printToolItemLsnr);

		// разделитель
		new ToolItem(toolBar, SWT.SEPARATOR);

		// "Отправить"
		final ToolItem sendToolItem = new ToolItem(toolBar, SWT.NULL);
		sendToolItem.setToolTipText(MessageBundle.View_sendToolItem_toolTipText_1);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());

		// "Получить"
		final ToolItem getToolItem = new ToolItem(toolBar, SWT.NULL);
		getToolItem.setToolTipText(MessageBundle.View_getToolItem_toolTipText_1);
		getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/from_web.png"));
		getToolItem.setText(MessageBundle.getlnstoolitemlabel);
		getToolItem.addListener(SWT.Selection, Controller.getGetLnsToolItemListener());

		// "Аннулировать"
		ToolItem cancelToolItem = new ToolItem(toolBar, SWT.NULL);
		cancelToolItem.setToolTipText(MessageBundle.View_cancelToolItem_toolTipText_1);
		cancelToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/world_delete.png"));
		cancelToolItem.setText(MessageBundle.cancellntoolitem);
		cancelToolItem.addListener(SWT.Selection,
				Controller.getCancelLnToolItemListener());

		// "Сложный случай"
		ToolItem nextlnToolItem = new ToolItem(toolBar, SWT.NULL);
		nextlnToolItem.setToolTipText(MessageBundle.View_nextlnToolItem_text);
		nextlnToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/document_back.png"));
		nextlnToolItem.setText(MessageBundle.nextlntoolitem);
		// Wires the complex-case item to the Controller's next-code listener.
		nextlnToolItem.addListener(SWT.Selection,
				Controller.getNextLnCodeListener());

		// The back and forward items are enabled or disabled only once, here, from the list
		// controller's current row. A null prevLnCode disables back and a null nextLnCode disables
		// forward.
		backToolItem = new ToolItem(toolBar, SWT.NULL);
		backToolItem.setToolTipText(MessageBundle.View_backToolItem_toolTipText);
		backToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/left.png"));
		backToolItem.addListener(SWT.Selection, Controller.backToolItemListener());
		// getCurrentRow() is dereferenced with no null check here and in every group below. A row
		// must already be selected in the list part before the card opens.
		if (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getPrevLnCode() == null) {
			backToolItem.setEnabled(false);
		}
		forwardToolItem = new ToolItem(toolBar, SWT.NULL);
		forwardToolItem.setToolTipText(MessageBundle.View_forwardToolItem_toolTipText);
		forwardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/right.png"));
		forwardToolItem.addListener(SWT.Selection, Controller.forwardToolItemListener());
		if (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getNextLnCode() == null) {
			forwardToolItem.setEnabled(false);
		}

		// разделитель
		new ToolItem(toolBar, SWT.SEPARATOR);

		// "Ошибки" контроля
		final ToolItem errorsToolItem = new ToolItem(toolBar, SWT.NULL);
		errorsToolItem.setToolTipText(MessageBundle.View_errorsToolItem_toolTipText_1);
		errorsToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/warning.png"));
		errorsToolItem.setText(MessageBundle.errorstoolitemlabel);
		errorsToolItem.addListener(SWT.Selection, Controller.errorsToolItemListener());

		// "Справка"
		questionToolItem = new ToolItem(toolBar, SWT.CHECK);
		questionToolItem.setToolTipText(MessageBundle.View_questionToolItem_toolTipText_1);
		questionToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/help.png"));
		questionToolItem.setText(MessageBundle.questiontoolitemlabel);
		questionToolItem.addListener(SWT.Selection, Controller.questionToolItemListener());

		// Scrolls both ways and stretches its content to the viewport. The minimum size is set at
		// the end of postConstruct, and the expand listener updates the minimum height later.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent,
				SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);

		// Assigns the static field through this. The main composite is the scrolled content and
		// the ExpandBar's parent.
		this.compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);

		compositeMain.setLayout(new GridLayout(1, false));

		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true,
				1, 1);
		// The bar has a fixed width hint of 1000 pixels. It does not grab extra horizontal space,
		// so wider windows leave blank space to its right.
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));

		// Each expand or collapse recomputes how tall the scrolled area must be, so the scrollbar
		// can reach the last group.
		expandBar.addExpandListener(new ExpandListener() {

			private void updateScroll() {

				// Deferred by timerExec so the measurement runs on the UI thread after the event
				// handler returns, not inside the expand event. The minimum height is the bar's
				// preferred height plus its top offset plus one spacing. For example, 820 + 5 + 4
				// gives 829.
				Display.getDefault().timerExec(1, new Runnable() {

					@Override
					public void run() {
						scrollComp.setMinHeight(expandBar
								.computeSize(SWT.DEFAULT, SWT.DEFAULT).y
								+ expandBar.getLocation().y + expandBar
								.getSpacing());
					}
				});
			}

			public void itemExpanded(ExpandEvent e) {
				updateScroll();
			}

			public void itemCollapsed(ExpandEvent e) {
				updateScroll();
			}

		});

		// **********************Основная группа
		ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.generalgrouplabel);

		// //// Composite РЕКВИЗИТ
		final Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		comGeneralGroup.setLayout(new GridLayout(12, false));

		lnCodeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		lnCodeLabel
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false,
						1, 1));
		lnCodeLabel.setText(MessageBundle.lncodelabel);
		lnCodeLabel.setForeground(Prefs.FONT_COLOR);
		lnCodeLabel.setFont(Prefs.LABEL_FONT);
		lnCodeLabel.setEnabled(false);
		lnCode = new Text(comGeneralGroup, SWT.BORDER);
		// Stores the caption on the control itself, a pattern repeated for most fields below. Code
		// that receives only the control, such as the checks over requiredList, can read the
		// caption back with getData().
		lnCode.setData(lnCodeLabel.getText());
		GridData gd_lnCode = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				3, 1);
		gd_lnCode.horizontalIndent = 6;
		gd_lnCode.widthHint = 100;
		lnCode.setLayoutData(gd_lnCode);
		lnCode.setFont(Prefs.FIELD_FONT);
		// Restrictor.setLimit takes a character class and a maximum length. Here that is 12 digits
		// or letters, where prevLnCode below allows digits only.
		Restrictor.setLimit(lnCode, Restrictor.DIGITS_LETTERS, 12);
		// Registers lnCode in requiredList, so an empty code blocks saving and adding or opening
		// periods.
		Restrictor.setRequired(requiredList, lnCode, true);
		getLnCodeButton = new Button(comGeneralGroup, SWT.NONE);
		GridData gd_getLnCodeButton = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_getLnCodeButton.widthHint = 24;
		gd_getLnCodeButton.heightHint = 24;
		getLnCodeButton.setLayoutData(gd_getLnCodeButton);
		getLnCodeButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/tag_blue_add.png"));
		// An icon-only button. Its action comes entirely from the Controller's ln-code listener.
		getLnCodeButton.setText("");

		getLnCodeButton.addListener(SWT.Selection,
				Controller.getLnCodeListener());

		primaryFlag = new Button(comGeneralGroup, SWT.CHECK);
		primaryFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 2, 1));
		primaryFlag.setForeground(Prefs.FONT_COLOR);
		primaryFlag.setFont(Prefs.LABEL_FONT);

		primaryFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
		primaryFlagLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 0, 1));
		primaryFlagLabel.setText(MessageBundle.primaryflaglabel);
		primaryFlagLabel.setForeground(Prefs.FONT_COLOR);
		primaryFlagLabel.setFont(Prefs.LABEL_FONT);

		duplicateFlag = new Button(comGeneralGroup, SWT.CHECK);
		duplicateFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		duplicateFlag.setForeground(Prefs.FONT_COLOR);
		duplicateFlag.setFont(Prefs.LABEL_FONT);
		duplicateFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
		duplicateFlagLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 0, 1));
		duplicateFlagLabel.setText(MessageBundle.duplicateflaglabel);
		duplicateFlagLabel.setForeground(Prefs.FONT_COLOR);
		duplicateFlagLabel.setFont(Prefs.LABEL_FONT);

		stateLabel = new Label(comGeneralGroup, SWT.NONE);
		stateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));

		// An empty Label that only fills a grid cell so the next control starts in the right
		// column. The same applies to every bare new Label below.
		new Label(comGeneralGroup, SWT.NONE);

		lnDateLabel = new Label(comGeneralGroup, SWT.NONE);
		lnDateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		lnDateLabel.setText(MessageBundle.lndatelabel);
		lnDateLabel.setForeground(Prefs.FONT_COLOR);
		lnDateLabel.setFont(Prefs.LABEL_FONT);
		lnDateLabel.setAlignment(SWT.RIGHT);
		lnDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		lnDate.setData(lnDateLabel.getText());
		GridData gd_lnDate = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				3, 1);
		gd_lnDate.horizontalIndent = 6;
		gd_lnDate.widthHint = 100;
		gd_lnDate.heightHint = 18;
		lnDate.setLayoutData(gd_lnDate);
		Restrictor.setRequired(requiredList, lnDate, true);

		anamnesisLabel = new Label(comGeneralGroup, SWT.NONE);
		anamnesisLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 2, 1));
		anamnesisLabel.setText(MessageBundle.anamnesisid);
		anamnesisLabel.setForeground(Prefs.FONT_COLOR);
		anamnesisLabel.setFont(Prefs.LABEL_FONT);
		anamnesisLabel.setAlignment(SWT.RIGHT);
		lnTreatHistory = new Text(comGeneralGroup, SWT.BORDER);
		lnTreatHistory.setForeground(Prefs.FONT_COLOR);
		lnTreatHistory.setFont(Prefs.LABEL_FONT);
		GridData gd_lnTreatHistory = new GridData(SWT.FILL, SWT.CENTER, true,
				false, 1, 1);
		gd_lnTreatHistory.widthHint = 140;
		lnTreatHistory.setLayoutData(gd_lnTreatHistory);
		// The treatment-history number accepts any characters, up to 10.
		Restrictor.setLimit(lnTreatHistory, Restrictor.ALL_SYMBOLS, 10);

		prevLnCodeLabel = new Label(comGeneralGroup, SWT.NONE);
		prevLnCodeLabel.setText(MessageBundle.prevlncodelabel);
		prevLnCodeLabel.setForeground(Prefs.FONT_COLOR);
		prevLnCodeLabel.setFont(Prefs.LABEL_FONT);
		prevLnCodeLabel.setAlignment(SWT.RIGHT);
		prevLnCode = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_prevLnCode = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 3, 1);
		gd_prevLnCode.widthHint = 100;
		prevLnCode.setLayoutData(gd_prevLnCode);
		prevLnCode.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(prevLnCode, Restrictor.DIGITS, 12);

		new Label(comGeneralGroup, SWT.NONE);

		reason1Label = new Label(comGeneralGroup, SWT.WRAP);
		reason1Label.setAlignment(SWT.RIGHT);
		reason1Label.setText(MessageBundle.reason1label);
		reason1Label.setForeground(Prefs.FONT_COLOR);
		reason1Label.setFont(Prefs.LABEL_FONT);
		// Every dictionary combo in the card is built the same way: ArrayContentProvider over the
		// LOV array, with a plain LabelProvider that shows each entry's toString().
		reason1CV = new ComboViewer(comGeneralGroup, SWT.NONE);
		reason1CV.setContentProvider(new ArrayContentProvider());
		reason1CV.setLabelProvider(new LabelProvider());
		reason1CV.setInput(new DictLnReasonLOV().getLov());
		reason1 = reason1CV.getCombo();
		reason1.setData(reason1Label.getText());
		GridData gd_reason1 = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_reason1.horizontalIndent = 6;
		gd_reason1.widthHint = 30;
		reason1.setLayoutData(gd_reason1);
		reason1.setFont(Prefs.FIELD_FONT);
		// When an entry is picked, replaces the combo text with that entry's value instead of its
		// display label. The index is valid for a fresh DictLnReasonLOV().getLov() array only
		// because reason1CV has no filter or sorter and the array has the same order on every
		// call. For example, picking the third item gives index 2, and the text becomes
		// getLov()[2].getValue().
		reason1.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = reason1.getSelectionIndex();
				// The index is -1 when the text was typed rather than picked from the list. The
				// text is then left as typed.
				if (index != -1) {
					reason1.setText(new DictLnReasonLOV().getLov()[index]
							.getValue());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// reason1 accepts at most 2 digits and is required.
		Restrictor.setLimit(reason1, Restrictor.DIGITS, 2);
		Restrictor.setRequired(requiredList, reason1, true);
		// Loads the stored record once, by the list row's code, when the card is built. It stays
		// null for a row with no code, and the reason1 listener below captures it as final.
		FcElnDataHistoryDAO daoE = new FcElnDataHistoryDAO();
		final FcElnDataHistory eln;
		if (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getLnCode() != null) {
			eln = daoE.findByLnCode(ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
					.getCurrentRow().getLnCode());
		} else {
			eln = null;
		}

		// Keeps reason2 consistent with reason1. With no stored record, any reason1 change clears
		// reason2. With a stored record, reason2 is cleared only when the first two characters of
		// the reason1 text differ from the stored reason1, and the stored record then takes the
		// first two characters of the card row's reason1. For example, stored "01" and picked text
		// starting "02" clears reason2. substring(0, 2) expects at least two characters in both
		// strings.
		reason1CV.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// GUI условия для поля reason1 - causer
				if ((eln != null)
						&& ((eln.getReason1().equals(reason1.getText()
								.substring(0, 2))) == false)) {
					reason2.setText("");
					eln.setReason1(Controller.getCurrentRow().getReason1()
							.substring(0, 2));
				}
				if (eln == null) {
					reason2.setText("");
				}
			}
		});

		reason2Label = new Label(comGeneralGroup, SWT.NONE);
		reason2Label.setText(MessageBundle.reason2label);
		reason2Label.setForeground(Prefs.FONT_COLOR);
		reason2Label.setFont(Prefs.LABEL_FONT);
		reason2Label.setAlignment(SWT.RIGHT);
		reason2CV = new ComboViewer(comGeneralGroup, SWT.NONE);
		reason2CV.setContentProvider(new ArrayContentProvider());
		reason2CV.setLabelProvider(new LabelProvider());
		// reason2 draws on a different dictionary from reason1. It has no listener that swaps
		// label for value, and it accepts up to 3 digits.
		reason2CV.setInput(new DictMedConditionsLOV().getLov());
		reason2 = reason2CV.getCombo();
		GridData gd_reason2 = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				2, 1);
		gd_reason2.widthHint = 30;
		reason2.setLayoutData(gd_reason2);
		reason2.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(reason2, Restrictor.DIGITS, 3);

		reason3Label = new Label(comGeneralGroup, SWT.NONE);
		reason3Label.setText(MessageBundle.reason3label);
		reason3Label.setForeground(Prefs.FONT_COLOR);
		reason3Label.setFont(Prefs.LABEL_FONT);
		reason3Label.setAlignment(SWT.RIGHT);
		GridData gd_reason3Label = new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1);
		gd_reason3Label.widthHint = 30;
		reason3Label.setLayoutData(gd_reason3Label);
		reason3CV = new ComboViewer(comGeneralGroup, SWT.NONE);
		reason3CV.setContentProvider(new ArrayContentProvider());
		reason3CV.setLabelProvider(new LabelProvider());
		// reason3 uses the same dictionary as reason1 but has neither reason1's value-swap
		// listener nor its required flag.
		reason3CV.setInput(new DictLnReasonLOV().getLov());
		reason3 = reason3CV.getCombo();
		GridData gd_reason3 = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_reason3.widthHint = 35;
		reason3.setLayoutData(gd_reason3);
		reason3.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(reason3, Restrictor.DIGITS, 2);

		diagnosLabel = new Label(comGeneralGroup, SWT.NONE);
		diagnosLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 2, 1));
		diagnosLabel.setText(MessageBundle.diagnoslabel);
		diagnosLabel.setForeground(Prefs.FONT_COLOR);
		diagnosLabel.setFont(Prefs.LABEL_FONT);
		diagnosLabel.setEnabled(false);
		diagnosLabel.setAlignment(SWT.RIGHT);
		GridData gd_diagnosLabel = new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1);
		gd_diagnosLabel.widthHint = 70;
		diagnosLabel.setLayoutData(gd_diagnosLabel);

		diagnosCV = new ComboViewer(comGeneralGroup, SWT.NONE);
		diagnosCV.setContentProvider(new ArrayContentProvider());
		diagnosCV.setLabelProvider(new LabelProvider());
		// The diagnosis combo lists the DictMkb10LOV entries. It is disabled here, with 10 visible
		// items and a 10-character limit, and is filled through the diagnosis alias declared
		// above.
		diagnosCV.setInput(new DictMkb10LOV().getLov());

		diagnos = diagnosCV.getCombo();
		diagnosis = diagnos;
		GridData gd_diagnos = new GridData(SWT.FILL, SWT.CENTER, false, false,
				2, 1);
		gd_diagnos.widthHint = 100;
		diagnos.setLayoutData(gd_diagnos);
		diagnos.setFont(Prefs.FIELD_FONT);
		diagnos.setEnabled(false);
		diagnos.setVisibleItemCount(10);
		diagnos.setTextLimit(10);
		new Label(comGeneralGroup, SWT.NONE);

		// Each group's height is fixed in pixels. Adding a row of controls to a group needs a
		// matching height increase here, or the row is cut off.
		generalGroup.setHeight(115);
		// The general group's header gets a tick if any one of these ten row fields is non-null,
		// and no icon if all are null. Only null counts as empty here, so an empty string still
		// earns a tick.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getDiagnos() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getLnCode() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getReason3() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getReason2() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getReason1() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getPrevLnCode() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getLnTreatHistory() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getLnDate() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getPrimaryFlag() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getDuplicateFlag() == null)) {
			generalGroup.setImage(null);
		} else {
			generalGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// **********************Группа "Медицинская организация"
		ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
		// The building icon set here is replaced right after the fields are built, by either no
		// icon or the tick.
		lpuGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/building.png"));
		lpuGroup.setText(MessageBundle.lpugrouplabel);

		// ////// Composite МедицинскаяОрганизация
		final Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
		lpuGroup.setControl(comLpuGroup);
		lpuGroup.setHeight(75);
		comLpuGroup.setLayout(new GridLayout(4, false));

		lpuOgrnLabel = new Label(comLpuGroup, SWT.RIGHT);
		lpuOgrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		lpuOgrnLabel.setText(MessageBundle.lpuogrnlabel);
		lpuOgrnLabel.setForeground(Prefs.FONT_COLOR);
		lpuOgrnLabel.setFont(Prefs.LABEL_FONT);
		lpuOgrnLabel.setEnabled(false);
		lpuOgrn = new Text(comLpuGroup, SWT.BORDER);
		lpuOgrn.setData(lpuOgrnLabel.getText());
		GridData gd_lpuOgrn = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_lpuOgrn.horizontalIndent = 6;
		gd_lpuOgrn.widthHint = 120;
		lpuOgrn.setLayoutData(gd_lpuOgrn);
		// setTextLimit(15) caps the widget at 15 characters, matching the Restrictor maximum
		// below. lpuName and lpuAddress are capped at their Restrictor maxima (90 and 2000).
		lpuOgrn.setTextLimit(15);
		lpuOgrn.setFont(Prefs.FIELD_FONT);
		// Disabled for the user but still registered as required. A value must therefore be put
		// there by code for the required check to pass.
		lpuOgrn.setEnabled(false);

		Restrictor.setLimit(lpuOgrn, Restrictor.DIGITS, 15);
		Restrictor.setRequired(requiredList, lpuOgrn, true);

		lpuNameLabel = new Label(comLpuGroup, SWT.NONE);
		lpuNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		lpuNameLabel.setText(MessageBundle.lpunamelabel);
		lpuNameLabel.setForeground(Prefs.FONT_COLOR);
		lpuNameLabel.setFont(Prefs.LABEL_FONT);
		lpuNameLabel.setEnabled(false);
		lpuNameLabel.setAlignment(SWT.RIGHT);
		lpuName = new Text(comLpuGroup, SWT.BORDER);
		lpuName.setData(lpuNameLabel.getText());
		GridData gd_lpuName = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_lpuName.horizontalIndent = 6;
		gd_lpuName.widthHint = 300;
		lpuName.setLayoutData(gd_lpuName);
		lpuName.setTextLimit(90);
		lpuName.setFont(Prefs.FIELD_FONT);
		lpuName.setEnabled(false);

		Restrictor.setLimit(lpuName, Restrictor.ALL_SYMBOLS, 90);
		Restrictor.setRequired(requiredList, lpuName, true);

		lpuAddressLabel = new Label(comLpuGroup, SWT.RIGHT);
		lpuAddressLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		lpuAddressLabel.setText(MessageBundle.lpuaddresslabel);
		lpuAddressLabel.setForeground(Prefs.FONT_COLOR);
		lpuAddressLabel.setFont(Prefs.LABEL_FONT);
		lpuAddressLabel.setEnabled(false);
		lpuAddress = new Text(comLpuGroup, SWT.BORDER);
		lpuAddress.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 3, 1));
		lpuAddress.setTextLimit(2000);
		lpuAddress.setFont(Prefs.FIELD_FONT);
		lpuAddress.setEnabled(false);

		Restrictor.setLimit(lpuAddress, Restrictor.ALL_SYMBOLS, 2000);

		// Gives no icon when all three organisation fields are null, and the tick otherwise.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getLpuOgrn() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getLpuName() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getLpuAddress() == null)) {
			lpuGroup.setImage(null);
		} else {
			lpuGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// **********************Группа "Персональные данные"
		ExpandItem personGroup = new ExpandItem(expandBar, SWT.NONE);
		// The personal-data group starts expanded. It has a 9-column grid and a height of 175.
		personGroup.setExpanded(true);
		personGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/user_red.png"));
		personGroup.setText(MessageBundle.persongrouplabel);

		// ////// Composite ПерсональныеДанные
		final Composite comPersonGroup = new Composite(expandBar, SWT.NONE);
		personGroup.setControl(comPersonGroup);
		personGroup.setHeight(175);
		GridLayout gl_comPersonGroup = new GridLayout(9, false);
		comPersonGroup.setLayout(gl_comPersonGroup);

		surnameLabel = new Label(comPersonGroup, SWT.RIGHT);
		surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);
		surname = new Text(comPersonGroup, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				3, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 150;
		surname.setLayoutData(gd_surname);
		surname.setFont(Prefs.FIELD_FONT);
		// Surname and first name are both required, with at most 30 letters, dashes or spaces. The
		// patronymic has the same limit but is not required.
		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 30);
		Restrictor.setRequired(requiredList, surname, true);

		new Label(comPersonGroup, SWT.NONE);
		nameLabel = new Label(comPersonGroup, SWT.RIGHT);
		nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);
		name = new Text(comPersonGroup, SWT.BORDER);
		name.setData(nameLabel.getText());
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_name.horizontalIndent = 6;
		gd_name.widthHint = 150;
		name.setLayoutData(gd_name);
		name.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 30);
		Restrictor.setRequired(requiredList, name, true);

		patronimicLabel = new Label(comPersonGroup, SWT.RIGHT);
		patronimicLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);
		patronimic = new Text(comPersonGroup, SWT.BORDER);
		GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_patronimic.widthHint = 150;
		patronimic.setLayoutData(gd_patronimic);
		patronimic.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 30);

		// Values for the gender radio group, matched to buttons by position: the male button gives
		// "0" and the female button gives "1".
		final String values[] = { "0", "1" };
		genderLabel = new Label(comPersonGroup, SWT.NONE);
		genderLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		genderLabel.setText(MessageBundle.genderlabel);
		genderLabel.setForeground(Prefs.FONT_COLOR);
		genderLabel.setFont(Prefs.LABEL_FONT);
		genderLabel.setAlignment(SWT.RIGHT);
		gender = new RadioGroup(comPersonGroup, SWT.BORDER);
		gender.setData(MessageBundle.genderlabel);
		gender.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false,
				2, 1));
		gender.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
		gender.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// The radio buttons are placed with fixed bounds inside the RadioGroup: male at x 10 with
		// width 32, female at x 45 with width 45. Longer captions would be clipped.
		genderMale = new Button(gender, SWT.RADIO);
		genderMale.setForeground(Prefs.FONT_COLOR);
		genderMale.setBounds(10, 3, 32, 16);
		genderMale.setText(MessageBundle.gendermlable);
		genderMale.setFont(Prefs.LABEL_FONT);
		genderFemale = new Button(gender, SWT.RADIO);
		genderFemale.setForeground(Prefs.FONT_COLOR);
		genderFemale.setBounds(45, 3, 45, 16);
		genderFemale.setText(MessageBundle.genderjlabel);
		genderFemale.setFont(Prefs.LABEL_FONT);
		Button buttons[] = new Button[2];
		buttons[0] = genderMale;
		buttons[1] = genderFemale;
		gender.initRadioGroup(buttons, values);
		// Registers the whole RadioGroup, not a single button, as required.
		Restrictor.setRequiredComposite(requiredList, gender, true);

		new Label(comPersonGroup, SWT.NONE);
		birthdayLabel = new Label(comPersonGroup, SWT.NONE);
		birthdayLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 2, 1));
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setAlignment(SWT.RIGHT);
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setFont(Prefs.LABEL_FONT);
		birthday = new DateChooserCombo(comPersonGroup, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_birthday.widthHint = 100;
		gd_birthday.heightHint = 18;
		birthday.setLayoutData(gd_birthday);
		Restrictor.setRequired(requiredList, birthday, true);
		// Reacts to each key-down in the birthday field and always ends by putting the lenient
		// parse of the current text into finalDate. The substring positions assume text of at
		// least ten characters in the form dd.MM.yyyy, with spaces for positions not yet typed:
		// day at 0–1, month at 3–4, year at 6–9.
		birthday.addListener(SWT.KeyDown, new Listener() {

			@Override
			public void handleEvent(Event event) {

				// Handles a complete 29.02 date, recognised when the day is 29, the month is 02
				// and the last year digit is present. Backspace first clears the value. The text
				// is then parsed strictly and written back. For 29.02.2024 the parse succeeds and
				// the date is kept. For 29.02.2023 the strict parse throws, date stays null, and
				// the field is cleared.
				if (birthday.getText().substring(0, 2).equals("29")
						&& birthday.getText().substring(3, 5).equals("02")
						&& !birthday.getText().substring(9, 10).equals(" ")) {

					if (event.keyCode == SWT.BS) {
						birthday.setValue(null);
					}

					Date date = null;
					try {
						SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
						// With lenient parsing off, a day that does not exist in that month is
						// rejected instead of rolling over into the next month.
						format.setLenient(false);
						date = format.parse(birthday.getText());
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					birthday.setValue(date);

				}

				// For 29.02 with the third year digit typed and the fourth still blank,
				// java.awt.Robot sends a native press and release of key code 10 to whatever
				// window has input focus.
				if (birthday.getText().substring(0, 2).equals("29")
						&& birthday.getText().substring(3, 5).equals("02")
						&& !birthday.getText().substring(8, 9).equals(" ")
						&& birthday.getText().substring(9, 10).equals(" ")) {
					try {
						Robot r = new Robot();
						r.keyPress(10);
						r.keyRelease(10);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// Sends the same synthetic key press and release whenever the third year digit is
				// present and the fourth is blank.
				if (!birthday.getText().substring(0, 2).equals(" ")
						&& !birthday.getText().substring(3, 5).equals(" ")
						&& !birthday.getText().substring(8, 9).equals(" ")
						&& birthday.getText().substring(9, 10).equals(" ")) {
					try {
						Robot r = new Robot();
						r.keyPress(10);
						r.keyRelease(10);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// This parse uses SimpleDateFormat's default lenient mode, unlike the strict one
				// above. For example, 31.02.2023 rolls over to 03.03.2023 instead of failing, and
				// text that cannot be parsed leaves finalDate null.
				Date date = null;
				try {
					date = new SimpleDateFormat("dd.MM.yyyy").parse(birthday
							.getText());
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				finalDate = date;
			}
		});

		snilsLabel = new Label(comPersonGroup, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snilsLabel.setAlignment(SWT.RIGHT);
		snils = new FormattedText(comPersonGroup, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		Text text = snils.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_text.widthHint = 150;
		text.setLayoutData(gd_text);

		// In this MaskFormatter each # is a digit position, 11 in all, grouped 3-3-3 and then 2,
		// with the dashes and space supplied by the mask.
		final MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);

		// The required decoration goes on the inner Text control, because FormattedText itself is
		// not a Control.
		Restrictor.setRequired(requiredList, snils.getControl(), true);

		employerLabel = new Label(comPersonGroup, SWT.NONE);
		employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		employerLabel.setText(MessageBundle.employerlabel);
		employerLabel.setForeground(Prefs.FONT_COLOR);
		employerLabel.setFont(Prefs.LABEL_FONT);
		employerLabel.setAlignment(SWT.RIGHT);
		employerCV = new ComboViewer(comPersonGroup, SWT.NONE);
		employerCV.setContentProvider(new ArrayContentProvider());
		employerCV.setLabelProvider(new LabelProvider());
		// The employer list is the full contractor LOV, narrowed by the search filter, while the
		// voucher organisation combo further down uses getFilteredLov().
		employerCV.setInput(new DictContractorLOV().getLov());
		employerCV.setFilters(new ViewerFilter[] { employerComboViewerFilter });
		employer = employerCV.getCombo();
		GridData gd_employer = new GridData(SWT.FILL, SWT.CENTER, false, false,
				8, 1);
		gd_employer.widthHint = 100;

		employer.setLayoutData(gd_employer);
		employer.setFont(Prefs.FIELD_FONT);
		employer.setTextLimit(255);
		// Re-filters the employer list on key release, but only for key codes 97–122 and 48–57
		// (the ASCII codes of 'a'–'z' and '0'–'9') or backspace and delete. Arrow and modifier
		// keys leave the list as it is. For example, typing "ab" sets the search string to "ab"
		// when 'b' is released, and the refresh reapplies the filter to the LOV.
		employer.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {
				if ((e.keyCode >= 97 && e.keyCode <= 122)
						|| (e.keyCode >= 48 && e.keyCode <= 57)
						|| e.keyCode == SWT.BS
						|| e.keyCode == SWT.DEL) {
					employerComboViewerFilter
							.setSearchString(employer.getText());
					// The flag brackets the refresh only, so the verify listener vetoes nothing
					// outside this call.
					isVerifyListenerDisabled = true;
					employerCV.refresh();
					isVerifyListenerDisabled = false;
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}

		});
		employer.addVerifyListener(new VerifyListener() {

			@Override
			public void verifyText(VerifyEvent e) {
				// keyCode 0 marks a change made by code, not by a keystroke. Only such an
				// empty-text change, and only during the refresh, is cancelled.
				if (e.keyCode == 0 && e.text.isEmpty()
						&& isVerifyListenerDisabled) {
					e.doit = false;
				}
			}

		});
		new Label(comPersonGroup, SWT.NONE);

		bozFlag = new Button(comPersonGroup, SWT.CHECK);
		bozFlag.setForeground(Prefs.FONT_COLOR);
		bozFlag.setFont(Prefs.LABEL_FONT);
		bozFlagLabel = new Label(comPersonGroup, SWT.WRAP);
		bozFlagLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 7, 1));
		bozFlagLabel.setText(MessageBundle.bozflaglabel);
		bozFlagLabel.setForeground(Prefs.FONT_COLOR);
		bozFlagLabel.setFont(Prefs.LABEL_FONT);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);

		emplFlagLabel = new Label(comPersonGroup, SWT.NONE);
		emplFlagLabel.setText(MessageBundle.emplflaglabel);
		emplFlagLabel.setForeground(Prefs.FONT_COLOR);
		emplFlagLabel.setFont(Prefs.LABEL_FONT);
		// The employment radio buttons are children of the person composite so that they sit in
		// its grid. The RadioGroup created further down links them by value only.
		emplFlagYes = new Button(comPersonGroup, SWT.RADIO);
		emplFlagYes.setFont(Prefs.LABEL_FONT);
		GridData gd_FlagYes = new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1);
		gd_FlagYes.widthHint = 15;
		emplFlagYes.setLayoutData(gd_FlagYes);
		emplFlagYesLabel = new Label(comPersonGroup, SWT.NONE);
		emplFlagYesLabel.setText(MessageBundle.emplflagyeslabel);
		emplFlagYesLabel.setFont(Prefs.LABEL_FONT);
		GridData gd_FlagYesLabel = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_FlagYesLabel.widthHint = 72;
		emplFlagYesLabel.setLayoutData(gd_FlagYesLabel);
		// Button order sets the values: emplButtons[0] is yes and [1] is no, matching
		// emplFlagValues {"1", "0"}.
		Button emplButtons[] = new Button[2];
		emplButtons[0] = emplFlagYes;
		emplFlagNo = new Button(comPersonGroup, SWT.RADIO);
		emplButtons[1] = emplFlagNo;
		emplFlagNo.setFont(Prefs.LABEL_FONT);
		GridData gd_FlagNo = new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1);
		gd_FlagNo.widthHint = 15;
		emplFlagNo.setLayoutData(gd_FlagNo);
		emplFlagNoLabel = new Label(comPersonGroup, SWT.RIGHT);
		emplFlagNoLabel.setText(MessageBundle.emplflagnolabel);
		emplFlagNoLabel.setFont(Prefs.LABEL_FONT);

		parentCodeLabel = new Label(comPersonGroup, SWT.NONE);
		parentCodeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		parentCodeLabel.setText(MessageBundle.parentcodelabel);
		parentCodeLabel.setForeground(Prefs.FONT_COLOR);
		parentCodeLabel.setFont(Prefs.LABEL_FONT);
		parentCodeLabel.setAlignment(SWT.RIGHT);
		parentCode = new Text(comPersonGroup, SWT.BORDER);
		GridData gd_parentCode = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_parentCode.widthHint = 150;
		parentCode.setLayoutData(gd_parentCode);
		parentCode.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(parentCode, Restrictor.DIGITS, 12);

		// Eight filler cells pad the current 9-column row so the RadioGroup and the labels after
		// it start where the layout expects.
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);

		final String emplFlagValues[] = { "1", "0" };

		// This RadioGroup has no child buttons of its own. It takes one grid cell, and the nine
		// fillers after it complete the row.
		emplFlag = new RadioGroup(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);

		// Links the buttons to their values: selecting yes yields "1" and selecting no yields "0".
		emplFlag.initRadioGroup(emplButtons, emplFlagValues);

		// The person group's header gets a tick if any one of these ten row fields is non-null.
		// Only all-null gives no icon.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getSurname() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getName() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getPatronimic() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getGender() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getBirthday() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getSnils() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getEmployer() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getBozFlag() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getEmplFlag() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getParentCode() == null)) {
			personGroup.setImage(null);
		} else {
			personGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// **********************Группа Санаторно-курортная
		sanatGroup = new ExpandItem(expandBar, SWT.NONE);
		sanatGroup.setText(MessageBundle.sanatgrouplabel);
		// ////// Composite СанаторноКурортнаяПутевка
		final Composite comSanatGroup = new Composite(expandBar, SWT.NONE);
		sanatGroup.setControl(comSanatGroup);
		sanatGroup.setHeight(40);
		comSanatGroup.setLayout(new GridLayout(8, false));
		date1Label = new Label(comSanatGroup, SWT.NONE);
		date1Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		date1Label.setAlignment(SWT.RIGHT);
		date1Label.setText(MessageBundle.date1label);
		date1Label.setForeground(Prefs.FONT_COLOR);
		date1Label.setFont(Prefs.LABEL_FONT);
		date1 = new DateChooserCombo(comSanatGroup, SWT.BORDER);
		date1.setData(date1Label.getText());
		GridData gd_date1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_date1.horizontalIndent = 6;
		gd_date1.widthHint = 90;
		gd_date1.heightHint = 18;
		date1.setLayoutData(gd_date1);

		date2Label = new Label(comSanatGroup, SWT.NONE);
		date2Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		date2Label.setText(MessageBundle.date2label);
		date2Label.setForeground(Prefs.FONT_COLOR);
		date2Label.setFont(Prefs.LABEL_FONT);
		date2Label.setAlignment(SWT.RIGHT);
		date2 = new DateChooserCombo(comSanatGroup, SWT.BORDER);
		date2.setData(date2Label.getText());
		GridData gd_date2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_date2.horizontalIndent = 6;
		gd_date2.widthHint = 90;
		gd_date2.heightHint = 18;
		date2.setLayoutData(gd_date2);

		voucherNoLabel = new Label(comSanatGroup, SWT.NONE);
		voucherNoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		voucherNoLabel.setText(MessageBundle.vouchernolabel);
		voucherNoLabel.setForeground(Prefs.FONT_COLOR);
		voucherNoLabel.setFont(Prefs.LABEL_FONT);
		voucherNoLabel.setAlignment(SWT.CENTER);
		voucherNo = new Text(comSanatGroup, SWT.BORDER);
		voucherNo.setData(voucherNoLabel.getText());
		GridData gd_voucherNo = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_voucherNo.horizontalIndent = 6;
		gd_voucherNo.widthHint = 90;
		voucherNo.setLayoutData(gd_voucherNo);
		voucherNo.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(voucherNo, Restrictor.ALL_SYMBOLS, 10);

		voucherOgrnLabel = new Label(comSanatGroup, SWT.NONE);
		voucherOgrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false,
				false, 1, 1));
		voucherOgrnLabel.setText(MessageBundle.voucherogrnlabel);
		voucherOgrnLabel.setForeground(Prefs.FONT_COLOR);
		voucherOgrnLabel.setFont(Prefs.LABEL_FONT);
		voucherOgrnLabel.setAlignment(SWT.CENTER);
		voucherOgrnCV = new ComboViewer(comSanatGroup, SWT.NONE);
		voucherOgrnCV.setContentProvider(new ArrayContentProvider());
		voucherOgrnCV.setLabelProvider(new LabelProvider());
		// Uses getFilteredLov(), not the full list, and registers no search filter.
		voucherOgrnCV.setInput(new DictContractorLOV().getFilteredLov());
		voucherOgrn = voucherOgrnCV.getCombo();
		voucherOgrn.setData(voucherOgrnLabel.getText());
		GridData gd_voucherOgrn = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_voucherOgrn.widthHint = 100;
		voucherOgrn.setLayoutData(gd_voucherOgrn);
		voucherOgrn.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(voucherOgrn, Restrictor.DIGITS, 15);

		// A voucher number or organisation that is null or empty counts as no data. If both dates
		// are also null, no icon is shown. Any other case reaches the second test and gets the
		// tick, because a non-empty string is also non-null. For example, voucherNo "" with
		// everything else null gives no icon.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getDate1() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getDate2() == null)
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getVoucherNo() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getVoucherNo().length() == 0))
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getVoucherOgrn() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getVoucherOgrn().length() == 0))) {
			sanatGroup.setImage(null);
		} else if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getDate1() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getDate2() != null)
				|| ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getVoucherNo() != null))
				|| ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getVoucherOgrn() != null))) {
			sanatGroup
					.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/tick1.png"));
		}

		// **********************Группа Родственный уход
		ExpandItem relatGroup = new ExpandItem(expandBar, SWT.NONE);

		// Four columns: the first relative's four fields fill row one, the second relative's four
		// fields fill row two, and the captions come after them, so they sit below the fields.
		relatGroup.setHeight(100);
		relatGroup.setText(MessageBundle.relatgrouplabel);

		// ////// Composite РодственныйУход
		final Composite comRelatGroup = new Composite(expandBar, SWT.NONE);
		relatGroup.setControl(comRelatGroup);
		comRelatGroup.setLayout(new GridLayout(4, false));

		serv1Age = new Text(comRelatGroup, SWT.BORDER);
		GridData gd_serv1Age = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_serv1Age.widthHint = 30;
		serv1Age.setLayoutData(gd_serv1Age);
		serv1Age.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(serv1Age, Restrictor.DIGITS, 2);

		serv1Mm = new Text(comRelatGroup, SWT.BORDER);
		GridData gd_serv1Mm = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_serv1Mm.widthHint = 30;
		serv1Mm.setLayoutData(gd_serv1Mm);
		serv1Mm.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(serv1Mm, Restrictor.DIGITS, 2);

		serv1RelationCodeCV = new ComboViewer(comRelatGroup, SWT.NONE);
		serv1RelationCodeCV.setContentProvider(new ArrayContentProvider());
		serv1RelationCodeCV.setLabelProvider(new LabelProvider());
		serv1RelationCodeCV.setInput(new DictFamRelationLOV().getLov());
		serv1RelationCode = serv1RelationCodeCV.getCombo();
		GridData gd_serv1RelationCode = new GridData(SWT.LEFT, SWT.CENTER,
				false, false, 1, 1);
		gd_serv1RelationCode.widthHint = 50;
		serv1RelationCode.setLayoutData(gd_serv1RelationCode);
		serv1RelationCode.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(serv1RelationCode, Restrictor.DIGITS, 2);

		serv1Fio = new Text(comRelatGroup, SWT.BORDER);
		serv1Fio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false,
				1, 1));
		serv1Fio.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(serv1Fio, Restrictor.LETTERS_DASH_DOT_SPACE, 39);

		serv2Age = new Text(comRelatGroup, SWT.BORDER);
		GridData gd_serv2Age = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_serv2Age.widthHint = 30;
		serv2Age.setLayoutData(gd_serv2Age);
		serv2Age.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(serv2Age, Restrictor.DIGITS, 2);

		serv2Mm = new Text(comRelatGroup, SWT.BORDER);
		GridData gd_serv2Mm = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_serv2Mm.widthHint = 30;
		serv2Mm.setLayoutData(gd_serv2Mm);
		serv2Mm.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(serv2Mm, Restrictor.DIGITS, 2);

		serv2RelationCodeCV = new ComboViewer(comRelatGroup, SWT.NONE);
		serv2RelationCodeCV.setContentProvider(new ArrayContentProvider());
		serv2RelationCodeCV.setLabelProvider(new LabelProvider());
		serv2RelationCodeCV.setInput(new DictFamRelationLOV().getLov());
		serv2RelationCode = serv2RelationCodeCV.getCombo();
		GridData gd_serv2RelationCode = new GridData(SWT.LEFT, SWT.CENTER,
				false, false, 1, 1);
		gd_serv2RelationCode.widthHint = 50;
		serv2RelationCode.setLayoutData(gd_serv2RelationCode);
		serv2RelationCode.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(serv2RelationCode, Restrictor.DIGITS, 2);

		serv2Fio = new Text(comRelatGroup, SWT.BORDER);
		serv2Fio.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false,
				1, 1));
		serv2Fio.setFont(Prefs.FIELD_FONT);
		serv2Fio.setTextLimit(39);

		Restrictor.setLimit(serv2Fio, Restrictor.LETTERS_DASH_DOT_SPACE, 39);

		// The age caption spans two columns so it stands under both the age and months fields.
		serv1AgeLabel = new Label(comRelatGroup, SWT.NONE);
		serv1AgeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 2, 1));
		serv1AgeLabel.setText(MessageBundle.serv1agelabel);
		serv1AgeLabel.setForeground(Prefs.FONT_COLOR);
		serv1AgeLabel.setFont(Prefs.LABEL_FONT);
		serv1AgeLabel.setAlignment(SWT.CENTER);

		serv1RelationCodeLabel = new Label(comRelatGroup, SWT.NONE);
		serv1RelationCodeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 1, 1));
		serv1RelationCodeLabel.setText(MessageBundle.serv1relationcodelabel);
		serv1RelationCodeLabel.setForeground(Prefs.FONT_COLOR);
		serv1RelationCodeLabel.setFont(Prefs.LABEL_FONT);
		serv1RelationCodeLabel.setAlignment(SWT.CENTER);
		serv1FioLabel = new Label(comRelatGroup, SWT.NONE);
		serv1FioLabel.setText(MessageBundle.serv1fiolabel);
		serv1FioLabel.setForeground(Prefs.FONT_COLOR);
		serv1FioLabel.setFont(Prefs.LABEL_FONT);
		serv1FioLabel.setAlignment(SWT.CENTER);

		// Same rule as the sanatorium group across the eight fields of both relatives. Relation
		// codes and names that are empty strings count as empty, while ages and months count only
		// when non-null.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getServ1Age() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1Mm() == null)
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1RelationCode() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1RelationCode().length() == 0))
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1Fio() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1Fio().length() == 0))
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2Age() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2Mm() == null)
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2RelationCode() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2RelationCode().length() == 0))
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2Fio() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2Fio().length() == 0))) {
			relatGroup.setImage(null);
		} else if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getServ1Age() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1Mm() != null)
				|| ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1RelationCode() != null))
				|| ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ1Fio() != null))
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2Age() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2Mm() != null)
				|| ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2RelationCode() != null))
				|| ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getServ2Fio() != null))) {
			relatGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// ///////////Группа "Беременная женщина"
		ExpandItem pregnGroup = new ExpandItem(expandBar, SWT.NONE);
		pregnGroup.setText(MessageBundle.pregngrouplabel);

		// ////// Composite Беременность
		final Composite comPregnGroup = new Composite(expandBar, SWT.NONE);
		pregnGroup.setControl(comPregnGroup);
		pregnGroup.setHeight(30);
		final Button pregnButtons[] = new Button[2];
		final String pregnValues[] = { "1", "0" };

		comPregnGroup.setLayout(new GridLayout(5, false));

		pregn12WFlagLabel = new Label(comPregnGroup, SWT.NONE);
		pregn12WFlagLabel.setText(MessageBundle.pregn12wflaglabel);
		pregn12WFlagLabel.setForeground(Prefs.FONT_COLOR);
		pregn12WFlagLabel.setFont(Prefs.LABEL_FONT);

		pregn12WFlagYes = new Button(comPregnGroup, SWT.RADIO);
		pregnButtons[0] = pregn12WFlagYes;

		pregn12WFlagYesLabel = new Label(comPregnGroup, SWT.NONE);
		pregn12WFlagYesLabel.setText(MessageBundle.yeslabel);
		pregn12WFlagYesLabel.setForeground(Prefs.FONT_COLOR);
		pregn12WFlagYesLabel.setFont(Prefs.LABEL_FONT);
		pregn12WFlagYesLabel.setAlignment(SWT.RIGHT);
		pregn12WFlagNo = new Button(comPregnGroup, SWT.RADIO);
		pregnButtons[1] = pregn12WFlagNo;
		pregn12WFlagNoLabel = new Label(comPregnGroup, SWT.NONE);
		pregn12WFlagNoLabel.setText(MessageBundle.nolabel);
		pregn12WFlagNoLabel.setForeground(Prefs.FONT_COLOR);
		pregn12WFlagNoLabel.setFont(Prefs.LABEL_FONT);
		pregn12WFlagNoLabel.setAlignment(SWT.RIGHT);

		pregn12wFlag = new RadioGroup(comPregnGroup, SWT.NONE);
		new Label(comPregnGroup, SWT.NONE);
		new Label(comPregnGroup, SWT.NONE);
		new Label(comPregnGroup, SWT.NONE);
		new Label(comPregnGroup, SWT.NONE);

		// Links the buttons to their values: yes yields "1" and no yields "0".
		pregn12wFlag.initRadioGroup(pregnButtons, pregnValues);

		// A single field decides the icon: a non-null pregnancy flag shows the tick.
		if (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getPregn12wFlag() != null) {
			pregnGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		} else {
			pregnGroup.setImage(null);
		}

		// //////////Группа Нарушение режима
		ExpandItem breachGroup = new ExpandItem(expandBar, SWT.NONE);
		breachGroup.setText(MessageBundle.breachgrouplabel);

		// ////// Composite НарушениеРежима
		comBreachGroup = new Composite(expandBar, SWT.NONE);
		breachGroup.setControl(comBreachGroup);
		breachGroup.setHeight(45);
		comBreachGroup.setLayout(new GridLayout(5, false));

		hospitalBreachCodeLabel = new Label(comBreachGroup, SWT.NONE);
		hospitalBreachCodeLabel.setText(MessageBundle.hospitalbreachcodelabel);
		hospitalBreachCodeLabel.setForeground(Prefs.FONT_COLOR);
		hospitalBreachCodeLabel.setFont(Prefs.LABEL_FONT);

		hospitalBreachCodeCV = new ComboViewer(comBreachGroup, SWT.NONE);
		hospitalBreachCodeCV.setContentProvider(new ArrayContentProvider());
		hospitalBreachCodeCV.setLabelProvider(new LabelProvider());
		hospitalBreachCodeCV.setInput(new DictBreachCodeLOV().getLov());
		hospitalBreachCode = hospitalBreachCodeCV.getCombo();
		GridData gd_hospitalBreachCode = new GridData(SWT.LEFT, SWT.CENTER,
				false, false, 1, 1);
		gd_hospitalBreachCode.widthHint = 50;
		hospitalBreachCode.setLayoutData(gd_hospitalBreachCode);
		hospitalBreachCode.setFont(Prefs.FIELD_FONT);
		// The breach code combo accepts at most 2 characters.
		hospitalBreachCode.setTextLimit(2);

		hospitalBreachDtLabel = new Label(comBreachGroup, SWT.NONE);
		hospitalBreachDtLabel.setText(MessageBundle.hospitalbreachdtlabel);
		hospitalBreachDtLabel.setForeground(Prefs.FONT_COLOR);
		hospitalBreachDtLabel.setFont(Prefs.LABEL_FONT);
		hospitalBreachDtLabel.setAlignment(SWT.RIGHT);

		hospitalBreachDt = new DateChooserCombo(comBreachGroup, SWT.BORDER);
		GridData gd_hospitalBreachDt = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_hospitalBreachDt.widthHint = 90;
		gd_hospitalBreachDt.heightHint = 18;
		hospitalBreachDt.setLayoutData(gd_hospitalBreachDt);

		// An icon-only sign button. The Controller supplies both its click action and its hover
		// behaviour, with argument 8, where the result group's sign button uses 7.
		hospitalBreachSignBtn = new Button(comBreachGroup, SWT.NONE);
		hospitalBreachSignBtn.setText("");
		hospitalBreachSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/medal_award_gold.png"));
		hospitalBreachSignBtn.addListener(SWT.Selection, Controller
				.getHospitalBreachSignBtnLsn());
		hospitalBreachSignBtn.addMouseTrackListener(Controller
				.getSignButtonHover(8));

		// The first branch applies only when the breach code is non-null but empty and the date
		// and signature are null. That gives no icon. Otherwise a tick is shown if any of the
		// three is non-null. When all three are null, neither branch runs and the header keeps no
		// image.
		if (((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getHospitalBreachCode() != null) && (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getHospitalBreachCode().length() == 0))
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getHospitalBreachDt() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getHospitalBreachSignature() == null)) {
			breachGroup.setImage(null);
		} else if (((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getHospitalBreachCode() != null))
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getHospitalBreachDt() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getHospitalBreachSignature() != null)) {
			breachGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// The hospital group has six columns. Its caption spans two columns, followed by the start
		// and end dates with their labels.
		ExpandItem hospGroup = new ExpandItem(expandBar, SWT.NONE);
		hospGroup.setText(MessageBundle.hospgrouplabel);

		final Composite comHospGroup = new Composite(expandBar, SWT.NONE);
		hospGroup.setControl(comHospGroup);
		hospGroup.setHeight(35);
		comHospGroup.setLayout(new GridLayout(6, false));

		hospitalLabel = new Label(comHospGroup, SWT.NONE);
		hospitalLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 2, 1));
		hospitalLabel.setText(MessageBundle.hispitallabel);
		hospitalLabel.setForeground(Prefs.FONT_COLOR);
		hospitalLabel.setFont(Prefs.LABEL_FONT);

		hospitalDt1Label = new Label(comHospGroup, SWT.NONE);
		hospitalDt1Label.setText(MessageBundle.hospitaldt1label);
		hospitalDt1Label.setForeground(Prefs.FONT_COLOR);
		hospitalDt1Label.setFont(Prefs.LABEL_FONT);
		hospitalDt1Label.setAlignment(SWT.RIGHT);
		hospitalDt1 = new DateChooserCombo(comHospGroup, SWT.BORDER);
		GridData gd_hospitalDt1 = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_hospitalDt1.widthHint = 90;
		gd_hospitalDt1.heightHint = 18;
		hospitalDt1.setLayoutData(gd_hospitalDt1);

		hospitalDt2Label = new Label(comHospGroup, SWT.NONE);
		hospitalDt2Label.setText(MessageBundle.hospitaldt2label);
		hospitalDt2Label.setForeground(Prefs.FONT_COLOR);
		hospitalDt2Label.setFont(Prefs.LABEL_FONT);
		hospitalDt2Label.setAlignment(SWT.RIGHT);
		hospitalDt2 = new DateChooserCombo(comHospGroup, SWT.BORDER);
		GridData gd_hospitalDt2 = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_hospitalDt2.widthHint = 90;
		gd_hospitalDt2.heightHint = 18;
		hospitalDt2.setLayoutData(gd_hospitalDt2);

		// A tick is shown when either hospital date is non-null.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getHospitalDt1() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getHospitalDt2() == null)) {
			hospGroup.setImage(null);
		} else {
			hospGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// **********************Группа Сроки направления
		ExpandItem mseGroup = new ExpandItem(expandBar, SWT.NONE);
		mseGroup.setText(MessageBundle.mseofficelabel);
		// ////// Composite НаправлениеНаМСЭ
		final Composite comMseGroup = new Composite(expandBar, SWT.NONE);
		mseGroup.setControl(comMseGroup);
		mseGroup.setHeight(75);
		comMseGroup.setLayout(new GridLayout(4, false));

		mseDt1Label = new Label(comMseGroup, SWT.NONE);
		mseDt1Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		mseDt1Label.setAlignment(SWT.RIGHT);
		mseDt1Label.setText(MessageBundle.msedt1label);
		mseDt1Label.setForeground(Prefs.FONT_COLOR);
		mseDt1Label.setFont(Prefs.LABEL_FONT);
		// Only the first MSE date is editable. The second and third dates and the invalidity group
		// combo are created disabled.
		mseDt1 = new DateChooserCombo(comMseGroup, SWT.BORDER);

		GridData gd_mseDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_mseDt1.widthHint = 90;
		gd_mseDt1.heightHint = 18;
		mseDt1.setLayoutData(gd_mseDt1);

		mseDt2Label = new Label(comMseGroup, SWT.WRAP);
		mseDt2Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		mseDt2Label.setAlignment(SWT.RIGHT);
		mseDt2Label.setText(MessageBundle.msedt2label);
		mseDt2Label.setForeground(Prefs.FONT_COLOR);
		mseDt2Label.setFont(Prefs.LABEL_FONT);
		mseDt2 = new DateChooserCombo(comMseGroup, SWT.BORDER);
		GridData gd_mseDt2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_mseDt2.widthHint = 90;
		gd_mseDt2.heightHint = 18;
		mseDt2.setLayoutData(gd_mseDt2);
		mseDt2.setEditable(false);
		mseDt2.setEnabled(false);

		mseDt3Label = new Label(comMseGroup, SWT.NONE);
		mseDt3Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		mseDt3Label.setText(MessageBundle.msedt3label);
		mseDt3Label.setForeground(Prefs.FONT_COLOR);
		mseDt3Label.setFont(Prefs.LABEL_FONT);
		mseDt3 = new DateChooserCombo(comMseGroup, SWT.BORDER);

		GridData gd_mseDt3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_mseDt3.widthHint = 90;
		gd_mseDt3.heightHint = 18;
		mseDt3.setLayoutData(gd_mseDt3);
		mseDt3.setEditable(false);
		mseDt3.setEnabled(false);

		mseInvalidGroupLabel = new Label(comMseGroup, SWT.CENTER);
		mseInvalidGroupLabel.setAlignment(SWT.RIGHT);
		mseInvalidGroupLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				false, false, 1, 1));
		mseInvalidGroupLabel.setText(MessageBundle.mseinvalidgrouplabel);
		mseInvalidGroupLabel.setForeground(Prefs.FONT_COLOR);
		mseInvalidGroupLabel.setFont(Prefs.LABEL_FONT);

		ComboViewer mseInvalidGroupCV = new ComboViewer(comMseGroup, SWT.NONE);
		mseInvalidGroupCV.setContentProvider(new ArrayContentProvider());
		mseInvalidGroupCV.setLabelProvider(new LabelProvider());
		mseInvalidGroupCV.setInput(new DictMseInvalidGroupLOV().getLov());
		mseInvalidGroup = mseInvalidGroupCV.getCombo();
		GridData gd_mseInvalidGroup = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_mseInvalidGroup.widthHint = 50;
		mseInvalidGroup.setLayoutData(gd_mseInvalidGroup);
		mseInvalidGroup.setFont(Prefs.FIELD_FONT);
		// The invalidity group combo carries the Controller's shared mseInvalidGroupLsnr and
		// accepts one character.
		mseInvalidGroup.addSelectionListener(Controller.mseInvalidGroupLsnr);
		mseInvalidGroup.setTextLimit(1);
		mseInvalidGroup.setEnabled(false);

		// The two tests cover each other's gaps: all four MSE fields null gives no icon, and any
		// non-null one gives the tick.
		if (((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getMseDt1() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseDt2() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseDt3() == null) && (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getMseInvalidGroup() == null))) {
			mseGroup.setImage(null);
		} else if (((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getMseDt1() != null))
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseDt2() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseDt3() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseInvalidGroup() != null)) {
			mseGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// //////////////**********************Группа Периоды нетрудоспособности
		periodsExGroup = new ExpandItem(expandBar, SWT.NONE);
		// The periods group starts expanded. Its composite uses BorderLayout, with the toolbar
		// placed "North" and the table "Center" by string constraints.
		periodsExGroup.setExpanded(true);
		periodsExGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/calendar_copy.png"));
		periodsExGroup.setText(MessageBundle.periodsgrouplabel);

		composite = new Composite(expandBar, SWT.NONE);
		periodsExGroup.setControl(composite);
		composite.setLayout(new BorderLayout());
		disabilityPeriodToolbar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT);
		disabilityPeriodToolbar.setLayoutData("North");

		addDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		addDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/add.png"));
		addDisabilityPeriod.setText(MessageBundle.adddisabilityperiod);
		// Adds a period. It refuses a fourth one, requires the required fields and a successful
		// save(), then creates the period in the row's list and opens the period dialog on it.
		// Afterwards the periods table controller is reloaded so the table shows the result.
		addDisabilityPeriod.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {

				List<FcElnPeriods> periods = new ArrayList<FcElnPeriods>();
				periods = Controller.getCurrentRow().getDisablilityPeriods();
				// The cap compares the size for equality with 3. An absent (null) list passes this
				// check and is created further on.
				if (periods != null && periods.size() == 3) {
					Logger.showError(MessageBundle.errnumberperiods);
					return;
				}

				// The code is read from the field before save(), and the new period is tagged with
				// that text.
				String lnCodeString = View.lnCode.getText();
				List<String> messages = Restrictor.checkRequired(requiredList);

				if (!messages.isEmpty()) {
					Logger.showError(messages);
				} else {
					// save() runs the full @Persist path, including the optional confirmation and
					// the database validation. If that path shows its own errors, this handler
					// still adds its "correct before adding" message afterwards.
					if (save()) {
						// A parentless application-modal shell serves as the period dialog's
						// parent.
						Shell shell = new Shell(SWT.APPLICATION_MODAL);

						if (periods == null)
							Controller.getCurrentRow().setDisablilityPeriods(
									new ArrayList<FcElnPeriods>());
						ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.card.View dialog = new ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.card.View(
								shell);
						FcElnPeriods newPeriod = new FcElnPeriods();
						newPeriod.setLnCode(lnCodeString);
						// The new part number is one more than the highest existing number.
						// Existing parts 1 and 2 give 3, and an empty list gives 1.
						int maxnPart = 0;
						for (FcElnPeriods period : Controller.getCurrentRow()
								.getDisablilityPeriods()) {
							if (period.getnPart() > maxnPart)
								maxnPart = period.getnPart();
						}
						maxnPart++;
						newPeriod.setnPart(maxnPart);
						// The new period joins the row's list before the dialog opens, so the
						// dialog edits an object that is already in the list.
						Controller.getCurrentRow().getDisablilityPeriods()
								.add(newPeriod);
						dialog.setCurrentRow(newPeriod);
						dialog.create();
						dialog.open();
						ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller
						.load();
					} else {
						Logger.showError(MessageBundle.correctbeforeaddperiodmessage);
					}
				}
			}
		});

		removeDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		removeDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/delete.png"));
		removeDisabilityPeriod.setEnabled(false);
		// Deletes the first selected period. Periods whose treatDoctorSignatureId is "FSS" or
		// "FSS_sent" are refused. Others are deleted in the database first, and then the row's
		// in-memory list is rebuilt without the period.
		removeDisabilityPeriod.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				TableItem[] items = disabilityPeriodTable.getSelection();
				if (items.length > 0) {
					FcElnPeriods period = (FcElnPeriods) items[0].getData();
					if ("FSS".equals(period.getTreatDoctorSignatureId())
							|| "FSS_sent".equals(period
									.getTreatDoctorSignatureId())) {
						Logger.showError(MessageBundle.errremoveperiods);
						return;
					}

					FcElnPeriodsDAO dao = new FcElnPeriodsDAO();
					dao.delete((FcElnPeriods) items[0].getData());
					List<FcElnPeriods> peri = new ArrayList<FcElnPeriods>();
					// A list of one becomes a new empty list, and the viewer's input is reset
					// directly instead of reloading the table controller.
					if (Controller.getCurrentRow().getDisablilityPeriods() != null
							&& Controller.getCurrentRow()
									.getDisablilityPeriods().size() == 1) {
						Controller.getCurrentRow().setDisablilityPeriods(
								new ArrayList<FcElnPeriods>());

						if (disabilityTableViewer != null) {
							disabilityTableViewer
									.setInput(new ArrayList<FcElnPeriods>());
							disabilityTableViewer.refresh();
						}
					} else if (Controller.getCurrentRow()
							.getDisablilityPeriods() != null
							&& Controller.getCurrentRow()
									.getDisablilityPeriods().size() == 2) {
						// With two periods, both are copied and the one whose compareTo with the
						// selected period returns 0 is dropped. Index 1 is tested before index 0.
						peri.add(Controller.getCurrentRow()
								.getDisablilityPeriods().get(0));
						peri.add(Controller.getCurrentRow()
								.getDisablilityPeriods().get(1));
						if (peri.get(1).compareTo(
								(FcElnPeriods) items[0].getData()) == 0) {
							peri.remove(1);
						} else if (peri.get(0).compareTo(
								(FcElnPeriods) items[0].getData()) == 0) {
							peri.remove(0);
						}

						Controller.getCurrentRow().setDisablilityPeriods(peri);
						ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller
								.load();
					} else if (Controller.getCurrentRow()
							.getDisablilityPeriods() != null) {
						// The final branch reads indexes 0 to 2 and so needs at least three
						// periods, the most the add button allows. The match is tested at index 1,
						// then 0, then 2. For example, [p1, p2, p3] with p2 selected becomes [p1,
						// p3].
						peri.add(Controller.getCurrentRow()
								.getDisablilityPeriods().get(0));
						peri.add(Controller.getCurrentRow()
								.getDisablilityPeriods().get(1));
						peri.add(Controller.getCurrentRow()
								.getDisablilityPeriods().get(2));
						if (peri.get(1).compareTo(
								(FcElnPeriods) items[0].getData()) == 0) {
							peri.remove(1);
						} else if (peri.get(0).compareTo(
								(FcElnPeriods) items[0].getData()) == 0) {
							peri.remove(0);
						} else if (peri.get(2).compareTo(
								(FcElnPeriods) items[0].getData()) == 0) {
							peri.remove(2);
						}

						Controller.getCurrentRow().setDisablilityPeriods(peri);
						ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller
								.load();
					}
				}
			}
		});
		removeDisabilityPeriod.setText(MessageBundle.removedisabilityperiod);

		disabilityTableViewer = new TableViewer(composite, SWT.BORDER
				| SWT.FULL_SELECTION);
		disabilityPeriodTable = disabilityTableViewer.getTable();
		disabilityTableViewer
				.addSelectionChangedListener(new ISelectionChangedListener() {
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						IStructuredSelection selection = (IStructuredSelection) event
								.getSelection();
						// The remove button is enabled exactly while the table has a selection,
						// and it is disabled when the selection empties.
						removeDisabilityPeriod.setEnabled(selection.size() > 0);
					}
				});

		// Opens the selected period in the modal period dialog, then reloads the table. Unlike
		// adding, it only checks the required fields and does not save first.
		disabilityTableViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {

				List<String> messages = Restrictor.checkRequired(requiredList);

				if (!messages.isEmpty()) {
					Logger.showError(messages);
				} else {
					IStructuredSelection selection = (IStructuredSelection) event
							.getSelection();
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.card.View dialog = new ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.card.View(
							shell);
					dialog.setCurrentRow((FcElnPeriods) selection
							.getFirstElement());
					dialog.create();
					dialog.open();

					ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller
							.load();
				}
			}
		});

		// The input is the card controller's row list, which can be null. Column order in the
		// label provider must match the header arrays further down.
		disabilityTableViewer
				.setContentProvider(new ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller.FcElnPeriodContentProvider());
		List<FcElnPeriods> periods = new ArrayList<FcElnPeriods>();
		periods = Controller.getCurrentRow().getDisablilityPeriods();
		disabilityTableViewer.setInput(periods);
		// Columns 0 to 3 and 5 hold text, and columns 4 and 6 hold only status icons.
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

				if (element instanceof FcElnPeriods) {
					// Column 0 shows an empty string for a period with no start date. Column 4
					// is an icon-only signature column.
					final FcElnPeriods period = (FcElnPeriods) element;
					switch (columnIndex) {
					case 0:
						if (period.getTreatDt1() != null) {
							// Both date columns use the shared ProjectDefaults.DATE_FORMAT.
							return ProjectDefaults.DATE_FORMAT
									.format(period.getTreatDt1());
						} else {
							return "";
						}
					case 1:
						if (period.getTreatDt2() != null) {
							return ProjectDefaults.DATE_FORMAT
									.format(period.getTreatDt2());
						} else {
							return "";
						}
					case 2:
						return period.getTreatDoctorRole();
					case 3:
						return period.getTreatDoctor();
					case 5:
						return period.getTreatChairman();
					default:
						return "";
					}
				}
				return "";
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				// Column 4 shows a lock for a signed period, a medal when a doctor or doctor role
				// is filled in but not signed, and nothing otherwise. Column 6 shows a lock or a
				// medal only when a chairman name is present, depending on the chairman's
				// signature.
				if (element instanceof FcElnPeriods) {
					final FcElnPeriods period = (FcElnPeriods) element;
					switch (columnIndex) {
					case 4:
						if (period.getIsSigned()) {
							return ResourceManager.getPluginImage("ru.quarara.fss.eln",
									"icons/fat-cow-16/lock.png");
						} else if ((period.getTreatDoctor() != null && !period
								.getTreatDoctor().equals(""))
								|| (period.getTreatDoctorRole() != null && !period
										.getTreatDoctorRole().equals(""))) {
							return ResourceManager.getPluginImage("ru.quarara.fss.eln",
									"icons/fat-cow-16/medal_award_gold.png");
						}
						return null;
					case 6:
						if (!Utils.isEmpty(period.getTreatChairman())
								&& period.getIsSignedByChairman()) {
							return ResourceManager.getPluginImage("ru.quarara.fss.eln",
									"icons/fat-cow-16/lock.png");
						} else if (!Utils
								.isEmpty(period.getTreatChairman())
								&& !period.getIsSignedByChairman()) {
							return ResourceManager.getPluginImage("ru.quarara.fss.eln",
									"icons/fat-cow-16/medal_award_gold.png");
						}
						return null;
					}
				}

				return null;
			}
		});

		disabilityPeriodTable.setLayoutData("Center");
		disabilityPeriodTable.setHeaderVisible(true);
		disabilityPeriodTable.setLinesVisible(true);

		// периоды нетрудоспособности
		disabilityTableViewer
				.setComparator(ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller
						.getSorter());
		// Seven headers, where the blank ones head the icon columns 4 and 6. The width array is
		// read by the same index, so both arrays must keep seven aligned entries.
		final String[] disabilityPeriodsTableColumnLabels = {
				MessageBundle.treat1dt1label, MessageBundle.treat1dt2label,
				MessageBundle.treat1doctorrolelabel,
				MessageBundle.treat1doctorlabel, "",
				MessageBundle.predvklabel, "" };
		final Integer[] disabilityPeriodsTableColumnWidth = {100, 100, 200, 150,
				20, 150, 20};

		for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(disabilityPeriodTable,
					SWT.LEFT);
			tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
			tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// Each header gets a sort adapter that knows its column index, supplied by the periods
			// table controller.
			tableColumn
					.addSelectionListener(ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller
							.getSelectionAdapter(tableColumn, i));
			// Marks column 0 as the ascending sort column in the header. The row order itself
			// comes from the comparator set above.
			if (i == 0) {
				disabilityTableViewer.getTable().setSortDirection(SWT.UP);
				disabilityTableViewer.getTable().setSortColumn(tableColumn);
			}
		}
		periodsExGroup.setHeight(140);
		// A row with a null periods list gets no tick icon.
		if (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getDisablilityPeriods() != null
				&& !(ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getDisablilityPeriods().isEmpty())) {
			periodsExGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// /////////Группа результат
		ExpandItem resultGroup = new ExpandItem(expandBar, SWT.NONE);
		// The result group starts expanded. Its 8-column row holds the return date, the MSE result
		// with its other-state date, the next code, and the sign button.
		resultGroup.setExpanded(true);
		resultGroup.setText(MessageBundle.resultgrouplabel);

		// ////// Composite Результат
		comResultGroup = new Composite(expandBar, SWT.NONE);
		resultGroup.setControl(comResultGroup);
		resultGroup.setHeight(40);
		comResultGroup.setLayout(new GridLayout(8, false));

		returnDateLpuLabel = new Label(comResultGroup, SWT.NONE);
		returnDateLpuLabel.setAlignment(SWT.RIGHT);
		returnDateLpuLabel.setText(MessageBundle.returndatelpulabel);
		returnDateLpuLabel.setForeground(Prefs.FONT_COLOR);
		returnDateLpuLabel.setFont(Prefs.LABEL_FONT);
		returnDateLpu = new DateChooserCombo(comResultGroup, SWT.BORDER);

		GridData gd_returnDateLpu = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_returnDateLpu.widthHint = 90;
		gd_returnDateLpu.heightHint = 18;
		returnDateLpu.setLayoutData(gd_returnDateLpu);
		returnDateLpu.setTextDirection(SWT.LEFT_TO_RIGHT | SWT.RIGHT_TO_LEFT);

		mseResultLabel = new Label(comResultGroup, SWT.NONE);
		mseResultLabel.setText(MessageBundle.mseresultlabel);
		mseResultLabel.setForeground(Prefs.FONT_COLOR);
		mseResultLabel.setFont(Prefs.LABEL_FONT);
		mseResultLabel.setAlignment(SWT.RIGHT);

		mseResultCV = new ComboViewer(comResultGroup, SWT.NONE);
		mseResultCV.setContentProvider(new ArrayContentProvider());
		mseResultCV.setLabelProvider(new LabelProvider());
		mseResultCV.setInput(new DictMedResultLOV().getLov());
		mseResult = mseResultCV.getCombo();
		GridData gd_mseResult = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_mseResult.widthHint = 50;
		mseResult.setLayoutData(gd_mseResult);
		mseResult.setFont(Prefs.FIELD_FONT);
		mseResult.setToolTipText(MessageBundle.mseresulttooltip);
		// The MSE result combo carries the Controller's shared mseResultLsnr and accepts at most 2
		// characters.
		mseResult.addSelectionListener(Controller.mseResultLsnr);
		mseResult.setTextLimit(2);

		otherStateDt = new DateChooserCombo(comResultGroup, SWT.BORDER);
		GridData gd_otherStateDt = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_otherStateDt.widthHint = 90;
		gd_otherStateDt.heightHint = 18;
		otherStateDt.setLayoutData(gd_otherStateDt);

		nextLnCodeLabel = new Label(comResultGroup, SWT.NONE);
		nextLnCodeLabel.setAlignment(SWT.RIGHT);
		nextLnCodeLabel.setText(MessageBundle.nextlncodelabel);
		nextLnCodeLabel.setForeground(Prefs.FONT_COLOR);
		nextLnCodeLabel.setFont(Prefs.LABEL_FONT);

		nextLnCode = new Text(comResultGroup, SWT.BORDER);
		GridData gd_nextLnCode = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_nextLnCode.widthHint = 100;
		nextLnCode.setLayoutData(gd_nextLnCode);
		nextLnCode.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(nextLnCode, Restrictor.DIGITS_LETTERS, 12);

		// The result sign button has an empty text and no image set here. Its click action and
		// hover, with argument 7, come from the Controller.
		lnResultSignBtn = new Button(comResultGroup, SWT.NONE);
		lnResultSignBtn.setText("");
		lnResultSignBtn.addListener(SWT.Selection, Controller
				.getLnResultSignBtnLsn());
		lnResultSignBtn
				.addMouseTrackListener(Controller.getSignButtonHover(7));

		// The result and next codes count as empty when null or an empty string, and the dates and
		// signature count as empty when null. With all five empty there is no icon, and any
		// non-null field gives the tick.
		if ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getReturnDateLpu() == null)
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseResult() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseResult().length() == 0))
				&& ((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getNextLnCode() == null) || (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getNextLnCode().length() == 0))
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getOtherStateDt() == null)
				&& (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getLnResultSignature() == null)) {
			resultGroup.setImage(null);
		} else if (((ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
				.getCurrentRow().getReturnDateLpu() != null))
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getMseResult() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getNextLnCode() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getOtherStateDt() != null)
				|| (ru.quarara.fss.eln.parts.fcelndatahistory.table.Controller
						.getCurrentRow().getLnResultSignature() != null)) {
			resultGroup.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
					"icons/fat-cow-16/tick1.png"));
		}

		// These run only after every static widget field above has been assigned, in this order:
		// validators, value binding, then code validation.
		Controller.setValidators();
		Controller.bindValues();
		Controller.setCodeValidator();

		// Sets the initial minimum size from the main composite's preferred size. After this, only
		// the minimum height changes, through the expand listener.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@PreDestroy
	public void preDestroy() {
	}

	/**
	 * Each time the part gets focus, the periods table is reloaded from its controller and the
	 * cursor is put in the code field.
	 */
	@Focus
	public void onFocus() {
		ru.quarara.fss.eln.parts.fcelndatahistory.card.periods.table.Controller
				.load();
		lnCode.setFocus();

	}

	/**
	 * Returns true only when data was written and the card marked clean. Missing required fields
	 * stop it with the Restrictor messages. With validation on, MseConfirm, the code uniqueness
	 * check and the number-state check must all pass before Controller.save. A non-zero database
	 * validation result then opens the errors part and returns false, even though the row was
	 * already saved and the dirty flag stays set. With validation off, it writes and marks clean
	 * directly.
	 */
	@Persist
	public static boolean save() {
		List<String> messages = Restrictor.checkRequired(requiredList);
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}
		if (Prefs.getPerformValidation()) {
			if (MseConfirm.confirm(Controller.getCurrentRow())) {
				if (!checkLnCode()) {
					return false;
				}
				if (!checkLnCodeNumber()) {
					return false;
				}
				Controller.save();
				FcReestrErrorsDAO daoErrors = new FcReestrErrorsDAO();
				// The row's id is read after Controller.save, and the errors DAO validates by that
				// id.
				int result = daoErrors.validate(Controller.getCurrentRow()
						.getId());

				// при ошибках контроля открываем просмотр ошибок eln
				if (result != 0) {
					ru.quarara.fss.eln.parts.fcreestrerrors.table.View
							.setCurrentLn(Controller.getCurrentRow());
					// The errors part is identified by its class name. The menu entry refreshed is
					// that name followed by "_Open".
					String fcreestrerrorstableId = ru.quarara.fss.eln.parts.fcreestrerrors.table.View.class
							.getName();
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(),
							fcreestrerrorstableId);
					MenuManager.refresh(fcreestrerrorstableId + "_" + "Open",
							E4LifeCycle.getEventBroker());
					return false;

				}
				else {
					dirty.setDirty(false);
					saveToolItem.setEnabled(false);
					return true;
				}
			}
			// Reached when MseConfirm.confirm returns false. Nothing is written in that case.
			return false;
		}
		else {
			Controller.save();
			dirty.setDirty(false);
			saveToolItem.setEnabled(false);
			return true;
		}
	}

	/**
	 * The date that selects the reason dictionaries (before or from 1 September 2022): the date of
	 * the current record, or today while it has none.
	 */
	public static Date getDateForDisabilityReasons() {
		// new Date() also carries the current time of day, not midnight.
		Date date = Controller.getCurrentRow().getLnDate();
		return date == null ? new Date() : date;
	}

	/**
	 * Compares the code typed in the field, not the row's stored code, against the records in the
	 * database. A row without an id clashes with any record that has the code. A row with an id
	 * clashes only with a record whose id differs, so a record finding itself passes. For example,
	 * current id 5 and found id 5 returns true, while found id 7 returns false.
	 */
	public static boolean checkLnCode() {
		FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
		FcElnDataHistory databyLnCode = dao.findByLnCode(lnCode.getText());
		// если LnCode уже существует - пишем сообщение об ошибке и возвращаем
		// false
		if (databyLnCode != null) {
			if (Controller.getCurrentRow().getId() == null) {
				Logger.showInfo(MessageBundle.messageerrorLnCode);
				return false;
			}
			if ((databyLnCode.getId()).compareTo(Controller.getCurrentRow()
					.getId()) != 0) {
				Logger.showInfo(MessageBundle.messageerrorLnCode);
				return false;
			}
		}
		return true;
	}

	// проверка состояния номера ЛН в ln_numbers
	public static boolean checkLnCodeNumber() {
		// если номер найден в состоянии "003" или возвращён - false,
		// иначе true
		RefLnNumbersDAO dao = new RefLnNumbersDAO();
		RefLnNumbers num = dao.findByLnCode(Controller.getCurrentRow()
				.getLnCode());
		if (num != null) {
			if (num.getAudState().equals("003")) {
				Logger.showInfo(MessageBundle.messageerrorLnCodenumber);
				return false;
			} else if (RefLnNumberStateEnum.Returned.getCode().equals(
					num.getAudState())) {
				Logger.showInfo(MessageBundle.saveReternedLnNumber);
				return false;
			}
		}
		return true;
	}

	/**
	 * Unlike checkLnCodeNumber, this skips the lookup entirely when the row's code is null.
	 */
	public static RefLnNumbers getCheckLnCodeNumber() {
		// возвращает запись из номеров ЛН для текущего номера или null
		RefLnNumbersDAO dao = new RefLnNumbersDAO();
		RefLnNumbers num = null;
		if (Controller.getCurrentRow().getLnCode() != null) {
			num = dao.findByLnCode(Controller.getCurrentRow().getLnCode());
		}
		return num;
	}

	/**
	 * An instance method, unlike most of this class, because it uses the private per-instance
	 * buttons and caption label. It enables or disables the RadioGroup, both buttons and all three
	 * labels together.
	 */
	public void setPregn12wGroupEnabled(boolean enabled) {
		this.pregn12wFlag.setEnabled(enabled);
		this.pregn12WFlagNo.setEnabled(enabled);
		this.pregn12WFlagYes.setEnabled(enabled);
		this.pregn12WFlagLabel.setEnabled(enabled);
		this.pregn12WFlagYesLabel.setEnabled(enabled);
		this.pregn12WFlagNoLabel.setEnabled(enabled);
	}

}
