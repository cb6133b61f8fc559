/*
 * Calls disableTicket on the ErsOpenService in a background thread and passes the ResponseInfo
 * taken from the reply to a DeleteTicketReceiver, or routes any failure to its error callbacks.
 * Call start() rather than run() to get the separate thread.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.DeleteTicketReceiver;

public class DeleteTicketAsyncSender extends Thread {

    private DeleteTicketReceiver receiver;
    private ErsOpenService document;
    private DisableTicketRequest request;

    public DeleteTicketAsyncSender(DeleteTicketReceiver documentReceiver, ErsOpenService ErsOpenService, DisableTicketRequest requestDisableErs) {
        receiver = documentReceiver;
        document = ErsOpenService;
        request = requestDisableErs;
    }

    public void run() {
        DisableTicketResponse response = null;
        try {
            response = document.disableTicket(request);
            // A null reply makes getResponseInfo throw NullPointerException, which the catch below
            // reports through onProcessException.
            receiver.onProcessResponse(response.getResponseInfo());
        } catch (Exception ex) {
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                // Only the branch for exceptions that are not ResponseInfo prints the stack trace
                // to standard error before notifying the receiver.
                ex.printStackTrace();
                receiver.onProcessException(ex);
            }
        }
    }
}
