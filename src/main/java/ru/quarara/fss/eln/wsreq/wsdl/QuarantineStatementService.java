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

/**
 * Remote operations on quarantine statements. Each call may fail with RemoteException for
 * transport errors or with InternalFault raised by the service.
 */
public interface QuarantineStatementService extends Remote {
    public void sendStatement(QuarantineStatementType statement) throws RemoteException, InternalFault;

    public QuarantineStatementLpuType getStatement(GetStatementRequest request) throws RemoteException, InternalFault;

    public void confirmStatement(ConfirmStatementRequest request) throws RemoteException, InternalFault;

    public void rejectStatement(RejectStatementRequest request) throws RemoteException, InternalFault;

    public GetInfoStatementsResponse getInfoStatements(GetInfoStatementsRequest request) throws RemoteException, InternalFault;

    public void synchronizeStatement(SynchronizeStatementsRequest request) throws RemoteException, InternalFault;
}
