/*
 * JPA entity for one row of ers.fc_ers_talon1_extra, with annotations placed on fields. Its ids
 * come from ers.fc_ers_talons_seq, the same sequence that FcErsTalon2 and FcErsTalon31 name, so
 * the three tables draw ids from one counter. It implements TalonState by sending that interface's
 * state accessors to idTalonState. Code that works only through TalonState therefore reads and
 * writes the id_talon_state column.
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

@Entity
@Table(name = "fc_ers_talon1_extra", schema = "ers")
public class FcErsTalon1Extra implements Serializable, TalonState {

	@Id
	@SequenceGenerator(name = "ers.fc_ers_talons_seq", sequenceName = "ers.fc_ers_talons_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_talons_seq")
	private Integer id;

	/**
	 * т - номер
	 */
	@Column(name = "talon_num")
	private String talonNum;

	@Column(name = "id_talon1")
	private Integer idTalon1;

	@Column(name = "id_talon_state")
	private Integer idTalonState;

	/**
	 * Here ersNum is a BigInteger mapped to ers_num. In FcErsTalon2 and FcErsTalon31, a property
	 * of the same name is an Integer on id_ers_cert, and ers_num is carried by ersNumber, so
	 * copying values by name between these classes mixes up columns.
	 */
	@Column(name = "ers_num")
	private BigInteger ersNum;	

	@Column(name = "create_date")
	private Date createDate;

	@Column(name = "change_date")
	private Date changeDate;
	
	@Column(name = "id_reestr")
	private Integer idReestr;
	
	@Column(name = "request_id")
	private String requestId;
	
	@Column(name = "doctor_signature")
	private String doctorSignature;
	
	@Column(name = "doctor_signature_id")
	private String doctorSignatureId;

	@Column(name = "id_dict_service_type")
	private Integer idDictServiceType;

	public Integer getIdDictServiceType() {
		return idDictServiceType;
	}

	public void setIdDictServiceType(Integer idDictServiceType) {
		this.idDictServiceType = idDictServiceType;
	}

	public String getDoctorSignature() {
		return doctorSignature;
	}

	public void setDoctorSignature(String doctorSignature) {
		this.doctorSignature = doctorSignature;
	}

	public String getDoctorSignatureId() {
		return doctorSignatureId;
	}

	public void setDoctorSignatureId(String doctorSignatureId) {
		this.doctorSignatureId = doctorSignatureId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public Integer getIdReestr() {
		return idReestr;
	}

	public void setIdReestr(Integer idReestr) {
		this.idReestr = idReestr;
	}

	public Date getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}

	/**
	 * Fills only the seven listed columns. idReestr, requestId, both doctor signature fields and
	 * idDictServiceType stay null until their setters are called.
	 */
	public FcErsTalon1Extra(Integer id, String talonNum, Integer idTalon1, Integer idTalonState, BigInteger ersNum,
			Date createDate, Date changeDate) {
		this.id = id;
		this.talonNum = talonNum;
		this.idTalon1 = idTalon1;
		this.idTalonState = idTalonState;
		this.ersNum = ersNum;
		this.createDate = createDate;
		this.changeDate = changeDate;
	}
	
	/**
	 * JPA needs this no-argument constructor to instantiate rows when it loads them.
	 */
	public FcErsTalon1Extra() {
		
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTalonNum() {
		return this.talonNum;
	}

	public void setTalonNum(String talonNum) {
		this.talonNum = talonNum;
	}

	public Integer getIdTalon1() {
		return this.idTalon1;
	}

	public void setIdTalon1(Integer idTalon1) {
		this.idTalon1 = idTalon1;
	}

	public Integer getIdTalonState() {
		return this.idTalonState;
	}

	public void setIdTalonState(Integer idTalonState) {
		this.idTalonState = idTalonState;
	}

	public BigInteger getErsNum() {
		return this.ersNum;
	}

	public void setErsNum(BigInteger ersNum) {
		this.ersNum = ersNum;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returns the same value as getIdTalonState. Both names address one field, so there is no
	 * separate state column to keep in step.
	 */
	@Override
	public Integer getTalonState() {
		return getIdTalonState();
	}

	@Override
	public void setTalonState(Integer talonState) {
		setIdTalonState(talonState);
	}

}
