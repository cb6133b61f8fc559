/*
 * Exercises the talon operations of FileOperationsErsClient from start to finish. Each test builds
 * talons through ErsStand and sends them in one of two ways: through ErsStand.putTicket1, or by
 * calling RequestHandler.setup with the operation name and then calling the client directly and
 * waiting with ErsStand.await. It then checks four things: the talon tables through the DAOs, the
 * ers.fc_talon_requests journal through SQL, the talon status held by ErsStand.fund, and the text
 * of ErsStand.result. The assertions expect talon state 50 after a send, 1 once the result allows
 * payment, and 60 on rejection. ErsStand is opened once for the whole class, so data stored by one
 * test is still there for the tests after it.
 */
package ru.quarara.fss.ers.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsGetTicketsDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsGetTickets;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestHandler;

/**
 * The talon jobs through FileOperationsErsClient as the talon cards and dialogs call them,
 * against the Fund's stand-in: what each receiver stores in the talon tables and the request
 * journal, and shows.
 */
class ErsTalonJobsTest {

	/**
	 * ErsStand is opened once before all tests and closed once after them, not around each test.
	 * This is why a test that leaves rows later tests would see removes those rows itself.
	 */
	@BeforeAll
	static void open() throws Exception {
		ErsStand.open();
	}

	@AfterAll
	static void close() throws Exception {
		ErsStand.close();
	}

	/**
	 * This runs before every test. Some tests also call ErsStand.widgets again later, just before
	 * the client call whose result text they assert.
	 */
	@BeforeEach
	void widgets() {
		ErsStand.widgets();
	}

	/** putTicket1: the talon is marked sent with the Fund's request id; its result allows payment. */
	@Test
	void putTicket1ThenItsResultAllowsPayment() throws Exception {
		FcErsDataHistory ers = ErsStand.activeErs();
		JournalJoin talon = ErsStand.newTalon1(ers);
		// Talon 1 is sent through the ErsStand.putTicket1 helper, not through a direct
		// FileOperationsErsClient call as in the tests for the other talon kinds.
		ErsStand.putTicket1(List.of(talon));
		// The talon is read again by id and the talon_label1 label. The state and request id
		// asserted below are therefore what the send stored, not the values in the object built
		// before it.
		talon = ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label1);
		// A sent talon is expected at 50 until its result is taken; after ErsStand.result the same
		// talon is expected at 1.
		assertEquals(Integer.valueOf(50), talon.getTalonState());
		assertNotNull(talon.getRequestIdTalon());
		// The journal row is matched by the request code saved on the talon and by type 'O'.
		// Status "1" marks a request that went through, and ers_num and talon_num tie the row to
		// this ERS and to talon 1.
		Map<String, String> request = ErsStand.row("select status, ers_num, talon_num from ers.fc_talon_requests where request_code = ? and type = 'O'",
				talon.getRequestIdTalon());
		assertEquals("1", request.get("status"));
		assertEquals(ers.getErsNum().toString(), request.get("ers_num"));
		assertEquals(MessageBundle.talon_label1, request.get("talon_num"));

		// The answer for this request id is taken under the method code GTW-ERS-PUT-TICKET1. Each
		// talon kind below uses its own code.
		ErsStand.result(talon.getRequestIdTalon(), "GTW-ERS-PUT-TICKET1", talon, null, null, null);
		assertEquals(Integer.valueOf(1), new FcErsTalon1DAO().findById(talon.getIdTalon()).getTalonState());
		// The second argument of getTalonStatus is the talon kind as these tests use it: 1 for
		// talon 1, 2 for talon 2, 3 for talon 3-1, and 5 for the additional talon 1.
		assertEquals(Integer.valueOf(1), ErsStand.fund.ers().getTalonStatus(ers.getErsNum(), 1));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** A batch send that cannot reach the Fund rejects its own talons, not the talon sent before it. */
	@Test
	void failedBatchSendLeavesTheEarlierTalonAlone() throws Exception {
		JournalJoin earlier = ErsStand.newTalon1(ErsStand.activeErs());
		// The batch talons are created before the earlier talon is sent. Only the batch is sent
		// while the Fund is stopped.
		List<JournalJoin> batch = List.of(ErsStand.newTalon1(ErsStand.activeErs()), ErsStand.newTalon1(ErsStand.activeErs()));
		ErsStand.putTicket1(List.of(earlier));
		ErsStand.widgets();
		// The restart sits in finally so that a failing send does not leave the Fund stopped for
		// the tests that follow, which share it.
		ErsStand.fund.stop();
		try {
			ErsStand.putTicket1(batch);
		} finally {
			ErsStand.fund.start();
		}
		// Only the first batch talon is checked for 60. The earlier talon keeps the 50 that its
		// own successful send gave it.
		assertEquals(Integer.valueOf(60), new FcErsTalon1DAO().findById(batch.get(0).getIdTalon()).getTalonState());
		assertEquals(Integer.valueOf(50), new FcErsTalon1DAO().findById(earlier.getIdTalon()).getTalonState());
	}

