/*
 * Keeps five filter values in static fields, so there is one shared set for every caller of the
 * class rather than one per object. Setters store their argument unchanged and getters return it,
 * except the date getter, which parses the stored string on each call. setDefaultsValues puts
 * every field back to its starting empty string.
 */
package ru.quarara.fss.ers.parts.fcerscheckjournal.table;

import java.util.Date;

import ru.quarara.fss.common.ProjectDefaults;

/**
 * Хранилище для полей фильтрации.
 */
public class FilterFields {

	/**
	 * All five fields start empty, and because they are static, a value set in one place is seen
	 * everywhere else.
	 */
	private static String accountNumSearchText="",
						  numSearchText="",
						  numContractSearchText="",
						  ckechDtSearchDateString="",
						  statusSearch="";

    public static String getAccountNumSearchText() {
		return accountNumSearchText;
	}

	public static void setAccountNumSearchText(String accountNumSearchText) {
		FilterFields.accountNumSearchText = accountNumSearchText;
	}

	public static String getNumSearchText() {
		return numSearchText;
	}

	public static void setNumSearchText(String numSearchText) {
		FilterFields.numSearchText = numSearchText;
	}
	
	public static String getNumContractSearchText() {
		return numContractSearchText;
	}

	public static void setNumContractSearchText(String numContractSearchText) {
		FilterFields.numContractSearchText = numContractSearchText;
	}
	
	public static Date getCkechDtSearchDateString() {
		try {
			// The string is parsed anew on each call; any exception thrown while parsing is
			// swallowed and the method returns null.
			return ProjectDefaults.DATE_FORMAT.parse(ckechDtSearchDateString);
		} catch (Exception e) {
					return null;
		}
		
	}

	public static void setCkechDtSearchDateString(String ckechDtSearchDateString) {
		FilterFields.ckechDtSearchDateString = ckechDtSearchDateString;
	}

	public static String getStatusSearchText() {
		return statusSearch;
	}

	public static void setStatusSearchText(String statusSearch) {
		FilterFields.statusSearch = statusSearch;
	}

	/**
     * Заполняем поля фильтрации значения по умолчанию.
     */
    public static void  setDefaultsValues(){
    	// Resets the same five fields to the values they start with.
    	accountNumSearchText = "";
    	numSearchText="";
    	numContractSearchText="";
    	ckechDtSearchDateString="";
    	statusSearch="";
     }

    
	
	
}
