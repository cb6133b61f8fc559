package ru.quarara.fss.eln.parts.dictcontractor.table;

/**
 * Keeps the search texts in static fields, so they are shared by every user of the class until
 * setDefaultsValues resets them.
 */
public class FilterFields {
	/**
	 * Both fields start as empty strings rather than null, so readers get a string until a setter
	 * stores something else.
	 */
	private static String ogrnSearchText = "";
	private static String nameSearchText = "";

	/**
	 * Возвращает текст поиска по ОГРН
	 * 
	 * @return - текст поиска по ОГРН
	 */
	public static String getOgrnSearchText() {
		return ogrnSearchText;
	}

	/**
	 * Установка текста поиска по ОГРН
	 * 
	 * @param ogrnSearchText
	 *            - текст поиска по ОГРН
	 */
	public static void setOgrnSearchText(String ogrnSearchText) {
		FilterFields.ogrnSearchText = ogrnSearchText;
	}

	/**
	 * Возвращает текст поиска по наименованию
	 * 
	 * @return - текст поиска по наименованию
	 */
	public static String getNameSearchText() {
		return nameSearchText;
	}

	/**
	 * Устанавливает текст поиска по наименованию
	 * 
	 * @param nameSearchText
	 *            - текст поиска по наименованию
	 */
	public static void setNameSearchText(String nameSearchText) {
		FilterFields.nameSearchText = nameSearchText;
	}

	/**
	 * Устанавливает значения по умолчанию для полей поиск
	 */
	public static void setDefaultsValues() {
		ogrnSearchText = "";
		nameSearchText = "";
	}

}
