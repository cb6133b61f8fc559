/*
 * Supplies a fixed three-entry list of treatment types whose codes are 1 to 3, with localized
 * labels.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

/**
 * Класс для описания списка значений
 * для поля "Тип лечения"
 * @see ListOfValues
 */
public class DictTreatmentTypeLOV extends ListOfValues
{
	@Override
	public ComboValue[] getLov ()
	{
		// Adding a type means enlarging this array and appending an entry built the same way, as
		// code, "code-" + text, and text.
		ComboValue[] cv = new ComboValue[3];

		cv[0] = new ComboValue("1", "1-" + MessageBundle.treatmentype1, MessageBundle.treatmentype1);
		cv[1] = new ComboValue("2", "2-" + MessageBundle.treatmentype2, MessageBundle.treatmentype2);
        cv[2] = new ComboValue("3", "3-" + MessageBundle.treatmentype3, MessageBundle.treatmentype3);

		return cv;
	}
}
