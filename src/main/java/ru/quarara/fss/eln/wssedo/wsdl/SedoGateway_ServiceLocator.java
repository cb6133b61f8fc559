/*
 * Axis client service that builds SedoGatewayBindingStub proxies for the gateway. It holds a
 * changeable endpoint address and WSDD port name, which getSedoGatewayPort and getPort read each
 * time, so changing the address affects only stubs created afterwards. getPort(QName, Class) sends
 * the known port name to the default-address path and any other name through the class-based path.
 */
package ru.quarara.fss.eln.wssedo.wsdl;

/**
 * Шлюз для обмена сообщениями между ЭЛН и ФСС.
 * 
 * 
 */
public class SedoGateway_ServiceLocator extends org.apache.axis.client.Service implements SedoGateway_Service {

	/**
	 * Шлюз для обмена сообщениями между ЭЛН и ФСС.
	 */

	public SedoGateway_ServiceLocator() {
		// Uses the engine configuration returned by
		// FileOperationsLnImplServiceLocator.handlersConfig().
		super(ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnImplServiceLocator.handlersConfig());
	}


	public SedoGateway_ServiceLocator(org.apache.axis.EngineConfiguration config) {
		super(config);
	}

	public SedoGateway_ServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
		super(wsdlLoc, sName);
	}

	// Use to get a proxy class for SedoGatewayPort
	private String SedoGatewayPort_address = "http://www.fss.ru/integration/ws/gateway/sedo/v01";

	public String getSedoGatewayPortAddress() {
		return SedoGatewayPort_address;
	}

	// The WSDD service name defaults to the port name.
	private String SedoGatewayPortWSDDServiceName = "SedoGatewayPort";

	public String getSedoGatewayPortWSDDServiceName() {
		return SedoGatewayPortWSDDServiceName;
	}

	public void setSedoGatewayPortWSDDServiceName(String name) {
		SedoGatewayPortWSDDServiceName = name;
	}

	public SedoGateway_PortType getSedoGatewayPort() throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {
			// The address is parsed on every call, so a malformed value set through
			// setSedoGatewayPortEndpointAddress surfaces here as a ServiceException.
			endpoint = new java.net.URL(SedoGatewayPort_address);
		}
		catch (java.net.MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getSedoGatewayPort(endpoint);
	}

	public SedoGateway_PortType getSedoGatewayPort(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
		try {
			SedoGatewayBindingStub _stub = new SedoGatewayBindingStub(portAddress, this);
			_stub.setPortName(getSedoGatewayPortWSDDServiceName());
			return _stub;
		}
		catch (org.apache.axis.AxisFault e) {
			// A failure to create the stub returns null rather than throwing, so callers must
			// check the result.
			return null;
		}
	}

	public void setSedoGatewayPortEndpointAddress(String address) {
		SedoGatewayPort_address = address;
	}


	// If the stub class hasn't been generated, this call will throw an exception.
	@SuppressWarnings({ "rawtypes" })
	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		try {
			if (SedoGateway_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
				// isAssignableFrom is true only when the given class is SedoGateway_PortType or a
				// subtype of it; a null class throws here and is wrapped below.
				SedoGatewayBindingStub _stub = new SedoGatewayBindingStub(new java.net.URL(SedoGatewayPort_address), this);
				_stub.setPortName(getSedoGatewayPortWSDDServiceName());
				return _stub;
			}
		}
		catch (Throwable t) {
			// Any failure, such as a malformed address or a null class, is rethrown as a
			// ServiceException.
			throw new javax.xml.rpc.ServiceException(t);
		}
		// Reached when the requested interface is not compatible with SedoGateway_PortType.
		throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	// If the stub class hasn't been generated, this call will throw an exception.
	@SuppressWarnings({ "rawtypes" })
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// Only the local part is compared; any other name builds the stub by class and then gets
		// the full QName as its port name.
		if ("SedoGatewayPort".equals(inputPortName)) {
			return getSedoGatewayPort();
		}
		else  {
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("http://www.fss.ru/integration/ws/gateway/sedo/v01", "SedoGateway");
	}

	private java.util.HashSet ports = null;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public java.util.Iterator getPorts() {
		// The set is built on the first call and holds one port name.
		if (ports == null) {
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName("http://www.fss.ru/integration/ws/gateway/sedo/v01", "SedoGatewayPort"));
		}
		return ports.iterator();
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {

		if ("SedoGatewayPort".equals(portName)) {
			setSedoGatewayPortEndpointAddress(address);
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
		// A null QName throws NullPointerException here before any name check.
		setEndpointAddress(portName.getLocalPart(), address);
	}

}
