/*
 * Maps one row of ers.fc_visit_info to a JPA entity. It holds scheduled, actual and missed visit
 * dates, status codes and flags, audit timestamps, and recipient identity and document fields,
 * several of them paired with a concealment reason column. Annotations sit on the getters, so the
 * provider uses property access through the getter/setter pairs. The key is drawn from
 * ers.fc_visit_info_seq on insert; every other column is a nullable wrapper type set by the
 * constructors or setters. No method derives or checks one value from another, so keeping related
 * columns consistent is left to callers.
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
 * The persistent property names come from the getters, not the column names. For example,
 * getPregnTime maps column pregn_time_visit, but queries refer to it as pregnTime.
 */
@Entity
@Table(name = "fc_visit_info", schema = "ers")
public class FcErsVisitInfo implements Serializable {

	private Integer id;

	private Integer obstetricStatus;
	
	private Date abortionDate;
	
	private BigInteger ersNum;
	
	private Integer isNoVisit;
	
	private Date noVisitDate;
	
	private Date visitDate;
	
	private Date schedDate;
	
	private Integer pregnTime;
	
	private Integer idState;
	
	private String requestId;
	
	private Date insertDt;
	
	private Date updateDt;
	
	private Integer isActual;
	
	private Date recipientRegistrDt;
	
	private String surname;
	
	private String name;
	
	private String patronimic;
	
	private Date birthday;
	
	private Integer concealmentDocsFlag;
	
	private String polisOmsNum;
	
	private Date polisOmsBeginDt;
	
	private String concealmentPolisReson;
	
	private String snils;
	
	private String concealmentSnilsReson;
	
	private String recipientAddress;
	
	private String concealmentAddressReson;
	
	private String docSerUl;
	
	private String docNumUl;
	
	private Date docDtUl;
	
	private String docOrganUl;
	
	private String concealmentdocUlReson;
	
	private String idDictConsealmentReason;
	
	private String idDictdocUlType;
	
	private Integer pregn12wFlag;
	
	private Integer isNotActual;

	private Integer pregnTimeErs;

	private Date estimatedBirthDate;

	private Integer isMultiplePregnancy;

	/**
	 * The JPA provider needs this no-argument constructor to create instances before filling them
	 * through the setters.
	 */
	public FcErsVisitInfo() {
	}

	/**
	 * Sets only the key; all other properties stay null.
	 */
	public FcErsVisitInfo(final Integer id) {
		this.id = id;
	}

