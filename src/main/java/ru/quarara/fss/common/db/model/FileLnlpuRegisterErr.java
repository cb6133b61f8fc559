/*
 * Maps one row of file_lnlpu_register_err, an error record keyed by FileLnlpuRegisterErrId. That
 * key combines file name, row number and error number, so one file row can carry several errors
 * that differ only in errNo. Besides the key, each record holds lnCode, error time, code, message
 * and snils.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "file_lnlpu_register_err")
public class FileLnlpuRegisterErr implements Serializable {

    // Fields

    private FileLnlpuRegisterErrId id;
    private String lnCode;
    private Date errTime;
    private String errCode;
    private String errMess;
    private String snils;

    // Constructors

    /** default constructor */
    public FileLnlpuRegisterErr() {
    }

    /** minimal constructor */
    public FileLnlpuRegisterErr(FileLnlpuRegisterErrId id) {
        this.id = id;
    }

    /** full constructor */
    public FileLnlpuRegisterErr(FileLnlpuRegisterErrId id, String lnCode, Date errTime, String errCode, String errMess) {
        // The full constructor leaves snils null; it can only be filled through setSnils.
        this.id = id;
        this.lnCode = lnCode;
        this.errTime = errTime;
        this.errCode = errCode;
        this.errMess = errMess;
    }

    @EmbeddedId

    @AttributeOverrides( {
            @AttributeOverride(name = "fileName", column = @Column(name = "file_name", nullable = false, length = 100)),
            @AttributeOverride(name = "rowNo", column = @Column(name = "row_no", nullable = false)),
            @AttributeOverride(name = "errNo", column = @Column(name = "err_no", nullable = false)) })
    public FileLnlpuRegisterErrId getId() {
        return this.id;
    }

    public void setId(FileLnlpuRegisterErrId id) {
        this.id = id;
    }

    @Column(name = "ln_code", length = 20)
    public String getLnCode() {
        return this.lnCode;
    }

    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike the DATE columns of the period
     * entity.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "err_time", length = 29)
    public Date getErrTime() {
        return this.errTime;
    }

    public void setErrTime(Date errTime) {
        this.errTime = errTime;
    }

    @Column(name = "err_code", length = 100)
    public String getErrCode() {
        return this.errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Column(name = "err_mess", length = 4000)
    public String getErrMess() {
        return this.errMess;
    }

    public void setErrMess(String errMess) {
        this.errMess = errMess;
    }

    /**
     * SNILS of the person the failed request was about, for requests that carry no sheet code.
     */
    @Column(name = "snils", length = 15)
    public String getSnils() {
        return this.snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

}
