/*
 * Keeps six filter text values in static strings shared by every caller; each starts empty, and
 * setDefaultsValues puts all six back to empty. The birth-date text is kept as typed, and only
 * getBirthdayFilterDate turns it into a Date.
 */
package ru.quarara.fss.ers.parts.fcersdatahistory.table;

import java.util.Date;

import ru.quarara.fss.common.ProjectDefaults;

/**
 * Класс обеспечивает хранение значений для фильтров
 */
public class FilterFields {

	/**  Номер ЭЛН */
	private static String RsCodeSearchText = ""; 
	

	public static String getRsCodeSearchText() {
		return RsCodeSearchText;
	}

	public static void setRsCodeSearchText(String rsCodeSearchText) {
		RsCodeSearchText = rsCodeSearchText;
	}	

	/**  СНИЛС владельца ЭЛН */
	private static String snilsSearchText = ""; 
	
	public static String getSnilsSearchText() {
		return snilsSearchText;
	}

	public static void setSnilsSearchText(String snilsSearchText) {
		FilterFields.snilsSearchText = snilsSearchText;
	}
	
	/**  ФИО владельца ЭЛН */
	private static String fioSearchText = ""; 
	
	public static String getFioSearchText() {
		return fioSearchText;
	}

	public static void setFioSearchText(String fioSearchText) {
		FilterFields.fioSearchText = fioSearchText;
	}
	
	/**  Дата рождения владельца ЭЛН */
	private static String birthdayDateString = ""; 
	
	/**
	 * Returns the birth-date filter text stored by setBirthdayDateString, unparsed.
	 */
	public static String getReceivedDateString() {
		return birthdayDateString;
	}

	public static void setBirthdayDateString(String birthdayDateString) {
		FilterFields.birthdayDateString = birthdayDateString;
	}
	
	/**
	 * Returns null for null or empty text and also when parsing with ProjectDefaults.DATE_FORMAT
	 * throws, so a caller cannot tell a blank filter from unparsable text; a non-null result
	 * always means the text parsed.
	 */
	public static Date getBirthdayFilterDate() {
		
		Date resultDate;
		if (birthdayDateString != null && !birthdayDateString.isEmpty()) {
			try {
				resultDate = ProjectDefaults.DATE_FORMAT.parse(birthdayDateString);
				return resultDate;				
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}
		
	}
	
	/**  Статус ЭЛН */
	private static String statusSearch = ""; 
	
	public static String getStatusSearchText() {
		return statusSearch;
	}

	public static void setStatusSearchText(String statusSearch) {
		FilterFields.statusSearch = statusSearch;
	}
	
	/**  Документ сформирован до */
	private static String beforeFormedSearch = ""; 
	
	public static String getBeforeFormedText() {
		return beforeFormedSearch;
	}

	public static void setBeforeFormedText(String beforeFormedSearch) {
		FilterFields.beforeFormedSearch = beforeFormedSearch;
	}
	
	/**
	 * Метод устанавливает значения по-умолчанию для полей фильтра
	 */
	public static void setDefaultsValues() { 

		// Resets to empty strings rather than null, so after a reset no getter returns null.
		RsCodeSearchText = "";
		snilsSearchText = "";
		fioSearchText = "";
		birthdayDateString = "";
		statusSearch = "";
		beforeFormedSearch = "";

	}
	
	
}
