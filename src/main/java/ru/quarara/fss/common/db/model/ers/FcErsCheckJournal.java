/*
 * Maps a journal row about checks as a JPA entity. It carries every value FcErsCheck holds, plus a
 * registry id, a number and a creation date, the contract's number and date, a month and a year,
 * and a state name. Annotations on the getters select property access. There is no @Table, so the
 * table name comes from the entity name FcErsCheckJournal under the provider's naming rules. The
 * @Id has no generator, so keys come from the stored data or must be set before persisting. Some
 * properties map to column names that differ from FcErsCheck, as noted below.
 */
package ru.quarara.fss.common.db.model.ers;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Unlike FcErsCheck, this class does not implement Serializable. Writing an instance with
 * ObjectOutputStream therefore throws NotSerializableException.
 */
@Entity
public class FcErsCheckJournal {
	/**
	 * A plain key with no generator. A new instance must have its id set before persist, or the
	 * provider fails because the entity has no identifier.
	 */
	private Integer id;
	private String accountNum;
	private String checkName;
	private Date ckechDt;
	private Integer idCheckState;
	private String finalPrice;
	private String finalPriceFss;
	/**
	 * num and numContract map to 20-character columns, much narrower than the 200 used for the
	 * account and bank fields.
	 */
	private String num;
	private Date dtCreate;
	/**
	 * The registry is referenced only by its integer id, with no association. The same holds for
	 * idContract and idCheckState.
	 */
	private Integer idReestr;
	private Integer idContract;
	private String numContract;
	private Date dtContract;
	private String leadLpuSignature;
	private String buhSignature;
	private String bankAccount;
	private String bankBik;
	private String bankName;
	private String bankAccountCorr;
	private String personalAccount;
	/**
	 * year and month are both Strings. Because they share a type, passing them in swapped
	 * positions still compiles.
	 */
	private String year;
	private String month;
	/**
	 * The property name differs from FcErsCheck's requestId, but both map to a column named
	 * request_id. JPQL on this entity must use requestIdCheck.
	 */
	private String requestIdCheck;
	private Integer finalCountTalons;
	private Date changeDt;
	private String leadSignatureId;
	private String buhSignatureId;
	private String fssAddress;
	private String fssAccountNum;
	private String fssBankBik;
	private String fssBankAccountCorr;
	private String fssInn;
	private String fssKpp;
	private String fssOgrn;
	private String fssBankName;
	private String fssPersonalAccount;
	private String buhFio;
	private String rukFio;
	private String fssRoName;
    /**
     * This is the only field that neither constructor nor any mapped column annotation sets. See
     * getCheckStateName for how it is still persisted.
     */
    private String checkStateName;

	/**
	 * The persistence provider calls this no-argument constructor to build each loaded row, then
	 * fills it through the setters.
	 */
	public FcErsCheckJournal() {
	}

	/**
	 * Takes 39 values in an order that differs from the field order. idContract comes second,
	 * bankName comes before bankAccount, and month comes before year. Callers must follow this
	 * parameter list, not the field list. checkStateName is not a parameter, so it stays null
	 * after this constructor.
	 */
	public FcErsCheckJournal(Integer id, Integer idContract, String accountNum, String checkName, Date ckechDt, Integer idCheckState,
			String bankName, String bankAccount, String bankBik, String bankAccountCorr, String personalAccount,
			String num, Integer idReestr, Date dtCreate, String finalPrice, String finalPriceFss, String numContract,
			Date dtContract, String leadLpuSignature, String buhSignature, String month, String year,
			String requestIdCheck, Integer finalCountTalons, Date changeDt, String leadSignatureId, String buhSignatureId,
			String fssAddress, String fssAccountNum, String fssBankBik, String fssBankAccountCorr, String fssInn, String fssKpp,
			String fssOgrn, String fssBankName, String fssPersonalAccount, String buhFio, String rukFio, String fssRoName) {
		this.id = id;
		this.accountNum = accountNum;
		this.checkName = checkName;
		this.ckechDt = ckechDt;
		this.idCheckState = idCheckState;
		this.bankName = bankName;
		this.bankAccount = bankAccount;
		this.bankBik = bankBik;
		this.bankAccountCorr = bankAccountCorr;
		this.personalAccount = personalAccount;
		this.num = num;
		this.idReestr = idReestr;
		this.dtCreate = dtCreate;
		this.finalPrice = finalPrice;
		this.finalPriceFss = finalPriceFss;
		this.numContract = numContract;
		this.dtContract = dtContract;
		this.leadLpuSignature = leadLpuSignature;
		this.buhSignature = buhSignature;
		this.month = month;
		this.year = year;
		this.idContract = idContract;
		this.requestIdCheck = requestIdCheck;
		this.finalCountTalons = finalCountTalons;
		this.changeDt = changeDt;
		this.leadSignatureId = leadSignatureId;
		this.buhSignatureId = buhSignatureId;
		this.fssAddress = fssAddress;
		this.fssAccountNum = fssAccountNum;
		this.fssBankBik = fssBankBik;
		this.fssBankAccountCorr = fssBankAccountCorr;
		this.fssInn = fssInn;
		this.fssKpp = fssKpp;
		this.fssOgrn = fssOgrn;
		this.fssBankName = fssBankName;
		this.fssPersonalAccount = fssPersonalAccount;
		this.buhFio = buhFio;
		this.rukFio = rukFio;
		this.fssRoName = fssRoName;
	}

