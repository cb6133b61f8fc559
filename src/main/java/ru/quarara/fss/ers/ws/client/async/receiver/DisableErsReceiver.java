/*
 * Cancels (disables) an electronic registry through the ERS web service without blocking the
 * caller, then records the outcome in the local database and the message area. get builds the
 * request, records an outgoing request row through initRequestStoreData, then hands the request to
 * a DisableErsAsyncSender thread and starts the connection checker. The callbacks onSuccess,
 * onFailedResponse and onProcessException run later. They read RequestTalonErsContainer to update
 * the request row, the certificate state and the talon states, and to write error-log rows. That
 * container is the shared state between the two halves, so get must fill it before any callback
 * can fire.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.TalonState;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicDisableErsReason;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsParams;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.DisableErsAsyncSender;

/**
 * Обращается к веб-сервису аннулирования электронных реестров и обрабатывает ответ
 */
public class DisableErsReceiver extends AsyncDisableErsReceiver {

	FcErsDataHistory data;
	/**
	 * Own reference to the message widget, kept so printErr can restyle it on the UI thread.
	 */
	private Text messageContainer1;
	/**
	 * Holds the most recently built request; each call to get replaces it.
	 */
	DisableErsRequest request;

	public DisableErsReceiver(ProgressBar _progressBar, Text _messageContainer) {
		super(_progressBar, _messageContainer);
		this.messageContainer1 = _messageContainer;
	}

