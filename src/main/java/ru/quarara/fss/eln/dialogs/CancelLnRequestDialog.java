/*
 * Dialog that cancels the FcLnRequest records it is given. createDialogArea builds an OGRN field
 * prefilled from Prefs, a reason combo fed by DictReqDisReasonLOV, a comment box, a progress bar
 * and a read-only result box; the combo's Selection listener writes the chosen reason code into a
 * hidden text. okPressed sends only when both the combo text and the hidden code are set. It
 * stores the reason name and comment on the first record through FcLnRequestDAO, then hands the
 * whole list to FileQuarantineClient, which reports through the progress bar and the result box.
 * After one send the OK button is disabled, and close reports OK to the caller once the progress
 * bar has moved.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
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
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.lov.DictReqDisReasonLOV;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

/**
 * Диалог с отменой заявки
 * 
 *
 */
public class CancelLnRequestDialog extends TitleAreaDialog {

	/**
	 * Starts as the OGRN from Prefs; okPressed overwrites it with whatever the user left in the
	 * text field just before sending.
	 */
	private String lpuOgrn;
	private Text lpuOgrnText;
	private ProgressBar progressBar;
	private Text lnCodeText;
	private Text snilsText;
	private Label reasonLabel;
	private Combo reasonText;
	private Label reasonCommentLabel;
	private Text reasonCommentText;
	/**
	 * Code copied from the hidden field and comment copied from the comment box at send time; only
	 * okPressed writes these two fields.
	 */
	private String reasonCode;
	private String reasonComment;
	private String location=CancelLnRequestDialog.class.getName();
	/**
	 * Hidden field that the lookup listener fills with the code of the chosen reason; while it is
	 * empty, sending is refused.
	 */
	private Text reasonCodeText;
	/**
	 * Requests to cancel; only element 0 is updated in the database, but the whole list is passed
	 * to the client, so the list must not be empty or get(0) throws IndexOutOfBoundsException.
	 */
	private List<FcLnRequest> data;
	/**
	 * Read-only output box; an empty text means nothing has been sent yet, and okPressed relies on
	 * that to allow only one send.
	 */
	private Text result;

	/**
	 * Конструктор класс
	 * @param parentShell
	 * @param data
	 */
	public CancelLnRequestDialog(Shell parentShell, List<FcLnRequest> data) {
		super(parentShell);
		this.lpuOgrn = Prefs.getLpuOGRN();
		this.data = data;
	}

