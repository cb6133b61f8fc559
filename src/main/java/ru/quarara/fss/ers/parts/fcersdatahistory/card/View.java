/*
 * Builds a read-only Eclipse 4 card for the ERS record selected in the data-history table, and
 * saves it on request. postConstruct reads that row once and lays out a scrolled form with a
 * toolbar, two send/receive panels and an ExpandBar. It then adds sections for visits, talon 1,
 * extra talon 1, talon 2, registered children and talons 3-1 and 3-2, each only when the row or
 * its DAO queries supply data. Every widget goes into a static field, so the sibling Controller
 * can validate, bind and enable them once construction is done. One shared MDirtyable ties
 * Controller edits to save, which checks requiredList before delegating to Controller.save.
 */
package ru.quarara.fss.ers.parts.fcersdatahistory.card;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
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
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.factories.ContainerFactory;
import ru.quarara.fss.common.custom.factories.commonelements.CommonElementsFactory;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictChildrenStateLOV;
import ru.quarara.fss.common.lov.ers.DictConsealmentReasonLOV;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.lov.ers.DictMkb10ErsLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.VisitInfoDialog;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;

import swing2swt.layout.BorderLayout;

/**
 * Представление карточки истории данных ЭР.
 * 
 */
public class View {

	/**
	 * Injection needs a public no-argument constructor. Nothing is built here: the parent
	 * Composite only arrives in postConstruct, after injection is complete, so all widget creation
	 * waits until then.
	 */
	@Inject
	public View() {
	}

	/**
	 * Class name used as the source tag when Logger.log reports a refreshed table near the end of
	 * postConstruct.
	 */
	public static String location = View.class.getName();

	/**
	 * Holds the same fully qualified class name as location. Because it is public and static, it
	 * can be read without an instance of the card.
	 */
	public static String ID = View.class.getName();

	/**
	 * A single MDirtyable for the whole class. postConstruct passes it to Controller.setDirty
	 * before any widget exists, and save clears it after Controller.save succeeds. isDirty, the
	 * controller and save therefore all see the same flag. Being static, it is shared by every
	 * instance of this card.
	 */
	@Inject
	private static MDirtyable dirty;
	
	/**
	 * Reports the shared dirty flag, boxed into a Boolean. It reads the same MDirtyable that save
	 * resets, so right after a successful save it returns false.
	 */
	public static Boolean isDirty() {		
	    return dirty.isDirty();
	  }

	/**
	 * Список обязательных для заполнения полей и соответствующих декораторов.
	 * 
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	/**
	 * Container for every section of the card. Items are appended in creation order, so the screen
	 * shows general data, visits, talon 1, extra talon 1, talon 2, children, talon 3-1, then talon
	 * 3-2. A section whose condition fails is simply absent. The field is static so
	 * createTalon1Extra can attach its item without being passed the bar.
	 */
	public static ExpandBar expandBar;
	
	/**
	 * Result of the latest KeyDown handled on the birthday combo: the date parsed leniently from
	 * the combo text, or null when that text does not parse. Every key press overwrites it, so it
	 * reflects the text as it stood at the most recent event.
	 */
	public static Date finalDate;
	
	/**
	 * Created disabled in postConstruct. Only the combined check at the end of that method
	 * (service type, ERS state and LPU OGRN) switches it on. Because it is public and static, it
	 * can be reached without an instance.
	 */
	public static ToolItem sendChangeErsDataToolItem;
	
	/**
	 * Partner of sendChangeErsDataToolItem. It is created disabled and enabled under exactly the
	 * same condition, so the two buttons always start in the same state.
	 */
	public static ToolItem getResultChangeErsDataToolItem;

	// Общие данные ЭР
	static Text rsNum;
	/**
	 * General ERS fields. Every postConstruct run assigns them, so unlike the talon fields below
	 * they exist whenever the card is open. The locking block at the end of postConstruct makes
	 * them read-only or disabled.
	 */
	static Text serviceType;
	static Text surname;
	static Text name;
	static Text obstetricStatus;
	static Text patronimic;
	static Text polisOmsNum;
	static Text recipientAddress;
	static Text concealmentAddressReason;
	static Text concealmentPolisReason;
	static Text concealmentSnilsReason;
	static Text pregnancyWomanId;
	static Text pregnancyTime;
	static Text concealmentDocUlReason;
	static Text docSerUl;
	static Text docNumUl;
	static Text docOrganUl;
	/**
	 * SNILS input built as a Nebula FormattedText. The wrapped Text from getControl() carries the
	 * layout data, the caption data and the editable flag. The formatter applies the digit mask
	 * set in postConstruct.
	 */
	static FormattedText snils;

	/**
	 * Checkboxes are locked with setEnabled(false) at the end of postConstruct, because an SWT
	 * Button has no editable flag like a Text does.
	 */
	static Button concealmentDocsFlag;
	static Button pregnFlag;
	static Button multiplePregnancy;

	/**
	 * Date pickers are public, unlike the package-private Text fields, so code outside this
	 * package can reach them. Most of them store their label's caption through setData.
	 */
	public static DateChooserCombo ersDt;
	public static DateChooserCombo recipientRegistrationDt;
	public static DateChooserCombo estimatedBirthDt;
	public static DateChooserCombo birthday;
	public static DateChooserCombo docDtUl;
	public static DateChooserCombo polisOmsBeginDt;
	public static DateChooserCombo abortionDt;

	/**
	 * Each dictionary list comes as a pair. The ComboViewer holds the LOV list as input and shows
	 * each entry through toString(). The raw Combo from getCombo() is what receives layout, font
	 * and the final setEnabled(false).
	 */
	static ComboViewer idDictConsealmentReasonC;
	static Combo idDictConsealmentReason;
	static ComboViewer idDictDocUlTypeC;
	static Combo idDictDocUlType;
	
	/**
	 * Captions for the general fields. Most fields copy their label's text into their own data
	 * with setData, so getData() on such a field returns its caption. Not every field gets one:
	 * pregnancyWomanId, polisOmsNum and patronimic, for example, do not.
	 */
	static Label birthdayLabel;
	static Label rsNumLabel;
	static Label ersDtLabel;
	static Label serviceTypeLabel;
	static Label ersRecipientLabel;
	static Label recipientRegistrationDtlabel;
	static Label estimatedBirthDtlabel;
	static Label pregnlabel;
	static Label multiplePregnancylabel;
	static Label surnameLabel;
	static Label nameLabel;
	static Label obstetricStatusLabel;
	static Label patronimicLabel;
	static Label snilsLabel;
	static Label polisOmsNumLabel;
	static Label polisOmsBeginDtLabel;
	static Label abortionDtLabel;
	static Label concealmentPolisReasonLabel;
	static Label recipientAddressLabel;
	static Label concealmentAddressReasonLabel;
	static Label concealmentSnilsReasonLabel;
	static Label pregnancyWomanIdLabel;
	static Label pregnancyTimeLabel;
	static Label concealmentDocUlReasonLabel;
	static Label idDictConsealmentReasonLabel;
	static Label idDictDocUlTypeLabel;
	static Label docSerUlLabel;
	static Label docNumUlLabel;
	static Label docDtUlLabel;
	static Label docOrganUlLabel;
	static Label concealmentDocsFlagLabel;

	/** Поля сведений ЛПУ */
	static Label lpuNameLabel;
	/**
	 * Clinic identification fields are shown but never editable. lpuName, lpuInn and lpuKpp are
	 * made non-editable and disabled when created. lpuOgrn is only made non-editable, so it stays
	 * enabled.
	 */
	static Text lpuName;
	static Label lpuInnLabel;
	static Text lpuInn;
	static Label lpuOgrnLabel;
	static Text lpuOgrn;
	static Label lpuKppLabel;
	static Text lpuKpp;

	// Талон1
	static Label createDtLabelT1;
	/**
	 * Talon 1 widgets are assigned only in the branch taken when the row has a talon 1 number. Any
	 * code that touches them must test the same getTalonNumT1() condition, as the locking block in
	 * postConstruct does.
	 */
	static Label talonStateLabelT1;
	static Label registrDtLabelT1;
	static Label registrPregnTimeLabelT1;
	static Label pregnTimeLabelT1;
	static Label prolificityFlagLabelT1;
	static Label pHelpLabelT1;
	static Label lnNumberLabelT1;
	static Label exchangeCardNumberLabelT1;
	static Label exchangeCardDateLabelT1;

	static Text talonStateT1;
	static Text registrPregnTimeT1;
	static Text pregnTimeT1;
	static Text lnNumberT1;
	static Text exchangeCardNumberT1;

	static Button prolificityFlagT1;
	static Button pHelpT1;

	public static DateChooserCombo createDtT1;
	public static DateChooserCombo registrDtT1;
	public static DateChooserCombo exchangeCardDateT1;

	// Extra Talon1
	public static DateChooserCombo createDateComboTalon1Extra;
	/**
	 * Extra talon 1 widgets are assigned only by createTalon1Extra, which runs when the row has an
	 * extra talon 1 state. Each one is disabled as soon as it is created.
	 */
	public static Text talonState1ExtraText;
	public static DateChooserCombo registerDateComboT1Extra;
	public static Text registerPregnancyTimeTalon1Extra;
	public static Text pregnancyTimeTalon1Extra;
	public static Button prolificityTalon1Extra;
	public static Text lnNumberTalon1Extra;
	public static Text exchangeCardNumberTalon1Extra;
	public static DateChooserCombo exchangeCardDateTalon1Extra;

	// Талон2
	static Label createDtLabelT2;
	/**
	 * Talon 2 widgets follow the same rule as talon 1: they are assigned only when getTalonNumT2()
	 * is non-null, and the locking block checks that same condition.
	 */
	static Label talonStateLabelT2;
	static Label registrDtLabelT2;
	static Label birthDtLabelT2;
	static Label resultMkb10LabelT2;
	static Label childrenCountLabelT2;
	static Label deathReasonLabelT2;
	static Label childGrouplabelT2;

	/**
	 * Diagnosis dictionary for talon 2, paired like the other ComboViewer fields. The viewer holds
	 * the DictMkb10ErsLOV list, and the Combo is the control that gets disabled.
	 */
	static ComboViewer resultMkb10CVT2;
	static Combo resultMkb10T2;

	static Text talonStateT2;
	static Text childrenCountT2;
	static Text deathReasonT2;

	public static DateChooserCombo createDtT2;
	public static DateChooserCombo registrDtT2;
	public static DateChooserCombo birthDtT2;
	/**
	 * Time part of the talon 2 birth moment, placed in the cell next to birthDtT2. It is filled
	 * from the hours, minutes and seconds of the row's birth date when that date is present.
	 */
	static DateTime birthTime;


	/**
	 * Newborn list of talon 2. postConstruct sets its input twice: once while building the section
	 * and again after the controller binds values.
	 */
	public static TableViewer childTableViewerT2;
	static Table childTableT2;
	
	/**
	 * Children found by ERS number. The table is created only when that lookup returns at least
	 * one record, and the refresh block at the end of postConstruct repeats the same lookup.
	 */
	public static TableViewer childTableViewer;
	static Table childTable;

	/**
	 * Visit records for the ERS number. The table exists only when the visit DAO returns rows for
	 * that number, and its selection drives the cancel and delete buttons of the visit toolbar.
	 */
	public static TableViewer visitTableViewer;
	static Table visitTable;

	// Талон3-1
	static Label createDtLabelT31;
	/**
	 * Talon 3-1 widgets, assigned only when getTalonNumT31() is non-null. The locking block at the
	 * end of postConstruct tests the same condition before using them.
	 */
	static Label talonStateLabelT31;
	static Label childGrouplabelT31;

	static Text talonStateT31;

	public static DateChooserCombo createDtT31;

	/**
	 * Children linked to talon 3-1, loaded through findById31 with the row's talon 3-1 id.
	 */
	public static TableViewer childTableViewerT31;
	static Table childTableT31;

	// Талон3-2
	static Label createDtLabelT32;
	/**
	 * Talon 3-2 widgets, assigned only when getTalonNumT32() is non-null. Their layout differs
	 * slightly from talon 3-1 because of extra spacers around the state field.
	 */
	static Label talonStateLabelT32;
	static Label childGrouplabelT32;

	static Text talonStateT32;

	public static DateChooserCombo createDtT32;

	/**
	 * Children linked to talon 3-2, loaded through findById32 with the row's talon 3-2 id and
	 * reloaded in the refresh block.
	 */
	public static TableViewer childTableViewerT32;
	static Table childTableT32;

	/** Выбранная строка в таблице */
	private FcErsDataHistory tableCurrentRow = ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.getCurrentRow();

