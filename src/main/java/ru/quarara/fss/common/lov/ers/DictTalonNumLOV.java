/*
 * Offers five talon choices taken from MessageBundle labels, in a fixed order.
 */
package ru.quarara.fss.common.lov.ers;

import java.util.ArrayList;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.lov.ListOfValues;

public class DictTalonNumLOV extends ListOfValues{

	@Override
	public ComboValue[] getLov() {
		List<String> source = new ArrayList<String>();

		source.add(MessageBundle.geterstalon1combo);
		source.add(MessageBundle.geterstalon2combo);
		source.add(MessageBundle.geterstalon3_1combo);
		source.add(MessageBundle.geterstalon3_2combo);
		source.add(MessageBundle.talonLabel1Extra);
		
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++) {
			// The label serves as the value and as both texts, so choosing an entry yields the
			// label string itself, not an index or id.
			lov[i] = new ComboValue(source.get(i), source
					.get(i), source.get(i));
		}
		return lov;
	}
	
}
