/*
 * Every new instance runs the children-state DAO select. getLov then reads
 * Model.getDictChildrenState and builds one combo entry per item: the id as a string, then the
 * name for both labels.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictChildrenStateDAO;
import ru.quarara.fss.common.db.model.ers.DictChildrenState;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictChildrenStateLOV extends ListOfValues {
    public DictChildrenStateLOV() {
        DictChildrenStateDAO dao = new DictChildrenStateDAO();
        dao.select();
    }
    
    public ComboValue[] getLov() {
        List<DictChildrenState> listmodel = Model.getDictChildrenState();
        // A null list from Model makes getLov return null, so callers must handle a missing array.
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getName(),listmodel.get(i).getName());
            }            
            return lov;
        } else return null;        
    }
}
