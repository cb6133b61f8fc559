/*
 * Maps one row of a history table through JPA, carrying request and ERS header data, the medical
 * organisation's identifiers, the recipient's personal and document details with their concealment
 * reasons, and several talon groups (T1, T2, T3.1, T3.2, T1 extra), plus visit and state dates.
 * The mapping lives on the getters, and the fields are only backing storage that the provider
 * reads and writes through the getter/setter pairs. Besides the no-argument constructor needed for
 * loading rows, each constructor fills a single group of properties and leaves every other
 * property null. No identifier generator is declared, so the id value must come from the caller.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class FcErsDataHistory implements Serializable {
    /**
     * Nothing generates this value, so it must be set before the entity is stored; only the
     * one-argument constructor and the large header constructor assign it.
     */
    private Integer id;
    /**
     * Mapped to ers_num as a BigInteger, separately from numErs, which holds the Integer column
     * id_ers; the two are not linked in this class.
     */
    private BigInteger ersNum;
    private Date ersDt;
    private Integer idDictErsState;
    private Date ersChangeDt;
    private String ersBeforeFormed;
    private String idDictServiceType;
    /**
     * Mapped to the column request_id; its companion date requestDtCert goes to request_dt_cert.
     */
    private String requestIdCert;
    private Date requestDtCert;
    private String lpuInn;
    private String lpuName;
    private String lpuOgrn;
    private String lpuKpp;
    private Integer idRequestState;
    private Integer numErs;
    private Date requestDt;
    private Date recipientRegistrationDt;
    private String surname;
    private String name;
    private String patronimic;
    private Date birthday;
    private Integer concealmentDocsFlag;
    private String polisOmsNum;
    private Date polisOmsBeginDt;
    private String concealmentPolisReason;
    private String snils;
    private String concealmentSnilsReason;
    private String recipientAddress;
    private String concealmentAddressReason;
    private String docSerUl;
    private String docNumUl;
    private Date docDtUl;
    private String docOrganUl;
    /**
     * The field is spelled with a lower-case d, but its accessors are getConcealmentDocUlReason
     * and setConcealmentDocUlReason. Under property access, the persistent property name comes
     * from the accessor, so queries must use concealmentDocUlReason.
     */
    private String concealmentdocUlReason;
    private String idDictConsealmentReason;
    private String idDictDocUlType;
    private Integer confirmFlag;
    //Справка по ТАЛОНУ 1
    private Integer talonStateT1;
    /**
     * This line and the following T1 fields are filled together only by the twelve-argument
     * constructor, and they are written to the table through their own getters.
     */
    private String talonNumT1;
    private Date createDtT1;
    private Date registrDtT1;
    private Integer registrPregnTime;
    private Integer pregnTime;
    private Integer prolificityFlag;
    private Integer phelpFlag;
    private Integer earlyBirthFlag;
    private String lnNumber;
    private Date exchangeCardDate;
    private String exchangeCardNumber;
    //Справка по ТАЛОНУ 2
    private Integer talonStateT2;
    /**
     * The T2 values are filled by the nine-argument constructor, and registrDtT2 goes to
     * dt_register, not to registr_dt, which belongs to T1.
     */
    private String talonNumT2;
    private Date createDtT2;
    private Date registrDtT2;
    private Date birthDt;
    private Integer childrenCount;
    private String deathReason;
    private String idMkb10;
    private Integer idT2;
    //Справка по Протоколу ТАЛОНА 3.1
    private Integer talonStateT31;
    /**
     * The T3.1 values are set together by the constructor that begins with talonStateT31.
     */
    private String talonNumT31;
    private Integer idT31;
    private Date talon31Dt;
    //Справка по Протоколу ТАЛОНА 3.2
    private Integer talonStateT32;
    private String talonNumT32;
    private Integer idT32;
        private Date createDtT32;
        private Date talon32Dt;
        /**
         * Mapped to the column id_dict_service_type, not id_service_type; see idDictServiceType
         * for the String property bound to that other column.
         */
        private Integer idServiceType;

        /**
         * From here to abortionDate and obstetricStatus, these values are filled by the large
         * header constructor, and the integer flags are stored as nullable Integer.
         */
        private Integer pregn12wFlag;
        private Date estimatedBirthDate;
        private Integer isMultiplePregnancy;
        private String pregnancyWomanId;
        private Date abortionDate;
        private Integer obstetricStatus;
        private Integer pregnTimeErs;
        private Date noVisitDate;
        private Date visitDate;
    /**
     * Together with noVisitDate, visitDate and idState, this is filled only by the constructor
     * that takes three dates followed by an Integer.
     */
    private Date updateDt;
    private Integer idState;
    //Справка по ТАЛОНУ 1_ЭКСТРЕННЫЙ
    private Integer talonStateT1Extra;
    private Date createDateTalon1Extra;

    /**
     * JPA needs this constructor to create an instance before filling each property through the
     * setters, so it must stay. Every property starts as null.
     */
    public FcErsDataHistory() {
    }

    /**
     * Only the key is set here, and all other columns stay null until a setter is called.
     */
    public FcErsDataHistory(Integer id) {
        this.id = id;
    }

    /**
     * The date comes first and then the state, which is the reverse of the field order. The call
     * new FcErsDataHistory(date, state) resolves here because this is the only constructor with
     * two parameters.
     */
    public FcErsDataHistory(Date createDateTalon1Extra, Integer talonStateT1Extra) {
        this.createDateTalon1Extra = createDateTalon1Extra;
        this.talonStateT1Extra = talonStateT1Extra;
    }

    /**
     * This constructor sets the id, the request and ERS header, the medical organisation's data,
     * the pregnancy fields and the recipient fields, while every talon group stays null. Its
     * parameter order does not follow the field order. Many parameters of the same type sit next
     * to each other, such as surname, name and patronimic, or lpuInn, lpuName, lpuOgrn and lpuKpp,
     * so passing two of them in swapped order still compiles and silently stores each value in the
     * other's column.
     */
    public FcErsDataHistory(Integer id, BigInteger ersNum, Date ersDt, Integer idDictErsState, Date ersChangeDt, String ersBeforeFormed, Integer idRequestState, Integer numErs, Date requestDt, String lpuInn, String lpuName, String lpuOgrn, String lpuKpp, Integer pregn12wFlag, Date estimatedBirthDate, Integer isMultiplePregnancy, String pregnancyWomanId, Date abortionDate, Integer obstetricStatus, Date recipientRegistrationDt, String surname, String name, String patronimic, Date birthday, Integer concealmentDocsFlag, String polisOmsNum, Date polisOmsBeginDt, String concealmentPolisReason, String snils, String concealmentSnilsReason, String recipientAddress, String concealmentAddressReason, String docSerUl, String docNumUl, Date docDtUl, String docOrganUl, String concealmentdocUlReason, String idDictConsealmentReason, String idDictDocUlType, String idDictServiceType, String requestIdCert, Date requestDtCert, Integer pregnTimeErs, Integer confirmFlag) {
        this.id = id;
        this.ersNum = ersNum;
        this.ersDt = ersDt;
        this.idDictErsState = idDictErsState;
        this.ersChangeDt = ersChangeDt;
        this.ersBeforeFormed = ersBeforeFormed;
        this.requestIdCert = requestIdCert;
        this.idRequestState = idRequestState;
        this.numErs = numErs;
        this.requestDt = requestDt;
        this.lpuInn = lpuInn;
        this.lpuName = lpuName;
        this.lpuOgrn = lpuOgrn;
        this.lpuKpp = lpuKpp;
        this.pregn12wFlag = pregn12wFlag;
        this.estimatedBirthDate = estimatedBirthDate;
        this.isMultiplePregnancy = isMultiplePregnancy;
        this.pregnancyWomanId = pregnancyWomanId;
        this.abortionDate = abortionDate;
        this.obstetricStatus = obstetricStatus;
        this.recipientRegistrationDt = recipientRegistrationDt;
        this.surname = surname;
        this.name = name;
        this.patronimic = patronimic;
        this.birthday = birthday;
        this.concealmentDocsFlag = concealmentDocsFlag;
        this.polisOmsNum = polisOmsNum;
        this.polisOmsBeginDt = polisOmsBeginDt;
        this.concealmentPolisReason = concealmentPolisReason;
        this.snils = snils;
        this.concealmentSnilsReason = concealmentSnilsReason;
        this.recipientAddress = recipientAddress;
        this.concealmentAddressReason = concealmentAddressReason;
        this.docSerUl = docSerUl;
        this.docNumUl = docNumUl;
        this.docDtUl = docDtUl;
        this.docOrganUl = docOrganUl;
        this.concealmentdocUlReason = concealmentdocUlReason;
        this.idDictConsealmentReason = idDictConsealmentReason;
        this.idDictDocUlType = idDictDocUlType;
        this.idDictServiceType = idDictServiceType;
        this.requestDtCert = requestDtCert;
        this.pregnTimeErs = pregnTimeErs;
        this.confirmFlag = confirmFlag;
    }

    /**
     * This constructor fills only the T1 group, leaving id null, so setId must be called before
     * such an object is stored. Since createDtT1 and registrDtT1 are adjacent Date parameters,
     * passing them in the wrong order still compiles.
     */
    public FcErsDataHistory(Integer talonStateT1, String talonNumT1, Date createDtT1, Date registrDtT1, Integer registrPregnTime, Integer pregnTime, Integer prolificityFlag, Integer phelpFlag, Integer earlyBirthFlag, String lnNumber, Date exchangeCardDate, String exchangeCardNumber) {
        this.talonStateT1 = talonStateT1;
        this.talonNumT1 = talonNumT1;
        this.createDtT1 = createDtT1;
        this.registrDtT1 = registrDtT1;
        this.registrPregnTime = registrPregnTime;
        this.pregnTime = pregnTime;
        this.prolificityFlag = prolificityFlag;
        this.phelpFlag = phelpFlag;
        this.earlyBirthFlag = earlyBirthFlag;
        this.lnNumber = lnNumber;
        this.exchangeCardDate = exchangeCardDate;
        this.exchangeCardNumber = exchangeCardNumber;
    }

    /**
     * The parameter order here differs from the assignment order: registrDtT2 comes after idMkb10,
     * not after createDtT2. Because createDtT2, birthDt and registrDtT2 are all Date, a call
     * written in field order still compiles, but it stores the birth date as the registration date
     * and the other way round.
     */
    public FcErsDataHistory(Integer talonStateT2, String talonNumT2, Date createDtT2, Date birthDt, Integer childrenCount, String deathReason, String idMkb10, Date registrDtT2, Integer idT2) {
        this.talonStateT2 = talonStateT2;
        this.talonNumT2 = talonNumT2;
        this.createDtT2 = createDtT2;
        this.registrDtT2 = registrDtT2;
        this.birthDt = birthDt;
        this.childrenCount = childrenCount;
        this.deathReason = deathReason;
        this.idMkb10 = idMkb10;
        this.idT2 = idT2;
    }

    /**
     * This sets the four T3.1 values only. Its signature (Integer, String, Integer, Date) is told
     * apart from the other four-argument constructor by the type of the first argument. A call
     * such as new FcErsDataHistory(null, null, null, null) matches both and does not compile, so a
     * null first argument needs a cast.
     */
    public FcErsDataHistory(Integer talonStateT31, String talonNumT31, Integer idT31, Date talon31Dt) {
        this.talonStateT31 = talonStateT31;
        this.talonNumT31 = talonNumT31;
        this.idT31 = idT31;
        this.talon31Dt = talon31Dt;
    }

    /**
     * This sets the T3.2 values and idServiceType. That Integer goes to id_dict_service_type, so a
     * value meant for the String column id_service_type must go through setIdDictServiceType
     * instead.
     */
    public FcErsDataHistory(Integer talonStateT32, String talonNumT32, Integer idT32, Date talon32Dt, Integer idServiceType) {
        this.talonStateT32 = talonStateT32;
        this.talonNumT32 = talonNumT32;
        this.idT32 = idT32;
        this.talon32Dt = talon32Dt;
        this.idServiceType = idServiceType;
    }

    /**
     * The three Date parameters come in a row: noVisitDate, visitDate, then updateDt. Misordering
     * them compiles without complaint, and the last argument is the only Integer, idState.
     */
    public FcErsDataHistory(Date noVisitDate, Date visitDate, Date updateDt, Integer idState) {
        this.noVisitDate = noVisitDate;
        this.visitDate = visitDate;
        this.updateDt = updateDt;
        this.idState = idState;
    }

    @Id
    @Column(name = "id")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The generic column create_date is bound to the T1 extra date, and no other property uses
     * this column.
     */
    @Column(name = "create_date")
    public Date getCreateDateTalon1Extra() {
        return createDateTalon1Extra;
    }

    public void setCreateDateTalon1Extra(Date createDateTalon1Extra) {
        this.createDateTalon1Extra = createDateTalon1Extra;
    }

    /**
     * The generic id_talon_state column is read into the T1 extra state. Do not confuse it with
     * id_talon_stateT1, id_talon_stateT2, id_talon_stateT31 or id_talon_stateT32, which are
     * separate columns.
     */
    @Column(name = "id_talon_state")
    public Integer getTalonStateT1Extra() {
        return talonStateT1Extra;
    }

    public void setTalonStateT1Extra(Integer talonStateT1Extra) {
        this.talonStateT1Extra = talonStateT1Extra;
    }
    
    @Column(name = "id_request_state")
    public Integer getIdRequestState() {
        return idRequestState;
    }

    public void setIdRequestState(Integer idRequestState) {
        this.idRequestState = idRequestState;
    }

    /**
     * The column id_ers is read into numErs as an Integer, unlike ersNum, which holds ers_num as a
     * BigInteger.
     */
    @Column(name = "id_ers")
    public Integer getNumErs() {
        return numErs;
    }

    public void setNumErs(Integer numErs) {
        this.numErs = numErs;
    }

    /**
     * TIMESTAMP keeps both the date and the time of day of the java.util.Date. JPA applies the
     * length attribute only to string columns, so the 13 here places no limit on the value. The
     * same holds for the other date getters that carry a length.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "request_dt", length = 13)
    public Date getRequestDt() {
        return requestDt;
    }

    public void setRequestDt(Date requestDt) {
        this.requestDt = requestDt;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "recipient_registration_dt", length = 13)
    public Date getRecipientRegistrationDt() {
        return recipientRegistrationDt;
    }

    public void setRecipientRegistrationDt(Date recipientRegistrationDt) {
        this.recipientRegistrationDt = recipientRegistrationDt;
    }

    /**
     * The length of 200 is used only for the column definition. The setter does not check it, so a
     * longer surname is stopped, if at all, only by the database column.
     */
    @Column(name = "surname", length = 200)
    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Column(name = "name", length = 200)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "patronimic", length = 200)
    public String getPatronimic() {
        return patronimic;
    }

    public void setPatronimic(String patronimic) {
        this.patronimic = patronimic;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "birthday", length = 13)
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Column(name = "concealment_docs_flag")
    public Integer getConcealmentDocsFlag() {
        return concealmentDocsFlag;
    }

    public void setConcealmentDocsFlag(Integer concealmentDocsFlag) {
        this.concealmentDocsFlag = concealmentDocsFlag;
    }

    @Column(name = "polis_oms_num", length = 200)
    public String getPolisOmsNum() {
        return polisOmsNum;
    }

    public void setPolisOmsNum(String polisOmsNum) {
        this.polisOmsNum = polisOmsNum;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "polis_oms_begin_dt", length = 13)
    public Date getPolisOmsBeginDt() {
        return polisOmsBeginDt;
    }

    public void setPolisOmsBeginDt(Date polisOmsBeginDt) {
        this.polisOmsBeginDt = polisOmsBeginDt;
    }

    @Column(name = "concealment_polis_reason", length = 200)
    public String getConcealmentPolisReason() {
        return concealmentPolisReason;
    }

    public void setConcealmentPolisReason(String concealmentPolisReason) {
        this.concealmentPolisReason = concealmentPolisReason;
    }

    /**
     * The value is held as a String of up to 200 characters, and the class does not check its
     * format, so any text the caller sets is stored as given.
     */
    @Column(name = "snils", length = 200)
    public String getSnils() {
        return snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    @Column(name = "concealment_snils_reason", length = 200)
    public String getConcealmentSnilsReason() {
        return concealmentSnilsReason;
    }

    public void setConcealmentSnilsReason(String concealmentSnilsReason) {
        this.concealmentSnilsReason = concealmentSnilsReason;
    }

    /**
     * This is one of the two wider text columns, at 500 characters; docOrganUl is the other.
     */
    @Column(name = "recipient_address", length = 500)
    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    @Column(name = "concealment_address_reason", length = 200)
    public String getConcealmentAddressReason() {
        return concealmentAddressReason;
    }

    public void setConcealmentAddressReason(String concealmentAddressReason) {
        this.concealmentAddressReason = concealmentAddressReason;
    }

    @Column(name = "doc_ser_ul", length = 200)
    public String getDocSerUl() {
        return docSerUl;
    }

    public void setDocSerUl(String docSerUl) {
        this.docSerUl = docSerUl;
    }

    @Column(name = "doc_num_ul", length = 200)
    public String getDocNumUl() {
        return docNumUl;
    }

    public void setDocNumUl(String docNumUl) {
        this.docNumUl = docNumUl;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "doc_dt_ul", length = 13)
    public Date getDocDtUl() {
        return docDtUl;
    }

    public void setDocDtUl(Date docDtUl) {
        this.docDtUl = docDtUl;
    }

    @Column(name = "doc_organ_ul", length = 500)
    public String getDocOrganUl() {
        return docOrganUl;
    }

    public void setDocOrganUl(String docOrganUl) {
        this.docOrganUl = docOrganUl;
    }

    /**
     * The accessor name fixes the property name as concealmentDocUlReason, even though the backing
     * field is spelled concealmentdocUlReason.
     */
    @Column(name = "concealment_doc_ul_reason", length = 200)
    public String getConcealmentDocUlReason() {
        return concealmentdocUlReason;
    }

    public void setConcealmentDocUlReason(String concealmentdocUlReason) {
        this.concealmentdocUlReason = concealmentdocUlReason;
    }

    @Column(name = "id_dict_consealment_reason")
    public String getIdDictConsealmentReason() {
        return idDictConsealmentReason;
    }

    public void setIdDictConsealmentReason(String idDictConsealmentReason) {
        this.idDictConsealmentReason = idDictConsealmentReason;
    }

    @Column(name = "id_dict_doc_ul_type")
    public String getIdDictDocUlType() {
        return idDictDocUlType;
    }

    public void setIdDictDocUlType(String idDictDocUlType) {
        this.idDictDocUlType = idDictDocUlType;
    }

    /**
     * The flag is an Integer rather than a boolean, so a null in the database loads as null
     * instead of failing. The same holds for the other Integer flags in this class.
     */
    @Column(name = "confirm_flag")
    public Integer getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Integer confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    @Column(name = "ers_num")
    public BigInteger getErsNum() {
        return ersNum;
    }

    public void setErsNum(BigInteger ersNum) {
        this.ersNum = ersNum;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ers_dt", length = 13)
    public Date getErsDt() {
        return ersDt;
    }

    public void setErsDt(Date ersDt) {
        this.ersDt = ersDt;
    }

    @Column(name = "id_dict_ers_state")
    public Integer getIdDictErsState() {
        return idDictErsState;
    }

    public void setIdDictErsState(Integer idDictErsState) {
        this.idDictErsState = idDictErsState;
    }

    /**
     * This mapping differs from the other timestamps only in its length value, which JPA ignores
     * for non-string columns, so it maps the same way.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ers_change_dt", length = 29)
    public Date getErsChangeDt() {
        return ersChangeDt;
    }

    public void setErsChangeDt(Date ersChangeDt) {
        this.ersChangeDt = ersChangeDt;
    }

    /**
     * Unlike most text columns here, this one is limited to 20 characters.
     */
    @Column(name = "ers_before_formed", length = 20)
    public String getErsBeforeFormed() {
        return ersBeforeFormed;
    }

    public void setErsBeforeFormed(String ersBeforeFormed) {
        this.ersBeforeFormed = ersBeforeFormed;
    }

    /**
     * This getter binds the String property idDictServiceType to id_service_type. Its Integer
     * counterpart, at id_dict_service_type, is getIdServiceType.
     */
    @Column(name = "id_service_type")
    public String getIdDictServiceType() {
        return idDictServiceType;
    }

    public void setIdDictServiceType(String idDictServiceType) {
        this.idDictServiceType = idDictServiceType;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "request_dt_cert", length = 13)
    public Date getRequestDtCert() {
        return requestDtCert;
    }

    public void setRequestDtCert(Date requestDtCert) {
        this.requestDtCert = requestDtCert;
    }

    /**
     * The three organisation code columns are tightly sized: 10 characters for lpu_inn, 15 for
     * lpu_ogrn and 9 for lpu_kpp. None of these lengths is checked in Java.
     */
    @Column(name = "lpu_inn", length = 10)
    public String getLpuInn() {
        return lpuInn;
    }

    public void setLpuInn(String lpuInn) {
        this.lpuInn = lpuInn;
    }

    @Column(name = "lpu_name", length = 100)
    public String getLpuName() {
        return lpuName;
    }

    public void setLpuName(String lpuName) {
        this.lpuName = lpuName;
    }

    @Column(name = "lpu_ogrn", length = 15)
    public String getLpuOgrn() {
        return lpuOgrn;
    }

    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }

    @Column(name = "lpu_kpp", length = 9)
    public String getLpuKpp() {
        return lpuKpp;
    }

    public void setLpuKpp(String lpuKpp) {
        this.lpuKpp = lpuKpp;
    }

    @Column(name = "talon_numT1")
    public String getTalonNumT1() {
        return talonNumT1;
    }

    public void setTalonNumT1(String talonNumT1) {
        this.talonNumT1 = talonNumT1;
    }

    @Column(name = "id_talon_stateT1")
    public Integer getTalonStateT1() {
        return talonStateT1;
    }

    public void setTalonStateT1(Integer talonStateT1) {
        this.talonStateT1 = talonStateT1;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_create_talon1")
    public Date getCreateDtT1() {
        return createDtT1;
    }

    public void setCreateDtT1(Date createDtT1) {
        this.createDtT1 = createDtT1;
    }

    /**
     * The T1 registration date uses registr_dt, while the T2 registration date uses dt_register.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "registr_dt")
    public Date getRegistrDtT1() {
        return registrDtT1;
    }

    public void setRegistrDtT1(Date registrDtT1) {
        this.registrDtT1 = registrDtT1;
    }

    @Column(name = "registr_pregn_time")
    public Integer getRegistrPregnTime() {
        return registrPregnTime;
    }

    public void setRegistrPregnTime(Integer registrPregnTime) {
        this.registrPregnTime = registrPregnTime;
    }

    @Column(name = "pregn_time")
    public Integer getPregnTime() {
        return pregnTime;
    }

    public void setPregnTime(Integer pregnTime) {
        this.pregnTime = pregnTime;
    }

    @Column(name = "prolificity_flag")
    public Integer getProlificityFlag() {
        return prolificityFlag;
    }

    public void setProlificityFlag(Integer prolificityFlag) {
        this.prolificityFlag = prolificityFlag;
    }

    @Column(name = "p_help_flag")
    public Integer getPhelpFlag() {
        return phelpFlag;
    }

    public void setPhelpFlag(Integer phelpFlag) {
        this.phelpFlag = phelpFlag;
    }

    @Column(name = "early_birth_flag")
    public Integer getEarlyBirthFlag() {
        return earlyBirthFlag;
    }

    public void setEarlyBirthFlag(Integer earlyBirthFlag) {
        this.earlyBirthFlag = earlyBirthFlag;
    }

    /**
     * The column is limited to 12 characters, and the setter stores any length it is given.
     */
    @Column(name = "ln_number", length = 12)
    public String getLnNumber() {
        return lnNumber;
    }

    public void setLnNumber(String lnNumber) {
        this.lnNumber = lnNumber;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "exchange_card_date", length = 10)
    public Date getExchangeCardDate() {
        return exchangeCardDate;
    }

    public void setExchangeCardDate(Date exchangeCardDate) {
        this.exchangeCardDate = exchangeCardDate;
    }

    @Column(name = "exchange_card_number", length = 30)
    public String getExchangeCardNumber() {
        return exchangeCardNumber;
    }

    public void setExchangeCardNumber(String exchangeCardNumber) {
        this.exchangeCardNumber = exchangeCardNumber;
    }

    @Column(name = "talon_numT2")
    public String getTalonNumT2() {
        return talonNumT2;
    }

    public void setTalonNumT2(String talonNumT2) {
        this.talonNumT2 = talonNumT2;
    }

    @Column(name = "id_talon_stateT2")
    public Integer getTalonStateT2() {
        return talonStateT2;
    }

    public void setTalonStateT2(Integer talonStateT2) {
        this.talonStateT2 = talonStateT2;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_create_talon2")
    public Date getCreateDtT2() {
        return createDtT2;
    }

    public void setCreateDtT2(Date createDtT2) {
        this.createDtT2 = createDtT2;
    }

    /**
     * The column dt_register holds the T2 registration date. In the T2 constructor, this value is
     * the eighth argument.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_register")
    public Date getRegistrDtT2() {
        return registrDtT2;
    }

    public void setRegistrDtT2(Date registrDtT2) {
        this.registrDtT2 = registrDtT2;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_birth")
    public Date getBirthDt() {
        return birthDt;
    }

    public void setBirthDt(Date birthDt) {
        this.birthDt = birthDt;
    }

    @Column(name = "children_count")
    public Integer getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    @Column(name = "death_reason")
    public String getDeathReason() {
        return deathReason;
    }

    public void setDeathReason(String deathReason) {
        this.deathReason = deathReason;
    }

    /**
     * The column id_dict_mkb10 is stored as a String, not as a numeric key.
     */
    @Column(name = "id_dict_mkb10")
    public String getIdMkb10() {
        return idMkb10;
    }

    public void setIdMkb10(String idMkb10) {
        this.idMkb10 = idMkb10;
    }

    @Column(name = "idT2")
    public Integer getIdT2() {
        return idT2;
    }

    public void setIdT2(Integer idT2) {
        this.idT2 = idT2;
    }

    @Column(name = "talon_numT31")
    public String getTalonNumT31() {
        return talonNumT31;
    }

    public void setTalonNumT31(String talonNumT31) {
        this.talonNumT31 = talonNumT31;
    }

    @Column(name = "id_talon_stateT31")
    public Integer getTalonStateT31() {
        return talonStateT31;
    }

    public void setTalonStateT31(Integer talonStateT31) {
        this.talonStateT31 = talonStateT31;
    }

    /**
     * The column name uses the underscore form dt_talon3_1, unlike the T31 suffix used for the
     * other T3.1 columns.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_talon3_1")
    public Date getTalon31Dt() {
        return talon31Dt;
    }

    public void setTalon31Dt(Date talon31Dt) {
        this.talon31Dt = talon31Dt;
    }

    @Column(name = "idT31")
    public Integer getIdT31() {
        return idT31;
    }

    public void setIdT31(Integer idT31) {
        this.idT31 = idT31;
    }

    @Column(name = "talon_numT32")
    public String getTalonNumT32() {
        return talonNumT32;
    }

    public void setTalonNumT32(String talonNumT32) {
        this.talonNumT32 = talonNumT32;
    }

    @Column(name = "id_talon_stateT32")
    public Integer getTalonStateT32() {
        return talonStateT32;
    }

    public void setTalonStateT32(Integer talonStateT32) {
        this.talonStateT32 = talonStateT32;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_talon3_2")
    public Date getTalon32Dt() {
        return talon32Dt;
    }

    public void setTalon32Dt(Date talon32Dt) {
        this.talon32Dt = talon32Dt;
    }

    @Column(name = "idT32")
    public Integer getIdT32() {
        return idT32;
    }

    public void setIdT32(Integer idT32) {
        this.idT32 = idT32;
    }

    /**
     * This Integer property is the one behind the column id_dict_service_type, and it is set by
     * the T3.2 constructor.
     */
    @Column(name = "id_dict_service_type")
    public Integer getIdServiceType() {
        return idServiceType;
    }

    public void setIdServiceType(Integer idServiceType) {
        this.idServiceType = idServiceType;
    }

    /**
     * The column request_id is bound to a property named requestIdCert.
     */
    @Column(name = "request_id")
    public String getRequestIdCert() {
        return requestIdCert;
    }

    public void setRequestIdCert(String requestIdCert) {
        this.requestIdCert = requestIdCert;
    }

    @Column(name = "pregn12w_flag")
    public Integer getPregn12wFlag() {
        return pregn12wFlag;
    }

    public void setPregn12wFlag(Integer pregn12wFlag) {
        this.pregn12wFlag = pregn12wFlag;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "estimated_birth_date")
    public Date getEstimatedBirthDate() {
        return estimatedBirthDate;
    }

    public void setEstimatedBirthDate(Date estimatedBirthDate) {
        this.estimatedBirthDate = estimatedBirthDate;
    }

    /**
     * The value is an Integer, not a Boolean, so any integer, or null, can be stored here.
     */
    @Column(name = "is_multiple_pregnancy")
    public Integer getIsMultiplePregnancy() {
        return isMultiplePregnancy;
    }

    public void setIsMultiplePregnancy(Integer isMultiplePregnancy) {
        this.isMultiplePregnancy = isMultiplePregnancy;
    }

    /**
     * A text column of up to 50 characters is filled by the large header constructor.
     */
    @Column(name = "pregnancy_woman_id", length = 50)
    public String getPregnancyWomanId() {
        return pregnancyWomanId;
    }

    public void setPregnancyWomanId(String pregnancyWomanId) {
        this.pregnancyWomanId = pregnancyWomanId;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "abortion_date")
    public Date getAbortionDate() {
        return abortionDate;
    }

    public void setAbortionDate(Date abortionDate) {
        this.abortionDate = abortionDate;
    }

    @Column(name = "obstetric_status")
    public Integer getObstetricStatus() {
        return obstetricStatus;
    }

    public void setObstetricStatus(Integer obstetricStatus) {
        this.obstetricStatus = obstetricStatus;
    }

    @Column(name = "pregn_time_ers")
    public Integer getPregnTimeErs() {
        return pregnTimeErs;
    }

    public void setPregnTimeErs(Integer pregnTimeErs) {
        this.pregnTimeErs = pregnTimeErs;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "no_visit_date")
    public Date getNoVisitDate() {
        return noVisitDate;
    }

    public void setNoVisitDate(Date noVisitDate) {
        this.noVisitDate = noVisitDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "visit_date")
    public Date getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(Date visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * The column d_update holds a full timestamp, like the visit dates before it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_update")
    public Date getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(Date updateDt) {
        this.updateDt = updateDt;
    }

    /**
     * The column id_state is separate from id_request_state, id_dict_ers_state and id_talon_state.
     * Each of these has its own property, and none is derived from the others.
     */
    @Column(name = "id_state")
    public Integer getIdState() {
        return idState;
    }

    public void setIdState(Integer idState) {
        this.idState = idState;
    }
}
