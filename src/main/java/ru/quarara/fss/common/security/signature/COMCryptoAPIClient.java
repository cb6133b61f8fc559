/*
 * Opens a PKCS#12 key store from disk and uses it to list certificates, check for private keys,
 * sign one part of a SOAP message, encrypt a whole message and decrypt one. Each public operation
 * except getHex and the store-name check reloads the store through loadStore with the password
 * from Prefs and finds certificates with findAlias, by alias or by the hex of the serial number.
 * Signing marks the target node with a wsu Id, builds a wsse:Security header holding the
 * certificate and an XML signature referring to that node, then serializes the document.
 * Encryption wraps one fresh AES key for each of two certificates; decryption unwraps the copy
 * whose certificate matches its own.
 */
package ru.quarara.fss.common.security.signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.xml.XMLConstants;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.xml.security.encryption.EncryptedData;
import org.apache.xml.security.encryption.EncryptedKey;
import org.apache.xml.security.encryption.XMLCipher;
import org.apache.xml.security.keys.KeyInfo;
import org.apache.xml.security.keys.content.X509Data;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.eln.preferences.Prefs;

/**
 * Мост к хранилищу сертификатов и криптопровайдеру.
 * <p>
 * Хранилище сертификатов - файл PKCS#12: путь задает системное свойство fss.keystore, иначе это
 * keystore.p12 в папке файла настроек. Пароль хранилища и ключей - настройка keyWSPassword.
 * Хранилище "My" - сертификаты с закрытыми ключами, остальные хранилища (AddressBook,
 * TrustedPeople ...) - сертификаты без ключей. Сертификат указывается серийным номером в
 * шестнадцатеричном виде (как его выдает {@link #getHex(byte[])}) или псевдонимом в хранилище.
 * <p>
 * Подпись - XML-DSig (RSA-SHA256 вместо ГОСТ) в заголовке wsse:Security с указанным actor;
 * шифрование - XML Encryption (AES-256-GCM, ключ передается RSA-OAEP сертификатам Фонда и
 * отправителя).
 */
public class COMCryptoAPIClient {

	/**
	 * Used only as the source tag of each Logger call in this class.
	 */
	private static String location = COMCryptoAPIClient.class.getName();

	private static final String SOAPENV_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String SOAPENV_PREFIX = "soapenv";
	/** Префикс атрибута actor узла подписи: по нему узел ищут вызывающие (getAttribute("S:actor")). */
	private static final String ACTOR_PREFIX = "S";
	private static final String XENC_NAMESPACE = "http://www.w3.org/2001/04/xmlenc#";
	private static final String STORE_MY = "My";

	static {
		// The Apache XML Security library must be initialised before XMLCipher, KeyInfo or
		// X509Data are used; this runs once when the class loads.
		org.apache.xml.security.Init.init();
	}

