package ru.quarara.fss.ers.ws;

import static org.junit.jupiter.api.Assertions.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.FundStub;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckDAO;
import ru.quarara.fss.common.db.control.ers.FcErsCheckJournalDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.control.ers.FcErsDataHistoryDAO;
import ru.quarara.fss.common.db.control.ers.FcErsNewbornDAO;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1ExtraDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon2DAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon31DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.control.ers.JournalJoinDAO;
import ru.quarara.fss.common.db.control.ers.LoaderErs;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.EquinoxHost;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestCheckReestrContainer;
import ru.quarara.fss.ers.ws.client.RequestHandler;
import ru.quarara.fss.ers.ws.client.RequestTalonErsContainer;
import ru.quarara.fss.stub.FssServer;

/**
 * The ERS jobs' test stand: the OSGi host, the Fund's stand-in, the program started in ERS mode
 * (dictionaries loaded) with one contract in force; the widgets a dialog hands to
 * FileOperationsErsClient; waiting on the display until a sender's thread has ended and its
 * receiver's updates have run; the cards the ERS screens save before they send; and removal of
 * every ers row made while the stand was open.
 */
final class ErsStand {

	/**
	 * Static, and shared by both test classes. open fills them, so classes using the stand must
	 * not run at the same time.
	 */
	static FssServer fund;
	static Shell shell;
	static ProgressBar progress;
	static Text result;
	static Text result1;
	static FcErsContract contract;

	/**
	 * The ERS mode setting as found at open, put back at close.
	 */
	private static String mode;
	private static final Random RANDOM = new Random();
	/** Tables of the ers schema with a generated key (table:key:sequence), and the sequence's mark. */
	private static final Map<String, Long> MARKS = new LinkedHashMap<String, Long>();
	/**
	 * Each entry is table:key:sequence. The talon tables share fc_ers_talons_seq and get the same
	 * mark. MARKS keeps this order, so close deletes in this order too.
	 */
	private static final String[] KEYED = { "fc_check_requests:request_id:fc_check_requests_seq",
			"fc_talon_requests:request_id:fc_talon_requests_seq", "fc_data_newborn:id:fc_data_newborn_seq", "fc_ers_cert:id:fc_ers_cert_seq",
			"fc_ers_check:id:fc_ers_check_seq", "fc_ers_children:id:fc_ers_children_seq", "fc_ers_contract:id:fc_ers_contract_seq",
			"fc_ers_payment:id:fc_ers_payment_seq", "fc_ers_recipient:id:fc_ers_recipient_seq", "fc_ers_reestr:id:fc_ers_reestr_seq",
			"fc_ers_talon1:id:fc_ers_talons_seq", "fc_ers_talon1_extra:id:fc_ers_talons_seq", "fc_ers_talon2:id:fc_ers_talons_seq",
			"fc_ers_talon3_1:id:fc_ers_talons_seq", "fc_ers_talon3_2:id:fc_ers_talons_seq", "fc_obstetric_status:id:fc_obstetric_status_seq",
			"fc_visit_info:id:fc_visit_info_seq", "get_tickets:id:get_tickets_seq" };
	/**
	 * These tables have no generated key, so their rows are told apart by file_name, snapshot at
	 * open.
	 */
	private static final String[] LOGS = { "file_rslpu_register_err", "file_check_register_err" };
	private static final Set<String> LOGGED = new HashSet<String>();

	private ErsStand() {
	}

