/*
 * Requests the statement information for an OGRN from the quarantine statement web service and
 * copies the returned statements into the local FcRequestsInfo table. get logs a new FcRequests
 * row, builds the service port from the preferences URL and starts GetLnRequestInfoAsyncSender
 * with this receiver, while onProcessResponse handles the reply. The logged row is shared through
 * RequestContainer, so initRequestStoreData has to run before the sender starts. Progress moves to
 * 50, then 70, then 100 as the reply is handled.
 */
package ru.quarara.fss.eln.wsreq.client.async.receiver;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcLnRequestInfoDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FcRequestsInfo;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.eln.wsreq.client.async.sender.GetLnRequestInfoAsyncSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetInfoStatementsResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.InfoStatementListTypeInfoStatement;

public class GetLnRequestInfoReceiver extends AsyncReceiver {
	
	/**
	 * Tag passed to Logger.log so this class's messages carry its class name.
	 */
	private String location = GetLnRequestInfoReceiver.class.getName();
	
	public GetLnRequestInfoReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}
	
	public void get(String ogrn) {
		try {
			// The row is logged and put into RequestContainer first, so onProcessException or
			// finalizeRequestStoreData find and update that same row.
			initRequestStoreData();
			QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
			service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
			QuarantineStatementService document = service.getQuarantineStatementService_v01();
			
			GetLnRequestInfoAsyncSender sender = new GetLnRequestInfoAsyncSender(this, document, ogrn);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			// Building the port failed before any sender started, so onProcessException sets the
			// logged row's status to "0" and prints the error.
			onProcessException(e);
		}
	}

	/**
	 * The instance returned by merge replaces the new object in RequestContainer, so later status
	 * updates act on the stored record.
	 */
	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileQuarantineClient.GET_LNS_REQ_OPERATION_TITLE);
		currentRequest.setType("I");
		currentRequest.setLnCode("");
		currentRequest.setSnils("");
		currentRequest = requestDAO.merge(currentRequest);	
		RequestContainer.set(currentRequest);
	}

	public void onProcessResponse(GetInfoStatementsResponse response) {
		// locked is set before the checker stops, so a connectionInterrupted call that still
		// arrives prints nothing over the result.
		lock();
		stopConnectionChecker();
		showProgress(50);
		// The row gets status "1" as soon as a reply arrives and before its content is read, so it
		// stays "1" even if onSuccess fails.
		finalizeRequestStoreData(response);
		try {
			onSuccess(response);
		} catch (Exception e) {
			// Any exception from onSuccess ends with the general error prefix shown and progress
			// at 100.
			onFailedResponse(response);
		}
	}
	
	protected void finalizeRequestStoreData(GetInfoStatementsResponse response) {
		FcRequests currentRequest = RequestContainer.get();
		if(currentRequest != null){
			currentRequest.setStatus("1");
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

	protected void onFailedResponse(GetInfoStatementsResponse response) {
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}

	protected void onSuccess(GetInfoStatementsResponse _response) {
		GetInfoStatementsResponse response = _response;
		showProgress(70);
		Logger.log(location, "Обновление полученной строки ");
		if (response!=null) {
			FcLnRequestInfoDAO dao = new FcLnRequestInfoDAO();
			
			//обновляем данные только если пришли данные-если пришла пустая выборка в БД данные отсстнутся
			if(response.getStatements()!=null){
				dao.delete(null);//что бы быть уверенным что в таблицу попадут сейчас пришедшие данные
				InfoStatementListTypeInfoStatement[] list = response.getStatements();
				// Each statement becomes one FcRequestsInfo row, and a null field leaves its
				// setter uncalled, so the row keeps its default value.
				for(int i = 0; i < list.length; i++){
					FcRequestsInfo row = new FcRequestsInfo();
					if(list[i].getCreateDate() != null)row.setCreateDate(list[i].getCreateDate());
					if(list[i].getFirstName() != null)row.setName(list[i].getFirstName());
					if(list[i].getLastName() != null)row.setSurname(list[i].getLastName());
					if(list[i].getMiddleName() != null)row.setPatronimic(list[i].getMiddleName());
					if(list[i].getSnils() != null)row.setSnils(list[i].getSnils());
					// Integer.valueOf accepts only a decimal integer string such as "123". Any
					// other text throws NumberFormatException, which sends control to
					// onFailedResponse.
					if(list[i].getStatementCode() != null)row.setRequestId(Integer.valueOf(list[i].getStatementCode()));
					dao.merge(row);
				}		
			}
			print(MessageBundle.messersdataupdated);
			showProgress(100);
		} else {
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}
}
