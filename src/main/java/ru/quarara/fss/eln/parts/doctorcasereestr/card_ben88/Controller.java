/*
 * Drives the card for one registry record of document type 88: it binds the card's widgets to a
 * static current row through a shared JFace data binding context, tracks the part's dirty flag,
 * saves the row and sends the registry. All state is static, so the card's part must register its
 * dirty flag with setDirty(MDirtyable) and set the row before bindValues runs, since bindValues,
 * setDefaults and the dirty listener all write to that flag. Save copies organisation details into
 * the registry's documents before merging the registry, then rebinds to the merged copy. Sending
 * needs a saved, clean registry; if some documents are already accepted, the others are first
 * moved to a new registry. Refresh reloads the row from the database, rebinds and relocks the
 * fields.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateTimeComboObservableValue;
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.SendDoctorCaseDialog;
import ru.quarara.fss.eln.menu.MenuManager;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;

/**
 * Класс для управления View, Model и др. классами
 */
public class Controller {
	
	/**
	 * Created lazily on the first getInstance call; every field is static, so the instance methods
	 * setView and cleanCurrentRow change the same state the static methods read.
	 */
	private static Controller instance;
	/**
	 * Used as the source tag when bindValues logs a binding failure.
	 */
	private static String location = Controller.class.getName();
	/**
	 * Dirty flag of the hosting part; it is written by setDefaults, dirtyListener and
	 * setDirty(Boolean), and read by sendLn.
	 */
	private static MDirtyable dirty;
	/**
	 * The bindings observe this exact object, so after the field is replaced, bindValues must run
	 * again before the widgets follow the new row; save and refreshCard both do that.
	 */
	private static FcDoctorCaseReestr currentRow = new FcDoctorCaseReestr();
	public static LnPrintPreferences printPrefs;
	/**
	 * One context shared by bindValues, save and refreshCard; it is disposed and filled again on
	 * every bind instead of being replaced.
	 */
	static DataBindingContext ctx = new DataBindingContext();
	private static View view; 
	
	private Controller () {
		
	}
	
