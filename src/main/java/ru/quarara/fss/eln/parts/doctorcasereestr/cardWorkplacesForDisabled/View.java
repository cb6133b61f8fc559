/*
 * Builds and drives an Eclipse 4 part for one employer record and its list of FcEmployee rows. A
 * scrollable expand bar holds four groups: employer details, three consent check boxes over a
 * read-only text, bank transfer details, and an employee table. Input fields are registered in the
 * static requiredList, and the ipFlag listener moves entries in and out of it. Every save, add and
 * open-row action checks that map first. save then runs format, length, consent and table-level
 * checks in order, stops at the first failure, and otherwise hands off to Controller.save and
 * clears the dirty flag. Because widgets live in static fields, the static methods always act on
 * the widgets from the most recent postConstruct.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled;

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
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.parts.common.PartToolbar;
import ru.quarara.fss.eln.preferences.Prefs;

import swing2swt.layout.BorderLayout;

/**
 * Widgets and helpers are static, while the instance carries the E4 lifecycle methods
 * postConstruct, preDestroy, onFocus and persist.
 */
public class View {

	/**
	 * Holds the fully qualified class name; location below is assigned the same string, so both
	 * fields carry an identical value.
	 */
	public static String ID = View.class.getName();

	public static String location = View.class.getName();

	/**
	 * Maps each control marked required to its ControlDecoration. postConstruct and the ipFlag
	 * listener change it through setFieldRequiredIfNot and Restrictor.setRequired.
	 * Restrictor.checkRequired reads it before save, add and row open, and preDestroy empties it.
	 * Being static, one map is shared by every instance of this part.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	/**
	 * Viewer over the employee table; its content provider, comparator and column selection
	 * adapters come from the employee table Controller, and disabilityPeriodTable is the SWT Table
	 * it wraps.
	 */
	public static TableViewer disabilityTableViewer;

	static ToolBar disabilityPeriodToolbar;

	static Table disabilityPeriodTable;

	static ToolItem addDisabilityPeriod;

	static ToolItem removeDisabilityPeriod;

	/**
	 * Created disabled in postConstruct and disabled again after a successful save or
	 * setEquippedJobsCountText; nothing in this class enables it.
	 */
	static ToolItem saveToolItem;

	static ToolItem nextlnToolItem;

	static ToolItem connectToolItem;

	static ToolItem sendToolItem;

	/**
	 * Check box whose user-driven selection switches which of the name fields and kpp are enabled
	 * and required, which ogrn length limit applies, and which ogrn length save accepts.
	 */
	static Button ipFlag;

	static Text employer;

	static Text ogrn;

	static Text inn;

	static Text kpp;

	static Text name;

	static Text surname;

	static Text patronimic;

	static Text bankName;

	static Text bik;

	static Text accountNum;

	static Text corAccNum;

	public static ExpandBar expandBar;

	static Label employerLabel;

	static Label ogrnLabel;

	static Label innLabel;

	static Label kppLabel;

	static Label nameLabel;

	static Label surnameLabel;

	static Label patronimicLabel;

	static Label ipLabel;

	static Label bankNameLabel;

	static Label bikLabel;

	static Label accountNumLabel;

	static Label corAccNumLabel;

	static Label headerLabel;

	static Label regNumLabel;

	static Text regNum;

	static Label totalSubsidyAmountLable;

	static Text totalSubsidyAmount;

	static Label equippedJobsCountLabel;

	static Text equippedJobsCount;

	static Button insurerSingleNumberSpecifiedCheckBox;

	static Label insurerSingleNumberSpecifiedLabel;

	/**
	 * Second expand item; its composite has no layout, so every child in it is placed with
	 * absolute setBounds coordinates.
	 */
	static ExpandItem termsAndConsentDataProcessingGroup;

	static Composite termsAndConsentDataProcessingComposite;

	static Text requirementsAndCriteriaText;

	static Label familiarWithProcedureAndConditionsLabel;

	static Label consentOfEmployedWorkersLabel;

	/**
	 * This box and the two other consent boxes below must all be selected before save gets past
	 * its basic field checks.
	 */
	static Button familiarWithProcedureAndConditionsCheckBox;

	static Button consentOfEmployedWorkersCheckBox;

	static Button confirmationOfRequirementsCheckBox;

	/**
	 * Dirty state of the part: handed to Controller in postConstruct, queried by isDirty, and
	 * cleared after a successful save or setEquippedJobsCountText.
	 */
	@Inject
	private static MDirtyable dirty;

	public static Boolean isDirty() {
		return dirty.isDirty();
	}

	/**
	 * Registers this instance with the Controller singleton at construction, before postConstruct
	 * creates any widget.
	 */
	@Inject
	public View() {
		Controller.getInstance().setView(this);
	}

