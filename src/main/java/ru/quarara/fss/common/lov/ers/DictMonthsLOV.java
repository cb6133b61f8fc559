/*
 * Every new instance runs the months DAO select. getLov then maps the months list from the
 * fcerstalonreestr Model into entries whose code is already a string, with the name used twice.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictMonthsDAO;
import ru.quarara.fss.common.db.model.ers.DictMonths;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

public class DictMonthsLOV extends ListOfValues {
    public DictMonthsLOV() {
        DictMonthsDAO dao = new DictMonthsDAO();
        dao.select();        
    }
    
    public ComboValue[] getLov() {
        List<DictMonths> listmodel = Model.getDictMonths();
        // A null list gives a null result rather than an empty array.
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                lov[i] = new ComboValue(listmodel.get(i).getCode(),listmodel.get(i).getName(),listmodel.get(i).getName());
            }            
            return lov;
        } else return null;        
    }
}
