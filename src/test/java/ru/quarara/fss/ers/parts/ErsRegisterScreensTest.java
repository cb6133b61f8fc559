package ru.quarara.fss.ers.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.ers.parts.Screens.*;

import java.io.File;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournal;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.parts.Workbench;
import ru.quarara.fss.eln.preferences.Prefs;

/** The talon journal, the talon registers (a register made, checked and filled with talons) and the checks. */
class ErsRegisterScreensTest {

	static FcErsTalon1 talon;

	@BeforeAll
	static void host() throws Exception {
		start();
	}

	@AfterAll
	static void leave() {
		stop();
	}

	/** An ERS whose talon 1 the Fund allowed for payment (state 1). */
	@BeforeEach
	void allowedTalon() {
		ErsData.create();
		talon = new FcErsTalon1();
		talon.setTalonState(1);
		talon.setTalonNum(MessageBundle.talon_label1);
		talon.setErsNum(ErsData.cert.getId());
		talon.setErsNumber(ErsData.ERS);
		talon.setIdServiceType(1);
		talon.setCreateDt(ErsData.day("10.06.2025"));
		talon.setRegistrDt(ErsData.day("10.06.2025"));
		talon.setPregnTime(14);
		talon.setExchangeCardNumber("ОК-1");
		talon.setExchangeCardDate(ErsData.day("01.06.2025"));
		talon.setLpuInn(Prefs.getLpuINN());
		talon.setLpuOgrn(Prefs.getLpuOGRN());
		talon.setLpuName(Prefs.getLpuName());
		talon = (FcErsTalon1) new FcErsTalon1DAO().merge(talon);
		recipientOf(talon);
	}

	@AfterEach
	void tearDown() {
		close();
		sql("delete from ers.fc_ers_recipient where id_talon1 = ?1", talon.getId());
		ErsData.remove();
	}

	/** The talon journal lists the talon with its recipient and finds it by SNILS. */
	@Test
	void talonJournalFindsTheTalon() {
		open(ru.quarara.fss.ers.parts.fcerstalon1.table.View.class);
		Shell journal = last();
		type(field(journal, MessageBundle.snilslabel), ErsData.SNILS);
		press(button(journal, MessageBundle.applaybutton));
		Table talons = table(journal);
		assertEquals(1, talons.getItemCount());
		JournalJoin row = (JournalJoin) rows(talons).get(0);
		assertEquals(talon.getId(), row.getIdTalon());
		assertEquals("Родова", row.getSurname());
	}

	/** A new talon 1, its send dialog closed unsent, keeps what is typed into its card after. */
	@Test
	void talon1CardSavesWhatIsTypedAfterTheSendDialog() {
		sql("update ers.fc_ers_talon1 set id_talon_state = 10, registr_pregn_time = 12, contract_num = 'ТЕСТ-Д-1', contract_dt = ?2 where id = ?1",
				talon.getId(), ErsData.day("01.01.2024"));
		open(ru.quarara.fss.ers.parts.fcerstalon1.table.View.class);
		Shell journal = last();
		type(field(journal, MessageBundle.snilslabel), ErsData.SNILS);
		press(button(journal, MessageBundle.applaybutton));
		select(table(journal), 0);
		fire(ru.quarara.fss.ers.parts.fcerstalon1.table.View.class, "editEvent", ru.quarara.fss.ers.parts.fcerstalon1.table.Controller::editEvent);
		Shell card = last();
		press(tool(card, MessageBundle.sendtoolitemlabel));
		type(field(card, MessageBundle.exchangecardnumbert1label), "ОК-2");
		Dialogs.shown.clear();
		press(tool(card, MessageBundle.savetoolitemlabel));
		assertEquals("ОК-2", value("select exchange_card_number from ers.fc_ers_talon1 where id = ?1", talon.getId()), "told " + Dialogs.shown);
		assertEquals("4510", value("select doc_ser_ul from ers.fc_ers_recipient where id_talon1 = ?1", talon.getId()));
	}

