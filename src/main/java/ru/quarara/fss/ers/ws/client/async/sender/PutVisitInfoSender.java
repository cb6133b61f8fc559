/*
 * Calls putVisitInfo with a PutConsultationInfoRequest on a background thread and reports the
 * ResponseInfo to a PutVisitInfoReceiver. Exceptions are split by exact class name between
 * onProcessResponseEx and onProcessException.
 */
package ru.quarara.fss.ers.ws.client.async.sender;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutConsultationInfoRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.async.receiver.PutVisitInfoReceiver;

public class PutVisitInfoSender  extends Thread {
    private PutVisitInfoReceiver receiver;
    private ErsOpenService document;
    private PutConsultationInfoRequest request;


    public PutVisitInfoSender(PutVisitInfoReceiver receiver, ErsOpenService ErsOpenService, PutConsultationInfoRequest request) {
        this.receiver = receiver;
        document = ErsOpenService;
        this.request = request;
    }

    public void run() {
       ResponseInfo responseInfo = null;
        try {
            // The request type here is PutConsultationInfoRequest, which is what putVisitInfo
            // takes. The response goes to the receiver without a null check.
            responseInfo = document.putVisitInfo(request);
            receiver.onProcessResponse(responseInfo);
        } catch (Exception ex) {
            if (ex.getClass().toString().equals("class ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo")) {
                 receiver.onProcessResponseEx();
            } else {
                // Only in this branch is the stack trace written to standard error, before the
                // receiver is told.
                ex.printStackTrace();
                receiver.onProcessException(ex);
            }
        }
    }
}
