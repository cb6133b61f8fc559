/*
 * Declares a JAX-RPC service that hands out QuarantineStatementService ports, either at its stored
 * address or at a URL the caller passes.
 */
package ru.quarara.fss.eln.wsreq.wsdl;

public interface QuarantineStatementServicePorts extends javax.xml.rpc.Service {

    public java.lang.String getQuarantineStatementService_v01Address();

    public QuarantineStatementService getQuarantineStatementService_v01() throws javax.xml.rpc.ServiceException;

    public QuarantineStatementService getQuarantineStatementService_v01(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
