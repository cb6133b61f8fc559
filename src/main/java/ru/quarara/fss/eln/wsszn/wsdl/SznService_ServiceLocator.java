/*
 * Builds client stubs for the service port on top of the Axis client Service. It keeps a mutable
 * endpoint address and a WSDD port name, which getSznServicePort, both getPort variants and
 * setEndpointAddress read or change. Each stub is built from the values current at that moment. A
 * stub made before a later address change keeps its old URL, because the URL is fixed when the
 * stub is constructed.
 */
package ru.quarara.fss.eln.wsszn.wsdl;

public class SznService_ServiceLocator extends org.apache.axis.client.Service implements SznService_Service {

    /**
     * Uses the engine configuration returned by FileOperationsLnImplServiceLocator.handlersConfig
     * instead of a default one.
     */
    public SznService_ServiceLocator() {
        super(ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator.handlersConfig());
    }


    public SznService_ServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public SznService_ServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for SznServicePort
    private String SznServicePort_address = "http://www.fss.ru/integration/ws/Information/v01";

    public String getSznServicePortAddress() {
        return SznServicePort_address;
    }

    // The WSDD service name defaults to the port name.
    private String SznServicePortWSDDServiceName = "SznServicePort";

    public String getSznServicePortWSDDServiceName() {
        return SznServicePortWSDDServiceName;
    }

    public void setSznServicePortWSDDServiceName(String name) {
        SznServicePortWSDDServiceName = name;
    }

    public SznService_PortType getSznServicePort() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            // A malformed stored address surfaces as a ServiceException wrapping the
            // MalformedURLException, not as a null stub.
            endpoint = new java.net.URL(SznServicePort_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getSznServicePort(endpoint);
    }

    public SznService_PortType getSznServicePort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            SznServiceBindingStub _stub = new SznServiceBindingStub(portAddress, this);
            _stub.setPortName(getSznServicePortWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // This overload returns null rather than throwing when the stub cannot be built, so
            // callers of it and of getSznServicePort() must check for null.
            return null;
        }
    }

    public void setSznServicePortEndpointAddress(String address) {
        SznServicePort_address = address;
    }

    /* For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Any failure here, including a malformed stored address, is wrapped in ServiceException;
        // only an interface not assignable to the port type falls through to the final throw.
        try {
            if (SznService_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                SznServiceBindingStub _stub = new SznServiceBindingStub(new java.net.URL(SznServicePort_address), this);
                _stub.setPortName(getSznServicePortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /* For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace of portName is ignored; this branch
        // returns a stub named by the stored WSDD name, not by portName.
        if ("SznServicePort".equals(inputPortName)) {
            return getSznServicePort();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.fss.ru/integration/ws/Information/v01", "SznService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built lazily on the first call and then reused, and it holds the single port
        // QName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://www.fss.ru/integration/ws/Information/v01", "SznServicePort"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {
        
// This is an exact, case-sensitive match on the plain port name; any other name, including null,
// throws.
if ("SznServicePort".equals(portName)) {
            setSznServicePortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is passed on, so a QName in any namespace with this local name is
        // accepted; a null portName throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
