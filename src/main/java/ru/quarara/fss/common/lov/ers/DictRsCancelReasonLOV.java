/*
 * Builds combo entries from the cancel-reason records held by the data-history card Model.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.ers.DictRsCancelReason;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictRsCancelReasonLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictRsCancelReason> source = Model.getDictRsCancelReason();
		ComboValue[] lov = new ComboValue[source.size()];
	      for (int i = 0; i < source.size(); i++) {
	        // The display text joins code and name with a hyphen, so code 3 with name X gives
	        // "3-X". The list must be non-null, since its size is read at once.
	        lov[i] = new ComboValue(source.get(i).getId().toString(), source.get(i).getCode()+"-"+source.get(i).getName(),source.get(i).getName());
	      }      
	    return lov;
	}
	
	

}
