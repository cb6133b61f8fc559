/*
 * Builds signed SOAP messages for ticket (talon) and bill requests by serializing messages to
 * text, patching that text, reparsing it and passing it to COMCryptoAPIClient.signSOAPMessage with
 * an XPath, a reference id and an actor URI. The signPart* methods make one person's partial
 * signature and return the new wsse:Security block as XML together with its reference id.
 * signTalons and signBill write that pair onto the current row of the card controllers and save
 * the view. signOutTalon and signOutCheck later re-append the stored blocks through
 * addSignatureTalons and addSignatureBill, then add a final signature whose reference id is OGRN_
 * plus an ogrn value. The only shared state is the static logger tag location.
 */
package ru.quarara.fss.common.security.signature;

import java.util.Date;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.Message;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.MessageConverter;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Controller;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.View;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ControllerTalon3;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon1;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon2;
import ru.quarara.fss.ers.parts.fcerstalon1.card.ViewTalon3;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;

/**
 * Holds no instance state, so any instance behaves the same. Every signing method works on a
 * reparsed copy of its input rather than editing the caller's message. The signTalons and signBill
 * partial modes also change the current row of a card controller and save it.
 */
public class CryptoAPISignerErs {
	/**
	 * Namespace of the prefixed ers:putTicketsPayRequest element that signPartBill writes into the
	 * bill text; signBill's putTicketsPay branch finds requests and their billNumber and ogrn
	 * children under it.
	 */
	public static final String FSSERS_NAMESPACE = "http://gtw.ws.fss.ru/openservice/ers";
	/**
	 * XPath that selects the whole Body; the default branches pass this same text as a literal so
	 * that the entire payload is covered.
	 */
	public static final String DEFAULT_PATH = "/soapenv:Envelope/soapenv:Body";
	/**
	 * Each storage element in a ticket request stands for one talon; signOutTalon counts them to
	 * know how many saved doctor signatures to restore, matching them to the talon list by
	 * position.
	 */
	public static final String STORAGE_TAG = "storage";
	/**
	 * XML-DSig namespace; addMchdUuid finds ds:Signature elements under it, and the addSignature*
	 * helpers declare it with the ds prefix on the Envelope.
	 */
	public static final String DS_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";
	public static final String DS_PREFIX = "ds";
	/**
	 * WS-Security utility namespace, declared as wsu on the Envelope and again on each extracted
	 * Security element so the element keeps its prefix binding when serialized on its own.
	 */
	public static final String WSU_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	public static final String WSU_PREFIX = "wsu";
	public static final String WSU_ID = "Id";
	public static final String WSU_ID_FULL = "wsu:Id";
	/**
	 * WS-Security extension namespace under which Security header blocks are looked up, both to
	 * decide whether prefixes still need declaring and to pick out a freshly made signature block.
	 */
	public static final String WSSE_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	public static final String WSSE_PREFIX = "wsse";
	public static final String ERS_PREFIX = "ers";
	public static final String ERS_NAMESPACE = "http://ws.fss.ru/services/ers";
	public static final String WSSE_SECURITY_NODE_NAME = "Security";
	/**
	 * Prefixes of the reference ids: ERS_ starts per-document ids built from a bill or ERS number,
	 * OGRN_ starts ids for the final signature built from an ogrn value.
	 */
	public static final String ID_ERS_PREFIX = "ERS_";
	public static final String ID_OGRN_PREFIX = "OGRN_";
	/**
	 * Local names of the first element that signPartTalon1, signPartTalon1Extra, signPartTalon2
	 * and signPartTalon3 read the ersNumber from.
	 */
	public static final String TICKET1_TAG = "ticket1";
	public static final String TICKET1_EXTRA_TAG = "ticket1ExtraInfo";
	public static final String TICKET2_TAG = "ticket2";
	public static final String TICKET3_TAG = "ticket3";
	public static final String TICKETS_TAG = "tickets";
	public static final String BILL_TAG = "bill";
	/**
	 * Absolute XPath to the bill element inside putTicketsPayRequest; local-name() tests make it
	 * match whatever prefix the serializer chose.
	 */
	public static final String BILL_TAG_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicketsPayRequest']/*[local-name()='bill']";
	public static final String PUTTICKET1REQUEST_TAG = "putTicket1Request";
	public static final String PUTTICKET2REQUEST_TAG = "putTicket2Request";
	public static final String PUTTICKET3REQUEST_TAG = "putTicket3Request";
	public static final String PUTTICKETPAYREQUEST_TAG = "putTicketsPayRequest";
	public static final String ERSNUMBER_TAG = "ersNumber";
	public static final String BILLNUMBER_TAG = "billNumber";
	public static final String OGRN_TAG = "ogrn";
	/**
	 * XPath to the ogrn value of the medical organization element inside a putTicketsPayRequest,
	 * matched by local name only.
	 */
	public static final String OGRN_TAG_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicketsPayRequest']/*[local-name()='medicalOrganization']/*[local-name()='ogrn']";
	public static final String ACTOR_MO = "http://ers.fss.ru/actor/mo/";
	public static final String ACTOR_DIR = "http://ers.fss.ru/actor/doc/#ersNumber#_dir";
	public static final String REF_DIR = "ERS_#ersNumber#_dir";
	public static final String ACTOR_BUH = "http://ers.fss.ru/actor/doc/#ersNumber#_gb";
	public static final String REF_BUH = "ERS_#ersNumber#_gb";
	/**
	 * Envelope wrapper; the signPart* methods replace #BODYPATH# with the serialized request after
	 * removing its XML declaration, because a declaration cannot appear inside Body.
	 */
	public static final String SOAP_TEMPLATE_TICKET = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'  xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><soapenv:Header/><soapenv:Body>#BODYPATH#</soapenv:Body></soapenv:Envelope>";
	/**
	 * XPaths handed to the signPart* methods as pathTemplate. They contain no #i# marker, so the
	 * replaceAll on #i# leaves them unchanged and the signed region is every storage element of
	 * the request.
	 */
	public static final String TICKETS1_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket1Request']/*[local-name()='tickets']/*[local-name()='storage']";
	public static final String TICKETS1_EXTRA_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket1ExtraRequest']/*[local-name()='tickets']/*[local-name()='storage']";
	public static final String TICKETS2_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket2Request']/*[local-name()='tickets']/*[local-name()='storage']";
	public static final String TICKETS3_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket3Request']/*[local-name()='tickets']/*[local-name()='storage']";
	/**
	 * BILL_PATH_LEAD covers the whole putTicketsPayRequest and is used for the bill mode.
	 * BILL_PATH covers only its bill child and is used for the billBuh mode.
	 */
	public static final String BILL_PATH_LEAD = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicketsPayRequest']";
	public static final String BILL_PATH = "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicketsPayRequest']/*[local-name()='bill']";
	/**
	 * Mode values for signTalons and signBill; those switches compare against the same literals,
	 * so a changed constant must be changed in the case labels too.
	 */
	public static final String MODE_TICKETS1 = "ticket1";
	public static final String MODE_TICKETS1_EXTRA = "ticket1Extra";
	public static final String MODE_TICKETS2 = "ticket2";
	public static final String MODE_TICKETS3 = "ticket3";
	public static final String MODE_BILL = "bill";
	public static final String MODE_BILLBUH = "billBuh";
	/**
	 * Certificate store names kept as string constants for callers of this class.
	 */
	public static final String STORE_ADDRESS_BOOK = "AddressBook";
	public static final String STORE_AUTH_ROOT = "AuthRoot";
	public static final String STORE_CERTIFICATE_AUTHORITY = " CertificateAuthority";
	public static final String STORE_DISALLOWED = "Disallowed";
	public static final String STORE_MY = "My";
	public static final String STORE_ROOT = "Root";
	public static final String STORE_TRUSTED_PEOPLE = "TrustedPeople";
	public static final String STORE_TRUSTED_PUBLISHERS = "TrustedPublisher";
	/**
	 * Logger tag shared by every method, set once to the class name in the static initializer at
	 * the end of the class.
	 */
	private static String location;

	public CryptoAPISignerErs() {
	}

	/**
	 * Asks COMCryptoAPIClient whether a private key is available for the certificate with the
	 * given uid. Returns "ok" when it is; otherwise it throws a plain Exception with no message,
	 * so callers learn of failure only through the exception.
	 */
	public String check(String certUid) throws Exception {
		String resultCheck = "";
		// Logs the uid before the native check so that the log shows which certificate was being
		// looked up even if the call fails.
		Logger.log(location, (new StringBuilder("\u041F\u043E\u0438\u0441\u043A \u0441\u0435\u0440\u0442\u0438\u0444\u0438\u043A\u0430\u0442\u0430 \u0441 Uid ")).append(certUid).toString());
		boolean check = COMCryptoAPIClient.checkCertificatePrivateKey(certUid);
		Logger.log(location, (new StringBuilder("\u0420\u0435\u0437\u0443\u043B\u044C\u0442\u0430\u0442 \u043F\u043E\u0438\u0441\u043A\u0430 \u0441\u0435\u0440\u0442\u0438\u0444\u0438\u043A\u0430\u0442\u0430=")).append(
				check).toString());
		// Only a true result reaches the return; there is no path that returns an empty string.
		if(check)
			resultCheck = "ok";
		else
			throw new Exception();
		return resultCheck;
	}

