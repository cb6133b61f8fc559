/*
 * JPA entity for one row of ers.fc_ers_talon2: the talon's state, number, certificate and ERS
 * numbers, service type, birth and death data, registry link, signing doctor, request id, and the
 * ЛПУ requisites and contract. Its mapping annotations sit on the getters, so the provider moves
 * data through the getter/setter pairs rather than the fields. Its ids come from
 * ers.fc_ers_talons_seq, which FcErsTalon1Extra and FcErsTalon31 also use. The TalonState methods
 * are themselves the mapped accessors of the id_talon_state column.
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

@Entity
@Table(name = "fc_ers_talon2", schema = "ers")
public class FcErsTalon2 implements Serializable, TalonState {
    /**
     * These fields carry no mapping of their own. Columns are defined by the getter annotations,
     * so field names such as id_lpu_staff never appear in SQL or queries.
     */
    private Integer id;
    private Integer talonState;
    private String talonNum;
    /**
     * Two separate numbers are kept: ersNum is an Integer stored in id_ers_cert, and ersNumber is
     * a BigInteger stored in ers_num.
     */
    private Integer ersNum;
    private BigInteger ersNumber;
    private Integer idServiceType;
    private Date createDt;
    private Date birthDt;
    private Integer childrenCount;
    private String deathReason;
    private String idMkb10;
    private Integer idReestr;
    private Date registrDt;
    private String id_lpu_staff;
    private String doctorSignature;
    private String doctorSignatureid;
    private Date changeDt;
    private String requestId;
    /** ИНН ЛПУ */
    private String lpuInn;
    /** Наименование ЛПУ */
    private String lpuName;
    /** ОГРН ЛПУ */
    private String lpuOgrn;
    /** КПП ЛПУ */
    private String lpuKpp;
    /** Номер контракта */
    private String contractNum;
    /** Тип контракта */
    private Integer contractType;
    /** Дата заключения контракта */
    private Date contractDt;

    public FcErsTalon2() {
    }

    /**
     * Sets only the key and leaves every other column null.
     */
    public FcErsTalon2(Integer id) {
	this.id = id;
    }

    /**
     * The argument order differs from the field order. ersNumber and requestId come after changeDt
     * rather than next to ersNum, and the eleventh argument, id_reestr, fills idReestr, so
     * positional calls must follow this list exactly.
     */
    public FcErsTalon2(Integer id, Integer talonState, String talonNum, Integer ersNum, Integer idServiceType,
	    Date createDt, Date birthDt, Integer childrenCount, String deathReason, String idMkb10, Integer id_reestr,
            Date registrDt, String id_lpu_staff, String doctorSignature, String doctorSignatureid, Date changeDt,
            BigInteger ersNumber, String requestId, String lpuInn, String lpuName, String lpuOgrn, String lpuKpp,
            String contractNum, Integer contractType, Date contractDt) {
	this.id = id;
	this.talonState = talonState;
	this.talonNum = talonNum;
	this.ersNum = ersNum;
	this.idServiceType = idServiceType;
	this.createDt = createDt;
	this.birthDt = birthDt;
	this.childrenCount = childrenCount;
	this.deathReason = deathReason;
	this.idMkb10 = idMkb10;
	this.idReestr = id_reestr;
	this.registrDt = registrDt;
	this.id_lpu_staff = id_lpu_staff;
	this.doctorSignature = doctorSignature;
	this.doctorSignatureid = doctorSignatureid;
	this.changeDt = changeDt;
        this.ersNumber = ersNumber;
        this.requestId = requestId;
        this.lpuInn = lpuInn;
        this.lpuName = lpuName;
        this.lpuOgrn = lpuOgrn;
        this.lpuKpp = lpuKpp;
        this.contractNum = contractNum;
        this.contractType = contractType;
        this.contractDt = contractDt;
    }

    @Id
    @SequenceGenerator(name = "ers.fc_ers_talons_seq", sequenceName = "ers.fc_ers_talons_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_talons_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
	return this.id;
    }

    public void setId(Integer id) {
	this.id = id;
    }

    /**
     * Because this interface method carries the column mapping, state set through TalonState is
     * persisted to id_talon_state without any extra copying.
     */
    @Override
    @Column(name = "id_talon_state")
    public Integer getTalonState() {
	return talonState;
    }

    @Override
    public void setTalonState(Integer talonState) {
	this.talonState = talonState;
    }

    /**
     * The setter's parameter is named after the id_ers_cert column it fills, not after the
     * property.
     */
    @Column(name = "id_ers_cert")
    public Integer getErsNum() {
	return this.ersNum;
    }

    public void setErsNum(Integer idErsCert) {
	this.ersNum = idErsCert;
    }

    @Column(name = "id_dict_service_type")
    public Integer getIdServiceType() {
	return idServiceType;
    }

    public void setIdServiceType(Integer idServiceType) {
	this.idServiceType = idServiceType;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_create_talon2")
    public Date getCreateDt() {
	return this.createDt;
    }

    public void setCreateDt(Date dtCreateTalon2) {
	this.createDt = dtCreateTalon2;
    }

    /**
     * The birth date is also stored as a TIMESTAMP, so any time part in the given Date is kept
     * rather than dropped.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_birth")
    public Date getBirthDt() {
	return birthDt;
    }

    public void setBirthDt(Date birthDt) {
	this.birthDt = birthDt;
    }

    @Column(name = "children_count")
    public Integer getChildrenCount() {
	return childrenCount;
    }

    public void setChildrenCount(Integer childrenCount) {
	this.childrenCount = childrenCount;
    }

    @Column(name = "death_reason")
    public String getDeathReason() {
	return deathReason;
    }

    public void setDeathReason(String deathReason) {
	this.deathReason = deathReason;
    }

    /**
     * The MKB-10 reference is held as a String, unlike the Integer ids of the other reference
     * columns.
     */
    @Column(name = "id_dict_mkb10")
    public String getIdMkb10() {
	return idMkb10;
    }

    public void setIdMkb10(String idMkb10) {
	this.idMkb10 = idMkb10;
    }

    @Column(name = "id_reestr")
    public Integer getIdReestr() {
	return idReestr;
    }

    public void setIdReestr(Integer idReestr) {
	this.idReestr = idReestr;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_register")
    public Date getRegistrDt() {
	return registrDt;
    }

    public void setRegistrDt(Date registrDt) {
	this.registrDt = registrDt;
    }

    /**
     * The persistent property name comes from the getter, so queries use lpuStaff while the column
     * stays id_lpu_staff.
     */
    @Column(name = "id_lpu_staff")
    public String getLpuStaff() {
	return id_lpu_staff;
    }

    public void setLpuStaff(String id_lpu_staff) {
	this.id_lpu_staff = id_lpu_staff;
    }

    @Column(name = "talon_num")
    public String getTalonNum() {
	return this.talonNum;
    }

    public void setTalonNum(String num_talon2) {
	this.talonNum = num_talon2;
    }

    @Column(name = "doctor_signature")
    public String getDoctorSignature() {
        return this.doctorSignature;
    }

    public void setDoctorSignature(String doctorSignature) {
        this.doctorSignature = doctorSignature;
    }

    /**
     * The lowercase "id" in this accessor's name is part of the property name doctorSignatureid
     * that queries must use.
     */
    @Column(name = "doctor_signature_id")
    public String getDoctorSignatureid() {
        return this.doctorSignatureid;
    }

    public void setDoctorSignatureid(String doctorSignatureid) {
        this.doctorSignatureid = doctorSignatureid;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_change")
    public Date getChangeDt() {
	return this.changeDt;
    }

    public void setChangeDt(Date dtChange) {
	this.changeDt = dtChange;
    }

    /**
     * Stored as a BigInteger, so values beyond the Integer range of ersNum fit here.
     */
    @Column(name = "ers_num")
    public BigInteger getErsNumber() {
        return ersNumber;
    }

    public void setErsNumber(BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }

    @Column(name = "request_id")
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * The declared lengths (10, 100, 15, 9, 50) describe the columns when the schema is generated
     * from the mapping. The setters neither trim nor check the strings they receive.
     */
    @Column(name = "lpu_inn", length = 10)
    public String getLpuInn() {
        return lpuInn;
    }

    public void setLpuInn(String lpuInn) {
        this.lpuInn = lpuInn;
    }

    @Column(name = "lpu_name", length = 100)
    public String getLpuName() {
        return lpuName;
    }

    public void setLpuName(String lpuName) {
        this.lpuName = lpuName;
    }

    @Column(name = "lpu_ogrn", length = 15)
    public String getLpuOgrn() {
        return lpuOgrn;
    }

    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }

    @Column(name = "lpu_kpp", length = 9)
    public String getLpuKpp() {
        return lpuKpp;
    }

    public void setLpuKpp(String lpuKpp) {
        this.lpuKpp = lpuKpp;
    }

    @Column(name = "contract_num", length = 50)
    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    /**
     * The contract type is stored as a plain integer code with no enum mapping, so the meaning of
     * each value lives outside this class.
     */
    @Column(name = "contract_type")
    public Integer getContractType() {
        return contractType;
    }

    public void setContractType(Integer contractType) {
        this.contractType = contractType;
    }

    /**
     * Stored as a TIMESTAMP like the other dates, keeping the time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "contract_dt")
    public Date getContractDt() {
        return contractDt;
    }

    public void setContractDt(Date contractDt) {
        this.contractDt = contractDt;
    }

}
