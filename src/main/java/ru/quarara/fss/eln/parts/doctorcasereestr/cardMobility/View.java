/*
 * Builds an Eclipse e4 part with SWT and JFace widgets for editing one employer record and the
 * list of employees attached to it, and validates and saves that record. The constructor registers
 * the instance with Controller. postConstruct then builds a toolbar and a scrolled expand bar with
 * two groups: the employer's fields and a table of employees with add and remove buttons. Widgets
 * live in static fields so that the static save() and Controller can reach them. The ipFlag
 * checkbox switches which name fields are required and which OGRN length applies. save() runs its
 * checks in a fixed order, stops at the first failure and only then delegates to Controller.save
 * and clears the dirty state.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility;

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
import ru.quarara.fss.common.db.control.DictOkopfTypeDAO;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.lov.DictOkopfTypeLOV;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Each call to postConstruct overwrites the static widget fields, so static code such as save()
 * always works on the most recently built form.
 */
public class View {
	public static String ID = View.class.getName();
	public static String location = View.class.getName();
	/**
	 * Keys are the controls passed to Restrictor.setRequired with true, mapped to their
	 * decorations. Restrictor.checkRequired reads this map to produce the missing-field messages.
	 * A non-null value for a control is what setFieldRequiredIfNot treats as already registered.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	public static TableViewer disabilityTableViewer;

	static ToolBar disabilityPeriodToolbar;
	static Table disabilityPeriodTable;
	static ToolItem addDisabilityPeriod;
	static ToolItem removeDisabilityPeriod;
	static ToolItem saveToolItem;
	static ToolItem nextlnToolItem;
	static ToolItem connectToolItem;
	static ToolItem sendToolItem;

	static Button ipFlag;
	static Text employer;
	static Text ogrn;
	static Text inn;
	static Text kpp;

	static Text name;
	static Text surname;
	static Text patronimic;

	ComboViewer okopfCV;
	static Combo okopf;

	public static ExpandBar expandBar;

	static Label employerLabel;
	static Label ogrnLabel;
	static Label innLabel;
	static Label kppLabel;
	static Label nameLabel;
	static Label surnameLabel;
	static Label patronimicLabel;
	static Label okopfLabel;
	static Label ipLabel;
	static Label regNumLabel;
	static Text regNum;
	static Button insurerSingleNumberSpecifiedCheckBox;
	static Label insurerSingleNumberSpecifiedLabel;

	/**
	 * This is the part's dirty state. It is handed to Controller in postConstruct, read by
	 * isDirty, and cleared by save() after a successful write.
	 */
	@Inject private static MDirtyable dirty;

	Label stateLabel;
	private Label headerLabel;
	
	static Button lnResultSignBtn;
	
	static Composite compositeMain;
	
	private boolean isVerifyListenerDisabled = false;

	@Inject
	public View() {
		// Registration happens before postConstruct builds any widgets, so Controller holds the
		// view reference even while the widget fields are still null.
		Controller.getInstance().setView(this);

	}

	public static Boolean isDirty() {
		return dirty.isDirty();
	}

	/**
	 * The steps run in this order for a reason. Controller gets the dirty handle first. The
	 * employee table is loaded, and validators and bindings are installed, only at the end,
	 * because they use the static widget fields that are assigned above them.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {
		/*********************************************************************
		 * Initialization of constants
		 *********************************************************************/
		Controller.setDirty(dirty);

		/*********************************************************************
		 * Parent layout initialization
		 *********************************************************************/
		parent.setLayout(new GridLayout(1, false));

		/*********************************************************************
		 * Creating toolbar
		 ********************************************************************/

		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		// The toolbar grabs horizontal space but not vertical space, so the scrolled area below it
		// takes all remaining height.
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// The exit behaviour comes from the shared PartToolbar helper, keyed to this part's class.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		// The save item starts disabled. save() disables it again after a successful write, so the
		// enabled state follows unsaved changes only where other code enables it.
		saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
		saveToolItem.setEnabled(false);

