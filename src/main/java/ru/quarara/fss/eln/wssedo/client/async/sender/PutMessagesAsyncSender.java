/*
 * Sends one message to the gateway on its own thread and hands the outcome to the receiver. The
 * constructor only stores the receiver, port, registration number, message type and raw XML. run
 * then builds a PutMessageRequest, Base64-encodes the XML from its UTF-8 bytes, attaches fixed
 * system info, calls putMessage and passes either the response or the caught exception to the
 * receiver. Because the class extends Thread, start() runs this in the background, while calling
 * run() directly blocks the caller.
 */
package ru.quarara.fss.eln.wssedo.client.async.sender;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

import ru.quarara.fss.eln.wssedo.client.async.receiver.PutMessagesReceiver;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.PutMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoUuidResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SystemInfo;

/**
 * Класс асинхронных запросов в ФСС о сдаче сообщения.
 * 
 */
public class PutMessagesAsyncSender extends Thread {

	/**Результат асинхронного запроса.*/
	private PutMessagesReceiver receiver;	
	/**Документ веб-сервиса.*/
	private SedoGateway_PortType document;
	/**Регистрационный номер организации в системе ФСС РФ.*/
	private String regNum;
	/**Тип сообщения.*/
	private String messageType;
	/**XML сообщения, передаётся в кодировке Base64.*/
	private String messageXML;

	/**Конструктор класса.*/
	public PutMessagesAsyncSender(PutMessagesReceiver receiver, SedoGateway_PortType document, String regNum, String messageType, String messageXML) {
		this.receiver = receiver;
		this.document = document;
		this.regNum = regNum;
		this.messageType = messageType;
		this.messageXML = messageXML;
	}

	@Override
	public void run() {
		try{
			//Создаем запрос об отправке сведений
			PutMessageRequest getCountRequest = new PutMessageRequest();
			getCountRequest.setInteractionType(2);//2 - сообщение 0 - запрос информации
			getCountRequest.setRecipientId(regNum);	
			getCountRequest.setMessageType(messageType);
			String message = "";
			// Null or empty XML leaves the message as an empty string, so the request never
			// carries a null message.
			if ((messageXML != null) && !messageXML.isEmpty()){
				// The XML is turned into UTF-8 bytes first and then Base64-encoded; for example
				// "<a/>" is 4 bytes and becomes the 8 characters "PGEvPg==".
				byte[] encodedBytes = Base64.encodeBase64(messageXML.getBytes(StandardCharsets.UTF_8));
				message = new String(encodedBytes);				
			}
			getCountRequest.setMessage(message);
			//
			SystemInfo info = new SystemInfo();
			info.setSoftware("fss-covid-arm");
			info.setSoftwareVersion("1.0");
			info.setSpecVersion("1.0");
			getCountRequest.setSystemInfo(info);

			//Получаем ответ
			SedoUuidResponseType response = document.putMessage(getCountRequest);	
			//
			receiver.onProcessResponse(response);			
		}catch(Exception ex){
			// Any Exception from building or sending, including remote and SOAP faults, goes to
			// the receiver; Errors are not caught and end the thread.
			receiver.onProcessException(ex);
		}

	}


}