	Label stateLabel;

	static Button lnResultSignBtn;

	/**
	 * Content of the scrolled composite; every group and widget of the form sits inside it.
	 */
	static Composite compositeMain;

	/**
	 * Widgets are created top to bottom in grid order, so creation order decides where each
	 * control lands. Listeners, table setup and the initial employee load follow. The scroll
	 * minimum size is computed last, once everything exists.
	 */
	@PostConstruct
	public void postConstruct(final Composite parent) {

		// Hands the dirty handle to Controller before any widget is built.
		Controller.setDirty(dirty);

		parent.setLayout(new GridLayout(1, false));


		// Top toolbar with home, save, send and export items; it is a sibling of the scrolled area
		// rather than inside it, so it stays in place while the form scrolls.
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.WRAP | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));

		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));

		new ToolItem(toolBar, SWT.SEPARATOR);

		// Stored in the static field so save and setEquippedJobsCountText can disable it; it
		// starts disabled.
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

		// With both expand flags set and setMinSize called at the end of postConstruct, the
		// content fills the viewport. Scroll bars appear only when the viewport is smaller than
		// the form's preferred size.
		ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);

		compositeMain.setLayout(new GridLayout(1, false));

		headerLabel = new Label(compositeMain, SWT.NONE);
		headerLabel.setFont(SWTResourceManager.getFont("Segoe UI", 11, SWT.BOLD));
		headerLabel.setText(MessageBundle.doctocasereestrcardWorkplacesForDisabledHeaderText);

		expandBar = new ExpandBar(compositeMain, 0);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		// Fixed width hint of 1055 pixels without horizontal grab keeps the bar from stretching
		// with the window.
		gd_expandBar.widthHint = 1055;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));

		// Expanding or collapsing an item changes the bar's height, so the scroll minimum height
		// is recomputed on each event.
		expandBar.addExpandListener(new ExpandListener() {

			private void updateScroll() {
				// Deferred by a timer tick so the size is measured after the expand or collapse
				// has taken effect, not while the event is still being delivered.
				Display.getDefault().timerExec(1, new Runnable() {
					@Override
					public void run() {
						// The minimum height is the bar's preferred height plus its offset from
						// the top of compositeMain plus one spacing gap. For example, a preferred
						// height of 900, a y of 30 and spacing 4 give a minimum of 934.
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

		// Основная информация
		final ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.getchecklationfailmessage);
		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// Nine columns. Every row below is padded with empty labels so its spans add up to nine;
		// for example, row 2 is ipLabel 1 plus ipFlag 2 plus six fillers.
		GridLayout generalGroupLayout = new GridLayout(9, false);
		comGeneralGroup.setLayout(generalGroupLayout);

		// ------------------------------------------------------ ROW
		// 1-------------------------------------------------------------------------
		employerLabel = new Label(comGeneralGroup, SWT.RIGHT);
		employerLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		employerLabel.setText(MessageBundle.insurerlabel);
		employerLabel.setForeground(Prefs.FONT_COLOR);
		employerLabel.setFont(Prefs.LABEL_FONT);
		employerLabel.setAlignment(SWT.RIGHT);

		employer = new Text(comGeneralGroup, SWT.BORDER);
		// Stores the caption text on the field as widget data; the same pattern repeats for every
		// input in the form.
		employer.setData(employerLabel.getText());
		GridData gd_employer = new GridData(SWT.LEFT, SWT.CENTER, false, false, 8, 1);
		gd_employer.horizontalIndent = 6;
		gd_employer.widthHint = 700;
		employer.setLayoutData(gd_employer);
		employer.setFont(Prefs.FIELD_FONT);
		// Limits employer to 255 characters of any kind, then marks it required.
		Restrictor.setLimit(employer, Restrictor.ALL_SYMBOLS, 255);
		setFieldRequiredIfNot(requiredList, employer);

		// ------------------------------------------------------ ROW
		// 2-------------------------------------------------------------------------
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

		// Six empty labels fill the rest of row 2 (1 + 2 + 6 = 9).
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);

		// ------------------------------------------------------ ROW
		// 3-------------------------------------------------------------------------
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
		// Starts at a 15-digit limit. The ipFlag listener switches it to 15 when checked and 13
		// when unchecked, matching the exact lengths save demands.
		Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
		setFieldRequiredIfNot(requiredList, ogrn);

		// Three fillers sit between the left pair (label plus two-column field) and the right
		// pair, so the row is 1 + 2 + 3 + 1 + 2 = 9.
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);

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
		// Surname is not made required here; the ipFlag listener adds that requirement when the
		// box is checked.
		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);

		// ------------------------------------------------------ ROW
		// 4-------------------------------------------------------------------------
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
		// Digits only, up to 12. save accepts only 10 or 12 characters, so an 11-digit value
		// passes this limit but fails on saving.
		Restrictor.setLimit(inn, Restrictor.DIGITS, 12);
		setFieldRequiredIfNot(requiredList, inn);

		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);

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

		// ------------------------------------------------------ ROW
		// 5-------------------------------------------------------------------------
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
		// At most nine digits, and save rejects any non-empty kpp whose trimmed length differs
		// from 9. kpp is not marked required at this point.
		Restrictor.setLimit(kpp, Restrictor.DIGITS, 9);

		// Reacts only to user clicks, since SWT sends no Selection event for setSelection calls.
		// When checked, kpp is cleared, disabled and made optional; surname and name become
		// enabled and required; ogrn may take 15 digits. When unchecked, the three name fields are
		// cleared and disabled, surname and name become optional, kpp is enabled and required, and
		// ogrn is limited to 13 digits. Patronimic is enabled or disabled with the others but
		// never required.
		ipFlag.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (ipFlag.getSelection()) {
					kpp.setText("");
					surname.setEnabled(true);
					name.setEnabled(true);
					patronimic.setEnabled(true);
					kpp.setEnabled(false);

					// при установленной галке требуем ФИО
					setFieldRequiredIfNot(requiredList, surname);
					setFieldRequiredIfNot(requiredList, name);

					Restrictor.setRequired(requiredList, kpp, false);

					Restrictor.setLimit(ogrn, Restrictor.DIGITS, 15);
				} else {
					surname.setText("");
					name.setText("");
					patronimic.setText("");
					surname.setEnabled(false);
					name.setEnabled(false);
					patronimic.setEnabled(false);
					kpp.setEnabled(true);

					// при снятых галках обнуляем ФИО
					Restrictor.setRequired(requiredList, surname, false);
					Restrictor.setRequired(requiredList, name, false);

					setFieldRequiredIfNot(requiredList, kpp);

					Restrictor.setLimit(ogrn, Restrictor.DIGITS, 13);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Fillers between kpp and patronimic keep row 5 at nine columns.
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);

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

		// ------------------------------------------------------ ROW
		// 6-------------------------------------------------------------------------
		regNumLabel = new Label(comGeneralGroup, SWT.NONE);
		regNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		regNumLabel.setText(MessageBundle.regNumberText);
		regNumLabel.setForeground(Prefs.FONT_COLOR);
		regNumLabel.setFont(Prefs.LABEL_FONT);
		regNumLabel.setAlignment(SWT.RIGHT);

		regNum = new Text(comGeneralGroup, SWT.BORDER);
		regNum.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// This GridData replaces the one set just above, so regNum ends up spanning two columns
		// with a 200-pixel width hint.
		GridData insurerRegNumberGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		insurerRegNumberGridData.horizontalIndent = 6;
		insurerRegNumberGridData.widthHint = 200;
		regNum.setLayoutData(insurerRegNumberGridData);
		regNum.setFont(Prefs.FIELD_FONT);
		regNum.setData(regNumLabel.getText());
		Restrictor.setLimit(regNum, Restrictor.DIGITS, 10);
		setFieldRequiredIfNot(requiredList, regNum);

		// Takes the single column after regNum. With the three-column label and two fillers, row 6
		// sums to 1 + 2 + 1 + 3 + 2 = 9.
		insurerSingleNumberSpecifiedCheckBox = new Button(comGeneralGroup, SWT.CHECK);

		insurerSingleNumberSpecifiedLabel = new Label(comGeneralGroup, SWT.NONE);
		insurerSingleNumberSpecifiedLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		insurerSingleNumberSpecifiedLabel.setText(MessageBundle.insurerSingleNumberSpecified);
		insurerSingleNumberSpecifiedLabel.setForeground(Prefs.FONT_COLOR);
		insurerSingleNumberSpecifiedLabel.setFont(Prefs.LABEL_FONT);
		insurerSingleNumberSpecifiedLabel.setAlignment(SWT.RIGHT);

		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);

		// ------------------------------------------------------ ROW
		// 7-------------------------------------------------------------------------
		equippedJobsCountLabel = new Label(comGeneralGroup, SWT.NONE);
		equippedJobsCountLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		equippedJobsCountLabel.setText(MessageBundle.equippedJobsCountText);
		equippedJobsCountLabel.setForeground(Prefs.FONT_COLOR);
		equippedJobsCountLabel.setFont(Prefs.LABEL_FONT);
		equippedJobsCountLabel.setAlignment(SWT.RIGHT);

		equippedJobsCount = new Text(comGeneralGroup, SWT.BORDER);
		equippedJobsCount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		GridData equippedJobsCountGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		equippedJobsCountGridData.horizontalIndent = 6;
		equippedJobsCountGridData.widthHint = 200;
		equippedJobsCount.setLayoutData(equippedJobsCountGridData);
		equippedJobsCount.setFont(Prefs.FIELD_FONT);
		// Line breaks are stripped from the caption before it is stored, so a multi-line label
		// yields a one-line field name.
		equippedJobsCount.setData(equippedJobsCountLabel.getText().replaceAll("\n", ""));
		// Disabled, so the count cannot be typed; it changes through setEquippedJobsCountText and
		// is still registered as required below.
		equippedJobsCount.setEnabled(false);
		Restrictor.setLimit(equippedJobsCount, Restrictor.DIGITS, 10);
		setFieldRequiredIfNot(requiredList, equippedJobsCount);

		// Seven fillers, because equippedJobsCount spans one column here: 1 + 1 + 7 = 9.
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);

		// ------------------------------------------------------ ROW
		// 8-------------------------------------------------------------------------
		totalSubsidyAmountLable = new Label(comGeneralGroup, SWT.NONE);
		totalSubsidyAmountLable.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		totalSubsidyAmountLable.setText(MessageBundle.totalSubsidyAmountText);
		totalSubsidyAmountLable.setForeground(Prefs.FONT_COLOR);
		totalSubsidyAmountLable.setFont(Prefs.LABEL_FONT);
		totalSubsidyAmountLable.setAlignment(SWT.RIGHT);

		totalSubsidyAmount = new Text(comGeneralGroup, SWT.BORDER);
		totalSubsidyAmount.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		GridData totalSubsidyAmountGridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		totalSubsidyAmountGridData.horizontalIndent = 6;
		totalSubsidyAmountGridData.widthHint = 200;
		totalSubsidyAmount.setLayoutData(totalSubsidyAmountGridData);
		totalSubsidyAmount.setFont(Prefs.FIELD_FONT);
		totalSubsidyAmount.setData(totalSubsidyAmountLable.getText().replaceAll("\n", ""));
		Restrictor.setLimit(totalSubsidyAmount, Restrictor.BILL, 60);
		setFieldRequiredIfNot(requiredList, totalSubsidyAmount);

		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);
		new Label(comGeneralGroup, 0);

		// ExpandItem heights are fixed values, so content taller than 350 pixels is clipped rather
		// than growing the item.
		generalGroup.setHeight(350);

		termsAndConsentDataProcessingGroup = new ExpandItem(expandBar, SWT.NONE);
		termsAndConsentDataProcessingGroup.setExpanded(true);
		termsAndConsentDataProcessingGroup.setText(MessageBundle.termsAndConsentDataProcessingGroup);

		// No layout is set on this composite, so the setBounds calls below alone position its
		// children.
		termsAndConsentDataProcessingComposite = new Composite(expandBar, SWT.NONE);
		termsAndConsentDataProcessingGroup.setControl(termsAndConsentDataProcessingComposite);

		requirementsAndCriteriaText = new Text(termsAndConsentDataProcessingComposite,
				SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY | SWT.WRAP);
		requirementsAndCriteriaText.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		requirementsAndCriteriaText.setText(MessageBundle.requirementsAndCriteriaText);

		// The text spans y 152 to 306, which fits inside the group height of 320 set below.
		requirementsAndCriteriaText.setBounds(10, 152, 970, 154);

		confirmationOfRequirementsCheckBox = new Button(termsAndConsentDataProcessingComposite, SWT.CHECK | SWT.RIGHT);
		confirmationOfRequirementsCheckBox.setAlignment(SWT.LEFT);
		// Sits at x 444, to the right of the 402-pixel label starting at x 10, and at y 133,
		// inside that label's 130 to 150 band.
		confirmationOfRequirementsCheckBox.setBounds(444, 133, 13, 15);

		Label confirmationOfRequirementsLabel = new Label(termsAndConsentDataProcessingComposite, SWT.NONE);
		confirmationOfRequirementsLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		confirmationOfRequirementsLabel.setBounds(10, 130, 402, 20);
		confirmationOfRequirementsLabel.setText(MessageBundle.confirmationOfRequirements);


		familiarWithProcedureAndConditionsLabel = new Label(termsAndConsentDataProcessingComposite, SWT.WRAP);
		familiarWithProcedureAndConditionsLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		familiarWithProcedureAndConditionsLabel.setBounds(10, 10, 812, 40);
		familiarWithProcedureAndConditionsLabel.setText(MessageBundle.familiarWithProcedureAndConditions);

		consentOfEmployedWorkersLabel = new Label(termsAndConsentDataProcessingComposite, SWT.WRAP);
		consentOfEmployedWorkersLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		consentOfEmployedWorkersLabel.setBounds(10, 53, 812, 62);
		consentOfEmployedWorkersLabel.setText(MessageBundle.consentOfEmployedWorkers);

		familiarWithProcedureAndConditionsCheckBox = new Button(termsAndConsentDataProcessingComposite, SWT.CHECK);
		// Each check box at x 874 lines up with its label: this one covers y 10 to 50, like its
		// label, and the next covers 54 to 115 against its label's 53 to 115.
		familiarWithProcedureAndConditionsCheckBox.setBounds(874, 10, 13, 40);

		consentOfEmployedWorkersCheckBox = new Button(termsAndConsentDataProcessingComposite, SWT.CHECK);
		consentOfEmployedWorkersCheckBox.setBounds(874, 54, 13, 61);

		termsAndConsentDataProcessingGroup.setHeight(320);

		// Реквизиты платежа
		final ExpandItem generalGroup2 = new ExpandItem(expandBar, SWT.NONE);
		generalGroup2.setExpanded(true);
		generalGroup2.setText(MessageBundle.detailsTransferFunds);
		Composite comGeneralGroup2 = new Composite(expandBar, SWT.NONE);
		generalGroup2.setControl(comGeneralGroup2);

		// Twelve columns: the first row is label 1 plus bank name 10 plus one filler; the second
		// row holds three label-plus-three-column pairs (3 × 4 = 12).
		GridLayout generalGrou2pLayout = new GridLayout(12, false);
		comGeneralGroup2.setLayout(generalGrou2pLayout);

		generalGroup2.setHeight(150);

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

		new Label(comGeneralGroup2, 0);

		bikLabel = new Label(comGeneralGroup2, SWT.RIGHT);
		bikLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		bikLabel.setText(MessageBundle.checkcardbankbiklabel);
		bikLabel.setForeground(Prefs.FONT_COLOR);
		bikLabel.setFont(Prefs.LABEL_FONT);
		bikLabel.setAlignment(SWT.RIGHT);

		bik = new Text(comGeneralGroup2, SWT.BORDER);
		bik.setData(bikLabel.getText());
		GridData gd_bik = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_bik.horizontalIndent = 6;
		gd_bik.widthHint = 200;
		bik.setLayoutData(gd_bik);
		// setTextLimit and Restrictor.setLimit both cap bik at 9. save still rejects a non-empty
		// value that is not exactly 9 characters once trimmed.
		bik.setTextLimit(9);
		bik.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(bik, Restrictor.DIGITS, 9);

		corAccNumLabel = new Label(comGeneralGroup2, SWT.RIGHT);
		corAccNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		corAccNumLabel.setText(MessageBundle.checkcardaccountcorrlabel);
		corAccNumLabel.setForeground(Prefs.FONT_COLOR);
		corAccNumLabel.setFont(Prefs.LABEL_FONT);
		corAccNumLabel.setAlignment(SWT.RIGHT);

		corAccNum = new Text(comGeneralGroup2, SWT.BORDER);
		corAccNum.setData(corAccNumLabel.getText());
		GridData gd_corAccNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_corAccNum.horizontalIndent = 6;
		gd_corAccNum.widthHint = 170;
		corAccNum.setLayoutData(gd_corAccNum);
		// Capped at 20 the same way, and save requires exactly 20 characters when the field is
		// non-empty; accountNum below follows the same rule.
		corAccNum.setTextLimit(20);
		corAccNum.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(corAccNum, Restrictor.DIGITS, 20);

		accountNumLabel = new Label(comGeneralGroup2, SWT.RIGHT);
		accountNumLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		accountNumLabel.setText(MessageBundle.accountNumber);
		accountNumLabel.setForeground(Prefs.FONT_COLOR);
		accountNumLabel.setFont(Prefs.LABEL_FONT);
		accountNumLabel.setAlignment(SWT.RIGHT);

		accountNum = new Text(comGeneralGroup2, SWT.BORDER);
		accountNum.setData(accountNumLabel.getText());
		GridData gd_accountNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_accountNum.horizontalIndent = 6;
		gd_accountNum.widthHint = 170;
		accountNum.setLayoutData(gd_accountNum);
		accountNum.setTextLimit(20);
		accountNum.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(accountNum, Restrictor.DIGITS, 20);

		//Данные сотрудника
		final ExpandItem lpuGroup = new ExpandItem(expandBar, SWT.NONE);
		lpuGroup.setExpanded(true);
		lpuGroup.setText(MessageBundle.messageerrormseresultlabel);
		Composite comLpuGroup = new Composite(expandBar, SWT.NONE);
		lpuGroup.setControl(comLpuGroup);
		lpuGroup.setHeight(500);

		// BorderLayout from swing2swt: the toolbar takes the North slot and the table the Center
		// slot, chosen by their layout data strings.
		comLpuGroup.setLayout(new BorderLayout());

		disabilityPeriodToolbar = new ToolBar(comLpuGroup, SWT.FLAT | SWT.RIGHT);
		disabilityPeriodToolbar.setLayoutData("North");

		addDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		addDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/add.png"));
		addDisabilityPeriod.setText(MessageBundle.addtoolitemlabeltalon);
		// Adding needs all required fields, then a successful save(true). Because save(true)
		// refuses whenever the table already holds a row, a new employee can be added only while
		// the table is empty. The employer must also have an id after saving, since the new
		// FcEmployee is linked to it.
		addDisabilityPeriod.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {

				// Проверяем список обязательных полей
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					Logger.showError(messages);
				} else {
					// On a failed save the user sees save's own error and then this one. getId is
					// read only after save has returned true, due to short-circuit evaluation.
					if (!save(true) || Controller.getCurrentRow().getId() == null) {
						Logger.showError(MessageBundle.correctbeforeaddperiodmessage);
						return;
					}

					// A new application-modal shell hosts the employee card dialog for a fresh
					// FcEmployee bound to the current employer's id.
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.card.View dialog = new ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.card.View(shell);

					FcEmployee newPeriod = new FcEmployee();
					newPeriod.setIdEmployer(Controller.getCurrentRow().getId());
					dialog.setCurrentRow(newPeriod);
					dialog.create();
					dialog.open();

					// Reloads the employee table once open returns, so rows added in the dialog
					// appear.
					ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.load();
				}

			}
		});

		removeDisabilityPeriod = new ToolItem(disabilityPeriodToolbar, SWT.NONE);
		removeDisabilityPeriod.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/delete.png"));
		removeDisabilityPeriod.setEnabled(false);
		// Removal first checks that the total subsidy amount would still be valid for one fewer
		// equipped job; for example, a count of 3 is tested as 2. Only then is the selected
		// employee deleted.
		removeDisabilityPeriod.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event event) {
				TableItem[] items = disabilityPeriodTable.getSelection();

				// Expects equippedJobsCount to hold an integer; Integer.parseInt throws
				// NumberFormatException on empty or non-numeric text.
				Integer equippedJobsCountSubtract1 = Integer.parseInt(equippedJobsCount.getText()) - 1;

				if (!Utils.isValidTotalSubsidyAmount(totalSubsidyAmount.getText(), equippedJobsCountSubtract1.toString())) {
					Logger.showError(MessageBundle.totalSubsidyAmountInvaildError);
					return;
				}

				// The table style has no SWT.MULTI, so at most one row is selected and items[0] is
				// that row.
				if (items.length > 0) {
					FcEmployeeDAO dao = new FcEmployeeDAO();
					dao.delete((FcEmployee) items[0].getData());

					FcEmployerDAO daoEmployer = new FcEmployerDAO();
					// Counts are rebuilt from the database rather than decremented. After
					// deletion, the employees still linked to this employer are loaded, and their
					// number goes into docCount, equippedJobsCount and the text field.
					List<FcEmployee> list = dao.findByEmployerId(Controller.getCurrentRow().getId());
					// This local FcEmployer named employer hides the static employer Text field
					// inside this block.
					FcEmployer employer = Controller.getCurrentRow();
					employer.setDocCount(list.size());
					employer.setEquippedJobsCount(String.valueOf(list.size()));

					// setEquippedJobsCountText also clears the dirty flag and disables
					// saveToolItem. The employer is then written with merge, whose returned
					// instance replaces the local reference.
					setEquippedJobsCountText(String.valueOf(list.size()));

					employer = daoEmployer.merge(employer);

					ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.load();
				}
			}
		});
		removeDisabilityPeriod.setText(MessageBundle.removedisabilityperiod);

		disabilityTableViewer = new TableViewer(comLpuGroup, SWT.BORDER | SWT.FULL_SELECTION);
		disabilityPeriodTable = disabilityTableViewer.getTable();

		// Выделение строки таблицы
		disabilityTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Remove is enabled only while a row is selected.
				removeDisabilityPeriod.setEnabled(selection.size() > 0);
			}
		});

		// Двойной клик на строке таблицы
		disabilityTableViewer.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {

				// Проверяем список обязательных полей
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (!messages.isEmpty()) {
					Logger.showError(messages);
				} else {

					IStructuredSelection selection = (IStructuredSelection) event.getSelection();
					Shell shell = new Shell(SWT.APPLICATION_MODAL);
					ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.card.View dialog = new ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.card.View(shell);
					dialog.setCurrentRow((FcEmployee) selection.getFirstElement());
					dialog.create();
					dialog.open();

					ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.load();
				}
			}
		});

		disabilityTableViewer.setContentProvider(new ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.FcElnPeriodContentProvider());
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

			// Column 0 shows surname, 1 name and 2 snils, each as an empty string when null.
			// checkEmployeesSnilsDuplicate reads column 2, so it depends on this mapping. Moving
			// columns on screen does not change these indices in SWT.
			@Override
			public String getColumnText(Object element, int columnIndex) {
				if (element instanceof FcEmployee) {
					FcEmployee period = (FcEmployee) element;
					switch (columnIndex) {
					case 0:
						return period.getSurname() != null ? period.getSurname() : "";
					case 1:
						return period.getName() != null ? period.getName() : "";
					case 2:
						return period.getSnils() != null ? period.getSnils() : "";
					}
				}
				// Any other element type or column index yields an empty cell.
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

		disabilityTableViewer.setComparator(ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.getSorter());
		// Labels and widths are parallel arrays: index i of each describes column i, so both must
		// keep the same length.
		String[] disabilityPeriodsTableColumnLabels = new String[] { MessageBundle.surnamelabel,
				MessageBundle.namelabel, MessageBundle.snilslabel };
		Integer[] disabilityPeriodsTableColumnWidth = new Integer[] {200, 200, 200 };
		for (int i = 0; i < disabilityPeriodsTableColumnLabels.length; i++) {
			TableColumn tableColumn = new TableColumn(disabilityPeriodTable, SWT.LEFT);
			tableColumn.setText(disabilityPeriodsTableColumnLabels[i]);
			tableColumn.setWidth(disabilityPeriodsTableColumnWidth[i]);
			tableColumn.setResizable(true);
			tableColumn.setMoveable(true);
			tableColumn.addSelectionListener(ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.getSelectionAdapter(tableColumn, i));
			// Column 0 is marked as the sort column with an upward arrow.
			if (i == 0) {
				disabilityTableViewer.getTable().setSortDirection(SWT.UP);
				disabilityTableViewer.getTable().setSortColumn(tableColumn);
			}
		}

		// Initial employee load, followed by Controller's validators and value bindings.
		ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.employee.table.Controller.load();

		Controller.setValidators();
		Controller.bindValues();

		// Computed after every group exists, so the scroll minimum covers the whole form; later
		// expand or collapse events adjust only the minimum height.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@PreDestroy
	public void preDestroy() {
		// requiredList is static and outlives the part. Clearing it drops entries keyed by this
		// instance's controls, so a newly created part starts from an empty map.
		requiredList.clear();
	}

	@Focus
	public void onFocus() {
	}

	private boolean isVerifyListenerDisabled = false;

	/**
	 * Returns the first snils that repeats among the table rows, or an empty string when all
	 * differ, since HashSet.add returns false for a value already seen. For rows with snils a, b,
	 * a, the third row returns a. The text comes from column 2 of the rendered table, not from the
	 * model objects.
	 */
	private static String checkEmployeesSnilsDuplicate(Table employeeTable) {
		TableItem[] items = employeeTable.getItems();
		Set<String> uniqueSnilsHashSet = new HashSet<String>();

		for (TableItem item : items) {
			String itemSnils = item.getText(2);
			if (!uniqueSnilsHashSet.add(itemSnils)) {
				return itemSnils;
			}
		}
		return ""; // Пустая строка, значит дубликатов нет
	}

	/**
	 * Called by the E4 framework when the part is saved. It runs save(false), so the
	 * single-employee limit for adding does not apply, and the boolean result is discarded.
	 */
	@Persist
	private void persist() {
		save(false);
	}

	/**
	 * Checks run in a fixed order, and the first failure shows one error and returns false. The
	 * order is: required fields, ogrn format, inn and kpp lengths, ogrn length for the ipFlag
	 * state, surname and name when ipFlag is set, the three consent boxes, bank number lengths,
	 * job count against table rows, subsidy amount, the add-employee limit, and duplicate snils.
	 * Only when all pass does it save through Controller.save, clear the dirty flag and disable
	 * saveToolItem.
	 */
	public static boolean save(boolean isFromAddEmployee) {
		// Проверяем список обязательных полей
		List<String> messages = Restrictor.checkRequired(requiredList);
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		} else {
			// Дополнительные методы валидации
			if (!ogrn.getText().trim().isEmpty() && !FormatValidator.validateOgrnFormat(ogrn.getText().trim())) {
				Logger.showError(MessageBundle.wrongogrnformat);
				return false;
			}

			// Accepts an inn of 10 or 12 characters after trimming, so an 11-digit value fails
			// here.
			if (!inn.getText().trim().isEmpty() && inn.getText().trim().length() != 10 && inn.getText().trim().length() != 12) {
				Logger.showError(MessageBundle.vouchernolabel);
				return false;
			}

			if (!kpp.getText().trim().isEmpty() && kpp.getText().trim().length() != 9) {
				Logger.showError(MessageBundle.talonnumber);
				return false;
			}

			// These two checks use the untrimmed ogrn length: exactly 15 with ipFlag set,
			// otherwise exactly 13. A 15-digit ogrn with the box cleared fails the second check.
			if (ipFlag.getSelection() && ogrn.getText().length() != 15) {
				Logger.showError(MessageBundle.tooltipbozFlag);
				return false;
			}

			if (!ipFlag.getSelection() && ogrn.getText().length() != 13) {
				Logger.showError(MessageBundle.tooltipbirthday);
				return false;
			}

			// With ipFlag set, surname and name must be non-blank after trimming; patronimic is
			// not checked.
			if (ipFlag.getSelection() && surname.getText().trim().isEmpty()) {
				Logger.showError(MessageBundle.tooltipfemale);
				return false;
			}

			if (ipFlag.getSelection() && name.getText().trim().isEmpty()) {
				Logger.showError(MessageBundle.tooltipmale);
				return false;
			}

			// All three consent boxes must be selected; otherwise the consent error is shown and
			// nothing further is checked.
			if (familiarWithProcedureAndConditionsCheckBox.getSelection() && consentOfEmployedWorkersCheckBox.getSelection()
					&& confirmationOfRequirementsCheckBox.getSelection()) {
				// Bank fields are optional; each is checked only when non-empty, requiring 9
				// characters for bik and 20 for both account numbers.
				if (!bik.getText().trim().isEmpty() && bik.getText().trim().length() != 9) {
					Logger.showError(MessageBundle.bikNot9CharactersError);
					return false;
				}

				if (!corAccNum.getText().trim().isEmpty() && corAccNum.getText().trim().length() != 20) {
					Logger.showError(MessageBundle.corAccNumNot20CharactersError);
					return false;
				}

				if (!accountNum.getText().trim().isEmpty() && accountNum.getText().trim().length() != 20) {
					Logger.showError(MessageBundle.accountNumNot20CharactersError);
					return false;
				}

				// The job count must equal the number of table rows; for example, a count of 2
				// with 2 rows passes. parseInt throws if the field is not an integer.
				if (Integer.parseInt(equippedJobsCount.getText()) != disabilityPeriodTable.getItemCount()) {
					Logger.showError(MessageBundle.equippedJobsCountInvalidError);
					return false;
				}

				if (!Utils.isValidTotalSubsidyAmount(totalSubsidyAmount.getText(), equippedJobsCount.getText())) {
					Logger.showError(MessageBundle.totalSubsidyAmountInvaildError);
					return false;
				}

				// With isFromAddEmployee true, any existing row stops the save, so the add button
				// cannot create a second employee.
				int currentEmployeeCount = disabilityPeriodTable.getItemCount();
				if (currentEmployeeCount > 0 && isFromAddEmployee) {
					Logger.showError(MessageBundle.onlyOneEmployeeDataWorkplacesForDisabledError);
					return false;
				}

				String duplicateEmployeeSnils = checkEmployeesSnilsDuplicate(disabilityPeriodTable);
				if (!duplicateEmployeeSnils.isEmpty()) {
					Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, duplicateEmployeeSnils));
					return false;
				}

				// Reached only after every check above has passed.
				Controller.save();

				dirty.setDirty(false);
				saveToolItem.setEnabled(false);

				return true;
			} else {
				Logger.showError(MessageBundle.termsAndConsentDataProcessingNotSignError);
				return false;

			}
		}
	}

	/**
	 * Writes the count, then clears the dirty flag and disables the save button, so this
	 * programmatic change leaves the part unmarked.
	 */
	public static void setEquippedJobsCountText(String count) {
		equippedJobsCount.setText(count);
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
	}

	/**
	 * Calls Restrictor.setRequired only when requiredList holds no non-null decoration for the
	 * control, so repeated calls for the same control register it once.
	 */
	static void setFieldRequiredIfNot(HashMap<Control, ControlDecoration> requiredList, Control control) {
		boolean fieldIsRequired = requiredList.get(control) != null;
		if (!fieldIsRequired) {
			Restrictor.setRequired(requiredList, control, true);
		}
	}

}