	/**
	 * Takes thirty-nine positional arguments in the same order as the fields. Many neighbouring
	 * parameters share a type, such as runs of Date and String. Swapping two of them still
	 * compiles and silently stores values in the wrong columns, so check call sites against this
	 * order.
	 */
	public FcErsVisitInfo(final Integer id, final Integer obstetricStatus,
			final Date abortionDate, final BigInteger ersNum,
			final Integer isNoVisit, final Date noVisitDate, final Date visitDate, final Date schedDate,
			final Integer pregnTime, final Integer idState, final String requestId, final Date insertDt,
			final Date updateDt, final Integer isActual, final Date recipientRegistrDt, final String surname,
			final String name, final String patronimic, final Date birthday,
			final Integer concealmentDocsFlag, final String polisOmsNum, final Date polisOmsBeginDt,
			final String concealmentPolisReson, final String snils, final String concealmentSnilsReson,
			final String recipientAddress, final String concealmentAddressReson, final String docSerUl,
			final String docNumUl, final Date docDtUl, final String docOrganUl, final String concealmentdocUlReson,
			final String idDictConsealmentReason, final String idDictdocUlType,
			final Integer pregn12wFlag, final Integer isNotActual,
			final Integer pregnTimeErs, final Date estimatedBirthDate, final Integer isMultiplePregnancy) {

		this.id = id;
		this.obstetricStatus = obstetricStatus;
		this.abortionDate = abortionDate;
		this.ersNum = ersNum;
		this.isNoVisit = isNoVisit;
		this.noVisitDate = noVisitDate;
		this.visitDate = visitDate;
		this.schedDate = schedDate;
		this.pregnTime = pregnTime;
		this.idState = idState;
		this.requestId = requestId;
		this.insertDt = insertDt;
		this.updateDt = updateDt;
		this.isActual = isActual;
		this.recipientRegistrDt = recipientRegistrDt;
		this.surname = surname;
		this.name = name;
		this.patronimic = patronimic;
		this.birthday = birthday;
		this.concealmentDocsFlag = concealmentDocsFlag;
		this.polisOmsNum = polisOmsNum;
		this.polisOmsBeginDt = polisOmsBeginDt;
		this.concealmentPolisReson = concealmentPolisReson;
		this.snils = snils;
		this.concealmentSnilsReson = concealmentSnilsReson;
		this.recipientAddress = recipientAddress;
		this.concealmentAddressReson = concealmentAddressReson;
		this.docSerUl = docSerUl;;
		this.docNumUl = docNumUl;;
		this.docDtUl = docDtUl;;
		this.docOrganUl = docOrganUl;;
		this.concealmentdocUlReson = concealmentdocUlReson;
		this.idDictConsealmentReason = idDictConsealmentReason;
		this.idDictdocUlType = idDictdocUlType;;
		this.pregn12wFlag = pregn12wFlag;;
		this.isNotActual = isNotActual;;
		this.pregnTimeErs = pregnTimeErs;;
		this.estimatedBirthDate = estimatedBirthDate;;
		this.isMultiplePregnancy = isMultiplePregnancy;;
	}

