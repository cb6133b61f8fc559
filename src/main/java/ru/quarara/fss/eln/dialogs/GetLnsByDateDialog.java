/*
 * Dialog that collects an OGRN and a date, and on OK calls FileOperationsLnClient.getLnsByDate,
 * which reports into the progress bar and the read-only result text. The result text doubles as
 * state. An empty result means no request has run yet, so only one request is sent, and close()
 * inspects that text and the bar. Both buttons close through the base dialog's OK path.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Date;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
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

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

public class GetLnsByDateDialog extends TitleAreaDialog
{
	/**
	 * Holds the caller's OGRN at first; okPressed overwrites it with the text field's value.
	 */
	private String lpuOgrn;
	private Text lpuOgrnText;
	
	private ProgressBar progressBar;
	private Text result;

	private DateChooserCombo lnDateText;
	private Date lnDate;
	/**
	 * Controls both field editability and whether okPressed validates the input; it is unboxed, so
	 * it must not be null.
	 */
	private Boolean editable = true;


	/**
	 * lpuOgrn must be non-null because createDialogArea calls isEmpty on it; an empty string falls
	 * back to the OGRN from preferences.
	 */
	public GetLnsByDateDialog (Shell parentShell, String lpuOgrn, Date lnDate, Boolean editable)
	{
		super(parentShell);
		this.lnDate = lnDate;
		this.lpuOgrn = lpuOgrn;
		this.editable = editable;
	}


	// define the shell text
	@Override
	protected void configureShell (Shell shell)
	{
		// The window title shows the "Bundle-version" header from the plugin's manifest.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}


	@Override
	public void create ()
	{
		// super.create() builds the title area, which must exist before the title, message and
		// image are set.
		super.create();
		setTitle(MessageBundle.getrschildpackmessageget);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-32/from_web.png"));
	}


	@Override
	protected Control createDialogArea (Composite parent)
	{
		Composite area = (Composite) super.createDialogArea(parent);
		
		Composite container = new Composite(area, SWT.NONE);
		// Two columns: labels go on the left, inputs on the right, and the progress bar and log
		// span both.
		GridLayout layout = new GridLayout(2, false);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);
		//---группа входных параметров---//
		//--ОГРН МО--//
		Label lpuOgrnLabel = new Label(container, SWT.NONE);
		lpuOgrnLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);
		GridData grid = new GridData();
        grid.widthHint = 115;
        grid.grabExcessHorizontalSpace = true;
        grid.horizontalAlignment = GridData.FILL;
		lpuOgrnText = new Text(container, SWT.LEFT | SWT.BORDER);
		lpuOgrnText.setLayoutData(grid);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// Fifteen characters fit the longest OGRN that checkParams accepts.
		lpuOgrnText.setTextLimit(15);
		lpuOgrnText.setText(lpuOgrn.isEmpty() ?  Prefs.getLpuOGRN() : lpuOgrn);//prefs
		lpuOgrnText.setEditable(editable);
		
		
		//---дата ЭЛН---//
		Label snilsLabel = new Label(container, SWT.NONE);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.serviceTypeLabel);
		lnDateText = new DateChooserCombo(container, SWT.BORDER);
		lnDateText.setData(snilsLabel.getText());
		GridData gd_text = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_text.widthHint = 150;
		lnDateText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		lnDateText.setEditable(editable);
		lnDateText.setLayoutData(gd_text);
		//---пустые ячейки---//
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		//---инфа по прогрессу---//
		progressBar = new ProgressBar(container, SWT.NONE);
		GridData gd_progressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gd_progressBar.widthHint = 500;
		progressBar.setLayoutData(gd_progressBar);
		//---пустые ячейки---//
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		//---инфа по логам---//
		result = new Text(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
		// Users cannot type into it, so its content changes only through the client call;
		// okPressed and close rely on that.
		result.setEditable(false);
		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		result.setText("");
		return area;
	}


	@Override
	protected boolean isResizable ()
	{
		return false;
	}


	@Override
	protected void cancelPressed ()
	{
		// Cancel, relabelled as close, goes through the base OK handling, so it sets the return
		// code to OK and then runs close() below.
		super.okPressed();
	}
	
	@Override
	protected void okPressed ()
	{
		// Without a connection the method returns silently and the dialog stays open.
		if (!Prefs.checkConnection()) return;
		// A non-empty result means a request already ran; together with the disabled button, this
		// limits the dialog to one request.
		if (result.getText().equals(""))
		{
			lpuOgrn = lpuOgrnText.getText();
			lnDate = lnDateText.getValue();
			// When not editable, the prefilled values are sent without validation.
			if (editable && !checkParams(lpuOgrn, lnDate))
				return;
			RequestHandler.setup("getLNListByDate", null);
			// The client writes its progress and messages into progressBar and result, and the
			// lines below read result once the call returns.
			FileOperationsLnClient.getLnsByDate(progressBar, result, lpuOgrn, lnDate);
			
			// проверить ошибки если отправка была неуспешной
			if (result.getText().contains(MessageBundle.messageerrorwscall))
			{
				result.setForeground(Prefs.ERROR_FIELD_COLOR);
			}
			// disable the OK button
			Button ok = getButton(IDialogConstants.OK_ID);
			ok.setEnabled(false);
			setButtonLayoutData(ok);
		}
	}
	
	public boolean checkParams(String lpuOgrn, Date lnDate)
	{
		// Only the length is checked: 13 or 15 passes, so a 14-character value shows the error and
		// returns false. Digits are not verified.
		if (lpuOgrn.length() != 13 && lpuOgrn.length() != 15)
		{
			Logger.showError(MessageBundle.wrongogrnformat + ". " + MessageBundle.wrongogrnerrinfo);
			return false;
		}
		if (lnDate == null)
		{
			Logger.showError(MessageBundle.errorfieldisempty + " " + MessageBundle.serviceTypeLabel);
			return false;
		}
		
		return true;
	}


	@Override
	public boolean close ()
	{
		// Any progress means a request ran, so the return code is forced to 0, the same value as
		// Window.OK.
		if (progressBar.getSelection() != 0)
		{
			setReturnCode(0);
		}

		// While the result equals MessageBundle.messfssservicesendlncall, closing is refused and
		// the dialog stays open.
		if (result.getText().equals(MessageBundle.messfssservicesendlncall))
		{
			return false;
		}

		return super.close();
	}
	
	@Override
	protected void createButtonsForButtonBar (Composite parent)
	{
		// The buttons must exist before they are relabelled, and setButtonLayoutData resizes each
		// one to fit its new text.
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.getlabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}

}
