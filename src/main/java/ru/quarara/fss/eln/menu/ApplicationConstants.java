/*
 * Holds 1 September 2022 both as a LocalDate and as a Date at midnight in the JVM's default time
 * zone.
 */
package ru.quarara.fss.eln.menu;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public final class ApplicationConstants {
	public static final LocalDate SEPTEMBER1ST2022 = LocalDate.of(2022, 9, 1);
	public static final Date SEPTEMBER1ST2022TODATE = ApplicationConstants.toDate(SEPTEMBER1ST2022);

	public static Date toDate(LocalDate time) {
		return Date.from(time.atStartOfDay(ZoneId.systemDefault())
				.toInstant());
	}
}
