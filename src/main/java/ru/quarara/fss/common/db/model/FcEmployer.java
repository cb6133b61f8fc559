/*
 * JPA entity for one row of refund.fc_employer, holding an employer's identity codes, contact
 * data, request status and audit stamps, subsidy figures, bank payment details and confirmation
 * flags. The mapping annotations sit on the getters, so the provider reads and writes state
 * through the accessors, and any getter that has no column behind it must be marked Transient.
 * Four alias accessor pairs near the end share fields with the mapped bank properties, so a value
 * set under one name is read back under the other. The Converters.IConvertable check always
 * answers false here.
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
 * The id stays null on a new instance until persist draws one from the sequence, unless the caller
 * sets it.
 */
@Entity
@Table(name = "fc_employer", schema="refund")
public class FcEmployer implements Serializable, Converters.IConvertable {

	/**
	 * Every field is a wrapper type, so each column may be NULL, and an unset field is stored as
	 * NULL rather than 0.
	 */
	private Integer id;
	private String batchNo;
	private String reestrNo;
	private Integer isPrefs;
	private String orgCode;
	private String insFullName;
	private String insShortName;
	private String insEmail;
	private String insPhone;
	private String insInn;
	private String insOgrn;
	private String insRegnum;
	private String insKpp;
	private String insName;
	private String insSurname;
	private String insPatronimic;
	private String requestStatus;
	private String audState;
	private Date dateInsert;
	private Date dateUpdate;
	private String fio;
	private Integer docCount;
	private String okopf;
	private Integer ip;
	private Integer listTypeId;
	
	/**
	 * Amount and job count are kept as text, so this class does no numeric check or arithmetic on
	 * them; any parsing is left to the code that reads them.
	 */
	private String totalSubsidyAmount;
	private String equippedJobsCount;
	private Integer insurerSingleNumberSpecified;
	private Integer familiarWithProcedureAndConditions;
	private Integer consentOfEmployedWorkers;
	private Integer confirmationOfRequirements;
	/**
	 * paymentInfoType, cardMir, bik and corAccNum each have a second accessor pair further down,
	 * and both pairs read and write the same field.
	 */
	private Integer paymentInfoType;
	private String cardMir;
	private String bankName;
	private String bik;
	private String corAccNum;
	private String accountNum;
	/**
	 * Reporting period (month) of the list, the number of employees and the two confirmation flags
	 * (1 or 0) of the employer card.
	 */
	private Date reportPeriod;
	private Integer totalEmpl;
	private Integer isSfrNumber;
	private Integer isEmplAccordance;
	
	
	/**
	 * JPA needs this no-argument constructor to build instances when it loads rows.
	 */
	public FcEmployer() {
	}

	/**
	 * Only the id is set, and every other field stays null.
	 */
	public FcEmployer(Integer id) {
		this.id = id;
	}

