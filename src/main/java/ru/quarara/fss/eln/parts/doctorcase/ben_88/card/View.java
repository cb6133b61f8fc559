/*
 * Builds the editing card for one record held by Controller and saves it. postConstruct lays out a
 * toolbar and three expandable groups of SWT widgets inside a scrolled area. Once every widget
 * exists, it hands over to Controller.setValidators and Controller.bindValues, then fills the
 * category description. The view registers itself with the Controller singleton in its
 * constructor. Most widgets live in static fields, so Controller (same package, no import) and the
 * static save() can reach them without an instance. Required controls are collected in
 * requiredList as they are built. save() checks that map, then a chain of Controller rule checks,
 * then calls Controller.save, optionally followed by a database validation that can open the error
 * table part instead of finishing.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_88.card;

import java.util.Arrays;
import java.util.Calendar;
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
import org.eclipse.jface.viewers.LabelProvider;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RadioGroup;
import ru.quarara.fss.common.db.control.FcReestrErrorsDocDAO;
import ru.quarara.fss.common.lov.DictCategoryTypeLOV;
import ru.quarara.fss.common.lov.DictDocTypeLOV;
import ru.quarara.fss.common.lov.DictRecalvReasonLOV;
import ru.quarara.fss.common.lov.DictTypeInfoLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.parts.doctorcase.ben_88.card.controller.CheckDropdownSelectionListener;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Most widgets are static fields, so a later postConstruct call overwrites the references set by
 * an earlier one; only the viewers, stateLabel and the unused-looking flag below are per instance.
 */
public class View {

	/**
	 * Registers the new instance with the Controller singleton as soon as the injector creates it,
	 * before postConstruct builds any widget; until then the static widget fields are unset or
	 * still point at an earlier view's widgets.
	 */
	@Inject
	public View(){
		Controller.getInstance().setView(this);
	}
	/**
	 * ID and location both hold this class's fully qualified name, the same kind of key save()
	 * builds for the error table part it may switch to.
	 */
	public static String ID = View.class.getName();
	public static String location = View.class.getName();
	/**
	 * Passed to every Restrictor.setRequired and setRequiredAnySymbol call below and read back by
	 * save() through Restrictor.checkRequired, which must return no messages before any other
	 * check runs.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
	/**
	 * Created disabled in postConstruct and disabled again by save() after a successful save;
	 * nothing in this class enables it.
	 */
	static ToolItem saveToolItem;
	static ToolItem nextlnToolItem;
	static ToolItem connectToolItem;
	static ToolItem forwardToolItem;
	static ToolItem sendToolItem;
	public static DateChooserCombo birthday;
	public static DateTime releaseDate;
	public static DateChooserCombo respDate;
	public static DateChooserCombo h1Date;
	public static DateChooserCombo h2Date;
	/**
	 * Combo behind typeInfoCV; after a selection its text is the LOV entry's value rather than the
	 * label shown in the list.
	 */
	static Combo typeInfo;
	static Combo recalcReason;
	static Text employer;
	static Combo category;
	static Text coef;
	static Combo coefUp;
	public static Text categoryText;
	public static Text surname;
	public static Text name;
	public static Text primeBatchNo;
	public static Text patronimic;
	static Text respNo;
	/**
	 * Masked input whose inner Text control, not the FormattedText itself, carries the label data,
	 * the required registration, the modify listener and the Tab handler.
	 */
	public static FormattedText snils;
	static Text insInn;
	static Text insKpp;
	static Text insParentNo;
	static Text insRegnum;
	static Text calcDays;
	static Text calcHours;
	static Text emplAddr;
	public static Text medrole;
	static Text fssPayment;
	static Text insComment;
	public static Text cardNum;
	public static Text bankName;
	public static Text bankBik;
	public static Text account;
	ComboViewer doctypeCV;
	static Combo doctype; 
	public static ExpandBar expandBar;
	ComboViewer typeInfoCV;
	ComboViewer recalcReasonCV;
	static ComboViewer categoryCV;
	ComboViewer coefUpCV;
	static Label categoryTextLabel;
	static Label surnameLabel;
	static Label snilsLabel;
	static Label nameLabel;
	static Label primeBatchNoLabel;
	static Label patronimicLabel;
	static Label respNoLabel;
	static Label respDateLabel;
	static Label birthdayLabel;
	static Label releaseDateLabel;
	static Label doctypeLabel;
	static Label emplAddrLabel;
	static Label employerLabel;
	static Label insInnLabel;
	static Label insKppLabel;
	static Label insRegnumLabel;
	static Label insParentNoLabel;
	static Label calcDaysLabel;
	static Label calcHoursLabel;
	static Label medroleLabel;
	static Label categoryLabel;
	static Label coefLabel;
	static Label coefUpLabel;
	static Label insCommentLabel;
	static Label fssPaymentLabel;
	static Label typeInfoLabel;
	static Label recalcReasonLabel;
	static Label cardNumLabel;
	static Label bankNameLabel;
	static Label bankBikLabel;
	static Label accountLabel;
	static Button getRecButton;
	/**
	 * The part's dirty flag, kept static so the static save() and isDirty() can use it;
	 * postConstruct also hands it to Controller.setDirty before building any widget.
	 */
	@Inject
	private static MDirtyable dirty;
	Label stateLabel;
	static Label emplFlagLabel;
	static Button emplFlagYes;
	static Label emplFlagYesLabel;
	static Button emplFlagNo;
	static Label emplFlagNoLabel;
	static Label paymentTypeLabel;
	public static Button paymentTypeCard;
	static Label paymentTypeCardLabel;
	public static Button paymentTypeBank;
	static Label paymentTypeBankLabel;
	static Button paymentTypePost;
	static Label paymentTypePostLabel;
	/**
	 * RadioGroup composites that pair radio buttons with string values through initRadioGroup;
	 * emplFlag parents its buttons, paymentFlag does not.
	 */
	static RadioGroup emplFlag;
	static RadioGroup paymentFlag;
	static Button lnResultSignBtn;
	static Composite compositeMain;
	static Label calcHourFactLabel;
	static Label calcHourOrderLabel;
	public static Text calcHourFact;
	public static Text calcHourOrder;

	private boolean isVerifyListenerDisabled = false;

	/**
	 * Reads the shared static flag, so it relies on dirty having been set before it is called.
	 */
	public static Boolean isDirty() {
		return dirty.isDirty();
	}

