/*
 * Drives an Eclipse 4 / SWT card that edits one JournalJoin talon row and its recipient, using
 * widgets statically imported from ViewTalon1 and a static currentRow that every method shares.
 * bindValues ties each widget to a property of currentRow through one DataBindingContext and hangs
 * dirtyListener on every bound widget. setDefaults fills derived and dictionary-backed texts,
 * setAllFieldsEnabled/setAllFieldsDisabled set editability and toolbar buttons from the talon
 * state, and setValidators keeps each value field and its concealment reason mutually exclusive.
 * The cancel, subscribe, send, register, status and result actions refuse to run while the part is
 * dirty; after their dialogs, most reload the journal, re-pick the matching row and rerun the
 * bind, default, enable and validator sequence. save() writes currentRow either to the extra-talon
 * table or to the talon, recipient and certificate tables.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

import static ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1.*;

import java.util.ArrayList;
import java.util.Date;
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
import org.eclipse.jface.window.Window;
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
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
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
import ru.quarara.fss.ers.parts.fcerstalon1.table.Controller;
import ru.quarara.fss.ers.parts.filerslpuregistererr.table.View;

public class ControllerTalon1 {

	/**
	 * Class name passed to Logger.log as the source when building the bindings fails.
	 */
	private static String location = ControllerTalon1.class.getName();
	/**
	 * Dirty flag of the hosting part. It is dereferenced without a null check, so
	 * setDirty(MDirtyable) must run before any action, setDefaults or field-enabling method.
	 */
	private static MDirtyable dirty	;
    
	/**
	 * The single row that all bindings, saves and actions work on. Refresh loops replace this
	 * object wholesale. Because PojoProperties observe the instance given at bind time, bindValues
	 * must run again after each replacement or the widgets keep editing the old object.
	 */
	private static JournalJoin currentRow = new JournalJoin();
	 /**
	  * Returns a fresh, unstored JournalJoin when the field is null. Most methods below read the
	  * field directly, so this null guard protects only callers that go through the getter.
	  */
	 public static JournalJoin getCurrentRow() {
			return currentRow == null ? new JournalJoin() : currentRow;
		}

		public static void setCurrentRow(JournalJoin currentRow) {
			ControllerTalon1.currentRow = currentRow;
		}
	 /**
	  * After this call, setCurrentRow must run before any method that reads currentRow directly,
	  * because they dereference the field without a check.
	  */
	 public void cleanCurrentRow() {
			currentRow = null;
		}
	/**
	 * One context holds every widget-to-row binding. bindValues removes the dirty listener from
	 * it, disposes it and fills it again for the current row.
	 */
	static DataBindingContext ctx = new DataBindingContext();

	static int ersId;
	
	public static void setDirty(MDirtyable dirty) {
		ControllerTalon1.dirty  = dirty;
	}
	
	/**
	 * Forwards the flag to the part registered by setDirty(MDirtyable).
	 */
	public static void setDirty(Boolean value){
		dirty.setDirty(value);
	}
	
	/**
	 * Attached to the target observable of every binding. Any widget change, including a
	 * programmatic setText, marks the part dirty and enables saving. That is why methods that set
	 * texts themselves reset the dirty flag and the save button at the end.
	 */
	static IChangeListener dirtyListener = new IChangeListener(){
		public void handleChange(ChangeEvent event) {
			dirty .setDirty(true);
			saveToolItem .setEnabled(true);
		}
	};

	/**
	 * Works only on a clean part. It sets state 40, drops the doctor signature, resets the sign
	 * icon and shows the state's name. It then writes through this class's own save(), which
	 * shadows the statically imported ViewTalon1.save(), so the row goes straight to the DAOs.
	 */
	public static void calcelEvent() {
		if (!dirty.isDirty()){
			currentRow.setTalonState(40);
			
			
			currentRow.setDoctorSignature("");
			currentRow.setDoctorSignatureid("");
			
			openLnResult();
			
			DictTalonStateLOV lov = new DictTalonStateLOV();
			// This setText fires dirtyListener, which is why the flag and save button are reset
			// after the save.
			talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
			save();
			dirty.setDirty(false);
			saveToolItem.setEnabled(false);
		}else{
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	/**
	 * After the cancel, the listener recomputes field and toolbar enablement, because the new
	 * state 40 makes the card editable again.
	 */
	static Listener getCancelLnToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				calcelEvent();
				setAllFieldsEnabled();
			}
		};
	}
	
	
	/**
	 * Asks for confirmation, then opens GetResultDialog for the row's talon request id. Afterwards
	 * it reloads the journal and rebinds the card. A dirty part, invalid organisation preferences
	 * or a declined confirmation stop it before any dialog opens; a missing or empty request id
	 * shows senderrorlabel instead.
	 */
	public static void getResult() {
		if (!dirty.isDirty()){
			if (Prefs.validateOrgPreferencesErs()){
				Shell shell = new Shell();
				if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, 
						MessageBundle.messwarningers1)){
					return;
				}
				
				String id = getCurrentRow().getRequestIdTalon();

				System.out.println(Controller.getCurrentRow().getRequestIdTalon());
				if (id != null && !id.equals("")){
					// The request type depends on the talon number: a row whose talonNum equals
					// talonLabel1Extra uses the EXTRA variant, every other row uses the plain one.
					String type = "GTW-ERS-PUT-TICKET1";
					if(Objects.equals(getCurrentRow().getTalonNum(), MessageBundle.talonLabel1Extra)){
						type = "GTW-ERS-PUT-TICKET1-EXTRA";
					}
					GetResultDialog dialog = new GetResultDialog(shell, id, type, true, getCurrentRow(), null, null, null);
					dialog.create();
					dialog.open();		
					
					//запрос на обновление строки журнала
					JournalJoinDAO dao = new JournalJoinDAO();
					dao.select();
					for(JournalJoin element : Model.getFcErsTalon1()){
						if (element.getIdTalon().compareTo(currentRow.getIdTalon())== 0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum())){
							currentRow = element;
							
							// Removes the listeners that setValidators stores in fields, so the
							// setValidators call below does not stack a second copy on the
							// document-type and concealment widgets.
							removeOverwritingListeners();
							bindValues();
							setDefaults();
							setAllFieldsEnabled();
							setValidators();
						}
					}
				} else {
					Logger.showError(MessageBundle.senderrorlabel);
				}
			}
		}else{
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}

	/**
	 * Sending starts only after ViewTalon1.save() reports success, so sendLn always works on a
	 * stored row. sendLn still checks the dirty flag itself.
	 */
	static Listener sendToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				if(ViewTalon1.save()) {
					sendLn();
				}
			}
		};
	}
	
	static Listener getResultToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				getResult();
			}
		};
	}
	
	static Listener addReestrToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				addReestr();
			}
		};
	}
	 
	/**
	 * Opens AddReestrDialog for the current row only, and only if that row's state equals 1; any
	 * other state shows erroraddreestrstatus. After OK the journal is reloaded and the row
	 * rebound; after Cancel nothing is refreshed.
	 */
	public static void addReestr(){
		Shell shell = new Shell();
		if (!dirty.isDirty()){
			AddReestrDialog dialog = new AddReestrDialog(shell);
			List<JournalJoin> data = new ArrayList<JournalJoin>();
			data.add(currentRow);
			// The data list holds just currentRow here. The loop checks every element, so it would
			// also hold if more rows were added.
			for(int i = 0; i<data.size();i++){
				// Integer.equals(1) is false for a null state as well as for any other number, so
				// a row with no state is rejected too.
				if(!data.get(i).getTalonState().equals(1)){
					Logger.showError(MessageBundle.erroraddreestrstatus);
					return;
				}
			}
			
			dialog.setData(data);
			dialog.create();
			if (dialog.open() == Window.OK) {
				JournalJoinDAO dao = new JournalJoinDAO();
				dao.select();
				for(JournalJoin element : Model.getFcErsTalon1()){
					if (element.getIdTalon().compareTo(currentRow.getIdTalon())== 0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum())){
						currentRow = element;
						removeOverwritingListeners();
						bindValues();
						setDefaults();
						setValidators();

					}
				}
	        	
			}
		}else{
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	
	/**
	 * Opens SendTalon1Dialog for the current row on a clean part with valid organisation
	 * preferences. However the dialog closes, the same sequence follows: reload the journal,
	 * re-pick the matching row, write it back with save(), then rebind, refill defaults, re-enable
	 * fields and reinstall validators.
	 */
	public static void sendLn()  {
		Shell shell = new Shell();
		if (!dirty.isDirty()){
			if (Prefs.validateOrgPreferencesErs()){
				SendTalon1Dialog dialog = new SendTalon1Dialog(shell);
				List<JournalJoin> data = new ArrayList<JournalJoin>();
				
				data.add(currentRow);
				dialog.setData(data);
				dialog.create();
				if (dialog.open() == Window.OK) {
		        	//запрос на обновление строки журнала
					JournalJoinDAO dao = new JournalJoinDAO();
					dao.select();
					for(JournalJoin element : Model.getFcErsTalon1()){
						if (element.getIdTalon().compareTo(currentRow.getIdTalon())== 0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum())){
							currentRow = element;
						}
					}
					
					// save() here is this class's DAO write, not ViewTalon1.save(). It stores the
					// reloaded row before the widgets are rebound to it.
					save();
					removeOverwritingListeners();
					bindValues();
					
					setDefaults();
					System.out.println("currentRow .getIdTalon() = " + currentRow.getIdTalon());
					setAllFieldsEnabled();
					setValidators();
				} else {
		        	//запрос на обновление строки журнала
					JournalJoinDAO dao = new JournalJoinDAO();
					dao.select();
					for(JournalJoin element : Model.getFcErsTalon1()){
						if (element.getIdTalon().compareTo(currentRow.getIdTalon())== 0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum())){
							currentRow = element;
						}
					}
					
					save();
					removeOverwritingListeners();
					bindValues();
					setDefaults();
					System.out.println("currentRow .getIdTalon() = " + currentRow.getIdTalon());
					setAllFieldsEnabled();
					setValidators();
				}
			}
		}else{
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}	
	
	/**
	 * After a confirmation prompt, opens GetTalonStateDialog for the current row. It then reloads
	 * the journal and rebinds the matching row, the same way getResult does. A dirty part shows
	 * messagesavebefor; invalid organisation preferences or a declined prompt end it silently
	 * here.
	 */
	public static void getStatus() {
		if (!dirty.isDirty()){
			if(Prefs.validateOrgPreferencesErs()){
				Shell shell = new Shell();
				if (!MessageDialog.openConfirm(shell, MessageBundle.messheadwarning, 
						MessageBundle.tooltipserv1AgeMm)){
					return;
				}
				GetTalonStateDialog dialog = new GetTalonStateDialog(shell, true, currentRow);
				dialog.create();
				dialog.open();
				
				//запрос на обновление строки журнала
				JournalJoinDAO dao = new JournalJoinDAO();
				dao.select();
				for(JournalJoin element : Model.getFcErsTalon1()){
					if (element.getIdTalon().compareTo(currentRow.getIdTalon())== 0 && Objects.equals(currentRow.getTalonNum(), element.getTalonNum())){
						currentRow = element;
						
						removeOverwritingListeners();
						bindValues();
						setDefaults();
						setAllFieldsEnabled();
						setValidators();
					}
				}
				
			}
		}else{
			Logger.showError(MessageBundle.messagesavebefor);
		}
	}
	
	static Listener getStatusToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				getStatus();
			}
		};
	}
	
	/**
	 * Sets state 7 and saves through ViewTalon1. It then unlocks the recipient fields with
	 * setEditPaidTicketFieldsEnabled. setDefaults runs last and clears the dirty flag that the
	 * state text change had set.
	 */
	static Listener editPaidTicketToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				currentRow.setTalonState(7);
				ViewTalon1.save();
				setEditPaidTicketFieldsEnabled();
				setDefaults();
			}
		};
	}
	
	/**
	 * On a clean part, first drops an existing doctor signature: signature fields emptied, sign
	 * icon reset, row saved. It then moves the row to state 20 and shows that state's name. The
	 * result-sign button is enabled only if the second ViewTalon1.save() succeeds.
	 */
	public static void subscriptionEvent() {
		if (!dirty.isDirty()){
			if (!Utils.isEmpty(currentRow.getDoctorSignature())) {
				currentRow.setDoctorSignature("");
				currentRow.setDoctorSignatureid("");
				
				openLnResult();
				ViewTalon1.save();
			}
			// The state is set after the optional unsign-and-save above, so that earlier save
			// still stores the previous state.
			currentRow.setTalonState(20);
			DictTalonStateLOV lov = new DictTalonStateLOV();
			talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
			if(ViewTalon1.save()) {
				resultSignToolItem.setEnabled(true);
			}
		}else{
			Logger.showError(MessageBundle.messagesavebeforesend);
		}
	}
	
	/**
	 * Saves first and goes on only on success. setAllFieldsEnabled then recomputes everything for
	 * the new state; for state 20 that enables cancel and result-sign and disables subscription
	 * and send.
	 */
	static Listener subscriptionToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				if(ViewTalon1.save()) {
					subscriptionEvent();
		        setAllFieldsEnabled();
				}
			}
		};
	}
	
	/**
	 * Locks every card field for read-only viewing and sets the toolbar from the talon state. It
	 * is used directly for extra talons, which are never edited field by field. It ends by
	 * clearing the dirty flag, since disabling does not change values.
	 */
	public static void setAllFieldsDisabled(){
		boolean enabled = false;
		
		//блок Информация об ЕРС и ТАЛОНЕ
		ersNumLabel.setEnabled(enabled);
		serviceType.setEnabled(enabled);
		
		serviceTypeLabel.setEnabled(enabled);
		// createDt is left as it is for states 10, 40 and 60. The talonState modify listener in
		// setValidators uses the same three states to keep the creation date editable.
		if(!((currentRow.getTalonState().intValue() == 10))
				 
				&&!(currentRow.getTalonState().intValue() == 40)
				
				 &&!(currentRow.getTalonState().intValue() == 60))
				 {
			createDt.setEnabled(enabled);
			createDtLabel.setEnabled(enabled);
		}
		observationPeriodLabel.setEnabled(enabled);
		registrDtLabel.setEnabled(enabled);
		registrDt.setEnabled(enabled);
		talonStateLabel.setEnabled(enabled);
		talonState.setEnabled(enabled);
		registrPregnTimeLabel.setEnabled(enabled);
		registrPregnTime.setEnabled(enabled);
		pregnTimeLabel.setEnabled(enabled);
		pregnTime.setEnabled(enabled);
		prolificityFlagLabel.setEnabled(enabled);
		prolificityFlag.setEnabled(enabled);
		pHelpLabel.setEnabled(enabled);
		pHelp.setEnabled(enabled);
		
		//БЛОК Информация о получателе
		//Фамилия
		surnameLabel.setEnabled(enabled);
		surname.setEnabled(enabled);
		//Имя
		nameLabel.setEnabled(enabled);
		name.setEnabled(enabled);
		//Отчество
		patronimicLabel.setEnabled(enabled);
		patronimic.setEnabled(enabled);
		//СНИЛС
		snilsLabel.setEnabled(enabled);
		snils.getControl().setEnabled(enabled);
		
		//причина сокрытия СНИЛС
		concealmentSnilsResonLabel.setEnabled(enabled);
		concealmentSnilsReson.setEnabled(enabled);
		
		//Номер полиса ОМС
		polisomsnumLabel.setEnabled(enabled);
		polisomsnum.setEnabled(enabled);
		
		//Дата рождения
		birthdaylabel.setEnabled(enabled);
		birthday.setEnabled(enabled);
		
		//причина сокрытия номера полиса
		concealmentPolisResonLabel.setEnabled(enabled);
		concealmentPolisReson.setEnabled(enabled);
		
		//дата начала действия полиса ОМС
		polisOmsBeginDtLabel.setEnabled(enabled);
		polisOmsBeginDt.setEnabled(enabled);
		
		//адрес
		addressLabel.setEnabled(enabled);
		address.setEnabled(enabled);
		
		//причина сокрытия адреса
		concealmentAddressResonLabel.setEnabled(enabled);
		concealmentAddressReson.setEnabled(enabled);
		
		//документ удостоверения личности
		docultypeLabel.setEnabled(enabled);
		docultype.setEnabled(enabled);
		
		//серия
		doculserLabel.setEnabled(enabled);
		doculser.setEnabled(enabled);
		
		//номер
		doculnumLabel.setEnabled(enabled);
		doculnum.setEnabled(enabled);
		
		//орган выдавший документ
		doculorganLabel.setEnabled(enabled);
		doculorgan.setEnabled(enabled);
		
		//дата выдчи
		docDtUlLabel.setEnabled(enabled);
		docDtUl.setEnabled(enabled);
		
		concealmentdocUlResonLabel.setEnabled(enabled);
		concealmentdocUlReson.setEnabled(enabled);
		
		//БЛОК Данные листка нетрудоспособности
		//Номер ЛН
		lnNumberLabelT1.setEnabled(enabled);
		lnNumberT1.setEnabled(enabled);

		//Дата обменной карты
		exchangeCardDateLabelT1.setEnabled(enabled);
		exchangeCardDateT1.setEnabled(enabled);

		//Номер обменной карты
		exchangeCardNumberLabelT1.setEnabled(enabled);
		exchangeCardNumberT1.setEnabled(enabled);

		//Дата контракта
		dtContractLabelT1.setEnabled(enabled);
		dtContractT1.setEnabled(enabled);
		
		//Номер контракт
		numContractLabelT1.setEnabled(enabled);
		numContractT1.setEnabled(enabled);
		
		//блок Информация об ЛПУ и амб карте
		//Наименование ЛПУ
		lpuNameLabel.setEnabled(enabled);
		//ИНН ЛПУ
		lpuInnLabel.setEnabled(enabled);
		//КПП ЛПУ
		lpuKppLabel.setEnabled(enabled);
		//ОГРН ЛПУ
		lpuOgrnLabel.setEnabled(enabled);

		// Each flag is a membership test on the state's decimal text; equalsIgnoreCase acts like
		// equals on digits. For example, state 20 gives send false, cancel true, subscription
		// false and result-sign true. A null state throws here, so callers need a row with a
		// state.
		boolean enabledSend = ("30".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"50".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"60".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"70".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"1".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"3".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"5".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"6".equalsIgnoreCase(currentRow.getTalonState().toString()));
		
		
		boolean enabledCancel = (
		"50".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"60".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"70".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"1".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"3".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"5".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"6".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"20".equalsIgnoreCase(currentRow.getTalonState().toString()));
		
		boolean enabledSubscript = (
				"50".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"60".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"70".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"1".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"3".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"5".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"6".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"10".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"40".equalsIgnoreCase(currentRow.getTalonState().toString()));
				
		boolean enabledSubLpu = ("20".equalsIgnoreCase(currentRow.getTalonState().toString()));
		// Used negated below: the status button is enabled for every state except 10.
		boolean enabledGetStatus = ("10".equalsIgnoreCase(currentRow.getTalonState().toString()));
		boolean enabledGetResult = IsEnabledFieldUtils.isEnabledGetResultTalon(currentRow.getTalonState());
		
		// The cancel item is the only one checked for disposal before use.
		if(!cancelToolItem.isDisposed())
			cancelToolItem.setEnabled(enabledCancel);
		// The check tool item is always disabled in read-only mode, whatever the state.
		checkToolItem.setEnabled(false);
		resultSignToolItem.setEnabled(enabledSubLpu);
		subscriptionToolItem.setEnabled(enabledSubscript);
		sendToolItem.setEnabled(enabledSend);
		getResultToolItem.setEnabled(enabledGetResult);
		getStatusToolItem.setEnabled(!enabledGetStatus);
		docUlFieldsParams.setDocSerUlMask();
		
		// Resets the dirty flag so that the read-only view never offers saving.
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
	
	}
	
	/**
	 * Sets editability and toolbar buttons from currentRow's state. Extra talons are handed to
	 * setAllFieldsDisabled. Other rows are editable only in states 10, 40, 60 or 70. Within that,
	 * each filled concealment reason or value locks its counterpart, and state 7 reopens the
	 * recipient block. It ends by clearing the dirty flag and disabling save.
	 */
	public static void setAllFieldsEnabled() {
		if(Objects.equals(currentRow.getTalonNum(), MessageBundle.talonLabel1Extra)){
			setAllFieldsDisabled();
			return;
		}
		
		// Decides the editability of every field below. For example, state 30 gives false, so all
		// fields are locked and only the toolbar buttons differ.
		boolean enabled =  ("10".equalsIgnoreCase(currentRow.getTalonState().toString()) || 
				"40".equalsIgnoreCase(currentRow.getTalonState().toString())||
				"60".equalsIgnoreCase(currentRow.getTalonState().toString())||
				"70".equalsIgnoreCase(currentRow.getTalonState().toString()));
		
		ersNumLabel.setEnabled(enabled);
		serviceType.setEnabled(enabled);
		createDt.setEnabled(enabled);
		createDtLabel.setEnabled(enabled);
		serviceTypeLabel.setEnabled(enabled);
		observationPeriodLabel.setEnabled(enabled);
		registrDtLabel.setEnabled(enabled);
		registrDt.setEnabled(enabled);
		talonStateLabel.setEnabled(enabled);
		talonState.setEnabled(enabled);
		registrPregnTimeLabel.setEnabled(enabled);
		registrPregnTime.setEnabled(enabled);
		pregnTimeLabel.setEnabled(enabled);
		pregnTime.setEnabled(enabled);
		prolificityFlagLabel.setEnabled(enabled);
		prolificityFlag.setEnabled(enabled);
		pHelpLabel.setEnabled(enabled);
		pHelp.setEnabled(enabled);
		
		//БЛОК Информация о получателе
		//Фамилия
		surnameLabel.setEnabled(enabled);
		surname.setEnabled(enabled);
		//Имя
		nameLabel.setEnabled(enabled);
		name.setEnabled(enabled);
		//Отчество
		patronimicLabel.setEnabled(enabled);
		patronimic.setEnabled(enabled);
		//СНИЛС
		snilsLabel.setEnabled(enabled);
		snils.getControl().setEnabled(enabled);
		
		//причина сокрытия СНИЛС
		concealmentSnilsResonLabel.setEnabled(enabled);
		concealmentSnilsReson.setEnabled(enabled);
		
		//Номер полиса ОМС
		polisomsnumLabel.setEnabled(enabled);
		polisomsnum.setEnabled(enabled);
		
		//Дата рождения
		birthdaylabel.setEnabled(enabled);
		birthday.setEnabled(enabled);
		
		//причина сокрытия номера полиса
		concealmentPolisResonLabel.setEnabled(enabled);
		concealmentPolisReson.setEnabled(enabled);
		
		//дата начала действия полиса ОМС
		polisOmsBeginDtLabel.setEnabled(enabled);
		polisOmsBeginDt.setEnabled(enabled);
		
		//адрес
		addressLabel.setEnabled(enabled);
		address.setEnabled(enabled);
		
		//причина сокрытия адреса
		concealmentAddressResonLabel.setEnabled(enabled);
		concealmentAddressReson.setEnabled(enabled);
		
		//документ удостоверения личности
		docultypeLabel.setEnabled(enabled);
		docultype.setEnabled(enabled);
		
		//серия
		doculserLabel.setEnabled(enabled);
		doculser.setEnabled(enabled);
		
		//номер
		doculnumLabel.setEnabled(enabled);
		doculnum.setEnabled(enabled);
		
		//орган выдавший документ
		doculorganLabel.setEnabled(enabled);
		doculorgan.setEnabled(enabled);
		
		//дата выдчи
		docDtUlLabel.setEnabled(enabled);
		docDtUl.setEnabled(enabled);
		
		concealmentdocUlResonLabel.setEnabled(enabled);
		concealmentdocUlReson.setEnabled(enabled);
		
		//БЛОК Данные листка нетрудоспособности
		//Номер ЛН
		lnNumberLabelT1.setEnabled(enabled);
		lnNumberT1.setEnabled(enabled);
		
		//Дата обменной карты
		exchangeCardDateLabelT1.setEnabled(enabled);
		exchangeCardDateT1.setEnabled(enabled);
		
		//Номер обменной карты
		exchangeCardNumberLabelT1.setEnabled(enabled);
		exchangeCardNumberT1.setEnabled(enabled);
	
		//Дата контракта
		dtContractLabelT1.setEnabled(enabled);
		dtContractT1.setEnabled(enabled);
		
		//Номер контракт
		numContractLabelT1.setEnabled(enabled);
		numContractT1.setEnabled(enabled);
		
		//блок Информация об ЛПУ и амб карте
		//Наименование ЛПУ
		lpuNameLabel.setEnabled(enabled);
		//ИНН ЛПУ
		lpuInnLabel.setEnabled(enabled);
		//КПП ЛПУ
		lpuKppLabel.setEnabled(enabled);
		//ОГРН ЛПУ
		lpuOgrnLabel.setEnabled(enabled);

		
		// The concealment reasons and values already loaded into the widgets apply the same mutual
		// exclusion that setValidators applies while typing, so a reloaded row opens with the
		// right field locked.
		if(!concealmentSnilsReson.getText().equals("")){
			snils.getControl().setEnabled(false);
		}
		if(!concealmentAddressReson.getText().equals("")){
			address.setEnabled(false);
		}
		if(!concealmentPolisReson.getText().equals("")){
			polisomsnum.setEnabled(false);
			polisOmsBeginDt.setEnabled(false);
		}
		
		// Only digits count. Text that holds separators but no digits counts as empty; for example
		// "123-456-789 01" leaves 11 digits and locks the reason field.
		if(snils.getControl().getText().replaceAll("[^0-9]", "").length() != 0){
			concealmentSnilsReson.setEnabled(false);
		}
		
		if(!polisomsnum.getText().equals("")){
			concealmentPolisReson.setEnabled(false);
		}
		
		if(!address.getText().equals("")){
			concealmentAddressReson.setEnabled(false);
		}
		
		boolean enabledSend = ("30".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"50".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"60".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"70".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"1".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"3".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"5".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"6".equalsIgnoreCase(currentRow.getTalonState().toString()));
		
		
		boolean enabledCancel = (
		"50".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"60".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"70".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"1".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"3".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"5".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"6".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
		"20".equalsIgnoreCase(currentRow.getTalonState().toString()));
		
		boolean enabledSubscript = (
				"50".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"60".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"70".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"1".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"3".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"5".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"6".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"10".equalsIgnoreCase(currentRow.getTalonState().toString()) ||
				"40".equalsIgnoreCase(currentRow.getTalonState().toString()));
				
		boolean enabledSubLpu = ("20".equalsIgnoreCase(currentRow.getTalonState().toString()));
		boolean enabledGetStatus = ("10".equalsIgnoreCase(currentRow.getTalonState().toString()));
		boolean enabledGetResult = IsEnabledFieldUtils.isEnabledGetResultTalon(currentRow.getTalonState());
		
		if(!cancelToolItem.isDisposed())
			cancelToolItem.setEnabled(enabledCancel);
		resultSignToolItem.setEnabled(enabledSubLpu);
		subscriptionToolItem.setEnabled(enabledSubscript);
		sendToolItem.setEnabled(enabledSend);
		getResultToolItem.setEnabled(enabledGetResult);
		getStatusToolItem.setEnabled(!enabledGetStatus);


		// State 7 is handled after the general flags. Its unlocks override the disabled fields and
		// also force the subscription and send buttons on.
		if(currentRow.getTalonState() == 7){
			setEditPaidTicketFieldsEnabled();
		}
		
		
		// With enabled false the confirm flag is simply locked. With true, the recipient record
		// stored in the database decides.
		setConfirmFlagEnabled(enabled);

		// The document field display rules are reapplied only on an editable card, while the
		// series mask is always reapplied to match the shown document type.
		if(enabled) docUlFieldsParams.setDocUlFieldsDisplayParams();
		docUlFieldsParams.setDocSerUlMask();
		
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
	}
	
	/**
	 * Installs listeners that keep each value and its concealment reason exclusive and recolour
	 * them as required or not. Only the two document listeners are kept in fields, and
	 * removeOverwritingListeners must run before a repeated call so they are not installed twice.
	 */
	static void setValidators(){
		//если выбрана причина сокрытия снилс, то запретить ввод разрешить ввод другого, и обратно
		concealmentSnilsReson.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// A chosen SNILS reason disables and clears the SNILS. That setText fires the
				// SNILS listener below, which re-enables this reason field; the backgrounds set
				// after it then win. An empty reason re-enables the SNILS and marks it required
				// when it has no digits.
				if(!concealmentSnilsReson.getText().equals("")){
					snils.getControl().setEnabled(false);
					
					snils.getControl().setText("");
					snils.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentSnilsReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}else{
					snils.getControl().setEnabled(true);
					concealmentSnilsReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					if(snils.getControl().getText().replaceAll("[^0-9]", "").length() <1)
						snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
				
			}
		});
		// Any digit in the SNILS locks and clears the concealment reason. With no digits, the
		// reason is reopened and marked required while its text is at most one character.
		snils.getControl().addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if(snils.getControl().getText().replaceAll("[^0-9]", "").length() != 0){
					concealmentSnilsReson.setEnabled(false);
					concealmentSnilsReson.setText("");
					
					snils.getControl().setBackground(Prefs.REQUIRED_FIELD_COLOR);
					concealmentSnilsReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				}else{
					concealmentSnilsReson.setEnabled(true);
					snils.getControl().setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					if(concealmentSnilsReson.getText().length()<=1)
						concealmentSnilsReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		
		// Same exclusion for the address. Clearing the address here fires the address listener,
		// which re-enables this reason field before the backgrounds below are set.
		concealmentAddressReson.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if(!concealmentAddressReson.getText().equals("")){
					address.setEnabled(false);
					address.setText("");
					
					address.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentAddressReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}else{
					address.setEnabled(true);
					concealmentAddressReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					if(address.getText().length()<=1)
						address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		
		// A typed address locks and clears its concealment reason. An empty address reopens the
		// reason and marks it required while it is at most one character long.
		address.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if(!address.getText().equals("")){
					concealmentAddressReson.setEnabled(false);
					concealmentAddressReson.setText("");
					
					address.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					concealmentAddressReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				}else{
					concealmentAddressReson.setEnabled(true);
					address.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					if(concealmentAddressReson.getText().length()<=1)
						concealmentAddressReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		
		// A concealment reason for the identity document clears the type, series, number, issuing
		// body and date. Clearing the type also runs docultypeModifyListener, which clears the
		// series and number again. The display rules are reapplied in either case.
		concealmentdocUlResonModifyListener = new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if(!concealmentdocUlReson.getText().equals("")){
					docultype.setText("");
					doculnum.setText("");
					doculser.setText("");
					doculorgan.setText("");
					docDtUl.setValue(null);
				}
				docUlFieldsParams.setDocUlFieldsDisplayParams();
			}
		};
		concealmentdocUlReson.addModifyListener(concealmentdocUlResonModifyListener);
		
		// Any change of document type empties the series and number, since they belong to the old
		// type. A non-empty type also clears the document concealment reason.
		docultypeModifyListener = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if(!docultype.getText().equals("")){
					concealmentdocUlReson.setText("");
				}
				doculser.setText("");
				doculnum.setText("");
				docUlFieldsParams.setDocUlFieldsDisplayParams();
			}
		};
		docultype.addModifyListener(docultypeModifyListener);
		
		// Losing focus restores the series mask. Gaining focus on the type whose dictionary value
		// is 14 removes spaces, limits the series to 4 characters and swaps all verify listeners
		// for a digits-only one.
		doculser.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				docUlFieldsParams.setDocSerUlMask();
			}
			@Override
			public void focusGained(FocusEvent e) {
				if(DocUlFieldsUtils.dictDocUlTypeLOV.getValueByName(docultype.getText()).equals("14")){
					doculser.setText(doculser.getText().replaceAll(" ", ""));
					doculser.setTextLimit(4);
					docUlFieldsParams.removeAllVerifyListenersFromDocSer();
					doculser.addVerifyListener(Restrictor.getVerifyDigitsListener());
				}
			}
		});
		
		// A policy concealment reason locks and clears both the policy number and its start date.
		// An empty reason reopens both and marks the number required.
		concealmentPolisReson.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if(!concealmentPolisReson.getText().equals("")){
					polisomsnum.setEnabled(false);
					polisOmsBeginDt.setEnabled(false);
					
					polisomsnum.setText("");
					polisOmsBeginDt.setValue(null);
					
					polisomsnum.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisOmsBeginDt.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					concealmentPolisReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}else{
					polisomsnum.setEnabled(true);
					polisOmsBeginDt.setEnabled(true);
					concealmentPolisReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
					polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		
		// A typed policy number locks and clears the policy concealment reason. An empty number
		// reopens the reason and marks it required.
		polisomsnum.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				if(!polisomsnum.getText().equals("")){
					concealmentPolisReson.setEnabled(false);
					
					concealmentPolisReson.setText("");
					
					
					polisomsnum.setBackground(Prefs.REQUIRED_FIELD_COLOR);
					concealmentPolisReson.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
				}else{
					concealmentPolisReson.setEnabled(true);
					concealmentPolisReson.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				}
			}
		});
		
		// The decision uses currentRow's stored state, not the text being typed. The text only has
		// to be non-empty.
		talonState.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				// createDt is locked when a state is shown and that state is not 10, 40 or 60; in
				// every other case, including an empty text, it is unlocked.
				if(!talonState.getText().equals("") && !(currentRow.getTalonState().intValue() == 10)
				 &&!(currentRow.getTalonState().intValue() == 40)
				 &&!(currentRow.getTalonState().intValue() == 60)){
					createDt.setEnabled(false);
					createDtLabel.setEnabled(false);
				}else{
					createDt.setEnabled(true);
					createDtLabel.setEnabled(true);
				}
			}
		});
	}
	
	/**
	 * Fills texts that bindings do not supply: dictionary names for state and service type, and
	 * the observation period. It then picks the sign icon from the doctor signature and clears the
	 * dirty flag these setText calls raised.
	 */
	public static void setDefaults() {
		
			//ЕРС number
		if(currentRow.getErsNumber() != null){
			ersNum.setText(currentRow.getErsNumber().toString());
		}
			
			//статус talonState
			if (currentRow.getTalonState() != null){
				// The widget shows the dictionary name for the numeric state; the binding on
				// talonState then feeds that text back toward the row.
				DictTalonStateLOV lov = new DictTalonStateLOV();
				talonState.setText(lov.getNameByValue(currentRow.getTalonState().toString()));
			}

			
			//вид услуги
			if (currentRow.getIdTalon() != null && currentRow.getIdServiceType() != null){
				// The service type name is shown only for a row that already has a talon id.
				DictServiceTypeLOV lov = new DictServiceTypeLOV();
				serviceType.setText(lov.getNameByValue(currentRow.getIdServiceType().toString()));
			}

			if (currentRow.getIdTalon() != null && currentRow.getRegistrPregnTime() != null && currentRow.getPregnTime() != null){
				// Observation period is the current pregnancy term minus the term at registration;
				// for example, 30 and 12 show "18". It stays untouched unless the talon id and
				// both terms are present.
				int t = currentRow.getPregnTime()-currentRow.getRegistrPregnTime();
				observationPeriod.setText(Integer.toString(t));
			}
			
			// A non-empty signature shows the locked icon, and null or empty shows the open one.
			if (currentRow.getDoctorSignature() != null && !currentRow.getDoctorSignature().isEmpty()) {
				closeLnResult();
			} else {
				openLnResult();
			}
		// Clears the dirty flag raised by the setText calls above, so loading a row never reads as
		// an unsaved edit.
		dirty.setDirty(false);
		saveToolItem.setEnabled(false);
	}
	
	/**
	 * Runs the normal binding and defaults, then also binds the state text and creation date to
	 * the extra-talon properties of the same row. These two bindings come after bindValues has
	 * attached dirtyListener, so they do not carry it.
	 */
	public static void bindValuesForTalon1Extra(){
		bindValues();
		setDefaults();
		
		ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(talonState),
				PojoProperties.value(JournalJoin.class, "talonStateT1Extra").observe(currentRow));
		ctx.bindValue(new DateChooserComboObservableValue(createDt), PojoProperties.value(JournalJoin.class, "createDateTalon1Extra").observe(currentRow));
		
		// Extra talons always show the help flag ticked and use the extra-talon label as the group
		// title.
		setDefaultsForTalon1Extra();
	}
	
	public static void setDefaultsForTalon1Extra() {
		pHelp.setSelection(true);
		generalGroup.setText(MessageBundle.talonLabel1Extra);
	}
	
	/**
	 * Rebuilds all bindings for the current currentRow object. dirtyListener is detached from the
	 * old targets and the context disposed; then each widget is bound with trimming or type
	 * converters. dirtyListener is attached only after every bind, so the initial row-to-widget
	 * copy does not mark the part dirty. Any exception is logged and printed, and the bindings
	 * made so far are kept.
	 */
	public static void bindValues() {
		try {
			// Detaches dirtyListener from the previous targets before disposal, so old widget
			// observables stop flagging the part.
			IObservableList bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings ) {
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);
			}
			ctx.dispose();
			 
			//стратегии перобразования данных
			Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
	    	Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
	        Converters.FormattedSNILSToSNILSConverter fs2s = new Converters.FormattedSNILSToSNILSConverter();
	        Converters.SNILSToFormattedSNILSConverter s2fs = new Converters.SNILSToFormattedSNILSConverter();
			Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			
			// Text fields use the trimming converter both ways, so surrounding spaces are dropped
			// on save and on display.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(lpuInn),
					PojoProperties.value(JournalJoin.class, "lpuInn").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(lpuName),
					PojoProperties.value(JournalJoin.class, "lpuName").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(lpuOgrn),
					PojoProperties.value(JournalJoin.class, "lpuOgrn").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(lpuKpp),
					PojoProperties.value(JournalJoin.class, "lpuKpp").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(numContractT1),
					PojoProperties.value(JournalJoin.class, "contractNum").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(surname),
					PojoProperties.value(JournalJoin.class, "surname").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(name),
					PojoProperties.value(JournalJoin.class, "name").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(doculser),
					PojoProperties.value(JournalJoin.class, "docSerUl").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(doculnum),
					PojoProperties.value(JournalJoin.class, "docNumUl").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(patronimic),
					PojoProperties.value(JournalJoin.class, "patronimic").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет

			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(address),
					PojoProperties.value(JournalJoin.class, "recipientAddress").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(doculorgan),
					PojoProperties.value(JournalJoin.class, "docOrganUl").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(polisomsnum),
					PojoProperties.value(JournalJoin.class, "polisOmsNum").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentSnilsReson),
					PojoProperties.value(JournalJoin.class, "concealmentSnilsReson").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentPolisReson),
					PojoProperties.value(JournalJoin.class, "concealmentPolisReson").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentAddressReson),
					PojoProperties.value(JournalJoin.class, "concealmentAddressReson").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(concealmentdocUlReson),
					PojoProperties.value(JournalJoin.class, "concealmentdocUlReson").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет

			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(lnNumberT1),
					PojoProperties.value(JournalJoin.class, "lnNumber").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(exchangeCardNumberT1),
					PojoProperties.value(JournalJoin.class, "exchangeCardNumber").observe(currentRow),
					new UpdateValueStrategy().setConverter(s2ts),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2ts));//Поле журнала -> виджет
			
			// These bindings use the default strategies, so the numeric and dictionary properties
			// rely on the framework's own string conversion.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(registrPregnTime),
					PojoProperties.value(JournalJoin.class, "registrPregnTime").observe(currentRow));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(pregnTime),
					PojoProperties.value(JournalJoin.class, "pregnTime").observe(currentRow));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(serviceType),
					PojoProperties.value(JournalJoin.class, "idServiceType").observe(currentRow));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(talonState),
					PojoProperties.value(JournalJoin.class, "talonState").observe(currentRow));
				
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ersNum),
					PojoProperties.value(JournalJoin.class, "ersNumber").observe(currentRow));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(ticketsRegisterNumber),
					PojoProperties.value(JournalJoin.class, "num").observe(currentRow));
				
			// The SNILS control shows a formatted value while the row keeps the unformatted one;
			// the two converters map between them.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(snils.getControl()),
					PojoProperties.value(JournalJoin.class, "snils").observe(currentRow),
					new UpdateValueStrategy().setConverter(fs2s),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(s2fs));//Поле журнала -> виджет
				
			// Date combos are bound through DateChooserComboObservableValue rather than a
			// WidgetProperties observable.
			ctx.bindValue(new DateChooserComboObservableValue(dtContractT1),
					PojoProperties.value(JournalJoin.class, "contractDt").observe(currentRow));
		
			ctx.bindValue(new DateChooserComboObservableValue(createDt), PojoProperties.value(JournalJoin.class, "createDt").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(registrDt), PojoProperties.value(JournalJoin.class, "registrDt").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(birthday), PojoProperties.value(JournalJoin.class, "birthday").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(polisOmsBeginDt), PojoProperties.value(JournalJoin.class, "polisOmsBeginDt").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(docDtUl), PojoProperties.value(JournalJoin.class, "docDtUl").observe(currentRow));
			ctx.bindValue(new DateChooserComboObservableValue(exchangeCardDateT1), PojoProperties.value(JournalJoin.class, "exchangeCardDate").observe(currentRow));

			ctx.bindValue(new DateChooserComboObservableValue(ticketsRegisterDate), PojoProperties.value(JournalJoin.class, "dtCreate").observe(currentRow));

			// Unlike the other texts, the document type is observed with text() without an SWT
			// event type.
			ctx.bindValue(WidgetProperties.text().observe(docultype),
					PojoProperties.value(JournalJoin.class, "iddictdocultype").observe(currentRow));
			
			// Checkboxes map to integer flags on the row through the boolean/integer converters,
			// in both directions.
			ctx.bindValue(WidgetProperties.selection().observe(prolificityFlag), 
					PojoProperties.value(JournalJoin.class, "prolificityFlag").observe(currentRow), 
					new UpdateValueStrategy().setConverter(b2i),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(i2b));//Поле журнала -> виджет
				
			ctx.bindValue(WidgetProperties.selection().observe(pHelp), 
					PojoProperties.value(JournalJoin.class, "phelpFlag").observe(currentRow), 
					new UpdateValueStrategy().setConverter(b2i),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(i2b));//Поле журнала -> виджет 
			
			ctx.bindValue(WidgetProperties.selection().observe(confirmFlag), 
					PojoProperties.value(JournalJoin.class, "confirmFlag").observe(currentRow), 
					new UpdateValueStrategy().setConverter(b2i),//Виджет -> поле журнала
					new UpdateValueStrategy().setConverter(i2b));	
			
			
			// Attaching the listener last makes only user edits, or later programmatic changes,
			// mark the part dirty.
			bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings ) {
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}
			
		} catch(Exception e) {
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * A row without a state gets 10 before ViewTalon1.save() runs, so a new card is always saved
	 * with a state.
	 */
	static Listener saveToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
				if(currentRow.getTalonState() == null){
					currentRow.setTalonState(10);
				}
				
				ViewTalon1.save();
			}
		};
	}
	
	/**
	 * Writes currentRow to the database without touching widgets. Extra talons go to their own
	 * table. Otherwise an existing talon (found by idTalon) and its recipient are merged field by
	 * field; a new talon is merged, its id copied back to currentRow, and a recipient linked to
	 * it. In both non-extra paths the certificate found by ersNum gets ERS state 2.
	 */
	public static void save(){
		
		// Extra talons store only state, dates, signature and service type 5, and end the method
		// here.
		if(Objects.equals(currentRow.getTalonNum(), MessageBundle.talonLabel1Extra)){
			FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
			FcErsTalon1Extra existedTalon1Extra = dao.findByTalonId(currentRow.getIdTalon());
			
			// An existing extra row keeps its link and numbers; only its change date, state,
			// signature, service type and creation date are replaced.
			if (existedTalon1Extra != null){
				existedTalon1Extra.setChangeDate(new Date());
				existedTalon1Extra.setIdTalonState(currentRow.getTalonState());
				existedTalon1Extra.setDoctorSignature(currentRow.getDoctorSignature());
				existedTalon1Extra.setDoctorSignatureId(currentRow.getDoctorSignatureid());
				existedTalon1Extra.setIdDictServiceType(5);
				existedTalon1Extra.setCreateDate(currentRow.getCreateDt());
				dao.update(existedTalon1Extra);
			} else {
				FcErsTalon1Extra talon1Extra = new FcErsTalon1Extra();
				
				talon1Extra.setIdTalon1(currentRow.getIdTalon());
				talon1Extra.setCreateDate(currentRow.getCreateDt());
				talon1Extra.setChangeDate(new Date());
				talon1Extra.setErsNum(currentRow.getErsNumber());
				talon1Extra.setIdTalonState(currentRow.getTalonState());
				talon1Extra.setTalonNum(currentRow.getTalonNum());
				talon1Extra.setDoctorSignature(currentRow.getDoctorSignature());
				talon1Extra.setDoctorSignatureId(currentRow.getDoctorSignatureid());
				talon1Extra.setIdDictServiceType(5);
				
				// A new extra row is also stored through dao.update.
				dao.update(talon1Extra);
			}
			return;
		}
		
		FcErsTalon1DAO dao = new FcErsTalon1DAO();
		FcErsTalon1 fcTalon1 = new FcErsTalon1();
        FcErsCertDAO daoCert = new FcErsCertDAO();
		FcRecipientDAO daoR = new FcRecipientDAO();

        // The certificate is looked up before branching, because both talon paths change its state
        // after saving.
        FcErsCert cert = daoCert.findById(currentRow.getErsNum());
        // Branch choice: a talon already stored under currentRow's idTalon is updated; any other
        // row, including one with a null idTalon, takes the insert path.
        if(dao.findById(currentRow.getIdTalon()) != null){
        	
			//рецепиент
        	FcRecipient fcRecipient = daoR.findById(currentRow.getIdRecipient());
        	
        	
            FcErsTalon1 fcTalon = dao.findById(currentRow.getIdTalon());
            fcTalon.setErsNumber(currentRow.getErsNumber());
            fcTalon.setRegistrDt(currentRow.getRegistrDt());
            fcTalon.setIdServiceType(currentRow.getIdServiceType());
            fcTalon.setCreateDt(currentRow.getCreateDt());
            fcTalon.setTalonState(currentRow.getTalonState());
            fcTalon.setPregnTime(currentRow.getPregnTime());
            fcTalon.setRegistrPregnTime(currentRow.getRegistrPregnTime());
            fcTalon.setProlificityFlag(currentRow.getProlificityFlag());
            fcTalon.setPhelpFlag(currentRow.getPhelpFlag());
            
            fcTalon.setLnNumber(currentRow.getLnNumber());
            
            fcTalon.setExchangeCardDate(currentRow.getExchangeCardDate());
            fcTalon.setExchangeCardNumber(currentRow.getExchangeCardNumber());
            
            fcTalon.setLpuInn(currentRow.getLpuInn());
            fcTalon.setLpuKpp(currentRow.getLpuKpp());
            fcTalon.setLpuName(currentRow.getLpuName());
            fcTalon.setLpuOgrn(currentRow.getLpuOgrn());
            
            fcTalon.setContractDt(currentRow.getContractDt());
            fcTalon.setContractNum(currentRow.getContractNum());
            
            fcTalon.setDoctorSignature(currentRow.getDoctorSignature());
            fcTalon.setDoctorSignatureid(currentRow.getDoctorSignatureid());
            
            // Only these talon columns are updated. Talon number and ERS number link are set only
            // on insert.
            fcTalon1 = (FcErsTalon1) dao.merge(fcTalon);
            
            
            // The recipient is found through currentRow.getIdRecipient() and updated from the
            // card's recipient fields.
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
        } else{
            // New talon: the id copied from currentRow may be null, and the id the DAO returns is
            // the one kept.
            FcErsTalon1 fcTalon = new FcErsTalon1();
            fcTalon.setId(currentRow.getIdTalon());
            fcTalon.setTalonNum(currentRow.getTalonNum());

            fcTalon.setTalonState(currentRow.getTalonState());
            fcTalon.setErsNum(currentRow.getErsNum());
            fcTalon.setErsNumber(currentRow.getErsNumber());
            fcTalon.setIdServiceType(currentRow.getIdServiceType());
            fcTalon.setRegistrDt(currentRow.getRegistrDt());
            fcTalon.setCreateDt(currentRow.getCreateDt());
            fcTalon.setPregnTime(currentRow.getPregnTime());
            fcTalon.setRegistrPregnTime(currentRow.getRegistrPregnTime());
            fcTalon.setProlificityFlag(currentRow.getProlificityFlag());
            fcTalon.setPhelpFlag(currentRow.getPhelpFlag());
            
            fcTalon.setLnNumber(currentRow.getLnNumber());
            fcTalon.setExchangeCardDate(currentRow.getExchangeCardDate());
            fcTalon.setExchangeCardNumber(currentRow.getExchangeCardNumber());
            
            fcTalon.setLpuInn(currentRow.getLpuInn());
            fcTalon.setLpuKpp(currentRow.getLpuKpp());
            fcTalon.setLpuName(currentRow.getLpuName());
            fcTalon.setLpuOgrn(currentRow.getLpuOgrn());
            
            fcTalon.setContractDt(currentRow.getContractDt());
            fcTalon.setContractNum(currentRow.getContractNum());
            
            
            fcTalon.setDoctorSignature(currentRow.getDoctorSignature());
            fcTalon.setDoctorSignatureid(currentRow.getDoctorSignatureid());
            
            fcTalon1 = (FcErsTalon1) dao.merge(fcTalon);
            
            
            // The generated id goes back into currentRow, so later saves take the update branch
            // and the recipient can reference it.
            currentRow.setIdTalon(fcTalon1.getId());

            // The new recipient is tied to the talon by the id just returned from merge.
            FcRecipient fcRecipient = new FcRecipient();
            fcRecipient.setIdTalon1(fcTalon1.getId());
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

	/**
	 * Reports no errors only when checkErrors passes; otherwise checkErrors has already shown the
	 * messages.
	 */
	static Listener checkToolItemListener() {
		return new Listener(){
			public void handleEvent(Event e) {
				if (checkErrors())
					Logger.showInfo(MessageBundle.messagenoerrors);
			}
		};
	}

	/**
	 * Collects the messages for empty required fields from requiredList and adds those from
	 * getErrorMessages. All of them are shown together, and the result is true only when there are
	 * none.
	 */
	static boolean checkErrors() {
		List<String> messages = Restrictor.checkRequired(requiredList);
		
		List<String> errors = getErrorMessages();
		if(errors.size() > 0) {
			messages.addAll(errors);
		}
		
		if (!messages.isEmpty()) {
			Logger.showError(messages);
			return false;
		}

		return true;
	}

	/**
	 * On the sign button event: a signed row loses its signature in memory only, while an unsigned
	 * row is saved through ViewTalon1. The button icon and tooltip are then set from the new
	 * signature state.
	 */
	static Listener getSignButtonHover() {
		return new Listener(){
			public void handleEvent(Event event) {

				if(!Utils.isEmpty(currentRow.getDoctorSignature())) {
					currentRow.setDoctorSignature("");
					currentRow.setDoctorSignatureid("");
					
				} else {
					ViewTalon1.save();
				}
				Button btn = (Button) event.widget;
				if (notsigned()) {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				} else {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-16/lock_break.png"));
					btn.setToolTipText(MessageBundle.rowsignedtoopentooltip);
				}
			}

		};
	}
	
	/**
	 * True when the doctor signature is null or empty.
	 */
	private static Boolean notsigned() {
		Boolean signature = null;
		signature = currentRow.getDoctorSignature() == null ||
			currentRow.getDoctorSignature().isEmpty();
		return signature;
	}
	
	/**
	 * Restores the resting icon: the medal when unsigned, the closed lock when signed.
	 */
	static Listener getSignButtonExit() {
		return new Listener(){
			public void handleEvent(Event event) {
				Button btn = (Button) event.widget;
				if (notsigned()) {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-16/medal_award_gold.png"));
					btn.setToolTipText(MessageBundle.rowopentooltip);
				} else {
					btn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-16/lock.png"));
					btn.setToolTipText(MessageBundle.rowsignedtooltip);
				}
			}

		};
	}

	/**
	 * Toggles the doctor signature for the row. It needs the six signing preferences set, meaning
	 * no empty value and no "-", and a successful ViewTalon1.save(). A signed row is unsigned and
	 * saved. An unsigned row with a talon id is signed after a certificate choice; on success the
	 * state becomes 30, fields are re-enabled and the row saved.
	 */
	static Listener getLnResultSignBtnLsn() {
		return new Listener(){
			public void handleEvent(Event e) {
				if ( 
					 Prefs.getKeyWSContainerErs().isEmpty() 
					 || 
					 Prefs.getFSSKeyWSContainerErs().isEmpty()
					 || 
					 Prefs.getCertUidErs().equals("-") 
					 || 
					 Prefs.getCertFSSNameErs().equals("-")
					 || 
					 Prefs.getHProvErs().isEmpty()
					 || 
					 Prefs.getHProv1Ers().isEmpty()
					)
				{
					Logger.showError(MessageBundle.emplflagyeslabel);
					return;
				}
				if(ViewTalon1.save()) {
					// Existing signature: it is removed, the open icon shown and the row saved,
					// with no certificate dialog.
					if (!Utils.isEmpty(currentRow.getDoctorSignature())) {
						currentRow.setDoctorSignature("");
						currentRow.setDoctorSignatureid("");
						
						openLnResult();
						ViewTalon1.save();
					} else {
						// Signing needs a stored talon; without an id nothing happens.
						if (getCurrentRow().getIdTalon() != null) {
		            		Shell shell = new Shell();
		            		CertDialog dialog = new CertDialog(shell);
		            		dialog.create();
		            		if (dialog.open() == Window.OK) {
		            			try {
		            				String certUid = dialog.getCertUid();
		            				String mchdUuid = dialog.getMchdUuid();
		            				
		            				List<JournalJoin> data = new ArrayList<JournalJoin>();
		            				data.add(currentRow);
		            				CryptoAPISignerErs signerErs = new CryptoAPISignerErs();
		            				// Extra talons are signed with the ticket1Extra kind, all
		            				// others with ticket1, passing the certificate and the uuid
		            				// chosen in the dialog.
		            				if(Objects.equals(getCurrentRow().getTalonNum(), MessageBundle.talonLabel1Extra)){
		            					signerErs.signTalons(null, certUid, "ticket1Extra", data, mchdUuid);
		            				}else{
		            					signerErs.signTalons(null, certUid, "ticket1", data, mchdUuid);
		            				}
		            			} catch (Exception e1) {
		            				// Signing failures are only printed; the signature check below
		            				// then leaves the row unsigned and resets the icon.
		            				e1.printStackTrace();
		            			}
		            		}
							// Success is read only from currentRow carrying a non-empty signature
							// after the dialog. A cancelled dialog or a caught exception leaves it
							// empty.
							if (currentRow.getDoctorSignature() != null && !currentRow.getDoctorSignature().isEmpty()) {
			            		closeLnResult();

								//Подтверждение прошло успешно
								if (getCurrentRow().getDoctorSignature() != null && !getCurrentRow().getDoctorSignature().equals("")) {
									// State 30 is set before setAllFieldsEnabled so that the
									// fields and buttons are recomputed for the signed state
									// before the final save.
									getCurrentRow().setTalonState(30); //Подписан
									setAllFieldsEnabled();
								}
								
								ViewTalon1.save();
							} else {
								openLnResult();
							}
						}
					}
				}
			}

		};
	}
	
	/**
	 * Shows the result-sign item as unsigned: medal icon and open tooltip.
	 */
	static void openLnResult(){
		resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-16/medal_award_gold.png"));
		resultSignToolItem.setToolTipText(MessageBundle.rowopentooltip);
	}
	
	/**
	 * Shows the result-sign item as signed. Only the icon changes, so the tooltip keeps its last
	 * value.
	 */
	static void closeLnResult(){
		resultSignToolItem.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln","icons/fat-cow-16/lock.png"));
	}

	/**
	 * Switches to the register errors table part, passes it the current row and refreshes that
	 * part's open menu entry.
	 */
	static Listener errorsToolItemListener() {
		return new Listener(){
			public void handleEvent(Event event) {
						String filerslpuregistererrtableId = View.class.getName();
						E4LifeCycle.changeParts(E4LifeCycle.getPartService(), filerslpuregistererrtableId);
						View.setCurrentRs(ControllerTalon1.currentRow);	
						MenuManager.refresh(filerslpuregistererrtableId + "_Open", E4LifeCycle.getEventBroker());
			}
		};
	}
	
	/**
	 * Locks the confirm flag when enabled is false. Otherwise its recipient is looked up by talon
	 * id, or failing that by ERS number, and the flag is editable only when that recipient's value
	 * is non-null and non-zero. With neither id set, a blank FcRecipient decides.
	 */
	public static void setConfirmFlagEnabled(boolean enabled) {
        if (!enabled) {
            confirmFlagLabel.setEnabled(enabled);
            confirmFlag.setEnabled(enabled);
            return;
        }

        // Starts at 0, so a null currentRow keeps the flag locked.
        Integer isConfirmFlagEnabled = 0;
        if (currentRow != null) {
            FcRecipientDAO recipientDao = new FcRecipientDAO();
            FcRecipient recipient = new FcRecipient();
            if (currentRow.getIdTalon() != null) {
                recipient = recipientDao.findByTalon1(currentRow.getIdTalon());
            } else if (currentRow.getErsNum() != null) {
                recipient = recipientDao.findByErs(currentRow.getErsNum());
            }
            // The value comes from the stored recipient, not from the card, so unsaved edits do
            // not change it.
            isConfirmFlagEnabled = recipient.getIsConfirmFlagEnabled();
        }
        confirmFlagLabel.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
        confirmFlag.setEnabled(isConfirmFlagEnabled != null && isConfirmFlagEnabled != 0);
    }

	/**
	 * Reopens the recipient block, including names, birthday, policy, SNILS, address and their
	 * concealment reasons, together with the confirm flag and the send and subscription buttons.
	 * Document labels are enabled here, while the document inputs are left to
	 * setDocUlFieldsDisplayParams.
	 */
	private static void setEditPaidTicketFieldsEnabled() {
		setConfirmFlagEnabled(true);
		surname.setEnabled(true);
		surnameLabel.setEnabled(true);

		name.setEnabled(true);
		nameLabel.setEnabled(true);
		//Отчество
		patronimic.setEnabled(true);
		patronimicLabel.setEnabled(true);
		//Дата рождения
		birthday.setEnabled(true);
		birthdaylabel.setEnabled(true);
		//Номер полиса ОМС
		polisomsnum.setEnabled(true);
		polisomsnumLabel.setEnabled(true);
		//дата начала действия полиса ОМС
		polisOmsBeginDt.setEnabled(true);
		polisOmsBeginDtLabel.setEnabled(true);
		
		//причина сокрытия номера полиса
		concealmentPolisReson.setEnabled(true);
		concealmentPolisResonLabel.setEnabled(true);
		
		//СНИЛС
		snils.getControl().setEnabled(true);
		snilsLabel.setEnabled(true);

		//причина сокрытия СНИЛС
		concealmentSnilsReson.setEnabled(true);
		concealmentSnilsResonLabel.setEnabled(true);

		//адрес
		address.setEnabled(true);
		addressLabel.setEnabled(true);
		//причина сокрытия адреса
		concealmentAddressReson.setEnabled(true);
		concealmentAddressResonLabel.setEnabled(true);
		//БЛОК Документы, удостоверяющие личность получателя
		//документ удостоверения личности
		docultypeLabel.setEnabled(true);
		//серия
		doculserLabel.setEnabled(true);
			
		//номер
		doculnumLabel.setEnabled(true);
		

		//орган выдавший документ
		doculorganLabel.setEnabled(true);
		//дата выдчи
		docDtUlLabel.setEnabled(true);
		concealmentdocUlResonLabel.setEnabled(true);
		docUlFieldsParams.setDocUlFieldsDisplayParams();
		subscriptionToolItem.setEnabled(true);
		sendToolItem.setEnabled(true);
	}
	
	/**
	 * The document concealment and type listeners are kept in fields so removeOverwritingListeners
	 * can remove exactly the instances setValidators added.
	 */
	static ModifyListener concealmentdocUlResonModifyListener;
	static ModifyListener docultypeModifyListener;
	/**
	 * Clears the document series verify listeners and the two stored modify listeners. It must run
	 * before each repeated setValidators call, or those listeners would fire twice per change.
	 */
	private static void removeOverwritingListeners() {
		docUlFieldsParams.removeAllVerifyListenersFromDocSer();
		concealmentdocUlReson.removeModifyListener(concealmentdocUlResonModifyListener);
		docultype.removeModifyListener(docultypeModifyListener);
	}
}
