/*
 * Drives a card form for editing one FcDoctorCase record. All state is static: the record being
 * edited, the part's dirty handle and one DataBindingContext that ties View widgets to the
 * record's properties. bindValues rebuilds every binding on the current record.
 * setAllFieldsEnabled, setDefaults and the selection listeners keep field enablement and required
 * markers in line with request status, payment type and type-info code. save normalises dates,
 * computes the payment, merges the record, updates the parent register's document count and
 * rebinds. setDirty(MDirtyable) has to run before bindValues, because setDefaults and the change
 * listener call the stored handle directly.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_99.card;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.math3.util.Precision;
import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.custom.RadioGroupObservableValue;
import ru.quarara.fss.common.db.control.DictCategorySocTypeDAO;
import ru.quarara.fss.common.db.control.DictCategoryTypeDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.control.FcRecepientDAO;
import ru.quarara.fss.common.db.model.DictCategorySocType;
import ru.quarara.fss.common.db.model.DictCategoryType;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseList;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcRecepient;
import ru.quarara.fss.common.lov.DictCategorySocTypeLOV;
import ru.quarara.fss.common.lov.DictCategoryTypeLOV;
import ru.quarara.fss.common.lov.DictDoctorsLOV;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.GetRecDialog;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.KfRegType;

/*
 * Контроллер представления View.java Вся логика обработки данных и событий
 * реализована здесь.
 */

public class Controller {

	/**
	 * Created lazily by getInstance. All other state is static, so this object holds no data of
	 * its own.
	 */
	private static Controller instance;

	/**
	 * Class name passed to Logger as the location of errors logged from bindValues.
	 */
	private static String location = Controller.class.getName();

	/**
	 * класс реализует объект для возможности редактирования данных
	 */
	private static MDirtyable dirty;

	/**
	 * текущий дата-бин, хранящий данные для отображения и редактирования
	 */
	private static FcDoctorCase currentRow = new FcDoctorCase();
	public static LnPrintPreferences printPrefs;

	/**
	 * Single context shared by every binding on the card. bindValues disposes it and fills it
	 * again, so only bindings to the current row remain. save and refreshCard then call
	 * updateTargets on it to copy row values into the widgets.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	private static View view;

	/**
	 * Конструктор класса
	 */
	private Controller() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * получить дата-бин, хранящий данные для отображения и редактирования
	 * 
	 * @return дата-бин, хранящий данные для отображения и редактирования
	 */
	public static FcDoctorCase getCurrentRow() {
		// When currentRow is null, for example after cleanCurrentRow, this returns a new empty
		// record instead of null. That record is not stored, so changes made to it are not kept in
		// the controller.
		return currentRow == null ? new FcDoctorCase() : currentRow;
	}

	/**
	 * установить дата-бин, хранящий данные для отображения и редактирования
	 * 
	 * @param currentRow
	 *            дата-бин, хранящий данные для отображения и редактирования
	 */
	public static void setCurrentRow(FcDoctorCase currentRow) {
		// Only swaps the reference. Existing bindings keep observing the previous object until
		// bindValues runs again.
		Controller.currentRow = currentRow;
	}

	public void cleanCurrentRow() {
		// Methods that read the field directly rather than through getCurrentRow need a new row
		// set before they run.
		currentRow = null;
	}

	/**
	 * установить признак редактирования
	 * 
	 * @param dirty
	 *            признак редактирования
	 */
	public static void setDirty(MDirtyable dirty) {
		// Stores the handle used by setDirty(Boolean), dirtyListener and setDefaults.
		Controller.dirty = dirty;
	}

	/**
	 * установить признак редактирования
	 * 
	 * @param val
	 *            признак редактирования
	 */
	public static void setDirty(Boolean val) {
		// Forwards to the handle stored by setDirty(MDirtyable), which must have been called
		// first.
		dirty.setDirty(val);
	}

	/**
	 * Задать ссылку на view (представление)
	 * 
	 * @param view
	 *            - экземпляр View
	 */
	public void setView(View view) {
		Controller.view = view;
	}

