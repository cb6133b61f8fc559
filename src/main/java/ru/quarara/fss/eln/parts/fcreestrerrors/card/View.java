/*
 * Shows one FcReestrErrors row's error message in a resizable, read-only title-area dialog. The
 * caller must pass the row to setCurrentRow before calling create. create builds the dialog area
 * and binds the text widget to the row object present at that moment, so a row set afterwards is
 * not shown. The button bar hides OK and relabels the cancel button as a close button.
 */
package ru.quarara.fss.eln.parts.fcreestrerrors.card;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcReestrErrors;

public class View extends TitleAreaDialog{
	
	/**
	 * Static, so all instances of the dialog share it, and it points at the text widget of the
	 * most recently built one.
	 */
	private static StyledText errMess;
	
	private FcReestrErrors currentRow = new FcReestrErrors();
	private DataBindingContext ctx = new DataBindingContext();
    private String location=View.class.getName();
    
    
	public FcReestrErrors getCurrentRow() {
		// Never returns null: after cleanCurrentRow it hands out a new empty FcReestrErrors, which
		// is not stored in the field.
		return currentRow==null?new FcReestrErrors():currentRow;
	}

	public void setCurrentRow(FcReestrErrors currentRow) {
		this.currentRow = currentRow;
	}
    
	public void cleanCurrentRow() {
		this.currentRow = null;
	}	
	
	/**
	 * Create the dialog.
	 * @param parentShell
	 */
	public View(Shell parentShell) {
		super(parentShell);
	}
	
	@Override
  	public void create() {
		// super.create builds the shell and the title area, so the title and image can only be set
		// after it.
		super.create();
      	setTitle(MessageBundle.errortexttitle);
      	setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/warning.png"));		
	} 	
	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new GridLayout(1, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		errMess = new StyledText(container, SWT.BORDER|SWT.WRAP|SWT.READ_ONLY);
		errMess.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		GridData gd_errMess = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		// The 450-pixel width hint lets the wrapping text wrap at that width instead of sizing the
		// dialog to a long message.
		gd_errMess.widthHint = 450;
		errMess.setLayoutData(gd_errMess);
		
		try
		{
			// The model value is copied into the widget when the binding is made. A failure is
			// logged and leaves the text empty instead of aborting the dialog.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(errMess),
					PojoProperties.value(FcReestrErrors.class, "errMessage").observe(currentRow)
			);
			
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
		return area;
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
	     * Create contents of the button bar.
	     * @param parent
	     */
	    @Override
	    protected void createButtonsForButtonBar(Composite parent) {
	    	super.createButtonsForButtonBar(parent);
	    	// The hidden OK button still gets layout data, so it keeps its slot in the button bar.
	    	Button ok = getButton(IDialogConstants.OK_ID);
	    	ok.setVisible(false);
	    	setButtonLayoutData(ok);
	
	    	Button cancel = getButton(IDialogConstants.CANCEL_ID);
	    	cancel.setText(MessageBundle.closelabel);
	    	setButtonLayoutData(cancel);
	    }
}
