/*
 * Declares the nine remote operations of the service port, each taking plain strings or a request
 * bean and failing with RemoteException or SOAPException. FileOperationsLnProxy implements it by
 * forwarding to the stub that FileOperationsLnImplServiceLocator builds, so callers can code
 * against this type whichever of the two they hold.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.rmi.Remote;
import java.rmi.RemoteException;

import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListBySnilsOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListByDateRequest;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListBySnilsRequest;

public interface FileOperationsLn extends Remote
{

    FileOperationsLnUser_disableLn_Out disableLn (String ogrn, String lnCode, String snils, String reasonCode, String reason) throws RemoteException, SOAPException;

    FileOperationsLnUser_getLNData_Out getLNData (String ogrn, String lnCode, String snils) throws RemoteException, SOAPException;

    FileOperationsLnUser_getNewLNNum_Out getNewLNNum (String ogrn) throws RemoteException, SOAPException;

    /**
     * cntLnNumbers is a primitive int, so a caller can't leave it unset; zero is forwarded like
     * any other value.
     */
    FileOperationsLnUser_getNewLNNumRange_Out getNewLNNumRange (String ogrn, int cntLnNumbers) throws RemoteException, SOAPException;

    FileOperationsLnUser_getExistingLNNumRange_Out getExistingLNNumRange (String ogrn) throws RemoteException, SOAPException;

    WSResult prParseFilelnlpu (PrParseFilelnlpuElement request) throws RemoteException, SOAPException;

    WSResult prParseFileNumberslpu (PrParseFileNumberslpuElement request) throws RemoteException, SOAPException;

    FileOperationsLnUserGetLNListByDateOut getLNListByDate (GetLNListByDateRequest request) throws RemoteException, SOAPException;

    FileOperationsLnUserGetLNListBySnilsOut getLNListBySnils (GetLNListBySnilsRequest request) throws RemoteException, SOAPException;


}
