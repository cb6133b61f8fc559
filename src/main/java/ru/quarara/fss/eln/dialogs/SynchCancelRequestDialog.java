/*
 * Lets the user choose a reason and an optional comment, then synchronizes the statement for the
 * given requests through FileQuarantineClient.synchronizeStatement, which fills the progress bar
 * and result text. The OGRN field is prefilled from the caller or from Prefs and can be locked.
 * The reason and comment controls start with the first request's stored values. The result text
 * gates the single send and the close guard, in the same way as the other request dialogs.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.lov.DictReqDisReasonLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

public class SynchCancelRequestDialog extends TitleAreaDialog {

  private String lpuOgrn;
  private Text lpuOgrnText;
  private ProgressBar progressBar;
  private Text result;
  private Label reasonLabel;
  private Combo reasonText;
  private Label reasonCommentLabel;
  private Text reasonCommentText;
  private String reasonCode;
  private String reasonComment;
  private Text reasonCodeText;
  private List<FcLnRequest> data;
  private Boolean editable = true;

  /**
   * lpuOgrn must not be null (an empty string means "use the preference"), and data must be
   * non-empty because createDialogArea reads data.get(0).
   */
  public SynchCancelRequestDialog(Shell parentShell, String lpuOgrn, Boolean editable, List<FcLnRequest> data) {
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
    // An empty caller value falls back to the OGRN stored in Prefs; editable decides whether the
    // user may change it.
    lpuOgrnText.setText(lpuOgrn.isEmpty() ? Prefs.getLpuOGRN() : lpuOgrn);
    lpuOgrnText.setEditable(editable);
    
    reasonLabel = new Label(container, SWT.NONE);
    reasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    reasonLabel.setText(MessageBundle.reasoncodelabel);
    
    final DictReqDisReasonLOV lov = new DictReqDisReasonLOV();
    // The combo is fed the LOV entries, and LabelProvider shows each entry by its toString.
    final ComboViewer comboViewer = new ComboViewer(container, SWT.NONE);
    comboViewer.setContentProvider(new ArrayContentProvider());
    comboViewer.setLabelProvider(new LabelProvider());
    comboViewer.setInput(lov.getLov());
    
    reasonText = comboViewer.getCombo();
    final GridData gd_reasonText = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    gd_reasonText.widthHint = 310;
    reasonText.setLayoutData(gd_reasonText);
    reasonText.setText(""); //$NON-NLS-1$
    reasonText.setFont(Prefs.FIELD_FONT);
    reasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    // Both the visible reason and the hidden code field start from the first request's decline
    // reason when one is stored.
    if (data.get(0).getDeclineReason() != null) reasonText.setText(data.get(0).getDeclineReason());
    // Passes Restrictor a limit of 300 for the reason combo.
    Restrictor.setLimit(reasonText, Restrictor.NONE, 300);
    
    reasonCommentLabel = new Label(container, SWT.NONE);
    reasonCommentLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
    reasonCommentLabel.setText(MessageBundle.reasoncommentlabel);
    
    reasonCommentText = new Text(container, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);
    reasonCommentText.setText("");//$NON-NLS-1$
    reasonCommentText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 3));
    if (data.get(0).getComment() != null) reasonCommentText.setText(data.get(0).getComment());
    
    new Label(container, SWT.NONE);
    new Label(container, SWT.NONE);
    
    // The field is invisible but, with no exclude flag in its GridData, it still occupies its
    // two-column, three-row cell.
    reasonCodeText = new Text(container, SWT.NONE);
    reasonCodeText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 3));
    reasonCodeText.setVisible(false);
    if (data.get(0).getDeclineReason() != null) reasonCodeText.setText(data.get(0).getDeclineReason());
    // The LOV's listener receives the hidden field and runs on each combo selection.
    reasonText.addListener(SWT.Selection, lov.getListener(reasonCodeText, lov));

    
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
    // Unlike SuccessLnRequestDialog, the connection is checked before the input is validated.
    if (!Prefs.checkConnection()) return;
    // Only the reason is required; an empty comment is sent as an empty string.
    if (reasonText.getText().isEmpty()) {
      Logger.showError(MessageBundle.errreasonreq);
      return;
    }
    
    // Runs once per dialog: a non-empty result text blocks further sends, and OK is disabled
    // afterwards.
    if (result.getText().equals("")) {
      // Both values are kept in fields, but only the comment is passed to the client below.
      reasonCode = reasonCodeText.getText();
      reasonComment = reasonCommentText.getText();
      
      RequestHandler.setup("synchronizeStatement", null);
      DictReqDisReasonLOV lov = new DictReqDisReasonLOV();
      
      // The visible combo text is sent as the reason, so a value typed rather than selected goes
      // out exactly as typed.
      String reason = reasonText.getText();

      FileQuarantineClient.synchronizeStatement(progressBar, result, lpuOgrnText.getText(), data, reason, reasonComment);
      // This call's error marker is messageerrorwscall, not the cancellation-failure message used
      // for status updates.
      if (result.getText().contains(MessageBundle.messageerrorwscall)) {
        result.setForeground(Prefs.ERROR_FIELD_COLOR);
      }
      Button ok = this.getButton(OK);
      ok.setEnabled(false);
      this.setButtonLayoutData(ok);
    }
  }

  @Override
  public boolean close() {
    // Any progress means a request ran, so OK is reported even after the close box set CANCEL.
    if (progressBar.getSelection() != 0) setReturnCode(OK);
    // Closing is refused while the result text equals messfssservicesendlncall exactly.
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
