/*
 * Maps ers.fc_ers_children to a JPA entity with property access. Each row holds an ersNum, two
 * talon ids, a state id, the child's names, birth and registration dates, polisOmsNum, snils, a
 * dtBegin and dtEnd pair, and a request id.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.math.BigInteger;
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
 * Дети, поставленные на учёт по талонам 3-1 и 3-2; таблица ers.fc_ers_children.
 */
@Entity
@Table(name = "fc_ers_children", schema = "ers")
public class FcErsChildren implements Serializable {

    /**
     * Ids come from ers.fc_ers_children_seq, one value per new row because allocationSize is 1;
     * the id is null until persist.
     */
    private Integer id;
    /**
     * BigInteger holds integers of any size, so an ersNum beyond the Long range stays exact when
     * it is read or written.
     */
    private BigInteger ersNum;
    /**
     * idTalon31, idTalon32 and idState are bare Integer columns, not mapped relations. Loading a
     * child loads no talon or state row, and nothing here checks that those ids exist.
     */
    private Integer idTalon31;
    private Integer idTalon32;
    private Integer idState;
    private String surname;
    private String name;
    /**
     * This field is spelled patronimic in both the property and the column, the same as in
     * FcRequestsInfo.
     */
    private String patronimic;
    private Date birthday;
    private Date childRegisration;
    private String polisOmsNum;
    private String snils;
    private Date dtBegin;
    private Date dtEnd;
    private String requestId;

    public FcErsChildren() {
    }

    @Id
    @SequenceGenerator(name = "ers.fc_ers_children_seq", sequenceName = "ers.fc_ers_children_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_children_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "ers_num")
    public BigInteger getErsNum() {
        return this.ersNum;
    }

    public void setErsNum(BigInteger ersNum) {
        this.ersNum = ersNum;
    }

    @Column(name = "id_talon31")
    public Integer getIdTalon31() {
        return this.idTalon31;
    }

    public void setIdTalon31(Integer idTalon31) {
        this.idTalon31 = idTalon31;
    }

    @Column(name = "id_talon32")
    public Integer getIdTalon32() {
        return this.idTalon32;
    }

    public void setIdTalon32(Integer idTalon32) {
        this.idTalon32 = idTalon32;
    }

    @Column(name = "id_state")
    public Integer getIdState() {
        return this.idState;
    }

    public void setIdState(Integer idState) {
        this.idState = idState;
    }

    @Column(name = "surname")
    public String getSurname() {
        return this.surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Column(name = "name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "patronimic")
    public String getPatronimic() {
        return this.patronimic;
    }

    public void setPatronimic(String patronimic) {
        this.patronimic = patronimic;
    }

    /**
     * TIMESTAMP on birthday keeps a time of day, so two values for the same day compare unequal if
     * their times differ.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "birthday")
    public Date getBirthday() {
        return this.birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * The property is named childRegisration after this getter, so JPQL must use that spelling,
     * while the column is child_registration_dt; renaming the getter renames the property.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "child_registration_dt")
    public Date getChildRegisration() {
        return this.childRegisration;
    }

    public void setChildRegisration(Date childRegisration) {
        this.childRegisration = childRegisration;
    }

    @Column(name = "polis_oms_num")
    public String getPolisOmsNum() {
        return this.polisOmsNum;
    }

    public void setPolisOmsNum(String polisOmsNum) {
        this.polisOmsNum = polisOmsNum;
    }

    @Column(name = "snils")
    public String getSnils() {
        return this.snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    /**
     * dtBegin and dtEnd are separate nullable columns, and nothing here checks that dtBegin comes
     * before dtEnd.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_begin")
    public Date getDtBegin() {
        return this.dtBegin;
    }

    public void setDtBegin(Date dtBegin) {
        this.dtBegin = dtBegin;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_end")
    public Date getDtEnd() {
        return this.dtEnd;
    }

    public void setDtEnd(Date dtEnd) {
        this.dtEnd = dtEnd;
    }

    /**
     * requestId is a String here, while FcRequests and FcCheckRequests keep their requestId as an
     * Integer, so comparing them needs a conversion.
     */
    @Column(name = "request_id")
    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
