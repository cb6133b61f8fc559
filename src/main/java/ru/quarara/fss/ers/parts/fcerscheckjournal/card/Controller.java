/*
 * Drives the card form for one bill row of a journal. It binds form widgets in both directions to
 * one shared static row object, tracks unsaved edits through a dirty flag, and turns fields and
 * toolbar items on or off from the row's state code. Toolbar handlers check the linked register
 * and its tickets, then open send, result, payment-data, cancel or certificate dialogs, reload the
 * journal, find the row again by id and save it. Saving writes a check record through a DAO; on
 * the first save it creates the record and links the register, then rebinds the form. All methods
 * share the static currentRow, dirty and ctx, so setDirty(MDirtyable) and setCurrentRow must run
 * before bindValues, because setDefaults calls dirty.setDirty directly.
 */
package ru.quarara.fss.ers.parts.fcerscheckjournal.card;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.Printer;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckJournalDAO;
import ru.quarara.fss.common.db.control.ers.FcErsPaymentDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournalList;
import ru.quarara.fss.common.db.model.ers.FcErsPayment;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.security.signature.CryptoAPISignerErs;
import ru.quarara.fss.common.util.DateUtils;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.CertDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.CancelCheckDialog;
import ru.quarara.fss.ers.dialogs.GetCheckDialog;
import ru.quarara.fss.ers.dialogs.GetResultDialog;
import ru.quarara.fss.ers.dialogs.SendCheckDialog;

/**
 * Контроллер обработчиков событий представления "Реестры на оплату". 
 * 
 */

public class Controller {

	/**
	 * LOCATION
	 */
	private static String location = Controller.class.getName();
	
	/**
	 * Объект состояния
	 */
	private static MDirtyable dirty;
	
	/**
	 * Набор данных для всех элементов представления
	 */
	private static FcErsCheckJournal currentRow = new FcErsCheckJournal();
		
	/**
	 * Контекст связывания всех полей формы
	 */
	static DataBindingContext ctx = new DataBindingContext();
	
	/**
	 * Returns a new empty journal row when currentRow is null, so callers of this getter never get
	 * null. Methods that read Controller.currentRow directly do not get this fallback.
	 */
	public static FcErsCheckJournal getCurrentRow() {
		return currentRow == null ? new FcErsCheckJournal() : currentRow;
	}

	/**
	 * Replaces the shared row. Bindings keep observing the object that was passed at bind time
	 * until bindValues runs again, so edits go to the old instance until then.
	 */
	public static void setCurrentRow(FcErsCheckJournal currentRow) {
		Controller.currentRow = currentRow;
	}
	
	/**
	 * Although this is an instance method, it clears the static row. Afterwards getCurrentRow
	 * hands out a fresh empty row, while direct reads of currentRow see null.
	 */
	public void cleanCurrentRow() {
		Controller.currentRow = null;
	}
	
	/**
	 * Stores the part's dirtyable object. dirtyListener, setDefaults and the isDirty checks in the
	 * send, payment-data, disable, cancel and subscription paths call it directly, so it must be
	 * set before any of them runs.
	 */
	public static void setDirty(MDirtyable dirty) {
		Controller.dirty = dirty;
	}

	/**
	 * Does nothing when no dirtyable has been stored yet. The Boolean is unboxed when passed on,
	 * so a null value throws NullPointerException instead of being ignored.
	 */
	public static void setDirty(Boolean value) {
		if (Controller.dirty != null) {
			Controller.dirty.setDirty(value);
		}
	}
	
