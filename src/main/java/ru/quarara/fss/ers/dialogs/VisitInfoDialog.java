/*
 * Builds a modal SWT dialog in which a visit for one FcErsDataHistory row is entered, viewed or
 * cancelled, then stored through FcErsVisitInfoDAO and sent by FileOperationsErsClient. The
 * constructor keeps the row, an optional existing visit and the last successful visit.
 * createDialogArea lays out and prefills the form, applies the no-visit and concealment states,
 * locks everything in view mode and attaches cross-field listeners through setValidators.
 * okPressed validates with getErrorMessages and Restrictor.checkRequired, persists with save and
 * submits; once the progress bar has moved, a later press just closes. Many widgets are static, so
 * the static checks read the dialog built last.
 */
package ru.quarara.fss.ers.dialogs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.lov.ers.DictChildrenStateLOV;
import ru.quarara.fss.common.lov.ers.DictConsealmentReasonLOV;
import ru.quarara.fss.common.lov.ers.DictObstetricStatusLOV;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.common.validators.VisitValidator;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Диалог ввода сведений о посещении
 */
public class VisitInfoDialog extends TitleAreaDialog {
	/**
	 * Labels kept as fields because createDialogArea later hides them or shrinks their layout.
	 * numContractLabel and dtContractLabel head the new obstetric status combo and its abortion
	 * date; dtLabel heads the read-only abortionDateOld and stays hidden unless the row already
	 * has an abortion date.
	 */
	Label numContractLabel;
	Label dtContractLabel;
	Label noVisitLabel;
	Label visitLabel;
	Label schedLabel;
	Label pregnLabel;
	Label prevPregnLabel;
	/**
	 * OK button. createButtonsForButtonBar relabels or hides it by mode, and okPressed relabels it
	 * again after a request has been started, so the next press closes the dialog.
	 */
	Button ok;
	Label dtLabel;

	/**
	 * Static widgets are shared by every VisitInfoDialog instance, and each new dialog replaces
	 * the references. The static checkFIO, checkFIODash and checkSnils depend on this: they read
	 * whatever widgets the most recently built dialog created.
	 */
	private static Text polisOmsNumText;
	private static Text surnameText;
	private static Text pregnTimeText;
	private static Text nameText;
	private static Text concealmentPolisReasonText;
	private Text patronimicText;
	private static Text recipientAddressText;
	private static Text concealmentAddressReasonText;
	private static Text docNumUlText;
	/**
	 * Mask-formatted input. Its underlying Text is reached through getControl, and that text
	 * carries the mask separators, so every reader strips spaces and dashes before comparing,
	 * validating the length or storing.
	 */
	private static FormattedText snilsText;
	private static Text docSerUlText;
	private static Text concealmentSnilsReasonText;
	private static Text docOrganUlText;
	private static Text concealmentDocUlReasonText;

	/**
	 * Viewer over the document type list from DocUlFieldsUtils.dictDocUlTypeLOV. The raw Combo
	 * below is what the listeners, the checks and save read, so the visit stores the display name
	 * of the type, not its code.
	 */
	private ComboViewer idDictDocUlTypeC;
	private static Combo idDictDocUlType;

	/**
	 * Viewer over DictConsealmentReasonLOV. Its Combo is enabled and coloured required only while
	 * concealmentDocsFlag is selected, and save stores its display text as is.
	 */
	private ComboViewer idDictConsealmentReasonC;
	private static Combo idDictConsealmentReason;

	/**
	 * Public static date pickers shared across instances in the same way as the static texts. A
	 * null value means empty, and the clearing code writes null to reset them.
	 */
	public static DateChooserCombo birthday;
	public static DateChooserCombo polisOmsBeginDt;
	public static DateChooserCombo docdtul;
	public static DateChooserCombo regDt;
	public static DateChooserCombo estimatedBirthDt;

	/**
	 * Concealment flag. When selected, it clears and locks the policy, address, snils and identity
	 * document inputs and makes idDictConsealmentReason the only required choice for them.
	 */
	static Button concealmentDocsFlag;
	/**
	 * Created only when the dialog is editable or cancelling. okPressed treats a zero selection as
	 * the first press (validate, save and send) and any nonzero selection as a request already
	 * started, which just closes the dialog.
	 */
	private ProgressBar progressBar;
	/**
	 * Read-only, wrapping multi-line text, created together with progressBar and passed with it to
	 * putConsultationInfoRequest.
	 */
	private Text result;
	/**
	 * Viewer that feeds obstetricStatus with the DictObstetricStatusLOV list. Its selection index
	 * drives whether abortionDate is enabled.
	 */
	private ComboViewer obstetricStatusCV;
	static Combo obstetricStatus;
	/**
	 * Disabled text that shows the row's current obstetric status name, computed in the
	 * constructor.
	 */
	private Text newObstetricStatus;
	/**
	 * Disabled text that shows the DictChildrenStateLOV name for the existing visit's state, or
	 * stays empty for a new visit.
	 */
	private Text rowState;

	/**
	 * Pregnancy time for this visit. It is cleared and locked whenever noFlag is selected, and
	 * save parses it with Integer.valueOf.
	 */
	private static Text pregn;
	/**
	 * Read-only copy of the last successful visit's pregnancy time, shown for comparison and never
	 * saved.
	 */
	private Text prevPregn;

	/**
	 * New abortion date. Only the obstetric status listener enables it. When the row already has
	 * an abortion date, it is hidden in favour of abortionDateOld.
	 */
	public static DateChooserCombo abortionDate;
	/**
	 * Disabled, read-only display of the row's existing abortion date. It is made visible only
	 * when abortionDateValue is set.
	 */
	public DateChooserCombo abortionDateOld;
	public static DateChooserCombo noVisitDate;
	public static DateChooserCombo visitDate;
	public static DateChooserCombo schedDate;
	/**
	 * No-visit flag. When selected, noVisitDate is the required date, and visitDate, schedDate,
	 * pregn and all recipient fields are cleared and locked.
	 */
	static Button noFlag;
	/**
	 * Boxed flags. Callers must pass non-null values, because create, createDialogArea and
	 * createButtonsForButtonBar unbox them in their tests.
	 */
	private Boolean editable = true;
	private Boolean isCancel = false;
	/**
	 * The row being worked on. It is static so that the static checkSnils can reach its ersNum. It
	 * must not be null, since the constructor dereferences it right away.
	 */
	private static FcErsDataHistory currentRow;
	/**
	 * Existing visit for the row, or null for a new one. A null value makes createDialogArea
	 * prefill from currentRow and makes save insert; after an insert, save replaces it with the
	 * merged entity.
	 */
	private FcErsVisitInfo currentRowStatus;
	static Button pregnFlag;
	private Label pregn12wflaglabel;
	public static Button isMultiplePregnancyFlag;
	private Label isMultiplePregnancyLabel;
	/**
	 * Display name of the row's obstetric status, or an empty string when the row has none, so the
	 * Text never receives null.
	 */
	private String obstetricStatusValue;

	/**
	 * The row's abortion date, or null. When set, createDialogArea shows it read-only and hides
	 * the new status and abortion date inputs.
	 */
	private Date abortionDateValue;
	/**
	 * Confirmation checkbox. Its state is copied to currentRow in okPressed and to the stored
	 * recipient in save. setAllFieldsEnabled alone decides whether it can be clicked.
	 */
	private Button confirmFlag;
	private Label confirmFlagLabel;
	/**
	 * Helper bound to the identity document widgets and requiredList. It recomputes their display
	 * from the selected type and supplies the minimum series and number lengths used in
	 * getErrorMessages.
	 */
	private DocUlFieldsUtils docUlFieldsParams;
	// карта контролов с установленными обязательными полями
	private HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
	/**
	 * Most recent successful visit. It is used only to show its pregnancy time in prevPregn and
	 * may be null.
	 */
	private FcErsVisitInfo lastSuccessVisit;

	/**
	 * Stores the mode flags and records and precomputes the display values. Only row must be
	 * non-null. Example: a row with obstetric status 3 is looked up as the string "3" in
	 * DictObstetricStatusLOV, and the resulting name is shown read-only.
	 */
	public VisitInfoDialog(Shell parentShell, Boolean editable, FcErsDataHistory row, FcErsVisitInfo rowStatus,
			Boolean isCancel, FcErsVisitInfo lastSuccessVisit) {
		super(parentShell);
		this.editable = editable;
		this.isCancel = isCancel;
		currentRow = row;
		if (row.getObstetricStatus() != null) {
			DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
			// поиск по значению в целочисленном формате
			obstetricStatusValue = lov.getNameByValue(row.getObstetricStatus().toString());
		} else {
			obstetricStatusValue = "";
		}

		if (row.getAbortionDate() != null) {
			abortionDateValue = row.getAbortionDate();
		}

		// A null rowStatus leaves currentRowStatus null. That null selects the row-based prefill
		// in createDialogArea and the insert branch in save.
		if (rowStatus != null) {
			currentRowStatus = rowStatus;
		}
		this.lastSuccessVisit = lastSuccessVisit;
	}

	@Override
	protected void configureShell(Shell shell) {
		// The title shows the Bundle-version header of the ru.quarara.fss.eln bundle in brackets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version"); //$NON-NLS-1$

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// The title area exists only after super.create, so the title and message must be set
		// afterwards. The instruction message appears only in editable mode.
		super.create();
		setTitle(MessageBundle.getrsputvisittoolitemlbl);
		if (editable) {
			setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		}
	}

