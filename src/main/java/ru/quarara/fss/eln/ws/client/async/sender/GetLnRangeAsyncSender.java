/*
 * Asks getNewLNNumRange for a range of the given size for ogrn on its own thread once started, and
 * logs before and after handing the reply to onProcessResponse. Any exception from the call or the
 * callback goes to onProcessException. The reply is not inspected here.
 */
package ru.quarara.fss.eln.ws.client.async.sender;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLnUser_getNewLNNumRange_Out;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnRangeReceiver;

public class GetLnRangeAsyncSender extends Thread {
	
	private GetLnRangeReceiver receiver;
	private FileOperationsLn document;
	private String ogrn;
	/**
	 * Boxed size, passed unchanged to getNewLNNumRange.
	 */
	private Integer range;
	private String location = GetLnRangeAsyncSender.class.getName();
	
	public GetLnRangeAsyncSender(GetLnRangeReceiver receiver, 
			                     FileOperationsLn document, 
			                     String ogrn, Integer range) {
		this.receiver = receiver;
		this.document = document;
		this.ogrn = ogrn;
		this.range = range;
	}
	
    public void run() {
        try {
        	FileOperationsLnUser_getNewLNNumRange_Out response 
        	    = document.getNewLNNumRange(ogrn, range);
        	Logger.log(location, "Сообщение подготовлено");
            receiver.onProcessResponse(response);
            Logger.log(location, "Сообщение oтправлено , получен ответ");
        } catch (Exception ex) {
            receiver.onProcessException(ex);
        }
    }

}
