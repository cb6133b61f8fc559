/*
 * Wraps a FileOperationsLn stub from a fresh FileOperationsLnImplServiceLocator, so calls pass
 * through its handler-equipped default configuration. Each operation creates the stub if it is
 * missing and then forwards its arguments unchanged. The endpoint address lives both in _endpoint
 * and in the stub's endpoint property. The code keeps the two in step whichever side is set first.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.rmi.RemoteException;

import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListBySnilsOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListByDateRequest;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListBySnilsRequest;

public class FileOperationsLnProxy implements FileOperationsLn {
  /**
   * Stays null until it is given to the constructor or setEndpoint, or read back from a newly
   * created stub.
   */
  private String _endpoint = null;
  private FileOperationsLn fileOperationsLn = null;
  
  public FileOperationsLnProxy() {
    _initFileOperationsLnProxy();
  }
  
  public FileOperationsLnProxy(String endpoint) {
    _endpoint = endpoint;
    _initFileOperationsLnProxy();
  }
  
  private void _initFileOperationsLnProxy() {
    try {
      // getFileOperationsLnPort may return null, and a ServiceException is swallowed below; in
      // both cases the field stays null and the next call tries again.
      fileOperationsLn = (new FileOperationsLnImplServiceLocator()).getFileOperationsLnPort();
      if (fileOperationsLn != null) {
        // An address given earlier, through the constructor or through setEndpoint before any stub
        // existed, overrides the stub's default; otherwise that default is copied into _endpoint
        // so that getEndpoint reports it.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)fileOperationsLn)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)fileOperationsLn)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // If there is no stub yet, the stored value is applied when _initFileOperationsLnProxy next
    // runs.
    if (fileOperationsLn != null)
      ((javax.xml.rpc.Stub)fileOperationsLn)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public FileOperationsLn getFileOperationsLn() {
    // Returns the underlying stub, creating it on demand, so callers can set further stub
    // properties directly.
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn;
  }
  
  public FileOperationsLnUser_disableLn_Out disableLn(String ogrn, String lnCode, String snils, String reasonCode, String reason) throws RemoteException, SOAPException{
    // Every operation below uses the same guard: retry creating the stub, then delegate.
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.disableLn(ogrn, lnCode, snils, reasonCode, reason);
  }
  
  public FileOperationsLnUser_getLNData_Out getLNData(String ogrn, String lnCode, String snils) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.getLNData(ogrn, lnCode, snils);
  }
  
  public FileOperationsLnUser_getNewLNNum_Out getNewLNNum(String ogrn) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.getNewLNNum(ogrn);
  }
  
  public FileOperationsLnUser_getNewLNNumRange_Out getNewLNNumRange(String ogrn, int cntLnNumbers) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.getNewLNNumRange(ogrn, cntLnNumbers);
  }
  
  public FileOperationsLnUser_getExistingLNNumRange_Out getExistingLNNumRange(String ogrn) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.getExistingLNNumRange(ogrn);
  }
  
  public WSResult prParseFilelnlpu(PrParseFilelnlpuElement request) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.prParseFilelnlpu(request);
  }
  
  public WSResult prParseFileNumberslpu(PrParseFileNumberslpuElement request) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.prParseFileNumberslpu(request);
  }
  
  public FileOperationsLnUserGetLNListByDateOut getLNListByDate(GetLNListByDateRequest request) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.getLNListByDate(request);
  }
  
  public FileOperationsLnUserGetLNListBySnilsOut getLNListBySnils(GetLNListBySnilsRequest request) throws RemoteException, SOAPException{
    if (fileOperationsLn == null)
      _initFileOperationsLnProxy();
    return fileOperationsLn.getLNListBySnils(request);
  }
  
  
}
