/*
 * Sends updated data for the given FcLnRequest list and lnCode, for an OGRN, to the quarantine
 * statement web service. get logs an FcRequests row under UPDATE_LNS_REQ_OPERATION_TITLE, builds
 * the port from the preferences URL and starts UpdateLnRequestAsyncSender with this receiver.
 * onProcessResponse takes no reply data; it closes the logged row with status "1" and reports
 * success. The row passes between these steps through RequestContainer.
 */
package ru.quarara.fss.eln.wsreq.client.async.receiver;

import java.util.List;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.eln.wsreq.client.async.sender.UpdateLnRequestAsyncSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;

/**
 * Класс для отправки обновления данных по запросам ЛН
 */
public class UpdateLnRequestReceiver extends AsyncReceiver {
	
	private String location = UpdateLnRequestReceiver.class.getName();
	
	public UpdateLnRequestReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}
	
	public void get(String ogrn, List<FcLnRequest> data, String lnCode) {
		try {
			// This runs before the sender starts so the row in RequestContainer exists for the
			// later status update.
			initRequestStoreData();
			QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
			service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
			QuarantineStatementService document = service.getQuarantineStatementService_v01();
			UpdateLnRequestAsyncSender sender = new UpdateLnRequestAsyncSender(this, document, ogrn, data, lnCode);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			// onProcessException marks the logged row with status "0" and shows the connection or
			// service error.
			onProcessException(e);
		}
	}

	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileQuarantineClient.UPDATE_LNS_REQ_OPERATION_TITLE);
		currentRequest.setType("I");
		currentRequest.setLnCode("");
		currentRequest.setSnils("");
		// From here on, RequestContainer holds the instance returned by merge.
		currentRequest = requestDAO.merge(currentRequest);	
		RequestContainer.set(currentRequest);
	}

	public void onProcessResponse() {
		// Locking first keeps connectionInterrupted from printing a lost-connection message once
		// the reply is in.
		lock();
		stopConnectionChecker();
		showProgress(50);
		finalizeRequestStoreData();
		try {
			onSuccess();
		} catch (Exception e) {
		}
	}
	
	protected void finalizeRequestStoreData() {
		FcRequests currentRequest = RequestContainer.get();
		if(currentRequest != null){
			currentRequest.setStatus("1");
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}

	protected void onFailedResponse() {
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}

	/**
	 * Progress goes to 70, then 100. With the 50 set in onProcessResponse, the bar moves in three
	 * steps.
	 */
	protected void onSuccess() {
		showProgress(70);
		Logger.log(location, "Обновление ");
					print(MessageBundle.messersdataupdated);
					showProgress(100);
	}
}
