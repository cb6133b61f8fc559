/*
 * Collects an account number and a number, then passes `data` to
 * FileOperationsErsClient.putTicketsPay from the OK button and shows the outcome inside the
 * dialog. The first OK press picks a contract, runs the call with the progress bar and both result
 * areas so the client can write into them, and relabels OK as a close button while the dialog
 * stays open. A later OK press closes the dialog only if the progress bar selection is non-zero by
 * then. While Prefs.checkConnection() fails, OK does nothing.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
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
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class SendCheckDialog extends TitleAreaDialog {

	private String accountNum;
	private String num; // номер
	/**
	 * Applied to both text fields, so false shows the given values read-only.
	 */
	private Boolean editable = true;
	/**
	 * Passed unchanged to RequestHandler.setup and putTicketsPay in okPressed.
	 */
	private FcErsCheckJournal data;

	private Text accountNumText;
	private Text numText;
	private Text result;
	/**
	 * Static, so it is shared by every instance: each call to createDialogArea replaces the
	 * reference with its own new text area.
	 */
	private static Text result1;
	private ProgressBar progressBar;

	public SendCheckDialog(Shell parentShell, String accountNum, String num, Boolean editable, FcErsCheckJournal data) {
		super(parentShell);
		this.accountNum = accountNum;
		this.num = num;
		this.editable = editable;
		this.data = data;
		
	}
	
	@Override
	protected void configureShell(Shell shell) {
		
		// Reads the "Bundle-version" manifest header so the window title reads "[ <version> ]".
		// This relies on the bundle being installed, because Platform.getBundle returns null
		// otherwise.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		
		super.configureShell(shell);
		shell.setText(new StringBuilder("[ ").append(version).append(" ]").toString());
	}

	@Override
	public void create() {
		super.create();		
		setTitle(MessageBundle.sendchecktitle);
		setMessage(MessageBundle.cancelrstitleinstructuion, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/world_delete.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// the container that contain logo and a special form of two columns
		Composite area = (Composite) super.createDialogArea(parent);
		
		// the custom composite for add custom content
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Expanding both ways lets the content fill the viewport. The minimum size set at the end
		// of this method decides when the scrollbars appear.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		GridLayout layout = new GridLayout(2, false);
		
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		Label accountNumLabel = new Label(container, SWT.NONE);
		accountNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		accountNumLabel.setText(MessageBundle.checkjournalaccountnumlabel);
		
		accountNumText = new Text(container, SWT.BORDER);
		accountNumText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// accountNum must not be null, because isEmpty() is called on it. An empty string gives an
		// empty field.
		accountNumText.setText(accountNum.isEmpty() ? "" : accountNum);
		accountNumText.setEditable(editable);

		Label numLabel = new Label(container, SWT.NONE);
		numLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		numLabel.setText(MessageBundle.checkjournalnumlabel);
		
		numText = new Text(container, SWT.BORDER);
		numText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		numText.setText(num.isEmpty() ? "" : num);
		numText.setEditable(editable);
		
		progressBar = new ProgressBar(container, SWT.NONE);
		// The span of 2 puts the bar alone on its own row of the two-column grid, below the label
		// and field pairs.
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);
		
		result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		
		result1 = new Text(container, SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		result1.setEditable(false);
		GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result1.heightHint = 60;
		gd_result1.minimumHeight = 60;
		result1.setLayoutData(gd_result1);
		
		// This is computed only after every child exists, so the minimum covers the full content.
		// A smaller dialog then scrolls instead of clipping.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}
	
	@Override
	protected void okPressed() {
		
		// A failed check returns before any state changes, so the user can press OK again later.
		if(!Prefs.checkConnection()) return;
		
		// A zero selection means no send has run in this dialog yet. Any non-zero value turns OK
		// into a plain close.
		if(progressBar.getSelection() != 0) {
			super.okPressed();
		} else {
			String lpuOgrn = Prefs.getLpuOGRN();
			String lpuInn = Prefs.getLpuINN();
			
			FcErsContractDAO dao = new FcErsContractDAO();
			
			// поиск действующего контракта
			String number = "";
			Date contractDate = null;
			// Contract choice: exactly one contract with state 1 is used; two or more state-1
			// contracts stop with an error; with none, the last element of findAll() is used; with
			// no contracts at all, it stops with an error.
			if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {
				FcErsContract contract = dao.findByState(1).get(0);
				number = contract.getNumContract();
				contractDate = contract.getDtContract();
			} else if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
				Logger.showError(MessageBundle.contracttoomanyerror);
				return;
			} else if(dao.findAll().size() > 0) {		
				FcErsContract contract = dao.findAll().get(dao.findAll().size() - 1);
				number = contract.getNumContract();
				contractDate = contract.getDtContract();
			} else {
				Logger.showError(MessageBundle.contractnotexistallerror);
				return;
			}
	
			// Prepares the request handler for the "putTicketsPay" operation before the client
			// call that uses it.
			RequestHandler.setup("putTicketsPay", data);
			FileOperationsErsClient.putTicketsPay(progressBar, result, result1, lpuOgrn, lpuInn, number, contractDate, data);
			// The failure text is searched in whatever the client wrote into result, and only that
			// area is recoloured.
			if(result.getText().contains(MessageBundle.sendchecklationfailmessage)) {
				result.setForeground(Prefs.ERROR_FIELD_COLOR);
			}	
			
			// OK now carries the close label. The next press takes the non-zero progress branch
			// only if the client advanced the bar.
			Button ok = getButton(IDialogConstants.OK_ID);
			ok.setText(MessageBundle.closelabel);
			setButtonLayoutData(ok);
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		
		// Cancelling the Return-key traversal on the OK button stops Enter on that button from
		// triggering the dialog's default-button action, so sending needs an explicit click or
		// Space.
		ok.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN)
					e.doit = false;
			}

		});

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
}