	@Override
	protected void configureShell(Shell shell) {
		// Reads the version header of the ru.quarara.fss.eln bundle and shows it in square
		// brackets as the window title.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		@SuppressWarnings("rawtypes")
		Dictionary dictionary = bundle.getHeaders();
		// Версия приложения
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version +" ]");
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.cancellnreqtitle);
		setMessage(MessageBundle.cancellnreqtitleinstructuion, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/world_delete.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		final Composite container = new Composite(area, SWT.NONE);
		final GridLayout gridLayout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(gridLayout);

		final Label lpuOgrnLabel = new Label(container, SWT.NONE);
		lpuOgrnLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);

		final GridData grid = new GridData();
		grid.widthHint = 115;
		grid.grabExcessHorizontalSpace = true;
		grid.horizontalAlignment = GridData.FILL;
		lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
		lpuOgrnText.setLayoutData(grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Prefilled from Prefs but editable; the edited value, not the preference, is what gets
		// sent.
		lpuOgrnText.setText(Prefs.getLpuOGRN());

		
	        reasonLabel = new Label(container, SWT.NONE);
		reasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reasonLabel.setText(MessageBundle.reasoncodelabel);
		//Выпадайка с причинами отмены
	        final ComboViewer comboViewer = new ComboViewer(container, SWT.NONE);
	        comboViewer.setContentProvider(new ArrayContentProvider());
	        comboViewer.setLabelProvider(new LabelProvider());
	        //Передаем в лов чтобы сразу задать значение
	        final DictReqDisReasonLOV lov = new DictReqDisReasonLOV();
	        // The combo items are the entries of the reason lookup list, each shown through
	        // LabelProvider's toString text.
	        comboViewer.setInput(lov.getLov());
	        
		reasonText = comboViewer.getCombo();
		
		GridData gd_reasonText = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_reasonText.widthHint = 310;
		reasonText.setLayoutData(gd_reasonText);
		// The combo is created without READ_ONLY, so free text can be typed, but typed text alone
		// never fills the hidden code field.
		reasonText.setText("");
		reasonText.setFont(Prefs.FIELD_FONT);
		reasonText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(reasonText,Restrictor.NONE,300);

		reasonCommentLabel = new Label(container, SWT.NONE);
		reasonCommentLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reasonCommentLabel.setText(MessageBundle.reasoncommentlabel);

		reasonCommentText = new Text(container, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.WRAP);
		reasonCommentText.setText("");
		// Spans three grid rows in the second column, which is why filler cells are needed in the
		// first column below.
		reasonCommentText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 3));
		
		reasonCodeText = new Text(container, SWT.NONE);
		// Invisible but still takes a grid cell in the first column beside the comment box; the
		// Selection listener added next is its only writer.
		reasonCodeText.setVisible(false);
		//Слушатель на выпадайку
		reasonText.addListener(SWT.Selection,lov.getListener(reasonCodeText,lov));
		//Пустышки для растяжения окна
		new Label(container, SWT.NONE);
		// In the two-column grid these labels fill the first-column cell next to the comment box's
		// third row plus one whole further row, so the progress bar, spanning both columns, starts
		// on a fresh row.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);

		
		// Filled by FileQuarantineClient with the service answer; stretched across both columns
		// and at least 100 pixels high.
		result = new Text(container, SWT.BORDER | SWT.CANCEL | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP);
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

	@Override
	protected void cancelPressed() {
		// The Close button goes through the base OK handling, which closes the dialog with return
		// code OK instead of CANCEL.
		super.okPressed();
	}

	@Override
	protected void okPressed() {
		// Both the visible combo text and the hidden code must be non-empty; typing a reason
		// without picking an item leaves the code empty and only shows an error.
		if(reasonText.getText().equals("") || reasonCodeText.getText().equals("")){
			Logger.showError(MessageBundle.errreasonreq);
		}else{
			// Runs only while the result box is empty, so once an answer is shown a further press
			// does nothing.
			if(result.getText().equals("")){
				lpuOgrn = lpuOgrnText.getText();
				reasonCode = reasonCodeText.getText();
				reasonComment  = reasonCommentText.getText();
				// Called with the operation name "cancel" and a null second argument before the
				// record is saved and the client is called.
				RequestHandler.setup("cancel", null);
				DictReqDisReasonLOV lov = new DictReqDisReasonLOV();
				// The reason stored on the record is the lookup name for the chosen code, not the
				// code itself.
				String reason = lov.getNameByValue(reasonCode);
				FcLnRequestDAO dao = new FcLnRequestDAO();
				//Устанавливаем поля снежинки и кидаем апдейт в базу (причина и комент)
				data.get(0).setDeclineReason(reason);
				data.get(0).setComment(reasonComment);
				// The record is merged before the service call, so the reason and comment are
				// saved even if the cancellation then fails.
				dao.merge(data.get(0));
				FileQuarantineClient.cancelLnRequest(progressBar, result, lpuOgrn, data, reason, reasonComment);
				// Failure is detected by the fail message appearing anywhere in the result text,
				// which then turns the error colour.
				if (result.getText().contains(MessageBundle.cancellationfailmessage))
					result.setForeground(Prefs.ERROR_FIELD_COLOR);
				Button ok = getButton(IDialogConstants.OK_ID);
				// OK is disabled after any attempt, successful or not, leaving the user only the
				// Close button.
				ok.setEnabled(false);
				setButtonLayoutData(ok);
			}
		}
	}

	@Override
	public boolean close() {
		// Any progress beyond zero means a send was started, so the caller gets OK even when the
		// window is closed another way.
		if (progressBar.getSelection() != 0)
			setReturnCode(TitleAreaDialog.OK);
		// While the result text equals exactly messfssservicesendlncall, close returns false and
		// the dialog stays open.
		if(!result.getText().equals(MessageBundle.messfssservicesendlncall))
		return super.close();
		else
			return false;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		// OK is relabelled as the send action and Cancel as close; both keep their standard button
		// ids.
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}
}
