/*
 * Holds one row of a journal that joins registry data with check data, and is read through JPA.
 * The @Id sits on getIdReestr, so the provider uses property access: the getters carry the mapping
 * and the bare fields carry none. The registry columns come first and the check, bank and contract
 * columns follow. The constructors fill either group or both, and every field a constructor does
 * not take stays null. checkStateName and reestrStateName are @Transient and are never read from
 * or written to the database; FcErsReestrJournalList fills them when it receives the entities.
 */
package ru.quarara.fss.common.db.model.ers;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Модель для сбора реестра реестров счетов и счетов по единственному запросу
 *
 */
@Entity
public class FcErsReestrJournal {
    
    /** ID реестра */
    private Integer idReestr;
    
    /** Номер реестра */
    private String num;
    
    /** Дата создания */
    private Date dtCreate;
    
    /** Статус реестра */
    private Integer idReestrState;
    
    /** ID Счета */
    private Integer idCheckR;
    
    /** Период объемов */
    private Integer idPeriod;
    
    /** Месяц */
    private String month;
    
    /** Год */
    private String year;
    
    /** Подпись врача */
    private String doctorSignature;
    
    /** ID подписи врача */
    private String doctorSignatureid;
    
    /** Дата изменения */
    private Date dtChange;
    
    /** ID счета */
    private Integer idCheck;
    
    /** Номер счета */
    private String accountNum;
    
    /** Наименование счета */
    private String checkName;
    
    /** Дата счета */
    private Date ckechDt;
    
    /** Банковский счет */
    private String bankAccount;
    
    /** Окончательная сумма */
    private String finalPrice;
    
    /** ID контракта */
    private Integer idContract;
    
    /** БИК банка */
    private String bankBik;
    
    /** Банк */
    private String bankName;
    
    /** Корсчет банка */
    private String bankAccountCorr;
    
    /** Лицевой счет */
    private String personalAccount;
    
    /** Статус счета */
    private Integer idCheckState;
    
    /** Итоговое количество талонов */
    private Integer finalCountTalons;
    
    /** Номер контракта */
    private String contractNum;
    
    /** Дата контракта */
    private Date dtContract;
    
    /** Наименование статуса счета */
    private String checkStateName;
    
    /** Наименование статуса реестра */
    private String reestrStateName;

    // Constructors

    /** default constructor */
    public FcErsReestrJournal() {
    }

    /**
     * Fills only the eleven registry fields. The check, bank and contract fields and both state
     * names stay null, so a caller that needs check data must use one of the wider constructors.
     */
    public FcErsReestrJournal(Integer idReestr, String num, Date dtCreate, Integer idReestrState, Integer idCheckR,
	    Integer idPeriod, String month, String year, String doctorSignature, String doctorSignatureid,
	    Date dtChange) {
	this.idReestr = idReestr;
	this.num = num;
	this.dtCreate = dtCreate;
	this.idReestrState = idReestrState;
	this.idCheckR = idCheckR;
	this.idPeriod = idPeriod;
	this.month = month;
	this.year = year;
	this.doctorSignature = doctorSignature;
	this.doctorSignatureid = doctorSignatureid;
	this.dtChange = dtChange;
    }
    
    public FcErsReestrJournal(Integer idCheck, String accountNum, String checkName, Date ckechDt, String bankAccount,
	    String finalPrice, Integer idContract, String bankBik, String bankName, String bankAccountCorr,
	    String personalAccount, Integer idCheckState, Integer finalCountTalons, String contractNum, Date dtContract) {
	super();
	this.idCheck = idCheck;
	this.accountNum = accountNum;
	this.checkName = checkName;
	this.ckechDt = ckechDt;
	this.bankAccount = bankAccount;
	this.finalPrice = finalPrice;
	this.idContract = idContract;
	this.bankBik = bankBik;
	this.bankName = bankName;
	this.bankAccountCorr = bankAccountCorr;
	this.personalAccount = personalAccount;
	this.idCheckState = idCheckState;
	this.finalCountTalons = finalCountTalons;
	this.contractNum = contractNum;
	this.dtContract = dtContract;
    }
    

