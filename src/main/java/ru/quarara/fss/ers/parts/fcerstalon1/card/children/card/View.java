/*
 * Edit dialog for one child record tied to a talon. It builds a three-column form for names,
 * birthday, OMS policy number, SNILS and a date period, and binds the fields both ways to the
 * static currentRow. On OK it validates the form and merges the row through FcErsChildrenDAO.
 * Callers must set the row, and the talon with setCurrentRowTalon, before the dialog area is
 * created, because bindValues observes whatever object currentRow holds at that moment. The
 * widgets, currentRow, currentRowTalon and requiredList are static, so checkBirthday and the other
 * validation helpers read the state of the most recently built dialog.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card.children.card;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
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
import org.eclipse.wb.swt.ResourceManager;
import org.osgi.framework.Bundle;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.util.StringUtils;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.card.children.table.Controller;

public class View extends TitleAreaDialog {
	/**
	 * Source name passed to Logger.log when binding fails.
	 */
	private String location = View.class.getName();
	@Inject
	MApplication app;
	private Button ok;

	/**
	 * Shared by all instances: Restrictor.setRequired registers each mandatory control here, and
	 * save() passes the map to Restrictor.checkRequired.
	 */
	public static HashMap<Control, ControlDecoration> requiredList = new HashMap<Control, ControlDecoration>();

	/**
	 * The form widgets are static so the static validators (getErrorMessages, checkBirthday) can
	 * read them without an instance.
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
	static Label beginDtLabel;
	static DateChooserCombo beginDt;
	static Label endDtLabel;
	static DateChooserCombo endDt;

	/**
	 * The row under edit; every binding and validation reads it, and save() copies its values into
	 * the entity it merges.
	 */
	private static FcErsChildren currentRow = new FcErsChildren();

	public FcErsChildren getCurrentRow() {
		// After cleanCurrentRow this returns a fresh empty object without storing it, so callers
		// never get null but edits to that object are not kept.
		return currentRow == null ? new FcErsChildren() : currentRow;
	}

	public void setCurrentRow(FcErsChildren currentRow) {
		// Must be called before the dialog area is built; bindings made earlier keep observing the
		// previous object.
		View.currentRow = currentRow;
	}

	public void cleanCurrentRow() {
		View.currentRow = null;
	}

	/**
	 * Talon whose creation date getErrorMessages compares with the birthday.
	 */
	private static JournalJoin currentRowTalon = new JournalJoin();

	public void setCurrentRowTalon(JournalJoin currentRowTalon) {
		View.currentRowTalon = currentRowTalon;
	}

	private DataBindingContext ctx = new DataBindingContext();

	public View(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		// The title text comes from the Bundle-version header of the named plug-in, giving for
		// example "[ 1.2.3 ]".
		Bundle bundle = Platform.getBundle("ru.quarara.fss.eln");
		Dictionary<?, ?> dictionary = bundle.getHeaders();
		String version = (String) dictionary.get("Bundle-version");
		super.configureShell(shell);
		shell.setText(new StringBuilder("[ ").append(version)
				.append(" ]").toString());
	}

	@Override
	public void create() {
		super.create();
		setTitle(MessageBundle.childtitle);
		setMessage(MessageBundle.childtext, IMessageProvider.INFORMATION);
		setTitleImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-32/medal_award_gold.png"));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The parent's area is wrapped in a scrolled composite, and the form is built on a new
		// inner composite so that small dialogs can scroll.
		Composite area = (Composite) super.createDialogArea(parent);
		ScrolledComposite sc = new ScrolledComposite(area, SWT.H_SCROLL
				| SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		area = new Composite(sc, SWT.NONE);
		sc.setContent(area);
		area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Three columns per row: right-aligned label, input field, then an empty label that fills
		// the third cell so the next label starts a new row.
		GridLayout gl_container = new GridLayout(3, false);
		area.setLayout(gl_container);
		area.setSize(500, 500);

		// Blank labels fill a whole empty top row for spacing; a matching blank row closes the
		// form.
		Label lBlank1 = new Label(area, SWT.NONE);
		Label lBlank2 = new Label(area, SWT.NONE);
		Label lBlank3 = new Label(area, SWT.NONE);

		surnameLabel = new Label(area, SWT.CENTER);
		surnameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		surnameLabel.setText(MessageBundle.surnamelabel);
		surnameLabel.setForeground(Prefs.FONT_COLOR);
		surnameLabel.setFont(Prefs.LABEL_FONT);

		surname = new Text(area, SWT.BORDER);
		// The widget's data holds its label text, so required-field checks can name the field in
		// their messages.
		surname.setData(surnameLabel.getText());
		surname.setFont(Prefs.FIELD_FONT);
		GridData gd_surname = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_surname.widthHint = 200;
		surname.setLayoutData(gd_surname);
		// Registering the control in requiredList makes save() reject an empty value; patronimic
		// and the SNILS field are not registered.
		Restrictor.setRequired(requiredList, surname, true);
		// Accepts only the Russian-letter set, up to 200 characters.
		Restrictor.setLimit(surname, Restrictor.LETTERS_RUSSIAN, 200);

		Label lBlank11 = new Label(area, SWT.NONE);

		nameLabel = new Label(area, SWT.CENTER);
		nameLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		nameLabel.setText(MessageBundle.namelabel);
		nameLabel.setForeground(Prefs.FONT_COLOR);
		nameLabel.setFont(Prefs.LABEL_FONT);

		name = new Text(area, SWT.BORDER);
		name.setData(nameLabel.getText());
		name.setFont(Prefs.FIELD_FONT);
		GridData gd_name = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_name.widthHint = 200;
		name.setLayoutData(gd_name);
		Restrictor.setRequired(requiredList, name, true);
		Restrictor.setLimit(name, Restrictor.LETTERS_RUSSIAN, 200);

		Label lBlank12 = new Label(area, SWT.NONE);

		patronimicLabel = new Label(area, SWT.CENTER);
		patronimicLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		patronimicLabel.setText(MessageBundle.patronimiclabel);
		patronimicLabel.setForeground(Prefs.FONT_COLOR);
		patronimicLabel.setFont(Prefs.LABEL_FONT);

		patronimic = new Text(area, SWT.BORDER);
		patronimic.setData(patronimicLabel.getText());
		patronimic.setFont(Prefs.FIELD_FONT);
		GridData gd_patronimic = new GridData(SWT.LEFT, SWT.CENTER, false,
				false, 1, 1);
		gd_patronimic.widthHint = 200;
		patronimic.setLayoutData(gd_patronimic);
		Restrictor.setLimit(patronimic, Restrictor.LETTERS_RUSSIAN, 200);

		Label lBlank13 = new Label(area, SWT.NONE);

		birthdayLabel = new Label(area, SWT.RIGHT);
		birthdayLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		birthdayLabel.setText(MessageBundle.bithdaylabel);
		birthdayLabel.setForeground(Prefs.FONT_COLOR);
		birthdayLabel.setFont(Prefs.LABEL_FONT);
		birthdayLabel.setAlignment(SWT.RIGHT);

		birthday = new DateChooserCombo(area, SWT.BORDER);
		birthday.setData(birthdayLabel.getText());
		GridData gd_birthday = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_birthday.widthHint = 165;
		gd_birthday.heightHint = 29;
		birthday.setLayoutData(gd_birthday);
		Restrictor.setRequired(requiredList, birthday, true);
		// Restrictor.setDateLeap is applied to all three date combos.
		Restrictor.setDateLeap(birthday);

		Label lBlank14 = new Label(area, SWT.NONE);

		polisomsLabel = new Label(area, SWT.CENTER);
		polisomsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		polisomsLabel.setText(MessageBundle.omsnumber);
		polisomsLabel.setForeground(Prefs.FONT_COLOR);
		polisomsLabel.setFont(Prefs.LABEL_FONT);

		polisoms = new Text(area, SWT.BORDER);
		polisoms.setData(polisomsLabel.getText());
		polisoms.setFont(Prefs.FIELD_FONT);
		GridData gd_polisoms = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_polisoms.widthHint = 200;
		polisoms.setLayoutData(gd_polisoms);
		// The native limit and the Restrictor digits-only limit both cap the policy number at 16
		// characters; getErrorMessages then requires exactly 16 when it is filled.
		polisoms.setTextLimit(16);
		Restrictor.setLimit(polisoms, Restrictor.DIGITS, 16);

		Label lBlank15 = new Label(area, SWT.NONE);

		snilsLabel = new Label(area, SWT.CENTER);
		snilsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false,
				false, 1, 1));
		snilsLabel.setText(MessageBundle.snilslabel);
		snilsLabel.setForeground(Prefs.FONT_COLOR);
		snilsLabel.setFont(Prefs.LABEL_FONT);

		snils = new FormattedText(area, SWT.BORDER);
		snils.getControl().setData(snilsLabel.getText());
		Text fc = snils.getControl();
		GridData gd_text = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_text.widthHint = 200;
		fc.setLayoutData(gd_text);
		// Displays eleven digits as 3-3-3 and a 2-digit group; the binding converters move between
		// this display form and the stored value.
		MaskFormatter formatter = new MaskFormatter("###-###-### ##");
		snils.setFormatter(formatter);

		Label lBlank16 = new Label(area, SWT.NONE);

		// SNILS is shown as required by colour only; it is not in requiredList, and save() checks
		// it directly instead.
		snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);

		beginDtLabel = new Label(area, SWT.RIGHT);
		beginDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		beginDtLabel.setText(MessageBundle.beginDtLabel);
		beginDtLabel.setForeground(Prefs.FONT_COLOR);
		beginDtLabel.setFont(Prefs.LABEL_FONT);
		beginDtLabel.setAlignment(SWT.RIGHT);

		beginDt = new DateChooserCombo(area, SWT.BORDER);
		beginDt.setData(beginDtLabel.getText());
		GridData gd_beginDt = new GridData(SWT.LEFT, SWT.CENTER, false, false,
				1, 1);
		gd_beginDt.widthHint = 165;
		gd_beginDt.heightHint = 29;
		beginDt.setLayoutData(gd_beginDt);
		Restrictor.setRequired(requiredList, beginDt, true);
		Restrictor.setDateLeap(beginDt);

		Label lBlank17 = new Label(area, SWT.NONE);

		endDtLabel = new Label(area, SWT.RIGHT);
		endDtLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1));
		endDtLabel.setText(MessageBundle.endDtLabel);
		endDtLabel.setForeground(Prefs.FONT_COLOR);
		endDtLabel.setFont(Prefs.LABEL_FONT);
		endDtLabel.setAlignment(SWT.RIGHT);

		endDt = new DateChooserCombo(area, SWT.BORDER);
		endDt.setData(endDtLabel.getText());
		GridData gd_endDt = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
				1);
		gd_endDt.widthHint = 165;
		gd_endDt.heightHint = 29;
		endDt.setLayoutData(gd_endDt);
		Restrictor.setRequired(requiredList, endDt, true);
		Restrictor.setDateLeap(endDt);

		Label lBlank18 = new Label(area, SWT.NONE);

		Label lBlank21 = new Label(area, SWT.NONE);
		Label lBlank22 = new Label(area, SWT.NONE);
		Label lBlank23 = new Label(area, SWT.NONE);

		// Must run after every widget exists, since each binding observes a widget created above.
		bindValues();

		// The minimum size is computed only after all children are added, so scrollbars appear
		// when the dialog is smaller than the full form.
		sc.setMinSize(area.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return sc;
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected void okPressed() {

		// The dialog stays open when validation fails; Controller.load() and closing happen only
		// after a successful merge.
		if (save()) {

			Controller.load();

			super.okPressed();
		}
	}

	/**
	 * Creates two-way bindings between the widgets and currentRow's properties through ctx.
	 */
	private void bindValues() {
		try {

			// Text fields use the trimming converter in both directions, so surrounding spaces are
			// never stored or shown.
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();

			ctx.bindValue(

					WidgetProperties.text(SWT.Modify).observe(surname),
					PojoProperties.value(FcErsChildren.class, "surname").observe(
							currentRow),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(name),
					PojoProperties.value(FcErsChildren.class, "name").observe(
							currentRow),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(patronimic),
					PojoProperties.value(FcErsChildren.class, "patronimic").observe(
							currentRow),
							new UpdateValueStrategy().setConverter(s2ts),
							new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(polisoms),
					PojoProperties.value(FcErsChildren.class, "polisOmsNum")
					.observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// Date combos go through the custom observable with default strategies, so no
			// conversion is applied.
			ctx.bindValue(new DateChooserComboObservableValue(birthday),
					PojoProperties.value(FcErsChildren.class, "birthday").observe(
							currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(beginDt),
					PojoProperties.value(FcErsChildren.class, "dtBegin").observe(
							currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(endDt),
					PojoProperties.value(FcErsChildren.class, "dtEnd").observe(
							currentRow));

			// Model-to-widget conversion formats the stored SNILS for display, and widget-to-model
			// conversion turns the formatted text back into the stored form.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(snils.getControl()),
					PojoProperties.value(FcErsChildren.class, "snils").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));

		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the row passed every check and was merged.
	 */
	private boolean save() {
		// Required-field errors and rule errors are collected into one list, but the SNILS checks
		// below run first and return on their own message.
		List<String> errors = Restrictor.checkRequired(requiredList);
		List<String> errorsMsg = getErrorMessages();
		if (errorsMsg.size() > 0)
			errors.addAll(errorsMsg);

		// Text with no digits at all counts as empty, so a field holding only mask separators is
		// also rejected here.
		if (snils.getControl().getText().isEmpty() || (!snils.getControl().getText().isEmpty()
				&& snils.getControl().getText().replaceAll("[^0-9]", "").equals(""))) {

			Logger.showError(MessageBundle.errorChildSnilsEmpty);
			return false;
		}

		// Length counts every character other than spaces and hyphens; for example, eight typed
		// digits give 8 < 11 and fail.
		if ((!snils.getControl().getText().replace(" ", "").replace("-", "").isEmpty())&&snils.getControl().getText().replace(" ", "").replace("-", "").length()<11){
			   Logger.showError(MessageBundle.errorChildSnilsLength); 
			   return false;  
		   }

		   if (errors.size() > 0) {
			   Logger.showError(errors);
			   return false;
		   }

		   FcErsChildrenDAO dao = new FcErsChildrenDAO();
		   
		   // An existing row is reloaded and only its editable fields are overwritten, so its
		   // stored id and talon links are left unchanged.
		   if (dao.findById(currentRow.getId())!=null)
			   {
			   FcErsChildren fcData = dao.findById(currentRow.getId());
			   fcData.setSurname(currentRow.getSurname());
			   fcData.setName(currentRow.getName());
			   fcData.setPatronimic(currentRow.getPatronimic());
			   fcData.setBirthday(currentRow.getBirthday());
			   fcData.setDtBegin(currentRow.getDtBegin());
			   fcData.setDtEnd(currentRow.getDtEnd());
			   fcData.setChildRegisration(currentRow.getChildRegisration());
			   fcData.setPolisOmsNum(currentRow.getPolisOmsNum());
			   fcData.setSnils(currentRow.getSnils());
			   // Both branches set state 10 before merging.
			   fcData.setIdState(10);
			   dao.merge(fcData);
			   }
		   else
			   {
			   // New rows take their id and both talon ids from currentRow, as merge has no stored
			   // entity to take them from.
			   FcErsChildren fcData = new FcErsChildren();
			   fcData.setSurname(currentRow.getSurname());
			   fcData.setName(currentRow.getName());
			   fcData.setPatronimic(currentRow.getPatronimic());
			   fcData.setBirthday(currentRow.getBirthday());
			   fcData.setDtBegin(currentRow.getDtBegin());
			   fcData.setDtEnd(currentRow.getDtEnd());
			   fcData.setChildRegisration(currentRow.getChildRegisration());
			   fcData.setPolisOmsNum(currentRow.getPolisOmsNum());
			   fcData.setSnils(currentRow.getSnils());
			   fcData.setId(currentRow.getId());
			   fcData.setIdTalon31(currentRow.getIdTalon31());
			   fcData.setIdTalon32(currentRow.getIdTalon32());
			   fcData.setIdState(10);
			   dao.merge(fcData);
			   }

		   return true;
	}

	/**
	 * Builds the rule-violation messages; an empty list means every rule passed.
	 */
	private static List<String> getErrorMessages() {
		List<String> result = new ArrayList<String>(0);
		// A filled policy number must be exactly 16 characters; the empty string and null skip
		// this rule.
		if ( (currentRow.getPolisOmsNum() != null && !currentRow.getPolisOmsNum().equals(""))
				&& currentRow.getPolisOmsNum().length() != 16)
			result.add(MessageBundle.messageconfirmsavepolis);

		// A number of sixteen zeros passes the length rule, so it is rejected separately.
		if (currentRow.getPolisOmsNum() != null
				&& currentRow.getPolisOmsNum().equals("0000000000000000"))
			result.add(MessageBundle.messageconfirmsavepolis1);

		if (!checkPeriod(currentRow.getDtBegin(), currentRow.getDtEnd()))
			result.add(MessageBundle.messageconfirmsavechildperioders);

		// Reads the birthday from the widget rather than from currentRow.
		if (!checkBirthday(birthday.getValue()))
			result.add(MessageBundle.tooltipemployer);

		// SNILS validity is checked only when some digit is present; the emptiness case is left to
		// save().
		if (!snils.getControl().getText().replaceAll("[^0-9]", "").equals("")
				&& !StringUtils.isValidSnils(snils.getControl().getText()))
			result.add(MessageBundle.errorsnilsfillersinvalid);

		// The two talon kinds use different comparisons, and only one branch runs, with talon 31
		// taking priority when both ids are set.
		if (currentRow.getIdTalon31() != null) {
			// For talon 31 the begin date may fall on the birthday itself: the birthday is
			// truncated to midnight, so only an earlier day fails.
			if (birthday.getValue() != null
					&& beginDt.getValue() != null
					&& beginDt.getValue().before(
							DateUtils.truncate(birthday.getValue(),
									Calendar.DAY_OF_MONTH))) {
				result.add(MessageBundle.tooltiplntreathistory);
			}

			if (birthday.getValue() != null
					&& currentRowTalon.getCreateDt() != null
					&& currentRowTalon.getCreateDt().before(
							DateUtils.truncate(birthday.getValue(),
									Calendar.DAY_OF_MONTH))) {
				result.add(MessageBundle.tooltiplpuname);
			}
		} else if (currentRow.getIdTalon32() != null) {
			// For talon 32 the begin date must be strictly after the birthday, so a begin date
			// equal to the birthday fails.
			if (birthday.getValue() != null
					&& beginDt.getValue() != null
					&& !beginDt.getValue().after(birthday.getValue())) {
				result.add(MessageBundle.tooltipprevlncode);
			}

			if (birthday.getValue() != null
					&& currentRowTalon.getCreateDt() != null
					&& !currentRowTalon.getCreateDt()
							.after(birthday.getValue())) {
				result.add(MessageBundle.tooltiplpuadress);
			}
		}

		return result;
	}

	// The period is valid when it spans at least 6 calendar months
	private static boolean checkPeriod(Date dt1, Date dt2) {
		// Compares calendar month indices only and ignores days. For example, the 31st of January
		// to the 1st of July gives 0*12 + 6 - 0 = 6 and passes; November to April of the next year
		// gives 1*12 + 3 - 10 = 5 and fails.
		int difference = 0;
		if (dt1 != null && dt2 != null) {
			// A reversed period, or a null at either end, is always invalid.
			if (dt1.after(dt2))
				return false;
			else {
				Calendar startCalendar = new GregorianCalendar();
				startCalendar.setTime(dt1);
				Calendar endCalendar = new GregorianCalendar();
				endCalendar.setTime(dt2);
				int diffYear = endCalendar.get(Calendar.YEAR)
						- startCalendar.get(Calendar.YEAR);
				difference = diffYear * 12 + endCalendar.get(Calendar.MONTH)
						- startCalendar.get(Calendar.MONTH);

				if (difference >= 6)
					return true;

			}
		} else
			return false;

		return false;
	}

	// The birthday must be within one day of the first and last other child already stored for the talon
	public static boolean checkBirthday(Date birthday) {
		// An empty birthday passes; the required-field check reports it instead.
		if (birthday == null)
			return true;
		FcErsChildrenDAO dao = new FcErsChildrenDAO();
		// Stored children are looked up by talon 31, else talon 32; with neither id, or no other
		// stored child, the check passes.
		if (currentRow.getIdTalon31() != null) {
			if (dao.findById31(currentRow.getIdTalon31()) != null)
				{
				// The row being edited is removed first, so editing the only child of a talon
				// compares against nobody.
				List<FcErsChildren> child = otherChildren(dao.findById31(currentRow.getIdTalon31()));
				if (child.size() > 0) {
					// All dates are truncated to midnight so that only whole days differ. "First"
					// and "last" follow the order of the list the DAO returns.
					Date dt1 = DateUtils.truncate(birthday, Calendar.DAY_OF_MONTH);
					Date dt2 = DateUtils.truncate(child.get(0).getBirthday(),
							Calendar.DAY_OF_MONTH);
					Date dtMax2 = DateUtils.truncate(child.get(child.size() - 1)
							.getBirthday(), Calendar.DAY_OF_MONTH);

					long diff = dt1.getTime() - dt2.getTime();
					long diffMax = dt1.getTime() - dtMax2.getTime();
					// TimeUnit.DAYS.convert truncates toward zero. For a birthday on the 10th,
					// stored children on the 9th and 11th give days = 1 and daysMax = -1, which
					// passes; a child on the 8th gives 2 and fails.
					long days = TimeUnit.DAYS.convert(diff,
							TimeUnit.MILLISECONDS);
					long daysMax = TimeUnit.DAYS.convert(diffMax,
							TimeUnit.MILLISECONDS);
					if (days > 1 || days < -1 || daysMax > 1 || daysMax < -1)
						return false;
				}
				}
		} else if (currentRow.getIdTalon32() != null)
		
			if (dao.findById32(currentRow.getIdTalon32()) != null)
			{
			List<FcErsChildren> child = otherChildren(dao.findById32(currentRow.getIdTalon32()));
			if (child.size() > 0) {
				Date dt1 = DateUtils.truncate(birthday, Calendar.DAY_OF_MONTH);
				Date dt2 = DateUtils.truncate(child.get(0).getBirthday(),
						Calendar.DAY_OF_MONTH);
				Date dtMax2 = DateUtils.truncate(child.get(child.size() - 1)
						.getBirthday(), Calendar.DAY_OF_MONTH);

				long diff = dt1.getTime() - dt2.getTime();
				long diffMax = dt1.getTime() - dtMax2.getTime();
				long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
				long daysMax = TimeUnit.DAYS.convert(diffMax,
						TimeUnit.MILLISECONDS);
				if (days > 1 || days < -1 || daysMax > 1 || daysMax < -1)
					return false;
			}
			}
		return true;
	}

	/**
	 * Matches by id with Objects.equals, so when currentRow has a null id, stored rows with a null
	 * id are also excluded.
	 */
	private static List<FcErsChildren> otherChildren(List<FcErsChildren> list) {
		List<FcErsChildren> result = new ArrayList<FcErsChildren>();
		for (FcErsChildren c : list)
			if (!Objects.equals(currentRow.getId(), c.getId()))
				result.add(c);
		return result;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		super.createButtonsForButtonBar(parent);
		// Indices 0 and 1 are the standard OK and Cancel button ids created by the superclass;
		// only their labels change, and OK still triggers okPressed.
		ok = getButton(0);
		ok.setText(MessageBundle.savelabel);
		setButtonLayoutData(ok);
		Button cancel = getButton(1);
		cancel.setText(MessageBundle.cancellabel);
		setButtonLayoutData(cancel);
	}

}
