/*
 * Builds combo entries from the region list in Model, passing each code as a string followed by
 * the name twice. Nothing loads the list here, so Model must already return it non-null.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictRegionCode;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictRegionLOV extends ListOfValues {
	
	public DictRegionLOV() {
    }
	
	public ComboValue[] getLov() {
		List<DictRegionCode> listmodel = Model.getDictRegion();
		ComboValue[] lov = new ComboValue[listmodel.size()];
		for (int i = 0; i < listmodel.size(); i++) {
			lov[i] = new ComboValue(listmodel.get(i).getCode().toString(), listmodel.get(i).getName(),
					listmodel.get(i).getName());
		}

        return lov;
    }
}
