/*
 * Collects an OGRN and a SNILS, strips them to digits, checks their lengths and then sends one
 * getLNListBySnils request through FileOperationsLnClient, which receives the progress bar and
 * result area to fill. The result text area also serves as the dialog's state: once it holds any
 * text, further requests are ignored, and while it shows one particular service message the dialog
 * refuses to close. Both clipboard paths, the context menu and the Ctrl key listener, move only
 * digits, dropping the spaces and hyphens the SNILS mask adds.
 */
package ru.quarara.fss.eln.dialogs;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.util.Dictionary;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Point;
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
import ru.quarara.fss.eln.parts.fcelndatahistory.card.TextTransfer;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

public class GetLnsBySnilsDialog extends TitleAreaDialog {
	private Text lpuOgrnText;
	private Text result;
	private FormattedText snilsText;
	private ProgressBar progressBar;

	private String snils;
	private String lpuOgrn;
	private Boolean editable = true;

	/**
	 * Neither string may be null, since createDialogArea calls isEmpty on both; editable controls
	 * whether both fields accept typing.
	 */
	public GetLnsBySnilsDialog(Shell parentShell, String lpuOgrn, String snils, Boolean editable) {
		super(parentShell);

		this.snils = snils;
		this.lpuOgrn = lpuOgrn;

		this.editable = editable;
	}

	@Override
	protected void configureShell(Shell shell) {
		// The window title is the bundle's version header in brackets; if the header is absent,
		// get returns null and the title reads "[ null ]".
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");

		Dictionary<?, ?> headers = bundle.getHeaders();

		String version = (String) headers.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// super.create() has to run first, because the title area that setTitle and setMessage
		// write into exists only after it.
		super.create();
		setTitle(MessageBundle.getrspackmessage);
		setMessage(MessageBundle.getlnrangeinstruction, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/from_web.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);

		// Two columns: each label sits in the first and its field in the second, while the
		// progress bar and result area span both.
		GridLayout layout = new GridLayout(2, false);

		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);

		// OGRN
		Label lpuOgrnLabel = new Label(container, SWT.NONE);

		lpuOgrnLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		lpuOgrnLabel.setText(MessageBundle.ogrnmolabel);

		GridData gd = new GridData();
		gd.widthHint = 115;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		lpuOgrnText = new Text(container, SWT.BORDER | SWT.LEFT);
		lpuOgrnText.setLayoutData(gd);
		lpuOgrnText.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// 15 is the longest OGRN length that areFieldsCorrect accepts.
		lpuOgrnText.setTextLimit(15);
		// An empty OGRN from the caller falls back to the one stored in preferences.
		lpuOgrnText.setText(lpuOgrn.isEmpty() ? Prefs.getLpuOGRN() : lpuOgrn);
		lpuOgrnText.setEditable(editable);

