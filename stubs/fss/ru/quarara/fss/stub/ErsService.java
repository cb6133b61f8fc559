package ru.quarara.fss.stub;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): the ERS gateway
 * (electronic birth certificates, path /ers), as the workstation's stub
 * ers.ws.ErsOpenService_wsdl.ErsServiceBindingStub calls it. Requests are elements of
 * http://gtw.ws.fss.ru/openservice/ers with unqualified children; answers likewise.
 * <p>
 * State: the certificates (ERS) with their person, pregnancy, visits and registered children; the
 * talons of each ERS by contract service type (1 "Талон 1", 2 "Талон 2", 3 "Талон 3-1", 4 "Талон
 * 3-2", 5 "Талон 1 дополнительный") with their state (1 payment allowed, 2 in a register, 6 paid);
 * the registers (bills) with their pay state (3 under review, 4 paid - the Fund pays a register
 * when its state is first asked, 5 recalled) and payment orders; and every asynchronous request.
 * <p>
 * Asynchronous operations (createErs, putTicket1/1Extra/2/3, putTicketsPay, registerChildErs,
 * registerObstetricStatus, putVisitInfo) are checked and applied at once, all or nothing; the
 * answer is the request's id with REGISTERED, and getResultById gives PROCESSED or
 * PROCESSING_ERROR with the broken rules as results (code, message). The other operations answer
 * at once the same way. Rules: an ERS must exist and be in force; a woman has one ERS in force; a
 * talon of a service type is registered once per ERS ("Талон уже зарегистрирован"), a talon 3 needs
 * registered children, a talon whose person differs from the ERS needs confirmFlag (code 146); an
 * unknown talon is "Талон не найден в ЭРС № n"; a search by SNILS that finds more than one ERS
 * answers "Найдено несколько ЭРС" and a line per ERS; a register needs a new bill number, its own
 * talons in state 1, the count and the sum of prices; a talon or ERS in a register or paid cannot be
 * withdrawn or cancelled, a paid register cannot be recalled.
 */
public final class ErsService implements FssServer.Service {

	static final String GTW = "http://gtw.ws.fss.ru/openservice/ers";

	static final String[] TALON = { null, "Талон 1", "Талон 2", "Талон 3-1", "Талон 3-2", "Талон 1 дополнительный" };

	static final int ERS_ACTIVE = 1, ERS_CANCELLED = 3;
	static final int TALON_ALLOWED = 1, TALON_IN_REGISTER = 2, TALON_PAID = 6;
	static final int BILL_REVIEW = 3, BILL_PAID = 4, BILL_RECALLED = 5;

	static final class Ers {
		final BigInteger number;
		final String ogrn;
		final String createDate;
		String registerDate;
		int status = ERS_ACTIVE;
		Element medOrg;
		Element person;
		Element pregnancy;
		final List<Element> visits = new ArrayList<Element>();
		final List<Element> children = new ArrayList<Element>();
		final Map<Integer, Talon> talons = new LinkedHashMap<Integer, Talon>();

		Ers(BigInteger number, String ogrn) {
			this.number = number;
			this.ogrn = ogrn;
			this.createDate = new SimpleDateFormat("yyyy-MM-dd+HH:mm").format(new Date());
		}
	}

	static final class Talon {
		final int type;
		final String ogrn;
		int status = TALON_ALLOWED;
		Element info;
		Element person;
		Element medOrg;

		Talon(int type, String ogrn) {
			this.type = type;
			this.ogrn = ogrn;
		}

		String createDate() {
			return Xml.text(info, "createDate");
		}
	}

	static final class Bill {
		final String ogrn;
		final String number;
		final BigDecimal amount;
		int status = BILL_REVIEW;
		final List<Talon> talons = new ArrayList<Talon>();
		String orderNumber;
		String orderDate;

		Bill(String ogrn, String number, BigDecimal amount) {
			this.ogrn = ogrn;
			this.number = number;
			this.amount = amount;
		}
	}

	/** An asynchronous request and its outcome. */
	static final class Result {
		final String id;
		final String type;
		final List<String[]> errors = new ArrayList<String[]>();
		/** For createErs: the ERS created. */
		Ers created;
		/** For putTicketsPay: talons refused - index, ERS number, service type, state, errors. */
		final List<Object[]> errTickets = new ArrayList<Object[]>();

		Result(String id, String type) {
			this.id = id;
			this.type = type;
		}
	}

	private final Document store = Xml.newDocument();
	private final Map<BigInteger, Ers> certificates = new LinkedHashMap<BigInteger, Ers>();
	private final Map<String, Result> results = new LinkedHashMap<String, Result>();
	private final Map<String, Bill> bills = new LinkedHashMap<String, Bill>();
	private BigInteger nextErs = new BigInteger("1000000001");
	private int requestSeq = 5000;
	private int orderSeq = 0;

	/** State of a talon, or null when there is none. */
	public synchronized Integer getTalonStatus(BigInteger ersNumber, int serviceType) {
		Ers ers = certificates.get(ersNumber);
		Talon t = ers == null ? null : ers.talons.get(serviceType);
		return t == null ? null : t.status;
	}

	/** State of an ERS, or null. */
	public synchronized Integer getErsStatus(BigInteger ersNumber) {
		Ers ers = certificates.get(ersNumber);
		return ers == null ? null : ers.status;
	}

	@Override
	public synchronized void answer(FssServer.Call call) throws FundFault {
		Element r = call.request;
		if (r == null)
			throw FundFault.server("Error processing request - пустой запрос (" + call.operation + ")");
		switch (call.operation) {
		case "createErsRequest":
			async(call, "createErsResponse", "GTW-ERS-CREATE-ERS", r);
			break;
		case "putTicket1Request":
			async(call, "putTicket1Response", "GTW-ERS-PUT-TICKET1", r);
			break;
		case "putTicket1ExtraRequest":
			async(call, "putTicket1ExtraResponse", "GTW-ERS-PUT-TICKET1-EXTRA", r);
			break;
		case "putTicket2Request":
			async(call, "putTicket2Response", "GTW-ERS-PUT-TICKET2", r);
			break;
		case "putTicket3Request":
			async(call, "putTicket3Response", "GTW-ERS-PUT-TICKET3", r);
			break;
		case "putTicketsPayRequest":
			async(call, "putTicketsPayResponse", "GTW-ERS-TICKETS-PAY", r);
			break;
		case "registerChildErsRequest":
			async(call, "registerChildErsResponse", "GTW-ERS-REGISTER-CHILD-ERS", r);
			break;
		case "putVisitInfoRequest":
			async(call, "registerObstetricStatusResponse", "GTW-ERS-REGISTER-OBSTETRIC-STATUS", r);
			break;
		case "putConsultationInfoRequest":
			async(call, "putVisitInfoResponse", "GTW-ERS-PUT-VISIT-INFO", r);
			break;
		case "getResultByIdRequest":
			getResultById(call, r);
			break;
		case "getErsDataRequest":
			getErsData(call, r);
			break;
		case "getTicketsRequest":
			getTickets(call, r);
			break;
		case "getTicketStatusRequest":
			getTicketStatus(call, r);
			break;
		case "disableTicketRequest":
			disableTicket(call, r);
			break;
		case "disableErsRequest":
			disableErs(call, r);
			break;
		case "getTicketsPayStatusRequest":
			getTicketsPayStatus(call, r);
			break;
		case "disableTicketsPayRequest":
			disableTicketsPay(call, r);
			break;
		default:
			throw FundFault.server("Error processing request - неизвестная операция шлюза ЭРС: " + call.operation);
		}
	}

	// ------------------------------------------------------------------ answers

	private static Element response(FssServer.Call call, String name) {
		Element e = Xml.element(call.out, GTW, "ns1", name);
		call.body.appendChild(e);
		return e;
	}

	/** requestId, requestStatus and processingResult (with results when there are errors). */
	private static Element info(Element target, String id, String status, List<String[]> errors) {
		Xml.addPlain(target, "requestId", id);
		Xml.addPlain(target, "requestStatus", status);
		Element processing = Xml.addPlain(target, "processingResult", null);
		results(processing, errors);
		return processing;
	}

	private static void results(Element processing, List<String[]> errors) {
		if (errors.isEmpty())
			return;
		Element list = Xml.addPlain(processing, "results", null);
		for (String[] e : errors) {
			Element result = Xml.addPlain(list, "result", null);
			Xml.addPlain(result, "code", e[0]);
			Xml.addPlain(result, "message", e[1]);
		}
	}

	/** The responseInfo of an operation answered at once. */
	private Element direct(Element response, List<String[]> errors) {
		Element info = Xml.addPlain(response, "responseInfo", null);
		info(info, String.valueOf(++requestSeq), errors.isEmpty() ? "PROCESSED" : "PROCESSING_ERROR", errors);
		return info;
	}

	private static String[] error(String code, String message) {
		return new String[] { code, message };
	}

	// ------------------------------------------------------------------ asynchronous requests

	private void async(FssServer.Call call, String responseName, String type, Element r) {
		Result res = new Result(String.valueOf(++requestSeq), type);
		String ogrn = Xml.text(r, "medicalOrganization", "ogrn");
		if (ogrn == null || !ogrn.matches("\\d{13}|\\d{15}"))
			res.errors.add(error("001", "Неверный ОГРН медицинской организации: " + ogrn));
		else
			switch (type) {
			case "GTW-ERS-CREATE-ERS":
				createErs(r, ogrn, res);
				break;
			case "GTW-ERS-PUT-TICKET1":
				putTickets(r, ogrn, res, 1, "ticket1");
				break;
			case "GTW-ERS-PUT-TICKET1-EXTRA":
				putTickets(r, ogrn, res, 5, "ticket1ExtraInfo");
				break;
			case "GTW-ERS-PUT-TICKET2":
				putTickets(r, ogrn, res, 2, "ticket2");
				break;
			case "GTW-ERS-PUT-TICKET3":
				String serviceType = Xml.text(r, "medicalOrganization", "contractServiceType");
				if (!"3".equals(serviceType) && !"4".equals(serviceType))
					res.errors.add(error("002", "Для талона 3 тип услуги договора должен быть 3 или 4: " + serviceType));
				else
					putTickets(r, ogrn, res, Integer.parseInt(serviceType), "ticket3");
				break;
			case "GTW-ERS-TICKETS-PAY":
				putTicketsPay(r, ogrn, res);
				break;
			case "GTW-ERS-REGISTER-CHILD-ERS":
				registerChildren(r, res);
				break;
			case "GTW-ERS-REGISTER-OBSTETRIC-STATUS":
				registerObstetricStatus(r, res);
				break;
			default:
				putVisitInfo(r, res);
			}
		results.put(res.id, res);
		Element response = response(call, responseName);
		Element processing = info(response, res.id, "REGISTERED", new ArrayList<String[]>());
		Element created = Xml.addPlain(Xml.addPlain(processing, "extInfo", null), "createErsResponse", null);
		if (res.created != null) {
			Xml.addPlain(created, "ersIdentifier", res.created.number);
			Xml.addPlain(created, "ersStatus", res.created.status);
		}
	}

	private void getResultById(FssServer.Call call, Element r) throws FundFault {
		String type = Xml.text(r, "requestType");
		String id = Xml.text(r, "requestId");
		Result res = id == null ? null : results.get(id);
		if (res == null || !res.type.equals(type))
			throw FundFault.server("Error processing request - getResultById: запрос «" + (id == null ? "" : id) + "» (" + type + ") не найден");
		Element response = response(call, "getResultByIdResponse");
		Element processing = info(Xml.addPlain(response, "responseInfo", null), res.id, res.errors.isEmpty() ? "PROCESSED" : "PROCESSING_ERROR",
				res.errors);
		Element ext = res.created != null || res.type.equals("GTW-ERS-TICKETS-PAY") ? Xml.addPlain(processing, "extInfo", null) : null;
		if (res.created != null) {
			Element created = Xml.addPlain(ext, "createErsResponse", null);
			Xml.addPlain(created, "ersIdentifier", res.created.number);
			Xml.addPlain(created, "ersStatus", res.created.status);
		}
		if (res.type.equals("GTW-ERS-TICKETS-PAY")) {
			Element pay = Xml.addPlain(ext, "putTicketsPayResponse", null);
			if (!res.errTickets.isEmpty()) {
				Element list = Xml.addPlain(pay, "errTickets", null);
				for (Object[] t : res.errTickets) {
					Element ticket = Xml.addPlain(list, "ticket", null);
					Xml.addPlain(ticket, "ticketNumber", t[0]);
					Xml.addPlain(ticket, "ersNumber", t[1]);
					Xml.addPlain(ticket, "contractServiceType", t[2]);
					if (t[3] != null)
						Xml.addPlain(ticket, "ticketStatus", t[3]);
					@SuppressWarnings("unchecked")
					List<String[]> errors = (List<String[]>) t[4];
					Element processingInfo = Xml.addPlain(ticket, "processingResult", null);
					for (String[] e : errors) {
						Element result = Xml.addPlain(processingInfo, "result", null);
						Xml.addPlain(result, "code", e[0]);
						Xml.addPlain(result, "message", e[1]);
					}
				}
			}
		}
	}

	/** The ERS of the number, in force; otherwise an error is added and null returned. */
	private Ers active(String number, List<String[]> errors) {
		BigInteger n = number(number);
		Ers ers = n == null ? null : certificates.get(n);
		if (ers == null)
			errors.add(error("101", "ЭРС № " + number + " не найден"));
		else if (ers.status != ERS_ACTIVE) {
			errors.add(error("102", "ЭРС № " + number + " аннулирован"));
			return null;
		}
		return ers;
	}

	private static BigInteger number(String text) {
		try {
			return text == null ? null : new BigInteger(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** SNILS of a personInfo or fullPersonInfo element, or "". */
	private static String snils(Element person) {
		Element full = Xml.child(person, "fullInfo") != null ? Xml.child(person, "fullInfo") : person;
		return ElnService.digits(Xml.text(full, "snils", "snils"));
	}

	private void createErs(Element r, String ogrn, Result res) {
		Element person = Xml.child(r, "person");
		Element full = Xml.child(person, "fullInfo") != null ? Xml.child(person, "fullInfo") : Xml.child(person, "shortInfo");
		if (full == null || Xml.text(full, "firstName") == null || Xml.text(full, "birthDate") == null)
			res.errors.add(error("111", "Не указаны имя или дата рождения получателя"));
		String snils = snils(person);
		if (Xml.child(person, "fullInfo") != null && snils.isEmpty() && Xml.text(person, "fullInfo", "snils", "noDataReason") == null)
			res.errors.add(error("112", "Не указан СНИЛС получателя или причина его отсутствия"));
		else if (!snils.isEmpty() && !SznService.validSnils(snils))
			res.errors.add(error("113", "Неверный СНИЛС получателя: " + snils));
		String number = Xml.text(r, "ersNumber");
		Ers ers = null;
		if (number != null) {
			ers = active(number, res.errors);
		} else if (!snils.isEmpty()) {
			for (Ers other : certificates.values())
				if (other.status == ERS_ACTIVE && snils.equals(snils(other.person)))
					res.errors.add(error("110", "У получателя уже есть действующий ЭРС № " + other.number));
		}
		if (!res.errors.isEmpty())
			return;
		if (ers == null) {
			ers = new Ers(nextErs, ogrn);
			nextErs = nextErs.add(BigInteger.ONE);
			certificates.put(ers.number, ers);
		}
		ers.registerDate = Xml.text(r, "registerDate");
		ers.medOrg = keep(Xml.child(r, "medicalOrganization"));
		ers.person = keep(person);
		if (Xml.child(r, "pregnancyInfo") != null)
			ers.pregnancy = keep(Xml.child(r, "pregnancyInfo"));
		res.created = ers;
	}

	private Element keep(Element e) {
		return e == null ? null : (Element) store.importNode(e, true);
	}

	private void putTickets(Element r, String ogrn, Result res, int type, String infoName) {
		boolean confirmed = "true".equals(Xml.text(r, "confirmFlag"));
		List<Element> storage = Xml.children(Xml.child(r, "tickets"), "storage");
		if (storage.isEmpty())
			res.errors.add(error("120", "Нет талонов в запросе"));
		List<Object[]> accepted = new ArrayList<Object[]>();
		for (Element s : storage) {
			Element info = Xml.child(s, infoName);
			Element person = Xml.child(s, "person");
			String number = Xml.text(info, "ersNumber");
			Ers ers = active(number, res.errors);
			if (ers == null)
				continue;
			if (ers.talons.containsKey(type) || containsErs(accepted, ers)) {
				res.errors.add(error("103", (type == 3 || type == 4 ? "Талон 3 по данному ЭРС уже зарегистрирован" : "Талон уже зарегистрирован")
						+ " (" + TALON[type] + ", ЭРС № " + number + ")"));
				continue;
			}
			if ((type == 3 || type == 4) && ers.children.isEmpty()) {
				res.errors.add(error("104", "По ЭРС № " + number + " не зарегистрированы дети"));
				continue;
			}
			if (!confirmed && !samePerson(ers.person, person)) {
				res.errors.add(error("146", "Данные получателя в талоне не совпадают с данными ЭРС № " + number
						+ "; для отправки подтвердите данные (confirmFlag)"));
				continue;
			}
			accepted.add(new Object[] { ers, info, person });
		}
		if (!res.errors.isEmpty())
			return;
		for (Object[] a : accepted) {
			Talon talon = new Talon(type, ogrn);
			talon.info = keep((Element) a[1]);
			talon.person = keep((Element) a[2]);
			talon.medOrg = keep(Xml.child(r, "medicalOrganization"));
			((Ers) a[0]).talons.put(type, talon);
		}
	}

	private static boolean containsErs(List<Object[]> accepted, Ers ers) {
		for (Object[] a : accepted)
			if (a[0] == ers)
				return true;
		return false;
	}

	/** The talon's person is the ERS's: the same SNILS, or the same first name and birth date. */
	private static boolean samePerson(Element ersPerson, Element person) {
		if (person == null)
			return true;
		String a = snils(ersPerson), b = snils(person);
		if (!a.isEmpty() && !b.isEmpty())
			return a.equals(b);
		Element full = Xml.child(ersPerson, "fullInfo") != null ? Xml.child(ersPerson, "fullInfo") : Xml.child(ersPerson, "shortInfo");
		return String.valueOf(Xml.text(full, "firstName")).equalsIgnoreCase(String.valueOf(Xml.text(person, "firstName")))
				&& String.valueOf(ElnService.date(Xml.text(full, "birthDate"))).equals(String.valueOf(ElnService.date(Xml.text(person, "birthDate"))));
	}

	private void registerChildren(Element r, Result res) {
		Element info = Xml.child(r, "registerChildrenInfo");
		Ers ers = active(Xml.text(info, "ersNumber"), res.errors);
		List<Element> children = Xml.children(Xml.child(info, "childrenList"), "childShortInfo");
		if (children.isEmpty())
			res.errors.add(error("130", "Нет сведений о детях"));
		for (Element child : children) {
			if (Xml.text(child, "birthDate") == null || Xml.text(child, "firstName") == null)
				res.errors.add(error("131", "Не указаны имя или дата рождения ребёнка"));
			else if (ers != null)
				for (Element known : ers.children)
					if (Xml.text(known, "firstName").equalsIgnoreCase(Xml.text(child, "firstName"))
							&& ElnService.date(Xml.text(known, "birthDate")).equals(ElnService.date(Xml.text(child, "birthDate"))))
						res.errors.add(error("132", "Ребёнок " + Xml.text(child, "firstName") + " уже зарегистрирован по ЭРС № " + ers.number));
		}
		if (res.errors.isEmpty())
			for (Element child : children)
				ers.children.add(keep(child));
	}

	private void registerObstetricStatus(Element r, Result res) {
		Ers ers = active(Xml.text(r, "ersNumber"), res.errors);
		Element obstetric = Xml.child(r, "obstetricInfo");
		if (Xml.text(obstetric, "obstetricStatus") == null)
			res.errors.add(error("140", "Не указан акушерский статус"));
		if (res.errors.isEmpty())
			updatePregnancy(ers, obstetric);
	}

	private void putVisitInfo(Element r, Result res) {
		Ers ers = active(Xml.text(r, "ersNumber"), res.errors);
		Element visit = Xml.child(r, "visitFullInfo");
		if (visit == null || (Xml.child(visit, "visitInfo") == null && Xml.child(visit, "noVisitInfo") == null))
			res.errors.add(error("150", "Нет сведений о посещении"));
		else if (Xml.child(visit, "visitInfo") != null && Xml.text(visit, "visitInfo", "visitDate") == null)
			res.errors.add(error("151", "Не указана дата посещения"));
		if (!res.errors.isEmpty())
			return;
		ers.visits.add(keep(visit));
		updatePregnancy(ers, r);
	}

	/** Copies the pregnancy fields present in the source into the ERS's pregnancyInfo. */
	private void updatePregnancy(Ers ers, Element source) {
		if (ers.pregnancy == null)
			ers.pregnancy = store.createElementNS(null, "pregnancyInfo");
		for (String name : new String[] { "estimatedBirthDate", "isMultiplePregnancy", "pregn12WFlag", "pregnancyTimeOnCreateErs",
				"obstetricStatus", "abortionDate" }) {
			String value = Xml.text(source, name) != null ? Xml.text(source, name) : Xml.text(source, "obstetricInfo", name);
			if (value == null)
				continue;
			Element e = Xml.child(ers.pregnancy, name);
			if (e == null)
				e = Xml.addPlain(ers.pregnancy, name, null);
			e.setTextContent(value);
		}
	}

	// ------------------------------------------------------------------ registers (bills)

	private void putTicketsPay(Element r, String ogrn, Result res) {
		Element bill = Xml.child(r, "bill");
		Element registry = Xml.child(r, "ticketsRegistry");
		String number = Xml.text(bill, "billNumber");
		BigDecimal amount = null;
		try {
			amount = new BigDecimal(Xml.text(bill, "billAmount"));
		} catch (Exception e) {
			res.errors.add(error("201", "Не указана сумма счёта"));
		}
		if (number == null || Xml.text(bill, "billDate") == null)
			res.errors.add(error("202", "Не указаны номер или дата счёта"));
		else if (bills.containsKey(ogrn + "/" + number) && bills.get(ogrn + "/" + number).status != BILL_RECALLED)
			res.errors.add(error("203", "Счёт № " + number + " уже зарегистрирован"));
		List<Element> tickets = Xml.children(Xml.child(registry, "ersTickets"), "ticketToPay");
		if (tickets.isEmpty())
			res.errors.add(error("204", "В реестре нет талонов"));
		else if (!String.valueOf(tickets.size()).equals(Xml.text(registry, "ticketsCount")))
			res.errors.add(error("205", "Количество талонов в реестре (" + Xml.text(registry, "ticketsCount") + ") не совпадает с их списком (" + tickets.size() + ")"));
		BigDecimal sum = BigDecimal.ZERO;
		List<Talon> talons = new ArrayList<Talon>();
		int index = 0;
		for (Element t : tickets) {
			index++;
			String ersNumber = Xml.text(t, "ersNumber");
			String type = Xml.text(t, "contractServiceType");
			List<String[]> errors = new ArrayList<String[]>();
			Ers ers = number(ersNumber) == null ? null : certificates.get(number(ersNumber));
			Talon talon = null;
			try {
				talon = ers == null ? null : ers.talons.get(Integer.valueOf(type));
			} catch (NumberFormatException e) {
				// no such service type
			}
			if (talon == null)
				errors.add(error("210", "Талон не найден в ЭРС № " + ersNumber));
			else if (!talon.ogrn.equals(ogrn))
				errors.add(error("211", "Талон зарегистрирован другой медицинской организацией"));
			else if (talon.status != TALON_ALLOWED || talons.contains(talon))
				errors.add(error("212", TALON[talon.type] + " ЭРС № " + ersNumber + " в состоянии " + talon.status + " не может быть включён в реестр"));
			try {
				sum = sum.add(new BigDecimal(Xml.text(t, "price")));
			} catch (Exception e) {
				errors.add(error("213", "Не указана цена талона"));
			}
			if (errors.isEmpty())
				talons.add(talon);
			else
				res.errTickets.add(new Object[] { index, ersNumber, type, talon == null ? null : talon.status, errors });
		}
		if (!res.errTickets.isEmpty())
			res.errors.add(error("206", "Талоны реестра не приняты: " + res.errTickets.size()));
		if (amount != null && sum.compareTo(amount) != 0)
			res.errors.add(error("207", "Сумма счёта " + amount + " не равна сумме цен талонов " + sum));
		if (!res.errors.isEmpty())
			return;
		Bill b = new Bill(ogrn, number, amount);
		b.talons.addAll(talons);
		for (Talon talon : talons)
			talon.status = TALON_IN_REGISTER;
		bills.put(ogrn + "/" + number, b);
	}

	private void getTicketsPayStatus(FssServer.Call call, Element r) {
		String ogrn = Xml.text(r, "medicalOrganization", "ogrn");
		String number = Xml.text(r, "bill", "billNumber");
		Bill bill = bills.get(ogrn + "/" + number);
		List<String[]> errors = new ArrayList<String[]>();
		if (bill == null)
			errors.add(error("220", "Счёт № " + number + " не найден"));
		else if (bill.status == BILL_REVIEW) {
			// the Fund reviews the register and pays it
			bill.status = BILL_PAID;
			bill.orderNumber = String.valueOf(++orderSeq);
			bill.orderDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (Talon t : bill.talons)
				t.status = TALON_PAID;
		}
		Element response = response(call, "getTicketsPayStatusResponse");
		direct(response, errors);
		if (bill == null)
			return;
		Element status = Xml.addPlain(response, "billStatus", null);
		Xml.addPlain(status, "billStatus", bill.status);
		if (bill.orderNumber != null) {
			Element order = Xml.addPlain(Xml.addPlain(status, "paymentOrder", null), "paymentOrderInfo", null);
			Xml.addPlain(order, "orderNumber", bill.orderNumber);
			Xml.addPlain(order, "orderDate", bill.orderDate);
			Xml.addPlain(order, "orderAmount", bill.amount);
			Xml.addPlain(order, "orderStatus", 1);
		}
	}

	private void disableTicketsPay(FssServer.Call call, Element r) {
		String ogrn = Xml.text(r, "medicalOrganization", "ogrn");
		String number = Xml.text(r, "disableTicketsPayParams", "billNumber");
		Bill bill = bills.get(ogrn + "/" + number);
		List<String[]> errors = new ArrayList<String[]>();
		if (bill == null)
			errors.add(error("220", "Счёт № " + number + " не найден"));
		else if (bill.status == BILL_PAID)
			errors.add(error("221", "Счёт № " + number + " оплачен, отзыв невозможен"));
		else if (bill.status == BILL_RECALLED)
			errors.add(error("222", "Счёт № " + number + " уже отозван"));
		else {
			bill.status = BILL_RECALLED;
			for (Talon t : bill.talons)
				t.status = TALON_ALLOWED;
		}
		direct(response(call, "disableTicketsPayResponse"), errors);
	}

	// ------------------------------------------------------------------ talons and certificates

	private Talon talon(Element params, List<String[]> errors) {
		String number = Xml.text(params, "ersNumber");
		Ers ers = number(number) == null ? null : certificates.get(number(number));
		Talon talon = null;
		try {
			talon = ers == null ? null : ers.talons.get(Integer.valueOf(Xml.text(params, "contractServiceType")));
		} catch (NumberFormatException e) {
			// no such service type
		}
		if (talon == null)
			errors.add(error("210", "Талон не найден в ЭРС № " + number));
		return talon;
	}

	private void getTicketStatus(FssServer.Call call, Element r) {
		List<String[]> errors = new ArrayList<String[]>();
		Talon talon = talon(Xml.child(r, "ticket"), errors);
		Element response = response(call, "getTicketStatusResponse");
		direct(response, errors);
		if (talon != null)
			Xml.addPlain(response, "ticketStatus", talon.status);
	}

	private void disableTicket(FssServer.Call call, Element r) {
		List<String[]> errors = new ArrayList<String[]>();
		Element params = Xml.child(r, "ticket");
		Talon talon = talon(params, errors);
		if (talon != null) {
			if (!talon.ogrn.equals(Xml.text(r, "medicalOrganization", "ogrn")))
				errors.add(error("211", "Талон зарегистрирован другой медицинской организацией"));
			else if (talon.status == TALON_IN_REGISTER || talon.status == TALON_PAID)
				errors.add(error("214", TALON[talon.type] + " включён в реестр или оплачен, удаление невозможно"));
			else
				certificates.get(number(Xml.text(params, "ersNumber"))).talons.remove(talon.type);
		}
		direct(response(call, "disableTicketResponse"), errors);
	}

	private void getTickets(FssServer.Call call, Element r) {
		String ogrn = Xml.text(r, "medicalOrganization", "ogrn");
		Element params = Xml.child(r, "getTicketsParams");
		String status = Xml.text(params, "ticketStatus");
		String from = ElnService.date(Xml.text(params, "beginDate"));
		String to = ElnService.date(Xml.text(params, "endDate"));
		Element response = response(call, "getTicketsResponse");
		direct(response, new ArrayList<String[]>());
		Element list = Xml.addPlain(response, "ticketList", null);
		for (Ers ers : certificates.values())
			for (Talon t : ers.talons.values()) {
				String created = ElnService.date(t.createDate());
				if (!t.ogrn.equals(ogrn) || (status != null && !status.equals(String.valueOf(t.status)))
						|| (from != null && created != null && created.compareTo(from) < 0) || (to != null && created != null && created.compareTo(to) > 0))
					continue;
				Element ticket = Xml.addPlain(list, "ticket", null);
				Xml.addPlain(ticket, "ersNumber", ers.number);
				Xml.addPlain(ticket, "ersCreateDate", ElnService.date(ers.createDate));
				if (created != null)
					Xml.addPlain(ticket, "ticketCreateDate", created);
				Xml.addPlain(ticket, "contractServiceType", t.type);
				Xml.addPlain(ticket, "ticketStatus", t.status);
			}
	}

	private void disableErs(FssServer.Call call, Element r) {
		Element params = Xml.child(r, "disableErsParams");
		List<String[]> errors = new ArrayList<String[]>();
		Ers ers = active(Xml.text(params, "ersNumber"), errors);
		String reason = Xml.text(params, "reasonCode");
		if (reason == null)
			errors.add(error("160", "Не указана причина аннулирования"));
		else if (reason.equals("5") && Xml.text(params, "reasonMessage") == null)
			errors.add(error("161", "Для иной причины нужно её описание"));
		if (ers != null)
			for (Talon t : ers.talons.values())
				if (t.status == TALON_IN_REGISTER || t.status == TALON_PAID)
					errors.add(error("162", TALON[t.type] + " ЭРС № " + ers.number + " включён в реестр или оплачен, аннулирование невозможно"));
		if (errors.isEmpty())
			ers.status = ERS_CANCELLED;
		direct(response(call, "disableErsResponse"), errors);
	}

	private void getErsData(FssServer.Call call, Element r) {
		Element params = Xml.child(r, "params");
		String id = Xml.text(params, "ersIdentifier");
		String snils = ElnService.digits(Xml.text(params, "snils"));
		List<String[]> errors = new ArrayList<String[]>();
		Ers found = null;
		if (id != null) {
			found = number(id) == null ? null : certificates.get(number(id));
			if (found == null)
				errors.add(error("101", "ЭРС № " + id + " не найден"));
		} else if (!snils.isEmpty()) {
			List<Ers> list = new ArrayList<Ers>();
			for (Ers ers : certificates.values())
				if (snils.equals(snils(ers.person)))
					list.add(ers);
			if (list.isEmpty())
				errors.add(error("105", "ЭРС получателя со СНИЛС " + snils + " не найден"));
			else if (list.size() > 1) {
				errors.add(error("106", "Найдено несколько ЭРС"));
				for (Ers ers : list)
					errors.add(error("106", ers.number + " от " + ElnService.date(ers.createDate) + (ers.status == ERS_ACTIVE ? ", действует" : ", аннулирован")));
			} else
				found = list.get(0);
		} else
			errors.add(error("107", "Не указан номер ЭРС или СНИЛС получателя"));
		Element response = response(call, "getErsDataResponse");
		direct(response, errors);
		if (found != null)
			ersData(Xml.addPlain(response, "ersData", null), found);
	}

	private static void ersData(Element data, Ers ers) {
		Xml.addPlain(data, "ersNumber", ers.number);
		Xml.addPlain(data, "status", ers.status);
		Xml.addPlain(data, "createDate", ers.createDate);
		if (ers.registerDate != null)
			Xml.addPlain(data, "registerDate", ers.registerDate);
		copyAs(ers.medOrg, data, "medOrg", null);
		copyAs(ers.person, data, "person", null);
		copyAs(ers.pregnancy, data, "pregnancyInfo", null);
		if (!ers.visits.isEmpty()) {
			Element visits = Xml.addPlain(data, "visitInfo", null);
			for (Element v : ers.visits)
				copyAs(v, Xml.addPlain(visits, "visit", null), "visitFullInfo", null);
		}
		for (Talon t : ers.talons.values()) {
			String name = t.type == 1 ? "ticket1" : t.type == 2 ? "ticket2" : t.type == 3 ? "ticket31" : t.type == 4 ? "ticket32" : "ticket1Extra";
			Element ticket = Xml.addPlain(data, name, null);
			Xml.addPlain(ticket, "ersNumber", ers.number);
			Xml.addPlain(ticket, "status", t.status);
			if (t.type == 5) {
				Xml.addPlain(ticket, "createDate", ElnService.date(t.createDate()));
				continue;
			}
			for (Element e : Xml.children(t.info, null))
				if (!e.getLocalName().equals("ersNumber"))
					Xml.copy(e, ticket);
			copyAs(t.medOrg, ticket, "medOrg", null);
			copyAs(t.person, ticket, "person", null);
		}
	}

	/** Copies the element's children under a new unqualified element (leaving out one child). */
	private static void copyAs(Element source, Element parent, String name, String without) {
		if (source == null)
			return;
		Element e = Xml.addPlain(parent, name, null);
		for (Element c : Xml.children(source, null))
			if (!c.getLocalName().equals(without))
				Xml.copy(c, e);
	}
}