	/**
	 * Установить доступность полей формы.
	 */
	public static void setAllFieldsEnabled() {
		// Если статус запроса равен 1 - запрещаем редактирование полей
		boolean enabled = !"1".equalsIgnoreCase(currentRow.getRequestStatus());
		// A null request status counts as editable, because equalsIgnoreCase returns false for
		// null. Every label and input below takes the same flag, apart from the conditional groups
		// that follow.
		View.accountLabel.setEnabled(enabled);
		View.bankBikLabel.setEnabled(enabled);
		View.bankNameLabel.setEnabled(enabled);
		View.birthday.setEnabled(enabled);
		View.birthdayLabel.setEnabled(enabled);
		View.calcDays.setEnabled(enabled);
		View.calcDaysLabel.setEnabled(enabled);
		View.cardNumLabel.setEnabled(enabled);
		View.category.setEnabled(enabled);
		View.categoryLabel.setEnabled(enabled);
		View.getRecButton.setEnabled(enabled);
		 View.coefUpLabel.setEnabled(enabled);
		 View.coefUp.setEnabled(enabled);
		View.emplFlag.setEnabled(enabled);
		View.emplFlagLabel.setEnabled(enabled);
		View.emplFlagNo.setEnabled(enabled);
		View.emplFlagYes.setEnabled(enabled);
		View.employerLabel.setEnabled(enabled);
		View.fssPaymentLabel.setEnabled(enabled);
		View.insComment.setEnabled(enabled);
		View.insCommentLabel.setEnabled(enabled);
		View.insInnLabel.setEnabled(enabled);
		View.insParentNoLabel.setEnabled(enabled);
		View.insRegnumLabel.setEnabled(enabled);
		View.medrole.setEnabled(enabled);
		View.medroleLabel.setEnabled(enabled);
		View.name.setEnabled(enabled);
		View.nameLabel.setEnabled(enabled);
		View.patronimic.setEnabled(enabled);
		View.patronimicLabel.setEnabled(enabled);
		View.primeBatchNo.setEnabled(enabled);
		View.primeBatchNoLabel.setEnabled(enabled);
		View.paymentFlag.setEnabled(enabled);
		View.paymentTypeBank.setEnabled(enabled);
		View.paymentTypeBankLabel.setEnabled(enabled);
		View.paymentTypeCard.setEnabled(enabled);
		View.paymentTypeCardLabel.setEnabled(enabled);
		View.paymentTypeLabel.setEnabled(enabled);
		View.recalcReason.setEnabled(enabled);
		View.recalcReasonLabel.setEnabled(enabled);
		// The release date label is only switched when the row has dt1. Without dt1 its current
		// state is left unchanged.
		if (getCurrentRow().getDt1() != null) {
			View.releaseDateLabel.setEnabled(enabled);
		}
		// The holiday flag and its two date labels follow the flag only when isHolyday is 1 and
		// both hdt1 and hdt2 are set.
		if (getCurrentRow().getIsHolyday() != null
				&& getCurrentRow().getIsHolyday() == 1
				&& getCurrentRow().getHdt1() != null
				&& getCurrentRow().getHdt2() != null) {
			View.holydayFlagLabel.setEnabled(enabled);
			View.h1DateLabel.setEnabled(enabled);
			View.h2DateLabel.setEnabled(enabled);
		}
		// snils wraps a control, so enablement is applied to the inner control it returns.
		View.snils.getControl().setEnabled(enabled);
		View.snilsLabel.setEnabled(enabled);
		View.surname.setEnabled(enabled);
		View.surnameLabel.setEnabled(enabled);
		View.typeInfo.setEnabled(enabled);
		View.typeInfoLabel.setEnabled(enabled);
		View.coefLabel.setEnabled(enabled);
		View.coef.setEnabled(enabled);
		View.doctypeLabel.setEnabled(enabled);
		View.respNoLabel.setEnabled(enabled);
		View.respNo.setEnabled(enabled);
		View.respDateLabel.setEnabled(enabled);
		View.respDate.setEnabled(enabled);
		// Payment type 2 (card): the card number follows the edit flag, while bank name, BIK and
		// account are disabled and emptied. Bank name and BIK are also emptied on the row. Only
		// the card number is marked required.
		if ( currentRow != null && currentRow.getPayTypeId() != null && currentRow.getPayTypeId() == 2 ) {
			View.cardNum.setEnabled(enabled);
			View.bankName.setEnabled(false);
			View.bankName.setText("");
			currentRow.setBankName("");
			View.bankBik.setEnabled(false);
			View.bankBik.setText("");
			currentRow.setBankBik("");
			View.account.setEnabled(false);
			View.account.setText("");
			Restrictor.setRequired(View.requiredList, View.cardNum, true);
			Restrictor.setRequired(View.requiredList, View.bankName, false);
			Restrictor.setRequired(View.requiredList, View.bankBik, false);
			Restrictor.setRequired(View.requiredList, View.account, false);
			// The required marker is hidden once the card number has a value, so it shows only
			// while the required field is empty.
			if ( currentRow.getPayCard() != null && !currentRow.getPayCard().equals("")) {
				View.requiredList.get(View.cardNum).hide();
			}
		}
		// Payment type 1 (bank): the reverse of the card case. The three bank fields follow the
		// edit flag and become required, and the card number is disabled, emptied and no longer
		// required.
		if ( currentRow != null && currentRow.getPayTypeId() != null && currentRow.getPayTypeId() == 1 ) {
			View.bankName.setEnabled(enabled);
			View.bankBik.setEnabled(enabled);
			View.account.setEnabled(enabled);
			View.cardNum.setEnabled(false);
			View.cardNum.setText("");
			Restrictor.setRequired(View.requiredList, View.cardNum, false);
			Restrictor.setRequired(View.requiredList, View.bankName, true);
			Restrictor.setRequired(View.requiredList, View.bankBik, true);
			Restrictor.setRequired(View.requiredList, View.account, true);
			// The bank markers are hidden only when account, bank name and BIK are all non-empty.
			// If any one is missing, all three markers stay.
			if ( currentRow.getAccountNum() != null && !currentRow.getAccountNum().equals("") && currentRow.getBankName() != null
					&& !currentRow.getBankName().equals("") && currentRow.getBankBik() != null && !currentRow.getBankBik().equals("")) {
				View.requiredList.get(View.bankBik).hide();
				View.requiredList.get(View.bankName).hide();
				View.requiredList.get(View.account).hide();
			}
		}
		// The type-info code is read from the row of the table-package Controller, not from this
		// card's row. Code 0 disables recalculation reason and prime batch number even on an
		// editable card. Code 1 makes both required.
		if ( ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.getCurrentRow() != null && ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.getCurrentRow().getTypeInfoCode() != null && ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.getCurrentRow().getTypeInfoCode() == 0 ) {
			View.recalcReason.setEnabled(false);
			View.primeBatchNo.setEnabled(false);
		} else if ( ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.getCurrentRow() != null && ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.getCurrentRow().getTypeInfoCode() != null && ru.quarara.fss.eln.parts.doctorcase.ben_99.table.Controller.getCurrentRow().getTypeInfoCode() == 1 ) {
			Restrictor.setRequired(View.requiredList, View.recalcReason, true);
			Restrictor.setRequired(View.requiredList, View.primeBatchNo, true);
			// Both markers are hidden only when a recalculation reason code is set and the batch
			// number is non-empty.
			if ( currentRow.getRecalcReasonCode() != null && currentRow.getPrimeBatchNo() != null && !currentRow.getPrimeBatchNo().equals("") ) {
				View.requiredList.get(View.recalcReason).hide();
				View.requiredList.get(View.primeBatchNo).hide();
			}
		}
	}

	public static void setFocusSurname() {
		View.surname.setFocus();
	}

