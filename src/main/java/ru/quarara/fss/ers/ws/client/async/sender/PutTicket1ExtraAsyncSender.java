/*
 * Sends a putTicket1Extra request in a background thread and hands the ResponseInfo reply to a
 * PutTicket1ExtraReceiver through onProcessResponse. Failures go to one of two error callbacks.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.PutTicket1ExtraReceiver;

public class PutTicket1ExtraAsyncSender extends Thread {
    private PutTicket1ExtraReceiver receiver;
    private ErsOpenService document;
    private PutTicket1ExtraRequest request;

    public PutTicket1ExtraAsyncSender(PutTicket1ExtraReceiver putTicket1Receiver, ErsOpenService ErsOpenService, PutTicket1ExtraRequest putTicket1Request) {
        receiver = putTicket1Receiver;
        document = ErsOpenService;
        request = putTicket1Request;
    }

    public void run() {
        ResponseInfo responseInfo = null;
        try {
            // Runs on the sender's thread after start(), so the caller does not wait for it.
            responseInfo = document.putTicket1Extra(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
            // onProcessResponseEx receives no exception object, so in that branch the receiver
            // cannot inspect what was thrown. Every other exception is passed to
            // onProcessException.
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                receiver.onProcessException(ex);
            }
        }
    }
}
