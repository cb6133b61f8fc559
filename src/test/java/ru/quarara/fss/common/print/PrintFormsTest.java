package ru.quarara.fss.common.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.FopFactory;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.barcode.BarCodeGenerator;
import ru.quarara.fss.common.custom.ResourceManager;
import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.db.model.DictMedRoleList;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnDataHistoryList;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.common.export.PdfDataExporter;
import ru.quarara.fss.eln.EquinoxHost;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Controller;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.print.LnPrintPreferences;

/** Print forms rendered by FOP from the bundle's templates and print settings. */
class PrintFormsTest {

	/**
	 * Runs once for the class. Every test reads resources of EquinoxHost.BUNDLE, and some check
	 * Dialogs.shown, so both must be set up before any test runs.
	 */
	@BeforeAll
	static void host() throws Exception {
		EquinoxHost.start();
		Dialogs.autoClose();
	}


	/**
	 * A dictionary list (the roles screen's print: DictMedRoleList, template dictmedrole, column
	 * titles as Column1Title..) renders as a PDF table with the titles and every row. Printer.print
	 * hands the same transform to the printer picked in the AWT print dialog, which no test can
	 * answer; the PDF exporter renders it with the same template and print settings.
	 */
	@Test
	void listPrintShowsTitlesAndRows() throws Exception {
		DictMedRoleList list = new DictMedRoleList();
		list.setDictMedRole(new DictMedRole[] { role("Т91", "Терапевт", "Врач-терапевт участковый"),
			role("Т92", "Хирург", "Врач-хирург") });
		Map<String, Object> titles = new HashMap<>();
		titles.put("Column1Title", MessageBundle.codelabel);
		titles.put("Column2Title", MessageBundle.shortnamelabel);
		titles.put("Column3Title", MessageBundle.fullnamelabel);
		File pdf = File.createTempFile("dictmedrole", ".pdf");
		// Clear the recorded dialogs so that the check below sees only the message raised by this
		// export.
		Dialogs.shown.clear();

		new PdfDataExporter().export(list, DictMedRoleList.class, "META-INF/dictmedrole.xml", titles, pdf.getPath());

		String text = pdfText(Files.readAllBytes(pdf.toPath()));
		for (String expected : Arrays.asList(MessageBundle.codelabel, MessageBundle.fullnamelabel, "Т91", "Терапевт",
			"Врач-терапевт участковый", "Т92", "Врач-хирург"))
			assertTrue(text.contains(expected), expected + " in " + text);
		// The PDF exporter reports that it finished with the Excel export's completion message;
		// the check relies on that text.
		assertTrue(Dialogs.shown.contains(MessageBundle.excelexportcompleted));
		pdf.delete();
	}