	/**
	 * Order matters here: the dirty flag goes to Controller first, widgets are created row by row
	 * in grid order, and only after every static field is assigned do Controller.setValidators,
	 * Controller.bindValues and fillDefault run.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		Controller.setDirty(dirty);
		// One column: the toolbar on top and the scrolled form below, which takes all remaining
		// space.
		GridLayout layout = new GridLayout(1, false);
		parent.setLayout(layout);

		//Toolbar
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// The exit behaviour comes from PartToolbar and is keyed by this view's class.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
		// Starts disabled; nothing here turns it on, and save() turns it off again after a
		// successful save.
		saveToolItem.setEnabled(false);

		// DROP_DOWN item whose listener is built around the item itself; the two entries are added
		// to CheckDropdownSelectionListener in the order shown.
		ToolItem checkToolItem = new ToolItem(toolBar, SWT.DROP_DOWN);		
		checkToolItem.setToolTipText(MessageBundle.View_checkToolItem_toolTipText);	
		checkToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick.png"));
		checkToolItem.setText(MessageBundle.checktoolitemlabel);
		CheckDropdownSelectionListener checkToolItemLsnr = new CheckDropdownSelectionListener(checkToolItem);
		checkToolItemLsnr.add(MessageBundle.checktoolitemlabel);
		checkToolItemLsnr.add(MessageBundle.checkresultstoolitemlabel);
		checkToolItem.addSelectionListener(checkToolItemLsnr);

		new ToolItem(toolBar, SWT.SEPARATOR);

		//Main form
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);

		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));
		
		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		// A fixed 1000-pixel width hint keeps the bar from growing with the window; narrower
		// windows get a horizontal scroll bar.
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		// Keeps the scroll minimum in step with the bar's height whenever a group is opened or
		// closed.
		expandBar.addExpandListener(new ExpandListener() {
			private void updateScroll() {
				// Deferred by 1 ms through the display timer so the height is measured after the
				// bar has applied the expand or collapse, not from the layout at the moment of the
				// event.
				Display.getDefault().timerExec(1, new Runnable() {
					@Override
					public void run() {
						// Minimum height is the bar's preferred height plus its top offset inside
						// compositeMain plus one spacing gap; e.g. preferred 900, y 5 and spacing
						// 4 give 909 pixels before a vertical scroll bar is needed.
						scrollComp.setMinHeight(expandBar.computeSize(-1, -1).y + expandBar.getLocation().y + expandBar.getSpacing());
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

		final ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.generalgrouplabelreq);

		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// Twelve-column grid: every row has to fill exactly 12 cells, which is why empty Labels
		// are inserted as fillers; adding or removing a control without adjusting the fillers
		// shifts every later control into the wrong column.
		comGeneralGroup.setLayout(new GridLayout(12, false));

		// First row: surnameLabel (1) + surname (3) + getRecButton (1) + two fillers (2) +
		// typeInfoLabel (1) + typeInfo (3) = 11, and the filler after the type combo closes the
		// row at 12.
		surnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);

		surname = new Text(comGeneralGroup, SWT.BORDER);
		// Attaches the label's text to the control as widget data; the same pattern is used for
		// most fields in this form.
		surname.setData(surnameLabel.getText());
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 150;
		surname.setLayoutData(gd_surname);
		surname.setFont(Prefs.FIELD_FONT);
		// Required, and limited by Restrictor to letters, dash and space with at most 60
		// characters.
		Restrictor.setRequiredAnySymbol(View.requiredList, surname);
		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);
		// Tab is rerouted by hand: doit=false cancels SWT's own traversal so the explicit setFocus
		// decides the next field; the chain runs surname, name, patronimic, birthday, snils, then
		// card number or bank name.
		surname.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					name.setFocus();
				}
			}
		});

		getRecButton = new Button(comGeneralGroup, SWT.NONE);
		GridData gd_getLnCodeButton = new GridData(SWT.LEFT, SWT.LEFT, false, false, 1, 1);
		gd_getLnCodeButton.widthHint = 24;
		gd_getLnCodeButton.heightHint = 24;
		getRecButton.setLayoutData(gd_getLnCodeButton);
		getRecButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
		getRecButton.setText("");
		// Icon-only 24x24 button whose action is supplied entirely by Controller.getRecListener.
		getRecButton.addListener(SWT.Selection, Controller.getRecListener());
		
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		typeInfoLabel = new Label(comGeneralGroup, SWT.RIGHT);
		typeInfoLabel.setAlignment(SWT.RIGHT);
		typeInfoLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		typeInfoLabel.setText(MessageBundle.typeinfolabel);
		typeInfoLabel.setForeground(Prefs.FONT_COLOR);
		typeInfoLabel.setFont(Prefs.LABEL_FONT);

		// LabelProvider shows each LOV entry through its toString, while the selection listener
		// writes the entry's getValue() into the combo text, so after a pick the combo shows the
		// value, not the label.
		typeInfoCV = new ComboViewer(comGeneralGroup, SWT.NONE);
		typeInfoCV.setContentProvider(new ArrayContentProvider());
		typeInfoCV.setLabelProvider(new LabelProvider());
		typeInfoCV.setInput((new DictTypeInfoLOV().getLov()));
		typeInfo = typeInfoCV.getCombo();   
		typeInfo.setData(typeInfoLabel.getText());
		GridData gd_typeInfo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_typeInfo.horizontalIndent = 6;
		gd_typeInfo.widthHint = 150;
		typeInfo.setLayoutData(gd_typeInfo);
		typeInfo.setFont(Prefs.FIELD_FONT);
		typeInfo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// -1 means nothing is selected, e.g. after typing, and then the text and focus are
				// left alone.
				int index = typeInfo.getSelectionIndex();
				if(index != -1) {
					// Looks the entry up by index in a fresh LOV array; this relies on getLov()
					// returning entries in the same order as the array given to setInput, which
					// ArrayContentProvider with no sorter keeps.
					typeInfo.setText((new DictTypeInfoLOV().getLov()[index]).getValue());
					// After a pick focus jumps to primeBatchNo when it is enabled, otherwise to
					// respNo.
					if(primeBatchNo.isEnabled()) {
						primeBatchNo.setFocus();
					} else {
						respNo.setFocus();
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// Registered as required; Restrictor.setLimit then caps the text at 1 character with
		// Restrictor.NONE as the symbol class.
		Restrictor.setRequired(View.requiredList, typeInfo, true);
		Restrictor.setLimit(typeInfo, Restrictor.NONE, 1);
		typeInfo.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					// Tab from the type combo goes to recalcReason only when that combo is
					// enabled, otherwise it skips to respNo.
					if(recalcReason.isEnabled()) {
						recalcReason.setFocus();
					} else {
						respNo.setFocus();
					}
				}
			}
		});
		
		new Label(comGeneralGroup, SWT.NONE);

		// Second row: nameLabel (1) + name (3) + three fillers (3) + recalcReasonLabel (1) +
		// recalcReason (3) = 11, closed by the single filler after the recalculation block.
		nameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);

		name = new Text(comGeneralGroup, SWT.BORDER);
		name.setData(nameLabel.getText());
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_name.horizontalIndent = 6;
		gd_name.widthHint = 150;
		name.setLayoutData(gd_name);
		name.setFont(Prefs.FIELD_FONT);
		// Unlike surname, this uses setRequired with true rather than setRequiredAnySymbol.
		Restrictor.setRequired(View.requiredList, name, true);
		Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);
		name.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					patronimic.setFocus();
				}
			}
		});
		
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		recalcReasonLabel = new Label(comGeneralGroup, SWT.RIGHT);
		recalcReasonLabel.setAlignment(SWT.RIGHT);
		recalcReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		recalcReasonLabel.setText(MessageBundle.recalcreasonlabel);
		recalcReasonLabel.setForeground(Prefs.FONT_COLOR);
		recalcReasonLabel.setFont(Prefs.LABEL_FONT);

		// Built like typeInfoCV, but not registered as required, so save() accepts it empty.
		recalcReasonCV = new ComboViewer(comGeneralGroup, SWT.NONE);
		recalcReasonCV.setContentProvider(new ArrayContentProvider());
		recalcReasonCV.setLabelProvider(new LabelProvider());
		recalcReasonCV.setInput((new DictRecalvReasonLOV().getLov()));
		recalcReason = recalcReasonCV.getCombo();   
		recalcReason.setData(recalcReasonLabel.getText());
		GridData gd_recalcReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_recalcReason.horizontalIndent = 6;
		gd_recalcReason.widthHint = 150;
		recalcReason.setLayoutData(gd_recalcReason);
		recalcReason.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(recalcReason, Restrictor.NONE, 1);
		recalcReason.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = recalcReason.getSelectionIndex();
				if(index != -1) {
					// Same index lookup as the type combo: a fresh DictRecalvReasonLOV array must
					// list entries in the order given to setInput.
					recalcReason.setText((new DictRecalvReasonLOV().getLov()[index]).getValue());
					if(primeBatchNo.isEnabled()) {
						primeBatchNo.setFocus();
					} else {
						respNo.setFocus();
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		recalcReason.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					// Same focus target as after a selection: primeBatchNo when enabled, otherwise
					// respNo.
					if(primeBatchNo.isEnabled()) {
						primeBatchNo.setFocus();
					} else {
						respNo.setFocus();
					}
				}
			}
		});
		
		new Label(comGeneralGroup, SWT.NONE);

		// Third row: patronimicLabel (1) + patronimic (3) + three fillers (3) + primeBatchNoLabel
		// (1) + primeBatchNo (3) = 11, closed by one filler; patronimic is optional.
		patronimicLabel = new Label(comGeneralGroup, SWT.RIGHT);
		patronimicLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);

		patronimic = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_patronimic.widthHint = 150;
		gd_patronimic.horizontalIndent = 6;
		patronimic.setLayoutData(gd_patronimic);
		patronimic.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);
		patronimic.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					birthday.setFocus();
				}
			}
		});

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		primeBatchNoLabel = new Label(comGeneralGroup, SWT.RIGHT);
		primeBatchNoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		primeBatchNoLabel.setText(MessageBundle.fcelndatahistoriprinttitle);
		primeBatchNoLabel.setForeground(Prefs.FONT_COLOR);
		primeBatchNoLabel.setFont(Prefs.LABEL_FONT);

		primeBatchNo = new Text(comGeneralGroup, SWT.BORDER);
		primeBatchNo.setData(primeBatchNoLabel.getText());
		GridData gd_primeNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_primeNo.widthHint = 170;
		gd_primeNo.horizontalIndent = 6;
		primeBatchNo.setLayoutData(gd_primeNo);
		primeBatchNo.setFont(Prefs.FIELD_FONT);
		// Any characters allowed, up to 50.
		Restrictor.setLimit(primeBatchNo, Restrictor.ALL_SYMBOLS, 50);
		primeBatchNo.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
						// Tab from this field always goes to respNo.
						respNo.setFocus();
				}
			}
		});
		
		new Label(comGeneralGroup, SWT.NONE);

		// Fourth row: birthdayLabel (1) + birthday (3) + three fillers (3) + respNoLabel (1) +
		// respNo (3) = 11, closed by one filler.
		birthdayLabel = new Label(comGeneralGroup, SWT.RIGHT);
		birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setAlignment(SWT.RIGHT);
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setFont(Prefs.LABEL_FONT);

		birthday = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_birthday.widthHint = 165;
		gd_birthday.horizontalIndent = 6;
		birthday.setLayoutData(gd_birthday);
		// Required date picker; Tab from it goes to the masked snils field.
		Restrictor.setRequired(View.requiredList, birthday, true);
		birthday.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					// Focus goes to the inner Text of the FormattedText, the control that actually
					// takes input.
					snils.getControl().setFocus();
				}
			}
		});

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		respNoLabel = new Label(comGeneralGroup, SWT.RIGHT);
		respNoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		respNoLabel.setText(MessageBundle.respnolabel);
		respNoLabel.setForeground(Prefs.FONT_COLOR);
		respNoLabel.setFont(Prefs.LABEL_FONT);

		respNo = new Text(comGeneralGroup, SWT.BORDER);
		GridData gd_respNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_respNo.widthHint = 170;
		gd_respNo.horizontalIndent = 6;
		respNo.setLayoutData(gd_respNo);
		respNo.setFont(Prefs.FIELD_FONT);
		// Digits only, up to 20.
		Restrictor.setLimit(respNo, Restrictor.DIGITS, 20);
		respNo.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
						respDate.setFocus();
				}
			}
		});
		
		new Label(comGeneralGroup, SWT.NONE);

		// Fifth row: snilsLabel (1) + snils (3) + three fillers (3) + respDateLabel (1) + respDate
		// (3) = 11; the twelfth cell is taken by a filler that depends on the release date block
		// below.
		snilsLabel = new Label(comGeneralGroup, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snilsLabel.setAlignment(SWT.RIGHT);

		snils = new FormattedText(comGeneralGroup, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		Text text = snils.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_text.widthHint = 150;
		gd_text.horizontalIndent = 6;
		text.setLayoutData(gd_text);  

		// Each # stands for one digit, so the mask holds 11 digits shown as three groups of three
		// and a final pair, e.g. 12345678901 appears as 123-456-789 01.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);
		// The required registration and the Controller modify listener are attached to the inner
		// Text, so checks see the formatted text.
		Restrictor.setRequired(View.requiredList, snils.getControl(), true);
		snils.getControl().addModifyListener(Controller.getSnilsListener());  

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		// Adding a listener creates no control, so this can sit after the fillers without
		// disturbing the grid.
		snils.getControl().addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
					// Tab from snils goes to the card number when it is enabled, otherwise to the
					// bank name.
					if(cardNum.isEnabled()) {
						cardNum.setFocus();
					} else {
						bankName.setFocus();
					}
				}
			}
		});

		respDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		respDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		respDateLabel.setForeground(Prefs.FONT_COLOR);
		respDateLabel.setAlignment(SWT.RIGHT);
		respDateLabel.setText(MessageBundle.respdatelabel);
		respDateLabel.setFont(Prefs.LABEL_FONT);

		respDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		respDate.setData(respDateLabel.getText());
		GridData gd_respDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_respDate.widthHint = 185;
		gd_respDate.horizontalIndent = 6;
		respDate.setLayoutData(gd_respDate);
		respDate.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
						calcDays.setFocus();
				}
			}
		});
		
	    // The layout depends on the record: when the current row has a dt1 date, eight fillers
	    // take the 12th cell of the snils row and the first seven of the next row. That puts
	    // releaseDateLabel at column 8 and releaseDate at columns 9 to 11, and the filler after
	    // this block closes either row at 12.
	    if (Controller.getCurrentRow().getDt1() != null) {
			new Label(comGeneralGroup, SWT.NONE);
			new Label(comGeneralGroup, SWT.NONE);
			new Label(comGeneralGroup, SWT.NONE);
			new Label(comGeneralGroup, SWT.NONE);
			new Label(comGeneralGroup, SWT.NONE);
			new Label(comGeneralGroup, SWT.NONE);
			new Label(comGeneralGroup, SWT.NONE);
			new Label(comGeneralGroup, SWT.NONE);			
			releaseDateLabel = new Label(comGeneralGroup, SWT.RIGHT);		
			releaseDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			releaseDateLabel.setForeground(Prefs.FONT_COLOR);
			releaseDateLabel.setAlignment(SWT.RIGHT);
			releaseDateLabel.setText(MessageBundle.tooltipmseDt3);
			releaseDateLabel.setFont(Prefs.LABEL_FONT);
			
			// DateTime is used only as a disabled display of dt1, so the user cannot change it
			// here.
			releaseDate = new DateTime(comGeneralGroup, SWT.SHORT);
			releaseDate.setData(releaseDateLabel.getText());
			GridData gd_releaseDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
			gd_releaseDate.widthHint = 185;
			gd_releaseDate.horizontalIndent = 6;
			releaseDate.setLayoutData(gd_releaseDate);
			releaseDate.setEnabled(false);	
			if (Controller.getCurrentRow().getDt1() != null){
				Calendar cal = Calendar.getInstance();
				cal.setTime(Controller.getCurrentRow().getDt1());
				// Calendar.MONTH is zero-based and DateTime.setDate also takes a zero-based month,
				// so the value passes through unchanged; only year, month and day are copied.
				releaseDate.setDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
						}		
	    }
	    // Closes the row at column 12, whether it is the snils row or the release date row.
	    new Label(comGeneralGroup, SWT.NONE);
	    doctypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
	    doctypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    doctypeLabel.setText(MessageBundle.doctypelabel);
	    doctypeLabel.setForeground(Prefs.FONT_COLOR);
	    doctypeLabel.setFont(Prefs.LABEL_FONT);
	    doctypeLabel.setAlignment(SWT.RIGHT);
	    
	    // Document type row: doctypeLabel (1) + doctype (11) = 12.
	    doctypeCV = new ComboViewer(comGeneralGroup, SWT.NONE);
	    doctypeCV.setContentProvider(new ArrayContentProvider());
	    doctypeCV.setLabelProvider(new LabelProvider());
	    doctypeCV.setInput((new DictDocTypeLOV().getLov()));
	    doctype = doctypeCV.getCombo();   
	    doctype.setData(doctypeLabel.getText());
	    GridData gd_doctype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
	    gd_doctype.horizontalIndent = 6;
	    gd_doctype.widthHint = 700;
	    doctype.setLayoutData(gd_doctype);
	    doctype.setFont(Prefs.FIELD_FONT);
	    // Preset to the doctype88 text and then disabled, so the user cannot change the document
	    // type.
	    doctype.setText(MessageBundle.doctype88);
	    Restrictor.setLimit(doctype, Restrictor.NONE, 200);
	    doctype.setEnabled(false);
	    
	    // Twelve fillers form an empty spacer row; the twelve after paymentLabel do the same.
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
		
		// A heading that spans all 12 columns by itself.
		Label paymentLabel = new Label(comGeneralGroup, SWT.LEFT);
		paymentLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
		paymentLabel.setText(MessageBundle.recipientpaymentlabel);
		paymentLabel.setForeground(Prefs.FONT_COLOR);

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

		// Payment row: paymentTypeLabel (1) + card radio (3) + card label (2) + bank radio (2) +
		// bank label (1) = 9. paymentFlag is itself a composite in this grid and takes the 10th
		// cell, and the two fillers after it finish the row.
		paymentTypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		paymentTypeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		paymentTypeLabel.setText(MessageBundle.paymenttypelabel);
		paymentTypeLabel.setAlignment(SWT.RIGHT);
		paymentTypeLabel.setForeground(Prefs.FONT_COLOR);
		paymentTypeLabel.setFont(Prefs.LABEL_FONT);

		paymentTypeCard = new Button(comGeneralGroup, SWT.RADIO);
		paymentTypeCard.setFont(Prefs.LABEL_FONT);
		GridData gd_paymentTypeCard = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1);
		gd_paymentTypeCard.widthHint = 20;
		gd_paymentTypeCard.horizontalIndent = 15;
		paymentTypeCard.setLayoutData(gd_paymentTypeCard);

		paymentTypeCardLabel = new Label(comGeneralGroup, SWT.NONE);
		paymentTypeCardLabel.setText(MessageBundle.paymenttypecardlabel);
		paymentTypeCardLabel.setFont(Prefs.LABEL_FONT);
		GridData gd_paymentTypeCardLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_paymentTypeCardLabel.widthHint = 82;
		paymentTypeCardLabel.setLayoutData(gd_paymentTypeCardLabel);

		// The buttons and paymentTypeValues pair by index: paymentTypeCard maps to "2" and
		// paymentTypeBank maps to "1".
		Button[] paymentTypeButtons = new Button[2];
		paymentTypeButtons[0] = paymentTypeCard;

		// These buttons are children of comGeneralGroup, not of paymentFlag, so they keep their
		// places in the 12-column grid.
		paymentTypeBank = new Button(comGeneralGroup, SWT.RADIO);
		paymentTypeButtons[1] = paymentTypeBank;
		paymentTypeBank.setFont(Prefs.LABEL_FONT);
		GridData gd_paymentTypeBank = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1);
		gd_paymentTypeBank.widthHint = 20;
		paymentTypeBank.setLayoutData(gd_paymentTypeBank);

		// No layout data, so this label takes exactly one cell with default alignment.
		paymentTypeBankLabel = new Label(comGeneralGroup, SWT.RIGHT);
		paymentTypeBankLabel.setText(MessageBundle.paymenttypebanklabel);
		paymentTypeBankLabel.setFont(Prefs.LABEL_FONT);

		String[] paymentTypeValues = {"2", "1"};
		paymentFlag = new RadioGroup(comGeneralGroup, SWT.NONE);
		paymentFlag.initRadioGroup(paymentTypeButtons, paymentTypeValues);

		
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// Card row: cardNumLabel (1) + cardNum (3) + three fillers + five fillers = 12, so the
		// card number sits alone on its row.
		cardNumLabel = new Label(comGeneralGroup, SWT.RIGHT);
		cardNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		cardNumLabel.setText(MessageBundle.cardnumlabel);
		cardNumLabel.setForeground(Prefs.FONT_COLOR);
		cardNumLabel.setFont(Prefs.LABEL_FONT);
		cardNumLabel.setAlignment(SWT.RIGHT);

		cardNum = new Text(comGeneralGroup, SWT.BORDER);
		cardNum.setData(cardNumLabel.getText());
		GridData gd_cardNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_cardNum.horizontalIndent = 6;
		gd_cardNum.widthHint = 200;
		cardNum.setLayoutData(gd_cardNum);
		// Capped twice: the SWT text limit and the Restrictor digit limit both allow at most 19
		// characters.
		cardNum.setTextLimit(19);
		cardNum.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(cardNum, Restrictor.DIGITS, 19);
		// Tab from the card number goes back up to the typeInfo combo, closing the loop that
		// started at surname.
		cardNum.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
						typeInfo.setFocus();
				}
			}
		});
		
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);


		// Bank name row: bankNameLabel (1) + bankName (11) = 12.
		bankNameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		bankNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		bankNameLabel.setText(MessageBundle.checkcardbanknamelabel);
		bankNameLabel.setForeground(Prefs.FONT_COLOR);
		bankNameLabel.setFont(Prefs.LABEL_FONT);
		bankNameLabel.setAlignment(SWT.RIGHT);

		bankName = new Text(comGeneralGroup, SWT.BORDER);
		bankName.setData(bankNameLabel.getText());
		GridData gd_bankName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_bankName.horizontalIndent = 6;
		gd_bankName.widthHint = 700;
		bankName.setLayoutData(gd_bankName);
		bankName.setFont(Prefs.FIELD_FONT);

		// Bank code row: bankBikLabel (1) + bankBik (3) + three fillers (3) + accountLabel (1) +
		// account (3) = 11, closed by the last filler of the group.
		bankBikLabel = new Label(comGeneralGroup, SWT.RIGHT);
		bankBikLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		bankBikLabel.setText(MessageBundle.checkcardbankbiklabel);
		bankBikLabel.setForeground(Prefs.FONT_COLOR);
		bankBikLabel.setFont(Prefs.LABEL_FONT);
		bankBikLabel.setAlignment(SWT.RIGHT);

		bankBik = new Text(comGeneralGroup, SWT.BORDER);
		bankBik.setData(bankBikLabel.getText());
		GridData gd_bankBik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bankBik.horizontalIndent = 6;
		gd_bankBik.widthHint = 200;
		bankBik.setLayoutData(gd_bankBik);
		// Digits only, at most 9, enforced both by the SWT limit and by Restrictor.
		bankBik.setTextLimit(9);
		bankBik.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(bankBik, Restrictor.DIGITS, 9);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		accountLabel = new Label(comGeneralGroup, SWT.RIGHT);
		accountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		accountLabel.setText(MessageBundle.checkcardbankaccountlabel);
		accountLabel.setForeground(Prefs.FONT_COLOR);
		accountLabel.setFont(Prefs.LABEL_FONT);
		accountLabel.setAlignment(SWT.RIGHT);

		account = new Text(comGeneralGroup, SWT.BORDER);
		account.setData(accountLabel.getText());
		GridData gd_account = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_account.horizontalIndent = 6;
		gd_account.widthHint = 170;
		account.setLayoutData(gd_account);
		// Digits only, at most 20, enforced both by the SWT limit and by Restrictor.
		account.setTextLimit(20);
		account.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(account, Restrictor.DIGITS, 20);
		// Like the card number, Tab from the account returns to typeInfo.
		account.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if(e.detail == SWT.TRAVERSE_TAB_NEXT) {
					e.doit = false;
						typeInfo.setFocus();
				}
			}
		});
		
		new Label(comGeneralGroup, SWT.NONE);
		
		// An ExpandItem does not size itself to its control, so the group keeps this fixed
		// 520-pixel height; growing the group's content needs a larger value here.
		generalGroup.setHeight(520);

		final ExpandItem personGroup = new ExpandItem(expandBar, SWT.NONE);
		personGroup.setExpanded(true);
		personGroup.setText(MessageBundle.insurerdatalabel);

		Composite comPersonGroup = new Composite(expandBar, SWT.NONE);
		personGroup.setControl(comPersonGroup);
		personGroup.setHeight(140);
		// Nine-column grid. employerLabel (1) + employer (8) fills the first row; emplAddr spans
		// eight columns over two rows beside its two-row label. The code rows are insRegnum (1+3)
		// + insInn (1+3) + filler = 9, then insKpp (1+1) + two fillers + insParentNo (1+3) +
		// filler = 9.
		GridLayout gl_comPersonGroup = new GridLayout(9, false);
		comPersonGroup.setLayout(gl_comPersonGroup);

		employerLabel = new Label(comPersonGroup, SWT.NONE);
		employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employerLabel.setText(MessageBundle.insurerlabel);
		employerLabel.setForeground(Prefs.FONT_COLOR);
		employerLabel.setFont(Prefs.LABEL_FONT);
		employerLabel.setAlignment(SWT.RIGHT);

		employer = new Text(comPersonGroup, SWT.BORDER);
		employer.setData(employerLabel.getText());
		GridData gd_employer = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
		gd_employer.widthHint = 700;
		gd_employer.horizontalIndent = 6;
		employer.setLayoutData(gd_employer);
		employer.setFont(Prefs.FIELD_FONT);
		// Required, yet neither editable nor enabled, so only code can fill it; if it stays empty,
		// save() stops at the required check.
		Restrictor.setRequired(View.requiredList, employer, true);
		employer.setEditable(false);
		employer.setEnabled(false);

		emplAddrLabel = new Label(comPersonGroup, SWT.RIGHT);
		emplAddrLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 2));
		emplAddrLabel.setText(MessageBundle.addresslabelUridLica);
		emplAddrLabel.setForeground(Prefs.FONT_COLOR);
		emplAddrLabel.setFont(Prefs.LABEL_FONT);

		emplAddr = new Text(comPersonGroup, SWT.MULTI | SWT.BORDER);
		emplAddr.setData(emplAddrLabel.getText());
		// Two rows tall and eight columns wide, with an 80-pixel height hint so several address
		// lines show.
		GridData gd_emplAddr = new GridData(SWT.RIGHT, SWT.TOP, false, true, 8, 2);
		gd_emplAddr.horizontalIndent = 6;
		gd_emplAddr.widthHint = 700;
		gd_emplAddr.heightHint = 80;
		emplAddr.setLayoutData(gd_emplAddr);
		emplAddr.setFont(Prefs.FIELD_FONT);
		Restrictor.setRequired(View.requiredList, emplAddr, true);
		// Required and limited to 1000 characters of any kind.
		Restrictor.setLimit(emplAddr, Restrictor.ALL_SYMBOLS, 1000);

		insRegnumLabel = new Label(comPersonGroup, SWT.RIGHT);
		insRegnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		insRegnumLabel.setText(MessageBundle.regnumlabel);
		insRegnumLabel.setForeground(Prefs.FONT_COLOR);
		insRegnumLabel.setFont(Prefs.LABEL_FONT);

		insRegnum = new Text(comPersonGroup, SWT.BORDER);
		insRegnum.setData(insRegnumLabel.getText());
		GridData gd_insRegnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_insRegnum.horizontalIndent = 6;
		gd_insRegnum.widthHint = 200;
		insRegnum.setLayoutData(gd_insRegnum);
		insRegnum.setFont(Prefs.FIELD_FONT);
		// Read-only like employer: digits only, up to 10, required, and disabled for typing.
		Restrictor.setLimit(insRegnum, Restrictor.DIGITS, 10);
		Restrictor.setRequired(View.requiredList, insRegnum, true);
		insRegnum.setEditable(false);
		insRegnum.setEnabled(false);
		
		insInnLabel = new Label(comPersonGroup, SWT.RIGHT);
		GridData gd_insInnLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_insInnLabel.widthHint = 250;
		insInnLabel.setLayoutData(gd_insInnLabel);
		insInnLabel.setText(MessageBundle.innlabel);
		insInnLabel.setForeground(Prefs.FONT_COLOR);
		insInnLabel.setFont(Prefs.LABEL_FONT);

		insInn = new Text(comPersonGroup, SWT.BORDER);
		insInn.setData(insInnLabel.getText());
		GridData gd_insInn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_insInn.horizontalIndent = 6;
		gd_insInn.widthHint = 170;
		insInn.setLayoutData(gd_insInn);
		insInn.setFont(Prefs.FIELD_FONT);
		// Read-only, digits only up to 12, and required, so an empty value blocks save().
		Restrictor.setLimit(insInn, Restrictor.DIGITS, 12);
		Restrictor.setRequired(View.requiredList, insInn, true);
		insInn.setEditable(false);
		insInn.setEnabled(false);

		new Label(comPersonGroup, SWT.NONE);

		insKppLabel = new Label(comPersonGroup, SWT.RIGHT);
		GridData gd_insKppLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_insKppLabel.widthHint = 250;
		insKppLabel.setLayoutData(gd_insKppLabel);
		insKppLabel.setText(MessageBundle.kpplabel);
		insKppLabel.setForeground(Prefs.FONT_COLOR);
		insKppLabel.setFont(Prefs.LABEL_FONT);

		insKpp = new Text(comPersonGroup, SWT.BORDER);
		insKpp.setData(insKppLabel.getText());
		GridData gd_insKpp = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_insKpp.horizontalIndent = 6;
		gd_insKpp.widthHint = 170;
		insKpp.setLayoutData(gd_insKpp);
		insKpp.setFont(Prefs.FIELD_FONT);
		// Not required, and locked the same way as the other insurer codes.
		insKpp.setEditable(false);
		insKpp.setEnabled(false);

		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		
		insParentNoLabel = new Label(comPersonGroup, SWT.RIGHT);
		insParentNoLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		insParentNoLabel.setText(MessageBundle.subcodelabel);
		insParentNoLabel.setForeground(Prefs.FONT_COLOR);
		insParentNoLabel.setFont(Prefs.LABEL_FONT);

		insParentNo = new Text(comPersonGroup, SWT.BORDER);
		insParentNo.setData(insParentNoLabel.getText());
		GridData gd_insParentNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_insParentNo.horizontalIndent = 6;
		gd_insParentNo.widthHint = 200;
		insParentNo.setLayoutData(gd_insParentNo);
		insParentNo.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(insParentNo, Restrictor.DIGITS, 10);
		insParentNo.setEditable(false);
		insParentNo.setEnabled(false);
		
		new Label(comPersonGroup, SWT.NONE);
		
		final ExpandItem paymentGroup = new ExpandItem(expandBar, SWT.NONE);
		paymentGroup.setExpanded(true);
		paymentGroup.setText(MessageBundle.paymentdatalabel);

		// Nine-column grid with a fixed 430-pixel item height; as with the other groups, rows
		// beyond that height are not shown.
		Composite comPaymentGroup = new Composite(expandBar, SWT.NONE);
		paymentGroup.setControl(comPaymentGroup);
		paymentGroup.setHeight(430);
		GridLayout gl_comPaymentGroup = new GridLayout(9, false);
		comPaymentGroup.setLayout(gl_comPaymentGroup);
		
		// First payment row: emplFlagLabel (1) + emplFlag (5) + three fillers (3) = 9.
		emplFlagLabel = new Label(comPaymentGroup, SWT.NONE);
		emplFlagLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		emplFlagLabel.setText(MessageBundle.emplflaglabel);
		emplFlagLabel.setForeground(Prefs.FONT_COLOR);
		emplFlagLabel.setFont(Prefs.LABEL_FONT);
		emplFlagLabel.setAlignment(SWT.RIGHT);

		// Unlike paymentFlag, this RadioGroup is the real parent of its button, which is placed
		// with setBounds inside it rather than by the grid.
		emplFlag = new RadioGroup(comPaymentGroup, SWT.NONE);
		emplFlag.setData(MessageBundle.emplflaglabel);
		GridData gd_Flag = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_Flag.horizontalIndent = 6;
		emplFlag.setLayoutData(gd_Flag);		

		emplFlagYes = new Button(emplFlag, SWT.RADIO);
		emplFlagYes.setForeground(Prefs.FONT_COLOR);
		emplFlagYes.setFont(Prefs.LABEL_FONT);
		emplFlagYes.setBounds(10, 3, 130, 20);
		emplFlagYes.setText(MessageBundle.emplflagyeslabel);

		// Only one option, paired with the value "1", and the whole group is disabled, so the user
		// cannot toggle it.
		Button[] emplFlagButtons = new Button[1];
		emplFlagButtons[0] = emplFlagYes;
	

		String[] emplFlagValues = {"1"};
		emplFlag.initRadioGroup(emplFlagButtons, emplFlagValues);
		emplFlag.setEnabled(false);
		
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		
		// Hours row: calcHourFactLabel (1) + calcHourFact (3) + five fillers = 9.
		calcHourFactLabel = new Label(comPaymentGroup, SWT.NONE);
		calcHourFactLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		calcHourFactLabel.setText(MessageBundle.calchoursbyfact);
		calcHourFactLabel.setForeground(Prefs.FONT_COLOR);
		calcHourFactLabel.setFont(Prefs.LABEL_FONT);
		calcHourFactLabel.setAlignment(SWT.RIGHT);

		calcHourFact = new Text(comPaymentGroup, SWT.BORDER);
		calcHourFact.setData(calcHourFactLabel.getText());
		GridData gd_calcDays = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_calcDays.widthHint = 150;
		gd_calcDays.horizontalIndent = 6;
		calcHourFact.setLayoutData(gd_calcDays);
		calcHourFact.setFont(Prefs.FIELD_FONT);
		calcHourFact.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {}

			// Runs on every key release, after the character has reached the field, so each
			// keystroke re-checks the whole value.
			public void keyReleased(KeyEvent e) {
				// An empty field is left alone, so clearing it with Backspace gives no notice.
				if (calcHourFact.getText()==null || calcHourFact.getText().equals("")) return;
				// A comma is accepted as decimal separator for parsing only; the field itself
				// keeps the comma.
				String temp=calcHourFact.getText().replace(",",".");
				// Only the exact text "0" is cleared with a notice; e.g. "0,5" becomes "0.5" for
				// parsing and passes both checks.
				if (temp.equals("0")) {
					calcHourFact.setText("");
					Logger.showInfo(MessageBundle.checkhourslabel);
					return;
				}
				// Values above 248 are replaced by "248" with a notice; e.g. typing "250,5" parses
				// as 250.5 and the field becomes "248", and typing "250" is clamped as soon as the
				// third digit goes in.
				if (Double.parseDouble(temp)>248) {
					calcHourFact.setText("248");
					Logger.showInfo(MessageBundle.checkhourslabel);
				}
			}
		});
		// Restrictor uses the BILL symbol class with at most 6 characters, and the field is
		// required.
		Restrictor.setLimit(calcHourFact, Restrictor.BILL, 6);
		Restrictor.setRequired(View.requiredList, calcHourFact, true);
		
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		
		// Second hours row: calcHourOrderLabel (1) + calcHourOrder (3) + medroleLabel (1) +
		// medrole (3) + filler = 9.
		calcHourOrderLabel = new Label(comPaymentGroup, SWT.RIGHT);
		calcHourOrderLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		calcHourOrderLabel.setText(MessageBundle.calchoursbyorder);
		calcHourOrderLabel.setForeground(Prefs.FONT_COLOR);
		calcHourOrderLabel.setFont(Prefs.LABEL_FONT);

		calcHourOrder = new Text(comPaymentGroup, SWT.BORDER);
		calcHourOrder.setData(calcHourOrderLabel.getText());
		GridData gd_coef = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_coef.horizontalIndent = 6;
		gd_coef.widthHint = 200;
		calcHourOrder.setLayoutData(gd_coef);
		calcHourOrder.setFont(Prefs.FIELD_FONT);
		calcHourOrder.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {}

			// Same rules as the first hours field: empty is ignored, "0" is cleared and values
			// above 248 are capped, but with the checkhoursOrderlabel message.
			public void keyReleased(KeyEvent e) {
				if (calcHourOrder.getText()==null || calcHourOrder.getText().equals("")) return;
				String temp=calcHourOrder.getText().replace(",",".");
				if (temp.equals("0")) {
					calcHourOrder.setText("");
					Logger.showInfo(MessageBundle.checkhoursOrderlabel);
					return;
				}
				if (Double.parseDouble(temp)>248) {
					calcHourOrder.setText("248");
					Logger.showInfo(MessageBundle.checkhoursOrderlabel);
				}
			}
		});
		Restrictor.setLimit(calcHourOrder, Restrictor.BILL, 6);
		Restrictor.setRequired(View.requiredList, calcHourOrder, true);

		medroleLabel = new Label(comPaymentGroup, SWT.RIGHT);
		GridData gd_medroleLabel = new GridData(SWT.FILL, SWT.RIGHT, false, false, 1, 1);
		gd_medroleLabel.widthHint = 250;
		medroleLabel.setLayoutData(gd_medroleLabel);
		medroleLabel.setText(MessageBundle.doctorrolelabel);
		medroleLabel.setForeground(Prefs.FONT_COLOR);
		medroleLabel.setFont(Prefs.LABEL_FONT);

		medrole = new Text(comPaymentGroup, SWT.BORDER);
		medrole.setData(medroleLabel.getText());
		GridData gd_medrole = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_medrole.horizontalIndent = 6;
		gd_medrole.widthHint = 200;
		medrole.setLayoutData(gd_medrole);
		medrole.setFont(Prefs.FIELD_FONT);
		// Required, and any characters are allowed up to 1000.
		Restrictor.setRequired(View.requiredList, medrole, true);
		Restrictor.setLimit(medrole, Restrictor.ALL_SYMBOLS, 1000);

		new Label(comPaymentGroup, SWT.NONE);

		// Category row: categoryLabel (1) + category (8) = 9. The description and comment boxes
		// below each span two rows, and the filler after each fills column 1 of their second row.
		categoryLabel = new Label(comPaymentGroup, SWT.RIGHT);
		categoryLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		categoryLabel.setText(MessageBundle.categorycode);
		categoryLabel.setForeground(Prefs.FONT_COLOR);
		categoryLabel.setFont(Prefs.LABEL_FONT);

		categoryCV = new ComboViewer(comPaymentGroup, SWT.NONE);
		categoryCV.setContentProvider(new ArrayContentProvider());
		categoryCV.setLabelProvider(new LabelProvider());
		// The list comes from the LOV filtered by benefit type "088"; the selection listener must
		// ask with the same argument so the indexes line up.
		categoryCV.setInput((new DictCategoryTypeLOV().getLovByBenefitType("088")));
		category = categoryCV.getCombo();   
		category.setData(categoryLabel.getText());
		GridData gd_category = new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1);
		gd_category.horizontalIndent = 6;
		gd_category.widthHint = 700;
		category.setLayoutData(gd_category);
		category.setFont(Prefs.FIELD_FONT);
		category.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = category.getSelectionIndex();
				if(index != -1) {
					// The combo text becomes the entry's value, which is then parsed with
					// Integer.valueOf as the category code used to fetch the category name.
					category.setText((new DictCategoryTypeLOV().getLovByBenefitType("088")[index]).getValue());
					// The name is split on single spaces; Arrays.asList is a fixed-size view, so
					// set works below but add or remove would throw.
					List<String> text = Arrays.asList(new DictCategoryTypeLOV().getCategoryNameByCode(Integer.valueOf((new DictCategoryTypeLOV().getLovByBenefitType("088")[index]).getValue())).split(" "));
					// wrap the category description after every 8th word
					for (int i=1; i<text.size();i++) {
						// Starting at i=1 skips index 0, so the first newline follows index 8, the
						// ninth word; a 20-word name gives lines of 9, 8 and 3 words.
						if (i%8==0) {
							String temp=(text.get(i))+"\n";
							text.set(i, temp);
						}
					}
					// Rejoins with a space after each word except those already ending in a
					// newline; the last word also gets a trailing space.
					StringBuilder res=new StringBuilder();
					for (int i=0; i<text.size();i++) {
						res.append(text.get(i));
						if (!text.get(i).endsWith("\n")) res.append(" ");
					}
					// categoryText is a disabled display, so this listener and fillDefault are the
					// only writers in this class.
					categoryText.setText(res.toString());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// Required and limited to 3 characters, the length the selection listener's value has to
		// fit.
		Restrictor.setRequired(View.requiredList, category, true);
		Restrictor.setLimit(category, Restrictor.NONE, 3);

		categoryTextLabel = new Label(comPaymentGroup, SWT.RIGHT);
		categoryTextLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		categoryTextLabel.setText(MessageBundle.categorytext);
		categoryTextLabel.setForeground(Prefs.FONT_COLOR);
		categoryTextLabel.setFont(Prefs.LABEL_FONT);

		// Multi-line, read-only and disabled; it shows the wrapped category name for the code in
		// the category combo.
		categoryText = new Text(comPaymentGroup, SWT.MULTI | SWT.BORDER);
		categoryText.setData(categoryTextLabel.getText());
		GridData gd_categoryText = new GridData(SWT.LEFT, SWT.TOP, false, true, 8, 2);
		gd_categoryText.horizontalIndent = 6;
		gd_categoryText.widthHint = 700;
		gd_categoryText.heightHint = 200;
		categoryText.setLayoutData(gd_categoryText);
		categoryText.setFont(Prefs.FIELD_FONT);
		categoryText.setEditable(false);
		categoryText.setEnabled(false);	

		new Label(comPaymentGroup, SWT.NONE);

		insCommentLabel = new Label(comPaymentGroup, SWT.RIGHT);
		insCommentLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		insCommentLabel.setText(MessageBundle.commentlabel);
		insCommentLabel.setForeground(Prefs.FONT_COLOR);
		insCommentLabel.setFont(Prefs.LABEL_FONT);

		insComment = new Text(comPaymentGroup, SWT.MULTI | SWT.BORDER);
		insComment.setData(insCommentLabel.getText());
		GridData gd_insComment = new GridData(SWT.LEFT, SWT.TOP, false, true, 8, 2);
		gd_insComment.horizontalIndent = 6;
		gd_insComment.widthHint = 700;
		gd_insComment.heightHint = 80;
		insComment.setLayoutData(gd_insComment);
		insComment.setFont(Prefs.FIELD_FONT);
		// Optional free text, any characters, at most 300.
		Restrictor.setLimit(insComment, Restrictor.ALL_SYMBOLS, 300);

		new Label(comPaymentGroup, SWT.NONE);
		
		// Last row: fssPaymentLabel (1) + fssPayment (3) + five fillers = 9.
		fssPaymentLabel = new Label(comPaymentGroup, SWT.RIGHT);
		fssPaymentLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		fssPaymentLabel.setText(MessageBundle.checksumpplabel);
		fssPaymentLabel.setForeground(Prefs.FONT_COLOR);
		fssPaymentLabel.setFont(Prefs.LABEL_FONT);

		fssPayment = new Text(comPaymentGroup, SWT.BORDER);
		fssPayment.setData(fssPaymentLabel.getText());
		GridData gd_fssPayment = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_fssPayment.horizontalIndent = 6;
		gd_fssPayment.widthHint = 150;
		fssPayment.setLayoutData(gd_fssPayment);
		fssPayment.setFont(Prefs.FIELD_FONT);
		// Disabled display only; the user cannot type a payment amount here.
		fssPayment.setEnabled(false);

		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);
		new Label(comPaymentGroup, SWT.NONE);

		// Runs only after every widget above exists, so the static fields these Controller calls
		// may use are already assigned.
		Controller.setValidators();
		Controller.bindValues();

		// Sets the initial scroll minimum from the fully built form; updateScroll later adjusts
		// only the minimum height as groups open or close.
		scrollComp.setMinSize(compositeMain.computeSize(-1, -1));
		// Runs after bindValues so it sees whatever category text the binding put into the combo.
		fillDefault();
	}

	/**
	 * Repeats the category listener's word wrapping for a category already in the combo when the
	 * form opens, so categoryText shows the name without a user selection. An empty combo leaves
	 * categoryText untouched. The text is parsed as an integer code, the same form the selection
	 * listener writes.
	 */
	private void fillDefault() {
		if ((category.getText()!=null) && !category.getText().isEmpty()) {
			List<String> textList = Arrays.asList(new DictCategoryTypeLOV().getCategoryNameByCode(Integer.valueOf(category.getText())).split(" "));
			for (int i=1; i<textList.size();i++) {
				if (i%8==0) {
					String temp=(textList.get(i))+"\n";
					textList.set(i, temp);
				}
			}
			StringBuilder res=new StringBuilder();
			for (int i=0; i<textList.size();i++) {
				res.append(textList.get(i));
				if (!textList.get(i).endsWith("\n")) res.append(" ");
			}
			categoryText.setText(res.toString());
		}
	}
	@PreDestroy
	public void preDestroy() {                
	}

