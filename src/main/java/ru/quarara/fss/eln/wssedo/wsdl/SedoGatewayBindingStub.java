/*
 * Client proxy for four gateway operations: putMessage, getMessage, getCountMessages and
 * getCountMessagesOperator. A static block builds one OperationDesc per operation into _operations
 * at fixed indexes 0 to 3, and each public method hands its descriptor to a fresh Call. The
 * constructor records sixteen bean types with their XML QNames in four parallel Vectors. On the
 * first call, createCall registers those mappings with the service; on every call it copies the
 * stub's endpoint, credentials, timeout and properties into the Call. Each operation method then
 * sets SOAPAction and SOAP 1.1, invokes with the single request object, and rethrows the typed
 * fault found in an AxisFault's detail.
 */
package ru.quarara.fss.eln.wssedo.wsdl;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.FaultDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.DeserializerFactory;
import org.apache.axis.encoding.SerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SystemInfo;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetCntMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetCntMessageOperatorRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.GetMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.PutMessageRequest;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.ErrorType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageInfo;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageList;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoMessage;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoUuid;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.MessageListResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoMessageResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.sedo.v01.SedoUuidResponseType;
import ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DecryptFault;
import ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DigitalSignFault;
import ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.InternalFault;

/**
 * Axis stub of SedoGatewayPort: document/literal SOAP 1.1 calls, the request object is the body element and
 * the answer element is the result. Faults carry a decryptFault, internalFault or digitalSignFault detail.
 * Every call carries the project's request handler (signing, encryption) and response handler
 * (decryption, storing the answer).
 */
public class SedoGatewayBindingStub extends Stub implements SedoGateway_PortType {
    /**
     * The four vectors are parallel: index i in each describes one type. Entries must be added to
     * all four together and in the same order, or createCall pairs a class with the wrong QName or
     * factory.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /**
     * Shared by every stub instance and filled once. Index 0 is putMessage, 1 getMessage, 2
     * getCountMessages and 3 getCountMessagesOperator, and the operation methods rely on these
     * positions.
     */
    static OperationDesc [] _operations;

