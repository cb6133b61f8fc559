/*
 * Sends one message to the SEDO gateway on a separate sender and reports the uuid the gateway
 * assigns. get stores the message type and, for type "33", the row selected in View; it then saves
 * a request row, starts a PutMessagesAsyncSender that holds this receiver and starts the
 * connection checker. onProcessResponse saves the request row again and runs onSuccess, which
 * records gateway errors or, for type "33", marks the captured row as sent.
 */
package ru.quarara.fss.eln.wssedo.client.async.receiver;

import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcNoticeN33DAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcNoticeN33;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.eln.parts.notice.card32.table.View;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wssedo.client.async.sender.PutMessagesAsyncSender;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_ServiceLocator;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoUuidResponseType;

/**
 *
 * Отправка сообщения в шлюз СЭДО и обработка ответа.
 */
@SuppressWarnings("unused")
public class PutMessagesReceiver extends AsyncReceiver {
	private String location = PutMessagesReceiver.class.getName();
	private Text messageContainer1;
	private Text messageContainer;
	private ProgressBar progressBar;
	/**
	 * Set by get before sending; onSuccess compares it with "33", so the empty default never
	 * matches.
	 */
	private String messageType = "";
	private int generalProgressPartsCount;
	/**
	 * Taken at send time, so a selection change while the answer is pending does not change which
	 * row is marked; it is null for other types.
	 */
	private FcNoticeN33 sentNote33;

	public PutMessagesReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
		this.messageContainer1 = messageContainer1;

		generalProgressPartsCount = 1;
	}

	public PutMessagesReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1, int generalProgressPartsCount) {
		super(progressBar, messageContainer);
		this.progressBar = progressBar;
		this.messageContainer = messageContainer;
		this.messageContainer1 = messageContainer1;

		this.generalProgressPartsCount = generalProgressPartsCount;
	}

	public void get(String regNum, String messageType, String messageXML) {
		try {
			this.messageType = messageType;
			this.sentNote33 = "33".equals(messageType) ? View.getCurrentRow() : null;
			initRequestStoreData();

			SedoGateway_ServiceLocator service = new SedoGateway_ServiceLocator();
			service.setSedoGatewayPortEndpointAddress(Prefs.getWsUrlSedo());
			SedoGateway_PortType document = service.getSedoGatewayPort();
			PutMessagesAsyncSender sender = new PutMessagesAsyncSender(this, document, regNum, messageType, messageXML);
			sender.start();

			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}

	@Override
	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();

		currentRequest.setMethodName("putMessage");
		currentRequest.setType("O");
		currentRequest.setLnCode("");
		currentRequest.setSnils("");

		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}

	/**
	 * Progress moves by 50 here, 20 in onSuccess and 30 on its success paths; an exception in
	 * onSuccess ends in the generic error text and a full bar.
	 */
	public void onProcessResponse(SedoUuidResponseType response) {
		lock();

		stopConnectionChecker();
		addProgress(50, generalProgressPartsCount);
		finalizeRequestStoreData(response);

		try {
			onSuccess(response);
		} catch (Exception e) {
			onFailedResponse(response);
		}
	}


	protected void finalizeRequestStoreData(SedoUuidResponseType response) {
		FcRequests currentRequest = RequestContainer.get();

		if(currentRequest!=null) {
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}


	protected void onFailedResponse(SedoUuidResponseType response) {
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}

	protected void onSuccess(SedoUuidResponseType response) {
		addProgress(20, generalProgressPartsCount);
		Logger.log(location, "Обновление полученной строки ");

		if(response!=null) {

			//Если есть ошибке в сообщение
			if(response.getErrorList()!=null && response.getErrorList().length > 0) {
				// Each error gets its own row keyed by a random UUID, row 1 and its index, and is
				// printed to the second box; this path adds no further progress.
				for(int i=0; i<response.getErrorList().length; i++) {
					FileLnlpuRegisterErrDAO daoErr = new FileLnlpuRegisterErrDAO();
					FileLnlpuRegisterErr row = new FileLnlpuRegisterErr();
					FileLnlpuRegisterErrId id = new FileLnlpuRegisterErrId();

					id.setFileName(UUID.randomUUID().toString());
					id.setRowNo(1);
					id.setErrNo(i);
					row.setId(id);
					row.setErrCode(response.getErrorList()[i].getCode());
					row.setErrMess(response.getErrorList()[i].getMessage());

					daoErr.merge(row);

					printErr(MessageBundle.fssservicecommonerrorprefix + " " + ": " + response.getErrorList()[i].getMessage());
				}
			} else {
				// Only a non-empty uuid counts as a sent message, and it is printed after the
				// success text.
				if(response.getResult()!=null && response.getResult().getUuid() != null && !response.getResult().getUuid().isEmpty()) {
					if (messageType.equals("33") && response.getResult().getUuid() != null && !response.getResult().getUuid().isEmpty()) {
						// The row is the view selection captured when the message was sent, not
						// taken from the response.
						FcNoticeN33 note33 = sentNote33;
						FcNoticeN33DAO dao33 = new FcNoticeN33DAO();
						// The row gets the gateway uuid and the state "SENT" and is then merged.
						note33.setUuidSent(response.getResult().getUuid());
						note33.setResultOfSend("SENT");
						dao33.merge(note33);
					}
					print(MessageBundle.arm_sv_m_notice_resultSentMessageTrue + response.getResult().getUuid());
					addProgress(30, generalProgressPartsCount);
				} else {
					print(MessageBundle.messersdataupdated);
					addProgress(30, generalProgressPartsCount);
				}
			}
		} else {
			// A null response prints the no-data text and fills the bar.
			print(MessageBundle.nodataforupdatemessage);
			showProgress(100);
		}
	}

	/**
	 * The append is posted to the UI thread with asyncExec, and each call sets bold Verdana 8 on
	 * the whole box.
	 */
	public void printErr(String text) {
		if(messageContainer1!=null) {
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
