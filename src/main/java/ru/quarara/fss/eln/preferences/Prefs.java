/*
 * Keeps every program setting in one shared Properties object that is filled once from the
 * settings file when the class initialises and written back in full on each change. All reads and
 * writes pass through the synchronized get and set, keyed either by fixed strings or by
 * PropertyEnum names; the typed accessors only add the key and a default, and flags are parsed
 * leniently. The static initialiser runs after the field initialisers above it, so PROPS, the
 * colours and the fonts exist before the file is read and the proxy flag is checked. The
 * validation and connection helpers combine several stored values, report a problem to the user or
 * to the log, and answer with a boolean.
 */
package ru.quarara.fss.eln.preferences;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.validators.FormatValidator;

/**
 * Program settings: organisation, database, service addresses, proxy, signing, printing, column
 * layouts and the working mode. All of them live in one properties file, by default
 * ${user.home}/.fss-eln/settings.properties; the system property "fss.settings" names another
 * file. Every setter writes the file at once. Flags are stored as "1"/"0".
 */
public class Prefs {

	/**
	 * Source name passed to Logger.log for every settings message.
	 */
	private static final String location = Prefs.class.getName();
	/**
	 * Resolved once when the class loads, so setting fss.settings afterwards has no effect; a
	 * relative path resolves against the working directory.
	 */
	private static final File FILE = new File(System.getProperty("fss.settings",
			System.getProperty("user.home") + File.separator + ".fss-eln" + File.separator + "settings.properties"));
	/**
	 * Touched only inside the synchronized get and set, so a read never sees a half-applied change
	 * and two saves cannot interleave their writes to the file.
	 */
	private static final Properties PROPS = new Properties();

	/** Local stand-in of the Fund's services. */
	private static final String WS_BASE = "http://localhost:8089/";

	/** Settings kept by name: table column widths/positions/visibility, page sizes, pg tools dir. */
	public enum PropertyEnum {
		/**
		 * Each constant's name() is its key in the file, so renaming a constant leaves its stored
		 * value unread and the getter falls back to its default.
		 */
		LN_HISTORY_DISPLAY_COLUMN, MKB10_DISPLAY_COLUMN, dbBinDir,
		ROWS_CHECK_HISTORY, ROWS_LIMIT_CONTRACTOR, ROWS_LIMIT_DOCTORS, ROWS_LIMIT_FC_REQUEST,
		ROWS_LIMIT_LN_HISTORY, ROWS_LIMIT_MED_ROLE, ROWS_LIMIT_MKB10, ROWS_LIMIT_REF_LN_NUMBERS,
		ROWS_LIMIT_REQ_CHECK_HISTORY, ROWS_LIMIT_REQ_ERS_HISTORY, ROWS_LIMIT_RS_HISTORY,
		ROWS_LIMIT_TALON_HISTORY, ROWS_LIMIT_TALON_REESTR_HISTORY,
		CHECK_COLUMN0, CHECK_COLUMN1, CHECK_COLUMN2, CHECK_COLUMN3, CHECK_COLUMN4,
		CHECK_COLUMN5, CHECK_COLUMN6, CHECK_COLUMN7, CHECK_COLUMN8, CHECK_COLUMN9,
		CHECK_REQ_COLUMN0, CHECK_REQ_COLUMN1, CHECK_REQ_COLUMN2, CHECK_REQ_COLUMN3,
		CHECK_REQ_COLUMN4, CHECK_REQ_COLUMN5, CHECK_REQ_COLUMN6, CHECK_REQ_COLUMN7,
		CONTRACT_COLUMN0, CONTRACT_COLUMN1, CONTRACT_COLUMN2, CONTRACT_COLUMN3, CONTRACT_COLUMN4,
		ERS_COLUMN0, ERS_COLUMN1, ERS_COLUMN2, ERS_COLUMN3, ERS_COLUMN4, ERS_COLUMN5, ERS_COLUMN6,
		ERS_COLUMN7, ERS_COLUMN8, ERS_COLUMN9, ERS_COLUMN10, ERS_COLUMN11, ERS_COLUMN12, ERS_COLUMN13,
		ERS_ERR_COLUMN0, ERS_ERR_COLUMN1, ERS_ERR_COLUMN2, ERS_ERR_COLUMN3, ERS_ERR_COLUMN4,
		FC_ELN_LIST_REQUEST_COLUMN_POSITION0, FC_ELN_LIST_REQUEST_COLUMN_POSITION1,
		FC_ELN_LIST_REQUEST_COLUMN_POSITION2, FC_ELN_LIST_REQUEST_COLUMN_POSITION3,
		FC_ELN_LIST_REQUEST_COLUMN_POSITION4, FC_ELN_LIST_REQUEST_COLUMN_POSITION5,
		FC_ELN_LIST_REQUEST_COLUMN_WIDTH0, FC_ELN_LIST_REQUEST_COLUMN_WIDTH1,
		FC_ELN_LIST_REQUEST_COLUMN_WIDTH2, FC_ELN_LIST_REQUEST_COLUMN_WIDTH3,
		FC_ELN_LIST_REQUEST_COLUMN_WIDTH4, FC_ELN_LIST_REQUEST_COLUMN_WIDTH5,
		MKB_COLUMN0, MKB_COLUMN1, MKB_COLUMN2, MKB_COLUMN3, MKB_COLUMN4, MKB_COLUMN5,
		SERVICE_COLUMN0, SERVICE_COLUMN1, SERVICE_COLUMN2, SERVICE_COLUMN3,
		TALON_COLUMN0, TALON_COLUMN1, TALON_COLUMN2, TALON_COLUMN3, TALON_COLUMN4, TALON_COLUMN5,
		TALON_COLUMN6, TALON_COLUMN7, TALON_COLUMN8, TALON_COLUMN21,
		TALON_ERR_COLUMN0, TALON_ERR_COLUMN1, TALON_ERR_COLUMN2, TALON_ERR_COLUMN3,
		TALON_REQ_COLUMN0, TALON_REQ_COLUMN1, TALON_REQ_COLUMN2, TALON_REQ_COLUMN3,
		TALON_REQ_COLUMN4, TALON_REQ_COLUMN5, TALON_REQ_COLUMN6, TALON_REQ_COLUMN7,
		TALON_R_COLUMN0, TALON_R_COLUMN1, TALON_R_COLUMN2, TALON_R_COLUMN3, TALON_R_COLUMN4,
		TALON_R_COLUMN5, TALON_R_COLUMN6, TALON_R_COLUMN7, TALON_R_COLUMN8
	}

