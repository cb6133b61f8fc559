package ru.quarara.fss.ers.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.ers.parts.Screens.*;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;

/** The ERS journal, the ERS card and the talon cards 1, 2 and 3 opened from it. */
class ErsCertificateScreensTest {

	/**
	 * Shared with ErsData so the journal's SNILS filter finds the ERS that ErsData.create() makes,
	 * and the card shows its number.
	 */
	static final String SNILS = ErsData.SNILS;
	static final BigInteger ERS = ErsData.ERS;

	static FcErsCert cert;

	@BeforeAll
	static void host() throws Exception {
		// One application host serves the whole class; leave() stops it after the last test.
		start();
	}

	@AfterAll
	static void leave() {
		stop();
	}

	@BeforeEach
	void ers() {
		// Every test starts from a freshly saved ERS with no talons, so row counts and first rows
		// are predictable.
		cert = ErsData.create();
	}

	@AfterEach
	void tearDown() {
		// The screens are closed first, then the rows the test made are removed.
		close();
		ErsData.remove();
	}

	/**
	 * The journal finds the ERS by SNILS, and its card (the journal's open) shows it; the card's
	 * add makes talon 1, whose card checks the required data and saves the talon.
	 */
	@Test
	void ersIsFoundOpenedAndGetsTalon1() {
		Class<?> journalView = ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class;
		open(journalView);
		Shell journal = last();
		type(field(journal, MessageBundle.snilslabel), SNILS);
		press(button(journal, MessageBundle.applaybutton));
		Table ers = table(journal);
		assertEquals(1, ers.getItemCount(), "the filter leaves the one ERS");
		FcErsDataHistory row = (FcErsDataHistory) rows(ers).get(0);
		assertEquals(ERS, row.getErsNum());

		select(ers, 0);
		fire(journalView, "editEvent", ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller::editEvent);
		Shell card = last();
		assertEquals(ERS.toString(), ((Text) field(card, MessageBundle.rscodelabel)).getText());
		assertEquals("Родова", ((Text) field(card, MessageBundle.surnamelabel)).getText());

		// add: the talon kind is chosen in a dialog; talon 1 opens its card with the ERS's data
		answer(s -> button(s, MessageBundle.talon_label1) != null, choose -> press(button(choose, MessageBundle.talon_label1)));
		press(tool(card, MessageBundle.addtoolitemlabeltalon));
		Shell talon = last();
		assertEquals(ERS.toString(), ((Text) field(talon, MessageBundle.ersNumLabel)).getText());
		assertEquals("Родова", ((Text) field(talon, MessageBundle.surnamelabel)).getText());

		// the check lists what is missing, and nothing is saved
		Dialogs.shown.clear();
		press(tool(talon, MessageBundle.checktoolitemlabel));
		assertTrue(Dialogs.shown.stream().anyMatch(m -> m.contains(MessageBundle.exchangecardnumbert1label)), "" + Dialogs.shown);
		press(tool(talon, MessageBundle.savetoolitemlabel));
		// A save with required data missing must write no talon row.
		assertNull(value("select id from ers.fc_ers_talon1 where id_ers_cert = ?1", cert.getId()));

		date(field(talon, MessageBundle.createDtLabel), today());
		type(field(talon, MessageBundle.pregnTimeTalon1Label), "14");
		type(field(talon, MessageBundle.exchangecardnumbert1label), "ОК-1");
		date(field(talon, MessageBundle.exchangecarddatet1label), "01.07.2025");
		Dialogs.shown.clear();
		press(tool(talon, MessageBundle.savetoolitemlabel));
		assertNotNull(value("select id from ers.fc_ers_talon1 where id_ers_cert = ?1", cert.getId()), "saved; told " + Dialogs.shown);
		assertEquals("ОК-1", value("select exchange_card_number from ers.fc_ers_talon1 where id_ers_cert = ?1", cert.getId()));
	}

	/** At 1600x1000 every field of the ERS card and of its talon 1 card lies within its group's width. */
	@Test
	void ersAndTalon1CardsShowEveryField() {
		Shell card = ersCard();
		assertFieldsVisible(card);
		answer(s -> button(s, MessageBundle.talon_label1) != null, choose -> press(button(choose, MessageBundle.talon_label1)));
		press(tool(card, MessageBundle.addtoolitemlabeltalon));
		assertFieldsVisible(last());
	}

