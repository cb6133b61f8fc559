/*
 * Drives a card that edits one employer record for an incentive list. The record is kept in static
 * state and bound two-way to View's static widgets through one shared DataBindingContext, while an
 * injected MDirtyable tracks unsaved edits. Saving merges the record, counts the employees stored
 * under its id, writes that count and the list type back, then rebinds the widgets to the merged
 * object. Sending and XML export both stop while the card is dirty or has no id; sending then
 * checks that employee SNILS values are unique before opening a dialog, and export builds a DOM
 * and writes it to a user-chosen file. setDirty(MDirtyable) has to be called before bindValues,
 * the toolbar listeners or setDefaults run, because they dereference dirty without a null check.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.ChangeEvent;
import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.EmployersListTypesEnum;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.SendDoctorCaseDialog;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;

/**
 * Контроллер для управления карточкой работодателя
 * 
 *
 */
public class Controller {

	/**
	 * Created lazily by getInstance; all card state lives in the static fields below, so every
	 * caller shares the same record, context and dirty handle.
	 */
	private static Controller instance = null;
	/**
	 * Source tag passed to Logger when binding fails: the fully qualified name of this class.
	 */
	private static String location = Controller.class.getName();
	/**
	 * Dirty-state handle injected by setDirty(MDirtyable) and read by dirtyListener, setDefaults,
	 * sendLn and exportDoc.
	 */
	private static MDirtyable dirty;
	
	
	
	/**
	 * запись карточки текущего состояния
	 */
	private static FcEmployer currentRow = new FcEmployer();
	
	public static LnPrintPreferences printPrefs;
	
	/**
	 * One context shared by bindValues, save and refreshCard; it is disposed and refilled on every
	 * rebind, so bindings follow whichever object currentRow holds at that moment.
	 */
	static DataBindingContext ctx = new DataBindingContext();
	private static View view;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private Controller(){}
	
