package ru.quarara.fss.common.db.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.db.model.FamilyMemberCare;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcReestrErrors;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/** ELN data jobs against the PostgreSQL database loaded by db.sh. */
class ElnDataTest {

	/** At start every dictionary the screens offer is read into the model. */
	@Test
	void loaderFillsTheDictionaries() {
		new Loader().load();
		assertFalse(Model.getDictMkb10().isEmpty());
		assertFalse(Model.getDictLnReason().isEmpty());
		assertFalse(Model.getDictMedRole().isEmpty());
		assertFalse(Model.getDictCategoryType().isEmpty());
		assertFalse(Model.getDictOkopfType().isEmpty());
	}

	/** The roles screen adds, edits and deletes a row through its DAO. */
	@Test
	void medRoleIsAddedEditedAndDeleted() {
		DictMedRoleDAO dao = new DictMedRoleDAO();
		DictMedRole role = new DictMedRole();
		role.setCode("T1");
		role.setShortName("Тест");
		role.setName("Тестовая роль");
		dao.merge(role);
		assertEquals("Тестовая роль", dao.findByCode("T1").getName());

		role.setName("Изменённая роль");
		dao.merge(role);
		assertEquals("Изменённая роль", dao.findByCode("T1").getName());

		dao.delete(dao.findByCode("T1"));
		assertNull(dao.findByCode("T1"));
	}

	/** The register check flags an LN whose required fields are empty and stores its errors. */
	@Test
	void validationFlagsAnIncompleteLn() {
		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setSnils("11111111111");
		ln = (FcElnDataHistory) new FcElnDataHistoryDAO().merge(ln);

		FcReestrErrorsDAO errors = new FcReestrErrorsDAO();
		assertTrue(errors.validate(ln.getId()) > 0);
		errors.selectById(ln.getId());
		assertFalse(Model.getFcReestrErrors().isEmpty());
		for (FcReestrErrors error : Model.getFcReestrErrors())
			assertEquals(Integer.valueOf(1), error.getResult());
		new FcElnDataHistoryDAO().delete(ln);
	}

	/** A family member's care reason on an LN made in August 2022 is named from the old dictionary. */
	@Test
	void augustLnNamesTheCareReasonFromTheOldDictionary() {
		new Loader().load();
		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setLnDate(new GregorianCalendar(2022, Calendar.AUGUST, 15).getTime());
		Model.setFcElnDataHistory(List.of(ln));
		FamilyMemberCare care = new FamilyMemberCare();
		care.setReason1("13");
		assertEquals("Уход за ребёнком-инвалидом", care.getReason1Name());
	}
}
