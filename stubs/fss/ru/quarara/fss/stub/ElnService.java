package ru.quarara.fss.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): the ELN file
 * operations service (FileOperationsLn.wsdl, path /eln), as the workstation's stub
 * eln.ws.FileOperationsLn_wsdl.FileOperationsLnPortBindingStub calls it.
 * <p>
 * State: the ELN numbers issued to each organisation (OGRN) and what became of them (free, used by
 * an ELN, returned, cancelled), and every ELN received through prParseFilelnlpu - the ROW as sent,
 * its state and hash. Rules (a broken rule is the answer's STATUS 0 with MESS, or a row of INFO with
 * STATUS 0 and ERRORS):
 * <ul>
 * <li>a new ELN needs a number issued to its organisation and not used, returned or cancelled;</li>
 * <li>every ROW must be covered by a verified signature (the organisation's over the ROW, wsu:Id
 * ELN_..., or over the Body);</li>
 * <li>a continuation (PRIMARY_FLAG 0) needs a known previous ELN;</li>
 * <li>a change of a known ELN must carry the LN_HASH last given out for it and keep its SNILS, and
 * is refused once the ELN is closed (030), filled by the insurer (060-080) or cancelled (090);</li>
 * <li>a SNILS of 11 digits, at least one period of incapacity, periods in order and not
 * overlapping;</li>
 * <li>the state is computed: 010 opened, 020 extended (more than one period), 040 sent to MSE, 050
 * with the MSE result, 030 closed (a return-to-work date, another state date or a next ELN);</li>
 * <li>disableLn cancels (090) an ELN of the same organisation and SNILS not already cancelled or
 * filled by the insurer, with a reason (a text for reason 000);</li>
 * <li>numbers can be returned only by their organisation and while free.</li>
 * </ul>
 */
public final class ElnService implements FssServer.Service {

	static final String NS = "http://ru/quarara/fss/ln/ws/FileOperationsLn.wsdl";
	static final String MO_NS = "http://www.fss.ru/integration/types/eln/mo/v01";

	/** ROW children that the answer's ROW type (getLNData) does not have. */
	private static final Set<String> NOT_IN_ANSWER = new HashSet<String>(Arrays.asList("SERV1_DT1", "SERV1_DT2", "SERV2_DT1", "SERV2_DT2"));

	enum NumberState {
		FREE, USED, RETURNED, CANCELLED
	}

	static final class LnNumber {
		final String code;
		final String ogrn;
		NumberState state = NumberState.FREE;

		LnNumber(String code, String ogrn) {
			this.code = code;
			this.ogrn = ogrn;
		}
	}

	static final class Ln {
		final String code;
		String ogrn;
		String snils;
		String state;
		String hash;
		int version;
		/** The ROW as last received (in the service's own document). */
		Element row;

		Ln(String code) {
			this.code = code;
		}
	}

	private final Document store = Xml.newDocument();
	private final Map<String, LnNumber> numbers = new LinkedHashMap<String, LnNumber>();
	private final Map<String, Ln> lns = new LinkedHashMap<String, Ln>();
	private long nextNumber = 910000000001L;
	private long requestSeq = 0;

	// ------------------------------------------------------------------ state for other services and tests

	/** State of a received ELN, or null when the Fund has none with this number. */
	public synchronized String getLnState(String lnCode) {
		Ln ln = lns.get(lnCode);
		return ln == null ? null : ln.state;
	}

	/** SNILS (digits) of a received ELN, or null. */
	synchronized String getLnSnils(String lnCode) {
		Ln ln = lns.get(lnCode);
		return ln == null ? null : ln.snils;
	}

	/** Numbers issued to the organisation and still free. */
	public synchronized List<String> getFreeNumbers(String ogrn) {
		List<String> list = new ArrayList<String>();
		for (LnNumber n : numbers.values())
			if (n.ogrn.equals(ogrn) && n.state == NumberState.FREE)
				list.add(n.code);
		return list;
	}

	// ------------------------------------------------------------------ dispatcher

