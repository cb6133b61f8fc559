/*
 * Sends a registration request for a list of social organizations to a quarantine statement web
 * service, then writes the outcome into the local database and two SWT text fields. get builds the
 * request from the records and the sender's details, stores an FcRequests row in RequestContainer,
 * and starts an asynchronous sender and a connection checker. onProcessResponse and
 * onProcessException take the outcome; a result of 1 goes to onSuccess, which matches each
 * per-organization result to records by registration number, and other results go to
 * onFailedResponse. Errors become FileLnlpuRegisterErr rows keyed by a random UUID file name, and
 * the stored request row gets its status, code or error message.
 */
package ru.quarara.fss.eln.wsreq.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Calendar;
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
import ru.quarara.fss.common.db.control.FcOrganizationDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcOrganization;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.eln.wsreq.client.async.sender.RegistrationSocialOrgAsyncSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.registrationsocialorg.v01.OrgType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.registrationsocialorg.v01.RegistrationResultDetailType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.registrationsocialorg.v01.RegistrationSocialOrgRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.registrationsocialorg.v01.RegistrationSocialOrgResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.registrationsocialorg.v01.SocOrgDetailType;

public class RegistrationSocialOrgReceiver extends AsyncReceiver {
	private String location = RegistrationSocialOrgReceiver.class.getName();
	
	/**
	 * Records from the latest get call; the response handlers change and merge these same objects,
	 * so a second get before a response arrives changes what those handlers update.
	 */
	List<FcOrganization> data;
	/**
	 * Replaced on each get call, like data, so it describes the most recent submission.
	 */
	RegistrationSocialOrgRequest request;
	
	/**
	 * Target for per-error lines written by printErr; when null those lines are not shown at all.
	 */
	private Text messageContainer1;

