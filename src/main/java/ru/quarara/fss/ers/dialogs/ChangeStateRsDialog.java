/*
 * Shows a record's current obstetric status and abortion date, lets the user pick a new status
 * from a dictionary combo, stores it locally and sends it to the service. The constructor turns
 * the passed row's stored values into display names. createDialogArea builds the form and
 * pre-fills it from the status record, and the combo's selection listener switches the date field
 * and the OK button on or off. okPressed validates the input, calls save() and then issues the
 * request. While the progress bar reads zero, OK validates and sends. Once it reads non-zero, the
 * next press closes the dialog.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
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
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsObstetricStatusDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsObstetricStatus;
import ru.quarara.fss.common.lov.ers.DictChildrenStateLOV;
import ru.quarara.fss.common.lov.ers.DictObstetricStatusLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Изменение акушерского статуса РС.
 */



public class ChangeStateRsDialog extends TitleAreaDialog {


    Label numContractLabel;
    Label dtContractLabel;
    Button ok;
    Label dtLabel;

    private ProgressBar progressBar;
    private Text result;

    private ComboViewer obstetricStatusCV;
    /**
     * Static, so one field is shared by every instance of this class. Each createDialogArea call
     * replaces it with the combo it has just built.
     */
    static Combo obstetricStatus;

    private Text newObstetricStatus;
    private Text rowState;
    public DateChooserCombo abortionDate;
    public DateChooserCombo abortionDateOld;
    private Boolean editable = true;

    private FcErsDataHistory currentRow;
    private FcErsObstetricStatus currentRowStatus;
    private String obstetricStatusValue;
    private Date abortionDateValue;

    /**
     * row must be non-null because it is dereferenced at once. A missing status becomes an empty
     * string so setText later gets a non-null value. abortionDateValue stays null unless the row
     * has a date, and that null decides which date pair createDialogArea shows. A null rowStatus
     * leaves currentRowStatus null, which sends save() down its create branch.
     */
    public ChangeStateRsDialog(Shell parentShell, Boolean editable, FcErsDataHistory row, FcErsObstetricStatus rowStatus) {
        super( parentShell );
        this.editable = editable;
        this.currentRow = row;
        if (row.getObstetricStatus() != null) {
            DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
            obstetricStatusValue = lov.getNameByValue(row.getObstetricStatus().toString());
        } else {
            obstetricStatusValue = "";
        }
        if (row.getAbortionDate() != null) {
            abortionDateValue = row.getAbortionDate();
        }
        if (rowStatus != null) {
            currentRowStatus = rowStatus;
        }

    }


    /**
	 * Заголовок диалога и номер версии.
	 */
    @Override
	protected void configureShell(final Shell shell) {
        // The title shows the plug-in's version header; if that header is absent, get returns null
        // and string concatenation yields "[ null ]".
        Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
        Dictionary <?,?>dictionary = bundle.getHeaders();
    	String version = (String) dictionary.get("Bundle-version");
        super.configureShell(shell);
    	shell.setText("[ "+version+" ]");

	}

    @Override
    public void create() {
        // Title and message are set only after super.create(), because that call builds the title
        // area these setters write to.
        super.create();
        setTitle(MessageBundle.getrschangestatetoolitemlbl);
        setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
    }

    /**
     * Форма ввода параметров.
     */
    @Override
    protected Control createDialogArea(Composite parent) {
    	// The form is a 4-column grid inside a scrolled composite. The first row holds the current
    	// status and old date, the second the new status and new date, the third the children
    	// state, then the progress bar and the request log follow.
    	final Composite area = (Composite) super.createDialogArea(parent);

        final ScrolledComposite sc=new ScrolledComposite(area,SWT.H_SCROLL|SWT.V_SCROLL);
        sc.setLayoutData(new GridData(GridData.FILL_BOTH));
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);

        final Composite container= new Composite(sc,SWT.NONE);
        sc.setContent(container);
        final GridLayout layout = new GridLayout(4, false);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        container.setLayout(layout);

        final GridData gridData = new GridData();
    	gridData.widthHint = 115;
    	gridData.grabExcessHorizontalSpace = true;
    	gridData.horizontalAlignment = SWT.FILL;

        final Label numLabel = new Label(container, 131072);
        numLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        numLabel.setText(MessageBundle.obstetricstatusLabel);

        // This read-only field holds the current status name, and the selection listener compares
        // the combo's text against it.
        newObstetricStatus = new Text(container, 2048);
        final GridData gd_rsNum = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_rsNum.widthHint = 250;
        newObstetricStatus.setLayoutData(gd_rsNum);
        newObstetricStatus.setText(obstetricStatusValue);
        newObstetricStatus.setEnabled(false);

        // The old-date pair starts hidden and is shown at the end of this method only when the row
        // already has an abortion date.
        dtLabel = new Label(container, 131072);
        dtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        dtLabel.setText(MessageBundle.abortiondt);
        dtLabel.setVisible(false);

