/*
 * These tests sign, encrypt and list certificates through CryptoAPISigner, then check the results
 * independently with the JDK's XML-DSig API. A PKCS12 key store, loaded once in start(), supplies
 * the expected certificates by alias. verify and validity parse each signed envelope and find
 * every ds:Signature. They register the wsu:Id attributes so references resolve, and TokenSelector
 * takes each key from the BinarySecurityToken that signature names. The Fund server and the key
 * store are static and shared, so start must run before any test.
 */
package ru.quarara.fss.common.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.FundStub;
import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.security.signature.COMCryptoAPIClient;
import ru.quarara.fss.common.security.signature.CryptoAPISigner;
import ru.quarara.fss.eln.EquinoxHost;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.MessageConverter;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;
import ru.quarara.fss.stub.FssServer;

/**
 * Signing, encryption and the certificate store through CryptoAPISigner as the program uses it
 * (RequestHandler, ResponseHandler, the ELN card, the signature settings), over the test key store:
 * signatures are checked with the JDK's XML-DSig, encryption by a round trip with the Fund's
 * stand-in.
 */
class CryptoAPISignerTest {

	/**
	 * The parser in parse is namespace-aware, so every lookup by these URIs must match the
	 * document's namespaces exactly.
	 */
	static final String DS = "http://www.w3.org/2000/09/xmldsig#";
	static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

	/**
	 * Shared by all tests: it accepts the statement submitted in
	 * requestIsEncryptedAndTheAnswerDecrypted and reports the status that the cancel call leaves
	 * on it.
	 */
	private static FssServer fund;
	/**
	 * certificate(alias) reads from this store; the tests use the aliases "org", "doctor" and
	 * "fss".
	 */
	private static KeyStore store;

	@BeforeAll
	static void start() throws Exception {
		EquinoxHost.start();
		fund = FundStub.start();
		Dialogs.autoClose();
		store = KeyStore.getInstance("PKCS12");
		// getAbsoluteFile is needed because a bare file name in fss.settings would give a null
		// getParentFile; keystore.p12 is expected beside the settings file.
		File file = new File(new File(System.getProperty("fss.settings")).getAbsoluteFile().getParentFile(), "keystore.p12");
		try (InputStream in = new FileInputStream(file)) {
			// The store is opened with the program's own web-service key password, so the program
			// and the test read the same keys.
			store.load(in, Prefs.getKeyWSPassword().toCharArray());
		}
	}

	/** A request signed as RequestHandler signs it: the organisation's signature over the Body verifies, and breaks when the Body changes. */
	@Test
	void requestSignatureVerifies() throws Exception {
		// The lpuOgrn comes from the settings, and lnCode is the value that is changed after
		// signing.
		String request = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<confirmStatementRequest xmlns=\"http://www.fss.ru/integration/types/eln/quarantine/statement/v01\"><lpuOgrn>"
				+ Prefs.getLpuOGRN() + "</lpuOgrn><statementCode>1001</statementCode><lnCode>900000000001</lnCode>"
				+ "</confirmStatementRequest></soapenv:Body></soapenv:Envelope>";

		// Signs with the organisation's certificate id and no ELN data or period, so exactly one
		// signature is expected.
		SOAPMessage signed = new CryptoAPISigner().sign(MessageConverter.string2AxisMessage(request), Prefs.getCertUid(), "update", null, null);

		// Re-parsed with namespaces on so that the DS, WSSE and WSU lookups find their elements.
		Document doc = parse(MessageConverter.toString(signed));
		assertEquals(List.of(certificate("org")), verify(doc));
		// validity is used for the tampered copy because verify would fail the test on the invalid
		// signature instead of returning false.
		doc.getElementsByTagNameNS("*", "lnCode").item(0).setTextContent("900000000002");
		assertEquals(List.of(false), validity(doc));
	}

