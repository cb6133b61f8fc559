/*
 * Maps coefficient dictionary records to ComboValue arrays for selection lists, from the list held
 * by Model or from a DAO query, one entry per record in source order.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictCoefficientDAO;
import ru.quarara.fss.common.db.model.DictCoefficient;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictCoefficientLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictCoefficient> dataSource = Model.getDictCoefficient();
		ComboValue[] values = new ComboValue[dataSource.size()];
		// Unlike the category lists, the display text here is the name alone, with no code prefix.
		for (int i = 0; i < dataSource.size(); i++)
			values[i] = new ComboValue(dataSource.get(i).getCode().toString(), dataSource.get(i).getName(), dataSource.get(i).getName());
		
		return values;
	}
	
	public  ComboValue[] getFilteredLov() {

		DictCoefficientDAO dao = new DictCoefficientDAO();

		// Each call queries anew, and every text of an entry is the bare code.
		List<DictCoefficient> lst = dao.select(" and 2=2 ");
		ComboValue[] result = new ComboValue[lst.size()];
		for(int i=0; i< lst.size(); i++){
			result[i] = new ComboValue(lst.get(i).getCode().toString(), lst.get(i).getCode().toString(), lst.get(i).getCode().toString());	
		}		
		return result;

	}
	
}
