/*
 * Drives the dictionary screens of a freshly started workbench: each test opens a table part,
 * takes its shell and table, acts through the Workbench helpers (typing into cards, pressing tool
 * items, clicking buttons) and checks both the table and the database through the DAOs. Test rows
 * carry fixed keys (role code T9T9, doctor id 987654, contractor NAME), and a finally block
 * deletes whatever is left under them, so a failed assertion leaves no row behind for the next
 * run. The workbench is started before each test and disposed after it. The private helpers find
 * rows by those keys, and sheetColumn, which reads one column of an exported workbook, is shared
 * with LnJournalTest.
 */
package ru.quarara.fss.eln.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.eln.parts.Workbench.answer;
import static ru.quarara.fss.eln.parts.Workbench.column;
import static ru.quarara.fss.eln.parts.Workbench.decline;
import static ru.quarara.fss.eln.parts.Workbench.press;
import static ru.quarara.fss.eln.parts.Workbench.select;
import static ru.quarara.fss.eln.parts.Workbench.type;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.control.DictDoctorsDAO;
import ru.quarara.fss.common.db.control.DictMedRoleDAO;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.DictDoctors;

/** The dictionary screens (roles, doctors, contractors, MKB-10) as the menu opens them. */
class DictionariesTest {

	@BeforeEach
	void start() throws Exception {
		Workbench.start();
	}

	@AfterEach
	void dispose() {
		Workbench.dispose();
	}