	private static void assertFieldsVisible(Shell card) {
		// A fixed size makes the check independent of the screen; layout(true, true) lays out
		// every nested composite again so the bounds reflect that size.
		card.setSize(1600, 1000);
		card.layout(true, true);
		// the grid's empty filler labels aside
		for (Control c : all(card, c -> c.getParent().getParent() instanceof ExpandBar && !(c instanceof Label && ((Label) c).getText().isEmpty())))
			assertTrue(c.getBounds().x + c.getBounds().width <= c.getParent().getClientArea().width,
					() -> c.getData() + " ends at " + (c.getBounds().x + c.getBounds().width) + " of " + c.getParent().getClientArea().width);
	}

	/** An ERS without talons is deleted from the journal, with its recipient, after the user confirms. */
	@Test
	void ersIsDeletedFromTheJournal() {
		Class<?> journalView = ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class;
		open(journalView);
		Shell journal = last();
		type(field(journal, MessageBundle.snilslabel), SNILS);
		press(button(journal, MessageBundle.applaybutton));
		select(table(journal), 0);
		confirm();
		fire(journalView, "deleteEvent", ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller::deleteEvent);
		assertNull(value("select id from ers.fc_ers_cert where id = ?1", cert.getId()));
		assertNull(value("select id from ers.fc_ers_recipient where id_ers = ?1", cert.getId()));
		assertEquals(0, table(journal).getItemCount());
	}

	/** Talon 2 (the birth) is made from the ERS card and gets its newborn through the child card. */
	@Test
	void talon2IsSavedWithItsNewborn() {
		Shell card = ersCard();
		answer(s -> button(s, MessageBundle.talon_label2) != null, choose -> press(button(choose, MessageBundle.talon_label2)));
		press(tool(card, MessageBundle.addtoolitemlabeltalon));
		Shell talon = last();
		assertEquals(ERS.toString(), ((Text) field(talon, MessageBundle.ersNumLabel)).getText());

		date(field(talon, MessageBundle.createDtLabel), today());
		date(field(talon, MessageBundle.registrDtTalon2Label), "01.12.2025");
		date(field(talon, MessageBundle.birthDtLabel), "05.12.2025");
		org.eclipse.swt.widgets.Combo mkb = field(talon, MessageBundle.resultMkb10Label);
		// SWT's select() sends no Selection event, so the listener is notified by hand.
		mkb.select(mkb.indexOf(mkb.getItem(0)));
		mkb.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
		// One child, so exactly one child card is expected when the newborn is added.
		type(field(talon, MessageBundle.childrenCountLabel), "1");

		// Answers the child card that the talon's add opens.
		answer(s -> has(s, MessageBundle.weight_g), child -> {
			check(button(child, MessageBundle.genderjlabel));
			type(field(child, MessageBundle.weight_g), "3200");
			type(field(child, MessageBundle.height_sm), "51");
			press(button(child, MessageBundle.savelabel));
		});
		Dialogs.shown.clear();
		press(tool(talon, MessageBundle.add));
		Object talon2 = value("select id from ers.fc_ers_talon2 where id_ers_cert = ?1", cert.getId());
		assertNotNull(talon2, "the talon is saved before its child; told " + Dialogs.shown);
		assertEquals("3200", value("select weight from ers.fc_data_newborn where id_talon2 = ?1", talon2));
		// The card's first table is taken as its newborn list.
		Table newborns = (Table) all(talon, c -> c instanceof Table).get(0);
		assertEquals(1, newborns.getItemCount(), "the child is listed on the card");
	}

	/** Talon 3-1 lists the ERS's registered child; the child's observation dates go with the talon. */
	@Test
	void talon31IsSavedWithTheObservedChild() {
		Shell talon = newTalon31();
		Table children = (Table) all(talon, c -> c instanceof Table).get(0);
		assertEquals(1, children.getItemCount(), "the ERS's child is listed");

		Dialogs.shown.clear();
		Object talon31 = savedWithTheObservedChild(talon);
		assertNotNull(talon31, "saved; told " + Dialogs.shown);
		assertNotNull(value("select dt_end from ers.fc_ers_children where id_talon31 = ?1", talon31), "the observed child goes with the talon");
	}

