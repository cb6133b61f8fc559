/*
 * Drives the LN journal and LN card parts of a started workbench by typing into fields and
 * pressing tool items, then checks the stored LN, its periods and its check errors through the
 * DAOs and the errors journal. Every test works on the single LN number CODE, and remove() clears
 * that LN together with its periods and error rows both before and after each test, so a row left
 * by an aborted run cannot break the next one. The journal and card parts are opened first so
 * their shells exist when Add or Edit fills the card.
 */
package ru.quarara.fss.eln.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.eln.parts.Workbench.answer;
import static ru.quarara.fss.eln.parts.Workbench.column;
import static ru.quarara.fss.eln.parts.Workbench.press;
import static ru.quarara.fss.eln.parts.Workbench.type;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.control.FcElnPeriodsDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.eln.E4LifeCycle;

/** The LN journal and the LN card, as the ELN window shows them. */
class LnJournalTest {

	/**
	 * The single LN number every test creates and remove() clears.
	 */
	private static final String CODE = "910000000123";

	private final FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();

	@BeforeEach
	void start() throws Exception {
		Workbench.start();
		// Cleaning before the test as well clears an LN left behind by a run that stopped before
		// its own cleanup.
		remove();
	}

	@AfterEach
	void dispose() {
		remove();
		Workbench.dispose();
	}

