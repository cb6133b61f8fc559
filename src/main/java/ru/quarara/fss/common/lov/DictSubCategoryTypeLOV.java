/*
 * Selects from the DictSubCategoryType list held in Model the entries with a given parent category
 * code and turns them into combo values labelled " code-name". reload replaces that shared list
 * with a fresh DAO result, so later calls to getLovByParentCode see the new rows. Model's list
 * order is kept.
 */
package ru.quarara.fss.common.lov;

import java.util.ArrayList;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictSubCategoryTypeDAO;
import ru.quarara.fss.common.db.model.DictSubCategoryType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictSubCategoryTypeLOV extends ListOfValues {
    
    public ComboValue[] getLovByParentCode(Integer parentCategoryCode) {
        List<DictSubCategoryType> grs = new ArrayList<DictSubCategoryType>();

        for (DictSubCategoryType e : Model.getDictSubCategoryType()) {
            if (e.getParentCategoryCode() == parentCategoryCode) {
                grs.add(e);
            }
        }
        
        ComboValue[] values = new ComboValue[grs.size()];
        
        for (int i = 0; i < grs.size(); i++) {
            // Code 7 with name "Sub" gives the label " 7-Sub" and the name "Sub" as third
            // argument.
            values[i] = new ComboValue(grs.get(i).getCode().toString(), " " + grs.get(i).getCode().toString() + "-" + grs.get(i).getName(),
                    grs.get(i).getName());
        }
        
        return values;
    }
    
    
    @Override
    public ComboValue[] getLov() {
        return null;
    }
    
    /**
     * Static and shared: the new list replaces Model's list for every caller, not only this
     * instance.
     */
    public static void reload() {
        Model.setDictSubCategoryType(new DictSubCategoryTypeDAO().select2());
    }
}
