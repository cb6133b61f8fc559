/*
 * Every new instance runs the units DAO select. getLov then builds combo entries from Model's
 * units list, keyed by the id as a string, with the name used twice.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictUnitsDAO;
import ru.quarara.fss.common.db.model.ers.DictUnits;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

public class DictUnitsLOV extends ListOfValues {
    public DictUnitsLOV() {
        DictUnitsDAO dao = new DictUnitsDAO();
        dao.select();        
    }
    
    public ComboValue[] getLov() {
        List<DictUnits> listmodel = Model.getDictUnits();
        // There is no null check here, so Model must return a list.
        ComboValue[] lov = new ComboValue[listmodel.size()];
        for (int i = 0; i < listmodel.size(); i++) {
            lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getName(),listmodel.get(i).getName());
        }
            
        return lov;
    }
}
