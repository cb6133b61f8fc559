/*
 * UI tests of the ERS contracts journal and the contract card, driven through the statically
 * imported Screens helpers. One host is started for the class and stopped after it, and each test
 * opens the journal view and fires its controller's add, edit or delete handler. The test then
 * works the card that `last()` returns and checks the stored rows with `value` queries. Test data
 * carries the 'ТЕСТ-' prefixes, which is what `tearDown` deletes by.
 */
package ru.quarara.fss.ers.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.ers.parts.Screens.*;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.FcErsContractJournal;

/** The contracts journal and the contract card. */
class ErsContractScreensTest {

	/**
	 * Starts with 'ТЕСТ-К-', as do the inserted 'ТЕСТ-К-0' and the renamed 'ТЕСТ-К-2', so the
	 * `tearDown` pattern removes every contract these tests make.
	 */
	private static final String NUMBER = "ТЕСТ-К-1";

	@BeforeAll
	static void host() throws Exception {
		start();
	}

	@AfterAll
	static void leave() {
		stop();
	}

	@AfterEach
	void tearDown() {
		close();
		// Contracts are deleted before the test states, so no remaining contract names a removed
		// state such as 99.
		sql("delete from ers.fc_ers_contract where num_contract like 'ТЕСТ-К-%'");
		sql("delete from ers.dict_contract_state where name like 'ТЕСТ-%'");
	}

	/**
	 * A contract is added on the card the journal's add opens, edited from the selected journal
	 * row and deleted after the user confirms.
	 */
	@Test
	void contractIsAddedEditedAndDeleted() {
		// an earlier contract, ended, saved without a creation date (the card leaves it optional)
		sql("insert into ers.fc_ers_contract (id, id_contract_state, num_contract, dt_contract, dt_begin, dt_end) "
				+ "values (nextval('ers.fc_ers_contract_seq'), 2, 'ТЕСТ-К-0', ?1, ?1, ?2)", ErsData.day("01.01.2020"), ErsData.day("31.12.2020"));
		Class<?> journalView = ru.quarara.fss.ers.parts.fcerscontractjournal.table.View.class;
		open(journalView);

		// The handler runs through the journal view, and `last()` then yields the newest shell,
		// the card the add opened.
		fire(journalView, "addEvent", ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller::addEvent);
		Shell card = last();
		type(field(card, MessageBundle.checkjournalnumcontractlabel), NUMBER);
		date(field(card, MessageBundle.checkjournaldtcontractlabel), "01.01.2024");
		date(field(card, MessageBundle.contractjournaldtbeginlabel), "01.01.2024");
		date(field(card, MessageBundle.contractjournaldtendlabel), "31.12.2099");
		// The checkbox stands just before the talon-1 label, hence `previous`; once checked, it is
		// stored as `service_type_t1` = 1, as asserted below.
		check(previous(card, MessageBundle.flagtalon1label));
		press(tool(card, MessageBundle.savetoolitemlabel));
		// The period 01.01.2024–31.12.2099 covers the current day, so the card sets state 1.
		assertEquals(1, ((Number) value("select id_contract_state from ers.fc_ers_contract where num_contract = ?1", NUMBER)).intValue(),
				"a contract in force is saved as active");
		assertEquals(1, ((Number) value("select service_type_t1 from ers.fc_ers_contract where num_contract = ?1", NUMBER)).intValue());
		// A second save from the same card must update the row it inserted, which keeps the count
		// at 1 rather than 2.
		press(tool(card, MessageBundle.savetoolitemlabel));
		assertEquals(1, ((Number) value("select count(*) from ers.fc_ers_contract where num_contract = ?1", NUMBER)).intValue(),
				"saved again from its card, the new contract is not inserted twice");

		// The journal is reopened so its table lists the contract just saved.
		open(journalView);
		Table contracts = table(last());
		// Row selection comes before `editEvent`, because the edit opens the card of the selected
		// row.
		select(contracts, rows(contracts).indexOf(contract(contracts, NUMBER)));
		fire(journalView, "editEvent", ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller::editEvent);
		card = last();
		assertEquals(NUMBER, ((Text) field(card, MessageBundle.checkjournalnumcontractlabel)).getText());
		type(field(card, MessageBundle.checkjournalnumcontractlabel), "ТЕСТ-К-2");
		press(tool(card, MessageBundle.savetoolitemlabel));
		assertNull(value("select id from ers.fc_ers_contract where num_contract = ?1", NUMBER), "the contract is renamed, not copied");

		open(journalView);
		contracts = table(last());
		select(contracts, rows(contracts).indexOf(contract(contracts, "ТЕСТ-К-2")));
		// The confirmation answer is arranged before `deleteEvent` fires, since the delete only
		// proceeds after the user confirms.
		confirm();
		fire(journalView, "deleteEvent", ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller::deleteEvent);
		assertNull(value("select id from ers.fc_ers_contract where num_contract = 'ТЕСТ-К-2'"));
		assertTrue(rows(contracts).stream().noneMatch(r -> "ТЕСТ-К-2".equals(((FcErsContractJournal) r).getNumContract())));
	}

	/** A state added to the dictionary after the start is named in the journal and on the card. */
	@Test
	void stateAddedAfterStartIsNamed() {
		// State 99 is inserted after the host started, so the journal and card can only name it by
		// reading the dictionary after that point.
		sql("insert into ers.dict_contract_state (id, name) values (99, 'ТЕСТ-Приостановлен')");
		sql("insert into ers.fc_ers_contract (id, id_contract_state, num_contract, dt_begin, dt_end) "
				+ "values (nextval('ers.fc_ers_contract_seq'), 99, ?1, ?2, ?3)", NUMBER, ErsData.day("01.01.2024"), ErsData.day("31.12.2099"));
		Class<?> journalView = ru.quarara.fss.ers.parts.fcerscontractjournal.table.View.class;
		open(journalView);
		Table contracts = table(last());
		int row = rows(contracts).indexOf(contract(contracts, NUMBER));
		// Column 3 of the journal shows the contract state's name.
		assertEquals("ТЕСТ-Приостановлен", column(contracts, 3).get(row));
		select(contracts, row);
		fire(journalView, "editEvent", ru.quarara.fss.ers.parts.fcerscontractjournal.table.Controller::editEvent);
		assertEquals("ТЕСТ-Приостановлен", ((Text) field(last(), MessageBundle.contractstatelabel)).getText());
	}

	private static FcErsContractJournal contract(Table contracts, String number) {
		for (Object row : rows(contracts))
			if (number.equals(((FcErsContractJournal) row).getNumContract()))
				return (FcErsContractJournal) row;
		// Failing here with the number gives a clear message where `indexOf` would otherwise
		// return -1 for a missing row.
		throw new AssertionError("contract " + number + " is not listed");
	}
}
