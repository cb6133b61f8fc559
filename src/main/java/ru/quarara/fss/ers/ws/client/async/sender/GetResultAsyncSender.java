/*
 * Requests a result by id with getResultById in a background thread and passes the
 * GetResultByIdResponse to a GetResultReceiver, or any thrown exception to its onProcessException.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.GetResultReceiver;

public class GetResultAsyncSender extends Thread {
	private GetResultReceiver receiver;
	private ErsOpenService document;
	private GetResultByIdRequest request;

	public GetResultAsyncSender(GetResultReceiver receiver, ErsOpenService document, GetResultByIdRequest request) {
		this.receiver = receiver;
		this.document = document;
		this.request = request;
	}

	/**
	 * Executes on the new thread only when started with start(); calling run() directly performs
	 * the same call on the caller's thread.
	 */
	public void run() {
		GetResultByIdResponse response = null;
		try {
			response = document.getResultById(request);
			receiver.onProcessResponse(response);
		} catch (Exception ex) {
			receiver.onProcessException(ex);
		}
	}
}