	/**
	 * Employee category codes (SZN incentive list) of disabled persons: for these the disability
	 * certificate (number, series, date) is entered and sent.
	 */
	public static final List<String> DISABILITIES_PERSON_CATEGORIES = Collections.unmodifiableList(Arrays.asList("1", "2"));

	// Form colours and fonts. They need the native SWT library, fonts also a display: made when
	// Prefs is first used on the display thread, otherwise null (the widget's default).
	public static final Color FONT_COLOR = color(0, 0, 0);
	/**
	 * Built by color(), which yields null when the SWT native library cannot be loaded.
	 */
	public static final Color REQUIRED_FIELD_COLOR = color(255, 255, 168);
	public static final Color NOT_REQUIRED_FIELD_COLOR = color(255, 255, 255);
	public static final Color ERROR_FIELD_COLOR = color(255, 0, 0);
	/**
	 * Being final, the fonts stay null for the whole run if Prefs was first used off the display
	 * thread, even when a display exists.
	 */
	public static final Font LABEL_FONT = font(9, SWT.BOLD);
	public static final Font LABEL_FONT_2 = font(11, SWT.BOLD);
	public static final Font LABEL_FONT_3 = font(10, SWT.BOLD);
	public static final Font FIELD_FONT = font(10, SWT.NORMAL);

	static {
		// When the file is missing or the path is a directory nothing is loaded, and every getter
		// returns its default.
		if (FILE.isFile()) {
			// A UTF-8 reader here matches the UTF-8 writer in set, so Cyrillic values round-trip
			// unchanged; Properties.load(Reader) does no ISO-8859-1 decoding.
			try (Reader in = new InputStreamReader(Files.newInputStream(FILE.toPath()), StandardCharsets.UTF_8)) {
				PROPS.load(in);
			} catch (IOException e) {
				// A read failure is only logged; PROPS keeps whatever was read before the error,
				// and the next set writes exactly that back, replacing the file's previous
				// content.
				Logger.log(location, "Не удалось прочитать настройки " + FILE + ": " + e);
			}
		}
		// Must come after the load, otherwise the flag would always read its default of false;
		// later changes through setUseProxy do not rerun this call from here.
		if (getUseProxy()) {
			SystemProxySettings.update();
		}
	}

