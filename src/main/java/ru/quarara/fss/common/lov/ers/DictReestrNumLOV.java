/*
 * Lists registers as combo entries keyed by the id as a string. The second argument joins the
 * number, MessageBundle.reestrdatefrom and the creation date formatted by
 * ProjectDefaults.DATE_FORMAT, and the third argument is the number alone. The constructor runs
 * the DAO select, getLov reads the list from Model, and getFilteredLov calls selectFilteredStatus
 * on the DAO on every call.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.control.ers.FcErsReestrDAO;
import ru.quarara.fss.common.db.model.ers.FcErsReestr;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

public class DictReestrNumLOV extends ListOfValues {
    public DictReestrNumLOV() {
        FcErsReestrDAO dao = new FcErsReestrDAO();
        dao.select();        
    }
    
    public ComboValue[] getLov() {
        List<FcErsReestr> listmodel = Model.getFcErsReestr();
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                // For number N, the second argument reads N, a space, reestrdatefrom, a space, and
                // then the formatted dtCreate. getDtCreate must therefore return a value that
                // format accepts.
                lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getNum()+" "+MessageBundle.reestrdatefrom+" "+ProjectDefaults.DATE_FORMAT.format(listmodel.get(i).getDtCreate()),listmodel.get(i).getNum());
            }            
            return lov;
        } else return null;        
    }
    
    //дополнительный метод, только с запросом
    public ComboValue[] getFilteredLov() {
    	FcErsReestrDAO dao = new FcErsReestrDAO();
        List<FcErsReestr> listmodel =  dao.selectFilteredStatus();
        // A null result from the DAO gives null, the same way getLov handles a null list.
        if (listmodel != null) {
            ComboValue[] lov = new ComboValue[listmodel.size()];
            for (int i = 0; i < listmodel.size(); i++) {
                lov[i] = new ComboValue(listmodel.get(i).getId().toString(),listmodel.get(i).getNum()+" "+MessageBundle.reestrdatefrom+" "+ProjectDefaults.DATE_FORMAT.format(listmodel.get(i).getDtCreate()),listmodel.get(i).getNum());
            }            
            return lov;
        } else return null; 
    }
}
