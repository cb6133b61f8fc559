/*
 * Maps one request row of fc_ln_request: the person's identity, contacts and address, an identity
 * document, insurance, travel details, the request's type, status and decline reason, and insert
 * and update stamps. The database id comes from a sequence, while requestId is a separate number
 * filled by callers. Every column goes through the annotated getters and setters, and no
 * association to the lookup tables or to FcLnImages is mapped, so those links are kept by value
 * only.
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

/**
 * Заявление на ЭЛН (карантин, выезд за границу), полученное от Фонда. requestId is the statement
 * code of the Fund; id is the database key. requestStatus is "1" to "4".
 */
@Entity
@Table(name = "fc_ln_request")
public class FcLnRequest implements Serializable {

	/**
	 * The provider takes the mapping only from the getters, so these fields carry state alone and
	 * an annotation put on one of them would have no effect.
	 */
	private Integer id;
	private Integer requestId;
	private String requestTypeCode;
	private String requestStatus;
	private String lnCode;
	private String surname;
	private String name;
	private String patronimic;
	private String snils;
	private Date birthday;
	private Integer gender;
	private String phone;
	private String email;
	private String inn;
	private String polisOmsNum;
	private String lpuOgrn;
	private String lpuRegionCode;
	private String reason;
	private Integer agreement;
	private Integer notOrvi;
	private String address;
	private String index;
	private String regionCode;
	private String area;
	private String city;
	private String street;
	private String house;
	private String building;
	private String flat;
	private Integer docTypeId;
	private String docName;
	private String docSer;
	private String docNum;
	private Date dateIssued;
	private String whoIssued;
	private Date expiryDate;
	private String insName;
	private Integer insTypeId;
	private String oksmCode;
	private String flightNum;
	private String trespassTypeId;
	private Date trespassingDate;
	private String zagrDocNum;
	private Date zagrDocDate;
	private String declineReason;
	private String comment;
	private Date dateInsert;
	private Date dateUpdate;

	public FcLnRequest() {
	}

	/**
	 * Drawn from the quoted fc_ln_request_seq, one value per insert; a new request keeps a null id
	 * until persist assigns it.
	 */
	@Id
	@SequenceGenerator(name = "fc_ln_request_seq", sequenceName = "\"fc_ln_request_seq\"", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "fc_ln_request_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A second number next to the database id; the mapping puts no unique or not-null rule on it,
	 * so duplicates and nulls are possible as far as this entity is concerned.
	 */
	@Column(name = "request_id")
	public Integer getRequestId() {
		return requestId;
	}

	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}

	@Column(name = "request_type_code")
	public String getRequestTypeCode() {
		return requestTypeCode;
	}

	public void setRequestTypeCode(String requestTypeCode) {
		this.requestTypeCode = requestTypeCode;
	}

	/**
	 * Stored as text, so status values are compared as strings, not numbers.
	 */
	@Column(name = "request_status")
	public String getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	/**
	 * Length 12 shapes the column only for generated DDL or schema validation; a longer value set
	 * here is first refused by the database on flush, not by the setter.
	 */
	@Column(name = "ln_code", length = 12)
	public String getLnCode() {
		return lnCode;
	}

	public void setLnCode(String lnCode) {
		this.lnCode = lnCode;
	}

