/*
 * Supplies a fixed list of three case states with codes "0", "1" and "2", labelled by the
 * MessageBundle texts statedraftlabel, stateoklabel and stateerrorlabel in that order.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

public class DictDoctorCaseLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		ComboValue[] values = new ComboValue[3];
		values[0] = new ComboValue("0", MessageBundle.statedraftlabel, MessageBundle.statedraftlabel);
		values[1] = new ComboValue("1", MessageBundle.stateoklabel, MessageBundle.stateoklabel);
		values[2] = new ComboValue("2", MessageBundle.stateerrorlabel, MessageBundle.stateerrorlabel);
		
		return values;
	}
	
	
}
