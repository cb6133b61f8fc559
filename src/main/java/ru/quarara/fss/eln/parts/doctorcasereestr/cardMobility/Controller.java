/*
 * Drives an employer card form whose widgets are static fields of View, with all state held in
 * static fields. bindValues ties each widget to a property of the shared currentRow entity through
 * one DataBindingContext and attaches a listener that marks the part dirty on any edit. save
 * persists the row through the DAOs and rebinds. sendLn and exportDoc refuse unsaved or dirty
 * rows, then either open a send dialog or write the row and its employees to an XML file.
 * setDirty(MDirtyable) must be called before bindValues, save or refreshCard, because each of them
 * reaches setDefaults, which dereferences the stored part.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility;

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
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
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
 * Only getInstance and the inner listener class need an instance; everything else is static and
 * shared by every caller.
 */
public class Controller {
    /**
     * Created lazily on the first getInstance call and kept for the life of the class.
     */
    private static Controller instance;
    /**
     * Class name passed to Logger.log as the source of binding errors.
     */
    private static String location= Controller.class.getName();
    /**
     * Part whose dirty flag drives the save state; null until setDirty(MDirtyable) is called, and
     * the listener and the check methods dereference it.
     */
    private static MDirtyable dirty;
    /**
     * Entity every binding observes; replacing it without calling bindValues leaves the widgets
     * bound to the old object.
     */
    private static FcEmployer currentRow=new FcEmployer();

    public static LnPrintPreferences printPrefs;
    
    /**
     * Holds every widget-to-entity binding; bindValues disposes it and fills it again.
     */
    static DataBindingContext ctx = new DataBindingContext();
    private static View view;

    private Controller() {
    }

    /**
     * Returns the single instance, creating it on first use.
     */
    public static Controller getInstance() {
        if (instance == null)
            instance = new Controller();
        return instance;
    }


    /**
     * Returns a fresh empty FcEmployer when the row is null, but does not store it, so changes
     * made to that object are not kept.
     */
    public static FcEmployer getCurrentRow() {
        return currentRow==null?new FcEmployer():currentRow;
    }

    /**
     * Does not rebind; refreshCard and save call bindValues afterwards so the widgets follow the
     * new object.
     */
    public static void setCurrentRow(FcEmployer entity) {
        currentRow = entity;
    }

    /**
     * After this, getCurrentRow hands out throwaway empty entities until setCurrentRow is called.
     */
    public void cleanCurrentRow() {
        currentRow = null;
    }

    public static void setDirty(MDirtyable ds) {
        dirty = ds;
    }

    /**
     * Forwards to the stored part, so setDirty(MDirtyable) must have run first.
     */
    public static void setDirty(Boolean isDirty) {
        dirty.setDirty(isDirty.booleanValue());
    }

    public void setView(View v) {
        view = v;
    }
    
