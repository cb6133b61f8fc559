package ru.quarara.fss.eln.wssedo.wsdl;

import ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DecryptFault;
import ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DigitalSignFault;
import ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.InternalFault;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetCntMessageOperatorRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetCntMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageListResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.PutMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoMessageResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoUuidResponseType;

/**
 * Шлюз для обмена сообщениями между ЭЛН и ФСС.
 *  
 * 
 */
public interface SedoGateway_PortType extends java.rmi.Remote {
	// Сдача сообщения.
	public SedoUuidResponseType putMessage(PutMessageRequest request) throws java.rmi.RemoteException, DecryptFault, InternalFault, DigitalSignFault;
	// Получение сообщения.
	public SedoMessageResponseType getMessage(GetMessageRequest request) throws java.rmi.RemoteException, DecryptFault, InternalFault, DigitalSignFault;
	// Получение количества сообщений.
	public MessageListResponseType getCountMessages(GetCntMessageRequest request) throws java.rmi.RemoteException, DecryptFault, InternalFault, DigitalSignFault;
	// Получение количества сообщений по запросу оператора.
	public MessageListResponseType getCountMessagesOperator(GetCntMessageOperatorRequest request) throws java.rmi.RemoteException, DecryptFault, InternalFault, DigitalSignFault;
	
}
