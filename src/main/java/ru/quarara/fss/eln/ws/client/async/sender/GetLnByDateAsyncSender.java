/*
 * Worker thread that builds a GetLNListByDateRequest from the stored OGRN and date and calls
 * getLNListByDate on the supplied port. It hands the response back to GetLnByDateReceiver.
 */
package ru.quarara.fss.eln.ws.client.async.sender;

import java.util.Date;

import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.FileOperationsLn;
import ru.quarara.fss.eln.ws.client.async.receiver.GetLnByDateReceiver;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.FileOperationsLnUserGetLNListByDateOut;
import ru.quarara.fss.eln.ws.types.eln.mo.v01.GetLNListByDateRequest;

public class GetLnByDateAsyncSender extends Thread  {
	
	private GetLnByDateReceiver receiver;
	private FileOperationsLn document;
	private String ogrn;
	private Date lnDate;
	
	public  GetLnByDateAsyncSender(GetLnByDateReceiver receiver, FileOperationsLn document,String ogrn,Date lnDate) {
		this.receiver = receiver;
		this.document = document;
		this.ogrn = ogrn;
		this.lnDate = lnDate;		
	}
	
	/**
	 * Any exception, from the web-service call or from the receiver's own onProcessResponse
	 * handling, is routed to onProcessException.
	 */
	public void run() {
		try {
			GetLNListByDateRequest request = new GetLNListByDateRequest();			
			request.setDate(lnDate);
			request.setOgrn(ogrn);
			FileOperationsLnUserGetLNListByDateOut response = document.getLNListByDate(request);
			// The same lnDate is passed back because the response rows are saved with it.
			receiver.onProcessResponse(response,lnDate);
		} catch (Exception ex) {			
			receiver.onProcessException(ex);	
		}
	}

}
