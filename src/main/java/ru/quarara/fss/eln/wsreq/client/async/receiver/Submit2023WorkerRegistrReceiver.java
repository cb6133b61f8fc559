/*
 * Sends a batch of worker records to the quarantine statement web service and applies the
 * asynchronous reply to the local database and to the SWT progress and message widgets. The get
 * method builds the request from the records and organisation details, stores a request log row in
 * RequestContainer, and starts a Submit2023WorkerRegistrAsyncSender together with the inherited
 * connection checker. The sender then calls back either onProcessResponse or onProcessException.
 * The response path sets request-status flags on each record and on the register row, upserts
 * recipient and sender rows, and writes error rows. The exception path writes an error row and
 * closes the request log row. The fields set in get are shared by all these handlers, so get must
 * run before any callback arrives.
 */
package ru.quarara.fss.eln.wsreq.client.async.receiver;

import java.math.BigInteger;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.control.FcRecepientDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.FcSenderDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcRecepient;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FcSender;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.eln.wsreq.client.async.sender.Submit2023WorkerRegistrAsyncSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.WorkerDocType2023;

public class Submit2023WorkerRegistrReceiver extends AsyncReceiver {
	private String location = SubmitCovidWorkerRegistrReceiver.class.getName();
	/**
	 * Records of the current batch, set in get; the response handlers change their request and
	 * audit states in place and merge them back.
	 */
	List<FcDoctorCase> data;
	/**
	 * Register row for the batch; its request status and register number are updated once the
	 * reply is in.
	 */
	FcDoctorCaseReestr item;
	/**
	 * Request kept after sending so onSuccess can read the author, email and phone from it for the
	 * sender row.
	 */
	Submit2023WorkerRegistrRequest request;
	/**
	 * Second text box, used only by printErr for per-error lines; may be null, in which case those
	 * lines are dropped.
	 */
	private Text messageContainer1;
	/**
	 * May be null; setCancelButtonEnabled then does nothing.
	 */
	private Button cancelButton;

	
	/**
	 * The progress bar and main message box go to the superclass, which owns print and
	 * showProgress; the other two widgets are kept here.
	 */
	public Submit2023WorkerRegistrReceiver(ProgressBar progressBar, Button cancelButton, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
		this.cancelButton = cancelButton;
	}

	/**
	 * Returns at once: the reply arrives later on a callback. If the rows cannot be built, only a
	 * warning is printed and nothing is stored or sent. A ServiceException while creating the port
	 * is routed to onProcessException, which also updates the stored request row.
	 */
	public void get(List<FcDoctorCase> records, String orgName, String orgEmail, String orgPhone,
			String orgInn, String orgOgrn, String orgKpp, String orgRegnum, FcDoctorCaseReestr item) {
		try {
			data = records;
			this.item = item;
			request = new Submit2023WorkerRegistrRequest();
			
			// Stays empty only if the row builder throws, and the method returns in that case.
			WorkerDocType2023[] rowset = new WorkerDocType2023[0];
			
			try {
				rowset = FileQuarantineClient.createWorkerDocType2023(data, orgRegnum, item);
			} catch (Exception ex) {
				ex.printStackTrace();
				print(MessageBundle.messwarning1);
				return;
			}
			
			//Установка значений в нужные поля входящего сообщения
			request.setSubmit2023WorkerRegistrRequestListType(rowset);
			request.setVersionSoftware("1.0.1");
			request.setAuthor(orgName);
			request.setDt1(item.getDt1());
			request.setDocType(new BigInteger("88"));
			request.setEmail(orgEmail);
			request.setEmplInn(orgInn);
			// KPP is left unset when it is null or empty, so an empty string is never sent.
			if(orgKpp!=null && !orgKpp.equals(""))request.setEmplKpp(orgKpp);
			request.setEmplRegnum(orgRegnum);
			request.setPhone(orgPhone);
			request.setEmplOgrn(orgOgrn);
			request.setSoftware("fss_covid_payment");
			// The request row is stored before the service port is made and the sender starts, so
			// the response and exception handlers can always read it from RequestContainer.
			initRequestStoreData(rowset);
			QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
			// The endpoint address comes from preferences on every call, so a changed URL applies
			// to the next submission.
			service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
			QuarantineStatementService document = service.getQuarantineStatementService_v01();
			//Вызов асинхронного сервиса
			Submit2023WorkerRegistrAsyncSender sender = new Submit2023WorkerRegistrAsyncSender(this, document, request);
			// The sender runs on its own thread. The connection checker starts after it, and each
			// handler stops it before doing its work.
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}

	/**
	 * Creates the request log row before sending. Its SNILS is the record's SNILS only when the
	 * batch has exactly one record; for an empty or multi-record batch it is blank, so errors
	 * saved later cannot be tied to one person.
	 */
	protected void initRequestStoreData(WorkerDocType2023[] rowset) {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileQuarantineClient.SUBMIT_COVID_WORKER_REGISTR_TITLE);
		currentRequest.setType("O");
		
		if (data.size() == 1) {
			currentRequest.setLnCode("");
			currentRequest.setSnils(data.get(0).getSnils());
		} else {
			currentRequest.setLnCode("");
			currentRequest.setSnils("");
		}
		
		// The value returned by merge is kept, because that is the instance later handlers read
		// back from RequestContainer and update.
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}