	public RegistrationSocialOrgReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
	}

	/**
	 * Any ServiceException from creating the service port is passed to onProcessException, so it
	 * is reported the same way as a failed call.
	 */
	public void get(List<FcOrganization> records, String orgInn, String orgOgrn, String orgKpp, String orgRegnum) {
		try {
			data = records;
			
			//Параметры запроса
			request = new RegistrationSocialOrgRequest();
			
			// The request is stamped with the current local time.
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			request.setDate(cal);
			
			// Реквизиты организации
			OrgType org = new OrgType();
			org.setInn(orgInn);
			org.setKpp(orgKpp);
			// Поле не является обязательным к заполнению
			if (!(orgOgrn == null || orgOgrn.equals(""))) org.setOgrn(orgOgrn);
			org.setRegNum(orgRegnum);
			request.setOrgSender(org);
			
			//Список организаций
			SocOrgDetailType[] socOrgList = new SocOrgDetailType[0];
			try{
				// If building the list fails, a warning is shown and the method returns before any
				// request row is stored or the sender is started.
				socOrgList = FileQuarantineClient.createSocOrgList(data);
			}catch (Exception ex) {
				ex.printStackTrace();
				print(MessageBundle.messwarning1);
				return;
			}
			request.setSocOrgList(socOrgList);
			
			// The request row must be stored before the service port is made and the sender starts,
			// because the response and error handlers look it up through RequestContainer.
			initRequestStoreData();
			//Получаем порт сервиса
			QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
			// The endpoint is read from preferences on every call, so a changed setting takes
			// effect on the next submission.
			service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
			QuarantineStatementService document = service.getQuarantineStatementService_v01();
			RegistrationSocialOrgAsyncSender sender = new RegistrationSocialOrgAsyncSender(this, document, request);
			sender.start();
			// Started after the sender; both response handlers stop it as their second step.
			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}
	
	/**
	 * The object returned by merge, not the local one, is put into RequestContainer, so later
	 * status updates work on that copy; SNILS and LN code are empty strings for organization
	 * requests.
	 */
	protected void initRequestStoreData(){
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileQuarantineClient.REGISTRATION_SOCIAL_ORG_TITLE);
		currentRequest.setType("O");	// Organization
		currentRequest.setLnCode("");
		currentRequest.setSnils("");
		currentRequest = (FcRequests) requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}
	
	/**
	 * The request row is updated before branching, so it records the service result whichever
	 * handler runs next.
	 */
	public void onProcessResponse(RegistrationSocialOrgResponse response) {
		lock();
		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreData(response);
		// В случае успеха - обрабатываем список по отдельности
		if(response.getResult().getValue().toString().equals(String.valueOf(1))){
			onSuccess(response);
		}else
		// В случае ошибки - выводим ошибку
		{
			onFailedResponse(response);
		}
	}
	
	/**
	 * Does nothing when no request row is held; otherwise the status becomes the result value and
	 * the request code becomes the response UUID.
	 */
	protected void finalizeRequestStoreData(RegistrationSocialOrgResponse response){
		FcRequests currentRequest = RequestContainer.get();
		if(currentRequest != null){	 
			currentRequest.setStatus(String.valueOf(response.getResult().getValue()));
			currentRequest.setRequestCode(response.getUuid());
			currentRequest = (FcRequests) requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}			
	}
	
	/**
	 * Records and an error row are written only when the result is 0 and an error text is present;
	 * in every case the common error prefix is printed and progress ends at 100.
	 */
	protected void onFailedResponse(RegistrationSocialOrgResponse response){
		showProgress(70);	
		FcOrganizationDAO dao = new FcOrganizationDAO();
		if(response.getResult().getValue().toString().equals(String.valueOf(0)) && response.getError() != null){
		for(int m = 0; m < data.size(); m++){
			FcOrganization itemM = data.get(m);
			// Every submitted record is marked status 2 with regState 0 and the response UUID as
			// batch number, since the whole batch was refused.
			itemM.setRequestStatus("2");
			itemM.setRegState(0);			
			itemM.setBatchNo(response.getUuid());
			dao.merge(itemM);			
			}
		
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			// A single error row with row and error numbers of 1 holds the batch-level error text.
			id.setRowNo(1);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getError());
			daoErr.merge(row);	
			
			printErr(MessageBundle.returnNumberSuccessMessagePart1 + " " + response.getUuid() + ": " + response.getError());
		}
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}
	
	protected void onSuccess(RegistrationSocialOrgResponse response) {
		showProgress(70);
		FcOrganizationDAO dao = new FcOrganizationDAO();
		// A null result list skips straight to the "data updated" message.
		if(response.getRegistrationResultList() != null && response.getRegistrationResultList().length >= 0){	
			for(int i = 0; i < response.getRegistrationResultList().length; i++){
				RegistrationResultDetailType detail = response.getRegistrationResultList()[i];
				// A per-organization result of 1 marks each record whose insRegnum equals the
				// returned regNum as status 1, regState 1.
				if(detail.getResult().getValue().toString().equals(String.valueOf(1))){
					for(int n = 0; n < request.getSocOrgList().length; n++){
						for(int m = 0; m < data.size(); m++){
							FcOrganization itemM = data.get(m);
							if(itemM.getInsRegnum().equals(detail.getRegNum())){
								itemM.setRequestStatus("1");
								itemM.setRegState(1);
								itemM.setBatchNo(response.getUuid());
								dao.merge(itemM);
							}	
						}	
					}
				}else//ERROR
				if(detail.getResult().getValue().toString().equals(String.valueOf(0))){
					for(int m = 0; m < data.size(); m++){
						FcOrganization itemM = data.get(m);
						if(itemM.getInsRegnum().equals(detail.getRegNum())){
							itemM.setRequestStatus("2");
							itemM.setRegState(0);
							itemM.setBatchNo(response.getUuid());
							dao.merge(itemM);
						}	
					}
					if(detail.getErrorList() != null && detail.getErrorList().length >= 0){
						for(int j = 0; j < detail.getErrorList().length; j++){
							// An error text containing the birth date label sets regState back to
							// 1 while request status stays 2, so such a record counts as
							// registered despite the error.
							if(detail.getErrorList()[j].contains(MessageBundle.birthDtLabel)){
								for(int m = 0; m < data.size(); m++){
									FcOrganization itemM = data.get(m);
									if(itemM.getInsRegnum().equals(detail.getRegNum())){
										itemM.setRegState(1);
										dao.merge(itemM);
									}	
								}
							}
							// Each error text gets its own row, numbered by the zero-based result
							// index i and error index j; the third error of the first result is
							// row 0, error 2.
							FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
							FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
							FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
							id.setFileName(UUID.randomUUID().toString());
							id.setRowNo(i);
							id.setErrNo(j);
							row.setId(id);
							row.setErrCode("");
							row.setErrMess(detail.getErrorList()[j]);
							daoErr.merge(row);	
							
							printErr(MessageBundle.returnUnusedToolItemLabel + " " + detail.getRegNum() + ": " + detail.getErrorList()[j]);
						}	
					}
				}
			}
		}
		// Printed whenever a success response is handled, even if some organizations failed.
		print(MessageBundle.messersdataupdated);
		showProgress(100);				
	}
	
	/**
	 * AxisFault with a Throwable detail is unwrapped first, so a ConnectException carried inside a
	 * fault reaches its own branch below.
	 */
	@Override
	public void onProcessException(Throwable ex){		
		lock();
		stopConnectionChecker();
		if(ex instanceof AxisFault){
			if(((AxisFault)ex).detail != null && ((AxisFault)ex).detail instanceof Throwable){
				ex = ((AxisFault)ex).detail;
		    }
		}
		showProgress(100);
		try {
			ex.printStackTrace();
			// Rethrowing lets the catch blocks pick the message by exception type; specific
			// network errors come before AxisFault, and Throwable catches the rest.
			throw ex;
		}
		catch (ConnectException exc) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(exc);
		} 
		catch (NoRouteToHostException exc) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(exc);
		} 
		catch (AxisFault exc) {
			saveAxisFaultError(exc);
			// Only a fault message equal to "(404)Not Found", ignoring case, gets the
			// URL-not-found text; other faults show their own message.
			if(exc.getMessage().equalsIgnoreCase("(404)Not Found")){
				print(MessageBundle.urlnotfounderrormessage);
			}else
			 {
				print(MessageBundle.fssservicecommonerrorprefix + exc.getMessage());
			}
		} 
		catch (Throwable exc) {
			saveCommonError(exc);
			print(MessageBundle.fssservicecommonerrorprefix + exc.getMessage());
		}
	}
	
	/**
	 * Nothing is saved when the fault string is empty; otherwise the fault string, cut by
	 * Utils.substr to positions 0 to 2000, becomes an error row and the request row is marked
	 * status 0.
	 */
	private void saveAxisFaultError(AxisFault exc){
		if(!(exc.getFaultString().isEmpty())) {
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(exc.getFaultString(), 0, 2000));
			
			FcRequestsDAO erdao = new FcRequestsDAO();
			FcRequests currentRequest = RequestContainer.get();
			if(currentRequest != null){
				currentRequest.setMessage(MessageBundle.messageerrorwscall + exc.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = (FcRequests) erdao.merge(currentRequest);
				RequestContainer.set(currentRequest);
			}			
			
			// SNILS comes from the held request row, which for this request type was set to an
			// empty string in initRequestStoreData.
			row.setSnils(currentRequest != null ? currentRequest.getSnils() : null);
			daoErr.merge(row);
		}		
	}
	
	/**
	 * Always writes one error row: the localized message followed by the first 1500 characters of
	 * the message in parentheses.
	 */
	private void saveCommonError(Throwable exc){
    	FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
        FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
        FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
        id.setFileName(UUID.randomUUID().toString());
        id.setRowNo(0);
        id.setErrNo(1);
        row.setId(id);
        row.setErrCode("");
        row.setErrMess(exc.getLocalizedMessage() + " (" + Utils.substr(exc.getMessage(), 0, 1500) + ")");
        
        FcRequestsDAO erdao = new FcRequestsDAO();
        FcRequests currentRequest = RequestContainer.get();
        if(currentRequest != null){
           // Status 0 marks the stored request as failed, matching saveAxisFaultError.
           currentRequest.setMessage(MessageBundle.messageerrorwscall + exc.getMessage());
           currentRequest.setStatus("0");
           currentRequest = (FcRequests) erdao.merge(currentRequest);
           RequestContainer.set(currentRequest);
        }			
        
        row.setSnils(currentRequest != null ? currentRequest.getSnils() : null);
        daoErr.merge(row);
    }
	
	/**
	 * The append runs through Display.asyncExec, so it executes on the SWT UI thread whichever
	 * thread calls printErr.
	 */
	public void printErr(final String text){  
        if (messageContainer1 != null){
			getDisplay().asyncExec(new Runnable() {  
				@Override
				public void run() {  
					messageContainer1.append(text + "\n");
					// The bold font is applied to the whole field after each append, not only to
					// the new line.
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}				
			});
		}
	}
}
