/*
 * Requests messages from the SEDO gateway on a separate sender and saves what comes back. get
 * stores a request row, opens the gateway port at the URL from Prefs, starts a
 * GetMessagesAsyncSender that holds this receiver, and starts the connection checker.
 * onProcessResponse takes the gateway answer, saves the request row again and runs onSuccess,
 * which falls back to onFailedResponse if it throws. onSuccess either records each gateway error,
 * or decodes the Base64 message and fills in the FcNotice with the same uuid, choosing its fields
 * by message type; a type "332" list creates new notice rows instead.
 */
package ru.quarara.fss.eln.wssedo.client.async.receiver;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.xml.rpc.ServiceException;

import org.apache.commons.codec.binary.Base64;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.FcAttachmentDAO;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.model.FcAttachment;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcNoticeN34;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.export.UtilsXml;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.wssedo.client.FileSedoClient;
import ru.quarara.fss.eln.wssedo.client.async.sender.GetMessagesAsyncSender;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_ServiceLocator;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageInfo;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageList;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoMessageResponseType;

/**
 * 
 * Получение сообщений из шлюза СЭДО и сохранение извещений в БД.
 */
@SuppressWarnings("unused")
public class GetMessagesReceiver extends AsyncReceiver {
	/**
	 * Tag passed to Logger.log in onSuccess.
	 */
	private String location = GetMessagesReceiver.class.getName();
	/**
	 * Second output box, written only by printErr; when it is null, error texts are not shown
	 * anywhere.
	 */
	private Text messageContainer1;
	/**
	 * Passed with every addProgress step; the three-argument constructor sets it to 1.
	 */
	private int generalProgressPartsCount;
	
	public GetMessagesReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
		
