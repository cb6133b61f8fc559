package ru.quarara.fss.eln.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcElnPeriodsDAO;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.RefLnNumbers;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestHandler;

/**
 * Every job of the ELN file-operations service, driven the way its dialog drives it (the handler
 * set up for the operation, then the client with the dialog's progress bar and result texts),
 * against the Fund's stand-in: what the receiver stores and what it shows.
 */
class ElnFileOperationsTest extends ElnServiceFixture {

	/** GetLnNumRangeDialog: the numbers the Fund issues are kept as free (000) reference numbers. */
	@Test
	void newNumberRangeIsStoredAsFreeNumbers() {
		// issueNumbers has already waited for the answer, kept the request row and checked the
		// count.
		List<String> issued = issueNumbers(3);

		RefLnNumbersDAO dao = new RefLnNumbersDAO();
		for (String code : issued)
			assertEquals("000", dao.findByLnCode(code).getAudState(), code);
		// The shown text is the success part, the count, then the closing part: for 3 numbers,
		// messagegetlnrangesuccess + "3" + messagegetlnrangefailure.
		assertEquals(MessageBundle.messagegetlnrangesuccess + 3 + MessageBundle.messagegetlnrangefailure, result.getText());
		assertEquals("1", request().getStatus());
	}

	/** GetExistingLNNumRangeDialog: a free number the workstation lost is stored again. */
	@Test
	void existingRangeRestoresLostNumbers() throws Exception {
		List<String> issued = issueNumbers(2);
		// Deleting only the first number stands for a number the workstation lost; the second
		// stays stored.
		try (Connection c = DriverManager.getConnection(Prefs.getDbUrl(), Prefs.getDbUser(), Prefs.getDbPassword());
			PreparedStatement s = c.prepareStatement("delete from ref_ln_numbers where ln_code = ?")) {
			s.setString(1, issued.get(0));
			s.executeUpdate();
		}
		// The next wait looks for the same success prefix that issueNumbers left in the result
		// text, so the text must be emptied first.
		clear();
		// The Fund returns every free number of the OGRN, not only the two issued here. All of
		// them are stored locally, so all are kept for removal.
		numbers.addAll(fund.eln().getFreeNumbers(OGRN));

		RequestHandler.setup("getExistingLNNumRange", null);
		FileOperationsLnClient.getExitingLnNumRange(progress, result, OGRN);
		waitFor(() -> result.getText().startsWith(MessageBundle.messagegetlnrangesuccess));

		RefLnNumbersDAO dao = new RefLnNumbersDAO();
		// The deleted number is back as free, and the one that stayed is still free.
		assertEquals("000", dao.findByLnCode(issued.get(0)).getAudState());
		assertEquals("000", dao.findByLnCode(issued.get(1)).getAudState());
		assertEquals("1", request().getStatus());
	}

	/** ReturnLnNumberDialog: a returned number is marked returned; the Fund refuses it a second time. */
	@Test
	void numberIsReturnedOnce() {
		String code = issueNumbers(1).get(0);
		// The same entity is returned twice, so the second return repeats exactly the first call.
		RefLnNumbers number = new RefLnNumbersDAO().findByLnCode(code);
		// Emptied so the wait below cannot end on the issue job's text.
		clear();

		RequestHandler.setup("prParseFileNumberslpu", null);
		FileOperationsLnClient.returnLnNumber(progress, result, OGRN, List.of(number));
		waitFor(() -> result.getText().contains(MessageBundle.returnNumberSuccessMessagePart2));
		assertEquals("004", new RefLnNumbersDAO().findByLnCode(code).getAudState());
		assertFalse(fund.eln().getFreeNumbers(OGRN).contains(code));
		assertEquals("1", request().getStatus());

		// The local row is already 004. The second return is refused by the Fund; the local state
		// does not change and the request status is 0.
		clear();
		FileOperationsLnClient.returnLnNumber(progress, result, OGRN, List.of(number));
		waitFor(() -> result.getText().contains(MessageBundle.returnNumberErrorMessagePart2));
		assertTrue(result.getText().contains(code), result.getText());
		assertEquals("004", new RefLnNumbersDAO().findByLnCode(code).getAudState());
		assertEquals("0", request().getStatus());
	}

	/** SendLnDialog: an accepted LN is marked sent (001) with the state and hash the Fund gave it. */
	@Test
	void sentLnKeepsTheFundsStateAndHash() {
		FcElnDataHistory ln = newLn(newSnils(), date(2024, 2, 5));
		clear();

		// send waits for the receiver and keeps the request row.
		send(List.of(ln));

		assertEquals(MessageBundle.messagesendlnsuccess, result.getText());
		FcElnDataHistory stored = new FcElnDataHistoryDAO().findByLnCode(ln.getLnCode());
		assertEquals("001", stored.getAudState());
		assertEquals("010", stored.getLnState());
		// The stored state must be the one the Fund holds for this LN, not a value set locally.
		assertEquals(fund.eln().getLnState(ln.getLnCode()), stored.getLnState());
		assertNotNull(stored.getLnHash());
		assertEquals("1", request().getStatus());
	}

