/*
 * Fetches one ERS record from the web service and mirrors the reply into the local database. get
 * builds the request from the organization's INN, OGRN and optional contract data, plus either the
 * ERS identifier or the SNILS. It then stores a pending FcTalonRequests row through
 * initRequestStoreData and starts a GetErsAsyncSender that holds this receiver.
 * RequestTalonErsContainer is the state these methods share: it carries the request row and the
 * FcErsDataHistory row from get to onSuccess and the error helpers. onSuccess(GetErsDataResponse)
 * updates or creates the certificate, its recipient, its visits and talons 1, 1Extra, 2, 31 and 32
 * with their children and newborns. onProcessException, onFailedResponse and the two save helpers
 * store error rows and mark the request and the certificate as failed.
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.xml.rpc.ServiceException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon32DAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsTalon32;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.lov.ers.DictDocUlTypeLOV;
import ru.quarara.fss.common.util.DateUtils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataParams;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.GetErsAsyncSender;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Calendar;
import java.util.UUID;
import org.apache.axis.AxisFault;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.wb.swt.SWTResourceManager;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;

/**
 * Requests ERS data from the web service and stores the returned certificate,
 * recipient, visit and talon records locally.
 */
public class GetErsReceiver extends AsyncErsDataReceiver {

    List<FcErsDataHistory> data;

    /**
     * Text field that printErr writes to; printErr does nothing while this is null.
     */
    private Text messageContainer1;

    /**
     * The request built by the latest get call; each call overwrites it before its sender starts,
     * so it reflects only the most recent lookup.
     */
    GetErsDataRequest request;

    public GetErsReceiver() {
        super();
    }

    /**
     * Passes the progress bar, the message text and the two containers up to AsyncErsDataReceiver,
     * which keeps them for the progress and message calls made below.
     */
    public GetErsReceiver(ProgressBar progressBar, Text messageContainer, Composite container, ScrolledComposite sc) {
        super(progressBar, messageContainer, container, sc);
    }