	/**
	 * A register is refused while its period is after its date; saved with a right period, it
	 * takes the allowed talon, and the check made from it is saved and listed in the checks journal.
	 */
	@Test
	void registerTakesTheTalonAndIsBilled() {
		Class<?> registers = ru.quarara.fss.ers.parts.fcerstalonreestr.table.View.class;
		open(registers);
		fire(registers, "addEvent", ru.quarara.fss.ers.parts.fcerstalonreestr.table.Controller::addEvent);
		Shell card = last();
		type(field(card, MessageBundle.reestrnumlabel2), "990001");
		date(field(card, MessageBundle.reestrdatelabel), "01.07.2025");
		choose(field(card, MessageBundle.periodreestrLabel), "Август");
		choose((Combo) all(card, c -> c instanceof Combo).get(1), "2025");
		Dialogs.shown.clear();
		press(tool(card, MessageBundle.savetoolitemlabel));
		assertEquals(java.util.List.of(MessageBundle.errorreestrperiodcreate), Dialogs.shown, "a period after the register's date is refused");
		assertNull(value("select id from ers.fc_ers_reestr where num = '990001'"));

		choose(field(card, MessageBundle.periodreestrLabel), "Июнь");
		press(tool(card, MessageBundle.savetoolitemlabel));
		Object register = value("select id from ers.fc_ers_reestr where num = '990001'");
		assertNotNull(register, "saved; told " + Dialogs.shown);

		// add: the talons allowed for payment before the period's end are offered
		answer(s -> has(s, MessageBundle.talonregistrdt), choose -> {
			Table offered = table(choose);
			for (TableItem item : offered.getItems())
				if (talon.getId().equals(((JournalJoin) item.getData()).getIdTalon())) {
					item.setChecked(true);
					Event check = new Event();
					check.item = item;
					check.detail = SWT.CHECK;
					offered.notifyListeners(SWT.Selection, check);
				}
			press(button(choose, MessageBundle.savelabel));
		});
		press(tool(card, MessageBundle.add));
		assertEquals(register, value("select id_reestr from ers.fc_ers_talon1 where id = ?1", talon.getId()));
		assertEquals(2, ((Number) value("select id_talon_state from ers.fc_ers_talon1 where id = ?1", talon.getId())).intValue(),
				"the talon is in the register");
		Table inRegister = (Table) all(card, c -> c instanceof Table).get(0);
		assertEquals(1, inRegister.getItemCount());

		// the check for the register
		press(tool(card, MessageBundle.createchecktoolitem));
		Shell check = last();
		// the card's first "Номер счёта" is the register's number; the bill's own comes after it
		type(field(check, MessageBundle.checkjournalaccountnumlabel, 1), "990001");
		date(field(check, MessageBundle.checkjournalckechdtlabel), "01.07.2025");
		type(field(check, MessageBundle.checkcardbanknamelabel), "Банк");
		type(field(check, MessageBundle.checkcardbankaccountlabel), "40702810000000000001");
		type(field(check, MessageBundle.checkcardbankbiklabel), "044525225");
		Dialogs.shown.clear();
		press(tool(check, MessageBundle.savetoolitemlabel));
		Object bill = value("select id_check from ers.fc_ers_reestr where id = ?1", register);
		assertNotNull(bill, "the register is billed; told " + Dialogs.shown);
		assertTrue(tool(check, MessageBundle.subscriptiontoolitem).getEnabled(), "the new check is signed from its card");

		open(ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class);
		assertTrue(rows(table(last())).stream().anyMatch(r -> bill.equals(((FcErsCheckJournal) r).getId())), "the check is listed");
	}

	/**
	 * Added from the talon journal: with one register picked from the list and then another
	 * register's number typed over it, the talon goes into the typed one.
	 */
	@Test
	void talonGoesIntoTheTypedRegister() {
		for (String num : new String[] { "990002", "990003" })
			sql("insert into ers.fc_ers_reestr (id, num, dt_create, id_contract, id_month, id_year) "
					+ "values (nextval('ers.fc_ers_reestr_seq'), ?1, ?2, ?3, 'Июнь', '2025')", num, ErsData.day("01.07.2025"), ErsData.contract.getId());
		try {
			open(ru.quarara.fss.ers.parts.fcerstalon1.table.View.class);
			Shell journal = last();
			type(field(journal, MessageBundle.snilslabel), ErsData.SNILS);
			press(button(journal, MessageBundle.applaybutton));
			select(table(journal), 0);
			answer(s -> has(s, MessageBundle.reestrnumlabel), dialog -> {
				Combo number = field(dialog, MessageBundle.reestrnumlabel);
				choose(number, java.util.Arrays.stream(number.getItems()).filter(i -> i.startsWith("990002 ")).findFirst().get());
				number.setText("990003");
				press(button(dialog, MessageBundle.sendlabel));
			});
			Dialogs.shown.clear();
			press(tool(journal, MessageBundle.addtoreestrlabel));
			assertEquals(value("select id from ers.fc_ers_reestr where num = '990003'"),
					value("select id_reestr from ers.fc_ers_talon1 where id = ?1", talon.getId()), "told " + Dialogs.shown);
		} finally {
			sql("delete from ers.fc_ers_reestr where num in ('990002', '990003')");
		}
	}

