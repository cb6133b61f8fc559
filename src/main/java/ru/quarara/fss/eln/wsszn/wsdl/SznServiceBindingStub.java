/*
 * Client proxy for the three SZN operations over Apache Axis. A static table of three
 * OperationDesc entries gives each operation's request element, response element and internalFault
 * fault. The constructor fills four parallel Vectors that pair each schema QName with its Java
 * class and serializer factories. createCall builds an Axis Call from the stub's cached settings
 * and registers those mappings on the first call only. Each send method then selects its
 * descriptor by index, invokes with the request object and turns the reply or fault into a typed
 * result or exception. An endpoint must be set before any send.
 */
package ru.quarara.fss.eln.wsszn.wsdl;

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
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.BankInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.CategoryType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.CategoryTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.CertificateOfDisabilityType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.ConformRulesType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerListType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerListTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeIp;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeLegalEntity;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeWPDIp;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.EmployerTypeWPDLegalEntity;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.ErrorType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.PaymentInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.Period;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SenderInfoType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SenderInfoTypeOperator;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SubCategoryType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SubCategoryTypeWPD;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznDowntimeInfoRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznDowntimeInfoResponse;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoResponse;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceResponse;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerListType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerListTypeWPDWorker;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.WorkerType4Mrot;
import ru.quarara.fss.eln.wsszn.wsdl.types.fault.v01.InternalFault;

/**
 * Axis stub of SznServicePort: document/literal SOAP 1.1 calls, the request object is the body element and
 * the answer element is the response. Faults carry an internalFault detail. Every call carries the
 * project's request handler (signing, encryption) and response handler (decryption, storing the answer).
 */
public class SznServiceBindingStub extends Stub implements SznService_PortType {
    /**
     * The four Vectors are parallel: index i in each describes one mapping (class, QName,
     * serializer factory, deserializer factory), so any new mapping must be added to all four in
     * the same order or createCall pairs the wrong entries.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /**
     * Indexed by the send methods: 0 is sendSznEmpl, 1 is sendSznDowntimeInfo and 2 is
     * sendSznWorkPlace; the array size must match the number of descriptors filled in.
     */
    static OperationDesc [] _operations;

    static {
        _operations = new OperationDesc[3];
        _initOperationDesc1();
    }

