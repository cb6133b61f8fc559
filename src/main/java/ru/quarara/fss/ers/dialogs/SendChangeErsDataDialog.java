/*
 * A dialog that edits one FcErsDataHistory row: a 12-week pregnancy flag, the registration date,
 * the estimated birth date and the pregnancy term in weeks. It then sends the changed row to a web
 * service. createDialogArea copies the row's values into the controls and registers the three
 * required ones in the static requiredList. okPressed validates through getErrorMessages, writes
 * the control values back into the same row with setNewValuesToCurrentRow, and calls
 * FileOperationsErsClient.createErsRequest with the organisation and contract data. After sending,
 * the OK button is disposed and Cancel becomes the close button.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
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
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Диалог для отправки изменённых данных ЭРС
 */
public class SendChangeErsDataDialog extends TitleAreaDialog{
	
	/**
	 * The row given to the constructor is changed in place by setNewValuesToCurrentRow before
	 * sending, and is set to null when the dialog is cancelled.
	 */
	private FcErsDataHistory currentRow;
 	/**
 	 * The map is static and is cleared when a dialog area is created, so it holds the required
 	 * controls of the latest instance of this dialog.
 	 */
 	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
 	
	/**
	 * Checked only when the stored flag equals 1, and written back as 1 or 0.
	 */
	private Button pregnFlag;
	// - Дата постановки на учет в ранние сроки
	private DateChooserCombo recipientRegistrationDt;
	// - Предполагаемая дата родов
	private DateChooserCombo estimatedBirthDt;
	// - время беременности на момент постановки на учет
	private Text pregnancyTime;
	
	private ProgressBar progressBar; 
	private Text result;
	
