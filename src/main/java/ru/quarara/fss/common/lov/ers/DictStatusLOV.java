/*
 * Offers two fixed status choices built from MessageBundle texts: code "0" with the error text and
 * code "1" with the success text, each text filling both display fields.
 */
package ru.quarara.fss.common.lov.ers;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.lov.ListOfValues;

public class DictStatusLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		ComboValue[] lov = new ComboValue[2];
		
		lov[0] = new ComboValue("0",MessageBundle.requestresulterror, MessageBundle.requestresulterror);
		lov[1] = new ComboValue("1",MessageBundle.requestresultsuccess,MessageBundle.requestresultsuccess);
		return lov;
	}
	
	

}
