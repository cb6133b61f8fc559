/*
 * Client-side calls to the quarantine statement web service, plus builders for worker register
 * documents. Most methods that take widgets show a call notice in result and pass the rest to a
 * receiver built from the same widgets. updateLnReqStatus and cancelLnRequest instead call the
 * service inline: they write an outgoing FcRequests log record before each call, then set its
 * status to "1" after success or to "0" with a message on failure, while the affected FcLnRequest
 * rows get status "2", "3" or "4". RequestContainer carries the current log record from the call
 * into the error handlers. The two create methods map FcDoctorCase rows to document arrays, one
 * document per row.
 */
package ru.quarara.fss.eln.wsreq.client;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.apache.axis.AxisFault;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsreq.client.async.receiver.GetLnRequestInfoReceiver;
import ru.quarara.fss.eln.wsreq.client.async.receiver.GetLnRequestReceiver;
import ru.quarara.fss.eln.wsreq.client.async.receiver.PaymentStatusReceiver;
import ru.quarara.fss.eln.wsreq.client.async.receiver.Submit2023WorkerRegistrReceiver;
import ru.quarara.fss.eln.wsreq.client.async.receiver.SubmitCovidWorkerRegistrReceiver;
import ru.quarara.fss.eln.wsreq.client.async.receiver.SynchRequestReceiver;
import ru.quarara.fss.eln.wsreq.client.async.receiver.UpdateLnRequestReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServiceBindingStub;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.ConfirmStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.RejectStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CalculationDataType2023;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CommonDocInfoType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CovidWorkerDoc;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.EmployerDataType2023;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.InsuredDataType2023;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.KfRegType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.PaymentTypeType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.RecalcReasonType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.WorkerDocType2023;

public class FileQuarantineClient {
	
    /**
     * Source tag passed to Logger.log by cancelLnRequest.
     */
    private static String location = FileQuarantineClient.class.getName();
	
	public static final int STATUS_OK                           =  1;
	/**
	 * Operation identifiers; the log records written here store the titles below as their method
	 * name, not these strings.
	 */
	public static final String UPDATE_LNS_REQ_OPERATION         =  "update";
	public static final String GET_LNS_REQ_OPERATION            =  "getStatementRequest";
	public static final String CANCEL_LNS_REQ_OPERATION         =  "cancel";
	public static final String GET_LNS_REQ_INFO_OPERATION       =  "getRequestInfo";
	public static final String SYNCH_STATEMENT_OPERATION        =  "synchronizeStatement";
	
	public static final String UPDATE_LNS_REQ_OPERATION_TITLE   =  MessageBundle.updatelnreqtitle;
	public static final String GET_LNS_REQ_OPERATION_TITLE      =  MessageBundle.getlnreqtitle;
	public static final String CANCEL_LNS_REQ_OPERATION_TITLE   =  MessageBundle.cancelreqlabel;
	/**
	 * These two titles have no bundle entry, so they reuse their operation identifier text.
	 */
	public static final String GET_LNS_REQ_INFO_OPERATION_TITLE =  "getRequestInfo";
	public static final String SYNCH_STATEMENT_OPERATION_TITLE  =  "synchronizeStatement";
	public static final String SUBMIT_COVID_WORKER_REGISTR_TITLE =  MessageBundle.submitcovidworkerregistr;
	public static final String GET_PAY_STATUS_TITLE             =  MessageBundle.checkpaystatuslabel;
	
	/**
	 * Direction flags for FcRequests.setType; the inline calls in this class mark their records
	 * OUT.
	 */
	public static final String IN  = "I";
	public static final String OUT = "O";
	
	
	/**
	 * Builds a stub for the configured request URL and calls confirmStatement with a null request.
	 * Nothing is returned, so the caller learns only whether the call throws, and every exception
	 * propagates.
	 */
	public static void check() throws Exception {
		  QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
		  service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
		  QuarantineStatementService document = service.getQuarantineStatementService_v01();
		  QuarantineStatementServiceBindingStub stub = (QuarantineStatementServiceBindingStub) document;
          // The preference is multiplied by 1000 because the Axis stub timeout is in milliseconds,
          // so 30 gives 30000; updateLnReqStatus and cancelLnRequest set no timeout on their
          // stubs.
          stub.setTimeout(Integer.valueOf(Prefs.getWsTimeout())*1000);
          document.confirmStatement(null); 
	}
	
