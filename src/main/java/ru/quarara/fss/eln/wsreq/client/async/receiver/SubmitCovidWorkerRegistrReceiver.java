/*
 * Sends a batch of worker records to the quarantine statement service as a
 * SubmitCovidWorkerRegistr request, then applies the result to the local database and to the SWT
 * form. get keeps the records and the registry entry in fields, saves an FcRequests row into
 * RequestContainer, builds the service port from Prefs.getWsUrlReq and starts the async sender.
 * onProcessResponse and onProcessException are the two exits that take the outcome. They stamp the
 * stored request, set per-record and registry request statuses, write FileLnlpuRegisterErr rows
 * and upsert recipients by SNILS. The fields data, item and request are filled by get and read by
 * every handler, so get must run first.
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
import ru.quarara.fss.eln.wsreq.client.async.sender.SubmitCovidWorkerRegistrAsyncSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CovidWorkerDoc;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.HolidayFlagType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrResponse;

/**
 * Класс отправки реестра работников (SubmitCovidWorkerRegistr) и обработки
 * результата запроса
 */
public class SubmitCovidWorkerRegistrReceiver extends AsyncReceiver {
	private String location = SubmitCovidWorkerRegistrReceiver.class.getName();

	/**
	 * Records of the current batch, set by get and walked by both response handlers; their
	 * audState "2" marks records that the last loop of each handler must skip.
	 */
	List<FcDoctorCase> data;
	/**
	 * Registry entry of the batch; every outcome writes its request status and receive ID back to
	 * it.
	 */
	FcDoctorCaseReestr item;
	/**
	 * Built in get; onSuccess reads author, email and phone from it to upsert the sender row.
	 */
	SubmitCovidWorkerRegistrRequest request;

	/**
	 * Separate text area that only printErr writes to, so per-record errors stay apart from the
	 * general progress messages.
	 */
	private Text messageContainer1;
	private Button cancelButton;

	/**
	 * The progress bar and main message area go to AsyncReceiver; either of the other two widgets
	 * may be null, and each use checks for that.
	 */
	public SubmitCovidWorkerRegistrReceiver(ProgressBar progressBar, Button cancelButton, Text messageContainer,
			Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
		this.cancelButton = cancelButton;
	}

