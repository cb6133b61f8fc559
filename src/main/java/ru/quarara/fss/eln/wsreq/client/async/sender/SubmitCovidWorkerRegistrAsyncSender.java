/*
 * Runs one blocking submitCovidWorkerRegistr call on the given service port, away from the
 * caller's thread. The response goes to the receiver's onProcessResponse. An Exception from the
 * call, or one escaping onProcessResponse, goes to onProcessException instead. Start it with
 * start(), not run(), or the call blocks the caller.
 */
package ru.quarara.fss.eln.wsreq.client.async.sender;

import ru.quarara.fss.eln.wsreq.client.async.receiver.SubmitCovidWorkerRegistrReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SubmitCovidWorkerRegistrResponse;

public class SubmitCovidWorkerRegistrAsyncSender extends Thread {

	SubmitCovidWorkerRegistrReceiver receiver;

	SubmitCovidWorkerRegistrRequest request;

	private QuarantineStatementService document;

	public SubmitCovidWorkerRegistrAsyncSender(SubmitCovidWorkerRegistrReceiver receiver,
			QuarantineStatementService document,
			SubmitCovidWorkerRegistrRequest request) {
		this.receiver = receiver;
		this.document = document;
		this.request = request;
	}

	public void run() {
		try {
			SubmitCovidWorkerRegistrResponse response = document.submitCovidWorkerRegistr(request);
			receiver.onProcessResponse(response);
		} catch (Exception ex) {
			receiver.onProcessException(ex);
		}
	}
}