	/**
	 * Fires on any change of a bound widget's target: marks the part dirty and enables Save.
	 * bindValues detaches it before rebuilding the bindings and attaches it only afterwards.
	 * Values pushed into widgets while the bindings are created therefore do not count as edits.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {

		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	/**
	 * Добавление связывания и валидирования полей
	 */
	static void setValidators() {
		 // Selecting the card radio enables the card number and clears all three bank fields in
		 // both widget and row. It sets payTypeId to 2 and moves the required flags to the card
		 // number. Deselection events are ignored by the getSelection check.
		 View.paymentTypeCard.addSelectionListener(new SelectionListener() {
		
		 @Override
		 public void widgetSelected(SelectionEvent e) {
		 if ( View.paymentTypeCard.getSelection() ) {
		 View.cardNum.setEnabled(true);
		 View.bankName.setEnabled(false);
		 View.bankName.setText("");
		 currentRow.setBankName("");
		 View.bankBik.setEnabled(false);
		 View.bankBik.setText("");
		 currentRow.setBankBik("");
		 View.account.setEnabled(false);
		 View.account.setText("");
		 currentRow.setAccountNum("");
		 currentRow.setPayTypeId(2);
		 Restrictor.setRequired(View.requiredList, View.cardNum, true);
		 Restrictor.setRequired(View.requiredList, View.bankName, false);
		 Restrictor.setRequired(View.requiredList, View.bankBik, false);
		 Restrictor.setRequired(View.requiredList, View.account, false);
		 }
		 }
		
		 @Override
		 public void widgetDefaultSelected(SelectionEvent e) {
		 }
		 });
		
		 // Selecting the bank radio is the mirror case. It enables the bank fields, clears the
		 // card number in widget and row, sets payTypeId to 1 and makes the bank fields required.
		 View.paymentTypeBank.addSelectionListener(new SelectionListener() {
		
		 @Override
		 public void widgetSelected(SelectionEvent e) {
		 if ( View.paymentTypeBank.getSelection() ) {
		 View.bankName.setEnabled(true);
		 View.bankBik.setEnabled(true);
		 View.account.setEnabled(true);
		 View.cardNum.setEnabled(false);
		 View.cardNum.setText("");
		 currentRow.setPayCard("");
		 currentRow.setPayTypeId(1);
		 Restrictor.setRequired(View.requiredList, View.cardNum, false);
		 Restrictor.setRequired(View.requiredList, View.bankName, true);
		 Restrictor.setRequired(View.requiredList, View.bankBik, true);
		 Restrictor.setRequired(View.requiredList, View.account, true);
		 }
		 }
		
		 @Override
		 public void widgetDefaultSelected(SelectionEvent e) {
		 }
		 });
		
		 // A type-info value of "1" enables recalculation reason and prime batch number. Each one
		 // becomes required only while still empty. Any other value empties both, disables them
		 // and drops the requirement.
		 View.typeInfo.addSelectionListener(new SelectionListener() {
		
		 @Override
		 public void widgetSelected(SelectionEvent e) {
		 if ( View.typeInfo.getText().equals("1") && View.recalcReason.getText().equals("")) {
		 Restrictor.setRequired(View.requiredList, View.recalcReason,
		 true);
		 View.recalcReason.setEnabled(true);
		 } else if ( View.typeInfo.getText().equals("1") && !View.recalcReason.getText().equals("")) {
		 View.recalcReason.setEnabled(true);
		 } else {
		 Restrictor.setRequired(View.requiredList, View.recalcReason,
		 false);
		 View.recalcReason.setText("");
		 View.recalcReason.setEnabled(false);
		 }
		 if ( View.typeInfo.getText().equals("1") && View.primeBatchNo.getText().equals("")) {
		 Restrictor.setRequired(View.requiredList, View.primeBatchNo,
		 true);
		 View.primeBatchNo.setEnabled(true);
		 } else if ( View.typeInfo.getText().equals("1") && !View.primeBatchNo.getText().equals("")) {
		 View.primeBatchNo.setEnabled(true);
		 } else {
		 Restrictor.setRequired(View.requiredList, View.primeBatchNo,
		 false);
		 View.primeBatchNo.setText("");
		 View.primeBatchNo.setEnabled(false);
		 }
		 }
		
		 @Override
		 public void widgetDefaultSelected(SelectionEvent e) {
		 }
		 });
		 // Document type "99" fills the category list from DictCategoryTypeLOV for benefit type
		 // "099". "98" fills it from DictCategorySocTypeLOV. Any other value leaves the list as it
		 // was.
		 View.doctype.addSelectionListener(new SelectionListener() {
		
		 @Override
		 public void widgetSelected(SelectionEvent e) {
		 if (View.doctype.getText().equals("99")) {
		 View.categoryCV.setInput(new DictCategoryTypeLOV()
		 .getLovByBenefitType("099"));
		 } else if (View.doctype.getText().equals("98")) {
		 View.categoryCV.setInput(new DictCategorySocTypeLOV()
		 .getLov());
		 }
		 }
		
		 @Override
		 public void widgetDefaultSelected(SelectionEvent e) {
		 }
		 });
	}

	/**
	 * Sets the hour of birthday and respDate to 2, keeping the day, minutes and seconds. For
	 * example, a birthday at 00:00 becomes the same day at 02:00. The default Calendar time zone
	 * is used, and null dates are skipped.
	 */
	public static void checkDates() {
		Calendar cal = Calendar.getInstance();
		if ( currentRow.getBirthday() != null ) {
			cal.setTime(currentRow.getBirthday());
			cal.set(Calendar.HOUR_OF_DAY, 2);
			Date dt = cal.getTime();
			currentRow.setBirthday(dt);
			dt = null;
		}
		if ( currentRow.getRespDate() != null ) {
			cal.setTime(currentRow.getRespDate());
			cal.set(Calendar.HOUR_OF_DAY, 2);
			Date dt = cal.getTime();
			currentRow.setRespDate(dt);
			dt = null;
		}
	}

