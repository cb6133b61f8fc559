/*
 * Runs the ERS data jobs against the database and reads their results from the static dictionary
 * and journal lists of the card Models, which the loader, each DAO's select and the lists of
 * values fill. The tests share those static lists, so an assertion reads whatever the last load or
 * select put there. Each test that writes rows builds them with the DAOs and deletes them again at
 * its end, children first.
 */
package ru.quarara.fss.common.db.control.ers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.lov.DictUnitsLOV;
import ru.quarara.fss.common.lov.ers.DictErsStateLOV;
import ru.quarara.fss.common.lov.ers.DictMonthsLOV;
import ru.quarara.fss.common.lov.ers.DictReestrStateLOV;
import ru.quarara.fss.common.lov.ers.DictTalonsStateLOV;
import ru.quarara.fss.common.lov.ers.DictYearsLOV;

import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.DictErsDoctors;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;
import ru.quarara.fss.common.db.model.ers.FcErsReestrErrors;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/** ERS data jobs against the PostgreSQL database loaded by db.sh. */
class ErsDataTest {

	/**
	 * Runs once, before the first test of the class; Workbench.start makes the same call before it
	 * builds the workbench.
	 */
	@BeforeAll
	static void closeDialogs() {
		Dialogs.autoClose();
	}

	/** In ERS mode the start loads the ERS dictionaries into the model. */
	@Test
	void loaderErsFillsTheDictionaries() {
		// The load comes first because the assertions below read only what it stored in the static
		// Model.
		new LoaderErs().load();
		assertFalse(Model.getDictErsState().isEmpty());
		assertFalse(Model.getDictServiceType().isEmpty());
		assertFalse(Model.getDictMkb10().isEmpty());
		assertFalse(Model.getDictDocUlType().isEmpty());
	}

	/** A list of values built after the start reads its dictionary anew, not the model's earlier copy. */
	@Test
	void listsOfValuesReloadTheirDictionaries() {
		// The lists are emptied first, so a non-empty list of values can only come from a fresh
		// read and not from lists an earlier test, such as the loader test, left behind.
		Model.setDictErsState(new ArrayList<>());
		// Months, register states and years live in the register card's Model, units and talon
		// states in the talon 1 card's Model; they are fully qualified because the imported Model
		// is the history card's.
		ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model.setDictMonths(new ArrayList<>());
		ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model.setDictReestrState(new ArrayList<>());
		ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model.setDictYears(new ArrayList<>());
		ru.quarara.fss.ers.parts.fcerstalon1.card.Model.setDictUnits(new ArrayList<>());
		ru.quarara.fss.ers.parts.fcerstalon1.card.Model.setDictTalonState(new ArrayList<>());
		assertTrue(new DictErsStateLOV().getLov().length > 0);
		assertTrue(new DictMonthsLOV().getLov().length > 0);
		assertTrue(new DictReestrStateLOV().getLov().length > 0);
		assertTrue(new DictYearsLOV().getLov().length > 0);
		assertTrue(new DictUnitsLOV().getLov().length > 0);
		assertTrue(new DictTalonsStateLOV().getLov().length > 0);
	}

	/** The ERS doctors screen adds, edits and deletes a doctor through its DAO. */
	@Test
	void ersDoctorIsAddedEditedAndDeleted() {
		DictErsDoctorsDAO dao = new DictErsDoctorsDAO();
		DictErsDoctors doctor = new DictErsDoctors();
		// The final check finds the doctor by this id, so it must not match a doctor already in
		// the database.
		doctor.setDoctorId(9001);
		doctor.setDoctorDocId(9001);
		doctor.setDoctorLastname("Тестова");
		doctor.setDoctorFirstname("Тест");
		doctor.setDoctorRoleFull("Врач-акушер-гинеколог");
		doctor.setDoctorRoleShort("ВРАЧ");
		doctor.setDoctorShortName("Тестова Т.Т.");
		dao.merge(doctor);
		// select refreshes Model.getDictErsDoctors, which is the only thing the assertion reads.
		dao.select();
		assertTrue(Model.getDictErsDoctors().stream().anyMatch(d -> "Тестова Т.Т.".equals(d.getDoctorShortName())));

		doctor.setDoctorShortName("Тестова А.А.");
		dao.merge(doctor);
		dao.select();
		assertTrue(Model.getDictErsDoctors().stream().anyMatch(d -> "Тестова А.А.".equals(d.getDoctorShortName())));

		dao.delete(doctor);
		dao.select();
		// The check is by id, not by short name, so it covers the row under either name.
		assertFalse(Model.getDictErsDoctors().stream().anyMatch(d -> Integer.valueOf(9001).equals(d.getDoctorId())));
	}