	/**
	 * Arguments are positional and do not follow field order: paymentInfoType comes right after
	 * insurerSingleNumberSpecified, and the three b_ flags come last after accountNum, so swapping
	 * two Integer arguments still compiles. reportPeriod, totalEmpl, isSfrNumber and
	 * isEmplAccordance are not parameters and stay null until their setters run.
	 */
	public FcEmployer(Integer id, String batchNo, String reestrNo,
			Integer isPrefs, String orgCode, String insFullName,
			String insShortName, String insEmail, String insPhone,
			String insInn, String insOgrn, String insRegnum, String insKpp,
			String insName, String insSurname, String insPatronimic,
			String requestStatus, String audState, Date dateInsert,
			Date dateUpdate, String fio, Integer docCount, String okopf, Integer ip, Integer listTypeId,
			String totalSubsidyAmount, String equippedJobsCount, Integer insurerSingleNumberSpecified, Integer paymentInfoType, String cardMir, String bankName, 
			String bik, String corAccNum, String accountNum, Integer familiarWithProcedureAndConditions, Integer consentOfEmployedWorkers, Integer confirmationOfRequirements) {
		super();
		this.id = id;
		this.batchNo = batchNo;
		this.reestrNo = reestrNo;
		this.isPrefs = isPrefs;
		this.orgCode = orgCode;
		this.insFullName = insFullName;
		this.insShortName = insShortName;
		this.insEmail = insEmail;
		this.insPhone = insPhone;
		this.insInn = insInn;
		this.insOgrn = insOgrn;
		this.insRegnum = insRegnum;
		this.insKpp = insKpp;
		this.insName = insName;
		this.insSurname = insSurname;
		this.insPatronimic = insPatronimic;
		this.requestStatus = requestStatus;
		this.audState = audState;
		this.dateInsert = dateInsert;
		this.dateUpdate = dateUpdate;
		this.fio = fio;
		this.docCount = docCount;
		this.okopf = okopf;
		this.ip = ip;
		this.listTypeId=listTypeId;
		
		this.totalSubsidyAmount=totalSubsidyAmount;
		this.equippedJobsCount=equippedJobsCount;
		this.insurerSingleNumberSpecified=insurerSingleNumberSpecified;
		this.familiarWithProcedureAndConditions=familiarWithProcedureAndConditions;
		this.consentOfEmployedWorkers=consentOfEmployedWorkers;
		this.confirmationOfRequirements=confirmationOfRequirements;
		this.paymentInfoType=paymentInfoType;
		this.cardMir=cardMir;
		this.bankName=bankName;
		this.bik=bik;
		this.corAccNum=corAccNum;
		this.accountNum=accountNum;
	}

