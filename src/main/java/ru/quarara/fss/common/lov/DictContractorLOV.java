/*
 * Supplies contractor combo entries in two ways. getLov reads the list cached in Model and builds
 * each entry from the id as a string and the name twice. getFilteredLov instead queries the
 * database on every call. reload replaces the Model cache with all contractors sorted by name, so
 * getLov shows new rows only after reload has run.
 */
package ru.quarara.fss.common.lov;

import java.util.Arrays;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictContractorDAO;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.DictContractor;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictContractorLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictContractor> source = Model.getDictContractor();
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getId().toString(), source.get(i).getName() , source.get(i).getName());
		return lov;
	}

	public ComboValue[] getFilteredLov() {
		ResultSetFilterInfo filterInfo = new ResultSetFilterInfo();
    	// Only contractors that are sanatoriums and have a non-null OGRN pass, sorted by name.
    	filterInfo.setFilters(Arrays.asList(
				new FilterInfo("isSanatorium", true),
    			new FilterInfo("ogrn", (Object)null,  ComparisonEnum.isNotNull)
    			));
    	
    	filterInfo.setSorts(Arrays.asList(
    			new SortInfo("name", SortDirection.ASC)
    			));
    	DictContractorDAO dao = new DictContractorDAO();
    	// The OGRN fills all three entry positions, so two contractors that share an OGRN produce
    	// identical entries.
    	List<DictContractor> source = dao.select(filterInfo);
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getOgrn(), source.get(i).getOgrn() , source.get(i).getOgrn());
		return lov;
	}

	public static void reload(){
		DictContractorDAO dao = new DictContractorDAO();
		Model.setDictContractor(dao.select(new ResultSetFilterInfo(Arrays.asList(new SortInfo("name", SortDirection.ASC)))));
	}
}
