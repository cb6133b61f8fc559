/*
 * Shows a dialog that sends one request-info query to the ELN web service for a medical
 * organisation's OGRN and shows the reply. createDialogArea builds the OGRN field, a progress bar
 * and a read-only result box. okPressed reads the field, names the "getRequestInfo" operation to
 * RequestHandler and passes the progress bar and result box to
 * FileQuarantineClient.getLnRequestInfo, which writes into them. The result box also serves as
 * state: empty means no request has been sent, and close keeps the dialog open while it holds the
 * messfssservicesendlncall text.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public class GetLnRequestInfoDialog extends TitleAreaDialog {
	private String lpuOgrn;
	private Text lpuOgrnText;
	private ProgressBar progressBar;
	private Text result;
	/**
	 * Passed to setEditable on the OGRN field; false locks the value supplied by the caller.
	 */
	private Boolean editable = true;

	public GetLnRequestInfoDialog(Shell parentShell, String lpuOgrn, Boolean editable) {
		super(parentShell);
		this.lpuOgrn = lpuOgrn;
		this.editable = editable;
	}

	@Override
	protected void configureShell(Shell shell) {
		// The window title is the plugin bundle's Bundle-version header wrapped as "[ " + version
		// + " ]"; if the header is absent the cast yields null and the title reads "[ null ]".
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// super.create() must come first because it builds the title area that setTitle,
		// setMessage and setTitleImage write into.
		super.create();
		setTitle(MessageBundle.getlnrequsetingomessage);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/from_web.png")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		// Two columns: a label on the left and its input on the right; the progress bar and result
		// box later span both.
		final GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		// Лейбл поля ввода ОГРН
		Label lpuOgrnLabel = new Label(container, SWT.NONE);
		lpuOgrnLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);

		// Поле ввода ОГРН
		GridData grid = new GridData();
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment = SWT.FILL;
		lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
		lpuOgrnText.setLayoutData(grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Если ОГРН МО пустое, возьмем из настроек
		lpuOgrnText.setText(lpuOgrn.isEmpty() ? Prefs.getLpuOGRN() : lpuOgrn);
		lpuOgrnText.setEditable(editable);

		// Прогресс бар
		new Label(container, SWT.NONE); //пустой label
		new Label(container, SWT.NONE); //пустой label
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		// Результат работы метода вебсервиса
		new Label(container, SWT.NONE); //пустой label
		new Label(container, SWT.NONE); //пустой label
		result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		// An empty result is what okPressed reads as "no request sent yet".
		result.setText(""); //$NON-NLS-1$
		return area;
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	@Override
	protected void cancelPressed() {
		// Close goes through the base dialog's OK path, which sets the OK return code and calls
		// close(); this class's okPressed is bypassed, so no request is sent.
		super.okPressed();
	}

	@Override
	protected void okPressed() {
		// With no connection nothing happens and the dialog stays open for another try.
		if (!Prefs.checkConnection()) return;

		// Only the first press sends a request; after it the result box holds the reply and the OK
		// button is disabled.
		if (result.getText().equals("")) {
			lpuOgrn = lpuOgrnText.getText();

			// Runs before the client call, naming the getRequestInfo operation to RequestHandler.
			RequestHandler.setup("getRequestInfo", null);

			FileQuarantineClient.getLnRequestInfo(progressBar, result, lpuOgrn);
			// The result is read as soon as the client call returns; any text containing the
			// web-service error message is drawn in the error colour.
			if (result.getText().contains(MessageBundle.messageerrorwscall)) {
				result.setForeground(Prefs.ERROR_FIELD_COLOR);
			}
			Button ok = this.getButton(IDialogConstants.OK_ID);
			ok.setEnabled(false);
			setButtonLayoutData(ok);
		}
	}

	/**
	 * Переопределяем стандартный метод закрытия диалога. Если работа ещё продолжается, то закрываем диалог со статусом
	 * CANCEL.
	 */
	@Override
	public boolean close() {
		// Only the bar's selection is checked, so a bar left non-zero after a finished request
		// also forces the CANCEL code, even when close came through the OK path.
		if (progressBar.getSelection() != 0) {
			setReturnCode(IDialogConstants.CANCEL_ID);
		}
		// While result shows exactly the messfssservicesendlncall text, close returns false and
		// the dialog stays open. Any other text, including empty, lets it close.
		if (!result.getText().equals(MessageBundle.messfssservicesendlncall)) {
			return super.close();
		} else {
			return false;
		}

	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The buttons exist only after the base call. Both get new labels, and setButtonLayoutData
		// recomputes their width hints for the new text.
		super.createButtonsForButtonBar(parent);
		Button ok = this.getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.getlabel);
		setButtonLayoutData(ok);
		Button cancel = this.getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}
}
