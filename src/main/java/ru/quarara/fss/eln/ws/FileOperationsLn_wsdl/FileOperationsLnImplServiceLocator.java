/*
 * Builds Apache Axis client stubs for the FileOperationsLn port. The no-argument constructor
 * installs a configuration whose global request and response chains run RequestHandler and
 * ResponseHandler. The other constructors use whatever configuration or WSDL the caller passes, so
 * they do not get those handlers. The endpoint address and WSDD port name are mutable per locator
 * and are read each time a stub is created, so the setters affect only stubs made afterwards.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.configuration.EngineConfigurationFactoryFinder;
import org.apache.axis.configuration.SimpleProvider;

import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.ws.client.ResponseHandler;

public class FileOperationsLnImplServiceLocator extends Service implements FileOperationsLnImplService {

    public FileOperationsLnImplServiceLocator ()
    {
        super (handlersConfig ());
    }

    /**
     * Client configuration with the project's handlers in the global chains: the request handler
     * signs and encrypts every request, the response handler decrypts and stores every answer.
     */
    public static EngineConfiguration handlersConfig ()
    {
        // SimpleProvider keeps the default client configuration as its fallback, so anything not
        // set here, such as transports, is still looked up there; only the global chains are
        // replaced.
        SimpleProvider config = new SimpleProvider (EngineConfigurationFactoryFinder.newFactory ().getClientEngineConfig ());
        config.setGlobalRequest (new RequestHandler ());
        config.setGlobalResponse (new ResponseHandler ());
        return config;
    }


    public FileOperationsLnImplServiceLocator (EngineConfiguration config)
    {
        super (config);
    }

    public FileOperationsLnImplServiceLocator (String wsdlLoc, QName sName) throws ServiceException
    {
        super (wsdlLoc, sName);
    }

    // Use to get a proxy class for FileOperationsLnPort
    private String FileOperationsLnPort_address = "http://host:port/FSSWSLn/FileOperationsLnPort";

    public String getFileOperationsLnPortAddress ()
    {
        return FileOperationsLnPort_address;
    }

    // The WSDD service name defaults to the port name.
    private String FileOperationsLnPortWSDDServiceName = "FileOperationsLnPort";

    public String getFileOperationsLnPortWSDDServiceName ()
    {
        return FileOperationsLnPortWSDDServiceName;
    }

    public void setFileOperationsLnPortWSDDServiceName (String name)
    {
        FileOperationsLnPortWSDDServiceName = name;
    }

    public FileOperationsLn getFileOperationsLnPort () throws ServiceException
    {
        URL endpoint;
        try {
            // A malformed address surfaces here as a ServiceException rather than at call time.
            endpoint = new URL (FileOperationsLnPort_address);
        } catch (MalformedURLException e) {
            throw new ServiceException (e);
        }
        return getFileOperationsLnPort (endpoint);
    }

    public FileOperationsLn getFileOperationsLnPort (URL portAddress) throws ServiceException
    {
        try {
            FileOperationsLnPortBindingStub _stub = new FileOperationsLnPortBindingStub (portAddress, this);
            _stub.setPortName (getFileOperationsLnPortWSDDServiceName ());
            return _stub;
        } catch (AxisFault e) {
            // If the stub can't be constructed, the method returns null instead of throwing, so
            // callers must check the result; FileOperationsLnProxy does.
            return null;
        }
    }

    public void setFileOperationsLnPortEndpointAddress (String address)
    {
        FileOperationsLnPort_address = address;
    }


    // Returns a stub for the passed interface
    public Remote getPort (Class serviceEndpointInterface) throws ServiceException
    {
        try {
            // A null interface makes isAssignableFrom throw inside the try, so it reaches the
            // caller wrapped in a ServiceException; a non-matching interface falls through to the
            // message below.
            if (FileOperationsLn.class.isAssignableFrom (serviceEndpointInterface)) {
                FileOperationsLnPortBindingStub _stub = new FileOperationsLnPortBindingStub (new URL (FileOperationsLnPort_address), this);
                _stub.setPortName (getFileOperationsLnPortWSDDServiceName ());
                return _stub;
            }
        } catch (Throwable t) {
            throw new ServiceException (t);
        }
        throw new ServiceException ("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName ()));
    }

    // Returns a stub for the passed interface
    public Remote getPort (QName portName, Class serviceEndpointInterface) throws ServiceException
    {
        // With no port name, the lookup goes by interface alone.
        if (portName == null) {
            return getPort (serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart ();
        // Only the local part is compared. A matching name returns the default stub and ignores
        // the interface argument. Any other name builds a stub by interface and renames its port
        // to the given QName.
        if ("FileOperationsLnPort".equals (inputPortName)) {
            return getFileOperationsLnPort ();
        } else {
            Remote _stub = getPort (serviceEndpointInterface);
            ((Stub) _stub).setPortName (portName);
            return _stub;
        }
    }

    public QName getServiceName ()
    {
        return new QName ("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "FileOperationsLnImplService");
    }

    private java.util.HashSet ports = null;

    public Iterator getPorts ()
    {
        // The set is built on the first call and reused afterwards; it holds only the one port
        // QName.
        if (ports == null) {
            ports = new java.util.HashSet ();
            ports.add (new QName ("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "FileOperationsLnPort"));
        }
        return ports.iterator ();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress (String portName, String address) throws ServiceException
    {

        // Only the single known port name is accepted; for example "OtherPort" throws and leaves
        // the address unchanged.
        if ("FileOperationsLnPort".equals (portName)) {
            setFileOperationsLnPortEndpointAddress (address);
        } else
        { // Unknown Port Name
            throw new ServiceException (" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress (QName portName, String address) throws ServiceException
    {
        // The QName's namespace is dropped, so any namespace with local part FileOperationsLnPort
        // matches.
        setEndpointAddress (portName.getLocalPart (), address);
    }

}
