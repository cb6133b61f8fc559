/*
 * Builds combo entries from the ers Model's MKB-10 list, using the code as all three arguments.
 * The DAO select runs only while that list is null, so later instances use whatever Model already
 * holds.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictMkb10ErsDAO;
import ru.quarara.fss.common.db.model.ers.DictMkb10Ers;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictMkb10ErsLOV extends ListOfValues {
    
    public DictMkb10ErsLOV() {
        if (Model.getDictMkb10() == null) {
            DictMkb10ErsDAO dao = new DictMkb10ErsDAO();
            dao.select();
        }
    }    

	public ComboValue[] getLov() {
        List<DictMkb10Ers> listmodel = Model.getDictMkb10();
        // size() is called without a check, so the list must be non-null by now.
        ComboValue[] lov = new ComboValue[listmodel.size()];
        for (int i = 0; i < listmodel.size(); i++) {
            lov[i] = new ComboValue(listmodel.get(i).getCode(),listmodel.get(i).getCode(),listmodel.get(i).getCode());
        }
        
        return lov;
    }
}
