/*
 * Fetches the list of talons for one medical organization over a date range from the ERS web
 * service, stores them locally, and logs any failure. get builds the request from organization,
 * contract, status and period, and registers a pending request record with its period in
 * RequestTalonErsContainer. It then hands itself, the port and the request to a
 * GetTicketAsyncSender thread and starts the connection checker. The result callbacks read that
 * container entry, so it must be filled before the sender starts. onSuccess replaces the stored
 * ticket table, while the failure paths write error rows and mark the request record with status
 * "0".
 */
package ru.quarara.fss.ers.ws.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.util.Date;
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
import ru.quarara.fss.common.db.control.ers.FcErsGetTicketsDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FileRslpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.ers.FcErsGetTickets;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenServiceLocator;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsParams;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.ers.ws.client.async.sender.GetTicketAsyncSender;

/**
 * Internal async ers get periodic talon client.
 *
 */
public class GetTicketReceiver extends AsyncTicketReceiver {

    JournalJoin data;
    /**
     * Holds the most recently built request; each call to get replaces it.
     */
    GetTicketsRequest request;
    /**
     * Keeps the message widget passed to the superclass so that printErr can write to it directly.
     */
    private Text messageContainer1;

    /**
     * Instantiates a new fss client.
     *
     * @param _progressBar the progress bar
     * @param _messageContainer the _ message container
     */
    public GetTicketReceiver(ProgressBar _progressBar, Text _messageContainer) {

        super(_progressBar, _messageContainer);
        this.messageContainer1 = _messageContainer;

    }

    /**
     * Receive talons.
     *
     * @param _ogrn the ogrn
     * @param _inn the inn
     * @param contractNumber the contract number
     * @param contractDate the contract date
     * @param talonState the talon status
     * @param beginDate the begin date
     * @param endDate the end date
     */
    public void get(String _ogrn, String _inn, String contractNumber, Date contractDate, Integer talonState, Date beginDate, Date endDate) {

        try {

            // The endpoint address comes from preferences on every call, so a changed URL applies
            // to the next request.
            ErsGatewayOpenServiceLocator ils = new ErsGatewayOpenServiceLocator();
            ils.setErsServicePortEndpointAddress(Prefs.getWsUrlErs());


            request = new GetTicketsRequest();

            MedicalOrganizationShort  medicalOrganizationShort = new MedicalOrganizationShort();
            GetTicketsParams requestParams = new GetTicketsParams();

            medicalOrganizationShort.setInn(_inn);
            medicalOrganizationShort.setOgrn(_ogrn);
            medicalOrganizationShort.setContractDate(contractDate);
            medicalOrganizationShort.setContractNumber(contractNumber);

            // The KPP is sent only when the preference is non-null and non-empty; otherwise the
            // field stays unset in the request.
            if(Prefs.getLpuKPPMO()!=null && !Prefs.getLpuKPPMO().equals("")) {
                medicalOrganizationShort.setKpp(Prefs.getLpuKPPMO());
            }

            // The request parameters take text dates, so both bounds are formatted with the shared
            // ProjectDefaults.DATE_FORMAT1.
            String dateBegin = ProjectDefaults.DATE_FORMAT1.format(beginDate);
            String dateEnd = ProjectDefaults.DATE_FORMAT1.format(endDate);


            requestParams.setBeginDate(dateBegin);
            requestParams.setEndDate(dateEnd);
            requestParams.setTicketStatus(new DicTicketStatus(talonState));

            request.setSystemInfo(FileOperationsErsClient.getSystemInfo());
            request.setMedicalOrganization(medicalOrganizationShort);
            request.setGetTicketsParams(requestParams);

            // Must run before the sender starts, because the callbacks on the sender's side read
            // this container entry and period.
            initRequestStoreData(beginDate,endDate);
            ErsOpenService port = ils.getErsServicePort();

            // The sender receives this receiver as its callback target, so its result comes back
            // through onSuccess, onFailedResponse or onProcessException.
            GetTicketAsyncSender bt = new GetTicketAsyncSender(this, port, request);

            bt.start();

            startConnectionChecker();

        } catch (ServiceException _e) {

            // A ServiceException from getErsServicePort goes through the same error handler, and
            // in that case no sender thread is started.
            onProcessException(_e);

        }

    }

    /**
     * Records a new request entry with type "I" and the operation title, and keeps the period
     * beside it so that fetched tickets can be stamped with it later.
     */
    protected void initRequestStoreData(Date beginDate, Date endDate) {

    	FcTalonRequests currentRequest = new FcTalonRequests();
    	currentRequest.setMethodName(FileOperationsErsClient.GET_TICKET_OPERATION_TITLE);
    	currentRequest.setType("I");

		RequestTalonErsContainer.set(currentRequest);
		RequestTalonErsContainer.setBeginDate(beginDate);
		RequestTalonErsContainer.setEndDate(endDate);


    }

