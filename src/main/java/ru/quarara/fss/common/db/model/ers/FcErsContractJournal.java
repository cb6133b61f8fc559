/*
 * JPA entity carrying the same contract columns as FcErsContract minus the LPU, document and staff
 * fields and all territorial office fields except tofName. It has no @Table, so the provider maps
 * it to the default table named after the entity. Its id has no generator, so each instance takes
 * its id from the loaded row or from the constructor. FcErsContractJournalList wraps an array of
 * these for JAXB.
 */
package ru.quarara.fss.common.db.model.ers;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class FcErsContractJournal {

    private Integer id;

    private Integer idContractState;

    private String numContract;

    private java.util.Date dtContract;

    private java.util.Date dtBegin;

    private java.util.Date dtEnd;

    private java.util.Date dtCreate;

    private String tofName;

    private String bankNameContract;

    private String bankBikContract;

    private String bankAccountContract;

    private String bankAccountCorrContract;

    private String personalAccount;

    private Integer serviceTypeT1;

    private Integer serviceTypeT2;

    private Integer serviceTypeT31;

    private Integer serviceTypeT32;

    /**
     * The persistence provider uses this no-argument constructor when it loads rows; all fields
     * start as null.
     */
    public FcErsContractJournal() {
    }

    /**
     * The argument order differs from FcErsContract's constructor: the number and the begin and
     * end dates come before the contract date and the state id. Code that copies values between
     * the two classes must match parameters by name, not by position.
     */
    public FcErsContractJournal(Integer id, String numContract, Date dtBegin,
            Date dtEnd, Date dtContract, Integer idContractState,
            Date dtCreate, String tofName, String bankNameContract,
            String bankBikContract, String bankAccountContract,
            String bankAccountCorrContract, String personalAccount,
            Integer serviceTypeT1, Integer serviceTypeT2,
            Integer serviceTypeT31, Integer serviceTypeT32) {
        this.id = id;
        this.numContract = numContract;
        this.dtBegin = dtBegin;
        this.dtEnd = dtEnd;
        this.dtContract = dtContract;
        this.idContractState = idContractState;
        this.dtCreate = dtCreate;
        this.tofName = tofName;
        this.bankNameContract = bankNameContract;
        this.bankBikContract = bankBikContract;
        this.bankAccountContract = bankAccountContract;
        this.bankAccountCorrContract = bankAccountCorrContract;
        this.personalAccount = personalAccount;
        this.serviceTypeT1 = serviceTypeT1;
        this.serviceTypeT2 = serviceTypeT2;
        this.serviceTypeT31 = serviceTypeT31;
        this.serviceTypeT32 = serviceTypeT32;
    }

    @Id
    @Column(name = "id")
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "id_contract_state")
    public Integer getIdContractState() {
        return idContractState;
    }

    public void setIdContractState(Integer id_contract_state) {
        this.idContractState = id_contract_state;
    }

    @Column(name = "num_contract", length = 20)
    public String getNumContract() {
        return numContract;
    }

    public void setNumContract(String num_contract) {
        this.numContract = num_contract;
    }

    @Column(name = "dt_contract")
    public java.util.Date getDtContract() {
        return this.dtContract;
    }

    public void setDtContract(java.util.Date dt_contract) {
        this.dtContract = dt_contract;
    }

    @Column(name = "dt_begin")
    public java.util.Date getDtBegin() {
        return this.dtBegin;
    }

    public void setDtBegin(java.util.Date dt_begin) {
        this.dtBegin = dt_begin;
    }

    @Column(name = "dt_end")
    public java.util.Date getDtEnd() {
        return this.dtEnd;
    }

    public void setDtEnd(java.util.Date dt_end) {
        this.dtEnd = dt_end;
    }

    @Column(name = "dt_create")
    public java.util.Date getDtCreate() {
        return this.dtCreate;
    }

    public void setDtCreate(java.util.Date dt_create) {
        this.dtCreate = dt_create;
    }

    /**
     * tofName is the only territorial office field this entity carries.
     */
    @Column(name = "tof_name", length = 300)
    public String getTofName() {
        return this.tofName;
    }

    public void setTofName(String tof_name) {
        this.tofName = tof_name;
    }

    @Column(name = "bank_name_contract", length = 200)
    public String getBankNameContract() {
        return bankNameContract;
    }

    public void setBankNameContract(String bank_name) {
        this.bankNameContract = bank_name;
    }

    @Column(name = "bank_bik_contract", length = 200)
    public String getBankBikContract() {
        return bankBikContract;
    }

    public void setBankBikContract(String bank_BIK) {
        this.bankBikContract = bank_BIK;
    }

    @Column(name = "bank_account_contract", length = 200)
    public String getBankAccountContract() {
        return bankAccountContract;
    }

    public void setBankAccountContract(String bank_account_contract) {
        this.bankAccountContract = bank_account_contract;
    }

    @Column(name = "bank_account_corr_contract", length = 200)
    public String getBankAccountCorrContract() {
        return bankAccountCorrContract;
    }

    public void setBankAccountCorrContract(String bank_account_corr_contract) {
        this.bankAccountCorrContract = bank_account_corr_contract;
    }

    /**
     * Service type values map to nullable Integer columns, as they do in FcErsContract.
     */
    @Column(name = "service_type_t1")
    public Integer getServiceTypeT1() {
        return serviceTypeT1;
    }

    public void setServiceTypeT1(Integer service_type_t1) {
        this.serviceTypeT1 = service_type_t1;
    }

    @Column(name = "service_type_t2")
    public Integer getServiceTypeT2() {
        return serviceTypeT2;
    }

    public void setServiceTypeT2(Integer service_type_t2) {
        this.serviceTypeT2 = service_type_t2;
    }

    @Column(name = "service_type_t31")
    public Integer getServiceTypeT31() {
        return serviceTypeT31;
    }

    public void setServiceTypeT31(Integer service_type_t31) {
        this.serviceTypeT31 = service_type_t31;
    }

    @Column(name = "service_type_t32")
    public Integer getServiceTypeT32() {
        return serviceTypeT32;
    }

    public void setServiceTypeT32(Integer service_type_t32) {
        this.serviceTypeT32 = service_type_t32;
    }

    /**
     * personal_account is mapped last in the class but sits between the bank accounts and the
     * service types in the constructor.
     */
    @Column(name = "personal_account", length = 200)
    public String getPersonalAccount() {
        return personalAccount;
    }

    public void setPersonalAccount(String personal_account) {
        this.personalAccount = personal_account;
    }
}
