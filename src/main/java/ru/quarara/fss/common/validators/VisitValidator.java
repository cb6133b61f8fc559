package ru.quarara.fss.common.validators;

import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Проверки сведений о посещении (ЭРС)
 */
public class VisitValidator
{

    /**
     * Срок беременности на дату посещения должен соответствовать сроку на дату постановки на учёт
     * и числу недель, прошедших от постановки на учёт до посещения.
     * Сроки указываются в полных неделях, поэтому срок при постановке pregnTimeErs означает от
     * pregnTimeErs до pregnTimeErs+1 недели; например, при сроке 10 недель и посещении через 10
     * дней допустимы 11 и 12 недель. Без срока при постановке проверять не с чем.
     *
     * @param visitDate дата посещения
     * @param registrationDate дата постановки на учёт
     * @param pregnTime срок беременности на дату посещения (недель)
     * @param pregnTimeErs срок беременности на дату постановки на учёт (недель)
     * @return true, если срок на дату посещения соответствует датам
     */
    public static boolean validatePregnVisit(Date visitDate, Date registrationDate, Integer pregnTime, Integer pregnTimeErs)
    {
        // Without a registration term there is nothing to check against, so any visit term passes,
        // including a null one.
        if (pregnTimeErs == null)
        {
            return true;
        }
        // Both dates are turned into calendar days in the system time zone, so the time of day
        // does not change the day count. When pregnTimeErs is set, a null visitDate or
        // registrationDate throws NullPointerException here.
        long days = ChronoUnit.DAYS.between(
                Instant.ofEpochMilli(registrationDate.getTime()).atZone(ZoneId.systemDefault()).toLocalDate(),
                Instant.ofEpochMilli(visitDate.getTime()).atZone(ZoneId.systemDefault()).toLocalDate());
        // floorDiv rounds toward minus infinity. A visit 3 days before registration gives days =
        // -3, so minWeeks = pregnTimeErs - 1 and maxWeeks = pregnTimeErs.
        long minWeeks = pregnTimeErs + Math.floorDiv(days, 7);
        // Adding 6 rounds up. With days = 14 both bounds are pregnTimeErs + 2. With days = 15 the
        // bounds are +2 and +3.
        long maxWeeks = pregnTimeErs + Math.floorDiv(days + 6, 7);
        // A null pregnTime throws NullPointerException when it is unboxed.
        return pregnTime >= minWeeks && pregnTime <= maxWeeks;
    }
}
