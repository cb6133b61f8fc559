/*
 * Embeddable composite key for FileLnlpuRegisterErr, made of file name, row number and error
 * number. Its value-based equals and hashCode let the persistence provider match identifiers held
 * in separate objects.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class FileLnlpuRegisterErrId implements Serializable {

    // Fields

    private String fileName;
    private Integer rowNo;
    private Integer errNo;

    // Constructors

    /** default constructor */
    public FileLnlpuRegisterErrId() {
    }

    /** full constructor */
    public FileLnlpuRegisterErrId(String fileName, Integer rowNo, Integer errNo) {
        this.fileName = fileName;
        this.rowNo = rowNo;
        this.errNo = errNo;
    }

    // Property accessors

    @Column(name = "file_name", nullable = false, length = 100)
    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Column(name = "row_no", nullable = false)
    public Integer getRowNo() {
        return this.rowNo;
    }

    public void setRowNo(Integer rowNo) {
        this.rowNo = rowNo;
    }

    @Column(name = "err_no", nullable = false)
    public Integer getErrNo() {
        return this.errNo;
    }

    public void setErrNo(Integer errNo) {
        this.errNo = errNo;
    }

    public boolean equals(Object other) {
        if ((this == other))
            return true;
        if ((other == null))
            return false;
        if (!(other instanceof FileLnlpuRegisterErrId))
            return false;
        FileLnlpuRegisterErrId castOther = (FileLnlpuRegisterErrId) other;

        // Each field matches when both values are null, are the same object, or are equal by
        // equals. The == test lets two nulls pass first, and boxed Integers that are distinct
        // objects still match by value, so 1000 and a separately boxed 1000 are equal.
        return ((this.getFileName() == castOther.getFileName()) || (this.getFileName() != null
                && castOther.getFileName() != null && this.getFileName().equals(castOther.getFileName())))
                && ((this.getRowNo() == castOther.getRowNo()) || (this.getRowNo() != null
                        && castOther.getRowNo() != null && this.getRowNo().equals(castOther.getRowNo())))
                && ((this.getErrNo() == castOther.getErrNo()) || (this.getErrNo() != null
                        && castOther.getErrNo() != null && this.getErrNo().equals(castOther.getErrNo())));
    }

    public int hashCode() {
        int result = 17;

        // Folds the fields in order with multiplier 37, with null counted as 0, so equal keys
        // always give equal hashes. Example: fileName null, rowNo 2, errNo 3 gives 37*17+0=629,
        // then 37*629+2=23275, then 37*23275+3=861178.
        result = 37 * result + (getFileName() == null ? 0 : this.getFileName().hashCode());
        result = 37 * result + (getRowNo() == null ? 0 : this.getRowNo().hashCode());
        result = 37 * result + (getErrNo() == null ? 0 : this.getErrNo().hashCode());
        return result;
    }

}
