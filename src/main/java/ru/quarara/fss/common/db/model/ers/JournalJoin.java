/*
 * Maps each row read for this JPA entity, keyed by id_talon, into plain Java fields with one
 * getter/setter pair per column. Because @Id sits on a getter, JPA uses property access, so the
 * provider reads and writes state through these getters and setters, not the fields. The three
 * overloaded constructors all fill a shared block of talon, recipient, identity-document,
 * signature, clinic, contract and register values. They differ in the extra block each adds: the
 * first adds pregnancy and exchange-card data with id_talon1, the second adds birth, child-count
 * and death data with id_talon2, and the third adds the pair id_talon31 and id_talon32. Any field
 * a constructor does not take stays null.
 */
package ru.quarara.fss.common.db.model.ers;

import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
public class JournalJoin {

    /**
     * talonState holds id_talon_state, idServiceType holds id_dict_service_type, and ersNum holds
     * id_ers_cert; the ers_num column goes to the BigInteger ersNumber further down instead.
     */
    private Integer talonState, ersNum, idServiceType;
    /**
     * createDt maps to dt_create_talon1 and is set by every constructor; birthDt maps to dt_birth
     * and only the second constructor sets it.
     */
    private Date createDt, birthDt;
    private Integer childrenCount;
    /**
     * deathReason and idMkb10 are set only by the second constructor; idMkb10 is a String even
     * though its column is an id_dict_ reference.
     */
    private String deathReason, idMkb10;
    private Integer confirmFlag;
    private Date exchangeCardDate;

    private Date registrDt;
    /**
     * Only the first constructor sets these pregnancy values; they are boxed Integers, so a row
     * without them reads back as null rather than 0.
     */
    private Integer registrPregnTime, pregnTime, prolificityFlag, phelpFlag, earlyBirthFlag;

    /**
     * No constructor sets these two; they are filled only by the provider or a setter, from
     * create_date and id_talon_state_extra, which are columns separate from dt_create_talon1 and
     * id_talon_state.
     */
    private Date createDateTalon1Extra;
    private Integer talonStateT1Extra;
    private String surname, name, patronimic;
    private Date birthday;
    /**
     * Each concealment reason pairs with the value it hides (SNILS, policy, address, identity
     * document); constructors store both exactly as passed and nothing here checks that a value is
     * empty when a reason is present.
     */
    private String snils, concealmentSnilsReson;
    private String polisOmsNum;
    private Date polisOmsBeginDt;
    private String concealmentPolisReson;
    private String recipientAddress, concealmentAddressReson;
    private String docSerUl, docNumUl;
    private Date docDtUl;
    private String docOrganUl, concealmentdocUlReson, iddictdocultype;
    /**
     * Only the second constructor sets concealmentDocsFlag, from its hiddendocs argument; the
     * other two leave it null.
     */
    private Integer concealmentDocsFlag;

    /**
     * idTalon is the entity identifier; idRecipient receives the constructors' ersTalonId
     * argument, and idRecipientT1, T2, T31 and T32 read id_talon1, id_talon2, id_talon31 and
     * id_talon32, each set only by its matching constructor.
     */
    private Integer idTalon, idRecipientT1, idRecipientT2, idRecipientT31, idRecipientT32, idRecipient;
    /**
     * doctorSignature receives the signFIO argument and doctorSignatureid receives signSnils.
     */
    private String doctorSignature, doctorSignatureid;

    private Date changeDt;

    /**
     * ersNumber is a BigInteger, so an ers_num value wider than a long still loads without
     * overflow.
     */
    private BigInteger ersNumber;
    private String talonNum;
    private String requestIdTalon;
    private String lnNumber;
    private String exchangeCardNumber;

    /**
     * The clinic strings carry column lengths 10, 100, 15 and 9 in their mappings, but the setters
     * do no length check of their own.
     */
    private String lpuInn;
    private String lpuName;
    private String lpuOgrn;
    private String lpuKpp;
    private String contractNum;
    private Integer contractType;
    private Date contractDt;
    
