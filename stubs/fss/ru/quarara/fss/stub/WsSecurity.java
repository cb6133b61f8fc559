/*
 * Loads a PKCS12 store, keeping one key entry with its certificate (the entry aliased fss when
 * there is one, otherwise the first key entry met) and collecting each X.509 certificate entry
 * without a key as trusted; the later steps read these three fields. An incoming message goes
 * first through decrypt, which unwraps the AES session key from the EncryptedKey that names the
 * Fund's certificate. It then goes through verify, which checks each ds:Signature placed directly
 * in a wsse:Security header, using TokenSelector. senderOf finds the other certificate, and the
 * answer is built by sign followed by encrypt.
 */
package ru.quarara.fss.stub;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.xml.XMLConstants;
import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.XMLStructure;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;

import org.apache.xml.security.encryption.EncryptedData;
import org.apache.xml.security.encryption.EncryptedKey;
import org.apache.xml.security.encryption.XMLCipher;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): the Fund's side
 * of the message security the workstation uses (common.security.signature.COMCryptoAPIClient).
 * <ul>
 * <li>Requests carry one or more wsse:Security headers, each with a wsse:BinarySecurityToken (the
 * signer's certificate, its wsu:Id is the header's actor) and a ds:Signature (RSA-SHA256,
 * exclusive c14n) over the element whose wsu:Id its Reference names, the key named by a
 * wsse:SecurityTokenReference. Every signature must verify with a certificate the Fund trusts (the
 * certificate entries of fss.p12) that is within its validity.</li>
 * <li>An encrypted request is an envelope whose Body holds xenc:EncryptedData (AES-256-GCM) of the
 * whole signed envelope, the key in two RSA-OAEP xenc:EncryptedKey, one for the Fund's certificate
 * and one for the sender's (each carries its certificate in X509Data).</li>
 * <li>Answers are signed the same way with the Fund's key over the Body, and, when the request was
 * encrypted, encrypted the same way to the sender's certificate (and the Fund's).</li>
 * </ul>
 */
final class WsSecurity {

	static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	static final String DS = "http://www.w3.org/2000/09/xmldsig#";
	static final String XENC = "http://www.w3.org/2001/04/xmlenc#";
	static final String TOKEN_VALUE_TYPE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-x509-token-profile-1.0#X509v3";
	static final String TOKEN_ENCODING_TYPE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary";
	/** Actor of the Fund's signature on its answers. */
	static final String FUND_ACTOR = "http://eln.fss.ru/actor/fss";

	static {
		org.apache.xml.security.Init.init();
	}

	private final PrivateKey fundKey;
	private final X509Certificate fundCert;
	private final List<X509Certificate> trusted = new ArrayList<X509Certificate>();

	/** What a verified request holds: its signers and the elements their signatures cover. */
	static final class Signed {
		final List<X509Certificate> signers = new ArrayList<X509Certificate>();
		final List<String> actors = new ArrayList<String>();
		final Set<Element> elements = new LinkedHashSet<Element>();
	}