	/**
	 * Сертификаты хранилища
	 * 
	 * @param storeType имя хранилища ("My" - личные сертификаты с закрытыми ключами, иное -
	 *                  сертификаты других владельцев)
	 * @return сертификаты; пустой список, если хранилище не выбрано или файла хранилища нет
	 */
	public static List<X509Certificate> getCertificateList(String storeType) {
		List<X509Certificate> list = new ArrayList<X509Certificate>();
		// A null or blank store name returns the empty list before the file is touched.
		if (storeType == null || storeType.trim().isEmpty()) {
			return list;
		}
		File file = getStoreFile();
		// A missing file is logged and gives an empty list, whereas a file that exists but cannot
		// be loaded, for example with a wrong password, throws IllegalStateException below.
		if (!file.isFile()) {
			Logger.log(location, "Хранилище сертификатов не найдено: " + file);
			return list;
		}
		try {
			KeyStore store = loadStore();
			// There are no separate sub-stores in the file: "My" selects entries with a private
			// key and any other name selects certificate-only entries, so "AddressBook" and
			// "TrustedPeople" give the same list.
			boolean personal = STORE_MY.equals(storeType.trim());
			Enumeration<String> aliases = store.aliases();
			while (aliases.hasMoreElements()) {
				String alias = aliases.nextElement();
				// Key entries match only when personal is true and certificate entries only when
				// it is false; an entry whose certificate is not X.509 is skipped.
				if (store.isKeyEntry(alias) == personal && store.getCertificate(alias) instanceof X509Certificate) {
					list.add((X509Certificate) store.getCertificate(alias));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Не удалось открыть хранилище сертификатов " + file + ": " + e.getMessage(), e);
		}
		return list;
	}

	/**
	 * Есть ли у сертификата доступный закрытый ключ
	 */
	public static boolean checkCertificatePrivateKey(String certUid) {
		try {
			KeyStore store = loadStore();
			String alias = findAlias(store, certUid, true);
			// No matching alias gives false directly; any exception, such as a missing file or a
			// wrong password, is logged and also gives false instead of propagating.
			return alias != null && store.getKey(alias, getPassword()) instanceof PrivateKey;
		} catch (Exception e) {
			Logger.log(location, "Закрытый ключ сертификата " + certUid + " недоступен: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Подпись части SOAP-сообщения
	 * 
	 * @param hProv    криптопровайдер
	 * @param message  текст SOAP-сообщения
	 * @param certName сертификат подписанта
	 * @param path     XPath подписываемого узла (префикс soapenv - конверт SOAP 1.1)
	 * @param refCode  wsu:Id подписываемого узла, на него ссылается подпись
	 * @param actor    actor узла wsse:Security и wsu:Id сертификата подписанта в нем
	 * @return текст сообщения с новым узлом wsse:Security в заголовке
	 */
	public static String signSOAPMessage(String hProv, String message, String certName, String path, String refCode, String actor) throws Exception {
		Logger.log(location, "Подпись: провайдер " + hProv + ", сертификат " + certName + ", узел " + path);
		KeyStore store = loadStore();
		// Only key entries are searched, so a certificate present just as a certificate entry is
		// not found and the call throws below.
		String alias = findAlias(store, certName, true);
		if (alias == null) {
			throw new Exception("Не найден сертификат с закрытым ключом " + certName);
		}
		// The key is opened with the same password as the store.
		PrivateKey privateKey = (PrivateKey) store.getKey(alias, getPassword());
		X509Certificate cert = (X509Certificate) store.getCertificate(alias);

		// parse trims the text and rejects any DOCTYPE, so a message that has one throws here.
		Document doc = parse(message);
		Element envelope = doc.getDocumentElement();
		XPath xpath = XPathFactory.newInstance().newXPath();
		// Only the soapenv prefix is known; any other prefix in path maps to the empty namespace,
		// so it matches only elements without a namespace.
		xpath.setNamespaceContext(new NamespaceContext() {
			public String getNamespaceURI(String prefix) {
				return SOAPENV_PREFIX.equals(prefix) ? SOAPENV_NAMESPACE : XMLConstants.NULL_NS_URI;
			}

			public String getPrefix(String namespaceURI) {
				return SOAPENV_NAMESPACE.equals(namespaceURI) ? SOAPENV_PREFIX : null;
			}

			public Iterator<String> getPrefixes(String namespaceURI) {
				return Collections.singletonList(getPrefix(namespaceURI)).iterator();
			}
		});
		// The first node matching path is taken; a match that is an attribute or a text node makes
		// this cast throw ClassCastException.
		Element part = (Element) xpath.evaluate(path, doc, XPathConstants.NODE);
		if (part == null) {
			throw new Exception("Не найден узел для подписи " + path);
		}

		// Id подписываемого узла
		if (!Signer.WSU_NAMESPACE.equals(part.lookupNamespaceURI(Signer.WSU_PREFIX))) {
			// The wsu prefix is declared on the envelope only when the target node does not
			// already resolve it to the wsu namespace, so an existing declaration is reused.
			envelope.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + Signer.WSU_PREFIX, Signer.WSU_NAMESPACE);
		}
		// The signature reference below is "#" + refCode, so refCode must be unique among the Ids
		// in the document.
		part.setAttributeNS(Signer.WSU_NAMESPACE, Signer.WSU_ID_FULL, refCode);

		// Узел подписи в заголовке
		Element header = null;
		// Only direct children of the envelope are searched, and only a SOAP 1.1 Header matches;
		// otherwise a new Header is created.
		for (Node child = envelope.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && SOAPENV_NAMESPACE.equals(child.getNamespaceURI()) && "Header".equals(child.getLocalName())) {
				header = (Element) child;
				break;
			}
		}
		if (header == null) {
			// The new Header takes the envelope's prefix and goes before the first element child,
			// skipping whitespace text; with no element child, insertBefore(null) appends it.
			header = doc.createElementNS(SOAPENV_NAMESPACE, (envelope.getPrefix() == null ? "" : envelope.getPrefix() + ":") + "Header");
			Node first = envelope.getFirstChild();
			while (first != null && !(first instanceof Element)) {
				first = first.getNextSibling();
			}
			envelope.insertBefore(header, first);
		}
		// A new wsse:Security is always appended, even when the header already holds one, so
		// signing twice with different actors leaves two Security nodes.
		Element security = doc.createElementNS(Signer.WSSE_NAMESPACE, Signer.WSSE_PREFIX + ":" + Signer.WSSE_SECURITY_NODE_NAME);
		security.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + Signer.WSSE_PREFIX, Signer.WSSE_NAMESPACE);
		security.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + Signer.WSU_PREFIX, Signer.WSU_NAMESPACE);
		// S is bound to the SOAP envelope namespace so that the actor attribute is written as
		// S:actor.
		security.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + ACTOR_PREFIX, SOAPENV_NAMESPACE);
		security.setAttributeNS(SOAPENV_NAMESPACE, ACTOR_PREFIX + ":actor", actor);
		header.appendChild(security);

		Element token = doc.createElementNS(Signer.WSSE_NAMESPACE, Signer.WSSE_PREFIX + ":BinarySecurityToken");
		token.setAttribute("EncodingType", Signer.BINARY_SEC_TOKEN_ENCODING_TYPE);
		token.setAttribute("ValueType", Signer.BINARY_SEC_TOKEN_VALUE_TYPE);
		// actor is both the token's wsu:Id and the target of "#" + actor in the
		// SecurityTokenReference, so it must be a valid Id not used elsewhere in the document.
		token.setAttributeNS(Signer.WSU_NAMESPACE, Signer.WSU_ID_FULL, actor);
		token.setTextContent(Base64.getEncoder().encodeToString(cert.getEncoded()));
		security.appendChild(token);

		// tokenReference is not appended to the document here; DOMStructure places it inside the
		// signature's KeyInfo.
		Element tokenReference = doc.createElementNS(Signer.WSSE_NAMESPACE, Signer.WSSE_PREFIX + ":SecurityTokenReference");
		Element reference = doc.createElementNS(Signer.WSSE_NAMESPACE, Signer.WSSE_PREFIX + ":Reference");
		reference.setAttribute("URI", "#" + actor);
		reference.setAttribute("ValueType", Signer.BINARY_SEC_TOKEN_VALUE_TYPE);
		tokenReference.appendChild(reference);

		XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
		// One reference covers the marked node, digested with SHA-256 after exclusive
		// canonicalization; SignedInfo is signed with RSA-SHA256, so the key from the store must
		// be RSA.
		Reference ref = factory.newReference("#" + refCode,
				factory.newDigestMethod(DigestMethod.SHA256, null),
				Collections.singletonList(factory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)),
				null, null);
		SignedInfo signedInfo = factory.newSignedInfo(
				factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				factory.newSignatureMethod(SignatureMethod.RSA_SHA256, null),
				Collections.singletonList(ref));
		KeyInfoFactory keyInfoFactory = factory.getKeyInfoFactory();
		// The ds:Signature element is appended as the last child of security, after the
		// BinarySecurityToken.
		DOMSignContext context = new DOMSignContext(privateKey, security);
		context.setDefaultNamespacePrefix(Signer.DS_PREFIX);
		// Without registering wsu:Id as an ID attribute, "#" + refCode cannot be resolved in a
		// parsed document and sign throws.
		context.setIdAttributeNS(part, Signer.WSU_NAMESPACE, Signer.WSU_ID);
		factory.newXMLSignature(signedInfo, keyInfoFactory.newKeyInfo(Collections.singletonList(new DOMStructure(tokenReference)))).sign(context);
		// значение подписи одной строкой, без переносов base64
		Element signatureValue = (Element) security.getElementsByTagNameNS(Signer.DS_NAMESPACE, "SignatureValue").item(0);
		// This runs after signing and still leaves the signature valid, because SignatureValue
		// lies outside the SignedInfo that was signed.
		signatureValue.setTextContent(signatureValue.getTextContent().replaceAll("\\s", ""));

