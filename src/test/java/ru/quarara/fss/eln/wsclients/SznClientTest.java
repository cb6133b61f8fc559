package ru.quarara.fss.eln.wsclients;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.FcEmployeeDAO;
import ru.quarara.fss.common.db.control.FcEmployerDAO;
import ru.quarara.fss.common.db.model.EmployersListTypesEnum;
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.common.db.model.FcRequests;
import ru.quarara.fss.eln.dialogs.SendDoctorCaseDialog;
import ru.quarara.fss.eln.parts.Workbench;
import ru.quarara.fss.eln.ws.client.RequestHandler;
import ru.quarara.fss.eln.wsszn.client.FileSznClient;

/**
 * SZN jobs of the employer lists screen (SendDoctorCaseDialog with employer lists), through
 * FileSznClient and its receivers, against the Fund's stand-in: a worker list and a workplace list
 * are accepted with the registry number, and a list the Fund has already registered is refused with
 * its errors. Each call sets the signing handler up by the operation's name (FileSznClient's
 * constants), as the registry branch of the dialog does for its calls.
 */
class SznClientTest {

	private Screen screen;
	private final List<FcEmployer> employers = new ArrayList<FcEmployer>();

	@BeforeEach
	void setUp() throws Exception {
		screen = new Screen();
	}

	@AfterEach
	void tearDown() {
		// Refusals of the resent list are found by the worker's surname that employer() always
		// uses.
		Screen.sql("delete from file_lnlpu_register_err where err_code = 'ALREADY' and err_mess like ?", "%Трудов%");
		for (FcEmployer employer : employers) {
			// The workers go first, since they carry the employer's id.
			Screen.sql("delete from refund.fc_employee where id_employer = ?", employer.getId());
			Screen.sql("delete from refund.fc_employer where id = ?", employer.getId());
		}
		screen.dispose();
	}

	/**
	 * An incentive list of workers (full worker data: category, registration period, disability
	 * certificate) is accepted: the employer gets status 1 and the Fund's registry number.
	 */
	@Test
	void workerListIsAccepted() throws Exception {
		FcEmployer employer = employer(EmployersListTypesEnum.INCENTIVE, snils());

		List<FcEmployer> data = new ArrayList<FcEmployer>();
		data.add(employer);
		// The signing handler is set up by FileSznClient's own operation name before the call.
		RequestHandler.setup(FileSznClient.EMPL_WORK_LOST_REQUET, null);
		FileSznClient.empWorkListRequest(screen.progressBar, screen.result, screen.result1, data);
		screen.awaitDone();
		FcRequests journal = screen.takeJournal();

		assertEquals(MessageBundle.messersdataupdated, screen.result.getText());
		FcEmployer stored = new FcEmployerDAO().findById(employer.getId());
		assertEquals("1", stored.getRequestStatus());
		assertTrue(stored.getReestrNo().startsWith("SZN-UNEMPL-"), stored.getReestrNo());
		// The journal row carries the registry number the employer got.
		assertEquals(stored.getReestrNo(), journal.getRequestCode());
		assertEquals("1", journal.getStatus());
	}

	/** A mobility list of workers the employer has already reported is refused: errors shown, the employer gets status 2. */
	@Test
	void workerListSentAgainIsRefused() throws Exception {
		// The same SNILS goes into both lists, so the second list reports workers the Fund already
		// has.
		String snils = snils();
		List<FcEmployer> first = new ArrayList<FcEmployer>();
		first.add(employer(EmployersListTypesEnum.MOBILITY, snils));
		RequestHandler.setup(FileSznClient.EMPL_WORK_LOST_REQUET, null);
		FileSznClient.empWorkListRequest(screen.progressBar, screen.result, screen.result1, first);
		screen.awaitDone();
		screen.takeJournal();
		screen.reset();

		FcEmployer again = employer(EmployersListTypesEnum.MOBILITY, snils);
		List<FcEmployer> data = new ArrayList<FcEmployer>();
		data.add(again);
		RequestHandler.setup(FileSznClient.EMPL_WORK_LOST_REQUET, null);
		FileSznClient.empWorkListRequest(screen.progressBar, screen.result, screen.result1, data);
		screen.awaitDone();
		FcRequests journal = screen.takeJournal();

		// The result shows only the error prefix; the Fund's errors go to result1.
		assertEquals(MessageBundle.fssservicecommonerrorprefix, screen.result.getText());
		assertTrue(screen.result1.getText().contains("ALREADY - "), screen.result1.getText());
		assertTrue(screen.result1.getText().contains(snils), screen.result1.getText());
		assertEquals("2", new FcEmployerDAO().findById(again.getId()).getRequestStatus());
		assertEquals("0", journal.getStatus());
	}

