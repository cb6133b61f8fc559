/*
 * Axis handler that runs on an outgoing SOAP call and records the serialized request in the talon
 * request held by RequestTalonErsContainer. It stamps the send time, logs the XML, saves the row
 * through its DAO and puts the merged entity back into the container, so the async receivers later
 * update the returned entity rather than the earlier copy. When the container holds no request,
 * the handler changes nothing.
 */
package ru.quarara.fss.ers.ws.client;

import java.util.Date;

import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.db.control.ers.FcTalonRequestsDAO;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.eln.ws.client.MessageConverter;

/**
 * Обработчик запросов
 */
public class RequestHandler extends BasicHandler {

    /**
     * Class name used as the log source.
     */
    private String location = RequestHandler.class.getName();

    private static String mode = "DEFAULT";
    private static Object data;

    /**
     * Both fields are static, so this replaces the mode and data for every handler instance; the
     * mode starts as "DEFAULT".
     */
    public static void setup(String mode, Object data) {
        RequestHandler.mode = mode;
        RequestHandler.data = data;
    }

    @Override
    public void invoke(MessageContext context) throws AxisFault {
        // Axis's MessageContext implements SOAPMessageContext, so the cast reaches the current
        // SOAP message.
        SOAPMessage msg = ((SOAPMessageContext) context).getMessage();
        // Вставляем запрос в лог
        FcTalonRequests currentRequest = RequestTalonErsContainer.get();
        if (currentRequest != null) {
            FcTalonRequestsDAO rdao = new FcTalonRequestsDAO();
            currentRequest.setRequestDate(new Date());
            String outgoingRequest = MessageConverter.toString(msg);
            Logger.log(location, "Исходящий soap запрос:" + outgoingRequest);
            currentRequest.setRequest(outgoingRequest);
            // The merge result replaces the held request, so the receivers' later status updates
            // start from the entity the DAO returned.
            RequestTalonErsContainer.set(rdao.merge(currentRequest));
        }
    }

}
