/*
 * Backs the card form for one registry of doctor cases: it keeps the row being edited in static
 * state, binds the form's widgets to that row, saves it, and copies its registry-level fields down
 * to the cases that belong to it. It also sends the registry through a dialog and creates the
 * toolbar listeners that call these methods. The static state is shared by every method:
 * currentRow, the binding context ctx, the dirty handle of the hosting part, and the View's static
 * widgets. setDirty(MDirtyable) must be called before bindValues, setDefaults or sendLn, because
 * each of them calls the handle without a null check. Every time currentRow is replaced,
 * bindValues has to run again, because the existing bindings still observe the old object.
 */
package ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99;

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
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.ResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.DateChooserComboObservableValue;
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

/** Класс контроллер
 * 
 *
 */
public class Controller {

  /**
   * Created on the first getInstance call and reused after that; the instance itself holds no
   * state, since all the fields are static.
   */
  private static Controller instance;
  /**
   * Source name that bindValues passes to Logger.log when binding fails.
   */
  private static String location = Controller.class.getName();
  /**
   * Row that every method reads and writes. It starts as an empty row so the bindings have a
   * target before any row is chosen.
   */
  private static FcDoctorCaseReestr currentRow = new FcDoctorCaseReestr();
  /**
   * Dirty handle of the hosting part; the dirty listener, setDefaults and sendLn all call it
   * directly.
   */
  private static MDirtyable dirty;
  /** Настройки для печати */
  public static LnPrintPreferences printPrefs;
  
  /**
   * Rebuilt by bindValues; disposing it removes every binding between a widget and currentRow.
   */
  static DataBindingContext ctx = new DataBindingContext();
  
  private static View view;

  private Controller() {
  }

  public static Controller getInstance(){
    if (instance == null) {
      instance = new Controller();
    }
    return instance;
  }

  public static FcDoctorCaseReestr getCurrentRow() {
    // While no row is held, returns a new empty row without storing it, so changes made to that
    // returned row are not kept.
    return currentRow == null ? new FcDoctorCaseReestr() : currentRow;
  }

  public static void setCurrentRow(FcDoctorCaseReestr currentRow) {
    // Replaces the row without rebinding; the widgets keep editing the previous object until
    // bindValues runs.
    Controller.currentRow = currentRow;
  }
  
  /** Очистка значения текущей строке */
  public void cleanCurrentRow() {
    // After this call, getCurrentRow hands out fresh empty rows until setCurrentRow or save stores
    // a row again.
    currentRow = null;
  }  
  
  public static void setDirty(MDirtyable dirty){
    Controller.dirty = dirty;
  }
  
  public static void setDirty(Boolean val){
    // Uses the handle stored by setDirty(MDirtyable); if that was never called, this throws
    // NullPointerException.
    dirty.setDirty(val);
  }

  public void setView(View view) {
    Controller.view = view;
  }

  /** Управление доступностью полей */
  public static void setAllFieldsEnabled() {
    // A request status of "1" disables every editable field and its label. Any other value,
    // including null, enables them, because the literal is the receiver of equalsIgnoreCase.
    boolean enb = !"1".equalsIgnoreCase(currentRow.getRequestStatus());
    View.fio.setEnabled(enb);
    View.fioLabel.setEnabled(enb);
    View.email.setEnabled(enb);
    View.emailLabel.setEnabled(enb);
    View.phone.setEnabled(enb);
    View.phoneLabel.setEnabled(enb);
    View.doctypeLabel.setEnabled(enb);
    View.docCountLabel.setEnabled(enb);
    View.createDateLabel.setEnabled(enb);
    View.createDate.setEnabled(enb);
    View.orgFlagLabel.setEnabled(enb);
    View.orgFlag.setEnabled(enb);
    View.org_2.setEnabled(enb);
    View.orgLabel.setEnabled(enb);
    View.h1DateLabel.setEnabled(enb);
    View.h1Date.setEnabled(enb);
    View.h2DateLabel.setEnabled(enb);
    View.h2Date.setEnabled(enb);
    View.holydayFlagLabel.setEnabled(enb);
    View.holydayFlag.setEnabled(enb);
    View.reestrName.setEnabled(enb);
    View.reestrnameLabel.setEnabled(enb);

    // When isPrefs is 1 the organisation field stays disabled even though the other fields are
    // enabled; in that case save takes the organisation details from Prefs instead.
    if (getCurrentRow() != null && getCurrentRow().getIsPrefs() != null){
      if (getCurrentRow().getIsPrefs() == 1) {
        View.org_2.setEnabled(false);
      }
    }

    // A holiday flag of 1 shows the two period dates (hdt1, hdt2) and hides the single date dt1.
    // Any other value, null included, does the reverse, which matches the dates that save clears.
    if (getCurrentRow() != null && getCurrentRow().getIsHolyday() != null
        && getCurrentRow().getIsHolyday() == 1) {
      View.h1Date.setVisible(true);
      View.h1DateLabel.setVisible(true);
      View.h2Date.setVisible(true);
      View.h2DateLabel.setVisible(true);
      
      
      View.createDateLabel.setVisible(false);
      View.createDate.setVisible(false);
    } else {
      View.h1Date.setVisible(false);
      View.h1DateLabel.setVisible(false);
      View.h2Date.setVisible(false);
      View.h2DateLabel.setVisible(false);
      
      
      View.createDateLabel.setVisible(true);
      View.createDate.setVisible(true);
    }
  }

  
  //Установка слушателя изменения значений формы
  static IChangeListener dirtyListener = new IChangeListener() {
      @Override
    public void handleChange(ChangeEvent event) {
        // bindValues attaches this listener to every binding target, so any widget edit marks the
        // part dirty and enables Save; sendLn then refuses to send until the row is saved.
        dirty.setDirty(true);
        View.saveToolItem.setEnabled(true);
    }
}; 

