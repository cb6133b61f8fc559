/*
 * Provides DictDocUlType entries in two ways. getLov maps the list held in Model to the code plus
 * the name twice. getFilteredLov queries the DAO on every call and puts the code in all three
 * arguments, so text and value match.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictDocUlTypeDAO;
import ru.quarara.fss.common.db.model.ers.DictDocUlType;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictDocUlTypeLOV extends ListOfValues {

	public ComboValue[] getLov() {
		List<DictDocUlType> listmodel = Model.getDictDocUlType();
		// No DAO is called here, so Model must already return a non-null list.
		ComboValue[] lov = new ComboValue[listmodel.size()];
		for (int i = 0; i < listmodel.size(); i++) {
			lov[i] = new ComboValue(listmodel.get(i).getCode().toString(), listmodel.get(i).getName(),
					listmodel.get(i).getName());
		}

		return lov;
	}
	
	public ComboValue[] getFilteredLov() {
    	DictDocUlTypeDAO dao = new DictDocUlTypeDAO();
    	List<DictDocUlType> list =  dao.select(" and 2=2 ");
    	
        ComboValue[] lov = new ComboValue[list.size()];
        for (int i = 0; i < list.size(); i++) {
        	lov[i] = new ComboValue(list.get(i).getCode().toString(), list.get(i).getCode().toString(),list.get(i).getCode().toString());
        }

        return lov;
    }

}
