/*
 * Holds one state filter string in a static field; it starts empty and setDefaultsValues resets it
 * to empty.
 */
package ru.quarara.fss.eln.parts.reflnnumbers.table;

public class FilterFields {

	private static String audState = "";

	public static String getLnAudState() {
		return audState;
	}

	public static void setLnAudState(String audState) {
		FilterFields.audState = audState;
	}

	public static void setDefaultsValues() {
		audState = "";
	}

}