	private static Color color(int red, int green, int blue) {
		try {
			return new Color(red, green, blue);
		} catch (LinkageError e) { // no native SWT here: settings work without the UI constants
			return null;
		}
	}

	private static Font font(int height, int style) {
		try {
			// getCurrent is non-null only on a display's UI thread, so a font is created only
			// there.
			Display display = Display.getCurrent();
			return display == null ? null : new Font(display, "Segoe UI", height, style);
		} catch (LinkageError e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- storage

	private static synchronized String get(String key, String def) {
		// def is returned only for an absent key; a key stored with an empty value gives "".
		return PROPS.getProperty(key, def);
	}

	private static synchronized void set(String key, String value) {
		// Removing the key rather than storing an empty value makes the getter's default apply
		// again.
		if (value == null) {
			PROPS.remove(key);
		} else {
			PROPS.setProperty(key, value);
		}
		try {
			// getAbsoluteFile gives even a bare file name a parent, and the directory is created
			// on the first save.
			File dir = FILE.getAbsoluteFile().getParentFile();
			if (dir != null) {
				Files.createDirectories(dir.toPath());
			}
			// Each call rewrites the whole file with every key, not only the changed one;
			// Properties.store adds a timestamp comment and does not keep the order of keys.
			try (Writer out = new OutputStreamWriter(Files.newOutputStream(FILE.toPath()), StandardCharsets.UTF_8)) {
				PROPS.store(out, null);
			}
		} catch (IOException e) {
			// The change stays in PROPS for this run but is lost on the next start.
			Logger.log(location, "Не удалось сохранить настройки " + FILE + ": " + e);
		}
	}

	private static boolean getFlag(String key, boolean def) {
		// For an absent key def becomes "1" or "0"; a stored value is trimmed before comparing.
		String value = get(key, def ? "1" : "0").trim();
		// Example: " TRUE " reads as true, while "yes" or "2" read as false even when def is true,
		// because def only applies when the key is missing.
		return value.equals("1") || value.equalsIgnoreCase("true");
	}

	private static void setFlag(String key, boolean value) {
		set(key, value ? "1" : "0");
	}

	public static String getProperty(PropertyEnum property) {
		// Returns null for a key never stored, so callers must handle null.
		return get(property.name(), null);
	}

	public static String getProperty(PropertyEnum property, String def) {
		return get(property.name(), def);
	}

	/**
	 * A null value deletes the key.
	 */
	public static void setProperty(PropertyEnum property, String value) {
		set(property.name(), value);
	}

	// ---------------------------------------------------------------- mode: "0" ELN, "1" ERS

	public static String getElnErs1() { return get("elnErs1", ""); }
	/**
	 * Stored as given; nothing checks that the value is "0" or "1".
	 */
	public static void setElnErs1(String value) { set("elnErs1", value); }

	// ---------------------------------------------------------------- organisation

	public static String getLpuName() { return get("lpuName", ""); }
	public static void setLpuName(String value) { set("lpuName", value); }
	public static String getLpuFullName() { return get("lpuFullName", ""); }
	public static void setLpuFullName(String value) { set("lpuFullName", value); }
	public static String getLpuOGRN() { return get("lpuOGRN", ""); }
	public static void setLpuOGRN(String value) { set("lpuOGRN", value); }
	public static String getLpuINN() { return get("lpuINN", ""); }
	public static void setLpuINN(String value) { set("lpuINN", value); }
	public static String getLpuKPPMO() { return get("lpuKPPMO", ""); }
	public static void setLpuKPPMO(String value) { set("lpuKPPMO", value); }
	public static String getLpuAddress() { return get("lpuAddress", ""); }
	public static void setLpuAddress(String value) { set("lpuAddress", value); }
	public static String getLpuOKPO() { return get("lpuOKPO", ""); }
	/** Insurer's registration number; sent as the Fund's (SFR) number when getIfSfrRegNum(). */
	public static String getRegNum() { return get("regNum", ""); }
	/**
	 * An absent key counts as true.
	 */
	public static boolean getIfSfrRegNum() { return getFlag("ifSfrRegNum", true); }
	/** Subordination code of the insurer. */
	public static String getSubCode() { return get("subCode", ""); }

	public static String getAuthor() { return get("author", ""); }
	public static void setAuthor(String value) { set("author", value); }
	public static String getAuthorEmail() { return get("authorEmail", ""); }
	public static void setAuthorEmail(String value) { set("authorEmail", value); }
	public static String getAuthorPhone() { return get("authorPhone", ""); }
	public static void setAuthorPhone(String value) { set("authorPhone", value); }
	public static String getRukFio() { return get("rukFio", ""); }
	public static void setRukFio(String value) { set("rukFio", value); }
	public static String getBuhFio() { return get("buhFio", ""); }
	public static void setBuhFio(String value) { set("buhFio", value); }

	// The Fund's office and its bank details
	public static String getFssName() { return get("fssName", ""); }
	public static void setFssName(String value) { set("fssName", value); }
	public static String getFssAccount() { return get("fssAccount", ""); }
	public static void setFssAccount(String value) { set("fssAccount", value); }
	public static String getFssBic() { return get("fssBic", ""); }
	public static void setFssBic(String value) { set("fssBic", value); }
	public static String getFssCorrAcc() { return get("fssCorrAcc", ""); }
	public static void setFssCorrAcc(String value) { set("fssCorrAcc", value); }
	public static String getFssAddress() { return get("fssAddress", ""); }
	public static void setFssAddress(String value) { set("fssAddress", value); }
	public static String getFssInn() { return get("fssInn", ""); }
	public static void setFssInn(String value) { set("fssInn", value); }
	public static String getFssKpp() { return get("fssKpp", ""); }
	public static void setFssKpp(String value) { set("fssKpp", value); }

	/** ELN mode: name, full name, address and a well-formed OGRN are required; shows the problem. */
	public static boolean validateOrgPreferences() {
		// Name, full name and address are required along with the OGRN; the problem is shown to
		// the user through Logger.showError.
		String problem = orgProblem(getLpuName(), getLpuFullName(), getLpuAddress());
		if (problem == null)
			return true;
		Logger.showError(problem);
		return false;
	}

	/** ERS mode: a well-formed OGRN and the INN are required; the problem is only logged. */
	public static boolean validateOrgPreferencesErs() {
		// Only the INN is required besides the OGRN, and the problem goes to the log, not to the
		// user.
		String problem = orgProblem(getLpuINN());
		if (problem == null)
			return true;
		Logger.log(location, problem);
		return false;
	}

	/** "Fill in the organisation settings" if the OGRN or a required value is empty, the OGRN format message if it is malformed, else null. */
	private static String orgProblem(String... required) {
		// The OGRN is checked in both modes, whatever the caller passes.
		String ogrn = getLpuOGRN().trim();
		boolean empty = ogrn.isEmpty();
		// |= collects emptiness over all values; a value of spaces counts as empty. With no
		// arguments only the OGRN is checked.
		for (String value : required)
			empty |= value.trim().isEmpty();
		// Emptiness wins over format: an empty name together with a malformed OGRN yields
		// fillorgsettings.
		if (empty)
			return MessageBundle.fillorgsettings;
		// The format is checked only once every value is filled.
		return FormatValidator.validateOgrnFormat(ogrn) ? null : MessageBundle.wrongogrnformat;
	}

	// ---------------------------------------------------------------- database

	public static String getDbUrl() { return get("dbUrl", "jdbc:postgresql://localhost:5432/fss"); }
	public static void setDbUrl(String value) { set("dbUrl", value); }
	public static String getDbUser() { return get("dbUser", "fss"); }
	public static void setDbUser(String value) { set("dbUser", value); }
	public static String getDbPassword() { return get("dbPassword", "fss"); }
	public static void setDbPassword(String value) { set("dbPassword", value); }

	/** Opens a JDBC connection with the stored settings; on failure shows an error, returns false. */
	public static boolean checkConnection() {
		try {
			// Loading the driver class makes it register itself with DriverManager before
			// getConnection looks for a driver matching the URL.
			Class.forName("org.postgresql.Driver");
			// The connection is opened only as a test and closed by try-with-resources on every
			// path.
			try (java.sql.Connection connection = DriverManager.getConnection(getDbUrl(), getDbUser(), getDbPassword())) {
				// isValid waits up to 10 seconds; a false answer falls through to the same error
				// as an exception.
				if (connection.isValid(10))
					return true;
			}
		} catch (Exception e) {
			// The exception details go only to the log; the user sees the generic connection
			// message.
			Logger.log(location, "checkConnection: " + e);
		}
		Logger.showError(MessageBundle.errconnection);
		return false;
	}

	// ---------------------------------------------------------------- services

	/** ELN file operations service. */
	public static String getWsUrl() { return get("wsUrl", WS_BASE + "eln"); }
	public static void setWsUrl(String value) { set("wsUrl", value); }
	public static String getWsUrlErs() { return get("wsUrlErs", WS_BASE + "ers"); }
	public static void setWsUrlErs(String value) { set("wsUrlErs", value); }
	/** Statements (quarantine, social organisations) and SZN requests. */
	public static String getWsUrlReq() { return get("wsUrlReq", WS_BASE + "req"); }
	public static String getWsUrlSedo() { return get("wsUrlSedo", WS_BASE + "sedo"); }
	/** Seconds. */
	public static String getWsTimeout() { return get("wsTimeout", "60"); }
	public static void setWsTimeout(String value) { set("wsTimeout", value); }
	/** p2 repository of program updates. */
	public static String getUpdateSite() { return get("updateSite", ""); }
	public static void setUpdateSite(String value) { set("updateSite", value); }

	public static boolean getUseProxy() { return getFlag("useProxy", false); }
	public static void setUseProxy(boolean value) { setFlag("useProxy", value); }
	public static boolean getUseProxyAuth() { return getFlag("useProxyAuth", false); }
	public static void setUseProxyAuth(boolean value) { setFlag("useProxyAuth", value); }
	public static String getProxyHost() { return get("proxyHost", ""); }
	public static void setProxyHost(String value) { set("proxyHost", value); }
	public static String getProxyPort() { return get("proxyPort", ""); }
	public static void setProxyPort(String value) { set("proxyPort", value); }
	public static String getProxyUser() { return get("proxyUser", ""); }
	public static void setProxyUser(String value) { set("proxyUser", value); }
	public static String getProxyPassword() { return get("proxyPassword", ""); }
	public static void setProxyPassword(String value) { set("proxyPassword", value); }

	// ---------------------------------------------------------------- signing and encryption
	// Unselected containers are "", unselected certificates "-".

	public static boolean getSignOutMessages() { return getFlag("signOutMessages", true); }
	/**
	 * Only 1 stores "1"; 0, 2 or -1 all store "0". The getters default to true when the key is
	 * absent.
	 */
	public static void setSignOutMessages(int value) { setFlag("signOutMessages", value == 1); }
	public static boolean getSignOutMessagesErs() { return getFlag("signOutMessagesErs", true); }
	public static void setSignOutMessagesErs(int value) { setFlag("signOutMessagesErs", value == 1); }
	public static boolean getVerifyInMessages() { return getFlag("verifyInMessages", true); }
	public static void setVerifyInMessages(int value) { setFlag("verifyInMessages", value == 1); }
	public static boolean getVerifyInMessagesErs() { return getFlag("verifyInMessagesErs", true); }
	public static void setVerifyInMessagesErs(int value) { setFlag("verifyInMessagesErs", value == 1); }
	/**
	 * Encryption defaults to false, unlike signing and verifying.
	 */
	public static boolean getEncryptMessages() { return getFlag("encryptMessages", false); }
	public static void setEncryptMessages(int value) { setFlag("encryptMessages", value == 1); }
	public static boolean getEncryptMessagesErs() { return getFlag("encryptMessagesErs", false); }
	public static void setEncryptMessagesErs(int value) { setFlag("encryptMessagesErs", value == 1); }

	/** Signing provider. */
	public static String getHProv() { return get("hProv", ""); }
	public static void setHProv(String value) { set("hProv", value); }
	public static String getHProvErs() { return get("hProvErs", ""); }
	public static void setHProvErs(String value) { set("hProvErs", value); }
	/** Encryption provider. */
	public static String getHProv1() { return get("hProv1", ""); }
	public static void setHProv1(String value) { set("hProv1", value); }
	public static String getHProv1Ers() { return get("hProv1Ers", ""); }
	public static void setHProv1Ers(String value) { set("hProv1Ers", value); }

	/** Store of the organisation's certificate. */
	public static String getKeyWSContainer() { return get("keyWSContainer", ""); }
	public static void setKeyWSContainer(String value) { set("keyWSContainer", value); }
	public static String getKeyWSContainerErs() { return get("keyWSContainerErs", ""); }
	public static void setKeyWSContainerErs(String value) { set("keyWSContainerErs", value); }
	public static String getKeyWSPassword() { return get("keyWSPassword", ""); }
	/** Store of the Fund's certificate. */
	public static String getFSSKeyWSContainer() { return get("fssKeyWSContainer", ""); }
	public static void setFSSKeyWSContainer(String value) { set("fssKeyWSContainer", value); }
	public static String getFSSKeyWSContainerErs() { return get("fssKeyWSContainerErs", ""); }
	public static void setFSSKeyWSContainerErs(String value) { set("fssKeyWSContainerErs", value); }

	/** Id of the organisation's certificate (chosen in the settings as its name). */
	public static String getCertUid() { return get("certWSName", "-"); }
	public static void setCertWSName(String value) { set("certWSName", value); }
	public static String getCertUidErs() { return get("certWSNameErs", "-"); }
	public static void setCertWSNameErs(String value) { set("certWSNameErs", value); }
	/** Id of the Fund's certificate. */
	public static String getCertFSSName() { return get("certFSSName", "-"); }
	public static void setCertFSSName(String value) { set("certFSSName", value); }
	public static String getCertFSSNameErs() { return get("certFSSNameErs", "-"); }
	public static void setCertFSSNameErs(String value) { set("certFSSNameErs", value); }

	/** Machine-readable power of attorney (MCHD) uuid added to ERS signatures. */
	public static String getMchdUuid() { return get("mchdUuid", ""); }
	public static void setMchdUuid(String value) { set("mchdUuid", value); }

	/** Last certificate and store picked for a doctor's signature. */
	public static String getLastUsedCert() { return get("lastUsedCert", ""); }
	public static void setLastUsedCert(String value) { set("lastUsedCert", value); }
	public static String getLastUsedCertStore() { return get("lastUsedCertStore", ""); }
	public static void setLastUsedCertStore(String value) { set("lastUsedCertStore", value); }

	/** Run the database validation of a sick leave before saving and sending it. */
	public static boolean getPerformValidation() { return getFlag("performValidation", true); }

	// ---------------------------------------------------------------- printing (numbers as strings)

	/** Shifts in mm. */
	public static String getPrintDeltaX() { return get("printDeltaX", "0"); }
	/**
	 * Printing values stay strings; parsing and range checks are left to callers.
	 */
	public static void setPrintDeltaX(String value) { set("printDeltaX", value); }
	public static String getPrintDeltaY() { return get("printDeltaY", "0"); }
	public static void setPrintDeltaY(String value) { set("printDeltaY", value); }
	public static String getPrintFontHeight() { return get("printFontHeight", "10"); }
	public static void setPrintFontHeight(String value) { set("printFontHeight", value); }
	public static String getPrintCheckHeight() { return get("printCheckHeight", "7"); }
	public static void setPrintCheckHeight(String value) { set("printCheckHeight", value); }
	/** "1" prints the check marks. */
	public static String getIfPrintFlags() { return get("ifPrintFlags", "1"); }
	public static void setIfPrintFlags(String value) { set("ifPrintFlags", value); }
	/** "1" prints the DataMatrix code. */
	public static String getIfPrintDatamatrix() { return get("ifPrintDatamatrix", "1"); }
	public static void setIfPrintDatamatrix(String value) { set("ifPrintDatamatrix", value); }
}
