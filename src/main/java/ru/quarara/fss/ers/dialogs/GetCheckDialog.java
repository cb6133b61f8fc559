/*
 * Opens a dialog that shows an account number and a check date, and sends a ticket payment status
 * request for the journal record it was given. The request's output goes into two read-only text
 * areas. The progress bar also serves as a state flag. While its selection is zero, OK sends the
 * request and relabels itself as a close button. Once the selection is nonzero, OK closes the
 * dialog. Enter is blocked on the OK button, so only an explicit click sends the request.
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

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class GetCheckDialog extends TitleAreaDialog {
	// Номер счета
    private String accountNum;
	// Дата проверки
    private Date ckechDt;
	// Режим редактирования
    private Boolean editable = true;
    /**
     * Journal record handed unchanged to both RequestHandler.setup and the client call in
     * okPressed.
     */
    private FcErsCheckJournal data;
    
	// Компоненты
    private Text accountNumText;
    public DateChooserCombo ckechDtCombo;
    private Text result;
    /**
     * Static, so every instance shares one field, and each new dialog area overwrites it with its
     * own widget.
     */
    private static Text result1;
    /**
     * Its selection is read in okPressed to tell whether a request has already run.
     */
    private ProgressBar progressBar;

    /**
     * Nothing is built here; createDialogArea later calls isEmpty on accountNum, so a null
     * accountNum fails there.
     */
    public GetCheckDialog(Shell parentShell, String accountNum, Date ckechDt, Boolean editable, FcErsCheckJournal data) {
        super(parentShell);
        this.accountNum = accountNum;
        this.ckechDt = ckechDt;
        this.editable = editable;
        this.data = data;
    }

    
	@Override
	protected void configureShell(Shell shell) {
	    // Throws NullPointerException if bundle "ru.quarara.fss.eln" is not installed, because
	    // getBundle then returns null.
	    Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
	    // The header value is cast to String; if the header is absent, version is null and the
	    // shell title becomes "[ null ]" by string concatenation.
	    Dictionary<?, ?> dictionary = bundle.getHeaders();
	    String version = (String)dictionary.get("Bundle-version");
		
		super.configureShell(shell);
		shell.setText("[ " + version + " ]" );
	}
    
    // Создает содержимое диалогового окна
    @Override
    public void create() {
        // super.create() builds the title area, so setTitle, setMessage and setTitleImage only
        // work after it.
        super.create();
        setTitle(MessageBundle.getchecktitle);
        setMessage(MessageBundle.cancelrstitleinstructuion, IMessageProvider.INFORMATION);
        setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/world_delete.png"));
      }
    
    // Создает содержимое диалогового окна
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // The form sits inside a scrolled composite, so a window smaller than the minimum size set
        // below gets scroll bars instead of clipping fields.
        ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        
        Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);

        // UI элементы
        GridLayout layout = new GridLayout(2, false);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        container.setLayout(layout);
        
        // Номер счета
        GridData gd ;
        Label accountNumLabel = new Label(container, SWT.NONE);
        accountNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        accountNumLabel.setText(MessageBundle.checkjournalaccountnumlabel);
		accountNumText = new Text(container, SWT.BORDER);
		accountNumText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		accountNumText.setText(accountNum.isEmpty() ? "" : accountNum);
		// With editable false, the number is still shown but cannot be typed over.
		accountNumText.setEditable(editable);
		
		// Дата проверки
        Label ckechDtLabel = new Label(container, SWT.NONE);
        ckechDtLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        ckechDtLabel.setText(MessageBundle.checkjournalckechdtlabel);
		ckechDtCombo = new DateChooserCombo(container, SWT.BORDER);
		GridData gd_ckechDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_ckechDt.widthHint = 100;
		gd_ckechDt.heightHint = 23;
		ckechDtCombo.setLayoutData(gd_ckechDt);
		ckechDtCombo.setValue(ckechDt);
		ckechDtCombo.setEditable(editable);
		Restrictor.setDateLeap(ckechDtCombo);
		
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);
		
		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result.setEditable(false);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2,1);
		gd.heightHint = 100;
		gd.minimumHeight = 100;
		result.setLayoutData(gd);

		result1 = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result1.setEditable(false);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2,1);
		gd.heightHint = 60;
		gd.minimumHeight = 60;
		result1.setLayoutData(gd);	
				    
        // The minimum size is computed only after all children exist; widgets added later would
        // not be counted in the scroll bounds.
        sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        // The scrolled composite, not the base area, is returned as the dialog area.
        return sc;
    }
    
   @Override
   protected boolean isResizable() {
      return true;
   }
    

    // При нажатии на кнопку "Да"
    @Override
    protected void okPressed() {
    	// If the connection check fails, nothing is sent and the dialog stays open.
    	if (!Prefs.checkConnection())
    		return;
    	// A nonzero selection means a request already ran, so this press closes the dialog.
    	if ((progressBar.getSelection() != 0)) {
    		super.okPressed();
    		return;
    	}
    	String lpuOgrn = Prefs.getLpuOGRN();
    	String lpuInn = Prefs.getLpuINN();
    	// Setup comes before the client call, with the same record passed to both.
    	RequestHandler.setup("getTicketsPayStatus", data);
    	FileOperationsErsClient.getTicketsPayStatus(progressBar, result, result1, lpuOgrn, lpuInn, data);
    	// The text is checked after the client has filled it; if it contains the failure message,
    	// the whole area turns the error color.
    	if (result.getText().contains(MessageBundle.getchecklationfailmessage))
    		 result.setForeground(Prefs.ERROR_FIELD_COLOR);
    	// The dialog stays open, and the OK button is relabelled so the next press reads as
    	// closing.
    	Button ok = this.getButton(OK);
        ok.setText(MessageBundle.closelabel);
    	setButtonLayoutData(ok);

     }
    

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The base method creates the OK and Cancel buttons; getButton returns them only after
		// this call.
		super.createButtonsForButtonBar(parent);
		
		Button ok = this.getButton(OK);
		ok.setText(MessageBundle.sendlabel);
    	setButtonLayoutData(ok);
    	
		// Setting doit to false on a Return traversal stops Enter from activating the OK button.
		ok.addListener(SWT.Traverse, new Listener () {
			public void handleEvent (Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN) e.doit = false;
			}
		});   	
		Button cancel = this.getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
    	setButtonLayoutData(cancel);
	}
}
