/*
 * Declares the three remote operations of the service, each taking one request object and
 * returning its matching response type. The locator hands out a binding stub as this type, and the
 * sender threads call sendSznEmpl and sendSznWorkPlace on it. Every call can throw RemoteException
 * or InternalFault, and callers must handle both.
 */
package ru.quarara.fss.eln.wsszn.wsdl;

import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznDowntimeInfoRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznDowntimeInfoResponse;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoResponse;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceResponse;

public interface SznService_PortType extends java.rmi.Remote {
    public SznUnemplInfoResponse sendSznEmpl(SznUnemplInfoRequest request) throws java.rmi.RemoteException, ru.quarara.fss.eln.wsszn.wsdl.types.fault.v01.InternalFault;
    public SznDowntimeInfoResponse sendSznDowntimeInfo(SznDowntimeInfoRequest request) throws java.rmi.RemoteException, ru.quarara.fss.eln.wsszn.wsdl.types.fault.v01.InternalFault;
    public SznWorkPlaceResponse sendSznWorkPlace(SznWorkPlaceRequest request) throws java.rmi.RemoteException, ru.quarara.fss.eln.wsszn.wsdl.types.fault.v01.InternalFault;
}
