/*
 * A dialog that sends a request to cancel the sick-leave records in data to a web service, using a
 * reason chosen from a list. The OGRN, leave number and SNILS fields are prefilled from the
 * constructor and are locked when editable is false. okPressed validates the reason and checks the
 * connection, then makes one call to FileOperationsLnClient.cancelLn. That call fills the progress
 * bar and the result text, after which sending is disabled. close() looks at the progress bar and
 * the result text to decide the return code and whether the window may close.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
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
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.lov.DictLnDisReasonLOV;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

public class CancelLnDialog extends TitleAreaDialog {

	private String lpuOgrn;
	private Text lpuOgrnText;
	private ProgressBar progressBar;
	private Text lnCodeText;
	private Text snilsText;
	private String lnCode;
	private String snils;
    /**
     * Controls whether the OGRN, leave number and SNILS fields can be edited. The reason fields
     * are always editable.
     */
    private Boolean editable = Boolean.TRUE;
  	private Label reasonLabel;
  	private Combo reasonText;
  	private Label reasonCommentLabel;
  	private Text reasonCommentText;
	private String reasonCode;
	private String reasonComment;

	private String location = CancelLnDialog.class.getName();

	private Text reasonCodeText;
	private List<FcElnDataHistory> data;
	private Text result;

	/**
	 * lpuOgrn, lnCode and snils must not be null, because createDialogArea calls isEmpty on each
	 * of them. data must not be null either, because its size is shown.
	 */
	public CancelLnDialog(Shell parentShell, String lpuOgrn, String lnCode, String snils, Boolean editable, List<FcElnDataHistory> data) {
		super(parentShell);
		this.lnCode = lnCode;
		this.snils = snils;
		this.lpuOgrn = lpuOgrn;
		this.editable = editable;
		this.data = data;
	}

	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String)dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.cancellntitle);
		setMessage(MessageBundle.cancellntitleinstructuion, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/world_delete.png"));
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
		grid.horizontalAlignment = GridData.FILL;
		lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
		lpuOgrnText.setLayoutData(grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// An empty OGRN from the caller falls back to the OGRN stored in preferences.
		lpuOgrnText.setText(lpuOgrn.isEmpty() ? Prefs.getLpuOGRN() : lpuOgrn);
		lpuOgrnText.setEditable(editable);

		Label lnCodeLabel = new Label(container, SWT.NONE);
		lnCodeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lnCodeLabel.setText(MessageBundle.lncodelabeltext);
		lnCodeText = new Text(container, SWT.BORDER);
		lnCodeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// The leave number field accepts at most 12 characters and the SNILS field at most 11.
		// setTextLimit caps typing, not the initial text.
		lnCodeText.setTextLimit(12);
		lnCodeText.setText(lnCode.isEmpty() ? "" : lnCode);
		lnCodeText.setEditable(editable);

		Label snilsLabel = new Label(container, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabeltext);
		snilsText = new Text(container, SWT.BORDER);
		snilsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		snilsText.setTextLimit(11);
		snilsText.setText(snils.isEmpty() ? "" : snils);
		snilsText.setEditable(editable);

		Label rowsLabel = new Label(container, SWT.NONE);
		rowsLabel.setText(MessageBundle.lncount);
		Label rowsCountLabel = new Label(container, SWT.NONE);
		rowsCountLabel.setText("" + data.size());

		reasonLabel = new Label(container, SWT.NONE);
		reasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reasonLabel.setText(MessageBundle.reasoncodelabel);

		ComboViewer comboViewer = new ComboViewer(container, SWT.NONE);
		comboViewer.setContentProvider(new ArrayContentProvider());
		comboViewer.setLabelProvider(new LabelProvider());
		DictLnDisReasonLOV lov = new DictLnDisReasonLOV();
		comboViewer.setInput(lov.getLov());
		reasonText = comboViewer.getCombo();
		GridData gd_reasonText = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_reasonText.widthHint = 310;
		reasonText.setLayoutData(gd_reasonText);
		reasonText.setText("");
		reasonText.setFont(Prefs.FIELD_FONT);
		reasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		reasonCommentLabel = new Label(container, SWT.NONE);
		reasonCommentLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reasonCommentLabel.setText(MessageBundle.reasoncommentlabel);
		reasonCommentText = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
		reasonCommentText.setText("");
		reasonCommentText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 3));

		// The hidden field receives the reason's code from the list listener when the user selects
		// an entry. Typing a reason without selecting one leaves it empty, and okPressed then
		// refuses to send.
		reasonCodeText = new Text(container, SWT.NONE);
		reasonCodeText.setVisible(false);
		reasonText.addListener(SWT.Selection, lov.getListener(reasonCodeText, lov));

		// The comment field spans three rows of the second column, so the hidden code field and
		// these labels fill the first column beside it. They also pad the grid so that the
		// progress bar starts on a fresh row.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		result = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.WRAP);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		result.setText(""); //$NON-NLS-1$
		return area;
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	@Override
	protected void cancelPressed() {
		// The Close button goes through Dialog.okPressed, so it ends with return code OK and
		// passes through the close() override below.
		super.okPressed();
	}

	@Override
	protected void okPressed() {
		// Both the shown reason text and the hidden code must be set.
		if ("".equals(reasonText.getText()) || "".equals(reasonCodeText.getText())) {
			Logger.showError(MessageBundle.errreason);
			return;
		}
		if (!Prefs.checkConnection())
			return;

		// A send happens only while the result area is empty, so one dialog sends at most once.
		// The OK button is also disabled afterwards.
		if(result.getText().equals("")) {
			lpuOgrn = lpuOgrnText.getText();
			lnCode = lnCodeText.getText();
			snils = snilsText.getText();
			reasonCode = reasonCodeText.getText();
			reasonComment = reasonCommentText.getText();
			// The request handler is set up for the cancel operation before the client call.
			RequestHandler.setup("disableLn", null);
			FileOperationsLnClient.cancelLn(progressBar, result, lpuOgrn, data, reasonCode, reasonComment);
			// A failure is detected by the failure message appearing in the result text, which is
			// then shown in the error colour.
			if(result.getText().contains(MessageBundle.cancellationfailmessage))
				result.setForeground(Prefs.ERROR_FIELD_COLOR);
			Button ok = getButton(OK);
			ok.setEnabled(false);
			setButtonLayoutData(ok);
		}
	}

	@Override
	public boolean close() {
		// Any progress at all means a request was made, so the return code is set to OK even when
		// the window is closed with the frame's close control.
		if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}
		// While the result area holds exactly this service message, the window refuses to close.
		if(!result.getText().equals(MessageBundle.messfssservicesendlncall))
			return super.close();
		return false;
	}

	// override method to use "Send" as label for the OK button
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(OK);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}

}
