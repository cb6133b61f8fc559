/*
 * Sends a synchronization of the given FcLnRequest list, with a reason code and comment, for an
 * OGRN to the quarantine statement web service. get logs an FcRequests row named
 * "synchronizeStatement", builds the port from the preferences URL and starts
 * SynchRequestAsyncSender with this receiver. onProcessResponse takes no reply data; it closes the
 * logged row and reports success. The row is shared through RequestContainer, so
 * initRequestStoreData must run before the sender starts.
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
import ru.quarara.fss.eln.wsreq.client.async.sender.SynchRequestAsyncSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementLpuType;

/**
 * Класс для синхронизации данных по ЛН
 */
public class SynchRequestReceiver extends AsyncReceiver {
	
	private String location = SynchRequestReceiver.class.getName();
	
	public SynchRequestReceiver(ProgressBar progressBar, Text messageContainer) {
		super(progressBar, messageContainer);
	}
	
	public void get(String ogrn, List<FcLnRequest> data, String reasonCode, String reasonComment) {
		try {
			// The row is stored first so onProcessException or finalizeRequestStoreData can update
			// that same row.
			initRequestStoreData();
			QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
			service.setQuarantineStatementService_v01EndpointAddress(Prefs.getWsUrlReq());
			QuarantineStatementService document = service.getQuarantineStatementService_v01();
			SynchRequestAsyncSender sender = new SynchRequestAsyncSender(this, document, ogrn, data, reasonCode, reasonComment);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			// Building the port failed, so onProcessException sets the logged row's status to "0"
			// and prints the error.
			onProcessException(e);
		}
	}

	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName("synchronizeStatement");
		currentRequest.setType("I");
		currentRequest.setLnCode("");
		currentRequest.setSnils("");
		currentRequest = requestDAO.merge(currentRequest);	
		RequestContainer.set(currentRequest);
	}

	public void onProcessResponse() {
		// locked is set before the checker stops, so a late connectionInterrupted call prints no
		// lost-connection message.
		lock();
		stopConnectionChecker();
		showProgress(50);
		// Status "1" is written before onSuccess runs. Progress then goes 50, 70, 100.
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

	protected void onFailedResponse(QuarantineStatementLpuType response) {
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}

	protected void onSuccess() {
		showProgress(70);
		Logger.log(location, "Обновление ");
					print(MessageBundle.messersdataupdated);
					showProgress(100);
	}
}