    private String talonPrice;
	private Integer talonCount;
	private String talonFinalPrice;
	private String talonStateName;
	private Date dtCreate;
	/**
	 * idReestr, num and dtCreate are the last three arguments of every constructor, in the order
	 * id_reestr, num, dt_create.
	 */
	private Integer idReestr;
	private String num;
    
    /**
     * JPA needs a no-argument constructor to create an instance when loading a row; every field
     * starts null and the provider then fills them through the setters.
     */
    public JournalJoin() {
        super();
    }

    /**
     * Takes 50 positional arguments, against 47 and 42 for the other overloads, so overloads are
     * resolved by argument count alone. Many neighbouring parameters share a type (surname, name
     * and patronimic are all String), so a swapped argument still compiles and lands silently in
     * the wrong field.
     */
    public JournalJoin(Integer stateId, String talonNum, Integer ersNum, Integer ersServiceTypeId, Date createDt,
            Date registrDt, Integer registrPregnancyTime, Integer pregnancyTime, Integer prolificity,
            Integer phelp, Integer earlyBirth, String surname, String name, String patronimic,
            Date birthday, String snils, String hiddenSnils, String policyNum, Date policyStartDate,
            String hiddenPolicyNum, String address, String hiddenAddress, String docSer, String docNum,
            Date docDate, String docGivenBy, String hiddenDoc, String docType, Integer talonId, Integer ersTalonId, 
            String signFIO, String signSnils, Date lastModified, BigInteger ersTalonNum, String requestId,
            String lnNumber, Date exchangeCardDate, String exchangeCardNumber,
            Integer ersTalonId1, String lpuInn, String lpuName, String lpuOgrn, String lpuKpp,
            String contractNum, Integer contractType, Date contractDt, Integer confirmFlag, Integer id_reestr, String num, Date dt_create) {
        super();
        this.talonState = stateId;
        this.talonNum = talonNum;
        this.ersNum = ersNum;
        this.idServiceType = ersServiceTypeId;
        this.createDt = createDt;
        this.registrDt = registrDt;
        this.registrPregnTime = registrPregnancyTime;
        this.pregnTime = pregnancyTime;
        this.prolificityFlag = prolificity;
        this.phelpFlag = phelp;
        this.earlyBirthFlag = earlyBirth;
        this.surname = surname;
        this.name = name;
        this.patronimic = patronimic;
        this.birthday = birthday;
        this.snils = snils;
        this.concealmentSnilsReson = hiddenSnils;
        this.polisOmsNum = policyNum;
        this.polisOmsBeginDt = policyStartDate;
        this.concealmentPolisReson = hiddenPolicyNum;
        this.recipientAddress = address;
        this.concealmentAddressReson = hiddenAddress;
        this.docSerUl = docSer;
        this.docNumUl = docNum;
        this.docDtUl = docDate;
        this.docOrganUl = docGivenBy;
        this.concealmentdocUlReson = hiddenDoc;
        this.iddictdocultype = docType;
        this.idTalon = talonId;
        // ersTalonId goes into idRecipient (id_recipient), not into any of the id_talonN fields.
        this.idRecipient = ersTalonId;
        this.doctorSignature = signFIO;
        this.doctorSignatureid = signSnils;
        this.changeDt = lastModified;
        this.ersNumber = ersTalonNum;
        this.requestIdTalon=requestId;
        this.lnNumber = lnNumber;
        this.exchangeCardDate = exchangeCardDate;
        this.exchangeCardNumber = exchangeCardNumber;
        // ersTalonId1 is the id_talon1 link, held in idRecipientT1.
        this.idRecipientT1 = ersTalonId1;
        this.lpuInn = lpuInn;
        this.lpuName = lpuName;
        this.lpuOgrn = lpuOgrn;
        this.lpuKpp = lpuKpp;
        this.contractNum = contractNum;
        this.contractType = contractType;
        this.contractDt = contractDt;
        this.confirmFlag = confirmFlag; 
        this.idReestr=id_reestr;
        this.num=num;
        this.dtCreate=dt_create;
    }

