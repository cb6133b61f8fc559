/*
 * Builds and sends an ERS "put tickets pay" request for one bill and reports the result in an SWT
 * form. get loads the register and its talons for the bill, prices each ticket and fills the
 * request. It then stores an outgoing request record and starts a PutTicketsPayAsyncSender thread
 * plus the connection checker. The callbacks, invoked through the AsyncCheckReceiver base, update
 * the progress bar and message fields. They share state through RequestCheckReestrContainer: the
 * current FcCheckRequests record and the bill, which initRequestStoreData sets before sending so
 * the success and error handlers can find them. Errors are written as FileCheckRegisterErr rows,
 * and the bill and its register are set to state 70.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.types.Id;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.DictServiceTypeDAO;
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FileCheckRegisterErrDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.lov.ers.DictYearsLOV;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfoAccPeriod;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketToPay;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketsRegistryInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;
import ru.quarara.fss.ers.ws.client.async.sender.PutTicketsPayAsyncSender;

/**
 * Receiver for one put-tickets-pay call; the request built in get is kept in a field and handed to
 * the sender thread.
 */
public class PutTicketsPayReceiver extends AsyncCheckReceiver {
    private String location = PutTicketsPayReceiver.class.getName();
    FcErsCheckJournal data;
    PutTicketsPayRequest request;
    private Text messageContainer1;

    /**
     * messageContainer1 is a second text field that only printErr writes to; it may be null, in
     * which case errors are not shown there.
     */
    public PutTicketsPayReceiver(ProgressBar progress,
            Text messageContainer, Text messageContainer1) {
        super(progress, messageContainer);
        this.messageContainer1 = messageContainer1;
    }

    /**
     * Fills the request from the bill, its register and the register's talons, records the call,
     * then starts sending asynchronously and returns without waiting. A ServiceException from
     * getting the port goes to onProcessException, which records it and marks the bill and
     * register as failed.
     */
    public void get(String ogrn, String inn, String number, Date contractDate, FcErsCheckJournal data) {
        try {
            ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
            service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());

            this.request = new PutTicketsPayRequest();
            MedicalOrganizationShort mo = new MedicalOrganizationShort();
            BillInfo bill = new BillInfo();
            TicketsRegistryInfo reg = new TicketsRegistryInfo();

            mo.setInn(inn);
            mo.setOgrn(ogrn);
            mo.setContractDate(contractDate);
            mo.setContractNumber(number);
            // KPP is sent only when the preference holds a non-empty value, and stays unset
            // otherwise.
            if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) {
                mo.setKpp(Prefs.getLpuKPPMO());
            }

            // The month dictionary is loaded here so getValueByName can map the bill's month name
            // to its value for the accounting period.
            DictMonthsLOV dictMonth = new DictMonthsLOV();
            dictMonth.getLov();

            DictYearsLOV dictYear = new DictYearsLOV();
            dictYear.getLov();

            FcErsReestrDAO daoReestr = new FcErsReestrDAO();
            // The register is looked up by the bill id, and its talons by the register id; they
            // become the tickets of the request.
            FcErsReestr reestr = daoReestr.findByIdCheck(data.getId());
            JournalJoinDAO daoJournal = new JournalJoinDAO();
            List<JournalJoin> talons = daoJournal.selectByReestrId(reestr.getId());

            bill.setBankBIK(data.getBankBik());
            if (data.getCheckName() != null && !data.getCheckName().equals("")) {
                bill.setBillName(data.getCheckName());
            }
            bill.setBankCheckingAcc(data.getBankAccount());
            if (data.getBankAccountCorr() != null && !data.getBankAccountCorr().equals("")) {
                bill.setBankCorrAcc(data.getBankAccountCorr());
            }
            bill.setBankName(data.getBankName());
            // The final price is parsed as an Integer, so the bill amount goes out as a whole
            // number.
            bill.setBillAmount(BigDecimal.valueOf(Integer.valueOf(data.getFinalPrice())));
            bill.setBillDate(data.getCkechDt());
            bill.setBillNumber(data.getAccountNum());
            bill.setContractDate(data.getDtContract());
            bill.setContractNumber(data.getNumContract());
            // The signature element id is set only when the bill has an accountant signature id.
            if (data.getBuhSignatureId() != null) {
                bill.setId(new Id(data.getBuhSignatureId()));
            }

