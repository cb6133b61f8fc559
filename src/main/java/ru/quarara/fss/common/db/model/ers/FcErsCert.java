/*
 * JPA entity for table fc_ers_cert in schema ers: one row per generated id, holding ersNum, a
 * state id, change and request times, lpu identification strings, and further dates and Integer
 * flags such as estimatedBirthDate and isMultiplePregnancy. The id comes from a database sequence;
 * the caller writes every other field through the long constructor or the setters. The annotations
 * sit on the getters, so JPA reads and writes through the getters and setters. The getter
 * annotations fix the column names, lengths and temporal types.
 */
package ru.quarara.fss.common.db.model.ers;

import java.io.Serializable;
import java.math.BigInteger;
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
 * 
 * Сущность FcErsCert
 *
 */
@Entity
@Table(name = "fc_ers_cert", schema = "ers")
public class FcErsCert implements Serializable {

	/**
	 * Every field uses a wrapper or reference type, and only id is declared not null, so an unset
	 * field is stored as NULL.
	 */
	private Integer id;
	private BigInteger ersNum;
	private Date ersDt;
	private Integer idDictErsState;
	private Date ersChangeDt;
	private String ersBeforeFormed;
	private String idDictServiceType;
	private String requestId;
	private Date requestDtCert;
	private String lpuInn;
	private String lpuName;
	private String lpuOgrn;
	private String lpuKpp;
	private Integer pregn12wFlag;
	private Date estimatedBirthDate;
	private Integer isMultiplePregnancy;
	private String pregnancyWomanId;
	private Date abortionDate;
	private Integer obstetricStatus;
	private Integer pregnTimeErs;
   
	
    /**
     * No-argument constructor that JPA needs to instantiate the rows it loads.
     */
    public FcErsCert() {
    }

	
    /**
     * Sets only the id and leaves every other field null.
     */
    public FcErsCert(Integer id) {
    	this.id = id;
    }


	/**
	 * The arguments follow the field order. The seventh, idServiceType, is stored in
	 * idDictServiceType, which maps to column id_service_type.
	 */
	public FcErsCert(Integer id, BigInteger ersNum, Date ersDt, Integer idDictErsState, Date ersChangeDt, String ersBeforeFormed, String idServiceType, String requestId, Date requestDtCert, String lpuInn, String lpuName, String lpuOgrn, String lpuKpp, Integer pregn12wFlag, Date estimatedBirthDate, Integer isMultiplePregnancy, String pregnancyWomanId, Date abortionDate, Integer obstetricStatus, Integer pregnTimeErs) {
       this.id = id;
       this.ersNum = ersNum;
       this.ersDt = ersDt;
       this.idDictErsState = idDictErsState;
       this.ersChangeDt = ersChangeDt;
       this.ersBeforeFormed = ersBeforeFormed;
       this.idDictServiceType = idServiceType;
       this.requestId = requestId;
       this.requestDtCert = requestDtCert;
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
       this.pregnTimeErs = pregnTimeErs;
    }
   
