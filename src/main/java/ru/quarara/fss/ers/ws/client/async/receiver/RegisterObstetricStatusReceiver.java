/*
 * Sends an obstetric-status update for one ERS record to the gateway web service asynchronously
 * and records the outcome in the local database. get builds a PutVisitInfoRequest, saves a request
 * row and the ERS history row in RequestTalonErsContainer, then starts
 * RegisterObstetricStatusAsyncSender with this receiver and starts the connection checker. The
 * overridden callbacks read that container back. Success handlers update the saved request row's
 * id and status. Failure handlers write FileRslpuRegisterErr rows, and for call errors also set
 * the request row's status to "0" and the matching certificate's state to 30.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.lov.ers.DictObstetricStatusLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ObstetricInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutVisitInfoRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.RegisterObstetricStatusAsyncSender;

public class RegisterObstetricStatusReceiver extends AsyncReceiver{

	public RegisterObstetricStatusReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
		// Keeps its own reference to the message widget so printErr can set both its text and its
		// font.
		this.messageContainer1 = messageContainer;
	}

	/**
	 * Holds the request built by the most recent get call; each call replaces it.
	 */
	PutVisitInfoRequest request;
	
	private String location = RegisterObstetricStatusReceiver.class.getName();
    List<FcErsDataHistory> data;
    private Text messageContainer1;

    /**
     * Builds the request from the organization details and the chosen status, then hands it to a
     * background sender. The data parameter shadows the list field of the same name, so only the
     * passed history row is used.
     */
    public void get(String ogrn,String inn, String number,Date contractDate, String obstetricStatus,Date abortionDate, FcErsDataHistory data) {
        try {
        	ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
            // The endpoint is read from preferences on every call, so a changed URL applies to the
            // next send.
            service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());

        	request = new PutVisitInfoRequest();
        	MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
    		ObstetricInfo obstetricInfo = new ObstetricInfo();
    		
    		medicalOrganization.setInn(inn);
    		medicalOrganization.setOgrn(ogrn);
    		// Optional organization fields are set only when a value is present; the KPP comes
    		// from preferences, not from the arguments.
    		if (contractDate != null) {medicalOrganization.setContractDate(contractDate);};
    		if (number != null && !number.equals("")) medicalOrganization.setContractNumber(number);
    		if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) medicalOrganization.setKpp(Prefs.getLpuKPPMO());
    		
    		
    		DictObstetricStatusLOV lov = new DictObstetricStatusLOV();
    		
    		// The displayed status name is first mapped to its code through the LOV, and that code
    		// is then turned into the service enum.
    		obstetricInfo.setObstetricStatus(DicObstetricStatus.fromString(lov.getValueByName(obstetricStatus)));
    		if (abortionDate != null) obstetricInfo.setAbortionDate(abortionDate);
    		
    		request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
    		request.setMedicalOrganization(medicalOrganization);
    		request.setObstetricInfo(obstetricInfo);
    		request.setErsNumber(data.getErsNum());
    		
    		// This must run before sender.start, because the callbacks read the request and
    		// history rows from RequestTalonErsContainer.
    		initRequestStoreData(data);
    		ErsOpenService document = service.getErsServicePort();
    		RegisterObstetricStatusAsyncSender sender = new RegisterObstetricStatusAsyncSender(this, document, request);
    		sender.start();
    		startConnectionChecker();
    		
        } catch (ServiceException ex) {
            onProcessException(ex);
        }
    }
    
    /**
     * Saves a new request row of type "O" and puts both it and the ERS history row into the shared
     * container that the callbacks use.
     */
    protected void initRequestStoreData(FcErsDataHistory data) {
		//Пишем запрос в БД
		FcTalonRequests currentRequest = new FcTalonRequests();
		currentRequest.setMethodName(FileOperationsErsClient.PUT_VISIT_INFO_OPERATION_TITLE);
		currentRequest.setType("O");
		if (data.getErsNum() != null)
			currentRequest.setErsNum(data.getErsNum().toString());
		// The instance returned by merge is the one stored, so later updates act on the persisted
		// row.
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		
		RequestTalonErsContainer.setErs(data);
	}	
    
    @Override
	protected void onSuccess(ResponseInfo response) {
		showProgress(70);
		if (response != null) {
			DicRequestStatus status = response.getRequestStatus();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			currentRequest.setMethodName(FileOperationsErsClient.PUT_VISIT_INFO_OPERATION_TITLE);
			currentRequest.setType("O");
			currentRequest.setRequestId(Integer.valueOf(response.getRequestId()));
			currentRequest.setStatus(status.getValue());
			currentRequest = requestDAO.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);		
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}
    @Override
	protected void onFailedResponse(ResponseInfo response) {
		showProgress(50);
		if (response.getFaultReason() == null) {
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			// The row and error numbers are fixed, so a random UUID as the file name gives each
			// error row its own key.
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getFaultReason());
			daoErr.merge(row);
		} else {
		
			
			// When a fault reason is present, the fault code and message are saved with row number
			// 1, and the message is also shown in bold.
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode(response.getFaultCode().toString());
			row.setErrMess(response.getMessage());
			daoErr.merge(row);
			printErr(response.getMessage());
		}
	}
    
    @Override
    public void onProcessException(Throwable e) {
    	lock();
    	
    	stopConnectionChecker();
    	
    	// An AxisFault that wraps a Throwable in its detail is replaced by that Throwable, so a
    	// wrapped ConnectException still reaches its own catch below.
    	if (e instanceof AxisFault && ((AxisFault) e).detail != null && ((AxisFault) e).detail instanceof Throwable) {
    		e = ((AxisFault) e).detail;  
    	}
    	
    	showProgress(100);
    	
    	try {
    		// Вынесли особенные исключения в блок try/catch (чтобы показывать их первыми, хотя они могут быть 
    		//   обработанными внутри более общего вида исключений).    	
    		e.printStackTrace();
    		// Rethrowing lets the catch clauses dispatch by type. The specific network exceptions
    		// come first so they are caught before the more general handlers.
    		throw e;
    	} catch (java.net.ConnectException ce) {
    	    // Сюда попадает исключение при недоступности сервиса

            print(MessageBundle.connectionrefusederrormessage);
            saveCommonError(ce);
    	} catch (java.net.NoRouteToHostException ce) {
    	    // Сюда попадает исключение при недоступности сервиса

            print(MessageBundle.noroutetohosterrormessage);
            saveCommonError(ce);
    	} catch (org.apache.axis.AxisFault af) {
			saveAxisFaultError(af);
			
    		// Если не удалось получить содержимое ошибки, то смотрим на сообщение об ошибке 
			if (af.getMessage() != null && af.getMessage().equalsIgnoreCase("(404)Not Found")) {
				// 404 Not Found (если неверный адрес)
				print(MessageBundle.urlnotfounderrormessage);
			} else if (af.getMessage() != null) {
				print(MessageBundle.fssservicecommonerrorprefix + af.getMessage());
			} else {
				print(MessageBundle.fssservicecommonerrorprefix);
			}
    	} catch (Throwable e1) {
    		saveCommonError(e1);
    		print(MessageBundle.fssservicecommonerrorprefix + e1.getMessage());
    	}
    }
    
	/**
	 * Does nothing unless the fault string is non-empty. Otherwise it saves an error row, marks
	 * the current request row with status "0" and the call-error message, and sets state 30 on the
	 * certificate whose id equals the history row's id.
	 */
	private void saveAxisFaultError(AxisFault af) {
    	if (af.getFaultString() != null && !af.getFaultString().isEmpty()) {
    		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
    		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
    		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
    		id.setFileName(UUID.randomUUID().toString());
    		id.setRowNo(0);
    		id.setErrNo(1);
    		row.setId(id);
    		row.setErrCode("");
    		// The stored text is the fault string passed through Utils.substr with 1 and 2000.
    		row.setErrMess(Utils.substr(af.getFaultString(), 1, 2000));
    		daoErr.merge(row);

			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if (currentRequest != null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall + af.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);															
			}
			
			FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
			if (rowErs != null) {
				 System.out.println(rowErs.getId());
				 System.out.println(rowErs.getErsNum());
				 Integer idErs = rowErs.getId();
				 FcErsCertDAO daoC = new FcErsCertDAO();
				 // Only a certificate that already exists is updated; no new one is created.
				 if (daoC.findById(idErs) != null) {
					 FcErsCert cert = daoC.findById(idErs);
					 cert.setIdDictErsState(30);
					 cert.setRequestDtCert(new Date());   
					 daoC.merge(cert);
				 }
				}
    	
    	}

	}
	
	/**
	 * Same recording steps as saveAxisFaultError, but it runs for every exception. The stored text
	 * joins the localized message with the plain message passed through Utils.substr with 1 and
	 * 1500.
	 */
	private void saveCommonError(Throwable ce) {
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		row.setErrMess(ce.getLocalizedMessage() + " (" + Utils.substr(ce.getMessage(), 1, 1500) + ")");
		daoErr.merge(row);

		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest != null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ce.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);															
		}
		
		FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
		if (rowErs != null) {
			 System.out.println(rowErs.getId());
			 System.out.println(rowErs.getErsNum());
			 Integer idErs = rowErs.getId();
			 FcErsCertDAO daoC = new FcErsCertDAO();
			 if (daoC.findById(idErs) != null) {
				 FcErsCert cert = daoC.findById(idErs);
				 cert.setIdDictErsState(30);
				 cert.setRequestDtCert(new Date());   
				 daoC.merge(cert);
			 }
			}
    	
	
	}
	
	/**
	 * Shows the text in the message widget in bold Verdana 8. Nothing is shown when no widget was
	 * given.
	 */
	public void printErr (final String text) {
		if (messageContainer1 != null) {
			// SWT widgets may only be changed on the display thread, and this can be called from
			// the sender's thread, so the update is queued with asyncExec.
			getDisplay().asyncExec(new Runnable() {
			
				@Override
				public void run() {
					messageContainer1.setText(text);
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}
	}

	@Override
	protected void onSuccess() {
		showProgress(70);
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);		
		print(MessageBundle.messersdataupdated);
		showProgress(100);
		
	}
}
