/*
 * Builds and removes the rows the ERS screen tests share, keeping them in static fields. create
 * stores a contract, then an ERS certificate, then a recipient tied to the certificate's id.
 * remove deletes by those same ids, so it needs create to have run first.
 */
package ru.quarara.fss.ers.parts;

import static ru.quarara.fss.ers.parts.Screens.sql;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.eln.preferences.Prefs;

/** For the ERS screen tests: an issued ERS (its number from the Fund) with its recipient, and the contract in force. */
final class ErsData {

	static final String SNILS = "11223344595";
	static final BigInteger ERS = new BigInteger("7700990001");

	static FcErsContract contract;
	static FcErsCert cert;
	static FcRecipient recipient;

	private ErsData() {
	}

	/**
	 * The order of the three merges matters: the recipient's setNumErs takes cert.getId(), which
	 * only the certificate returned by its merge carries, so each field is replaced by the merge
	 * result before it is used.
	 */
	static FcErsCert create() {
		contract = new FcErsContract();
		contract.setIdContractState(1);
		contract.setNumContract("ТЕСТ-Д-1");
		contract.setDtContract(day("01.01.2024"));
		contract.setServiceTypeT1(1);
		contract.setServiceTypeT2(1);
		contract.setServiceTypeT31(1);
		contract.setServiceTypeT32(1);
		contract = (FcErsContract) new FcErsContractDAO().merge(contract);

		cert = new FcErsCert();
		cert.setErsNum(ERS);
		cert.setErsDt(day("10.06.2025"));
		cert.setIdDictErsState(1);
		cert.setIdDictServiceType("1");
		cert.setObstetricStatus(1);
		cert.setLpuInn(Prefs.getLpuINN());
		cert.setLpuOgrn(Prefs.getLpuOGRN());
		cert.setLpuKpp(Prefs.getLpuKPPMO());
		cert.setLpuName(Prefs.getLpuName());
		cert.setPregnTimeErs(10);
		cert.setEstimatedBirthDate(day("20.01.2026"));
		cert = (FcErsCert) new FcErsCertDAO().merge(cert);

		recipient = new FcRecipient();
		recipient.setNumErs(cert.getId());
		recipient.setSurname("Родова");
		recipient.setName("Анна");
		recipient.setPatronimic("Петровна");
		recipient.setBirthday(day("15.03.1995"));
		recipient.setSnils(SNILS);
		recipient.setPolisOmsNum("7700000000000001");
		recipient.setRecipientAddress("г. Москва, ул. Ленина, д. 1");
		recipient.setIdDictdocUlType("Паспорт гражданина Российской Федерации");
		recipient.setDocSerUl("4510");
		recipient.setDocNumUl("123456");
		recipient.setDocOrganUl("ОВД Тверской");
		recipient.setDocDtUl(day("01.04.2015"));
		recipient.setRecipientRegistrDt(day("10.06.2025"));
		recipient = (FcRecipient) new FcRecipientDAO().merge(recipient);
		return cert;
	}

	/** Removes the ERS with everything the screens made for it. */
	static void remove() {
		// Rows are deleted before the rows they point to: checks and registers reached through
		// talon 1, newborns through talon 2, then the children, the four talon tables, the
		// recipient, the certificate and last the contract.
		Integer id = cert.getId();
		sql("delete from ers.fc_ers_check where id in (select id_check from ers.fc_ers_reestr where id in "
				+ "(select id_reestr from ers.fc_ers_talon1 where id_ers_cert = ?1))", id);
		sql("delete from ers.fc_ers_reestr where id in (select id_reestr from ers.fc_ers_talon1 where id_ers_cert = ?1)", id);
		sql("delete from ers.fc_data_newborn where id_talon2 in (select id from ers.fc_ers_talon2 where id_ers_cert = ?1)", id);
		// Children are matched by the ERS number or by the surname and name pair, so a child row
		// with that name goes even if its ers_num is something else.
		sql("delete from ers.fc_ers_children where ers_num = ?1 or (surname = 'Родова' and name = 'Вера')", ERS);
		for (String table : new String[] { "fc_ers_talon1", "fc_ers_talon2", "fc_ers_talon3_1", "fc_ers_talon3_2" })
			sql("delete from ers." + table + " where id_ers_cert = ?1", id);
		sql("delete from ers.fc_ers_recipient where id_ers = ?1", id);
		sql("delete from ers.fc_ers_cert where id = ?1", id);
		sql("delete from ers.fc_ers_contract where id = ?1", contract.getId());
	}

	/**
	 * Parses a dd.MM.yyyy string with a lenient SimpleDateFormat in the default time zone:
	 * "10.06.2025" gives midnight of 10 June 2025, and "32.01.2025" rolls over to 1 February. A
	 * ParseException is rethrown unchecked, so callers can use day inline.
	 */
	static Date day(String ddMMyyyy) {
		try {
			return new SimpleDateFormat("dd.MM.yyyy").parse(ddMMyyyy);
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
