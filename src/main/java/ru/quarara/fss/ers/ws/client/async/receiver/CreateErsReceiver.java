/*
 * Builds a CreateErsRequest from one FcErsDataHistory row plus the organization and contract
 * details, then hands it to CreateErsAsyncSender and starts the connection checker. Before the
 * sender starts, a new FcTalonRequests row is merged and stored in RequestTalonErsContainer
 * together with the history row. The result callbacks read both back from the container. On
 * success they mark the request status "1" and stamp the matching FcErsCert. On error they write a
 * FileRslpuRegisterErr row under a random UUID file name, set the request status to "0" and move
 * the certificate to state 30.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.CreateErsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganization;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PersonInfo;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PregnancyInfoType;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.CreateErsAsyncSender;

/**
 * Писатель данных с сервера в базу данных.
 */
public final class CreateErsReceiver
        extends AsyncReceiver {

    /**
     * Holds the request built by the latest call to get; each call replaces it with a new
     * instance.
     */
    CreateErsRequest request;
    List<FcErsDataHistory> data;

    /**
     * Текущий класс.
     */
    private String location = CreateErsReceiver.class.getName();

    /**
     * Конструктор.
     *
     * @param _progress         прогресс бар
     * @param _messageContainer контейнер для сообщений
     */
    public CreateErsReceiver(final ProgressBar _progress, final Text _messageContainer) {
        super(_progress, _messageContainer);
        // A separate reference to the message widget, kept here so printErr can change its text
        // and font directly.
        this.messageContainer1 = _messageContainer;
    }

    private Text messageContainer1;

    /**
     * _contructType selects both the contract service type and whether pregnancy data is sent;
     * only the value 1 adds it. A ServiceException from obtaining the port goes through
     * onProcessException, so it gets the same messages and error rows as failures reported later.
     */
    public void get(final String _ogrn, final String _inn, final Integer _contructType, final String _number, final Date _contractDate, final FcErsDataHistory _data) {

        try {
            ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
            // The endpoint is read from preferences on every call, so a changed URL applies to the
            // next request.
            service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
            request = new CreateErsRequest();

            MedicalOrganization _mo = new MedicalOrganization();
            PersonInfo _person = FileOperationsErsClient.getPersonInfo(_data, null);
            _mo.setInn(_inn);
            _mo.setOgrn(_ogrn);
            if (_contractDate != null) {
                _mo.setContractDate(_contractDate);
            }

            // Null and empty contract numbers are treated alike, and neither is sent; the same
            // applies to the KPP from preferences.
            if (_number != null && !_number.equals("")) {
                _mo.setContractNumber(_number);
            }
            if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) {
                _mo.setKpp(Prefs.getLpuKPPMO());
            }
            _mo.setContractServiceType(new DicContractServiceType(_contructType));
            //Устанавливаем дату регистрации для ЭРС как в БД
            if (_data.getRecipientRegistrationDt() != null) {
                // The registration date keeps its day but its time is fixed at 03:00:00.000 in the
                // default time zone; for example 17:45:12.300 becomes 03:00:00.000 on the same
                // day. Only then is it formatted with DATE_FORMAT1.
                Calendar cal = Calendar.getInstance();
                cal.setTime(_data.getRecipientRegistrationDt());
                cal.set(Calendar.HOUR_OF_DAY, 3);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                Date regDate = cal.getTime();
                request.setRegisterDate(ProjectDefaults.DATE_FORMAT1.format(regDate));
            }
            request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
            request.setMedicalOrganization(_mo);
            request.setPerson(_person);

            System.out.println("contructType = " + _contructType);

            // The null check comes first because comparing the Integer with 1 unboxes it and would
            // throw on null.
            if (_contructType != null && _contructType == 1) {
                PregnancyInfoType _pregnancyInfo = new PregnancyInfoType();
                _pregnancyInfo.setEstimatedBirthDate(_data.getEstimatedBirthDate());
                // The flags are stored as integers where exactly 1 means true and any other
                // non-null value means false; a null flag stays unset in the request.
                if (_data.getIsMultiplePregnancy() != null) {
                    _pregnancyInfo.setIsMultiplePregnancy(_data.getIsMultiplePregnancy() == 1);
                }
                if (_data.getPregn12wFlag() != null) {
                    _pregnancyInfo.setPregn12WFlag(_data.getPregn12wFlag() == 1);
                }
                if (_data.getPregnancyWomanId() != null && !_data.getPregnancyWomanId().equals("")) {
                    _pregnancyInfo.setPregnancyWomanId(_data.getPregnancyWomanId());
                }
                _pregnancyInfo.setPregnancyTimeOnCreateErs(_data.getPregnTimeErs());
                request.setPregnancyInfo(_pregnancyInfo);
            }
            if (_data.getErsNum() != null) {
                request.setErsNumber(_data.getErsNum());
            }
            // The confirm flag is true only for the value 1; null and every other value send
            // false.
            request.setConfirmFlag(_data.getConfirmFlag() != null && _data.getConfirmFlag() == 1);

            // This must run before sender.start(), because the callbacks read the request and
            // history row from RequestTalonErsContainer.
            initRequestStoreData(_data);
            ErsOpenService _document = service.getErsServicePort();
            CreateErsAsyncSender sender = new CreateErsAsyncSender(this, _document, request) ;
            sender.start();
            startConnectionChecker();
        } catch (ServiceException e) {
            onProcessException(e);
        }


    }

    /**
     * Merges a fresh request row of type "I" titled with the create-ERS operation. It stores the
     * instance returned by merge, not the one built here, so later merges in the callbacks work on
     * the persisted copy.
     */
    protected void initRequestStoreData(final FcErsDataHistory _data) {
        FcTalonRequests currentRequest = new FcTalonRequests();
        currentRequest.setMethodName(FileOperationsErsClient.CREATE_ERS_OPERATION_TITLE);
        currentRequest.setType("I");
        currentRequest = requestDAO.merge(currentRequest);
        RequestTalonErsContainer.set(currentRequest);
        RequestTalonErsContainer.setErs(_data);
    }

    /**
     * Expects a numeric request id and a non-null status in a non-null response; Integer.valueOf
     * throws on a non-numeric id. A new request row is merged with that id and status and replaces
     * the container entry.
     */
    @Override
    protected void onSuccess(final ResponseInfo _response) {
        showProgress(70);

        if (_response != null) {
            DicRequestStatus status = _response.getRequestStatus();
            _response.getRequestId();
            _response.getRequestStatus();

            FcTalonRequests currentRequest = new FcTalonRequests();
            currentRequest.setMethodName(FileOperationsErsClient.CREATE_ERS_OPERATION_TITLE);
            currentRequest.setType("I");
            currentRequest.setRequestId(Integer.valueOf(_response.getRequestId()));
            currentRequest.setStatus(status.getValue());
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);

            showProgress(100);

        } else {
            // A null response only reports that there is nothing to update; no rows are written.
            print(MessageBundle.nodataforupdatemessage);
            showProgress(100);
        }

    }

    /**
     * Each call writes one error row whose file name is a new UUID, so rows never collide on the
     * key. When a fault reason is present, the row uses row number 1, the fault code's text and
     * the response message, and that message is also shown in bold through printErr.
     */
    @Override
    protected void onFailedResponse(final ResponseInfo _response) {
        showProgress(50);

        if (_response.getFaultReason() == null) {
            FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr row = new FileRslpuRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(0);
            id.setErrNo(1);

            row.setId(id);
            row.setErrCode("");
            row.setErrMess(_response.getFaultReason());
            daoErr.merge(row);
        } else {

            FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr row = new FileRslpuRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(1);
            id.setErrNo(1);

            row.setId(id);
            row.setErrCode(_response.getFaultCode().toString());
            row.setErrMess(_response.getMessage());
            daoErr.merge(row);

            printErr(_response.getMessage());
        }
    }

    /**
     * The rethrow inside try lets the catch clauses sort the error by type. When an AxisFault
     * wraps a Throwable in its detail, that detail is examined instead, so a wrapped
     * ConnectException still gets the connection-refused message. The specific network exceptions
     * are caught before the general Throwable branch.
     */
    @Override
    public void onProcessException(final Throwable _ex) {
        lock();
        stopConnectionChecker();
        Throwable toThrow = _ex;
        if (_ex instanceof AxisFault
                && ((AxisFault) _ex).detail != null
                && ((AxisFault) _ex).detail instanceof Throwable) {
            toThrow = ((AxisFault) _ex).detail;
        }
        showProgress(100);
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
            // The match is on the exact message text, ignoring case; any other AxisFault message
            // is shown after the common error prefix.
            if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("(404)Not Found")) {
                print(MessageBundle.urlnotfounderrormessage);
            } else {
                print(MessageBundle.fssservicecommonerrorprefix
                        + e.getMessage());
            }
        } catch (Throwable e) {

            saveCommonError(e);
            print(MessageBundle.fssservicecommonerrorprefix
                    + e.getMessage());
        }

    }

    /**
     * Does nothing when the fault string is empty, leaving the request row and certificate
     * unchanged; a null fault string would throw here. The stored message is cut with Utils.substr
     * using 1 and 2000.
     */
    private void saveAxisFaultError(final AxisFault e) {
        if (!e.getFaultString().isEmpty()) {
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

            // The request row may be absent when the failure happened before initRequestStoreData
            // ran, such as a ServiceException in get.
            FcTalonRequests currentRequest = RequestTalonErsContainer.get();
            if (currentRequest != null) {
                currentRequest.setMessage(MessageBundle.messageerrorwscall
                        + e.getFaultString());
                currentRequest.setStatus("0");
                currentRequest = erdao.merge(currentRequest);
                RequestTalonErsContainer.set(currentRequest);
            }

            FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
            if (rowErs != null) {
                Integer idErs = rowErs.getId();
                FcErsCertDAO daoC = new FcErsCertDAO();
                FcErsCert cert = daoC.findById(idErs);
                // The certificate found for the history row's id is set to state 30 and stamped
                // with the current time. Nothing is updated when no certificate exists for that id.
                if (cert != null) {
                    cert.setIdDictErsState(30);
                    cert.setRequestDtCert(new Date());
                    daoC.merge(cert);
                }
            }
        }
    }

    /**
     * Unlike saveAxisFaultError this runs unconditionally. It writes the error row, marks the
     * current request "0" and moves the certificate to state 30. With Throwable's default
     * getLocalizedMessage the text appears twice, the second copy in parentheses and cut with
     * Utils.substr using 1 and 1500.
     */
    private void saveCommonError(final Throwable _ex) {
        FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
        FileRslpuRegisterErr row = new FileRslpuRegisterErr();
        FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
        id.setFileName(UUID.randomUUID().toString());
        id.setRowNo(0);
        id.setErrNo(1);
        row.setId(id);
        row.setErrCode("");
        row.setErrMess(_ex.getLocalizedMessage()
                + " ("
                + Utils.substr(_ex.getMessage(), 1, 1500)
                + ")");
        daoErr.merge(row);

        FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();

        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {
            currentRequest.setMessage(MessageBundle.messageerrorwscall
                    + _ex.getMessage());
            currentRequest.setStatus("0");
            currentRequest = erdao.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);
        }

        FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
        if (rowErs != null) {
            Integer idErs = rowErs.getId();
            FcErsCertDAO daoC = new FcErsCertDAO();
            FcErsCert cert = daoC.findById(idErs);
            if (cert != null) {
                cert.setIdDictErsState(30);
                cert.setRequestDtCert(new Date());
                daoC.merge(cert);
            }
        }
    }

    /**
     * Widget changes are posted through asyncExec because SWT widgets may only be touched on the
     * display thread, while the result callbacks can arrive from elsewhere. A null container skips
     * the update silently.
     */
    public void printErr(final String _text) {
        if (messageContainer1 != null) {
            getDisplay().asyncExec(new Runnable() {
                @Override
                public void run() {
                    messageContainer1.setText(_text);
                    final Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
                    messageContainer1.setFont(font);
                }
            });
        }
    }

    /**
     * Requires that initRequestStoreData has already put a request row in the container; it is
     * dereferenced without a check. The certificate gets a new request time, but unlike the error
     * paths its state is not changed.
     */
    @Override
    protected void onSuccess() {

        showProgress(70);

        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        currentRequest.setStatus("1");
        currentRequest = requestDAO.merge(currentRequest);
        RequestTalonErsContainer.set(currentRequest);

        FcErsDataHistory row = RequestTalonErsContainer.getErs();
        if (row != null) {
            Integer id = row.getId();
            FcErsCertDAO daoC = new FcErsCertDAO();
            if (daoC.findById(id) != null) {
                FcErsCert cert = daoC.findById(id);
                cert.setRequestDtCert(new Date());
                daoC.merge(cert);
            }
        }

        print(MessageBundle.messersdataupdated);
        showProgress(100);
    }

}
