/*
 * Asks the quarantine statement web service for the payment status of one registry and writes the
 * returned statuses onto the matching doctor-case rows. get() stores the records and registry,
 * logs a request row in RequestContainer, builds the service port from the preferences URL, then
 * starts a PaymentStatusSender thread and the connection checker. That thread calls back
 * onProcessResponse or onProcessException, and each callback first locks and stops the checker. On
 * a response, the registry number becomes the request code and rows are updated per batch. On an
 * exception, a message is printed by exception kind, an error row is saved and the request row
 * gets status "0".
 */
package ru.quarara.fss.eln.wsreq.client.async.receiver;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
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
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.eln.wsreq.client.async.sender.PaymentStatusSender;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementServicePortsLocator;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.PaymentStatusDetailType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusResponse;

public class PaymentStatusReceiver extends AsyncReceiver {

	/**
	 * Second output area, written only by printErr; when it is null, printErr shows nothing.
	 */
	private Text messageContainer1;
	
	private String location = PaymentStatusReceiver.class.getName();
	
	/**
	 * Set by get() and read by initRequestStoreData to choose the SNILS for the request log.
	 */
	List<FcDoctorCase> data;
	
	FcDoctorCaseReestr item;
	
	/**
	 * Kept so finalizeRequestStoreData can copy its reciveID after the reply arrives.
	 */
	SpecSocPaymentStatusRequest request;
	
	public PaymentStatusReceiver(ProgressBar progressBar,
			Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
		
	}

	/**
	 * records must not be null, because initRequestStoreData calls size() on it; get returns as
	 * soon as the sender thread starts, and results arrive later through the callbacks.
	 */
	public void get(List<FcDoctorCase> records, FcDoctorCaseReestr item) {
		try {
			this.data = records;
			this.item = item;
			// The request log row must exist before the locator and the sender run, because the
			// response and error handlers read it back from RequestContainer.
			initRequestStoreData();
			QuarantineStatementServicePortsLocator service = new QuarantineStatementServicePortsLocator();
			service.setQuarantineStatementService_v01EndpointAddress(Prefs
					.getWsUrlReq());
			QuarantineStatementService document = service.getQuarantineStatementService_v01();

			request = new SpecSocPaymentStatusRequest();
			// The registry number is the only request field, and it is later stored as the request
			// code.
			request.setReciveID(item.getReestrNo());
			
			PaymentStatusSender sender = new PaymentStatusSender(this, document, request);
			sender.start();
			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}

	}	
	
