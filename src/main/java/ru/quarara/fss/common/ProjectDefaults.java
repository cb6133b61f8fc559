package ru.quarara.fss.common;

import java.text.SimpleDateFormat;

public class ProjectDefaults {

	/**
	 * SimpleDateFormat is not thread-safe, so these shared instances must be used from one thread
	 * at a time.
	 */
	public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"dd.MM.yyyy");
	
	/**
	 * Formats with "+" expect a literal plus sign between date and time, for example
	 * 2020-01-31+14:05.
	 */
	public final static SimpleDateFormat DATE_FORMAT1 = new SimpleDateFormat(
			"yyyy-MM-dd+HH:mm");
	
	public final static SimpleDateFormat DATE_FORMAT2 = new SimpleDateFormat(
			"yyyy-MM-dd");
	
	public final static SimpleDateFormat DATE_FORMAT3 = new SimpleDateFormat(
			"yyyy-MM-dd+HH:mm:ss");
	
	/**
	 * Date and time for file names, with no characters that file names may not hold.
	 */
	public final static SimpleDateFormat DATE_FORMAT4 = new SimpleDateFormat(
			"yyyy-MM-dd_HH-mm-ss");
	
	/**
	 * Month and year of a benefit period, for example 03.2024.
	 */
	public final static SimpleDateFormat DATE_FORMAT5 = new SimpleDateFormat(
			"MM.yyyy");
	
	public final static SimpleDateFormat DATETIME_FORMAT = new SimpleDateFormat(
			"dd.MM.yyyy HH:mm:ss");
	
	public final static String ELN_PACKAGE = "ru.quarara.fss.eln";
	
	public final static String ENCODING = "UTF-8";
	
}
