/*
 * JPA entity for the refund.fc_employee table: one row per employee record, with personal data,
 * category codes, employment and order dates, disability certificate details and a request status.
 * The mapping annotations sit on the getters, so JPA uses property access and reads and writes
 * each column through its getter and setter pair, not through the fields. The key comes from a
 * database sequence. isConvertable is excluded from the mapping and answers false for the
 * Converters.IConvertable contract.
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

/**
 * The persistent class for the fc_employee database table.
 * 
 */
@Entity
@Table(name="fc_employee", schema = "refund")
public class FcEmployee implements Serializable, Converters.IConvertable {
	
	/**
	 * These are backing fields only; their column mapping is declared on the getters below.
	 * Renaming a field alone leaves persistence unchanged, but renaming a getter changes the
	 * mapped property name.
	 */
	private Integer id;
	private Integer idEmployer;
	private String batchNo;
	private String surname;
	private String name;
	private String patronimic;
	private Date birthday;
	private Integer gender;
	private String snils;
	private Integer categoryCode;
	private Integer subCategoryCode;
	private String yearJob;
	private String certNumRefugee;
	private String requestStatus;
	private Date dateInsert;
	private Date dateUpdate;
	private Date emplDate;
	private Date orderDate;
	private String orderNum;
	private Date periodStart;
	private Date periodEnd;
	private String disabiltySertNum;
	private String disabiltySertSer;
	private Date disabiltySertDate;
	private String dismissedEmployeeSnils;

	/**
	 * No-argument constructor that JPA needs to create instances for the rows it loads.
	 */
	public FcEmployee() {
	}

	/**
	 * Creates an instance that carries only a key, with every other property null.
	 */
	public FcEmployee(Integer id){
		this.id = id;
	}
	
	/**
	 * Copies the arguments into the fields with no checks or defaults. The arguments are
	 * positional, so callers must follow this exact order; for example requestStatus comes after
	 * yearJob, and dateInsert comes before dateUpdate.
	 */
	public FcEmployee(Integer id, Integer idEmployer, String batchNo, String surname, String name,
					  String patronimic, Date birthday, Integer gender, String snils, Integer categoryCode,
					  Integer subCategoryCode, String yearJob, String requestStatus, Date dateInsert,
					  Date dateUpdate, Date emplDate, Date orderDate, String orderNum,
					  Date periodStart, Date periodEnd, String disabiltySertNum,
					  String disabiltySertSer, Date disabiltySertDate, Date commencementWorkDutiesDate,
					  String dismissedEmployeeSnils) {
		super();
		this.id = id;
		this.idEmployer = idEmployer;
		this.batchNo = batchNo;
		this.surname = surname;
		this.name = name;
		this.patronimic = patronimic;
		this.birthday = birthday;
		this.gender = gender;
		this.snils = snils;
		this.categoryCode = categoryCode;
		this.subCategoryCode = subCategoryCode;
		this.yearJob = yearJob;
		this.certNumRefugee = certNumRefugee;
		this.requestStatus = requestStatus;
		this.dateInsert = dateInsert;
		this.dateUpdate = dateUpdate;
		this.emplDate = emplDate;
		this.orderDate = orderDate;
		this.orderNum = orderNum;
		this.periodStart = periodStart;
		this.periodEnd = periodEnd;
		this.disabiltySertNum = disabiltySertNum;
		this.disabiltySertSer = disabiltySertSer;
		this.disabiltySertDate = disabiltySertDate;
		this.dismissedEmployeeSnils = dismissedEmployeeSnils;
	}

	/**
	 * allocationSize 1 reserves no block of ids ahead, so each insert fetches one value from
	 * refund.fc_employee_seq. The generator is registered under the same string as the sequence
	 * name.
	 */
	@Id
	@SequenceGenerator(name="refund.fc_employee_seq", sequenceName="refund.fc_employee_seq", allocationSize=1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="refund.fc_employee_seq")
	@Column(name="id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}


	/**
	 * The employer key is a plain integer column, not a JPA relationship, so JPA neither loads nor
	 * checks an employer entity.
	 */
	@Column(name="id_employer")
	public Integer getIdEmployer() {
		return idEmployer;
	}

	public void setIdEmployer(Integer idEmployer) {
		this.idEmployer = idEmployer;
	}

	/**
	 * This length, and those on the other string columns, only describe the column; the setters
	 * neither truncate nor reject longer strings.
	 */
	@Column(name="s_batch_no",length=50)
	public String getBatchNo() {
		return this.batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}


	@Column(name="s_surname",length=60)
	public String getSurname() {
		return this.surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}


	@Column(name="s_name",length=60)
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}


