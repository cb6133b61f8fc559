/*
 * Client proxy for the ERS open service. A static table of 17 operation descriptions is built once
 * when the class loads. The constructor lists every XML type with its Java class and serializer
 * factories. Each service method builds a configured Axis Call, sends one request object and
 * returns the typed answer. The type mappings are registered on the first Call only, under a lock
 * on the stub. An endpoint must be set, for example through the URL constructor, before any
 * operation runs.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl;

/**
 * Axis stub of the ERS open service port (document/literal). Every call carries the client
 * handlers that sign (and, when the settings say so, encrypt) the request and check the answer.
 */
public class ErsServiceBindingStub extends org.apache.axis.client.Stub implements ru.quarara.fss.ers.ws.ErsOpenService_wsdl.ErsOpenService {
    /**
     * Four parallel lists: item i of each holds one mapping's Java class, XML type name,
     * serializer and deserializer. Every constructor block adds exactly one item to each list,
     * which keeps the indexes aligned.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Indexed by the number each service method passes to setOperation: createErs uses 0 and
     * putTicket1Extra uses 16.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // Seventeen slots; the first init method fills 0 to 9 and the second fills 10 to 16.
        _operations = new org.apache.axis.description.OperationDesc[17];
        _initOperationDesc1();
        _initOperationDesc2();
    }

    /**
     * Each operation here has the same shape: one IN body parameter whose element is in the
     * gateway namespace and whose type is in the services namespace, plus a return type and return
     * element. They also share document style with literal use and ResponseInfo as the only
     * declared fault.
     */
    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("createErs");
        // The two false flags keep the parameter in the SOAP body, out of both request and
        // response headers.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "createErsRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "createErsRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.CreateErsRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "createErsResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        // The final true marks the fault type as complex, so the fault detail is read back as a
        // ResponseInfo object that the method can rethrow.
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        // Slot 0 is read by createErs.
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 1: putTicket1 answers with the generic responseInfo type inside a
        // putTicket1Response element.
        oper.setName("putTicket1");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket1Request"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket1Request"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket1Response"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 2: same shape as putTicket1, with the putTicket2 request element and class.
        oper.setName("putTicket2");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket2Request"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket2Request"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket2Response"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 3: putTicket3, again returning responseInfo under its own response element name.
        oper.setName("putTicket3");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket3Request"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket3Request"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket3Response"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 4: one of the operations that returns its own response class instead of
        // ResponseInfo.
        oper.setName("getResultById");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getResultByIdRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getResultByIdRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getResultByIdResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getResultByIdResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 5: returns ResponseInfo, although a PutTicketsPayResponse type is also mapped in
        // the constructor.
        oper.setName("putTicketsPay");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicketsPayRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicketsPayRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicketsPayResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[5] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 6: answered with a getTicketsPayStatusResponse object.
        oper.setName("getTicketsPayStatus");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getTicketsPayStatusRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsPayStatusRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsPayStatusResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getTicketsPayStatusResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[6] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 7: answered with a getErsDataResponse object.
        oper.setName("getErsData");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getErsDataRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getErsDataRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getErsDataResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getErsDataResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[7] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 8: answered with a disableErsResponse object.
        oper.setName("disableErs");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "disableErsRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "disableErsResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[8] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 9, the last one filled here: registerChildErs returns ResponseInfo.
        oper.setName("registerChildErs");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "registerChildErsRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "registerChildErsRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildErsRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "registerChildErsResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[9] = oper;

    }

    /**
     * Fills slots 10 to 16 with the same pattern as the first init method.
     */
    private static void _initOperationDesc2(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        // Slot 10: getTickets returns a getTicketsResponse, whose ticket list is mapped as an
        // array in the constructor.
        oper.setName("getTickets");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getTicketsRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getTicketsResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[10] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 11: registerObstetricStatus takes the putVisitInfoRequest element and
        // PutVisitInfoRequest class. The following operation, putVisitInfo, takes
        // putConsultationInfoRequest. The Java method names follow the operation names, not the
        // element names.
        oper.setName("registerObstetricStatus");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putVisitInfoRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putVisitInfoRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutVisitInfoRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "registerObstetricStatusResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[11] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 12: putVisitInfo sends a PutConsultationInfoRequest.
        oper.setName("putVisitInfo");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putConsultationInfoRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putConsultationInfoRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutConsultationInfoRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putVisitInfoResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[12] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 13: answered with a disableTicketsPayResponse object.
        oper.setName("disableTicketsPay");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "disableTicketsPayRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "disableTicketsPayResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[13] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 14: answered with a getTicketStatusResponse object.
        oper.setName("getTicketStatus");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getTicketStatusRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketStatusRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketStatusResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "getTicketStatusResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[14] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 15: answered with a disableTicketResponse object.
        oper.setName("disableTicket");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "disableTicketRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketResponse"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "disableTicketResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[15] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Slot 16: putTicket1Extra, whose tickets array is mapped with storage item elements.
        oper.setName("putTicket1Extra");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket1ExtraRequest"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket1ExtraRequest"), ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"));
        oper.setReturnClass(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
        oper.setReturnQName(new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "putTicket1ExtraResponse"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        oper.addFault(new org.apache.axis.description.FaultDesc(
                      new javax.xml.namespace.QName("http://gtw.ws.fss.ru/openservice/ers", "responseInfo"),
                      "ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo",
                      new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo"), 
                      true
                     ));
        _operations[16] = oper;

    }

    /**
     * Delegates with a null service, which makes a new Axis Service. No endpoint is set, so every
     * operation throws NoEndPointException until one is.
     */
    public ErsServiceBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * The constructor that sets the endpoint; Java requires the this(service) call first, so the
     * endpoint is stored after the Service and mappings are set up.
     */
    public ErsServiceBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    public ErsServiceBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A null service gets a new Axis client Service; otherwise the given one is used and must
        // be an Axis client Service for the cast below.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
            java.lang.Class cls;
            javax.xml.namespace.QName qName;
            javax.xml.namespace.QName qName2;
            // Bean and enum mappings store these factory classes themselves; createCall registers
            // a class entry differently from a factory instance entry.
            java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
            java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
            java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
            java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
            java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
            java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;
            java.lang.Class simplesf = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
            java.lang.Class simpledf = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
            // Simple-content types get factory instances that createFactory builds for their class
            // and XML name, instead of the shared classes.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicBillStatus");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicBillStatus.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicContractServiceType");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicContractServiceType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicDisableErsReason");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicDisableErsReason.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicErsRequestTypes");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsRequestTypes.class;
            cachedSerClasses.add(cls);
            // DicErsRequestTypes is mapped as an enumeration, as is DicRequestStatus below; the
            // other dic types use simple factories.
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicErsStatus");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicErsStatus.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicGender");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicGender.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicIdentifyingDocument");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicIdentifyingDocument.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicNoDataReason");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicNoDataReason.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicObstetricStatus");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicObstetricStatus.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicPaymentOrderStatus");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicPaymentOrderStatus.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicRequestStatus");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicRequestStatus.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(enumsf);
            cachedDeserFactories.add(enumdf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "dicTicketStatus");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.DicTicketStatus.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "nullableString");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.NullableString.class;
            cachedSerClasses.add(cls);
            // NullableString is a bean with its own fields, so it takes the bean factories.
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "residenceAddress");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.ResidenceAddress.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/basetypes", "snils");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.basetypes.Snils.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(org.apache.axis.encoding.ser.BaseSerializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleSerializerFactory.class, cls, qName));
            cachedDeserFactories.add(org.apache.axis.encoding.ser.BaseDeserializerFactory.createFactory(org.apache.axis.encoding.ser.SimpleDeserializerFactory.class, cls, qName));

            // Array mapping: the name stored in the list is the anonymous type of the paymentOrder
            // element inside billStatusInfo, in Axis's leading > form. qName is then reused for
            // the item type, which goes only into the array serializer together with the item
            // element name.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">billStatusInfo>paymentOrder");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PaymentOrderInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "paymentOrderInfo");
            // Items carry the element name paymentOrderInfo with no namespace.
            qName2 = new javax.xml.namespace.QName("", "paymentOrderInfo");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">ersData>visitInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ErsVisitInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ersVisitInfo");
            // Each entry of the visit list is written as a visit element.
            qName2 = new javax.xml.namespace.QName("", "visit");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">getTicketsResponse>ticketList");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketInfo");
            // Ticket list items are ticket elements.
            qName2 = new javax.xml.namespace.QName("", "ticket");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">processingResult>results");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ProcessingInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingInfo");
            // Processing results are written as result elements.
            qName2 = new javax.xml.namespace.QName("", "result");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">putTicket1ExtraRequest>tickets");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Extra[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Extra");
            // The ticket arrays of putTicket1Extra and of putTicket1, 2 and 3 all wrap their items
            // in storage elements.
            qName2 = new javax.xml.namespace.QName("", "storage");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">putTicket1Request>tickets");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1");
            qName2 = new javax.xml.namespace.QName("", "storage");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">putTicket2Request>tickets");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2");
            qName2 = new javax.xml.namespace.QName("", "storage");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">putTicket3Request>tickets");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3");
            qName2 = new javax.xml.namespace.QName("", "storage");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            // Tickets with errors in the pay response are also ticket elements, typed
            // ticketProcessingResponse.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">putTicketsPayResponse>errTickets");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketProcessingResponse[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketProcessingResponse");
            qName2 = new javax.xml.namespace.QName("", "ticket");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">registerChildrenInfo>childrenList");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildShortInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childShortInfo");
            qName2 = new javax.xml.namespace.QName("", "childShortInfo");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            // NewbornInfo[] is mapped under two anonymous types, one for each parent; ChildInfo[]
            // and ProcessingInfo[] are mapped twice in the same way.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">ticket2Data>newbornList");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.NewbornInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "newbornInfo");
            qName2 = new javax.xml.namespace.QName("", "newbornInfo");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">ticket2Info>newbornList");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.NewbornInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "newbornInfo");
            qName2 = new javax.xml.namespace.QName("", "newbornInfo");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">ticket3Data>childrenList");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childInfo");
            qName2 = new javax.xml.namespace.QName("", "childInfo");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">ticket3Info>childrenList");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childInfo");
            qName2 = new javax.xml.namespace.QName("", "childInfo");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">ticketProcessingResponse>processingResult");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ProcessingInfo[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingInfo");
            qName2 = new javax.xml.namespace.QName("", "result");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            // Tickets to pay in a registry are ticketToPay elements.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", ">ticketsRegistryInfo>ersTickets");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketToPay[].class;
            cachedSerClasses.add(cls);
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketToPay");
            qName2 = new javax.xml.namespace.QName("", "ticketToPay");
            cachedSerFactories.add(new org.apache.axis.encoding.ser.ArraySerializerFactory(qName, qName2));
            cachedDeserFactories.add(new org.apache.axis.encoding.ser.ArrayDeserializerFactory());

            // From here on, each complex type maps with the shared bean factory classes, one block
            // per type.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfoAccPeriod");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfoAccPeriod.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billInfoShort");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillInfoShort.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "billStatusInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.BillStatusInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "childShortInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ChildShortInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "createErsRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.CreateErsRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // Mapped although createErs itself returns ResponseInfo.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "createErsResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.CreateErsResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsParams");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsParams.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableErsResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayParams");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayParams.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "disableTicketsPayResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ersData");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ErsData.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ersVisitInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ErsVisitInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "extInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ExtInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "fullPersonInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.FullPersonInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getErsDataParams");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataParams.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getErsDataRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getErsDataResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getResultByIdRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getResultByIdResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketStatusRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketStatusResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsParams");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsParams.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsPayStatusRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsPayStatusResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "getTicketsResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "identifyingDocument");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.IdentifyingDocument.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalInsurance");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalInsurance.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganization");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganization.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "medicalOrganizationShort");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.MedicalOrganizationShort.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "newbornInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.NewbornInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "noVisitInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.NoVisitInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "obstetricInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ObstetricInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalIdentifyingDocument");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalIdentifyingDocument.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalMedicalInsurance");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalMedicalInsurance.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalResidenceAddress");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalResidenceAddress.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "optionalSnils");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.OptionalSnils.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "paymentOrderInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PaymentOrderInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "personInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PersonInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "pregnancyInfoType");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PregnancyInfoType.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ProcessingInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "processingResult");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ProcessingResult.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putConsultationInfoRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutConsultationInfoRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket1ExtraRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket1Request");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket2Request");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicket3Request");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicketsPayRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putTicketsPayResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "putVisitInfoRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutVisitInfoRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "registerChildErsRequest");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildErsRequest.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "registerChildrenInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildrenInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            // ResponseInfo is both the usual return value and the fault detail class, so this
            // single mapping serves both uses.
            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "responseInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "shortPersonInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ShortPersonInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "systemInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.SystemInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Data");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Data.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Extra");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Extra.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1ExtraData");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1ExtraData.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1ExtraInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1ExtraInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket1Info");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket1Info.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2Data");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2Data.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket2Info");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket2Info.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3Data");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3Data.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticket3Info");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.Ticket3Info.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketParams");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketParams.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketProcessingResponse");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketProcessingResponse.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketToPay");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketToPay.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "ticketsRegistryInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.TicketsRegistryInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "visitFullInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.VisitFullInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            cachedDeserFactories.add(beandf);

            qName = new javax.xml.namespace.QName("http://ws.fss.ru/services/ers", "visitInfo");
            cachedSerQNames.add(qName);
            cls = ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.VisitInfo.class;
            cachedSerClasses.add(cls);
            cachedSerFactories.add(beansf);
            // Last of the mappings; after this the four lists have equal length.
            cachedDeserFactories.add(beandf);

    }

    /**
     * Builds a new Call for each operation. Every setting present on the stub is copied, and on
     * the first call the type mappings are registered as well.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // Stub's _createCall makes a fresh Call on this stub's Service each time.
            org.apache.axis.client.Call _call = super._createCall();
            // Each setting is copied only when set on the stub, so an unset timeout, credential or
            // port name leaves the Call's own default.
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
            // Every property stored on the stub is copied to the call.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            // The type mapping information is actually registered in
            // the TypeMappingRegistry of the service, which
            // is the reason why registration is only needed for the first call.
            synchronized (this) {
                // The lock makes the first-call check and the registration one step, so a
                // concurrent caller waits until the mappings are in.
                if (firstCall()) {
                    // must set encoding style before registering serializers
                    _call.setEncodingStyle(null);
                    // Walks the lists by the shared index; all four have the same length.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName =
                                (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Object x = cachedSerFactories.get(i);
                        // Bean and enum entries are factory classes and are registered as classes.
                        if (x instanceof Class) {
                            java.lang.Class sf = (java.lang.Class)
                                 cachedSerFactories.get(i);
                            java.lang.Class df = (java.lang.Class)
                                 cachedDeserFactories.get(i);
                            // The false flag leaves an existing mapping for the same type in
                            // place.
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                        else if (x instanceof javax.xml.rpc.encoding.SerializerFactory) {
                            // Simple and array entries are ready factory instances.
                            org.apache.axis.encoding.SerializerFactory sf = (org.apache.axis.encoding.SerializerFactory)
                                 cachedSerFactories.get(i);
                            org.apache.axis.encoding.DeserializerFactory df = (org.apache.axis.encoding.DeserializerFactory)
                                 cachedDeserFactories.get(i);
                            _call.registerTypeMapping(cls, qName, sf, df, false);
                        }
                    }
                }
            }
            // Returned with the stub's settings applied; each service method then sets the
            // operation-specific fields.
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while building or configuring the Call, a failed cast in the loop
            // included, is wrapped in an AxisFault that keeps the original as cause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends a CreateErsRequest and returns the ResponseInfo answer. The other sixteen service
     * methods repeat these steps with their own slot, name and types.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo createErs(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.CreateErsRequest createErsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        // Checked before any Call is built; with no endpoint nothing is sent.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        // Outside the try below, so an AxisFault from createCall reaches the caller unchanged.
        org.apache.axis.client.Call _call = createCall();
        // Slot 0 supplies the parameter, return and fault descriptions.
        _call.setOperation(_operations[0]);
        // A SOAPAction header is sent, with an empty value.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        // No encoding style, matching the literal use of the operation.
        _call.setEncodingStyle(null);
        // No xsi:type attributes are written on the request elements.
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        // Objects are written inline rather than as multi-ref elements linked by href.
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        // Messages use SOAP 1.1.
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation name has no namespace; in document style the body element comes from the
        // parameter description.
        _call.setOperationName(new javax.xml.namespace.QName("", "createErs"));

        // Adds any headers and then any attachments queued on the stub.
        setRequestHeaders(_call);
        setAttachments(_call);
 // The request is the single argument, matching the one IN parameter of slot 0.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {createErsRequest});

        // A RemoteException returned as the result is thrown instead.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            // Response attachments are stored on the stub for the caller to read.
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                // When the plain cast fails, JavaUtils.convert tries to turn the value into a
                // ResponseInfo.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Fault handling order: a RemoteException detail is thrown as is, then a ResponseInfo detail
    // as the declared fault, and otherwise the AxisFault itself.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a PutTicket1Request through slot 1 and returns the ResponseInfo answer.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket1(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request putTicket1Request) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 1 describes putTicket1's parameter, return and fault.
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "putTicket1"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The request object is the only argument.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {putTicket1Request});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                // Falls back to JavaUtils.convert when the response is not directly a
                // ResponseInfo.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // A ResponseInfo in the fault detail reaches the caller as the checked fault; other details
    // rethrow the AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a PutTicket2Request through slot 2 and returns a ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket2(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request putTicket2Request) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 2 holds the putTicket2 description.
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "putTicket2"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Invokes with the request as the single body parameter.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {putTicket2Request});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // A RemoteException detail comes first, then a ResponseInfo detail; anything else leaves the
    // AxisFault to propagate.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a PutTicket3Request through slot 3 and returns a ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket3(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request putTicket3Request) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 3 holds the putTicket3 description.
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "putTicket3"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // One argument, the request object.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {putTicket3Request});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Same fault mapping as the other operations: RemoteException detail, then ResponseInfo
    // detail, then the AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a GetResultByIdRequest through slot 4 and returns a GetResultByIdResponse; faults
     * still arrive as ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse getResultById(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdRequest getResultByIdRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 4 gives GetResultByIdResponse as the return class.
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "getResultById"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The request object is passed alone.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {getResultByIdRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to GetResultByIdResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // A ResponseInfo fault detail is thrown even though this method returns a different type.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a PutTicketsPayRequest through slot 5 and returns a ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicketsPay(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest putTicketsPayRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 5 holds the putTicketsPay description.
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "putTicketsPay"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Only the request object is sent.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {putTicketsPayRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // RemoteException detail, then ResponseInfo detail, otherwise the original AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a GetTicketsPayStatusRequest through slot 6 and returns a GetTicketsPayStatusResponse.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse getTicketsPayStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusRequest getTicketsPayStatusRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 6 gives GetTicketsPayStatusResponse as the return class.
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "getTicketsPayStatus"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Invoked with the request as its only argument.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {getTicketsPayStatusRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to GetTicketsPayStatusResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Failures become either a RemoteException, a ResponseInfo fault or the AxisFault itself.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a GetErsDataRequest through slot 7 and returns a GetErsDataResponse.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse getErsData(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataRequest getErsDataRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 7 gives GetErsDataResponse as the return class.
        _call.setOperation(_operations[7]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "getErsData"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The request is sent as the single body parameter.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {getErsDataRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to GetErsDataResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Same three-way fault mapping as the other operations.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a DisableErsRequest through slot 8 and returns a DisableErsResponse.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse disableErs(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsRequest disableErsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 8 gives DisableErsResponse as the return class.
        _call.setOperation(_operations[8]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "disableErs"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // One argument, the request.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {disableErsRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to DisableErsResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // RemoteException detail first, then ResponseInfo detail, else the AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a RegisterChildErsRequest through slot 9 and returns a ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo registerChildErs(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildErsRequest registerChildErsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 9 holds the registerChildErs description.
        _call.setOperation(_operations[9]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "registerChildErs"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Invoked with just the request object.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {registerChildErsRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // A ResponseInfo detail becomes the declared checked fault; other details rethrow the
    // AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a GetTicketsRequest through slot 10 and returns a GetTicketsResponse.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse getTickets(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsRequest getTicketsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 10, the first one filled by the second init method.
        _call.setOperation(_operations[10]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "getTickets"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The request object is the only argument.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {getTicketsRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to GetTicketsResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Same fault mapping as the other operations.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a PutVisitInfoRequest as the registerObstetricStatus operation through slot 11 and
     * returns a ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo registerObstetricStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutVisitInfoRequest putVisitInfoRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 11 expects the PutVisitInfoRequest class that this method takes.
        _call.setOperation(_operations[11]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The wire operation name is registerObstetricStatus, while the body element is
        // putVisitInfoRequest.
        _call.setOperationName(new javax.xml.namespace.QName("", "registerObstetricStatus"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The request object is passed alone.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {putVisitInfoRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // RemoteException detail, then ResponseInfo detail, otherwise the AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a PutConsultationInfoRequest as the putVisitInfo operation through slot 12 and returns
     * a ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putVisitInfo(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutConsultationInfoRequest putConsultationInfoRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 12 expects the PutConsultationInfoRequest class that this method takes.
        _call.setOperation(_operations[12]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // Named putVisitInfo on the wire, while the body element is putConsultationInfoRequest.
        _call.setOperationName(new javax.xml.namespace.QName("", "putVisitInfo"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Only the request object is sent.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {putConsultationInfoRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Fault detail handling is the same as in the other operations.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a DisableTicketsPayRequest through slot 13 and returns a DisableTicketsPayResponse.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse disableTicketsPay(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayRequest disableTicketsPayRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 13 gives DisableTicketsPayResponse as the return class.
        _call.setOperation(_operations[13]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "disableTicketsPay"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Invoked with the request as the only argument.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {disableTicketsPayRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to DisableTicketsPayResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // RemoteException detail, ResponseInfo detail, or the AxisFault, in that order.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a GetTicketStatusRequest through slot 14 and returns a GetTicketStatusResponse.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse getTicketStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusRequest getTicketStatusRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 14 gives GetTicketStatusResponse as the return class.
        _call.setOperation(_operations[14]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "getTicketStatus"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The single argument is the request object.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {getTicketStatusRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to GetTicketStatusResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Same fault mapping as the other operations.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a DisableTicketRequest through slot 15 and returns a DisableTicketResponse.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse disableTicket(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketRequest disableTicketRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 15 gives DisableTicketResponse as the return class.
        _call.setOperation(_operations[15]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "disableTicket"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Only the request is passed.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {disableTicketRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse) _resp;
            } catch (java.lang.Exception _exception) {
                // Converts to DisableTicketResponse when the direct cast fails.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // RemoteException detail, then ResponseInfo detail, else the AxisFault.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

    /**
     * Sends a PutTicket1ExtraRequest through slot 16, the last slot, and returns a ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket1Extra(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest putTicket1ExtraRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Slot 16 holds the putTicket1Extra description.
        _call.setOperation(_operations[16]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("", "putTicket1Extra"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The request object is the single body parameter; its tickets array goes out as storage
 // elements.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {putTicket1ExtraRequest});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) _resp;
            } catch (java.lang.Exception _exception) {
                // Falls back to JavaUtils.convert when the answer is not directly a ResponseInfo.
                return (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) org.apache.axis.utils.JavaUtils.convert(_resp, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
    // Fault detail mapping is the same as in every other operation of this stub.
    if (axisFaultException.detail != null) {
        if (axisFaultException.detail instanceof java.rmi.RemoteException) {
              throw (java.rmi.RemoteException) axisFaultException.detail;
         }
        if (axisFaultException.detail instanceof ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) {
              throw (ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo) axisFaultException.detail;
         }
   }
  throw axisFaultException;
}
    }

}
