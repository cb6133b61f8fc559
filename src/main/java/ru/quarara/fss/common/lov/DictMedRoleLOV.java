/*
 * Builds role combo entries from the short names in the role list cached in Model, which reload
 * replaces with all roles sorted by short name. Each entry carries the short name in all three
 * positions. Duplicates are collapsed through a HashSet, so that step relies on ComboValue's
 * equals and hashCode.
 */
package ru.quarara.fss.common.lov;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictMedRoleDAO;
import ru.quarara.fss.common.db.model.DictMedRole;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictMedRoleLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		
		List<DictMedRole> source = Model.getDictMedRole();
		Set<ComboValue> elements = new HashSet<>();
		for (int i = 0; i < source.size(); i++) {
			// Оставляем только уникальные значения
			elements.add(new ComboValue(source.get(i).getShortName(), source.get(i).getShortName(), source.get(i).getShortName()));			
		}
		ComboValue[] result = elements.toArray(new ComboValue[elements.size()]);
		// A HashSet keeps no order, so the array is sorted again here. Arrays.sort uses
		// ComboValue's natural ordering and throws ClassCastException if ComboValue is not
		// Comparable.
		Arrays.sort(result);
		return result;
	}
	
	public static void reload(){
		DictMedRoleDAO dao = new DictMedRoleDAO();
		Model.setDictMedRole(dao.select(new ResultSetFilterInfo(Arrays.asList(new SortInfo("shortName", SortDirection.ASC)))));
	}
}
