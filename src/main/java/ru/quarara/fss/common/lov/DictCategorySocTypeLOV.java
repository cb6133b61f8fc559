/*
 * Turns social-type category dictionary records into ComboValue arrays for selection lists, either
 * from the list held by Model or from a fresh DAO query; each array has one entry per record, in
 * source order.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictCategorySocTypeDAO;
import ru.quarara.fss.common.db.model.DictCategorySocType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictCategorySocTypeLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictCategorySocType> dataSource = Model.getDictCategorySocType();
		ComboValue[] values = new ComboValue[dataSource.size()];
		// For code 3 and name "A" the entry gets "3", "3-A" and "A"; a record with a null code
		// would throw here.
		for (int i = 0; i < dataSource.size(); i++)
			values[i] = new ComboValue(dataSource.get(i).getCode().toString(), dataSource.get(i).getCode().toString() + "-" + dataSource.get(i).getName(), dataSource.get(i).getName());
		
		return values;
	}
	
	public  ComboValue[] getFilteredLov() {

		DictCategorySocTypeDAO dao = new DictCategorySocTypeDAO();

		List<DictCategorySocType> lst = dao.select(" and 2=2 ");
		ComboValue[] result = new ComboValue[lst.size()];
		for(int i=0; i< lst.size(); i++){
			result[i] = new ComboValue(lst.get(i).getCode().toString(), lst.get(i).getCode().toString(), lst.get(i).getCode().toString());	
		}		
		return result;

	}	

}