	/** Возвращаем instance
	 * @return instance
	 */
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();			
		}
		return instance;
	}	
	
	/** Возвращаем текущую строку
	 * @return текущую строку
	 */
	public static FcDoctorCaseReestr getCurrentRow() {
		// When the row was cleared, a fresh unsaved record is returned so callers can read it, but
		// that record is not stored in the field.
		return currentRow == null ? new FcDoctorCaseReestr() : currentRow;
	}

	/**
	 * Устанавливаем текущую строку
	 */
	public static void setCurrentRow(FcDoctorCaseReestr currentRow) {
		// Only replaces the reference; the widgets keep showing the old object until bindValues
		// runs.
		Controller.currentRow = currentRow;		
	}
	
	/**
	 * Очищаем текущую строку, чтобы избежать непредвиденных действий
	 */
	public void cleanCurrentRow() {
		// After this, getCurrentRow returns an empty record, and save starts a new row if nothing
		// was set in between.
		Controller.currentRow = null;
	}
	
	public static void setDirty(MDirtyable dirty) {
		Controller.dirty = dirty;
	}
	
	/**
	 * Delegates to the part flag registered by the other overload; the Boolean is unboxed when
	 * passed on.
	 */
	public static void setDirty(Boolean value) {
		Controller.dirty.setDirty(value);
	}
	
	public void setView(View view) {
		Controller.view = view;
	}
	
	public static void setAllFieldsEnabled() {
		// Fields stay editable unless the request status is "1", which sendLn assigns to a
		// registry whose accepted documents were split off; a null or "0" status gives true,
		// because equalsIgnoreCase(null) returns false.
		boolean enabled = !"1".equalsIgnoreCase(currentRow.getRequestStatus());
		// забираем все поля извне в одну кучу , потом уже дизейблим объекты в зависимости от статуса
		// надо смотреть реестр или один из документов			
		View.fio.setEnabled(enabled);
		View.fioLabel.setEnabled(enabled);
		
		View.email.setEnabled(enabled);
		View.emailLabel.setEnabled(enabled);
		
		View.phone.setEnabled(enabled);
		View.phoneLabel.setEnabled(enabled);
		
		View.doctypeLabel.setEnabled(enabled);
		View.docCountLabel.setEnabled(enabled);
		View.createDateLabel.setEnabled(enabled);
		View.createDate.setEnabled(enabled);
		
		View.orgFlagLabel.setEnabled(enabled);
		View.orgFlag.setEnabled(enabled);
		View.org.setEnabled(enabled);
		View.orgLabel.setEnabled(enabled);
		
		View.reestrName.setEnabled(enabled);
		View.reestrnameLabel.setEnabled(enabled);
		
		// With isPrefs equal to 1, save takes the organisation details from the preferences, so
		// the organisation field is locked even when the rest of the card is editable.
		if (getCurrentRow() != null && getCurrentRow().getIsPrefs() != null && getCurrentRow().getIsPrefs() == 1) {
			View.org.setEnabled(false);
		}
	}
	
	/**
	 * Attached to the target side of each binding, so any widget edit marks the part dirty and
	 * enables Save; model-to-target updates during binding happen before it is attached.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		@Override
		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}		
	};
	
	/** Настраиваем валидаторы
	 */
	static void setValidators() {		 

	}
	
	/**
	 * getValidationStatusProviders returns a raw list whose elements are cast to Binding below.
	 */
	@SuppressWarnings({"rawtypes", "unchecked" })
	public static void bindValues() {
		
		// Every bind stamps type 88 and its label onto the row, including rows loaded from the
		// database.
		currentRow.setDocTypeCode(88);
		currentRow.setDocType(MessageBundle.doctype88);
		try {			
			
			// Detaches dirtyListener from the previous bindings' targets before disposing them, so
			// a rebind does not leave a second copy of the listener on any target.
			IObservableList bindings = ctx.getValidationStatusProviders();
			
			for (Object o : bindings) {				
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);				
			}			
						
			// Removes all earlier bindings so the new ones observe the current currentRow object
			// instead of a replaced one.
			ctx.dispose();
			Converters.BooleanToIntegerConverter boolToIntConverter = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter intToBoolConverter = new Converters.IntegerToBooleanConverter();
			
			Converters.SNILSToFormattedSNILSConverter snilsToSnilsFormattedConverter = new Converters.SNILSToFormattedSNILSConverter();
			Converters.FormattedSNILSToSNILSConverter snilsFormattedToSnilsConverter = new Converters.FormattedSNILSToSNILSConverter();
			Converters.StringToTrimmedStringConverter trimConverter = new Converters.StringToTrimmedStringConverter();
			// Built on every bind because it takes the row as an argument, so it always refers to
			// the object being bound now.
			Converters.StringToNoExtraSpacesStringConverter noExtraSpacesConverter = new Converters.StringToNoExtraSpacesStringConverter(currentRow);		
			
			// The organisation text shows the short name; it and the name field use default update
			// strategies with no conversion.
			ctx.bindValue(WidgetProperties.text().observe(View.org), PojoProperties.value(FcDoctorCaseReestr.class,
							"insShortName").observe(currentRow));
			
			ctx.bindValue(WidgetProperties.text().observe(View.fio), PojoProperties.value(FcDoctorCaseReestr.class,
					"fio").observe(currentRow));
			
			// Using SWT.Modify pushes every keystroke to the model; on the way to the model extra
			// spaces are removed, and on the way to the widget the value is trimmed.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.email), PojoProperties.value(FcDoctorCaseReestr.class,
					"insEmail").observe(currentRow), new UpdateValueStrategy()
					.setConverter(noExtraSpacesConverter),new UpdateValueStrategy()
					.setConverter(trimConverter));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.phone), PojoProperties.value(FcDoctorCaseReestr.class,
					"insPhone").observe(currentRow), new UpdateValueStrategy()
					.setConverter(noExtraSpacesConverter),new UpdateValueStrategy()
					.setConverter(trimConverter));
		
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.reestrName), PojoProperties.value(FcDoctorCaseReestr.class,
					"reestrName").observe(currentRow), new UpdateValueStrategy().setConverter(noExtraSpacesConverter),
					new UpdateValueStrategy().setConverter(trimConverter));
			
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.docCount), PojoProperties.value(FcDoctorCaseReestr.class,
					"docCount").observe(currentRow));
			// Adapts the date chooser to the observable interface so the row's dt1 date can be
			// bound like the text fields.
			ctx.bindValue(new DateTimeComboObservableValue(View.createDate),
					PojoProperties.value(FcDoctorCaseReestr.class, "dt1").observe(currentRow));
			
			// The checkbox state and the integer isPrefs field are converted both ways; save and
			// setAllFieldsEnabled treat the value 1 as taking the organisation from the
			// preferences.
			ctx.bindValue(WidgetProperties.selection().observe(View.orgFlag), PojoProperties.value(FcDoctorCaseReestr.class,
					"isPrefs").observe(currentRow), new UpdateValueStrategy().setConverter(boolToIntConverter),
					new UpdateValueStrategy().setConverter(intToBoolConverter));	
			
			// настройка значений по умолчанию
			setDefaults();
			
			// установка Listener-a для Dirty State		
			bindings = ctx.getValidationStatusProviders();
			
			// The listener goes back on only after setDefaults has cleared the dirty flag, so the
			// initial sync of values into the widgets does not make a freshly opened card look
			// modified.
			for (Object o : bindings) {			 
				Binding b = (Binding) o;
				b.getTarget().addChangeListener(dirtyListener);
			}
			
		} catch (Exception e) {
			// Any failure is logged with its message and a stack trace; bindings created before
			// the failure remain in ctx and the listener is not attached to them.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
			return;
		}
	}
	
	/**
	 * The Save button routes through View.save rather than calling this class's save directly.
	 */
	static Listener saveToolItemListener() {		
		return new Listener() {
			public void handleEvent(Event event) {				
				View.save();					
			}
		};
	}
	
	/**
	 * The Send button runs sendLn, which checks its own preconditions.
	 */
	static Listener sendToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				sendLn();
			}
		};
	}
	
	/**
	 * Метод сохранения данных
	 */
	public static void save() {
		// A cleared row is replaced so the save can go on; the new object is bound only by the
		// bindValues call at the end.
		if (currentRow == null) {
			currentRow = new FcDoctorCaseReestr();			
		}
		// Only rows without an id, which are not yet persisted, get an insert timestamp, so later
		// saves keep the first one.
		if (currentRow.getId() == null) {
			currentRow.setDateInsert(new java.util.Date());					
		} 
		// With isPrefs equal to 1, the details come from the medical organisation's preferences;
		// otherwise orgCode is used as a contractor dictionary id, and an empty code leaves the
		// current details unchanged.
		if (currentRow.getIsPrefs() != null && currentRow.getIsPrefs() == 1) {
			currentRow.setInsInn(Prefs.getLpuINN());
			currentRow.setInsKpp(Prefs.getLpuKPPMO());
			currentRow.setEmplAddr(Prefs.getLpuAddress());
			currentRow.setInsName(Prefs.getLpuFullName());
			currentRow.setInsOgrn(Prefs.getLpuOGRN());
			currentRow.setInsParentno(Prefs.getSubCode());
			currentRow.setInsRegnum(Prefs.getRegNum());
		} else {
			if (currentRow.getOrgCode() != null && !currentRow.getOrgCode().equals("")) {
				DictContractorDAO dao = new DictContractorDAO();
				// Integer.valueOf throws NumberFormatException on a non-numeric code; an id with
				// no contractor record skips the copy and leaves the old details in place.
				if (dao.findById(Integer.valueOf(currentRow.getOrgCode())) != null) {
					DictContractor org = dao.findById(Integer.valueOf(currentRow.getOrgCode()));
					currentRow.setInsInn(org.getInn());
					currentRow.setEmplAddr(org.getAddress());
					currentRow.setInsKpp(org.getKpp());
					currentRow.setInsName(org.getFullName());
					currentRow.setInsOgrn(org.getOgrn());
					currentRow.setInsParentno(org.getEmplParentNo());
					currentRow.setInsRegnum(org.getEmplRegNo());
				}
			}
		}
		// если что-то поменялось в реестре, то надо обновить данные в его документах
		FcDoctorCaseDAO daoDoc = new FcDoctorCaseDAO();
		// Every document linked to this registry gets the registry date and organisation details,
		// has its FSS payment recalculated by the ben_88 card controller, and is merged; this runs
		// before the registry itself is merged.
		if (daoDoc.findByReestrIdAndStatus(currentRow.getId()) != null) {
			List<FcDoctorCase> list = daoDoc.findByReestrIdAndStatus(currentRow.getId());
			for (int m = 0; m < list.size(); m++) {
				FcDoctorCase doc = list.get(m);
				
				doc.setDt1(currentRow.getDt1());
				
				doc.setInsInn(currentRow.getInsInn());
				doc.setEmplAddr(currentRow.getEmplAddr());
				doc.setInsKpp(currentRow.getInsKpp());
				doc.setInsName(currentRow.getInsName());
				doc.setInsParentno(currentRow.getInsParentno());
				doc.setInsRegnum(currentRow.getInsRegnum());				
				
				double sum = ru.quarara.fss.eln.parts.doctorcase.ben_88.card.Controller.calculateFssPayment(doc);
				doc.setFssPayment(sum);
				
				daoDoc.merge(doc);
			}
		}	

		FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
		// merge returns a different instance, and the rest of the program must use that one, as
		// the comment below explains.
		FcDoctorCaseReestr currentModel = dao.merge(currentRow);
		currentRow = currentModel;
		// при сохранении меняется текущая запись
		// полученная из merge тоже другая копия (т.е бланк)
		// и надо передать объект для контролера таблицы бланков
		// иначе можно обращаться к старой версии (которую перезаписали)
		ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(currentRow);
	
		// Rebinding points the widgets at the merged object; updateTargets then pushes its values
		// into them, for example a value changed during the merge.
		ctx.dispose();
		bindValues();			
		ctx.updateTargets();
	}

	
	/**
	 * Метод отправки реестра
	 */
	public static void sendLn() {
		// Sending needs three things: no unsaved changes, a persisted row, and a status other than
		// "1". The first two fail with the same message.
		if (dirty.isDirty()) {
			Logger.showError(MessageBundle.messagesavebeforesend);
			return;
		} else {
			if (Controller.currentRow.getId() == null) {
				Logger.showError(MessageBundle.messagesavebeforesend);
				return;
			} else {
				
				// если реестр в SK -> не разрешаем создавать строки для отмены
				if ("1".equals(Controller.currentRow.getRequestStatus())) {
					Logger.showError(MessageBundle.errcodereqlabel);
					return;
				}
			}
			
			// ищем строки реестра
			FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
			List<FcDoctorCase> list = new ArrayList<FcDoctorCase>();
			// An empty document list ends with the error message in the else branch below, and no
			// dialog opens.
			list = dao.findByReestrIdAndStatus(Controller.currentRow.getId());			
			if (list.size() > 0) {				
					// отбираем строки, подготавливаем к отправке SendDoctorCaseDialog
					List<FcDoctorCaseReestr> data = new ArrayList<FcDoctorCaseReestr>();
					data.add(Controller.currentRow);
					
					// ищем есть ли id в ACCEPT для того что бы сказать ниже
					List<FcDoctorCase> listOk = new ArrayList<FcDoctorCase>();
					// When some documents are already accepted, the registry is split. The
					// documents from findByReestrIdAndStatus are copied into a new registry with
					// status "0" and deleted from the old one. The old registry keeps the accepted
					// count and gets status "1". For example, with 4 listed and 2 accepted
					// documents, the new registry has docCount 4 and the old one has docCount 2.
					if (dao.findByReestrIdAndStatusOk(data.get(0).getId()) != null) {
						listOk = dao.findByReestrIdAndStatusOk(data.get(0).getId());
						if (listOk.size() > 0) {
							// вывод сообщения для пользователя 
							Logger.showInfo(MessageBundle.selectrsforcancelmessage + " " + list.size());
														
							// создаем новый реестр со строками
							FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
							// This local shadows the static field but holds the same object, so
							// the status and count changes below also reach Controller.currentRow.
							FcDoctorCaseReestr currentRow = data.get(0);											
							
							FcDoctorCaseReestr newRow = new FcDoctorCaseReestr();
							newRow.setAudState("000");
							newRow.setRequestStatus("0");
							newRow.setDt1(currentRow.getDt1());
							newRow.setDocTypeCode(88);
							newRow.setDocType(MessageBundle.doctype88);
							newRow.setFio(currentRow.getFio());
							newRow.setInsEmail(currentRow.getInsEmail());
							newRow.setInsPhone(currentRow.getInsPhone());
							newRow.setDocCount(list.size());
							newRow.setIsPrefs(currentRow.getIsPrefs());
							newRow.setInsInn(currentRow.getInsInn());
							newRow.setEmplAddr(currentRow.getEmplAddr());
							newRow.setInsKpp(currentRow.getInsKpp());
							newRow.setInsName(currentRow.getInsName());
							newRow.setInsShortName(currentRow.getInsShortName());
							newRow.setInsOgrn(currentRow.getInsOgrn());
							newRow.setInsParentno(currentRow.getInsParentno());
							newRow.setInsRegnum(currentRow.getInsRegnum());
							newRow.setDateInsert(new java.util.Date());
							
							// Merged before the documents are created, so the id it receives can
							// be written into each new document's reestrId.
							newRow = daoReestr.merge(newRow);
							// теперь создаем новые документы								
							// и удаляем документы-источники																						
							
							for (int m = 0; m < list.size(); m++) {							
								// Each copy takes its date and organisation details from the new
								// registry and its person and payment fields from the source; the
								// FSS payment is copied, not recalculated.
								FcDoctorCase doc = list.get(m);
								FcDoctorCase newDoc = new FcDoctorCase();							
								newDoc.setAudState("000");
								newDoc.setRequestStatus("0");
								newDoc.setDocTypeCode(88);
								newDoc.setDocType(MessageBundle.doctype88);
								
								newDoc.setDt1(newRow.getDt1());
								
								newDoc.setInsInn(newRow.getInsInn());
								newDoc.setEmplAddr(newRow.getEmplAddr());
								newDoc.setInsKpp(newRow.getInsKpp());
								newDoc.setInsParentno(newRow.getInsParentno());
								newDoc.setInsName(newRow.getInsName());
								newDoc.setInsRegnum(newRow.getInsRegnum());
								
								newDoc.setReestrId(newRow.getId());
								
								newDoc.setAccountNum(doc.getAccountNum());
								newDoc.setBankBik(doc.getBankBik());
								newDoc.setBankName(doc.getBankName());
								newDoc.setBirthday(doc.getBirthday());
								newDoc.setWorkHoursByFact(doc.getWorkHoursByFact());
								newDoc.setWorkHoursByOrder(doc.getWorkHoursByOrder());
								newDoc.setCategoryCode((doc.getCategoryCode()));
								newDoc.setCoefficient(doc.getCoefficient());
								newDoc.setDateInsert(new java.util.Date());
								newDoc.setDateIssued(doc.getDateIssued());
								newDoc.setFssPayment(doc.getFssPayment());
								newDoc.setInsComment(doc.getInsComment());
								newDoc.setMedRole(doc.getMedRole());
								newDoc.setName(doc.getName());
								newDoc.setPatronimic(doc.getPatronimic());
								newDoc.setPayCard(doc.getPayCard());
								newDoc.setPayTypeId(doc.getPayTypeId());
								newDoc.setRecalcReasonCode(doc.getRecalcReasonCode());
								newDoc.setRegionCode(doc.getRegionCode());
								newDoc.setRespDate(doc.getRespDate());
								newDoc.setRespNo((doc.getRespNo()));
								newDoc.setSnils(doc.getSnils());
								newDoc.setSurname(doc.getSurname());
								newDoc.setTypeInfoCode(doc.getTypeInfoCode());
								
								newDoc.setInsTypeId(doc.getInsTypeId());
								newDoc.setPrimeBatchNo(doc.getPrimeBatchNo());
								newDoc.setFssPayment(doc.getFssPayment());
								dao.merge(newDoc);
							}
							
							// удаляем исходные
							for (int m = 0; m < list.size(); m++) {
								dao.delete(list.get(m));
							}
												
							currentRow.setDocCount(listOk.size());
							currentRow.setRequestStatus("1");
							daoReestr.merge(currentRow);
							
							// передаем новый объект для окна отправки
							data.set(0, newRow);
							
						}
					}						
					
					// Only confirming with OK reloads the card; a cancelled dialog leaves the row
					// as it is, including any split made above.
					SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(new Shell());
					dialog.setData(data);
					dialog.create();
					if (dialog.open() == Dialog.OK) {
						// рефрешим карточку
						refreshCard();
					} 
			
			} else {
				Logger.showError(MessageBundle.selectcheckforcancelmessage);
				return;
			}
		} 
	}
	
	/**
	 * Слушатель на кнопку запроса обработчика запроса статуса документа
	 * @return
	 */
	static Listener getGetReqToolItemListener() {
		// Opens the status request dialog with the preference OGRN and the registry id; the
		// refresh button uses the same dialog with true as the last argument instead of false.
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(),
						Controller.currentRow.getId(), false);
				dialog.create();
				if (dialog.open() == Dialog.OK) {		
				
					refreshCard();
				}
			}
		};
	}

	/**
	 * Слушатель на кнопку обновления данных
	 * @return
	 */
	static Listener getGetLnsToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {	
			
				List<FcDoctorCaseReestr> data = new ArrayList<FcDoctorCaseReestr>();
				data.add(Controller.currentRow);
				RequestHandler.setup("update", null);
				
			}
		};
	}	
	
	/**
	 * Слушатель на кнопку получения результата запроса о статусе бизнес-процесса
	 * @return
	 */
	static Listener getRefreshToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(),
						Controller.currentRow.getId(), true);
				dialog.create();
				if (dialog.open() == Dialog.OK) {
					refreshCard();
				}
			}
		};
	}	
	
	/**
	 * Слушатель на кнопку "Перейти к строкам". Текущий реестр файлов
	 * @return
	 */
	static Listener forwardToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				// Only a persisted registry can move to the ben_88 document table; the part id is
				// that view's class name, and the menu is refreshed under the id plus "_Open".
				if(Controller.currentRow.getId() != null){
					String tablePartId = ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName();
					E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
					MenuManager.refresh(tablePartId + "_Open", E4LifeCycle.getEventBroker());
				}
			}
		};
	}	
	
	/** Рефрешим текущую карточку (если был импорт например и получить кое-какие результаты то можно чтобы не закрывать карточку)
	 * 
	 */
	private static void refreshCard() {
		// Reloads by id and rebinds, then locks the fields according to the reloaded status and
		// returns Save and the dirty flag to the clean state.
		setCurrentRow(new FcDoctorCaseReestrDAO().findById(getCurrentRow().getId()));			
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
		setAllFieldsEnabled();
		// после обновления начальное состояние карточки
		View.saveToolItem.setEnabled(false);		
		setDirty(false);	
	}
	
	/**
	 * Called from bindValues before the dirty listener is attached; the branch for new rows is
	 * empty, so every row just ends up clean with Save disabled.
	 */
	public static void setDefaults() {
		// если мы только хотим создать строку
		if (currentRow.getId() == null) {
		
		}
		
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);
	}	
	
	static void openLnResult() {
		// Shows the gold icon and the open tooltip; closeLnResult switches to the lock icon and
		// the signed tooltip.
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
				"icons/fat-cow-16/medal_award_gold.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
	}

	static void closeLnResult() {
		View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln", "icons/fat-cow-16/lock.png"));
		View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
	}
	
	 /**
	  * Слушатель двух комбобоксов с датами (в т.ч. и диагнозов)
	 * Если предыдущая дата не пуста, а текущая пуста, то текущую дату отодвигаем на 1 день
	 * Например карточка, введена дата нетрудоспособности ПО 12.12.2012, а следующая ПРИ строка пуста 
	 * то автоматом устанавливаем 13.12.2012 
	 *
	 */
	public class LnSelectPeriodListener implements Listener {

		/** Предыдущая дата */
		private DateChooserCombo lastPrevDate;
		/** Текущая дата */
		private DateChooserCombo firsCurrentDate;
		/** форматтер для дат */
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		
		/**
		 * Either combo may be null; handleEvent then does nothing.
		 */
		public LnSelectPeriodListener(DateChooserCombo lastPrevDate, DateChooserCombo firsCurrentDate) {
			this.lastPrevDate = lastPrevDate;
			this.firsCurrentDate = firsCurrentDate;
		}
		
		@Override
		public void handleEvent(Event event) {
			// Fills the second combo only when the first holds a parsable date and the second
			// holds none; for example 31.12.2012 in the first gives 01.01.2013 in the second.
			if (this.lastPrevDate != null && this.firsCurrentDate!= null && !isDateEmpty(this.lastPrevDate) 
					&& isDateEmpty(this.firsCurrentDate)) {
				this.firsCurrentDate.setValue(getNextDate(getValue(this.lastPrevDate)));
			}
		}
		
		/** Проверка на то, что комбобокс не содержит дату
		 * @param src
		 * @return
		 */
		private boolean isDateEmpty(DateChooserCombo src){
			return src == null || getValue(src) == null;
		}
		
		/** Возвращает дату, которая содержится в комбобоксе
		 * @param src
		 * @return
		 */
		private Date getValue(DateChooserCombo src){
			try {
				// Text is parsed as dd.MM.yyyy; empty or unparsable text yields null, which
				// isDateEmpty treats as no date.
				return this.format.parse(src.getText());
			} catch (Exception e) {
				return null;
			}
		}
		
		/** Возвращает следующую дату (отодвигаем на 1 день)
		 * @param src
		 * @return
		 */
		private Date getNextDate(Date src){
			// Calendar.add carries over month and year boundaries, so 28.02.2013 becomes
			// 01.03.2013.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(src);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			return calendar.getTime();
		}
		
	}	
}