	/**
	 * Построение экранной формы карточки ЭР.
	 * 
	 * @param parent
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		// Runs first so the controller and save act on one flag. The controller calls at the end
		// of this method (setValidators, bindValues, setAllFieldsEnabled) all come after this
		// hand-over.
		Controller.setDirty(dirty);
		// The scrolled composite shows scroll bars only once its minimum size is known. That size
		// is taken from compositeMain at the very end of this method, after every optional section
		// exists. Moving that call earlier would leave sections added afterwards outside the
		// scrollable area.
		ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);

		Composite compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Six-column outer grid. The toolbar and the ExpandBar each span all six columns. The
		// children panel and the ERS-change panel each span three, which places them side by side
		// on one row.
		compositeMain.setLayout(new GridLayout(6, false));

		ToolBar toolBar = new ToolBar(compositeMain, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 6, 1));

		// Toolbar buttons only register listeners built elsewhere. PartToolbar supplies the exit
		// handler, parameterised with this class, and the sibling Controller supplies the handlers
		// for the other buttons.
		ToolItem exitErsToolItem = new ToolItem(toolBar, SWT.NONE);
		exitErsToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitErsToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitErsToolItem.addListener(SWT.Selection, PartToolbar.exitErsToolItemListener(View.class));
		
		new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem addToolItem = new ToolItem(toolBar, SWT.NONE);
		addToolItem.setToolTipText(MessageBundle.View_addToolItem_toolTipTexttalon);
		addToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addToolItem.setText(MessageBundle.addtoolitemlabeltalon);
		addToolItem.addListener(SWT.Selection, Controller.getGetTalonsToolItemListener());
		
		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printErsShortLabel);
		printToolItem.addListener(SWT.Selection, Controller.printToolItemListener());
				
		ToolItem printFullToolItem = new ToolItem(toolBar, SWT.NONE);
		printFullToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printFullToolItem.setText(MessageBundle.printErsFullLabel);
		printFullToolItem.addListener(SWT.Selection, Controller.printFullToolItemListener());
		
		// Kept as a local because the only later change to it happens at the end of this same
		// method: it is disabled when the row's ERS state is 3.
		ToolItem putVisitToolItem = new ToolItem(toolBar, SWT.NONE);
		putVisitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png"));
		putVisitToolItem.setText(MessageBundle.getrsputvisittoolitemlbl);
		putVisitToolItem.addListener(SWT.Selection, Controller.getVisitInfoToolItemListener());
		
		// Панель отправки и получения данных по детям
		Composite childComposite = new Composite(compositeMain, SWT.BORDER);
		// Three-column inner grid. The caption takes one column and the toolbar spans the other
		// two. The ERS-change panel below is built the same way.
		childComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		childComposite.setLayout(new GridLayout(3, false));

		Label childText = new Label(childComposite, SWT.NONE);
		childText.setText(MessageBundle.stagingchildren);
		childText.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));

		ToolBar toolBar2 = new ToolBar(childComposite, SWT.FLAT | SWT.RIGHT);	
		toolBar2.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		ToolItem sendChildToolItem = new ToolItem(toolBar2, SWT.NONE);
		sendChildToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		sendChildToolItem.setText(MessageBundle.sendlabel);
		sendChildToolItem.addListener(SWT.Selection, Controller.getSendRsChildToolItemListener());
		
		ToolItem getResultChildToolItem = new ToolItem(toolBar2, SWT.NONE);
		getResultChildToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getResultChildToolItem.setText(MessageBundle.getlabel);
		getResultChildToolItem.addListener(SWT.Selection, Controller.getResultToolItemListener());
		
		// Панель отправки и получения изменений данных ЭР
		Composite changeErsDataComposite = new Composite(compositeMain, SWT.BORDER);
		changeErsDataComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		changeErsDataComposite.setLayout(new GridLayout(3, false));

		Label changeErsDataText = new Label(changeErsDataComposite, SWT.NONE);
		changeErsDataText.setText(MessageBundle.ersdatachanges);
		changeErsDataText.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));

		ToolBar toolBar3 = new ToolBar(changeErsDataComposite, SWT.FLAT | SWT.RIGHT);	
		toolBar3.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		
		sendChangeErsDataToolItem = new ToolItem(toolBar3, SWT.NONE);
		sendChangeErsDataToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		sendChangeErsDataToolItem.setText(MessageBundle.sendlabel);
		// Disabled here whatever the record. Only the combined check at the end of postConstruct
		// turns this pair on, so a row that fails that check leaves both buttons unusable.
		sendChangeErsDataToolItem.setEnabled(false);
		sendChangeErsDataToolItem.addListener(SWT.Selection, Controller.getSendChangeErsDataToolItemListener());
		
		getResultChangeErsDataToolItem = new ToolItem(toolBar3, SWT.NONE);
		getResultChangeErsDataToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getResultChangeErsDataToolItem.setText(MessageBundle.getlabel);
		getResultChangeErsDataToolItem.setEnabled(false);
		getResultChangeErsDataToolItem.addListener(SWT.Selection, Controller.getResultChangeErsDataToolItemListener());

		// Группа для раскрывающегося окна ЭР и полученного талона.
		expandBar = new ExpandBar(compositeMain, SWT.V_SCROLL);
		// The ExpandBar gets a fixed preferred size of 900 by 650 pixels and fills vertically. Its
		// own SWT.V_SCROLL scrolls the sections inside that area, independently of the outer
		// ScrolledComposite.
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true, 6, 1);
		gd_expandBar.heightHint = 650;
		gd_expandBar.widthHint = 900;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(19));
		expandBar.setFont(Prefs.LABEL_FONT_3);

		// Общие данные ЭР

		ExpandItem generalGroupErs = new ExpandItem(expandBar, SWT.NONE);
		// Fixed height of 1000 pixels for the general section. Unlike the table sections below,
		// this height is never increased after the content is laid out.
		generalGroupErs.setExpanded(true);
		generalGroupErs.setHeight(1000);
		generalGroupErs.setText(MessageBundle.geterscombo);

		Composite comGeneralGroupErs = new Composite(expandBar, SWT.NONE);
		generalGroupErs.setControl(comGeneralGroupErs);
		// The general section uses a 13-column grid. Each row is padded with empty labels until
		// its spans add up to 13, so the next field starts on a new row. First row: rsNumLabel 1 +
		// rsNum 1 + spacer 1 + ersDtLabel 1 + ersDt 1 = 5 cells, then eight empty labels make 13.
		// Adding or removing a control without adjusting the padding shifts every later row.
		comGeneralGroupErs.setLayout(new GridLayout(13, false));

		rsNumLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		rsNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		rsNumLabel.setText(MessageBundle.rscodelabel);
		rsNumLabel.setForeground(Prefs.FONT_COLOR);
		rsNumLabel.setFont(Prefs.LABEL_FONT);

		rsNum = new Text(comGeneralGroupErs, SWT.BORDER);
		rsNum.setData(rsNumLabel.getText());
		GridData gd_rsNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_rsNum.horizontalIndent = 6;
		gd_rsNum.widthHint = 150;
		rsNum.setLayoutData(gd_rsNum);
		rsNum.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);

		ersDtLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		ersDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		ersDtLabel.setText(MessageBundle.rsdatelabel);
		ersDtLabel.setForeground(Prefs.FONT_COLOR);
		ersDtLabel.setFont(Prefs.LABEL_FONT);

		ersDt = new DateChooserCombo(comGeneralGroupErs, SWT.BORDER);
		ersDt.setData(ersDtLabel.getText());
		GridData gd_rsDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_rsDate.widthHint = 175;
		gd_rsDate.horizontalIndent = 6;
		gd_rsDate.heightHint = 29;
		ersDt.setLayoutData(gd_rsDate);
		ersDt.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		serviceTypeLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		serviceTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		serviceTypeLabel.setText(MessageBundle.serviceTypeLabel);
		serviceTypeLabel.setForeground(Prefs.FONT_COLOR);
		serviceTypeLabel.setFont(Prefs.LABEL_FONT);
		serviceTypeLabel.setAlignment(SWT.RIGHT);

		serviceType = new Text(comGeneralGroupErs, SWT.BORDER);
		serviceType.setData(serviceTypeLabel.getText());
		// Service type spans eight columns: label 1 + field 8 = 9, and the four empty labels that
		// follow bring the row to 13. The field is both non-editable and disabled, so it appears
		// greyed out and cannot take focus.
		GridData gd_serviceType = new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1);
		gd_serviceType.horizontalIndent = 6;
		gd_serviceType.widthHint = 555;
		serviceType.setLayoutData(gd_serviceType);
		serviceType.setFont(Prefs.FIELD_FONT);
		serviceType.setEditable(false);
		serviceType.setEnabled(false);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		lpuNameLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		lpuNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lpuNameLabel.setText(MessageBundle.lpunamelabel);
		lpuNameLabel.setForeground(Prefs.FONT_COLOR);
		lpuNameLabel.setFont(Prefs.LABEL_FONT);
		lpuNameLabel.setAlignment(SWT.RIGHT);
		
		lpuName = new Text(comGeneralGroupErs, SWT.BORDER);
		lpuName.setData(lpuNameLabel.getText());
		GridData gd_lpuName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1);
		gd_lpuName.horizontalIndent = 6;
		gd_lpuName.widthHint = 555;
		lpuName.setLayoutData(gd_lpuName);
		lpuName.setFont(Prefs.FIELD_FONT);
		lpuName.setEditable(false);
		lpuName.setEnabled(false);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		lpuInnLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		lpuInnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lpuInnLabel.setText(MessageBundle.innmolabel);
		lpuInnLabel.setForeground(Prefs.FONT_COLOR);
		lpuInnLabel.setFont(Prefs.LABEL_FONT);
		lpuInnLabel.setAlignment(SWT.RIGHT);
		
		lpuInn = new Text(comGeneralGroupErs, SWT.BORDER);
		lpuInn.setData(lpuInnLabel.getText());
		// In the INN, OGRN and KPP rows each text takes two columns. lpuInnLabel 1 + lpuInn 2 +
		// lpuOgrnLabel 1 + lpuOgrn 2 = 6 cells, and seven empty labels pad the row to 13.
		GridData gd_lpuInn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_lpuInn.horizontalIndent = 6;
		gd_lpuInn.widthHint = 150;
		lpuInn.setLayoutData(gd_lpuInn);
		lpuInn.setFont(Prefs.FIELD_FONT);
		lpuInn.setEditable(false);
		lpuInn.setEnabled(false);

		lpuOgrnLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		lpuOgrnLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);
		lpuOgrnLabel.setForeground(Prefs.FONT_COLOR);
		lpuOgrnLabel.setFont(Prefs.LABEL_FONT);
		lpuOgrnLabel.setAlignment(SWT.RIGHT);

		lpuOgrn = new Text(comGeneralGroupErs, SWT.BORDER);
		lpuOgrn.setData(lpuOgrnLabel.getText());
		GridData gd_lpuOgrn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_lpuOgrn.horizontalIndent = 6;
		gd_lpuOgrn.widthHint = 162;
		lpuOgrn.setLayoutData(gd_lpuOgrn);
		lpuOgrn.setFont(Prefs.FIELD_FONT);
		lpuOgrn.setEditable(false);
		
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		lpuKppLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		lpuKppLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		lpuKppLabel.setText(MessageBundle.kppomolabel);
		lpuKppLabel.setForeground(Prefs.FONT_COLOR);
		lpuKppLabel.setFont(Prefs.LABEL_FONT);
		lpuKppLabel.setAlignment(SWT.RIGHT);

		lpuKpp = new Text(comGeneralGroupErs, SWT.BORDER);
		lpuKpp.setData(lpuKppLabel.getText());
		GridData gd_lpuKpp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_lpuKpp.horizontalIndent = 6;
		gd_lpuKpp.widthHint = 150;
		lpuKpp.setLayoutData(gd_lpuKpp);
		lpuKpp.setFont(Prefs.FIELD_FONT);
		lpuKpp.setEditable(false);
		lpuKpp.setEnabled(false);

		// This spacer spans all 13 columns, but only 10 remain after lpuKppLabel and lpuKpp use
		// three. The grid therefore wraps it onto a new row: the rest of the KPP row stays empty
		// and the spacer forms a blank line before the recipient heading.
		new Label(comGeneralGroupErs, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 13, 1));

		ersRecipientLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		// The recipient heading spans four columns. Nine empty labels complete its row, and
		// another full-width spacer follows.
		ersRecipientLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1));
		ersRecipientLabel.setText(MessageBundle.recipientdatalabel);
		ersRecipientLabel.setForeground(Prefs.FONT_COLOR);
		ersRecipientLabel.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		new Label(comGeneralGroupErs, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 13, 1));

		recipientRegistrationDtlabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		recipientRegistrationDtlabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		recipientRegistrationDtlabel.setText(MessageBundle.recipientregistrationdtlabel);
		recipientRegistrationDtlabel.setForeground(Prefs.FONT_COLOR);
		recipientRegistrationDtlabel.setFont(Prefs.LABEL_FONT);
		recipientRegistrationDtlabel.setAlignment(SWT.RIGHT);

		recipientRegistrationDt = new DateChooserCombo(comGeneralGroupErs, SWT.BORDER);
		recipientRegistrationDt.setData(recipientRegistrationDtlabel.getText());
		GridData gd_recipientRegistrationDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_recipientRegistrationDt.horizontalIndent = 6;
		// Setting horizontalSpan after construction replaces the span passed to the GridData
		// constructor. Here both are 1, but for patronimic, birthday, snils and several wide
		// fields below, the later value is the one that takes effect.
		gd_recipientRegistrationDt.horizontalSpan = 1;
		gd_recipientRegistrationDt.widthHint = 163;
		gd_recipientRegistrationDt.heightHint = 29;
		recipientRegistrationDt.setLayoutData(gd_recipientRegistrationDt);

		new Label(comGeneralGroupErs, SWT.NONE);

		// The checkbox has no text; its caption is the separate label to its right, spanning three
		// columns. Row total: label 1 + date 1 + spacer 1 + checkbox 1 + caption 3 = 7, plus six
		// empty labels = 13. The multiple-pregnancy row repeats this pattern.
		pregnFlag = new Button(comGeneralGroupErs, SWT.CHECK);
		pregnFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		pregnFlag.setForeground(Prefs.FONT_COLOR);
		pregnFlag.setFont(Prefs.LABEL_FONT);

		pregnlabel = new Label(comGeneralGroupErs, SWT.LEFT);
		pregnlabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		pregnlabel.setText(MessageBundle.pregn12wflaglabel);
		pregnlabel.setForeground(Prefs.FONT_COLOR);
		pregnlabel.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		estimatedBirthDtlabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		estimatedBirthDtlabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		estimatedBirthDtlabel.setText(MessageBundle.estimatedbirthlbl);
		estimatedBirthDtlabel.setForeground(Prefs.FONT_COLOR);
		estimatedBirthDtlabel.setFont(Prefs.LABEL_FONT);
		estimatedBirthDtlabel.setAlignment(SWT.RIGHT);

		estimatedBirthDt = new DateChooserCombo(comGeneralGroupErs, SWT.BORDER);
		estimatedBirthDt.setData(estimatedBirthDtlabel.getText());
		GridData gd_estimatedBirthDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_estimatedBirthDt.horizontalIndent = 6;
		gd_estimatedBirthDt.horizontalSpan = 1;
		gd_estimatedBirthDt.widthHint = 163;
		gd_estimatedBirthDt.heightHint = 29;
		estimatedBirthDt.setLayoutData(gd_estimatedBirthDt);

		new Label(comGeneralGroupErs, SWT.NONE);

		multiplePregnancy = new Button(comGeneralGroupErs, SWT.CHECK);
		multiplePregnancy.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		multiplePregnancy.setForeground(Prefs.FONT_COLOR);
		multiplePregnancy.setFont(Prefs.LABEL_FONT);

		multiplePregnancylabel = new Label(comGeneralGroupErs, SWT.LEFT);
		multiplePregnancylabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		multiplePregnancylabel.setText(MessageBundle.multiplepregnancylabel);
		multiplePregnancylabel.setForeground(Prefs.FONT_COLOR);
		multiplePregnancylabel.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		pregnancyWomanIdLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		pregnancyWomanIdLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		pregnancyWomanIdLabel.setText(MessageBundle.pregnancywomanidlbl);
		pregnancyWomanIdLabel.setForeground(Prefs.FONT_COLOR);
		pregnancyWomanIdLabel.setFont(Prefs.LABEL_FONT);

		// Row: label 1 + field 1 + spacer 1 + pregnancyTimeLabel 1 + pregnancyTime 3 = 7, plus six
		// empty labels. The pregnancy-time label reuses the registrPregnTimeLabel message.
		pregnancyWomanId = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_pregnancyWomanId = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_pregnancyWomanId.horizontalIndent = 6;
		gd_pregnancyWomanId.widthHint = 150;
		pregnancyWomanId.setLayoutData(gd_pregnancyWomanId);
		pregnancyWomanId.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);

		pregnancyTimeLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		pregnancyTimeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		pregnancyTimeLabel.setText(MessageBundle.registrPregnTimeLabel);
		pregnancyTimeLabel.setForeground(Prefs.FONT_COLOR);
		pregnancyTimeLabel.setFont(Prefs.LABEL_FONT);

		pregnancyTime = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_pregnancyTime = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_pregnancyTime.horizontalIndent = 6;
		gd_pregnancyTime.widthHint = 160;
		pregnancyTime.setLayoutData(gd_pregnancyTime);
		pregnancyTime.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		obstetricStatusLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		obstetricStatusLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		obstetricStatusLabel.setText(MessageBundle.obstetricstatusLabel);
		obstetricStatusLabel.setForeground(Prefs.FONT_COLOR);
		obstetricStatusLabel.setFont(Prefs.LABEL_FONT);

		obstetricStatus = new Text(comGeneralGroupErs, SWT.BORDER);
		obstetricStatus.setData(obstetricStatusLabel.getText());
		GridData gd_obstetricStatus = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_obstetricStatus.horizontalIndent = 6;
		gd_obstetricStatus.widthHint = 150;
		obstetricStatus.setLayoutData(gd_obstetricStatus);
		obstetricStatus.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);

		abortionDtLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		abortionDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		abortionDtLabel.setText(MessageBundle.abortiondt);
		abortionDtLabel.setForeground(Prefs.FONT_COLOR);
		abortionDtLabel.setFont(Prefs.LABEL_FONT);

		abortionDt = new DateChooserCombo(comGeneralGroupErs, SWT.BORDER);
		abortionDt.setData(abortionDtLabel.getText());
		GridData gd_abortionDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_abortionDt.widthHint = 175;
		gd_abortionDt.horizontalIndent = 6;
		gd_abortionDt.heightHint = 29;
		abortionDt.setLayoutData(gd_abortionDt);
		abortionDt.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		surnameLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);

		surname = new Text(comGeneralGroupErs, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 150;
		surname.setLayoutData(gd_surname);
		surname.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);

		polisOmsNumLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		polisOmsNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		polisOmsNumLabel.setText(MessageBundle.polisomsnumlabel);
		polisOmsNumLabel.setForeground(Prefs.FONT_COLOR);
		polisOmsNumLabel.setFont(Prefs.LABEL_FONT);

		polisOmsNum = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_polisOmsNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_polisOmsNum.widthHint = 160;
		gd_polisOmsNum.horizontalIndent = 6;
		polisOmsNum.setLayoutData(gd_polisOmsNum);
		polisOmsNum.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		nameLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);

		name = new Text(comGeneralGroupErs, SWT.BORDER);
		name.setData(nameLabel.getText());
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_name.horizontalIndent = 6;
		gd_name.widthHint = 150;
		name.setLayoutData(gd_name);
		name.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);

		polisOmsBeginDtLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		polisOmsBeginDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		polisOmsBeginDtLabel.setText(MessageBundle.polisomsbegindtlabel);
		polisOmsBeginDtLabel.setForeground(Prefs.FONT_COLOR);
		polisOmsBeginDtLabel.setFont(Prefs.LABEL_FONT);

		polisOmsBeginDt = new DateChooserCombo(comGeneralGroupErs, SWT.BORDER);
		polisOmsBeginDt.setData(polisOmsBeginDtLabel.getText());
		GridData gd_polisOmsBeginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_polisOmsBeginDt.widthHint = 175;
		gd_polisOmsBeginDt.horizontalIndent = 6;
		gd_polisOmsBeginDt.heightHint = 29;
		polisOmsBeginDt.setLayoutData(gd_polisOmsBeginDt);
		polisOmsBeginDt.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		patronimicLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		patronimicLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);

		patronimic = new Text(comGeneralGroupErs, SWT.BORDER);
		// The constructor asks for three columns, but horizontalSpan is then set to 1. The row is
		// label 1 + field 1 + spacer 1 + reason label 1 + reason field 1 = 5, and eight empty
		// labels fill it to 13. Restoring the span of 3 would require two fewer spacers.
		GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_patronimic.horizontalIndent = 6;
		gd_patronimic.horizontalSpan = 1;
		gd_patronimic.widthHint = 150;
		patronimic.setLayoutData(gd_patronimic);
		patronimic.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);

		concealmentPolisReasonLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		concealmentPolisReasonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		concealmentPolisReasonLabel.setText(MessageBundle.polisconcealmentreasonlabel);
		concealmentPolisReasonLabel.setForeground(Prefs.FONT_COLOR);
		concealmentPolisReasonLabel.setFont(Prefs.LABEL_FONT);

		concealmentPolisReason = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_concealmentPolisReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_concealmentPolisReason.widthHint = 160;
		gd_concealmentPolisReason.horizontalIndent = 6;
		concealmentPolisReason.setLayoutData(gd_concealmentPolisReason);
		concealmentPolisReason.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		birthdayLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		birthdayLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setFont(Prefs.LABEL_FONT);

		birthday = new DateChooserCombo(comGeneralGroupErs, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_birthday.horizontalIndent = 6;
		gd_birthday.horizontalSpan = 1;
		gd_birthday.widthHint = 163;
		gd_birthday.heightHint = 29;
		birthday.setLayoutData(gd_birthday);
		// Handles each key press in the birthday combo by reading its text by position as
		// dd.MM.yyyy. Characters 0-1 are the day, 3-4 the month, and 8 and 9 the last two year
		// digits; a space marks a position not yet typed. The handler may reset or reparse the
		// value, send a synthetic Enter, and always recomputes finalDate.
		birthday.addListener(SWT.KeyDown, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Only 29 February with a complete year enters this branch. Trace with 29.02.2021:
				// if the key was Backspace the value is first cleared, then the strict parse fails
				// because 2021 is not a leap year, and the combo gets null. With 29.02.2020 the
				// parse succeeds and that date is written back.
				if ((birthday.getText().substring(0, 2).equals("29") && birthday.getText().substring(3, 5).equals("02") && !birthday.getText().substring(9, 10).equals(" "))) {
					if (event.keyCode == SWT.BS) {
						birthday.setValue(null);
					}
					// For 29 February with a full year, the text is parsed again and written back
					// to the combo. An invalid leap day then ends up as null, not as raw text.
					Date date = null;
					try {
						SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
						// setLenient(false) is what rejects impossible dates here. A lenient
						// parser would turn 29.02.2021 into 1 March 2021 instead of failing.
						format.setLenient(false);
						date = format.parse(birthday.getText());
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					birthday.setValue(date);
				}
				// Fires when day and month are 29.02, the year's third digit is typed and the
				// fourth is still blank, for example 29.02.202 followed by a space. java.awt.Robot
				// then presses and releases Enter at operating-system level, and the event goes to
				// whichever window has focus.
				if ((birthday.getText().substring(0, 2).equals("29") && birthday.getText().substring(3, 5).equals("02")) && (!birthday.getText().substring(8, 9).equals(" ") && birthday.getText().substring(9, 10).equals(" "))) {
					try {
						Robot r = new Robot();
						r.keyPress(KeyEvent.VK_ENTER);
						r.keyRelease(KeyEvent.VK_ENTER);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				// Same synthetic Enter, without the 29.02 restriction. The trigger is a typed
				// third year digit while the fourth is still blank.
				if ((!birthday.getText().substring(0, 2).equals(" ") && !birthday.getText().substring(3, 5).equals(" ")) && (!birthday.getText().substring(8, 9).equals(" ") && birthday.getText().substring(9, 10).equals(" "))) {
					try {
						Robot r = new Robot();
						r.keyPress(KeyEvent.VK_ENTER);
						r.keyRelease(KeyEvent.VK_ENTER);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// finalDate is parsed with a default SimpleDateFormat, which is lenient, so
				// overflowing values roll forward: 31.02.2021 becomes 3 March 2021. Incomplete
				// text fails to parse, the stack trace is printed, and finalDate becomes null.
				Date date = null;
				try {
					date = new SimpleDateFormat("dd.MM.yyyy").parse(birthday.getText());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				finalDate = date;
			}
		});

		// Birthday row: label 1 + combo 1 (its span of 3 is overwritten with 1) + this filler
		// spanning 11 = 13. The SNILS row below follows the same 1 + 1 + 11 pattern.
		new Label(comGeneralGroupErs, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 11, 1));

		snilsLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snils = new FormattedText(comGeneralGroupErs, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		snils.getControl().setEditable(false);
		Text text = snils.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_text.horizontalIndent = 6;
		gd_text.horizontalSpan = 1;
		gd_text.widthHint = 150;
		text.setLayoutData(gd_text);

		// In the Nebula mask each # accepts one digit. The field therefore takes 11 digits, shown
		// as three groups of three and a final pair, with the hyphens and the space inserted by
		// the formatter.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);

		new Label(comGeneralGroupErs, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 11, 1));
		
		concealmentSnilsReasonLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		concealmentSnilsReasonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		concealmentSnilsReasonLabel.setText(MessageBundle.concealmentsnilsreasonlabel);
		concealmentSnilsReasonLabel.setForeground(Prefs.FONT_COLOR);
		concealmentSnilsReasonLabel.setFont(Prefs.LABEL_FONT);

		concealmentSnilsReason = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_concealmentSnilsReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_concealmentSnilsReason.horizontalIndent = 6;
		// Wide row: the constructor's span of 13 is overwritten with 9, so label 1 + field 9 = 10,
		// and three empty labels complete the row. The address, address-concealment,
		// document-type, document-issuer and document-concealment rows use the same 1 + 9 + 3
		// pattern.
		gd_concealmentSnilsReason.horizontalSpan = 9;
		gd_concealmentSnilsReason.widthHint = 555;
		concealmentSnilsReason.setLayoutData(gd_concealmentSnilsReason);
		concealmentSnilsReason.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		recipientAddressLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		recipientAddressLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		recipientAddressLabel.setText(MessageBundle.recipientaddresslabel);
		recipientAddressLabel.setForeground(Prefs.FONT_COLOR);
		recipientAddressLabel.setFont(Prefs.LABEL_FONT);

		recipientAddress = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_recipientAddress = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_recipientAddress.horizontalIndent = 6;
		gd_recipientAddress.horizontalSpan = 9;
		gd_recipientAddress.widthHint = 555;
		recipientAddress.setLayoutData(gd_recipientAddress);
		recipientAddress.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		concealmentAddressReasonLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		concealmentAddressReasonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		concealmentAddressReasonLabel.setText(MessageBundle.concealmentaddressreasonlabel);
		concealmentAddressReasonLabel.setForeground(Prefs.FONT_COLOR);
		concealmentAddressReasonLabel.setFont(Prefs.LABEL_FONT);

		concealmentAddressReason = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_concealmentAddressReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_concealmentAddressReason.horizontalIndent = 6;
		gd_concealmentAddressReason.horizontalSpan = 9;
		gd_concealmentAddressReason.widthHint = 555;
		concealmentAddressReason.setLayoutData(gd_concealmentAddressReason);
		concealmentAddressReason.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		idDictDocUlTypeLabel = new Label(comGeneralGroupErs, SWT.NONE);
		idDictDocUlTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		idDictDocUlTypeLabel.setText(MessageBundle.docultypelabel);
		idDictDocUlTypeLabel.setForeground(Prefs.FONT_COLOR);
		idDictDocUlTypeLabel.setFont(Prefs.LABEL_FONT);
		idDictDocUlTypeLabel.setAlignment(SWT.RIGHT);

		idDictDocUlTypeC = new ComboViewer(comGeneralGroupErs, SWT.NONE);
		// ArrayContentProvider exposes the elements of the LOV list directly, and the plain
		// LabelProvider shows each element's toString(). The text in the drop-down therefore
		// depends on how the LOV entries render themselves.
		idDictDocUlTypeC.setContentProvider(new ArrayContentProvider());
		idDictDocUlTypeC.setLabelProvider(new LabelProvider());
		idDictDocUlTypeC.setInput(new DictDocUlTypeLOV().getLov());

		idDictDocUlType = idDictDocUlTypeC.getCombo();
		GridData gd_idDictDocUlType = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_idDictDocUlType.horizontalIndent = 6;
		gd_idDictDocUlType.horizontalSpan = 9;
		gd_idDictDocUlType.widthHint = 535;
		idDictDocUlType.setLayoutData(gd_idDictDocUlType);
		idDictDocUlType.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		docSerUlLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		docSerUlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		docSerUlLabel.setText(MessageBundle.docserullabel);
		docSerUlLabel.setForeground(Prefs.FONT_COLOR);
		docSerUlLabel.setFont(Prefs.LABEL_FONT);

		docSerUl = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_docSerUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_docSerUl.horizontalIndent = 6;
		gd_docSerUl.widthHint = 150;
		docSerUl.setLayoutData(gd_docSerUl);
		docSerUl.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);

		docNumUlLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		docNumUlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		docNumUlLabel.setText(MessageBundle.docnumulabel);
		docNumUlLabel.setForeground(Prefs.FONT_COLOR);
		docNumUlLabel.setFont(Prefs.LABEL_FONT);

		docNumUl = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_docNumUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_docNumUl.widthHint = 166;
		docNumUl.setLayoutData(gd_docNumUl);
		docNumUl.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		docOrganUlLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		docOrganUlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		docOrganUlLabel.setText(MessageBundle.docorganullabel);
		docOrganUlLabel.setForeground(Prefs.FONT_COLOR);
		docOrganUlLabel.setFont(Prefs.LABEL_FONT);

		docOrganUl = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_docOrganUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_docOrganUl.horizontalIndent = 6;
		gd_docOrganUl.horizontalSpan = 9;
		gd_docOrganUl.widthHint = 555;
		docOrganUl.setLayoutData(gd_docOrganUl);
		docOrganUl.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		docDtUlLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		docDtUlLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		docDtUlLabel.setText(MessageBundle.docdtullabel);
		docDtUlLabel.setForeground(Prefs.FONT_COLOR);
		docDtUlLabel.setFont(Prefs.LABEL_FONT);

		docDtUl = new DateChooserCombo(comGeneralGroupErs, SWT.BORDER);
		docDtUl.setData(docDtUlLabel.getText());
		GridData gd_docDtUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_docDtUl.horizontalIndent = 6;
		// The span becomes 4 instead of the constructor's 3: label 1 + date 4 = 5, plus eight
		// empty labels = 13. The full-width label after them then adds a blank row.
		gd_docDtUl.horizontalSpan = 4;
		gd_docDtUl.widthHint = 163;
		gd_docDtUl.heightHint = 29;
		docDtUl.setLayoutData(gd_docDtUl);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 13, 1));

		concealmentDocUlReasonLabel = new Label(comGeneralGroupErs, SWT.RIGHT);
		concealmentDocUlReasonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		concealmentDocUlReasonLabel.setText(MessageBundle.concealmentdoculreasonLabel);
		concealmentDocUlReasonLabel.setForeground(Prefs.FONT_COLOR);
		concealmentDocUlReasonLabel.setFont(Prefs.LABEL_FONT);

		concealmentDocUlReason = new Text(comGeneralGroupErs, SWT.BORDER);
		GridData gd_concealmentDocUlReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1);
		gd_concealmentDocUlReason.horizontalIndent = 6;
		gd_concealmentDocUlReason.horizontalSpan = 9;
		gd_concealmentDocUlReason.widthHint = 555;
		concealmentDocUlReason.setLayoutData(gd_concealmentDocUlReason);
		concealmentDocUlReason.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		concealmentDocsFlag = new Button(comGeneralGroupErs, SWT.CHECK);
		GridData gd_concealmentDocsFlag = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_concealmentDocsFlag.horizontalIndent = 0;
		gd_concealmentDocsFlag.horizontalSpan = 1;
		concealmentDocsFlag.setLayoutData(gd_concealmentDocsFlag);
		concealmentDocsFlag.setForeground(Prefs.FONT_COLOR);
		concealmentDocsFlag.setFont(Prefs.LABEL_FONT);

		concealmentDocsFlagLabel = new Label(comGeneralGroupErs, SWT.LEFT);
		GridData gd_concealmentDocsFlagLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 9, 1);
		gd_concealmentDocsFlagLabel.horizontalIndent = 6;
		gd_concealmentDocsFlagLabel.horizontalSpan = 9;
		concealmentDocsFlagLabel.setLayoutData(gd_concealmentDocsFlagLabel);
		concealmentDocsFlagLabel.setText(MessageBundle.concealmentdocsflaglabel);
		concealmentDocsFlagLabel.setForeground(Prefs.FONT_COLOR);
		concealmentDocsFlagLabel.setFont(Prefs.LABEL_FONT);

		// Hovering the mouse over the concealment checkbox re-runs Controller.setAllFieldsEnabled.
		// Field availability is therefore recalculated on hover, not on a change to the checkbox
		// itself.
		concealmentDocsFlag.addListener(SWT.MouseHover, new Listener() {

			@Override
			public void handleEvent(Event event) {
				Controller.setAllFieldsEnabled();
			}
		});

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		idDictConsealmentReasonLabel = new Label(comGeneralGroupErs, SWT.NONE);
		idDictConsealmentReasonLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		// This caption uses the same message as concealmentDocUlReasonLabel above, so both rows
		// show identical label text.
		idDictConsealmentReasonLabel.setText(MessageBundle.concealmentdoculreasonLabel);
		idDictConsealmentReasonLabel.setForeground(Prefs.FONT_COLOR);
		idDictConsealmentReasonLabel.setFont(Prefs.LABEL_FONT);
		idDictConsealmentReasonLabel.setAlignment(SWT.LEFT);

		idDictConsealmentReasonC = new ComboViewer(comGeneralGroupErs, SWT.NONE);
		idDictConsealmentReasonC.setContentProvider(new ArrayContentProvider());
		idDictConsealmentReasonC.setLabelProvider(new LabelProvider());
		idDictConsealmentReasonC.setInput(new DictConsealmentReasonLOV().getLov());

		idDictConsealmentReason = idDictConsealmentReasonC.getCombo();
		// Row: label 1 + combo 8 = 9, and four empty labels finish it. This is the last row of the
		// general grid before the trailing spacers added near the end of postConstruct.
		GridData gd_idDictConsealmentReason = new GridData(SWT.LEFT, SWT.LEFT, false, false, 8, 1);
		gd_idDictConsealmentReason.horizontalIndent = 6;
		gd_idDictConsealmentReason.widthHint = 535;
		idDictConsealmentReason.setLayoutData(gd_idDictConsealmentReason);
		idDictConsealmentReason.setFont(Prefs.FIELD_FONT);

		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		

		// The visit section appears only when findByErsNum returns a non-null, non-empty list for
		// the row's ERS number. The condition runs the query twice, and it runs once more when the
		// table input is set.
		FcErsVisitInfoDAO daoV = new FcErsVisitInfoDAO();
		
		if ((daoV.findByErsNum(tableCurrentRow.getErsNum()) != null) && (daoV.findByErsNum(tableCurrentRow.getErsNum()).size() > 0)) {		

			ExpandItem generalGroupVisit = new ExpandItem(expandBar, SWT.NONE);
			generalGroupVisit.setExpanded(true);
			// Starting height of 100 pixels for the toolbar. The final height is computed after
			// the table is filled, at the end of this block.
			generalGroupVisit.setHeight(100);
			generalGroupVisit.setText(MessageBundle.getrsvisitmessageget);	
	
			Composite comGeneralGroupgeneralGroupVisit = new Composite(expandBar, SWT.NONE);
			generalGroupVisit.setControl(comGeneralGroupgeneralGroupVisit);
			// BorderLayout comes from swing2swt, so children are placed by string constraints; the
			// toolbar is pinned to the top with North.
			comGeneralGroupgeneralGroupVisit.setLayout(new BorderLayout());			
			
			ToolBar visitToolbar = new ToolBar(comGeneralGroupgeneralGroupVisit, SWT.RIGHT | SWT.DROP_DOWN);
			visitToolbar.setLayoutData("North");
			
			ToolItem getVisitResultToolItem = new ToolItem(visitToolbar, SWT.NONE);
			getVisitResultToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
			getVisitResultToolItem.setText(MessageBundle.getputvisitresultlbl);
			getVisitResultToolItem.addListener(SWT.Selection, Controller.getVisitResultToolItemListener());
			
			// Declared final so the selection listener below can enable them. Both start disabled
			// and stay disabled until exactly one visit with a matching state is selected.
			final ToolItem cancelInfoToolItem = new ToolItem(visitToolbar, SWT.NONE);
			cancelInfoToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/world_delete.png"));
			cancelInfoToolItem.setText(MessageBundle.cancellntoolitem);
			cancelInfoToolItem.setEnabled(false);
			cancelInfoToolItem.addListener(SWT.Selection, Controller.getCancelVisitResultToolItemListener());
			
			final ToolItem deleteInfoToolItem = new ToolItem(visitToolbar, SWT.NONE);
			deleteInfoToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
			deleteInfoToolItem.setText(MessageBundle.deletetoolitemlabel);
			deleteInfoToolItem.setEnabled(false);
			deleteInfoToolItem.addListener(SWT.Selection, Controller.getDeleteVisitResultToolItemListener());			
	
			visitTableViewer = new TableViewer(comGeneralGroupgeneralGroupVisit, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
			visitTable = visitTableViewer.getTable();
			GridData gd_childTable = new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1);		
			gd_childTable.widthHint = 762;
			visitTable.setLayoutData(gd_childTable);
	
	
	
			visitTableViewer.setContentProvider(new ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller.FcErsVisitContentProvider());
			// Maps a visit to four columns. Column 0 is the visit date and column 1 the scheduled
			// date, both formatted with ProjectDefaults.DATE_FORMAT or empty when null. Column 2
			// is the state name and column 3 the pregnancy time as text. An element that is not an
			// FcErsVisitInfo, or any other column index, yields an empty string.
			visitTableViewer.setLabelProvider(new ITableLabelProvider() {
	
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
					if (!(element instanceof FcErsVisitInfo)) {
						return "";
					}
					FcErsVisitInfo child = (FcErsVisitInfo) element;
					switch (columnIndex) {
					case 0:
						String visitDate = "";
						if (child.getVisitDate() != null) {
							try {
								visitDate = ProjectDefaults.DATE_FORMAT.format(child.getVisitDate());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return visitDate;
					case 1:

						String schedDate = "";
						if (child.getSchedDate() != null) {
							try {
								schedDate = ProjectDefaults.DATE_FORMAT.format(child.getSchedDate());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return schedDate;
					case 2:
						String status = "";
						try {
							// A new DictChildrenStateLOV is built for every cell, and getLov() is
							// called before the lookup with its result discarded. A null or zero
							// state gives an empty cell. Any exception is printed and also leaves
							// the cell empty.
							DictChildrenStateLOV lov = new DictChildrenStateLOV();
							lov.getLov();
							if (child.getIdState() != null && child.getIdState() != 0) {
								status = lov.getNameByValue(child.getIdState().toString());
							} else {
								status = "";
							}
	
						} catch (Exception e) {
							e.printStackTrace();
						}
						return status;
					case 3:
						String pregn = "";
						try {							
							if (child.getPregnTime() != null) {								
								pregn = child.getPregnTime().toString();								
							}
	
						} catch (Exception e) {
							e.printStackTrace();
						}
						return pregn;
					}
					return "";
				}
	
				@Override
				public Image getColumnImage(Object element, int columnIndex) {
					return null;
				}
			});
	
			if (tableCurrentRow.getErsNum() != null) {
	
				List<FcErsVisitInfo> child = daoV.findByErsNum(tableCurrentRow.getErsNum());
				visitTableViewer.setInput(child);
	
			}
	
			// Headers and grid lines are switched on before the columns are created; the loop
			// below supplies the header texts and widths.
			visitTable.setHeaderVisible(true);
			visitTable.setLinesVisible(true);
			
			// Sorting is delegated to the Controller's sorter. Each column gets a selection
			// adapter keyed by its index, and column 0 is marked as the initial sort column with a
			// descending direction.
			visitTableViewer.setComparator(Controller.getSorter());
			
			String[] childTableColumnLabels = { MessageBundle.visitdtlbl,MessageBundle.visitdtlblnext, MessageBundle.dictcheckstatelabel,
					MessageBundle.obstetricpregnLabel};

			// Labels and widths are parallel arrays read with the same index, so column i gets
			// label i and width i. Both hold four entries, matching the four cases of the label
			// provider above.
			Integer[] tableColumnWidth = { 150, 220, 150, 170 };
	
			for (int i = 0; i < childTableColumnLabels.length; i++) {
	
				// Columns can be resized and moved. Moving a column changes only the display
				// order; the label provider still receives the index the column had when it was
				// created.
				final TableColumn tableColumn = new TableColumn(visitTable, SWT.LEFT);
				tableColumn.setText(childTableColumnLabels[i]);
				tableColumn.setWidth(tableColumnWidth[i]);
				tableColumn.setResizable(true);
				tableColumn.setMoveable(true);
				tableColumn.addSelectionListener(Controller.getSelectionAdapter(tableColumn, i));
				if (i == 0) {
					visitTableViewer.getTable().setSortDirection(SWT.DOWN);
					visitTableViewer.getTable().setSortColumn(tableColumn);
				}
			}
	
			// Double-clicking a visit opens VisitInfoDialog in a new application-modal shell. The
			// dialog receives the card's row, the clicked visit, and the last successfully sent
			// visit for the same ERS number, which is looked up again on every double-click.
			visitTableViewer.addDoubleClickListener(new IDoubleClickListener() {
				@Override
				public void doubleClick(DoubleClickEvent event) {
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();					
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					FcErsVisitInfoDAO daoC = new FcErsVisitInfoDAO();
					FcErsVisitInfo lastSuccessVisit = daoC.findLastSuccessSentByErsNum(tableCurrentRow.getErsNum());
					VisitInfoDialog dialog = new VisitInfoDialog(shell, false, tableCurrentRow, (FcErsVisitInfo) selection.getFirstElement(), false, lastSuccessVisit);
					dialog.create();					
					dialog.open();
				}
			});
			
			visitTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
										
					// Toolbar state follows the selection. Exactly one visit with state 30 enables
					// cancel and disables delete. Exactly one with state 40 or 50 enables delete
					// and disables cancel. An empty or multiple selection, a null state or any
					// other value disables both.
					if (selection.size() == 1 && ((FcErsVisitInfo) selection.getFirstElement()).getIdState() != null && ((FcErsVisitInfo) selection.getFirstElement()).getIdState().intValue() == 30) {
						cancelInfoToolItem.setEnabled(true);
						deleteInfoToolItem.setEnabled(false);
					} else if (selection.size() == 1 && ((FcErsVisitInfo) selection.getFirstElement()).getIdState() != null && ((((FcErsVisitInfo) selection.getFirstElement()).getIdState().intValue() == 50) ||  (((FcErsVisitInfo) selection.getFirstElement()).getIdState().intValue() == 40))) {		
						deleteInfoToolItem.setEnabled(true);	
						cancelInfoToolItem.setEnabled(false);				
					} else {
						cancelInfoToolItem.setEnabled(false);
						deleteInfoToolItem.setEnabled(false);
					}				
				}
			});
	
			// Grows the section by the table header plus one item height per row. Example: header
			// 25, item 20 and 3 visits give 100 + 25 + 60 = 185 pixels. The item count is read
			// after setInput, so the height matches the rows loaded here.
			generalGroupVisit.setHeight(generalGroupVisit.getHeight() + visitTableViewer.getTable().getHeaderHeight() + visitTableViewer.getTable().getItemHeight() * visitTableViewer.getTable().getItemCount());
		}
		// Подгрупа для отображения данных по талону1.
		if (tableCurrentRow.getTalonNumT1() != null) {
			// Talon 1 section, built only when the row has a talon 1 number. Its fixed height of
			// 430 is not adjusted later, unlike the sections that hold tables.
			ExpandItem generalGroupT1 = new ExpandItem(expandBar, SWT.NONE);
			generalGroupT1.setExpanded(true);
			generalGroupT1.setHeight(430);
			generalGroupT1.setText(MessageBundle.geterstalon1combo);

			Composite comGeneralGroupT1 = new Composite(expandBar, SWT.NONE);
			generalGroupT1.setControl(comGeneralGroupT1);
			comGeneralGroupT1.setLayout(new GridLayout(13, false));

			Button talon1Link = new Button(comGeneralGroupT1, SWT.NONE);
			talon1Link.setSize(100, 20);
			talon1Link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));
			talon1Link.setText(MessageBundle.geterstalonlink);
			// Opens the full talon 1 card. It finds the talon by the row's id, then its journal
			// row, and sets that row as current in ControllerTalon1 and in the talon table
			// Controller. Only then does it switch parts and refresh the menu under the card name
			// plus _Open.
			talon1Link.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {
					JournalJoinDAO dao = new JournalJoinDAO();					
					FcErsTalon1DAO daoT1 = new FcErsTalon1DAO();					
					// findByErs is queried twice, once for the test and once for the value. A null
					// result skips the navigation entirely, so the button then does nothing.
					if (daoT1.findByErs(tableCurrentRow.getId()) != null) {						
						FcErsTalon1 talon1 = daoT1.findByErs(tableCurrentRow.getId());						
					JournalJoin row = dao.findByIdTalon1(talon1.getId());

				String card = ViewTalon1.class.getName();

				ControllerTalon1.setCurrentRow(row);
				ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.setCurrentRow(row);
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), card);
				MenuManager.refresh(card + "_Open", E4LifeCycle.getEventBroker());

					}
				}
			});

			Label newLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			newLabelT1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 14, 1));

			createDtLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			// Talon 1 grid: label 1 + date 3 + state label 1 + state 3 = 8, plus five empty labels
			// = 13. The same count holds for each row below; the pHelp row, for example, is label
			// 6 + checkbox 3 + four spacers.
			GridData gd_createDtLabelT1 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
			gd_createDtLabelT1.widthHint = 235;
			createDtLabelT1.setLayoutData(gd_createDtLabelT1);
			createDtLabelT1.setText(MessageBundle.createDtLabel);
			createDtLabelT1.setForeground(Prefs.FONT_COLOR);
			createDtLabelT1.setFont(Prefs.LABEL_FONT);
			createDtLabelT1.setAlignment(SWT.RIGHT);

			createDtT1 = new DateChooserCombo(comGeneralGroupT1, SWT.BORDER);
			createDtT1.setData(createDtLabelT1.getText());
			GridData gd_createDtT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_createDtT1.widthHint = 163;
			gd_createDtT1.horizontalIndent = 6;
			gd_createDtT1.heightHint = 29;
			createDtT1.setLayoutData(gd_createDtT1);
			createDtT1.setFont(Prefs.FIELD_FONT);

			talonStateLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			talonStateLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			talonStateLabelT1.setText(MessageBundle.talonStateLabel);
			talonStateLabelT1.setForeground(Prefs.FONT_COLOR);
			talonStateLabelT1.setFont(Prefs.LABEL_FONT);
			talonStateLabelT1.setAlignment(SWT.RIGHT);

			talonStateT1 = new Text(comGeneralGroupT1, SWT.BORDER);
			talonStateT1.setData(talonStateLabelT1.getText());
			GridData gd_talonStateT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_talonStateT1.widthHint = 150;
			gd_talonStateT1.horizontalIndent = 6;
			talonStateT1.setLayoutData(gd_talonStateT1);
			talonStateT1.setFont(Prefs.FIELD_FONT);

			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);

			registrDtLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			registrDtLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			registrDtLabelT1.setText(MessageBundle.registrDtLabel);
			registrDtLabelT1.setForeground(Prefs.FONT_COLOR);
			registrDtLabelT1.setFont(Prefs.LABEL_FONT);
			registrDtLabelT1.setAlignment(SWT.RIGHT);

			registrDtT1 = new DateChooserCombo(comGeneralGroupT1, SWT.BORDER);
			registrDtT1.setData(registrDtLabelT1.getText());
			GridData gd_registrDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_registrDt.widthHint = 163;
			gd_registrDt.horizontalIndent = 6;
			gd_registrDt.heightHint = 29;
			registrDtT1.setLayoutData(gd_registrDt);
			registrDtT1.setFont(Prefs.FIELD_FONT);

			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);

			pHelpLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			pHelpLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 6, 1));
			pHelpLabelT1.setText(MessageBundle.phelpLabel);
			pHelpLabelT1.setForeground(Prefs.FONT_COLOR);
			pHelpLabelT1.setFont(Prefs.LABEL_FONT);
			pHelpLabelT1.setAlignment(SWT.RIGHT);

			pHelpT1 = new Button(comGeneralGroupT1, SWT.CHECK);
			GridData gd_pHelp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_pHelp.horizontalIndent = 6;
			pHelpT1.setLayoutData(gd_pHelp);
			pHelpT1.setForeground(Prefs.FONT_COLOR);
			pHelpT1.setFont(Prefs.LABEL_FONT);

			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);

			registrPregnTimeLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			registrPregnTimeLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			registrPregnTimeLabelT1.setText(MessageBundle.pregnancyTimeOnPutMoDate);
			registrPregnTimeLabelT1.setForeground(Prefs.FONT_COLOR);
			registrPregnTimeLabelT1.setFont(Prefs.LABEL_FONT);
			registrPregnTimeLabelT1.setAlignment(SWT.RIGHT);

			registrPregnTimeT1 = new Text(comGeneralGroupT1, SWT.BORDER);
			registrPregnTimeT1.setData(registrPregnTimeLabelT1.getText());
			GridData gd_registrPregnTimeT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_registrPregnTimeT1.widthHint = 35;
			gd_registrPregnTimeT1.horizontalIndent = 6;
			registrPregnTimeT1.setLayoutData(gd_registrPregnTimeT1);
			registrPregnTimeT1.setFont(Prefs.FIELD_FONT);

			pregnTimeLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			pregnTimeLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			pregnTimeLabelT1.setText(MessageBundle.pregnTimeLabel);
			pregnTimeLabelT1.setForeground(Prefs.FONT_COLOR);
			pregnTimeLabelT1.setFont(Prefs.LABEL_FONT);
			pregnTimeLabelT1.setAlignment(SWT.RIGHT);

			pregnTimeT1 = new Text(comGeneralGroupT1, SWT.BORDER);
			pregnTimeT1.setData(pregnTimeLabelT1.getText());
			GridData gd_pregnTimeT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_pregnTimeT1.widthHint = 35;
			gd_pregnTimeT1.horizontalIndent = 6;
			pregnTimeT1.setLayoutData(gd_pregnTimeT1);
			pregnTimeT1.setFont(Prefs.FIELD_FONT);

			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);

			prolificityFlagLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			prolificityFlagLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			prolificityFlagLabelT1.setText(MessageBundle.prolificityFlagLabel);
			prolificityFlagLabelT1.setForeground(Prefs.FONT_COLOR);
			prolificityFlagLabelT1.setFont(Prefs.LABEL_FONT);
			prolificityFlagLabelT1.setAlignment(SWT.RIGHT);

			prolificityFlagT1 = new Button(comGeneralGroupT1, SWT.CHECK);
			prolificityFlagT1.setForeground(Prefs.FONT_COLOR);
			GridData gd_prolificityFlagT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_prolificityFlagT1.widthHint = 35;
			gd_prolificityFlagT1.horizontalIndent = 6;
			prolificityFlagT1.setLayoutData(gd_prolificityFlagT1);
			prolificityFlagT1.setFont(Prefs.LABEL_FONT);

			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);

			lnNumberLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			lnNumberLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			lnNumberLabelT1.setText(MessageBundle.lnnumberlabel);
			lnNumberLabelT1.setForeground(Prefs.FONT_COLOR);
			lnNumberLabelT1.setFont(Prefs.LABEL_FONT);
			lnNumberLabelT1.setAlignment(SWT.RIGHT);

			lnNumberT1 = new Text(comGeneralGroupT1, SWT.BORDER);
			lnNumberT1.setData(lnNumberLabelT1.getText());
			GridData gd_lnNumberT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_lnNumberT1.widthHint = 150;
			gd_lnNumberT1.horizontalIndent = 6;
			lnNumberT1.setLayoutData(gd_lnNumberT1);
			lnNumberT1.setFont(Prefs.FIELD_FONT);

			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);
			new Label(comGeneralGroupT1, SWT.NONE);

			exchangeCardNumberLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			exchangeCardNumberLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			exchangeCardNumberLabelT1.setText(MessageBundle.exchangecardnumbert1label);
			exchangeCardNumberLabelT1.setForeground(Prefs.FONT_COLOR);
			exchangeCardNumberLabelT1.setFont(Prefs.LABEL_FONT);
			exchangeCardNumberLabelT1.setAlignment(SWT.RIGHT);

			exchangeCardNumberT1 = new Text(comGeneralGroupT1, SWT.BORDER);
			exchangeCardNumberT1.setData(exchangeCardNumberLabelT1.getText());
			GridData gd_exchangeCardNumberT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_exchangeCardNumberT1.widthHint = 150;
			gd_exchangeCardNumberT1.horizontalIndent = 6;
			exchangeCardNumberT1.setLayoutData(gd_exchangeCardNumberT1);
			exchangeCardNumberT1.setFont(Prefs.FIELD_FONT);

			exchangeCardDateLabelT1 = new Label(comGeneralGroupT1, SWT.RIGHT);
			exchangeCardDateLabelT1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			exchangeCardDateLabelT1.setText(MessageBundle.exchangecarddatet1label);
			exchangeCardDateLabelT1.setForeground(Prefs.FONT_COLOR);
			exchangeCardDateLabelT1.setFont(Prefs.LABEL_FONT);
			exchangeCardDateLabelT1.setAlignment(SWT.RIGHT);

			exchangeCardDateT1 = new DateChooserCombo(comGeneralGroupT1, SWT.BORDER);
			exchangeCardDateT1.setData(exchangeCardDateLabelT1.getText());
			GridData gd_exchangeCardDateT1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_exchangeCardDateT1.widthHint = 163;
			gd_exchangeCardDateT1.horizontalIndent = 6;
			gd_exchangeCardDateT1.heightHint = 29;
			exchangeCardDateT1.setLayoutData(gd_exchangeCardDateT1);
			exchangeCardDateT1.setFont(Prefs.FIELD_FONT);
		}

		// Built by createTalon1Extra when the row has an extra talon 1 state. Because items are
		// appended, this section lands after talon 1 and before talon 2.
		if (tableCurrentRow.getTalonStateT1Extra() != null) {
			createTalon1Extra();
		}

		// Подгруппа для отображения данных по талону2.
		if (tableCurrentRow.getTalonNumT2() != null) {
			// Talon 2 section. Its starting height of 390 is later increased by the height of the
			// newborn table.
			ExpandItem generalGroupT2 = new ExpandItem(expandBar, SWT.NONE);
			generalGroupT2.setExpanded(true);
			generalGroupT2.setHeight(390);
			generalGroupT2.setText(MessageBundle.geterstalon2combo);

			Composite comGeneralGroupT2 = new Composite(expandBar, SWT.NONE);
			generalGroupT2.setControl(comGeneralGroupT2);
			comGeneralGroupT2.setLayout(new GridLayout(13, false));

			Button talon2Link = new Button(comGeneralGroupT2, SWT.NONE);
			talon2Link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1));
			talon2Link.setText(MessageBundle.geterstalonlink);
			// Same navigation as the talon 1 link, using FcErsTalon2DAO, findByIdTalon2 and the
			// ViewTalon2 card. The current rows are again set before the part switch, and nothing
			// happens when no talon 2 is found.
			talon2Link.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {
					JournalJoinDAO dao = new JournalJoinDAO();					
					FcErsTalon2DAO daoT2 = new FcErsTalon2DAO();					
					if (daoT2.findByErs(tableCurrentRow.getId()) != null) {						
						FcErsTalon2 talon2 = daoT2.findByErs(tableCurrentRow.getId());						
					JournalJoin row = dao.findByIdTalon2(talon2.getId());

				String card = ViewTalon2.class.getName();

				ControllerTalon2.setCurrentRow(row);
				ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.setCurrentRow(row);
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), card);
				MenuManager.refresh(card + "_Open", E4LifeCycle.getEventBroker());

					}
				}
			});

			Label newLabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			newLabelT2.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 14, 1));

			createDtLabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			GridData gd_createDtLabelT2 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
			gd_createDtLabelT2.widthHint = 235;
			createDtLabelT2.setLayoutData(gd_createDtLabelT2);
			createDtLabelT2.setText(MessageBundle.createDtLabel);
			createDtLabelT2.setForeground(Prefs.FONT_COLOR);
			createDtLabelT2.setFont(Prefs.LABEL_FONT);
			createDtLabelT2.setAlignment(SWT.RIGHT);

			createDtT2 = new DateChooserCombo(comGeneralGroupT2, SWT.BORDER);
			createDtT2.setData(createDtLabelT2.getText());
			GridData gd_createDtT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_createDtT2.horizontalIndent = 6;
			// Span overwritten to 4, giving date label 1 + date 4 + state label 1 + state 3 = 9
			// cells, plus four empty labels.
			gd_createDtT2.horizontalSpan = 4;
			gd_createDtT2.widthHint = 163;
			gd_createDtT2.heightHint = 29;
			createDtT2.setLayoutData(gd_createDtT2);
			createDtT2.setFont(Prefs.FIELD_FONT);

			talonStateLabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			GridData gd_talonStateLabelT2 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
			gd_talonStateLabelT2.widthHint = 110;
			talonStateLabelT2.setLayoutData(gd_talonStateLabelT2);
			talonStateLabelT2.setText(MessageBundle.talonStateLabel);
			talonStateLabelT2.setForeground(Prefs.FONT_COLOR);
			talonStateLabelT2.setFont(Prefs.LABEL_FONT);
			talonStateLabelT2.setAlignment(SWT.RIGHT);

			talonStateT2 = new Text(comGeneralGroupT2, SWT.BORDER);
			talonStateT2.setData(talonStateLabelT2.getText());
			GridData gd_talonStateT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_talonStateT2.widthHint = 206;
			gd_talonStateT2.horizontalIndent = 6;
			talonStateT2.setLayoutData(gd_talonStateT2);
			talonStateT2.setFont(Prefs.FIELD_FONT);

			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);

			registrDtLabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			registrDtLabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			registrDtLabelT2.setText(MessageBundle.registrDtTalon2Label);
			registrDtLabelT2.setForeground(Prefs.FONT_COLOR);
			registrDtLabelT2.setFont(Prefs.LABEL_FONT);
			registrDtLabelT2.setAlignment(SWT.RIGHT);

			registrDtT2 = new DateChooserCombo(comGeneralGroupT2, SWT.BORDER);
			registrDtT2.setData(registrDtLabelT2.getText());
			GridData gd_registrDtT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_registrDtT2.horizontalIndent = 6;
			gd_registrDtT2.horizontalSpan = 4;
			gd_registrDtT2.widthHint = 163;
			gd_registrDtT2.heightHint = 29;
			registrDtT2.setLayoutData(gd_registrDtT2);
			registrDtT2.setFont(Prefs.FIELD_FONT);

			birthDtLabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			birthDtLabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			birthDtLabelT2.setText(MessageBundle.birthDtLabel);
			birthDtLabelT2.setForeground(Prefs.FONT_COLOR);
			birthDtLabelT2.setFont(Prefs.LABEL_FONT);

			birthDtT2 = new DateChooserCombo(comGeneralGroupT2, SWT.BORDER);
			birthDtT2.setData(birthDtLabelT2.getText());
			GridData gd_birthDtT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_birthDtT2.widthHint = 120;
			gd_birthDtT2.horizontalIndent = 6;
			gd_birthDtT2.heightHint = 29;			
			birthDtT2.setLayoutData(gd_birthDtT2);
			birthDtT2.setFont(Prefs.FIELD_FONT);
			
			
			// Birth time uses a separate DateTime in time mode and stores the birth date caption
			// as its data. Date and time sit in adjacent cells: registration label 1 + date 4 +
			// birth label 1 + date 1 + time 1 = 8, plus five empty labels.
			birthTime = new DateTime(comGeneralGroupT2, SWT.TIME);
			birthTime.setData(birthDtLabelT2.getText());			
			GridData gd_birthTime = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);			
			gd_birthTime.horizontalIndent = 6;
			gd_birthTime.widthHint = 90;
			gd_birthTime.heightHint = 29;
			birthTime.setLayoutData(gd_birthTime);
			
			// Hours, minutes and seconds come from the deprecated java.util.Date getters, which
			// read the value in the default time zone. When the row has no birth date, the widget
			// keeps its initial value.
			if (tableCurrentRow.getBirthDt() != null) {
				birthTime.setHours(tableCurrentRow.getBirthDt().getHours());
				birthTime.setMinutes(tableCurrentRow.getBirthDt().getMinutes());				
				birthTime.setSeconds(tableCurrentRow.getBirthDt().getSeconds());				
			}
			
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);			
			
			resultMkb10LabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			resultMkb10LabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			resultMkb10LabelT2.setText(MessageBundle.resultMkb10Label);
			resultMkb10LabelT2.setForeground(Prefs.FONT_COLOR);
			resultMkb10LabelT2.setFont(Prefs.LABEL_FONT);

			resultMkb10CVT2 = new ComboViewer(comGeneralGroupT2, SWT.NONE);
			resultMkb10CVT2.setContentProvider(new ArrayContentProvider());
			resultMkb10CVT2.setLabelProvider(new LabelProvider());
			resultMkb10CVT2.setInput(new DictMkb10ErsLOV().getLov());

			// The combo spans 4 columns (set after the constructor's 3), so the row is label 1 +
			// combo 4 + count label 1 + count 3 = 9, plus four spacers.
			resultMkb10T2 = resultMkb10CVT2.getCombo();
			GridData gd_employer = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
			gd_employer.horizontalIndent = 6;
			gd_employer.horizontalSpan = 4;
			gd_employer.widthHint = 125;
			resultMkb10T2.setLayoutData(gd_employer);
			resultMkb10T2.setFont(Prefs.FIELD_FONT);

			childrenCountLabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			childrenCountLabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			childrenCountLabelT2.setText(MessageBundle.childrenCountLabel);
			childrenCountLabelT2.setForeground(Prefs.FONT_COLOR);
			childrenCountLabelT2.setFont(Prefs.LABEL_FONT);

			childrenCountT2 = new Text(comGeneralGroupT2, SWT.BORDER);
			childrenCountT2.setData(childrenCountLabelT2.getText());
			GridData gd_childrenCountT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_childrenCountT2.widthHint = 206;
			gd_childrenCountT2.horizontalIndent = 6;
			childrenCountT2.setLayoutData(gd_childrenCountT2);
			childrenCountT2.setFont(Prefs.FIELD_FONT);

			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);

			deathReasonLabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			deathReasonLabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			deathReasonLabelT2.setText(MessageBundle.deathReasonLabel);
			deathReasonLabelT2.setForeground(Prefs.FONT_COLOR);
			deathReasonLabelT2.setFont(Prefs.LABEL_FONT);

			deathReasonT2 = new Text(comGeneralGroupT2, SWT.BORDER);
			deathReasonT2.setData(deathReasonLabelT2.getText());
			GridData gd_deathReasonT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 4, 1);
			gd_deathReasonT2.horizontalIndent = 6;
			gd_deathReasonT2.widthHint = 150;
			deathReasonT2.setLayoutData(gd_deathReasonT2);
			deathReasonT2.setFont(Prefs.FIELD_FONT);

			// Twenty-one empty labels follow. The death-reason row used 5 cells, so eight of them
			// close that row and the remaining thirteen form a full blank row before the children
			// caption.
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);

			childGrouplabelT2 = new Label(comGeneralGroupT2, SWT.RIGHT);
			childGrouplabelT2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
			childGrouplabelT2.setText(MessageBundle.childGrouplabel);
			childGrouplabelT2.setForeground(Prefs.FONT_COLOR);
			childGrouplabelT2.setFont(Prefs.LABEL_FONT);

			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);
			new Label(comGeneralGroupT2, SWT.NONE);

			childTableViewerT2 = new TableViewer(comGeneralGroupT2, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
			childTableT2 = childTableViewerT2.getTable();
			GridData gd_childTableT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1);
			gd_childTableT2.widthHint = 850;
			childTableT2.setLayoutData(gd_childTableT2);

			// Content provider from the talon 1 card's child-table package. The label provider
			// below expects FcErsNewborn elements.
			childTableViewerT2.setContentProvider(new ru.quarara.fss.ers.parts.fcerstalon1.card.child.table.Controller.FcErsChildContentProvider());

			/*** Новорожденные (талон2) **/
			FcErsNewbornDAO daoNewBorn = new FcErsNewbornDAO();
			// Newborns are loaded by the talon 2 id only when that id is positive and the DAO
			// returns a list. The same list is set again after binding at the end of
			// postConstruct.
			if ((tableCurrentRow.getIdT2() > 0) && (daoNewBorn.findById(tableCurrentRow.getIdT2()) != null)) {				
				List<FcErsNewborn> childNewBorn = daoNewBorn.findById(tableCurrentRow.getIdT2());				
				childTableViewerT2.setInput(childNewBorn);				
			}

