/*
 * Registers a child ERS through registerChildErs on a separate thread and passes the ResponseInfo
 * to a RegisterChildReceiver. Nothing runs until start() is called, and the caller continues
 * without waiting.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildErsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.RegisterChildReceiver;

public class RegisterChildAsyncSender  extends Thread {

    private RegisterChildReceiver receiver;
    private ErsOpenService document;
    private RegisterChildErsRequest request;

    public RegisterChildAsyncSender(RegisterChildReceiver childReceiver, ErsOpenService ErsOpenService, RegisterChildErsRequest childRequest) {
        receiver = childReceiver;
        document = ErsOpenService;
        request = childRequest;
    }

    public void run() {
        ResponseInfo responseInfo = null;
        try {
            responseInfo = document.registerChildErs(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
            // The match is on the exact class name, so subclasses are excluded. The matching case
            // calls onProcessResponseEx with no argument.
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                // Other exceptions, including one from onProcessResponse, are printed to standard
                // error and then passed to onProcessException.
                ex.printStackTrace();
                receiver.onProcessException(ex);
            }
        }
    }
}