	/**
	 * The sequence name is schema-qualified as ers.fc_ers_cert_seq. allocationSize 1 makes each
	 * insert draw exactly one value, so ids follow the sequence with no blocks reserved in memory.
	 */
	@Id 
    @SequenceGenerator(name = "ers.fc_ers_cert_seq", sequenceName = "ers.fc_ers_cert_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="ers.fc_ers_cert_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    /**
     * ersNum is a BigInteger, so the number is not bounded by the range of int or long.
     */
    @Column(name = "ers_num")
    public BigInteger getErsNum() {
        return this.ersNum;
    }
    
    public void setErsNum(BigInteger ersNum) {
        this.ersNum = ersNum;
    }
    
    /**
     * TemporalType.TIMESTAMP keeps both date and time, unlike the DATE mapping used in
     * RefLnNumbers and DictConsealmentReason.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "ers_dt", length = 13)
    public Date getErsDt() {
        return this.ersDt;
    }
    
    public void setErsDt(Date ersDt) {
        this.ersDt = ersDt;
    }
    
    /**
     * Only the state id is stored. There is no JPA relation to a state entity, so any lookup by
     * this id is left to the caller.
     */
    @Column(name = "id_dict_ers_state")
    public Integer getIdDictErsState() {
        return this.idDictErsState;
    }
    
    public void setIdDictErsState(Integer idDictErsState) {
        this.idDictErsState = idDictErsState;
    }
    
    @Temporal(TemporalType.TIMESTAMP)    
    @Column(name = "ers_change_dt", length = 29)
    public Date getErsChangeDt() {
        return this.ersChangeDt;
    }
    
    public void setErsChangeDt(Date ersChangeDt) {
        this.ersChangeDt = ersChangeDt;
    }
    
    @Column(name = "ers_before_formed", length = 20)
    public String getErsBeforeFormed() {
        return this.ersBeforeFormed;
    }
    
    public void setErsBeforeFormed(String ersBeforeFormed) {
        this.ersBeforeFormed = ersBeforeFormed;
    }
    
    /**
     * The property name idDictServiceType differs from its column id_service_type; JPQL queries
     * use the property name, SQL uses the column name.
     */
    @Column(name = "id_service_type")
    public String getIdDictServiceType() {
        return this.idDictServiceType;
    }
    
    public void setIdDictServiceType(String idServiceType) {
        this.idDictServiceType = idServiceType;
    }
    
    @Column(name = "request_id")
    public String getRequestId() {
        return this.requestId;
    }
    
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    
    /**
     * Timestamp mapping, so requestDtCert keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "request_dt_cert", length = 13)
    public Date getRequestDtCert() {
        return this.requestDtCert;
    }
    
    public void setRequestDtCert(Date requestDtCert) {
        this.requestDtCert = requestDtCert;
    }
    
    /**
     * The lpu fields are plain strings capped at 10, 100, 15 and 9 characters for lpuInn, lpuName,
     * lpuOgrn and lpuKpp; this class checks no format.
     */
    @Column(name = "lpu_inn", length = 10)
    public String getLpuInn() {
        return this.lpuInn;
    }
    
    public void setLpuInn(String lpuInn) {
        this.lpuInn = lpuInn;
    }
    
    @Column(name = "lpu_name", length = 100)
    public String getLpuName() {
        return this.lpuName;
    }
    
    public void setLpuName(String lpuName) {
        this.lpuName = lpuName;
    }
    
    @Column(name = "lpu_ogrn", length = 15)
    public String getLpuOgrn() {
        return this.lpuOgrn;
    }
    
    public void setLpuOgrn(String lpuOgrn) {
        this.lpuOgrn = lpuOgrn;
    }
    
    @Column(name = "lpu_kpp", length = 9)
    public String getLpuKpp() {
        return this.lpuKpp;
    }
    
    public void setLpuKpp(String lpuKpp) {
        this.lpuKpp = lpuKpp;
    }
    
    /**
     * Flag columns such as pregn12wFlag and isMultiplePregnancy are Integer, so they can hold null
     * as well as any number; this class does not restrict them to 0 or 1.
     */
    @Column(name = "pregn12w_flag")
    public Integer getPregn12wFlag() {
        return this.pregn12wFlag;
    }
    
    public void setPregn12wFlag(Integer pregn12wFlag) {
        this.pregn12wFlag = pregn12wFlag;
    }
    
    /**
     * estimatedBirthDate and abortionDate have no length and are mapped as TIMESTAMP, so the time
     * part is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "estimated_birth_date")
    public Date getEstimatedBirthDate() {
        return this.estimatedBirthDate;
    }
    
    public void setEstimatedBirthDate(Date estimatedBirthDate) {
        this.estimatedBirthDate = estimatedBirthDate;
    }
    
    @Column(name = "is_multiple_pregnancy")
    public Integer getIsMultiplePregnancy() {
        return this.isMultiplePregnancy;
    }
    
    public void setIsMultiplePregnancy(Integer isMultiplePregnancy) {
        this.isMultiplePregnancy = isMultiplePregnancy;
    }
    
    /**
     * pregnancyWomanId is a string of at most 50 characters, stored as given.
     */
    @Column(name = "pregnancy_woman_id", length = 50)
    public String getPregnancyWomanId() {
        return this.pregnancyWomanId;
    }
    
    public void setPregnancyWomanId(String pregnancyWomanId) {
        this.pregnancyWomanId = pregnancyWomanId;
    }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "abortion_date")
    public Date getAbortionDate() {
        return this.abortionDate;
    }
    
    public void setAbortionDate(Date abortionDate) {
        this.abortionDate = abortionDate;
    }
    
    @Column(name = "obstetric_status")
    public Integer getObstetricStatus() {
        return this.obstetricStatus;
    }
    
    public void setObstetricStatus(Integer obstetricStatus) {
        this.obstetricStatus = obstetricStatus;
    }
    
    /**
     * pregnTimeErs is an Integer column with no range check in this class.
     */
    @Column(name = "pregn_time_ers")
    public Integer getPregnTimeErs() {
        return this.pregnTimeErs;
    }
    
    public void setPregnTimeErs(Integer pregnTimeErs) {
        this.pregnTimeErs = pregnTimeErs;
    }


}
