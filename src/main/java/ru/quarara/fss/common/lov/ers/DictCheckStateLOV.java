/*
 * Every new instance runs the check-state DAO select. getLov then turns the list from the
 * check-journal Model into combo entries keyed by the id as a string, with the name used twice.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictCheckStateDAO;
import ru.quarara.fss.common.db.model.ers.DictCheckState;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

public class DictCheckStateLOV extends ListOfValues {
    public DictCheckStateLOV() {
        DictCheckStateDAO dao = new DictCheckStateDAO();
        dao.select();
    }
    
    public ComboValue[] getLov() {
        List<DictCheckState> listmodel = Model.getDictCheckState();
        // When Model has no list, getLov returns null instead of an empty array.
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getName(),listmodel.get(i).getName());
            }            
            return lov;
        } else return null;        
    }
}
