/*
 * JPA entity for table fc_ers_contract in schema ers, holding one contract: its state id, number,
 * dates, LPU and territorial office details, bank details and four service type values. The
 * mapping annotations sit on the getters, so the provider reads and writes each column through the
 * matching getter and setter pair. The id is drawn from the ers.fc_ers_contract_seq sequence when
 * a new row is persisted. Because the class is Serializable, every field type added later must be
 * serializable too; the current String, Integer and Date types are.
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

@Entity
@Table(name = "fc_ers_contract", schema = "ers")
public class FcErsContract implements Serializable {

    /**
     * Null until a constructor or setter fills it or the entity is persisted, when it receives the
     * next sequence value.
     */
    private Integer id;

    /**
     * A nullable Integer, so a NULL state in the row stays null instead of turning into 0.
     */
    private Integer idContractState;
    // ид статуса контракта

    private String numContract;
    // номер контракта

    private java.util.Date dtContract;
    // дата контракта

    private java.util.Date dtBegin;
    // Период действия контракта с ... по

    private java.util.Date dtEnd;

    private java.util.Date dtCreate;
    // Дата создания контракта в системе

    private String lpuNameDoc;

    private String lpuPrefs;

    private String tofName;
    // Наименование Территориального отделения ФСС Российской Федерации

    private String tofFio;
    // Ф.И.О.руководителя (представителя) Территориального отделения ФСС
    // Российской Федерации

    private String tofRole;

    private String tofNameDoc;

    private String tofPrefs;

    /**
     * Held as text in a 300-character column, not as a number.
     */
    private String lpuStaffId;

    private String lpuName;

    /**
     * INN and OGRN are strings, so any leading zeros are kept exactly as entered.
     */
    private String lpuInn;

    private String lpuOgrn;

    private String lpuAddress;

    // Банковские реквизиты

    private String bankNameContract;

    private String bankBikContract;

    private String bankAccountContract;

    private String bankAccountCorrContract;

    private String personalAccount;

    /**
     * The four service type values are nullable Integers mapped one per column, service_type_t1
     * through service_type_t32; nothing in this class checks their range.
     */
    private Integer serviceTypeT1;

    private Integer serviceTypeT2;

    private Integer serviceTypeT31;

    private Integer serviceTypeT32;

    /**
     * JPA needs a no-argument constructor to build instances when loading rows; every field starts
     * as null.
     */
    public FcErsContract() {
    }

    /**
     * Only the id is set here; every other field stays null.
     */
    public FcErsContract(Integer id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name. Many neighbouring parameters share a
     * type, so arguments passed in the wrong order still compile and end up in the wrong columns.
     * The order is: state, number, four dates, LPU document fields, territorial office fields, LPU
     * details, bank details, then the four service types.
     */
    public FcErsContract(Integer id, Integer idContractState,
            String numContract, Date dtContract, Date dtBegin, Date dtEnd,
            Date dtCreate, String lpuNameDoc, String lpuPrefs, String tofName,
            String tofFio, String tofRole, String tofNameDoc, String tofPrefs,
            String lpuStaffId, String lpuName, String lpuInn, String lpuOgrn,
            String lpuAddress, String bankNameContract, String bankBikContract,
            String bankAccountContract, String bankAccountCorrContract,
            String personalAccount, Integer serviceTypeT1,
            Integer serviceTypeT2, Integer serviceTypeT31, Integer serviceTypeT32) {
        this.id = id;
        this.idContractState = idContractState;
        this.numContract = numContract;
        this.dtContract = dtContract;
        this.dtBegin = dtBegin;
        this.dtEnd = dtEnd;
        this.dtCreate = dtCreate;
        this.lpuNameDoc = lpuNameDoc;
        this.lpuPrefs = lpuPrefs;
        this.tofName = tofName;
        this.tofFio = tofFio;
        this.tofRole = tofRole;
        this.tofNameDoc = tofNameDoc;
        this.tofPrefs = tofPrefs;
        this.lpuStaffId = lpuStaffId;
        this.lpuName = lpuName;
        this.lpuInn = lpuInn;
        this.lpuOgrn = lpuOgrn;
        this.lpuAddress = lpuAddress;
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
    @SequenceGenerator(name = "ers.fc_ers_contract_seq", sequenceName = "ers.fc_ers_contract_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_contract_seq")
    @Column(name = "id", unique = true, nullable = false)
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

    /**
     * Setter parameter names copy the column names in snake case; they play no part in the
     * mapping.
     */
    public void setIdContractState(Integer id_contract_state) {
        this.idContractState = id_contract_state;
    }

    /**
     * Contract numbers are limited to 20 characters in the mapping, far below the 300 declared for
     * the name and address columns.
     */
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

    @Column(name = "lpu_name_doc", length = 300)
    public String getLpuNameDoc() {
        return this.lpuNameDoc;
    }

    public void setLpuNameDoc(String lpu_name_doc) {
        this.lpuNameDoc = lpu_name_doc;
    }

    /**
     * The getter name starts with a lower-case l, but JavaBeans naming still derives the property
     * lpuPrefs from it, matching setLpuPrefs.
     */
    @Column(name = "lpu_prefs", length = 300)
    public String getlpuPrefs() {
        return this.lpuPrefs;
    }

    public void setLpuPrefs(String lpu_prefs) {
        this.lpuPrefs = lpu_prefs;
    }

    @Column(name = "tof_name", length = 300)
    public String getTofName() {
        return this.tofName;
    }

    public void setTofName(String tof_name) {
        this.tofName = tof_name;
    }

    @Column(name = "tof_fio", length = 300)
    public String getTofFio() {
        return this.tofFio;
    }

    public void setTofFio(String tof_fio) {
        this.tofFio = tof_fio;
    }

    @Column(name = "tof_role", length = 300)
    public String getTofRole() {
        return this.tofRole;
    }

    public void setTofRole(String tof_role) {
        this.tofRole = tof_role;
    }

    @Column(name = "tof_name_doc", length = 300)
    public String getTofNameDoc() {
        return this.tofNameDoc;
    }

    public void setTofNameDoc(String tof_name_doc) {
        this.tofNameDoc = tof_name_doc;
    }

    @Column(name = "tof_prefs", length = 300)
    public String getTofPrefs() {
        return this.tofPrefs;
    }

    public void setTofPrefs(String tof_prefs) {
        this.tofPrefs = tof_prefs;
    }

    @Column(name = "lpu_staff_id", length = 300)
    public String getLpuStaffId() {
        return this.lpuStaffId;
    }

    public void setLpuStaffId(String lpu_staff_id) {
        this.lpuStaffId = lpu_staff_id;
    }

    @Column(name = "lpu_name", length = 300)
    public String getLpuName() {
        return this.lpuName;
    }

    public void setLpuName(String lpu_name) {
        this.lpuName = lpu_name;
    }

    @Column(name = "lpu_inn", length = 300)
    public String getLpuInn() {
        return this.lpuInn;
    }

    public void setLpuInn(String lpu_inn) {
        this.lpuInn = lpu_inn;
    }

    @Column(name = "lpu_ogrn", length = 300)
    public String getLpuOgrn() {
        return this.lpuOgrn;
    }

    public void setLpuOgrn(String lpu_ogrn) {
        this.lpuOgrn = lpu_ogrn;
    }

    @Column(name = "lpu_address", length = 300)
    public String getLpuAddress() {
        return this.lpuAddress;
    }

    public void setLpuAddress(String lpu_address) {
        this.lpuAddress = lpu_address;
    }

    /**
     * Bank fields are declared with length 200, against 300 for the LPU and office fields.
     */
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

    @Column(name = "personal_account", length = 200)
    public String getPersonalAccount() {
        return personalAccount;
    }

    public void setPersonalAccount(String personal_account) {
        this.personalAccount = personal_account;
    }

    /**
     * A NULL service_type_t1 comes back as null, so unboxing the result into an int would throw
     * NullPointerException; callers must check for null first.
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

}