		new ToolItem(toolBar, SWT.SEPARATOR);
		ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());

		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png"));
		exportToolItem.setText(MessageBundle.tooltipemplFlagNo);
		exportToolItem.addListener(SWT.Selection, Controller.exportToolItemListener());

		
		
		// The scrolled area expands to fill the part. Its minimum size is set once at the end of
		// postConstruct and its minimum height is recomputed whenever a group is expanded or
		// collapsed, so scrollbars appear only when the content is larger than the viewport.
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		
				
		
		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));
		
		headerLabel = new Label(compositeMain, SWT.NONE);
		headerLabel.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.BOLD));
		headerLabel.setText(MessageBundle.doctocasereestrCardMobilityHeaderText);

		// The fixed width hint of 1000 keeps the form at a constant width instead of stretching
		// with the window, while it still fills vertically.
		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		
		// Переключение вертикального скроллинга в зависимости от ExpandBar
		expandBar.addExpandListener(new ExpandListener() {
			// The measurement is deferred by one millisecond through the display timer. This lets
			// the bar finish applying the expand or collapse before its size is read; measuring
			// inside the event itself could use the previous layout.
			private void updateScroll() {
				Display.getDefault().timerExec(1, new Runnable() {
					
					@Override
					public void run() {
						// The minimum height is the bar's preferred height, plus its y offset
						// below the header, plus its item spacing. For example, a preferred height
						// of 800, an offset of 25 and a spacing of 4 give 829 pixels before a
						// vertical scrollbar appears.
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

		/*********************************************************************
		 * Создание группы основных параметров
		 ********************************************************************/
		ExpandItem generalGroup = new ExpandItem(expandBar, 0);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.getchecklationfailmessage);
		Composite comGeneralGroup = new Composite(expandBar, 0);
		generalGroup.setControl(comGeneralGroup);
		comGeneralGroup.setLayout(new GridLayout(8, false));

		employerLabel = new Label(comGeneralGroup, SWT.RIGHT);
		employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employerLabel.setText(MessageBundle.insurerlabel);
		employerLabel.setForeground(Prefs.FONT_COLOR);
		employerLabel.setFont(Prefs.LABEL_FONT);
		employerLabel.setAlignment(SWT.RIGHT);

		employer = new Text(comGeneralGroup, SWT.BORDER);
		employer.setData(employerLabel.getText());
		GridData gd_employer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 7, 1);
		gd_employer.horizontalIndent = 6;
		gd_employer.widthHint = 700;
		employer.setLayoutData(gd_employer);
		employer.setFont(Prefs.FIELD_FONT);
		// The employer name accepts any symbol up to 255 characters and is always required.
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

		new Label(comGeneralGroup, SWT.NONE); // просто заполнитель

		new Label(comGeneralGroup, SWT.NONE); // просто заполнитель

		new Label(comGeneralGroup, SWT.NONE); // просто заполнитель

		new Label(comGeneralGroup, SWT.NONE);// просто заполнитель

		new Label(comGeneralGroup, SWT.NONE);// просто заполнитель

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
		// The limit starts at 15 digits. The ipFlag listener switches it to 13 digits when the box
		// is cleared and back to 15 when it is checked. save() independently demands exactly 15
		// digits with the flag set and 13 without it.
		Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
		Restrictor.setRequired(requiredList, ogrn, true);

		// реализуем пробел между ОГРН и ФИО
		Label spacerLabel = new Label(comGeneralGroup, SWT.NONE);
		GridData gd_spacerLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_spacerLabel.horizontalIndent = 6;
		gd_spacerLabel.widthHint = 17;
		spacerLabel.setLayoutData(gd_spacerLabel);

		new Label(comGeneralGroup, SWT.NONE);
		surnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		GridData gd_surnameLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_surnameLabel.widthHint = 232;
		surnameLabel.setLayoutData(gd_surnameLabel);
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
		// The field accepts up to 12 digits, but save() accepts only exactly 10 or 12, so 11
		// digits pass typing and fail on save.
		Restrictor.setLimit(inn, Restrictor.DIGITS, 12);
		Restrictor.setRequired(requiredList, inn, true);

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
		// KPP is never added to requiredList. The required background is only a visual cue
		// matching the unchecked ipFlag, and save() enforces a non-empty KPP itself when the flag
		// is clear.
		Restrictor.setLimit(kpp, Restrictor.DIGITS, 9);

		kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		// The listener refers to patronimic, which is created further down. This works because the
		// handler only runs on a user click, after postConstruct has assigned every field.
		ipFlag.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Checked: surname and name become enabled and required, patronimic becomes
				// enabled but stays optional, and KPP loses its required colour.
				if (ipFlag.getSelection()) {
					surname.setEnabled(true);
					Restrictor.setRequired(requiredList, surname, true);

					name.setEnabled(true);
					Restrictor.setRequired(requiredList, name, true);

					patronimic.setEnabled(true);

					Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
					kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				} else {
					// Cleared: the three name fields are disabled, removed from the required
					// checks and emptied, so no hidden value stays in a field the user can no
					// longer edit.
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

		// Together with patronimic's label (1) and field (2), these two fillers complete the KPP
		// row: 1 + 2 + 2 + 1 + 2 = 8.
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

		regNumLabel = new Label(comGeneralGroup, SWT.NONE);
		regNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		regNumLabel.setText(MessageBundle.regNumberText);
		regNumLabel.setForeground(Prefs.FONT_COLOR);
		regNumLabel.setFont(Prefs.LABEL_FONT);
		regNumLabel.setAlignment(SWT.RIGHT);
		
		regNum = new Text(comGeneralGroup, SWT.BORDER);
		regNum.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		GridData insurerRegNumberGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		insurerRegNumberGridData.horizontalIndent = 6;
		insurerRegNumberGridData.widthHint = 200;
		regNum.setLayoutData(insurerRegNumberGridData);
		regNum.setFont(Prefs.FIELD_FONT);
		regNum.setData(regNumLabel.getText());
		Restrictor.setLimit(regNum, Restrictor.DIGITS, 10);
		// Registers regNum as required only if it has no decoration yet, so running this line
		// again does not add a second decoration.
		setFieldRequiredIfNot(requiredList,regNum);
		
		// The checkbox takes one cell and its caption takes three. With regNum's label and field
		// this makes 7 cells, and the filler after it completes the row.
		insurerSingleNumberSpecifiedCheckBox = new Button(comGeneralGroup, SWT.CHECK);
		insurerSingleNumberSpecifiedLabel = new Label(comGeneralGroup, SWT.NONE);
		insurerSingleNumberSpecifiedLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		insurerSingleNumberSpecifiedLabel.setText(MessageBundle.insurerSingleNumberSpecified);
		insurerSingleNumberSpecifiedLabel.setForeground(Prefs.FONT_COLOR);
		insurerSingleNumberSpecifiedLabel.setFont(Prefs.LABEL_FONT);
		insurerSingleNumberSpecifiedLabel.setAlignment(SWT.RIGHT);
		

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		
		

		okopfLabel = new Label(comGeneralGroup, SWT.RIGHT);
		okopfLabel.setAlignment(SWT.RIGHT);
		okopfLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		okopfLabel.setText(MessageBundle.tooltipreason3);
		okopfLabel.setForeground(Prefs.FONT_COLOR);
		okopfLabel.setFont(Prefs.LABEL_FONT);

		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		// Items come from the DictOkopfTypeLOV array. The plain LabelProvider shows each element's
		// toString.
		okopfCV = new ComboViewer(comGeneralGroup, SWT.NONE);
		okopfCV.setContentProvider(new ArrayContentProvider());
		okopfCV.setLabelProvider(new LabelProvider());
		okopfCV.setInput(new DictOkopfTypeLOV().getLov());
		okopf = okopfCV.getCombo();
		okopf.setData(okopfLabel.getText());
		GridData gd_typeInfo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 7, 1);
		gd_typeInfo.horizontalIndent = 6;
		gd_typeInfo.widthHint = 685;
		okopf.setLayoutData(gd_typeInfo);
		okopf.setFont(Prefs.FIELD_FONT);

		// Listener for copying value to text field when user selects an OKOPF type
		okopf.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// getSelectionIndex returns -1 when nothing is chosen, and the text is left alone
				// in that case. Otherwise a freshly built LOV is indexed with the same position,
				// which assumes each new LOV lists its entries in the same order as the one given
				// as input.
				int index = okopf.getSelectionIndex();
				if (index != -1)	okopf.setText(new DictOkopfTypeLOV().getLov()[index].getValue());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		  });

		// The combo's typed text is limited to 5 digits. save() looks that text up as a code.
		Restrictor.setLimit(okopf, Restrictor.DIGITS, 5);

		// Both controls are hidden but still occupy their grid cells, since no GridData excludes
		// them. save() still validates any text the combo holds.
		okopfLabel.setVisible(false);
		okopf.setVisible(false);

		new Label(comGeneralGroup, SWT.NONE);

		// An ExpandItem does not size itself to its control, so each group's height is set
		// explicitly. This one is 300 and the employee group is 500.
		generalGroup.setHeight(300);

		/*********************************************************************
		 * Создание группы параметров связанных с ЛПУ
		 ********************************************************************/
		ExpandItem lpuGroup = new ExpandItem(expandBar, 0);
		lpuGroup.setExpanded(true);
		lpuGroup.setText(MessageBundle.messageerrormseresultlabel);
		Composite comLpuGroup = new Composite(expandBar, 0);
		lpuGroup.setControl(comLpuGroup);
		lpuGroup.setHeight(500);
		// In the employee group the toolbar sits in BorderLayout.NORTH and the table fills CENTER.
		comLpuGroup.setLayout(new BorderLayout());

		/*********************************************************************
		 * Дополнительные кнопки управления
		 ********************************************************************/
		disabilityPeriodToolbar = new ToolBar(comLpuGroup, SWT.FLAT | SWT.RIGHT);
		disabilityPeriodToolbar.setLayoutData(BorderLayout.NORTH);

		addDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		addDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addDisabilityPeriod.setText(MessageBundle.addtoolitemlabeltalon);
		addDisabilityPeriod.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// An employee can only be attached to a stored employer. The required fields are
				// checked first, then save() must succeed, and the current row must have an id
				// before the new FcEmployee is linked to it through idEmployer.
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					Logger.showError(messages);
					return;
				}
				if (save() && Controller.getCurrentRow().getId() != null) {
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.card.View dialog = new ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.card.View(
							shell);
					FcEmployee newPeriod = new FcEmployee();
					newPeriod.setIdEmployer(Controller.getCurrentRow().getId());
					dialog.setCurrentRow(newPeriod);
					dialog.create();
					dialog.open();

					// The table is reloaded after open returns so that a newly added employee
					// appears.
					ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.load();
				} else {
					Logger.showError(MessageBundle.correctbeforeaddperiodmessage);
				}
			}
		});

		removeDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		removeDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		removeDisabilityPeriod.setEnabled(false);
		// Only the first selected row is deleted. The table is created without SWT.MULTI, so at
		// most one row can be selected.
		removeDisabilityPeriod.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				TableItem[] items = disabilityPeriodTable.getSelection();
				if (items.length > 0) {

					FcEmployeeDAO dao = new FcEmployeeDAO();
					dao.delete((FcEmployee) items[0].getData());

					// Управление полем число документов
					FcEmployerDAO daoEmployer = new FcEmployerDAO();

					List<FcEmployee> list = dao.findByEmployerId(Controller.getCurrentRow().getId());

					// This local employer is the FcEmployer row from Controller, not the static
					// employer Text field it shadows.
					FcEmployer employer = Controller.getCurrentRow();
					employer.setDocCount(list.size());
					employer = daoEmployer.merge(employer);
					ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.load();

				}
			}
		});
		removeDisabilityPeriod.setText(MessageBundle.removedisabilityperiod);

		disabilityTableViewer = new TableViewer(comLpuGroup, SWT.BORDER | SWT.FULL_SELECTION);
		disabilityPeriodTable = disabilityTableViewer.getTable();
		disabilityTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Remove starts disabled and is enabled only while the table has a selection.
				removeDisabilityPeriod.setEnabled(selection.size() > 0);
			}
		});

		// Let doubleClick to invoke the currently selected employee's editing-form
		disabilityTableViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {

				// Editing an existing employee requires the employer's required fields to be
				// filled, but unlike adding, it does not save the employer first.
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					Logger.showError(messages);
					return;
				}

				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				Shell shell = new Shell(SWT.APPLICATION_MODAL);
				ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.card.View dialog = new ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.card.View(
						shell);
				dialog.setCurrentRow((FcEmployee) selection.getFirstElement());

				dialog.create();
				dialog.open();

				ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.load();
			}
		});

		disabilityTableViewer.setContentProvider(
				new ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.FcElnPeriodContentProvider());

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
				// The column indexes 0, 1 and 2 match the order of the header labels below. Null
				// values are shown as empty strings. checkEmployeesSnilsDuplicate reads column 2
				// as SNILS, so reordering these cases changes what it checks.
				if (element instanceof FcEmployee) {
					FcEmployee period = (FcEmployee) element;
					switch (columnIndex) {
					case 0: // surname
						return (period.getSurname() != null) ? period.getSurname() : "";
					case 1: // name
						return (period.getName() != null) ? period.getName() : "";
					case 2: // snils
						return (period.getSnils() != null) ? period.getSnils() : "";
					default:
						return "";
					}
				} else {
					return "";
				}
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				return null;
			}
		});

		disabilityPeriodTable.setLayoutData(BorderLayout.CENTER);
		disabilityPeriodTable.setHeaderVisible(true);
		disabilityPeriodTable.setLinesVisible(true);
		disabilityTableViewer.setComparator(ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.getSorter());

		// The labels and widths are parallel arrays. The loop runs over the labels' length, so the
		// widths array must have at least as many entries.
		String disabilityPeriodsTableColumnLabels[] = new String[] { MessageBundle.surnamelabel, MessageBundle.namelabel, MessageBundle.snilslabel };
		Integer disabilityPeriodsTableColumnWidth[] = new Integer[] { 200, 200, 200 };
		for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
			tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
			tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(
					ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.getSelectionAdapter(tableColumn, i));
			// Only the sort indicator on the first column is set here. The order itself comes from
			// the comparator installed above.
			if (i == 0) {
				disabilityTableViewer.getTable().setSortDirection(SWT.UP);
				disabilityTableViewer.getTable().setSortColumn(tableColumn);
			}
		}

		ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.table.Controller.load();

		/*
		 * Validators
		 */
		Controller.setValidators();

		/*
		 * Binders
		 */
		Controller.bindValues();
		
		// This is the initial minimum size from the composite's preferred size. The expand
		// listener later replaces only the minimum height.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
	}

	@PreDestroy
	public void preDestroy() {

	}

	@Focus
	public void onFocus() {

	}

	/**
	 * Проверяет Дубли СНИЛС сотрудника в таблице "Справочник сотрудников"
	 * 
	 * @param employeeTable таблица сотрудников
	 * @return первый повторяющийся СНИЛС или пустая строка
	 */
	private static String checkEmployeesSnilsDuplicate(Table employeeTable) {

		TableItem[] items = employeeTable.getItems();
		Set<String> uniqueSnilsHashSet = new HashSet<String>();

		for (TableItem item : items) {
			String itemSnils = item.getText(2); // таблица сотрудников формируется из полей: Фамилия, Имя, СНИЛС
			if (!uniqueSnilsHashSet.add(itemSnils)) {
				return itemSnils;
			}
		}

		return "";
	}

	/**
	 * Runs when e4 persists the part and also from the add-employee button. The checks run in this
	 * order and stop at the first failure: required fields plus KPP for non-individuals, OGRN
	 * format, INN length 10 or 12, KPP length 9, known OKOPF code, OGRN length by flag, then
	 * surname and name for individuals, then SNILS duplicates.
	 */
	@Persist
	public static boolean save() {
		List<String> messages = Restrictor.checkRequired(requiredList);

		// KPP is not in requiredList, so its emptiness is added here to the same message list
		// whenever ipFlag is clear.
		if (!(ipFlag.getSelection()) && kpp.getText().equals("")) {
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.kppomolabel));
		}

		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}

		if (!(ogrn.getText().trim().isEmpty())) {

			if (!FormatValidator.validateOgrnFormat(ogrn.getText().trim())) {
				Logger.showError(MessageBundle.wrongogrnformat);
				return false;
			}
		}

		if (!(inn.getText().trim().isEmpty())) {

			if ((inn.getText().trim().length() != 10) && (inn.getText().trim().length() != 12)) {
				Logger.showError(MessageBundle.vouchernolabel);
				return false;
			}

		}

		if (!(kpp.getText().trim().isEmpty())) {

			if ((kpp.getText().trim().length() != 9)) {
				Logger.showError(MessageBundle.talonnumber);
				return false;
			}

		}

		if (!(okopf.getText().trim().isEmpty())) {

			DictOkopfTypeDAO daoOkopf = new DictOkopfTypeDAO();

			// A non-empty code that the DAO cannot find stops the save. An empty combo skips the
			// lookup.
			if (daoOkopf.findByCode(okopf.getText()) == null) {
				Logger.showError(MessageBundle.tooltipemplFlagYes);
				return false;
			}
		}

		// For example, with ipFlag checked and a 13-digit OGRN this check fails, while 15 digits
		// pass. The next check applies the reverse rule when the flag is clear.
		if (ipFlag.getSelection() && (ogrn.getText().length() != 15)) {
			Logger.showError(MessageBundle.tooltipbozFlag);
			return false;
		}

		if (!(ipFlag.getSelection()) && (ogrn.getText().length() != 13)) {
			Logger.showError(MessageBundle.tooltipbirthday);
			return false;
		}

		// These two checks repeat the requirement that the ipFlag listener adds through
		// requiredList. They run only when the flag is set.
		if (ipFlag.getSelection() && surname.getText().trim().isEmpty()) {
			Logger.showError(MessageBundle.tooltipfemale);
			return false;
		}

		if (ipFlag.getSelection() && name.getText().trim().isEmpty()) {
			Logger.showError(MessageBundle.tooltipmale);
			return false;
		}

		String duplicateEmployeeSnils = checkEmployeesSnilsDuplicate(disabilityPeriodTable);
		if (!duplicateEmployeeSnils.isEmpty()) {
			Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, duplicateEmployeeSnils));
			return false;
		}

		// The dirty flag is cleared and the save item disabled only after Controller.save returns.
		// A true result is what lets the add-employee handler go on to open its dialog.
		Controller.save();

		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
		return true;
	}
	
	/**
	 * Checks requiredList for an existing decoration and calls Restrictor.setRequired only when
	 * there is none. For example, calling this twice for regNum registers it only once.
	 */
	static void setFieldRequiredIfNot(HashMap<Control, ControlDecoration> requiredList, Control control) {
		boolean fieldIsRequired = requiredList.get(control) != null;
		if (!fieldIsRequired) {
			Restrictor.setRequired(requiredList, control, true);
		}
	}

}
