package ru.quarara.fss.common.util;

import ru.quarara.fss.common.validators.FormatValidator;

/**
 * Проверки строк, введённых пользователем.
 */
public class StringUtils {

    /**
     * Checks a SNILS as typed in a masked field, e.g. "123-456-789 01": the separators are
     * dropped and the remaining 11 digits must pass FormatValidator.isValidSnils.
     */
    public static boolean isValidSnils(String text) {
        // Every non-digit is dropped, not only the mask separators; null gives false without
        // calling the validator.
        return text != null && FormatValidator.isValidSnils(text.replaceAll("\\D", ""));
    }

    /**
     * True when some item starts with the given text; an empty text is a prefix of every item.
     */
    public static boolean isIncludePrefixAnyItemInArray(String text, String[] items) {
        // Returns at the first match; an empty array gives false.
        for (String item : items) {
            if (item.startsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
