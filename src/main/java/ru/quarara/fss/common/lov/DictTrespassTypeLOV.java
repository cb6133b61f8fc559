/*
 * Offers two lists of trespass types. getLov maps the list kept in Model to the code plus the name
 * twice. getFilteredLov queries the DAO directly and puts only the code in all three arguments.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictTrespassTypeDAO;
import ru.quarara.fss.common.db.model.DictTrespassType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictTrespassTypeLOV extends ListOfValues {
	
	public ComboValue[] getLov() {
		List<DictTrespassType> listmodel = Model.getDictTrespassType();
		ComboValue[] lov = new ComboValue[listmodel.size()];
		for (int i = 0; i < listmodel.size(); i++) {
			lov[i] = new ComboValue(listmodel.get(i).getCode().toString(), listmodel.get(i).getName(),
					listmodel.get(i).getName());
		}

		return lov;
	}
	
	public ComboValue[] getFilteredLov() {
    	DictTrespassTypeDAO dao = new DictTrespassTypeDAO();
    	// This runs a new query on every call and does not use Model. size() is read without a
    	// check, so select must return a list.
    	List<DictTrespassType> list =  dao.select(" and 2=2 ");
    	
        ComboValue[] lov = new ComboValue[list.size()];
        for (int i = 0; i < list.size(); i++) {
        	lov[i] = new ComboValue(list.get(i).getCode().toString(), list.get(i).getCode().toString(),list.get(i).getCode().toString());
        }

        return lov;
    }
	
}
