/*
 * Builds an Eclipse e4 part that shows one request record as a form card with a toolbar above a
 * scrollable ExpandBar of four sections. The constructor registers the instance with the package
 * Controller singleton. postConstruct then creates every widget, stores most of them in static
 * fields, and wires each toolbar item and button to a listener obtained from Controller. Which
 * toolbar items start enabled depends on whether the table Controller's current row already has an
 * ln code. Controller.bindValues runs last, once every field has been assigned, and the scrolled
 * area's minimum size is computed after that.
 */
package ru.quarara.fss.eln.parts.lnrequest.card;

import java.util.Date;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.ui.di.Focus;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RadioGroup;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.common.lov.DictDocUlTypeLOV;
import ru.quarara.fss.common.lov.DictLnReasonLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Widget fields are mostly static and package-private, so every View instance shares one set and
 * other classes in this package can reach them directly. Creating a second instance overwrites the
 * fields of the first. The ComboViewer fields are instance fields, while the Combo each viewer
 * wraps is kept in a static field.
 */
public class View {
	/**
	 * ID and location both hold the fully qualified name of this class.
	 */
	public static String ID = View.class.getName();
	public static String location = View.class.getName();
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	/**
	 * These four tool items are kept in fields rather than locals like the other items, so code
	 * outside postConstruct can reach them after the toolbar is built.
	 */
	static ToolItem nextlnToolItem;
	static ToolItem connectToolItem;
	static ToolItem forwardToolItem;
	static ToolItem sendToolItem;
	public static Date finalDate;
	static Button getLnCodeButton;

	/**
	 * The date choosers are public static, so classes outside this package can read or set them
	 * without holding the View instance.
	 */
	public static DateChooserCombo birthday;
	public static DateChooserCombo releaseDate;
	public static DateChooserCombo createDate;
	public static DateChooserCombo crossdate;
	public static DateChooserCombo pasportdate;

	/**
	 * Filled from reason1CV and employerCV through getCombo, so the viewer and its combo refer to
	 * the same native widget.
	 */
	static Combo reason1;
	static Combo employer;

	static Text lnCode;
	static Button firstFlag;
	static Button secondFlag;
	static Text surname;
	static Text polisOms;
	static Text name;
	static Text region;
	static Text patronimic;
	static RadioGroup gender;
	static Button genderMale;
	static Button genderFemale;
	static FormattedText snils;
	static Text inn;
	static Text mo;
	static Text email;
	static Text phone;

	static Text index;
	static Text street;
	static Text building;
	static Text korpus;
	static Text flat;
	static Text district;
	static Text regionrecipient;
	static Text punkt;

	static Combo docultype;
	/**
	 * Viewer for docultype. Its input comes from DictDocUlTypeLOV, and docultype is the Combo it
	 * wraps.
	 */
	ComboViewer docultypeCV;
	static Text pasportnum;
	static Text country;
	static Text crosstype;
	static Text crossnum;

	/**
	 * Read by the expand listener to recompute the scroll height, so it must be assigned before
	 * any section is expanded or collapsed.
	 */
	public static ExpandBar expandBar;

	ComboViewer reason1CV;
	ComboViewer employerCV;

	static Label reason1Label;
	static Label lnCodeLabel;
	static Label firstFlagLabel;
	static Label secondFlagLabel;
	static Label surnameLabel;
	static Label polisOmsLabel;
	static Label snilsLabel;
	static Label innLabel;
	static Label moLabel;
	static Label nameLabel;
	static Label regionLabel;
	static Label genderLabel;
	static Label patronimicLabel;
	static Label birthdayLabel;
	static Label releaseDateLabel;
	static Label createDateLabel;
	static Label emailLabel;
	static Label phoneLabel;

	static Label indexLabel;
	static Label streetLabel;
	static Label buildingLabel;
	static Label korpusLabel;
	static Label flatLabel;
	static Label districtLabel;
	static Label regionrecipientLabel;
	static Label punktLabel;

	static Label docultypeLabel;
	static Label pasportnumLabel;
	static Label pasportdateLabel;
	static Label countryLabel;
	static Label crossdateLabel;
	static Label crosstypeLabel;
	static Label crossnumLabel;

	static Label employerLabel;

	ComboViewer diagnosCV;
	/**
	 * Shared dirty-state handle. postConstruct passes this same object to Controller.setDirty, and
	 * isDirty reads it.
	 */
	@Inject
	private static MDirtyable dirty;
	Label stateLabel;

	static Label emplFlagLabel;
	static Button emplFlagYes;
	static Label emplFlagYesLabel;
	static Button emplFlagNo;
	static Label emplFlagNoLabel;

	static Button getPassport;
	static Button getTicket;
	static Button getOther;

	/**
	 * Holds the yes/no employer-flag radio buttons. The buttons are children of comPersonGroup,
	 * not of this group, and are attached later through initRadioGroup.
	 */
	static RadioGroup emplFlag;

	/**
	 * Delegates to the shared MDirtyable, so it needs dirty to be set before it is called.
	 */
	public static Boolean isDirty() {
		return dirty.isDirty();
	}

	@Inject
	public View() {
		// Registers this instance with the Controller singleton at construction, so Controller
		// holds the view before postConstruct has created any widget.
		Controller.getInstance().setView(this);
	}

