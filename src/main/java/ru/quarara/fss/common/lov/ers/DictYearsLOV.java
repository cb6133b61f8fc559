/*
 * Turns the year records of the reestr card Model into combo entries, with the id as a string
 * value and the name as both texts. The constructor runs a select on DictYearsDAO.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictYearsDAO;
import ru.quarara.fss.common.db.model.ers.DictYears;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

public class DictYearsLOV extends ListOfValues {

	
	public DictYearsLOV() {
		DictYearsDAO DYdao = new DictYearsDAO();
		DYdao.select();
	}
	
	@Override
	public ComboValue[] getLov() {
		List<DictYears> source = Model.getDictYears();
		// A null list yields null, not an empty array.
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
