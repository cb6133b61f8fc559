/*
 * Shows one FcErsReestrErrors record's error message in a read-only, scrollable dialog with a
 * warning heading. The caller sets the record with setCurrentRow and then calls create, which
 * builds the area and binds the record's errMessage property to the text field. The record used is
 * the one held when createDialogArea runs. Only a close button is visible, and the window title
 * shows the bundle version.
 */
package ru.quarara.fss.ers.parts.fcersreestrerrors.card;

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
import ru.quarara.fss.common.db.model.ers.FcErsReestrErrors;

/**
 * Класс вида, формы просмотра записи
 */
public class View extends TitleAreaDialog {

	/** Поле вывода ошибки */
	private static StyledText errMess;	

	/**
	 * Starts as an empty record so the binding has a target even if setCurrentRow is never called;
	 * cleanCurrentRow sets it to null.
	 */
	private FcErsReestrErrors currentRow = new FcErsReestrErrors();	
	/** Контекст данных */ 
	private DataBindingContext ctx = new DataBindingContext();
	/** Локация */
	private String location = View.class.getName();

	/**
	 * Метод возвращает текущую запись
	 */
	public FcErsReestrErrors getCurrentRow() {

		// Returns a fresh empty record instead of null after cleanCurrentRow, so callers need no
		// null check; that empty object is not stored back.
		return currentRow == null ? new FcErsReestrErrors() : currentRow;
	}	

	/**
	 * Метод инициализирует текущую запись
	 */
	public void setCurrentRow(FcErsReestrErrors currentRow) {

		// Must run before create, because createDialogArea observes whatever object this field
		// holds at that moment; a later call does not rebind the text field.
		this.currentRow = currentRow;

	}
	
	/**
	 * Метод сбрасывает текущую запись
	 */
	public void cleanCurrentRow() {

		this.currentRow = null;

	}	

	/**
	 * Конструктор
	 */
	public View(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Конфигурируем shell
	 */
	@Override
	protected void configureShell(Shell shell) {		
		//версия сборки
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln"); 
        // Reads the version from the bundle's manifest headers under the key "Bundle-version"; the
        // value is concatenated into the title, so a missing header shows as the text null between
        // the brackets.
        Dictionary<?,?> dictionary = bundle.getHeaders();   
        final String version = (String) dictionary.get("Bundle-version");
        
		super.configureShell(shell);
		shell.setText("[ "+version+" ]");
	}	
	
	/**
	 * Метод инициализации
	 */
	@Override
	public void create() {		
		super.create();
		setTitle(MessageBundle.errortexttitle);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/warning.png"));
	}	
	
	/**
	 * Создание содержимого области диалога
	 */
	@Override
	protected Control createDialogArea(Composite parent) {		
		
		Composite area = (Composite) super.createDialogArea(parent);		
		//Область с прокруткой
		final ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		// With both expand flags set, the content fills the visible area, and scrollbars appear
		// only when that area is smaller than the size given to setMinSize.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);		
		//Контейнер
		final Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		final GridLayout gridLayout = new GridLayout(1, false);
		container.setLayout(gridLayout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		//Поле текста ошибки только для чтения
	    errMess = new StyledText(container, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
	    errMess.setBackground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_BACKGROUND));
		final GridData gd_errMess = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		// Limits the preferred width to 450 pixels, so a long message wraps onto more lines
		// instead of widening the dialog.
		gd_errMess.widthHint = 450;
		errMess.setLayoutData(gd_errMess);
		try {
			// When the binding is created it copies errMessage from the record into the widget;
			// the field is read-only, so the user cannot edit the text.
			ctx.bindValue( WidgetProperties.text(SWT.Modify).observe(errMess), PojoProperties.value(FcErsReestrErrors.class, "errMessage").observe(currentRow));			
		} catch (Exception e) {
			// A failed binding is logged and printed but does not stop the dialog; the text field
			// then stays empty.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}				
		// Computed after the text is bound, so the minimum size reflects the message length and
		// decides when the scrollbars appear.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}
	
	/**
	 * Изменяемый размер?
	 */
	@Override
	protected boolean isResizable() {
		return true;
	}

	/**
	 * При нажатии на кнопку "Ок"
	 */
	@Override
	protected void okPressed() {
		super.okPressed();
	}

	/**
	 * Создаем кнопки
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {		
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(IDialogConstants.OK_ID);
		// The OK button still exists but is hidden, leaving the relabeled cancel button as the way
		// to close.
		ok.setVisible(false);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.closelabel);
		// Applied again after the label change, so the button width is computed from the new text.
		setButtonLayoutData(cancel);
	}	

}
