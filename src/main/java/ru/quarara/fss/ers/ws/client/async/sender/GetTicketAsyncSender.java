/*
 * Retrieves tickets through getTickets on a separate thread and delivers the GetTicketsResponse to
 * a GetTicketReceiver.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.GetTicketReceiver;

public class GetTicketAsyncSender extends Thread {

    private GetTicketReceiver receiver;
    private ErsOpenService document;
    private GetTicketsRequest request;

    /**
     * Each instance carries one request and, being a Thread, can be started only once, so a
     * repeated request needs a new sender.
     */
    public GetTicketAsyncSender(GetTicketReceiver documentReceiver, ErsOpenService ErsOpenService,
            GetTicketsRequest requestGetTicket) {
        receiver = documentReceiver;
        document = ErsOpenService;
        request = requestGetTicket;
    }

    public void run() {
        GetTicketsResponse response = null;
        try {
            response = document.getTickets(request);
            receiver.onProcessResponse(response);
        } catch (Exception ex) {
            // Catches every Exception, including one raised inside onProcessResponse, and passes
            // it on unchanged.
            receiver.onProcessException(ex);
        }
    }
}
