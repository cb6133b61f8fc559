/*
 * Supplies a fixed two-entry combo list: value "0" with the bundle's no text, then value "1" with
 * its yes text.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

public class DictRegStateLOV extends ListOfValues {
    @Override
    public ComboValue[] getLov() {
        // Index 0 is "0" and index 1 is "1", so the selection index equals the value.
        ComboValue[] states = new ComboValue[2];
        
        states[0] = new ComboValue("0", MessageBundle.nolabel, MessageBundle.nolabel);
        states[1] = new ComboValue("1", MessageBundle.yeslabel, MessageBundle.yeslabel);
        
        return states;
    }
}
