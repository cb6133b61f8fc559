/*
 * Shows a dialog that cancels one check-journal entry. It lays out read-only contract fields, the
 * account number and the check date, then sends the cancellation through
 * FileOperationsErsClient.cancelCheck. The contract number and date come from the single contract
 * with state 1: bindValues binds them into the form while createDialogArea builds it, and
 * okPressed looks that contract up again before sending. The OK button works in two steps: the
 * first press sends and relabels it, and once the progress bar has left zero the next press closes
 * the dialog.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.WidgetProperties;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Диалог отмены счёта
 * 
 */
public class CancelCheckDialog extends TitleAreaDialog {

	/**
	 * Class name passed to Logger.log as the source when binding fails.
	 */
	private String location = CancelCheckDialog.class.getName();

	/**
	 * Holds the contract field bindings; bindValues disposes it before adding them.
	 */
	private DataBindingContext ctx = new DataBindingContext();

	private ProgressBar progressBar;
	private Text rsNumText;
	private Text numContractText;
	public DateChooserCombo dtContract;
	public DateChooserCombo dtCheck;
	/**
	 * Account number of the entry, read from data in the constructor; it seeds the account field
	 * and is overwritten with that field's text when sending.
	 */
	private String checkNum;
	/**
	 * Decides only whether the account number can be edited; the other input fields are always
	 * disabled.
	 */
	private Boolean editable = true;
	/**
	 * Journal entry being cancelled; it supplies the account number and check date and is passed
	 * whole to cancelCheck.
	 */
	private FcErsCheckJournal data;
	/**
	 * Read-only multi-line field handed to cancelCheck so the outcome of the request can be shown
	 * there.
	 */
	private Text result;

	/**
	 * data must not be null, since its account number is read here; widgets are created later, in
	 * createDialogArea.
	 */
	public CancelCheckDialog(Shell parentShell, Boolean editable, FcErsCheckJournal data) {
		super(parentShell);
		checkNum = data.getAccountNum();
		this.editable = editable;
		this.data = data;
	}

