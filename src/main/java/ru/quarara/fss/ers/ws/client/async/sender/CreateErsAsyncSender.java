/*
 * Sends one createErs request to the ErsOpenService on a separate thread and hands the result or
 * the failure to a CreateErsReceiver. The constructor only stores its three arguments, and the
 * call happens when start() runs run().
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.CreateErsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.CreateErsReceiver;

public class CreateErsAsyncSender extends Thread {

    private CreateErsReceiver receiver;
    private ErsOpenService document;
    private CreateErsRequest request;

    public CreateErsAsyncSender(CreateErsReceiver CreateErsReceiver, ErsOpenService ErsOpenService, CreateErsRequest CreateErsRequest) {
        receiver = CreateErsReceiver;
        document = ErsOpenService;
        request = CreateErsRequest;
    }

    public void run() {
        ResponseInfo responseInfo = null;
        try {
            responseInfo = document.createErs(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
            // Class.toString() gives "class " plus the full name, so only an exception whose class
            // is exactly this ResponseInfo type reaches onProcessResponseEx. Any other exception,
            // including one thrown by onProcessResponse itself, goes to onProcessException.
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                receiver.onProcessException(ex);
            }
        }
    }
}