    /**
     * Sets which widgets can be edited. A request status of "1" disables every listed field;
     * otherwise the person-name fields and the OGRN length depend on the ip flag. Example: ip 1
     * and status null give active true, so the surname and name fields are enabled and marked
     * required, and OGRN takes 15 digits. The same row with status "1" disables all of them and
     * limits OGRN to 13 digits.
     */
    public static void setAllFieldsEnabled() {
        // KPP is shown as optional for ip 1 and as required for any other value, including null.
        if (getCurrentRow()!=null && getCurrentRow().getIp()!=null && getCurrentRow().getIp()==1) View.kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
        else View.kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        // fields stay editable unless the request status is "1"
        boolean active = !"1".equalsIgnoreCase(currentRow.getRequestStatus());
 
        View.employer.setEnabled(active);
        View.employerLabel.setEnabled(active);
        View.ogrn.setEnabled(active);
        View.ogrnLabel.setEnabled(active);
        View.inn.setEnabled(active);
        View.innLabel.setEnabled(active);
        View.kpp.setEnabled(active);
        View.kppLabel.setEnabled(active);
        View.name.setEnabled(active);
        View.nameLabel.setEnabled(active);
        View.surname.setEnabled(active);
        View.surnameLabel.setEnabled(active);
        View.patronimic.setEnabled(active);
        View.patronimicLabel.setEnabled(active);
        View.addDisabilityPeriod.setEnabled(active);
        View.okopfLabel.setEnabled(active);
        View.okopf.setEnabled(active);
        View.ipLabel.setEnabled(active);
        View.ipFlag.setEnabled(active);
        View.disabilityPeriodToolbar.setEnabled(active);
        View.regNum.setEnabled(active);
        View.insurerSingleNumberSpecifiedCheckBox.setEnabled(active);
        // Runs after the general pass and overrides it for the name fields, so for a legal entity
        // they stay disabled even when active is true.
        if(getCurrentRow()!=null && getCurrentRow().getIp()!=null && getCurrentRow().getIp()==1 && active) {
         View.surname.setEnabled(true);
         View.surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
         View.name.setEnabled(true);
         View.name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
         View.patronimic.setEnabled(true);
         // Sole-proprietor OGRN is capped at 15 digits; the else branch caps other OGRNs at 13.
         Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 15);
        } else {
            View.surname.setEnabled(false);
            View.name.setEnabled(false);
            View.patronimic.setEnabled(false);
            Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 13);
        }
    }


    
    /**
     * Any change in a bound widget marks the part dirty and enables the save button; bindValues
     * attaches it only after the initial transfer, so loading a row does not count as an edit.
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
     * Rebuilds all bindings against the current currentRow. It detaches the dirty listener,
     * disposes the context, binds each field, clears the dirty state, then reattaches the listener
     * to the new targets. If a step throws, the error is logged and the later steps are skipped,
     * so the listener may be left unattached.
     */
    public static void bindValues() {
        try {
            // Detaching first stops the old target observables from still calling dirtyListener
            // after the rebuild.
            IObservableList bindings = ctx.getValidationStatusProviders();
            for (Object o : bindings) {
                Binding b = (Binding) o;
                b.getTarget().removeChangeListener(dirtyListener);
            }
            ctx.dispose();

            // b2i turns a checkbox Boolean into the Integer stored on the entity, and i2b turns it
            // back; for example, a checked box stores 1.
            Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
            Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
            Converters.SNILSToFormattedSNILSConverter snils2snils_ = new Converters.SNILSToFormattedSNILSConverter();
            Converters.FormattedSNILSToSNILSConverter snils_2snils = new Converters.FormattedSNILSToSNILSConverter();
            Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
            // Built with the current row, so it is recreated whenever the bindings are rebuilt for
            // a new row.
            Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);
            
            // In each binding the first strategy converts widget to entity and the second entity
            // to widget; the code fields are trimmed in both directions.
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.inn), PojoProperties.value(FcEmployer.class, "insInn").observe(currentRow),
                 new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.ogrn), PojoProperties.value(FcEmployer.class, "insOgrn").observe(currentRow),
                    new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
           ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.kpp), PojoProperties.value(FcEmployer.class, "insKpp").observe(currentRow),
                   new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));

           // Name fields pass through s2ness on the way into the entity and are only trimmed on
           // the way back to the widget.
           ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.employer), PojoProperties.value(FcEmployer.class, "insFullName").observe(currentRow),
                    new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name), PojoProperties.value(FcEmployer.class, "insName").observe(currentRow),
                    new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname), PojoProperties.value(FcEmployer.class, "insSurname").observe(currentRow),
                    new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.patronimic), PojoProperties.value(FcEmployer.class, "insPatronimic").observe(currentRow),
                    new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
            // OKOPF uses the plain text property and default strategies, with no converters in
            // either direction.
            ctx.bindValue(WidgetProperties.text().observe(View.okopf), PojoProperties.value(FcEmployer.class, "okopf").observe(currentRow));
            // Stores the ip checkbox as an Integer; setAllFieldsEnabled and exportDoc test this
            // value against 1.
            ctx.bindValue(WidgetProperties.selection().observe(View.ipFlag), PojoProperties.value(FcEmployer.class, "ip").observe(currentRow),
                    new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.regNum), PojoProperties.value(FcEmployer.class, "insRegnum").observe(currentRow),
                    new UpdateValueStrategy().setConverter(s2ts), new UpdateValueStrategy().setConverter(s2ts));
            ctx.bindValue(WidgetProperties.selection().observe(View.insurerSingleNumberSpecifiedCheckBox), PojoProperties.value(FcEmployer.class, "insurerSingleNumberSpecified").observe(currentRow),
                    new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b));

            // Clears the dirty flag and disables save before the listener goes back on, so the
            // values just pushed into the widgets are not seen as edits.
            setDefaults();

            // Reads the list again because the earlier one belonged to the disposed bindings.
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
     * Save button handler; it calls View.save rather than the save method of this class.
     */
    static Listener saveToolItemListener() {
        return new Listener() {
            // main save button listener
            @Override
            public void handleEvent(Event event) {
                View.save();
            }
        };
    }
    static Listener sendToolItemListener() {
        return new Listener() {
            // main send button listener
            @Override
            public void handleEvent(Event event) {
                Controller.sendLn();
            }
        };
    }

    static Listener exportToolItemListener() {
        return new Listener() {
            // main export button listener
            @Override
            public void handleEvent(Event event) {
                Controller.exportDoc();
            }
        };
    }

    
    
    // save model
    public static void save() {
        // A null id means the row was never stored, so only new rows get an insert date.
        if (currentRow.getId()==null) currentRow.setDateInsert(new Date());
        FcEmployerDAO misRequestDAO = new FcEmployerDAO();
        // The merged copy is used from here on, because the row's id is only known after the first
        // merge.
        FcEmployer tmpRequest = misRequestDAO.merge(currentRow);
        FcEmployeeDAO employeeDAO=new FcEmployeeDAO();
        // The employee count becomes docCount; for example, three stored employees give docCount
        // 3. A second merge then persists it together with the list type.
        List<FcEmployee> list=employeeDAO.findByEmployerId(tmpRequest.getId());
        tmpRequest.setDocCount(list.size());
        tmpRequest.setListTypeId(EmployersListTypesEnum.MOBILITY.getId());
        tmpRequest=misRequestDAO.merge(tmpRequest);
        currentRow=tmpRequest;
        // Passes the merged entity to the table controller in the sibling package so it holds the
        // stored row too.
        ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(currentRow);
        ctx.dispose();
        // Rebinds to the new object; bindValues also clears the dirty flag through setDefaults.
        bindValues();
        // Pushes the merged values, such as trimmed text, back into the widgets.
        ctx.updateTargets();
    }

    // send model to register
    public static void sendLn() {
    	// The checks run in this order and any failure stops the send: organization preferences,
    	// unsaved edits, unsaved row, status "1", an empty employee list and duplicate SNILS.
    	if( Prefs.validateOrgPreferences() ){    	
        if (dirty.isDirty()) {
        	Logger.showError(MessageBundle.messagesavebeforesend);
            return;
        }

        if (currentRow.getId()==null){
            Logger.showError(MessageBundle.messagesavebeforesend);
            return;
        }
        // Status "1" blocks sending, matching the read-only state in setAllFieldsEnabled. A null
        // status means the card was never sent.
        if( "1".equals(currentRow.getRequestStatus()) ){
            Logger.showError(MessageBundle.errcodereqlabel);
            return;
         }
        List<FcEmployer> data=new ArrayList<FcEmployer>();
        data.add(currentRow);
	    
	    FcEmployeeDAO employerDAO = new FcEmployeeDAO();
        List<FcEmployee> list = new ArrayList();
        Set<String> uniqueSnilsHashSet = new HashSet<String>();
        list=employerDAO.findByEmployerId(data.get(0).getId());
        if (list.size()>0) {
        	for(FcEmployee employee: list){
        		String snils = employee.getSnils();
        		// HashSet.add returns false for a repeat, so SNILS values A, B, A stop at the
        		// third employee with an error naming A; two null SNILS also count as duplicates.
        		if(!uniqueSnilsHashSet.add(snils)){
        			Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, snils));
        			return;
        		}
        	}
        	
	        // The dialog receives a one-element list that holds only the current row.
	        SendDoctorCaseDialog dialog=new SendDoctorCaseDialog(new Shell());
	        dialog.setData(data);
	        dialog.create();
	        // Only an OK result re-reads the row and rebinds the form.
	        if (dialog.open()==Window.OK) refreshCard();
                                    
        } else {
            // Reached when the employer has no stored employees.
            Logger.showError(MessageBundle.selectcheckforcancelmessage);
        }
    	}
    }
    
    /**
     * Writes the saved row and its employees to a user-chosen XML file, after the same dirty and
     * unsaved checks that sendLn makes. The employer node holds an ip or legalEntity block, then
     * listTypeId, insurerSingleNumberSpecified and an optional workerList. Cancelling the file
     * dialog writes nothing, and write errors are only printed.
     */
    public static void exportDoc() {
        if (dirty.isDirty()) {
            Logger.showError(MessageBundle.messagesavebefor);
            return;
        }

        if (currentRow.getId()==null){
            Logger.showError(MessageBundle.messagesavebefor);
            return;
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            org.w3c.dom.Document doc = db.newDocument();
            Element rootElement = doc.createElement("employers");
            doc.appendChild(rootElement);
            
            

            Element employer = doc.createElement("employer");
            rootElement.appendChild(employer);
            
            // regNum and regNumSFR both carry insRegnum; they are created here and appended inside
            // whichever branch runs.
            Element regNum = doc.createElement("regNum");
            regNum.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
            
            Element regNumSFR = doc.createElement("regNumSFR");
            regNumSFR.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
            

            // ip equal to 1 produces the ip block; null or any other value produces legalEntity.
            if( currentRow.getIp()!=null && ( currentRow.getIp()==1 )){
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
                // For ip, kpp, okpfCode and middleName are written only when they are neither null
                // nor empty.
                if( currentRow.getInsKpp()!=null && !currentRow.getInsKpp().equals("")) {
	                Element kpp = doc.createElement("kpp");
	                kpp.appendChild(doc.createTextNode(currentRow.getInsKpp()));
	                ip.appendChild(kpp);
                }
                Element ogrnip = doc.createElement("ogrnip");
                ogrnip.appendChild(doc.createTextNode(currentRow.getInsOgrn()));
                ip.appendChild(ogrnip);
                
                if( currentRow.getOkopf()!=null && !currentRow.getOkopf().equals("") ) {
	                Element okpfCode = doc.createElement("okpfCode");
	                okpfCode.appendChild(doc.createTextNode(currentRow.getOkopf()));
	                ip.appendChild(okpfCode);
                }
                
                Element lastName = doc.createElement("lastName");
                lastName.appendChild(doc.createTextNode(currentRow.getInsSurname()));
                ip.appendChild(lastName);
                
                Element firstName = doc.createElement("firstName");
                firstName.appendChild(doc.createTextNode(currentRow.getInsName()));
                ip.appendChild(firstName);
                if( currentRow.getInsPatronimic()!=null && !currentRow.getInsPatronimic().equals("") ) {
	                Element middleName = doc.createElement("middleName");
	                middleName.appendChild(doc.createTextNode(currentRow.getInsPatronimic()));
	                ip.appendChild(middleName);
                }
            } else {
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
                // Unlike the ip branch, the legal entity always gets a kpp element.
                Element kpp = doc.createElement("kpp");
                kpp.appendChild(doc.createTextNode(currentRow.getInsKpp()));
                legalEntity.appendChild(kpp);
                Element ogrn = doc.createElement("ogrn");
                ogrn.appendChild(doc.createTextNode(currentRow.getInsOgrn()));
                legalEntity.appendChild(ogrn);
                if( currentRow.getOkopf()!=null && !currentRow.getOkopf().equals("") ) {
	                Element okpfCode = doc.createElement("okpfCode");
	                okpfCode.appendChild(doc.createTextNode(currentRow.getOkopf()));
	                legalEntity.appendChild(okpfCode);
                }
            }
            Element listTypeId = doc.createElement("listTypeId");
            // listTypeId is set by save, so a row saved through save always has it here.
            listTypeId.appendChild(doc.createTextNode(currentRow.getListTypeId().toString()));
            employer.appendChild(listTypeId);
            Element insurerSingleNumberSpecified = doc.createElement("insurerSingleNumberSpecified");
            // A null flag is exported as "0".
            if(currentRow.getInsurerSingleNumberSpecified()==null) {
            	insurerSingleNumberSpecified.appendChild(doc.createTextNode("0"));
            } else {
            	insurerSingleNumberSpecified.appendChild(doc.createTextNode(currentRow.getInsurerSingleNumberSpecified().toString()));
            }
            employer.appendChild(insurerSingleNumberSpecified);
            
            
            FcEmployeeDAO employeeDAO = new FcEmployeeDAO();
            List<FcEmployee> list = new ArrayList<FcEmployee>();
            list = employeeDAO.findByEmployerId(currentRow.getId());
            // workerList is added only when the employer has employees, with one worker4MROT per
            // employee in the order the DAO returns them.
            if( list.size()>0 ){
            	Element workerList = doc.createElement("workerList");
                employer.appendChild(workerList);
                for(int i=0;i<list.size();i++) {
                	
                	Element worker = doc.createElement("worker4MROT");
                    workerList.appendChild(worker);
                    
                    Element lastName = doc.createElement("lastName");
                    lastName.appendChild(doc.createTextNode(list.get(i).getSurname()));
                    worker.appendChild(lastName);
                    
                    Element firstName = doc.createElement("firstName");
                    firstName.appendChild(doc.createTextNode(list.get(i).getName()));
                    worker.appendChild(firstName);
                    if( list.get(i).getPatronimic()!=null && !list.get(i).getPatronimic().equals("") ) {
                    	Element middleName = doc.createElement("middleName");
                    	middleName.appendChild(doc.createTextNode(list.get(i).getPatronimic()));
                    	worker.appendChild(middleName);
                    }
                    
                    Element birthDate = doc.createElement("birthDate");
                    // Birth and start dates both use ProjectDefaults.DATE_FORMAT2.
                    birthDate.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getBirthday())));
                    
                    worker.appendChild(birthDate);
                    
                    Element snils = doc.createElement("snils");
                    snils.appendChild(doc.createTextNode(list.get(i).getSnils()));
                    worker.appendChild(snils);
                    
                    Element beganWorking = doc.createElement("beganWorking");
                    beganWorking.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(list.get(i).getEmplDate())));
                    worker.appendChild(beganWorking);
                    
                    
                }
            }
            

            Shell shell = new Shell();
            FileDialog dialog = new FileDialog(shell, SWT.SAVE);
            dialog.setFilterNames(new String[] {MessageBundle.fcersdatahistoryfilename});
            dialog.setFilterExtensions(new String[] {"*.xml"});
            // The suggested name is the message label, an underscore and the current time
            // formatted with DATE_FORMAT4.
            dialog.setFileName(MessageBundle.checknamelabeljournal + "_" + ProjectDefaults.DATE_FORMAT4.format(new Date()));

            String filename = dialog.open();
            // FileDialog.open returns null on cancel, so the document is then discarded.
            if (filename != null) {
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                Transformer transformer;
                try {
                    // A transformer without a stylesheet copies the DOM to the file unchanged.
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
    static Listener getGetReqToolItemListener() {
        return new Listener() {
            // get ln responce
            @Override
            public void handleEvent(Event event) {
                Shell shell=new Shell();
                // Opens the request dialog with the organization OGRN from preferences and the
                // current row id; an OK result reloads the card.
                GetLnRequestCardDialog dialog=new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
                dialog.create();
                if (dialog.open()==Dialog.OK) refreshCard();
            }
        };
    }

    
    /**
     * The handler only calls RequestHandler.setup with "update" and null.
     */
    static Listener getGetLnsToolItemListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
            List<FcEmployer> data=new ArrayList<FcEmployer>();
            data.add(currentRow);
            RequestHandler.setup("update", null);
            }
        };
    }


    /**
     * Reloads the row from the database by its id and rebuilds the form. setAllFieldsEnabled runs
     * after updateTargets so it reads the reloaded status and ip flag.
     */
    private static void refreshCard(){
        setCurrentRow(new FcEmployerDAO().findById(getCurrentRow().getId()));
        ctx.dispose();

        bindValues();
        ctx.updateTargets();
        setAllFieldsEnabled();
        View.saveToolItem.setEnabled(false);

        // Clears the dirty flag last, after the rebinding has pushed the reloaded values into the
        // widgets.
        setDirty(false);
    }

    /**
     * Marks the form clean and disables save; the stored part must already be set.
     */
    public static void setDefaults() {
        dirty.setDirty(false);
        View.saveToolItem.setEnabled(false);
    }

    // link dialog fields
    public class LnSelectPeriodListener implements Listener {

        private DateChooserCombo lastPrevDate;
        private DateChooserCombo firsCurrentDate;
        /**
         * Both widgets' text is parsed with this pattern; text that fails to parse counts as
         * empty.
         */
        private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        public LnSelectPeriodListener(DateChooserCombo mLastPrevDate, DateChooserCombo mFirsCurrentDate) {
            lastPrevDate = mLastPrevDate;
            firsCurrentDate = mFirsCurrentDate;
        }

        @Override
        public void handleEvent(Event event) {
            // fill to date if from date is not empty
            if (                    
                       lastPrevDate!=null 
                    && firsCurrentDate!=null 
                    && !isDateEmpty(lastPrevDate) 
                    && isDateEmpty(firsCurrentDate)) {
                // An unparsable value in the second field counts as empty and is overwritten; a
                // valid one is left alone.
                firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
            }
        }

        private boolean isDateEmpty(DateChooserCombo src) {
            return src==null || getValue(src)==null;
        }

        private Date getValue(DateChooserCombo src) {
            try {
                // Any parse failure returns null instead of throwing, which is what isDateEmpty
                // relies on.
                return format.parse(src.getText());
            } catch (Exception e) {
                return null;
            }
        }
        private Date getNextDate(Date src) {
            Calendar c = Calendar.getInstance();
            c.setTime(src);
            // Calendar.add carries the extra day across month and year ends.
            c.add(Calendar.DATE, 1);
            return c.getTime();
            
        }
    }
}
