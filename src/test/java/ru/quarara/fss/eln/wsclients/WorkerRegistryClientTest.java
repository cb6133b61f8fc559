package ru.quarara.fss.eln.wsclients;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.control.FcRecepientDAO;
import ru.quarara.fss.common.db.control.FcReestrErrorsDocDAO;
import ru.quarara.fss.common.db.control.FcSenderDAO;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.common.db.model.FcRecepient;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

/**
 * Registries of payments to workers (doctorcasereestr cards), through FileQuarantineClient as
 * SendDoctorCaseDialog and GetPayStatusDialog call it, against the Fund's stand-in: a covid registry
 * (document type 99) is accepted, a 2023 registry (88) with a wrong SNILS is accepted in part, and
 * the payment states of an accepted registry are stored on its cases.
 */
class WorkerRegistryClientTest {

	private Screen screen;
	private final List<FcDoctorCaseReestr> registries = new ArrayList<FcDoctorCaseReestr>();
	private final List<String> snilses = new ArrayList<String>();
	private final String author = "Реестров " + UUID.randomUUID().toString().substring(0, 8);

	@BeforeEach
	void setUp() throws Exception {
		screen = new Screen();
	}

	@AfterEach
	void tearDown() {
		for (FcDoctorCaseReestr registry : registries) {
			Screen.sql("delete from payment.fc_doctor_case_99 where id_reestr = ?", registry.getId());
			Screen.sql("delete from payment.fc_reestr_doctor_case_99 where id = ?", registry.getId());
		}
		for (String snils : snilses) {
			Screen.sql("delete from payment.fc_recepient where snils = ?", snils);
			Screen.sql("delete from file_lnlpu_register_err where snils = ?", snils);
		}
		Screen.sql("delete from payment.fc_sender where fio = ?", author);
		Screen.sql("delete from file_lnlpu_register_err where err_code = 'SNILS' and err_mess like ?", "%12345678900%");
		Screen.sql("delete from file_lnlpu_register_err where err_code = 'BATCH_REPEAT'");
		screen.dispose();
	}

	/**
	 * A covid registry of two cases is accepted: its cases and the registry get status 1 and the
	 * Fund's number, the recipients and the sender are kept for the next registries. A case sent a
	 * second time is refused by its batch number and marked refused (2). A corrected case (type 1)
	 * naming an accepted case's batch number is accepted in the next registry.
	 */
	@Test
	void covidRegistryIsAccepted() {
		FcDoctorCaseReestr registry = registry(99);
		FcDoctorCase worker = worker(registry, SznClientTest.snils());
		worker(registry, SznClientTest.snils());

		List<FcDoctorCase> list = new FcDoctorCaseDAO().findByReestrIdAndStatus(registry.getId());
		RequestHandler.setup("submitCovidWorkerRegistr", null);
		FileQuarantineClient.submitCovidWorkerRegistr(screen.progressBar, null, screen.result, screen.result1, list, registry.getFio(),
				registry.getInsEmail(), registry.getInsPhone(), registry.getInsInn(), registry.getInsOgrn(), registry.getInsKpp(),
				registry.getInsRegnum(), registry);
		screen.awaitDone();
		FcRequests journal = screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		FcDoctorCaseReestr stored = new FcDoctorCaseReestrDAO().findById(registry.getId());
		assertEquals("1", stored.getRequestStatus());
		assertTrue(stored.getReestrNo().startsWith("PVSO-"), stored.getReestrNo());
		assertEquals(stored.getReestrNo(), journal.getRequestCode());
		assertEquals("1", new FcDoctorCaseDAO().findById(worker.getId()).getRequestStatus());
		FcRecepient recipient = new FcRecepientDAO().findBySnils(worker.getSnils());
		assertEquals("Выплатин", recipient.getSurname());
		assertEquals("2200000000000001", recipient.getPayCard());
		assertNotNull(new FcSenderDAO().findByFio(author));

		screen.reset();
		RequestHandler.setup("submitCovidWorkerRegistr", null);
		FileQuarantineClient.submitCovidWorkerRegistr(screen.progressBar, null, screen.result, screen.result1, list.subList(0, 1),
				registry.getFio(), registry.getInsEmail(), registry.getInsPhone(), registry.getInsInn(), registry.getInsOgrn(),
				registry.getInsKpp(), registry.getInsRegnum(), stored);
		screen.awaitDone();
		screen.takeJournal();
		assertEquals("2", new FcDoctorCaseDAO().findById(list.get(0).getId()).getRequestStatus());

		screen.reset();
		FcDoctorCaseReestr next = registry(99);
		FcDoctorCase corrected = worker(next, worker.getSnils());
		corrected.setTypeInfoCode(1);
		corrected.setRecalcReasonCode(1);
		corrected.setPrimeBatchNo(worker.getBatchNo());
		corrected = new FcDoctorCaseDAO().merge(corrected);
		RequestHandler.setup("submitCovidWorkerRegistr", null);
		FileQuarantineClient.submitCovidWorkerRegistr(screen.progressBar, null, screen.result, screen.result1, List.of(corrected), next.getFio(),
				next.getInsEmail(), next.getInsPhone(), next.getInsInn(), next.getInsOgrn(), next.getInsKpp(), next.getInsRegnum(), next);
		screen.awaitDone();
		screen.takeJournal();
		assertEquals("1", new FcDoctorCaseDAO().findById(corrected.getId()).getRequestStatus(), screen.result1.getText());
	}

