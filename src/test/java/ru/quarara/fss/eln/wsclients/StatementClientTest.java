package ru.quarara.fss.eln.wsclients;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcLnImagesDAO;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.control.FcLnRequestInfoDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcLnImages;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.FcRequestsInfo;
import ru.quarara.fss.eln.EquinoxHost;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsreq.client.FileQuarantineClient;

/**
 * Statement (LN request) jobs of the request screens, through FileQuarantineClient and its
 * receivers, against the Fund's stand-in holding citizens' statements: a statement is fetched and
 * stored with its images, the list of open statements replaces the local one, a statement is
 * confirmed with the ELN issued on it (from its dialog, and by sending the ELN), rejected,
 * synchronised with its ELN or with a refusal, and a confirmation naming an ELN the Fund does not
 * know is refused.
 */
class StatementClientTest {

	/**
	 * Statement elements go in this namespace; the file fields inside documents/document/files go
	 * in UQ below.
	 */
	static final String NS = "http://www.fss.ru/integration/types/eln/quarantine/statement/v01";
	static final String UQ = "http://www.fss.ru/integration/types/commonUq/v01";
	/**
	 * The stored image is compared to these bytes exactly. UTF-8 gives 36 bytes for the 23
	 * characters (each Cyrillic letter takes two), and submit sends 36 as the size.
	 */
	static final byte[] SCAN = "%PDF-1.4 скан заявления".getBytes(StandardCharsets.UTF_8);

	private Screen screen;
	/**
	 * Statement codes given out by the Fund, recorded as soon as they are got, so tearDown removes
	 * their local rows whatever the test's outcome.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	/**
	 * ELN numbers got by sentEln, recorded before the ELN is sent, so a failed send still gets its
	 * rows removed.
	 */
	private final List<String> lnCodes = new ArrayList<String>();

	@BeforeEach
	void setUp() throws Exception {
		screen = new Screen();
	}

	@AfterEach
	void tearDown() {
		for (Integer code : codes) {
			// fc_ln_images holds the request id as text, so the code is bound as a String, as
			// findByLnRequest is given it.
			Screen.sql("delete from fc_ln_images where request_id = ?", String.valueOf(code));
			Screen.sql("delete from fc_ln_request where request_id = ?", code);
			Screen.sql("delete from fc_ln_request_info where request_id = ?", code);
		}
		for (String lnCode : lnCodes) {
			Screen.sql("delete from fc_eln_periods where ln_code = ?", lnCode);
			Screen.sql("delete from fc_eln_data_history where ln_code = ?", lnCode);
			Screen.sql("delete from ref_ln_numbers where ln_code = ?", lnCode);
			// the journal of sending it and of confirming the statement on it
			Screen.sql("delete from fc_requests where ln_code = ?", lnCode);
		}
		screen.dispose();
	}

