/*
 * Turns the MKB-10 list held by Model into combo entries, passing the code as all three ComboValue
 * arguments so the shown text and the stored value match. The constructor runs the DAO select only
 * while Model returns null, but reload runs it on every call.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictMkb10DAO;
import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictMkb10LOV extends ListOfValues {
    
    public DictMkb10LOV() {
        if (Model.getDictMkb10() == null) {
            DictMkb10DAO dao = new DictMkb10DAO();
            dao.select();
        }
    }
    
    public ComboValue[] getLov() {
        List<DictMkb10> listmodel = Model.getDictMkb10();
        // Model.getDictMkb10() must return a non-null list by this point, because size() is called
        // on it without a check.
        ComboValue[] lov = new ComboValue[listmodel.size()];
        for (int i = 0; i < listmodel.size(); i++) {
            lov[i] = new ComboValue(listmodel.get(i).getCode(),listmodel.get(i).getCode(),listmodel.get(i).getCode());
        }
        
        return lov;
    }

    /**
     * Reads the classification again, so a diagnosis just added shows in the lists.
     */
    public static void reload() {
        DictMkb10DAO dao = new DictMkb10DAO();
        dao.select();
    }

}