    /**
     * Joins the two narrower constructors: 26 arguments in all. The first eleven are the registry
     * fields in the registry-only order, and the last fifteen are the check fields in the
     * check-only order.
     */
    public FcErsReestrJournal(Integer idReestr, String num, Date dtCreate, Integer idReestrState, Integer idCheckR,
	    Integer idPeriod, String month, String year, String doctorSignature, String doctorSignatureid,
	    Date dtChange, Integer idCheck, String accountNum, String checkName, Date ckechDt, String bankAccount,
	    String finalPrice, Integer idContract, String bankBik, String bankName, String bankAccountCorr,
	    String personalAccount, Integer idCheckState, Integer finalCountTalons, String contractNum, Date dtContract) {
	super();
	this.idReestr = idReestr;
	this.num = num;
	this.dtCreate = dtCreate;
	this.idReestrState = idReestrState;
	this.idCheckR = idCheckR;
	this.idPeriod = idPeriod;
	this.month = month;
	this.year = year;
	this.doctorSignature = doctorSignature;
	this.doctorSignatureid = doctorSignatureid;
	this.dtChange = dtChange;
	this.idCheck = idCheck;
	this.accountNum = accountNum;
	this.checkName = checkName;
	this.ckechDt = ckechDt;
	this.bankAccount = bankAccount;
	this.finalPrice = finalPrice;
	this.idContract = idContract;
	this.bankBik = bankBik;
	this.bankName = bankName;
	this.bankAccountCorr = bankAccountCorr;
	this.personalAccount = personalAccount;
	this.idCheckState = idCheckState;
	this.finalCountTalons = finalCountTalons;
	this.contractNum = contractNum;
	this.dtContract = dtContract;
    }

    /**
     * Takes 21 arguments, five fewer than the 26-argument form. idCheckR, checkName,
     * finalCountTalons, contractNum and dtContract are left out and stay null. Many neighbouring
     * parameters share a type, so swapped arguments still compile.
     */
    public FcErsReestrJournal(Integer idReestr, String num, Date dtCreate, Integer idReestrState, Integer idPeriod,
	    String month, String year, String doctorSignature, String doctorSignatureid, Date dtChange, Integer idCheck,
	    String accountNum, Date ckechDt, String bankAccount, String finalPrice, Integer idContract,
	    String bankBik, String bankName, String bankAccountCorr, String personalAccount, Integer idCheckState) {
	super();
	this.idReestr = idReestr;
	this.num = num;
	this.dtCreate = dtCreate;
	this.idReestrState = idReestrState;
	this.idPeriod = idPeriod;
	this.month = month;
	this.year = year;
	this.doctorSignature = doctorSignature;
	this.doctorSignatureid = doctorSignatureid;
	this.dtChange = dtChange;
	this.idCheck = idCheck;
	this.accountNum = accountNum;
	this.ckechDt = ckechDt;
	this.bankAccount = bankAccount;
	this.finalPrice = finalPrice;
	this.idContract = idContract;
	this.bankBik = bankBik;
	this.bankName = bankName;
	this.bankAccountCorr = bankAccountCorr;
	this.personalAccount = personalAccount;
	this.idCheckState = idCheckState;
    }

    // Property accessors
    @Id
    @Column(name = "id_reestr")
    public Integer getIdReestr() {
        // As the only @Id, id_reestr alone identifies an instance to the persistence provider. The
        // check columns take no part in identity.
        return idReestr;
    }

    public void setIdReestr(Integer idReestr) {
        this.idReestr = idReestr;
    }
    
    /**
     * Under JPA, length only shapes generated DDL. A longer value is not cut here, and any limit
     * comes from the database column; this holds for every length in this class.
     */
    @Column(name = "num", length = 20)
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
    
    /**
     * TIMESTAMP keeps both the date and the time of day. The same mapping is used on all four Date
     * getters in this class.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_create")
    public Date getDtCreate() {
        return dtCreate;
    }

    public void setDtCreate(Date dtCreate) {
        this.dtCreate = dtCreate;
    }
    
    /**
     * FcErsReestrJournalList looks up this id by its decimal string to set reestrStateName; for
     * example, 3 becomes the key "3". A null id leaves the name unset.
     */
    @Column(name = "id_reestr_state")
    public Integer getIdReestrState() {
        return idReestrState;
    }

    public void setIdReestrState(Integer idReestrState) {
        this.idReestrState = idReestrState;
    }
    
    /**
     * id_check_r is a separate column from id_check further down. Only the 11- and 26-argument
     * constructors set it.
     */
    @Column(name = "id_check_r")
    public Integer getIdCheckR() {
        return idCheckR;
    }

    public void setIdCheckR(Integer idCheckR) {
        this.idCheckR = idCheckR;
    }
    
    @Column(name = "id_period")
    public Integer getIdPeriod() {
        return idPeriod;
    }