    static {
        // The size must equal the number of descriptors _initOperationDesc1 stores, so adding an
        // operation means enlarging this array as well.
        _operations = new OperationDesc[4];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1(){
        OperationDesc oper;
        ParameterDesc param;
        oper = new OperationDesc();
        oper.setName("putMessage");
        // One IN parameter carried in the body, not a header (both flags false), as element
        // putMessageRequest of type PutMessageRequest.
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/sedo/v01", "putMessageRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/sedo/v01", "PutMessageRequest"), PutMessageRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/sedo/v01", "SedoUuidResponseType"));
        oper.setReturnClass(SedoUuidResponseType.class);
        // The return QName is the element Axis expects in the response body, and the return class
        // is the Java type it deserializes that element into.
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/sedo/v01", "putMessageResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        // Each FaultDesc ties a detail element QName to a fault class and its complex XML type.
        // Axis uses it to turn a matching fault detail into that class, which the catch block of
        // each operation method then unwraps.
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "decryptFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DecryptFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DecryptFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "digitalSignFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DigitalSignFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DigitalSignFault"), 
                      true
                     ));
        _operations[0] = oper;

        // Same three faults as putMessage; the answer is a getMessageResponse element read as
        // SedoMessageResponseType.
        oper = new OperationDesc();
        oper.setName("getMessage");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/sedo/v01", "getMessageRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/sedo/v01", "GetMessageRequest"), GetMessageRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/sedo/v01", "SedoMessageResponseType"));
        oper.setReturnClass(SedoMessageResponseType.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/sedo/v01", "getMessageResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "decryptFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DecryptFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DecryptFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "digitalSignFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DigitalSignFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DigitalSignFault"), 
                      true
                     ));
        _operations[1] = oper;

        // The element names (getCountMessageRequest, getCountMessageResponse) differ from the
        // operation name getCountMessages, so they must be kept as declared here.
        oper = new OperationDesc();
        oper.setName("getCountMessages");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/sedo/v01", "getCountMessageRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/sedo/v01", "GetCntMessageRequest"), GetCntMessageRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/sedo/v01", "MessageListResponseType"));
        oper.setReturnClass(MessageListResponseType.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/sedo/v01", "getCountMessageResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "decryptFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DecryptFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DecryptFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "digitalSignFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DigitalSignFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DigitalSignFault"), 
                      true
                     ));
        _operations[2] = oper;

        // Shares the MessageListResponseType return class with index 2, but it uses its own
        // request and response elements.
        oper = new OperationDesc();
        oper.setName("getCountMessagesOperator");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/sedo/v01", "getCountMessageOperatorRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/sedo/v01", "GetCntMessageOperatorRequest"), GetCntMessageOperatorRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/sedo/v01", "MessageListResponseType"));
        oper.setReturnClass(MessageListResponseType.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/sedo/v01", "getCountMessageOperatorResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "decryptFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DecryptFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DecryptFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "digitalSignFault"),
                      "ru.quarara.fss.eln.wssedo.wsdl.types.fault.v01.DigitalSignFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "DigitalSignFault"), 
                      true
                     ));
        _operations[3] = oper;

    }

    /**
     * Passing null makes the other constructor create a new Axis Service. cachedEndpoint stays
     * null, so every operation throws NoEndPointException until an endpoint is set on the stub.
     */
    public SedoGatewayBindingStub() throws AxisFault {
         this(null);
    }

    /**
     * The endpoint is assigned after the delegated constructor has filled the type lists; it is
     * stored on the stub and copied into each Call.
     */
    public SedoGatewayBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public SedoGatewayBindingStub(javax.xml.rpc.Service service) throws AxisFault {
        // Without a supplied service the stub owns a fresh one, and the type mappings are
        // registered into that service's registry on the first call.
        if (service == null) {
            super.service = new Service();
        } else {
            super.service = service;
        }
        ((Service)super.service).setTypeMappingVersion("1.2");
            Class cls;
            QName qName;
            // All sixteen entries use these same bean factory classes, stored as Class objects, so
            // createCall always takes its Class branch for them.
            Class beansf = BeanSerializerFactory.class;
            Class beandf = BeanDeserializerFactory.class;
            // Each block like this appends one entry to all four vectors, keeping them the same
            // length.
            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "SystemInfo");
            cachedSerQNames.add(qName);
            cls = SystemInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "GetCntMessageRequest");
            cachedSerQNames.add(qName);
            cls = GetCntMessageRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "GetCntMessageOperatorRequest");
            cachedSerQNames.add(qName);
            cls = GetCntMessageOperatorRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "GetMessageRequest");
            cachedSerQNames.add(qName);
            cls = GetMessageRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "PutMessageRequest");
            cachedSerQNames.add(qName);
            cls = PutMessageRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "ErrorType");
            cachedSerQNames.add(qName);
            cls = ErrorType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "MessageInfo");
            cachedSerQNames.add(qName);
            cls = MessageInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "MessageList");
            cachedSerQNames.add(qName);
            cls = MessageList.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "SedoMessage");
            cachedSerQNames.add(qName);
            cls = SedoMessage.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "SedoUuid");
            cachedSerQNames.add(qName);
            cls = SedoUuid.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "MessageListResponseType");
            cachedSerQNames.add(qName);
            cls = MessageListResponseType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "SedoMessageResponseType");
            cachedSerQNames.add(qName);
            cls = SedoMessageResponseType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/sedo/v01", "SedoUuidResponseType");
            cachedSerQNames.add(qName);
            cls = SedoUuidResponseType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // The three fault types, in the fault/v01 namespace, are mapped as beans too, so fault
            // details can be deserialized into those classes.
            qName = new QName("http://www.fss.ru/integration/types/fault/v01", "DecryptFault");
            cachedSerQNames.add(qName);
            cls = DecryptFault.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/fault/v01", "DigitalSignFault");
            cachedSerQNames.add(qName);
            cls = DigitalSignFault.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault");
            cachedSerQNames.add(qName);
            cls = InternalFault.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * Builds a new Call for each operation. Only settings actually set on the stub are copied, so
     * unset ones keep the Call's defaults. Any Throwable during setup comes back wrapped in an
     * AxisFault.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Copies every property cached on the stub onto this Call, so stub-level properties
            // apply to each request.
            Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            // The type mapping information is actually registered in
            // the TypeMappingRegistry of the service, which
            // is the reason why registration is only needed for the first call.
            synchronized (this) {
                // The lock on the stub keeps two threads from registering at the same time, and
                // firstCall() lets only one call through to the loop.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    // Walks the four vectors by the same index, so their lengths and order must
                    // agree.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName =
                                (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        // Mappings are registered either as factory classes or as factory
                        // instances. Every entry this constructor adds is a Class, and an entry of
                        // any other kind is skipped without registration.
                        if (x instanceof Class) {
                            Class sf = (Class)
                                 cachedSerFactories.get(i);
                            Class df = (Class)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                        else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
                            SerializerFactory sf = (SerializerFactory)
                                 cachedSerFactories.get(i);
                            DeserializerFactory df = (DeserializerFactory)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                    }
                }
            }
            return _call;
        }
        catch (Throwable _t) {
            // Any failure while preparing the Call, including during registration, reaches the
            // caller as this AxisFault with the original cause attached.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends a PutMessageRequest and returns the SedoUuidResponseType read from the
     * putMessageResponse element.
     */
    public SedoUuidResponseType putMessage(PutMessageRequest request) throws RemoteException, DecryptFault, InternalFault, DigitalSignFault {
        // Checked before a Call is built, so a stub without an endpoint fails at once and performs
        // no type registration.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // The descriptor supplies the parameter, return type and fault mappings; using the wrong
        // index would send the body under another operation's definition.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // The SOAPAction header carries the bare operation name.
        _call.setSOAPActionURI("putMessage");
        // A null encoding style means literal XML with no SOAP encoding, which matches the
        // DOCUMENT/LITERAL descriptor.
        _call.setEncodingStyle(null);
        // No xsi:type attributes and no multi-ref elements are written, so each value is
        // serialized inline where it occurs.
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "putMessage"));

        // Adds the headers and attachments queued on the stub; this has to happen before invoke,
        // because they are read while the message is built.
        setRequestHeaders(_call);
        setAttachments(_call);
 // The argument array holds exactly the one IN parameter declared in the descriptor.
 try {        Object _resp = _call.invoke(new Object[] {request});

        // A RemoteException returned as the result, rather than thrown, is rethrown here.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            // Collects response attachments onto the stub before the result is returned.
            extractAttachments(_call);
            try {
                // A direct cast normally succeeds. If Axis produced another type, the
                // ClassCastException is caught and JavaUtils.convert attempts the conversion.
                return (SedoUuidResponseType) _resp;
            } catch (Exception _exception) {
                return (SedoUuidResponseType) JavaUtils.convert(_resp, SedoUuidResponseType.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // The detail is tested in order and the first matching type is thrown. With a null detail, or
    // one that matches none of the four types, the AxisFault itself propagates.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DecryptFault) {
              throw (DecryptFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DigitalSignFault) {
              throw (DigitalSignFault) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Same flow as putMessage, using descriptor index 1, SOAPAction getMessage and a
     * SedoMessageResponseType result.
     */
    public SedoMessageResponseType getMessage(GetMessageRequest request) throws RemoteException, DecryptFault, InternalFault, DigitalSignFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getMessage");
        // Literal style again: with no encoding style and neither xsi:type nor multi-refs, the
        // request is written as plain document XML.
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "getMessage"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // Falls back to JavaUtils.convert if the cast fails.
                return (SedoMessageResponseType) _resp;
            } catch (Exception _exception) {
                return (SedoMessageResponseType) JavaUtils.convert(_resp, SedoMessageResponseType.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // Typed faults are unwrapped from the detail as in putMessage.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DecryptFault) {
              throw (DecryptFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DigitalSignFault) {
              throw (DigitalSignFault) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Uses descriptor index 2 and SOAPAction getCountMessages, and returns a
     * MessageListResponseType read from getCountMessageResponse.
     */
    public MessageListResponseType getCountMessages(GetCntMessageRequest request) throws RemoteException, DecryptFault, InternalFault, DigitalSignFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getCountMessages");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "getCountMessages"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            // Response attachments are taken before the result is returned.
            extractAttachments(_call);
            try {
                return (MessageListResponseType) _resp;
            } catch (Exception _exception) {
                return (MessageListResponseType) JavaUtils.convert(_resp, MessageListResponseType.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // Same fault unwrapping order: RemoteException, DecryptFault, InternalFault, DigitalSignFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DecryptFault) {
              throw (DecryptFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DigitalSignFault) {
              throw (DigitalSignFault) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Uses descriptor index 3 and SOAPAction getCountMessagesOperator, and returns the same
     * MessageListResponseType class from the getCountMessageOperatorResponse element.
     */
    public MessageListResponseType getCountMessagesOperator(GetCntMessageOperatorRequest request) throws RemoteException, DecryptFault, InternalFault, DigitalSignFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getCountMessagesOperator");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "getCountMessagesOperator"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            // Response attachments are taken before the cast.
            extractAttachments(_call);
            try {
                return (MessageListResponseType) _resp;
            } catch (Exception _exception) {
                return (MessageListResponseType) JavaUtils.convert(_resp, MessageListResponseType.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // Faults are unwrapped in the same order, and an unmatched AxisFault is rethrown unchanged.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DecryptFault) {
              throw (DecryptFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof DigitalSignFault) {
              throw (DigitalSignFault) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

}
