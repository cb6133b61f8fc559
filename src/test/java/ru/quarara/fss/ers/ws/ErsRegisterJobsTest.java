package ru.quarara.fss.ers.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckJournalDAO;
import ru.quarara.fss.common.db.control.ers.FcErsPaymentDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsPayment;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestHandler;

/**
 * The tickets-pay register jobs through FileOperationsErsClient as the bill dialogs call them,
 * against the Fund's stand-in: the states of the bill, its register and its talons, the payment
 * orders and the bill request journal.
 */
class ErsRegisterJobsTest {

	@BeforeAll
	static void open() throws Exception {
		ErsStand.open();
	}

	@AfterAll
	static void close() throws Exception {
		ErsStand.close();
	}

	@BeforeEach
	void widgets() {
		ErsStand.widgets();
	}

	/**
	 * putTicketsPay: the bill and its register are marked sent with the Fund's request id;
	 * getResultById: both are accepted; getTicketsPayStatus: the Fund pays the bill, which is named
	 * paid, its talons are paid and the payment order is kept.
	 */
	@Test
	void putTicketsPayThenItsResultAndPayStatusPayTheBill() throws Exception {
		JournalJoin talon = ErsStand.allowedTalon1();
		FcErsCheckJournal check = ErsStand.newRegister(List.of(talon), "3000");
		ErsStand.widgets();
		ErsStand.putTicketsPay(check);
		assertEquals(Integer.valueOf(60), new FcErsCheckDAO().findById(check.getId()).getIdCheckState());
		assertEquals(Integer.valueOf(60), new FcErsReestrDAO().findByIdCheck(check.getId()).getIdReestrState());
		check = new FcErsCheckJournalDAO().findById(check.getId());
		assertNotNull(check.getRequestIdCheck());
		Map<String, String> request = ErsStand.row(
				"select status, check_num, reestr_num from ers.fc_check_requests where request_code = ? and type = 'O'", check.getRequestIdCheck());
		assertEquals("1", request.get("status"));
		assertEquals(check.getAccountNum(), request.get("check_num"));
		assertEquals(check.getNum(), request.get("reestr_num"));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
		assertEquals(100, ErsStand.progress.getSelection());

		ErsStand.widgets();
		ErsStand.result(check.getRequestIdCheck(), "GTW-ERS-TICKETS-PAY", null, check, null, null);
		assertEquals(Integer.valueOf(1), new FcErsCheckDAO().findById(check.getId()).getIdCheckState());
		assertEquals(Integer.valueOf(1), new FcErsReestrDAO().findByIdCheck(check.getId()).getIdReestrState());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());

		ErsStand.widgets();
		RequestHandler.setup("getTicketsPayStatus", check);
		FileOperationsErsClient.getTicketsPayStatus(ErsStand.progress, ErsStand.result, ErsStand.result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				check);
		ErsStand.await();
		assertEquals(Integer.valueOf(4), new FcErsCheckDAO().findById(check.getId()).getIdCheckState());
		assertEquals("Оплачен", new DictCheckStateLOV().getNameByValue("4"));
		assertEquals(Integer.valueOf(6), new FcErsTalon1DAO().findById(talon.getIdTalon()).getTalonState());
		List<FcErsPayment> payments = new FcErsPaymentDAO().findByIdCheck(check.getId());
		assertEquals(1, payments.size());
		assertEquals(Integer.valueOf(4), payments.get(0).getIdPaymentState());
		assertEquals("3000", payments.get(0).getPaymentSum());
		assertEquals("3000", new FcErsCheckDAO().findById(check.getId()).getFinalPriceFss());
		assertNotNull(payments.get(0).getPaymentOrderNum());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/**
	 * Each result is journalled against its own request: a card's and a talon's result taken after
	 * a bill was sent leave the bill's send in the bill request journal as it was, and the bill's
	 * result leaves the talon request journal as it was.
	 */
	@Test
	void resultsLeaveTheOtherRequestJournalAlone() throws Exception {
		FcErsCheckJournal check = ErsStand.newRegister(List.of(ErsStand.allowedTalon1()), "3000");
		ErsStand.putTicketsPay(check);
		check = new FcErsCheckJournalDAO().findById(check.getId());
		String bill = "select method_name, type, request_code, request from ers.fc_check_requests where check_num = ? order by request_id";
		Map<String, String> sent = ErsStand.row(bill, check.getAccountNum());

		JournalJoin talon = ErsStand.allowedTalon1();
		assertEquals(sent, ErsStand.row(bill, check.getAccountNum()));

		String talons = "select method_name, type, request_code, status, request from ers.fc_talon_requests where ers_num = ? order by request_id desc";
		Map<String, String> taken = ErsStand.row(talons, talon.getErsNumber().toString());
		ErsStand.result(check.getRequestIdCheck(), "GTW-ERS-TICKETS-PAY", null, check, null, null);
		assertEquals(Integer.valueOf(1), new FcErsCheckDAO().findById(check.getId()).getIdCheckState());
		assertEquals(taken, ErsStand.row(talons, talon.getErsNumber().toString()));
	}

	/** disableTicketsPay: the Fund recalls the bill under review; the bill and its register are annulled. */
	@Test
	void disableTicketsPayRecallsTheBill() throws Exception {
		JournalJoin talon = ErsStand.allowedTalon1();
		FcErsCheckJournal check = ErsStand.newRegister(List.of(talon), "3000");
		ErsStand.putTicketsPay(check);
		assertEquals(Integer.valueOf(2), ErsStand.fund.ers().getTalonStatus(talon.getErsNumber(), 1));
		check = new FcErsCheckJournalDAO().findById(check.getId());
		ErsStand.widgets();
		RequestHandler.setup("disableTicketsPay", null);
		FileOperationsErsClient.cancelCheck(ErsStand.progress, ErsStand.result, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), check);
		ErsStand.await();
		assertEquals(Integer.valueOf(5), new FcErsCheckDAO().findById(check.getId()).getIdCheckState());
		assertEquals(Integer.valueOf(5), new FcErsReestrDAO().findByIdCheck(check.getId()).getIdReestrState());
		assertEquals(Integer.valueOf(1), ErsStand.fund.ers().getTalonStatus(talon.getErsNumber(), 1));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
		// the recall is journalled once, on the row made when it was sent
		assertEquals(Map.of("count", "1", "check_num", check.getAccountNum()), ErsStand.row(
				"select count(*), max(check_num) as check_num from ers.fc_check_requests where method_name = ? and request_code = ?",
				FileOperationsErsClient.CANCEL_CHECK_OPERATION_TITLE, new FcErsCheckJournalDAO().findById(check.getId()).getRequestIdCheck()));
	}
}
