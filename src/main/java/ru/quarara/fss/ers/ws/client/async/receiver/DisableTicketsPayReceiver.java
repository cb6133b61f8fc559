/*
 * Sends a request to the ERS gateway to disable ticket payment for one bill, then records how it
 * ended. get builds the request from organization details and a journal row, stores a pending
 * request record and that row in RequestCheckReestrContainer, starts DisableTicketsPayAsyncSender
 * and then the connection checker. The overriding handlers read the same container to update the
 * request status and the check and registry states: 5 after a successful response, 70 when an
 * exception is saved. Error rows go through FileRslpuRegisterErrDAO, and progress and messages go
 * to the UI.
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
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayParams;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;
import ru.quarara.fss.ers.ws.client.async.sender.DisableTicketsPayAsyncSender;

public class DisableTicketsPayReceiver extends AsyncDisableTicketsPayReceiver {
	FcErsCheckJournal data;
	/**
	 * Kept apart from the superclass copy so printErr can write to the field from inside its
	 * Runnable.
	 */
	private Text messageContainer1;
	/**
	 * Replaced with a new object on every get call.
	 */
	DisableTicketsPayRequest request; 	

	public DisableTicketsPayReceiver (					
			ProgressBar statusBar, Text messageContainer){
		super(statusBar, messageContainer);		
		this.messageContainer1 = messageContainer;
	}
	
	/**
	 * Returns as soon as the sender has started; the outcome arrives through the handlers below.
	 * data must be non-null because its fields are read directly. A ServiceException, which only
	 * getErsServicePort declares here, goes to onProcessException instead of being thrown.
	 */
	public void get(String ogrn,  String inn,  String number,
  			Date contractDate, FcErsCheckJournal data) {
		try {
			ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
			// The endpoint is read from preferences on every call, so a changed URL applies to the
			// next request.
			service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
			request = new DisableTicketsPayRequest ();		
			MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
			DisableTicketsPayParams params = new DisableTicketsPayParams();
			medicalOrganization.setInn(inn);
			medicalOrganization.setOgrn(ogrn);
			// Optional organization fields are set only when present. A null or empty contract
			// number is left out, and so is an empty KPP from preferences.
			if (contractDate!=null) medicalOrganization.setContractDate(contractDate);
			if (number!=null && !number.equals("")) medicalOrganization.setContractNumber(number);
			if (Prefs.getLpuKPPMO()!=null && !Prefs.getLpuKPPMO().equals(""))
				medicalOrganization.setKpp(Prefs.getLpuKPPMO());	
			
			// Bill and contract values for the parameters come from the journal row, while the
			// organization's contract values come from the arguments.
			params.setBillNumber(data.getAccountNum());
			params.setBillDate(data.getCkechDt());
			params.setContractDate(data.getDtContract());
			params.setContractNumber(data.getNumContract());
			
			request.setSystemInfo(FileOperationsErsClient.getSystemInfo());			
			request.setMedicalOrganization(medicalOrganization);			
			request.setDisableTicketsPayParams(params);
		
			// Must run before sender.start() so the handlers find the stored request and journal
			// row in the container.
			initRequestStoreData(data);
			ErsOpenService document = service.getErsServicePort();
			DisableTicketsPayAsyncSender sender = new DisableTicketsPayAsyncSender (this, document, request);
			sender.start();
			// Started after the sender; onProcessException stops it again.
			super.startConnectionChecker();

		} catch (ServiceException e) {
			onProcessException(e);
		}
	}
	
	
	/**
	 * Creates the pending request record with the same method name and type "O" that onSuccess
	 * later writes. The result of merge is reassigned so the container holds the instance returned
	 * by the DAO, not the one built here.
	 */
	protected void initRequestStoreData(FcErsCheckJournal data) {
		 FcCheckRequests currentRequest = new FcCheckRequests();
		 currentRequest.setMethodName(FileOperationsErsClient.CANCEL_CHECK_OPERATION_TITLE);
		 currentRequest.setType("O");
		 currentRequest.setCheckNum(data.getAccountNum());
		 currentRequest.setReestrNum(data.getNum());
		 currentRequest = requestDAO.merge(currentRequest);
		 RequestCheckReestrContainer.set(currentRequest);
		 RequestCheckReestrContainer.setCheck(data);
	}
	
	@Override
	protected void onSuccess(DisableTicketsPayResponse _response) {
		showProgress(70);
		
		if (_response!=null){
			 FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
			 if (currentRequest == null) currentRequest = new FcCheckRequests();
			 currentRequest.setMethodName(FileOperationsErsClient.CANCEL_CHECK_OPERATION_TITLE);
			 currentRequest.setType("O");
			 currentRequest.setRequestCode(_response.getResponseInfo().getRequestId());
			 currentRequest.setStatus("1");
			 currentRequest = requestDAO.merge(currentRequest);
			 RequestCheckReestrContainer.set(currentRequest);
			 
			 // Обновляем состояние счета и реестра
			 FcErsCheckJournal fcRow = RequestCheckReestrContainer.getCheck();
			 if (fcRow!=null){
				 Integer id = fcRow.getId();
				 // счет
				 FcErsCheckDAO daoC = new FcErsCheckDAO();
				 // Looks up the check by the journal row's id, and the registry by the same id
				 // through findByIdCheck. A missing registry leaves only the check updated.
				 FcErsCheck check = daoC.findById(id);
				 check.setIdCheckState(5);
				 daoC.merge(check);
				 
				 // реестр
				 FcErsReestrDAO daoR = new FcErsReestrDAO();
				 FcErsReestr reestr = daoR.findByIdCheck(id);
				 if (reestr!=null){
					 reestr.setIdReestrState(5);
					 daoR.merge(reestr);
				 }
			 }
			 
			print(MessageBundle.messersdataupdated);
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}
	
	/**
	 * Leaves the request status and the check states unchanged and only writes an error row.
	 * Without a fault reason the row uses rowNo 0. With one it uses rowNo 1, stores the fault code
	 * and message, and shows the message in bold.
	 */
	protected void onFailedResponse(ResponseInfo response) {		
		showProgress(50);
		
		if (response.getFaultReason() == null) {
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			// A random UUID as file name keeps each error row's key distinct, since rowNo and
			// errNo are fixed.
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getFaultReason());
			daoErr.merge(row);	
		} else {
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
			this.printErr(response.getMessage());
		}
	}	
	
	@Override
	public void onProcessException(Throwable ex) {	
		
		lock();
		// The checker is stopped first so it no longer runs while the failure is reported.
		stopConnectionChecker();
		
		Throwable toThrow = ex;
		
		// Axis wraps network errors, so a refused connection arrives as an AxisFault whose detail
		// is a ConnectException. Unwrapping it lets that ConnectException reach its own catch
		// clause and print the connection-refused message.
		if (ex instanceof AxisFault) {
			// если какая-то проблема с сетью, то сообщение не AxisFault, а содержимое AxisFault
			// и обрабатываем её
			if (((AxisFault)ex).detail != null && ((AxisFault)ex).detail instanceof Throwable) {
				toThrow = ((AxisFault)ex).detail;
			}
		}
		
		showProgress(100);
		
		try {
			toThrow.printStackTrace();
			// Rethrows the chosen throwable only to dispatch on its type through the catch clauses
			// below. The specific network exceptions come before the generic Throwable clause. An
			// AxisFault whose detail is not a Throwable reaches the AxisFault clause.
			throw toThrow;
		} catch (ConnectException e) {		
			print	(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print	(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			// Only this exact status text, compared without case, counts as a wrong URL; any other
			// fault prints the common prefix plus the fault message.
			if (e.getMessage()!=null && e.getMessage().equalsIgnoreCase("(404)Not Found"))
				print	(MessageBundle.urlnotfounderrormessage);			
			else print	(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
		} catch (Throwable e) {
			saveCommonError(e);
			print	(MessageBundle.fssservicecommonerrorprefix + e.getMessage());			
		}
	}	
	
	/**
	 * Does nothing when the fault string is empty. Otherwise it saves the fault text through
	 * Utils.substr with arguments 1 and 2000, marks the stored request status "0", and sets the
	 * check and registry to state 70.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if (!e.getFaultString().isEmpty()){
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));
			daoErr.merge(row);
			
			// сохранение ошибки в запросе
			FcCheckRequestsDAO erdao = new FcCheckRequestsDAO();
			FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
			if (currentRequest !=null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall+e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestCheckReestrContainer.set(currentRequest);
			}
			
			// Обновляем состояние счета и реестра
			 FcErsCheckJournal rowCheck = RequestCheckReestrContainer.getCheck();
			 if (rowCheck!=null){
				 Integer idCheck = rowCheck.getId();
				 // счет
				 FcErsCheckDAO daoC = new FcErsCheckDAO();
				 FcErsCheck check = daoC.findById(idCheck);
				 check.setIdCheckState(70);
				 daoC.merge(check);
				 
				 // реестр
				 FcErsReestrDAO dao = new FcErsReestrDAO();
				 FcErsReestr reestr = dao.findByIdCheck(check.getId());
				 if (reestr!=null){
					 reestr.setIdReestrState(70);
					 dao.merge(reestr);
				 }
			 }
			 
		}
	}
	
	/**
	 * Unlike saveAxisFaultError, this runs unconditionally. The error text joins the localized
	 * message with Utils.substr of the message, called with 1 and 1500. Then it does the same
	 * request and state-70 updates.
	 */
	private void saveCommonError(Throwable ex) {		
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1);
		row.setId(id);
		row.setErrCode("");
		row.setErrMess(ex.getLocalizedMessage()+" ("
				   +Utils.substr(ex.getMessage(),1,1500)+")");
		daoErr.merge(row);
		// сохранение ошибки в запросе
		FcCheckRequestsDAO erdao = new FcCheckRequestsDAO();
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
		if (currentRequest !=null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall+ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestCheckReestrContainer.set(currentRequest);
		}
		
		// Обновляем состояние счета и реестра
		 FcErsCheckJournal rowCheck = RequestCheckReestrContainer.getCheck();
		 if (rowCheck!=null){
			 Integer idCheck = rowCheck.getId();
			 // счет
			 FcErsCheckDAO daoC = new FcErsCheckDAO();
			 FcErsCheck check = daoC.findById(idCheck);
			 check.setIdCheckState(70);
			 daoC.merge(check);
			 
			 // реестр
			 FcErsReestrDAO dao = new FcErsReestrDAO();
			 FcErsReestr reestr = dao.findByIdCheck(check.getId());
			 if (reestr!=null){
				 reestr.setIdReestrState(70);
				 dao.merge(reestr);
			 }
		 }
	}
	
	/**
	 * SWT widgets may only be touched on the UI thread, so the update is queued with asyncExec.
	 * Nothing is queued when there is no container.
	 */
	public void printErr(final String text) {
		// В потоке, вызвавшем callback текстовое поле контейнера сообщений не доступно,
		// поэтому используем представление контейнера через Display
		if (messageContainer1!=null)
			getDisplay().asyncExec(new Runnable() {			
				
				@Override
				public void run() {
					messageContainer1.setText(text);
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
	}

	@Override
	protected void onSuccess() {
		showProgress(70);
		// Обновляем статус запроса
		FcCheckRequests currentRequest = RequestCheckReestrContainer.get();	
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestCheckReestrContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);
		showProgress(100);
	}
	
}
