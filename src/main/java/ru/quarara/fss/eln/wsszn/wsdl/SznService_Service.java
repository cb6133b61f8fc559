/*
 * Declares how a client gets the service port, either at the built-in address or at a given URL.
 */
package ru.quarara.fss.eln.wsszn.wsdl;

public interface SznService_Service extends javax.xml.rpc.Service {
    public String getSznServicePortAddress();

    public SznService_PortType getSznServicePort() throws javax.xml.rpc.ServiceException;

    public SznService_PortType getSznServicePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
