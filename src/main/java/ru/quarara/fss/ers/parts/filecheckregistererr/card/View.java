/*
 * Shows the error text of one FileCheckRegisterErr in a resizable, read-only dialog. The caller
 * supplies the row through setCurrentRow before the dialog is opened. createDialogArea then binds
 * a wrapping StyledText to the row's errMess property inside a scrolled composite. The shell title
 * shows the bundle version, the OK button is hidden, and Cancel is relabelled as the only close
 * button.
 */
package ru.quarara.fss.ers.parts.filecheckregistererr.card;

import java.util.Dictionary;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.databinding.swt.WidgetProperties;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;

public class View extends TitleAreaDialog {
	
	private static StyledText errMess;
	
	/**
	 * Starts as an empty row, so the binding has an object to observe even if no row is set.
	 */
	private FileCheckRegisterErr currentRow = new FileCheckRegisterErr();
	private DataBindingContext ctx = new DataBindingContext();

	private String location = View.class.getName();

	public FileCheckRegisterErr getCurrentRow() {
		// Never returns null: after cleanCurrentRow it returns a fresh empty row on each call, and
		// that row is not stored.
		return currentRow == null? new FileCheckRegisterErr(): currentRow;
	}

	public void setCurrentRow(FileCheckRegisterErr currentRow) {
		this.currentRow = currentRow;
	}

	public void cleanCurrentRow() {
		this.currentRow = null;		
	}
	
	/**
	 * Create the dialog.
	 * 
	 * @param parentShell
	 */
	public View(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Configure the shell.
	 * 
	 * @param shell
	 */
	@Override
	protected void configureShell(Shell shell) {

		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");

		Dictionary<?, ?> dictionary = bundle.getHeaders();
		// Reads the manifest header under the key "Bundle-version" and casts it to String for the
		// shell title.
		String version = (String) dictionary.get("Bundle-version");

		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}

	/**
	 * Create the dialog and set its title.
	 */
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.errortexttitle);
				
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/warning.png"));
	}

	/**
	 * Create contents of the dialog.
	 * 
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gd_sc = new GridData(SWT.FILL, SWT.FILL, true, true);
		sc.setLayoutData(gd_sc);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
				
		errMess = new StyledText(container, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
		errMess.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		GridData gd_errMess = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_errMess.widthHint = 450;
		errMess.setLayoutData(gd_errMess);
		
		try{
			// Binds the widget text, observed on Modify, to the errMess property of currentRow;
			// the model value is copied into the widget when the binding is made. If binding
			// fails, the error is logged and the dialog still opens with empty text.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(errMess), 
					PojoProperties.value(FileCheckRegisterErr.class, "errMess").observe(currentRow)
					);
		}
		catch (Exception e){
			Logger.log(location, MessageBundle.logerrorbindcontext+e.getMessage());
			e.printStackTrace();
		}
		// Computed after the text is bound, so the scrollbars appear whenever the message is
		// larger than the visible area.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}
	
	/**
	 * Return if the dialog is resizable.
	 * 
	 */
	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * Action for ok button.
	 */
	@Override
	protected void okPressed() {
		super.okPressed();
	}

	/**
	 * Create contents of the button bar.
	 * 
	 * @param parent
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		// The OK button is still created and only hidden. Closing through the relabelled Cancel
		// button gives a CANCEL return code.
		ok.setVisible(false);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		setButtonLayoutData(cancel);
	}

}
