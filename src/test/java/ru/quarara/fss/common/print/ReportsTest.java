package ru.quarara.fss.common.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.db.control.FcElnDataHistoryDAO;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.eln.EquinoxHost;
import ru.quarara.fss.eln.parts.closeddocumentsreport.table.View;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;
import ru.quarara.fss.eln.preferences.Prefs;

/** The closed-documents report (XLSX and PDF) and the 16-VN report (XLSX) from rows in the database. */
class ReportsTest {

	private static final SimpleDateFormat DATE = new SimpleDateFormat("dd.MM.yyyy");

	@BeforeAll
	static void host() throws Exception {
		EquinoxHost.start();
		Dialogs.autoClose();
	}

	/**
	 * The report screen lists the LNs closed in its date range; both exports carry them: the
	 * workbook from row 7 (running number, code, next LN of the chain, name ...) under the title
	 * with the organisation, the PDF with the same values. An LN not closed is not reported.
	 */
	@Test
	void closedDocumentsAreExportedToExcelAndPdf() throws Exception {
		FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
		// merge returns the stored instance. Those instances are the ones put in the journal and
		// deleted in finally. State 030 is the closed LN; 010 is the open one that follows it in
		// the chain.
		FcElnDataHistory closed = (FcElnDataHistory) dao.merge(ln("920000000001", null, "030", "Закрытова", 1, null, null,
			"01.03.2024", "10.03.2024"));
		FcElnDataHistory next = (FcElnDataHistory) dao.merge(ln("920000000002", "920000000001", "010", "Открытова", 1,
			null, null, "11.03.2024", "15.03.2024"));
		List<FcElnDataHistory> journal = Model.getFcElnDataHistory();
		// The journal model is static; the previous rows are put back in finally.
		Model.setFcElnDataHistory(Arrays.asList(closed, next)); // the LN journal's rows
		Shell shell = new Shell();
		try {
			View view = new View();
			view.postConstruct(shell);
			// Date fields come in widget-tree order: the first is the start of the range and the
			// second is the end.
			List<DateChooserCombo> dates = dateFields(shell, new ArrayList<>());
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			// Formatting then parsing drops the time of day, so the range runs from today's
			// midnight to this time tomorrow.
			dates.get(0).setValue(DATE.parse(DATE.format(new Date())));
			dates.get(1).setValue(tomorrow.getTime());

			File xlsx = File.createTempFile("closed", ".xlsx");
			File pdf = File.createTempFile("closed", ".pdf");
			view.getController().exportToExcel(xlsx.getPath());
			view.getController().exportToPDF(pdf.getPath());

			try (XSSFWorkbook workbook = new XSSFWorkbook(xlsx)) {
				Sheet sheet = workbook.getSheetAt(0);
				// POI rows and columns are zero-based.
				assertTrue(cell(sheet, 1, 7).contains(Prefs.getLpuFullName()), cell(sheet, 1, 7));
				Row row = findRow(sheet, "920000000001");
				assertNotNull(row, "closed LN row");
				assertEquals("920000000002", text(row, 7));
				assertEquals("Закрытова", text(row, 8));
				assertEquals("01.03.2024", text(row, 16));
				// 01.03 to 10.03 counted inclusively gives 10 days.
				assertEquals("10", text(row, 18));
				// The open LN appears only as the closed one's successor, never as a row of its
				// own.
				assertNull(findRow(sheet, "920000000002"));
			}
			String text = PrintFormsTest.pdfText(Files.readAllBytes(pdf.toPath()));
			assertTrue(text.contains("920000000001") && text.contains("Закрытова"), text);
			assertFalse(text.contains("Открытова"), text);
			xlsx.delete();
			pdf.delete();
		} finally {
			shell.dispose();
			Model.setFcElnDataHistory(journal);
			dao.delete(next);
			dao.delete(closed);
		}
	}

