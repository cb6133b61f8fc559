/*
 * Builds document type combo entries in two forms. getLov uses the list cached in Model, with the
 * code as a string and the name twice. getFilteredLov queries the DAO directly and puts the code
 * string in all three positions.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictDocUlTypeDAO;
import ru.quarara.fss.common.db.model.DictDocType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictDocUlTypeLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictDocType> source = Model.getDictDocUlType();
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getCode().toString(), source.get(i).getName(), source.get(i).getName());
		return lov;
	}

	public ComboValue[] getFilteredLov() {
		DictDocUlTypeDAO dao = new DictDocUlTypeDAO();
    	// The appended condition is always true in SQL, so it does not narrow what the DAO
    	// selects.
    	List<DictDocType> source = dao.select(" and 2=2 ");
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getCode().toString(), source.get(i).getCode().toString(), source.get(i).getCode().toString());
		return lov;
	}
}