		// toString prefixes the result with a UTF-8 XML declaration.
		return toString(doc);
	}

	/**
	 * Шифрование SOAP-сообщения для Фонда
	 * 
	 * @param hProv       криптопровайдер
	 * @param certUid     сертификат отправителя (ему тоже передается ключ сообщения)
	 * @param certFSSName сертификат Фонда
	 * @param message     текст SOAP-сообщения
	 * @return xenc:EncryptedData с зашифрованным конвертом
	 */
	public static String encryptSOAPMessage(String hProv, String certUid, String certFSSName, String message) throws Exception {
		Logger.log(location, "Шифрование: провайдер " + hProv + ", сертификат Фонда " + certFSSName);
		KeyStore store = loadStore();
		// Both certificates are searched among all entries, keyed or not, since only their public
		// keys are used.
		String fssAlias = findAlias(store, certFSSName, false);
		if (fssAlias == null) {
			throw new Exception("Не найден сертификат Фонда " + certFSSName);
		}
		String ownAlias = findAlias(store, certUid, false);
		if (ownAlias == null) {
			throw new Exception("Не найден сертификат " + certUid);
		}
		Document doc = parse(message);

		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(256);
		// A fresh 256-bit AES key is made for each message and appears in the output only in
		// wrapped form.
		SecretKey sessionKey = generator.generateKey();

		XMLCipher cipher = XMLCipher.getInstance(XMLCipher.AES_256_GCM);
		cipher.init(XMLCipher.ENCRYPT_MODE, sessionKey);
		KeyInfo keyInfo = new KeyInfo(doc);
		// The session key is wrapped twice, first for the certFSSName certificate and then for the
		// sender's, so either private key can later unwrap it.
		keyInfo.add(encryptKey(doc, sessionKey, (X509Certificate) store.getCertificate(fssAlias)));
		keyInfo.add(encryptKey(doc, sessionKey, (X509Certificate) store.getCertificate(ownAlias)));
		cipher.getEncryptedData().setKeyInfo(keyInfo);
		// With content set to false the whole document element is replaced by xenc:EncryptedData,
		// so no part of the envelope stays in clear text.
		cipher.doFinal(doc, doc.getDocumentElement(), false);
		return toString(doc);
	}

	/**
	 * Расшифровка SOAP-сообщения
	 * 
	 * @param hProv   криптопровайдер
	 * @param certUid сертификат получателя, ключом которого расшифровывается сообщение
	 * @param message текст SOAP-сообщения с xenc:EncryptedData
	 * @return текст расшифрованного SOAP-сообщения
	 */
	public static String decryptSOAPMessage(String hProv, String certUid, String message) throws Exception {
		Logger.log(location, "Расшифровка: провайдер " + hProv + ", сертификат " + certUid);
		KeyStore store = loadStore();
		// Only key entries qualify, because the private key is needed to unwrap the session key.
		String alias = findAlias(store, certUid, true);
		if (alias == null) {
			throw new Exception("Не найден сертификат с закрытым ключом " + certUid);
		}
		X509Certificate cert = (X509Certificate) store.getCertificate(alias);
		Document doc = parse(message);
		// Only the first EncryptedData in the document is decrypted.
		Element encryptedDataElement = (Element) doc.getElementsByTagNameNS(XENC_NAMESPACE, "EncryptedData").item(0);
		if (encryptedDataElement == null) {
			throw new Exception("В сообщении нет зашифрованных данных");
		}
		XMLCipher cipher = XMLCipher.getInstance();
		// This first initialisation without a key only lets loadEncryptedData read the element and
		// its algorithm; the cipher is initialised again with the session key below.
		cipher.init(XMLCipher.DECRYPT_MODE, null);
		EncryptedData encryptedData = cipher.loadEncryptedData(doc, encryptedDataElement);
		XMLCipher keyCipher = XMLCipher.getInstance();
		keyCipher.init(XMLCipher.UNWRAP_MODE, store.getKey(alias, getPassword()));
		Key sessionKey = null;
		NodeList keys = encryptedDataElement.getElementsByTagNameNS(XENC_NAMESPACE, "EncryptedKey");
		// The loop stops at the first EncryptedKey whose KeyInfo certificate equals this
		// certificate; for a message from encryptSOAPMessage, decrypting with the sender's
		// certificate skips the first key and unwraps the second.
		for (int i = 0; i < keys.getLength() && sessionKey == null; i++) {
			EncryptedKey encryptedKey = keyCipher.loadEncryptedKey(doc, (Element) keys.item(i));
			if (encryptedKey.getKeyInfo() != null && cert.equals(encryptedKey.getKeyInfo().getX509Certificate())) {
				// The algorithm URI of the data tells decryptKey which key type to rebuild, for
				// example an AES key for AES-256-GCM data.
				sessionKey = keyCipher.decryptKey(encryptedKey, encryptedData.getEncryptionMethod().getAlgorithm());
			}
		}
		if (sessionKey == null) {
			throw new Exception("Сообщение зашифровано не для сертификата " + certUid);
		}
		cipher.init(XMLCipher.DECRYPT_MODE, sessionKey);
		// The decrypted bytes are read as UTF-8 text.
		return new String(cipher.decryptToByteArray(encryptedDataElement), StandardCharsets.UTF_8);
	}

	/**
	 * Байты в шестнадцатеричном виде, без разделителей
	 */
	public static String getHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte gives two lowercase digits, high half first, e.g. 0x0A gives "0a" and -1
			// gives "ff"; the & 0xF after b >> 4 removes the sign bits of a negative byte.
			hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}

	/**
	 * Ключ сообщения, зашифрованный для владельца сертификата (сертификат - в KeyInfo)
	 */
	private static EncryptedKey encryptKey(Document doc, Key sessionKey, X509Certificate cert) throws Exception {
		// RSA-OAEP wraps the session key with the certificate's public key; putting the
		// certificate into the key's KeyInfo is what lets decryptSOAPMessage find its own copy.
		XMLCipher keyCipher = XMLCipher.getInstance(XMLCipher.RSA_OAEP);
		keyCipher.init(XMLCipher.WRAP_MODE, cert.getPublicKey());
		EncryptedKey encryptedKey = keyCipher.encryptKey(doc, sessionKey);
		X509Data x509Data = new X509Data(doc);
		x509Data.addCertificate(cert);
		KeyInfo keyInfo = new KeyInfo(doc);
		keyInfo.add(x509Data);
		encryptedKey.setKeyInfo(keyInfo);
		// getName() gives the subject in RFC 2253 form.
		encryptedKey.setRecipient(cert.getSubjectX500Principal().getName());
		return encryptedKey;
	}

	/**
	 * Файл хранилища: свойство fss.keystore, иначе keystore.p12 рядом с файлом настроек
	 */
	private static File getStoreFile() {
		// A non-empty fss.keystore system property wins; otherwise the store is keystore.p12 in
		// the folder of the settings file, which is fss.settings or .fss-eln/settings.properties
		// under the user's home.
		String path = System.getProperty("fss.keystore");
		if (path != null && !path.isEmpty()) {
			return new File(path);
		}
		File settings = new File(System.getProperty("fss.settings",
				System.getProperty("user.home") + File.separator + ".fss-eln" + File.separator + "settings.properties"));
		// getAbsoluteFile resolves a relative settings path against the working directory, so
		// getParentFile has a folder to return.
		return new File(settings.getAbsoluteFile().getParentFile(), "keystore.p12");
	}

	private static char[] getPassword() {
		// The same password opens the store and, in each getKey call of this class, the private
		// key.
		return Prefs.getKeyWSPassword().toCharArray();
	}

	private static KeyStore loadStore() throws Exception {
		// The file is read again on each call, so edits to it show up at once; a missing file
		// throws FileNotFoundException.
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(getStoreFile())) {
			store.load(in, getPassword());
		}
		return store;
	}

	/**
	 * Псевдоним сертификата по серийному номеру (getHex) или псевдониму
	 * 
	 * @param withKey только сертификаты с закрытым ключом
	 */
	private static String findAlias(KeyStore store, String certName, boolean withKey) throws Exception {
		if (certName == null) {
			return null;
		}
		Enumeration<String> aliases = store.aliases();
		while (aliases.hasMoreElements()) {
			String alias = aliases.nextElement();
			if (withKey && !store.isKeyEntry(alias)) {
				continue;
			}
			X509Certificate cert = (X509Certificate) store.getCertificate(alias);
			// The first entry in enumeration order wins; the alias is compared ignoring case but
			// without trimming, while the serial comparison trims certName.
			if (alias.equalsIgnoreCase(certName)
					|| (cert != null && getHex(cert.getSerialNumber().toByteArray()).equalsIgnoreCase(certName.trim()))) {
				return alias;
			}
		}
		return null;
	}

	private static Document parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getElementsByTagNameNS and the namespace checks on
		// parsed nodes.
		factory.setNamespaceAware(true);
		// запрет DOCTYPE, чтобы не подгружались внешние сущности
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Trimming lets text with leading whitespace before the XML declaration parse.
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
	}

	private static String toString(Document doc) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		// The transformer's own declaration is dropped and a fixed UTF-8 one is prepended,
		// matching the UTF-8 output encoding.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + out.toString();
	}
}