	@Column(name="s_patronimic",length=60)
	public String getPatronimic() {
		return this.patronimic;
	}

	public void setPatronimic(String patronimic) {
		this.patronimic = patronimic;
	}

	/**
	 * TIMESTAMP keeps the time of day, so a birthday is stored with whatever time the Date
	 * carries.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="d_birthday")
	public Date getBirthday() {
		return this.birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}


	@Column(name="n_gender")
	public Integer getGender() {
		return this.gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}


	/**
	 * Length 11 is declared for the column only; setSnils accepts any string, including null.
	 */
	@Column(name="s_snils", length=11)
	public String getSnils() {
		return this.snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

	/**
	 * Category codes are stored as plain integers; nothing here ties them to an enum, so any value
	 * can be set.
	 */
	@Column(name="n_category_code")
	public Integer getCategoryCode(){
		return categoryCode;
	}

	public void setCategoryCode(Integer categoryCode){
		this.categoryCode = categoryCode;
	}

	@Column(name="n_sub_category_code")
	public Integer getSubCategoryCode(){
		return subCategoryCode;
	}

	public void setSubCategoryCode(Integer subCategoryCode){
		this.subCategoryCode = subCategoryCode;
	}

	@Column(name = "s_cert_num_refugee")
	public String getCertNumRefugee() {
		return certNumRefugee;
	}

	public void setCertNumRefugee(String certNumRefugee) {
		this.certNumRefugee = certNumRefugee;
	}

	/**
	 * Held as a String, so JPA binds it as text whatever type the column has.
	 */
	@Column(name="n_year_job")
	public String getYearJob() {
		return this.yearJob;
	}

	public void setYearJob(String yearJob) {
		this.yearJob = yearJob;
	}


	@Column(name="s_request_status",length=20)
	public String getRequestStatus() {
		return this.requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	/**
	 * Nothing in this class fills dateInsert or dateUpdate automatically; the code that saves the
	 * row must set them.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="d_insert")
	public Date getDateInsert() {
		return this.dateInsert;
	}

	public void setDateInsert(Date dateInsert) {
		this.dateInsert = dateInsert;
	}


	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="d_update")
	public Date getDateUpdate() {
		return this.dateUpdate;
	}

	public void setDateUpdate(Date dateUpdate) {
		this.dateUpdate = dateUpdate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_empl_date")
	public Date getEmplDate() {
		return emplDate;
	}

	public void setEmplDate(Date emplDate) {
		this.emplDate = emplDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_order_date")
	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	@Column(name = "s_order_num")
	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	/**
	 * The period start and end are set independently, and nothing here checks that the start comes
	 * before the end.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_period_start")
	public Date getPeriodStart() {
		return periodStart;
	}

	public void setPeriodStart(Date periodStart) {
		this.periodStart = periodStart;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_period_end")
	public Date getPeriodEnd() {
		return periodEnd;
	}

	public void setPeriodEnd(Date periodEnd) {
		this.periodEnd = periodEnd;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "d_cert_date_disability")
	public Date getDisabiltySertDate() {
		return disabiltySertDate;
	}

	public void setDisabiltySertDate(Date disabiltySertDate) {
		this.disabiltySertDate = disabiltySertDate;
	}

	@Column(name = "s_cert_num_disability")
	public String getDisabiltySertNum() {
		return disabiltySertNum;
	}

	public void setDisabiltySertNum(String disabiltySertNum) {
		this.disabiltySertNum = disabiltySertNum;
	}

	@Column(name = "s_cert_ser_disability")
	public String getDisabiltySertSer() {
		return disabiltySertSer;
	}

	public void setDisabiltySertSer(String disabiltySertSer) {
		this.disabiltySertSer = disabiltySertSer;
	}

	/**
	 * Stored like getSnils, but with no declared length.
	 */
	@Column(name = "s_dismissed_employee_snils")
	public String getDismissedEmployeeSnils() {
		return dismissedEmployeeSnils;
	}

	public void setDismissedEmployeeSnils(String dismissedEmployeeSnils) {
		this.dismissedEmployeeSnils = dismissedEmployeeSnils;
	}

	@Override
	@Transient
	public boolean isConvertable() {
		return false;
	}
}
