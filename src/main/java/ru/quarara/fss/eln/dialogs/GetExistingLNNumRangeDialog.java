/*
 * Requests the existing LN number range for an lpu OGRN from the web service and shows the outcome
 * in a read-only text area. Send runs the request once, handing FileOperationsLnClient the
 * progress bar and result area, and then disables itself. The Close button closes the dialog with
 * return code OK. close refuses to shut the dialog while the result area shows the
 * messfssservicegetlnnumrangecall text. The OGRN value and its field are static, so all instances
 * share them.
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
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

public class GetExistingLNNumRangeDialog extends TitleAreaDialog {
	/**
	 * Static, so the last sent OGRN outlives the dialog and is shared between instances.
	 */
	private static String lpuOgrn;
	private static Text lpuOgrnText;
	private ProgressBar progressBar;
	private Text result;

	public GetExistingLNNumRangeDialog(Shell parentShell) {
		super(parentShell);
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
		setTitle(MessageBundle.getunusedlnrangemessage);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		
		Composite container = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		// Header
		{
			// lpu ogrn
			Label lpuOgrnLabel = new Label(container, SWT.NONE);
			lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);

			GridData grid = new GridData();
			grid.widthHint = 115;
			grid.grabExcessHorizontalSpace = true;
			grid.horizontalAlignment = GridData.FILL;
			lpuOgrnText = new Text(container, SWT.LEFT | SWT.BORDER);
			lpuOgrnText.setLayoutData(grid);
			// Marked as required with Prefs.REQUIRED_FIELD_COLOR and prefilled from the stored
			// OGRN.
			lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			lpuOgrnText.setText(Prefs.getLpuOGRN());
		}
		
		// progressbar
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);
		
		// result
		result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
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
	protected void cancelPressed() {
		// Close goes through the base okPressed, which sets return code OK and calls this class's
		// close, skipping the request logic in okPressed below.
		super.okPressed();
	}

	@Override
	protected void okPressed() {
		// Check connection 
		if (!Prefs.checkConnection())
			return;

		// Requests run only while the result area is empty, and OK is disabled afterwards, so the
		// request is sent once per dialog.
		if(result.getText().equals("")){
			lpuOgrn = lpuOgrnText.getText();
	
			// The request handler is set up for this operation before the client call.
			RequestHandler.setup("getExistingLNNumRange", null);
			FileOperationsLnClient.getExitingLnNumRange(progressBar, result, lpuOgrn);

			// An error marker anywhere in the result text colours the whole area with
			// Prefs.ERROR_FIELD_COLOR.
			if (result.getText().contains(MessageBundle.messageerrorwscall)) {
				result.setForeground(Prefs.ERROR_FIELD_COLOR);				
			}
			
	    	Button ok = getButton(OK);
			ok.setEnabled(false);
	    	setButtonLayoutData(ok);
		}
	}

	@Override
	public boolean close() {
		// A non-zero progress bar position means a request ran, so the dialog reports OK however
		// it is closed.
		if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}
		// While the result area holds exactly the messfssservicegetlnnumrangecall text, closing is
		// refused and false is returned. This also blocks the Close button, since it routes
		// through here.
		if (!result.getText().equals(MessageBundle.messfssservicegetlnnumrangecall)) {
			return super.close();				
		} else {
			return false;
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		super.createButtonsForButtonBar(parent);
		// Translate
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}
}
