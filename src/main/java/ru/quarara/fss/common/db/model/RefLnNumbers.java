/*
 * JPA entity for one row of table ref_ln_numbers, keyed by lnCode, with the fields audState,
 * audDt1, audDt2, audUser1 and audUser2. Because @Id sits on the getter, JPA uses property access.
 * The mapping annotations on the getters decide the columns, and the provider reads and writes
 * values through the getters and setters.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 
 *
 * Сущность RefLnNumbers
 */
@Entity
@Table(name = "ref_ln_numbers")
public class RefLnNumbers implements Serializable{
    
	private String lnCode;
    private String audState;
    private Date audDt1;
    private Date audDt2;
    private String audUser1;
    private String audUser2;

    /**
     * No-argument constructor that JPA needs to create instances when it loads rows.
     */
    public RefLnNumbers(){}
    
    /**
     * Sets only the key; every other field stays null until its setter is called.
     */
    public RefLnNumbers(String lnCode) {
        this.lnCode = lnCode;
    }

    public RefLnNumbers(String lnCode, String audState, Date audDt1, Date audDt2, String audUser1, String audUser2) {
       this.lnCode = lnCode;
       this.audState = audState;
       this.audDt1 = audDt1;
       this.audDt2 = audDt2;
       this.audUser1 = audUser1;
       this.audUser2 = audUser2;
    }
    
    /**
     * Primary key, not null and at most 12 characters. No generator is declared, so the caller
     * must assign it before persisting.
     */
    @Id
    @Column(name = "ln_code", unique = true, nullable = false, length = 12)
    public String getLnCode() {
        return this.lnCode;
    }

    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }

    @Column(name = "aud_state", length = 3)
    public String getAudState() {
        return this.audState;
    }

    public void setAudState(String audState) {
        this.audState = audState;
    }

    /**
     * TemporalType.DATE keeps only the date part, so any time of day in audDt1 or audDt2 is not
     * stored.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "aud_dt1", length = 13)
    public Date getAudDt1() {
        return this.audDt1;
    }

    public void setAudDt1(Date audDt1) {
        this.audDt1 = audDt1;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "aud_dt2", length = 13)
    public Date getAudDt2() {
        return this.audDt2;
    }

    public void setAudDt2(Date audDt2) {
        this.audDt2 = audDt2;
    }

    @Column(name = "aud_user1", length = 200)
    public String getAudUser1() {
        return this.audUser1;
    }

    public void setAudUser1(String audUser1) {
        this.audUser1 = audUser1;
    }

    @Column(name = "aud_user2", length = 200)
    public String getAudUser2() {
        return this.audUser2;
    }

    public void setAudUser2(String audUser2) {
        this.audUser2 = audUser2;
    }
    
}
