/*
 * Maps one row of the ers.fc_ers_reestr_errors table; the mapping annotations sit on the getters,
 * so JPA reads and writes the row through these properties. Each row ties an error code, its
 * message and a numeric result to a talon id and to the time of the check, and its key comes from
 * a database sequence.
 */
package ru.quarara.fss.common.db.model.ers;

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

/**
 * Ошибки проверки талонов реестра, их пишет функция ers.fers_general_validation; таблица ers.fc_ers_reestr_errors.
 */
@Entity
@Table(name = "fc_ers_reestr_errors", schema = "ers")
public class FcErsReestrErrors implements Serializable {

    private Integer id;
    private Integer idTalon;
    private Date checkDate;
    private String errCode;
    private String errMessage;
    private Integer result;

    public FcErsReestrErrors() {
    }

    /**
     * With allocationSize = 1 the provider takes one value of ers.fc_ers_reestr_errors_seq per new
     * row instead of caching a block, so a new entity is persisted with id left null and receives
     * the next sequence value.
     */
    @Id
    @SequenceGenerator(name = "ers.fc_ers_reestr_errors_seq", sequenceName = "ers.fc_ers_reestr_errors_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_reestr_errors_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * idTalon is a plain Integer column, not a JPA relation, so loading an error row loads no
     * talon entity.
     */
    @Column(name = "id_talon")
    public Integer getIdTalon() {
        return this.idTalon;
    }

    public void setIdTalon(Integer idTalon) {
        this.idTalon = idTalon;
    }

    /**
     * TemporalType.TIMESTAMP keeps the time of day of the check as well as its date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "check_date")
    public Date getCheckDate() {
        return this.checkDate;
    }

    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    @Column(name = "err_code")
    public String getErrCode() {
        return this.errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Column(name = "err_message")
    public String getErrMessage() {
        return this.errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    @Column(name = "result")
    public Integer getResult() {
        return this.result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
