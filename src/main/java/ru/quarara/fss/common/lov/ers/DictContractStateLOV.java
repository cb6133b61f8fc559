/*
 * Every new instance runs the contract-state DAO select. getLov then maps the list from the
 * contract-journal Model into combo entries: the id as a string, followed by the name twice.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictContractStateDAO;
import ru.quarara.fss.common.db.model.ers.DictContractState;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerscontractjournal.card.Model;

public class DictContractStateLOV extends ListOfValues {
    public DictContractStateLOV() {
        DictContractStateDAO dao = new DictContractStateDAO();
        dao.select();
    }
    
    public ComboValue[] getLov() {
        List<DictContractState> listmodel = Model.getDictContractState();
        // If Model holds no list, getLov returns null rather than an empty array, so callers must
        // check before indexing the result.
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getName(),listmodel.get(i).getName());
            }            
            return lov;
        } else return null;        
    }
}
