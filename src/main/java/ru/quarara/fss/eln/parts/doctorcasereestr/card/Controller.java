/*
 * Keeps one employer record on a card form, binds it both ways to the static widgets of View, and
 * runs the card's save, send, XML export and request actions. All state is static and shared:
 * currentRow is the record being edited, ctx holds every binding, and dirty is the part's dirty
 * flag that edits raise and saves clear. bindValues must run again whenever currentRow is
 * replaced, because the bindings observe the object itself; save and refreshCard do this and then
 * push model values back into the widgets. setDirty(MDirtyable) must be called before bindValues,
 * setDefaults, sendLn or exportDoc, since they all dereference dirty. Sending and exporting both
 * refuse a record that is unsaved or has pending edits.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card;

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
import ru.quarara.fss.common.db.control.FcEmployeePeriodDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployeePeriod;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.common.validators.Restrictor;
import ru.quarara.fss.eln.dialogs.GetLnRequestCardDialog;
import ru.quarara.fss.eln.dialogs.SendDoctorCaseDialog;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestHandler;

/**
 * The Controller class gets one or more object(s) from the Model and updates
 * the View. It likewise handles any events that occur in the program.
 */
public class Controller {

    /**
     * Created lazily by getInstance; the instance holds no state of its own, as every other field
     * is static.
     */
    private static Controller instance;
    /**
     * Source tag passed to Logger.log when binding fails.
     */
    private static String location = Controller.class.getName();

    /**
     * Dirty handle of the part that hosts the card; it stays null until setDirty(MDirtyable) is
     * called.
     */
    private static MDirtyable dirty;

    /**
     * The record shown on the card; bindValues observes this exact object, so assigning a new one
     * needs a rebind before edits reach it.
     */
    private static FcEmployer currentRow = new FcEmployer();

    public static LnPrintPreferences printPrefs;

    /**
     * Shared binding context; bindValues disposes it and then fills it again with the bindings for
     * the present currentRow.
     */
    static DataBindingContext ctx = new DataBindingContext();

    private static View view;

    private Controller() {

    }

    /**
     * Lazy creation with no synchronisation; the first call builds the instance and later calls
     * return it.
     */
    public static Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Never returns null: while currentRow is null, each call returns a new empty record, and that
     * record is not stored, so anything set on it is lost.
     */
    public static FcEmployer getCurrentRow() {
        return currentRow == null ? new FcEmployer() : currentRow;
    }

    public static void setCurrentRow(FcEmployer currentRow) {
        Controller.currentRow = currentRow;
    }

    /**
     * After this, getCurrentRow hands out empty records until setCurrentRow is called, while
     * methods that read currentRow directly see null.
     */
    public void cleanCurrentRow() {
        Controller.currentRow = null;
    }

    public static void setDirty(MDirtyable dirty) {
        Controller.dirty = dirty;
    }

    /**
     * Delegates to the stored MDirtyable, so setDirty(MDirtyable) must have been called first.
     */
    public static void setDirty(final Boolean value) {
        dirty.setDirty(value);
    }

    public void setView(View view) {
        Controller.view = view;
    }

