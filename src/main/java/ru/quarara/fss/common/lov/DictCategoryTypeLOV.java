/*
 * Builds ComboValue arrays for category type records from the list held by Model, except
 * getFilteredLov, which queries the DAO directly; the filtered variants keep matching records in
 * list order and format them as getLov does, and getCategoryNameByCode looks up one name.
 */
package ru.quarara.fss.common.lov;

import java.util.ArrayList;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictCategoryTypeDAO;
import ru.quarara.fss.common.db.model.DictCategoryType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictCategoryTypeLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<DictCategoryType> dataSource = Model.getDictCategoryType();
		ComboValue[] values = new ComboValue[dataSource.size()];
		for (int i = 0; i < dataSource.size(); i++)
			values[i] = new ComboValue(dataSource.get(i).getCode().toString(), dataSource.get(i).getCode().toString() + "-" + dataSource.get(i).getName(), dataSource.get(i).getName());
		
		return values;
	}

	/**
	 * Keeps records whose benefit type equals the argument; a null argument matches none, and no
	 * match gives an empty array rather than null.
	 */
	public ComboValue[] getLovByBenefitType(String benefitType) {
		List<DictCategoryType> list = new ArrayList<DictCategoryType>();

		for(DictCategoryType categ : Model.getDictCategoryType()) {
			if(categ.getBenefitType().equals(benefitType))
				list.add(categ);
		}

		ComboValue[] values = new ComboValue[list.size()];
		for (int i = 0; i < list.size(); i++)
			values[i] = new ComboValue(list.get(i).getCode().toString(), list.get(i).getCode().toString() + "-" + list.get(i).getName(), list.get(i).getName());

		return values;
	}

	/**
	 * Entries of the given year only, in the same form as getLov; entries without a year are left
	 * out.
	 */
	public ComboValue[] getLovByYear(int year) {
		List<DictCategoryType> list = new ArrayList<DictCategoryType>();

		for(DictCategoryType categ : Model.getDictCategoryType()) {
			// The null check must come first, since calling intValue on a missing year would
			// throw.
			if(categ.getYear() != null && categ.getYear().intValue() == year)
				list.add(categ);
		}

		ComboValue[] values = new ComboValue[list.size()];
		for (int i = 0; i < list.size(); i++)
			values[i] = new ComboValue(list.get(i).getCode().toString(), list.get(i).getCode().toString() + "-" + list.get(i).getName(), list.get(i).getName());

		return values;
	}

	/**
	 * Returns the name of the first record whose code equals the argument, or null when none does,
	 * so callers must handle null.
	 */
	public String getCategoryNameByCode(Integer categoryCode) {
		for(DictCategoryType categ : Model.getDictCategoryType()) {
			if(categ.getCode().equals(categoryCode))
				return categ.getName();
		}
		return null;
	}

	public  ComboValue[] getFilteredLov() {

		DictCategoryTypeDAO dao = new DictCategoryTypeDAO();

		// Unlike getLov, this reads straight from the DAO on each call and fills all three
		// ComboValue texts with the bare code, so code 7 yields "7", "7", "7".
		List<DictCategoryType> lst = dao.select(" and 2=2 ");
		ComboValue[] result = new ComboValue[lst.size()];
		for(int i=0; i< lst.size(); i++){
			result[i] = new ComboValue(lst.get(i).getCode().toString(), lst.get(i).getCode().toString(), lst.get(i).getCode().toString());	
		}		
		return result;

	}

}
