/*
 * Shows an about dialog with the plugin's bundle version, developer and support entries, and two
 * clickable links. configureShell puts the version in the window title, create sets the title and
 * icon, and createDialogArea fills a scrollable two-column grid of caption and value cells. The
 * button bar keeps one visible button, the relabeled cancel button, which closes the dialog
 * through cancel.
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
 * Диалог «О программе»
 */
public class AboutDialog  extends TitleAreaDialog {

	@Inject MApplication app;

	private Composite container_1; // Содержит метки и ссылки
	
	public AboutDialog(Shell shell) 
	{
		super(shell);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell newShell) {
		// Reads the version from the manifest headers of the plugin bundle, e.g. a header value
		// 1.2.3 gives the title [ 1.2.3 ].
		Bundle bundlefss = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dic = bundlefss.getHeaders();
		String bv=(String) dic.get("Bundle-version");

		super.configureShell(newShell);
		newShell.setText("[ "+bv+" ]");		
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#create()
	 */
	@Override
	public void create() {
		super.create();
		// Title and image are set after super.create(), since the title area they fill exists only
		// once the dialog is created.
		this.setTitle(MessageBundle.aboutprogrammlabel);
		this.setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/information.png"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		
		final Composite area = (Composite) super.createDialogArea(parent); // Основной контейнер диалога с кнопками и сообщениями
		// The scroller sits inside the standard dialog area, so the content can scroll when the
		// resizable dialog is made smaller than it.
		ScrolledComposite scrollComp = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL); // Скролл панель

		scrollComp.setLayoutData(new GridData(GridData.FILL_BOTH)); 
		// With both expand flags set, the content fills the visible area, and scrollbars appear
		// only below the minimum size set at the end.
		scrollComp.setExpandHorizontal(true);
		scrollComp.setExpandVertical(true);

			
		container_1 = new Composite(scrollComp, SWT.NONE); // Содержит метки и ссылки
		
		scrollComp.setContent(container_1); 

		container_1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Two columns of unequal width: each caption label is followed by its value, so widgets
		// must be added in caption-value pairs to keep the rows aligned.
		final GridLayout gl_container_1 = new GridLayout(2, false);
		container_1.setLayout(gl_container_1);
		
		
	    
		//Версия
		final Label lblversion = new Label(container_1, SWT.NONE);
	    lblversion.setText(MessageBundle.programmversionlabel);
	    Label lblbeta = new Label(container_1, SWT.NONE);
	    // The version is read again the same way as in configureShell.
	    Bundle bundlefss = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dic = bundlefss.getHeaders();
		String bv=(String) dic.get("Bundle-version");
	    lblbeta.setText(bv);
			

	    //Разработчик
		final Label lblDeveloper = new Label(container_1, SWT.NONE);
		lblDeveloper.setText(MessageBundle.developerlabel);

		final Label developerLabel = new Label(container_1, SWT.NONE);
	    developerLabel.setText(MessageBundle.developer);
			
		
	    //Сопровождение
		final Label lblSupport = new Label(container_1, SWT.NONE);
		lblSupport.setText(MessageBundle.supportlabel);

		final Link lblSupportfssru = new Link(container_1, SWT.NONE);
	    String ls = "<a href=\"http://support.example/index.shtml\">http://support.example/index.shtml</a>";
	    lblSupportfssru.setText(ls);
	    // A Link only renders the anchor markup; clicking it does nothing until this listener
	    // opens the address with the system's default program.
	    lblSupportfssru.addSelectionListener(new SelectionAdapter() {
	    		public void widgetSelected(SelectionEvent e) {
	    			Program.launch("http://support.example/index.shtml");
	    		}
	    });
			    
		final Label lblIconSetLink = new Label(container_1, SWT.NONE);
		lblIconSetLink.setText(MessageBundle.iconsetlink);

		final Link lblIconSetLinksrc = new Link(container_1, SWT.NONE);
	    String l2 = "<a href=\"http://www.fatcow.com/free-icons\">http://www.fatcow.com/free-icons</a>";
	    lblIconSetLinksrc.setText(l2);
	    lblIconSetLinksrc.addSelectionListener(new SelectionAdapter() {
	    		public void widgetSelected(SelectionEvent e) {
	    			Program.launch("http://www.fatcow.com/free-icons");
	    		}
	    });
		    	    
	    
		// The size is measured after every child is added, so the minimum size covers all rows; a
		// row added below this line would fall outside the scroll range.
		scrollComp.setMinSize(container_1.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	    
	    // The scroller, not the area, is returned as the dialog area control.
	    return scrollComp;
	}
	
	   @Override
	    protected boolean isResizable() {
	        return true;
	    }
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.TitleAreaDialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		// Only closes with the OK return code; nothing else happens on OK.
		super.okPressed(); // Закрыть окно

	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	    super.createButtonsForButtonBar(parent);
	    Button okButton = this.getButton(IDialogConstants.OK_ID); 
	    // The OK button is hidden, not removed, so it still takes its place in the button bar.
	    okButton.setVisible(false);
	    Button closeButton = this.getButton(IDialogConstants.CANCEL_ID); 
	    // The cancel button is relabeled with the OK text and becomes the only visible button;
	    // setButtonLayoutData recomputes its width for the new text.
	    closeButton.setText(MessageBundle.oklabel);		
	    this.setButtonLayoutData(closeButton);
	}
}
