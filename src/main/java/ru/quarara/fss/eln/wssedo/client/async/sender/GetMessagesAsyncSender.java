package ru.quarara.fss.eln.wssedo.client.async.sender;

import ru.quarara.fss.eln.wssedo.client.async.receiver.GetMessagesReceiver;
import ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoMessageResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SystemInfo;

/**
 * Класс асинхронных запросов в ФСС о получени сообщения.
 * 
 */
public class GetMessagesAsyncSender extends Thread{

	/**Результат асинхронного запроса.*/
	private GetMessagesReceiver receiver;
	/**Документ веб-сервиса.*/
	private SedoGateway_PortType document;
	/**UUID запрашиваемого сообщения.*/
	private String uuid;
	/**Регистрационный номер организации в системе ФСС РФ.*/
	private String regNum;
	
	/**Конструктор класса.*/
	public GetMessagesAsyncSender(GetMessagesReceiver receiver, SedoGateway_PortType document, String uuid, String regNum) {
		// The receiver must be non-null, because the response and any failure are both handed to
		// it on this thread.
		this.receiver = receiver;
		this.document = document;
		this.uuid = uuid;
		this.regNum = regNum;
	}

	@Override
	public void run() {
		try{
			//Формируем запрос
			GetMessageRequest getRequest = new GetMessageRequest();
			getRequest.setInteractionType(2);//2 - сообщение 0 - запрос информации
			getRequest.setRecipientId(regNum);
			// The uuid is passed through unchecked, so a null or unknown value reaches the gateway
			// as-is and any fault comes back through onProcessException.
			getRequest.setUuid(uuid);
			//
			SystemInfo info = new SystemInfo();
			info.setSoftware("fss-covid-arm");
			info.setSoftwareVersion("1.0");
			info.setSpecVersion("1.0");
			//
			getRequest.setSystemInfo(info);
			//Отправляем запрос и получаем ответ 
			SedoMessageResponseType response = document.getMessage(getRequest);
			//
			receiver.onProcessResponse(response);			
		}catch(Exception ex){
			// run() never rethrows, so this call is the only way a failure reaches the caller.
			receiver.onProcessException(ex);
		}

	}

}