	static void open() throws Exception {
		EquinoxHost.start();
		fund = FundStub.start();
		Dialogs.autoClose();
		mode = Prefs.getElnErs1();
		Prefs.setElnErs1("1");
		new LoaderErs().load();
		try (Connection c = connect()) {
			// rows made from here on take keys beyond the sequences' last values
			for (String keyed : KEYED)
				try (ResultSet rs = c.createStatement().executeQuery("select last_value - case when is_called then 0 else 1 end from ers."
						+ keyed.split(":")[2])) {
					rs.next();
					// Worked numbers: a sequence that has handed out 57 reads last_value 57,
					// is_called true, giving mark 57. A fresh one reads 1, is_called false, giving
					// mark 0. Either way, new rows get keys above the mark.
					MARKS.put(keyed, rs.getLong(1));
				}
			for (String log : LOGS)
				try (ResultSet rs = c.createStatement().executeQuery("select file_name from ers." + log)) {
					while (rs.next())
						LOGGED.add(log + "/" + rs.getString(1));
				}
		}
		contract = new FcErsContract();
		contract.setIdContractState(1);
		// Random number from Т-0 to Т-99999, so a run seldom meets a number from an earlier one.
		contract.setNumContract("Т-" + RANDOM.nextInt(100000));
		contract.setDtContract(day(-100));
		contract.setServiceTypeT1(1);
		contract.setServiceTypeT2(1);
		contract.setServiceTypeT31(1);
		contract.setServiceTypeT32(1);
		contract = (FcErsContract) new FcErsContractDAO().merge(contract);
	}

	/**
	 * Dispose first, then restore the mode. Then delete every keyed row above its mark, and every
	 * log row whose file name was not seen at open. A log name that existed at open is kept, even
	 * if this run wrote it again.
	 */
	static void close() throws SQLException {
		if (shell != null)
			shell.dispose();
		shell = null;
		Prefs.setElnErs1(mode);
		try (Connection c = connect()) {
			for (Map.Entry<String, Long> mark : MARKS.entrySet()) {
				String[] t = mark.getKey().split(":");
				try (PreparedStatement ps = c.prepareStatement("delete from ers." + t[0] + " where " + t[1] + " > ?")) {
					ps.setLong(1, mark.getValue());
					ps.executeUpdate();
				}
			}
			for (String log : LOGS) {
				List<String> made = new ArrayList<String>();
				try (ResultSet rs = c.createStatement().executeQuery("select file_name from ers." + log)) {
					while (rs.next())
						if (!LOGGED.contains(log + "/" + rs.getString(1)))
							made.add(rs.getString(1));
				}
				try (PreparedStatement ps = c.prepareStatement("delete from ers." + log + " where file_name = ?")) {
					for (String name : made) {
						ps.setString(1, name);
						ps.executeUpdate();
					}
				}
			}
		}
		// Cleared so the next open, from another test class, takes new marks and a new snapshot.
		MARKS.clear();
		LOGGED.clear();
		// the program's request containers as at start, so later requests log nothing into removed rows
		RequestTalonErsContainer.set(null);
		RequestTalonErsContainer.setErs(null);
		RequestTalonErsContainer.setVisitInfo(null);
		RequestTalonErsContainer.setTalon(null);
		RequestTalonErsContainer.setTalon1(null);
		RequestCheckReestrContainer.set(null);
		RequestCheckReestrContainer.setCheck(null);
	}

