/*
 * Builds a resizable dialog where the user enters one child's surname, name, patronymic, OMS
 * policy number, SNILS, registration date and birthday for the number passed to the constructor.
 * createDialogArea lays out the widgets, registers the required ones in the static requiredList,
 * and binds each widget to a property of currentRow, so typing updates currentRow directly.
 * Pressing OK runs save, which collects required-field and SNILS errors, then checks the policy
 * number, the birth date, the date order and closeness to birthdays already stored for the same
 * number. If every check passes, it copies currentRow into a stored or new row, stamps the number
 * and state 10, and merges it through the DAO.
 */
package ru.quarara.fss.ers.dialogs;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.nebula.widgets.formattedtext.FormattedText;
import org.eclipse.nebula.widgets.formattedtext.MaskFormatter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;

public class GetRsChildDialog extends TitleAreaDialog {

	/**
	 * Passed to Logger.log as the source of binding errors.
	 */
	private String location = GetRsChildDialog.class.getName();
	@Inject
	MApplication app;
	/**
	 * The widgets are static, so each call to createDialogArea overwrites them; save and
	 * checkBirthday read the widgets of the most recently built dialog.
	 */
	static Label surnameLabel;
	static Text surname;
	static Label nameLabel;
	static Text name;
	static Label patronimicLabel;
	static Text patronimic;
	static Label birthdayLabel;
	static DateChooserCombo birthday;
	static Label polisomsLabel;
	static Text polisoms;
	static Label snilsLabel;
	static FormattedText snils;
	static Label registrDtLabel;
	static DateChooserCombo registrDt;
	private Button ok;
	/**
	 * Maps each required control to its decoration; Restrictor.setRequired fills it and save
	 * passes it to Restrictor.checkRequired.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();
	/**
	 * The object the bindings observe and save reads. A fresh empty row is used unless
	 * setCurrentRow supplies one.
	 */
	private FcErsChildren currentRow = new FcErsChildren();
	private BigInteger rsNum;
	private DataBindingContext ctx = new DataBindingContext();

	public FcErsChildren getCurrentRow() {
		// Callers never receive null here; after cleanCurrentRow each call returns a different new
		// empty row, and that row is not kept in the field.
		return currentRow==null?new FcErsChildren():currentRow;
	}
	
	public void setCurrentRow(FcErsChildren currentRow) {
		// bindValues observes the object held at the time the dialog area is built, so calling
		// this afterwards does not retarget the bindings, while save reads the new field.
		this.currentRow = currentRow;
	}
	
	public void cleanCurrentRow() {
		this.currentRow = null;
	}
	

	public GetRsChildDialog(Shell shell, BigInteger rsNum) {
		super(shell);
		this.rsNum = rsNum;
	}

