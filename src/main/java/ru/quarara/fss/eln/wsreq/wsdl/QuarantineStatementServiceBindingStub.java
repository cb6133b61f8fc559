/*
 * Sends nine document/literal SOAP 1.1 operations of the quarantine statement service through
 * Apache Axis. Each takes one request bean and either returns a response bean or nothing. The
 * static _operations table describes each operation's body element, return element and
 * internalFault fault. The constructor fills four parallel lists of type mappings, which
 * createCall registers on the service when the first Call is made. Each public method checks for
 * an endpoint, builds a Call from the stub's cached settings, fixes SOAPAction and serialization
 * options, invokes it, and unwraps a RemoteException or InternalFault carried in a fault's detail.
 */
package ru.quarara.fss.eln.wsreq.wsdl;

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
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.AddressByHouseType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.AddressByStreetType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.AddressType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.ConfirmStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetInfoStatementsRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetInfoStatementsResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.IdDocType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.InfoStatementListTypeInfoStatement;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.InsurerType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.InternationalPassportType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.OtherIdType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.PassportType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementLpuType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementLpuTypeDocumentsDocument;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.RecipientType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.RejectStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.SynchronizeStatementsRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.TripInfoType;
import ru.quarara.fss.eln.wsreq.wsdl.types.commonUq.v01.AttachmentType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CalculationDataType2023;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CommonDocInfoType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.CovidWorkerDoc;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.EmployerDataType2023;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.ErrorType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.FailedDocType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.HolidayFlagType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.InsuredDataType2023;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.KfRegType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.PayStateType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.PaymentStatusDetailType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.PaymentTypeType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.ProtocolType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.RecalcReasonType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.StateType;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.WorkerDocType2023;
import ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault;

/**
 * Axis stub of QuarantineStatementService_v01: document/literal SOAP 1.1 calls, the request object is the
 * body element; sendStatement, confirmStatement, rejectStatement and synchronizeStatement answer with an
 * empty body. Faults carry an internalFault detail. Every call carries the project's request handler
 * (signing, encryption) and response handler (decryption, storing the answer).
 */
public class QuarantineStatementServiceBindingStub extends Stub implements QuarantineStatementService {
    /**
     * These four lists are parallel: position i in each holds a Java class, its XML type name, and
     * its serializer and deserializer factory. Bean and enum types store the factory as a class,
     * and array types store it as a factory instance. createCall reads them by index, so an entry
     * must be added at the same position in all four lists.
     */
    private Vector cachedSerClasses = new Vector();
    private Vector cachedSerQNames = new Vector();
    private Vector cachedSerFactories = new Vector();
    private Vector cachedDeserFactories = new Vector();

    /**
     * One operation descriptor per service method. Each method below picks its descriptor by a
     * fixed index from 0 to 8, so reordering the table would send a request under another
     * operation's parameter, return and fault description.
     */
    static OperationDesc [] _operations;

