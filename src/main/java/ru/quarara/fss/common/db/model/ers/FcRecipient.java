/*
 * Maps one row of ers.fc_ers_recipient as a JPA entity: a recipient's personal data, document
 * details, concealment reasons and several Integer flags and references. The mapping annotations
 * sit on the getters, so the provider uses property access and reads and writes through the
 * get/set pairs; the private fields carry no mapping of their own. The key is drawn from the
 * ers.fc_ers_recipient_seq sequence on insert. The other columns are nullable values that the
 * class never checks. Callers either fill an instance through setters after the no-arg
 * constructor, or pass every value at once to the positional constructor.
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

@Entity
@Table(name = "fc_ers_recipient", schema = "ers")
public class FcRecipient implements Serializable{
	/**
	 * Stays null on a new instance until persisting draws a value from the sequence, unless a
	 * caller sets it first.
	 */
	private Integer id;
	private Integer idRequestState;
	/**
	 * Backed by the id_ers column (see getNumErs), so the property name and the column name
	 * differ.
	 */
	private Integer numErs;
	private Integer idTalon1;
	private Integer idTalon2;
	private Integer idTalon31;
	private Integer idTalon32;
    /**
     * Exposed as the property requestDt through getRequestDt/setRequestDt; the underscore spelling
     * exists only in this field and in the constructor parameter.
     */
    private Date request_dt;
    private Date recipientRegistrDt;
    private String surname;
    private String name;
    private String patronimic;
    private Date birthday;
    private Integer concealmentDocsFlag;
    private String polisOmsNum;
    private Date polisOmsBeginDt;
    private String concealmentPolisReson;
    private String snils;
    private String concealmentSnilsReson;
    private String recipientAddress;
    private String concealmentAddressReson;
    private String docSerUl;
	private String docNumUl;
    private Date docDtUl;
    private String docOrganUl;
    private String concealmentdocUlReson;
    private String idDictConsealmentReason;
    private String idDictdocUlType;
    /**
     * These are Integer rather than boolean, so each flag can also be null when its column is
     * null.
     */
    private Integer isChildren;
    private Integer confirmFlag;
    private Integer isConfirmFlagEnabled;
	
	/**
	 * JPA needs this constructor to create the entity reflectively before it fills the properties
	 * through the setters.
	 */
	public FcRecipient() {
	}
	
	/**
	 * Builds an instance that carries only its key, with every other property null.
	 */
	public FcRecipient(Integer id) {
		this.id = id;
	}
	
	/**
	 * Takes all 31 values by position, in field order. Many neighbours share a type, such as the
	 * four talon Integers and the long runs of Strings, so swapped arguments still compile and
	 * land in the wrong columns.
	 */
	public FcRecipient(Integer id,
			Integer idRequestState,
			Integer numErs,
			Integer idTalon1,
			Integer idTalon2,
			Integer idTalon31,
			Integer idTalon32,
			Date request_dt,
			Date recipientRegistrDt,
			String surname,
			String name,
			String patronimic,
			Date birthday,
			Integer concealmentDocsFlag,
            String polisOmsNum,
            Date polisOmsBeginDt,
            String concealmentPolisReson,
            String snils,
            String concealmentSnilsReson,
            String recipientAddress,
            String concealmentAddressReson,
            String docSerUl,
            String docNumUl,
            Date docDtUl,
            String docOrganUl,
            String concealmentdocUlReson,
            String idDictConsealmentReason,
            String idDictdocUlType,
            Integer isChildren,
            Integer confirmFlag,
            Integer isConfirmFlagEnabled) {
		super();
		this.id = id;
		this.idRequestState = idRequestState;
		this.numErs = numErs;
		this.idTalon1 = idTalon1;
		this.idTalon2 = idTalon2;
		this.idTalon31 = idTalon31;
		this.idTalon32 = idTalon32;
		this.request_dt = request_dt;
		this.recipientRegistrDt = recipientRegistrDt;
		this.surname = surname;
		this.name = name;
		this.patronimic = patronimic;
		this.birthday = birthday;
		this.concealmentDocsFlag = concealmentDocsFlag;
		this.polisOmsNum = polisOmsNum ;
        this.polisOmsBeginDt = polisOmsBeginDt;
        this.concealmentPolisReson = concealmentPolisReson;
		this.snils = snils;
		this.concealmentSnilsReson = concealmentSnilsReson;
		this.recipientAddress = recipientAddress ;
        this.concealmentAddressReson = concealmentAddressReson;
        this.docSerUl = docSerUl ;
		this.docNumUl = docNumUl;
		this.docDtUl = docDtUl;
        this.docOrganUl = docOrganUl;
        this.concealmentdocUlReson = concealmentdocUlReson;
		this.idDictConsealmentReason = idDictConsealmentReason;
		this.idDictdocUlType = idDictdocUlType;
        this.isChildren = isChildren;
        this.confirmFlag = confirmFlag;
        this.isConfirmFlagEnabled = isConfirmFlagEnabled;
	}
	
	@Id
	@SequenceGenerator(name="ers.fc_ers_recipient_seq", sequenceName="ers.fc_ers_recipient_seq", allocationSize=1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_recipient_seq")
	@Column(name="id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "id_request_state")
	public Integer getIdRequestState() {
		return idRequestState;
	}

	public void setIdRequestState(Integer idRequestState) {
		this.idRequestState = idRequestState;
	}

	/**
	 * Column id_ers feeds the property numErs; the setter's parameter is named idErs but writes
	 * the same field.
	 */
	@Column(name = "id_ers")
	public Integer getNumErs() {
		return numErs;
	}

	public void setNumErs(Integer idErs) {
		this.numErs = idErs;
	}

    @Column(name = "id_talon1")
	public Integer getIdTalon1() {
		return idTalon1;
	}

	public void setIdTalon1(Integer idTalon1) {
		this.idTalon1 = idTalon1;
	}

    @Column(name = "id_talon2")
	public Integer getIdTalon2() {
		return idTalon2;
	}

	public void setIdTalon2(Integer idTalon2) {
		this.idTalon2 = idTalon2;
	}

    @Column(name = "id_talon31")
	public Integer getIdTalon31() {
		return idTalon31;
	}

	public void setIdTalon31(Integer idTalon31) {
		this.idTalon31 = idTalon31;
	}

    @Column(name = "id_talon32")
	public Integer getIdTalon32() {
		return idTalon32;
	}

	public void setIdTalon32(Integer idTalon32) {
		this.idTalon32 = idTalon32;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day, so a Date with a nonzero time is stored
	 * as it is.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="request_dt")
	public Date getRequestDt() {
		return request_dt;
	}

	public void setRequestDt(Date request_dt) {
		this.request_dt = request_dt;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="recipient_registration_dt")
	public Date getRecipientRegistrDt() {
		return recipientRegistrDt;
	}

	public void setRecipientRegistrDt(Date recipientRegistrDt) {
		this.recipientRegistrDt = recipientRegistrDt;
	}

    @Column(name = "surname")
	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

    @Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    @Column(name = "patronimic")
	public String getPatronimic() {
		return patronimic;
	}

	public void setPatronimic(String patronimic) {
		this.patronimic = patronimic;
	}

	/**
	 * Mapped as TIMESTAMP rather than DATE like the other dates here, so any time of day inside
	 * the birthday value is kept too.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="birthday")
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

	@Column(name = "polis_oms_num")
	public String getPolisOmsNum() {
		return polisOmsNum;
	}

	public void setPolisOmsNum(String polisOmsNum) {
		this.polisOmsNum = polisOmsNum;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="polis_oms_begin_dt")
	public Date getPolisOmsBeginDt() {
		return polisOmsBeginDt;
	}

	public void setPolisOmsBeginDt(Date polisOmsBeginDt) {
		this.polisOmsBeginDt = polisOmsBeginDt;
	}

	/**
	 * The column spells reason in full while the property keeps Reson. JPQL queries must use the
	 * property name and native SQL the column name; the same split holds for the other concealment
	 * reason properties.
	 */
	@Column(name = "concealment_polis_reason")
	public String getConcealmentPolisReson() {
		return concealmentPolisReson;
	}

	public void setConcealmentPolisReson(String concealmentPolisReson) {
		this.concealmentPolisReson = concealmentPolisReson;
	}

	@Column(name = "snils")
	public String getSnils() {
		return snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

	@Column(name = "concealment_snils_reason")
	public String getConcealmentSnilsReson() {
		return concealmentSnilsReson;
	}

	public void setConcealmentSnilsReson(String concealmentSnilsReson) {
		this.concealmentSnilsReson = concealmentSnilsReson;
	}

	@Column(name = "recipient_address")
	public String getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

	@Column(name = "concealment_address_reason")
	public String getConcealmentAddressReson() {
		return concealmentAddressReson;
	}

	public void setConcealmentAddressReson(String concealmentAddressReson) {
		this.concealmentAddressReson = concealmentAddressReson;
	}

	@Column(name = "doc_ser_ul")
	public String getDocSerUl() {
		return docSerUl;
	}

	public void setDocSerUl(String docSerUl) {
		this.docSerUl = docSerUl;
	}

	@Column(name = "doc_num_ul")
	public String getDocNumUl() {
		return docNumUl;
	}

	public void setDocNumUl(String docNumUl) {
		this.docNumUl = docNumUl;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="doc_dt_ul")
	public Date getDocDtUl() {
		return docDtUl;
	}

	public void setDocDtUl(Date docDtUl) {
		this.docDtUl = docDtUl;
	}

	/**
	 * length=500 is the only explicit length in this entity. It guides schema generation, and the
	 * setter neither truncates nor rejects longer strings.
	 */
	@Column(name="doc_organ_ul", length=500)
	public String getDocOrganUl() {
		return docOrganUl;
	}

	public void setDocOrganUl(String docOrganUl) {
		this.docOrganUl = docOrganUl;
	}

	@Column(name = "concealment_doc_ul_reason")
	public String getConcealmentdocUlReson() {
		return concealmentdocUlReson;
	}

	public void setConcealmentdocUlReson(String concealmentdocUlReson) {
		this.concealmentdocUlReson = concealmentdocUlReson;
	}

	/**
	 * Both the column and the property spell consealment with an s, unlike the concealment
	 * properties above, so the two spellings are not interchangeable in queries.
	 */
	@Column(name = "id_dict_consealment_reason")
	public String getIdDictConsealmentReason() {
		return idDictConsealmentReason;
	}

	public void setIdDictConsealmentReason(String idDictConsealmentReason) {
		this.idDictConsealmentReason = idDictConsealmentReason;
	}

	@Column(name = "id_dict_doc_ul_type")
	public String getIdDictdocUlType() {
		return idDictdocUlType;
	}

	public void setIdDictdocUlType(String idDictdocUlType) {
		this.idDictdocUlType = idDictdocUlType;
	}

    @Column(name = "is_children")
    public Integer getIsChildren() {
		return isChildren;
	}

	public void setIsChildren(Integer isChildren) {
		this.isChildren = isChildren;
	}

	@Column(name = "confirm_flag")
	public Integer getConfirmFlag() {
		return confirmFlag;
	}

	public void setConfirmFlag(Integer confirmFlag) {
		this.confirmFlag = confirmFlag;
	}

	@Column(name = "is_confirm_flag_enabled")
	public Integer getIsConfirmFlagEnabled() {
		return isConfirmFlagEnabled;
	}

	public void setIsConfirmFlagEnabled(Integer isConfirmFlagEnabled) {
		this.isConfirmFlagEnabled = isConfirmFlagEnabled;
	}

}