    /**
     * Takes 47 arguments. It adds the birth, child-count and death block and sets registrDt, but
     * none of the pregnancy time or flag fields, which stay null.
     */
    public JournalJoin (Integer stateId, String talonNum, Integer ersNum, Integer ersServiceTypeId, Date createDt,
            Date birthDt, Integer childrenCount, String deathReason, String deathIdicd,
            Date registrDt, String surname, String name, String patronimic, Date birthday, String snils,
            String hiddenSnils, String policyNum, Date policyStartDate, String hiddenPolicyNum, String address,
            String hiddenAddress, String docSer, String docNum, Date docDate, String docGivenBy, String hiddenDoc,
            String docType, Integer hiddendocs, Integer talonId, Integer ersTalonId, String signFIO,
            String signSnils, Date lastModified, BigInteger ersTalonNum, String requestId,
            Integer ersTalonId2, String lpuInn, String lpuName, String lpuOgrn, String lpuKpp,
            String contractNum, Integer contractType, Date contractDt, Integer confirmFlag, Integer id_reestr, String num, Date dt_create) {
        super();
        this.talonState = stateId;
        this.talonNum = talonNum;
        this.ersNum = ersNum;
        this.idServiceType = ersServiceTypeId;
        this.createDt = createDt;
        this.birthDt = birthDt;
        this.childrenCount  = childrenCount;
        this.deathReason  = deathReason;
        // The deathIdicd argument is the diagnosis reference stored in idMkb10.
        this.idMkb10  = deathIdicd;
        this.registrDt = registrDt;
        this.surname = surname;
        this.name = name;
        this.patronimic = patronimic;
        this.birthday = birthday;
        this.snils = snils;
        this.concealmentSnilsReson = hiddenSnils;
        this.polisOmsNum = policyNum;
        this.polisOmsBeginDt = policyStartDate;
        this.concealmentPolisReson = hiddenPolicyNum;
        this.recipientAddress = address;
        this.concealmentAddressReson = hiddenAddress;
        this.docSerUl = docSer;
        this.docNumUl = docNum;
        this.docDtUl = docDate;
        this.docOrganUl = docGivenBy;
        this.concealmentdocUlReson = hiddenDoc;
        this.iddictdocultype = docType;
        // Only this constructor fills concealmentDocsFlag.
        this.concealmentDocsFlag = hiddendocs;
        this.idTalon = talonId;
        this.idRecipient = ersTalonId;
        this.doctorSignature = signFIO;
        this.doctorSignatureid = signSnils;
        this.changeDt = lastModified;
        this.ersNumber = ersTalonNum;
        this.requestIdTalon=requestId;
        this.idRecipientT2 = ersTalonId2;
        this.lpuInn = lpuInn;
        this.lpuName = lpuName;
        this.lpuOgrn = lpuOgrn;
        this.lpuKpp = lpuKpp;
        this.contractNum = contractNum;
        this.contractType = contractType;
        this.contractDt = contractDt;
        this.confirmFlag = confirmFlag; 
        this.idReestr=id_reestr;
        this.num=num;
        this.dtCreate=dt_create;
    }