	/**
	 * A new LN: "Add" in the journal opens an empty card; the user fills the number, date, reason and
	 * patient, adds the first period (which saves the card first) with its doctor, and saves. The LN
	 * is stored with its period and the organisation from the settings, and the journal lists it with
	 * its record state.
	 */
	@Test
	void lnIsCreatedThroughTheCard() throws Exception {
		Shell journal = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class));
		Shell card = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class));
		// Add starts an empty card in the card part opened above.
		press(journal, MessageBundle.addtoolitemlabel);

		// Dates are typed as day.month.year with points, the form the card's date fields take.
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		type(card, MessageBundle.lncodelabel, CODE);
		type(card, MessageBundle.lndatelabel, today);
		type(card, MessageBundle.reason1label, "01");
		type(card, MessageBundle.surnamelabel, "Журналов");
		type(card, MessageBundle.namelabel, "Тест");
		type(card, MessageBundle.genderlabel, "М");
		type(card, MessageBundle.bithdaylabel, "17.12.1985");
		type(card, MessageBundle.snilslabel, "112-233-445 95");

		// The period dialog opens during the press below, so how to fill and save it is set up
		// first.
		answer(MessageBundle.savelabel, period -> {
			type(period, MessageBundle.treat1dt1label, today);
			type(period, MessageBundle.treat1dt2label, today);
			type(period, MessageBundle.treat1doctorrolelabel, "ТЕРАПЕВТ");
			type(period, MessageBundle.treat1doctorlabel, "Иванова");
		});
		press(card, MessageBundle.adddisabilityperiod);
		FcElnDataHistory stored = dao.findByLnCode(CODE);
		// A stored LN right after adding a period shows the card saved itself before opening the
		// dialog.
		assertNotNull(stored, "the card was saved before the period was added");
		List<FcElnPeriods> periods = new FcElnPeriodsDAO().findByLnCode(CODE);
		assertEquals(1, periods.size(), "the period dialog saved the period; shown: " + Dialogs.shown);

		press(card, MessageBundle.savetoolitemlabel);
		stored = dao.findByLnCode(CODE);
		assertEquals("Журналов", stored.getSurname());
		assertEquals("01", stored.getReason1());
		// The organisation's OGRN comes from the settings; nothing was typed for it.
		assertEquals(ru.quarara.fss.eln.preferences.Prefs.getLpuOGRN(), stored.getLpuOgrn());

		// Without a refresh the journal would not yet list the LN created through the card.
		press(journal, MessageBundle.refreshtoolitemlabel);
		assertTrue(column(Workbench.table(journal), 0).contains(CODE), column(Workbench.table(journal), 0).toString());
		Table table = Workbench.table(journal);
		// Column 6 is read at the position of CODE in column 0; both columns come from the same
		// table, so the indexes line up.
		assertEquals("000-Введён", column(table, 6).get(column(table, 0).indexOf(CODE)), "the LN's record state");
	}

	/**
	 * Saved with a SNILS whose control number is wrong, the LN fails the check: the card stays
	 * unsaved-clean and the LN's errors journal lists the check's error for it.
	 */
	@Test
	void lnWithErrorsOpensItsErrorJournal() throws Exception {
		Shell journal = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class));
		Shell card = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class));
		press(journal, MessageBundle.addtoolitemlabel);
		type(card, MessageBundle.lncodelabel, CODE);
		type(card, MessageBundle.lndatelabel, new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
		type(card, MessageBundle.reason1label, "01");
		type(card, MessageBundle.surnamelabel, "Журналов");
		type(card, MessageBundle.namelabel, "Тест");
		type(card, MessageBundle.genderlabel, "М");
		type(card, MessageBundle.bithdaylabel, "17.12.1985");
		// Same digits as the valid SNILS used elsewhere except the last two, the control number.
		type(card, MessageBundle.snilslabel, "112-233-445 00");
		press(card, MessageBundle.savetoolitemlabel);
		// The LN is stored even though it fails the check.
		assertNotNull(dao.findByLnCode(CODE));

		Shell errors = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcreestrerrors.table.View.class));
		// Error codes are in column 1; column 2 is only shown in the failure message.
		assertTrue(column(Workbench.table(errors), 1).contains("ELN-013"), column(Workbench.table(errors), 2).toString());
	}

	/**
	 * The journal lists a stored LN; the number filter keeps it alone; "Edit" opens it in the card;
	 * the list goes to Excel.
	 */
	@Test
	void journalFiltersOpensAndExports() throws Exception {
		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setLnCode(CODE);
		ln.setSurname("Журналов");
		ln.setName("Тест");
		ln.setSnils("11223344595");
		ln.setLnDate(new Date());
		ln.setPrimaryFlag(1);
		ln.setAudState("011");
		// Stored directly through the DAO, so the journal must list it without going through the
		// card.
		dao.merge(ln);

		Shell journal = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class));
		Shell card = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class));
		Table table = Workbench.table(journal);
		assertTrue(column(table, 0).contains(CODE), column(table, 0).toString());

		// The first Text in the journal is the LN number filter.
		Workbench.all(journal, Text.class, new ArrayList<>()).get(0).setText(CODE);
		Workbench.click(journal, MessageBundle.applaybutton);
		assertEquals(List.of(CODE), column(table, 0));

		Workbench.select(table, CODE);
		press(journal, MessageBundle.edittoolitemlabel);
		// The card shows the stored values of the LN selected in the journal.
		assertEquals(CODE, ((Text) Workbench.field(card, MessageBundle.lncodelabel)).getText());
		assertEquals("Журналов", ((Text) Workbench.field(card, MessageBundle.surnamelabel)).getText());

		// Only the unique path is kept; the export creates the file.
		File xlsx = File.createTempFile("journal", ".xlsx");
		xlsx.delete();
		Workbench.saveAs(xlsx);
		press(journal, MessageBundle.exporttoexceltoolitemlabel);
		// Column 0 of the exported sheet holds the LN numbers, as in the journal.
		assertTrue(DictionariesTest.sheetColumn(xlsx, 0).contains(CODE));
		xlsx.delete();
	}

	/**
	 * "Close" (File menu) on a card with changes asks whether to save them; closed without an
	 * answer, the card stays. Without changes it goes back to the journal.
	 */
	@Test
	void closeAsksBeforeLeavingAChangedCard() throws Exception {
		Shell journal = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class));
		Shell card = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class));
		press(journal, MessageBundle.addtoolitemlabel);
		type(card, MessageBundle.surnamelabel, "Журналов");
		String cardId = ru.quarara.fss.eln.parts.fcelndatahistory.card.View.class.getName();
		String journalId = ru.quarara.fss.eln.parts.fcelndatahistory.table.View.class.getName();

		// The question that Close asks is answered by closing it, as with Esc.
		Workbench.escape();
		Workbench.execute(ru.quarara.fss.eln.menu.Close.class);
		assertTrue(E4LifeCycle.getPartService().findPart(cardId).isVisible(), "the card stays after the question");
		// Nothing was saved while the question went unanswered.
		assertEquals(null, dao.findByLnCode(CODE));

		// Clearing the dirty flag directly leaves Close nothing to ask about.
		ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller.setDirty(false);
		Workbench.execute(ru.quarara.fss.eln.menu.Close.class);
		assertTrue(E4LifeCycle.getPartService().findPart(journalId).isVisible());
	}

	/**
	 * Deletes the periods by LN number, then the error rows by the LN's id, then the LN; the LN is
	 * looked up first because its id keys the error rows, and nothing is done when it is absent.
	 */
	private void remove() {
		for (FcElnPeriods period : new FcElnPeriodsDAO().findByLnCode(CODE))
			new FcElnPeriodsDAO().delete(period);
		FcElnDataHistory ln = dao.findByLnCode(CODE);
		if (ln != null) {
			javax.persistence.EntityManager em = ru.quarara.fss.common.db.control.Connection.getEntityManager();
			em.getTransaction().begin();
			// The native delete runs in its own transaction, committed before the DAO removes the
			// LN.
			em.createNativeQuery("delete from fc_reestr_errors where fc_ln_data_id = ?").setParameter(1, ln.getId()).executeUpdate();
			em.getTransaction().commit();
			em.close();
			dao.delete(ln);
		}
	}
}
