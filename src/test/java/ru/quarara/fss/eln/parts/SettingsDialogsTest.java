package ru.quarara.fss.eln.parts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.quarara.fss.eln.parts.Workbench.answer;
import static ru.quarara.fss.eln.parts.Workbench.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.quarara.fss.Dialogs;
import ru.quarara.fss.FundStub;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.eln.menu.OpenPrefs;
import ru.quarara.fss.eln.menu.OpenPrefsDatabase;
import ru.quarara.fss.eln.menu.OpenPrefsSignWS;
import ru.quarara.fss.eln.menu.OpenPrefsWebServices;
import ru.quarara.fss.eln.preferences.Prefs;

/** The settings dialogs of the "Settings" menu. */
class SettingsDialogsTest {

	@BeforeEach
	void start() throws Exception {
		Workbench.start();
		Dialogs.shown.clear();
	}

	@AfterEach
	void dispose() {
		Workbench.dispose();
	}

	/**
	 * Organisation and web services: a value saved in the dialog is in the settings and the dialog
	 * opened again shows it; the database dialog checks the connection; the signing dialog lists the
	 * certificates of the key store and keeps the power of attorney typed in.
	 */
	@Test
	void settingsAreSavedAndShownAgain() throws Exception {
		String head = Prefs.getRukFio();
		String timeout = Prefs.getWsTimeout();
		try {
			answer(MessageBundle.savelabel, dialog -> type(dialog, MessageBundle.checkfiorlabeltext, "Руководителев"));
			Workbench.execute(OpenPrefs.class);
			assertEquals("Руководителев", Prefs.getRukFio());
			List<String> shown = new ArrayList<>();
			answer(MessageBundle.cancellabel,
				dialog -> shown.add(((Text) Workbench.field(dialog, MessageBundle.checkfiorlabeltext)).getText()));
			Workbench.execute(OpenPrefs.class);
			assertEquals(List.of("Руководителев"), shown);

			answer(MessageBundle.savelabel, dialog -> type(dialog, MessageBundle.timeoutlabel, "45"));
			Workbench.execute(OpenPrefsWebServices.class);
			assertEquals("45", Prefs.getWsTimeout());
		} finally {
			Prefs.setRukFio(head);
			Prefs.setWsTimeout(timeout);
		}

		answer(MessageBundle.cancellabel, dialog -> Workbench.click(dialog, MessageBundle.checkconnectionlabel));
		Workbench.execute(OpenPrefsDatabase.class);
		assertTrue(Dialogs.shown.contains(MessageBundle.messageconnectionsuccess), Dialogs.shown.toString());

		FundStub.start(); // makes the test key store beside the settings
		List<String> certificates = new ArrayList<>();
		answer(MessageBundle.cancellabel, dialog -> certificates
			.addAll(Arrays.asList(((Combo) Workbench.field(dialog, MessageBundle.certnameMOlabel)).getItems())));
		Workbench.execute(OpenPrefsSignWS.class);
		assertEquals(2, certificates.size(), "the organisation's and the doctor's keys: " + certificates);

		String mchdUuid = Prefs.getMchdUuid();
		try {
			answer(MessageBundle.savelabel, dialog -> type(dialog, MessageBundle.tooltipserv1RelationCode, "abc-123"));
			Workbench.execute(OpenPrefsSignWS.class);
			assertEquals("abc-123", Prefs.getMchdUuid());
		} finally {
			Prefs.setMchdUuid(mchdUuid);
		}
	}
}