	/**
	 * With allocationSize 1, each insert takes exactly one value from ers.fc_visit_info_seq, so
	 * the ids follow the sequence with no preallocated block held in memory.
	 */
	@Id
	@SequenceGenerator(name = "ers.fc_visit_info_seq", sequenceName = "ers.fc_visit_info_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_visit_info_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	@Column(name = "obstetric_status")
	public Integer getObstetricStatus() {
		return this.obstetricStatus;
	}

	public void setObstetricStatus(final Integer obstetricStatus) {
		this.obstetricStatus = obstetricStatus;
	}

	/**
	 * Every Date column in this class is mapped as TIMESTAMP, so the time of day is stored along
	 * with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "abortion_date")
	public Date getAbortionDate() {
		return this.abortionDate;
	}

	public void setAbortionDate(final Date abortionDate) {
		this.abortionDate = abortionDate;
	}

	/**
	 * Here ersNum is a BigInteger on column ers_num, which matches FcErsTalon32.ersNumber. In that
	 * class, ersNum is an Integer on id_ers_cert. Watch the types and names when copying values
	 * between the two entities.
	 */
	@Column(name = "ers_num")
	public BigInteger getErsNum() {
		return this.ersNum;
	}

	public void setErsNum(final BigInteger ersNum) {
		this.ersNum = ersNum;
	}

	/**
	 * Kept as Integer rather than boolean, so a null column stays null instead of reading as false
	 * or 0.
	 */
	@Column(name = "is_no_visit")
	public Integer getIsNoVisit() {
		return this.isNoVisit;
	}

	public void setIsNoVisit(final Integer isNoVisit) {
		this.isNoVisit = isNoVisit;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "no_visit_date")
	public Date getNoVisitDate() {
		return this.noVisitDate;
	}

	public void setNoVisitDate(final Date noVisitDate) {
		this.noVisitDate= noVisitDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "visit_date")
	public Date getVisitDate() {
		return this.visitDate;
	}

	public void setVisitDate(final Date visitDate) {
		this.visitDate= visitDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "sched_date")
	public Date getSchedDate() {
		return this.schedDate;
	}

	public void setSchedDate(final Date schedDate) {
		this.schedDate = schedDate;
	}

	/**
	 * pregnTime maps to pregn_time_visit, while pregnTimeErs further down maps to pregn_time_ers.
	 * They are two independent columns, and neither setter touches the other.
	 */
	@Column(name = "pregn_time_visit")
	public Integer getPregnTime() {
		return this.pregnTime;
	}

	public void setPregnTime(final Integer pregnTime) {
		this.pregnTime = pregnTime;
	}

	@Column(name = "id_state")
	public Integer getIdState() {
		return this.idState;
	}

	public void setIdState(final Integer idState) {
		this.idState = idState;
	}

	@Column(name = "request_id")
	public String getRequestId() {
		return this.requestId;
	}

	public void setRequestId(final String requestId) {
		this.requestId = requestId;
	}

	/**
	 * d_insert and d_update are ordinary properties; nothing in this class sets them
	 * automatically. They hold whatever the caller last assigned.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_insert")
	public Date getInsertDt() {
		return this.insertDt;
	}

	public void setInsertDt(final Date insertDt) {
		this.insertDt = insertDt;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_update")
	public Date getUpdateDt() {
		return this.updateDt;
	}

	public void setUpdateDt(final Date updateDt) {
		this.updateDt = updateDt;
	}

	/**
	 * isActual and isNotActual are separate columns with no link enforced here. Setting one leaves
	 * the other unchanged, so both must be set if they are meant to agree.
	 */
	@Column(name = "is_actual")
	public Integer getIsActual() {
		return this.isActual;
	}

	public void setIsActual(final Integer isActual) {
		this.isActual = isActual;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "recipient_registration_dt")
	public Date getRecipientRegistrDt() {
		return this.recipientRegistrDt;
	}

	public void setRecipientRegistrDt(final Date recipientRegistrDt) {
		this.recipientRegistrDt = recipientRegistrDt;
	}

	@Column(name = "surname")
	public String getSurname() {
		return this.surname;
	}

	public void setSurname(final String surname) {
		this.surname = surname;
	}

	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Column(name = "patronimic")
	public String getPatronimic() {
		return this.patronimic;
	}

	public void setPatronimic(final String patronimic) {
		this.patronimic = patronimic;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "birthday")
	public Date getBirthday() {
		return this.birthday;
	}

	public void setBirthday(final Date birthday) {
		this.birthday= birthday;
	}

	@Column(name = "concealment_docs_flag")
	public Integer getConcealmentDocsFlag() {
		return this.concealmentDocsFlag;
	}

	public void setConcealmentDocsFlag(final Integer concealmentDocsFlag) {
		this.concealmentDocsFlag= concealmentDocsFlag;
	}

	@Column(name = "polis_oms_num")
	public String getPolisOmsNum() {
		return this.polisOmsNum;
	}

	public void setPolisOmsNum(final String polisOmsNum) {
		this.polisOmsNum = polisOmsNum;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "polis_oms_begin_dt")
	public Date getPolisOmsBeginDt() {
		return this.polisOmsBeginDt;
	}

	public void setPolisOmsBeginDt(final Date polisOmsBeginDt) {
		this.polisOmsBeginDt= polisOmsBeginDt;
	}

	/**
	 * The property name keeps the spelling Reson while the column is concealment_polis_reason.
	 * Queries must use concealmentPolisReson. The same holds for the snils, address and document
	 * reason properties below.
	 */
	@Column(name = "concealment_polis_reason")
	public String getConcealmentPolisReson() {
		return this.concealmentPolisReson;
	}

	public void setConcealmentPolisReson(final String concealmentPolisReson) {
		this.concealmentPolisReson = concealmentPolisReson;
	}

	@Column(name = "snils")
	public String getSnils() {
		return this.snils;
	}

	public void setSnils(final String snils) {
		this.snils = snils;
	}

	@Column(name = "concealment_snils_reason")
	public String getConcealmentSnilsReson() {
		return this.concealmentSnilsReson;
	}

	public void setConcealmentSnilsReson(final String concealmentSnilsReson) {
		this.concealmentSnilsReson = concealmentSnilsReson;
	}

	@Column(name = "recipient_address")
	public String getRecipientAddress() {
		return this.recipientAddress;
	}

	public void setRecipientAddress(final String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

	@Column(name = "concealment_address_reason")
	public String getConcealmentAddressReson() {
		return this.concealmentAddressReson;
	}

	public void setConcealmentAddressReson(final String concealmentAddressReson) {
		this.concealmentAddressReson = concealmentAddressReson;
	}

	@Column(name = "doc_ser_ul")
	public String getDocSerUl() {
		return this.docSerUl;
	}

	public void setDocSerUl(final String docSerUl) {
		this.docSerUl = docSerUl;
	}

	@Column(name = "doc_num_ul")
	public String getDocNumUl() {
		return this.docNumUl;
	}

	public void setDocNumUl(final String docNumUl) {
		this.docNumUl = docNumUl;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "doc_dt_ul")
	public Date getDocDtUl() {
		return this.docDtUl;
	}

	public void setDocDtUl(final Date docDtUl) {
		this.docDtUl = docDtUl;
	}

	/**
	 * doc_organ_ul is the only column in this class with an explicit length (500). The other
	 * string columns use the JPA default length of 255 when the schema is generated, and no setter
	 * checks length.
	 */
	@Column(name = "doc_organ_ul", length = 500)
	public String getDocOrganUl() {
		return this.docOrganUl;
	}

	public void setDocOrganUl(final String docOrganUl) {
		this.docOrganUl= docOrganUl;
	}

	@Column(name = "concealment_doc_ul_reason")
	public String getConcealmentdocUlReson() {
		return this.concealmentdocUlReson;
	}

	public void setConcealmentdocUlReson(final String concealmentdocUlReson) {
		this.concealmentdocUlReson = concealmentdocUlReson;
	}

	/**
	 * The spelling Consealment in both property and column must be kept as is. The value is held
	 * as a String even though the column is prefixed id_dict.
	 */
	@Column(name = "id_dict_consealment_reason")
	public String getIdDictConsealmentReason() {
		return this.idDictConsealmentReason;
	}

	public void setIdDictConsealmentReason(final String idDictConsealmentReason) {
		this.idDictConsealmentReason = idDictConsealmentReason;
	}

	@Column(name = "id_dict_doc_ul_type")
	public String getIdDictdocUlType() {
		return this.idDictdocUlType;
	}

	public void setIdDictdocUlType(final String idDictdocUlType) {
		this.idDictdocUlType = idDictdocUlType;
	}

	/**
	 * An Integer flag on column pregn12w_flag. Nothing here restricts it to particular values; the
	 * setter stores any Integer, including null.
	 */
	@Column(name = "pregn12w_flag")
	public Integer getPregn12wFlag() {
		return this.pregn12wFlag;
	}

	public void setPregn12wFlag(final Integer pregn12wFlag) {
		this.pregn12wFlag= pregn12wFlag;
	}

	@Column(name = "is_not_actual")
	public Integer getIsNotActual() {
		return this.isNotActual;
	}

	public void setIsNotActual(final Integer isNotActual) {
		this.isNotActual = isNotActual;
	}

	@Column(name = "pregn_time_ers")
	public Integer getPregnTimeErs() {
		return this.pregnTimeErs;
	}

	public void setPregnTimeErs(final Integer pregnTimeErs) {
		this.pregnTimeErs = pregnTimeErs;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "estimated_birth_date")
	public Date getEstimatedBirthDate() {
		return this.estimatedBirthDate;
	}

	public void setEstimatedBirthDate(final Date estimatedBirthDate) {
		this.estimatedBirthDate= estimatedBirthDate;
	}

	/**
	 * Stored as Integer like the other flags in this class, so null, 0 and any other number can
	 * all be persisted unchanged.
	 */
	@Column(name = "is_multiple_pregnancy")
	public Integer getIsMultiplePregnancy() {
		return this.isMultiplePregnancy;
	}

	public void setIsMultiplePregnancy(final Integer isMultiplePregnancy) {
		this.isMultiplePregnancy = isMultiplePregnancy;
	}

}
