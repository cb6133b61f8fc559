package ru.quarara.fss.stub;

import javax.xml.namespace.QName;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): an answer given
 * as a SOAP 1.1 fault. The code is written into faultcode as is (an unqualified name such as
 * "prParseFilelnlpu_Exception", or "soapenv:Server"); the detail element, when set, names the
 * service's declared fault (for example fault/v01 internalFault) so the client's stub maps it.
 */
final class FundFault extends Exception {

	private static final long serialVersionUID = 1L;

	/** Fault namespace of the gateways (SEDO, SZN, statements, ERS). */
	static final String FAULT_NS = "http://www.fss.ru/integration/types/fault/v01";

	/** Prefix of the text of every signature fault; the client's connection check looks for it. */
	static final String SIGNATURE_ERROR = "Ошибка проверки электронной подписи";

	final String code;
	final QName detail;

	FundFault(String code, String message, QName detail) {
		super(message);
		this.code = code;
		this.detail = detail;
	}

	/** A server fault without detail. */
	static FundFault server(String message) {
		return new FundFault("soapenv:Server", message, null);
	}

	/** A client fault: the request breaks the service's rules or schema. */
	static FundFault client(String message) {
		return new FundFault("soapenv:Client", message, null);
	}

	/** The gateways' internalFault. */
	static FundFault internal(String message) {
		return new FundFault("soapenv:Server", message, new QName(FAULT_NS, "internalFault"));
	}

	/** A signature that is missing or does not verify. */
	static FundFault signature(String message) {
		return new FundFault("soapenv:Client", SIGNATURE_ERROR + ": " + message, null);
	}
}
