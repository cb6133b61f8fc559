/*
 * Sends an asynchronous workplace request for a list of employer records to a SOAP service and
 * records the outcome in the database and on screen. get() builds the sender block from Prefs,
 * converts the records, stores a request row through initRequestStoreData, then starts a
 * SznWorkPlaceRequestSender thread and a connection checker. The sender gets a reference to this
 * receiver, and the outcome is handled by onProcessResponse or onProcessException. The data field
 * and the FcRequests held in RequestContainer are shared between get and these callbacks, so get
 * must run first.
 */
package ru.quarara.fss.eln.wsszn.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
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
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsszn.client.FileSznClient;
import ru.quarara.fss.eln.wsszn.client.async.sender.SznWorkPlaceRequestSender;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_PortType;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_ServiceLocator;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerListTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SenderInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SenderInfoTypeOperator;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceResponse;

public class SznWorkPlaceRequestReceiver extends AsyncReceiver {
	private String location = SznWorkPlaceRequestReceiver.class.getName();
	
	/**
	 * Records passed to get, kept so the response handlers can update each one later; null until
	 * get has run.
	 */
	List<FcEmployer> data;
	SznWorkPlaceRequest request;
	private Text messageContainer1;

	/**
	 * The first text box goes to the base class; messageContainer1 only receives error lines from
	 * printErr and may be null, in which case those lines are not shown.
	 */
	public SznWorkPlaceRequestReceiver(final ProgressBar progressBar, final Text messageContainer, final Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
	}
	
	public void get(List<FcEmployer> records) {
		
		try {
			data = records;
			SznService_ServiceLocator service = new SznService_ServiceLocator();
			// The endpoint is read from preferences on every call, so a changed URL applies to the
			// next send.
			service.setSznServicePortEndpointAddress(Prefs.getWsUrlReq());
			SznService_PortType port = service.getSznServicePort(); 
			request = new SznWorkPlaceRequest();
			SenderInfoType senderInfo = new SenderInfoType();
			SenderInfoTypeOperator operator = new SenderInfoTypeOperator();
			
			senderInfo.setInn(Prefs.getLpuINN());
			senderInfo.setKpp(Prefs.getLpuKPPMO());
			senderInfo.setOgrn(Prefs.getLpuOGRN());
			// The registry number is sent only when non-empty, and the IfSfrRegNum flag puts it
			// into exactly one of the two fields.
			if(Prefs.getRegNum()!=null && !Prefs.getRegNum().equals("")){
				if (Prefs.getIfSfrRegNum()) {
					senderInfo.setRegNumSFR(Prefs.getRegNum());	
				}else {
					senderInfo.setRegNum(Prefs.getRegNum());
				}
			}
			
			operator.setFullName(Prefs.getAuthor());
			// Optional operator fields are set only for non-null, non-empty values and are
			// otherwise left unset in the request.
			if(Prefs.getAuthorPhone()!=null && !Prefs.getAuthorPhone().equals(""))
				operator.setPhone(Prefs.getAuthorPhone());
			
			if(Prefs.getLpuAddress()!=null && !Prefs.getLpuAddress().equals(""))
				operator.setAddress(Prefs.getLpuAddress());
			if(Prefs.getAuthorEmail()!=null && !Prefs.getAuthorEmail().equals(""))
				operator.setEmail(Prefs.getAuthorEmail());
			
			senderInfo.setOperator(operator);
			
			EmployerTypeWPD[] employersWPD = new EmployerTypeWPD[data.size()];
			try{
				employersWPD = FileSznClient.createEmployerTypeWPDList(data);
			}catch (Exception ex) {
				ex.printStackTrace();
				print(MessageBundle.messwarning1);
				return;
			}
			
			EmployerListTypeWPD employerListTypeWPD = new EmployerListTypeWPD();
			// Wraps the first converted employer in the list type the request expects.
			employerListTypeWPD.setEmployer(employersWPD[0]);
			
			request.setSenderInfo(senderInfo);			
			request.setEmployersWPD(employerListTypeWPD);
			
			// The request row must exist before the sender starts, because
			// finalizeRequestStoreData and both error savers read it from RequestContainer.
			initRequestStoreData();
			
			SznWorkPlaceRequestSender sender = new SznWorkPlaceRequestSender(this, port, request);
			sender.start();
			
			startConnectionChecker();
		} catch (ServiceException e) {
			this.onProcessException(e);
		}
	}

