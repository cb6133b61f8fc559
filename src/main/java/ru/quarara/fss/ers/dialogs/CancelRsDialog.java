/*
 * Shows a dialog that cancels one FcErsDataHistory record with a chosen reason and an optional
 * comment, sending the request through FileOperationsErsClient.cancelErs. The form holds read-only
 * contract fields, the record number, a reason combo filled from DictRsCancelReasonLOV and a free
 * comment. A selection listener built by the LOV is tied to a hidden code field, and okPressed
 * refuses to send until the combo text, that field and the LOV lookup are all non-empty. The
 * contract comes from the single state-1 contract, bound in bindValues and read again on send. OK
 * first sends, then closes once the progress bar has left zero.
 */
package ru.quarara.fss.ers.dialogs;

import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.lov.ers.DictRsCancelReasonLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Диалог отмены ЭРС
 * 
 */
public class CancelRsDialog extends TitleAreaDialog {

	/**
	 * Class name passed to Logger.log as the source when binding fails.
	 */
	private String location = CancelRsDialog.class.getName();

	/**
	 * Holds the contract field bindings; bindValues disposes it before adding them.
	 */
	private DataBindingContext ctx = new DataBindingContext();

	private ProgressBar progressBar;
	private Text rsNumText;
	private Text numContractText;
	public DateChooserCombo dtContract;
	/**
	 * Record number as text, from data.getErsNum() in the constructor; overwritten with the
	 * field's text when sending.
	 */
	private String rsNum;
	/**
	 * Decides only whether the record number can be edited.
	 */
	private Boolean editable = true;
	private Label reasonLabel;
	private Combo reasonText;
	private Label reasonCommentLabel;
	private Text reasonCommentText;
	/**
	 * Reason code parsed from the LOV value of the combo text at send time and passed to
	 * cancelErs.
	 */
	private Integer reasonCode;
	/**
	 * Comment text read from reasonCommentText at send time and passed to cancelErs.
	 */
	private String reasonComment;
	/**
	 * Its text is only tested for emptiness in okPressed; the code actually sent is looked up
	 * again by the combo's name.
	 */
	private Text reasonCodeText;
	/**
	 * Record being cancelled; passed whole to cancelErs.
	 */
	private FcErsDataHistory data;
	private Text result;
	
	/**
	 * data and its ERS number must both be non-null, since toString is called on the number here.
	 */
	public CancelRsDialog(Shell parentShell, Boolean editable, FcErsDataHistory data) {
		super(parentShell);
		rsNum = data.getErsNum().toString();
		this.editable = editable;
		this.data = data;
	}

