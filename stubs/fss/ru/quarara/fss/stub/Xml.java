package ru.quarara.fss.stub;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): the DOM helpers
 * its dispatchers read requests and write answers with. Requests are read by local names, so the
 * prefixes a client chooses do not matter; answers are written with explicit prefixes.
 */
final class Xml {

	static final String SOAPENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private Xml() {
	}

	static Document parse(byte[] bytes) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
		// errors are answered to the client, not printed
		builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler() {
			@Override
			public void fatalError(org.xml.sax.SAXParseException e) throws org.xml.sax.SAXException {
				throw e;
			}
		});
		return builder.parse(new ByteArrayInputStream(bytes));
	}

	static Document newDocument() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Text of a node without XML declaration and without indentation. */
	static String toString(Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter out = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** First child element with the local name, or null. */
	static Element child(Element parent, String localName) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && localName.equals(n.getLocalName()))
				return (Element) n;
		return null;
	}

	/** Child elements with the local name (every child element when the name is null). */
	static List<Element> children(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		if (parent == null)
			return list;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				list.add((Element) n);
		return list;
	}

	/** Element reached by local names from the parent, or null. */
	static Element path(Element parent, String... names) {
		Element e = parent;
		for (String name : names)
			e = child(e, name);
		return e;
	}

	/** Trimmed text of the child reached by local names; null when absent, nil or empty. */
	static String text(Element parent, String... names) {
		Element e = path(parent, names);
		if (e == null || "true".equals(e.getAttributeNS(XSI, "nil")))
			return null;
		String text = e.getTextContent().trim();
		return text.isEmpty() ? null : text;
	}

	/** Every element below the parent (at any depth) with the local name. */
	static List<Element> descendants(Element parent, String localName) {
		List<Element> list = new ArrayList<Element>();
		collect(parent, localName, list);
		return list;
	}

	private static void collect(Element parent, String localName, List<Element> list) {
		for (Element e : children(parent, null)) {
			if (localName.equals(e.getLocalName()))
				list.add(e);
			collect(e, localName, list);
		}
	}

	/**
	 * New element in a namespace with a prefix ("" for the default namespace); the namespace is
	 * declared on it.
	 */
	static Element element(Document doc, String ns, String prefix, String name) {
		Element e = doc.createElementNS(ns, prefix.isEmpty() ? name : prefix + ":" + name);
		e.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix, ns);
		return e;
	}

	/**
	 * Child element in the parent's namespace and with its prefix; the value, when not null,
	 * becomes its text (dates as xsd:date).
	 */
	static Element add(Element parent, String name, Object value) {
		Element e = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(),
				parent.getPrefix() == null ? name : parent.getPrefix() + ":" + name);
		if (value instanceof Date)
			value = new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
		if (value != null)
			e.setTextContent(value.toString());
		parent.appendChild(e);
		return e;
	}

	/** Same as {@link #add}, but nothing is added when the value is null. */
	static Element opt(Element parent, String name, Object value) {
		return value == null ? null : add(parent, name, value);
	}

	/** Child element in no namespace (unqualified local elements). */
	static Element addPlain(Element parent, String name, Object value) {
		Element e = parent.getOwnerDocument().createElementNS(null, name);
		if (value != null)
			e.setTextContent(value.toString());
		parent.appendChild(e);
		return e;
	}

	/** Copy of the element's subtree into another document, under the parent. */
	static Element copy(Element source, Element parent) {
		Element e = (Element) parent.getOwnerDocument().importNode(source, true);
		parent.appendChild(e);
		return e;
	}
}