    /**
     * Each descriptor names the single IN parameter element, the return element and class, and
     * document/literal style; the fault entry ties the internalFault detail element to the
     * InternalFault class by name so Axis can rebuild it.
     */
    private static void _initOperationDesc1(){
        OperationDesc oper;
        ParameterDesc param;
        oper = new OperationDesc();
        oper.setName("sendSznEmpl");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/information/szn/v01", "sznUnemplInfoRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznUnemplInfoRequest"), SznUnemplInfoRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznUnemplInfoResponse"));
        oper.setReturnClass(SznUnemplInfoResponse.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/information/szn/v01", "sznUnemplInfoResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsszn.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[0] = oper;

        // Built the same way as the first descriptor, but with the downtime request and response
        // types.
        oper = new OperationDesc();
        oper.setName("sendSznDowntimeInfo");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/information/szn/v01", "sznDowntimeInfoRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznDowntimeInfoRequest"), SznDowntimeInfoRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznDowntimeInfoResponse"));
        oper.setReturnClass(SznDowntimeInfoResponse.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/information/szn/v01", "sznDowntimeInfoResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsszn.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[1] = oper;

        // Built the same way, with the work place request and response types.
        oper = new OperationDesc();
        oper.setName("sendSznWorkPlace");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/information/szn/v01", "sznWorkPlaceRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznWorkPlaceRequest"), SznWorkPlaceRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznWorkPlaceResponse"));
        oper.setReturnClass(SznWorkPlaceResponse.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/information/szn/v01", "sznWorkPlaceResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsszn.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[2] = oper;

    }

    /**
     * Delegates with a null service, so a new Axis Service is created; no endpoint is stored, so
     * every send throws until one is set.
     */
    public SznServiceBindingStub() throws AxisFault {
         this(null);
    }

    /**
     * The endpoint is stored after delegation; the send methods check it before each call.
     */
    public SznServiceBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * Uses the given service or creates a new one, then only fills the mapping Vectors; nothing is
     * registered until the first createCall.
     */
    public SznServiceBindingStub(javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            super.service = new Service();
        } else {
            super.service = service;
        }
        ((Service)super.service).setTypeMappingVersion("1.2");
            Class cls;
            QName qName;
            QName qName2;
            // The bean and enum factories are stored as Class objects and instantiated by Axis at
            // registration; only the array entry below stores factory instances.
            Class beansf = BeanSerializerFactory.class;
            Class beandf = BeanDeserializerFactory.class;
            Class enumsf = EnumSerializerFactory.class;
            Class enumdf = EnumDeserializerFactory.class;
            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SenderInfoType");
            cachedSerQNames.add(qName);
            cls = SenderInfoType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", ">SenderInfoType>operator");
            cachedSerQNames.add(qName);
            cls = SenderInfoTypeOperator.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "ErrorType");
            cachedSerQNames.add(qName);
            cls = ErrorType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "Period");
            cachedSerQNames.add(qName);
            cls = Period.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "CertificateOfDisabilityType");
            cachedSerQNames.add(qName);
            cls = CertificateOfDisabilityType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerType");
            cachedSerQNames.add(qName);
            cls = WorkerType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerType4Mrot");
            cachedSerQNames.add(qName);
            cls = WorkerType4Mrot.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerListType");
            cachedSerQNames.add(qName);
            cls = WorkerListType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerType");
            cachedSerQNames.add(qName);
            cls = EmployerType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerType>legalEntity");
            cachedSerQNames.add(qName);
            cls = EmployerTypeLegalEntity.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerType>ip");
            cachedSerQNames.add(qName);
            cls = EmployerTypeIp.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerListType");
            cachedSerQNames.add(qName);
            cls = EmployerListType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerTypeWPD");
            cachedSerQNames.add(qName);
            cls = EmployerTypeWPD.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerTypeWPD>legalEntity");
            cachedSerQNames.add(qName);
            cls = EmployerTypeWPDLegalEntity.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", ">EmployerTypeWPD>ip");
            cachedSerQNames.add(qName);
            cls = EmployerTypeWPDIp.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "ConformRulesType");
            cachedSerQNames.add(qName);
            cls = ConformRulesType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "PaymentInfoType");
            cachedSerQNames.add(qName);
            cls = PaymentInfoType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "BankInfoType");
            cachedSerQNames.add(qName);
            cls = BankInfoType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", ">WorkerListTypeWPD>worker");
            cachedSerQNames.add(qName);
            cls = WorkerListTypeWPDWorker.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "EmployerListTypeWPD");
            cachedSerQNames.add(qName);
            cls = EmployerListTypeWPD.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznUnemplInfoRequest");
            cachedSerQNames.add(qName);
            cls = SznUnemplInfoRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznUnemplInfoResponse");
            cachedSerQNames.add(qName);
            cls = SznUnemplInfoResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznWorkPlaceRequest");
            cachedSerQNames.add(qName);
            cls = SznWorkPlaceRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznWorkPlaceResponse");
            cachedSerQNames.add(qName);
            cls = SznWorkPlaceResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznDowntimeInfoRequest");
            cachedSerQNames.add(qName);
            cls = SznDowntimeInfoRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SznDowntimeInfoResponse");
            cachedSerQNames.add(qName);
            cls = SznDowntimeInfoResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // The enumeration types pair with the enum factories instead of the bean ones.
            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "CategoryType");
            cachedSerQNames.add(qName);
            cls = CategoryType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "CategoryTypeWPD");
            cachedSerQNames.add(qName);
            cls = CategoryTypeWPD.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SubCategoryType");
            cachedSerQNames.add(qName);
            cls = SubCategoryType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "SubCategoryTypeWPD");
            cachedSerQNames.add(qName);
            cls = SubCategoryTypeWPD.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            // The array class is registered under WorkerListTypeWPD; qName is reassigned only
            // after being added to cachedSerQNames, so the new values configure the
            // ArraySerializerFactory's item type and item element name (worker) and do not change
            // the registered name. These factories are instances, which createCall handles in its
            // second branch.
            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", "WorkerListTypeWPD");
            cachedSerQNames.add(qName);
            cls = WorkerListTypeWPDWorker[].class;
            cachedSerClasses.add(cls);
            qName = new QName("http://www.fss.ru/integration/types/information/szn/v01", ">WorkerListTypeWPD>worker");
            qName2 = new QName("http://www.fss.ru/integration/types/information/szn/v01", "worker");
            cachedSerFactories.add(new ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new ArrayDeserializerFactory());

            // The fault type is registered as a bean so the internalFault detail element can be
            // deserialized into InternalFault.
            qName = new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault");
            cachedSerQNames.add(qName);
            cls = InternalFault.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * Returns a new Call for each invocation, carrying every setting cached on the stub; any
     * Throwable raised while building it is wrapped in an AxisFault.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            // Session handling is copied only when it was set explicitly on the stub; otherwise
            // the Call keeps its own default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            // Copies the endpoint when one is set; the send methods have already rejected a
            // missing endpoint before getting here.
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Properties set on the stub are copied onto each new Call, so a change affects only
            // calls created afterwards.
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
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    // Walks the Vectors by index: a Class entry registers factory classes, a
                    // SerializerFactory entry registers the instances, and an entry of any other
                    // type is skipped.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName =
                                (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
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
            // The returned Call has no operation yet; each send method sets its own descriptor and
            // options next.
            return _call;
        }
        catch (Throwable _t) {
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Throws NoEndPointException when no endpoint is set, before a Call is created or any mapping
     * is registered.
     */
    public SznUnemplInfoResponse sendSznEmpl(SznUnemplInfoRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // Index 0 must stay the sendSznEmpl descriptor; it supplies the parameter and return
        // element names used in the body.
        _call.setOperation(_operations[0]);
        // The SOAPAction header carries the operation name; a null encoding style gives literal
        // encoding, to match the descriptor's literal use.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("sendSznEmpl");
        _call.setEncodingStyle(null);
        // No xsi:type attributes and no multi-ref hrefs, so each object is written inline as a
        // plain element.
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        // The operation QName has an empty namespace; the body element itself comes from the
        // parameter descriptor.
        _call.setOperationName(new QName("", "sendSznEmpl"));

        // Adds any headers and attachments queued on the stub to this call before it is sent.
        setRequestHeaders(_call);
        setAttachments(_call);
 // The request is the only argument; Axis may return a RemoteException as the result instead of
 // throwing it, which the next check rethrows.
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            // Stores the response's attachments on the stub so the caller can read them after the
            // call returns.
            extractAttachments(_call);
            try {
                // If the deserialized object is not already the response class, the cast throws
                // and JavaUtils.convert attempts the conversion instead.
                return (SznUnemplInfoResponse) _resp;
            } catch (Exception _exception) {
                return (SznUnemplInfoResponse) JavaUtils.convert(_resp, SznUnemplInfoResponse.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // Unwraps the fault detail: a detail that is a RemoteException or an InternalFault is thrown
    // as it is, so callers can catch InternalFault directly.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
   }
  // Any fault without a usable detail is rethrown as the original AxisFault.
  throw axisFaultException;
}
    }

    /**
     * Same flow as sendSznEmpl, using descriptor _operations[1] and SOAPAction
     * sendSznDowntimeInfo.
     */
    public SznDowntimeInfoResponse sendSznDowntimeInfo(SznDowntimeInfoRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("sendSznDowntimeInfo");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "sendSznDowntimeInfo"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Sends the downtime request as the only argument; a returned RemoteException is rethrown below.
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // Falls back to JavaUtils.convert when the reply object is not a
                // SznDowntimeInfoResponse.
                return (SznDowntimeInfoResponse) _resp;
            } catch (Exception _exception) {
                return (SznDowntimeInfoResponse) JavaUtils.convert(_resp, SznDowntimeInfoResponse.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // Throws an InternalFault or RemoteException detail directly; otherwise rethrows the
    // AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Same flow as sendSznEmpl, using descriptor _operations[2] and SOAPAction sendSznWorkPlace.
     */
    public SznWorkPlaceResponse sendSznWorkPlace(SznWorkPlaceRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("sendSznWorkPlace");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "sendSznWorkPlace"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Sends the work place request as the only argument; a returned RemoteException is rethrown
 // below.
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // Falls back to JavaUtils.convert when the reply object is not a
                // SznWorkPlaceResponse.
                return (SznWorkPlaceResponse) _resp;
            } catch (Exception _exception) {
                return (SznWorkPlaceResponse) JavaUtils.convert(_resp, SznWorkPlaceResponse.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // A detail that is an InternalFault or a RemoteException is thrown as it is; any other fault
    // leaves as the AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

}
