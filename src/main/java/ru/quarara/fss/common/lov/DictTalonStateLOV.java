/*
 * Every new instance runs the DAO select. getLov then turns the list held by the ers Model into
 * combo entries keyed by the id as a string, with the name used twice.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictTalonStateDAO;
import ru.quarara.fss.common.db.model.ers.DictTalonState;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

public class DictTalonStateLOV extends ListOfValues {
    public DictTalonStateLOV() {
        DictTalonStateDAO dao = new DictTalonStateDAO();
        dao.select();
    }
    
    public ComboValue[] getLov() {
        List<DictTalonState> listmodel = Model.getDictTalonState();
        // A null list gives null, not an empty array, so callers must check the result.
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getName(),listmodel.get(i).getName());
            }            
            return lov;
        } else return null;        
    }
}