	/** A talon card's check flags a recipient without the required data and lists its errors. */
	@Test
	void validationFlagsAnIncompleteRecipient() {
		// merge returns the stored talon with its id, which the recipient needs as its link before
		// its own merge.
		FcErsTalon1 talon = (FcErsTalon1) new FcErsTalon1DAO().merge(new FcErsTalon1());
		FcRecipient recipient = new FcRecipient();
		recipient.setIdTalon1(talon.getId());
		recipient = (FcRecipient) new FcRecipientDAO().merge(recipient);

		FcErsReestrErrorsDAO errors = new FcErsReestrErrorsDAO();
		errors.delete(null);
		// validate returns a count above zero for the empty recipient; select then loads the error
		// rows, and every one must carry result 1.
		assertTrue(errors.validate(recipient.getId()) > 0);
		errors.select();
		assertFalse(Model.getFcErsReestrErrors().isEmpty());
		for (FcErsReestrErrors error : Model.getFcErsReestrErrors())
			assertEquals(Integer.valueOf(1), error.getResult());
		new FcRecipientDAO().delete(recipient);
		new FcErsTalon1DAO().delete(talon);
	}

	/** The talon journal's page, newest first, holds the newest talons of all types: here a talon 2, then a talon 1. */
	@Test
	void talonJournalPageIsSortedAcrossTalonTypes() {
		// One day in milliseconds (24 × 60 × 60 × 1000); the four change dates are 10, 20, 30 and
		// 40 days after the epoch, alternating talon types, so a newest-first page of two must
		// take talon 2 (40 days, 3,456,000,000 ms) and then talon 1 (30 days, 2,592,000,000 ms).
		long day = 86_400_000L;
		FcErsTalon1 talon1 = new FcErsTalon1(), talon1Old = new FcErsTalon1();
		FcErsTalon2 talon2 = new FcErsTalon2(), talon2Old = new FcErsTalon2();
		talon2.setChangeDt(new Date(40 * day));
		talon1.setChangeDt(new Date(30 * day));
		talon2Old.setChangeDt(new Date(20 * day));
		talon1Old.setChangeDt(new Date(10 * day));
		// Slots 0–3 hold the stored talons, slots 4–7 the recipients the loop below fills.
		Object[] rows = { new FcErsTalon1DAO().merge(talon1), new FcErsTalon1DAO().merge(talon1Old),
				new FcErsTalon2DAO().merge(talon2), new FcErsTalon2DAO().merge(talon2Old), null, null, null, null };
		for (int i = 0; i < 4; i++) {
			FcRecipient recipient = new FcRecipient();
			recipient.setSurname("Порядкова");
			// Recipients 0 and 1 hang on the talon 1 rows, 2 and 3 on the talon 2 rows.
			if (i < 2)
				recipient.setIdTalon1(((FcErsTalon1) rows[i]).getId());
			else
				recipient.setIdTalon2(((FcErsTalon2) rows[i]).getId());
			rows[4 + i] = new FcRecipientDAO().merge(recipient);
		}

		ResultSetFilterInfo filter = new ResultSetFilterInfo(List.of(new SortInfo("d.changeDt", SortDirection.DESC)));
		// Filtering on the test surname keeps other journal rows out of the page, so the limit of
		// 2 applies to these four only.
		filter.setFilters(List.of(new FilterInfo("w.surname", "Порядкова")));
		filter.setLimit(2);
		List<JournalJoin> page = new JournalJoinDAO().select(filter);
		assertEquals(List.of(40 * day, 30 * day), page.stream().map(t -> t.getChangeDt().getTime()).collect(Collectors.toList()));

		// The recipients go first because they point at the talons.
		for (int i = 4; i < 8; i++)
			new FcRecipientDAO().delete(rows[i]);
		new FcErsTalon1DAO().delete(rows[0]);
		new FcErsTalon1DAO().delete(rows[1]);
		new FcErsTalon2DAO().delete(rows[2]);
		new FcErsTalon2DAO().delete(rows[3]);
	}
}
