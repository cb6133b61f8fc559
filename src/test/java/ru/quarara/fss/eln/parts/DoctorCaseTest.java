package ru.quarara.fss.eln.parts;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.eln.parts.Workbench.press;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.FcDoctorCaseDAO;
import ru.quarara.fss.common.db.control.FcDoctorCaseReestrDAO;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.EmployersListTypesEnum;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.eln.menu.OpenDoctorCaseReestr99;

/** The doctor cases (88, 99) and their registers. */
class DoctorCaseTest {

	/**
	 * Each test opens a fresh workbench and disposes it afterwards.
	 */
	@BeforeEach
	void start() throws Exception {
		Workbench.start();
	}

	@AfterEach
	void dispose() {
		Workbench.dispose();
	}

	/** A stored case is listed in the 88 and the 99 journals, and "Open" shows it in each one's card. */
	@Test
	void casesAreListedAndOpened() throws Exception {
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		FcDoctorCase row = new FcDoctorCase();
		row.setSurname("Обращенцев");
		row.setName("Тест");
		row.setSnils("11223344595");
		row.setDt1(new Date());
		row.setDateInsert(new Date());
		row.setPaymentSum(10.05);
		// The row is replaced by what merge returns. That carries the id that opens looks up and
		// that delete needs.
		row = dao.merge(row);
		try {
			Shell journal = opens(ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class, MessageBundle.opentoolitemlabel,
				ru.quarara.fss.eln.parts.doctorcase.ben_88.card.View.class, row);
			// the payment sum as stored
			assertTrue(Workbench.shows(Workbench.table(journal), "10.05"), Workbench.column(Workbench.table(journal), 10).toString());
			journal = opens(ru.quarara.fss.eln.parts.doctorcase.ben_99.table.View.class, MessageBundle.opentoolitemlabel,
				ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.class, row);
			// In the 99 journal the sum sits in column 9, not 10. The column only feeds the
			// failure message.
			assertTrue(Workbench.shows(Workbench.table(journal), "10.05"), Workbench.column(Workbench.table(journal), 9).toString());
		} finally {
			dao.delete(row);
		}
	}

	/**
	 * A stored register is listed and opens in its card, "Open" shows its cases; the menu's
	 * "Register (99)" opens the new register card without an error about the tool bar.
	 */
	@Test
	void registersAreListedAndOpened() throws Exception {
		FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
		FcDoctorCaseReestr row = new FcDoctorCaseReestr();
		row.setReestrName("Реестр-тест");
		row.setDocTypeCode(88);
		row.setDt1(new Date());
		row.setDateInsert(new Date());
		row = dao.merge(row);
		try {
			// The 88 journal and the 99 register card exist before the steps that show them.
			Workbench.part(ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class);
			Workbench.part(ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.View.class);
			// Registers open with the "next request" tool item, not with "Open".
			Shell journal = opens(ru.quarara.fss.eln.parts.doctorcasereestr.table.View.class, MessageBundle.nextreqlntoolitem,
				ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class, row);
			// "Open" shows the register's cases
			press(journal, MessageBundle.opentoolitemlabel);
			assertTrue(E4LifeCycle.getPartService()
				.findPart(ru.quarara.fss.eln.parts.doctorcase.ben_88.table.View.class.getName()).isVisible());

			// Cleared so that only dialogs raised by the menu command are checked.
			Dialogs.shown.clear();
			Workbench.execute(OpenDoctorCaseReestr99.class);
			assertTrue(E4LifeCycle.getPartService()
				.findPart(ru.quarara.fss.eln.parts.doctorcasereestr.card_ben99.View.class.getName()).isVisible());
			assertFalse(Dialogs.shown.contains(MessageBundle.errtoolbar), Dialogs.shown.toString());
		} finally {
			dao.delete(row);
		}
	}

