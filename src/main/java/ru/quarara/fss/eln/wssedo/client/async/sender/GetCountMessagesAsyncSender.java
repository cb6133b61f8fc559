package ru.quarara.fss.eln.wssedo.client.async.sender;

import java.util.Date;

import ru.quarara.fss.eln.wssedo.client.async.receiver.GetCountMessagesReceiver;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetCntMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageListResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SystemInfo;

/**
 * Класс асинхронных запросов в ФСС о получении количество сообщений.
 * 
 */
public class GetCountMessagesAsyncSender extends Thread{

	/**Результат асинхронного запроса.*/
	private GetCountMessagesReceiver receiver;
	/**Документ веб-сервиса.*/
	private SedoGateway_PortType document;
	/**Регистрационный номер организации в системе ФСС РФ.*/
	private String regNum;
	/**Дата и время формирования запрашиваемой партии сообщений.*/
	private Date dateCountMess;

	/**Конструктор класса.*/
	public GetCountMessagesAsyncSender(GetCountMessagesReceiver receiver, SedoGateway_PortType document, String regNum, Date dateCountMess) {
		// The receiver must be non-null: both the response and any failure are delivered to it
		// from the worker thread, so a null receiver turns every outcome into an uncaught
		// exception.
		this.receiver = receiver;
		this.document = document;
		this.regNum = regNum;		
		this.dateCountMess = dateCountMess;
	}

	@Override
	public void run() {
		try{
			
			//Формируем запрос
			GetCntMessageRequest getCountRequest = new GetCntMessageRequest();
			// Interaction type is always 2 here, the value the existing comment marks as a message
			// rather than an information request.
			getCountRequest.setInteractionType(2);//2 - сообщение 0 - запрос информации
			// A null date leaves the message date unset, so the request carries only the recipient
			// and system info.
			if (dateCountMess!= null){
				getCountRequest.setMessageDate(dateCountMess);
			}
			getCountRequest.setRecipientId(regNum);
			//
			SystemInfo info = new SystemInfo();
			info.setSoftware("fss-covid-arm");
			info.setSoftwareVersion("1.0");
			info.setSpecVersion("1.0");
			//
			getCountRequest.setSystemInfo(info);
			//Отправляем запрос и получаем ответ 
			MessageListResponseType response = document.getCountMessages(getCountRequest);
			//
			receiver.onProcessResponse(response);			
		}catch(Exception ex){
			// Every exception thrown while building or sending the request ends up here, and run()
			// never rethrows, so callers learn of failures only through the receiver.
			receiver.onProcessException(ex);
		}

	}	

}
