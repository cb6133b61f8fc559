/*
 * Synchronizes the statement for the given requests without a reason or comment, sending only the
 * OGRN field's value and the request list to FileQuarantineClient.synchronizeStatement. The client
 * reports into the progress bar and the read-only result text. The result text being empty is what
 * allows the single send. close() uses the progress bar and the result text to choose the return
 * code and whether to stay open. Close goes through the base OK handling and so reaches the same
 * close() guard.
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
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public class SynchRequestDialog extends TitleAreaDialog {

  private String lpuOgrn;
  private Text lpuOgrnText;
  private ProgressBar progressBar;
  private Text result;
  private Boolean editable = true;
  private List<FcLnRequest> data;

  /**
   * lpuOgrn must not be null (an empty string falls back to Prefs), and editable controls whether
   * the OGRN can be changed.
   */
  public SynchRequestDialog(Shell parentShell, String lpuOgrn, Boolean editable, List<FcLnRequest> data) {
    super(parentShell);
    this.lpuOgrn = lpuOgrn;
    this.editable = editable;
    this.data = data;
  }

  @Override
  protected void configureShell(Shell shell){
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
    setTitle(MessageBundle.synchtoolitemlabeltitle);
    setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
    setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/from_web.png"));
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    // Two columns: the OGRN row, then a row of filler labels, the progress bar across both
    // columns, another filler row and the result box.
    Composite area = (Composite) super.createDialogArea(parent);
    Composite container = new Composite(area, SWT.NONE);
    GridLayout layout = new GridLayout(2, false);
    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
    container.setLayoutData(gd);
    container.setLayout(layout);
    
    Label lpuOgrnLabel = new Label(container, SWT.NONE);
    lpuOgrnLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);
    
    GridData grid = new GridData();
    grid.widthHint = 115;
    grid.grabExcessHorizontalSpace = true;
    grid.horizontalAlignment = GridData.FILL;
    
    lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
    lpuOgrnText.setLayoutData(grid);
    lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    // An empty caller value is replaced by the OGRN stored in Prefs.
    lpuOgrnText.setText(lpuOgrn.isEmpty() ? Prefs.getLpuOGRN() : lpuOgrn);
    lpuOgrnText.setEditable(editable);
    
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    
    progressBar = new ProgressBar(container, SWT.NONE);
    GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
    gd_progressBar.widthHint = 500;
    progressBar.setLayoutData(gd_progressBar);
    
    
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);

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
    // Without a connection nothing is sent and the dialog stays open.
    if (!Prefs.checkConnection()) return;
    
    if (result.getText().equals("")) {
      RequestHandler.setup("synchronizeStatement", null);

      // Null reason and comment distinguish this plain synchronization from the cancel variant's
      // call.
      FileQuarantineClient.synchronizeStatement(progressBar, result, lpuOgrnText.getText(), data, null, null);
      // A result containing messageerrorwscall is shown in the error colour.
      if (result.getText().contains(MessageBundle.messageerrorwscall)) {
        result.setForeground(Prefs.ERROR_FIELD_COLOR);
      }

      // Disabling OK, together with the non-empty result text, keeps the statement from being sent
      // twice from one dialog.
      Button ok = this.getButton(OK);
      ok.setEnabled(false);

      this.setButtonLayoutData(ok);
    }
  }

  @Override
  public boolean close() {
    // A non-zero progress bar marks that the request ran, so the opener receives OK.
    if (progressBar.getSelection() != 0) setReturnCode(OK);
    // While the result text equals messfssservicesendlncall exactly, close returns false and the
    // dialog remains open.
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
    ok.setText(MessageBundle.getlabel);
    this.setButtonLayoutData(ok);

    Button cancel = this.getButton(CANCEL);
    cancel.setText(MessageBundle.closelabel);
    this.setButtonLayoutData(cancel);
  }
}