	/**
	 * The caption is the "Bundle-version" header of the ru.quarara.fss.eln bundle, shown as "[ version
	 * ]". This needs the bundle to be present.
	 */
	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");  
        Dictionary<?, ?> dictionary = bundle.getHeaders(); 
        String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}
	
	@Override
	public void create() {
		// super.create() builds the shell and the title area first, so title, message and image
		// can only be set after it.
		super.create();
		setTitle(MessageBundle.cancelrstitle);
		setMessage(MessageBundle.cancelrstitleinstructuion, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/world_delete.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// The form sits in a ScrolledComposite that expands on both axes and scrolls once the
		// dialog is smaller than the minimum size set at the end.
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(1808));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		GridLayout layout = new GridLayout(4, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);
		
		Label numContractLabel = new Label(container, SWT.RIGHT);
		numContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		numContractLabel.setText(MessageBundle.checkjournalnumcontractlabel);
		numContractText = new Text(container, SWT.BORDER);
		numContractText.setData(numContractLabel.getText());
		GridData gd_numContract = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_numContract.widthHint = 200;
		numContractText.setLayoutData(gd_numContract);
		// Contract fields are disabled; they only show what bindValues loads from the current
		// contract.
		numContractText.setEnabled(false);
		
		Label dtContractLabel = new Label(container, SWT.RIGHT);
		dtContractLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		dtContractLabel.setText(MessageBundle.checkjournaldtcontractlabel);
		dtContract = new DateChooserCombo(container, SWT.BORDER);
		dtContract.setData(dtContractLabel.getText());
		GridData gd_dtContractT2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_dtContractT2.widthHint = 212;
		gd_dtContractT2.heightHint = 29;
		dtContract.setLayoutData(gd_dtContractT2);
		dtContract.setFont(Prefs.FIELD_FONT);
		dtContract.setEnabled(false);
		
		Label rsNumLabel = new Label(container, SWT.NONE);
		rsNumLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		rsNumLabel.setText(MessageBundle.ersnumber);
		rsNumText = new Text(container, SWT.BORDER);
		GridData gd_rsNumText = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_rsNumText.widthHint = 200;
		rsNumText.setLayoutData(gd_rsNumText);
		rsNumText.setText(rsNum.isEmpty() ? "" : rsNum);
		rsNumText.setEditable(editable);
		// Restrictor applies its DIGITS rule with a limit of 10 to the record number.
		Restrictor.setLimit(rsNumText, Restrictor.DIGITS, 10);
		
		reasonLabel = new Label(container, SWT.NONE);
		reasonLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reasonLabel.setText(MessageBundle.reasonerscodelabel);
		// The combo lists the LOV's items; LabelProvider shows each item through its toString.
		ComboViewer comboViewer = new ComboViewer(container, SWT.NONE);
		comboViewer.setContentProvider(new ArrayContentProvider());
		comboViewer.setLabelProvider(new LabelProvider());
		DictRsCancelReasonLOV lov = new DictRsCancelReasonLOV();
		comboViewer.setInput(lov.getLov());
		reasonText = comboViewer.getCombo();
		GridData gd_reasonText = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_reasonText.widthHint = 310;
		reasonText.setLayoutData(gd_reasonText);
		// The combo starts empty, so okPressed rejects a send until a reason is chosen.
		reasonText.setText("");
		reasonText.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(reasonText, Restrictor.NONE, 2000);
		
		reasonCommentLabel = new Label(container, SWT.NONE);
		reasonCommentLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		reasonCommentLabel.setText(MessageBundle.reasoncommentlabel);
		reasonCommentText = new Text(container, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);
		reasonCommentText.setText("");
		// The comment is capped at 100 characters. It spans three columns and three rows to the
		// right of its label.
		reasonCommentText.setTextLimit(100);
		reasonCommentText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 3));
		
		// Скрытое поле с кодом выбранной причины
		reasonCodeText = new Text(container, SWT.NONE);
		// Though invisible, the field still occupies a grid cell. Selection events fire on picks
		// from the list, not on typing, so a reason that is only typed never reaches this field
		// through the listener.
		reasonCodeText.setVisible(false);
		reasonText.addListener(SWT.Selection, lov.getListener(reasonCodeText, lov));
		
		// The hidden field and these empty labels fill the first-column cells beside the three-row
		// comment area; the progress bar spans four columns, so it lands on a full row below them.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1);
		progressBar.setLayoutData(gd_progressBar);
		result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		
		// Binding runs only after numContractText and dtContract exist, since it observes both.
		bindValues();
		
		// The minimum size is the form's preferred size, so scroll bars appear once the dialog is
		// smaller than the whole form.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}

	@Override
	protected boolean isResizable() {
		// Lets the user resize the dialog; the scrolled area absorbs the change.
		return true;
	}

	@Override
	protected void okPressed() {
			// Three checks come before anything else: the combo text is non-empty, the hidden code
			// field is non-empty, and a fresh LOV maps the combo text to a non-empty value. If any
			// check fails, an error is shown and the dialog stays open.
			if (reasonText.getText().isEmpty() || "".equals(reasonCodeText.getText())
					|| "".equals(new DictRsCancelReasonLOV().getValueByName(reasonText.getText()))) {
				Logger.showError(MessageBundle.errreasoners);
				return;
			}
			// Without a working connection the press ends here and the dialog stays open.
			if (!Prefs.checkConnection()) { return; }
			// A nonzero progress bar is taken as a finished send, so this press closes the dialog
			// with OK; at zero the press starts a send.
			if (progressBar.getSelection() != 0) { 
				super.okPressed();
			} else {
				String lpuOgrn = Prefs.getLpuOGRN();
				String lpuInn = Prefs.getLpuINN();
				FcErsContractDAO dao = new FcErsContractDAO();
				String number = "";
				Date contractDate = null;
				// If there is not exactly one state-1 contract, the send still goes ahead, with an
				// empty number and a null date.
				if (dao.findByState(1)!=null && dao.findByState(1).size()==1) {
					FcErsContract contract = dao.findByState(1).get(0);
					number = contract.getNumContract();
					contractDate = contract.getDtContract();
				}
				// Whatever the record number field holds now replaces the value taken in the
				// constructor.
				rsNum = rsNumText.getText();
				DictRsCancelReasonLOV lov = new DictRsCancelReasonLOV();
				lov.getLov();
				// The code is the LOV value for the combo's text parsed as an Integer; for
				// example, a value of "3" gives reasonCode 3.
				reasonCode = Integer.valueOf(lov.getValueByName(reasonText.getText()));
				reasonComment = reasonCommentText.getText();
				// The request handler is set up with this operation name right before the client
				// call.
				RequestHandler.setup("disableErs",null);
				FileOperationsErsClient.cancelErs(progressBar, result, lpuOgrn, lpuInn, number, contractDate, data, reasonCode, reasonComment);
				// When the result text contains the cancellation-failure message, the whole result
				// field takes the error colour; otherwise its colour stays unchanged.
				if (result.getText().contains(MessageBundle.cancelerslationfailmessage)) {
					result.setForeground(Prefs.ERROR_FIELD_COLOR);
				}
				// OK is relabeled as a close button; setButtonLayoutData recomputes its width for
				// the new text. If the bar is still at zero, the next press sends again.
				Button ok = getButton(OK);
				ok.setText(MessageBundle.closelabel);
				setButtonLayoutData(ok);
			}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		Button ok = getButton(OK);
		ok.setText(MessageBundle.sendlabel);
		setButtonLayoutData(ok);
		// Return traversal is cancelled while OK has focus, so pressing Enter there does not fire
		// the send.
		ok.addListener(SWT.Traverse, new Listener() {
	        @Override
	        public void handleEvent(Event e) {
	            if (e.detail == SWT.TRAVERSE_RETURN) {
	                e.doit = false;
	            }
	        }
	    });
		
		// Cancel keeps its default behaviour and only gets its own label.
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

	/*
	 * Биндинг формы
	 */
	private void bindValues() {
		// Binds the contract number and date fields to the single state-1 contract; with none or
		// several, nothing is bound and the fields stay empty. The number binding trims text in
		// both directions, and the date uses the custom DateChooserCombo observable. Any exception
		// is logged with the class name and printed, so the dialog still opens.
		try {
			// Данные по договору
			FcErsContractDAO daoContract = new FcErsContractDAO();
			if (daoContract.findByState(1)!=null && daoContract.findByState(1).size()==1) {
				FcErsContract fcContract = daoContract.findByState(1).get(0);
					
					// Сбрасываем контекст
					ctx.dispose();

					// Создаем конвертер для преобразования строк и текста
					Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();

					// Номер договора
					ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(numContractText),
							PojoProperties.value(FcErsContract.class, "numContract").observe(
									fcContract),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts));	
					// Дата договора
					ctx.bindValue(new DateChooserComboObservableValue(dtContract),
							PojoProperties.value(FcErsContract.class, "dtContract").observe(
									fcContract));
			
			}
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext+e.getMessage());
			e.printStackTrace();
		}
	}
}
