/*
 * Prepares each outgoing SOAP request for an Axis client call and keeps a copy of the sent text on
 * the request record for the current call. Depending on preference flags and the operation name,
 * the message is signed with one of two signers, may then be encrypted, and replaces the message
 * in the Axis context. The request text (signed, encrypted or plain) is then written to whichever
 * record the request containers hold, merged through its DAO, and the merged instance is put back
 * into the container. The static mode and data set through setup are read by every later invoke,
 * whichever instance runs it.
 */
package ru.quarara.fss.eln.ws.client;

import java.util.Date;
import java.util.List;

import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;
import org.apache.commons.lang3.StringEscapeUtils;

import ru.quarara.cryptopro.jcp.utility.SOAPUtility;
import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcCheckRequestsDAO;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.security.signature.CryptoAPISigner;
import ru.quarara.fss.common.security.signature.CryptoAPISignerErs;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;

/**
 * Обработчик запросов на сервер (для библиотеки Axis)
 */
public class RequestHandler extends BasicHandler {
	
	/**
	 * Расположение
	 */
	private String location = RequestHandler.class.getName();

    /**
     * Signing mode handed unchanged to every signer call; stays "DEFAULT" until setup changes it.
     */
    private static String mode="DEFAULT";
    
    /**
     * Extra signing input: cast to FcErsCheckJournal for the ticket-pay operations and to List for
     * the talon and default paths. A value of another type makes invoke throw ClassCastException,
     * which is wrapped into an AxisFault; a null value passes the casts.
     */
    private static Object data;

    /**
     * Установить режим обработчика
     * 
     * @param mode режим подписи
     * @param data данные для дополнительной подписи
     */
    public static void setup(String mode, Object data) {
        // Both fields are static and assigned without synchronization, so a later setup call
        // replaces the values for all handlers and all pending calls.
        RequestHandler.mode = mode;
        RequestHandler.data = data;
    }
	
