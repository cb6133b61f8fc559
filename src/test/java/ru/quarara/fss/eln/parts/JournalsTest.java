/*
 * Drives the ELN journal screens the way a user does: each test stores rows through the DAOs,
 * builds the View with Workbench.part, acts on its table and tool bar, then checks the database or
 * the widgets and removes its rows in a finally block. Workbench.start builds the workbench on its
 * first call only, so every test gets new Views on the same application. The widget helpers run
 * the display's pending events after each action, so the checks see what the View's listeners did.
 */
package ru.quarara.fss.eln.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.eln.parts.Workbench.press;
import static ru.quarara.fss.eln.parts.Workbench.shows;

import java.util.Date;

import javax.persistence.EntityManager;

import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.E4LifeCycle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.FcElnListRequestDAO;
import ru.quarara.fss.common.db.control.FileLnlpuRegisterErrDAO;
import ru.quarara.fss.common.db.control.FcLnRequestDAO;
import ru.quarara.fss.common.db.control.FcNoticeDAO;
import ru.quarara.fss.common.db.control.FcRequestsDAO;
import ru.quarara.fss.common.db.control.RefLnNumbersDAO;
import ru.quarara.fss.common.db.model.FcElnListRequest;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;
import ru.quarara.fss.common.db.model.FcLnRequest;
import ru.quarara.fss.common.db.model.FcNotice;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.common.db.model.RefLnNumbers;

/** The ELN journals: LN numbers, LPU requests, notices, request protocols and LN list requests. */
class JournalsTest {

	@BeforeEach
	void start() throws Exception {
		// Later calls return the application built by the first one.
		Workbench.start();
	}

	@AfterEach
	void dispose() {
		// Closes this test's shells and throws the first failure recorded by a dialog answer, so a
		// failure inside a dialog's loop fails this test.
		Workbench.dispose();
	}

