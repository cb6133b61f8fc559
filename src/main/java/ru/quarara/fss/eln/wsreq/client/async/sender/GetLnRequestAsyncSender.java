/*
 * Runs one getStatement call to the quarantine statement service on its own thread and hands the
 * result, or any exception, to the receiver. The constructor only stores the inputs. The request
 * is built and sent when run executes, so nothing happens until the thread is started.
 */
package ru.quarara.fss.eln.wsreq.client.async.sender;

import ru.quarara.fss.eln.wsreq.client.async.receiver.GetLnRequestReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementLpuType;

public class GetLnRequestAsyncSender extends Thread{
    private GetLnRequestReceiver receiver;
    private QuarantineStatementService document;
    private String ogrn;
    private Integer id;
    private String zip;
    public GetLnRequestAsyncSender(GetLnRequestReceiver receiver, QuarantineStatementService document, String ogrn, Integer id, String zip){
        this.receiver = receiver;
        this.document = document;
        this.ogrn = ogrn;
        this.id = id;
        this.zip = zip;
    }

    @Override
    public void run() {
        try{
            GetStatementRequest getStatementRequest = new GetStatementRequest();
            getStatementRequest.setLpuOgrn(ogrn);
            // The statement code is sent as the decimal text of id, so 42 becomes "42"; a null id
            // leaves it unset.
            if(id != null){
                getStatementRequest.setStatementCode(id.toString());
            }
            // A null or empty zip leaves the compression method unset rather than sending an empty
            // value.
            if(zip != null && !zip.equals("")){
                getStatementRequest.setMethodCompress(zip);
            }
            QuarantineStatementLpuType response = document.getStatement(getStatementRequest);
            receiver.onProcessResponse(response);
        }
        catch (Exception ex){
            receiver.onProcessException(ex);
        }
    }
}
