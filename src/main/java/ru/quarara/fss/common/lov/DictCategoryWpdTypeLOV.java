/*
 * Builds combo values from the DictCategoryWpdType list held in Model and maps codes to names and
 * names to codes over that same list. Every public method first filters through
 * getActiveDictCategoryWpdType, so entries whose active flag is false never appear. Each call
 * re-reads Model's list, so results follow whatever Model holds at that moment.
 */
package ru.quarara.fss.common.lov;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictCategoryWpdType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictCategoryWpdTypeLOV extends ListOfValues {
    
    @Override
    public ComboValue[] getLov() {
        List<DictCategoryWpdType> grs = DictCategoryWpdTypeLOV.getActiveDictCategoryWpdType();
        ComboValue[] values = new ComboValue[grs.size()];
        
        for (int i = 0; i < grs.size(); i++) {
            // The code text is the first argument and the label is the code and name joined by a
            // dash after a leading space: code 3 with name "Pay" gives " 3-Pay".
            values[i] = new ComboValue(grs.get(i).getCode().toString(), " " + grs.get(i).getCode().toString() + "-" + grs.get(i).getName(),
                    grs.get(i).getName());
        }
        
        return values;
    }

    /**
     * Returns a new list on each call, keeping Model's order, so callers may change it without
     * touching Model.
     */
    public static List<DictCategoryWpdType> getActiveDictCategoryWpdType() {
        List<DictCategoryWpdType> grs = new ArrayList<DictCategoryWpdType>();
        for (DictCategoryWpdType elem : Model.getDictCategoryWpdType()) {
            if (elem.getIsActive()) {
                grs.add(elem);
            }
        }
        return grs;
    }
    
    /**
     * Same active entries as getLov, but the second argument is the bare name with no code prefix.
     */
    public ComboValue[] getName() {
        List<DictCategoryWpdType> grs = DictCategoryWpdTypeLOV.getActiveDictCategoryWpdType();
        ComboValue[] values = new ComboValue[grs.size()];
        
        for (int i = 0; i < grs.size(); i++) {
            values[i] = new ComboValue(grs.get(i).getCode().toString(),
                    grs.get(i).getName(),
                    grs.get(i).getName());
        }
        
        return values;
    }

    public static String getNameByCode(Integer code) {
        for (DictCategoryWpdType e : DictCategoryWpdTypeLOV.getActiveDictCategoryWpdType()) {
            // Objects.equals lets a null code be passed without a NullPointerException; the first
            // active match wins.
            if (Objects.equals(e.getCode(), code)) {
                return e.getName();
            }
        }
        // An empty string, not null, when no active entry has the code.
        return "";
    }

    public static Integer getCodeByName(String name) {
        for (DictCategoryWpdType e : DictCategoryWpdTypeLOV.getActiveDictCategoryWpdType()) {
            // Exact, case-sensitive comparison of names.
            if (e.getName().equals(name)) {
                return e.getCode();
            }
        }
        // 0 when no active entry carries that name.
        return 0;
    }
}
