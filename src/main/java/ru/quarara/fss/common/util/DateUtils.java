/*
 * Converts between java.util.Date and LocalDate in the JVM default time zone and answers simple
 * date questions: truncation to midnight, whether a date falls on or before today, and which month
 * a date is in.
 */
package ru.quarara.fss.common.util;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class DateUtils {
    /**
     * Returns null when given null. Otherwise it clears hours, minutes and seconds in local time
     * and returns a Timestamp, which is a subclass of Date.
     */
    public static Date transformDateInDateWithZeroHoursMinutesSeconds(Date date) {
        if (date == null) {
            return date;
        }

        Timestamp ts = new Timestamp(date.getTime());
        LocalDateTime tzCreateDate = ts.toLocalDateTime();
        tzCreateDate = tzCreateDate.withHour(0).withMinute(0).withSecond(0);
        return Timestamp.valueOf(tzCreateDate);
    }

    /**
     * Uses the system default zone, so the calendar day can differ from the UTC day. A null
     * argument throws NullPointerException.
     */
    public static LocalDate convertToLocalDate(Date dateToConvert) {
        return dateToConvert.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }

    public static boolean isDateLessThanOrEqualCurrentDate(LocalDate date) {
        LocalDate currentLocalDate = LocalDate.now();
        // Today itself compares as 0 and so counts as true.
        if (date.compareTo(currentLocalDate) <= 0) {
            return true;
        }
        return false;
    }

    public static boolean isDateLessThanOrEqualCurrentDate(Date date) {
        LocalDate localDate = convertToLocalDate(date);
        return isDateLessThanOrEqualCurrentDate(localDate);
    }

    /**
     * January is 1 and December is 12.
     */
    public static int getMonthFromDate(Date date) {
        LocalDate localDate = convertToLocalDate(date);
        return localDate.getMonthValue();
    }
}