	/**
	 * Получить информацию по запросу ЛН
	 */
	public static void getLnRequest(ProgressBar progressBar, Text result,
                                    String lpuOgrn, String zip, Integer id) {
        // result may be null; the receiver is built with it anyway, and all further work is left
        // to the receiver's get.
        if (result != null) {
        	result.setVisible(true);
      	    result.setText(MessageBundle.messfssersservicecall);
        }
        GetLnRequestReceiver receiver = new GetLnRequestReceiver(progressBar, result);
        // The receiver takes id before zip, the reverse of this method's parameter order.
        receiver.get(lpuOgrn, id, zip);
	}
	
	/**
	 * Получить информацию по запросу ЛН
	 */
	public static void getLnRequestInfo(ProgressBar progressBar, Text result,
                                        String lpuOgrn) {
        if (result != null) {
        	result.setVisible(true);
      	    result.setText(MessageBundle.messfssersservicecall);
        }
        GetLnRequestInfoReceiver receiver = new GetLnRequestInfoReceiver(progressBar, result);
        receiver.get(lpuOgrn);
	}
	
	/**
	 * Обновить статус запросов ЛН
	 */
	public static void updateDialogReqStatus(ProgressBar progressBar, Text result,
                                             String lpuOgrn,
			                                 List<FcLnRequest> data, String lnCode) {
        if (result != null) {
        	result.setVisible(true);
      	    result.setText(MessageBundle.messfssersservicecall);
        }
        UpdateLnRequestReceiver receiver = new UpdateLnRequestReceiver(progressBar, result);
        // Hands the whole list and lnCode to the receiver; unlike updateLnReqStatus, nothing here
        // touches the database or the service directly.
        receiver.get(lpuOgrn, data, lnCode);
	}
	
