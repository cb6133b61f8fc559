/*
 * Maps the invalid-group list from Model into combo entries, passing the code twice and then the
 * name. No DAO is called here, so Model must already return a non-null list.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictMseInvalidGroup;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictMseInvalidGroupLOV extends ListOfValues {
    
    public ComboValue[] getLov() {
        List<DictMseInvalidGroup> listmodel = Model.getDictMseInvalidGroup();
        ComboValue[] lov = new ComboValue[listmodel.size()];
        for (int i = 0; i < listmodel.size(); i++) {
            lov[i] = new ComboValue(listmodel.get(i).getCode(),listmodel.get(i).getCode(),listmodel.get(i).getName());
        }
        
        return lov;
    }

}