	/**
	 * The statement card gets a statement by its code: the request and its scan are stored, the
	 * applicant shown; got again, the request is updated and its scan replaced, not doubled.
	 */
	@Test
	void statementIsStoredWithItsImages() throws Exception {
		int code = submit("Заявкин", "11223344595");

		RequestHandler.setup(FileQuarantineClient.GET_LNS_REQ_OPERATION_TITLE, null);
		FileQuarantineClient.getLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), "", code);
		screen.awaitDone();
		// Every exchange leaves a journal row; each test takes it after the call, whether or not
		// it checks it.
		screen.takeJournal();

		// The result goes on past the updated message with the applicant's name, checked on the
		// next line.
		assertTrue(screen.result.getText().startsWith(MessageBundle.messersdataupdated), screen.result.getText());
		assertTrue(screen.result.getText().contains("Заявкин Иван Петрович"), screen.result.getText());
		FcLnRequest request = new FcLnRequestDAO().findById(code);
		assertEquals("Заявкин", request.getSurname());
		assertEquals("11223344595", request.getSnils());
		// Only the day is compared, so the time part of the stored birthday does not matter.
		assertEquals("1985-04-12", new SimpleDateFormat("yyyy-MM-dd").format(request.getBirthday()));
		assertEquals(Integer.valueOf(1), request.getGender());
		assertEquals("ООО Работодатель", request.getInsName());
		assertEquals("1", request.getRequestStatus());
		List<FcLnImages> images = new FcLnImagesDAO().findByLnRequest(String.valueOf(code));
		assertEquals(1, images.size());
		assertEquals("pdf", images.get(0).getExt());
		assertArrayEquals(SCAN, images.get(0).getContent());

		screen.reset();
		FileQuarantineClient.getLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), "", code);
		screen.awaitDone();
		screen.takeJournal();
		// The second fetch must update the row by its code, not add one: still exactly one row and
		// one image.
		assertEquals(1, Screen.count("select count(*) from fc_ln_request where request_id = ?", code));
		assertEquals(1, new FcLnImagesDAO().findByLnRequest(String.valueOf(code)).size());
	}

	/**
	 * The statement exchanges are in the request journal with their outcome: a statement got with
	 * status 1, a code the Fund does not know with status 0 and the Fund's error.
	 */
	@Test
	void exchangesAreJournalledWithTheirOutcome() throws Exception {
		int code = submit("Протоколов", "11223344595");
		RequestHandler.setup(FileQuarantineClient.GET_LNS_REQ_OPERATION_TITLE, null);
		FileQuarantineClient.getLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), "", code);
		screen.awaitDone();
		assertEquals("1", screen.takeJournal().getStatus());

		screen.reset();
		// This relies on code + 1 not having been given out by the Fund yet; the expected refusal
		// names it.
		FileQuarantineClient.getLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), "", code + 1);
		screen.awaitDone();
		FcRequests journal = screen.takeJournal();
		assertEquals("0", journal.getStatus());
		// The journal keeps the call-error prefix followed by the Fund's own text unchanged.
		assertEquals(MessageBundle.messageerrorwscall + "Заявление " + (code + 1) + " для медицинской организации "
				+ Prefs.getLpuOGRN() + " не найдено", journal.getMessage());
	}

	/** The list of the organisation's open statements replaces the local list. */
	@Test
	void openStatementsAreListed() throws Exception {
		int code = submit("Спискин", "11223344595");

		RequestHandler.setup("getRequestInfo", null);
		FileQuarantineClient.getLnRequestInfo(screen.progressBar, screen.result, Prefs.getLpuOGRN());
		screen.awaitDone();
		screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		FcRequestsInfo listed = null;
		// If the code is missing from the list, listed stays null and the next line fails with a
		// NullPointerException, not an assertion message.
		for (FcRequestsInfo info : new FcLnRequestInfoDAO().selectAll())
			if (Integer.valueOf(code).equals(info.getRequestId()))
				listed = info;
		assertEquals("Спискин", listed.getSurname());
		assertEquals("11223344595", listed.getSnils());
	}

	/** Rejecting a statement with a reason: the Fund marks it rejected and the request gets status 3. */
	@Test
	void statementIsRejected() throws Exception {
		FcLnRequest request = fetched(submit("Отказов", "11223344595"));

		List<FcLnRequest> data = new ArrayList<FcLnRequest>();
		data.add(request);
		RequestHandler.setup("cancel", null);
		FileQuarantineClient.cancelLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), data, "Нет оснований", "проверено");
		// No wait comes before the journal is taken here, unlike the fetch calls.
		assertEquals("1", screen.takeJournal().getStatus());

		// One line per statement, each ending in a newline; the next test relies on the lines
		// adding up in order.
		assertEquals(MessageBundle.successs + "\n", screen.result.getText());
		assertEquals("LPU_REJECT", screen.fund.statements().getStatus(request.getRequestId()));
		assertEquals("3", new FcLnRequestDAO().findById(request.getRequestId()).getRequestStatus());
	}

	/** Rejecting two statements, the first one already rejected: its error stays shown after the second's success. */
	@Test
	void rejectionErrorStaysShownAfterALaterSuccess() throws Exception {
		FcLnRequest first = fetched(submit("Повторов", "11223344595"));
		FcLnRequest second = fetched(submit("Последов", "11223344595"));
		RequestHandler.setup("cancel", null);
		FileQuarantineClient.cancelLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), List.of(first), "Нет оснований", "");
		screen.takeJournal();

		// The first statement is now already rejected, so it gets the Fund's error and the second
		// gets its success.
		FileQuarantineClient.cancelLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), List.of(first, second), "Нет оснований", "");
		screen.takeJournal();
		// tearDown deletes journal rows only by ln_code, and this test sends no ELN, so the
		// refusal's row is deleted here by its message.
		Screen.sql("delete from fc_requests where message like ?", "%Заявление " + first.getRequestId() + " уже обработано%");

		assertTrue(screen.result.getText().contains("Заявление " + first.getRequestId() + " уже обработано"), screen.result.getText());
		// The error stays above, and the second statement's success is the last line.
		assertTrue(screen.result.getText().endsWith(MessageBundle.successs + "\n"), screen.result.getText());
	}

	/** Synchronising a statement without an ELN sends the refusal: rejected at the Fund, status 3 here. */
	@Test
	void statementIsSynchronisedWithARefusal() throws Exception {
		FcLnRequest request = fetched(submit("Синхронов", "11223344595"));

		List<FcLnRequest> data = new ArrayList<FcLnRequest>();
		data.add(request);
		RequestHandler.setup("synchronizeStatement", null);
		// There is no ELN on the request and a reason is given, so the refusal is what gets sent.
		FileQuarantineClient.synchronizeStatement(screen.progressBar, screen.result, Prefs.getLpuOGRN(), data, "Нет оснований", "");
		screen.awaitDone();
		screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		assertEquals("LPU_REJECT", screen.fund.statements().getStatus(request.getRequestId()));
		assertEquals("3", new FcLnRequestDAO().findById(request.getRequestId()).getRequestStatus());
	}

	/** Confirming with an ELN the Fund has not received: the Fund's refusal is shown and the request gets status 4. */
	@Test
	void confirmationWithAnUnknownElnIsRefused() throws Exception {
		FcLnRequest request = fetched(submit("Подтверждалов", "11223344595"));

		List<FcLnRequest> data = new ArrayList<FcLnRequest>();
		data.add(request);
		RequestHandler.setup("update", null);
		// A number that sentEln never got or sent.
		FileQuarantineClient.updateDialogReqStatus(screen.progressBar, screen.result, Prefs.getLpuOGRN(), data, "900000000001");
		screen.awaitDone();
		screen.takeJournal();

		assertTrue(screen.result.getText().contains("ЭЛН 900000000001 не найден"), screen.result.getText());
		// The Fund leaves the statement in processing, while the local request gets 4, as
		// statementIsSynchronisedWithItsEln sets up by hand.
		assertEquals("LPU_PROCESSING", screen.fund.statements().getStatus(request.getRequestId()));
		assertEquals("4", new FcLnRequestDAO().findById(request.getRequestId()).getRequestStatus());
	}

	/**
	 * The ELN issued on a statement is reported (SuccessLnRequestDialog): the Fund confirms the
	 * statement, the request gets status 2 and the ELN's number.
	 */
	@Test
	void statementIsConfirmedWithTheElnIssuedOnIt() throws Exception {
		FcLnRequest request = fetched(submit("Подтвержденов", "11223344595"));
		// The ELN is not issued on the request (null), so only this dialog call confirms the
		// statement.
		String lnCode = sentEln("11223344595", null);

		List<FcLnRequest> data = new ArrayList<FcLnRequest>();
		data.add(request);
		RequestHandler.setup("update", null);
		FileQuarantineClient.updateDialogReqStatus(screen.progressBar, screen.result, Prefs.getLpuOGRN(), data, lnCode);
		screen.awaitDone();
		screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		assertEquals("LPU_CONFIRM", screen.fund.statements().getStatus(request.getRequestId()));
		FcLnRequest stored = new FcLnRequestDAO().findById(request.getRequestId());
		assertEquals("2", stored.getRequestStatus());
		assertEquals(lnCode, stored.getLnCode());
	}

	/** Sending an ELN issued on a statement confirms the statement (SendLnReceiver): status 2, confirmed at the Fund. */
	@Test
	void sendingTheElnIssuedOnAStatementConfirmsIt() throws Exception {
		FcLnRequest request = fetched(submit("Выданов", "11223344595"));

		// The request carries the ELN before it is sent, so no separate confirmation call is made.
		String lnCode = sentEln("11223344595", request);

		assertEquals("LPU_CONFIRM", screen.fund.statements().getStatus(request.getRequestId()));
		FcLnRequest stored = new FcLnRequestDAO().findById(request.getRequestId());
		assertEquals("2", stored.getRequestStatus());
		assertEquals(lnCode, stored.getLnCode());
	}

	/** A statement whose ELN the Fund was not told of (status 4) is synchronised with it: confirmed, status 2. */
	@Test
	void statementIsSynchronisedWithItsEln() throws Exception {
		FcLnRequest request = fetched(submit("Синхроелнов", "11223344595"));
		String lnCode = sentEln("11223344595", null);
		// The request is put in the state a refused confirmation leaves: the ELN set and status 4.
		request.setLnCode(lnCode);
		request.setRequestStatus("4");
		new FcLnRequestDAO().merge(request);

		List<FcLnRequest> data = new ArrayList<FcLnRequest>();
		// The request is read back so the list holds what is stored, not the object changed above.
		data.add(new FcLnRequestDAO().findById(request.getRequestId()));
		RequestHandler.setup("synchronizeStatement", null);
		// No reason and no comment; the ELN on the request is what gets synchronised.
		FileQuarantineClient.synchronizeStatement(screen.progressBar, screen.result, Prefs.getLpuOGRN(), data, null, null);
		screen.awaitDone();
		screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		assertEquals("LPU_CONFIRM", screen.fund.statements().getStatus(request.getRequestId()));
		assertEquals("2", new FcLnRequestDAO().findById(request.getRequestId()).getRequestStatus());
	}

	/** A citizen's statement to the organisation of the settings, with one scan. */
	int submit(String surname, String snils) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element statement = doc.createElementNS(NS, "quarantineStatement");
		doc.appendChild(statement);
		add(statement, NS, "requestTypeCode", "1");
		Element recipient = add(statement, NS, "recipient", null);
		add(recipient, NS, "snils", snils);
		add(recipient, NS, "lastName", surname);
		add(recipient, NS, "firstName", "Иван");
		add(recipient, NS, "middleName", "Петрович");
		add(recipient, NS, "birthDate", "1985-04-12");
		add(recipient, NS, "gender", "1");
		add(recipient, NS, "phone", "+79990000000");
		// The organisation of the settings, the same one every client call here passes, so the
		// Fund finds the statement for it.
		add(recipient, NS, "lpuOgrn", Prefs.getLpuOGRN());
		add(recipient, NS, "noSymptomsApprove", "true");
		Element insurer = add(statement, NS, "insurer", null);
		add(insurer, NS, "name", "ООО Работодатель");
		// file is the innermost files element of documents/document/files.
		Element file = add(add(add(statement, NS, "documents", null), NS, "document", null), NS, "files", null);
		add(file, UQ, "mimeType", "application/pdf");
		add(file, UQ, "ext", "pdf");
		// The byte length of SCAN (36), not the character count.
		add(file, UQ, "size", String.valueOf(SCAN.length));
		add(file, UQ, "content", Base64.getEncoder().encodeToString(SCAN));
		int code = screen.fund.statements().submit(statement);
		// a code the Fund gives out anew: a local row with it is left from an earlier run
		Screen.sql("delete from fc_ln_request where request_id = ?", code);
		codes.add(code);
		return code;
	}

	/** The statement as the request screen holds it after getting it from the Fund. */
	FcLnRequest fetched(int code) {
		RequestHandler.setup(FileQuarantineClient.GET_LNS_REQ_OPERATION_TITLE, null);
		FileQuarantineClient.getLnRequest(screen.progressBar, screen.result, Prefs.getLpuOGRN(), "", code);
		screen.awaitDone();
		screen.takeJournal();
		screen.reset();
		// Read back from the database: the caller gets what the fetch stored.
		return new FcLnRequestDAO().findById(code);
	}

	/**
	 * An ELN of the SNILS the Fund has received: a number got from the Fund (GetLnNumRangeDialog)
	 * and the ELN on it sent (SendLnDialog); issued on the request when one is given.
	 */
	String sentEln(String snils, FcLnRequest issuedOn) throws Exception {
		EquinoxHost.start();
		RequestHandler.setup(FileOperationsLnClient.GET_LN_NUMBERS_OPERATION, null);
		FileOperationsLnClient.getLnNumRange(screen.progressBar, screen.result, Prefs.getLpuOGRN(), 1);
		// The wait ends on the success message, so a failed range request makes the wait run on
		// until it gives up.
		screen.await(() -> screen.result.getText().startsWith(MessageBundle.messagegetlnrangesuccess));
		screen.takeJournal();
		screen.reset();
		List<String> free = screen.fund.eln().getFreeNumbers(Prefs.getLpuOGRN());
		String lnCode = free.get(free.size() - 1);
		// Recorded before anything else is stored under the number, so tearDown finds every row.
		lnCodes.add(lnCode);

		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setLnCode(lnCode);
		ln.setSnils(snils);
		ln.setSurname("Подтвержденов");
		ln.setName("Иван");
		ln.setBirthday(Screen.date("1985-04-12"));
		ln.setGender(0);
		ln.setLnDate(Screen.date("2024-03-01"));
		ln.setLpuName(Prefs.getLpuName());
		ln.setLpuOgrn(Prefs.getLpuOGRN());
		ln.setReason1("01");
		ln.setPrimaryFlag(1);
		FcElnPeriods period = new FcElnPeriods();
		period.setLnCode(lnCode);
		// A single part, 1 to 10 March: ten days of treatment.
		period.setnPart(1);
		period.setTreatDt1(Screen.date("2024-03-01"));
		period.setTreatDt2(Screen.date("2024-03-10"));
		period.setTreatDoctorRole("Терапевт");
		period.setTreatDoctor("Тестов Т.Т.");
		List<FcElnPeriods> periods = new ArrayList<FcElnPeriods>();
		periods.add(period);
		ln.setDisablilityPeriods(periods);
		new FcElnDataHistoryDAO().merge(ln);
		// The ELN number is put on the request before sending, which is what lets the send confirm
		// the statement.
		if (issuedOn != null) {
			issuedOn.setLnCode(lnCode);
			new FcLnRequestDAO().merge(issuedOn);
		}
		List<FcElnDataHistory> data = new ArrayList<FcElnDataHistory>();
		// The ELN is read back by its number, so it is sent as stored, with its periods.
		data.add(new FcElnDataHistoryDAO().findByLnCode(lnCode));

		RequestHandler.setup(FileOperationsLnClient.SEND_LNS_OPERATION, data);
		FileOperationsLnClient.sendLn(screen.progressBar, screen.result, screen.result1, Prefs.getLpuOGRN(), data);
		// The wait ends when the progress reaches 100 and the result has moved off the sending
		// message.
		screen.await(() -> screen.progressBar.getSelection() >= 100 && !screen.result.getText().equals(MessageBundle.messfssservicesendlncall));
		screen.takeJournal();
		// result1 is given as the failure text, so a refusal shows why.
		assertEquals(MessageBundle.messagesendlnsuccess, screen.result.getText(), screen.result1.getText());
		screen.reset();
		return lnCode;
	}

	private static Element add(Element parent, String ns, String name, String text) {
		Element e = parent.getOwnerDocument().createElementNS(ns, name);
		// A null text leaves the element empty so that it can take children.
		if (text != null)
			e.setTextContent(text);
		parent.appendChild(e);
		return e;
	}
}
