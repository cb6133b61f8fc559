/*
 * Fixed set of category types, each pairing a numeric code with a display name.
 * getCategoriesWithSubCategoryCodes picks out the codes of the two BO veteran entries.
 */
package ru.quarara.fss.common.db.enums;

import java.util.Arrays;
import java.util.List;

public enum DictCategoryWpdTypeEnum {
    DISABILITIES_CATEGORIES_1_AND_2(0, "Инвалиды 1 и 2 категории"),
    BO_VETERANS(1, "Ветераны БО"),
    BO_VETERANS_TD_RESTORED(2, "Ветераны БО, которые восстановили ТД");

    private final Integer code;
    private final String name;

    DictCategoryWpdTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns codes 1 and 2 and leaves out code 0. The list comes from Arrays.asList, so it is
     * fixed-size and add or remove on it throws.
     */
    public static List<Integer> getCategoriesWithSubCategoryCodes() {
        return Arrays.asList(
                BO_VETERANS.getCode(),
                BO_VETERANS_TD_RESTORED.getCode()
        );
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