	/**
	 * "Check" on a 99 case that lacks its insurer's data, made corrected data (type 1) without the
	 * primary batch number: the case's errors journal lists the check's errors, that one (DOC-011) among them;
	 * the regional coefficient as the card takes it (1.15) is found in the dictionary (1,15).
	 */
	@Test
	void caseCheckListsItsErrors() throws Exception {
		FcDoctorCaseReestrDAO reestrs = new FcDoctorCaseReestrDAO();
		FcDoctorCaseReestr reestr = new FcDoctorCaseReestr();
		reestr.setReestrName("Реестр-тест");
		reestr.setDocTypeCode(99);
		reestr.setDt1(new Date());
		reestr.setDateInsert(new Date());
		reestr = reestrs.merge(reestr);
		FcDoctorCaseDAO dao = new FcDoctorCaseDAO();
		FcDoctorCase row = new FcDoctorCase();
		row.setReestrId(reestr.getId());
		row.setSurname("Обращенцев");
		row.setName("Тест");
		row.setSnils("11223344595");
		row.setDt1(new Date());
		row.setDateInsert(new Date());
		row = dao.merge(row);
		try {
			// the register's cases, as its journal's "Open" shows them
			ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller.setCurrentRow(reestr);
			Shell journal = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.doctorcase.ben_99.table.View.class));
			Shell card = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.doctorcase.ben_99.card.View.class));
			// Selects the stored case among the listed rows.
			for (Object candidate : Workbench.rows(Workbench.table(journal)))
				if (row.getId().equals(((FcDoctorCase) candidate).getId()))
					Workbench.select(Workbench.table(journal), candidate);
			press(journal, MessageBundle.opentoolitemlabel);
			// the user fills what the card checks before it saves: days, regional coefficient, kind of insurance
			Workbench.type(card, MessageBundle.calcdayslabel, "10");
			// the field takes a point, not the dictionary's comma
			Workbench.type(card, MessageBundle.coeflabel, "1.15");
			// The insurance-kind group is found by its data. setSelection sends no Selection
			// event, so the listeners are notified by hand.
			for (Composite group : Workbench.all(card, Composite.class, new ArrayList<>()))
				if (MessageBundle.emplflaglabel.equals(group.getData())) {
					((Button) group.getChildren()[0]).setSelection(true);
					group.getChildren()[0].notifyListeners(SWT.Selection, new Event());
				}
			// corrected data (type 1) without the primary batch number
			Workbench.type(card, MessageBundle.typeinfolabel, "1");
			// Cleared so the failure message holds only the check's dialogs.
			Dialogs.shown.clear();
			press(card, MessageBundle.checktoolitemlabel);

			Shell errors = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.fcreestrerrorsdoc.table.View.class));
			assertTrue(Workbench.column(Workbench.table(errors), 1).contains("DOC-011"),
				Workbench.column(Workbench.table(errors), 2) + " " + Dialogs.shown);
			assertFalse(Workbench.column(Workbench.table(errors), 1).contains("DOC-022"), Workbench.column(Workbench.table(errors), 2).toString());
		} finally {
			// The error rows name the case by fc_doc_case_id, and the case names the register, so
			// they are removed in that order.
			EntityManager em = Connection.getEntityManager();
			em.getTransaction().begin();
			em.createNativeQuery("delete from payment.fc_reestr_errors_doc where fc_doc_case_id = ?").setParameter(1, row.getId()).executeUpdate();
			em.getTransaction().commit();
			em.close();
			dao.delete(row);
			reestrs.delete(reestr);
		}
	}

	/**
	 * The register journal lists an employer list of each kind, and one without a kind (workers'
	 * data), and opens each in its card with its workers.
	 */
	@Test
	void employerListsOpenInTheirCards() throws Exception {
		// Pairs of list type id and card class. A null type opens the generic card.
		Object[][] cards = {
			{ EmployersListTypesEnum.INCENTIVE.getId(), ru.quarara.fss.eln.parts.doctorcasereestr.cardIncentive.View.class },
			{ EmployersListTypesEnum.MOBILITY.getId(), ru.quarara.fss.eln.parts.doctorcasereestr.cardMobility.View.class },
			{ EmployersListTypesEnum.WORKPLACES_FOR_DISABLED.getId(), ru.quarara.fss.eln.parts.doctorcasereestr.cardWorkplacesForDisabled.View.class },
			{ EmployersListTypesEnum.REPLACE_DISABLED_PERSON.getId(), ru.quarara.fss.eln.parts.doctorcasereestr.cardReplaceDisabledPerson.View.class },
			{ null, ru.quarara.fss.eln.parts.doctorcasereestr.card.View.class } };
		FcEmployerDAO dao = new FcEmployerDAO();
		for (Object[] card : cards) {
			FcEmployer employer = new FcEmployer();
			employer.setListTypeId((Integer) card[0]);
			employer.setInsShortName("Работодатель-тест");
			employer.setRequestStatus("0");
			employer = dao.merge(employer);
			FcEmployee worker = new FcEmployee();
			worker.setIdEmployer(employer.getId());
			worker.setSurname("Трудов");
			worker.setName("Пётр");
			// A worker gives the card a row to show.
			worker = (FcEmployee) new FcEmployeeDAO().merge(worker);
			try {
				opens(ru.quarara.fss.eln.parts.doctorcasereestr.table.View.class, MessageBundle.nextreqlntoolitem,
					(Class<?>) card[1], employer);
				// openedCard was set by the opens call just above.
				assertTrue(Workbench.shows(Workbench.table(openedCard), "Трудов"), card[1].toString());
			} finally {
				new FcEmployeeDAO().delete(worker);
				dao.delete(employer);
			}
		}
	}

	/** The card shell of the last {@link #opens}. */
	private static Shell openedCard;

	/** The journal lists the row with the id; selected and opened with the tool item, its card part is shown. */
	private static Shell opens(Class<?> journal, String open, Class<?> card, Object stored) throws Exception {
		Object id = stored.getClass().getMethod("getId").invoke(stored);
		Shell shell = Workbench.shell(Workbench.part(journal));
		Shell cardShell = Workbench.shell(Workbench.part(card));
		Table table = Workbench.table(shell);
		Object row = null;
		for (Object candidate : Workbench.rows(table))
			if (candidate.getClass() == stored.getClass() && id.equals(candidate.getClass().getMethod("getId").invoke(candidate)))
				row = candidate;
		assertTrue(row != null, journal.getName() + " lists the row");
		Workbench.select(table, row);
		// Cleared so that the checks below see only dialogs raised by the open.
		Dialogs.shown.clear();
		press(shell, open);
		assertTrue(E4LifeCycle.getPartService().findPart(card.getName()).isVisible(), card.getName() + " " + Dialogs.shown);
		assertFalse(Dialogs.shown.contains(MessageBundle.errtoolbar), Dialogs.shown.toString());
		// The card must have built its fields, not just become visible.
		assertFalse(Workbench.all(cardShell, Text.class, new ArrayList<>()).isEmpty());
		openedCard = cardShell;
		return shell;
	}

	/** An organisation chosen from the list in a register card is saved as that contractor's id. */
	@Test
	void registerSavesOrganisationChosenFromList() throws Exception {
		FcDoctorCaseReestrDAO dao = new FcDoctorCaseReestrDAO();
		FcDoctorCaseReestr row = new FcDoctorCaseReestr();
		row.setReestrName("Реестр-тест");
		row.setDocTypeCode(88);
		row.setFio("Обращенцев Т.Т.");
		row.setInsEmail("test@example.ru");
		row.setInsPhone("+79990000000");
		row.setDt1(new Date());
		row.setDateInsert(new Date());
		row = dao.merge(row);
		try {
			opens(ru.quarara.fss.eln.parts.doctorcasereestr.table.View.class, MessageBundle.nextreqlntoolitem,
				ru.quarara.fss.eln.parts.doctorcasereestr.card_ben88.View.class, row);
			// The typed name must match a contractor in the dictionary. The card saves that
			// contractor's id as orgCode.
			Workbench.type(openedCard, MessageBundle.orglabel, "ООО «Северный ветер»");
			press(openedCard, MessageBundle.savetoolitemlabel);
			String orgCode = dao.findById(row.getId()).getOrgCode();
			// Integer.valueOf throws if orgCode is null or not a number, and the test fails.
			assertTrue("ООО «Северный ветер»".equals(new ru.quarara.fss.common.db.control.DictContractorDAO()
				.findById(Integer.valueOf(orgCode)).getName()), orgCode);
		} finally {
			dao.delete(row);
		}
	}
}
