/*
 * Sends one workplace request on its own thread. run() calls sendSznWorkPlace on the stored port
 * and passes the response to the receiver, or passes any exception to the receiver instead.
 */
package ru.quarara.fss.eln.wsszn.client.async.sender;

import ru.quarara.fss.eln.wsszn.client.async.receiver.SznWorkPlaceRequestReceiver;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_PortType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznWorkPlaceResponse;

public class SznWorkPlaceRequestSender extends Thread
{
	SznWorkPlaceRequestReceiver receiver;
	private SznService_PortType document;
    SznWorkPlaceRequest request;

    public SznWorkPlaceRequestSender(SznWorkPlaceRequestReceiver receiver, SznService_PortType document, SznWorkPlaceRequest request)
    {
        this.receiver = receiver;
        this.document = document;
        this.request = request;
    }


	/**
	 * This runs on a new thread only when the object is started with start(); calling run()
	 * directly blocks the caller until the remote call and the receiver callback finish.
	 */
	public void run()
	{
		try
		{
            SznWorkPlaceResponse response = document.sendSznWorkPlace(request);
            receiver.onProcessResponse(response);
		}
		catch (Exception ex)
		{
			receiver.onProcessException(ex);
		}
	}
		
	
	
}
