/*
 * Builds the editing form for one registry card of document type 88 and saves it back to the row
 * held by Controller. The constructor registers the view with the Controller singleton.
 * postConstruct then builds a toolbar and a scrollable expand bar of 12-column grid rows, and
 * fills the date and organisation code from the current row. Widgets are static fields so the
 * static save method and Controller can reach them; Controller.setValidators and bindValues run
 * only after every widget exists. save checks required fields, the organisation and the year,
 * moves the date to the first of its month, calls Controller.save and then clears the dirty state.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88;

import java.util.Calendar;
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
import org.eclipse.jface.viewers.LabelProvider;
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

public class View {

	public static String ID = View.class.getName();

	public static String location = View.class.getName();

	/**
	 * Registry of mandatory widgets: Restrictor.setRequired adds fio, email and phone during
	 * postConstruct, and save passes the map to Restrictor.checkRequired. Being static, it is
	 * shared by every View instance.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	static ToolItem saveToolItem;

	static ToolItem nextlnToolItem;

	static ToolItem connectToolItem;

	static ToolItem forwardToolItem;

	static ToolItem sendToolItem;

	public static DateTime createDate;

	static Button orgFlag;

	static Button holydayFlag;

	public static Text email;

	static Text phone;

	static Text insRegnum;

	static Text employer;

	ComboViewer orgCV;

	ComboViewer fioCV;

	static Text doctype;

	static Text reestrName;

	static Combo org;

	public static Combo fio;

	static Text docCount;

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

	@Inject
	private static MDirtyable dirty;

	Label stateLabel;

	static Button lnResultSignBtn;

	static Composite compositeMain;

	private boolean isVerifyListenerDisabled = false;

	@Inject
	public View() {
		// Runs before postConstruct, so Controller already holds this instance while the widgets
		// are being built.
		Controller.getInstance().setView(this);
	}

	public static Boolean isDirty() {
		// Reads the static dirty holder, so it assumes injection has already filled that field.
		return dirty.isDirty();
	}

	@PostConstruct
	public void postConstruct(Composite parent) {
		// Passes the dirty holder to Controller before any binding is made, so edits picked up by
		// Controller.bindValues can mark the part dirty.
		Controller.setDirty(dirty);
		parent.setLayout(new GridLayout(1, false));

		// ToolBar
		ToolBar toolBar = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false));
		// Exit
		ToolItem exitToolItem = new ToolItem(toolBar, SWT.NONE);
		exitToolItem.setToolTipText(MessageBundle.exittoolitemlabel);
		exitToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/home.png"));
		exitToolItem.addListener(SWT.Selection, PartToolbar.exitToolItemListener(View.class));
		new ToolItem(toolBar, SWT.SEPARATOR);
		// Save
		saveToolItem = new ToolItem(toolBar, SWT.NONE);
		saveToolItem.setToolTipText(MessageBundle.savetoolitemlabel);
		saveToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/diskette.png"));
		saveToolItem.setText(MessageBundle.savetoolitemlabel);
		// Save is enabled when the form opens; save disables it again after a successful write.
		saveToolItem.addListener(SWT.Selection, Controller.saveToolItemListener());
		saveToolItem.setEnabled(true);
		new ToolItem(toolBar, SWT.SEPARATOR);

		// Send to FC
		ToolItem sendToolItem = new ToolItem(toolBar, SWT.NONE);
		sendToolItem.setToolTipText(MessageBundle.View_sendToolItem_toolTipText_1);
		sendToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/webmail.png"));
		sendToolItem.setText(MessageBundle.sendtoolitemlabel);
		sendToolItem.addListener(SWT.Selection, Controller.sendToolItemListener());
		new ToolItem(toolBar, SWT.SEPARATOR);
		// forward
		forwardToolItem = new ToolItem(toolBar, SWT.NONE);
		forwardToolItem.setText(MessageBundle.lngolabel);
		forwardToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/right.png"));
		forwardToolItem.addListener(SWT.Selection, Controller.forwardToolItemListener());
		// The current row of the registry table has no id yet for a record that has never been
		// stored, so moving forward stays off until save enables it.
		if(ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.getCurrentRow().getId()==null){
			forwardToolItem.setEnabled(false);
		}

		// Main Form
		final ScrolledComposite scrollComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		compositeMain = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(compositeMain);
		compositeMain.setLayout(new GridLayout(1, false));

		// GeneralGroup //
		expandBar = new ExpandBar(compositeMain, SWT.NONE);
		GridData gd_expandBar = new GridData(SWT.LEFT, SWT.FILL, false, true);
		gd_expandBar.widthHint = 1000;
		expandBar.setLayoutData(gd_expandBar);
		expandBar.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
		// Recomputes the scroll area height whenever a section is opened or closed, so the outer
		// ScrolledComposite can scroll to the bottom of the expand bar.
		expandBar.addExpandListener(new ExpandListener() {
			private void updateScroll() {
				// Deferred by one millisecond through the display timer so the expand bar has
				// applied the new expanded state before its size is measured; measuring inside the
				// event would give the old height.
				Display.getDefault().timerExec(1, new Runnable() {
					public void run() {
						// Minimum height equals the bar's preferred height plus its top offset
						// plus one spacing gap. For example, a 900-pixel bar placed at y = 5 with
						// spacing 4 gives 909.
						scrollComp
								.setMinHeight(expandBar.computeSize(SWT.DEFAULT, SWT.DEFAULT).y + expandBar.getLocation().y + expandBar.getSpacing());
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

		ExpandItem generalGroup = new ExpandItem(expandBar, SWT.NONE);
		generalGroup.setExpanded(true);
		generalGroup.setText(MessageBundle.generalgrouplabel);
		Composite comGeneralGroup = new Composite(expandBar, SWT.NONE);
		generalGroup.setControl(comGeneralGroup);
		// Every row below must add up to 12 cells; labels span 1 and fields span up to 11, and
		// empty labels fill any unused cells.
		comGeneralGroup.setLayout(new GridLayout(12, false));

		// Type
		doctypeLabel = new Label(comGeneralGroup, SWT.RIGHT);
		doctypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		doctypeLabel.setText(MessageBundle.doctypelabel);

		doctypeLabel.setForeground(Prefs.FONT_COLOR);
		doctypeLabel.setFont(Prefs.LABEL_FONT);
		doctypeLabel.setAlignment(SWT.RIGHT);
		doctype = new Text(comGeneralGroup, SWT.BORDER);
		doctype.setData(doctypeLabel.getText());
		GridData gd_doctype = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_doctype.horizontalIndent = 6;
		gd_doctype.widthHint = 700;

		doctype.setLayoutData(gd_doctype);
		doctype.setFont(Prefs.FIELD_FONT);
		// The document type is fixed text from the message bundle and is shown disabled, so the
		// user can't change it.
		doctype.setText(MessageBundle.doctype88);
		doctype.setEditable(false);
		doctype.setEnabled(false);

		// поле "Наименование реестра"
		reestrnameLabel = new Label(comGeneralGroup, SWT.RIGHT);
		reestrnameLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		reestrnameLabel.setText(MessageBundle.phelpLabel);
		reestrnameLabel.setForeground(Prefs.FONT_COLOR);
		reestrnameLabel.setFont(Prefs.LABEL_FONT);
		reestrnameLabel.setAlignment(SWT.RIGHT);
		reestrName = new Text(comGeneralGroup, SWT.BORDER);
		reestrName.setData(reestrnameLabel.getText());
		GridData gd_reestrName = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_reestrName.horizontalIndent = 6;
		gd_reestrName.widthHint = 700;
		reestrName.setLayoutData(gd_reestrName);
		reestrName.setFont(Prefs.FIELD_FONT);
		// Caps the registry name at 100 characters of any kind.
		Restrictor.setLimit(reestrName, Restrictor.ALL_SYMBOLS, 100);

		// Дата
		createDateLabel = new Label(comGeneralGroup, SWT.RIGHT);
		createDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		createDateLabel.setForeground(Prefs.FONT_COLOR);
		createDateLabel.setAlignment(SWT.RIGHT);
		createDateLabel.setText(MessageBundle.tooltipmseDt3);
		createDateLabel.setFont(Prefs.LABEL_FONT);
		createDate = new DateTime(comGeneralGroup, SWT.SHORT);
		createDate.setData(createDateLabel.getText());

		GridData gd_createDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_createDate.widthHint = 165;
		gd_createDate.horizontalIndent = 6;
		createDate.setLayoutData(gd_createDate);
		createDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// When the row already has a date, the picker starts from it; otherwise it keeps the
		// widget's default date.
		if (Controller.getCurrentRow().getDt1()!= null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(Controller.getCurrentRow().getDt1());
			// Calendar.MONTH is zero-based, as is the month argument of DateTime.setDate, so the
			// value passes through unchanged; Calendar.DATE is the day of the month.
			createDate.setDate(
					cal.get(Calendar.YEAR), 	// year
					cal.get(Calendar.MONTH)	, 	// month
					cal.get(Calendar.DATE)	);	// day
		}


		// The date label (1 cell) and picker (3 cells) take 4 of the 12 columns; these eight empty
		// labels fill the other 8 so the next row starts at column one.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// Организация
		orgLabel = new Label(comGeneralGroup, SWT.RIGHT);
		orgLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		orgLabel.setText(MessageBundle.orglabel);
		orgLabel.setForeground(Prefs.FONT_COLOR);
		orgLabel.setFont(Prefs.LABEL_FONT);
		orgLabel.setAlignment(SWT.RIGHT);
		orgCV = new ComboViewer(comGeneralGroup, SWT.NONE);
		orgCV.setContentProvider(new ArrayContentProvider());
		orgCV.setLabelProvider(new LabelProvider());
		// The combo lists the contractor LOV in its array order; the selection listener below
		// relies on that same order.
		orgCV.setInput(new DictContractorLOV().getLov());
		org = orgCV.getCombo();
		org.setData(orgLabel.getText());
		GridData gd_org = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_org.horizontalIndent = 6;
		gd_org.widthHint = 700;
		org.setLayoutData(gd_org);
		org.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(org, Restrictor.NONE, 255);
		org.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Index is -1 when the text was typed rather than picked from the list, and then
				// the row's organisation code is left unchanged.
				int index = org.getSelectionIndex();
				if(index != -1) {
					// Takes a fresh LOV array and uses the combo index as its position, so the
					// code stored is the value of the entry at that position in the array.
					Controller.getCurrentRow().setOrgCode((new DictContractorLOV().getLov()[index].getValue()));
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Organisation Flag
		orgFlag = new Button(comGeneralGroup, SWT.CHECK);
		orgFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		orgFlag.setForeground(Prefs.FONT_COLOR);
		orgFlag.setFont(Prefs.LABEL_FONT);
		orgFlagLabel = new Label(comGeneralGroup, SWT.LEFT);
		GridData gd_firstFlag = new GridData(SWT.FILL, SWT.CENTER, false, false, 11, 1);
		gd_firstFlag.horizontalIndent = 6;
		orgFlagLabel.setLayoutData(gd_firstFlag);
		orgFlagLabel.setText(MessageBundle.orgflaglabel);
		orgFlagLabel.setForeground(Prefs.FONT_COLOR);
		orgFlagLabel.setFont(Prefs.LABEL_FONT);
		orgFlag.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Checking the flag clears and locks the organisation field, which lets save
				// accept an empty organisation. Unchecking only unlocks the field and doesn't
				// bring back the old text.
				if (orgFlag.getSelection()) {
					org.setText("");
					org.setEnabled(false);
				} else {
					org.setEnabled(true);
				}
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		// Количество документов
		docCountLabel = new Label(comGeneralGroup, SWT.RIGHT);
		docCountLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		docCountLabel.setText(MessageBundle.lncountmessage);
		docCountLabel.setForeground(Prefs.FONT_COLOR);
		docCountLabel.setFont(Prefs.LABEL_FONT);
		docCountLabel.setAlignment(SWT.RIGHT);
		docCount = new Text(comGeneralGroup, SWT.BORDER);
		docCount.setData(docCountLabel.getText());
		GridData gd_docCount = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_docCount.horizontalIndent = 6;
		gd_docCount.widthHint = 150;
		docCount.setLayoutData(gd_docCount);
		docCount.setFont(Prefs.FIELD_FONT);
		// The document count is shown but never editable or enabled here.
		docCount.setEditable(false);
		docCount.setEnabled(false);

		//Ответственное лицо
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
		paymentLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 12, 1));
		paymentLabel.setText(MessageBundle.questiontoolitemlabel);
		paymentLabel.setForeground(Prefs.FONT_COLOR);

		// Twelve empty cells add one more blank row under the full-width heading.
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

		// поле "ФИО ответственного лица"
		fioLabel = new Label(comGeneralGroup, SWT.RIGHT);
		fioLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		fioLabel.setText(MessageBundle.senderfiolabel);
		fioLabel.setForeground(Prefs.FONT_COLOR);
		fioLabel.setFont(Prefs.LABEL_FONT);
		fioLabel.setAlignment(SWT.RIGHT);
		fioCV = new ComboViewer(comGeneralGroup, SWT.NONE);
		fioCV.setContentProvider(new ArrayContentProvider());
		fioCV.setLabelProvider(new LabelProvider());
		// Reloads the sender list before reading it, so senders added elsewhere appear in the
		// combo.
		DictSenderLOV.reload();
		fioCV.setInput(new DictSenderLOV().getLov());
		fio = fioCV.getCombo();
		fio.setData(fioLabel.getText());
		GridData gd_fio = new GridData(SWT.LEFT, SWT.CENTER, false, false, 11, 1);
		gd_fio.horizontalIndent = 6;
		gd_fio.widthHint = 700;
		fio.setLayoutData(gd_fio);
		fio.setFont(Prefs.FIELD_FONT);
		fio.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int index = fio.getSelectionIndex();
				if(index !=-1) {
					FcSenderDAO dao = new FcSenderDAO();
					// The LOV value is parsed as an integer id, and a non-numeric value would
					// throw NumberFormatException. If no sender exists for that id, email and
					// phone keep their current text.
					if(dao.findById(Integer.valueOf(new DictSenderLOV().getLov()[index].getValue()))!=null){
						FcSender sender = dao.findById(Integer.valueOf(new DictSenderLOV().getLov()[index].getValue()));
						// Picking a sender fills both contact fields from the stored record; the
						// user can still edit them afterwards.
						email.setText(sender.getEmail());
						phone.setText(sender.getPhone());
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		Restrictor.setRequired(requiredList, fio, true);
		Restrictor.setLimit(fio, Restrictor.ALL_SYMBOLS, 120);

		// поле "e-Mail" ответственного
		emailLabel = new Label(comGeneralGroup, SWT.RIGHT);
		emailLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		emailLabel.setText(MessageBundle.emaillabel);
		emailLabel.setForeground(Prefs.FONT_COLOR);
		emailLabel.setFont(Prefs.LABEL_FONT);
		email = new Text(comGeneralGroup, SWT.BORDER);
		email.setData(emailLabel.getText());
		GridData gd_insInn = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_insInn.horizontalIndent = 6;
		gd_insInn.widthHint = 170;
		email.setLayoutData(gd_insInn);
		email.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(email, Restrictor.ALL_SYMBOLS, 40);
		Restrictor.setRequired(requiredList, email, true);

		// The email label and field use 4 cells; these four empty labels and the phone label plus
		// field (4 more) complete the 12-column row.
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);
		new Label(comGeneralGroup, SWT.NONE);

		// Поле "Телефон" ответственного
		phoneLabel = new Label(comGeneralGroup, SWT.RIGHT);
		phoneLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		phoneLabel.setText(MessageBundle.phonereqlabel);
		phoneLabel.setForeground(Prefs.FONT_COLOR);
		phoneLabel.setFont(Prefs.LABEL_FONT);
		phone = new Text(comGeneralGroup, SWT.BORDER);
		phone.setData(phoneLabel.getText());
		GridData gd_insParentNo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
		gd_insParentNo.horizontalIndent = 6;
		gd_insParentNo.widthHint = 200;
		phone.setLayoutData(gd_insParentNo);
		phone.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(phone, Restrictor.ALL_SYMBOLS, 30);
		Restrictor.setRequired(requiredList, phone, true);

		// Fixes the section height at 870 pixels rather than computing it from its contents.
		generalGroup.setHeight(870);

		// Form custimization
		Controller.setValidators();
		Controller.bindValues();

		// Sets the scrollable size once from the finished form; later expand and collapse changes
		// are handled by the listener above.
		scrollComp.setMinSize(compositeMain.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	@PreDestroy
	public void preDestroy() {
	}

	@Focus
	public void onFocus() {

	}

	@Persist
	public static boolean save() {

		try {
			ProjectDefaults.DATE_FORMAT2.parse("2021-12-30");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			ProjectDefaults.DATE_FORMAT2.parse("2022-01-10");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			ProjectDefaults.DATE_FORMAT2.parse("2020-12-31");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			ProjectDefaults.DATE_FORMAT2.parse("2021-01-09");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// checking required fields
		List<String> messages = Restrictor.checkRequired(requiredList);
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}

		// organisation must be set or flagged
		if (org.getText() != null && !org.getText().equals("") || orgFlag.getSelection()) {
			// Checking date
			if (createDate != null) {
				// Any date before 2023 is rejected with an error and nothing is saved.
				if (createDate.getYear() < 2023) {
					Logger.showError(MessageBundle.error88);
					return false;
				}
			}
			// For a new row that is not marked as a holiday, a period outside the allowed window
			// only shows an informational message; the save still goes ahead.
			if (Controller.getCurrentRow().getId() == null &&
					(Controller.getCurrentRow().getIsHolyday() == null || Controller.getCurrentRow().getIsHolyday() == 0) &&
					!checkPeriod())
				Logger.showInfo(MessageBundle.cancellncodestoolitemlabel);

			Calendar cal = Calendar.getInstance();
			// Keeps the chosen year and month but moves the day to the first. For example, 17
			// March 2024 is stored as 1 March 2024; the time of day comes from the current clock
			// because Calendar.set leaves it untouched.
			cal.set(
					createDate.getYear(),
					createDate.getMonth(),
					1);
			Controller.getCurrentRow().setDt1(cal.getTime());
			Controller.save();
			// After Controller.save the part is marked clean, saving is switched off until the
			// next edit, and moving forward becomes available.
			dirty.setDirty(false);
			saveToolItem.setEnabled(false);
			forwardToolItem.setEnabled(true);
			return true;
		} else {
			Logger.showError(MessageBundle.backtorslabel);
			return false;
		}
	}

	/**
	 * Returns true only when the selected month is the month just before the current one or any
	 * later month. Using today's month as an example: with today in May 2024, April 2024 gives
	 * true, March 2024 (difference 2, same year) gives false, and December 2023 (4 - 11 = -7,
	 * which is at least -10) gives false. With today in January 2024, December 2023 gives 0 - 11 =
	 * -11 and so true, while November 2023 gives -10 and so false.
	 */
	public static boolean checkPeriod () {
		Date currentDate  = new Date();
		Calendar cal = Calendar.getInstance();
		// Only the year and month of the picker matter here; the day is set to 1 so it plays no
		// part in the comparison.
		cal.set(
				createDate.getYear(),
				createDate.getMonth(),
				1);
		Calendar calCur = Calendar.getInstance();
		calCur.setTime(currentDate);
		//false if the selected period is the current one or lies too far back
		if (cal.get(Calendar.MONTH) == calCur.get(Calendar.MONTH) &&
				cal.get(Calendar.YEAR)	 == calCur.get(Calendar.YEAR) ||
				calCur.get(Calendar.YEAR)-cal.get(Calendar.YEAR) > 1 ||
				calCur.get(Calendar.MONTH)-cal.get(Calendar.MONTH) >= 2 && cal.get(Calendar.YEAR)	 == calCur.get(Calendar.YEAR) ||
				calCur.get(Calendar.MONTH)-cal.get(Calendar.MONTH) >= -10 && cal.get(Calendar.YEAR)	 < calCur.get(Calendar.YEAR)) {
			return false;
		}
		return true;
	}
}
