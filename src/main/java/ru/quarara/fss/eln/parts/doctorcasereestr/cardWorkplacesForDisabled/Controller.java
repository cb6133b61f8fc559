/*
 * Drives the edit card for one employer record of the workplaces-for-disabled register and keeps
 * all its state in static fields shared with the static View widgets. bindValues ties each View
 * field to a property of currentRow and marks the part dirty on any edit. save merges the row,
 * recounts its employees and rebinds. sendLn and exportDoc need a saved, non-dirty card: the first
 * opens a send dialog and the second writes the employer and its workers to an XML file.
 * setAllFieldsEnabled locks or unlocks the widgets from the row's request status and ip flag.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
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
 * Callers must inject the part's MDirtyable through setDirty(MDirtyable) before anything that
 * reads or sets the dirty flag runs, because dirty starts as null.
 */
public class Controller {
	/**
	 * Created lazily by getInstance. Nearly all behaviour is static, so the instance only serves
	 * setView and creation of the inner listener class.
	 */
	private static Controller instance;
	/**
	 * Passed to Logger.log as the source of binding errors.
	 */
	private static String location = Controller.class.getName();
	
	private static MDirtyable dirty;
	/**
	 * Starts as an empty FcEmployer so the first bindValues has an object to observe. save and
	 * refreshCard later replace it with the merged or reloaded entity.
	 */
	private static FcEmployer currentRow = new FcEmployer();
	public static LnPrintPreferences printPrefs;

	/**
	 * Reused across rebinds: bindValues detaches the dirty listener and disposes the context
	 * before binding again to the current row.
	 */
	static DataBindingContext ctx = new DataBindingContext();
	private static View view;

	
	private Controller() {
		
	}
	
	public static Controller getInstance() {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	/**
	 * Returns a new empty FcEmployer when currentRow is null, but does not store it, so each such
	 * call yields a different object.
	 */
	public static FcEmployer getCurrentRow() {
		return currentRow != null ? currentRow : new FcEmployer();
	}

	public static void setCurrentRow(FcEmployer currentRow) {
		Controller.currentRow = currentRow;
	}

	/**
	 * Only clears the reference. Methods that read currentRow directly rather than through
	 * getCurrentRow see the null.
	 */
	public void cleanCurrentRow() {
		currentRow = null;
	}
	
	
	
	public static void setDirty(MDirtyable dirty) {
		Controller.dirty = dirty;
	}
	
	/**
	 * Needs the MDirtyable overload to have run first, since this calls through the stored part.
	 */
	public static void setDirty(Boolean dirty) {
		Controller.dirty.setDirty(dirty);
	}
	
	/**
	 * Stores the view in the static field, so the most recent call wins for every caller.
	 */
	public void setView(View v) {
		view = v;
	}
	
	/**
	 * Applies enable and required rules to the View widgets. It reads the live request status and
	 * ip flag of currentRow, so refreshCard calls it after reloading.
	 */
	public static void setAllFieldsEnabled() {
		// b is false only when the request status equals "1", ignoring case. Any other value,
		// including null, leaves the card editable.
		boolean b = !"1".equalsIgnoreCase(currentRow.getRequestStatus());
		
		View.employer.setEnabled(b);
		View.employerLabel.setEnabled(b);
		View.ogrn.setEnabled(b);
		View.ogrnLabel.setEnabled(b);
		View.inn.setEnabled(b);
		View.innLabel.setEnabled(b);
		View.kpp.setEnabled(b);
		View.kppLabel.setEnabled(b);
		
		
		View.name.setEnabled(b);
		View.nameLabel.setEnabled(b);
		View.surname.setEnabled(b);
		View.surnameLabel.setEnabled(b);
		View.patronimic.setEnabled(b);
		View.patronimicLabel.setEnabled(b);
		
		View.addDisabilityPeriod.setEnabled(b);
		
		View.ipLabel.setEnabled(b);
		View.ipFlag.setEnabled(b);
		
		View.disabilityPeriodToolbar.setEnabled(b);
		
		View.regNum.setEnabled(b);
		View.totalSubsidyAmount.setEnabled(b);
		View.insurerSingleNumberSpecifiedCheckBox.setEnabled(b);
		View.familiarWithProcedureAndConditionsCheckBox.setEnabled(b);
		View.consentOfEmployedWorkersCheckBox.setEnabled(b);
		View.confirmationOfRequirementsCheckBox.setEnabled(b);
		
		// The person-name branch runs only when ip is exactly 1 and the card is editable. It
		// overrides the general enable state set above for surname, name, patronimic and kpp, and
		// switches the OGRN limit to 15 digits.
		if (getCurrentRow()!=null && getCurrentRow().getIp()!=null && getCurrentRow().getIp() == 1 && b) {
			View.surname.setEnabled(true);
			View.surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			
			View.name.setEnabled(true);
			View.name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
			
			View.patronimic.setEnabled(true);//not required
			
			View.kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
			View.kpp.setEnabled(false);
			
			//not required
			Restrictor.setRequired(View.requiredList, View.kpp, false);
			
			// устанавливаем требования к длине поля
			Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 15);
		} else {
			// Name fields are disabled whenever ip is not 1 or the card is locked. The OGRN limit
			// below drops to 13 digits in this branch even for a locked card.
			View.surname.setEnabled(false);
			View.name.setEnabled(false);
			View.patronimic.setEnabled(false);
			
			// kpp is made required only while editable. A locked card keeps whatever kpp state it
			// already had.
			if (b) {
				//required
				View.kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
				View.kpp.setEnabled(true);
				setFieldRequiredIfNot(View.requiredList, View.kpp);
			}
			
			// устанавливаем требования к длине поля
			Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 13);
		}
		