	/**
	 * The LN blank (card controller's transform with print_template.xml, PDF/A-1b as the print
	 * view makes it) carries the card's values; with "print only the marked groups" a group left
	 * unmarked is not printed.
	 */
	@Test
	void lnBlankCarriesTheCardValues() throws Exception {
		// the card's controller binds its fields in the workbench's display realm
		Exception[] failure = new Exception[1];
		// Realm.runWithDefault runs the lambda before it returns. A Runnable cannot throw checked
		// exceptions, so a failure is kept here and rethrown once the lambda has run.
		Realm.runWithDefault(DisplayRealm.getRealm(Display.getDefault()), () -> {
			try {
				printLnBlank();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	private void printLnBlank() throws Exception {
		FcElnDataHistory ln = new FcElnDataHistory();
		ln.setLnCode("910000000001");
		ln.setSurname("Печатнов");
		ln.setName("Пётр");
		ln.setPatronimic("Петрович");
		ln.setLpuName("ГБУЗ Тестовая больница");
		ln.setReason1("01");
		ln.setPrimaryFlag(1);
		ln.setBirthday(new SimpleDateFormat("dd.MM.yyyy").parse("15.04.1980"));
		FcElnPeriods period = new FcElnPeriods();
		period.setLnCode(ln.getLnCode());
		period.setnPart(1);
		period.setTreatDt1(new SimpleDateFormat("dd.MM.yyyy").parse("02.03.2024"));
		period.setTreatDt2(new SimpleDateFormat("dd.MM.yyyy").parse("11.03.2024"));
		period.setTreatDoctor("Лекарев Л.Л.");
		ln.setDisablilityPeriods(Arrays.asList(period));
		// Controller's current row is static and shared. It is saved here and put back in the
		// finally block so that later tests see it unchanged.
		FcElnDataHistory card = Controller.getCurrentRow();
		Controller.setCurrentRow(ln); // the card's row, which the 2D code is made from
		try {
			// the 2D code keeps an empty place for each value the LN lacks: the surname stays 12th
			assertEquals("Печатнов", BarCodeGenerator.getROWValuesV05(ln).get(11));
			String all = pdfText(renderBlank(ln, prefs(false, true)));
			for (String expected : Arrays.asList("Печатнов Пётр Петрович", "ГБУЗ Тестовая больница", "15.04.1980",
				"02.03.2024", "11.03.2024", "Лекарев Л.Л."))
				assertTrue(all.contains(expected), expected + " in " + all);

			// notAll=true with persona=false prints only the marked groups. The person group is
			// unmarked, so the surname must be missing while the LPU name is still printed.
			String marked = pdfText(renderBlank(ln, prefs(true, false)));
			assertFalse(marked.contains("Печатнов"), marked);
			assertTrue(marked.contains("ГБУЗ Тестовая больница"), marked);
		} finally {
			Controller.setCurrentRow(card);
		}
	}

	private static byte[] renderBlank(FcElnDataHistory ln, LnPrintPreferences prefs) throws Exception {
		FcElnDataHistoryList list = new FcElnDataHistoryList();
		list.setFcElnDataHistory(new FcElnDataHistory[] { ln });
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		FopFactory fopFactory = FopFactory.newInstance();
		fopFactory.setUserConfig(new File(FileLocator.toFileURL(
			ResourceManager.getURL(EquinoxHost.BUNDLE, "META-INF/print_settings.xml")).getPath()));
		FOUserAgent agent = fopFactory.newFOUserAgent();
		// Same PDF/A-1b mode as the print view, so the blank is rendered the same way as on
		// screen.
		agent.getRendererOptions().put("pdf-a-mode", "PDF/A-1b");
		// The base URL points at the bundle's META-INF, so relative references in the template
		// resolve there.
		agent.setBaseURL("file:///" + FileLocator.toFileURL(ResourceManager.getURL(EquinoxHost.BUNDLE, "META-INF/")).getPath());
		Controller.transform(fopFactory, list, new SAXResult(fopFactory.newFop("application/pdf", agent, pdf).getDefaultHandler()), prefs);
		assertTrue(pdf.size() > 0, "no PDF was written");
		// The blank must fit on one page.
		assertEquals(1, new PdfReader(pdf.toByteArray()).getNumberOfPages());
		return pdf.toByteArray();
	}

	/** Every group marked, except the person (surname, name, birthday) when persona is false. */
	private static LnPrintPreferences prefs(boolean notAll, boolean persona) {
		// Arguments are positional: persona is the 18th and notAll the 22nd. All the others are
		// true.
		return new LnPrintPreferences(true, true, true, true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, persona, true, true, true, notAll, true);
	}

	private static DictMedRole role(String code, String shortName, String name) {
		DictMedRole role = new DictMedRole();
		role.setCode(code);
		role.setShortName(shortName);
		role.setName(name);
		return role;
	}

	static String pdfText(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		StringBuilder text = new StringBuilder();
		// PdfReader numbers pages from 1. A newline between pages keeps text from adjacent pages
		// from running together.
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
		reader.close();
		return text.toString();
	}
}
