/*
 * JPA entity for one fc_eln_list_request row: a sequence-generated id, snils, lnCode, lnDate,
 * lpuOgrn and lnState values, and insert and update timestamps. FcElnListRequestDAO fills both
 * timestamps each time it merges a record. Through Converters.IConvertable the entity reports
 * whether its state is still unset.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import ru.quarara.fss.common.validators.Converters;

/**
 * The persistent class for the fc_eln_list_request database table.
 *
 */
@Entity
@Table(name = "fc_eln_list_request")
public class FcElnListRequest implements Serializable, Converters.IConvertable {

    private Integer id;
    private String snils;
    private String lnCode;
    private Date lnDate;
    private String lpuOgrn;
    private String lnState;
    private Date insertDate;
    private Date updateDate;

    /**
     * Конструктор
     */
    public FcElnListRequest() { }

    /**
     * Конструктор
     */
    public FcElnListRequest(final Integer id) {
        this.id = id;
    }

    /**
     * Конструктор
     */
    public FcElnListRequest(final Integer id, final String snils, final String lnCode, final Date lnDate, final String lpuOgrn, final String lnState, final Date insertDate, final Date updateDate) {
        // Insert and update dates passed here are replaced on merge by the DAO: the update date
        // always, the insert date only if it is null.
        this.id = id;
        this.snils = snils;
        this.lnCode = lnCode;
        this.lnDate = lnDate;
        this.lpuOgrn = lpuOgrn;
        this.lnState = lnState;
        this.insertDate = insertDate;
        this.updateDate = updateDate;
    }

    /**
     * The escaped quotes make the sequence name a quoted identifier, so the database matches its
     * exact lower-case spelling; allocationSize 1 fetches one value per new row.
     */
    @Id
    @SequenceGenerator(name = "fc_eln_list_request_seq", sequenceName = "\"fc_eln_list_request_seq\"", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "fc_eln_list_request_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return id;
    }
    public void setId(final Integer id) {
        this.id = id;
    }

    @Column(name = "snils", length = 15)
    public String getSnils() {
        return snils;
    }
    public void setSnils(final String snils) {
        this.snils = snils;
    }

    /**
     * Length limits such as 12 here and 3 for ln_state describe the columns; the setters do not
     * check them.
     */
    @Column(name = "ln_code", length = 12)
    public String getLnCode() {
        return lnCode;
    }
    public void setLnCode(final String lnCode) {
        this.lnCode = lnCode;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ln_date", length = 13)
    public Date getLnDate() {
        return lnDate;
    }
    public void setLnDate(final Date lnDate) {
        this.lnDate = lnDate;
    }

    @Column(name = "lpu_ogrn", length = 15)
    public String getLpuOgrn() {
        return lpuOgrn;
    }
    public void setLpuOgrn(final String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }

    @Column(name = "ln_state", length = 3)
    public String getLnState() {
        return lnState;
    }
    public void setLnState(final String lnState) {
        this.lnState = lnState;
    }

    /**
     * Written by FcElnListRequestDAO.merge only when still null, from the same clock reading that
     * sets d_update.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_insert")
    public Date getInsertDate() {
        return insertDate;
    }
    public void setInsertDate(final Date insertDate) {
        this.insertDate = insertDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_update")
    public Date getUpdateDate() {
        return updateDate;
    }
    public void setUpdateDate(final Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * @return true, если состояние ЭЛН не задано
     */
	@Override
	@Transient
	public boolean isConvertable() {
		// Transient keeps the provider from mapping this boolean is-getter as a column under
		// getter-based mapping; the result is true only for a null lnState, so any set state code
		// gives false.
		if (this.getLnState() == null)
			return true;
		return false;
	}

}
