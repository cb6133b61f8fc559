/*
 * Shows a dialog that fetches the status of one journal entry, shown by its rsNum and talon number
 * in read-only fields. The first OK press checks the connection and organisation settings and
 * looks up the single active contract. It then passes both result areas, the contract data and the
 * entry to FileOperationsErsClient.getTicketStatus. It also reveals a link that opens a web page
 * in the system browser and relabels OK as close. Later presses, once the progress bar is off
 * zero, close the dialog.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class GetTalonStateDialog extends TitleAreaDialog {

	private ProgressBar     		progressBar				= null;
	private Text     				result					= null;
	/**
	 * Static, so every instance of this dialog shares it; each createDialogArea call replaces it
	 * with that dialog's widget.
	 */
	private static Text     				result1					= null;
	/**
	 * Static like result1 and replaced in the same way. okPressed makes this link visible after a
	 * request.
	 */
	private static Link 	link			= null;
	public DateChooserCombo			recipientRegistrationDtCombo;

	private Boolean editable = true;
	/**
	 * The journal entry whose values fill the fields and which is sent with the status request.
	 */
	private JournalJoin currentTalon;
	
	private Text					rsNumText;
	private Text					typeText;
	
	// Конструктор с параметрами
	public GetTalonStateDialog(	Shell parentShell,  Boolean isEditable, JournalJoin data) {
		
		super(parentShell);
		
		this.editable = isEditable;
		this.currentTalon = data;
		
	}	
	
	@Override
	protected void configureShell(Shell shell) {

		// The shell title becomes "[ <version> ]", taken from that bundle's Bundle-version header.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");

		Dictionary<?, ?> dictionary = bundle.getHeaders();


		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);

		shell.setText("["+" "+version+" "+"]");
	}	
	
	@Override
	public void create() {
		
		super.create();
		
		setTitle(MessageBundle.cancellationsuccessmessage);							// Заголовок области диалога
		setMessage(MessageBundle.getresultinstruction, IMessageProvider.INFORMATION); 					// Инструкция по работе с формой

	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite area = (Composite) super.createDialogArea(parent);
		
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		
		// Two columns hold one label/field pair per row.
		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);
					
		GridData grid = new GridData();
		
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment       = GridData.FILL;
		
		
		Label rsNumLabel = new Label(container, SWT.NONE);
		rsNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		rsNumLabel.setText(MessageBundle.rscodelabel);

		rsNumText = new Text(container, SWT.BORDER);
		rsNumText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		rsNumText.setTextLimit(12);
		// A null number becomes an empty string; otherwise its toString value is shown.
		rsNumText.setText(currentTalon.getErsNumber()==null?"":currentTalon.getErsNumber().toString());
		rsNumText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		rsNumText.setEditable(false);
		
		Label typeLabel = new Label(container, SWT.NONE);
		typeLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		typeLabel.setText(MessageBundle.talonnumber);

		typeText = new Text(container, SWT.BORDER);
		typeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		typeText.setText(currentTalon.getTalonNum()==null||currentTalon.getTalonNum().isEmpty()?"":currentTalon.getTalonNum());
		typeText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		typeText.setEditable(false);
		
		// The first two labels fill a row. The third starts a new row, and the two-column progress
		// bar cannot fit beside it, so it moves to the row after.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 600;
		progressBar.setLayoutData(gd_progressBar);
		
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		// The two read-only areas are both handed to getTicketStatus, the first with the larger
		// 100 pixel height.
		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		
		result1 = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result1.setEditable(false);
		GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result1.heightHint = 60;
		gd_result1.minimumHeight = 60;
		result1.setLayoutData(gd_result1);
		

		//link
		link = new Link(container, SWT.NONE);
		link.setText(MessageBundle.openerserrorslinksite);
		// Hidden until okPressed sends a request.
		link.setVisible(false);
		link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		
		link.addListener(SWT.Selection, new Listener() {

			@Override
			public void handleEvent(Event e) {
				
				// Opens the address in the platform's default handler, usually the system browser.
				Program.launch("https://lk.fss.ru/ers.html");
				
			}
		});

		// Runs after every widget is added, so the scroll minimum covers the whole form.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		return sc;
		
	}


	
	@Override
	protected boolean isResizable() {
		return true;
	}
	
	@Override
	protected void okPressed() {
		
		if (!Prefs.checkConnection()) {
			
			return;
			
		}
		
		
		// A zero progress bar selection means no request has run yet; any other value makes this
		// press just close the dialog.
		if(progressBar.getSelection() != 0)
		{
			super.okPressed();
		}
		else
		{
		if (Prefs.validateOrgPreferencesErs()) {
			
			String lpuOgrn = Prefs.getLpuOGRN();
			String lpuInn = Prefs.getLpuINN();
			String number = "";
			Date contractDate = null;
		
			FcErsContractDAO dao = new FcErsContractDAO();
			
			// The contract is looked up only when an entry was given. With no entry, or no active
			// contract, "" and null are sent. More than one active contract shows an error and
			// stops.
			if(currentTalon!=null) {
		
				if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {
					
					FcErsContract contract = dao.findByState(1).get(0);
					
					number = contract.getNumContract();
					contractDate = contract.getDtContract();
					
				} else if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
					
					//если несколько действующих договоров
					Logger.showError(MessageBundle.contracttoomanyerror);
					return;						
				}
			}
			
			// Sets up the handler for the getTicketStatus operation before the client call is
			// made.
			RequestHandler.setup("getTicketStatus", null);
			
			FileOperationsErsClient.getTicketStatus(progressBar, result, result1, lpuOgrn, lpuInn, number, contractDate, currentTalon);
			// The link is shown after each request is made, whatever the outcome.
			link.setVisible(true);
			Button ok = getButton(OK);
			ok.setText(MessageBundle.closelabel);
			setButtonLayoutData(ok);
		}
		}
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);

		Button ok = getButton(OK);
		ok.setText(MessageBundle.getlabel);
		setButtonLayoutData(ok);

		// Cancels the Return traversal while OK has focus, so Enter there does not fire the
		// default-button action.
		ok.addListener(SWT.Traverse, new Listener() {

			@Override
			public void handleEvent(Event event) {

				// ENTER
				if (event.detail    == SWT.TRAVERSE_RETURN) {
					event.doit = false;
				}	
			}
			
		});

		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

}
