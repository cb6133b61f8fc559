/*
 * Shows a two-item combo and saves the chosen index, as text, through Prefs.setElnErs1 when OK is
 * pressed. Selecting an item stores "0" for the first entry or "1" for the second in elnrs1. If no
 * item is ever selected, the value given to the constructor is saved unchanged.
 */
package ru.quarara.fss.ers.dialogs;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Стартовый диалог с выбором типа услуг для обработки
 */
public class StartPanel extends TitleAreaDialog {

	/**
	 * Holds the value saved on OK; it starts as the constructor argument and is overwritten on
	 * each combo selection.
	 */
	private String elnrs1;
	
	public StartPanel(Shell parentShell, String elnrs1) {
		super(parentShell);
		this.elnrs1 = elnrs1;
	}
	
	@Override
	protected void configureShell(Shell shell) {
		
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		bundle.getHeaders();
		
		super.configureShell(shell);
		shell.setText(MessageBundle.fsslabel);
		shell.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fss/fss_32_8.png"));
	}

	@Override
	public void create() {
		super.create();		
		setTitle("");	
		setMessage(MessageBundle.getlnersrangeinstruction, IMessageProvider.INFORMATION);

		// иконка в заголовке
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fss/fss_32_8.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// the container that contain logo and a special form of two columns
		Composite area = (Composite) super.createDialogArea(parent);
		
		// the container to stuff a main content of dialog
		Composite container = new Composite(area, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		container.setLayout(layout);
		
		GridData gd;

		gd = new GridData();
		gd.widthHint = 115;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
				
		// выбор типа обрабатываемых услуг
		final Combo combo = new Combo (container, SWT.NONE);
		// The item order fixes the stored values: the first item saves "0" and the second saves
		// "1".
		combo.setItems (new String [] {MessageBundle.getelncombo, MessageBundle.geterscombo});
		GridData gd_combo = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		combo.setLayoutData(gd_combo);
		
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// String.valueOf turns the selection index into the text saved by okPressed.
				StartPanel.this.elnrs1 = String.valueOf(combo.getSelectionIndex());
			}
		});
		
		return area;
	}

	@Override
	protected boolean isResizable() {
		// A fixed size suits the single combo. The unused GridData above does not affect it.
		return false;
	}
	
	@Override
	protected void okPressed() {
		// значение настройки для типа обрабатываемых услуг
		Prefs.setElnErs1(elnrs1);
		
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		Button ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.oklabel);
		setButtonLayoutData(ok);

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
}
