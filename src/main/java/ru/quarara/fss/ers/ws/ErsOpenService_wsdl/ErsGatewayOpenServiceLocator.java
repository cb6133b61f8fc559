/*
 * Supplies client stubs for the ERS open service through Apache Axis. Each call to
 * getErsServicePort or getPort builds a new ErsServiceBindingStub bound to this locator and to the
 * endpoint held in ErsServicePort_address, and names it with the WSDD port name. The address and
 * the port name are mutable instance fields, so the setters affect only stubs created afterwards.
 * ErsServicePort is the only port known, and port names are compared by local part alone.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl;

import javax.xml.rpc.ServiceException;

public class ErsGatewayOpenServiceLocator extends org.apache.axis.client.Service implements ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsGatewayOpenService {

    /**
     * Uses the engine configuration returned by FileOperationsLnImplServiceLocator.handlersConfig
     * instead of the Axis default.
     */
    public ErsGatewayOpenServiceLocator() {
        super(ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator.handlersConfig());
    }

    public ErsGatewayOpenServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Reads the service from a WSDL location and service name; the endpoint field still starts at
     * its initial value.
     */
    public ErsGatewayOpenServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ErsServicePort
    private java.lang.String ErsServicePort_address = "http://localhost/ws-gtw-ers/service.wsdl";

    /**
     * Returns the current endpoint, which setErsServicePortEndpointAddress or setEndpointAddress
     * may have replaced.
     */
    public java.lang.String getErsServicePortAddress() {
        return ErsServicePort_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ErsServicePortWSDDServiceName = "ErsServicePort";

    public java.lang.String getErsServicePortWSDDServiceName() {
        return ErsServicePortWSDDServiceName;
    }

    public void setErsServicePortWSDDServiceName(java.lang.String name) {
        ErsServicePortWSDDServiceName = name;
    }

    /**
     * Parses the stored address; a malformed value is wrapped in ServiceException rather than
     * reaching the caller as MalformedURLException.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService getErsServicePort() throws ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ErsServicePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getErsServicePort(endpoint);
    }

    /**
     * If the stub constructor raises AxisFault, the caller gets null rather than an exception, so
     * callers must check for null.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService getErsServicePort(java.net.URL portAddress) throws ServiceException {
        try {
            ErsServiceBindingStub _stub = new ErsServiceBindingStub(portAddress, this);
            _stub.setPortName(getErsServicePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Affects only stubs created after this call.
     */
    public void setErsServicePortEndpointAddress(java.lang.String address) {
        ErsServicePort_address = address;
    }


    // Use to get a proxy class for ErsServicePort
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts ErsOpenService or any subtype of it; any other interface falls through to
            // the exception at the end.
            if (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService.class.isAssignableFrom(serviceEndpointInterface)) {
                ErsServiceBindingStub _stub = new ErsServiceBindingStub(new java.net.URL(ErsServicePort_address), this);
                _stub.setPortName(getErsServicePortWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // Any failure while building the stub, such as a malformed stored address, becomes a
            // ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name means lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so ErsServicePort in any namespace matches, and the
        // interface argument is then ignored.
        if ("ErsServicePort".equals(inputPortName)) {
            return getErsServicePort();
        }
        else  {
            // Other names still need a supported interface; the resulting stub is renamed to the
            // full QName given.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        // A new QName is built on each call.
        return new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "ErsGatewayOpenService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is created on the first call with the single ErsServicePort name, and later calls
     * reuse it.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "ErsServicePort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// ErsServicePort is the only name accepted; any other name, null included, throws
// ServiceException.
if ("ErsServicePort".equals(portName)) {
            setErsServicePortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part reaches the string version, so the namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
