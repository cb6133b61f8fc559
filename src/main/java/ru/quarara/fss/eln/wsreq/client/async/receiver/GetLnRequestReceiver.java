/*
 * Requests one quarantine statement from the remote SOAP service and stores what comes back in the
 * local database. A call to get first saves a request log row in RequestContainer, then points the
 * service locator at the URL from Prefs, hands the port and arguments to GetLnRequestAsyncSender
 * and starts a connection checker. When the response arrives through onProcessResponse, the
 * checker is stopped, the log row is marked answered and onSuccess copies the statement into an
 * FcLnRequest row and its attachments into FcLnImages rows. Any exception thrown while storing the
 * statement is turned into a generic error message by onFailedResponse.
 */
package ru.quarara.fss.eln.wsreq.client.async.receiver;

import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcLnImagesDAO;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.model.FcLnImages;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.lov.DictDocUlTypeLOV;
import ru.quarara.fss.common.lov.DictOksmLOV;
import ru.quarara.fss.common.lov.DictRegionLOV;
import ru.quarara.fss.common.lov.DictTrespassTypeLOV;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.eln.wsreq.client.async.sender.GetLnRequestAsyncSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementLpuType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementLpuTypeDocumentsDocument;

/**
 * Receiver for the quarantine statement request; the progress bar and message text it drives come
 * from AsyncReceiver.
 */
public class GetLnRequestReceiver extends AsyncReceiver {
  /**
   * Source tag passed to Logger.log so that entries written by this receiver can be told apart.
   */
  private String location = GetLnRequestReceiver.class.getName();

  /**
   * The widgets are handed to AsyncReceiver, whose showProgress and print calls in this class
   * write to them.
   */
  public GetLnRequestReceiver(ProgressBar progressBar, Text messageContainer) {
    super(progressBar, messageContainer);

  }

  /**
   * Starts one request: the log row is written first, then the port is built and the sender
   * started, then the connection checker. The ogrn, id and zip arguments are not read here; they
   * go to GetLnRequestAsyncSender unchanged.
   */
  public void get(String ogrn, Integer id, String zip) {
    try {
      // Must run before the sender starts, because finalizeRequestStoreData later reads the row
      // back from RequestContainer; if the row is missing there, the answered status is silently
      // not recorded.
      initRequestStoreData();
      QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
      // The endpoint is read from Prefs on every call, so a changed URL in the preferences takes
      // effect on the next request without a restart.
      service
          .setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
      QuarantineStatementService document = service
          .getQuarantineStatementService_v01();
      // The sender gets this receiver together with the port and the caller's arguments; this
      // class does not call the port itself.
      GetLnRequestAsyncSender sender = new GetLnRequestAsyncSender(this, document, ogrn, id, zip);
      sender.start();
      // Started after the sender; onProcessResponse stops it as its first step after lock.
      startConnectionChecker();
    } catch (ServiceException e) {
      // Reached when the port cannot be obtained from the locator; no sender is created and no
      // connection checker is started, but the log row from initRequestStoreData has already been
      // saved.
      onProcessException(e);
    }
  }

  /**
   * Creates the request log row with the operation title, type "I" and empty LN code and SNILS,
   * saves it and makes it the current request in RequestContainer.
   */
  protected void initRequestStoreData() {
    FcRequests currentRequest = new FcRequests();
    currentRequest.setMethodName(FileQuarantineClient.GET_LNS_REQ_OPERATION_TITLE);
    currentRequest.setType("I");
    currentRequest.setLnCode("");
    currentRequest.setSnils("");
    // The object returned by merge, not the one built above, is kept, so that later changes to it
    // in finalizeRequestStoreData apply to the saved row.
    currentRequest = requestDAO.merge(currentRequest);
    RequestContainer.set(currentRequest);
  }

  /**
   * Handles the service answer in a fixed order: lock, stop the checker, move progress to 50, mark
   * the log row answered, then store the data.
   */
  public void onProcessResponse(QuarantineStatementLpuType response) {
    lock();
    stopConnectionChecker();
    showProgress(50);
    // Runs before onSuccess and outside the try block, so the log row gets status "1" even when
    // storing the statement then fails.
    finalizeRequestStoreData(response);
    try {
      // Any exception from onSuccess, for example a NumberFormatException from a non-numeric code
      // or a NullPointerException from a missing status, is caught here and replaced by the
      // generic error message; the exception itself is neither logged nor shown.
      onSuccess(response);
    } catch (Exception e) {
      onFailedResponse(response);
    }
  }

