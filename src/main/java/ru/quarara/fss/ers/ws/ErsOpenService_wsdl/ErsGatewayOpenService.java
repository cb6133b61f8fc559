/*
 * Declares how clients get an ErsOpenService port, either at the stored default address or at a
 * given URL, with failures reported as ServiceException.
 */
package ru.quarara.fss.ers.ws.ErsOpenService_wsdl;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ErsGatewayOpenService extends Service {
    public String getErsServicePortAddress();

    public ErsOpenService getErsServicePort() throws ServiceException;

    public ErsOpenService getErsServicePort(URL portAddress) throws ServiceException;
}