	/**
	 * The SNILS is filled only when exactly one record was passed; with three records the log row
	 * gets an empty SNILS. The instance returned by merge goes into RequestContainer, so later
	 * updates work on the stored row.
	 */
	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		currentRequest.setMethodName(FileQuarantineClient.GET_PAY_STATUS_TITLE);
		currentRequest.setType("I");
		if (data.size()==1) {
			currentRequest.setLnCode("");
			currentRequest.setSnils(data.get(0).getSnils());
		} else {
			currentRequest.setLnCode("");
			currentRequest.setSnils("");
		}
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}
	
	public void onProcessResponse(SpecSocPaymentStatusResponse response) {
		lock();
		stopConnectionChecker();
		// Runs on the sender thread, not the UI thread.
		showProgress(50);
		
		finalizeRequestStoreData(response);
		
		// Any exception from onSuccess, for instance from a DAO, is reported through
		// onFailedResponse with the generic error prefix.
		try {
			onSuccess(response);
		} catch (Exception e) {
			onFailedResponse(response);
		}
	}
	
	protected void finalizeRequestStoreData(SpecSocPaymentStatusResponse response) {
		FcRequests currentRequest = RequestContainer.get();
		// With no logged request, the request code is not recorded and processing continues.
		if (currentRequest!=null) {
			currentRequest.setRequestCode(request.getReciveID());
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}
	
	protected void onFailedResponse(SpecSocPaymentStatusResponse response) {
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}
	
	/**
	 * For each status detail, loads the doctor cases with that batch number and overwrites the
	 * payment date, status and sum only where the detail carries them. A detail with a sum of 1500
	 * and no date leaves each row's old payment date and sets its sum to 1500.0.
	 */
	protected void onSuccess(SpecSocPaymentStatusResponse response) {
		showProgress(70);
		if (response!=null && response.getPaymentStatusList()!=null && response.getPaymentStatusList().length>0) {
			FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
			for (int i=0; i<response.getPaymentStatusList().length; i++) {
				PaymentStatusDetailType detail = response.getPaymentStatusList()[i];
				if (dao.findAllByBatchNo(detail.getBatchNo())!=null) {
					List<FcDoctorCase> rows = dao.findAllByBatchNo(detail.getBatchNo());
					if (rows!=null && rows.size()>0) {
						for (int n=0; n<rows.size(); n++) {
							FcDoctorCase row = rows.get(n);
							if (detail.getStateDate()!=null) {
								row.setPaymentDate(detail.getStateDate());
							}
							if (detail.getPaymentState()!=null) {
								// Stores the enumeration's raw value as text.
								row.setPaymentStatus(detail.getPaymentState().getValue().toString());
							}
							if (detail.getPaymentSum()!=null) {
								row.setPaymentSum(detail.getPaymentSum().doubleValue());
							}
							dao.merge(row);
						}
					}
					printErr(MessageBundle.messwarning2+" "+detail.getBatchNo());
				}
				print(MessageBundle.messersdataupdated);
				showProgress(100);
			}
		} else {
			// Reached when the response is null or its status list is null or empty.
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}

	/**
	 * Called from the sender thread, and from get() when the port cannot be created.
	 */
	@Override
	public void onProcessException(Throwable ex) {
		lock();
		stopConnectionChecker();
		// When the fault carries a Throwable detail, that detail replaces it. A refused connection
		// wrapped this way then reaches the ConnectException branch instead of the AxisFault
		// branch.
		if (ex instanceof AxisFault && ((AxisFault)ex).detail!=null && (((AxisFault)ex).detail instanceof Throwable)) {
			ex = ((AxisFault)ex).detail;
		}
		showProgress(100);
		try{
			ex.printStackTrace();
			// Rethrowing the possibly unwrapped exception picks the catch branch by its runtime
			// type.
			throw ex;
		} catch (ConnectException e) {
			print(MessageBundle.connectionrefusederrormessage);
			saveCommonError(e);
		} catch (NoRouteToHostException e) {
			print(MessageBundle.noroutetohosterrormessage);
			saveCommonError(e);
		} catch (AxisFault e) {
			saveAxisFaultError(e);
			// The fault string, not getMessage(): a declared fault of the service (internalFault)
			// comes without a message.
			if (e.getFaultString().equalsIgnoreCase("(404)Not Found")) {
				print(MessageBundle.urlnotfounderrormessage);
			} else {
				print(MessageBundle.fssservicecommonerrorprefix+e.getFaultString());						
			}
		} catch (Throwable e) {
			saveCommonError(e);
			print(MessageBundle.fssservicecommonerrorprefix+e.getMessage());						
		}
		
	}

	/**
	 * Nothing is saved for an empty fault string. Otherwise the fault text, limited with
	 * Utils.substr, goes into an error row, and the logged request gets the message and status
	 * "0".
	 */
	private void saveAxisFaultError(AxisFault e) {
		if (!e.getFaultString().isEmpty()) {
			FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
			FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
			FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
			// Row and error numbers are fixed at 0 and 1, so the random UUID file name is what
			// tells one error row from another.
			id.setFileName(UUID.randomUUID().toString());
			id.setRowNo(0);
			id.setErrNo(1); 
			row.setId(id);
			row.setErrCode("");
			row.setErrMess(Utils.substr(e.getFaultString(), 0,2000));
			FcRequestsDAO erdao = new FcRequestsDAO();
			FcRequests currentRequest = RequestContainer.get();
			if (currentRequest!=null) {
				currentRequest.setMessage(MessageBundle.messageerrorwscall+e.getFaultString());
				currentRequest.setStatus("0");
				currentRequest = erdao.merge(currentRequest);
				RequestContainer.set(currentRequest);
			}
			
			row.setSnils(currentRequest.getSnils());
			daoErr.merge(row);
		}
	}

	/**
	 * Same layout as saveAxisFaultError, but the message is the localized message followed by the
	 * message in parentheses, and nothing is skipped.
	 */
	private void saveCommonError(Throwable ex) {
		FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
		FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
		FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();
		id.setFileName(UUID.randomUUID().toString());
		id.setRowNo(0);
		id.setErrNo(1); 
		row.setId(id);
		row.setErrCode("");
		row.setErrMess(ex.getLocalizedMessage()+" ("+Utils.substr(ex.getMessage(), 0, 1500) +")");
		FcRequestsDAO erdao = new FcRequestsDAO();
		FcRequests currentRequest = RequestContainer.get();
		if (currentRequest!=null) {
			currentRequest.setMessage(MessageBundle.messageerrorwscall+ex.getMessage());
			currentRequest.setStatus("0");
			currentRequest = erdao.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
		row.setSnils(currentRequest.getSnils());
		daoErr.merge(row);
	}
	
	/**
	 * Callbacks run on the sender thread, so the append and font change are posted to the SWT
	 * display thread with asyncExec. The bold font applies to the whole text widget, not only the
	 * new line.
	 */
	public void printErr(final String text) {
		if (messageContainer1 != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					messageContainer1.append(text+"\n");
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					messageContainer1.setFont(font);
				}
			});
		}

	}
	
	
}
