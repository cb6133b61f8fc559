package ru.quarara.fss.ers.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.ers.FcErsCertDAO;
import ru.quarara.fss.common.db.control.ers.FcErsChildrenDAO;
import ru.quarara.fss.common.db.control.ers.FcErsDataHistoryDAO;
import ru.quarara.fss.common.db.control.ers.FcErsObstetricStatusDAO;
import ru.quarara.fss.common.db.control.ers.FcErsTalon1DAO;
import ru.quarara.fss.common.db.control.ers.FcErsVisitInfoDAO;
import ru.quarara.fss.common.db.control.ers.FcRecipientDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsObstetricStatus;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.eln.preferences.Prefs;
import ru.quarara.fss.ers.ws.client.FileOperationsErsClient;
import ru.quarara.fss.ers.ws.client.RequestHandler;

/**
 * The ERS card jobs through FileOperationsErsClient as the ERS dialogs call them, against the
 * Fund's stand-in: what each receiver stores in the ers tables and shows.
 */
class ErsCertificateJobsTest {

	@BeforeAll
	static void open() throws Exception {
		ErsStand.open();
	}

	@AfterAll
	static void close() throws Exception {
		// Deletes the ers rows keyed beyond the marks and restores the mode, so it must come after
		// every test that still needs the shared contract.
		ErsStand.close();
	}

	@BeforeEach
	void widgets() {
		// Fresh widgets before each test, so text or progress left by an earlier test cannot
		// satisfy an assertion here.
		ErsStand.widgets();
	}