	/**
	 * The caption is the "Bundle-version" header of the ru.quarara.fss.eln bundle in square brackets,
	 * for example "[ 1.2.3 ]". This needs the bundle to be installed, since getBundle returns null
	 * otherwise.
	 */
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
		// super.create() builds the shell and the title area first, so title, message and image
		// can only be set after it.
		super.create();
		setTitle(MessageBundle.cancellntitle);
		setMessage(MessageBundle.cancelrstitleinstructuion, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/world_delete.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// The form sits in a ScrolledComposite that expands on both axes, so the content grows
		// with the dialog and scrolls only when the dialog is smaller than the minimum size set at
		// the end.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(1808));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		// Four unequal columns hold two label-field pairs per row.
		GridLayout layout = new GridLayout(4, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);
		
		Label numContractLabel = new Label(container, SWT.RIGHT);
		numContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		numContractLabel.setText(MessageBundle.checkjournalnumcontractlabel);
		numContractText = new Text(container, SWT.BORDER);
		numContractText.setData(numContractLabel.getText());
		GridData gd_numContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numContract.widthHint = 200;
		numContractText.setLayoutData(gd_numContract);
		// Contract fields are disabled; they only show what bindValues loads from the current
		// contract.
		numContractText.setEnabled(false);
		
		Label dtContractLabel = new Label(container, SWT.RIGHT);
		dtContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		dtContractLabel.setText(MessageBundle.checkjournaldtcontractlabel);
		dtContract = new DateChooserCombo(container, SWT.BORDER);
		dtContract.setData(dtContractLabel.getText());
		GridData gd_dtContractT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtContractT2.widthHint = 212;
		gd_dtContractT2.heightHint = 29;
		dtContract.setLayoutData(gd_dtContractT2);
		dtContract.setFont(Prefs.FIELD_FONT);
		dtContract.setEnabled(false);
		
		Label rsNumLabel = new Label(container, SWT.NONE);
		rsNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		rsNumLabel.setText(MessageBundle.checkjournalaccountnumlabel);
		rsNumText = new Text(container, SWT.BORDER);
		GridData gd_rsNumText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_rsNumText.widthHint = 200;
		rsNumText.setLayoutData(gd_rsNumText);
		rsNumText.setText(checkNum.isEmpty() ? "" : checkNum);
		// Whatever this field holds when OK is pressed is copied into checkNum before sending.
		rsNumText.setEditable(editable);
		
		Label dtCheckLabel = new Label(container, SWT.RIGHT);
		dtCheckLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		dtCheckLabel.setText(MessageBundle.checkjournalckechdtlabel);
		dtCheck = new DateChooserCombo(container, SWT.BORDER);
		dtCheck.setData(dtContractLabel.getText());
		GridData gd_dtCheck = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtCheck.widthHint = 212;
		gd_dtCheck.heightHint = 29;
		dtCheck.setLayoutData(gd_dtCheck);
		dtCheck.setFont(Prefs.FIELD_FONT);
		// The check date is set directly from the entry, not through data binding, and is then
		// locked.
		dtCheck.setValue(data.getCkechDt());
		dtCheck.setEnabled(false);
		// The three empty labels take three cells of a new row; the progress bar spans all four
		// columns, so it moves to the next row and this row stays blank as a gap.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1);
		progressBar.setLayoutData(gd_progressBar);
		result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		
		// Binding runs only after numContractText and dtContract exist, since it observes both.
		bindValues();
		
		// The minimum size is the form's preferred size, so scroll bars appear once the dialog is
		// made smaller than the whole form.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
			// Without a working connection the press ends here and the dialog stays open.
			if (!Prefs.checkConnection()) { return; }
			// A nonzero progress bar is taken as a finished send, so this press closes the dialog
			// with OK; at zero the press starts a send instead.
			if (progressBar.getSelection() != 0) { 
				super.okPressed();
			} else {
				String lpuOgrn = Prefs.getLpuOGRN();
				String lpuInn = Prefs.getLpuINN();
				FcErsContractDAO dao = new FcErsContractDAO();
				String number = "";
				Date contractDate = null;
				// Exactly one state-1 contract is required. A null or empty list shows the
				// no-current-contract error, and more than one shows the too-many-contracts error.
				// For example, two such contracts give size 2, so the inner check picks the second
				// message. In both cases the dialog stays open and nothing is sent.
				if (dao.findByState(1)==null 
					|| dao.findByState(1).size()!=1) {
					if (dao.findByState(1)!=null 
							&& dao.findByState(1).size()>1) {
						Logger.showError(MessageBundle.contracttoomanyerror);
						return;
					}
					Logger.showError(MessageBundle.errornocurrentcontract);
					return;
				}
				// The contract's number and date are sent together with the OGRN and INN from
				// preferences.
				FcErsContract contract = dao.findByState(1).get(0);
					number = contract.getNumContract();
					contractDate = contract.getDtContract();
					checkNum = rsNumText.getText();
				// The request handler is set up with this operation name right before the client
				// call.
				RequestHandler.setup("disableTicketsPay",null);
				// If the bar is still at zero after this call, the next OK press sends again
				// instead of closing.
				FileOperationsErsClient.cancelCheck(progressBar, result, lpuOgrn, lpuInn, number, contractDate, data);
				// OK is relabeled as a close button; setButtonLayoutData recomputes its width for
				// the new text.
				Button ok = getButton(OK);
				ok.setText(MessageBundle.closelabel);
				setButtonLayoutData(ok);
			}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		Button ok = getButton(OK);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		// Return traversal is cancelled while OK has focus, so pressing Enter there does not fire
		// the send.
		ok.addListener(SWT.Traverse, new Listener() {
	        @Override
	        public void handleEvent(Event e) {
	            if (e.detail == SWT.TRAVERSE_RETURN) {
	                e.doit = false;
	            }
	        }
	    });
		
		// Cancel keeps its default behaviour and only gets its own label.
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

	/*
	 * Биндинг формы
	 */
	private void bindValues() {
		// Binds the contract number and date fields to the single state-1 contract; with none or
		// several, nothing is bound and the fields stay empty. The number binding trims text in
		// both directions, and the date uses the custom DateChooserCombo observable. Any exception
		// is logged with the class name and printed, so the dialog still opens.
		try {
			// Данные по договору
			FcErsContractDAO daoContract = new FcErsContractDAO();
			if (daoContract.findByState(1)!=null && daoContract.findByState(1).size()==1) {
				FcErsContract fcContract = daoContract.findByState(1).get(0);
					
					// Сбрасываем контекст
					ctx.dispose();

					// Создаем конвертер для преобразования строк и текста
					Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();

					// Номер договора
					ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(numContractText),
							PojoProperties.value(FcErsContract.class, "numContract").observe(
									fcContract),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts));	
					// Дата договора
					ctx.bindValue(new DateChooserComboObservableValue(dtContract),
							PojoProperties.value(FcErsContract.class, "dtContract").observe(
									fcContract));
			
			}
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext+e.getMessage());
			e.printStackTrace();
		}
	}
}