	@Override
	public synchronized void answer(FssServer.Call call) throws FundFault {
		Element r = call.request;
		switch (String.valueOf(call.operation)) {
		case "prParseFilelnlpu":
			prParseFilelnlpu(call, r);
			break;
		case "prParseFileNumberslpu":
			prParseFileNumberslpu(call, r);
			break;
		case "getNewLNNum":
			getNewLNNum(call, Xml.text(r, "ogrn"));
			break;
		case "getNewLNNumRange":
			getNewLNNumRange(call, Xml.text(r, "ogrn"), Xml.text(r, "cntLnNumbers"));
			break;
		case "getExistingLNNumRange":
			getExistingLNNumRange(call, Xml.text(r, "ogrn"));
			break;
		case "getLNData":
			getLNData(call, Xml.text(r, "ogrn"), Xml.text(r, "lnCode"), Xml.text(r, "snils"));
			break;
		case "disableLn":
			disableLn(call, Xml.text(r, "ogrn"), Xml.text(r, "lnCode"), Xml.text(r, "snils"), Xml.text(r, "reasonCode"), Xml.text(r, "reason"));
			break;
		case "getLNListByDateRequest":
		case "getLNListByDate":
			getLNListByDate(call, Xml.text(r, "ogrn"), Xml.text(r, "date"));
			break;
		case "getLNListBySnilsRequest":
		case "getLNListBySnils":
			getLNListBySnils(call, Xml.text(r, "ogrn"), Xml.text(r, "snils"));
			break;
		default:
			throw FundFault.client("Неизвестная операция сервиса ЭЛН: " + call.operation);
		}
	}

	// ------------------------------------------------------------------ answers

	/** The wrapped answer's "return" element with REQUEST_ID, STATUS and MESS. */
	private Element result(FssServer.Call call, String operation, int status, String mess) {
		Element response = Xml.element(call.out, NS, "ns1", operation + "Response");
		call.body.appendChild(response);
		Element ret = Xml.add(response, "return", null);
		Xml.add(ret, "REQUEST_ID", String.valueOf(++requestSeq));
		Xml.add(ret, "STATUS", status);
		Xml.opt(ret, "MESS", mess);
		return ret;
	}

	/** INFO/ROWSET of the answer. */
	private static Element info(Element ret) {
		return Xml.add(Xml.add(ret, "INFO", null), "ROWSET", null);
	}

	/** One INFO row; errors are pairs of code and text. */
	private static void infoRow(Element rowset, int rowNo, String lnCode, String hash, String state, List<String[]> errors) {
		Element row = Xml.add(rowset, "ROW", null);
		Xml.add(row, "ROW_NO", rowNo);
		Xml.add(row, "LN_CODE", lnCode == null ? "" : lnCode);
		Xml.opt(row, "LN_HASH", hash);
		Xml.opt(row, "LN_STATE", state);
		Xml.add(row, "STATUS", errors.isEmpty() ? 1 : 0);
		if (!errors.isEmpty()) {
			Element list = Xml.add(row, "ERRORS", null);
			for (String[] error : errors) {
				Element e = Xml.add(list, "ERROR", null);
				Xml.add(e, "ERR_CODE", error[0]);
				Xml.add(e, "ERR_MESS", error[1]);
			}
		}
	}

	private static String[] error(String code, String text) {
		return new String[] { code, text };
	}

	// ------------------------------------------------------------------ numbers

	private String issue(String ogrn) {
		String code = String.valueOf(nextNumber++);
		numbers.put(code, new LnNumber(code, ogrn));
		return code;
	}

	private static String checkOgrn(String ogrn) {
		if (ogrn == null)
			return "Не указан ОГРН медицинской организации";
		if (!ogrn.matches("\\d{13}|\\d{15}"))
			return "Неверный ОГРН медицинской организации: " + ogrn;
		return null;
	}

	private void getNewLNNum(FssServer.Call call, String ogrn) {
		String error = checkOgrn(ogrn);
		if (error != null) {
			result(call, "getNewLNNum", 0, error);
			return;
		}
		String code = issue(ogrn);
		Element ret = result(call, "getNewLNNum", 1, "Выдан номер ЭЛН " + code);
		infoRow(info(ret), 1, code, null, null, new ArrayList<String[]>());
	}