		// СНИЛС
		Label snilsLabel = new Label(container, SWT.NONE);

		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabeltext);

		snilsText = new FormattedText(container, SWT.BORDER);
		snilsText.getControl().setData(snilsLabel.getText());

		Text textSnils = snilsText.getControl();

		GridData gd_text = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_text.widthHint = 150;

		textSnils.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		textSnils.setText(snils.isEmpty() ? "" : snils);
		textSnils.setEditable(editable);
		textSnils.setLayoutData(gd_text);

		// The mask shows 11 digits as 3-3-3 then 2, so 12345678901 appears as "123-456-789 01".
		MaskFormatter cardIdFormat = new MaskFormatter("###-###-### ##");
		snilsText.setFormatter(cardIdFormat);
		snilsText.setValue(snils.isEmpty() ? "" : snils);

		MenuManager menuMgr = new MenuManager();
		snilsText.getControl().setMenu(menuMgr.createContextMenu(snilsText.getControl()));

		// Вырезать, копировать, вставить
		menuMgr.add(new Action(MessageBundle.cut) {
			@Override
			public void run() {
				// x and y are the start and end of the selection in the masked text shown.
				Point position = snilsText.getControl().getSelection();

				String selectionText = snilsText.getControl().getSelectionText().replace(" ", "").replace("-", "");
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				TextTransfer transfer = new TextTransfer();

				transfer.setClipboardContents(clipboard, selectionText);

				// Joins the text before and after the selection and sets it back as digits, so the
				// mask reapplies; e.g. cutting "456" (x=4, y=7) from "123-456-789 01" leaves value
				// "12378901".
				String result = snilsText.getControl().getText().substring(0, position.x)
						.concat(snilsText.getControl().getText().substring(position.y, snilsText.getControl().getText().length()));

				snilsText.getControl().setText("");
				snilsText.setValue(result.replace(" ", "").replace("-", ""));
			}
		});

		menuMgr.add(new Action(MessageBundle.copy) {
			@Override
			public void run() {
				String selectionText = snilsText.getControl().getSelectionText().replace(" ", "").replace("-", "");
				// After copying, the selection collapses to the start.
				snilsText.getControl().setSelection(0, 0);
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				TextTransfer transfer = new TextTransfer();

				transfer.setClipboardContents(clipboard, selectionText);
			}
		});

		menuMgr.add(new Action(MessageBundle.paste) {
			@Override
			public void run() {
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
				TextTransfer transfer = new TextTransfer();
				// The clipboard is rewritten in normalised form; the field changes only when what
				// is left is all digits (an empty clipboard matches too and clears it).
				String lnOrCardId = transfer.getClipboardContents(clipboard).replace(" ", "").replace("-", "");

				transfer.setClipboardContents(clipboard, lnOrCardId);

				if (lnOrCardId.matches("[0-9]*")) {
					snilsText.setValue(lnOrCardId);
				}
			}
		});

		// Добавим для него слушатель клавиатуры
		snilsText.getControl().addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Для копирования
				if ((e.stateMask & SWT.CTRL) == SWT.CTRL && e.keyCode == 'c') {
					String selectionText = snilsText.getControl().getSelectionText().replace(" ", "").replace("-", "");
					snilsText.getControl().setSelection(0, 0);

					Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
					TextTransfer transfer = new TextTransfer();

					transfer.setClipboardContents(clipboard, selectionText);
				}

				else if ((e.stateMask & SWT.CTRL) == SWT.CTRL && e.keyCode == 'x') {
					String selectionText = snilsText.getControl().getSelectionText().replace(" ", "").replace("-", "");

					Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
					TextTransfer transfer = new TextTransfer();

					transfer.setClipboardContents(clipboard, selectionText);
				}

				// Для вставки c очисткой значения
				else if ((e.stateMask & SWT.CTRL) == SWT.CTRL && e.keyCode == 'v') {
					Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
					TextTransfer transfer = new TextTransfer();
					String lnOrCardId = transfer.getClipboardContents(clipboard).replace(" ", "").replace("-", "");

					transfer.setClipboardContents(clipboard, lnOrCardId);

					// Non-digit clipboard content is not set into the field, and the clipboard is
					// emptied instead.
					if (lnOrCardId.matches("[0-9]*")) {
						snilsText.setValue(lnOrCardId);
					} else {
						transfer.setClipboardContents(clipboard, "");
					}
				}
			}
		});

		// Пустые метки для заполнения ячеек сетки
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		// The client advances this bar; close() treats any nonzero selection as a completed
		// request.
		progressBar = new ProgressBar(container, SWT.NONE);

		GridData gdProgressBar = new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1);
		gdProgressBar.widthHint = 500;

		progressBar.setLayoutData(gdProgressBar);

		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);

		// Результат, по которому далее обрабатывается ошибка
		result = new Text(container, SWT.BORDER | SWT.WRAP | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		// Read-only for the user; the client writes the service response here, and okPressed and
		// close decide what to do from it.
		result.setEditable(false);

		GridData gd_result = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd_result.heightHint = 100;
		gd_result.minimumHeight = 100;
		result.setLayoutData(gd_result);
		result.setText("");

		return area;
	}

	/**
	 * The dialog keeps a fixed size.
	 */
	protected boolean isResizable() {
		return false;
	}

	@Override
	protected void cancelPressed() {
		// The Close button goes through the superclass's OK handling, so the return code is OK
		// rather than CANCEL, and the close() override below still applies.
		super.okPressed();
	}

	@Override
	protected void okPressed() {
		// With no connection, the press does nothing and the dialog stays open.
		if (!Prefs.checkConnection()) {
			return;
		}

		// Any text already in the result means a request has run, so at most one request is sent
		// per dialog.
		if (!result.getText().equals(""))
			return;

		// This must come before validation because it reloads the lpuOgrn and snils fields from
		// the widgets; without it, the check and the request would use the constructor values.
		trimExtraChars();

		if (areFieldsCorrect()) {
			// Настраиваем обработчик для запроса getLNListBySnils
			RequestHandler.setup("getLNListBySnils", null);

			FileOperationsLnClient.getLnsBySnils(progressBar, result, lpuOgrn, snils);

			// A response containing the web-service error message is painted in the error colour.
			if (result.getText().contains(MessageBundle.messageerrorwscall))
				result.setForeground(Prefs.ERROR_FIELD_COLOR);

			Button ok = getButton(IDialogConstants.OK_ID);

			// OK is disabled after the request, matching the one-request rule above.
			ok.setEnabled(false);

			setButtonLayoutData(ok);
		}
	}

	@Override
	public boolean close() {
		// Any progress marks the return code OK, even when the window is closed some other way.
		if (progressBar.getSelection() != 0)
			setReturnCode(OK);

		// While the result shows this message, closing is refused and false is returned.
		if (!result.getText().equals(MessageBundle.messfssservicesendlncall))
			return super.close();
		else
			return false;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);

		// Кнопка запроса
		Button ok = getButton(IDialogConstants.OK_ID);

		// OK becomes the request button and Cancel becomes the close button.
		ok.setText(MessageBundle.getlabel);

		setButtonLayoutData(ok);

		// Кнопка закрытия
		Button cancel = getButton(IDialogConstants.CANCEL_ID);

		cancel.setText(MessageBundle.closelabel);

		setButtonLayoutData(cancel);
	}

	/**
	 * Оставляет в полях ОГРН и СНИЛС только цифры
	 */
	private void trimExtraChars() {
		// Оставим только цифры
		lpuOgrn = lpuOgrnText.getText().replaceAll("\\D", "");
		lpuOgrnText.setText(lpuOgrn);

		// Оставим только цифры
		snils = snilsText.getValue().toString().replaceAll("\\D", "");
		snilsText.setValue(snils);
	}

	private boolean areFieldsCorrect() {
		// OGRN must be 13 or 15 digits and SNILS exactly 11; OGRN is checked first, so only one
		// error is shown at a time, e.g. a 12-digit OGRN reports the OGRN error even if SNILS is
		// also wrong.
		if (!lpuOgrn.equals("") && (lpuOgrn.length() == 13 || lpuOgrn.length() == 15)) {
			if (!snils.equals("") && snils.length() == 11) {
				return true;
			} else {
				Logger.showError(MessageBundle.snilserrinfo);
			}
		} else {
			Logger.showError(MessageBundle.wrongogrnerrinfo);
		}

		return false;
	}
}
