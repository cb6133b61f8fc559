/*
 * Builds reason combo entries from the reason list cached in Model, one entry per element in list
 * order. Each entry is made from the code, the text "code-name" (code "05" and name "X" give
 * "05-X") and the name. Both methods read the cache without querying, so their output reflects the
 * list Model holds at the time of the call.
 */
package ru.quarara.fss.common.lov;

import java.util.ArrayList;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictLnReasonNewFromSeptember2022DAO;
import ru.quarara.fss.common.db.model.DictLnReason;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictLnReasonLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictLnReason> source = Model.getDictLnReason();
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getCode(), source.get(i).getCode()+"-"+source.get(i).getName(), source.get(i).getName());
		return lov;
	}

	/**
	 * Only the family care reasons (the codes in DictLnReasonNewFromSeptember2022DAO.SERV_REASON_CODES),
	 * in the same form as getLov.
	 */
	public ComboValue[] getServReasonLov() {
		// The filter runs in memory over the cached list and keeps its order. A cached reason
		// whose code is not in the DAO's collection is dropped, and a code in the collection that
		// is missing from the cache yields no entry.
		List<DictLnReason> source = new ArrayList<DictLnReason>();
		for (DictLnReason reason : Model.getDictLnReason()) {
			if (DictLnReasonNewFromSeptember2022DAO.SERV_REASON_CODES.contains(reason.getCode()))
				source.add(reason);
		}
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getCode(), source.get(i).getCode()+"-"+source.get(i).getName(), source.get(i).getName());
		return lov;
	}

}
