/*
 * Maps one row of the ers.fc_ers_talon3_2 table to a JPA entity. Every mapping annotation sits on
 * a getter, so the provider reads and writes state through the getter/setter pairs rather than
 * through the fields. The key comes from a database sequence when the row is inserted. All other
 * columns are nullable wrapper types, filled by the constructors or the setters. Talon state is
 * reached through the TalonState interface, so code written against that interface can read and
 * change it without knowing this class.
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
 * Because the annotations are on the getters, the persistent property is named after the getter,
 * not the field: it is lpuStaff, not id_lpu_staff. Queries must use that name, and renaming a
 * getter changes the property.
 */
@Entity
@Table(name = "fc_ers_talon3_2", schema = "ers")
public class FcErsTalon32 implements Serializable,TalonState {

	private Integer id;

	private Integer talonState;

	private String talonNum;

	private Date createDt;

	private Integer ersNum;

	private BigInteger ersNumber;

	private Integer idServiceType;

	private Integer idReestr;

	private String id_lpu_staff;
	
	private String doctorSignature;
	
	private String doctorSignatureid;
	
	private Date changeDt;

	private String requestId;
	
	private String lpuInn;
	
	private String lpuName;

	private String lpuOgrn;

	private String lpuKpp;

	private String contractNum;

	private Integer contractType;

	private Date contractDt;

	/**
	 * The JPA provider calls this no-argument constructor to create the entity, then fills it
	 * through the setters.
	 */
	public FcErsTalon32() {
	}

	/**
	 * Sets only the key and leaves every other property null.
	 */
	public FcErsTalon32(final Integer id) {
		this.id = id;
	}