	/**
	 * Builds the whole form in a four-column grid inside a scrolled composite. Order matters:
	 * every widget is created and prefilled first. Then the no-visit and concealment blocks
	 * overwrite enablement and clear values, and view mode disables inputs. Only after that are
	 * the modify listeners from setValidators attached, so prefilling does not trigger them. The
	 * method returns the scrolled composite, which the dialog area then holds.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// вывод полей формы и их компоновка
		Composite area = (Composite) super.createDialogArea(parent);
		// создание прокрутки
		final ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		// скроллинг по вертикали и горизонтали при нехватке размеров окна

		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		// With expansion on both axes, the content fills the viewport when the window is larger
		// than the form's minimum size set at the end of the method.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite container = new Composite(sc, SWT.NULL);
		// установка контейнера с формой
		sc.setContent(container);

		// Four columns. Most rows are label, field, label, field, and the empty Labels created
		// below fill unused cells so the next widget starts in the intended column.
		GridLayout layout = new GridLayout(4, false);
		container.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		container.setLayout(layout);

		GridData grid = new GridData();
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment = GridData.FILL;

		Label numLabel = new Label(container, SWT.RIGHT);
		numLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		numLabel.setText(MessageBundle.obstetricstatusLabel);

		// Disabled text showing the name prepared in the constructor. It is never saved; the new
		// status comes from the combo.
		newObstetricStatus = new Text(container, SWT.BORDER);
		final GridData gd_rsNum = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_rsNum.widthHint = 250;
		newObstetricStatus.setLayoutData(gd_rsNum);
		newObstetricStatus.setText(obstetricStatusValue);
		newObstetricStatus.setEnabled(false);

		// Hidden by default. It is shown only together with abortionDateOld when the row already
		// has an abortion date.
		dtLabel = new Label(container, SWT.RIGHT);
		dtLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		dtLabel.setText(MessageBundle.abortiondt);
		dtLabel.setVisible(false);

		abortionDateOld = new DateChooserCombo(container, SWT.BORDER);
		abortionDateOld.setData(dtLabel.getText());
		final GridData gd_dtContract2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtContract2.widthHint = 180;
		gd_dtContract2.heightHint = 29;
		abortionDateOld.setLayoutData(gd_dtContract2);
		abortionDateOld.setFont(Prefs.FIELD_FONT);

		abortionDateOld.setEnabled(false);
		abortionDateOld.setVisible(false);

		numContractLabel = new Label(container, SWT.RIGHT);
		numContractLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		numContractLabel.setText(MessageBundle.obstetricstatusnewlbl);

		// The combo lists the LOV entries by their label text. save converts the chosen name back
		// to a number with getValueByName.
		obstetricStatusCV = new ComboViewer(container, SWT.NONE);
		obstetricStatusCV.setContentProvider(new ArrayContentProvider());
		obstetricStatusCV.setLabelProvider(new LabelProvider());
		obstetricStatusCV.setInput(new DictObstetricStatusLOV().getLov());

		obstetricStatus = obstetricStatusCV.getCombo();
		obstetricStatus.setData(numContractLabel.getText());
		final GridData gd_numContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numContract.widthHint = 230;
		obstetricStatus.setLayoutData(gd_numContract);
		obstetricStatus.setFont(Prefs.FIELD_FONT);

		obstetricStatus.addSelectionListener(new SelectionAdapter() {
			@Override
			// метод срабатывает когда пользователь выбрал пункт из выпадающего списка
			public void widgetSelected(SelectionEvent event) {
				// функция для заполнения поля в зависимости от введённого значения в обстетрическом статусе
				Combo c = (Combo) event.widget;
				// Only selection index 1 enables abortionDate and colours it required; any other
				// entry clears and disables it. Index -1 (nothing selected) changes nothing.
				// Example: picking the second list entry enables the date, and picking the first
				// clears it. The listener reads abortionDate, which is assigned further down, but
				// it runs only on user action, after the form exists.
				int index = c.getSelectionIndex();
				if (index != -1) {
					if (index == 1) {
						abortionDate.setEnabled(true);
						abortionDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					} else {
						abortionDate.setValue(null);
						abortionDate.setEnabled(false);
						abortionDate.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					}
				}
			}
		});

		Restrictor.setLimit(obstetricStatus, Restrictor.NONE, 300);
		// Prefills the combo with the existing visit's status, found by looking up its numeric
		// value as a string in the LOV.
		if (currentRowStatus != null && currentRowStatus.getObstetricStatus() != null) {
			DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
			// поиск по значению в целочисленном формате
			obstetricStatus.setText(lov.getNameByValue(currentRowStatus.getObstetricStatus().toString()));
		}

		dtContractLabel = new Label(container, SWT.RIGHT);
		dtContractLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		dtContractLabel.setText(MessageBundle.abortiondt);

		// Starts disabled even when it is prefilled below. Only a user selection in
		// obstetricStatus enables it.
		abortionDate = new DateChooserCombo(container, SWT.BORDER);
		abortionDate.setData(dtContractLabel.getText());
		final GridData gd_dtContractT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtContractT2.widthHint = 180;
		gd_dtContractT2.heightHint = 29;
		abortionDate.setLayoutData(gd_dtContractT2);
		abortionDate.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(abortionDate);
		abortionDate.setEnabled(false);

		// Кнопка чекбокс флага "нет посещений"
		noFlag = new Button(container, SWT.CHECK);
		noFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		noFlag.setForeground(Prefs.FONT_COLOR);
		noFlag.setFont(Prefs.LABEL_FONT);

		Label noFlagLabel = new Label(container, SWT.LEFT);
		noFlagLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		noFlagLabel.setText(MessageBundle.novisitflaglabel);

		// The flag starts selected only for a stored visit whose isNoVisit is exactly 1. A null or
		// other value leaves it clear.
		if (currentRowStatus != null && currentRowStatus.getIsNoVisit() != null
				&& currentRowStatus.getIsNoVisit() == 1) {
			noFlag.setSelection(true);
		}

		noFlag.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Checking clears and locks every visit and recipient field and makes noVisitDate
				// the only required date. Unchecking re-enables fields but does not restore any
				// value cleared here. The same state is applied once after prefilling, so a visit
				// loaded with isNoVisit 1 opens in the same state a click would produce.
				if (noFlag.getSelection() == true) {
					noVisitDate.setEnabled(true);
					noVisitDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					visitDate.setValue(null);
					visitDate.setEnabled(false);
					visitDate.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					pregn.setText("");
					pregn.setEnabled(false);
					pregn.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					schedDate.setValue(null);
					schedDate.setEnabled(false);
					pregn.setText("");
					pregn.setEnabled(false);
					polisOmsNumText.setText("");
					polisOmsBeginDt.setValue(null);
					concealmentPolisReasonText.setText("");
					recipientAddressText.setText("");
					concealmentAddressReasonText.setText("");
					snilsText.getControl().setText("");
					concealmentSnilsReasonText.setText("");
					surnameText.setText("");
					nameText.setText("");
					patronimicText.setText("");
					birthday.setValue(null);
					idDictConsealmentReason.setText("");
					idDictDocUlType.setText("");
					docSerUlText.setText("");
					docNumUlText.setText("");
					docOrganUlText.setText("");
					docdtul.setValue(null);
					concealmentDocUlReasonText.setText("");

					polisOmsNumText.setEditable(false);
					polisOmsNumText.setEnabled(false);
					polisOmsBeginDt.setEditable(false);
					polisOmsBeginDt.setEnabled(false);
					concealmentPolisReasonText.setEditable(false);
					concealmentPolisReasonText.setEnabled(false);
					recipientAddressText.setEditable(false);
					recipientAddressText.setEnabled(false);
					concealmentAddressReasonText.setEditable(false);
					concealmentAddressReasonText.setEnabled(false);

					snilsText.getControl().setEditable(false);
					snilsText.getControl().setEnabled(false);
					concealmentSnilsReasonText.setEditable(false);
					concealmentSnilsReasonText.setEnabled(false);

					surnameText.setEnabled(false);
					nameText.setEnabled(false);
					patronimicText.setEnabled(false);
					birthday.setEnabled(false);
					idDictConsealmentReason.setEnabled(false);
					idDictDocUlType.setEnabled(false);
					docSerUlText.setEditable(false);
					docSerUlText.setEnabled(false);
					docNumUlText.setEditable(false);
					docNumUlText.setEnabled(false);
					docOrganUlText.setEditable(false);
					docOrganUlText.setEnabled(false);
					docdtul.setEditable(false);
					docdtul.setEnabled(false);
					concealmentDocUlReasonText.setEditable(false);
					concealmentDocUlReasonText.setEnabled(false);
					idDictConsealmentReason.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentPolisReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentAddressReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentSnilsReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					recipientAddressText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisOmsNumText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					surnameText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					nameText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					patronimicText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					birthday.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					// Concealment is switched off and locked too, because no recipient data is
					// collected without a visit.
					concealmentDocsFlag.setSelection(false);
					concealmentDocsFlag.setEnabled(false);

					// Removes the identity document fields from requiredList, so
					// Restrictor.checkRequired in okPressed stops reporting them while no visit is
					// recorded.
					Restrictor.setRequired(requiredList, idDictDocUlType, false);
					Restrictor.setRequired(requiredList, docSerUlText, false);
					Restrictor.setRequired(requiredList, docNumUlText, false);
					Restrictor.setRequired(requiredList, docOrganUlText, false);
					Restrictor.setRequired(requiredList, docdtul, false);
					Restrictor.setRequired(requiredList, concealmentDocUlReasonText, false);

				} else {
					// Unchecking reverses the no-visit state: noVisitDate is cleared and locked,
					// and visitDate and pregn become required again.
					noVisitDate.setValue(null);
					noVisitDate.setEnabled(false);
					noVisitDate.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					visitDate.setEnabled(true);
					visitDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					pregn.setEnabled(true);
					pregn.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					schedDate.setEnabled(true);
					pregn.setEnabled(true);

					// The concealment reason is reset and uncoloured because it is required only
					// while concealmentDocsFlag is selected.
					idDictConsealmentReason.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					idDictConsealmentReason.setText("");
					idDictConsealmentReason.setEnabled(true);

					concealmentPolisReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					concealmentAddressReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					concealmentSnilsReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					birthday.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					nameText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					surnameText.setBackground(Prefs.REQUIRED_FIELD_COLOR);

					polisOmsNumText.setEditable(true);
					polisOmsNumText.setEnabled(true);
					polisOmsBeginDt.setEditable(true);
					polisOmsBeginDt.setEnabled(true);
					concealmentPolisReasonText.setEditable(true);
					concealmentPolisReasonText.setEnabled(true);
					recipientAddressText.setEditable(true);
					recipientAddressText.setEnabled(true);
					concealmentAddressReasonText.setEditable(true);
					concealmentAddressReasonText.setEnabled(true);

					snilsText.getControl().setEditable(true);
					snilsText.getControl().setEnabled(true);
					concealmentSnilsReasonText.setEditable(true);
					concealmentSnilsReasonText.setEnabled(true);
					docdtul.setEditable(true);
					docdtul.setEnabled(true);

					surnameText.setEnabled(true);
					nameText.setEnabled(true);
					patronimicText.setEnabled(true);
					birthday.setEnabled(true);
					concealmentDocsFlag.setEnabled(true);
					idDictDocUlType.setEnabled(true);
					docOrganUlText.setEditable(true);
					docOrganUlText.setEnabled(true);
					docdtul.setEditable(true);
					docdtul.setEnabled(true);
					concealmentDocUlReasonText.setEditable(true);
					concealmentDocUlReasonText.setEnabled(true);

					// Of the document fields, only the document concealment reason goes back into
					// requiredList here. The others are handled by DocUlFieldsUtils and the
					// concealment listener.
					Restrictor.setRequired(requiredList, concealmentDocUlReasonText, true);
				}
			}
		});

		noVisitLabel = new Label(container, SWT.RIGHT);
		noVisitLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		noVisitLabel.setText(MessageBundle.novisitdtlbl);

		noVisitDate = new DateChooserCombo(container, SWT.BORDER);
		noVisitDate.setData(noVisitLabel.getText());
		final GridData gd_noVisitDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_noVisitDate.widthHint = 180;
		gd_noVisitDate.heightHint = 29;
		noVisitDate.setLayoutData(gd_noVisitDate);
		noVisitDate.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(noVisitDate);
		// Each date below is prefilled only from the existing visit. A new visit starts with empty
		// visit dates even when the row has data.
		if (currentRowStatus != null && currentRowStatus.getNoVisitDate() != null) {
			noVisitDate.setValue(currentRowStatus.getNoVisitDate());
		}

		visitLabel = new Label(container, SWT.RIGHT);
		visitLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		visitLabel.setText(MessageBundle.visitdtlbl);

		visitDate = new DateChooserCombo(container, SWT.BORDER);
		visitDate.setData(visitLabel.getText());
		final GridData gd_visitDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_visitDate.widthHint = 180;
		gd_visitDate.heightHint = 29;
		visitDate.setLayoutData(gd_visitDate);
		visitDate.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(visitDate);
		if (currentRowStatus != null && currentRowStatus.getVisitDate() != null) {
			visitDate.setValue(currentRowStatus.getVisitDate());
		}

		schedLabel = new Label(container, SWT.RIGHT);
		schedLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		schedLabel.setText(MessageBundle.visitdtlblnext);

		schedDate = new DateChooserCombo(container, SWT.BORDER);
		schedDate.setData(schedLabel.getText());
		final GridData gd_schedDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_schedDate.widthHint = 180;
		gd_schedDate.heightHint = 29;
		schedDate.setLayoutData(gd_schedDate);
		schedDate.setFont(Prefs.FIELD_FONT);
		Restrictor.setDateLeap(schedDate);
		if (currentRowStatus != null && currentRowStatus.getSchedDate() != null) {
			schedDate.setValue(currentRowStatus.getSchedDate());
		}

		pregnLabel = new Label(container, SWT.RIGHT);
		pregnLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		pregnLabel.setText(MessageBundle.obstetricpregnLabel);

		pregn = new Text(container, SWT.BORDER);
		final GridData gd_pregn = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_pregn.widthHint = 250;
		pregn.setLayoutData(gd_pregn);
		// At most three digits are accepted, and Restrictor.setMaxNumber caps the value at 45.
		// getErrorMessages narrows the accepted range further to 1..43, so 44 can be typed but
		// fails on OK.
		Restrictor.setLimit(pregn, Restrictor.DIGITS, 3);
		Restrictor.setMaxNumber(pregn, 45);
		if (currentRowStatus != null && currentRowStatus.getPregnTime() != null) {
			pregn.setText(currentRowStatus.getPregnTime().toString());
		}

		// Two filler cells complete the row so the previous pregnancy field starts in the first
		// column.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		prevPregnLabel = new Label(container, SWT.RIGHT);
		prevPregnLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		prevPregnLabel.setText(MessageBundle.obstetricprevpregnLabel);

		// Locked display of lastSuccessVisit's pregnancy time. It stays empty when there is no
		// such visit or it has no time.
		prevPregn = new Text(container, SWT.BORDER);
		final GridData gd_prevPregn = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_prevPregn.widthHint = 250;
		prevPregn.setLayoutData(gd_prevPregn);
		prevPregn.setEditable(false);
		prevPregn.setEnabled(false);

		if (lastSuccessVisit != null && lastSuccessVisit.getPregnTime() != null) {
			prevPregn.setText(lastSuccessVisit.getPregnTime().toString());
		}

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		// The abortion date is prefilled after all the visit date widgets. It still stays disabled
		// until the status listener enables it.
		if (currentRowStatus != null && currentRowStatus.getAbortionDate() != null) {
			abortionDate.setValue(currentRowStatus.getAbortionDate());
		}

		// Section header for the recipient block. The three filler cells that follow push the next
		// checkbox to a new row.
		Label rsRecipientLabel = new Label(container, 0);
		rsRecipientLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		rsRecipientLabel.setText(MessageBundle.rsrecipient);
		rsRecipientLabel.setFont(Prefs.LABEL_FONT);

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		pregnFlag = new Button(container, SWT.CHECK);
		final GridData gd_pregnFlag = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		pregnFlag.setLayoutData(gd_pregnFlag);

		pregn12wflaglabel = new Label(container, SWT.LEFT);
		pregn12wflaglabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		pregn12wflaglabel.setText(MessageBundle.pregn12wflaglabel);
		pregn12wflaglabel.setForeground(Prefs.FONT_COLOR);

		// Prefill precedence used throughout the recipient block: the existing visit wins, and the
		// row is used only when there is no visit and the dialog is editable. A read-only dialog
		// without a visit therefore shows these fields empty.
		if (currentRowStatus != null && currentRowStatus.getPregn12wFlag() != null) {
			pregnFlag.setSelection(currentRowStatus.getPregn12wFlag() == 1);
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getPregn12wFlag() != null)
				pregnFlag.setSelection(currentRow.getPregn12wFlag() == 1);
		}

		Label recDtLabel = new Label(container, SWT.NONE);
		recDtLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		recDtLabel.setText(MessageBundle.recipientregistrationdtlabel);

		regDt = new DateChooserCombo(container, SWT.BORDER);
		final GridData gd_regDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_regDt.widthHint = 212;
		gd_regDt.heightHint = 29;
		regDt.setLayoutData(gd_regDt);
		regDt.setData(MessageBundle.recipientregistrationdtlabel);
		Restrictor.setDateLeap(regDt);
		if (currentRowStatus != null && currentRowStatus.getRecipientRegistrDt() != null) {
			regDt.setValue(currentRowStatus.getRecipientRegistrDt());
		}
		// Unlike most prefills, this one copies the row's registration date even when it is null,
		// which just leaves the field empty.
		if (currentRowStatus == null && editable) {
			regDt.setValue(currentRow.getRecipientRegistrationDt());
		}
		// For service type "1", the registration date, estimated birth date and registration
		// pregnancy time are only coloured required here. getErrorMessages is what rejects them
		// when empty.
		if (currentRow.getIdDictServiceType() != null && currentRow.getIdDictServiceType().equals("1")) {
			regDt.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		isMultiplePregnancyFlag = new Button(container, SWT.CHECK);
		final GridData gd_isMultiplePregnancyFlag = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		isMultiplePregnancyFlag.setLayoutData(gd_isMultiplePregnancyFlag);

		isMultiplePregnancyLabel = new Label(container, SWT.LEFT);
		isMultiplePregnancyLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		isMultiplePregnancyLabel.setText(MessageBundle.multiplepregnancylabel);
		isMultiplePregnancyLabel.setForeground(Prefs.FONT_COLOR);

		if (currentRowStatus != null && currentRowStatus.getIsMultiplePregnancy() != null) {
			isMultiplePregnancyFlag.setSelection(currentRowStatus.getIsMultiplePregnancy() == 1);
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getIsMultiplePregnancy() != null)
				isMultiplePregnancyFlag.setSelection(currentRow.getIsMultiplePregnancy() == 1);
		}

		Label estimatedBirthDtlabel = new Label(container, SWT.NONE);
		estimatedBirthDtlabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		estimatedBirthDtlabel.setText(MessageBundle.estimatedbirthlbl);

		estimatedBirthDt = new DateChooserCombo(container, SWT.BORDER);
		estimatedBirthDt.setData(MessageBundle.estimatedbirthlbl);
		final GridData gd_estimatedBirthDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_estimatedBirthDt.widthHint = 212;
		gd_estimatedBirthDt.heightHint = 29;
		estimatedBirthDt.setLayoutData(gd_estimatedBirthDt);
		Restrictor.setDateLeap(estimatedBirthDt);
		if (currentRowStatus != null && currentRowStatus.getEstimatedBirthDate() != null) {
			estimatedBirthDt.setValue(currentRowStatus.getEstimatedBirthDate());
		}
		if (currentRowStatus == null && editable) {
			estimatedBirthDt.setValue(currentRow.getEstimatedBirthDate());
		}
		if (currentRow.getIdDictServiceType() != null && currentRow.getIdDictServiceType().equals("1")) {
			estimatedBirthDt.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		Label pregnTLabel = new Label(container, SWT.NONE);
		pregnTLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		pregnTLabel.setText(MessageBundle.registrPregnTimeLabel);

		// Registration pregnancy time: up to three digits, checked to be 1..43 on OK, and saved as
		// pregnTimeErs.
		pregnTimeText = new Text(container, SWT.BORDER);
		final GridData gd_pregnTimeText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_pregnTimeText.widthHint = 200;
		pregnTimeText.setLayoutData(gd_pregnTimeText);
		pregnTimeText.setData(MessageBundle.registrPregnTimeLabel);
		Restrictor.setLimit(pregnTimeText, Restrictor.DIGITS, 3);

		if (currentRowStatus != null && currentRowStatus.getPregnTimeErs() != null) {
			pregnTimeText.setText(currentRowStatus.getPregnTimeErs().toString());
		}

		if (currentRowStatus == null && editable && currentRow.getPregnTimeErs() != null) {
			pregnTimeText.setText(currentRow.getPregnTimeErs().toString());
		}

		if (currentRow.getIdDictServiceType() != null && currentRow.getIdDictServiceType().equals("1")) {
			pregnTimeText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		// Prefilled from currentRow's confirm flag in every mode, since it belongs to the row
		// rather than the visit. Its enablement is set last by setAllFieldsEnabled.
		confirmFlag = new Button(container, SWT.CHECK);
		confirmFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		confirmFlagLabel = new Label(container, SWT.LEFT);
		confirmFlagLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		confirmFlagLabel.setText(MessageBundle.confirmflaglabel);
		confirmFlagLabel.setFont(Prefs.LABEL_FONT);

		if (currentRow.getConfirmFlag() != null) {
			confirmFlag.setSelection(currentRow.getConfirmFlag() == 1);
		}

		Label surnameLabel = new Label(container, SWT.NONE);
		surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);

		// Surname, restricted to Russian letters and at most 200 characters. It is always coloured
		// required, although checkFIO and checkFIODash reject dash-only values.
		surnameText = new Text(container, SWT.BORDER);
		final GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surname.widthHint = 200;
		surnameText.setLayoutData(gd_surname);
		surnameText.setData(MessageBundle.surnamelabel);
		surnameText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		Restrictor.setLimit(surnameText, Restrictor.LETTERS_RUSSIAN, 200);

		if (currentRowStatus != null && currentRowStatus.getSurname() != null) {
			surnameText.setText(currentRowStatus.getSurname());
		}

		if (currentRowStatus == null && editable) {
			surnameText.setText(currentRow.getSurname());
		}

		Label polisOmsNumLabel = new Label(container, SWT.NONE);
		polisOmsNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		polisOmsNumLabel.setText(MessageBundle.polisomsnumlabel);

		// Policy number: digits only, up to 16. Unlike the surname, it is coloured required only
		// when prefilled with a non-empty value; afterwards the modify listeners in setValidators
		// manage its colour.
		polisOmsNumText = new Text(container, SWT.BORDER);
		final GridData gd_polisOmsNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_polisOmsNum.widthHint = 200;
		polisOmsNumText.setData(MessageBundle.polisomsnumlabel);
		polisOmsNumText.setLayoutData(gd_polisOmsNum);
		Restrictor.setLimit(polisOmsNumText, Restrictor.DIGITS, 16);

		if (currentRowStatus != null && currentRowStatus.getPolisOmsNum() != null
				&& !currentRowStatus.getPolisOmsNum().equals("")) {
			polisOmsNumText.setText(currentRowStatus.getPolisOmsNum());
			polisOmsNumText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getPolisOmsNum() != null && !currentRow.getPolisOmsNum().equals("")) {
				polisOmsNumText.setText(currentRow.getPolisOmsNum());
				polisOmsNumText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
			}
		}

		Label nameLabel = new Label(container, SWT.NONE);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);

		nameText = new Text(container, SWT.BORDER);
		final GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_name.widthHint = 200;
		nameText.setLayoutData(gd_name);
		nameText.setData(MessageBundle.namelabel);
		nameText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		Restrictor.setLimit(nameText, Restrictor.LETTERS_RUSSIAN, 200);

		if (currentRowStatus != null && currentRowStatus.getName() != null) {
			nameText.setText(currentRowStatus.getName());
		}

		if (currentRowStatus == null && editable) {
			nameText.setText(currentRow.getName());
		}

		Label polisOmsBeginDtLabel = new Label(container, SWT.NONE);
		polisOmsBeginDtLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		polisOmsBeginDtLabel.setText(MessageBundle.polisomsbegindtlabel);

		polisOmsBeginDt = new DateChooserCombo(container, SWT.BORDER);
		polisOmsBeginDt.setData(polisOmsBeginDtLabel.getText());
		final GridData gd_polisOmsBeginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_polisOmsBeginDt.widthHint = 212;
		gd_polisOmsBeginDt.heightHint = 29;
		polisOmsBeginDt.setLayoutData(gd_polisOmsBeginDt);
		Restrictor.setDateLeap(polisOmsBeginDt);
		if (currentRowStatus != null && currentRowStatus.getPolisOmsBeginDt() != null) {
			polisOmsBeginDt.setValue(currentRowStatus.getPolisOmsBeginDt());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getPolisOmsBeginDt() != null)
				polisOmsBeginDt.setValue(currentRow.getPolisOmsBeginDt());
		}

		Label patronimicLabel = new Label(container, SWT.NONE);
		patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);

		patronimicText = new Text(container, SWT.BORDER);
		final GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_patronimic.widthHint = 200;
		patronimicText.setLayoutData(gd_patronimic);
		patronimicText.setData(MessageBundle.patronimiclabel);
		Restrictor.setLimit(patronimicText, Restrictor.LETTERS_RUSSIAN, 200);

		if (currentRowStatus != null && currentRowStatus.getPatronimic() != null
				&& !currentRowStatus.getPatronimic().equals("")) {
			patronimicText.setText(currentRowStatus.getPatronimic());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getPatronimic() != null && !currentRow.getPatronimic().equals("")) {
				patronimicText.setText(currentRow.getPatronimic());
			}
		}

		Label concealmentPolisReasonLabel = new Label(container, SWT.NONE);
		concealmentPolisReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentPolisReasonLabel.setText(MessageBundle.polisconcealmentreasonlabel);

		concealmentPolisReasonText = new Text(container, SWT.BORDER);
		final GridData gd_concealmentPolisReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_concealmentPolisReason.widthHint = 200;
		concealmentPolisReasonText.setLayoutData(gd_concealmentPolisReason);
		concealmentPolisReasonText.setData(MessageBundle.polisconcealmentreasonlabel);
		// Free-text reason limited to 2000 characters excluding Latin letters. A non-empty reason
		// disables and clears the policy number through the listener in setValidators.
		Restrictor.setLimit(concealmentPolisReasonText, Restrictor.ALL_BUT_LATIN, 2000);

		if (currentRowStatus != null && currentRowStatus.getConcealmentPolisReson() != null
				&& !currentRowStatus.getConcealmentPolisReson().equals("")) {
			concealmentPolisReasonText.setText(currentRowStatus.getConcealmentPolisReson());
			concealmentPolisReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getConcealmentPolisReason() != null && !currentRow.getConcealmentPolisReason().equals("")) {

				concealmentPolisReasonText.setText(currentRow.getConcealmentPolisReason());
				concealmentPolisReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
			}
		}

		Label birthdayLabel = new Label(container, SWT.NONE);
		birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);

		// The birthday's data is set twice, first to the label text and then to the message key,
		// so the second value is the one kept.
		birthday = new DateChooserCombo(container, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		final GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_birthday.widthHint = 212;
		gd_birthday.heightHint = 29;
		birthday.setLayoutData(gd_birthday);
		birthday.setData(MessageBundle.bithdaylabel);
		birthday.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		Restrictor.setDateLeap(birthday);
		if (currentRowStatus != null && currentRowStatus.getBirthday() != null) {
			birthday.setValue(currentRowStatus.getBirthday());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getBirthday() != null) {
				birthday.setValue(currentRow.getBirthday());
			}
		}

		Label recipientAddressLabel = new Label(container, SWT.NONE);
		recipientAddressLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		recipientAddressLabel.setText(MessageBundle.recipientaddresslabel);

		// The address spans three columns so it takes the rest of its grid row.
		recipientAddressText = new Text(container, SWT.BORDER);
		final GridData gd_recipientAddress = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_recipientAddress.widthHint = 350;
		recipientAddressText.setLayoutData(gd_recipientAddress);
		recipientAddressText.setData(MessageBundle.recipientaddresslabel);
		Restrictor.setLimit(recipientAddressText, Restrictor.ALL_BUT_LATIN, 500);

		if (currentRowStatus != null && currentRowStatus.getRecipientAddress() != null
				&& !currentRowStatus.getRecipientAddress().equals("")) {
			recipientAddressText.setText(currentRowStatus.getRecipientAddress());
			recipientAddressText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getRecipientAddress() != null && !currentRow.getRecipientAddress().equals("")) {
				recipientAddressText.setText(currentRow.getRecipientAddress());
				recipientAddressText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
			}
		}

		Label concealmentAddressReasonLabel = new Label(container, SWT.NONE);
		concealmentAddressReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentAddressReasonLabel.setText(MessageBundle.concealmentaddressreasonlabel);

		concealmentAddressReasonText = new Text(container, SWT.BORDER);
		final GridData gd_concealmentAddressReason = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		concealmentAddressReasonText.setLayoutData(gd_concealmentAddressReason);
		Restrictor.setLimit(concealmentAddressReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		concealmentAddressReasonText.setData(MessageBundle.concealmentaddressreasonlabel);

		if (currentRowStatus != null && currentRowStatus.getConcealmentAddressReson() != null
				&& !currentRowStatus.getConcealmentAddressReson().equals("")) {
			concealmentAddressReasonText.setText(currentRowStatus.getConcealmentAddressReson());
			concealmentAddressReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getConcealmentAddressReason() != null
					&& !currentRow.getConcealmentAddressReason().equals("")) {
				concealmentAddressReasonText.setText(currentRow.getConcealmentAddressReason());
				concealmentAddressReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
			}
		}

		Label idDictDocUlTypeLabel = new Label(container, SWT.NONE);
		idDictDocUlTypeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictDocUlTypeLabel.setText(MessageBundle.docultypelabel);

		idDictDocUlTypeC = new ComboViewer(container, SWT.BORDER);
		idDictDocUlTypeC.setContentProvider(new ArrayContentProvider());
		idDictDocUlTypeC.setLabelProvider(new LabelProvider());
		// Document types come from the shared DocUlFieldsUtils.dictDocUlTypeLOV. The same LOV maps
		// the chosen name back to a code in the focus listener and in getErrorMessages.
		idDictDocUlTypeC.setInput(DocUlFieldsUtils.dictDocUlTypeLOV.getLov()); // список типов документов

		idDictDocUlType = idDictDocUlTypeC.getCombo();
		idDictDocUlType.setData(MessageBundle.docultypelabel);
		final GridData gd_idDictDocUlType = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_idDictDocUlType.widthHint = 150;
		idDictDocUlType.setData(MessageBundle.docultypelabel);
		idDictDocUlType.setLayoutData(gd_idDictDocUlType);

		Restrictor.setLimit(idDictDocUlType, Restrictor.NONE, 300);
		// The visit stores the document type as its display name, so the prefill sets the combo
		// text directly without any lookup.
		if (currentRowStatus != null && currentRowStatus.getIdDictdocUlType() != null
				&& !currentRowStatus.getIdDictdocUlType().equals("")) {
			idDictDocUlType.setText(currentRowStatus.getIdDictdocUlType());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getIdDictDocUlType() != null && !currentRow.getIdDictDocUlType().equals("")) {
				idDictDocUlType.setText(currentRow.getIdDictDocUlType());
			}
		}

		Label docSerUlLabel = new Label(container, SWT.NONE);
		docSerUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docSerUlLabel.setText(MessageBundle.docserullabel);

		docSerUlText = new Text(container, SWT.BORDER);
		final GridData gd_docSerUl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_docSerUl.widthHint = 200;
		docSerUlText.setLayoutData(gd_docSerUl);
		// Series is capped at 10 characters. The focus listener lowers the cap to 4 while a type
		// with code "14" is edited.
		docSerUlText.setTextLimit(10);
		docSerUlText.setData(MessageBundle.docserullabel);

		if (currentRowStatus != null && currentRowStatus.getDocSerUl() != null
				&& !currentRowStatus.getDocSerUl().equals("")) {
			docSerUlText.setText(currentRowStatus.getDocSerUl());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getDocSerUl() != null && !currentRow.getDocSerUl().equals("")) {
				docSerUlText.setText(currentRow.getDocSerUl());
			}
		}

		Label snilsLabel = new Label(container, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);

		snilsText = new FormattedText(container, SWT.BORDER);

		snilsText.getControl().setData(snilsLabel.getText());
		final GridData gd_snils = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_snils.widthHint = 150;
		snilsText.getControl().setLayoutData(gd_snils);
		snilsText.getControl().setData(MessageBundle.snilslabel);

		if (currentRowStatus != null && currentRowStatus.getSnils() != null && !currentRowStatus.getSnils().equals("")) {
			snilsText.getControl().setText(currentRowStatus.getSnils());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getSnils() != null && !currentRow.getSnils().equals("")) {
				snilsText.getControl().setText(currentRow.getSnils());
			}
		}

		// The limit, the required flag and the mask are applied after the prefill. The mask
		// "###-###-### ##" groups 11 digits as 3-3-3-2, and save strips spaces and dashes to store
		// the 11 bare digits.
		Restrictor.setLimit(snilsText, Restrictor.DIGITS, 11);
		Restrictor.setRequired(requiredList, snilsText.getControl(), true);
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snilsText.setFormatter(formatter);

		Label docNumUlLabel = new Label(container, SWT.NONE);
		docNumUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docNumUlLabel.setText(MessageBundle.docnumulabel);

		docNumUlText = new Text(container, SWT.BORDER);
		final GridData gd_docNumUl = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_docNumUl.widthHint = 200;
		docNumUlText.setLayoutData(gd_docNumUl);
		docNumUlText.setTextLimit(10);
		docNumUlText.setData(MessageBundle.docnumulabel);

		if (currentRowStatus != null && currentRowStatus.getDocNumUl() != null
				&& !currentRowStatus.getDocNumUl().equals("")) {
			docNumUlText.setText(currentRowStatus.getDocNumUl());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getDocNumUl() != null && !currentRow.getDocNumUl().equals("")) {
				docNumUlText.setText(currentRow.getDocNumUl());
			}
		}

		Label concealmentSnilsReasonLabel = new Label(container, SWT.NONE);
		concealmentSnilsReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentSnilsReasonLabel.setText(MessageBundle.concealmentsnilsreasonlabel);

		concealmentSnilsReasonText = new Text(container, SWT.BORDER);
		final GridData gd_concealmentSnilsReason = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_concealmentSnilsReason.widthHint = 150;
		concealmentSnilsReasonText.setLayoutData(gd_concealmentSnilsReason);
		Restrictor.setLimit(concealmentSnilsReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		concealmentSnilsReasonText.setData(MessageBundle.concealmentsnilsreasonlabel);

		if (currentRowStatus != null && currentRowStatus.getConcealmentSnilsReson() != null
				&& !currentRowStatus.getConcealmentSnilsReson().equals("")) {
			concealmentSnilsReasonText.setText(currentRowStatus.getConcealmentSnilsReson());
			concealmentSnilsReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getConcealmentSnilsReason() != null
					&& !currentRow.getConcealmentSnilsReason().equals("")) {
				concealmentSnilsReasonText.setText(currentRow.getConcealmentSnilsReason());
				concealmentSnilsReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
			}
		}

		Label docOrganUlLabel = new Label(container, SWT.NONE);
		docOrganUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docOrganUlLabel.setText(MessageBundle.docorganullabel);

		docOrganUlText = new Text(container, SWT.BORDER);
		final GridData gd_docOrganUl = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		gd_docOrganUl.widthHint = 150;
		docOrganUlText.setLayoutData(gd_docOrganUl);
		// The only recipient field whose editability follows the editable flag at creation. The
		// no-visit and concealment blocks below may still change it.
		docOrganUlText.setEditable(editable);
		docOrganUlText.setData(MessageBundle.docorganullabel);
		Restrictor.setLimit(docOrganUlText, Restrictor.ALL_SYMBOLS, 500);

		if (currentRowStatus != null && currentRowStatus.getDocOrganUl() != null
				&& !currentRowStatus.getDocOrganUl().equals("")) {
			docOrganUlText.setText(currentRowStatus.getDocOrganUl());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getDocOrganUl() != null && !currentRow.getDocOrganUl().equals("")) {
				docOrganUlText.setText(currentRow.getDocOrganUl());
			}
		}

		Label docDtUlLabel = new Label(container, SWT.NONE);
		docDtUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docDtUlLabel.setText(MessageBundle.docdtullabel);

		docdtul = new DateChooserCombo(container, SWT.BORDER);
		docdtul.setData(docDtUlLabel.getText());
		final GridData gd_docDtUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_docDtUl.widthHint = 212;
		gd_docDtUl.heightHint = 29;
		docdtul.setLayoutData(gd_docDtUl);
		Restrictor.setDateLeap(docdtul);
		if (currentRowStatus != null && currentRowStatus.getDocDtUl() != null) {
			docdtul.setValue(currentRowStatus.getDocDtUl());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getDocDtUl() != null) {
				docdtul.setValue(currentRow.getDocDtUl());
			}
		}

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		Label concealmentDocUlReasonLabel = new Label(container, SWT.NONE);
		concealmentDocUlReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentDocUlReasonLabel.setText(MessageBundle.concealmentdoculreasonLabel);

		concealmentDocUlReasonText = new Text(container, SWT.BORDER);
		final GridData gd_concealmentDocUlReason = new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1);
		concealmentDocUlReasonText.setLayoutData(gd_concealmentDocUlReason);
		Restrictor.setLimit(concealmentDocUlReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		concealmentDocUlReasonText.setData(MessageBundle.concealmentdoculreasonLabel);

		if (currentRowStatus != null && currentRowStatus.getConcealmentdocUlReson() != null
				&& !currentRowStatus.getConcealmentdocUlReson().equals("")) {
			concealmentDocUlReasonText.setText(currentRowStatus.getConcealmentdocUlReson());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getConcealmentDocUlReason() != null
					&& !currentRow.getConcealmentDocUlReason().equals("")) {
				concealmentDocUlReasonText.setText(currentRow.getConcealmentDocUlReason());
			}
		}

		concealmentDocsFlag = new Button(container, SWT.CHECK);
		final GridData gd_concealmentDocsFlag = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		concealmentDocsFlag.setLayoutData(gd_concealmentDocsFlag);

		Label concealmentDocsFlagLabel = new Label(container, SWT.LEFT);
		concealmentDocsFlagLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		concealmentDocsFlagLabel.setText(MessageBundle.concealmentdocsflaglabel);
		concealmentDocsFlagLabel.setForeground(Prefs.FONT_COLOR);

		// The flag is selected when the visit has flag 1, or when there is no visit, the dialog is
		// editable and the row has flag 1. Every other case, including a null flag, clears it
		// explicitly.
		if (currentRowStatus != null && currentRowStatus.getConcealmentDocsFlag() != null
				&& currentRowStatus.getConcealmentDocsFlag() == 1) {
			concealmentDocsFlag.setSelection(true);
		} else if (currentRowStatus == null && editable && currentRow.getConcealmentDocsFlag() != null
				&& currentRow.getConcealmentDocsFlag() == 1) {
			concealmentDocsFlag.setSelection(true);
		} else {
			// сброс (выбор) опции - по умолчанию
			concealmentDocsFlag.setSelection(false);
		}

		Label idDictConsealmentReasonLabel = new Label(container, SWT.NONE);
		idDictConsealmentReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictConsealmentReasonLabel.setText(MessageBundle.concealmentreasonlabel);

		idDictConsealmentReasonC = new ComboViewer(container, SWT.BORDER);
		idDictConsealmentReasonC.setContentProvider(new ArrayContentProvider());
		idDictConsealmentReasonC.setLabelProvider(new LabelProvider());
		idDictConsealmentReasonC.setInput(new DictConsealmentReasonLOV().getLov());

		// The concealment reason combo stores its display text. Its enablement is decided later by
		// the concealment and no-visit blocks.
		idDictConsealmentReason = idDictConsealmentReasonC.getCombo();
		final GridData gd_idDictConsealmentReason = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_idDictConsealmentReason.widthHint = 150;
		idDictConsealmentReason.setData(MessageBundle.concealmentreasonlabel);

		idDictConsealmentReason.setLayoutData(gd_idDictConsealmentReason);

		if (currentRowStatus != null && currentRowStatus.getIdDictConsealmentReason() != null
				&& !currentRowStatus.getIdDictConsealmentReason().equals("")) {
			idDictConsealmentReason.setText(currentRowStatus.getIdDictConsealmentReason());
		}

		if (currentRowStatus == null && editable) {
			if (currentRow.getIdDictConsealmentReason() != null
					&& !currentRow.getIdDictConsealmentReason().equals("")) {
				idDictConsealmentReason.setText(currentRow.getIdDictConsealmentReason());
			}
		}

		Restrictor.setLimit(idDictConsealmentReason, Restrictor.NONE, 300);

		concealmentDocsFlag.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {

				// функция для заполнения поля в зависимости "флага отсутствия документов"
				boolean enabled = true;
				// Checking clears the policy, address, snils and document fields and enables the
				// reason combo as a required choice. Unchecking clears and disables that reason.
				// enabled describes the document fields, and the reason combo always gets the
				// opposite.
				if (concealmentDocsFlag.getSelection() == true) {
					enabled = false;
					polisOmsNumText.setText("");
					polisOmsBeginDt.setValue(null);
					concealmentPolisReasonText.setText("");
					recipientAddressText.setText("");
					concealmentAddressReasonText.setText("");
					idDictDocUlType.setText("");
					docNumUlText.setText("");
					snilsText.getControl().setText("");
					docSerUlText.setText("");
					concealmentSnilsReasonText.setText("");
					docOrganUlText.setText("");
					docdtul.setValue(null);
					concealmentDocUlReasonText.setText("");
					idDictConsealmentReason.setEnabled(!enabled);
					idDictConsealmentReason.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				} else {
					enabled = true;
					idDictConsealmentReason.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					idDictConsealmentReason.setText("");
					idDictConsealmentReason.setEnabled(!enabled);
				}

				// блокировка ввода
				polisOmsNumText.setEditable(enabled);
				polisOmsNumText.setEnabled(enabled);
				polisOmsBeginDt.setEditable(enabled);
				polisOmsBeginDt.setEnabled(enabled);
				// When unlocked, the three reason fields are coloured required to prompt either a
				// value or its concealment reason. When locked, every affected field is
				// uncoloured.
				if (enabled) {
					concealmentPolisReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
					concealmentAddressReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
					concealmentSnilsReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
				} else {
					concealmentPolisReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentAddressReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentSnilsReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					recipientAddressText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					snilsText.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisOmsNumText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				}
				concealmentPolisReasonText.setEditable(enabled);
				concealmentPolisReasonText.setEnabled(enabled);
				recipientAddressText.setEditable(enabled);
				recipientAddressText.setEnabled(enabled);
				concealmentAddressReasonText.setEditable(enabled);
				concealmentAddressReasonText.setEnabled(enabled);

				idDictDocUlType.setEnabled(enabled);

				snilsText.getControl().setEditable(enabled);
				snilsText.getControl().setEnabled(enabled);
				concealmentSnilsReasonText.setEditable(enabled);
				concealmentSnilsReasonText.setEnabled(enabled);

				docOrganUlText.setEditable(enabled);
				docOrganUlText.setEnabled(enabled);
				docdtul.setEditable(enabled);
				docdtul.setEnabled(enabled);
				concealmentDocUlReasonText.setEditable(enabled);
				concealmentDocUlReasonText.setEnabled(enabled);

				// Keeps requiredList in step with the lock. While concealment is on, the document
				// fields drop out of Restrictor.checkRequired, and while it is off they are
				// required again.
				Restrictor.setRequired(requiredList, idDictDocUlType, enabled);
				Restrictor.setRequired(requiredList, docSerUlText, enabled);
				Restrictor.setRequired(requiredList, docNumUlText, enabled);
				Restrictor.setRequired(requiredList, docOrganUlText, enabled);
				Restrictor.setRequired(requiredList, docdtul, enabled);
				Restrictor.setRequired(requiredList, concealmentDocUlReasonText, enabled);
			}

		});

		// Текущий статус
		Label stateLabel = new Label(container, SWT.RIGHT);
		stateLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		stateLabel.setText(MessageBundle.obstetricstaterowlbl);

		rowState = new Text(container, SWT.BORDER);
		final GridData gd_state = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_state.widthHint = 250;
		rowState.setLayoutData(gd_state);
		rowState.setEnabled(false);

		// The state name is shown only for an existing visit with a state. A new visit leaves the
		// field empty.
		if (currentRowStatus != null && currentRowStatus.getIdState() != null) {
			DictChildrenStateLOV lov = new DictChildrenStateLOV();
			// поиск по значению в целочисленном формате
			rowState.setText(lov.getNameByValue(currentRowStatus.getIdState().toString()));
		}

		// The progress bar and result text exist only in the modes that can send. In view mode OK
		// is hidden, so okPressed never reaches the progressBar read.
		if (editable || isCancel) {
			progressBar = new ProgressBar(container, SWT.NONE);
			final GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1);
			progressBar.setLayoutData(gd_progressBar);

			// Spans all four columns with a 90 pixel height hint so request output can scroll
			// inside it.
			result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
			result.setEditable(false);
			final GridData gd_result = new GridData(GridData.FILL, GridData.FILL, true, true, 4, 1);
			gd_result.heightHint = 90;
			gd_result.minimumHeight = 100;

			result.setLayoutData(gd_result);
		}

		// A row that already has an abortion date shows it read-only and hides the new status and
		// abortion date inputs. abortionDateOld and dtLabel take their place in the layout.
		if (abortionDateValue != null) {
			abortionDateOld.setValue(abortionDateValue);

			abortionDateOld.setVisible(true);
			dtLabel.setVisible(true);

			numContractLabel.setVisible(false);
			obstetricStatus.setVisible(false);
			dtContractLabel.setVisible(false);
			abortionDate.setVisible(false);
		}

		// Applies the no-visit state to the loaded data, mirroring the noFlag listener. It runs
		// after every prefill, so for a stored no-visit the recipient values are wiped from the
		// widgets, while the stored record stays unchanged until save.
		if (noFlag.getSelection() == true) { // если посещения не было, то выставление нужных показателей
			noVisitDate.setEnabled(true);
			noVisitDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			visitDate.setValue(null);
			visitDate.setEnabled(false);
			visitDate.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			pregn.setText("");
			pregn.setEnabled(false);
			pregn.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			schedDate.setValue(null);
			schedDate.setEnabled(false);
			pregn.setText("");
			pregn.setEnabled(false);

			polisOmsNumText.setText("");
			polisOmsBeginDt.setValue(null);
			concealmentPolisReasonText.setText("");
			recipientAddressText.setText("");
			concealmentAddressReasonText.setText("");
			idDictDocUlType.setText("");
			docNumUlText.setText("");
			snilsText.getControl().setText("");
			docSerUlText.setText("");
			concealmentSnilsReasonText.setText("");
			docOrganUlText.setText("");
			docdtul.setValue(null);
			concealmentDocUlReasonText.setText("");
			surnameText.setText("");
			nameText.setText("");
			patronimicText.setText("");
			birthday.setValue(null);
			idDictConsealmentReason.setText("");

			polisOmsNumText.setEditable(false);
			polisOmsNumText.setEnabled(false);
			polisOmsBeginDt.setEditable(false);
			polisOmsBeginDt.setEnabled(false);
			concealmentPolisReasonText.setEditable(false);
			concealmentPolisReasonText.setEnabled(false);
			recipientAddressText.setEditable(false);
			recipientAddressText.setEnabled(false);
			concealmentAddressReasonText.setEditable(false);
			concealmentAddressReasonText.setEnabled(false);
			idDictDocUlType.setEnabled(false);
			docNumUlText.setEditable(false);
			docNumUlText.setEnabled(false);

			snilsText.getControl().setEditable(false);
			snilsText.getControl().setEnabled(false);
			docSerUlText.setEditable(false);
			docSerUlText.setEnabled(false);
			concealmentSnilsReasonText.setEditable(false);
			concealmentSnilsReasonText.setEnabled(false);
			docOrganUlText.setEditable(false);
			docOrganUlText.setEnabled(false);
			docdtul.setEditable(false);
			docdtul.setEnabled(false);
			concealmentDocUlReasonText.setEditable(false);
			concealmentDocUlReasonText.setEnabled(false);
			surnameText.setEnabled(false);
			nameText.setEnabled(false);
			patronimicText.setEnabled(false);
			birthday.setEnabled(false);
			idDictConsealmentReason.setEnabled(false);

			idDictConsealmentReason.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);

			concealmentPolisReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			concealmentAddressReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			concealmentSnilsReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			concealmentDocUlReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			recipientAddressText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			idDictDocUlType.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			docNumUlText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			snilsText.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			docSerUlText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			docOrganUlText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			docdtul.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			polisOmsNumText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			surnameText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			nameText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			patronimicText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			birthday.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);

			concealmentDocsFlag.setSelection(false);
			concealmentDocsFlag.setEnabled(false);
		} else { // иначе включение полей посещения и получателя
			// Otherwise visit fields are required and recipient fields unlocked. This also undoes
			// any earlier setEditable(false), such as the one on docOrganUlText in view mode,
			// before the read-only block runs.
			noVisitDate.setValue(null);
			noVisitDate.setEnabled(false);
			noVisitDate.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			visitDate.setEnabled(true);
			visitDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			pregn.setEnabled(true);
			pregn.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			schedDate.setEnabled(true);
			pregn.setEnabled(true);

			polisOmsNumText.setEditable(true);
			polisOmsNumText.setEnabled(true);
			polisOmsBeginDt.setEditable(true);
			polisOmsBeginDt.setEnabled(true);
			concealmentPolisReasonText.setEditable(true);
			concealmentPolisReasonText.setEnabled(true);
			recipientAddressText.setEditable(true);
			recipientAddressText.setEnabled(true);
			concealmentAddressReasonText.setEditable(true);
			concealmentAddressReasonText.setEnabled(true);
			idDictDocUlType.setEnabled(true);
			docNumUlText.setEditable(true);
			docNumUlText.setEnabled(true);

			snilsText.getControl().setEditable(true);
			snilsText.getControl().setEnabled(true);
			docSerUlText.setEditable(true);
			docSerUlText.setEnabled(true);
			concealmentSnilsReasonText.setEditable(true);
			concealmentSnilsReasonText.setEnabled(true);
			docOrganUlText.setEditable(true);
			docOrganUlText.setEnabled(true);
			docdtul.setEditable(true);
			docdtul.setEnabled(true);
			concealmentDocUlReasonText.setEditable(true);
			concealmentDocUlReasonText.setEnabled(true);
			surnameText.setEnabled(true);
			nameText.setEnabled(true);
			patronimicText.setEnabled(true);
			birthday.setEnabled(true);
			concealmentDocsFlag.setEnabled(true);
		}

		// включение и отключение полей формы
		if (concealmentDocsFlag.getSelection() == true) {

			// Inside this branch the flag is selected, so enabled ends up false. The document
			// fields are cleared and locked, and the reason combo is enabled and coloured
			// required, matching what a click on the flag does.
			boolean enabled = true;
			if (concealmentDocsFlag.getSelection() == true) {
				enabled = false;
				polisOmsNumText.setText("");
				polisOmsBeginDt.setValue(null);
				concealmentPolisReasonText.setText("");
				recipientAddressText.setText("");
				concealmentAddressReasonText.setText("");
				idDictDocUlType.setText("");
				docNumUlText.setText("");
				snilsText.getControl().setText("");
				docSerUlText.setText("");
				concealmentSnilsReasonText.setText("");
				docOrganUlText.setText("");
				docdtul.setValue(null);
				concealmentDocUlReasonText.setText("");
				idDictConsealmentReason.setEnabled(!enabled);
				idDictConsealmentReason.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			}

			// блокировка ввода
			polisOmsNumText.setEditable(enabled);
			polisOmsNumText.setEnabled(enabled);
			polisOmsBeginDt.setEditable(enabled);
			polisOmsBeginDt.setEnabled(enabled);
			if (!enabled) {

				concealmentPolisReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				concealmentAddressReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				concealmentSnilsReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				concealmentDocUlReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				recipientAddressText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				idDictDocUlType.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				docNumUlText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				snilsText.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				docSerUlText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				docOrganUlText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				docdtul.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				polisOmsNumText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			}
			concealmentPolisReasonText.setEditable(enabled);
			concealmentPolisReasonText.setEnabled(enabled);
			recipientAddressText.setEditable(enabled);
			recipientAddressText.setEnabled(enabled);
			concealmentAddressReasonText.setEditable(enabled);
			concealmentAddressReasonText.setEnabled(enabled);
			idDictDocUlType.setEnabled(enabled);
			docNumUlText.setEditable(enabled);
			docNumUlText.setEnabled(enabled);
			snilsText.getControl().setEditable(enabled);
			snilsText.getControl().setEnabled(enabled);
			docSerUlText.setEditable(enabled);
			docSerUlText.setEnabled(enabled);
			concealmentSnilsReasonText.setEditable(enabled);
			concealmentSnilsReasonText.setEnabled(enabled);
			docOrganUlText.setEditable(enabled);
			docOrganUlText.setEnabled(enabled);
			docdtul.setEditable(enabled);
			docdtul.setEnabled(enabled);
			concealmentDocUlReasonText.setEditable(enabled);
			concealmentDocUlReasonText.setEnabled(enabled);
		}

		// Если не возможно редактировать
		if (editable != true) {
			// View mode disables every input. It runs after the no-visit and concealment blocks so
			// that their re-enabling cannot leave fields open. confirmFlag is not in this list and
			// is handled by setAllFieldsEnabled.
			obstetricStatus.setEnabled(false);
			abortionDate.setEnabled(false);
			noFlag.setEnabled(false);
			noVisitDate.setEnabled(false);
			visitDate.setEnabled(false);
			schedDate.setEnabled(false);
			pregn.setEnabled(false);
			polisOmsNumText.setEnabled(false);
			surnameText.setEnabled(false);
			nameText.setEnabled(false);
			concealmentPolisReasonText.setEnabled(false);
			patronimicText.setEnabled(false);
			recipientAddressText.setEnabled(false);
			concealmentAddressReasonText.setEnabled(false);
			docNumUlText.setEnabled(false);
			snilsText.getControl().setEnabled(false);
			docSerUlText.setEnabled(false);
			concealmentSnilsReasonText.setEnabled(false);
			docOrganUlText.setEnabled(false);
			concealmentDocUlReasonText.setEnabled(false);
			idDictDocUlType.setEnabled(false);
			idDictConsealmentReason.setEnabled(false);
			birthday.setEnabled(false);
			polisOmsBeginDt.setEnabled(false);
			docdtul.setEnabled(false);
			concealmentDocsFlag.setEnabled(false);
			pregnFlag.setEnabled(false);
			isMultiplePregnancyFlag.setEnabled(false);
			pregnTimeText.setEnabled(false);
			regDt.setEnabled(false);
			estimatedBirthDt.setEnabled(false);
		}

		// Для просмотра визита в состояниях 30 и 600 скрываем поля статуса и регистрации
		if (editable != true && currentRowStatus != null && currentRowStatus.getIdState() != null
				&& (currentRowStatus.getIdState() == 30 || currentRowStatus.getIdState() == 600)) {
			// Hiding alone would keep empty grid cells. Shrinking the layout data to 1x1 pixels
			// also closes the gaps left by the status and registration fields.
			final GridData gd_notVisible = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_notVisible.widthHint = 1;
			gd_notVisible.heightHint = 1;
			numContractLabel.setLayoutData(gd_notVisible);
			obstetricStatus.setLayoutData(gd_notVisible);
			dtContractLabel.setLayoutData(gd_notVisible);
			abortionDate.setLayoutData(gd_notVisible);
			recDtLabel.setLayoutData(gd_notVisible);
			regDt.setLayoutData(gd_notVisible);
			pregnTLabel.setLayoutData(gd_notVisible);
			pregnTimeText.setLayoutData(gd_notVisible);
			estimatedBirthDtlabel.setLayoutData(gd_notVisible);
			estimatedBirthDt.setLayoutData(gd_notVisible);
			numContractLabel.setVisible(false);
			obstetricStatus.setVisible(false);
			dtContractLabel.setVisible(false);
			abortionDate.setVisible(false);
			recDtLabel.setVisible(false);
			regDt.setVisible(false);
			estimatedBirthDtlabel.setVisible(false);
			estimatedBirthDt.setVisible(false);
			pregnTLabel.setVisible(false);
			pregnTimeText.setVisible(false);
		}

		// Настройка отображения полей документа, удостоверяющего личность
		docUlFieldsParams = new DocUlFieldsUtils(idDictDocUlType, docSerUlText, docNumUlText, docOrganUlText, docdtul,
				concealmentDocUlReasonText, idDictConsealmentReason, requiredList);
		// Applies the type-dependent display rules for the document fields once after prefill. The
		// modify listeners call it again whenever the type or the document concealment reason
		// changes.
		docUlFieldsParams.setDocUlFieldsDisplayParams();

		// Listeners are attached only now, after all prefilling, so loading the values does not
		// clear the fields they pair with.
		setValidators();

		// Runs last and decides confirmFlag enablement from the recipient record alone,
		// independently of editable.
		setAllFieldsEnabled();

		// The minimum size of the fully built form lets the ScrolledComposite show scrollbars when
		// the window is smaller than the form.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return sc;
	}

	/**
	 * Attaches listeners that keep mutually exclusive pairs consistent: address or its concealment
	 * reason, policy or its reason, document or its reason. Typing into one side clears and
	 * disables the other, and emptying it re-enables the other. Clearing with setText can fire the
	 * opposite listener, which then takes its empty branch, so the pair settles instead of
	 * looping.
	 */
	private void setValidators() {
		concealmentAddressReasonText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				if (!concealmentAddressReasonText.getText().equals("")) {
					recipientAddressText.setEnabled(false);
					recipientAddressText.setText("");
					recipientAddressText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentAddressReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
				} else {
					recipientAddressText.setEnabled(true);

					concealmentAddressReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);

					// Length of at most 1 covers an empty or one-character address. Only then is
					// the address recoloured required; a longer leftover value keeps its colour.
					if (recipientAddressText.getText().length() <= 1)
						recipientAddressText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
				}
			}
		});

		recipientAddressText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {

				if (!recipientAddressText.getText().equals("")) {
					concealmentAddressReasonText.setEnabled(false);
					concealmentAddressReasonText.setText("");
					recipientAddressText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
					concealmentAddressReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				} else {
					concealmentAddressReasonText.setEnabled(true);

					recipientAddressText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);

					if (concealmentAddressReasonText.getText().length() <= 1)
						concealmentAddressReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в
																								// обязательное
				}
			}
		});

		concealmentDocUlReasonText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// A non-empty document reason wipes every document field. The display refresh runs
				// on every change, so deleting the reason re-applies the type rules.
				if (!concealmentDocUlReasonText.getText().equals("")) {
					idDictDocUlType.setText("");
					docNumUlText.setText("");
					docSerUlText.setText("");
					docOrganUlText.setText("");
					docdtul.setValue(null);
				}
				docUlFieldsParams.setDocUlFieldsDisplayParams();
			}

		});

		idDictDocUlType.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Any type change, even clearing it, wipes series and number because their format
				// depends on the type. Only a non-empty type clears the document concealment
				// reason.
				if (!idDictDocUlType.getText().equals("")) {
					concealmentDocUlReasonText.setText("");
				}
				docSerUlText.setText("");
				docNumUlText.setText("");
				docUlFieldsParams.setDocUlFieldsDisplayParams();
			}

		});

		concealmentPolisReasonText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// A policy concealment reason disables the number and start date and clears both.
				// Emptying the reason re-enables them and colours the number required.
				if (!concealmentPolisReasonText.getText().equals("")) {
					polisOmsNumText.setEnabled(false);
					polisOmsBeginDt.setEnabled(false);
					polisOmsNumText.setText("");
					polisOmsBeginDt.setValue(null);
					polisOmsNumText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentPolisReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
				} else {
					polisOmsNumText.setEnabled(true);
					polisOmsBeginDt.setEnabled(true);

					concealmentPolisReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisOmsNumText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
				}
			}

		});

		polisOmsNumText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// A non-empty policy number clears and disables the policy reason. Emptying the
				// number re-enables the reason and colours it required, so one of the two is
				// always flagged.
				if (!polisOmsNumText.getText().equals("")) {
					concealmentPolisReasonText.setEnabled(false);
					concealmentPolisReasonText.setText("");
					polisOmsNumText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
					concealmentPolisReasonText.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				} else {
					concealmentPolisReasonText.setEnabled(true);
					concealmentPolisReasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR); // окрашиваем в обязательное
				}
			}
		});

		// Обработка фокуса в поле серии документа
		docSerUlText.addFocusListener(new FocusListener() {
			// Only for the document type whose code is "14": spaces are removed from the series
			// while editing, the limit drops to 4, and the type's verify listeners are replaced by
			// a digits-only one. Example: a series shown as "12 34" becomes "1234". focusLost
			// reapplies the mask for any type through setDocSerUlMask.
			public void focusGained(FocusEvent e) {
				// Присваиваем значение маски формату серии документа
				if (DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(idDictDocUlType.getText()).equals("14")) {
					// Введенное значение серии документа
					String value = docSerUlText.getText();
					// Очистка полученной строки
					value = value.replaceAll(" ", "");

					// Задаем значение c очищеными символами в поле
					docSerUlText.setText(value);

					docSerUlText.setTextLimit(4);
					docUlFieldsParams.removeAllVerifyListenersFromDocSer();
					docSerUlText.addVerifyListener(Restrictor.getVerifyDigitsListener());
				}
			}

			@Override
			public void focusLost(FocusEvent e) {
				docUlFieldsParams.setDocSerUlMask();
			}
		});
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Two-phase OK. The first press, with the progress bar at zero, validates, saves and sends,
	 * then relabels the button to close. A later press with a nonzero bar closes through
	 * super.okPressed. A failed connection, preference or validation check returns without closing
	 * so the user can correct the form.
	 */
	@Override
	protected void okPressed() {
		if (!Prefs.checkConnection()) {
			return;
		}

		if (progressBar.getSelection() != 0) {
			super.okPressed();
		} else {
			// Все поля необходимые для заполнения в шапке отчета: lpuOgrn, lpuInn, number, contractDate
			if (!Prefs.validateOrgPreferencesErs()) {
				return;
			}
			String lpuOgrn = Prefs.getLpuOGRN();
			String lpuInn = Prefs.getLpuINN();
			FcErsContractDAO dao = new FcErsContractDAO();
			String number = "";
			Date contractDate = null;
			// The contract number and date go into the request only when exactly one contract has
			// state 1. With none or several, the number stays empty and the date null.
			if (dao.findByState(1) != null) {
				if (dao.findByState(1).size() == 1) {
					FcErsContract contract = dao.findByState(1).get(0);
					number = contract.getNumContract();
					contractDate = contract.getDtContract();
				}
			}

			// Submission is refused while any stored visit for the same ersNum is in state 20.
			// This runs before the cancel branch, so it blocks cancelling too.
			if (currentRow != null && currentRow.getErsNum() != null
					&& isMoreOneVisitInStatusSentTof(currentRow.getErsNum())) {
				Logger.showError(MessageBundle.errorIfMoreOneVisitInStatusSentTOF);
				return;
			}

			// The confirm flag is written to currentRow in memory before the branch, so both the
			// cancel path and the send path pass it in the request.
			currentRow.setConfirmFlag(confirmFlag.getSelection() ? 1 : 0);

			// Cancelling marks the existing visit not actual and merges it first, so the request
			// carries the merged entity. It then sends with the final argument 1, where the normal
			// send uses 0. No form validation runs here, and currentRowStatus must be non-null on
			// this path.
			if (isCancel) {
				FcErsVisitInfoDAO daoV = new FcErsVisitInfoDAO();
				// отправляем строку
				currentRowStatus.setIsNotActual(1);
				currentRowStatus = daoV.merge(currentRowStatus);

				RequestHandler.setup("putVisitInfo", null); //$NON-NLS-1$
				FileOperationsErsClient.putConsultationInfoRequest(progressBar, result, lpuOgrn, lpuInn, number,
						contractDate, currentRow, currentRowStatus, 1);
				Button ok = getButton(OK);
				ok.setText(MessageBundle.closelabel);

				setButtonLayoutData(ok);
			} else {
				// Валидация
				List<String> errors = getErrorMessages();
				// Field rules from getErrorMessages come first, followed by the required-field
				// messages from requiredList, and all are shown together in one error dialog.
				List<String> messages = Restrictor.checkRequired(requiredList);
				if (messages.size() > 0) { // в messages на данный момент добавляются сообщения об отсутствии заполнения
											// обязательных полей
					errors.addAll(messages);
				}
				// Nothing is saved or sent while any message remains, and the dialog stays open
				// with the progress bar still at zero.
				if (errors.size() > 0) {
					Logger.showError(errors);
					return;
				}

				// Если первоначальное состояние визита - отправлено в ТФОМС
				// состояние 20 - отправлено в ТФОМС
				if (currentRowStatus != null && currentRowStatus.getIdState() != null
						&& currentRowStatus.getIdState() == 20) {
					Logger.showError(MessageBundle.errorsenfvisitinfo);
					return;
				}

				// When pregnFlag is clear, the user must confirm a warning before anything is
				// saved. Declining leaves the dialog open and stores nothing.
				if (!pregnFlag.getSelection()) {
					// Вывод предупреждения
					Shell shell = new Shell();
					if (MessageDialog.openConfirm(shell, MessageBundle.messheadwarning,
							MessageBundle.messwarningersvisitinfo)) {

						// save runs before the request so that currentRowStatus is the entity
						// returned by merge when it is sent.
						save();
						RequestHandler.setup("putVisitInfo", null); //$NON-NLS-1$
						FileOperationsErsClient.putConsultationInfoRequest(progressBar, result, lpuOgrn, lpuInn,
								number, contractDate, currentRow, currentRowStatus, 0);
						Button ok = getButton(OK);
						ok.setText(MessageBundle.closelabel);

						setButtonLayoutData(ok);

					}
				} else {
					save();
					RequestHandler.setup("putVisitInfo", null); //$NON-NLS-1$
					FileOperationsErsClient.putConsultationInfoRequest(progressBar, result, lpuOgrn, lpuInn, number,
							contractDate, currentRow, currentRowStatus, 0);
					Button ok = getButton(OK);
					ok.setText(MessageBundle.closelabel);

					setButtonLayoutData(ok);
				}
			}
		}
	}

	/**
	 * Loads every visit for the ersNum and returns true if at least one has state 20. Null states
	 * are filtered out first because getIdState is unboxed in the == test. A null or empty list
	 * gives false. Example: states 10, null and 20 give true.
	 */
	private static boolean isMoreOneVisitInStatusSentTof(BigInteger ersNum) {
		FcErsVisitInfoDAO daoV = new FcErsVisitInfoDAO();
		int sentTofStateId = 20;

		List<FcErsVisitInfo> visits = daoV.findByErsNum(ersNum);
		if (visits == null || visits.isEmpty()) {
			return false;
		}

		long countVisits = visits.stream().filter(visit -> visit.getIdState() != null)
				.filter(visit -> visit.getIdState() == sentTofStateId).count();

		if (countVisits > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Сообщения об ошибке при заполнении полей формы
	 * 
	 * @return список сообщений об ошибках
	 */
	private List<String> getErrorMessages() {
		// Collects every violation instead of stopping at the first, so the user sees all messages
		// at once. An empty list means the form passes these rules; requiredList checks are added
		// separately in okPressed.
		List<String> result = new ArrayList<String>(0);

		/*
		 * для обстетрического статуса 2 дата аборта обязательна
		 */
		if (!obstetricStatus.getText().equals("") && obstetricStatus.getText().equals(MessageBundle.obstetricstatustwo)
				&& abortionDate.getValue() == null) {
			result.add(MessageBundle.errornoobstdate);
		}
		// Text typed into the combo that matches no list entry yields an empty code and is
		// rejected here. Otherwise save's Integer.valueOf on that code would throw.
		if (!obstetricStatus.getText().equals("") && new DictObstetricStatusLOV().getValueByName(obstetricStatus.getText()).isEmpty()) {
			result.add(MessageBundle.errornoobststate);
		}

		// Exactly one date is required, and noFlag chooses which. The visit date and pregnancy
		// time are demanded only when a visit took place.
		if (noFlag.getSelection()) {
			if (noVisitDate.getValue() == null) {
				result.add(MessageBundle.errornonovisitdate);
			}
		} else {
			if (visitDate.getValue() == null) {
				result.add(MessageBundle.errornovisitdate);
			}
		}

		if (!noFlag.getSelection()) {
			if (pregn.getText().equals("")) {
				result.add(MessageBundle.errornovisitpregntime);
			}
		}

		// Для типа услуги "1" поля регистрации обязательны
		if (currentRow.getIdDictServiceType() != null && currentRow.getIdDictServiceType().equals("1")) {
			// For service type "1", the registration fields are mandatory and the registration
			// date must not be after the estimated birth date. Equal dates pass because after is
			// strict.
			if (regDt.getValue() == null) {
				result.add(MessageBundle.errornonovisitregdate);
			}
			if (pregnTimeText.getText().equals("")) {
				result.add(MessageBundle.errornonovisitpregerstime);
			}

			if (estimatedBirthDt.getValue() == null) {
				result.add(MessageBundle.errzip);
			}

			if (regDt.getValue() != null && estimatedBirthDt.getValue() != null) {
				if (regDt.getValue().after(estimatedBirthDt.getValue())) {
					result.add(MessageBundle.tooltiphospitalDt1);
				}
			}
		}

		// The recipient's surname, name and birthday are required only when a visit took place,
		// and checkSnils compares the entered snils with the one stored for the cert.
		if (!noFlag.getSelection()) {
			if (surnameText.getText().equals("")) {
				result.add(MessageBundle.erroraddreesfillers1);
			}

			if (nameText.getText().equals("")) {
				result.add(MessageBundle.erroraddreesfillers2);
			}

			if (birthday.getValue() == null) {
				result.add(MessageBundle.erroraddreesfillers3);
			}

			if (!checkSnils()) {
				result.add(MessageBundle.tooltippregn12WFlagNo);
			}

			// A snils with 1 to 10 digits, once spaces and dashes are stripped, is rejected unless
			// a snils concealment reason is given. Example: "123-456-78" strips to 8 digits and is
			// rejected; an empty field passes.
			if (!snilsText.getControl().getText().replaceAll(" ", "").replaceAll("-", "").equals("")
					&& concealmentSnilsReasonText.getText().equals("") && snilsText.getControl().getText()
					.replaceAll(" ", "").replaceAll("-", "").length() != 11) {
				result.add(MessageBundle.tooltiphospitalDt2);
			}
		}

		// Если не заявлено сокрытие клинического случая
		if (!concealmentDocsFlag.getSelection() && noFlag.getSelection() == false) {
			// Without concealment and with a visit, each pair needs one side: an address or its
			// reason, a policy number or its reason, and a complete document (type, number, issuer
			// and date) or its reason. Series is left to the minimum length check further down.
			if (concealmentAddressReasonText.getText().equals("") && recipientAddressText.getText().equals("")) {
				result.add(MessageBundle.erroraddreesfillers);
			}

			if (concealmentPolisReasonText.getText().equals("") && polisOmsNumText.getText().equals("")) {
				result.add(MessageBundle.errorpolisfillers);
			}

			if (concealmentDocUlReasonText.getText().equals("") && (idDictDocUlType.getText().equals("")
					|| docNumUlText.getText().equals("") || docOrganUlText.getText().equals("") || docdtul.getValue()
							== null)) {
				result.add(MessageBundle.errordoculfillers);
			}
		} else if (!noFlag.getSelection() && concealmentDocsFlag.getSelection()) {
			// With concealment on, only the reason combo is demanded, since the other recipient
			// fields were cleared and locked.
			if (idDictConsealmentReason.getText().equals(""))
				result.add(MessageBundle.errordoculfillers1);
		}

		// The next scheduled date must be strictly after the visit date. Example: a visit and a
		// schedule on the same day produce the tooltipmseResult message.
		if (this.visitDate.getValue() != null && this.schedDate.getValue() != null) {
			if (!schedDate.getValue().after(visitDate.getValue())) {
				result.add(MessageBundle.tooltipmseResult);
			}
		}

		if (Utils.checkDate(Utils.truncateTime(this.regDt.getValue())) == false) {
			result.add(MessageBundle.recipientregistrationdtlabel + " " + MessageBundle.tooltipparentCode);
		}

		// && binds tighter than ||, so this is two separate tests: the visit date before the
		// registration day, or the no-visit date before it. Truncating regDt to midnight lets a
		// date on the registration day pass even if regDt carries a later time.
		if (this.visitDate.getValue() != null && this.regDt.getValue() != null
				&& this.visitDate.getValue().before(DateUtils.truncate(this.regDt.getValue(), Calendar.DAY_OF_MONTH))
				|| this.noVisitDate.getValue() != null && this.regDt.getValue() != null
						&& this.noVisitDate.getValue()
						.before(DateUtils.truncate(this.regDt.getValue(), Calendar.DAY_OF_MONTH))) {
			result.add(MessageBundle.tooltipnextLnCode);
		}

		// The abortion date may not precede the registration day, using the same midnight
		// truncation as the visit dates.
		if (this.abortionDate.getValue() != null && this.regDt.getValue() != null
				&& this.abortionDate.getValue()
				.before(DateUtils.truncate(this.regDt.getValue(), Calendar.DAY_OF_MONTH))) {
			result.add(MessageBundle.tooltipprimaryflag);
		}

		if (Utils.checkDateOld(polisOmsBeginDt.getValue()) == false) {
			result.add(MessageBundle.tooltipserv2RelationCode + " " + MessageBundle.tooltipdate2);
		}

		if (Utils.checkDateOld(docdtul.getValue()) == false) {
			result.add(MessageBundle.tooltipname + " " + MessageBundle.tooltipdate2); //$NON-NLS-1$
		}

		if (Utils.checkDateOld(birthday.getValue()) == false) {
			result.add(MessageBundle.bithdaylabel + " " + MessageBundle.tooltipdate2); //$NON-NLS-1$
		}

		// Проверка срока беременности
		if (!pregn.getText().equals("")) // если поле заполнено
		{
			// Integer.valueOf relies on Restrictor.setLimit admitting only digits. The accepted
			// range is 1..43 inclusive: "0" and "44" fail, "43" passes. The registration pregnancy
			// time below uses the same range and message.
			if (Integer.valueOf(pregn.getText()) < 1 || Integer.valueOf(pregn.getText()) > 43) {
				result.add(MessageBundle.errpregntime);
			}
		}
		if (!pregnTimeText.getText().equals("")) // если поле заполнено
		{
			if (Integer.valueOf(pregnTimeText.getText()) < 1 || Integer.valueOf(pregnTimeText.getText()) > 43) {
				result.add(MessageBundle.errpregntime);
			}
		}

		// Код типа документа по его наименованию
		String docType = idDictDocUlType.getText();
		// The document code is looked up from the displayed type name, and the minimum series and
		// number lengths depend on it. Spaces in the series are ignored when counting, but the
		// number is counted as typed. Missing both produces one combined message instead of two.
		String docCode = DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(docType);

		int minAmountCharsInDocSeria = docUlFieldsParams.getMinAmountCharsInDocSeria(docCode);
		int minAmountCharsInDocNumber = docUlFieldsParams.getMinAmountCharsInDocNumber(docCode);

		if (docSerUlText.getText().replace(" ", "").length() < minAmountCharsInDocSeria && docNumUlText
				.getText().length() < minAmountCharsInDocNumber) {
			/* Если пропущено заполнение серии и номера документа */
			result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2
					+ MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria + ", \""
					+ MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
		} else if (docSerUlText.getText().replace(" ", "").length() < minAmountCharsInDocSeria) {
			/* Если пропущено заполнение серии документа */
			result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docserullabel
					+ "\" - " + minAmountCharsInDocSeria);
		} else if (docNumUlText.getText().length() < minAmountCharsInDocNumber) {
			/* Если пропущено заполнение номера документа */
			result.add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 + MessageBundle.docnumulabel
					+ "\" - " + minAmountCharsInDocNumber);
		}

		// Для типа услуги "1"
		if (currentRow.getIdDictServiceType() != null && currentRow.getIdDictServiceType().equals("1")) {
			// Условие № 2: сравнение срока беременности с первичной информацией
			if (!pregn.getText().isEmpty()) {
				// This check applies only to the first visit for this ersNum, when nothing is
				// stored yet. The entered pregnancy time must equal the row's pregnTimeErs, and
				// pregnFlag must agree with it: selected allows at most 12, clear requires more
				// than 12. Example: 14 with the flag selected fails, and 12 with it clear fails.
				FcErsVisitInfoDAO visitDao = new FcErsVisitInfoDAO();
				List<FcErsVisitInfo> visits = visitDao.findByErsNum(currentRow.getErsNum());
				if (visits.isEmpty()) { // если данный визит является первым
										// и записей по данному ersNum ещё не было
					if (currentRow.getPregnTimeErs() != null
							&& currentRow.getPregnTimeErs() != Integer.parseInt(pregn.getText())) {
						result.add(MessageBundle.errorpregntime);
					}
				}

				// Условие № 3: сравнение признака беременности до 12 недель со сроком беременности
				if (visits.isEmpty()) { // если данный визит является первым
										// и записей по данному ersNum ещё не было
					if (pregnFlag.getSelection() == true) {
						if (Integer.parseInt(pregn.getText()) > 12) {
							result.add(MessageBundle.errorpregnflagtrue);
						}
					} else {
						if (Integer.parseInt(pregn.getText()) <= 12) {
							result.add(MessageBundle.errorpregnflagfalse);
						}
					}
				}
			}
		}

		// Условие № 4
		if (pregn.getText() != null && !pregn.getText().equals("") && visitDate.getValue() != null
				&& regDt.getValue() != null) {
			// The consistency check between visit date, registration date, entered pregnancy time
			// and the row's pregnTimeErs is delegated to VisitValidator, and runs only when all
			// four inputs are present.
			if (!VisitValidator.validatePregnVisit(visitDate.getValue(), regDt.getValue(),
					Integer.valueOf(pregn.getText()), currentRow.getPregnTimeErs()))
				result.add(MessageBundle.errorValidatePregnVisit);
		}

		// Проверка корректности СНИЛС, если он заполнен
		if (!snilsText.getControl().getText().replaceAll("[^0-9]", "").equals("")) {
			// Runs only when the field contains at least one digit. StringUtils.isValidSnils
			// receives the text as displayed, separators included.
			if (StringUtils.isValidSnils(snilsText.getControl().getText()) == false) {
				result.add(MessageBundle.errorsnilsfillersinvalid);
			}
		}
		if (!checkFIO()) {
			result.add(MessageBundle.fioerr);
		}
		if (!checkFIODash()) {
			result.add(MessageBundle.fioerr2);
		}
		return result;
	}

	// Фамилия и имя не могут одновременно состоять только из символа "-"
	private static boolean checkFIO() {
		// Only the exact pair of "-" and "-" fails; a single dash in one field with a real value
		// in the other passes. It is static because it reads the static surnameText and nameText.
		String surnameField = surnameText.getText();
		String nameField = nameText.getText();

		if (surnameField != null && nameField != null) {
			if (surnameField.equals("-") && nameField.equals("-")) {
				return false;
			}
		}

		return true;
	}

	// Поля ФИО не могут состоять целиком из совокупности строк не учитывающая пробелы в виде разделителя «–», «—», «-»
	private static boolean checkFIODash() {
		// Matches a whole field made of two or more dash characters (en dash, em dash or hyphen),
		// each optionally preceded by one whitespace character. Examples: "--" and "- –" fail. A
		// single "-" does not match and is left to checkFIO. "-  -" with two spaces does not match
		// because \s? allows only one. The patronymic is not tested.
		Pattern p = Pattern.compile("[–—-](\\s?[–—-])+");

		String surnameField = surnameText.getText();
		String nameField = nameText.getText();

		if (surnameField != null && p.matcher(surnameField).matches() || nameField != null && p
				.matcher(nameField).matches()) {
			return false;
		}

		return true;
	}

	/*
	 * Возвращает true если СНИЛС совпадают или данные отсутствуют, в противном случае false
	 */
	public static boolean checkSnils() {
		// Compares against the recipient linked to the stored cert for the row's ersNum. The
		// stored value is used as stored, while the entered one has spaces and dashes removed, so
		// a match expects the 11 bare digits that save writes. It returns true when there is no
		// cert, no recipient, or an empty stored value.
		FcErsCertDAO daoCert = new FcErsCertDAO();
		FcRecipientDAO daoR = new FcRecipientDAO();
		FcErsCert cert = daoCert.findByErsNum(currentRow.getErsNum());
		if (cert != null) { // нашли запись в базе
			// теперь ищем данные по пациенту
			if (daoR.findByErs(cert.getId()) != null) {
				FcRecipient recipientCert = daoR.findByErs(cert.getId());

				if (recipientCert.getSnils() != null) { // проверяем на ошибку были ли данные в базе или null
					if (!recipientCert.getSnils().replaceAll(" ", "").replaceAll("-", "").equals("")) {
						if (!recipientCert.getSnils()
								.equals(snilsText.getControl().getText().replaceAll(" ", "").replaceAll("-", ""))) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Writes the form into the existing visit (update) or into a new FcErsVisitInfo (insert) and
	 * merges it. It assumes getErrorMessages passed, since numeric texts are parsed with
	 * Integer.valueOf. The update path nulls the abortion date, status and snils when the form
	 * leaves them empty, but keeps the stored schedDate, pregnancy time and pregnTimeErs when
	 * their inputs are empty.
	 */
	private void save() {
		FcErsVisitInfoDAO dao = new FcErsVisitInfoDAO();
		// обновление существующей записи или создание новой
		if (currentRowStatus != null && currentRowStatus.getId() != null) {
			if (abortionDate.getValue() != null) {
				currentRowStatus.setAbortionDate(abortionDate.getValue());
			} else {
				currentRowStatus.setAbortionDate(null);
			}

			currentRowStatus.setErsNum(currentRow.getErsNum());

			// Converts the display name back to the status code. Example: a name whose LOV value
			// is "3" is stored as 3.
			if (!obstetricStatus.getText().equals("")) {
				DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
				currentRowStatus.setObstetricStatus(Integer.valueOf(lov.getValueByName(obstetricStatus.getText())));
			} else {
				currentRowStatus.setObstetricStatus(null);
			}

			// With noFlag set, the update path clears the visit date, schedule and pregnancy time
			// so that values from an earlier visit do not remain.
			if (noFlag.getSelection() == true) {
				currentRowStatus.setIsNoVisit(1);
				currentRowStatus.setNoVisitDate(noVisitDate.getValue());
				currentRowStatus.setVisitDate(null);
				currentRowStatus.setSchedDate(null);
				currentRowStatus.setPregnTime(null);
			} else {
				currentRowStatus.setIsNoVisit(0);
				currentRowStatus.setVisitDate(visitDate.getValue());

				// When no visit took place, the visit date, scheduled date and term are
				// cleared.
				if (schedDate.getValue() != null) {
					currentRowStatus.setSchedDate(schedDate.getValue());
				}
				if (pregn.getText() != null && !pregn.getText().equals("")) {
					currentRowStatus.setPregnTime(Integer.valueOf(pregn.getText()));
				}
			}

			currentRowStatus.setSurname(surnameText.getText());
			currentRowStatus.setBirthday(birthday.getValue());
			currentRowStatus.setConcealmentAddressReson(concealmentAddressReasonText.getText());
			if (concealmentDocsFlag.getSelection() == true) {
				currentRowStatus.setConcealmentDocsFlag(1);
			} else {
				currentRowStatus.setConcealmentDocsFlag(0);
			}
			currentRowStatus.setConcealmentdocUlReson(concealmentDocUlReasonText.getText());
			currentRowStatus.setConcealmentPolisReson(concealmentPolisReasonText.getText());
			currentRowStatus.setConcealmentSnilsReson(concealmentSnilsReasonText.getText());
			currentRowStatus.setDocDtUl(docdtul.getValue());
			currentRowStatus.setDocNumUl(docNumUlText.getText());
			currentRowStatus.setDocOrganUl(docOrganUlText.getText());
			currentRowStatus.setDocSerUl(docSerUlText.getText());

			currentRowStatus.setIdDictConsealmentReason(idDictConsealmentReason.getText());
			currentRowStatus.setIdDictdocUlType(idDictDocUlType.getText());
			currentRowStatus.setName(nameText.getText());
			currentRowStatus.setPatronimic(patronimicText.getText());
			currentRowStatus.setPolisOmsBeginDt(polisOmsBeginDt.getValue());
			currentRowStatus.setPolisOmsNum(polisOmsNumText.getText());
			currentRowStatus.setRecipientAddress(recipientAddressText.getText());
			// Stores the snils as bare digits. A field with no digits or separators left becomes
			// null, so the database never holds an empty string for it.
			if (!snilsText.getControl().getText().replaceAll(" ", "").replaceAll("-", "").equals("")) {
				currentRowStatus
				.setSnils(snilsText.getControl().getText().replaceAll(" ", "").replaceAll("-", "").toString());
			} else {
				currentRowStatus.setSnils(null);
			}

			if (pregnFlag.getSelection() == true) {
				currentRowStatus.setPregn12wFlag(1);
			} else {
				currentRowStatus.setPregn12wFlag(0);
			}

			// ЕРС
			if (isMultiplePregnancyFlag.getSelection() == true) {
				currentRowStatus.setIsMultiplePregnancy(1);
			} else {
				currentRowStatus.setIsMultiplePregnancy(0);
			}

			// The registration date and estimated birth date are copied even when null,
			// overwriting the stored values, unlike pregnTimeErs just below.
			currentRowStatus.setRecipientRegistrDt(regDt.getValue());
			if (!pregnTimeText.getText().equals("")) {
				currentRowStatus.setPregnTimeErs(Integer.valueOf(pregnTimeText.getText()));
			}

			currentRowStatus.setEstimatedBirthDate(estimatedBirthDt.getValue());

			// On update, the return value of merge is not kept, and currentRowStatus remains the
			// instance that was passed in.
			dao.merge(currentRowStatus);
		} else {
			// Insert path: only non-empty values are set, so fields the form left empty stay at
			// the new entity's defaults.
			FcErsVisitInfo row = new FcErsVisitInfo();
			if (abortionDate.getValue() != null) {
				row.setAbortionDate(abortionDate.getValue());
			}

			row.setErsNum(currentRow.getErsNum());

			if (!obstetricStatus.getText().equals("")) {
				DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
				row.setObstetricStatus(Integer.valueOf(lov.getValueByName(obstetricStatus.getText())));
			}

			if (noFlag.getSelection() == true) {
				row.setIsNoVisit(1);
				row.setNoVisitDate(noVisitDate.getValue());
			} else {
				row.setIsNoVisit(0);
				row.setVisitDate(visitDate.getValue());

				if (schedDate.getValue() != null) {
					row.setSchedDate(schedDate.getValue());
				}
				if (pregn.getText() != null && !pregn.getText().equals("")) {
					row.setPregnTime(Integer.valueOf(pregn.getText()));
				}
			}

			row.setSurname(surnameText.getText());
			row.setBirthday(birthday.getValue());
			row.setConcealmentAddressReson(concealmentAddressReasonText.getText());
			if (concealmentDocsFlag.getSelection() == true) {
				row.setConcealmentDocsFlag(1);
			} else {
				row.setConcealmentDocsFlag(0);
			}

			row.setConcealmentdocUlReson(concealmentDocUlReasonText.getText());
			row.setConcealmentPolisReson(concealmentPolisReasonText.getText());
			row.setConcealmentSnilsReson(concealmentSnilsReasonText.getText());
			row.setDocDtUl(docdtul.getValue());
			row.setDocNumUl(docNumUlText.getText());
			row.setDocOrganUl(docOrganUlText.getText());
			row.setDocSerUl(docSerUlText.getText());

			row.setIdDictConsealmentReason(idDictConsealmentReason.getText());
			row.setIdDictdocUlType(idDictDocUlType.getText());
			row.setName(nameText.getText());
			row.setPatronimic(patronimicText.getText());
			row.setPolisOmsBeginDt(polisOmsBeginDt.getValue());
			row.setPolisOmsNum(polisOmsNumText.getText());
			row.setRecipientAddress(recipientAddressText.getText());
			if (!snilsText.getControl().getText().replaceAll(" ", "").replaceAll("-", "").equals("")) {
				row.setSnils(snilsText.getControl().getText().replaceAll(" ", "").replaceAll("-", "").toString());
			}

			if (pregnFlag.getSelection() == true) {
				row.setPregn12wFlag(1);
			} else {
				row.setPregn12wFlag(0);
			}

			// ЕРС
			if (isMultiplePregnancyFlag.getSelection() == true) {
				row.setIsMultiplePregnancy(1);
			} else {
				row.setIsMultiplePregnancy(0);
			}

			// New visits are marked actual; the cancel path in okPressed later sets isNotActual on
			// an existing one.
			row.setIsActual(1);
			row.setRecipientRegistrDt(regDt.getValue());
			if (!pregnTimeText.getText().equals("")) {
				row.setPregnTimeErs(Integer.valueOf(pregnTimeText.getText()));
			}
			row.setEstimatedBirthDate(estimatedBirthDt.getValue());

			// The merged entity replaces currentRowStatus, so the request sent right after save
			// and any later cancel work on the stored instance.
			currentRowStatus = dao.merge(row);
		}

		FcRecipientDAO ersDao = new FcRecipientDAO();
		// findByErs is passed getNumErs here but getId in setAllFieldsEnabled, so the two lookups
		// can find different recipients. A missing recipient is skipped.
		FcRecipient recipient = ersDao.findByErs(currentRow.getNumErs());
		// The recipient's confirm flag mirrors confirmFlag in the same way okPressed sets it on
		// currentRow.
		if (recipient != null) {
			recipient.setConfirmFlag(confirmFlag.getSelection() ? 1 : 0);
			ersDao.merge(recipient);
		}
	}

	// переименовываем кнопки
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Buttons exist only after super. Editable mode shows a send button, cancel mode a
		// cancel-record button, and pure viewing hides OK, leaving the relabelled cancel button as
		// the only way out.
		super.createButtonsForButtonBar(parent);

		if (editable == true) {
			ok = getButton(OK);
			ok.setText(MessageBundle.sendlabel);
			setButtonLayoutData(ok);

			// Cancels the Return traversal on the OK button, so pressing Enter while it has focus
			// does not send the form and the user must click.
			ok.addListener(SWT.Traverse, new Listener() {
				@Override
				public void handleEvent(final Event e) {
					if (e.detail == SWT.TRAVERSE_RETURN) {
						e.doit = false;
					}
				}
			});
		} else {
			if (isCancel == true) {
				ok = getButton(OK);
				ok.setText(MessageBundle.cancellntoolitem);
				setButtonLayoutData(ok);
			} else {
				// In view mode OK is hidden rather than removed, so getButton(OK) still returns it
				// but it cannot be clicked.
				ok = getButton(OK);
				ok.setVisible(false);
			}
		}

		// The cancel button is relabelled in every mode and closes the dialog without saving
		// anything.
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

	private void setAllFieldsEnabled() {
		// Starts at 0, so confirmFlag stays disabled unless a recipient says otherwise.
		Integer isConfirmFlagEnabled = 0;
		// The recipient is looked up by the row id. A row without an id or without a recipient
		// keeps the default.
		if (currentRow.getId() != null) {
			FcRecipientDAO recipientDao = new FcRecipientDAO();
			FcRecipient recipient = recipientDao.findByErs(currentRow.getId());
			if (recipient != null) {
				isConfirmFlagEnabled = recipient.getIsConfirmFlagEnabled();
			}
		}
		// Enabled only for a non-null, nonzero value. Example: 1 enables the checkbox and its
		// label, while 0 or null disables both.
		confirmFlagLabel.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
		confirmFlag.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
	}
}