	/**
	 * Only the ERS number and request id are read from data; reasonCode is wrapped in
	 * DicDisableErsReason unchanged, and message is sent as the reason text.
	 */
	public void get(String ogrn, String inn, String number, Date contractDate,
 final FcErsDataHistory data, final Integer reasonCode,
			final String message) {

		ErsGatewayOpenServiceLocator locator;
		try {
			locator = new ErsGatewayOpenServiceLocator();
			// The endpoint is read from preferences on every call, so a changed URL takes effect
			// on the next cancellation.
			locator.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			request = new DisableErsRequest();

			MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
			DisableErsParams params = new DisableErsParams();
			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			if (contractDate != null) {
				medicalOrganization.setContractDate(contractDate);
			}
			// Contract number and KPP are sent only when non-empty, so blank values are omitted
			// from the request rather than sent as empty strings.
			if (number != null && !number.equals("")) {
				medicalOrganization.setContractNumber(number);
			}
			if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) {
				medicalOrganization.setKpp(Prefs.getLpuKPPMO());
			}
			params.setErsNumber(data.getErsNum());
			params.setReasonCode(new DicDisableErsReason(reasonCode));
			params.setReasonMessage(message);
			request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
			request.setMedicalOrganization(medicalOrganization);
			request.setDisableErsParams(params);
			// Must run before the sender starts, because the callbacks read the request and ERS
			// row that this call stores in RequestTalonErsContainer.
			initRequestStoreData(data);
			// getErsServicePort is the call that can throw ServiceException; the sender is then
			// never started.
			ErsOpenService document = locator.getErsServicePort();
			DisableErsAsyncSender sender = new DisableErsAsyncSender(this,
					document, request);
			sender.start();
			// The checker is started after the sender; onProcessException stops it again.
			this.startConnectionChecker();

		} catch (ServiceException e1) {
			onProcessException(e1);
		}
	}

	/**
	 * Saves an outgoing ("O") request row for the cancellation, keyed by the ERS's certificate
	 * request id. It then publishes the merged copy, not the new object, together with the ERS row
	 * as the current context for the callbacks.
	 */
	protected void initRequestStoreData(FcErsDataHistory data) {
		FcTalonRequests currentRequest = new FcTalonRequests();
		currentRequest.setMethodName(FileOperationsErsClient.CANCEL_ERS_OPERATION_TITLE);
		currentRequest.setType("O"); // type = I - входящий, O - исходящий
		if (data.getErsNum() != null) {
			currentRequest.setErsNum(data.getErsNum().toString());
		}
		currentRequest.setRequestCode(data.getRequestIdCert());
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		RequestTalonErsContainer.setErs(data);
	}

	/**
	 * Handles a parsed response. A null response only prints a no-data message and finishes the
	 * progress at 100.
	 */
	@Override
	protected void onSuccess(DisableErsResponse _response) {
		showProgress(70);
		if (_response != null) {
			_response.getResponseInfo().getRequestStatus();
			// Stores the answer as a separate incoming ("I") row with status "1" and the
			// response's request id, and makes it the container's current request.
			FcTalonRequests currentRequest = new FcTalonRequests();
			currentRequest.setMethodName(FileOperationsErsClient.CREATE_ERS_OPERATION_TITLE);
			currentRequest.setType("I"); // type = I - входящий, O - исходящий
			currentRequest.setRequestCode(_response.getResponseInfo()
					.getRequestId());
			currentRequest.setStatus("1");
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
			// The ERS row comes from the container filled by get, not from the response.
			FcErsDataHistory fcRow = RequestTalonErsContainer.getErs();
			if (fcRow != null) {
				Integer id = fcRow.getId();
				FcErsCertDAO daoC = new FcErsCertDAO();
				FcErsCert cert = daoC.findById(id);
				// The certificate is moved to state 3 once the service has answered.
				cert.setIdDictErsState(3);
				daoC.merge(cert);
				// талоны, ссылающиеся на этот сертификат, переводятся из состояния 1 в состояние 4
				FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
    			FcErsTalon1ExtraDAO dao1E = new FcErsTalon1ExtraDAO();
    			FcErsTalon2DAO dao2 = new FcErsTalon2DAO();
    			FcErsTalon31DAO dao31 = new FcErsTalon31DAO();
    			FcErsTalon32DAO dao32 = new FcErsTalon32DAO();
			// Talon types 1, 2, 31 and 32 are looked up by the ERS id; the extra talon 1 is looked
			// up by the certificate's ERS number. Each found talon goes through the same state
			// check.
			if (dao1.findByErs(id) != null) {
    				FcErsTalon1 talon = dao1.findByErs(id);
    				changeStateTalonFromAcceptedTofToNotPayable (talon, dao1);
    			}
			FcErsTalon1Extra talon1Extra = dao1E.findByErsNumber(cert.getErsNum());
			if (talon1Extra != null) {
				changeStateTalonFromAcceptedTofToNotPayable(talon1Extra, dao1E);
		    	}
			if (dao2.findByErs(id) != null) {
    				FcErsTalon2 talon = dao2.findByErs(id);
    				changeStateTalonFromAcceptedTofToNotPayable (talon, dao2);
    			}
    			if (dao31.findByErs(id) != null) {
    				FcErsTalon31 talon = dao31.findByErs(id);
    				changeStateTalonFromAcceptedTofToNotPayable (talon, dao31);
    			}
    			if (dao32.findByErs(id) != null) {
    				FcErsTalon32 talon = dao32.findByErs(id);
    				changeStateTalonFromAcceptedTofToNotPayable (talon, dao32);
    			}
			}
			// The success message is printed even when no ERS row was in the container.
			print(MessageBundle.messersdataupdated);
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}
	
	/**
	 * Changes only talons in state 1, moving them to state 4; a talon in any other state is left
	 * as is and not merged.
	 */
	private void changeStateTalonFromAcceptedTofToNotPayable (TalonState talonState, EntityDAO dao) {			
		if (talonState.getTalonState() == 1) {
			talonState.setTalonState(4);
			dao.merge(talonState);
		}
	}
	
	/**
	 * Handles a response that reports failure. The progress stops at 50 and each branch writes one
	 * error-log row under a fresh random file name.
	 */
	protected void onFailedResponse(ResponseInfo response) {
		showProgress(50);
		
		// With no fault reason, the row gets row number 0 and an empty error code, and nothing is
		// shown to the user.
		if (response.getFaultReason() == null) {
			
			// Запись в журнал ошибок
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getFaultReason());
			daoErr.merge(row);
		} else {
			// Запись в журнал ошибок
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			// With a fault reason, the row gets row number 1 and the fault code, and the message
			// is also shown in bold through printErr.
			id.setRowNo(1);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode(response.getFaultCode().toString());
			row.setErrMess(response.getMessage());
			daoErr.merge(row);
			printErr(response.getMessage());
		}
	}

	/**
	 * Handles transport and service exceptions raised while sending. The connection checker is
	 * stopped and the progress is set to 100 before the error is classified.
	 */
	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// An AxisFault whose detail is a Throwable is replaced by that detail. For example, a
		// ConnectException wrapped in a fault gets the connection-refused message instead of the
		// generic fault text.
		Throwable toThrow = (ex instanceof AxisFault && ((((AxisFault) ex).detail != null && ((AxisFault) ex).detail instanceof Throwable)) ? ((AxisFault) ex).detail
				: ex);
		showProgress(100);
		try {
			toThrow.printStackTrace();
			// Rethrowing lets the catch clauses below pick the handling by exception type. The two
			// socket subtypes come first, then AxisFault, then everything else.
			throw toThrow;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);

			// The fault message is compared with "(404)Not Found" ignoring case, to show the
			// URL-not-found message; any other fault gets the common prefix plus its text.
			if (e.getMessage() != null
					&& e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix
						+ e.getMessage());
			}
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		}
	}

	/**
	 * Logs a service fault and marks the cancellation as failed. Nothing is written when the fault
	 * string is empty.
	 */
	private void saveAxisFaultError(AxisFault e) {
		// Запись в журнал ошибок
		if (!e.getFaultString().isEmpty()) {
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			// The stored message is cut with Utils.substr(…, 1, 2000), keeping the log column
			// bounded.
			row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));
			daoErr.merge(row);
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if (currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall
						+ e.getFaultString());
				// Status "0" marks the current request row as failed, and its message gets the
				// web-service error prefix plus the fault text.
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);
			}
			final FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
			if (rowErs != null) {
				Integer idErs = rowErs.getId();
				FcErsCertDAO daoC = new FcErsCertDAO();
				FcErsCert cert = daoC.findById(idErs);
				// State 30 with the current time is written to the certificate in both error
				// paths.
				cert.setIdDictErsState(30);
				cert.setRequestDtCert(new java.util.Date());
				daoC.merge(cert);
			}
		}
	}

	/**
	 * Same bookkeeping as saveAxisFaultError but without an emptiness check. The log text is the
	 * localized message followed by the plain message cut to 1500 characters in parentheses.
	 */
	private void saveCommonError(Throwable ex) {
		// Запись в журнал ошибок
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		row.setErrMess(ex.getLocalizedMessage() + " ("
				+ Utils.substr(ex.getMessage(), 1, 1500) + ")");
		daoErr.merge(row);
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall
					+ ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		final FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
		if (rowErs != null) {
			Integer idErs = rowErs.getId();
			FcErsCertDAO daoC = new FcErsCertDAO();
			FcErsCert cert = daoC.findById(idErs);
			cert.setIdDictErsState(30);
			cert.setRequestDtCert(new java.util.Date());
			daoC.merge(cert);
		}
	}

	/**
	 * Can be called from the sender thread, so the widget is only touched inside asyncExec on the
	 * display thread; nothing happens when no widget was given.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer1.setText(text);
					// The bold font comes from SWTResourceManager, which manages its fonts, so it
					// is not disposed here.
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}
	
	/**
	 * Variant without a response body. It only marks the outgoing request stored by get as
	 * successful and changes no certificate or talon states.
	 */
	@Override
	protected void onSuccess() {
		showProgress(70);	
		// Assumes get has already stored a request in the container.
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);
		showProgress(100);
	}
	
}