	/** The request dialog keeps its estimated birth date when the pregnancy service type is chosen again. */
	@Test
	void requestKeepsEstimatedBirthDate() {
		open(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class);
		Shell journal = last();
		// A one-element array lets the dialog handler hand the read date out of the lambda.
		Date[] birth = new Date[1];
		answer(s -> has(s, MessageBundle.estimatedbirthlbl), request -> {
			org.eclipse.swt.widgets.Combo type = field(request, MessageBundle.dictservicetypelabel);
			// The type is chosen once, the dates are entered, then the selection is fired again;
			// the date is read after that second selection.
			type.select(0);
			type.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
			date(field(request, MessageBundle.recipientregistrationdtlabel), "10.06.2025");
			date(field(request, MessageBundle.estimatedbirthlbl), "20.01.2026");
			type.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
			birth[0] = ((org.eclipse.nebula.widgets.datechooser.DateChooserCombo) field(request, MessageBundle.estimatedbirthlbl)).getValue();
		});
		press(tool(journal, MessageBundle.adderstoolitemlabel));
		assertEquals(day("20.01.2026"), birth[0]);
	}

	/** The only child of a saved talon 3-1, opened from the talons journal, has its birthday put right. */
	@Test
	void talon31ChildHasItsBirthdayPutRight() {
		Object talon31 = savedWithTheObservedChild(newTalon31());
		// The screens of the first save are closed before the talon is opened again from its
		// journal.
		close();

		// The fcerstalon1 journal view and controller are the ones that open the talon 3-1 card
		// here.
		Shell talon = fromJournal(ru.quarara.fss.ers.parts.fcerstalon1.table.View.class, ru.quarara.fss.ers.parts.fcerstalon1.table.Controller::editEvent);
		select((Table) all(talon, c -> c instanceof Table).get(0), 0);
		answer(s -> has(s, MessageBundle.beginDtLabel), child -> {
			date(field(child, MessageBundle.bithdaylabel), "03.12.2025");
			press(button(child, MessageBundle.savelabel));
		});
		Dialogs.shown.clear();
		press(tool(talon, MessageBundle.edittoolitemlabel));
		assertEquals(day("03.12.2025"), value("select birthday from ers.fc_ers_children where id_talon31 = ?1", talon31), "told " + Dialogs.shown);
	}

	/** The ERS card, opened from the journal (the journal's open on the selected row). */
	private static Shell ersCard() {
		return fromJournal(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class, ru.quarara.fss.ers.parts.fcersdatahistory.table.Controller::editEvent);
	}

	/** The card of the journal's row found by the SNILS, opened by the journal's open. */
	private static Shell fromJournal(Class<?> journalView, java.util.function.Function<org.eclipse.e4.core.services.events.IEventBroker, org.osgi.service.event.EventHandler> editEvent) {
		open(journalView);
		Shell journal = last();
		type(field(journal, MessageBundle.snilslabel), SNILS);
		press(button(journal, MessageBundle.applaybutton));
		select(table(journal), 0);
		fire(journalView, "editEvent", editEvent);
		return last();
	}

	/** A new talon 3-1 card from the ERS card, for an ERS with one registered child. */
	private static Shell newTalon31() {
		// The child carries the ERS number, which is how the talon 3-1 card lists it;
		// ErsData.remove() deletes it by that number or by this name.
		sql("insert into ers.fc_ers_children (id, ers_num, surname, name, birthday, snils) "
				+ "values (nextval('ers.fc_ers_children_seq'), ?1, 'Родова', 'Вера', ?2, '15694379822')", ERS, day("05.12.2025"));
		Shell card = ersCard();
		answer(s -> button(s, MessageBundle.talon_label31) != null, choose -> press(button(choose, MessageBundle.talon_label31)));
		press(tool(card, MessageBundle.addtoolitemlabeltalon));
		return last();
	}

	/** Gives the talon's child its observation dates and saves the talon; the saved talon's id. */
	private static Object savedWithTheObservedChild(Shell talon) {
		// Selects the only listed child so the edit opens its card.
		select((Table) all(talon, c -> c instanceof Table).get(0), 0);
		answer(s -> has(s, MessageBundle.beginDtLabel), child -> {
			date(field(child, MessageBundle.beginDtLabel), "05.12.2025");
			date(field(child, MessageBundle.endDtLabel), "05.06.2026");
			press(button(child, MessageBundle.savelabel));
		});
		press(tool(talon, MessageBundle.edittoolitemlabel));
		// The creation date is set to today before the save.
		date(field(talon, MessageBundle.createDtLabel), today());
		press(tool(talon, MessageBundle.savetoolitemlabel));
		return value("select id from ers.fc_ers_talon3_1 where id_ers_cert = ?1", cert.getId());
	}

	static Date day(String ddMMyyyy) {
		return ErsData.day(ddMMyyyy);
	}

	static String today() {
		// Same dd.MM.yyyy pattern that ErsData.day() parses and that the date fields are given.
		return new SimpleDateFormat("dd.MM.yyyy").format(new Date());
	}
}
