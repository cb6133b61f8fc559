/*
 * Shows a dialog that asks a remote service how many messages are available for one organization,
 * either the current (actual) messages or those for a date range. The organization comes from a
 * combo filled from the contractor list, or, when the check box is ticked, from the registration
 * number in preferences; okPressed turns either into a registration number. The actual case calls
 * FileSedoClient.getCountMessages and reads the outcome from the result text. The period case
 * sends a request XML through putMessages and, in a callback, waits five seconds and then fetches
 * the reply with getMessages, using the text after '=' in the result. Several widgets and orgId
 * are static, so every instance of this class shares them and the most recently built dialog sets
 * them.
 */
package ru.quarara.fss.eln.dialogs;

import static ru.quarara.fss.common.Logger.showError;
import static ru.quarara.fss.common.MessageBundle.arm_sv_m_requestDateEmptyError;
import static ru.quarara.fss.common.MessageBundle.arm_sv_m_requestDateWrongError;
import static ru.quarara.fss.common.MessageBundle.closelabel;
import static ru.quarara.fss.common.MessageBundle.errlnnotfoundforsending;
import static ru.quarara.fss.common.MessageBundle.getlabel;
import static ru.quarara.fss.common.MessageBundle.messageerrorwscall;
import static ru.quarara.fss.common.MessageBundle.messfssservicesendlncall;
import static ru.quarara.fss.eln.preferences.Prefs.ERROR_FIELD_COLOR;
import static ru.quarara.fss.eln.preferences.Prefs.FONT_COLOR;
import static ru.quarara.fss.eln.preferences.Prefs.NOT_REQUIRED_FIELD_COLOR;
import static ru.quarara.fss.eln.preferences.Prefs.REQUIRED_FIELD_COLOR;

import java.util.Date;
import java.util.Dictionary;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.MessageDateTypeEnum;
import ru.quarara.fss.common.export.UtilsXml;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wssedo.client.FileSedoClient;

/**
 * Класс для отображения диалога подтверждения запроса количества доступных сообщений.
 *
 */
public class GetCountMessagesDialog extends TitleAreaDialog {

    /**
     * Name preselected in the organization combo; an empty string means no preselection, and it
     * must not be null because createDialogArea calls isEmpty on it.
     */
    private String orgName;
	/**
	 * Static; reset to the id of the preset organization (or empty) whenever a dialog of this
	 * class is built.
	 */
	private static String orgId = "";
	/**
	 * Static copy of the constructor argument; a value of 1 ticks the organization check box when
	 * the dialog area is built, while null or any other value leaves it clear.
	 */
	private static Integer isPrefs = null;
	private ProgressBar progressBar;
	private Text result;
	/**
	 * Second output field, passed together with result to every FileSedoClient call; being static,
	 * it points at the widget of the most recently built dialog.
	 */
	private static Text result1;
	private Boolean editable = true;

	// Организация
	static Combo docultype;
	ComboViewer docultypeCV;
	static Button orgFlag;
	
	// Тип даты сообщения
	public static Button messageDateTypeActual;
	public static Button messageDateTypePeriod;
	/**
	 * Value of the chosen MessageDateTypeEnum; it stays null until a radio button is selected, and
	 * while it is null okPressed runs neither request branch.
	 */
	private Integer messageDateType;
	
	// Дата запроса сообщений
	static Label dateRequestFromLabel;
	static Label dateRequestToLabel;
	private DateChooserCombo dateRequestFrom;
	private DateChooserCombo dateRequestTo;

        /**
         * Конструктор класса
         *
         * @param parentShell shell родительского окна
         * @param orgName наименование организации
         * @param isPrefs использование настроек
         * @param editable запрет редактирования полей
         */
	public GetCountMessagesDialog(Shell parentShell, String orgName, Integer isPrefs, Boolean editable) {
		super(parentShell);
		this.orgName = orgName;
		GetCountMessagesDialog.isPrefs = isPrefs;
		this.editable = editable;
	}

    /**
     * Метод установки свойств диалогового окна
     *
     * @param shell дочернее окно
     */
	@Override
	protected void configureShell(Shell shell) {
		// The shell title is the Bundle-version header of the plugin bundle, shown in brackets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String)dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.arm_sv_m_requestingMessages);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/from_web.png"));
	}

