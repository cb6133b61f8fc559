/*
 * Declares the JAX-RPC service that supplies gateway ports: the default address string, a port at
 * that address, or a port at a URL the caller gives.
 */
package ru.quarara.fss.eln.wssedo.wsdl;

/**
 * Шлюз для обмена сообщениями между ЭЛН и ФСС.
 * 
 * 
 */
public interface SedoGateway_Service extends javax.xml.rpc.Service {


	public String getSedoGatewayPortAddress();

	public ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType getSedoGatewayPort() throws javax.xml.rpc.ServiceException;

	public ru.quarara.fss.eln.wssedo.wsdl.SedoGateway_PortType getSedoGatewayPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;

}
