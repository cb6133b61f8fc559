/*
 * Shows a fixed registry number and, on send, queries payment status for that registry's cases,
 * reporting progress and results in the dialog. setData must run before the dialog opens, because
 * createDialogArea and okPressed both read element 0 of the list it stores. okPressed loads the
 * registry's OK-status cases and passes them, with the progress bar and both result areas, to the
 * request client, which fills them. close refuses to shut while the first result area shows the
 * in-progress message. The link closes the dialog with return code 1 and switches to the error
 * table view.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public class GetPayStatusDialog extends TitleAreaDialog {

	/**
	 * Static, so every instance shares these widgets; each createDialogArea call replaces them
	 * with the newest dialog's controls.
	 */
	private static ProgressBar progressBar;
	private static Text result;
	private static Text result1;
	private static Link link;

	private static Text reestrNum;
	/**
	 * Stores into a static field, so the list is shared by all instances; an empty list makes
	 * get(0) throw later.
	 */
	public void setData(List<FcDoctorCaseReestr> data) {
		GetPayStatusDialog.data = data;
	}

	private static List<FcDoctorCaseReestr> data;

	private String location = GetPayStatusDialog.class.getName();

	/**
	 * Create the dialog.
	 *
	 * @wbp.parser.constructor
	 */
	public GetPayStatusDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		// The window title shows this bundle's version header in square brackets, looked up with
		// the key exactly as written.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String bundleVersion = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + bundleVersion + " ]");
	}

	/**
	 * Create contents of the dialog.
	 *
	 **/
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.talon1label);
		setMessage(MessageBundle.sendlninstruction, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);

		GridLayout gridLayout = new GridLayout(2, false);
		GridData dialogGD = new GridData(SWT.FILL, SWT.FILL, true, true);
		container.setLayoutData(dialogGD);
		container.setLayout(gridLayout);

		Label organizationLabel = new Label(container, SWT.NONE);
		organizationLabel.setText(MessageBundle.reestrnumlabel2);
		GridData gridOrg = new GridData();
		gridOrg.widthHint = 165;
		gridOrg.grabExcessHorizontalSpace = true;
		gridOrg.horizontalAlignment = GridData.FILL;

		reestrNum = new Text(container, SWT.BORDER | SWT.LEFT);
		reestrNum.setEditable(false);
		reestrNum.setLayoutData(gridOrg);
		reestrNum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Read-only field showing the number of the first registry entry only.
		reestrNum.setText(data.get(0).getReestrNo());

		progressBar = new ProgressBar(container, SWT.NONE);
		// Horizontal span 2 makes the bar fill a whole row of the two-column grid.
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		result = new Text(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP
				| SWT.MULTI);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		// Empty text is the signal okPressed checks, so a request starts only while nothing has
		// been written here yet.
		result.setText("");

		result1 = new Text(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP
				| SWT.MULTI);
		result1.setEditable(false);
		GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result1.heightHint = 100;
		gd_result1.minimumHeight = 100;
		result1.setLayoutData(gd_result1);

		link = new Link(container, SWT.NONE);
		link.setText(MessageBundle.openerrorslink);
		link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		link.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// super.close skips this class's close override, so the link closes the dialog
				// even while a request is running.
				GetPayStatusDialog.this.setReturnCode(1);
				GetPayStatusDialog.super.close();
				String filelnlpuregistererrtableId = View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filelnlpuregistererrtableId);
				// The menu item id is the view id plus "_Open", e.g. "…table.View_Open".
				MenuManager.refresh(filelnlpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
			}
		});

		return area;
	}

	@Override
	public boolean close() {
		// A non-zero progress value means a request has started, so the dialog reports OK (0) even
		// when closed through Cancel.
		if (progressBar.getSelection() != 0) {
			this.setReturnCode(0);
		}

		// Returning false keeps the dialog open while the first result area still holds the
		// in-progress message.
		if (result.getText().equals(MessageBundle.messfssservicesendlncall)) {
			return false;
		}

		return super.close();
	}

	@Override
	protected void cancelPressed() {
		// Dialog.okPressed sets the OK code and calls the overridden close, so Close gets the same
		// in-progress guard.
		super.okPressed();
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	@Override
	protected void okPressed() {

		// With no connection the method returns early, leaving the dialog open and nothing sent.
		if (!Prefs.checkConnection()) {
			return;
		}

		if (result.getText().equals("")) {
			FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
			List<FcDoctorCase> list = new ArrayList<FcDoctorCase>();
			// The empty list built above is replaced by the DAO result for the first registry
			// entry's id.
			list = dao.findByReestrIdAndStatusOk(data.get(0).getId());

			RequestHandler.setup("submitCovidWorkerRegistr", null);
			FileQuarantineClient.getSpecSocPaymentStatus(progressBar,
					result, result1, list, data.get(0));
			Button ok = getButton(OK);
			// Disabling Send after one request keeps the user from starting another; the layout
			// data is reapplied after the change.
			ok.setEnabled(false);
			setButtonLayoutData(ok);
		}
	}

	/**
	 * Create contents of the button bar.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(OK);
		// Layout data is reapplied after relabeling so each button's width fits its new text.
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}

}
