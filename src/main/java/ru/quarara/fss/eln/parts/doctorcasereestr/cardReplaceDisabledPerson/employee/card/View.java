/*
 * Shows a fixed-size dialog for entering or editing one employee record under the employer that
 * Controller currently holds, then saves it together with that employer's updated employee count.
 * createDialogArea builds the widgets and calls bindValues, which ties each widget to a property
 * of currentRow, so typing writes straight into that object. JFace then calls
 * createButtonsForButtonBar, whose lockDialog disables every input and the save button when the
 * employer's request status is "1". On save, okPressed runs getErrorMessages through validate and
 * writes to the database only when that list is empty.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.employee.card;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;
import org.eclipse.wb.swt.SWTResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Converters.FormattedSNILSToSNILSConverter;
import ru.quarara.fss.common.validators.Converters.SNILSToFormattedSNILSConverter;
import ru.quarara.fss.common.validators.Converters.StringToNoExtraSpacesStringConverter;
import ru.quarara.fss.common.validators.Converters.StringToTrimmedStringConverter;
import ru.quarara.fss.common.validators.Converters.StringToTrimmedStringConverterNoEmptySpace;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.Controller;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Extends TitleAreaDialog, so JFace drives the order: create builds the shell, the dialog area and
 * then the button bar, so every field already exists when lockDialog runs.
 */
public class View extends TitleAreaDialog {
	@Inject
	MApplication app;
	
	// Текущая запись в сотруднике по которому оформляется больничный лист
	private FcEmployee currentRow;
	{
		// Gives the bindings a target even when setCurrentRow is never called, so the dialog can
		// open on a new, empty employee.
		currentRow = new FcEmployee();		
	}
	
	//ここからエレメント定義
	private DataBindingContext ctx = new DataBindingContext();
	private DateChooserCombo  birthday,  commencementWorkDutiesDate;
   /**
    * These input widgets are static, so they always refer to the widgets built by the most
    * recently opened dialog; bindValues, lockDialog and getErrorMessages all read them through the
    * class.
    */
   static Text name;
   static Text surname;
   static Text patronimic;
   static FormattedText snils;
   static FormattedText dismissedEmployeeSnils;
	private Label birthdayLabel, commencementWorkDutiesDateLabel, surnameLabel, nameLabel, patronimicLabel, snilsLabel;
	//ここまでエレメント定義
	private String location = View.class.getName();
	private Button ok;
	boolean enabled;
	private Label dismissedEmployeeSnilsLabel;

	/**
	 * Returns the employer row held by Controller; okPressed uses it to recount its employees and
	 * save the count.
	 */
	private FcEmployer getCurrentLn() {
		return Controller.getCurrentRow();
	}
	
	// Устанавливает текущую запись
	public void setCurrentRow(FcEmployee currentRow) {
		// Must be called before the dialog is opened, because bindValues observes whatever object
		// currentRow holds while the dialog area is built, and replacing it afterwards does not
		// rebind the widgets.
		this.currentRow = currentRow;
	}
	
   public View(org.eclipse.swt.widgets.Shell shell) {
		super(shell);
	}
	/**
	 * Устанавливаем заголовок
	 */
	@Override
	protected void configureShell(Shell shell) {
		// The window title shows the Bundle-version header of the ru.quarara.fss.eln bundle.
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		 Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");	
	    super.configureShell(shell);
	    shell.setText("[ " + version + " ]");
	}
	