	/**
	 * Kept as fields so okPressed can dispose OK and relabel Cancel after a send.
	 */
	private Button ok;
	private Button cancel;

 
	public SendChangeErsDataDialog(Shell parentShell, FcErsDataHistory curCard) {
		super(parentShell);
		this.currentRow = curCard;
	}
	
	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> d = bundle.getHeaders();
		String version = (String) d.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}
 
	
	public void create() {
		super.create();
		// Set the title
		setTitle(MessageBundle.sendchangeersdata);

		// Set the message
		setMessage(MessageBundle.getlnrangeinstruction,	IMessageProvider.INFORMATION);
 
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// Clearing first drops controls registered by an earlier instance before this instance
		// adds its own.
		requiredList.clear();
		Composite area = (Composite) super.createDialogArea(parent);
		final ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL	| SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		Composite container = new Composite(sc, SWT.NULL);
		// Set new content
		sc.setContent(container);

		final GridLayout layout = new GridLayout(4, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);
		
		//ФЛАГ
		pregnFlag = new Button(container, SWT.CHECK);
		GridData gd_pregnFlag = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		gd_pregnFlag.horizontalIndent = 6;

		pregnFlag.setLayoutData(gd_pregnFlag);
		// A null flag or any value other than 1 leaves the box unchecked.
		pregnFlag.setSelection(currentRow.getPregn12wFlag()!=null && currentRow.getPregn12wFlag()==1?true:false);
		
		Label pregnlabel = new Label(container, SWT.NONE);
		pregnlabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		pregnlabel.setText(MessageBundle.pregn12wflaglabelonerow);
		
		// Дата постановки на учет в ранние сроки
		Label recipientRegistrationDtlabel = new Label(container, SWT.NONE);
		// This same layout data object is also given to the two labels further down.
		GridData gd_label = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1);
		gd_label.horizontalIndent = 6;
		gd_label.widthHint = 160;

		recipientRegistrationDtlabel.setLayoutData(gd_label);
		recipientRegistrationDtlabel.setText(MessageBundle.recipientregistrationdtlabel);		

		// Возможность выбора даты из календаря
		recipientRegistrationDt = new DateChooserCombo(container, SWT.BORDER);
		// Shared with estimatedBirthDt below, so both date choosers get the same span, indent and
		// width.
		GridData gd_dateChooserCombo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_dateChooserCombo.horizontalIndent = 6;
		gd_dateChooserCombo.widthHint = 163;
		recipientRegistrationDt.setLayoutData(gd_dateChooserCombo);

		// Registered in requiredList, which Restrictor.checkRequired reads in getErrorMessages.
		Restrictor.setRequired(requiredList, recipientRegistrationDt, true);
		recipientRegistrationDt.setValue(currentRow.getRecipientRegistrationDt());
 
		
		// Предполагаемая дата родов
		Label estimatedBirthDtlabel = new Label(container, SWT.NONE);
		estimatedBirthDtlabel.setLayoutData(gd_label);
		estimatedBirthDtlabel.setText(MessageBundle.estimatedbirthlbl);		

		// Возможность выбора даты из календаря
		estimatedBirthDt = new DateChooserCombo(container, SWT.BORDER);
		estimatedBirthDt.setLayoutData(gd_dateChooserCombo);
		
		Restrictor.setRequired(requiredList, estimatedBirthDt, true);
		estimatedBirthDt.setValue(currentRow.getEstimatedBirthDate());
		

		// Срок беременности на момент постановки на учет
		Label pregnancyTimeLabel = new Label(container, SWT.NONE);
		pregnancyTimeLabel.setLayoutData(gd_label);
		pregnancyTimeLabel.setText(MessageBundle.registrPregnTimeLabel);			

		pregnancyTime = new Text(container, SWT.BORDER);
		GridData gd_pregnancyTime = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		gd_pregnancyTime.horizontalIndent = 6;
		gd_pregnancyTime.widthHint = 151;

		pregnancyTime.setLayoutData(gd_pregnancyTime);
		// Only digits can be typed, so the text parsed by Integer.valueOf later holds digits
		// alone.
		Restrictor.setAllowedSymbols(pregnancyTime, Restrictor.DIGITS);

		
		Restrictor.setRequired(requiredList, pregnancyTime, true);
		// The stored term is shown in its toString form, the same form areValuesChanged compares
		// the text against.
		pregnancyTime.setText(currentRow.getPregnTimeErs().toString());
		
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true,	false, 4, 1);
		progressBar.setLayoutData(gd_progressBar);

		// нижняя (большая) часть с результатом
		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL	| SWT.H_SCROLL);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
 
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		return sc;
	}
 
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		
		// отключаем по Enter
		ok.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					// ничего не делать
					e.doit = false;
				}
			}
		});	
		
		cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);		
	}
	
	@Override
	protected void okPressed() {
		// Without a connection the method returns and nothing is validated or sent.
		if (!Prefs.checkConnection()) return;
	 
		java.util.List<String> errors = getErrorMessages();
		// All collected messages are shown together, and the dialog stays open for correction.
		if (errors.size()>0) {
			Logger.showError(errors);
			return;
		}
		
		// отображаем прогрызалку
		progressBar.setVisible(true);
 
		// A nonzero selection means a request already ran, so OK just closes with the OK return
		// code.
		if  (progressBar.getSelection() != 0) {
			super.okPressed();
		} else 	if (Prefs.validateOrgPreferencesErs() == true) {
			// Сохраняем значения, для отправки в ЭРС
			setNewValuesToCurrentRow();
			
			// - ОГРН организации 
			String lpuOgrn = Prefs.getLpuOGRN();
			// - ИНН организации
			String lpuInn = Prefs.getLpuINN();
			FcErsContractDAO dao = new FcErsContractDAO();
			// Номер и дата контракта
			String number = "";
			Date contractDate = null;
	
			// Only exactly one contract in state 1 fills the number and date; otherwise the
			// request goes out with an empty number and a null date, with no error shown.
			if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {
				// - Номер Договора
				FcErsContract contract = dao.findByState(1).get(0);
	
				number = contract.getNumContract();
				// - Дата Договора на ЭЛН 
				contractDate = contract.getDtContract();
			}
 
			// The row's service type id, converted to an Integer, is sent as the contract type.
			Integer contractType = Integer.valueOf(currentRow.getIdDictServiceType());
			
			RequestHandler.setup("createErsData", null);
			// The row already carries the edited values written just above.
			FileOperationsErsClient.createErsRequest(progressBar, result, lpuOgrn, lpuInn, contractType, number, contractDate, currentRow);
			
			// - после нажатия ок ок пропадает
			ok.dispose();
			// With OK disposed, no second send can start from this dialog; the relabelled Cancel
			// closes it through cancelPressed.
			cancel.setText(MessageBundle.closelabel);
			
		}
	}
 
	@Override
	protected void cancelPressed() {
		// Dropping the row reference before closing; the return code is CANCEL.
		currentRow = null;	
		setReturnCode(CANCEL);
		close();
 
	}
	 
	
	/**
	 * Используется для принятия решений на предмет обязательности или запрета
	 * ввода данных
	 */
	private java.util.List<String> getErrorMessages() {
		// Missing required fields are returned on their own, so the later checks run only when
		// every required field is filled.
		java.util.List<String> result = Restrictor.checkRequired(requiredList);
		if (result.size()>0) return result;
		
		// An edit that leaves all four values equal to the stored row is rejected with
		// valuesnotchanged.
		if (!areValuesChanged())		result.add(MessageBundle.valuesnotchanged);
 		
		// Рекомендована проверка корректности заполнения даты заполнения
		if (!ru.quarara.fss.common.validators.Utils.checkDate(ru.quarara.fss.common.validators.Utils.truncateTime(recipientRegistrationDt.getValue()))) {
			// If Utils.checkDate rejects the registration date with its time of day removed, the
			// message is the field label followed by the tooltip text.
			result.add(MessageBundle.recipientregistrationdtlabel+" "+MessageBundle.tooltipparentCode);
		}
		
		// Рекомендована проверка корректности если не пустое
		if (recipientRegistrationDt.getValue() != null && estimatedBirthDt.getValue()  != null ) {
			// A registration date later than the estimated birth date is an error; equal dates
			// pass.
			if (recipientRegistrationDt.getValue().after(estimatedBirthDt.getValue())) {
				result.add(MessageBundle.tooltiphospitalDt1);
			}
		}
		
		// срок беременности должен быть от 1 до 43 недель
		if (!pregnancyTime.getText().equals("")) { 
			// The range is inclusive: "1" and "43" pass, while "0" and "44" add errpregntime.
			if (Integer.valueOf(pregnancyTime.getText()) < 1 || Integer.valueOf(pregnancyTime.getText())>43) {
				result.add(MessageBundle.errpregntime);
			}
		}
		
		return result;
	}

	/**
	* Проверяет, изменены ли значения
	*/
	private boolean areValuesChanged() {
	 
		// Returns false only when the flag and all three fields equal the stored values. A null
		// stored date or time throws here, not inside the comparison.
		if ((pregnFlag.getSelection()==false && Integer.valueOf(0).equals(currentRow.getPregn12wFlag()) || pregnFlag.getSelection()==true && Integer.valueOf(1).equals(currentRow.getPregn12wFlag())) &&
			recipientRegistrationDt.getValue().compareTo(currentRow.getRecipientRegistrationDt()) == 0 &&
			estimatedBirthDt.getValue().compareTo(currentRow.getEstimatedBirthDate()) == 0 &&
			pregnancyTime.getText().equals(currentRow.getPregnTimeErs().toString())
			) {			
			return false;
		}
		else {		
			return true;
		}
	}
	
	/**
	 * Runs only after getErrorMessages returned no errors, so the term text is a non-empty digit
	 * string here; the flag is stored as 1 when checked and 0 otherwise.
	 */
	private void setNewValuesToCurrentRow() {
		this.currentRow.setPregn12wFlag(pregnFlag.getSelection()==true?1:0);
		this.currentRow.setRecipientRegistrationDt(recipientRegistrationDt.getValue());
		this.currentRow.setEstimatedBirthDate(estimatedBirthDt.getValue());
		this.currentRow.setPregnTimeErs(Integer.valueOf(pregnancyTime.getText()));
	}
}
