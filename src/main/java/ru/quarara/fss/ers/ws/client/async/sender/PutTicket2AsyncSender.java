/*
 * Delivers a putTicket2 request on a separate thread and reports the ResponseInfo, or a failure,
 * to a PutTicket2Receiver.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket2Receiver;

public class PutTicket2AsyncSender  extends Thread {

    private PutTicket2Receiver receiver;
    private ErsOpenService document;
    private PutTicket2Request request;

    /**
     * Only stores references. Nothing is sent until start() is called, and each sender can be
     * started once.
     */
    public PutTicket2AsyncSender(PutTicket2Receiver putTicket2Receiver, ErsOpenService ErsOpenService, PutTicket2Request putTicket2Request) {
        receiver = putTicket2Receiver;
        document = ErsOpenService;
        request = putTicket2Request;
    }

    public void run() {
        ResponseInfo responseInfo = null;
        try {
            responseInfo = document.putTicket2(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
        	// An exception whose class is exactly the ResponseInfo class triggers the
        	// argument-less onProcessResponseEx. Anything else, including a failure inside
        	// onProcessResponse, goes to onProcessException.
        	if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                receiver.onProcessException(ex);
            }
        }
    }
}
