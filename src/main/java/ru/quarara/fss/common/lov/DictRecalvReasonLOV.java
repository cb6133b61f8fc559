/*
 * Supplies a fixed list of only two recalculation reasons, codes "1" and "6"; the display text
 * prefixes the code, as in "1 - " followed by recalcreason1.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

public class DictRecalvReasonLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		ComboValue[] values = new ComboValue[2];
		values[0] = new ComboValue("1", "1" + " - " + MessageBundle.recalcreason1, MessageBundle.recalcreason1);
		values[1] = new ComboValue("6", "6" + " - " + MessageBundle.recalcreason6, MessageBundle.recalcreason6);
		
		return values;
	}
	
	
}
