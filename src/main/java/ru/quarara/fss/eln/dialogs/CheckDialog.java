/*
 * Tells the user that a newer version exists and offers the download address given to the
 * constructor. createDialogArea lays out a text, the address as a clickable link and a second text
 * on one three-column row inside a scroller. Clicking the link hands the address to
 * Program.launch, which opens it with the system's associated program. The OK button is hidden and
 * Cancel is relabelled, so the only visible button closes the dialog with the CANCEL return code.
 */
package ru.quarara.fss.eln.dialogs;

import java.util.Dictionary;

import javax.inject.Inject;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;

/**
 * Диалог для уведомления о новой версии ПО
 * 
 *
 */
public class CheckDialog extends TitleAreaDialog {

	@Inject MApplication app;
	private Composite container_1;
	/**
	 * Used both as the link target and as its visible text.
	 */
	private String  url;


	/**
	 * Конструктор класса
	 * 
	 * @param parentShell
	 * @param url
	 */
	public CheckDialog(Shell parentShell, String url) {
		super(parentShell);
		this.url = url; 
	}

	/**
	 * Определение заголовка окна
	 */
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
	
	/**
	 * Определение заголовка диалога
	 */
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.updatefound);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/information.png"));
	}

	/**
	 * Отображение формы диалога
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);
		
		final ScrolledComposite scrollComp = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		scrollComp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);
		//** Поле изменения окна
		container_1 = new Composite(scrollComp, SWT.NONE);
		scrollComp.setContent(container_1);
		container_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Three columns, so the two texts and the link sit side by side on a single row.
		GridLayout gl_container_1 = new GridLayout(3, false);
		container_1.setLayout(gl_container_1);

		Label updatefoundlink = new Label(container_1, SWT.NONE);
		updatefoundlink.setText(MessageBundle.updatefoundlink);
		Link lblSupportfssru = new Link(container_1, SWT.NONE);

		// Link parses this <a> markup; the same url becomes the click target and the text the user
		// sees.
		String message = "<a href=\"" + url+ "\">"+url+"</a>";

		lblSupportfssru.setText(message);

		lblSupportfssru.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Program.launch passes the address to the operating system's associated
					// program, usually the web browser.
					Program.launch(url);
				}
			});

		Label updatefoundtodownload = new Label(container_1, SWT.NONE);
		updatefoundtodownload.setText(MessageBundle.updatefoundtodownload);

		// Measured once from the initial content; below this size the scroller shows bars.
		scrollComp.setMinSize(container_1.computeSize (SWT.DEFAULT, SWT.DEFAULT));
		
		return scrollComp;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
			super.okPressed();		
	}

	/**
	 * Настройка кнопок диалога
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		
		// OK is only hidden, not disposed; the Cancel button below gets the OK caption and serves
		// as the single close button, so closing through it returns CANCEL.
		ok.setVisible(false);

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.oklabel);
		setButtonLayoutData(cancel);

	}
}
