/*
 * Sends one unemployment-info request on its own thread. run() calls sendSznEmpl on the stored
 * port and passes the response to the receiver, or passes any exception to the receiver instead.
 */
package ru.quarara.fss.eln.wsszn.client.async.sender;

import ru.quarara.fss.eln.wsszn.client.async.receiver.EmpWorkListRequestReceiver;
import ru.quarara.fss.eln.wsszn.wsdl.SznService_PortType;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoRequest;
import ru.quarara.fss.eln.wsszn.wsdl.types.information.szn.v01.SznUnemplInfoResponse;

public class EmpWorkListRequestSender extends Thread
{
	EmpWorkListRequestReceiver receiver;
	private SznService_PortType document;
    SznUnemplInfoRequest request;

    public EmpWorkListRequestSender(EmpWorkListRequestReceiver receiver, SznService_PortType document, SznUnemplInfoRequest request)
    {
        this.receiver = receiver;
        this.document = document;
        this.request = request;
    }


	public void run()
	{
		try
		{
            SznUnemplInfoResponse response = document.sendSznEmpl(request);
            // This call sits inside the try, so an exception thrown by onProcessResponse itself
            // also reaches onProcessException.
            receiver.onProcessResponse(response);
		}
		catch (Exception ex)
		{
			receiver.onProcessException(ex);
		}
	}
		
	
	
}