	/**
	 * 16-VN for a year: a primary LN and its continuation count once, with the days of the whole
	 * chain, in the row of the diagnosis group (and its sub-group) for the patient's sex and age
	 * band; an LN for family-member care goes to the care row; the header carries the organisation
	 * and the year.
	 */
	@Test
	void vn16CountsChainsByDiagnosisSexAndAge() throws Exception {
		Calendar born = Calendar.getInstance();
		born.setTime(DATE.parse("10.02.2003"));
		// 10.02.2003 minus 32 years 6 months is 10.08.1970, so the patient is 32 at every LN
		// below. That puts them in the 30-34 band.
		born.add(Calendar.MONTH, -(32 * 12 + 6));
		FcElnDataHistoryDAO dao = new FcElnDataHistoryDAO();
		List<FcElnDataHistory> rows = new ArrayList<>();
		rows.add((FcElnDataHistory) dao.merge(ln("930000000001", null, "030", "Шестнадцатов", 1, "J06.9", born.getTime(),
			"10.02.2003", "19.02.2003")));
		// This is the continuation: prevLnCode is set and the primary flag is 0. The chain's days
		// are 10 (10.02-19.02) plus 5 (20.02-24.02), which is 15, counted as one case.
		rows.add((FcElnDataHistory) dao.merge(ln("930000000002", "930000000001", "030", "Шестнадцатов", 0, "J06.9",
			born.getTime(), "20.02.2003", "24.02.2003")));
		FcElnDataHistory care = ln("930000000003", null, "030", "Уходова", 1, null, born.getTime(), "03.03.2003",
			"09.03.2003");
		// Gender 1 with reason1 09 puts this LN in the women's care row. 03.03 to 09.03 inclusive
		// gives 7 days.
		care.setGender(1);
		care.setReason1("09");
		rows.add((FcElnDataHistory) dao.merge(care));
		File xlsx = File.createTempFile("vn16", ".xlsx");
		try {
			new ru.quarara.fss.eln.parts.vn16report.card.Controller().exportToExcel(xlsx.getPath(), 2003);

			try (XSSFWorkbook workbook = new XSSFWorkbook(xlsx)) {
				Sheet sheet = workbook.getSheetAt(0);
				assertEquals(Prefs.getLpuFullName(), cell(sheet, 24, 47));
				assertEquals("3", cell(sheet, 9, 79));
				// data row 28: diseases of the respiratory organs J00-J99, men; row 30: J00-J01, J04-J06
				for (int sheetRow : new int[] { 28 + 38, 30 + 38 }) {
					assertEquals("15", cell(sheet, sheetRow, 55), "days, row " + sheetRow);
					assertEquals("1", cell(sheet, sheetRow, 67), "cases, row " + sheetRow);
					assertEquals("1", cell(sheet, sheetRow, 105), "age 30-34, row " + sheetRow);
					// Zero in the neighbouring band shows the age was not placed one band too low.
					assertEquals("0", cell(sheet, sheetRow, 96), "age 25-29, row " + sheetRow);
				}
				assertEquals("0", cell(sheet, 32 + 39, 67), "influenza J09/J11");
				assertEquals("7", cell(sheet, 53 + 39, 55), "care, women: days");
				assertEquals("1", cell(sheet, 53 + 39, 67), "care, women: cases");
				assertEquals("1", cell(sheet, 53 + 39, 105), "care, women: age 30-34");
			}
		} finally {
			xlsx.delete();
			// The rows are removed even if the export or an assertion fails, so a later run can
			// merge the same codes again.
			for (FcElnDataHistory row : rows)
				dao.delete(row);
		}
	}

	/** An LN with one period; gender 0 (man), no reason1 unless the test sets it. */
	private static FcElnDataHistory ln(String code, String prev, String state, String surname, int primary,
		String diagnos, Date birthday, String from, String upto) throws Exception {
		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setLnCode(code);
		ln.setPrevLnCode(prev);
		ln.setLnState(state);
		ln.setSurname(surname);
		ln.setName("Тест");
		ln.setGender(0);
		ln.setPrimaryFlag(primary);
		ln.setDiagnos(diagnos);
		ln.setBirthday(birthday);
		ln.setLnDate(DATE.parse(from));
		FcElnPeriods period = new FcElnPeriods();
		period.setLnCode(code);
		period.setnPart(1);
		period.setTreatDt1(DATE.parse(from));
		period.setTreatDt2(DATE.parse(upto));
		ln.setDisablilityPeriods(new ArrayList<>(Arrays.asList(period)));
		return ln;
	}

	/**
	 * Searches depth-first, adding fields in child order into the given list, which is returned.
	 */
	private static List<DateChooserCombo> dateFields(Composite parent, List<DateChooserCombo> found) {
		for (Control child : parent.getChildren())
			if (child instanceof DateChooserCombo)
				found.add((DateChooserCombo) child);
			else if (child instanceof Composite)
				dateFields((Composite) child, found);
		return found;
	}

	/**
	 * Column 3 holds the LN code. Returns null when no row matches.
	 */
	private static Row findRow(Sheet sheet, String code) {
		for (Row row : sheet)
			if (code.equals(text(row, 3)))
				return row;
		return null;
	}

	/**
	 * Null when the row or the cell does not exist. Otherwise DataFormatter returns the text as
	 * the sheet shows it.
	 */
	private static String cell(Sheet sheet, int row, int column) {
		return sheet.getRow(row) == null ? null : text(sheet.getRow(row), column);
	}

	private static String text(Row row, int column) {
		return row.getCell(column) == null ? null : new DataFormatter().formatCellValue(row.getCell(column));
	}
}