    /**
     * Progress moves to 70 while the tickets are stored and to 100 on every path through this
     * method.
     */
    protected void onSuccess(GetTicketsResponse _response) {

        showProgress(70);

        if (_response != null) {

		    FcErsGetTicketsDAO talonDAO = new FcErsGetTicketsDAO();

		    // Old tickets are deleted only when the response holds at least one ticket, so an
		    // empty or missing list leaves the stored tickets untouched.
		    if (_response!=null && _response.getTicketList()!= null && _response.getTicketList().length>0) {

	    		// Every stored ticket is cleared before merging, so the table holds only the
	    		// latest fetch rather than an accumulation of fetches.
	    		talonDAO.delete(null);

	    		for (int i = 0; i < _response.getTicketList().length; i++) {

	    			FcErsGetTickets talon = new FcErsGetTickets();

	    			talon.setErsCreateDt(_response.getTicketList()[i].getErsCreateDate());
	    			talon.setErsNumber(_response.getTicketList()[i].getErsNumber());
	    			talon.setIdServiceType(_response.getTicketList()[i].getContractServiceType().getValue());
	    			talon.setTalonCreateDt(_response.getTicketList()[i].getTicketCreateDate());
	    			talon.setTalonState(_response.getTicketList()[i].getTicketStatus().getValue());

	    			// The request id is copied to each ticket only when the response info and its
	    			// id are both present.
	    			if (_response.getResponseInfo()!=null && _response.getResponseInfo().getRequestId() != null) {

	    				talon.setRequestId(_response.getResponseInfo().getRequestId());
	    			}

	    			// The period comes from the container filled by initRequestStoreData, not from
	    			// the response, so each ticket records the range that was asked for.
	    			Date begin = RequestTalonErsContainer.getBeginDate();

	        		if (begin!=null) talon.setPeriodBegin(begin);

	        		Date end = RequestTalonErsContainer.getEndDate();

	        		if (end!=null) talon.setPeriodEnd(end);

	    			talonDAO.merge(talon);

				}

	    		print(MessageBundle.messersdataupdated);

	    		// убираем прогресс
	    		showProgress(100);


		    } else {//не найдено по запросу

		    	// No tickets were returned for the request.
		    	print(MessageBundle.nodataforupdatemessage);
		    	showProgress(100);

		    }


        } else {
        	print(MessageBundle.nodataforupdatemessage);

        	// убираем прогресс
        	showProgress(100);
        }

    }

    /**
     * Progress stops at 50 here because the service answered with a failure rather than data.
     */
    protected void onFailedResponse(ResponseInfo response) {

        showProgress(50);

        // Without a fault reason, the row gets row number 0 and an empty code. With a fault
        // reason, the row gets row number 1, the fault code, and the response message, which is
        // also shown in bold through printErr.
        if(response.getFaultReason()==null) {

            FileRslpuRegisterErrDAO dao = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr r = new FileRslpuRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();

        	// A random UUID as the file name gives each saved error row a fresh key, so repeated
        	// errors never overwrite one another.
        	id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(Integer.valueOf(0));
			id.setErrNo(Integer.valueOf(1));
			r.setId(id);
			r.setErrCode("");
			r.setErrMess(response.getFaultReason());

			dao.merge(r);

        } else {
            FileRslpuRegisterErrDAO dao = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr r = new FileRslpuRegisterErr();

            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
        	id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(Integer.valueOf(1));
			id.setErrNo(Integer.valueOf(1));
			r.setId(id);
			r.setErrCode(response.getFaultCode().toString());
			r.setErrMess(response.getMessage());

			dao.merge(r);

			printErr(response.getMessage());
        }

    }

    /**
     * The thrown object is rethrown inside the try and caught again, so the exception type picks
     * the message. For example, an AxisFault whose detail is a ConnectException unwraps to that
     * ConnectException and shows the connection-refused message.
     */
    public void onProcessException(Throwable ex) {

        lock();

        // The call is over, so the checker started in get is stopped before any message is shown.
        stopConnectionChecker();

        // get the original cause
        Throwable e = (ex instanceof AxisFault) && (((AxisFault) ex).detail != null)
                ? ((AxisFault) ex).detail
                : ex;

        // убираем прогресс
        showProgress(100);

        try {

        	e.printStackTrace();

            throw e;

        } catch (ConnectException connectionEx) {

            // ошибка подключения к серверу
            print(MessageBundle.connectionrefusederrormessage);

            saveCommonError(connectionEx);

        } catch (NoRouteToHostException connectionEx2) {

            // ошибка - нет маршрута до сервера
            print(MessageBundle.noroutetohosterrormessage);

            saveCommonError(connectionEx2);

        } catch (AxisFault axisFault) {

        	saveAxisFaultError(axisFault);

            // Only an exact "(404)Not Found" message, ignoring case, is reported as an unknown
            // URL. Any other fault text is shown after the common error prefix.
            if(axisFault.getMessage() != null && axisFault.getMessage().equalsIgnoreCase("(404)Not Found")) {

                print(MessageBundle.urlnotfounderrormessage);

            } else {
                print(MessageBundle.fssservicecommonerrorprefix + axisFault.getMessage());
            }

        } catch (Throwable clientEx) {

        	// Any other exception is logged with its message and shown after the common error
        	// prefix.
        	saveCommonError(clientEx);

        	// Написать в сообщения клиента
        	print(MessageBundle.fssservicecommonerrorprefix + clientEx.getMessage());
        }

    }

