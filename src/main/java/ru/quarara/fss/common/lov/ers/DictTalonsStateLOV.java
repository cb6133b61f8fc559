/*
 * Turns the talon-state records of the talon-1 card Model into combo entries, either all of them
 * or only the first six. The constructor runs a select on DictTalonStateDAO, while the methods
 * only read Model's list.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictTalonStateDAO;
import ru.quarara.fss.common.db.model.ers.DictTalonState;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

public class DictTalonsStateLOV extends ListOfValues {

	public DictTalonsStateLOV() {
		DictTalonStateDAO DTSdao = new DictTalonStateDAO();
		DTSdao.select();
	}

	@Override
	public ComboValue[] getLov() {
		List<DictTalonState> source = Model.getDictTalonState();
		// A null list yields null rather than an empty array.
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
	
	/**
	 * Отображает список только состояний обрабатываемые фондом
	 * @return ComboValue[]
	 */
	public ComboValue[] getFilteredLov() {
		List<DictTalonState> source = Model.getDictTalonState();
		if (source != null) {
			// Keeps list positions 0 to 5 in Model's order, so the list must hold at least six
			// entries. Fewer raise IndexOutOfBoundsException.
			ComboValue[] lov = new ComboValue[6];
			for (int i = 0; i < 6; i++) {
			    lov[i] = new ComboValue(source.get(i).getId().toString(), source.get(i).getName(), source.get(i).getName());  
			}
		    return lov;
	   } 
	   else {
	      return null;
	    }
	}
	
}
