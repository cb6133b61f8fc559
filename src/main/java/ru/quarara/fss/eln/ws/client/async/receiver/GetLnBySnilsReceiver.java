/*
 * Fetches the LN list for an OGRN and a SNILS from the FileOperationsLn web service on a
 * background thread, and stores the returned rows locally. get saves a request record that carries
 * the SNILS and keeps it in RequestContainer. It then starts a GetLnBySnilsAsyncSender and the
 * connection checker. When the sender calls onProcessResponse, the checker is stopped and the
 * stored request is updated with the status, request id and message. The code then either merges
 * the rows or prints the service message.
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnListRequestDAO;
import ru.quarara.fss.common.db.model.FcElnListRequest;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.async.sender.GetLnBySnilsAsyncSender;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListBySnilsOut;

//Выбор ЛН по коду СНИЛС
public class GetLnBySnilsReceiver extends AsyncReceiver {
	
	/**
	 * Source name passed to Logger.log for entries from this receiver.
	 */
	private String  location =  GetLnBySnilsReceiver.class.getName();

	
	public GetLnBySnilsReceiver(ProgressBar progressBar,Text messageContainer) {
		super(progressBar,messageContainer);
	}

	/**
	 * Returns once the sender thread starts, and the response is handled later on that thread. A
	 * ServiceException from the locator leaves the saved request in place and starts neither the
	 * thread nor the checker.
	 */
	public void get(String ogrn,String snils){		
		try {
			// The SNILS is stored with the request here because onSuccess reads it back from
			// RequestContainer rather than from the response.
			initRequestStoreData(snils);

			FileOperationsLnImplServiceLocator service = new FileOperationsLnImplServiceLocator();
			service.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
			FileOperationsLn document = service.getFileOperationsLnPort();						
			GetLnBySnilsAsyncSender sender = new GetLnBySnilsAsyncSender(this, document, ogrn, snils);
			sender.start();   
			startConnectionChecker(); 
		} catch (ServiceException ex) {
			onProcessException(ex);
		} 

	}
	
	/**
	 * The merged instance is put into RequestContainer so that finalizeRequestStoreData and
	 * onSuccess work on the persisted request.
	 */
	protected void initRequestStoreData(String snils){
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileOperationsLnClient.GET_LNS_SNILS_OPERATION_TITLE);
		currentRequest.setType("I");
		currentRequest.setSnils(snils);
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);

	}

	protected void onSuccess(FileOperationsLnUserGetLNListBySnilsOut response){
		
		showProgress(70);

		Logger.log(location, "Обновление полученной строки ");
		// A null rowset prints the no-data message. An empty array merges nothing but still
		// reports an update.
		if (response.getData().getOutRowsetLNListbySnils()!=null)
		{
			FcElnListRequestDAO dao=new FcElnListRequestDAO();
			// This is the request saved by initRequestStoreData and refreshed by
			// finalizeRequestStoreData, and its SNILS is copied into every row.
			FcRequests currentRequest = RequestContainer.get();
			for(int i=0;i<response.getData().getOutRowsetLNListbySnils().length;i++){
				FcElnListRequest newRow=new FcElnListRequest();
				newRow.setLnCode(response.getData().getOutRowsetLNListbySnils()[i].getLnCode());
				// Unlike the by-date path, the date, state and LPU OGRN are taken from each
				// response entry.
				newRow.setLnDate(response.getData().getOutRowsetLNListbySnils()[i].getLnDate());
				newRow.setLnState(response.getData().getOutRowsetLNListbySnils()[i].getLnState());
				newRow.setLpuOgrn(response.getData().getOutRowsetLNListbySnils()[i].getLpuOgrn());
				newRow.setSnils(currentRequest.getSnils());//Сохраняем СНИЛС из запроса в полученных данных				
				dao.merge(newRow);
			}
			print(MessageBundle.messlndataupdated);
			showProgress(100);
		}
		else
		{
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}		
	}
	
  	public void onProcessResponse(FileOperationsLnUserGetLNListBySnilsOut response){
		lock();		
		stopConnectionChecker();		
		showProgress(50);
		// The stored request is updated before the status is checked, so failures are recorded
		// too.
		finalizeRequestStoreData(response);
		if (response.getStatus() == RESPONSE_SUCCESS) {
			onSuccess(response);			
		} else {
			onFailedResponse(response);	
		}					
	}

	/**
	 * Does nothing if RequestContainer holds no request. Otherwise the status is stored as text,
	 * so a status of 1 is saved as "1".
	 */
	protected void finalizeRequestStoreData(FileOperationsLnUserGetLNListBySnilsOut response){
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setStatus(String.valueOf(response.getStatus()));
			currentRequest.setRequestCode(response.getRequestId());
			currentRequest.setMessage(response.getMess());
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}	
	}

	protected void onFailedResponse(FileOperationsLnUserGetLNListBySnilsOut response){
		print(MessageBundle.fssservicecommonerrorprefix+ response.getMess());

		showProgress(100);
	}
	

}
