/*
 * JPA entity for one row of payment.fc_organization, holding an insurer's name and registration
 * codes, two dates, registration state values, request status and audit stamps. As with the other
 * entity, the mappings sit on the getters, so the provider works through the accessors, and the
 * computed getter isConvertable carries Transient. isConvertable reads requestStatus alone each
 * time it is called.
 */
package ru.quarara.fss.common.db.model;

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
import javax.persistence.Transient;

import ru.quarara.fss.common.validators.Converters;

@Entity
@Table(name = "fc_organization", schema="payment")
public class FcOrganization implements Serializable, Converters.IConvertable{

	/**
	 * All fields are wrapper types, so any of them may be NULL in the row.
	 */
	private Integer id;
	private String batchNo;
	private Date dt1;
	private Date dt2;
	private Integer regState;
	private String insName;
	private String insInn;
	private String insRegnum;
	private String insKpp;
	private String insOgrn;
	private String requestStatus;
	private String audState;
	private Date dateInsert;
	private Date dateUpdate;
	private Integer isRegistration;
	
	
	/**
	 * JPA needs this no-argument constructor to build instances when it loads rows.
	 */
	public FcOrganization() {
	}

	public FcOrganization(Integer id) {
		this.id = id;
	}

	/**
	 * Parameters follow field order one to one, and every field is set.
	 */
	public FcOrganization(Integer id, String batchNo, Date dt1, Date dt2,
			Integer regState, String insName, String insInn, String insRegnum,
			String insKpp, String insOgrn, String requestStatus,
			String audState, Date dateInsert, Date dateUpdate, Integer isRegistration) {
		super();
		this.id = id;
		this.batchNo = batchNo;
		this.dt1 = dt1;
		this.dt2 = dt2;
		this.regState = regState;
		this.insName = insName;
		this.insInn = insInn;
		this.insRegnum = insRegnum;
		this.insKpp = insKpp;
		this.insOgrn = insOgrn;
		this.requestStatus = requestStatus;
		this.audState = audState;
		this.dateInsert = dateInsert;
		this.dateUpdate = dateUpdate;
		this.isRegistration = isRegistration;
	}

	/**
	 * Ids come from payment.fc_doctor_case_seq, one value per persisted row because allocationSize
	 * is 1. Any other entity mapped to that sequence draws from the same counter.
	 */
	@Id 
	@SequenceGenerator(name="payment.fc_doctor_case_seq", sequenceName="payment.fc_doctor_case_seq" ,  allocationSize = 1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE,  generator="payment.fc_doctor_case_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	 
	@Column(name = "s_batch_no", length=50)
	public String getBatchNo() {
		return this.batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	 
	@Column(name = "d_dt1")
	public Date getDt1() {
		return this.dt1;
	}

	public void setDt1(Date dt1) {
		this.dt1 = dt1;
	}

	 
	@Column(name = "d_dt2")
	public Date getDt2() {
		return this.dt2;
	}

	public void setDt2(Date dt2) {
		this.dt2 = dt2;
	}

	 
	@Column(name = "n_reg_state")
	public Integer getRegState() {
		return this.regState;
	}

	public void setRegState(Integer regState) {
		this.regState = regState;
	}

	 
	@Column(name = "s_ins_name", length=255)
	public String getInsName() {
		return this.insName;
	}

	public void setInsName(String insName) {
		this.insName = insName;
	}

	 
	@Column(name = "s_ins_inn", length=12)
	public String getInsInn() {
		return this.insInn;
	}

	public void setInsInn(String insInn) {
		this.insInn = insInn;
	}

	 
	@Column(name = "s_ins_regnum", length=10)
	public String getInsRegnum() {
		return this.insRegnum;
	}

	public void setInsRegnum(String insRegnum) {
		this.insRegnum = insRegnum;
	}

	 
	/**
	 * KPP is capped at 9 here but at 20 in refund.fc_employer, so a value copied across from that
	 * entity can be too long for this column.
	 */
	@Column(name = "s_ins_kpp", length=9)
	public String getInsKpp() {
		return this.insKpp;
	}

	public void setInsKpp(String insKpp) {
		this.insKpp = insKpp;
	}

	 
	@Column(name = "s_ins_ogrn", length=15)
	public String getInsOgrn() {
		return this.insOgrn;
	}

	public void setInsOgrn(String insOgrn) {
		this.insOgrn = insOgrn;
	}

	 
	@Column(name = "s_request_status", length=20)
	public String getRequestStatus() {
		// Any setRequestStatus call can change the isConvertable answer, since that method reads
		// this field on every call and caches nothing.
		return this.requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	 
	@Column(name = "s_aud_state", length=3)
	public String getAudState() {
		return this.audState;
	}

	public void setAudState(String audState) {
		this.audState = audState;
	}

	/**
	 * TIMESTAMP keeps date and time. The class sets neither stamp, so a row saved without them
	 * gets NULL.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_insert")
	public Date getDateInsert() {
		return this.dateInsert;
	}

	public void setDateInsert(Date dateInsert) {
		this.dateInsert = dateInsert;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_update")
	public Date getDateUpdate() {
		return this.dateUpdate;
	}

	public void setDateUpdate(Date dateUpdate) {
		this.dateUpdate = dateUpdate;
	}

	 
	/**
	 * isRegistration and regState are separate numbers, and nothing in this class keeps them
	 * consistent.
	 */
	@Column(name = "n_is_registration")
	public Integer getIsRegistration() {
		return isRegistration;
	}
	public void setIsRegistration(Integer isRegistration) {
		this.isRegistration = isRegistration;
	}

	// only request statuses "0" and "2" are convertable
	@Override
	@Transient
	public boolean isConvertable() {
		// A null requestStatus gives false. The comparison is an exact string match, so " 0" or "00" gives
		// false.
		if(!"0".equals(this.getRequestStatus()) && !"2".equals(this.getRequestStatus()))
			return false;
		else return true;
	}
}
