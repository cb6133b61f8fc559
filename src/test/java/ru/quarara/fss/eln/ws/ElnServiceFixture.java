package ru.quarara.fss.eln.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.FundStub;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.EquinoxHost;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.eln.ws.client.FileOperationsLnClient;
import ru.quarara.fss.eln.ws.client.RequestContainer;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.stub.FssServer;

/**
 * What the ELN file-operation tests share: the OSGi host, the Fund's stand-in, the widgets a dialog
 * hands to the client (progress bar and result texts), the display loop that the receivers' results
 * arrive through, the jobs the tests build on, done the way the dialogs do them, and removal of the
 * rows a test made.
 */
abstract class ElnServiceFixture {

	/**
	 * Read once, when the class loads, from the saved preferences.
	 */
	static final String OGRN = Prefs.getLpuOGRN();

	/**
	 * Started once for each test class and shared by all its tests.
	 */
	static FssServer fund;

	Display display;
	Shell shell;
	ProgressBar progress;
	Text result;
	Text details;

	/** LN codes and request rows the test made, removed afterwards. */
	final Set<String> codes = new LinkedHashSet<>();
	/**
	 * Sets, because request() and waitFor may add the same id more than once.
	 */
	final Set<Integer> requests = new LinkedHashSet<>();
	/** Reference numbers the test had stored (the Fund's free numbers). */
	final Set<String> numbers = new LinkedHashSet<>();
	/** Error texts of register error rows without an LN code that the test made. */
	final Set<String> errorTexts = new LinkedHashSet<>();

	@BeforeAll
	static void startHostAndFund() throws Exception {
		EquinoxHost.start();
		fund = FundStub.start();
	}

	@BeforeEach
	void openWidgets() {
		display = Display.getDefault();
		Dialogs.autoClose();
		shell = new Shell(display);
		progress = new ProgressBar(shell, SWT.NONE);
		result = new Text(shell, SWT.MULTI);
		details = new Text(shell, SWT.MULTI);
	}

	@AfterEach
	void removeRows() throws Exception {
		// Disposing the shell also disposes the progress bar and texts made on it.
		shell.dispose();
		try (Connection c = DriverManager.getConnection(Prefs.getDbUrl(), Prefs.getDbUser(), Prefs.getDbPassword())) {
			// Periods are deleted before the LN rows they belong to. Each table is cleared of
			// every code the test made.
			for (String table : new String[] { "fc_eln_periods", "fc_eln_data_history", "ref_ln_numbers", "fc_eln_list_request",
				"file_lnlpu_register_err" })
				for (String code : codes)
					execute(c, "delete from " + table + " where ln_code = ?", code);
			// Free numbers the Fund listed that are not in codes, such as those from
			// getExistingLNNumRange.
			for (String number : numbers)
				execute(c, "delete from ref_ln_numbers where ln_code = ?", number);
			for (Integer id : requests)
				execute(c, "delete from fc_requests where request_id = ?", id);
			// Errors of a whole batch have an empty ln_code, so the codes loop misses them; they
			// are removed by their exact text.
			for (String text : errorTexts)
				execute(c, "delete from file_lnlpu_register_err where ln_code = '' and err_mess = ?", text);
		}
	}

	private static void execute(Connection c, String sql, Object value) throws Exception {
		try (PreparedStatement s = c.prepareStatement(sql)) {
			s.setObject(1, value);
			s.executeUpdate();
		}
	}