	/**
	 * The doctor signs a period on the ELN card; sending the ELN adds that saved signature and the
	 * organisation's over the row: both verify with the doctor's and the organisation's certificates.
	 */
	@Test
	void elnCardSignatureVerifiesInTheSentEln() throws Exception {
		// The ELN is built in memory; the test stores no row for it.
		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setLnCode("900000000777");
		ln.setSnils("11223344595");
		ln.setSurname("Больнов");
		ln.setName("Сергей");
		ln.setBirthday(day("1980-01-02"));
		ln.setGender(0);
		ln.setLnDate(day("2024-03-01"));
		ln.setLpuName(Prefs.getLpuName());
		ln.setLpuOgrn(Prefs.getLpuOGRN());
		ln.setReason1("01");
		ln.setPrimaryFlag(1);
		FcElnPeriods period = new FcElnPeriods();
		period.setLnCode(ln.getLnCode());
		period.setnPart(1);
		period.setTreatDt1(day("2024-03-01"));
		period.setTreatDt2(day("2024-03-10"));
		period.setTreatDoctorRole("Терапевт");
		period.setTreatDoctor("Тестов Т.Т.");
		List<FcElnPeriods> periods = new ArrayList<FcElnPeriods>();
		periods.add(period);
		ln.setDisablilityPeriods(periods);
		List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
		data.add(ln);
		String doctor = serial(certificate("doctor"));
		// Records whether the doctor's certificate was already in the certificate table, so the
		// finally block deletes only a row that the signing added.
		boolean known = countCertificates(doctor) > 0;

		try {
			// With no message, period mode signs the period itself; success is read from the
			// dialog texts that Dialogs.autoClose collects.
			new CryptoAPISigner().sign(null, doctor, CryptoAPISigner.MODE_PERIOD, data, period);

			assertTrue(Dialogs.shown.contains(MessageBundle.signsuccessmessage), Dialogs.shown.toString());
			// The expected signature id embeds the LN code; the saved certificate's subject name
			// must also be filled in.
			assertEquals("ELN_900000000777_3_doc", period.getTreatDoctorSignatureId());
			assertEquals("Тестов Тест Тестович", period.getDocCertificate().getSubjectFio());

			// the ELN as sending puts it into the request (RequestHandler, mode prParseFilelnlpu)
			String rowset = MessageConverter.rowsetToString(FileOperationsLnClient.createRowset(data));
			// The template's empty header is removed and the rowset is put at #ROWSET#, which
			// gives the body as sending builds it.
			String request = CryptoAPISigner.SOAP_TEMPLATE.replace("<soapenv:Header/>", "").replace("#ROWSET#", rowset);
			SOAPMessage sent = new CryptoAPISigner().sign(MessageConverter.string2AxisMessage(request), Prefs.getCertUid(),
					FileOperationsLnClient.SEND_LNS_OPERATION, data, null);

			// verify returns signers in document order, so the saved doctor's signature must come
			// before the organisation's.
			assertEquals(List.of(certificate("doctor"), certificate("org")), verify(parse(MessageConverter.toString(sent))));
		} finally {
			if (!known)
				sql("delete from certificate where serial_number = ?", doctor);
		}
	}

	/**
	 * With encryption on, a statement is rejected over encrypted messages: the request leaves
	 * encrypted for the Fund, the Fund's encrypted answer is decrypted and the rejection stored.
	 */
	@Test
	void requestIsEncryptedAndTheAnswerDecrypted() throws Exception {
		// A plain DOM statement is submitted to the Fund; the code it returns is used as the
		// request id.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		String ns = "http://www.fss.ru/integration/types/eln/quarantine/statement/v01";
		Element statement = doc.createElementNS(ns, "quarantineStatement");
		Element recipient = doc.createElementNS(ns, "recipient");
		statement.appendChild(recipient);
		for (String[] field : new String[][] { { "lastName", "Шифров" }, { "firstName", "Олег" }, { "birthDate", "1970-07-07" },
				{ "lpuOgrn", Prefs.getLpuOGRN() } }) {
			Element e = doc.createElementNS(ns, field[0]);
			e.setTextContent(field[1]);
			recipient.appendChild(e);
		}
		int code = fund.statements().submit(statement);
		// Any row left under this id is removed before the merge, so a repeated run starts from
		// the same state.
		sql("delete from fc_ln_request where request_id = ?", code);
		FcLnRequest request = new FcLnRequest();
		request.setRequestId(code);
		request.setSurname("Шифров");
		request.setRequestStatus("1");
		new FcLnRequestDAO().merge(request);
		List<FcLnRequest> data = new ArrayList<FcLnRequest>();
		// The list holds the entity reloaded by findById; the cancel call must change its status
		// from "1" to "3".
		data.add(new FcLnRequestDAO().findById(code));

		// Encryption is on only for this call; finally turns it off again because the settings are
		// shared with the other tests.
		Prefs.setEncryptMessages(1);
		FcRequests journal = null;
		try {
			// RequestHandler is set up with the operation title before the call; afterwards the
			// stored exchange is taken from RequestContainer.
			RequestHandler.setup(FileQuarantineClient.CANCEL_LNS_REQ_OPERATION_TITLE, null);
			FileQuarantineClient.cancelLnRequest(null, null, Prefs.getLpuOGRN(), data, "Нет оснований", null);
			journal = RequestContainer.get();
		} finally {
			Prefs.setEncryptMessages(0);
			// Cleanup runs even when the call throws; the assertions below use only in-memory
			// objects, so deleting the rows first does not affect them.
			if (RequestContainer.get() != null)
				sql("delete from fc_requests where request_id = ?", RequestContainer.get().getRequestId());
			sql("delete from fc_ln_request where request_id = ?", code);
		}

		assertEquals("LPU_REJECT", fund.statements().getStatus(code));
		assertEquals("3", data.get(0).getRequestStatus());
		// The stored request must be the encrypted form: EncryptedData is present and the plain
		// operation element is absent.
		assertTrue(journal.getRequest().contains("EncryptedData"), journal.getRequest());
		assertFalse(journal.getRequest().contains("rejectStatementRequest"), journal.getRequest());
		// the answer as decrypted: the Fund's signed envelope
		assertTrue(journal.getResponse().contains("S:actor=\"http://eln.fss.ru/actor/fss\""), journal.getResponse());
		assertFalse(journal.getResponse().contains("EncryptedData"), journal.getResponse());
	}

