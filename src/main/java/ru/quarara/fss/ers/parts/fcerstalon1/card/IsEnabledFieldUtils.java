/*
 * Returns true only for talon states 50 or 60; a null state throws when unboxed.
 */
package ru.quarara.fss.ers.parts.fcerstalon1.card;

public class IsEnabledFieldUtils {
    
    public static boolean isEnabledGetResultTalon(Integer currentTalonState) {
        if (currentTalonState == 50 || currentTalonState == 60){
            return true;
        }
        else {
            return false;
        }
    }
}