	/**
	 * LN numbers: a free number is listed; "Cancel" marks it cancelled (003), "Activate" frees it
	 * again; ticked together with a cancelled number, it is not cancelled.
	 */
	@Test
	void lnNumbersAreCancelledAndActivated() throws Exception {
		RefLnNumbersDAO dao = new RefLnNumbersDAO();
		RefLnNumbers number = new RefLnNumbers();
		// State 000 is the free number, 003 the cancelled one, as the checks below read them.
		number.setLnCode("910000000555");
		number.setAudState("000");
		number.setAudDt1(new Date());
		dao.merge(number);
		RefLnNumbers cancelled = new RefLnNumbers();
		cancelled.setLnCode("910000000556");
		cancelled.setAudState("003");
		cancelled.setAudDt1(new Date());
		dao.merge(cancelled);
		try {
			// The View is built in its own Shell, which press and table then search.
			Shell shell = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.reflnnumbers.table.View.class));
			Table table = Workbench.table(shell);
			// check ticks the row and sends SWT.Selection with detail SWT.CHECK, so the View's
			// listener sees the tick as from a click.
			Workbench.check(table, "910000000555");
			press(shell, MessageBundle.cancellncodestoolitemlabel);
			assertEquals("003", dao.findByLnCode("910000000555").getAudState());
			Workbench.check(table, "910000000555");
			press(shell, MessageBundle.activatelncodestoolitemlabel);
			assertEquals("000", dao.findByLnCode("910000000555").getAudState());
			// a free number ticked with a cancelled one: "Cancel" is refused and changes neither
			Workbench.check(table, "910000000555");
			// A number already cancelled is ticked beside the free one; the cancel must then leave
			// the free number at 000.
			Workbench.check(table, "910000000556");
			press(shell, MessageBundle.cancellncodestoolitemlabel);
			assertEquals("000", dao.findByLnCode("910000000555").getAudState());
		} finally {
			// The rows are removed in the finally block so a failed assertion still leaves the
			// table as it was.
			sql("delete from ref_ln_numbers where ln_code = ?", "910000000555"); // the DAO keeps numbers
			sql("delete from ref_ln_numbers where ln_code = ?", "910000000556");
		}
	}

	/** LPU requests: a stored request is listed, found by its number and opened in its card. */
	@Test
	void lnRequestIsListedFilteredAndOpened() throws Exception {
		FcLnRequestDAO dao = new FcLnRequestDAO();
		FcLnRequest request = new FcLnRequest();
		// 987001 is the text the table check, the filter field and the row selection look for.
		request.setRequestId(987001);
		request.setSurname("Запросов");
		request.setName("Тест");
		request.setSnils("11223344595");
		request.setDateInsert(new Date());
		// java.sql.Date.valueOf gives midnight local time; the final check compares it with the
		// card's date value through Date.equals, which compares millisecond times.
		request.setDateIssued(java.sql.Date.valueOf("2015-03-04"));
		request = (FcLnRequest) dao.merge(request);
		try {
			Shell shell = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.lnrequest.table.View.class));
			// The card View is built before "Open" so there is a card for the request to be shown
			// in.
			Shell card = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.lnrequest.card.View.class));
			Table table = Workbench.table(shell);
			assertTrue(shows(table, "987001"));
			// all walks the shell's children in order, depth first; the first Text found is used
			// as the number filter.
			Workbench.all(shell, Text.class, new java.util.ArrayList<>()).get(0).setText("987001");
			Workbench.click(shell, MessageBundle.applaybutton);
			// After the filter only the one matching request remains.
			assertEquals(1, table.getItemCount());
			Workbench.select(table, "987001");
			press(shell, MessageBundle.opentoolitemlabel);
			assertTrue(Workbench.all(card, Text.class, new java.util.ArrayList<>()).stream()
				.anyMatch(text -> text.getText().equals("Запросов")));
			// releaseDate is a static field of the card View, read after the open has filled it.
			assertEquals(request.getDateIssued(), ru.quarara.fss.eln.parts.lnrequest.card.View.releaseDate.getValue());
		} finally {
			dao.delete(request);
		}
	}

	/** Notices: a stored notice is listed and opens in the notice card, its date captioned as such. */
	@Test
	void noticeIsListedAndOpened() throws Exception {
		FcNoticeDAO dao = new FcNoticeDAO();
		FcNotice notice = new FcNotice();
		notice.setBatchNo("NOTICE-TEST-1");
		notice.setInsRegnum("7700000001");
		notice.setNoticeDate(new Date());
		notice.setTypeNotice("10");
		notice.setNoticeNum(987002);
		notice = (FcNotice) dao.merge(notice);
		try {
			Shell shell = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.notice.table.View.class));
			// The card is made but its shell is not kept; the check below looks at its model part.
			Workbench.part(ru.quarara.fss.eln.parts.notice.card.View.class);
			Table table = Workbench.table(shell);
			assertTrue(shows(table, "987002"));
			Workbench.select(table, "987002");
			press(shell, MessageBundle.opentoolitemlabel);
			EPartService parts = E4LifeCycle.getPartService();
			// The part is found by the View's class name, the id Workbench.part also looks it up
			// by.
			assertTrue(parts.findPart(ru.quarara.fss.eln.parts.notice.card.View.class.getName()).isVisible());
			// The date widget's data must hold the release-date caption.
			assertEquals(MessageBundle.releasedatelabel, ru.quarara.fss.eln.parts.notice.card.View.releaseDate.getData());
		} finally {
			dao.delete(notice);
		}
	}

	/**
	 * The error journal, the protocols of the service calls and the LN list requests list their
	 * stored rows (the list requests also with a row that has no LN number).
	 */
	@Test
	void protocolsAndListRequestsAreListed() throws Exception {
		FcRequests call = new FcRequests();
		call.setRequestCode("CALL-TEST-1");
		call.setRequestDate(new Date());
		call.setMethodName("getLNDataTest");
		call.setType("O");
		call.setStatus("1");
		call = new FcRequestsDAO().merge(call);
		FcElnListRequest list = new FcElnListRequest();
		list.setSnils("11223344595");
		list.setLnCode("910000000666");
		list.setLnDate(new Date());
		list.setLnState("010");
		list.setInsertDate(new Date());
		list = (FcElnListRequest) new FcElnListRequestDAO().merge(list);
		FcElnListRequest noCode = new FcElnListRequest(); // an answer without an LN number
		noCode.setSnils("11223344595");
		noCode.setInsertDate(new Date());
		noCode = (FcElnListRequest) new FcElnListRequestDAO().merge(noCode);
		FileLnlpuRegisterErr error = new FileLnlpuRegisterErr();
		// The id's first field is the file name the finally block deletes by.
		error.setId(new FileLnlpuRegisterErrId("journals-test", 1, 1));
		error.setLnCode("910000000666");
		error.setErrTime(new Date());
		error.setErrCode("TEST-ERR");
		error.setErrMess("Ошибка теста");
		new FileLnlpuRegisterErrDAO().merge(error);
		try {
			// Each journal is built in its own shell; shows looks at every cell of every row.
			assertTrue(shows(Workbench.table(Workbench.shell(Workbench.part(
				ru.quarara.fss.eln.parts.filelnlpuregistererr.table.View.class))), "TEST-ERR"));
			assertTrue(shows(Workbench.table(Workbench.shell(Workbench.part(
				ru.quarara.fss.eln.parts.fcrequests.table.View.class))), "CALL-TEST-1"));
			assertTrue(shows(Workbench.table(Workbench.shell(Workbench.part(
				ru.quarara.fss.eln.parts.fcelnlistrequest.table.View.class))), "910000000666"));
		} finally {
			new FcRequestsDAO().delete(call);
			new FcElnListRequestDAO().delete(list);
			new FcElnListRequestDAO().delete(noCode);
			// the DAO's delete empties the whole journal: only this row goes
			sql("delete from file_lnlpu_register_err where file_name = ?", "journals-test");
		}
	}

	/**
	 * Runs one native statement with one positional parameter in its own EntityManager and
	 * transaction, committed before the manager is closed.
	 */
	private static void sql(String statement, String parameter) {
		EntityManager em = Connection.getEntityManager();
		em.getTransaction().begin();
		em.createNativeQuery(statement).setParameter(1, parameter).executeUpdate();
		em.getTransaction().commit();
		em.close();
	}
}
