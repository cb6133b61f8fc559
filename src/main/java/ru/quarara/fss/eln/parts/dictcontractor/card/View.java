/*
 * Edits one DictContractor record in a dialog. It builds a two-column form and binds each widget
 * to a property of the record through a DataBindingContext. Save checks the short name and OGRN,
 * merges the record through the DAO and reloads the contractor LOV. The bindings observe whatever
 * record currentRow holds when createDialogArea runs, so setCurrentRow must come before the dialog
 * opens. Edits reach the record as the user types, so a copy of its values taken after binding
 * lets Cancel or closing the window put them back.
 */
package ru.quarara.fss.eln.parts.dictcontractor.card;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.jface.databinding.swt.WidgetProperties;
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
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;

public class View extends TitleAreaDialog {
  /**
   * Starts as an empty record, so without setCurrentRow the dialog creates a new contractor.
   */
  private DictContractor currentRow = new DictContractor();
  private DataBindingContext ctx = new DataBindingContext();
  private String location = View.class.getName();
  private Button isSanatorium;
  /**
   * Static, so these two fields are shared by every View instance and reassigned each time a
   * dialog area is built.
   */
  private static Text name;
  private static Text fullName;
  private Text ogrn;
  private Text okpo;
  private Text address;
  private ControlDecoration nameCD;
  private ControlDecoration ogrnCD;
  /**
   * Holds the record's values as they were right after binding; cancelPressed copies them back.
   */
  private DictContractor currentRowSavepoint;

  public DictContractor getCurrentRow() {
    // After cleanCurrentRow this returns a fresh empty record rather than null.
    return currentRow == null ? new DictContractor() : currentRow;
  }

  public void setCurrentRow(DictContractor currentRow) {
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
    super.create();
    setTitle(MessageBundle.orglabel);
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    // The same standard error image is used for both the name and the OGRN decorations.
    FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);

    Composite area = (Composite) super.createDialogArea(parent);
    
    Composite container = new Composite(area, SWT.NONE);
    GridLayout gl_container = new GridLayout(2, false);
    container.setLayout(gl_container);
    container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    
    Label nameLabel = new Label(container, SWT.NONE);
    nameLabel.setText(MessageBundle.shortnamelabel);
    name = new Text(container, SWT.BORDER | SWT.LEFT);
    GridData gd_name = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    gd_name.horizontalIndent = 10;
    name.setLayoutData(gd_name);
    name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
    name.setTextLimit(255);

    nameCD = new ControlDecoration(name, SWT.LEFT | SWT.TOP);
    nameCD.setDescriptionText(MessageBundle.enterorgnamemessage);
    nameCD.setImage(fieldDecoration.getImage());	

    // Upper-cases both typed and pasted text before it is inserted, so the record always receives
    // an upper-case short name.
    name.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
	