    /**
     * Включение/отключение полей карточки по правилам
     */
    public static void setAllFieldsEnabled() {

        // For an individual entrepreneur (ip equal to 1) KPP gets the not-required colour,
        // otherwise the required one; the null check on getIp avoids unboxing a null Integer.
        if (getCurrentRow() != null && getCurrentRow().getIp() != null && getCurrentRow().getIp() == 1) {
            View.kpp.setBackground(Prefs.NOT_REQUIRED_FIELD_COLOR);
        } else {
            View.kpp.setBackground(Prefs.REQUIRED_FIELD_COLOR);
        }

        // Request status "1" locks the card: every field, label and the period toolbar below get
        // enabled false. A null status leaves the card editable, since "1".equalsIgnoreCase(null)
        // is false.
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
        View.insRegnum.setEnabled(enabled);
        View.insRegnumLabel.setEnabled(enabled);
        View.bankNameLabel.setEnabled(enabled);
        View.bankBikLabel.setEnabled(enabled);
        View.accountLabel.setEnabled(enabled);
        View.corrAccNameLabel.setEnabled(enabled);
        View.ipLabel.setEnabled(enabled);
        View.ipFlag.setEnabled(enabled);
        View.chbSFRNumber.setEnabled(enabled);
        View.chbEmplAcc.setEnabled(enabled);
        View.totalEmpl.setEnabled(enabled);
        View.totalEmplLabel.setEnabled(enabled);
        View.createDate.setEnabled(enabled);
        View.createDateLabel.setEnabled(enabled);
        View.disabilityPeriodToolbar.setEnabled(enabled);

        // Personal name fields are editable only for ip equal to 1 on an unlocked card; surname
        // and name get the required colour and patronymic does not. They also set the OGRN digit
        // limit, e.g. ip 1 with status "2" gives editable names and a 15-digit OGRN.
        if (getCurrentRow() != null && getCurrentRow().getIp() != null && getCurrentRow().getIp() == 1 && enabled) {
            View.surname.setEnabled(true);
            View.surname.setBackground(Prefs.REQUIRED_FIELD_COLOR);
            View.name.setEnabled(true);
            View.name.setBackground(Prefs.REQUIRED_FIELD_COLOR);
            View.patronimic.setEnabled(true);

            // ip
            Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 15);
        } else {
            // Overrides the enabled value set above: for an organisation, or any locked card, the
            // three name fields are disabled and OGRN is limited to 13 digits.
            View.surname.setEnabled(false);
            View.name.setEnabled(false);
            View.patronimic.setEnabled(false);

            // org
            Restrictor.setLimit(View.ogrn, Restrictor.DIGITS, 13);
        }

        // Payment fields follow only the request-status lock, whatever the ip flag is.
        View.bankName.setEnabled(enabled);
        View.bankBik.setEnabled(enabled);
        View.account.setEnabled(enabled);
        View.corrAccName.setEnabled(enabled);

        // обновляем обязательность полей для платежных данных
        if (View.bankName.getText().trim().isEmpty()) {
            Restrictor.setRequired(View.requiredList, View.bankName, true);
        }
        if (View.bankBik.getText().trim().isEmpty()) {
            Restrictor.setRequired(View.requiredList, View.bankBik, true);
        }
        if (View.account.getText().trim().isEmpty()) {
            Restrictor.setRequired(View.requiredList, View.account, true);
        }
        if (View.corrAccName.getText().trim().isEmpty()) {
            Restrictor.setRequired(View.requiredList, View.corrAccName, true);
        }