	/**
	 * Roles: the rows load sorted by short name, a header click sorts by code, a page of five shows
	 * five rows and the next page others; a role is added and edited through its card, delete asks
	 * first, refresh drops a role removed elsewhere; the list goes to Excel.
	 */
	@Test
	void rolesAreListedPagedEditedAndExported() throws Exception {
		// The DAO reads what the card stored, apart from what the table shows.
		DictMedRoleDAO dao = new DictMedRoleDAO();
		Shell shell = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.dictmedrole.table.View.class));
		Table table = Workbench.table(shell);
		// Column 1 holds short names; the load order must equal a plain sort of the same texts, so
		// a list such as [Б, А] fails because sorting gives [А, Б].
		List<String> shortNames = column(table, 1);
		assertTrue(shortNames.contains("ТЕРАПЕВТ"), shortNames.toString());
		assertEquals(sorted(shortNames), shortNames);
		// One header click may sort either way, so both ascending and descending code orders are
		// accepted.
		Workbench.sort(table, 0);
		List<String> codes = column(table, 0);
		assertTrue(codes.equals(sorted(codes)) || codes.equals(reversed(sorted(codes))), codes.toString());

		// The first Text in the shell is the page-size field.
		Text rows = Workbench.all(shell, Text.class, new ArrayList<>()).get(0);
		try {
			rows.setText("5");
			Workbench.click(shell, MessageBundle.show);
			List<String> first = column(table, 0);
			assertEquals(5, first.size());
			Workbench.click(shell, " > ");
			assertEquals(5, table.getItemCount());
			// The second page must share no code with the first, which needs at least ten roles in
			// the dictionary.
			assertTrue(Collections.disjoint(first, column(table, 0)), first + " / " + column(table, 0));
		} finally {
			// Thirty rows per page is set back even after a failure, so the later checks for the
			// new role look at a full list rather than a five-row page.
			rows.setText("30");
			Workbench.click(shell, MessageBundle.show);
		}

		try {
			// The card opens during the press below, so how to fill and save it is set up first.
			answer(MessageBundle.savelabel, dialog -> {
				type(dialog, MessageBundle.codelabel, "T9T9");
				type(dialog, MessageBundle.shortnamelabel, "ТЕСТРОЛЬ");
				type(dialog, MessageBundle.fullnamelabel, "Тестовая роль");
			});
			press(shell, MessageBundle.addtoolitemlabel);
			// Reading the name back by code proves the card wrote to the database, not only to the
			// table.
			assertEquals("Тестовая роль", dao.findByCode("T9T9").getName());
			assertTrue(column(table, 0).contains("T9T9"));

			select(table, "T9T9");
			answer(MessageBundle.savelabel, dialog -> type(dialog, MessageBundle.fullnamelabel, "Изменённая роль"));
			press(shell, MessageBundle.edittoolitemlabel);
			assertEquals("Изменённая роль", dao.findByCode("T9T9").getName());
			assertTrue(column(table, 2).contains("Изменённая роль"));

			// delete asks first; declined, the role stays
			select(table, "T9T9");
			// The confirmation appears during the press, so the refusal is set up before it.
			decline();
			press(shell, MessageBundle.deletetoolitemlabel);
			assertTrue(column(table, 0).contains("T9T9"));
		} finally {
			// The role is deleted only while findByCode still finds it, which holds whether or not
			// the steps above failed.
			if (dao.findByCode("T9T9") != null)
				dao.delete(dao.findByCode("T9T9"));
		}
		// The role was removed through the DAO, not the screen, so only a refresh brings the table
		// in line.
		press(shell, MessageBundle.refreshtoolitemlabel);
		assertFalse(column(table, 0).contains("T9T9"));

		// createTempFile only supplies a unique path; the file is deleted at once and the export
		// creates it again.
		File xlsx = File.createTempFile("roles", ".xlsx");
		xlsx.delete();
		Workbench.saveAs(xlsx);
		press(shell, MessageBundle.exporttoexceltoolitemlabel);
		// Column 1 of the sheet carries the same short names as column 1 of the table.
		assertTrue(sheetColumn(xlsx, 1).contains("ТЕРАПЕВТ"));
		xlsx.delete();
	}

	/** Doctors: the rows load; a doctor is added with a role from the list and edited; delete asks first. */
	@Test
	void doctorsAreAddedEditedAndDeleted() throws Exception {
		DictDoctorsDAO dao = new DictDoctorsDAO();
		Shell shell = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.dictdoctors.table.View.class));
		Table table = Workbench.table(shell);
		assertTrue(table.getItemCount() > 0);
		try {
			answer(MessageBundle.savelabel, dialog -> {
				type(dialog, MessageBundle.doctoridfulllabel, "987654");
				type(dialog, MessageBundle.lastnamelabel, "Тестов");
				type(dialog, MessageBundle.namelabel, "Тест");
				type(dialog, MessageBundle.fioforlnlabel, "Тестов Т.");
				// The role is given by its short name, as the roles screen lists it.
				type(dialog, MessageBundle.titleforlnlabel, "ТЕРАПЕВТ");
			});
			press(shell, MessageBundle.addtoolitemlabel);
			assertEquals("Тестов", doctor(dao, "987654").getDoctorLastname());
			// The row object is needed for select; it is matched ignoring case because the test
			// does not fix the stored letter case.
			DictDoctors added = shown(table, "Тестов Т.");

			select(table, added);
			answer(MessageBundle.savelabel, dialog -> type(dialog, MessageBundle.fioforlnlabel, "Тестов Т.Т."));
			press(shell, MessageBundle.edittoolitemlabel);
			// Both sides are upper-cased, so the check holds whether the card keeps or capitalises
			// the letters.
			assertEquals("ТЕСТОВ Т.Т.", doctor(dao, "987654").getDoctorShortName().toUpperCase());

			select(table, shown(table, "Тестов Т.Т."));
			decline();
			press(shell, MessageBundle.deletetoolitemlabel);
			// After the declined delete the doctor is still stored, with the edited short name.
			assertEquals("ТЕСТОВ Т.Т.", doctor(dao, "987654").getDoctorShortName().toUpperCase());
		} finally {
			if (doctor(dao, "987654") != null)
				dao.delete(doctor(dao, "987654"));
		}
	}

	private static final String NAME = "ООО ТЕСТОВЫЙ КОНТРАГЕНТ"; // the card keeps names in capitals

	/** Contractors: a contractor is added, found by the OGRN filter and edited; delete asks first. */
	@Test
	void contractorsAreFilteredAddedEditedAndDeleted() throws Exception {
		DictContractorDAO dao = new DictContractorDAO();
		Shell shell = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.dictcontractor.table.View.class));
		Table table = Workbench.table(shell);
		// More than one row is required so the OGRN filter below is seen to narrow the list.
		assertTrue(table.getItemCount() > 1);
		try {
			answer(MessageBundle.savelabel, dialog -> {
				type(dialog, MessageBundle.shortnamelabel, "ООО Тестовый контрагент");
				type(dialog, MessageBundle.fullnamelabel, "Общество Тестовый контрагент");
				type(dialog, MessageBundle.ogrnlabel, "1027700132195");
				type(dialog, MessageBundle.addresslabel, "г. Тест");
			});
			press(shell, MessageBundle.addtoolitemlabel);
			// The name was typed in mixed case but must appear as NAME, in capitals.
			assertTrue(column(table, 0).contains(NAME), column(table, 0).toString());

			// The first Text is the OGRN filter; the check below assumes no other contractor has
			// that OGRN.
			Workbench.all(shell, Text.class, new ArrayList<>()).get(0).setText("1027700132195");
			Workbench.click(shell, MessageBundle.applaybutton);
			assertEquals(List.of(NAME), column(table, 0));

			select(table, NAME);
			answer(MessageBundle.savelabel, dialog -> type(dialog, MessageBundle.addresslabel, "г. Тестовый"));
			press(shell, MessageBundle.edittoolitemlabel);
			// The edited address comes back capitalised: "г. Тестовый" is stored as "Г. ТЕСТОВЫЙ".
			assertEquals("Г. ТЕСТОВЫЙ", contractor(dao).getAddress());

			select(table, NAME);
			decline();
			press(shell, MessageBundle.deletetoolitemlabel);
			assertEquals(List.of(NAME), column(table, 0));
		} finally {
			if (contractor(dao) != null)
				dao.delete(contractor(dao));
		}
	}

	/** MKB-10: the classifier loads, and a header click sorts it by code. */
	@Test
	void mkb10IsListedAndSorted() throws Exception {
		Shell shell = Workbench.shell(Workbench.part(ru.quarara.fss.eln.parts.dictmkb10.table.View.class));
		Table table = Workbench.table(shell);
		// Column 4 holds the codes; J06.9 only proves the classifier loaded.
		assertTrue(column(table, 4).contains("J06.9"), column(table, 4).toString());
		Workbench.sort(table, 4);
		List<String> codes = column(table, 4);
		assertTrue(codes.equals(sorted(codes)) || codes.equals(reversed(sorted(codes))), codes.toString());
		Workbench.sort(table, 4);
		// A second click on the same header reverses the first order, so [A, B, C] must come back
		// as [C, B, A].
		assertEquals(reversed(codes), column(table, 4));
	}

	/**
	 * Throwing AssertionError makes a missing row fail the test at the call.
	 */
	private static DictDoctors shown(Table table, String shortName) {
		for (DictDoctors doctor : Workbench.<DictDoctors>rows(table))
			if (shortName.equalsIgnoreCase(doctor.getDoctorShortName()))
				return doctor;
		throw new AssertionError("the table does not show " + shortName);
	}

	/**
	 * Loads every doctor through an empty filter and compares the id as text, so 987654 matches
	 * "987654"; null when none matches, which the cleanup relies on.
	 */
	private static DictDoctors doctor(DictDoctorsDAO dao, String id) {
		for (DictDoctors doctor : dao.select(new ru.quarara.fss.common.db.model.ResultSetFilterInfo()))
			if (id.equals(String.valueOf(doctor.getDoctorDocId())))
				return doctor;
		return null;
	}

	/**
	 * Matches the exact capitalised NAME; null when absent.
	 */
	private static DictContractor contractor(DictContractorDAO dao) {
		for (DictContractor contractor : dao.select(new ru.quarara.fss.common.db.model.ResultSetFilterInfo()))
			if (NAME.equals(contractor.getName()))
				return contractor;
		return null;
	}

	/**
	 * Walks every row of the first sheet, header included; a missing cell adds null so positions
	 * stay aligned, and DataFormatter returns the cell's text as displayed.
	 */
	static List<String> sheetColumn(File xlsx, int column) throws Exception {
		List<String> texts = new ArrayList<>();
		try (XSSFWorkbook workbook = new XSSFWorkbook(xlsx)) {
			for (Row row : workbook.getSheetAt(0))
				texts.add(row.getCell(column) == null ? null : new DataFormatter().formatCellValue(row.getCell(column)));
		}
		return texts;
	}

	/**
	 * Sorts a copy in natural String order, leaving the caller's list untouched.
	 */
	private static List<String> sorted(List<String> texts) {
		List<String> copy = new ArrayList<>(texts);
		Collections.sort(copy);
		return copy;
	}

	/**
	 * Reverses a copy, leaving the caller's list untouched.
	 */
	private static List<String> reversed(List<String> texts) {
		List<String> copy = new ArrayList<>(texts);
		Collections.reverse(copy);
		return copy;
	}
}