	@Column(name = "surname")
	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "patronimic")
	public String getPatronimic() {
		return patronimic;
	}

	public void setPatronimic(String patronimic) {
		this.patronimic = patronimic;
	}

	@Column(name = "snils")
	public String getSnils() {
		return snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

	/**
	 * DATE drops the time of day, so a birthday comes back at midnight of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "birthday")
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	/**
	 * Kept as a number; the entity gives its values no meaning and accepts any integer or null.
	 */
	@Column(name = "gender")
	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	@Column(name = "phone")
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Column(name = "email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "inn")
	public String getInn() {
		return inn;
	}

	public void setInn(String inn) {
		this.inn = inn;
	}

	@Column(name = "polis_oms_num")
	public String getPolisOmsNum() {
		return polisOmsNum;
	}

	public void setPolisOmsNum(String polisOmsNum) {
		this.polisOmsNum = polisOmsNum;
	}

	@Column(name = "lpu_ogrn")
	public String getLpuOgrn() {
		return lpuOgrn;
	}

	public void setLpuOgrn(String lpuOgrn) {
		this.lpuOgrn = lpuOgrn;
	}

	@Column(name = "lpu_region_code")
	public String getLpuRegionCode() {
		return lpuRegionCode;
	}

	public void setLpuRegionCode(String lpuRegionCode) {
		this.lpuRegionCode = lpuRegionCode;
	}

	@Column(name = "reason")
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * agreement and notOrvi are Integers rather than Booleans, so whatever number the column holds
	 * is passed through unchanged.
	 */
	@Column(name = "agreement")
	public Integer getAgreement() {
		return agreement;
	}

	public void setAgreement(Integer agreement) {
		this.agreement = agreement;
	}

	@Column(name = "not_orvi")
	public Integer getNotOrvi() {
		return notOrvi;
	}

	public void setNotOrvi(Integer notOrvi) {
		this.notOrvi = notOrvi;
	}

	@Column(name = "address")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(name = "index")
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	@Column(name = "region_code")
	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	@Column(name = "area")
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	@Column(name = "city")
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Column(name = "street")
	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	@Column(name = "house")
	public String getHouse() {
		return house;
	}

	public void setHouse(String house) {
		this.house = house;
	}

	@Column(name = "building")
	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	@Column(name = "flat")
	public String getFlat() {
		return flat;
	}

	public void setFlat(String flat) {
		this.flat = flat;
	}

	@Column(name = "doc_type_id")
	public Integer getDocTypeId() {
		return docTypeId;
	}

	public void setDocTypeId(Integer docTypeId) {
		this.docTypeId = docTypeId;
	}

	@Column(name = "doc_name")
	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	@Column(name = "doc_ser")
	public String getDocSer() {
		return docSer;
	}

	public void setDocSer(String docSer) {
		this.docSer = docSer;
	}

	@Column(name = "doc_num")
	public String getDocNum() {
		return docNum;
	}

	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}

	/**
	 * dateIssued, expiryDate, trespassingDate and zagrDocDate all use DATE, so any time part set
	 * on them is lost when saved.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "date_issued")
	public Date getDateIssued() {
		return dateIssued;
	}

	public void setDateIssued(Date dateIssued) {
		this.dateIssued = dateIssued;
	}

	@Column(name = "who_issued")
	public String getWhoIssued() {
		return whoIssued;
	}

	public void setWhoIssued(String whoIssued) {
		this.whoIssued = whoIssued;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "expiry_date")
	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	@Column(name = "ins_name")
	public String getInsName() {
		return insName;
	}

	public void setInsName(String insName) {
		this.insName = insName;
	}

	/**
	 * Like gender, a bare number with no mapped link to a lookup table.
	 */
	@Column(name = "ins_type_id")
	public Integer getInsTypeId() {
		return insTypeId;
	}

	public void setInsTypeId(Integer insTypeId) {
		this.insTypeId = insTypeId;
	}

	@Column(name = "oksm_code")
	public String getOksmCode() {
		return oksmCode;
	}

	public void setOksmCode(String oksmCode) {
		this.oksmCode = oksmCode;
	}

	@Column(name = "flight_num")
	public String getFlightNum() {
		return flightNum;
	}

	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}

	/**
	 * A String, while DictTrespassType keeps an Integer id and a String code; with no mapped
	 * association, matching it to that table is done by value in queries.
	 */
	@Column(name = "trespass_type_id")
	public String getTrespassTypeId() {
		return trespassTypeId;
	}

	public void setTrespassTypeId(String trespassTypeId) {
		this.trespassTypeId = trespassTypeId;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "trespassing_date")
	public Date getTrespassingDate() {
		return trespassingDate;
	}

	public void setTrespassingDate(Date trespassingDate) {
		this.trespassingDate = trespassingDate;
	}

	@Column(name = "zagr_doc_num")
	public String getZagrDocNum() {
		return zagrDocNum;
	}

	public void setZagrDocNum(String zagrDocNum) {
		this.zagrDocNum = zagrDocNum;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "zagr_doc_date")
	public Date getZagrDocDate() {
		return zagrDocDate;
	}

	public void setZagrDocDate(Date zagrDocDate) {
		this.zagrDocDate = zagrDocDate;
	}

	/**
	 * A String, the same type as the DictReqDisReason key; no relation is mapped, so nothing here
	 * loads or checks a matching row.
	 */
	@Column(name = "decline_reason")
	public String getDeclineReason() {
		return declineReason;
	}

	public void setDeclineReason(String declineReason) {
		this.declineReason = declineReason;
	}

	@Column(name = "comment")
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * TIMESTAMP keeps date and time; the entity sets neither stamp itself, so callers fill
	 * dateInsert and dateUpdate before saving.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "date_insert")
	public Date getDateInsert() {
		return dateInsert;
	}

	public void setDateInsert(Date dateInsert) {
		this.dateInsert = dateInsert;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "date_update")
	public Date getDateUpdate() {
		return dateUpdate;
	}

	public void setDateUpdate(Date dateUpdate) {
		this.dateUpdate = dateUpdate;
	}

}
