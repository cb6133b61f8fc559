/*
 * Calls getExistingLNNumRange for the stored ogrn on its own thread once start() is called, and
 * hands the outcome to the receiver. When the reply's DATA is null, the receiver first prints the
 * null-list notice and then still gets the reply through onProcessResponse. Any exception goes to
 * onProcessException instead, and the second log line is then skipped; this includes exceptions
 * from the call, from a null reply or from a receiver callback.
 */
package ru.quarara.fss.eln.ws.client.async.sender;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnUser_getExistingLNNumRange_Out;
import ru.quarara.fss.eln.ws.client.async.receiver.GetExistingLnRangeReceiver;

public class GetExistingLnRangeAsyncSender extends Thread {
	
	private GetExistingLnRangeReceiver receiver;
	private FileOperationsLn document;
	private String ogrn;
	private String location = GetExistingLnRangeAsyncSender.class.getName();
	
	public GetExistingLnRangeAsyncSender(GetExistingLnRangeReceiver receiver, 
			                             FileOperationsLn document, 
			                             String ogrn) {
		this.receiver = receiver;
		this.document = document;
		this.ogrn = ogrn;
	}
	
    public void run() {
        try {
        	FileOperationsLnUser_getExistingLNNumRange_Out response 
        	    = document.getExistingLNNumRange(ogrn);
        	Logger.log(location, "Сообщение подготовлено");
            if (response.getDATA() == null) {
        	receiver.print(MessageBundle.fssservicecommonerrorprefixnulllist);
            }
            receiver.onProcessResponse(response);
            Logger.log(location, "Сообщение oтправлено , получен ответ");
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }

}
