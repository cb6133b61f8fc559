/*
 * Runs putTicket3 on the ErsOpenService in a background thread and passes the resulting
 * ResponseInfo to a PutTicket3Receiver. Exceptions are sorted between two error callbacks by their
 * exact class name.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket3Receiver;

public class PutTicket3AsyncSender  extends Thread {

    private PutTicket3Receiver receiver;
    private ErsOpenService document;
    private PutTicket3Request request;

    public PutTicket3AsyncSender(PutTicket3Receiver putTicket3Receiver, ErsOpenService ErsOpenService, PutTicket3Request putTicket3Request) {
        receiver = putTicket3Receiver;
        document = ErsOpenService;
        request = putTicket3Request;
    }

    public void run() {
        ResponseInfo responseInfo = null;
        try {
            // If onProcessResponse throws, the catch below also sees that exception, so the
            // receiver can get an error callback after a response.
            responseInfo = document.putTicket3(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
            // The "class " prefix matches the output of Class.toString() for a class type.
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                receiver.onProcessException(ex);
            }
        }
    }
}
