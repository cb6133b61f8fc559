/*
 * Binds the contract journal card's widgets to one shared FcErsContractJournal row, tracks unsaved
 * edits and writes that row into the contract table. All state is static (the row, the binding
 * context and the part's dirty flag), so the class serves one card at a time. The expected order
 * is setDirty(MDirtyable) and setCurrentRow, then bindValues. After that, any bound widget edit
 * marks the part dirty and enables the save button. save copies the row into a FcErsContract,
 * recomputes its state, merges it, then rebinds and clears the dirty flag.
 */
package ru.quarara.fss.ers.parts.fcerscontractjournal.card;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractJournalDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsContractJournal;
import ru.quarara.fss.common.lov.ers.DictContractStateLOV;
import ru.quarara.fss.common.validators.ComboValidator;
import ru.quarara.fss.common.validators.Converters;

public class Controller {
	
	/**
	 * Source name passed to Logger when binding fails.
	 */
	private static String location = Controller.class.getName();

	/**
	 * Dirty flag of the hosting part; it must be set before bindValues, setDefaults or
	 * setDirty(Boolean) run, since all three call it.
	 */
	private static MDirtyable dirty;
	
	/**
	 * Row edited by the card; bindValues observes whatever object this holds at the time it runs,
	 * so replacing the row needs a new bindValues call.
	 */
	private static FcErsContractJournal currentRow = new FcErsContractJournal();

	/**
	 * Single binding context, disposed and refilled on every bindValues call.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	public static FcErsContractJournal getCurrentRow() {
		// The fallback object is not stored back, so changes made to it are not kept.
		return currentRow == null ? new FcErsContractJournal() : currentRow;
	}

	public static void setCurrentRow(FcErsContractJournal currentRow) {
		Controller.currentRow = currentRow;
	}
	
	public void cleanCurrentRow() {
		currentRow = null;
	}
	
	@SuppressWarnings("static-access")
	public static void setDirty(MDirtyable dirty) {
		Controller.dirty = dirty;
	}	
	
	public static void setDirty(Boolean value) {
		dirty.setDirty(value);
	}	

	/**
	 * Attached to every binding target, so any widget change marks the part dirty and enables
	 * saving.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		public void handleChange(ChangeEvent event) {
			Controller.dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	public static void setFocus() {
		View.numContract.setFocus();
	}
	
	/**
	 * Called after each save from the tool item handler.
	 */
	public static void setAllFieldsEnabled() {
	}
	
	@SuppressWarnings("unchecked")
	public static void bindValues() {
		try {
			// Detach the listener from the previous bindings' targets before disposing, so that
			// only the observables created below report edits.
			IObservableList bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener); 
			}			
			ctx.dispose();
			// Конверторы типов
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
			new Converters.SNILSToFormattedSNILSConverter();
			new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();

