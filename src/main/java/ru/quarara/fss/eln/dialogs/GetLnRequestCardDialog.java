/*
 * Fetches one request card by its number and OGRN, showing progress and the reply in the dialog.
 * The constructor fixes the starting OGRN, the number and whether both fields can be edited.
 * createDialogArea puts them on screen, and okPressed reads the fields back, prepares
 * RequestHandler with FileQuarantineClient's operation title and calls getLnRequest. An empty
 * result box allows one send, after which the send button is disabled, and close reads the result
 * box and the progress bar to decide whether to close and which return code to leave.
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public class GetLnRequestCardDialog extends TitleAreaDialog {
	private String lpuOgrn;
	private Integer id;
	private Text lpuOgrnText;
	private ProgressBar progressBar;
	private Text result;
	private Text lnCodeText;
	private Boolean editable = true;

	/**
	 * lpuOgrn and editable must be non-null, since isEmpty is called on the first and the second
	 * is unboxed for setEditable; a null id leaves the number field empty.
	 */
	public GetLnRequestCardDialog(Shell parentShell, String lpuOgrn, Integer id, Boolean editable) {
		super(parentShell);
		this.lpuOgrn = lpuOgrn;
		this.id = id;
		this.editable = editable;
	}

	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.getlnrequsetmessage);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/from_web.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		Label lpuOgrnLabel = new Label(container, SWT.NONE);
		lpuOgrnLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);

		GridData grid = new GridData();
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment = SWT.FILL;

		lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
		lpuOgrnText.setLayoutData(grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// An empty OGRN argument falls back to the preference value, so passing an empty string
		// gives the same starting value as the range dialog.
		lpuOgrnText.setText(lpuOgrn.isEmpty() ? Prefs.getLpuOGRN() : lpuOgrn);
		lpuOgrnText.setEditable(editable);
		
		Label lnCodeLabel = new Label(container, SWT.NONE);
		lnCodeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lnCodeLabel.setText(MessageBundle.requestnumlabel);

		lnCodeText = new Text(container, SWT.BORDER);
		lnCodeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		lnCodeText.setText(id != null ? id.toString() : "");
		lnCodeText.setEditable(editable);
		// Restrictor gets DIGITS and a limit of 9. If that limit holds, the largest entry,
		// 999999999, is below Integer.MAX_VALUE (2147483647), so Integer.valueOf in okPressed
		// cannot overflow.
		Restrictor.setLimit(lnCodeText, Restrictor.DIGITS, 9);

		// The two empty labels fill both cells of a grid row, leaving a blank row between the
		// fields and the progress bar.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		// Another blank two-cell row separates the progress bar from the result box.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		result.setText("");
		return area;
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	// The close button closes the dialog with the OK return code
	@Override
	protected void cancelPressed() {
		// super.okPressed sets the OK code and calls close, so the overridden close still decides
		// whether the shell goes away.
		super.okPressed();
	}

	@Override
	protected void okPressed() {
		if (!Prefs.checkConnection()) {
			return;
		}
		if (result.getText().equals("")) {
			String statementCode = lnCodeText.getText();

			// An empty number stops with an error before RequestHandler is set up, so nothing is
			// sent and the send button stays enabled for another try.
			if (statementCode.equals("")) {
				Logger.showError(MessageBundle.errnostatementcode);
				return;
			}
			
			RequestHandler.setup(FileQuarantineClient.GET_LNS_REQ_OPERATION_TITLE, null);
			// The OGRN sent is the field text, so edits to the field and the preference fallback
			// reach the request.
			FileQuarantineClient.getLnRequest(progressBar, result, lpuOgrnText.getText(), "", Integer.valueOf(statementCode));

			// The error colour is applied only when the reply contains the error-call message.
			if (result.getText().contains(MessageBundle.messageerrorwscall))
				result.setForeground(Prefs.ERROR_FIELD_COLOR);
			Button ok = this.getButton(IDialogConstants.OK_ID);
			ok.setEnabled(false);
			this.setButtonLayoutData(ok);
		}
	}

	@Override
	public boolean close() {
		// Any nonzero progress marks that a request ran, so the return code is forced to OK
		// whichever way the dialog is closed.
		if (progressBar.getSelection() != 0)
			setReturnCode(OK);

		// Stay open while the request is still running
		if (!result.getText().equals(MessageBundle.messfssservicesendlncall)) {
			return super.close();
		}
		// Returning false keeps the shell open only while the result box holds exactly the sending
		// message; any other text, including an empty box, closes normally.
		return false;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = this.getButton(IDialogConstants.OK_ID);
		// Relabels OK as the get action and Cancel as close, recomputing layout data for the new
		// text.
		ok.setText(MessageBundle.getlabel);
		this.setButtonLayoutData(ok);
		Button cancel = this.getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		this.setButtonLayoutData(cancel);
	}
}
