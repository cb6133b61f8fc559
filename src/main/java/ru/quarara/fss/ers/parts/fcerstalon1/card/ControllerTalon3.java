/*
 * Drives a ticket-editing form whose widgets are static fields of ViewTalon3, keeping one shared
 * JournalJoin row, one dirty-state holder and one DataBindingContext for every caller. bindValues
 * ties widgets to properties of currentRow and attaches dirtyListener, so any edit marks the part
 * dirty and enables Save; setDefaults and setAllFieldsEnabled then derive labels, field enablement
 * and toolbar buttons from the row's numeric talon state. Toolbar listeners run save, state
 * changes, sending, status and result requests, and the actions that check the dirty flag refuse
 * to start while edits are unsaved. After a dialog the row is looked up again in Model and the
 * form is rebuilt by removeOverwritingListeners, bindValues, setDefaults, setAllFieldsEnabled and
 * setValidators, in that order. save writes the row to one of two talon tables, chosen by
 * comparing getTalonNum with two message-bundle labels, and also writes the recipient and
 * certificate records.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.DictTalonStateLOV;
import ru.quarara.fss.common.lov.ers.DictServiceTypeLOV;
import ru.quarara.fss.common.security.signature.CryptoAPISignerErs;
import ru.quarara.fss.common.util.DocUlFieldsUtils;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.AddReestrDialog;
import ru.quarara.fss.eln.dialogs.CertDialog;
import ru.quarara.fss.eln.dialogs.SendTalon1Dialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.dialogs.GetResultDialog;
import ru.quarara.fss.ers.dialogs.GetTalonStateDialog;
import ru.quarara.fss.ers.parts.filerslpuregistererr.table.View;

/**
 * State lives in static fields, so every caller shares the same row, dirty holder and binding
 * context, and any static method can be called without an instance.
 */
public class ControllerTalon3 {
	
	/**
	 * Used as the source name when bindValues logs a binding failure.
	 */
	private static String location = ControllerTalon3.class.getName();
	
	/**
	 * Compared with getTalonNum to choose between the 3.1 and 3.2 lookups for children and
	 * recipients; save and checkChildren compare against the MessageBundle fields directly
	 * instead.
	 */
	private static String talon_31 = MessageBundle.talon_label31;
	private static String talon_32 = MessageBundle.talon_label32;
	
	/**
	 * Must be set through setDirty(MDirtyable) before any method that reads or writes the dirty
	 * state runs, because those methods dereference it directly.
	 */
	private static MDirtyable dirty;

	/**
	 * Every binding observes this exact object, so after it is replaced the widgets keep tracking
	 * the old row until bindValues runs again.
	 */
	private static JournalJoin currentRow = new JournalJoin();
	
	public static JournalJoin getCurrentRow() {
		// The empty row handed out for a null field is not stored, so values set on it are lost.
		return currentRow == null?new JournalJoin():currentRow;
	}

	public static void setCurrentRow(JournalJoin currentRow) {
		// Only swaps the reference; callers must rebind with bindValues for the widgets to show
		// the new row.
		ControllerTalon3.currentRow = currentRow;
	}
	/**
	 * After this, getCurrentRow returns a new empty row on each call until setCurrentRow supplies
	 * one.
	 */
	public void cleanCurrentRow() {
		currentRow = null;
	}

	public static void setDirty(MDirtyable dirty) {
		ControllerTalon3.dirty = dirty;
	}
	
	/**
	 * Forwards to the MDirtyable set by the other overload; the Boolean is unboxed, so null cannot
	 * be passed.
	 */
	public static void setDirty(Boolean value) {
		dirty.setDirty(value);
	}
	
	/**
	 * A single context shared by the whole form; bindValues empties it and fills it again for the
	 * current row.
	 */
	static DataBindingContext ctx = new DataBindingContext();
	/**
	 * Kept in fields so removeOverwritingListeners can detach exactly these instances before
	 * setValidators creates and adds new ones.
	 */
	static ModifyListener concealmentdocUlResonModifyListener;
	static ModifyListener docultypeModifyListener;
	
	/**
	 * Attached to the target of every binding in bindValues, so any widget change, typed or
	 * programmatic, marks the part dirty and enables the Save tool item.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		
		@Override
		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			ViewTalon3.saveToolItem.setEnabled(true);
		}
	};
	
	/**
	 * True when the row has no signature, null or empty; the hover and exit listeners pick their
	 * icon and tooltip from it.
	 */
	private static Boolean notsigned() {
		Boolean signature = null;
		
		signature = currentRow.getDoctorSignature() == null || currentRow.getDoctorSignature().isEmpty();

		return signature;
	}
	