	/**
	 * A talon of an ERS the Fund has not numbered yet, sent with another: its result shows the
	 * Fund's refusal and journals it.
	 */
	@Test
	void talonOfAnErsWithoutNumberIsRefused() throws Exception {
		JournalJoin talon = ErsStand.newTalon1(ErsStand.newErs());
		ErsStand.putTicket1(List.of(talon, ErsStand.newTalon1(ErsStand.activeErs())));
		talon = ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label1);
		ErsStand.result(talon.getRequestIdTalon(), "GTW-ERS-PUT-TICKET1", talon, null, null, null);
		// The expected text is the common error prefix, then the Fund's code 101, then ": ". The
		// actual text is passed as the assertion message so that a failure shows it.
		assertTrue(ErsStand.result.getText().startsWith(MessageBundle.fssservicecommonerrorprefix + "101: "), ErsStand.result.getText());
		// This row is the journal entry of the result request itself, not of the send. It is found
		// by method_name GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE under the same request code,
		// so its status "0" and a message starting with "101: " record the refusal.
		Map<String, String> request = ErsStand.row("select status, message from ers.fc_talon_requests where request_code = ? and method_name = ?",
				talon.getRequestIdTalon(), FileOperationsErsClient.GET_RESULT_BY_ID_OPERATION_OPERATION_TITLE);
		assertEquals("0", request.get("status"));
		assertTrue(String.valueOf(request.get("message")).startsWith("101: "), request.get("message"));
	}

	/** putTicket1Extra: the additional talon 1 is marked sent; its result allows payment. */
	@Test
	void putTicket1ExtraThenItsResultAllowsPayment() {
		FcErsDataHistory ers = ErsStand.activeErs();
		JournalJoin talon1 = ErsStand.newTalon1(ers);
		// The try spans the whole test so that the additional talon is deleted even when an
		// assertion fails.
		try {
			JournalJoin extra = ErsStand.newTalon1Extra(talon1);
			// Before each direct client call, RequestHandler.setup is given the operation name and
			// the talons being sent. Every direct call in this class follows that order.
			RequestHandler.setup("putTicket1Extra", List.of(extra));
			FileOperationsErsClient.putTicket1ExtraRequest(ErsStand.progress, ErsStand.result, ErsStand.result1, Prefs.getLpuOGRN(),
					Prefs.getLpuINN(), ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), List.of(extra));
			ErsStand.await();
			// The additional talon is read back under its own label, talonLabel1Extra.
			extra = ErsStand.talon(extra.getIdTalon(), MessageBundle.talonLabel1Extra);
			assertEquals(Integer.valueOf(50), extra.getTalonState());
			assertNotNull(extra.getRequestIdTalon());

			ErsStand.result(extra.getRequestIdTalon(), "GTW-ERS-PUT-TICKET1-EXTRA", extra, null, null, null);
			// The additional talon's table is looked up with findByTalonId, and its state is read
			// with getIdTalonState. The other talon tables use findById and getTalonState instead.
			assertEquals(Integer.valueOf(1), new FcErsTalon1ExtraDAO().findByTalonId(extra.getIdTalon()).getIdTalonState());
			assertEquals(Integer.valueOf(1), ErsStand.fund.ers().getTalonStatus(ers.getErsNum(), 5));
			assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
		} finally {
			// removed at once: the talon journal of every later test lists it otherwise
			new FcErsTalon1ExtraDAO().delete(new FcErsTalon1ExtraDAO().findByTalonId(talon1.getIdTalon()));
		}
	}

	/** putTicket2: the talon with its newborn is marked sent; its result allows payment. */
	@Test
	void putTicket2ThenItsResultAllowsPayment() {
		FcErsDataHistory ers = ErsStand.activeErs();
		JournalJoin talon = ErsStand.newTalon2(ers);
		RequestHandler.setup("putTicket2", List.of(talon));
		FileOperationsErsClient.putTicket2Request(ErsStand.progress, ErsStand.result, ErsStand.result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), List.of(talon));
		ErsStand.await();
		talon = ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label2);
		assertEquals(Integer.valueOf(50), talon.getTalonState());
		assertNotNull(talon.getRequestIdTalon());

		ErsStand.result(talon.getRequestIdTalon(), "GTW-ERS-PUT-TICKET2", talon, null, null, null);
		assertEquals(Integer.valueOf(1), new FcErsTalon2DAO().findById(talon.getIdTalon()).getTalonState());
		assertEquals(Integer.valueOf(1), ErsStand.fund.ers().getTalonStatus(ers.getErsNum(), 2));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** putTicket3: a talon 3-1 for the registered children is marked sent; its result allows payment. */
	@Test
	void putTicket3ThenItsResultAllowsPayment() {
		FcErsDataHistory ers = ErsStand.activeErs();
		// The child is stored and registered first. The children passed to newTalon31 are then
		// read from the database by ERS number, so the talon carries the stored rows.
		ErsStand.newChild(ers, "Мария");
		ErsStand.registerChild(ers);
		List<FcErsChildren> children = new FcErsChildrenDAO().findByErsNum(ers.getErsNum());
		JournalJoin talon = ErsStand.newTalon31(ers, children);
		ErsStand.widgets();
		RequestHandler.setup("putTicket3", List.of(talon));
		FileOperationsErsClient.putTicket3Request(ErsStand.progress, ErsStand.result, ErsStand.result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), List.of(talon));
		ErsStand.await();
		talon = ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label31);
		assertEquals(Integer.valueOf(50), talon.getTalonState());
		assertNotNull(talon.getRequestIdTalon());

		ErsStand.result(talon.getRequestIdTalon(), "GTW-ERS-PUT-TICKET3", talon, null, null, null);
		assertEquals(Integer.valueOf(1), new FcErsTalon31DAO().findById(talon.getIdTalon()).getTalonState());
		assertEquals(Integer.valueOf(1), ErsStand.fund.ers().getTalonStatus(ers.getErsNum(), 3));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** getTickets: the organisation's talons in a state and period are kept for the talons list. */
	@Test
	void getTicketsKeepsTheFundsTalons() {
		JournalJoin talon = ErsStand.allowedTalon1();
		ErsStand.widgets();
		// No talons are primed here: getTickets asks for the organisation's talons by state and
		// period instead of sending given ones.
		RequestHandler.setup("getTickets", null);
		// The 1 is the talon state asked for, and the period runs from day(-1) to day(1). The
		// stored row is therefore expected with state 1, service type 1, and periodBegin equal to
		// day(-1).
		FileOperationsErsClient.getTickets(ErsStand.progress, ErsStand.result, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), 1, ErsStand.day(-1), ErsStand.day(1));
		ErsStand.await();
		FcErsGetTickets got = null;
		// The list may hold rows of other ERSs, so it is scanned for this talon's ERS number. The
		// last match is kept, and got stays null when none is found, which assertNotNull then
		// reports.
		for (FcErsGetTickets t : new FcErsGetTicketsDAO().selectList())
			if (talon.getErsNumber().equals(t.getErsNumber()))
				got = t;
		assertNotNull(got);
		assertEquals(Integer.valueOf(1), got.getIdServiceType());
		assertEquals(Integer.valueOf(1), got.getTalonState());
		assertEquals(ErsStand.day(-1), got.getPeriodBegin());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** getTicketStatus: a sent talon takes the state the Fund has for it. */
	@Test
	void getTicketStatusTakesTheFundsState() {
		FcErsDataHistory ers = ErsStand.activeErs();
		JournalJoin talon = ErsStand.newTalon1(ers);
		// The talon is sent first so that the Fund has it. The status request alone is then
		// expected to move it from 50 to 1, with no ErsStand.result call.
		ErsStand.putTicket1(List.of(talon));
		talon = ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label1);
		assertEquals(Integer.valueOf(50), talon.getTalonState());
		ErsStand.widgets();
		// No list is primed here: the single talon goes to getTicketStatus as an argument.
		RequestHandler.setup("getTicketStatus", null);
		FileOperationsErsClient.getTicketStatus(ErsStand.progress, ErsStand.result, ErsStand.result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), talon);
		ErsStand.await();
		assertEquals(Integer.valueOf(1), new FcErsTalon1DAO().findById(talon.getIdTalon()).getTalonState());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** disableTicket: the Fund withdraws the talon and the program deletes it. */
	@Test
	void deleteTicketWithdrawsAndDeletesTheTalon() throws Exception {
		JournalJoin talon = ErsStand.allowedTalon1();
		ErsStand.widgets();
		RequestHandler.setup("disableTicket", List.of(talon));
		FileOperationsErsClient.deleteTicketRequest(ErsStand.progress, ErsStand.result, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), talon);
		ErsStand.await();
		// Withdrawal is checked on both sides: the Fund gives no status for kind 1 of that ERS,
		// and the talon row is gone from the program.
		assertNull(ErsStand.fund.ers().getTalonStatus(talon.getErsNumber(), 1));
		assertNull(new FcErsTalon1DAO().findById(talon.getIdTalon()));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
		// Ordering by request_id descending puts the newest outgoing request for this talon and
		// ERS first. That request is expected to be the deletion, journalled as successful under
		// DELETE_TICKET_OPERATION_TITLE.
		Map<String, String> request = ErsStand.row("select status, method_name from ers.fc_talon_requests where talon_num = ? and ers_num = ? and type = 'O' order by request_id desc",
				MessageBundle.talon_label1, talon.getErsNumber().toString());
		assertEquals("1", request.get("status"));
		assertEquals(FileOperationsErsClient.DELETE_TICKET_OPERATION_TITLE, request.get("method_name"));
	}

	/**
	 * A talon whose recipient is not the ERS's is refused with code 146: the talon is rejected (60)
	 * and its recipient may confirm the data; sent again with the confirmation, it is accepted.
	 */
	@Test
	void talonOfAnotherRecipientIsRefusedUntilConfirmed() {
		FcErsDataHistory ers = ErsStand.activeErs();
		JournalJoin talon = ErsStand.newTalon1(ers);
		FcRecipient recipient = new FcRecipientDAO().findByTalon1(talon.getIdTalon());
		// A new SNILS from ErsStand.snils is stored on the talon's recipient before the first
		// send.
		recipient.setSnils(ErsStand.snils());
		new FcRecipientDAO().merge(recipient);
		ErsStand.putTicket1(List.of(ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label1)));
		talon = ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label1);
		ErsStand.result(talon.getRequestIdTalon(), "GTW-ERS-PUT-TICKET1", talon, null, null, null);
		assertTrue(ErsStand.result.getText().startsWith(MessageBundle.fssservicecommonerrorprefix + "146: "), ErsStand.result.getText());
		// The refusal leaves the talon at 60. A value of 1 in getIsConfirmFlagEnabled lets the
		// recipient confirm the data.
		assertEquals(Integer.valueOf(60), new FcErsTalon1DAO().findById(talon.getIdTalon()).getTalonState());
		recipient = new FcRecipientDAO().findByTalon1(talon.getIdTalon());
		assertEquals(Integer.valueOf(1), recipient.getIsConfirmFlagEnabled());

		// Setting the confirm flag to 1 and storing it is the only change between the two sends.
		// The second send then gets its own widgets.
		recipient.setConfirmFlag(1);
		new FcRecipientDAO().merge(recipient);
		ErsStand.widgets();
		ErsStand.putTicket1(List.of(ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label1)));
		talon = ErsStand.talon(talon.getIdTalon(), MessageBundle.talon_label1);
		ErsStand.result(talon.getRequestIdTalon(), "GTW-ERS-PUT-TICKET1", talon, null, null, null);
		assertEquals(Integer.valueOf(1), new FcErsTalon1DAO().findById(talon.getIdTalon()).getTalonState());
		assertEquals(Integer.valueOf(1), ErsStand.fund.ers().getTalonStatus(ers.getErsNum(), 1));
	}

	/**
	 * A talon the Fund does not have: its state request gets "Талон не найден в ЭРС", the request is
	 * journalled as failed, and when the user agrees the talon and its recipient leave the program.
	 */
	@Test
	void talonUnknownToTheFundIsReportedAndDeletedOnRequest() throws Exception {
		FcErsDataHistory ers = ErsStand.activeErs();
		JournalJoin talon = ErsStand.newTalon1(ers);
		ErsStand.widgets();
		// The YES answer is set before the call, so the question that follows the Fund's "not
		// found" is answered in favour of deleting the talon.
		ErsStand.answerMessageBox(SWT.YES);
		// The talon is never sent, so the Fund has no record of it when its status is requested.
		RequestHandler.setup("getTicketStatus", null);
		FileOperationsErsClient.getTicketStatus(ErsStand.progress, ErsStand.result, ErsStand.result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), talon);
		ErsStand.await();
		assertTrue(ErsStand.result.getText().startsWith(MessageBundle.fssservicecommonerrorprefix), ErsStand.result.getText());
		assertTrue(ErsStand.result.getText().contains("Талон не найден в ЭРС № " + ers.getErsNum()), ErsStand.result.getText());
		// This takes the newest journal row for this talon and ERS, of any type. It is expected to
		// be the failed status request.
		Map<String, String> request = ErsStand.row("select status, message from ers.fc_talon_requests where talon_num = ? and ers_num = ? order by request_id desc",
				MessageBundle.talon_label1, ers.getErsNum().toString());
		assertEquals("0", request.get("status"));
		assertTrue(request.get("message").contains("Талон не найден"));
		// After the YES answer, both the talon row and its recipient are expected to be gone from
		// the program.
		assertNull(new FcErsTalon1DAO().findById(talon.getIdTalon()));
		assertNull(new FcRecipientDAO().findByTalon1(talon.getIdTalon()));
	}
}
