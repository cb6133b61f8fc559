/*
 * Turns reason dictionary entries into combo values made of the code, a "code-name" display text
 * and the name. getLov reads the list already held by Model. getReasonLov and getServReasonLov
 * each query through a new DAO, using selectReason and selectServReason respectively. Each array
 * follows the order of its source list.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictLnReasonNewFromSeptember2022DAO;
import ru.quarara.fss.common.db.model.DictLnReasonNewFromSeptember2022;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictLnReasonNewFromSeptember2022LOV extends ListOfValues {
	public ComboValue[] getLov() {
		List<DictLnReasonNewFromSeptember2022> dict = Model.getDictLnReasonNewFromSeptember2022();
		ComboValue[] cv = new ComboValue[dict.size()];
		for (int i = 0; i < dict.size(); i++) {
			// For example, code "A" with name "B" gives the value "A" and the display text "A-B";
			// an empty list gives an empty array.
			cv[i] = new ComboValue(dict.get(i).getCode(), dict.get(i).getCode() + "-" + dict.get(i).getName(), dict.get(i).getName());
		}
		return cv;
	}

	public ComboValue[] getReasonLov() {
		// Nothing is cached here, so every call runs the DAO query again.
		DictLnReasonNewFromSeptember2022DAO dictDao = new DictLnReasonNewFromSeptember2022DAO();
		List<DictLnReasonNewFromSeptember2022> dict = dictDao.selectReason();
		ComboValue[] cv = new ComboValue[dict.size()];
		for (int i = 0; i < dict.size(); i++) {
			cv[i] = new ComboValue(dict.get(i).getCode(), dict.get(i).getCode() + "-" + dict.get(i).getName(), dict.get(i).getName());
		}
		return cv;

	}

	public ComboValue[] getServReasonLov() {
		DictLnReasonNewFromSeptember2022DAO dictDao = new DictLnReasonNewFromSeptember2022DAO();
		List<DictLnReasonNewFromSeptember2022> dict = dictDao.selectServReason();
		ComboValue[] cv = new ComboValue[dict.size()];
		for (int i = 0; i < dict.size(); i++) {
			cv[i] = new ComboValue(dict.get(i).getCode(), dict.get(i).getCode() + "-" + dict.get(i).getName(), dict.get(i).getName());
		}
		return cv;
	}
}
