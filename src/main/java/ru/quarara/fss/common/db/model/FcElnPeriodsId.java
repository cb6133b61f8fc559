/*
 * Holds the lnCode and nPart pair that identifies one FcElnPeriods row. The provider fills it from
 * the entity's two @Id properties, so its property names and types must match those getters.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

public class FcElnPeriodsId implements Serializable {

    protected String lnCode;
    protected Integer nPart;

    // Constructors

    /** default constructor */
    public FcElnPeriodsId() {
    }

    /** full constructor */
    public FcElnPeriodsId(String lnCode, Integer nPart) {
        this.lnCode = lnCode;
        this.nPart = nPart;
    }

    // Property accessors

    public String getLnCode() {
        return this.lnCode;
    }

    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }

    public Integer getnPart() {
        return this.nPart;
    }

    public void setnPart(Integer nPart) {
        this.nPart = nPart;
    }


}