	/**
	 * Обработчики обновление строки после изменения свойств компонента
	 */
	static IChangeListener dirtyListener = new IChangeListener() {

		// Attached to every binding's widget side by bindValues, so any edit in any bound widget
		// marks the part dirty and enables Save. setDefaults is what later clears both again.
		@Override
		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	/**
	 * Moves keyboard focus to the View.ogrnLpu widget. No other state is touched.
	 */
	public static void setFocusCheckAccountNum() {
		View.ogrnLpu.setFocus();
	}

	/**
	 * Does nothing when the state is null. Otherwise it compares the state's string form with
	 * fixed code lists, so an Integer state of 60 matches "60". Example for state 60: the editable
	 * fields are off; send, payment-data, cancel, subscription and result are on; both sign items
	 * and disable are off.
	 */
	public static void setAllFieldsEnabled(){

		if (Controller.currentRow.getIdCheckState()!=null){

			// The editable fields and their labels are on only for codes 10, 50, 80, 70 and 5. For
			// the name, INN, OGRN, totals, state, contract, month, creation date and number, only
			// the labels are toggled here, not the input widgets.
			boolean enabled = ("10".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "50".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "80".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "70".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "5".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString()));
			View.accountNum.setEnabled(enabled);
			View.accountNumLabel.setEnabled(enabled);

			View.bankAccount.setEnabled(enabled);
			View.bankAccountLabel.setEnabled(enabled);
			View.bankAccountCorr.setEnabled(enabled);
			View.bankAccountCorrLabel.setEnabled(enabled);
			View.bankBik.setEnabled(enabled);
			View.bankBikLabel.setEnabled(enabled);
			View.bankName.setEnabled(enabled);
			View.bankNameLabel.setEnabled(enabled);
			View.ckechDt.setEnabled(enabled);
			View.ckechDtLabel.setEnabled(enabled);
			View.checkName.setEnabled(enabled);
			View.checkNameLabel.setEnabled(enabled);
			View.nameLpuLabel.setEnabled(enabled);
			View.innLpuLabel.setEnabled(enabled);
			View.ogrnLpuLabel.setEnabled(enabled);
			View.finalCountLabel.setEnabled(enabled);
			View.finalSumLabel.setEnabled(enabled);
			View.finalPriceFssLabel.setEnabled(enabled);
			View.idCheckStateLabel.setEnabled(enabled);
			View.numContractLabel.setEnabled(enabled);
			View.dtContractLabel.setEnabled(enabled);
			View.idDictMonthLabel.setEnabled(enabled);
			View.dtCreateLabel.setEnabled(enabled);
			View.numLabel.setEnabled(enabled);
			View.personalAccount.setEnabled(enabled);
			View.personalAccountLabel.setEnabled(enabled);
			
			// This one flag drives both the send item and the payment-data item, as the enablement
			// calls below show.
			boolean enabledSend = "40".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "60".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "70".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "80".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "1".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "2".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "3".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "4".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "10".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "5".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString());
			// Cancel is allowed for 60, 70, 80, 1, 2, 3, 4 and 30. That list differs from the send
			// list in 30 versus 40, 10 and 5.
			boolean enabledCancel = "60".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							||"70".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							||"80".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "1".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "2".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "3".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "4".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "30".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString());
			boolean enabledSubscript = "60".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "70".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "80".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "1".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "2".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "3".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "4".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "10".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "5".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString());
			// The head's sign item needs state 30 and a non-empty accountant signature, so in this
			// card the head can only sign after the accountant. enabledSub allows the accountant
			// to sign whenever the state is 30.
			boolean enabledSubLpu = ("30".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString()) && Controller.currentRow.getBuhSignature() != null && !Controller.currentRow.getBuhSignature().equals(""));
			boolean enabledSub = ("30".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString()));
			// Disabling is possible only in state 1, and results can only be fetched in states 60,
			// 70 or 80.
			boolean enabledDis = ("1".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString()));
			boolean enabledResult = ("60".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "70".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString())
							|| "80".equalsIgnoreCase(Controller.currentRow.getIdCheckState().toString()));
			
			View.cancelToolItem.setEnabled(enabledCancel);
			View.signLpuToolItem.setEnabled(enabledSubLpu);
			View.signBuhToolItem.setEnabled(enabledSub);
			View.subscriptionToolItem.setEnabled(enabledSubscript);
			View.sendToolItem.setEnabled(enabledSend);
			View.getResultToolItem.setEnabled(enabledResult);
			View.getDataPayCheckToolItem.setEnabled(enabledSend);
			View.disableCheckToolItem.setEnabled(enabledDis);
		}

	}
	
	/**
	 * Всё связывание
	 */
	public static void bindValues() {
		// Detaches dirtyListener from the old binding widgets and disposes the old bindings, so
		// widgets stop writing into the previous row. It then binds each widget to a property of
		// whatever currentRow holds now. Any exception is logged and printed; in that case the
		// form keeps only the bindings made before the failure, and setDefaults may not have run.
		try {
			// The providers are cast to Binding. The cast holds because this context only ever
			// receives bindValue calls.
			IObservableList bindings = ctx.getValidationStatusProviders();			
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);
			}			
			ctx.dispose();
			
			//Создаём конвертеры
			new Converters.BooleanToIntegerConverter();
			new Converters.IntegerToBooleanConverter();
			new Converters.SNILSToFormattedSNILSConverter();
			new Converters.FormattedSNILSToSNILSConverter();
			// s2ts is given as both the widget-to-model and the model-to-widget converter on each
			// plain text binding below. The date, month, year, state and count bindings get no
			// converter.
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();			
			

			// text(SWT.Modify) updates on every keystroke, so the row property changes and
			// dirtyListener fires as the user types, not on focus loss. The first strategy is
			// widget-to-model, the second model-to-widget.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.numContract),
					PojoProperties.value(FcErsCheckJournal.class, "numContract").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);
			
			// The date combos are wrapped in DateChooserComboObservableValue. No strategies are
			// passed, so default conversion applies between the combo's value and the row's date
			// property.
			ctx.bindValue(
					new DateChooserComboObservableValue(View.dtContract),
					PojoProperties.value(FcErsCheckJournal.class, "dtContract").observe(Controller.currentRow)
				);

			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.num),
					PojoProperties.value(FcErsCheckJournal.class, "num").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);

			
			ctx.bindValue(
					new DateChooserComboObservableValue(View.dtCreate),
					PojoProperties.value(FcErsCheckJournal.class, "dtCreate").observe(Controller.currentRow)
				);

			
			// Month and year are observed with text() and no Modify event type. Their values come
			// straight from the row's "month" and "year" properties with no converter.
			ctx.bindValue(
					WidgetProperties.text().observe(View.idDictMonth),
					PojoProperties.value(FcErsCheckJournal.class, "month").observe(Controller.currentRow)
				);

			
			ctx.bindValue(
					WidgetProperties.text().observe(View.idDictYear),
					PojoProperties.value(FcErsCheckJournal.class, "year").observe(Controller.currentRow)
				);
			
			// accountNum is the field that saveToolItemListener fills with "10000" when it is
			// null. Here it is bound like the other text fields.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.accountNum),
					PojoProperties.value(FcErsCheckJournal.class, "accountNum").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);

			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.checkName),
					PojoProperties.value(FcErsCheckJournal.class, "checkName").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);

			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankName),
					PojoProperties.value(FcErsCheckJournal.class, "bankName").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankAccount),
					PojoProperties.value(FcErsCheckJournal.class, "bankAccount").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankBik),
					PojoProperties.value(FcErsCheckJournal.class, "bankBik").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankAccountCorr),
					PojoProperties.value(FcErsCheckJournal.class, "bankAccountCorr").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);

			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.personalAccount),
					PojoProperties.value(FcErsCheckJournal.class, "personalAccount").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
				);
			
			
			// The finalSum widget shows the row's finalPrice property, not a property named
			// finalSum.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.finalSum),
					PojoProperties.value(FcErsCheckJournal.class, "finalPrice").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);

			// finalPriceFss is also written straight into this widget by updateFinalPriceFss after
			// a payment-data request.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.finalPriceFss),
					PojoProperties.value(FcErsCheckJournal.class, "finalPriceFss").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					new DateChooserComboObservableValue(View.ckechDt),
					PojoProperties.value(FcErsCheckJournal.class, "ckechDt").observe(Controller.currentRow)
				);
			
			// The state widget is bound to the numeric idCheckState. setDefaults and the
			// state-changing handlers then overwrite its text with the LOV display name for the
			// code.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.idDictCheckState1),
					PojoProperties.value(FcErsCheckJournal.class, "idCheckState").observe(Controller.currentRow)					
				);
	
			// The finalCount widget shows finalCountTalons with default conversion, since no
			// converter is given.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.finalCount),
					PojoProperties.value(FcErsCheckJournal.class, "finalCountTalons").observe(Controller.currentRow)					
				);
			
			// The rest of the bindings cover the fss address, INN, KPP, account, correspondent
			// account and BIK, the head's and the accountant's names, and the regional office
			// name. setAllFieldsEnabled never toggles these widgets.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.addressFss),
					PojoProperties.value(FcErsCheckJournal.class, "fssAddress").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.fssInn),
					PojoProperties.value(FcErsCheckJournal.class, "fssInn").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.fssKpp),
					PojoProperties.value(FcErsCheckJournal.class, "fssKpp").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankAccountFss),
					PojoProperties.value(FcErsCheckJournal.class, "fssAccountNum").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankAccountCorrFss),
					PojoProperties.value(FcErsCheckJournal.class, "fssBankAccountCorr").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankBikFss),
					PojoProperties.value(FcErsCheckJournal.class, "fssBankBik").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.fioR),
					PojoProperties.value(FcErsCheckJournal.class, "rukFio").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.fioB),
					PojoProperties.value(FcErsCheckJournal.class, "buhFio").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);
			
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.roNameFss),
					PojoProperties.value(FcErsCheckJournal.class, "fssRoName").observe(Controller.currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts)
			);	
			
	        // Runs before the listeners are attached again. Its write to the state widget
	        // therefore does not mark the form dirty, and it leaves the part clean with Save
	        // disabled.
	        setDefaults();			
	        			
			// The binding list is read again from the context. dirtyListener goes only on the
			// widget side of each binding, so it fires only when a widget value changes.
			bindings = ctx.getValidationStatusProviders();			
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}

		} catch (Exception e) {
			// Only the message text is logged with the bundle prefix. The stack trace goes to
			// standard error.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}		
	}
	
	
	/**
	 * Настройка начальных значений элементов управления окна
	 */
	public static void setDefaults() {
		
		// The state LOV turns the numeric state code into the display name shown in the state
		// widget.
		DictCheckStateLOV lov = new DictCheckStateLOV();
		lov.getLov();
		if (Controller.currentRow.getIdCheckState() != null){
			View.idDictCheckState1.setText(lov.getNameByValue(Controller.currentRow.getIdCheckState().toString()));
		}
		
		
		// Called directly, so setDirty(MDirtyable) must already have been given an object. This
		// marks the loaded row as clean and disables Save.
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);
		
		// A non-empty head signature shows the lock icon with the signed tooltip. A null or empty
		// one shows the medal icon with the open tooltip. The accountant's item below follows the
		// same rule with its own signature.
		if (Controller.currentRow.getLeadLpuSignature()!=null && !Controller.currentRow.getLeadLpuSignature().isEmpty()){
			Controller.closeLeadResult();			
		}else{
			Controller.openLeadResult();
		}
		
		if (Controller.currentRow.getBuhSignature()!=null && !Controller.currentRow.getBuhSignature().isEmpty()){
			Controller.closeBuhResult();			
		}else{
			Controller.openBuhResult();
		}
		
		// Payments are loaded only for a row that has a database id. For a new row the table keeps
		// whatever input it had before.
		if (Controller.currentRow!=null && Controller.currentRow.getId()!=null) {
			FcErsPaymentDAO daoPayment = new FcErsPaymentDAO();
			List<FcErsPayment> payment = daoPayment.findByIdCheck(Controller.currentRow.getId());
			// The input is a List, which is the one input type FcErsPaymentContentProvider turns
			// into elements.
			View.paymentTableViewer.setInput(payment);
			View.paymentTableViewer.refresh();
		}
	}
   

	/**
	 * Обработчик сохранения данных
	 */
	static Listener saveToolItemListener() {
		// Only a null account number is replaced by "10000" before View.save runs. An empty string
		// is kept as it is.
		return new Listener() {
			public void handleEvent(Event event) {
				if (Controller.currentRow.getAccountNum()==null){
					Controller.currentRow.setAccountNum("10000");
				}
				View.save();
			}
		};
	}
	
	/**
	 * Обработчик печати
	 */
	static Listener printToolItemListener() {
		// Printing needs a saved row. It loads the register linked to the check and its tickets,
		// then compares each ticket number with the first one. Example: numbers A, A, B stop at B
		// with an error and nothing is printed. An empty or null ticket list prints without this
		// check.
		return new Listener() {
			public void handleEvent(Event event) {
				if (Controller.currentRow.getId() != null) {
					FcErsReestrDAO daoR = new FcErsReestrDAO();
					JournalJoinDAO dao = new JournalJoinDAO();
					FcErsReestr fcReestr = daoR.findByIdCheck(Controller.currentRow.getId());
					List<JournalJoin> talons = dao.selectByReestrId(fcReestr.getId());
					if (talons != null && !talons.isEmpty()){
						String num = talons.get(0).getTalonNum();
						for (int i = 0 ; i < talons.size(); i++){
							if (!talons.get(i).getTalonNum().equals(num)){
								Logger.showError(MessageBundle.errorprinterscheck);
								return;
							}
						}
					}
					Controller.print();
				}
				else {
					Logger.showError(MessageBundle.messagesavebefor);
				}
			}
		};
	}
	
	/**
	 * Вывод на печать
	 */
	public static void print() {
		// Wraps the single current row in the list holder the report expects, and passes today's
		// date, formatted with ProjectDefaults.DATE_FORMAT, as the only report parameter. Failures
		// are printed only, so the user sees nothing.
		try {
			FcErsCheckJournalList lnList = new FcErsCheckJournalList();
			FcErsCheckJournal lnData[]= {Controller.currentRow}	;				
			lnList.setFcErsCheckJournal(lnData);
			Printer.print(lnList, new String[] { ProjectDefaults.DATE_FORMAT.format(new Date()) }, "fccheckhistoryRs", FcErsCheckJournalList.class);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Takes one of two paths. It creates a new check when the row has no id, or when no check is
	 * found under the row id's string form. Otherwise it updates the existing one. Example: the
	 * first save of a row with a null id creates the record; once the id has been copied back, the
	 * next save finds it and updates it.
	 */
	public static void save() {

		FcErsCheckDAO dao = new FcErsCheckDAO();
		DictCheckStateLOV lov = new DictCheckStateLOV();
		// The lookup is keyed by the row id converted to a string, and the same call is repeated
		// in the update branch.
		if (Controller.currentRow.getId()==null || dao.findByCheckNum(Controller.currentRow.getId().toString()) == null) { // Номер счёта еще не использован
			FcErsCheck fcCheck = new FcErsCheck();
			FcErsCheck fcCheck1 = new FcErsCheck();
			
			fcCheck.setAccountNum(Controller.currentRow.getAccountNum());
			fcCheck.setCheckName(Controller.currentRow.getCheckName());
			fcCheck.setCkechDt(Controller.currentRow.getCkechDt());
			// A new check always starts in state 10, whatever state the row showed.
			fcCheck.setIdCheckState(10);
			fcCheck.setBankName(Controller.currentRow.getBankName());
			fcCheck.setBankAccount(Controller.currentRow.getBankAccount());
			fcCheck.setBankBik(Controller.currentRow.getBankBik());
			fcCheck.setBankAccountCorr(Controller.currentRow.getBankAccountCorr());
			fcCheck.setPersonalAccount(Controller.currentRow.getPersonalAccount());
			fcCheck.setIdContract(Controller.currentRow.getIdContract());
			fcCheck.setFinalCountTalons(Controller.currentRow.getFinalCountTalons());
			fcCheck.setFinalPrice(Controller.currentRow.getFinalPrice());
			fcCheck.setFinalPriceFss(Controller.currentRow.getFinalPriceFss());
			fcCheck.setLeadLpuSignature(Controller.currentRow.getLeadLpuSignature());
			fcCheck.setBuhSignature(Controller.currentRow.getBuhSignature());
			fcCheck.setLeadSignatureId(Controller.currentRow.getLeadSignatureId());
			fcCheck.setBuhSignatureId(Controller.currentRow.getBuhSignatureId());
			
			fcCheck.setFssAccountNum(Controller.currentRow.getFssAccountNum());
			fcCheck.setFssAddress(Controller.currentRow.getFssAddress());
			fcCheck.setFssInn(Controller.currentRow.getFssInn());
			fcCheck.setFssKpp(Controller.currentRow.getFssKpp());
			fcCheck.setFssBankAccountCorr(Controller.currentRow.getFssBankAccountCorr());
			fcCheck.setFssBankBik(Controller.currentRow.getFssBankBik());
			fcCheck.setRukFio(Controller.currentRow.getRukFio());
			fcCheck.setBuhFio(Controller.currentRow.getBuhFio());
			fcCheck.setFssRoName(Controller.currentRow.getFssRoName());
			// The result of merge carries the generated id, so later steps read the id from
			// fcCheck1 and not from fcCheck.
			fcCheck1 = (FcErsCheck)dao.merge(fcCheck);			
			
			FcErsReestrDAO daoR = new FcErsReestrDAO();
			FcErsReestr fcReestr;
			// The register to link comes from the register table controller's current row when
			// that row has a register id. Otherwise it comes from the register card controller's
			// row. Either way the register gets this check's id and state 20.
			if (ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow() != null && ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr()!=null){
				fcReestr = daoR.findById(ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller.getCurrentRow().getIdReestr());
				fcReestr.setIdCheck(fcCheck1.getId());
				fcReestr.setIdReestrState(20);
				daoR.merge(fcReestr);
			}else{
				fcReestr = daoR.findById(ru.quarara.fss.ers.parts.fcerstalonreestr.card.Controller.getCurrentRow().getIdReestr());
				fcReestr.setIdCheck(fcCheck1.getId());
				fcReestr.setIdReestrState(20);
				daoR.merge(fcReestr);
			}
			
			// Copying the id and state back into the shared row is what sends the next save down
			// the update branch.
			View.idDictCheckState1.setText(lov.getNameByValue(fcCheck1.getIdCheckState().toString()));
			Controller.currentRow.setId(fcCheck1.getId());
			Controller.currentRow.setIdCheckState(fcCheck1.getIdCheckState());
		}else{
			
			// The update branch does not copy idContract, finalCountTalons or finalPrice. Only the
			// fields set below reach the stored check.
			FcErsCheck fcCheck = dao.findByCheckNum(Controller.currentRow.getId().toString());
			fcCheck.setAccountNum(Controller.currentRow.getAccountNum());
			fcCheck.setCheckName(Controller.currentRow.getCheckName());
			fcCheck.setCkechDt(Controller.currentRow.getCkechDt());
			fcCheck.setIdCheckState(Controller.currentRow.getIdCheckState());
			// Shows the raw state code for now. The setDefaults call at the end of save replaces
			// it with the LOV name.
			View.idDictCheckState1.setText(fcCheck.getIdCheckState().toString());
			fcCheck.setBankName(Controller.currentRow.getBankName());
			fcCheck.setBankAccount(Controller.currentRow.getBankAccount());
			fcCheck.setBankBik(Controller.currentRow.getBankBik());
			fcCheck.setBankAccountCorr(Controller.currentRow.getBankAccountCorr());
			fcCheck.setPersonalAccount(Controller.currentRow.getPersonalAccount());
			fcCheck.setLeadLpuSignature(Controller.currentRow.getLeadLpuSignature());
			fcCheck.setBuhSignature(Controller.currentRow.getBuhSignature());
			fcCheck.setLeadSignatureId(Controller.currentRow.getLeadSignatureId());
			fcCheck.setBuhSignatureId(Controller.currentRow.getBuhSignatureId());
			
			fcCheck.setFssAccountNum(Controller.currentRow.getFssAccountNum());
			fcCheck.setFssAddress(Controller.currentRow.getFssAddress());
			fcCheck.setFssInn(Controller.currentRow.getFssInn());
			fcCheck.setFssKpp(Controller.currentRow.getFssKpp());
			fcCheck.setFssBankAccountCorr(Controller.currentRow.getFssBankAccountCorr());
			fcCheck.setFssBankBik(Controller.currentRow.getFssBankBik());
			fcCheck.setRukFio(Controller.currentRow.getRukFio());
			fcCheck.setBuhFio(Controller.currentRow.getBuhFio());
			fcCheck.setFssRoName(Controller.currentRow.getFssRoName());
			fcCheck.setFinalPriceFss(Controller.currentRow.getFinalPriceFss());
			dao.merge(fcCheck);
			
		}	
		
		// Reloads the journal through its DAO after the write.
		FcErsCheckJournalDAO daoj = new FcErsCheckJournalDAO();
		daoj.select();
        ctx.dispose();
		// Rebinds the form to currentRow and attaches dirtyListener to the widgets again.
		Controller.bindValues();
		// Pushes every row value into the widgets, and any widget whose text changes fires
		// dirtyListener. That is why setDefaults must come last: it clears dirty and disables Save
		// again.
		ctx.updateTargets();
        Controller.setDefaults();
	}
	
	/**
	 * Обработчик отправки счёта на оплату
	 */
	static Listener sendToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
					// The handler only delegates. All checks and dialogs live in sendCheckCard.
					Controller.sendCheckCard();
			}
		};
	}	
	
	/**
	 * Returns false only when both signatures are null. Empty strings count as present, so a row
	 * whose head signature is "" and accountant signature is null returns true.
	 */
	public static boolean checkSignature() {
		boolean checkcardsig = true;
		if ((Controller.currentRow.getLeadLpuSignature() == null) && (Controller.currentRow.getBuhSignature() == null )){
			checkcardsig = false;					
		}
		return checkcardsig;
	}	

	/**
	 * Sending is refused while the form has unsaved edits. The checks run in order, and the first
	 * failing one shows its message and stops: the register has tickets, the register and bill
	 * dates pass checkReestr, and no ticket falls on or after the period cutoff.
	 * checkReestrTicketsPeriod is called a second time to build its message, so its queries run
	 * twice when it fails.
	 */
	public static void sendCheckCard() {
	
			if (!Controller.dirty.isDirty())	{
				if (!checkTalons()){
					Logger.showError(MessageBundle.errortaloncheck);
					return;
				}

				if (!checkReestr()){
					Logger.showError(MessageBundle.hospitalbreachcodelabel);
					return;
				}
				if (!checkReestrTicketsPeriod().equals("")){
					Logger.showError(MessageBundle.showonlysanatories+checkReestrTicketsPeriod());
					return;
				}
				
				Shell shell = new Shell();
				FcErsCheckJournal data = Controller.getCurrentRow();
				// Account number and number are converted with toString, so both must be non-null
				// here.
				SendCheckDialog dialog = new SendCheckDialog(shell, data.getAccountNum().toString(), data.getNum().toString(), false, data);
				dialog.create();
				
				// Show the dialog and block...
				if (dialog.open() == 0) {
					FcErsCheckJournalDAO dao = new FcErsCheckJournalDAO();
					dao.select();
					for (FcErsCheckJournal element : Model.getFcErsCheckJournal()){
						if (element.getId().compareTo(Controller.currentRow.getId()) == 0){
							Controller.currentRow = element;				
						}					
					}				   		        			
					Controller.save();
					Controller.setDefaults();
					Controller.setAllFieldsEnabled();
					return;
				} else {
					FcErsCheckJournalDAO dao = new FcErsCheckJournalDAO();
					dao.select();
					for (FcErsCheckJournal element : Model.getFcErsCheckJournal()){
						if (element.getId().compareTo(Controller.currentRow.getId()) == 0){
							Controller.currentRow = element;				
						}					
					}				   		        
					Controller.save();
					Controller.setDefaults();
					Controller.setAllFieldsEnabled();
					return;
				}
			}else {
				Logger.showError(MessageBundle.messagesavebeforesend);
			}
	}
	
	/**
	 * Returns true when the register linked to this check has at least one ticket. The register
	 * must exist and the DAO must return a list, because both are dereferenced without checks.
	 */
	public static boolean checkTalons (){
		JournalJoinDAO dao = new JournalJoinDAO();
		FcErsReestrDAO daoR = new FcErsReestrDAO();
		FcErsReestr reestr = daoR.findByIdCheck(Controller.currentRow.getId());
		List<JournalJoin> talons = new ArrayList<JournalJoin>();
		talons = dao.selectByReestrId(reestr.getId());
		if (talons.size()>0){
			return true;
		}
		return false;
	}
			
	/**
	 * All three conditions must hold: the register creation date passes the DateUtils current-date
	 * test, the bill date passes it, and the register's creation year and month are not earlier
	 * than its period. A single failing date makes the whole check return false.
	 */
	public static boolean checkReestr (){
		
		FcErsReestrDAO daoR = new FcErsReestrDAO();
		FcErsReestr reestr = daoR.findByIdCheck(Controller.currentRow.getId());
		Date reestrCreateDate = reestr.getDtCreate();
		Date billCreateDate = Controller.currentRow.getCkechDt();
		if(isCreateReestrDateLessThanOrEqualCurrentDate(reestrCreateDate) &&
				isCreateBillDateLessThanOrEqualCurrentDate(billCreateDate) &&
				isMonthCreateReestrMoreOrEqualThanMonthPeriodReestr(reestrCreateDate,
						reestr)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * This wrapper and the next one delegate to the same DateUtils call; they differ only in which
	 * date checkReestr passes in.
	 */
	private static boolean isCreateReestrDateLessThanOrEqualCurrentDate(
			Date reestrCreateDate) {
		return DateUtils.isDateLessThanOrEqualCurrentDate(reestrCreateDate);
	}

	private static boolean isCreateBillDateLessThanOrEqualCurrentDate(
			Date billCreateDate) {
		return DateUtils.isDateLessThanOrEqualCurrentDate(billCreateDate);
	}

	/**
	 * The creation month comes from DateUtils. The period month comes from mapping the register's
	 * month name through DictMonthsLOV and parsing the result. The years come from the creation
	 * date and from parsing the register's year string. A null or non-numeric LOV value or year
	 * makes Integer.valueOf throw.
	 */
	private static boolean isMonthCreateReestrMoreOrEqualThanMonthPeriodReestr(
			Date reestrCreateDate, FcErsReestr reestr) {
		int monthCreateReestr = DateUtils.getMonthFromDate(reestrCreateDate);
		
		DictMonthsLOV lov = new DictMonthsLOV();
		int monthPeriodReestr = Integer.valueOf(lov.getValueByName(reestr.getMonth()));
		
		int yearCreateReestr = DateUtils.convertToLocalDate(reestrCreateDate).getYear();
		int yearPeriodReestr = Integer.valueOf(reestr.getYear());
		
		// The check fails when the creation year is earlier, or the year is the same and the
		// creation month is earlier. For example, created 3/2024 for period 11/2023 passes,
		// created 3/2024 for period 5/2024 or 12/2023 for period 1/2024 fails.
		if(yearCreateReestr < yearPeriodReestr || (yearCreateReestr == yearPeriodReestr && monthCreateReestr < monthPeriodReestr)) {
			return false;
		}
		else {
			return true;
		}
	}
		


	/**
	 * Returns an empty string when no ticket is at or after the cutoff date. Otherwise each
	 * offending ticket adds a newline, its ticket number, the ERS-number label and its ERS number,
	 * and callers append this text to their error message.
	 */
	public static String checkReestrTicketsPeriod (){
		String result = "";
		FcErsReestrDAO daoR = new FcErsReestrDAO();
		FcErsReestr reestr = daoR.findByIdCheck(Controller.currentRow.getId());
		DictMonthsLOV lov = new DictMonthsLOV();
		String monthS = lov.getValueByName(reestr.getMonth());
		
		// GregorianCalendar months are zero-based. With year "2024" and an LOV value of "3", the
		// cutoff is 1 April 2024 at midnight.
		Date reestrDate = new GregorianCalendar(Integer.valueOf(reestr.getYear()), Integer.valueOf(monthS), 1).getTime();

		JournalJoinDAO dao = new JournalJoinDAO();
		List<JournalJoin> talons = new ArrayList<JournalJoin>();
		talons = dao.selectByReestrId(reestr.getId());
		
		if (talons!=null && talons.size()>0){
			for (int i = 0 ; i < talons.size() ; i++){
				// "Not before" means a ticket created exactly at the cutoff instant is listed as
				// well as any created later.
				if (!talons.get(i).getCreateDt().before(reestrDate)){
					result += "\n" + talons.get(i).getTalonNum() + " "+ MessageBundle.ersnumber + " " + talons.get(i).getErsNumber();
				}
			}
			return result;
		}
		
		return result;
	}
	
	/**
	 * The handler only delegates to getResult. Unlike most actions, it does not check the dirty
	 * flag first.
	 */
	static Listener getResultToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Controller.getResult();
			}
		};
	}	
	
	/**
	 * Asks for confirmation, then needs a non-empty request id on the row, otherwise it shows an
	 * error. If the result dialog is closed with anything other than 0, nothing is reloaded or
	 * saved.
	 */
	public static void getResult(){
		Shell shell = new Shell();
		if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarningersreestrcheck)) {
			return;
		}
		String id = Controller.getCurrentRow().getRequestIdCheck();
		// Prints the request id to standard output before it is checked.
		System.out.println(Controller.getCurrentRow().getRequestIdCheck());
		 if (id != null && !id.equals("")) {
			 // The fixed type string and the current row are passed to the dialog. This path gives
			 // no register or other extra objects.
			 String type = "GTW-ERS-TICKETS-PAY";
			 GetResultDialog dialog = new GetResultDialog(shell, id, type, true, null, Controller.getCurrentRow(), null, null);
			 dialog.create();
			// Show the dialog and block...
			if (dialog.open() == 0) {
				FcErsCheckJournalDAO dao = new FcErsCheckJournalDAO();
				dao.select();
				// setDefaults runs on the matched element before save rebinds. It reads the new
				// object while the existing bindings still observe the previous one.
				for (FcErsCheckJournal element : Model.getFcErsCheckJournal()){
					if (element.getId().compareTo(Controller.currentRow.getId()) == 0){
						Controller.currentRow = element;
						Controller.setDefaults();
					}					
				}
				Controller.save();
				Controller.setAllFieldsEnabled();
				return;
			}

		} else {
			Logger.showError(MessageBundle.senderrorlabel);
		}
		
	}
	
	/**
	 * Switches to the error table part first, hands it the current row, and only then refreshes
	 * the menu entry named by the part id plus "_Open". The part must be active before it receives
	 * the row.
	 */
	static Listener errorsToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				
				String filecheckregistererrtableId = ru.quarara.fss.ers.parts.filecheckregistererr.table.View.class.getName();
		        E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filecheckregistererrtableId);
		        ru.quarara.fss.ers.parts.filecheckregistererr.table.View.setCurrentRs(Controller.currentRow);
		        MenuManager.refresh(new StringBuilder().append(filecheckregistererrtableId).append("_Open").toString(), E4LifeCycle.getEventBroker());
		        
			}
		};
	}
	
	/**
	 * The state is unboxed for the == 4 test, so it must be non-null by the time getDataPayCheck
	 * returns.
	 */
	static Listener getDataPayCheckToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Controller.getDataPayCheck();
				if(Controller.currentRow.getIdCheckState() == 4)
				{
					Controller.updateFinalPriceFss();
				}
			}
		};
	}	
	
	/**
	 * Needs a clean form, confirmation and a non-empty request id. The dialog gets the account
	 * number as a string, the bill date and the row. Only when it returns 0 is the check's state
	 * reloaded and the toolbar recomputed; nothing is saved here.
	 */
	public static void getDataPayCheck(){
		if (!Controller.dirty.isDirty())	{
			Shell shell = new Shell();
			if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.messwarningersreestrcheck)) {
				return;
			}
			String id = Controller.getCurrentRow().getRequestIdCheck();
			 if (id != null && !id.equals("")) {
				GetCheckDialog dialog = new GetCheckDialog(shell, Controller.getCurrentRow().getAccountNum().toString(), Controller.getCurrentRow().getCkechDt(), false, Controller.getCurrentRow());
				dialog.create();
				// Show the dialog and block...
				if (dialog.open() == 0) {
					Controller.updateCheckData();
					Controller.setAllFieldsEnabled();
				}
			} else {
				Logger.showError(MessageBundle.senderrorlabel);
			}

			
		}else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}	
	
	/**
	 * Reads the stored check by the row id and copies its finalPriceFss into the row and into the
	 * bound widget. If the text changes, the widget's Modify binding and dirtyListener react as
	 * they do to a user edit.
	 */
	private static void updateFinalPriceFss()
	{
		FcErsCheckDAO dao = new FcErsCheckDAO();
		FcErsCheck check = dao.findById(Controller.currentRow.getId());
		Controller.currentRow.setFinalPriceFss(check.getFinalPriceFss());
		View.finalPriceFss.setText(check.getFinalPriceFss());
	}
	
	/**
	 * After the state from the database is copied into the row, updateTargets rewrites every bound
	 * widget from the row. The state widget is then set again to the LOV name, because its binding
	 * shows the raw code.
	 */
	private static void updateCheckData() {
		FcErsCheckDAO dao = new FcErsCheckDAO();
		FcErsCheck check = dao.findById(Controller.currentRow.getId());
		DictCheckStateLOV lov = new DictCheckStateLOV();
		lov.getLov();
		// The state comes from the check read from the database; the card shows it by name.
		Controller.currentRow.setIdCheckState(check.getIdCheckState());
		ctx.updateTargets();
 	 	View.idDictCheckState1.setText(lov.getNameByValue(check.getIdCheckState().toString()));			 	
	}	
	
	static Listener getDisableCheckToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Controller.disableCheck();
			}
		};
	}	
	
	
	/**
	 * Needs a clean form and confirmation. Whatever the cancel dialog returns, the journal is
	 * reloaded, the matching element becomes currentRow, and the row is saved and the toolbar
	 * refreshed. getResult, by contrast, reloads only when its dialog returns 0.
	 */
	public static void disableCheck(){
		if (!Controller.dirty.isDirty())	{
			Shell shell = new Shell();
			if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, MessageBundle.tooltipserv2Mm)) {
				return;
			}
			CancelCheckDialog dialog = new CancelCheckDialog(shell, false, Controller.getCurrentRow());
			dialog.create();				
			dialog.open();
			FcErsCheckJournalDAO dao = new FcErsCheckJournalDAO();
			dao.select();
			for (FcErsCheckJournal element : Model.getFcErsCheckJournal()){
				if (element.getId().compareTo(Controller.currentRow.getId()) == 0){
					Controller.currentRow = element;
					Controller.setDefaults();
				}					
			}
			Controller.save();
			Controller.setAllFieldsEnabled();
			return;
			
		}else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}		
	
	/**
	 * true selects the head's signature and false the accountant's. The result is true when the
	 * chosen signature is null or empty. A null argument throws on unboxing.
	 */
	private static Boolean notsigned(Boolean lpuBuh){
		Boolean signature = null;
		if (lpuBuh){
			signature = Controller.currentRow.getLeadLpuSignature() == null || Controller.currentRow.getLeadLpuSignature().isEmpty();
		} else{
			signature = Controller.currentRow.getBuhSignature() == null || Controller.currentRow.getBuhSignature().isEmpty();
		}
		return signature;
	}
	
	/**
	 * On entry an unsigned button shows the medal icon with the open tooltip, and a signed one
	 * shows the lock_break icon with its own tooltip. On exit a signed button goes back to the
	 * plain lock icon. mouseHover does nothing.
	 */
	static MouseTrackListener getSignButtonHover(final Boolean lpuBuh) {
		return new MouseTrackListener() {
		  @Override
		  public void mouseEnter(MouseEvent e) {
		    Button btn = (Button)e.widget;
		    
		    if (notsigned(lpuBuh)) {
		      btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
						"icons/fat-cow-16/medal_award_gold.png"));
		      btn.setToolTipText(MessageBundle.rowopentooltip);
		    } else {
		      btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
						"icons/fat-cow-16/lock_break.png"));
		      btn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
		    } 
		  }
		 
		  @Override
		  public void mouseExit(MouseEvent e) {
		    Button btn = (Button)e.widget;
		    if (notsigned(lpuBuh)){
		      btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
						"icons/fat-cow-16/medal_award_gold.png"));
		      btn.setToolTipText(MessageBundle.rowopentooltip);
		    } else{
		      btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
						"icons/fat-cow-16/lock.png"));
		      btn.setToolTipText(MessageBundle.rowsignedtooltip);
		    }
		  }
		 
		  @Override
		  public void mouseHover(MouseEvent e) {
		   
		  }
		};
	}
	
	
	
	  /**
	   * First it requires all six ERS preferences: both key containers and both provider strings
	   * non-empty, and the certificate uid and fss certificate name not "-". Then checkReestr must
	   * pass. An existing head signature is cleared together with its id and saved, so pressing
	   * the item again removes the signature. Otherwise the row is saved first so that it has an
	   * id before signing.
	   */
	  static Listener getSignLpuToolItemListener() {
		    return new Listener() {
		      public void handleEvent(Event e) {
	
		if (Prefs.getKeyWSContainerErs().isEmpty()  || Prefs.getFSSKeyWSContainerErs().isEmpty() || Prefs.getCertUidErs().equals("-") || Prefs.getCertFSSNameErs().equals("-") || Prefs.getHProvErs().isEmpty()|| Prefs.getHProv1Ers().isEmpty()){
			Logger.showError(MessageBundle.emplflagyeslabel);
			return;			
		}		    	  
		   if (!checkReestr()){
					Logger.showError(MessageBundle.hospgrouplabel);
					return;
		     }
		    	  
		    	  
		        if (!Utils.isEmpty(Controller.currentRow.getLeadLpuSignature())) {
		          Controller.currentRow.setLeadLpuSignature("");
		          Controller.currentRow.setLeadSignatureId("");
		          openLeadResult();
		          View.save();
	        } else {
	        	View.save();
	        	if (Controller.getCurrentRow().getId() != null) {

		  				Shell shell = new Shell();
		  				// View the certificate dialog
		  				CertDialog dialog = new CertDialog(shell);
		  				dialog.create(); 
		  				
		  				// Only a dialog result of 0 signs, with the "bill" purpose and the chosen
		  				// certificate and MChD id. A signing exception is printed, and the
		  				// signature is then tested on the row itself. An empty signature restores
		  				// the open icon instead of saving.
		  				if (dialog.open() == 0) {
		  					try {
		  						String certUid = dialog.getCertUid();
		  						String mchdUuid = dialog.getMchdUuid();
		  						CryptoAPISignerErs signerErs = new CryptoAPISignerErs();
		  						signerErs.signBill(null, certUid,"bill", Controller.currentRow, mchdUuid);
		  					} catch (Exception e1) {						
		  						e1.printStackTrace();
		  					}				
		  				}
		  				if (Controller.currentRow.getLeadLpuSignature() != null
								&& !Controller.currentRow.getLeadLpuSignature()
										.isEmpty()) {
		  					Controller.closeLeadResult();
		  					// When the accountant has also signed, the row moves to state 40, the
		  					// toolbar is recomputed, and the linked register is set to state 40
		  					// before the row is saved.
		  					if (Controller.currentRow.getBuhSignature() != null && !Controller.currentRow.getBuhSignature().equals("")) {
					        	Controller.getCurrentRow().setIdCheckState(40);
					        	Controller.setAllFieldsEnabled();
					        	FcErsReestrDAO dao = new FcErsReestrDAO();
								FcErsReestr reestr = dao.findByIdCheck(Controller.currentRow.getId());
								reestr.setIdReestrState(40);
								dao.merge(reestr);
					        }
		  					View.save();
		  				}else {          
		  					Controller.openLeadResult();
		  				}
	        }
	        }
		      }
		    };
		  }
	  
	  
	  
	  
	  /**
	   * Mirrors the head's sign handler for the accountant's signature and id, and signs with the
	   * "billBuh" purpose. The same preference and register checks come first, and pressing it
	   * while signed clears the signature instead.
	   */
	  static Listener getSignBuhToolItemListener() {
		    return new Listener() {
		      public void handleEvent(Event event) {

			if (Prefs.getKeyWSContainerErs().isEmpty()  || Prefs.getFSSKeyWSContainerErs().isEmpty() || Prefs.getCertUidErs().equals("-") || Prefs.getCertFSSNameErs().equals("-") || Prefs.getHProvErs().isEmpty()|| Prefs.getHProv1Ers().isEmpty()){
					Logger.showError(MessageBundle.emplflagyeslabel);
					return;
					
				}		    	
		    	 
		    	
		    	if (!checkReestr()){
					Logger.showError(MessageBundle.hospgrouplabel);
					return; 						
					}
		    	if (!Utils.isEmpty(Controller.currentRow.getBuhSignature())) {
		    		Controller.currentRow.setBuhSignature("");
	    			Controller.currentRow.setBuhSignatureId("");
	    			openBuhResult();
	    			View.save();
	    		} else {
	    			
	    			View.save();
	    			if (Controller.getCurrentRow().getId() != null){

	    			Shell shell = new Shell();
	  					// View the certificate dialog
	  					CertDialog dialog = new CertDialog(shell);
	  					dialog.create(); 
	  					if (dialog.open() == 0) {
							try {
								String certUid = dialog.getCertUid();
								String mchdUuid = dialog.getMchdUuid();
								CryptoAPISignerErs signerErs = new CryptoAPISignerErs();
								signerErs.signBill(null, certUid, "billBuh", Controller.currentRow, mchdUuid);
							} catch (Exception e1) {						
								e1.printStackTrace();
							}				
						}
						if (Controller.currentRow.getBuhSignature() != null
								&& !Controller.currentRow.getBuhSignature()
										.isEmpty()) {							
							Controller.closeBuhResult();
							// The pair is complete when the head's signature is also present. Then
							// the row and the register move to state 40, as in the head's handler.
							if (Controller.getCurrentRow().getLeadLpuSignature() != null && !Controller.getCurrentRow().getLeadLpuSignature().equals("")) {
					        	Controller.getCurrentRow().setIdCheckState(40);
					        	Controller.setAllFieldsEnabled();
					        	FcErsReestrDAO dao = new FcErsReestrDAO();
								FcErsReestr reestr = dao.findByIdCheck(Controller.currentRow.getId());
								reestr.setIdReestrState(40);
								dao.merge(reestr);
					        }
							View.save();
						} else {
							Controller.openBuhResult();
						}
	    			}
	    		}
		      }
		    };
		  }
	  
	  
	  /**
	   * setAllFieldsEnabled runs after calcelEvent and recomputes every item from state 5. The
	   * editable fields, send, payment-data and subscription end on; cancel, both signs, result
	   * and disable end off.
	   */
	  static Listener getCancelLnToolItemListener() {
		    return new Listener() {
		      public void handleEvent(Event event) {
		    	  Controller.calcelEvent();
		    	  Controller.setAllFieldsEnabled();
		      }
		    };
		  }
	
	/**
	 * Needs a clean form. It sets state 5 and empties both signatures but not the signature ids,
	 * shows the state name, and saves. The register is set to state 5 and merged whether or not
	 * View.save reported success.
	 */
	public static void calcelEvent(){
		if (!Controller.dirty.isDirty())	{
			Controller.currentRow.setIdCheckState(5);
			Controller.currentRow.setLeadLpuSignature("");
			Controller.currentRow.setBuhSignature("");
			DictCheckStateLOV lov = new DictCheckStateLOV();
			View.idDictCheckState1.setText(lov.getNameByValue(Controller.currentRow.getIdCheckState().toString()));
			if (View.save()){						
				View.signLpuToolItem.setEnabled(false);
				View.signBuhToolItem.setEnabled(false);
				View.sendToolItem.setEnabled(false);
				View.subscriptionToolItem.setEnabled(true);
			}
			FcErsReestrDAO dao = new FcErsReestrDAO();
			FcErsReestr reestr = dao.findByIdCheck(Controller.currentRow.getId());
			reestr.setIdReestrState(5);
			dao.merge(reestr);
			
		}else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	  
	  
	/**
	 * Runs the register date check and the ticket period check before subscriptionEvent. Unlike
	 * sending, it does not require the register to have tickets.
	 */
	static Listener subscriptionToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				if (!checkReestr()){
					Logger.showError(MessageBundle.hospgrouplabel);
					return;
				}
				
				if (!checkReestrTicketsPeriod().equals("")){
					Logger.showError(MessageBundle.showonlysanatories+checkReestrTicketsPeriod());
					return;
				}
				Controller.subscriptionEvent();
				Controller.setAllFieldsEnabled();
			}
		};
	}
	
	/**
	 * Any existing signature is cleared together with its id, and each clearing saves once. Then
	 * the state is set to 30, saved, and the register is moved to 30. With state 30 and no
	 * accountant signature, the later setAllFieldsEnabled leaves only cancel and the accountant's
	 * sign item on.
	 */
	public static void subscriptionEvent(){
		if (!Controller.dirty.isDirty())	{
			if (!Utils.isEmpty(Controller.currentRow.getLeadLpuSignature())) {
				Controller.currentRow.setLeadLpuSignature("");
				Controller.currentRow.setLeadSignatureId("");
				openLeadResult();
				View.save();
				}
			if (!Utils.isEmpty(Controller.currentRow.getBuhSignature())) {
				Controller.currentRow.setBuhSignature("");
    			Controller.currentRow.setBuhSignatureId("");
    			openBuhResult();
    			View.save();
    		}
			Controller.currentRow.setIdCheckState(30);
			DictCheckStateLOV lov = new DictCheckStateLOV();
			View.idDictCheckState1.setText(lov.getNameByValue(Controller.currentRow.getIdCheckState().toString()));
			if (View.save()){						
				View.signLpuToolItem.setEnabled(true);
				View.signBuhToolItem.setEnabled(true);				
			}
			FcErsReestrDAO dao = new FcErsReestrDAO();
			FcErsReestr reestr = dao.findByIdCheck(Controller.currentRow.getId());
			reestr.setIdReestrState(30);
			dao.merge(reestr);
		} else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	  
	  /**
	   * Accepts only a List input and returns its elements as an array. Any other input, null
	   * included, gives an empty array. dispose and inputChanged do nothing because the provider
	   * keeps no state.
	   */
	  public static class FcErsPaymentContentProvider  implements IStructuredContentProvider {			
			public Object[] getElements(Object inputElement) {
				if (inputElement instanceof List ) {
					@SuppressWarnings("unchecked")
					List<FcErsPayment> models = (List<FcErsPayment>) inputElement;					
					return models.toArray();
				}
				return new Object[0];
			}

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}
	  }	  
	  
		/**
		 * Checks only the head's signature and returns true when it is null or empty.
		 * getSignButtonExit uses it.
		 */
		private static Boolean notsigned(){
			Boolean signature = null;			
			signature = Controller.currentRow.getLeadLpuSignature() == null || Controller.currentRow.getLeadLpuSignature().isEmpty();	
			return signature;
		}
		  
	  /**
	   * A plain-listener form of the exit behaviour that always reads the head's signature. It
	   * shows the medal icon when unsigned and the lock icon when signed.
	   */
	  static Listener getSignButtonExit() {
		    return new Listener() {
		      public void handleEvent(Event event) {
		        Button btn = (Button) event.widget;
		        if (notsigned()) {
		        	btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/medal_award_gold.png"));
		          btn.setToolTipText(MessageBundle.rowopentooltip);
		        } else  {
		        	btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/lock.png"));
		          btn.setToolTipText(MessageBundle.rowsignedtooltip);
		        } 
		      }

		    };
		  }
	  
	  
	  /**
	   * The medal icon with the open tooltip marks the head's item as unsigned. setDefaults and
	   * the sign handlers choose between this and closeLeadResult based on the head's signature.
	   */
	  static void  openLeadResult() {				
		View.signLpuToolItem.setImage(
				ResourceManager.getPluginImage("ru.quarara.fss.eln",
						"icons/fat-cow-16/medal_award_gold.png")
				);
		View.signLpuToolItem.setToolTipText(MessageBundle.rowopentooltip);
	}

	/**
	 * The lock icon with the signed tooltip marks the head's signature as present.
	 */
	static void  closeLeadResult() {
		View.signLpuToolItem.setImage(
				ResourceManager.getPluginImage("ru.quarara.fss.eln",
						"icons/fat-cow-16/lock.png")
				);
		View.signLpuToolItem.setToolTipText(MessageBundle.rowsignedtooltip);
	}
	 	

	/**
	 * Same as openLeadResult, but for the accountant's sign item.
	 */
	static void openBuhResult() {
		View.signBuhToolItem.setImage(
					ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/medal_award_gold.png")
					);
		View.signBuhToolItem.setToolTipText(MessageBundle.rowopentooltip);
	}

	/**
	 * Same as closeLeadResult, but for the accountant's sign item.
	 */
	static void closeBuhResult() {
		View.signBuhToolItem.setImage(
					ResourceManager.getPluginImage("ru.quarara.fss.eln",
							"icons/fat-cow-16/lock.png")
					);
		View.signBuhToolItem.setToolTipText(MessageBundle.rowsignedtooltip);
	}
	
}
