/*
 * Checks that the ERS request and error journals show rows the test inserted and empty themselves
 * when cleared. Each test inserts rows through Screens.sql and opens a view so that a part is
 * active. It then runs a menu handler and takes the shell it rendered from last(). It arms
 * confirm() before pressing the clean tool item, and then checks both the table widget and the
 * database. The program is started once for the class, and tearDown closes every shell and deletes
 * the inserted rows after each test.
 */
package ru.quarara.fss.ers.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.ers.parts.Screens.*;

import java.util.Date;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.eln.menu.OpenErrorsErs;
import ru.quarara.fss.eln.menu.OpenJournalRequestReestr;
import ru.quarara.fss.eln.menu.OpenJournalRequestTalon;

/**
 * The journals of the exchange with the Fund: the talon and register (check) requests, and the
 * errors the Fund returned for ERS talons and for checks, each opened from the ERS menu.
 */
class ErsRequestAndErrorScreensTest {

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
		// Shells are closed before the rows go, and the deletes match the keys the inserts use
		// (request_id 990001, file_name 'ТЕСТ'), so a test that failed midway still leaves no rows
		// behind.
		close();
		sql("delete from ers.fc_talon_requests where request_id = 990001");
		sql("delete from ers.fc_check_requests where request_id = 990001");
		sql("delete from ers.file_rslpu_register_err where file_name = 'ТЕСТ'");
		sql("delete from ers.file_check_register_err where file_name = 'ТЕСТ'");
	}

	/** Both request journals list the exchange's requests and are cleared after the user confirms. */
	@Test
	void requestJournalsListTheRequestsAndAreCleared() {
		// ?1 is bound to the current date, because sql numbers its parameters from 1.
		sql("insert into ers.fc_talon_requests (request_id, request_date, request_code, type, method_name, status, ers_num, talon_num) "
				+ "values (990001, ?1, 'ТЕСТ-ЗТ', 'Талон', 'putTicket1', 'Отправлен', '7700990001', 'Талон 1')", new Date());
		sql("insert into ers.fc_check_requests (request_id, request_date, request_code, type, method_name, status, reestr_num, check_num) "
				+ "values (990001, ?1, 'ТЕСТ-ЗС', 'Счёт', 'putTicketsPay', 'Отправлен', '990001', '990001')", new Date());
		// The journal handlers need a view on screen first; with no part active yet, open makes
		// this one visible directly instead of switching parts.
		open(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class);

		menu(OpenJournalRequestTalon.class);
		// last() is the shell of the part rendered most recently, here the journal the menu item
		// just showed.
		Shell talons = last();
		// rows gives each item's data, the entity the viewer holds, so the request code is read
		// from the entity and not from cell text.
		assertTrue(rows(table(talons)).stream().anyMatch(r -> "ТЕСТ-ЗТ".equals(((FcTalonRequests) r).getRequestCode())));
		// confirm must be armed before press: clearing asks in a native message box that holds
		// press until the timed click on "Yes" lands.
		confirm();
		press(tool(talons, MessageBundle.cleanlogtoolitemlabel));
		assertEquals(0, table(talons).getItemCount());
		// The count comes back as some Number type, so it is compared through longValue.
		assertEquals(0L, ((Number) value("select count(*) from ers.fc_talon_requests where request_id = 990001")).longValue());

		menu(OpenJournalRequestReestr.class);
		Shell checks = last();
		assertTrue(rows(table(checks)).stream().anyMatch(r -> "ТЕСТ-ЗС".equals(((FcCheckRequests) r).getRequestCode())));
		confirm();
		press(tool(checks, MessageBundle.cleanlogtoolitemlabel));
		assertEquals(0, table(checks).getItemCount());
		assertEquals(0L, ((Number) value("select count(*) from ers.fc_check_requests where request_id = 990001")).longValue());
	}

	/**
	 * "Errors" opens the Fund's errors for ERS talons from the ERS journal and the errors for
	 * checks from the other journals; each lists its errors and is cleared after the user confirms.
	 */
	@Test
	void errorJournalsListTheFundsErrorsAndAreCleared() {
		sql("insert into ers.file_rslpu_register_err (ers_id, talon_id, rs_num, talon_num, err_time, err_code, err_mess, file_name, row_no, err_no) "
				+ "values (1, 1, '7700990001', 'Талон 1', ?1, 'ERR-Т', 'Неверный СНИЛС', 'ТЕСТ', 1, 1)", new Date());
		sql("insert into ers.file_check_register_err (id_check, id_reestr, check_num, reestr_num, err_time, err_code, err_mess, file_name, row_no, err_no) "
				+ "values (1, 1, '990001', '990001', ?1, 'ERR-С', 'Неверная сумма', 'ТЕСТ', 1, 1)", new Date());

		open(ru.quarara.fss.ers.parts.fcersdatahistory.table.View.class);
		// With the ERS data history view active, the errors menu opens the errors for ERS talons.
		menu(OpenErrorsErs.class);
		Shell ersErrors = last();
		Table errors = table(ersErrors);
		assertTrue(rows(errors).stream().anyMatch(r -> "ERR-Т".equals(((FileRslpuRegisterErr) r).getErrCode())), "the ERS errors are shown");
		confirm();
		press(tool(ersErrors, MessageBundle.cleanlogtoolitemlabel));
		assertEquals(0, table(ersErrors).getItemCount());
		assertEquals(0L, ((Number) value("select count(*) from ers.file_rslpu_register_err where file_name = 'ТЕСТ'")).longValue());

		// With the check journal active instead, the same menu item opens the errors for checks.
		open(ru.quarara.fss.ers.parts.fcerscheckjournal.table.View.class);
		menu(OpenErrorsErs.class);
		Shell checkErrors = last();
		assertTrue(rows(table(checkErrors)).stream().anyMatch(r -> "ERR-С".equals(((FileCheckRegisterErr) r).getErrCode())),
				"the check errors are shown");
		confirm();
		press(tool(checkErrors, MessageBundle.cleanlogtoolitemlabel));
		assertEquals(0, table(checkErrors).getItemCount());
		assertEquals(0L, ((Number) value("select count(*) from ers.file_check_register_err where file_name = 'ТЕСТ'")).longValue());
	}
}
