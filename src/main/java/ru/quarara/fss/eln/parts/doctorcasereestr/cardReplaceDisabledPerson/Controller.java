/*
 * Drives the card for one employer record (FcEmployer) saved with list type
 * REPLACE_DISABLED_PERSON. It binds the View's static widgets to the shared static currentRow
 * through one reusable DataBindingContext. It enables or disables fields by request status and the
 * ip flag, saves through the DAOs, sends through a dialog, and exports the row and its employees
 * to an XML file. All working state is static: currentRow, ctx, dirty and the View fields.
 * setDirty(MDirtyable) must run before bindValues, because bindValues ends in setDefaults, which
 * dereferences dirty. After each save or refresh the context is rebuilt and its targets are
 * updated, so the widgets show the reloaded row.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson;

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
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.window.Window;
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
 * Singleton holder with no instance fields of its own; callers mostly use the static members, and
 * the instance is only needed to create the inner LnSelectPeriodListener.
 */
public class Controller {

  /**
   * Created on the first getInstance call and kept for the life of the class.
   */
  private static Controller instance = null;

  /**
   * Passed to Logger.log as the source of binding errors.
   */
  private static String location = Controller.class.getName();

  @SuppressWarnings("unused")
  private static View view;
  
  /**
   * Dirty flag of the hosting part; setDirty(Boolean), setDefaults, sendLn, exportDoc and
   * dirtyListener all dereference it, so it must be assigned first.
   */
  private static MDirtyable dirty;
  /**
   * Every binding observes this exact object; assigning a new row through setCurrentRow does not
   * move the bindings, so bindValues must be run again afterwards.
   */
  private static FcEmployer currentRow = new FcEmployer();
  
  /**
   * Reused across rebinds: bindValues disposes it and fills it again each time.
   */
  static DataBindingContext ctx = new DataBindingContext();
  
  public static LnPrintPreferences printPrefs; 

  private Controller() {

  }

  public static Controller getInstance() {
    if (instance == null) {
      instance = new Controller();
    }
    return instance;
  }
  
  /**
   * On null it returns a new empty FcEmployer without storing it, so currentRow itself stays null
   * and each such call yields a different object.
   */
  public static FcEmployer getCurrentRow() {
    return currentRow == null ? new FcEmployer() : currentRow;
  }

  public static void setCurrentRow(FcEmployer currentRow) {
    Controller.currentRow = currentRow;
  }
  
  /**
   * Methods that read currentRow directly, such as setAllFieldsEnabled, bindValues, save, sendLn
   * and exportDoc, need a row set again before they run.
   */
  public void cleanCurrentRow() {
    currentRow = null;
  }
  
  public static void setDirty(MDirtyable dirty) {
    Controller.dirty = dirty;
  }
  
  /**
   * Needs the MDirtyable overload to have been called first.
   */
  public static void setDirty(Boolean value) {
    dirty.setDirty(value);
  }
  
  public void setView(View view) {
    Controller.view = view;
  }

