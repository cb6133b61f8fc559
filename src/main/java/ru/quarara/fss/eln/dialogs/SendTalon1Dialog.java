/*
 * Sends a list of JournalJoin rows that all share one talon number through one of
 * FileOperationsErsClient's put requests, chosen by the first row's talon number. The list comes
 * from setData or, if none was set, from Model.getFcErsTalon1 when create() runs. It must hold at
 * least one row, because the form reads its first element. okPressed checks the connection, finds
 * the single current contract, verifies that every row has the same talon number, then starts the
 * request and relabels OK as close; once the progress bar has moved, that button closes the
 * dialog. The content sits in a scrolled composite so the resizable dialog can shrink below its
 * natural size.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Date;
import java.util.Dictionary;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;
import ru.quarara.fss.ers.parts.filerslpuregistererr.table.View;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

public class SendTalon1Dialog extends TitleAreaDialog {
  private final String location = SendTalon1Dialog.class.getName();
	/**
	 * These fields are static, so instances share them; the list is held per instance.
	 */
	private static String lpuOgrn;
	private static Text lpuOgrnText;
  private static Text authorText;
	private static ProgressBar progressBar;
	private static Text result;
  private static Text result1;
	private static Link link;
	/**
	 * Per-instance list; create() fills it when setData was not called.
	 */
	private List<JournalJoin> data;
  
	public void setData(final List<JournalJoin> newData) {
	  data = newData;
	}

	public SendTalon1Dialog(final Shell parentShell) {
    super(parentShell);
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
	  // Must run before super.create(), which builds the dialog area that reads this list.
	  if (data == null) {
		  data = Model.getFcErsTalon1() ;
	  }
		super.create();
		setTitle(MessageBundle.sendtalon1message);
		setMessage(MessageBundle.sendlninstruction, IMessageProvider.INFORMATION);
  }
	
	@Override
  protected Control createDialogArea(final Composite parent) {
    final Composite area = (Composite) super.createDialogArea(parent);
    
    final ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
    sc.setLayoutData(new GridData(GridData.FILL_BOTH));
    sc.setExpandHorizontal(true);
    sc.setExpandVertical(true);

    final Composite container = new Composite(sc, SWT.NONE);
    // The container is the scrolled content, so its computed size drives the scrollbars through
    // setMinSize at the end.
    sc.setContent(container);
    
    final GridLayout layout = new GridLayout(2, false);
    container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    container.setLayout(layout);

    final Label lpuOgrnLabel = new Label(container, SWT.NONE);
    lpuOgrnLabel.setText(MessageBundle.ersnumber);
    
    final GridData grid = new GridData();
    grid.widthHint = 115;
    grid.grabExcessHorizontalSpace = true;    
    grid.horizontalAlignment = SWT.FILL;
    lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
    lpuOgrnText.setEditable(false);
		lpuOgrnText.setLayoutData (grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Shows the first row's getErsNumber value; an empty list throws here.
		lpuOgrnText.setText(data.get(0).getErsNumber().toString());

		final Label authorLabel = new Label(container, SWT.NONE);
    authorLabel.setText(MessageBundle.talonnumber);
    final GridData authorGrid = new GridData();
    authorGrid.widthHint = 115;
    authorGrid.grabExcessHorizontalSpace = true;    
    authorGrid.horizontalAlignment = SWT.FILL;
    authorText = new Text(container, SWT.BORDER | SWT.LEFT);
    authorText.setLayoutData (grid);
    authorText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    // Shows the first row's talon number, which every row must share before okPressed will send.
    authorText.setText(data.get(0).getTalonNum());

    
    final Label rowsLabel = new Label(container, SWT.NONE);
    rowsLabel.setText(MessageBundle.taloncount);
    
    final Label rowsCountLabel = new Label(container, SWT.NONE);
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

    result1 = new Text(container, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
    result1.setEditable(false);
    GridData gd_result1 = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
    gd_result1.heightHint = 60;
    gd_result1.minimumHeight = 60;
    result1.setLayoutData(gd_result1);

    link = new Link(container, SWT.NONE);
    link.setText(MessageBundle.openerrorslink);
    link.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
    link.addListener(SWT.Selection, new Listener() {
      public void handleEvent(final Event e) {
	      // Closing the shell runs the window's normal close handling, so this link leaves with
	      // the usual cancel result.
	      area.getShell().close();
	      final String filerslpuregistererrtableId = View.class.getName();
	      E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filerslpuregistererrtableId);
	      View.setCurrentRs(null);
	      MenuManager.refresh(filerslpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
      }
    });

	  // Computed after all children exist; the natural size becomes the minimum, and below it the
	  // scrollbars appear.
	  sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));

    // Returns the scrolled composite rather than the base area; it is still a child of that area.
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
	  // Once sending has started, the OK button closes the dialog
	  if (progressBar.getSelection() != 0) { super.okPressed(); } else {
		  // The OGRN and INN come from preferences here, not from the read-only fields, which show
		  // the ERS and talon numbers.
		  String lpuOgrn = Prefs.getLpuOGRN();
		  String lpuInn = Prefs.getLpuINN();
		  FcErsContractDAO dao = new FcErsContractDAO();
		  String number = "";
		  Date contractDate = null;
		  // Exactly one contract with state 1 is required. For example, one match supplies the
		  // number and date, two matches show the too-many error, and none or null shows the
		  // no-contract error; both errors stop the send.
		  if ((dao.findByState(1) != null) && (dao.findByState(Integer.valueOf(1)).size() == 1)) {
			  FcErsContract contract = dao.findByState(1).get(0);
			  number = contract.getNumContract();
			  contractDate = contract.getDtContract();	
      } else {
			  if ((dao.findByState(1) != null) && (dao.findByState(1).size() > 1))
          Logger.showError(MessageBundle.contracttoomanyerror);
        else
          Logger.showError(MessageBundle.errornocurrentcontract);

		  	return;
		  }
		  // Compares each row with the next, so any change of talon number stops the send; three
		  // rows compare 0 with 1 and 1 with 2, and a single row skips the loop.
		  for (int i = 0; i < data.size() - 1; i++) {
			  if (!(data.get(i).getTalonNum().equals(data.get(i + 1).getTalonNum()))) {
          Logger.showError(MessageBundle.errordifferenttypes);
				  return;
			  }
		  }
		  // The first row stands for all rows, since the loop above proved they share one talon
		  // number.
		  if (data.get(0).getTalonNum().equals(MessageBundle.talon_label1)) {
        RequestHandler.setup("putTicket1", data);
        FileOperationsErsClient.putTicket1Request(progressBar, result, result1, lpuOgrn, lpuInn, number, contractDate, data);
      } else if (Objects.equals(data.get(0).getTalonNum(), MessageBundle.talonLabel1Extra)) {
        RequestHandler.setup("putTicket1Extra", data);
        FileOperationsErsClient.putTicket1ExtraRequest(progressBar, result, result1, lpuOgrn, lpuInn, number, contractDate, data);
      } else if (data.get(0).getTalonNum().equals(MessageBundle.talon_label2)) {
        RequestHandler.setup("putTicket2", data);
        FileOperationsErsClient.putTicket2Request(progressBar, result, result1, lpuOgrn, lpuInn, number, contractDate, data);
      } else if (data.get(0).getTalonNum().equals(MessageBundle.talon_label31)) {
        RequestHandler.setup("putTicket3", data);
        FileOperationsErsClient.putTicket3Request(progressBar, result, result1, lpuOgrn, lpuInn, number, contractDate, data);
      } else if (data.get(0).getTalonNum().equals(MessageBundle.talon_label32)) {
        RequestHandler.setup("putTicket3", data);
        FileOperationsErsClient.putTicket3Request(progressBar, result, result1, lpuOgrn, lpuInn, number, contractDate, data);
      }
		  // Relabelled even when no branch matched; the next press closes only once the progress
		  // bar has left zero.
		  final Button ok = getButton(IDialogConstants.OK_ID);
		  ok.setText(MessageBundle.closelabel);
		  setButtonLayoutData(ok);
    }
  }

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {
		super.createButtonsForButtonBar(parent);
		final Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		// Keep the Enter key from triggering the OK button
		ok.addListener(SWT.Traverse, new Listener() {
			@Override
      public void handleEvent(final Event e) {
				if (e.detail == SWT.TRAVERSE_RETURN)
					e.doit = false;
			};
		});
		final Button cancel = getButton(IDialogConstants.CANCEL_ID);
		// No cancelPressed override here, so this button keeps the standard cancel behaviour.
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		
	}

}