				e.text = e.text.toUpperCase();
				e.doit = true;
			}
		});
		// Runs on every text change, including the one the binding makes when it fills the field
		// from the record, so the marker stays visible exactly while the field is empty.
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

    Label fullNameLabel = new Label(container, SWT.NONE);
    fullNameLabel.setText(MessageBundle.fullnamelabel);
    fullName = new Text(container, SWT.BORDER | SWT.LEFT);
    GridData gd_fullName = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    gd_fullName.horizontalIndent = 10;
    fullName.setLayoutData(gd_fullName);
    fullName.setTextLimit(255);

    Label ogrnLabel = new Label(container, SWT.NONE);
    ogrnLabel.setText(MessageBundle.ogrnlabel);
    ogrn = new Text(container, SWT.BORDER | SWT.LEFT);
    GridData gd_ogrn = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    gd_ogrn.horizontalIndent = 10;
    ogrn.setLayoutData(gd_ogrn);
    // Together with the digits-only listener below, OGRN input is limited to at most 15 digits.
    ogrn.setTextLimit(15);
    ogrn.setBackground(Prefs.REQUIRED_FIELD_COLOR);

    ogrnCD = new ControlDecoration(ogrn, SWT.LEFT | SWT.TOP);
    ogrnCD.setDescriptionText(MessageBundle.setlpuogrnmessage);
    ogrnCD.setImage(fieldDecoration.getImage());	

    // VerifyDigitsListener accepts typed digits and backspace, plus programmatic or pasted text
    // made only of digits.
    ogrn.addVerifyListener(new VerifyDigitsListener());
		ogrn.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (ogrn.getText().length() == 0) {
					ogrnCD.show();
				} else {
					ogrnCD.hide();
				}					
			}
		});

    Label okpoLabel = new Label(container, SWT.NONE);
    okpoLabel.setText(MessageBundle.okpo);
    okpo = new Text(container, SWT.BORDER);
    okpo.setTextLimit(10);
    GridData gd_okpo = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    gd_okpo.horizontalIndent = 10;
    okpo.setLayoutData(gd_okpo);
    okpo.addVerifyListener(new VerifyDigitsListener());

    Label addressLabel = new Label(container, SWT.NONE);
    addressLabel.setText(MessageBundle.addresslabel);
    address = new Text(container, SWT.BORDER | SWT.LEFT);
    GridData gd_address = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    gd_address.horizontalIndent = 10;
    address.setLayoutData(gd_address);
    address.setTextLimit(128);
    // Only upper-cases the text; e.doit keeps the value SWT gave it.
    address.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.text = e.text.toUpperCase();				
			}
		});

    // This empty label fills the left column, so the checkbox lines up under the text fields.
    new Label(container, SWT.NONE);
    isSanatorium = new Button(container, SWT.CHECK);
    GridData gd_isSanatorium = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
    gd_isSanatorium.horizontalIndent = 10;
    isSanatorium.setLayoutData(gd_isSanatorium);
    isSanatorium.setText(MessageBundle.issanatoriumlabel);

    // Widget-to-model converters collapse extra spaces in name, fullName and address and trim ogrn
    // and okpo; every model-to-widget converter trims. The checkbox boolean is stored as an
    // integer.
    try {
      Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
      Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
      Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
      Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(null);

      // bindValue copies the record's value into the widget straight away, then pushes each Modify
      // event back into the record.
      ctx.bindValue(
        WidgetProperties.text(SWT.Modify).observe(name),
        PojoProperties.value(DictContractor.class, "name").observe(currentRow),
        new UpdateValueStrategy().setConverter(s2ness),
        new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
        WidgetProperties.text(SWT.Modify).observe(fullName),
        PojoProperties.value(DictContractor.class, "fullName").observe(currentRow),
        new UpdateValueStrategy().setConverter(s2ness),
        new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
        WidgetProperties.text(SWT.Modify).observe(ogrn),
        PojoProperties.value(DictContractor.class, "ogrn").observe(currentRow),
        new UpdateValueStrategy().setConverter(s2ts),
        new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
        WidgetProperties.text(SWT.Modify).observe(okpo),
        PojoProperties.value(DictContractor.class, "okpo").observe(currentRow),
        new UpdateValueStrategy().setConverter(s2ts),
        new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
        WidgetProperties.text(SWT.Modify).observe(address),
        PojoProperties.value(DictContractor.class, "address").observe(currentRow),
        new UpdateValueStrategy().setConverter(s2ness),
        new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
        WidgetProperties.selection().observe(isSanatorium),
        PojoProperties.value(DictContractor.class, "isSanatorium").observe(currentRow),
        new UpdateValueStrategy().setConverter(b2i),
        new UpdateValueStrategy().setConverter(i2b));
    } catch (Exception e) {
      // A failed binding is only logged, so the dialog still opens and any bindings made before
      // the failure stay active.
      Logger.log(location,MessageBundle.logerrorbindcontext + e.getMessage());
      e.printStackTrace();
    }
   // The binding has already filled the field here, so a record that has a short name opens with
   // that field locked; only an empty name can be edited.
   if (name.getText().length() > 0 ) {
      name.setEnabled(false);
   } else {
      name.setEnabled(true);
   }
   // Values are read from the record after binding, so the copy matches what the form first
   // showed.
   currentRowSavepoint = new DictContractor();
   currentRowSavepoint.setName(currentRow.getName());
   currentRowSavepoint.setFullName(currentRow.getFullName());
   currentRowSavepoint.setOgrn(currentRow.getOgrn());
   currentRowSavepoint.setOkpo(currentRow.getOkpo());
   currentRowSavepoint.setAddress(currentRow.getAddress());
   currentRowSavepoint.setIsSanatorium(currentRow.getIsSanatorium());

    return area;
  }

  @Override
  protected boolean isResizable() {
    return false;
  }

  @Override
  protected void okPressed() {
    // With any validation message the dialog stays open and the errors are shown; nothing is
    // saved.
    List<String> errors = getValidationMessages();
    if (errors.isEmpty()) {
      DictContractorDAO dao = new DictContractorDAO();
      // The bindings have already written the form into currentRow, so merging it stores the
      // edits. Reloading the LOV lets lists built from it show the change.
      dao.merge(currentRow);
      DictContractorLOV.reload();
      super.okPressed();
    } else {
      Logger.showError(errors);
    }
  }
  
  @Override
protected void cancelPressed() {
	// Every bound property is restored, because the bindings changed the record while the user
	// typed. For example, editing okpo and then cancelling leaves the record's okpo as it was when
	// the dialog opened.
	currentRow.setName(currentRowSavepoint.getName());
	currentRow.setFullName(currentRowSavepoint.getFullName());
	currentRow.setOgrn(currentRowSavepoint.getOgrn());
	currentRow.setOkpo(currentRowSavepoint.getOkpo());
	currentRow.setAddress(currentRowSavepoint.getAddress());
	currentRow.setIsSanatorium(currentRowSavepoint.getIsSanatorium());
	super.cancelPressed();
}
  @Override
  protected void handleShellCloseEvent() {
    // Closing the window goes through the same restore as the Cancel button.
    cancelPressed();
  }
  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    super.createButtonsForButtonBar(parent);
    // setButtonLayoutData is called again after relabelling so each button is sized for its new
    // text.
    Button ok = getButton(OK);
    ok.setText(MessageBundle.savelabel);
    setButtonLayoutData(ok);
    Button cancel = getButton(CANCEL);
    cancel.setText(MessageBundle.cancellabel);
    setButtonLayoutData(cancel);
}

  /**
   * A field holding only spaces trims to empty and counts as missing. The format check runs only
   * on a non-empty OGRN, so an empty one produces one message, not two.
   */
  private List<String> getValidationMessages() {
    List<String> messages = new ArrayList<String>();
    if (name.getText().trim().isEmpty()) {
      messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.shortnamelabel));
    }
    if (ogrn.getText().trim().isEmpty()) {
      messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.ogrnlabel));
    }
    if (!ogrn.getText().trim().isEmpty() && !FormatValidator.validateOgrnFormat(ogrn.getText().trim())) {
      messages.add(MessageBundle.wrongogrnformat);
    }
    return messages;
  }
}
