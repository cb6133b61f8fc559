/*
 * Holds the values for one printed ERS history record as a mutable bean that JAXB can marshal as a
 * document root. A mapper fills it through setters in any order, and JAXB reads it back through
 * the getters. Nothing here derives, checks or converts a value. The data comes in groups: the ERS
 * header, the request, the lpu fields, the recipient with the concealment reasons, and the
 * pregnancy. Then come talons T1, T2, T31 and T32, each as flat fields plus a nested object, and
 * last the update date and state id.
 */
package ru.quarara.fss.common.print.model;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FcErsDataHistoryPrint implements Serializable {

	private Integer id;
	/**
	 * ersNum is a BigInteger, so it can hold values beyond the int range, unlike the Integer
	 * numErs further down. The two are set separately and never compared or copied here.
	 */
	private BigInteger ersNum;
	/**
	 * String dates such as ersDt, birthday, docDtUl and createDtT1 are stored as already formatted
	 * text and printed exactly as given. The java.util.Date fields, such as ersChangeDt and
	 * requestDt, are written by JAXB as xsd:dateTime values.
	 */
	private String ersDt;
	private Integer idDictErsState;
	private Date ersChangeDt;
	private String ersBeforeFormed;
	private String idDictServiceType;
	private String requestIdCert;
	private Date requestDtCert;
	private String lpuInn;
	private String lpuName;
	private String lpuOgrn;
	private String lpuKpp;
	private Integer idRequestState;
	private Integer numErs;
	private Date requestDt;
	private String fullName;
	private String recipientRegistrationDt;
	private String surname;
	private String name;
	private String patronimic;
	private String birthday;
	/**
	 * The concealment flag and the reason fields are stored side by side with the values they
	 * refer to (snils, polis, address, document). This bean does not blank a value when a reason
	 * is set.
	 */
	private String concealmentDocsFlag;
	private String polisOmsNum;
	private String polisOmsBeginDt;
	private String concealmentPolisReason;
	private String snils;
	private String concealmentSnilsReason;
	private String recipientAddress;
	private String concealmentAddressReason;
	private String docSerUl;
	private String docNumUl;
	private String docDtUl;
	private String docOrganUl;
	/**
	 * The field name has a lowercase d, but the accessors are
	 * getConcealmentDocUlReason/setConcealmentDocUlReason. The bound property is therefore
	 * concealmentDocUlReason, and renaming the field alone leaves the XML unchanged.
	 */
	private String concealmentdocUlReason;
	private String idDictConsealmentReason;
	private String idDictDocUlType;

	/**
	 * The pregnancy values are Strings except pregnTimeErs, and earlyBirthFlag below is an
	 * Integer. A template testing these flags must compare against the matching type.
	 */
	private String pregn12wFlag;
	private String estimatedBirthDate;
	private String isMultiplePregnancy;
	private String pregnancyWomanId;
	private String abortionDate;
	private String obstetricStatus;
	private Integer pregnTimeErs;

	/**
	 * Flat copies of the talon T1 values. The talon1 object below uses the same names, but it is a
	 * separate object and nothing here copies between them, so setting talonStateT1 here leaves
	 * talon1 untouched. talonStateT1 is a String, so FcErsTalonMapperUtils.mapTalonState(id,
	 * print::setTalonStateT1) can write the resolved name into it. talonNumT1 and earlyBirthFlag
	 * exist only in this flat form.
	 */
	private String talonStateT1;
	private String talonNumT1;
	private String createDtT1;
	private String registrDtT1;
	private Integer registrPregnTime;
	private Integer pregnTime;
	private String prolificityFlag;
	private String phelpFlag;
	private Integer earlyBirthFlag;
	private String lnNumber;
	private String exchangeCardDate;
	private String exchangeCardNumber;
	private FcErsTalon1DataHistoryPrint talon1;

	/**
	 * talonStateT2 is likewise a String that a Consumer<String> can fill. talonStateT31 and
	 * talonStateT32 are Integers, so they hold a raw id and print as a number.
	 */
	private String talonStateT2;
	private String talonNumT2;
	private String createDtT2;
	private String registrDtT2;
	private String birthDt;
	private Integer childrenCount;
	private String deathReason;
	private String idMkb10;
	private Integer idT2;
	private FcErsTalon2DataHistoryPrint talon2;
	/**
	 * The two lists are held by reference: the setters store the caller's list and the getters
	 * return that same list. Later changes to it therefore show up when the bean is marshalled.
	 * JAXB writes one repeated element per entry, named after the property.
	 */
	private List<FcErsNewbornPrint> childNewBorn;
	private List<FcErsChildrenPrint> children;

	private Integer talonStateT31;
	private String talonNumT31;
	private Integer idT31;
	/**
	 * talon31Dt and talon32Dt are Dates, while createDtT1 and createDtT2 are preformatted Strings,
	 * so these talons print their dates in different forms.
	 */
	private Date talon31Dt;

	private FcErsTalon31DataHistoryPrint talon31;

	private Integer talonStateT32;
	private String talonNumT32;
	private Integer idT32;
	private Date createDtT32;
	private Date talon32Dt;
	private Integer idServiceType;
	private FcErsTalon32DataHistoryPrint talon32;

	/**
	 * talon1Extra is a third, independent holder of talon T1 data, beside talon1 and the flat T1
	 * fields. Each of the three is set on its own.
	 */
	private FcErsTalon1ExtraDataHistoryPrint talon1Extra;
	private Date noVisitDate;
	private Date visitDate;

	/**
	 * This is a record-level stamp and state. idState is kept as an Integer id, and nothing here
	 * resolves it to a name.
	 */
	private Date updateDt;
	private Integer idState;

	/**
	 * JAXBContext creation rejects a class without a no-arg constructor, so this constructor must
	 * stay if others are added. super() only runs Object's constructor.
	 */
	public FcErsDataHistoryPrint() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Integer getIdRequestState() {
		return idRequestState;
	}

	public void setIdRequestState(Integer idRequestState) {
		this.idRequestState = idRequestState;
	}

	public FcErsTalon1ExtraDataHistoryPrint getTalon1Extra() {
		return talon1Extra;
	}

	public void setTalon1Extra(FcErsTalon1ExtraDataHistoryPrint talon1Extra) {
		this.talon1Extra = talon1Extra;
	}

	public Integer getNumErs() {
		return numErs;
	}

	public void setNumErs(Integer numErs) {
		this.numErs = numErs;
	}

	public Date getRequestDt() {
		return requestDt;
	}

	public void setRequestDt(Date requestDt) {
		this.requestDt = requestDt;
	}

	public String getRecipientRegistrationDt() {
		return recipientRegistrationDt;
	}

	public void setRecipientRegistrationDt(String recipientRegistrationDt) {
		this.recipientRegistrationDt = recipientRegistrationDt;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPatronimic() {
		return patronimic;
	}

	public void setPatronimic(String patronimic) {
		this.patronimic = patronimic;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getConcealmentDocsFlag() {
		return concealmentDocsFlag;
	}

	public void setConcealmentDocsFlag(String concealmentDocsFlag) {
		this.concealmentDocsFlag = concealmentDocsFlag;
	}

	public String getPolisOmsNum() {
		return polisOmsNum;
	}

	public void setPolisOmsNum(String polisOmsNum) {
		this.polisOmsNum = polisOmsNum;
	}

	public String getPolisOmsBeginDt() {
		return polisOmsBeginDt;
	}

	public void setPolisOmsBeginDt(String polisOmsBeginDt) {
		this.polisOmsBeginDt = polisOmsBeginDt;
	}

	public String getConcealmentPolisReason() {
		return concealmentPolisReason;
	}

	public void setConcealmentPolisReason(String concealmentPolisReason) {
		this.concealmentPolisReason = concealmentPolisReason;
	}

	public String getSnils() {
		return snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

	public String getConcealmentSnilsReason() {
		return concealmentSnilsReason;
	}

	public void setConcealmentSnilsReason(String concealmentSnilsReason) {
		this.concealmentSnilsReason = concealmentSnilsReason;
	}

	public String getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(String recipientAddress) {
		this.recipientAddress = recipientAddress;
	}

	public String getConcealmentAddressReason() {
		return concealmentAddressReason;
	}

	public void setConcealmentAddressReason(String concealmentAddressReason) {
		this.concealmentAddressReason = concealmentAddressReason;
	}

	public String getDocSerUl() {
		return docSerUl;
	}

	public void setDocSerUl(String docSerUl) {
		this.docSerUl = docSerUl;
	}

	public String getDocNumUl() {
		return docNumUl;
	}

	public void setDocNumUl(String docNumUl) {
		this.docNumUl = docNumUl;
	}

	public String getDocDtUl() {
		return docDtUl;
	}

	public void setDocDtUl(String docDtUl) {
		this.docDtUl = docDtUl;
	}

	public String getDocOrganUl() {
		return docOrganUl;
	}

	public void setDocOrganUl(String docOrganUl) {
		this.docOrganUl = docOrganUl;
	}

	public String getConcealmentDocUlReason() {
		return concealmentdocUlReason;
	}

	public void setConcealmentDocUlReason(String concealmentDocUlReason) {
		this.concealmentdocUlReason = concealmentDocUlReason;
	}

	public String getIdDictConsealmentReason() {
		return idDictConsealmentReason;
	}

	public void setIdDictConsealmentReason(String idDictConsealmentReason) {
		this.idDictConsealmentReason = idDictConsealmentReason;
	}

	public String getIdDictDocUlType() {
		return idDictDocUlType;
	}

	public void setIdDictDocUlType(String idDictDocUlType) {
		this.idDictDocUlType = idDictDocUlType;
	}

	public BigInteger getErsNum() {
		return ersNum;
	}

	public void setErsNum(BigInteger ersNum) {
		this.ersNum = ersNum;
	}

	public String getErsDt() {
		return ersDt;
	}

	public void setErsDt(String ersDt) {
		this.ersDt = ersDt;
	}

	public Integer getIdDictErsState() {
		return idDictErsState;
	}

	public void setIdDictErsState(Integer idDictErsState) {
		this.idDictErsState = idDictErsState;
	}

	public Date getErsChangeDt() {
		return ersChangeDt;
	}

	public void setErsChangeDt(Date ersChangeDt) {
		this.ersChangeDt = ersChangeDt;
	}

	public String getErsBeforeFormed() {
		return ersBeforeFormed;
	}

	public void setErsBeforeFormed(String ersBeforeFormed) {
		this.ersBeforeFormed = ersBeforeFormed;
	}

	public String getIdDictServiceType() {
		return idDictServiceType;
	}

	public void setIdDictServiceType(String idDictServiceType) {
		this.idDictServiceType = idDictServiceType;
	}

	public Date getRequestDtCert() {
		return requestDtCert;
	}

	public void setRequestDtCert(Date requestDtCert) {
		this.requestDtCert = requestDtCert;
	}

	public String getLpuInn() {
		return lpuInn;
	}

	public void setLpuInn(String lpuInn) {
		this.lpuInn = lpuInn;
	}

	public String getLpuName() {
		return lpuName;
	}

	public void setLpuName(String lpuName) {
		this.lpuName = lpuName;
	}

	public String getLpuOgrn() {
		return lpuOgrn;
	}

	public void setLpuOgrn(String lpuOgrn) {
		this.lpuOgrn = lpuOgrn;
	}

	public String getLpuKpp() {
		return lpuKpp;
	}

	public void setLpuKpp(String lpuKpp) {
		this.lpuKpp = lpuKpp;
	}

	public String getTalonNumT1() {
		return talonNumT1;
	}

	public void setTalonNumT1(String talonNumT1) {
		this.talonNumT1 = talonNumT1;
	}

	public String getTalonStateT1() {
		return talonStateT1;
	}

	/**
	 * The target for mapTalonState's Consumer<String>. It only stores the name it is given and
	 * looks nothing up.
	 */
	public void setTalonStateT1(String talonState) {
		this.talonStateT1 = talonState;
	}

	public String getCreateDtT1() {
		return createDtT1;
	}

	public void setCreateDtT1(String createDtT1) {
		this.createDtT1 = createDtT1;
	}

	public String getRegistrDtT1() {
		return registrDtT1;
	}

	public void setRegistrDtT1(String dtRegistration1) {
		this.registrDtT1 = dtRegistration1;
	}

	public Integer getRegistrPregnTime() {
		return registrPregnTime;
	}

	public void setRegistrPregnTime(Integer registrPregnTime) {
		this.registrPregnTime = registrPregnTime;
	}

	public Integer getPregnTime() {
		return pregnTime;
	}

	public void setPregnTime(Integer pregnTime) {
		this.pregnTime = pregnTime;
	}

	public String getProlificityFlag() {
		return prolificityFlag;
	}

	public void setProlificityFlag(String prolificityFlag) {
		this.prolificityFlag = prolificityFlag;
	}

	public String getPhelpFlag() {
		return phelpFlag;
	}

	public void setPhelpFlag(String phelpFlag) {
		this.phelpFlag = phelpFlag;
	}

	public Integer getEarlyBirthFlag() {
		return earlyBirthFlag;
	}

	public void setEarlyBirthFlag(Integer earlyBirthFlag) {
		this.earlyBirthFlag = earlyBirthFlag;
	}

	public String getLnNumber() {
		return lnNumber;
	}

	public void setLnNumber(String lnNumber) {
		this.lnNumber = lnNumber;
	}

	public String getExchangeCardDate() {
		return exchangeCardDate;
	}

	public void setExchangeCardDate(String exchangeCardDate) {
		this.exchangeCardDate = exchangeCardDate;
	}

	public String getExchangeCardNumber() {
		return exchangeCardNumber;
	}

	public void setExchangeCardNumber(String exchangeCardNumber) {
		this.exchangeCardNumber = exchangeCardNumber;
	}

	public String getTalonNumT2() {
		return talonNumT2;
	}

	public void setTalonNumT2(String talonNumT2) {
		this.talonNumT2 = talonNumT2;
	}

	public String getTalonStateT2() {
		return talonStateT2;
	}

	public void setTalonStateT2(String talonState2) {
		this.talonStateT2 = talonState2;
	}

	public String getCreateDtT2() {
		return createDtT2;
	}

	public void setCreateDtT2(String createDtT2) {
		this.createDtT2 = createDtT2;
	}

	public String getRegistrDtT2() {
		return registrDtT2;
	}

	public void setRegistrDtT2(String dtRegistration2) {
		this.registrDtT2 = dtRegistration2;
	}

	public String getBirthDt() {
		return birthDt;
	}

	public void setBirthDt(String birthDt) {
		this.birthDt = birthDt;
	}

	public Integer getChildrenCount() {
		return childrenCount;
	}

	public void setChildrenCount(Integer childrenCount) {
		this.childrenCount = childrenCount;
	}

	public String getDeathReason() {
		return deathReason;
	}

	public void setDeathReason(String deathReason) {
		this.deathReason = deathReason;
	}

	public String getIdMkb10() {
		return idMkb10;
	}

	public void setIdMkb10(String idMkb10) {
		this.idMkb10 = idMkb10;
	}

	public Integer getIdT2() {
		return idT2;
	}

	public void setIdT2(Integer idT2) {
		this.idT2 = idT2;
	}

	public List<FcErsNewbornPrint> getChildNewBorn() {
		return childNewBorn;
	}

	/**
	 * The list is stored as passed. A null list and an empty list both marshal to no childNewBorn
	 * elements.
	 */
	public void setChildNewBorn(List<FcErsNewbornPrint> newBorn) {
		this.childNewBorn = newBorn;
	}

	public List<FcErsChildrenPrint> getChildren() {
		return children;
	}

	public void setChildren(List<FcErsChildrenPrint> children) {
		this.children = children;
	}

	public String getTalonNumT31() {
		return talonNumT31;
	}

	public void setTalonNumT31(String talonNumT31) {
		this.talonNumT31 = talonNumT31;
	}

	public Integer getTalonStateT31() {
		return talonStateT31;
	}

	/**
	 * Stores the raw Integer state id. Unlike talonStateT1 and talonStateT2, this value cannot
	 * take a name from mapTalonState.
	 */
	public void setTalonStateT31(Integer talonState31) {
		this.talonStateT31 = talonState31;
	}

	public Date getTalon31Dt() {
		return talon31Dt;
	}

	public void setTalon31Dt(Date talon31Dt) {
		this.talon31Dt = talon31Dt;
	}

	public Integer getIdT31() {
		return idT31;
	}

	public void setIdT31(Integer idT31) {
		this.idT31 = idT31;
	}

	public String getTalonNumT32() {
		return talonNumT32;
	}

	public void setTalonNumT32(String talonNumT32) {
		this.talonNumT32 = talonNumT32;
	}

	public Integer getTalonStateT32() {
		return talonStateT32;
	}

	public void setTalonStateT32(Integer talonState32) {
		this.talonStateT32 = talonState32;
	}

	public Date getTalon32Dt() {
		return talon32Dt;
	}

	public void setTalon32Dt(Date talon32Dt) {
		this.talon32Dt = talon32Dt;
	}

	public Integer getIdT32() {
		return idT32;
	}

	public void setIdT32(Integer idT32) {
		this.idT32 = idT32;
	}

	public Integer getIdServiceType() {
		return idServiceType;
	}

	public void setIdServiceType(Integer idServiceType) {
		this.idServiceType = idServiceType;
	}

	public String getRequestIdCert() {
		return requestIdCert;
	}

	public void setRequestIdCert(String requestIdCert) {
		this.requestIdCert = requestIdCert;
	}

	public String getPregn12wFlag() {
		return pregn12wFlag;
	}

	public void setPregn12wFlag(String pregn12wFlag) {
		this.pregn12wFlag = pregn12wFlag;
	}

	public String getEstimatedBirthDate() {
		return estimatedBirthDate;
	}

	public void setEstimatedBirthDate(String estimatedBirthDate) {
		this.estimatedBirthDate = estimatedBirthDate;
	}

	public String getIsMultiplePregnancy() {
		return isMultiplePregnancy;
	}

	public void setIsMultiplePregnancy(String isMultiplePregnancy) {
		this.isMultiplePregnancy = isMultiplePregnancy;
	}

	public String getPregnancyWomanId() {
		return pregnancyWomanId;
	}

	public void setPregnancyWomanId(String pregnancyWomanId) {
		this.pregnancyWomanId = pregnancyWomanId;
	}

	public String getAbortionDate() {
		return abortionDate;
	}

	public void setAbortionDate(String abortionDate) {
		this.abortionDate = abortionDate;
	}

	public String getObstetricStatus() {
		return obstetricStatus;
	}

	public void setObstetricStatus(String obstetricStatus) {
		this.obstetricStatus = obstetricStatus;
	}

	public Integer getPregnTimeErs() {
		return pregnTimeErs;
	}

	public void setPregnTimeErs(Integer pregnTimeErs) {
		this.pregnTimeErs = pregnTimeErs;
	}

	public Date getNoVisitDate() {
		return noVisitDate;
	}

	public void setNoVisitDate(Date noVisitDate) {
		this.noVisitDate = noVisitDate;
	}

	public Date getVisitDate() {
		return visitDate;
	}

	public void setVisitDate(Date visitDate) {
		this.visitDate = visitDate;
	}

	public Date getUpdateDt() {
		return updateDt;
	}

	public void setUpdateDt(Date updateDt) {
		this.updateDt = updateDt;
	}

	public Integer getIdState() {
		return idState;
	}

	public void setIdState(Integer idState) {
		this.idState = idState;
	}

	/**
	 * Returns the nested T1 object exactly as stored, possibly null. A null value writes no talon1
	 * element.
	 */
	public FcErsTalon1DataHistoryPrint getTalon1() {
		return talon1;
	}

	public void setTalon1(FcErsTalon1DataHistoryPrint talon1) {
		this.talon1 = talon1;
	}

	public FcErsTalon2DataHistoryPrint getTalon2() {
		return talon2;
	}

	public void setTalon2(FcErsTalon2DataHistoryPrint talon2) {
		this.talon2 = talon2;
	}

	public FcErsTalon31DataHistoryPrint getTalon31() {
		return talon31;
	}

	public void setTalon31(FcErsTalon31DataHistoryPrint talon31) {
		this.talon31 = talon31;
	}

	public FcErsTalon32DataHistoryPrint getTalon32() {
		return talon32;
	}

	/**
	 * Stores the nested T32 object. talonStateT32, talonNumT32, idT32 and talon32Dt above keep
	 * whatever was set on them separately.
	 */
	public void setTalon32(FcErsTalon32DataHistoryPrint talon32) {
		this.talon32 = talon32;
	}
}
