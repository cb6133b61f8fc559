/*
 * Turns the reestr-state records held by the reestr card Model into combo entries, each carrying
 * the record id as a string and the record name in both text fields. The constructor runs a select
 * on DictReestrStateDAO, while getLov only reads Model's list.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictReestrStateDAO;
import ru.quarara.fss.common.db.model.ers.DictReestrState;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

public class DictReestrStateLOV extends ListOfValues {

	
	public DictReestrStateLOV() {
		DictReestrStateDAO DRSdao = new DictReestrStateDAO();
		DRSdao.select();
	}

	@Override
	public ComboValue[] getLov() {
		List<DictReestrState> source = Model.getDictReestrState();
		// A null list from Model yields null, not an empty array.
		if (source != null) {
		  ComboValue[] lov = new ComboValue[source.size()];
	      for (int i = 0; i < source.size(); i++) {
	    	lov[i] = new ComboValue(source.get(i).getId().toString(), source.get(i).getName(), source.get(i).getName());  
	      }
	      return lov;
	    } 
	    else {
	      return null;
	    }
	}

}