            reg.setRegisterDate(reestr.getDtCreate());
            reg.setRegisterNumber(reestr.getNum());
            // The ticket count and the ticket array below both come from talons.size(), so they
            // always agree.
            reg.setTicketsCount(talons.size());
            // The "--" prefix gives the month the XML Schema gMonth lexical form; the year is
            // passed as stored on the bill.
            reg.setAccPeriod(new BillInfoAccPeriod("--" + dictMonth.getValueByName(data.getMonth())
                    , data.getYear()));

            TicketToPay tikets[] = new TicketToPay[talons.size()];

            // Each talon's service type gives both the contract service type code and the base
            // price read from the service type dictionary.
            DictServiceTypeDAO daoServ = new DictServiceTypeDAO();
            for (int i = 0; i < talons.size(); i++) {
                tikets[i] = new TicketToPay();
                tikets[i].setErsNumber(talons.get(i).getErsNumber());
                tikets[i].setContractServiceType(new DicContractServiceType(talons.get(i).getIdServiceType()));

                DictServiceType type = daoServ.selectById(talons.get(i).getIdServiceType());
                // Pricing depends on the talon label. For talon_label1 with phelp flag 1 the price
                // is the service type price plus 1000, so a price of 5000 gives 6000. A
                // talon_label1 without the flag, talon_label2 and talonLabel1Extra all get the
                // plain service type price.
                if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label1) || talons.get(i).getTalonNum().equals(MessageBundle.talon_label2)) {
                    if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label1) && talons.get(i).getPhelpFlag() != null && talons.get(i).getPhelpFlag() == 1) {
                        tikets[i].setPrice(BigDecimal.valueOf(Integer.valueOf(type.getPrice()) + 1000));
                    } else {
                        tikets[i].setPrice(BigDecimal.valueOf(Integer.valueOf(type.getPrice())));
                    }
                } else {
                    if (Objects.equals(talons.get(i).getTalonNum(), MessageBundle.talonLabel1Extra)) {
                        tikets[i].setPrice(BigDecimal.valueOf(Integer.valueOf(type.getPrice())));
                    } else if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label31)) {
                        // For talon_label31 the price is 1000 for each child row found for the
                        // talon, so 3 children give 3000 and no children give 0. Any label not
                        // handled by these branches leaves the ticket price unset.
                        int sum = 0;
                        FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
                        List<FcErsChildren> listCh = daoCh.findById31(talons.get(i).getIdTalon());
                        sum += 1000 * listCh.size();
                        tikets[i].setPrice(BigDecimal.valueOf(sum));
                    } else if (talons.get(i).getTalonNum().equals(MessageBundle.talon_label32)) {
                        // Same rule as for talon_label31, but the child rows come from findById32.
                        int sum = 0;
                        FcErsChildrenDAO daoCh = new FcErsChildrenDAO();
                        List<FcErsChildren> listCh = daoCh.findById32(talons.get(i).getIdTalon());
                        sum += 1000 * listCh.size();
                        tikets[i].setPrice(BigDecimal.valueOf(sum));
                    }

                }
            }
            reg.setErsTickets(tikets);

            request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
            request.setMedicalOrganization(mo);
            request.setBill(bill);
            request.setTicketsRegistry(reg);
            // The request element id is set only when the bill has a head signature id.
            if (data.getLeadSignatureId() != null) {
                request.setId(new Id(data.getLeadSignatureId()));
            }

            // The request record and the bill must be in RequestCheckReestrContainer before the
            // sender starts, because onSuccess() and the error handlers read them from there.
            initRequestStoreData(reestr.getNum(), data.getAccountNum(), data);
            ErsOpenService document = service.getErsServicePort();

            PutTicketsPayAsyncSender sender = new PutTicketsPayAsyncSender(this, document, this.request);
            sender.start();
            startConnectionChecker();
        } catch (ServiceException e) {
            onProcessException(e);
        }
    }

    /**
     * Saves an outgoing FcCheckRequests record with the register and bill numbers through the base
     * requestDAO. The merged copy and the bill are then placed in RequestCheckReestrContainer for
     * the callbacks.
     */
    protected void initRequestStoreData(String reestrNum, String checkNum, FcErsCheckJournal data) {
        FcCheckRequests currentRequest = new FcCheckRequests();
        currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKETS_PAY_OPERATION_TITLE);
        currentRequest.setType("O");
        currentRequest.setCheckNum(checkNum);
        currentRequest.setReestrNum(reestrNum);
        currentRequest = this.requestDAO.merge(currentRequest);

        RequestCheckReestrContainer.set(currentRequest);
        RequestCheckReestrContainer.setCheck(data);

    }

    @Override
    protected void onSuccess(GetTicketsPayStatusResponse response) {
    }

    /**
     * Saves a new FcCheckRequests record with the request id and status the service returned, and
     * makes it the container's current request. A null response only prints a message. In both
     * cases the progress bar ends at 100.
     */
    @Override
    protected void onSuccess(ResponseInfo response) {
        showProgress(70);
        if (response != null) {
            DicRequestStatus status = response.getRequestStatus();
            response.getRequestId();
            response.getRequestStatus();

            FcCheckRequests currentRequest = new FcCheckRequests();
            currentRequest.setMethodName(FileOperationsErsClient.PUT_TICKETS_PAY_OPERATION_TITLE);
            currentRequest.setType("I");
            currentRequest.setRequestCode(response.getRequestId());
            currentRequest.setStatus(status.getValue());
            currentRequest = this.requestDAO.merge(currentRequest);
            RequestCheckReestrContainer.set(currentRequest);

            print(MessageBundle.messersdataupdated);

            showProgress(100);
        } else {
            print(MessageBundle.nodataforupdatemessage);
            showProgress(100);
        }
    }

    /**
     * Marks the container's current request with status "1" and saves it. It relies on
     * initRequestStoreData having already put a request in the container.
     */
    @Override
    protected void onSuccess() {
        showProgress(70);
        FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
        currentRequest.setStatus("1");
        currentRequest = this.requestDAO.merge(currentRequest);

        RequestCheckReestrContainer.set(currentRequest);

        print(MessageBundle.messersdataupdated);

        showProgress(100);
    }

    /**
     * Records a failed response as an error row under a random file name. When no fault reason is
     * present, row 0 is written and nothing is shown. Otherwise row 1 is written with the fault
     * code and message, and the message is shown in the second text field.
     */
    @Override
    protected void onFailedResponse(ResponseInfo response) {
        showProgress(50);

        if (response.getFaultReason() == null) {
            FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
            FileCheckRegisterErr row = new FileCheckRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(0);
            id.setErrNo(1);

            row.setId(id);
            row.setErrCode("");
            row.setErrMess(response.getFaultReason());

            daoErr.merge(row);
        } else {

            FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
            FileCheckRegisterErr row = new FileCheckRegisterErr();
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
     * Обработчик исключения при асинхронном взаимодействии
     *
     * @param ex
     */
    @Override
    public void onProcessException(Throwable ex) {
        // The connection checker is stopped first so it no longer runs once the call has failed.
        lock();
        stopConnectionChecker();
        // When an AxisFault wraps a Throwable in its detail, that cause is used instead. A
        // connection refusal inside a fault then reaches the ConnectException branch rather than
        // the generic AxisFault one.
        Throwable toThrow = ex instanceof AxisFault
                && ((AxisFault) ex).detail != null
                && (((AxisFault) ex).detail instanceof Throwable) ? ((AxisFault) ex).detail : ex;
        showProgress(100);
        try {
            toThrow.printStackTrace();
            // The exception is rethrown only so the catch clauses below can sort it by type. The
            // specific network exceptions are listed before AxisFault, and Throwable catches
            // everything else.
            throw toThrow;
        } catch (ConnectException e) {
            print(MessageBundle.connectionrefusederrormessage);
            saveCommonError(e);
        } catch (NoRouteToHostException e) {
            print(MessageBundle.noroutetohosterrormessage);
            saveCommonError(e);
        } catch (org.apache.axis.AxisFault e) {
            saveAxisFaultError(e);
            // A fault whose message is exactly "(404)Not Found" (any case) is shown as a wrong
            // service URL. Other faults show their message after the common prefix.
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
     * Does nothing when the fault string is empty. Otherwise it writes an error row with the fault
     * string cut to 2000 characters. It then gives the current request status "0" with the fault
     * string as its message, and sets state 70 on the bill and on its register if one exists.
     */
    private void saveAxisFaultError(org.apache.axis.AxisFault e) {
        if (!e.getFaultString().isEmpty()) {
            FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
            FileCheckRegisterErr row = new FileCheckRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(0);
            id.setErrNo(1);

            row.setId(id);
            row.setErrCode("");
            row.setErrMess((Utils.substr(e.getFaultString(), 0, 2000)));

            daoErr.merge(row);

            FcCheckRequestsDAO erdao = new FcCheckRequestsDAO();
            FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
            if (currentRequest != null) {
                currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
                currentRequest.setStatus("0");
                currentRequest = erdao.merge(currentRequest);
                RequestCheckReestrContainer.set(currentRequest);
            }
            FcErsCheckJournal rowCheck = RequestCheckReestrContainer.getCheck();
            if (rowCheck != null) {
                Integer idCheck = rowCheck.getId();

                FcErsCheckDAO daoC = new FcErsCheckDAO();
                FcErsCheck check = daoC.findById(idCheck);
                // The bill is reloaded by the id of the journal row held in the container, and
                // that entity is updated.
                check.setIdCheckState(70);
                daoC.merge(check);

                FcErsReestrDAO dao = new FcErsReestrDAO();
                FcErsReestr reestr = dao.findByIdCheck(check.getId());
                if (reestr != null) {
                    reestr.setIdReestrState(70);
                    dao.merge(reestr);
                }

            }
        }
    }

    /**
     * Same bookkeeping as saveAxisFaultError, but always done. The error text is the localized
     * message followed by the message cut to 1500 characters in parentheses, and the request
     * message uses the full exception message.
     */
    private void saveCommonError(Throwable ex) {
        FileCheckRegisterErrDAO daoErr = new FileCheckRegisterErrDAO();
        FileCheckRegisterErr row = new FileCheckRegisterErr();
        FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
        id.setFileName(UUID.randomUUID().toString());
        id.setRowNo(0);
        id.setErrNo(1);

        row.setId(id);
        row.setErrCode("");
        row.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(), 0, 1500) + ")");

        daoErr.merge(row);

        FcCheckRequestsDAO erdao = new FcCheckRequestsDAO();
        FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
        if (currentRequest != null) {
            currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
            currentRequest.setStatus("0");
            currentRequest = erdao.merge(currentRequest);
            RequestCheckReestrContainer.set(currentRequest);
        }

        FcErsCheckJournal rowCheck = RequestCheckReestrContainer.getCheck();
        if (rowCheck != null) {
            Integer idCheck = rowCheck.getId();

            FcErsCheckDAO daoC = new FcErsCheckDAO();
            FcErsCheck check = daoC.findById(idCheck);
            check.setIdCheckState(70);
            daoC.merge(check);

            FcErsReestrDAO dao = new FcErsReestrDAO();
            // The register is optional; when none is linked to the bill, only the bill's state
            // changes.
            FcErsReestr reestr = dao.findByIdCheck(check.getId());
            if (reestr != null) {
                reestr.setIdReestrState(70);
                dao.merge(reestr);
            }

        }
    }

    /**
     * Shows text in bold Verdana 8 in the second text field. asyncExec queues the change onto the
     * display's UI thread, as SWT requires for widget access, so it is safe to call from the
     * sender's thread. The call returns before the text is updated.
     */
    public void printErr(final String text) {
        if (messageContainer1 != null) {
            getDisplay().asyncExec(new Runnable() {
                @Override
                public void run() {
                    messageContainer1.setText(text);
                    Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
                    messageContainer1.setFont(font);
                }
            });
        }
    }
}