	/** Runs the display loop until the condition holds (results come through Display.asyncExec). */
	void waitFor(BooleanSupplier condition) {
		// the receiver has stored its request row before its sender started
		if (RequestContainer.get() != null)
			requests.add(RequestContainer.get().getRequestId());
		// At most 30 seconds per wait; after that the test fails and shows both texts.
		long end = System.currentTimeMillis() + 30000;
		// a Fund's or client error ends the wait too: the test's assertions then show it
		while (!condition.getAsBoolean() && !result.getText().startsWith(MessageBundle.fssservicecommonerrorprefix)) {
			assertTrue(System.currentTimeMillis() < end, "no result in time; shown: " + result.getText() + " / " + details.getText());
			// When there is no event to dispatch, it sleeps 10 ms instead of spinning.
			if (!display.readAndDispatch())
				sleep();
		}
		// Drains the events still queued, so runnables posted after the result has run before the
		// test's assertions.
		while (display.readAndDispatch())
			;
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Keeps the current request row for removal and returns it. */
	FcRequests request() {
		// A job must have run: if RequestContainer holds no request, this throws
		// NullPointerException.
		FcRequests request = RequestContainer.get();
		requests.add(request.getRequestId());
		return request;
	}

	/** New numbers from the Fund, as GetLnNumRangeDialog gets them; returns them in order. */
	List<String> issueNumbers(int count) {
		// The issued numbers are the free list after the job minus the list before it. For
		// example, [a] before and [a, b, c] after gives [b, c].
		List<String> before = fund.eln().getFreeNumbers(OGRN);
		RequestHandler.setup("getNewLNNumRange", null);
		FileOperationsLnClient.getLnNumRange(progress, result, OGRN, count);
		waitFor(() -> result.getText().startsWith(MessageBundle.messagegetlnrangesuccess));
		request();
		List<String> issued = new ArrayList<>(fund.eln().getFreeNumbers(OGRN));
		issued.removeAll(before);
		// Kept for removal before the count is checked, so numbers are removed even when the count
		// is wrong.
		codes.addAll(issued);
		assertEquals(count, issued.size());
		return issued;
	}

	/** A new LN on a number from the Fund, saved the way the card saves it: one period, unsigned. */
	FcElnDataHistory newLn(String snils, Date lnDate) {
		return newLn(issueNumbers(1).get(0), snils, lnDate);
	}

	/** A new LN on the number given, saved the way the card saves it: one period, unsigned. */
	FcElnDataHistory newLn(String code, String snils, Date lnDate) {
		// Registered before the merge, so rows left by a failed save are still removed.
		codes.add(code);
		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setLnCode(code);
		ln.setSnils(snils);
		ln.setSurname("Тестов");
		ln.setName("Пётр");
		ln.setPatronimic("Иванович");
		ln.setBirthday(date(1980, 3, 15));
		ln.setGender(0);
		ln.setBozFlag(0);
		ln.setPrimaryFlag(1);
		ln.setDuplicateFlag(0);
		ln.setLnDate(lnDate);
		ln.setLpuName(Prefs.getLpuName());
		ln.setLpuAddress(Prefs.getLpuAddress());
		ln.setLpuOgrn(OGRN);
		ln.setEmployer("ООО Ромашка");
		ln.setEmplFlag(0);
		ln.setReason1("01");
		ln.setDiagnos("J06.9");
		ln.setAudState("000");
		FcElnPeriods period = new FcElnPeriods();
		period.setLnCode(code);
		period.setnPart(1);
		period.setTreatDt1(lnDate);
		// The end date is lnDate plus 4 days in milliseconds (4 × 86 400 000 = 345 600 000). The
		// long product keeps the value exact: a period from 2024-02-05 ends on 2024-02-09.
		period.setTreatDt2(new Date(lnDate.getTime() + 4L * 24 * 3600 * 1000));
		period.setTreatDoctorRole("Врач-терапевт");
		period.setTreatDoctor("Докторов Д.Д.");
		ln.getDisablilityPeriods().add(period);
		new FcElnDataHistoryDAO().merge(ln);
		// Read back, so the caller gets the LN as stored, not the object built here.
		return new FcElnDataHistoryDAO().findByLnCode(code);
	}

	/** Sends the LNs as SendLnDialog does and waits for the receiver's answer. */
	void send(List<FcElnDataHistory> data) {
		RequestHandler.setup("prParseFilelnlpu", data);
		FileOperationsLnClient.sendLn(progress, result, details, OGRN, data);
		// While the call runs, the result shows messfssservicesendlncall. Progress 100 with any
		// other text means the receiver has answered.
		waitFor(() -> progress.getSelection() == 100 && !result.getText().equals(MessageBundle.messfssservicesendlncall));
		request();
	}

	/** A new LN the Fund has accepted. */
	FcElnDataHistory sentLn(String snils, Date lnDate) {
		FcElnDataHistory ln = newLn(snils, lnDate);
		send(List.of(ln));
		// Fails at once if the Fund did not accept the LN, since every caller needs a sent LN.
		assertEquals(MessageBundle.messagesendlnsuccess, result.getText());
		// Emptied so the caller's next wait does not end on this send's text.
		clear();
		// Read back, so the Fund's state and hash stored by the receiver come with it.
		return new FcElnDataHistoryDAO().findByLnCode(ln.getLnCode());
	}

	/** Fresh widgets for the next job, as a new dialog would have. */
	void clear() {
		result.setText("");
		details.setText("");
		progress.setSelection(0);
	}

	/** A number the Fund never issued. */
	static String unknownCode() {
		// 12 digits, from 800000000000 to 899999999998; nextLong's bound is exclusive.
		return String.valueOf(800000000000L + ThreadLocalRandom.current().nextLong(99999999999L));
	}

	static String newSnils() {
		// 11 digits, from 10000000000 to 99999999998, random on each call so tests and runs do not
		// share a person.
		return String.valueOf(10000000000L + ThreadLocalRandom.current().nextLong(89999999999L));
	}

	/**
	 * month is 1-based here. clear() drops the time fields, so the date is local midnight.
	 */
	static Date date(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c.getTime();
	}
}
