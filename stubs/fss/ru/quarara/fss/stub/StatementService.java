package ru.quarara.fss.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): the quarantine
 * statement service (path /req), as the workstation's stub
 * eln.wsreq.wsdl.QuarantineStatementServiceBindingStub calls it - statements of citizens asking a
 * medical organisation for an ELN, and the registries of payments to medical workers.
 * <p>
 * Statements come in through sendStatement (the citizen's side: the quarantineStatement element
 * holds the fields of QuarantineStatementLpuType - requestTypeCode, recipient with lpuOgrn,
 * insurer, tripInfo, documents) or {@link #submit}. Each gets a numeric statementCode and the status
 * RECEIVED; getStatement without a code hands the organisation its oldest RECEIVED statement and
 * marks it LPU_PROCESSING; getInfoStatements lists the organisation's open statements;
 * confirmStatement (with the number of an ELN the Fund has received, of the same SNILS and not
 * cancelled) makes it LPU_CONFIRM, rejectStatement (with a reason) LPU_REJECT, synchronizeStatement
 * either of them. A statement of another organisation, an unknown code or one already confirmed or
 * rejected is answered with internalFault.
 * <p>
 * submitCovidWorkerRegistr and submit2023WorkerRegistr accept a registry: statusGeneral 1 when
 * every document is accepted, 2 when some are (protocol/failedList names the others), 0 when the
 * registry is refused as a whole (firstErrorList) or no document is accepted. A document needs a
 * valid SNILS, a batch number not accepted before, the primary batch for a correction or
 * cancellation, days to pay (a 2023 one only when it gives them), a payment type (1 or 2) and a
 * card number or bank details.
 * getSpecSocPaymentStatus (by the registry's recriveID) answers the payment of each document the
 * registry had accepted: paid (paymentState 1) on the day it was accepted, with the sum it asked
 * for; an unknown registry is answered with internalFault.
 */
public final class StatementService implements FssServer.Service {

	static final String NS = "http://www.fss.ru/integration/types/eln/quarantine/statement/v01";
	static final String REGISTR_NS = "http://www.fss.ru/integration/types/pvso/quarantine/covidworkerregistr/v01";

	static final String RECEIVED = "RECEIVED";
	static final String PROCESSING = "LPU_PROCESSING";
	static final String CONFIRM = "LPU_CONFIRM";
	static final String REJECT = "LPU_REJECT";

	static final class Statement {
		final int code;
		final String lpuOgrn;
		final Element data;
		final Date createDate = new Date();
		String status = RECEIVED;
		String lnCode;
		String reason;

		Statement(int code, String lpuOgrn, Element data) {
			this.code = code;
			this.lpuOgrn = lpuOgrn;
			this.data = data;
		}
	}

	private final ElnService eln;
	private final Document store = Xml.newDocument();
	private final Map<Integer, Statement> statements = new LinkedHashMap<Integer, Statement>();
	private int statementSeq = 1000;
	/** Accepted registry documents: employer registration number / batch number. */
	private final Map<String, String> batches = new HashMap<String, String>();
	/** Documents accepted in each registry (by recriveID): batch number and the sum asked for. */
	private final Map<String, List<String[]>> payments = new HashMap<String, List<String[]>>();
	private final Map<String, Date> registryDates = new HashMap<String, Date>();
	private int registrySeq = 0;

	StatementService(ElnService eln) {
		this.eln = eln;
	}

	/**
	 * A citizen's statement: the element holds the fields of QuarantineStatementLpuType (the
	 * organisation is recipient/lpuOgrn).
	 * 
	 * @return its statement code
	 */
	public synchronized int submit(Element statement) throws FundFault {
		String lpuOgrn = Xml.text(statement, "recipient", "lpuOgrn");
		if (lpuOgrn == null)
			throw FundFault.internal("В заявлении не указан ОГРН медицинской организации (recipient/lpuOgrn)");
		if (Xml.text(statement, "recipient", "lastName") == null || Xml.text(statement, "recipient", "firstName") == null
				|| Xml.text(statement, "recipient", "birthDate") == null)
			throw FundFault.internal("В заявлении не указаны фамилия, имя или дата рождения заявителя");
		Statement s = new Statement(++statementSeq, lpuOgrn, (Element) store.importNode(statement, true));
		statements.put(s.code, s);
		return s.code;
	}

	/** Status of a statement, or null. */
	public synchronized String getStatus(int statementCode) {
		Statement s = statements.get(statementCode);
		return s == null ? null : s.status;
	}

	@Override
	public synchronized void answer(FssServer.Call call) throws FundFault {
		Element r = call.request;
		String op = String.valueOf(call.operation);
		if (r == null || "true".equals(r.getAttributeNS(Xml.XSI, "nil")))
			throw FundFault.internal("Пустой запрос (" + op + ")");
		switch (op) {
		case "quarantineStatement":
			submit(r);
			break;
		case "getStatementRequest":
			getStatement(call, Xml.text(r, "lpuOgrn"), Xml.text(r, "statementCode"));
			break;
		case "getInfoStatementsRequest":
			getInfoStatements(call, Xml.text(r, "lpuOgrn"));
			break;
		case "confirmStatementRequest":
			confirm(find(Xml.text(r, "lpuOgrn"), Xml.text(r, "statementCode")), Xml.text(r, "lnCode"));
			break;
		case "rejectStatementRequest":
			reject(find(Xml.text(r, "lpuOgrn"), Xml.text(r, "statementCode")), Xml.text(r, "reason"), Xml.text(r, "comment"));
			break;
		case "synchronizeStatementsRequest":
			synchronize(find(Xml.text(r, "lpuOgrn"), Xml.text(r, "statementCode")), Xml.text(r, "lnCode"), Xml.text(r, "reason"), Xml.text(r, "comment"));
			break;
		case "submitCovidWorkerRegistrRequest":
			registry(call, r, "submitCovidWorkerRegistrResponse", "submitCovidWorkerRegistrRequestListType", "covidWorkerDoc");
			break;
		case "submit2023WorkerRegistrRequest":
			registry(call, r, "submit2023WorkerRegistrResponse", "submit2023WorkerRegistrRequestListType", "workerDoc");
			break;
		case "specSocPaymentStatusRequest":
			paymentStatus(call, Xml.text(r, "reciveID"));
			break;
		default:
			throw FundFault.internal("Неизвестная операция сервиса заявлений: " + op);
		}
	}

	// ------------------------------------------------------------------ statements

	private Statement find(String lpuOgrn, String code) throws FundFault {
		Statement s = null;
		try {
			s = statements.get(Integer.valueOf(code));
		} catch (NumberFormatException e) {
			// not a statement code
		}
		if (s == null || !s.lpuOgrn.equals(lpuOgrn))
			throw FundFault.internal("Заявление " + code + " для медицинской организации " + lpuOgrn + " не найдено");
		return s;
	}

	private void getStatement(FssServer.Call call, String lpuOgrn, String code) throws FundFault {
		Statement s = null;
		if (code != null)
			s = find(lpuOgrn, code);
		else {
			for (Statement each : statements.values())
				if (each.lpuOgrn.equals(lpuOgrn) && each.status.equals(RECEIVED)) {
					s = each;
					break;
				}
			if (s == null)
				throw FundFault.internal("Нет новых заявлений для медицинской организации " + lpuOgrn);
		}
		if (s.status.equals(RECEIVED))
			s.status = PROCESSING;
		Element response = Xml.element(call.out, NS, "v01", "getStatementResponse");
		call.body.appendChild(response);
		Xml.add(response, "statementCode", s.code);
		Xml.opt(response, "requestTypeCode", Xml.text(s.data, "requestTypeCode"));
		Xml.add(response, "status", s.status);
		Xml.opt(response, "lnCode", s.lnCode);
		Xml.add(response, "createDate", s.createDate);
		for (String part : new String[] { "recipient", "insurer", "tripInfo" }) {
			Element e = Xml.child(s.data, part);
			if (e != null)
				copyInto(e, Xml.add(response, part, null));
		}
		// the documents as sent (their files are of the commonUq namespace)
		if (Xml.child(s.data, "documents") != null)
			Xml.copy(Xml.child(s.data, "documents"), response);
	}

	/** Copies the children of a stored element into the answer, in the answer's namespace. */
	private static void copyInto(Element from, Element to) {
		for (Element c : Xml.children(from, null)) {
			Element e = Xml.add(to, c.getLocalName(), null);
			if (Xml.children(c, null).isEmpty())
				e.setTextContent(c.getTextContent());
			else
				copyInto(c, e);
		}
	}

	private void getInfoStatements(FssServer.Call call, String lpuOgrn) {
		Element response = Xml.element(call.out, NS, "v01", "getInfoStatementsResponse");
		call.body.appendChild(response);
		Element list = Xml.add(response, "statements", null);
		for (Statement s : statements.values()) {
			if (!s.lpuOgrn.equals(lpuOgrn) || !(s.status.equals(RECEIVED) || s.status.equals(PROCESSING)))
				continue;
			Element info = Xml.add(list, "infoStatement", null);
			Xml.add(info, "statementCode", s.code);
			Xml.opt(info, "snils", Xml.text(s.data, "recipient", "snils"));
			Xml.opt(info, "lastName", Xml.text(s.data, "recipient", "lastName"));
			Xml.opt(info, "firstName", Xml.text(s.data, "recipient", "firstName"));
			Xml.opt(info, "middleName", Xml.text(s.data, "recipient", "middleName"));
			Xml.add(info, "createDate", s.createDate);
		}
	}

	private static void open(Statement s) throws FundFault {
		if (!s.status.equals(RECEIVED) && !s.status.equals(PROCESSING))
			throw FundFault.internal("Заявление " + s.code + " уже обработано (" + s.status + ")");
	}

	private void confirm(Statement s, String lnCode) throws FundFault {
		open(s);
		if (lnCode == null)
			throw FundFault.internal("Не указан номер ЭЛН для заявления " + s.code);
		String state = eln.getLnState(lnCode);
		if (state == null)
			throw FundFault.internal("ЭЛН " + lnCode + " не найден");
		if (state.equals("090"))
			throw FundFault.internal("ЭЛН " + lnCode + " аннулирован");
		String snils = ElnService.digits(Xml.text(s.data, "recipient", "snils"));
		if (!snils.isEmpty() && !snils.equals(eln.getLnSnils(lnCode)))
			throw FundFault.internal("ЭЛН " + lnCode + " выдан не заявителю (СНИЛС не совпадает)");
		s.status = CONFIRM;
		s.lnCode = lnCode;
	}

	private static void reject(Statement s, String reason, String comment) throws FundFault {
		open(s);
		if (reason == null)
			throw FundFault.internal("Не указана причина отказа по заявлению " + s.code);
		s.status = REJECT;
		s.reason = comment == null ? reason : reason + ": " + comment;
	}

	private void synchronize(Statement s, String lnCode, String reason, String comment) throws FundFault {
		if (lnCode != null) {
			if (s.status.equals(CONFIRM) && lnCode.equals(s.lnCode))
				return;
			confirm(s, lnCode);
		} else {
			if (reason == null)
				throw FundFault.internal("Для заявления " + s.code + " нужен номер ЭЛН или причина отказа");
			reject(s, reason, comment);
		}
	}

	// ------------------------------------------------------------------ registries of payments

	private void registry(FssServer.Call call, Element r, String responseName, String listName, String docName) {
		String regNum = Xml.text(r, "emplRegnum");
		List<String[]> first = new ArrayList<String[]>();
		if (regNum == null || !regNum.matches("\\d{10}"))
			first.add(new String[] { "REGNUM", "Неверный регистрационный номер страхователя: " + regNum });
		if (!ElnService.digits(Xml.text(r, "emplInn")).matches("\\d{10}|\\d{12}"))
			first.add(new String[] { "INN", "Неверный ИНН страхователя: " + Xml.text(r, "emplInn") });
		if (!ElnService.digits(Xml.text(r, "emplOgrn")).matches("\\d{13}|\\d{15}"))
			first.add(new String[] { "OGRN", "Неверный ОГРН страхователя: " + Xml.text(r, "emplOgrn") });
		List<Element> docs = Xml.children(Xml.child(r, listName), docName);
		if (docs.isEmpty())
			first.add(new String[] { "NO_DOCS", "В реестре нет сведений о работниках" });

		Element response = Xml.element(call.out, REGISTR_NS, "v01", responseName);
		call.body.appendChild(response);
		String id = "PVSO-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-" + (++registrySeq);
		if (!first.isEmpty()) {
			Xml.add(response, "statusGeneral", 0);
			Xml.add(response, "recriveID", id);
			for (String[] e : first) {
				Element error = Xml.add(response, "firstErrorList", null);
				Xml.add(error, "errorCode", e[0]);
				Xml.add(error, "errorDescription", e[1]);
			}
			return;
		}
		Map<String, List<String[]>> failed = new LinkedHashMap<String, List<String[]>>();
		Map<String, String> accepted = new LinkedHashMap<String, String>();
		List<String[]> paid = new ArrayList<String[]>();
		for (Element doc : docs) {
			Element common = Xml.child(doc, "commonDocInfo") != null ? Xml.child(doc, "commonDocInfo") : doc;
			Element insured = Xml.child(doc, "insuredData") != null ? Xml.child(doc, "insuredData") : doc;
			Element calc = Xml.child(doc, "calculationData") != null ? Xml.child(doc, "calculationData") : doc;
			String batchNo = Xml.text(common, "batchNo");
			List<String[]> errors = new ArrayList<String[]>();
			String key = regNum + "/" + batchNo;
			if (batchNo == null)
				errors.add(new String[] { "BATCH", "Не указан номер документа" });
			else if (batches.containsKey(key) || accepted.containsKey(key))
				errors.add(new String[] { "BATCH_REPEAT", "Документ " + batchNo + " уже принят" });
			String typeInfo = Xml.text(common, "typeInfo");
			if ("1".equals(typeInfo)) {
				String prime = Xml.text(common, "primeBatchNo");
				if (prime == null || !batches.containsKey(regNum + "/" + prime))
					errors.add(new String[] { "PRIME_BATCH", "Не найден первичный документ " + prime + " для исправления или отмены" });
			}
			if (!SznService.validSnils(ElnService.digits(Xml.text(insured, "snils"))))
				errors.add(new String[] { "SNILS", "Неверный СНИЛС: " + Xml.text(insured, "snils") });
			// a covid document (99) must give the days; a 2023 one (88) gives them when its case has them
			String days = Xml.text(calc, "calcDaysCount");
			if (days != null || docName.equals("covidWorkerDoc"))
				try {
					if (Double.parseDouble(days) <= 0)
						errors.add(new String[] { "DAYS", "Количество дней для расчёта должно быть больше нуля" });
				} catch (Exception e) {
					errors.add(new String[] { "DAYS", "Не указано количество дней для расчёта" });
				}
			String paymentType = Xml.text(insured, "paymentType");
			if (Xml.text(insured, "payCard") == null && (Xml.text(insured, "bankBik") == null || Xml.text(insured, "accountNum") == null))
				errors.add(new String[] { "PAYMENT", "Не указаны реквизиты для перечисления выплаты" });
			if (!"1".equals(paymentType) && !"2".equals(paymentType))
				errors.add(new String[] { "PAYMENT", "Неверный способ выплаты: " + paymentType });
			if (errors.isEmpty()) {
				accepted.put(key, id);
				paid.add(new String[] { batchNo, Xml.text(calc, "paymentSum") });
			} else
				failed.put(batchNo == null ? "" : batchNo, errors);
		}
		batches.putAll(accepted);
		payments.put(id, paid);
		registryDates.put(id, new Date());
		Xml.add(response, "statusGeneral", failed.isEmpty() ? 1 : accepted.isEmpty() ? 0 : 2);
		Xml.add(response, "recriveID", id);
		if (!failed.isEmpty()) {
			Element protocol = Xml.add(response, "protocol", null);
			for (Map.Entry<String, List<String[]>> f : failed.entrySet()) {
				Element doc = Xml.add(protocol, "failedList", null);
				Xml.add(doc, "batchNo", f.getKey());
				for (String[] e : f.getValue()) {
					Element error = Xml.add(doc, "errorList", null);
					Xml.add(error, "errorCode", e[0]);
					Xml.add(error, "errorDescription", e[1]);
				}
			}
		}
	}

	private void paymentStatus(FssServer.Call call, String id) throws FundFault {
		List<String[]> paid = id == null ? null : payments.get(id);
		if (paid == null)
			throw FundFault.internal("Реестр " + id + " не найден");
		Element response = Xml.element(call.out, REGISTR_NS, "v01", "specSocPaymentStatusResponse");
		call.body.appendChild(response);
		for (String[] doc : paid) {
			Element status = Xml.add(response, "paymentStatusList", null);
			Xml.add(status, "batchNo", doc[0]);
			Xml.add(status, "paymentState", 1);
			Xml.add(status, "stateDate", registryDates.get(id));
			Xml.opt(status, "paymentSum", doc[1]);
		}
	}
}
