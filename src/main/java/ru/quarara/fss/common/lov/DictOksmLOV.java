/*
 * Builds combo entries from the OKSM list in Model. The code, turned into a string with toString,
 * comes first, and the name fills the other two arguments.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictOksmCode;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictOksmLOV extends ListOfValues {
	
	public DictOksmLOV() {
    }
	
	public ComboValue[] getLov() {
		List<DictOksmCode> listmodel = Model.getOksm();
		ComboValue[] lov = new ComboValue[listmodel.size()];
		for (int i = 0; i < listmodel.size(); i++) {
			lov[i] = new ComboValue(listmodel.get(i).getCode().toString(), listmodel.get(i).getName(),
					listmodel.get(i).getName());
		}

        return lov;
    }
}
