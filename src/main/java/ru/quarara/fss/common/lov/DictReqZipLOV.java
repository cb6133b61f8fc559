/*
 * Returns a fixed two-entry list with codes "MIDDLE" and "STRONG". Each entry's MessageBundle text
 * goes in both label arguments, and no database is read.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

public class DictReqZipLOV extends ListOfValues {
    
    public ComboValue[] getLov() {
        ComboValue[] lov = new ComboValue[2];
        lov[0] = new ComboValue("MIDDLE",MessageBundle.middle,MessageBundle.middle);
        lov[1] = new ComboValue("STRONG",MessageBundle.strong,MessageBundle.strong);        
        
        return lov;
    }

}
