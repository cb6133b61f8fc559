/*
 * Fetches the LN list for an OGRN and a date from the FileOperationsLn web service without
 * blocking the caller, and stores the returned rows locally. get saves a request record through
 * requestDAO and keeps it in RequestContainer. It then starts a GetLnByDateAsyncSender thread and
 * the connection checker. The sender calls back onProcessResponse, which stops the checker, writes
 * the outcome into the same stored request and branches on the status. Progress moves from 50 to
 * 70 to 100 along the way.
 */
package ru.quarara.fss.eln.ws.client.async.receiver;

import java.util.Date;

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
import ru.quarara.fss.eln.ws.client.async.sender.GetLnByDateAsyncSender;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOut;

public class GetLnByDateReceiver extends AsyncReceiver{
	
	/**
	 * Source name passed to Logger.log so that entries from this receiver can be told apart.
	 */
	private String  location =  GetLnByDateReceiver.class.getName();

	
	public GetLnByDateReceiver(ProgressBar progressBar,Text messageContainer) {
		super(progressBar,messageContainer);
	}

	/**
	 * Returns as soon as the sender thread starts, and the result arrives later through
	 * onProcessResponse on that thread. If obtaining the port throws ServiceException, the request
	 * record has already been saved but no thread or checker is started.
	 */
	public void get(String ogrn,Date lnDate){		
		try {
			initRequestStoreData();//предварительно сохраним в базу заявку

			FileOperationsLnImplServiceLocator service = new FileOperationsLnImplServiceLocator();
			// The endpoint is read from preferences on every call, so a changed URL takes effect
			// on the next request.
			service.setFileOperationsLnPortEndpointAddress(Prefs.getWsUrl());
			FileOperationsLn document = service.getFileOperationsLnPort();						
			GetLnByDateAsyncSender sender = new GetLnByDateAsyncSender(this, document, ogrn, lnDate);
			sender.start();   
			startConnectionChecker(); 
		} catch (ServiceException ex) {
			onProcessException(ex);
		} 

	}
	
	/**
	 * Stores the request before sending so that finalizeRequestStoreData can find it in
	 * RequestContainer. The instance returned by merge is the one kept.
	 */
	protected void initRequestStoreData(){
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileOperationsLnClient.GET_LNS_DATE_OPERATION_TITLE);
		currentRequest.setType("I");	
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);

	}

	protected void onSuccess(FileOperationsLnUserGetLNListByDateOut response,Date lnDate){
		
		showProgress(70);

		Logger.log(location, "Обновление полученной строки ");
		// A null rowset is reported as having no data. An empty array takes this branch instead,
		// merges nothing and still reports the data as updated.
		if (response.getData().getOutRowsetLNListbyDate()!=null)
		{
			FcElnListRequestDAO dao=new FcElnListRequestDAO();
			for(int i=0;i<response.getData().getOutRowsetLNListbyDate().length;i++){
				FcElnListRequest newRow=new FcElnListRequest();
				newRow.setLnCode(response.getData().getOutRowsetLNListbyDate()[i].getLnCode());
				newRow.setLnDate(lnDate);
				newRow.setLnState(response.getData().getOutRowsetLNListbyDate()[i].getLnState());
				newRow.setSnils(response.getData().getOutRowsetLNListbyDate()[i].getSnils());
				// Rows are merged one at a time, so three returned entries mean three merge calls,
				// all carrying the same lnDate.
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
	//дата запроса передаётся, чтобы сохранить её в полученных строках
  	public void onProcessResponse(FileOperationsLnUserGetLNListByDateOut response,Date lnDate){
		lock();		
		stopConnectionChecker();		
		showProgress(50);
		// Finalizing runs before the status check, so the stored request records failed responses
		// as well as successful ones.
		finalizeRequestStoreData(response);
		// Any status other than RESPONSE_SUCCESS goes to onFailedResponse, which shows the service
		// message and skips all row storage.
		if (response.getStatus() == RESPONSE_SUCCESS) {
			onSuccess(response,lnDate);			
		} else {
			onFailedResponse(response);	
		}					
	}

	protected void finalizeRequestStoreData(FileOperationsLnUserGetLNListByDateOut response){
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest != null) {
			currentRequest.setStatus(String.valueOf(response.getStatus()));
			currentRequest.setRequestCode(response.getRequestId());
			currentRequest.setMessage(response.getMess());
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}	
	}

	protected void onFailedResponse(FileOperationsLnUserGetLNListByDateOut response){
		print(MessageBundle.fssservicecommonerrorprefix+ response.getMess());

		showProgress(100);
	}
	

}