	/**
	 * Two talons added from the talon journal, the second one made after the register's period:
	 * the add is refused, and the first talon is not left in the register either.
	 */
	@Test
	void refusedAddLeavesNoTalonInTheRegister() {
		FcErsTalon1 late = anotherTalon("10.08.2025");
		// the journal lists the latest change first: the talon in the period, then the late one
		sql("update ers.fc_ers_talon1 set dt_change = ?1 where id = ?2", ErsData.day("12.06.2025"), talon.getId());
		sql("update ers.fc_ers_talon1 set dt_change = ?1 where id = ?2", ErsData.day("11.06.2025"), late.getId());
		sql("insert into ers.fc_ers_reestr (id, num, dt_create, id_contract, id_month, id_year) "
				+ "values (nextval('ers.fc_ers_reestr_seq'), '990004', ?1, ?2, 'Июнь', '2025')", ErsData.day("01.07.2025"), ErsData.contract.getId());
		try {
			open(ru.quarara.fss.ers.parts.fcerstalon1.table.View.class);
			Shell journal = last();
			type(field(journal, MessageBundle.snilslabel), ErsData.SNILS);
			press(button(journal, MessageBundle.applaybutton));
			table(journal).selectAll();
			answer(s -> has(s, MessageBundle.reestrnumlabel), dialog -> {
				((Combo) field(dialog, MessageBundle.reestrnumlabel)).setText("990004");
				press(button(dialog, MessageBundle.sendlabel));
			});
			Dialogs.shown.clear();
			press(tool(journal, MessageBundle.addtoreestrlabel));
			assertTrue(Dialogs.shown.contains(MessageBundle.needhospitalbreachmessage), Dialogs.shown.toString());
			assertNull(value("select id_reestr from ers.fc_ers_talon1 where id = ?1", talon.getId()));
		} finally {
			sql("delete from ers.fc_ers_reestr where num = '990004'");
			sql("delete from ers.fc_ers_recipient where id_talon1 = ?1", late.getId());
		}
	}

	/** With two talons selected, delete deletes neither and asks for one talon. */
	@Test
	void talonJournalDeletesNoTalonWhileTwoAreSelected() {
		sql("update ers.fc_ers_talon1 set id_talon_state = 10 where id = ?1", talon.getId());
		FcErsTalon1 second = anotherTalon("11.06.2025");
		try {
			Class<?> talons = ru.quarara.fss.ers.parts.fcerstalon1.table.View.class;
			open(talons);
			Shell journal = last();
			type(field(journal, MessageBundle.snilslabel), ErsData.SNILS);
			press(button(journal, MessageBundle.applaybutton));
			select(table(journal), 0);
			table(journal).selectAll();
			table(journal).notifyListeners(SWT.Selection, new Event());
			Dialogs.shown.clear();
			Workbench.escape();
			fire(talons, "deleteEvent", ru.quarara.fss.ers.parts.fcerstalon1.table.Controller::deleteEvent);
			Workbench.answered();
			assertEquals(java.util.List.of(MessageBundle.errorDeleteTicketIfSelectMoreOne), Dialogs.shown);
			assertEquals(2, ((Number) value("select count(*) from ers.fc_ers_talon1 where id_ers_cert = ?1", ErsData.cert.getId())).intValue());
		} finally {
			sql("delete from ers.fc_ers_recipient where id_talon1 = ?1", second.getId());
		}
	}

