/*
 * Supplies a fixed list of four entries with no database access: codes "1" to "4", each paired
 * with a MessageBundle label used for both text arguments.
 */
package ru.quarara.fss.common.lov;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;

public class DictReqStatusLOV extends ListOfValues {
    
    public ComboValue[] getLov() {
        // Array order sets the combo index: index 0 holds code "1" and index 3 holds code "4".
        ComboValue[] lov = new ComboValue[4];
        lov[0] = new ComboValue("1",MessageBundle.createdreqlabel,MessageBundle.createdreqlabel);
        lov[1] = new ComboValue("2",MessageBundle.createdreqelnlabel,MessageBundle.createdreqelnlabel);
        lov[2] = new ComboValue("3",MessageBundle.cancelledreqlabel,MessageBundle.cancelledreqlabel);    
        lov[3] = new ComboValue("4",MessageBundle.errorlabel,MessageBundle.errorlabel);
        
        return lov;
    }

}