    static {
        // The array size must equal the number of descriptors stored by _initOperationDesc1, here
        // nine; a larger index would fail with ArrayIndexOutOfBoundsException.
        _operations = new OperationDesc[9];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1(){
        OperationDesc oper;
        ParameterDesc param;
        // sendStatement takes the quarantineStatement element of QuarantineStatementType and
        // declares a void return, so no response value is read.
        oper = new OperationDesc();
        oper.setName("sendStatement");
        // The IN mode and the two false flags make the parameter an input carried in the SOAP
        // body, not in a request or response header.
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "quarantineStatement"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "QuarantineStatementType"), QuarantineStatementType.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        // Maps a fault whose detail is an internalFault element to the InternalFault class, with
        // true marking its type as complex. This is what lets the call methods find an
        // InternalFault in AxisFault.detail and rethrow it.
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[0] = oper;

        oper = new OperationDesc();
        // getStatement sends a getStatementRequest element and expects a getStatementResponse
        // element, read as QuarantineStatementLpuType.
        oper.setName("getStatement");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "getStatementRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetStatementRequest"), GetStatementRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "QuarantineStatementLpuType"));
        oper.setReturnClass(QuarantineStatementLpuType.class);
        // The return QName is the element expected in the response body, while the return type and
        // class set above decide how its content is deserialized.
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "getStatementResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[1] = oper;

        oper = new OperationDesc();
        // confirmStatement sends a confirmStatementRequest element and, like sendStatement,
        // declares a void return.
        oper.setName("confirmStatement");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "confirmStatementRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "ConfirmStatementRequest"), ConfirmStatementRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[2] = oper;

        oper = new OperationDesc();
        // rejectStatement mirrors confirmStatement, with a rejectStatementRequest element and no
        // return value.
        oper.setName("rejectStatement");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "rejectStatementRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "RejectStatementRequest"), RejectStatementRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[3] = oper;

        oper = new OperationDesc();
        // getInfoStatements returns a GetInfoStatementsResponse read from the
        // getInfoStatementsResponse element.
        oper.setName("getInfoStatements");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "getInfoStatementsRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetInfoStatementsRequest"), GetInfoStatementsRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetInfoStatementsResponse"));
        oper.setReturnClass(GetInfoStatementsResponse.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "getInfoStatementsResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[4] = oper;

        oper = new OperationDesc();
        // The operation name synchronizeStatement and the body element
        // synchronizeStatementsRequest differ; the element name given to the ParameterDesc is the
        // one written in the request body.
        oper.setName("synchronizeStatement");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "synchronizeStatementsRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "SynchronizeStatementsRequest"), SynchronizeStatementsRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(XMLType.AXIS_VOID);
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[5] = oper;

        oper = new OperationDesc();
        // From here on, the request and response elements use the pvso covidworkerregistr
        // namespace, while the fault description stays in the fault namespace.
        oper.setName("submitCovidWorkerRegistr");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "submitCovidWorkerRegistrRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SubmitCovidWorkerRegistrRequest"), SubmitCovidWorkerRegistrRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SubmitCovidWorkerRegistrResponse"));
        oper.setReturnClass(SubmitCovidWorkerRegistrResponse.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "submitCovidWorkerRegistrResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[6] = oper;

        oper = new OperationDesc();
        // submit2023WorkerRegistr returns a Submit2023WorkerRegistrResponse read from the
        // submit2023WorkerRegistrResponse element.
        oper.setName("submit2023WorkerRegistr");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "submit2023WorkerRegistrRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "Submit2023WorkerRegistrRequest"), Submit2023WorkerRegistrRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "Submit2023WorkerRegistrResponse"));
        oper.setReturnClass(Submit2023WorkerRegistrResponse.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "submit2023WorkerRegistrResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[7] = oper;

        oper = new OperationDesc();
        // getSpecSocPaymentStatus is the last descriptor, at index 8, and returns
        // SpecSocPaymentStatusResponse.
        oper.setName("getSpecSocPaymentStatus");
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "specSocPaymentStatusRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SpecSocPaymentStatusRequest"), SpecSocPaymentStatusRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SpecSocPaymentStatusResponse"));
        oper.setReturnClass(SpecSocPaymentStatusResponse.class);
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "specSocPaymentStatusResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://www.fss.ru/integration/types/fault/v01", "internalFault"),
                      "ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault",
                      new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault"), 
                      true
                     ));
        _operations[8] = oper;

    }

    /**
     * With no service given, the delegated constructor creates a new Axis Service. No endpoint is
     * stored, so every operation throws NoEndPointException until one is supplied to the stub.
     */
    public QuarantineStatementServiceBindingStub() throws AxisFault {
         this(null);
    }

    public QuarantineStatementServiceBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
         this(service);
         // The endpoint is stored only after the delegated constructor has set up the service and
         // the type mapping lists; every call method checks this field before building a request.
         super.cachedEndpoint = endpointURL;
    }

    public QuarantineStatementServiceBindingStub(javax.xml.rpc.Service service) throws AxisFault {
        // A null service is replaced by a fresh Axis Service. A given service is used as is and
        // must be an org.apache.axis.client.Service for the cast that follows to succeed.
        if (service == null) {
            super.service = new Service();
        } else {
            super.service = service;
        }
        ((Service)super.service).setTypeMappingVersion("1.2");
            Class cls;
            QName qName;
            QName qName2;
            // Bean factory classes serve the complex types, and enum factory classes serve the six
            // enumerated types further down. Axis turns these classes into actual factories when
            // createCall registers them.
            Class beansf = BeanSerializerFactory.class;
            Class beandf = BeanDeserializerFactory.class;
            Class enumsf = EnumSerializerFactory.class;
            Class enumdf = EnumDeserializerFactory.class;
            // Each block appends one type to all four lists in the same order: XML name, Java
            // class, serializer factory, deserializer factory.
            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "QuarantineStatementType");
            cachedSerQNames.add(qName);
            cls = QuarantineStatementType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetStatementRequest");
            cachedSerQNames.add(qName);
            cls = GetStatementRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "ConfirmStatementRequest");
            cachedSerQNames.add(qName);
            cls = ConfirmStatementRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "RejectStatementRequest");
            cachedSerQNames.add(qName);
            cls = RejectStatementRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "SynchronizeStatementsRequest");
            cachedSerQNames.add(qName);
            cls = SynchronizeStatementsRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetInfoStatementsRequest");
            cachedSerQNames.add(qName);
            cls = GetInfoStatementsRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "GetInfoStatementsResponse");
            cachedSerQNames.add(qName);
            cls = GetInfoStatementsResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // A local name starting with '>' is the Axis form for an anonymous schema type, here
            // the type of the infoStatement element declared inside InfoStatementListType.
            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">InfoStatementListType>infoStatement");
            cachedSerQNames.add(qName);
            cls = InfoStatementListTypeInfoStatement.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "QuarantineStatementLpuType");
            cachedSerQNames.add(qName);
            cls = QuarantineStatementLpuType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "RecipientType");
            cachedSerQNames.add(qName);
            cls = RecipientType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressType");
            cachedSerQNames.add(qName);
            cls = AddressType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressByStreetType");
            cachedSerQNames.add(qName);
            cls = AddressByStreetType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "AddressByHouseType");
            cachedSerQNames.add(qName);
            cls = AddressByHouseType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "IdDocType");
            cachedSerQNames.add(qName);
            cls = IdDocType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "PassportType");
            cachedSerQNames.add(qName);
            cls = PassportType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "OtherIdType");
            cachedSerQNames.add(qName);
            cls = OtherIdType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "InsurerType");
            cachedSerQNames.add(qName);
            cls = InsurerType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "TripInfoType");
            cachedSerQNames.add(qName);
            cls = TripInfoType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "InternationalPassportType");
            cachedSerQNames.add(qName);
            cls = InternationalPassportType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // Two '>' signs name an anonymous type nested two levels deep: the document element
            // inside the documents element of QuarantineStatementLpuType.
            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">>QuarantineStatementLpuType>documents>document");
            cachedSerQNames.add(qName);
            cls = QuarantineStatementLpuTypeDocumentsDocument.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // InfoStatementListType is bound to a Java array of InfoStatementListTypeInfoStatement
            // rather than to a bean. The list already holds this name when qName is reused below
            // for the item type.
            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "InfoStatementListType");
            cachedSerQNames.add(qName);
            cls = InfoStatementListTypeInfoStatement[].class;
            cachedSerClasses.add(cls);
            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">InfoStatementListType>infoStatement");
            qName2 = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "infoStatement");
            // The array serializer factory gets the item type and the item element name, so each
            // array entry is written as an infoStatement element of that anonymous type.
            cachedSerFactories.add(new ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new ArrayDeserializerFactory());

            // The anonymous documents element is bound to an array of
            // QuarantineStatementLpuTypeDocumentsDocument, whose entries are written as document
            // elements.
            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">QuarantineStatementLpuType>documents");
            cachedSerQNames.add(qName);
            cls = QuarantineStatementLpuTypeDocumentsDocument[].class;
            cachedSerClasses.add(cls);
            qName = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", ">>QuarantineStatementLpuType>documents>document");
            qName2 = new QName("http://www.fss.ru/integration/types/eln/quarantine/statement/v01", "document");
            cachedSerFactories.add(new ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new ArrayDeserializerFactory());

            // AttachmentType comes from the commonUq namespace and is registered with the bean
            // factories like the statement types.
            qName = new QName("http://www.fss.ru/integration/types/commonUq/v01", "AttachmentType");
            cachedSerQNames.add(qName);
            cls = AttachmentType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // The types from here on belong to the pvso covidworkerregistr namespace used by the
            // last three operations.
            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CovidWorkerDoc");
            cachedSerQNames.add(qName);
            cls = CovidWorkerDoc.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "WorkerDocType2023");
            cachedSerQNames.add(qName);
            cls = WorkerDocType2023.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CommonDocInfoType");
            cachedSerQNames.add(qName);
            cls = CommonDocInfoType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "InsuredDataType2023");
            cachedSerQNames.add(qName);
            cls = InsuredDataType2023.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "EmployerDataType2023");
            cachedSerQNames.add(qName);
            cls = EmployerDataType2023.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CalculationDataType2023");
            cachedSerQNames.add(qName);
            cls = CalculationDataType2023.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SubmitCovidWorkerRegistrRequest");
            cachedSerQNames.add(qName);
            cls = SubmitCovidWorkerRegistrRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SubmitCovidWorkerRegistrResponse");
            cachedSerQNames.add(qName);
            cls = SubmitCovidWorkerRegistrResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "Submit2023WorkerRegistrRequest");
            cachedSerQNames.add(qName);
            cls = Submit2023WorkerRegistrRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "Submit2023WorkerRegistrResponse");
            cachedSerQNames.add(qName);
            cls = Submit2023WorkerRegistrResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "ProtocolType");
            cachedSerQNames.add(qName);
            cls = ProtocolType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "FailedDocType");
            cachedSerQNames.add(qName);
            cls = FailedDocType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "ErrorType");
            cachedSerQNames.add(qName);
            cls = ErrorType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SpecSocPaymentStatusRequest");
            cachedSerQNames.add(qName);
            cls = SpecSocPaymentStatusRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SpecSocPaymentStatusResponse");
            cachedSerQNames.add(qName);
            cls = SpecSocPaymentStatusResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PaymentStatusDetailType");
            cachedSerQNames.add(qName);
            cls = PaymentStatusDetailType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // StateType and the five types after it are enumerations, so they get the enum
            // factories instead of the bean factories.
            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "StateType");
            cachedSerQNames.add(qName);
            cls = StateType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "HolidayFlagType");
            cachedSerQNames.add(qName);
            cls = HolidayFlagType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "KfRegType");
            cachedSerQNames.add(qName);
            cls = KfRegType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "RecalcReasonType");
            cachedSerQNames.add(qName);
            cls = RecalcReasonType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PaymentTypeType");
            cachedSerQNames.add(qName);
            cls = PaymentTypeType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "PayStateType");
            cachedSerQNames.add(qName);
            cls = PayStateType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            // SubmitCovidWorkerRegistrRequestListType is bound to CovidWorkerDoc[], with each
            // entry written as a covidWorkerDoc element of type CovidWorkerDoc.
            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "SubmitCovidWorkerRegistrRequestListType");
            cachedSerQNames.add(qName);
            cls = CovidWorkerDoc[].class;
            cachedSerClasses.add(cls);
            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "CovidWorkerDoc");
            qName2 = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "covidWorkerDoc");
            cachedSerFactories.add(new ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new ArrayDeserializerFactory());

            // Likewise, WorkerDocType2023[] is written with one workerDoc element per entry; the
            // item element name differs from the item type name.
            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "Submit2023WorkerRegistrRequestListType");
            cachedSerQNames.add(qName);
            cls = WorkerDocType2023[].class;
            cachedSerClasses.add(cls);
            qName = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "WorkerDocType2023");
            qName2 = new QName("http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01", "workerDoc");
            cachedSerFactories.add(new ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new ArrayDeserializerFactory());

            // InternalFault is registered as a bean so that the internalFault detail of a SOAP
            // fault can be deserialized into the exception the call methods rethrow.
            qName = new QName("http://www.fss.ru/integration/types/fault/v01", "InternalFault");
            cachedSerQNames.add(qName);
            cls = InternalFault.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * Builds a fresh Call for each request and copies the stub's session flag, credentials,
     * endpoint, timeout, port name and cached properties onto it. Changes made on the stub
     * therefore take effect from the next call on. Any Throwable raised while building it is
     * wrapped in an AxisFault.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            // Session maintenance is passed on only when it was set explicitly on the stub;
            // otherwise the Call keeps its own default.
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
            // Cached properties are copied before the per-operation settings. The SEND_TYPE_ATTR
            // and multi-ref values set in each operation method therefore override any cached
            // value under the same key.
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
                // firstCall answers true only for the first call on this stub, so the type
                // mappings are registered once. Holding the stub's lock around the check and the
                // loop keeps another thread from passing here while that registration is still
                // running.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    // The loop runs over the factory list and indexes the other three lists with
                    // the same i, which relies on their equal length and order.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName =
                                (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        // A Class entry is one of the bean or enum factory classes added in the
                        // constructor.
                        if (x instanceof Class) {
                            Class sf = (Class)
                                 cachedSerFactories.get(i);
                            Class df = (Class)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                        else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
                            // A factory instance entry is one of the array factories, built with
                            // its item type and item element name.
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
            // The Throwable is kept as the cause, so callers see a single RemoteException type for
            // any failure while setting up the call.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends the statement as the request body and returns nothing; completing without an exception
     * is the only sign of success.
     */
    public void sendStatement(QuarantineStatementType request) throws RemoteException, InternalFault {
        // Without an endpoint no request is built, and the call fails at once.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // Index 0 selects the sendStatement descriptor, which defines the body element, parameter
        // type and fault mapping for this call.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // The SOAPAction header carries the bare operation name.
        _call.setSOAPActionURI("sendStatement");
        // A null encoding style means literal encoding, matching the descriptor's document/literal
        // use.
        _call.setEncodingStyle(null);
        // Turning off xsi:type attributes and multi-reference encoding keeps the body as plain
        // literal XML, with each value written inline where it occurs.
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "sendStatement"));

        // Headers and attachments set on the stub beforehand are added to this call; they must be
        // set before the method is called to be sent.
        setRequestHeaders(_call);
        setAttachments(_call);
 // The request goes in as the only parameter and becomes the single body element; the returned
 // object is not used, since the operation is void.
 try {        Object _resp = _call.invoke(new Object[] {request});

        // Axis can hand back a RemoteException as the result object instead of throwing it, so it
        // is thrown here.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        // Attachments from the response are stored on the stub, where the caller can fetch them
        // after the call.
        extractAttachments(_call);
  } catch (AxisFault axisFaultException) {
    // A fault whose detail is a RemoteException, or an InternalFault decoded from the
    // internalFault element, is rethrown as that exception. Any other fault, including one without
    // detail, is rethrown unchanged.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
   }
  // AxisFault is itself a RemoteException, so it satisfies the throws clause without wrapping.
  throw axisFaultException;
}
    }

    /**
     * Returns the statement decoded from the getStatementResponse element for the given request.
     */
    public QuarantineStatementLpuType getStatement(GetStatementRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // Index 1 picks the getStatement descriptor, whose return class drives deserialization of
        // the response element.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getStatement");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "getStatement"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            // Response attachments are stored before the result is returned, so they are available
            // even though the method exits on the next lines.
            extractAttachments(_call);
            try {
                // A plain cast works when Axis already built a QuarantineStatementLpuType. A
                // ClassCastException falls into the catch, where JavaUtils.convert tries to turn
                // the object into that class.
                return (QuarantineStatementLpuType) _resp;
            } catch (Exception _exception) {
                return (QuarantineStatementLpuType) JavaUtils.convert(_resp, QuarantineStatementLpuType.class);
            }
        }
  } catch (AxisFault axisFaultException) {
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
     * Same flow as sendStatement, with descriptor index 2 and SOAPAction confirmStatement; the
     * empty response body carries no result.
     */
    public void confirmStatement(ConfirmStatementRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("confirmStatement");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "confirmStatement"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        // Response attachments are kept on the stub even though no value is returned.
        extractAttachments(_call);
  } catch (AxisFault axisFaultException) {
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
     * Rejects a statement through descriptor index 3; a fault carrying an internalFault detail
     * reaches the caller as InternalFault.
     */
    public void rejectStatement(RejectStatementRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("rejectStatement");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "rejectStatement"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        // As in the other void operations, the response is read only for attachments.
        extractAttachments(_call);
  } catch (AxisFault axisFaultException) {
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
     * Returns the GetInfoStatementsResponse bean, decoded with the type mappings registered on the
     * stub's first call.
     */
    public GetInfoStatementsResponse getInfoStatements(GetInfoStatementsRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // Index 4 is the getInfoStatements descriptor; the indices follow the order of the
        // _operations table, not the order of these methods.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getInfoStatements");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "getInfoStatements"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // When the cast fails, the object is passed to JavaUtils.convert for conversion to
                // GetInfoStatementsResponse.
                return (GetInfoStatementsResponse) _resp;
            } catch (Exception _exception) {
                return (GetInfoStatementsResponse) JavaUtils.convert(_resp, GetInfoStatementsResponse.class);
            }
        }
  } catch (AxisFault axisFaultException) {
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
     * Sends the synchronizeStatementsRequest element through descriptor index 5 and expects an
     * empty response.
     */
    public void synchronizeStatement(SynchronizeStatementsRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("synchronizeStatement");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "synchronizeStatement"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        // Attachments from the reply are saved on the stub; no value comes back.
        extractAttachments(_call);
  } catch (AxisFault axisFaultException) {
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
     * Sends a submitCovidWorkerRegistrRequest element and returns the decoded
     * SubmitCovidWorkerRegistrResponse.
     */
    public SubmitCovidWorkerRegistrResponse submitCovidWorkerRegistr(SubmitCovidWorkerRegistrRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // Index 6 is the first of the three descriptors in the covidworkerregistr namespace.
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("submitCovidWorkerRegistr");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "submitCovidWorkerRegistr"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The cast handles the usual case; any other result object goes through
                // JavaUtils.convert in the catch.
                return (SubmitCovidWorkerRegistrResponse) _resp;
            } catch (Exception _exception) {
                return (SubmitCovidWorkerRegistrResponse) JavaUtils.convert(_resp, SubmitCovidWorkerRegistrResponse.class);
            }
        }
  } catch (AxisFault axisFaultException) {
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
     * Sends a submit2023WorkerRegistrRequest element through descriptor index 7 and returns the
     * decoded Submit2023WorkerRegistrResponse.
     */
    public Submit2023WorkerRegistrResponse submit2023WorkerRegistr(Submit2023WorkerRegistrRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[7]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("submit2023WorkerRegistr");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "submit2023WorkerRegistr"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // If Axis returned some other object, the catch hands it to JavaUtils.convert for
                // conversion to Submit2023WorkerRegistrResponse.
                return (Submit2023WorkerRegistrResponse) _resp;
            } catch (Exception _exception) {
                return (Submit2023WorkerRegistrResponse) JavaUtils.convert(_resp, Submit2023WorkerRegistrResponse.class);
            }
        }
  } catch (AxisFault axisFaultException) {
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
     * Asks for the payment status with a specSocPaymentStatusRequest element through descriptor
     * index 8 and returns the decoded SpecSocPaymentStatusResponse.
     */
    public SpecSocPaymentStatusResponse getSpecSocPaymentStatus(SpecSocPaymentStatusRequest request) throws RemoteException, InternalFault {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[8]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getSpecSocPaymentStatus");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "getSpecSocPaymentStatus"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A ClassCastException here sends the object to JavaUtils.convert for conversion
                // to SpecSocPaymentStatusResponse.
                return (SpecSocPaymentStatusResponse) _resp;
            } catch (Exception _exception) {
                return (SpecSocPaymentStatusResponse) JavaUtils.convert(_resp, SpecSocPaymentStatusResponse.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof InternalFault) {
              throw (InternalFault) axisFaultException.detail;
         }
   }
  // A fault without a RemoteException or InternalFault detail reaches the caller as the AxisFault
  // itself.
  throw axisFaultException;
}
    }

}
