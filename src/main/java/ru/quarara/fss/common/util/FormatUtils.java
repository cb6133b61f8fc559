/*
 * Converts raw values to display strings: SNILS grouping, full names, lookup names from combo
 * lists, dates and 0/1 codes. Each method is static, and none keeps state between calls.
 */
package ru.quarara.fss.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import ru.quarara.fss.common.ComboValue;

/**
 * Класс для работы с преобразованиями данных
 */
public class FormatUtils {

    /**
     * Преобразует строку снилс формата ХХХХХХХХХХХ в ХХХ-ХХХ-ХХХ ХХ
     * @param str строка СНИЛС
     * @return представление в виде ХХХ-ХХХ-ХХХ ХХ
     */
    public static String formatSnils(String str){
        // Any input that is not exactly 11 characters yields an empty string; for example
        // "12345678901" becomes "123-456-789 01".
        if (str == null || str.isEmpty() || str.length() != 11) {
            return "";
        }
        return str.substring(0,3)+"-"+str.substring(3,6)+"-"+str.substring(6,9) + " " + str.substring(9,11);
    }

    /**
     * Преобразует полное имя в виде фамилия имя отчество
     * @param name имя
     * @param surname фамилия
     * @param patronimic отчество
     * @return полное имя
     */
    public static String formatFullName (String name, String surname, String patronimic) {
        // Null parts become empty, so the result never shows "null"; if all three are null, the
        // result is two spaces.
        name = name == null ? "" : name;
        surname = surname == null ? "" : surname;
        patronimic = patronimic == null ? "" : patronimic;

        return surname + " " + name + " " + patronimic;
    }

    public static String getNameFromComboValue(Integer id, ComboValue[] lov) {
        if (id == null || lov == null) {
            return "";
        }
        for (ComboValue combo: lov) {
            // Values are compared as strings, so id 5 matches the value "5", and the first match
            // is returned.
            if (Objects.equals(combo.getValue(), id.toString())) {
                return combo.getName();
            }
        }
        return "";
    }

    public static String formatDateToDDMMYYYY(Date date) {
        return formatDateTime(date, "dd.MM.yyyy");
    }

    public static String formatDateTimeToHHMMDDMMYYYY(Date date) {
        return formatDateTime(date, "dd.MM.yyyy HH:mm");
    }

    public static String formatDateTime(Date date, String format) {
        // A null date or format returns a single space, not an empty string.
        String result = " ";
        if (date == null || format == null) {
            return result;
        }
        // A formatter is created on each call because SimpleDateFormat is not thread-safe; it uses
        // the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        result = formatter.format(date);
        return result;
    }

    public static String formatIntegerToYesOrNo(Integer logic) {
        return FormatUtils.integerLogicValueToText(logic, "Нет", "Да");
    }

    public static String formatIntegerToGirlOrBoy(Integer logic) {
        // Null yields an empty string here, while formatIntegerToYesOrNo turns null into "Нет".
        if (logic == null) {
            return "";
        }
        return FormatUtils.integerLogicValueToText(logic, "Мальчик", "Девочка");
    }

    public static String integerLogicValueToText(Integer logic, String zeroValue, String oneValue) {
        // Null and 0 give zeroValue and 1 gives oneValue; any other value, such as 2, throws.
        if (logic == null || logic == 0) {
            return zeroValue;
        }
        if (logic == 1) {
            return oneValue;
        }

        throw new IllegalArgumentException("Argument not present logic value");
    }
}
