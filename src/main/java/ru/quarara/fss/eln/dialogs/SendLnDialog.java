/*
 * Sends the FcElnDataHistory rows held in the static data list through
 * FileOperationsLnClient.sendLn, showing the OGRN, sender name and row count, with a progress bar
 * and two read-only output areas that the client writes into. setData must be called before the
 * dialog is opened, because createDialogArea reads the list's size. okPressed starts the send only
 * while the first output is empty, then disables the button. The close button goes through the
 * overridden close(), which forces OK after progress has started and refuses to close while the
 * in-progress message is shown. The link closes without that check and opens the error table view.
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
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

public class SendLnDialog extends TitleAreaDialog {
  private final String location = SendLnDialog.class.getName();
	/**
	 * These fields are static, so a second dialog instance replaces the widgets and data the first
	 * one holds.
	 */
	private static String lpuOgrn;
	private static Text lpuOgrnText;
  private static Text authorText;
	private static ProgressBar progressBar;
	private static Text result;
  private static Text result1;
	private static Link link;
	private static List<FcElnDataHistory> data;
	
	/**
	 * Writes the shared static list, so it affects every instance; call it before open().
	 */
	public void setData(final List<FcElnDataHistory> newData) {
    data = newData;
  }
	
	public SendLnDialog(final Shell parentShell) {
    super(parentShell);
	}
	
	@Override
  protected void configureShell(final Shell shell) {
    final Bundle b = Platform.getBundle("ru.quarara.fss.eln");
    final Dictionary<?, ?> dict = b.getHeaders();
    final String version = (String) dict.get("Bundle-version");
    super.configureShell(shell);
    shell.setText("[ " + version + " ]");
  }

	@Override
  public void create() {
		super.create();
		setTitle(MessageBundle.sendlnmessage);
		setMessage(MessageBundle.sendlninstruction, IMessageProvider.INFORMATION);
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
    // Shown read-only and filled from preferences; okPressed reads the OGRN to send from this
    // field.
    lpuOgrnText.setEditable(false);
		lpuOgrnText.setLayoutData (grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		lpuOgrnText.setText(Prefs.getLpuOGRN());

		final Label authorLabel = new Label(container, SWT.NONE);
    authorLabel.setText(MessageBundle.senderfiolabel);
    final GridData authorGrid = new GridData();
    authorGrid.widthHint = 115;
    authorGrid.grabExcessHorizontalSpace = true;    
    authorGrid.horizontalAlignment = SWT.FILL;
    authorText = new Text(container, SWT.BORDER | SWT.LEFT);
    authorText.setLayoutData (grid);
    authorText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    // Prefilled from preferences; okPressed does not pass this value to the send call.
    authorText.setText(Prefs.getAuthor());

    
    final Label rowsLabel = new Label(container, SWT.NONE);
    rowsLabel.setText(MessageBundle.lncount);
    
    final Label rowsCountLabel = new Label(container, SWT.NONE);
    // Throws NullPointerException if setData was not called first.
    rowsCountLabel.setText(data.size() + "");
    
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

    // Second output area, passed to sendLn alongside the first; unlike the first, it gets no
    // initial text.
    result1 = new Text(container, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
    result1.setEditable(false);
    GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
    gd_result1.heightHint = 100;
    gd_result1.minimumHeight = 100;
    result1.setLayoutData(gd_result1);

    link = new Link(container, SWT.NONE);
    link.setText(MessageBundle.openerrorslink);
    link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
    link.addListener(SWT.Selection, new Listener() {
      public void handleEvent(final Event e) {
        // Calls Dialog.close directly and so bypasses this class's close() check: the dialog goes
        // away even during a send, with CANCEL as the result.
        setReturnCode(SendLnDialog.CANCEL);
        SendLnDialog.super.close();
        final String filelnlpuregistererrtableId = View.class.getName();
        // Switches to the error table part and refreshes the menu entry whose id is the part id
        // plus "_Open".
        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filelnlpuregistererrtableId);
        MenuManager.refresh(filelnlpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
      }
    });
    return area;
  }
	
	@Override
	public boolean close() {
		// A non-zero bar means sending began; the caller then gets OK, even when the window is
		// closed from its title bar.
		if (progressBar.getSelection() != 0) {
			setReturnCode(OK);
		}
		// While the result still equals the in-progress message, close is vetoed and the dialog
		// stays open.
		if (!result.getText().equals(MessageBundle.messfssservicesendlncall))
      return super.close();
		else
      return false;
	}

	// Cancel closes the dialog with the OK return code
	@Override
  protected void cancelPressed() {
    // super.okPressed sets OK and calls close(), so this button obeys the same veto as any other
    // close.
    super.okPressed();
  }
	
	@Override
	protected boolean isResizable() {
		return false;
	}

	@Override
  protected void okPressed() {
	  if (!Prefs.checkConnection()) {
		  return;
	  }
	  // Only a press made while the result is still empty sends; later presses do nothing.
	  if(result.getText().equals("")){
		  // Stored in the shared static field, then passed with the list to the request setup and
		  // to the send.
		  lpuOgrn = lpuOgrnText.getText();
		  RequestHandler.setup("prParseFilelnlpu", data);
		  FileOperationsLnClient.sendLn(
				progressBar, 
				result, 
        result1,
				lpuOgrn,
				data);	
		  final Button ok = getButton(IDialogConstants.OK_ID);
		  // Disabled so the send cannot be started twice from the same dialog.
		  ok.setEnabled(false);
		  setButtonLayoutData(ok);
	  }
  }

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		super.createButtonsForButtonBar(parent);
		final Button ok = getButton(IDialogConstants.OK_ID);
    ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		final Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}
}