			childTableViewerT2.setLabelProvider(new ITableLabelProvider() {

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
					if (!(element instanceof FcErsNewborn)) {
						return "";
					}
					FcErsNewborn newborn = (FcErsNewborn) element;
					switch (columnIndex) {
					case 0:
						// Gender 1 shows the girl label and 0 the boy label; null or any other
						// value leaves the cell empty. Weight and height are rendered with
						// toString(), and the death reason is shown as stored.
						if (newborn.getGender() != null && newborn.getGender() == 1) {
							return MessageBundle.girllabel;
						} else if (newborn.getGender() != null && newborn.getGender() == 0) {
							return MessageBundle.boylabel;
						} else {
							return "";
						}
					case 1:
						return newborn.getWeight().toString();
					case 2:
						return newborn.getHeight().toString();
					case 3:
						return newborn.getDeathReason();
					}
					return "";
				}

				@Override
				public Image getColumnImage(Object element, int columnIndex) {
					return null;
				}
			});

			childTableT2.setHeaderVisible(true);
			childTableT2.setLinesVisible(true);

			// Four labels and four widths read with one index, matching cases 0 to 3 of the
			// newborn label provider. Unlike the visit table, these columns get no sort listeners.
			String[] childTableT2ColumnLabels = { MessageBundle.genderlabel, MessageBundle.weight_g, MessageBundle.height_sm, MessageBundle.deathReason };
			Integer[] tableT2ColumnWidth = { 120, 120, 120, 150 };

			for (int i = 0; i < childTableT2ColumnLabels.length; i++) {
				TableColumn tableT2Column = new TableColumn(childTableT2, SWT.LEFT);
				tableT2Column.setText(childTableT2ColumnLabels[i]);
				tableT2Column.setWidth(tableT2ColumnWidth[i]);
				tableT2Column.setResizable(true);
				tableT2Column.setMoveable(true);
			}

			// Same growth rule as the visit section: 390 plus the header height plus the item
			// height times the number of newborns.
			generalGroupT2.setHeight(generalGroupT2.getHeight() + childTableViewerT2.getTable().getHeaderHeight() + childTableViewerT2.getTable().getItemHeight() * childTableViewerT2.getTable().getItemCount());
			new Label(comGeneralGroupT2, SWT.NONE);
		}
		FcErsChildrenDAO dao = new FcErsChildrenDAO();
		// The children section appears only when the lookup by ERS number returns a non-null,
		// non-empty list. It starts at 50 pixels and is then grown by the table height.
		if ((dao.findByErsNum(tableCurrentRow.getErsNum()) != null) && (dao.findByErsNum(tableCurrentRow.getErsNum()).size() > 0)) {
			ExpandItem generalGroupT2Child = new ExpandItem(expandBar, SWT.NONE);
			generalGroupT2Child.setExpanded(true);
			generalGroupT2Child.setHeight(50);
			generalGroupT2Child.setText(MessageBundle.getrschildpackmessageget);

			Composite comGeneralGroupT2Child = new Composite(expandBar, SWT.NONE);
			generalGroupT2Child.setControl(comGeneralGroupT2Child);
			comGeneralGroupT2Child.setLayout(new GridLayout(13, false));

			childTableViewer = new TableViewer(comGeneralGroupT2Child, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
			childTable = childTableViewer.getTable();
			GridData gd_childTable = new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1);
			gd_childTable.widthHint = 762;
			childTable.setLayoutData(gd_childTable);

			// Content provider from the children-table package. The same provider class also
			// serves the talon 3-1 and 3-2 tables.
			childTableViewer.setContentProvider(new ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller.FcErsChildContentProvider());

			if (tableCurrentRow.getErsNum() != null) {
				List<FcErsChildren> child = dao.findByErsNum(tableCurrentRow.getErsNum());
				childTableViewer.setInput(child);
			}

			childTableViewer.setLabelProvider(new ITableLabelProvider() {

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
					// Unlike the other providers, this one returns null rather than an empty
					// string for foreign elements or unknown columns. Columns 0-6 are surname,
					// name, patronymic, birthday, policy number, registration date, and the state
					// name from DictChildrenStateLOV. A null or zero state gives an empty cell.
					if (element instanceof FcErsChildren) {
						FcErsChildren child = (FcErsChildren) element;
						switch (columnIndex) {
						case 0:
							return child.getSurname();
						case 1:
							return child.getName();
						case 2:
							return child.getPatronimic();
						case 3:
							String birthDate = "";
							try {
								// Any exception while formatting the birthday is printed and
								// leaves the cell empty. The registration date below is checked
								// for null before it is formatted.
								birthDate = ProjectDefaults.DATE_FORMAT.format(child.getBirthday());
							} catch (Exception e) {
								e.printStackTrace();
							}

							return birthDate;
						case 4:
							return child.getPolisOmsNum();
						case 5:
							String regisrationDate = "";
							if (child.getChildRegisration() != null) {
								try {
									regisrationDate = ProjectDefaults.DATE_FORMAT.format(child.getChildRegisration());
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							return regisrationDate;
						case 6:
							String status = "";
							try {
								DictChildrenStateLOV lov = new DictChildrenStateLOV();
								lov.getLov();
								if (child.getIdState() != null && child.getIdState() != 0) {
									status = lov.getNameByValue(child.getIdState().toString());
								} else {
									status = "";
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							return status;
						}
					}
					return null;
				}

				@Override
				public Image getColumnImage(Object element, int columnIndex) {
					return null;
				}

			});

			childTable.setHeaderVisible(true);
			childTable.setLinesVisible(true);

			// Seven labels and seven widths, read with one index, matching cases 0 to 6 of the
			// label provider above.
			String[] childTableColumnLabels = { MessageBundle.surnamelabel, MessageBundle.namelabel, MessageBundle.patronimiclabel, MessageBundle.bithdaylabel, MessageBundle.omsnumber, MessageBundle.registrDtLabel, MessageBundle.dictcheckstatelabel };

			Integer[] tableColumnWidth = { 90, 90, 100, 100, 100, 100, 150 };

			for (int i = 0; i < childTableColumnLabels.length; i++) {

				TableColumn tableColumn = new TableColumn(childTable, SWT.LEFT);
				tableColumn.setText(childTableColumnLabels[i]);
				tableColumn.setWidth(tableColumnWidth[i]);
				tableColumn.setResizable(true);
				tableColumn.setMoveable(true);
			}

			// Grown like the other table sections: 50 plus the header height plus the item height
			// times the number of children.
			generalGroupT2Child.setHeight(generalGroupT2Child.getHeight() + childTableViewer.getTable().getHeaderHeight() + childTableViewer.getTable().getItemHeight() * childTableViewer.getTable().getItemCount());
		}
		if (tableCurrentRow.getTalonNumT31() != null) {
			// Talon 3-1 section, starting at a height of 290 and grown later by its children
			// table.
			ExpandItem generalGroupT31 = new ExpandItem(expandBar, SWT.NONE);
			generalGroupT31.setExpanded(true);
			generalGroupT31.setHeight(290);
			generalGroupT31.setText(MessageBundle.geterstalon3_1combo);

			Composite comGeneralGroupT31 = new Composite(expandBar, SWT.NONE);
			generalGroupT31.setControl(comGeneralGroupT31);
			comGeneralGroupT31.setLayout(new GridLayout(13, false));

			Button talon31Link = new Button(comGeneralGroupT31, SWT.NONE);
			talon31Link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 9, 1));
			talon31Link.setText(MessageBundle.geterstalonlink);
			talon31Link.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {
					JournalJoinDAO dao = new JournalJoinDAO();					
					FcErsTalon31DAO daoT31 = new FcErsTalon31DAO();					
					FcErsTalon31 talon31 = daoT31.findByErs(tableCurrentRow.getId());
					if (talon31 != null) {						
						JournalJoin row = dao.findByIdTalon31(talon31.getId());
						// Both talon 3 links open the same ViewTalon3 card. Only this link
						// replaces the journal row's talon number with the 3-1 label before
						// handing the row over; the 3-2 link passes its row unchanged.
						row.setTalonNum(MessageBundle.talon_label31);

				String card = ViewTalon3.class.getName();

				ControllerTalon3.setCurrentRow(row);
				ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.setCurrentRow(row);
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), card);
				MenuManager.refresh(card + "_Open", E4LifeCycle.getEventBroker());
					}
				}
			});

			Label newLabelT31 = new Label(comGeneralGroupT31, SWT.RIGHT);
			newLabelT31.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 13, 1));

			createDtLabelT31 = new Label(comGeneralGroupT31, SWT.RIGHT);
			GridData gd_createDtLabelT31 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
			gd_createDtLabelT31.widthHint = 235;
			createDtLabelT31.setLayoutData(gd_createDtLabelT31);
			createDtLabelT31.setText(MessageBundle.createDtLabel);
			createDtLabelT31.setForeground(Prefs.FONT_COLOR);
			createDtLabelT31.setFont(Prefs.LABEL_FONT);
			createDtLabelT31.setAlignment(SWT.RIGHT);

			createDtT31 = new DateChooserCombo(comGeneralGroupT31, SWT.BORDER);
			createDtT31.setData(createDtLabelT31.getText());
			GridData gd_createDtT31 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_createDtT31.horizontalIndent = 6;
			gd_createDtT31.horizontalSpan = 4;
			gd_createDtT31.widthHint = 163;
			gd_createDtT31.heightHint = 29;
			createDtT31.setLayoutData(gd_createDtT31);
			createDtT31.setFont(Prefs.FIELD_FONT);

			talonStateLabelT31 = new Label(comGeneralGroupT31, SWT.RIGHT);
			GridData gd_talonStateLabelT31 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
			gd_talonStateLabelT31.widthHint = 200;
			talonStateLabelT31.setLayoutData(gd_talonStateLabelT31);
			talonStateLabelT31.setText(MessageBundle.talonStateLabel);
			talonStateLabelT31.setForeground(Prefs.FONT_COLOR);
			talonStateLabelT31.setFont(Prefs.LABEL_FONT);
			talonStateLabelT31.setAlignment(SWT.RIGHT);

			talonStateT31 = new Text(comGeneralGroupT31, SWT.BORDER);
			talonStateT31.setData(talonStateLabelT31.getText());
			GridData gd_talonStateT31 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_talonStateT31.widthHint = 206;
			gd_talonStateT31.horizontalIndent = 6;
			talonStateT31.setLayoutData(gd_talonStateT31);
			talonStateT31.setFont(Prefs.FIELD_FONT);

			// Seventeen empty labels follow the 9 cells of the date and state row: four finish
			// that row and thirteen form a blank row before the children caption.
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);

			childGrouplabelT31 = new Label(comGeneralGroupT31, SWT.RIGHT);
			childGrouplabelT31.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
			childGrouplabelT31.setText(MessageBundle.childobserveGrouplabel);
			childGrouplabelT31.setForeground(Prefs.FONT_COLOR);
			childGrouplabelT31.setFont(Prefs.LABEL_FONT);

			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);
			new Label(comGeneralGroupT31, SWT.NONE);

			// The table spans 12 of the 13 columns with a width hint of 850. It follows the
			// caption row of 2 cells plus 11 spacers.
			childTableViewerT31 = new TableViewer(comGeneralGroupT31, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
			childTableT31 = childTableViewerT31.getTable();
			GridData gd_childTableT31 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1);
			gd_childTableT31.widthHint = 850;
			childTableT31.setLayoutData(gd_childTableT31);

			childTableViewerT31.setContentProvider(new ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller.FcErsChildContentProvider());

			/*** Дети, талон 3-1 **/
			FcErsChildrenDAO daoChild31 = new FcErsChildrenDAO();
			// Children for talon 3-1 are read with findById31 on the talon 3-1 id, only when that
			// id is positive. The refresh block at the end of postConstruct loads the same list
			// again.
			if ((tableCurrentRow.getIdT31() > 0) && (daoChild31.findById31(tableCurrentRow.getIdT31()) != null)) {				
				List<FcErsChildren> childChild31 = null;
				childChild31 = daoChild31.findById31(tableCurrentRow.getIdT31());				
				childTableViewerT31.setInput(childChild31);				
			}

			// Columns 0-6 are surname, name, patronymic, birthday, policy number, begin date and
			// end date. The three dates are formatted with ProjectDefaults.DATE_FORMAT, and any
			// formatting exception leaves that cell empty. Other elements or columns return an
			// empty string.
			childTableViewerT31.setLabelProvider(new ITableLabelProvider() {

				@Override
				public String getColumnText(Object element, int columnIndex) {

					if (element instanceof FcErsChildren) {
						FcErsChildren childChild31 = (FcErsChildren) element;
						switch (columnIndex) {
						case 0:
							return childChild31.getSurname();
						case 1:
							return childChild31.getName();
						case 2:
							return childChild31.getPatronimic();
						case 3:
							String birthDate = "";
							try {
								birthDate = ProjectDefaults.DATE_FORMAT.format(childChild31.getBirthday());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return birthDate;
						case 4:
							return childChild31.getPolisOmsNum();
						case 5:
							String beginDate = "";
							try {
								beginDate = ProjectDefaults.DATE_FORMAT.format(childChild31.getDtBegin());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return beginDate;
						case 6:
							String endDate = "";
							try {
								endDate = ProjectDefaults.DATE_FORMAT.format(childChild31.getDtEnd());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return endDate;
						}
					}
					return "";
				}

				@Override
				public void removeListener(ILabelProviderListener listener) {
				}



				@Override
				public void dispose() {
				}

				@Override
				public void addListener(ILabelProviderListener listener) {

				}

				@Override
				public boolean isLabelProperty(Object element, String property) {
					return false;
				}

				@Override
				public Image getColumnImage(Object element, int columnIndex) {
					return null;
				}
			});

			childTableT31.setHeaderVisible(true);
			childTableT31.setLinesVisible(true);

			String[] childTableColumnLabels31 = { MessageBundle.surnamelabel, MessageBundle.namelabel, MessageBundle.patronimiclabel, MessageBundle.bithdaylabel, MessageBundle.omsnumber, MessageBundle.beginDtLabel, MessageBundle.endDtLabel };
			Integer[] tableColumnWidth31 = { 90, 90, 100, 100, 100, 100, 100 };

			for (int i = 0; i < childTableColumnLabels31.length; i++) {

				TableColumn tableColumn31 = new TableColumn(childTableT31, SWT.LEFT);
				tableColumn31.setText(childTableColumnLabels31[i]);
				tableColumn31.setWidth(tableColumnWidth31[i]);
				tableColumn31.setResizable(true);
				tableColumn31.setMoveable(true);
			}

			// Grown by the children table: 290 plus the header height plus the item height times
			// the row count.
			generalGroupT31.setHeight(generalGroupT31.getHeight() + childTableViewerT31.getTable().getHeaderHeight() + childTableViewerT31.getTable().getItemHeight() * childTableViewerT31.getTable().getItemCount());
			new Label(comGeneralGroupT31, SWT.NONE);
		}

		// Sixteen more empty labels are added to the general section here, after the talon
		// sections were built. Their grid position depends only on their order among that
		// composite's children, so they land after the concealment-reason row and not inside any
		// talon section.
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);
		new Label(comGeneralGroupErs, SWT.NONE);

		// Подгруппа для отображения данных по талону 3.2
		if (tableCurrentRow.getTalonNumT32() != null) {
			// Talon 3-2 section with a starting height of 270, later grown by its children table.
			ExpandItem generalGroupT32 = new ExpandItem(expandBar, SWT.NONE);
			generalGroupT32.setExpanded(true);
			generalGroupT32.setHeight(270);
			generalGroupT32.setText(MessageBundle.geterstalon3_2combo);

			Composite comGeneralGroupT32 = new Composite(expandBar, SWT.NONE);
			generalGroupT32.setControl(comGeneralGroupT32);
			comGeneralGroupT32.setLayout(new GridLayout(13, false));

			Button talon32Link = new Button(comGeneralGroupT32, SWT.NONE);
			talon32Link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 13, 1));
			talon32Link.setText(MessageBundle.geterstalonlink);
			// Same navigation as the 3-1 link, to the same ViewTalon3 card. Here the journal row
			// comes from findByIdTalon32 and is passed on unchanged.
			talon32Link.addListener(SWT.Selection, new Listener() {

				@Override
				public void handleEvent(Event event) {
					JournalJoinDAO dao = new JournalJoinDAO();					
					FcErsTalon32DAO daoT32 = new FcErsTalon32DAO();					
					FcErsTalon32 talon32 = daoT32.findByErs(tableCurrentRow.getId());
					if (talon32 != null) {						
						JournalJoin row = dao.findByIdTalon32(talon32.getId());					

				String card = ViewTalon3.class.getName();

				ControllerTalon3.setCurrentRow(row);
				ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.setCurrentRow(row);
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), card);
				MenuManager.refresh(card + "_Open", E4LifeCycle.getEventBroker());
					}
				}
			});

			Label newLabelT32 = new Label(comGeneralGroupT32, SWT.RIGHT);
			newLabelT32.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 13, 1));

			createDtLabelT32 = new Label(comGeneralGroupT32, SWT.RIGHT);
			GridData gd_createDtLabelT32 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
			gd_createDtLabelT32.widthHint = 235;
			createDtLabelT32.setLayoutData(gd_createDtLabelT32);
			createDtLabelT32.setText(MessageBundle.createDtLabel);
			createDtLabelT32.setForeground(Prefs.FONT_COLOR);
			createDtLabelT32.setFont(Prefs.LABEL_FONT);
			createDtLabelT32.setAlignment(SWT.RIGHT);

			createDtT32 = new DateChooserCombo(comGeneralGroupT32, SWT.BORDER);
			createDtT32.setData(createDtLabelT32.getText());
			GridData gd_createDtT32 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_createDtT32.horizontalIndent = 6;
			gd_createDtT32.horizontalSpan = 4;
			gd_createDtT32.widthHint = 163;
			gd_createDtT32.heightHint = 29;
			createDtT32.setLayoutData(gd_createDtT32);
			createDtT32.setFont(Prefs.FIELD_FONT);

			talonStateLabelT32 = new Label(comGeneralGroupT32, SWT.RIGHT);
			GridData gd_talonStateLabelT32 = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
			gd_talonStateLabelT32.widthHint = 200;
			talonStateLabelT32.setLayoutData(gd_talonStateLabelT32);
			talonStateLabelT32.setText(MessageBundle.talonStateLabel);
			talonStateLabelT32.setForeground(Prefs.FONT_COLOR);
			talonStateLabelT32.setFont(Prefs.LABEL_FONT);
			talonStateLabelT32.setAlignment(SWT.RIGHT);

			// Two spacers sit between the state label and the state field, so in this section the
			// label is separated from its field, unlike in the talon 3-1 layout.
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);

			talonStateT32 = new Text(comGeneralGroupT32, SWT.BORDER);
			talonStateT32.setData(talonStateLabelT32.getText());
			GridData gd_talonStateT32 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_talonStateT32.widthHint = 206;
			gd_talonStateT32.horizontalIndent = 6;
			talonStateT32.setLayoutData(gd_talonStateT32);
			talonStateT32.setFont(Prefs.FIELD_FONT);

			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);

			childGrouplabelT32 = new Label(comGeneralGroupT32, SWT.RIGHT);
			childGrouplabelT32.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
			childGrouplabelT32.setText(MessageBundle.childobserveGrouplabel);
			childGrouplabelT32.setForeground(Prefs.FONT_COLOR);
			childGrouplabelT32.setFont(Prefs.LABEL_FONT);

			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);
			new Label(comGeneralGroupT32, SWT.NONE);

			childTableViewerT32 = new TableViewer(comGeneralGroupT32, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
			childTableT32 = childTableViewerT32.getTable();
			GridData gd_childTableT32 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1);
			gd_childTableT32.widthHint = 850;
			childTableT32.setLayoutData(gd_childTableT32);

			childTableViewerT32.setContentProvider(new ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller.FcErsChildContentProvider());

			/*** Дети, талон 3-2 **/
			FcErsChildrenDAO daoChild32 = new FcErsChildrenDAO();
			// findById32 loads the talon 3-2 children when its id is positive; the refresh block
			// at the end of postConstruct reloads them.
			if ((tableCurrentRow.getIdT32() > 0) && (daoChild32.findById32(tableCurrentRow.getIdT32()) != null)) {				
				List<FcErsChildren> childChild32 = null;
				childChild32 = daoChild32.findById32(tableCurrentRow.getIdT32());				
				childTableViewerT32.setInput(childChild32);
			}

			childTableViewerT32.setLabelProvider(new ITableLabelProvider() {

				@Override
				public String getColumnText(Object element, int columnIndex) {

					if (element instanceof FcErsChildren) {
						FcErsChildren childChild32 = (FcErsChildren) element;
						switch (columnIndex) {
						case 0:
							return childChild32.getSurname();
						case 1:
							return childChild32.getName();
						case 2:
							return childChild32.getPatronimic();
						case 3:
							String birthDate = "";
							try {
								birthDate = ProjectDefaults.DATE_FORMAT.format(childChild32.getBirthday());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return birthDate;
						case 4:
							return childChild32.getPolisOmsNum();
						case 5:
							String beginDate = "";
							try {
								beginDate = ProjectDefaults.DATE_FORMAT.format(childChild32.getDtBegin());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return beginDate;
						case 6:
							String endDate = "";
							try {
								endDate = ProjectDefaults.DATE_FORMAT.format(childChild32.getDtEnd());
							} catch (Exception e) {
								e.printStackTrace();
							}
							return endDate;
						}
					}
					return "";
				}

				@Override
				public void removeListener(ILabelProviderListener listener) {
				}



				@Override
				public void dispose() {
				}

				@Override
				public void addListener(ILabelProviderListener listener) {

				}

				@Override
				public boolean isLabelProperty(Object element, String property) {
					return false;
				}

				@Override
				public Image getColumnImage(Object element, int columnIndex) {
					return null;
				}
			});

			childTableT32.setHeaderVisible(true);
			childTableT32.setLinesVisible(true);

			String[] childTableColumnLabels32 = { MessageBundle.surnamelabel, MessageBundle.namelabel, MessageBundle.patronimiclabel, MessageBundle.bithdaylabel, MessageBundle.omsnumber, MessageBundle.beginDtLabel, MessageBundle.endDtLabel };
			Integer[] tableColumnWidth32 = { 90, 90, 100, 100, 100, 100, 100 };

			for (int i = 0; i < childTableColumnLabels32.length; i++) {

				TableColumn tableColumn32 = new TableColumn(childTableT32, SWT.LEFT);
				tableColumn32.setText(childTableColumnLabels32[i]);
				tableColumn32.setWidth(tableColumnWidth32[i]);
				tableColumn32.setResizable(true);
				tableColumn32.setMoveable(true);
			}

			// Grown by the children table: 270 plus the header height plus the item height times
			// the row count.
			generalGroupT32.setHeight(generalGroupT32.getHeight() + childTableViewerT32.getTable().getHeaderHeight() + childTableViewerT32.getTable().getItemHeight() * childTableViewerT32.getTable().getItemCount());
			new Label(comGeneralGroupT32, SWT.NONE);
		}
		// These calls come only after every optional section exists, because the controller
		// reaches the widgets through the static fields that the code above assigns.
		Controller.setValidators();
		Controller.bindValues();
		Controller.setAllFieldsEnabled();

		// установка доступности полей
		rsNum.setEditable(false);
		// Locking comes after setAllFieldsEnabled so it has the final say. Text and date fields
		// become read-only with setEditable(false). Checkboxes and combos, which have no editable
		// flag, are disabled instead, and so is pregnancyTime.
		ersDt.setEditable(false);
		lpuInn.setEditable(false);
		lpuKpp.setEditable(false);
		lpuOgrn.setEditable(false);
		lpuName.setEditable(false);
		recipientRegistrationDt.setEditable(false);
		obstetricStatus.setEditable(false);
		pregnancyWomanId.setEditable(false);
		pregnFlag.setEnabled(false);
		multiplePregnancy.setEnabled(false);
		estimatedBirthDt.setEditable(false);
		abortionDt.setEditable(false);
		surname.setEditable(false);
		name.setEditable(false);
		patronimic.setEditable(false);
		birthday.setEditable(false);
		snils.getControl().setEditable(false);
		polisOmsNum.setEditable(false);
		polisOmsBeginDt.setEditable(false);
		concealmentPolisReason.setEditable(false);
		concealmentSnilsReason.setEditable(false);
		recipientAddress.setEditable(false);
		concealmentAddressReason.setEditable(false);
		idDictDocUlType.setEnabled(false);
		docSerUl.setEditable(false);
		docNumUl.setEditable(false);
		docOrganUl.setEditable(false);
		docDtUl.setEditable(false);
		concealmentDocUlReason.setEditable(false);
		concealmentDocsFlag.setEnabled(false);
		idDictConsealmentReason.setEnabled(false);
		pregnancyTime.setEnabled(false);

		// для талонов
		if (tableCurrentRow.getTalonNumT1() != null) {
			// Guarded by the same condition as the section's creation, since these static fields
			// are assigned only there. Dates, state and pregnancy fields become read-only; the
			// flags, LN number and exchange-card fields are disabled.
			createDtT1.setEditable(false);
			talonStateT1.setEditable(false);
			registrDtT1.setEditable(false);
			registrPregnTimeT1.setEditable(false);
			pregnTimeT1.setEditable(false);
			prolificityFlagT1.setEnabled(false);
			pHelpT1.setEnabled(false);
			lnNumberT1.setEnabled(false);
			exchangeCardNumberT1.setEnabled(false);
			exchangeCardDateT1.setEnabled(false);
		}

		if (tableCurrentRow.getTalonNumT2() != null) {
			/*** Обновление таблицы новорожденных (талон2) **/
			FcErsNewbornDAO daoNewBornT2 = new FcErsNewbornDAO();
			// Reloads the newborn list after the controller has bound values, refreshes the
			// viewer, and logs the refresh under location. The newborn table itself is disabled
			// below, together with the time widget.
			if ((tableCurrentRow.getIdT2() != null) && (daoNewBornT2.findById(tableCurrentRow.getIdT2()) != null)) {				
				List<FcErsNewborn> childNewBorn = daoNewBornT2.findById(tableCurrentRow.getIdT2());				
				childTableViewerT2.setInput(childNewBorn);
				childTableViewerT2.refresh();
				Logger.log(location, "Таблица обновлена");
			}
			createDtT2.setEditable(false);
			talonStateT2.setEditable(false);
			registrDtT2.setEditable(false);
			birthDtT2.setEditable(false);
			resultMkb10T2.setEnabled(false);
			childrenCountT2.setEnabled(false);
			deathReasonT2.setEnabled(false);
			childTableT2.setEnabled(false);
			birthTime.setEnabled(false);
		}

		/*** Обновление таблицы с детьми по номеру ЭР **/
		FcErsChildrenDAO daoChildReg = new FcErsChildrenDAO();
		// Reloads the children list by ERS number and disables the table. The viewer is assigned
		// only when the children section was created, and that creation used the same non-empty
		// lookup.
		if ((tableCurrentRow.getErsNum() != null) && (daoChildReg.findByErsNum(tableCurrentRow.getErsNum()).size() > 0)) {			
			List<FcErsChildren> childReg = daoChildReg.findByErsNum(tableCurrentRow.getErsNum());			
			childTableViewer.setInput(childReg);
			childTableViewer.refresh();
			childTable.setEnabled(false);
		}
		
		/*** Обновление таблицы посещений **/
		FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();
		// Reloads the visit list by ERS number and refreshes it. Unlike the children table, the
		// visit table stays enabled, so its selection and double-click handlers can still be used.
		if ((tableCurrentRow.getErsNum() != null) && (daoVisit.findByErsNum(tableCurrentRow.getErsNum()).size() > 0)) {			
			List<FcErsVisitInfo> childReg = daoVisit.findByErsNum(tableCurrentRow.getErsNum());			
			visitTableViewer.setInput(childReg);
			visitTableViewer.refresh();
		}

		/*** Обновление таблицы с детьми, талон 3-1 **/
		if (tableCurrentRow.getTalonNumT31() != null) {
			// Talon 3-1 children are reloaded by id and logged; then the date, the state and the
			// table are locked.
			FcErsChildrenDAO daoChildChildren31 = new FcErsChildrenDAO();
			if ((tableCurrentRow.getIdT31() != null) && (daoChildChildren31.findById31(tableCurrentRow.getIdT31()) != null)) {				
				List<FcErsChildren> listChildChild31 = daoChildChildren31.findById31(tableCurrentRow.getIdT31());				
				childTableViewerT31.setInput(listChildChild31);
				childTableViewerT31.refresh();
				Logger.log(location, "Таблица обновлена");
			}
			createDtT31.setEditable(false);
			talonStateT31.setEditable(false);
			childTableT31.setEnabled(false);
		}
		/*** Обновление таблицы с детьми, талон 3-2 **/
		if (tableCurrentRow.getTalonNumT32() != null) {
			// Talon 3-2 children are reloaded by id and logged; then the date, the state and the
			// table are locked, mirroring talon 3-1.
			FcErsChildrenDAO daoChildChildren32 = new FcErsChildrenDAO();
			if ((tableCurrentRow.getIdT32() != null) && (daoChildChildren32.findById32(tableCurrentRow.getIdT32()) != null)) {			
				List<FcErsChildren> listChild32 = daoChildChildren32.findById32(tableCurrentRow.getIdT32());				
				childTableViewerT32.setInput(listChild32);
				childTableViewerT32.refresh();
				Logger.log(location, "Таблица обновлена");
			}
			createDtT32.setEditable(false);
			talonStateT32.setEditable(false);
			childTableT32.setEnabled(false);
		}
		
		/** Доступность кнопок */
		if (tableCurrentRow != null && tableCurrentRow.getIdDictErsState() != null && tableCurrentRow.getIdDictErsState() == 3) {
			// The visit button of the main toolbar is disabled for rows whose ERS state is 3; any
			// other state leaves it enabled.
			putVisitToolItem.setEnabled(false);
		}
		
		// Both change buttons are enabled only when all three conditions hold: the service type is
		// the string 1, the ERS state is 2, 20, 30 or 40, and the row's LPU OGRN equals
		// Prefs.getLpuOGRN(). Example: service type 1, state 20 and a matching OGRN enable both
		// buttons; state 3, or another clinic's OGRN, leaves them disabled.
		if ((tableCurrentRow.getIdDictServiceType() != null && tableCurrentRow.getIdDictServiceType().equals("1"))  &&
			(tableCurrentRow.getIdDictErsState() != null && (tableCurrentRow.getIdDictErsState().intValue() == 2 || tableCurrentRow.getIdDictErsState().intValue() == 20 || tableCurrentRow.getIdDictErsState().intValue() == 30 || tableCurrentRow.getIdDictErsState().intValue() == 40)) &&
			tableCurrentRow.getLpuOgrn().equals(Prefs.getLpuOGRN())) {				
			sendChangeErsDataToolItem.setEnabled(true);
			getResultChangeErsDataToolItem.setEnabled(true);
		}

		// Taken last so computeSize sees every section added above. The ScrolledComposite uses
		// this minimum size to decide when to show its scroll bars.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/** Формирование подгруппы дополнительного талона 1.
	 * 
	 */
	private void createTalon1Extra() {

		/**
		 * Формирование общей структуры экспандибара с контейнером для элементов
		 * группы.
		 */
		ContainerFactory containerFactory = new ContainerFactory();
		// The content composite is created before its ExpandItem, the reverse of the other
		// sections. Order does not matter here because setControl links the two, but the item is
		// appended to expandBar at this point, which fixes its position among the sections.
		Composite talon1ExtraComposite = containerFactory.createContentContainer(expandBar, SWT.NONE, new GridLayout(13, false));
		ExpandItem expandItem = new ExpandItem(expandBar, SWT.NONE);
		expandItem.setExpanded(true);
		expandItem.setText(MessageBundle.talonLabel1Extra);
		// Fixed height of 430, the same as talon 1, and never adjusted afterwards.
		expandItem.setHeight(430);
		expandItem.setControl(talon1ExtraComposite);

		/**
		 * Классы для работы с элементами контейнера.
		 */
		CommonElementsFactory factory = new CommonElementsFactory(talon1ExtraComposite);

		// CommonElementsFactory is bound to the new composite. Every widget it creates is added
		// there in call order, so grid placement follows the order of these calls.
		Button talon1ExtraLink = factory.Buttons().create(MessageBundle.geterstalonlink, SWT.NONE);
		talon1ExtraLink.setSize(100, 20);
		talon1ExtraLink.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1));
		// Opens the extra talon 1 in the talon 1 card. The journal row comes from
		// findByIdTalon1Extra on the base talon 1 id, and both lookups are checked for null.
		// setCurrentRow runs before the part switch, while setDefaultsForTalon1Extra and
		// setAllFieldsDisabled run after it; keep that order when changing this handler.
		talon1ExtraLink.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				JournalJoinDAO dao = new JournalJoinDAO();
				FcErsTalon1DAO daoT1 = new FcErsTalon1DAO();
				FcErsTalon1 talon1 = daoT1.findByErs(tableCurrentRow.getId());
				if (talon1 != null) {
					JournalJoin row = dao.findByIdTalon1Extra(talon1.getId());
					if (row != null) {
						String card = ViewTalon1.class.getName();
						ControllerTalon1.setCurrentRow(row);
						ru.quarara.fss.ers.parts.fcerstalon1.table.Controller.setCurrentRow(row);

						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), card);
						ControllerTalon1.setDefaultsForTalon1Extra();
						ControllerTalon1.setAllFieldsDisabled();
						MenuManager.refresh(card + "_Open", E4LifeCycle.getEventBroker());
					}

				}
			}
		});

		// Пустая метка-разделитель на всю строку.
		Label newLabelT1 = new Label(talon1ExtraComposite, SWT.RIGHT);
		// Blank label that starts a fresh row below the link button.
		newLabelT1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 14, 1));

		// Метки и поля для дат
		Label createDateLabel = factory.Labels().createStandartFontAndForegraund(MessageBundle.createDtLabel, SWT.RIGHT);
		// Each row in this section brings its spans up to 13 with createAmountEmpty, mirroring the
		// talon 1 grid. Here: date label 1 + date 3 + state label 1 + state 3, then
		// createAmountEmpty(5).
		GridData gridDataCreateDate = factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1);
		gridDataCreateDate.widthHint = 235;
		createDateLabel.setLayoutData(gridDataCreateDate);
		createDateLabel.setAlignment(SWT.RIGHT);

		createDateComboTalon1Extra = factory.DateChooserCombos().createStandardFont(SWT.BORDER);
		GridData gridDataCreateDateCombo = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDataCreateDateCombo.widthHint = 163;
		gridDataCreateDateCombo.horizontalIndent = 6;
		gridDataCreateDateCombo.heightHint = 29;
		createDateComboTalon1Extra.setLayoutData(gridDataCreateDateCombo);
		// Every widget in this section is disabled right after creation rather than made
		// read-only. The locking block at the end of postConstruct does not touch these fields.
		createDateComboTalon1Extra.setEnabled(false);

		// Метки и поля для статуса талона
		Label talonStateLabel = factory.Labels().createStandartFontAndForegraund(MessageBundle.talonStateLabel, SWT.RIGHT);
		GridData gridDataTalonStateLabel = factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1);
		talonStateLabel.setLayoutData(gridDataTalonStateLabel);
		talonStateLabel.setAlignment(SWT.RIGHT);

		talonState1ExtraText = factory.Text().createStandardFont(SWT.BORDER);
		GridData gridDataTalonStateText = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDataTalonStateText.widthHint = 150;
		gridDataTalonStateText.horizontalIndent = 6;
		talonState1ExtraText.setLayoutData(gridDataTalonStateText);
		talonState1ExtraText.setEnabled(false);

		// Левые поля для формирования новой строки
		factory.Labels().createAmountEmpty(5);

		// Метки и поля для регистрационной даты талона
		Label registerDateT1Extra = factory.Labels().createStandartFontAndForegraund(MessageBundle.registrDtLabel, SWT.RIGHT);
		registerDateT1Extra.setAlignment(SWT.RIGHT);
		registerDateT1Extra.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1));

		registerDateComboT1Extra = factory.DateChooserCombos().createStandardFont(SWT.BORDER);
		GridData gridDataRegisterDateComboT1Extra = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDataRegisterDateComboT1Extra.widthHint = 163;
		gridDataRegisterDateComboT1Extra.horizontalIndent = 6;
		gridDataRegisterDateComboT1Extra.heightHint = 29;
		registerDateComboT1Extra.setLayoutData(gridDataRegisterDateComboT1Extra);
		registerDateComboT1Extra.setEnabled(false);

		// Левые поля для формирования новой строки
		factory.Labels().createAmountEmpty(9);

		// Метка и поле для признака pHelp + левые поля для формирования новой строки
		Label pHelpLabel = factory.Labels().createStandartFontAndForegraund(MessageBundle.phelpLabel, SWT.RIGHT);
		pHelpLabel.setAlignment(SWT.RIGHT);
		pHelpLabel.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 6, 1));

		Button pHelp = factory.Buttons().createCheckboxStandardFont();
		// pHelp is always shown checked and disabled. It stays a local variable, so nothing
		// outside this method can read or change it afterwards.
		pHelp.setSelection(true);
		GridData gridDataPHelp = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDataPHelp.horizontalIndent = 6;
		pHelp.setLayoutData(gridDataPHelp);
		pHelp.setEnabled(false);

		// Левые поля для формирования новой строки
		factory.Labels().createAmountEmpty(4);

		// Метки и поле для срока беременности на момент постановки на учет в медицинской организации
		Label registerPregnancyTimeLabel = factory.Labels().createStandartFontAndForegraund(MessageBundle.pregnancyTimeOnPutMoDate, SWT.RIGHT);
		registerPregnancyTimeLabel.setAlignment(SWT.RIGHT);
		registerPregnancyTimeLabel.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1));

		registerPregnancyTimeTalon1Extra = factory.Text().createStandardFont(SWT.BORDER);
		GridData gridDataRegisterPregnancyTimeTalon1Extra = factory.GridData().create(SWT.LEFT, SWT.CENTER, 3, 1);
		gridDataRegisterPregnancyTimeTalon1Extra.widthHint = 35;
		gridDataRegisterPregnancyTimeTalon1Extra.horizontalIndent = 6;
		registerPregnancyTimeTalon1Extra.setLayoutData(gridDataRegisterPregnancyTimeTalon1Extra);
		registerPregnancyTimeTalon1Extra.setEnabled(false);

		// Метки и поле для срока беременности
		Label pregnancyTimeLabel = factory.Labels().createStandartFontAndForegraund(MessageBundle.pregnTimeLabel, SWT.RIGHT);
		pregnancyTimeLabel.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1));
		pregnancyTimeLabel.setAlignment(SWT.RIGHT);

		pregnancyTimeTalon1Extra = factory.Text().createStandardFont(SWT.BORDER);
		GridData gridDatapregnancyTimeTalon1Extra = factory.GridData().create(SWT.LEFT, SWT.CENTER, 3, 1);
		gridDatapregnancyTimeTalon1Extra.widthHint = 35;
		gridDatapregnancyTimeTalon1Extra.horizontalIndent = 6;
		pregnancyTimeTalon1Extra.setLayoutData(gridDatapregnancyTimeTalon1Extra);
		pregnancyTimeTalon1Extra.setEnabled(false);

		// Левые поля для формирования новой строки
		factory.Labels().createAmountEmpty(5);

		// Метки и поле для признака многоплодия
		Label prolificity = factory.Labels().createStandartFontAndForegraund(MessageBundle.prolificityFlagLabel, SWT.RIGHT);
		prolificity.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1));
		prolificity.setAlignment(SWT.RIGHT);

		prolificityTalon1Extra = factory.Buttons().createCheckboxStandardFont();
		GridData gridDataProlificityTalon1Extra = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDataProlificityTalon1Extra.widthHint = 35;
		gridDataProlificityTalon1Extra.horizontalIndent = 6;
		prolificityTalon1Extra.setLayoutData(gridDataProlificityTalon1Extra);
		prolificityTalon1Extra.setEnabled(false);

		// Левые поля для формирования новой строки
		factory.Labels().createAmountEmpty(9);

		// Метки и поле для номера ЛН
		Label lnNumber = factory.Labels().createStandartFontAndForegraund(MessageBundle.lnnumberlabel, SWT.RIGHT);
		lnNumber.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1));
		lnNumber.setAlignment(SWT.RIGHT);

		lnNumberTalon1Extra = factory.Text().createStandardFont(SWT.BORDER);
		GridData gridDatalnNumberTalon1Extra = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDatalnNumberTalon1Extra.widthHint = 35;
		gridDatalnNumberTalon1Extra.horizontalIndent = 6;
		lnNumberTalon1Extra.setLayoutData(gridDatalnNumberTalon1Extra);
		lnNumberTalon1Extra.setEnabled(false);

		// Левые поля для формирования новой строки
		factory.Labels().createAmountEmpty(9);

		// Метки и поле для номера обменной карты
		Label exchangeCardNumber = factory.Labels().createStandartFontAndForegraund(MessageBundle.exchangecardnumbert1label, SWT.RIGHT);
		exchangeCardNumber.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1));
		exchangeCardNumber.setAlignment(SWT.RIGHT);

		exchangeCardNumberTalon1Extra = factory.Text().createStandardFont(SWT.BORDER);
		GridData gridDataExchangeCardNumberTalon1Extra = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDataExchangeCardNumberTalon1Extra.widthHint = 150;
		gridDataExchangeCardNumberTalon1Extra.horizontalIndent = 6;
		exchangeCardNumberTalon1Extra.setLayoutData(gridDataExchangeCardNumberTalon1Extra);
		exchangeCardNumberTalon1Extra.setEnabled(false);

		// Метки и поле для даты обменной карты
		Label exchangeCardDate = factory.Labels().createStandartFontAndForegraund(MessageBundle.exchangecarddatet1label, SWT.RIGHT);
		exchangeCardDate.setLayoutData(factory.GridData().create(SWT.FILL, SWT.CENTER, 1, 1));
		exchangeCardDate.setAlignment(SWT.RIGHT);

		exchangeCardDateTalon1Extra = factory.DateChooserCombos().createStandardFont(SWT.BORDER);
		GridData gridDataExchangeCardDateTalon1Extra = factory.GridData().create(SWT.FILL, SWT.CENTER, 3, 1);
		gridDataExchangeCardDateTalon1Extra.widthHint = 163;
		gridDataExchangeCardDateTalon1Extra.horizontalIndent = 6;
		gridDataExchangeCardDateTalon1Extra.heightHint = 29;
		exchangeCardDateTalon1Extra.setLayoutData(gridDataExchangeCardDateTalon1Extra);
		exchangeCardDateTalon1Extra.setEnabled(false);
	}

	@PreDestroy
	public void preDestroy() {

	}

	/**
	 * Focus goes to rsNum, which every postConstruct run assigns, so it exists whenever the card
	 * is open.
	 */
	@Focus
	public void onFocus() {
		// Set focus to rsNum widget.
		rsNum.setFocus();
	}

	/**
	 * Called by the framework to persist the card. If Restrictor.checkRequired reports messages
	 * for requiredList, they are shown through Logger.showError and the method returns false
	 * without saving, leaving the dirty flag set. Otherwise Controller.save runs and only then is
	 * the shared flag cleared, so a save that throws never marks the card clean.
	 */
	@Persist
	public static boolean save() {
		List<String> messages = Restrictor.checkRequired(requiredList);
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}

		Controller.save();
		dirty.setDirty(false);
		return true;
	}
}
