/*
 * Drives the edit card for one FcDoctorCase row: it binds the card's View widgets to a single
 * shared static row, switches field enablement and required markers by payment type and
 * information type, validates and computes the payment, and saves through the DAOs. A row is
 * loaded with setCurrentRow, then bindValues ties the widgets to it and setDefaults sets the
 * initial selections, and setAllFieldsEnabled sets which fields can be edited. save and
 * refreshCard each replace the row object with one loaded from the DAO, then dispose the binding
 * context, rebind and push the values back into the widgets. The dirtyListener on every binding
 * target marks the part dirty and enables the save button, and it is detached while bindings are
 * rebuilt.
 */
package ru.quarara.fss.eln.parts.doctorcase.ben_88.card;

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
import org.eclipse.jface.window.Window;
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
import ru.quarara.fss.common.db.control.DictCategoryTypeDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.control.FcRecepientDAO;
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
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.GetRecDialog;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.KfRegType;

/**
 * Контроллер
 * 
 */
public class Controller {

	private static Controller instance = null;
	private static String location = Controller.class.getName();

	/**
	 * Part dirty flag. It must be set through setDirty(MDirtyable) before setDirty(Boolean),
	 * dirtyListener or setDefaults run, because each of them calls it directly.
	 */
	private static MDirtyable dirty;

	/**
	 * Single row edited by the card, shared by all static methods, listeners and bindings.
	 * Bindings observe the object itself, so whenever this reference is replaced, bindValues must
	 * run again or the widgets keep editing the old object.
	 */
	private static FcDoctorCase currentRow = new FcDoctorCase();

	public static LnPrintPreferences printPrefs;

	/**
	 * Binding context for the whole card. bindValues disposes it and fills it again, so any code
	 * that keeps a Binding from it must not outlive a rebind.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	private static View view;

	private Controller() {
	}

	/**
	 * Lazily creates the one Controller. The check is not synchronized, so it relies on being
	 * called from the UI thread.
	 */
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * A null row gives a fresh empty FcDoctorCase that is not stored, so setters called on that
	 * result are lost. Callers that read currentRow directly do not get this fallback.
	 */
	public static FcDoctorCase getCurrentRow() {
		return currentRow == null ? new FcDoctorCase() : currentRow;
	}