    public void setIdPeriod(Integer idPeriod) {
        this.idPeriod = idPeriod;
    }
    
    /**
     * The month is kept as a String mapped to column id_month, with no parsing or range check
     * here.
     */
    @Column(name = "id_month")
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
    
    /**
     * Like month, the year is kept as text in column id_year.
     */
    @Column(name = "id_year")
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
    
    @Column(name = "doctor_signature")
    public String getDoctorSignature() {
        return doctorSignature;
    }

    public void setDoctorSignature(String doctorSignature) {
        this.doctorSignature = doctorSignature;
    }
    
    @Column(name = "doctor_signature_id")
    public String getDoctorSignatureid() {
        return doctorSignatureid;
    }

    public void setDoctorSignatureid(String doctorSignatureid) {
        this.doctorSignatureid = doctorSignatureid;
    }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_change")
    public Date getDtChange() {
        return dtChange;
    }

    public void setDtChange(Date dtChange) {
        this.dtChange = dtChange;
    }
    
    /**
     * Set by the 15-, 21- and 26-argument constructors.
     */
    @Column(name = "id_check")
    public Integer getIdCheck() {
        return idCheck;
    }

    public void setIdCheck(Integer idCheck) {
        this.idCheck = idCheck;
    }
    
    @Column(name = "account_num" , length = 200)
    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }
    
    /**
     * With property access, the property name comes from the getter. Renaming getCkechDt, or any
     * mapped getter, renames the property that queries use, while the column stays ckech_dt.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ckech_dt")
    public Date getCkechDt() {
        return ckechDt;
    }

    public void setCkechDt(Date ckechDt) {
        this.ckechDt = ckechDt;
    }
    
    @Column(name = "bank_account", length = 200)
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
    
    /**
     * The final sum is kept as a String, and no numeric parsing or arithmetic is done on it in
     * this class.
     */
    @Column(name = "final_price", length = 200)
    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }
    
    @Column(name = "id_contract" )
    public Integer getIdContract() {
        return idContract;
    }

    public void setIdContract(Integer idContract) {
        this.idContract = idContract;
    }
    
    @Column(name = "bank_bik", length = 200)
    public String getBankBik() {
        return bankBik;
    }

    public void setBankBik(String bankBik) {
        this.bankBik = bankBik;
    }
    
    @Column(name = "bank_name", length = 200)
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    
    @Column(name = "bank_account_corr", length = 200)
    public String getBankAccountCorr() {
        return bankAccountCorr;
    }

    public void setBankAccountCorr(String bankAccountCorr) {
        this.bankAccountCorr = bankAccountCorr;
    }
    
    /**
     * FcErsReestrJournalList turns this id, as a decimal string, into checkStateName. A null here
     * leaves that name unset.
     */
    @Column(name = "id_check_state")
    public Integer getIdCheckState() {
        return idCheckState;
    }

    public void setIdCheckState(Integer idCheckState) {
        this.idCheckState = idCheckState;
    }
    
    /**
     * Only the 15- and 26-argument constructors set this count; the others leave it null.
     */
    @Column(name = "final_count_talons")
    public Integer getFinalCountTalons() {
        return finalCountTalons;
    }

    public void setFinalCountTalons(Integer finalCountTalons) {
        this.finalCountTalons = finalCountTalons;
    }
    
    @Column(name = "check_name", length = 200)
    public String getCheckName() {
        return checkName;
    }
    
    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }
    
    @Column(name = "personal_account", length = 200)
    public String getPersonalAccount() {
        return personalAccount;
    }

    public void setPersonalAccount(String personalAccount) {
        this.personalAccount = personalAccount;
    }
    
    @Column(name = "contract_num", length = 50)
    public String getContractNum() {
        return contractNum;
    }

    public void setContractNum(String contractNum) {
        this.contractNum = contractNum;
    }

    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_contract")
    public Date getDtContract() {
        return dtContract;
    }

    public void setDtContract(Date dtContract) {
        this.dtContract = dtContract;
    }

    @Transient
    public String getCheckStateName() {
        return checkStateName;
    }
    
    public void setCheckStateName(String checkStateName) {
        this.checkStateName = checkStateName;
    }

    /**
     * Filled in by FcErsReestrJournalList from the registry-state list. It is marked
     * transient, the same as checkStateName.
     */
    @Transient
    public String getReestrStateName() {
        return reestrStateName;
    }
    
    public void setReestrStateName(String reestrStateName) {
        this.reestrStateName = reestrStateName;
    }

}
