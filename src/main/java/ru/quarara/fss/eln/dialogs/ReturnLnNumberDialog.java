/*
 * Collects a medical organisation OGRN and sends the caller's list of RefLnNumbers through
 * FileOperationsLnClient.returnLnNumber, with progress shown in a bar and the outcome in a
 * read-only text area. okPressed starts the request once, passing the bar and text widgets so the
 * client can write into them, and then disables the send button. The close button and the window's
 * own close both end in the overridden close(). That method forces the OK return code once
 * progress has begun, and keeps the dialog open while the result text still equals the in-progress
 * message.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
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

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

public class ReturnLnNumberDialog extends TitleAreaDialog {
  
	private Text lpuOgrnText;
  private ProgressBar progressBar;
  private Text result;
  private List<RefLnNumbers> listRef;
	
	/**
	 * Keeps the caller's list reference, which okPressed hands to the request unchanged.
	 */
	public ReturnLnNumberDialog(final Shell parentShell, List<RefLnNumbers> listRef) {
    super(parentShell);
    this.listRef = listRef;
	}
	
	@Override
  protected void configureShell(final Shell shell) {
    final Bundle b = Platform.getBundle("ru.quarara.fss.eln");
    final Dictionary<?, ?> dict = b.getHeaders();
    // If the header lookup yields null, the shell title reads "[ null ]".
    final String version = (String) dict.get("Bundle-version");
    super.configureShell(shell);
    shell.setText("[ " + version + " ]");
  }

	@Override
  public void create() {
		super.create();
		setTitle(MessageBundle.returnNumberTitle);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
  }
	
	@Override
  protected Control createDialogArea(final Composite parent) {
    final Composite area = (Composite) super.createDialogArea(parent);
    
    final Composite container = new Composite(area, SWT.NONE);
    final GridLayout layout = new GridLayout(2, false);
    container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    container.setLayout(layout);

    final Label lpuOgrnLabel = new Label(container, SWT.NONE);
    lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);
    
    final GridData grid = new GridData();
    grid.widthHint = 115;
    grid.grabExcessHorizontalSpace = true;    
    grid.horizontalAlignment = SWT.FILL;
    lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
    lpuOgrnText.setLayoutData (grid);
    lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    // Prefilled from preferences but editable, so the OGRN sent is whatever the field holds when
    // send is pressed.
    lpuOgrnText.setText(Prefs.getLpuOGRN());
    
    progressBar = new ProgressBar(container, SWT.NONE);
    GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
    gd_progressBar.widthHint = 500;
    progressBar.setLayoutData(gd_progressBar);
    
    result = new Text(container, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
    result.setEditable(false);
    GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
    gd_result.heightHint = 100;
    gd_result.minimumHeight = 100;
    result.setLayoutData(gd_result);
    result.setText("");
    
    return area;
  }
	
	@Override
	protected boolean isResizable() {
		return false;
	}

  // Cancel closes the dialog with the OK return code
  @Override
  protected void cancelPressed() {
    // super.okPressed sets the OK code and calls close(), so the overridden close() still decides
    // whether the dialog may go away.
    super.okPressed();
  }

	@Override
  protected void okPressed() {
		if (!Prefs.checkConnection()) {
			return;
		}
		// A non-empty result means a request was already started, so a second press sends nothing.
		if(!result.getText().equals("")){
			return;
		}
		// Configured before the client call, with no data attached for this request type.
		RequestHandler.setup("prParseFileNumberslpu", null);
		FileOperationsLnClient.returnLnNumber(
				progressBar, 
				result,
				lpuOgrnText.getText(),
				listRef);
		final Button ok = getButton(IDialogConstants.OK_ID);
		// Disabled after starting so the request cannot be repeated from this dialog.
		ok.setEnabled(false);
		setButtonLayoutData(ok);		
  }
 
  @Override
  public boolean close() {
    // A non-zero bar means sending began; JFace sets CANCEL when the window is closed from its
    // title bar, so this makes the caller see OK in that case too.
    if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}
    System.out.println(result.getText());
		// Returning false vetoes the close while the result text still shows the in-progress
		// message.
		if (!result.getText().equals(MessageBundle.messfssservicereturnlnnumcall))
      return super.close();
		else
      return false;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		final Button ok = getButton(IDialogConstants.OK_ID);
    ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		final Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}

}
