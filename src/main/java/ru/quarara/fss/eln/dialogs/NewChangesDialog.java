/*
 * Shows a release-notes dialog: the plugin bundle's version, followed by the additions text and
 * the changes text from MessageBundle, in a scrollable two-column grid. The only visible button is
 * Cancel, relabelled with the OK text, so closing the dialog gives the CANCEL return code.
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.MessageBundle;

public class NewChangesDialog extends TitleAreaDialog {
	@Inject
	MApplication app;
	private Composite container_1;

	public NewChangesDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		// The title is the bundle's Bundle-version header wrapped as "[ " + version + " ]", or "[
		// null ]" if the header is missing.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	@Override
	public void create() {
		// super.create() must run first so that setTitle has a title area to write into.
		super.create();
		setTitle(MessageBundle.newchangeslabel);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// Scroll bars appear once the resizable dialog is smaller than the minimum size set at the
		// end of this method.
		ScrolledComposite sc = new ScrolledComposite (area,SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL));
		
		sc.setExpandHorizontal (true);
		sc.setExpandVertical (true);
		sc.setSize(200,200);
		
		Composite c1 = new Composite(sc, SWT.NONE);
		sc.setContent(c1);
		
		c1.setLayout(new GridLayout(2, false));
		Label label = new Label(c1, SWT.NONE);
		label.setText(MessageBundle.programmversionlabel);
		
		Label lblbeta = new Label(c1, SWT.NONE);
		
		// The same Bundle-version header as the shell title, shown here as the version value.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		
		lblbeta.setText(version);
		
		// Two empty labels make a blank row between sections in the two-column grid.
		new Label(c1, SWT.NONE);
		new Label(c1, SWT.NONE);
		
		Label label_1 = new Label(c1, SWT.NONE);
		label_1.setText(MessageBundle.newadd);
		
		Label label_2 = new Label(c1, SWT.NONE);
		label_2.setText(MessageBundle.newadd_36);
		new Label(c1, SWT.NONE);
		new Label(c1, SWT.NONE);
		
		Label label_3 = new Label(c1, SWT.NONE);
		label_3.setText(MessageBundle.newchange);
		
		Label label_4 = new Label(c1, SWT.NONE);
		label_4.setText(MessageBundle.newchange_36);
		// The minimum is the content's preferred size after every label has been added; labels
		// added after this line would not enlarge it.
		sc.setMinSize(c1.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		
		// The scrolled composite, not area, is returned as the dialog-area control.
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {
		super.okPressed();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = this.getButton(IDialogConstants.OK_ID);
		// OK is hidden, so its okPressed path, which only delegates to the base dialog, is
		// unreachable from the button bar.
		ok.setVisible(false);

		Button cancel = this.getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.oklabel);
		setButtonLayoutData(cancel);
	}
}