  /**
   * Saves the log row created by initRequestStoreData again, with status "1" (answered). It does
   * nothing when no row is held. The response is not read here.
   */
  protected void finalizeRequestStoreData(QuarantineStatementLpuType response) {
  FcRequests currentRequest = RequestContainer.get();
  if (currentRequest != null) {
    currentRequest.setStatus("1");
    currentRequest = requestDAO.merge(currentRequest);
    RequestContainer.set(currentRequest);
  }
 }

  /**
   * Prints only the common error prefix and fills the progress bar; the response is not read.
   */
  protected void onFailedResponse(QuarantineStatementLpuType response) {
    print(MessageBundle.fssservicecommonerrorprefix );
    showProgress(100);
  }

  /**
   * Stores the received statement: if a local FcLnRequest with the statement code as its id exists
   * it is updated, otherwise a new row is created. Both branches copy the same fields, save the
   * row and then store the attached files, after which a summary message with the person's name is
   * printed.
   */
  protected void onSuccess(QuarantineStatementLpuType incoming) {

    QuarantineStatementLpuType response = incoming;
    showProgress(70);
    Logger.log(location,"Обновление полученной строки ");
    
      // A null response skips all storing and only prints the no-data message at the end of the
      // method.
      if (response != null) {
      
        FcLnRequestDAO dao = new FcLnRequestDAO();
        
         // The statement code is parsed as an integer and used as the row id, so "1234" looks up
         // row 1234. A non-numeric code throws here, before anything is saved; a null code or a
         // missing row both lead to the create branch below.
         if (response.getStatementCode() != null && dao.findById(Integer.valueOf(response.getStatementCode())) != null) {
             // Same lookup as in the condition, repeated to get the row that will be updated.
             FcLnRequest newRow = dao.findById(Integer.valueOf(response.getStatementCode()));
             
             // In this branch each field is written only when the response carries a non-null
             // value, so fields missing from the response keep what was stored before.
             if (response.getRequestTypeCode() != null) {
               newRow.setRequestTypeCode(response.getRequestTypeCode());
             }
             if(response.getRecipient() != null) {
                 if(response.getRecipient().getBirthDate() != null){
                     newRow.setBirthday(response.getRecipient().getBirthDate());
                 } 
                 if(response.getRecipient().getFirstName() != null){
                     newRow.setName(response.getRecipient().getFirstName());//проверить поля
                 } 
                 if(response.getRecipient().getSnils() != null){
                     newRow.setSnils(response.getRecipient().getSnils());
                 } 
                 if(response.getRecipient().getLastName() != null){
                     newRow.setSurname(response.getRecipient().getLastName());//проверить поля
                 } 
                 if(response.getRecipient().getPhone() != null){
                     newRow.setPhone(response.getRecipient().getPhone());
                 } 
                 if(response.getRecipient().getAnotherPersonApprove() != null){
                     // The Boolean approval flag is stored as 1 for true and 0 for false; when it
                     // is null the stored value is kept.
                     newRow.setAgreement((response.getRecipient().getAnotherPersonApprove() == true) ? 1 : 0);
                 } 
                 // Unlike the fields around it, this one has no null check and is written on every
                 // update.
                 newRow.setNotOrvi((response.getRecipient().isNoSymptomsApprove() == true) ? 1 : 0);
                 if(response.getRecipient().getEmail() != null){
                     newRow.setEmail(response.getRecipient().getEmail());
                 } 
                     // Written without a null check, so a response without gender clears the
                     // stored value.
                     newRow.setGender(response.getRecipient().getGender());
                 if(response.getRecipient().getInn() != null){
                     newRow.setInn(response.getRecipient().getInn());
                 } 
                 if(response.getRecipient().getMiddleName() != null){
                     newRow.setPatronimic(response.getRecipient().getMiddleName());
                 } 
                 if(response.getRecipient().getReason1() != null){
                     newRow.setReason(response.getRecipient().getReason1());
                 } 
                 if(response.getRecipient().getPolicyNumber() != null){
                     newRow.setPolisOmsNum(response.getRecipient().getPolicyNumber().toString());
                 } 
                 if(response.getRecipient().getLpuOgrn() != null){
                     newRow.setLpuOgrn(response.getRecipient().getLpuOgrn());
                 } 
                 if(response.getRecipient().getRegionCode() != null){
                   // The region code is translated through DictRegionLOV and the resulting name,
                   // not the code, is stored as the LPU region.
                   DictRegionLOV lov = new DictRegionLOV();
                   newRow.setLpuRegionCode(lov.getNameByValue(response.getRecipient().getRegionCode()));
                 }  
                 if(response.getRecipient().getAddr1() != null){
                     // The street-based address fills house, full text, building, index, flat and
                     // the levels A1, A2, A3 and A5 as region code, area, city and street.
                     if(response.getRecipient().getAddr1().getByStreet() != null){

                           if(response.getRecipient().getAddr1().getByStreet().getHouse() != null){
                               newRow.setHouse(response.getRecipient().getAddr1().getByStreet().getHouse());
                           } 
                           if(response.getRecipient().getAddr1().getByStreet().getRaw() != null){
                               newRow.setAddress(response.getRecipient().getAddr1().getByStreet().getRaw());
                           } 
                           if(response.getRecipient().getAddr1().getByStreet().getBuilding() != null){
                               newRow.setBuilding(response.getRecipient().getAddr1().getByStreet().getBuilding());//проверить поля
                           } 
                           if(response.getRecipient().getAddr1().getByStreet().getIndex() != null){
                               newRow.setIndex(response.getRecipient().getAddr1().getByStreet().getIndex());
                               
                           } 
                           if(response.getRecipient().getAddr1().getByStreet().getFlat() != null){
                               newRow.setFlat(response.getRecipient().getAddr1().getByStreet().getFlat());
                           } 
                           if(response.getRecipient().getAddr1().getByStreet().getA1() != null){
                               newRow.setRegionCode(response.getRecipient().getAddr1().getByStreet().getA1());
                           } 
                           if(response.getRecipient().getAddr1().getByStreet().getA2() != null){
                               newRow.setArea(response.getRecipient().getAddr1().getByStreet().getA2());
                           } 
                           if(response.getRecipient().getAddr1().getByStreet().getA3() != null){
                               newRow.setCity(response.getRecipient().getAddr1().getByStreet().getA3());
                           } 
                           response.getRecipient().getAddr1().getByStreet().getA4();
                           if(response.getRecipient().getAddr1().getByStreet().getA5() != null){
                               newRow.setStreet(response.getRecipient().getAddr1().getByStreet().getA5());
                           } 
                     } 
                     // Applied after the street-based address, so when both forms are present the
                     // house-based raw text, index and flat replace the ones just copied.
                     if(response.getRecipient().getAddr1().getByHouse() != null){

                           if(response.getRecipient().getAddr1().getByHouse().getRaw() != null){
                               newRow.setAddress(response.getRecipient().getAddr1().getByHouse().getRaw());
                           } 
                           if(response.getRecipient().getAddr1().getByHouse().getIndex() != null){
                               newRow.setIndex(response.getRecipient().getAddr1().getByHouse().getIndex());
                           } 
                           if(response.getRecipient().getAddr1().getByHouse().getFlat() != null){
                               newRow.setFlat(response.getRecipient().getAddr1().getByHouse().getFlat());
                           } 
                       }   
                 } 
                 // The three document kinds are applied in the order other, passport, temporary;
                 // each sets the same type id, name and number, so a later kind wins. For example,
                 // with both a passport and a temporary id the temporary id's type and number are
                 // the ones saved.
                 if(response.getRecipient().getIdDoc() != null){
                     if(response.getRecipient().getIdDoc() != null){
                         if(response.getRecipient().getIdDoc().getOtherId() != null){
                             if(response.getRecipient().getIdDoc().getOtherId().getTypeCode() != null){
                                 // The same type code is used twice: parsed as an integer for the
                                 // type id and passed as text to DictDocUlTypeLOV for the display
                                 // name. A non-numeric code throws and aborts the whole store.
                                 newRow.setDocTypeId(Integer.valueOf(response.getRecipient().getIdDoc().getOtherId().getTypeCode()));
                                 DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                 newRow.setDocName(lov.getNameByValue(response.getRecipient().getIdDoc().getOtherId().getTypeCode()));
                             } 
                             if(response.getRecipient().getIdDoc().getOtherId().getNumber() != null){
                                 newRow.setDocNum(response.getRecipient().getIdDoc().getOtherId().getNumber());
                             } 
                             if(response.getRecipient().getIdDoc().getOtherId().getExpiryDate() != null){
                                 // The expiry date is shared with the temporary id below, which
                                 // overwrites it when both are present.
                                 newRow.setExpiryDate(response.getRecipient().getIdDoc().getOtherId().getExpiryDate());
                             } 
                         } 
                     } 
                     // Only the passport supplies series, issue date and issuer; these fields are
                     // not cleared when the response carries another document kind instead.
                     if(response.getRecipient().getIdDoc().getPassport() != null){
                         if(response.getRecipient().getIdDoc().getPassport().getSeries() != null){
                             newRow.setDocSer(response.getRecipient().getIdDoc().getPassport().getSeries());
                         } 
                         if(response.getRecipient().getIdDoc().getPassport().getTypeCode() != null){
                             newRow.setDocTypeId(Integer.valueOf(response.getRecipient().getIdDoc().getPassport().getTypeCode()));
                             DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                             newRow.setDocName(lov.getNameByValue(response.getRecipient().getIdDoc().getPassport().getTypeCode()));
                         } 
                         if(response.getRecipient().getIdDoc().getPassport().getNumber() != null){
                             newRow.setDocNum(response.getRecipient().getIdDoc().getPassport().getNumber());
                         } 
                         if(response.getRecipient().getIdDoc().getPassport().getIssueDate() != null){
                             newRow.setDateIssued(response.getRecipient().getIdDoc().getPassport().getIssueDate());
                         } 
                         if(response.getRecipient().getIdDoc().getPassport().getIssuer() != null){
                             newRow.setWhoIssued(response.getRecipient().getIdDoc().getPassport().getIssuer());
                         } 
                     } 
                     if(response.getRecipient().getIdDoc().getTempId() != null){
                         if(response.getRecipient().getIdDoc().getTempId().getTypeCode() != null){
                             newRow.setDocTypeId(Integer.valueOf(response.getRecipient().getIdDoc().getTempId().getTypeCode()));
                             DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                             newRow.setDocName(lov.getNameByValue(response.getRecipient().getIdDoc().getTempId().getTypeCode()));
                         } 
                         if(response.getRecipient().getIdDoc().getTempId().getNumber() != null){
                             newRow.setDocNum(response.getRecipient().getIdDoc().getTempId().getNumber());
                         } 
                         if(response.getRecipient().getIdDoc().getTempId().getExpiryDate() != null){
                             newRow.setExpiryDate(response.getRecipient().getIdDoc().getTempId().getExpiryDate());
                         } 
                     } 
                 } 
             } 
             
             
             // Insurer name and employer flag are both taken through toString; the flag text must
             // be an integer or the store is aborted.
             if(response.getInsurer() != null){
                     if(response.getInsurer().getName() != null){
                         newRow.setInsName(response.getInsurer().getName().toString());
                     } 
                     if(response.getInsurer().getEmplFlag() != null){
                         newRow.setInsTypeId(Integer.valueOf(response.getInsurer().getEmplFlag().toString()));
                     } 
             } 
                 // Trip data: country, flight number, return method, return date and the foreign
                 // passport's issue date and number.
                 if(response.getTripInfo() != null){
                     if(response.getTripInfo().getCountryCode() != null){
                       DictOksmLOV lov = new DictOksmLOV();
                       // The country code is parsed to an integer and turned back into text before
                       // the lookup, which drops leading zeros, so "040" is looked up as "40"; the
                       // name from DictOksmLOV is what gets stored.
                       newRow.setOksmCode(lov.getNameByValue(String.valueOf(Integer.valueOf(response.getTripInfo().getCountryCode()))));
                     } 
                     if(response.getTripInfo().getNumberVoyage() != null){
                         newRow.setFlightNum(response.getTripInfo().getNumberVoyage());
                     } 
                     if(response.getTripInfo().getReturnMethod() != null){
                         DictTrespassTypeLOV lov = new DictTrespassTypeLOV();
                         // The name returned by DictTrespassTypeLOV for the return method is what
                         // is stored in the trespass type field.
                         newRow.setTrespassTypeId(lov.getNameByValue(response.getTripInfo().getReturnMethod()));
                     } 
                     if(response.getTripInfo().getReturnDate() != null){
                         newRow.setTrespassingDate(response.getTripInfo().getReturnDate());
                     } 
                     if(response.getTripInfo().getInternationalPassport() != null){
                         if(response.getTripInfo().getInternationalPassport().getIssueDate() != null){
                             newRow.setZagrDocDate(response.getTripInfo().getInternationalPassport().getIssueDate());
                         } 
                         if(response.getTripInfo().getInternationalPassport().getNumber() != null){
                             newRow.setZagrDocNum(response.getTripInfo().getInternationalPassport().getNumber());
                         } 
                     } 
                 } 
             
                 
             
             // The statement's creation date from the service becomes the row's insert date.
             if(response.getCreateDate() != null){
                 newRow.setDateInsert(response.getCreateDate());
             } 
             // Service statuses map to local codes: LPU_PROCESSING and RECEIVED to "1",
             // LPU_CONFIRM to "2", LPU_REJECT to "3", ERROR to "4". Any other status leaves the
             // stored code unchanged, and a null status throws before the row is saved.
             if(response.getStatus().equals("LPU_PROCESSING") || response.getStatus().equals("RECEIVED"))
             newRow.setRequestStatus("1");
             else if(response.getStatus().equals("LPU_CONFIRM"))
             newRow.setRequestStatus("2");
             else if(response.getStatus().equals("LPU_REJECT"))
             newRow.setRequestStatus("3");
             else if(response.getStatus().equals("ERROR"))
             newRow.setRequestStatus("4");
             // Copied without a null check, so a response without an LN code clears the stored
             // one.
             newRow.setLnCode(response.getLnCode());
               
               // The row is saved before any attachment is handled; an exception while storing
               // files afterwards leaves the updated row saved, but the user sees the error
               // message.
               dao.mergeThrow(newRow);
               // Attachments replace the stored images of this statement; with no documents in the
               // response the old images are left as they are.
               if(response.getDocuments() != null) {
                 FcLnImagesDAO daoIm = new FcLnImagesDAO();
                 
                  // All files are read into new objects before anything is deleted, so an
                  // exception while reading them, such as a missing size, leaves the old images in
                  // place.
                  List<FcLnImages> newImages = new ArrayList<FcLnImages>();
                  QuarantineStatementLpuTypeDocumentsDocument[] list = response.getDocuments();
                  for(int i = 0; i<list.length; i++) {
                     AttachmentType[] listFiles = list[i].getFiles(); 
                     for(int j = 0; j<listFiles.length; j++) {
                       FcLnImages image = new FcLnImages();
                       image.setContent(listFiles[j].getContent());
                       image.setExt(listFiles[j].getExt());
                       image.setImgMimeType(listFiles[j].getMimeType());
                       image.setRequestId(response.getStatementCode());
                       // The size is stored as text.
                       image.setSize(listFiles[j].getSize().toString());
                       
                       newImages.add(image);
                     }    
                  }
                  
                  // replace previously stored images of this request
                  if(daoIm.findByLnRequest(response.getStatementCode()).size()>0) {
                     List<FcLnImages> oldImages = daoIm.findByLnRequest(response.getStatementCode());
                     for(int j=0;j<oldImages.size();j++){
                       daoIm.delete(oldImages.get(j));
                     }
                  }
                  // Saved one by one after the deletes; a failure part way leaves only some of the
                  // new images stored.
                  for(int j=0;j<newImages.size();j++){
                    daoIm.merge(newImages.get(j));
                  }
               }  
         } else {
             // Create branch, used when the statement code is null or no row with that id exists.
             FcLnRequest newRow = new FcLnRequest();
             
             // The row id is taken from the statement code only when one is present; with a null
             // code the row is saved without it.
             if(response.getStatementCode() != null) {
                 newRow.setRequestId(Integer.valueOf(response.getStatementCode()));
               }
               
               if (response.getRequestTypeCode() != null) {
                 newRow.setRequestTypeCode(response.getRequestTypeCode());
               }
               // Same copying rules as the update branch; on a fresh row a null value just leaves
               // the field at its initial state.
               if(response.getRecipient() != null) {
                     if(response.getRecipient().getBirthDate() != null){
                         newRow.setBirthday(response.getRecipient().getBirthDate());
                     } 
                     if(response.getRecipient().getFirstName() != null){
                         newRow.setName(response.getRecipient().getFirstName());//проверить поля
                     } 
                     if(response.getRecipient().getSnils() != null){
                         newRow.setSnils(response.getRecipient().getSnils());
                     } 
                     if(response.getRecipient().getLastName() != null){
                         newRow.setSurname(response.getRecipient().getLastName());//проверить поля
                     } 
                     if(response.getRecipient().getPhone() != null){
                         newRow.setPhone(response.getRecipient().getPhone());
                     } 
                     if(response.getRecipient().getAnotherPersonApprove() != null){
                         newRow.setAgreement((response.getRecipient().getAnotherPersonApprove() == true) ? 1 : 0);
                     } 
                  
                     // Written without a null check, as in the update branch.
                     newRow.setNotOrvi((response.getRecipient().isNoSymptomsApprove() == true) ? 1 : 0);
                     if(response.getRecipient().getEmail() != null){
                         newRow.setEmail(response.getRecipient().getEmail());
                     } 
                         // Written without a null check, as in the update branch.
                         newRow.setGender(response.getRecipient().getGender());
                     if(response.getRecipient().getInn() != null){
                         newRow.setInn(response.getRecipient().getInn());
                     } 
                     if(response.getRecipient().getMiddleName() != null){
                         newRow.setPatronimic(response.getRecipient().getMiddleName());
                     } 
                     if(response.getRecipient().getReason1() != null){
                         newRow.setReason(response.getRecipient().getReason1());
                     } 
                     if(response.getRecipient().getPolicyNumber() != null){
                         newRow.setPolisOmsNum(response.getRecipient().getPolicyNumber().toString());
                     } 
                     if(response.getRecipient().getLpuOgrn() != null){
                         newRow.setLpuOgrn(response.getRecipient().getLpuOgrn());
                     } 
                     if(response.getRecipient().getRegionCode() != null){
                       DictRegionLOV lov = new DictRegionLOV();
                       newRow.setLpuRegionCode(lov.getNameByValue(response.getRecipient().getRegionCode()));
                     }  
                     if(response.getRecipient().getAddr1() != null){
                         if(response.getRecipient().getAddr1().getByStreet() != null){

                             if(response.getRecipient().getAddr1().getByStreet().getHouse() != null){
                                 newRow.setHouse(response.getRecipient().getAddr1().getByStreet().getHouse());
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getRaw() != null){
                                 newRow.setAddress(response.getRecipient().getAddr1().getByStreet().getRaw());
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getBuilding() != null){
                                 newRow.setBuilding(response.getRecipient().getAddr1().getByStreet().getBuilding());//проверить поля
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getIndex() != null){
                                 newRow.setIndex(response.getRecipient().getAddr1().getByStreet().getIndex());
                                 
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getFlat() != null){
                                 newRow.setFlat(response.getRecipient().getAddr1().getByStreet().getFlat());
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getA1() != null){
                                 newRow.setRegionCode(response.getRecipient().getAddr1().getByStreet().getA1());
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getA2() != null){
                                 newRow.setArea(response.getRecipient().getAddr1().getByStreet().getA2());
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getA3() != null){
                                 newRow.setCity(response.getRecipient().getAddr1().getByStreet().getA3());
                             } 
                             if(response.getRecipient().getAddr1().getByStreet().getA5() != null){
                                 newRow.setStreet(response.getRecipient().getAddr1().getByStreet().getA5());
                             } 
                       } 
                       // As in the update branch, the house-based address overrides raw text,
                       // index and flat taken from the street-based one.
                       if(response.getRecipient().getAddr1().getByHouse() != null){

                             if(response.getRecipient().getAddr1().getByHouse().getRaw() != null){
                                 newRow.setAddress(response.getRecipient().getAddr1().getByHouse().getRaw());
                             } 
                             if(response.getRecipient().getAddr1().getByHouse().getIndex() != null){
                                 newRow.setIndex(response.getRecipient().getAddr1().getByHouse().getIndex());
                             } 
                             if(response.getRecipient().getAddr1().getByHouse().getFlat() != null){
                                 newRow.setFlat(response.getRecipient().getAddr1().getByHouse().getFlat());
                             } 
                         }   
                     } 
                     // Same order as in the update branch: other document, then passport, then
                     // temporary id, with the later kind overwriting type, name and number.
                     if(response.getRecipient().getIdDoc() != null){
                         if(response.getRecipient().getIdDoc() != null){
                             if(response.getRecipient().getIdDoc().getOtherId() != null){
                                 if(response.getRecipient().getIdDoc().getOtherId().getTypeCode() != null){
                                     newRow.setDocTypeId(Integer.valueOf(response.getRecipient().getIdDoc().getOtherId().getTypeCode()));
                                     DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                     newRow.setDocName(lov.getNameByValue(response.getRecipient().getIdDoc().getOtherId().getTypeCode()));
                                 } 
                                 if(response.getRecipient().getIdDoc().getOtherId().getNumber() != null){
                                     newRow.setDocNum(response.getRecipient().getIdDoc().getOtherId().getNumber());
                                 } 
                                 if(response.getRecipient().getIdDoc().getOtherId().getExpiryDate() != null){
                                     newRow.setExpiryDate(response.getRecipient().getIdDoc().getOtherId().getExpiryDate());
                                 } 
                             } 
                         } 
                         if(response.getRecipient().getIdDoc().getPassport() != null){
                             if(response.getRecipient().getIdDoc().getPassport().getSeries() != null){
                                 newRow.setDocSer(response.getRecipient().getIdDoc().getPassport().getSeries());
                             } 
                             if(response.getRecipient().getIdDoc().getPassport().getTypeCode() != null){
                                 newRow.setDocTypeId(Integer.valueOf(response.getRecipient().getIdDoc().getPassport().getTypeCode()));
                                 DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                 newRow.setDocName(lov.getNameByValue(response.getRecipient().getIdDoc().getPassport().getTypeCode()));
                             } 
                             if(response.getRecipient().getIdDoc().getPassport().getNumber() != null){
                                 newRow.setDocNum(response.getRecipient().getIdDoc().getPassport().getNumber());
                             } 
                             if(response.getRecipient().getIdDoc().getPassport().getIssueDate() != null){
                                 newRow.setDateIssued(response.getRecipient().getIdDoc().getPassport().getIssueDate());
                             } 
                             if(response.getRecipient().getIdDoc().getPassport().getIssuer() != null){
                                 newRow.setWhoIssued(response.getRecipient().getIdDoc().getPassport().getIssuer());
                             } 
                         } 
                         if(response.getRecipient().getIdDoc().getTempId() != null){
                             if(response.getRecipient().getIdDoc().getTempId().getTypeCode() != null){
                                 newRow.setDocTypeId(Integer.valueOf(response.getRecipient().getIdDoc().getTempId().getTypeCode()));
                                 DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                 newRow.setDocName(lov.getNameByValue(response.getRecipient().getIdDoc().getTempId().getTypeCode()));
                             } 
                             if(response.getRecipient().getIdDoc().getTempId().getNumber() != null){
                                 newRow.setDocNum(response.getRecipient().getIdDoc().getTempId().getNumber());
                             } 
                             if(response.getRecipient().getIdDoc().getTempId().getExpiryDate() != null){
                                 newRow.setExpiryDate(response.getRecipient().getIdDoc().getTempId().getExpiryDate());
                             } 
                         } 
                     } 
                 } 
               
               
                 if(response.getInsurer() != null){
                         if(response.getInsurer().getName() != null){
                             newRow.setInsName(response.getInsurer().getName().toString());
                         } 
                         if(response.getInsurer().getEmplFlag() != null){
                             newRow.setInsTypeId(Integer.valueOf(response.getInsurer().getEmplFlag().toString()));
                         } 
                 } 
                     if(response.getTripInfo() != null){
                         if(response.getTripInfo().getCountryCode() != null){
                           DictOksmLOV lov = new DictOksmLOV();
                           // Leading zeros are dropped before the lookup, as in the update branch.
                           newRow.setOksmCode(lov.getNameByValue(String.valueOf(Integer.valueOf(response.getTripInfo().getCountryCode()))));
                         } 
                         if(response.getTripInfo().getNumberVoyage() != null){
                             newRow.setFlightNum(response.getTripInfo().getNumberVoyage());
                         } 
                         if(response.getTripInfo().getReturnMethod() != null){
                             DictTrespassTypeLOV lov = new DictTrespassTypeLOV();
                             newRow.setTrespassTypeId(lov.getNameByValue(response.getTripInfo().getReturnMethod()));
                         } 
                         if(response.getTripInfo().getReturnDate() != null){
                             newRow.setTrespassingDate(response.getTripInfo().getReturnDate());
                         } 
                         if(response.getTripInfo().getInternationalPassport() != null){
                             if(response.getTripInfo().getInternationalPassport().getIssueDate() != null){
                                 newRow.setZagrDocDate(response.getTripInfo().getInternationalPassport().getIssueDate());
                             } 
                             if(response.getTripInfo().getInternationalPassport().getNumber() != null){
                                 newRow.setZagrDocNum(response.getTripInfo().getInternationalPassport().getNumber());
                             } 
                         } 
                     } 
               
                   
               
               if(response.getCreateDate() != null){
                   newRow.setDateInsert(response.getCreateDate());
               } 

               // Same status mapping as in the update branch; an unlisted status leaves the new
               // row without a status code.
               if(response.getStatus().equals("LPU_PROCESSING") || response.getStatus().equals("RECEIVED"))
               newRow.setRequestStatus("1");
               else if(response.getStatus().equals("LPU_CONFIRM"))
               newRow.setRequestStatus("2");
               else if(response.getStatus().equals("LPU_REJECT"))
               newRow.setRequestStatus("3");
               else if(response.getStatus().equals("ERROR"))
               newRow.setRequestStatus("4");
               newRow.setLnCode(response.getLnCode());
                 
               // The new row is saved before its attachments, so a later failure with the files
               // leaves the row without some of its images.
               dao.mergeThrow(newRow);
               // Files are only added here; no existing images are looked up or deleted, unlike
               // the update branch.
               if(response.getDocuments() != null) {
                  FcLnImagesDAO daoIm = new FcLnImagesDAO();
                  
                  QuarantineStatementLpuTypeDocumentsDocument[] list = response.getDocuments();
                  for(int i = 0; i<list.length; i++) {
                     AttachmentType[] listFiles = list[i].getFiles(); 
                     for(int j = 0; j<listFiles.length; j++) {
                       FcLnImages image = new FcLnImages();
                       image.setContent(listFiles[j].getContent());
                       image.setExt(listFiles[j].getExt());
                       image.setImgMimeType(listFiles[j].getMimeType());
                       // The statement code links each image to the request; it is the same value
                       // used as the new row's id.
                       image.setRequestId(response.getStatementCode());
                       image.setSize(listFiles[j].getSize().toString());
                       
                       daoIm.merge(image);
                     }    
                  }
               }
         }
         
          // The success message names the person when possible: last, first and middle name when
          // all three are present, last and first name when the middle name is missing, otherwise
          // no name.
          if (response.getRecipient() != null
              && response.getRecipient().getFirstName() != null
              && response.getRecipient().getLastName() != null
              && response.getRecipient().getMiddleName() != null) {
            print(MessageBundle.messersdataupdated + " \n"
                  + MessageBundle.treatfioreqlabel + " " + response.getRecipient().getLastName() +  " "
                  + response.getRecipient().getFirstName() + " " + response.getRecipient().getMiddleName());
          } else
             if (response.getRecipient() != null
                  && response.getRecipient().getFirstName() != null
                  && response.getRecipient().getLastName() != null) {
                  print(MessageBundle.messersdataupdated + " \n"
                      + MessageBundle.treatfioreqlabel + " " + response.getRecipient().getLastName() +  " "
                      + response.getRecipient().getFirstName());
              } else {
                // Reached when the recipient or either of first and last name is missing; the data
                // has still been saved.
                print(MessageBundle.messersdataupdated);  
              }
         // Progress is set to full only after the message, in both branches of the outer check.
         showProgress(100);
      } else {
        // A null response saves nothing and shows the no-data message instead of the update
        // message.
        print(MessageBundle.nodataforupdatemessage);
        showProgress(100);
      }
    
  }


}