	/**
	 * The signature settings list the store: the personal store ("My") the organisation's and the
	 * doctor's certificates with the owner and validity, the address book the Fund's; the chosen
	 * certificate's key is found, and a certificate without a key is refused.
	 */
	@Test
	void settingsListTheStoresCertificates() throws Exception {
		// The personal container and the Fund's container are named by two separate settings.
		List<ComboValue> personal = CryptoAPISigner.getCertificatesLOV(Prefs.getKeyWSContainer());
		List<ComboValue> fundStore = CryptoAPISigner.getCertificatesLOV(Prefs.getFSSKeyWSContainer());

		// Compared as sets, so the order of the list does not matter.
		assertEquals(Set.of(serial(certificate("org")), serial(certificate("doctor"))), values(personal));
		assertEquals(Set.of(serial(certificate("fss"))), values(fundStore));
		ComboValue doctor = null;
		// If no entry matches, doctor stays null and the next assertion fails with a
		// NullPointerException.
		for (ComboValue value : personal)
			if (value.getValue().equals(serial(certificate("doctor"))))
				doctor = value;
		assertEquals("Тестов Тест Тестович", doctor.getDescription());
		// The display name must end with the validto label followed by the certificate's notAfter
		// date in dd.MM.yyyy.
		assertTrue(doctor.getName().endsWith(MessageBundle.validto
				+ new SimpleDateFormat("dd.MM.yyyy").format(certificate("doctor").getNotAfter())), doctor.getName());
		// check returns "ok" for the doctor's certificate, whose key is in the store; for the
		// Fund's certificate, which has no key, it must throw.
		assertEquals("ok", new CryptoAPISigner().check(doctor.getValue()));
		assertThrows(Exception.class, () -> new CryptoAPISigner().check(serial(certificate("fss"))));
	}

	// ------------------------------------------------------------------ JDK XML-DSig

