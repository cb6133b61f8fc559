/*
 * Supplies fixed information-type lists: getLov offers codes "0" and "1", while getLov99 offers
 * only code "1", built exactly like getLov's second entry.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

public class DictTypeInfoLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		ComboValue[] values = new ComboValue[2];
		// Display text is the code, " - ", then the bundle text, e.g. "0 - " plus typeinfocode0.
		values[0] = new ComboValue("0", "0" + " - " + MessageBundle.typeinfocode0, MessageBundle.typeinfocode0);
		values[1] = new ComboValue("1", "1" + " - " + MessageBundle.typeinfocode1, MessageBundle.typeinfocode1);
		
		return values;
	}
	
	public ComboValue[] getLov99() {
		ComboValue[] values = new ComboValue[1];
		values[0] = new ComboValue("1", "1" + " - " + MessageBundle.typeinfocode1, MessageBundle.typeinfocode1);
		
		return values;
	}	
	
	
	
}
