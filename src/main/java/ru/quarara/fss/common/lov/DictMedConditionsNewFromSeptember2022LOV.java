/*
 * Converts the medical-conditions dictionary held by Model into combo values: the code, a
 * "code-name" display text and the name, in list order.
 */
package ru.quarara.fss.common.lov;

import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.DictMedConditionsNewFromSeptember2022;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictMedConditionsNewFromSeptember2022LOV extends ListOfValues {
    public ComboValue[] getLov() {
        List<DictMedConditionsNewFromSeptember2022> dict = Model.getDictMedConditionsNewFromSeptember2022();
        ComboValue[] cv = new ComboValue[dict.size()];
        for (int i = 0; i < dict.size(); i++) {
            // An empty dictionary list yields a zero-length array, not null.
            cv[i] = new ComboValue(dict.get(i).getCode(), dict.get(i).getCode() + "-" + dict.get(i).getName(), dict.get(i).getName());
        }
        return cv;
    }
}