    /**
     * Takes 42 arguments and sets neither registrDt nor any birth, pregnancy or exchange-card
     * field. Its only extra data is the two links id_talon31 and id_talon32.
     */
    public JournalJoin (Integer stateId, String talonNum, Integer ersNum, Integer ersServiceTypeId, Date createDt,
            String surname, String name, String patronimic, Date birthday, String snils,
            String hiddenSnils, String policyNum, Date policyStartDate, String hiddenPolicyNum, String address,
            String hiddenAddress, String docSer, String docNum, Date docDate, String docGivenBy, String hiddenDoc,
            String docType, Integer talonId, Integer ersTalonId, String signFIO,
            String signSnils, Date lastModified, BigInteger ersTalonNum, String requestId,
            Integer ersTalonId3_1, Integer ersTalonId3_2, String lpuInn, String lpuName, String lpuOgrn,
            String lpuKpp, String contractNum, Integer contractType, Date contractDt,
            Integer confirmFlag, Integer id_reestr, String num, Date dt_create) {
        super();
        this.talonState = stateId;
        this.talonNum = talonNum;
        this.ersNum = ersNum;
        this.idServiceType = ersServiceTypeId;
        this.createDt = createDt;

        this.surname = surname;
        this.name = name;
        this.patronimic = patronimic;
        this.birthday = birthday;
        this.snils = snils;
        this.concealmentSnilsReson = hiddenSnils;
        this.polisOmsNum = policyNum;
        this.polisOmsBeginDt = policyStartDate;
        this.concealmentPolisReson = hiddenPolicyNum;
        this.recipientAddress = address;
        this.concealmentAddressReson = hiddenAddress;
        this.docSerUl = docSer;
        this.docNumUl = docNum;
        this.docDtUl = docDate;
        this.docOrganUl = docGivenBy;
        this.concealmentdocUlReson = hiddenDoc;
        this.iddictdocultype = docType;

        this.idTalon = talonId;
        this.idRecipient = ersTalonId;
        this.doctorSignature = signFIO;
        this.doctorSignatureid = signSnils;
        this.changeDt = lastModified;
        this.ersNumber = ersTalonNum;
        this.requestIdTalon=requestId;
        // Both links come from this one constructor, so a row built here has idRecipientT31 and
        // idRecipientT32 set together while T1 and T2 stay null.
        this.idRecipientT31 = ersTalonId3_1;
        this.idRecipientT32 = ersTalonId3_2;
        this.lpuInn = lpuInn;
        this.lpuName = lpuName;
        this.lpuOgrn = lpuOgrn;
        this.lpuKpp = lpuKpp;
        this.contractNum = contractNum;
        this.contractType = contractType;
        this.contractDt = contractDt;
        this.confirmFlag = confirmFlag; 
        this.idReestr=id_reestr;
        this.num=num;
        this.dtCreate=dt_create;
    }

    /**
     * Under property access the mapping annotations go on getters; the paired setter needs none.
     */
    @Column(name="id_talon_state")
    public Integer getTalonState() {
        return talonState;
    }
    public void setTalonState(Integer talonState) {
        this.talonState = talonState;
    }
    
    /**
     * create_date is a separate column from dt_create_talon1 (createDt) and dt_create (dtCreate).
     */
    @Column(name="create_date")
    public Date getCreateDateTalon1Extra() {
        return createDateTalon1Extra;
    }
    public void setCreateDateTalon1Extra(Date createDateTalon1Extra) {
        this.createDateTalon1Extra = createDateTalon1Extra;
    }
    
    @Column(name="id_talon_state_extra")
    public Integer getTalonStateT1Extra() {
        return talonStateT1Extra;
    }
    public void setTalonStateT1Extra(Integer talonStateT1Extra) {
        this.talonStateT1Extra = talonStateT1Extra;
    }
    
    /**
     * Despite the getter name, this reads id_ers_cert; ers_num is read by getErsNumber.
     */
    @Column(name="id_ers_cert")
    public Integer getErsNum() {
        return ersNum;
    }
    public void setErsNum(Integer ersNum) {
        this.ersNum = ersNum;
    }

    @Column(name="id_dict_service_type")
    public Integer getIdServiceType() {
        return idServiceType;
    }
    public void setIdServiceType(Integer serviceTypeId) {
        this.idServiceType = serviceTypeId;
    }
    
    /**
     * TIMESTAMP keeps the time of day as well as the date when the value is read and written.
     */
    @Column(name="dt_create_talon1")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateDt() {
        return createDt;
    }
    public void setCreateDt(Date createDt) {
        this.createDt = createDt;
    }
    
    @Column(name="registr_dt")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getRegistrDt() {
        return registrDt;
    }
    public void setRegistrDt(Date registrDt) {
        this.registrDt = registrDt;
    }
    
    /**
     * registr_pregn_time and pregn_time are separate columns, both set only by the first
     * constructor.
     */
    @Column(name="registr_pregn_time")
    public Integer getRegistrPregnTime() {
        return registrPregnTime;
    }
    public void setRegistrPregnTime(Integer registrPregnTime) {
        this.registrPregnTime = registrPregnTime;
    }
    