	/**
	 * Steps run in a fixed order: hand the dirty handle to Controller, build the toolbar, build
	 * the scrolled ExpandBar and its four sections, then bind values and size the scroll area.
	 * Toolbar enablement reads the table Controller's current row, and binding comes after every
	 * widget field exists.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		Controller.setDirty(dirty);
		// One column, so the toolbar takes the first row and the scrolled composite the second.
		// Only the second row grabs extra vertical space.
		parent.setLayout(new GridLayout(1, false));

		// WRAP lets items flow onto another line when the part is narrow. SWT.RIGHT places each
		// item's text to the right of its icon.
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// The exit behaviour comes from the shared PartToolbar helper and is given this class so
		// it can tell which part to act on. Every other action's listener is built by Controller.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		ToolItem sep0 = new ToolItem(toolBar, SWT.SEPARATOR);

		ToolItem printToolItem = new ToolItem(toolBar, SWT.NONE);
		printToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/printer.png"));
		printToolItem.setText(MessageBundle.printtoolitemlabel);
		printToolItem.addListener(SWT.Selection, Controller.printToolItemListener());

		ToolItem getReqToolItem = new ToolItem(toolBar, SWT.NONE);
		getReqToolItem.setToolTipText(MessageBundle.View_getToolItem_toolTipText_1);
		getReqToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/from_web.png"));
		getReqToolItem.setText(MessageBundle.getlnstoolitemlabel);

		// Like the print, send, refresh and navigation items, the click handler is created by a
		// Controller factory method, so this class holds no action logic itself.
		getReqToolItem.addListener(SWT.Selection, Controller.getGetReqToolItemListener());

		// Assigned to the static field rather than a local, so it stays reachable once
		// postConstruct returns.
		sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		sendToolItem.setText(MessageBundle.canceltalontoolitem);
		sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());

		ToolItem getToolItem = new ToolItem(toolBar, SWT.NONE);
		getToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tick1.png"));
		getToolItem.setText(MessageBundle.refreshtoolitemlabel);
		getToolItem.addListener(SWT.Selection, Controller.getRefreshToolItemListener());

		ToolItem sep002 = new ToolItem(toolBar, SWT.SEPARATOR);

		nextlnToolItem = new ToolItem(toolBar, SWT.NONE);

		nextlnToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png"));
		nextlnToolItem.setText(MessageBundle.nextreqlntoolitem);
		nextlnToolItem.addListener(SWT.Selection, Controller.getNextLnCodeListener());
		// Requires the table Controller to have a current row, because getCurrentRow() is
		// dereferenced without a check. When the row already carries an ln code, this item is
		// disabled. For example, a row whose code is non-null leaves this item and connectToolItem
		// disabled and forwardToolItem enabled.
		if (ru.quarara.fss.eln.parts.lnrequest.table.Controller.getCurrentRow().getLnCode() != null) {
			nextlnToolItem.setEnabled(false);
		}

		forwardToolItem = new ToolItem(toolBar, SWT.NONE);
		forwardToolItem.setText(MessageBundle.lngolabel);
		forwardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/right.png"));
		forwardToolItem.addListener(SWT.Selection, Controller.forwardToolItemListener());
		// Opposite test to the nextln and connect items. With a null ln code, forward is disabled
		// while nextln and connect stay enabled, so only one of these two sets is usable at
		// creation.
		if (ru.quarara.fss.eln.parts.lnrequest.table.Controller.getCurrentRow().getLnCode() == null) {
			forwardToolItem.setEnabled(false);
		}

		connectToolItem = new ToolItem(toolBar, SWT.NONE);
		connectToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png"));
		connectToolItem.setText(MessageBundle.connectreqlntoolitem);
		connectToolItem.addListener(SWT.Selection, Controller.getConnectLnCodeListener());
		// Same condition as nextlnToolItem: both are disabled together when the current row
		// already has an ln code.
		if (ru.quarara.fss.eln.parts.lnrequest.table.Controller.getCurrentRow().getLnCode() != null) {
			connectToolItem.setEnabled(false);
		}

		// Hosts compositeMain. Scrollbars appear only when the viewport is smaller than the
		// minimum size set on this composite.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// With both expand flags on, the content is stretched to fill the viewport. The minimum
		// size set later decides when scrolling starts instead of stretching.
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		// The static compositeMain is reassigned here each time a View is built. setContent must
		// follow so the scrolled composite knows which child to scroll.
		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));

		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		// Fixed preferred width of 1000 pixels, with no horizontal grab. Vertically it fills and
		// grabs, so the bar takes the height it is given.
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(19));
		expandBar.addExpandListener(new ExpandListener() {

			// Recompute the scrollable height once the bar has been laid out again
			private void updateScroll() {
				// Deferring with timerExec lets the expand or collapse finish before the bar is
				// measured. Measuring inside the listener would use the size from before the
				// change.
				Display.getDefault().timerExec(1, new Runnable() {

					@Override
					public void run() {
						// The min height is the bar's preferred height plus its top offset and
						// spacing. For example, a preferred height of 1200, a location y of 5 and
						// spacing of 4 give 1209, so a vertical scrollbar appears once the
						// viewport is shorter than 1209 pixels.
						scrollComp.setMinHeight(expandBar.computeSize(-1, -1).y + expandBar.getLocation().y + expandBar.getSpacing());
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

		// The first section starts collapsed, so only its header shows until the user opens it.
		final ExpandItem elnGroup = new ExpandItem(expandBar, SWT.NONE);
		elnGroup.setExpanded(false);
		elnGroup.setText(MessageBundle.generalelngrouplabelreq);

		Composite comElnGroup = new Composite(expandBar, SWT.NONE);
		elnGroup.setControl(comElnGroup);
		// Every section of the general and ln-code groups uses 12 columns. Rows are completed by
		// spans and empty filler labels, which is why blank labels appear throughout.
		comElnGroup.setLayout(new GridLayout(12, false));

		lnCodeLabel = new Label(comElnGroup, SWT.RIGHT);
		// Fixed 150-pixel width for the label column of this section.
		GridData gd_lnCodeLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lnCodeLabel.widthHint = 150;
		lnCodeLabel.setLayoutData(gd_lnCodeLabel);
		lnCodeLabel.setText(MessageBundle.lncodelabel);
		lnCodeLabel.setForeground(Prefs.FONT_COLOR);
		lnCodeLabel.setFont(Prefs.LABEL_FONT);
		lnCodeLabel.setEnabled(true);

		lnCode = new Text(comElnGroup, SWT.BORDER);
		// As with most inputs below, the control stores its label's caption as SWT data, so code
		// holding only the control can recover a human-readable field name.
		lnCode.setData(lnCodeLabel.getText());
		GridData gd_lnCode = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_lnCode.horizontalIndent = 6;
		gd_lnCode.widthHint = 150;
		lnCode.setLayoutData(gd_lnCode);
		// Like the other text and date inputs here, it is created non-editable, so the card
		// displays values rather than taking typed input.
		lnCode.setEditable(false);
		lnCode.setFont(Prefs.FIELD_FONT);
		// Restrictor is given a character class and a maximum length of 12 for this field. The
		// same helper limits the name fields to 60 and reason1 to 2 characters.
		Restrictor.setLimit(lnCode, Restrictor.DIGITS_LETTERS, 12);

		// Fixed content height of 80 pixels for this section. ExpandItem sizes its control to this
		// value, not to the control's preferred height.
		elnGroup.setHeight(80);

		final ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		// The general section starts expanded, unlike the ln-code section above it.
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.generalgrouplabelreq);
		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		comGeneralGroup.setLayout(new GridLayout(12, false));

		firstFlag = new Button(comGeneralGroup, SWT.CHECK);
		firstFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		firstFlag.setForeground(Prefs.FONT_COLOR);
		firstFlag.setFont(Prefs.LABEL_FONT);
		// Both check boxes are created disabled, so their state can be shown but not toggled by
		// the user.
		firstFlag.setEnabled(false);

		firstFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
		// The check box takes 1 cell and this label spans 11, which fills the 12-column row
		// exactly. The second flag row repeats the same split.
		GridData gd_firstFlag = new GridData(SWT.FILL, SWT.CENTER, false, false, 11, 1);
		gd_firstFlag.horizontalIndent = 6;
		firstFlagLabel.setLayoutData(gd_firstFlag);
		firstFlagLabel.setText(MessageBundle.firstflaglabel);
		firstFlagLabel.setForeground(Prefs.FONT_COLOR);
		firstFlagLabel.setFont(Prefs.LABEL_FONT);

		secondFlag = new Button(comGeneralGroup, SWT.CHECK);
		secondFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		secondFlag.setForeground(Prefs.FONT_COLOR);
		secondFlag.setFont(Prefs.LABEL_FONT);
		secondFlag.setEnabled(false);

		secondFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
		GridData gd_secondFlag = new GridData(SWT.FILL, SWT.CENTER, false, false, 11, 1);
		gd_secondFlag.horizontalIndent = 6;
		secondFlagLabel.setLayoutData(gd_secondFlag);
		secondFlagLabel.setText(MessageBundle.secondflaglabel);
		secondFlagLabel.setForeground(Prefs.FONT_COLOR);
		secondFlagLabel.setFont(Prefs.LABEL_FONT);

		// Twelve empty labels form one full blank row, separating the flags from the name fields.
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

		// Row layout: surname label 1 + field 3 + three fillers = 7 cells, then polisOms label 1 +
		// field 3 = 11, and one more filler reaches 12. The name/region and patronimic/reason rows
		// use the same pattern.
		surnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		surnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);

		surname = new Text(comGeneralGroup, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		// Most text fields use this pattern: span 3, indent 6 and width hint 150, so values line
		// up under one another from row to row.
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 150;
		surname.setLayoutData(gd_surname);
		surname.setFont(Prefs.FIELD_FONT);
		surname.setEditable(false);

		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		polisOmsLabel = new Label(comGeneralGroup, SWT.RIGHT);
		GridData gd_polisOmsLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_polisOmsLabel.widthHint = 250;
		polisOmsLabel.setLayoutData(gd_polisOmsLabel);
		polisOmsLabel.setText(MessageBundle.polisomsnumlabel);
		polisOmsLabel.setForeground(Prefs.FONT_COLOR);
		polisOmsLabel.setFont(Prefs.LABEL_FONT);

		polisOms = new Text(comGeneralGroup, SWT.BORDER);
		polisOms.setData(polisOmsLabel.getText());
		GridData gd_polisOms = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_polisOms.horizontalIndent = 6;
		gd_polisOms.widthHint = 150;
		polisOms.setLayoutData(gd_polisOms);
		polisOms.setFont(Prefs.FIELD_FONT);
		polisOms.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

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
		name.setEditable(false);

		Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		regionLabel = new Label(comGeneralGroup, SWT.RIGHT);
		regionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		regionLabel.setText(MessageBundle.regionlabel);
		regionLabel.setForeground(Prefs.FONT_COLOR);
		regionLabel.setFont(Prefs.LABEL_FONT);

		region = new Text(comGeneralGroup, SWT.BORDER);
		region.setData(regionLabel.getText());
		GridData gd_region = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_region.horizontalIndent = 6;
		gd_region.widthHint = 150;
		region.setLayoutData(gd_region);
		region.setFont(Prefs.FIELD_FONT);
		region.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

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
		patronimic.setEditable(false);

		Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		reason1Label = new Label(comGeneralGroup, SWT.RIGHT);
		reason1Label.setAlignment(SWT.RIGHT);
		reason1Label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reason1Label.setText(MessageBundle.reason1label);
		reason1Label.setForeground(Prefs.FONT_COLOR);
		reason1Label.setFont(Prefs.LABEL_FONT);

		// ArrayContentProvider takes the LOV result as an array or collection. LabelProvider shows
		// each element by its toString text.
		reason1CV = new ComboViewer(comGeneralGroup, SWT.NONE);
		reason1CV.setContentProvider(new ArrayContentProvider());
		reason1CV.setLabelProvider(new LabelProvider());
		reason1CV.setInput(new DictLnReasonLOV().getLov());

		// The Combo inside the viewer is stored statically and given the label caption and layout
		// data. The viewer itself keeps the element objects for selection.
		reason1 = reason1CV.getCombo();
		reason1.setData(reason1Label.getText());
		GridData gd_reason1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_reason1.horizontalIndent = 6;
		gd_reason1.widthHint = 130;
		reason1.setLayoutData(gd_reason1);
		reason1.setFont(Prefs.FIELD_FONT);
		// Combos are disabled rather than set non-editable, which also blocks picking from the
		// list.
		reason1.setEnabled(false);

		Restrictor.setLimit(reason1, Restrictor.DIGITS, 2);

		new Label(comGeneralGroup, SWT.NONE);

		birthdayLabel = new Label(comGeneralGroup, SWT.RIGHT);
		birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setAlignment(SWT.RIGHT);
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setFont(Prefs.LABEL_FONT);

		// Birthday row: label 1 + chooser 3 = 4, gender label 1 + group 1 = 6, one filler = 7,
		// then createDate label 1 + chooser 3 = 11, and one filler = 12.
		birthday = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_birthday.widthHint = 165;
		// Date choosers get an explicit height of 18 and width of 165 pixels. The passport and
		// cross dates later use a width of 170.
		gd_birthday.heightHint = 18;
		gd_birthday.horizontalIndent = 6;
		birthday.setLayoutData(gd_birthday);
		birthday.setEditable(false);

		// Values passed alongside the gender buttons in the same order, so the first button,
		// genderMale, pairs with "0" and genderFemale with "1".
		final String values[] = { "0", "1" };

		genderLabel = new Label(comGeneralGroup, SWT.NONE);
		genderLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		genderLabel.setText(MessageBundle.genderlabel);
		genderLabel.setForeground(Prefs.FONT_COLOR);
		genderLabel.setFont(Prefs.LABEL_FONT);
		genderLabel.setAlignment(SWT.RIGHT);

		// The radio buttons are created as children of this group, so they take no grid cells. The
		// group itself occupies a single cell.
		gender = new RadioGroup(comGeneralGroup, SWT.BORDER);
		gender.setData(MessageBundle.genderlabel);
		gender.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));

		genderMale = new Button(gender, SWT.RADIO);
		genderMale.setForeground(Prefs.FONT_COLOR);
		// Placed with absolute bounds inside the group: the male button runs from x 10 to 42, and
		// the female button starts at 45 with width 45.
		genderMale.setBounds(10, 3, 32, 16);
		genderMale.setText(MessageBundle.gendermlable);
		genderMale.setFont(Prefs.LABEL_FONT);

		genderFemale = new Button(gender, SWT.RADIO);
		genderFemale.setForeground(Prefs.FONT_COLOR);
		genderFemale.setBounds(45, 3, 45, 16);
		genderFemale.setText(MessageBundle.genderjlabel);
		genderFemale.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroup, SWT.NONE);

		// Called after both buttons exist, because it is given the button array. Reordering either
		// array changes which value belongs to which button.
		gender.initRadioGroup(new Button[] { genderMale, genderFemale }, values);
		gender.setEnabled(false);

		createDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		createDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		createDateLabel.setForeground(Prefs.FONT_COLOR);
		createDateLabel.setAlignment(SWT.RIGHT);
		createDateLabel.setText(MessageBundle.createdtrequestlabel);
		createDateLabel.setFont(Prefs.LABEL_FONT);

		createDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		createDate.setData(createDateLabel.getText());
		GridData gd_createDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_createDate.widthHint = 165;
		gd_createDate.horizontalIndent = 6;
		gd_createDate.heightHint = 18;
		createDate.setLayoutData(gd_createDate);
		createDate.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

		snilsLabel = new Label(comGeneralGroup, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snilsLabel.setAlignment(SWT.RIGHT);

		// FormattedText is not itself a Control, so the caption, layout data and editability are
		// all applied to the Text returned by getControl().
		snils = new FormattedText(comGeneralGroup, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		Text text = snils.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_text.widthHint = 150;
		gd_text.horizontalIndent = 6;
		text.setLayoutData(gd_text);
		// In the mask, each # is a digit position and the dashes and space are literals. For
		// example, the digits 12345678901 would display as 123-456-789 01.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);
		snils.getControl().setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		releaseDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		releaseDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		releaseDateLabel.setForeground(Prefs.FONT_COLOR);
		releaseDateLabel.setAlignment(SWT.RIGHT);
		releaseDateLabel.setText(MessageBundle.releasedatelabel);
		releaseDateLabel.setFont(Prefs.LABEL_FONT);

		releaseDate = new DateChooserCombo(comGeneralGroup, SWT.BORDER);
		releaseDate.setData(releaseDateLabel.getText());
		GridData gd_releaseDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_releaseDate.widthHint = 165;
		gd_releaseDate.horizontalIndent = 6;
		gd_releaseDate.heightHint = 18;
		releaseDate.setLayoutData(gd_releaseDate);
		releaseDate.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

		// The INN row uses 4 cells (label 1 + field 3), and the eight fillers after it complete
		// the 12-column row.
		innLabel = new Label(comGeneralGroup, SWT.RIGHT);
		innLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		innLabel.setText(MessageBundle.innlabel);
		innLabel.setForeground(Prefs.FONT_COLOR);
		innLabel.setFont(Prefs.LABEL_FONT);

		inn = new Text(comGeneralGroup, SWT.BORDER);
		inn.setData(innLabel.getText());
		GridData gd_inn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_inn.horizontalIndent = 6;
		gd_inn.widthHint = 150;
		inn.setLayoutData(gd_inn);
		inn.setFont(Prefs.FIELD_FONT);
		inn.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		emailLabel = new Label(comGeneralGroup, SWT.RIGHT);
		emailLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		emailLabel.setText(MessageBundle.emaillabel);
		emailLabel.setForeground(Prefs.FONT_COLOR);
		emailLabel.setFont(Prefs.LABEL_FONT);

		email = new Text(comGeneralGroup, SWT.BORDER);
		email.setData(emailLabel.getText());
		GridData gd_email = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_email.horizontalIndent = 6;
		gd_email.widthHint = 150;
		email.setLayoutData(gd_name);
		email.setFont(Prefs.FIELD_FONT);
		email.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		phoneLabel = new Label(comGeneralGroup, SWT.RIGHT);
		phoneLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		phoneLabel.setText(MessageBundle.phonereqlabel);
		phoneLabel.setForeground(Prefs.FONT_COLOR);
		phoneLabel.setFont(Prefs.LABEL_FONT);

		phone = new Text(comGeneralGroup, SWT.BORDER);
		phone.setData(phoneLabel.getText());
		GridData gd_phone = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_phone.horizontalIndent = 6;
		gd_phone.widthHint = 150;
		phone.setLayoutData(gd_region);
		phone.setFont(Prefs.FIELD_FONT);
		phone.setEditable(false);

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

		// Spans all 12 columns as a section heading for the address fields. The twelve fillers
		// that follow add a blank row before the first address row.
		Label addressLabel = new Label(comGeneralGroup, SWT.LEFT);
		addressLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
		addressLabel.setText(MessageBundle.recipientaddresslabel);
		addressLabel.setForeground(Prefs.FONT_COLOR);
		addressLabel.setFont(Prefs.LABEL_FONT);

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

		// The address rows pair fields as index/district, street/regionrecipient and
		// building/punkt. Each pair uses the 1+3, three fillers, 1+3, one filler layout to total
		// 12 cells.
		indexLabel = new Label(comGeneralGroup, SWT.RIGHT);
		indexLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		indexLabel.setText(MessageBundle.indexlabel);
		indexLabel.setForeground(Prefs.FONT_COLOR);
		indexLabel.setFont(Prefs.LABEL_FONT);

		index = new Text(comGeneralGroup, SWT.BORDER);
		index.setData(indexLabel.getText());
		GridData gd_index = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_index.horizontalIndent = 6;
		gd_index.widthHint = 150;
		index.setLayoutData(gd_index);
		index.setFont(Prefs.FIELD_FONT);
		index.setEditable(false);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		districtLabel = new Label(comGeneralGroup, SWT.RIGHT);
		districtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		districtLabel.setText(MessageBundle.districtlabel);
		districtLabel.setForeground(Prefs.FONT_COLOR);
		districtLabel.setFont(Prefs.LABEL_FONT);

		district = new Text(comGeneralGroup, SWT.BORDER);
		district.setData(districtLabel.getText());
		GridData gd_district = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_district.horizontalIndent = 6;
		gd_district.widthHint = 150;
		district.setLayoutData(gd_district);
		district.setFont(Prefs.FIELD_FONT);
		district.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

		streetLabel = new Label(comGeneralGroup, SWT.RIGHT);
		streetLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		streetLabel.setText(MessageBundle.streetlabel);
		streetLabel.setForeground(Prefs.FONT_COLOR);
		streetLabel.setFont(Prefs.LABEL_FONT);

		street = new Text(comGeneralGroup, SWT.BORDER);
		street.setData(streetLabel.getText());
		GridData gd_street = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_street.horizontalIndent = 6;
		gd_street.widthHint = 150;
		street.setLayoutData(gd_street);
		street.setFont(Prefs.FIELD_FONT);
		street.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		regionrecipientLabel = new Label(comGeneralGroup, SWT.RIGHT);
		regionrecipientLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		regionrecipientLabel.setText(MessageBundle.regionrecipientlabel);
		regionrecipientLabel.setForeground(Prefs.FONT_COLOR);
		regionrecipientLabel.setFont(Prefs.LABEL_FONT);

		regionrecipient = new Text(comGeneralGroup, SWT.BORDER);
		regionrecipient.setData(regionrecipientLabel.getText());
		GridData gd_regionrecipient = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_regionrecipient.horizontalIndent = 6;
		gd_regionrecipient.widthHint = 150;
		regionrecipient.setLayoutData(gd_regionrecipient);
		regionrecipient.setFont(Prefs.FIELD_FONT);
		regionrecipient.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

		buildingLabel = new Label(comGeneralGroup, SWT.RIGHT);
		buildingLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		buildingLabel.setText(MessageBundle.buildingLabel);
		buildingLabel.setForeground(Prefs.FONT_COLOR);
		buildingLabel.setFont(Prefs.LABEL_FONT);

		building = new Text(comGeneralGroup, SWT.BORDER);
		building.setData(buildingLabel.getText());
		GridData gd_building = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_building.horizontalIndent = 6;
		gd_building.widthHint = 150;
		building.setLayoutData(gd_street);
		building.setFont(Prefs.FIELD_FONT);
		building.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		punktLabel = new Label(comGeneralGroup, SWT.RIGHT);
		punktLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		punktLabel.setText(MessageBundle.punktlabel);
		punktLabel.setForeground(Prefs.FONT_COLOR);
		punktLabel.setFont(Prefs.LABEL_FONT);

		punkt = new Text(comGeneralGroup, SWT.BORDER);
		punkt.setData(regionrecipientLabel.getText());
		GridData gd_punkt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_punkt.horizontalIndent = 6;
		gd_punkt.widthHint = 150;
		punkt.setLayoutData(gd_punkt);
		punkt.setFont(Prefs.FIELD_FONT);
		punkt.setEditable(false);

		new Label(comGeneralGroup, SWT.NONE);

		korpusLabel = new Label(comGeneralGroup, SWT.RIGHT);
		korpusLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		korpusLabel.setText(MessageBundle.korpuslabel);
		korpusLabel.setForeground(Prefs.FONT_COLOR);
		korpusLabel.setFont(Prefs.LABEL_FONT);

		korpus = new Text(comGeneralGroup, SWT.BORDER);
		korpus.setData(korpusLabel.getText());
		GridData gd_korpus = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_korpus.horizontalIndent = 6;
		gd_korpus.widthHint = 150;
		korpus.setLayoutData(gd_korpus);
		korpus.setFont(Prefs.FIELD_FONT);
		korpus.setEditable(false);

		// The korpus row uses 4 cells, and these eight fillers close it at 12.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		flatLabel = new Label(comGeneralGroup, SWT.RIGHT);
		flatLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		flatLabel.setText(MessageBundle.flatlabel);
		flatLabel.setForeground(Prefs.FONT_COLOR);
		flatLabel.setFont(Prefs.LABEL_FONT);

		flat = new Text(comGeneralGroup, SWT.BORDER);
		flat.setData(flatLabel.getText());
		GridData gd_flat = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_flat.horizontalIndent = 6;
		gd_flat.widthHint = 150;
		flat.setLayoutData(gd_flat);
		flat.setFont(Prefs.FIELD_FONT);
		flat.setEditable(false);

		// Twenty fillers after flat: 8 complete the flat row (4 + 8 = 12) and the remaining 12
		// form a full blank row before the document heading.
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

		// Full-width heading for the identity-document block, followed by one blank row of twelve
		// fillers.
		Label documentLabel = new Label(comGeneralGroup, SWT.LEFT);
		documentLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
		documentLabel.setText(MessageBundle.recipientdocumentlabel);
		documentLabel.setForeground(Prefs.FONT_COLOR);
		documentLabel.setFont(Prefs.LABEL_FONT);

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

		docultypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		docultypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		docultypeLabel.setText(MessageBundle.docultypeLabel2);
		docultypeLabel.setForeground(Prefs.FONT_COLOR);
		docultypeLabel.setFont(Prefs.LABEL_FONT);
		docultypeLabel.setAlignment(SWT.RIGHT);

		// Same viewer setup as reason1, with DictDocUlTypeLOV as its input.
		docultypeCV = new ComboViewer(comGeneralGroup, SWT.NONE);
		docultypeCV.setContentProvider(new ArrayContentProvider());
		docultypeCV.setLabelProvider(new LabelProvider());
		docultypeCV.setInput(new DictDocUlTypeLOV().getLov());

		docultype = docultypeCV.getCombo();
		docultype.setData(docultypeLabel.getText());
		// Label 1 + combo 11 fills the row, and the 750-pixel hint gives this combo a much wider
		// field than the others.
		GridData gd_docultype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_docultype.horizontalIndent = 6;
		gd_docultype.widthHint = 750;
		docultype.setLayoutData(gd_docultype);
		docultype.setEnabled(false);

		docultype.setFont(Prefs.FIELD_FONT);
		// The general section is fixed at 750 pixels high. Its rows must fit within that height,
		// because the item does not grow with its content.
		generalGroup.setHeight(750);

		// No setExpanded call is made, so this section starts in ExpandItem's default collapsed
		// state with a fixed height of 200.
		final ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
		lpuGroup.setText(MessageBundle.datatravellabel);
		Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
		lpuGroup.setControl(comLpuGroup);
		lpuGroup.setHeight(200);
		comLpuGroup.setLayout(new GridLayout(12, false));

		pasportnumLabel = new Label(comLpuGroup, SWT.RIGHT);
		pasportnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		pasportnumLabel.setText(MessageBundle.pasportnumlabel);
		pasportnumLabel.setForeground(Prefs.FONT_COLOR);
		pasportnumLabel.setFont(Prefs.LABEL_FONT);

		pasportnum = new Text(comLpuGroup, SWT.BORDER);
		pasportnum.setData(pasportnumLabel.getText());
		// Row layout: label 1 + field span 5 = 6, a 50-pixel spacer = 7, caption 1 = 8, passport
		// button 1 = 9, and three fillers = 12.
		GridData gd_pasportnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_pasportnum.horizontalIndent = 6;
		gd_pasportnum.widthHint = 150;
		pasportnum.setLayoutData(gd_pasportnum);
		pasportnum.setFont(Prefs.FIELD_FONT);
		pasportnum.setEditable(false);

		Label voidLabel = new Label(comLpuGroup, SWT.NONE);
		GridData gd_void = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_void.widthHint = 50;
		voidLabel.setLayoutData(gd_void);

		Label view1Label = new Label(comLpuGroup, SWT.RIGHT);
		view1Label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		view1Label.setText(MessageBundle.openpassport);
		view1Label.setForeground(Prefs.FONT_COLOR);
		view1Label.setFont(Prefs.LABEL_FONT);

		// Icon-only 24x24 button whose empty text leaves just the image. Its click handler comes
		// from Controller.
		getPassport = new Button(comLpuGroup, SWT.NONE);
		GridData gd_getPassport = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_getPassport.widthHint = 24;
		gd_getPassport.heightHint = 24;

		getPassport.setLayoutData(gd_getPassport);
		getPassport.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/tag_blue_add.png"));
		getPassport.setText("");
		getPassport.addListener(SWT.Selection, Controller.getPassportListener());

		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);

		pasportdateLabel = new Label(comLpuGroup, SWT.RIGHT);
		pasportdateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		pasportdateLabel.setText(MessageBundle.lndatelabel);
		pasportdateLabel.setForeground(Prefs.FONT_COLOR);
		pasportdateLabel.setFont(Prefs.LABEL_FONT);

		pasportdate = new DateChooserCombo(comLpuGroup, SWT.BORDER);
		pasportdate.setData(pasportdateLabel.getText());
		// Label 1 + chooser span 11 gives a full row on its own. The cross-date row uses the same
		// split.
		GridData gd_pasportdate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_pasportdate.widthHint = 170;
		gd_pasportdate.heightHint = 18;
		gd_pasportdate.horizontalIndent = 6;
		pasportdate.setLayoutData(gd_pasportdate);
		pasportdate.setEditable(false);

		countryLabel = new Label(comLpuGroup, SWT.RIGHT);
		countryLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		countryLabel.setText(MessageBundle.countrylabel);
		countryLabel.setForeground(Prefs.FONT_COLOR);
		countryLabel.setFont(Prefs.LABEL_FONT);

		country = new Text(comLpuGroup, SWT.BORDER);
		country.setData(countryLabel.getText());
		GridData gd_country = new GridData(SWT.LEFT, SWT.CENTER, false, false, 5, 1);
		gd_country.horizontalIndent = 6;
		gd_country.widthHint = 150;
		country.setLayoutData(gd_country);
		country.setFont(Prefs.FIELD_FONT);
		country.setEditable(false);

		// The country row ends at 6 cells (label 1 + span 5), so six fillers complete the 12
		// columns.
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);

		crossdateLabel = new Label(comLpuGroup, SWT.RIGHT);
		crossdateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		crossdateLabel.setText(MessageBundle.crossdatelabel);
		crossdateLabel.setForeground(Prefs.FONT_COLOR);
		crossdateLabel.setFont(Prefs.LABEL_FONT);

		crossdate = new DateChooserCombo(comLpuGroup, SWT.BORDER);
		crossdate.setData(crossdateLabel.getText());
		GridData gd_crossdate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_crossdate.widthHint = 170;
		gd_crossdate.heightHint = 18;
		gd_crossdate.horizontalIndent = 6;
		crossdate.setLayoutData(gd_crossdate);
		crossdate.setEditable(false);

		crosstypeLabel = new Label(comLpuGroup, SWT.RIGHT);
		crosstypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		crosstypeLabel.setText(MessageBundle.crosstypelabel);
		crosstypeLabel.setForeground(Prefs.FONT_COLOR);
		crosstypeLabel.setFont(Prefs.LABEL_FONT);

		crosstype = new Text(comLpuGroup, SWT.BORDER);
		crosstype.setData(crosstypeLabel.getText());
		GridData gd_crosstype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_crosstype.horizontalIndent = 6;
		gd_crosstype.widthHint = 150;
		crosstype.setLayoutData(gd_country);
		crosstype.setFont(Prefs.FIELD_FONT);
		crosstype.setEditable(false);

		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);
		new Label(comLpuGroup, SWT.NONE);

		crossnumLabel = new Label(comLpuGroup, SWT.RIGHT);
		crossnumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		crossnumLabel.setText(MessageBundle.crossnumlabel);
		crossnumLabel.setForeground(Prefs.FONT_COLOR);
		crossnumLabel.setFont(Prefs.LABEL_FONT);

		crossnum = new Text(comLpuGroup, SWT.BORDER);
		crossnum.setData(crossnumLabel.getText());
		GridData gd_crossnum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_crossnum.horizontalIndent = 6;
		gd_crossnum.widthHint = 150;
		crossnum.setLayoutData(gd_country);
		crossnum.setFont(Prefs.FIELD_FONT);
		crossnum.setEditable(false);

		// The insurer section starts expanded with a fixed height of 100 pixels.
		final ExpandItem personGroup = new ExpandItem(expandBar, SWT.NONE);
		personGroup.setExpanded(true);
		personGroup.setText(MessageBundle.insurerdatalabel);
		Composite comPersonGroup = new Composite(expandBar, SWT.NONE);
		personGroup.setControl(comPersonGroup);
		personGroup.setHeight(100);

		// This section uses 9 columns rather than 12. Its first row is label, yes button, yes
		// caption, no button and no caption (5 cells) plus four fillers.
		GridLayout gl_comPersonGroup = new GridLayout(9, false);
		comPersonGroup.setLayout(gl_comPersonGroup);

		emplFlagLabel = new Label(comPersonGroup, SWT.RIGHT);
		emplFlagLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		emplFlagLabel.setText(MessageBundle.emplflaglabel);
		emplFlagLabel.setAlignment(SWT.RIGHT);
		emplFlagLabel.setForeground(Prefs.FONT_COLOR);
		emplFlagLabel.setFont(Prefs.LABEL_FONT);

		// Unlike the other inputs, the employer-flag radio buttons are not disabled here, so the
		// user can change them.
		emplFlagYes = new Button(comPersonGroup, SWT.RADIO);
		emplFlagYes.setFont(Prefs.LABEL_FONT);
		GridData gd_FlagYes = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_FlagYes.widthHint = 15;
		emplFlagYes.setLayoutData(gd_FlagYes);

		emplFlagYesLabel = new Label(comPersonGroup, SWT.NONE);
		emplFlagYesLabel.setText(MessageBundle.emplflagyeslabel);
		emplFlagYesLabel.setFont(Prefs.LABEL_FONT);
		GridData gd_FlagYesLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_FlagYesLabel.widthHint = 72;
		emplFlagYesLabel.setLayoutData(gd_FlagYesLabel);

		// The button order fixes the value pairing: emplFlagYes is index 0 and emplFlagNo is index
		// 1.
		final Button[] emplFlagButtons = new Button[2];
		emplFlagButtons[0] = emplFlagYes;

		emplFlagNo = new Button(comPersonGroup, SWT.RADIO);
		emplFlagButtons[1] = emplFlagNo;
		emplFlagNo.setFont(Prefs.LABEL_FONT);
		GridData gd_FlagNo = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_FlagNo.widthHint = 15;
		emplFlagNo.setLayoutData(gd_FlagNo);

		emplFlagNoLabel = new Label(comPersonGroup, SWT.RIGHT);
		emplFlagNoLabel.setText(MessageBundle.emplflagnolabel);
		emplFlagNoLabel.setFont(Prefs.LABEL_FONT);

		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);
		new Label(comPersonGroup, SWT.NONE);

		employerLabel = new Label(comPersonGroup, SWT.NONE);
		employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employerLabel.setText(MessageBundle.insurerlabel);
		employerLabel.setForeground(Prefs.FONT_COLOR);
		employerLabel.setFont(Prefs.LABEL_FONT);
		employerLabel.setAlignment(SWT.RIGHT);

		employerCV = new ComboViewer(comPersonGroup, SWT.NONE);
		employerCV.setContentProvider(new ArrayContentProvider());
		employerCV.setLabelProvider(new LabelProvider());
		employerCV.setInput(new DictContractorLOV().getLov());
		employer = employerCV.getCombo();
		// Label 1 + combo span 8 fills the 9-column row.
		GridData gd_employer = new GridData(SWT.FILL, SWT.CENTER, false, false, 8, 1);
		gd_employer.widthHint = 700;
		employer.setLayoutData(gd_employer);
		employer.setFont(Prefs.FIELD_FONT);
		employer.setEnabled(false);

		// Paired by position with emplFlagButtons, so yes maps to "1" and no to "0". This is the
		// reverse of the gender ordering.
		final String emplFlagValues[] = { "1", "0" };

		// The group is created after the buttons and has no children of its own. It occupies one
		// grid cell before the trailing fillers.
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

		// Initialised only after both buttons and the value array exist. It links the buttons in
		// comPersonGroup to this group's values.
		emplFlag.initRadioGroup(emplFlagButtons, emplFlagValues);

		// Called last, after every widget field above has been assigned, so Controller sees
		// created widgets rather than null fields.
		Controller.bindValues();
		// Sets the initial minimum size from compositeMain's preferred size, computed with
		// SWT.DEFAULT hints. Later expand or collapse events update only the minimum height
		// through updateScroll.
		scrollComp.setMinSize(compositeMain.computeSize(-1, -1));
	}

	@PreDestroy
	public void preDestroy() {

	}

	@Focus
	public void onFocus() {

	}

	static Button lnResultSignBtn;

	/**
	 * Static and shared across instances. It is assigned in postConstruct before the ExpandBar is
	 * created inside it.
	 */
	static Composite compositeMain;
	private boolean isVerifyListenerDisabled = false;

}
