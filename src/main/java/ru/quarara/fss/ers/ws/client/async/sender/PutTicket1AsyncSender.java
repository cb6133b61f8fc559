/*
 * Submits a putTicket1 request on its own thread and reports the returned ResponseInfo to a
 * PutTicket1Receiver. Failures are split between onProcessResponseEx, which takes no argument, and
 * onProcessException, which receives the exception.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket1Receiver;

public class PutTicket1AsyncSender extends Thread {

    private PutTicket1Receiver receiver;
    private ErsOpenService document;
    private PutTicket1Request request;

    public PutTicket1AsyncSender(PutTicket1Receiver putTicket1Receiver, ErsOpenService ErsOpenService, PutTicket1Request putTicket1Request) {
        receiver = putTicket1Receiver;
        document = ErsOpenService;
        request = putTicket1Request;
    }

    public void run() {
        ResponseInfo responseInfo = null;
        try {
            responseInfo = document.putTicket1(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
        	// The comparison is against the exact class-name string, "class " plus the full name
        	// as Class.toString() gives it, so a subclass of that type does not match and falls to
        	// onProcessException.
        	if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                receiver.onProcessException(ex);
            }
        }
    }
}
