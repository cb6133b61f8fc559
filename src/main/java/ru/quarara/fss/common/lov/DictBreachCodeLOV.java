/*
 * Builds breach code combo entries from the list cached in Model, one entry per element in list
 * order. Each entry is made from the code, the text "code-name" (code "23" and name "X" give
 * "23-X") and the name.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictBreachCode;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictBreachCodeLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictBreachCode> source = Model.getDictBreachCode();
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getCode(), source.get(i).getCode()+"-"+source.get(i).getName(), source.get(i).getName());
		return lov;
	}

}
