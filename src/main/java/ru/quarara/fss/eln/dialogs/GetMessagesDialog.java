/*
 * Shows a dialog that fetches the messages of one batch from a remote service, given an
 * organization registration number and a batch uuid that arrive prefilled and may be editable.
 * Pressing OK reads both fields, sets up RequestHandler and calls FileSedoClient.getMessages once.
 * That call writes into the result and result1 fields and the progress bar, and the OK button is
 * then disabled. The close button acts like OK, and close keeps the dialog open while one specific
 * service message is shown.
 */
package ru.quarara.fss.eln.dialogs;

import static ru.quarara.fss.common.MessageBundle.closelabel;
import static ru.quarara.fss.common.MessageBundle.getlabel;
import static ru.quarara.fss.common.MessageBundle.getunusedlnrangemessage;
import static ru.quarara.fss.common.MessageBundle.messageerrorwscall;
import static ru.quarara.fss.common.MessageBundle.messfssservicesendlncall;
import static ru.quarara.fss.eln.preferences.Prefs.ERROR_FIELD_COLOR;
import static ru.quarara.fss.eln.preferences.Prefs.REQUIRED_FIELD_COLOR;

import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wssedo.client.FileSedoClient;

/**
 * Класс для отображения диалога подтверждения запроса сообщений.
 * 
 *
 */
public class GetMessagesDialog extends TitleAreaDialog {

	/**
	 * Initial value for the registration field, replaced by the field's text when OK is pressed;
	 * it must not be null, since SWT Text.setText rejects null.
	 */
	private String regNum;
	private Text regNumText;

	/**
	 * Batch uuid, handled the same way as regNum.
	 */
	private String uuid;
	private Text uuidText;

	private ProgressBar progressBar;
	private Text result;
	/**
	 * Static, so it refers to the widget of the most recently built dialog of this class.
	 */
	private static Text result1;
	private Boolean editable = true;

	// Организация
	static Combo docultype;
	ComboViewer docultypeCV;
	static Button orgFlag;

	/**
	 * Конструктор класса
	 * 
	 * @param parentShell
	 *            shell родительского окна
	 * @param regNum
	 *            regNum организации
	 * @param uuid
	 *            uuid пачки сообщений
	 * @param editable
	 *            запрет редактирования полей
	 */
	public GetMessagesDialog(Shell parentShell, String regNum, String uuid,
			Boolean editable) {
		super(parentShell);
		this.regNum = regNum;
		this.uuid = uuid;
		this.editable = editable;
	}

	/**
	 * Метод установки свойств диалогового окна
	 * 
	 * @param shell
	 *            дочернее окно
	 */
	protected void configureShell(Shell shell) {
		// The window title is the plugin bundle's Bundle-version header, shown in brackets.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	public void create() {
		super.create();
		setTitle(getunusedlnrangemessage);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-32/from_web.png"));
	}

	/**
	 * Метод формирования диалогового окна
	 * 
	 * @param parent
	 *            родительский элемент
	 * @return Control
	 */
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// Группа
		Composite container = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		// Регистрационный номер
		Label organizationLabel = new Label(container, SWT.NONE);
		organizationLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER,
				false, false, 1, 1));
		organizationLabel.setText(MessageBundle.regnumlabel);
		GridData grid = new GridData();
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment = SWT.FILL;
		regNumText = new Text(container, SWT.LEFT | SWT.BORDER);
		regNumText.setLayoutData(grid);
		regNumText.setBackground(REQUIRED_FIELD_COLOR);
		regNumText.setText(regNum);
		// With editable false the field shows its value but cannot be changed, and it keeps the
		// required colour.
		regNumText.setEditable(editable);
		// uuid пачки сообщений
		Label uuidLabel = new Label(container, SWT.NONE);
		uuidLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		uuidLabel.setText(MessageBundle.relatgrouplabel);
		GridData grid1 = new GridData();
		grid1.widthHint = 115;
		grid1.grabExcessHorizontalSpace = true;
		grid1.horizontalAlignment = SWT.FILL;
		uuidText = new Text(container, SWT.LEFT | SWT.BORDER);
		uuidText.setLayoutData(grid1);
		uuidText.setBackground(REQUIRED_FIELD_COLOR);
		uuidText.setText(uuid);
		// okPressed reads the values back from these fields.
		uuidText.setEditable(editable);
		// ProgessBar	
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true,
				false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);
		// Результат
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		// Output area written by FileSedoClient; okPressed and close decide what to do from its
		// text.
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

	protected boolean isResizable() {
		return false;
	}

	// Кнопка закрытия завершает диалог так же, как кнопка OK
	protected void cancelPressed() {
		super.okPressed();
	}

	/**
	 * Кнопка "ОК"
	 */
	protected void okPressed() {
		// The request runs only while result is empty, so after the first call any later OK press
		// does nothing.
		if (result.getText().equals("")) {
			RequestHandler
					.setup(FileSedoClient.GET_MESSAGE_OPERATION_TITLE, null);
			// Values are read from the fields when OK is pressed, so the user's edits replace the
			// constructor arguments.
			regNum = regNumText.getText();
			uuid = uuidText.getText();
			FileSedoClient.getMessages(progressBar, result, result1, uuid,
					regNum);
			// An error reply is recognised by substring, and only its colour changes.
			if (result.getText().contains(messageerrorwscall)) {
				result.setForeground(ERROR_FIELD_COLOR);
			}
			// Делаем неактивной кнопку OK после выполнения запроса
			Button ok = getButton(IDialogConstants.OK_ID);
			ok.setEnabled(false);
			setButtonLayoutData(ok);
		}
	}

	public boolean close() {
		// A non-zero progress bar means a request was started, so the return code is set to OK
		// even when the close button was used.
		if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}

		// close returns false, and the dialog stays open, while result holds exactly the
		// messfssservicesendlncall text.
		if (result.getText().equals(messfssservicesendlncall))
			return false;
		else
			return super.close();
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// getButton returns the buttons only after super has created them; they are then
		// relabelled with the get and close labels.
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(getlabel);
		setButtonLayoutData(ok);

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(closelabel);
		setButtonLayoutData(cancel);
	}
}