  static void setValidators() {

  }

  /** Связывание полей ввода с модель */
  public static void bindValues() {
    try {

      // Removes the listener from the old bindings before disposing them, so the old widget
      // observables stop marking the form dirty.
      IObservableList bindings = ctx.getValidationStatusProviders();
      for (Object o : bindings) {
        Binding b = (org.eclipse.core.databinding.Binding) o;
        b.getTarget().removeChangeListener(dirtyListener);
      }

      // The new bindings below observe whatever object currentRow refers to right now.
      ctx.dispose();

      Converters.BooleanToIntegerConverter b2i = new Converters.BooleanToIntegerConverter();
      Converters.IntegerToBooleanConverter i2b = new Converters.IntegerToBooleanConverter();
      Converters.SNILSToFormattedSNILSConverter s2fsnils = new Converters.SNILSToFormattedSNILSConverter();
      Converters.FormattedSNILSToSNILSConverter fs2snils = new Converters.FormattedSNILSToSNILSConverter();
      Converters.StringToTrimmedStringConverter s2ts = new Converters.StringToTrimmedStringConverter();
      Converters.StringToNoExtraSpacesStringConverter s2ness = new Converters.StringToNoExtraSpacesStringConverter(
          currentRow);
      
      ctx.bindValue(WidgetProperties.text().observe(View.org_2),
          PojoProperties.value(FcDoctorCaseReestr.class, "insShortName").observe(currentRow));
      ctx.bindValue(WidgetProperties.text().observe(View.fio),
          PojoProperties.value(FcDoctorCaseReestr.class, "fio").observe(currentRow));
      
      // For email, phone and registry name, text from the widget passes through s2ness and text
      // from the model through s2ts. The argument 24 is SWT.Modify, so the model is updated on
      // every keystroke.
      ctx.bindValue(WidgetProperties.text(24).observe(View.email),
          PojoProperties.value(FcDoctorCaseReestr.class, "insEmail").observe(currentRow),
          new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(WidgetProperties.text(24).observe(View.phone),
          PojoProperties.value(FcDoctorCaseReestr.class, "insPhone").observe(currentRow),
          new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
      ctx.bindValue(WidgetProperties.text(24).observe(View.reestrName),
          PojoProperties.value(FcDoctorCaseReestr.class, "reestrName").observe(currentRow),
          new UpdateValueStrategy().setConverter(s2ness), new UpdateValueStrategy().setConverter(s2ts));
      
      // No converter is given here, so the default conversion between the text and the docCount
      // property type applies.
      ctx.bindValue(WidgetProperties.text(24).observe(View.docCount),
          PojoProperties.value(FcDoctorCaseReestr.class, "docCount").observe(currentRow));
      
      // Date combos are wrapped in custom observables: createDate maps to dt1, h1Date to hdt1 and
      // h2Date to hdt2.
      ctx.bindValue(new DateTimeComboObservableValue(View.createDate),
          PojoProperties.value(FcDoctorCaseReestr.class, "dt1").observe(currentRow));
      
      ctx.bindValue(new DateChooserComboObservableValue(View.h1Date),
          PojoProperties.value(FcDoctorCaseReestr.class, "hdt1").observe(currentRow));      
      ctx.bindValue(new DateChooserComboObservableValue(View.h2Date),
          PojoProperties.value(FcDoctorCaseReestr.class, "hdt2").observe(currentRow));
      
      // The checkbox booleans are stored as integers through b2i and i2b; the rest of the class
      // compares isPrefs and isHolyday with 1.
      ctx.bindValue(WidgetProperties.selection().observe(View.orgFlag),
          PojoProperties.value(FcDoctorCaseReestr.class, "isPrefs").observe(currentRow),
          new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b));
      
      ctx.bindValue(WidgetProperties.selection().observe(View.holydayFlag),
          PojoProperties.value(FcDoctorCaseReestr.class, "isHolyday").observe(currentRow),
          new UpdateValueStrategy().setConverter(b2i), new UpdateValueStrategy().setConverter(i2b));
      
      // Binding pushes model values into the widgets before the dirty listener is attached, so
      // that initial sync does not mark the form dirty; setDefaults then clears the flag and
      // disables Save.
      setDefaults();
      
      // Attaches the dirty listener to each of the newly created bindings.
      bindings = ctx.getValidationStatusProviders();
      for (Object o : bindings) {
        Binding b = (org.eclipse.core.databinding.Binding) o;
        b.getTarget().addChangeListener(dirtyListener);
      }
      
    } catch (Exception e) {
      // The exception is logged and printed but not rethrown, so any bindings created before the
      // failure stay in place.
      Logger.log(location, MessageBundle.logerrorbindcontext + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Creates the save tool item listener
   */
  static Listener saveToolItemListener() {
    return new Listener() {
      @Override
      public void handleEvent(Event event) {

        // Delegates to View.save instead of calling Controller.save directly.
        View.save();
      }
    };
  }

  /**
   * Creates the send tool item listener
   */
  static Listener sendToolItemListener() {
    return new Listener() {
      @Override
      public void handleEvent(Event event) {
        sendLn();
      }
    };
  }

  
  /** Сохранение данных из формы в таблицу БД полей с текущим статусом */
  public static void save() {
    // A null row is replaced by an empty one, so the save inserts a new registry.
    if (currentRow == null) {
      currentRow = new FcDoctorCaseReestr();
    }
    // Only rows without an id receive an insert date; rows that were already saved keep their
    // original one.
    if (currentRow.getId() == null) {
      currentRow.setDateInsert(new Date());
    }
    
    // With isPrefs at 1, the organisation details come from the application Prefs. Otherwise they
    // come from the contractor dictionary, looked up with orgCode parsed as an integer. A
    // non-numeric orgCode throws NumberFormatException out of save, and an unknown id leaves the
    // existing details unchanged.
    if (currentRow.getIsPrefs() != null && currentRow.getIsPrefs() == 1){
      currentRow.setInsInn(Prefs.getLpuINN());
      currentRow.setInsKpp(Prefs.getLpuKPPMO());
      currentRow.setInsName(Prefs.getLpuFullName());
      currentRow.setInsOgrn(Prefs.getLpuOGRN());
      currentRow.setInsParentno(Prefs.getSubCode());
      currentRow.setInsRegnum(Prefs.getRegNum());
    } else {
      if (currentRow.getOrgCode() != null && !currentRow.getOrgCode().equals("")){
        DictContractorDAO dao = new DictContractorDAO();
        if (dao.findById(Integer.valueOf(currentRow.getOrgCode())) != null) {
        DictContractor org = dao.findById(Integer.valueOf(currentRow.getOrgCode()));
          currentRow.setInsInn(org.getInn());
          currentRow.setInsKpp(org.getKpp());
          currentRow.setInsName(org.getFullName());
          currentRow.setInsOgrn(org.getOgrn());
          currentRow.setInsParentno(org.getEmplParentNo());
          currentRow.setInsRegnum(org.getEmplRegNo());
        }
      }
    }
    
    // Only one date mode is kept: a holiday flag of 1 clears dt1, and any other value clears both
    // holiday dates.
    if (currentRow.getIsHolyday() != null && currentRow.getIsHolyday() == 1){
      currentRow.setDt1(null);
    } else {
      currentRow.setHdt1(null);
      currentRow.setHdt2(null);
    }

    // Copies the dates, organisation and holiday flag to each case returned for this registry.
    // Each case's fssPayment is recalculated by the ben_99 card controller after the copy, so the
    // calculation uses the new values.
    FcDoctorCaseDAO daoDoc = new FcDoctorCaseDAO();
    if (daoDoc.findByReestrIdAndStatus(currentRow.getId()) != null) {
      List<FcDoctorCase> list = new ArrayList<>();

      list = daoDoc.findByReestrIdAndStatus(currentRow.getId());

      for (int m = 0; m < list.size(); m++) {
        FcDoctorCase doc = list.get(m);

        doc.setDt1(currentRow.getDt1());
        doc.setInsInn(currentRow.getInsInn());
        doc.setInsName(currentRow.getInsName());
        doc.setInsParentno(currentRow.getInsParentno());
        doc.setInsRegnum(currentRow.getInsRegnum());
        doc.setHdt1(currentRow.getHdt1());
        doc.setHdt2(currentRow.getHdt2());
        doc.setIsHolyday(currentRow.getIsHolyday());

        double sum = ru.quarara.fss.eln.parts.doctorcase.ben_99.card.Controller.calculateFssPayment(doc);
        doc.setFssPayment(sum);

        daoDoc.merge(doc);
      }
    }
    
    FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
    // The object returned by merge replaces currentRow, which gives a new row its id. The same
    // object is handed to the table controller, so both controllers share it.
    FcDoctorCaseReestr currentModel = dao.merge(currentRow);
    currentRow = currentModel;
    ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(currentRow);

    // Rebinding is needed because the widgets still observe the object from before the merge;
    // updateTargets then writes the saved values into the widgets. bindValues also clears the
    // dirty flag through setDefaults, which is how a save leaves the form clean.
    ctx.dispose();
    bindValues();
    ctx.updateTargets();
  }

  /** Отправка пакета данных в ФСС */
  public static void sendLn() {
    
    // Sending is refused while there are unsaved edits, for a row never saved, or when the request
    // status is already "1"; a null status means the registry was never sent.
    if (dirty.isDirty()) {
      Logger.showError(MessageBundle.messagesavebeforesend);
      return;
    }
    
    if (currentRow.getId() == null) {
      Logger.showError(MessageBundle.messagesavebeforesend);
      return;
    }
    
    if ("1".equals(currentRow.getRequestStatus())) {
      Logger.showError(MessageBundle.errcodereqlabel);
      return;
    }
    
    // These are the cases to send; if the list is empty, an error message is shown and nothing is
    // sent.
    FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
    List<FcDoctorCase> list = new ArrayList<>();
    
    list = dao.findByReestrIdAndStatus(currentRow.getId());
    
    if (list.size() > 0){
      // Holds the single registry that is passed to the send dialog; its entry may be replaced
      // further down.
      List<FcDoctorCaseReestr> data = new ArrayList<>();
      data.add(currentRow);

      List<FcDoctorCase> listOk = new ArrayList<>();
      
      // If the registry also has cases in the "Ok" result, it is not sent again as it is. A new
      // registry is built with status "0", audit state "000" and type code 99, and the pending
      // cases are copied under it. The originals are then deleted, the old registry is updated,
      // and the new registry is what gets sent.
      if (dao.findByReestrIdAndStatusOk(data.get(0).getId()) != null){
        listOk = dao.findByReestrIdAndStatusOk(data.get(0).getId());

        if (listOk.size() > 0){
          Logger.showInfo(MessageBundle.selectrsforcancelmessage+" "+list.size());
          
          FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();

          // This local variable hides the static field but refers to the same object, because data
          // was filled from currentRow; the status and count set below therefore also change the
          // static row.
          FcDoctorCaseReestr currentRow = data.get(0);
          FcDoctorCaseReestr newRow = new FcDoctorCaseReestr();

            newRow.setAudState("000");
            newRow.setRequestStatus("0");

            newRow.setDt1(currentRow.getDt1());
            newRow.setHdt1(currentRow.getHdt1());
            newRow.setHdt2(currentRow.getHdt2());
            newRow.setIsHolyday(currentRow.getIsHolyday());

            newRow.setDocTypeCode(99);
            newRow.setDocType(MessageBundle.doctype99);
            newRow.setFio(currentRow.getFio());
            newRow.setInsEmail(currentRow.getInsEmail());
            newRow.setInsPhone(currentRow.getInsPhone());
            // Example: with 5 cases in list and 3 in listOk, the new registry gets docCount 5,
            // while the old one keeps 3 and has its status set to "1".
            newRow.setDocCount(list.size());

            newRow.setIsPrefs(currentRow.getIsPrefs());
            newRow.setInsInn(currentRow.getInsInn());
            newRow.setInsKpp(currentRow.getInsKpp());
            newRow.setInsName(currentRow.getInsName());
            newRow.setInsShortName(currentRow.getInsShortName());
            newRow.setInsOgrn(currentRow.getInsOgrn());
            newRow.setInsParentno(currentRow.getInsParentno());
            newRow.setInsRegnum(currentRow.getInsRegnum());

            newRow.setDateInsert(new Date());

            // The new registry is merged first so it has an id for setReestrId on each copied
            // case.
            newRow = daoReestr.merge(newRow);

            for (int m = 0; m < list.size(); m++) {
              FcDoctorCase doc = list.get(m);

              // Each copy takes its registry-level fields from newRow and its personal, bank and
              // payment fields from the old case. fssPayment is copied, not recalculated.
              FcDoctorCase newDoc = new FcDoctorCase();

                newDoc.setAudState("000");
                newDoc.setRequestStatus("0");
                
                newDoc.setDocTypeCode(99);
                newDoc.setDocType(MessageBundle.doctype99);
                newDoc.setDt1(newRow.getDt1());
                
                newDoc.setHdt1(newRow.getHdt1());
                newDoc.setHdt2(newRow.getHdt2());
                newDoc.setIsHolyday(newRow.getIsHolyday());
                
                
                newDoc.setInsInn(newRow.getInsInn());
                newDoc.setInsParentno(newRow.getInsParentno());
                newDoc.setInsName(newRow.getInsName());
                newDoc.setInsRegnum(newRow.getInsRegnum());
                newDoc.setReestrId(newRow.getId());

                newDoc.setAccountNum(doc.getAccountNum());
                newDoc.setBankBik(doc.getBankBik());
                newDoc.setBankName(doc.getBankName());
                newDoc.setBirthday(doc.getBirthday());
                newDoc.setCalcDaysCount(doc.getCalcDaysCount());
                newDoc.setCategoryCode(doc.getCategoryCode());
                newDoc.setCoefficient(doc.getCoefficient());
                newDoc.setCoefficientUp(doc.getCoefficientUp());
                newDoc.setDateInsert(new Date());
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
                newDoc.setRespNo(doc.getRespNo());
                newDoc.setSnils(doc.getSnils());
                newDoc.setSurname(doc.getSurname());
                newDoc.setTypeInfoCode(doc.getTypeInfoCode());
                newDoc.setInsTypeId(doc.getInsTypeId());
                newDoc.setPrimeBatchNo(doc.getPrimeBatchNo());
                newDoc.setFssPayment(doc.getFssPayment());

              dao.merge(newDoc);
            }

            // The originals are deleted only after every copy has been merged.
            for (int m = 0; m < list.size(); m++) {
              dao.delete(list.get(m));
            }
            
            currentRow.setDocCount(listOk.size());
            // Setting the status to "1" locks the old registry's fields the next time
            // setAllFieldsEnabled runs on it.
            currentRow.setRequestStatus("1");
            daoReestr.merge(currentRow);

            data.set(0, newRow);
        }
      }

      SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(new Shell());
      dialog.setData(data);
      dialog.create();

      // An open result of 0 (Window.OK) reloads the card. refreshCard reads the id of the static
      // row, which is still the old registry after a resend.
      if (dialog.open() == 0) {
        refreshCard();
      }
    } else {
      // Reached when no cases were found for this registry.
      Logger.showError(MessageBundle.selectcheckforcancelmessage);
    }
  }

  /**
   * Creates the listener that requests the card data
   */
  static Listener getGetReqToolItemListener() {
    return new Listener() {
      @Override
      public void handleEvent(Event event) {

        Shell shell = new Shell();
        // Opens the request dialog with the organisation OGRN from Prefs, the current row id and
        // the flag false; the refresh listener passes true instead. The card is reloaded only if
        // the dialog ends with OK.
        GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(),
            currentRow.getId(), false);
        dialog.create();
        if (dialog.open() == Window.OK) {
          refreshCard();
        }
      }
    };
  }

  /**
   * Creates the listener that starts the update request
   */
  static Listener getGetLnsToolItemListener() {
    return new Listener() {
      @Override
      public void handleEvent(Event event) {

        List<FcDoctorCaseReestr> data = new ArrayList<>();

        data.add(currentRow);

        // Starts the request handler in "update" mode with a null second argument.
        RequestHandler.setup("update", null);
      }
    };
  }

  /**
   * Creates the refresh tool item listener
   */
  static Listener getRefreshToolItemListener() {
    return new Listener() {
      @Override
      public void handleEvent(Event event) {

        Shell shell = new Shell();
        GetLnRequestCardDialog dialog = new GetLnRequestCardDialog(shell, Prefs.getLpuOGRN(),
            currentRow.getId(), true);
        dialog.create();
        if (dialog.open() == Window.OK) {
          refreshCard();
        }
      }
    };
  }

  /**
   * Creates the listener that opens the table of doctor cases
   */
  static Listener forwardToolItemListener() {
    return new Listener() {
      @Override
      public void handleEvent(Event event) {
        // Only saved rows can move on. The listener switches to the ben_99 case table part and
        // then refreshes that part's menu entry, whose id is the part id plus "_Open".
        if (currentRow.getId() != null) {
          String tablePartId = ru.quarara.fss.eln.parts.doctorcase.ben_99.table.View.class.getName();
          E4LifeCycle.changeParts(E4LifeCycle.getPartService(), tablePartId);
          MenuManager.refresh(tablePartId + "_Open", E4LifeCycle.getEventBroker());
        }
      }
    };
  }

  /**
   * Reloads the row from the database by its id, rebinds it, writes it into the widgets, reapplies
   * field access and visibility, and leaves the form clean.
   */
  private static void refreshCard() {
    FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
    
    setCurrentRow(dao.findById(getCurrentRow().getId()));

    ctx.dispose();
    bindValues();
    ctx.updateTargets();

    setAllFieldsEnabled();
    
    View.saveToolItem.setEnabled(false);
    setDirty(false);
  }
  
  /**
   * Clears the dirty flag and disables Save; bindValues calls it after creating the bindings and
   * before attaching the dirty listener.
   */
  public static void setDefaults(){
    
    currentRow.getId();

    dirty.setDirty(false);
    View.saveToolItem.setEnabled(false);
  }

  static void openLnResult() {
    // Shows the gold medal icon and the open-row tooltip on lnResultSignBtn; closeLnResult below
    // switches it to the lock icon and the signed-row tooltip.
    View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
        "icons/fat-cow-16/medal_award_gold.png"));
    View.lnResultSignBtn.setToolTipText(MessageBundle.rowopentooltip);
  }

  static void closeLnResult() {
    View.lnResultSignBtn.setImage(ResourceManager.getPluginImage("ru.quarara.fss.eln",
        "icons/fat-cow-16/lock.png"));
    View.lnResultSignBtn.setToolTipText(MessageBundle.rowsignedtooltip);
  }

  /**
   * Inner, non-static listener, so creating one requires a Controller instance. When the previous
   * period's combo has a date and the current one is empty, it fills the current combo with the
   * next day. Calendar handles rollover, so the last day of a month becomes the first day of the
   * next.
   */
  public class LnSelectPeriodListener implements Listener {

    private DateChooserCombo lastPrevDate;
    private DateChooserCombo firsCurrentDate;

    /**
     * SimpleDateFormat is lenient by default, so out-of-range text such as day 32 rolls over
     * instead of failing to parse.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

    public LnSelectPeriodListener(DateChooserCombo prev, DateChooserCombo current) {
      super();
      lastPrevDate = prev;
      firsCurrentDate = current;
    }

    @Override
    public void handleEvent(Event event) {
      // Only an empty current date is filled, so a date the user already entered is never
      // overwritten.
      if (lastPrevDate != null && firsCurrentDate != null && !isDateEmpty(lastPrevDate)
          && isDateEmpty(firsCurrentDate)) {
        firsCurrentDate.setValue(getNextDate(getValue(lastPrevDate)));
      }
    }

    private boolean isDateEmpty(DateChooserCombo src) {
      return (src == null) || (getValue(src) == null);
    }

    private Date getValue(DateChooserCombo src) {
      // Any parse failure, including empty text, returns null, which isDateEmpty treats as empty.
      try {
        return format.parse(src.getText());
      } catch (Exception e) {
        return null;
      }
    }

    private Date getNextDate(Date src) {
      // Adds one calendar day using the default time zone and locale.
      Calendar c = Calendar.getInstance();
      c.setTime(src);
      c.add(Calendar.DAY_OF_MONTH, 1);
      return c.getTime();
    }
  }
}
