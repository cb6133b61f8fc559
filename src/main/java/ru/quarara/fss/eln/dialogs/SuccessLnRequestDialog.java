/*
 * Collects an LN code, checks it against the stored ELN data history for the first request in the
 * supplied list, and, if the checks pass, sends a request status update through
 * FileQuarantineClient. The client writes its progress and outcome into the dialog's progress bar
 * and result text. The result text also serves as state: while it is empty Send may run, and after
 * a send it holds the outcome, Send is disabled, and close() inspects it. Both Send and Close end
 * in close(), because Close is routed through the base OK handling.
 */
package ru.quarara.fss.eln.dialogs;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public class SuccessLnRequestDialog extends TitleAreaDialog {

  private Text lpuOgrnText;
  private ProgressBar progressBar;
  private Text lnCodeText;
  private Text snilsText;
  private Label reasonLabel;
  private Label reasonCommentLabel;
  private Text reasonCommentText;
  private String reasonCode;
  private String reasonComment;
  private String location = SuccessLnRequestDialog.class.getName();
  private Text reasonCodeText;
  private List<FcLnRequest> data;
  private Text result;
  
  /**
   * The list must hold at least one request: okPressed compares against data.get(0) and passes the
   * whole list on to the client.
   */
  public SuccessLnRequestDialog(Shell parentShell, List<FcLnRequest> data) {
    super(parentShell);
    this.data = data;
  }

  @Override
  protected void configureShell(Shell shell){
	// Titles the window "[ version ]" from the ru.quarara.fss.eln bundle's headers dictionary; if
	// that header is absent, the cast yields null and the title reads "[ null ]".
	String bundleVersion = "";
	Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
	Dictionary<?,?> dictMF = bundle.getHeaders();
	bundleVersion = (String) dictMF.get("Bundle-version");
	super.configureShell(shell);
    shell.setText("[ "+bundleVersion+" ]");
  }

  @Override
  public void create() {
    super.create();
    setTitle(MessageBundle.updatelnreqtitle);
    setMessage(MessageBundle.updatelnreqtitleinstructuion, IMessageProvider.INFORMATION);
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    Composite area = (Composite) super.createDialogArea(parent);
    Composite container = new Composite(area, SWT.NONE);
    GridLayout layout = new GridLayout(2, false);
    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
    container.setLayoutData(gd);
    container.setLayout(layout);
    
    Label label1 = new Label(container, SWT.NONE);
    label1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    label1.setText(MessageBundle.lncodelabeltext);

    GridData gdlncodetext = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    lnCodeText = new Text(container, SWT.BORDER);
    lnCodeText.setLayoutData(gdlncodetext);
    // Input is cut at 12 characters, so a longer code cannot be typed or pasted in.
    lnCodeText.setTextLimit(12);
    lnCodeText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    lnCodeText.setEditable(true);

    // Empty labels act as spacers; the third fills only column one, so the two-column progress bar
    // wraps to a fresh row.
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    
    progressBar = new ProgressBar(container, SWT.NONE);
    GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
    gd_progressBar.widthHint = 500;
    progressBar.setLayoutData(gd_progressBar);

    // Read-only output written by the client; okPressed and close() both branch on its text.
    result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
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
    super.okPressed();
  }

  @Override
  protected void okPressed() {
    if (lnCodeText.getText().isEmpty()) {
      Logger.showError(MessageBundle.errnolncodereq);
      return;
    }
    FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
    
    // A history record must exist for the code, and its SNILS and first reason must equal those of
    // the first request; an AudState of 002, 004 or 000 is also rejected, and each rejection shows
    // an error and sends nothing.
    if (dao.findByLnCode(lnCodeText.getText()) != null) {
      FcElnDataHistory eln = dao.findByLnCode(lnCodeText.getText());
      if ((eln.getSnils().equals(data.get(0).getSnils()))&&(eln.getReason1().equals(data.get(0).getReason()))) {
        if (
            (eln.getAudState().equals("002"))||
            (eln.getAudState().equals("004"))||
            (eln.getAudState().equals("000"))
            ) {
          Logger.showError(MessageBundle.errlncodestatereq);
          return;
        }
      } else {
        Logger.showError(MessageBundle.errlncodeandreq);
        return;
      }
    } else {
      Logger.showError(MessageBundle.errnoelncodelabel);
      return;
    }

    // The connection is checked only after local validation has passed; a failed check returns
    // here without a message from this method.
    if (!Prefs.checkConnection()) return;
    // Sends at most once per dialog: after the first call the result text is no longer empty and
    // OK is disabled, so later presses do nothing.
    if (result.getText().equals("")) {
      RequestHandler.setup("update", null);
      FileQuarantineClient.updateDialogReqStatus(progressBar, result, Prefs.getLpuOGRN(), data, lnCodeText.getText());
      // An outcome containing the cancellation-failure message is coloured with the error colour.
      if (result.getText().contains(MessageBundle.cancellationfailmessage)) {
        result.setForeground(Prefs.ERROR_FIELD_COLOR);
      }
      Button ok = this.getButton(OK);
      ok.setEnabled(false);
      this.setButtonLayoutData(ok);
    }
  }

  @Override
  public boolean close() {
    // A non-zero progress bar means a request ran, so the opener sees OK even when the window's
    // close box set CANCEL.
    if (progressBar.getSelection() != 0) setReturnCode(OK);
    // While the result text equals messfssservicesendlncall exactly, the dialog refuses to close
    // and returns false.
    if (result.getText().equals(MessageBundle.messfssservicesendlncall)) {
       return false;
    } else {
      return super.close();
    }
  }
  
  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    super.createButtonsForButtonBar(parent);
    Button ok = this.getButton(OK);
    ok.setText(MessageBundle.sendlabel);
    this.setButtonLayoutData(ok);

    Button cancel = this.getButton(CANCEL);
    cancel.setText(MessageBundle.closelabel);
    this.setButtonLayoutData(cancel);
  }
}
