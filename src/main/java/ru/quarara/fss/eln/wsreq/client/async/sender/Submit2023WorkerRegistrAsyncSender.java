/*
 * Runs one blocking submit2023WorkerRegistr call on the given service port, away from the caller's
 * thread. The response goes to the receiver's onProcessResponse. An Exception from the call, or
 * one escaping onProcessResponse, goes to onProcessException instead. Start it with start(), not
 * run(), or the call blocks the caller.
 */
package ru.quarara.fss.eln.wsreq.client.async.sender;

import ru.quarara.fss.eln.wsreq.client.async.receiver.Submit2023WorkerRegistrReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.Submit2023WorkerRegistrResponse;

public class Submit2023WorkerRegistrAsyncSender extends Thread {

	Submit2023WorkerRegistrReceiver receiver;

	Submit2023WorkerRegistrRequest request;

	private QuarantineStatementService document;

	public Submit2023WorkerRegistrAsyncSender(Submit2023WorkerRegistrReceiver receiver,
			QuarantineStatementService document,
			Submit2023WorkerRegistrRequest request) {
		this.receiver = receiver;
		this.document = document;
		this.request = request;
	}

	public void run() {
		try {
			Submit2023WorkerRegistrResponse response = document.submit2023WorkerRegistr(request);
			receiver.onProcessResponse(response);
		} catch (Exception ex) {
			receiver.onProcessException(ex);
		}
	}
}
