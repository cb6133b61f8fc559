/*
 * Holds the same four fixed entries as DictObstetricStatusLOV, in the same order, plus a fifth
 * entry with code "5" and "-" as both labels.
 */
package ru.quarara.fss.common.lov.ers;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.lov.ListOfValues;

public class DictObstetricStatusSearchLOV extends ListOfValues {
    
    public ComboValue[] getLov() {
        ComboValue[] lov = new ComboValue[5];
        lov[0] = new ComboValue("1",MessageBundle.obstetricstatusone,MessageBundle.obstetricstatusone);
        lov[1] = new ComboValue("2",MessageBundle.obstetricstatustwo,MessageBundle.obstetricstatustwo);
        lov[2] = new ComboValue("3",MessageBundle.obstetricstatusthree,MessageBundle.obstetricstatusthree);   
        lov[3] = new ComboValue("4",MessageBundle.obstetricstatusfour,MessageBundle.obstetricstatusfour);
        // In a Combo built from this list, index 4 selects code "5".
        lov[4] = new ComboValue("5","-","-");
        
        return lov;
    }

}