	/**
	 * Вызов обработки сообщения
	 * 
	 * @throws AxisFault ошибка обработки
	 */
	public void invoke(MessageContext context)  throws AxisFault {
		// The context is used as a JAX-RPC SOAP context to read the unsigned outgoing message,
		// which is kept in msg for the unsigned and logging paths below.
		SOAPMessage msg = ((javax.xml.rpc.handler.soap.SOAPMessageContext) context).getMessage();
		System.out.println("Началась опреация под названием --- " + context.getOperation().getName());
		String operation = context.getOperation().getName();
		// Because && binds tighter than ||, signing runs when the general flag is on and the mode
		// preference is "0", or the ERS flag is on and it is "1". For example, with only the
		// general flag on and the mode "1", nothing is signed and the else branch at the end only
		// stores the plain text.
		if (Prefs.getSignOutMessages() && Prefs.getElnErs1().equals("0") || Prefs.getSignOutMessagesErs() && Prefs.getElnErs1().equals("1") ) { // если стоит признак, что исходящие сообщения надо подписывать
			try {
				
				// подписать исходящее сообщение
				CryptoAPISigner signer = new CryptoAPISigner();
				CryptoAPISignerErs signerErs = new CryptoAPISignerErs();
				Message signed = null;
				String signedString = "", certUid;
				// Ticket-pay operations are signed by the ERS signer with the journal from setup,
				// and the text is kept on the check-request record.
				if(operation.equals("putTicketsPay") || operation.equals("getTicketsPayStatus") || operation.equals("disableTicketsPay")){

			    	Message notsigned = MessageConverter.toAxisMessage(msg);
			        certUid = Prefs.getCertUidErs();
			        
			        SOAPMessage tmpsigned =  signerErs.signOutCheck(notsigned, certUid, mode, (FcErsCheckJournal) data);
			        signed = MessageConverter.toAxisMessage(tmpsigned);
					signed.getSOAPPart().getEnvelope().getHeader();	
					
					signedString = MessageConverter.toString(signed);
					// signedString is what gets sent when encryption is off; the stored copy below
					// is taken from signed instead, so it does not pass through replace.
					signedString = MessageConverter.replace(signedString, 2);
					
					FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
	                if (currentRequest != null) {
	                    FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
	                    currentRequest.setRequestDate(new Date());
						String outgoingSignedRequest = MessageConverter.toString(signed);
						Logger.log(location, "Исходящий подписанный soap запрос:" + outgoingSignedRequest);
						currentRequest.setRequest(outgoingSignedRequest);
						RequestCheckReestrContainer.set(rdao.merge(currentRequest));
					}
				}else if(operation.equals("getResultById")){
					Message notsigned = MessageConverter.toAxisMessage(msg);			
			        certUid = Prefs.getCertUidErs();
			        
			        SOAPMessage tmpsigned = signerErs.signOutCheck(notsigned, certUid, mode, null);
			        signed = MessageConverter.toAxisMessage(tmpsigned);

					signed.getSOAPPart().getEnvelope().getHeader();					
					signedString = MessageConverter.toString(signed);
					signedString = MessageConverter.replace(signedString, 2);

	                FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
	                if (currentRequest != null) {
	                	FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
	                	currentRequest.setRequestDate(new Date());
						String outgoingSignedRequest = MessageConverter.toString(signed);
						Logger.log(location, "Исходящий подписанный soap запрос:" + outgoingSignedRequest);
						currentRequest.setRequest(outgoingSignedRequest);
						RequestCheckReestrContainer.set(rdao.merge(currentRequest));
					}
	                
	                FcTalonRequests currentRequestT = RequestTalonErsContainer.get(); 
		            if (currentRequestT != null) {
		            	FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
		            	currentRequestT.setRequestDate(new Date());
						String outgoingSignedRequest = MessageConverter.toString(signed);
						Logger.log(location, "Исходящий подписанный soap запрос:" + outgoingSignedRequest);
						currentRequestT.setRequest(outgoingSignedRequest);
						RequestTalonErsContainer.set(rdao.merge(currentRequestT));
			        }                	                
				} else if (operation.equals("putTicket1")
						|| operation.equals("createErs")
						|| operation.equals("putTicket2")
						|| operation.equals("putTicket3")
						|| operation.equals("getErsData")
						|| operation.equals("disableErs")
						|| operation.equals("registerChildErs")
						|| operation.equals("getTickets")
						|| operation.equals("registerObstetricStatus")
						|| operation.equals("putVisitInfo")
						|| operation.equals("getTicketStatus")
						|| operation.equals("disableTicket")
						|| operation.equals("putTicket1Extra")	) {
					
					
					Message notsigned = MessageConverter.toAxisMessage(msg);		                  
					certUid = Prefs.getCertUidErs();
					
					SOAPMessage tmpsigned =  signerErs.signOutTalon(notsigned, certUid, mode, (List) data);
					signed = MessageConverter.toAxisMessage(tmpsigned);

					signed.getSOAPPart().getEnvelope().getHeader();
					signedString = MessageConverter.toString(signed);
				    signedString = MessageConverter.replace(signedString, 2);
					FcTalonRequests currentRequestT = RequestTalonErsContainer.get();
			        if (currentRequestT != null) {
			            FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
			            currentRequestT.setRequestDate(new Date());
						String outgoingSignedRequest = MessageConverter.toString(signed);
						Logger.log(location, "Исходящий подписанный soap запрос:" + outgoingSignedRequest);
						currentRequestT.setRequest(outgoingSignedRequest);
						RequestTalonErsContainer.set(rdao.merge(currentRequestT));
			        }
			        
			        // When an ERS history record is set, the talon record is fetched again and
			        // merged a second time with the same signed text.
			        FcErsDataHistory currentRequestErs = RequestTalonErsContainer.getErs();
			        if (currentRequestErs != null) {
			        	FcTalonRequests currentRequestTe = RequestTalonErsContainer.get();
			            FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
			            currentRequestTe.setRequestDate(new Date());
						String outgoingSignedRequest = MessageConverter.toString(signed);
						Logger.log(location, "Исходящий подписанный soap запрос:" + outgoingSignedRequest);
						currentRequestTe.setRequest(outgoingSignedRequest);
						RequestTalonErsContainer.set(rdao.merge(currentRequestTe));
			        }
				}else{
					
					Message notsigned = MessageConverter.toAxisMessage(msg);

					// All other operations use the general certificate and signer.
					certUid = Prefs.getCertUid();					

					SOAPMessage tmpsigned = signer.sign(notsigned, certUid, mode, (List) data, null);
					signed = MessageConverter.toAxisMessage(tmpsigned);
					
					signed.getSOAPPart().getEnvelope().getHeader();
					signedString = MessageConverter.toString(signed);
				    signedString = MessageConverter.replace(signedString, 2);
					// версия XML в заголовке заменяется на 1.1
					FcRequestsDAO rdao = new FcRequestsDAO();
					FcRequests currentRequest = RequestContainer.get();
					if (currentRequest != null) {
						currentRequest.setRequestDate(new Date());
						// Only signedString is changed here, and only when a current request
						// exists, so with encryption off the sent message declares XML 1.1 in that
						// case and 1.0 otherwise.
						signedString = signedString.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "<?xml version=\"1.1\" encoding=\"UTF-8\"?>");
						String outgoingSignedRequest = MessageConverter.toString(signed);
						outgoingSignedRequest = outgoingSignedRequest.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "<?xml version=\"1.1\" encoding=\"UTF-8\"?>");
						Logger.log(location, "Исходящий подписанный soap запрос:" + outgoingSignedRequest);
						// Only this branch unescapes HTML entities before storing, so for example
						// "&lt;" is stored as "<"; the other branches store the text as produced.
						currentRequest.setRequest(StringEscapeUtils.unescapeHtml4(outgoingSignedRequest));
						RequestContainer.set(rdao.merge(currentRequest));
					}
					
					// The default branch also fills a pending talon record, with the text not
					// changed to 1.1.
					FcTalonRequests currentRequestT = RequestTalonErsContainer.get();
			        if (currentRequestT != null) {
			            FcTalonRequestsDAO rdaoT = new FcTalonRequestsDAO();
			            currentRequestT.setRequestDate(new Date());
						String outgoingSignedRequestT = MessageConverter.toString(signed);
						Logger.log(location, "Исходящий подписанный soap запрос:" + outgoingSignedRequestT);
						currentRequestT.setRequest(outgoingSignedRequestT);
						RequestTalonErsContainer.set(rdaoT.merge(currentRequestT));
			        }
				}
				Logger.log(location, "Prefs.getEncryptMessages()=" + Prefs.getEncryptMessages());
				// The same precedence rule as the signing check applies. Encryption is reached
				// only after signing, so with signing off nothing is encrypted.
				if (Prefs.getEncryptMessages() && Prefs.getElnErs1().equals("0") || Prefs.getEncryptMessagesErs() && Prefs.getElnErs1().equals("1")) { // если стоит признак что нужно шифровать исходящие сообщения
					// The signed Message is encrypted, not signedString, so neither the replace
					// step nor the 1.1 declaration reaches the encrypted request.
					SOAPMessage encrypted = signer.encrypt(signed);
					String encriptedString = MessageConverter.toString(encrypted);
					Logger.log(location, "=ecriptedString" + encriptedString);
					Message encryptedAxis = null; 
					// A declaration is added when the encrypted text has none, before it is parsed
					// back into an Axis message.
					if (encriptedString.indexOf("<?xml") == -1) {
						encriptedString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + encriptedString;
					}
					encryptedAxis = MessageConverter.string2AxisMessage(encriptedString);
					// Setting the context message is what makes Axis send the encrypted version
					// instead of the original.
					context.setMessage(encryptedAxis);
			
					// The text stored on the records below is taken back from the context, so it
					// is exactly the encrypted message being sent.
					String outgoingRequest = SOAPUtility.getStringFromSoapMessage(context.getMessage());
						// Routing matches the signing step for ticket-pay and getResultById; every
						// other operation goes to the general and talon containers.
						if(operation.equals("putTicketsPay") || operation.equals("getTicketsPayStatus") || operation.equals("disableTicketsPay")){						
							FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
							if (currentRequest != null) {
								FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
								currentRequest.setRequestDate(new Date());
								Logger.log(location, "Исходящий зашифрованный soap запрос:" + outgoingRequest);
								currentRequest.setRequest(outgoingRequest);
								RequestCheckReestrContainer.set(rdao.merge(currentRequest));
							}						
						}else if(operation.equals("getResultById")){
							FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
							if (currentRequest != null) {
								FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
								currentRequest.setRequestDate(new Date());
								Logger.log(location, "Исходящий зашифрованный soap запрос:" + outgoingRequest);
								currentRequest.setRequest(outgoingRequest);
								RequestCheckReestrContainer.set(rdao.merge(currentRequest));
							}
							
							FcTalonRequests currentRequestT = RequestTalonErsContainer.get();
				            if (currentRequestT != null) {
				            	FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
				            	currentRequestT.setRequestDate(new Date());
								Logger.log(location, "Исходящий зашифрованный soap запрос:" + outgoingRequest);
								currentRequestT.setRequest(outgoingRequest);
								RequestTalonErsContainer.set(rdao.merge(currentRequestT));
				            }							
						}else{
							FcRequests currentRequest = RequestContainer.get();
							if (currentRequest != null) {
								FcRequestsDAO rdao = new FcRequestsDAO();
								currentRequest.setRequestDate(new Date());
								// The log shows the original unsigned message, while the record
								// gets the encrypted text.
								String outgoingRequest1 = MessageConverter.toString(msg);
								Logger.log(location, "Исходящий soap запрос:" + outgoingRequest1);
					        	currentRequest.setRequest(outgoingRequest);
					        	RequestContainer.set(rdao.merge(currentRequest));
					        }
							
							FcTalonRequests currentRequestT = RequestTalonErsContainer.get();
				            if (currentRequestT != null) {
				            	FcTalonRequestsDAO rdaoT = new FcTalonRequestsDAO();
				            	currentRequestT.setRequestDate(new Date());
								Logger.log(location, "Исходящий зашифрованный soap запрос:" + outgoingRequest);
								currentRequestT.setRequest(outgoingRequest);
								RequestTalonErsContainer.set(rdaoT.merge(currentRequestT));
				            }
						}
				} else {
					// Without encryption, the edited signed string is parsed and set as the
					// message Axis sends.
					Logger.log(location, "Исходящий запрос:" + signedString);
					
					signed = MessageConverter.string2AxisMessage(signedString);
					
					context.setMessage(signed);
					
				}
				Logger.log(location,  "Сообщение подготовлено");
				
			} catch (Exception e) {
				e.printStackTrace();
				throw AxisFault.makeFault(e);
			}			
		} else {
				
				// With signing off, the message in the context is left as it is; only its text is
				// recorded.
				if(operation.equals("putTicketsPay") || operation.equals("getTicketsPayStatus") || operation.equals("disableTicketsPay")){
					
					FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
					if (currentRequest != null) {
						FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
						currentRequest.setRequestDate(new Date());
						String outgoingRequest = MessageConverter.toString(msg);
						Logger.log(location, "Исходящий soap запрос:" + outgoingRequest);
						currentRequest.setRequest(outgoingRequest);
						RequestCheckReestrContainer.set(rdao.merge(currentRequest));
					}
				}else if(operation.equals("getResultById")) {											
						FcCheckRequests currentRequest = RequestCheckReestrContainer.get();
							if (currentRequest != null) {
								FcCheckRequestsDAO rdao = new FcCheckRequestsDAO();
								currentRequest.setRequestDate(new Date());
								String outgoingRequest = MessageConverter.toString(msg);
								Logger.log(location, "Исходящий soap запрос:" + outgoingRequest);
								currentRequest.setRequest(outgoingRequest);
								RequestCheckReestrContainer.set(rdao.merge(currentRequest));
							}	
			         
				     FcTalonRequests currentRequestT = RequestTalonErsContainer.get();
			            if (currentRequestT != null) {
			            	FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
			            	currentRequestT.setRequestDate(new Date());
							String outgoingRequest = MessageConverter.toString(msg);
							Logger.log(location, "Исходящий soap запрос:" + outgoingRequest);
							currentRequestT.setRequest(outgoingRequest);
							RequestTalonErsContainer.set(rdao.merge(currentRequestT));
			            }
				}else if(operation.equals("getTicketStatus")){
					FcTalonRequests currentRequestT = RequestTalonErsContainer.get();
		            if (currentRequestT != null) {
		            	FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
		            	currentRequestT.setRequestDate(new Date());
						String outgoingRequest = MessageConverter.toString(msg);
						Logger.log(location, "Исходящий soap запрос:" + outgoingRequest);
						currentRequestT.setRequest(outgoingRequest);
						RequestTalonErsContainer.set(rdao.merge(currentRequestT));
		            }
				}else{
					
					// Default case: only the general request record receives the plain outgoing
					// text.
					FcRequests currentRequest = RequestContainer.get();
					if (currentRequest != null) {
						FcRequestsDAO rdao = new FcRequestsDAO();
						currentRequest.setRequestDate(new Date());
						String outgoingRequest = MessageConverter.toString(msg);
						Logger.log(location, "Исходящий soap запрос:" + outgoingRequest);
						currentRequest.setRequest(outgoingRequest);
						RequestContainer.set(rdao.merge(currentRequest));
					}
				}
			}
		}
	}
