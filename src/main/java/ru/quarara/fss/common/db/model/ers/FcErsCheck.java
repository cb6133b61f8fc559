/*
 * Maps one row of the ers.fc_ers_check table to a JPA entity. Each row holds a check's number,
 * name, date and amounts, the payee bank details, a second set of fss-prefixed bank and
 * registration details, two signature values with their ids, and two name fields. The mapping
 * annotations sit on the getters, so the provider reads and writes state through the getter and
 * setter pairs, not the fields. The key comes from a database sequence, and the contract and state
 * are stored only as integer ids, not as mapped relationships.
 */
package ru.quarara.fss.common.db.model.ers;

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
 * The persistent class for the "fc_ers_check" database table.
 * 
 */
@Entity
@Table(name="fc_ers_check", schema = "ers")
public class FcErsCheck implements Serializable {
	/**
	 * Holds the generated key. It stays null on a new instance until the provider assigns a
	 * sequence value when the entity is persisted.
	 */
	private Integer id;
	private String accountNum;
	private String checkName;
	/**
	 * Keeps date and time together. Queries must use the property name ckechDt, which getCkechDt
	 * maps to column ckech_dt.
	 */
	private Date ckechDt;
	private String bankAccount;
	/**
	 * Both amounts are kept as text in 200-character columns. Nothing in this class parses or
	 * checks them, so any arithmetic or formatting is up to the caller.
	 */
	private String finalPrice;
	private String finalPriceFss;
	/**
	 * Only the contract's numeric id is stored, with no mapped association. Getting the contract
	 * itself takes a separate lookup or a join written in a query.
	 */
	private Integer idContract;
	private String bankBik;
	private String bankName;
	private String bankAccountCorr;
	private String personalAccount;
	/**
	 * The state is a bare integer id, like idContract. There is no link to a state entity, so a
	 * readable state name has to come from elsewhere.
	 */
	private Integer idCheckState;
	/**
	 * The signature values get 300-character columns, wider than the 200 used for the account and
	 * bank text fields. Their separate id fields map to columns with no length given.
	 */
	private String leadLpuSignature;
	private String buhSignature;
	private String requestId;
	private Integer finalCountTalons;
	private Date changeDt;
	private String leadSignatureId;
	private String buhSignatureId;
	/**
	 * Starts the fss-prefixed group, a second set of address, bank and registration fields that is
	 * independent of the bank fields above. These columns carry no length, so a generated schema
	 * uses the JPA default of 255.
	 */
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
	 * The persistence provider needs this no-argument constructor to create instances before it
	 * fills them through the setters.
	 */
	public FcErsCheck() {
	}

	/**
	 * Sets only the key and leaves every other property null. If this instance is merged as is,
	 * those nulls overwrite the stored row's other columns.
	 */
	public FcErsCheck(Integer id) {
		this.id = id;
	}

	/**
	 * Assigns all 32 properties by position. Many neighbouring parameters are Strings, so swapping
	 * a pair such as bankBik and bankName still compiles and quietly stores each value in the
	 * other's column.
	 */
	public FcErsCheck(Integer id, String accountNum, String checkName, Date ckechDt, String bankAccount, String finalPrice, String finalPriceFss,
			Integer idContract, String bankBik, String bankName, String bankAccountCorr, String personalAccount,
			Integer idCheckState, String leadLpuSignature, String buhSignature, String requestId,
			Integer finalCountTalons, Date changeDt, String leadSignatureId, String buhSignatureId, String fssAddress, String fssAccountNum,
			String fssBankBik, String fssBankAccountCorr, String fssInn, String fssKpp, String fssOgrn, String fssBankName,
			String fssPersonalAccount, String buhFio, String rukFio, String fssRoName) {
		this.id = id;
		this.accountNum = accountNum;
		this.checkName = checkName;
		this.ckechDt = ckechDt;
		this.bankAccount = bankAccount;
		this.finalPrice = finalPrice;
		this.finalPriceFss = finalPriceFss;
		this.idContract = idContract;
		this.bankBik = bankBik;
		this.bankName = bankName;
		this.bankAccountCorr = bankAccountCorr;
		this.personalAccount = personalAccount;
		this.idCheckState = idCheckState;
		this.leadLpuSignature = leadLpuSignature;
		this.buhSignature = buhSignature;
		this.requestId = requestId;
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
	@SequenceGenerator(name="ers.fc_ers_check_seq", sequenceName="ers.fc_ers_check_seq", allocationSize=1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="ers.fc_ers_check_seq")
	@Column(name="id", unique=true, nullable=false)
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

	@Column(name="bank_account", length=200)
	public String getBankAccount() {
		return this.bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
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

	@Column(name="id_contract")
	public Integer getIdContract() {
		return this.idContract;
	}

	public void setIdContract(Integer idContract) {
		this.idContract = idContract;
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
		return this.bankAccountCorr;
	}

	public void setBankAccountCorr(String bankAccountCorr) {
		this.bankAccountCorr = bankAccountCorr;
	}
	
	@Column(name="id_check_state")
	public Integer getIdCheckState() {
		return this.idCheckState;
	}

	public void setIdCheckState(Integer idCheckState) {
		this.idCheckState = idCheckState;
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

	@Column(name="request_id")
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * Uses a wrapper type on a nullable column, so an unset count reads back as null, not 0.
	 */
	@Column(name="final_count_talons")
	public Integer getFinalCountTalons() {
		return finalCountTalons;
	}

	public void setFinalCountTalons(Integer finalCountTalons) {
		this.finalCountTalons = finalCountTalons;
	}
	
	/**
	 * Stored with its time part. Nothing in this class fills it automatically, so callers must set
	 * it themselves when a row changes.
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
	
	/**
	 * The two signature-id columns have no length set, unlike the 300-character signature columns
	 * they go with.
	 */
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
}