	private void getNewLNNumRange(FssServer.Call call, String ogrn, String count) {
		String error = checkOgrn(ogrn);
		int n = 0;
		try {
			n = Integer.parseInt(count);
		} catch (Exception e) {
			error = error != null ? error : "Не указано количество номеров";
		}
		if (error == null && (n < 1 || n > 1000))
			error = "Количество запрашиваемых номеров должно быть от 1 до 1000: " + n;
		if (error != null) {
			result(call, "getNewLNNumRange", 0, error);
			return;
		}
		Element ret = result(call, "getNewLNNumRange", 1, "Выдано номеров ЭЛН: " + n);
		Element data = Xml.add(ret, "DATA", null);
		for (int i = 0; i < n; i++)
			Xml.add(data, "LNNum", issue(ogrn));
	}

	private void getExistingLNNumRange(FssServer.Call call, String ogrn) {
		String error = checkOgrn(ogrn);
		if (error != null) {
			result(call, "getExistingLNNumRange", 0, error);
			return;
		}
		List<String> free = getFreeNumbers(ogrn);
		Element ret = result(call, "getExistingLNNumRange", 1, "Неиспользованных номеров ЭЛН: " + free.size());
		if (!free.isEmpty()) {
			Element data = Xml.add(ret, "DATA", null);
			for (String code : free)
				Xml.add(data, "LNNum", code);
		}
	}

