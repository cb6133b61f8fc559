/*
 * Sends one prepared message (registration number, message type and XML text) through
 * FileSedoClient, showing progress and the service's reply in two read-only text boxes. The
 * constructor only stores the three values; create then builds the widgets through
 * createDialogArea and createButtonsForButtonBar, and adds the title, message and image. okPressed
 * checks the values and sends only while the first result box is empty, then disables the send
 * button. close stays shut while that box holds the sending-in-progress text.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wssedo.client.FileSedoClient;

/**
 * Диалог отправки сообщения СЭДО. При нажатии на кнопку ОК сообщение
 * отправляется в СЭДО.
 */
public class PutMessageDialog extends TitleAreaDialog {
	private String regNum;
	private String messageXML;
	private String typeMessage;
	private ProgressBar progressBar;
	private Text result;
	/**
	 * Static, so each createDialogArea call replaces it, and every instance of this dialog shares
	 * the latest box.
	 */
	private static Text result1;
	static Combo docultype;
	ComboViewer docultypeCV;
	static Button orgFlag;

	public PutMessageDialog(Shell parentShell, String regNum,
			String messageXML, String typeMessage) {
		super(parentShell);
		this.regNum = regNum;
		this.messageXML = messageXML;
		this.typeMessage = typeMessage;
	}

	/* Показать версию в заголовке окна */
	@Override
	protected void configureShell(Shell shell) {
		final Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		// The window title becomes this bundle's version header in square brackets.
		final String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// Must run first: the title area that setTitle, setMessage and setTitleImage write into
		// exists only after super.create has built the contents.
		super.create();
		setTitle("Отправка сэдо сообщений");
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-32/from_web.png"));
	}

	/**
	 * Формирует и отображает окно
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);

		// layout - таблица 2 на ..
		GridLayout layout = new GridLayout(2, false);

		// задаю layout для родителя
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		// --- Пустая строка ---
		new Label(container, SWT.NONE);
		// Two empty labels fill one row of the two-column grid, which leaves a blank line above
		// the progress bar.
		new Label(container, SWT.NONE);

		// --- ProgressBar ---
		progressBar = new ProgressBar(container, SWT.NONE);
		/* Грид для ProgressBar */
		GridData gd_progressBar = new GridData(SWT.LEFT, GridData.CENTER, true,
				false, 2, 1);
		// The bar spans both columns with a fixed 500-pixel width hint.
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		// --- Пустая строка ---
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		// --- Text для выдачи ошибки при вызове веб-сервиса и его ответа ---
		/* Грид для Text */
		result = new Text(container, SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		// Shows the web-service error or reply. Its emptiness also marks "not yet sent", which
		// okPressed checks before sending.
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100; // высота
		result.setLayoutData(gd_result);
		// Starts empty so that the first press of OK is allowed to send.
		result.setText("");

		/* Грид для Text */
		result1 = new Text(container, SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		// Second output box, filled by the same putMessages call as the first.
		result1.setEditable(false);
		GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result1.heightHint = 100;
		gd_result1.minimumHeight = 100; // высота
		result1.setLayoutData(gd_result1);

		return area;
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	// press on Close
	@Override
	protected void cancelPressed() {
		// The Close button runs Dialog.okPressed, which sets the return code to OK and calls the
		// overridden close. The in-progress guard therefore still applies, and the caller sees OK
		// even if nothing was sent.
		super.okPressed();
	}

	/**
	 * Отправка сообщения. Повторная отправка возможна только при пустом поле
	 * результата.
	 */
	@Override
	protected void okPressed() {

		// All three values must be non-null and non-empty. Otherwise an error is shown and nothing
		// is sent.
		if (regNum == null || regNum.isEmpty() || messageXML == null
				|| messageXML.isEmpty() || typeMessage == null
				|| typeMessage.isEmpty()) {

			Logger.showError("Error: No have date for send \n"
					+ MessageBundle.senderrorlabel);
			return;
		}

		// Once a send has written anything into the result box, later presses of OK do nothing.
		if (result.getText().equals("")) {
			// The handler is set up with the operation name before the client call.
			RequestHandler.setup("putMessage", null);
			FileSedoClient.putMessages(progressBar, result, result1, regNum,
					typeMessage, messageXML);
			
			// If the reply text contains the web-service call error message, the box text is
			// colored with the error color.
			if (result.getText().contains(MessageBundle.messageerrorwscall)) {

				result.setForeground(Prefs.ERROR_FIELD_COLOR);
			}
			// The send button is disabled after any attempt, whether it succeeded or failed.
			Button ok = this.getButton(IDialogConstants.OK_ID);
			ok.setEnabled(false);
			this.setButtonLayoutData(ok);
		}

	}

	/**
	 * Окно не закрывается, пока идет отправка.
	 */
	@Override
	public boolean close() {
		// A non-zero progress value means sending has started, so the dialog reports OK to its
		// caller.
		if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}
		// While the box text equals exactly the sending message, close returns false and the
		// window stays open. Any other text, including empty, closes it.
		if (!result.getText().equals(MessageBundle.messfssservicesendlncall)) {
			return super.close();
		}
		return false;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// подменю батонов ОК и CANCEL
		super.createButtonsForButtonBar(parent);

		// Relabels OK as send and Cancel as close. setButtonLayoutData recomputes each button's
		// width for its new text.
		Button ok = this.getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.sendlabel);
		this.setButtonLayoutData(ok);

		Button cancel = this.getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		
		this.setButtonLayoutData(cancel);
	}
}
