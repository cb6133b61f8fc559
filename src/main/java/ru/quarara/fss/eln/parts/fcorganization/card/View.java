/*
 * Modal dialog for creating or editing one organization record: a name chosen from the contractor
 * list, OGRN, registration number, INN, KPP and two dates. createDialogArea builds the widgets and
 * binds them to the FcOrganization in currentRow through a DataBindingContext, so edits flow into
 * that object as they are typed. It also locks every field when the registration state is 1 and
 * snapshots the text values. okPressed runs getValidationMessages, then either saves through
 * FcOrganizationDAO.merge and closes, or shows the errors and stays open. cancelPressed writes the
 * snapshot back. setCurrentRow must be called before the dialog area is built, because the
 * bindings and the snapshot capture the object held at that moment.
 */
package ru.quarara.fss.eln.parts.fcorganization.card;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.control.FcOrganizationDAO;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.FcOrganization;
import ru.quarara.fss.common.lov.DictContractorLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;

public class View extends TitleAreaDialog{

	/**
	 * Viewer over the contractor list. name is its underlying Combo, kept in a static field and
	 * therefore shared by every instance of this dialog.
	 */
	ComboViewer nameCV;
	static Combo name;
	/**
	 * Record being edited. The widget bindings write into this object directly.
	 */
	private FcOrganization currentRow = new FcOrganization();
	private DataBindingContext ctx = new DataBindingContext();

	private String location = View.class.getName();
	
	private Text ogrn, regNum, kpp, inn;
	DateChooserCombo createDate, endDate;
	
	// контролы ошибок
	private ControlDecoration nameCD, ogrnCD, regNumCD, kppCD, innCD;
	
	/**
	 * Copy of name, OGRN, regnum, INN and KPP taken when the dialog area is built. cancelPressed
	 * uses it to undo bound edits.
	 */
	private FcOrganization currentRowSavepoint;

	public FcOrganization getCurrentRow() {
		// Falls back to a fresh, unsaved FcOrganization when cleanCurrentRow has set the field to
		// null.
		return currentRow==null ? new FcOrganization() : currentRow;
	}

	public void setCurrentRow(FcOrganization currentRow) {
		this.currentRow = currentRow;
	}

	public void cleanCurrentRow(){
		this.currentRow=null;
	}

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
		// Standard error icon, reused by each required-field decoration below.
		FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(
				FieldDecorationRegistry.DEC_ERROR);
		// dialog area
		Composite area = (Composite) super.createDialogArea(parent);
		// container
		Composite container = new Composite(area, SWT.NONE);
		// Two columns: each label takes the left cell and its input the right cell.
		GridLayout gl_container = new GridLayout(2, false);
		container.setLayout(gl_container);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Label nameLabel = new Label(container, SWT.NONE);
		nameLabel.setText(MessageBundle.namenovanielabel);

		// список значений namecombo
		nameCV = new ComboViewer(container, SWT.NONE);
		nameCV.setContentProvider(new ArrayContentProvider());
		nameCV.setLabelProvider(new LabelProvider());
		// Combo items come from DictContractorLOV. The selection listener indexes a newly built
		// LOV list, so it relies on getLov returning entries in the same order.
		nameCV.setInput(new DictContractorLOV().getLov());

		name = nameCV.getCombo();
		name.setData(nameLabel.getText());