	/**
	 * A list of workplaces equipped for the disabled, with the subsidy's bank details, sent with the
	 * send dialog after a sheet list went out (the signing handler still set up for that): signed
	 * for its own operation and accepted.
	 */
	@Test
	void workplaceListIsAccepted() throws Exception {
		FcEmployer employer = employer(EmployersListTypesEnum.WORKPLACES_FOR_DISABLED, snils());

		List<FcEmployer> data = new ArrayList<FcEmployer>();
		data.add(employer);
		ru.quarara.fss.eln.EquinoxHost.start(); // the dialog reads the bundle's version
		new ru.quarara.fss.common.db.control.Loader().load(); // and lists the contractors
		// This is set up for another operation on purpose, as after a sheet list. Acceptance shows
		// the dialog sets up its own operation.
		RequestHandler.setup("prParseFilelnlpu", new ArrayList<Object>());
		SendDoctorCaseDialog dialog = new SendDoctorCaseDialog(screen.shell);
		dialog.setData(data);
		dialog.create();
		Workbench.click(dialog.getShell(), MessageBundle.sendlabel);
		List<String> shown = new ArrayList<String>();
		// shown is cleared on every poll, so after the wait it holds only the last read of the
		// dialog's texts.
		screen.await(() -> {
			shown.clear();
			for (Text text : Workbench.all(dialog.getShell(), Text.class, new ArrayList<Text>()))
				shown.add(text.getText());
			return shown.contains(MessageBundle.messersdataupdated)
				|| shown.stream().anyMatch(text -> text.startsWith(MessageBundle.fssservicecommonerrorprefix));
		});
		screen.takeJournal();
		dialog.close();

		// The texts are read before the dialog closes, so they are kept in shown for the message.
		assertTrue(shown.contains(MessageBundle.messersdataupdated), shown.toString());
		FcEmployer stored = new FcEmployerDAO().findById(employer.getId());
		assertEquals("1", stored.getRequestStatus());
		assertTrue(stored.getReestrNo().startsWith("SZN-WORKPLACE-"), stored.getReestrNo());
	}

	/** An employer (legal entity) of the list type with one worker, stored as the list screen stores them. */
	private FcEmployer employer(EmployersListTypesEnum type, String snils) {
		FcEmployer employer = new FcEmployer();
		employer.setListTypeId(type.getId());
		employer.setInsFullName("ООО «Работодатель»");
		employer.setInsShortName("Работодатель");
		employer.setInsInn("7707083893");
		employer.setInsKpp("770701001");
		employer.setInsOgrn("1027700132195");
		employer.setInsRegnum("7700000001");
		employer.setOkopf("12300");
		employer.setFamiliarWithProcedureAndConditions(1);
		employer.setConsentOfEmployedWorkers(1);
		employer.setConfirmationOfRequirements(1);
		employer.setBankName("ПАО Банк");
		employer.setBik("044525225");
		employer.setCorAccNum("30101810400000000225");
		employer.setAccountNum("40702810900000000001");
		// The workplace and subsidy fields are filled for every list type, not only the workplace
		// one.
		employer.setEquippedJobsCount("1");
		employer.setTotalSubsidyAmount("150000.00");
		employer.setRequestStatus("0");
		// merge returns the saved employer with its id, which the worker and tearDown use.
		employer = new FcEmployerDAO().merge(employer);
		employers.add(employer);

		FcEmployee employee = new FcEmployee();
		employee.setIdEmployer(employer.getId());
		employee.setSurname("Трудов");
		employee.setName("Пётр");
		employee.setBirthday(Screen.date("1990-01-15"));
		employee.setEmplDate(Screen.date("2024-02-01"));
		employee.setSnils(snils);
		employee.setCategoryCode(1);
		employee.setPeriodStart(Screen.date("2023-06-01"));
		employee.setPeriodEnd(Screen.date("2024-01-31"));
		employee.setDisabiltySertDate(Screen.date("2020-05-05"));
		employee.setDisabiltySertNum("123456");
		employee.setDisabiltySertSer("МСЭ-2020");
		new FcEmployeeDAO().merge(employee);
		return employer;
	}

	/** A SNILS of its own for each worker: 9 random digits and their control number. */
	static String snils() {
		// Both bounds have nine digits, so the number always does.
		String digits = String.valueOf(ThreadLocalRandom.current().nextInt(100000000, 999999999));
		int sum = 0;
		for (int i = 0; i < 9; i++)
			sum += (digits.charAt(i) - '0') * (9 - i);
		// Example: for 123456789 the sum is 1·9+2·8+…+9·1 = 165, and 165 % 101 = 64, giving
		// 12345678964. A sum below 100 is used as is; a remainder of 100 becomes 0. The result is
		// always 0 to 99, padded to two digits.
		int control = sum < 100 ? sum : sum % 101 == 100 ? 0 : sum % 101;
		return digits + String.format("%02d", control);
	}
}
