/*
 * Base class for combo lists. Subclasses supply getLov, and the shared methods find entries by
 * value or by name, or copy a Combo selection into a Text. Each lookup calls getLov again, which
 * rebuilds the array.
 */
package ru.quarara.fss.common.lov;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import ru.quarara.fss.common.ComboValue;

public abstract class ListOfValues {    
    public abstract ComboValue[] getLov();
    
    public String getNameByValue(String val) {
        String s = "";        
        ComboValue[] lov = this.getLov();
        // A case-insensitive linear scan where the first match wins. If nothing matches, or val is
        // null, the method returns an empty string.
        for (int i = 0; i < lov.length; i++) {
            if (lov[i].getValue().equalsIgnoreCase(val)) {
                s = lov[i].getName();
                break;
            }
        }
        
        return s;
    }
    
    public String getValueByName(String val) {
        String s = "";        
        ComboValue[] lov = this.getLov();
        for (int i = 0; i < lov.length; i++) {
            if (lov[i].getName().equalsIgnoreCase(val)) {
                s = lov[i].getValue();
                break;
            }
        }
        
        return s;
    }
    
    public Listener getListener(final Text value, final ListOfValues lov){        
        return new Listener () {
            public void handleEvent (Event event) {
                Combo c = (Combo) event.widget;                
                // The index goes straight into lov's array, so the Combo items must be in the same
                // order that getLov returns. An index of -1 means nothing is selected, and the
                // text is cleared.
                int idx = c.getSelectionIndex();
                if (idx != -1) {
                    value.setText(lov.getLov()[idx].getValue());                    
                } else {
                    value.setText("");
                }
            }
        };       
    }   
}
