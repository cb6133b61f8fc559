/*
 * Queries the ERS service for the current status of one ticket and writes the returned state back
 * into the matching local ticket table. get builds the request from the organization details and a
 * journal row, then initRequestStoreData logs it as a request record. It puts that row and record
 * into RequestTalonErsContainer before starting the async sender and the connection checker. The
 * handlers below read that container to find which ticket and which request record to update. They
 * write the outcome as ticket state, request status "1" or "0", and rows in the register error
 * table, and show messages in the two text widgets.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketParams;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.GetTicketStatusAsyncSender;

public class GetTicketStatusReceiver extends AsyncTicketStatusReceiver {
    /**
     * Second text widget, used only by printErr for fault messages shown in bold; when null those
     * messages are not shown.
     */
    private Text messageContainer1;
    /**
     * Holds the last request built by get; it is replaced on every call.
     */
    GetTicketStatusRequest request;
    JournalJoin data;

    public GetTicketStatusReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
        super(progressBar, messageContainer);
        this.messageContainer1 = messageContainer1;

    }

    /**
     * Fills the request from the arguments and the journal row, then hands it to the async sender;
     * only a ServiceException from obtaining the port is caught here, and it goes through the same
     * onProcessException path as transport errors.
     */
    public void get(String ogrn, String inn, String number, Date contractDate, JournalJoin data) {
        try {

            ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
            // The endpoint is read from Prefs on every call, so a changed preference applies to
            // the next request.
            service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());

            request = new GetTicketStatusRequest();
            MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
            TicketParams params = new TicketParams();

            /** transfer data **/
            medicalOrganization.setInn(inn);
            medicalOrganization.setOgrn(ogrn);
            medicalOrganization.setContractDate(contractDate);
            medicalOrganization.setContractNumber(number);
            // KPP is sent only when the preference is neither null nor empty; otherwise the field
            // stays unset in the request.
            if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) {
                medicalOrganization.setKpp(Prefs.getLpuKPPMO());
            }
            params.setErsNumber(data.getErsNumber());
            params.setContractServiceType(new DicContractServiceType(data.getIdServiceType()));


            /**
             * form request
             */
            request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
            request.setMedicalOrganization(medicalOrganization);
            request.setTicket(params);

            // Must run before the sender starts: the handlers read the ticket row and request
            // record from RequestTalonErsContainer, and onSuccess() dereferences the stored record
            // without a null check.
            initRequestStoreData(data);
            ErsOpenService document = service.getErsServicePort();


            GetTicketStatusAsyncSender sender = new GetTicketStatusAsyncSender(this, document, request);
            sender.start();
            // Started after the sender; onProcessException stops it again.
            startConnectionChecker();

        } catch (ServiceException e) {
            onProcessException(e);
        }
    }

    /**
     * Stores an outgoing request record of type "I" for the ticket. The ERS number is copied as
     * text only when present. The merged copy returned by the DAO is what gets put in the
     * container, so later updates act on the persisted record.
     */
    protected void initRequestStoreData(JournalJoin data) {
        FcTalonRequests currentRequest = new FcTalonRequests();
        currentRequest.setMethodName(FileOperationsErsClient.GET_TICKET_STATUS_OPERATION_TITLE);
        currentRequest.setType("I");
        if (data.getErsNumber() != null) {
            currentRequest.setErsNum(data.getErsNumber().toString());
        }
        currentRequest.setTalonNum(data.getTalonNum());
        /** merge data to DB**/
        currentRequest = requestDAO.merge(currentRequest);

        RequestTalonErsContainer.setTalon1(data);
        RequestTalonErsContainer.set(currentRequest);

    }

    @Override
    protected void onSuccess(GetTicketStatusResponse _response) {
        this.showProgress(70);
        if (_response != null) {
            FcTalonRequests currentRequest = new FcTalonRequests();
            currentRequest.setMethodName(FileOperationsErsClient.GET_TICKET_STATUS_OPERATION_TITLE);
            currentRequest.setType("I");
            currentRequest.setRequestDate(new Date());
            // Reads the request id through getResponseInfo() without a null check, so a response
            // is expected to carry its info block.
            currentRequest.setRequestCode(_response.getResponseInfo().getRequestId());
            currentRequest.setStatus("1");

            JournalJoin talon1 = RequestTalonErsContainer.getTalon1();

            // Progress is 70 before this point; 100 is set only after the ticket updates, so a
            // failure while saving leaves the bar short of 100.
            if (talon1 != null && (talon1.getTalonNum().equals(MessageBundle.talon_label1))) {
                Integer id = talon1.getIdTalon();
                FcErsTalon1DAO daoT = new FcErsTalon1DAO();
                FcErsTalon1 talon11 = daoT.findById(id);

                talon11.setTalonState(_response.getTicketStatus().getValue());

                daoT.merge(talon11);

                currentRequest.setTalonNum(MessageBundle.talon_label1);
                if (talon11.getErsNum() != null) {
                    currentRequest.setErsNum(talon11.getErsNumber().toString());
                }

                currentRequest = requestDAO.merge(currentRequest);
                RequestTalonErsContainer.set(currentRequest);

            }

            // Unlike the other branches, this one compares with Objects.equals, looks the row up
            // by ticket id through findByTalonId, and saves it with update instead of merge.
            if (talon1 != null && Objects.equals(talon1.getTalonNum(), MessageBundle.talonLabel1Extra)) {
                Integer id = talon1.getIdTalon();
                FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
                FcErsTalon1Extra talon1Extra = dao.findByTalonId((id));

                talon1Extra.setIdTalonState(_response.getTicketStatus().getValue());

                dao.update(talon1Extra);

                currentRequest.setTalonNum(MessageBundle.talonLabel1Extra);
                if (talon1Extra.getErsNum() != null) {
                    currentRequest.setErsNum(talon1Extra.getErsNum().toString());
                }

                // Putting the merged record back into the container means a later error handler
                // marks this newest record rather than the one created in initRequestStoreData.
                currentRequest = requestDAO.merge(currentRequest);
                RequestTalonErsContainer.set(currentRequest);
            }

            if (talon1 != null && (talon1.getTalonNum().equals(MessageBundle.talon_label2))) {
                Integer id = talon1.getIdTalon();
                FcErsTalon2DAO daoT = new FcErsTalon2DAO();
                FcErsTalon2 talon12 = daoT.findById(id);

                talon12.setTalonState(_response.getTicketStatus().getValue());

                daoT.merge(talon12);

                currentRequest.setTalonNum(MessageBundle.talon_label2);
                if (talon12.getErsNum() != null) {
                    currentRequest.setErsNum(talon12.getErsNumber().toString());
                }

                currentRequest = requestDAO.merge(currentRequest);
                RequestTalonErsContainer.set(currentRequest);

            }

            if (talon1 != null && (talon1.getTalonNum().equals(MessageBundle.talon_label31))) {
                Integer id = talon1.getIdTalon();
                FcErsTalon31DAO daoT = new FcErsTalon31DAO();
                FcErsTalon31 talon31 = daoT.findById(id);

                talon31.setTalonState(_response.getTicketStatus().getValue());

                daoT.merge(talon31);

                currentRequest.setTalonNum(MessageBundle.talon_label31);
                if (talon31.getErsNum() != null) {
                    currentRequest.setErsNum(talon31.getErsNumber().toString());
                }

                currentRequest = requestDAO.merge(currentRequest);
                RequestTalonErsContainer.set(currentRequest);

            }

            if (talon1 != null && (talon1.getTalonNum().equals(MessageBundle.talon_label32))) {
                Integer id = talon1.getIdTalon();
                FcErsTalon32DAO daoT = new FcErsTalon32DAO();
                FcErsTalon32 talon32 = daoT.findById(id);

                talon32.setTalonState(_response.getTicketStatus().getValue());

                daoT.merge(talon32);

                currentRequest.setTalonNum(MessageBundle.talon_label32);
                if (talon32.getErsNum() != null) {
                    currentRequest.setErsNum(talon32.getErsNumber().toString());
                }

                currentRequest = requestDAO.merge(currentRequest);
                RequestTalonErsContainer.set(currentRequest);

            }


            this.print(MessageBundle.messersdataupdated);
            this.showProgress(100);
        } else {
            this.print(MessageBundle.nodataforupdatemessage);
            this.showProgress(100);
        }
    }

    /**
     * Writes a service-reported failure into the register error table. A row with no fault reason
     * gets row number 0 and an empty error code. Otherwise the row gets row number 1, the fault
     * code and message, and the message is also shown through printErr. The request record in the
     * container is not changed here.
     */
    protected void onFailedResponse(ResponseInfo response) {
        this.showProgress(50);
        if (response.getFaultReason() == null) {
            //Задействована таблица для ошибок от РСЛПУ
            FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr row = new FileRslpuRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            // A random UUID as file name gives each error row a fresh key, so merge adds a new row
            // rather than overwriting an earlier one.
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(0);
            id.setErrNo(1);
            row.setId(id);
            row.setErrCode("");
            row.setErrMess(response.getFaultReason());
            daoErr.merge(row);
        } else {
            //Задействована таблица для ошибок от РСЛПУ
            FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr row = new FileRslpuRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(1);
            id.setErrNo(1);
            row.setId(id);
            row.setErrCode(response.getFaultCode().toString());
            row.setErrMess(response.getMessage());
            daoErr.merge(row);
            printErr(response.getMessage());
        }
    }

    /**
     * Locks the receiver and stops the connection checker, then classifies the error. If it is an
     * AxisFault whose detail is a Throwable, the detail is used instead. For example, an AxisFault
     * wrapping a ConnectException ends in the connection refused branch, not the generic AxisFault
     * branch. Rethrowing inside the try lets the catch clauses pick the branch by type.
     */
    @Override
    public void onProcessException(Throwable ex) {
        lock();
        stopConnectionChecker();


        Throwable toThrow = ex instanceof AxisFault
                && ((AxisFault) ex).detail != null
                && ((AxisFault) ex).detail instanceof Throwable
                ? ((AxisFault) ex).detail : ex;

        this.showProgress(100);
        try {
            toThrow.printStackTrace();
            throw toThrow;
        } catch (ConnectException e) {
            print(MessageBundle.connectionrefusederrormessage);
            saveCommonError(e);
        } catch (NoRouteToHostException e) {
            print(MessageBundle.noroutetohosterrormessage);
            saveCommonError(e);
        } catch (AxisFault e) {
            saveAxisFaultError(e);

            // The 404 case is recognised only by this exact message text, compared without regard
            // to case.
            if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("(404)Not Found")) {
                print(MessageBundle.urlnotfounderrormessage);
            } else {
                print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
            }
        } catch (Throwable e) {
            saveCommonError(e);
            print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
        }
    }

    /**
     * Acts only when the fault string is non-empty. The string is shortened with Utils.substr
     * before it goes into the error table. The current request record, if the container holds one,
     * gets status "0" and the error text and is stored again. The user message is printed by the
     * caller.
     */
    private void saveAxisFaultError(AxisFault e) {
        if (!e.getFaultString().isEmpty()) {
            //Задействована таблица для ошибок от РСЛПУ
            FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr row = new FileRslpuRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(0);
            id.setErrNo(1);
            row.setId(id);
            row.setErrCode("");
            row.setErrMess(Utils.substr(e.getFaultString(), 1, 2000));
            daoErr.merge(row);

            FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
            FcTalonRequests currentRequest = RequestTalonErsContainer.get();
            if (currentRequest != null) {
                currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
                currentRequest.setStatus("0");
                currentRequest = erdao.merge(currentRequest);
                RequestTalonErsContainer.set(currentRequest);
            }
        }
    }

    /**
     * Stores the localized message followed by the message shortened with Utils.substr in
     * parentheses. The current request record is then marked status "0" and stored again, in the
     * same way as saveAxisFaultError.
     */
    private void saveCommonError(Throwable ex) {
        //Задействована таблица для ошибок от РСЛПУ
        FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
        FileRslpuRegisterErr row = new FileRslpuRegisterErr();
        FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
        id.setFileName(UUID.randomUUID().toString());
        id.setRowNo(0);
        id.setErrNo(1);
        row.setId(id);
        row.setErrCode("");
        row.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(), 1, 1500) + ")");
        daoErr.merge(row);

        FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {
            currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
            currentRequest.setStatus("0");
            currentRequest = erdao.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }
    }

    /**
     * Widget changes are posted with asyncExec because handlers may run off the SWT UI thread,
     * which alone may touch widgets.
     */
    public void printErr(final String text) {
        if (this.messageContainer1 != null)
            this.getDisplay().asyncExec(new Runnable() {
                @Override
                public void run() {
                    GetTicketStatusReceiver.this.messageContainer1.setText(text);
                    Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
                    GetTicketStatusReceiver.this.messageContainer1.setFont(font);
                }
            });
    }

    /**
     * Variant without a response body: it only marks the request record stored by
     * initRequestStoreData as successful with status "1", so that record must be in the container.
     */
    @Override
    protected void onSuccess() {
        this.showProgress(70);
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        currentRequest.setStatus("1");
        currentRequest = requestDAO.merge(currentRequest);
        RequestTalonErsContainer.set(currentRequest);

        this.print(MessageBundle.messersdataupdated);
        this.showProgress(100);
    }
}
