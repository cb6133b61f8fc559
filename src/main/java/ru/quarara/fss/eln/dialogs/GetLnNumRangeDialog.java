/*
 * Collects a count and an OGRN, sends one getNewLNNumRange request through FileOperationsLnClient,
 * and shows the reply in a read-only box under a progress bar. createDialogArea builds the fields
 * and fills the OGRN from Prefs, and okPressed reads them back, prepares RequestHandler, makes the
 * call and then disables the send button. The result box's text is the shared state: an empty box
 * allows a send, and close reads it together with the progress bar to decide whether to close and
 * which return code to leave.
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
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

/**
 * The OGRN, the count and both input fields are static, so every instance of this dialog shares
 * them; the progress bar and result box belong to each instance.
 */
public class GetLnNumRangeDialog extends TitleAreaDialog {
	private static String lpuOgrn;
	private static Integer range;
	private static Text lpuOgrnText;
	private static Text rangeText;
	private ProgressBar progressBar;
	private Text result;

	public GetLnNumRangeDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		// The bundle must be installed, because getBundle returns null otherwise; the title bar
		// then shows this header value between brackets and spaces.
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.getlnrangemessage);
		setMessage(MessageBundle.getlnrangeinstruction,
				IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		Label lpuOgrnLabel = new Label(container, SWT.NONE);
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);

		GridData grid = new GridData();
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment = SWT.FILL;

		lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
		lpuOgrnText.setLayoutData(grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Starts from the OGRN stored in Prefs, and Restrictor is given the DIGITS rule with a
		// limit of 15 for this field.
		lpuOgrnText.setText(Prefs.getLpuOGRN());
		Restrictor.setLimit(lpuOgrnText, Restrictor.DIGITS, 15);

		Label rangeLabel = new Label(container, SWT.NONE);
		rangeLabel.setText(MessageBundle.numcountlabel);

		GridData rangeGrid = new GridData();
		rangeGrid.widthHint = 115;
		rangeGrid.grabExcessHorizontalSpace = true;
		rangeGrid.horizontalAlignment = SWT.FILL;

		rangeText = new Text(container, SWT.BORDER | SWT.LEFT);
		rangeText.setLayoutData(rangeGrid);
		rangeText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// The count starts at 1; Restrictor gets DIGITS and a limit of 4, and okPressed still
		// parses the text itself.
		rangeText.setText("1");
		Restrictor.setLimit(rangeText, Restrictor.DIGITS, 4);

		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true,
				false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP
				| SWT.H_SCROLL | SWT.V_SCROLL);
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

	@Override
	protected void okPressed() {
		if (!Prefs.checkConnection()) {
			return;
		}
		// Only the first press sends. Once the client has written into the result box, later
		// presses pass the connection check and then do nothing.
		if (result.getText().equals("")) {
			lpuOgrn = lpuOgrnText.getText();
			// An empty or non-numeric count is rejected here, before any request is set up.
			try {
				range = Integer.valueOf(rangeText.getText());
			} catch (NumberFormatException e) {
				setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.ERROR);
				return;
			}

			// RequestHandler is set up with the operation name before the client call, the same
			// order the other dialogs keep.
			RequestHandler.setup("getNewLNNumRange", null);

			FileOperationsLnClient.getLnNumRange(progressBar, result, lpuOgrn, range);

			// A reply containing the error-call message turns the whole box to the error colour;
			// other replies keep the default colour.
			if (result.getText().contains(MessageBundle.messageerrorwscall))
				result.setForeground(Prefs.ERROR_FIELD_COLOR);
			Button ok = this.getButton(IDialogConstants.OK_ID);
			// Disabling the send button keeps the dialog to one request, and setButtonLayoutData
			// is applied again after the change.
			ok.setEnabled(false);
			this.setButtonLayoutData(ok);
		}
	}

	// The close button closes the dialog with the OK return code
	@Override
	protected void cancelPressed() {
		// JFace's okPressed sets the OK return code and calls close, so the checks in close still
		// apply when the close button is used.
		super.okPressed();
	}

	@Override
	public boolean close() {
		// Any nonzero progress marks that a request ran, so the return code becomes OK however the
		// dialog is closed, including by the window control.
		if (progressBar.getSelection() != 0)
			setReturnCode(OK);

		// Stay open while the request is still running
		if (result.getText().equals(MessageBundle.messfssservicegetlnnumrangecall)) {
			return false;
		}
		return super.close();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = this.getButton(IDialogConstants.OK_ID);
		// Relabels OK as the send action and Cancel as close, and recomputes each button's layout
		// data for the new text.
		ok.setText(MessageBundle.sendlabel);
		this.setButtonLayoutData(ok);
		Button cancel = this.getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		this.setButtonLayoutData(cancel);
	}
}
