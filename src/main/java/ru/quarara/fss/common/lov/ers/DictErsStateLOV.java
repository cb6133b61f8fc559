/*
 * Every new instance runs the DictErsState DAO select. getLov then builds combo entries from
 * Model.getDictErsState, keyed by the id as a string, with the name repeated.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictErsStateDAO;
import ru.quarara.fss.common.db.model.ers.DictErsState;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictErsStateLOV extends ListOfValues {
    public DictErsStateLOV() {
        DictErsStateDAO dao = new DictErsStateDAO();
        dao.select();
    }
    
    public ComboValue[] getLov() {
        List<DictErsState> listmodel = Model.getDictErsState();
        // When Model has no list, the result is null, not an empty array. An empty list gives an
        // empty array.
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getName(),listmodel.get(i).getName());
            }            
            return lov;
        } else return null;        
    }
}
