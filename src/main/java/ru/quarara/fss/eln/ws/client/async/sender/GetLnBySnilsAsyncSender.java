/*
 * Worker thread that builds a GetLNListBySnilsRequest from the stored OGRN and SNILS and calls
 * getLNListBySnils on the supplied port. It hands the response to GetLnBySnilsReceiver.
 */
package ru.quarara.fss.eln.ws.client.async.sender;

import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnBySnilsReceiver;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListBySnilsOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListBySnilsRequest;

public class GetLnBySnilsAsyncSender extends Thread  {
	
	private GetLnBySnilsReceiver receiver;
	private FileOperationsLn document;
	private String ogrn;
	private String snils;
	
	public  GetLnBySnilsAsyncSender(GetLnBySnilsReceiver receiver, FileOperationsLn document,String ogrn,String snils) {
		this.receiver = receiver;
		this.document = document;
		this.ogrn = ogrn;
		this.snils = snils;		
	}
	
	/**
	 * Any exception, thrown either by the call or inside onProcessResponse, reaches the receiver's
	 * onProcessException on this thread.
	 */
	public void run() {
		try {
			GetLNListBySnilsRequest request = new GetLNListBySnilsRequest();						
			request.setOgrn(ogrn);
			request.setSnils(snils);
			FileOperationsLnUserGetLNListBySnilsOut response = document.getLNListBySnils(request);
			receiver.onProcessResponse(response);
		} catch (Exception ex) {			
			receiver.onProcessException(ex);	
		}
	}

}
