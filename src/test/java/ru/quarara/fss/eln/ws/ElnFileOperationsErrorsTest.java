package ru.quarara.fss.eln.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.validators.Utils;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

/**
 * What the ELN jobs do when the Fund refuses or cannot be reached: the refusal is shown, recorded
 * where the receivers record errors (the register errors, the request's status), and the local LN
 * is marked or left as it was.
 */
class ElnFileOperationsErrorsTest extends ElnServiceFixture {

	/**
	 * A batch with one LN the Fund refuses (its number was never issued): the accepted LN is
	 * marked sent, the refused one 002 with the Fund's errors in the register errors and shown.
	 */
	@Test
	void refusedLnOfABatchIsMarkedAndItsErrorsRecorded() throws Exception {
		FcElnDataHistory accepted = newLn(newSnils(), date(2024, 3, 4));
		FcElnDataHistory refused = newLn(unknownCode(), newSnils(), date(2024, 3, 4));
		clear();

		send(List.of(accepted, refused));

		assertEquals(MessageBundle.fssservicecommonerrorprefix + "Принято ЭЛН: 1 из 2", result.getText());
		assertTrue(details.getText().contains(refused.getLnCode()), details.getText());
		FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
		assertEquals("001", dao.findByLnCode(accepted.getLnCode()).getAudState());
		assertEquals("010", dao.findByLnCode(accepted.getLnCode()).getLnState());
		assertEquals("002", dao.findByLnCode(refused.getLnCode()).getAudState());
		List<String> errors = registerErrors("ln_code = ?", refused.getLnCode());
		assertEquals(List.of("NUM_NOT_ISSUED"), errors);
		assertEquals("2", request().getStatus());
	}

	/** The Fund's answer that it holds no such LN: getting and cancelling it change nothing here. */
	@Test
	void lnUnknownToTheFundIsNeitherReceivedNorCancelled() {
		FcElnDataHistory ln = newLn(unknownCode(), newSnils(), date(2024, 3, 5));

		RequestHandler.setup("getLNData", null);
		FileOperationsLnClient.getLns(progress, result, OGRN, ln.getLnCode(), ln.getSnils());
		waitFor(() -> progress.getSelection() == 100 && result.getText().startsWith(MessageBundle.fssservicecommonerrorprefix));
		assertEquals(MessageBundle.fssservicecommonerrorprefix + "ЭЛН с номером " + ln.getLnCode() + " не найден", result.getText());
		assertEquals("0", request().getStatus());
		assertEquals("000", new FcElnDataHistoryDAO().findByLnCode(ln.getLnCode()).getAudState());

		clear();
		RequestHandler.setup("disableLn", null);
		FileOperationsLnClient.cancelLn(progress, result, OGRN, List.of(ln), "010", "");
		assertTrue(result.getText().contains(ln.getLnCode() + ":" + MessageBundle.cancellationfailmessage + "ЭЛН с номером"), result.getText());
		assertEquals("0", request().getStatus());
		FcElnDataHistory stored = new FcElnDataHistoryDAO().findByLnCode(ln.getLnCode());
		assertEquals("000", stored.getAudState());
		assertEquals(null, stored.getLnState());
	}

	/** The Fund out of reach: sending says so, records the error and leaves the LN unsent. */
	@Test
	void unreachableFundIsRecordedAsSendError() throws Exception {
		FcElnDataHistory ln = newLn(newSnils(), date(2024, 3, 6));
		clear();

		Timestamp start = new Timestamp(System.currentTimeMillis() - 1000);
		fund.stop();
		try {
			send(List.of(ln));
		} finally {
			fund.start();
		}

		assertEquals(MessageBundle.connectionrefusederrormessage, result.getText());
		// the receiver shows the message first and records the error after it
		int id = request().getRequestId();
		waitFor(() -> "0".equals(storedStatus(id)));
		FcRequests request = request();
		String cause = request.getMessage().substring(MessageBundle.messageerrorwscall.length());
		String recorded = cause + " (" + Utils.substr(cause, 1, 1500) + ")";
		errorTexts.add(recorded);
		assertEquals(1, registerErrors("ln_code = '' and err_mess = ? and err_time >= ?", recorded, start).size());
		assertEquals("000", new FcElnDataHistoryDAO().findByLnCode(ln.getLnCode()).getAudState());
	}

	/** An address the URL parser refuses: the send fails on a request row of its own, the row of the send before it stays. */
	@Test
	void malformedServiceAddressFailsOnARowOfItsOwn() throws Exception {
		FcElnDataHistory ln = newLn(newSnils(), date(2024, 3, 7));
		sentLn(newSnils(), date(2024, 3, 7));
		int before = request().getRequestId();
		String status = storedStatus(before);
		String address = Prefs.getWsUrl();
		Prefs.setWsUrl("htp://localhost/eln");
		try {
			send(List.of(ln));
		} finally {
			Prefs.setWsUrl(address);
		}
		assertEquals(status, storedStatus(before));
		int id = request().getRequestId();
		assertTrue(id != before);
		waitFor(() -> "0".equals(storedStatus(id)));
	}

	/** Status of the request row as stored. */
	private static String storedStatus(int id) {
		try (Connection c = DriverManager.getConnection(Prefs.getDbUrl(), Prefs.getDbUser(), Prefs.getDbPassword());
			PreparedStatement s = c.prepareStatement("select status from fc_requests where request_id = ?")) {
			s.setInt(1, id);
			try (ResultSet r = s.executeQuery()) {
				return r.next() ? r.getString(1) : null;
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Error codes of the register error rows that match. */
	private static List<String> registerErrors(String where, Object... values) throws Exception {
		List<String> codes = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(Prefs.getDbUrl(), Prefs.getDbUser(), Prefs.getDbPassword());
			PreparedStatement s = c.prepareStatement("select err_code from file_lnlpu_register_err where " + where)) {
			for (int i = 0; i < values.length; i++)
				s.setObject(i + 1, values[i]);
			try (ResultSet r = s.executeQuery()) {
				while (r.next())
					codes.add(r.getString(1));
			}
		}
		return codes;
	}
}