			// Text fields are trimmed both when written to the row and when shown, so surrounding
			// spaces never reach the entity.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.tofContract), 
					PojoProperties.value( FcErsContractJournal.class, "tofName").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.numContract), 
					PojoProperties.value( FcErsContractJournal.class, "numContract").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			// No converter is given, so the default update strategy converts between the text and
			// the row's state value.
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.idDictContractState1), 
					PojoProperties.value( FcErsContractJournal.class, "idContractState").observe(currentRow));
			ctx.bindValue(
					new DateChooserComboObservableValue(View.dtContract),
					PojoProperties.value( FcErsContractJournal.class, "dtContract" ).observe(currentRow));
			ctx.bindValue(
					new DateChooserComboObservableValue(View.dtCreate),
					PojoProperties.value( FcErsContractJournal.class, "dtCreate" ).observe(currentRow));
			ctx.bindValue(
					new DateChooserComboObservableValue(View.dtBegin),
					PojoProperties.value( FcErsContractJournal.class, "dtBegin" ).observe(currentRow));
			ctx.bindValue(
					new DateChooserComboObservableValue(View.dtEnd),
					PojoProperties.value( FcErsContractJournal.class, "dtEnd" ).observe(currentRow));
			ctx.bindValue(
					WidgetProperties.selection().observe(View.flagTalon1), 
					PojoProperties.value( FcErsContractJournal.class, "serviceTypeT1").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i)
					, new UpdateValueStrategy().setConverter(i2b));
			ctx.bindValue(
					WidgetProperties.selection().observe(View.flagTalon2), 
					PojoProperties.value( FcErsContractJournal.class, "serviceTypeT2").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i)
					, new UpdateValueStrategy().setConverter(i2b));
			ctx.bindValue(
					WidgetProperties.selection().observe(View.flagTalon31), 
					PojoProperties.value( FcErsContractJournal.class, "serviceTypeT31").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i)
					, new UpdateValueStrategy().setConverter(i2b));
			ctx.bindValue(
					WidgetProperties.selection().observe(View.flagTalon32), 
					PojoProperties.value( FcErsContractJournal.class, "serviceTypeT32").observe(currentRow),
					new UpdateValueStrategy().setConverter(b2i)
					, new UpdateValueStrategy().setConverter(i2b));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankName), 
					PojoProperties.value( FcErsContractJournal.class, "bankNameContract").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankAccount), 
					PojoProperties.value( FcErsContractJournal.class, "bankAccountContract").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankBik), 
					PojoProperties.value( FcErsContractJournal.class, "bankBikContract").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.bankAccountCorr), 
					PojoProperties.value( FcErsContractJournal.class, "bankAccountCorrContract").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(
					WidgetProperties.text(SWT.Modify).observe(View.personalAccount), 
					PojoProperties.value( FcErsContractJournal.class, "personalAccount").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),
					new UpdateValueStrategy().setConverter(s2ts));	


			// Runs before the listeners are attached, so its setText on the state field and its
			// dirty reset do not mark the card as edited.
			setDefaults();

			bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}
		} catch (Exception e) {
			// A failure leaves the remaining bindings and the dirty listeners unattached; the
			// error is only logged and printed.
			Logger.log(location, MessageBundle.logerrorbindcontext+e.getMessage());		
			e.printStackTrace();
		}
	}
	
	/**
	 * Handler for the save tool item; it delegates to View.save and then calls
	 * setAllFieldsEnabled.
	 */
	static Listener saveToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				View.save();
				setAllFieldsEnabled();
			}
		};
	}
	
	public static void save() {
		FcErsContractDAO dao = new FcErsContractDAO();
		// Поле Статус договора
		Date nowDate = new Date();
		// Formatting to year, month and day lets the first two checks compare calendar days in the
		// default time zone and ignore the time of day.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		Boolean isDate = false;
		if(currentRow.getDtBegin() != null && dateFormat.format(nowDate).equals(dateFormat.format(currentRow.getDtBegin()))) {
			isDate = true;
		} else if (currentRow.getDtEnd() != null && dateFormat.format(nowDate).equals(dateFormat.format(currentRow.getDtEnd()))) {
			isDate = true;
		} else if (currentRow.getDtBegin() != null && currentRow.getDtEnd() != null && nowDate.after(currentRow.getDtBegin()) && nowDate.before(currentRow.getDtEnd())) {
			isDate = true;
		} else isDate = false;
		
		// An existing contract with the row's id is updated in place; otherwise a new contract is
		// built from the row.
		if (dao.findById(currentRow.getId()) != null) {
			FcErsContract fcContract = dao.findById(currentRow.getId());
			
			if(isDate) fcContract.setIdContractState(1);
			else fcContract.setIdContractState(2);
			// Shows the numeric state at once; setDefaults later replaces it with a name only when
			// the row itself has a state id.
			View.idDictContractState1.setText(fcContract.getIdContractState().toString());
			
			fcContract.setTofName(currentRow.getTofName());
			fcContract.setNumContract(currentRow.getNumContract());
			fcContract.setDtContract(currentRow.getDtContract());
			fcContract.setDtCreate(currentRow.getDtCreate());
			fcContract.setDtBegin(currentRow.getDtBegin());
			fcContract.setDtEnd(currentRow.getDtEnd());
			fcContract.setServiceTypeT1(currentRow.getServiceTypeT1());
			fcContract.setServiceTypeT2(currentRow.getServiceTypeT2());
			fcContract.setServiceTypeT31(currentRow.getServiceTypeT31());
			fcContract.setServiceTypeT32(currentRow.getServiceTypeT32());
			fcContract.setBankNameContract(currentRow.getBankNameContract());
			fcContract.setBankBikContract(currentRow.getBankBikContract());
			fcContract.setBankAccountContract(currentRow.getBankAccountContract());
			fcContract.setBankAccountCorrContract(currentRow.getBankAccountCorrContract());
			fcContract.setPersonalAccount(currentRow.getPersonalAccount());

			dao.merge(fcContract);
		} else {
			FcErsContract fcContract = new FcErsContract();
			
			if(isDate) fcContract.setIdContractState(1);
			else fcContract.setIdContractState(2);
			View.idDictContractState1.setText(fcContract.getIdContractState().toString());
			
			fcContract.setTofName(currentRow.getTofName());
			fcContract.setNumContract(currentRow.getNumContract());
			fcContract.setDtContract(currentRow.getDtContract());
			fcContract.setDtCreate(currentRow.getDtCreate());
			fcContract.setDtBegin(currentRow.getDtBegin());
			fcContract.setDtEnd(currentRow.getDtEnd());
			fcContract.setServiceTypeT1(currentRow.getServiceTypeT1());
			fcContract.setServiceTypeT2(currentRow.getServiceTypeT2());
			fcContract.setServiceTypeT31(currentRow.getServiceTypeT31());
			fcContract.setServiceTypeT32(currentRow.getServiceTypeT32());
			fcContract.setBankNameContract(currentRow.getBankNameContract());
			fcContract.setBankBikContract(currentRow.getBankBikContract());
			fcContract.setBankAccountContract(currentRow.getBankAccountContract());
			fcContract.setBankAccountCorrContract(currentRow.getBankAccountCorrContract());
			fcContract.setPersonalAccount(currentRow.getPersonalAccount());

			// merge returns the stored entity, and its id is copied into the row so the next save
			// of this card takes the update branch.
			FcErsContract contract = (FcErsContract)dao.merge(fcContract);
			currentRow.setId(contract.getId());
		}
		
		FcErsContractJournalDAO daoj = new FcErsContractJournalDAO();
		// Runs select on a journal DAO after the contract is written.
		daoj.select();
		
		ctx.dispose();
		bindValues();
		
		// Pushes the row's values back into the widgets. This fires the dirty listener, so
		// setDefaults must follow to clear the dirty flag and disable save again.
		ctx.updateTargets();
		setDefaults();
	}
	
	/**
	 * Loads the contract-state list so the state field shows the name for the row's state id. It
	 * then marks the card clean and disables the save button.
	 */
	public static void setDefaults() {
		DictContractStateLOV lov = new DictContractStateLOV();
		lov.getLov();
		if (currentRow.getIdContractState() != null) View.idDictContractState1.setText(
			lov.getNameByValue(currentRow.getIdContractState().toString())
		);
		
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);
	}
	
	static void setValidators() {

		// Only when the combo exists, it is checked against the contract-state list.
		if (View.idDictContractState != null) ComboValidator.Digits(View.idDictContractState, new DictContractStateLOV().getLov());

	}	
}