	private void prParseFileNumberslpu(FssServer.Call call, Element request) throws FundFault {
		Element r = Xml.child(request, "request");
		String ogrn = Xml.text(r, "ogrn");
		Element file = Xml.child(r, "pXmlNumFile");
		if (file == null)
			throw new FundFault("prParseFileNumberslpu_Exception", "Нет номеров для возврата", null);
		String error = checkOgrn(ogrn);
		if (error != null) {
			result(call, "prParseFileNumberslpu", 0, error);
			return;
		}
		// DATA holds the numbers as LNNum items
		List<String> data = new ArrayList<String>();
		for (Element d : Xml.children(file, "DATA")) {
			if (Xml.children(d, "LNNum").isEmpty())
				data.add(d.getTextContent().trim());
			for (Element n : Xml.children(d, "LNNum"))
				data.add(n.getTextContent().trim());
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		int ok = 0;
		for (String code : data) {
			List<String[]> errors = new ArrayList<String[]>();
			LnNumber number = numbers.get(code);
			if (number == null)
				errors.add(error("NUM_NOT_ISSUED", "Номер ЭЛН " + code + " не выдавался"));
			else if (!number.ogrn.equals(ogrn))
				errors.add(error("NUM_OTHER_LPU", "Номер ЭЛН " + code + " выдан другой медицинской организации"));
			else if (number.state == NumberState.RETURNED)
				errors.add(error("NUM_RETURNED", "Номер ЭЛН " + code + " уже возвращён"));
			else if (number.state != NumberState.FREE)
				errors.add(error("NUM_USED", "Номер ЭЛН " + code + " использован, возврат невозможен"));
			else {
				number.state = NumberState.RETURNED;
				ok++;
			}
			rows.add(new Object[] { code, errors });
		}
		Element ret = result(call, "prParseFileNumberslpu", ok == data.size() ? 1 : 0,
				"Возвращено номеров: " + ok + " из " + data.size());
		Element rowset = info(ret);
		int i = 0;
		for (Object[] row : rows) {
			@SuppressWarnings("unchecked")
			List<String[]> errors = (List<String[]>) row[1];
			infoRow(rowset, ++i, (String) row[0], null, null, errors);
		}
	}

	// ------------------------------------------------------------------ ELN

	private void prParseFilelnlpu(FssServer.Call call, Element request) throws FundFault {
		Element r = Xml.child(request, "request");
		Element rowset = Xml.path(r, "pXmlFile", "ROWSET");
		List<Element> rows = Xml.children(rowset, "ROW");
		if (rows.isEmpty())
			throw new FundFault("prParseFilelnlpu_Exception", "Ошибка разбора запроса: нет сведений о ЛН (pXmlFile/ROWSET/ROW)", null);
		String requestOgrn = Xml.text(r, "ogrn");
		List<Object[]> results = new ArrayList<Object[]>();
		int ok = 0;
		for (Element row : rows) {
			String code = Xml.text(row, "LN_CODE");
			String ogrn = Xml.text(row, "LPU_OGRN") != null ? Xml.text(row, "LPU_OGRN") : requestOgrn;
			String snils = digits(Xml.text(row, "SNILS"));
			List<String[]> errors = new ArrayList<String[]>();
			Ln ln = code == null ? null : lns.get(code);
			if (!covered(row, call.signed.elements))
				errors.add(error("SIGN", FundFault.SIGNATURE_ERROR + ": ЛН " + code + " не подписан медицинской организацией"));
			if (code == null || !code.matches("\\d{12}"))
				errors.add(error("LN_CODE", "Неверный номер ЭЛН: " + code));
			else if (ln == null) {
				LnNumber number = numbers.get(code);
				if (number == null)
					errors.add(error("NUM_NOT_ISSUED", "Номер ЭЛН " + code + " не выдавался"));
				else if (!number.ogrn.equals(ogrn))
					errors.add(error("NUM_OTHER_LPU", "Номер ЭЛН " + code + " выдан другой медицинской организации"));
				else if (number.state == NumberState.RETURNED)
					errors.add(error("NUM_RETURNED", "Номер ЭЛН " + code + " возвращён в СФР"));
				else if (number.state != NumberState.FREE)
					errors.add(error("NUM_USED", "Номер ЭЛН " + code + " уже использован"));
				if ("0".equals(Xml.text(row, "PRIMARY_FLAG")) && !lns.containsKey(Xml.text(row, "PREV_LN_CODE")))
					errors.add(error("PREV_LN", "Не найден предыдущий ЭЛН " + Xml.text(row, "PREV_LN_CODE")));
			} else {
				if (ln.state.equals("090"))
					errors.add(error("LN_STATE", "ЭЛН " + code + " аннулирован, изменение невозможно"));
				else if (ln.state.compareTo("060") >= 0 || ln.state.equals("030"))
					errors.add(error("LN_STATE", "ЭЛН " + code + " в состоянии " + ln.state + ", изменение медицинской организацией невозможно"));
				String hash = Xml.text(row, "LN_HASH");
				if (hash == null || !hash.equals(ln.hash))
					errors.add(error("LN_HASH", "ЭЛН " + code + " изменён после последнего получения (LN_HASH " + hash + " не совпадает)"));
				if (!snils.equals(ln.snils))
					errors.add(error("SNILS", "СНИЛС не совпадает с ЭЛН " + code));
			}
			if (snils.length() != 11)
				errors.add(error("SNILS", "Неверный СНИЛС: " + Xml.text(row, "SNILS")));
			List<Element> periods = Xml.children(Xml.child(row, "TREAT_PERIODS"), "TREAT_FULL_PERIOD");
			if (periods.isEmpty())
				errors.add(error("PERIODS", "Нет периодов нетрудоспособности"));
			String previousEnd = null;
			for (Element period : periods) {
				String dt1 = date(Xml.text(period, "TREAT_PERIOD", "TREAT_DT1"));
				String dt2 = date(Xml.text(period, "TREAT_PERIOD", "TREAT_DT2"));
				if (dt1 == null || (dt2 != null && dt2.compareTo(dt1) < 0))
					errors.add(error("PERIODS", "Неверный период нетрудоспособности " + dt1 + " - " + dt2));
				else if (previousEnd != null && dt1.compareTo(previousEnd) <= 0)
					errors.add(error("PERIODS", "Периоды нетрудоспособности пересекаются (" + dt1 + ")"));
				previousEnd = dt2;
			}
			String state = ln == null ? null : ln.state;
			String hash = ln == null ? null : ln.hash;
			if (errors.isEmpty()) {
				if (ln == null) {
					ln = new Ln(code);
					lns.put(code, ln);
					numbers.get(code).state = NumberState.USED;
				}
				ln.ogrn = ogrn;
				ln.snils = snils;
				ln.state = state = stateOf(row, periods.size());
				ln.row = (Element) store.importNode(row, true);
				ln.hash = hash = hash(ln);
				ok++;
			}
			results.add(new Object[] { code, hash, state, errors });
		}
		Element ret = result(call, "prParseFilelnlpu", ok == rows.size() ? 1 : ok == 0 ? 0 : 2,
				"Принято ЭЛН: " + ok + " из " + rows.size());
		Element info = info(ret);
		int i = 0;
		for (Object[] res : results) {
			@SuppressWarnings("unchecked")
			List<String[]> errors = (List<String[]>) res[3];
			infoRow(info, ++i, (String) res[0], (String) res[1], (String) res[2], errors);
		}
	}

	/** The element or one of its ancestors is covered by a verified signature. */
	private static boolean covered(Element e, Set<Element> signed) {
		for (org.w3c.dom.Node n = e; n instanceof Element; n = n.getParentNode())
			if (signed.contains(n))
				return true;
		return false;
	}

	/** State the Fund gives an ELN from its contents. */
	private static String stateOf(Element row, int periods) {
		Element result = Xml.child(row, "LN_RESULT");
		if (Xml.text(result, "RETURN_DATE_LPU") != null || Xml.text(result, "OTHER_STATE_DT") != null || Xml.text(result, "NEXT_LN_CODE") != null)
			return "030";
		if (Xml.text(row, "MSE_DT1") != null)
			return Xml.text(result, "MSE_RESULT") != null ? "050" : "040";
		return periods > 1 ? "020" : "010";
	}

	private static String hash(Ln ln) {
		try {
			ln.version++;
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update((ln.code + ":" + ln.version + ":" + ln.state + ":").getBytes(StandardCharsets.UTF_8));
			md.update(Xml.toString(ln.row).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md.digest()));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void getLNData(FssServer.Call call, String ogrn, String lnCode, String snils) {
		Ln ln = lnCode == null ? null : lns.get(lnCode);
		if (ln == null) {
			result(call, "getLNData", 0, "ЭЛН с номером " + lnCode + " не найден");
			return;
		}
		if (!digits(snils).equals(ln.snils)) {
			result(call, "getLNData", 0, "СНИЛС " + snils + " не соответствует ЭЛН " + lnCode);
			return;
		}
		Element ret = result(call, "getLNData", 1, "Найден ЭЛН " + lnCode);
		Element rowset = Xml.add(Xml.add(ret, "DATA", null), "OUT_ROWSET", null);
		Element row = Xml.copy(ln.row, rowset);
		for (Element e : Xml.children(row, null))
			if (NOT_IN_ANSWER.contains(e.getLocalName()))
				row.removeChild(e);
		removeIds(row);
		Xml.child(row, "LN_STATE").setTextContent(ln.state);
		Element hash = Xml.child(row, "LN_HASH");
		if (hash == null)
			hash = Xml.add(row, "LN_HASH", null);
		hash.setTextContent(ln.hash);
	}

	private static void removeIds(Element e) {
		NamedNodeMap attributes = e.getAttributes();
		for (int i = attributes.getLength() - 1; i >= 0; i--) {
			Attr a = (Attr) attributes.item(i);
			if (WsSecurity.WSU.equals(a.getNamespaceURI()))
				e.removeAttributeNode(a);
		}
		for (Element c : Xml.children(e, null))
			removeIds(c);
	}

	private void disableLn(FssServer.Call call, String ogrn, String lnCode, String snils, String reasonCode, String reason) {
		Ln ln = lnCode == null ? null : lns.get(lnCode);
		String error = null;
		if (ln == null)
			error = "ЭЛН с номером " + lnCode + " не найден";
		else if (!ln.ogrn.equals(ogrn))
			error = "ЭЛН " + lnCode + " выдан другой медицинской организацией";
		else if (!digits(snils).equals(ln.snils))
			error = "СНИЛС " + snils + " не соответствует ЭЛН " + lnCode;
		else if (ln.state.equals("090"))
			error = "ЭЛН " + lnCode + " уже аннулирован";
		else if (ln.state.compareTo("060") >= 0)
			error = "ЭЛН " + lnCode + " в состоянии " + ln.state + " (заполнен страхователем), аннулирование невозможно";
		else if (reasonCode == null)
			error = "Не указана причина аннулирования";
		else if ("000".equals(reasonCode) && reason == null)
			error = "Для причины 000 нужно описание причины аннулирования";
		if (error != null) {
			result(call, "disableLn", 0, error);
			return;
		}
		ln.state = "090";
		ln.hash = hash(ln);
		numbers.get(lnCode).state = NumberState.CANCELLED;
		result(call, "disableLn", 1, "ЭЛН " + lnCode + " аннулирован");
	}

	// ------------------------------------------------------------------ lists (eln/mo/v01, bare)

	private Element listResult(FssServer.Call call, String name, int status, String mess) {
		Element response = Xml.element(call.out, MO_NS, "v01", name);
		call.body.appendChild(response);
		Xml.add(response, "requestId", String.valueOf(++requestSeq));
		Xml.add(response, "status", status);
		Xml.opt(response, "mess", mess);
		return response;
	}

	private void getLNListByDate(FssServer.Call call, String ogrn, String date) {
		String error = checkOgrn(ogrn);
		if (error == null && date(date) == null)
			error = "Не указана дата";
		if (error != null) {
			listResult(call, "getLNListByDateResponse", 0, error);
			return;
		}
		List<Ln> found = new ArrayList<Ln>();
		for (Ln ln : lns.values())
			if (ln.ogrn.equals(ogrn) && date(date).equals(date(Xml.text(ln.row, "LN_DATE"))))
				found.add(ln);
		Element response = listResult(call, "getLNListByDateResponse", 1, "Найдено ЭЛН: " + found.size());
		Element data = Xml.add(response, "data", null);
		if (!found.isEmpty()) {
			Element list = Xml.add(data, "outRowsetLNListbyDate", null);
			for (Ln ln : found) {
				Element row = Xml.add(list, "ROW", null);
				Xml.add(row, "lnCode", ln.code);
				Xml.add(row, "snils", ln.snils);
				Xml.add(row, "lnState", ln.state);
			}
		}
	}

	private void getLNListBySnils(FssServer.Call call, String ogrn, String snils) {
		String error = checkOgrn(ogrn);
		if (error == null && digits(snils).length() != 11)
			error = "Неверный СНИЛС: " + snils;
		if (error != null) {
			listResult(call, "getLNListBySnilsResponse", 0, error);
			return;
		}
		List<Ln> found = new ArrayList<Ln>();
		for (Ln ln : lns.values())
			if (ln.snils.equals(digits(snils)))
				found.add(ln);
		Element response = listResult(call, "getLNListBySnilsResponse", 1, "Найдено ЭЛН: " + found.size());
		Element data = Xml.add(response, "data", null);
		if (!found.isEmpty()) {
			Element list = Xml.add(data, "outRowsetLNListbySnils", null);
			for (Ln ln : found) {
				Element row = Xml.add(list, "ROW", null);
				Xml.add(row, "lnCode", ln.code);
				Xml.opt(row, "lnDate", date(Xml.text(ln.row, "LN_DATE")));
				Xml.add(row, "lnState", ln.state);
				Xml.add(row, "lpuOgrn", ln.ogrn);
			}
		}
	}

	// ------------------------------------------------------------------ helpers

	static String digits(String s) {
		return s == null ? "" : s.replaceAll("\\D", "");
	}

	/** yyyy-MM-dd part of an xsd:date or xsd:dateTime text, or null. */
	static String date(String s) {
		return s == null || s.length() < 10 ? null : s.substring(0, 10);
	}
}
