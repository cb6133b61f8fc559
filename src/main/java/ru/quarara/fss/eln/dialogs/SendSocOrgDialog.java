/*
 * A dialog that sends the FcOrganization records given to setData for social-organization
 * registration. The user either picks a contractor in the combo or ticks the check box to use the
 * identifiers returned by Prefs. okPressed resolves INN, OGRN, KPP and registration number and
 * passes them, with the progress bar and both result fields, to
 * FileQuarantineClient.registrationSocialOrg. Identifiers, most widgets and data are static, so
 * every instance shares them. The close and cancel overrides turn every exit into a return code
 * that depends on progress and on the result text.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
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
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.FcOrganization;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public class SendSocOrgDialog extends TitleAreaDialog {
    /**
     * The organization fields are filled in okPressed, cleared in createDialogArea and sent to the
     * client as plain strings.
     */
    private static String orgInn = "";
    private static String orgOgrn = "";
    private static String orgKpp = "";
    private static String orgRegnum = "";
    /**
     * The contractor id as text, taken from the combo selection; empty means no contractor has
     * been chosen.
     */
    private static String orgId = "";

    static Combo docultype;
    ComboViewer docultypeCV;

    static Button orgFlag;
    private static ProgressBar progressBar;
    private static Text result;
    private static Text result1;
    private static Link link;

    /**
     * createDialogArea calls data.size(), so setData must run before the dialog is opened.
     */
    private static List<FcOrganization> data;

    private String location = SendSocOrgDialog.class.getName();

    /**
     * The field is static, so this replaces the list for every instance of the dialog.
     */
    public void setData(List<FcOrganization> d) {
        SendSocOrgDialog.data = d;
    }

    public SendSocOrgDialog(Shell parentShell) {
        super(parentShell);
        // The dialog's own shell title is set from the bundle's "Bundle-version" header in
        // configureShell; a missing header makes the title "[ null ]".
    }

    @Override
    protected void configureShell(Shell shell) {
        Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
        @SuppressWarnings("rawtypes")
        Dictionary dict = bundle.getHeaders();
        final String bundleVersion = (String) dict.get("Bundle-version");
        super.configureShell(shell);
        shell.setText("[ " + bundleVersion + " ]");
    }

    @Override
    public void create() {
        super.create();
        // The title area exists only after super.create has run, so the title and message are set
        // here and not in the constructor.
        setTitle(MessageBundle.talon1label);
        setMessage(MessageBundle.sendlninstruction, IMessageProvider.INFORMATION);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // Clearing the static fields keeps identifiers from an earlier opening out of this send.
        orgInn = "";
        orgOgrn = "";
        orgKpp = "";
        orgRegnum = "";
        orgId = "";
        Composite container = new Composite(area, SWT.NONE);
        GridLayout glContainer = new GridLayout(2, false);
        container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        container.setLayout(glContainer);

        Label organizationLabel = new Label(container, SWT.NONE);
        organizationLabel.setText(MessageBundle.orglabel);

        // gridOrg - задает ширину поля ComboBox исчисляемую в пикселях
        GridData gridOrg = new GridData();
        gridOrg.widthHint = 165;
        // Позволить контролу уцепиться за все свободное горизонтальное пространство, а не только за множество, которое
        // требуется контролу для абсолютной консистенции.
        gridOrg.grabExcessHorizontalSpace = true;
        // выравнивание по горизонтали
        gridOrg.horizontalAlignment = GridData.FILL;

        docultypeCV = new ComboViewer(container, SWT.NONE);
        docultypeCV.setContentProvider(new ArrayContentProvider());
        docultypeCV.setLabelProvider(new LabelProvider());
        // LabelProvider shows each ComboValue through its toString, in the order returned by
        // getLov.
        docultypeCV.setInput(new DictContractorLOV().getLov());
        docultype = docultypeCV.getCombo();
        docultype.setData(organizationLabel.getText());
        docultype.setLayoutData(gridOrg);
        docultype.setBackground(Prefs.REQUIRED_FIELD_COLOR);

        docultype.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The index is applied to a fresh getLov array, which must list contractors in the
                // same order as the input set above; choosing the third item takes
                // getLov()[2].getValue() as orgId.
                int i = docultype.getSelectionIndex();
                if (i != -1) {
                    orgId = new DictContractorLOV().getLov()[i].getValue();
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }

        });

        orgFlag = new Button(container, SWT.CHECK);
        orgFlag.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        orgFlag.setForeground(Prefs.FONT_COLOR);
        orgFlag.setText(MessageBundle.orgflaglabel);
        orgFlag.addListener(SWT.Selection, new Listener() {

            @Override
            public void handleEvent(Event event) {
                // When ticked, the combo is cleared, disabled and no longer marked as required.
                // Unticking only re-enables it, so the user must pick a contractor again.
                if (orgFlag.getSelection()) {
                    docultype.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
                    docultype.setText("");
                    docultype.setEnabled(false);
                } else {
                    docultype.setBackground(Prefs.REQUIRED_FIELD_COLOR);
                    docultype.setEnabled(true);
                }
            }
        });

        Label rowsLabel = new Label(container, SWT.NONE);
        rowsLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        rowsLabel.setText(MessageBundle.lncount);

        Label rowsCountLabel = new Label(container, SWT.NONE);
        // Shows how many records will be sent.
        rowsCountLabel.setText(new StringBuilder().append(data.size()).toString());

        progressBar = new ProgressBar(container, SWT.NONE);
        GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
        gd_progressBar.widthHint = 500;
        progressBar.setLayoutData(gd_progressBar);

        // The client writes status text here; okPressed and close both decide what to do from its
        // contents.
        result = new Text(container, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        result.setEditable(false);
        GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        gd_result.heightHint = 100;
        gd_result.minimumHeight = 100;
        result.setLayoutData(gd_result);
        result.setText("");

        // A second output field, passed to the client together with result.
        result1 = new Text(container, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        result1.setEditable(false);
        GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        gd_result1.heightHint = 100;
        gd_result1.minimumHeight = 100;
        result1.setLayoutData(gd_result1);

        link = new Link(container, SWT.NONE);
        link.setText(MessageBundle.openerrorslink);
        link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
        link.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event event) {
                // super.close bypasses this class's close override, so the link always closes the
                // dialog with CANCEL. It then switches to the error table view and refreshes its
                // "_Open" menu entry.
                SendSocOrgDialog.this.setReturnCode(Dialog.CANCEL);
                SendSocOrgDialog.super.close();
                // Show error view
                String filelnlpuregistererrtableId = View.class.getName();
                E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filelnlpuregistererrtableId);
                MenuManager.refresh(filelnlpuregistererrtableId + "_" + "Open", E4LifeCycle.getEventBroker());
            }
        });

        return area;
    }

    // Переопределяем, только в зависимости от состояния прогресс бара
    @Override
    public boolean close() {
        // A non-zero progress value means a send was started, so the dialog ends with OK.
        if (progressBar.getSelection() != 0) {
            setReturnCode(Dialog.OK);
        }
        // While result shows the messfssservicesendlncall text, closing is refused and false is
        // returned, keeping the dialog open.
        if (!result.getText().equals(MessageBundle.messfssservicesendlncall)) {

            return super.close();
        }
        return false;
    }

    // Закрытие диалога кнопкой "Закрыть" завершает его с кодом OK
    @Override
    protected void cancelPressed() {
        // Dialog.okPressed sets OK and calls close(), which goes through the override above. It
        // does not call this class's okPressed, so pressing the button labelled Close never sends.
        super.okPressed();
    }

    @Override
    protected boolean isResizable() {
        return false;
    }

    @Override
    protected void okPressed() {
        // Without a working connection the press does nothing.
        if (!Prefs.checkConnection()) {
            return;
        }
        String str = result.getText();
        // Sending runs only while result is empty; once an attempt or the client has written text
        // there, later presses do nothing.
        if (str.equals("")) {
            // Either a contractor or the check box is required.
            if ((docultype.getText() == null || docultype.getText().equals("")) && !orgFlag.getSelection()) {
                Logger.showError(MessageBundle.errlnnotfoundforsending);
                return;
            }

            if (orgFlag.getSelection()) {
                orgInn = Prefs.getLpuINN();
                orgOgrn = Prefs.getLpuOGRN();
                orgKpp = Prefs.getLpuKPPMO();
                orgRegnum = Prefs.getRegNum();
            } else {
                DictContractorDAO dao = new DictContractorDAO();
                // With no contractor id, the identifiers stay empty and the KPP check below stops
                // the send.
                if (orgId != null && !orgId.equals("")) {
                    DictContractor org = dao.findById(Integer.valueOf(orgId));
                    orgInn = org.getInn();
                    orgOgrn = org.getOgrn();
                    orgKpp = org.getKpp();
                    orgRegnum = org.getEmplRegNo();
                }
            }
            // An empty KPP blocks the request and shows errorcheckexist in result.
            if (orgKpp.equals("")) {
                result.setText(MessageBundle.errorcheckexist);
                return;
            }

            // The handler is set up with the operation name before the client call is made.
            RequestHandler.setup("registrationSocialOrg", null);
            FileQuarantineClient.registrationSocialOrg(progressBar, result, result1, data, orgInn, orgOgrn,
                    orgKpp, orgRegnum);

            // After a send starts, OK is disabled so it cannot start a second one.
            Button ok = getButton(IDialogConstants.OK_ID);
            ok.setEnabled(false);
            setButtonLayoutData(ok);
        }
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The base class creates the OK and Cancel buttons; they are relabelled here as send and
        // close.
        super.createButtonsForButtonBar(parent);
        Button ok = getButton(IDialogConstants.OK_ID);
        ok.setText(MessageBundle.sendlabel);
        setButtonLayoutData(ok);
        Button cancel = getButton(IDialogConstants.CANCEL_ID);
        cancel.setText(MessageBundle.closelabel);
        setButtonLayoutData(cancel);
    }
}