		// Bank fields follow b like the others, but the required marks below are added whatever b
		// is.
		View.bankName.setEnabled(b);
		View.bik.setEnabled(b);
		View.accountNum.setEnabled(b);
		View.corAccNum.setEnabled(b);
		// Goes through setFieldRequiredIfNot, so fields that already have an entry in requiredList
		// are skipped on repeated calls.
		setFieldRequiredIfNot(View.requiredList, View.bankName);
		setFieldRequiredIfNot(View.requiredList, View.bik);
		setFieldRequiredIfNot(View.requiredList, View.accountNum);
		setFieldRequiredIfNot(View.requiredList, View.corAccNum);
	}
	
	/**
	 * A field counts as required when requiredList maps it to a non-null ControlDecoration.
	 * Restrictor.setRequired is called only when no such entry exists.
	 */
	static void setFieldRequiredIfNot(HashMap<Control, ControlDecoration> requiredList, Control field) {
		boolean required = requiredList.get(field) != null;
		if (!required) {
			Restrictor.setRequired(requiredList, field, true);
		}
	}
	
	/**
	 * Attached to every binding target by bindValues. Any widget-side change marks the part dirty
	 * and enables the save tool item, and that includes a reload pushed from the model into the
	 * widgets.
	 */
	static IChangeListener dirtyListener = new IChangeListener() {
		@Override
		public void handleChange(ChangeEvent event) {
			dirty.setDirty(true);
			View.saveToolItem.setEnabled(true);
		}
	};

	static void setValidators() {
	}
	
	
	
	
	
	
	/**
	 * Rebuilds all widget-to-model bindings against the object currentRow holds now. Bindings
	 * observe a specific object, so this must run again whenever currentRow is replaced.
	 */
	public static void bindValues() {
		try {
			// Detaching the dirty listener from the old targets first keeps the disposed bindings
			// from leaving a listener attached to a widget, or attached twice after the rebind.
			IObservableList bindings = ctx.getValidationStatusProviders();
			for (Object binding : bindings) {
				Binding b = (Binding) binding;
				b.getTarget().removeChangeListener(dirtyListener);
			}
			ctx.dispose();
			
			// btoi and itob map checkbox selection to the Integer flags on FcEmployer and back, so
			// a checked box is stored through the converter rather than as a Boolean.
			Converters.BooleanToIntegerConverter btoi = new Converters.BooleanToIntegerConverter();
			Converters.IntegerToBooleanConverter itob = new Converters.IntegerToBooleanConverter();
			Converters.StringToTrimmedStringConverter strTrim = new Converters.StringToTrimmedStringConverter();
			// This converter is built with currentRow, so it belongs to the row being bound and is
			// recreated on each rebind.
			Converters.StringToNoExtraSpacesStringConverter strTrimSpc = new Converters.StringToNoExtraSpacesStringConverter(currentRow);
			
			

			// In each binding the first strategy converts widget to model and the second converts
			// model to widget. Name-like fields use strTrimSpc toward the model, while plain codes
			// and numbers use strTrim both ways.
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.inn),
					PojoProperties.value(FcEmployer.class, "insInn").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),
					new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.ogrn),
					PojoProperties.value(FcEmployer.class, "insOgrn").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),
					new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.kpp),
					PojoProperties.value(FcEmployer.class, "insKpp").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),
					new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.employer),
					PojoProperties.value(FcEmployer.class, "insFullName").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrimSpc),
					new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name),
					PojoProperties.value(FcEmployer.class, "insName").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrimSpc),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname),
					PojoProperties.value(FcEmployer.class, "insSurname").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrimSpc),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.patronimic),
					PojoProperties.value(FcEmployer.class, "insPatronimic").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrimSpc),new UpdateValueStrategy().setConverter(strTrim));
			// The ip checkbox feeds the ip Integer that setAllFieldsEnabled, exportDoc and the ip
			// branch all test against 1.
			ctx.bindValue(WidgetProperties.selection().observe(View.ipFlag),
					PojoProperties.value(FcEmployer.class, "ip").observe(currentRow),
					new UpdateValueStrategy().setConverter(btoi),new UpdateValueStrategy().setConverter(itob));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.regNum),
					PojoProperties.value(FcEmployer.class, "insRegnum").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.totalSubsidyAmount),
					PojoProperties.value(FcEmployer.class, "totalSubsidyAmount").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.equippedJobsCount),
					PojoProperties.value(FcEmployer.class, "equippedJobsCount").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.selection().observe(View.insurerSingleNumberSpecifiedCheckBox),
					PojoProperties.value(FcEmployer.class, "insurerSingleNumberSpecified").observe(currentRow),
					new UpdateValueStrategy().setConverter(btoi),new UpdateValueStrategy().setConverter(itob));
			ctx.bindValue(WidgetProperties.selection().observe(View.familiarWithProcedureAndConditionsCheckBox),
					PojoProperties.value(FcEmployer.class, "familiarWithProcedureAndConditions").observe(currentRow),
					new UpdateValueStrategy().setConverter(btoi),new UpdateValueStrategy().setConverter(itob));
			ctx.bindValue(WidgetProperties.selection().observe(View.consentOfEmployedWorkersCheckBox),
					PojoProperties.value(FcEmployer.class, "consentOfEmployedWorkers").observe(currentRow),
					new UpdateValueStrategy().setConverter(btoi),new UpdateValueStrategy().setConverter(itob));
			ctx.bindValue(WidgetProperties.selection().observe(View.confirmationOfRequirementsCheckBox),
					PojoProperties.value(FcEmployer.class, "confirmationOfRequirements").observe(currentRow),
					new UpdateValueStrategy().setConverter(btoi),new UpdateValueStrategy().setConverter(itob));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankName),
					PojoProperties.value(FcEmployer.class, "bankName").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrimSpc),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bik),
					PojoProperties.value(FcEmployer.class, "bik").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.corAccNum),
					PojoProperties.value(FcEmployer.class, "corAccNum").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),new UpdateValueStrategy().setConverter(strTrim));
			ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.accountNum),
					PojoProperties.value(FcEmployer.class, "accountNum").observe(currentRow),
					new UpdateValueStrategy().setConverter(strTrim),new UpdateValueStrategy().setConverter(strTrim));
			
			// Clears dirty and disables save after binding has synchronized the widgets with the
			// model. The dirty listener is attached only afterwards, so that initial fill does not
			// mark the card as edited.
			setDefaults();

			// Reads the list again to pick up the bindings just created, then attaches the dirty
			// listener to each new target.
			bindings = ctx.getValidationStatusProviders();
			for (Object binding : bindings) {
				Binding b = (Binding) binding;
				b.getTarget().addChangeListener(dirtyListener);
			}
		} catch (Exception e) {
			// Binding failures are logged and printed only. The card then stays with whatever
			// bindings were made before the exception.
			Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Each factory call returns a new listener. This one delegates to View.save(false), not to
	 * Controller.save directly.
	 */
	static Listener saveToolItemListener(){
		return new Listener() {
				@Override
				public void handleEvent(Event event) {
				View.save(false);
			}
		};
	}
	
	static Listener sendToolItemListener(){
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
			Controller.sendLn();
			}
		};
	}
	
	static Listener exportToolItemListener(){
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Controller.exportDoc();
			}
		};
	}

	
	/**
	 * Persists currentRow, then derives counts from the stored employees. With three FcEmployee
	 * rows for the employer, both docCount and equippedJobsCount become 3, the latter as the
	 * string "3".
	 */
	public static void save(){
		// The insert date is stamped only on a row without an id, so re-saving keeps the first
		// date.
		if (currentRow.getId() == null) {
			currentRow.setDateInsert(new Date());
		}
		
		FcEmployerDAO dao = new FcEmployerDAO();
		// The first merge gives a new row its id, which findByEmployerId below needs.
		FcEmployer currentModel = dao.merge(currentRow);
		
		// подсчитываем и выставляем кол-во документов
		FcEmployeeDAO daoDoc = new FcEmployeeDAO();
       	List<FcEmployee> list = daoDoc.findByEmployerId(currentModel.getId());
       	// Overwrites any equippedJobsCount typed into the bound field with the stored employee
       	// count.
       	currentModel.setDocCount(list.size());
       	//текущее количество сотрудников сохраняем в основную карточку
       	currentModel.setEquippedJobsCount(String.valueOf(list.size()));
       	
       	//выставляем тип реестра
		currentModel.setListTypeId(EmployersListTypesEnum.WORKPLACES_FOR_DISABLED.getId());
		
		// A second merge stores the counts and the list type. Its result becomes the new
		// currentRow.
		currentModel = dao.merge(currentModel);
		FcEmployer lastUpdated = currentModel;
		
		currentRow = lastUpdated; 
		// Shares the saved entity with the register table's controller so both hold the same row.
		ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(currentRow);
		
		// currentRow is now a different object, so bindings are rebuilt and updateTargets pushes
		// the saved values back into the widgets.
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
	}

	/**
	 * Runs a chain of guards and stops at the first failure with an error message. The
	 * SendDoctorCaseDialog opens only when every guard passes.
	 */
	public static void sendLn() {
		// Nothing happens, and no message is shown here, when the organisation preferences fail
		// validation.
		if (Prefs.validateOrgPreferences()) {
			
			// Counts rows in the View table, not stored employees. Zero or one row passes this
			// check, while two rows block sending.
			int currentEmployeeCount = View.disabilityPeriodTable.getItemCount();
			if (currentEmployeeCount > 1) {
				Logger.showError(MessageBundle.onlyOneEmployeeDataWorkplacesForDisabledError);
				return;
			}
			
			// Unsaved edits block sending, because the dialog receives the stored currentRow and
			// its employees come from the database.
			if (dirty.isDirty()) {
				Logger.showError(MessageBundle.messagesavebeforesend);
				return;
			}
			
			// A row that was never saved has no id to look up employees by.
			if (currentRow.getId() == null) {
				Logger.showError(MessageBundle.messagesavebeforesend);
				return;
			}
			
			// A saved card may still carry a null status here, which does not block sending.
			if ("1".equals(currentRow.getRequestStatus())) {
				Logger.showError(MessageBundle.errcodereqlabel);
				return;
			}
			
			// The dialog takes a list, so it is always a one-element list holding currentRow.
			List<FcEmployer> data = new ArrayList<FcEmployer>();
			data.add(currentRow);
			
			FcEmployeeDAO dao = new FcEmployeeDAO();
			List<FcEmployee> list = new ArrayList<FcEmployee>();
			Set<String> uniqueSnilsHashSet = new HashSet<>();
	       	// Employees are read from the database by employer id. Rows still only in the table
	       	// but not saved are not included.
	       	list = dao.findByEmployerId(data.get(0).getId());
	       	String snils;
	       	
	       	// An empty result skips the duplicate scan and shows the error in the else branch.
	       	if (list.size() > 0) {
	       		//проверяем на дубли
	       		for (FcEmployee empl : list) {
	       			snils = empl.getSnils();
	       			// HashSet.add returns false for a value already seen. For SNILS values A, B, A
	       			// the third add fails and the error names A.
	       			if(!uniqueSnilsHashSet.add(snils)){
	       				Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, snils));
	       				return;
	       			}
	       		}
	       		
	       		// Only an OK result triggers refreshCard, which reloads the row, for example with
	       		// a new request status that can lock the card.
	       		SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(new Shell());
	       		dialog.setData(data);
	       		dialog.create();
	       		if (dialog.open() == Dialog.OK) {
	       			refreshCard();
	       		}
	       	} else {
	       		// Reached when the employer has no stored employees.
	       		Logger.showError(MessageBundle.selectcheckforcancelmessage);
			}
		}
	}
	
	/**
	 * Builds the XML for the saved row and its stored employees in memory, then asks for a target
	 * file. Nothing is written if the dialog is cancelled.
	 */
	public static void exportDoc(){
		// Both guards show the same message: the export reads stored data, so the card must be
		// saved and not dirty.
		if (dirty.isDirty()) {
			Logger.showError(MessageBundle.messagesavebefor);
			return;
		}

		if (currentRow.getId() == null) {
			Logger.showError(MessageBundle.messagesavebefor);
			return;
		}
		
		// Parser configuration errors are caught by the outer catch and only printed. Errors while
		// writing the file are caught by the inner one.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();

			// создаем корневой элемент
			Element root = doc.createElement("employers");
			// The document always has one employers root with one employer child.
			doc.appendChild(root);

			// добавляем потомка к корневому элементу 
			Element employer = doc.createElement("employer");
			root.appendChild(employer);
			
			// regNum and regNumSFR are both filled from insRegnum and created before the branch.
			// Each branch appends them right after nameOrg.
			Element regNum = doc.createElement("regNum");
			regNum.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
			
			Element regNumSFR = doc.createElement("regNumSFR");
			regNumSFR.appendChild(doc.createTextNode(currentRow.getInsRegnum()));

			// ip equal to 1 selects the ip element with ogrnip and person names. Any other value,
			// including null, selects legalEntity.
			if (currentRow.getIp() != null && currentRow.getIp() == 1) { 
				Element ip = doc.createElement("ip");
				employer.appendChild(ip);
				
				Element nameOrg = doc.createElement("nameOrg");
				nameOrg.appendChild(doc.createTextNode(currentRow.getInsFullName()));
				ip.appendChild(nameOrg);
				
				ip.appendChild(regNum);
				ip.appendChild(regNumSFR);
				
				Element inn = doc.createElement("inn");
				inn.appendChild(doc.createTextNode(currentRow.getInsInn()));
				ip.appendChild(inn);
				// In the ip branch kpp is written only when non-empty. In the legalEntity branch
				// it is always written.
				if (currentRow.getInsKpp()!=null && !currentRow.getInsKpp().equals("")) {
					Element kpp = doc.createElement("kpp");
					kpp.appendChild(doc.createTextNode(currentRow.getInsKpp()));
					ip.appendChild(kpp);
				}
				
				Element ogrnip = doc.createElement("ogrnip");
				ogrnip.appendChild(doc.createTextNode(currentRow.getInsOgrn()));
				ip.appendChild(ogrnip);
				
				Element lastName = doc.createElement("lastName");
				lastName.appendChild(doc.createTextNode(currentRow.getInsSurname()));
				ip.appendChild(lastName);
				
				Element firstName = doc.createElement("firstName");
				firstName.appendChild(doc.createTextNode(currentRow.getInsName()));
				ip.appendChild(firstName);
				
				if (currentRow.getInsPatronimic()!=null && !currentRow.getInsPatronimic().equals("")) {
					Element middleName = doc.createElement("middleName");
					middleName.appendChild(doc.createTextNode(currentRow.getInsPatronimic()));
					ip.appendChild(middleName);
				}
				
			} else { //legalEntity
				// legalEntity holds nameOrg, the two registration numbers, inn, kpp and ogrn, in
				// that order.
				Element legalEntity = doc.createElement("legalEntity");
				employer.appendChild(legalEntity);
				
				Element nameOrg = doc.createElement("nameOrg");
				nameOrg.appendChild(doc.createTextNode(currentRow.getInsFullName()));
				legalEntity.appendChild(nameOrg);
				
				legalEntity.appendChild(regNum);
				legalEntity.appendChild(regNumSFR);
				
				Element inn = doc.createElement("inn");
				inn.appendChild(doc.createTextNode(currentRow.getInsInn()));
				legalEntity.appendChild(inn);
				
				Element kpp = doc.createElement("kpp");
				kpp.appendChild(doc.createTextNode(currentRow.getInsKpp()));
				legalEntity.appendChild(kpp);
				
				Element ogrn = doc.createElement("ogrn");
				ogrn.appendChild(doc.createTextNode(currentRow.getInsOgrn()));
				legalEntity.appendChild(ogrn);
			}
			
			// listTypeId is written via toString, so it relies on save having set the list type on
			// the stored row.
			Element listTypeId = doc.createElement("listTypeId");
			listTypeId.appendChild(doc.createTextNode(currentRow.getListTypeId().toString()));
			employer.appendChild(listTypeId);
			
			Element insurerSingleNumberSpecified = doc.createElement("insurerSingleNumberSpecified");
			// A null flag is exported as "0", and so are the three conformRules flags below.
			if (currentRow.getInsurerSingleNumberSpecified() == null) {
				insurerSingleNumberSpecified.appendChild(doc.createTextNode("0"));
			} else {
				insurerSingleNumberSpecified.appendChild(doc.createTextNode(currentRow.getInsurerSingleNumberSpecified().toString()));
			}
			employer.appendChild(insurerSingleNumberSpecified);
			
			// equippedJobsCount holds the count that save wrote from the stored employees.
			Element equippedJobsCount = doc.createElement("equippedJobsCount");
			equippedJobsCount.appendChild(doc.createTextNode(currentRow.getEquippedJobsCount()));
			employer.appendChild(equippedJobsCount);
			
			Element totalSubsidyAmount = doc.createElement("totalSubsidyAmount");
			totalSubsidyAmount.appendChild(doc.createTextNode(currentRow.getTotalSubsidyAmount()));
			employer.appendChild(totalSubsidyAmount);
			
			// conformRules is appended to employer before its three children are added. DOM
			// placement does not depend on that order.
			Element conformRules = doc.createElement("conformRules");
			employer.appendChild(conformRules);
			
			Element familiarWithProcedureAndConditions = doc.createElement("familiarWithProcedureAndConditions");
			familiarWithProcedureAndConditions.appendChild(doc.createTextNode(currentRow.getFamiliarWithProcedureAndConditions() == null ? "0" : currentRow.getFamiliarWithProcedureAndConditions().toString()));
			conformRules.appendChild(familiarWithProcedureAndConditions);
			
			Element consentOfEmployedWorkers = doc.createElement("consentOfEmployedWorkers");
			consentOfEmployedWorkers.appendChild(doc.createTextNode(currentRow.getConsentOfEmployedWorkers() == null ? "0" : currentRow.getConsentOfEmployedWorkers().toString()));
			conformRules.appendChild(consentOfEmployedWorkers);
			
			Element confirmationOfRequirements = doc.createElement("confirmationOfRequirements");
			confirmationOfRequirements.appendChild(doc.createTextNode(currentRow.getConfirmationOfRequirements() == null ? "0" : currentRow.getConfirmationOfRequirements().toString()));
			conformRules.appendChild(confirmationOfRequirements);
			
			Element bankName = doc.createElement("bankName");
			bankName.appendChild(doc.createTextNode(currentRow.getBankName()));
			employer.appendChild(bankName);
			
			Element bik = doc.createElement("bik");
			bik.appendChild(doc.createTextNode(currentRow.getBik()));
			employer.appendChild(bik);
			
			Element corAccNum = doc.createElement("corAccNum");
			corAccNum.appendChild(doc.createTextNode(currentRow.getCorAccNum()));
			employer.appendChild(corAccNum);
			
			Element accountNum = doc.createElement("accountNum");
			accountNum.appendChild(doc.createTextNode(currentRow.getAccountNum()));
			employer.appendChild(accountNum);
			
			FcEmployeeDAO dao = new FcEmployeeDAO();
			List<FcEmployee> list = new ArrayList<FcEmployee>();
	       	list = dao.findByEmployerId(currentRow.getId());
			// workerList is written only when the employer has stored employees, and then holds
			// one WorkerListTypeWPD element per employee in list order.
			if (list.size() > 0) {
				Element workerList = doc.createElement("workerList");
				employer.appendChild(workerList);
				
				Element worker;
				Element lastName;
				Element firstName;
				Element middleName;
				Element birthDate;
				Element snils;
				Element beganWorking;
				Element category;
				Element subCategory;
				
				for(int i = 0; i < list.size(); i++) {
					worker = doc.createElement("WorkerListTypeWPD");
					workerList.appendChild(worker);
					
					lastName = doc.createElement("lastName");
					lastName.appendChild(doc.createTextNode(list.get(i).getSurname()));
					worker.appendChild(lastName);
					
					firstName = doc.createElement("firstName");
					firstName.appendChild(doc.createTextNode(list.get(i).getName()));
					worker.appendChild(firstName);

					// middleName is written only when the patronimic is non-empty, which matches
					// the employer-level ip branch.
					if (list.get(i).getPatronimic()!=null && !list.get(i).getPatronimic().equals("")) {
						middleName = doc.createElement("middleName");
						middleName.appendChild(doc.createTextNode(list.get(i).getPatronimic()));
						worker.appendChild(middleName);
					}
					
					birthDate = doc.createElement("birthDate");
					// Birth and start-of-work dates use ProjectDefaults.DATE_FORMAT2 for both
					// fields.
					birthDate.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getBirthday())));
					worker.appendChild(birthDate);
					
					snils = doc.createElement("snils");
					snils.appendChild(doc.createTextNode(list.get(i).getSnils()));
					worker.appendChild(snils);
					
					beganWorking = doc.createElement("beganWorking");
					beganWorking.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getEmplDate())));
					worker.appendChild(beganWorking);
					
					category = doc.createElement("category");
					// category is always written via toString, while subCategory below is written
					// only when present.
					category.appendChild(doc.createTextNode(list.get(i).getCategoryCode().toString()));
					worker.appendChild(category);
					
					if (list.get(i).getSubCategoryCode() != null) {
						subCategory = doc.createElement("subCategory");
						subCategory.appendChild(doc.createTextNode(list.get(i).getSubCategoryCode().toString()));
						worker.appendChild(subCategory);
					}
				}
			}
			
			
			Shell s = new Shell();
			FileDialog dialog = new FileDialog(s, SWT.SAVE);

		    // Установка фильтра
		    dialog.setFilterNames(new String[] {MessageBundle.fcersdatahistoryfilename});
		    dialog.setFilterExtensions(new String[] {"*.xml"});

		    // Установка имени файла по умолчанию         
		    dialog.setFileName(MessageBundle.checknamelabeljournal + "_" + ProjectDefaults.DATE_FORMAT4.format(new Date()));

		    // FileDialog.open returns null on cancel, which skips writing. The built document is
		    // then discarded.
		    String filename = dialog.open();
		    
		    // Запись в файл
		    if (filename != null) {
		        // Serializes the DOM with a default Transformer straight to the chosen path.
		        TransformerFactory transformerFactory = TransformerFactory.newInstance();
	            try {
	                Transformer transformer = transformerFactory.newTransformer();
	                DOMSource domSource = new DOMSource(doc);
	                StreamResult streamResult = new StreamResult(filename); 
	                transformer.transform(domSource, streamResult);
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
		    }
			
		} catch (ParserConfigurationException e) {
			// Failures here are printed only, with no message shown to the user.
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the request-card dialog for the current row's id with the LPU OGRN from preferences.
	 * On OK the card is reloaded.
	 */
	static Listener getGetReqToolItemListener(){
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();
				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
	       		dialog.create();
	       		if(dialog.open() == Dialog.OK) {
	       			refreshCard();
	        	}
			}
		};
	}
	
	/**
	 * The list built in the handler is not passed on. The handler only calls RequestHandler.setup
	 * with "update" and null.
	 */
	static Listener getGetLnsToolItemListener(){
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				List<FcEmployer> data = new ArrayList<FcEmployer>();
				data.add(currentRow);
	            RequestHandler.setup("update", null);
			}
		};
	}
	
	/**
	 * Reloads currentRow from the database by its id, then applies the same rebind steps as save.
	 */
	private static void refreshCard() { //обновление карты, всех полей
		setCurrentRow(new FcEmployerDAO().findById(getCurrentRow().getId()));
		ctx.dispose();
		bindValues();
		ctx.updateTargets();
		// Runs after the reload so the lock rules use the reloaded request status and ip flag.
		setAllFieldsEnabled();
		View.saveToolItem.setEnabled(false);
		setDirty(false);
	}
		
	/**
	 * Assumes the MDirtyable has been injected. It clears the dirty flag and disables save.
	 */
	public static void setDefaults() {
		dirty.setDirty(false);
		View.saveToolItem.setEnabled(false);
	}	
	
	/**
	 * Fills the start date of a period with the day after the previous period's end, and only when
	 * that start is still empty.
	 */
	public class LnSelectPeriodListener implements Listener {
		private DateChooserCombo lastPrevDate;
		private DateChooserCombo firsCurrentDate;
		private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
		
		public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
			lastPrevDate = prev;
			firsCurrentDate = current;
		}
		
		@Override
		public void handleEvent(Event event) {
			// Fires only when both combos exist, the previous one parses to a date and the current
			// one does not, so a date the user already entered is never overwritten.
			if (lastPrevDate != null && 
				firsCurrentDate != null && 
				!isDateEmpty(lastPrevDate) &&
				isDateEmpty(firsCurrentDate)) {
				firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
			}
		}
		
		/**
		 * Empty means the combo is null or its text does not parse as dd.MM.yyyy, so blank text
		 * counts as empty.
		 */
		private boolean isDateEmpty(DateChooserCombo src) {
			return (src == null || getValue(src) == null);
		}
		
		private Date getValue(DateChooserCombo src) {
			try {
				// Parse failures of any kind, such as blank text, are swallowed and reported as
				// null.
				return format.parse(src.getText()); 
			} catch (Exception ex) {
				return null;
			}
		}
		
		/**
		 * Adding one calendar day rolls over month and year ends: the 31st of a 31-day month
		 * yields the 1st of the next month.
		 */
		private Date getNextDate(Date src) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(src);
			calendar.add(Calendar.DATE, 1);
			return calendar.getTime();
		}
	}
}