	@Focus
	public void onFocus() {
	}



	/**
	 * Called by the workbench on save and also callable directly because it is static; any failed
	 * check returns false without changing the dirty flag. Checks run in a fixed order and stop at
	 * the first failure: required fields, insurer type, prime batch number, then the category
	 * rules, each paired with its own message.
	 */
	@Persist
	static public boolean save() {
		// Collects one message per problem found in the registered required controls, and all of
		// them are shown together.
		List<String> messages = Restrictor.checkRequired(View.requiredList);
		if(!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		} 
		if (!Controller.checkInsType()) {
			Logger.showError(MessageBundle.ersnumber);
			return false;
		}

		if (!Controller.checkPrimeBatchNo()) {
			Logger.showError(MessageBundle.talon_label31);
			return false;
		}

		// Each category rule below is a Controller predicate paired with one message; only the
		// first failing rule is reported, so the user fixes them one at a time.
		if (!Controller.checkCategory1617()){
			Logger.showError(MessageBundle.talon_labelfrom1617);
			return false;
		}

		if (!Controller.checkCategory916_917()){
			Logger.showError(MessageBundle.talon_labelfrom916917);
			return false;
		}

		if (!Controller.checkCategory816SinceDate20240301()){
			Logger.showError(MessageBundle.Category816Since20240301);
			return false;
		}

		if (!Controller.checkCategory716SinceDate20240301()){
			Logger.showError(MessageBundle.Category716Since20240301);
			return false;
		}

		if (!Controller.checkCategory616SinceDate20240301()){
			Logger.showError(MessageBundle.Category616Since20240301);
			return false;
		}

		if (!Controller.checkCategory836SinceDate20240301()){
			Logger.showError(MessageBundle.Category836Since20240301);
			return false;
		}

		if (!Controller.checkCategory736SinceDate20240301()){
			Logger.showError(MessageBundle.Category736Since20240301);
			return false;
		}

		if (!Controller.checkCategory636SinceDate20240301()){
			Logger.showError(MessageBundle.Category636Since20240301);
			return false;
		}

		if (!Controller.checkCategory837SinceDate20240301()){
			Logger.showError(MessageBundle.Category837Since20240301);
			return false;
		}

		if (!Controller.checkCategory737SinceDate20240301()){
			Logger.showError(MessageBundle.Category737Since20240301);
			return false;
		}

		if (!Controller.checkCategory637SinceDate20240301()){
			Logger.showError(MessageBundle.Category637Since20240301);
			return false;
		}

		if (!Controller.checkCategory717SinceDate20240301()){
			Logger.showError(MessageBundle.Category717Since20240301);
			return false;
		}

		if (!Controller.checkCategory617SinceDate20240301()){
			Logger.showError(MessageBundle.Category617Since20240301);
			return false;
		}

		if (!Controller.checkCategory846SinceDate20240301()){
			Logger.showError(MessageBundle.Category846Since20240301);
			return false;
		}

		if (!Controller.checkCategory36Before20240301()){
			Logger.showError(MessageBundle.Category36Before20240301);
			return false;
		}

		if (!Controller.checkCategory37Before20240301()){
			Logger.showError(MessageBundle.Category37Before20240301);
			return false;
		}

		if (!Controller.checkCategory46Before20240301()){
			Logger.showError(MessageBundle.Category46Before20240301);
			return false;
		}

		if (!Controller.checkCategory916Before20240301()){
			Logger.showError(MessageBundle.Category916Before20240301);
			return false;
		}

		// A non-empty result is shown only as information and does not stop the save. The shown
		// text is cut at the last comma, e.g. "A, B, " becomes "A, B"; checkDocs is called again
		// for each use, three times in all.
		if (!Controller.checkDocs().equals("")){
			Logger.showInfo(MessageBundle.errreasoners+Controller.checkDocs().substring(0,Controller.checkDocs().lastIndexOf(",")));
		}
				
		//Проверка при сохранении
		if (Prefs.getPerformValidation()){		    
			// Controller.save runs before validation, so validate is given the id of the row just
			// saved; a non-zero result leaves that save in place but does not clear the dirty
			// flag.
			Controller.save();
			FcReestrErrorsDocDAO daoErrors=new FcReestrErrorsDocDAO();
		    int result=daoErrors.validate(Controller.getCurrentRow().getId()); //проверка
		    if (result!=0) {
			    // Hands the current row to the error table view, switches to that part and
			    // refreshes its "_Open" menu entry, then reports the save as not finished.
			    ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.setCurrentLn(Controller.getCurrentRow());
			    
				String fcreestrerrorstableId=ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), fcreestrerrorstableId);
				MenuManager.refresh(fcreestrerrorstableId+"_Open", E4LifeCycle.getEventBroker());
				return false;		    	
		    }
		    else {    	
				// Validation passed: the part is marked clean and the save item disabled, matching
				// the state right after the form opens.
				dirty.setDirty(false);
		    	saveToolItem.setEnabled(false);
		    	return true;
		    }
		}
		else {
			// Without validation the record is saved as soon as all checks above pass, and the
			// part is marked clean.
			Controller.save();		
			dirty.setDirty(false);
			saveToolItem.setEnabled(false);
		}
		return true;
	}
}