    @Column(name="pregn_time")
    public Integer getPregnTime() {
        return pregnTime;
    }
    public void setPregnTime(Integer pregnTime) {
        this.pregnTime = pregnTime;
    }
    
    @Column(name="prolificity_flag")
    public Integer getProlificityFlag() {
        return prolificityFlag;
    }
    public void setProlificityFlag(Integer prolificity) {
        this.prolificityFlag = prolificity;
    }
    
    @Column(name="p_help_flag")
    public Integer getPhelpFlag() {
        return phelpFlag;
    }
    public void setPhelpFlag(Integer phelpFlag) {
        this.phelpFlag = phelpFlag;
    }
    
    @Column(name="early_birth_flag")
    public Integer getEarlyBirthFlag() {
        return earlyBirthFlag;
    }
    public void setEarlyBirthFlag(Integer earlyBirthFlag) {
        this.earlyBirthFlag = earlyBirthFlag;
    }
    
    @Column(name="dt_birth")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getBirthDt() {
        return birthDt;
    }
    public void setBirthDt(Date birthDt) {
        this.birthDt = birthDt;
    }
    
    @Column(name="children_count")
    public Integer getChildrenCount() {
        return childrenCount;
    }
    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }
    
    @Column(name="death_reason")
    public String getDeathReason() {
        return deathReason;
    }
    public void setDeathReason(String deathReason) {
        this.deathReason = deathReason;
    }
    
    /**
     * The dictionary reference is kept as a String, so it is compared as text rather than as a
     * number.
     */
    @Column(name="id_dict_mkb10")
    public String getIdMkb10() {
        return idMkb10;
    }
    public void setIdMkb10(String idMkb10) {
        this.idMkb10 = idMkb10;
    }
    
    @Column(name="surname")
    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Column(name="name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name="patronimic")
    public String getPatronimic() {
        return patronimic;
    }

    public void setPatronimic(String patronimic) {
        this.patronimic = patronimic;
    }

    @Column(name="birthday")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Column(name="snils")
    public String getSnils() {
        return snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    @Column(name="concealment_snils_reason")
    public String getConcealmentSnilsReson() {
        return concealmentSnilsReson;
    }

    public void setConcealmentSnilsReson(String concealmentSnilsReson) {
        this.concealmentSnilsReson = concealmentSnilsReson;
    }

    @Column(name="polis_oms_num")
    public String getPolisOmsNum() {
        return polisOmsNum;
    }

    public void setPolisOmsNum(String polisOmsNum) {
        this.polisOmsNum = polisOmsNum;
    }

    @Column(name="polis_oms_begin_dt")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getPolisOmsBeginDt() {
        return polisOmsBeginDt;
    }

    public void setPolisOmsBeginDt(Date polisOmsBeginDt) {
        this.polisOmsBeginDt = polisOmsBeginDt;
    }

    @Column(name="concealment_polis_reason")
    public String getConcealmentPolisReson() {
        return concealmentPolisReson;
    }

    public void setConcealmentPolisReson(String concealmentPolisReson) {
        this.concealmentPolisReson = concealmentPolisReson;
    }

    @Column(name="recipient_address")
    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    @Column(name="concealment_address_reason")
    public String getConcealmentAddressReson() {
        return concealmentAddressReson;
    }

    public void setConcealmentAddressReson(String concealmentAddressReson) {
        this.concealmentAddressReson = concealmentAddressReson;
    }

    @Column(name="doc_ser_ul")
    public String getDocSerUl() {
        return docSerUl;
    }

    public void setDocSerUl(String docSerUl) {
        this.docSerUl = docSerUl;
    }

    @Column(name="doc_num_ul")
    public String getDocNumUl() {
        return docNumUl;
    }

    public void setDocNumUl(String docNumUl) {
        this.docNumUl = docNumUl;
    }

    @Column(name="doc_dt_ul")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDocDtUl() {
        return docDtUl;
    }

    public void setDocDtUl(Date docDtUl) {
        this.docDtUl = docDtUl;
    }

    /**
     * length=500 only shapes a generated schema; the setter accepts any length.
     */
    @Column(name="doc_organ_ul", length=500)
    public String getDocOrganUl() {
        return docOrganUl;
    }

    public void setDocOrganUl(String docOrganUl) {
        this.docOrganUl = docOrganUl;
    }

    @Column(name="concealment_doc_ul_reason")
    public String getConcealmentdocUlReson() {
        return concealmentdocUlReson;
    }

    public void setConcealmentdocUlReson(String concealmentdocUlReson) {
        this.concealmentdocUlReson = concealmentdocUlReson;
    }

    /**
     * Held as a String, although the column name marks it as a dictionary id.
     */
    @Column(name="id_dict_doc_ul_type")
    public String getIddictdocultype() {
        return iddictdocultype;
    }

    public void setIddictdocultype(String iddictdocultype) {
        this.iddictdocultype = iddictdocultype;
    }
    
    @Column(name="concealment_docs_flag")
    public Integer getConcealmentDocsFlag() {
        return concealmentDocsFlag;
    }
    public void setConcealmentDocsFlag(Integer concealmentDocsFlag) {
        this.concealmentDocsFlag = concealmentDocsFlag;
    }
    
    /**
     * confirmFlag is set by all three constructors; a null means the row gave no value.
     */
    @Column(name="confirm_flag")
    public Integer getConfirmFlag() {
        return confirmFlag;
    }
    public void setConfirmFlag(Integer confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    @Id
    @Column(name="id_talon")
    public Integer getIdTalon() {
        return idTalon;
    }

    public void setIdTalon(Integer idTalon) {
        this.idTalon = idTalon;
    }

    @Column(name="talon_num")
	public String getTalonNum() {
		return talonNum;
	}
	public void setTalonNum(String talonNum) {
		this.talonNum = talonNum;
	}


    /**
     * Filled from the constructors' ersTalonId argument.
     */
    @Column(name="id_recipient")
    public Integer getIdRecipient() {
        return idRecipient;
    }
    public void setIdRecipient(Integer idRecipient) {
        this.idRecipient = idRecipient;
    }

    @Column(name="doctor_signature")
    public String getDoctorSignature() {
        return doctorSignature;
    }

    public void setDoctorSignature(String doctorSignature) {
        this.doctorSignature = doctorSignature;
    }

    @Column(name="doctor_signature_id")
    public String getDoctorSignatureid() {
        return doctorSignatureid;
    }

    public void setDoctorSignatureid(String doctorSignatureid) {
        this.doctorSignatureid = doctorSignatureid;
    }

    /**
     * Set from the constructors' lastModified argument.
     */
    @Column(name="dt_change")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getChangeDt() {
      return changeDt;
    }
    public void setChangeDt(Date dtChange) {
      this.changeDt = dtChange;
    }

    @Column(name="ers_num")
    public BigInteger getErsNumber() {
        return ersNumber;
    }

    public void setErsNumber(BigInteger ersNumber) {
        this.ersNumber = ersNumber;
    }

    /**
     * request_id is kept as a String and is set by every constructor from its requestId argument.
     */
    @Column(name="request_id")    
    public String getRequestIdTalon() {
		return requestIdTalon;
	}
    public void setRequestIdTalon(String requestIdTalon) {
		this.requestIdTalon = requestIdTalon;
	}

    /**
     * Only the first constructor sets lnNumber; length 12 applies to schema generation only.
     */
    @Column(name = "ln_number", length = 12)
	public String getLnNumber() {
		return lnNumber;
	}
	public void setLnNumber(String lnNumber) {
		this.lnNumber = lnNumber;
	}

	/**
	 * Both exchange-card values are set only by the first constructor.
	 */
	@Column(name = "exchange_card_date", length = 10)
	@Temporal(TemporalType.TIMESTAMP)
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

	/**
	 * Reads id_talon1 into idRecipientT1 and is set only by the first constructor.
	 */
	@Column(name="id_talon1")
	public Integer getIdRecipientT1() {
		return idRecipientT1;
	}

	public void setIdRecipientT1(Integer idRecipientT1) {
		this.idRecipientT1 = idRecipientT1;
	}
	
	@Column(name="id_talon2")
	public Integer getIdRecipientT2() {
		return idRecipientT2;
	}

	public void setIdRecipientT2(Integer idRecipientT2) {
		this.idRecipientT2 = idRecipientT2;
	}
	
    /**
     * id_talon31 and id_talon32 are both set by the third constructor alone.
     */
    @Column(name="id_talon31")
	public Integer getIdRecipientT31() {
		return idRecipientT31;
	}

    public void setIdRecipientT31(Integer idRecipientT31) {
		this.idRecipientT31 = idRecipientT31;
	}

    @Column(name="id_talon32")
	public Integer getIdRecipientT32() {
		return idRecipientT32;
	}

    public void setIdRecipientT32(Integer idRecipientT32) {
		this.idRecipientT32 = idRecipientT32;
	}

    /**
     * All three constructors set the clinic INN, name, OGRN and KPP in that argument order.
     */
    @Column(name="lpu_inn",length = 10)
	public String getLpuInn() {
	    return lpuInn;
	}

    public void setLpuInn(String lpuInn) {
	    this.lpuInn = lpuInn;
	}

    @Column(name="lpu_name",length = 100)
	public String getLpuName() {
	    return lpuName;
	}

    public void setLpuName(String lpuName) {
	    this.lpuName = lpuName;
	}

    @Column(name="lpu_ogrn",length = 15)
	public String getLpuOgrn() {
	    return lpuOgrn;
	}

    public void setLpuOgrn(String lpuOgrn) {
	    this.lpuOgrn = lpuOgrn;
	}

    @Column(name="lpu_kpp",length = 9)
	public String getLpuKpp() {
	    return lpuKpp;
	}

    public void setLpuKpp(String lpuKpp) {
	    this.lpuKpp = lpuKpp;
	}

	/**
	 * Contract number, type and date are set by every constructor, just before confirmFlag.
	 */
	@Column(name="contract_num",length = 50)
	public String getContractNum() {
		return contractNum;
	}

	public void setContractNum(String contractNum) {
		this.contractNum = contractNum;
	}

	@Column(name="contract_type")
	public Integer getContractType() {
		return contractType;
	}

	public void setContractType(Integer contractType) {
		this.contractType = contractType;
	}

	@Column(name="contract_dt")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getContractDt() {
		return contractDt;
	}

	public void setContractDt(Date contractDt) {
		this.contractDt = contractDt;
	}
	
	/**
	 * No constructor sets the price fields; only these setters or the provider fill them.
	 */
	public String getTalonPrice() {
		return talonPrice;
	}

	public void setTalonPrice(String talonPrice) {
		this.talonPrice = talonPrice;
	}

	public Integer getTalonCount() {
		return talonCount;
	}

	public void setTalonCount(Integer talonCount) {
		this.talonCount = talonCount;
	}

	public String getTalonFinalPrice() {
		return talonFinalPrice;
	}

	public void setTalonFinalPrice(String talonFinalPrice) {
		this.talonFinalPrice = talonFinalPrice;
	}

	/**
	 * talonStateName is separate from talonState, the numeric id_talon_state, and nothing here
	 * derives one from the other.
	 */
	public String getTalonStateName() {
		return talonStateName;
	}

	public void setTalonStateName(String talonStateName) {
		this.talonStateName = talonStateName;
	}

	/**
	 * id_reestr is set by every constructor from its id_reestr argument.
	 */
	@Column(name="id_reestr")
	public Integer getIdReestr() {
		return idReestr;
	}

	public void setIdReestr(Integer idReestr) {
		this.idReestr = idReestr;
	}
	
	@Column(name="num")
	public String getNum() {
		return num;
	}

	public void setNum(String value) {
		this.num = value;
	}
	
	/**
	 * dt_create is a separate column from dt_create_talon1 and create_date.
	 */
	@Column(name="dt_create")
	public Date getDtCreate() {
		return dtCreate;
	}
	
	/**
	 * The parameter is named value, so the plain assignment cannot be shadowed and needs no this
	 * prefix.
	 */
	public void setDtCreate(Date value) {
		dtCreate = value;
	}
    
}
