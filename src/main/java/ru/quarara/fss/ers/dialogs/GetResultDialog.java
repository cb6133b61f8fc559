/*
 * Opens a dialog that asks the ERS web service for a result identified by an id and a document
 * type. It shows progress and output in two read-only text areas, then reveals a link that opens a
 * web page in the system browser. Before sending, okPressed picks a contract number and date from
 * the local contract table. Which rule it follows depends on which of the talon, check and
 * certificate records is non-null. The progress bar works as a two-press state flag: a zero
 * selection sends the request, and a nonzero one closes the dialog.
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
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class GetResultDialog extends TitleAreaDialog {
	
    /**
     * Both fields are static, so every instance shares them, and each new dialog area replaces the
     * widgets.
     */
    private static Text result1;
    private static Link link;
    private ProgressBar progressBar;
    private Text result;
    // Номер свидетельства
    private Text rsNumText;
    // СНИЛС
    private Text snilsText;
	// Дата регистрации
     public DateChooserCombo recipientRegistrationDtCombo;
    
     /**
      * The id and type are forwarded unchanged to getResultById.
      */
     private String id;
	// Тип документа
   private String type;
	// Режим редактирования
    private Boolean editable = true;
    /**
     * Context records; whether they are null decides how the contract is looked up in okPressed.
     */
    private JournalJoin currentTalon;
    private FcErsCheckJournal currentCheck;
    private FcErsDataHistory currentCert;
    private FcErsVisitInfo rowVisit;


    public GetResultDialog(Shell parentShell, String id, String type, Boolean editable, JournalJoin data, FcErsCheckJournal checkData, FcErsDataHistory certData,
    		FcErsVisitInfo rowVisit) {
        super(parentShell);
        this.id = id;
        this.type = type;
        this.editable = editable;
        currentTalon = data;
        currentCheck = checkData;
        currentCert  = certData;
        this.rowVisit = rowVisit;
    }

    
	@Override
	protected void configureShell(Shell shell) {
	    Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
	    Dictionary<?, ?> dictionary = bundle.getHeaders();
	    String version = (String)dictionary.get("Bundle-version");
		
		super.configureShell(shell);
		shell.setText("[ " + version + " ]" );
	}
    
    // Создает содержимое диалогового окна
    @Override
    public void create() {
        super.create();
        setTitle(MessageBundle.getresultlabel);
        setMessage(MessageBundle.getresultinstruction, IMessageProvider.INFORMATION);
      }
    
    // Создает содержимое диалогового окна
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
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
        GridData grid = new GridData();
        grid.widthHint = 115;
        grid.grabExcessHorizontalSpace = true;
        grid.horizontalAlignment = SWT.FILL;
        
		// Empty labels fill grid cells as spacers in the two-column layout, pushing the progress
		// bar onto a later row.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 600;
		progressBar.setLayoutData(gd_progressBar);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result.setEditable(false);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2,1);
		gd.heightHint = 100;
		gd.minimumHeight = 100;
		result.setLayoutData(gd);
		result1 = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result1.setEditable(false);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2,1);
		gd.heightHint = 60;
		gd.minimumHeight = 60;
		result1.setLayoutData(gd);	
		// The link stays hidden until a request has been sent.
		link = new Link (container, SWT.NONE); 
		link.setText(MessageBundle.openerserrorslinksite); 
		link.setVisible(false);
		link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		// A click opens a fixed web address with the system's default handler.
		link.addListener (SWT.Selection, new Listener () { 
		  public void handleEvent (Event e) { 
		    Program.launch ("https://lk.fss.ru/ers.html"); 
		  } 
		});
				    
        sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        return sc;
    }
    
   @Override
   protected boolean isResizable() {
      return true;
   }
    

    // При нажатии на кнопку "Да"
	@Override
    protected void okPressed() {
    	if (!Prefs.checkConnection())
    		return;
    	
    	// A nonzero selection means the request already ran, so this press closes the dialog.
    	if ((progressBar.getSelection() != 0)) {
    		super.okPressed();
    	} else {
    		// Organisation settings are validated only before the first request; a failure keeps
    		// the dialog open.
    		if (!Prefs.validateOrgPreferencesErs())
    			return;
    		String lpuOgrn = Prefs.getLpuOGRN();
    		String lpuInn = Prefs.getLpuINN();
    		// Номер договора
    		String contrNum = "";
    		// Дата договора
    		Date contractDt = null;
    		// Contract number and date start as "" and null and keep those values when no rule
    		// below applies.
    		FcErsContractDAO contractDAO = new FcErsContractDAO();
    		
    		// проверка и выборка данных по текущему заключенному Контракту
    		if ((currentTalon == null) && (currentCert == null)) {
        		// With no talon or certificate but with a check, exactly one contract in state 1
        		// is used. With several in state 1, an error is shown and nothing is sent. With
        		// none, the code falls back to the full table. If all three records are null, no
        		// contract is looked up at all.
        		if (currentCheck != null) {
                	if ((contractDAO.findByState(1) != null) && (contractDAO.findByState(Integer.valueOf(1)).size() == 1)) {
        				FcErsContract newElement = contractDAO.findByState(1).get(0);
        				contrNum = newElement.getNumContract();
        				contractDt = newElement.getDtContract();    			
                	} else if ((contractDAO.findByState(1) != null) && (contractDAO.findByState(1).size() > 1)) {
        				Logger.showError(MessageBundle.contracttoomanyerror);
        				return;
                	} else {
                		// Fallback when no contract is in state 1. The element at the end of the
                		// list returned by findAll is used, and an empty table shows an error and
                		// sends nothing.
                		if (contractDAO.findAll().size() > 0) {
                            FcErsContract newElement = contractDAO.findAll().get(contractDAO.findAll().size()-1);
            				contrNum = newElement.getNumContract();
            				contractDt = newElement.getDtContract();        			                			
                		} else {
            				Logger.showError(MessageBundle.contractnotexistallerror);
            				return;                			
                		}                    	
                	}        			
        		}			
    		} else {
	        	// When a talon or certificate is present, one state-1 contract is used and several
	        	// stop with an error. With none, the request goes out with "" and null.
	        	if ((contractDAO.findByState(1) != null) && (contractDAO.findByState(Integer.valueOf(1)).size() == 1)) {
					FcErsContract newElement = contractDAO.findByState(1).get(0);
					contrNum = newElement.getNumContract();
					contractDt = newElement.getDtContract();    			
	        	} else if ((contractDAO.findByState(1) != null) && (contractDAO.findByState(1).size() > 1)) {
					Logger.showError(MessageBundle.contracttoomanyerror);
					return;        		
	        	}    			
    		}
    		
        	// Unlike the check dialog, setup is given null rather than a record.
        	RequestHandler.setup("getResultById", null);
        	FileOperationsErsClient.getResultById(progressBar, result, result1, lpuOgrn, lpuInn, contrNum, contractDt,  id, type, 
        			currentTalon, currentCheck, currentCert, rowVisit);
        	// The link is shown after the client call returns, whatever the result text says.
        	link.setVisible(true);
        	Button ok = this.getButton(OK);
            ok.setText(MessageBundle.closelabel);
        	setButtonLayoutData(ok);
    	} 
     }
    

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		Button ok = this.getButton(OK);
		ok.setText(MessageBundle.getlabel);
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
