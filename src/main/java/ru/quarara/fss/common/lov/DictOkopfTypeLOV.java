/*
 * Produces combo values for DictOkopfType in two ways. getLov reads the list cached in Model and
 * labels each entry " code-name". getFilteredLov queries the DAO on every call and puts only the
 * code text into all three ComboValue positions.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictOkopfTypeDAO;
import ru.quarara.fss.common.db.model.DictOkopfType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictOkopfTypeLOV extends ListOfValues {
    
    @Override
    public ComboValue[] getLov() {
        List<DictOkopfType> types = Model.getDictOkopfType();
        ComboValue[] values = new ComboValue[types.size()];
        
        for (int i = 0; i < types.size(); i++) {
            values[i] = new ComboValue(types.get(i).getCode().toString(), " " + types.get(i).getCode().toString() + "-" + types.get(i).getName(),
                    types.get(i).getName());
        }
        
        return values;
    }
    
    public ComboValue[] getFilteredLov() {
        DictOkopfTypeDAO dot = new DictOkopfTypeDAO();
        // The condition 2=2 holds for every row, so by itself it narrows nothing.
        List<DictOkopfType> types = dot.select(" and 2=2 ");
        ComboValue[] values = new ComboValue[types.size()];
        
        for (int i = 0; i < types.size(); i++) {
            // Code 12 gives "12" as value, label and third argument alike.
            values[i] = new ComboValue(types.get(i).getCode().toString(), types.get(i).getCode().toString(),
                    types.get(i).getCode().toString());
        }
        
        return values;
    }

}
