/*
 * Declares the remote operations of the ERS open service as a java.rmi.Remote interface; the
 * locator returns ErsServiceBindingStub as this type, so callers invoke each operation as a plain
 * method call. Every method takes one request object and returns either the shared ResponseInfo
 * type or a response type of its own. Every method declares RemoteException for transport failures
 * and ResponseInfo as a checked fault. Because ResponseInfo appears in throws clauses it must be a
 * Throwable subtype, so the same class can come back as a result or be thrown.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl;

public interface ErsOpenService extends java.rmi.Remote {

    /**
     * Takes a CreateErsRequest and returns ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo createErs(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.CreateErsRequest createErsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * putTicket1, putTicket2 and putTicket3 each take their own request class and return
     * ResponseInfo; their signatures differ only in that request class.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket1(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request putTicket1Request) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket2(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request putTicket2Request) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket3(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request putTicket3Request) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Returns GetResultByIdResponse for a GetResultByIdRequest, while a service fault still
     * arrives as a thrown ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdResponse getResultById(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetResultByIdRequest getResultByIdRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Returns ResponseInfo for a PutTicketsPayRequest, while getTicketsPayStatus and
     * disableTicketsPay below return their own response types.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicketsPay(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest putTicketsPayRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusResponse getTicketsPayStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsPayStatusRequest getTicketsPayStatusRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Returns GetErsDataResponse for a GetErsDataRequest.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataResponse getErsData(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetErsDataRequest getErsDataRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Returns DisableErsResponse, not ResponseInfo, for a DisableErsRequest.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsResponse disableErs(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableErsRequest disableErsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Takes a RegisterChildErsRequest and returns ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo registerChildErs(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.RegisterChildErsRequest registerChildErsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Returns GetTicketsResponse for a GetTicketsRequest.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsResponse getTickets(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketsRequest getTicketsRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Takes a PutVisitInfoRequest, while putVisitInfo below takes PutConsultationInfoRequest;
     * callers must pass the request classes exactly as declared here.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo registerObstetricStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutVisitInfoRequest putVisitInfoRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Takes a PutConsultationInfoRequest and returns ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putVisitInfo(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutConsultationInfoRequest putConsultationInfoRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayResponse disableTicketsPay(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketsPayRequest disableTicketsPayRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Returns GetTicketStatusResponse for a GetTicketStatusRequest; disableTicket below likewise
     * has its own response type.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusResponse getTicketStatus(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.GetTicketStatusRequest getTicketStatusRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketResponse disableTicket(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.DisableTicketRequest disableTicketRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
    /**
     * Takes a PutTicket1ExtraRequest, a class separate from PutTicket1Request, and returns
     * ResponseInfo.
     */
    public ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo putTicket1Extra(ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest putTicket1ExtraRequest) throws java.rmi.RemoteException, ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.ResponseInfo;
}
