/*
 * Calls registerObstetricStatus with a PutVisitInfoRequest on a background thread and reports the
 * ResponseInfo to a RegisterObstetricStatusReceiver. The receiver gets onProcessResponse after the
 * call returns, or onProcessResponseEx or onProcessException after a failure. All of these run on
 * the sender's thread rather than the caller's.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutVisitInfoRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.RegisterObstetricStatusReceiver;

public class RegisterObstetricStatusAsyncSender  extends Thread {

    private RegisterObstetricStatusReceiver receiver;
    private ErsOpenService document;
    private PutVisitInfoRequest request;

    public RegisterObstetricStatusAsyncSender(RegisterObstetricStatusReceiver receiver, ErsOpenService ErsOpenService, PutVisitInfoRequest request) {
        this.receiver = receiver;
        document = ErsOpenService;
        this.request = request;
    }

    public void run() {
        ResponseInfo responseInfo = null;
        try {
            // The call blocks only this thread, and the reply is forwarded without a null check.
            responseInfo = document.registerObstetricStatus(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                // The exception is printed to standard error first, then given to the receiver.
                ex.printStackTrace();
                receiver.onProcessException(ex);
            }
        }
    }
}
