/*
 * Builds an Eclipse e4 form for one employer record and the table of its FcEmployee rows, and
 * validates and saves it. The constructor registers the instance with the Controller singleton,
 * and postConstruct hands the injected dirty flag to Controller before building any widgets. The
 * form has a toolbar, then a scrollable expand bar with two sections: the employer fields and the
 * employee table. Widgets live in static fields so the static save() and the anonymous listeners
 * can reach them. save() runs its checks in a fixed order and stops at the first failure; it
 * persists only through Controller.save. Adding, editing and removing employees each end by
 * reloading the table through the employee.table Controller.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive;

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
 * Представление карты пользователя для заполнения формы
 */
@SuppressWarnings("unused")
public class View {

	/**
	 * ID and location both hold the fully qualified name of this class.
	 */
	public static String ID = View.class.getName();
	public static String location = View.class.getName();

	/**
	 * Обязательные к заполнению поля на форме
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	/**
	 * Lists FcEmployee rows. Its content provider, comparator and reload all come from the
	 * employee.table Controller.
	 */
	public static TableViewer disabilityTableViewer;
	static ToolBar disabilityPeriodToolbar;
	static Table disabilityPeriodTable;
	static ToolItem addDisabilityPeriod;
	static ToolItem removeDisabilityPeriod;
	/**
	 * saveToolItem starts disabled, and a successful save() disables it again.
	 */
	static ToolItem saveToolItem, nextlnToolItem, connectToolItem, sendToolItem;
	/**
	 * Switches the form between two modes. When checked, the three name fields are enabled,
	 * surname and name become required, and ogrn allows 15 digits. When unchecked, the name fields
	 * are cleared, ogrn allows 13 digits, and save() requires kpp.
	 */
	static Button ipFlag;
	
	
	
	/**
	 * Each field stores its own label text as widget data through setData, right after it is
	 * created.
	 */
	static Text employer, ogrn, inn, kpp, name, surname, patronimic;
	/**
	 * Fills the okopf combo from the DictOkopfTypeLOV array and shows each element through a plain
	 * LabelProvider.
	 */
	ComboViewer okopfCV;
	/**
	 * The okopf combo is hidden, but save() still checks its code whenever its text is not blank.
	 */
	static Combo okopf;

	public static ExpandBar expandBar;
	static Label employerLabel, ogrnLabel, innLabel, kppLabel, nameLabel, surnameLabel, patronimicLabel, okopfLabel, ipLabel, 
	regNumLabel;

	static Text regNum;
	static Button insurerSingleNumberSpecifiedCheckBox;
	static Label insurerSingleNumberSpecifiedLabel;

	/**
	 * Shared dirty state. isDirty reads it, postConstruct passes it to Controller, and a
	 * successful save() sets it to false.
	 */
	@Inject
	private static MDirtyable dirty;

	Label stateLabel;
	static Button lnResultSignBtn;
	private boolean isVerifyListenerDisabled = false;

	private Label headerLabel;

	/**
	 * Registers this instance with Controller at construction time, so Controller holds the view
	 * before postConstruct builds any widgets.
	 */
	@Inject
	public View() {
		Controller.getInstance().setView(this);
	}

	/**
	 * Delegates to the injected dirty state that Controller also holds.
	 */
	public static Boolean isDirty() {
		return dirty.isDirty();
	}

	/**
	 * Builds all widgets first. It then loads the table, installs Controller validators and
	 * bindings, and finally sizes the scroll area. Validators and bindings come after every static
	 * widget field has been assigned.
	 */
	@PostConstruct
	public void postConstruct(Composite parent) {

		Controller.setDirty(dirty);

		parent.setLayout(new GridLayout(1, false));

		ToolBar toolBar = new ToolBar(parent, SWT.RIGHT | SWT.FLAT | SWT.WRAP);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		// The exit listener is built by PartToolbar and is given this class.
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		new ToolItem(toolBar, SWT.SEPARATOR);
		saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		// The listener comes from Controller. The item stays disabled here until something
		// re-enables it.
		saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
		saveToolItem.setEnabled(false);
		new ToolItem(toolBar, SWT.SEPARATOR);

		// Отправить письма в ФСС
		ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());

