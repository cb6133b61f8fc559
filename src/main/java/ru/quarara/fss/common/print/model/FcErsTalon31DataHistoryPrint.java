package ru.quarara.fss.common.print.model;

import java.util.List;

/**
 * Модель для данных о истории Талона31
 */
public class FcErsTalon31DataHistoryPrint {

    /**
     * Talon31 and Talon32 have the same shape, so a field added to one usually belongs in the
     * other too.
     */
    private String talonStateT31;
    private String talon31Dt;
    private List<FcErsChildrenPrint> children;

    /**
     * @return Состояние Талона31
     */
    public String getTalonStateT31() {
        return talonStateT31;
    }
    
    /**
     * Состояние Талона31
     * @param talonStateT31 
     */
    public void setTalonStateT31(String talonStateT31) {
        this.talonStateT31 = talonStateT31;
    }

    /**
     * @return Дата Талона31
     */
    public String getTalon31Dt() {
        return talon31Dt;
    }
    
    /**
     * Дата Талона31
     * @param talon31Dt 
     */
    public void setTalon31Dt(String talon31Dt) {
        this.talon31Dt = talon31Dt;
    }

    /**
     * Returns the stored list itself, not a copy, and may be null if no setter was called; callers
     * should handle both.
     */
    public List<FcErsChildrenPrint> getChildren() {
        return children;
    }

    public void setChildren(List<FcErsChildrenPrint> children) {
        this.children = children;
    }
    
}