	/**
	 * A bill with no date and no state, of a register with no date and a contract with none: the
	 * bills journal (sorted by the contract's date) lists it with those cells empty, and exports it.
	 */
	@Test
	void billWithoutDatesIsListedAndExported() throws Exception {
		sql("update ers.fc_ers_contract set dt_contract = null where id = ?1", ErsData.contract.getId());
		newBill("990001", "01.07.2025");
		sql("insert into ers.fc_ers_check (id, account_num, id_contract) values (nextval('ers.fc_ers_check_seq'), '990002', ?1)", ErsData.contract.getId());
		sql("insert into ers.fc_ers_reestr (id, num, id_contract, id_check) select nextval('ers.fc_ers_reestr_seq'), account_num, id_contract, id "
				+ "from ers.fc_ers_check where account_num in ('990001', '990002')");
		File xlsx = File.createTempFile("bills", ".xlsx");
		xlsx.delete();
		try {
			Class<?> bills = ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class;
			open(bills);
			Table journal = table(last());
			TableItem bare = journal.getItem(column(journal, 0).indexOf("990002"));
			assertEquals(java.util.List.of("", "990002"), java.util.List.of(bare.getText(2), bare.getText(3)), "no state, then the register");
			Workbench.saveAs(xlsx);
			fire(bills, "exportEvent", ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller::exportEvent);
			Workbench.answered();
			try (XSSFWorkbook workbook = new XSSFWorkbook(xlsx)) {
				org.apache.poi.ss.usermodel.Sheet sheet = workbook.getSheetAt(0);
				java.util.List<String> dates = new java.util.ArrayList<>();
				for (org.apache.poi.ss.usermodel.Row row : sheet)
					if ("990002".equals(row.getCell(0).getStringCellValue()))
						for (int cell : new int[] { 1, 4, 8 })
							dates.add(row.getCell(cell).getStringCellValue());
				assertEquals(java.util.List.of("", "", ""), dates, "the check, create and contract dates");
			}
		} finally {
			xlsx.delete();
			sql("delete from ers.fc_ers_reestr where num in ('990001', '990002')");
			sql("delete from ers.fc_ers_check where account_num in ('990001', '990002')");
		}
	}

	/**
	 * A sent bill the Fund has paid: getting its payment data from its open card leaves the card
	 * showing the bill paid, by name, and the sum the Fund pays, without reopening it.
	 */
	@Test
	void paymentDataShowTheBillPaidInItsOpenCard() {
		Integer contract = ErsData.contract.getId();
		Object bill = newBill("990001", "01.07.2025");
		sql("insert into ers.fc_ers_reestr (id, num, id_contract, id_check, id_reestr_state) "
				+ "values (nextval('ers.fc_ers_reestr_seq'), '990001', ?1, ?2, 1)", contract, bill);
		Shell card = billCard(bill);

		// answers are tried in the order given: the request dialog's (the Fund's answer as the
		// program keeps it, the dialog closed as after its request), then the question's (yes)
		answer(s -> has(s, MessageBundle.getchecktitle), dialog -> {
			sql("update ers.fc_ers_check set id_check_state = 4, final_price_fss = '3000' where id = ?1", bill);
			((ProgressBar) find(dialog, c -> c instanceof ProgressBar)).setSelection(100);
			press(button(dialog, MessageBundle.sendlabel));
		});
		answer(s -> has(s, MessageBundle.messwarningersreestrcheck), question -> press(button(question, IDialogConstants.OK_LABEL)));
		press(tool(card, MessageBundle.getdatapaychecklabel));
		assertEquals("Оплачен", ((Text) field(card, MessageBundle.dictcheckstatelabel)).getText());
		assertEquals("3000", ((Text) field(card, MessageBundle.checkcardfinalpricefsslabel)).getText());
	}

	/** A bill whose register is dated in December, before its period (January of the next year), is not sent. */
	@Test
	void billOfARegisterDatedBeforeItsPeriodIsNotSent() {
		Object bill = newBill("990001", "20.12.2024");
		sql("insert into ers.fc_ers_reestr (id, num, id_contract, id_check, id_reestr_state, dt_create, id_month, id_year) "
				+ "values (nextval('ers.fc_ers_reestr_seq'), '990001', ?1, ?2, 1, ?3, 'Январь', '2025')", ErsData.contract.getId(), bill, ErsData.day("20.12.2024"));
		Shell card = billCard(bill);
		Dialogs.shown.clear();
		press(tool(card, MessageBundle.sendtoolitemlabel));
		assertEquals(java.util.List.of(MessageBundle.hospitalbreachcodelabel), Dialogs.shown);
	}