	/** The first row a query finds, by column: for the request journals, which no DAO reads back. */
	static Map<String, String> row(String sql, Object... params) throws SQLException {
		// One connection per call, closed on return. Parameters bind by position from 1.
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				// No row gives an empty map, not null. Every value is read with getString, so
				// numbers compare as text ("1"). Keys are column names as the driver reports them:
				// "count" for an unnamed count(*).
				Map<String, String> row = new LinkedHashMap<String, String>();
				if (rs.next())
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
						row.put(rs.getMetaData().getColumnName(i), rs.getString(i));
				return row;
			}
		}
	}

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(Prefs.getDbUrl(), Prefs.getDbUser(), Prefs.getDbPassword());
	}

	/** Fresh widgets, as a dialog creates them. */
	static void widgets() {
		// Disposing the shell disposes everything on it, including containers a test hung off it.
		if (shell != null)
			shell.dispose();
		shell = new Shell(Display.getDefault());
		progress = new ProgressBar(shell, SWT.NONE);
		result = new Text(shell, SWT.MULTI);
		result1 = new Text(shell, SWT.MULTI);
	}

	/** Waits until every sender thread has ended and the display has run what the receiver posted. */
	static void await() {
		// 30 seconds for all senders together; past that the test fails instead of hanging. Must
		// run on the display's thread.
		long end = System.currentTimeMillis() + 30000;
		Display display = Display.getDefault();
		// Events are dispatched while waiting, so a sender that posts to the display can go on.
		// The loop sleeps 10 ms only when nothing was dispatched.
		while (senderRunning()) {
			if (System.currentTimeMillis() > end)
				fail("the sender did not finish");
			if (!display.readAndDispatch())
				sleep();
		}
		// Updates posted by the last sender may still be queued. Only after draining them is
		// result's text final.
		while (display.readAndDispatch()) {
			// run what the receiver posted
		}
	}

	/**
	 * Answers the next native message box the program opens with the given button (SWT.YES ...),
	 * as the user would: GTK runs the box's own loop, where this timer finds it among the top-level
	 * windows and gives it the button's response.
	 */
	static void answerMessageBox(int button) {
		// Call this before the code that opens the box, on the display's thread. The timer fires
		// inside the box's own loop.
		Display display = Display.getDefault();
		// After 30 seconds the timer stops rescheduling and no box is answered.
		long end = System.currentTimeMillis() + 30000;
		display.timerExec(100, new Runnable() {
			@Override
			public void run() {
				// The list is freed each tick; the windows in it are not.
				long list = GTK.gtk_window_list_toplevels();
				boolean answered = false;
				for (long item = list; item != 0; item = OS.g_list_next(item)) {
					long window = OS.g_list_data(item);
					// At most one visible GtkMessageDialog is answered per tick. The button value
					// is emitted as its response as given.
					if (!answered && GTK.gtk_widget_get_visible(window)
							&& "GtkMessageDialog".equals(Converter.cCharPtrToJavaString(OS.G_OBJECT_TYPE_NAME(window), false))) {
						OS.g_signal_emit_by_name(window, Converter.javaStringToCString("response"), button);
						answered = true;
					}
				}
				OS.g_list_free(list);
				// Nothing answered yet: look again in 100 ms.
				if (!answered && System.currentTimeMillis() < end)
					display.timerExec(100, this);
			}
		});
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// An interrupt becomes an unchecked failure of the test.
			throw new IllegalStateException(e);
		}
	}

	private static boolean senderRunning() {
		// A sender is known only by its thread's class package. Threads of other classes are never
		// waited for, and live senders from earlier jobs count too.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getClass().getName().startsWith("ru.quarara.fss.ers.ws.client.async.sender."))
				return true;
		return false;
	}

	/**
	 * Today's local midnight moved by offset days. day(-1) is yesterday 00:00, and Calendar
	 * carries the change over months and years.
	 */
	static Date day(int offset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c.getTime();
	}

	/** A valid SNILS that no ERS of the stand-in has yet, written as the card shows it. */
	static String snils() {
		// Digits are weighted 9 down to 1. Example: 1,1,2,2,3,3,4,4,5 sums to
		// 9+8+14+12+15+12+12+8+5 = 95, giving "112-233-445 95".
		int[] d = new int[9];
		int sum = 0;
		for (int i = 0; i < 9; i++) {
			d[i] = RANDOM.nextInt(10);
			sum += d[i] * (9 - i);
		}
		// Under 100 the sum is the control number. Otherwise it is sum % 101, with 100 written as
		// 00. So 100 and 101 both give 00, and 405, the largest possible sum, gives 01.
		int control = sum < 100 ? sum : sum % 101 == 100 ? 0 : sum % 101;
		return String.format("%d%d%d-%d%d%d-%d%d%d %02d", d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8], control);
	}

	// ------------------------------------------------------------------ the jobs' calls as the dialogs make them

	/** The ERS request dialog's send (GetRsRequestDialog): createErs, "Талон 1" service type. */
	static void createErs(FcErsDataHistory row) {
		RequestHandler.setup("createErsData", null);
		FileOperationsErsClient.createErsRequest(progress, result, Prefs.getLpuOGRN(), Prefs.getLpuINN(), 1, contract.getNumContract(),
				contract.getDtContract(), row);
		await();
	}

	/** The result dialog's request (GetResultDialog) for a talon, a register or a card. */
	static void result(String id, String type, JournalJoin talon, FcErsCheckJournal check, FcErsDataHistory card, FcErsVisitInfo visit) {
		// Of talon, check and card, the test passes the one matching type and leaves the rest
		// null. visit is passed only for a visit's result.
		RequestHandler.setup("getResultById", null);
		FileOperationsErsClient.getResultById(progress, result, result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(), contract.getNumContract(),
				contract.getDtContract(), id, type, talon, check, card, visit);
		await();
	}

	/** The send dialog's request for talons 1 (SendTalon1Dialog). */
	static void putTicket1(List<JournalJoin> talons) {
		RequestHandler.setup("putTicket1", talons);
		FileOperationsErsClient.putTicket1Request(progress, result, result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(), contract.getNumContract(),
				contract.getDtContract(), talons);
		await();
	}

	// ------------------------------------------------------------------ cards as the screens save them

	/**
	 * A new ERS card as the request dialog saves it (certificate and recipient), read back as the
	 * card reads it.
	 */
	static FcErsDataHistory newErs() {
		FcErsCert cert = new FcErsCert();
		cert.setIdDictServiceType("Талон 1");
		cert.setLpuInn(Prefs.getLpuINN());
		cert.setLpuOgrn(Prefs.getLpuOGRN());
		cert.setLpuKpp(Prefs.getLpuKPPMO());
		cert.setLpuName(Prefs.getLpuName());
		cert.setEstimatedBirthDate(day(150));
		cert.setPregn12wFlag(1);
		cert.setIsMultiplePregnancy(0);
		cert.setPregnTimeErs(10);
		cert.setObstetricStatus(1);
		cert = (FcErsCert) new FcErsCertDAO().merge(cert);
		FcRecipient recipient = new FcRecipient();
		// The recipient points at the card through numErs, set to the card's id. The card is read
		// back by that same id.
		recipient.setNumErs(cert.getId());
		recipient.setSurname("Тестова");
		recipient.setName("Анна");
		recipient.setPatronimic("Петровна");
		// About 25 years old, counting 365-day years.
		recipient.setBirthday(day(-25 * 365));
		recipient.setSnils(snils());
		recipient.setRecipientAddress("г. Москва, ул. Тестовая, д. 2");
		recipient.setPolisOmsNum("7700000000000001");
		recipient.setPolisOmsBeginDt(day(-1000));
		recipient.setIdDictdocUlType("Паспорт гражданина Российской Федерации");
		recipient.setDocSerUl("4500");
		recipient.setDocNumUl("123456");
		recipient.setDocDtUl(day(-3000));
		recipient.setDocOrganUl("ОВД Тестовый");
		recipient.setRecipientRegistrDt(day(-10));
		new FcRecipientDAO().merge(recipient);
		return new FcErsDataHistoryDAO().findByRsId(cert.getId());
	}

	/** An ERS in force: created through the program and its result taken, read back with its number. */
	static FcErsDataHistory activeErs() {
		FcErsDataHistory row = newErs();
		createErs(row);
		// Read again after the send for its request id, and after the result for its ERS number.
		row = new FcErsDataHistoryDAO().findByRsId(row.getId());
		result(row.getRequestIdCert(), "GTW-ERS-CREATE-ERS", null, null, row, null);
		row = new FcErsDataHistoryDAO().findByRsId(row.getId());
		if (row.getErsNum() == null)
			fail("the ERS got no number: " + result.getText());
		return row;
	}

	/** The recipient of a talon: the ERS's recipient, as the talon card copies it. */
	private static FcRecipient recipient(FcErsDataHistory ers) {
		FcRecipient r = new FcRecipient();
		r.setSurname(ers.getSurname());
		r.setName(ers.getName());
		r.setPatronimic(ers.getPatronimic());
		r.setBirthday(ers.getBirthday());
		r.setSnils(ers.getSnils());
		r.setRecipientAddress(ers.getRecipientAddress());
		r.setPolisOmsNum(ers.getPolisOmsNum());
		r.setPolisOmsBeginDt(ers.getPolisOmsBeginDt());
		r.setIdDictdocUlType(ers.getIdDictDocUlType());
		r.setDocSerUl(ers.getDocSerUl());
		r.setDocNumUl(ers.getDocNumUl());
		r.setDocDtUl(ers.getDocDtUl());
		r.setDocOrganUl(ers.getDocOrganUl());
		r.setRecipientRegistrDt(ers.getRecipientRegistrationDt());
		return r;
	}

	/** A signed talon 1 of the ERS, as its card saves it, read back as the talon journal lists it. */
	static JournalJoin newTalon1(FcErsDataHistory ers) {
		FcErsTalon1 talon = new FcErsTalon1();
		talon.setTalonNum(MessageBundle.talon_label1);
		talon.setTalonState(30);
		// ersNum holds the card's id and ersNumber the Fund's ERS number. The talon 2 and 3-1
		// cards set them the same way.
		talon.setErsNum(ers.getId());
		talon.setErsNumber(ers.getErsNum());
		talon.setIdServiceType(1);
		talon.setCreateDt(day(0));
		talon.setRegistrDt(day(-10));
		talon.setRegistrPregnTime(10);
		talon.setPregnTime(12);
		talon.setProlificityFlag(0);
		talon.setPhelpFlag(0);
		talon.setEarlyBirthFlag(0);
		talon.setExchangeCardDate(day(-5));
		talon.setExchangeCardNumber("ОК-1");
		talon.setLpuInn(Prefs.getLpuINN());
		talon.setLpuOgrn(Prefs.getLpuOGRN());
		talon.setLpuName(Prefs.getLpuName());
		talon = (FcErsTalon1) new FcErsTalon1DAO().merge(talon);
		FcRecipient r = recipient(ers);
		// This recipient copy belongs to the talon through idTalon1, not to the card.
		r.setIdTalon1(talon.getId());
		new FcRecipientDAO().merge(r);
		return talon(talon.getId(), MessageBundle.talon_label1);
	}

	/** The additional talon 1 made from a talon 1's journal row, as the talon 1 card saves it. */
	static JournalJoin newTalon1Extra(JournalJoin talon1) {
		FcErsTalon1Extra extra = new FcErsTalon1Extra();
		extra.setIdTalon1(talon1.getIdTalon());
		extra.setCreateDate(day(0));
		extra.setChangeDate(new Date());
		extra.setErsNum(talon1.getErsNumber());
		extra.setIdTalonState(30);
		extra.setTalonNum(MessageBundle.talonLabel1Extra);
		extra.setIdDictServiceType(5);
		// Saved with update, not merge. Its journal row is then found under the talon 1's id with
		// the additional talon's label.
		new FcErsTalon1ExtraDAO().update(extra);
		JournalJoin row = talon(talon1.getIdTalon(), MessageBundle.talonLabel1Extra);
		if (row == null)
			fail("the talon journal does not list the additional talon 1 (see the journal's load error in the log)");
		return row;
	}

	/** A signed talon 2 with one newborn, as its card saves it. */
	static JournalJoin newTalon2(FcErsDataHistory ers) {
		FcErsTalon2 talon = new FcErsTalon2();
		talon.setTalonNum(MessageBundle.talon_label2);
		talon.setTalonState(30);
		talon.setErsNum(ers.getId());
		talon.setErsNumber(ers.getErsNum());
		talon.setIdServiceType(2);
		talon.setCreateDt(day(0));
		talon.setRegistrDt(day(-2));
		talon.setBirthDt(day(-1));
		talon.setChildrenCount(1);
		talon.setIdMkb10("O72.0");
		talon.setLpuInn(Prefs.getLpuINN());
		talon.setLpuOgrn(Prefs.getLpuOGRN());
		talon = (FcErsTalon2) new FcErsTalon2DAO().merge(talon);
		FcErsNewborn newborn = new FcErsNewborn();
		newborn.setIdTalon2(talon.getId());
		newborn.setWeight("3400");
		newborn.setHeight("52");
		newborn.setGender(0);
		new FcErsNewbornDAO().merge(newborn);
		FcRecipient r = recipient(ers);
		r.setIdTalon2(talon.getId());
		new FcRecipientDAO().merge(r);
		return talon(talon.getId(), MessageBundle.talon_label2);
	}

	/** A child of the ERS, as the children card saves it. */
	static FcErsChildren newChild(FcErsDataHistory ers, String name) {
		FcErsChildren child = new FcErsChildren();
		// Children hold the Fund's ERS number, not the card's id.
		child.setErsNum(ers.getErsNum());
		child.setIdState(10);
		child.setSurname(ers.getSurname());
		child.setName(name);
		child.setBirthday(day(-1));
		child.setChildRegisration(day(0));
		return (FcErsChildren) new FcErsChildrenDAO().merge(child);
	}

	/** The children's recipient the ERS card makes before it opens the children dialog. */
	private static FcRecipient childrenRecipient(FcErsDataHistory row) {
		FcRecipient recipient = new FcRecipient();
		recipient.setIsChildren(1);
		recipient.setNumErs(row.getId());
		recipient.setSurname(row.getSurname());
		recipient.setName(row.getName());
		recipient.setPatronimic(row.getPatronimic());
		recipient.setBirthday(row.getBirthday());
		recipient.setSnils(row.getSnils());
		recipient.setRecipientAddress(row.getRecipientAddress());
		recipient.setPolisOmsNum(row.getPolisOmsNum());
		recipient.setPolisOmsBeginDt(row.getPolisOmsBeginDt());
		recipient.setIdDictdocUlType(row.getIdDictDocUlType());
		recipient.setDocSerUl(row.getDocSerUl());
		recipient.setDocNumUl(row.getDocNumUl());
		recipient.setDocDtUl(row.getDocDtUl());
		recipient.setDocOrganUl(row.getDocOrganUl());
		return (FcRecipient) new FcRecipientDAO().merge(recipient);
	}

	/** The children dialog's send (SendRsChildDialog): registerChildErs for the ERS's saved children. */
	static void registerChild(FcErsDataHistory row) {
		// The children's recipient is saved before the send, as the ERS card does before opening
		// the dialog.
		FcRecipient recipient = childrenRecipient(row);
		List<FcErsChildren> children = new FcErsChildrenDAO().findByErsNum(row.getErsNum());
		RequestHandler.setup("registerChildErs", null);
		FileOperationsErsClient.registerChildErs(progress, result, Prefs.getLpuOGRN(), Prefs.getLpuINN(), contract.getNumContract(),
				contract.getDtContract(), row, children, recipient);
		await();
	}

	/** A signed talon 3-1 for the ERS's children, as its card saves it. */
	static JournalJoin newTalon31(FcErsDataHistory ers, List<FcErsChildren> children) {
		FcErsTalon31 talon = new FcErsTalon31();
		talon.setTalonNum(MessageBundle.talon_label31);
		talon.setTalonState(30);
		talon.setErsNum(ers.getId());
		talon.setErsNumber(ers.getErsNum());
		talon.setIdServiceType(3);
		talon.setCreateDt(day(0));
		talon.setLpuInn(Prefs.getLpuINN());
		talon.setLpuOgrn(Prefs.getLpuOGRN());
		talon = (FcErsTalon31) new FcErsTalon31DAO().merge(talon);
		// Each child gets this talon's id and a period from today to 180 days ahead.
		for (FcErsChildren child : children) {
			child.setIdTalon31(talon.getId());
			child.setDtBegin(day(0));
			child.setDtEnd(day(180));
			new FcErsChildrenDAO().merge(child);
		}
		FcRecipient r = recipient(ers);
		r.setIdTalon31(talon.getId());
		new FcRecipientDAO().merge(r);
		return talon(talon.getId(), MessageBundle.talon_label31);
	}

	/** A talon 1 of a new ERS in force that the Fund has accepted for payment (state 1). */
	static JournalJoin allowedTalon1() {
		FcErsDataHistory ers = activeErs();
		JournalJoin talon = newTalon1(ers);
		// Order matters: an ERS in force, its talon 1 sent, read back for its request id, then its
		// result taken. The last read shows the talon as the Fund accepted it.
		putTicket1(List.of(talon));
		talon = talon(talon.getIdTalon(), MessageBundle.talon_label1);
		result(talon.getRequestIdTalon(), "GTW-ERS-PUT-TICKET1", talon, null, null, null);
		return talon(talon.getIdTalon(), MessageBundle.talon_label1);
	}

	/**
	 * A signed register of the talons with its bill, as the register and bill cards save them,
	 * read back as the bill journal lists it.
	 */
	static FcErsCheckJournal newRegister(List<JournalJoin> talons, String amount) {
		FcErsCheck check = new FcErsCheck();
		check.setAccountNum("С-" + RANDOM.nextInt(1000000));
		check.setCkechDt(day(0));
		check.setIdContract(contract.getId());
		check.setIdCheckState(40);
		check.setFinalPrice(amount);
		check.setBankName("ПАО Тестбанк");
		check.setBankBik("044525225");
		check.setBankAccount("40702810900000000001");
		check.setBankAccountCorr("30101810400000000225");
		check = (FcErsCheck) new FcErsCheckDAO().merge(check);
		FcErsReestr reestr = new FcErsReestr();
		reestr.setNum("Р-" + RANDOM.nextInt(1000000));
		reestr.setDtCreate(day(0));
		reestr.setIdContract(contract.getId());
		reestr.setIdCheck(check.getId());
		reestr.setIdReestrState(40);
		reestr.setMonth("Январь");
		reestr.setYear("2026");
		reestr = (FcErsReestr) new FcErsReestrDAO().merge(reestr);
		// Every talon given is handled as a talon 1 and joins the register through idReestr.
		for (JournalJoin talon : talons) {
			FcErsTalon1 t = new FcErsTalon1DAO().findById(talon.getIdTalon());
			t.setIdReestr(reestr.getId());
			new FcErsTalon1DAO().merge(t);
		}
		return new FcErsCheckJournalDAO().findById(check.getId());
	}

	/** The bill dialog's send (SendCheckDialog): putTicketsPay. */
	static void putTicketsPay(FcErsCheckJournal check) {
		RequestHandler.setup("putTicketsPay", check);
		FileOperationsErsClient.putTicketsPay(progress, result, result1, Prefs.getLpuOGRN(), Prefs.getLpuINN(), contract.getNumContract(),
				contract.getDtContract(), check);
		await();
	}

	/** The talon journal's row of one talon, as the journal lists it now. */
	static JournalJoin talon(Integer idTalon, String talonNum) {
		new JournalJoinDAO().select();
		// The journal is selected again first, so rows written since are seen. An additional talon
		// 1's row carries its talon 1's id, so both id and label must match. null when the talon
		// is not listed.
		for (JournalJoin row : Model.getFcErsTalon1())
			if (idTalon.equals(row.getIdTalon()) && talonNum.equals(row.getTalonNum()))
				return row;
		return null;
	}
}