	/**
	 * Arguments are positional and their order differs from the field order (ersNumber comes after
	 * changeDt), so callers must match this signature exactly. talon32Dt is stored in createDt and
	 * id_reestr in idReestr.
	 */
	public FcErsTalon32(final Integer id, final Integer talonState,
			final String talonNum, final Date talon32Dt, final Integer ersNum,
			final Integer idServiceType,
			final Integer id_reestr, 
			final String id_lpu_staff, final String doctorSignature, final String doctorSignatureid,
			
			final Date changeDt, final BigInteger ersNumber,
			final String requestId,
			final String lpuInn, final String lpuName, final String lpuOgrn, final String lpuKpp,
			final String contractNum, final Integer contractType, final Date contractDt) {
		this.id = id;
		this.talonState = talonState;
		this.talonNum = talonNum;
		this.createDt = talon32Dt;
		this.ersNum = ersNum;
		this.idServiceType = idServiceType;
		this.idReestr=id_reestr;
		this.id_lpu_staff=id_lpu_staff;
		this.doctorSignature=doctorSignature;
		this.doctorSignatureid=doctorSignatureid;
		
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

	/**
	 * With allocationSize 1, the provider takes one value from ers.fc_ers_talons_seq per insert
	 * instead of reserving a block of ids in memory.
	 */
	@Id
	@SequenceGenerator(name = "ers.fc_ers_talons_seq", sequenceName = "ers.fc_ers_talons_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_talons_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	/**
	 * TIMESTAMP stores both the date and the time of day in dt_talon3_2.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dt_talon3_2")
	public Date getCreateDt() {
		return this.createDt;
	}

	public void setCreateDt(final Date talon32Dt) {
		this.createDt = talon32Dt;
	}

	/**
	 * Implements the TalonState contract, so code using that interface changes the id_talon_state
	 * column.
	 */
	@Override
	@Column(name = "id_talon_state")
	public Integer getTalonState() {
		return this.talonState;
	}

	@Override
	public void setTalonState(final Integer talonState) {
		this.talonState = talonState;
	}

	/**
	 * The Integer ersNum maps to id_ers_cert, while the BigInteger ersNumber below maps to
	 * ers_num. They are separate columns with separate types despite the similar names.
	 */
	@Column(name = "id_ers_cert")
	public Integer getErsNum() {
		return this.ersNum;
	}

	public void setErsNum(final Integer ersNum) {
		this.ersNum = ersNum;
	}

	@Column(name = "id_dict_service_type")
	public Integer getIdServiceType() {
		return this.idServiceType;
	}

	public void setIdServiceType(final Integer idServiceType) {
		this.idServiceType = idServiceType;
	}

	@Column(name = "id_reestr")
	public Integer getIdReestr() {
		return this.idReestr;
	}

	public void setIdReestr(final Integer idReestr) {
		this.idReestr = idReestr;
	}

	/**
	 * The getter and setter are named LpuStaff while the field is id_lpu_staff. The column name
	 * comes only from the annotation.
	 */
	@Column(name = "id_lpu_staff")
	public String getLpuStaff() {
		return this.id_lpu_staff;
	}

	public void setLpuStaff(final String lpuStaff) {
		this.id_lpu_staff = lpuStaff;
	}

	@Column(name = "talon_num")
	public String getTalonNum() {
		return this.talonNum;
	}

	public void setTalonNum(final String talonNum) {
		this.talonNum = talonNum;
	}

	@Column(name = "doctor_signature")
	public String getDoctorSignature() {
		return this.doctorSignature;
	}

	public void setDoctorSignature(final String doctorSignature) {
		this.doctorSignature = doctorSignature;
	}

	@Column(name = "doctor_signature_id")
	public String getDoctorSignatureid() {
		return this.doctorSignatureid;
	}

	public void setDoctorSignatureid(final String doctorSignatureid) {
		this.doctorSignatureid = doctorSignatureid;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dt_change")
	public Date getChangeDt() {
		return this.changeDt;
	}

	public void setChangeDt(final Date changeDt) {
		this.changeDt = changeDt;
	}

	@Column(name = "ers_num")
	public BigInteger getErsNumber() {
		return this.ersNumber;
	}

	public void setErsNumber(final BigInteger ersNumber) {
		this.ersNumber = ersNumber;
	}

	@Column(name = "request_id")
	public String getRequestId() {
		return this.requestId;
	}

	public void setRequestId(final String requestId) {
		this.requestId = requestId;
	}

	/**
	 * The length values here and on the next four string columns (10, 100, 15, 9, 50) only
	 * describe the columns for schema generation or validation. The setters accept strings of any
	 * length, and nothing in this class checks or trims them.
	 */
	@Column(name = "lpu_inn", length = 10)
	public String getLpuInn() {
		return this.lpuInn;
	}
	
	public void setLpuInn(final String lpuInn) {
		this.lpuInn = lpuInn;
	}

	@Column(name = "lpu_name", length = 100)
	public String getLpuName() {
		return this.lpuName;
	}
	
	public void setLpuName(final String lpuName) {
		this.lpuName = lpuName;
	}

	@Column(name = "lpu_ogrn", length = 15)
	public String getLpuOgrn() {
		return this.lpuOgrn;
	}
	
	public void setLpuOgrn(final String lpuOgrn) {
		this.lpuOgrn = lpuOgrn;
	}

	@Column(name = "lpu_kpp", length = 9)
	public String getLpuKpp() {
		return this.lpuKpp;
	}
	
	public void setLpuKpp(final String lpuKpp) {
		this.lpuKpp = lpuKpp;
	}

	@Column(name = "contract_num", length = 50)
	public String getContractNum() {
		return this.contractNum;
	}
	
	public void setContractNum(final String contractNum) {
		this.contractNum = contractNum;
	}

	@Column(name = "contract_type")
	public Integer getContractType() {
		return this.contractType;
	}
	
	public void setContractType(final Integer contractType) {
		this.contractType = contractType;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "contract_dt")
	public Date getContractDt() {
		return this.contractDt;
	}
	
	public void setContractDt(final Date contractDt) {
		this.contractDt = contractDt;
	}
	
}