	/**
	 * Stores a new FcRequests with the method title, type "O" and empty ln code and SNILS, and
	 * keeps the instance returned by merge in RequestContainer for the later updates.
	 */
	protected void initRequestStoreData() {
		FcRequests currentRequest;
		currentRequest = new FcRequests();
		currentRequest.setMethodName(FileSznClient.SZN_WORKPLACE_REQUEST_TITLE);
		currentRequest.setType("O");
		currentRequest.setLnCode("");
		currentRequest.setSnils("");
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}

	/**
	 * Errors take priority: a response with both errors and a result goes to onFailedResponse. If
	 * it has neither errors nor a non-empty result, only the request row is updated, nothing is
	 * printed and progress stays at 50.
	 */
	public void onProcessResponse(SznWorkPlaceResponse response) {
		this.lock();
		this.stopConnectionChecker();
		
		
		this.showProgress(50);
		
		finalizeRequestStoreData(response);		
		
		if (response.getErrorList() != null && response.getErrorList().length > 0)
			this.onFailedResponse(response);
		else if (response.getResult() != null &&
				 !response.getResult().equals(""))
			this.onSuccess(response);
	}
	
	/**
	 * Examples: errors plus result "123" give status "0" and request code "123"; no errors and
	 * result "123" give status "1" and that code; no errors and a null or empty result merge the
	 * row unchanged. Nothing happens when no row is held.
	 */
	protected void finalizeRequestStoreData(SznWorkPlaceResponse response) {
		FcRequests currentRequest;
		currentRequest = RequestContainer.get();
		if (currentRequest != null) { 
			if (response.getErrorList() != null && response.getErrorList().length > 0) {
				currentRequest.setStatus("0");
				if (response.getResult() != null && 
						!response.getResult().equals("")) {
					currentRequest.setRequestCode(response.getResult());
				}
					
			} else if (response.getResult() != null) {
				if (!response.getResult().equals("")){
					currentRequest.setRequestCode(response.getResult());
					currentRequest.setStatus("1");
				}
			}
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}
	
	/**
	 * Each error is stored under a fresh random file name with row number 1 and an error number
	 * equal to its index from 0, and is also shown as code, message and details joined by " - "
	 * with empty parts skipped, e.g. code "E1", empty message, details "x" gives "E1 - x".
	 */
	protected void onFailedResponse(SznWorkPlaceResponse response) {
		this.showProgress(70);
		int j, m;
		FcEmployer rec;
		
		FcEmployerDAO daoReestr = new FcEmployerDAO();
		

		
		if (response.getErrorList() != null) {
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			String err;
			for (j = 0; j < response.getErrorList().length; j++) {
				id.setErrNo(j);
				row.setId(id);
				if(response.getErrorList()[j].getCode() != null && !response.getErrorList()[j].getCode().equals(""))
					row.setErrCode(response.getErrorList()[j].getCode());
				if(response.getErrorList()[j].getMessage() != null && !response.getErrorList()[j].getMessage().equals(""))
					row.setErrMess(response.getErrorList()[j].getMessage());
				daoErr.merge(row);
				err="";
				if(response.getErrorList()[j].getCode() != null && !response.getErrorList()[j].getCode().equals(""))
					err += response.getErrorList()[j].getCode();
				if(response.getErrorList()[j].getMessage() != null && !response.getErrorList()[j].getMessage().equals(""))
					if(!err.equals(""))
						err += " - "+response.getErrorList()[j].getMessage();
					else
						err += response.getErrorList()[j].getMessage();
				if(response.getErrorList()[j].getDetails() != null && !response.getErrorList()[j].getDetails().equals(""))
					if(!err.equals(""))
						err += " - "+response.getErrorList()[j].getDetails();
					else
						err += response.getErrorList()[j].getDetails();
				printErr(err);
			}
		}
		// Every record is marked "2" whether or not errors were listed; the registry number is set
		// only when the response carries a non-empty result.
		for (m = 0; m < data.size(); m++) {
			rec = data.get(m);
			rec.setRequestStatus("2");
			if(response.getResult()!=null && !response.getResult().equals(""))
				rec.setReestrNo(response.getResult());
			daoReestr.merge(rec);
		}
		this.print(MessageBundle.fssservicecommonerrorprefix);
		this.showProgress(100);
	}
	
	/**
	 * The result is known to be non-null and non-empty here, because onProcessResponse checked it
	 * before calling.
	 */
	protected void onSuccess(SznWorkPlaceResponse response) {
		this.showProgress(70);
		int m;
		FcEmployer rec;
		
		FcEmployerDAO daoReestr = new FcEmployerDAO();

		for (m = 0; m < data.size(); m++) {	
			rec = data.get(m);
			rec.setRequestStatus("1");
			rec.setReestrNo(response.getResult());
			daoReestr.merge(rec);
		}
		this.print(MessageBundle.messersdataupdated);
		this.showProgress(100);
	}

	/**
	 * Unwraps an AxisFault whose detail is a Throwable, then rethrows so the catch clauses choose
	 * the message and the error saver by exception type; the final Throwable clause keeps anything
	 * from escaping.
	 */
	public void onProcessException(Throwable ex) {
		this.lock();
		this.stopConnectionChecker();
		
		// an AxisFault may carry the underlying exception in its detail
		Throwable toThrow = (ex instanceof AxisFault && ((AxisFault)ex).detail != null && (((AxisFault)ex).detail instanceof Throwable) ? 
				((AxisFault)ex).detail : ex);
		
		this.showProgress(100);
		try{
			toThrow.printStackTrace();
			throw toThrow;
		} catch (ConnectException e) {
			this.print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			this.print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch(AxisFault e){
			saveAxisFaultError(e);
			
			// The whole fault message is compared case-insensitively with "(404)Not Found"; any
			// other HTTP status falls through to the generic prefix.
			if(e.getMessage().equalsIgnoreCase("(404)Not Found")) {
				this.print(MessageBundle.urlnotfounderrormessage);
			} else {
				this.print(MessageBundle.fssservicecommonerrorprefix+e.getMessage());
			}
		} catch(Throwable e){
			saveCommonError(e);
			this.print(MessageBundle.fssservicecommonerrorprefix+e.getMessage());		
		}
	}

	/**
	 * Runs only for a non-empty fault string, which is cut with Utils.substr to positions 0 to
	 * 2000. Marks the held request row "0" with the fault text and copies its SNILS onto the error
	 * row.
	 */
	private void saveAxisFaultError(AxisFault e) {
		if(!e.getFaultString().isEmpty()){
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1);
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(),0,2000));
			

			FcRequestsDAO erdao = new FcRequestsDAO();
			FcRequests currentRequest;
			currentRequest = RequestContainer.get();
			if (currentRequest != null) { 
				currentRequest.setMessage(MessageBundle.messageerrorwscall+e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestContainer.set(currentRequest);
			}
			if (currentRequest != null)
				row.setSnils(currentRequest.getSnils());
			daoErr.merge(row);
		}
	}
	/**
	 * Like saveAxisFaultError but unconditional: the stored text is the localized message followed
	 * by up to 1500 characters of getMessage in parentheses.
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
		row.setErrMess(ex.getLocalizedMessage()+ " ("+Utils.substr(ex.getMessage(), 0, 1500)+")");

		FcRequestsDAO erdao = new FcRequestsDAO();
		FcRequests currentRequest;
		currentRequest = RequestContainer.get();
		if (currentRequest != null) { 
			currentRequest.setMessage(MessageBundle.messageerrorwscall+ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
		if (currentRequest != null)
			row.setSnils(currentRequest.getSnils());			
		daoErr.merge(row);
	}
	
	/**
	 * Appends through asyncExec so the widget is touched on the SWT display thread even when
	 * called from the sender thread; the bold Verdana 8 font is reapplied on each append.
	 */
	public void printErr(String text) {
		if (messageContainer1 != null) { 
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer1.append(text+"\n");
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}

	}
}
