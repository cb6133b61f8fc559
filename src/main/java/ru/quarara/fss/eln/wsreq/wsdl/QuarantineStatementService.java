/*
 * Declares the remote operations of the quarantine statement web service as a JAX-RPC endpoint
 * interface extending Remote. Each operation takes one request object and either returns a
 * response type or nothing. Each also declares RemoteException and InternalFault. The async
 * senders call getStatement, getInfoStatements, synchronizeStatement and confirmStatement, and
 * QuarantineStatementServicePortsLocator returns a QuarantineStatementServiceBindingStub typed as
 * this interface.
 */
package ru.quarara.fss.eln.wsreq.wsdl;

import java.rmi.Remote;
import java.rmi.RemoteException;

import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.ConfirmStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetInfoStatementsRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetInfoStatementsResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.GetStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementLpuType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.QuarantineStatementType;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.RejectStatementRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.eln.quarantine.statement.v01.SynchronizeStatementsRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.fault.v01.InternalFault;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrResponse;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrResponse;

public interface QuarantineStatementService extends Remote {
    /**
     * Returns nothing, so a caller can only treat a normal return as success and an exception as
     * failure.
     */
    public void sendStatement(QuarantineStatementType statement) throws RemoteException, InternalFault;

    /**
     * GetLnRequestAsyncSender fills the request with the OGRN, an optional statement code and an
     * optional compression method before calling this.
     */
    public QuarantineStatementLpuType getStatement(GetStatementRequest request) throws RemoteException, InternalFault;

    /**
     * UpdateLnRequestAsyncSender stores status "2" and the LN code locally only after this returns
     * without throwing.
     */
    public void confirmStatement(ConfirmStatementRequest request) throws RemoteException, InternalFault;

    /**
     * No shown sender calls rejectStatement.
     */
    public void rejectStatement(RejectStatementRequest request) throws RemoteException, InternalFault;

    /**
     * Takes a request holding only the OGRN in GetLnRequestInfoAsyncSender's use and returns a
     * GetInfoStatementsResponse.
     */
    public GetInfoStatementsResponse getInfoStatements(GetInfoStatementsRequest request) throws RemoteException, InternalFault;

    /**
     * SynchRequestAsyncSender sends either an LN code or a reason with comment here and decides
     * the local status after it returns.
     */
    public void synchronizeStatement(SynchronizeStatementsRequest request) throws RemoteException, InternalFault;

    /**
     * Each of these three operations takes its own request type and returns a matching response
     * object.
     */
    public SubmitCovidWorkerRegistrResponse submitCovidWorkerRegistr(SubmitCovidWorkerRegistrRequest request) throws RemoteException, InternalFault;

    public Submit2023WorkerRegistrResponse submit2023WorkerRegistr(Submit2023WorkerRegistrRequest request) throws RemoteException, InternalFault;

    public SpecSocPaymentStatusResponse getSpecSocPaymentStatus(SpecSocPaymentStatusRequest request) throws RemoteException, InternalFault;
}
