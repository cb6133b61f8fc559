/*
 * Maps ers.file_check_register_err: one error entry per combination of file name, row number and
 * error number. The key is the shared FileLnlpuRegisterErrId, mapped here to file_name, row_no and
 * err_no, so a single file row can hold several numbered errors. The other columns carry idCheck
 * and idReestr, their text numbers checkNum and reestrNum, and the error time, code and message.
 * All mapping sits on the getters, so the provider works through them.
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
@Table(name = "file_check_register_err", schema = "ers")
public class FileCheckRegisterErr implements Serializable {

    /**
     * This composite key has three parts, and each is a non-null column. The override block on
     * getId decides the column names for this table.
     */
    private FileLnlpuRegisterErrId id;
    private Integer idCheck;
    private Integer idReestr;
    private String checkNum;
	private String reestrNum;
    private Date errTime;
    private String errCode;
	private String errMess;

    public FileCheckRegisterErr() {
    }
	
    /**
     * Key-only constructor; every other column stays null.
     */
    public FileCheckRegisterErr(FileLnlpuRegisterErrId flrerrid) {
        this.id = flrerrid;
    }

	public FileCheckRegisterErr(FileLnlpuRegisterErrId flrerrid, Integer idCheck, Integer idReestr, String checkNum, String reestrNum,
            Date errTime, String errCode, String errMess) {
        this.id = flrerrid;
        this.idCheck = idCheck;
        this.idReestr = idReestr;
        this.checkNum = checkNum;
		this.reestrNum = reestrNum;
        this.errTime = errTime;
        this.errCode = errCode;
		this.errMess = errMess;
    }

    /**
     * The overrides bind the embeddable's fileName, rowNo and errNo to this table's columns, so
     * the key class can also serve file_rslpu_register_err. Saving a second entry with the same
     * file, row and error number collides on the key instead of adding a row.
     */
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

    @Column(name = "id_check")
    public Integer getIdCheck() {
        return this.idCheck;
    }

    public void setIdCheck(Integer idCheck) {
        this.idCheck = idCheck;
    }

    @Column(name = "id_reestr")
    public Integer getIdReestr() {
        return this.idReestr;
    }

    public void setIdReestr(Integer idReestr) {
        this.idReestr = idReestr;
    }

    /**
     * The lengths here feed schema generation: 30 for check_num, 20 for reestr_num, 100 for
     * err_code and 4000 for err_mess. The setters accept strings of any length.
     */
    @Column(name = "check_num", length = 30)
    public String getCheckNum() {
        return this.checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    @Column(name = "reestr_num", length = 20)
	public String getReestrNum() {
		return this.reestrNum;
    }

	public void setReestrNum(String reestrNum) {
		this.reestrNum = reestrNum;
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
