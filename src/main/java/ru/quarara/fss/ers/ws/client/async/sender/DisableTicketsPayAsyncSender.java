/*
 * Runs disableTicketsPay against the ErsOpenService on a separate thread once start() is called,
 * delivering the DisableTicketsPayResponse to the receiver. Any exception from the service call or
 * from onProcessResponse ends in onProcessException. The receiver therefore gets one of the two
 * callbacks, unless onProcessResponse itself fails.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.DisableTicketsPayReceiver;

public class DisableTicketsPayAsyncSender extends Thread {
	private DisableTicketsPayReceiver receiver;
	private ErsOpenService document;
	private DisableTicketsPayRequest request;

	public DisableTicketsPayAsyncSender(DisableTicketsPayReceiver receiver, ErsOpenService ErsOpenService, DisableTicketsPayRequest request) {
		this.receiver = receiver;
		document = ErsOpenService;
		this.request = request;
	}

	public void run() {
		DisableTicketsPayResponse response = null;
		try {
			response = document.disableTicketsPay(request);
			receiver.onProcessResponse(response);
		} catch (Exception ex) {
			receiver.onProcessException(ex);
		}
	}
}
