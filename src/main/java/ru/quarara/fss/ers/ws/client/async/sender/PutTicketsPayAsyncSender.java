/*
 * Sends a putTicketsPay request on its own thread and reports the ResponseInfo to a
 * PutTicketsPayReceiver.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicketsPayReceiver;

public class PutTicketsPayAsyncSender extends Thread {
	private PutTicketsPayReceiver receiver;
	private ErsOpenService document;
	private PutTicketsPayRequest request;

	/**
	 * Arguments are kept as references. start() must be called for run to execute on a new thread,
	 * and only once per instance.
	 */
	public PutTicketsPayAsyncSender(PutTicketsPayReceiver receiver, ErsOpenService ErsOpenService, PutTicketsPayRequest request) {
		this.receiver = receiver;
		document = ErsOpenService;
		this.request = request;
	}

	public void run() {
        ResponseInfo responseInfo = null;
        try {
            responseInfo = document.putTicketsPay(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
            // Only an exception whose runtime class name equals this exact string goes to
            // onProcessResponseEx, and the receiver then gets no exception object. Others go to
            // onProcessException.
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                receiver.onProcessException(ex);
            }
        }
    }
}
