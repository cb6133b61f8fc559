/*
 * Returns a fixed list with no database access: codes "1" to "4", each paired with its
 * MessageBundle obstetric-status text, which is used for both labels.
 */
package ru.quarara.fss.common.lov.ers;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.lov.ListOfValues;

public class DictObstetricStatusLOV extends ListOfValues {
    
    public ComboValue[] getLov() {
        // Array position sets the combo index, so index 0 maps to code "1" and index 3 maps to
        // code "4".
        ComboValue[] lov = new ComboValue[4];
        lov[0] = new ComboValue("1",MessageBundle.obstetricstatusone,MessageBundle.obstetricstatusone);
        lov[1] = new ComboValue("2",MessageBundle.obstetricstatustwo,MessageBundle.obstetricstatustwo);
        lov[2] = new ComboValue("3",MessageBundle.obstetricstatusthree,MessageBundle.obstetricstatusthree);   
        lov[3] = new ComboValue("4",MessageBundle.obstetricstatusfour,MessageBundle.obstetricstatusfour);
        
        return lov;
    }

}