	/**
	 * Signs a request for sending. For mode putTicketsPay it first re-appends the stored lead and
	 * buh Security blocks of the check journal and then adds a final signature over the Body under
	 * an OGRN_ reference taken from the message. Any other mode signs the original message
	 * directly with the OGRN from Prefs. Errors while restoring are logged and skipped, but a
	 * signing failure is rethrown.
	 */
	public SOAPMessage signOutCheck(SOAPMessage message, String certName, String mode, FcErsCheckJournal documents)
					throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(certName).toString());
		String notSignedMsgStr = null;
		SOAPMessage signedMessage = null;
		// Works on a reparsed copy, so the caller's message is not modified; when message is null
		// the copy stays null.
		if(message != null) {
			notSignedMsgStr = MessageConverter.toStringErs(message);
			signedMessage = MessageConverter.string2SOAPMessage(notSignedMsgStr);
		}
		// A String switch; a null mode throws NullPointerException before any branch runs.
		switch (mode) {
			case "putTicketsPay":
				signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName(
						"http://gtw.ws.fss.ru/openservice/ers");
				Logger.log(location, "----");
				try {
					Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u0441\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0445 \u043F\u043E\u0434\u043F\u0438\u0441\u0435\u0439");
					// Restores the lead signature (isLeadBuh 0) and then the buh signature
					// (isLeadBuh 1), each call receiving the message returned by the one before,
					// so both blocks end up in the header in that order. Both calls share one try,
					// so if the first throws, the second is skipped.
					signedMessage = addSignatureBill(signedMessage, documents, 0, "2", 0);
					signedMessage = addSignatureBill(signedMessage, documents, 0, "2", 1);
					Logger.log(location, "\u0421\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0435 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u044B");
				} catch(Exception e) {
					Logger.log(location, (new StringBuilder(
							"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  1 ")).append(
							e.getMessage()).toString());
					e.printStackTrace();
				}
				try {
					Logger.log(location, "--\u0421\u0442\u0440\u043E\u043A\u0430 1---");
					// The message is serialized, rewritten by MessageConverter.replace with mode 1
					// and parsed back as an Axis Message, so the text given to the signer is the
					// rewritten form.
					String signedString = MessageConverter.toString(signedMessage);
					signedString = MessageConverter.replace(signedString, 1);
					signedMessage = MessageConverter.string2AxisMessage(signedString);
					// Body[1] selects the first Body element, so the whole payload, together with
					// any restored header blocks, falls under this final signature's reference.
					String path = "/soapenv:Envelope/soapenv:Body[1]";
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 path=")).append(path).toString());
					// Takes the text of the first element named ogrn anywhere in the Body. For
					// ogrn 123 the id is OGRN_123; a missing ogrn element makes item(0) null and
					// the resulting exception goes to the rethrowing catch below.
					String refCode = (new StringBuilder("OGRN_")).append(signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName(
							"ogrn").item(0).getFirstChild().getNodeValue().toString()).toString();
					String actor = (new StringBuilder("http://ers.fss.ru/actor/mo/")).append(refCode).toString();
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 actor=")).append(actor).toString());
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 refCode=")).append(refCode).toString());
					// The signer receives the provider setting from Prefs, the serialized message,
					// the certificate name, the XPath to sign, the reference id and the actor, and
					// returns the signed message as text.
					String res = COMCryptoAPIClient.signSOAPMessage(
							Prefs.getHProvErs(),
							MessageConverter.toString(signedMessage),
							certName, path, refCode, actor);
					// The mchd uuid is added only when Prefs.getMchdUuid() is non-empty; that
					// method must not return null, because equals is called on its result.
					signedMessage = MessageConverter.string2SOAPMessage(res);
					if(signedMessage != null && !Prefs.getMchdUuid().equals(""))
						signedMessage = addMchdUuid(signedMessage, Prefs.getMchdUuid());
					Logger.log(location, "\u0421\u0442\u0440\u043E\u043A\u0430 1 \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E");
				} catch(Exception e) {
					Logger.log(location, (new StringBuilder(
							"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  1 ")).append(
							e.getMessage()).toString());
					e.printStackTrace();
					throw e;
				}
				Logger.log(location, "-----");
				break;
			default: {
				String res = COMCryptoAPIClient.signSOAPMessage(
						Prefs.getHProvErs(),
						MessageConverter.toStringErs(message),
						certName, "/soapenv:Envelope/soapenv:Body",
						(new StringBuilder("OGRN_")).append(
								Prefs.getLpuOGRN()).toString(), (new StringBuilder(
						"http://ers.fss.ru/actor/mo/OGRN_")).append(
						Prefs.getLpuOGRN()).toString());
				signedMessage = MessageConverter.string2SOAPMessage(res);
				if (signedMessage != null && !Prefs.getMchdUuid().equals(""))
					signedMessage = addMchdUuid(signedMessage,
							Prefs.getMchdUuid());
			}
		}
		return signedMessage;
	}

	/**
	 * Attaches the mchd uuid to the last ds:Signature in the SOAP header, nesting object,
	 * authority, powerOfAttorneyLink and uuid elements, with namespaces given through plain xmlns
	 * attributes. The message is changed in place and the same object is returned.
	 */
	private SOAPMessage addMchdUuid(SOAPMessage signedMessage, String uuidMchd) {
		try {
			SOAPHeader header = signedMessage.getSOAPHeader();
			NodeList nl = header.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
			// Index of the last Signature in document order. With no Signature present this is -1,
			// item returns null, and the NullPointerException from addChildElement is caught
			// below, leaving the message unchanged.
			int num = nl.getLength() - 1;
			SOAPElement signature = (SOAPElement) header.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature").item(num);
			SOAPElement object = signature.addChildElement("object");
			SOAPElement authority = object.addChildElement("authority");
			// The namespace is attached as an attribute literally named xmlns on each element, so
			// authority, powerOfAttorneyLink and uuid each declare their own default namespace.
			authority.addAttribute(signedMessage.getSOAPPart().getEnvelope().createName("xmlns"), "urn:ru:fss:integration:types:signature:v01");
			SOAPElement powerOfAttorneyLink = authority.addChildElement("powerOfAttorneyLink");
			powerOfAttorneyLink.addAttribute(signedMessage.getSOAPPart().getEnvelope().createName("xmlns"), "urn:ru:fss:integration:types:mchd:v01");
			SOAPElement uuid = powerOfAttorneyLink.addChildElement("uuid");
			uuid.addAttribute(signedMessage.getSOAPPart().getEnvelope().createName("xmlns"), "urn:ru:fss:integration:types:mchd:v01");
			uuid.setTextContent(uuidMchd);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return signedMessage;
	}

	/**
	 * Signs a ticket request for sending. For the four putTicket modes it re-appends the saved
	 * doctor Security block of each talon, one per storage element in the Body, and then adds a
	 * final signature over the Body under an OGRN_ reference read from the message. Restore errors
	 * are logged per row and skipped; a final signing error is rethrown. Other modes sign the
	 * original message under the OGRN from Prefs.
	 */
	public SOAPMessage signOutTalon(SOAPMessage message, String certName, String mode, List<JournalJoin> talons)
					throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(certName).toString());
		String notSignedMsgStr = null;
		SOAPMessage signedMessage = null;
		// Works on a reparsed copy; a null message leaves signedMessage null.
		if(message != null) {
			notSignedMsgStr = MessageConverter.toStringErs(message);
			signedMessage = MessageConverter.string2SOAPMessage(notSignedMsgStr);
		}
		switch (mode) {
			case "putTicket1": {
				// The number of storage elements sets how many talons are restored, and it is
				// taken before any Security block is appended.
				NodeList rows = signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("storage");
				Logger.log(location, "----");
				Logger.log(location, (new StringBuilder(
						"\u0423\u0437\u043B\u043E\u0432 \u0434\u043B\u044F \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
						rows.getLength()).toString());
				Logger.log(location, "----");
				// Each pass gets the message built by the previous pass, so the restored blocks
				// pile up in the header in list order. Row i reads talons.get(i), so a talon list
				// shorter than the storage count throws inside addSignatureTalons, and that
				// exception is logged and the row skipped.
				for(int i = 0; i < rows.getLength(); i++)
					try {
						Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u0441\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0445 \u043F\u043E\u0434\u043F\u0438\u0441\u0435\u0439");
						// Number "1" makes addSignatureTalons read the doctor signature and its id
						// from the talon.
						signedMessage = addSignatureTalons(signedMessage, talons, i, "1");
						Logger.log(location, "\u0421\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0435 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u044B");
					} catch(Exception e) {
						Logger.log(location, (new StringBuilder(
								"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  ")).append(
								0 + i).append(" ").append(e.getMessage()).toString());
						e.printStackTrace();
					}

				// Final signature, built the same way as in signOutCheck: rewrite with replace
				// mode 1, sign Body[1], reference OGRN_ plus the first ogrn value, actor under the
				// mo actor base.
				try {
					Logger.log(location, "--\u0421\u0442\u0440\u043E\u043A\u0430 1---");
					String signedString = MessageConverter.toString(signedMessage);
					signedString = MessageConverter.replace(signedString, 1);
					signedMessage = MessageConverter.string2AxisMessage(signedString);
					String path = "/soapenv:Envelope/soapenv:Body[1]";
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 path=")).append(path).toString());
					String refCode = (new StringBuilder("OGRN_")).append(signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName(
							"ogrn").item(0).getFirstChild().getNodeValue().toString()).toString();
					signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("ogrn").item(0).getFirstChild().getNodeValue().toString();
					String actor = (new StringBuilder("http://ers.fss.ru/actor/mo/")).append(refCode).toString();
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 actor=")).append(actor).toString());
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 refCode=")).append(refCode).toString());
					String res = COMCryptoAPIClient.signSOAPMessage(
							Prefs.getHProvErs(),
							MessageConverter.toString(signedMessage),
							certName, path, refCode, actor);
					signedMessage = MessageConverter.string2SOAPMessage(res);
					// The mchd uuid from Prefs is appended only when non-empty;
					// Prefs.getMchdUuid() must not return null.
					if(signedMessage != null && !Prefs.getMchdUuid().equals(""))
						signedMessage = addMchdUuid(signedMessage, Prefs.getMchdUuid());
					Logger.log(location, "\u0421\u0442\u0440\u043E\u043A\u0430 1 \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E");
				} catch(Exception e) {
					Logger.log(location, (new StringBuilder(
							"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  1 ")).append(
							e.getMessage()).toString());
					e.printStackTrace();
					throw e;
				}
				Logger.log(location, "-----");
				break;
			}
			// Same steps as putTicket1: restore each talon's doctor signature, then sign the Body
			// under the OGRN reference. The four ticket cases are copies of each other, so a
			// change to one usually has to be made in all four.
			case "putTicket2": {
				NodeList rows = signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("storage");
				Logger.log(location, "----");
				Logger.log(location, (new StringBuilder(
						"\u0423\u0437\u043B\u043E\u0432 \u0434\u043B\u044F \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
						rows.getLength()).toString());
				Logger.log(location, "----");
				for(int i = 0; i < rows.getLength(); i++)
					try {
						Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u0441\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0445 \u043F\u043E\u0434\u043F\u0438\u0441\u0435\u0439");
						signedMessage = addSignatureTalons(signedMessage, talons, i, "1");
						Logger.log(location, "\u0421\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0435 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u044B");
					} catch(Exception e) {
						Logger.log(location, (new StringBuilder(
								"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  ")).append(
								0 + i).append(" ").append(e.getMessage()).toString());
						e.printStackTrace();
					}

				try {
					Logger.log(location, "--\u0421\u0442\u0440\u043E\u043A\u0430 1---");
					String signedString = MessageConverter.toString(signedMessage);
					signedString = MessageConverter.replace(signedString, 1);
					signedMessage = MessageConverter.string2AxisMessage(signedString);
					String path = "/soapenv:Envelope/soapenv:Body[1]";
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 path=")).append(path).toString());
					String refCode = (new StringBuilder("OGRN_")).append(signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName(
							"ogrn").item(0).getFirstChild().getNodeValue().toString()).toString();
					signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("ogrn").item(0).getFirstChild().getNodeValue().toString();
					String actor = (new StringBuilder("http://ers.fss.ru/actor/mo/")).append(refCode).toString();
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 actor=")).append(actor).toString());
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 refCode=")).append(refCode).toString());
					String res = COMCryptoAPIClient.signSOAPMessage(
							Prefs.getHProvErs(),
							MessageConverter.toString(signedMessage),
							certName, path, refCode, actor);
					signedMessage = MessageConverter.string2SOAPMessage(res);
					if(signedMessage != null && !Prefs.getMchdUuid().equals(""))
						signedMessage = addMchdUuid(signedMessage, Prefs.getMchdUuid());
					Logger.log(location, "\u0421\u0442\u0440\u043E\u043A\u0430 1 \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E");
				} catch(Exception e) {
					Logger.log(location, (new StringBuilder(
							"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  1 ")).append(
							e.getMessage()).toString());
					e.printStackTrace();
					throw e;
				}
				Logger.log(location, "-----");
				break;
			}
			// Same restore-then-sign sequence as putTicket1, for putTicket3 requests.
			case "putTicket3": {
				NodeList rows = signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("storage");
				Logger.log(location, "----");
				Logger.log(location, (new StringBuilder(
						"\u0423\u0437\u043B\u043E\u0432 \u0434\u043B\u044F \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
						rows.getLength()).toString());
				Logger.log(location, "----");
				for(int i = 0; i < rows.getLength(); i++)
					try {
						Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u0441\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0445 \u043F\u043E\u0434\u043F\u0438\u0441\u0435\u0439");
						signedMessage = addSignatureTalons(signedMessage, talons, i, "1");
						Logger.log(location, "\u0421\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0435 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u044B");
					} catch(Exception e) {
						Logger.log(location, (new StringBuilder(
								"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  ")).append(
								0 + i).append(" ").append(e.getMessage()).toString());
						e.printStackTrace();
					}

				try {
					Logger.log(location, "--\u0421\u0442\u0440\u043E\u043A\u0430 1---");
					String signedString = MessageConverter.toString(signedMessage);
					signedString = MessageConverter.replace(signedString, 1);
					signedMessage = MessageConverter.string2AxisMessage(signedString);
					String path = "/soapenv:Envelope/soapenv:Body[1]";
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 path=")).append(path).toString());
					String refCode = (new StringBuilder("OGRN_")).append(signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName(
							"ogrn").item(0).getFirstChild().getNodeValue().toString()).toString();
					signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("ogrn").item(0).getFirstChild().getNodeValue().toString();
					String actor = (new StringBuilder("http://ers.fss.ru/actor/mo/")).append(refCode).toString();
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 actor=")).append(actor).toString());
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 refCode=")).append(refCode).toString());
					String res = COMCryptoAPIClient.signSOAPMessage(
							Prefs.getHProvErs(),
							MessageConverter.toString(signedMessage),
							certName, path, refCode, actor);
					signedMessage = MessageConverter.string2SOAPMessage(res);
					if(signedMessage != null && !Prefs.getMchdUuid().equals(""))
						signedMessage = addMchdUuid(signedMessage, Prefs.getMchdUuid());
					Logger.log(location, "\u0421\u0442\u0440\u043E\u043A\u0430 1 \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E");
				} catch(Exception e) {
					Logger.log(location, (new StringBuilder(
							"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  1 ")).append(
							e.getMessage()).toString());
					e.printStackTrace();
					throw e;
				}
				Logger.log(location, "-----");
				break;
			}
			// Same restore-then-sign sequence as putTicket1, for putTicket1Extra requests.
			case "putTicket1Extra": {
				NodeList rows = signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("storage");
				Logger.log(location, "----");
				Logger.log(location, (new StringBuilder(
						"\u0423\u0437\u043B\u043E\u0432 \u0434\u043B\u044F \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
						rows.getLength()).toString());
				Logger.log(location, "----");
				for(int i = 0; i < rows.getLength(); i++)
					try {
						Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u0441\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0445 \u043F\u043E\u0434\u043F\u0438\u0441\u0435\u0439");
						signedMessage = addSignatureTalons(signedMessage, talons, i, "1");
						Logger.log(location, "\u0421\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0435 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u044B");
					} catch(Exception e) {
						Logger.log(location, (new StringBuilder(
								"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  ")).append(
								0 + i).append(" ").append(e.getMessage()).toString());
						e.printStackTrace();
					}

				try {
					Logger.log(location, "--\u0421\u0442\u0440\u043E\u043A\u0430 1---");
					String signedString = MessageConverter.toString(signedMessage);
					signedString = MessageConverter.replace(signedString, 1);
					signedMessage = MessageConverter.string2AxisMessage(signedString);
					String path = "/soapenv:Envelope/soapenv:Body[1]";
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 path=")).append(path).toString());
					String refCode = (new StringBuilder("OGRN_")).append(signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName(
							"ogrn").item(0).getFirstChild().getNodeValue().toString()).toString();
					signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagName("ogrn").item(0).getFirstChild().getNodeValue().toString();
					String actor = (new StringBuilder("http://ers.fss.ru/actor/mo/")).append(refCode).toString();
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 actor=")).append(actor).toString());
					Logger.log(location, (new StringBuilder("\u0421\u0442\u0440\u043E\u043A\u0430 1 refCode=")).append(refCode).toString());
					String res = COMCryptoAPIClient.signSOAPMessage(
							Prefs.getHProvErs(),
							MessageConverter.toString(signedMessage),
							certName, path, refCode, actor);
					signedMessage = MessageConverter.string2SOAPMessage(res);
					if(signedMessage != null && !Prefs.getMchdUuid().equals(""))
						signedMessage = addMchdUuid(signedMessage, Prefs.getMchdUuid());
					Logger.log(location, "\u0421\u0442\u0440\u043E\u043A\u0430 1 \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E");
				} catch(Exception e) {
					Logger.log(location, (new StringBuilder(
							"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  1 ")).append(
							e.getMessage()).toString());
					e.printStackTrace();
					throw e;
				}
				Logger.log(location, "-----");
				break;
			}
			// Any other mode signs the caller's original message over the whole Body, with the
			// reference id and actor built from Prefs.getLpuOGRN().
			default: {
				String res = COMCryptoAPIClient.signSOAPMessage(
						Prefs.getHProvErs(),
						MessageConverter.toStringErs(message),
						certName, "/soapenv:Envelope/soapenv:Body",
						(new StringBuilder("OGRN_")).append(
								Prefs.getLpuOGRN()).toString(), (new StringBuilder(
						"http://ers.fss.ru/actor/mo/OGRN_")).append(
						Prefs.getLpuOGRN()).toString());
				signedMessage = MessageConverter.string2SOAPMessage(res);
				if (signedMessage != null && !Prefs.getMchdUuid().equals(""))
					signedMessage = addMchdUuid(signedMessage,
							Prefs.getMchdUuid());
			}
		}
		return signedMessage;
	}

	/**
	 * Handles three kinds of bill signing. Modes bill and billBuh make a partial signature through
	 * signPartBill and store its XML and id on the current check journal row, showing a success or
	 * failure message to the user instead of throwing. Mode putTicketsPay restores stored
	 * signatures and signs each request in turn, rethrowing signing failures. Any other mode signs
	 * the whole Body under the Prefs OGRN. In the partial modes the returned message is the
	 * unsigned copy.
	 */
	public SOAPMessage signBill(SOAPMessage message, String certName, String mode, FcErsCheckJournal documents, String mchdUuid)
			throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(certName).toString());
		String notSignedMsgStr = null;
		SOAPMessage signedMessage = null;
		if(message != null) {
			notSignedMsgStr = MessageConverter.toStringErs(message);
			signedMessage = MessageConverter.string2SOAPMessage(notSignedMsgStr);
		}
		switch (mode) {
			// The buh signature is blanked before signing and, on failure, both it and its id are
			// blanked again, so after this call the row holds either the new signature or nothing.
			case "billBuh":
				try {
					Controller.getCurrentRow().setBuhSignature("");
					// signPartBill is given the bill-only XPath and the _gb templates; because
					// refTemplate equals REF_BUH it restores the stored buh signature before
					// signing.
					Object signPartBill[] = signPartBill("1", documents, certName, "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicketsPayRequest']/*[local-name()='bill']", "http://ers.fss.ru/actor/doc/#ersNumber#_gb", "ERS_#ersNumber#_gb", mchdUuid);
					// Element 0 of the result is the serialized Security block and element 1 is
					// its reference id (for bill number 12/3 that is ERS_123_gb); View.save() then
					// persists the row.
					Controller.getCurrentRow().setBuhSignature(signPartBill[0].toString());
					Controller.getCurrentRow().setBuhSignatureId(signPartBill[1].toString());
					View.save();
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch(Exception e1) {
					e1.printStackTrace();
					Logger.showError((new StringBuilder(String.valueOf(MessageBundle.signfailmessage))).append(" ").append(
							e1.getLocalizedMessage()).toString());
					Controller.getCurrentRow().setBuhSignature("");
					Controller.getCurrentRow().setBuhSignatureId("");
				}
				break;
			// Lead signature: signs the whole putTicketsPayRequest (BILL_PATH_LEAD) with the _dir
			// templates, and because refTemplate equals REF_DIR the stored lead signature is
			// restored first. Success and failure handling match billBuh but use the lead
			// signature fields.
			case "bill":
				try {
					Controller.getCurrentRow().setLeadLpuSignature("");
					Object[] signPartBill = signPartBill("1", documents, certName, "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicketsPayRequest']", "http://ers.fss.ru/actor/doc/#ersNumber#_dir", "ERS_#ersNumber#_dir", mchdUuid);
					Controller.getCurrentRow().setLeadLpuSignature(signPartBill[0].toString());
					Controller.getCurrentRow().setLeadSignatureId(signPartBill[1].toString());
					View.save();
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch(Exception e1) {
					e1.printStackTrace();
					Logger.showError((new StringBuilder(String.valueOf(MessageBundle.signfailmessage))).append(" ").append(
							e1.getLocalizedMessage()).toString());
					Controller.getCurrentRow().setLeadLpuSignature("");
					Controller.getCurrentRow().setLeadSignatureId("");
				}
				break;
			case "putTicketsPay": {
				// Matches putTicketsPayRequest only in FSSERS_NAMESPACE, the namespace
				// signPartBill gives the ers prefix; an unqualified element would not be counted.
				NodeList storageRowsBill = signedMessage.getSOAPPart().getEnvelope().getBody().getElementsByTagNameNS(
						"http://gtw.ws.fss.ru/openservice/ers",
						"putTicketsPayRequest");
				Logger.log(location, "----");
				Logger.log(location, (new StringBuilder(
						"\u0423\u0437\u043B\u043E\u0432 (\u0421\u0447\u0435\u0442 \u043D\u0430 \u043E\u043F\u043B\u0430\u0442\u0443) \u0434\u043B\u044F \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
						storageRowsBill.getLength()).toString());
				Logger.log(location, "----");
				// First pass restores the stored buh signature (isLeadBuh 1) for each request,
				// logging and skipping failures; each call receives the previous result.
				for(int i = 0; i < storageRowsBill.getLength(); i++)
					try {
						Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u0441\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0445 \u043F\u043E\u0434\u043F\u0438\u0441\u0435\u0439");
						signedMessage = addSignatureBill(signedMessage, documents, i, "1", 1);
						Logger.log(location, "\u0421\u043E\u0445\u0440\u0430\u043D\u0435\u043D\u043D\u044B\u0435 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u044B");
					} catch(Exception e) {
						Logger.log(location, (new StringBuilder(
								"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  ")).append(
								i + 1).append(" ").append(e.getMessage()).toString());
						e.printStackTrace();
					}

				// Second pass signs once per request on the message from the previous pass, and
				// rethrows any failure so that no partly signed message is returned.
				for(int i = 0; i < storageRowsBill.getLength(); i++) {
					try {
						Logger.log(location, (new StringBuilder(
								"--\u0421\u0442\u0440\u043E\u043A\u0430 ")).append(
								i + 1).append("---").toString());
						// Same rewrite-and-reparse as the ticket branches, so the signer sees text
						// produced by MessageConverter.replace with mode 1.
						String signedString = MessageConverter.toString(signedMessage);
						signedString = MessageConverter.replace(signedString, 1);
						signedMessage = MessageConverter.string2AxisMessage(signedString);
						String path = "";
						// The path indexes bill by position, starting at 1 in XPath: for i = 0 it
						// ends with *[local-name()='bill'][1]. When the request has no bill child
						// the path stays empty.
						if(((Element) storageRowsBill.item(i)).getElementsByTagName("bill").getLength() > 0) {
							path = (new StringBuilder(
									"/soapenv:Envelope/soapenv:Body/*[local-name()='")).append(
									"putTicketsPayRequest").append("'").append(
									"]/*[local-name()='").append(
									"bill").append("'").append(
									"]").append(
									"[").append(
									i + 1).append("]").toString();
							Logger.log(location, (new StringBuilder(
									"\u0421\u0442\u0440\u043E\u043A\u0430 ")).append(
									i + 1).append(" path=").append(path).toString());
						}
						String refCode = "";
						String actor = "";
						if(mode.equalsIgnoreCase("bill")) {
							refCode = (new StringBuilder("ERS_")).append(((Element) storageRowsBill.item(i)).getElementsByTagNameNS(
									"http://gtw.ws.fss.ru/openservice/ers",
									"billNumber").item(0).getFirstChild().getNodeValue().replaceAll("/", "")).toString();
							actor = (new StringBuilder("http://ers.fss.ru/actor/doc/#ersNumber#_dir")).append(((Element) storageRowsBill.item(i)).getElementsByTagNameNS(
									"http://gtw.ws.fss.ru/openservice/ers",
									"ogrn").item(0).getFirstChild().getNodeValue()).append(
									"/").append(
									refCode).toString();
						}
						if(mode.equalsIgnoreCase("billBuh")) {
							refCode = (new StringBuilder("ERS_")).append(((Element) storageRowsBill.item(i)).getElementsByTagNameNS(
									"http://gtw.ws.fss.ru/openservice/ers",
									"billNumber").item(0).getFirstChild().getNodeValue().replaceAll("/", "")).toString();
							actor = (new StringBuilder("http://ers.fss.ru/actor/doc/#ersNumber#_gb")).append(((Element) storageRowsBill.item(i)).getElementsByTagNameNS(
									"http://gtw.ws.fss.ru/openservice/ers",
									"ogrn").item(0).getFirstChild().getNodeValue()).append(
									"/").append(
									refCode).toString();
						}
						Logger.log(location, (new StringBuilder(
								"\u0421\u0442\u0440\u043E\u043A\u0430 ")).append(
								i + 1).append(" actor=").append(actor).toString());
						Logger.log(location, (new StringBuilder(
								"\u0421\u0442\u0440\u043E\u043A\u0430 ")).append(
								i + 1).append(" refCode=").append(refCode).toString());
						// No mchd uuid is added in this branch, unlike the partial modes and the
						// ticket send path.
						String res = COMCryptoAPIClient.signSOAPMessage(
								Prefs.getHProvErs(),
								MessageConverter.toString(signedMessage),
								certName, path, refCode, actor);
						signedMessage = MessageConverter.string2SOAPMessage(res);
						Logger.log(location, (new StringBuilder(
								"\u0421\u0442\u0440\u043E\u043A\u0430 ")).append(
								i + 1).append(" \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E").toString());
					} catch(Exception e) {
						Logger.log(location, (new StringBuilder(
								"\u041D\u0435 \u0443\u0434\u0430\u043B\u043E\u0441\u044C \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u0442\u044C \u0441\u0442\u0440\u043E\u043A\u0443  ")).append(
								i + 1).append(" ").append(e.getMessage()).toString());
						e.printStackTrace();
						throw e;
					}
					Logger.log(location, "-----");
				}
				break;
			}
			// Signs the caller's original message over the whole Body under the Prefs OGRN. It
			// serializes with toString rather than toStringErs and adds no mchd uuid.
			default: {
				String res = COMCryptoAPIClient.signSOAPMessage(
						Prefs.getHProvErs(),
						MessageConverter.toString(message),
						certName, "/soapenv:Envelope/soapenv:Body",
						(new StringBuilder("OGRN_")).append(
								Prefs.getLpuOGRN()).toString(),
						(new StringBuilder("http://ers.fss.ru/actor/mo/OGRN_")).append(
								Prefs.getLpuOGRN()).toString());
				signedMessage = MessageConverter.string2SOAPMessage(res);
				break;
			}
		}
		return signedMessage;
	}

	/**
	 * Makes the doctor's partial signature for the talon card of the given mode and stores its
	 * Security XML, reference id, change date and state 30 on that card's current row before
	 * saving it. Failures are shown to the user and clear the signature fields instead of being
	 * thrown. Any other mode signs the whole Body under the Prefs OGRN and returns that message.
	 */
	public SOAPMessage signTalons(SOAPMessage message, String certName, String mode, List<JournalJoin> documents, String mchdUuid)
					throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(certName).toString());
		String notSignedMsgStr = null;
		SOAPMessage signedMessage = null;
		if(message != null) {
			// Unlike signOutTalon, the copy is made with toString, not toStringErs.
			notSignedMsgStr = MessageConverter.toString(message);
			signedMessage = MessageConverter.string2SOAPMessage(notSignedMsgStr);
		}
		switch (mode) {
			case "ticket1":
				// Clears the signature and id first so that, together with the failure branch, the
				// row ends with either the new signature or empty fields.
				try {
					ControllerTalon1.getCurrentRow().setDoctorSignature("");
					ControllerTalon1.getCurrentRow().setDoctorSignatureid("");
					// Uses the storage XPath of putTicket1Request and the _dir templates; for ERS
					// number 456 the stored id becomes ERS_456_dir.
					Object[] signPartBill = signPartTalon1("1", documents, certName, "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket1Request']/*[local-name()='tickets']/*[local-name()='storage']", "http://ers.fss.ru/actor/doc/#ersNumber#_dir", "ERS_#ersNumber#_dir", mchdUuid);
					// The change date, the signature, state 30 and the id are written only after
					// signPartTalon1 returns, so a failure never leaves the state changed.
					Date curentDate = new Date();
					ControllerTalon1.getCurrentRow().setChangeDt(curentDate);
					ControllerTalon1.getCurrentRow().setDoctorSignature(signPartBill[0].toString());
					ControllerTalon1.getCurrentRow().setTalonState(30);
					// Index 1 of the signPart* result always holds the reference id String, so the
					// cast holds.
					ControllerTalon1.getCurrentRow().setDoctorSignatureid((String) signPartBill[1]);
					ViewTalon1.save();
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch(Exception e1) {
					e1.printStackTrace();
					Logger.showError((new StringBuilder(String.valueOf(MessageBundle.signfailmessage))).append(" ").append(
							e1.getLocalizedMessage()).toString());
					ControllerTalon1.getCurrentRow().setDoctorSignature("");
					ControllerTalon1.getCurrentRow().setDoctorSignatureid("");
				}
				break;
			// Same sequence for talon 2, using ControllerTalon2, signPartTalon2 and ViewTalon2.
			case "ticket2":
				try {
					ControllerTalon2.getCurrentRow().setDoctorSignature("");
					ControllerTalon2.getCurrentRow().setDoctorSignatureid("");
					Object[] signPartBill = signPartTalon2("1", documents, certName, "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket2Request']/*[local-name()='tickets']/*[local-name()='storage']", "http://ers.fss.ru/actor/doc/#ersNumber#_dir", "ERS_#ersNumber#_dir", mchdUuid);
					Date curentDate = new Date();
					ControllerTalon2.getCurrentRow().setChangeDt(curentDate);
					ControllerTalon2.getCurrentRow().setDoctorSignature(signPartBill[0].toString());
					ControllerTalon2.getCurrentRow().setTalonState(30);
					ControllerTalon2.getCurrentRow().setDoctorSignatureid((String) signPartBill[1]);
					ViewTalon2.save();
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch(Exception e1) {
					e1.printStackTrace();
					Logger.showError((new StringBuilder(String.valueOf(MessageBundle.signfailmessage))).append(" ").append(
							e1.getLocalizedMessage()).toString());
					ControllerTalon2.getCurrentRow().setDoctorSignature("");
					ControllerTalon2.getCurrentRow().setDoctorSignatureid("");
				}
				break;
			// Same sequence for talon 3, using ControllerTalon3, signPartTalon3 and ViewTalon3.
			case "ticket3":
				try {
					ControllerTalon3.getCurrentRow().setDoctorSignature("");
					ControllerTalon3.getCurrentRow().setDoctorSignatureid("");
					Object[] signPartBill = signPartTalon3("1", documents, certName, "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket3Request']/*[local-name()='tickets']/*[local-name()='storage']", "http://ers.fss.ru/actor/doc/#ersNumber#_dir", "ERS_#ersNumber#_dir", mchdUuid);
					Date curentDate = new Date();
					ControllerTalon3.getCurrentRow().setChangeDt(curentDate);
					ControllerTalon3.getCurrentRow().setDoctorSignature(signPartBill[0].toString());
					ControllerTalon3.getCurrentRow().setTalonState(30);
					ControllerTalon3.getCurrentRow().setDoctorSignatureid((String) signPartBill[1]);
					ViewTalon3.save();
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch(Exception e1) {
					e1.printStackTrace();
					Logger.showError((new StringBuilder(String.valueOf(MessageBundle.signfailmessage))).append(" ").append(
							e1.getLocalizedMessage()).toString());
					ControllerTalon3.getCurrentRow().setDoctorSignature("");
					ControllerTalon3.getCurrentRow().setDoctorSignatureid("");
				}
				break;
			// The extra-info ticket is stored on the ControllerTalon1 row and saved through
			// ViewTalon1; only the request built by signPartTalon1Extra and its XPath differ from
			// ticket1.
			case "ticket1Extra":
				try {
					ControllerTalon1.getCurrentRow().setDoctorSignature("");
					ControllerTalon1.getCurrentRow().setDoctorSignatureid("");
					Object[] signPartBill = signPartTalon1Extra("1", documents, certName, "/soapenv:Envelope/soapenv:Body/*[local-name()='putTicket1ExtraRequest']/*[local-name()='tickets']/*[local-name()='storage']", "http://ers.fss.ru/actor/doc/#ersNumber#_dir", "ERS_#ersNumber#_dir", mchdUuid);
					Date curentDate = new Date();
					ControllerTalon1.getCurrentRow().setChangeDt(curentDate);
					ControllerTalon1.getCurrentRow().setDoctorSignature(signPartBill[0].toString());
					ControllerTalon1.getCurrentRow().setTalonState(30);
					ControllerTalon1.getCurrentRow().setDoctorSignatureid((String) signPartBill[1]);
					ViewTalon1.save();
					Logger.showInfo(MessageBundle.signsuccessmessage);
				} catch(Exception e1) {
					e1.printStackTrace();
					Logger.showError((new StringBuilder(String.valueOf(MessageBundle.signfailmessage))).append(" ").append(
							e1.getLocalizedMessage()).toString());
					ControllerTalon1.getCurrentRow().setDoctorSignature("");
					ControllerTalon1.getCurrentRow().setDoctorSignatureid("");
				}
				break;
			// Any other mode signs the whole Body of the original message under the Prefs OGRN,
			// with no mchd uuid.
			default: {
				String res = COMCryptoAPIClient.signSOAPMessage(
						Prefs.getHProvErs(),
						MessageConverter.toString(message),
						certName, "/soapenv:Envelope/soapenv:Body",
						(new StringBuilder("OGRN_")).append(
								Prefs.getLpuOGRN()).toString(),
						(new StringBuilder("http://ers.fss.ru/actor/mo/OGRN_")).append(
								Prefs.getLpuOGRN()).toString());
				signedMessage = MessageConverter.string2SOAPMessage(res);
				break;
			}
		}
		return signedMessage;
	}

	/**
	 * Makes one partial signature over a freshly built bill request. It builds the request from
	 * the check journal, restores the matching stored signature, signs it with refTemplate and
	 * actorTemplate filled from the bill number, and returns an array of the new Security XML, the
	 * reference id and the signed message. refTemplate must equal REF_DIR or REF_BUH, and the
	 * signed message must contain a Security block whose S:actor matches the built actor.
	 */
	public Object[] signPartBill(String i, FcErsCheckJournal data,
			String certName, String pathTemplate, String actorTemplate,
			String refTemplate, String mchdUuid) throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(
				certName).toString());

		PutTicketsPayRequest bill = null;
		String rowsetXMLString = "";
		// The request is rebuilt from the journal data on every call, not taken from a caller's
		// message.
		bill = FileOperationsErsClient.createBill(data);
		rowsetXMLString = MessageConverter.putTicketsPayRequestToString(bill);
		// The XML declaration is stripped before embedding, because it is only valid at the start
		// of a document. For example, a leading <?xml version="1.0"?> is removed and the
		// putTicketsPayRequest element goes straight into Body.
		String messageString = "<soapenv:Envelope xmlns:soapenv='http://schemas.xmlsoap.org/soap/envelope/'  xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><soapenv:Header/><soapenv:Body>#BODYPATH#</soapenv:Body></soapenv:Envelope>"
				.replace("#BODYPATH#", rowsetXMLString.toString().replaceAll(
						"\\<\\?xml(.+?)\\?\\>", "").trim());

		// Reads the array size out of the serializer's arrayType attribute. For
		// ns2:ticketToPay[3]" xsi:type="soapenc:Array the begin index is just past the
		// 12-character ticketToPay[ and the end is the closing bracket, giving "3". If the closing
		// marker is missing, the end index is -1 and substring throws
		// StringIndexOutOfBoundsException.
		String num = messageString.substring(messageString.indexOf("ticketToPay[") + 12,
				messageString.indexOf("]\" xsi:type=\"soapenc:Array", 0));

		// Removes the whole arrayType, xsi:type and namespace declaration run by exact text; if
		// the serializer writes these attributes in another order or with other prefixes, replace
		// finds nothing and they stay.
		messageString = messageString.replace("soapenc:arrayType=\"ns2:ticketToPay["
				+ num + "]\" xsi:type=\"soapenc:Array\" xmlns:ns2=\"http://ws.fss.ru/services/ers\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"", "");
		// Renames the element to ers:putTicketsPayRequest and binds ers to the gateway namespace;
		// the closing tag is renamed to match so the text stays well-formed.
		messageString = messageString.replace("<putTicketsPayRequest",
				"<ers:putTicketsPayRequest xmlns:ers=\"http://gtw.ws.fss.ru/openservice/ers\"");
		messageString = messageString.replace("</putTicketsPayRequest>",
				"</ers:putTicketsPayRequest>");
		System.out.println("messageString1");
		System.out.println(messageString);
		SOAPMessage cleanMessage = MessageConverter
				.string2SOAPMessage(messageString);
		// The part label may carry a _1 suffix: "1" and "1_1" both give 1, "2_1" gives 2. A label
		// that is still not a number throws NumberFormatException.
		int j = Integer.valueOf(i.replace("_1", ""));
		Message prevSignedMessage = null;

		// The lead template restores the stored lead signature (isLeadBuh 0) and the buh template
		// restores the stored buh one (isLeadBuh 1); with any other template prevSignedMessage
		// stays null.
		if (refTemplate.equals(REF_DIR)) {
			prevSignedMessage = addSignatureBill(cleanMessage, data,
					0, String.valueOf(j), 0);
		}

		if (refTemplate.equals(REF_BUH)) {
			prevSignedMessage = addSignatureBill(cleanMessage, data,
					0, String.valueOf(j), 1);
		}
		// The first bill element of the restored message supplies the bill number.
		Element row = null;
		if (bill != null) {
			row = (Element) prevSignedMessage.getSOAPPart().getEnvelope()
					.getBody().getElementsByTagName(BILL_TAG)
					.item(0);
		}
		// The given templates contain no #i#, so the path is the template unchanged.
		String path = pathTemplate.replaceAll("#i#",
				String.valueOf(j));
		Logger.log(location, (new StringBuilder("path="))
				.append(path).toString());
		// Slashes are removed from the bill number, so 12/3 becomes 123.
		String billNumber = row.getElementsByTagName(BILLNUMBER_TAG)
				.item(0).getFirstChild().getNodeValue()
				.replaceAll("/", "");
		String refCode = refTemplate.replaceAll("#ersNumber#",
				billNumber);
		refCode = refCode.replaceAll("#i#", String.valueOf(j));
		Logger.log(location, (new StringBuilder("refCode=")).append(refCode).toString());
		String actor = actorTemplate.replaceAll("#i#", String.valueOf(j));
		actor = actor.replaceAll("#ersNumber#", billNumber);
		Logger.log(location, (new StringBuilder("actor="))
				.append(actor).toString());
		// Copy of the actor used only for the log line below.
		final String refCertCode = actor;

		Logger.log(location, (new StringBuilder("refCertCode="))
				.append(refCertCode).toString());
		// Signs the restored message at the chosen path; the signer returns the whole signed
		// envelope as text.
		String res = COMCryptoAPIClient.signSOAPMessage(
				Prefs.getHProvErs(),
				MessageConverter.toString(prevSignedMessage),
				certName, path, refCode, actor);
		SOAPMessage signedMessage = MessageConverter
				.string2SOAPMessage(res);

		// Unlike the send path, the mchd uuid here comes from the caller and may be null or empty,
		// in which case nothing is added.
		if (signedMessage != null
				&& mchdUuid != null && !mchdUuid.equals(""))
			signedMessage = addMchdUuid(signedMessage,
					mchdUuid);
		Logger.log(location, (new StringBuilder("\u0427\u0430\u0441\u0442\u044C "))
				.append(i)
				.append(" \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E").toString());
		// The full signed envelope is also written to standard output as a debugging trace.
		signedMessage.writeTo(System.out);
		Logger.log(location, "----");
		Element security = null;
		// Among all Security blocks in the header, the one whose S:actor attribute equals the
		// built actor, ignoring case, is taken as the new signature; if several match, the last
		// one wins. getAttribute uses the qualified name, so only an attribute literally written
		// with the S prefix is compared.
		NodeList secNodes = signedMessage
				.getSOAPPart()
				.getEnvelope()
				.getHeader()
				.getElementsByTagNameNS(
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
						"Security");
		for (int z = 0; z < secNodes.getLength(); z++) {

			Element curElement = (Element) secNodes.item(z);
			Logger.log(location, (new StringBuilder("curElement actor ="))
					.append(curElement.getAttribute("S:actor")).toString());
			if (curElement.getAttribute("S:actor").equalsIgnoreCase(actor))
				security = curElement;
		}

		// Declares wsu on the extracted block itself so that its serialized form, stored and later
		// reparsed by stringToNode, still resolves wsu-prefixed attributes.
		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu",
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");

		// Callers read index 0 as the Security XML to store, index 1 as the reference id to store
		// with it, and index 2 as the whole signed message.
		Object[] result = new Object[3];
		result[0] = MessageConverter.nodeToString(security);
		result[1] = refCode;
		result[2] = signedMessage;

		return result;
	}

	/**
	 * Re-appends a stored bill signature to a message: isLeadBuh 0 takes the journal's lead
	 * signature and id, 1 takes the buh pair, and any other value takes nothing. It returns a new
	 * Axis Message, reparsed after MessageConverter.replaceErs with mode 1, whether or not a block
	 * was appended.
	 */
	private Message addSignatureBill(SOAPMessage signedMessage, FcErsCheckJournal dataObject, int i, String number, int isLeadBuh) throws Exception {

		Logger.log(location, (new StringBuilder("--\u041F\u043E\u0434\u043F\u0438\u0441\u044C ")).append(number).append("---").toString());
		String securityDoc = "";
		String refCodeDoc = "";
		if (isLeadBuh == 0) {
			securityDoc = dataObject.getLeadLpuSignature();
			refCodeDoc = dataObject.getLeadSignatureId();
		}
		if (isLeadBuh == 1) {
			securityDoc = dataObject.getBuhSignature();
			refCodeDoc = dataObject.getBuhSignatureId();
		}
		signedMessage.writeTo(System.out);
		// Searches the whole envelope, not only the header, for existing Security blocks.
		NodeList wsseSecurityNodeList = signedMessage.getSOAPPart().getEnvelope().getElementsByTagNameNS(
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security");
		Logger.log(location, (new StringBuilder("\u041D\u0430\u0439\u0434\u0435\u043D\u043E \u0443\u0437\u043B\u043E\u0432 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
				wsseSecurityNodeList.getLength()).toString());
		// The prefixes are declared on the Envelope only when no Security block exists yet, which
		// happens on the first restore into a clean message; later calls find the earlier block
		// and skip this.
		if(wsseSecurityNodeList.getLength() == 0) {
			Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u043F\u0440\u043E\u0441\u0442\u0440\u0430\u043D\u0441\u0442\u0432 \u0438\u043C\u0435\u043D");
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("wsse",
							"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("wsu",
							"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("ds",
							"http://www.w3.org/2000/09/xmldsig#");
		}
		// The round trip through text yields an Axis Message, which is the return type here and
		// which signPartBill reads with getSOAPPart.
		String tmpString = MessageConverter.toString(signedMessage);
		Message tmpMessage = MessageConverter.string2AxisMessage(tmpString);
		// A block is appended only when both the signature XML and its id pass Utils.isEmpty; a
		// signature saved without its id is not restored.
		if(!Utils.isEmpty(securityDoc) && !Utils.isEmpty(refCodeDoc)) {
			Element security = MessageConverter.stringToNode(securityDoc);
			Logger.log(location, (new StringBuilder(
					"\u0423\u0437\u0435\u043B \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
					security.getNodeName()).append(" ").append(number).toString());
			// The stored block is appended at the end of the header, after any blocks added
			// earlier, so the restore order fixes the header order.
			tmpMessage.getSOAPPart().getEnvelope().getHeader().appendChild(security);
			Logger.log(location, (new StringBuilder()).append(MessageConverter.nodeToString(security)).toString());
			Logger.log(location, (new StringBuilder(
					"\u0423\u0437\u0435\u043B \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
					security.getNodeName()).append(" ").append(number).append(
					" \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D  ").toString());
		} else {
			Logger.log(location, "\u041D\u0435\u0442 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043B\u044F \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u044F");
		}
		// The message is rewritten by replaceErs mode 1 and parsed again before it is returned, so
		// callers always receive a fresh object and never the one passed in.
		String prevSignedMessageStr = MessageConverter.toString(tmpMessage);
		prevSignedMessageStr = MessageConverter.replaceErs(prevSignedMessageStr, 1);

		Message prevSignedMessage = MessageConverter.string2AxisMessage(prevSignedMessageStr);
		Logger.log(location, "-----\u041E\u0431\u043D\u043E\u0432\u043B\u0435\u043D\u043D\u043E\u0435 \u0441\u043E\u043E\u0431\u0449\u0435\u043D\u0438\u0435-----");
		prevSignedMessage.writeTo(System.out);
		Logger.log(location, "-----\u041E\u0431\u043D\u043E\u0432\u043B\u0435\u043D\u043D\u043E\u0435 \u0441\u043E\u043E\u0431\u0449\u0435\u043D\u0438\u0435-----");
		return prevSignedMessage;
	}

	/**
	 * Re-appends the saved doctor signature of talon i to a message, with the same namespace
	 * handling, append and replaceErs rewrite as addSignatureBill. Only number "1" reads a
	 * signature, so any other number returns the reparsed message with nothing appended.
	 */
	private Message addSignatureTalons(SOAPMessage signedMessage, List<JournalJoin> dataObject, int i, String number) throws Exception {
		Logger.log(location, (new StringBuilder("--\u041F\u043E\u0434\u043F\u0438\u0441\u044C ")).append(number).append("---").toString());
		String securityDoc = "";
		String refCodeDoc = "";
		if(number.equalsIgnoreCase("1")) {
			// dataObject.get(i) throws IndexOutOfBoundsException when the list has fewer than i +
			// 1 talons; signOutTalon catches that per row.
			securityDoc = dataObject.get(i).getDoctorSignature();
			refCodeDoc = dataObject.get(i).getDoctorSignatureid();
		}
		NodeList wsseSecurityNodeList = signedMessage.getSOAPPart().getEnvelope().getElementsByTagNameNS(
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
						"Security");
		Logger.log(location, (new StringBuilder("\u041D\u0430\u0439\u0434\u0435\u043D\u043E \u0443\u0437\u043B\u043E\u0432 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
				wsseSecurityNodeList.getLength()).toString());
		// Declares wsse, wsu and ds on the Envelope only before the first Security block is
		// present.
		if(wsseSecurityNodeList.getLength() == 0) {
			Logger.log(location, "\u0414\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u0435 \u043F\u0440\u043E\u0441\u0442\u0440\u0430\u043D\u0441\u0442\u0432 \u0438\u043C\u0435\u043D");
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("wsse",
							"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("wsu",
							"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			signedMessage.getSOAPPart().getEnvelope().addNamespaceDeclaration("ds",
							"http://www.w3.org/2000/09/xmldsig#");
		}
		String tmpString = MessageConverter.toString(signedMessage);
		Message tmpMessage = MessageConverter.string2AxisMessage(tmpString);
		// Both the saved signature XML and its id must be non-empty for the block to be restored.
		if(!Utils.isEmpty(securityDoc) && !Utils.isEmpty(refCodeDoc)) {
			Element security = MessageConverter.stringToNode(securityDoc);
			Logger.log(location, (new StringBuilder(
					"\u0423\u0437\u0435\u043B \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
					security.getNodeName()).append(" ").append(number).toString());
			// The restored block goes to the end of the header, after blocks restored for earlier
			// talons.
			tmpMessage.getSOAPPart().getEnvelope().getHeader().appendChild(security);
			Logger.log(location, (new StringBuilder()).append(MessageConverter.nodeToString(security)).toString());
			Logger.log(location, (new StringBuilder(
					"\u0423\u0437\u0435\u043B \u043F\u043E\u0434\u043F\u0438\u0441\u0438 ")).append(
					security.getNodeName()).append(" ").append(number).append(
					" \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D  ").toString());
		} else {
			Logger.log(location, "\u041D\u0435\u0442 \u043F\u043E\u0434\u043F\u0438\u0441\u0438 \u0434\u043B\u044F \u0434\u043E\u0431\u0430\u0432\u043B\u0435\u043D\u0438\u044F");
		}
		String prevSignedMessageStr = MessageConverter.toString(tmpMessage);
		prevSignedMessageStr = MessageConverter.replaceErs(prevSignedMessageStr, 1);

		Message prevSignedMessage = MessageConverter.string2AxisMessage(prevSignedMessageStr);
		Logger.log(location, "-----\u041E\u0431\u043D\u043E\u0432\u043B\u0435\u043D\u043D\u043E\u0435 \u0441\u043E\u043E\u0431\u0449\u0435\u043D\u0438\u0435-----");
		prevSignedMessage.writeTo(System.out);
		Logger.log(location, "-----\u041E\u0431\u043D\u043E\u0432\u043B\u0435\u043D\u043D\u043E\u0435 \u0441\u043E\u043E\u0431\u0449\u0435\u043D\u0438\u0435-----");
		return prevSignedMessage;
	}

	/**
	 * Makes the doctor's partial signature over a freshly built putTicket1 request: it builds the
	 * request from the talon list, restores the saved signature of the first talon, signs the
	 * storage elements under a reference built from the ERS number, and returns the new Security
	 * XML, the reference id and the signed message. The signed message must contain a Security
	 * block whose S:actor matches the built actor.
	 */
	public Object[] signPartTalon1(String i, List<JournalJoin> data,
			String certName, String pathTemplate, String actorTemplate,
			String refTemplate, String mchdUuid) throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(
				certName).toString());

		PutTicket1Request tickets1 = null;
		String rowsetXMLString = "";
		// The request is rebuilt from the list each time, and the XML declaration is removed
		// before it is placed into the SOAP template.
		tickets1 = FileOperationsErsClient.createTickets1(data);
		rowsetXMLString = MessageConverter
				.putTicket1RequestToString(tickets1);
		String messageString = SOAP_TEMPLATE_TICKET.replace(
				"#BODYPATH#",
				rowsetXMLString.toString().replaceAll("\\<\\?xml(.+?)\\?\\>",
						"").trim());
		SOAPMessage cleanMessage = MessageConverter
				.string2SOAPMessage(messageString);
		// The part label "1" or "1_1" gives 1; that value is passed on as the number to
		// addSignatureTalons, which only restores for "1".
		int j = Integer.valueOf(i.replace("_1", ""));
		// Always restores from data.get(0), so an empty list throws here.
		Message prevSignedMessage = addSignatureTalons(cleanMessage, data,
				0, String.valueOf(j));
		Element row = null;
		// The first ticket1 element supplies the ERS number.
		if (tickets1 != null) {
			row = (Element) prevSignedMessage.getSOAPPart().getEnvelope()
					.getBody().getElementsByTagName(TICKET1_TAG)
					.item(0);
		}
		String path = pathTemplate.replaceAll("#i#",
				String.valueOf(j));
		Logger.log(location, (new StringBuilder("path="))
				.append(path).toString());
		// Unlike the bill number, the ERS number is used as is, with no slashes removed.
		String ersNumber = row.getElementsByTagName(ERSNUMBER_TAG)
				.item(0).getFirstChild().getNodeValue();
		String refCode = refTemplate.replaceAll("#ersNumber#",
				ersNumber);
		refCode = refCode.replaceAll("#i#", String.valueOf(j));
		Logger.log(location, (new StringBuilder("refCode="))
				.append(refCode).toString());
		String actor = actorTemplate.replaceAll("#i#",
				String.valueOf(j));
		actor = actor.replaceAll("#ersNumber#", ersNumber);
		Logger.log(location, (new StringBuilder("actor="))
				.append(actor).toString());
		final String refCertCode = actor;

		Logger.log(location, (new StringBuilder("refCertCode="))
				.append(refCertCode).toString());

		// Signs the storage elements named by the path inside the restored message and parses the
		// returned text back into a SOAPMessage.
		String res = COMCryptoAPIClient.signSOAPMessage(
				Prefs.getHProvErs(),
				MessageConverter.toString(prevSignedMessage),
				certName, path, refCode, actor);

		SOAPMessage signedMessage = MessageConverter
				.string2SOAPMessage(res);
		// The caller's mchd uuid is attached only when it is non-null and non-empty.
		if (signedMessage != null
				&& mchdUuid != null && !mchdUuid.equals(""))
			signedMessage = addMchdUuid(signedMessage,
					mchdUuid);

		Logger.log(location, (new StringBuilder("\u0427\u0430\u0441\u0442\u044C "))
				.append(i).append(
						" \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E").toString());
		signedMessage.writeTo(System.out);
		Logger.log(location, "----");

		Element security = null;
		NodeList secNodes = signedMessage
				.getSOAPPart()
				.getEnvelope()
				.getHeader()
				.getElementsByTagNameNS(
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
						"Security");
		// Picks the new block by matching its S:actor attribute against the built actor, ignoring
		// case; the last match wins.
		for (int z = 0; z < secNodes.getLength(); z++) {

			Element curElement = (Element) secNodes.item(z);

			Logger.log(location, (new StringBuilder("curElement actor ="))
					.append(curElement.getAttribute("S:actor")).toString());
			if (curElement.getAttribute("S:actor").equalsIgnoreCase(actor))
				security = curElement;

		}

		// Gives the extracted block its own wsu declaration so its stored XML can be reparsed on
		// its own.
		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu",
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");

		// Index 0 is stored as the doctor signature, index 1 as its id, and index 2 is the full
		// signed message.
		Object[] result = new Object[3];
		result[0] = MessageConverter.nodeToString(security);
		result[1] = refCode;
		result[2] = signedMessage;

		return result;
	}

	/**
	 * Same flow as signPartTalon1 for the putTicket1Extra request: build from the list, restore
	 * the first talon's saved signature, sign under the ERS number, and return the Security XML,
	 * reference id and signed message. The ERS number is read from the first ticket1ExtraInfo
	 * element, and no arrayType attribute is removed from the text.
	 */
	public Object[] signPartTalon1Extra(String i, List<JournalJoin> data,
			String certName, String pathTemplate, String actorTemplate,
			String refTemplate, String mchdUuid) throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(
				certName).toString());

		PutTicket1ExtraRequest tickets1 = null;
		String rowsetXMLString = "";
		tickets1 = FileOperationsErsClient.createTicket1Extra(data);
		rowsetXMLString = MessageConverter
				.putTicket1ExtraRequestToString(tickets1);
		String messageString = SOAP_TEMPLATE_TICKET.replace(
				"#BODYPATH#",
				rowsetXMLString.toString().replaceAll("\\<\\?xml(.+?)\\?\\>",
						"").trim());
		SOAPMessage cleanMessage = MessageConverter
				.string2SOAPMessage(messageString);
		// "1" and "1_1" both give 1, which is the only value for which addSignatureTalons restores
		// a saved signature.
		int j = Integer.valueOf(i.replace("_1", ""));
		Message prevSignedMessage = addSignatureTalons(cleanMessage, data,
				0, String.valueOf(j));
		Element row = null;
		if (tickets1 != null) {
			// Looks up ticket1ExtraInfo, not ticket1, as the element holding the ERS number.
			row = (Element) prevSignedMessage.getSOAPPart().getEnvelope()
					.getBody().getElementsByTagName(TICKET1_EXTRA_TAG)
					.item(0);
		}
		String path = pathTemplate.replaceAll("#i#",
				String.valueOf(j));
		Logger.log(location, (new StringBuilder("path="))
				.append(path).toString());
		String ersNumber = row.getElementsByTagName(ERSNUMBER_TAG)
				.item(0).getFirstChild().getNodeValue();
		String refCode = refTemplate.replaceAll("#ersNumber#",
				ersNumber);
		refCode = refCode.replaceAll("#i#", String.valueOf(j));
		Logger.log(location, (new StringBuilder("refCode="))
				.append(refCode).toString());
		String actor = actorTemplate.replaceAll("#i#",
				String.valueOf(j));
		actor = actor.replaceAll("#ersNumber#", ersNumber);
		Logger.log(location, (new StringBuilder("actor="))
				.append(actor).toString());
		final String refCertCode = actor;

		Logger.log(location, (new StringBuilder("refCertCode="))
				.append(refCertCode).toString());

		String res = COMCryptoAPIClient.signSOAPMessage(
				Prefs.getHProvErs(),
				MessageConverter.toString(prevSignedMessage),
				certName, path, refCode, actor);

		SOAPMessage signedMessage = MessageConverter
				.string2SOAPMessage(res);
		if (signedMessage != null
				&& mchdUuid != null && !mchdUuid.equals(""))
			signedMessage = addMchdUuid(signedMessage,
					mchdUuid);

		Logger.log(location, (new StringBuilder("\u0427\u0430\u0441\u0442\u044C "))
				.append(i).append(
						" \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E").toString());
		signedMessage.writeTo(System.out);
		Logger.log(location, "----");

		Element security = null;
		NodeList secNodes = signedMessage
				.getSOAPPart()
				.getEnvelope()
				.getHeader()
				.getElementsByTagNameNS(
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
						"Security");
		// Same selection as in signPartTalon1: the Security block whose S:actor equals the actor,
		// ignoring case, with the last match winning.
		for (int z = 0; z < secNodes.getLength(); z++) {

			Element curElement = (Element) secNodes.item(z);

			Logger.log(location, (new StringBuilder("curElement actor ="))
					.append(curElement.getAttribute("S:actor")).toString());
			if (curElement.getAttribute("S:actor").equalsIgnoreCase(actor))
				security = curElement;

		}

		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu",
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");

		Object[] result = new Object[3];
		result[0] = MessageConverter.nodeToString(security);
		result[1] = refCode;
		result[2] = signedMessage;

		return result;
	}

	/**
	 * Same flow as signPartTalon1 for the putTicket2 request, except that the serializer's
	 * newbornInfo arrayType attribute is removed from the text before parsing and the ERS number
	 * comes from the first ticket2 element.
	 */
	public Object[] signPartTalon2(String i, List<JournalJoin> data,
			String certName, String pathTemplate, String actorTemplate,
			String refTemplate, String mchdUuid) throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(
				certName).toString());

		PutTicket2Request tickets2 = null;
		String rowsetXMLString = "";
		tickets2 = FileOperationsErsClient.createTickets2(data);
		rowsetXMLString = MessageConverter
				.putTicket2RequestToString(tickets2);
		String messageString = SOAP_TEMPLATE_TICKET.replace(
				"#BODYPATH#",
				rowsetXMLString.toString().replaceAll("\\<\\?xml(.+?)\\?\\>",
						"").trim());
		// The begin index is just past the 12-character newbornInfo[ and the end is the last
		// occurrence of the closing marker, so ns1:newbornInfo[2]" xsi:type="soapenc:Array gives
		// "2". If the closing marker is missing, the end index is -1 and substring throws.
		String num = messageString.substring(messageString.indexOf("newbornInfo[") + 12,
				messageString.lastIndexOf("]\" xsi:type=\"soapenc:Array"));

		// Only arrayType and xsi:type are removed here, and only with the ns1 prefix; the
		// namespace declarations are left in place, unlike in signPartBill.
		messageString = messageString.replace("soapenc:arrayType=\"ns1:newbornInfo["
				+ num + "]\" xsi:type=\"soapenc:Array\"", "");
		SOAPMessage cleanMessage = MessageConverter
				.string2SOAPMessage(messageString);
		int j = Integer.valueOf(i.replace("_1", ""));
		Message prevSignedMessage = addSignatureTalons(cleanMessage, data,
				0, String.valueOf(j));
		Element row = null;
		if (tickets2 != null) {
			// The first ticket2 element supplies the ERS number used in the reference id and
			// actor.
			row = (Element) prevSignedMessage.getSOAPPart().getEnvelope()
					.getBody().getElementsByTagName(TICKET2_TAG)
					.item(0);
		}
		String path = pathTemplate.replaceAll("#i#",
				String.valueOf(j));
		Logger.log(location, (new StringBuilder("path="))
				.append(path).toString());
		String ersNumber = row.getElementsByTagName(ERSNUMBER_TAG)
				.item(0).getFirstChild().getNodeValue();
		String refCode = refTemplate.replaceAll("#ersNumber#",
				ersNumber);
		refCode = refCode.replaceAll("#i#", String.valueOf(j));
		Logger.log(location, (new StringBuilder("refCode="))
				.append(refCode).toString());
		String actor = actorTemplate.replaceAll("#i#",
				String.valueOf(j));
		actor = actor.replaceAll("#ersNumber#", ersNumber);
		Logger.log(location, (new StringBuilder("actor="))
				.append(actor).toString());
		final String refCertCode = actor;

		Logger.log(location, (new StringBuilder("refCertCode="))
				.append(refCertCode).toString());

		String res = COMCryptoAPIClient.signSOAPMessage(
				Prefs.getHProvErs(),
				MessageConverter.toString(prevSignedMessage),
				certName, path, refCode, actor);

		SOAPMessage signedMessage = MessageConverter
				.string2SOAPMessage(res);
		if (signedMessage != null
				&& mchdUuid != null && !mchdUuid.equals(""))
			signedMessage = addMchdUuid(signedMessage,
					mchdUuid);

		Logger.log(location, (new StringBuilder("\u0427\u0430\u0441\u0442\u044C "))
				.append(i).append(
						" \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E").toString());
		signedMessage.writeTo(System.out);
		Logger.log(location, "----");

		Element security = null;
		NodeList secNodes = signedMessage
				.getSOAPPart()
				.getEnvelope()
				.getHeader()
				.getElementsByTagNameNS(
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
						"Security");

		// Chooses the new block by a case-insensitive S:actor match, with the last match kept.
		for (int z = 0; z < secNodes.getLength(); z++) {
			Element curElement = (Element) secNodes.item(z);
			Logger.log(location, (new StringBuilder("curElement actor ="))
					.append(curElement.getAttribute("S:actor")).toString());

			if (curElement.getAttribute("S:actor").equalsIgnoreCase(actor))
				security = curElement;

		}

		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu",
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");

		Object[] result = new Object[3];
		result[0] = MessageConverter.nodeToString(security);
		result[1] = refCode;
		result[2] = signedMessage;

		return result;
	}

	/**
	 * Same flow as signPartTalon2 for the putTicket3 request, removing the childInfo arrayType
	 * attribute and reading the ERS number from the first ticket3 element.
	 */
	public Object[] signPartTalon3(String i, List<JournalJoin> data,
			String certName, String pathTemplate, String actorTemplate,
			String refTemplate, String mchdUuid) throws Exception {
		Logger.log(location, (new StringBuilder("certName= ")).append(
				certName).toString());

		PutTicket3Request tickets3 = null;
		String rowsetXMLString = "";
		tickets3 = FileOperationsErsClient.createTickets3(data);
		rowsetXMLString = MessageConverter
				.putTicket3RequestToString(tickets3);
		String messageString = SOAP_TEMPLATE_TICKET.replace(
				"#BODYPATH#",
				rowsetXMLString.toString().replaceAll("\\<\\?xml(.+?)\\?\\>",
						"").trim());
		// The begin index is just past the 10-character childInfo[, so ns1:childInfo[4]"
		// xsi:type="soapenc:Array gives "4"; a missing closing marker makes the end index -1 and
		// substring throws.
		String num = messageString.substring(messageString.indexOf("childInfo[") + 10,
				messageString.lastIndexOf("]\" xsi:type=\"soapenc:Array"));

		messageString = messageString.replace(
				"soapenc:arrayType=\"ns1:childInfo["
						+ num + "]\" xsi:type=\"soapenc:Array\"", "");
		SOAPMessage cleanMessage = MessageConverter
				.string2SOAPMessage(messageString);
		int j = Integer.valueOf(i.replace("_1", ""));
		Message prevSignedMessage = addSignatureTalons(cleanMessage, data,
				0, String.valueOf(j));
		Element row = null;
		if (tickets3 != null) {
			// The first ticket3 element supplies the ERS number.
			row = (Element) prevSignedMessage.getSOAPPart().getEnvelope()
					.getBody().getElementsByTagName(TICKET3_TAG)
					.item(0);
		}
		String path = pathTemplate.replaceAll("#i#",
				String.valueOf(j));
		Logger.log(location, (new StringBuilder("path="))
				.append(path).toString());
		String ersNumber = row.getElementsByTagName(ERSNUMBER_TAG)
				.item(0).getFirstChild().getNodeValue();
		String refCode = refTemplate.replaceAll("#ersNumber#",
				ersNumber);
		refCode = refCode.replaceAll("#i#", String.valueOf(j));
		Logger.log(location, (new StringBuilder("refCode="))
				.append(refCode).toString());
		String actor = actorTemplate.replaceAll("#i#",
				String.valueOf(j));
		actor = actor.replaceAll("#ersNumber#", ersNumber);
		Logger.log(location, (new StringBuilder("actor="))
				.append(actor).toString());
		final String refCertCode = actor;

		Logger.log(location, (new StringBuilder("refCertCode="))
				.append(refCertCode).toString());

		String res = COMCryptoAPIClient.signSOAPMessage(
				Prefs.getHProvErs(),
				MessageConverter.toString(prevSignedMessage),
				certName, path, refCode, actor);

		SOAPMessage signedMessage = MessageConverter
				.string2SOAPMessage(res);
		if (signedMessage != null
				&& mchdUuid != null && !mchdUuid.equals(""))
			signedMessage = addMchdUuid(signedMessage,
					mchdUuid);

		Logger.log(location, (new StringBuilder("\u0427\u0430\u0441\u0442\u044C "))
				.append(i).append(
						" \u043F\u043E\u0434\u043F\u0438\u0441\u0430\u043D\u0430 \u0443\u0441\u043F\u0435\u0448\u043D\u043E").toString());
		signedMessage.writeTo(System.out);
		Logger.log(location, "----");

		Element security = null;
		NodeList secNodes = signedMessage
				.getSOAPPart()
				.getEnvelope()
				.getHeader()
				.getElementsByTagNameNS(
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
						"Security");
		// Chooses the Security block whose S:actor equals the built actor, ignoring case, with the
		// last match kept.
		for (int z = 0; z < secNodes.getLength(); z++) {
			Element curElement = (Element) secNodes.item(z);

			Logger.log(location, (new StringBuilder("curElement actor ="))
					.append(curElement.getAttribute("S:actor")).toString());
			if (curElement.getAttribute("S:actor").equalsIgnoreCase(actor))
				security = curElement;
		}

		security.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsu",
				"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
		Object[] result = new Object[3];
		result[0] = MessageConverter.nodeToString(security);
		result[1] = refCode;
		result[2] = signedMessage;
		return result;
	}

	static {
		// Runs once when the class loads, before any method can log, so every log line is tagged
		// with the fully qualified class name.
		location = CryptoAPISignerErs.class.getName();
	}
}