  /**
   * A request status of "1" locks the whole card. For example, with status "1", enabled is false,
   * every listed widget is disabled, the else branch below also disables the name fields, KPP
   * keeps its current state, and OGRN is limited to 13 digits.
   */
  public static void setAllFieldsEnabled() {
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
    View.ipLabel.setEnabled(enabled);
    View.ipFlag.setEnabled(enabled);
    View.disabilityPeriodToolbar.setEnabled(enabled);
    
    View.regNum.setEnabled(enabled);
    View.insurerSingleNumberSpecifiedCheckBox.setEnabled(enabled);
    View.familiarWithProcedureAndConditionsCheckBox.setEnabled(enabled);
    View.consentOfEmployedWorkersCheckBox.setEnabled(enabled);
    View.confirmationOfRequirementsCheckBox.setEnabled(enabled);

    // This block must follow the bulk enabling above because it overrides the name and KPP states.
    // When ip is 1 on an editable card, the surname, name and patronymic fields are enabled, and
    // surname and name are coloured as required. KPP is disabled and not required, and OGRN takes
    // up to 15 digits. Otherwise OGRN takes up to 13 digits, and KPP is re-enabled and made
    // required only when the card is editable.
    if (getCurrentRow() != null && getCurrentRow().getIp() != null && getCurrentRow().getIp() == 1
        && enabled) {
      View.surname.setEnabled(true);
      View.surname.setBackground (Prefs.REQUIRED_FIELD_COLOR);
      View.name.setEnabled(true);
      View.name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
      View.patronimic.setEnabled(true);
      View.kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
      View.kpp.setEnabled(false);
      Restrictor.setRequired(View.requiredList, View.kpp, false);
      Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 15);
    } else {
      View.surname.setEnabled(false);
      View.name.setEnabled(false);
      View.patronimic.setEnabled(false);
      if (enabled) {
        View.kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        View.kpp.setEnabled(true);
        setFieldRequiredIfNot(View.requiredList, View.kpp);
      }
      Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 13);
    }
  }
  
  /**
   * A control counts as required when it already has a decoration in the map. Skipping setRequired
   * in that case keeps repeated calls from adding it a second time.
   */
  static void setFieldRequiredIfNot(HashMap<Control, ControlDecoration> requiredList, Control control) {
    boolean fieldIsRequired = requiredList.get(control) != null;
    if (!fieldIsRequired) {
      Restrictor.setRequired(requiredList, control, true);
    }
  }
  
  /**
   * Runs for any change in a bound widget: it marks the part dirty and enables Save. It is
   * attached only after binding and defaults, so the initial fill of the widgets does not count as
   * an edit.
   */
  static IChangeListener dirtyListener = new IChangeListener() {
    
    @Override
    public void handleChange(ChangeEvent event) {
      Controller.dirty.setDirty(true);
      View.saveToolItem.setEnabled(true);
    }
  };
  
  static void setValidators() {
    
  }
  
  /**
   * Rebuilds every binding against the current currentRow. The listener is detached from the old
   * targets first, so widgets from the previous binding stop marking the card dirty. Binding
   * copies model values into the widgets, then setDefaults clears the dirty state, and only then
   * is the listener attached again.
   */
  public static void bindValues() {
    try {
      // The validation status providers are the bindings themselves, hence the cast to Binding.
      IObservableList bindings = ctx.getValidationStatusProviders();

      for (Object o : bindings) {
        Binding b = (Binding) o;
        b.getTarget().removeChangeListener(dirtyListener);
      }

      // Removes the old bindings; the same context object is then filled again below.
      ctx.dispose();
      Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
      Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
      Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
      // Only this converter is given the row it works with.
      Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(
          currentRow);
      
      // The text identifiers (INN, OGRN, KPP, registration number) are trimmed in both directions.
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify)
              .observe(View.inn),
          PojoProperties.value(FcEmployer.class, "insInn").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ts),
          new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify)
              .observe(View.ogrn),
          PojoProperties.value(FcEmployer.class, "insOgrn").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ts),
          new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify)
              .observe(View.kpp),
          PojoProperties.value(FcEmployer.class, "insKpp").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ts),
          new UpdateValueStrategy().setConverter(s2ts));
      // The name fields pass through s2ness from widget to model and through s2ts from model to
      // widget.
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify)
              .observe(View.employer),
          PojoProperties.value(FcEmployer.class, "insFullName").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ness),
          new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify)
              .observe(View.name),
          PojoProperties.value(FcEmployer.class, "insName").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ness),
          new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify)
              .observe(View.surname),
          PojoProperties.value(FcEmployer.class, "insSurname").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ness),
          new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify)
              .observe(View.patronimic),
          PojoProperties.value(FcEmployer.class, "insPatronimic").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ness),
          new UpdateValueStrategy().setConverter(s2ts));
      // Checkbox states are stored as integers: b2i maps widget to model and i2b maps model back,
      // for the ip flag and the four consent flags below.
      ctx.bindValue(
          WidgetProperties.selection()
              .observe(View.ipFlag),
          PojoProperties.value(FcEmployer.class, "ip").observe(
              currentRow), new UpdateValueStrategy().setConverter(b2i),
          new UpdateValueStrategy().setConverter(i2b));
      ctx.bindValue(
          WidgetProperties.text(SWT.Modify).observe(View.regNum),
          PojoProperties.value(FcEmployer.class, "insRegnum").observe(
              currentRow), new UpdateValueStrategy().setConverter(s2ts),
          new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(
          WidgetProperties.selection().observe(View.insurerSingleNumberSpecifiedCheckBox),
          PojoProperties.value(FcEmployer.class, "insurerSingleNumberSpecified").observe(currentRow),
          new UpdateValueStrategy().setConverter(b2i),
          new UpdateValueStrategy().setConverter(i2b));
      ctx.bindValue(
          WidgetProperties.selection().observe(View.familiarWithProcedureAndConditionsCheckBox),
          PojoProperties.value(FcEmployer.class, "familiarWithProcedureAndConditions").observe(currentRow),
          new UpdateValueStrategy().setConverter(b2i),
          new UpdateValueStrategy().setConverter(i2b));
      ctx.bindValue(
          WidgetProperties.selection().observe(View.consentOfEmployedWorkersCheckBox),
          PojoProperties.value(FcEmployer.class, "consentOfEmployedWorkers").observe(currentRow),
          new UpdateValueStrategy().setConverter(b2i),
          new UpdateValueStrategy().setConverter(i2b));
      ctx.bindValue(
          WidgetProperties.selection().observe(View.confirmationOfRequirementsCheckBox),
          PojoProperties.value(FcEmployer.class, "confirmationOfRequirements").observe(currentRow),
          new UpdateValueStrategy().setConverter(b2i),
          new UpdateValueStrategy().setConverter(i2b));

      // Clears dirty before the listener is attached again below.
      setDefaults();
      bindings = ctx.getValidationStatusProviders();
      for (Object o : bindings) {
        Binding b = (Binding) o;
        b.getTarget().addChangeListener(dirtyListener);
      }      
    } catch (Exception e) {
      Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
      e.printStackTrace();
    }
  }

 
  
  /**
   * @return the saveToolItemListener
   */
  static Listener saveToolItemListener() {
    return  new Listener() {
		@Override
		public void handleEvent(Event event) {
			View.save(false);
		}
	};
  }
  
  /**
   * @return the sendToolItemListener
   */
  static Listener sendToolItemListener() {
    return new Listener() {
		@Override
		public void handleEvent(Event event) {
			sendLn();
		}
  	};
  }
  
  /**
   * exportDocToolItemListener
   */
  static Listener exportToolItemListener() {
    return new Listener() {
		@Override
		public void handleEvent(Event event) {
			exportDoc();
		}
  	};
  }
  
  /**
   * Saves changes
   */
  public static void save() {
    // A null id marks a row never persisted, so only new rows get an insert date.
    if (currentRow.getId() == null) {
      currentRow.setDateInsert(new Date());
    }
    FcEmployerDAO dao = new FcEmployerDAO();
    // The first merge gives the row an id, which the employee lookup below needs. The document
    // count is the number of employees linked to that id (for example, 3 linked employees give
    // docCount 3). The list type is then forced, and the row is merged a second time.
    FcEmployer currentModel = dao.merge(currentRow);
    
    FcEmployeeDAO daoDoc = new FcEmployeeDAO();
    List<FcEmployee> list = daoDoc.findByEmployerId(currentModel.getId());
    currentModel.setDocCount(list.size());
    currentModel.setListTypeId(EmployersListTypesEnum.REPLACE_DISABLED_PERSON.getId());
    currentModel = dao.merge(currentModel);
    
    // The merged instance replaces currentRow and is shared with the table controller, so both
    // refer to the same saved object.
    currentRow = currentModel;
    ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(currentRow);
    // Rebinding against the new instance and then updating the targets pushes the saved values
    // back into the widgets.
    ctx.dispose();
    bindValues();
    ctx.updateTargets();
  }

  /**
   * Checks run in order, and each failure shows an error and stops: at most one table row, no
   * unsaved edits, a saved id, and status not "1". The employer must also have at least one
   * employee, with no repeated SNILS. If the preference check fails, nothing further happens here.
   */
  public static void sendLn() {
    
    // Проверим, что настройки заполнены и лпу корректно
    if (Prefs.validateOrgPreferences()) {
      
      // For example, two rows in disabilityPeriodTable stop the send with
      // onlyOneEmployeeDataError.
      int currentEmployeeCount = View.disabilityPeriodTable.getItemCount();
      if (currentEmployeeCount>1) {
    	  Logger.showError(MessageBundle.onlyOneEmployeeDataError);
    	  return;
      }
      
      if (dirty.isDirty()) {
        Logger.showError(MessageBundle.messagesavebeforesend);
        return;
      }
      
      if (currentRow.getId()==null) {
    	  Logger.showError(MessageBundle.messagesavebeforesend);
    	  return;
      }
      
      // A saved row with a null status is treated as not yet sent.
      if ("1".equals(currentRow.getRequestStatus())) {
          Logger.showError(MessageBundle.errcodereqlabel);
          return;
      }
      
      //Проверка уникальности СНИЛСов в списке уволенных сотрудников
      List<FcEmployer> data = new ArrayList<>();
      data.add(currentRow);
      FcEmployeeDAO dao = new FcEmployeeDAO();
      List<FcEmployee> list = new ArrayList<>();
      Set<String> uniqueSnilsHashSet = new HashSet<>();
      // Employees are read from the database by the row id, not from the table. With SNILS values
      // a, b, a, the second add of a returns false and the error names a. No employees at all
      // gives selectcheckforcancelmessage.
      list = dao.findByEmployerId(data.get(0).getId());
      if (list.size() > 0) {
    	  for (FcEmployee employee : list) {
    		  String snils = employee.getSnils();
    		  boolean isUnique = uniqueSnilsHashSet.add(snils);
    		  if (!isUnique) {
    			  Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, snils));
    			  return;
    		  }
    	  }
      } else {
    	  Logger.showError(MessageBundle.selectcheckforcancelmessage);
    	  return;
      }

      // The dialog gets a one-element list holding currentRow; on OK the card is reloaded so a
      // changed status takes effect.
      SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(new org.eclipse.swt.widgets.Shell());
      dialog.setData(data);
      dialog.create();
      if (dialog.open() == org.eclipse.jface.window.Window.OK) {
          refreshCard();
      }
      return;
    }
    
  } 
  
  /**
   * Needs a saved row with no pending edits. It builds an employers/employer DOM, either as a
   * legalEntity branch or an ip branch, and then adds the list type, the flags, conformRules and
   * the workers. It writes the file only after a target file name is chosen.
   */
  public static void exportDoc() {
    if (dirty.isDirty()) {
        Logger.showError(MessageBundle.messagesavebefor);
        return;
  } 
      
      if (currentRow.getId()==null) {
    	  Logger.showError(MessageBundle.messagesavebefor);
    	  return;
      }
    
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    DocumentBuilder db;
    try {
      db = dbf.newDocumentBuilder();
      Document doc = db.newDocument();
      Element root = doc.createElement("employers"); 
      doc.appendChild(root);
      Element employer = doc.createElement("employer"); 
      root.appendChild(employer);
      // Both elements are created before the branch, filled from insRegnum, and appended into
      // whichever branch is built.
      Element regNum = doc.createElement("regNum");
      regNum.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
      Element regNumSFR = doc.createElement("regNumSFR");
      regNumSFR.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
      // A null ip is exported as a legal entity, the same as any value other than 1.
      if (currentRow.getIp()==null || currentRow.getIp()!=1) {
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
      } else {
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
        // In the ip branch KPP, and below it middleName, are omitted when null or empty; the legal
        // entity branch always writes KPP.
        if (currentRow.getInsKpp() != null && !currentRow.getInsKpp().equals("")) {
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
        if (currentRow.getInsPatronimic() != null && !currentRow.getInsPatronimic().equals("")) {
          Element middleName = doc.createElement("middleName");
          middleName.appendChild(doc.createTextNode(currentRow.getInsPatronimic()));
          ip.appendChild(middleName);
        }
      }
      Element listTypeId = doc.createElement("listTypeId");
      // The list type is dereferenced without a null check. The insurerSingleNumberSpecified and
      // conformRules flags fall back to "0" when null.
      listTypeId.appendChild(doc.createTextNode(currentRow.getListTypeId().toString()));
      employer.appendChild(listTypeId);
      Element insurerSingleNumberSpecified = doc.createElement("insurerSingleNumberSpecified");
      if (currentRow.getInsurerSingleNumberSpecified() == null) {
    	  insurerSingleNumberSpecified.appendChild(doc.createTextNode("0"));
      } else {
    	  insurerSingleNumberSpecified.appendChild(doc.createTextNode(currentRow.getInsurerSingleNumberSpecified().toString()));
      }
      employer.appendChild(insurerSingleNumberSpecified);
      // Groups the three consent flags; like insurerSingleNumberSpecified, each writes "0" when
      // null.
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
      FcEmployeeDAO dao = new FcEmployeeDAO();
      List<FcEmployee> list = new ArrayList<>();
      list = dao.findByEmployerId(currentRow.getId());
      // workerList appears only when employees exist. Each one becomes a WorkerListTypeWPD
      // element, with its birth and start dates formatted by DATE_FORMAT2 and snilsOld taken from
      // the dismissed employee's SNILS.
      if (list.size() > 0) {
    	  Element workerList = doc.createElement("workerList");
    	  employer.appendChild(workerList);
    	  for (int i = 0; i < list.size(); i++) {
    		  Element worker = doc.createElement("WorkerListTypeWPD");
    		  workerList.appendChild(worker);
    		  Element lastName = doc.createElement("lastName");
    		  lastName.appendChild(doc.createTextNode(list.get(i).getSurname()));
    		  worker.appendChild(lastName);
    		  Element firstName = doc.createElement("firstName");
    		  firstName.appendChild(doc.createTextNode(list.get(i).getName()));
    		  worker.appendChild(firstName);
    		  if (list.get(i).getPatronimic() != null && !list.get(i).getPatronimic().equals("")) {
    			  Element middleName = doc.createElement("middleName");
    			  middleName.appendChild(doc.createTextNode(list.get(i).getPatronimic()));
    			  worker.appendChild(middleName);
    		  }
    		  Element birthDate = doc.createElement("birthDate");
      		  birthDate.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getBirthday())));
      		  worker.appendChild(birthDate);
    	      Element snils = doc.createElement("snils");
    	      snils.appendChild(doc.createTextNode(list.get(i).getSnils()));
    	      worker.appendChild(snils);
    	      Element beganWorking = doc.createElement("beganWorking");
      		  beganWorking.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getEmplDate())));
      		  worker.appendChild(beganWorking);
      		  Element snilsOld = doc.createElement("snilsOld");
      		  snilsOld.appendChild(doc.createTextNode(list.get(i).getDismissedEmployeeSnils()));
      		  worker.appendChild(snilsOld);
    	  }
      }
      Shell shell = new Shell();
      FileDialog dialog = new FileDialog(shell, SWT.SAVE);
      dialog.setFilterNames(new String[] {MessageBundle.fcersdatahistoryfilename});
      dialog.setFilterExtensions(new String[] {"*.xml"});
      // The suggested name is checknamelabeljournal, an underscore and the current time formatted
      // by DATE_FORMAT4.
      dialog.setFileName(MessageBundle.checknamelabeljournal + "_" + ProjectDefaults.DATE_FORMAT4.format(new Date()));
     
      String filename = dialog.open();
      // A cancelled dialog returns null, so no file is written.
      if (filename != null) {
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer;
        // A default Transformer copies the DOM into the file unchanged; failures are only printed,
        // and the user sees no message.
        try {
          transformer = transformerFactory.newTransformer();
          DOMSource domSource = new DOMSource(doc);
          StreamResult streamResult = new StreamResult(filename);
          transformer.transform(domSource, streamResult);
        } catch (Exception e) {
        	e.printStackTrace();
        }
      }
    } catch (ParserConfigurationException e) {
    	e.printStackTrace();
    }
  } 
  
  /**
	 * @return the getReqToolItemListener
	 */
	static Listener getGetReqToolItemListener() {
		// Opens the request dialog with the LPU OGRN from preferences, the current row id and
		// false; on OK the card is reloaded.
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				Shell shell = new Shell();

				GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell,
						Prefs.getLpuOGRN(), currentRow.getId(), false);
				dialog.create();

				if (dialog.open() == Window.OK) {
				    refreshCard();
				}
			}
		};
	}
  
	/**
	 * @return the getGetLnsToolItemListener
	 */
	static Listener getGetLnsToolItemListener() {
		return new Listener() {
			@Override
			public void handleEvent(Event event) {
				List<FcEmployer> data = new ArrayList<>();
				data.add(currentRow);
				// Calls RequestHandler.setup with the action "update" and a null second argument.
				RequestHandler.setup("update", null);
			}
		};
	}
	
	/**
	 * Reloads the row by id and rebinds, so the widgets show database values. It then reapplies
	 * enablement, which a status changed to "1" after sending locks. Save is disabled and dirty is
	 * cleared last. setAllFieldsEnabled must follow the reload because it reads the new
	 * currentRow.
	 */
	private static void refreshCard() {
      FcEmployerDAO dao = new FcEmployerDAO();
      setCurrentRow(dao.findById(getCurrentRow().getId()));
      ctx.dispose();
      bindValues();
      ctx.updateTargets();
      setAllFieldsEnabled();
      View.saveToolItem.setEnabled(false);
      setDirty(false);
      
    }
	
  /**
   * Marks the card clean and disables Save; called at the end of every bindValues.
   */
  public static void setDefaults() {
    dirty.setDirty(false);
    View.saveToolItem.setEnabled(false);
  }  
  
  /**
   * Inner, non-static class, so it needs a Controller instance. When the previous period's end
   * date is set and the current period's start is empty, it fills the start with the day after.
   */
  public class LnSelectPeriodListener implements Listener {
    
    private DateChooserCombo lastPrevDate;
    private DateChooserCombo firsCurrentDate;
    
    /**
     * Text that does not parse with this pattern yields null, and the combo is then treated as
     * empty.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
    
    public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
      lastPrevDate = prev;
      firsCurrentDate = current;
    }

    @Override
    public void handleEvent(Event event) {
      // Never overwrites a start date that is already filled.
      if (lastPrevDate != null && firsCurrentDate != null) {
        if (!isDateEmpty(lastPrevDate) && isDateEmpty(firsCurrentDate)) {
          firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
        } 
      }
      
    }
    
    private boolean isDateEmpty(DateChooserCombo src) {
      return src == null ? true : getValue(src) == null ? true : false;
    }
    
    private Date getValue(DateChooserCombo src) {
      try {
        return format.parse(src.getText());
      } catch (Exception e) {
        return null;
      }
    }
    
    /**
     * Calendar.add rolls over month and year ends, so the last day of a month becomes the first
     * day of the next.
     */
    private Date getNextDate(Date src) {
      Calendar c = Calendar.getInstance();
      c.setTime(src);
      c.add(Calendar.DATE, 1);
      return c.getTime();
    }
    
    
  }
}