	/**
	 * Confirms only the first request in data, on the caller's thread, and shows nothing in the
	 * UI. The log record is labelled with that entry's lnCode and snils only when data has exactly
	 * one entry, otherwise with the few-values label. The confirmation and the status change use
	 * data.get(0) alone, so data must not be empty.
	 */
	public static void updateLnReqStatus(String lpuOgrn, List<FcLnRequest> data) {
		try {
	        QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
	        service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
	        QuarantineStatementService document = service.getQuarantineStatementService_v01();
		    FcRequestsDAO rdao = new FcRequestsDAO();
		    FcRequests currentRequest = new FcRequests();
		    currentRequest.setMethodName(UPDATE_LNS_REQ_OPERATION_TITLE);
		    currentRequest.setType(OUT);
		    currentRequest.setLnCode((data.size() == 1) ? data.get(0).getLnCode() : MessageBundle.fewvalueslabel);
		    currentRequest.setSnils((data.size() == 1) ? data.get(0).getSnils()   : MessageBundle.fewvalueslabel);
		    // Merged and stored in RequestContainer before the call so the catch blocks below can
		    // mark this same record as failed.
		    currentRequest = rdao.merge(currentRequest);
		    RequestContainer.set(currentRequest);
		    ConfirmStatementRequest confirmStatementRequest = new ConfirmStatementRequest();
		    confirmStatementRequest.setLnCode(data.get(0).getLnCode());
		    confirmStatementRequest.setStatementCode(data.get(0).getRequestId().toString());
		    confirmStatementRequest.setLpuOgrn(lpuOgrn);
		    // This call throws on failure, so the status lines below run only after the service
		    // accepted the confirmation.
		    document.confirmStatement(confirmStatementRequest);	
			FcLnRequestDAO dao = new FcLnRequestDAO();
			// Request status "2" is stored only after a successful confirm; both catch blocks
			// store "4" on the same entry instead.
			data.get(0).setRequestStatus("2");
			dao.merge(data.get(0));
		    // Read back from RequestContainer rather than reusing the local, so status "1" goes on
		    // whatever record the container holds at this point; if it holds none, the log update
		    // is skipped.
		    currentRequest = RequestContainer.get();
		    if (currentRequest != null) { 
			    currentRequest.setStatus("1");
			    currentRequest = rdao.merge(currentRequest);
			    RequestContainer.set(currentRequest); 
		    }
		} catch (org.apache.axis.AxisFault af) {
            // An empty fault string skips the log-record update and the stack trace, but the entry
            // is still set to "4" below.
            if (!af.getFaultString().isEmpty()) { 
        	    FcRequestsDAO erdao = new FcRequestsDAO();
        	    FcRequests currentRequest = RequestContainer.get();
        	    if (currentRequest != null) {
        		   currentRequest.setMessage(MessageBundle.messageerrorwscall + af.getFaultString());
                   currentRequest.setStatus("0");
				   currentRequest = erdao.merge(currentRequest);
				   RequestContainer.set(currentRequest); 
        	    }
                af.printStackTrace();
            }
            FcLnRequestDAO dao = new FcLnRequestDAO();
			data.get(0).setRequestStatus("4");
			dao.merge(data.get(0)); 
		} catch (Exception e) {
             // Reached for any other exception, including one thrown by a DAO merge after a
             // successful confirm; that case also ends with the entry set to "4".
             FcRequestsDAO erdao = new FcRequestsDAO();
               FcRequests currentRequest = RequestContainer.get();
               if (currentRequest != null) {
                      currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getMessage());
                   currentRequest.setStatus("0");
                    currentRequest = erdao.merge(currentRequest);
                    RequestContainer.set(currentRequest); 
               }
               e.printStackTrace();
               FcLnRequestDAO dao = new FcLnRequestDAO();
            data.get(0).setRequestStatus("4");
            dao.merge(data.get(0)); 
		}
	}
	
	/**
	 * Синхронизировать запрос ЛН
	 */
	public static void synchronizeStatement(ProgressBar progressBar, Text result,
			                                String lpuOgrn,
			                                List<FcLnRequest> data, String reasonCode, 
			                                String reasonComment) {
        if (result != null) {
        	result.setVisible(true);
      	    result.setText(MessageBundle.messfssersservicecall);
        }
        SynchRequestReceiver receiver = new SynchRequestReceiver(progressBar, result);
        // reasonCode and reasonComment go to the receiver unchanged; everything after the call
        // notice happens there.
        receiver.get(lpuOgrn, data, reasonCode, reasonComment);
	}
	
	/**
	 * Аннулировать запрос ЛН
	 */
	public static void cancelLnRequest(ProgressBar progressBar, Text result,
			                           String lpuOgrn,
			                           List<FcLnRequest> data, String reasonCode, 
			                           String reasonComment) {
       // Rejects each request in data in turn on the caller's thread; a failure on one entry is
       // caught and recorded, and the loop moves on. The notice set below is replaced by the first
       // entry's success line, or kept with error lines appended after it if that entry fails.
       if (result != null) {
    	   result.setVisible(true);
       }
       if (result != null) {
    	   result.setText(MessageBundle.messfssservicesendlncall);
       }
		for (int i = 0; i < data.size(); i++) {
			try {
				Logger.log(location, "Аннуляция ЛН: " + data.get(i).getLnCode());
		        // Each pass builds its own locator, stub and FcRequests log record, so every entry
		        // gets a separate record in RequestContainer.
		        QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
		        service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
		        QuarantineStatementService document = service.getQuarantineStatementService_v01();
			    FcRequestsDAO rdao = new FcRequestsDAO();
			    FcRequests currentRequest = new FcRequests();
			    currentRequest.setMethodName(CANCEL_LNS_REQ_OPERATION_TITLE);
			    currentRequest.setType(OUT);
			    // The label depends on the list size, not on i: with two or more entries, every
			    // per-entry record gets the few-values label instead of its own lnCode and snils.
			    currentRequest.setLnCode((data.size() == 1) ? data.get(0).getLnCode() : MessageBundle.fewvalueslabel);
			    currentRequest.setSnils((data.size() == 1) ? data.get(0).getSnils()   : MessageBundle.fewvalueslabel);
			    currentRequest = rdao.merge(currentRequest);
			    RequestContainer.set(currentRequest);
			    RejectStatementRequest rejectStatementRequest = new RejectStatementRequest();
			    // Only the statement code comes from the current entry; lpuOgrn, reason and
			    // comment are the same for every entry.
			    rejectStatementRequest.setStatementCode(data.get(i).getRequestId().toString());
			    rejectStatementRequest.setLpuOgrn(lpuOgrn);
			    rejectStatementRequest.setReason(reasonCode);
			    rejectStatementRequest.setComment(reasonComment);
			    document.rejectStatement(rejectStatementRequest);	
			    // As in updateLnReqStatus, the record is read back from the container before
			    // status "1" is set.
			    currentRequest = RequestContainer.get();
			    if (currentRequest != null) { 
				    currentRequest.setStatus("1");
				    currentRequest = rdao.merge(currentRequest);
				    RequestContainer.set(currentRequest); 
			    }
				FcLnRequestDAO dao = new FcLnRequestDAO();
				// Status "3" is written only after rejectStatement returns; both catch blocks
				// write "4" instead.
				data.get(i).setRequestStatus("3");
				dao.merge(data.get(i));
				if (progressBar != null) {
				    // The value uses the list size, not i, so with 4 entries each step sets 50 / 4
				    // = 12 by integer division; the bar reaches 100 only in the final call after
				    // the loop.
				    progressBar.setSelection( 50 / ((data.size() == 0) ? 1 : data.size()) );
				}
				if (result != null) {
				    // Success of the first request replaces the call notice; later ones append, as
				    // failures below do, so earlier error lines are kept.
				    result.setText((i == 0 ? "" : result.getText()) + MessageBundle.successs + "\n");
				}
			} catch (org.apache.axis.AxisFault af) {
                // With an empty fault string, the bar, the result text and the log record are left
                // as they are; the stored request is still set to "4" below.
                if (!af.getFaultString().isEmpty()) { 
        			if (progressBar != null) {
        			    progressBar.setSelection( 50 / ((data.size() == 0) ? 1 : data.size()) );
        			}
        			if (result != null) {
        			    result.setText(result.getText() + data.get(i).getLnCode() + ":" + 
                                           MessageBundle.messageerrorwscall + af.getFaultString() + "\n");
        			}
        		    FcRequestsDAO erdao = new FcRequestsDAO();
        		    FcRequests currentRequest = RequestContainer.get();
        		    if (currentRequest != null) {
        			   currentRequest.setMessage(MessageBundle.messageerrorwscall + af.getFaultString());
                       currentRequest.setStatus("0");
				       currentRequest = erdao.merge(currentRequest);
				       RequestContainer.set(currentRequest); 
        		    }
                    af.printStackTrace();
                }
                FcLnRequestDAO dao = new FcLnRequestDAO();
                // The failure path reloads the row by its requestId and changes the loaded row,
                // whereas the success path merges the list entry itself.
                FcLnRequest req = dao.findById(data.get(i).getRequestId());
				req.setRequestStatus("4");
				dao.merge(req); 
			} catch (Exception e) {
	        	if (progressBar != null) {
	        	    progressBar.setSelection( 50 / ((data.size() == 0) ? 1 : data.size()) );
	        	}
	        	// The UI line uses the cancellation-failure text, while the log record keeps the
	        	// generic call-error prefix before the exception message.
	        	if (result != null) {
	        	    result.setText(result.getText() + data.get(i).getLnCode() + ":" + 
                                      MessageBundle.cancellationfailmessage + e.getMessage() + "\n");
	        	}
	             FcRequestsDAO erdao = new FcRequestsDAO();
	               FcRequests currentRequest = RequestContainer.get();
	               if (currentRequest != null) {
	                      currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getMessage());
	                   currentRequest.setStatus("0");
	                    currentRequest = erdao.merge(currentRequest);
	                    RequestContainer.set(currentRequest); 
	               }
	               e.printStackTrace();
	               FcLnRequestDAO dao = new FcLnRequestDAO();
	            FcLnRequest req = dao.findById(data.get(i).getRequestId());
				req.setRequestStatus("4");
				dao.merge(req); 
			}  
		}
        // Runs once the loop has tried every entry, whatever the outcomes, so a given bar ends at
        // 100.
        if (progressBar != null) {
		    progressBar.setSelection( 100 );
		}
      
	}



	/**
	 * Отправить реестр работников (тип документа 99)
	 */
	public static void submitCovidWorkerRegistr(ProgressBar progressBar, Button cancelButton, Text result, Text result1,
			                                    List<FcDoctorCase> data, String orgName, String orgEmail, String orgPhone,
			                                    String orgInn, String orgOgrn, String orgKpp, String orgRegnum,
			                                    FcDoctorCaseReestr item) {
        // Shows the call notice; sending and any later updates of result, result1 and the cancel
        // button are left to the receiver.
        if (result != null) {
        	result.setVisible(true);
      	    result.setText(MessageBundle.messfssersservicecall);
        }
        SubmitCovidWorkerRegistrReceiver receiver = new SubmitCovidWorkerRegistrReceiver(progressBar, cancelButton, result, result1);
        receiver.get(data, orgName, orgEmail, orgPhone, orgInn, orgOgrn, orgKpp, orgRegnum, item);
	}

	/**
	 * Отправить реестр работников (тип документа 88)
	 */
	public static void submitWorkerDocType2023Registr(ProgressBar progressBar, Button cancelButton, Text result, Text result1,
			                                          List<FcDoctorCase> data, String orgName, String orgEmail, String orgPhone,
			                                          String orgInn, String orgOgrn, String orgKpp, String orgRegnum,
			                                          FcDoctorCaseReestr item) {
        if (result != null) {
        	result.setVisible(true);
      	    result.setText(MessageBundle.messfssersservicecall);
        }
        // Same hand-off as submitCovidWorkerRegistr, with Submit2023WorkerRegistrReceiver in place
        // of the covid one.
        Submit2023WorkerRegistrReceiver receiver = new Submit2023WorkerRegistrReceiver(progressBar, cancelButton, result, result1);
        receiver.get(data, orgName, orgEmail, orgPhone, orgInn, orgOgrn, orgKpp, orgRegnum, item);
	}

	/**
	 * Получить статусы выплат по реестру
	 */
	public static void getSpecSocPaymentStatus(ProgressBar progressBar, Text result, Text result1,
			                                   List<FcDoctorCase> data, FcDoctorCaseReestr item) {
        if (result != null) {
        	result.setVisible(true);
      	    result.setText(MessageBundle.messfssersservicecall);
        }
        // Hands the rows and their register item to the receiver; nothing is returned here.
        PaymentStatusReceiver receiver = new PaymentStatusReceiver(progressBar, result, result1);
        receiver.get(data, item);
	}

	/**
	 * Документы реестра работников (тип документа 99), по одному на каждую запись, в порядке списка.
	 * Пустые необязательные значения не передаются.
	 */
	public static CovidWorkerDoc[] createCovidWorkerDoc(List<FcDoctorCase> data, String orgRegnum, FcDoctorCaseReestr item) {
		// The array has the length and order of data; an empty list gives an empty array.
		CovidWorkerDoc[] docs = new CovidWorkerDoc[data.size()];
		for (int i = 0; i < data.size(); i++) {
			FcDoctorCase row = data.get(i);
			CovidWorkerDoc doc = new CovidWorkerDoc();
			doc.setBatchNo(row.getBatchNo());
			// Optional text fields treat null and "" alike and are then left unset on the
			// document.
			if (row.getPrimeBatchNo() != null && !row.getPrimeBatchNo().equals("")) {
				doc.setPrimeBatchNo(row.getPrimeBatchNo());
			}
			// calcDaysCount, coefficient and payTypeId are used here without null checks, unlike
			// in createWorkerDocType2023, so a row missing one makes the method throw and no array
			// is returned.
			doc.setTypeInfo(BigInteger.valueOf(row.getTypeInfoCode()));
			if (row.getRecalcReasonCode() != null) {
				// The code is looked up by its string form, so a code of 2 is matched as "2".
				doc.setRecalcReason(RecalcReasonType.fromString(row.getRecalcReasonCode().toString()));
			}
			doc.setSnils(row.getSnils());
			doc.setLastName(row.getSurname());
			doc.setFirstName(row.getName());
			if (row.getPatronimic() != null && !row.getPatronimic().equals("")) {
				doc.setMiddleName(row.getPatronimic());
			}
			doc.setBirthDate(row.getBirthday());
			if (row.getGender() != null) {
				doc.setGender(BigInteger.valueOf(row.getGender()));
			}
			// The register number comes from the caller and is the same on every document; it is
			// not taken from the row.
			doc.setRegNum(orgRegnum);
			if (row.getInsTypeId() != null) {
				doc.setEmplFlag(BigInteger.valueOf(row.getInsTypeId()));
			}
			if (row.getRegionCode() != null && !row.getRegionCode().equals("")) {
				doc.setRegionCode(row.getRegionCode());
			}
			if (row.getMedRole() != null && !row.getMedRole().equals("")) {
				doc.setMedRole(row.getMedRole());
			}
			doc.setCategoryCode(BigInteger.valueOf(row.getCategoryCode()));
			doc.setCalcDaysCount(BigDecimal.valueOf(row.getCalcDaysCount()));
			// Decimal commas are turned into points before the lookup, so "1,5" is matched as
			// "1.5".
			doc.setKfReg(KfRegType.fromString(row.getCoefficient().replace(",", ".")));
			if (row.getCoefficientUp() != null && !row.getCoefficientUp().equals("")) {
				// The same comma-to-point step is needed because BigDecimal's string constructor
				// rejects a comma: "1,2" becomes 1.2.
				doc.setKfUp(new BigDecimal(row.getCoefficientUp().replace(",", ".")));
			}
			if (row.getFssPayment() != null) {
				doc.setPaymentSum(BigDecimal.valueOf(row.getFssPayment()));
			}
			// Payment type is matched by the string form of payTypeId, as recalcReason is above.
			doc.setPaymentType(PaymentTypeType.fromString(row.getPayTypeId().toString()));
			if (row.getPayCard() != null && !row.getPayCard().equals("")) {
				doc.setPayCard(row.getPayCard());
			}
			if (row.getBankBik() != null && !row.getBankBik().equals("")) {
				doc.setBankBik(row.getBankBik());
			}
			if (row.getBankName() != null && !row.getBankName().equals("")) {
				doc.setBankName(row.getBankName());
			}
			if (row.getAccountNum() != null && !row.getAccountNum().equals("")) {
				doc.setAccountNum(row.getAccountNum());
			}
			docs[i] = doc;
		}
		return docs;
	}

	/**
	 * Документы реестра работников (тип документа 88), по одному на каждую запись, в порядке списка:
	 * общие сведения, работник, работодатель и расчёт.
	 */
	public static WorkerDocType2023[] createWorkerDocType2023(List<FcDoctorCase> data, String orgRegnum, FcDoctorCaseReestr item) {
		// Uses the same per-row checks as createCovidWorkerDoc, but each row's values are split
		// over four parts given positionally to the WorkerDocType2023 constructor.
		WorkerDocType2023[] docs = new WorkerDocType2023[data.size()];
		for (int i = 0; i < data.size(); i++) {
			FcDoctorCase row = data.get(i);

			CommonDocInfoType common = new CommonDocInfoType();
			common.setBatchNo(row.getBatchNo());
			if (row.getPrimeBatchNo() != null && !row.getPrimeBatchNo().equals("")) {
				common.setPrimeBatchNo(row.getPrimeBatchNo());
			}
			common.setTypeInfo(BigInteger.valueOf(row.getTypeInfoCode()));
			if (row.getRecalcReasonCode() != null) {
				common.setRecalcReason(RecalcReasonType.fromString(row.getRecalcReasonCode().toString()));
			}

			InsuredDataType2023 insured = new InsuredDataType2023();
			insured.setSnils(row.getSnils());
			insured.setLastName(row.getSurname());
			insured.setFirstName(row.getName());
			if (row.getPatronimic() != null && !row.getPatronimic().equals("")) {
				insured.setMiddleName(row.getPatronimic());
			}
			insured.setBirthDate(row.getBirthday());
			if (row.getGender() != null) {
				insured.setGender(BigInteger.valueOf(row.getGender()));
			}
			if (row.getMedRole() != null && !row.getMedRole().equals("")) {
				insured.setMedRole(row.getMedRole());
			}
			insured.setPaymentType(PaymentTypeType.fromString(row.getPayTypeId().toString()));
			if (row.getPayCard() != null && !row.getPayCard().equals("")) {
				insured.setPayCard(row.getPayCard());
			}
			if (row.getBankBik() != null && !row.getBankBik().equals("")) {
				insured.setBankBik(row.getBankBik());
			}
			if (row.getBankName() != null && !row.getBankName().equals("")) {
				insured.setBankName(row.getBankName());
			}
			if (row.getAccountNum() != null && !row.getAccountNum().equals("")) {
				insured.setAccountNum(row.getAccountNum());
			}

			EmployerDataType2023 employer = new EmployerDataType2023();
			// As in the type 99 builder, the register number is the caller's value for every row.
			employer.setRegNum(orgRegnum);
			if (row.getInsTypeId() != null) {
				employer.setEmplFlag(BigInteger.valueOf(row.getInsTypeId()));
			}
			// Employer name, inn, kpp and address come from the row's ins and empl fields, not
			// from any caller argument, and each is left unset when blank.
			if (row.getInsName() != null && !row.getInsName().equals("")) {
				employer.setName(row.getInsName());
			}
			if (row.getInsInn() != null && !row.getInsInn().equals("")) {
				employer.setInn(row.getInsInn());
			}
			if (row.getInsKpp() != null && !row.getInsKpp().equals("")) {
				employer.setKpp(row.getInsKpp());
			}
			if (row.getEmplAddr() != null && !row.getEmplAddr().equals("")) {
				employer.setEmplAddr(row.getEmplAddr());
			}

			CalculationDataType2023 calculation = new CalculationDataType2023();
			calculation.setCategoryCode(BigInteger.valueOf(row.getCategoryCode()));
			// calcDaysCount and the coefficient are optional here and skipped when missing,
			// whereas the type 99 builder requires them; categoryCode is still used unchecked.
			if (row.getCalcDaysCount() != null) {
				calculation.setCalcDaysCount(BigDecimal.valueOf(row.getCalcDaysCount()));
			}
			if (row.getCoefficient() != null && !row.getCoefficient().equals("")) {
				calculation.setKfReg(KfRegType.fromString(row.getCoefficient().replace(",", ".")));
			}
			// Both work-hour values exist only in this layout and are set only when non-null.
			if (row.getWorkHoursByOrder() != null) {
				calculation.setWorkHoursByOrder(BigDecimal.valueOf(row.getWorkHoursByOrder()));
			}
			if (row.getWorkHoursByFact() != null) {
				calculation.setWorkHoursByFact(BigDecimal.valueOf(row.getWorkHoursByFact()));
			}
			if (row.getFssPayment() != null) {
				calculation.setPaymentSum(BigDecimal.valueOf(row.getFssPayment()));
			}

			docs[i] = new WorkerDocType2023(common, insured, employer, calculation);
		}
		return docs;
	}

}