	/**
	 * Настройка диалога
	 */
	@Override
	protected void configureShell(Shell shell) {
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		// The title shows the value of the "Bundle-version" header of the ru.quarara.fss.eln bundle;
		// that bundle must be installed, or getHeaders is called on null.
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText("[ " + version + " ]");
	}
	
	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.getrschildpackmessageget);
		setMessage(MessageBundle.childtext, IMessageProvider.INFORMATION);
	}
	
	

	@Override
	protected Control createDialogArea(Composite parent) {
		GridData gd;
		// The map is static, so it is emptied first to drop decorations left by an earlier
		// instance before this one registers its own.
		requiredList.clear();
		Composite area = (Composite) super.createDialogArea(parent);
		ScrolledComposite sc = new ScrolledComposite(area, SWT.V_SCROLL |SWT.H_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		Composite container = new Composite(sc, SWT.NONE);
		sc.setContent(container);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Four columns hold two label-and-field pairs per row, and creation order fixes the
		// placement: surname with policy, name with SNILS, patronymic with registration date, then
		// birthday alone.
		GridLayout gl_container = new GridLayout(4, false);
		container.setLayout(gl_container);
		container.setSize(500, 500);
		
		surnameLabel = new Label(container, SWT.CENTER);
		surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surname = new Text(container, SWT.BORDER);
		surname.setData(surnameLabel.getText());
		surname.setFont(Prefs.FIELD_FONT);
		gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd.widthHint = 200;
		surname.setLayoutData(gd);
		// Surname accepts only Russian letters up to 200 characters and is marked required; name
		// below gets the same rules, patronymic only the letter limit.
		Restrictor.setLimit(surname, Restrictor.LETTERS_RUSSIAN, 200);
		Restrictor.setRequired(requiredList, surname, true);
		
		polisomsLabel = new Label(container, SWT.CENTER);
		polisomsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		polisomsLabel.setText(MessageBundle.omsnumber);
		polisomsLabel.setForeground(Prefs.FONT_COLOR);
		polisoms = new Text(container, SWT.BORDER);
		polisoms.setData(polisomsLabel.getText());
		polisoms.setFont(Prefs.FIELD_FONT);
		gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd.widthHint = 200;
		polisoms.setLayoutData(gd);
		// The 16-character cap is applied both by the widget and by the digits-only Restrictor
		// limit; save separately demands exactly 16 when the field is not empty.
		polisoms.setTextLimit(16);
		Restrictor.setLimit(polisoms, Restrictor.DIGITS, 16);
		
		nameLabel = new Label(container, SWT.CENTER);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		name = new Text(container, SWT.BORDER);
		name.setData(nameLabel.getText());
		name.setFont(Prefs.FIELD_FONT);
		gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd.widthHint = 200;
		name.setLayoutData(gd);
		Restrictor.setLimit(name, Restrictor.LETTERS_RUSSIAN, 200);
		Restrictor.setRequired(requiredList, name, true);
		
		snilsLabel = new Label(container, SWT.CENTER);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT,
				SWT.CENTER, false, false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snils = new FormattedText(container,SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		Text text = snils.getControl();
		gd = new GridData(SWT.LEFT,
				SWT.CENTER, false, false, 1, 1);
		gd.widthHint = 200;
		text.setLayoutData(gd);
		// Each # takes one digit, so eleven digits 12345678901 display as 123-456-789 01; the
		// binding converters strip and restore this layout.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);
		
		patronimicLabel = new Label(container, SWT.CENTER);
		patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false,
				1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimic = new Text(container, SWT.BORDER);
		patronimic.setData(patronimicLabel.getText());
		patronimic.setFont(Prefs.FIELD_FONT);
		gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd.widthHint = 200;
		patronimic.setLayoutData(gd);
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_RUSSIAN, 200);

		registrDtLabel = new Label(container, SWT.RIGHT);
		registrDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false,
				1, 1));
		registrDtLabel.setText(MessageBundle.registrDtLabel);
		registrDtLabel.setForeground(Prefs.FONT_COLOR);
		registrDtLabel.setAlignment(SWT.RIGHT);
		registrDt = new DateChooserCombo(container, SWT.BORDER);
		registrDt.setData(registrDtLabel.getText());
		gd = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd.widthHint = 150;
		registrDt.setLayoutData(gd);
		Restrictor.setRequired(requiredList, registrDt, true);
		Restrictor.setDateLeap(registrDt);
		
		birthdayLabel = new Label(container, SWT.RIGHT);
		birthdayLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false,
				1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setAlignment(SWT.RIGHT);
		birthday = new DateChooserCombo(container, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		gd = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd.widthHint = 150;
		birthday.setLayoutData(gd);
		Restrictor.setRequired(requiredList, birthday, true);
		Restrictor.setDateLeap(birthday);
		
        // Must run after every widget exists, because the bindings observe the static widget
        // fields.
        bindValues();
		// The minimum size is taken after all children are added, so scrollbars appear when the
		// dialog is shrunk below the laid-out size.
		sc.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}
	
	@Override
	protected boolean isResizable() {
		return true;
	}
	
	@Override
	protected void okPressed() {
		// The dialog closes only when save succeeds; otherwise it stays open with the entered
		// values.
		if (save()) {
			super.okPressed();
		}
	}
	
	private void bindValues() {
		try {
			// Text fields are trimmed in both directions. SNILS is stored without its mask and
			// reformatted with the mask when shown.
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			ctx.bindValue(WidgetProperties.text(SWT.Modify)
					.observe(surname), PojoProperties.value(FcErsChildren.class, "surname")
						.observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify)
					.observe(name), PojoProperties.value(FcErsChildren.class, "name")
						.observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify)
					.observe(patronimic), PojoProperties.value(FcErsChildren.class, "patronimic")
						.observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify)
					.observe(polisoms), PojoProperties.value(FcErsChildren.class, "polisOmsNum")
							.observe(currentRow), new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue( new DateChooserComboObservableValue(birthday), PojoProperties.value(FcErsChildren.class, "birthday").observe(currentRow));
			ctx.bindValue( new DateChooserComboObservableValue(registrDt), PojoProperties.value(FcErsChildren.class, "childRegisration").observe(currentRow));
			ctx.bindValue(WidgetProperties.text(SWT.Modify)
					.observe(snils.getControl()),
							PojoProperties.value(FcErsChildren.class, "snils")
									.observe(currentRow),
											new UpdateValueStrategy().setConverter(fs2s),
												new UpdateValueStrategy().setConverter(s2fs));
			
		} catch (Exception e) {
			// A binding failure is logged and printed, and the dialog still opens with the
			// remaining fields unbound.
			Logger.log(location, MessageBundle.logerrorbindcontext
					+ e.getMessage());
			e.printStackTrace();
		}

	}
	
	private boolean save() {
		// requiredList is static and is cleared when a dialog area is created, so it holds the
		// decorations of the most recently built instance.
		List<String> errors = Restrictor.checkRequired(requiredList);
		FcErsChildren fcData = new FcErsChildren();
		// Spaces and hyphens are removed before counting. For example, 123-456-78 becomes
		// 12345678, which has 8 characters, fewer than 11, so the length error is added.
		if (!snils.getControl().getText().replace(" ", "").replace("-", "").isEmpty()) {
			if (snils.getControl().getText().replace(" ", "").replace("-", "").length() < 11) {
				errors.add(MessageBundle.errorChildSnilsLength);
			}
		}
		
		// When any digit is present, the full text is also checked by StringUtils.isValidSnils, so
		// one entry can add both the length error and the validity error.
		if (!snils.getControl().getText().replaceAll("[^0-9]", "").equals("")) {
			if (!StringUtils.isValidSnils(snils.getControl().getText())) {
				errors.add(MessageBundle.errorsnilsfillersinvalid);
			}
		}
		
		
		// Every collected error is shown together and nothing is saved.
		if(errors.size() > 0) {
			Logger.showError(errors);
			return false;
		}
		
		// A null or empty policy passes. Any other value, already trimmed by its binding, must be
		// exactly 16 characters long, and sixteen zeros is rejected by the next check.
		if (currentRow.getPolisOmsNum()!=null&& 
				!currentRow.getPolisOmsNum().equals("") && currentRow.getPolisOmsNum().length()!= 16) {
			Logger.showError(MessageBundle.messageconfirmsavepolis);
			return false;
		}
		if (currentRow.getPolisOmsNum()!=null&& currentRow.getPolisOmsNum().equals("0000000000000000")) {
			Logger.showError(MessageBundle.messageconfirmsavepolis1);
			return false;
		}
		
		
		//проверяем дату рождения
		if (!Utils.checkDate(Utils.truncateTime(currentRow.getBirthday()))) {
			Logger.showError(MessageBundle.bithdaylabel + " "
					+ MessageBundle.tooltipparentCode);
			return false;
		}
		
		
		// The birthday is cut to midnight but the registration date is not, so registration on the
		// same day as the birth always passes; only an earlier day is rejected.
		if (birthday.getValue() != null && registrDt.getValue() != null) {
			if (registrDt.getValue().before(DateUtils.truncate(birthday.getValue(),Calendar.DATE))){
				Logger.showError(MessageBundle.tooltipduplicateflag);
				return false;
			}
		}
		
		// Rejects a birthday more than a day away from the birthdays already stored for this
		// number.
		if (!checkBirthday(birthday.getValue())) {
			Logger.showError(MessageBundle.tooltipemployer);
			return false;
		}
		
		FcErsChildrenDAO dao = new FcErsChildrenDAO();
		// When a stored row with currentRow's id exists, it is loaded again and updated. Otherwise
		// a new row is built without copying the id. Both paths set the number from the
		// constructor and state 10 before merging.
		if (dao.findById(currentRow.getId())!=null) {
			fcData = dao.findById(currentRow.getId());
			fcData.setSurname(currentRow.getSurname());
			fcData.setName(currentRow.getName());
			fcData.setPatronimic(currentRow.getPatronimic());
			fcData.setBirthday(currentRow.getBirthday());
			fcData.setChildRegisration(currentRow.getChildRegisration());
			fcData.setPolisOmsNum(currentRow.getPolisOmsNum());
			fcData.setSnils(currentRow.getSnils());
			fcData.setErsNum(rsNum);
			fcData.setIdState(10);
			dao.merge(fcData);
		}else {
			fcData = new FcErsChildren();
			fcData.setSurname(currentRow.getSurname());
			fcData.setName(currentRow.getName());
			fcData.setPatronimic(currentRow.getPatronimic());
			fcData.setBirthday(currentRow.getBirthday());
			fcData.setChildRegisration(currentRow.getChildRegisration());
			fcData.setPolisOmsNum(currentRow.getPolisOmsNum());
			fcData.setSnils(currentRow.getSnils());
			fcData.setErsNum(rsNum);
			fcData.setIdState(10);
			dao.merge(fcData);
		}
		return true;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Buttons exist only after super creates them, so they are relabelled as save and cancel
		// here.
		this.ok = this.getButton(OK);
		this.ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = this.getButton(CANCEL);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}
	
	/**
	 * Loads the children stored for rsNum and compares the given date with the first and last
	 * entries in the order the DAO returns them. A null or empty list returns true.
	 */
	public boolean checkBirthday(Date birthday) {
		FcErsChildrenDAO dao = new FcErsChildrenDAO();
		if (dao.findByErsNum(rsNum)!=null) {
			List<FcErsChildren> child = dao.findByErsNum(rsNum);
			if (child.size()>0) {
				Date dt1 = DateUtils.truncate(birthday, Calendar.DATE);
			    Date dt2 = DateUtils.truncate(child.get(0).getBirthday(),Calendar.DATE);
			    Date dtMax2 = DateUtils.truncate(child.get(child.size()-1).getBirthday(),Calendar.DATE);
			    long diff = dt1.getTime() - dt2.getTime();
			    long diffMax = dt1.getTime() - dtMax2.getTime();
			    // TimeUnit.convert truncates toward zero. For example, dates one day apart give
			    // 86,400,000 ms, which is 1 day and passes; two days apart give 2 and fail.
			    long days =  TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
			    long daysMax = TimeUnit.DAYS.convert(diffMax, TimeUnit.MILLISECONDS);
			    if (days>1||days<-1) {
			    	return false;
			    }
			    if (daysMax>1||daysMax<-1) {
			    	return false;
			    }
			}
		}
		return true;
	}
	
}