	@Id 
	@SequenceGenerator(name="refund.fc_employer_seq", sequenceName="refund.fc_employer_seq" ,  allocationSize = 1)
	@GeneratedValue(strategy=GenerationType.SEQUENCE,  generator="refund.fc_employer_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	 
	
	/**
	 * Column lengths only shape the schema. The setters accept any length, so an over-long value
	 * is stopped, if at all, by the database column when the row is flushed.
	 */
	@Column(name = "s_batch_no", length=50)
	public String getBatchNo() {
		return this.batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	 
	@Column(name = "s_reestr_no", length=50)
	public String getReestrNo() {
		return this.reestrNo;
	}

	public void setReestrNo(String reestrNo) {
		this.reestrNo = reestrNo;
	}

	 
	/**
	 * The n_is_ columns hold numbers, not booleans, so the class does not limit them to 0 and 1.
	 */
	@Column(name = "n_is_prefs")
	public Integer getIsPrefs() {
		return this.isPrefs;
	}

	public void setIsPrefs(Integer isPrefs) {
		this.isPrefs = isPrefs;
	}

	
	/**
	 * With no length given, the column takes the JPA default of 255 when schema is generated.
	 */
	@Column(name = "s_org_code")
	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	
	@Column(name = "s_ins_full_name", length=255)
	public String getInsFullName() {
		return this.insFullName;
	}

	public void setInsFullName(String insFullName) {
		this.insFullName = insFullName;
	}

	 
	@Column(name = "s_ins_short_name", length=255)
	public String getInsShortName() {
		return this.insShortName;
	}

	public void setInsShortName(String insShortName) {
		this.insShortName = insShortName;
	}

	 
	@Column(name = "s_ins_email", length=255)
	public String getInsEmail() {
		return this.insEmail;
	}

	public void setInsEmail(String insEmail) {
		this.insEmail = insEmail;
	}

	 
	@Column(name = "s_ins_phone", length=255)
	public String getInsPhone() {
		return this.insPhone;
	}

	public void setInsPhone(String insPhone) {
		this.insPhone = insPhone;
	}

	 
	@Column(name = "s_ins_inn", length=12)
	public String getInsInn() {
		return this.insInn;
	}

	public void setInsInn(String insInn) {
		this.insInn = insInn;
	}

	 
	@Column(name = "s_ins_ogrn", length=15)
	public String getInsOgrn() {
		return this.insOgrn;
	}

	public void setInsOgrn(String insOgrn) {
		this.insOgrn = insOgrn;
	}

	 
	@Column(name = "s_ins_regnum", length=10)
	public String getInsRegnum() {
		return this.insRegnum;
	}

	public void setInsRegnum(String insRegnum) {
		this.insRegnum = insRegnum;
	}

	 
	@Column(name = "s_ins_kpp", length=20)
	public String getInsKpp() {
		return this.insKpp;
	}

	public void setInsKpp(String insKpp) {
		this.insKpp = insKpp;
	}

	 
	@Column(name = "s_ins_name", length=60)
	public String getInsName() {
		return this.insName;
	}

	public void setInsName(String insName) {
		this.insName = insName;
	}

	 
	@Column(name = "s_ins_surname", length=60)
	public String getInsSurname() {
		return this.insSurname;
	}

	public void setInsSurname(String insSurname) {
		this.insSurname = insSurname;
	}

	 
	@Column(name = "s_ins_patronimic", length=60)
	public String getInsPatronimic() {
		return this.insPatronimic;
	}

	public void setInsPatronimic(String insPatronimic) {
		this.insPatronimic = insPatronimic;
	}

	 
	@Column(name = "s_request_status", length=20)
	public String getRequestStatus() {
		return this.requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	 
	/**
	 * Only three characters fit, if the schema is generated from this mapping.
	 */
	@Column(name = "s_aud_state", length=3)
	public String getAudState() {
		return this.audState;
	}

	public void setAudState(String audState) {
		this.audState = audState;
	}

	/**
	 * TIMESTAMP keeps both date and time. Neither stamp is filled in by this class, so a row saved
	 * without setting them gets NULL.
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
	 * fio is a column of its own: setting the name parts does not change it, and setting fio does
	 * not change them.
	 */
	@Column(name = "s_fio")
	public String getFio() {
		return this.fio;
	}

	public void setFio(String fio) {
		this.fio = fio;
	}

	
	@Column(name = "n_doc_count")	
	public Integer getDocCount() {
		return this.docCount;
	}

	public void setDocCount(Integer docCount) {
		this.docCount = docCount;
	}
	
	
	@Column(name = "s_okopf")
	public String getOkopf() {
		return this.okopf;
	}

	public void setOkopf(String okopf) {
		this.okopf = okopf;
	}
	
	@Column(name = "n_is_ip")
	public Integer getIp() {
		return ip;
	}

	public void setIp(Integer ip) {
		this.ip = ip;
	}
	
	
	@Column(name = "n_list_type_id")
	public Integer getListTypeId() {
		return listTypeId;
	}
	public void setListTypeId(Integer listTypeId) {
		this.listTypeId = listTypeId;
	}
	
	
	@Column(name = "s_total_subsidy_amount")
	public String getTotalSubsidyAmount() {
		return totalSubsidyAmount;
	}
	public void setTotalSubsidyAmount(String totalSubsidyAmount) {
		this.totalSubsidyAmount = totalSubsidyAmount;
	}

	@Column(name = "s_equipped_jobs_count")
	public String getEquippedJobsCount() {
		return equippedJobsCount;
	}
	public void setEquippedJobsCount(String equippedJobsCount) {
		this.equippedJobsCount = equippedJobsCount;
	}

	/**
	 * Columns prefixed i_ and b_ are Integer too, so any number can be stored; the class puts no
	 * range on them.
	 */
	@Column(name = "i_insurer_single_number_specified")
	public Integer getInsurerSingleNumberSpecified() {
		return insurerSingleNumberSpecified;
	}
	public void setInsurerSingleNumberSpecified(Integer insurerSingleNumberSpecified) {
		this.insurerSingleNumberSpecified = insurerSingleNumberSpecified;
	}

	
	@Column(name = "i_payment_info_type")
	public Integer getPaymentInfoType() {
		return paymentInfoType;
	}
	public void setPaymentInfoType(Integer paymentInfoType) {
		this.paymentInfoType = paymentInfoType;
	}

	
	@Column(name = "s_card_mir")
	public String getCardMir() {
		return cardMir;
	}
	public void setCardMir(String cardMir) {
		this.cardMir = cardMir;
	}

	
	@Column(name = "s_bank_name")
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	 
	@Column(name = "s_bik")
	public String getBik() {
		return bik;
	}
	public void setBik(String bik) {
		this.bik = bik;
	}

	
	@Column(name = "s_cor_acc_num")
	public String getCorAccNum() {
		return corAccNum;
	}
	public void setCorAccNum(String corAccNum) {
		this.corAccNum = corAccNum;
	}

	
	@Column(name = "s_account_num")
	public String getAccountNum() {
		return accountNum;
	}
	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}
	
	@Column(name = "b_familiar_with_procedure_and_conditions")
	public Integer getFamiliarWithProcedureAndConditions() {
		return familiarWithProcedureAndConditions;
	}
	public void setFamiliarWithProcedureAndConditions(
			Integer familiarWithProcedureAndConditions) {
		this.familiarWithProcedureAndConditions = familiarWithProcedureAndConditions;
	}

	
	@Column(name = "b_consent_of_employed_workers")
	public Integer getConsentOfEmployedWorkers() {
		return consentOfEmployedWorkers;
	}
	
	public void setConsentOfEmployedWorkers(Integer consentOfEmployedWorkers) {
		this.consentOfEmployedWorkers = consentOfEmployedWorkers;
	}

	
	@Column(name = "b_confirmation_of_requirements")
	public Integer getConfirmationOfRequirements() {
		return confirmationOfRequirements;
	}
	
	public void setConfirmationOfRequirements(Integer confirmationOfRequirements) {
		this.confirmationOfRequirements = confirmationOfRequirements;
	}

	
	
	/**
	 * DATE drops the time of day when stored, so a value read back has no time part even if one
	 * was set.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "d_report_period")
	public Date getReportPeriod() {
		return reportPeriod;
	}
	public void setReportPeriod(Date reportPeriod) {
		this.reportPeriod = reportPeriod;
	}

	@Column(name = "n_total_empl")
	public Integer getTotalEmpl() {
		return totalEmpl;
	}
	public void setTotalEmpl(Integer totalEmpl) {
		this.totalEmpl = totalEmpl;
	}

	@Column(name = "n_is_sfr_number")
	public Integer getIsSfrNumber() {
		return isSfrNumber;
	}
	public void setIsSfrNumber(Integer isSfrNumber) {
		this.isSfrNumber = isSfrNumber;
	}

	@Column(name = "n_is_empl_accordance")
	public Integer getIsEmplAccordance() {
		return isEmplAccordance;
	}
	public void setIsEmplAccordance(Integer isEmplAccordance) {
		this.isEmplAccordance = isEmplAccordance;
	}

	/**
	 * The employer card names the bank details bankBik, corrAccNum, payCard and payTypeId; they
	 * are the same columns as bik, corAccNum, cardMir and paymentInfoType, so these accessors are
	 * Transient and read and write those fields.
	 */
	@Transient
	public String getBankBik() {
		return bik;
	}
	/**
	 * For example, setBik("A") and then setBankBik("B") leaves getBik() returning "B"; the last
	 * call through either name wins.
	 */
	public void setBankBik(String bankBik) {
		this.bik = bankBik;
	}

	@Transient
	public String getCorrAccNum() {
		return corAccNum;
	}
	public void setCorrAccNum(String corrAccNum) {
		this.corAccNum = corrAccNum;
	}

	/**
	 * payCard and cardMir are one value; writing either replaces the other.
	 */
	@Transient
	public String getPayCard() {
		return cardMir;
	}
	public void setPayCard(String payCard) {
		this.cardMir = payCard;
	}

	@Transient
	public Integer getPayTypeId() {
		return paymentInfoType;
	}
	public void setPayTypeId(Integer payTypeId) {
		this.paymentInfoType = payTypeId;
	}

	@Override
	@Transient
	public boolean isConvertable() {
		return false;
	}

	
}
