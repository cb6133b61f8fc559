/*
 * Calls the nine operations of the FileOperationsLn SOAP service through Apache Axis and turns the
 * replies and faults back into Java objects. A static table, filled once when the class loads,
 * describes each operation, and the constructor lists 36 bean mappings between Java classes and
 * XML types in four parallel vectors. createCall builds a configured Call for every request and,
 * on the stub's first call only, registers those mappings with the service. Each public method
 * takes its descriptor by a fixed slot, sets literal SOAP 1.1 options, invokes, casts or converts
 * the result and unwraps a SOAPException from the fault detail. An endpoint must be set before any
 * operation can run.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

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

import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOutData;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListBySnilsOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListBySnilsOutData;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListByDateRequest;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListBySnilsRequest;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbyDate;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.RowLNListbySnils;

/**
 * Axis stub of FileOperationsLnPort: document/literal SOAP 1.1 calls. The file and number
 * operations are wrapped (the body element is named after the operation and holds the
 * parameters, the answer holds a "return" element); the list requests of the eln/mo/v01 types are
 * sent bare.
 */
public class FileOperationsLnPortBindingStub extends Stub implements FileOperationsLn {
    /**
     * The four vectors form one table of type mappings: entry i of each holds the Java class, the
     * XML type QName, the serializer factory and the deserializer factory of the same type. The
     * constructor appends to all four together and createCall reads them by index. Adding or
     * removing a type therefore has to touch every vector at the same position, or classes get
     * paired with the wrong QNames.
     */
    private Vector cachedSerClasses = new Vector();
    /**
     * Holds the XML type names; index i matches index i of cachedSerClasses, so index 0 pairs the
     * WSResult QName with WSResult.class.
     */
    private Vector cachedSerQNames = new Vector();
    /**
     * Holds factory classes here; createCall also accepts factory instances, deciding by the kind
     * of the entry at each index.
     */
    private Vector cachedSerFactories = new Vector();
    /**
     * createCall casts entry i of this vector to the same kind as entry i of cachedSerFactories,
     * so both must hold a Class at an index or both a factory instance; a mix throws
     * ClassCastException, which createCall wraps in an AxisFault.
     */
    private Vector cachedDeserFactories = new Vector();

    /**
     * Shared by all stub instances and filled once during class initialization; each public method
     * reads one fixed slot: 0 disableLn, 1 getLNData, 2 getNewLNNum, 3 getNewLNNumRange, 4
     * getExistingLNNumRange, 5 prParseFilelnlpu, 6 prParseFileNumberslpu, 7 getLNListByDate, 8
     * getLNListBySnils.
     */
    static OperationDesc [] _operations;

    static {
        // The length 9 must match the slots filled in _initOperationDesc1; storing a tenth
        // descriptor without enlarging the array throws ArrayIndexOutOfBoundsException while the
        // class initializes, and the class then cannot be used at all.
        _operations = new OperationDesc[9];
        _initOperationDesc1();
    }

