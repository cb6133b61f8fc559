/*
 * Shows a fixed-size dialog that creates or edits one employee record belonging to the employer
 * currently selected in Controller. createDialogArea lays out labelled fields and binds them to
 * currentRow, so typing writes straight into that object through trimming and SNILS format
 * converters. createButtonsForButtonBar then renames the buttons and, when the selected employer's
 * request status is "1", disables every field and the save button. On save, getErrorMessages
 * collects problems with required fields, date ranges, SNILS format and SNILS duplicates. Only
 * when that list is empty is the employee merged, the employer's document count reset and the
 * dialog closed.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.employee.card;

import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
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
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.FormatValidator;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.Controller;
import ru.quarara.fss.eln.preferences.Prefs;

public class View extends TitleAreaDialog {

	@Inject
	MApplication app;

	/**
	 * Edited object; the bindings observe whatever instance this holds when createDialogArea runs,
	 * so a default empty employee is used if setCurrentRow was never called.
	 */
	private FcEmployee currentRow = new FcEmployee();
	/**
	 * Holds every binding made in bindValues.
	 */
	private DataBindingContext ctx = new DataBindingContext();
	private DateChooserCombo birthday;
	private DateChooserCombo emplDate;
	/**
	 * These widget fields are static, so all View instances share them and each createDialogArea
	 * call replaces them with the newest dialog's widgets.
	 */
	static Text name;
	static Text surname;
	static Text patronimic;
	static FormattedText snils;
	private Label birthdayLabel;
	private Label surnameLabel;
	private Label nameLabel;
	private Label patronimicLabel;
	private Label snilsLabel;
	private Label emplDateLabel;
	private String location = View.class.getName();
	private Button ok;
	boolean enabled;

	/**
	 * Gives the employer selected in Controller; okPressed uses it to recount that employer's
	 * employees.
	 */
	private FcEmployer getCurrentLn() {
		return Controller.getCurrentRow();
	}

	/**
	 * Must be called before the dialog area is built, because bindValues observes the object held
	 * at that moment and is not rerun later.
	 */
	public void setCurrentRow(FcEmployee currentRow) {
		this.currentRow = currentRow;
	}

	public View(Shell shell) {
		super(shell);
	}

	/**
	 * Puts the bundle's header value into the window title, for example "[ 2.1 ]"; an absent
	 * header gives null, and the title reads "[ null ]".
	 */
	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]"); 
	}

	@Override
	public void create() {
		// super.create() builds the title area that setTitle, setMessage and setTitleImage write
		// into, so it has to come first.
		super.create();
		setTitle(MessageBundle.messageerrormseresultlabel);
		
		setMessage(MessageBundle.doctype99, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-32/medal_award_gold.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);

		Composite container = new Composite(area, SWT.NONE);

		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// The grid fills row by row, six cells each: label, field, spacer, label, field, spacer.
		// Row one is surname and SNILS, row two is name and birthday, row three is patronimic and
		// employment date. Each unnamed Label created below is one spacer cell that keeps the
		// columns aligned.
		GridLayout gl_container = new GridLayout(6, false);
		container.setLayout(gl_container);
		{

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
			surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			Restrictor.setLimit(surname, Restrictor.LETTERS_DASH_SPACE, 60);

			Label l = new Label(container, SWT.NONE);
			GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			gd_l.horizontalIndent = 6;
			gd_l.widthHint = 100;
			l.setLayoutData(gd_l);

			{
				snilsLabel = new Label(container, SWT.RIGHT);
				snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				snilsLabel.setText(MessageBundle.snilslabel);
				snilsLabel.setForeground(Prefs.FONT_COLOR);
				snilsLabel.setFont(Prefs.LABEL_FONT);
				snilsLabel.setAlignment(SWT.RIGHT);

				// FormattedText wraps a plain Text, so layout, background, binding, validation and
				// locking all go through getControl().
				snils = new FormattedText(container, SWT.BORDER);
				snils.getControl().setData(snilsLabel.getText());
				Text text = snils.getControl();
				GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_text.widthHint = 150;
				gd_text.horizontalIndent = 6;
				text.setLayoutData(gd_text);
				// Each '#' accepts one digit, so the field shows 11 digits with separators.
				// getErrorMessages strips spaces and dashes again, turning "123-456-789 01" into
				// "12345678901".
				MaskFormatter formatter = new MaskFormatter("###-###-### ##");
				snils.setFormatter(formatter);
				snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
			}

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

			new Label(container, SWT.NONE);

			birthdayLabel = new Label(container, SWT.CENTER);
			birthdayLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
			birthdayLabel.setText(MessageBundle.bithdaylabel);
			birthdayLabel.setForeground(Prefs.FONT_COLOR);
			birthdayLabel.setFont(Prefs.LABEL_FONT);
			{
				birthday = new DateChooserCombo(container, SWT.BORDER);
				GridData gd_treatDt1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_treatDt1.widthHint = 165;
				gd_treatDt1.heightHint = 29;
				gd_treatDt1.horizontalIndent = 6;
				birthday.setLayoutData(gd_treatDt1);
				birthday.setForeground(SWTResourceManager.getColor(28));
				birthday.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			}



			new Label(container, SWT.NONE);
			{
				patronimicLabel = new Label(container, SWT.RIGHT);
				patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				patronimicLabel.setText(MessageBundle.patronimiclabel);
				patronimicLabel.setForeground(Prefs.FONT_COLOR);
				patronimicLabel.setFont(Prefs.LABEL_FONT);
				patronimicLabel.setAlignment(SWT.RIGHT);

				// Unlike surname and name, patronimic gets no required background and
				// getErrorMessages never checks it, so it may stay empty.
				patronimic = new Text(container, SWT.BORDER);
				patronimic.setData(patronimicLabel.getText());
				GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_patronimic.horizontalIndent = 6;
				gd_patronimic.widthHint = 200;
				patronimic.setLayoutData(gd_patronimic);
				patronimic.setFont(Prefs.FIELD_FONT);
				Restrictor.setLimit(patronimic, Restrictor.LETTERS_DASH_SPACE, 60);

			}

			new Label(container, SWT.NONE);
			{
				emplDateLabel = new Label(container, SWT.RIGHT);
				emplDateLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
				emplDateLabel.setText(MessageBundle.pregnTimeLabel);
				emplDateLabel.setForeground(Prefs.FONT_COLOR);
				emplDateLabel.setFont(Prefs.LABEL_FONT);
			}

			{
				emplDate = new DateChooserCombo(container, SWT.BORDER);
				GridData gd_emplDate = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
				gd_emplDate.widthHint = 165;
				gd_emplDate.heightHint = 29;
				gd_emplDate.horizontalIndent = 6;
				emplDate.setLayoutData(gd_emplDate);
				emplDate.setForeground(SWTResourceManager.getColor(28));
				emplDate.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			}
			new Label(container, SWT.NONE);

			// Runs last because every widget it observes must already exist.
			bindValues();
		}

		return area;
	}

	private DateChooserCombo dateChooserCombo;
	private Label label;

	/**
	 * Any exception is caught and logged. Bindings made before the failing call stay active, and
	 * the dialog still opens.
	 */
	private void bindValues() {
		try {

			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			new Converters.StringToTrimmedStringConverterNoEmptySpace();
			Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);

			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();

			// The date pickers bind with default strategies, so the Date value passes through
			// without a converter.
			ctx.bindValue(new DateChooserComboObservableValue(birthday),
					PojoProperties.value(FcEmployee.class, "birthday").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(emplDate),
					PojoProperties.value(FcEmployee.class, "emplDate").observe(currentRow));

			

			// SWT.Modify pushes each keystroke into currentRow through s2ness. Values coming back
			// from the model are shown through s2ts.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(name),
					PojoProperties.value(FcEmployee.class, "name").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(surname),
					PojoProperties.value(FcEmployee.class, "surname").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(patronimic),
					PojoProperties.value(FcEmployee.class, "patronimic").observe(currentRow), new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
			
			// The model is updated through fs2s and the field is filled through s2fs, so the model
			// and the masked field each keep their own form of the number.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(snils.getControl()),
					PojoProperties.value(FcEmployee.class, "snils").observe(currentRow), new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));


		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext+ e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isResizable() {
		return false;
	}

	@Override
	protected void okPressed() {
		// If validation fails, nothing is saved and the dialog stays open with the messages shown.
		if (validate()) {
			// currentRow is replaced by the object merge returns, so later use sees the merged
			// instance.
			currentRow = (FcEmployee) new FcEmployeeDAO().merge(currentRow);
			FcEmployerDAO daoEmployer = new FcEmployerDAO();


			// recalc docCount in employer
			FcEmployeeDAO dao = new FcEmployeeDAO();
			// Counted after the employee merge. The employer's docCount becomes the size of the
			// list findByEmployerId returns at that point, for example 4 when it returns four
			// employees.
			List<FcEmployee> list = dao.findByEmployerId(getCurrentLn().getId());
			FcEmployer employer = getCurrentLn();
			employer.setDocCount(list.size());
			employer = daoEmployer.merge(employer);

			// Closes the dialog with the OK code; this is reached only after validation passed and
			// both merges ran.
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
	 * Shows every collected message at once and returns true only for an empty list.
	 */
	private boolean validate() {
		List<String> errors = getErrorMessages();
		if (errors.size() > 0) {
			Logger.showError(errors);

			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);

		// The buttons exist only after super.createButtonsForButtonBar, so fetching and renaming
		// them must follow that call.
		ok = getButton(IDialogConstants.OK_ID);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(IDialogConstants.CANCEL_ID);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
		// Called here because it also disables the OK button, which exists only now; the fields
		// were already built by createDialogArea.
		lockDialog();
	}

	private void lockDialog() {
		if (Controller.getCurrentRow().getRequestStatus().equals("1")) {
			birthday.setEnabled(false);
			birthdayLabel.setEnabled(false);
			name.setEnabled(false);
			nameLabel.setEnabled(false);
			surname.setEnabled(false);
			surnameLabel.setEnabled(false);
			patronimic.setEnabled(false);
			patronimicLabel.setEnabled(false);
			snils.getControl().setEnabled(false);
			snilsLabel.setEnabled(false);
			emplDateLabel.setEnabled(false);
			emplDate.setEnabled(false);
			ok.setEnabled(false);

		}

	}

	/**
	 * Reads values from the widgets rather than the bound model. Every check runs independently,
	 * so one save attempt can report several problems, for example two messages when both surname
	 * and name are blank.
	 */
	private List<String> getErrorMessages() {
		FcEmployeeDAO employeeDao = new FcEmployeeDAO();
		// Duplicates are searched among employees of currentRow's own employer id, not
		// Controller's selection.
		List<FcEmployee> employeeList = employeeDao.findByEmployerId(currentRow.getIdEmployer());
		Integer currentEmployeeId = currentRow.getId();
		final String trimmedSnils = snils.getControl().getText().replace(" ", "").replace("-", "");
		List<String> result = new ArrayList<String>(0);
		boolean hasDuplicateSnils = false;

		// The employee's own id is excluded, so saving an unchanged SNILS on an existing record is
		// not flagged. For a new record whose id is null, any stored match is flagged. The loop
		// stops at the first match, so only one duplicate message is ever added.
		for (FcEmployee employee : employeeList) {
			if (employee.getSnils().equals(trimmedSnils) &&
					!employee.getId().equals(currentEmployeeId)) {
				hasDuplicateSnils = true;
				break;
			}
		}

		if (hasDuplicateSnils) {
			result.add(String.format(MessageBundle.hasDuplicateSnilsError, trimmedSnils));
		}

		if (birthday.getValue() == null) {
			result.add(MessageBundle.cancellationfailmessage);
		}
		
		// A birthday earlier than 1900-01-01 or later than the current moment adds a message; the
		// lower bound is parsed again on every call.
		if (birthday.getValue() != null) {
			Date checkDt = null;
			
			try {
				checkDt = ProjectDefaults.DATE_FORMAT2.parse("1900-01-01");
			} catch (Exception ex) {
				
				ex.printStackTrace();
			}
			
			if (checkDt != null && birthday.getValue().before(checkDt) || birthday.getValue().after(new Date())) 
				result.add(MessageBundle.tooltipprimaryflag);
		}

		if (surname.getText().trim().isEmpty()) {
			result.add(MessageBundle.cancellationsuccessmessage);
		}

		if (name.getText().trim().isEmpty()) {
			result.add(MessageBundle.cancellntitle);
		}

		// The same stripping as trimmedSnils, so a mask with no digits typed counts as empty.
		if (snils.getControl().getText().replace(" ", "").replace("-", "").isEmpty()) {
			result.add(MessageBundle.cancelrstitle);
		}

		if (!FormatValidator.isValidSnils(trimmedSnils)) {
			result.add(MessageBundle.errorsnilsset);
		}

		// The employment date is required and may not be in the future; it has no lower bound.
		if (emplDate.getValue() == null) {
			result.add(MessageBundle.createchecktoolitem);
		}

		if ((emplDate.getValue() != null) && (emplDate.getValue().after(new Date()))) {
			result.add(MessageBundle.tooltipserv2Mm);
		}

		return result;
	}

}
