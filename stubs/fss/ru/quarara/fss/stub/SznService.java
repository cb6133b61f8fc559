package ru.quarara.fss.stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Part of the stand-in for the Social Fund's web services (see {@link FssServer}): the SZN
 * information service (employment of the unemployed sent by the employment service, equipped
 * workplaces for the disabled), as the workstation's stub eln.wsszn.wsdl.SznServiceBindingStub calls
 * it at the statements URL (/req) or at /szn: sendSznEmpl, sendSznWorkPlace, sendSznDowntimeInfo.
 * <p>
 * State: the registries accepted, by number, and the workers registered by each employer (INN) in
 * each kind of registry. An accepted registry is answered with its number in result; otherwise every
 * broken rule is an entry of errorList (code, message, details): the sender's INN, OGRN and
 * operator, an employer (legal entity or entrepreneur) with INN and OGRN, at least one worker, a
 * valid SNILS (11 digits with the control number), the worker not repeated in the request and not
 * already registered by the same employer.
 */
public final class SznService implements FssServer.Service {

	static final String NS = "http://www.fss.ru/integration/types/information/szn/v01";

	/** Accepted registries: number - kind and employer INN. */
	private final Map<String, String> registries = new LinkedHashMap<String, String>();
	/** Registered workers: kind, employer INN and SNILS. */
	private final Set<String> workers = new HashSet<String>();
	private int registrySeq = 0;

	/** Number of accepted registries. */
	public synchronized int getRegistryCount() {
		return registries.size();
	}

	@Override
	public synchronized void answer(FssServer.Call call) throws FundFault {
		String op = String.valueOf(call.operation);
		if (op.equals("sznUnemplInfoRequest") || op.equals("sendSznEmpl"))
			registry(call, "sznUnemplInfoResponse", "UNEMPL", call.request, "employers", "workerList", "worker", "worker4Mrot");
		else if (op.equals("sznWorkPlaceRequest") || op.equals("sendSznWorkPlace"))
			registry(call, "sznWorkPlaceResponse", "WORKPLACE", call.request, "employersWPD", "workerList", "worker");
		else if (op.equals("sznDowntimeInfoRequest") || op.equals("sendSznDowntimeInfo"))
			registry(call, "sznDowntimeInfoResponse", "DOWNTIME", call.request, null, null);
		else
			throw FundFault.internal("Неизвестная операция сервиса СЗН: " + call.operation);
	}

	private void registry(FssServer.Call call, String responseName, String kind, Element r, String employersName, String workerListName,
			String... workerNames) {
		Element response = Xml.element(call.out, NS, "v01", responseName);
		call.body.appendChild(response);
		List<String[]> errors = new ArrayList<String[]>();
		if (r == null || "true".equals(r.getAttributeNS(Xml.XSI, "nil"))) {
			errors.add(new String[] { "EMPTY", "Пустой запрос", null });
			write(response, null, errors);
			return;
		}
		Element sender = Xml.child(r, "senderInfo");
		if (employersName != null) {
			if (sender == null)
				errors.add(new String[] { "SENDER", "Нет сведений об отправителе", "senderInfo" });
			else {
				if (!ElnService.digits(Xml.text(sender, "inn")).matches("\\d{10}|\\d{12}"))
					errors.add(new String[] { "SENDER_INN", "Неверный ИНН отправителя", Xml.text(sender, "inn") });
				if (!ElnService.digits(Xml.text(sender, "ogrn")).matches("\\d{13}|\\d{15}"))
					errors.add(new String[] { "SENDER_OGRN", "Неверный ОГРН отправителя", Xml.text(sender, "ogrn") });
				if (Xml.text(sender, "operator", "fullName") == null)
					errors.add(new String[] { "OPERATOR", "Не указан оператор (ФИО)", "senderInfo/operator" });
			}
		}
		List<String> added = new ArrayList<String>();
		if (employersName != null) {
			List<Element> employers = Xml.children(Xml.child(r, employersName), "employer");
			if (employers.isEmpty())
				errors.add(new String[] { "EMPLOYER", "Нет сведений о работодателе", employersName });
			for (Element employer : employers) {
				Element org = Xml.child(employer, "legalEntity") != null ? Xml.child(employer, "legalEntity") : Xml.child(employer, "ip");
				if (org == null) {
					errors.add(new String[] { "EMPLOYER", "Не указан работодатель (организация или ИП)", "employer" });
					continue;
				}
				String inn = ElnService.digits(Xml.text(org, "inn"));
				if (!inn.matches("\\d{10}|\\d{12}"))
					errors.add(new String[] { "EMPLOYER_INN", "Неверный ИНН работодателя", Xml.text(org, "inn") });
				String ogrn = ElnService.digits(Xml.text(org, "ogrn") != null ? Xml.text(org, "ogrn") : Xml.text(org, "ogrnip"));
				if (!ogrn.matches("\\d{13}|\\d{15}"))
					errors.add(new String[] { "EMPLOYER_OGRN", "Неверный ОГРН работодателя", ogrn });
				List<Element> list = new ArrayList<Element>();
				for (String name : workerNames)
					list.addAll(Xml.children(Xml.child(employer, workerListName), name));
				if (list.isEmpty())
					errors.add(new String[] { "WORKERS", "Нет сведений о работниках работодателя " + inn, workerListName });
				Set<String> seen = new HashSet<String>();
				for (Element worker : list) {
					String snils = ElnService.digits(Xml.text(worker, "snils"));
					String fio = Xml.text(worker, "lastName") + " " + Xml.text(worker, "firstName");
					if (!validSnils(snils))
						errors.add(new String[] { "SNILS", "Неверный СНИЛС работника " + fio, Xml.text(worker, "snils") });
					else if (!seen.add(snils))
						errors.add(new String[] { "SNILS_REPEAT", "Работник повторяется в запросе: " + fio, snils });
					else if (workers.contains(kind + "/" + inn + "/" + snils))
						errors.add(new String[] { "ALREADY", "Сведения о работнике " + fio + " уже представлены работодателем " + inn, snils });
					else
						added.add(kind + "/" + inn + "/" + snils);
					if (Xml.text(worker, "birthDate") == null || Xml.text(worker, "beganWorking") == null)
						errors.add(new String[] { "DATES", "Не указаны дата рождения или дата начала работы работника " + fio, snils });
				}
			}
		}
		String number = null;
		if (errors.isEmpty()) {
			number = "SZN-" + kind + "-" + (++registrySeq);
			registries.put(number, kind);
			workers.addAll(added);
		}
		write(response, number, errors);
	}

	private static void write(Element response, String result, List<String[]> errors) {
		Xml.opt(response, "result", result);
		for (String[] e : errors) {
			Element error = Xml.add(response, "errorList", null);
			Xml.add(error, "code", e[0]);
			Xml.opt(error, "message", e[1]);
			Xml.opt(error, "details", e[2]);
		}
	}

	/** SNILS: 11 digits whose last two are the control number of the first nine. */
	static boolean validSnils(String snils) {
		if (snils == null || !snils.matches("\\d{11}"))
			return false;
		int sum = 0;
		for (int i = 0; i < 9; i++)
			sum += (snils.charAt(i) - '0') * (9 - i);
		int control = sum < 100 ? sum : sum % 101 == 100 ? 0 : sum % 101;
		return control == Integer.parseInt(snils.substring(9));
	}
}
