/*
 * Calls getLNData with ogrn, lnCode and snils on its own thread once start() is called, and passes
 * the reply, unchecked, to onProcessResponse. Any exception from the call or from that callback is
 * handed to onProcessException; nothing is logged here.
 */
package ru.quarara.fss.eln.ws.client.async.sender;

import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnUser_getLNData_Out;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnReceiver;

public class GetLnAsyncSender extends Thread {
	
	private GetLnReceiver receiver;
	private FileOperationsLn document;
	private String ogrn;
	private String lnCode;
	private String snils;
	
	public GetLnAsyncSender(GetLnReceiver receiver, 
			                FileOperationsLn document, 
			                String ogrn, String lnCode, String snils) {
		this.receiver = receiver;
		this.document = document;
		this.ogrn = ogrn;
		this.lnCode = lnCode;
		this.snils = snils;
	}
	
    public void run() {
        try {
        	FileOperationsLnUser_getLNData_Out response 
        	    = document.getLNData(ogrn, lnCode, snils);
            receiver.onProcessResponse(response);
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }

}
