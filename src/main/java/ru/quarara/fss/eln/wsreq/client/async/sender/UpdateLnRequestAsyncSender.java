/*
 * Confirms a statement with the service on a background thread. It sends the given LN code, the
 * first list record's request id and the OGRN, then stores status "2" and that LN code on the
 * record. Any exception in the try switches the record to status "4" through the DAO before the
 * receiver hears of the error.
 */
package ru.quarara.fss.eln.wsreq.client.async.sender;

import java.util.List;

import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.eln.wsreq.client.async.receiver.UpdateLnRequestReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.ConfirmStatementRequest;

public class UpdateLnRequestAsyncSender extends Thread{
    private UpdateLnRequestReceiver receiver;
    private QuarantineStatementService document;
    private String ogrn;
    private List<FcLnRequest> data;
    private String lnCode;
    public UpdateLnRequestAsyncSender(UpdateLnRequestReceiver receiver, QuarantineStatementService document, String ogrn, List<FcLnRequest>data, String lnCode){
        this.receiver = receiver;
        this.document = document;
        this.ogrn = ogrn;
        this.data = data;
        this.lnCode = lnCode;
    }

    @Override
    public void run() {
        try{
            ConfirmStatementRequest req = new ConfirmStatementRequest();
            req.setLnCode(lnCode);
            req.setStatementCode(data.get(0).getRequestId().toString());
            req.setLpuOgrn(ogrn);
            document.confirmStatement(req);
            FcLnRequestDAO dao = new FcLnRequestDAO();
            // The LN code is written to the record only after confirmStatement returns normally;
            // on failure the record keeps its previous LN code.
            data.get(0).setRequestStatus("2");
            data.get(0).setLnCode(lnCode);
            dao.merge(data.get(0));
            receiver.onProcessResponse();
        }
        catch (Exception ex){
            // If this merge throws, its exception leaves run and the receiver is not notified.
            FcLnRequestDAO dao = new FcLnRequestDAO();
            data.get(0).setRequestStatus("4");
            dao.merge(data.get(0));
            receiver.onProcessException(ex);
        }
    }
}