	/**
	 * createErs: the card is marked sent with the Fund's request id; getResultById: the card gets
	 * the ERS number the Fund gave and its state.
	 */
	@Test
	void createErsThenItsResultGivesTheCardItsErsNumber() throws Exception {
		FcErsDataHistory row = ErsStand.newErs();
		// createErs ends in await, so the card already holds the send's state and request id when
		// it is read below.
		ErsStand.createErs(row);
		FcErsCert cert = new FcErsCertDAO().findById(row.getId());
		assertEquals(Integer.valueOf(20), cert.getIdDictErsState());
		// No DAO reads the request journal; row returns the first match or an empty map, so a
		// missing row fails here with a null status.
		Map<String, String> request = ErsStand.row("select status, method_name from ers.fc_talon_requests where request_code = ? and type = 'I'",
				cert.getRequestId());
		assertEquals("1", request.get("status"));
		assertEquals(FileOperationsErsClient.CREATE_ERS_OPERATION_TITLE, request.get("method_name"));

		// Read back because the row from newErs has no request id; the send stored it afterwards.
		row = new FcErsDataHistoryDAO().findByRsId(row.getId());
		// Only the card argument is given, since this result belongs to a card and not to a talon,
		// bill or visit.
		ErsStand.result(row.getRequestIdCert(), "GTW-ERS-CREATE-ERS", null, null, row, null);
		cert = new FcErsCertDAO().findById(row.getId());
		assertNotNull(cert.getErsNum());
		assertEquals(Integer.valueOf(1), cert.getIdDictErsState());
		assertEquals(Integer.valueOf(1), ErsStand.fund.ers().getErsStatus(cert.getErsNum()));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** getErsData by SNILS from the journal: an ERS made at another workstation becomes a new card. */
	@Test
	void getErsDataBySnilsMakesANewCard() {
		FcErsDataHistory made = ErsStand.activeErs();
		// made elsewhere: this workstation has no card of it
		new FcRecipientDAO().delete(new FcRecipientDAO().findByErs(made.getId()));
		// With the card and its recipient gone, findByErsNum below can only find a card the
		// receiver made.
		new FcErsCertDAO().delete(new FcErsCertDAO().findById(made.getId()));

		// Only the SNILS is set, as the journal lookup gives nothing else.
		FcErsDataHistory row = new FcErsDataHistory();
		row.setSnils(made.getSnils());
		// getErsRequest needs a container and its scrolled parent; both hang off the stand's shell
		// and are disposed with it by the next widgets call.
		ScrolledComposite sc = new ScrolledComposite(ErsStand.shell, SWT.V_SCROLL);
		Composite container = new Composite(sc, SWT.NONE);
		RequestHandler.setup("getErsData", null);
		FileOperationsErsClient.getErsRequest(ErsStand.progress, ErsStand.result, container, sc, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), row);
		ErsStand.await();

		// The card is found by ERS number, because the receiver gives it a new id.
		FcErsCert cert = new FcErsCertDAO().findByErsNum(made.getErsNum());
		assertNotNull(cert);
		assertEquals(Integer.valueOf(1), cert.getIdDictErsState());
		assertEquals(MessageBundle.yeslabel, cert.getErsBeforeFormed());
		FcRecipient recipient = new FcRecipientDAO().findByErs(cert.getId());
		assertEquals("Анна", recipient.getName());
		assertEquals("Тестова", recipient.getSurname());
		// Only digits are compared, because snils() writes the number as "NNN-NNN-NNN CC" and the
		// receiver may store it in another layout.
		assertEquals(made.getSnils().replaceAll("\\D", ""), recipient.getSnils().replaceAll("\\D", ""));
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** disableErs: the Fund cancels the ERS, the card goes to state 3 and its talon allowed for payment to 4. */
	@Test
	void disableErsCancelsTheCardAndItsAllowedTalon() {
		// allowedTalon1 builds its own ERS in force, sends a talon 1 and takes its result, which
		// leaves the talon at state 1 for this cancel.
		JournalJoin talon = ErsStand.allowedTalon1();
		FcErsDataHistory row = new FcErsDataHistoryDAO().findByRsId(talon.getErsNum());
		// New widgets, since the sends inside allowedTalon1 already wrote into the result text and
		// progress bar.
		ErsStand.widgets();
		RequestHandler.setup("disableErs", null);
		// The 4 and the reason text are passed to cancelErs just as the dialog passes them.
		FileOperationsErsClient.cancelErs(ErsStand.progress, ErsStand.result, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), row, 4, "Отказ получателя");
		ErsStand.await();

		assertEquals(Integer.valueOf(3), ErsStand.fund.ers().getErsStatus(row.getErsNum()));
		assertEquals(Integer.valueOf(3), new FcErsCertDAO().findById(row.getId()).getIdDictErsState());
		assertEquals(Integer.valueOf(4), new FcErsTalon1DAO().findById(talon.getIdTalon()).getTalonState());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** registerChildErs: the children are marked sent; the result accepts them. */
	@Test
	void registerChildThenItsResultAcceptsTheChildren() {
		FcErsDataHistory row = ErsStand.activeErs();
		// The child starts at state 10; the send below moves it to 20.
		FcErsChildren child = ErsStand.newChild(row, "Мария");
		// registerChild first saves the children's recipient row, then sends every child stored
		// under this ERS number.
		ErsStand.registerChild(row);
		child = new FcErsChildrenDAO().findById(child.getId());
		assertEquals(Integer.valueOf(20), child.getIdState());
		assertNotNull(child.getRequestId());

		ErsStand.result(child.getRequestId(), "GTW-ERS-REGISTER-CHILD-ERS", null, null, row, null);
		assertEquals(Integer.valueOf(30), new FcErsChildrenDAO().findById(child.getId()).getIdState());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** registerObstetricStatus: the new status is marked sent; its result puts it on the card. */
	@Test
	void obstetricStatusThenItsResultChangesTheCard() {
		FcErsDataHistory row = ErsStand.activeErs();
		FcErsObstetricStatus status = new FcErsObstetricStatus();
		status.setErsNum(row.getErsNum());
		// The value 3 goes with the obstetricstatusthree text passed to the send, and the card is
		// expected to carry 3 after the result.
		status.setObstetricStatus(3);
		new FcErsObstetricStatusDAO().merge(status);
		RequestHandler.setup("registerObstetricStatus", null);
		// putVisitInfoRequest also carries the obstetric status; setup names
		// registerObstetricStatus as the operation, and no visit is passed.
		FileOperationsErsClient.putVisitInfoRequest(ErsStand.progress, ErsStand.result, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), MessageBundle.obstetricstatusthree, null, row);
		ErsStand.await();
		status = new FcErsObstetricStatusDAO().findByErsNum(row.getErsNum());
		assertEquals(Integer.valueOf(20), status.getIdState());
		assertNotNull(status.getRequestId());

		ErsStand.result(status.getRequestId(), "GTW-ERS-REGISTER-OBSTETRIC-STATUS", null, null, row, null);
		assertEquals(Integer.valueOf(30), new FcErsObstetricStatusDAO().findByErsNum(row.getErsNum()).getIdState());
		assertEquals(Integer.valueOf(3), new FcErsCertDAO().findById(row.getId()).getObstetricStatus());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/**
	 * putVisitInfo: the visit is marked sent; its result accepts it, it is no longer the current
	 * one and the recipient's data given at the visit (a new address) go onto the card.
	 */
	@Test
	void visitInfoThenItsResultAcceptsTheVisit() {
		FcErsDataHistory row = ErsStand.activeErs();
		FcErsVisitInfo visit = visit(row);
		RequestHandler.setup("putVisitInfo", null);
		FileOperationsErsClient.putConsultationInfoRequest(ErsStand.progress, ErsStand.result, Prefs.getLpuOGRN(), Prefs.getLpuINN(),
				ErsStand.contract.getNumContract(), ErsStand.contract.getDtContract(), row, visit, 0);
		ErsStand.await();
		// get(0) is this ERS's only visit, the one visit(row) saved.
		visit = new FcErsVisitInfoDAO().findByErsNum(row.getErsNum()).get(0);
		assertEquals(Integer.valueOf(20), visit.getIdState());
		assertNotNull(visit.getRequestId());

		// The visit is passed so the receiver can update it along with the card.
		ErsStand.result(visit.getRequestId(), "GTW-ERS-PUT-VISIT-INFO", null, null, row, visit);
		visit = new FcErsVisitInfoDAO().findByErsNum(row.getErsNum()).get(0);
		assertEquals(Integer.valueOf(30), visit.getIdState());
		assertEquals(Integer.valueOf(0), visit.getIsActual());
		// The new address from the visit has reached the card's recipient.
		assertEquals("г. Москва, ул. Новая, д. 3", new FcRecipientDAO().findByErs(row.getId()).getRecipientAddress());
		assertEquals(MessageBundle.messersdataupdated, ErsStand.result.getText());
	}

	/** A visit as the visit dialog saves it before sending: the recipient has moved. */
	private static FcErsVisitInfo visit(FcErsDataHistory row) {
		// The fields are copied from the card except the address, so the accepted visit can only
		// change the recipient's address.
		FcErsVisitInfo visit = new FcErsVisitInfo();
		visit.setErsNum(row.getErsNum());
		visit.setIsNoVisit(0);
		// ErsStand.day gives today's midnight moved by whole days, so day(14) is two weeks ahead.
		visit.setVisitDate(ErsStand.day(0));
		visit.setSchedDate(ErsStand.day(14));
		visit.setPregnTime(14);
		visit.setObstetricStatus(1);
		visit.setPregn12wFlag(1);
		visit.setIsMultiplePregnancy(0);
		visit.setEstimatedBirthDate(ErsStand.day(150));
		visit.setRecipientRegistrDt(row.getRecipientRegistrationDt());
		visit.setSurname(row.getSurname());
		visit.setName(row.getName());
		visit.setPatronimic(row.getPatronimic());
		visit.setBirthday(row.getBirthday());
		// Digits only, unlike the formatted SNILS on the card.
		visit.setSnils(row.getSnils().replaceAll("\\D", ""));
		visit.setRecipientAddress("г. Москва, ул. Новая, д. 3");
		visit.setPolisOmsNum(row.getPolisOmsNum());
		visit.setPolisOmsBeginDt(row.getPolisOmsBeginDt());
		visit.setIdDictdocUlType(row.getIdDictDocUlType());
		visit.setDocSerUl(row.getDocSerUl());
		visit.setDocNumUl(row.getDocNumUl());
		visit.setDocDtUl(row.getDocDtUl());
		visit.setDocOrganUl(row.getDocOrganUl());
		// State 10 and isActual 1 match a visit saved but not yet sent.
		visit.setIdState(10);
		visit.setIsActual(1);
		// The merged row is returned, carrying the id the database gave it.
		return new FcErsVisitInfoDAO().merge(visit);
	}
}
