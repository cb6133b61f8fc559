/*
 * Builds Apache Axis client stubs for the quarantine statement service. The class keeps a settable
 * endpoint address and port name. The no-argument getter turns the address into a URL and
 * delegates to the URL getter, which creates a QuarantineStatementServiceBindingStub bound to this
 * service and tags it with the current port name. The generic getPort methods and
 * setEndpointAddress route by the one known port name, "QuarantineStatementService_v01".
 */
package ru.quarara.fss.eln.wsreq.wsdl;

import java.rmi.Remote;

public class QuarantineStatementServicePortsLocator extends org.apache.axis.client.Service implements QuarantineStatementServicePorts {

    public QuarantineStatementServicePortsLocator() {
        // Passes the configuration returned by FileOperationsLnImplServiceLocator.handlersConfig
        // to the Axis Service constructor.
        super(ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator.handlersConfig());
    }


    public QuarantineStatementServicePortsLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public QuarantineStatementServicePortsLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for QuarantineStatementService_v01
    private java.lang.String QuarantineStatementService_v01_address = "http://www.fss.ru/integration/ws/eln/quarantineStatement/v01";

    public java.lang.String getQuarantineStatementService_v01Address() {
        return QuarantineStatementService_v01_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String QuarantineStatementService_v01WSDDServiceName = "QuarantineStatementService_v01";

    public java.lang.String getQuarantineStatementService_v01WSDDServiceName() {
        return QuarantineStatementService_v01WSDDServiceName;
    }

    /**
     * Changes the port name given to stubs created afterwards by the getters and by
     * getPort(Class).
     */
    public void setQuarantineStatementService_v01WSDDServiceName(java.lang.String name) {
        QuarantineStatementService_v01WSDDServiceName = name;
    }

    public QuarantineStatementService getQuarantineStatementService_v01() throws javax.xml.rpc.ServiceException {
    	java.net.URL endpoint;
        try {
            // A malformed address is wrapped in ServiceException, for example one set through
            // setQuarantineStatementService_v01EndpointAddress without a scheme, such as "abc".
            endpoint = new java.net.URL(QuarantineStatementService_v01_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getQuarantineStatementService_v01(endpoint);
    }

    public QuarantineStatementService getQuarantineStatementService_v01(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            QuarantineStatementServiceBindingStub _stub = new QuarantineStatementServiceBindingStub(portAddress, this);
            _stub.setPortName(getQuarantineStatementService_v01WSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Affects later calls to the no-argument getter and to getPort(Class); the URL-taking getter
     * ignores it.
     */
    public void setQuarantineStatementService_v01EndpointAddress(java.lang.String address) {
        QuarantineStatementService_v01_address = address;
    }


    // Use to get a proxy class for QuarantineStatementService_v01
    public Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts QuarantineStatementService or any subinterface. Any throwable raised here,
            // including a malformed stored address, is wrapped in ServiceException by the catch
            // below.
            if (QuarantineStatementService.class.isAssignableFrom(serviceEndpointInterface)) {
                QuarantineStatementServiceBindingStub _stub = new QuarantineStatementServiceBindingStub(new java.net.URL(QuarantineStatementService_v01_address), this);
                _stub.setPortName(getQuarantineStatementService_v01WSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is not a QuarantineStatementService type.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Without a port name the lookup falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // The known name goes through the address-based getter, which can return null on
        // AxisFault. Any other name builds a stub by interface and then renames it to the given
        // QName.
        if ("QuarantineStatementService_v01".equals(inputPortName)) {
            return getQuarantineStatementService_v01();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.fss.ru/integration/ws/eln/quarantineStatement/v01", "QuarantineStatementServicePorts");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // Built on the first call and reused afterwards. It holds one QName, so the iterator
        // yields a single port.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://www.fss.ru/integration/ws/eln/quarantineStatement/v01", "QuarantineStatementService_v01"));
        }
        return ports.iterator();
    }

    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Only the exact local name "QuarantineStatementService_v01" is accepted; any other name,
// including null, throws ServiceException.
if ("QuarantineStatementService_v01".equals(portName)) {
            setQuarantineStatementService_v01EndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is compared, so the QName's namespace is ignored; a null QName
        // throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