	/**
	 * Recomputes enablement of every field and toolbar button from the talon state; the state must
	 * be non-null, because each comparison calls toString on it.
	 */
	public static void setAllFieldsEnabled() {
		
		// Input fields are editable only in states 10, 40, 60 and 70; for example state 40 gives
		// "40", which matches, while state 20 matches none and locks the form.
		boolean enabled = (  ("10".equalsIgnoreCase(currentRow.getTalonState().toString())||"40".equalsIgnoreCase(currentRow.getTalonState().toString())||"60".equalsIgnoreCase(currentRow.getTalonState().toString())||"70".equalsIgnoreCase(currentRow.getTalonState().toString())));
		// на верхней панеле
		ViewTalon3.numContractLabelT3.setEnabled(enabled);
			ViewTalon3.numContractT3.setEnabled(enabled);
			ViewTalon3.dtContractLabelT3.setEnabled(enabled);
			ViewTalon3.dtContractT3.setEnabled(enabled);
		ViewTalon3.ersNumLabel.setEnabled(enabled);
		ViewTalon3.serviceType.setEnabled(enabled);
		ViewTalon3.createDt.setEnabled(enabled);
		ViewTalon3.createDtLabel.setEnabled(enabled);
		ViewTalon3.serviceTypeLabel.setEnabled(enabled);
		ViewTalon3.talonStateLabel.setEnabled(enabled);
		ViewTalon3.talonState.setEnabled(enabled);
		

		ViewTalon3.surnameLabel.setEnabled(enabled);
		ViewTalon3.surname.setEnabled(enabled);
		ViewTalon3.nameLabel.setEnabled(enabled);
		ViewTalon3.name.setEnabled(enabled);
		ViewTalon3.patronimicLabel.setEnabled(enabled);
		ViewTalon3.patronimic.setEnabled(enabled);
		ViewTalon3.snilsLabel.setEnabled(enabled);
		ViewTalon3.snils.getControl().setEnabled(enabled);
		ViewTalon3.concealmentSnilsResonLabel.setEnabled(enabled);
		ViewTalon3.concealmentSnilsReson.setEnabled(enabled);
		ViewTalon3.polisomsnumLabel.setEnabled(enabled);
		ViewTalon3.polisomsnum.setEnabled(enabled);
		ViewTalon3.birthdaylabel.setEnabled(enabled);
		ViewTalon3.birthday.setEnabled(enabled);
		ViewTalon3.concealmentPolisResonLabel.setEnabled(enabled);
		ViewTalon3.concealmentPolisReson.setEnabled(enabled);
		ViewTalon3.polisOmsBeginDtLabel.setEnabled(enabled);
		ViewTalon3.polisOmsBeginDt.setEnabled(enabled);
		ViewTalon3.addressLabel.setEnabled(enabled);
		ViewTalon3.address.setEnabled(enabled);
		ViewTalon3.concealmentAddressResonLabel.setEnabled(enabled);
		ViewTalon3.concealmentAddressReson.setEnabled(enabled);
		
		
		ViewTalon3.docultypeLabel.setEnabled(enabled);
		ViewTalon3.docultype.setEnabled(enabled);
		
		ViewTalon3.doculserLabel.setEnabled(enabled);
		ViewTalon3.doculser.setEnabled(enabled);
		
		ViewTalon3.doculnumLabel.setEnabled(enabled);
		ViewTalon3.doculnum.setEnabled(enabled);
		ViewTalon3.concealmentAddressReson.setEnabled(enabled);
		
		ViewTalon3.doculorganLabel.setEnabled(enabled);
		ViewTalon3.doculorgan.setEnabled(enabled);
		ViewTalon3.docDtUlLabel.setEnabled(enabled);
		ViewTalon3.docDtUl.setEnabled(enabled);
		
		ViewTalon3.concealmentdocUlResonLabel.setEnabled(enabled);
		ViewTalon3.concealmentdocUlReson.setEnabled(enabled);
		
		//дети
		ViewTalon3.childToolbar.setEnabled(enabled);
		ViewTalon3.childTable.setEnabled(enabled);
		
		//реквизиты ЛПУ
		
		ViewTalon3.lpuNameLabel.setEnabled(enabled);
		ViewTalon3.lpuInnLabel.setEnabled(enabled);
		ViewTalon3.lpuKppLabel.setEnabled(enabled);
		ViewTalon3.lpuOgrnLabel.setEnabled(enabled);
		
		// блокировать поля в случае указания причины не актуальности	
		if (!ViewTalon3.concealmentSnilsReson.getText().equals("")){ 
			// These checks run after the blanket enable above, so a filled reason wins over it and
			// keeps its paired field locked.
			ViewTalon3.snils.getControl().setEnabled(false);
		}
		if (!ViewTalon3.concealmentAddressReson.getText().equals("")){
			ViewTalon3.address.setEnabled(false);
		}
		if (!ViewTalon3.concealmentPolisReson.getText().equals("")){
			ViewTalon3.polisomsnum.setEnabled(false);
			ViewTalon3.polisOmsBeginDt.setEnabled(false);
		}
		
		// заблокировать причину неактуальности в случае, если поле заполнено
		if (ViewTalon3.snils.getControl().getText().replaceAll("[^0-9]", "").length()!=0){
			// Non-digits are stripped first, so a SNILS holding only mask characters counts as
			// empty and leaves its reason editable.
			ViewTalon3.concealmentSnilsReson.setEnabled(false);
		}
		if (!ViewTalon3.polisomsnum.getText().equals("")){
			ViewTalon3.concealmentPolisReson.setEnabled(false);
		}
		if (!ViewTalon3.address.getText().equals("")){
			ViewTalon3.concealmentAddressReson.setEnabled(false);
		}
		
		//ТУЛБАР
		//Активность кнопок
		boolean enabledSend = ("30".equalsIgnoreCase(currentRow.getTalonState().toString()) || "50".equalsIgnoreCase(currentRow.getTalonState().toString())|| "60".equalsIgnoreCase(currentRow.getTalonState().toString()) || "70".equalsIgnoreCase(currentRow.getTalonState().toString()) || "1".equalsIgnoreCase(currentRow.getTalonState().toString()) || "3".equalsIgnoreCase(currentRow.getTalonState().toString()) || "5".equalsIgnoreCase(currentRow.getTalonState().toString()) || "6".equalsIgnoreCase(currentRow.getTalonState().toString()));
		// Cancel is allowed in states 20, 50, 60, 70, 1, 3, 5 and 6; unlike Send it is not allowed
		// in 30.
		boolean enabledCancel = ("50".equalsIgnoreCase(currentRow.getTalonState().toString())|| "60".equalsIgnoreCase(currentRow.getTalonState().toString()) || "70".equalsIgnoreCase(currentRow.getTalonState().toString()) || "1".equalsIgnoreCase(currentRow.getTalonState().toString()) || "3".equalsIgnoreCase(currentRow.getTalonState().toString()) || "5".equalsIgnoreCase(currentRow.getTalonState().toString()) || "6".equalsIgnoreCase(currentRow.getTalonState().toString())|| "20".equalsIgnoreCase(currentRow.getTalonState().toString()));
		// Issuing is allowed in the states that allow cancelling, except 20, plus the editable
		// states 10 and 40.
		boolean enabledSubscript = ("50".equalsIgnoreCase(currentRow.getTalonState().toString())|| "60".equalsIgnoreCase(currentRow.getTalonState().toString()) || "70".equalsIgnoreCase(currentRow.getTalonState().toString()) || "1".equalsIgnoreCase(currentRow.getTalonState().toString()) || "3".equalsIgnoreCase(currentRow.getTalonState().toString()) || "5".equalsIgnoreCase(currentRow.getTalonState().toString()) || "6".equalsIgnoreCase(currentRow.getTalonState().toString())|| "10".equalsIgnoreCase(currentRow.getTalonState().toString())|| "40".equalsIgnoreCase(currentRow.getTalonState().toString()));
		// Result signing is offered only in state 20, the state subscriptionEvent moves the ticket
		// into.
		boolean enabledSubLpu = ("20".equalsIgnoreCase(currentRow.getTalonState().toString()));
		boolean enabledGetStatus = ("10".equalsIgnoreCase(currentRow.getTalonState().toString()));
		boolean enabledGetResult = IsEnabledFieldUtils.isEnabledGetResultTalon(currentRow.getTalonState());
		
		// Only the cancel item is checked for disposal before use; the other items are assumed to
		// be alive.
		if (!ViewTalon3.cancelToolItem.isDisposed()) ViewTalon3.cancelToolItem.setEnabled(enabledCancel);
	  	ViewTalon3.resultSignToolItem.setEnabled(enabledSubLpu);
	  	ViewTalon3.subscriptionToolItem.setEnabled(enabledSubscript);
	  	ViewTalon3.sendToolItem.setEnabled(enabledSend);
	  	ViewTalon3.getResultToolItem.setEnabled(enabledGetResult);
	  	// The flag is negated, so the status request is enabled in every state except 10.
	  	ViewTalon3.getStatusToolItem.setEnabled(!enabledGetStatus);

		// разрешение корректировки индивидуальных данных в состоянии 7
		if (currentRow.getTalonState()==7) {
			// State 7 is not among the editable states, so everything was locked above; this
			// reopens the subset allowed for a ticket in that state.
			setEditPaidTicketFieldsEnabled();
		}
 
		// разрешаем ставить согласие на обработку персональных данных
		setConfirmFlagEnabled(enabled);
		
		// Document display parameters are applied only when the form is editable, but the series
		// mask is always set so the field keeps a consistent format.
		if (enabled) ViewTalon3.docUlFieldsParams.setDocUlFieldsDisplayParams();
		ViewTalon3.docUlFieldsParams.setDocSerUlMask();
		// Ends by marking the part clean and disabling Save, whatever the calls above set off
		// through dirtyListener.
		dirty.setDirty(false);
		ViewTalon3.saveToolItem.setEnabled(false);
	}
	