	@Override
	public void create() {
		// The title, message and image are set only after super.create, because the title area
		// they go into does not exist before it runs.
		super.create();
		setTitle(MessageBundle.messageerrormseresultlabel);
		setMessage(MessageBundle.doctype99, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		
		Composite area = (Composite) super.createDialogArea(parent);

		Composite  container = new Composite (area, SWT.NONE);
		GridData gd_container = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_container.heightHint = 230;
		container.setLayoutData(gd_container);
		// Six columns hold two label/field pairs per row, and each pair is followed by an empty
		// spacer cell; for example, row one is surname label, surname, spacer, SNILS label, SNILS,
		// spacer.
		GridLayout gl_container = new GridLayout(6, false);
		container.setLayout(gl_container);
		
		surnameLabel = new Label(container, SWT.LEFT);
		surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);
		surnameLabel.setAlignment(SWT.RIGHT);
		
		surname = new Text(container, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surname.horizontalIndent = 6;
		gd_surname.widthHint = 200;
		surname.setLayoutData(gd_surname);
		surname.setFont(Prefs.FIELD_FONT);
		// Surname, first name, SNILS, both dates and the dismissed employee's SNILS share the
		// required-field colour, and getErrorMessages rejects each of them when empty; the
		// patronymic field does not, and it is never checked.
		surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);
		
		Label l = new Label(container, SWT.NONE);
		GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l.horizontalIndent = 6;
		gd_l.widthHint = 100;
		l.setLayoutData(gd_l);
		
		snilsLabel = new Label(container, SWT.RIGHT);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);
		snilsLabel.setAlignment(SWT.RIGHT);
		
		snils = new FormattedText (container, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		final Text text = snils.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_text.widthHint = 150;
		gd_text.horizontalIndent = 6;
		text.setLayoutData(gd_text);
		// Each # stands for one digit, so the mask takes 11 digits and shows them as three groups
		// of three, then a pair; getErrorMessages strips the dashes and the space back out before
		// checking.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");	
		snils.setFormatter(formatter);
		snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);

		Label l2 = new Label(container, SWT.NONE);
		GridData gd_l2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l2.horizontalIndent = 6;
		gd_l2.widthHint = 100;
		l2.setLayoutData(gd_l2);