    /**
     * Builds and sends one GetErsData request. The organization block always gets the given INN
     * and OGRN. The contract date, the contract number and the KPP from Prefs are added only when
     * present; an empty number or KPP counts as absent. The history row picks the lookup key: its
     * ERS number when set, otherwise its SNILS. The method does not read the reply itself; it
     * returns once the sender and the connection checker have been started. A ServiceException
     * from creating the port goes to onProcessException.
     */
    public void get(String ogrn, String inn, String number, Date contractDate, FcErsDataHistory data) {

        try {

            // The endpoint is read from Prefs.getWsUrlErs() on every call, so a changed URL
            // preference applies to the next lookup without rebuilding anything else.
            ErsGatewayOpenServiceLocator service = new ErsGatewayOpenServiceLocator();
            service.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());
            request = new GetErsDataRequest();


            MedicalOrganizationShort medicalOrganization = new MedicalOrganizationShort();
            GetErsDataParams params = new GetErsDataParams();

            // INN and OGRN are set exactly as passed, null included; only the contract date,
            // contract number and KPP below are conditional.
            medicalOrganization.setInn(inn);
            medicalOrganization.setOgrn(ogrn);
            // A null contract date leaves the element unset on the request instead of sending an
            // empty value.
            if (contractDate != null) {
                medicalOrganization.setContractDate(contractDate);
            }
            // Null and empty contract numbers are both skipped, so the element appears only for a
            // real number.
            if (number != null && !number.equals("")) {
                medicalOrganization.setContractNumber(number);
            }
            // The KPP is read from Prefs twice; a null or empty value leaves it off the request.
            if (Prefs.getLpuKPPMO() != null && !Prefs.getLpuKPPMO().equals("")) {
                medicalOrganization.setKpp(Prefs.getLpuKPPMO());

            }

            // The ERS number takes priority: the SNILS is sent only when the ERS number is null,
            // so a history row carrying both is looked up by ERS number alone.
            if (data.getErsNum() != null) {
                params.setErsIdentifier(data.getErsNum());
            } else {
                // The SNILS text from the history row is wrapped in a Snils value as given; no
                // format check happens here.
                params.setSnils(new Snils(data.getSnils()));
            }

            request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
            request.setMedicalOrganization(medicalOrganization);
            request.setParams(params);

            // The request row and the history row are put into RequestTalonErsContainer before the
            // port is created and the sender started, so they are already in place when onSuccess
            // or the error helpers read them.
            initRequestStoreData(data);
            // Getting the port can throw ServiceException, which is caught below; by then the
            // pending request row has already been stored.
            ErsOpenService document = service.getErsServicePort();

            GetErsAsyncSender sender = new GetErsAsyncSender(this, document, request);

            sender.start();

            // The connection checker is started only after the sender; onProcessException stops it
            // again when an exception is handled.
            startConnectionChecker();

        } catch (ServiceException e) {
            // Port creation failures go through the same handler as transport errors; a
            // ServiceException matches none of the specific catches there, so it ends in
            // saveCommonError with the common error prefix shown.
            onProcessException(e);
        }

    }

    /**
     * Records the pending call before anything is sent. The row is tagged with the operation title
     * and type "I". The ERS number is copied as text only when the history row has one, so a SNILS
     * lookup leaves it empty, and onSuccess does not fill it later. The copy returned by merge,
     * not the local object, goes into the container together with the history row.
     */
    protected void initRequestStoreData(FcErsDataHistory data) {
        FcTalonRequests currentRequest = new FcTalonRequests();
        currentRequest.setMethodName(FileOperationsErsClient.GET_ERS_OPERATION_TITLE);
        // Type "I" and the operation title are written here and again in onSuccess, so both the
        // pending row and the completed row carry them.
        currentRequest.setType("I");
        if (data.getErsNum() != null) {
            currentRequest.setErsNum(data.getErsNum().toString());
        }
        // merge returns the stored copy; keeping that copy is what lets the later merges in
        // onSuccess and in the error helpers continue from the same row.
        currentRequest = requestDAO.merge(currentRequest);
        RequestTalonErsContainer.set(currentRequest);
        // The history row is kept as given; saveAxisFaultError and saveCommonError use its id to
        // find the certificate they mark as failed.
        RequestTalonErsContainer.setErs(data);
    }

    /**
     * Mirrors a reply into the local tables. A null reply only prints the no-data message.
     * Otherwise the stored request row gets the reply's request id and status "1". Then, when the
     * container holds a history row, the certificate is looked up by the reply's ERS number. A
     * match takes the update branch, which edits the certificate and reconciles its recipient,
     * visits and each talon type. No match, including a reply without an ERS number, takes the
     * creation branch, which inserts everything fresh. Every non-null reply ends with the
     * data-updated message and progress 100.
     */
    @Override
    protected void onSuccess(GetErsDataResponse _response) {
        // Progress reaches 70 before any database work; both branches at the end set it to 100.
        showProgress(70);
        // Only the reply itself is null-checked; getResponseInfo() and getErsData() are used below
        // without checks, so a non-null reply must carry both.
        if (_response != null) {
            _response.getResponseInfo().getRequestStatus();

            // This relies on the container still holding the row stored by initRequestStoreData,
            // because the row is used without a null check.
            FcTalonRequests currentRequest = RequestTalonErsContainer.get();
            currentRequest.setMethodName(FileOperationsErsClient.GET_ERS_OPERATION_TITLE);
            currentRequest.setType("I");
            // The reply's request id is stored on the request row here and on the certificate
            // below, so the two can be matched.
            currentRequest.setRequestCode(_response.getResponseInfo().getRequestId());
            // Status "1" is written as soon as a reply arrives, before any ERS data is stored; the
            // error helpers write "0" instead.
            currentRequest.setStatus("1");
            // The merged copy is put back into the container so any later handler works on the
            // returned row rather than on the object read before the merge.
            currentRequest = requestDAO.merge(currentRequest);
            RequestTalonErsContainer.set(currentRequest);

            // Without a history row in the container nothing beyond the request status is written,
            // yet the data-updated message at the end is still shown.
            FcErsDataHistory fcRow = RequestTalonErsContainer.getErs();
            if (fcRow != null) {

                System.out.println(fcRow.getId());
                System.out.println(fcRow.getErsNum());
                FcErsCertDAO daoCertificate = new FcErsCertDAO();
                // The reply's ERS number picks the branch: it must be non-null and match a stored
                // certificate for the update path. The lookup runs once to test and again to load
                // the certificate.
                if ((_response.getErsData().getErsNumber() != null) && (daoCertificate.findByErsNum(_response.getErsData().getErsNumber())) != null) {
                    FcErsCert cert = daoCertificate.findByErsNum(_response.getErsData().getErsNumber());
                    // The reply must carry a status; getStatus() is read directly and its value
                    // becomes the certificate state.
                    cert.setIdDictErsState(_response.getErsData().getStatus().getValue());
                    // dt starts as the current time, so when the create date does not parse, the
                    // certificate gets the moment of this call; the parse error is only printed.
                    Date dt = new Date();
                    // DATE_FORMAT1 is used for the certificate create date and, through this same
                    // variable, for the recipient register dates below, while birth dates use
                    // DATE_FORMAT2.
                    SimpleDateFormat formater = ProjectDefaults.DATE_FORMAT1;
                    try {

                        dt = formater.parse(_response.getErsData().getCreateDate());

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cert.setErsDt(dt);
                    // The request time is the moment this reply is processed, not a time taken
                    // from the reply.
                    cert.setRequestDtCert(new Date());
                    cert.setRequestId(_response.getResponseInfo().getRequestId());
                    cert.setId(cert.getId());
                    // Each organization field is copied only when both the MedOrg block and that
                    // field are present, so a value missing from the reply keeps what the
                    // certificate already held.
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getInn() != null)) {
                        cert.setLpuInn(_response.getErsData().getMedOrg().getInn());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getKpp() != null)) {
                        cert.setLpuKpp(_response.getErsData().getMedOrg().getKpp());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getOgrn() != null)) {
                        cert.setLpuOgrn(_response.getErsData().getMedOrg().getOgrn());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getOrgName() != null)) {
                        cert.setLpuName(_response.getErsData().getMedOrg().getOrgName());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getContractServiceType() != null)) {
                        // The contract service type's numeric value is stored as its decimal text.
                        cert.setIdDictServiceType(String.valueOf(_response.getErsData().getMedOrg().getContractServiceType().getValue()));
                    }
                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getIsMultiplePregnancy() != null)) {
                        // Flags are stored as 1 or 0, so a true multiple-pregnancy flag becomes 1;
                        // a null flag leaves the stored value untouched.
                        cert.setIsMultiplePregnancy(_response.getErsData().getPregnancyInfo().getIsMultiplePregnancy() ? 1 : 0);
                    }
                    if (_response.getErsData().getPregnancyInfo() != null) {
                        // The 12-week flag is written whenever pregnancy info exists; it is read
                        // through isPregn12WFlag() with no separate null check, unlike the fields
                        // around it.
                        cert.setPregn12wFlag((_response.getErsData().getPregnancyInfo().isPregn12WFlag()) ? 1 : 0);
                    }

                    // Woman id, abortion date, obstetric status and pregnancy time each follow the
                    // present-only rule, so a null in the reply keeps the stored value.
                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getPregnancyWomanId() != null)) {
                        cert.setPregnancyWomanId(_response.getErsData().getPregnancyInfo().getPregnancyWomanId());
                    }

                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getAbortionDate() != null)) {
                        cert.setAbortionDate(_response.getErsData().getPregnancyInfo().getAbortionDate());
                    }

                    // An estimated birth date also sets the service type to "1"; this check runs
                    // after the MedOrg copy above, so it overrides the type taken from the
                    // contract.
                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getEstimatedBirthDate() != null)) {
                        cert.setEstimatedBirthDate(_response.getErsData().getPregnancyInfo().getEstimatedBirthDate());
                        cert.setIdDictServiceType("1");
                    }
                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getObstetricStatus() != null)) {
                        cert.setObstetricStatus(_response.getErsData().getPregnancyInfo().getObstetricStatus().getValue());
                    }

                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getPregnancyTimeOnCreateErs() != null)) {
                        cert.setPregnTimeErs(_response.getErsData().getPregnancyInfo().getPregnancyTimeOnCreateErs());
                    }

                    // The certificate is merged before its recipient, visits and talons, which all
                    // use its id or its ERS number.
                    daoCertificate.merge(cert);

                    //Буду здесь добавлять фиксированные данные получателя
                    FcRecipientDAO daoR = new FcRecipientDAO();
                    // The recipient tied to this certificate id is also looked up twice; a match
                    // is edited in place, and the else branch builds a new one.
                    if (daoR.findByErs(cert.getId()) != null) {
                        FcRecipient fcRecipient = daoR.findByErs(cert.getId());


                        // The reply's person block must be present; it is used without a check.
                        // Short and full info are applied in that order, each ending in its own
                        // merge, so when both are present the full info's name, birthday and
                        // register date are the ones kept.
                        if (_response.getErsData().getPerson().getShortInfo() != null) {
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                // Birth dates use DATE_FORMAT2; an unparsable value leaves the
                                // current time as the birthday, which addDiffDates then also moves
                                // forward.
                                date = formatter.parse(_response.getErsData().getPerson().getShortInfo().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fcRecipient.setBirthday(date);
                            fcRecipient.setName(_response.getErsData().getPerson().getShortInfo().getFirstName());
                            // The surname comes from the second-name element, which must be
                            // present because getStringValue() is called on it directly.
                            fcRecipient.setSurname(_response.getErsData().getPerson().getShortInfo().getSecondName().getStringValue());
                            // The register date is parsed afresh in each block when the reply has
                            // it, so addDiffDates shifts a freshly parsed value rather than one
                            // already shifted by an earlier merge.
                            if (_response.getErsData().getRegisterDate() != null) {
                                Date dtt = new Date();
                                try {
                                    dtt = formater.parse(_response.getErsData().getRegisterDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                fcRecipient.setRecipientRegistrDt(dtt);
                            }

                            // addDiffDates moves the birthday and register date forward three
                            // hours just before the merge; for example, a birthday parsed as
                            // midnight is stored at 03:00 of the same day.
                            daoR.merge(addDiffDates(fcRecipient));
                        }
                        // Full info repeats the short-info fields and adds patronymic, SNILS,
                        // medical policy, residence address and identity document.
                        if (_response.getErsData().getPerson().getFullInfo() != null) {
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                date = formatter.parse(_response.getErsData().getPerson().getFullInfo().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fcRecipient.setBirthday(date);
                            fcRecipient.setName(_response.getErsData().getPerson().getFullInfo().getFirstName());
                            fcRecipient.setSurname(_response.getErsData().getPerson().getFullInfo().getSecondName().getStringValue());
                            // A missing patronymic keeps the stored one; unlike the fields below,
                            // it is never cleared on this path.
                            if (_response.getErsData().getPerson().getFullInfo().getPatronymic() != null) {
                                fcRecipient.setPatronimic(_response.getErsData().getPerson().getFullInfo().getPatronymic().getStringValue());
                            }
                            // On this update path an absent value is cleared: a missing SNILS sets
                            // the stored SNILS to null. The concealment reason is written in both
                            // cases, so it also becomes null when the service sends no reason.
                            if (_response.getErsData().getPerson().getFullInfo().getSnils().getSnils() != null) {
                                fcRecipient.setSnils(_response.getErsData().getPerson().getFullInfo().getSnils().getSnils().getValue());
                                fcRecipient.setConcealmentSnilsReson(_response.getErsData().getPerson().getFullInfo().getSnils().getNoDataReason());
                            } else {
                                fcRecipient.setConcealmentSnilsReson(_response.getErsData().getPerson().getFullInfo().getSnils().getNoDataReason());
                                fcRecipient.setSnils(null);
                            }
                            // The medical policy follows the same rule: number and begin date come
                            // from the nested policy, or both are nulled when it is missing; the
                            // no-data reason is copied either way.
                            if (_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance() != null) {
                                fcRecipient.setPolisOmsNum(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                fcRecipient.setPolisOmsBeginDt(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                fcRecipient.setConcealmentPolisReson(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getNoDataReason());
                            } else {
                                fcRecipient.setConcealmentPolisReson(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getNoDataReason());
                                fcRecipient.setPolisOmsNum(null);
                                fcRecipient.setPolisOmsBeginDt(null);
                            }
                            // The address follows the same rule: a missing address nulls the
                            // stored one, and the no-data reason is copied in both cases.
                            if (_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress() != null) {
                                fcRecipient.setRecipientAddress(_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress().getValue());
                                fcRecipient.setConcealmentAddressReson(_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getNoDataReason());
                            } else {
                                fcRecipient.setConcealmentAddressReson(_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getNoDataReason());
                                fcRecipient.setRecipientAddress(null);
                            }

                            // The document type is mapped through a fresh DictDocUlTypeLOV:
                            // getLov() is called before getNameByValue, and the kind's numeric
                            // value is passed as text. Series, number and issuer are read without
                            // null checks, so a document that is present must carry them.
                            if ((_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc() != null)) {
                                DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                lov.getLov();
                                fcRecipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                fcRecipient.setDocSerUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                fcRecipient.setDocNumUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                fcRecipient.setDocDtUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                fcRecipient.setDocOrganUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                fcRecipient.setConcealmentdocUlReson(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getNoDataReason());
                            } else {
                                // Without a document all five document fields are nulled, so a
                                // stored document does not survive a reply that withholds it.
                                fcRecipient.setConcealmentdocUlReson(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getNoDataReason());
                                fcRecipient.setIdDictdocUlType(null);
                                fcRecipient.setDocSerUl(null);
                                fcRecipient.setDocNumUl(null);
                                fcRecipient.setDocDtUl(null);
                                fcRecipient.setDocOrganUl(null);
                            }
                            // The register date is applied last; when the reply has none, the
                            // value already on the recipient is kept.
                            if (_response.getErsData().getRegisterDate() != null) {
                                Date dtt = new Date();
                                try {
                                    dtt = formater.parse(_response.getErsData().getRegisterDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                fcRecipient.setRecipientRegistrDt(dtt);
                            }

                            // The birthday was parsed again above, so this merge shifts it three
                            // hours relative to the full-info value, not on top of the short-info
                            // shift.
                            daoR.merge(addDiffDates(fcRecipient));

                        }

                    } else {
                        // A new recipient is tied to the certificate id. Short and full info both
                        // write to this one object, and it is merged after each; the merged copy
                        // replaces it, so the second merge updates the row the first one created.
                        FcRecipient fcRecipient = new FcRecipient();
                        // The new recipient links to the certificate by id, the same key that
                        // findByErs used above, so the next reply finds this row and takes the
                        // update path.
                        fcRecipient.setNumErs(cert.getId());


                        if (_response.getErsData().getPerson().getShortInfo() != null) {
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                // An unparsable birth date on a new recipient likewise becomes the
                                // current time, then shifted by addDiffDates.
                                date = formatter.parse(_response.getErsData().getPerson().getShortInfo().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fcRecipient.setBirthday(date);
                            fcRecipient.setName(_response.getErsData().getPerson().getShortInfo().getFirstName());
                            fcRecipient.setSurname(_response.getErsData().getPerson().getShortInfo().getSecondName().getStringValue());
                            if (_response.getErsData().getRegisterDate() != null) {
                                Date dtt = new Date();
                                try {
                                    dtt = formater.parse(_response.getErsData().getRegisterDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                fcRecipient.setRecipientRegistrDt(dtt);
                            }

                            fcRecipient = (FcRecipient) daoR.merge(addDiffDates(fcRecipient));
                        }
                        // With no full info the recipient is saved only by the short-info merge;
                        // with neither short nor full info, no recipient row is written at all.
                        if (_response.getErsData().getPerson().getFullInfo() != null) {
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                date = formatter.parse(_response.getErsData().getPerson().getFullInfo().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fcRecipient.setBirthday(date);
                            fcRecipient.setName(_response.getErsData().getPerson().getFullInfo().getFirstName());
                            fcRecipient.setSurname(_response.getErsData().getPerson().getFullInfo().getSecondName().getStringValue());
                            if (_response.getErsData().getPerson().getFullInfo().getPatronymic() != null) {
                                fcRecipient.setPatronimic(_response.getErsData().getPerson().getFullInfo().getPatronymic().getStringValue());
                            }
                            // A new recipient gets only a concealment reason when a value is
                            // missing; nothing needs nulling because the object starts empty.
                            if (_response.getErsData().getPerson().getFullInfo().getSnils().getSnils() != null) {
                                fcRecipient.setSnils(_response.getErsData().getPerson().getFullInfo().getSnils().getSnils().getValue());
                            } else {
                                fcRecipient.setConcealmentSnilsReson(_response.getErsData().getPerson().getFullInfo().getSnils().getNoDataReason());
                            }
                            // Policy and address follow the same rule for a new recipient: values
                            // when present, otherwise just the no-data reason.
                            if (_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance() != null) {
                                fcRecipient.setPolisOmsNum(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                fcRecipient.setPolisOmsBeginDt(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                            } else {
                                fcRecipient.setConcealmentPolisReson(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getNoDataReason());
                            }
                            if (_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress() != null) {
                                fcRecipient.setRecipientAddress(_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress().getValue());
                            } else {
                                fcRecipient.setConcealmentAddressReson(_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getNoDataReason());
                            }

                            if ((_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc() != null)) {
                                DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                lov.getLov();
                                fcRecipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                fcRecipient.setDocSerUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                fcRecipient.setDocNumUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                fcRecipient.setDocDtUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                fcRecipient.setDocOrganUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                            } else {
                                // A missing document records only its no-data reason; the other
                                // document fields stay unset on the new row.
                                fcRecipient.setConcealmentdocUlReson(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getNoDataReason());
                            }
                            if (_response.getErsData().getRegisterDate() != null) {
                                Date dtt = new Date();
                                try {
                                    dtt = formater.parse(_response.getErsData().getRegisterDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                fcRecipient.setRecipientRegistrDt(dtt);
                            }

                            daoR.merge(addDiffDates(fcRecipient));

                        }

                    }

                    // Visits are replaced as a set only when the reply lists at least one: every
                    // stored visit with this ERS number is deleted, then one row per reply entry
                    // is inserted. A null or empty list leaves stored visits untouched. For
                    // example, three stored visits and a reply listing two leave exactly two rows.
                    if ((_response.getErsData().getVisitInfo() != null) && (_response.getErsData().getVisitInfo().length > 0)) {
                        FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();

                        // findByErsNum is called twice; the delete loop runs only when the first
                        // call returns a list, and an empty list deletes nothing.
                        if (daoVisit.findByErsNum(cert.getErsNum()) != null) {
                            List<FcErsVisitInfo> listInfo = daoVisit.findByErsNum(cert.getErsNum());
                            for (int i = 0; i < listInfo.size(); i++) {
                                daoVisit.delete(listInfo.get(i));
                            }
                        }

                        for (int r = 0; r < _response.getErsData().getVisitInfo().length; r++) {
                            FcErsVisitInfo info = new FcErsVisitInfo();
                            // Each visit row carries the reply's ERS number and state 30; visits
                            // are tied to the certificate only through that number, not through
                            // its id.
                            info.setErsNum(_response.getErsData().getErsNumber());
                            info.setIdState(30);
                            // DATE_FORMAT2 parses every visit date; a failed parse keeps the
                            // current time because each date variable starts as new Date().
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            // Each entry must carry its full-info wrapper. A no-visit record wins:
                            // when present, the visit details are ignored; an entry with neither
                            // part is saved with only its ERS number and state.
                            if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getNoVisitInfo() != null) {
                                info.setIsNoVisit(1);
                                Date date = new Date();
                                try {
                                    date = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getNoVisitInfo().getNoVisitInfoDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                info.setNoVisitDate(date);
                            } else if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo() != null) {
                                // Visit date, scheduled date and pregnancy time are each optional
                                // and left empty on the row when absent.
                                if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getVisitDate() != null) {
                                    Date visitDate = new Date();
                                    try {
                                        visitDate = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getVisitDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setVisitDate(visitDate);
                                }
                                if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getScheduledVisitDate() != null) {
                                    Date schedDate = new Date();
                                    try {
                                        schedDate = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getScheduledVisitDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setSchedDate(schedDate);

                                }

                                if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPregnancyTimeOnVisitDate() != null) {
                                    info.setPregnTime(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPregnancyTimeOnVisitDate());
                                }

                                // Short and full person info are applied in that order, so full
                                // info overwrites the birthday, name and surname taken from short
                                // info.
                                if ((_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson() != null) && (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo() != null)) {

                                    Date date = new Date();
                                    try {
                                        date = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo().getBirthDate());

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setBirthday(date);
                                    info.setName(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo().getFirstName());
                                    info.setSurname(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo().getSecondName().getStringValue());
                                }
                                // Full person info needs its SNILS, policy, address and document
                                // wrappers present, since each is dereferenced before its inner
                                // value is tested.
                                if ((_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson() != null) && (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo() != null)) {
                                    Date date = new Date();
                                    try {
                                        date = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setBirthday(date);
                                    info.setName(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getFirstName());
                                    info.setSurname(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSecondName().getStringValue());
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getPatronymic() != null) {
                                        info.setPatronimic(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getPatronymic().getStringValue());
                                    }
                                    // For visits, a missing SNILS, policy, address or document
                                    // records only the no-data reason; nothing is cleared because
                                    // every row is new.
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSnils().getSnils() != null) {
                                        info.setSnils(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSnils().getSnils().getValue());
                                    } else {
                                        info.setConcealmentSnilsReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSnils().getNoDataReason());
                                    }
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance() != null) {
                                        info.setPolisOmsNum(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                        info.setPolisOmsBeginDt(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                    } else {
                                        info.setConcealmentPolisReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getNoDataReason());
                                    }
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress() != null) {
                                        info.setRecipientAddress(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress().getValue());
                                    } else {
                                        info.setConcealmentAddressReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getResidenceAddress().getNoDataReason());
                                    }
                                    // Every visit with a document builds its own DictDocUlTypeLOV
                                    // and calls getLov() again before the name lookup.
                                    if ((_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc() != null)) {
                                        DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                        lov.getLov();
                                        info.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                        info.setDocSerUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                        info.setDocNumUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                        info.setDocDtUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                        info.setDocOrganUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                    } else {
                                        info.setConcealmentdocUlReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getNoDataReason());
                                    }


                                }

                            }

                            // Each entry is merged on its own; no visit row gets the certificate
                            // id or the three-hour date shift used for the recipient.
                            daoVisit.merge(info);
                        }
                    }

                    // Talon 1 has three outcomes. With a stored talon, a status other than 4
                    // updates it and its recipient, while status 4 deletes both. With none stored,
                    // a status other than 4 inserts a talon and recipient, and status 4 does
                    // nothing. When the reply has no Ticket1, the stored talon and recipient are
                    // deleted unless the talon state is null or 10.
                    if (_response.getErsData().getTicket1() != null) {

                        FcErsTalon1DAO dao = new FcErsTalon1DAO();

                        if (dao.findByErs(cert.getId()) != null) {
                            // Ticket1 must carry a status here: getStatus() is read without a null
                            // check.
                            if (_response.getErsData().getTicket1().getStatus().getValue() != 4) {
                                FcErsTalon1 talon = dao.findByErs(cert.getId());
                                // The ERS number written to the talon is the one inside Ticket1,
                                // not the certificate's.
                                talon.setErsNumber(_response.getErsData().getTicket1().getErsNumber());

                                SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                                Date date = new Date();
                                try {
                                    // The create date falls back to the current time when it fails
                                    // to parse; the stack trace is only printed.
                                    date = formatter.parse(_response.getErsData().getTicket1().getCreateDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                talon.setCreateDt(date);
                                // The MO register date is optional; when absent, the stored
                                // register date is kept.
                                if (_response.getErsData().getTicket1().getregisterMODate() != null) {
                                    Date formatedRegisterDate = new Date();
                                    try {
                                        formatedRegisterDate = formatter.parse(_response.getErsData().getTicket1().getregisterMODate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    talon.setRegistrDt(formatedRegisterDate);
                                }
                                // Both pregnancy times are copied as sent, so a null in the reply
                                // overwrites the stored value.
                                talon.setRegistrPregnTime(_response.getErsData().getTicket1().getPregnancyTimeOnCreateDate());
                                talon.setPregnTime(_response.getErsData().getTicket1().getPregnancyTimeOnPutDate());
                                // A null multiple-pregnancy flag keeps the stored prolificity
                                // flag; true becomes 1 and false 0.
                                if (_response.getErsData().getTicket1().getIsMultiplePregnancy() != null) {
                                    talon.setProlificityFlag(_response.getErsData().getTicket1().getIsMultiplePregnancy() ? 1 : 0);
                                }

                                // The stored state is the reply's status value; a later reply
                                // without Ticket1 compares this value with 10 to decide on
                                // deletion.
                                talon.setTalonState(_response.getErsData().getTicket1().getStatus().getValue());
                                // Exchange card date and number and the LN number are copied
                                // without checks, so nulls overwrite stored values.
                                talon.setExchangeCardDate(_response.getErsData().getTicket1().getExchangeCardDate());
                                talon.setExchangeCardNumber(_response.getErsData().getTicket1().getExchangeCardNumber());
                                talon.setLnNumber(_response.getErsData().getTicket1().getLnNumber());
                                // The help-service flag is read without a null check and stored as
                                // 1 or 0.
                                talon.setPhelpFlag(_response.getErsData().getTicket1().getIsHelpServiceDone() ? 1 : 0);
                                // With a MedOrg block every contract and organization field is
                                // overwritten, nulls included; the contract service type must be
                                // present because its value is read directly.
                                if (_response.getErsData().getTicket1().getMedOrg() != null) {
                                    talon.setContractDt(_response.getErsData().getTicket1().getMedOrg().getContractDate());
                                    talon.setContractNum(_response.getErsData().getTicket1().getMedOrg().getContractNumber());
                                    talon.setContractType(_response.getErsData().getTicket1().getMedOrg().getContractServiceType().getValue());
                                    talon.setLpuInn(_response.getErsData().getTicket1().getMedOrg().getInn());
                                    talon.setLpuName(_response.getErsData().getTicket1().getMedOrg().getOrgName());
                                    talon.setLpuOgrn(_response.getErsData().getTicket1().getMedOrg().getOgrn());
                                    talon.setLpuKpp(_response.getErsData().getTicket1().getMedOrg().getKpp());

                                }

                                // The talon is saved before its recipient is touched; the
                                // recipient lookup below uses this talon's id.
                                dao.merge(talon);

                                if (_response.getErsData().getTicket1().getPerson() != null) {
                                    FcRecipientDAO daoRec = new FcRecipientDAO();
                                    // The recipient linked to this talon is loaded and
                                    // overwritten; this path creates none, so it relies on one
                                    // stored together with the talon.
                                    FcRecipient recipient = daoRec.findByTalon1(talon.getId());
                                    SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                    Date date1 = new Date();
                                    try {
                                        date1 = formatter1.parse(_response.getErsData().getTicket1().getPerson().getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    recipient.setBirthday(date1);
                                    recipient.setName(_response.getErsData().getTicket1().getPerson().getFirstName());
                                    recipient.setSurname(_response.getErsData().getTicket1().getPerson().getSecondName().getStringValue());
                                    if (_response.getErsData().getTicket1().getPerson().getPatronymic() != null) {
                                        recipient.setPatronimic(_response.getErsData().getTicket1().getPerson().getPatronymic().getStringValue());
                                    }
                                    // A missing SNILS, policy, address or document only sets the
                                    // matching concealment reason here; stored values are not
                                    // cleared, unlike the certificate recipient update earlier.
                                    if (_response.getErsData().getTicket1().getPerson().getSnils().getSnils() != null) {
                                        recipient.setSnils(_response.getErsData().getTicket1().getPerson().getSnils().getSnils().getValue());
                                    } else {
                                        recipient.setConcealmentSnilsReson(_response.getErsData().getTicket1().getPerson().getSnils().getNoDataReason());
                                    }
                                    if (_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                        recipient.setPolisOmsNum(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                        recipient.setPolisOmsBeginDt(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                    } else {
                                        recipient.setConcealmentPolisReson(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getNoDataReason());
                                    }
                                    if (_response.getErsData().getTicket1().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                        recipient.setRecipientAddress(_response.getErsData().getTicket1().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                    } else {
                                        recipient.setConcealmentAddressReson(_response.getErsData().getTicket1().getPerson().getResidenceAddress().getNoDataReason());
                                    }
                                    if ((_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                        DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                        lov.getLov();
                                        recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                        recipient.setDocSerUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                        recipient.setDocNumUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                        recipient.setDocDtUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                        recipient.setDocOrganUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                    } else {
                                        recipient.setConcealmentdocUlReson(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getNoDataReason());
                                    }
                                    // The edited recipient is merged after the talon; a Ticket1
                                    // without person data leaves the stored recipient as it was.
                                    daoRec.merge(recipient);
                                }
                            } else {
                                // Status 4 on a stored talon removes it. The recipient is looked
                                // up first, since the lookup needs the talon's id; then the talon
                                // and the recipient are deleted in that order.
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcErsTalon1 talon = dao.findByErs(cert.getId());
                                FcRecipient recipient = daoRec.findByTalon1(talon.getId());
                                dao.delete(talon);
                                daoRec.delete(recipient);

                            }
                        } else if (_response.getErsData().getTicket1().getStatus().getValue() != 4) {
                            // Two objects are created; talon1 later receives the merged copy,
                            // whose id links the recipient.
                            FcErsTalon1 talon = new FcErsTalon1();
                            FcErsTalon1 talon1 = new FcErsTalon1();
                            talon.setErsNumber(_response.getErsData().getTicket1().getErsNumber());
                            // New talons link to the certificate by id, the key findByErs uses on
                            // later replies, so the next reply takes the update path for this
                            // talon.
                            talon.setErsNum(cert.getId());
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                date = formatter.parse(_response.getErsData().getTicket1().getCreateDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            talon.setCreateDt(date);
                            if (_response.getErsData().getTicket1().getregisterMODate() != null) {
                                Date formatedRegisterDate = new Date();
                                try {
                                    formatedRegisterDate = formatter.parse(_response.getErsData().getTicket1().getregisterMODate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                talon.setRegistrDt(formatedRegisterDate);
                            }
                            talon.setRegistrPregnTime(_response.getErsData().getTicket1().getPregnancyTimeOnCreateDate());
                            talon.setPregnTime(_response.getErsData().getTicket1().getPregnancyTimeOnPutDate());
                            if (_response.getErsData().getTicket1().getIsMultiplePregnancy() != null) {
                                talon.setProlificityFlag(_response.getErsData().getTicket1().getIsMultiplePregnancy() ? 1 : 0);
                            }

                            talon.setTalonState(_response.getErsData().getTicket1().getStatus().getValue());
                            talon.setExchangeCardDate(_response.getErsData().getTicket1().getExchangeCardDate());
                            talon.setExchangeCardNumber(_response.getErsData().getTicket1().getExchangeCardNumber());
                            talon.setLnNumber(_response.getErsData().getTicket1().getLnNumber());
                            talon.setPhelpFlag(_response.getErsData().getTicket1().getIsHelpServiceDone() ? 1 : 0);
                            // Only a newly inserted talon gets service type 1 and the talon_label1
                            // text; updates keep whatever is stored.
                            talon.setIdServiceType(1);
                            talon.setTalonNum(MessageBundle.talon_label1);
                            if (_response.getErsData().getTicket1().getMedOrg() != null) {
                                talon.setContractDt(_response.getErsData().getTicket1().getMedOrg().getContractDate());
                                talon.setContractNum(_response.getErsData().getTicket1().getMedOrg().getContractNumber());
                                talon.setContractType(_response.getErsData().getTicket1().getMedOrg().getContractServiceType().getValue());
                                talon.setLpuInn(_response.getErsData().getTicket1().getMedOrg().getInn());
                                talon.setLpuName(_response.getErsData().getTicket1().getMedOrg().getOrgName());
                                talon.setLpuOgrn(_response.getErsData().getTicket1().getMedOrg().getOgrn());
                                talon.setLpuKpp(_response.getErsData().getTicket1().getMedOrg().getKpp());
                            }

                            // The merged copy carries the stored id; the recipient below links
                            // through talon1.getId(), not the unsaved talon object.
                            talon1 = (FcErsTalon1) dao.merge(talon);

                            // A recipient is created only when Ticket1 has person data; otherwise
                            // the new talon is stored without one.
                            if (_response.getErsData().getTicket1().getPerson() != null) {
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcRecipient recipient = new FcRecipient();
                                recipient.setIdTalon1(talon1.getId());
                                SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                Date date1 = new Date();
                                try {
                                    date1 = formatter1.parse(_response.getErsData().getTicket1().getPerson().getBirthDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                recipient.setBirthday(date1);
                                recipient.setName(_response.getErsData().getTicket1().getPerson().getFirstName());
                                recipient.setSurname(_response.getErsData().getTicket1().getPerson().getSecondName().getStringValue());
                                if (_response.getErsData().getTicket1().getPerson().getPatronymic() != null) {
                                    recipient.setPatronimic(_response.getErsData().getTicket1().getPerson().getPatronymic().getStringValue());
                                }
                                // A new talon recipient records only concealment reasons for
                                // missing values, since every field starts empty.
                                if (_response.getErsData().getTicket1().getPerson().getSnils().getSnils() != null) {
                                    recipient.setSnils(_response.getErsData().getTicket1().getPerson().getSnils().getSnils().getValue());
                                } else {
                                    recipient.setConcealmentSnilsReson(_response.getErsData().getTicket1().getPerson().getSnils().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                    recipient.setPolisOmsNum(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                    recipient.setPolisOmsBeginDt(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                } else {
                                    recipient.setConcealmentPolisReson(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket1().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                    recipient.setRecipientAddress(_response.getErsData().getTicket1().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                } else {
                                    recipient.setConcealmentAddressReson(_response.getErsData().getTicket1().getPerson().getResidenceAddress().getNoDataReason());
                                }
                                if ((_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                    DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                    lov.getLov();
                                    recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                    recipient.setDocSerUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                    recipient.setDocNumUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                    recipient.setDocDtUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                    recipient.setDocOrganUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                } else {
                                    recipient.setConcealmentdocUlReson(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getNoDataReason());
                                }

                                daoRec.merge(recipient);
                            }

                        }
                    } else {
                        // No Ticket1 in the reply: the stored talon is removed only when its state
                        // is set and differs from 10, so a talon in state 10 or with no state
                        // survives.
                        FcErsTalon1DAO dao = new FcErsTalon1DAO();
                        FcErsTalon1 talon = dao.findByErs(cert.getId());
                        if ((talon != null) && (talon.getTalonState() != null) && (talon.getTalonState() != 10)) {

                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            // The recipient is found through the talon id before the talon is
                            // deleted, then deleted after it.
                            FcRecipient recipient = daoRec.findByTalon1(talon.getId());
                            dao.delete(talon);
                            daoRec.delete(recipient);
                        }

                    }
                    // The extra talon is matched by the reply's ERS number, not by certificate id.
                    // A stored one is refreshed with the create date, its own ERS number, a change
                    // date of now and the status, unless the status is 4, which deletes it. A
                    // missing one is inserted with service type 5 and linked to talon 1 when that
                    // exists.
                    if (_response.getErsData().getTicket1Extra() != null) {
                        FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
                        FcErsTalon1Extra talon1Extra = dao.findByErsNumber(_response.getErsData().getErsNumber());
                        // The create date arrives as a Date, so there is no parsing and no
                        // fallback here.
                        Date createDate = _response.getErsData().getTicket1Extra().getCreateDate();

                        if (talon1Extra != null) { //уже существует такой талон в БД, надо отредактировать его
                            if (_response.getErsData().getTicket1Extra().getStatus().getValue() != 4) {
                                // The create date passes through DateUtils before storing; the
                                // change date is the time this reply is processed.
                                talon1Extra.setCreateDate(DateUtils.transformDateInDateWithZeroHoursMinutesSeconds(createDate));
                                talon1Extra.setErsNum(_response.getErsData().getTicket1Extra().getErsNumber());
                                talon1Extra.setChangeDate(new Date());
                                talon1Extra.setIdTalonState(_response.getErsData().getTicket1Extra().getStatus().getValue());
                                // Edits go through dao.update, as does the insert below.
                                dao.update(talon1Extra);
                            } else {
                                //запись надо удалить из базы
                                dao.delete(talon1Extra);
                            }
                        } else { //такого талона еще нет в БД, надо добавить его туда
                            FcErsTalon1Extra newTalon1Extra = new FcErsTalon1Extra();
                            FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
                            // Talon 1 is read after the talon 1 block above, so an extra talon
                            // arriving together with a new talon 1 in the same reply is linked to
                            // that new row.
                            FcErsTalon1 talon1 = dao1.findByErs(cert.getId());
                            newTalon1Extra.setCreateDate(DateUtils.transformDateInDateWithZeroHoursMinutesSeconds(createDate));
                            newTalon1Extra.setErsNum(_response.getErsData().getTicket1Extra().getErsNumber());

                            // A null status leaves the state unset on the new row.
                            if (_response.getErsData().getTicket1Extra().getStatus() != null) {
                                newTalon1Extra.setIdTalonState(_response.getErsData().getTicket1Extra().getStatus().getValue());
                            }
                            // Service type 5 and the talonLabel1Extra text are set only when the
                            // extra talon is first inserted.
                            newTalon1Extra.setIdDictServiceType(5);
                            if (talon1 != null) {
                                newTalon1Extra.setIdTalon1(talon1.getId());
                            }
                            newTalon1Extra.setTalonNum(MessageBundle.talonLabel1Extra);
                            dao.update(newTalon1Extra);
                        }
                    } else {
                        // No extra talon in the reply: the stored one is deleted unless its state
                        // is null or 10, the same rule as for talon 1.
                        FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
                        FcErsTalon1Extra talon1Extra = dao.findByErsNumber(_response.getErsData().getErsNumber());

                        if ((talon1Extra != null) && (talon1Extra.getIdTalonState() != null) && (talon1Extra.getIdTalonState() != 10)) {

                            dao.delete(talon1Extra);
                        }

                    }
                    // Talon 2 follows the talon 1 pattern and adds a newborn list: on update the
                    // stored newborns are replaced only when the reply lists some, and on deletion
                    // they are removed before the talon.
                    if (_response.getErsData().getTicket2() != null) {

                        FcErsTalon2DAO dao = new FcErsTalon2DAO();

                        if (dao.findByErs(cert.getId()) != null) {
                            // Ticket2 must carry a status; value 4 sends the stored talon to the
                            // delete branch below.
                            if (_response.getErsData().getTicket2().getStatus().getValue() != 4) {
                                FcErsTalon2 talon = dao.findByErs(cert.getId());
                                FcErsTalon2 talon1 = new FcErsTalon2();
                                talon.setErsNumber(_response.getErsData().getTicket2().getErsNumber());
                                SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                                Date date = new Date();
                                try {
                                    date = formatter.parse(_response.getErsData().getTicket2().getCreateDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                talon.setCreateDt(date);

                                // The arrival date becomes the talon's register date and is parsed
                                // with DATE_FORMAT2; when absent, the stored date is kept.
                                if (_response.getErsData().getTicket2().getArrivalDate() != null) {
                                    Date dateR = new Date();
                                    try {
                                        dateR = formatter.parse(_response.getErsData().getTicket2().getArrivalDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    talon.setRegistrDt(dateR);
                                }

                                // The birth date-time is parsed with DATE_FORMAT3 after every T in
                                // the text is replaced with +; if parsing still fails, the current
                                // time is stored.
                                SimpleDateFormat formatter3 = ProjectDefaults.DATE_FORMAT3;
                                if (_response.getErsData().getTicket2().getBirthDateTime() != null) {
                                    Date dateT2 = new Date();
                                    try {
                                        dateT2 = formatter3.parse(_response.getErsData().getTicket2().getBirthDateTime().replace("T", "+"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    talon.setBirthDt(dateT2);
                                }


                                // The childbirth result code, death reason and child count are
                                // copied as sent, nulls included.
                                talon.setIdMkb10(_response.getErsData().getTicket2().getChildbirthResultMKB10());
                                talon.setDeathReason(_response.getErsData().getTicket2().getDeathReason());
                                talon.setChildrenCount(_response.getErsData().getTicket2().getTotalChildrenCount());
                                talon.setTalonState(_response.getErsData().getTicket2().getStatus().getValue());
                                if (_response.getErsData().getTicket2().getMedOrg() != null) {
                                    talon.setContractDt(_response.getErsData().getTicket2().getMedOrg().getContractDate());
                                    talon.setContractNum(_response.getErsData().getTicket2().getMedOrg().getContractNumber());
                                    talon.setContractType(_response.getErsData().getTicket2().getMedOrg().getContractServiceType().getValue());
                                    talon.setLpuInn(_response.getErsData().getTicket2().getMedOrg().getInn());
                                    talon.setLpuName(_response.getErsData().getTicket2().getMedOrg().getOrgName());
                                    talon.setLpuOgrn(_response.getErsData().getTicket2().getMedOrg().getOgrn());
                                    talon.setLpuKpp(_response.getErsData().getTicket2().getMedOrg().getKpp());

                                }
                                // talon1 holds the merged copy; the old newborns are found by the
                                // loaded talon's id, and the new ones link to the merged copy's
                                // id.
                                talon1 = (FcErsTalon2) dao.merge(talon);
                                // An empty or missing newborn list keeps the stored newborns; only
                                // a non-empty list triggers delete and insert. For example, two
                                // stored newborns and a reply listing one leave a single row.
                                if ((_response.getErsData().getTicket2().getNewbornList() != null) && (_response.getErsData().getTicket2().getNewbornList().length > 0)) {
                                    FcErsNewbornDAO daoNewborn = new FcErsNewbornDAO();
                                    List<FcErsNewborn> list = daoNewborn.findById(talon.getId());
                                    for (int j = 0; j < list.size(); j++) {
                                        daoNewborn.delete(list.get(j));
                                    }
                                    for (int i = 0; i < _response.getErsData().getTicket2().getNewbornList().length; i++) {
                                        FcErsNewborn newborn = new FcErsNewborn();
                                        newborn.setIdTalon2(talon1.getId());
                                        if (_response.getErsData().getTicket2().getNewbornList()[i].getDeathReason() != null) {
                                            newborn.setDeathReason(_response.getErsData().getTicket2().getNewbornList()[i].getDeathReason());
                                        }
                                        // Gender is shifted down by one: a service value of 1 is
                                        // stored as 0, and 2 as 1.
                                        newborn.setGender(_response.getErsData().getTicket2().getNewbornList()[i].getGender().getValue() - 1);
                                        // Height and weight are stored as text through
                                        // String.valueOf.
                                        newborn.setHeight(String.valueOf(_response.getErsData().getTicket2().getNewbornList()[i].getHeight()));
                                        newborn.setWeight(String.valueOf(_response.getErsData().getTicket2().getNewbornList()[i].getWeight()));
                                        daoNewborn.merge(newborn);
                                    }
                                }

                                if (_response.getErsData().getTicket2().getPerson() != null) {
                                    FcRecipientDAO daoRec = new FcRecipientDAO();
                                    // As with talon 1, the recipient linked to this talon is
                                    // loaded through findByTalon2 and overwritten; none is created
                                    // on this path.
                                    FcRecipient recipient = daoRec.findByTalon2(talon.getId());
                                    SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                    Date date1 = new Date();
                                    try {
                                        date1 = formatter1.parse(_response.getErsData().getTicket2().getPerson().getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    recipient.setBirthday(date1);
                                    recipient.setName(_response.getErsData().getTicket2().getPerson().getFirstName());
                                    recipient.setSurname(_response.getErsData().getTicket2().getPerson().getSecondName().getStringValue());
                                    if (_response.getErsData().getTicket2().getPerson().getPatronymic() != null) {
                                        recipient.setPatronimic(_response.getErsData().getTicket2().getPerson().getPatronymic().getStringValue());
                                    }
                                    if (_response.getErsData().getTicket2().getPerson().getSnils().getSnils() != null) {
                                        recipient.setSnils(_response.getErsData().getTicket2().getPerson().getSnils().getSnils().getValue());
                                    } else {
                                        recipient.setConcealmentSnilsReson(_response.getErsData().getTicket2().getPerson().getSnils().getNoDataReason());
                                    }
                                    if (_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                        recipient.setPolisOmsNum(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                        recipient.setPolisOmsBeginDt(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                    } else {
                                        recipient.setConcealmentPolisReson(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getNoDataReason());

                                    }
                                    if (_response.getErsData().getTicket2().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                        recipient.setRecipientAddress(_response.getErsData().getTicket2().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                    } else {
                                        recipient.setConcealmentAddressReson(_response.getErsData().getTicket2().getPerson().getResidenceAddress().getNoDataReason());
                                    }
                                    if ((_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                        DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                        lov.getLov();
                                        recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                        recipient.setDocSerUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                        recipient.setDocNumUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                        recipient.setDocDtUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                        recipient.setDocOrganUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                    } else {
                                        recipient.setConcealmentdocUlReson(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getNoDataReason());
                                    }
                                    // The recipient is merged last, after the talon and its
                                    // newborns.
                                    daoRec.merge(recipient);
                                }
                            } else {
                                // Status 4 deletes the newborns first, then the talon, then the
                                // recipient that was looked up before the talon went.
                                FcErsTalon2 talon = dao.findByErs(cert.getId());
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcRecipient recipient = daoRec.findByTalon2(talon.getId());
                                FcErsNewbornDAO daoNewborn = new FcErsNewbornDAO();
                                List<FcErsNewborn> list = daoNewborn.findById(talon.getId());
                                for (int j = 0; j < list.size(); j++) {
                                    daoNewborn.delete(list.get(j));
                                }
                                dao.delete(talon);
                                daoRec.delete(recipient);
                            }
                        } else if (_response.getErsData().getTicket2().getStatus().getValue() != 4) {
                            // A new talon 2 gets state, arrival date, birth time and result fields
                            // like an update, plus service type 2 and the talon_label2 text.
                            FcErsTalon2 talon = new FcErsTalon2();
                            FcErsTalon2 talon1 = new FcErsTalon2();
                            talon.setErsNumber(_response.getErsData().getTicket2().getErsNumber());
                            // Linking by certificate id lets findByErs return this talon on the
                            // next reply, which then updates it.
                            talon.setErsNum(cert.getId());
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                date = formatter.parse(_response.getErsData().getTicket2().getCreateDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            talon.setCreateDt(date);

                            talon.setTalonState(_response.getErsData().getTicket2().getStatus().getValue());
                            if (_response.getErsData().getTicket2().getArrivalDate() != null) {
                                Date dateR = new Date();
                                try {
                                    dateR = formatter.parse(_response.getErsData().getTicket2().getArrivalDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                talon.setRegistrDt(dateR);
                            }

                            SimpleDateFormat formatter3 = ProjectDefaults.DATE_FORMAT3;
                            if (_response.getErsData().getTicket2().getBirthDateTime() != null) {
                                Date dateT2 = new Date();
                                try {
                                    dateT2 = formatter3.parse(_response.getErsData().getTicket2().getBirthDateTime().replace("T", "+"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                talon.setBirthDt(dateT2);
                            }


                            talon.setIdMkb10(_response.getErsData().getTicket2().getChildbirthResultMKB10());
                            talon.setDeathReason(_response.getErsData().getTicket2().getDeathReason());
                            talon.setChildrenCount(_response.getErsData().getTicket2().getTotalChildrenCount());
                            talon.setIdServiceType(2);
                            talon.setTalonNum(MessageBundle.talon_label2);
                            if (_response.getErsData().getTicket2().getMedOrg() != null) {
                                talon.setContractDt(_response.getErsData().getTicket2().getMedOrg().getContractDate());
                                talon.setContractNum(_response.getErsData().getTicket2().getMedOrg().getContractNumber());
                                talon.setContractType(_response.getErsData().getTicket2().getMedOrg().getContractServiceType().getValue());
                                talon.setLpuInn(_response.getErsData().getTicket2().getMedOrg().getInn());
                                talon.setLpuName(_response.getErsData().getTicket2().getMedOrg().getOrgName());
                                talon.setLpuOgrn(_response.getErsData().getTicket2().getMedOrg().getOgrn());
                                talon.setLpuKpp(_response.getErsData().getTicket2().getMedOrg().getKpp());

                            }
                            // talon1 holds the stored copy whose id the newborns and the recipient
                            // need.
                            talon1 = (FcErsTalon2) dao.merge(talon);
                            // A new talon has no stored newborns, so the list is only inserted,
                            // each row linked through the merged talon's id.
                            if ((_response.getErsData().getTicket2().getNewbornList() != null) && (_response.getErsData().getTicket2().getNewbornList().length > 0)) {
                                FcErsNewbornDAO daoNewborn = new FcErsNewbornDAO();
                                for (int i = 0; i < _response.getErsData().getTicket2().getNewbornList().length; i++) {
                                    FcErsNewborn newborn = new FcErsNewborn();
                                    newborn.setIdTalon2(talon1.getId());
                                    if (_response.getErsData().getTicket2().getNewbornList()[i].getDeathReason() != null) {
                                        newborn.setDeathReason(_response.getErsData().getTicket2().getNewbornList()[i].getDeathReason());
                                    }
                                    newborn.setGender(_response.getErsData().getTicket2().getNewbornList()[i].getGender().getValue() - 1);
                                    newborn.setHeight(String.valueOf(_response.getErsData().getTicket2().getNewbornList()[i].getHeight()));
                                    newborn.setWeight(String.valueOf(_response.getErsData().getTicket2().getNewbornList()[i].getWeight()));
                                    daoNewborn.merge(newborn);
                                }
                            }

                            // Without person data the talon and its newborns are saved with no
                            // recipient.
                            if (_response.getErsData().getTicket2().getPerson() != null) {
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcRecipient recipient = new FcRecipient();
                                recipient.setIdTalon2(talon1.getId());
                                SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                Date date1 = new Date();
                                try {
                                    date1 = formatter1.parse(_response.getErsData().getTicket2().getPerson().getBirthDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                recipient.setBirthday(date1);
                                recipient.setName(_response.getErsData().getTicket2().getPerson().getFirstName());
                                recipient.setSurname(_response.getErsData().getTicket2().getPerson().getSecondName().getStringValue());
                                if (_response.getErsData().getTicket2().getPerson().getPatronymic() != null) {
                                    recipient.setPatronimic(_response.getErsData().getTicket2().getPerson().getPatronymic().getStringValue());
                                }
                                if (_response.getErsData().getTicket2().getPerson().getSnils().getSnils() != null) {
                                    recipient.setSnils(_response.getErsData().getTicket2().getPerson().getSnils().getSnils().getValue());
                                } else {
                                    recipient.setConcealmentSnilsReson(_response.getErsData().getTicket2().getPerson().getSnils().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                    recipient.setPolisOmsNum(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                    recipient.setPolisOmsBeginDt(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                } else {
                                    recipient.setConcealmentPolisReson(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket2().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                    recipient.setRecipientAddress(_response.getErsData().getTicket2().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                } else {
                                    recipient.setConcealmentAddressReson(_response.getErsData().getTicket2().getPerson().getResidenceAddress().getNoDataReason());
                                }
                                if ((_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                    DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                    lov.getLov();
                                    recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                    recipient.setDocSerUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                    recipient.setDocNumUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                    recipient.setDocDtUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                    recipient.setDocOrganUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                } else {
                                    recipient.setConcealmentdocUlReson(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getNoDataReason());
                                }

                                daoRec.merge(recipient);
                            }

                        }
                    } else {
                        // With no Ticket2, a stored talon whose state is set and not 10 loses its
                        // newborns first, then the talon and its recipient are deleted.
                        FcErsTalon2DAO dao = new FcErsTalon2DAO();
                        FcErsTalon2 talon = dao.findByErs(cert.getId());
                        if ((talon != null) && (talon.getTalonState() != null) && (talon.getTalonState() != 10)) {

                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            FcRecipient recipient = daoRec.findByTalon2(talon.getId());
                            FcErsNewbornDAO daoNewborn = new FcErsNewbornDAO();
                            List<FcErsNewborn> list = daoNewborn.findById(talon.getId());
                            for (int j = 0; j < list.size(); j++) {
                                daoNewborn.delete(list.get(j));
                            }
                            dao.delete(talon);
                            daoRec.delete(recipient);
                        }


                    }

                    // Talon 31 mirrors talon 2 with a children list instead of newborns; its
                    // children are found through findById31 and linked through setIdTalon31.
                    if (_response.getErsData().getTicket31() != null) {
                        FcErsTalon31DAO dao = new FcErsTalon31DAO();
                        if (dao.findByErs(cert.getId()) != null) {
                            // A status of 4 deletes instead of updating, as for the other talon
                            // types; the status must be present.
                            if (_response.getErsData().getTicket31().getStatus().getValue() != 4) {
                                FcErsTalon31 talon = dao.findByErs(cert.getId());
                                FcErsTalon31 talon1 = new FcErsTalon31();
                                talon.setErsNumber(_response.getErsData().getTicket31().getErsNumber());
                                SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                                Date date = new Date();
                                try {
                                    date = formatter.parse(_response.getErsData().getTicket31().getCreateDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                talon.setCreateDt(date);
                                // The state is set from the reply before the MedOrg fields; a
                                // later reply without Ticket31 compares it with 10.
                                talon.setTalonState(_response.getErsData().getTicket31().getStatus().getValue());
                                if (_response.getErsData().getTicket31().getMedOrg() != null) {
                                    talon.setContractDt(_response.getErsData().getTicket31().getMedOrg().getContractDate());
                                    talon.setContractNum(_response.getErsData().getTicket31().getMedOrg().getContractNumber());
                                    talon.setContractType(_response.getErsData().getTicket31().getMedOrg().getContractServiceType().getValue());
                                    talon.setLpuInn(_response.getErsData().getTicket31().getMedOrg().getInn());
                                    talon.setLpuName(_response.getErsData().getTicket31().getMedOrg().getOrgName());
                                    talon.setLpuOgrn(_response.getErsData().getTicket31().getMedOrg().getOgrn());
                                    talon.setLpuKpp(_response.getErsData().getTicket31().getMedOrg().getKpp());

                                }
                                // The merged copy is kept in talon1 so the new children can link
                                // to its id.
                                talon1 = (FcErsTalon31) dao.merge(talon);
                                // Children are replaced only for a non-empty reply list; the old
                                // ones are found by the loaded talon's id and deleted before the
                                // inserts.
                                if ((_response.getErsData().getTicket31().getChildrenList() != null) && (_response.getErsData().getTicket31().getChildrenList().length > 0)) {
                                    FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                                    List<FcErsChildren> list = daoChild.findById31(talon.getId());
                                    for (int j = 0; j < list.size(); j++) {
                                        daoChild.delete(list.get(j));
                                    }
                                    for (int i = 0; i < _response.getErsData().getTicket31().getChildrenList().length; i++) {
                                        FcErsChildren child = new FcErsChildren();
                                        child.setIdTalon31(talon1.getId());
                                        // Watch begin and end dates are optional and left unset
                                        // when absent; each is parsed with DATE_FORMAT2 and falls
                                        // back to the current time on a parse error.
                                        if (_response.getErsData().getTicket31().getChildrenList()[i].getWatchBeginDate() != null) {
                                            Date dateB = new Date();
                                            try {
                                                dateB = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getWatchBeginDate());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            child.setDtBegin(dateB);
                                        }
                                        Date dateBD = new Date();
                                        try {
                                            // The birth date is parsed without a presence check,
                                            // unlike the watch dates around it.
                                            dateBD = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getBirthDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        child.setBirthday(dateBD);
                                        if (_response.getErsData().getTicket31().getChildrenList()[i].getWatchEndDate() != null) {
                                            Date dateE = new Date();
                                            try {
                                                dateE = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getWatchEndDate());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            child.setDtEnd(dateE);
                                        }
                                        // First name and surname are copied directly; the
                                        // second-name element must be present.
                                        child.setName(_response.getErsData().getTicket31().getChildrenList()[i].getFirstName());
                                        child.setSurname(_response.getErsData().getTicket31().getChildrenList()[i].getSecondName().getStringValue());
                                        // Policy number, SNILS and patronymic are each optional;
                                        // the SNILS needs both its wrapper and its value non-null.
                                        if (_response.getErsData().getTicket31().getChildrenList()[i].getMedicalInsuranceNumber() != null) {
                                            child.setPolisOmsNum(_response.getErsData().getTicket31().getChildrenList()[i].getMedicalInsuranceNumber());
                                        }
                                        if ((_response.getErsData().getTicket31().getChildrenList()[i].getSnils() != null) && (_response.getErsData().getTicket31().getChildrenList()[i].getSnils().getValue() != null)) {
                                            child.setSnils(_response.getErsData().getTicket31().getChildrenList()[i].getSnils().getValue());
                                        }
                                        if (_response.getErsData().getTicket31().getChildrenList()[i].getPatronymic() != null) {
                                            child.setPatronimic(_response.getErsData().getTicket31().getChildrenList()[i].getPatronymic().getStringValue());
                                        }
                                        // Each child is merged on its own, linked to the merged
                                        // talon's id.
                                        daoChild.merge(child);
                                    }

                                }

                                // The talon's recipient is loaded through findByTalon31 and
                                // overwritten field by field; none is created on this path.
                                if (_response.getErsData().getTicket31().getPerson() != null) {
                                    FcRecipientDAO daoRec = new FcRecipientDAO();
                                    FcRecipient recipient = daoRec.findByTalon31(talon.getId());
                                    SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                    Date date1 = new Date();
                                    try {
                                        date1 = formatter1.parse(_response.getErsData().getTicket31().getPerson().getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    recipient.setBirthday(date1);
                                    recipient.setName(_response.getErsData().getTicket31().getPerson().getFirstName());
                                    recipient.setSurname(_response.getErsData().getTicket31().getPerson().getSecondName().getStringValue());
                                    if (_response.getErsData().getTicket31().getPerson().getPatronymic() != null) {
                                        recipient.setPatronimic(_response.getErsData().getTicket31().getPerson().getPatronymic().getStringValue());
                                    }
                                    if (_response.getErsData().getTicket31().getPerson().getSnils().getSnils() != null) {
                                        recipient.setSnils(_response.getErsData().getTicket31().getPerson().getSnils().getSnils().getValue());
                                    } else {
                                        recipient.setConcealmentSnilsReson(_response.getErsData().getTicket31().getPerson().getSnils().getNoDataReason());
                                    }
                                    if (_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                        recipient.setPolisOmsNum(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                        recipient.setPolisOmsBeginDt(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                    } else {
                                        recipient.setConcealmentPolisReson(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getNoDataReason());
                                    }
                                    if (_response.getErsData().getTicket31().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                        recipient.setRecipientAddress(_response.getErsData().getTicket31().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                    } else {
                                        recipient.setConcealmentAddressReson(_response.getErsData().getTicket31().getPerson().getResidenceAddress().getNoDataReason());
                                    }
                                    if ((_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                        DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                        lov.getLov();
                                        recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                        recipient.setDocSerUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                        recipient.setDocNumUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                        recipient.setDocDtUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                        recipient.setDocOrganUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                    } else {
                                        recipient.setConcealmentdocUlReson(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getNoDataReason());
                                    }
                                    daoRec.merge(recipient);
                                }
                            } else {
                                // Status 4 clears the children, then the talon, then its
                                // recipient, looked up before the talon is deleted.
                                FcErsTalon31 talon = dao.findByErs(cert.getId());
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcRecipient recipient = daoRec.findByTalon31(talon.getId());
                                FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                                List<FcErsChildren> list = daoChild.findById31(talon.getId());
                                for (int j = 0; j < list.size(); j++) {
                                    daoChild.delete(list.get(j));
                                }
                                dao.delete(talon);
                                daoRec.delete(recipient);
                            }
                        } else if (_response.getErsData().getTicket31().getStatus().getValue() != 4) {
                            // Insert path for talon 31: a new talon linked to the certificate id,
                            // then its children and recipient.
                            FcErsTalon31 talon = new FcErsTalon31();
                            FcErsTalon31 talon1 = new FcErsTalon31();
                            talon.setErsNumber(_response.getErsData().getTicket31().getErsNumber());
                            talon.setErsNum(cert.getId());
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                date = formatter.parse(_response.getErsData().getTicket31().getCreateDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            talon.setCreateDt(date);
                            talon.setTalonState(_response.getErsData().getTicket31().getStatus().getValue());
                            // Service type 3 and the talon_label31 text are set only on insert.
                            talon.setIdServiceType(3);
                            talon.setTalonNum(MessageBundle.talon_label31);
                            if (_response.getErsData().getTicket31().getMedOrg() != null) {
                                talon.setContractDt(_response.getErsData().getTicket31().getMedOrg().getContractDate());
                                talon.setContractNum(_response.getErsData().getTicket31().getMedOrg().getContractNumber());
                                talon.setContractType(_response.getErsData().getTicket31().getMedOrg().getContractServiceType().getValue());
                                talon.setLpuInn(_response.getErsData().getTicket31().getMedOrg().getInn());
                                talon.setLpuName(_response.getErsData().getTicket31().getMedOrg().getOrgName());
                                talon.setLpuOgrn(_response.getErsData().getTicket31().getMedOrg().getOgrn());
                                talon.setLpuKpp(_response.getErsData().getTicket31().getMedOrg().getKpp());
                            }
                            // The merged copy's id is the link for the children and the recipient
                            // below.
                            talon1 = (FcErsTalon31) dao.merge(talon);
                            // A new talon has no stored children, so the list is only inserted.
                            if ((_response.getErsData().getTicket31().getChildrenList() != null) && (_response.getErsData().getTicket31().getChildrenList().length > 0)) {

                                FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                                for (int i = 0; i < _response.getErsData().getTicket31().getChildrenList().length; i++) {
                                    FcErsChildren child = new FcErsChildren();
                                    child.setIdTalon31(talon1.getId());
                                    if (_response.getErsData().getTicket31().getChildrenList()[i].getWatchBeginDate() != null) {
                                        Date dateB = new Date();
                                        try {
                                            dateB = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getWatchBeginDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        child.setDtBegin(dateB);
                                    }
                                    Date dateBD = new Date();
                                    try {
                                        dateBD = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    child.setBirthday(dateBD);
                                    if (_response.getErsData().getTicket31().getChildrenList()[i].getWatchEndDate() != null) {
                                        Date dateE = new Date();
                                        try {
                                            dateE = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getWatchEndDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        child.setDtEnd(dateE);
                                    }
                                    child.setName(_response.getErsData().getTicket31().getChildrenList()[i].getFirstName());
                                    child.setSurname(_response.getErsData().getTicket31().getChildrenList()[i].getSecondName().getStringValue());
                                    if (_response.getErsData().getTicket31().getChildrenList()[i].getMedicalInsuranceNumber() != null) {
                                        child.setPolisOmsNum(_response.getErsData().getTicket31().getChildrenList()[i].getMedicalInsuranceNumber());
                                    }
                                    if ((_response.getErsData().getTicket31().getChildrenList()[i].getSnils() != null) && (_response.getErsData().getTicket31().getChildrenList()[i].getSnils().getValue() != null)) {
                                        child.setSnils(_response.getErsData().getTicket31().getChildrenList()[i].getSnils().getValue());
                                    }
                                    if (_response.getErsData().getTicket31().getChildrenList()[i].getPatronymic() != null) {
                                        child.setPatronimic(_response.getErsData().getTicket31().getChildrenList()[i].getPatronymic().getStringValue());
                                    }
                                    daoChild.merge(child);
                                }

                            }
                            // A recipient is inserted only when person data is sent, linked
                            // through setIdTalon31.
                            if (_response.getErsData().getTicket31().getPerson() != null) {
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcRecipient recipient = new FcRecipient();
                                recipient.setIdTalon31(talon1.getId());
                                SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                Date date1 = new Date();
                                try {
                                    date1 = formatter1.parse(_response.getErsData().getTicket31().getPerson().getBirthDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                recipient.setBirthday(date1);
                                recipient.setName(_response.getErsData().getTicket31().getPerson().getFirstName());
                                recipient.setSurname(_response.getErsData().getTicket31().getPerson().getSecondName().getStringValue());
                                if (_response.getErsData().getTicket31().getPerson().getPatronymic() != null) {
                                    recipient.setPatronimic(_response.getErsData().getTicket31().getPerson().getPatronymic().getStringValue());
                                }
                                if (_response.getErsData().getTicket31().getPerson().getSnils().getSnils() != null) {
                                    recipient.setSnils(_response.getErsData().getTicket31().getPerson().getSnils().getSnils().getValue());
                                } else {
                                    recipient.setConcealmentSnilsReson(_response.getErsData().getTicket31().getPerson().getSnils().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                    recipient.setPolisOmsNum(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                    recipient.setPolisOmsBeginDt(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                } else {
                                    recipient.setConcealmentPolisReson(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket31().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                    recipient.setRecipientAddress(_response.getErsData().getTicket31().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                } else {
                                    recipient.setConcealmentAddressReson(_response.getErsData().getTicket31().getPerson().getResidenceAddress().getNoDataReason());
                                }
                                if ((_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                    DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                    lov.getLov();
                                    recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                    recipient.setDocSerUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                    recipient.setDocNumUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                    recipient.setDocDtUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                    recipient.setDocOrganUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                } else {
                                    recipient.setConcealmentdocUlReson(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getNoDataReason());
                                }

                                daoRec.merge(recipient);
                            }

                        }
                    } else {
                        // No Ticket31 in the reply: the stored talon is removed unless its state
                        // is null or 10, with its children deleted first.
                        FcErsTalon31DAO dao = new FcErsTalon31DAO();
                        FcErsTalon31 talon = dao.findByErs(cert.getId());
                        if ((talon != null) && (talon.getTalonState() != null) && (talon.getTalonState() != 10)) {

                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            FcRecipient recipient = daoRec.findByTalon31(talon.getId());
                            FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                            List<FcErsChildren> list = daoChild.findById31(talon.getId());
                            for (int j = 0; j < list.size(); j++) {
                                daoChild.delete(list.get(j));
                            }
                            dao.delete(talon);
                            daoRec.delete(recipient);
                        }
                    }

                    // Talon 32 repeats the talon 31 logic with its own DAO; its children use
                    // findById32 and setIdTalon32, which keeps them apart from talon 31 children.
                    if (_response.getErsData().getTicket32() != null) {
                        FcErsTalon32DAO dao = new FcErsTalon32DAO();
                        if (dao.findByErs(cert.getId()) != null) {
                            // Status 4 again selects deletion; the status must be present.
                            if (_response.getErsData().getTicket32().getStatus().getValue() != 4) {
                                FcErsTalon32 talon = dao.findByErs(cert.getId());
                                FcErsTalon32 talon1 = new FcErsTalon32();
                                talon.setErsNumber(_response.getErsData().getTicket32().getErsNumber());
                                SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                                Date date = new Date();
                                try {
                                    date = formatter.parse(_response.getErsData().getTicket32().getCreateDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                talon.setCreateDt(date);
                                talon.setTalonState(_response.getErsData().getTicket32().getStatus().getValue());

                                if (_response.getErsData().getTicket32().getMedOrg() != null) {
                                    talon.setContractDt(_response.getErsData().getTicket32().getMedOrg().getContractDate());
                                    talon.setContractNum(_response.getErsData().getTicket32().getMedOrg().getContractNumber());
                                    talon.setContractType(_response.getErsData().getTicket32().getMedOrg().getContractServiceType().getValue());
                                    talon.setLpuInn(_response.getErsData().getTicket32().getMedOrg().getInn());
                                    talon.setLpuName(_response.getErsData().getTicket32().getMedOrg().getOrgName());
                                    talon.setLpuOgrn(_response.getErsData().getTicket32().getMedOrg().getOgrn());
                                    talon.setLpuKpp(_response.getErsData().getTicket32().getMedOrg().getKpp());
                                }
                                // talon1 keeps the merged copy; new children link to its id.
                                talon1 = (FcErsTalon32) dao.merge(talon);
                                if ((_response.getErsData().getTicket32().getChildrenList() != null) && (_response.getErsData().getTicket32().getChildrenList().length > 0)) {

                                    FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                                    // Old children are found with findById32 by the loaded talon's
                                    // id and removed before the reply's list is inserted.
                                    List<FcErsChildren> list = daoChild.findById32(talon.getId());
                                    for (int j = 0; j < list.size(); j++) {
                                        daoChild.delete(list.get(j));
                                    }
                                    for (int i = 0; i < _response.getErsData().getTicket32().getChildrenList().length; i++) {
                                        FcErsChildren child = new FcErsChildren();
                                        child.setIdTalon32(talon1.getId());
                                        if (_response.getErsData().getTicket32().getChildrenList()[i].getWatchBeginDate() != null) {
                                            Date dateB = new Date();
                                            try {
                                                dateB = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getWatchBeginDate());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            child.setDtBegin(dateB);
                                        }
                                        Date dateBD = new Date();
                                        try {
                                            dateBD = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getBirthDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        child.setBirthday(dateBD);
                                        if (_response.getErsData().getTicket32().getChildrenList()[i].getWatchEndDate() != null) {
                                            Date dateE = new Date();
                                            try {
                                                dateE = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getWatchEndDate());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            child.setDtEnd(dateE);
                                        }
                                        child.setName(_response.getErsData().getTicket32().getChildrenList()[i].getFirstName());
                                        child.setSurname(_response.getErsData().getTicket32().getChildrenList()[i].getSecondName().getStringValue());
                                        if (_response.getErsData().getTicket32().getChildrenList()[i].getMedicalInsuranceNumber() != null) {
                                            child.setPolisOmsNum(_response.getErsData().getTicket32().getChildrenList()[i].getMedicalInsuranceNumber());
                                        }
                                        // The SNILS is taken only when both the wrapper and its
                                        // value are non-null.
                                        if ((_response.getErsData().getTicket32().getChildrenList()[i].getSnils() != null) && (_response.getErsData().getTicket32().getChildrenList()[i].getSnils().getValue() != null)) {
                                            child.setSnils(_response.getErsData().getTicket32().getChildrenList()[i].getSnils().getValue());
                                        }
                                        if (_response.getErsData().getTicket32().getChildrenList()[i].getPatronymic() != null) {
                                            child.setPatronimic(_response.getErsData().getTicket32().getChildrenList()[i].getPatronymic().getStringValue());
                                        }
                                        daoChild.merge(child);
                                    }

                                }
                                if (_response.getErsData().getTicket32().getPerson() != null) {
                                    FcRecipientDAO daoRec = new FcRecipientDAO();
                                    // The existing recipient of this talon is found with
                                    // findByTalon32 and updated; no recipient is created here.
                                    FcRecipient recipient = daoRec.findByTalon32(talon.getId());
                                    SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                    Date date1 = new Date();
                                    try {
                                        date1 = formatter1.parse(_response.getErsData().getTicket32().getPerson().getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    recipient.setBirthday(date1);
                                    recipient.setName(_response.getErsData().getTicket32().getPerson().getFirstName());
                                    recipient.setSurname(_response.getErsData().getTicket32().getPerson().getSecondName().getStringValue());
                                    if (_response.getErsData().getTicket32().getPerson().getPatronymic() != null) {
                                        recipient.setPatronimic(_response.getErsData().getTicket32().getPerson().getPatronymic().getStringValue());
                                    }
                                    if (_response.getErsData().getTicket32().getPerson().getSnils().getSnils() != null) {
                                        recipient.setSnils(_response.getErsData().getTicket32().getPerson().getSnils().getSnils().getValue());
                                    } else {
                                        recipient.setConcealmentSnilsReson(_response.getErsData().getTicket32().getPerson().getSnils().getNoDataReason());
                                    }
                                    if (_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                        recipient.setPolisOmsNum(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                        recipient.setPolisOmsBeginDt(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                    } else {
                                        recipient.setConcealmentPolisReson(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getNoDataReason());
                                    }
                                    if (_response.getErsData().getTicket32().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                        recipient.setRecipientAddress(_response.getErsData().getTicket32().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                    } else {
                                        recipient.setConcealmentAddressReson(_response.getErsData().getTicket32().getPerson().getResidenceAddress().getNoDataReason());
                                    }
                                    if ((_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                        DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                        lov.getLov();
                                        recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                        recipient.setDocSerUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                        recipient.setDocNumUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                        recipient.setDocDtUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                        recipient.setDocOrganUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                    } else {
                                        recipient.setConcealmentdocUlReson(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getNoDataReason());
                                    }
                                    daoRec.merge(recipient);
                                }
                            } else {
                                // Status 4 deletes the children, the talon and then its recipient,
                                // in that order.
                                FcErsTalon32 talon = dao.findByErs(cert.getId());
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcRecipient recipient = daoRec.findByTalon32(talon.getId());
                                FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                                List<FcErsChildren> list = daoChild.findById32(talon.getId());
                                for (int j = 0; j < list.size(); j++) {
                                    daoChild.delete(list.get(j));
                                }
                                dao.delete(talon);
                                daoRec.delete(recipient);
                            }
                        } else if (_response.getErsData().getTicket32().getStatus().getValue() != 4) {
                            FcErsTalon32 talon = new FcErsTalon32();
                            FcErsTalon32 talon1 = new FcErsTalon32();
                            talon.setErsNumber(_response.getErsData().getTicket32().getErsNumber());
                            // The new talon links to the certificate id, so the next reply finds
                            // and updates it.
                            talon.setErsNum(cert.getId());
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            Date date = new Date();
                            try {
                                date = formatter.parse(_response.getErsData().getTicket32().getCreateDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            talon.setCreateDt(date);
                            talon.setTalonState(_response.getErsData().getTicket32().getStatus().getValue());
                            // Service type 4 and the talon_label32 text are set only on insert.
                            talon.setIdServiceType(4);
                            talon.setTalonNum(MessageBundle.talon_label32);
                            if (_response.getErsData().getTicket32().getMedOrg() != null) {
                                talon.setContractDt(_response.getErsData().getTicket32().getMedOrg().getContractDate());
                                talon.setContractNum(_response.getErsData().getTicket32().getMedOrg().getContractNumber());
                                talon.setContractType(_response.getErsData().getTicket32().getMedOrg().getContractServiceType().getValue());
                                talon.setLpuInn(_response.getErsData().getTicket32().getMedOrg().getInn());
                                talon.setLpuName(_response.getErsData().getTicket32().getMedOrg().getOrgName());
                                talon.setLpuOgrn(_response.getErsData().getTicket32().getMedOrg().getOgrn());
                                talon.setLpuKpp(_response.getErsData().getTicket32().getMedOrg().getKpp());
                            }
                            talon1 = (FcErsTalon32) dao.merge(talon);
                            // A new talon's children are only inserted, since there are no stored
                            // ones to replace.
                            if ((_response.getErsData().getTicket32().getChildrenList() != null) && (_response.getErsData().getTicket32().getChildrenList().length > 0)) {
                                FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                                for (int i = 0; i < _response.getErsData().getTicket32().getChildrenList().length; i++) {
                                    FcErsChildren child = new FcErsChildren();
                                    child.setIdTalon32(talon1.getId());
                                    if (_response.getErsData().getTicket32().getChildrenList()[i].getWatchBeginDate() != null) {
                                        Date dateB = new Date();
                                        try {
                                            dateB = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getWatchBeginDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        child.setDtBegin(dateB);
                                    }
                                    Date dateBD = new Date();
                                    try {
                                        dateBD = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    child.setBirthday(dateBD);
                                    if (_response.getErsData().getTicket32().getChildrenList()[i].getWatchEndDate() != null) {
                                        Date dateE = new Date();
                                        try {
                                            dateE = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getWatchEndDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        child.setDtEnd(dateE);
                                    }
                                    child.setName(_response.getErsData().getTicket32().getChildrenList()[i].getFirstName());
                                    child.setSurname(_response.getErsData().getTicket32().getChildrenList()[i].getSecondName().getStringValue());
                                    if (_response.getErsData().getTicket32().getChildrenList()[i].getMedicalInsuranceNumber() != null) {
                                        child.setPolisOmsNum(_response.getErsData().getTicket32().getChildrenList()[i].getMedicalInsuranceNumber());
                                    }
                                    if ((_response.getErsData().getTicket32().getChildrenList()[i].getSnils() != null) && (_response.getErsData().getTicket32().getChildrenList()[i].getSnils().getValue() != null)) {
                                        child.setSnils(_response.getErsData().getTicket32().getChildrenList()[i].getSnils().getValue());
                                    }
                                    if (_response.getErsData().getTicket32().getChildrenList()[i].getPatronymic() != null) {
                                        child.setPatronimic(_response.getErsData().getTicket32().getChildrenList()[i].getPatronymic().getStringValue());
                                    }
                                    daoChild.merge(child);
                                }

                            }
                            // Without person data the talon is stored without a recipient.
                            if (_response.getErsData().getTicket32().getPerson() != null) {
                                FcRecipientDAO daoRec = new FcRecipientDAO();
                                FcRecipient recipient = new FcRecipient();
                                recipient.setIdTalon32(talon1.getId());
                                SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                                Date date1 = new Date();
                                try {
                                    date1 = formatter1.parse(_response.getErsData().getTicket32().getPerson().getBirthDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                recipient.setBirthday(date1);
                                recipient.setName(_response.getErsData().getTicket32().getPerson().getFirstName());
                                recipient.setSurname(_response.getErsData().getTicket32().getPerson().getSecondName().getStringValue());
                                if (_response.getErsData().getTicket32().getPerson().getPatronymic() != null) {
                                    recipient.setPatronimic(_response.getErsData().getTicket32().getPerson().getPatronymic().getStringValue());
                                }
                                if (_response.getErsData().getTicket32().getPerson().getSnils().getSnils() != null) {
                                    recipient.setSnils(_response.getErsData().getTicket32().getPerson().getSnils().getSnils().getValue());
                                } else {
                                    recipient.setConcealmentSnilsReson(_response.getErsData().getTicket32().getPerson().getSnils().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                    recipient.setPolisOmsNum(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                    recipient.setPolisOmsBeginDt(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                } else {
                                    recipient.setConcealmentPolisReson(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getNoDataReason());
                                }
                                if (_response.getErsData().getTicket32().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                    recipient.setRecipientAddress(_response.getErsData().getTicket32().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                                } else {
                                    recipient.setConcealmentAddressReson(_response.getErsData().getTicket32().getPerson().getResidenceAddress().getNoDataReason());
                                }
                                if ((_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                    DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                    lov.getLov();
                                    recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                    recipient.setDocSerUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                    recipient.setDocNumUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                    recipient.setDocDtUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                    recipient.setDocOrganUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                } else {
                                    recipient.setConcealmentdocUlReson(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getNoDataReason());
                                }

                                daoRec.merge(recipient);
                            }

                        }
                    } else {
                        // No Ticket32 in the reply: a stored talon with a set state other than 10
                        // is removed together with its children and recipient.
                        FcErsTalon32DAO dao = new FcErsTalon32DAO();
                        FcErsTalon32 talon = dao.findByErs(cert.getId());
                        if ((talon != null) && (talon.getTalonState() != null) && (talon.getTalonState() != 10)) {

                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            FcRecipient recipient = daoRec.findByTalon32(talon.getId());
                            FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                            List<FcErsChildren> list = daoChild.findById32(talon.getId());
                            for (int j = 0; j < list.size(); j++) {
                                daoChild.delete(list.get(j));
                            }
                            dao.delete(talon);
                            daoRec.delete(recipient);
                        }
                    }
                } else {
                    // Creation branch, taken when the reply's ERS number is null or not stored
                    // locally. It builds a new certificate, then inserts the recipient, visits and
                    // every talon the reply carries with a status other than 4. No stored talon is
                    // looked up or deleted here; only the extra talon is still matched by ERS
                    // number and refreshed when found.
                    FcErsCert cert = new FcErsCert();
                    FcErsCertDAO daoC = new FcErsCertDAO();
                    // The reply's status is required; its value becomes the new certificate's
                    // state.
                    cert.setIdDictErsState(_response.getErsData().getStatus().getValue());
                    // The reply's ERS number is copied even when null, which is one way to reach
                    // this branch.
                    cert.setErsNum(_response.getErsData().getErsNumber());

                    // An unreadable create date becomes the current time, as in the update branch.
                    Date dt = new Date();
                    SimpleDateFormat formater = ProjectDefaults.DATE_FORMAT1;
                    try {
                        dt = formater.parse(_response.getErsData().getCreateDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    cert.setErsDt(dt);
                    cert.setRequestDtCert(new Date());
                    // The reply's request id is also stored on the new certificate.
                    cert.setRequestId(_response.getResponseInfo().getRequestId());
                    // Only this creation branch sets ersBeforeFormed, to MessageBundle.yeslabel.
                    cert.setErsBeforeFormed(MessageBundle.yeslabel);
                    // Organization fields are copied only when MedOrg and the field are both
                    // present; otherwise they stay unset on the new row.
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getInn() != null)) {
                        cert.setLpuInn(_response.getErsData().getMedOrg().getInn());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getKpp() != null)) {
                        cert.setLpuKpp(_response.getErsData().getMedOrg().getKpp());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getOgrn() != null)) {
                        cert.setLpuOgrn(_response.getErsData().getMedOrg().getOgrn());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getOrgName() != null)) {
                        cert.setLpuName(_response.getErsData().getMedOrg().getOrgName());
                    }
                    if ((_response.getErsData().getMedOrg() != null) && (_response.getErsData().getMedOrg().getContractServiceType() != null)) {
                        cert.setIdDictServiceType(String.valueOf(_response.getErsData().getMedOrg().getContractServiceType().getValue()));
                    }
                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getIsMultiplePregnancy() != null)) {
                        cert.setIsMultiplePregnancy(_response.getErsData().getPregnancyInfo().getIsMultiplePregnancy() ? 1 : 0);
                    }
                    // The 12-week flag is written whenever pregnancy info exists.
                    if (_response.getErsData().getPregnancyInfo() != null) {
                        cert.setPregn12wFlag((_response.getErsData().getPregnancyInfo().isPregn12WFlag()) ? 1 : 0);
                    }

                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getPregnancyWomanId() != null)) {
                        cert.setPregnancyWomanId(_response.getErsData().getPregnancyInfo().getPregnancyWomanId());
                    }

                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getAbortionDate() != null)) {
                        cert.setAbortionDate(_response.getErsData().getPregnancyInfo().getAbortionDate());
                    }

                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getEstimatedBirthDate() != null)) {
                        cert.setEstimatedBirthDate(_response.getErsData().getPregnancyInfo().getEstimatedBirthDate());
                        // As in the update branch, an estimated birth date sets the service type
                        // to "1", overriding the type from MedOrg.
                        cert.setIdDictServiceType("1");
                    }
                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getObstetricStatus() != null)) {
                        cert.setObstetricStatus(_response.getErsData().getPregnancyInfo().getObstetricStatus().getValue());
                    }

                    if ((_response.getErsData().getPregnancyInfo() != null) && (_response.getErsData().getPregnancyInfo().getPregnancyTimeOnCreateErs() != null)) {
                        cert.setPregnTimeErs(_response.getErsData().getPregnancyInfo().getPregnancyTimeOnCreateErs());
                    }

                    // cert1 is the merged copy; its id links the recipient and the talons, while
                    // the visit cleanup below uses cert's ERS number, which holds the same value.
                    FcErsCert cert1 = (FcErsCert) daoC.merge(cert);


                    //Буду здесь добавлять фиксированные данные получателя
                    FcRecipientDAO daoR = new FcRecipientDAO();
                    FcRecipient fcRecipient = new FcRecipient();
                    // The recipient links to the id of the newly stored certificate.
                    fcRecipient.setNumErs(cert1.getId());

                    // Same short-then-full sequence as for a new recipient in the update branch;
                    // missing full-info values leave only concealment reasons.
                    if (_response.getErsData().getPerson().getShortInfo() != null) {
                        SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                        Date date = new Date();
                        try {
                            date = formatter.parse(_response.getErsData().getPerson().getShortInfo().getBirthDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        fcRecipient.setBirthday(date);
                        fcRecipient.setName(_response.getErsData().getPerson().getShortInfo().getFirstName());
                        fcRecipient.setSurname(_response.getErsData().getPerson().getShortInfo().getSecondName().getStringValue());
                        // The register date uses the DATE_FORMAT1 formatter declared above for the
                        // certificate create date.
                        if (_response.getErsData().getRegisterDate() != null) {
                            Date dtt = new Date();
                            try {
                                dtt = formater.parse(_response.getErsData().getRegisterDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fcRecipient.setRecipientRegistrDt(dtt);
                        }

                        fcRecipient = (FcRecipient) daoR.merge(addDiffDates(fcRecipient));
                    }
                    if (_response.getErsData().getPerson().getFullInfo() != null) {
                        SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                        Date date = new Date();
                        try {
                            date = formatter.parse(_response.getErsData().getPerson().getFullInfo().getBirthDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        fcRecipient.setBirthday(date);
                        fcRecipient.setName(_response.getErsData().getPerson().getFullInfo().getFirstName());
                        fcRecipient.setSurname(_response.getErsData().getPerson().getFullInfo().getSecondName().getStringValue());
                        if (_response.getErsData().getPerson().getFullInfo().getPatronymic() != null) {
                            fcRecipient.setPatronimic(_response.getErsData().getPerson().getFullInfo().getPatronymic().getStringValue());
                        }
                        // A fresh row needs no clearing, so a missing value records only its
                        // concealment reason.
                        if (_response.getErsData().getPerson().getFullInfo().getSnils().getSnils() != null) {
                            fcRecipient.setSnils(_response.getErsData().getPerson().getFullInfo().getSnils().getSnils().getValue());
                        } else {
                            fcRecipient.setConcealmentSnilsReson(_response.getErsData().getPerson().getFullInfo().getSnils().getNoDataReason());
                        }
                        if (_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance() != null) {
                            fcRecipient.setPolisOmsNum(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                            fcRecipient.setPolisOmsBeginDt(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                        } else {
                            fcRecipient.setConcealmentPolisReson(_response.getErsData().getPerson().getFullInfo().getMedicalInsurance().getNoDataReason());
                        }
                        if (_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress() != null) {
                            fcRecipient.setRecipientAddress(_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress().getValue());
                        } else {
                            fcRecipient.setConcealmentAddressReson(_response.getErsData().getPerson().getFullInfo().getResidenceAddress().getNoDataReason());
                        }

                        if ((_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc() != null)) {
                            DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                            lov.getLov();
                            fcRecipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                            fcRecipient.setDocSerUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                            fcRecipient.setDocNumUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                            fcRecipient.setDocDtUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                            fcRecipient.setDocOrganUl(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                        } else {
                            fcRecipient.setConcealmentdocUlReson(_response.getErsData().getPerson().getFullInfo().getIdentifyingDocument().getNoDataReason());
                        }
                        if (_response.getErsData().getRegisterDate() != null) {
                            Date dtt = new Date();
                            try {
                                dtt = formater.parse(_response.getErsData().getRegisterDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            fcRecipient.setRecipientRegistrDt(dtt);
                        }
                        // The full-info merge result is not kept, since nothing below uses this
                        // recipient.
                        daoR.merge(addDiffDates(fcRecipient));

                    }


                    // Stored visits under this ERS number are still deleted first, so a reply
                    // reaching this branch with a number already used by visit rows replaces them.
                    if ((_response.getErsData().getVisitInfo() != null) && (_response.getErsData().getVisitInfo().length > 0)) {
                        FcErsVisitInfoDAO daoVisit = new FcErsVisitInfoDAO();
                        if (daoVisit.findByErsNum(cert.getErsNum()) != null) {
                            List<FcErsVisitInfo> listInfo = daoVisit.findByErsNum(cert.getErsNum());
                            for (int i = 0; i < listInfo.size(); i++) {
                                daoVisit.delete(listInfo.get(i));
                            }
                        }
                        // One row per reply entry, each with the reply's ERS number and state 30.
                        for (int r = 0; r < _response.getErsData().getVisitInfo().length; r++) {
                            FcErsVisitInfo info = new FcErsVisitInfo();
                            info.setErsNum(_response.getErsData().getErsNumber());
                            info.setIdState(30);
                            SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                            // A no-visit record takes priority over visit details, as in the
                            // update branch.
                            if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getNoVisitInfo() != null) {
                                info.setIsNoVisit(1);
                                Date date = new Date();
                                try {
                                    date = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getNoVisitInfo().getNoVisitInfoDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                info.setNoVisitDate(date);
                            } else if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo() != null) {
                                if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getVisitDate() != null) {
                                    Date visitDate = new Date();
                                    try {
                                        visitDate = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getVisitDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setVisitDate(visitDate);
                                }
                                if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getScheduledVisitDate() != null) {
                                    Date schedDate = new Date();
                                    try {
                                        schedDate = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getScheduledVisitDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setSchedDate(schedDate);

                                }

                                if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPregnancyTimeOnVisitDate() != null) {
                                    info.setPregnTime(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPregnancyTimeOnVisitDate());
                                }

                                if ((_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson() != null) && (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo() != null)) {
                                    Date date = new Date();
                                    try {
                                        date = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo().getBirthDate());

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setBirthday(date);
                                    info.setName(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo().getFirstName());
                                    info.setSurname(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getShortInfo().getSecondName().getStringValue());
                                }
                                if ((_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson() != null) && (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo() != null)) {
                                    Date date = new Date();
                                    try {
                                        date = formatter.parse(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getBirthDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    info.setBirthday(date);
                                    info.setName(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getFirstName());
                                    info.setSurname(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSecondName().getStringValue());
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getPatronymic() != null) {
                                        info.setPatronimic(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getPatronymic().getStringValue());
                                    }
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSnils().getSnils() != null) {
                                        info.setSnils(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSnils().getSnils().getValue());
                                    } else {
                                        info.setConcealmentSnilsReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getSnils().getNoDataReason());
                                    }
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance() != null) {
                                        info.setPolisOmsNum(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                        info.setPolisOmsBeginDt(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                                    } else {
                                        info.setConcealmentPolisReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getMedicalInsurance().getNoDataReason());
                                    }
                                    if (_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress() != null) {
                                        info.setRecipientAddress(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getResidenceAddress().getResidenceAddress().getValue());
                                    } else {
                                        info.setConcealmentAddressReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getResidenceAddress().getNoDataReason());
                                    }
                                    if ((_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc() != null)) {
                                        DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                        lov.getLov();
                                        info.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                        info.setDocSerUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                        info.setDocNumUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                        info.setDocDtUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                        info.setDocOrganUl(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                                    } else {
                                        info.setConcealmentdocUlReson(_response.getErsData().getVisitInfo()[r].getVisitFullInfo().getVisitInfo().getPerson().getFullInfo().getIdentifyingDocument().getNoDataReason());
                                    }
                                }
                            }


                            // Each visit is merged on its own.
                            daoVisit.merge(info);
                        }
                    }

                    // Talon 1 is inserted only when present with a non-null status other than 4;
                    // no stored talon is checked first.
                    if ((_response.getErsData().getTicket1() != null) &&
                            ((_response.getErsData().getTicket1().getStatus() != null) && (_response.getErsData().getTicket1().getStatus().getValue() != 4))) {
                        FcErsTalon1DAO dao = new FcErsTalon1DAO();
                        FcErsTalon1 talon = new FcErsTalon1();
                        FcErsTalon1 talon1 = new FcErsTalon1();
                        talon.setErsNumber(_response.getErsData().getTicket1().getErsNumber());
                        // The talon links through cert1's id, the copy returned by the certificate
                        // merge.
                        talon.setErsNum(cert1.getId());
                        SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                        Date date = new Date();
                        try {
                            date = formatter.parse(_response.getErsData().getTicket1().getCreateDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        talon.setCreateDt(date);
                        if (_response.getErsData().getTicket1().getregisterMODate() != null) {
                            Date formatedRegisterDate = new Date();
                            try {
                                formatedRegisterDate = formatter.parse(_response.getErsData().getTicket1().getregisterMODate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            talon.setRegistrDt(formatedRegisterDate);
                        }
                        talon.setRegistrPregnTime(_response.getErsData().getTicket1().getPregnancyTimeOnCreateDate());
                        talon.setPregnTime(_response.getErsData().getTicket1().getPregnancyTimeOnPutDate());
                        if (_response.getErsData().getTicket1().getIsMultiplePregnancy() != null) {
                            talon.setProlificityFlag(_response.getErsData().getTicket1().getIsMultiplePregnancy() ? 1 : 0);
                        }

                        talon.setTalonState(_response.getErsData().getTicket1().getStatus().getValue());
                        talon.setExchangeCardDate(_response.getErsData().getTicket1().getExchangeCardDate());
                        talon.setExchangeCardNumber(_response.getErsData().getTicket1().getExchangeCardNumber());
                        // A new talon gets service type 1 and the talon_label1 text, as on the
                        // update branch's insert path.
                        talon.setIdServiceType(1);
                        talon.setLnNumber(_response.getErsData().getTicket1().getLnNumber());
                        talon.setPhelpFlag(_response.getErsData().getTicket1().getIsHelpServiceDone() ? 1 : 0);
                        talon.setTalonNum(MessageBundle.talon_label1);
                        if (_response.getErsData().getTicket1().getMedOrg() != null) {
                            talon.setContractDt(_response.getErsData().getTicket1().getMedOrg().getContractDate());
                            talon.setContractNum(_response.getErsData().getTicket1().getMedOrg().getContractNumber());
                            talon.setContractType(_response.getErsData().getTicket1().getMedOrg().getContractServiceType().getValue());
                            talon.setLpuInn(_response.getErsData().getTicket1().getMedOrg().getInn());
                            talon.setLpuName(_response.getErsData().getTicket1().getMedOrg().getOrgName());
                            talon.setLpuOgrn(_response.getErsData().getTicket1().getMedOrg().getOgrn());
                            talon.setLpuKpp(_response.getErsData().getTicket1().getMedOrg().getKpp());
                        }
                        // Merged before the recipient so the recipient can link to the stored id.
                        talon1 = (FcErsTalon1) dao.merge(talon);

                        // A Ticket1 without person data saves the talon alone.
                        if (_response.getErsData().getTicket1().getPerson() != null) {
                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            FcRecipient recipient = new FcRecipient();
                            recipient.setIdTalon1(talon1.getId());
                            SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                            Date date1 = new Date();
                            try {
                                date1 = formatter1.parse(_response.getErsData().getTicket1().getPerson().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            recipient.setBirthday(date1);
                            recipient.setName(_response.getErsData().getTicket1().getPerson().getFirstName());
                            recipient.setSurname(_response.getErsData().getTicket1().getPerson().getSecondName().getStringValue());
                            if (_response.getErsData().getTicket1().getPerson().getPatronymic() != null) {
                                recipient.setPatronimic(_response.getErsData().getTicket1().getPerson().getPatronymic().getStringValue());
                            }
                            if (_response.getErsData().getTicket1().getPerson().getSnils().getSnils() != null) {
                                recipient.setSnils(_response.getErsData().getTicket1().getPerson().getSnils().getSnils().getValue());
                            } else {
                                recipient.setConcealmentSnilsReson(_response.getErsData().getTicket1().getPerson().getSnils().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                recipient.setPolisOmsNum(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                recipient.setPolisOmsBeginDt(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                            } else {
                                recipient.setConcealmentPolisReson(_response.getErsData().getTicket1().getPerson().getMedicalInsurance().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket1().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                recipient.setRecipientAddress(_response.getErsData().getTicket1().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                            } else {
                                recipient.setConcealmentAddressReson(_response.getErsData().getTicket1().getPerson().getResidenceAddress().getNoDataReason());
                            }
                            if ((_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                lov.getLov();
                                recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                recipient.setDocSerUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                recipient.setDocNumUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                recipient.setDocDtUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                recipient.setDocOrganUl(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                            } else {
                                recipient.setConcealmentdocUlReson(_response.getErsData().getTicket1().getPerson().getIdentifyingDocument().getNoDataReason());
                            }

                            daoRec.merge(recipient);
                        }

                    }

                    // The extra talon is handled here only with a non-null status other than 4; a
                    // stored extra talon with the same ERS number is refreshed, otherwise a new
                    // one is inserted.
                    if ((_response.getErsData().getTicket1Extra() != null)
                            &&(_response.getErsData().getTicket1Extra().getStatus() != null) && (_response.getErsData().getTicket1Extra().getStatus().getValue() != 4)) {
                        FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
                        // Even on this creation path an existing extra talon with the same ERS
                        // number is refreshed rather than duplicated.
                        FcErsTalon1Extra talon1Extra = dao.findByErsNumber(_response.getErsData().getErsNumber());
                        Date createDate = _response.getErsData().getTicket1Extra().getCreateDate();

                        if (talon1Extra != null) { //уже существует такой талон в БД, надо отредактировать его
                            if (_response.getErsData().getTicket1Extra().getStatus().getValue() != 4) {
                                talon1Extra.setCreateDate(DateUtils.transformDateInDateWithZeroHoursMinutesSeconds(createDate));
                                talon1Extra.setErsNum(_response.getErsData().getTicket1Extra().getErsNumber());
                                talon1Extra.setChangeDate(new Date());
                                talon1Extra.setIdTalonState(_response.getErsData().getTicket1Extra().getStatus().getValue());
                                dao.update(talon1Extra);
                            } else {
                                //запись надо удалить из базы
                                dao.delete(talon1Extra);
                            }

                        } else { //такого талона еще нет в БД, надо добавить его туда
                            FcErsTalon1Extra newTalon1Extra = new FcErsTalon1Extra();
                            FcErsTalon1DAO dao1 = new FcErsTalon1DAO();
                            // Talon 1 was inserted just above, so a reply carrying both links the
                            // new extra talon to it through cert1's id.
                            FcErsTalon1 talon1 = dao1.findByErs(cert1.getId());
                            newTalon1Extra.setCreateDate(DateUtils.transformDateInDateWithZeroHoursMinutesSeconds(createDate));
                            newTalon1Extra.setErsNum(_response.getErsData().getTicket1Extra().getErsNumber());

                            if (_response.getErsData().getTicket1Extra().getStatus() != null) {
                                newTalon1Extra.setIdTalonState(_response.getErsData().getTicket1Extra().getStatus().getValue());
                            }
                            // Service type 5 and the talonLabel1Extra text mark the inserted extra
                            // talon.
                            newTalon1Extra.setIdDictServiceType(5);
                            if (talon1 != null) {
                                newTalon1Extra.setIdTalon1(talon1.getId());
                            }
                            newTalon1Extra.setTalonNum(MessageBundle.talonLabel1Extra);
                            // The new row is stored through dao.update, the same call used for
                            // edits above.
                            dao.update(newTalon1Extra);
                        }
                    }

                    // Talon 2 insert needs a non-null status other than 4; it then writes the
                    // talon, its newborns and its recipient in that order.
                    if ((_response.getErsData().getTicket2() != null) &&
                    		(_response.getErsData().getTicket2().getStatus() != null)&&(_response.getErsData().getTicket2().getStatus().getValue() != 4)) {
                        FcErsTalon2DAO dao = new FcErsTalon2DAO();
                        FcErsTalon2 talon = new FcErsTalon2();
                        FcErsTalon2 talon1 = new FcErsTalon2();
                        talon.setErsNumber(_response.getErsData().getTicket2().getErsNumber());
                        talon.setErsNum(cert1.getId());
                        SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                        Date date = new Date();
                        try {
                            date = formatter.parse(_response.getErsData().getTicket2().getCreateDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        talon.setCreateDt(date);
                        if (_response.getErsData().getTicket2().getArrivalDate() != null) {
                            Date dateR = new Date();
                            try {
                                dateR = formatter.parse(_response.getErsData().getTicket2().getArrivalDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            talon.setRegistrDt(dateR);
                        }
                        // Every T becomes + before DATE_FORMAT3 parses the birth date-time; on
                        // failure the current time is kept.
                        SimpleDateFormat formatter3 = ProjectDefaults.DATE_FORMAT3;
                        if (_response.getErsData().getTicket2().getBirthDateTime() != null) {
                            Date dateT2 = new Date();
                            try {
                                dateT2 = formatter3.parse(_response.getErsData().getTicket2().getBirthDateTime().replace("T", "+"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            talon.setBirthDt(dateT2);
                        }
                        talon.setTalonState(_response.getErsData().getTicket2().getStatus().getValue());
                        // Service type 2 and the talon_label2 text mark the new talon 2.
                        talon.setIdServiceType(2);
                        talon.setIdMkb10(_response.getErsData().getTicket2().getChildbirthResultMKB10());
                        talon.setDeathReason(_response.getErsData().getTicket2().getDeathReason());
                        talon.setChildrenCount(_response.getErsData().getTicket2().getTotalChildrenCount());
                        talon.setTalonNum(MessageBundle.talon_label2);
                        if (_response.getErsData().getTicket2().getMedOrg() != null) {
                            talon.setContractDt(_response.getErsData().getTicket2().getMedOrg().getContractDate());
                            talon.setContractNum(_response.getErsData().getTicket2().getMedOrg().getContractNumber());
                            talon.setContractType(_response.getErsData().getTicket2().getMedOrg().getContractServiceType().getValue());
                            talon.setLpuInn(_response.getErsData().getTicket2().getMedOrg().getInn());
                            talon.setLpuName(_response.getErsData().getTicket2().getMedOrg().getOrgName());
                            talon.setLpuOgrn(_response.getErsData().getTicket2().getMedOrg().getOgrn());
                            talon.setLpuKpp(_response.getErsData().getTicket2().getMedOrg().getKpp());
                        }

                        // The newborns and the recipient both link through talon1's id from this
                        // merge.
                        talon1 = (FcErsTalon2) dao.merge(talon);
                        // A non-empty newborn list is inserted; nothing is deleted on this path.
                        if ((_response.getErsData().getTicket2().getNewbornList() != null) && (_response.getErsData().getTicket2().getNewbornList().length > 0)) {
                            FcErsNewbornDAO daoNewborn = new FcErsNewbornDAO();
                            for (int i = 0; i < _response.getErsData().getTicket2().getNewbornList().length; i++) {
                                FcErsNewborn newborn = new FcErsNewborn();
                                newborn.setIdTalon2(talon1.getId());
                                if (_response.getErsData().getTicket2().getNewbornList()[i].getDeathReason() != null) {
                                    newborn.setDeathReason(_response.getErsData().getTicket2().getNewbornList()[i].getDeathReason());
                                }
                                // Gender value minus one, as on the other paths: 2 is stored as 1.
                                newborn.setGender(_response.getErsData().getTicket2().getNewbornList()[i].getGender().getValue() - 1);
                                newborn.setHeight(String.valueOf(_response.getErsData().getTicket2().getNewbornList()[i].getHeight()));
                                newborn.setWeight(String.valueOf(_response.getErsData().getTicket2().getNewbornList()[i].getWeight()));
                                daoNewborn.merge(newborn);
                            }
                        }
                        // Without person data no recipient is written for this talon.
                        if (_response.getErsData().getTicket2().getPerson() != null) {
                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            FcRecipient recipient = new FcRecipient();
                            recipient.setIdTalon2(talon1.getId());
                            SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                            Date date1 = new Date();
                            try {
                                date1 = formatter1.parse(_response.getErsData().getTicket2().getPerson().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            recipient.setBirthday(date1);
                            recipient.setName(_response.getErsData().getTicket2().getPerson().getFirstName());
                            recipient.setSurname(_response.getErsData().getTicket2().getPerson().getSecondName().getStringValue());
                            if (_response.getErsData().getTicket2().getPerson().getPatronymic() != null) {
                                recipient.setPatronimic(_response.getErsData().getTicket2().getPerson().getPatronymic().getStringValue());
                            }
                            if (_response.getErsData().getTicket2().getPerson().getSnils().getSnils() != null) {
                                recipient.setSnils(_response.getErsData().getTicket2().getPerson().getSnils().getSnils().getValue());
                            } else {
                                recipient.setConcealmentSnilsReson(_response.getErsData().getTicket2().getPerson().getSnils().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                recipient.setPolisOmsNum(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                recipient.setPolisOmsBeginDt(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                            } else {
                                recipient.setConcealmentPolisReson(_response.getErsData().getTicket2().getPerson().getMedicalInsurance().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket2().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                recipient.setRecipientAddress(_response.getErsData().getTicket2().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                            } else {
                                recipient.setConcealmentAddressReson(_response.getErsData().getTicket2().getPerson().getResidenceAddress().getNoDataReason());
                            }
                            if ((_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                lov.getLov();
                                recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                recipient.setDocSerUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                recipient.setDocNumUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                recipient.setDocDtUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                recipient.setDocOrganUl(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                            } else {
                                recipient.setConcealmentdocUlReson(_response.getErsData().getTicket2().getPerson().getIdentifyingDocument().getNoDataReason());
                            }

                            daoRec.merge(recipient);
                        }

                    }


                    // Talon 31 insert: type 3, label, state and create date are set before the
                    // MedOrg fields; the children and then the recipient follow.
                    if ((_response.getErsData().getTicket31() != null) &&
                    		(_response.getErsData().getTicket31().getStatus() != null)&&(_response.getErsData().getTicket31().getStatus().getValue() != 4)) {
                        FcErsTalon31DAO dao = new FcErsTalon31DAO();
                        FcErsTalon31 talon = new FcErsTalon31();
                        FcErsTalon31 talon1 = new FcErsTalon31();
                        talon.setErsNumber(_response.getErsData().getTicket31().getErsNumber());
                        // Linked to cert1's id so the next reply finds it through findByErs.
                        talon.setErsNum(cert1.getId());
                        talon.setIdServiceType(3);
                        talon.setTalonNum(MessageBundle.talon_label31);
                        talon.setTalonState(_response.getErsData().getTicket31().getStatus().getValue());
                        SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                        Date date = new Date();
                        try {
                            date = formatter.parse(_response.getErsData().getTicket31().getCreateDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        talon.setCreateDt(date);

                        if (_response.getErsData().getTicket31().getMedOrg() != null) {
                            talon.setContractDt(_response.getErsData().getTicket31().getMedOrg().getContractDate());
                            talon.setContractNum(_response.getErsData().getTicket31().getMedOrg().getContractNumber());
                            talon.setContractType(_response.getErsData().getTicket31().getMedOrg().getContractServiceType().getValue());
                            talon.setLpuInn(_response.getErsData().getTicket31().getMedOrg().getInn());
                            talon.setLpuName(_response.getErsData().getTicket31().getMedOrg().getOrgName());
                            talon.setLpuOgrn(_response.getErsData().getTicket31().getMedOrg().getOgrn());
                            talon.setLpuKpp(_response.getErsData().getTicket31().getMedOrg().getKpp());
                        }
                        // The merged copy's id is what the children and the recipient link to.
                        talon1 = (FcErsTalon31) dao.merge(talon);
                        // Each child links to the merged talon through setIdTalon31; watch dates
                        // are optional, the birth date is always parsed.
                        if ((_response.getErsData().getTicket31().getChildrenList() != null) && (_response.getErsData().getTicket31().getChildrenList().length > 0)) {
                            FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                            for (int i = 0; i < _response.getErsData().getTicket31().getChildrenList().length; i++) {
                                FcErsChildren child = new FcErsChildren();
                                child.setIdTalon31(talon1.getId());
                                if (_response.getErsData().getTicket31().getChildrenList()[i].getWatchBeginDate() != null) {
                                    Date dateB = new Date();
                                    try {
                                        dateB = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getWatchBeginDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    child.setDtBegin(dateB);
                                }
                                Date dateBD = new Date();
                                try {
                                    dateBD = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getBirthDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                child.setBirthday(dateBD);
                                if (_response.getErsData().getTicket31().getChildrenList()[i].getWatchEndDate() != null) {
                                    Date dateE = new Date();
                                    try {
                                        dateE = formatter.parse(_response.getErsData().getTicket31().getChildrenList()[i].getWatchEndDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    child.setDtEnd(dateE);
                                }
                                child.setName(_response.getErsData().getTicket31().getChildrenList()[i].getFirstName());
                                child.setSurname(_response.getErsData().getTicket31().getChildrenList()[i].getSecondName().getStringValue());
                                if (_response.getErsData().getTicket31().getChildrenList()[i].getMedicalInsuranceNumber() != null) {
                                    child.setPolisOmsNum(_response.getErsData().getTicket31().getChildrenList()[i].getMedicalInsuranceNumber());
                                }
                                if ((_response.getErsData().getTicket31().getChildrenList()[i].getSnils() != null) && (_response.getErsData().getTicket31().getChildrenList()[i].getSnils().getValue() != null)) {
                                    child.setSnils(_response.getErsData().getTicket31().getChildrenList()[i].getSnils().getValue());
                                }
                                if (_response.getErsData().getTicket31().getChildrenList()[i].getPatronymic() != null) {
                                    child.setPatronimic(_response.getErsData().getTicket31().getChildrenList()[i].getPatronymic().getStringValue());
                                }
                                daoChild.merge(child);
                            }

                        }

                        // The recipient links through setIdTalon31 and records concealment reasons
                        // for any missing SNILS, policy, address or document.
                        if (_response.getErsData().getTicket31().getPerson() != null) {
                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            FcRecipient recipient = new FcRecipient();
                            recipient.setIdTalon31(talon1.getId());
                            SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                            Date date1 = new Date();
                            try {
                                date1 = formatter1.parse(_response.getErsData().getTicket31().getPerson().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            recipient.setBirthday(date1);
                            recipient.setName(_response.getErsData().getTicket31().getPerson().getFirstName());
                            recipient.setSurname(_response.getErsData().getTicket31().getPerson().getSecondName().getStringValue());
                            if (_response.getErsData().getTicket31().getPerson().getPatronymic() != null) {
                                recipient.setPatronimic(_response.getErsData().getTicket31().getPerson().getPatronymic().getStringValue());
                            }
                            if (_response.getErsData().getTicket31().getPerson().getSnils().getSnils() != null) {
                                recipient.setSnils(_response.getErsData().getTicket31().getPerson().getSnils().getSnils().getValue());
                            } else {
                                recipient.setConcealmentSnilsReson(_response.getErsData().getTicket31().getPerson().getSnils().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                recipient.setPolisOmsNum(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                recipient.setPolisOmsBeginDt(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                            } else {
                                recipient.setConcealmentPolisReson(_response.getErsData().getTicket31().getPerson().getMedicalInsurance().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket31().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                recipient.setRecipientAddress(_response.getErsData().getTicket31().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                            } else {
                                recipient.setConcealmentAddressReson(_response.getErsData().getTicket31().getPerson().getResidenceAddress().getNoDataReason());
                            }
                            if ((_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                lov.getLov();
                                recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                recipient.setDocSerUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                recipient.setDocNumUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                recipient.setDocDtUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                recipient.setDocOrganUl(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                            } else {
                                recipient.setConcealmentdocUlReson(_response.getErsData().getTicket31().getPerson().getIdentifyingDocument().getNoDataReason());
                            }

                            daoRec.merge(recipient);
                        }

                    }


                    // Talon 32 insert follows the talon 31 insert with type 4, the talon_label32
                    // text and setIdTalon32 links.
                    if ((_response.getErsData().getTicket32() != null) &&
                    		(_response.getErsData().getTicket32().getStatus() != null)&&(_response.getErsData().getTicket32().getStatus().getValue() != 4)) {
                        FcErsTalon32DAO dao = new FcErsTalon32DAO();
                        FcErsTalon32 talon = new FcErsTalon32();
                        FcErsTalon32 talon1 = new FcErsTalon32();
                        talon.setErsNumber(_response.getErsData().getTicket32().getErsNumber());
                        // Linked to cert1's id like the other talons created on this path.
                        talon.setErsNum(cert1.getId());
                        talon.setIdServiceType(4);
                        talon.setTalonNum(MessageBundle.talon_label32);
                        talon.setTalonState(_response.getErsData().getTicket32().getStatus().getValue());
                        SimpleDateFormat formatter = ProjectDefaults.DATE_FORMAT2;
                        Date date = new Date();
                        try {
                            date = formatter.parse(_response.getErsData().getTicket32().getCreateDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        talon.setCreateDt(date);

                        if (_response.getErsData().getTicket32().getMedOrg() != null) {
                            talon.setContractDt(_response.getErsData().getTicket32().getMedOrg().getContractDate());
                            talon.setContractNum(_response.getErsData().getTicket32().getMedOrg().getContractNumber());
                            talon.setContractType(_response.getErsData().getTicket32().getMedOrg().getContractServiceType().getValue());
                            talon.setLpuInn(_response.getErsData().getTicket32().getMedOrg().getInn());
                            talon.setLpuName(_response.getErsData().getTicket32().getMedOrg().getOrgName());
                            talon.setLpuOgrn(_response.getErsData().getTicket32().getMedOrg().getOgrn());
                            talon.setLpuKpp(_response.getErsData().getTicket32().getMedOrg().getKpp());
                        }

                        talon1 = (FcErsTalon32) dao.merge(talon);
                        // Children of talon 32 link through setIdTalon32, keeping them apart from
                        // talon 31 children.
                        if ((_response.getErsData().getTicket32().getChildrenList() != null) && (_response.getErsData().getTicket32().getChildrenList().length > 0)) {
                            FcErsChildrenDAO daoChild = new FcErsChildrenDAO();
                            for (int i = 0; i < _response.getErsData().getTicket32().getChildrenList().length; i++) {
                                FcErsChildren child = new FcErsChildren();
                                child.setIdTalon32(talon1.getId());
                                if (_response.getErsData().getTicket32().getChildrenList()[i].getWatchBeginDate() != null) {
                                    Date dateB = new Date();
                                    try {
                                        dateB = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getWatchBeginDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    child.setDtBegin(dateB);
                                }
                                Date dateBD = new Date();
                                try {
                                    dateBD = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getBirthDate());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                child.setBirthday(dateBD);
                                if (_response.getErsData().getTicket32().getChildrenList()[i].getWatchEndDate() != null) {
                                    Date dateE = new Date();
                                    try {
                                        dateE = formatter.parse(_response.getErsData().getTicket32().getChildrenList()[i].getWatchEndDate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    child.setDtEnd(dateE);
                                }
                                child.setName(_response.getErsData().getTicket32().getChildrenList()[i].getFirstName());
                                child.setSurname(_response.getErsData().getTicket32().getChildrenList()[i].getSecondName().getStringValue());
                                if (_response.getErsData().getTicket32().getChildrenList()[i].getMedicalInsuranceNumber() != null) {
                                    child.setPolisOmsNum(_response.getErsData().getTicket32().getChildrenList()[i].getMedicalInsuranceNumber());
                                }
                                if ((_response.getErsData().getTicket32().getChildrenList()[i].getSnils() != null) && (_response.getErsData().getTicket32().getChildrenList()[i].getSnils().getValue() != null)) {
                                    child.setSnils(_response.getErsData().getTicket32().getChildrenList()[i].getSnils().getValue());
                                }
                                if (_response.getErsData().getTicket32().getChildrenList()[i].getPatronymic() != null) {
                                    child.setPatronimic(_response.getErsData().getTicket32().getChildrenList()[i].getPatronymic().getStringValue());
                                }
                                daoChild.merge(child);
                            }
                        }
                        // A recipient is written only when person data is present.
                        if (_response.getErsData().getTicket32().getPerson() != null) {
                            FcRecipientDAO daoRec = new FcRecipientDAO();
                            FcRecipient recipient = new FcRecipient();
                            recipient.setIdTalon32(talon1.getId());
                            SimpleDateFormat formatter1 = ProjectDefaults.DATE_FORMAT2;
                            Date date1 = new Date();
                            try {
                                date1 = formatter1.parse(_response.getErsData().getTicket32().getPerson().getBirthDate());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            recipient.setBirthday(date1);
                            recipient.setName(_response.getErsData().getTicket32().getPerson().getFirstName());
                            recipient.setSurname(_response.getErsData().getTicket32().getPerson().getSecondName().getStringValue());
                            if (_response.getErsData().getTicket32().getPerson().getPatronymic() != null) {
                                recipient.setPatronimic(_response.getErsData().getTicket32().getPerson().getPatronymic().getStringValue());
                            }
                            if (_response.getErsData().getTicket32().getPerson().getSnils().getSnils() != null) {
                                recipient.setSnils(_response.getErsData().getTicket32().getPerson().getSnils().getSnils().getValue());
                            } else {
                                recipient.setConcealmentSnilsReson(_response.getErsData().getTicket32().getPerson().getSnils().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance() != null) {
                                recipient.setPolisOmsNum(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance().getInsuranceNumber());
                                recipient.setPolisOmsBeginDt(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getMedicalInsurance().getBeginDate());
                            } else {
                                recipient.setConcealmentPolisReson(_response.getErsData().getTicket32().getPerson().getMedicalInsurance().getNoDataReason());
                            }
                            if (_response.getErsData().getTicket32().getPerson().getResidenceAddress().getResidenceAddress() != null) {
                                recipient.setRecipientAddress(_response.getErsData().getTicket32().getPerson().getResidenceAddress().getResidenceAddress().getValue());
                            } else {
                                recipient.setConcealmentAddressReson(_response.getErsData().getTicket32().getPerson().getResidenceAddress().getNoDataReason());
                            }
                            if ((_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc() != null)) {
                                DictDocUlTypeLOV lov = new DictDocUlTypeLOV();
                                lov.getLov();
                                recipient.setIdDictdocUlType(lov.getNameByValue(String.valueOf(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getKind().getValue())));
                                recipient.setDocSerUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocSerie().getStringValue());
                                recipient.setDocNumUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocNumber().getStringValue());
                                recipient.setDocDtUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocIssueDate());
                                recipient.setDocOrganUl(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getIdDoc().getDocIssuer().getStringValue());
                            } else {
                                recipient.setConcealmentdocUlReson(_response.getErsData().getTicket32().getPerson().getIdentifyingDocument().getNoDataReason());
                            }

                            daoRec.merge(recipient);
                        }

                    }

                }
            }
            // Reached for every non-null reply, whether or not a history row was available.
            print(MessageBundle.messersdataupdated);
            showProgress(100);

        } else {
            // A null reply writes nothing, not even the request status, and only reports that
            // there was no data.
            print(MessageBundle.nodataforupdatemessage);
            showProgress(100);
        }
    }


	/**
	 * Stores a fault reply as one row in the error table under a fresh random UUID file name with
	 * error number 1. With a null fault reason the row gets row number 0 and an empty error code.
	 * Otherwise it gets row number 1, the fault code's text and the reply message, which is also
	 * shown in bold through printErr. The request row in the container is not touched here.
	 */
	protected void onFailedResponse(ResponseInfo response) {
		// Progress is set to 50 for a fault reply and is not raised further in this method.
		this.showProgress(50);
		if (response.getFaultReason()==null){
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			// A random UUID as the file name gives each stored error its own key while the row and
			// error numbers stay fixed.
			id.setFileName(UUID.randomUUID().toString()); 
			id.setRowNo(0);
			id.setErrNo(1); 
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(response.getFaultReason());
			daoErr.merge(row);
		}
		else {	
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(1);
			id.setErrNo(1); 
			row.setId(id);
			// The fault code must be present in this branch; its toString() text becomes the error
			// code.
			row.setErrCode(response.getFaultCode().toString());
			row.setErrMess(response.getMessage());
			daoErr.merge(row);
			// Only the branch with a fault reason shows a message; the other stores its row
			// without output.
			printErr(response.getMessage());
		}
	}

	/**
	 * Central handler for exceptions. After lock() and stopping the connection checker, an
	 * AxisFault whose detail is a Throwable is replaced by that detail, so a wrapped connection
	 * error is reported as one. The exception is then rethrown inside the try so that the catch
	 * clauses choose the message: connection refused and no route to host print their own text, an
	 * AxisFault is saved through saveAxisFaultError, and anything else goes through
	 * saveCommonError.
	 */
	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// Example: an AxisFault carrying a ConnectException in its detail ends in the
		// ConnectException clause with the connection-refused message, not in the AxisFault
		// clause.
		if (ex instanceof AxisFault){
			if (((AxisFault)ex).detail!=null){
				if (((AxisFault)ex).detail instanceof Throwable){
					ex = ((AxisFault)ex).detail;
				}
			}
		}
		// Progress goes to 100 before the message is chosen, so it is set for every outcome below.
		showProgress(100);
		try {
			ex.printStackTrace();
			// Rethrowing ex is how its type is matched against the catch clauses; the final
			// Throwable clause has to stay last, since Java rejects a clause for a subtype after
			// it, and it catches whatever the others miss.
			throw ex;
		}
		catch (ConnectException e){
			// Connection refused: a fixed message, then the common error record, which also marks
			// the request row and the certificate.
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
			return;
		}
		catch (NoRouteToHostException e){
			// No route to host is handled like a refused connection, with its own message.
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
			return;
		}
		catch (AxisFault e){
			// The fault is saved before any message is printed.
			saveAxisFaultError(e);
			// Only a message equal to "(404)Not Found", ignoring case, gets the URL-not-found
			// text; other faults show the common prefix plus their message.
			if (e.getMessage()!=null && e.getMessage().equalsIgnoreCase("(404)Not Found")){
				print(MessageBundle.urlnotfounderrormessage);
			}
			else {
				print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());				
			}	
			return;
		}
		catch (Throwable e){
			// Any other exception, including the ServiceException from get, is stored through
			// saveCommonError and shown with the common prefix.
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix + e.getMessage());
			return;
		}
	}

	/**
	 * Records an Axis fault only when its fault string is non-empty; an empty string saves nothing
	 * and leaves the request row unchanged. Otherwise it writes an error row, marks the
	 * container's request row with status "0" and the fault text, and sets state 30 and a request
	 * time of now on the certificate whose id matches the history row's id.
	 */
	private void saveAxisFaultError(AxisFault e){
		if (!e.getFaultString().isEmpty()){
			FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
			FileRslpuRegisterErr row = new FileRslpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1); 
			row.setId(id);
			row.setErrCode("");
			// The stored message is the fault string passed through Utils.substr with 1 and 2000.
			row.setErrMess(Utils.substr(e.getFaultString(),1,2000));
			daoErr.merge(row);
			FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
			// The request row may be missing from the container; then only the error row and the
			// certificate are updated.
			FcTalonRequests currentRequest = RequestTalonErsContainer.get();
			if (currentRequest!=null){
				currentRequest.setMessage(MessageBundle.messageerrorwscall + e.getFaultString());
				// Status "0" marks the request failed; the message joins
				// MessageBundle.messageerrorwscall with the fault string.
				currentRequest.setStatus("0");
				// The merged copy goes back into the container, as in onSuccess.
				currentRequest = erdao.merge(currentRequest);
				RequestTalonErsContainer.set(currentRequest);
			}
			// The history row's id is used as the certificate id; without a history row only the
			// error row and the request row change.
			FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
			if (rowErs!=null){
				System.out.println(rowErs.getId());
				System.out.println(rowErs.getErsNum());
				Integer idErs = rowErs.getId();
				FcErsCertDAO daoC = new FcErsCertDAO();
				// The certificate is looked up twice by that id; when none matches, nothing more
				// changes.
				if (daoC.findById(idErs)!=null){
					FcErsCert cert = daoC.findById(idErs);
					cert.setIdDictErsState(30);
					cert.setRequestDtCert(new Date());
					daoC.merge(cert);
				}
			}
		}
	}

	/**
	 * Same bookkeeping as saveAxisFaultError but with no precondition: it writes an error row,
	 * marks the container's request row with status "0" and the prefixed message, and gives the
	 * certificate matching the history row's id state 30 and the current request time.
	 */
	private void saveCommonError(Throwable ex){
		FileRslpuRegisterErrDAO daoErr = new FileRslpuRegisterErrDAO();
		FileRslpuRegisterErr row = new FileRslpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1); 
		row.setId(id);
		row.setErrCode("");
		// The stored message joins the localized message with the plain message passed through
		// Utils.substr with 1 and 1500, in parentheses.
		row.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(),1,1500) + ")");
		daoErr.merge(row);
		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		if (currentRequest!=null){
			// The request row's message uses the full exception message, not the shortened one
			// stored in the error row.
			currentRequest.setMessage(MessageBundle.messageerrorwscall + ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestTalonErsContainer.set(currentRequest);
		}
		FcErsDataHistory rowErs = RequestTalonErsContainer.getErs();
		if (rowErs!=null){
			System.out.println(rowErs.getId());
			System.out.println(rowErs.getErsNum());
			Integer idErs = rowErs.getId();
			FcErsCertDAO daoC = new FcErsCertDAO();
			// When no certificate matches the history row's id, only the error row and the request
			// row are written.
			if (daoC.findById(idErs)!=null){
				FcErsCert cert = daoC.findById(idErs);
				cert.setIdDictErsState(30);
				cert.setRequestDtCert(new Date());
				daoC.merge(cert);
			}
		}
	}

	// Shows the error text in bold in the message field on the UI thread
	public void printErr(final String text){
		// Nothing is shown unless the text field has been set; the message is then dropped.
		if (messageContainer1!=null){
			// The update runs through asyncExec, so printErr returns without waiting for the text
			// to change.
			getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					messageContainer1.setText(text);
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont( font );
				}
			});
		}
	}

	/**
	 * Reply handler without ERS data: it marks the container's request row with status "1", puts
	 * the merged copy back and reports success. It relies on initRequestStoreData having filled
	 * the container, because the row is used without a null check. No certificate, recipient or
	 * talon is touched.
	 */
	@Override
	protected void onSuccess() {
		this.showProgress(70);
		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		currentRequest.setStatus("1");
		currentRequest = requestDAO.merge(currentRequest);
		RequestTalonErsContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);
		this.showProgress(100);
	}

	// Shifts the recipient's dates forward by three hours
	private FcRecipient addDiffDates(FcRecipient newRow){
		// One Calendar serves both dates; setTime resets it before each add, so the two shifts do
		// not add up. For example, a register date at 21:00 becomes 00:00 of the next day, since
		// adding to HOUR_OF_DAY carries into the date.
		Calendar instance = Calendar.getInstance();
		// A null birthday or register date is skipped and stays null.
		if (newRow.getBirthday()!=null){
			instance.setTime(newRow.getBirthday());
			instance.add(Calendar.HOUR_OF_DAY, 3);
			Date newDate = instance.getTime();
			newRow.setBirthday(newDate);
			newDate = null;
		}
		if (newRow.getRecipientRegistrDt()!=null){
			instance.setTime(newRow.getRecipientRegistrDt());
			instance.add(Calendar.HOUR_OF_DAY, 3);
			Date newDate = instance.getTime();
			newRow.setRecipientRegistrDt(newDate);
			newDate = null;
		}
		// Returns the argument itself, changed in place, so callers can pass the result straight
		// into merge.
		return newRow;
	}
}
