/*
 * Maps rows of the dict_contractor table to a JPA entity that only stores values. It holds
 * registration numbers, many short code strings, integer categories and states, BigDecimal rates
 * and coefficients, contact and address data, registration and contract dates, personal document
 * fields, audit stamps and three integer flags. Mapping annotations sit on the getters, so the
 * provider uses property access and each getter and setter pair must stay matched. Instances are
 * filled field by field through setters, through the positional full constructor, or with just an
 * id and the two flags whose columns are declared not-null.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.math.BigDecimal;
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
@Table(name = "dict_contractor")
public class DictContractor
		implements Serializable {
				
	/**
	 * Assigned from a database sequence on insert; null on a new object until it is persisted or
	 * set by hand.
	 */
	private Integer id;
	/**
	 * Identifiers and codes are kept as text, so leading zeros survive, and none of them is
	 * validated here.
	 */
	private String emplRegNo;
	private String fssDeptCode;
	private String emplOwnerRegNo;
	private String emplParentNo;
	/**
	 * Integer codes are boxed, so null means an empty column rather than zero.
	 */
	private Integer registrationReason;
	private Date registrationDate;
	private String fullName;
	private String name;
	private String inn;
	private String kpp;
	private String ogrn;
	private String okopf;
	private String okato;
	private String okpo;
	private String okfs;
	private Integer budgetFlag;
	private Integer insurerCategory;
	private Integer insurerState;
	private Integer insuranceType;
	private Integer riscueClass;
	private Date riscueDate;
	/**
	 * Rates and coefficients use BigDecimal, so values round-trip without binary floating-point
	 * error.
	 */
	private BigDecimal insuranceRate;
	private Date dateIn;
	private Date dateOut;
	private BigDecimal kfReg;
	private BigDecimal rateStt1;
	private BigDecimal rateStt2;
	private BigDecimal rateCht1;
	private BigDecimal rateCht2;
	private String bossName;
	private String calculatorName;
	private String contactName;
	private String phone;
	private String fax;
	private String email;
	private String postIndex;
	private String address;
	private Date stateRegDate;
	private String stateRegSer;
	private String stateRegNum;
	private String stateRegOrg;
	/**
	 * Nothing ties firstContractBeginDt to lastContractEndDt, or dateIn to dateOut; an end date
	 * before its begin date is stored as given.
	 */
	private Date firstContractBeginDt;
	private Date lastContractEndDt;
	private String entrName;
	private String entrPassSer;
	private String entrPassNum;
	private Date entrPassDate;
	private String entrPassIssuer;
	private Date entrBirthdate;
	private String entrBirthplace;
	/**
	 * Under property access the mapping is read from getXIdSource and setXIdSource; the
	 * capitalised field name itself is not read by JPA.
	 */
	private Integer XIdSource;
	private Date audDt1;
	private Date audDt2;
	private String audUser1;
	private String audUser2;
	private String address2;
	private String emplRegNo2;
	private String oktmo;
	private String kpp2;
	/**
	 * is_sanatorium and is_lpu are declared not-null in the mapping, while is_current is not.
	 */
	private Integer isSanatorium;
	private Integer isLpu;
	private Integer isCurrent;
	
	/**
	 * JPA needs this no-argument constructor; it leaves isSanatorium and isLpu null, so they must
	 * be set before an insert.
	 */
	public DictContractor() {		
	}
	
	/**
	 * Fills only the id and the two not-null flags. For example, new DictContractor(5, 0, 1) gives
	 * id 5, isSanatorium 0 and isLpu 1, with every other field null.
	 */
	public DictContractor(Integer id, Integer isSanatorium, Integer isLpu) {
		this.id = id;
		this.isSanatorium = isSanatorium;
		this.isLpu = isLpu;
	}

	/**
	 * Positional constructor taking every field in declaration order. Many neighbouring parameters
	 * share a type, so swapping two String, Date or BigDecimal arguments still compiles and
	 * quietly stores values in the wrong columns.
	 */
	public DictContractor(Integer id, String emplRegNo, String fssDeptCode,
			String emplOwnerRegNo, String emplParentNo,
			Integer registrationReason, Date registrationDate, String fullName, String name,
			String inn, String kpp, String ogrn, String okopf, String okato,
			String okpo, String okfs, Integer budgetFlag, Integer insurerCategory,
			Integer insurerState, Integer insuranceType, Integer riscueClass,
			Date riscueDate, BigDecimal insuranceRate, Date dateIn, Date dateOut,
			BigDecimal kfReg, BigDecimal rateStt1, BigDecimal rateStt2,
			BigDecimal rateCht1, BigDecimal rateCht2, String bossName,
			String calculatorName, String contactName, String phone,
			String fax, String email, String postIndex,  String address,
			Date stateRegDate, String stateRegSer, String stateRegNum,
			String stateRegOrg, Date firstContractBeginDt,
			Date lastContractEndDt, String entrName, String entrPassSer,
			String entrPassNum, Date entrPassDate, String entrPassIssuer, Date entrBirthdate,
			String entrBirthplace, Integer XIdSource, Date audDt1, Date audDt2, String audUser1,
			String audUser2, String address2, String emplRegNo2, String oktmo, String kpp2,
			Integer isSanatorium, Integer isLpu, Integer isCurrent) {
		// Calls Object's constructor, which sets no state here.
		super();
		this.id = id;
		this.emplRegNo = emplRegNo;
		this.fssDeptCode = fssDeptCode;
		this.emplOwnerRegNo = emplOwnerRegNo;
		this.emplParentNo = emplParentNo;
		this.registrationReason = registrationReason;
		this.registrationDate = registrationDate;
		this.fullName = fullName;
		this.name = name;
		this.inn = inn;
		this.kpp = kpp;
		this.ogrn = ogrn;
		this.okopf = okopf;
		this.okato = okato;
		this.okpo = okpo;
		this.okfs = okfs;
		this.budgetFlag = budgetFlag;
		this.insurerCategory = insurerCategory;
		this.insurerState = insurerState;
		this.insuranceType = insuranceType;
		this.riscueClass = riscueClass;
		this.riscueDate = riscueDate;
		this.insuranceRate = insuranceRate;
		this.dateIn = dateIn;
		this.dateOut = dateOut;
		this.kfReg = kfReg;
		this.rateStt1 = rateStt1;
		this.rateStt2 = rateStt2;
		this.rateCht1 = rateCht1;
		this.rateCht2 = rateCht2;
		this.bossName = bossName;
		this.calculatorName = calculatorName;
		this.contactName = contactName;
		this.phone = phone;
		this.fax = fax;
		this.email = email;
		this.postIndex = postIndex;
		this.address = address;
		this.stateRegDate = stateRegDate;
		this.stateRegSer = stateRegSer;
		this.stateRegNum = stateRegNum;
		this.stateRegOrg = stateRegOrg;
		this.firstContractBeginDt = firstContractBeginDt;
		this.lastContractEndDt = lastContractEndDt;
		this.entrName = entrName;
		this.entrPassSer = entrPassSer;
		this.entrPassNum = entrPassNum;
		this.entrPassDate = entrPassDate;
		this.entrPassIssuer = entrPassIssuer;
		this.entrBirthdate = entrBirthdate;
		this.entrBirthplace = entrBirthplace;
		this.XIdSource = XIdSource;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
		this.address2 = address2;
		this.emplRegNo2 = emplRegNo2;
		this.oktmo = oktmo;
		this.kpp2 = kpp2;
		this.isSanatorium = isSanatorium;
		this.isLpu = isLpu;
		this.isCurrent = isCurrent;
	}
	
	 /**
	  * The sequence name is wrapped in escaped double quotes, so the database treats it as a
	  * quoted identifier and matches its case exactly. allocationSize 1 makes every insert fetch
	  * one new value.
	  */
	 @Id @SequenceGenerator(name="dict_contractor_seq",sequenceName="\"dict_contractor_seq\"", allocationSize=1)
     @GeneratedValue(strategy=GenerationType.SEQUENCE, generator="dict_contractor_seq")
	 @Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Column lengths here feed schema generation only; the setters store any string as given, so
	 * an over-long value fails only if the database enforces its own limit.
	 */
	@Column(name = "empl_reg_no", length = 10)
	public String getEmplRegNo() {
		return this.emplRegNo;
	}

	public void setEmplRegNo(String emplRegNo) {
		this.emplRegNo = emplRegNo;
	}

	@Column(name = "fss_dept_code", length = 4)
	public String getFssDeptCode() {
		return this.fssDeptCode;
	}

	public void setFssDeptCode(String fssDeptCode) {
		this.fssDeptCode = fssDeptCode;
	}

	@Column(name = "empl_owner_reg_no", length = 10)
	public String getEmplOwnerRegNo() {
		return this.emplOwnerRegNo;
	}

	public void setEmplOwnerRegNo(String emplOwnerRegNo) {
		this.emplOwnerRegNo = emplOwnerRegNo;
	}

	@Column(name = "empl_parent_no", length = 5)
	public String getEmplParentNo() {
		return this.emplParentNo;
	}

	public void setEmplParentNo(String emplParentNo) {
		this.emplParentNo = emplParentNo;
	}


	@Column(name = "registration_reason")
	public Integer getRegistrationReason() {
		return this.registrationReason;
	}

	public void setRegistrationReason(Integer registrationReason) {
		this.registrationReason = registrationReason;
	}
	
	/**
	 * TemporalType.DATE stores only the calendar date, so a Date carrying a time of day comes back
	 * with the time part dropped after a reload.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "registration_date", length = 13)
	public Date getRegistrationDate() {
		return this.registrationDate;
	}

	public void setRegistrationDate(Date registrationDate) {
		this.registrationDate = registrationDate;
	}

	/**
	 * No length is given here, so schema generation falls back to the provider's default length
	 * for this column.
	 */
	@Column(name = "full_name")
	public String getFullName() {
		return this.fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	@Column(name = "name", length = 200)
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "inn", length = 12)
	public String getInn() {
		return this.inn;
	}

	public void setInn(String inn) {
		this.inn = inn;
	}

	@Column(name = "kpp", length = 9)
	public String getKpp() {
		return this.kpp;
	}

	public void setKpp(String kpp) {
		this.kpp = kpp;
	}

	@Column(name = "ogrn", length = 15)
	public String getOgrn() {
		return this.ogrn;
	}

	public void setOgrn(String ogrn) {
		this.ogrn = ogrn;
	}

	@Column(name = "okopf", length = 20)
	public String getOkopf() {
		return this.okopf;
	}

	public void setOkopf(String okopf) {
		this.okopf = okopf;
	}

	@Column(name = "okato", length = 11)
	public String getOkato() {
		return this.okato;
	}

	public void setOkato(String okato) {
		this.okato = okato;
	}

	@Column(name = "okpo", length = 10)
	public String getOkpo() {
		return this.okpo;
	}

	public void setOkpo(String okpo) {
		this.okpo = okpo;
	}

	@Column(name = "okfs", length = 20)
	public String getOkfs() {
		return this.okfs;
	}

	public void setOkfs(String okfs) {
		this.okfs = okfs;
	}

	@Column(name = "budget_flag")
	public Integer getBudgetFlag() {
		return this.budgetFlag;
	}

	public void setBudgetFlag(Integer budgetFlag) {
		this.budgetFlag = budgetFlag;
	}

	@Column(name = "insurer_category")
	public Integer getInsurerCategory() {
		return this.insurerCategory;
	}

	public void setInsurerCategory(Integer insurerCategory) {
		this.insurerCategory = insurerCategory;
	}

	@Column(name = "insurer_state")
	public Integer getInsurerState() {
		return this.insurerState;
	}

	public void setInsurerState(Integer insurerState) {
		this.insurerState = insurerState;
	}

	@Column(name = "insurance_type")
	public Integer getInsuranceType() {
		return this.insuranceType;
	}

	public void setInsuranceType(Integer insuranceType) {
		this.insuranceType = insuranceType;
	}

	@Column(name = "riscue_class")
	public Integer getRiscueClass() {
		return this.riscueClass;
	}

	public void setRiscueClass(Integer riscueClass) {
		this.riscueClass = riscueClass;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "riscue_date", length = 13)
	public Date getRiscueDate() {
		return this.riscueDate;
	}

	public void setRiscueDate(Date riscueDate) {
		this.riscueDate = riscueDate;
	}

	/**
	 * Precision and scale are schema hints only; this class neither rounds nor checks the
	 * BigDecimal, and stores it exactly as set.
	 */
	@Column(name = "insurance_rate", precision = 131089, scale = 0)
	public BigDecimal getInsuranceRate() {
		return this.insuranceRate;
	}

	public void setInsuranceRate(BigDecimal insuranceRate) {
		this.insuranceRate = insuranceRate;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "date_in", length = 13)
	public Date getDateIn() {
		return this.dateIn;
	}

	public void setDateIn(Date dateIn) {
		this.dateIn = dateIn;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "date_out", length = 13)
	public Date getDateOut() {
		return this.dateOut;
	}

	public void setDateOut(Date dateOut) {
		this.dateOut = dateOut;
	}

	@Column(name = "kf_reg", precision = 131089, scale = 0)
	public BigDecimal getKfReg() {
		return this.kfReg;
	}

	public void setKfReg(BigDecimal kfReg) {
		this.kfReg = kfReg;
	}

	@Column(name = "rate_stt_1", precision = 131089, scale = 0)
	public BigDecimal getRateStt1() {
		return this.rateStt1;
	}

	public void setRateStt1(BigDecimal rateStt1) {
		this.rateStt1 = rateStt1;
	}

	@Column(name = "rate_stt_2", precision = 131089, scale = 0)
	public BigDecimal getRateStt2() {
		return this.rateStt2;
	}

	public void setRateStt2(BigDecimal rateStt2) {
		this.rateStt2 = rateStt2;
	}

	@Column(name = "rate_cht_1", precision = 131089, scale = 0)
	public BigDecimal getRateCht1() {
		return this.rateCht1;
	}

	public void setRateCht1(BigDecimal rateCht1) {
		this.rateCht1 = rateCht1;
	}

	@Column(name = "rate_cht_2", precision = 131089, scale = 0)
	public BigDecimal getRateCht2() {
		return this.rateCht2;
	}

	public void setRateCht2(BigDecimal rateCht2) {
		this.rateCht2 = rateCht2;
	}

	@Column(name = "boss_name", length = 200)
	public String getBossName() {
		return this.bossName;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	@Column(name = "calculator_name", length = 64)
	public String getCalculatorName() {
		return this.calculatorName;
	}

	public void setCalculatorName(String calculatorName) {
		this.calculatorName = calculatorName;
	}

	@Column(name = "contact_name", length = 200)
	public String getContactName() {
		return this.contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	@Column(name = "phone", length = 16)
	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Column(name = "fax", length = 16)
	public String getFax() {
		return this.fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	@Column(name = "email", length = 64)
	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "post_index", length = 6)
	public String getPostIndex() {
		return this.postIndex;
	}

	public void setPostIndex(String postIndex) {
		this.postIndex = postIndex;
	}

	@Column(name = "address", length = 128)
	public String getAddress() {
		return this.address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "state_reg_date", length = 13)
	public Date getStateRegDate() {
		return this.stateRegDate;
	}

	public void setStateRegDate(Date stateRegDate) {
		this.stateRegDate = stateRegDate;
	}

	@Column(name = "state_reg_ser", length = 2)
	public String getStateRegSer() {
		return this.stateRegSer;
	}

	public void setStateRegSer(String stateRegSer) {
		this.stateRegSer = stateRegSer;
	}

	@Column(name = "state_reg_num", length = 20)
	public String getStateRegNum() {
		return this.stateRegNum;
	}

	public void setStateRegNum(String stateRegNum) {
		this.stateRegNum = stateRegNum;
	}

	@Column(name = "state_reg_org", length = 200)
	public String getStateRegOrg() {
		return this.stateRegOrg;
	}

	public void setStateRegOrg(String stateRegOrg) {
		this.stateRegOrg = stateRegOrg;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "first_contract_begin_dt", length = 13)
	public Date getFirstContractBeginDt() {
		return this.firstContractBeginDt;
	}

	public void setFirstContractBeginDt(Date firstContractBeginDt) {
		this.firstContractBeginDt = firstContractBeginDt;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "last_contract_end_dt", length = 13)
	public Date getLastContractEndDt() {
		return this.lastContractEndDt;
	}

	public void setLastContractEndDt(Date lastContractEndDt) {
		this.lastContractEndDt = lastContractEndDt;
	}

	@Column(name = "entr_name", length = 80)
	public String getEntrName() {
		return this.entrName;
	}

	public void setEntrName(String entrName) {
		this.entrName = entrName;
	}

	@Column(name = "entr_pass_ser", length = 10)
	public String getEntrPassSer() {
		return this.entrPassSer;
	}

	public void setEntrPassSer(String entrPassSer) {
		this.entrPassSer = entrPassSer;
	}

	@Column(name = "entr_pass_num", length = 6)
	public String getEntrPassNum() {
		return this.entrPassNum;
	}

	public void setEntrPassNum(String entrPassNum) {
		this.entrPassNum = entrPassNum;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "entr_pass_date", length = 13)
	public Date getEntrPassDate() {
		return this.entrPassDate;
	}

	public void setEntrPassDate(Date entrPassDate) {
		this.entrPassDate = entrPassDate;
	}

	@Column(name = "entr_pass_issuer", length = 80)
	public String getEntrPassIssuer() {
		return this.entrPassIssuer;
	}

	public void setEntrPassIssuer(String entrPassIssuer) {
		this.entrPassIssuer = entrPassIssuer;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "entr_birthdate", length = 13)
	public Date getEntrBirthdate() {
		return this.entrBirthdate;
	}

	public void setEntrBirthdate(Date entrBirthdate) {
		this.entrBirthdate = entrBirthdate;
	}

	@Column(name = "entr_birthplace", length = 200)
	public String getEntrBirthplace() {
		return this.entrBirthplace;
	}

	public void setEntrBirthplace(String entrBirthplace) {
		this.entrBirthplace = entrBirthplace;
	}

	@Column(name = "x_id_source")
	public Integer getXIdSource() {
		return this.XIdSource;
	}

	public void setXIdSource(Integer XIdSource) {
		this.XIdSource = XIdSource;
	}

	/**
	 * Audit pair of two date-only stamps and two user strings; nothing in this class fills them,
	 * so callers or the database must set them.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt1", length = 13)
	public Date getAudDt1() {
		return this.audDt1;
	}

	public void setAudDt1(Date audDt1) {
		this.audDt1 = audDt1;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt2", length = 13)
	public Date getAudDt2() {
		return this.audDt2;
	}

	public void setAudDt2(Date audDt2) {
		this.audDt2 = audDt2;
	}

	@Column(name = "aud_user1", length = 200)
	public String getAudUser1() {
		return this.audUser1;
	}

	public void setAudUser1(String audUser1) {
		this.audUser1 = audUser1;
	}

	@Column(name = "aud_user2", length = 200)
	public String getAudUser2() {
		return this.audUser2;
	}

	public void setAudUser2(String audUser2) {
		this.audUser2 = audUser2;
	}
	
	/**
	 * The second address, registration number and kpp columns are independent of the first ones;
	 * setting one never changes the other.
	 */
	@Column(name = "address2", length = 128)
	public String getAddress2() {
		return this.address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	@Column(name = "empl_reg_no2", length = 10)
	public String getEmplRegNo2() {
		return this.emplRegNo2;
	}

	public void setEmplRegNo2(String emplRegNo2) {
		this.emplRegNo2 = emplRegNo2;
	}

	@Column(name = "oktmo", length = 11)
	public String getOktmo() {
		return this.oktmo;
	}

	public void setOktmo(String oktmo) {
		this.oktmo = oktmo;
	}
	
	@Column(name = "kpp2", length = 9)
	public String getKpp2() {
		return this.kpp2;
	}

	public void setKpp2(String kpp2) {
		this.kpp2 = kpp2;
	}
	
	/**
	 * Declared not-null in the mapping, unlike isCurrent. The no-argument constructor leaves it
	 * null, so set it through the setter or the three-argument constructor before persisting.
	 */
	@Column(name = "is_sanatorium", nullable = false)
	public Integer getIsSanatorium() {
		return this.isSanatorium;
	}

	public void setIsSanatorium(Integer isSanatorium) {
		this.isSanatorium = isSanatorium;
	}
	
	@Column(name = "is_lpu", nullable = false)
	public Integer getIsLpu() {
		return this.isLpu;
	}

	public void setIsLpu(Integer isLpu) {
		this.isLpu = isLpu;
	}
	
	/**
	 * No nullable flag is set here, so null is allowed for this column in the mapping.
	 */
	@Column(name = "is_current")
    public Integer getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(Integer isCurrent) {
        this.isCurrent = isCurrent;
    }
}
