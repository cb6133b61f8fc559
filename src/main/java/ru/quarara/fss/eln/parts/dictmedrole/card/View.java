/*
 * Edits one medical-worker role (code, short name, full name) held in a DictMedRole object.
 * createDialogArea builds three text fields, each with an error mark shown while its value is
 * invalid. It binds the fields both ways to currentRow, locks the code field for a row that
 * already has a code, and takes a snapshot of the three values. okPressed validates the fields
 * and, for a new row, checks that the code is unique before merging and reloading the role list.
 * Cancel and window close copy the snapshot back, because binding has already written every edit
 * into currentRow.
 */
package ru.quarara.fss.eln.parts.dictmedrole.card;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.DictMedRoleDAO;
import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.lov.DictMedRoleLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * @see TitleAreaDialog
 * <br> Диалоговое окно карточки роли медработника
 */
public class View extends TitleAreaDialog {
    /** Режим редактирования. Поле шифр роли  */
    private Text code;
    /** Режим редактирования. Поле кратное имя роли */
    private Text shortName;
    /** Режим редактирования. Поле полное имя роли */
    private Text name;

    /** Текущий отмеченный в таблице объект */
    private DictMedRole currentRow = new DictMedRole();

    /** Контекст связи данных виджета с соответствующей переменной */	
    private DataBindingContext ctx = new DataBindingContext();

    /** Название текущего класса */
    private String location = View.class.getName();
    
    /** Вспомогательное окно для отображения ошибки наличия в форме  */
    private ControlDecoration codeCD, shortNameCD, nameCD;
    
    /** Копия значений строки для восстановления при отмене */
    private DictMedRole currentRowSavepoint;
    
    /**
     * A null field yields a new empty role that is not stored, so callers never receive null.
     */
    public DictMedRole getCurrentRow() {
    	return (currentRow == null) ? new DictMedRole() : currentRow;
    }

    /**
     * Call this before create(): createDialogArea binds to and snapshots whichever object is held
     * at that moment, and a later call does not rebind the fields.
     */
    public void setCurrentRow(DictMedRole currentRow) {
    	this.currentRow = currentRow;
    }

    /**
     * @param parentShell
     */
    public View(Shell parentShell) {
	super(parentShell);
    }
    
    /**
     * Метод вызывается перед открытием окна для задания 
     * заголовка диалогового окна 
     */
    @Override
    public void create() {
	// super.create() builds the shell and calls createDialogArea, so the title area exists only
	// after it returns.
	super.create();
	setTitle(MessageBundle.titlelabel);
    }

