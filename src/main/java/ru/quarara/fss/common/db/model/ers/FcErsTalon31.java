/*
 * JPA entity for one row of ers.fc_ers_talon3_1, with annotations on the getters so the provider
 * uses property access. It holds the same talon, ERS, doctor signature, request and ЛПУ/contract
 * columns as FcErsTalon2. It has no birth, children, death reason, MKB-10 or registration columns,
 * and its creation date lives in dt_talon3_1. Ids come from ers.fc_ers_talons_seq, which is shared
 * with the other talon entities. TalonState is served by the mapped talonState property.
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
@Table(name = "fc_ers_talon3_1", schema = "ers")
public class FcErsTalon31 implements Serializable, TalonState {
    /**
     * The fields are unmapped storage. Column names come only from the getter annotations below.
     */
    private Integer id;
    private Integer talonState;
    private String talonNum;
    private Date createDt;
    /**
     * ersNum is an Integer in id_ers_cert, while ersNumber is a BigInteger in ers_num. The two are
     * separate columns, not copies of one value.
     */
    private Integer ersNum;
    private BigInteger ersNumber;
    private Integer idServiceType;
    private Integer idReestr;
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

    public FcErsTalon31() {
    }

    /**
     * Sets only the key and leaves every other column null.
     */
    public FcErsTalon31(Integer id) {
	this.id = id;
    }

    /**
     * The fourth argument, talon31Dt, fills createDt. As in FcErsTalon2, ersNumber and requestId
     * follow changeDt, so positional callers must match this exact order.
     */
    public FcErsTalon31(Integer id, Integer talonState, String talonNum, Date talon31Dt, Integer ersNum, Integer idServiceType,
            Integer id_reestr, String id_lpu_staff, String doctorSignature, String doctorSignatureid, Date changeDt,
            BigInteger ersNumber, String requestId, String lpuInn, String lpuName, String lpuOgrn, String lpuKpp,
            String contractNum, Integer contractType, Date contractDt) {
	this.id = id;
	this.talonState = talonState;
	this.talonNum = talonNum;
	this.createDt = talon31Dt;
	this.ersNum = ersNum;
	this.idServiceType = idServiceType;
        this.idReestr = id_reestr;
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
     * The same accessor name, getCreateDt, maps here to dt_talon3_1 but to dt_create_talon2 in
     * FcErsTalon2. Shared code that calls it therefore reads different columns depending on the
     * entity. TIMESTAMP keeps the time of day.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_talon3_1")
    public Date getCreateDt() {
	return this.createDt;
    }

    public void setCreateDt(Date talon31Dt) {
	this.createDt = talon31Dt;
    }

    /**
     * Since the TalonState method is the mapped accessor, a state set through the interface goes
     * straight to id_talon_state.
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

    @Column(name = "id_reestr")
    public Integer getIdReestr() {
	return idReestr;
    }

    public void setIdReestr(Integer idReestr) {
	this.idReestr = idReestr;
    }

    /**
     * In queries this property is lpuStaff, taken from the getter name, while the column is
     * id_lpu_staff.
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
     * The property name is doctorSignatureid, with a lowercase "id", matching FcErsTalon2 but not
     * the doctorSignatureId of FcErsTalon1Extra.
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
     * Held as a BigInteger, so ERS numbers wider than an Integer fit here.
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
     * The lengths describe the columns for schema generation. Nothing in the setters checks or
     * trims the strings.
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
     * A plain integer code with no enum mapping.
     */
    @Column(name = "contract_type")
    public Integer getContractType() {
        return contractType;
    }

    public void setContractType(Integer contractType) {
        this.contractType = contractType;
    }

    /**
     * Stored with its time part because of TIMESTAMP.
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