		// Экспорт
		ToolItem exportToolItem = new ToolItem(toolBar, SWT.NONE);
		exportToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/document_back.png"));
		exportToolItem.setText(MessageBundle.tooltipemplFlagNo);
		exportToolItem.addListener(SWT.Selection, Controller.exportToolItemListener());

		// прокручиваемый композит
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		// compositeMain is the scrolled content, so all sections are placed on it rather than on
		// parent.
		compositeMain = new Composite(scrollComp, SWT.NONE);
		// делаем композит на прокручиваемом композите активным для
		// его прокрутки
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));

		
		
		
		headerLabel = new Label(compositeMain, SWT.NONE);
		headerLabel.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.BOLD));
		headerLabel.setText(MessageBundle.doctocasereestrCardIncentiveHeaderText);
	
		expandBar = new ExpandBar(compositeMain, SWT.NONE);

		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		// A fixed width hint of 1000, and no horizontal grab, keep the bar at a constant width.
		gd_expandBar.widthHint = 1000;
		
		
		expandBar.setLayoutData(gd_expandBar);				
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));

		// Эта часть кода отслеживает изменение положения expandbar
		// и меняет в свзи с этим минимальный размер композита
		// TODO это также нужно сделать на формах для карты инцидента
		// и карты пользователя

		expandBar.addExpandListener(new ExpandListener() {

			// Defers the recompute with timerExec(1, ...) so it runs on a later UI cycle instead
			// of inside the expand event itself.
			private void updateScroll() {

				// нужно делать это с задержкой
				Display.getDefault().timerExec(1, new Runnable() {

					@Override
					public void run() {
						// Minimum height is the bar's preferred height plus its top offset plus
						// its spacing. For example, 820 + 30 + 4 gives 854, so the scroll area can
						// always reach the bar's bottom.
						scrollComp.setMinHeight(expandBar.computeSize(-1, -1).y + expandBar.getLocation().y
								+ expandBar.getSpacing());

					}
				});

			}

			// Expanding and collapsing both need the recompute, because either one changes the
			// bar's height.
			@Override
			public void itemExpanded(ExpandEvent e) {
				updateScroll();
			}

			@Override
			public void itemCollapsed(ExpandEvent e) {
				updateScroll();
			}
		});

		// ---------------------------------------

		// секция сведения о страхователе
		ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE); // TODO добавить сюда класс для композит и все дела
		// The employer section starts expanded.
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.getchecklationfailmessage);
		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// TODO настроечки расположения отдельных элементов секции

		// выбор типа организации или физического лица
		comGeneralGroup.setLayout(new GridLayout(8, false));
		
		employerLabel = new Label(comGeneralGroup, SWT.RIGHT);
		employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employerLabel.setText(MessageBundle.insurerlabel);
		employerLabel.setForeground(Prefs.FONT_COLOR);
		employerLabel.setFont(Prefs.LABEL_FONT);
		employerLabel.setAlignment(SWT.RIGHT);
		
		employer = new Text(comGeneralGroup, SWT.BORDER);
		employer.setData(employerLabel.getText());
		// Spans the remaining 7 columns, so the label plus this field fill the first row.
		GridData gd_employer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 7, 1);
		gd_employer.horizontalIndent = 6;
		gd_employer.widthHint = 700;
		employer.setLayoutData(gd_employer);
		employer.setFont(Prefs.FIELD_FONT);
		// Accepts any characters up to 255 and marks the field required in requiredList.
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

		
		// Five fillers complete the second row: ipLabel 1 + ipFlag 2 + 5 = 8.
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
		
		ogrn = new Text(comGeneralGroup, SWT.BORDER);
		ogrn.setData(ogrnLabel.getText());
		GridData gd_ogrn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_ogrn.horizontalIndent = 6;
		gd_ogrn.widthHint = 200;
		ogrn.setLayoutData(gd_ogrn);
		ogrn.setFont(Prefs.FIELD_FONT);
		// Starts with a 15-digit limit. The ipFlag listener switches this limit between 15 and 13.
		Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
		Restrictor.setRequired(requiredList, ogrn, true);
	
		
		// A spacer 23 wide. With the filler after it, the ogrn row becomes 1 + 2 + 1 + 1 + 1 + 2 =
		// 8.
		Label l = new Label(comGeneralGroup, SWT.NONE);
		GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l.horizontalIndent = 6;
		gd_l.widthHint = 23;
		l.setLayoutData(gd_l);
		
		
		new Label(comGeneralGroup, SWT.NONE);
		
		surnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		GridData gd_surnameLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_surnameLabel.widthHint = 224;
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
		// Letters, dash and space, up to 60. The field becomes required only while ipFlag is
		// checked.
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
		// Digits up to 12. save() accepts exactly 10 or 12 of them.
		Restrictor.setLimit(inn, Restrictor.DIGITS, 12);
		Restrictor.setRequired(requiredList, inn, true);

		// Two fillers keep name and its label in the last three columns, under surname.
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
		// Limited to 9 digits. Unlike the other fields, kpp is only coloured as required and not
		// put in requiredList, because save() decides whether it is required from ipFlag.
		kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		ipFlag.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// Checked mode: enables the name fields, makes surname and name required, raises
				// the ogrn limit to 15, and marks kpp as not required.
				if (ipFlag.getSelection()) {
					surname.setEnabled(true);
					Restrictor.setRequired(requiredList, surname, true);
					name.setEnabled(true);
					Restrictor.setRequired(requiredList, name, true);									
					patronimic.setEnabled(true);																			
					Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
					kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);					
				} else {
					// Unchecked mode: disables and empties all three name fields, removes their
					// required marks, lowers the ogrn limit to 13, and marks kpp as required
					// again.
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
		
		// skip		
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		
		// отчество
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
		// Patronimic is never made required; it is only enabled or cleared by ipFlag.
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
		// Digits up to 10. This field takes the later, two-column GridData.
		Restrictor.setLimit(regNum, Restrictor.DIGITS, 10);
		// Registers regNum as required only if it has no decoration yet, so a second call cannot
		// add a second decoration.
		setFieldRequiredIfNot(requiredList, regNum);
		 
		// The checkbox takes one cell and its label spans three, so with okopfLabel after them
		// this row is 1 + 2 + 1 + 3 + 1 = 8.
		insurerSingleNumberSpecifiedCheckBox = new Button(comGeneralGroup, SWT.CHECK);
		
		insurerSingleNumberSpecifiedLabel = new Label(comGeneralGroup, SWT.NONE);
		insurerSingleNumberSpecifiedLabel.setLayoutData(
				new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		insurerSingleNumberSpecifiedLabel.setText(MessageBundle.insurerSingleNumberSpecified);
		insurerSingleNumberSpecifiedLabel.setForeground(Prefs.FONT_COLOR);
		insurerSingleNumberSpecifiedLabel.setFont(Prefs.LABEL_FONT);
		insurerSingleNumberSpecifiedLabel.setAlignment(SWT.RIGHT);
		
		
		
		
		
		
		
		
		
		
		okopfLabel = new Label(comGeneralGroup, SWT.RIGHT);
		okopfLabel.setAlignment(SWT.RIGHT);
		okopfLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		okopfLabel.setText(MessageBundle.tooltipreason3);
		okopfLabel.setForeground(Prefs.FONT_COLOR);
		okopfLabel.setFont(Prefs.LABEL_FONT);
		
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
		// On a list pick, replaces the combo text with getValue() of the element at the same index
		// in a freshly built LOV array. For example, index 3 gives getLov()[3].getValue(). This
		// relies on that array having the same order as the viewer input.
		okopf.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				// отбор введенного текста в список
				int index = okopf.getSelectionIndex();

				// The index is -1 when the text was typed rather than picked; the typed text is
				// then left as it is.
				if (index != -1) {
					okopf.setText(new DictOkopfTypeLOV().getLov()[index].getValue());
				}

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});
		// At most 5 digits. save() looks the typed text up by code through
		// DictOkopfTypeDAO.findByCode.
		Restrictor.setLimit(okopf, Restrictor.DIGITS, 5);
		// Hidden controls still take their grid cells, because no exclude hint is set.
		okopfLabel.setVisible(false);
		okopf.setVisible(false);
		
		
		// A filler completes the last row: okopf 7 + 1 = 8.
		new Label(comGeneralGroup, SWT.NONE);
		
		

		// The section height is fixed at 300 and does not follow the grid's preferred size.
		generalGroup.setHeight(300);

		// секция сведения об учреждении
		ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
		lpuGroup.setExpanded(true);
		lpuGroup.setText(MessageBundle.messageerrormseresultlabel);
		Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
		lpuGroup.setControl(comLpuGroup);
		lpuGroup.setHeight(500);
		// TODO добавить настроечки
		comLpuGroup.setLayout(new BorderLayout());

		// Инструменты

		disabilityPeriodToolbar = new ToolBar(comLpuGroup, SWT.RIGHT | SWT.FLAT);
		disabilityPeriodToolbar.setLayoutData(BorderLayout.NORTH);
		addDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		addDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addDisabilityPeriod.setText(MessageBundle.addtoolitemlabeltalon);
		addDisabilityPeriod.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {

				// A new employee needs the employer's persisted id. So the required fields are
				// checked first, then save() must succeed, then the current row must have an id.
				// The && evaluation means getId is read only after save() returns true.
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					Logger.showError(messages);
				} else if (save() && Controller.getCurrentRow().getId() != null) {
					// Opens the employee card dialog on a new FcEmployee linked through
					// setIdEmployer, then reloads the table once open() returns.
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.card.View dialog =
						new ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.card.View(shell);					
					FcEmployee newPeriod = new FcEmployee();
					newPeriod.setIdEmployer(Controller.getCurrentRow().getId());
					dialog.setCurrentRow(newPeriod);					
					dialog.create();
					dialog.open();
					// fill table
					ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller.load();
				} else {				
					// Also reached when save() fails. In that case save() has already shown its
					// own error, so two errors appear.
					Logger.showError(MessageBundle.correctbeforeaddperiodmessage);
				}
			}
		});

		removeDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		removeDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		// Stays disabled until the table selection listener sees at least one selected row.
		removeDisabilityPeriod.setEnabled(false);
		removeDisabilityPeriod.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				TableItem[] items = disabilityPeriodTable.getSelection();
				// The table has no SWT.MULTI flag, so at most one row is selected and only
				// items[0] is deleted.
				if (items.length > 0) {
					FcEmployeeDAO dao = new FcEmployeeDAO();
					dao.delete((FcEmployee) items[0].getData());
					FcEmployerDAO daoEmployer = new FcEmployerDAO(); 
					// After the delete, recounts the employer's employees from the database,
					// stores the count as docCount, and merges the employer so its stored count
					// matches the rows left.
					List<FcEmployee> list = dao.findByEmployerId(Controller.getCurrentRow().getId());
					FcEmployer employer = Controller.getCurrentRow();
					employer.setDocCount(list.size());
					employer = daoEmployer.merge(employer);
					ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller.load();
				}
			}
		});
		removeDisabilityPeriod.setText(MessageBundle.removedisabilityperiod);

		disabilityTableViewer = new TableViewer(comLpuGroup, SWT.FULL_SELECTION | SWT.BORDER);
		
		disabilityPeriodTable = disabilityTableViewer.getTable();

		disabilityTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Enabled exactly when the selection is not empty.
				removeDisabilityPeriod.setEnabled(selection.size() > 0);
			}
		});

		disabilityTableViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				// Editing an existing row checks the required fields but, unlike adding, does not
				// call save() first.
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					Logger.showError(messages);
				} else {

					IStructuredSelection selection = (IStructuredSelection) event.getSelection();

					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.card.View dialog =
						new ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.card.View(shell);
					// The dialog edits the first selected FcEmployee directly, and the table
					// reloads after open() returns.
					dialog.setCurrentRow((FcEmployee) selection.getFirstElement());
					dialog.create();
					dialog.open();
					// fill table
					ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller.load();
				}
			}
		});

		// устанавливаем провайдер контента.
		// нужен для того, чтобы доставтаь данные из бд
		// когда будет вызван метод setInput
		disabilityTableViewer
				.setContentProvider(new ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller.FcElnPeriodContentProvider());

		// устанавливаем провайдер для метода setLabelProvider
		// он будет предоставлять данные для ячеек таблицы
		// у которой в качестве провайдера контента установлен
		// provider которого мы создали ранее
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

				// Column 0 shows the surname, 1 the name and 2 the snils; null values show as an
				// empty string. Any other column or element type also gives "". Column 2 is the
				// text checkEmployeesSnilsDuplicate reads.
				if (element instanceof FcEmployee) {
					// TODO присвоение значений
					// т.е. keys соответствующие value
					FcEmployee period = (FcEmployee) element;
					switch (columnIndex) {
					case 0:

						return period.getSurname() != null ? period.getSurname() : "";
					case 1:

						return period.getName() != null ? period.getName() : "";
					case 2:
						return period.getSnils() != null ? period.getSnils() : "";																											
					default:
						break;
					}
				}
				return "";
			}

			@Override
			public Image getColumnImage(Object element, int columnIndex) {
				// No column shows an icon.
				return null;
			}
		});

		// Настройки таблицы для отображения	
		disabilityPeriodTable.setLayoutData(BorderLayout.CENTER);
		// Headers must be visible because the column header clicks drive sorting.
		disabilityPeriodTable.setHeaderVisible(true);
		disabilityPeriodTable.setLinesVisible(true);

		// устанавливаем сорторвщик Controller.getSorter()
		// 1)При отсутствии сортировщика,
		// например, если колонка не содержит заголовков,
		// сортировка по-умолчанию не выполняется.
		// 2)tableViewer.setComparator() задает компаратор,
		// который используется для сортировки элементов в просмотре.
		disabilityTableViewer.setComparator(ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller
				.getSorter());

		// Labels and widths are parallel arrays whose index i matches the columnIndex handled in
		// getColumnText.
		String[] disabilityPeriodsTableColumnLabels = {
				MessageBundle.surnamelabel,
				MessageBundle.namelabel,
				MessageBundle.snilslabel};
		Integer[] disabilityPeriodsTableColumnWidth = { 200, 200, 200 };

		// Цикл для заполнения заголовков столбцов
		for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
			tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
			tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			// сортировщик для нажатий на заголовок
			tableColumn.addSelectionListener(ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller
					.getSelectionAdapter(tableColumn, i));
			// Устанавлеваем сортировщик по-умолчанию
			if (i == 0) {
				// The first column is the default sort column, ascending, which matches the
				// initial header indicator.
				disabilityTableViewer.getTable().setSortDirection(SWT.UP);
				disabilityTableViewer.getTable().setSortColumn(tableColumn);
			}
		}

		// Fills the table once at start-up, after the columns, providers and comparator are in
		// place.
		ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.employee.table.Controller.load();

		// устанавливаем валидации
		Controller.setValidators();
		// устанавливаем связи с БД
		Controller.bindValues();

		// The full minimum size is set once here; later expand and collapse events adjust only the
		// minimum height.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@PreDestroy
	public void preDestroy() {

	}

	@Focus
	public void onFocus() {

	}

	
	/**
	 * Walks the displayed rows, adds each column-2 text to a set, and returns the first value the
	 * set already held, or "" if none repeats. For rows "1", "2", "1" it returns "1" at the third
	 * row. Rows with a blank snils repeat "", and the caller reads "" as no duplicate.
	 */
	private static String checkEmployeesSnilsDuplicate(final Table employeeTable) {
		final TableItem[] items = employeeTable.getItems();		
		final Set<String> uniqueSnilsHashSet = new HashSet<String>();
		for (final TableItem item : items) {
			final String itemSnils = item.getText(2);
			if (!uniqueSnilsHashSet.add(itemSnils)) return itemSnils;
		}
		return "";
	}

	@Persist
	public static boolean save() {

		// проверка обязательных на заполнение полей
		List<String> messages = Restrictor.checkRequired(requiredList);
		// kpp is required only while ipFlag is unchecked. Its message joins those from
		// requiredList so all empty fields are reported together.
		if (!ipFlag.getSelection() && kpp.getText().equals("")) {			
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.kppomolabel));
		}
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}

		// проверка на корректность ОГРН
		if (!ogrn.getText().trim().isEmpty()) {

			// Format is checked only when ogrn is not blank; its length is checked separately
			// below.
			if (!FormatValidator.validateOgrnFormat(ogrn.getText().trim())) {
				Logger.showError(MessageBundle.wrongogrnformat);
				return false;
			}
		}

		// проверка на корректность ИНН
		if (!inn.getText().trim().isEmpty()) {

			// A non-blank inn must be exactly 10 or 12 characters after trimming.
			if ((inn.getText().trim().length() != 10) && (inn.getText().trim().length() != 12)) {
				Logger.showError(MessageBundle.vouchernolabel);
				return false;
			}
		}

		// проверка на корректность КПП
		if (!kpp.getText().trim().isEmpty()) {

			// A non-blank kpp must be exactly 9 characters after trimming.
			if (kpp.getText().trim().length() != 9) {
				Logger.showError(MessageBundle.talonnumber);
				return false;
			}
		}

		// проверка ОКОПФ
		if (!okopf.getText().trim().isEmpty()) {

			// проверка на заполнение
			DictOkopfTypeDAO daoOkopf = new DictOkopfTypeDAO();
			// The untrimmed combo text must match an existing code.
			if (daoOkopf.findByCode(okopf.getText()) == null) {
				Logger.showError(MessageBundle.tooltipemplFlagYes);
				return false;
			}
		}

		// проверка поля по выбор типа
		if (ipFlag.getSelection() && (ogrn.getText().length() != 15)) {
			// надо ввести ОГРНИП
			Logger.showError(MessageBundle.tooltipbozFlag);
			return false;
		}

		if (!ipFlag.getSelection() && (ogrn.getText().length() != 13)) {
			// надо ввести ОГРН
			Logger.showError(MessageBundle.tooltipbirthday);
			return false;
		}

		// In checked mode surname and name must each contain something other than whitespace.
		if (ipFlag.getSelection() && surname.getText().trim().isEmpty()) {			
			Logger.showError(MessageBundle.tooltipfemale);
			return false;
		}

		if (ipFlag.getSelection() && name.getText().trim().isEmpty()) {			
			Logger.showError(MessageBundle.tooltipmale);
			return false;
		}

		// Checks the rows currently shown in the table, not the database.
		final String duplicateEmployeeSnils = checkEmployeesSnilsDuplicate(disabilityPeriodTable);
		if (!duplicateEmployeeSnils.isEmpty()) {
			Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, duplicateEmployeeSnils));
			return false;
		}		
		
		// Persists only after every check has passed. The save item is disabled again until a
		// later change re-enables it.
		Controller.save();
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
		
		return true;
	}

	/**
	 * A control counts as required when requiredList maps it to a non-null decoration. Otherwise
	 * this registers it through Restrictor.setRequired.
	 */
	static void setFieldRequiredIfNot(HashMap<Control, ControlDecoration> requiredList, Control control) {
		boolean fieldIsRequired = requiredList.get(control) != null;
		if (!fieldIsRequired) {
			Restrictor.setRequired(requiredList, control, true);
		}
	}
	
	/**
	 * The content composite inside the scroll area. It is assigned in postConstruct and used to
	 * compute the scroll minimum size.
	 */
	static Composite compositeMain;
}
