/*
 * Checks that values set through the named Prefs setters and the generic setProperty are already
 * in the settings file named by the fss.settings system property, under the keys wsTimeout,
 * lpuName and MKB_COLUMN0, and that the getters still return them.
 */
package ru.quarara.fss.eln.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import ru.quarara.fss.eln.preferences.Prefs.PropertyEnum;

class PrefsTest {

	/** What the settings dialogs save is in the file that the next start reads. */
	@Test
	void savedSettingsAreReadBackFromTheFile() throws Exception {
		Prefs.setWsTimeout("45");
		Prefs.setLpuName("ГБУЗ «Городская поликлиника № 1»");
		Prefs.setProperty(PropertyEnum.MKB_COLUMN0, "120");

		Properties saved = new Properties();
		try (Reader in = Files.newBufferedReader(Path.of(System.getProperty("fss.settings")), StandardCharsets.UTF_8)) {
			saved.load(in);
		}
		assertEquals("45", saved.getProperty("wsTimeout"));
		assertEquals("ГБУЗ «Городская поликлиника № 1»", saved.getProperty("lpuName"));
		assertEquals("120", saved.getProperty("MKB_COLUMN0"));
		assertEquals("45", Prefs.getWsTimeout());
		assertEquals("120", Prefs.getProperty(PropertyEnum.MKB_COLUMN0));
	}
}
