/*
 * Builds combo values from the DictSubCategoryWpdType list held in Model and maps codes to names
 * and names back to codes. Every public method goes through getActiveDictSubCategoryWpdType, so
 * inactive entries are never offered or matched. Nothing is cached here; each call reads Model's
 * current list again.
 */
package ru.quarara.fss.common.lov;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictSubCategoryWpdType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictSubCategoryWpdTypeLOV extends ListOfValues {
    @Override
    public ComboValue[] getLov() {
        List<DictSubCategoryWpdType> grs = DictSubCategoryWpdTypeLOV.getActiveDictSubCategoryWpdType();
        ComboValue[] values = new ComboValue[grs.size()];
        
        for (int i = 0; i < grs.size(); i++) {
            // The first argument is the code text and the second joins code and name after a
            // leading space: code 5 with name "Other" gives " 5-Other".
            values[i] = new ComboValue(grs.get(i).getCode().toString(), " " + grs.get(i).getCode().toString() + "-" + grs.get(i).getName(),
                    grs.get(i).getName());
        }
        
        return values;
    }

    /**
     * Copies the active entries into a new list on each call, in Model's order; Model's own list
     * is not changed.
     */
    public static List<DictSubCategoryWpdType> getActiveDictSubCategoryWpdType() {
        List<DictSubCategoryWpdType> grs = new ArrayList<DictSubCategoryWpdType>();
        for (DictSubCategoryWpdType elem : Model.getDictSubCategoryWpdType()) {
            if (elem.getIsActive()) {
                grs.add(elem);
            }
        }
        return grs;
    }
    
    /**
     * Same active entries as getLov, but the second argument is only the name.
     */
    public ComboValue[] getName() {
        List<DictSubCategoryWpdType> grs = DictSubCategoryWpdTypeLOV.getActiveDictSubCategoryWpdType();
        ComboValue[] values = new ComboValue[grs.size()];
        
        for (int i = 0; i < grs.size(); i++) {
            values[i] = new ComboValue(grs.get(i).getCode().toString(),
                    grs.get(i).getName(),
                    grs.get(i).getName());
        }
        
        return values;
    }

    public static String getNameByCode(Integer code) {
        for (DictSubCategoryWpdType e : DictSubCategoryWpdTypeLOV.getActiveDictSubCategoryWpdType()) {
            // Objects.equals makes a null argument safe to pass; the first active match is
            // returned.
            if (Objects.equals(e.getCode(), code)) {
                return e.getName();
            }
        }
        // Returns "" rather than null when nothing matches, so callers can use the result as text
        // directly.
        return "";
    }

    public static Integer getCodeByName(String name) {
        for (DictSubCategoryWpdType e : DictSubCategoryWpdTypeLOV.getActiveDictSubCategoryWpdType()) {
            // Exact, case-sensitive name match; the first active entry with that name supplies the
            // code.
            if (e.getName().equals(name)) {
                return e.getCode();
            }
        }
        // 0 stands for no active entry with this name.
        return 0;
    }
}