	public static void setCurrentRow(FcDoctorCase currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * After this call getCurrentRow returns throwaway objects until setCurrentRow gives a row
	 * again.
	 */
	public void cleanCurrentRow() {
		currentRow = null;
	}

	public static void setDirty(MDirtyable dirty) {
		Controller.dirty = dirty;
	}

	public static void setDirty(Boolean value) {
		dirty.setDirty(value);
	}

	public void setView(View view) {
		Controller.view = view;
	}

	/**
	 * Recomputes editability of the whole card from the row. Besides enabling widgets, the
	 * payment-type branches also blank the unused payment fields in both the widget and the row,
	 * and they switch the required markers.
	 */
	public static void setAllFieldsEnabled() {
		// A request status of "1", compared ignoring case, locks the card. Any other value,
		// including null, leaves the fields editable.
		boolean enabled = !"1".equalsIgnoreCase(currentRow.getRequestStatus());
		View.accountLabel.setEnabled(enabled);
		View.bankBikLabel.setEnabled(enabled);
		View.bankNameLabel.setEnabled(enabled);
		View.birthday.setEnabled(enabled);
		View.birthdayLabel.setEnabled(enabled);
		View.cardNumLabel.setEnabled(enabled);
		View.insKppLabel.setEnabled(enabled);
		View.emplAddr.setEnabled(enabled);
		View.emplAddrLabel.setEnabled(enabled);
		View.category.setEnabled(enabled);
		View.categoryLabel.setEnabled(enabled);
		View.getRecButton.setEnabled(enabled);
		View.emplFlag.setEnabled(enabled);
		View.emplFlagLabel.setEnabled(enabled);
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
		// The release date label follows the lock flag only when dt1 is set. Otherwise its current
		// state is left untouched.
		if (getCurrentRow().getDt1()!=null) {
			View.releaseDateLabel.setEnabled(enabled);
		}
		View.snils.getControl().setEnabled(enabled);
		View.snilsLabel.setEnabled(enabled);
		View.surname.setEnabled(enabled);
		View.surnameLabel.setEnabled(enabled);
		View.typeInfo.setEnabled(enabled);
		View.typeInfoLabel.setEnabled(enabled);
		View.doctypeLabel.setEnabled(enabled);
		View.respNoLabel.setEnabled(enabled);
		View.respNo.setEnabled(enabled);
		View.respDateLabel.setEnabled(enabled);
		View.respDate.setEnabled(enabled);
		View.calcHourFactLabel.setEnabled(enabled);
		View.calcHourFact.setEnabled(enabled);
		View.calcHourOrderLabel.setEnabled(enabled);
		View.calcHourOrder.setEnabled(enabled);

		// Pay type 2 is card payment: only the card number stays editable, and bank name and BIK
		// are cleared in the widget and the row. The account is cleared in the widget only.
		if (currentRow != null && currentRow.getPayTypeId() != null
				&& currentRow.getPayTypeId() == 2) {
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
			// A row that already has a card number gets its required marker hidden straight away,
			// so it does not show as missing.
			if (currentRow.getPayCard() != null
					&& !currentRow.getPayCard().equals("")) {
				View.requiredList.get(View.cardNum).hide();
			}
		}
		// Pay type 1 is bank transfer: bank name, BIK and account become required and the card
		// number is blanked. The markers are hidden only when all three are already non-empty.
		if (currentRow != null && currentRow.getPayTypeId() != null
				&& currentRow.getPayTypeId() == 1) {
			View.bankName.setEnabled(enabled);
			View.bankBik.setEnabled(enabled);
			View.account.setEnabled(enabled);
			View.cardNum.setEnabled(false);
			View.cardNum.setText("");
			Restrictor.setRequired(View.requiredList, View.cardNum, false);
			Restrictor.setRequired(View.requiredList, View.bankName, true);
			Restrictor.setRequired(View.requiredList, View.bankBik, true);
			Restrictor.setRequired(View.requiredList, View.account, true);
			if (currentRow.getAccountNum() != null
					&& !currentRow.getAccountNum().equals("")
					&& currentRow.getBankName() != null
					&& !currentRow.getBankName().equals("")
					&& currentRow.getBankBik() != null
					&& !currentRow.getBankBik().equals("")) {
				View.requiredList.get(View.bankBik).hide();
				View.requiredList.get(View.bankName).hide();
				View.requiredList.get(View.account).hide();
			}
		}
		// The information type comes from the table controller's selected row, not from this
		// card's row. Code 0 disables recalc reason and prime batch number, code 1 makes both
		// required, and any other value or null changes neither.
		if (ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.getCurrentRow() != null
				&& ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.getCurrentRow().getTypeInfoCode() != null
				&& ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.getCurrentRow().getTypeInfoCode() == 0) {
			View.recalcReason.setEnabled(false);
			View.primeBatchNo.setEnabled(false);
		} else if (ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.getCurrentRow() != null
				&& ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.getCurrentRow().getTypeInfoCode() != null
				&& ru.quarara.fss.eln.parts.doctorcase.ben_88.table.Controller.getCurrentRow().getTypeInfoCode() == 1) {
			Restrictor.setRequired(View.requiredList, View.recalcReason,
					true);
			Restrictor.setRequired(View.requiredList, View.primeBatchNo,
					true);
			// Both markers are hidden together, and only when the recalc reason is set and the
			// batch number is non-empty.
			if (currentRow.getRecalcReasonCode() != null
					&& currentRow.getPrimeBatchNo() != null
					&& !currentRow.getPrimeBatchNo().equals("")) {
				View.requiredList.get(View.recalcReason).hide();
				View.requiredList.get(View.primeBatchNo).hide();
			}
		}
	}

	public static void setFocusSurname() {
		View.surname.setFocus();
	}

	/**
	 * Shared listener attached to every binding target. Any change a binding sees, including
	 * programmatic ones, marks the part dirty and enables save.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {

		@Override
		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	/**
	 * Wires UI listeners that keep the payment fields, the recalc fields and the category list in
	 * step with user choices. Call it once per View, because each call adds another set of
	 * listeners.
	 */
	static void setValidators() {

		// Choosing card payment writes pay type 2 into the row and clears the bank fields in both
		// the row and the widgets. The row is updated directly because the disabled fields no
		// longer feed it through bindings.
		View.paymentTypeCard.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (View.paymentTypeCard.getSelection()) {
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
		// Choosing bank payment writes pay type 1 and clears the card number in the row and the
		// widget, then makes all three bank fields required.
		View.paymentTypeBank.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (View.paymentTypeBank.getSelection()) {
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
		// Information type "1" keeps recalc reason and prime batch number editable, and marks each
		// one required only while it is still empty. Any other value clears and disables both and
		// drops the requirement.
		View.typeInfo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (View.typeInfo.getText().equals("1") &&
						View.recalcReason.getText().equals("")) {
					Restrictor.setRequired(View.requiredList, View.recalcReason, true);
					View.recalcReason.setEnabled(true);
				}
				else if (View.typeInfo.getText().equals("1") &&
						!View.recalcReason.getText().equals("")) {
					View.recalcReason.setEnabled(true);
				}
				else {
					Restrictor.setRequired(View.requiredList, View.recalcReason, false);
					View.recalcReason.setText("");
					View.recalcReason.setEnabled(false);
				}
				// Same three-way rule as above, applied to the prime batch number.
				if (View.typeInfo.getText().equals("1") &&
						View.primeBatchNo.getText().equals("")) {
					Restrictor.setRequired(View.requiredList, View.primeBatchNo, true);
					View.primeBatchNo.setEnabled(true);
				}
				else if (View.typeInfo.getText().equals("1") &&
						!View.primeBatchNo.getText().equals("")) {
					View.primeBatchNo.setEnabled(true);
				}
				else {
					Restrictor.setRequired(View.requiredList, View.primeBatchNo, false);
					View.primeBatchNo.setText("");
					View.primeBatchNo.setEnabled(false);
				}
			}
		});
		// Swaps the category list by document type: "88" loads the categories of benefit type
		// "088", and "98" loads the social category list. Any other value leaves the current list
		// in place.
		View.doctype.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
			}

