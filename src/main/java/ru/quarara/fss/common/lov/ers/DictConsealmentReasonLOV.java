/*
 * Gives two views of DictConsealmentReason. getLov reads the list already held in Model and uses
 * the id plus the name twice. getFilteredLov queries the DAO on every call and puts the id in all
 * three arguments.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictConsealmentReasonDAO;
import ru.quarara.fss.common.db.model.ers.DictConsealmentReason;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictConsealmentReasonLOV extends ListOfValues {	
	
	public ComboValue[] getLov() {
		List<DictConsealmentReason> listmodel = Model.getDictConsealmentReason();
		ComboValue[] lov = new ComboValue[listmodel.size()];
		for (int i = 0; i < listmodel.size(); i++) {
			lov[i] = new ComboValue(listmodel.get(i).getId().toString(), listmodel.get(i).getName(),
					listmodel.get(i).getName());
		}

		return lov;
	}
	
	public ComboValue[] getFilteredLov() {
    	DictConsealmentReasonDAO dao = new DictConsealmentReasonDAO();
    	// This is a new query on every call. The returned list's size is read directly, so select
    	// must return a list.
    	List<DictConsealmentReason> list =  dao.select(" and 2=2 ");
    	
        ComboValue[] lov = new ComboValue[list.size()];
        for (int i = 0; i < list.size(); i++) {
        	lov[i] = new ComboValue(list.get(i).getId().toString(), list.get(i).getId().toString(),list.get(i).getId().toString());
        }

        return lov;
    }
	
}
