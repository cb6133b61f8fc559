/*
 * Sends a prebuilt request through prParseFileNumberslpu on its own thread once started, and
 * passes the WSResult to onProcessResponse; any exception from the call or that callback goes to
 * onProcessException. Only a reference to the request is kept, so it is read when the thread runs,
 * not when the sender is built.
 */
package ru.quarara.fss.eln.ws.client.async.sender;

import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.PrParseFileNumberslpuElement;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.WSResult;
import ru.quarara.fss.eln.ws.client.async.receiver.ReturnLnNumberReceiver;

public class ReturnLnNumberSender extends Thread {
	
	private ReturnLnNumberReceiver receiver;
	private FileOperationsLn document;
	private PrParseFileNumberslpuElement request;
	
	public ReturnLnNumberSender(ReturnLnNumberReceiver receiver,
								FileOperationsLn document, 
								PrParseFileNumberslpuElement request) {
		this.receiver = receiver;
		this.document = document;
		this.request = request;
	}
	
    public void run() {
        try {
            WSResult response = document.prParseFileNumberslpu(request);
            receiver.onProcessResponse(response);
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }

}