        // Runs last, so its decision on createDate replaces the enabled value set above from the
        // request status.
        verifyEnableDatePeriod();
    }

    /**
     * Enables the report-period date, then disables it as soon as any employee of the current
     * employer has at least one stored period. For example, employees with 0 and 2 periods: the
     * loop reaches the second, disables the date and stops.
     */
    public static void verifyEnableDatePeriod() {
        View.createDate.setEnabled(true);
        FcEmployeeDAO employeeDAO = new FcEmployeeDAO();
        List<FcEmployee> employeeList = new ArrayList<FcEmployee>();
        // A null result from findByEmployerId leaves the date enabled; the query runs again on the
        // next line for the actual list.
        if(employeeDAO.findByEmployerId(getCurrentRow().getId()) != null){
            employeeList = employeeDAO.findByEmployerId(getCurrentRow().getId());
            FcEmployeePeriodDAO lostPeriodsDao = new FcEmployeePeriodDAO();
            for (FcEmployee fe : employeeList) {
                if (lostPeriodsDao.getCountById(fe.getId()).intValue() > 0) {
                    View.createDate.setEnabled(false);
                    break;
                }
            }
        }
    }

    /**
     * Attached to the target side of every binding, so any widget edit marks the part dirty and
     * enables Save; model-side changes do not reach it directly.
     */
    static IChangeListener dirtyListener = new IChangeListener() {
        public void handleChange(ChangeEvent event) {
            dirty.setDirty(true);
            View.saveToolItem.setEnabled(true);
        }
    };

    /**
     * Rebuilds every widget-to-model binding against the current currentRow object. It must run
     * after View has created its widgets and after setDirty(MDirtyable), and again each time
     * currentRow is replaced.
     */
    public static void bindValues() {
        try {
            // The listener is removed from the old targets before dispose, so widgets bound to a
            // previous record stop raising the dirty flag.
            IObservableList bindings = ctx.getValidationStatusProviders();
            for (Object object : bindings) {
                Binding b = (Binding) object;
                b.getTarget().removeChangeListener(dirtyListener);
            }
            ctx.dispose();


            // b2i and i2b convert between checkbox booleans and the record's Integer flags; s2ts
            // and s2ness are used as the widget-to-model converters below, and s2ness is given
            // currentRow.
            Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
            Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
            new Converters.SNILSToFormattedSNILSConverter();
            new Converters.FormattedSNILSToSNILSConverter();
            Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
            Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(currentRow);


            // Identifier fields use the trimming converter in both directions, so surrounding
            // spaces typed into the widget never reach the record.
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.inn),
                    PojoProperties.value(FcEmployer.class, "insInn").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ts),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.ogrn),
                    PojoProperties.value(FcEmployer.class, "insOgrn").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ts),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.kpp),
                    PojoProperties.value(FcEmployer.class, "insKpp").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ts),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.insRegnum),
                    PojoProperties.value(FcEmployer.class, "insRegnum").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ts),
                    (new UpdateValueStrategy()).setConverter(s2ts));


            // Name-like text goes to the model through s2ness and comes back to the widget through
            // s2ts, so each direction applies a different conversion.
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.employer),
                    PojoProperties.value(FcEmployer.class, "insFullName").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ness),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.name),
                    PojoProperties.value(FcEmployer.class, "insName").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ness),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.surname),
                    PojoProperties.value(FcEmployer.class, "insSurname").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ness),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.patronimic),
                    PojoProperties.value(FcEmployer.class, "insPatronimic").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ness),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            // payment details
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankName),
                    PojoProperties.value(FcEmployer.class, "bankName").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ness),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            // BIK, account and correspondent account are trimmed both ways, like the identifier
            // fields above.
            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.bankBik),
                    PojoProperties.value(FcEmployer.class, "bankBik").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ts),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.account),
                    PojoProperties.value(FcEmployer.class, "accountNum").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ts),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.corrAccName),
                    PojoProperties.value(FcEmployer.class, "corrAccNum").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(s2ts),
                    (new UpdateValueStrategy()).setConverter(s2ts));

            // total empl

            ctx.bindValue(WidgetProperties.text(SWT.Modify).observe(View.totalEmpl),
                    PojoProperties.value(FcEmployer.class, "totalEmpl").observe(currentRow));

            // Each checkbox selection is stored as an Integer on the record through b2i, and i2b
            // turns the stored value back into a selection.
            ctx.bindValue(WidgetProperties.selection().observe(View.ipFlag),
                    PojoProperties.value(FcEmployer.class, "ip").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(b2i),
                    (new UpdateValueStrategy()).setConverter(i2b));

            ctx.bindValue(WidgetProperties.selection().observe(View.chbSFRNumber),
                    PojoProperties.value(FcEmployer.class, "isSfrNumber").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(b2i),
                    (new UpdateValueStrategy()).setConverter(i2b));

            // The date chooser's selection is bound directly to reportPeriod without a converter.
            ctx.bindValue(WidgetProperties.selection().observe(View.createDate),
                    PojoProperties.value(FcEmployer.class, "reportPeriod").observe(currentRow));

            ctx.bindValue(WidgetProperties.selection().observe(View.chbEmplAcc),
                    PojoProperties.value(FcEmployer.class, "isEmplAccordance").observe(currentRow),
                    (new UpdateValueStrategy()).setConverter(b2i),
                    (new UpdateValueStrategy()).setConverter(i2b));


            // Clears the dirty flag and disables Save before the listener is attached, so building
            // the bindings does not leave the card looking edited.
            setDefaults();

            /** Fire dirty */
            bindings = ctx.getValidationStatusProviders();
            for (Object object : bindings) {
                Binding b = (Binding) object;
                b.getTarget().addChangeListener(dirtyListener);
            }

        } catch (Exception e) {
            Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * The Save tool item calls View.save rather than Controller.save directly.
     */
    static Listener saveToolItemListener() {
        return new Listener() {
            public void handleEvent(Event event) {
                View.save();
            }
        };
    }

    static Listener sendToolItemListener() {
        return new Listener() {
            public void handleEvent(Event event) {
                sendLn();
            }
        };
    }

    static Listener exportToolItemListener() {
        return new Listener() {
            public void handleEvent(Event event) {
                exportDoc();
            }
        };
    }

    /**
     * Persists the card: a new record (null id) gets an insert date, is merged, then its employee
     * count is stored in docCount and merged again. For example, a stored record with 3 employees
     * gets docCount 3, and a null employee list gives 0.
     */
    public static void save() {
        if (currentRow.getId() == null) {
            currentRow.setDateInsert(new Date());
        }
        FcEmployerDAO dao = new FcEmployerDAO();
        // The merge result, not the edited object, carries the stored id, so the following steps
        // use currentModel.
        FcEmployer currentModel = dao.merge(currentRow);

        FcEmployeeDAO daoDoc = new FcEmployeeDAO();
        List<FcEmployee> list = new ArrayList<FcEmployee>();
        list = daoDoc.findByEmployerId(currentModel.getId());
        currentModel.setDocCount(list == null ? 0 : list.size());

        currentModel = dao.merge(currentModel);
        // The merged object replaces currentRow and is passed to the table's controller, so both
        // parts share the same instance.
        currentRow = currentModel;
        ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(currentRow);

        // The old bindings still point at the replaced object, so they are rebuilt; updateTargets
        // then copies the stored values into the widgets.
        ctx.dispose();
        bindValues();
        ctx.updateTargets();
    }

    /**
     * Opens the send dialog for the current employer only after every check passes, in this order:
     * organisation preferences, saved state, request status, the accordance flag, then each
     * employee's SNILS and periods. If validateOrgPreferences returns false, nothing here shows a
     * message.
     */
    public static void sendLn() {



        if (Prefs.validateOrgPreferences()) {

            // Pending edits and a never-saved record (null id) both stop the send with the same
            // message.
            if (dirty.isDirty()) {
                Logger.showError(MessageBundle.messagesavebeforesend);
                return;
            }

            if (currentRow.getId() == null) {
                Logger.showError(MessageBundle.messagesavebeforesend);
                return;
            }
            // Only status "2" or "11" may be sent. A null status shows the error too.
            if (!"2".equals(currentRow.getRequestStatus())
                    && !"11".equals(currentRow.getRequestStatus())) {
                Logger.showError(MessageBundle.t14_sendToSfrError);
                return;
            }

            // The accordance flag must be set and non-zero; both null and 0 stop the send.
            if (currentRow.getIsEmplAccordance() == null || currentRow.getIsEmplAccordance().equals(0)) {
                Logger.showError(MessageBundle.arm_szn_zt_check104);
                return;
            }

            // The dialog takes a list, so the single current record is wrapped in one.
            List<FcEmployer> data = new ArrayList<FcEmployer>();
            data.add(currentRow);

            FcEmployeeDAO dao = new FcEmployeeDAO();
            List<FcEmployee> list = new ArrayList<FcEmployee>();
            // HashSet.add returns false on a repeat, so the first repeated SNILS stops the send.
            // For example, with values X, Y, X the third add fails and the message names X; two
            // null SNILS also count as a repeat.
            Set<String> uniqueSnilsHashSet = new HashSet<String>();
            list = dao.findByEmployerId(data.get(0).getId());
            if (list != null && list.size() > 0) {
                FcEmployeePeriodDAO lostPeriodsDao = new FcEmployeePeriodDAO();
                // Employees are checked in list order, so an earlier employee's duplicate SNILS is
                // reported before a later employee's missing periods.
                for (FcEmployee fe : list) { // проверяем дубли снилс и периоды утраты трудоспособности
                    String snils = fe.getSnils();
                    if (!uniqueSnilsHashSet.add(snils)) {
                        Logger.showError(String.format(MessageBundle.hasDuplicateSnilsError, snils));
                        return;
                    }
                    if (lostPeriodsDao.getCountById(fe.getId()).intValue() == 0) { // периоды не внесены
                        Logger.showError(MessageBundle.t14_sendWOPeriodsError);
                        return;

                    }
                }
            } else {
                Logger.showError(MessageBundle.selectcheckforcancelmessage);
                return;
            }

            // A return code of 0 from the dialog reloads the card from the database; any other
            // code leaves it as it is.
            SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(new Shell());
            dialog.setData(data);
            dialog.create();
            int ret = dialog.open();
            if (ret == 0) {
                refreshCard();
            }

        }
    }

    /**
     * Builds an XML document for the saved current employer, with an ip or a legalEntity block and
     * a workerList holding each employee's periods, then asks for a file and writes it. Pending
     * edits or a null id stop it with the same message.
     */
    public static void exportDoc() {
        if (dirty.isDirty()) {
            Logger.showError(MessageBundle.messagesavebefor);
            return;
        }

        if (currentRow.getId() == null) {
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

            // ip equal to 1 selects the individual-entrepreneur layout: the registration number is
            // written as ogrnip, kpp and middleName are optional, and surname and first name are
            // included.
            if (currentRow.getIp() != null && currentRow.getIp() == 1) {
                Element ip = doc.createElement("ip");
                employer.appendChild(ip);

                Element nameOrg = doc.createElement("nameOrg");
                nameOrg.appendChild(doc.createTextNode(currentRow.getInsFullName()));
                ip.appendChild(nameOrg);

                Element inn = doc.createElement("inn");
                inn.appendChild(doc.createTextNode(currentRow.getInsInn()));
                ip.appendChild(inn);

                // Optional text elements are omitted when their value is null or empty; for
                // example, KPP "" writes no kpp element.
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

                Element regNum = doc.createElement("regNum");
                regNum.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
                ip.appendChild(regNum);

                Element isSFRnum = doc.createElement("isSFRnum");
                // isSfrNumber, totalEmpl, reportPeriod and payTypeId are dereferenced directly, so
                // they must be non-null for the export to proceed.
                isSFRnum.appendChild(doc.createTextNode(currentRow.getIsSfrNumber().toString()));
                ip.appendChild(isSFRnum);

                Element totalWorker = doc.createElement("totalWorker");
                totalWorker.appendChild(doc.createTextNode(currentRow.getTotalEmpl().toString()));
                ip.appendChild(totalWorker);

                Element reportPeriod = doc.createElement("reportPeriod");
                reportPeriod.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(currentRow.getReportPeriod())));
                ip.appendChild(reportPeriod);

                Element payTypeId = doc.createElement("payTypeId");
                payTypeId.appendChild(doc.createTextNode(currentRow.getPayTypeId().toString()));
                ip.appendChild(payTypeId);

                if (currentRow.getBankName() != null && !currentRow.getBankName().equals("")) {
                    Element bankName = doc.createElement("bankName");
                    bankName.appendChild(doc.createTextNode(currentRow.getBankName()));
                    ip.appendChild(bankName);
                }

                if (currentRow.getBankBik() != null && !currentRow.getBankBik().equals("")) {
                    Element bankBik = doc.createElement("bankBik");
                    bankBik.appendChild(doc.createTextNode(currentRow.getBankBik()));
                    ip.appendChild(bankBik);
                }

                if (currentRow.getCorrAccNum() != null && !currentRow.getCorrAccNum().equals("")) {
                    Element corrAccNum = doc.createElement("corrAccNum");
                    corrAccNum.appendChild(doc.createTextNode(currentRow.getCorrAccNum()));
                    ip.appendChild(corrAccNum);
                }

                if (currentRow.getAccountNum() != null && !currentRow.getAccountNum().equals("")) {
                    Element accountNum = doc.createElement("accountNum");
                    accountNum.appendChild(doc.createTextNode(currentRow.getAccountNum()));
                    ip.appendChild(accountNum);
                }

                if (currentRow.getPayCard() != null && !currentRow.getPayCard().equals("")) {
                    Element payCard = doc.createElement("payCard");
                    payCard.appendChild(doc.createTextNode(currentRow.getPayCard()));
                    ip.appendChild(payCard);
                }
            } else {
                // The legal-entity layout always writes kpp, uses ogrn as the element name and
                // carries no personal names.
                Element legalEntity = doc.createElement("legalEntity");
                employer.appendChild(legalEntity);

                Element nameOrg = doc.createElement("nameOrg");
                nameOrg.appendChild(doc.createTextNode(currentRow.getInsFullName()));
                legalEntity.appendChild(nameOrg);

                Element inn = doc.createElement("inn");
                inn.appendChild(doc.createTextNode(currentRow.getInsInn()));
                legalEntity.appendChild(inn);

                Element kpp = doc.createElement("kpp");
                kpp.appendChild(doc.createTextNode(currentRow.getInsKpp()));
                legalEntity.appendChild(kpp);

                Element ogrn = doc.createElement("ogrn");
                ogrn.appendChild(doc.createTextNode(currentRow.getInsOgrn()));
                legalEntity.appendChild(ogrn);

                Element regNum = doc.createElement("regNum");
                regNum.appendChild(doc.createTextNode(currentRow.getInsRegnum()));
                legalEntity.appendChild(regNum);

                Element isSFRnum = doc.createElement("isSFRnum");
                isSFRnum.appendChild(doc.createTextNode(currentRow.getIsSfrNumber().toString()));
                legalEntity.appendChild(isSFRnum);

                Element totalWorker = doc.createElement("totalWorker");
                totalWorker.appendChild(doc.createTextNode(currentRow.getTotalEmpl().toString()));
                legalEntity.appendChild(totalWorker);

                Element reportPeriod = doc.createElement("reportPeriod");
                reportPeriod.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(currentRow.getReportPeriod())));
                legalEntity.appendChild(reportPeriod);

                Element payTypeId = doc.createElement("payTypeId");
                payTypeId.appendChild(doc.createTextNode(currentRow.getPayTypeId().toString()));
                legalEntity.appendChild(payTypeId);

                if (currentRow.getBankName() != null && !currentRow.getBankName().equals("")) {
                    Element bankName = doc.createElement("bankName");
                    bankName.appendChild(doc.createTextNode(currentRow.getBankName()));
                    legalEntity.appendChild(bankName);
                }

                if (currentRow.getBankBik() != null && !currentRow.getBankBik().equals("")) {
                    Element bankBik = doc.createElement("bankBik");
                    bankBik.appendChild(doc.createTextNode(currentRow.getBankBik()));
                    legalEntity.appendChild(bankBik);
                }

                if (currentRow.getCorrAccNum() != null && !currentRow.getCorrAccNum().equals("")) {
                    Element corrAccNum = doc.createElement("corrAccNum");
                    corrAccNum.appendChild(doc.createTextNode(currentRow.getCorrAccNum()));
                    legalEntity.appendChild(corrAccNum);
                }

                if (currentRow.getAccountNum() != null && !currentRow.getAccountNum().equals("")) {
                    Element accountNum = doc.createElement("accountNum");
                    accountNum.appendChild(doc.createTextNode(currentRow.getAccountNum()));
                    legalEntity.appendChild(accountNum);
                }

                if (currentRow.getPayCard() != null && !currentRow.getPayCard().equals("")) {
                    Element payCard = doc.createElement("payCard");
                    payCard.appendChild(doc.createTextNode(currentRow.getPayCard()));
                    legalEntity.appendChild(payCard);
                }
            }

            // workerList is added only when the employer has at least one employee; each worker
            // has names, birth date and SNILS, and middleName is optional.
            FcEmployeeDAO dao = new FcEmployeeDAO();
            List<FcEmployee> list = new ArrayList<FcEmployee>();
            list = dao.findByEmployerId(currentRow.getId());
            if (list != null && list.size() > 0) {
                Element workerList = doc.createElement("workerList");
                employer.appendChild(workerList);
                for (int i = 0; i < list.size(); i++) {
                    Element worker = doc.createElement("worker");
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

                    FcEmployeePeriodDAO employeeDAO = new FcEmployeePeriodDAO();
                    List<FcEmployeePeriod> emplPeriodList = new ArrayList<FcEmployeePeriod>();
                    // findByEmployeeId must return a list, not null; when the list is empty, that
                    // worker gets no periodList element.
                    emplPeriodList = employeeDAO.findByEmployeeId(list.get(i).getId());
                    if (emplPeriodList.size() > 0) {
                        Element periodList = doc.createElement("periodList");
                        worker.appendChild(periodList);
                        for (FcEmployeePeriod periodOne : emplPeriodList) {
                            Element period = doc.createElement("period");
                            periodList.appendChild(period);

                            Element startPeriod = doc.createElement("startPeriod");
                            // Period start and end, like the other dates in the export, are
                            // written with DATE_FORMAT2.
                            startPeriod.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(periodOne.getRemotePeriodStart())));
                            period.appendChild(startPeriod);

                            Element endPeriod = doc.createElement("endPeriod");
                            endPeriod.appendChild(doc.createTextNode(ProjectDefaults.DATE_FORMAT2.format(periodOne.getRemotePeriodEnd())));
                            period.appendChild(endPeriod);
                        }
                    }
                }
            }



            // The suggested file name joins a message text and the current time formatted with
            // DATE_FORMAT4; cancelling returns null, and the built document is then discarded.
            Shell shell = new Shell();
            FileDialog dialog = new FileDialog(shell, SWT.SAVE);
            dialog.setFilterNames(new String[]{MessageBundle.fcersdatahistoryfilename});
            dialog.setFilterExtensions(new String[]{"*.xml"});
            dialog.setFileName(MessageBundle.checknamelabeljournal + "_" + ProjectDefaults.DATE_FORMAT4.format(new Date()));
            String filename = dialog.open();

            if (filename != null) {
                TransformerFactory transformerFactory = TransformerFactory.newInstance();

                Transformer transformer;
                try {
                    transformer = transformerFactory.newTransformer();

                    DOMSource domSource = new DOMSource(doc);
                    StreamResult streamResult = new StreamResult(filename);

                    // The default Transformer writes the DOM unchanged to the chosen path; any
                    // failure is only printed, and the user sees no message.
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
     * A non-static inner class, so creating it needs a Controller instance. When the previous
     * period's end date is filled and the current start is empty, it fills the start with the
     * following day.
     */
    public class LnSelectPeriodListener implements Listener {

        private DateChooserCombo lastPrevDate;
        private DateChooserCombo firsCurrentDate;
        /**
         * Parses the chooser text as day.month.year; SimpleDateFormat is lenient by default, so
         * out-of-range parts roll over instead of failing.
         */
        private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
            this.lastPrevDate = prev;
            this.firsCurrentDate = current;
        }

        /**
         * Fills the current start only when it is empty and never overwrites a date the user has
         * entered.
         */
        public void handleEvent(Event event) {
            if (lastPrevDate != null && firsCurrentDate != null) {
                if (!isDateEmpty(lastPrevDate) && isDateEmpty(firsCurrentDate)) {
                    firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
                }
            }
        }

        private boolean isDateEmpty(DateChooserCombo src) {
            return src == null || getValue(src) == null;
        }

        /**
         * Empty or unparsable text returns null, which isDateEmpty treats as no date.
         */
        private Date getValue(DateChooserCombo src) {
            try {
                return format.parse(src.getText());
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Calendar.add carries over month and year boundaries, so the last day of a month gives
         * the first day of the next one.
         */
        private Date getNextDate(Date src) {
            Calendar c = Calendar.getInstance();
            c.setTime(src);
            c.add(Calendar.DATE, 1);
            return c.getTime();
        }
    }

    /**
     * Opens the request dialog with the OGRN from preferences, the current record's id and the
     * flag false; a return code of 0 reloads the card.
     */
    static Listener getGetReqToolItemListener() {
        return new Listener() {
            public void handleEvent(Event event) {
                Shell shell = new Shell();
                GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(), currentRow.getId(), false);
                dialog.create();
                int ret = dialog.open();
                if (ret == 0) {
                    refreshCard();
                }
            }
        };
    }

    /**
     * Calls RequestHandler.setup with "update" and null.
     */
    static Listener getGetLnsToolItemListener() {
        return new Listener() {
            public void handleEvent(Event event) {

                List<FcEmployer> data = new ArrayList<FcEmployer>();
                data.add(currentRow);

                RequestHandler.setup("update", null);
            }
        };
    }

    /**
     * Reloads the current record from the database by its id and rebinds it. updateTargets runs
     * before setAllFieldsEnabled because the required checks there read the payment widgets' text;
     * the card is then marked clean and Save is disabled.
     */
    private static void refreshCard() {
        setCurrentRow(new FcEmployerDAO().findById(getCurrentRow().getId()));
        ctx.dispose();
        bindValues();
        ctx.updateTargets();
        setAllFieldsEnabled();
        View.saveToolItem.setEnabled(false);
        setDirty(false);

    }

    /**
     * Marks the card clean and disables Save; it needs the dirty handle set and View's widgets
     * created.
     */
    public static void setDefaults() {
        /** Dirty models */
        dirty.setDirty(false);
        View.saveToolItem.setEnabled(false);
    }
}