		generalProgressPartsCount = 1;
	}
	
	public GetMessagesReceiver(ProgressBar progressBar, Text messageContainer, Text messageContainer1, int generalProgressPartsCount) {
		super(progressBar, messageContainer);
		this.messageContainer1 = messageContainer1;
		
		this.generalProgressPartsCount = generalProgressPartsCount;
	}
	
	/**
	 * initRequestStoreData runs first so that finalizeRequestStoreData finds the request in
	 * RequestContainer when the answer arrives. A ServiceException from getting the port goes to
	 * onProcessException, and then neither the sender nor the checker is started.
	 */
	public void get(String uuid, String regNum) {
		try {
			initRequestStoreData();
			
			SedoGateway_ServiceLocator service = new SedoGateway_ServiceLocator();
			service.setSedoGatewayPortEndpointAddress(Prefs.getWsUrlSedo());
			SedoGateway_PortType document = service.getSedoGatewayPort();
			GetMessagesAsyncSender sender = new GetMessagesAsyncSender(this, document, uuid, regNum);
			sender.start();
			
			startConnectionChecker();
		} catch (ServiceException e) {
			onProcessException(e);
		}
	}
	
	
	@Override
	protected void initRequestStoreData() {
		FcRequests currentRequest = new FcRequests();
		
		currentRequest.setMethodName(FileSedoClient.GET_MESSAGE_OPERATION_TITLE);
		currentRequest.setType("I");
		currentRequest.setLnCode("");
		currentRequest.setSnils("");
		
		currentRequest = requestDAO.merge(currentRequest);
		RequestContainer.set(currentRequest);
	}
	
	
	/**
	 * Progress moves by 50 here, 20 at the start of onSuccess and 30 at its end, so one full pass
	 * adds 100 with the parts count passed along each time. Any exception in onSuccess, such as a
	 * missing tag in the message text, ends in the generic error text and a full bar.
	 */
	public void onProcessResponse(SedoMessageResponseType response) {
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
	
	
	/**
	 * The response is not read; if RequestContainer holds no request, nothing is saved.
	 */
	protected void finalizeRequestStoreData(SedoMessageResponseType response) {
		FcRequests currentRequest = RequestContainer.get();
		
		if(currentRequest!=null) {
			currentRequest = requestDAO.merge(currentRequest);
			RequestContainer.set(currentRequest);
		}
	}
	
	
	protected void onFailedResponse(SedoMessageResponseType response) {
		print(MessageBundle.fssservicecommonerrorprefix);
		showProgress(100);
	}
	
	protected void onSuccess(SedoMessageResponseType response) {
		addProgress(20, generalProgressPartsCount);
		Logger.log(location, "Обновление полученной строки ");
		
		if(response!=null) {
			
			//Если есть ошибке в сообщение
			if(response.getErrorList()!=null && response.getErrorList().length > 0) {
				// Each error becomes its own row, keyed by a fresh random UUID as file name, row 1
				// and the error's index, so rows from different responses cannot share a key. Each
				// error is also printed to the second box, and the bar is set to 100 after the
				// loop.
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
				
				showProgress(100);
			} else {
				if(response.getResult()!=null) {
					String batchNo = null;
					FcNoticeDAO dao = new FcNoticeDAO();
					//Ищем запись в бд по полю uuid
					FcNotice notice = dao.findByUuid(response.getResult().getUuid());
					String messageBase64 = response.getResult().getMessage();
					
					// The decoded bytes are read as UTF-8, and tags are then cut out by plain
					// string search, so only the first occurrence of each tag is used.
					byte[] decodedMessage = org.apache.commons.codec.binary.Base64.decodeBase64(messageBase64);
					
					String mess = new String(decodedMessage, StandardCharsets.UTF_8);

					if (notice != null) {
						// regNumSfr is preferred; recipientId is used when it is null or empty.
						if (response.getResult().getRegNumSfr() != null && !response.getResult().getRegNumSfr().isEmpty()) {
							notice.setInsRegnum(response.getResult().getRegNumSfr());
						} else {
							notice.setInsRegnum(response.getResult().getRecipientId());
						}
					}
					
					if (response.getResult().getMessageType().equals("10")) {						
						// The offset 10 is the length of "<batchNum>": for
						// "<batchNum>C_12</batchNum>" the value starts at index 0 + 10 and batchNo
						// is "C_12".
						batchNo = mess.substring(mess.indexOf("<batchNum>") + 10, mess.indexOf("</batchNum>"));
						
						// Обрабатываются только номера, содержащие "C_"
						if (!batchNo.contains("C_")) {
							// When the check fails, the notice is not saved, the bar goes to 100
							// and onSuccess returns.
							print(MessageBundle.fssservicecommonerrorprefix + " " + MessageBundle.tooltipreason2);
							showProgress(100);
							return;
						}
						
						
						String number = mess.substring(mess.indexOf("<number>") + 8, mess.indexOf("</number>"));
						String tofCode = mess.substring(mess.indexOf("<tofCode>") + 9, mess.indexOf("</tofCode>"));
						String date = mess.substring(mess.indexOf("<date>") + 6, mess.indexOf("</date>"));
						String rowNum = "";
						// rowNumber is optional: batchNum "C_12" with rowNumber "3" gives batchNo
						// "C_12:3", and without the tag batchNo stays "C_12".
						if (mess.contains("<rowNumber>")) {
							rowNum = mess.substring(mess.indexOf("<rowNumber>") + 11, mess.indexOf("</rowNumber>"));
						}
						if (rowNum.equals("")) {
							notice.setBatchNo(batchNo);
						} else {
							notice.setBatchNo(batchNo + ":" + rowNum);
						}
						
						notice.setDateInsert(new Date());
						notice.setExpiryDate(response.getResult().getExpiryDate());
						notice.setNeedConfirm(response.getResult().getNeedConfirm() ? 1 : 0);
						Date dateNotice;
						try {
							// A date that DATE_FORMAT1 cannot parse only prints a stack trace and
							// leaves the notice date unchanged, whereas a non-numeric number in
							// the next step throws and is handled by onProcessResponse.
							dateNotice = ProjectDefaults.DATE_FORMAT1.parse(date);
							notice.setNoticeDate(dateNotice);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						notice.setNoticeNum(Integer.valueOf(number));
						notice.setTofCode(tofCode);
						notice.setUuid(response.getResult().getUuid());
						
						// The notice is merged before the attachment is built because the
						// attachment needs the saved notice's id.
						FcNotice newNotice = (FcNotice) dao.merge(notice);
						
						// The test matches "attachment" anywhere in the text. Content, extension
						// and size come from their first tags, the content is Base64-decoded to
						// bytes, and the attachment gets batchNo without any row suffix.
						if (mess.contains("attachment")) {
							FcAttachmentDAO daoAttach = new FcAttachmentDAO();
							FcAttachment attach = new FcAttachment();
							
							String attachment = mess.substring(mess.indexOf("<content>") + 9, mess.indexOf("</content>"));
							String ext = mess.substring(mess.indexOf("<ext>") + 5, mess.indexOf("</ext>"));
							String size = mess.substring(mess.indexOf("<size>") + 6, mess.indexOf("</size>"));
							attach.setNoticeId(newNotice.getId());
							attach.setExt(ext);
							attach.setSize(size);
							attach.setContent(Base64.decodeBase64(attachment.getBytes()));
							attach.setBatchNo(batchNo);
							daoAttach.merge(attach);
						}
						
						print(MessageBundle.messersdataupdated);
						addProgress(30, generalProgressPartsCount);
					
					} else if (response.getResult().getMessageType().equals("1010")) {
						if (mess.contains("<registryNum>")) {
							// The registry number is set only when the tag is present.
							String reestrNo = mess.substring(mess.indexOf("<registryNum>") + 13, mess.indexOf("</registryNum>"));
							if (reestrNo != null) notice.setReestrNumber(reestrNo);
						}
						String number = mess.substring(mess.indexOf("<noticeNumber>") + 14, mess.indexOf("</noticeNumber>"));
						// 1010 is the fallback when noticeNumber is not an integer: "abc" leaves
						// num at 1010, so batchNo becomes "abc" and the notice number 1010; a real
						// number 1010 is also copied to batchNo.
						Integer num = 1010;
						try {
							num = Integer.valueOf(number);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						if (num == 1010) notice.setBatchNo(number);
						
						notice.setNoticeNum(num);
						String date = mess.substring(mess.indexOf("<noticeDate>") + 12, mess.indexOf("</noticeDate>"));
						Date dateNotice;
						try {
							// Types "1010" and "32" parse their date with DATE_FORMAT2, and the
							// full decoded text is stored on the notice.
							dateNotice = ProjectDefaults.DATE_FORMAT2.parse(date);
							notice.setNoticeDate(dateNotice);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						notice.setDateInsert(new Date());
						notice.setExpiryDate(response.getResult().getExpiryDate());
						notice.setNeedConfirm(response.getResult().getNeedConfirm() ? 1 : 0);
						notice.setUuid(response.getResult().getUuid());
						notice.setMessage(mess);
						
	
						Logger.log("Notice 1010, Received Message: ", mess);
						
						FcNotice notice1 = (FcNotice) dao.merge(notice);
						
						print(MessageBundle.messersdataupdated);
						addProgress(30, generalProgressPartsCount);
						
					} else if (response.getResult().getMessageType().equals("32")) {
						
						// Type "32" goes through the same steps as "1010", including the 1010
						// fallback for the notice number.
						if (mess.contains("<registryNum>")) {
							String reestrNo = mess.substring(mess.indexOf("<registryNum>") + 13, mess.indexOf("</registryNum>"));
							if (reestrNo != null) notice.setReestrNumber(reestrNo);
						}
						String number = mess.substring(mess.indexOf("<noticeNumber>") + 14, mess.indexOf("</noticeNumber>"));
						Integer num = 1010;
						try {
							num = Integer.valueOf(number);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						if (num == 1010) notice.setBatchNo(number);
						
						notice.setNoticeNum(num);
						String date = mess.substring(mess.indexOf("<noticeDate>") + 12, mess.indexOf("</noticeDate>"));
						Date dateNotice;
						try {
							dateNotice = ProjectDefaults.DATE_FORMAT2.parse(date);
							notice.setNoticeDate(dateNotice);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						notice.setDateInsert(new Date());
						notice.setExpiryDate(response.getResult().getExpiryDate());
						notice.setNeedConfirm(response.getResult().getNeedConfirm() ? 1 : 0);
						notice.setUuid(response.getResult().getUuid());
						notice.setMessage(mess);
						

						Logger.log("Notice 32, Received Message: ", mess);
						
						FcNotice notice1 = (FcNotice) dao.merge(notice);
						
						print(MessageBundle.messersdataupdated);
						addProgress(30, generalProgressPartsCount);
						
					} else if (response.getResult().getMessageType().equals("34")) {
						// Unlike the other types, the expiry date and the confirm flag are
						// overwritten only when the response carries them, so a null flag is never
						// unboxed.
						notice.setDateInsert(new Date());
						if (response.getResult().getExpiryDate() != null) {
							notice.setExpiryDate(response.getResult().getExpiryDate());
						}
						if (response.getResult().getNeedConfirm() != null) {
							notice.setNeedConfirm(response.getResult().getNeedConfirm() ? 1 : 0);
						}
						notice.setUuid(response.getResult().getUuid());
						notice.setMessage(mess);
						// When responseOn is filled, the notice is linked to that parent uuid and
						// takes the fixed number 34 and batch "34"; the message date is parsed
						// only when it is not empty.
						FcNoticeN34 note34 = UtilsXml.convertXMLtoFcNoticeN34(mess);
						// Если пришел ответ с заполненным полем responseOn, сохраняем его.
						// Также сохраняем дату сообщения и постоянное значение в номер сообщения и реестра.
						if (note34 != null && note34.getResponseOn() != null && !note34.getResponseOn().isEmpty()) {
							notice.setParentUuid(note34.getResponseOn());
							notice.setNoticeNum(34);
							notice.setBatchNo("34");
							if (!note34.getMessageDateTime().isEmpty()) {
								try {
									Date dateNotice = ProjectDefaults.DATE_FORMAT2.parse(note34.getMessageDateTime());
									notice.setNoticeDate(dateNotice);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							
							Logger.log("Notice 34, Received Message: ", mess);
						} else {
							// Without responseOn the no-data text is printed and progress is
							// added, but the notice is still merged below with its message.
							Logger.log("Notice 34, Error parsing message: ", mess);
							
							print(MessageBundle.nodataforupdatemessage);
							addProgress(30, generalProgressPartsCount);
						}
						
						FcNotice notice1 = (FcNotice) dao.merge(notice);
						
						print(MessageBundle.messersdataupdated);
						addProgress(30, generalProgressPartsCount);
					} else if (response.getResult().getMessageType().equals("332")) { // список
						
						// Only entries of types "10", "1010", "32" and "34" are kept, and a uuid
						// already in the table is skipped, so asking for the list again creates no
						// duplicate rows. New rows hold only the uuid, expiry date, registration
						// number and type; the method then returns.
						MessageList messageList = UtilsXml.convertCountMessageResponseResultToObject(mess);
						List<String> necessaryMessageTypes = Arrays.asList("10", "1010", "32", "34");
						for (int i = 0; i < messageList.getMessageCount(); i++) {
						    MessageInfo messageInfo = messageList.getMessageList()[i];

						    if (!necessaryMessageTypes.contains(messageInfo.getMessageType())) {
						        continue;
						    }
						    FcNoticeDAO fcNoticeDao = new FcNoticeDAO();
						    
						    if (fcNoticeDao.findByUuid(messageInfo.getUuid()) != null) {
						    	continue;
						    }
						    
						    FcNotice fcNotice = new FcNotice();
						    fcNotice.setUuid(messageInfo.getUuid());
						    fcNotice.setExpiryDate(messageInfo.getExpiryDate());
						    if (messageInfo.getRegNumSfr() != null && !messageInfo.getRegNumSfr().isEmpty()) {
								fcNotice.setInsRegnum(messageInfo.getRegNumSfr());
							} else {
								fcNotice.setInsRegnum(messageInfo.getRecipientId());
							}
						    fcNotice.setTypeNotice(messageInfo.getMessageType());
						    
						    fcNoticeDao.merge(fcNotice);
						}
						
						Logger.log("Notice 332, Received Message: ", mess);
						print(MessageBundle.messersdataupdated);
						addProgress(30, generalProgressPartsCount);
						return;
						
					
					}else {
						// For any other message type, no notice field is written.
						print(MessageBundle.messersdataupdated);
						addProgress(30, generalProgressPartsCount);
					}
				} else {
					print(MessageBundle.messersdataupdated);
					addProgress(30, generalProgressPartsCount);
				}
			}
		} else {
			// A null response prints the no-data text.
			print(MessageBundle.nodataforupdatemessage);
			addProgress(30, generalProgressPartsCount);
		}
	}
	
	/**
	 * The widget change is posted to the UI thread with asyncExec, as SWT requires, so this can be
	 * called from the sender's thread. Each call sets bold Verdana 8 on the whole box.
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
