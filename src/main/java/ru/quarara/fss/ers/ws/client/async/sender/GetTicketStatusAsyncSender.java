/*
 * Asks the ErsOpenService for a ticket status on a background thread and reports the
 * GetTicketStatusResponse or the failure to a GetTicketStatusReceiver.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.GetTicketStatusReceiver;

public class GetTicketStatusAsyncSender extends Thread {

    private GetTicketStatusReceiver receiver;
    private ErsOpenService document;
    private GetTicketStatusRequest request;

    public GetTicketStatusAsyncSender(GetTicketStatusReceiver documentReceiver, ErsOpenService ErsOpenService, GetTicketStatusRequest requestGetTicketStatus) {
        receiver = documentReceiver;
        document = ErsOpenService;
        request = requestGetTicketStatus;
    }

    public void run() {
        GetTicketStatusResponse response = null;
        try {
            // The reply is forwarded without a null check. Errors, such as a failed remote call or
            // an exception thrown by the receiver's onProcessResponse, are handed to
            // onProcessException instead.
            response = document.getTicketStatus(request);
            receiver.onProcessResponse(response);
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }
}
