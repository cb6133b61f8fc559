/*
 * Keeps one search filter for the whole program as six static text fields, with getters, setters
 * and a reset. The three date texts are stored raw and parsed through ProjectDefaults.DATE_FORMAT
 * only when a Date getter is called. Any exception from that parse yields null instead of reaching
 * the caller.
 */
package ru.quarara.fss.eln.parts.fcelndatahistory.table;

import java.util.Date;

import ru.quarara.fss.common.ProjectDefaults;

public class FilterFields {

	/**
	 * Static, so every caller shares one filter. The setters store whatever they are passed
	 * without any check.
	 */
	private static String lnCodeSearchText = "";
	private static String snilsSearchText = "";
	private static String fioSearchText = "";
	/**
	 * The three date fields hold unparsed text, so a bad value is accepted by its setter. It only
	 * shows up later as a null from the matching Date getter.
	 */
	private static String receivedDateString = "";
	private static String disabilityFromDateString = "";
	private static String disabilityToDateString = "";

	public static String getLnCodeSearchText() {
		return lnCodeSearchText;
	}

	public static void setLnCodeSearchText(String lnCodeSearchText) {
		FilterFields.lnCodeSearchText = lnCodeSearchText;
	}

	public static String getSnilsSearchText() {
		return snilsSearchText;
	}

	public static void setSnilsSearchText(String snilsSearchText) {
		FilterFields.snilsSearchText = snilsSearchText;
	}

	public static String getFioSearchText() {
		return fioSearchText;
	}

	public static void setFioSearchText(String fioSearchText) {
		FilterFields.fioSearchText = fioSearchText;
	}

	public static String getReceivedDateString() {
		return receivedDateString;
	}

	public static void setReceivedDateString(String receivedDateString) {
		FilterFields.receivedDateString = receivedDateString;
	}

	public static String getDisabilityFromDateString() {
		return disabilityFromDateString;
	}

	public static void setDisabilityFromDateString(String disabilityFromDateString) {
		FilterFields.disabilityFromDateString = disabilityFromDateString;
	}

	public static String getDisabilityToDateString() {
		return disabilityToDateString;
	}

	public static void setDisabilityToDateString(String disabilityToDateString) {
		FilterFields.disabilityToDateString = disabilityToDateString;
	}

	/**
	 * Parses again on every call, so the result follows the latest setReceivedDateString. A null
	 * result stands for any exception thrown by the parse call.
	 */
	public static Date getReceivedFilterDate() {
		try {
			return ProjectDefaults.DATE_FORMAT.parse(receivedDateString);
		} catch (Exception e) {
			// Не распарсили поле с датой
		}
		return null;
	}

	/**
	 * Works the same way as getReceivedFilterDate but reads disabilityFromDateString.
	 */
	public static Date getDisabilityFromDate() {
		try {
			return ProjectDefaults.DATE_FORMAT.parse(disabilityFromDateString);
		} catch (Exception e) {
			// Не распарсили поле с датой
		}
		return null;
	}

	/**
	 * Works the same way as getReceivedFilterDate but reads disabilityToDateString.
	 */
	public static Date getDisabilityToDate() {
		try {
			return ProjectDefaults.DATE_FORMAT.parse(disabilityToDateString);
		} catch (Exception e) {
			// Не распарсили поле с датой
		}
		return null;
	}

	/**
	 * Clears all six fields at once. Because they are static, every reader sees the reset at the
	 * same time.
	 */
	public static void setDefaultsValues() {
		lnCodeSearchText = "";
		snilsSearchText = "";
		fioSearchText = "";
		receivedDateString = "";
		disabilityFromDateString = "";
		disabilityToDateString = "";
	}
}
