/*
 * Runs one getInfoStatements call for a single OGRN value on its own thread. The response goes to
 * the receiver or, if building, sending or handling it throws, the exception goes there instead.
 * Only the OGRN field is set on the request.
 */
package ru.quarara.fss.eln.wsreq.client.async.sender;

import ru.quarara.fss.eln.wsreq.client.async.receiver.GetLnRequestInfoReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetInfoStatementsRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetInfoStatementsResponse;

public class GetLnRequestInfoAsyncSender extends Thread {
    private GetLnRequestInfoReceiver receiver;
    private QuarantineStatementService document;
    private String ogrn;

    public GetLnRequestInfoAsyncSender(GetLnRequestInfoReceiver receiver, QuarantineStatementService document, String ogrn){
        this.receiver = receiver;
        this.document = document;
        this.ogrn = ogrn;
    }

    @Override
    public void run() {
        try{
            GetInfoStatementsRequest getStatementRequest = new GetInfoStatementsRequest();
            getStatementRequest.setLpuOgrn(ogrn);
            // This call blocks only the sender thread until the service replies or fails, leaving
            // the thread that started it free.
            GetInfoStatementsResponse response = document.getInfoStatements(getStatementRequest);
            receiver.onProcessResponse(response);
        }
        catch (Exception ex){
            receiver.onProcessException(ex);
        }
    }
}
