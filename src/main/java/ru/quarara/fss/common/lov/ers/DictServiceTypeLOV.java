/*
 * Builds service-type combo entries from the talon-1 card Model's list in three ways: the whole
 * list, only the types enabled on the first contract in state 1, or only the positions a caller
 * flags in an array. Each entry carries the record id as a string and the name twice. The
 * constructor runs a select on DictServiceTypeDAO, while the methods only read Model.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.ers.DictServiceTypeDAO;
import ru.quarara.fss.common.db.control.ers.FcErsContractDAO;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.common.db.model.ers.FcErsContract;
import ru.quarara.fss.common.lov.ListOfValues;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

public class DictServiceTypeLOV extends ListOfValues {

	public DictServiceTypeLOV() {
		DictServiceTypeDAO DSTdao = new DictServiceTypeDAO();
		DSTdao.select();
	}

	@Override
	public ComboValue[] getLov() {
		List<DictServiceType> source = Model.getDictServiceType();
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++) {
			lov[i] = new ComboValue(source.get(i).getId().toString(), source
					.get(i).getName(), source.get(i).getName());
		}
		return lov;
	}

	public ComboValue[] getLovContract() {
		List<DictServiceType> source = Model.getDictServiceType();
		FcErsContract cont = new FcErsContract();
		FcErsContractDAO contDao = new FcErsContractDAO();
		// When no contract in state 1 exists, the else branch returns the full list instead.
		if (contDao.findByState(1).size() > 0) {
			cont = contDao.findByState(1).get(0);
			// count service 1
			int i = 0;
			// Each contract flag fixes one list position: T1 to 0, T2 to 1, T31 to 2 and T32 to 3,
			// with -1 meaning off. A flag counts only when it is non-null and equal to 1.
			int t1 = -1;
			int t2 = -1;
			int t3 = -1;
			int t4 = -1;
			if (cont.getServiceTypeT1() !=null)
				if (cont.getServiceTypeT1() == 1) {
					i++;
					t1 = 0;
				}
			if (cont.getServiceTypeT2() !=null)
				if (cont.getServiceTypeT2() == 1) {
					i++;
					t2 = 1;
				}
			if (cont.getServiceTypeT31() !=null)
				if (cont.getServiceTypeT31() == 1) {
					i++;
					t3 = 2;
				}
			if (cont.getServiceTypeT32() !=null)
				if (cont.getServiceTypeT32() == 1) {
					i++;
					t4 = 3;
				}
			ComboValue[] lov = new ComboValue[i];
			// Each pass takes the lowest position still set and clears it, so entries come out in
			// list order. With T1 and T31 on, i is 2 and the result holds positions 0 and 2.
			for (int j = 0; j < i; j++) {
				if (t1 == 0) {
					lov[j] = new ComboValue(source.get(t1).getId().toString(),
							source.get(t1).getName(), source.get(t1).getName());
					t1 = -1;
				} else if (t2 == 1) {
					lov[j] = new ComboValue(source.get(t2).getId().toString(),
							source.get(t2).getName(), source.get(t2).getName());
					t2 = -1;
				} else if (t3 == 2) {
					lov[j] = new ComboValue(source.get(t3).getId().toString(),
							source.get(t3).getName(), source.get(t3).getName());
					t3 = -1;
				} else if (t4 == 3) {
					lov[j] = new ComboValue(source.get(t4).getId().toString(),
							source.get(t4).getName(), source.get(t4).getName());
					t4 = -1;
				}
			}
			return lov;
		} else {
			ComboValue[] lov = new ComboValue[source.size()];
			for (int i = 0; i < source.size(); i++) {
				lov[i] = new ComboValue(source.get(i).getId().toString(), source
						.get(i).getName(), source.get(i).getName());
			}
			return lov;
		}
	}

	/**
	 * Entry i of arrayServiceType goes with list position i; a value of 1 counts toward the result
	 * size and is taken.
	 */
	public ComboValue[] getLov(Integer[] arrayServiceType) {
		List<DictServiceType> source = Model.getDictServiceType();
		ComboValue[] lov = new ComboValue[source.size()];
		// count service 1
		int i = 0;
		// Counts flags equal to 1. Each element is unboxed, so the array must hold no null
		// entries.
		for (Integer ar : arrayServiceType) {
			if (ar == 1) {
				i++;
			}
		}
		if (i > 0) {
			ComboValue[] lovCount = new ComboValue[i];
			// Only the first j pass fills lovCount, because the inner loop sets every taken flag
			// in the caller's array to 0, and later passes find none left.
			for (int j = 0; j < i; j++) {
				int k = 0;
				for (int ij = 0; ij < source.size(); ij++) {
					// Array slot ij pairs with list position ij, so {0,1,1} yields the entries at
					// positions 1 and 2.
					if (ij < arrayServiceType.length && arrayServiceType[ij] == 1) {
						lovCount[k] = new ComboValue(source.get(ij).getId()
								.toString(), source.get(ij).getName(), source
								.get(ij).getName());
						arrayServiceType[ij] = 0;
						k++;

					}
				}
			}
			return lovCount;
		} else {
			// With no flag set, the whole list is returned.
			for (int ij = 0; ij < source.size(); ij++) {
				lov[ij] = new ComboValue(source.get(ij).getId().toString(),
						source.get(ij).getName(), source.get(ij).getName());
			}
			return lov;
		}
	}

}
