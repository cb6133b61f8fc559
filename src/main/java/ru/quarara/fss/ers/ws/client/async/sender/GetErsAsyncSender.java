/*
 * Fetches ERS data with getErsData on a background thread and hands the GetErsDataResponse to a
 * GetErsReceiver.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse;
import ru.quarara.fss.ers.ws.client.async.receiver.GetErsReceiver;

public class GetErsAsyncSender extends Thread {

    private GetErsReceiver receiver;
    private ErsOpenService document;
    private GetErsDataRequest request;

    public GetErsAsyncSender(GetErsReceiver documentReceiver, ErsOpenService ErsOpenService, GetErsDataRequest requestGetErs) {
        receiver = documentReceiver;
        document = ErsOpenService;
        request = requestGetErs;
    }

    public void run() {
        GetErsDataResponse response = null;
        try {
            // Blocks this thread, not the caller's, until the service returns. Any exception from
            // here or from onProcessResponse is reported once through onProcessException, and run
            // then ends.
            response = document.getErsData(request);
            receiver.onProcessResponse(response);
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }
}
