package ru.quarara.fss.common.print.model;

import java.util.List;

/**
 * Модель для данных о истории Талона32
 */
public class FcErsTalon32DataHistoryPrint {

    /**
     * Same layout as the Talon31 model, with its own state and date field names.
     */
    private String talonStateT32;
    private String talon32Dt;
    private List<FcErsChildrenPrint> children;

    /**
     * @return Состояние Талона32
     */
    public String getTalonStateT32() {
        return talonStateT32;
    }
    
    /**
     * Состояние Талона32
     * @param talonStateT32 
     */
    public void setTalonStateT32(String talonStateT32) {
        this.talonStateT32 = talonStateT32;
    }

    /**
     * @return Дата Талона32
     */
    public String getTalon32Dt() {
        return talon32Dt;
    }
    
    /**
     * Дата Талона32
     * @param talon32Dt 
     */
    public void setTalon32Dt(String talon32Dt) {
        this.talon32Dt = talon32Dt;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null if no setter was called.
     */
    public List<FcErsChildrenPrint> getChildren() {
        return children;
    }

    public void setChildren(List<FcErsChildrenPrint> children) {
        this.children = children;
    }
    
}