	/**
	 * Установка слушателей полей:
	 * поля и причины их неактуальности взаимно очищают и блокируют друг друга
	 */
	static void setValidators() {

		// Each call adds new listener instances, and clearing one field inside a listener fires
		// the listener of its partner, so the pairs settle into a consistent state.
		ViewTalon3.concealmentSnilsReson.addModifyListener(
		new ModifyListener() {

			// A non-empty reason empties SNILS; that setText fires the SNILS listener, which finds
			// no digits and runs its else branch, re-enabling the reason field.
			public void modifyText(ModifyEvent e) {
				if (!ViewTalon3.concealmentSnilsReson.getText().equals("")){ 
					ViewTalon3.snils.getControl().setEnabled(false);
					ViewTalon3.snils.getControl().setText("");
					ViewTalon3.snils.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					ViewTalon3.concealmentSnilsReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
				else{
					ViewTalon3.snils.getControl().setEnabled(true);
					ViewTalon3.concealmentSnilsReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					// SNILS is colored as required only while it holds no digits, so an empty
					// reason and an empty SNILS both show as required.
					if (ViewTalon3.snils.getControl().getText().replaceAll("[^0-9]", "").length() < 1)
						ViewTalon3.snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		ViewTalon3.snils.getControl().addModifyListener(
		new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Typing any digit clears the reason; the reason's own listener then sees an empty
				// text and re-enables SNILS.
				if (ViewTalon3.snils.getControl().getText().replaceAll("[^0-9]", "").length()!=0){ 
					ViewTalon3.concealmentSnilsReson.setEnabled(false);
					ViewTalon3.concealmentSnilsReson.setText("");
					ViewTalon3.snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
					ViewTalon3.concealmentSnilsReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				}
				else{
					ViewTalon3.concealmentSnilsReson.setEnabled(true);
					ViewTalon3.snils.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					// A reason of zero or one character still counts as missing; for example ""
					// has length 0 and is colored as required.
					if (ViewTalon3.concealmentSnilsReson.getText().length() <= 1)
						ViewTalon3.concealmentSnilsReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		ViewTalon3.concealmentAddressReson.addModifyListener(
		new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Same exchange as for SNILS: a reason empties and locks the address, and emptying
				// it fires the address listener.
				if (!ViewTalon3.concealmentAddressReson.getText().equals("")){ 
					ViewTalon3.address.setEnabled(false);
					ViewTalon3.address.setText("");
					ViewTalon3.address.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					ViewTalon3.concealmentAddressReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
				else{
					ViewTalon3.address.setEnabled(true);
					ViewTalon3.concealmentAddressReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					// Unlike SNILS, the address is judged by raw length, so a single character
					// still shows as required.
					if (ViewTalon3.address.getText().length() <= 1)
						ViewTalon3.address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		ViewTalon3.address.addModifyListener(
		new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Any address text, spaces included, clears and locks the address reason.
				if (!ViewTalon3.address.getText().equals("")){ 
					ViewTalon3.concealmentAddressReson.setEnabled(false);
					ViewTalon3.concealmentAddressReson.setText("");
					ViewTalon3.address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					ViewTalon3.concealmentAddressReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				}
				else{
					ViewTalon3.concealmentAddressReson.setEnabled(true);
					ViewTalon3.address.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					if (ViewTalon3.concealmentAddressReson.getText().length() <= 1)
						ViewTalon3.concealmentAddressReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
	
		// Giving a reason empties every identity-document field; setting the type to "" fires
		// docultypeModifyListener, which clears series and number again but leaves the reason
		// alone because the type is now empty.
		concealmentdocUlResonModifyListener = new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				if (!ViewTalon3.concealmentdocUlReson.getText().equals("")){ 
					ViewTalon3.docultype.setText("");
					ViewTalon3.doculnum.setText("");
					ViewTalon3.doculser.setText("");
					ViewTalon3.doculorgan.setText("");
					ViewTalon3.docDtUl.setValue(null);
				}
				// Runs whether the reason was set or cleared, so field visibility and requiredness
				// follow the new reason.
				ViewTalon3.docUlFieldsParams.setDocUlFieldsDisplayParams();
			}
		};
			
		// Added through a stored field so removeOverwritingListeners can detach it before a
		// rebind.
		ViewTalon3.concealmentdocUlReson.addModifyListener(concealmentdocUlResonModifyListener);
					
		//***************
		docultypeModifyListener = new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Choosing a non-empty type clears the reason; the reason listener then sees ""
				// and only refreshes display parameters.
				if (!ViewTalon3.docultype.getText().equals("")){ 
					ViewTalon3.concealmentdocUlReson.setText("");
				}
				//Смена полей при смене типа документа
				ViewTalon3.doculser.setText("");
				ViewTalon3.doculnum.setText("");
				ViewTalon3.docUlFieldsParams.setDocUlFieldsDisplayParams();
			}
		};
		
		// Registered from a stored field for the same reason as the reason listener above.
		ViewTalon3.docultype.addModifyListener(docultypeModifyListener);
		//*****************
		
		ViewTalon3.doculser.addFocusListener(new FocusListener() {
			/*
			 * Для типа документа "14" серия вводится только цифрами, не более 4 символов.
			 */
			@Override
			public void focusGained(FocusEvent e) {
				// The type is looked up by its displayed name; for the value "14" spaces are
				// removed, the series is limited to 4 characters and the verify listeners are
				// swapped for a digits-only one.
				if (DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(ViewTalon3.docultype.getText()).equals("14")) {
					ViewTalon3.doculser.setText(ViewTalon3.doculser.getText().replaceAll(" ", ""));
					ViewTalon3.doculser.setTextLimit(4);
					ViewTalon3.docUlFieldsParams.removeAllVerifyListenersFromDocSer();
					ViewTalon3.doculser.addVerifyListener(Restrictor.getVerifyDigitsListener());
				}
			}
	
			@Override
			public void focusLost(FocusEvent e) {
				// Leaving the field always reapplies the mask chosen by docUlFieldsParams,
				// replacing the temporary digits-only setup.
				ViewTalon3.docUlFieldsParams.setDocSerUlMask();
			}
		});
		
		//******************
		ViewTalon3.concealmentPolisReson.addModifyListener(
		new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// A policy reason empties and locks both the policy number and its start date;
				// emptying the number fires its listener, which re-enables the reason.
				if (!ViewTalon3.concealmentPolisReson.getText().equals("")){ 
					ViewTalon3.polisomsnum.setEnabled(false);
					ViewTalon3.polisOmsBeginDt.setEnabled(false);
					
					ViewTalon3.polisomsnum.setText("");
					ViewTalon3.polisOmsBeginDt.setValue(null);
					
					ViewTalon3.polisomsnum.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					ViewTalon3.polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					ViewTalon3.concealmentPolisReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
				else{
					// Clearing the reason reopens both policy fields and marks only the number as
					// required; the start date keeps its current color.
					ViewTalon3.polisomsnum.setEnabled(true);
					ViewTalon3.polisOmsBeginDt.setEnabled(true);
					
					ViewTalon3.concealmentPolisReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					ViewTalon3.polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		ViewTalon3.polisomsnum.addModifyListener(
		new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				// Any policy number text clears and locks the reason; an empty number makes the
				// reason required again.
				if (!ViewTalon3.polisomsnum.getText().equals("")){ 
					ViewTalon3.concealmentPolisReson.setEnabled(false);
					ViewTalon3.concealmentPolisReson.setText("");
					ViewTalon3.polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					ViewTalon3.concealmentPolisReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				}
				else{
					ViewTalon3.concealmentPolisReson.setEnabled(true);
					ViewTalon3.concealmentPolisReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});				
	}
	/**
	 * Подсказка при наведении на кнопку подписи
	 */
	static Listener getSignButtonHover() {
		// Hover and exit give the same unsigned look; for a signed row hover shows the lock_break
		// icon and exit shows the lock icon, each with its own tooltip.
		return new Listener() {
			public void handleEvent(Event event) {
				
				Button btn = (Button)event.widget;
				if (notsigned() ) {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				} else {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock_break.png"));
					btn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				}
			}
		};
	}
	static Listener getSignButtonExit() {
		return new Listener() {
			public void handleEvent(Event event) {
				Button btn = (Button)event.widget;
				if (notsigned() ) {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				} else {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
					btn.setToolTipText(MessageBundle.rowsignedtooltip);
				}
			}
		};
	}

	/** Выдать направление */
	static Listener subscriptionToolItemListener() {
		// Issuing runs only after ViewTalon3.save reports success, and the form is recomputed
		// afterwards for the new state.
		return new Listener() {
			public void handleEvent(Event event) {
				if (ViewTalon3.save()) {
					subscriptionEvent();
					setAllFieldsEnabled();
				}
			}
		};
	}
	
	/**
	 * Cancelling does not save first; calcelEvent itself refuses while there are unsaved edits.
	 */
	static Listener getCancelLnToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				calcelEvent();
				setAllFieldsEnabled();
			}
		};
	}
	/**
	 * Sending starts only if saving the form succeeds; sendLn then checks the dirty flag again.
	 */
	static Listener sendToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Сохранить талон перед отправкой
				if (ViewTalon3.save()) sendLn();
			}
		};
	}
	/** Пользователь нажал на кнопку "Запросить результат" */
	static Listener getResultToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				getResult();
			}
		};
	}
	/** Пользователь нажал на кнопку "Запросить статус" */
	static Listener getStatusToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				getStatus();
			}
		};
	}
	/** Пользователь нажал на кнопку "добавить в Реестр" */
	static Listener addReestrToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				addReestr();
			}
		};
	}
	/** Пользователь нажал на кнопку "Сохранить" */
	static Listener saveToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// A new row gets state 10 before saving, so it is stored as editable and
				// setAllFieldsEnabled can read a non-null state.
				if (currentRow.getTalonState()==null) currentRow.setTalonState(10);
				ViewTalon3.save();
			}
		};
	}
	/** Пользователь нажал на кнопку "Проверить" */
	static Listener checkToolItemListener() {
		return new Listener() {
			public void handleEvent(Event e) {
				// checkErrors shows the errors itself; this only adds the no-errors message when
				// it returns true.
				if (checkErrors()) Logger.showInfo(MessageBundle.messagenoerrors);
			}
		};
	}
	/**
	 * Проверка обязательности полей - проверка правильности заполнения полей
	 */
	static boolean checkErrors() {
		// Collects required-field messages, form errors and the children check into one list and
		// shows them in a single dialog; the list from checkRequired must accept additions.
		List<String> messages = Restrictor.checkRequired(ViewTalon3.requiredList);
		List<String> errors = ViewTalon3.getErrorMessages();
		String errMsg = checkChildren();
		if(errors.size() > 0) {
			messages.addAll(errors);
		}
		if(errMsg != null){
			messages.add(errMsg);
		}
		if(!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}
		return true;
	}
	/**
	 * Редактировать выданный Лист Учета
	 */
	static Listener editPaidTicketToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Moves the row to state 7 and saves it, then opens the fields allowed in that
				// state; setDefaults finishes by marking the part clean.
				currentRow.setTalonState(7);
				ViewTalon3.save();				
				setEditPaidTicketFieldsEnabled();
				setDefaults();
			}
		};
	}
	/**
	 * Отмена талона
	 */
	public static void calcelEvent() {
		// Cancelling sets state 40, drops the signature and its id, shows the state name and
		// writes the row through this class's save rather than the view's.
		if (!dirty.isDirty()) {
			currentRow.setTalonState(40);
			currentRow.setDoctorSignature("");
			currentRow.setDoctorSignatureid("");
			DictTalonStateLOV lov = new DictTalonStateLOV();
			ViewTalon3.talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
			
			save();
			dirty.setDirty(false);
			ViewTalon3.saveToolItem.setEnabled(false);
		} else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	/**
	 * Перевод талона в состояние 20
	 */
	public static void subscriptionEvent() {
		// Only a clean form can be issued; an existing signature is removed and saved first, so
		// the ticket enters state 20 unsigned.
		if (!dirty.isDirty()) {
			//Если имеется подпись МО, то при выдаче направления она удалается
			if (!Utils.isEmpty(currentRow.getDoctorSignature())){
				currentRow.setDoctorSignature("");
				currentRow.setDoctorSignatureid("");
				openLnResult();
				ViewTalon3.save();
			}
			currentRow.setTalonState(20);
			DictTalonStateLOV lov = new DictTalonStateLOV();
			ViewTalon3.talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
			
			//Кнопка подпись результата активируется
			if (ViewTalon3.save()) {
				ViewTalon3.resultSignToolItem.setEnabled(true);
			}
		} else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	/**
	 * Запрос результата по талону
	 */
	public static void getResult(){
		// Requires a clean form, valid organization settings, user confirmation and a non-empty
		// request id, in that order, before the result dialog opens.
		if (!dirty.isDirty()) {
			// Проверка настроек организации
			if (Prefs.validateOrgPreferencesErs()) {
				Shell shell = new Shell();
				if (!MessageDialog.openConfirm(shell,MessageBundle.messheadwarning, MessageBundle.messwarningers1 ))return;
				String id = ControllerTalon3.getCurrentRow().getRequestIdTalon();
				System.out.println(ControllerTalon3.getCurrentRow().getRequestIdTalon());
				if (id==null || id.equals("")) {Logger.showError(MessageBundle.senderrorlabel);}
				else {
					// This type string is passed to GetResultDialog along with the request id and
					// the row.
					String type = "GTW-ERS-PUT-TICKET3";
					GetResultDialog dialog = new GetResultDialog(shell,id, type, true, ControllerTalon3.getCurrentRow(),null,null,null);
					dialog.create();
					dialog.open();
					// After the dialog the journal is selected again and Model.getFcErsTalon1 is
					// scanned for the row; if none matches, currentRow and the bindings stay as
					// they were.
					JournalJoinDAO dao = new JournalJoinDAO();
					dao.select();
					for (JournalJoin element  : Model.getFcErsTalon1()) {
						// Matching on talonNum as well as id keeps a 3.1 row and a 3.2 row with
						// the same id apart.
						if (element.getIdTalon().compareTo(currentRow.getIdTalon())==0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum())) {
							currentRow = element;
							// Detaching the document listeners first keeps docultypeModifyListener
							// from clearing series and number while bindValues fills the type
							// field; setValidators runs last, after the form is populated.
							removeOverwritingListeners();
							bindValues();
							setDefaults();
							setAllFieldsEnabled();
							setValidators();
						}
					}
				}
			}
		} else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	/**
	 * Запросить статус талона
	 */
	public static void getStatus() {
		// Same flow as getResult, without the request-id check, and with its own warning when
		// edits are unsaved.
		if (!dirty.isDirty()) {
			if (Prefs.validateOrgPreferencesErs()) {
				Shell shell = new Shell();
				if (!MessageDialog.openConfirm(shell,MessageBundle.messheadwarning, MessageBundle.tooltipserv1AgeMm ))return;
				GetTalonStateDialog dialog = new GetTalonStateDialog(shell, true, currentRow);
				dialog.create();
				dialog.open();
				
				JournalJoinDAO dao = new JournalJoinDAO();
				dao.select();
				for (JournalJoin element : Model.getFcErsTalon1()) {
					if (element.getIdTalon().compareTo(currentRow.getIdTalon())==0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum())){
						currentRow = element;
						removeOverwritingListeners();
						bindValues();
						setDefaults();
						setAllFieldsEnabled();
						setValidators();
					}
				}
			}
		} else {
			Logger.showError(MessageBundle.messagesavebefor);
		}
	}

	/**
	 * Добавить талон в Реестр
	 */
	public static void addReestr() {
		// Only a ticket in state 1 can be added to a register; the single-row list is checked
		// before the dialog opens.
		Shell shell = new Shell();
		if (!dirty.isDirty()) {
			AddReestrDialog dialog = new AddReestrDialog(shell);
			List<JournalJoin> data = new ArrayList<>();
			data.add(currentRow);
			for (int i = 0; i < data.size(); i++) {
				if (!data.get(i).getTalonState().equals(1)) {
					Logger.showError(MessageBundle.erroraddreestrstatus);
					return;
				}
			}
			dialog.setData(data);
			dialog.create();
			// A dialog result of 0 means it was confirmed. Only then is the row reloaded, with its
			// new register data, and only bindings and defaults are refreshed.
			if (dialog.open() == 0 ) {
				JournalJoinDAO dao = new JournalJoinDAO();
				dao.select();
				for (JournalJoin element  : Model.getFcErsTalon1()) {
					// The match here uses the id only, and setAllFieldsEnabled is not rerun, so
					// toolbar enablement keeps the values from before the dialog.
					if (element.getIdTalon().compareTo(currentRow.getIdTalon())==0) {
						currentRow = element;
						removeOverwritingListeners();
						bindValues();
						setDefaults();
						setValidators();
					}
				}
			}
		} else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	/**
	 * Отправка талона
	 */
	public static void sendLn() {
		// The children are checked before the send dialog opens, so a ticket without valid child
		// SNILS never reaches it.
		Shell shell = new Shell();
		if (!dirty.isDirty()) {
			if (Prefs.validateOrgPreferencesErs()) {
				String errMsg = checkChildren();
				if(errMsg != null){
					Logger.showError(errMsg);
					return;
				}
				SendTalon1Dialog dialog = new SendTalon1Dialog(shell);
				List<JournalJoin> data  = new ArrayList<>();
				data.add(currentRow);
				dialog.setData(data);
				dialog.create();
				// Both outcomes reload the row by id, save it through this class's save and
				// rebuild the form, so the form shows whatever the dialog left in Model.
				if (dialog.open() == 0 ) {
					JournalJoinDAO dao = new JournalJoinDAO();
					dao.select();
					for (JournalJoin element  : Model.getFcErsTalon1()) {
						if (element.getIdTalon().compareTo(currentRow.getIdTalon())==0) {
							currentRow = element;
							}
						}
					save();
					removeOverwritingListeners();
					bindValues();
					setDefaults();
					setAllFieldsEnabled();
					setValidators();
				} else {
					JournalJoinDAO dao = new JournalJoinDAO();
					dao.select();
					for (JournalJoin element  : Model.getFcErsTalon1()) {
						if (element.getIdTalon().compareTo(currentRow.getIdTalon())==0) {
							currentRow = element;
							}
						}
					save();
					removeOverwritingListeners();
					bindValues();
					setDefaults();
					setAllFieldsEnabled();
					setValidators();
				}

			}
		} else {
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	/** Проверка корректности SNILS ребенка */
	public static String checkChildren(){
		// Returns an error message or null; the children are looked up by talon kind, and a label
		// matching neither kind leaves the list null, which yields the no-children message.
		FcErsChildrenDAO dao = new FcErsChildrenDAO();
		List<FcErsChildren> children = null;
		if(currentRow.getTalonNum().equals(MessageBundle.talon_label32)) {
			children = dao.findById32(currentRow.getIdTalon());
		} else if (currentRow.getTalonNum().equals(MessageBundle.talon_label31)) {
			children = dao.findById31(currentRow.getIdTalon());
		}
		// An empty list is treated like a missing one.
		if(children == null || children.size() <= 0){
			return MessageBundle.errorchildren;
		}
		for (FcErsChildren child : children) {
			//проверка наличия и длины SNILS
			if(Objects.isNull(child.getSnils()) || (!Objects.isNull(child.getSnils()) && child.getSnils().replaceAll("[^0-9]", "").equals(""))){
				return MessageBundle.errorChildSnilsEmpty;
			}
			// Only spaces and dashes are removed before the length check, so "123-456-789 01"
			// becomes "12345678901", 11 characters, and passes, while "123-456" becomes 6 and
			// fails.
			if(!Objects.isNull(child.getSnils()) && (child.getSnils().replace(" ", "").replace("-", "").length() < 11)){
				return MessageBundle.errorChildSnilsLength;
			}
		}
		return null;
	}
	/**
	 * Сохранение талона, получателя и реквизитов ЛПУ
	 * @return boolean updated
	 */
	public static boolean save() {
		// Writes the ticket, its recipient and the certificate state; returns false only when a
		// new ticket has a child without both dates, and true otherwise, even if the label matches
		// neither kind.
		FcErsTalon31DAO dao = new FcErsTalon31DAO();
		FcErsTalon32DAO dao2 = new FcErsTalon32DAO();
		FcErsCertDAO daoCert = new FcErsCertDAO();
		// The certificate is fetched by ersNum before branching, and every write path sets its
		// state to 2.
		FcErsCert cert = daoCert.findById(currentRow.getErsNum());

		if (currentRow.getTalonNum().equals(MessageBundle.talon_label31)) { 
			FcErsTalon31 fcTalon31 = new FcErsTalon31();
				// An existing ticket is updated in place; otherwise a new one is inserted after
				// its children are validated.
				if (dao.findById(currentRow.getIdTalon())!=null) {
					FcErsTalon31 fcTalon = dao.findById(currentRow.getIdTalon());
					FcRecipientDAO daoR = new FcRecipientDAO();
					// The update path loads the recipient through currentRow.getIdRecipient rather
					// than by the ticket id.
					FcRecipient fcRecipient = daoR.findById(currentRow.getIdRecipient());
					//Данные талона
					fcTalon.setErsNumber(currentRow.getErsNumber());
					fcTalon.setCreateDt(currentRow.getCreateDt());
					fcTalon.setTalonState(currentRow.getTalonState());
					fcTalon.setIdServiceType(currentRow.getIdServiceType());
					//Реквизиты ЛПУ
					fcTalon.setLpuInn(currentRow.getLpuInn());
					fcTalon.setLpuKpp(currentRow.getLpuKpp());
					fcTalon.setLpuName(currentRow.getLpuName());
					fcTalon.setLpuOgrn(currentRow.getLpuOgrn());
					fcTalon.setContractDt(currentRow.getContractDt());
					fcTalon.setContractNum(currentRow.getContractNum());
					//Подпись
					fcTalon.setDoctorSignature(currentRow.getDoctorSignature());
					fcTalon.setDoctorSignatureid(currentRow.getDoctorSignatureid());
					
					fcTalon31 = (FcErsTalon31)dao.merge(fcTalon);
					//ДАННЫЕ ПАЦИЕНТА
					fcRecipient.setBirthday(currentRow.getBirthday());
					fcRecipient.setSurname(currentRow.getSurname());
					fcRecipient.setName(currentRow.getName());
					fcRecipient.setPatronimic(currentRow.getPatronimic());
					fcRecipient.setSnils(currentRow.getSnils());
					fcRecipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReson());
					fcRecipient.setPolisOmsNum(currentRow.getPolisOmsNum());
					fcRecipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
					fcRecipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReson());
					fcRecipient.setRecipientAddress(currentRow.getRecipientAddress());
					fcRecipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReson());
					fcRecipient.setIdDictdocUlType(currentRow.getIddictdocultype());
					fcRecipient.setDocSerUl(currentRow.getDocSerUl());
					fcRecipient.setDocNumUl(currentRow.getDocNumUl());
					fcRecipient.setDocDtUl(currentRow.getDocDtUl());
					fcRecipient.setDocOrganUl(currentRow.getDocOrganUl());

					fcRecipient.setConcealmentdocUlReson(currentRow.getConcealmentdocUlReson());
					fcRecipient.setConfirmFlag(currentRow.getConfirmFlag());
					daoR.merge(fcRecipient);
					
					cert.setIdDictErsState(2);
					daoCert.merge(cert);

				} else {
					FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
					List<FcErsChildren> childList = daoChild.findById31(currentRow.getIdTalon());
					// Every child must have both a start and an end date; one missing date aborts
					// the save before anything is written.
					if (childList!=null&&childList.size()>0) {
						for (int i=0; i<childList.size(); i++) {
							FcErsChildren child = childList.get(i);
							if (child.getDtBegin()==null || child.getDtEnd()==null) {
								Logger.showError(MessageBundle.errortalon3childrendata);
								return false;
							}							
						}
					}
				
					FcErsTalon31 fcTalon = new FcErsTalon31();
					// для связки с сертификатом
					fcTalon.setTalonNum(currentRow.getTalonNum());
					fcTalon.setTalonState(currentRow.getTalonState());
					fcTalon.setErsNum(currentRow.getErsNum());
					//Данные талона
					
					fcTalon.setErsNumber(currentRow.getErsNumber());
					fcTalon.setIdServiceType(currentRow.getIdServiceType());
					fcTalon.setCreateDt(currentRow.getCreateDt());
					//Реквизиты ЛПУ
					fcTalon.setLpuInn(currentRow.getLpuInn());
					fcTalon.setLpuKpp(currentRow.getLpuKpp());
					fcTalon.setLpuName(currentRow.getLpuName());
					fcTalon.setLpuOgrn(currentRow.getLpuOgrn());
					fcTalon.setContractDt(currentRow.getContractDt());
					fcTalon.setContractNum(currentRow.getContractNum());
					//Подпись
					fcTalon.setDoctorSignature(currentRow.getDoctorSignature());
					fcTalon.setDoctorSignatureid(currentRow.getDoctorSignatureid());
					
					fcTalon31 = (FcErsTalon31)dao.merge(fcTalon);
					// Storing the generated id means the next save takes the update branch instead
					// of inserting again.
					currentRow.setIdTalon(fcTalon31.getId());
					
					// указываем к  какому талону привязать данное дитя
					if (childList!=null&&childList.size()>0) {
						// Each child found above is relinked to the newly inserted ticket id.
						for (int i=0; i<childList.size(); i++) {
							FcErsChildren child = childList.get(i);
							child.setIdTalon31(fcTalon31.getId());
							daoChild.merge(child);
						}
					}
					//ДАННЫЕ ПАЦИЕНТА
					FcRecipientDAO daoR = new FcRecipientDAO();
					FcRecipient fcRecipient = new FcRecipient();
					
					// A new recipient is linked to the ticket through the id just generated.
					fcRecipient.setIdTalon31(fcTalon31.getId());
					fcRecipient.setBirthday(currentRow.getBirthday());
					fcRecipient.setSurname(currentRow.getSurname());
					fcRecipient.setName(currentRow.getName());
					fcRecipient.setPatronimic(currentRow.getPatronimic());
					fcRecipient.setSnils(currentRow.getSnils());
					fcRecipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReson());
					fcRecipient.setPolisOmsNum(currentRow.getPolisOmsNum());
					fcRecipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
					fcRecipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReson());
					fcRecipient.setRecipientAddress(currentRow.getRecipientAddress());
					fcRecipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReson());
					fcRecipient.setIdDictdocUlType(currentRow.getIddictdocultype());
					fcRecipient.setDocSerUl(currentRow.getDocSerUl());
					fcRecipient.setDocNumUl(currentRow.getDocNumUl());
					fcRecipient.setDocDtUl(currentRow.getDocDtUl());
					fcRecipient.setDocOrganUl(currentRow.getDocOrganUl());
					
					fcRecipient.setConcealmentdocUlReson(currentRow.getConcealmentdocUlReson());
					fcRecipient.setConfirmFlag(currentRow.getConfirmFlag());
					daoR.merge(fcRecipient);
					
					cert.setIdDictErsState(2);
					daoCert.merge(cert);

				}
		}

		// Checked separately from the 3.1 branch, with the same update-or-insert structure against
		// the 3.2 tables.
		if (currentRow.getTalonNum().equals(MessageBundle.talon_label32)) { 
			FcErsTalon32 fcTalon32 = new FcErsTalon32();
				if (dao2.findById(currentRow.getIdTalon())!=null) {
					FcErsTalon32 fcTalon2 = dao2.findById(currentRow.getIdTalon());
					FcRecipientDAO daoR = new FcRecipientDAO();
					FcRecipient fcRecipient = daoR.findById(currentRow.getIdRecipient());
					
					fcTalon2.setErsNumber(currentRow.getErsNumber());
					fcTalon2.setCreateDt(currentRow.getCreateDt());
					fcTalon2.setTalonState(currentRow.getTalonState());
					fcTalon2.setIdServiceType(currentRow.getIdServiceType());
					//Реквизиты ЛПУ
					fcTalon2.setLpuInn(currentRow.getLpuInn());
					fcTalon2.setLpuKpp(currentRow.getLpuKpp());
					fcTalon2.setLpuName(currentRow.getLpuName());
					fcTalon2.setLpuOgrn(currentRow.getLpuOgrn());
					fcTalon2.setContractDt(currentRow.getContractDt());
					fcTalon2.setContractNum(currentRow.getContractNum());
					//Подпись
					fcTalon2.setDoctorSignature(currentRow.getDoctorSignature());
					fcTalon2.setDoctorSignatureid(currentRow.getDoctorSignatureid());
					
					fcTalon32 = (FcErsTalon32)dao2.merge(fcTalon2);
					//ДАННЫЕ ПАЦИЕНТА
					fcRecipient.setBirthday(currentRow.getBirthday());
					fcRecipient.setSurname(currentRow.getSurname());
					fcRecipient.setName(currentRow.getName());
					fcRecipient.setPatronimic(currentRow.getPatronimic());
					fcRecipient.setSnils(currentRow.getSnils());
					fcRecipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReson());
					fcRecipient.setPolisOmsNum(currentRow.getPolisOmsNum());
					fcRecipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
					fcRecipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReson());
					fcRecipient.setRecipientAddress(currentRow.getRecipientAddress());
					fcRecipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReson());
					fcRecipient.setIdDictdocUlType(currentRow.getIddictdocultype());
					fcRecipient.setDocSerUl(currentRow.getDocSerUl());
					fcRecipient.setDocNumUl(currentRow.getDocNumUl());
					fcRecipient.setDocDtUl(currentRow.getDocDtUl());
					fcRecipient.setDocOrganUl(currentRow.getDocOrganUl());
					
					fcRecipient.setConcealmentdocUlReson(currentRow.getConcealmentdocUlReson());
					fcRecipient.setConfirmFlag(currentRow.getConfirmFlag());
					daoR.merge(fcRecipient);
					
					cert.setIdDictErsState(2);
					daoCert.merge(cert);

				} else {
					FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
					List<FcErsChildren> childList = daoChild.findById32(currentRow.getIdTalon());
					if (childList!=null&&childList.size()>0) {
						for (int i=0; i<childList.size(); i++) {
							FcErsChildren child = childList.get(i);
							// The same date rule as for 3.1 children: a child missing either date
							// stops the save and returns false.
							if (child.getDtBegin()==null || child.getDtEnd()==null) {
								Logger.showError(MessageBundle.errortalon3childrendata);
								return false;
							}							
						}
					}
					
					FcErsTalon32 fcTalon = new FcErsTalon32();
					// для связки с сертификатом
					fcTalon.setTalonNum(currentRow.getTalonNum());
					fcTalon.setTalonState(currentRow.getTalonState());
					fcTalon.setErsNum(currentRow.getErsNum());
					//Данные талона
					
					fcTalon.setErsNumber(currentRow.getErsNumber());
					fcTalon.setIdServiceType(currentRow.getIdServiceType());
					fcTalon.setCreateDt(currentRow.getCreateDt());
					//Реквизиты ЛПУ
					fcTalon.setLpuInn(currentRow.getLpuInn());
					fcTalon.setLpuKpp(currentRow.getLpuKpp());
					fcTalon.setLpuName(currentRow.getLpuName());
					fcTalon.setLpuOgrn(currentRow.getLpuOgrn());
					fcTalon.setContractDt(currentRow.getContractDt());
					fcTalon.setContractNum(currentRow.getContractNum());
					//Подпись
					fcTalon.setDoctorSignature(currentRow.getDoctorSignature());
					fcTalon.setDoctorSignatureid(currentRow.getDoctorSignatureid());
					
					fcTalon32 = (FcErsTalon32)dao2.merge(fcTalon);
					// The new id is copied back for the same reason as in the 3.1 branch.
					currentRow.setIdTalon(fcTalon32.getId());
					
					// указываем к  какому талону привязать данное дитя
					if (childList!=null&&childList.size()>0) {
						for (int i=0; i<childList.size(); i++) {
							FcErsChildren child = childList.get(i);
							child.setIdTalon32(fcTalon32.getId());
							daoChild.merge(child);
						}
					}
					
					//ДАННЫЕ ПАЦИЕНТА
					FcRecipientDAO daoR = new FcRecipientDAO();
					FcRecipient fcRecipient = new FcRecipient();
					
					fcRecipient.setIdTalon32(fcTalon32.getId());
					fcRecipient.setBirthday(currentRow.getBirthday());
					fcRecipient.setSurname(currentRow.getSurname());
					fcRecipient.setName(currentRow.getName());
					fcRecipient.setPatronimic(currentRow.getPatronimic());
					fcRecipient.setSnils(currentRow.getSnils());
					fcRecipient.setConcealmentSnilsReson(currentRow.getConcealmentSnilsReson());
					fcRecipient.setPolisOmsNum(currentRow.getPolisOmsNum());
					fcRecipient.setPolisOmsBeginDt(currentRow.getPolisOmsBeginDt());
					fcRecipient.setConcealmentPolisReson(currentRow.getConcealmentPolisReson());
					fcRecipient.setRecipientAddress(currentRow.getRecipientAddress());
					fcRecipient.setConcealmentAddressReson(currentRow.getConcealmentAddressReson());
					fcRecipient.setIdDictdocUlType(currentRow.getIddictdocultype());
					fcRecipient.setDocSerUl(currentRow.getDocSerUl());
					fcRecipient.setDocNumUl(currentRow.getDocNumUl());
					fcRecipient.setDocDtUl(currentRow.getDocDtUl());
					fcRecipient.setDocOrganUl(currentRow.getDocOrganUl());
					
					fcRecipient.setConcealmentdocUlReson(currentRow.getConcealmentdocUlReson());
					fcRecipient.setConfirmFlag(currentRow.getConfirmFlag());
					daoR.merge(fcRecipient);
					
					cert.setIdDictErsState(2);
					daoCert.merge(cert);

				}
		}
		return true;
	}
	
	/**
	 * Fills the state and service-type names from their value lists, sets the signature icon and
	 * marks the form clean; the service type is named only for a saved ticket.
	 */
	public static void setDefaults() {
		if (currentRow.getTalonState()!=null) {
			DictTalonStateLOV lov = new DictTalonStateLOV();
			ViewTalon3.talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
		}
		if (currentRow.getIdTalon()!=null && currentRow.getIdServiceType()!=null) {
			DictServiceTypeLOV lov = new DictServiceTypeLOV();
			ViewTalon3.serviceType.setText(lov.getNameByValue(currentRow.getIdServiceType().toString()));
		}
		// A null or empty signature shows the open result icon; any signature shows the lock.
		if (currentRow.getDoctorSignature()==null || currentRow.getDoctorSignature().isEmpty()) {
			openLnResult();
		} else {
			closeLnResult();
		}
		
		dirty.setDirty(false);
		ViewTalon3.saveToolItem.setEnabled(false);
	}
	
	/** Процесс установки значений в поля ввода листа учета */
	public static void bindValues() {
		try {
			new FcErsContractDAO();

			// dirtyListener is taken off the old targets before the context is disposed, so stale
			// widgets stop marking the part dirty.
			@SuppressWarnings("rawtypes")
			IObservableList bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b  = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);
			}
			ctx.dispose();
			// The trimming converter runs in both directions, so stored and displayed text lose
			// surrounding whitespace; the SNILS pair strips formatting toward the row and adds it
			// back toward the widget.
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
			Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			Converters.StringToBigIntegerConverter s2bi = new Converters.StringToBigIntegerConverter();
			Converters.BigIntegerToStringConverter bi2s = new Converters.BigIntegerToStringConverter();

			//	ЛПУ_______________________________________________________________________________________________________________________
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.lpuInn), 
					PojoProperties.value(JournalJoin.class, "lpuInn").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			// Bindings without an event type are omitted; these text bindings use SWT.Modify, so
			// the row changes on every keystroke.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.lpuName), 
					PojoProperties.value(JournalJoin.class, "lpuName").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.lpuOgrn), 
					PojoProperties.value(JournalJoin.class, "lpuOgrn").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.lpuKpp), 
					PojoProperties.value(JournalJoin.class, "lpuKpp").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.numContractT3), 
						PojoProperties.value(JournalJoin.class, "contractNum").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			
		// ПАЦИЕНТЫ --------------------------------------------------------------------------------------------------------------------------	
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.surname), 
					PojoProperties.value(JournalJoin.class, "surname").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.name), 
					PojoProperties.value(JournalJoin.class, "name").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.doculser), 
					PojoProperties.value(JournalJoin.class, "docSerUl").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.doculnum), 
					PojoProperties.value(JournalJoin.class, "docNumUl").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.patronimic), 
						PojoProperties.value(JournalJoin.class, "patronimic").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.address), 
					PojoProperties.value(JournalJoin.class, "recipientAddress").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.doculorgan), 
					PojoProperties.value(JournalJoin.class, "docOrganUl").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

			
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.polisomsnum), 
					PojoProperties.value(JournalJoin.class, "polisOmsNum").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.concealmentSnilsReson), 
					PojoProperties.value(JournalJoin.class, "concealmentSnilsReson").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.concealmentPolisReson), 
					PojoProperties.value(JournalJoin.class, "concealmentPolisReson").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.concealmentAddressReson), 
					PojoProperties.value(JournalJoin.class, "concealmentAddressReson").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.concealmentdocUlReson), 
					PojoProperties.value(JournalJoin.class, "concealmentdocUlReson").observe(currentRow),new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

			// Service type and state are bound without converters, and setDefaults later
			// overwrites their text with the names from the value lists.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.serviceType),
					PojoProperties.value(JournalJoin.class, "idServiceType").observe(currentRow));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.talonState), 
					PojoProperties.value(JournalJoin.class, "talonState").observe(currentRow));

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.ticketsRegisterNumber), 
					PojoProperties.value(JournalJoin.class, "num").observe(currentRow));

			// The ERS number is held as a BigInteger, converted from and to the field's text.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.ersNum), 
					PojoProperties.value(JournalJoin.class, "ersNumber").observe(currentRow),new UpdateValueStrategy().setConverter(s2bi), new UpdateValueStrategy().setConverter(bi2s));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ViewTalon3.snils.getControl()), 
					PojoProperties.value(JournalJoin.class, "snils").observe(currentRow),  new UpdateValueStrategy().setConverter(fs2s), new UpdateValueStrategy().setConverter(s2fs));

			// The date widgets are observed through DateChooserComboObservableValue and bound to
			// date properties of the row.
			ctx.bindValue(new DateChooserComboObservableValue(ViewTalon3.dtContractT3),
						  PojoProperties.value(JournalJoin.class, "contractDt").observe(currentRow));
			
			ctx.bindValue(new DateChooserComboObservableValue(ViewTalon3.createDt),
						 PojoProperties.value(JournalJoin.class, "createDt").observe(currentRow));
			
			ctx.bindValue(new DateChooserComboObservableValue(ViewTalon3.birthday),
						PojoProperties.value(JournalJoin.class, "birthday").observe(currentRow));

			ctx.bindValue(new DateChooserComboObservableValue(ViewTalon3.polisOmsBeginDt),
					PojoProperties.value(JournalJoin.class, "polisOmsBeginDt").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(ViewTalon3.docDtUl),
			PojoProperties.value(JournalJoin.class, "docDtUl").observe(currentRow));

			ctx.bindValue(new DateChooserComboObservableValue(ViewTalon3.ticketsRegisterDate),
					  PojoProperties.value(JournalJoin.class, "dtCreate").observe(currentRow));
			
			// The document type uses the plain text property, with no SWT.Modify event, unlike the
			// other text fields.
			ctx.bindValue(WidgetProperties.text().observe(ViewTalon3.docultype), 
					PojoProperties.value(JournalJoin.class, "iddictdocultype").observe(currentRow));
			
			//******* Привязка значения согласия на обработку перс. данных
			ctx.bindValue(WidgetProperties.selection().observe(ViewTalon3.confirmFlag), 
					PojoProperties.value(JournalJoin.class, "confirmFlag").observe(currentRow),  new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b));
			
			// The listener is attached only after every binding has pushed the row into its
			// widget, so this initial fill does not mark the part dirty.
			bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b  = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}
		} catch (Exception e) {
			// Failures are logged with this class's name as the source and printed, not rethrown.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}
	/** Открыть галку "ЭП результат" */
	static void openLnResult() {
		// Shows the unsigned icon and tooltip on the result-signing item.
		ViewTalon3.resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/medal_award_gold.png"));
		ViewTalon3.resultSignToolItem.setToolTipText(MessageBundle.rowopentooltip);
	}
	/** Закрыть галку "ЭП результат" */
	static void closeLnResult() {
		// Only the icon changes here; the tooltip set by openLnResult stays.
		ViewTalon3.resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
	}
	/**
	 * Пользователь нажал на кнопку "Поиск ошибок"
	 */
	static Listener errorsToolItemListener() {
		// Switches to the error-register part, passes it the current row, then refreshes the menu
		// entry whose id is that part's class name plus "_Open".
		return new Listener() {
			public void handleEvent(Event event) {
				// открываем парт с реестрами ошибок и передаем в него текущую запись
				String filerslpuregistererrtableId = View.class.getName();
				E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filerslpuregistererrtableId);
				View.setCurrentRs(currentRow);
				MenuManager.refresh(filerslpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
			}
		};
	}

	/**
	 * The result-signing button toggles: with a signature present a click removes it, otherwise it
	 * signs; six preferences are checked first.
	 */
	static Listener getLnResultSignBtnLsn() {
		return new Listener() {

			@Override
			public void handleEvent(Event e) {
				// проверка настроек ключей ЭП
				if (Prefs.getKeyWSContainerErs().isEmpty() || 
						Prefs.getFSSKeyWSContainerErs().isEmpty() ||
						Prefs.getCertUidErs().equals("-") || Prefs.getCertFSSNameErs().equals("-") ||
						Prefs.getHProvErs().isEmpty() || Prefs.getHProv1Ers().isEmpty()) {
					Logger.showError(MessageBundle.emplflagyeslabel);
				} else {
				
					// Nothing happens unless the form saves successfully.
					if (ViewTalon3.save()) {
						//Если имеется подпись МО, то она удаляется
						if (!Utils.isEmpty(currentRow.getDoctorSignature())){
							currentRow.setDoctorSignature("");
							currentRow.setDoctorSignatureid("");
							openLnResult();
							ViewTalon3.save();
						}
						
						else {
							
							//Результат мо
							if (getCurrentRow().getIdTalon() != null) {										
								// Children are looked up by talon kind; signing needs at least
								// one, otherwise talon3errsign is shown.
								FcErsChildrenDAO dao = new FcErsChildrenDAO();
								List<FcErsChildren> listChildren = new ArrayList<>();
								
								if(getCurrentRow().getTalonNum().equals(talon_31)) {
									listChildren = dao.findById31(getCurrentRow().getIdTalon());
								}else if(getCurrentRow().getTalonNum().equals(talon_32)) {
									listChildren = dao.findById32(getCurrentRow().getIdTalon());
								}
								
								if(listChildren != null && listChildren.size() > 0){
									Shell shell = new Shell();
									CertDialog dialog = new CertDialog(shell);
									dialog.create();
			
									// if selected certificate - sign row
									if (dialog.open() == 0) {
										// Only a confirmed certificate dialog, result 0, leads to
										// signing.
										try {
											String certUid = dialog.getCertUid();
											String mchdUuid = dialog.getMchdUuid();
			
											List<JournalJoin> data = new ArrayList<>();
											data.add(currentRow);
			
											CryptoAPISignerErs signerErs = new CryptoAPISignerErs();
			
											// Success is judged afterwards by reading the
											// signature back from currentRow, not by whether this
											// call threw.
											signerErs.signTalons(null, certUid, "ticket3", data, mchdUuid);

										} catch (Exception e1) {
											// Signing errors are only printed; the signature check
											// below then leaves the unsigned icon in place.
											e1.printStackTrace();
										}
									}
									
									//Проверка результата
			
									if (currentRow.getDoctorSignature() != null && !currentRow.getDoctorSignature().isEmpty()){
										// Once signed, the icon locks, the state moves to 30, the
										// form is recomputed and the row saved.
										closeLnResult();
										//Если поставлена ЭП, то статус талона меняется на 30
										if (getCurrentRow().getDoctorSignature() != null && 
												!getCurrentRow().getDoctorSignature().equals("")) {
											getCurrentRow().setTalonState(30);
											setAllFieldsEnabled();
										}
										ViewTalon3.save();
										
									}else openLnResult();
								}else Logger.showError(MessageBundle.talon3errsign);
							}
						}
					}
				}
			}
		};
	}
	
	/**
	 * Разблокирование полей
	 * при редактировании талона в состоянии 7
	 */
	private static void setEditPaidTicketFieldsEnabled() {
		// Reopens the fields editable in state 7: creation date, children, consent, personal data
		// and document labels, then issuing and sending; contract and service type stay locked.
		ViewTalon3.createDt.setEnabled(true);
		ViewTalon3.createDtLabel.setEnabled(true);
		
		//дети
		ViewTalon3.childToolbar.setEnabled(true);
		ViewTalon3.editChild.setEnabled(true);
		ViewTalon3.childTable.setEnabled(true);

		// разрешаем ставить согласие на обработку персональных данных
		setConfirmFlagEnabled(true);
		
		ViewTalon3.surname.setEnabled(true);
		ViewTalon3.surnameLabel.setEnabled(true);
		ViewTalon3.name.setEnabled(true);
		ViewTalon3.nameLabel.setEnabled(true);
		ViewTalon3.patronimic.setEnabled(true);
		ViewTalon3.patronimicLabel.setEnabled(true);
		ViewTalon3.birthday.setEnabled(true);
		ViewTalon3.birthdaylabel.setEnabled(true);
		ViewTalon3.polisomsnum.setEnabled(true);
		ViewTalon3.polisomsnumLabel.setEnabled(true);
		ViewTalon3.polisOmsBeginDt.setEnabled(true);
		ViewTalon3.polisOmsBeginDtLabel.setEnabled(true);
		ViewTalon3.concealmentPolisReson.setEnabled(true);
		ViewTalon3.concealmentPolisResonLabel.setEnabled(true);
		ViewTalon3.snils.getControl().setEnabled(true);
		ViewTalon3.snilsLabel.setEnabled(true);
		ViewTalon3.concealmentSnilsReson.setEnabled(true);
		ViewTalon3.concealmentSnilsResonLabel.setEnabled(true);
		ViewTalon3.address.setEnabled(true);
		ViewTalon3.addressLabel.setEnabled(true);
		ViewTalon3.concealmentAddressReson.setEnabled(true);
		ViewTalon3.concealmentAddressResonLabel.setEnabled(true);
		ViewTalon3.docultypeLabel.setEnabled(true);
		ViewTalon3.doculserLabel.setEnabled(true);
		ViewTalon3.doculnumLabel.setEnabled(true);
		ViewTalon3.doculorganLabel.setEnabled(true);
		ViewTalon3.docDtUlLabel.setEnabled(true);
		ViewTalon3.concealmentdocUlResonLabel.setEnabled(true);
		// Document inputs themselves are left to setDocUlFieldsDisplayParams, which applies the
		// current type and reason.
		ViewTalon3.docUlFieldsParams.setDocUlFieldsDisplayParams();
		
		ViewTalon3.subscriptionToolItem.setEnabled(true);
		ViewTalon3.sendToolItem.setEnabled(true);
	}

	/**
	 * разрешаем ставить согласие на обработку персональных данных,
	 * если это разрешено для получателя талона
	 */
	public static void setConfirmFlagEnabled(boolean enabled) {
		// Disabling needs no lookup; enabling asks the recipient whether consent may be given.
		if (!enabled) {
			ViewTalon3.confirmFlagLabel.setEnabled(enabled);
			ViewTalon3.confirmFlag.setEnabled(enabled);
		
		} else {
			// Starts at 0, so when no recipient is found the checkbox stays disabled.
			Integer isConfirmFlagEnabled = 0;
			if(currentRow != null) {
				FcRecipientDAO recipientDao = new FcRecipientDAO();
				FcRecipient recipient = new FcRecipient();
				// A saved ticket is looked up by talon kind and id; an unsaved one by ersNum; for
				// example idTalon null with ersNum set uses findByErs.
				if(currentRow.getIdTalon() != null && currentRow.getIdTalon().intValue() != 0) {
					if(currentRow.getTalonNum().equals(talon_31)) {
						recipient = recipientDao.findByTalon31(currentRow.getIdTalon());
					}else if(currentRow.getTalonNum().equals(talon_32)) {
						recipient = recipientDao.findByTalon32(currentRow.getIdTalon());
					}
				}else if(currentRow.getErsNum() != null) {
					recipient = recipientDao.findByErs(currentRow.getErsNum());
				}
				if(recipient != null) {
					isConfirmFlagEnabled = recipient.getIsConfirmFlagEnabled();
				}
			}
			// Enabled only for a non-null, non-zero flag; for example 1 enables, while 0 or null
			// disables.
			ViewTalon3.confirmFlagLabel.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
			ViewTalon3.confirmFlag.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
		}
	}
	
	/**
	 * Removes the document-series verify listeners and the two document modify listeners, so
	 * rebinding does not set them off and setValidators can add fresh ones; the other field
	 * listeners stay attached.
	 */
	private static void removeOverwritingListeners() {
		ViewTalon3.docUlFieldsParams.removeAllVerifyListenersFromDocSer();
		ViewTalon3.concealmentdocUlReson.removeModifyListener(concealmentdocUlResonModifyListener);
		ViewTalon3.docultype.removeModifyListener(docultypeModifyListener);
	}
	
}
