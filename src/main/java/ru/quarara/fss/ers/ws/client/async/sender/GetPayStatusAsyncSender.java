/*
 * Queries ticket payment status via getTicketsPayStatus on its own thread and delivers the
 * GetTicketsPayStatusResponse to a GetPayStatusReceiver.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.GetPayStatusReceiver;

public class GetPayStatusAsyncSender extends Thread {
	private GetPayStatusReceiver receiver;
	private ErsOpenService document;
	private GetTicketsPayStatusRequest request;

	/**
	 * Only references are stored, and run reads the same request object later on the new thread.
	 */
	public GetPayStatusAsyncSender(GetPayStatusReceiver receiver, ErsOpenService ErsOpenService, GetTicketsPayStatusRequest request) {
		this.receiver = receiver;
		document = ErsOpenService;
		this.request = request;
	}

	public void run() {
		GetTicketsPayStatusResponse response = null;
		try {
			response = document.getTicketsPayStatus(request);
			// Exceptions from the service call and from onProcessResponse both land in
			// onProcessException.
			receiver.onProcessResponse(response);
		} catch (Exception ex) {
			receiver.onProcessException(ex);
		}
	}
}
