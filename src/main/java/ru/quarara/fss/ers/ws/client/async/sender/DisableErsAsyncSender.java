/*
 * Performs disableErs on the ErsOpenService in its own thread and forwards the whole
 * DisableErsResponse to a DisableErsReceiver. Unlike the senders that return ResponseInfo, every
 * exception here goes straight to onProcessException with no class check, whether it comes from
 * the service call or from onProcessResponse.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.DisableErsReceiver;

public class DisableErsAsyncSender extends Thread {

    private DisableErsReceiver receiver;
    private ErsOpenService document;
    private DisableErsRequest request;

    public DisableErsAsyncSender(DisableErsReceiver receiver, ErsOpenService ErsOpenService, DisableErsRequest requestDisableErs) {
        this.receiver = receiver;
        document = ErsOpenService;
        request = requestDisableErs;
    }

    public void run() {
        DisableErsResponse response = null;
        try {
            // The response is passed on unchecked, so a null reply reaches the receiver as null.
            response = document.disableErs(request);
            receiver.onProcessResponse(response);
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }
}
