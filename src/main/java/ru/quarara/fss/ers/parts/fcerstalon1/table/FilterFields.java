/*
 * Holds the talon table's search filter values as shared static state, so whichever code sets a
 * value and whichever reads it see the same filter. Text filters are returned exactly as stored.
 * Date filters are stored as strings and parsed with ProjectDefaults.DATE_FORMAT on every read; a
 * string that fails to parse makes the getter return null. setDefaultsValues puts every field back
 * to the empty string.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.table;

import java.util.Date;

import ru.quarara.fss.common.ProjectDefaults;

public class FilterFields {
	/**
	 * All fields start as empty strings, so text getters return "" rather than null before any
	 * setter runs.
	 */
	private static String talonNumSearch = "";
	private static String ersNumSearch = "";
	private static String snilsSearch = "";
	private static String fioSearch = "";
	private static String statusSearch = "";
	private static String registrDtSearchDateString = "";
	private static String birthdayDateString = "";
	private static String beginDateString = "";
	private static String endDateString = "";
	private static String lpuNameSearch = "";

	public static String getTalonNumSearch() {
		return talonNumSearch;
	}

	public static void setTalonNumSearch(String talonNumSearch) {
		FilterFields.talonNumSearch = talonNumSearch;
	}

	public static String getSnilsSearchText() {
		return snilsSearch;
	}

	public static void setSnilsSearchText(String snilsSearch) {
		FilterFields.snilsSearch = snilsSearch;
	}

	public static String getFioSearchText() {
		return fioSearch;
	}

	public static void setFioSearchText(String fioSearchText) {
		fioSearch = fioSearchText;
	}

	public static String getErsNumSearchText() {
		return ersNumSearch;
	}

	public static void setErsNumSearchText(String ersNumSearch) {
		FilterFields.ersNumSearch = ersNumSearch;
	}

	public static String getStatusSearchText() {
		return statusSearch;
	}

	public static void setStatusSearchText(String statusSearch) {
		FilterFields.statusSearch = statusSearch;
	}

	public static Date getRegistrDtSearchDateString() {
		// The empty default makes the parse throw; the exception is swallowed and null is
		// returned. A null string set through the setter takes the same path, because the broad
		// catch also covers that failure.
		try {
			return ProjectDefaults.DATE_FORMAT.parse(registrDtSearchDateString);
		} catch (Exception e) {

		}
		return null;
	}

	/**
	 * Only the raw text is kept here; validation happens later, when the getter parses it.
	 */
	public static void setRegistrDtSearchDateString(String registrDtSearchDateString) {
		FilterFields.registrDtSearchDateString = registrDtSearchDateString;
	}

	public static void setBirthdayDateString(String birthdayDateString) {
		FilterFields.birthdayDateString = birthdayDateString;
	}

	/**
	 * Works like getRegistrDtSearchDateString but reads birthdayDateString, so an unset or
	 * unparseable birthday gives null.
	 */
	public static Date getBirthdayFilterDate() {
		try {
			return ProjectDefaults.DATE_FORMAT.parse(birthdayDateString);
		} catch (Exception e) {

		}
		return null;
	}

	public static void setBeginDateString(String beginDateString) {
		FilterFields.beginDateString = beginDateString;
	}

	/**
	 * Same parse-or-null rule for the start of the date range; begin and end are parsed
	 * independently, so either one can be null.
	 */
	public static Date getBeginFilterDate() {
		try {
			return ProjectDefaults.DATE_FORMAT.parse(beginDateString);
		} catch (Exception e) {

		}
		return null;
	}

	public static void setEndDateString(String endDateString) {
		FilterFields.endDateString = endDateString;
	}

	public static Date getEndFilterDate() {
		try {
			return ProjectDefaults.DATE_FORMAT.parse(endDateString);
		} catch (Exception e) {

		}
		return null;
	}

	public static String getLpuNameSearch() {
		return lpuNameSearch;
	}

	public static void setLpuNameSearch(String lpuNameSearch) {
		FilterFields.lpuNameSearch = lpuNameSearch;
	}

	/**
	 * Clears all ten filter fields, including the four date strings, so each date getter returns
	 * null afterwards.
	 */
	public static void setDefaultsValues() {
		talonNumSearch = "";
		ersNumSearch = "";
		snilsSearch = "";
		fioSearch = "";
		statusSearch = "";
		registrDtSearchDateString = "";
		birthdayDateString = "";
		beginDateString = "";
		endDateString = "";
		lpuNameSearch = "";
	}
}
