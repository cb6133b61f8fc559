/*
 * Builds a region type list from the records held by Model, one entry per record in list order.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictRegionType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictRegionTypeLOV extends ListOfValues{

	@Override
	public ComboValue[] getLov() {

		List<DictRegionType> lst = Model.getDictRegionType();
		ComboValue[] result = new ComboValue[lst.size()];
		for(int i=0; i< lst.size(); i++){
			// Name "North" with coefficient 1.5 shows "North - 1.5"; the coefficient alone fills
			// the third slot.
			result[i] = new ComboValue(lst.get(i).getCode().toString(), lst.get(i).getName() + " - " + lst.get(i).getCoef(), lst.get(i).getCoef());	
		}		
		return result;

	}	

}
