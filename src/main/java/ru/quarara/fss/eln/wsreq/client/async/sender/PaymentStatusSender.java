/*
 * Background thread that makes one blocking getSpecSocPaymentStatus call on the service port and
 * passes the result to PaymentStatusReceiver. A response, even null, goes to onProcessResponse.
 * Any Exception from the call, or one escaping onProcessResponse, goes to onProcessException. Both
 * callbacks run on this thread.
 */
package ru.quarara.fss.eln.wsreq.client.async.sender;

import ru.quarara.fss.eln.wsreq.client.async.receiver.PaymentStatusReceiver;
import ru.quarara.fss.eln.wsreq.wsdl.QuarantineStatementService;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusRequest;
import ru.quarara.fss.eln.wsreq.wsdl.types.pvso.quarantine.covidworkerregistr.v01.SpecSocPaymentStatusResponse;

public class PaymentStatusSender extends Thread {
	
	PaymentStatusReceiver receiver;

	SpecSocPaymentStatusRequest request;

	private QuarantineStatementService document;

	public PaymentStatusSender(PaymentStatusReceiver receiver,
			QuarantineStatementService document,
			SpecSocPaymentStatusRequest request) {

		this.receiver = receiver;
		this.document = document;
		this.request = request;
	}

	public void run() {
		try {
			SpecSocPaymentStatusResponse response = document.getSpecSocPaymentStatus(request);
			receiver.onProcessResponse(response);
		} catch (Exception ex) {
			receiver.onProcessException(ex);
		}
	}
}