        abortionDateOld = new DateChooserCombo(container, 2048);
        abortionDateOld.setData(dtLabel.getText());
        final GridData gd_dtContract2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_dtContract2.widthHint = 180;
        gd_dtContract2.heightHint = 29;
        abortionDateOld.setLayoutData(gd_dtContract2);
        abortionDateOld.setFont(Prefs.FIELD_FONT);
        abortionDateOld.setEnabled(false);
        abortionDateOld.setVisible(false);

        numContractLabel = new Label(container, 131072);
        numContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        numContractLabel.setText(MessageBundle.obstetricstatusnewlbl);
        obstetricStatusCV = new ComboViewer(container, SWT.NONE);
        obstetricStatusCV.setContentProvider(new ArrayContentProvider());
        obstetricStatusCV.setLabelProvider(new LabelProvider());
        // The combo lists the dictionary's entries by their toString. okPressed and save map the
        // chosen name back to its stored value with getValueByName.
        obstetricStatusCV.setInput(new DictObstetricStatusLOV().getLov());
        obstetricStatus = obstetricStatusCV.getCombo();
        obstetricStatus.setData(numContractLabel.getText());

        final GridData gd_numContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_numContract.widthHint = 230;
        obstetricStatus.setLayoutData(gd_numContract);
        obstetricStatus.setFont(Prefs.FIELD_FONT);
        obstetricStatus.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        // Selecting index 1 enables the date field and marks it required. Any other selection
        // clears the date and disables the field, so no date remains from an earlier choice. OK is
        // then disabled when the chosen name equals the current status. For example, with the
        // current status shown as "A", picking "A" disables OK and picking any other name enables
        // it.
        obstetricStatus.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
            	Combo c = (Combo) e.widget;
            	int index = c.getSelectionIndex();
            	if (index != -1) {
            		if (index == 1) {
            			abortionDate.setEnabled(true);
            			abortionDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
            		} else {
            			abortionDate.setValue(null);
            			abortionDate.setEnabled(false);
            			abortionDate.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
            		}
            	}
            	if (obstetricStatus.getText().equals(newObstetricStatus.getText())) {
            		ok.setEnabled(false);
            	} else {
            		ok.setEnabled(true);
            	}
            }
        });

        Restrictor.setLimit(obstetricStatus, Restrictor.NONE, 300);
        // Pre-fills the combo from the status record. A programmatic setText does not fire the
        // selection listener, so the date field stays disabled until the user picks an entry.
        if (currentRowStatus != null && currentRowStatus.getObstetricStatus()!= null) {
            DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
            obstetricStatus.setText(lov.getNameByValue(currentRowStatus.getObstetricStatus().toString()));
        }
        dtContractLabel = new Label(container, 131072);
        dtContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        dtContractLabel.setText(MessageBundle.abortiondt);

        abortionDate = new DateChooserCombo(container, 2048);
        abortionDate.setData(dtContractLabel.getText());
        final GridData gd_dtContractT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
        gd_dtContractT2.widthHint = 180;
        gd_dtContractT2.heightHint = 29;
        abortionDate.setLayoutData(gd_dtContractT2);
        abortionDate.setFont(Prefs.FIELD_FONT);
        // The date field starts disabled and is enabled only through the listener. A stored date
        // is still shown in it.
        Restrictor.setDateLeap(abortionDate);
        abortionDate.setEnabled(false);
        if (currentRowStatus != null && currentRowStatus.getAbortionDate()!= null) {
            abortionDate.setValue(currentRowStatus.getAbortionDate());
        }


        final Label stateLabel = new Label(container, 131072);
        stateLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
        stateLabel.setText(MessageBundle.obstetricstaterowlbl);
        rowState = new Text(container, 2048);
        final GridData gd_state = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        gd_state.widthHint = 250;
        rowState.setLayoutData(gd_state);

        rowState.setEnabled(false);
        // The children state is shown read-only, translated from its stored id through its own
        // dictionary.
        if (currentRowStatus != null && currentRowStatus.getIdState()!= null) {
            DictChildrenStateLOV lov = new DictChildrenStateLOV();
            rowState.setText(lov.getNameByValue(currentRowStatus.getIdState().toString()));
        }

        // Empty labels pad the 4-column grid, so the spanning progress bar and log each take whole
        // rows.
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);
        // Индикатор операции
        progressBar = new ProgressBar(container, SWT.NONE);
        final GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1);
        progressBar.setLayoutData(gd_progressBar);
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);

        // Лог выполнения запроса.
        result = new Text(container, 2882);
        result.setEditable(false);
        final GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
        gd_result.heightHint = 100;
        gd_result.minimumHeight = 100;
        result.setLayoutData(gd_result);
        // If the row already has an abortion date, the old-date pair replaces the new-date pair on
        // screen.
        if (abortionDateValue != null) {
            abortionDateOld.setValue(abortionDateValue);
            abortionDateOld.setVisible(true);
            dtLabel.setVisible(true);
            dtContractLabel.setVisible(false);
            abortionDate.setVisible(false);
        }

        // The minimum size makes scrollbars appear when the dialog is smaller than the laid-out
        // form.
        sc.setMinSize(container.computeSize(SWT.DEFAULT,SWT.DEFAULT));
        return sc;
    }

	@Override
	protected boolean isResizable() {
		return true;
	}

    /**
     * Отправка данных на сервис.
     */
    @Override
    protected void okPressed() {
        // Without a connection nothing else runs, not even the close path.
        if (!Prefs.checkConnection()) {
            return;
        }

		if (progressBar.getSelection()!=0) {
			super.okPressed();
		} else {
        	if (!Prefs.validateOrgPreferencesErs()) {
            	return;
        	}

        	String lpuOgrn = Prefs.getLpuOGRN();
        	String lpuInn = Prefs.getLpuINN();
            String number = "";
            Date contractDate = null;

            FcErsContractDAO dao = new FcErsContractDAO();
            // Contract details are filled only when exactly one contract has state 1. With none or
            // several, an empty number and a null date are passed to the request.
            if (dao.findByState(1) != null
            		&& dao.findByState(1).size() == 1) {

            	FcErsContract contract = dao.findByState(1).get(0);
            	number = contract.getNumContract();
            	contractDate = contract.getDtContract();
            }
            // Rejects an empty or unknown status name, so save() only ever converts a name that
            // the dictionary holds.
            if (obstetricStatus.getText().equals("") || new DictObstetricStatusLOV().getValueByName(obstetricStatus.getText()).isEmpty()) {
            	Logger.showError(MessageBundle.errornoobststate);
            	return;
            }
            // The status named by MessageBundle.obstetricstatustwo needs an abortion date.
            if (!obstetricStatus.getText().equals("")
            		&& obstetricStatus.getText().equals(MessageBundle.obstetricstatustwo)
            		&& abortionDate.getValue() == null) {
            	Logger.showError(MessageBundle.errornoobstdate);
            	return;
            }
            // The date may not precede the recipient's registration date. before() is strict, so
            // with registration on the 10th, the 9th is rejected and the 10th passes.
            if (abortionDate.getValue() != null && currentRow.getRecipientRegistrationDt() != null && abortionDate.getValue().before(currentRow.getRecipientRegistrationDt())) {
                Logger.showError(MessageBundle.tooltipprimaryflag);
                return;
            }
            // The local record is written before the request is issued.
            save();
            String status = obstetricStatus.getText();
            Date abortionDt = abortionDate.getValue();

        	RequestHandler.setup("registerObstetricStatus", null);
        	FileOperationsErsClient.putVisitInfoRequest(progressBar, result, lpuOgrn, lpuInn, number, contractDate, status, abortionDt, currentRow);

	        // OK is relabelled as Close. If the progress bar then reads non-zero, the next press
	        // takes the close path above.
	        final Button ok = getButton(OK);
	        ok.setText(MessageBundle.closelabel);
	        setButtonLayoutData(ok);
        }
    }

    /**
     * Updates the existing status record when it has an id, and creates a new one otherwise.
     * okPressed lets only a status name the dictionary holds reach here, so Integer.valueOf gets
     * its numeric value.
     */
    private void save() {
        FcErsObstetricStatusDAO dao = new FcErsObstetricStatusDAO();
        if (currentRowStatus != null && currentRowStatus.getId() != null) {
            /*update*/
            currentRowStatus.setErsNum(currentRow.getErsNum());
            DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
            currentRowStatus.setObstetricStatus(Integer.valueOf(lov.getValueByName(obstetricStatus.getText())));
    		if (abortionDate.getValue() != null && currentRowStatus.getObstetricStatus() == 2) {
    			currentRowStatus.setAbortionDate(abortionDate.getValue());
    		} else {
    			currentRowStatus.setAbortionDate(null);
    		}
            dao.merge(currentRowStatus);
        } else {
            /*create*/
            FcErsObstetricStatus row = new FcErsObstetricStatus();
            // Create branch: the date is copied whenever it is set. The selection listener clears
            // it for every entry but index 1.
            if (abortionDate.getValue() != null) {
                row.setAbortionDate(abortionDate.getValue());
            }
            row.setErsNum(currentRow.getErsNum());
            DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
            row.setObstetricStatus(Integer.valueOf(lov.getValueByName(obstetricStatus.getText())));
            dao.merge(row);
        }
    }

    /**
	 * Изменение названий кнопок; Enter не нажимает кнопку отправки.
	 */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        super.createButtonsForButtonBar(parent);
        // The field set here is the button the combo's selection listener enables and disables.
        ok = getButton(OK);
        ok.setText(MessageBundle.sendlabel);
        setButtonLayoutData(ok);
        // Return is cancelled on the send button, so pressing Enter there does not send.
        ok.addListener(SWT.Traverse, new Listener() {

			@Override
			public void handleEvent(Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
					return;
				}
			}
		});
        // Cancel keeps its close behaviour and only gets a new label.
        final Button cancel = getButton(CANCEL);
        cancel.setText(MessageBundle.cancellabel);
        setButtonLayoutData(cancel);
    }
}