	/**
	 * A 2023 registry with one wrong SNILS: the Fund accepts the other case; the wrong one and the
	 * registry get status 2 and the Fund's error is shown with the case's number.
	 */
	@Test
	void registry2023IsAcceptedInPart() {
		FcDoctorCaseReestr registry = registry(88);
		FcDoctorCase good = worker(registry, SznClientTest.snils());
		FcDoctorCase wrong = worker(registry, "12345678900");

		List<FcDoctorCase> list = new FcDoctorCaseDAO().findByReestrIdAndStatus(registry.getId());
		RequestHandler.setup("submit2023WorkerRegistr", null);
		FileQuarantineClient.submitWorkerDocType2023Registr(screen.progressBar, null, screen.result, screen.result1, list, registry.getFio(),
				registry.getInsEmail(), registry.getInsPhone(), registry.getInsInn(), registry.getInsOgrn(), registry.getInsKpp(),
				registry.getInsRegnum(), registry);
		screen.awaitDone();
		screen.takeJournal();

		assertEquals(MessageBundle.fssservicecommonerrorprefix, screen.result.getText());
		assertTrue(screen.result1.getText().contains(wrong.getBatchNo() + ": Неверный СНИЛС"), screen.result1.getText());
		assertEquals("1", new FcDoctorCaseDAO().findById(good.getId()).getRequestStatus());
		assertEquals("2", new FcDoctorCaseDAO().findById(wrong.getId()).getRequestStatus());
		FcDoctorCaseReestr stored = new FcDoctorCaseReestrDAO().findById(registry.getId());
		assertEquals("2", stored.getRequestStatus());
		assertTrue(stored.getReestrNo().startsWith("PVSO-"), stored.getReestrNo());
	}