	/** Signers of the message's signatures, each of which must verify. */
	static List<X509Certificate> verify(Document doc) throws Exception {
		// Each signature gets a new TokenSelector, because the selector keeps the certificate it
		// resolved, and verify reads that certificate after validating.
		List<X509Certificate> signers = new ArrayList<X509Certificate>();
		for (Element signature : signatures(doc)) {
			TokenSelector selector = new TokenSelector(doc);
			DOMValidateContext context = context(doc, signature, selector);
			XMLSignature xml = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context);
			assertTrue(xml.validate(context), "signature of " + selector.certificate.getSubjectX500Principal());
			signers.add(selector.certificate);
		}
		return signers;
	}

	/** Whether each signature of the message verifies. */
	static List<Boolean> validity(Document doc) throws Exception {
		List<Boolean> list = new ArrayList<Boolean>();
		for (Element signature : signatures(doc)) {
			DOMValidateContext context = context(doc, signature, new TokenSelector(doc));
			list.add(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context).validate(context));
		}
		return list;
	}

	private static List<Element> signatures(Document doc) {
		List<Element> list = new ArrayList<Element>();
		// Signatures are collected in document order; a message without any fails the test.
		NodeList nodes = doc.getElementsByTagNameNS(DS, "Signature");
		for (int i = 0; i < nodes.getLength(); i++)
			list.add((Element) nodes.item(i));
		assertFalse(list.isEmpty(), "no signature");
		return list;
	}

	/**
	 * The signature is validated in place; unmarshalling uses the selector to find its key.
	 */
	private static DOMValidateContext context(Document doc, Element signature, KeySelector selector) {
		DOMValidateContext context = new DOMValidateContext(selector, signature);
		// A parser without a schema does not treat wsu:Id as an ID, so each element carrying it is
		// registered and the "#id" references can resolve.
		NodeList all = doc.getElementsByTagNameNS("*", "*");
		for (int i = 0; i < all.getLength(); i++)
			if (((Element) all.item(i)).hasAttributeNS(WSU, "Id"))
				context.setIdAttributeNS((Element) all.item(i), WSU, "Id");
		return context;
	}

	/** The key of the wsse:BinarySecurityToken that the signature's SecurityTokenReference names. */
	static final class TokenSelector extends KeySelector {
		private final Document doc;
		/**
		 * Set by select during unmarshalling or validation and read back by verify.
		 */
		X509Certificate certificate;

		TokenSelector(Document doc) {
			this.doc = doc;
		}

		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context) {
			// Only the Reference of the last KeyInfo item is kept; every item is assumed to be a
			// DOM structure.
			Element reference = null;
			for (Object o : keyInfo.getContent()) {
				Node node = ((javax.xml.crypto.dom.DOMStructure) o).getNode();
				reference = (Element) ((Element) node).getElementsByTagNameNS(WSSE, "Reference").item(0);
			}
			// The URI has the form "#id"; the leading '#' is dropped to compare it with wsu:Id.
			String id = reference.getAttribute("URI").substring(1);
			NodeList tokens = doc.getElementsByTagNameNS(WSSE, "BinarySecurityToken");
			for (int i = 0; i < tokens.getLength(); i++) {
				Element token = (Element) tokens.item(i);
				// The MIME decoder accepts the line breaks that base64 token text may contain.
				if (id.equals(token.getAttributeNS(WSU, "Id")))
					certificate = x509(Base64.getMimeDecoder().decode(token.getTextContent().trim()));
			}
			// If no token matched, certificate keeps its earlier value; when that value is null,
			// this line throws a NullPointerException.
			final Key key = certificate.getPublicKey();
			// The result is a lambda that returns the token's public key.
			return () -> key;
		}
	}

	// ------------------------------------------------------------------ helpers

	private static X509Certificate certificate(String alias) throws Exception {
		return (X509Certificate) store.getCertificate(alias);
	}

	/** The certificate's id as the program gives it (serial number in hex, upper case). */
	private static String serial(X509Certificate certificate) {
		// toByteArray returns two's-complement bytes, which may begin with an extra zero byte; the
		// hex is upper-cased to match the ids the program lists.
		return COMCryptoAPIClient.getHex(certificate.getSerialNumber().toByteArray()).toUpperCase();
	}

	private static Set<String> values(List<ComboValue> lov) {
		Set<String> set = new HashSet<String>();
		for (ComboValue value : lov)
			set.add(value.getValue());
		return set;
	}

	/**
	 * select declares no checked exception, so parsing failures are rethrown unchecked.
	 */
	private static X509Certificate x509(byte[] der) {
		try {
			return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is required for every getElementsByTagNameNS lookup in these tests.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private static java.util.Date day(String day) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(day);
	}

	private static long countCertificates(String serial) {
		// Each helper opens its own EntityManager and closes it after use.
		javax.persistence.EntityManager em = Connection.getEntityManager();
		Object count = em.createNativeQuery("select count(*) from certificate where serial_number = ?").setParameter(1, serial).getSingleResult();
		em.close();
		return ((Number) count).longValue();
	}

	private static void sql(String statement, Object... parameters) {
		javax.persistence.EntityManager em = Connection.getEntityManager();
		// Every statement runs in its own transaction and is committed immediately; JDBC
		// parameters are numbered from 1.
		em.getTransaction().begin();
		javax.persistence.Query query = em.createNativeQuery(statement);
		for (int i = 0; i < parameters.length; i++)
			query.setParameter(i + 1, parameters[i]);
		query.executeUpdate();
		em.getTransaction().commit();
		em.close();
	}
}