    /**
     * Метод регистрации и создания групп виджетов 
     * в диалоговом окне
     */
    @Override
    protected Control createDialogArea(Composite parent) {
	Composite area = (Composite) super.createDialogArea(parent);
	Composite container = new Composite(area, SWT.NONE);
	// Two columns give one label and one field per row, in three rows.
	container.setLayout(new GridLayout(2, false));
	container.setLayoutData( new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

	// Код роли
	Label codeLabel = new Label(container, SWT.NONE);
	codeLabel.setText(MessageBundle.codelabel);	
	code = new Text(container, SWT.BORDER | SWT.LEFT);
	GridData gd_code = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
	gd_code.horizontalIndent = 10;
	code.setLayoutData(gd_code);
	code.setBackground(Prefs.REQUIRED_FIELD_COLOR);
	// The limit of 4 works with the listener below and with okPressed, which both reject fewer
	// than 4 characters, so only a code of exactly 4 characters is accepted.
	code.setTextLimit(4);
    
	codeCD = new ControlDecoration(code, SWT.TOP|SWT.LEFT);
	codeCD.setDescriptionText(MessageBundle.setrolecodemessage);
	// One error image from the platform registry is shared by all three decorations.
	FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault()
			.getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
	codeCD.setImage(fieldDecoration.getImage());
	
	// The listeners are added before the binding, so the Modify event fired when the binding fills
	// the field already sets the mark. For example, "AB" shows the mark and "ABCD" hides it.
	code.addModifyListener(new ModifyListener() {
		 
		@Override
		public void modifyText(ModifyEvent e) {
			if (code.getText().length() < 4) {
				codeCD.show();
			} else {
				codeCD.hide();
			}
		}
	});

	// Сокращенное название роли
	Label shortNameLabel = new Label(container, SWT.NONE);
	shortNameLabel.setText(MessageBundle.shortnamelabel);	
	shortName = new Text(container, SWT.BORDER | SWT.LEFT);
	GridData gd_shortName = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
	gd_shortName.horizontalIndent = 10;
	shortName.setLayoutData(gd_shortName);
	shortName.setBackground(Prefs.REQUIRED_FIELD_COLOR);
	shortName.setTextLimit(9);
    
	shortNameCD = new ControlDecoration(shortName, SWT.TOP|SWT.LEFT);
	shortNameCD.setDescriptionText(MessageBundle.setshortnamerolemessage);
	shortNameCD.setImage(fieldDecoration.getImage());
	
	// Inserted text is upper-cased before it reaches the field, so typed or pasted "abc" becomes
	// "ABC". doit stays true, so no input is rejected.
	shortName.addVerifyListener(new VerifyListener() {
		@Override
		public void verifyText(VerifyEvent e) {
			e.text = e.text.toUpperCase();
			e.doit = true;
		}
	});
	
	// The short name and the full name are only checked for emptiness, with no minimum length.
	shortName.addModifyListener(new ModifyListener() {
		 
		@Override
		public void modifyText(ModifyEvent e) {
			if (shortName.getText().length() == 0) {
				shortNameCD.show();
			} else {
				shortNameCD.hide();
			}
		}
	});
	
	// Полное наименование роли
	Label fullNameLabel = new Label(container, SWT.NONE);
	fullNameLabel.setText(MessageBundle.fullnamelabel);	
	name = new Text(container, SWT.BORDER | SWT.LEFT);
	GridData gd_name = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
	gd_name.horizontalIndent = 10;
	name.setLayoutData(gd_name);
	name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
	name.setTextLimit(300);

	nameCD = new ControlDecoration(name, SWT.TOP|SWT.LEFT);
	nameCD.setDescriptionText(MessageBundle.setfullnamerolemessage);
	nameCD.setImage(fieldDecoration.getImage());
	
	name.addModifyListener(new ModifyListener() {
		 
		@Override
		public void modifyText(ModifyEvent e) {
			if (name.getText().length() == 0) {
				nameCD.show();
			} else {
				nameCD.hide();
			}
		}
	});
	
	// Заполнение виджетов значениями из модели
	try {
		// In each binding, s2ness converts widget text on its way to the model and s2ts converts
		// model values on their way to the widget. Because updates follow every Modify event,
		// edits land in currentRow while the user types.
		Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
		Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(null);		
		
		// The binding observes the object held in currentRow now and first copies the model into
		// the widget, which fills the fields.
		ctx.bindValue( WidgetProperties.text(SWT.Modify).observe(code), 
		               PojoProperties.value(DictMedRole.class, "code").observe(currentRow),
		               new UpdateValueStrategy().setConverter(s2ness),
		               new UpdateValueStrategy().setConverter(s2ts));
		ctx.bindValue( WidgetProperties.text(SWT.Modify).observe(shortName), 
		               PojoProperties.value(DictMedRole.class, "shortName").observe(currentRow),
		               new UpdateValueStrategy().setConverter(s2ness),
		               new UpdateValueStrategy().setConverter(s2ts));
		ctx.bindValue( WidgetProperties.text(SWT.Modify).observe(name), 
		               PojoProperties.value(DictMedRole.class, "name").observe(currentRow),
		               new UpdateValueStrategy().setConverter(s2ness),
	                   new UpdateValueStrategy().setConverter(s2ts));

	} catch(Exception e) {
		// A binding failure is only logged, and the dialog still opens with whatever the fields
		// hold.
		Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
		e.printStackTrace();
	}	
	
	// Text in the code field after binding means an existing row. Its code is locked so that its
	// key cannot change, while an empty code leaves the field editable for a new row.
	if (code.getText().length() > 0){
		code.setEnabled(false);
	}
	else{
		code.setEnabled(true);
	}
	
	// The snapshot is taken after binding and before any user edit. cancelPressed restores from
	// it, and its null code marks insert mode in okPressed.
	currentRowSavepoint = new DictMedRole();
	currentRowSavepoint.setCode(currentRow.getCode());
	currentRowSavepoint.setShortName(currentRow.getShortName());
	currentRowSavepoint.setName(currentRow.getName());
	return area;
    }

    protected boolean isResizable() {
	return false;
    }
    
    /**
     * Действие при нажатии кнопки Сохранить
     */
    @Override
    protected void okPressed() {
	// Checks run in field order and stop at the first failure, focusing that field and showing its
	// hint, and the dialog stays open.
	if( !code.getText().isEmpty() ) { 
		if (code.getText().length() < 4) {
			code.setFocus();
			codeCD.showHoverText(MessageBundle.setrolecodemessage);
			return;
		}
	} else {
		code.setFocus();
		codeCD.showHoverText(MessageBundle.setrolecodemessage);
		return;		
	}
	
	// A non-empty value simply falls through to the next check.
	if( !shortName.getText().isEmpty() ) { 
	} else {
		shortName.setFocus();
		shortNameCD.showHoverText(MessageBundle.setshortnamerolemessage);
		return;		
	}	
	
	if( !name.getText().isEmpty() ) { 
	} else {
		name.setFocus();
		nameCD.showHoverText(MessageBundle.setfullnamerolemessage);
		return;		
	}	
	
	DictMedRoleDAO dao = new DictMedRoleDAO();

	// Вставка с уникальным кодом
	if (currentRowSavepoint.getCode() == null) {
		DictMedRole data = dao.findByCode(code.getText());
		if (data != null) {
			codeCD.show();
			code.setFocus();
			codeCD.showHoverText(MessageBundle.setrolecode);
			return;
		}		
	}
	// The merge writes currentRow, which binding has already updated. The role list is reloaded
	// for other views, and super.okPressed closes the dialog with return code 0, which callers
	// test.
	dao.merge(currentRow);
	DictMedRoleLOV.reload();
	super.okPressed();
    }
    
    /**
     * Действие при нажатии кнопки Выход
     */
    @Override
    protected void cancelPressed() {
    	// Binding wrote each keystroke into the caller's object, so the snapshot values are copied
    	// back to undo unsaved edits.
    	currentRow.setCode(currentRowSavepoint.getCode());
    	currentRow.setShortName(currentRowSavepoint.getShortName());
    	currentRow.setName(currentRowSavepoint.getName());
    	
    	super.cancelPressed();
    }
    
    /**
     * Закрытие окна клавишей Escape или кнопкой закрытия окна
     */
    @Override
    protected void handleShellCloseEvent() {
    	// Routing the close through cancelPressed makes the snapshot restore run here too.
    	cancelPressed();
    }
    
    /**
     * Изменение названия кнопок диалогового окна 
     * 
     * @param parent
     *            the parent composite
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
	// The buttons exist only after super creates them. setButtonLayoutData recomputes each width
	// for its new label.
	super.createButtonsForButtonBar(parent);
	Button ok = getButton(IDialogConstants.OK_ID);
	ok.setText(MessageBundle.savelabel);
	setButtonLayoutData(ok);
	Button cancel = getButton(IDialogConstants.CANCEL_ID);
	cancel.setText(MessageBundle.cancellabel);
	setButtonLayoutData(cancel);
    }
}
