/*
 * Shows a scrollable form for one request row and binds its widgets both ways to a static
 * FcErsDataHistory through a DataBindingContext. createDialogArea builds the grid, then calls
 * bindValues, setDefaults and setValidators in that order. The widgets first take the row's
 * values, then the enable and required states are worked out from them, and only then do modify
 * listeners start keeping each value field and its reason field exclusive. Save checks the form
 * and stores a cert record and a recipient record in _save. OK sends only after a save, passing
 * the row to the web-service client, which fills the progress bar and result box.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.lov.ers.DictConsealmentReasonLOV;
import ru.quarara.fss.common.lov.ers.DictServiceTypeLOV;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Most widgets, currentRow and saved are static, so every open instance shares them, and the row
 * given to the last constructor is the one that listeners, validation and _save read.
 */
public class GetRsRequestDialog extends TitleAreaDialog {
	/**
	 * Source name passed to Logger.log when a binding fails in bindValues.
	 */
	private String location = GetRsRequestDialog.class.getName();
	/**
	 * Holds every binding made in bindValues; widget edits reach currentRow and the contract
	 * object through it, and _save later reads those values.
	 */
	private DataBindingContext ctx = new DataBindingContext();
	
	/**
	 * Replaced by each constructor call; bindings, validation and _save all work on this object,
	 * so the dialog edits the caller's row in place.
	 */
	private static FcErsDataHistory currentRow = new FcErsDataHistory();
	
	/**
	 * Controls currently marked required, each with its decoration; every Restrictor.setRequired
	 * call gets this map, and Restrictor.checkRequired reads it when saving or sending.
	 */
	private HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
	
	/**
	 * Hidden until okPressed passes validation; a non-zero selection afterwards is what lets OK
	 * close the dialog.
	 */
	private ProgressBar progressBar;
	/**
	 * Read-only multi-line box, hidden at first, handed to the web-service client together with
	 * the progress bar.
	 */
	private Text result;
	private Text numContractText;
	/**
	 * Public and static, so code outside the dialog can reach the contract date picker of the last
	 * built dialog.
	 */
	public static DateChooserCombo dtContract;
	private static Text polisOmsNumText;
	private static Text surnameText;
	private static Text nameText;
	private static Text concealmentPolisReasonText;
	private Text patronimicText;
	private static Text recipientAddressText;
	private static Text pregnancyWomanId;
	private static Text pregnancyTime;
	private static Text concealmentAddressReasonText;
	private static Text docNumUlText;
	/**
	 * SNILS is entered through a masked FormattedText; listeners and checks read its underlying
	 * Text via getControl().
	 */
	private static FormattedText snilsText;
	private static Text docSerUlText;
	private static Text concealmentSnilsReasonText;
	private static Text docOrganUlText;
	private static Text concealmentDocUlReasonText;

	/**
	 * Seed the first text of their widgets in createDialogArea when non-empty; bindValues then
	 * copies the row's values over them.
	 */
	private String numContract;
	private String polisOmsNum;
	private String surname;
	private String name;
	private String concealmentPolisReason;
	private String patronimic;
	private String recipientAddress;
	private String concealmentAddressReason;
	private String docNumUl;
	private String docSerUl;
	private String concealmentSnilsReason;
	private String docOrganUl;
	private String concealmentDocUlReason;
	/**
	 * Custom Save button with id 100; buttonPressed looks it up by that id again.
	 */
	private static Button sav;
	
	/**
	 * Standard OK button, relabelled here; after a send okPressed gives it the close label.
	 */
	private static Button ok;
	
	/**
	 * Passed to setEditable of several text fields; false makes those fields read-only while
	 * enable states stay governed by the other rules.
	 */
	private Boolean editable = true;
	
	/**
	 * When checked, the policy, address, SNILS and document fields are cleared and locked, and a
	 * concealment reason must be picked instead.
	 */
	static Button concealmentDocsFlag;
	/**
	 * Viewer and raw Combo pairs: the viewer fills the list from a LOV, and the Combo's text is
	 * what gets bound to the row.
	 */
	private static ComboViewer idDictServiceTypeС;
	private static Combo idDictServiceType;
	private ComboViewer idDictDocUlTypeC;
	private static Combo idDictDocUlType;
	private ComboViewer idDictConsealmentReasonC;
	private static Combo idDictConsealmentReason;
	/**
	 * Pregnancy checkboxes; enabled only while the service type with code "1" is selected.
	 */
	static Button pregnFlag;
	static Button multiplePregnancy;
	
	// DateChoosers
	public static DateChooserCombo recipientRegistrationDt;
	/**
	 * Public static date pickers shared by all instances; each is bound to a date property of the
	 * row in bindValues.
	 */
	public static DateChooserCombo estimatedBirthDt;
	public static DateChooserCombo birthday;
	public static DateChooserCombo polisOmsBeginDt;
	public static DateChooserCombo docdtul;
	
	/**
	 * Enabled together with confirmFlag in setDefaults only when the stored recipient allows
	 * confirmation.
	 */
	private static Label confirmFlagLabel;
	// Чек-бокс подтверждения данных
	private static Button confirmFlag;
	
	/**
	 * Static gate for sending: true after a save or when the row already has a birthday, name or
	 * surname; okPressed refuses to send while it is false and sets it back to false after
	 * sending.
	 */
	private static Boolean saved;
	/**
	 * Built in createDialogArea after bindValues; setDefaults and the document listeners call it,
	 * so it must exist before they run.
	 */
	private DocUlFieldsUtils docUlFieldsParams;
	
	/**
	 * Example: a row that has only a surname counts as saved, so OK may send it without pressing
	 * Save first; a blank row must be saved before sending.
	 */
	public GetRsRequestDialog(Shell parentShell, FcErsDataHistory currentRow, Boolean editable) {
		super(parentShell);
		saved = false;
		this.editable = editable;
		GetRsRequestDialog.currentRow = currentRow;
		// Проверка сохранен или нет запрос
		if (	currentRow.getBirthday() != null ||
				currentRow.getName() != null ||
				currentRow.getSurname() != null
			){
			saved = true;
		}
	}
	
	/**
	 * Заголовок окна запроса сведений о беременности и родах
	 */
	@Override
	protected void configureShell(Shell shell) {
		// The window title is only the version header of the eln bundle, wrapped in square
		// brackets with a space on each side.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?,?> dictionary = bundle.getHeaders();
		String version = (String)dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText( new StringBuilder("[ ").append( version ).append(" ]").toString() );
	}

	@Override
	public void create() {
		// Title and message are set after super.create(), which builds the title area they write
		// into.
		super.create();
		setTitle(MessageBundle.adderstoolitemlabel);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
	}
	