		nameLabel = new Label(container, SWT.RIGHT);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);
		nameLabel.setAlignment(SWT.RIGHT);
		
		name = new Text(container, SWT.BORDER);
		name.setData(nameLabel.getText());
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_name.horizontalIndent = 6;
		gd_name.widthHint = 200;
		name.setLayoutData(gd_name);
		name.setFont(Prefs.FIELD_FONT);
		name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		Restrictor.setLimit(name, Restrictor.LETTERS_DASH_SPACE, 60);

		// These empty labels fill the spacer columns so that the next label starts on a new grid
		// row.
		new Label(container, 0);
		
		birthdayLabel = new Label(container, SWT.CENTER);
		birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setFont(Prefs.LABEL_FONT);		
		
		birthday = new DateChooserCombo(container, SWT.BORDER);
	    GridData gd_treatDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_treatDt1.widthHint = 165;
	    gd_treatDt1.heightHint = 29;
		gd_treatDt1.horizontalIndent = 6;
		birthday.setLayoutData(gd_treatDt1);
	    birthday.setForeground(SWTResourceManager.getColor(28));
		birthday.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		new Label(container, 0);

		patronimicLabel = new Label(container, SWT.RIGHT);
		patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);
		patronimicLabel.setAlignment(SWT.RIGHT);
		
		patronimic = new Text(container, SWT.BORDER);
		patronimic.setData(patronimicLabel.getText());
		GridData gd_surname2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_surname2.horizontalIndent = 6;
		gd_surname2.widthHint = 200;
		patronimic.setLayoutData(gd_surname2);
		patronimic.setFont(Prefs.FIELD_FONT);
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);
		
		new Label(container, 0);

		commencementWorkDutiesDateLabel = new Label(container, SWT.CENTER);
		commencementWorkDutiesDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		commencementWorkDutiesDateLabel.setText(MessageBundle.commencementWorkDutiesDateLabelText);
		commencementWorkDutiesDateLabel.setForeground(Prefs.FONT_COLOR);
		commencementWorkDutiesDateLabel.setFont(Prefs.LABEL_FONT);

		commencementWorkDutiesDate = new DateChooserCombo(container, SWT.BORDER);
		GridData gdCommencementWorkDutiesDateLabel = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gdCommencementWorkDutiesDateLabel.widthHint = 165;
		gdCommencementWorkDutiesDateLabel.heightHint = 29;
		gdCommencementWorkDutiesDateLabel.horizontalIndent = 6;
		commencementWorkDutiesDate.setLayoutData(gdCommencementWorkDutiesDateLabel);
		commencementWorkDutiesDate.setForeground(SWTResourceManager.getColor(28));
		commencementWorkDutiesDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);

		new Label(container, 0);

		// This group spans all six columns and sits on a row of its own below the three rows of
		// pairs.
		Group dismissedDisabledEmployeeDataGroup = new Group(container, SWT.NONE);
		dismissedDisabledEmployeeDataGroup.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		GridData gd_dismissedDisabledEmployeeDataGroup = new GridData(SWT.FILL, 16777216, true, false, 6, 1);
		gd_dismissedDisabledEmployeeDataGroup.heightHint = 43;
		dismissedDisabledEmployeeDataGroup.setLayoutData(gd_dismissedDisabledEmployeeDataGroup);
		dismissedDisabledEmployeeDataGroup.setText(MessageBundle.dismissedDisabledEmployeeData);

		dismissedEmployeeSnilsLabel = new Label(dismissedDisabledEmployeeDataGroup, SWT.NONE);
		dismissedEmployeeSnilsLabel.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		// The group has no layout set, so its label and field are placed with fixed pixel bounds
		// rather than grid data.
		dismissedEmployeeSnilsLabel.setBounds(10, 29, 231, 20);
		dismissedEmployeeSnilsLabel.setText(MessageBundle.dismissedEmployeeSnils);

		dismissedEmployeeSnils = new FormattedText (dismissedDisabledEmployeeDataGroup, SWT.BORDER);
		final Text dismissedEmployeeSnilsText = dismissedEmployeeSnils.getControl();
		dismissedEmployeeSnilsText.setBounds(247, 26, 163, 26);
		dismissedEmployeeSnils.getControl().setData(dismissedEmployeeSnilsLabel.getText());
		MaskFormatter dismissedEmployeeSnilsFormatter = new MaskFormatter("###-###-### ##");
		dismissedEmployeeSnils.setFormatter(dismissedEmployeeSnilsFormatter);
		dismissedEmployeeSnils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);

		// binds
		bindValues();
		return area;
	}
	
	/**
	 * Binds the widgets to the properties of the currentRow object held at this moment. In each
	 * bindValue call, the first strategy converts widget text into the model and the second
	 * converts the model back into the widget.
	 */
	private void bindValues() 
	{
		try {
			StringToTrimmedStringConverter s2ts = new StringToTrimmedStringConverter();
			new StringToTrimmedStringConverterNoEmptySpace();
			StringToNoExtraSpacesStringConverter s2ness = new StringToNoExtraSpacesStringConverter(currentRow);
			FormattedSNILSToSNILSConverter fs2s = new FormattedSNILSToSNILSConverter();
			SNILSToFormattedSNILSConverter s2fs = new SNILSToFormattedSNILSConverter();
			
			// Dates go through DateChooserComboObservableValue with no converter, so the picked
			// Date is stored as is.
			ctx.bindValue(new DateChooserComboObservableValue(birthday), PojoProperties.value(FcEmployee.class, "birthday").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(commencementWorkDutiesDate), PojoProperties.value(FcEmployee.class, "emplDate").observe(currentRow));
			// Typed names go into the model through s2ness, which is built with currentRow, and
			// values from the model are only trimmed on their way back into the field.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name), PojoProperties.value(FcEmployee.class, "name").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname), PojoProperties.value(FcEmployee.class, "surname").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.patronimic), PojoProperties.value(FcEmployee.class, "patronimic").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
			// fs2s turns the masked text into the value stored in snils, and s2fs turns a stored
			// value back into masked text for the field.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.snils.getControl()),
					PojoProperties.value(FcEmployee.class, "snils").observe(currentRow),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(dismissedEmployeeSnils.getControl()),
					PojoProperties.value(FcEmployee.class, "dismissedEmployeeSnils").observe(currentRow),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}	
			
	@Override
	protected boolean isResizable() {
		// The dialog keeps a fixed size, with the container's height hint of 230 pixels setting
		// its height.
		return false;
	}
	
	@Override
	protected void okPressed() {			
		// When validation fails, super.okPressed is not called, so the dialog stays open with the
		// user's input in place.
		if(validate())
		{
			// merge returns the persisted instance, and currentRow is replaced with it.
			currentRow = (FcEmployee) new FcEmployeeDAO().merge(currentRow);
			
			FcEmployerDAO daoEmployer = new FcEmployerDAO();
			FcEmployeeDAO dao = new FcEmployeeDAO();
			// The count is taken after the merge, so it includes the employee just saved. For
			// example, an employer with 3 employees that gains a new one gets a docCount of 4.
			List<FcEmployee> list = dao.findByEmployerId(getCurrentLn().getId());
			
			FcEmployer employer = getCurrentLn();
			employer.setDocCount(list.size()); 
			
			employer = daoEmployer.merge(employer);
			
			// Closes the dialog only after both the employee and the employer have been merged.
			super.okPressed();
		}
	}
	
	@Override
	protected void cancelPressed() {		
		
		super.cancelPressed();
		
	}
	
	@Override
	public boolean close() {
		
		return super.close();
		
	}
	
	/**
	 * Shows every collected message at once through Logger.showError and returns false when there
	 * is at least one; otherwise it returns true.
	 */
	private boolean validate()
	{
		List<String> errors = getErrorMessages();
		if(errors.size() > 0) {
			Logger.showError(errors);
			return false;
		}
		else {
			return true;
		}
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) 
	{
		super.createButtonsForButtonBar(parent);
		ok = getButton(IDialogConstants.OK_ID); 
		ok.setText(MessageBundle.savelabel);
		// The button labels are replaced after the parent has created the standard buttons, and
		// setButtonLayoutData then sizes each button to its new text.
		setButtonLayoutData(ok); 

		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		
		// Called here and not from createDialogArea because the OK button exists only once the
		// button bar has been built.
		lockDialog();
	}
	
	// Блокирует поля и кнопку сохранения при статусе запроса "1"
	  	private void lockDialog()
	  	{
	  	     // The status comes from the employer held by Controller, not from the employee, so
	  	     // every employee under a locked employer opens read-only.
	  	     if(Controller.getCurrentRow().getRequestStatus().equals("1"))
	  	     {
	  	    	 birthday.setEnabled(false);
	  	 		 birthdayLabel.setEnabled(false);

				 commencementWorkDutiesDate.setEnabled(false);
				 commencementWorkDutiesDateLabel.setEnabled(false);

	  	    	 name.setEnabled(false);
	  	    	 nameLabel.setEnabled(false);
	 
	  	    	 surname.setEnabled(false);
	  	    	 surnameLabel.setEnabled(false);
	  	    	 
	  	    	 patronimic.setEnabled(false);
	  	    	 patronimicLabel.setEnabled(false);
	  	    	 
	  	    	 snils.getControl().setEnabled(false);
	  	    	 snilsLabel.setEnabled(false);

				 dismissedEmployeeSnils.getControl().setEnabled(false);
				 dismissedEmployeeSnilsLabel.setEnabled(false);

	  	    	 // With the save button disabled, the dialog can only be closed by cancelling.
	  	    	 ok.setEnabled(false);
	  	     }
	    }

	/**
	 * Runs every check and returns all the failures, not only the first, in a fixed order:
	 * duplicate SNILS, birth date, start date, surname, first name, SNILS, and then the dismissed
	 * employee's SNILS.
	 */
	private List<String> getErrorMessages() {
		FcEmployerDAO dao = new FcEmployerDAO();
		dao.findById(currentRow.getIdEmployer());
		FcEmployeeDAO employeeDao = new FcEmployeeDAO();

		// The duplicate check looks only at employees of the same employer, taken from the id
		// stored on currentRow.
		List<FcEmployee> employeeList = employeeDao.findByEmployerId(currentRow.getIdEmployer());

		Integer currentEmployeeId = currentRow.getId();

		// Removes the mask separators, so the text "123-456-789 01" becomes "12345678901", the
		// form that is compared with the stored SNILS values and passed to FormatValidator.
		String trimmedSnils = snils.getControl().getText().replace(" ", "").replace("-", "");
		String dismissedEmployeeTrimmedSnils = dismissedEmployeeSnils.getControl().getText().replace(" ", "").replace("-", "");

		List<String> result = new ArrayList<String>(0);
		boolean hasDuplicateSnils = false;

		// Another employee with the same SNILS counts as a duplicate, but the current record is
		// skipped by its id, so saving an existing employee again does not flag its own SNILS. The
		// loop stops at the first match, so at most one duplicate message is added.
		for (FcEmployee employee : employeeList) {
			// проверка СНИЛС на дубликат (в рамках Работодателя)
			if (employee.getSnils().equals(trimmedSnils) && !employee.getId().equals(currentEmployeeId)) {

				hasDuplicateSnils = true;

				break;
			}
		}

		if (hasDuplicateSnils) {
			result.add(String.format(MessageBundle.hasDuplicateSnilsError, trimmedSnils));
		}
		
			// поле Дата рождения - обязательное для заполнения
			if (birthday.getValue() == null) {
				result.add(MessageBundle.cancellationfailmessage);
			}
			
			if (birthday.getValue() != null) {
				Date checkDt = null;
				try {
					checkDt = ProjectDefaults.DATE_FORMAT2.parse("1900-01-01");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				// дата рождения должна быть не раньше 1900 года и не позже текущей даты
				if (checkDt != null && birthday.getValue().before(checkDt) || birthday.getValue().after(new Date())) {
					result.add(MessageBundle.tooltipprimaryflag);
				}
			}

			if (commencementWorkDutiesDate.getValue() == null) {
				result.add(MessageBundle.commencementWorkDutiesDateEmptyError);
			}

			if (commencementWorkDutiesDate.getValue() != null) {
				// Month 0 is January in GregorianCalendar. Any start date before this fixed bound
				// or after the current moment adds one message, formatted with the SNILS value, or
				// with an empty string when that value is null.
				Calendar firstDayOfJanuary2025 = new GregorianCalendar(2025, 0, 1);
				Calendar commencementWorkDutiesDateCalendar = new GregorianCalendar();
				commencementWorkDutiesDateCalendar.setTime(commencementWorkDutiesDate.getValue());
				Calendar currentDate = Calendar.getInstance();
				if (commencementWorkDutiesDateCalendar.before(firstDayOfJanuary2025)  ||
						commencementWorkDutiesDateCalendar.after(currentDate)) {
					String errorTextWithSnils = String.format(
							MessageBundle.commencementWorkDutiesDateLess2025Error,
							snils.getValue() != null ? snils.getValue() : "");
					result.add(errorTextWithSnils);
				}
			}
			
			// валидация на фамилию
			if (surname.getText().trim().isEmpty()) {
				
				result.add(MessageBundle.cancellationsuccessmessage);
			}
			
			// валидация на имя
			if (name.getText().trim().isEmpty()) {				
				result.add(MessageBundle.cancellntitle);
			}
				
			// An empty SNILS can add two messages, this one and the format one below, if
			// FormatValidator rejects the empty string; the dismissed employee's SNILS follows the
			// same pattern.
			if (trimmedSnils.isEmpty()) {				
				result.add(MessageBundle.cancelrstitle);
			}

			if (!FormatValidator.isValidSnils(trimmedSnils)) {
				result.add(MessageBundle.errorsnilsset);
			}

			if (dismissedEmployeeTrimmedSnils.isEmpty()) {
				result.add(MessageBundle.dismissedEmployeeSnilsEmptyError);
			}

			if (!FormatValidator.isValidSnils(dismissedEmployeeTrimmedSnils)) {
				result.add(MessageBundle.dismissedEmployeeSnilsInvalidError);
			}
		
		// The list starts empty, so an empty result means that every check passed and validate
		// lets the save go ahead.
		return result;
	}
}