		GridData gd_fio = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_fio.horizontalIndent = 10;
		name.setLayoutData(gd_fio);
		name.addSelectionListener(new SelectionListener(){
	
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// -1 means no list item is selected, for example when text is typed by hand. In
				// that case the other fields are left untouched.
				int index = name.getSelectionIndex();
				if (index != -1){
				DictContractorDAO dao = new DictContractorDAO();
				// The LOV entry's value is parsed as an Integer id, so a non-numeric value would
				// throw NumberFormatException here.
				if(dao.findById(Integer.valueOf(new DictContractorLOV().getLov()[index].getValue()))!=null){
				DictContractor org = dao.findById(Integer.valueOf(new DictContractorLOV().getLov()[index].getValue()));
					// Selecting a contractor overwrites OGRN, registration number, INN and KPP; each
					// is set to an empty string when absent.
					ogrn.setText(org.getOgrn() != null ? org.getOgrn() : "");
					regNum.setText(org.getEmplRegNo() != null ? org.getEmplRegNo() : "");
					inn.setText(org.getInn() != null ? org.getInn() : "");
					if (org.getKpp()!=null){
						kpp.setText(org.getKpp());
					} else {
						kpp.setText("");
					}
				}
				}
			}
		});
		name.setTextLimit(90);
		
		
		// ogrn
		Label ogrnLabel = new Label(container, SWT.NONE);
		ogrnLabel.setText(MessageBundle.ogrnlabel);
		ogrn = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_ogrn = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_ogrn.horizontalIndent = 10;
		ogrn.setLayoutData(gd_ogrn);
		// OGRN gets no digit filter, only a 15-character limit. Its format is checked on save by
		// FormatValidator.
		ogrn.setTextLimit(15);
		
		//номер регистрации
		Label regNumLabel = new Label(container, SWT.NONE);
		regNumLabel.setText(MessageBundle.regnumlabel);
		regNum = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_regNum = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_regNum.horizontalIndent = 10;
		regNum.setLayoutData(gd_regNum);
		// This limit of 10, together with the length check in getValidationMessages, means a
		// non-empty number must be exactly 10 digits.
		regNum.setTextLimit(10);
		regNum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// control decorations
		regNumCD = new ControlDecoration(regNum, SWT.TOP | SWT.LEFT);
		regNumCD.setDescriptionText(MessageBundle.setregnummessage);
		regNumCD.setImage(fieldDecoration.getImage());
		// events
		regNum.addVerifyListener(new VerifyDigitsListener());
		regNum.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Shows the error marker while the field is empty and hides it once any character
				// is present.
				if (regNum.getText().length() == 0) {
					regNumCD.show();
				} else {
					regNumCD.hide();
				}
			}
		});
		
		//инн
		Label innLabel = new Label(container, SWT.NONE);
		innLabel.setText(MessageBundle.innlabel);
		inn = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_inn = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_inn.horizontalIndent = 10;
		inn.setLayoutData(gd_inn);
		// 12 is the longer of the two INN lengths accepted at save time, which are 10 and 12.
		inn.setTextLimit(12);
		inn.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// control decorations
		innCD = new ControlDecoration(inn, SWT.TOP | SWT.LEFT);
		innCD.setDescriptionText(MessageBundle.setlpuinnmessage);
		innCD.setImage(fieldDecoration.getImage());
		// events
		inn.addVerifyListener(new VerifyDigitsListener());
		inn.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (inn.getText().length() == 0) {
					innCD.show();
				} else {
					innCD.hide();
				}
			}
		});
		
		//кпп
		Label kppLabel = new Label(container, SWT.NONE);
		kppLabel.setText(MessageBundle.kppomolabel);
		kpp = new Text(container, SWT.BORDER | SWT.LEFT);
		GridData gd_kpp = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		gd_kpp.horizontalIndent = 10;
		kpp.setLayoutData(gd_kpp);
		// KPP must be exactly 9 characters on save, matching this limit.
		kpp.setTextLimit(9);
		kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		// control decorations
		kppCD = new ControlDecoration(kpp, SWT.TOP | SWT.LEFT);
		kppCD.setDescriptionText(MessageBundle.setkppmessage);
		kppCD.setImage(fieldDecoration.getImage());
		// events
		kpp.addVerifyListener(new VerifyDigitsListener());
		kpp.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (kpp.getText().length() == 0) {
					kppCD.show();
				} else {
					kppCD.hide();
				}
			}
		});
		
		//дата регистрации 	
		Label createDateLabel = new Label(container, SWT.NONE);
		createDateLabel.setText(MessageBundle.treat1dt1label);
		GridData grid = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		grid.horizontalIndent = 10;
		// A fixed width hint stops the date combo from stretching across its column.
		grid.widthHint = 150;
		createDate = new DateChooserCombo(container, SWT.BORDER | SWT.LEFT);
		createDate.setLayoutData(grid);
		createDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Label createDateLabel1 = new Label(container, SWT.NONE);
		createDateLabel1.setText(MessageBundle.treat1dt2label);
		GridData grid1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		grid1.horizontalIndent = 10;
		grid1.widthHint = 150;
		endDate = new DateChooserCombo(container, SWT.BORDER);
		endDate.setLayoutData(grid1);
		endDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		String[] ss = new String[] { "0", "1" };

		// Blank label that occupies the grid cell after the end-date pair.
		Label filler = new Label(container, SWT.NONE);		
		try {
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();

			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.StringToNoExtraSpacesStringConverter s2ss = new Converters.StringToNoExtraSpacesStringConverter(null);

			// name uses the default text observation. The other text fields observe SWT.Modify, so
			// the model updates on every keystroke, and s2ts trims the value in both directions.
			ctx.bindValue(WidgetProperties.text().observe(name),
					PojoProperties.value(FcOrganization.class, "insName").observe(currentRow)); //$NON-NLS-1$
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ogrn), PojoProperties.value(FcOrganization.class, "insOgrn").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(regNum), PojoProperties.value(FcOrganization.class, "insRegnum").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(inn), PojoProperties.value(FcOrganization.class, "insInn").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(kpp), PojoProperties.value(FcOrganization.class, "insKpp").observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			// Dates bind to dt1 and dt2 through the custom DateChooserCombo observable.
			ctx.bindValue(new DateChooserComboObservableValue(createDate), PojoProperties.value(FcOrganization.class, "dt1").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(endDate), PojoProperties.value(FcOrganization.class, "dt2").observe(currentRow));
		} catch (Exception e) {
			// A binding failure is logged, and the dialog still opens with the remaining fields
			// unbound.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
		// regState 1 makes the whole form read-only, and createButtonsForButtonBar disables OK for
		// the same state. A null regState counts as editable.
		if (currentRow.getRegState() != null && currentRow.getRegState() == 1){
			name.setEnabled(false);
			ogrn.setEnabled(false);
			regNum.setEnabled(false);
			inn.setEnabled(false);
			kpp.setEnabled(false);
			createDate.setEnabled(false);
			endDate.setEnabled(false);
		}else{
			name.setEnabled(true);
			ogrn.setEnabled(true);
			regNum.setEnabled(true);
			inn.setEnabled(true);
			kpp.setEnabled(true);
			createDate.setEnabled(true);
			endDate.setEnabled(true);
		}
		// The snapshot is taken after binding, so it holds the row's values as loaded, before any
		// user edit.
		currentRowSavepoint = new FcOrganization();
		currentRowSavepoint.setInsName(currentRow.getInsName());
		currentRowSavepoint.setInsOgrn(currentRow.getInsOgrn());
		currentRowSavepoint.setInsRegnum(currentRow.getInsRegnum());
		currentRowSavepoint.setInsInn(currentRow.getInsInn());
		currentRowSavepoint.setInsKpp(currentRow.getInsKpp());

		
		return area;
	}
	@Override
	protected boolean isResizable() {
		// The dialog keeps a fixed size.
		return false;
	}

	@Override
	protected void okPressed() {
		// Validation reads the widgets, not currentRow. On errors the dialog stays open and the
		// edits remain in currentRow.
		List<String> errors = getValidationMessages();
		// нет ошибок
		if (errors.isEmpty()) {
		FcOrganizationDAO dao = new FcOrganizationDAO();
		// A record without an id is new. It gets request status "0", audit state "000",
		// registration state 0 and the current time as insert date.
		if(currentRow.getId()==null){
			currentRow.setRequestStatus("0");
			currentRow.setDateInsert(new Date());
			currentRow.setAudState("000");
			currentRow.setRegState(0);
		}
		// merge is used for new and existing rows alike, and the dialog closes only after it
		// returns.
		dao.merge(currentRow);
		super.okPressed();
		} else {
			// вывод ошибок
			Logger.showError(errors);
		}
	}

	@Override
	protected void cancelPressed() {
		// Bound edits have already reached currentRow, so the snapshot values are written back
		// before the dialog closes.
		currentRow.setInsName(currentRowSavepoint.getInsName());
		currentRow.setInsOgrn(currentRowSavepoint.getInsOgrn());
		currentRow.setInsRegnum(currentRowSavepoint.getInsRegnum());
		currentRow.setInsKpp(currentRowSavepoint.getInsKpp());
		currentRow.setInsInn(currentRowSavepoint.getInsInn());
		super.cancelPressed();
	}
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		Button ok = getButton(OK);
		ok.setText(MessageBundle.savelabel);
		// Recomputes the button layout after relabeling so the width fits the new text.
		setButtonLayoutData(ok);
		Button cancel = getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		// Mirrors the read-only check in createDialogArea, so a registered record cannot be saved.
		if (currentRow.getRegState() != null && currentRow.getRegState() == 1){
			ok.setEnabled(false);
		}else {
			ok.setEnabled(true);
		}
	}

	/**
	 * Collects every problem instead of stopping at the first one, so a single error dialog lists
	 * them all. An empty list means the form is valid.
	 */
	private List<String> getValidationMessages() {
		// errors list
		List<String> messages = new ArrayList<String>();
		// validation code block
		// empty regnum
		if (regNum.getText().trim().isEmpty())
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.regnumlabel));
		// empty inn
		if (inn.getText().trim().isEmpty())
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.innlabel));
		// empty kpp
		if (kpp.getText().trim().isEmpty())
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.kppomolabel));
		// empty createDate
		if (createDate.getValue() == null)
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.treat1dt1label));
		// empty endDate
		if (endDate.getValue() == null)
			messages.add(Utils.createFieldIsEmptyErrorMessage(MessageBundle.treat1dt2label));
		
		// Checked only when both dates are set. A start date equal to the end date passes; only a
		// start after the end adds the MessageBundle.anamnesisid message.
		if (createDate.getValue()!=null && endDate.getValue()!=null && createDate.getValue().after(endDate.getValue()))
			messages.add(MessageBundle.anamnesisid);
			
		// проверка регистрационного номера
		if (!regNum.getText().trim().isEmpty() && regNum.getText().trim().length()<10){
			// A 5-digit value such as "12345" fails. With the 10-character limit, only exactly 10
			// digits pass. Empty values were already reported above, so they are skipped here.
			messages.add(MessageBundle.voucherogrnlabel);
		}
		// проверка инн
		if (!inn.getText().trim().isEmpty() && inn.getText().trim().length() != 10 && inn.getText().trim().length() != 12){
			// An 11-digit INN fails, while 10 and 12 digits both pass.
			messages.add(MessageBundle.vouchernolabel);
		}
		// проверка кпп
		if (!kpp.getText().trim().isEmpty() && kpp.getText().trim().length() != 9){
			// Any non-empty length other than 9, for example 8, adds this message.
			messages.add(MessageBundle.talonnumber);
		}
		// проверка ОГРН
		if (!ogrn.getText().trim().isEmpty() && !FormatValidator.validateOgrnFormat(ogrn.getText().trim())){
			// OGRN is optional: an empty field skips the check, and only a non-empty value must
			// satisfy validateOgrnFormat.
			messages.add(MessageBundle.wrongogrnformat);
		}
		return messages;
	}
}