	@Override
	protected boolean isResizable() {
		// Works with the ScrolledComposite in createDialogArea: shrinking the window shows
		// scrollbars instead of cutting off fields.
		return true;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Fields sit in a four-column grid inside a scrolled composite; each pair is a
		// right-aligned label followed by its control, and empty filler labels pad rows so the
		// next pair starts in the first column.
		Composite area = (Composite) super.createDialogArea(parent);
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		Composite contScr = new Composite(sc, SWT.NONE);
		sc.setContent(contScr);
		GridLayout layout = new GridLayout(4, false);
		contScr.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		contScr.setLayout(layout);
		
		// Номер контракта - НЕ РЕДАКТИРУЕТСЯ /////////////////
		Label numContractLabel = new Label(contScr, SWT.NONE);
		numContractLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		numContractLabel.setText(MessageBundle.checkjournalnumcontractlabel);
		numContractText = new Text(contScr, SWT.BORDER);
		GridData gd_numContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numContract.widthHint = 200;
		numContractText.setLayoutData(gd_numContract);
		numContractText.setData(MessageBundle.checkjournalnumcontractlabel);
		// Contract number and date are shown but locked; their values come from the active
		// contract bound in bindValues.
		numContractText.setText((numContract == null || numContract.isEmpty()) ? "" : numContract);
		numContractText.setEditable(false);
		numContractText.setEnabled(false);
		
		// Дата контракта - НЕ РЕДАКТИРУЕТСЯ ////////////
		Label dtContractLabel = new Label(contScr, SWT.NONE);
		dtContractLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		dtContractLabel.setText(MessageBundle.checkjournaldtcontractlabel);
		// Contract date is disabled on creation and is filled only through its binding to the
		// contract object.
		dtContract = new DateChooserCombo(contScr, SWT.BORDER);
		dtContract.setData(dtContractLabel.getText());
		GridData gd_dtContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtContract.widthHint = 212;
		gd_dtContract.heightHint = 29;
		dtContract.setLayoutData(gd_dtContract);
		dtContract.setEnabled(false);
		
		// Тип услуги - обязательное
		Label idDictServiceTypeLabel = new Label(contScr, SWT.NONE);
		idDictServiceTypeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictServiceTypeLabel.setText(MessageBundle.dictservicetypelabel);
		// Lists DictServiceTypeLOV entries by label; the row stores the chosen label, and code
		// elsewhere turns it back into a code with getValueByName.
		idDictServiceTypeС = new ComboViewer(contScr, SWT.BORDER);
		idDictServiceTypeС.setContentProvider(new ArrayContentProvider());
		idDictServiceTypeС.setLabelProvider(new LabelProvider());
		idDictServiceTypeС.setInput(new DictServiceTypeLOV().getLovContract());
		idDictServiceType = idDictServiceTypeС.getCombo();
		idDictServiceType.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1));
		idDictServiceType.setData(MessageBundle.dictservicetypelabel);
		// Service type is always required and limited to 300 characters; it is the only combo
		// marked required on creation.
		Restrictor.setRequired(requiredList, idDictServiceType, true);
		Restrictor.setLimit(idDictServiceType, Restrictor.NONE, 300);
		// Turns the pregnancy block on or off each time a service type is picked.
		idDictServiceType.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				Combo c = (Combo) event.widget;
				int index = c.getSelectionIndex();
				// No selection (index -1) leaves the pregnancy block as it is.
				if (index != -1) {
					DictServiceTypeLOV lov = new DictServiceTypeLOV();
					// Код 1 - Запрос сведений о беременности и родах
					if (index == 0 && lov.getLovContract()[index].getValue().equals("1")) {
						Restrictor.setRequired(requiredList, recipientRegistrationDt, true);
						if (recipientRegistrationDt.getValue() != null)
							recipientRegistrationDt.setValue(recipientRegistrationDt.getValue());
						pregnancyWomanId.setEnabled(true);
						multiplePregnancy.setEnabled(true);
						estimatedBirthDt.setEnabled(true);
						pregnFlag.setEnabled(true);
						pregnancyTime.setEnabled(true);
						
						Restrictor.setRequired(requiredList, estimatedBirthDt, true);
						if (estimatedBirthDt.getValue() != null)
							estimatedBirthDt.setValue(estimatedBirthDt.getValue());
						
						Restrictor.setRequired(requiredList, pregnancyTime, true);
						if (pregnancyTime.getText() != null && !pregnancyTime.getText().equals(""))
							pregnancyTime.setText(pregnancyTime.getText());
					} else {
						Restrictor.setRequired(requiredList, recipientRegistrationDt, false);
						if (recipientRegistrationDt.getValue() != null)
							recipientRegistrationDt.setValue(recipientRegistrationDt.getValue());
						
						Restrictor.setRequired(requiredList, estimatedBirthDt, false);
						if (estimatedBirthDt.getValue() != null)
							estimatedBirthDt.setValue(recipientRegistrationDt.getValue());
						
						Restrictor.setRequired(requiredList, pregnancyTime, false);
						if (pregnancyTime.getText() != null && !pregnancyTime.getText().equals(""))
							pregnancyTime.setText(pregnancyTime.getText());
						
						// Clearing through the widgets also empties the bound row fields, because
						// the text bindings react to each Modify event.
						pregnancyWomanId.setText("");
						pregnancyTime.setText("");
						multiplePregnancy.setSelection(false);
						estimatedBirthDt.setValue((Date) null);
						pregnancyWomanId.setEnabled(false);
						pregnancyTime.setEnabled(false);
						multiplePregnancy.setEnabled(false);
						estimatedBirthDt.setEnabled(false);
						pregnFlag.setEnabled(false);
					}
				}
			}
		});
		
		// Блок получатель ///////////////////////////////////////////////
		// заголовок
		Label rsRecipientLabel = new Label(contScr, SWT.NONE);
		rsRecipientLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		rsRecipientLabel.setText(MessageBundle.rsrecipient);
		rsRecipientLabel.setFont(Prefs.LABEL_FONT);
		
		// Filler spanning the remaining three columns so the section header ends its row.
		Label x4 = new Label(contScr, SWT.NONE);
		x4.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 3, 1));
		
		// Дата постановки на учет
		Label recipientRegistrationDtLabel = new Label(contScr, SWT.NONE);
		recipientRegistrationDtLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		recipientRegistrationDtLabel.setText(MessageBundle.recipientregistrationdtlabel);
		// Registration date is required only while the pregnancy service type is selected;
		// getErrorMessages also compares it with the estimated birth date.
		recipientRegistrationDt = new DateChooserCombo(contScr, SWT.BORDER);
		recipientRegistrationDt.setData(recipientRegistrationDtLabel.getText());
		GridData gd_recipientRegistrationDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_recipientRegistrationDt.widthHint = 212;
		gd_recipientRegistrationDt.heightHint = 29;
		recipientRegistrationDt.setLayoutData(gd_recipientRegistrationDt);
		Restrictor.setDateLeap(recipientRegistrationDt);
		// Постановка на учет в первые 12 недель
		pregnFlag = new Button(contScr, SWT.CHECK);
		pregnFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		pregnFlag.setForeground(Prefs.FONT_COLOR);
		pregnFlag.setFont(Prefs.LABEL_FONT);
		pregnFlag.setSelection(false);
		
		Label pregnlabel = new Label(contScr, SWT.LEFT);
		pregnlabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		pregnlabel.setText(MessageBundle.pregn12wflaglabel);
		pregnlabel.setForeground(Prefs.FONT_COLOR);
		
		// Предполагаемая дата родов
		Label estimatedBirthDtlabel = new Label(contScr, SWT.NONE);
		estimatedBirthDtlabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		estimatedBirthDtlabel.setText(MessageBundle.estimatedbirthlbl);
		// Estimated birth date; required and enabled only for service type code "1", and it must
		// not be earlier than the registration date.
		estimatedBirthDt = new DateChooserCombo(contScr, SWT.BORDER);
		estimatedBirthDt.setData(MessageBundle.estimatedbirthlbl);
		GridData gd_estimatedBirthDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_estimatedBirthDt.widthHint = 212;
		gd_estimatedBirthDt.heightHint = 29;
		estimatedBirthDt.setLayoutData(gd_estimatedBirthDt);
		Restrictor.setDateLeap(estimatedBirthDt);
		//Multiple pregnancy
		multiplePregnancy = new Button(contScr, SWT.CHECK);
		multiplePregnancy.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		multiplePregnancy.setForeground(Prefs.FONT_COLOR);
		multiplePregnancy.setFont(Prefs.LABEL_FONT);
		Label multiplePregnancylabel = new Label(contScr, SWT.LEFT);
		multiplePregnancylabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		multiplePregnancylabel.setText(MessageBundle.multiplepregnancylabel);
		multiplePregnancylabel.setForeground(Prefs.FONT_COLOR);
		//ID Женщины
		Label pregnancyWomanIdLabe = new Label(contScr, SWT.NONE);
		pregnancyWomanIdLabe.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		pregnancyWomanIdLabe.setText(MessageBundle.pregnancywomanidlbl);
		// Woman id is capped at 50 characters and is never marked required.
		pregnancyWomanId = new Text(contScr, SWT.BORDER);
		GridData	gd_pregnancyWomanId = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_pregnancyWomanId.widthHint = 200;
		pregnancyWomanId.setLayoutData(gd_pregnancyWomanId);
		pregnancyWomanId.setData(MessageBundle.pregnancywomanidlbl);
		pregnancyWomanId.setEditable(editable);
		pregnancyWomanId.setTextLimit(50);
		Label pregnancyTimeLabel = new Label(contScr, SWT.NONE);
		pregnancyTimeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		pregnancyTimeLabel.setText(MessageBundle.registrPregnTimeLabel);
		// Digits only, at most 3, which getErrorMessages narrows further to the range 1 to 43.
		pregnancyTime = new Text(contScr, SWT.BORDER);
		GridData	gd_pregnancyTime = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_pregnancyTime.widthHint = 200;
		pregnancyTime.setLayoutData(gd_pregnancyTime);
		pregnancyTime.setData(MessageBundle.registrPregnTimeLabel);
		pregnancyTime.setEditable(editable);
		Restrictor.setLimit(pregnancyTime, Restrictor.DIGITS, 3);
		
		// The confirmation checkbox starts enabled here, but setDefaults disables it unless the
		// stored recipient allows confirmation.
		confirmFlag = new Button(contScr, SWT.CHECK);
		confirmFlag.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		confirmFlagLabel = new Label(contScr, SWT.LEFT);
		confirmFlagLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1));
		confirmFlagLabel.setText(MessageBundle.confirmflaglabel);
		confirmFlagLabel.setFont(Prefs.LABEL_FONT);
		
		//Surname
		Label surnameLabel = new Label(contScr, SWT.NONE);
		surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		// Surname and name are required, restricted with LETTERS_RUSSIAN to 200 characters;
		// checkFIO and checkFIODash add rules for values made only of dashes.
		surnameText = new Text(contScr, SWT.BORDER);
		GridData	gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surname.widthHint = 200;
		surnameText.setLayoutData(gd_surname);
		surnameText.setData(MessageBundle.surnamelabel);
		surnameText.setText(surname != null && ! surname.isEmpty() ? surname : "");
		surnameText.setEditable(editable);
		Restrictor.setLimit(surnameText, Restrictor.LETTERS_RUSSIAN, 200);
		Restrictor.setRequired(requiredList, surnameText, true);
		
		// Polis OMS
		Label polisOmsNumLabel = new Label(contScr, SWT.NONE);
		polisOmsNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		polisOmsNumLabel.setText(MessageBundle.polisomsnumlabel);
		// Policy number: digits only, at most 16, required unless a policy reason is given or
		// documents are concealed; getErrorMessages reports any other length than 16.
		polisOmsNumText = new Text(contScr, SWT.BORDER);
		GridData gd_polisOmsNum = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_polisOmsNum.widthHint = 200;
		polisOmsNumText.setData(MessageBundle.polisomsnumlabel);
		polisOmsNumText.setLayoutData(gd_polisOmsNum);
		polisOmsNumText.setTextLimit(16);
		polisOmsNumText.setText(polisOmsNum != null && !polisOmsNum.isEmpty() ? polisOmsNum : "");
		polisOmsNumText.setEditable(editable);
		Restrictor.setLimit(polisOmsNumText, Restrictor.DIGITS, 16);
		Restrictor.setRequired(requiredList, polisOmsNumText, true);
		
		//Name
		Label nameLabel = new Label(contScr, SWT.NONE);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameText = new Text(contScr, SWT.BORDER);
		GridData	gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_name.widthHint = 200;
		nameText.setLayoutData(gd_name);
		nameText.setData(MessageBundle.namelabel);
		nameText.setText(name != null && ! name.isEmpty() ? name : "");
		nameText.setEditable(editable);
		Restrictor.setRequired(requiredList, nameText, true);
		Restrictor.setLimit(nameText, Restrictor.LETTERS_RUSSIAN, 200);
		
		// Дата начала действия полиса ОМС
		Label polisOmsBeginDtLabel = new Label(contScr, SWT.NONE);
		polisOmsBeginDtLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		polisOmsBeginDtLabel.setText(MessageBundle.polisomsbegindtlabel);
		// Policy start date; it is disabled and cleared whenever a policy reason is entered or
		// documents are concealed.
		polisOmsBeginDt = new DateChooserCombo(contScr, SWT.BORDER);
		polisOmsBeginDt.setData(polisOmsBeginDtLabel.getText());
		GridData	gd_polisOmsBeginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_polisOmsBeginDt.widthHint = 212;
		gd_polisOmsBeginDt.heightHint = 29;
		polisOmsBeginDt.setLayoutData(gd_polisOmsBeginDt);
		Restrictor.setDateLeap(polisOmsBeginDt);
		
		
		//Patronimic
		Label patronimicLabel = new Label(contScr, SWT.NONE);
		patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		// Patronymic is optional: it has letter and length limits but is never added to
		// requiredList.
		patronimicText = new Text(contScr, SWT.BORDER);
		GridData	gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_patronimic.widthHint = 200;
		patronimicText.setLayoutData(gd_patronimic);
		patronimicText.setData(MessageBundle.patronimiclabel);
		patronimicText.setText(patronimic != null && ! patronimic.isEmpty() ? patronimic : "");
		patronimicText.setEditable(editable);
		Restrictor.setLimit(patronimicText, Restrictor.LETTERS_RUSSIAN, 200);
		
		//Polis OMS Concealment Reason

		Label concealmentPolisReasonLabel = new Label(contScr, SWT.NONE);
		concealmentPolisReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentPolisReasonLabel.setText(MessageBundle.polisconcealmentreasonlabel);
		// Each concealment reason field takes up to 2000 characters restricted with ALL_BUT_LATIN,
		// and getErrorMessages rejects a non-empty reason shorter than 5 characters.
		concealmentPolisReasonText = new Text(contScr, SWT.BORDER);
		GridData gd_concealmentPolisReason = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_concealmentPolisReason.widthHint = 200;
		concealmentPolisReasonText.setLayoutData(gd_concealmentPolisReason);
		concealmentPolisReasonText.setData(MessageBundle.polisconcealmentreasonlabel);
		concealmentPolisReasonText.setText(concealmentPolisReason != null && ! concealmentPolisReason.isEmpty() ? concealmentPolisReason : "");
		concealmentPolisReasonText.setEditable(editable);
		Restrictor.setLimit(concealmentPolisReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		//Birthday
		Label birthdayLabel = new Label(contScr, SWT.NONE);
		birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		// Birthday is always required; saveRequest uses its year for the age confirmation.
		birthday = new DateChooserCombo(contScr, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		GridData	gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_birthday.widthHint = 212;
		gd_birthday.heightHint = 29;
		birthday.setLayoutData(gd_birthday);
		birthday.setData(MessageBundle.bithdaylabel);
		// Filler covering the last two columns of the birthday row.
		Label x3 = new Label(contScr, SWT.NONE);
		x3.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
		Restrictor.setRequired(requiredList, birthday, true);
		Restrictor.setDateLeap(birthday);
		
		// Адрес проживания получателя - обязательное
		Label recipientAddressLabel = new Label(contScr, SWT.NONE);
		recipientAddressLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		recipientAddressLabel.setText(MessageBundle.recipientaddresslabel);
		// Spans three columns, required, up to 500 characters; it and its reason field exclude
		// each other through listeners in setValidators.
		recipientAddressText = new Text(contScr, SWT.BORDER);
		GridData gd_recipientAddress = new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1);
		recipientAddressText.setLayoutData(gd_recipientAddress);
		recipientAddressText.setData(MessageBundle.recipientaddresslabel);
		recipientAddressText.setText(recipientAddress != null && ! recipientAddress.isEmpty() ? recipientAddress : "");
		recipientAddressText.setEditable(editable);
		Restrictor.setRequired(requiredList, recipientAddressText, true);
		Restrictor.setLimit(recipientAddressText, Restrictor.ALL_BUT_LATIN, 500);
        
		// Причина отсутствия адреса проживания получателя /////////////////////////
		Label concealmentAddressReasonLabel = new Label(contScr, SWT.NONE);
		concealmentAddressReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentAddressReasonLabel.setText(MessageBundle.concealmentaddressreasonlabel);
		// Reason for a missing address; filling it clears and disables the address field.
		concealmentAddressReasonText = new Text(contScr, SWT.BORDER);
		GridData gd_concealmentAddressReason = new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1);
		concealmentAddressReasonText.setLayoutData(gd_concealmentAddressReason);
		concealmentAddressReasonText.setData(MessageBundle.concealmentaddressreasonlabel);
		concealmentAddressReasonText.setText(concealmentAddressReason != null && ! concealmentAddressReason.isEmpty() ? concealmentAddressReason : "");
		concealmentAddressReasonText.setEditable(editable);
		Restrictor.setLimit(concealmentAddressReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		
		//  DocUl
		// Тип УЛ
		Label idDictDocUlTypeLabel = new Label(contScr, SWT.NONE);
		idDictDocUlTypeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictDocUlTypeLabel.setText(MessageBundle.docultypelabel);
		// Document types come from the shared LOV in DocUlFieldsUtils; the same LOV turns the
		// selected label into the code that selects the series and number rules.
		idDictDocUlTypeC = new ComboViewer(contScr, SWT.BORDER);
		idDictDocUlTypeC.setContentProvider(new ArrayContentProvider());
		idDictDocUlTypeC.setLabelProvider(new LabelProvider());
		idDictDocUlTypeC.setInput(DocUlFieldsUtils.dictDocUlTypeLOV.getLov());
		idDictDocUlType = idDictDocUlTypeC.getCombo();
		idDictDocUlType.setData(MessageBundle.docultypelabel);
		GridData	gd_idDictDocUlType = new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1);
		gd_idDictDocUlType.widthHint = 150;
		idDictDocUlType.setData(MessageBundle.docultypelabel);
		idDictDocUlType.setLayoutData(gd_idDictDocUlType);
		
		// Серия УЛ
		Label docSerUlLabel = new Label(contScr, SWT.NONE);
		docSerUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docSerUlLabel.setText(MessageBundle.docserullabel);
		// Series has no limit set here; DocUlFieldsUtils applies masks and display rules for it
		// from the selected document type.
		docSerUlText = new Text(contScr, SWT.BORDER);
		GridData gd_docSerUl = new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1);
		gd_docSerUl.widthHint = 200;
		docSerUlText.setLayoutData(gd_docSerUl);
		docSerUlText.setText(docSerUl != null && ! docSerUl.isEmpty() ? docSerUl : "");
		docSerUlText.setData(MessageBundle.docserullabel);		
		
        // SNILS
        Label snilsLabel = new Label(contScr, SWT.NONE);
        snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        snilsLabel.setText(MessageBundle.snilslabel);
        // The mask groups 11 digits as three hyphen-joined groups of three, a space, then two
        // digits; the binding converts between that form and the row value in each direction.
        snilsText = new FormattedText(contScr, SWT.BORDER);
        snilsText.getControl().setData(snilsLabel.getText());
        Text text = snilsText.getControl();
        GridData gd_snils = new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1);
        gd_snils.widthHint = 150;
        text.setLayoutData(gd_snils);
        Restrictor.setLimit(snilsText, Restrictor.DIGITS, 11);
        // Marked required here, but setDefaults drops that when a SNILS reason is already filled
        // in.
        Restrictor.setRequired(requiredList, snilsText.getControl(), true);
        MaskFormatter formatter = new MaskFormatter("###-###-### ##");
        snilsText.setFormatter(formatter);
		snilsText.getControl().setEditable(editable);
		snilsText.getControl().setData(MessageBundle.snilslabel);
        
		// Номер УЛ
		Label docNumUlLabel = new Label(contScr, SWT.NONE);
		docNumUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docNumUlLabel.setText(MessageBundle.docnumulabel);
		// Document number; its minimum length depends on the document code and is checked in
		// getErrorMessages.
		docNumUlText = new Text(contScr, SWT.BORDER);
		GridData gd_docNumUl = new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1);
		gd_docNumUl.widthHint = 200;
		docNumUlText.setLayoutData(gd_docNumUl);
		docNumUlText.setText(docNumUl != null && !docNumUl.isEmpty() ? docNumUl : "");
		docNumUlText.setData(MessageBundle.docnumulabel);
		
		// Причина отсутствия СНИЛСа ///////////////////////////////
		Label concealmentSnilsReasonLabel = new Label(contScr, SWT.NONE);
		concealmentSnilsReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentSnilsReasonLabel.setText(MessageBundle.concealmentsnilsreasonlabel);
		// Reason for a missing SNILS; any text here clears and disables the SNILS field.
		concealmentSnilsReasonText = new Text(contScr, SWT.BORDER);
		GridData gd_concealmentSnilsReason = new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1);
		gd_concealmentSnilsReason.widthHint = 150;
		concealmentSnilsReasonText.setLayoutData(gd_concealmentSnilsReason);
		concealmentSnilsReasonText.setData(MessageBundle.concealmentsnilsreasonlabel);
		concealmentSnilsReasonText.setText(concealmentSnilsReason != null && ! concealmentSnilsReason.isEmpty() ? concealmentSnilsReason : "");
		concealmentSnilsReasonText.setEditable(editable);
		Restrictor.setLimit(concealmentSnilsReasonText, Restrictor.ALL_BUT_LATIN, 2000);
		
		// Кем выдан
		Label docOrganUlLabel = new Label(contScr, SWT.NONE);
		docOrganUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docOrganUlLabel.setText(MessageBundle.docorganullabel);
		// Issuing body spans three columns; it is cleared by a missing-document reason and
		// required again after concealment is unchecked.
		docOrganUlText = new Text(contScr, SWT.BORDER);
		GridData gd_docOrganUl = new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1);
		gd_docOrganUl.widthHint = 150;
		docOrganUlText.setLayoutData(gd_docOrganUl);
		docOrganUlText.setText(docOrganUl != null && !docOrganUl.isEmpty() ? docOrganUl : "");
		docOrganUlText.setData(MessageBundle.docorganullabel);
		
		// Когда выдан
		Label docDtUlLabel = new Label(contScr, SWT.NONE);
		docDtUlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		docDtUlLabel.setText(MessageBundle.docdtullabel);
		// Issue date; cleared when a missing-document reason is typed and locked while documents
		// are concealed.
		docdtul = new DateChooserCombo(contScr, SWT.BORDER);
		docdtul.setData(docDtUlLabel.getText());
		GridData gd_docDtUl = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_docDtUl.widthHint = 212;
		gd_docDtUl.heightHint = 29;
		docdtul.setLayoutData(gd_docDtUl);
		Restrictor.setDateLeap(docdtul);
		
		// Filler covering the last two columns of the issue date row.
		Label x11 = new Label(contScr, SWT.NONE);
		x11.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
		
		// Причина отсутствия УЛ ///////////////////////////////////////
		Label concealmentDocUlReasonLabel = new Label(contScr, SWT.NONE);
		concealmentDocUlReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		concealmentDocUlReasonLabel.setText(MessageBundle.concealmentdoculreasonLabel);
		// Reason for a missing identity document; typing it empties every document field.
		concealmentDocUlReasonText = new Text(contScr, SWT.BORDER);
		GridData gd_concealmentDocUlReason = new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1);
		concealmentDocUlReasonText.setLayoutData(gd_concealmentDocUlReason);
		concealmentDocUlReasonText.setData(MessageBundle.concealmentdoculreasonLabel);
		concealmentDocUlReasonText.setText(concealmentDocUlReason != null && ! concealmentDocUlReason.isEmpty() ? concealmentDocUlReason : "");
		// Full-width empty row between the document block and the concealment block.
		Label x5 = new Label(contScr, SWT.NONE);
		x5.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 4, 1));
		
		//Заголовок группы
		concealmentDocsFlag = new Button(contScr, SWT.CHECK);
		GridData gd_concealmentDocsFlag = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		concealmentDocsFlag.setLayoutData(gd_concealmentDocsFlag);
		Label concealmentDocsFlagLabel = new Label(contScr, SWT.LEFT);
		concealmentDocsFlagLabel.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, false, false, 1, 1));
		concealmentDocsFlagLabel.setText(MessageBundle.concealmentdocsflaglabel);
		concealmentDocsFlagLabel.setForeground(Prefs.FONT_COLOR);
		concealmentDocsFlagLabel.setFont(Prefs.LABEL_FONT);
		
	    Label x6 = new Label(contScr, SWT.NONE);
		x6.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
		
		
		// Причина сокрытия
		Label idDictConsealmentReasonLabel = new Label(contScr, SWT.NONE);
		idDictConsealmentReasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		idDictConsealmentReasonLabel.setText(MessageBundle.concealmentreasonlabel);
		// Concealment reason list; it is enabled and required only while concealmentDocsFlag is
		// checked.
		idDictConsealmentReasonC = new ComboViewer(contScr, SWT.BORDER);
		idDictConsealmentReasonC.setContentProvider(new ArrayContentProvider());
		idDictConsealmentReasonC.setLabelProvider(new LabelProvider());
		idDictConsealmentReasonC.setInput(new DictConsealmentReasonLOV().getLov());
		idDictConsealmentReason = idDictConsealmentReasonC.getCombo();
		GridData	gd_idDictConsealmentReason = new GridData(GridData.FILL, SWT.CENTER, false, false, 3, 1);
		gd_idDictConsealmentReason.widthHint = 150;
		idDictConsealmentReason.setData(MessageBundle.concealmentreasonlabel);
		idDictConsealmentReason.setLayoutData(gd_idDictConsealmentReason);
		Restrictor.setLimit(idDictConsealmentReason, Restrictor.NONE, 300);
		
		// Switches the whole identity block at once: enabled is true when the box is cleared and
		// false when it is checked, and every field handled below follows it.
		concealmentDocsFlag.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				
				boolean enabled = true;
				
				
				if (concealmentDocsFlag.getSelection()) {
					enabled = false;
					
					// Each setText here also fires the modify listeners from setValidators, e.g.
					// emptying the policy number re-enables and requires the policy reason; the
					// calls further down then disable that field and drop its requirement, so this
					// order must stay.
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
					Restrictor.setRequired(requiredList, idDictConsealmentReason, !enabled);
				} else {
					enabled = true;
					
					// Unchecked: the reason list is no longer required, is emptied and is
					// disabled.
					Restrictor.setRequired(requiredList, idDictConsealmentReason, !enabled);
					idDictConsealmentReason.setText("");
					idDictConsealmentReason.setEnabled(!enabled);
				}
				
				if (enabled) {
					Restrictor.setRequired(requiredList, idDictConsealmentReason, !enabled);
				}
				
				// Policy number and address become required again exactly when concealment is
				// cleared.
				Restrictor.setRequired(requiredList, polisOmsNumText, enabled);
				polisOmsNumText.setEditable(enabled);
				polisOmsNumText.setEnabled(enabled);
				
				polisOmsBeginDt.setEditable(enabled);
				polisOmsBeginDt.setEnabled(enabled);
				
				// Reason fields lose their required mark only when concealing; unchecking
				// re-enables them without making them required and leaves that to the value and
				// reason listeners.
				if (!enabled) {
					Restrictor.setRequired(requiredList, concealmentPolisReasonText, enabled);
				}
				
				concealmentPolisReasonText.setEditable(enabled);
				concealmentPolisReasonText.setEnabled(enabled);
				Restrictor.setRequired(requiredList, recipientAddressText, enabled);
				recipientAddressText.setEditable(enabled);
				recipientAddressText.setEnabled(enabled);
				
				if (!enabled) {
					Restrictor.setRequired(requiredList, concealmentAddressReasonText, enabled);
				}
				
				concealmentAddressReasonText.setEditable(enabled);
				concealmentAddressReasonText.setEnabled(enabled);
				
				// Type, number, series, issuing body and issue date are required while concealment
				// is off.
				Restrictor.setRequired(requiredList, idDictDocUlType, enabled);
				idDictDocUlType.setEnabled(enabled);
				Restrictor.setRequired(requiredList, docNumUlText, enabled);
				docNumUlText.setEditable(enabled);
				docNumUlText.setEnabled(enabled);
				// SNILS is enabled or disabled here, but its required mark is left as it is.
				snilsText.getControl().setEditable(enabled);
				snilsText.getControl().setEnabled(enabled);
				Restrictor.setRequired(requiredList, docSerUlText, enabled);
				docSerUlText.setEditable(enabled);
				docSerUlText.setEnabled(enabled);
				concealmentSnilsReasonText.setEditable(enabled);
				concealmentSnilsReasonText.setEnabled(enabled);
				Restrictor.setRequired(requiredList, docOrganUlText, enabled);
				docOrganUlText.setEditable(enabled);
				docOrganUlText.setEnabled(enabled);
				Restrictor.setRequired(requiredList, docdtul, enabled);
				docdtul.setEditable(enabled);
				docdtul.setEnabled(enabled);
				
				if (!enabled) {
					Restrictor.setRequired(requiredList, concealmentDocUlReasonText, enabled);
				}
				
				concealmentDocUlReasonText.setEditable(enabled);
				concealmentDocUlReasonText.setEnabled(enabled);
			}
		});
		
	    
	    // Full-width empty row above the progress bar.
	    Label x9 = new Label(contScr, SWT.NONE);
	    x9.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 4, 1));
		
		// Прогресс-бар ///////////////
		progressBar = new ProgressBar(contScr, SWT.NONE);
		GridData gd_progressBar = new GridData(GridData.FILL, SWT.CENTER, true, false, 4, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);
		progressBar.setVisible(false);
		
		new Label(contScr, SWT.NONE);
		new Label(contScr, SWT.NONE);
		
		// Multi-line result box, shown by the web-service client when it reports back.
		result = new Text(contScr, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		result.setEditable(false);
		result.setVisible(false);
		
		GridData gd_result = new GridData(GridData.FILL, GridData.FILL, true, true, 4, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		
		// Order matters: bindValues fills the widgets from the row, DocUlFieldsUtils is built from
		// those widgets, setDefaults works out states from the filled text, and setValidators
		// attaches listeners last so the first load does not fire them.
		bindValues();
		docUlFieldsParams = new DocUlFieldsUtils(
				idDictDocUlType,
				docSerUlText,
				docNumUlText,
				docOrganUlText,
				docdtul,
				concealmentDocUlReasonText,
				idDictConsealmentReason,
				requiredList
				);
		setDefaults();
		setValidators();
		// Minimum size is taken after all children exist, so the area scrolls instead of squeezing
		// fields below their preferred size.
		sc.setMinSize(contScr.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return area;
	}

	/**
	 * Each bindValue call copies the model value into the widget at once and then pushes widget
	 * edits back into the object.
	 */
	private void bindValues() {
		try {
			FcErsContractDAO daoContract = new FcErsContractDAO();
			FcErsContract fcContract = new FcErsContract();
			// The contract is shown only when exactly one contract has state 1; with none or
			// several, a blank FcErsContract is bound and the contract fields stay empty.
			if (daoContract.findByState(1) != null && daoContract.findByState(1).size() == 1)
				fcContract = daoContract.findByState(1).get(0);
			
			// Converters are made once and shared by the bindings below; in each strategy pair the
			// first converts from widget to model and the second from model to widget.
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();

			/**
			 *  Binding Text fields
			 */
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(numContractText),
					PojoProperties.value(FcErsContract.class, "numContract").observe(fcContract),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(polisOmsNumText),
					PojoProperties.value(FcErsDataHistory.class, "polisOmsNum").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(surnameText),
					PojoProperties.value(FcErsDataHistory.class, "surname").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(nameText),
					PojoProperties.value(FcErsDataHistory.class, "name").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(concealmentPolisReasonText),
					PojoProperties.value(FcErsDataHistory.class, "concealmentPolisReason").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(patronimicText),
					PojoProperties.value(FcErsDataHistory.class, "patronimic").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(recipientAddressText),
					PojoProperties.value(FcErsDataHistory.class, "recipientAddress").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(concealmentAddressReasonText),
					PojoProperties.value(FcErsDataHistory.class, "concealmentAddressReason").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(docNumUlText),
					PojoProperties.value(FcErsDataHistory.class, "docNumUl").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(docSerUlText),
					PojoProperties.value(FcErsDataHistory.class, "docSerUl").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(concealmentSnilsReasonText),
					PojoProperties.value(FcErsDataHistory.class, "concealmentSnilsReason").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(docOrganUlText),
					PojoProperties.value(FcErsDataHistory.class, "docOrganUl").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(concealmentDocUlReasonText),
					PojoProperties.value(FcErsDataHistory.class, "concealmentDocUlReason").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(pregnancyWomanId),
					PojoProperties.value(FcErsDataHistory.class, "pregnancyWomanId").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
					);

			// Bound without converters, so the default conversion between the text and the row's
			// pregnTimeErs property applies.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(pregnancyTime),
					PojoProperties.value(FcErsDataHistory.class, "pregnTimeErs").observe(currentRow)
					);

			// The two directions differ: fs2s runs from the masked widget text into the row, s2fs
			// from the row back into the widget.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(snilsText.getControl()),
					PojoProperties.value(FcErsDataHistory.class, "snils").observe(currentRow),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs)
					);
			/**
			 *  Binding DateChooserCombo fields
			 */
			ctx.bindValue(
					new DateChooserComboObservableValue(dtContract),
					PojoProperties.value(FcErsContract.class,"dtContract").observe(fcContract)
					);
			// Like dtContract above, date pickers are bound through
			// DateChooserComboObservableValue with no converters; dtContract writes into the
			// contract object, these into the row.
			ctx.bindValue(
					new DateChooserComboObservableValue(recipientRegistrationDt),
					PojoProperties.value(FcErsDataHistory.class, "recipientRegistrationDt").observe(currentRow)
					);
			ctx.bindValue(
					new DateChooserComboObservableValue(polisOmsBeginDt),
					PojoProperties.value(FcErsDataHistory.class, "polisOmsBeginDt").observe(currentRow)
					);
			ctx.bindValue(
					new DateChooserComboObservableValue(birthday),
					PojoProperties.value(FcErsDataHistory.class, "birthday").observe(currentRow)
					);
			ctx.bindValue(
					new DateChooserComboObservableValue(docdtul),
					PojoProperties.value(FcErsDataHistory.class, "docDtUl").observe(currentRow)
					);
			ctx.bindValue(
					new DateChooserComboObservableValue(estimatedBirthDt),
					PojoProperties.value(FcErsDataHistory.class, "estimatedBirthDate").observe(currentRow)
					);
			// Checkbox selections pass through b2i toward the row and i2b back, because the row
			// keeps these flags as integers; _save also writes pregn12wFlag as 1 or 0.
			ctx.bindValue(
					WidgetProperties.selection().observe(concealmentDocsFlag),					
					PojoProperties.value(FcErsDataHistory.class, "concealmentDocsFlag").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i),
					new UpdateValueStrategy().setConverter(i2b)
					);
			ctx.bindValue(
					WidgetProperties.selection().observe(pregnFlag),					
					PojoProperties.value(FcErsDataHistory.class, "pregn12wFlag").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i),
					new UpdateValueStrategy().setConverter(i2b)
					);
			ctx.bindValue(
					WidgetProperties.selection().observe(multiplePregnancy),					
					PojoProperties.value(FcErsDataHistory.class, "isMultiplePregnancy").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i),
					new UpdateValueStrategy().setConverter(i2b)
					);
			ctx.bindValue(
					WidgetProperties.selection().observe(confirmFlag),					
					PojoProperties.value(FcErsDataHistory.class, "confirmFlag").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i),
					new UpdateValueStrategy().setConverter(i2b)
					);
			/*
			 * Binding Combo components
			 */
			ctx.bindValue(
					WidgetProperties.text().observe(idDictServiceType),
					PojoProperties.value(FcErsDataHistory.class, "idDictServiceType").observe(currentRow)
					);
			// Combos are bound by display text, so the row holds the label rather than the code;
			// later code maps it to a code with getValueByName.
			ctx.bindValue(
					WidgetProperties.text().observe(idDictDocUlType),
					PojoProperties.value(FcErsDataHistory.class, "idDictDocUlType").observe(currentRow)
					);
			ctx.bindValue(
					WidgetProperties.text().observe(idDictConsealmentReason),
					PojoProperties.value(FcErsDataHistory.class, "idDictConsealmentReason").observe(currentRow)
					);
		} catch (Exception e) {
			// A failure is logged and printed but not rethrown; bindings made before it stay
			// active and the dialog still opens.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Works out the first enable and required states from the values bindValues has just put into
	 * the widgets; it runs before setValidators, so the value and reason rules are applied here
	 * once by hand.
	 */
	public void setDefaults() {
		DictServiceTypeLOV lov = new DictServiceTypeLOV();
		// Pregnancy fields are enabled only when the stored service type label maps to code "1"; a
		// new row without a type starts with them disabled.
		if (currentRow != null && currentRow.getIdDictServiceType() != null 
				&& lov.getValueByName(currentRow.getIdDictServiceType()).equals("1")) {
			pregnancyWomanId.setEnabled(true);
			multiplePregnancy.setEnabled(true);
			estimatedBirthDt.setEnabled(true);
			pregnFlag.setEnabled(true);
			
			Restrictor.setRequired(requiredList, estimatedBirthDt, true);
			if (estimatedBirthDt.getValue() != null)
				estimatedBirthDt.setValue(estimatedBirthDt.getValue());
			
			pregnancyTime.setEnabled(true);
			
			Restrictor.setRequired(requiredList, pregnancyTime, true);
			if (pregnancyTime.getText() != null && !pregnancyTime.getText().equals(""))
				pregnancyTime.setText(pregnancyTime.getText());
		} else {
			pregnancyWomanId.setEnabled(false);
			multiplePregnancy.setEnabled(false);
			estimatedBirthDt.setEnabled(false);
			pregnFlag.setEnabled(false);
			pregnancyTime.setEnabled(false);
		}
		// enabled is the opposite of the concealment checkbox: checked means the policy, address
		// and SNILS fields are locked and the reason list is enabled and given the required
		// colour.
		Boolean enabled = false;

		if (concealmentDocsFlag.getSelection()) {
			enabled = false;
			
			idDictConsealmentReason.setEnabled(!enabled);
			idDictConsealmentReason.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		} else {
			enabled = true;
			
			idDictConsealmentReason.setEnabled(!enabled);
		}
		
		// An empty policy number or address is marked required through Restrictor; a filled one
		// only gets the required background colour.
		if (enabled) {
			if (polisOmsNumText.getText().equals(""))
				Restrictor.setRequired(requiredList, polisOmsNumText, enabled);
			else 
				polisOmsNumText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			
			if (recipientAddressText.getText().equals(""))
				Restrictor.setRequired(requiredList, recipientAddressText, enabled);
			else 
				recipientAddressText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		} else {
			Restrictor.setRequired(requiredList, polisOmsNumText, enabled);
			Restrictor.setRequired(requiredList, recipientAddressText, enabled);
		}
			
		polisOmsNumText.setEditable(enabled);
		polisOmsNumText.setEnabled(enabled);
		polisOmsBeginDt.setEditable(enabled);
		polisOmsBeginDt.setEnabled(enabled);
		
		concealmentPolisReasonText.setEditable(enabled);
		concealmentPolisReasonText.setEnabled(enabled);
		recipientAddressText.setEditable(enabled);
		recipientAddressText.setEnabled(enabled);
			
		concealmentAddressReasonText.setEditable(enabled);
		concealmentAddressReasonText.setEnabled(enabled);
		
		snilsText.getControl().setEditable(enabled);
		snilsText.getControl().setEnabled(enabled);
		
		concealmentSnilsReasonText.setEditable(enabled);
		concealmentSnilsReasonText.setEnabled(enabled);
		
		// Filled reasons win over their value fields: e.g. a stored SNILS reason disables SNILS
		// and drops its required mark, as the listeners in setValidators do on later edits.
		if (!concealmentSnilsReasonText.getText().equals("")) {
			snilsText.getControl().setEnabled(false);
			Restrictor.setRequired(requiredList, snilsText.getControl(), false);
		}
		
		if (!concealmentAddressReasonText.getText().equals("")) {
			recipientAddressText.setEnabled(false);
			Restrictor.setRequired(requiredList, recipientAddressText, false);
		}
		
		if (!concealmentPolisReasonText.getText().equals("")) {
			polisOmsNumText.setEnabled(false);
			Restrictor.setRequired(requiredList, polisOmsNumText, false);
			polisOmsBeginDt.setEnabled(false);
		}
		
		// Only digits are counted, so the mask's separators alone do not count as a SNILS; e.g.
		// "123-45" has 5 digits and locks the reason field.
		if (snilsText.getControl().getText().replaceAll("[^0-9]", "").length() != 0)
			concealmentSnilsReasonText.setEnabled(false);
		
		if (!polisOmsNumText.getText().equals(""))
			concealmentPolisReasonText.setEnabled(false);
		
		if (!recipientAddressText.getText().equals(""))
			concealmentAddressReasonText.setEnabled(false);
		
		// Parameters of the UL Fields list
		docUlFieldsParams.setDocUlFieldsDisplayParams();
		// Confirmation stays disabled for a row without an id; for a saved row the stored
		// recipient's flag decides, with null or 0 meaning disabled.
		Integer isConfirmFlagEnabled = 0;
		if (currentRow.getId() != null) {
			FcRecipientDAO recipientDao = new FcRecipientDAO();
			FcRecipient recipient = recipientDao.findByErs(currentRow.getId());
			isConfirmFlagEnabled = recipient.getIsConfirmFlagEnabled();
		}
		confirmFlagLabel.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
		confirmFlag.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
	}
	
	/**
	 * Each pair of value and reason fields gets listeners that keep them exclusive: filling one
	 * clears and disables the other. The setText calls inside fire the partner's listener, so one
	 * edit settles through two handlers.
	 */
	private void setValidators() {
		concealmentSnilsReasonText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// Any reason text clears and disables SNILS; emptying the reason re-enables it but
				// does not restore its required mark.
				if (!concealmentSnilsReasonText.getText().equals("")) {
					snilsText.getControl().setEnabled(false);
					snilsText.getControl().setText("");
				} else {
					snilsText.getControl().setEnabled(true);
				}
			}
		});
		
		concealmentAddressReasonText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// A reason moves the requirement from the address to the reason; clearing the
				// reason moves it back only if the address holds at most one character.
				if (!concealmentAddressReasonText.getText().equals("")) {
					recipientAddressText.setEnabled(false);
					recipientAddressText.setText("");
					Restrictor.setRequired(requiredList, recipientAddressText, false);
					Restrictor.setRequired(requiredList, concealmentAddressReasonText, true);
				} else {
					recipientAddressText.setEnabled(true);
					Restrictor.setRequired(requiredList, concealmentAddressReasonText, false);
					if (recipientAddressText.getText().length() <= 1)
						Restrictor.setRequired(requiredList, recipientAddressText, true);
				}
			}
		});
		
		concealmentPolisReasonText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// A policy reason also clears the start date and disables both policy fields,
				// moving the requirement onto the reason.
				if (!concealmentPolisReasonText.getText().equals("")) {
					polisOmsNumText.setText("");
					polisOmsBeginDt.setValue((Date) null);
					Restrictor.setRequired(requiredList, polisOmsNumText, false);
					Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
					polisOmsNumText.setEnabled(false);
					polisOmsBeginDt.setEnabled(false);
				} else {
					polisOmsNumText.setEnabled(true);
					polisOmsBeginDt.setEnabled(true);
					Restrictor.setRequired(requiredList, concealmentPolisReasonText, false);
					if (polisOmsNumText.getText().length() <= 1)
						Restrictor.setRequired(requiredList, polisOmsNumText, true);
				}
			}
		});
		
		// One digit is enough to clear and lock the reason field; separators alone leave it
		// usable.
		snilsText.getControl().addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if (snilsText.getControl().getText().replaceAll("[^0-9]", "").length() != 0) {
					concealmentSnilsReasonText.setEnabled(false);
					concealmentSnilsReasonText.setText("");
				} else
					concealmentSnilsReasonText.setEnabled(true);
			}
		});
		
		// Trace: typing "1" into the policy field empties a filled reason, whose listener
		// re-enables the policy fields and, since "1" has length 1, marks the policy required;
		// this handler then marks the policy required and the reason optional.
		polisOmsNumText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if (!polisOmsNumText.getText().equals("")) {
					concealmentPolisReasonText.setEnabled(false);
					concealmentPolisReasonText.setText("");
					Restrictor.setRequired(requiredList, polisOmsNumText, true);
					Restrictor.setRequired(requiredList, concealmentPolisReasonText, false);
				} else {
					// Once the policy is emptied, the reason field is re-enabled and made
					// required, so one of the two must be filled.
					concealmentPolisReasonText.setEnabled(true);
					Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
					if (concealmentPolisReasonText.getText().length() <= 1)
						Restrictor.setRequired(requiredList, concealmentPolisReasonText, true);
				}
			}
		});
		
		// Emptied address: the address stops being required, and the reason becomes required if it
		// holds at most one character.
		recipientAddressText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if (!recipientAddressText.getText().equals("")) {
					concealmentAddressReasonText.setEnabled(false);
					concealmentAddressReasonText.setText("");
					Restrictor.setRequired(requiredList, recipientAddressText, true);
					Restrictor.setRequired(requiredList, concealmentAddressReasonText, false);
				} else {
					concealmentAddressReasonText.setEnabled(true);
					Restrictor.setRequired(requiredList, recipientAddressText, false);
					if (concealmentAddressReasonText.getText().length() <= 1)
						Restrictor.setRequired(requiredList, concealmentAddressReasonText, true);
				}
			}
		});
		
		// Changing the type always wipes series and number, whose minimum lengths depend on the
		// type, then refreshes the display rules; a non-empty type also clears the
		// missing-document reason.
		idDictDocUlType.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if (!idDictDocUlType.getText().equals(""))
					concealmentDocUlReasonText.setText("");
				docSerUlText.setText("");
				docNumUlText.setText("");
				docUlFieldsParams.setDocUlFieldsDisplayParams();
			}
		});
		
		concealmentDocUlReasonText.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// A reason empties every document field including the date; resetting the type
				// fires the type listener above, which clears series and number again and
				// refreshes the rules.
				if (!concealmentDocUlReasonText.getText().equals("")) {
					idDictDocUlType.setText("");
					docNumUlText.setText("");
					docSerUlText.setText("");
					docOrganUlText.setText("");
					docdtul.setValue((Date) null);
				}
				docUlFieldsParams.setDocUlFieldsDisplayParams();
			}
		});
		
		
		// The series mask is applied when the field loses focus; gaining focus with code "14"
		// swaps it for plain digit entry.
		docSerUlText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				docUlFieldsParams.setDocSerUlMask();
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				// Для типа документа с кодом 14 серия - не более 4 цифр
				if (DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(idDictDocUlType.getText()).equals("14")) {
					// Spaces go first, so a masked value such as "12 34" becomes "1234" and fits
					// the 4-character limit.
					docSerUlText.setText(docSerUlText.getText().replaceAll(" ", ""));
					docSerUlText.setTextLimit(4);
					// Existing verify listeners are removed before the digits-only one is added,
					// so only one input filter applies.
					docUlFieldsParams.removeAllVerifyListenersFromDocSer();
					docSerUlText.addVerifyListener(Restrictor.getVerifyDigitsListener());
				}
			}
		});
	}
	
	/**
	 * The Save button uses custom id 100 and is created before super adds OK and Cancel, so it
	 * comes first; buttonPressed dispatches on the same id.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// создаем кнопки: Сохранить и стандартные - ОК, Отмена
		sav = createButton(parent, 100, IDialogConstants.OK_LABEL, false);
		sav.setText(MessageBundle.savelabel);
		setButtonLayoutData(sav);
		super.createButtonsForButtonBar(parent);
		ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.getoutLabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		// OK and Cancel keep their standard handlers; id 100 saves without sending and then sets
		// saved, which okPressed needs before it will send.
		if (buttonId == IDialogConstants.OK_ID) {
			okPressed();
		} else if (IDialogConstants.CANCEL_ID == buttonId) {
			cancelPressed();
		} else if (buttonId == 100) {
			sav = getButton(100);
			setButtonLayoutData(sav);
			/* Save запрос со всеми параметрами, но без отправки ers */
			saveRequest();
			saved = true;
		}
	}// end buttonPressed
	
	/**
	 * Проверить обязательные поля и сохранить запрос.
	 */
	private void saveRequest() {
		// Required-field messages and content errors are joined, and any message stops the save
		// before the age check.
		List<String> messages = Restrictor.checkRequired(requiredList);
		List<String> errors = getErrorMessages();
		if (errors.size() > 0) {
			messages.addAll(errors);
		}
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return;
		}
		// Подтверждение сохранения, если возраст получателя вне диапазона 10-70 лет
		Date dateNow = new Date();
		// Age is the difference of Date.getYear values, i.e. calendar years, not full years: a
		// recipient born 70 calendar years back passes even before that birthday, while 71 or 9
		// years back asks for confirmation.
		if (dateNow.getYear() - currentRow.getBirthday().getYear() <= 70
				&& dateNow.getYear() - currentRow.getBirthday().getYear() >= 10) {
			_save();
			Logger.showInfo(MessageBundle.messchangessaved);
		} else {
			// A new parentless Shell hosts the Yes/No question; only Yes saves, and any other
			// answer leaves the row unsaved.
			Shell shell = new Shell();
			MessageBox alertMessageBox = new MessageBox(shell.getShell(), SWT.YES | SWT.NO | SWT.ICON_INFORMATION);
			alertMessageBox.setText(MessageBundle.messagelabel);
			alertMessageBox.setMessage(MessageBundle.messageconfirmsavewomenage + " ?");
			int buttonId = alertMessageBox.open();
			switch (buttonId) {
			case SWT.YES:
				_save();
				Logger.showInfo(MessageBundle.messchangessaved);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Сохранить "Запрос сведений о беременности и родах" с отправкой в ers.
	 */
	@Override
	protected void okPressed() {
		// Проверка соединения с БД
		if (!Prefs.checkConnection())
			return;
		
		// Same checks as saveRequest; nothing is sent, saved or closed while any message is
		// present.
		List<String> messages = Restrictor.checkRequired(requiredList);
		List<String> errors = getErrorMessages();
		if (errors.size() > 0) {
			messages.addAll(errors);
		}
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return;
		}
		// The bar is shown before the checks below; its selection is non-zero only after a request
		// has advanced it, so OK pressed after a send closes the dialog.
		progressBar.setVisible(true);

		if (progressBar.getSelection() != 0) {
			super.okPressed();

		// Если запрос не сохранён, отправка запрещена
		} else if (saved != null && saved == false) {
			// Shown for an unsaved row; saved starts true for rows that already have a birthday,
			// name or surname and is set true by the Save button.
			Logger.showError(MessageBundle.messagesavebeforesend);
		} else {
			// Проверка настроек организации
			if (!Prefs.validateOrgPreferencesErs())
				return;
			// The row is saved again just before sending, so the stored cert and recipient match
			// what is sent and a new row gets its id.
			_save();
			// Вызов WS
			String lpuOgrn = Prefs.getLpuOGRN();
			String lpuInn = Prefs.getLpuINN();

			// Contract
			FcErsContractDAO dao = new FcErsContractDAO();
			// Number and date stay empty and null unless exactly one contract has state 1, the
			// same rule bindValues uses.
			String number = "";
			Date contractDate = null;
			if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {
				FcErsContract contract = dao.findByState(1).get(0);
				number = contract.getNumContract();
				contractDate = contract.getDtContract();
			}
			
			//Определение кода типа услуги
			DictServiceTypeLOV lov = new DictServiceTypeLOV();
			lov.getLovContract();
			String type = currentRow.getIdDictServiceType();
			// Code "1" shows an information dialog first; the request is sent either way.
			if (lov.getValueByName(currentRow.getIdDictServiceType()).equals("1")){
				Shell shell = new Shell();
				MessageDialog.openInformation(shell, MessageBundle.messheadwarning,
						MessageBundle.messwarningerscreatenewers);
			}
			// The service type code is parsed as the contract type; Integer.valueOf throws
			// NumberFormatException for a non-numeric code.
			Integer contractType = Integer.valueOf(lov.getValueByName(type));

			// RequestHandler is set up for the createErsData operation before the client call; the
			// client gets the bar and result box to report progress.
			RequestHandler.setup("createErsData", null);
			FileOperationsErsClient.createErsRequest(progressBar, result,
					lpuOgrn, lpuInn, contractType, number, contractDate,
					currentRow);

			// After sending, another send needs a new save, and OK now carries the close label.
			saved = false;// sets if request already saved 
			ok = getButton(IDialogConstants.OK_ID);
			ok.setText(MessageBundle.closelabel);
			setButtonLayoutData(ok);
		}

	}
	/**
	 * Проверка корректности введённой информации.
	 */
	@SuppressWarnings("deprecation")
	private List<String> getErrorMessages() {
		// Collects content errors in display order; empty required fields are reported separately
		// by Restrictor.checkRequired.
		List<String> result = new ArrayList<String>(0);

		  // A typed service type that the list does not hold has no code to send.
		  if (!idDictServiceType.getText().isEmpty() && new DictServiceTypeLOV().getValueByName(idDictServiceType.getText()).isEmpty()) {
			  result.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.dictservicetypelabel));
		  }
		  // A policy number of any length other than 16 is an error only while no reason is given
		  // and the field is not empty; e.g. 15 digits adds messageconfirmsavepolis.
		  if (currentRow.getPolisOmsNum() != null 
					&& currentRow.getPolisOmsNum().length() != 16
					&& concealmentPolisReasonText.getText().equals("")
					&& !polisOmsNumText.getText().equals("")
					) {
			  result.add(MessageBundle.messageconfirmsavepolis);
		  }
		  if (currentRow.getPolisOmsNum() != null 
					&& currentRow.getPolisOmsNum().equals("0000000000000000")) {
			  result.add(MessageBundle.messageconfirmsavepolis1);
		}		  
		  if (!Utils.checkDate(Utils.truncateTime(currentRow.getRecipientRegistrationDt()))) {
			  result.add(MessageBundle.recipientregistrationdtlabel + " " + MessageBundle.tooltipparentCode);
		  }
		  // Registration after the estimated birth date is an error; equal dates pass because
		  // after() is strict, and a missing date skips the check.
		  if (recipientRegistrationDt.getValue() != null && estimatedBirthDt.getValue() != null 
				  && recipientRegistrationDt.getValue().after(estimatedBirthDt.getValue())) {
			  result.add(MessageBundle.tooltiphospitalDt1);
		  }
		  
		  if (!Utils.checkDateOld(currentRow.getPolisOmsBeginDt())) {
			  result.add(MessageBundle.tooltipserv2RelationCode + " " + MessageBundle.tooltipdate2);
		  }
		  if (!Utils.checkDateOld(currentRow.getDocDtUl())) {
			  result.add(MessageBundle.tooltipname + " " + MessageBundle.tooltipdate2);
		  }
		  if (!Utils.checkDateOld(currentRow.getBirthday())) {
			  result.add(MessageBundle.bithdaylabel + " " + MessageBundle.tooltipdate2);
		  }
		  // Length is measured on the row value with spaces removed and must be 11; the check runs
		  // only with no reason and a widget holding something besides spaces and hyphens.
		  if (currentRow.getSnils() != null 
					&& currentRow.getSnils().replaceAll(" ", "").length() != 11
					&& concealmentSnilsReasonText.getText().equals("")
					&& !snilsText.getControl().getText().trim().replaceAll(" ", "").replaceAll("-", "").equals("")
					) {
			  result.add(MessageBundle.tooltiphospitalDt2);
		  }
		  
		  // Проверка на причину сокрытия СНИЛСа
		  if (!concealmentSnilsReasonText.getText().equals("") && concealmentSnilsReasonText.getText().length() < 5)
			  result.add(MessageBundle.tooltipmseDt1);

		  // Проверка на причину сокрытия полиса
		  if (!concealmentPolisReasonText.getText().equals("") && concealmentPolisReasonText.getText().length() < 5)
			  result.add(MessageBundle.tooltipmseDt2);
		  
		  
		  // Проверка на причину сокрытия адреса
		  if (!concealmentAddressReasonText.getText().equals("") && concealmentAddressReasonText.getText().length() < 5)
			  result.add(MessageBundle.tooltiptableitem1);
		  
		  
		  // Проверка на причину отсутствия документа УЛ
		  if (!concealmentDocUlReasonText.getText().equals("") && concealmentDocUlReasonText.getText().length() < 5) {
			  // As with the other reasons, a missing-document reason of 1 to 4 characters is an
			  // error, while an empty one passes here.
			  result .add(MessageBundle.tooltiptableitem2);
		  }


		  // Проверка срока беременности при постановке на учет
		  if (!pregnancyTime.getText().equals("") && (Integer.valueOf(pregnancyTime.getText()) < 1 || Integer.valueOf(pregnancyTime.getText()) > 43))
			  result.add(MessageBundle.errpregntime);
		  
		  
		  // Проверка на минимальное количество символов в серии и номере УЛ
		  String docType = idDictDocUlType.getText(); // тип документа из раскрывающегося списка на форме ввода
		  // The label is mapped back to its code, which selects the minimum series and number
		  // lengths below.
		  String docCode = DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(docType); // код типа документа из справочника
		  int minAmountCharsInDocSeria = docUlFieldsParams.getMinAmountCharsInDocSeria(docCode);
		  int minAmountCharsInDocNumber = docUlFieldsParams.getMinAmountCharsInDocNumber(docCode);
		  // Example: with minimums 4 and 6, series "12 3" (3 without spaces) and number "12345"
		  // give one combined message; a short series alone gives the series message, a short
		  // number alone the number message.
		  if (((docSerUlText.getText().replace(" ", "")).length() < minAmountCharsInDocSeria) &&
				  (docNumUlText.getText()).length() < minAmountCharsInDocNumber){
			  // Добавляем запись в список ошибок
			  result .add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 +
					  MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria + ", \"" +
					  MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
		  }
		  else if ((docSerUlText.getText().replace(" ", "")).length() < minAmountCharsInDocSeria)
		  {
			  // недостаточно символов только в серии
			  result .add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 +
					  MessageBundle.docserullabel + "\" - " + minAmountCharsInDocSeria);
		  }
		  else if ((docNumUlText.getText()).length() < minAmountCharsInDocNumber) {
			  // недостаточно символов только в номере
			  result .add(MessageBundle.errordocpart1 + docType + MessageBundle.errordocpart2 +
					  MessageBundle.docnumulabel + "\" - " + minAmountCharsInDocNumber);
		  }
		  
		  // Проверка значения "СНИЛС"
		  if ( !snilsText.getControl().getText().replaceAll("[^0-9]", "").equals("") ) {
				// Validity is tested only when the field holds at least one digit; an empty SNILS,
				// e.g. one with a reason, is not checked here.
				if ( !StringUtils.isValidSnils(snilsText.getControl().getText()) ) {
					result.add(MessageBundle.errorsnilsfillersinvalid);
				}
		  }
		  
		  // Проверка корректности  заполнения ФИО пациента
		  if (!checkFIO()){
			  result .add(MessageBundle.fioerr);
		  }
		  
		  // Проверка корректности  заполнения ФИО пациента: фамилия и имя не из одних тире
		  if (!checkFIODash()){
			  result .add(MessageBundle.fioerr2);
		  }
		  
	  // End error log list composition /////////////////////////////////////////////
	return result;
	}
	
	/**
	 * Rejects only the case where surname and name are both exactly "-"; a single "-" in just one
	 * of them passes.
	 */
	private static boolean checkFIO() {
		// Storing FIO values in variables
		String  surnameField =   surnameText.getText();
		String  nameField     =   nameText.getText();	
		
		if (surnameField != null && nameField != null 
				&&
				surnameField.equals("-") && nameField.equals("-")) {
			return false;
		}
		
		return true;
	}

	/**
	 * Проверка фамилии и имени пациента на последовательности тире
	 * @return false, если фамилия или имя состоят только из двух и более тире
	 */
	private static boolean checkFIODash() {
		// Matches a hyphen, en dash or em dash repeated two or more times, each repeat optionally
		// preceded by one whitespace; matches() needs the whole value to fit, so "--" and "- –"
		// fail while "-" and "А-Б" pass.
		Pattern p = Pattern.compile("[\u2013\u2014-](\\s?[\u2013\u2014-])+");
		// Сохранение значений ФИО в переменные
		String  surnameField =   surnameText.getText();
		String  nameField     =   nameText.getText();	
		// Последовательности тире непозволительны
		if ((surnameField != null && p.matcher(surnameField).matches())	|| 
			((nameField != null && p.matcher(nameField).matches()))) {return false;}
		return true;
	}

	// Save RS Request
	@SuppressWarnings("deprecation")
	private void _save() {
		
		// Writes the row as two records: the cert keyed by the row id first, then the recipient
		// linked to that id, so the cert must come first for a new row to get an id.
		currentRow.setPregn12wFlag(pregnFlag.getSelection() == true ? 1 : 0);
        FcErsCertDAO daoCert = new FcErsCertDAO();
        FcRecipientDAO daoRecipient = new FcRecipientDAO();
        FcErsCert cer1 = new FcErsCert();
    	DictServiceTypeLOV lov = new DictServiceTypeLOV();
    	
        // An existing cert is found by the row id and updated; otherwise a new cert is merged and
        // its generated id copied into the row.
        if  (currentRow != null && currentRow.getId() != null
                && daoCert.findById(currentRow.getId()) != null) {
            FcErsCert cer = daoCert.findById(currentRow.getId());
            cer.setErsBeforeFormed(currentRow.getErsBeforeFormed());
            cer.setErsChangeDt(currentRow.getErsChangeDt());
            cer.setErsDt(currentRow.getErsDt());
            cer.setIdDictServiceType(currentRow.getIdDictServiceType());
            // Service type code "1" stores obstetric status 1, code "2" stores 3, and any other
            // code stores null.
            if (lov.getValueByName(currentRow.getIdDictServiceType()).equals("1"))
				cer.setObstetricStatus(1);
			else if (lov.getValueByName(currentRow.getIdDictServiceType()).equals("2"))
				cer.setObstetricStatus(3);
			else
				cer.setObstetricStatus(null);
            // Organisation fields come from the current preferences on every save, not from the
            // row.
            cer.setLpuInn(Prefs.getLpuINN());
            cer.setLpuOgrn(Prefs.getLpuOGRN());
            cer.setLpuKpp(Prefs.getLpuKPPMO());
            cer.setLpuName(Prefs.getLpuName());
            cer.setIsMultiplePregnancy(currentRow.getIsMultiplePregnancy());
            cer.setPregn12wFlag(currentRow.getPregn12wFlag());
            cer.setEstimatedBirthDate(currentRow.getEstimatedBirthDate());
            cer.setPregnancyWomanId(currentRow.getPregnancyWomanId());
            cer.setPregnTimeErs(currentRow.getPregnTimeErs());
            daoCert.merge(cer);
        } else { // Идет переинициализация cur
            
			FcErsCert cer = new FcErsCert();
            cer.setErsBeforeFormed(currentRow.getErsBeforeFormed());
            cer.setErsChangeDt(currentRow.getErsChangeDt());
            cer.setErsDt(currentRow.getErsDt());
            cer.setIdDictServiceType(currentRow.getIdDictServiceType());
            if (lov.getValueByName(currentRow.getIdDictServiceType()).equals("1"))
				cer.setObstetricStatus(1);
			else if (lov.getValueByName(currentRow.getIdDictServiceType()).equals("2"))
				cer.setObstetricStatus(3);
			else
				cer.setObstetricStatus(null);
            cer.setLpuInn(Prefs.getLpuINN());
            cer.setLpuOgrn(Prefs.getLpuOGRN());
            cer.setLpuKpp(Prefs.getLpuKPPMO());
            cer.setLpuName(Prefs.getLpuName());
            cer.setIsMultiplePregnancy(currentRow.getIsMultiplePregnancy());
            cer.setPregn12wFlag(currentRow.getPregn12wFlag());
            cer.setEstimatedBirthDate(currentRow.getEstimatedBirthDate());
            cer.setPregnancyWomanId(currentRow.getPregnancyWomanId());
            cer.setPregnTimeErs(currentRow.getPregnTimeErs());

            // merge returns the stored copy carrying the id; both the row and cer1 take that id
            // for the recipient step.
            cer1 = (FcErsCert) daoCert.merge(cer);
            currentRow.setId(cer1.getId()); // необходима переинициализация ERS CERT
        }

        // The recipient is found by the cert id; if present, all its fields are overwritten from
        // the row, otherwise a new one is created.
        if  (currentRow != null && currentRow.getId() != null
                && daoRecipient.findByErs(currentRow.getId()) != null) {
            FcRecipient recipient = daoRecipient.findByErs(currentRow.getId());
            recipient.setBirthday(currentRow.getBirthday());
            recipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReason());
            recipient.setConcealmentDocsFlag(currentRow.getConcealmentDocsFlag());
            recipient.setConcealmentdocUlReson(currentRow.getConcealmentDocUlReason());
            recipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReason());
            recipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReason());
            recipient.setDocDtUl(currentRow.getDocDtUl());
            recipient.setDocNumUl(currentRow.getDocNumUl());
            recipient.setDocOrganUl(currentRow.getDocOrganUl());
            recipient.setDocSerUl(currentRow.getDocSerUl());
            recipient.setIdDictConsealmentReason(currentRow.getIdDictConsealmentReason());
            recipient.setIdDictdocUlType(currentRow.getIdDictDocUlType());
            recipient.setName(currentRow.getName());
            recipient.setPatronimic(currentRow.getPatronimic());
            recipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
            recipient.setPolisOmsNum(currentRow.getPolisOmsNum());
            recipient.setRecipientAddress(currentRow.getRecipientAddress());
            recipient.setRecipientRegistrDt(currentRow.getRecipientRegistrationDt());
            recipient.setSnils(currentRow.getSnils());
            recipient.setSurname(currentRow.getSurname());
            recipient.setConfirmFlag(currentRow.getConfirmFlag());
            daoRecipient.merge(recipient);
            
        } else {
            FcRecipient recipient = new FcRecipient();
            recipient.setBirthday(currentRow.getBirthday());
            recipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReason());
            recipient.setConcealmentDocsFlag(currentRow.getConcealmentDocsFlag());
            recipient.setConcealmentdocUlReson(currentRow.getConcealmentDocUlReason());
            recipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReason());
            recipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReason());
            recipient.setDocDtUl(currentRow.getDocDtUl());
            recipient.setDocNumUl(currentRow.getDocNumUl());
            recipient.setDocOrganUl(currentRow.getDocOrganUl());
            recipient.setDocSerUl(currentRow.getDocSerUl());
            recipient.setIdDictConsealmentReason(currentRow.getIdDictConsealmentReason());
            recipient.setIdDictdocUlType(currentRow.getIdDictDocUlType());
            recipient.setName(currentRow.getName());
            recipient.setPatronimic(currentRow.getPatronimic());
            recipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
            recipient.setPolisOmsNum(currentRow.getPolisOmsNum());
            recipient.setRecipientAddress(currentRow.getRecipientAddress());
            recipient.setRecipientRegistrDt(currentRow.getRecipientRegistrationDt());
            recipient.setSnils(currentRow.getSnils());
            recipient.setSurname(currentRow.getSurname());
            // Only a newly created recipient gets numErs, taken from cer1.
            recipient.setNumErs(cer1.getId());
            recipient.setConfirmFlag(currentRow.getConfirmFlag());
            daoRecipient.merge(recipient);
        }
    
	
	}
	
	/**
	 * Проверка введённого номера контракта в справочнике
	 */
	public static boolean getByNumContract(String num) {
		// Returns true when at least one contract has exactly this number; any exception is
		// printed and gives false, so false also covers a failed query.
		EntityManager em = null;
		boolean result = false;
		try {
			em = Connection.getEntityManager();
			// The read runs between begin and commit; on success the manager is closed after
			// commit.
			em.getTransaction().begin();

			result = !em  
					.createQuery(
							"select d from FcErsContract d where d.numContract = :num")
					.setParameter("num", num)
					.getResultList().isEmpty();

			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the transaction is rolled back and the manager closed only while a
			// transaction is still active.
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			return false;
		}
		return result;
	}

}// end of class
