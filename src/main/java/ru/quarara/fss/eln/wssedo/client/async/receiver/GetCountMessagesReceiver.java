/*
 * Requests the count and list of SEDO messages for a registration number and date, and stores what
 * comes back. get records the request, creates the gateway port, starts a sender thread that is
 * given this receiver, and then starts the connection checker. onProcessResponse updates the
 * stored request and passes the answer to onSuccess. onSuccess either reports that there is
 * nothing to update, saves each returned error as an error row, or saves the listed notices. Any
 * exception in onSuccess ends in onFailedResponse.
 */
package ru.quarara.fss.eln.wssedo.client.async.receiver;

import java.util.Date;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wssedo.client.FileSedoClient;
import ru.quarara.fss.eln.wssedo.client.async.sender.GetCountMessagesAsyncSender;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_ServiceLocator;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageInfo;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageListResponseType;

public class GetCountMessagesReceiver extends AsyncReceiver {
	private String location = GetCountMessagesReceiver.class.getName();
	/**
	 * Own copies of the widgets also given to the base class; errorContainer exists only here and
	 * is where printErr writes.
	 */
	private Text errorContainer;
	private Text messageContainer;
	private ProgressBar progressBar;

	
	public GetCountMessagesReceiver(ProgressBar progressBar,
									Text messageContainer, Text errorContainer) {
			super(progressBar, messageContainer);
			this.progressBar = progressBar;
			this.messageContainer = messageContainer;
			this.errorContainer = errorContainer;
	}

	public void get(String regNum,Date dateCountMess) {
			try {
					// The request record is written before the port is created, so it exists even
					// if port creation fails.
					initRequestStoreData();

					SedoGateway_ServiceLocator service = new SedoGateway_ServiceLocator();
					service.setSedoGatewayPortEndpointAddress(Prefs.getWsUrlSedo());
					SedoGateway_PortType document = service.getSedoGatewayPort();
	
					GetCountMessagesAsyncSender sender = new GetCountMessagesAsyncSender(
									this, document, regNum,dateCountMess);
					sender.start();
					startConnectionChecker();
			} catch (ServiceException e) {
					onProcessException(e);
			}
	}

	/**
	 * Обновление сообщения о запросе в БД
	 */
	protected void initRequestStoreData() {
			// New record with the operation title, direction IN and empty ln code and snils. merge
			// returns the saved instance, which RequestContainer keeps for
			// finalizeRequestStoreData.
			FcRequests currentRequest = new FcRequests();
			currentRequest.setMethodName(FileSedoClient.GET_COUNT_MESSAGE_OPERATION_TITLE);
			currentRequest.setType(FileSedoClient.IN);
			currentRequest.setLnCode("");
			currentRequest.setSnils("");

			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
	}

	public void onProcessResponse(MessageListResponseType response) {
			// lock comes first, so a checker notice arriving now cannot replace the result text.
			lock();
			stopConnectionChecker();
			showProgress(50);
			finalizeRequestStoreData(response);
			
			try {
				// Any exception while reading or saving the answer falls to onFailedResponse; one
				// example is a listed message with a null type. onFailedResponse shows the generic
				// error and sets the progress to 100.
				onSuccess(response);
			} catch (Exception e) {
				onFailedResponse(response);
			}
	}

	protected void finalizeRequestStoreData(MessageListResponseType response) {
			FcRequests currentRequest = RequestContainer.get();

			// Does nothing when no request was stored for the current context.
			if (currentRequest != null) {
					currentRequest = requestDAO.merge(currentRequest);
					RequestContainer.set(currentRequest);
			}
	 }

	 protected void onFailedResponse(MessageListResponseType response) {
			print(MessageBundle.fssservicecommonerrorprefix);
			showProgress(100);
	 }
  
 protected void onSuccess(MessageListResponseType response) {
			showProgress(70);
			Logger.log(location, "Обновление полученной строки ");
			
			// A null result is passed on to the error list check below.
			if(response!=null)
				if((response.getResult()!=null&&response.getResult().getMessageCount()!=null&&response.getResult().getMessageCount().intValue()==0) ||
					(response.getResult()!=null&&response.getResult().getMessageList()==null) ){
						print(MessageBundle.nodataforupdatemessage);
						showProgress(100);
				} else if (response.getErrorList()!=null && response.getErrorList().length>0){
						for(int i = 0 ; i<response.getErrorList().length;i++){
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
						printErr(MessageBundle.fssservicecommonerrorprefix+ " " + ": "+ response.getErrorList()[i].getMessage());
						}
				} else{
					if(response.getResult()!=null){
						boolean flag = false;
					// Only the four message types listed below are saved, and all others are
					// skipped. Example: three messages, one of type "32", give one merged notice,
					// flag true, and the data-updated message.
					for(int i=0; i<response.getResult().getMessageList().length;i++){
						MessageInfo mess = response.getResult().getMessageList()[i];
						if(mess.getMessageType().equals("10") ||
								mess.getMessageType().equals("1010") ||
								mess.getMessageType().equals("32") ||
								mess.getMessageType().equals("34")){
							flag = true;
							FcNotice notice = new FcNotice();
							FcNoticeDAO dao = new FcNoticeDAO();
							// A notice already stored under the same uuid is reused and updated,
							// otherwise a new one is filled.
							if(dao.findByUuid(mess.getUuid()) !=null){
								notice = dao.findByUuid(mess.getUuid());
							}
							notice.setExpiryDate(mess.getExpiryDate());
							// The SFR registration number is used when present and non-empty;
							// otherwise the recipient id is stored as the insurer registration
							// number.
							if(mess.getRegNumSfr()!=null && !mess.getRegNumSfr().isEmpty())
								notice.setInsRegnum(mess.getRegNumSfr());
							else notice.setInsRegnum(mess.getRecipientId());
							notice.setTypeNotice(mess.getMessageType());
							notice.setUuid(mess.getUuid());
							dao.merge(notice);
						}
					}
					// If no message matched, the user sees the same no-data message as for an
					// empty list.
					if(!flag){
					print(MessageBundle.nodataforupdatemessage);
					showProgress(100);
					return;
					} else {
					print(MessageBundle.messersdataupdated);
					showProgress(100);
					return;
					}
					}
					print(MessageBundle.messersdataupdated);
					showProgress(100);
				}
			else{
				print(MessageBundle.nodataforupdatemessage);
				showProgress(100);
			}
		}
	
	/**
	 * Appends to the error field on the UI thread and switches it to a bold Verdana 8 font, which
	 * SWTResourceManager caches.
	 */
	public void printErr(final String text) {
		if (errorContainer != null) {
			getDisplay().asyncExec(new Runnable() {
				public void run() {
					errorContainer.append(text+"\n");
					Font font = SWTResourceManager.getFont("Verdana", 8, SWT.BOLD);
					errorContainer.setFont(font);
				}
			});
		}
	}
}
