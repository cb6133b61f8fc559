/*
 * Converts the list from Model.getDictReqDisReason into combo entries: the code as a string first,
 * then the name twice. The list is read again on every getLov call, and this class never loads it.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictReqDisReason;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictReqDisReasonLOV extends ListOfValues {
	
	public DictReqDisReasonLOV() {
    }
	
	public ComboValue[] getLov() {
		List<DictReqDisReason> listmodel = Model.getDictReqDisReason();
		ComboValue[] lov = new ComboValue[listmodel.size()];
		for (int i = 0; i < listmodel.size(); i++) {
			lov[i] = new ComboValue(listmodel.get(i).getCode().toString(), listmodel.get(i).getName(),
					listmodel.get(i).getName());
		}

        return lov;
    }
}
