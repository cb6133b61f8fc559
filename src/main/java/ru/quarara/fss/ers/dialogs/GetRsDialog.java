/*
 * Shows a dialog that asks a remote service for data about one record, identified by the number
 * typed into the rsNum field and/or a SNILS entered here. When the dialog is built, the currently
 * active contract (state 1) is bound into two read-only fields. The first OK press checks the
 * connection and the organisation settings, finds the single active contract and writes the typed
 * values into currentRow. It then hands the widgets and contract data to
 * FileOperationsErsClient.getErsRequest and relabels OK as a close button. A later press, once the
 * progress bar is off zero, closes the dialog.
 */
package ru.quarara.fss.ers.dialogs;

import java.math.BigInteger;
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
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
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
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class GetRsDialog extends TitleAreaDialog {

	/**
	 * Used as the source name when a binding error is logged.
	 */
	private	String		 location	                        = GetRsDialog.class.getName();										// Класс, где опеределена форма
	private DataBindingContext 		ctx 		            = new DataBindingContext();																						// Контекст формы

	private ProgressBar     		progressBar				= null;
	private Text     				result					= null;
	private Text					rsNumText;
	private Text					numContractText;
	public DateChooserCombo			recipientRegistrationDtCombo;
	public DateChooserCombo			dtContract;

	private	String			rsNum;
	private	String				snils;
	/**
	 * Wraps the Text control that holds the SNILS; the code reads and writes it through
	 * getControl().
	 */
	FormattedText snilsFT;
	/**
	 * Decides whether the rsNum and SNILS fields accept typing.
	 */
	private Boolean editable = true;
	/**
	 * The row that okPressed fills with the typed values and passes to the request, so the caller
	 * sees the changes on the same object.
	 */
	private FcErsDataHistory currentRow;
	
	// Контейнер всей формы 
	Composite container 	= null;
	/**
	 * Held as fields because okPressed passes both container and sc to getErsRequest.
	 */
	ScrolledComposite sc = null;	
	
	// Конструктор с параметрами
	public GetRsDialog(	Shell parentShell, String inRsNum, String inSnils, Date inRecipientRegistrationDt, Boolean isEditable, FcErsDataHistory currentRow) {
		
		// The starting values come from currentRow's getErsNum and getSnils, converted to strings.
		// When either is null the field stays null, and createDialogArea leaves that text box
		// empty.
		super(parentShell);

		if (currentRow.getErsNum() != null) {
			this.rsNum	= currentRow.getErsNum().toString();
		}
		
		if(currentRow.getSnils()!=null) {
			this.snils = currentRow.getSnils().toString();
		}
		
		this.editable = isEditable;
		this.currentRow = currentRow;
		
	}	
	
	@Override
	protected void configureShell(Shell shell) {

		// The shell title becomes "[ <version> ]", using the Bundle-version header of that bundle.
		// OSGi header lookup ignores case.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");

		Dictionary<?, ?> dictionary = bundle.getHeaders();


		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);

		shell.setText("["+" "+version+" "+"]");
		
		
		
	}	
	
	@Override
	public void create() {
		
		super.create();
		
		setTitle(MessageBundle.getrsstoolitemlabel);												// Заголовок области диалога
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION); 					// Инструкция по работе с формой

	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite area = (Composite) super.createDialogArea(parent);
		// The 400 pixel height hint caps the dialog's initial height. The ScrolledComposite below
		// scrolls the form when it is taller than this.
		GridData gridData = new GridData(SWT.LEFT, SWT.TOP, true, true);
		gridData.heightHint = 400;
		area.setLayoutData(gridData);
		sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		
		// Four columns hold two label/field pairs per row: contract number and date first, then
		// rsNum and SNILS.
		GridLayout layout = new GridLayout(4, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);
					
		GridData grid = new GridData();
		
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment       = GridData.FILL;
		
		
		Label numContractLabel = new Label(container, SWT.RIGHT );
		numContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		numContractLabel.setText(MessageBundle.checkjournalnumcontractlabel);
		
		numContractText = new Text(container, SWT.BORDER);
		numContractText.setData(numContractLabel.getText());
		GridData gd_numContract = new GridData( SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numContract.widthHint = 200;
		numContractText.setLayoutData(gd_numContract);
		// The contract fields are never edited here; bindValues fills them from the active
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
		rsNumLabel.setText(MessageBundle.rscodelabel);

		rsNumText = new Text(container, SWT.BORDER);
		GridData gd_rsNum = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_rsNum.widthHint = 200;
		rsNumText.setLayoutData(gd_rsNum);
		rsNumText.setTextLimit(10);
		if (rsNum!=null) {
			rsNumText.setText(rsNum.isEmpty()?"":rsNum);
		}
		rsNumText.setEditable(editable);
		// Both the text limit and Restrictor cap the field at 10 characters, which keeps
		// Long.valueOf in okPressed within range.
		Restrictor.setLimit(rsNumText, Restrictor.DIGITS, 10);
		
		Label snilsLabel = new Label(container, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		
		snilsFT = new FormattedText(container, SWT.BORDER);
		snilsFT.getControl().setData(snilsLabel.getText());
		Text text = snilsFT.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_text.widthHint = 200;
		text.setLayoutData(gd_text);
		if(snils!=null) {
			snilsFT.getControl().setText(snils.isEmpty()?"":snils);
		}
		snilsFT.getControl().setEditable(editable);
		snilsFT.getControl().setTextLimit(11);
		Restrictor.setLimit(snilsFT.getControl(), Restrictor.DIGITS, 11);
		
		// These three labels use three cells of a new row. The progress bar spans all four
		// columns, so it cannot fit and moves to the next row, which leaves a blank spacer row.
		// The two labels further down work the same way for the result area.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1);
		progressBar.setLayoutData(gd_progressBar);
		
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		// Read-only area that is passed to getErsRequest.
		result = new Text(container, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.TOP, true, false, 4, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		

		
		// Binding must run after the contract widgets exist. setMinSize must come last so the
		// computed size includes every row; otherwise no scrollbars appear when the dialog is
		// smaller than the form.
		bindValues();	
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
		
		
		// A zero progress bar selection means no request has run yet, so the press sends one. Any
		// other value makes this press just close the dialog.
		if (progressBar.getSelection() != 0) {
			super.okPressed();
		}else {
		if (Prefs.validateOrgPreferencesErs()) {
			
			String lpuOgrn = Prefs.getLpuOGRN();
			String lpuInn = Prefs.getLpuINN();
			String number = "";
			Date contractDate = null;
			FcErsContractDAO dao = new FcErsContractDAO();
			
			// Exactly one active contract supplies the number and date. With none, "" and null are
			// sent. With more than one, an error is shown and nothing is sent.
			if (dao.findByState(1) != null && dao.findByState(1).size() == 1) {
				FcErsContract contract = dao.findByState(1).get(0);
				
				number = contract.getNumContract();
				contractDate = contract.getDtContract();
				
			} else if (dao.findByState(1) != null && dao.findByState(1).size() > 1) {
				
				//если несколько действующих договоров
				Logger.showError(MessageBundle.contracttoomanyerror);
				return;						
			}	
			
			
			// A non-empty field overwrites the row's value; an empty field keeps what the row
			// already had. For example, "0123" is parsed to 123 before it is stored as a
			// BigInteger.
			rsNum = rsNumText.getText();
			snils = snilsFT.getControl().getText();
			if(rsNum!=null && !rsNum.equals("")) {
				currentRow.setErsNum(BigInteger.valueOf(Long.valueOf(rsNum)));						
			}
			if(snils!=null && !snils.equals("")) {
				currentRow.setSnils(snils);
			}


			// At least one identifier is required: the request is refused only when both the
			// number and the SNILS are still null after the copy above.
			if(currentRow.getErsNum()==null && currentRow.getSnils()==null) {
				Logger.showError(MessageBundle.errornogetrsdata);
				return;
			}
			
			// Sets up the handler for the getErsData operation before the client call is made.
			RequestHandler.setup("getErsData", null);
			
			FileOperationsErsClient.getErsRequest(progressBar, result, container, sc, lpuOgrn, lpuInn, number, contractDate, currentRow);
			
			// After a request OK is relabelled as close, so the next press with the progress bar
			// off zero just closes the dialog.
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

		// Cancels the Return traversal while OK has focus, so pressing Enter there does not fire
		// the default-button action.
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
	
	/**
	 * Привязка значений к элементам управления
	 * 
	 */
	private void bindValues() {
		
		
		// Any exception during lookup or binding is only logged with its message and stack trace,
		// so the dialog still opens with empty contract fields.
		try {
			
		
			FcErsContractDAO daoContract = new FcErsContractDAO();
			
			if (daoContract.findByState(1) != null && daoContract.findByState(1).size() == 1) {
				FcErsContract fcContract = daoContract.findByState(1).get(0);
			
				// Disposes any bindings the context already holds before the new ones are added.
				ctx.dispose();
				
				// The same trimming converter is used in both directions, for widget to model and
				// model to widget.
				Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
				
				// Номер договора
				ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(numContractText),
						PojoProperties.value(FcErsContract.class, "numContract").observe(fcContract),
						new UpdateValueStrategy().setConverter(s2ts),
						new UpdateValueStrategy().setConverter(s2ts));
			
				
				// Binds the date widget to the contract's dtContract through the custom observable
				// wrapper.
				ctx.bindValue(
						new DateChooserComboObservableValue(dtContract),
						PojoProperties.value(FcErsContract.class, "dtContract").observe(fcContract));
				
			} else if (daoContract.findByState(1) != null && daoContract.findByState(1).size() > 1) {
				
				Logger.showError(MessageBundle.contracttoomanyerror);
				return;						
			}	
		} catch (Exception e) {
			
			Logger.log(location, MessageBundle.logerrorbindcontext+e.getMessage());
			e.printStackTrace();
		}
	}

}