	@Id
	@Column(name="id")
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name="account_num", length=200)
	public String getAccountNum() {
		return this.accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	@Column(name="check_name", length=200)
	public String getCheckName() {
		return this.checkName;
	}

	public void setCheckName(String checkName) {
		this.checkName = checkName;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="ckech_dt")
	public Date getCkechDt() {
		return this.ckechDt;
	}

	public void setCkechDt(Date ckechDt) {
		this.ckechDt = ckechDt;
	}

	@Column(name="id_check_state")
	public Integer getIdCheckState() {
		return this.idCheckState;
	}

	public void setIdCheckState(Integer idCheckState) {
		this.idCheckState = idCheckState;
	}

	@Column(name="num", length=20)
	public String getNum() {
		return this.num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Column(name="id_reestr")
	public Integer getIdReestr() {
		return this.idReestr;
	}

	public void setIdReestr(Integer idReestr) {
		this.idReestr = idReestr;
	}

	/**
	 * Creation time is stored as a TIMESTAMP, so the time of day is kept along with the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="dt_create")
	public Date getDtCreate() {
		return this.dtCreate;
	}

	public void setDtCreate(Date dtCreate) {
		this.dtCreate = dtCreate;
	}

	@Column(name="final_price", length=200)
	public String getFinalPrice() {
		return this.finalPrice;
	}

	public void setFinalPrice(String finalPrice) {
		this.finalPrice = finalPrice;
	}

	@Column(name="final_price_fss", length=200)
	public String getFinalPriceFss() {
		return this.finalPriceFss;
	}

	public void setFinalPriceFss(String finalPriceFss) {
		this.finalPriceFss = finalPriceFss;
	}

	@Column(name="num_contract", length=20)
	public String getNumContract() {
		return this.numContract;
	}

	public void setNumContract(String numContract) {
		this.numContract = numContract;
	}

	/**
	 * The contract date is also a TIMESTAMP, so any time part set by the caller survives a save
	 * and reload.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="dt_contract")
	public Date getDtContract() {
		return this.dtContract;
	}

	public void setDtContract(Date dtContract) {
		this.dtContract = dtContract;
	}

	@Column(name="lead_lpu_signature", length=300)
	public String getLeadLpuSignature() {
		return this.leadLpuSignature;
	}

	public void setLeadLpuSignature(String leadLpuSignature) {
		this.leadLpuSignature = leadLpuSignature;
	}

	@Column(name="buh_signature", length=300)
	public String getBuhSignature() {
		return this.buhSignature;
	}

	public void setBuhSignature(String buhSignature) {
		this.buhSignature = buhSignature;
	}

	@Column(name="bank_bik", length=200)
	public String getBankBik() {
		return this.bankBik;
	}

	public void setBankBik(String bankBik) {
		this.bankBik = bankBik;
	}

	@Column(name="bank_name", length=200)
	public String getBankName() {
		return this.bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	@Column(name="bank_account_corr", length=200)
	public String getBankAccountCorr() {
		return bankAccountCorr;
	}

	public void setBankAccountCorr(String bankAccountCorr) {
		this.bankAccountCorr = bankAccountCorr;
	}

	@Column(name="bank_account", length=200)
	public String getBankAccount() {
		return this.bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	/**
	 * month maps to column id_month and year to id_year. The values are still held as text in both
	 * properties.
	 */
	@Column(name="id_month")
	public String getMonth() {
		return this.month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	@Column(name="id_year")
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Maps to column idcontract, with no underscore, unlike id_contract on the check table. The
	 * two column names must each be kept exactly as written.
	 */
	@Column(name="idcontract")
	public Integer getIdContract() {
		return idContract;
	}

	public void setIdContract(Integer idContract) {
		this.idContract = idContract;
	}

	@Column(name="request_id")
	public String getRequestIdCheck() {
		return requestIdCheck;
	}

	public void setRequestIdCheck(String requestIdCheck) {
		this.requestIdCheck = requestIdCheck;
	}

	@Column(name="final_count_talons")
	public Integer getFinalCountTalons() {
		return finalCountTalons;
	}

	public void setFinalCountTalons(Integer finalCountTalons) {
		this.finalCountTalons = finalCountTalons;
	}

	/**
	 * As in FcErsCheck, nothing here updates this value automatically when a row changes.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="change_dt")
	public Date getChangeDt() {
		return changeDt;
	}

	public void setChangeDt(Date changeDt) {
		this.changeDt = changeDt;
	}

	@Column(name="personal_account", length=200)
	public String getPersonalAccount() {
		return personalAccount;
	}

	public void setPersonalAccount(String personalAccount) {
		this.personalAccount = personalAccount;
	}

	@Column(name="lead_signature_id")
	public String getLeadSignatureId() {
		return leadSignatureId;
	}

	public void setLeadSignatureId(String leadSignatureId) {
		this.leadSignatureId = leadSignatureId;
	}

	@Column(name="buh_signature_id")
	public String getBuhSignatureId() {
		return buhSignatureId;
	}

	public void setBuhSignatureId(String buhSignatureId) {
		this.buhSignatureId = buhSignatureId;
	}

	@Column(name="fss_address")
	public String getFssAddress() {
		return fssAddress;
	}

	public void setFssAddress(String fssAddress) {
		this.fssAddress = fssAddress;
	}

	@Column(name="fss_account_num")
	public String getFssAccountNum() {
		return fssAccountNum;
	}

	public void setFssAccountNum(String fssAccountNum) {
		this.fssAccountNum = fssAccountNum;
	}

	@Column(name="fss_bank_bik")
	public String getFssBankBik() {
		return fssBankBik;
	}

	public void setFssBankBik(String fssBankBik) {
		this.fssBankBik = fssBankBik;
	}

	@Column(name="fss_bank_account_corr")
	public String getFssBankAccountCorr() {
		return fssBankAccountCorr;
	}

	public void setFssBankAccountCorr(String fssBankAccountCorr) {
		this.fssBankAccountCorr = fssBankAccountCorr;
	}

	@Column(name="fss_inn")
	public String getFssInn() {
		return fssInn;
	}

	public void setFssInn(String fssInn) {
		this.fssInn = fssInn;
	}

	@Column(name="fss_kpp")
	public String getFssKpp() {
		return fssKpp;
	}

	public void setFssKpp(String fssKpp) {
		this.fssKpp = fssKpp;
	}

	@Column(name="fss_ogrn")
	public String getFssOgrn() {
		return fssOgrn;
	}

	public void setFssOgrn(String fssOgrn) {
		this.fssOgrn = fssOgrn;
	}

	@Column(name="fss_bank_name")
	public String getFssBankName() {
		return fssBankName;
	}

	public void setFssBankName(String fssBankName) {
		this.fssBankName = fssBankName;
	}

	@Column(name="fss_personal_account")
	public String getFssPersonalAccount() {
		return fssPersonalAccount;
	}

	public void setFssPersonalAccount(String fssPersonalAccount) {
		this.fssPersonalAccount = fssPersonalAccount;
	}

	@Column(name="buh_fio")
	public String getBuhFio() {
		return buhFio;
	}

	public void setBuhFio(String buhFio) {
		this.buhFio = buhFio;
	}

	@Column(name="ruk_fio")
	public String getRukFio() {
		return rukFio;
	}

	public void setRukFio(String rukFio) {
		this.rukFio = rukFio;
	}

	@Column(name="fss_ro_name")
	public String getFssRoName() {
		return fssRoName;
	}

	public void setFssRoName(String fssRoName) {
		this.fssRoName = fssRoName;
	}

	public String getCheckStateName() {
		return checkStateName;
	}

	public void setCheckStateName(String checkStateName) {
		this.checkStateName = checkStateName;
	}

}