	public static Controller getInstance(){
		if(instance == null){
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * Получение текущей записи
	 * @return
	 */
	public static FcEmployer getCurrentRow() {
			// When the row has been cleared, a fresh, unstored FcEmployer is returned instead, so
			// each such call yields a different empty object that no widget is bound to.
			return currentRow==null?new FcEmployer():currentRow;
	}

	/**
	 * Установка текущей записи
	 * @param currentRow
	 */
	public static void setCurrentRow(FcEmployer currentRow) {
		Controller.currentRow = currentRow;
	}
	
	/**
	 * Занулление текущей записи (после удаления)
	 */
	public void cleanCurrentRow() {
		// Only this accessor's callers are shielded from the null; code that reads currentRow
		// directly sees it as null until setCurrentRow is called.
		Controller.currentRow = null;		
	}

	/**
	 * установка значения освоения вносимых изменений
	 * @param dirty
	 */
	public static void setDirty(MDirtyable dirty) {Controller.dirty = dirty;}

	/**
	 * выставление значения освоения вносимых изменений в представлении
	 * @param value
	 */
	public static void setDirty(Boolean value){
		// Only forwards the flag; the Save tool item is not touched here, so refreshCard disables
		// it separately.
		dirty.setDirty(value);
	}

	public void setView(View view) {
		Controller.view = view;
	}
	/**
	 * установка активности полей 
	 */
	public static void setAllFieldsEnabled(){
		// Инициализация значения по умолчанию БЕЗ ИП
		if ((getCurrentRow()!=null)&&
			(getCurrentRow().getIp()!=null)&&
			(getCurrentRow().getIp() == 1)) 
			View.kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
		else
			View.kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
		
		// Request status "1" locks the card: every editable widget and its label below is
		// disabled. Any other status, including null, enables them.
		boolean enabled = !"1".equalsIgnoreCase(currentRow.getRequestStatus());
		View.employer.setEnabled(enabled);
		View.employerLabel.setEnabled(enabled);
		View.ogrn.setEnabled(enabled);
		View.ogrnLabel.setEnabled(enabled);
		View.inn.setEnabled(enabled);
		View.innLabel.setEnabled(enabled);
		View.kpp.setEnabled(enabled);
		View.kppLabel.setEnabled(enabled);
		View.name.setEnabled(enabled);
		View.nameLabel.setEnabled(enabled);
		View.surname.setEnabled(enabled);
		View.surnameLabel.setEnabled(enabled);
		View.patronimic.setEnabled(enabled);
		View.patronimicLabel.setEnabled(enabled);
		View.addDisabilityPeriod.setEnabled(enabled);
		
		// Активация поля ОКОПФ
		View.okopfLabel.setEnabled(enabled);
		View.okopf.setEnabled(enabled);
		

		View.ipLabel.setEnabled(enabled);
		View.ipFlag.setEnabled(enabled);

		View.disabilityPeriodToolbar.setEnabled(enabled);

		View.regNum.setEnabled(enabled);
		View.insurerSingleNumberSpecifiedCheckBox.setEnabled(enabled);

		// This second pass overrides the generic enabling above for the three name fields. An
		// individual entrepreneur (ip == 1) on an unlocked card gets the name fields enabled, with
		// surname and name marked required, and an OGRN limit of 15. Every other case, including a
		// locked entrepreneur card, gets the name fields disabled and an OGRN limit of 13.
		// Example: ip 1 with status "1" falls into the else branch.
		if ((getCurrentRow()!=null)&&
			(getCurrentRow().getIp()!=null)&&
			(getCurrentRow().getIp() == 1) && enabled) {
			
			View.surname.setEnabled(true);
			View.surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			View.name.setEnabled(true);
			View.name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			View.patronimic.setEnabled(true);
			
			// Restrictor with DIGITS and 15 for an entrepreneur's OGRN; the legal-entity branch
			// below uses 13.
			Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 15);
			
		} else {
			View.surname.setEnabled(false);
			View.name.setEnabled(false);
			View.patronimic.setEnabled(false);
			
			Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 13);
		}
		
	}

	/**
	 * Слушатель изменения сосотояния освоения, выставляет признак освоения в true
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		
		// Attached to every binding target in bindValues, so any widget change marks the part
		// dirty and enables Save at once.
		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	/**
	 * Установка валидаторов
	 */
	static void setValidators() {
		
	}	

