/*
 * Shows one logged request row in a resizable dialog: two read-only, wrapping text panes hold the
 * row's request and response strings, and each pane has a button that saves its text to a file
 * chosen in a save dialog. The row must be passed to setCurrentRow before create(), because
 * create() builds the dialog area and createDialogArea reads the row's fields straight away. The
 * button bar keeps only a relabelled cancel button, so the dialog works as a viewer that is closed
 * rather than confirmed.
 */
package ru.quarara.fss.eln.parts.fcrequests.card;

import java.io.File;
import java.io.FileOutputStream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.validators.Utils;

/**
 * Window for displaying content of request/response strings
 * @category GUI
 *
 */
public class View extends TitleAreaDialog {

	private static StyledText request;
	private static StyledText response;
    /**
     * Starts as an empty row so the panes stay blank if no row is set. getCurrentRow substitutes a
     * fresh empty row when this is null, but createDialogArea and both save listeners read the
     * field itself.
     */
    private FcRequests currentRow = new FcRequests();
    
    public FcRequests getCurrentRow() {
		return currentRow == null ? new FcRequests() : currentRow;
	}

	public void setCurrentRow(FcRequests currentRow) {
		this.currentRow = currentRow;
	}
	
    public void cleanCurrentRow() {
    	this.currentRow = null;
    }
	private Button saveRequestButton ;
    private ScrolledComposite requestSC;
	private Button saveResponseButton;
	private ScrolledComposite responseSC;

	public View(Shell parentShell) {
		super(parentShell);
	}

	@Override
	public void create() {
		// super.create() builds the shell, the dialog area and the button bar, so the title and
		// image can only be set after it returns.
		super.create();
		setTitle(MessageBundle.requeststitle0);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/webmail.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		final Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		requestSC = new ScrolledComposite(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gd_requestSC = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);
		gd_requestSC.widthHint = 450;
		gd_requestSC.heightHint = 200;
		requestSC.setLayoutData(gd_requestSC);
		requestSC.setExpandHorizontal(true);
		requestSC.setExpandVertical(true);
		request = new StyledText(requestSC, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
		request.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		// Text is copied into the panes once, when the area is built. The request pane is filled
		// only for non-empty text, and the response pane below for any non-null text.
		if (!Utils.isEmpty(currentRow.getRequest())) {
			  request.setText(currentRow.getRequest());
		}
		requestSC.setContent(request);
		// The minimum size is the text's preferred size when the area is built, so the scrolled
		// composite shows scrollbars when that is larger than the visible area instead of clipping
		// the text.
		requestSC.setMinSize(request.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		saveRequestButton = new Button(container, SWT.NONE);
		saveRequestButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/page_save.png"));
		saveRequestButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		saveRequestButton.setText(MessageBundle.View_btnNewButton_text_1);
		
		final Listener requestListener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				try {
					// The suggested file name comes from Utils.nvl over the request code and the
					// request id as text, plus a suffix. When it yields a code such as ABC, the
					// dialog proposes ABC_Request, with *.txt as the only filter.
					String filename = Utils.nvl(currentRow.getRequestCode(), String.valueOf(currentRow.getRequestId())) + "_Request";
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] { MessageBundle.textfilesfilter });
					dialog.setFilterExtensions(new String[] { "*.txt" });
					dialog.setFileName(filename);
					// open() returns null when the user cancels, and then nothing is written.
					filename = dialog.open();
					if (filename != null) {
						File file = new File(filename);
						// An existing file at the chosen path is truncated and overwritten.
						// getBytes encodes the string with the platform default charset.
						FileOutputStream fileOut = new FileOutputStream(file);
						fileOut.write(currentRow.getRequest().getBytes());
						fileOut.close();
					}
				} catch (Exception e) {
					// Any failure, including one while writing, is only printed to the error
					// stream, so the user sees no message.
					e.printStackTrace();
				}
			}
		};
		saveRequestButton.addListener(SWT.Selection, requestListener);

		responseSC = new ScrolledComposite(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gd_responseSC = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);
		gd_responseSC.heightHint = 200;
		gd_responseSC.widthHint = 450;
		responseSC.setLayoutData(gd_responseSC);
		responseSC.setExpandHorizontal(true);
		responseSC.setExpandVertical(true);

		response = new StyledText(responseSC, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
		response.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		if (currentRow.getResponse() != null) {
			response.setText(currentRow.getResponse());
		}
		responseSC.setContent(response);
		responseSC.setMinSize(response.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		saveResponseButton = new Button(container, SWT.NONE);
		saveResponseButton.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/page_save.png"));
		saveResponseButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		saveResponseButton.setText(MessageBundle.View_btnNewButton_1_text);
		final Listener responseListener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				try {
					// Same flow as the request save, using the _Response suffix and the response
					// text.
					String filename = Utils.nvl(currentRow.getRequestCode(), String.valueOf(currentRow.getRequestId())) + "_Response";
					Shell shell = new Shell();
					FileDialog dialog = new FileDialog(shell, SWT.SAVE);
					dialog.setFilterNames(new String[] { MessageBundle.textfilesfilter });
					dialog.setFilterExtensions(new String[] { "*.txt" });
					dialog.setFileName(filename);
					filename = dialog.open();
					if (filename != null) {
						File file = new File(filename);
						FileOutputStream fileOut = new FileOutputStream(file);
						fileOut.write(currentRow.getResponse().getBytes());
						fileOut.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		saveResponseButton.addListener(SWT.Selection, responseListener);
		return area;
	}
	
	@Override
	protected boolean isResizable() {
		// Lets the user enlarge the dialog. Both panes grab extra space because their grid data
		// grabs in both directions.
		return true;
	}
	
	@Override
	protected void okPressed() {
		
		super.okPressed();
	}
	

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// The superclass creates the OK button and it is only hidden here, so its slot stays in
		// the grid layout. Only cancel, relabelled as close, is left for the user.
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setVisible(false);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);	
	}
	
}
