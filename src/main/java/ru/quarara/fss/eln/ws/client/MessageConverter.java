package ru.quarara.fss.eln.ws.client;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.description.TypeDesc;
import org.apache.axis.encoding.SerializationContext;
import org.apache.axis.encoding.ser.ArraySerializer;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.message.MessageElement;
import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1ExtraRequest;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket1Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket2Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicket3Request;
import ru.quarara.fss.ers.ws.ErsOpenService_wsdl.services.ers.PutTicketsPayRequest;
import ru.quarara.fss.eln.ws.FileOperationsLn_wsdl.ROWSET;

/**
 * Преобразования SOAP-сообщений и их частей в строки и обратно (для подписи, шифрования и
 * сохранения запросов)
 */
public class MessageConverter {

	private static final String FSSLN_NAMESPACE = "http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl";
	private static final String ERS_NAMESPACE = "http://gtw.ws.fss.ru/openservice/ers";
	private static final String WSU_NAMESPACE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
	private static final String WSU_PREFIX = "wsu";

	/**
	 * Текст сообщения в его кодировке (UTF-8, если не задана). Сообщение, связанное с контекстом
	 * вызова Axis, начинается с XML-декларации.
	 */
	public static String toString(SOAPMessage message) throws AxisFault {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			message.writeTo(out);
			Object encoding = message.getProperty(SOAPMessage.CHARACTER_SET_ENCODING);
			// Decodes with the message's own CHARACTER_SET_ENCODING, so the text matches the bytes
			// that writeTo produced. Without that property, UTF-8 is used.
			return out.toString(encoding != null ? encoding.toString() : "UTF-8");
		} catch (Exception e) {
			throw AxisFault.makeFault(e);
		}
	}

	/**
	 * Текст сообщения ЭРС с пустым заголовком, если заголовка нет: подписи ЭРС добавляются в
	 * заголовок. Запрос в теле - с префиксом ers, как его подписывает руководитель
	 * (CryptoAPISignerErs.signPartBill), чтобы подпись запроса совпала с отправленным.
	 */
	public static String toStringErs(SOAPMessage message) throws AxisFault {
		String text = toString(message);
		// Relies on the envelope using the soapenv prefix. Any other prefix means no header is
		// detected and the text is left as it was.
		if (!text.contains("<soapenv:Header"))
			text = text.replace("<soapenv:Body>", "<soapenv:Header/><soapenv:Body>");
		// Matches only the first element that declares ERS as its default namespace. For example,
		// <putTicketsPayRequest xmlns="..."> becomes <ers:putTicketsPayRequest xmlns:ers="...">.
		Matcher m = Pattern.compile("<(\\w+)([^<>]*) xmlns=\"" + Pattern.quote(ERS_NAMESPACE) + "\"").matcher(text);
		if (m.find()) {
			String name = m.group(1);
			// Rewrites every closing tag with that name, including nested elements of the same
			// name. The xmlns="" declarations are dropped once the ERS default namespace is gone.
			text = m.replaceFirst("<ers:$1$2 xmlns:ers=\"" + ERS_NAMESPACE + "\"").replace("</" + name + ">", "</ers:" + name + ">").replace(" xmlns=\"\"", "");
		}
		return text;
	}

	/**
	 * Сообщение Axis из текста; разбирается при первом обращении к конверту, до этого
	 * отправляется как есть.
	 */
	public static Message string2AxisMessage(String text) {
		return new Message(text);
	}

	public static SOAPMessage string2SOAPMessage(String text) {
		return string2AxisMessage(text);
	}

	/**
	 * Сообщение Axis для сообщения SAAJ: сообщение Axis возвращается как есть, иное
	 * пересобирается из текста.
	 */
	public static Message toAxisMessage(SOAPMessage message) throws AxisFault {
		if (message instanceof Message)
			return (Message) message;
		return string2AxisMessage(toString(message));
	}

	/**
	 * Правка текста сообщения.
	 * 
	 * @param xml  текст сообщения
	 * @param mode 1 - перед подписью: префиксы, которые Axis сам назначает пространству имен wsu
	 *             (атрибуты Id подписываемых частей), заменяются на "wsu", чтобы часть выглядела
	 *             одинаково при подписи и при отправке и сохраненная подпись оставалась верной;
	 *             2 - перед отправкой: ссылки на символы, которыми Axis записывает все символы вне
	 *             ASCII (&amp;#x41F;), заменяются самими символами
	 * @return исправленный текст
	 */
	public static String replace(String xml, int mode) {
		if (mode == 1) {
			// Collects the distinct prefixes first and rewrites afterwards, so each prefix is
			// replaced once. The set never holds "wsu" itself.
			Set<String> prefixes = new HashSet<String>();
			Matcher m = Pattern.compile("xmlns:([\\w.-]+)=\"" + Pattern.quote(WSU_NAMESPACE) + "\"").matcher(xml);
			while (m.find())
				if (!m.group(1).equals(WSU_PREFIX))
					prefixes.add(m.group(1));
			for (String prefix : prefixes) {
				xml = xml.replace("xmlns:" + prefix + "=\"" + WSU_NAMESPACE + "\"", "xmlns:" + WSU_PREFIX + "=\"" + WSU_NAMESPACE + "\"");
				// Only attributes written as " prefix:Id=" with a leading space are renamed. An Id
				// preceded by a newline or tab keeps its old prefix.
				xml = xml.replace(" " + prefix + ":Id=", " " + WSU_PREFIX + ":Id=");
			}
			return xml;
		}
		if (mode == 2) {
			Matcher m = Pattern.compile("&#x([0-9A-Fa-f]+);").matcher(xml);
			StringBuffer result = new StringBuffer();
			while (m.find()) {
				int code = Integer.parseInt(m.group(1), 16);
				// For example, &#x41F; gives code 0x41F, which is above 0x7F, so it becomes the
				// single character. ASCII references stay as written. A value that overflows int
				// or exceeds the Unicode range throws.
				m.appendReplacement(result, Matcher.quoteReplacement(code > 0x7F ? new String(Character.toChars(code)) : m.group()));
			}
			m.appendTail(result);
			return result.toString();
		}
		// Any mode other than 1 or 2 returns the text unchanged.
		return xml;
	}

	/**
	 * То же, что {@link #replace(String, int)}, для сообщений ЭРС.
	 */
	public static String replaceErs(String xml, int mode) {
		return replace(xml, mode);
	}

	/**
	 * Элемент (узел подписи) из текста; годится для вставки в заголовок сообщения Axis.
	 */
	public static Element stringToNode(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Needed so prefixed names such as wsu:Id keep their namespaces in the parsed element.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/**
	 * Текст элемента; элемент сообщения Axis сначала переводится в DOM.
	 */
	public static String nodeToString(Element node) throws Exception {
		if (node instanceof MessageElement)
			node = ((MessageElement) node).getAsDOM();
		return XMLUtils.ElementToString(node);
	}

	/**
	 * ROWSET в том виде, в каком его пишет заглушка сервиса (document/literal, без типов xsi),
	 * без XML-декларации.
	 */
	public static String rowsetToString(ROWSET rowset) throws Exception {
		return beanToString(new QName(FSSLN_NAMESPACE, "ROWSET"), rowset, false);
	}

	/**
	 * Запрос putTicketsPay в кодировке SOAP (массивы с soapenc:arrayType), без XML-декларации.
	 */
	public static String putTicketsPayRequestToString(PutTicketsPayRequest bill) throws Exception {
		return beanToString(new QName("putTicketsPayRequest"), bill, true);
	}

	/**
	 * Запросы putTicket1, putTicket1Extra, putTicket2, putTicket3 в кодировке SOAP, как
	 * {@link #putTicketsPayRequestToString(PutTicketsPayRequest)}.
	 */
	public static String putTicket1RequestToString(PutTicket1Request tickets) throws Exception {
		return beanToString(new QName("putTicket1Request"), tickets, true);
	}

	public static String putTicket1ExtraRequestToString(PutTicket1ExtraRequest tickets) throws Exception {
		return beanToString(new QName("putTicket1ExtraRequest"), tickets, true);
	}

	public static String putTicket2RequestToString(PutTicket2Request tickets) throws Exception {
		return beanToString(new QName("putTicket2Request"), tickets, true);
	}

	public static String putTicket3RequestToString(PutTicket3Request tickets) throws Exception {
		return beanToString(new QName("putTicket3Request"), tickets, true);
	}

	/**
	 * Сериализация бина Axis (с методом getTypeDesc) и вложенных в него бинов, без атрибутов
	 * xsi:type у бинов.
	 */
	private static String beanToString(QName element, Object bean, boolean encoded) throws Exception {
		// A fresh Service and Call on each invocation, so the type mappings registered below stay
		// local to this one serialisation.
		Call call = (Call) new Service().createCall();
		String encodingStyle = encoded ? Constants.URI_SOAP11_ENC : "";
		call.setEncodingStyle(encodingStyle);
		registerTypes(call, bean.getClass(), new HashSet<Class<?>>());
		MessageContext context = call.getMessageContext();
		context.setEncodingStyle(encodingStyle);
		StringWriter writer = new StringWriter();
		// в кодировке SOAP пишутся только массивы (их атрибуты CryptoAPISignerErs вырезает); бины, как
		// при отправке, не пишут пустых необязательных полей, чтобы подписанная часть совпала с отправленной
		SerializationContext serializer = new SerializationContext(writer, context) {
			public boolean isEncoded() {
				// StackWalker returns the class that called isEncoded. Only ArraySerializer
				// therefore sees encoding, and bean serializers behave as literal.
				return super.isEncoded() && StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass() == ArraySerializer.class;
			}
		};
		serializer.setPretty(false);
		serializer.setSendDecl(false);
		if (!encoded && element.getNamespaceURI().length() > 0)
			serializer.registerPrefixForURI("", element.getNamespaceURI());
		// Requires the bean class to have a TypeDesc; otherwise this line throws
		// NullPointerException. The final FALSE keeps xsi:type off the root element.
		serializer.serialize(element, null, bean, TypeDesc.getTypeDescForClass(bean.getClass()).getXmlType(), Boolean.TRUE, Boolean.FALSE);
		writer.flush();
		return writer.toString();
	}

	private static void registerTypes(Call call, Class<?> type, Set<Class<?>> done) {
		// Arrays are unwrapped to their component type, so beans held in arrays also get mappings.
		while (type.isArray())
			type = type.getComponentType();
		// The set stops repeats and cycles between beans.
		if (!done.add(type))
			return;
		TypeDesc typeDesc = TypeDesc.getTypeDescForClass(type);
		// Classes without a TypeDesc, such as String, Date or primitives, are left to Axis's
		// default mappings.
		if (typeDesc == null)
			return;
		QName xmlType = typeDesc.getXmlType();
		call.registerTypeMapping(type, xmlType, new BeanSerializerFactory(type, xmlType), new BeanDeserializerFactory(type, xmlType), false);
		// Superclass fields are walked too. Static fields are skipped, which keeps out each bean's
		// own static typeDesc.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				if (!Modifier.isStatic(field.getModifiers()))
					registerTypes(call, field.getType(), done);
	}
}