	/**
	 * связывание полей формы с дата-бином данных методом Data-binding-а в SWT
	 * JFace
	 */
	public static void bindValues() {
		try {
			// отключаем контроль коррекции данных во время редактирования
			IObservableList bindings = ctx.getValidationStatusProviders();
			Binding b;
			// Every existing binding's target loses dirtyListener before dispose, so disposed
			// bindings no longer reach it.
			for ( Object o : bindings ) {
				b = (Binding)o;
				b.getTarget().removeChangeListener(dirtyListener);
			}
			ctx.dispose();
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			// This converter receives the current row, so it is built again on each call to match
			// the row being bound.
			Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);
			// связывание текстовых полей - строк
			ctx.bindValue(WidgetProperties.text().observe(View.typeInfo),
					PojoProperties.value(FcDoctorCase.class, "typeInfoCode").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(View.recalcReason),
					PojoProperties.value(FcDoctorCase.class, "recalcReasonCode").observe(currentRow));
			ctx.bindValue(WidgetProperties.text().observe(View.category),
					PojoProperties.value(FcDoctorCase.class, "categoryCode").observe(currentRow));
			// Fields bound with text(SWT.Modify) push into the row on every modify event. Here
			// s2ness converts widget text on its way into the row, and s2ts converts the row value
			// on its way back.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.coef),
					PojoProperties.value(FcDoctorCase.class, "coefficient").observe(currentRow),new UpdateValueStrategy().setConverter(s2ness),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text().observe(View.coefUp),
					PojoProperties.value(FcDoctorCase.class, "coefficientUp").observe(currentRow));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name),
					PojoProperties.value(FcDoctorCase.class, "name").observe(currentRow),new UpdateValueStrategy().setConverter(s2ness),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname),
					PojoProperties.value(FcDoctorCase.class, "surname").observe(currentRow),new UpdateValueStrategy().setConverter(s2ness),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.patronimic),
					PojoProperties.value(FcDoctorCase.class, "patronimic").observe(currentRow),new UpdateValueStrategy().setConverter(s2ness),new UpdateValueStrategy().setConverter(s2ts));
			// Comment, card number, BIK, account, INN and the other identifiers use s2ts in both
			// directions. Name-like fields use s2ness toward the row.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.insComment),
					PojoProperties.value(FcDoctorCase.class, "insComment").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.cardNum),
					PojoProperties.value(FcDoctorCase.class, "payCard").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankName),
					PojoProperties.value(FcDoctorCase.class, "bankName").observe(currentRow),new UpdateValueStrategy().setConverter(s2ness),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankBik),
					PojoProperties.value(FcDoctorCase.class, "bankBik").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.account),
					PojoProperties.value(FcDoctorCase.class, "accountNum").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.insInn),
					PojoProperties.value(FcDoctorCase.class, "insInn").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.insParentNo),
					PojoProperties.value(FcDoctorCase.class, "insParentno").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.insRegnum),
					PojoProperties.value(FcDoctorCase.class, "insRegnum").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.respNo),
					PojoProperties.value(FcDoctorCase.class, "respNo").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.employer),
					PojoProperties.value(FcDoctorCase.class, "insName").observe(currentRow),new UpdateValueStrategy().setConverter(s2ness),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.medrole),
					PojoProperties.value(FcDoctorCase.class, "medRole").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts),new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.primeBatchNo),
					PojoProperties.value(FcDoctorCase.class, "primeBatchNo").observe(currentRow),new UpdateValueStrategy().setConverter(s2ness),new UpdateValueStrategy().setConverter(s2ts));
			// Payment and day count have no explicit converter, so the context's default
			// string/number conversion applies to these properties.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.fssPayment),
					PojoProperties.value(FcDoctorCase.class, "fssPayment").observe(currentRow));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.calcDays),
					PojoProperties.value(FcDoctorCase.class, "calcDaysCount").observe(currentRow));
			// The widget shows a formatted SNILS. fs2s turns it into the plain value stored in the
			// row, and s2fs formats the stored value for display.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.snils.getControl()),
					PojoProperties.value(FcDoctorCase.class, "snils").observe(currentRow),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));
			// связывание полей - дат
			ctx.bindValue(new DateChooserComboObservableValue(View.birthday),
					PojoProperties.value(FcDoctorCase.class, "birthday").observe(currentRow));
			// Date combos are observed through DateChooserComboObservableValue so their selected
			// Date maps onto the Date properties.
			ctx.bindValue(new DateChooserComboObservableValue(View.respDate),
					PojoProperties.value(FcDoctorCase.class, "respDate").observe(currentRow));
			// Group Buttons
			ctx.bindValue(new RadioGroupObservableValue(View.emplFlag),
					PojoProperties.value(FcDoctorCase.class, "insTypeId").observe(currentRow));
			// Each radio group's selected button maps onto an integer property, insTypeId or
			// payTypeId.
			ctx.bindValue(new RadioGroupObservableValue(View.paymentFlag),
					PojoProperties.value(FcDoctorCase.class, "payTypeId").observe(currentRow));
			// The holiday checkbox and its dates are bound only when the row already has isHolyday
			// 1. Otherwise these widgets are not tied to the row at all. b2i and i2b convert
			// between the checkbox's boolean and the Integer property.
			if ( currentRow.getIsHolyday() != null && currentRow.getIsHolyday() == 1 ) {
				ctx.bindValue(WidgetProperties.selection().observe(View.holydayFlag),
						PojoProperties.value(FcDoctorCase.class, "isHolyday").observe(currentRow),
						new UpdateValueStrategy().setConverter(b2i),
						new UpdateValueStrategy().setConverter(i2b));
				ctx.bindValue(new DateChooserComboObservableValue(View.h1Date),
						PojoProperties.value(FcDoctorCase.class, "hdt1").observe(currentRow));
				ctx.bindValue(new DateChooserComboObservableValue(View.h2Date),
						PojoProperties.value(FcDoctorCase.class, "hdt2").observe(currentRow));
			}
			// включаем контроль коррекции данных после редактирования
			setDefaults();
			// setDefaults runs before dirtyListener is attached again, so its programmatic changes
			// leave the part clean.
			bindings = ctx.getValidationStatusProviders();
			for ( Object o : bindings ) {
				b = (Binding)o;
				b.getTarget().addChangeListener(dirtyListener);
			}
		} catch (Exception e) {
			// On any exception the message is logged and the stack printed. Bindings made before
			// the failure stay in ctx, and dirtyListener is not attached again.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Delegates to View.save rather than to this class's save.
	 */
	static Listener saveToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				View.save();
			}
		};
	}
	
	static Listener printToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				print();
			}
		};
	}
	 /**
	 * процедура Save() сохранения нового или формы на редактирование
	 */
	 public static void save() {
		 // Dates are normalised first, and a record without id gets dateInsert set to now. The
		 // payment is recalculated so the stored fssPayment matches the coefficients and day
		 // count.
		 checkDates();
		 if ( currentRow.getId() == null ) {
			 currentRow.setDateInsert(new Date());
		 }


		 calculateFssPayment();


		 FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		 // The object returned by merge replaces currentRow, so the register lookup and the
		 // rebinding below use it.
		 currentRow = dao.merge(currentRow);
		 FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
		 List<FcDoctorCase> list = dao.findByReestrId(currentRow.getReestrId());
		 FcDoctorCaseReestr reestr = daoReestr.findById(currentRow.getReestrId());
		 // docCount becomes the number of cases sharing this register id. For example, three cases
		 // in one register give docCount 3. The updated register is then made current in the
		 // register table controller.
		 reestr.setDocCount(list.size()); 
		 reestr = daoReestr.merge(reestr);
		 ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(reestr);
		 ctx.dispose();
		 // Rebinding to the merged object, then updateTargets, shows the saved values in the
		 // widgets.
		 bindValues();
		 ctx.updateTargets();
	 }

	/**
	 * Accepts a day count above 0 and up to 99, rounds it to one decimal and stores it back. For
	 * example, 12.34 becomes 12.3 and returns true. Values of 0 or 120 return false and leave the
	 * row unchanged.
	 */
	public static boolean checkCalcDays() {
		if ( currentRow.getCalcDaysCount() <= 99.00 && currentRow.getCalcDaysCount() > 0 ) {
			double countDays = Precision.round(currentRow.getCalcDaysCount(), 1);
			currentRow.setCalcDaysCount(countDays);
			return true;
		}
		return false;
	}

	/**
	 * One trailing "0" is cut off, then the comma is replaced by a dot and checked against
	 * KfRegType. For example, "1,50" becomes "1,5", which is checked as "1.5". Any exception,
	 * including a null coefficient or a value KfRegType rejects, returns false.
	 */
	public static boolean checkCoef() {
		try {
			if ( currentRow.getCoefficient().endsWith("0") ) {
				currentRow.setCoefficient(currentRow.getCoefficient().substring(0, currentRow.getCoefficient().lastIndexOf("0")));
			}
			KfRegType.fromString(currentRow.getCoefficient().replace(",", "."));
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * An empty or null batch number passes. A non-empty one must match the whole pattern. For
	 * example, "C_1234567890_2021_03_15_0001:7" matches: C, ten digits, a year starting 19 or 20,
	 * two two-digit groups, four digits, then a colon and one to three digits.
	 */
	public static boolean checkPrimeBatchNo() {
		if ( currentRow.getPrimeBatchNo() != null && !currentRow.getPrimeBatchNo().equals("") ) {
			// регулярное выражение для определения корректности значения номера
			// реестра
			Pattern pattern = Pattern.compile("[C]_\\d{10}_(19|20)[0-9]{2}_[0|1][0-9]_[0-3][0-9]_\\d{4}:\\d{1,3}");
			Matcher matcher = pattern.matcher(currentRow.getPrimeBatchNo());
			if ( matcher.matches() ) {
				return true;
			} else return false;
		}
		return true;
	}
	
	/**
	 * Passes only when an insurer type has been chosen.
	 */
	public static boolean checkInsType() {
		if ( currentRow.getInsTypeId() != null ) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * With an empty surname the recipient dialog opens directly. Otherwise recipients with that
	 * surname are looked up. The dialog opens only if at least one is found; if not, an info
	 * message is shown. The doctors LOV is reloaded after each path, and again when the dialog
	 * returns 0, which is JFace OK.
	 */
	static Listener getRecListener() {
		return new Listener() {

			public void handleEvent(Event e) {
				if ( View.surname.getText().isEmpty() ) {
					GetRecDialog dialog = new GetRecDialog(new Shell());
					dialog.create();

					if(dialog.open()==0){
						DictDoctorsLOV.reload();
					}
					DictDoctorsLOV.reload();
				} else {
					String surname = View.surname.getText();
					FcRecepientDAO dao = new FcRecepientDAO();
					//проверка существования записи
					if(dao.selectBySurname(surname)!=null){
						// The same lookup runs a second time to get the list whose size decides
						// the branch.
						List <FcRecepient> list = dao.selectBySurname(surname);
						if (list.size() > 0) {	
							GetRecDialog dialog = new GetRecDialog(new Shell());
							dialog.create();
							if(dialog.open()==0){
								DictDoctorsLOV.reload();
							}
						} else {
							Logger.showInfo(MessageBundle.earlyBirthFlagLabel);
						}
					} else {
						Logger.showInfo(MessageBundle.earlyBirthFlagLabel);
					}
					DictDoctorsLOV.reload();
				}
				}
		};
	}
	// проверка на дубль документа по СНИЛС/Дата начала периода

	public static String checkDocs() {

		// Collects the distinct category codes of records with the same SNILS and period start
		// dt1, each followed by a comma. For example, codes 3, 5, 3 give "3,5,". No matches give
		// an empty string.
		String result = "";
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		List<FcDoctorCase> list = dao.findBySnilsAndPeriod(currentRow.getSnils(), currentRow.getDt1());
	 
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (!result.contains(list.get(i).getCategoryCode().toString())) {
					result = result + list.get(i).getCategoryCode().toString() + ",";
				}
			}
			return  result;
		}
		return result;
	}
	
	/**
	 * Wraps the current row in a one-element FcDoctorCaseList. It is printed with the
	 * "fcDoctorCase" template, and today's date, formatted by ProjectDefaults.DATE_FORMAT, is the
	 * only parameter.
	 */
	public static void print(){
		FcDoctorCaseList lnRequestlist = new FcDoctorCaseList();
		FcDoctorCase[] data = { currentRow };
		lnRequestlist.setFcDoctorCase(data);
		String templateName = "fcDoctorCase";
		Printer.print(lnRequestlist, new String[] { ProjectDefaults.DATE_FORMAT.format(new Date()),  }, templateName, FcDoctorCaseList.class);
	}

	
	/**
	 * Расчет размера выплаты на лечении
	 */
	public static void calculateFssPayment() {
		// The payment stays 0 unless day count and category are set and the document type is 99 or
		// 98. Coefficients may use a comma as decimal separator; it is replaced by a dot before
		// parsing.
		double sum = 0;
		if ( currentRow.getCalcDaysCount() != null && currentRow.getCategoryCode() != null ) {
			// Type 99: days are rounded to one decimal, then days × category payment × coefficient
			// is rounded to kopecks. For example, 10 days × 150.0 × "1,5" = 2250.00. An increasing
			// coefficient "0,2" adds 300.00, giving 2550.00. isHolyday 1 doubles this to 5100.00.
			if ( currentRow.getDocTypeCode() == 99 ) {
				DictCategoryTypeDAO dao = new DictCategoryTypeDAO();
				DictCategoryType category = dao.findByCode(currentRow.getCategoryCode());
				double countDays = Precision.round(currentRow.getCalcDaysCount(), 1);
				double d = currentRow.getCalcDaysCount() % 1.0;
				Math.round(d * 10);
				if ( currentRow.getIsHolyday() != null && currentRow.getIsHolyday() == 1 ) {
					if ( currentRow.getCoefficientUp() != null && !currentRow.getCoefficientUp().equals("") ) {
						sum = 2 * (Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2)
								+ Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficientUp().replace(',', '.')), 2));
					} else {// повышающий коэффициент не введен
						sum = 2 * (Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2));
					}
				} else {
					if ( currentRow.getCoefficientUp() != null && !currentRow.getCoefficientUp().equals("") ) {
						sum = Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2)
								+ Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficientUp().replace(',', '.')), 2);
					} else {
						sum = Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2);
					}
				}
			} else if ( currentRow.getDocTypeCode() == 98 ) {
				// Type 98: days are floored, then multiplied by category payment / 14 ×
				// coefficient. For example, 10.7 days → 10; 10 × 1400 / 14 × 1.0 = 1000.00. An
				// increasing coefficient adds a second term computed the same way, and there is no
				// holiday doubling here.
				DictCategorySocTypeDAO dao = new DictCategorySocTypeDAO();
				DictCategorySocType category = dao.findByCode(currentRow.getCategoryCode());
				if ( currentRow.getCoefficientUp() != null && !currentRow.getCoefficientUp().equals("") ) {
					sum = Precision.round(
							Math.floor(currentRow.getCalcDaysCount()) * category.getPayment() / 14.0 * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')),
							2) + Precision.round(Math.floor(currentRow.getCalcDaysCount()) * category.getPayment() / 14.0
									* Double.parseDouble(currentRow.getCoefficientUp().replace(',', '.')), 2);
				} else {
					sum = Precision.round(
							Math.floor(currentRow.getCalcDaysCount()) * category.getPayment() / 14.0 * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')),
							2);
				}
			}
			
		}
		// Stored on the row, so the bound payment field shows it after updateTargets.
		currentRow.setFssPayment(sum);
	}
	
	/**
	 * Same formulas as the no-argument version, but applied to the given row and only returned,
	 * not stored. The parameter hides the static field. Both versions have to change together to
	 * keep saved and computed amounts equal.
	 */
	public static double calculateFssPayment(FcDoctorCase currentRow) {
		double sum = 0;
		if ( currentRow.getCalcDaysCount() != null && currentRow.getCategoryCode() != null ) {
			if ( currentRow.getDocTypeCode() == 99) {
				DictCategoryTypeDAO dao = new DictCategoryTypeDAO();
				DictCategoryType category = dao.findByCode(currentRow.getCategoryCode());
				double countDays = Precision.round(currentRow.getCalcDaysCount(), 1);
				if ( currentRow.getIsHolyday() != null && currentRow.getIsHolyday() == 1) {
					if ( currentRow.getCoefficientUp() != null && !currentRow.getCoefficientUp().equals("")) {
						sum = 2 * (Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2)
								+ Precision
								.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficientUp().replace(',', '.')), 2));
					} else {// повышающий коэффициент не введен
						sum = 2 * (Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2));
					}
				} else {
					if ( currentRow.getCoefficientUp() != null && !currentRow.getCoefficientUp().equals("")) {
						sum = Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2)
								+ Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficientUp().replace(',', '.')), 2);
					} else {
						sum = Precision.round(countDays * category.getPayment() * Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2);
					}
				}
			} else if ( currentRow.getDocTypeCode() == 98 ) {
				DictCategorySocTypeDAO dao = new DictCategorySocTypeDAO();
				DictCategorySocType category = dao.findByCode(currentRow.getCategoryCode());
				if ( currentRow.getCoefficientUp() != null && !currentRow.getCoefficientUp().equals("")) {
					sum = Precision.round(Math.floor(currentRow.getCalcDaysCount()) * category.getPayment() / 14.0
							* Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2)
							+ Precision.round(Math.floor(currentRow.getCalcDaysCount()) * category.getPayment() / 14.0
									* Double.parseDouble(currentRow.getCoefficientUp().replace(',', '.')), 2);
				} else {
					sum = Precision.round(Math.floor(currentRow.getCalcDaysCount()) * category.getPayment() / 14.0
							* Double.parseDouble(currentRow.getCoefficient().replace(',', '.')), 2);
				}
			}
		}
		return sum;
	}
	
	/**
	 * Opens GetLnRequestCardDialog for the LPU OGRN from Prefs and the current record id, with the
	 * last argument false. Result 0 reloads the card from the database.
	 */
	static Listener getGetReqToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(
						shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
				dialog.create();
				int result = dialog.open();
				if (result == 0) {
					// Обновляем выбранную запись
					refreshCard();
				}
			}
		};
	}

	/**
	 * Builds a list holding the current row, then calls RequestHandler.setup with mode "update"
	 * and a null second argument.
	 */
	static Listener getGetLnsToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// активируем поток обработки ЭЛН и обновляем информации по ЭЛН
				List<FcDoctorCase> data = new ArrayList<FcDoctorCase>();
				data.add(currentRow);
				RequestHandler.setup("update", null);
			}
		};
	}

	/**
	 * Обработчик при смене СНИЛСа: предлагает заполнить поля карточки данными
	 * получателя с этим СНИЛС
	 * @return ModifyListener
	 */
	public static ModifyListener getSnilsListener() {
		// Runs on each modify of the SNILS text but acts only for an unsaved row whose docNum is
		// not "9999". The text, stripped of dashes and spaces, must have 11 characters. For
		// example, "123-456-789 01" gives "12345678901".
		return new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if ((Controller.getCurrentRow().getId() == null) && (Controller.getCurrentRow().getDocNum() == null || !Controller.getCurrentRow().getDocNum().equals("9999")) && (View.snils.getControl().getText().replace("-", "").replace(" ", "").length() == 11)) {
					String snil = View.snils.getControl().getText().replace("-", "").replace(" ", "");
					//выбор параметров в БД по СНИЛС
					FcRecepientDAO daoRep = new FcRecepientDAO();
					// If a recipient with this SNILS exists, the user is asked a yes/no question.
					// Only YES copies data. The lookup runs again to fetch the recipient.
					if (daoRep.findBySnils(snil) != null) {
						FcRecepient rep = daoRep.findBySnils(snil);
						final MessageBox alertMessageBox = new MessageBox(new Shell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
						alertMessageBox.setText(MessageBundle.messagelabel);
						alertMessageBox.setMessage(MessageBundle.messageconfirmsavechildweight);
						int buttonId = alertMessageBox.open();
						switch (buttonId) {
							case SWT.YES:
								//подтверждение автозаполнения полей
								Controller.getCurrentRow().setSurname(rep.getSurname());
								Controller.getCurrentRow().setName(rep.getName());
								Controller.getCurrentRow().setPatronimic(rep.getPatronimic());
								Controller.getCurrentRow().setBirthday(rep.getBirthday());
								Controller.getCurrentRow().setMedRole(rep.getMedRole());
								Controller.getCurrentRow().setPayTypeId(rep.getPayTypeId());
								if (rep.getSurname() != null) {
									View.surname.setText(rep.getSurname());
								}
								if (rep.getName() != null) {
									View.name.setText(rep.getName());
								}
								if (rep.getPatronimic() != null) {
									View.patronimic.setText(rep.getPatronimic());
								}
								if (rep.getBirthday() != null) {
									View.birthday.setValue(rep.getBirthday());
								}
								if (rep.getMedRole() != null) {
									View.medrole.setText(rep.getMedRole());
								}
								if (rep.getPayTypeId() != null && rep.getPayTypeId() == 2) {
									// Card payment from the recipient: the row gets the card
									// number and null bank details. The radios, enablement and
									// required flags are set the same way as in the card radio
									// listener.
									Controller.getCurrentRow().setPayCard(rep.getPayCard());
									Controller.getCurrentRow().setBankName(null);
									Controller.getCurrentRow().setBankBik(null);
									Controller.getCurrentRow().setAccountNum(null);
									View.paymentTypeBank.setSelection(false);
									View.paymentTypeCard.setSelection(true);
									View.cardNum.setEnabled(true);
									View.bankName.setEnabled(false);
									View.bankName.setText("");
									View.bankBik.setEnabled(false);
									View.bankBik.setText("");
									View.account.setEnabled(false);
									View.account.setText("");
									if (rep.getPayCard() != null) {
										View.cardNum.setText(rep.getPayCard());
									}
									Restrictor.setRequired(View.requiredList, View.cardNum, true);
									Restrictor.setRequired(View.requiredList, View.bankName, false);
									Restrictor.setRequired(View.requiredList, View.bankBik, false);
									Restrictor.setRequired(View.requiredList, View.account, false);
									if ( Controller.getCurrentRow().getPayCard() != null && !Controller.getCurrentRow().getPayCard().equals("")) {
										View.requiredList.get(View.cardNum).hide();
									}
									} else if (rep.getPayTypeId() != null && rep.getPayTypeId() == 1) {
										// Bank payment from the recipient: the row gets bank
										// details and a null card number. The widgets and required
										// flags are set the same way as in the bank radio
										// listener, with markers hidden once all three bank values
										// are present.
										Controller.getCurrentRow().setBankName(rep.getBankName());
										Controller.getCurrentRow().setBankBik(rep.getBankBik());
										Controller.getCurrentRow().setAccountNum(rep.getAccountNum());
										Controller.getCurrentRow().setPayCard(null);
										View.paymentTypeBank.setSelection(true);
										View.paymentTypeCard.setSelection(false);
										View.bankName.setEnabled(true);
										View.bankBik.setEnabled(true);
										View.account.setEnabled(true);
										View.cardNum.setEnabled(false);
										View.cardNum.setText("");
										if (rep.getBankName() != null) {
											View.bankName.setText(rep.getBankName());
										}
										if (rep.getBankBik() != null) {
											View.bankBik.setText(rep.getBankBik());
										}
										if (rep.getAccountNum() != null) {
											View.account.setText(rep.getAccountNum());
										}
										Restrictor.setRequired(View.requiredList, View.cardNum, false);
										Restrictor.setRequired(View.requiredList, View.bankName, true);
										Restrictor.setRequired(View.requiredList, View.bankBik, true);
										Restrictor.setRequired(View.requiredList, View.account, true);
										if ( Controller.getCurrentRow().getAccountNum() != null && !Controller.getCurrentRow().getAccountNum().equals("") && Controller.getCurrentRow().getBankName() != null
												&& !Controller.getCurrentRow().getBankName().equals("") && Controller.getCurrentRow().getBankBik() != null && !Controller.getCurrentRow().getBankBik().equals("")) {
											View.requiredList.get(View.bankBik).hide();
											View.requiredList.get(View.bankName).hide();
											View.requiredList.get(View.account).hide();
										}
									}
									break;
								default:
									break;
							}
					}	

				}

			}
		};
	}

	static Listener getRefreshToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				// Same dialog as getGetReqToolItemListener, but with the last argument true.
				// Result 0 reloads the card.
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(
						shell, Prefs.getLpuOGRN(), currentRow.getId(), true);
				dialog.create();
				int result = dialog.open();
				if (result == 0) {
					// Обновляем выбранную запись
					refreshCard();
				}
			}
		};
	}
	/**
	 * Обновляет отображение данных в карточке открытого ЭЛН.
	 */
	private static void refreshCard() {
		// Перечитываем данные из базы
		setCurrentRow(new FcDoctorCaseDAO().findById(getCurrentRow().getId()));
		// Отображаем данные на карточке
		ctx.dispose();
		// After the record is read again by id and ctx is disposed, the bindings are rebuilt on
		// the reloaded object and updateTargets copies its values into the widgets. Enablement is
		// then reapplied, and Save and dirty are cleared because the widgets now match the
		// database.
		bindValues();
		ctx.updateTargets();
		setAllFieldsEnabled();
		View.saveToolItem.setEnabled(false);
		setDirty(false);
	}
	public static void setDefaults() {
		if ( currentRow.getId() == null)
		{
			// A new record gets payment group value "2" selected, and its listeners are notified
			// so the group's own handling runs.
			View.paymentFlag.setSelection("2");
			View.paymentFlag.notifyListeners(2, null);
		}
		// Clears dirty and disables Save after defaults, so a freshly loaded or new card starts
		// clean.
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);
		// The recalculation reason marker is hidden unless the type-info text is "1". The null
		// check skips the step when that field has no marker entry.
		if ( !View.typeInfo.getText().equals("1") && View.requiredList.get(View.recalcReason) != null) {
			 View.requiredList.get(View.recalcReason).hide();
		}
	
		// The bank markers are hidden only when BIK, bank name and account are all non-empty. Only
		// the BIK entry is checked for presence before all three are hidden.
		if (View.bankBik.getText() != null && View.bankName.getText() != null && View.account.getText() != null
					&& !View.bankBik.getText().equals("") && !View.bankName.getText().equals("")
					&& !View.account.getText().equals("") && View.requiredList.get(View.bankBik) != null) {
				View.requiredList.get(View.bankBik).hide();
				View.requiredList.get(View.bankName).hide();
				View.requiredList.get(View.account).hide();
		}
		// The card number and day count markers are hidden once their fields hold text.
		if ( View.cardNum.getText() != null && !View.cardNum.getText().equals("") && View.requiredList.get(View.cardNum) != null) {
			View.requiredList.get(View.cardNum).hide();
		}
		if ( View.requiredList.get(View.calcDays) != null && !View.calcDays.getText().equals("")) {
			View.requiredList.get(View.calcDays).hide();
		}
	}

	/**
	 * Переключает кнопку подписи в открытое состояние: меняет изображение и
	 * подсказку
	 */
	static void openLnResult() {
		// Переключаем изображение
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
		// Меняем подсказку
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
	}

	/**
	 * Переключает кнопку подписи в закрытое состояние: меняет изображение и
	 * подсказку
	 */
	static void closeLnResult() {
		// Переключаем изображение
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
		// Меняем подсказку
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
	}

	// автоматическое проскакивание даты на следующий день

	public class LnSelectPeriodListener implements Listener {

		/**
		 * Combo whose date, when set, is the source for the jump to the next day.
		 */
		private DateChooserCombo lastPrevDate;
		/**
		 * Combo that receives the next day when it is still empty.
		 */
		private DateChooserCombo firsCurrentDate;
		/**
		 * Parses combo text in day.month.year form. Each listener owns its own formatter.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

		/**
		 * Non-static inner class: it needs an enclosing Controller instance, such as the one from
		 * getInstance.
		 */
		public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
			super();
			this.lastPrevDate = prev;
			this.firsCurrentDate = current;
		}

		@Override

		public void handleEvent(Event event) {
			// Если предыдущий период не пустой и нынешний период пустой - проскакиваем дату

			if (lastPrevDate != null && firsCurrentDate != null && !isDateEmpty(lastPrevDate) &&  // Предыдущий период не пустой
					isDateEmpty(firsCurrentDate)) {
					// Fires only when the previous date parses and the current one does not. For
					// example, the 31st of a month in the previous combo puts the 1st of the next
					// month into the current combo.
					firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate))); // проскакиваем
			}
		}

		/**
		 * A null combo or text that does not parse in the expected pattern counts as empty,
		 * including a half-typed date.
		 */
		private boolean isDateEmpty(DateChooserCombo src) {
			return (src == null || null == getValue(src));
		}

		/**
		 * Any parse failure is turned into null instead of being thrown.
		 */
		private Date getValue(DateChooserCombo src) {
			try {
				return format.parse(src.getText());
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Calendar.add carries over month and year, so the last day of a year moves to the first
		 * day of the next year.
		 */
		private Date getNextDate(Date src) {
			Calendar c = Calendar.getInstance();
			c.setTime(src);
			c.add(Calendar.DATE, 1); // плюс день
			return c.getTime();
		}

	}
}