	/**
	 * @param store    the Fund's store (fss.p12): the Fund's key entry and the trusted certificates
	 * @param password store and key password
	 */
	WsSecurity(File store, char[] password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, password);
		}
		PrivateKey key = null;
		X509Certificate cert = null;
		for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();) {
			String alias = aliases.nextElement();
			if (ks.isKeyEntry(alias)) {
				if (key == null || "fss".equalsIgnoreCase(alias)) {
					key = (PrivateKey) ks.getKey(alias, password);
					cert = (X509Certificate) ks.getCertificate(alias);
				}
			} else if (ks.getCertificate(alias) instanceof X509Certificate) {
				trusted.add((X509Certificate) ks.getCertificate(alias));
			}
		}
		if (key == null)
			throw new IllegalArgumentException("В хранилище " + store + " нет ключа Фонда");
		fundKey = key;
		fundCert = cert;
	}

	X509Certificate getFundCertificate() {
		return fundCert;
	}

	// ------------------------------------------------------------------ decryption

	/**
	 * The certificate of the EncryptedKey that is not the Fund's (the sender's), or null when the
	 * message is not encrypted.
	 */
	X509Certificate senderOf(Document message) throws Exception {
		Element data = encryptedData(message);
		if (data == null)
			return null;
		XMLCipher cipher = XMLCipher.getInstance();
		cipher.init(XMLCipher.UNWRAP_MODE, fundKey);
		NodeList keys = data.getElementsByTagNameNS(XENC, "EncryptedKey");
		for (int i = 0; i < keys.getLength(); i++) {
			EncryptedKey key = cipher.loadEncryptedKey(message, (Element) keys.item(i));
			X509Certificate cert = key.getKeyInfo() == null ? null : key.getKeyInfo().getX509Certificate();
			if (cert != null && !cert.equals(fundCert))
				return cert;
		}
		return null;
	}

	/**
	 * The signed envelope inside an encrypted message (the message itself when it is not
	 * encrypted).
	 */
	Document decrypt(Document message) throws FundFault {
		Element data = encryptedData(message);
		if (data == null)
			return message;
		try {
			XMLCipher cipher = XMLCipher.getInstance();
			cipher.init(XMLCipher.DECRYPT_MODE, null);
			EncryptedData encrypted = cipher.loadEncryptedData(message, data);
			XMLCipher keyCipher = XMLCipher.getInstance();
			keyCipher.init(XMLCipher.UNWRAP_MODE, fundKey);
			Key sessionKey = null;
			NodeList keys = data.getElementsByTagNameNS(XENC, "EncryptedKey");
			for (int i = 0; i < keys.getLength() && sessionKey == null; i++) {
				EncryptedKey key = keyCipher.loadEncryptedKey(message, (Element) keys.item(i));
				if (key.getKeyInfo() != null && fundCert.equals(key.getKeyInfo().getX509Certificate()))
					sessionKey = keyCipher.decryptKey(key, encrypted.getEncryptionMethod().getAlgorithm());
			}
			if (sessionKey == null)
				throw new FundFault("soapenv:Client", "Ошибка расшифровки: сообщение зашифровано не для сертификата Фонда",
						new javax.xml.namespace.QName(FundFault.FAULT_NS, "decryptFault"));
			cipher.init(XMLCipher.DECRYPT_MODE, sessionKey);
			return Xml.parse(cipher.decryptToByteArray(data));
		} catch (FundFault f) {
			throw f;
		} catch (Exception e) {
			throw new FundFault("soapenv:Client", "Ошибка расшифровки: " + e.getMessage(),
					new javax.xml.namespace.QName(FundFault.FAULT_NS, "decryptFault"));
		}
	}

	private static Element encryptedData(Document message) {
		return (Element) message.getElementsByTagNameNS(XENC, "EncryptedData").item(0);
	}

	// ------------------------------------------------------------------ signature check

	/**
	 * Checks every signature in the wsse:Security headers.
	 * 
	 * @throws FundFault when there is no signature or one of them does not verify
	 */
	Signed verify(Document envelope) throws FundFault {
		List<Element> ids = new ArrayList<Element>();
		markIds(envelope.getDocumentElement(), ids);
		NodeList signatures = envelope.getElementsByTagNameNS(DS, "Signature");
		Signed result = new Signed();
		XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
		for (int i = 0; i < signatures.getLength(); i++) {
			Element signature = (Element) signatures.item(i);
			Element security = (Element) signature.getParentNode();
			if (!WSSE.equals(security.getNamespaceURI()) || !"Security".equals(security.getLocalName()))
				continue;
			TokenSelector selector = new TokenSelector(security);
			DOMValidateContext context = new DOMValidateContext(selector, signature);
			for (Element e : ids)
				context.setIdAttributeNS(e, WSU, "Id");
			try {
				XMLSignature sig = factory.unmarshalXMLSignature(context);
				if (!sig.validate(context)) {
					for (Object o : sig.getSignedInfo().getReferences()) {
						Reference ref = (Reference) o;
						if (!ref.validate(context))
							throw FundFault.signature("не совпадает хэш подписанного элемента " + ref.getURI());
					}
					throw FundFault.signature("неверное значение подписи (" + actorOf(security) + ")");
				}
				for (Object o : sig.getSignedInfo().getReferences()) {
					String uri = ((Reference) o).getURI();
					Element signed = uri != null && uri.startsWith("#") ? context.getElementById(uri.substring(1)) : null;
					if (signed != null)
						result.elements.add(signed);
				}
				result.signers.add(selector.certificate);
				result.actors.add(actorOf(security));
			} catch (FundFault f) {
				throw f;
			} catch (Exception e) {
				Throwable cause = e;
				while (cause.getCause() != null && cause.getMessage() == null)
					cause = cause.getCause();
				throw FundFault.signature(cause.getMessage());
			}
		}
		if (result.signers.isEmpty())
			throw FundFault.signature("сообщение не подписано");
		return result;
	}

	private static String actorOf(Element security) {
		for (int i = 0; i < security.getAttributes().getLength(); i++) {
			Node a = security.getAttributes().item(i);
			if ("actor".equals(a.getLocalName()))
				return a.getNodeValue();
		}
		return "";
	}

	private static void markIds(Element e, List<Element> ids) {
		if (e.hasAttributeNS(WSU, "Id")) {
			e.setIdAttributeNS(WSU, "Id", true);
			ids.add(e);
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				markIds((Element) n, ids);
	}

	/**
	 * Key of the certificate that the signature's wsse:SecurityTokenReference names (a
	 * wsse:BinarySecurityToken of the same header) or that its X509Data holds.
	 */
	private final class TokenSelector extends KeySelector {
		private final Element security;
		X509Certificate certificate;

		TokenSelector(Element security) {
			this.security = security;
		}

		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context)
				throws KeySelectorException {
			if (keyInfo == null)
				throw new KeySelectorException("в подписи нет сведений о ключе");
			for (Object o : keyInfo.getContent()) {
				try {
					if (o instanceof X509Data) {
						for (Object c : ((X509Data) o).getContent())
							if (c instanceof X509Certificate)
								certificate = (X509Certificate) c;
					} else if (o instanceof DOMStructure) {
						Node node = ((DOMStructure) o).getNode();
						if (node instanceof Element && "SecurityTokenReference".equals(node.getLocalName()))
							certificate = token((Element) node);
					}
				} catch (KeySelectorException e) {
					throw e;
				} catch (Exception e) {
					throw new KeySelectorException("сертификат подписи не прочитан: " + e.getMessage(), e);
				}
			}
			if (certificate == null)
				throw new KeySelectorException("не найден сертификат подписи");
			try {
				certificate.checkValidity();
			} catch (Exception e) {
				throw new KeySelectorException("сертификат " + certificate.getSubjectX500Principal().getName() + " недействителен: " + e.getMessage());
			}
			if (!trusted.isEmpty() && !trusted.contains(certificate) && !certificate.equals(fundCert))
				throw new KeySelectorException("сертификат " + certificate.getSubjectX500Principal().getName() + " не зарегистрирован в Фонде");
			final java.security.PublicKey key = certificate.getPublicKey();
			return new KeySelectorResult() {
				public Key getKey() {
					return key;
				}
			};
		}

		private X509Certificate token(Element reference) throws Exception {
			Element ref = Xml.child(reference, "Reference");
			String uri = ref == null ? null : ref.getAttribute("URI");
			if (uri == null || !uri.startsWith("#"))
				throw new KeySelectorException("неверная ссылка на сертификат подписи");
			String id = uri.substring(1);
			// the header's own token first, then any token of the message
			for (Node scope : new Node[] { security, security.getOwnerDocument() }) {
				NodeList tokens = scope instanceof Document ? ((Document) scope).getElementsByTagNameNS(WSSE, "BinarySecurityToken")
						: ((Element) scope).getElementsByTagNameNS(WSSE, "BinarySecurityToken");
				for (int i = 0; i < tokens.getLength(); i++) {
					Element token = (Element) tokens.item(i);
					if (id.equals(token.getAttributeNS(WSU, "Id"))) {
						byte[] der = Base64.getMimeDecoder().decode(token.getTextContent().trim());
						return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
					}
				}
			}
			throw new KeySelectorException("не найден сертификат подписи " + id);
		}
	}

	// ------------------------------------------------------------------ answer

	/**
	 * Signs the answer's Body with the Fund's key: a wsse:Security header like the workstation's
	 * (actor {@link #FUND_ACTOR}).
	 */
	void sign(Document envelope) throws Exception {
		Element root = envelope.getDocumentElement();
		Element header = Xml.child(root, "Header");
		Element body = Xml.child(root, "Body");
		if (header == null) {
			header = envelope.createElementNS(Xml.SOAPENV, root.getPrefix() + ":Header");
			root.insertBefore(header, body);
		}
		root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:wsu", WSU);
		String bodyId = "FSS_" + UUID.randomUUID();
		body.setAttributeNS(WSU, "wsu:Id", bodyId);

		Element security = envelope.createElementNS(WSSE, "wsse:Security");
		security.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:wsse", WSSE);
		security.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:S", Xml.SOAPENV);
		security.setAttributeNS(Xml.SOAPENV, "S:actor", FUND_ACTOR);
		header.appendChild(security);
		Element token = envelope.createElementNS(WSSE, "wsse:BinarySecurityToken");
		token.setAttribute("EncodingType", TOKEN_ENCODING_TYPE);
		token.setAttribute("ValueType", TOKEN_VALUE_TYPE);
		token.setAttributeNS(WSU, "wsu:Id", FUND_ACTOR);
		token.setTextContent(Base64.getEncoder().encodeToString(fundCert.getEncoded()));
		security.appendChild(token);
		Element tokenReference = envelope.createElementNS(WSSE, "wsse:SecurityTokenReference");
		Element reference = envelope.createElementNS(WSSE, "wsse:Reference");
		reference.setAttribute("URI", "#" + FUND_ACTOR);
		reference.setAttribute("ValueType", TOKEN_VALUE_TYPE);
		tokenReference.appendChild(reference);

		XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
		Reference ref = factory.newReference("#" + bodyId, factory.newDigestMethod(DigestMethod.SHA256, null),
				Collections.singletonList(factory.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null)), null, null);
		SignedInfo signedInfo = factory.newSignedInfo(
				factory.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
				factory.newSignatureMethod(SignatureMethod.RSA_SHA256, null), Collections.singletonList(ref));
		KeyInfoFactory keyInfoFactory = factory.getKeyInfoFactory();
		DOMSignContext context = new DOMSignContext(fundKey, security);
		context.setDefaultNamespacePrefix("ds");
		context.setIdAttributeNS(body, WSU, "Id");
		factory.newXMLSignature(signedInfo,
				keyInfoFactory.newKeyInfo(Collections.<XMLStructure>singletonList(new DOMStructure(tokenReference)))).sign(context);
		Element value = (Element) security.getElementsByTagNameNS(DS, "SignatureValue").item(0);
		value.setTextContent(value.getTextContent().replaceAll("\\s", ""));
	}

	/**
	 * The signed answer encrypted for the sender (and the Fund): an envelope whose Body holds the
	 * xenc:EncryptedData of the whole signed envelope.
	 */
	String encrypt(Document signed, X509Certificate to) throws Exception {
		KeyGenerator generator = KeyGenerator.getInstance("AES");
		generator.init(256);
		SecretKey sessionKey = generator.generateKey();
		XMLCipher cipher = XMLCipher.getInstance(XMLCipher.AES_256_GCM);
		cipher.init(XMLCipher.ENCRYPT_MODE, sessionKey);
		org.apache.xml.security.keys.KeyInfo keyInfo = new org.apache.xml.security.keys.KeyInfo(signed);
		keyInfo.add(encryptKey(signed, sessionKey, to));
		keyInfo.add(encryptKey(signed, sessionKey, fundCert));
		cipher.getEncryptedData().setKeyInfo(keyInfo);
		cipher.doFinal(signed, signed.getDocumentElement(), false);
		String data = Xml.toString(signed.getDocumentElement());
		return "<soapenv:Envelope xmlns:soapenv=\"" + Xml.SOAPENV + "\"><soapenv:Header/><soapenv:Body>" + data
				+ "</soapenv:Body></soapenv:Envelope>";
	}

	private static EncryptedKey encryptKey(Document doc, Key sessionKey, X509Certificate cert) throws Exception {
		XMLCipher keyCipher = XMLCipher.getInstance(XMLCipher.RSA_OAEP);
		keyCipher.init(XMLCipher.WRAP_MODE, cert.getPublicKey());
		EncryptedKey encryptedKey = keyCipher.encryptKey(doc, sessionKey);
		org.apache.xml.security.keys.content.X509Data x509Data = new org.apache.xml.security.keys.content.X509Data(doc);
		x509Data.addCertificate(cert);
		org.apache.xml.security.keys.KeyInfo keyInfo = new org.apache.xml.security.keys.KeyInfo(doc);
		keyInfo.add(x509Data);
		encryptedKey.setKeyInfo(keyInfo);
		encryptedKey.setRecipient(cert.getSubjectX500Principal().getName());
		return encryptedKey;
	}
}