	/** GetLnsDialog: the LN as the Fund holds it replaces the local one, with its period. */
	@Test
	void receivedLnReplacesTheLocalOne() {
		String snils = newSnils();
		// sentLn hands over the LN already accepted by the Fund, with the widgets emptied.
		FcElnDataHistory sent = sentLn(snils, date(2024, 2, 6));

		RequestHandler.setup("getLNData", null);
		FileOperationsLnClient.getLns(progress, result, OGRN, sent.getLnCode(), snils);
		waitFor(() -> progress.getSelection() == 100 && result.getText().equals(MessageBundle.messlndataupdated));

		FcElnDataHistory stored = new FcElnDataHistoryDAO().findByLnCode(sent.getLnCode());
		// A received LN gets 003. Its hash stays the one the Fund gave when it was sent.
		assertEquals("003", stored.getAudState());
		assertEquals("010", stored.getLnState());
		assertEquals(sent.getLnHash(), stored.getLnHash());
		assertEquals(snils, stored.getSnils());
		assertEquals("Тестов", stored.getSurname());
		// The local period is replaced by the one in the Fund's copy, so there is still exactly
		// one.
		List<FcElnPeriods> periods = new FcElnPeriodsDAO().findByLnCode(sent.getLnCode());
		assertEquals(1, periods.size());
		assertEquals("Докторов Д.Д.", periods.get(0).getTreatDoctor());
		assertEquals("FSS", periods.get(0).getTreatDoctorSignatureId());
		assertEquals("1", request().getStatus());
	}

	/** CancelLnDialog: a cancelled LN gets the state 090 and the user is told so. */
	@Test
	void cancelledLnGetsState090() {
		FcElnDataHistory sent = sentLn(newSnils(), date(2024, 2, 7));

		RequestHandler.setup("disableLn", null);
		FileOperationsLnClient.cancelLn(progress, result, OGRN, List.of(sent), "010", "");
		// There is no wait after cancelLn; the request row is kept for removal before the
		// assertions that may fail.
		request();

		assertTrue(result.getText().contains(sent.getLnCode() + ":" + MessageBundle.cancellationsuccessmessage), result.getText());
		assertEquals("090", new FcElnDataHistoryDAO().findByLnCode(sent.getLnCode()).getLnState());
		assertEquals("090", fund.eln().getLnState(sent.getLnCode()));
		// The message box comes through the display loop after the result text is set, so it is
		// waited for last.
		waitFor(() -> Dialogs.shown.contains(MessageBundle.cancellationsuccessmessage));
	}

	/** GetLnsBySnilsDialog: the Fund's list of the person's LNs is stored under the SNILS asked. */
	@Test
	void lnsBySnilsAreStoredUnderTheSnils() throws Exception {
		String snils = newSnils();
		FcElnDataHistory sent = sentLn(snils, date(2024, 2, 8));

		RequestHandler.setup("getLNListBySnils", null);
		FileOperationsLnClient.getLnsBySnils(progress, result, OGRN, snils);
		waitFor(() -> result.getText().equals(MessageBundle.messlndataupdated));

		// newSnils is random for each test, so exactly one row under this SNILS is expected.
		List<String[]> rows = listRows("snils = ?", snils);
		assertEquals(1, rows.size());
		assertEquals(sent.getLnCode(), rows.get(0)[0]);
		assertEquals("010", rows.get(0)[1]);
		assertEquals(OGRN, rows.get(0)[2]);
		assertEquals("1", request().getStatus());
	}

	/** GetLnsByDateDialog: the Fund's LNs of the day are stored with the date asked. */
	@Test
	void lnsByDateAreStoredWithTheDate() throws Exception {
		// The rows are checked by ln_code, because the Fund's list for the day may also hold LNs
		// that other tests made on that date.
		Date day = date(2017, 6, 23);
		String snils = newSnils();
		FcElnDataHistory sent = sentLn(snils, day);

		RequestHandler.setup("getLNListByDate", null);
		FileOperationsLnClient.getLnsByDate(progress, result, OGRN, day);
		waitFor(() -> result.getText().equals(MessageBundle.messlndataupdated));

		List<String[]> rows = listRows("ln_code = ?", sent.getLnCode());
		assertEquals(1, rows.size());
		assertEquals("010", rows.get(0)[1]);
		assertEquals(snils, rows.get(0)[3]);
		// ln_date is read as text; only the first ten characters (yyyy-MM-dd) are compared, so any
		// time part is ignored.
		assertEquals("2017-06-23", rows.get(0)[4].substring(0, 10));
		assertEquals("1", request().getStatus());
	}

	/** Rows of fc_eln_list_request: ln_code, ln_state, lpu_ogrn, snils, ln_date. */
	private List<String[]> listRows(String where, String value) throws Exception {
		List<String[]> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(Prefs.getDbUrl(), Prefs.getDbUser(), Prefs.getDbPassword());
			PreparedStatement s = c.prepareStatement("select ln_code, ln_state, lpu_ogrn, snils, ln_date from fc_eln_list_request where " + where)) {
			s.setString(1, value);
			try (ResultSet r = s.executeQuery()) {
				while (r.next())
					rows.add(new String[] { r.getString(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5) });
			}
		}
		return rows;
	}
}