	/**
	 * The registers journal, one register a page: a billed register on the second page, after a
	 * newer one not billed yet, shows its bill and the bill's contract.
	 */
	@Test
	void registersJournalShowsTheBillOfARegisterOnThePageAfter() {
		Integer contract = ErsData.contract.getId();
		Object bill = newBill("990002", "01.07.2025");
		sql("insert into ers.fc_ers_reestr (id, num, id_contract, id_check, id_reestr_state, dt_change) "
				+ "values (nextval('ers.fc_ers_reestr_seq'), '990002', ?1, ?2, 1, ?3)", contract, bill, ErsData.day("01.07.2025"));
		sql("insert into ers.fc_ers_reestr (id, num, id_contract, id_reestr_state, dt_change) "
				+ "values (nextval('ers.fc_ers_reestr_seq'), '990001', ?1, 1, ?2)", contract, ErsData.day("02.07.2025"));
		String pageSize = Prefs.getProperty(Prefs.PropertyEnum.ROWS_LIMIT_TALON_REESTR_HISTORY, "30");
		Prefs.setProperty(Prefs.PropertyEnum.ROWS_LIMIT_TALON_REESTR_HISTORY, "1");
		try {
			open(ru.quarara.fss.ers.parts.fcerstalonreestr.table.View.class);
			Shell journal = last();
			type(field(journal, MessageBundle.reestrnumlabel2), "99000");
			press(button(journal, MessageBundle.applaybutton));
			press(button(journal, " > "));
			FcErsReestrJournal row = (FcErsReestrJournal) rows(table(journal)).get(0);
			assertEquals("990002", row.getNum());
			assertEquals("990002", row.getAccountNum());
			assertEquals("ТЕСТ-Д-1", row.getContractNum());
		} finally {
			Prefs.setProperty(Prefs.PropertyEnum.ROWS_LIMIT_TALON_REESTR_HISTORY, pageSize);
			sql("delete from ers.fc_ers_reestr where num in ('990001', '990002')");
			sql("delete from ers.fc_ers_check where id = ?1", bill);
		}
	}

	/** Two registers never changed since they were made are both listed by the registers journal. */
	@Test
	void registersJournalListsRegistersNeverChanged() {
		for (String num : new String[] { "990005", "990006" })
			sql("insert into ers.fc_ers_reestr (id, num, id_contract, id_reestr_state) "
					+ "values (nextval('ers.fc_ers_reestr_seq'), ?1, ?2, 1)", num, ErsData.contract.getId());
		try {
			open(ru.quarara.fss.ers.parts.fcerstalonreestr.table.View.class);
			Shell journal = last();
			type(field(journal, MessageBundle.reestrnumlabel2), "99000");
			press(button(journal, MessageBundle.applaybutton));
			assertEquals(2, table(journal).getItemCount());
		} finally {
			sql("delete from ers.fc_ers_reestr where num in ('990005', '990006')");
		}
	}

	/** A copy of the test's talon 1 made on the day given, with its recipient. */
	static FcErsTalon1 anotherTalon(String created) {
		FcErsTalon1 copy = new FcErsTalon1DAO().findById(talon.getId());
		copy.setId(null);
		copy.setCreateDt(ErsData.day(created));
		copy = (FcErsTalon1) new FcErsTalon1DAO().merge(copy);
		recipientOf(copy);
		return copy;
	}

	/** Gives the talon a copy of the ERS's recipient, as the talon's own. */
	static void recipientOf(FcErsTalon1 talon) {
		FcRecipient recipient = new FcRecipientDAO().findByErs(ErsData.cert.getId());
		recipient.setId(null);
		recipient.setNumErs(null);
		recipient.setIdTalon1(talon.getId());
		new FcRecipientDAO().merge(recipient);
	}

	/** A bill of the test contract, made on the day given, not sent yet; its id. */
	static Object newBill(String accountNum, String day) {
		sql("insert into ers.fc_ers_check (id, account_num, ckech_dt, id_contract, id_check_state, final_price, request_id) "
				+ "values (nextval('ers.fc_ers_check_seq'), ?1, ?2, ?3, 1, '3000', 'ТЕСТ-С')", accountNum, ErsData.day(day), ErsData.contract.getId());
		return value("select id from ers.fc_ers_check where request_id = 'ТЕСТ-С'");
	}

	/** The card of the bill, opened from the bills journal, once its register holds the test's talon. */
	static Shell billCard(Object bill) {
		sql("update ers.fc_ers_talon1 set id_reestr = (select id from ers.fc_ers_reestr where id_check = ?1) where id = ?2", bill, talon.getId());
		Class<?> bills = ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class;
		open(bills);
		Table journal = table(last());
		select(journal, rows(journal).stream().map(r -> ((FcErsCheckJournal) r).getId()).collect(java.util.stream.Collectors.toList()).indexOf(bill));
		fire(bills, "editEvent", ru.quarara.fss.ers.parts.fcerscheckjournal.table.Controller::editEvent);
		return last();
	}

	static void choose(Combo combo, String item) {
		combo.select(combo.indexOf(item));
		combo.notifyListeners(SWT.Selection, new Event());
	}
}