	/**
	 * Called by the sender with the service reply. Each handler calls the inherited lock and stops
	 * the checker first. The request log row is updated before branching, so it records the status
	 * and receive ID whichever handler runs next.
	 */
	public void onProcessResponse(Submit2023WorkerRegistrResponse response){
		lock();
		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreData(response);
		// The general status is compared as text against the inherited RESPONSE_SUCCESS value; any
		// other value, including a warning status, goes to onFailedResponse.
		if (response.getStatusGeneral().getValue().toString().equals(String.valueOf(RESPONSE_SUCCESS))) {
			onSuccess(response);	
		} else {
			onFailedResponse(response);
		}
		
	}
	
	/**
	 * Does nothing if no request row was stored, for example when get returned early before
	 * initRequestStoreData ran.
	 */
	protected void finalizeRequestStoreData(Submit2023WorkerRegistrResponse response) {
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setStatus(String.valueOf(response.getStatusGeneral().getValue()));
			currentRequest.setRequestCode(response.getRecriveID());
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}
	
	/**
	 * Posts the change through asyncExec because SWT widgets may only be touched on the display
	 * thread, and these handlers run on the sender's thread.
	 */
	protected void setCancelButtonEnabled(final boolean enabled) {
		if (cancelButton != null) {
			getDisplay().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					cancelButton.setEnabled(enabled);
				}
			});
		}
	}
	
	/**
	 * Picks one of three branches: first-level errors reject the whole batch, protocol failures
	 * reject only the matching records, and no errors at all accepts every record. After the
	 * branch, every record not flagged with audit state "2" is marked accepted and its recipient
	 * is upserted. In all cases the register row gets the receive ID and the user sees the common
	 * error prefix.
	 */
	protected void onFailedResponse(Submit2023WorkerRegistrResponse response) {
		showProgress(70);

		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
		
		// First-level errors apply to the whole batch: every record and the register row get
		// request status "2".
		if (response.getFirstErrorList() != null) {
			for(int m = 0; m<data.size();m++) {
				FcDoctorCase itemM = data.get(m);
				itemM.setRequestStatus("2");
				dao.merge(itemM);
			}
			item.setRequestStatus("2");	
			daoReestr.merge(item);
			
			// Audit state "2" is what the final loop checks, so these records are skipped there
			// and keep status "2".
			for(int i = 0; i<data.size();i++) {
				FcDoctorCase item = data.get(i);
				item.setRequestStatus("2");
				dao.merge(item);
				data.get(i).setAudState("2");
			}
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			
			// A fresh random file name per reply keeps its error rows apart from earlier ones; all
			// first-level errors share row 1 and are numbered by their index.
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			for(int j=0; j<response.getFirstErrorList().length; j++) {
				id.setErrNo(j);
				row.setId(id);
				row.setErrCode(response.getFirstErrorList()[j].getErrorCode());
				row.setErrMess(response.getFirstErrorList()[j].getErrorDescription());
				 daoErr.merge(row);
				 printErr(MessageBundle.returnNumberErrorMessagePart1+" " + response.getRecriveID() + ": " + response.getFirstErrorList()[j].getErrorDescription());
			}
		} else if(response.getProtocol() != null &&
				response.getProtocol().getFailedList() != null &&
				response.getProtocol().getFailedList().length >= 0){
			
			// One error key per failed entry, with a new random file name and the entry index as
			// row number; each error in the entry gets its index as error number.
			for(int i = 0; i<response.getProtocol().getFailedList().length; i++) {
				FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
				FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
				FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
				
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(i);
				for(int j=0; j<response.getProtocol().getFailedList()[i].getErrorList().length;j++) {
					// Error codes containing "WARN" are still saved and shown, but they do not
					// reject the record. Any other code rejects the record with the same batch
					// number and sets the register row to "2".
					if(!response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorCode().contains("WARN")) {
					// The database row for the batch number gets status "2". The matching
					// in-memory records are flagged separately below, because the final loop reads
					// the list, not the database.
					FcDoctorCase itemDoc = dao.findByBatchNo(response.getProtocol().getFailedList()[i].getBatchNo());
					itemDoc.setRequestStatus("2");
					dao.merge(itemDoc);
					for(int m = 0; m<data.size();m++) {
						FcDoctorCase itemM = data.get(m);
						if(itemM.getBatchNo()!=null && itemM.getBatchNo().equals(itemDoc.getBatchNo())) {
							data.get(m).setRequestStatus("2");
							data.get(m).setAudState("2");
						}
					}
					item.setRequestStatus("2");	
					daoReestr.merge(item);
					}
					
					// The error row is written for every code, warnings included, and the batch
					// number is shown to the user next to the description.
					id.setErrNo(j);
					row.setId(id);
					row.setErrCode(response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorCode());
					row.setErrMess(response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorDescription());
					 daoErr.merge(row);
					 printErr(MessageBundle.returnNumberErrorMessagePart1+" " + response.getProtocol().getFailedList()[i].getBatchNo() + ": " + response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorDescription());
				}
			}
		} else {
			// No first-level errors and no protocol: every record is accepted with status "1" and
			// its recipient row is created or refreshed from the record.
			for(int i = 0; i<data.size();i++) {
				FcDoctorCase item = data.get(i);
				item.setRequestStatus("1");
				dao.merge(item);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				// Upsert keyed on SNILS. An existing row counts only if it has an id. Optional
				// fields (patronymic, card, account, BIK, bank name) overwrite stored values only
				// when the record has them, so missing data never blanks a stored value.
				if(daoRecepient.findBySnils(item.getSnils()) != null && daoRecepient.findBySnils(item.getSnils()).getId()!= null) {
					FcRecepient recepient = daoRecepient.findBySnils(item.getSnils());
					recepient.setSurname(item.getSurname());
					recepient.setName(item.getName());
					if(item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if(item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}	
					if(item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if(item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if(item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				} else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(item.getSurname());
					recepient.setSnils(item.getSnils());
					recepient.setName(item.getName());
					if(item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if(item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}
					if(item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if(item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if(item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}
			
			item.setRequestStatus("1");
			daoReestr.merge(item);
		}
		// Example: three records in which batch B2 got a non-WARN error. B2 has audit state "2"
		// and keeps status "2", while the other two get status "1" and recipient upserts here. In
		// the no-error branch, records whose audit state is not "2" pass through this loop again
		// with the same values.
		for(int m = 0; m<data.size();m++) {
			FcDoctorCase itemM = data.get(m);
			if(itemM.getAudState() == null || !itemM.getAudState().equals("2")) {
				itemM.setRequestStatus("1");
				dao.merge(itemM);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				if(daoRecepient.findBySnils(itemM.getSnils()) != null && daoRecepient.findBySnils(itemM.getSnils()).getId()!= null ) {
					FcRecepient recepient = daoRecepient.findBySnils(itemM.getSnils());
					recepient.setSurname(itemM.getSurname());
					recepient.setName(itemM.getName());
					if(itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if(itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if(itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if(itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if(itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				}
				else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(itemM.getSurname());
					recepient.setSnils(itemM.getSnils());
					recepient.setName(itemM.getName());
					if(itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if(itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if(itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if(itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if(itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}
		}
		// The register number is taken from the reply's receive ID whatever the outcome.
		item.setReestrNo(response.getRecriveID());
		daoReestr.merge(item);
		
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
		setCancelButtonEnabled(true);
	}
	
	/**
	 * Runs on a successful general status. The per-record handling matches onFailedResponse,
	 * except that the sender row is also upserted. At the end the register row is always set to
	 * status "1" and the data-updated message is shown.
	 */
	protected void onSuccess(Submit2023WorkerRegistrResponse response) {
		showProgress(70);
		
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
		
		// A successful general status can still carry first-level errors. These are handled
		// exactly as in onFailedResponse.
		if (response.getFirstErrorList() != null) {
			for(int m = 0; m<data.size();m++) {
				FcDoctorCase itemM = data.get(m);
				itemM.setRequestStatus("2");
				dao.merge(itemM);
				itemM.setAudState("2");
			}
			item.setRequestStatus("2");	
			daoReestr.merge(item);
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			for(int j=0; j<response.getFirstErrorList().length; j++) {
				id.setErrNo(j);
				row.setId(id);
				row.setErrCode(response.getFirstErrorList()[j].getErrorCode());
				row.setErrMess(response.getFirstErrorList()[j].getErrorDescription());
				daoErr.merge(row);
				printErr(MessageBundle.returnNumberErrorMessagePart1+" " + response.getRecriveID() + ": " + response.getFirstErrorList()[j].getErrorDescription());
			}
			
		} else if(response.getProtocol() != null &&
				response.getProtocol().getFailedList() != null &&
				response.getProtocol().getFailedList().length >= 0) {
			
			// The same per-entry handling as in onFailedResponse: only codes without "WARN" reject
			// the records whose batch number matches.
			for(int i = 0; i<response.getProtocol().getFailedList().length; i++) {
				FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
				FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
				FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
				
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(i);
				for(int j=0; j<response.getProtocol().getFailedList()[i].getErrorList().length;j++) {
					if(!response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorCode().contains("WARN")) {
					FcDoctorCase itemDoc = dao.findByBatchNo(response.getProtocol().getFailedList()[i].getBatchNo());
					itemDoc.setRequestStatus("2");
					dao.merge(itemDoc);
					for(int m = 0; m<data.size();m++) {
						FcDoctorCase itemM = data.get(m);
						if(itemM.getBatchNo()!=null && itemM.getBatchNo().equals(itemDoc.getBatchNo())) {
							data.get(m).setRequestStatus("2");
							data.get(m).setAudState("2");
						}
					}
					item.setRequestStatus("2");	
					daoReestr.merge(item);
					}
					
					id.setErrNo(j);
					row.setId(id);
					row.setErrCode(response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorCode());
					row.setErrMess(response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorDescription());
					 daoErr.merge(row);
					 printErr(MessageBundle.returnNumberErrorMessagePart1+" " + response.getProtocol().getFailedList()[i].getBatchNo() + ": " + response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorDescription());
				}
			}
		} else {
			// No errors of either kind: every record and the register row are accepted with status
			// "1".
			for(int i = 0; i<data.size();i++) {
				FcDoctorCase item = data.get(i);
				item.setRequestStatus("1");
				dao.merge(item);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				if(daoRecepient.findBySnils(item.getSnils()) != null && daoRecepient.findBySnils(item.getSnils()).getId()!= null) {
					FcRecepient recepient = daoRecepient.findBySnils(item.getSnils());
					recepient.setSurname(item.getSurname());
					recepient.setName(item.getName());
					if(item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if(item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}	
					if(item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if(item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if(item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				} else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(item.getSurname());
					recepient.setSnils(item.getSnils());
					recepient.setName(item.getName());
					if(item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if(item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}
					if(item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if(item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if(item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}
			
			item.setRequestStatus("1");
			daoReestr.merge(item);
		}
		// Records not flagged with audit state "2" by the branches above are accepted here and
		// their recipients upserted, as in onFailedResponse.
		for(int m = 0; m<data.size();m++) {
			FcDoctorCase itemM = data.get(m);
			if(itemM.getAudState() == null || !itemM.getAudState().equals("2")) {
				itemM.setRequestStatus("1");
				dao.merge(itemM);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				if(daoRecepient.findBySnils(itemM.getSnils()) != null && daoRecepient.findBySnils(itemM.getSnils()).getId()!= null ) {
					FcRecepient recepient = daoRecepient.findBySnils(itemM.getSnils());
					recepient.setSurname(itemM.getSurname());
					recepient.setName(itemM.getName());
					if(itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if(itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if(itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if(itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if(itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				}
				else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(itemM.getSurname());
					recepient.setSnils(itemM.getSnils());
					recepient.setName(itemM.getName());
					if(itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if(itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if(itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if(itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if(itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}
		}
		// Sender upsert keyed on the author name sent in the request; an existing row gets only
		// its email and phone refreshed.
		FcSenderDAO daoSender = new FcSenderDAO();
		if(daoSender.findByFio(request.getAuthor())!= null) {
			FcSender sender = daoSender.findByFio(request.getAuthor());
			sender.setEmail(request.getEmail());
			sender.setPhone(request.getPhone());
			daoSender.merge(sender);
		} else {
			FcSender sender = new FcSender();
			sender.setFio(request.getAuthor());
			sender.setEmail(request.getEmail());
			sender.setPhone(request.getPhone());
			daoSender.merge(sender);
		}
		// Sets status "1" after all branches, so a "2" set above on the register row is replaced
		// on this path.
		item.setRequestStatus("1");
		item.setReestrNo(response.getRecriveID());
		daoReestr.merge(item);
		print(MessageBundle.messersdataupdated);
		showProgress(100);
		setCancelButtonEnabled(true);
	}

	/**
	 * Handles transport and service failures from the sender, and the ServiceException from get.
	 * Progress is completed and cancel re-enabled before the error is sorted, so the UI is
	 * released even if saving the error row fails.
	 */
	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		Throwable toThrow = ex;
		// An AxisFault that wraps a Throwable in its detail is unwrapped, so a refused connection
		// arriving inside a fault is still reported as a connection error.
		if (ex instanceof AxisFault && ((AxisFault)ex).detail != null &&
				((AxisFault)ex).detail instanceof Throwable) {
			toThrow = ((AxisFault)ex).detail;
		}
		showProgress(100);
		setCancelButtonEnabled(true);
		try {
			toThrow.printStackTrace();
			// Rethrowing lets the catch clauses pick the message by type. They are tried in order,
			// and the final Throwable clause catches everything else.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			// Compares the fault text against "(404)Not Found", ignoring case, to show the
			// URL-not-found message instead of the generic prefix.
			if (e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			}
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		} 
	}

/**
 * Saves nothing when the fault string is empty, so the request row then keeps the status set in
 * the response flow, if any.
 */
private void saveAxisFaultError(AxisFault e) {
		
		if (!e.getFaultString().isEmpty()) {
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			// The fault string is passed through Utils.substr with bounds 0 and 2000 before
			// storing, and the error code is left empty.
			row.setErrMess(Utils.substr(e.getFaultString(), 0, 2000));
			
			FcRequestsDAO erdao = new FcRequestsDAO();
			
			FcRequests currentRequest = RequestContainer.get();
			if (currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestContainer.set(currentRequest);
			}
			// The error row takes the SNILS of the request row, which is blank for multi-record
			// batches, or null when no request row was stored.
			row.setSnils(currentRequest != null ? currentRequest.getSnils() : null);
			daoErr.merge(row);
		}
	}
		
	/**
	 * Always writes one error row with row 0 and error 1 under a new random file name. It also
	 * marks the stored request row with status "0" and the call error message.
	 */
	private void saveCommonError(Throwable ex) {
		FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
		FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		// The stored text is the localized message followed by the plain message in parentheses,
		// the latter passed through Utils.substr with 0 and 1500.
		row.setErrMess(ex.getLocalizedMessage() + " (" +
				Utils.substr(ex.getMessage(), 0, 1500) + ")");
		
		FcRequestsDAO erdao = new FcRequestsDAO();
		
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
		row.setSnils(currentRequest != null ? currentRequest.getSnils() : null);
		daoErr.merge(row);
	}
	
	
	/**
	 * Appends the line and sets the box to bold Verdana 8 on the display thread. This is separate
	 * from print, so per-record errors show in the second box.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {				
					messageContainer1.append(text + "\n");
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}
}