    /**
     * Builds every descriptor in the same steps: name, IN parameters, XML return type and Java
     * return class, name of the returned element, style and use, then the fault that maps a
     * SOAPException detail to the SOAPException class. The parameter order matters, because invoke
     * matches the positions of its Object array against the parameters added here.
     */
    private static void _initOperationDesc1(){
        OperationDesc oper;
        ParameterDesc param;
        oper = new OperationDesc();
        oper.setName("disableLn");
        // The two trailing false flags mark the parameter as carried in the SOAP body, not in a
        // header; the XML type xsd:string pairs with String.class.
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ogrn"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "lnCode"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "snils"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "reasonCode"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "reason"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        // This return type QName is also registered in the constructor, which is how the response
        // element gets deserialized into FileOperationsLnUser_disableLn_Out.
        oper.setReturnType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_disableLn_Out"));
        oper.setReturnClass(FileOperationsLnUser_disableLn_Out.class);
        // In a wrapped reply the value is read from the child element named "return" inside the
        // response wrapper.
        oper.setReturnQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "return"));
        // Wrapped style puts the five parameters as children ogrn, lnCode, snils, reasonCode and
        // reason inside one body element named disableLn.
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        // The arguments are the detail element QName, the Java class name, the XML type, and true
        // for a complex type, so the detail is read as a bean through the SOAPException mapping
        // registered in the constructor; that is what lets the catch blocks of the methods find a
        // SOAPException in the fault's detail.
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        // The slot number is the only link between this descriptor and the disableLn method, which
        // reads _operations[0].
        _operations[0] = oper;

        oper = new OperationDesc();
        // Same parameters as disableLn without reasonCode and reason: ogrn, lnCode and snils, all
        // strings.
        oper.setName("getLNData");
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ogrn"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "lnCode"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "snils"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getLNData_Out"));
        // The bean class is registered in the constructor together with its nested DATA and
        // OUT_ROWSET types, which the deserializer needs to fill the whole reply.
        oper.setReturnClass(FileOperationsLnUser_getLNData_Out.class);
        oper.setReturnQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        _operations[1] = oper;

        oper = new OperationDesc();
        // Takes only ogrn; its reply type has no nested type registered in the constructor.
        oper.setName("getNewLNNum");
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ogrn"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getNewLNNum_Out"));
        oper.setReturnClass(FileOperationsLnUser_getNewLNNum_Out.class);
        oper.setReturnQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        _operations[2] = oper;

        oper = new OperationDesc();
        oper.setName("getNewLNNumRange");
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ogrn"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        // The only non-string parameter: xsd:int mapped to primitive int.class, so a count of 10
        // is written as element cntLnNumbers with the text 10.
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "cntLnNumbers"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getNewLNNumRange_Out"));
        oper.setReturnClass(FileOperationsLnUser_getNewLNNumRange_Out.class);
        oper.setReturnQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        // Read by getNewLNNumRange; slot order must stay in step with the methods below.
        _operations[3] = oper;

        oper = new OperationDesc();
        // Same single ogrn parameter as getNewLNNum, but its reply type has a nested DATA type
        // registered in the constructor.
        oper.setName("getExistingLNNumRange");
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ogrn"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getExistingLNNumRange_Out"));
        oper.setReturnClass(FileOperationsLnUser_getExistingLNNumRange_Out.class);
        oper.setReturnQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        _operations[4] = oper;

        oper = new OperationDesc();
        oper.setName("prParseFilelnlpu");
        // A single parameter named request whose XML type is the PrParseFilelnlpuElement bean; its
        // nested pXmlFile type is registered right after it in the constructor.
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "request"), ParameterDesc.IN, new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PrParseFilelnlpuElement"), PrParseFilelnlpuElement.class, false, false);
        oper.addParameter(param);
        // WSResult is the reply type of both parsing operations, slots 5 and 6; it is read with
        // the INFO, ROWSET, ROW, ERRORS and ERROR types nested inside it.
        oper.setReturnType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "WSResult"));
        oper.setReturnClass(WSResult.class);
        oper.setReturnQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        _operations[5] = oper;

        oper = new OperationDesc();
        oper.setName("prParseFileNumberslpu");
        // Differs from slot 5 only in the request type, PrParseFileNumberslpuElement, whose nested
        // type is pXmlNumFile.
        param = new ParameterDesc(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "request"), ParameterDesc.IN, new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PrParseFileNumberslpuElement"), PrParseFileNumberslpuElement.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "WSResult"));
        oper.setReturnClass(WSResult.class);
        oper.setReturnQName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        _operations[6] = oper;

        oper = new OperationDesc();
        oper.setName("getLNListByDate");
        // The list operations take their parameter element and types from the eln/mo/v01
        // namespace, while their fault still uses the wsdl namespace; getLNListByDateRequest with
        // a lower-case g names the element, GetLNListByDateRequest the type.
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/mo/v01", "getLNListByDateRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/mo/v01", "GetLNListByDateRequest"), GetLNListByDateRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/eln/mo/v01", "FileOperationsLnUserGetLNListByDateOut"));
        oper.setReturnClass(FileOperationsLnUserGetLNListByDateOut.class);
        // Unlike slots 0 to 6, the reply is not read from a "return" child but from the
        // getLNListByDateResponse element.
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/eln/mo/v01", "getLNListByDateResponse"));
        // DOCUMENT rather than WRAPPED: the request bean itself becomes the body element, with no
        // wrapper named after the operation.
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        _operations[7] = oper;

        oper = new OperationDesc();
        oper.setName("getLNListBySnils");
        // Mirrors slot 7 for the snils query: element getLNListBySnilsRequest of type
        // GetLNListBySnilsRequest.
        param = new ParameterDesc(new QName("http://www.fss.ru/integration/types/eln/mo/v01", "getLNListBySnilsRequest"), ParameterDesc.IN, new QName("http://www.fss.ru/integration/types/eln/mo/v01", "GetLNListBySnilsRequest"), GetLNListBySnilsRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName("http://www.fss.ru/integration/types/eln/mo/v01", "FileOperationsLnUserGetLNListBySnilsOut"));
        oper.setReturnClass(FileOperationsLnUserGetLNListBySnilsOut.class);
        // Read from the getLNListBySnilsResponse element, like the by-date reply.
        oper.setReturnQName(new QName("http://www.fss.ru/integration/types/eln/mo/v01", "getLNListBySnilsResponse"));
        oper.setStyle(Style.DOCUMENT);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"),
                      "ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.SOAPException",
                      new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException"), 
                      true
                     ));
        // Last slot; the array length of 9 leaves no room for more.
        _operations[8] = oper;

    }

    /**
     * Passes null so the main constructor creates its own Axis Service; no endpoint is stored, so
     * every operation throws NoEndPointException until cachedEndpoint is set.
     */
    public FileOperationsLnPortBindingStub() throws AxisFault {
         this(null);
    }

    /**
     * Runs the type listing of the main constructor first and only then stores the endpoint.
     */
    public FileOperationsLnPortBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
         this(service);
         // Checked for null at the start of each operation and copied onto every Call by
         // createCall, so a later change of the endpoint applies to the following calls.
         super.cachedEndpoint = endpointURL;
    }

    /**
     * Chooses the service, selects type mapping version 1.2 and lists 36 bean mappings in the four
     * vectors; nothing is registered with Axis yet, which waits for the first createCall.
     */
    public FileOperationsLnPortBindingStub(javax.xml.rpc.Service service) throws AxisFault {
        // A given service is kept as it is, but it has to be an org.apache.axis.client.Service:
        // the cast for setTypeMappingVersion throws ClassCastException for any other class.
        if (service == null) {
            super.service = new Service();
        } else {
            super.service = service;
        }
        ((Service)super.service).setTypeMappingVersion("1.2");
            Class cls;
            QName qName;
            // Every type here uses the same bean factory classes; being Class objects, they make
            // createCall take its Class branch, which hands the factory classes to
            // registerTypeMapping.
            Class beansf = BeanSerializerFactory.class;
            Class beandf = BeanDeserializerFactory.class;
            // Index 0 in every vector; the reply type of both parsing operations.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "WSResult");
            cachedSerQNames.add(qName);
            cls = WSResult.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // Each block from here on adds one entry to all four vectors in the same order,
            // keeping the indexes aligned.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "INFO");
            cachedSerQNames.add(qName);
            cls = INFO.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">INFO>ROWSET");
            cachedSerQNames.add(qName);
            cls = INFOROWSET.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>INFO>ROWSET>ROW");
            cachedSerQNames.add(qName);
            cls = INFOROWSETROW.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // Names that start with '>' denote nested anonymous types, one '>' per level below the
            // named type: ">>>INFO>ROWSET>ROW>ERRORS" is ERRORS inside ROW inside ROWSET inside
            // INFO, three levels below INFO.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>>INFO>ROWSET>ROW>ERRORS");
            cachedSerQNames.add(qName);
            cls = INFOROWSETROWERRORS.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>>>INFO>ROWSET>ROW>ERRORS>ERROR");
            cachedSerQNames.add(qName);
            cls = INFOROWSETROWERRORSERROR.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // SOAPException is mapped as a bean so the complex fault detail declared in each
            // FaultDesc can be deserialized into it.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "SOAPException");
            cachedSerQNames.add(qName);
            cls = SOAPException.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // The request types of the two parsing operations, each followed by the type of its
            // nested file content.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PrParseFilelnlpuElement");
            cachedSerQNames.add(qName);
            cls = PrParseFilelnlpuElement.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">PrParseFilelnlpuElement>pXmlFile");
            cachedSerQNames.add(qName);
            cls = PrParseFilelnlpuElementPXmlFile.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "PrParseFileNumberslpuElement");
            cachedSerQNames.add(qName);
            cls = PrParseFileNumberslpuElement.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">PrParseFileNumberslpuElement>pXmlNumFile");
            cachedSerQNames.add(qName);
            cls = PrParseFileNumberslpuElementPXmlNumFile.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // A top-level ROWSET type, separate from the nested ">INFO>ROWSET" at index 2; their
            // different local names keep the two mappings apart.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROWSET");
            cachedSerQNames.add(qName);
            cls = ROWSET.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">ROWSET>ROW");
            cachedSerQNames.add(qName);
            cls = ROWSETROW.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // Two levels below ROWSET, inside ROW, as the two leading '>' show; LN_RESULT and
            // TREAT_PERIODS follow at the same depth.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>HOSPITAL_BREACH");
            cachedSerQNames.add(qName);
            cls = ROWSETROWHOSPITAL_BREACH.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>LN_RESULT");
            cachedSerQNames.add(qName);
            cls = ROWSETROWLN_RESULT.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>ROWSET>ROW>TREAT_PERIODS");
            cachedSerQNames.add(qName);
            cls = ROWSETROWTREAT_PERIODS.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // TREAT_FULL_PERIOD, TREAT_PERIOD and ROW are named top-level types, so their QNames
            // carry no '>' prefix.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_FULL_PERIOD");
            cachedSerQNames.add(qName);
            cls = TREAT_FULL_PERIOD.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "TREAT_PERIOD");
            cachedSerQNames.add(qName);
            cls = TREAT_PERIOD.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "ROW");
            cachedSerQNames.add(qName);
            cls = ROW.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // The reply types of the wrapped operations follow in slot order 0 to 4, each with its
            // nested DATA types where it has them.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_disableLn_Out");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_disableLn_Out.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getLNData_Out");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getLNData_Out.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">fileOperationsLnUser_getLNData_Out>DATA");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getLNData_OutDATA.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // OUT_ROWSET sits one level below DATA, hence two leading '>'.
            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">>fileOperationsLnUser_getLNData_Out>DATA>OUT_ROWSET");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getLNData_OutDATAOUT_ROWSET.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getNewLNNum_Out");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getNewLNNum_Out.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getNewLNNumRange_Out");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getNewLNNumRange_Out.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">fileOperationsLnUser_getNewLNNumRange_Out>DATA");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getNewLNNumRange_OutDATA.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "fileOperationsLnUser_getExistingLNNumRange_Out");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getExistingLNNumRange_Out.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", ">fileOperationsLnUser_getExistingLNNumRange_Out>DATA");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUser_getExistingLNNumRange_OutDATA.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // From here on the types belong to the eln/mo/v01 namespace; these two request types
            // match the parameters of slots 7 and 8.
            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", "GetLNListByDateRequest");
            cachedSerQNames.add(qName);
            cls = GetLNListByDateRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", "GetLNListBySnilsRequest");
            cachedSerQNames.add(qName);
            cls = GetLNListBySnilsRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // The by-date reply, its nested data type and its row type; the by-snils entries after
            // it follow the same pattern.
            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", "FileOperationsLnUserGetLNListByDateOut");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUserGetLNListByDateOut.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", ">FileOperationsLnUserGetLNListByDateOut>data");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUserGetLNListByDateOutData.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", "RowLNListbyDate");
            cachedSerQNames.add(qName);
            cls = RowLNListbyDate.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", "FileOperationsLnUserGetLNListBySnilsOut");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUserGetLNListBySnilsOut.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", ">FileOperationsLnUserGetLNListBySnilsOut>data");
            cachedSerQNames.add(qName);
            cls = FileOperationsLnUserGetLNListBySnilsOutData.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // Index 35, the last entry; the registration loop in createCall stops at size 36.
            qName = new QName("http://www.fss.ru/integration/types/eln/mo/v01", "RowLNListbySnils");
            cachedSerQNames.add(qName);
            cls = RowLNListbySnils.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

    }

    /**
     * Builds a fresh Call for every operation from the settings held on the stub; since they are
     * read on each call, a change on the stub applies to later operations.
     */
    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            // The session flag is copied only when set explicitly, leaving the Call's default
            // otherwise; the null checks below do the same for the other settings.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Username and password go to the Call only when set on the stub.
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
            // Copies every custom property onto the Call; the operation methods then set
            // SEND_TYPE_ATTR and PROP_DOMULTIREFS after createCall returns, so values for those
            // two set on the stub are overwritten.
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
                // The lock makes a second thread that arrives during registration wait until it is
                // done, so no Call is returned before the mappings exist.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    // Indexes all four vectors by the size of cachedSerFactories, so the others
                    // must be at least as long.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        Class cls = (Class) cachedSerClasses.get(i);
                        QName qName =
                                (QName) cachedSerQNames.get(i);
                        Object x = cachedSerFactories.get(i);
                        // Taken for all 36 entries the constructor adds, since each holds
                        // BeanSerializerFactory.class.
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
            // Any Throwable, such as a ClassCastException from mismatched vector entries, comes
            // out as an AxisFault carrying this message and the cause; AxisFault is a
            // RemoteException, so callers see it through the throws clause.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sets up and sends a wrapped call from slot 0 with five strings; the other eight methods
     * follow the same steps with their own slot, SOAPAction and result class.
     */
    public FileOperationsLnUser_disableLn_Out disableLn(String ogrn, String lnCode, String snils, String reasonCode, String reason) throws RemoteException, SOAPException {
        // Checked before a Call is built, so without an endpoint no Call is created and no type
        // mapping is registered.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        // The descriptor supplies the parameter names and types, the return type and the fault
        // mapping for this call.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // The SOAPAction header carries the bare operation name, here "disableLn".
        _call.setSOAPActionURI("disableLn");
        // A null encoding style gives literal output with no SOAP encoding, in line with
        // Use.LITERAL in the descriptor.
        _call.setEncodingStyle(null);
        // Leaves out xsi:type attributes, so elements are typed only by the descriptor and the
        // registered mappings.
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        // Turns off multi-ref serialization, so every value is written inline where it occurs,
        // even when one object is referred to twice.
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "disableLn"));

        // Headers and attachments held on the stub are added to this Call before it is sent.
        setRequestHeaders(_call);
        setAttachments(_call);
 // The five arguments must keep the order of the parameters in slot 0; since all are strings,
 // swapping two here would send, for example, snils as lnCode with no error.
 try {        Object _resp = _call.invoke(new Object[] {ogrn, lnCode, snils, reasonCode, reason});

        // A RemoteException can come back as the result instead of being thrown; rethrowing it
        // inside the try means an AxisFault result also goes through the detail unwrapping below.
        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            // Collects attachments of the response onto the stub before the result is returned.
            extractAttachments(_call);
            try {
                // Succeeds when Axis built the registered bean; any other object type raises a
                // ClassCastException, caught below.
                return (FileOperationsLnUser_disableLn_Out) _resp;
            } catch (Exception _exception) {
                // Asks Axis to convert the result to the expected class; if the converted value is
                // still not of that class, the cast throws ClassCastException, which the AxisFault
                // handler does not catch.
                return (FileOperationsLnUser_disableLn_Out) JavaUtils.convert(_resp, FileOperationsLnUser_disableLn_Out.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    // Unwraps a fault detail that Axis built from the FaultDesc mapping: a RemoteException detail
    // is checked first, then a SOAPException, which is thrown typed as declared.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  // Any other fault, such as a transport error or an unmapped detail, leaves as the AxisFault
  // itself.
  throw axisFaultException;
}
    }

    /**
     * Same flow as disableLn with slot 1 and three strings: ogrn, lnCode and snils.
     */
    public FileOperationsLnUser_getLNData_Out getLNData(String ogrn, String lnCode, String snils) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getLNData");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "getLNData"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The order ogrn, lnCode, snils must match the parameters of slot 1.
 try {        Object _resp = _call.invoke(new Object[] {ogrn, lnCode, snils});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (FileOperationsLnUser_getLNData_Out) _resp;
            } catch (Exception _exception) {
                // Converts to FileOperationsLnUser_getLNData_Out when the direct cast fails, as in
                // disableLn.
                return (FileOperationsLnUser_getLNData_Out) JavaUtils.convert(_resp, FileOperationsLnUser_getLNData_Out.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * One-argument form of the same flow, using slot 2 and only ogrn.
     */
    public FileOperationsLnUser_getNewLNNum_Out getNewLNNum(String ogrn) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getNewLNNum");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "getNewLNNum"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {ogrn});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (FileOperationsLnUser_getNewLNNum_Out) _resp;
            } catch (Exception _exception) {
                return (FileOperationsLnUser_getNewLNNum_Out) JavaUtils.convert(_resp, FileOperationsLnUser_getNewLNNum_Out.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Uses slot 3 and the only int parameter of the service.
     */
    public FileOperationsLnUser_getNewLNNumRange_Out getNewLNNumRange(String ogrn, int cntLnNumbers) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getNewLNNumRange");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "getNewLNNumRange"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // cntLnNumbers is autoboxed to Integer in the Object array and written back as xsd:int through
 // the int.class parameter, so 5 is sent as 5.
 try {        Object _resp = _call.invoke(new Object[] {ogrn, cntLnNumbers});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (FileOperationsLnUser_getNewLNNumRange_Out) _resp;
            } catch (Exception _exception) {
                return (FileOperationsLnUser_getNewLNNumRange_Out) JavaUtils.convert(_resp, FileOperationsLnUser_getNewLNNumRange_Out.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Same shape as getNewLNNum, but with slot 4 and its own reply class.
     */
    public FileOperationsLnUser_getExistingLNNumRange_Out getExistingLNNumRange(String ogrn) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getExistingLNNumRange");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "getExistingLNNumRange"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {ogrn});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (FileOperationsLnUser_getExistingLNNumRange_Out) _resp;
            } catch (Exception _exception) {
                return (FileOperationsLnUser_getExistingLNNumRange_Out) JavaUtils.convert(_resp, FileOperationsLnUser_getExistingLNNumRange_Out.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends one request bean through slot 5; the bean is the only child of the prParseFilelnlpu
     * wrapper element.
     */
    public WSResult prParseFilelnlpu(PrParseFilelnlpuElement request) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("prParseFilelnlpu");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "prParseFilelnlpu"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A WSResult reply carries its INFO tree, read through the nested mappings
                // registered in the constructor.
                return (WSResult) _resp;
            } catch (Exception _exception) {
                return (WSResult) JavaUtils.convert(_resp, WSResult.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Identical to prParseFilelnlpu apart from slot 6, the SOAPAction and the request bean type.
     */
    public WSResult prParseFileNumberslpu(PrParseFileNumberslpuElement request) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("prParseFileNumberslpu");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl", "prParseFileNumberslpu"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (WSResult) _resp;
            } catch (Exception _exception) {
                return (WSResult) JavaUtils.convert(_resp, WSResult.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Uses slot 7, a DOCUMENT-style operation, so the request bean is sent as the body element
     * itself.
     */
    public FileOperationsLnUserGetLNListByDateOut getLNListByDate(GetLNListByDateRequest request) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[7]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getLNListByDate");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        // Unlike the wrapped methods, the operation QName carries no namespace; the body element
        // is the one named by the parameter in slot 7.
        _call.setOperationName(new QName("", "getLNListByDate"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (FileOperationsLnUserGetLNListByDateOut) _resp;
            } catch (Exception _exception) {
                // Converts to FileOperationsLnUserGetLNListByDateOut when the reply read from
                // getLNListByDateResponse is not already of that class.
                return (FileOperationsLnUserGetLNListByDateOut) JavaUtils.convert(_resp, FileOperationsLnUserGetLNListByDateOut.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Snils counterpart of getLNListByDate, using slot 8 and the getLNListBySnilsResponse reply
     * element.
     */
    public FileOperationsLnUserGetLNListBySnilsOut getLNListBySnils(GetLNListBySnilsRequest request) throws RemoteException, SOAPException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[8]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("getLNListBySnils");
        _call.setEncodingStyle(null);
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        // As in getLNListByDate, the operation QName has an empty namespace and the body element
        // comes from the parameter in slot 8.
        _call.setOperationName(new QName("", "getLNListBySnils"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        Object _resp = _call.invoke(new Object[] {request});

        if (_resp instanceof RemoteException) {
            throw (RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (FileOperationsLnUserGetLNListBySnilsOut) _resp;
            } catch (Exception _exception) {
                return (FileOperationsLnUserGetLNListBySnilsOut) JavaUtils.convert(_resp, FileOperationsLnUserGetLNListBySnilsOut.class);
            }
        }
  } catch (AxisFault axisFaultException) {
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof RemoteException) {
              throw (RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof SOAPException) {
              throw (SOAPException) axisFaultException.detail;
         }
   }
  // As in every method, a fault without a recognised detail is rethrown as the AxisFault itself.
  throw axisFaultException;
}
    }

}
