/*
 * Sends a synchronizeStatement request for the first record of a list on a background thread, then
 * stores the outcome on that record through the DAO and notifies the receiver. Only element 0 is
 * read or updated. An empty list makes data.get(0) throw both in the try and again in the catch,
 * so that exception leaves run. The stored status is "2" when the record has a non-empty LN code,
 * "3" when it has none, and "4" when anything in the try throws.
 */
package ru.quarara.fss.eln.wsreq.client.async.sender;

import java.util.List;

import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.eln.wsreq.client.async.receiver.SynchRequestReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.SynchronizeStatementsRequest;

public class SynchRequestAsyncSender extends Thread{
    private SynchRequestReceiver receiver;
    private QuarantineStatementService document;
    private String ogrn;
    private String reasonCode;
    private String reasonComment;
    private List<FcLnRequest> data;
    public SynchRequestAsyncSender(SynchRequestReceiver receiver, QuarantineStatementService document, String ogrn, List<FcLnRequest>data, String reasonCode, String reasonComment){
        this.receiver = receiver;
        this.document = document;
        this.ogrn = ogrn;
        this.data = data;
        this.reasonCode = reasonCode;
        this.reasonComment = reasonComment;
    }

    @Override
    public void run() {
        try{

            SynchronizeStatementsRequest request = new SynchronizeStatementsRequest();

            // getRequestId must be non-null; its text form becomes the statement code.
            request.setStatementCode(data.get(0).getRequestId().toString());

            request.setLpuOgrn(ogrn);


            // A non-empty LN code is sent alone. Otherwise the reason code and comment are sent,
            // and both are skipped when reasonCode is null, even if reasonComment is set.
            if(data.get(0).getLnCode() != null && !data.get(0).getLnCode().equals("")){
                request.setLnCode(data.get(0).getLnCode());
            }
            else{
               if(reasonCode != null) request.setReason(reasonCode);
                if(reasonCode != null) request.setComment(reasonComment);
            }
            document.synchronizeStatement(request);

            // The status is set only after synchronizeStatement returns normally, so a service
            // fault leads to status "4" instead.
            FcLnRequestDAO dao = new FcLnRequestDAO();
            if(data.get(0).getLnCode() != null && !data.get(0).getLnCode().equals("")){
                data.get(0).setRequestStatus("2");
            }
            else{
                data.get(0).setRequestStatus("3");
            }
            dao.merge(data.get(0));
            receiver.onProcessResponse();
        }
        catch (Exception ex){
            // Status "4" is also stored when the failure came from the first merge or from the
            // receiver. If this merge throws, onProcessException is not called.
            FcLnRequestDAO dao = new FcLnRequestDAO();
            data.get(0).setRequestStatus("4");
            dao.merge(data.get(0));
            receiver.onProcessException(ex);
        }
    }
}