			@Override
			public void widgetSelected(SelectionEvent event) {
				if (View.doctype.getText().equals("88"))
					View.categoryCV.setInput(new DictCategoryTypeLOV().getLovByBenefitType("088"));
				else if (View.doctype.getText().equals("98"))
					View.categoryCV.setInput(new DictCategorySocTypeLOV().getLov());
			}
		});

	}
	
	/**
	 * Sets the hour of day to 2 on birthday and response date, keeping the calendar day. One
	 * Calendar is reused, and setTime resets it for each field. Minutes and seconds are left
	 * unchanged. Null dates are skipped.
	 */
	public static void checkDates() {
		Calendar instance = Calendar.getInstance();
		if (currentRow.getBirthday() != null) {
			instance.setTime(currentRow.getBirthday());
			instance.set(Calendar.HOUR_OF_DAY, 2);
			Date newDate = instance.getTime();
			currentRow.setBirthday(newDate);		
			newDate = null;
		}
		if (currentRow.getRespDate() != null) {
			instance.setTime(currentRow.getRespDate());
			instance.set(Calendar.HOUR_OF_DAY, 2);
			Date newDate = instance.getTime();
			currentRow.setRespDate(newDate);
			newDate = null;
		}
		
	}

	/**
	 * Rebuilds all widget-to-row bindings against the current currentRow object. The old listeners
	 * are detached first so that disposing and rebinding does not leave stale listeners on the old
	 * targets. Any exception is logged and the card is left with whatever bindings were created
	 * before it.
	 */
	@SuppressWarnings("unchecked")
	public static void bindValues() {
		try {

			// Detaches dirtyListener from the old targets before dispose. Otherwise the widgets,
			// which outlive the bindings, would keep a listener that fires on later edits.
			IObservableList bindings = ctx.getValidationStatusProviders();
			Binding b = null;
			for (Object o : bindings) {
				b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);
			}

			ctx.dispose();

			new Converters.BooleanToIntegerConverter();
			new Converters.IntegerToBooleanConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			// This converter is built with the current row, so it has to be created again on each
			// rebind, after currentRow is replaced.
			Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(
					currentRow);

			ctx.bindValue(WidgetProperties.text().observe(View.typeInfo),
					PojoProperties.value(FcDoctorCase.class, "typeInfoCode")
							.observe(currentRow));

			ctx.bindValue(WidgetProperties.text().observe(View.recalcReason),
					PojoProperties.value(FcDoctorCase.class, "recalcReasonCode")
							.observe(currentRow));

			ctx.bindValue(WidgetProperties.text().observe(View.category),
					PojoProperties.value(FcDoctorCase.class, "categoryCode")
							.observe(currentRow));

			// Name fields go to the row through the no-extra-spaces converter and come back
			// trimmed. SWT.Modify pushes each keystroke, so the row and the dirty flag update
			// while typing.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name),
					PojoProperties.value(FcDoctorCase.class, "name").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
			
			// Hour fields have no explicit converter, so the data binding default conversion
			// between text and the row's numeric property applies, and unparsable text is left out
			// of the row.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.calcHourFact),
					PojoProperties.value(FcDoctorCase.class, "workHoursByFact").observe(
							currentRow));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.calcHourOrder),
					PojoProperties.value(FcDoctorCase.class, "workHoursByOrder").observe(
							currentRow));

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.surname),
					PojoProperties.value(FcDoctorCase.class, "surname").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.patronimic),
					PojoProperties.value(FcDoctorCase.class, "patronimic")
							.observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.insComment),
					PojoProperties.value(FcDoctorCase.class, "insComment")
							.observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.emplAddr),
					PojoProperties.value(FcDoctorCase.class, "emplAddr").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.cardNum),
					PojoProperties.value(FcDoctorCase.class, "payCard").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankName),
					PojoProperties.value(FcDoctorCase.class, "bankName").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankBik),
					PojoProperties.value(FcDoctorCase.class, "bankBik").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.account),
					PojoProperties.value(FcDoctorCase.class, "accountNum").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.insInn),
					PojoProperties.value(FcDoctorCase.class, "insInn").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.insKpp),
					PojoProperties.value(FcDoctorCase.class, "insKpp").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.insParentNo),
					PojoProperties.value(FcDoctorCase.class, "insParentno").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.insRegnum),
					PojoProperties.value(FcDoctorCase.class, "insRegnum").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.respNo),
					PojoProperties.value(FcDoctorCase.class, "respNo").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.employer),
					PojoProperties.value(FcDoctorCase.class, "insName").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.medrole),
					PojoProperties.value(FcDoctorCase.class, "medRole").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.primeBatchNo),
					PojoProperties.value(FcDoctorCase.class, "primeBatchNo").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(s2ness),
					new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.fssPayment),
					PojoProperties.value(FcDoctorCase.class, "fssPayment").observe(
							currentRow));
			// SNILS uses a converter pair: the formatted widget text is stripped to the stored
			// form, and the stored value is formatted for display.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(
							View.snils.getControl()),
					PojoProperties.value(FcDoctorCase.class, "snils").observe(
							currentRow),
					new UpdateValueStrategy().setConverter(fs2s),
					new UpdateValueStrategy().setConverter(s2fs));

			// Date choosers and radio groups use the project's custom observables, because the
			// standard widget properties do not cover these controls.
			ctx.bindValue(new DateChooserComboObservableValue(View.birthday),
					PojoProperties.value(FcDoctorCase.class, "birthday").observe(
							currentRow));
			
			ctx.bindValue(new DateChooserComboObservableValue(View.respDate),
					PojoProperties.value(FcDoctorCase.class, "respDate").observe(
							currentRow));
			
			ctx.bindValue(new RadioGroupObservableValue(View.emplFlag),
					PojoProperties.value(FcDoctorCase.class, "insTypeId").observe(
							currentRow));
			ctx.bindValue(new RadioGroupObservableValue(View.paymentFlag),
					PojoProperties.value(FcDoctorCase.class, "payTypeId").observe(
							currentRow));

			// Defaults are applied before dirtyListener is attached again, so the programmatic
			// radio selections in setDefaults do not mark a freshly opened card dirty.
			setDefaults();

			// Reads the provider list again because the list taken earlier belonged to the
			// disposed bindings.
			bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	static Listener saveToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				View.save();
			}
		};
	}

	static Listener printToolItemListener() {
		return new Listener() {

			@Override
			public void handleEvent(Event event) {
				Controller.print();
			}
		};
	}

	/**
	 * Persists the card: normalizes the dates, stamps the insert date on new rows and recomputes
	 * the payment. It then merges the row, recounts the documents of its register and rebinds to
	 * the merged copy.
	 */
	public static void save() {
		checkDates();
		// A null id means the row has never been saved, so only the first save sets dateInsert.
		if (currentRow.getId() == null) {
			currentRow.setDateInsert(new Date());
		}
		// The payment is recomputed here, so the stored fssPayment always matches the hours and
		// category at save time, whatever the widget showed.
		calculateFssPayment();
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		// merge returns a different object, and currentRow is switched to it. That is why the
		// bindings are rebuilt at the end of this method.
		FcDoctorCase currentModel = dao.merge(currentRow);
		currentRow = currentModel;
		FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
		// The register's document count is the number of rows found by its id after this merge, so
		// a new row is already counted.
		List<FcDoctorCase> list = dao.findByReestrId(currentRow.getReestrId());
		FcDoctorCaseReestr reestr = daoReestr.findById(currentRow.getReestrId());
		reestr.setDocCount(list.size());
		reestr = daoReestr.merge(reestr);
		ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(reestr);
		// Rebinding to the merged row and then updateTargets pushes its stored values, such as the
		// rounded hours and computed payment, back into the widgets.
		ctx.dispose();
		bindValues();
		ctx.updateTargets();

	}

	/**
	 * Accepts a day count greater than 0 and at most 99, and writes it back rounded to one
	 * decimal, e.g. 12.34 becomes 12.3. Out-of-range values are returned as false and left
	 * unchanged.
	 */
	public static boolean checkCalcDays() {
		if (currentRow.getCalcDaysCount() <= 99.0 && currentRow.getCalcDaysCount() > 0.0) {
			double countDays = Precision.round(currentRow.getCalcDaysCount(), 1);
			currentRow.setCalcDaysCount(countDays);
			return true;
		}
		else
			return false;
	}
	/**
	 * Drops one trailing "0" and then accepts the coefficient only if KfRegType.fromString accepts
	 * it with commas turned into dots. For example, "1,50" becomes "1,5" and is checked as "1.5".
	 * Any exception, including a null coefficient, counts as invalid.
	 */
	public static boolean checkCoef() {
		try {
			// The trim is written back to the row even when the later check fails.
			if (currentRow.getCoefficient().endsWith("0"))
				currentRow.setCoefficient(currentRow.getCoefficient().substring(0, currentRow.getCoefficient().lastIndexOf("0")));		
			KfRegType.fromString(currentRow.getCoefficient().replace(",", "."));
			return true;
		} 
		catch (Exception e) {
			return false;
		}
	}
	/**
	 * An empty or null prime batch number passes. Otherwise the whole value must match the
	 * pattern, and a partial match is not enough.
	 */
	public static boolean checkPrimeBatchNo() {
		if (currentRow.getPrimeBatchNo() != null && !currentRow.getPrimeBatchNo().equals("")) {
			// Expected shape: the letter C, an underscore, ten digits, a four-digit year starting
			// 19 or 20, two two-character numeric fields, four digits, a colon and one to three
			// digits, with underscores between the parts.
			Pattern pattern = Pattern.compile("[C]_\\d{10}_(19|20)[0-9]{2}_[0|1][0-9]_[0-3][0-9]_\\d{4}:\\d{1,3}");
			Matcher matcher = pattern.matcher(currentRow.getPrimeBatchNo());
			if(matcher.matches())
				return true;
			else 
				return false;
		}
		else 
			return true;
	}
	
	/**
	 * Valid only when an employer type has been chosen.
	 */
	public static boolean checkInsType() {
		if (currentRow.getInsTypeId() != null)
			return true;
		else
			return false;
	}
	
	/**
	 * Categories other than 16 and 17 pass. For those two, dt1 must fall strictly inside the fixed
	 * window checked by Utils.checkAfterDate and Utils.checkBeforeDate.
	 */
	public static boolean checkCategory1617() {
		if (!(currentRow.getCategoryCode().equals(16)) && !(currentRow.getCategoryCode().equals(17))) 
			return true;
		else {
			if (Utils.checkAfterDate("2022-12-31", currentRow.getDt1()) && Utils.checkBeforeDate("2023-07-01", currentRow.getDt1()))
				return true;
			else
				return false;
		}
	}
	/**
	 * Categories 916 and 917 are accepted only when dt1 is after a fixed cut-off. Combined with
	 * checkCategory916Before20240301, a 916 row passes both checks only when dt1 lies between the
	 * two cut-offs.
	 */
	public static boolean checkCategory916_917() {
		if (!(currentRow.getCategoryCode().equals(916)) && !(currentRow.getCategoryCode().equals(917))) 
			return true;
		else {
			return Utils.checkAfterDate("2023-06-30", currentRow.getDt1());
		}
	}
	/**
	 * This check and the ones after it share one shape: a row whose category differs from the
	 * named code passes, and a matching row passes only if Utils accepts dt1 against the same
	 * fixed cut-off. A null category code throws here.
	 */
	public static boolean checkCategory816SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(816)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory716SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(716)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory616SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(616)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory836SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(836)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory736SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(736)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory636SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(636)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory837SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(837)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory737SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(737)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory637SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(637)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory717SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(717)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory617SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(617)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	public static boolean checkCategory846SinceDate20240301() {
		if (!(currentRow.getCategoryCode().equals(846)))
			return true;
		else {
			return Utils.checkAfterDate("2024-02-29", currentRow.getDt1());
		}
	}
	/**
	 * Inverse of the checks above: category 36 is accepted only when dt1 is before the cut-off.
	 * Codes 37, 46 and 916 follow the same rule below.
	 */
	public static boolean checkCategory36Before20240301() {
		if (!(currentRow.getCategoryCode().equals(36)))
			return true;
		else {
			return Utils.checkBeforeDate("2024-03-01", currentRow.getDt1());
		}
	}
	public static boolean checkCategory37Before20240301() {
		if (!(currentRow.getCategoryCode().equals(37)))
			return true;
		else {
			return Utils.checkBeforeDate("2024-03-01", currentRow.getDt1());
		}
	}
	public static boolean checkCategory46Before20240301() {
		if (!(currentRow.getCategoryCode().equals(46)))
			return true;
		else {
			return Utils.checkBeforeDate("2024-03-01", currentRow.getDt1());
		}
	}
	public static boolean checkCategory916Before20240301() {
		if (!(currentRow.getCategoryCode().equals(916)))
			return true;
		else {
			return Utils.checkBeforeDate("2024-03-01", currentRow.getDt1());
		}
	}

	/**
	 * Opens the recipient picker. With an empty surname it opens straight away, otherwise only if
	 * recipients with that surname exist. The doctor list is reloaded afterwards so that new
	 * entries appear in the lookups.
	 */
	static Listener getRecListener() {
		return new Listener() {
			@SuppressWarnings("static-access")
			@Override
			public void handleEvent(Event e) {
				if (View.surname.getText().isEmpty()) {
					GetRecDialog dialog = new GetRecDialog(new Shell());
					dialog.create();
					if (dialog.open() == Window.OK)
						DictDoctorsLOV.reload();
					DictDoctorsLOV.reload();
				}
				else {
				String surname = View.surname.getText();
				FcRecepientDAO dao = new FcRecepientDAO();
				// A null result and an empty list both lead to the same information message and no
				// dialog.
				if (dao.selectBySurname(surname) != null) {
					List<FcRecepient> list = dao.selectBySurname(surname);
					if (list.size() > 0) {
						GetRecDialog dialog = new GetRecDialog(new Shell());
						dialog.create();
						if (dialog.open() == Window.OK)
							DictDoctorsLOV.reload();
					} else
						Logger.showInfo(MessageBundle.earlyBirthFlagLabel);
				} else {
					Logger.showInfo(MessageBundle.earlyBirthFlagLabel);
				}
				DictDoctorsLOV.reload();
			}} 
		};
	}
	
	/**
	 * Builds a comma-terminated list of the category codes on rows with the same SNILS and dt1
	 * period, e.g. codes 16, 17 and 16 give "16,17,". An empty string means no such rows were
	 * found.
	 */
	public static String checkDocs() {
		String result = "";
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		List<FcDoctorCase> list = dao.findBySnilsAndPeriod(currentRow.getSnils(), currentRow.getDt1());
		if (list.size() > 0) {
			for (int i=0;i<list.size();i++) {
				// Repeated codes are skipped by searching the text built so far.
				if (!result.contains(list.get(i).getCategoryCode().toString()))
					result += list.get(i).getCategoryCode().toString()+",";
			}
			return result;
		}
		else
			return result;
	}

	/**
	 * Prints only the current row, wrapped in a one-element FcDoctorCaseList, with the
	 * "fcDoctorCase" template. Today's date, formatted with the project's date format, is passed
	 * as the single template parameter.
	 */
	public static void print() {
		FcDoctorCaseList lnRequestlist = new FcDoctorCaseList();
		FcDoctorCase[] data = { currentRow };
		lnRequestlist.setFcDoctorCase(data);
		String templateName = "fcDoctorCase"; 
		Printer.print(lnRequestlist, new String[] { ProjectDefaults.DATE_FORMAT.format(new Date()) }, templateName, FcDoctorCaseList.class);
	}
	
	/**
	 * Computes the payment for document type 88 from the category's payment and the fact-to-order
	 * hours ratio, capped at the full payment. The rounded hours and the result are written into
	 * the row. Any other document type, or no category, stores 0.0.
	 */
	public static void calculateFssPayment() {
		double sum = 0.0;
		if (currentRow.getCategoryCode()!=null && currentRow.getDocTypeCode()==88) {
			 DictCategoryTypeDAO dao = new DictCategoryTypeDAO();
			 DictCategoryType category = dao.findByCode(currentRow.getCategoryCode());
			 // The text form of the hours is split on the decimal separator to count its fraction
			 // digits. Only values with more than one decimal digit are rounded up to tenths.
			 String factTemp = currentRow.getWorkHoursByFact()+"";
			 factTemp = factTemp.replace(".", ",");
			 String[] facts = factTemp.split(",");
			 Double doubleFact = currentRow.getWorkHoursByFact();			 
			 // For example, 7.25 hours gives "7,25", whose fraction "25" has two digits, so
			 // ceil(72.5) = 73 and the fact becomes 7.3. A value of 7.2 is left as it is.
			 if (facts.length == 2 && facts[1].length() > 1) {
				 doubleFact = currentRow.getWorkHoursByFact() * 10;
	        	 doubleFact = Math.ceil(doubleFact);
	        	 doubleFact = doubleFact / 10;
			 }
			 // The ordered hours are rounded to one decimal half-up, while the fact hours are
			 // rounded up. Both rounded values are written into the row before the ratio is taken.
			 currentRow.setWorkHoursByOrder(Precision.round(currentRow.getWorkHoursByOrder(), 1));
			 currentRow.setWorkHoursByFact(doubleFact);
	         double order = currentRow.getWorkHoursByOrder();
			 double fact = currentRow.getWorkHoursByFact();
			 // The ratio is rounded twice, first to six and then to two decimals, so floating
			 // noise does not tip the second rounding. For example, 7.3 / 8.0 = 0.9125 gives 0.91.
			 double del = fact/order;
			 del = Precision.round(del,6);
			 del = Precision.round(del,2);
			 // A ratio of 1 or more pays the category amount in full. Below that the payment is
			 // scaled, e.g. 10000 × 0.91 = 9100, then rounded to whole units.
			 if (del >= 1) {
				 sum = category.getPayment();
			 }
			 else {
				 sum = category.getPayment() * del;
			 }
			 sum = Precision.round(sum, 0);
		 }
		currentRow.setFssPayment(sum);
	}
	
	/**
	 * Same calculation for any row given. The parameter shadows the static field, so it updates
	 * the row passed in, not the card's row, and also returns the sum.
	 */
	public static double calculateFssPayment(FcDoctorCase currentRow) {
		double sum = 0.0;
		if (currentRow.getCategoryCode()!=null && currentRow.getDocTypeCode()==88) {
			 DictCategoryTypeDAO dao = new DictCategoryTypeDAO();
			 DictCategoryType category = dao.findByCode(currentRow.getCategoryCode());
			 String factTemp = currentRow.getWorkHoursByFact()+"";
			 factTemp = factTemp.replace(".", ",");
			 String[] facts = factTemp.split(",");
			 Double doubleFact = currentRow.getWorkHoursByFact();
			 if (facts.length == 2 && facts[1].length() > 1) {
				 doubleFact = currentRow.getWorkHoursByFact() * 10;
	        	 doubleFact = Math.ceil(doubleFact);
	        	 doubleFact = doubleFact / 10;
			 }
			 currentRow.setWorkHoursByOrder(Precision.round(currentRow.getWorkHoursByOrder(), 1));
			 currentRow.setWorkHoursByFact(doubleFact);
	         double order = currentRow.getWorkHoursByOrder();
			 double fact = currentRow.getWorkHoursByFact();
			 double del = fact/order;
			 del = Precision.round(del,6);
			 del = Precision.round(del,2);
			 
			 if (del >= 1) {
				 sum = category.getPayment();
			 }
			 else {
				 sum = category.getPayment() * del;
			 }
			 sum = Precision.round(sum, 0);
		 }
		currentRow.setFssPayment(sum);
		return sum;
	}

	/**
	 * Opens the request dialog for the current row's id with the LPU OGRN from preferences. On OK
	 * the card is reloaded from the database. The refresh button uses the same dialog with true as
	 * the last argument.
	 */
	static Listener getGetReqToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(
						shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
				dialog.create();
				if (dialog.open() == Window.OK) {
					refreshCard();
				}
			}
		};
	}

	static Listener getGetLnsToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				List<FcDoctorCase> data = new ArrayList<>();
				data.add(currentRow);
				// Starts the "update" request through RequestHandler with no data argument.
				RequestHandler.setup("update", null);
			}
		};
	}

	/**
	 * When the SNILS of an unsaved row reaches 11 digits, the listener offers to copy a known
	 * recipient's personal and payment data into the row and the widgets. Saved rows and rows with
	 * document number "9999" are left alone.
	 */
	public static ModifyListener getSnilsListener() { 
		return new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (Controller.getCurrentRow().getId() != null
						|| (Controller.getCurrentRow().getDocNum() != null
						     && Controller.getCurrentRow().getDocNum().equals("9999")))
						return;
				// Dashes and spaces are removed before counting, so a formatted entry and a bare
				// 11-digit entry both trigger the lookup.
				if (Controller.getCurrentRow().getId() == null && View.snils.getControl().getText().replace("-", "").replace(" ", "").length() == 11) {
					String snil = View.snils.getControl().getText().replace("-", "").replace(" ", "");
					FcRecepientDAO daoRep = new FcRecepientDAO();
					if (daoRep.findBySnils(snil) != null) {
						FcRecepient rep = daoRep.findBySnils(snil);
						MessageBox alertMessageBox = new MessageBox(
								 new Shell(), SWT.ICON_INFORMATION | SWT.YES | SWT.NO);
						alertMessageBox.setText(MessageBundle.messagelabel);

						alertMessageBox.setMessage(MessageBundle.messageconfirmsavechildweight);
						
						// The question blocks until answered. Only Yes copies data, and No or
						// closing the box changes nothing.
						int buttonId = alertMessageBox.open();
						switch (buttonId) {
						// Values are set on the row and also written into the widgets, because the
						// bindings do not push row changes to the widgets by themselves. Null
						// recipient values leave the widget text untouched.
						case SWT.YES:		
							Controller.getCurrentRow().setSurname(rep.getSurname());
							Controller.getCurrentRow().setName(rep.getName());
							Controller.getCurrentRow().setPatronimic(rep.getPatronimic());
							Controller.getCurrentRow().setBirthday(rep.getBirthday());
							Controller.getCurrentRow().setMedRole(rep.getMedRole());
							Controller.getCurrentRow().setPayTypeId(rep.getPayTypeId());
							if (rep.getSurname() != null)
								View.surname.setText(rep.getSurname());
							if (rep.getName() != null)
								View.name.setText(rep.getName());
							if (rep.getPatronimic() != null)
								View.patronimic.setText(rep.getPatronimic());
							if (rep.getBirthday() != null)
								View.birthday.setValue(rep.getBirthday());
							if (rep.getMedRole() != null)
								View.medrole.setText(rep.getMedRole());
							// A card-paid recipient clears the bank data in the row and switches
							// the radio buttons and required markers, as the card listener in
							// setValidators does.
							if (rep.getPayTypeId() != null && rep.getPayTypeId() == 2) {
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
								if (rep.getPayCard() != null)
									View.cardNum.setText(rep.getPayCard());
								Restrictor.setRequired(View.requiredList, View.cardNum, true);
								Restrictor.setRequired(View.requiredList, View.bankName, false);
								Restrictor.setRequired(View.requiredList, View.bankBik, false);
								Restrictor.setRequired(View.requiredList, View.account, false);
								if (Controller.getCurrentRow().getPayCard() != null
										&& !Controller.getCurrentRow().getPayCard().equals(""))
									View.requiredList.get(View.cardNum).hide();
							} else if (rep.getPayTypeId() != null && rep.getPayTypeId() == 1) {
								// A bank-paid recipient copies all three bank fields and clears
								// the card. The markers are hidden only when all three are
								// non-empty.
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
								if (rep.getBankName() != null)
									View.bankName.setText(rep.getBankName());
								if (rep.getBankBik() != null)
									View.bankBik.setText(rep.getBankBik());
								if (rep.getAccountNum() != null)
									View.account.setText(rep.getAccountNum());
								Restrictor.setRequired(View.requiredList, View.cardNum, false);
								Restrictor.setRequired(View.requiredList, View.bankName, true);
								Restrictor.setRequired(View.requiredList, View.bankBik, true);
								Restrictor.setRequired(View.requiredList, View.account, true);
								if (Controller.getCurrentRow().getAccountNum() != null
										&& !Controller.getCurrentRow().getAccountNum().equals("")
										&& Controller.getCurrentRow().getBankName() != null
										&& !Controller.getCurrentRow().getBankName().equals("")
										&& Controller.getCurrentRow().getBankBik() != null
										&& !Controller.getCurrentRow().getBankBik().equals("")) {
									View.requiredList.get(View.bankBik).hide();
									View.requiredList.get(View.bankName).hide();
									View.requiredList.get(View.account).hide();
								}
							}
						case SWT.NO:
							break;
						}
					}
				}
			}
		};
	}

	static Listener getRefreshToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(
						shell, Prefs.getLpuOGRN(), currentRow.getId(), true);
				dialog.create();
				if (dialog.open() == Window.OK)
					refreshCard();
			}
		};
	}

	/**
	 * Reloads the row by its id, rebinds the widgets to the new object and pushes its values into
	 * them. It then recomputes enablement and clears the dirty state, so the reloaded data shows
	 * as unchanged.
	 */
	private static void refreshCard() {
		setCurrentRow(new FcDoctorCaseDAO().findById(getCurrentRow().getId()));
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
		setAllFieldsEnabled();
		View.saveToolItem.setEnabled(false);
		setDirty(false);
	}

	/**
	 * Sets the initial selections for new rows, then clears the dirty state and hides the required
	 * markers of fields that already have values. Markers are touched only when View.requiredList
	 * has an entry for that control.
	 */
	public static void setDefaults() {
		if (currentRow.getId() == null) {
			View.paymentFlag.setSelection("2");
			// After a programmatic selection, a KeyUp event is sent to the group's listeners so
			// that they react as they would to user input. Pay type 2 and employer type 1 are the
			// defaults for a new row.
			View.paymentFlag.notifyListeners(SWT.KeyUp, null);
			View.emplFlag.setSelection("1");
			View.emplFlag.notifyListeners(SWT.KeyUp, null);
		}
		// Runs on every bind, so each rebind starts the card in a clean, unsaved-changes-free
		// state.
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);
		// The recalc reason marker is hidden whenever the information type is not "1", matching
		// the rule in setAllFieldsEnabled.
		if (!View.typeInfo.getText().equals("1") &&
				View.requiredList.get(View.recalcReason) != null)
			View.requiredList.get(View.recalcReason).hide();
		if (View.bankBik.getText() != null && View.bankName.getText() != null &&
				View.account.getText() != null && !View.bankBik.getText().equals("") &&
				!View.bankName.getText().equals("") && !View.account.getText().equals("") &&
				View.requiredList.get(View.bankBik) != null) {
			View.requiredList.get(View.bankBik).hide();
			View.requiredList.get(View.bankName).hide();
			View.requiredList.get(View.account).hide();
		}
		if (View.cardNum.getText() != null && !View.cardNum.getText().equals("") &&
				View.requiredList.get(View.cardNum) != null) {
			View.requiredList.get(View.cardNum).hide();
		}
		// The day-count marker is hidden once the calcDays field has text. The text itself is not
		// validated here.
		if (View.requiredList.get(View.calcDays) != null  &&
			!View.calcDays.getText().equals("")) {
		View.requiredList.get(View.calcDays).hide();
		}
	}

	/**
	 * Shows the open-state icon and tooltip on the result button. closeLnResult switches it to the
	 * lock icon and signed tooltip.
	 */
	static void openLnResult() {
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
	}

	static void closeLnResult() {
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage(
				"ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
	}

	/**
	 * Auto-fills a period start: when the previous period's end date is set and the current start
	 * is empty, the start becomes the next day. It is an inner class, so it is created through a
	 * Controller instance.
	 */
	public class LnSelectPeriodListener implements Listener {
		private DateChooserCombo lastPrevDate;
		private DateChooserCombo firsCurrentDate;
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

		public LnSelectPeriodListener(DateChooserCombo prev,
				DateChooserCombo current) {
			this.lastPrevDate = prev;
			this.firsCurrentDate = current;
		}

		@Override
		public void handleEvent(Event event) {
			// An existing start date is never overwritten, and text that does not parse counts as
			// empty.
			if (this.lastPrevDate != null && this.firsCurrentDate != null
					&& !this.isDateEmpty(this.lastPrevDate)
					&& this.isDateEmpty(this.firsCurrentDate)) {
				this.firsCurrentDate
						.setValue(getNextDate(this.getValue(this.lastPrevDate)));
			}
		}

		private boolean isDateEmpty(DateChooserCombo src) {
			return src == null || this.getValue(src) == null;
		}

		/**
		 * Reads the dd.MM.yyyy text of the chooser. Any parse failure gives null, which callers
		 * treat as no date.
		 */
		private Date getValue(DateChooserCombo src) {
			try {
				return this.format.parse(src.getText());
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Adds one calendar day, so month and year ends roll over, e.g. the last day of a month
		 * gives the first day of the next.
		 */
		private Date getNextDate(Date src) {
			Calendar c = Calendar.getInstance();
			c.setTime(src);
			c.add(Calendar.DATE, 1);
			return c.getTime();
		}
	}

}
