/*
 * Follows the same pattern for prParseFilelnlpu: the stored request is sent on this thread once
 * started, and the WSResult goes to onProcessResponse. Any exception thrown by the call or by that
 * callback goes to onProcessException. Nothing is logged or checked here.
 */
package ru.quarara.fss.eln.ws.client.async.sender;

import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.PrParseFilelnlpuElement;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.async.receiver.SendLnReceiver;

public class SendLnAsyncSender extends Thread {
	
	private SendLnReceiver receiver;
	private FileOperationsLn document;
	private PrParseFilelnlpuElement request;
	
	public SendLnAsyncSender(SendLnReceiver receiver, 
			                 FileOperationsLn document, 
			                 PrParseFilelnlpuElement request) {
		this.receiver = receiver;
		this.document = document;
		this.request = request;
	}
	
    public void run() {
        try {
            WSResult response = document.prParseFilelnlpu(request);
            receiver.onProcessResponse(response);
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }

}