	/** The payment states of an accepted registry: each case gets the Fund's state, date and sum. */
	@Test
	void paymentStatesAreStoredOnTheCases() {
		FcDoctorCaseReestr registry = registry(99);
		FcDoctorCase worker = worker(registry, SznClientTest.snils());
		List<FcDoctorCase> list = new FcDoctorCaseDAO().findByReestrIdAndStatus(registry.getId());
		RequestHandler.setup("submitCovidWorkerRegistr", null);
		FileQuarantineClient.submitCovidWorkerRegistr(screen.progressBar, null, screen.result, screen.result1, list, registry.getFio(),
				registry.getInsEmail(), registry.getInsPhone(), registry.getInsInn(), registry.getInsOgrn(), registry.getInsKpp(),
				registry.getInsRegnum(), registry);
		screen.awaitDone();
		screen.takeJournal();
		screen.reset();
		registry = new FcDoctorCaseReestrDAO().findById(registry.getId());

		List<FcDoctorCase> accepted = new FcDoctorCaseDAO().findByReestrIdAndStatusOk(registry.getId());
		RequestHandler.setup("submitCovidWorkerRegistr", null);
		FileQuarantineClient.getSpecSocPaymentStatus(screen.progressBar, screen.result, screen.result1, accepted, registry);
		screen.awaitDone();
		FcRequests journal = screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		assertEquals(registry.getReestrNo(), journal.getRequestCode());
		FcDoctorCase paid = new FcDoctorCaseDAO().findById(worker.getId());
		assertEquals("1", paid.getPaymentStatus());
		assertEquals(Double.valueOf(12345.67), paid.getPaymentSum());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new SimpleDateFormat("yyyy-MM-dd").format(paid.getPaymentDate()));
	}

	/** The payment states of a registry the Fund does not know: the Fund's error is shown and stored. */
	@Test
	void paymentStatesOfAnUnknownRegistryShowTheFundsError() {
		FcDoctorCaseReestr registry = registry(99);
		registry.setReestrNo("PVSO-00000000-" + registry.getId());
		registry = new FcDoctorCaseReestrDAO().merge(registry);

		List<FcDoctorCase> accepted = new ArrayList<FcDoctorCase>();
		accepted.add(worker(registry, SznClientTest.snils()));
		RequestHandler.setup("submitCovidWorkerRegistr", null);
		FileQuarantineClient.getSpecSocPaymentStatus(screen.progressBar, screen.result, screen.result1, accepted, registry);
		screen.awaitDone();
		FcRequests journal = screen.takeJournal();

		assertEquals(MessageBundle.fssservicecommonerrorprefix + "Реестр " + registry.getReestrNo() + " не найден", screen.result.getText());
		assertEquals("0", journal.getStatus());
		assertEquals(null, new FcDoctorCaseDAO().findById(accepted.get(0).getId()).getPaymentStatus());
	}

	/**
	 * A service address the URL parser refuses: each call is journalled under its own name as
	 * failed, the payment states with no earlier row and the registry with the payment states' row
	 * still current.
	 */
	@Test
	void malformedServiceAddressIsJournalledOnEachCall() throws Exception {
		FcDoctorCaseReestr registry = registry(99);
		List<FcDoctorCase> list = List.of(worker(registry, SznClientTest.snils()));
		java.lang.reflect.Field field = Prefs.class.getDeclaredField("PROPS");
		field.setAccessible(true);
		Properties settings = (Properties) field.get(null);
		String address = Prefs.getWsUrlReq();
		settings.setProperty("wsUrlReq", "htp://localhost/req");
		try {
			FileQuarantineClient.getSpecSocPaymentStatus(screen.progressBar, screen.result, screen.result1, list, registry);
			screen.awaitDone();
			FcRequests payment = RequestContainer.get();
			assertEquals(FileQuarantineClient.GET_PAY_STATUS_TITLE, payment.getMethodName());
			assertEquals("0", payment.getStatus());

			screen.reset();
			FileQuarantineClient.submitCovidWorkerRegistr(screen.progressBar, null, screen.result, screen.result1, list, registry.getFio(),
					registry.getInsEmail(), registry.getInsPhone(), registry.getInsInn(), registry.getInsOgrn(), registry.getInsKpp(),
					registry.getInsRegnum(), registry);
			screen.awaitDone();
			Screen.sql("delete from fc_requests where request_id = ?", payment.getRequestId());
			FcRequests submit = screen.takeJournal();
			assertEquals(FileQuarantineClient.SUBMIT_COVID_WORKER_REGISTR_TITLE, submit.getMethodName());
			assertEquals("0", submit.getStatus());
		} finally {
			settings.setProperty("wsUrlReq", address);
		}
	}

	/** A registry of the document type as the doctorcasereestr card stores it. */
	private FcDoctorCaseReestr registry(int docType) {
		FcDoctorCaseReestr registry = new FcDoctorCaseReestr();
		registry.setDocTypeCode(docType);
		registry.setDt1(Screen.date("2024-03-01"));
		registry.setIsHolyday(0);
		registry.setFio(author);
		registry.setInsName("ГБУЗ Тестовая больница");
		registry.setInsEmail("test@example.org");
		registry.setInsPhone("+74950000000");
		registry.setInsInn("7707083893");
		registry.setInsKpp("770701001");
		registry.setInsOgrn("1027700132195");
		registry.setInsRegnum("7700000002");
		registry.setRequestStatus("0");
		registry = new FcDoctorCaseReestrDAO().merge(registry);
		registries.add(registry);
		return registry;
	}

	/** A primary case (type 0) of the registry, saved as its card saves it and read back with its batch number: a worker paid to a card. */
	private FcDoctorCase worker(FcDoctorCaseReestr registry, String snils) {
		FcDoctorCase worker = new FcDoctorCase();
		worker.setReestrId(registry.getId());
		worker.setInsRegnum(registry.getInsRegnum());
		worker.setTypeInfoCode(0);
		worker.setSnils(snils);
		worker.setSurname("Выплатин");
		worker.setName("Иван");
		worker.setBirthday(Screen.date("1980-05-20"));
		worker.setCategoryCode(1);
		worker.setCalcDaysCount(10.0);
		worker.setCoefficient("1");
		worker.setFssPayment(12345.67);
		worker.setPayTypeId(2);
		worker.setPayCard("2200000000000001");
		worker.setRequestStatus("0");
		snilses.add(snils);
		return new FcDoctorCaseDAO().findById(new FcDoctorCaseDAO().merge(worker).getId());
	}

	/**
	 * A 2023 registry (88) of a case as the 88 card makes it, without days and regional coefficient:
	 * the case's check does not ask for them, and the Fund accepts the case.
	 */
	@Test
	void registry2023CaseWithoutDaysIsCheckedAndAccepted() {
		FcDoctorCaseReestr registry = registry(88);
		FcDoctorCase worker = worker(registry, SznClientTest.snils());
		worker.setDocTypeCode(88);
		worker.setCalcDaysCount(null);
		worker.setCoefficient(null);
		worker = new FcDoctorCaseDAO().merge(worker);

		ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(registry);
		new FcReestrErrorsDocDAO().validate(worker.getId());
		assertEquals(0, Screen.count("select count(*) from payment.fc_reestr_errors_doc where fc_doc_case_id = ? and err_code in ('DOC-019', 'DOC-021')",
				worker.getId()));
		Screen.sql("delete from payment.fc_reestr_errors_doc where fc_doc_case_id = ?", worker.getId());
		RequestHandler.setup("submit2023WorkerRegistr", null);
		FileQuarantineClient.submitWorkerDocType2023Registr(screen.progressBar, null, screen.result, screen.result1,
				new FcDoctorCaseDAO().findByReestrIdAndStatus(registry.getId()), registry.getFio(), registry.getInsEmail(),
				registry.getInsPhone(), registry.getInsInn(), registry.getInsOgrn(), registry.getInsKpp(), registry.getInsRegnum(), registry);
		screen.awaitDone();
		screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText(), screen.result1.getText());
		assertEquals("1", new FcDoctorCaseDAO().findById(worker.getId()).getRequestStatus());
	}
}
