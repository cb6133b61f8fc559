/*
 * Shows a dialog that queries the ELN web service for sick-leave records by OGRN, ELN code and
 * SNILS and shows the reply. createDialogArea fills three inputs, a progress bar and a read-only
 * result box. okPressed copies the current input values into the fields, names the "getLNData"
 * operation to RequestHandler and passes the bar, the result box and the three values to
 * FileOperationsLnClient.getLns, which writes into the bar and box. The result box doubles as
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
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

public class GetLnsDialog extends TitleAreaDialog {
	private String lpuOgrn;
	private Text lpuOgrnText;
	private ProgressBar progressBar;
	private Text result;
	private Text lnCodeText;
	private Text snilsText;
	private String lnCode;
	private String snils;
	/**
	 * Applied to all three inputs; false locks the values the caller supplied.
	 */
	private Boolean editable = true;

	public GetLnsDialog(Shell parentShell, String lpuOgrn, String lnCode, String snils, Boolean editable) {
		super(parentShell);
		this.lnCode = lnCode;
		this.snils = snils;
		this.lpuOgrn = lpuOgrn;
		this.editable = editable;
	}

	@Override
	protected void configureShell(Shell shell) {
		// The title is the plugin bundle's Bundle-version header wrapped as "[ " + version + " ]";
		// a missing header shows as "[ null ]".
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// super.create() must come first so the title area exists before setTitle, setMessage and
		// setTitleImage are called.
		super.create();
		setTitle(MessageBundle.getlnpackmessage);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/from_web.png")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		// Two columns: label then input for each of the three fields; the progress bar and result
		// box span both.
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

		// Лейбл для поля ввода кода ЭЛН
		Label lnCodeLabel = new Label(container, SWT.NONE);
		lnCodeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lnCodeLabel.setText(MessageBundle.lncodelabeltext);

		// Поле ввода кода ЭЛН
		lnCodeText = new Text(container, SWT.BORDER);
		lnCodeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The field accepts at most 12 characters for the ELN code.
		lnCodeText.setTextLimit(12);
		// lnCode must not be null, since isEmpty is called on it; an empty code leaves the field
		// blank.
		lnCodeText.setText(lnCode.isEmpty() ? "" : lnCode);
		lnCodeText.setEditable(editable);

		// Лейбл для поля ввода СНИЛСа
		Label snilsLabel = new Label(container, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabeltext);

		// Поле ввода СНИЛСа
		snilsText = new Text(container, SWT.BORDER);
		snilsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The field accepts at most 11 characters for the SNILS.
		snilsText.setTextLimit(11);
		// snils must not be null for the same reason.
		snilsText.setText(snils.isEmpty() ? "" : snils);
		snilsText.setEditable(editable);
		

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
		// Close uses the base dialog's OK path: it sets the OK return code and calls close()
		// without running this class's okPressed, so no request is sent.
		super.okPressed();
	}

	@Override
	protected void okPressed() {
		// With no connection the method returns at once and the dialog stays open for another try.
		if (!Prefs.checkConnection()) return;
		// Only the first press sends a request; after it the result box holds the reply and OK is
		// disabled.
		if (result.getText().equals("")) {

			// All three values are read when OK is pressed, so edits made after the dialog opened
			// are sent. An empty ELN code or SNILS is passed to the client unchanged.
			lpuOgrn = lpuOgrnText.getText();
			lnCode = lnCodeText.getText();
			snils = snilsText.getText();
			
			// Runs before the client call, naming the getLNData operation to RequestHandler.
			RequestHandler.setup("getLNData", null);
			
			FileOperationsLnClient.getLns(progressBar, result, lpuOgrn, lnCode, snils);
			// The result is read right after getLns returns; text containing the web-service error
			// message is drawn in the error colour.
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
		// also forces CANCEL, even on the OK path.
		if (progressBar.getSelection() != 0) {
			setReturnCode(IDialogConstants.CANCEL_ID);
		}
		// While result shows exactly the messfssservicesendlncall text, close returns false and
		// the dialog stays open; any other text, empty included, lets it close.
		if (!result.getText().equals(MessageBundle.messfssservicesendlncall)) {
			return super.close();
		} else {
			return false;
		}

	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Buttons exist only after the base call. Both get new labels, and setButtonLayoutData
		// resizes them to fit.
		super.createButtonsForButtonBar(parent);
		Button ok = this.getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.getlabel);
		setButtonLayoutData(ok);
		Button cancel = this.getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}
}
