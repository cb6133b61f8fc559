/*
 * Maps ers.file_rslpu_register_err, a table of error entries keyed by the same
 * FileLnlpuRegisterErrId as file_check_register_err, with identical overrides for file name, row
 * number and error number. Besides each error's time, code and message, it stores rsNum plus the
 * nullable ersId, talonId and talonNum. The annotations sit on the getters, so the provider reads
 * and writes through them.
 */
package ru.quarara.fss.common.db.model.ers;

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

import ru.quarara.fss.common.db.model.FileLnlpuRegisterErrId;

@Entity
@Table(name = "file_rslpu_register_err", schema = "ers")
public class FileRslpuRegisterErr implements Serializable {

    private FileLnlpuRegisterErrId id;
	private Integer ersId;
    private Integer talonId;
    private String rsNum;
    private String talonNum;
    private Date errTime;
    private String errCode;
	private String errMess;

    public FileRslpuRegisterErr() {
    }
    
    public FileRslpuRegisterErr(FileLnlpuRegisterErrId flrerrid) {
        this.id = flrerrid;
    }

    /**
     * Fills only the key, rsNum and the error details. ersId, talonId and talonNum are not
     * parameters, so they stay null unless their setters run afterwards.
     */
    public FileRslpuRegisterErr(FileLnlpuRegisterErrId flrerrid, String rsNum, 
            Date errTime, String errCode, String errMess) {
        this.id = flrerrid;
        this.rsNum = rsNum;
        this.errTime = errTime;
        this.errCode = errCode;
		this.errMess = errMess;
    }

    @EmbeddedId
    @AttributeOverrides({@AttributeOverride(name = "fileName", column = @Column(name = "file_name", nullable = false, length = 100)),
            @AttributeOverride(name = "rowNo", column = @Column(name = "row_no", nullable = false)),
            @AttributeOverride(name = "errNo", column = @Column(name = "err_no", nullable = false))})
    public FileLnlpuRegisterErrId getId() {
        return this.id;
    }

    public void setId(FileLnlpuRegisterErrId id) {
        this.id = id;
    }

	@Column(name = "ers_id")
	public Integer getErsId() {
		return ersId;
	}

	public void setErsId(Integer ersId) {
		this.ersId = ersId;
	}

    /**
     * Declared nullable, which is also the JPA default, so an entry need not carry a talonId.
     */
    @Column(name = "talon_id", nullable = true)
    public Integer getTalonId() {
        return this.talonId;
    }

    public void setTalonId(Integer talonId) {
        this.talonId = talonId;
    }

    @Column(name = "rs_num", length = 20)
    public String getRsNum() {
        return this.rsNum;
    }

	public void setRsNum(String rsNum) {
		this.rsNum = rsNum;
    }

    /**
     * Generated schemas cap talon_num at 10 characters and rs_num at 20; nothing in the setters
     * enforces either limit.
     */
    @Column(name = "talon_num", length = 10)
	public String getTalonNum() {
		return talonNum;
	}

	public void setTalonNum(String talonNum) {
		this.talonNum = talonNum;
	}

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

    
}