    /**
     * Save axis fault error.
     *
     * @param axisFault the axis fault
     */
    private void saveAxisFaultError(AxisFault axisFault) {

    	// An empty fault string writes nothing, so the request record keeps its earlier status.
    	if(!axisFault.getFaultString().isEmpty()) {

    	    FileRslpuRegisterErrDAO dao = new FileRslpuRegisterErrDAO();
            FileRslpuRegisterErr r = new FileRslpuRegisterErr();
            FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
            id.setFileName(UUID.randomUUID().toString());
            id.setRowNo(Integer.valueOf(0));
            id.setErrNo(Integer.valueOf(1));
            r.setId(id);
            r.setErrCode("");
            // The fault string is passed through Utils.substr with bounds 1 and 2000 before it is
            // stored as the error message.
            r.setErrMess(Utils.substr(axisFault.getFaultString(), 1, 2000));

    		dao.merge(r);

    		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();

    		FcTalonRequests currentRequest = RequestTalonErsContainer.get();

    		// The request record is updated only if get has registered one in the container.
    		if(currentRequest!=null){
     			currentRequest.setMessage(MessageBundle.messageerrorwscall+axisFault.getFaultString());
    			currentRequest.setStatus("0"); //Ошибка

    			currentRequest = erdao.merge(currentRequest);

    			// The merge result replaces the container entry, so later updates act on the
    			// stored instance.
    			RequestTalonErsContainer.set(currentRequest);
    		}
    	}
	}

    /**
     * Save common error.
     *
     * @param ex the ex
     */
    private void saveCommonError(Throwable ex) {
	    FileRslpuRegisterErrDAO dao = new FileRslpuRegisterErrDAO();
        FileRslpuRegisterErr r = new FileRslpuRegisterErr();
        FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
        id.setFileName(UUID.randomUUID().toString());
        id.setRowNo(Integer.valueOf(0));
        id.setErrNo(Integer.valueOf(1));
        r.setId(id);
        r.setErrCode("");
        // The stored message joins the localized message with the plain message, and the plain
        // message is passed through Utils.substr with bounds 1 and 1500.
        r.setErrMess(ex.getLocalizedMessage() + " (" + Utils.substr(ex.getMessage(), 1, 1500) + ")");

		dao.merge(r);

		FcTalonRequestsDAO erdao = new FcTalonRequestsDAO();

		FcTalonRequests currentRequest = RequestTalonErsContainer.get();

		if(currentRequest!=null){
 			// The request record gets the unshortened exception message after the web-service
 			// error prefix and status "0".
 			currentRequest.setMessage(MessageBundle.messageerrorwscall+ex.getMessage());
			currentRequest.setStatus("0"); //Ошибка

			currentRequest = erdao.merge(currentRequest);

			RequestTalonErsContainer.set(currentRequest);
		}

	}

    public void printErr(final String text) {
        if(messageContainer1 != null) {
            // The widget is updated through asyncExec because this method can be called off the
            // SWT UI thread, and SWT widgets may only be touched on that thread.
            getDisplay().asyncExec(new Runnable() {
                @Override
                public void run() {
                    messageContainer1.setText(text);
                    // The bold Verdana font comes from SWTResourceManager and is not created here.
                    Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
                    messageContainer1.setFont(font);
                }
            });
        }
    }

	/**
	 * Covers a success that carries no ticket data. It relies on the container still holding the
	 * request record set up by get.
	 */
	@Override
	protected void onSuccess() {
		showProgress(70);

		FcTalonRequests currentRequest = RequestTalonErsContainer.get();
		// Status "1" is set on this success path, in contrast to the "0" written by the error
		// paths.
		currentRequest.setStatus("1");

		// The merge goes through requestDAO from the base class, and the returned instance is put
		// back into the container.
		currentRequest = requestDAO.merge(currentRequest);

		RequestTalonErsContainer.set(currentRequest);
		print(MessageBundle.messersdataupdated);

		// убираем прогресс
		showProgress(100);

	}

}