	/**
	 * Builds and fires one request per call, with the organisation fields copied straight into it.
	 */
	public void get(List<FcDoctorCase> records, String orgName, String orgEmail, String orgPhone, String orgInn,
			String orgOgrn, String orgKpp, String orgRegnum, FcDoctorCaseReestr item) {
		try {
			this.data = records;
			this.item = item;

			request = new SubmitCovidWorkerRegistrRequest();
			// Starts as an empty array so the variable is set; it is replaced by the created
			// documents.
			CovidWorkerDoc[] rowset = new CovidWorkerDoc[0];
			try {
				rowset = FileQuarantineClient.createCovidWorkerDoc(data, orgRegnum, item);
			} catch (Exception e) {
				e.printStackTrace();
				print(MessageBundle.messwarning1);
				return;
			}
			request.setSubmitCovidWorkerRegistrRequestListType(rowset);
			request.setVersionSoftware("1.0.1");
			request.setAuthor(orgName);
			// A null isHolyday counts as not a holiday. Example: isHolyday 1 sends value2 with
			// hdt1 and hdt2; 0 or null sends value1 with dt1 only.
			if (item.getIsHolyday() != null && item.getIsHolyday().intValue() == 1) {
				request.setHolidayFlag(HolidayFlagType.value2);
				request.setHdt1(item.getHdt1());
				request.setHdt2(item.getHdt2());
			} else {
				request.setHolidayFlag(HolidayFlagType.value1);
				request.setDt1(item.getDt1());
			}
			// Document type is the fixed value 99.
			request.setDocType(new BigInteger("99"));
			request.setEmail(orgEmail);
			request.setEmplInn(orgInn);
			// KPP is left unset when it is null or empty, so the element is not filled in the
			// request.
			if (orgKpp != null && !orgKpp.equals("")) {
				request.setEmplKpp(orgKpp);
			}
			request.setEmplRegnum(orgRegnum);
			request.setPhone(orgPhone);
			request.setEmplOgrn(orgOgrn);
			request.setSoftware("fss_covid_payment");
			// The request record is saved and placed in RequestContainer before the service port
			// is made and the sender starts. The response and error handlers read it from there.
			initRequestStoreData(rowset);
			QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
			service
					.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
			QuarantineStatementService document = service
					.getQuarantineStatementService_v01();

			SubmitCovidWorkerRegistrAsyncSender sender = new SubmitCovidWorkerRegistrAsyncSender(this, document,
					request);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}

	/**
	 * @param rowset
	 */
	protected void initRequestStoreData(CovidWorkerDoc[] rowset) {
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
		// The merged copy is what goes into RequestContainer, so later updates work on the
		// persisted instance.
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}

	/**
	 * SWT widgets may only be changed on the display thread, so the change is queued with
	 * asyncExec; a null button is skipped.
	 */
	protected void setCancelButtonEnabled(final boolean enabled) {
		if (cancelButton != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					cancelButton.setEnabled(enabled);
				}
			});
		}
	}

	/**
	 * Процесс обработки ответа
	 */
	public void onProcessResponse(SubmitCovidWorkerRegistrResponse response) {
		// Locks and stops the connection checker before any store update, so the result is handled
		// once the connection check has ended.
		lock();
		stopConnectionChecker();

		showProgress(50);

		finalizeRequestStoreData(response);

		// The general status is compared as text with RESPONSE_SUCCESS from AsyncReceiver; any
		// other value goes to onFailedResponse.
		if (response.getStatusGeneral().getValue().toString().equals(String.valueOf(RESPONSE_SUCCESS))) {
			onSuccess(response);
		} else {
			onFailedResponse(response);
		}
	}

	/**
	 * Writes the general status and the receive ID into the request held in RequestContainer and
	 * puts the merged copy back. If get never stored a request, nothing is written.
	 */
	protected void finalizeRequestStoreData(SubmitCovidWorkerRegistrResponse response) {
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setStatus(String.valueOf(response.getStatusGeneral().getValue()));
			currentRequest.setRequestCode(response.getRecriveID());

			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

	/**
	 * Обработка ответа с ошибкой.
	 * 
	 * @param response
	 */
	protected void onFailedResponse(SubmitCovidWorkerRegistrResponse response) {
		showProgress(70);
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
		// A non-null first error list takes precedence over the protocol.
		if (response.getFirstErrorList() != null) {

			for (int m = 0; m < data.size(); m++) {
				FcDoctorCase itemM = data.get(m);
				itemM.setRequestStatus("2");
				dao.merge(itemM);
			}
			item.setRequestStatus("2");
			daoReestr.merge(item);
			// Inside this loop item is the local record, not the registry field. Setting audState
			// "2" on every record makes the last loop skip the whole batch.
			for (int i = 0; i < data.size(); i++) {
				FcDoctorCase item = data.get(i);
				item.setRequestStatus("2");
				dao.merge(item);
				data.get(i).setAudState("2");
			}
			// One row and id object are refilled for each error before each merge: the same random
			// file name, rowNo 1 and errNo equal to the error index.
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			for (int j = 0; j < response.getFirstErrorList().length; j++) {
				id.setErrNo(j);
				row.setId(id);
				row.setErrCode(response.getFirstErrorList()[j].getErrorCode());
				row.setErrMess(response.getFirstErrorList()[j].getErrorDescription());
				daoErr.merge(row);
				// The message is keyed by the receive ID, because these errors belong to the whole
				// request and not to a batch.
				printErr(MessageBundle.returnNumberErrorMessagePart1 + " " + response.getRecriveID() + ": "
						+ response.getFirstErrorList()[j].getErrorDescription());
			}
		} else if (response.getProtocol() != null && response.getProtocol().getFailedList() != null
				&& response.getProtocol().getFailedList().length >= 0) {
			for (int i = 0; i < response.getProtocol().getFailedList().length; i++) {

				FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
				FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
				FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
				// Each failed entry gets its own random file name, with rowNo equal to its index i
				// and errNo equal to the error index j.
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(i);
				for (int j = 0; j < response.getProtocol().getFailedList()[i].getErrorList().length; j++) {

					// Codes containing WARN are only logged. Any other code marks the stored
					// record with that batch number and the registry entry as "2". Example: for
					// batches B1 and B2 with error E001 on B1, B1 is set to "2" and audState "2",
					// and the last loop sets B2 to "1".
					if (!response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorCode().contains("WARN")) {
						// The record is looked up in the store by the failed entry's batch number;
						// the in-memory copies are matched in the loop below.
						FcDoctorCase itemDoc = dao.findByBatchNo(response.getProtocol().getFailedList()[i].getBatchNo());
						itemDoc.setRequestStatus("2");
						dao.merge(itemDoc);
						for (int m = 0; m < data.size(); m++) {
							FcDoctorCase itemM = data.get(m);
							// Only records with a non-null batch number equal to the failed one
							// are flagged in memory.
							if (itemM.getBatchNo() != null && itemM.getBatchNo().equals(itemDoc.getBatchNo())) {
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

					printErr(MessageBundle.returnNumberErrorMessagePart1 + " "
							+ response.getProtocol().getFailedList()[i].getBatchNo() + ": "
							+ response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorDescription());

				}
			}
		} else {

			// Reached when the response holds neither list. Inside this loop item is the local
			// record, which shadows the registry field.
			for (int i = 0; i < data.size(); i++) {

				FcDoctorCase item = data.get(i);
				item.setRequestStatus("1");
				dao.merge(item);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				// findBySnils runs up to three times here. An existing recipient with a non-null
				// id is updated; otherwise a new one is created with the record's SNILS.
				if (daoRecepient.findBySnils(item.getSnils()) != null
						&& daoRecepient.findBySnils(item.getSnils()).getId() != null) {
					FcRecepient recepient = daoRecepient.findBySnils(item.getSnils());
					// Surname, name, birthday, role and pay type are always overwritten.
					// Patronymic, card, account, BIK and bank name change only when the record has
					// a value, so a stored value survives a null.
					recepient.setSurname(item.getSurname());
					recepient.setName(item.getName());
					if (item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if (item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}
					if (item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if (item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if (item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				} else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(item.getSurname());
					recepient.setSnils(item.getSnils());
					recepient.setName(item.getName());
					if (item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if (item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}
					if (item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if (item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if (item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}

			// Here the registry field is meant again, since the shadowing local ended with the
			// loop.
			item.setRequestStatus("1");
			daoReestr.merge(item);
		}
		// Applies to every branch. Records not flagged with audState "2" get status "1" and a
		// recipient upsert, so after the else branch such records are written a second time.
		for (int m = 0; m < data.size(); m++) {
			FcDoctorCase itemM = data.get(m);
			if (itemM.getAudState() == null || !itemM.getAudState().equals("2")) {
				itemM.setRequestStatus("1");
				dao.merge(itemM);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				if (daoRecepient.findBySnils(itemM.getSnils()) != null
						&& daoRecepient.findBySnils(itemM.getSnils()).getId() != null) {
					FcRecepient recepient = daoRecepient.findBySnils(itemM.getSnils());
					recepient.setSurname(itemM.getSurname());
					recepient.setName(itemM.getName());
					if (itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if (itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if (itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if (itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if (itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				} else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(itemM.getSurname());
					recepient.setSnils(itemM.getSnils());
					recepient.setName(itemM.getName());
					if (itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if (itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if (itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if (itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if (itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}
		}

		// The receive ID is stored as the registry number whatever branch ran.
		item.setReestrNo(response.getRecriveID());
		daoReestr.merge(item);
		// The final line printed on this path is the common service error prefix.
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
		setCancelButtonEnabled(true);
	}

	/**
	 * Обработка успешного ответа.
	 * 
	 * @param response
	 */
	protected void onSuccess(SubmitCovidWorkerRegistrResponse response) {
		showProgress(70);
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		FcDoctorCaseReestrDAO daoReestr = new FcDoctorCaseReestrDAO();
		if (response.getFirstErrorList() != null) {

			for (int m = 0; m < data.size(); m++) {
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
			for (int j = 0; j < response.getFirstErrorList().length; j++) {
				id.setErrNo(j);
				row.setId(id);
				row.setErrCode(response.getFirstErrorList()[j].getErrorCode());
				row.setErrMess(response.getFirstErrorList()[j].getErrorDescription());
				daoErr.merge(row);
				printErr(MessageBundle.returnNumberErrorMessagePart1 + " " + response.getRecriveID() + ": "
						+ response.getFirstErrorList()[j].getErrorDescription());
			}
		} else if (response.getProtocol() != null && response.getProtocol().getFailedList() != null
				&& response.getProtocol().getFailedList().length >= 0) {
			for (int i = 0; i < response.getProtocol().getFailedList().length; i++) {

				FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
				FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
				FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
				id.setFileName(UUID.randomUUID().toString());
				id.setRowNo(i);
				for (int j = 0; j < response.getProtocol().getFailedList()[i].getErrorList().length; j++) {

					if (!response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorCode().contains("WARN")) {
						FcDoctorCase itemDoc = dao.findByBatchNo(response.getProtocol().getFailedList()[i].getBatchNo());
						itemDoc.setRequestStatus("2");
						dao.merge(itemDoc);
						// Records sharing the failed batch number get audState "2", so the last
						// loop leaves them at "2" and marks the others "1".
						for (int m = 0; m < data.size(); m++) {
							FcDoctorCase itemM = data.get(m);
							if (itemM.getBatchNo() != null && itemM.getBatchNo().equals(itemDoc.getBatchNo())) {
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

					printErr(MessageBundle.returnNumberErrorMessagePart1 + " "
							+ response.getProtocol().getFailedList()[i].getBatchNo() + ": "
							+ response.getProtocol().getFailedList()[i].getErrorList()[j].getErrorDescription());

				}
			}
		} else {

			// Inside this loop item is the local record, not the registry field.
			for (int i = 0; i < data.size(); i++) {

				FcDoctorCase item = data.get(i);
				item.setRequestStatus("1");
				dao.merge(item);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				if (daoRecepient.findBySnils(item.getSnils()) != null
						&& daoRecepient.findBySnils(item.getSnils()).getId() != null) {
					FcRecepient recepient = daoRecepient.findBySnils(item.getSnils());
					recepient.setSurname(item.getSurname());
					recepient.setName(item.getName());
					if (item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if (item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}
					if (item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if (item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if (item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				} else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(item.getSurname());
					recepient.setSnils(item.getSnils());
					recepient.setName(item.getName());
					if (item.getPatronimic() != null) {
						recepient.setPatronimic(item.getPatronimic());
					}
					recepient.setBirthday(item.getBirthday());
					recepient.setMedRole(item.getMedRole());
					recepient.setPayTypeId(item.getPayTypeId());
					if (item.getPayCard() != null) {
						recepient.setPayCard(item.getPayCard());
					}
					if (item.getAccountNum() != null) {
						recepient.setAccountNum(item.getAccountNum());
					}
					if (item.getBankBik() != null) {
						recepient.setBankBik(item.getBankBik());
					}
					if (item.getBankName() != null) {
						recepient.setBankName(item.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}

			item.setRequestStatus("1");
			daoReestr.merge(item);
		}
		// Every record not flagged "2" ends with status "1" and a current recipient row, whichever
		// branch ran above.
		for (int m = 0; m < data.size(); m++) {
			FcDoctorCase itemM = data.get(m);
			if (itemM.getAudState() == null || !itemM.getAudState().equals("2")) {
				itemM.setRequestStatus("1");
				dao.merge(itemM);
				FcRecepientDAO daoRecepient = new FcRecepientDAO();
				if (daoRecepient.findBySnils(itemM.getSnils()) != null
						&& daoRecepient.findBySnils(itemM.getSnils()).getId() != null) {
					FcRecepient recepient = daoRecepient.findBySnils(itemM.getSnils());
					recepient.setSurname(itemM.getSurname());
					recepient.setName(itemM.getName());
					if (itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if (itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if (itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if (itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if (itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				} else {
					FcRecepient recepient = new FcRecepient();
					recepient.setSurname(itemM.getSurname());
					recepient.setSnils(itemM.getSnils());
					recepient.setName(itemM.getName());
					if (itemM.getPatronimic() != null) {
						recepient.setPatronimic(itemM.getPatronimic());
					}
					recepient.setBirthday(itemM.getBirthday());
					recepient.setMedRole(itemM.getMedRole());
					recepient.setPayTypeId(itemM.getPayTypeId());
					if (itemM.getPayCard() != null) {
						recepient.setPayCard(itemM.getPayCard());
					}
					if (itemM.getAccountNum() != null) {
						recepient.setAccountNum(itemM.getAccountNum());
					}
					if (itemM.getBankBik() != null) {
						recepient.setBankBik(itemM.getBankBik());
					}
					if (itemM.getBankName() != null) {
						recepient.setBankName(itemM.getBankName());
					}
					daoRecepient.merge(recepient);
				}
			}
		}
		// The sender is found by full name, taken from the author that get set from orgName. Email
		// and phone are updated, or a new sender is created with all three.
		FcSenderDAO daoSender = new FcSenderDAO();
		if (daoSender.findByFio(request.getAuthor()) != null) {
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
		// The registry status is set to "1" here after any branch, so a "2" set above is replaced
		// on this path; onFailedResponse keeps whatever its branches set.
		item.setRequestStatus("1");
		item.setReestrNo(response.getRecriveID());
		daoReestr.merge(item);
		print(MessageBundle.messersdataupdated);
		showProgress(100);
		setCancelButtonEnabled(true);
	}

	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();

		Throwable toThrow = ((ex instanceof AxisFault) && ((AxisFault) ex).detail != null
				&& ((AxisFault) ex).detail instanceof Throwable) ? ((AxisFault) ex).detail : ex;

		// Progress and the cancel button are updated before dispatch, so the form is released
		// whichever catch runs.
		showProgress(100);
		setCancelButtonEnabled(true);
		try {
			toThrow.printStackTrace();
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			// Only the exact text "(404)Not Found", ignoring case, gives the URL-not-found
			// message; other faults print the prefix and the fault message.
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
	 * Does nothing when the fault string is empty. Otherwise it marks the stored request with
	 * status "0" and the fault text, and writes one error row with rowNo 0, errNo 1 and an empty
	 * code, its text bounded by Utils.substr with 0 and 2000.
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
			row.setErrMess(Utils.substr(e.getFaultString(), 0, 2000));

			FcRequestsDAO erdao = new FcRequestsDAO();
			FcRequests currentRequest = RequestContainer.get();
			if (currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
				currentRequest.setStatus("0");

				currentRequest = erdao.merge(currentRequest);
				RequestContainer.set(currentRequest);
			}
			// The error row gets the request's SNILS, which is empty for batches of more than one
			// record.
			if (currentRequest != null) {
				row.setSnils(currentRequest.getSnils());
			}
			daoErr.merge(row);
		}
	}

	/**
	 * Writes one error row unconditionally and sets the stored request, if any, to status "0". The
	 * text joins the localized message and the message passed through Utils.substr with 0 and
	 * 1500; for a plain ConnectException with message "Connection refused" that gives "Connection
	 * refused (Connection refused)".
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
		row.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(), 0, 1500) + ")");

		FcRequestsDAO erdao = new FcRequestsDAO();
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
			currentRequest.setStatus("0");

			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
		if (currentRequest != null) {
			row.setSnils(currentRequest.getSnils());
		}
		daoErr.merge(row);
	}

	/**
	 * Appends one line to the second message area on the display thread and sets its font to bold
	 * Verdana 8 each time; with no second area the text is dropped.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer1.append(text + "\n");
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}

}