    /**
     * Метод формирования диалогового окна
     *
     * @param parent родительский элемент
     * @return Control
     */
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite area =  (Composite) super.createDialogArea(parent);
		
		// Группа
		Composite container = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		// Организация
		Label organizationLabel = new Label(container, SWT.NONE);
		organizationLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
		organizationLabel.setText(MessageBundle.orglabel);
		
		GridData gridOrg = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1); 
		gridOrg.widthHint = 165;
		gridOrg.horizontalIndent = 6;
		gridOrg.grabExcessHorizontalSpace = true;
		gridOrg.horizontalAlignment = SWT.FILL;
		
		docultypeCV = new ComboViewer(container, SWT.NONE);
		docultypeCV.setContentProvider(new ArrayContentProvider());
		docultypeCV.setLabelProvider(new LabelProvider());
		// Combo items come from the contractor list of values; each entry's value is the
		// contractor id that is later read into orgId.
		docultypeCV.setInput(new DictContractorLOV().getLov());
		docultype = docultypeCV.getCombo();
		docultype.setData(organizationLabel.getText());
		docultype.setLayoutData(gridOrg);
		docultype.setBackground(REQUIRED_FIELD_COLOR);
		docultype.setEnabled(editable);
		docultype.setText(orgName.isEmpty() ? "" : orgName);
		// Because orgId is static, clearing it here keeps a value left by an earlier dialog from
		// carrying over; if orgName is not among the combo items, indexOf returns -1 and orgId
		// stays empty.
		orgId = "";
		int presetIndex = orgName.isEmpty() ? -1 : docultype.indexOf(orgName);
		if (presetIndex != -1) {
			// The combo index is reused as an index into a fresh getLov() array, so both lists
			// must hold the contractors in the same order.
			orgId = new DictContractorLOV().getLov()[presetIndex].getValue();
		}

		docultype.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only a real pick from the list updates orgId; typed text gives index -1 and
				// leaves orgId unchanged.
				int index = docultype.getSelectionIndex();
				if (index != -1) {
					orgId = new DictContractorLOV().getLov()[index].getValue();
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		orgFlag = new Button(container, SWT.CHECK);
		orgFlag.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		orgFlag.setForeground(FONT_COLOR);
		orgFlag.setText(MessageBundle.orgflaglabel);
		orgFlag.setEnabled(editable);
		
		// setSelection does not fire the Selection listener below, so here the combo keeps its
		// enabled state and required colour.
		if ((isPrefs != null) && (isPrefs == 1)) {
			orgFlag.setSelection(true);
		}

		orgFlag.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event e) {
				// Ticking the box clears and disables the combo, since the registration number
				// then comes from preferences; unticking re-enables the combo but does not restore
				// its text.
				if (orgFlag.getSelection()) {
					docultype.setBackground(NOT_REQUIRED_FIELD_COLOR);
					docultype.setText("");
					docultype.setEnabled(false);
				} else {
					docultype.setBackground(REQUIRED_FIELD_COLOR);
					docultype.setEnabled(true);
				}
			}
		});
		
		// Актуальные сообщения
		messageDateTypeActual = new Button(container, SWT.RADIO);
		messageDateTypeActual.setText(MessageBundle.arm_sv_m_getActualMessages);
		GridData gdMessageDateTypeActual = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		messageDateTypeActual.setLayoutData(gdMessageDateTypeActual);
		
		messageDateTypeActual.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event e) {
				// Actual messages need no dates, so both date pickers are disabled and shown as
				// not required.
				if (messageDateTypeActual.getSelection()) {
					messageDateType = MessageDateTypeEnum.ACTUAL.getValue();
					dateRequestFrom.setEnabled(false);
					dateRequestTo.setEnabled(false);
					dateRequestFrom.setBackground(NOT_REQUIRED_FIELD_COLOR);
					dateRequestTo.setBackground(NOT_REQUIRED_FIELD_COLOR);
				}
			}
		});

		// Сообщения за период
		messageDateTypePeriod = new Button(container, SWT.RADIO);
		messageDateTypePeriod.setText(MessageBundle.arm_sv_m_getForPeriodMessages);
		GridData gdMessageDateTypePeriod = new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1);
		messageDateTypePeriod.setLayoutData(gdMessageDateTypePeriod);
		
		messageDateTypePeriod.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event e) {
				if (messageDateTypePeriod.getSelection()) {
					messageDateType = MessageDateTypeEnum.PERIOD.getValue();
					dateRequestFrom.setEnabled(true);
					dateRequestTo.setEnabled(true);
					dateRequestFrom.setBackground(REQUIRED_FIELD_COLOR);
					dateRequestTo.setBackground(REQUIRED_FIELD_COLOR);
				}
			}
		});
		
		// Дата запроса сообщений с
		dateRequestFromLabel = new Label(container, SWT.NONE);
		GridData gdDateRequestFromLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		dateRequestFromLabel.setLayoutData(gdDateRequestFromLabel);
		dateRequestFromLabel.setForeground(FONT_COLOR);
		dateRequestFromLabel.setText(MessageBundle.arm_sv_m_requestDateFrom);
		
		// Both date pickers default to today and start with the not-required colour; nothing here
		// disables them, so they stay editable until a radio button is chosen.
		dateRequestFrom = new DateChooserCombo(container, SWT.BORDER);
		dateRequestFrom.setData(dateRequestFromLabel.getText());
		GridData gdDateRequestFrom = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		dateRequestFrom.setLayoutData(gdDateRequestFrom);
		dateRequestFrom.setBackground(NOT_REQUIRED_FIELD_COLOR);
		dateRequestFrom.setValue(new Date());

		// Дата запроса сообщений по
		dateRequestToLabel = new Label(container, SWT.NONE);
		GridData gdDateRequestToLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
		dateRequestToLabel.setLayoutData(gdDateRequestToLabel);
		dateRequestToLabel.setForeground(FONT_COLOR);
		dateRequestToLabel.setText(MessageBundle.arm_sv_m_requestDateTo);
		
		dateRequestTo = new DateChooserCombo(container, SWT.BORDER);
		dateRequestTo.setData(dateRequestToLabel.getText());
		GridData gdDateRequestTo = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		dateRequestTo.setLayoutData(gdDateRequestTo);
		dateRequestTo.setBackground(NOT_REQUIRED_FIELD_COLOR);
		dateRequestTo.setValue(new Date());
		
		// ProgessBar
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		// The two empty labels above fill one two-column grid row as a spacer, and the bar spans
		// both columns.
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);
		
		// Результат
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		// Main output: FileSedoClient writes its outcome here, and both okPressed and close act on
		// its text.
		result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		result.setText("");
		
		result1 = new Text(container, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		result1.setEditable(false);
		GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result1.heightHint = 100;
		gd_result1.minimumHeight = 100;
		result1.setLayoutData(gd_result1);
		
		return area;
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	// Кнопка закрытия завершает диалог так же, как кнопка OK
	@Override
	protected void cancelPressed() {
		super.okPressed();
	}

    /**
     * Кнопка "ОК"
     */
	@Override
	protected void okPressed() {
		
		// A request is made only when the combo has text or the preferences flag is ticked;
		// otherwise an error is shown and the dialog stays open.
		if ((docultype.getText() != null && !docultype.getText().equals("")) || orgFlag.getSelection()) {
			
			String regNum = "";
			
			if (orgFlag.getSelection()) {
				regNum = Prefs.getRegNum();
			} else {
				// When the combo has text but orgId is empty (a typed name matching no pick),
				// regNum stays an empty string and the request still goes ahead with it.
				DictContractorDAO dao = new DictContractorDAO();
				if (orgId != null && !orgId.equals("")) {
					DictContractor org = dao.findById(Integer.valueOf(orgId));
					regNum = org.getEmplRegNo();
				}
			}
			
			// Non-empty result text means a request has already run, so any later OK press does
			// nothing.
			if (result.getText().equals("")) {
				
				// Определение количества актуальных сообщений
				if (MessageDateTypeEnum.ACTUAL.getValue().equals(messageDateType)) {
					Date actualDate = null;
					// RequestHandler is set to the operation title before each service call; the
					// actual count passes a null date.
					RequestHandler.setup(FileSedoClient.GET_COUNT_MESSAGE_OPERATION_TITLE, null);
					FileSedoClient.getCountMessages(progressBar, result, result1, regNum, actualDate);
					// An error reply is detected by substring, and only the colour changes; the
					// text stays as the service client wrote it.
					if (result.getText().contains(messageerrorwscall)) {
						result.setForeground(ERROR_FIELD_COLOR);
					}
					
					// Делаем неактивной кнопку OK после выполнения запроса
					Button ok = getButton(IDialogConstants.OK_ID);
					ok.setEnabled(false);
					setButtonLayoutData(ok);
				}
				
				// Определение количества сообщений за период
				if (MessageDateTypeEnum.PERIOD.getValue().equals(messageDateType)) {
					Date dateFrom = dateRequestFrom.getValue();
					Date dateTo = dateRequestTo.getValue();
					// Both checks return before any call, which leaves the OK button enabled so
					// the user can correct the dates; equal dates pass because after is strict.
					if ((dateFrom == null) || (dateTo == null)) {
						showError(arm_sv_m_requestDateEmptyError);
						return;
					}
					if (dateFrom.after(dateTo)) {
						showError(arm_sv_m_requestDateWrongError);
						return;
					}
					
					// The count for a period is requested as an ordinary message of type 330,
					// built by UtilsXml and sent with the putMessage operation.
					String operationTitle =  "putMessage";
					String messageXML = UtilsXml.getXmlCountMessageRequest(dateFrom, dateTo, regNum);
					String messageType = "330";
					RequestHandler.setup(operationTitle, null);
					// Effectively final copy of regNum, so that the anonymous callback can capture
					// it.
					String finalRegNum = regNum;
					FileSedoClient.putMessages(progressBar, 2, result, result1, regNum, messageType, messageXML,
							new Runnable() {
								
								@Override
								public void run() {
									
									// Returns at once if the dialog has already been closed and
									// its widgets disposed.
									if (result.isDisposed()) { return; }
									
									Display display = Display.getCurrent();
									if (display == null) { display = Display.getDefault(); }
									// The pause runs on a separate thread so the interface stays
									// responsive; the widget access below has to run on the UI
									// thread, so that work is then queued on the display.
									final Display uiDisplay = display;
									new Thread(new Runnable() {
										
										@Override
										public void run() {
											try {
												// Fixed five-second wait before asking for the
												// reply; an interrupt only prints the stack trace,
												// and the fetch still goes ahead.
												TimeUnit.SECONDS.sleep(5);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
									uiDisplay.asyncExec(new Runnable() {
										
										@Override
										public void run() {
											// Checked again because the dialog may have been
											// closed during the wait.
											if (result.isDisposed()) { return; }
											if (result.getText().contains(MessageBundle.messageerrorwscall)) {
												result.setForeground(ERROR_FIELD_COLOR);
											} else {
												// The message id is everything after the first '=';
												// for a result of "id=abc" this gives "abc", and
												// with no '=' indexOf returns -1, so the whole text
												// is used.
												String uuid = result.getText().substring(result.getText().indexOf("=") + 1);
												RequestHandler.setup("getMessage", null);
												// getMessages writes the reply into the same result
												// and result1 fields, replacing the putMessages
												// output.
												FileSedoClient.getMessages(progressBar, 2, result, result1, uuid, finalRegNum);
											}
										}
									});
										}
									}).start();
								}
							});
					
					// Делаем неактивной кнопку OK после выполнения запроса
					Button ok = getButton(IDialogConstants.OK_ID);
					ok.setEnabled(false);
					setButtonLayoutData(ok);
				}
			}	
		} else {
			showError(errlnnotfoundforsending);
		}
	}
	
	@Override
	public boolean close() {

		// A non-zero progress bar means a request was started, so the dialog reports OK whichever
		// button closed it.
		if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}

		// The dialog refuses to close, and close returns false, while result holds exactly the
		// messfssservicesendlncall text.
		if (result.getText().equals(messfssservicesendlncall))
			return false;
		else
			return super.close();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// super must run first, because getButton returns null until the base class has created
		// the buttons; both buttons are then relabelled.
		super.createButtonsForButtonBar(parent);
		
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(getlabel);
		setButtonLayoutData(ok);

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(closelabel);
		setButtonLayoutData(cancel);
	}
}