	/**
	 * Привязка данных к полям интерфейса
	 */
	public static void bindValues(){

		// The whole rebind is guarded; any failure is logged and the card may be left with only
		// some of the bindings in place.
		try {
			// Detaches dirtyListener from the previous targets before the context is disposed, so
			// old observables no longer mark the part dirty.
			IObservableList bindings = ctx.getValidationStatusProviders();
			for (Object o : bindings) {
				Binding b = (Binding) o;
				b.getTarget().removeChangeListener(dirtyListener);
			}

			// Drops every earlier binding, so the context holds only the bindings made below.
			ctx.dispose();
			
			 // In each bindValue below, the first strategy converts widget to model and the second
			 // model to widget. b2i and i2b map checkbox booleans to the model's integer flags,
			 // and s2ts is the trimming converter.
			 Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
			 Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
			 Converters.SNILSToFormattedSNILSConverter s2f = new Converters.SNILSToFormattedSNILSConverter();
			 Converters.FormattedSNILSToSNILSConverter f2s = new Converters.FormattedSNILSToSNILSConverter();
			 Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
			 // Built with the current row object, so it is recreated on every rebind along with
			 // the bindings.
			 Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);
			 
			 
			 // SWT.Modify pushes text into the model on every keystroke, not only when focus
			 // leaves the field.
			 ctx.bindValue(
							WidgetProperties.text(SWT.Modify).observe(View.inn),
							PojoProperties.value(FcEmployer.class, "insInn").observe(currentRow),
							new UpdateValueStrategy().setConverter(s2ts), 
							new UpdateValueStrategy().setConverter(s2ts));

			 ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(View.ogrn),
						PojoProperties.value(FcEmployer.class, "insOgrn").observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
			 
			 ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(View.kpp),
						PojoProperties.value(FcEmployer.class, "insKpp").observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));
			 
			 // Names use s2ness going into the model but only s2ts coming back, so stored values
			 // get that stricter conversion while the displayed text is only trimmed.
			 ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(View.employer),
						PojoProperties.value(FcEmployer.class, "insFullName").observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ness), 
						new UpdateValueStrategy().setConverter(s2ts));
			 
			 //установка назначения компонента Name
			 ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(View.name),
						PojoProperties.value(FcEmployer.class, "insName").observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ness), 
						new UpdateValueStrategy().setConverter(s2ts));
			//установка назначения компонента Surname
			 ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(View.surname),
						PojoProperties.value(FcEmployer.class, "insSurname").observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ness), 
						new UpdateValueStrategy().setConverter(s2ts));
			//установка назначения компонента Patronimic
			 ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(View.patronimic),
						PojoProperties.value(FcEmployer.class, "insPatronimic").observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ness), 
						new UpdateValueStrategy().setConverter(s2ts));
			//установка назначения компонента OKOPF
			 ctx.bindValue(
							WidgetProperties.text().observe(View.okopf),
							PojoProperties.value(FcEmployer.class, "okopf").observe(currentRow));
			 
				// The checkbox is boolean and the model field ip is an integer, hence the b2i/i2b
				// pair; setAllFieldsEnabled later tests ip == 1.
				ctx.bindValue(
						WidgetProperties.selection().observe(View.ipFlag),
						PojoProperties.value(FcEmployer.class, "ip").observe(currentRow),
						new UpdateValueStrategy().setConverter(b2i), 
						new UpdateValueStrategy().setConverter(i2b));

				ctx.bindValue(
						WidgetProperties.text(SWT.Modify).observe(View.regNum),
						PojoProperties.value(FcEmployer.class, "insRegnum").observe(currentRow),
						new UpdateValueStrategy().setConverter(s2ts), 
						new UpdateValueStrategy().setConverter(s2ts));

				// Same boolean-to-integer pairing as the entrepreneur flag, for the single insurer
				// number checkbox.
				ctx.bindValue(
						WidgetProperties.selection().observe(View.insurerSingleNumberSpecifiedCheckBox),
						PojoProperties.value(FcEmployer.class, "insurerSingleNumberSpecified").observe(currentRow),
						new UpdateValueStrategy().setConverter(b2i), 
						new UpdateValueStrategy().setConverter(i2b));
				// Clears dirty and disables Save after the bindings have already copied model
				// values into the widgets.
				setDefaults();

				// dirtyListener is attached only now, after the initial model-to-widget copy and
				// setDefaults, so loading a card does not by itself mark it dirty.
				bindings = ctx.getValidationStatusProviders();
				for (Object o : bindings) {
					Binding b = (Binding) o;
					b.getTarget().addChangeListener(dirtyListener);
				}
				
		} catch (Exception e) {
			// The failure is logged and its stack trace printed; callers are not told that binding
			// failed.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Слушатель для кнопки сохранить
	 * @return
	 */
	static Listener saveToolItemListener() {
		// Save goes through View.save rather than calling Controller.save directly.
		return new Listener() {
			public void handleEvent(Event event) {
					View.save();
			}
		};
	}
	

	/**
	 * Отправка выбранных случаев
	 * @return
	 */
	static Listener sendToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
				sendLn();
			}
		};
	}
	
	/**
	 * Слушатель для кнопки выгрузки документа
	 * @return
	 */
	static Listener exportToolItemListener() {
		return new Listener() {
			public void handleEvent(Event event) {
					exportDoc();
			}
		};
	}
	
	/**
	 * Текущее состояние которое внесено в данные модели
	 */
	public static void save() {
		
		// Если это новая запись, проставляем дату вставки
		if (currentRow.getId()==null) {
			// Only a record without an id gets an insert date; existing records keep theirs across
			// merges.
			currentRow.setDateInsert(new Date());
		}
		
		FcEmployerDAO dao = new FcEmployerDAO();
		
		// The id of the model returned here is used for the employee lookup, so a new record has
		// to be merged before its employees can be counted.
		FcEmployer currentModel = dao.merge(currentRow);
		
		
		FcEmployeeDAO daoDoc = new FcEmployeeDAO();
		// The count is taken from the database, not from the card. Example: three stored employees
		// give docCount 3, and the second merge saves that count together with the INCENTIVE list
		// type.
		List<FcEmployee> list = daoDoc.findByEmployerId(currentModel.getId());
		
		currentModel.setDocCount(list.size());
		currentModel.setListTypeId(EmployersListTypesEnum.INCENTIVE.getId());
		currentModel = dao.merge(currentModel); // сохранение количества документов
		
		// currentRow now points at the merged object, which the existing bindings do not observe;
		// that is why the card is rebound below.
		currentRow=currentModel;
		
		/*
		 * Синхронизация главной формой.
		 */
		ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(currentRow);
		ctx.dispose();
		bindValues();
		
		// Pushes the merged model's values into the freshly bound widgets.
		ctx.updateTargets();
	}
	
	/**
	 * Отправка текущей карточки
	 */
	public static void sendLn() {
		// The guards run in order: organisation preferences, unsaved edits, unsaved record,
		// request status. The first one that fails shows its message and stops the send.
		if (!Prefs.validateOrgPreferences()) return;
		
		if (dirty.isDirty()== true){
			// если запись не освоена 
			Logger.showError(MessageBundle.messagesavebeforesend);
			return;
		}
		
		if (currentRow.getId()== null){
			// если запись не сохранена
			Logger.showError(MessageBundle.messagesavebeforesend);
			return;
		}
		
		// A null requestStatus means the card was never sent; status "1" means the request is
		// already in progress and cannot be sent again.
		if ("1".equals(currentRow.getRequestStatus())){
			Logger.showError(MessageBundle.errcodereqlabel);
			return;
		}
		
		// SendDoctorCaseDialog takes a list, so the single card is wrapped in a one-element list.
		List<FcEmployer> data = new ArrayList<>();
		data.add(currentRow);
		
		FcEmployeeDAO dao = new FcEmployeeDAO();
		List<FcEmployee> list = new ArrayList<>();
        // HashSet.add returns false for a value already present, which is how duplicates are
        // found. Example: employees with SNILS A, B, A stop at the second A, show A in the error
        // and send nothing. One null SNILS is accepted; a second null counts as a duplicate.
        Set<String> uniqueSnilsHashSet = new HashSet<>();
		list = dao.findByEmployerId(data.get(0).getId());
		if (list.size() > 0) {
            for (FcEmployee employee: list){
                String snils = employee.getSnils();
                if (!uniqueSnilsHashSet.add(snils)) { // если не удалось добавить снилс в сет - значит есть дублирование и выходим из отправки
                    Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, snils));
                    return;
                }
            }
			// Only an OK result reloads the card from the database; cancelling leaves it as it
			// was.
			SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(new Shell());
			dialog.setData(data);
			dialog.create();
			if (dialog.open() == IDialogConstants.OK_ID) {
				refreshCard();
			} 				
			return;
		} else {
			// A card with no employees is refused.
			Logger.showError(MessageBundle.selectcheckforcancelmessage);
			return;
		}
	}
	
	/**
	 * Формирование документа для экспорта
	 */
	public static void exportDoc(){
		//проверка что данные освоены
		if (dirty.isDirty()== true){
			// если запись не освоена 
			Logger.showError(MessageBundle.messagesavebefor);
			return;
		}
		//проверка что в таблице уже была запись
		if (currentRow.getId()==null){
			Logger.showError(MessageBundle.messagesavebefor);
			return;
		}
	
		
		// The whole XML is built in memory before a file is chosen; cancelling the file dialog
		// discards it.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder db = dbf.newDocumentBuilder();
			//Создание документа
			Document doc = db.newDocument();
			// Layout: employers/employer holding either ip or legalEntity, then listTypeId,
			// insurerSingleNumberSpecified and, when employees exist, workerList.
			Element root = doc.createElement("employers");
			doc.appendChild(root);
			Element employer = doc.createElement("employer");
			root.appendChild(employer);
			//регистрационный номер
			Element regNum = doc.createElement("regNum");
			// regNum and regNumSFR both take insRegnum; they are created before the branch and
			// appended to whichever child element it builds.
			regNum.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
			//рег номер по версии СФР
			Element regNumSFR = doc.createElement("regNumSFR");
			regNumSFR.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
			
			// ip == 1 writes an ip element with ogrnip, an optional kpp and the person's name
			// parts. Any other value, including null, writes legalEntity with ogrn and an
			// always-present kpp.
			if ((currentRow.getIp()!=null)&&
				(currentRow.getIp() == 1)){
				//ип
				Element ip = doc.createElement("ip");
				employer.appendChild(ip);
				//полное наимеование
				Element nameOrg = doc.createElement("nameOrg");
				nameOrg.appendChild(doc.createTextNode(currentRow.getInsFullName()));
				ip.appendChild(nameOrg);
				//регистрационные номера
				ip.appendChild(regNum);
				ip.appendChild(regNumSFR);
				//инн
				Element inn = doc.createElement("inn");
				inn.appendChild(doc.createTextNode(currentRow.getInsInn()));
				ip.appendChild(inn);
				//кпп
				if ((currentRow.getInsKpp()!=null)&&(!currentRow.getInsKpp().equals(""))){
					Element kpp = doc.createElement("kpp");
					kpp.appendChild(doc.createTextNode(currentRow.getInsKpp()));
					ip.appendChild(kpp);
				}
				//огрнип в случае ип
				Element ogrnip = doc.createElement("ogrnip");
				ogrnip.appendChild(doc.createTextNode(currentRow.getInsOgrn()));
				ip.appendChild(ogrnip);
				//код организационно правовой формы предприятия
				if ((currentRow.getOkopf()!=null)&&(!currentRow.getOkopf().equals(""))){
					Element okpfCode = doc.createElement("okpfCode");
					okpfCode.appendChild(doc.createTextNode(currentRow.getOkopf()));
					ip.appendChild(okpfCode);
				}
				//фамилия
				Element lastName = doc.createElement("lastName");
				lastName.appendChild(doc.createTextNode(currentRow.getInsSurname()));
				ip.appendChild(lastName);
				//имя
				Element firstName = doc.createElement("firstName");
				firstName.appendChild(doc.createTextNode(currentRow.getInsName()));
				ip.appendChild(firstName);
				//отчество
				if ((currentRow.getInsPatronimic()!=null)&&(!currentRow.getInsPatronimic().equals(""))){
					Element middleName = doc.createElement("middleName");
					middleName.appendChild(doc.createTextNode(currentRow.getInsPatronimic()));
					ip.appendChild(middleName);
				}
				
			} else {
				Element legalEntity = doc.createElement("legalEntity");
				employer.appendChild(legalEntity);
				//полное наимеование
				Element nameOrg = doc.createElement("nameOrg");
				nameOrg.appendChild(doc.createTextNode(currentRow.getInsFullName()));
				legalEntity.appendChild(nameOrg);
				//регистрационный номер
				legalEntity.appendChild(regNum);
				//регистрационный номер по версии сфр
				legalEntity.appendChild(regNumSFR);
				//инн
				Element inn = doc.createElement("inn");
				inn.appendChild(doc.createTextNode(currentRow.getInsInn()));
				legalEntity.appendChild(inn);
				//кпп
				Element kpp = doc.createElement("kpp");
				kpp.appendChild(doc.createTextNode(currentRow.getInsKpp()));
				legalEntity.appendChild(kpp);
				//огрн
				Element ogrn = doc.createElement("ogrn");
				ogrn.appendChild(doc.createTextNode(currentRow.getInsOgrn()));
				legalEntity.appendChild(ogrn);
				//код организационно правовой формы предприятия
				if ((currentRow.getOkopf()!=null)&&(!currentRow.getOkopf().equals(""))){
					Element okpfCode = doc.createElement("okpfCode");
					okpfCode.appendChild(doc.createTextNode(currentRow.getOkopf()));
					legalEntity.appendChild(okpfCode);
				}
				
			}
			
			Element listTypeId = doc.createElement("listTypeId");
			// save sets this field to the INCENTIVE id before the record can be exported.
			listTypeId.appendChild(doc.createTextNode(currentRow.getListTypeId().toString()));
			employer.appendChild(listTypeId);

			Element insurerSingleNumberSpecified = doc.createElement("insurerSingleNumberSpecified");
			// A null flag is exported as "0".
			if (currentRow.getInsurerSingleNumberSpecified()==null)
				insurerSingleNumberSpecified.appendChild(doc.createTextNode("0"));
			else
				insurerSingleNumberSpecified.appendChild(doc.createTextNode(currentRow.getInsurerSingleNumberSpecified().toString()));
			employer.appendChild(insurerSingleNumberSpecified);

			FcEmployeeDAO dao = new FcEmployeeDAO();
			List<FcEmployee> list = new ArrayList<>();
			// Employees are written in the order the DAO returns them; with none, no workerList
			// element is written at all.
			list = dao.findByEmployerId(currentRow.getId());
			if (list.size() > 0) {
				Element workerList = doc.createElement("workerList");
				employer.appendChild(workerList);
				for (int i=0; i<list.size(); i++) {
					Element worker = doc.createElement("worker");
					workerList.appendChild(worker);
					//фамилия сотрудника
					Element lastName = doc.createElement("lastName");
					lastName.appendChild(doc.createTextNode(list.get(i).getSurname()));
					worker.appendChild(lastName);
					//имя сотрудника
					Element firstName = doc.createElement("firstName");
					firstName.appendChild(doc.createTextNode(list.get(i).getName()));
					worker.appendChild(firstName);
					//отчество сотрудника 
					if ((list.get(i).getPatronimic()!=null)&&(!list.get(i).getPatronimic().equals(""))){
						Element middleName = doc.createElement("middleName");
						middleName.appendChild(doc.createTextNode(list.get(i).getPatronimic()));
						worker.appendChild(middleName);
					}					
					//дата рождения сотрудника
					Element birthDate = doc.createElement("birthDate");
					// Every date in the export, including this one, is formatted with
					// ProjectDefaults.DATE_FORMAT2.
					birthDate.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getBirthday())));
					worker.appendChild(birthDate);
					//данные где снилс
					Element snils = doc.createElement("snils");
					snils.appendChild(doc.createTextNode(list.get(i).getSnils()));
					worker.appendChild(snils);
					//данные где дата приказа
					if (list.get(i).getOrderDate() !=null){
						Element orderDate = doc.createElement("orderDate");
						orderDate.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getOrderDate())));
						worker.appendChild(orderDate);
					}
					//данные где номер приказа 
					if (list.get(i).getOrderNum() !=null){
						Element orderNum = doc.createElement("orderNum");
						orderNum.appendChild(doc.createTextNode(list.get(i).getOrderNum()));
						worker.appendChild(orderNum);
					}
					//дата приема сотрудника на работу
					Element beganWorking = doc.createElement("beganWorking");					
					beganWorking.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getEmplDate())));
					worker.appendChild(beganWorking);
					//данные о категории работника
					Element category = doc.createElement("category");
					category.appendChild(doc.createTextNode(list.get(i).getCategoryCode().toString()));
					worker.appendChild(category);
					//данные о подкатегории работника
					if (list.get(i).getSubCategoryCode() != null) {
						Element subCategory = doc.createElement("subCategory");
						subCategory.appendChild(doc.createTextNode(list.get(i).getSubCategoryCode().toString()));
						worker.appendChild(subCategory);
					}
					//количество стажа работника
					Element yearJob = doc.createElement("yearJob");
					yearJob.appendChild(doc.createTextNode(list.get(i).getYearJob().toString()));
					worker.appendChild(yearJob);
					//номера свидедельства о вынужденном трудоустройстве
					if (list.get(i).getCertNumRefugee()!=null){
						Element certNumRefugee = doc.createElement("certNumRefugee");
						certNumRefugee.appendChild(doc.createTextNode(list.get(i).getCertNumRefugee().toString()));
						worker.appendChild(certNumRefugee);
					}
					//период постановки на учет
					Element sznRegistrationPeriod = doc.createElement("sznRegistrationPeriod");
					worker.appendChild(sznRegistrationPeriod);
					//дата начала постановки на учет			
					if (list.get(i).getPeriodStart()!=null){
						Element begin = doc.createElement("begin");						
						begin.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getPeriodStart())));
						sznRegistrationPeriod.appendChild(begin);
					}
					//дата окончания постановки на учет 
					if (list.get(i).getPeriodEnd()!=null){
						Element end = doc.createElement("end");
						end.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getPeriodEnd())));
						sznRegistrationPeriod.appendChild(end);
					}
					//Информация о справке МСЭ
					if (Prefs.DISABILITIES_PERSON_CATEGORIES.contains(list.get(i).getCategoryCode().toString())){
						Element certificateOfDisability = doc.createElement("certificateOfDisability");
						worker.appendChild(certificateOfDisability);
						//номер справки
						if (list.get(i).getDisabiltySertNum()!=null){
							Element number = doc.createElement("number");
							number.appendChild(doc.createTextNode(list.get(i).getDisabiltySertNum().toString()));
							certificateOfDisability.appendChild(number);
						}
						//серия справки
						if (list.get(i).getDisabiltySertSer()!=null){
							Element series = doc.createElement("series");
							series.appendChild(doc.createTextNode(list.get(i).getDisabiltySertSer().toString()));
							certificateOfDisability.appendChild(series);
						}
						//дата выдачи справки МСЭ
						if (list.get(i).getDisabiltySertDate()!=null){
							Element certificateDate = doc.createElement("certificateDate");							
							certificateDate.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getDisabiltySertDate())));
							certificateOfDisability.appendChild(certificateDate);						
						}
					}					
				}
			}

			

			org.eclipse.swt.widgets.Shell shell = new Shell();
			// The suggested file name is the journal label, an underscore and the current time
			// formatted with DATE_FORMAT4; SWT's FileDialog.open returns null on cancel.
			FileDialog dialog = new FileDialog(shell, SWT.SAVE);
			dialog.setFilterNames(new String[]{MessageBundle.fcersdatahistoryfilename});
			dialog.setFilterExtensions(new String[]{"*.xml"});
			dialog.setFileName(MessageBundle.checknamelabeljournal + "_" + ProjectDefaults.DATE_FORMAT4.format(new Date()));
			String  filename = dialog.open();
			//В случае выбора файла для сохранения, сохранение данных в выбранный файл
		   if (filename!=null) {
			   TransformerFactory transformerFactory = TransformerFactory.newInstance();
				try {
					Transformer transformer = transformerFactory.newTransformer();
					DOMSource domSource = new DOMSource(doc);
					StreamResult streamResult = new StreamResult(filename);
					// Write failures are only printed; the user gets no message.
					transformer.transform(domSource, streamResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}					
	}

	/*
	 * Listener для обработки нажатия на кнопку Запросить выплатные документы
	 * */
	static Listener getGetReqToolItemListener() {
		return new Listener() {
			
			public void handleEvent(Event event) {
				
				org.eclipse.swt.widgets.Shell shell = new Shell();
			    GetLnRequestCardDialog dialog = 
			    new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
				dialog.create();
				
				if (dialog.open() == IDialogConstants.OK_ID) {
					
					refreshCard();
					
				}
				
			}
		};
	}	
	
	/*
	 * Listener для обработки нажатия на кнопку Запросить выплатные документы
	 * */
	static Listener getGetLnsToolItemListener() {
		return new Listener() {
			
			public void handleEvent(Event event) {
				List<FcEmployer> data = new ArrayList<>();
				data.add(currentRow);
				RequestHandler.setup("update", null);	
			}
		};
	}	

	/**
	 * Перезагрузка текущей формы и освоение вносимых данных
	 */
	private static void refreshCard() {
		// Reloads by id, so the record has to be saved; both the send flow and the
		// request-documents flow call this after their dialog returns OK.
		setCurrentRow(new FcEmployerDAO().findById(getCurrentRow().getId()));
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
		
		// Re-evaluated after reload because a send can change requestStatus and thereby lock the
		// card.
		setAllFieldsEnabled();
		
		// Save is disabled and dirty cleared last, after rebinding and the enable pass.
		View.saveToolItem.setEnabled(false);
		setDirty(false);
	}

	/**
	 * Установка значений по умочанию
	 */
	public static void setDefaults() {
		
		// Also called from bindValues, so every rebind starts from a clean state.
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);

	}
	
	/**
	 * Слушатель, подставляющий дату следующего дня после предыдущей даты в пустое поле текущей даты
	 *
	 */
	public class LnSelectPeriodListener implements Listener {

		/**
		 * Source field whose date, plus one day, fills the target field.
		 */
		private DateChooserCombo lastPrevDate;

		private DateChooserCombo firsCurrentDate;
		
		/**
		 * Shared by both combos; SimpleDateFormat is lenient by default, so a day past the month's
		 * end rolls into the next month instead of failing.
		 */
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

		/**
		 * An inner, non-static class, so it needs an enclosing Controller instance, for example
		 * Controller.getInstance().new LnSelectPeriodListener(prev, current).
		 */
		public LnSelectPeriodListener(DateChooserCombo prev,
				DateChooserCombo current) {
			this.lastPrevDate = prev;
			this.firsCurrentDate = current;
		}

		public void handleEvent(Event event) {
			if (lastPrevDate!=null && firsCurrentDate!=null) {
				// Fills the current field only when the previous date parses and the current one
				// does not; an existing current date is never overwritten. Example: a previous
				// date on the 31st of a 31-day month fills the 1st of the next month.
				if (!isDateEmpty(lastPrevDate) && isDateEmpty(firsCurrentDate)) {
					firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
				}
			}

		}

		private boolean isDateEmpty(DateChooserCombo src) {
			// Text that fails to parse counts as empty, so a field with unparsable text will be
			// overwritten.
			return src==null || getValue(src)==null;
		}
		
		private Date getValue(DateChooserCombo src) {
			try {
				// Parses the displayed text instead of reading the combo's value, so only what the
				// user sees matters; any parse error becomes null.
				return format.parse(src.getText());
			} catch (Exception e) {
				return null;
			}
		}
		

		private Date getNextDate(Date src) {
			Calendar c = Calendar.getInstance();
			c.setTime(src);
			// Calendar.add carries over month and year boundaries, so the day after the last day
			// of the year is the first day of the next year.
			c.add(Calendar.DATE, 1);
			return c.getTime();
		}

	}

}
