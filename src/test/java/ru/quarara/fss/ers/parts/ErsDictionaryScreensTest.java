/*
 * Drives the ERS reference screens through the shared Screens helpers; start runs once before the
 * tests and stop once after them. After each test, close runs and the doctor with document id
 * 990001 is deleted, so a failed test still leaves no doctor row behind. One test matches the
 * service type and MKB-10 tables against the Model's dictionaries and checks the header sort. The
 * other adds, edits and deletes that doctor: each card's handler and each confirm are set up
 * before the event that opens the card or asks the question is fired.
 */
package ru.quarara.fss.ers.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.ers.parts.Screens.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.DictErsDoctors;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/** The ERS reference screens: MKB-10, service types and the ERS doctors. */
class ErsDictionaryScreensTest {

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
		sql("delete from ers.dict_ers_doctors where doctor_doc_id = 990001");
	}

	/** Both read-only dictionaries open with their rows, and a header click sorts the list. */
	@Test
	void serviceTypesAndMkb10OpenWithTheirRows() {
		open(ru.quarara.fss.ers.parts.dictservicetype.table.View.class);
		Table types = table(last());
		// The expected count comes from Model.getDictServiceType(), so the table must list every
		// dictionary entry, with none filtered out.
		assertEquals(Model.getDictServiceType().size(), types.getItemCount());
		assertTrue(column(types, 1).contains("Талон 1"));
		assertEquals("5", types.getItem(0).getText(0), "opened sorted by number, descending");
		types.getColumn(0).notifyListeners(SWT.Selection, new Event());
		assertEquals("1", types.getItem(0).getText(0), "a click on the header turns the order");

		open(ru.quarara.fss.ers.parts.dictmkb10ers.table.View.class);
		Table mkb = table(last());
		assertEquals(Model.getDictMkb10().size(), mkb.getItemCount());
		assertTrue(column(mkb, 4).contains("O80"));
	}

	/** The doctors screen adds a doctor through its card, edits it from the selected row and deletes it. */
	@Test
	void ersDoctorIsAddedEditedAndDeleted() {
		// as after the ERS start, nothing has loaded the doctors or the (ELN) medical roles yet
		Model.setDictErsDoctors(null);
		ru.quarara.fss.eln.parts.fcelndatahistory.card.Model.setDictMedRole(null);
		Class<?> view = ru.quarara.fss.ers.parts.dictersdoctors.table.View.class;
		open(view);
		org.eclipse.swt.widgets.Shell shell = last();

		answer(s -> has(s, MessageBundle.doctoridfulllabel), card -> {
			((Text) field(card, MessageBundle.doctoridfulllabel)).setText("990001");
			((Text) field(card, MessageBundle.lastnamelabel)).setText("Акушерова");
			((Text) field(card, MessageBundle.namelabel)).setText("Анна");
			((Text) field(card, MessageBundle.fioforlnlabel)).setText("Акушерова А.");
			// A programmatic select on an SWT Combo sends no Selection event, so one is sent by
			// hand so that the card's listener takes the chosen role.
			Combo role = field(card, MessageBundle.titleforlnlabel);
			role.select(0);
			role.notifyListeners(SWT.Selection, new Event());
			press(button(card, MessageBundle.savelabel));
		});
		fire(view, "addEvent", ru.quarara.fss.ers.parts.dictersdoctors.table.Controller::addEvent);
		Table doctors = table(shell);
		// The new doctor is found by document id, not by its position, because the table may
		// already hold other doctors.
		DictErsDoctors added = doctor(doctors);
		assertEquals("Акушерова Анна", added.getDoctorFullname().trim(), "the new doctor is listed");

		select(doctors, rows(doctors).indexOf(added));
		answer(s -> has(s, MessageBundle.doctoridfulllabel), card -> {
			((Text) field(card, MessageBundle.namelabel)).setText("Мария");
			press(button(card, MessageBundle.savelabel));
		});
		fire(view, "editEvent", ru.quarara.fss.ers.parts.dictersdoctors.table.Controller::editEvent);
		// The edit is checked twice: once in the table's full name and once in the stored
		// doctor_firstname column.
		assertEquals("Акушерова Мария", doctor(doctors).getDoctorFullname().trim());
		assertEquals("Мария", value("select doctor_firstname from ers.dict_ers_doctors where doctor_doc_id = 990001"));

		// The row is looked up again after the edit instead of reusing added, and its index among
		// the table's row objects is selected for the delete.
		select(doctors, rows(doctors).indexOf(doctor(doctors)));
		confirm();
		fire(view, "deleteEvent", ru.quarara.fss.ers.parts.dictersdoctors.table.Controller::deleteEvent);
		assertNull(value("select doctor_id from ers.dict_ers_doctors where doctor_doc_id = 990001"));
		assertTrue(rows(doctors).stream().noneMatch(r -> Integer.valueOf(990001).equals(((DictErsDoctors) r).getDoctorDocId())));
	}

	/**
	 * Scans the table's row objects for document id 990001. Integer.valueOf(...).equals tolerates
	 * a null id. Throwing AssertionError makes a missing doctor fail the test with a message.
	 */
	private static DictErsDoctors doctor(Table doctors) {
		for (Object row : rows(doctors))
			if (Integer.valueOf(990001).equals(((DictErsDoctors) row).getDoctorDocId()))
				return (DictErsDoctors) row;
		throw new AssertionError("doctor 990001 is not listed");
	}
}
