/*
 * Supplies a fixed two-entry list of document types, codes "99" then "98", each showing its
 * MessageBundle text in both text slots.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

public class DictDocTypeLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		ComboValue[] values = new ComboValue[2];
		values[0] = new ComboValue("99", MessageBundle.doctype99, MessageBundle.doctype99);
		values[1] = new ComboValue("98", MessageBundle.doctype98, MessageBundle.doctype98);
		
		return values;
	}
	
	
}
