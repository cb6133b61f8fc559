/*
 * Dialog for entering one family-member care record. It builds a scrollable five-column form,
 * binds each field to the static FamilyMemberCare record through JFace data binding, and on Save
 * checks the required fields and the SNILS check number before writing the record through
 * FamilyMemberCareDAO. Callers must pass the record to setCurrentRow before the dialog opens,
 * because bindValues, lockDialog and okPressed all read that static field. Picking a surname from
 * its list loads a stored member by id and prefills the personal fields. The SNILS field strips
 * spaces and dashes in its own cut, copy and paste handlers, and the birthday field reacts to
 * keystrokes around a 29.02 date.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.card;

import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.FamilyMemberCareDAO;
import ru.quarara.fss.common.db.model.FamilyMemberCare;
import ru.quarara.fss.common.lov.DictFamLOV;
import ru.quarara.fss.common.lov.DictFamRelationLOV;
import ru.quarara.fss.common.lov.DictLnReasonLOV;
import ru.quarara.fss.common.lov.DictLnReasonNewFromSeptember2022LOV;
import ru.quarara.fss.common.lov.DictTreatmentTypeLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.menu.ApplicationConstants;
import ru.quarara.fss.eln.preferences.Prefs;

public class FamilyCareView extends TitleAreaDialog {
	/**
	 * Shared by every instance and by the static accessors. The bindings observe it and okPressed
	 * saves it, so it must be non-null before the dialog area is built.
	 */
	private static FamilyMemberCare familyMember;

	/**
	 * Holds every widget-to-record binding made in bindValues for this dialog instance.
	 */
	private DataBindingContext ctx = new DataBindingContext();

	private Combo relationCode;
	private DateChooserCombo servdt1;
	private DateChooserCombo servdt2;
	private Combo treatmentType;
	private Combo surname;
	private static Text name;
	private static Text patronimic;
	private static DateChooserCombo birthday;
	/**
	 * Last birthday text parsed by the birthday key listener, or null when that parse failed. It
	 * is public and static, so it can be read without a dialog reference.
	 */
	public static Date finalDate;
	private Combo reason1;
	static ComboViewer reason1Cv;
	public static Text diagnosis;
	public static ToolItem selectDiagnosis;
	private FormattedText snils;

	private static ApplicationConstants applicationConstants;

	public FamilyCareView(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Puts the bundle's Bundle-version manifest header, in brackets, in the window title.
		newShell.setText("[" + Platform.getBundle("ru.quarara.fss.eln").getHeaders().get("Bundle-version") + "]");
	}

	/**
	 * Must be called before open(), since the dialog binds to and saves whatever record is set
	 * here.
	 */
	public static void setCurrentRow(FamilyMemberCare familyMember) {
		FamilyCareView.familyMember = familyMember;
	}

	public static FamilyMemberCare getCurrentRow() {
		// When no record is set, returns a fresh empty record without storing it, so the dialog's
		// own field stays null in that case.
		return familyMember == null ? new FamilyMemberCare() : familyMember;
	}

	@Override
	public void create() {
		// Title, message and image are set after super.create() because the title area exists only
		// once the contents are created.
		super.create();
		setTitle(MessageBundle.relatgrouplabel);
		setMessage(MessageBundle.familyCareTitle, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite area = (Composite) super.createDialogArea(parent);

		// The form sits in a scrolled composite so it can scroll when the dialog is smaller than
		// the form. Its minimum size is set at the end of this method, once all children exist.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		GridData containerGd = new GridData(SWT.FILL, SWT.FILL, true, true);
		containerGd.verticalIndent = 10;
		container.setLayoutData(containerGd);
		// Five cells per row, with empty Labels as fillers. For example, the first row is the
		// relation label, the relation combo and three fillers; the dates row is two label/date
		// pairs and one filler.
		container.setLayout(new GridLayout(5, false));
		container.setSize(400, 600);

		Label relationCodeLabel = new Label(container, SWT.CENTER);
		relationCodeLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		relationCodeLabel.setText(MessageBundle.familyCareRelationCode);
		relationCodeLabel.setForeground(Prefs.FONT_COLOR);
		relationCodeLabel.setFont(Prefs.LABEL_FONT);

		ComboViewer relationCodeCv = new ComboViewer(container, SWT.NONE);
		relationCodeCv.setContentProvider(new ArrayContentProvider());
		relationCodeCv.setLabelProvider(new LabelProvider());
		relationCodeCv.setInput(new DictFamRelationLOV().getLov());
		relationCode = relationCodeCv.getCombo();
		relationCode.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		relationCode.setFont(Prefs.FIELD_FONT);
		relationCode.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(relationCode, Restrictor.NONE, 2);

		// After a list pick, the combo text is replaced with the entry's getValue(). The index is
		// looked up in a newly built LOV array, which must list entries in the same order as the
		// viewer input.
		relationCode.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				int index = relationCode.getSelectionIndex();
				if (index != -1)
					relationCode.setText(new DictFamRelationLOV().getLov()[index].getValue());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {

			}
		});

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		Label servdt1Label = new Label(container, SWT.CENTER);
		servdt1Label.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		servdt1Label.setText(MessageBundle.treat1dt1label);
		servdt1Label.setForeground(Prefs.FONT_COLOR);
		servdt1Label.setFont(Prefs.LABEL_FONT);

		servdt1 = new DateChooserCombo(container, SWT.BORDER);
		servdt1.setData(servdt1Label.getText());
		servdt1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		servdt1.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		Label servdt2Label = new Label(container, SWT.CENTER);
		servdt2Label.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		servdt2Label.setText(MessageBundle.treat1dt2label);
		servdt2Label.setForeground(Prefs.FONT_COLOR);
		servdt2Label.setFont(Prefs.LABEL_FONT);

		servdt2 = new DateChooserCombo(container, SWT.BORDER);
		servdt2.setData(servdt1Label.getText());
		servdt2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		servdt2.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		// Fifth cell of the service-dates row.
		new Label(container, SWT.NONE);

		Label treatmentTypeCodeLabel = new Label(container, SWT.CENTER);
		treatmentTypeCodeLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		treatmentTypeCodeLabel.setText(MessageBundle.treatmentTypeCode);
		treatmentTypeCodeLabel.setForeground(Prefs.FONT_COLOR);
		treatmentTypeCodeLabel.setFont(Prefs.LABEL_FONT);

		ComboViewer treatmentTypeCodeCv = new ComboViewer(container, SWT.NONE);
		treatmentTypeCodeCv.setContentProvider(new ArrayContentProvider());
		treatmentTypeCodeCv.setLabelProvider(new LabelProvider());
		treatmentTypeCodeCv.setInput(new DictTreatmentTypeLOV().getLov());
		treatmentType = treatmentTypeCodeCv.getCombo();
		treatmentType.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		treatmentType.setFont(Prefs.FIELD_FONT);
		treatmentType.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(treatmentType, Restrictor.NONE, 20);

		// Same pattern as the relation combo, but the text becomes the entry's getName(), and that
		// text is what the treatmentType binding passes to the record.
		treatmentType.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				int index = treatmentType.getSelectionIndex();
				if (index != -1)
					treatmentType.setText(new DictTreatmentTypeLOV().getLov()[index].getName());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {

			}
		});

		Label diagnosisLabel = new Label(container, SWT.CENTER);
		diagnosisLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		diagnosisLabel.setText(MessageBundle.diagnoslabel);
		diagnosisLabel.setForeground(Prefs.FONT_COLOR);
		diagnosisLabel.setFont(Prefs.LABEL_FONT);

		diagnosis = new Text(container, SWT.BORDER);
		diagnosis.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		diagnosis.setFont(Prefs.FIELD_FONT);
		diagnosis.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		diagnosis.setData(diagnosisLabel.getText());
		// Not editable by typing. The pencil tool item next to it gets its listener from
		// FamilyCareController, which is handed this Text, while the binding shows the stored
		// value.
		diagnosis.setEditable(false);
        
        ToolBar diagnosisToolbar = new ToolBar(container, SWT.FLAT | SWT.RIGHT);
		
				selectDiagnosis = new ToolItem(diagnosisToolbar, SWT.NONE);
				selectDiagnosis.setImage(ResourceManager.getPluginImage(
                        "ru.quarara.fss.eln", "icons/fat-cow-16/pencil.png"));
				selectDiagnosis.addListener(SWT.Selection, FamilyCareController
                        .getDiagnosisWindowListener(diagnosis));
		
		Label surnameLabel = new Label(container, SWT.CENTER);
		surnameLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);

		ComboViewer surnameCv = new ComboViewer(container, SWT.NONE);
		surnameCv.setContentProvider(new ArrayContentProvider());
		surnameCv.setLabelProvider(new LabelProvider());
		surnameCv.setInput(new DictFamLOV().getLov());
		surname = surnameCv.getCombo();
		GridData gdSurname = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gdSurname.widthHint = 200;
		surname.setLayoutData(gdSurname);
		surname.setFont(Prefs.FIELD_FONT);
		surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		// Picking a surname both sets the combo text to the entry's description and tries to
		// prefill the rest of the personal data from a stored member.
		surname.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				int index = surname.getSelectionIndex();
				if (index != -1) {
					surname.setText(new DictFamLOV().getLov()[index].getDescription());
					FamilyMemberCareDAO dao = new FamilyMemberCareDAO();
					// The LOV value is parsed as an integer id. When the DAO finds a member, its
					// relation code, name, patronimic, SNILS and birthday are copied into the
					// widgets. A null patronimic becomes an empty string.
					if (dao.getById(Integer.valueOf(new DictFamLOV().getLov()[index].getValue())) != null) {
						FamilyMemberCare member = dao.getById(Integer.valueOf(new DictFamLOV().getLov()[index].getValue()));
						relationCode.setText(member.getRelationCode());
						name.setText(member.getName());
						if (member.getPatronimic() != null) patronimic.setText(member.getPatronimic()); else patronimic.setText("");
						// A SNILS that is null or only spaces clears the control text directly
						// instead of going through the formatter.
						if (member.getSnils() != null && !member.getSnils().replace(" ", "").equals(""))
							snils.setValue(member.getSnils()); else snils.getControl().setText("");
						birthday.setValue(member.getBirthday());
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_DOT_SPACE, 30);
		Restrictor.setTextUpperCase(surname);

		Label nameLabel = new Label(container, SWT.CENTER);
		nameLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);

		name = new Text(container, SWT.BORDER);
		name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		name.setFont(Prefs.FIELD_FONT);
		name.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		Restrictor.setLimit(name, Restrictor.LETTERS_DASH_DOT_SPACE, 30);
		Restrictor.setTextUpperCase(name);

		// Filler closing the surname/name row.
		new Label(container, SWT.NONE);

		Label patronimicLabel = new Label(container, SWT.CENTER);
		patronimicLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);

		patronimic = new Text(container, SWT.BORDER);
		patronimic.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		patronimic.setFont(Prefs.FIELD_FONT);

		Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_DOT_SPACE, 30);
		Restrictor.setTextUpperCase(patronimic);

		Label snilsLabel = new Label(container, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snilsLabel.setAlignment(SWT.END);

		snils = new FormattedText(container, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		Text text = snils.getControl();
		GridData gd_text = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		text.setLayoutData(gd_text);
		// Mask with 11 digit places. The bound record value is converted to and from this layout
		// by the SNILS converters in bindValues.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);

		// The control gets its own context menu. Its actions put the selection on the system
		// clipboard through TextTransfer with spaces and dashes removed.
		MenuManager manager = new MenuManager();
		snils.getControl().setMenu(manager.createContextMenu(snils.getControl()));

		manager.add(new Action(MessageBundle.cut) {
			public void run() {
				// Example: the text "123-456-789 01" with selection (4,7) puts "456" on the
				// clipboard. The field is rebuilt from "123-" plus "-789 01", stripped to
				// "12378901".
				Point point = snils.getControl().getSelection();
				String text = snils.getControl().getSelectionText().replace(" ", "")
						.replace("-", "");

				Clipboard clipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				TextTransfer textTransfer = new TextTransfer();
				textTransfer.setClipboardContents(clipboard, text);

				String newText = snils.getControl().getText()
						.substring(0, point.x).concat(
								snils.getControl()
										.getText()
										.substring(point.y,
												snils.getControl().getText()
														.length()));
				// The control is emptied first, and then the remaining digits are set again
				// through the formatter.
				snils.getControl().setText("");
				snils.setValue(newText.replace(" ", "").replace("-", ""));
			}
		});
		manager.add(new Action(MessageBundle.copy) {
			public void run() {
				String text = snils.getControl().getSelectionText()
						.replace(" ", "").replace("-", "");
				// Copying also drops the selection.
				snils.getControl().setSelection(0, 0);

				Clipboard clipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				TextTransfer textTransfer = new TextTransfer();
				textTransfer.setClipboardContents(clipboard, text);
			}
		});
		manager.add(new Action(MessageBundle.paste) {
			public void run() {
				Clipboard clipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();

				TextTransfer textTransfer = new TextTransfer();
				String text = textTransfer.getClipboardContents(
						clipboard).replace(" ", "").replace("-", "");
				// The stripped text is written back to the clipboard. The field is set only when
				// the text is all digits, and an empty text also matches "[0-9]*".
				textTransfer.setClipboardContents(clipboard, text);

				if (text.matches("[0-9]*"))
					snils.setValue(text);
			}
		});

		snils.getControl().addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {
				// This Ctrl branch does the same as the copy menu action.
				if (((e.stateMask & SWT.CTRL) == SWT.CTRL) && (e.keyCode == 99)) {
					String text = snils.getControl().getSelectionText()
							.replace(" ", "").replace("-", "");
					snils.getControl().setSelection(0, 0);

					Clipboard clipboard = Toolkit.getDefaultToolkit()
							.getSystemClipboard();
					TextTransfer textTransfer = new TextTransfer();
					textTransfer.setClipboardContents(clipboard, text);
				} else if (((e.stateMask & SWT.CTRL) == SWT.CTRL)
						&& (e.keyCode == 120)) {
					String text = snils.getControl().getSelectionText()
							.replace(" ", "").replace("-", "");

					Clipboard clipboard = Toolkit.getDefaultToolkit()
							.getSystemClipboard();
					TextTransfer textTransfer = new TextTransfer();
					textTransfer.setClipboardContents(clipboard, text);
				} else if (((e.stateMask & SWT.CTRL) == SWT.CTRL)
						&& (e.keyCode == 118)) {
					Clipboard clipboard = Toolkit.getDefaultToolkit()
							.getSystemClipboard();

					TextTransfer textTransfer = new TextTransfer();
					String text = textTransfer.getClipboardContents(
							clipboard).replace(" ", "").replace("-", "");
					textTransfer.setClipboardContents(clipboard, text);

					if (text.matches("[0-9]*"))
						snils.setValue(text);
					else
						textTransfer.setClipboardContents(clipboard, "");
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {

			}
		});

		new Label(container, SWT.NONE);

		Label birthdayLabel = new Label(container, SWT.CENTER);
		birthdayLabel.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setFont(Prefs.LABEL_FONT);

		birthday = new DateChooserCombo(container, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		birthday.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		birthday.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		// The substring positions assume dd.MM.yyyy text: 0-2 is the day, 3-5 the month, and 8 and
		// 9 the last two year digits, with a space marking a place not yet filled. Texts shorter
		// than ten characters are not guarded here.
		birthday.addListener(SWT.KeyDown, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// Once a 29.02 date has its last year digit, Backspace first clears the value. The
				// text is then parsed strictly and the result, null on failure, becomes the value.
				// For example, 29.02.2023 fails a non-lenient parse, while 29.02.2024 is kept.
				if (birthday.getText().substring(0, 2).equals("29") && birthday.getText().substring(3, 5).equals("02") && !birthday.getText().substring(9, 10).equals(" ")) { 
					if (event.keyCode == SWT.BS) birthday.setValue(null);
					Date date = null;
					try {
						SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
						format.setLenient(false);
						date = format.parse(birthday.getText());
					} catch (Exception e) { e.printStackTrace(); }
					birthday.setValue(date);
				}
				
				// For 29.02 with only the third year digit entered, an Enter key press is
				// synthesized through java.awt.Robot. Any exception from creating the Robot or
				// pressing the key is printed and ignored.
				if (birthday.getText().substring(0, 2).equals("29") && birthday.getText().substring(3, 5).equals("02") && !birthday.getText().substring(8, 9).equals(" ") && birthday.getText().substring(9, 10).equals(" ")) {
					try {
						Robot r = new Robot();
						r.keyPress(java.awt.event.KeyEvent.VK_ENTER);
						r.keyRelease(java.awt.event.KeyEvent.VK_ENTER);
					} catch (Exception e) { e.printStackTrace(); }
				}
					
				// The same synthesized Enter is sent when the third year digit is filled and the
				// fourth is still a space.
				if (!birthday.getText().substring(0, 2).equals(" ") && !birthday.getText().substring(3, 5).equals(" ") && !birthday.getText().substring(8, 9).equals(" ") && birthday.getText().substring(9, 10).equals(" ")) {
					try {
						Robot r = new Robot();
						r.keyPress(java.awt.event.KeyEvent.VK_ENTER);
						r.keyRelease(java.awt.event.KeyEvent.VK_ENTER);
					} catch (Exception e) { e.printStackTrace(); }
				}
				
				// Default SimpleDateFormat is lenient, so 31.02.2023 rolls over to 3 March 2023.
				// Unparsable text stores null in finalDate.
				Date date = null;
			    try {
			    	date = new SimpleDateFormat("dd.MM.yyyy").parse(birthday.getText());
			    } catch (Exception e) { e.printStackTrace(); }
				finalDate = date;
			}
		});
		

		Label reason1Label = new Label(container, SWT.RIGHT);
		reason1Label.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false, 1, 1));
		reason1Label.setText(MessageBundle.reason1label);
		reason1Label.setForeground(Prefs.FONT_COLOR);
		reason1Label.setFont(Prefs.LABEL_FONT);

		reason1Cv = new ComboViewer(container, SWT.NONE);
		reason1Cv.setContentProvider(new ArrayContentProvider());
		reason1Cv.setLabelProvider(new LabelProvider());
		// The reason list depends on whether View's disability-reasons date is before
		// ApplicationConstants.SEPTEMBER1ST2022TODATE. The selection handler repeats the same
		// test, so its index points into the same list.
		if (View.getDateForDisabilityReasons().before(ApplicationConstants.SEPTEMBER1ST2022TODATE)) reason1Cv.setInput(new DictLnReasonLOV().getServReasonLov());
		else reason1Cv.setInput(new DictLnReasonNewFromSeptember2022LOV().getServReasonLov());
		reason1 = reason1Cv.getCombo();
		reason1.setData(reason1Label.getText());
		reason1.setFont(Prefs.FIELD_FONT);
		reason1.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		GridData gd_reason1 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_reason1.widthHint = 200;
		reason1.setLayoutData(gd_reason1);

		reason1.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				int index = reason1.getSelectionIndex();
				if (index != -1) {
					if (View.getDateForDisabilityReasons().before(ApplicationConstants.SEPTEMBER1ST2022TODATE)) reason1.setText(new DictLnReasonLOV().getServReasonLov()[index].getValue());
					else reason1.setText(new DictLnReasonNewFromSeptember2022LOV().getServReasonLov()[index].getValue());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

		Restrictor.setLimit(reason1, Restrictor.NONE, 2);
		new Label(container, SWT.NONE);
		
		// Bindings are made only after every bound widget exists. Binding first fills the widgets
		// from familyMember.
		bindValues();
		// Computed from the filled container, so scrollbars appear once the dialog is smaller than
		// the whole form.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return sc;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, IDialogConstants.OK_LABEL, false);
		createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
		Button ok = getButton(OK);
		// setButtonLayoutData is called again after each text change so the width hint is computed
		// from the new label.
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		// Runs last because it disables the OK button, which exists only after createButton. JFace
		// builds the dialog area before the button bar, so the fields are already in place.
		lockDialog();
	}

	private void lockDialog() {
		// && binds tighter than ||, so the form locks when the parent row's state is "030" or when
		// the record's isSend is 1. The second test dereferences familyMember, so a record must be
		// set.
		if (Controller.getCurrentRow() != null
				&& Controller.getCurrentRow().getLnState() != null
				&& Controller.getCurrentRow().getLnState().equals("030")
				|| familyMember.getIsSend() != null
				&& familyMember.getIsSend() == 1) {
			relationCode.setEnabled(false);
			servdt1.setEnabled(false);
			servdt2.setEnabled(false);
			treatmentType.setEnabled(false);
			diagnosis.setEnabled(false);
			selectDiagnosis.setEnabled(false);
			surname.setEnabled(false);
			name.setEnabled(false);
			patronimic.setEnabled(false);
			snils.getControl().setEnabled(false);
			reason1.setEnabled(false);
			birthday.setEnabled(false);
			Button ok = getButton(OK);
			ok.setEnabled(false);
		}
	}

	@Override
	protected void okPressed() {
		// Missing fields stop here with the full error list, and a bad SNILS stops with one
		// message. Otherwise the birthday time is adjusted, the record is saved and
		// super.okPressed closes the dialog with OK. The bindings have already copied the widget
		// values into familyMember.
		if (checkRequired()) {
			if (!checkSnils()) {
				Logger.showError(MessageBundle.errorsnilsset);
				return;
			} else {
				checkDates();
				new FamilyMemberCareDAO().save(familyMember);
				super.okPressed();
			}
		}
	}

	private boolean checkRequired() {
		List<String> errors = getErrorMessages();
		// All missing items are shown together in one error call.
		if (errors.size() > 0) {
			Logger.showError(errors);
			return false;
		}
		return true;
	}

	private boolean checkSnils() {
		// The mask's spaces and dashes are removed, so a complete entry leaves 11 digits.
		String value = snils.getControl().getText().replace(" ", "").replace("-", "");
		if (value.equals(""))
			return true;
		if (!value.matches("[0-9]{11}"))
			return false;
		// The last two digits are the check number, and the first nine are the body.
		Integer checkSum = Integer.parseInt(value.substring(9, 11));
		value = value.substring(0, 9);
		Integer sum = 0;
		// Weights run from 9 on the first digit down to 1 on the ninth. For the body 112233445 the
		// sum is 9+8+14+12+15+12+12+8+5 = 95.
		for (int i = value.length() - 1; i >= 0; i--) {
			Integer val = Integer.parseInt(String.valueOf(value.toCharArray()[i]));
			sum += val * (9 - i);
		}
		// A sum under 100 must equal the check number, so 112-233-445 95 passes.
		if (sum < 100 && sum == checkSum)
			return true;
		// Sums of 100 and 101 require the check number 00.
		if ((sum == 100 || sum == 101) && !(checkSum != 0))
			return true;
		// Above 101, the remainder mod 101 must equal the check number, or a remainder of 100
		// requires 00. For a sum of 150 the check must be 49.
		if (sum > 101 && (sum % 101 == checkSum || sum % 101 == 100 && checkSum == 0))
			return true;
		return false;
	}

	private List<String> getErrorMessages() {
		// Collects one message per missing required item. Patronimic and SNILS are not checked
		// here.
		List<String> result = new ArrayList<String>(0);
		if (relationCode.getText().trim().isEmpty()) {
			result.add(MessageBundle.relationcodeemptyerror);
		}
		if (birthday.getValue() == null) {
			result.add(MessageBundle.ageyearemptyerror);
		}
		// Surname and name share one message, as do the two service dates.
		if (surname.getText().trim().isEmpty() || name.getText().trim().isEmpty()) {
			result.add(MessageBundle.fioemptyerror);
		}
		if (servdt1.getValue() == null || servdt2.getValue() == null) {
			result.add(MessageBundle.servperiodemptyerror);
		}
		if (treatmentType.getText().trim().isEmpty()) {
			result.add(MessageBundle.treatmenttypeemptyerror);
		}
		if (reason1.getText().trim().isEmpty()) {
			result.add(MessageBundle.reason1emptyerror);
		}
		if (diagnosis.getText().trim().isEmpty()) {
			result.add(MessageBundle.diagnosisemptyerror);
		}
		return result;
	}

	private void bindValues() {
		// fs2s strips the mask when the field updates the record, and s2fs formats the stored
		// digits for display.
		Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
		Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
		new Converters.StringToTrimmedStringConverter();
		// A failure in any binding is logged and printed. Bindings already made stay, and the ones
		// after it are skipped.
		try {
			ctx.bindValue(WidgetProperties.text().observe(relationCode),
					PojoProperties.value(FamilyMemberCare.class, "relationCode").observe(familyMember));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(diagnosis),
					PojoProperties.value(FamilyMemberCare.class, "diagnosis").observe(familyMember));
			ctx.bindValue(
					new DateChooserComboObservableValue(servdt1),
					PojoProperties.value(FamilyMemberCare.class, "servDt1").observe(familyMember));
			ctx.bindValue(
					new DateChooserComboObservableValue(servdt2),
					PojoProperties.value(FamilyMemberCare.class, "servDt2").observe(familyMember));
			ctx.bindValue(WidgetProperties.text().observe(treatmentType),
					PojoProperties.value(FamilyMemberCare.class, "treatmentType").observe(familyMember));
			ctx.bindValue(WidgetProperties.text().observe(surname),
					PojoProperties.value(FamilyMemberCare.class, "surname").observe(familyMember));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(name),
					PojoProperties.value(FamilyMemberCare.class, "name").observe(familyMember));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(patronimic),
					PojoProperties.value(FamilyMemberCare.class, "patronimic").observe(familyMember));
			ctx.bindValue(WidgetProperties.text().observe(reason1),
					PojoProperties.value(FamilyMemberCare.class, "reason1").observe(familyMember));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(snils.getControl()),
					PojoProperties.value(FamilyMemberCare.class, "snils").observe(familyMember),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));
			
			ctx.bindValue(
					new DateChooserComboObservableValue(birthday),
					PojoProperties.value(FamilyMemberCare.class, "birthday").observe(familyMember));
		} catch (Exception e) {
			Logger.log(getClass().getName(), MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves the birthday to hour 2 of the same calendar day in the default time zone, keeping
	 * minutes, seconds and milliseconds. A null birthday is left unchanged.
	 */
	public void checkDates() {
		Calendar instance = Calendar.getInstance();
		if (familyMember.getBirthday() != null) {
			instance.setTime(familyMember.getBirthday());
			instance.set(Calendar.HOUR_OF_DAY, 2);
			Date newDate = instance.getTime();
			familyMember.setBirthday(newDate);
			newDate = null;
		}
	}
}
