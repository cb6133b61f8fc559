package ru.quarara.fss.stub;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): the SEDO message
 * gateway (path /sedo), as the workstation's stub eln.wssedo.wsdl.SedoGatewayBindingStub calls it
 * (putMessage, getMessage, getCountMessages, getCountMessagesOperator).
 * <p>
 * State: the messages the organisations put to the Fund and the messages the Fund holds for each
 * recipient (registration number). The Fund reacts to what it receives:
 * <ul>
 * <li>330 (count request for a period): the answer 332 - the list of the recipient's messages of
 * the period - under the uuid of the request, so getMessage with that uuid returns it;</li>
 * <li>any other type: a 34 (processing result, responseOn = the message's uuid, status PROCESSED, or
 * ERROR with the errorList) for the sender;
 * for a 33 (answer to a notice) it is an error unless responseOn names a notice the Fund sent to
 * this recipient and not answered yet.</li>
 * </ul>
 * Broken rules (no recipient, no type, a message that is not Base64 XML, an unknown uuid) are
 * answered in errorList. Notices the Fund sends by itself (10, 1010, 32) are put into a recipient's
 * box with {@link #deliver}.
 */
public final class SedoService implements FssServer.Service {

	static final String NS = "http://www.fss.ru/integration/types/sedo/v01";
	static final String ARM_NS = "http://www.fss.ru/integration/types/sedo/arm/v01";
	static final String RESULT_NS = "urn:ru:ecp:integration:vnim:notice:responseResult:v3.0";
	static final String COMMON_NS = "urn:ru:ecp:integration:types:common:v3.0";

	static final class Message {
		final String uuid;
		final String recipientId;
		final String messageType;
		final String xml;
		final Date messageDate = new Date();
		Date expiryDate;
		boolean needConfirm;
		/** A notice already answered with a 33. */
		boolean answered;

		Message(String uuid, String recipientId, String messageType, String xml) {
			this.uuid = uuid;
			this.recipientId = recipientId;
			this.messageType = messageType;
			this.xml = xml;
		}
	}

	/** Messages for the recipients, by uuid. */
	private final Map<String, Message> outbox = new LinkedHashMap<String, Message>();
	/** Messages received from the recipients, by uuid. */
	private final Map<String, Message> inbox = new LinkedHashMap<String, Message>();

	/**
	 * Puts a message of the Fund (a notice 10, 1010, 32 ...) into the recipient's box.
	 * 
	 * @return its uuid
	 */
	public synchronized String deliver(String recipientId, String messageType, String xml, boolean needConfirm, Date expiryDate) {
		Message m = new Message(UUID.randomUUID().toString(), recipientId, messageType, xml);
		m.needConfirm = needConfirm;
		m.expiryDate = expiryDate;
		outbox.put(m.uuid, m);
		return m.uuid;
	}

	/** Text of a message the recipient put, or null. */
	public synchronized String getReceived(String uuid) {
		Message m = inbox.get(uuid);
		return m == null ? null : m.xml;
	}

	@Override
	public synchronized void answer(FssServer.Call call) throws FundFault {
		Element r = call.request;
		switch (String.valueOf(call.operation)) {
		case "putMessageRequest":
			putMessage(call, r);
			break;
		case "getMessageRequest":
			getMessage(call, r);
			break;
		case "getCountMessageRequest":
			getCount(call, "getCountMessageResponse", Xml.text(r, "recipientId"), Xml.text(r, "messageDate"));
			break;
		case "getCountMessageOperatorRequest":
			getCount(call, "getCountMessageOperatorResponse", null, null);
			break;
		default:
			if (r == null)
				throw FundFault.internal("Пустой запрос к шлюзу СЭДО (" + call.operation + ")");
			throw FundFault.internal("Неизвестная операция шлюза СЭДО: " + call.operation);
		}
	}

	private Element response(FssServer.Call call, String name) {
		Element response = Xml.element(call.out, NS, "v01", name);
		call.body.appendChild(response);
		return response;
	}

	private static void errors(Element response, String code, String message) {
		Element e = Xml.add(response, "errorList", null);
		Xml.add(e, "code", code);
		Xml.add(e, "message", message);
	}

	private void putMessage(FssServer.Call call, Element r) {
		Element response = response(call, "putMessageResponse");
		String recipientId = Xml.text(r, "recipientId");
		String type = Xml.text(r, "messageType");
		String content = Xml.text(r, "message");
		if (recipientId == null) {
			errors(response, "SEDO_RECIPIENT", "Не указан получатель (регистрационный номер)");
			return;
		}
		if (type == null) {
			errors(response, "SEDO_TYPE", "Не указан тип сообщения");
			return;
		}
		String xml;
		Document doc;
		try {
			xml = new String(Base64.getMimeDecoder().decode(content == null ? "" : content), StandardCharsets.UTF_8);
			doc = Xml.parse(xml.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			errors(response, "SEDO_MESSAGE", "Сообщение не является документом XML в Base64: " + e.getMessage());
			return;
		}
		Message received = new Message(UUID.randomUUID().toString(), recipientId, type, xml);
		inbox.put(received.uuid, received);
		Xml.add(Xml.add(response, "result", null), "uuid", received.uuid);

		if (type.equals("330")) {
			Element root = doc.getDocumentElement();
			String who = Xml.text(root, "recipientId") != null ? Xml.text(root, "recipientId") : recipientId;
			Date from = parse(Xml.text(root, "period", "dateFrom"));
			Date to = parse(Xml.text(root, "period", "dateTo"));
			Message answer = new Message(received.uuid, recipientId, "332", countList(who, from, to));
			outbox.put(answer.uuid, answer);
		} else {
			List<String[]> errors = new ArrayList<String[]>();
			if (type.equals("33")) {
				String on = doc.getDocumentElement().getAttribute("responseOn");
				Message notice = outbox.get(on);
				if (on.isEmpty() || notice == null || !notice.recipientId.equals(recipientId))
					errors.add(new String[] { "NOTICE_NOT_FOUND", "Не найдено извещение " + on + " для ответа" });
				else if (notice.answered)
					errors.add(new String[] { "NOTICE_ANSWERED", "На извещение " + on + " уже получен ответ" });
				else
					notice.answered = true;
			}
			Message result = new Message(UUID.randomUUID().toString(), recipientId, "34", responseResult(received.uuid, errors));
			outbox.put(result.uuid, result);
		}
	}

	private void getMessage(FssServer.Call call, Element r) {
		Element response = response(call, "getMessageResponse");
		String uuid = Xml.text(r, "uuid");
		String recipientId = Xml.text(r, "recipientId");
		Message m = uuid == null ? null : outbox.get(uuid);
		if (m == null || (recipientId != null && !recipientId.equals(m.recipientId))) {
			errors(response, "SEDO_NOT_FOUND", "Сообщение " + uuid + " для получателя " + recipientId + " не найдено");
			return;
		}
		Element result = Xml.add(response, "result", null);
		Xml.add(result, "uuid", m.uuid);
		Xml.add(result, "messageType", m.messageType);
		Xml.add(result, "recipientId", m.recipientId);
		Xml.add(result, "message", Base64.getEncoder().encodeToString(m.xml.getBytes(StandardCharsets.UTF_8)));
		Xml.opt(result, "expiryDate", m.expiryDate);
		Xml.add(result, "needConfirm", m.needConfirm);
	}

	private void getCount(FssServer.Call call, String name, String recipientId, String day) {
		Element response = response(call, name);
		if (name.equals("getCountMessageResponse") && recipientId == null) {
			errors(response, "SEDO_RECIPIENT", "Не указан получатель (регистрационный номер)");
			return;
		}
		List<Message> list = new ArrayList<Message>();
		for (Message m : outbox.values())
			if ((recipientId == null || recipientId.equals(m.recipientId))
					&& (day == null || new SimpleDateFormat("yyyy-MM-dd").format(m.messageDate).equals(ElnService.date(day))))
				list.add(m);
		Element result = Xml.add(response, "result", null);
		Xml.add(result, "messageCount", list.size());
		for (Message m : list) {
			Element info = Xml.add(result, "messageList", null);
			Xml.add(info, "uuid", m.uuid);
			Xml.add(info, "messageType", m.messageType);
			Xml.add(info, "recipientId", m.recipientId);
			Xml.add(info, "messageDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(m.messageDate));
			Xml.opt(info, "expiryDate", m.expiryDate);
			Xml.add(info, "needConfirm", m.needConfirm);
		}
	}

	/** Text of the 332 answer: the recipient's messages of the period. */
	private String countList(String recipientId, Date from, Date to) {
		Document doc = Xml.newDocument();
		Element root = Xml.element(doc, ARM_NS, "", "getCountMessageResponse");
		doc.appendChild(root);
		List<Message> list = new ArrayList<Message>();
		for (Message m : outbox.values())
			if (m.recipientId.equals(recipientId) && (from == null || !m.messageDate.before(from)) && (to == null || !m.messageDate.after(to)))
				list.add(m);
		Xml.add(root, "messageCount", list.size());
		for (Message m : list) {
			Element info = Xml.add(root, "messageList", null);
			Xml.add(info, "uuid", m.uuid);
			Xml.add(info, "messageType", m.messageType);
			Xml.add(info, "recipientId", m.recipientId);
			Xml.add(info, "messageDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(m.messageDate));
			if (m.expiryDate != null)
				Xml.add(info, "expiryDate", new SimpleDateFormat("yyyy-MM-ddXXX").format(m.expiryDate));
			Xml.add(info, "needConfirm", m.needConfirm);
		}
		return Xml.toString(doc);
	}

	/** Text of a 34: the result of processing the message with the uuid. */
	private static String responseResult(String on, List<String[]> errors) {
		Document doc = Xml.newDocument();
		Element root = Xml.element(doc, RESULT_NS, "n1", "responseResult");
		root.setAttributeNS(javax.xml.XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:com", COMMON_NS);
		root.setAttribute("messageDateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		root.setAttribute("specVersion", "3.0");
		root.setAttribute("responseOn", on);
		doc.appendChild(root);
		Xml.add(root, "status", errors.isEmpty() ? "PROCESSED" : "ERROR");
		if (!errors.isEmpty()) {
			Element list = Xml.add(root, "errorList", null);
			for (String[] e : errors) {
				Element error = doc.createElementNS(COMMON_NS, "com:error");
				list.appendChild(error);
				Xml.add(error, "code", e[0]);
				Xml.add(error, "message", e[1]);
			}
		}
		return Xml.toString(doc);
	}

	private static Date parse(String dateTime) {
		if (dateTime == null)
			return null;
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(dateTime);
		} catch (Exception e) {
			return null;
		}
	}
}
