/*
 * JAX-RPC service contract that supplies the FileOperationsLn port, either at its configured
 * address or at a URL the caller gives.
 */
package ru.quarara.fss.eln.ws.FileOperationsLn_wsdl;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface FileOperationsLnImplService extends Service
{
    public String getFileOperationsLnPortAddress ();

    public FileOperationsLn getFileOperationsLnPort () throws ServiceException;

    public FileOperationsLn getFileOperationsLnPort (URL portAddress) throws ServiceException;
}
