/*
 * Maps one row of ers.fc_ers_talon1 through JPA property access, since @Id and every column
 * annotation sit on the getters. The id comes from a database sequence. The other properties are
 * plain columns: talon number, registry link, signature, exchange card, lpu and contract details,
 * among others. Through TalonState it exposes its state as getTalonState and setTalonState, so
 * code written against that interface can read and change this talon's state.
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

@Entity
@Table(name = "fc_ers_talon1", schema = "ers")
public class FcErsTalon1 implements Serializable, TalonState {
    private Integer id;
    private Integer talonState;
    private String talonNum;
    /**
     * ersNum and ersNumber are different columns. ersNum (Integer) maps to id_ers_cert and
     * ersNumber (BigInteger) maps to ers_num, so these names do not follow their column names.
     */
    private Integer ersNum;
    private BigInteger ersNumber; // номер ЭРС из ответа
    private Integer idServiceType;
    private Date createDt;
    private Date registrDt;
    private Integer registrPregnTime;
    private Integer pregnTime;
    private Integer prolificityFlag;
    private Integer phelpFlag;
    private Integer idReestr;
    private Integer earlyBirthFlag;
    /**
     * This field is reached only through getLpuStaff and setLpuStaff. The JPA property is
     * therefore named lpuStaff, while the column is id_lpu_staff.
     */
    private String id_lpu_staff;
    private String doctorSignature;
    private String doctorSignatureid;
    private Date changeDt;
    private String requestId;
    private String lnNumber;
    private Date exchangeCardDate;
    private String exchangeCardNumber;
    private String lpuInn;
    private String lpuName;
    private String lpuOgrn;
    private String lpuKpp;
    private String contractNum;
    private Integer contractType;
    private Date contractDt;
    
    
    // Constructors
    /** default constructor */
    public FcErsTalon1() {
    }

    /** minimal constructor */
    public FcErsTalon1(Integer id) {
	// Sets only id. Every other field stays null, talonState included.
	this.id = id;
    }

    /** full constructor */
    public FcErsTalon1(Integer id, Integer talonState, String talonNum, Integer ersNum,
	    Integer idServiceType, Date createDt, Date registrDt, Integer registrPregnTime,
	    Integer pregnTime, Integer prolificityFlag, Integer phelpFlag, Integer id_reestr,
	    Integer earlyBirthFlag, String id_lpu_staff, String doctorSignature, String doctorSignatureid,
	    Date changeDt, BigInteger ersNumber, String requestId, String lnNumber, Date exchangeCardDate,
	    String exchangeCardNumber,String lpuInn, String lpuName,String lpuOgrn, String lpuKpp,
	    String contractNum, Integer contractType, Date contractDt) {
	// Argument order does not follow field order: ersNumber comes after changeDt, and the
	// parameter id_reestr is stored in idReestr. Many neighbouring parameters share a type, such
	// as the four lpu Strings and the Integer flags, so swapped arguments compile without error.
	this.id = id;
	this.talonState = talonState;
	this.talonNum = talonNum;
	this.ersNum = ersNum;
	this.idServiceType = idServiceType;
	this.createDt = createDt;
	this.registrDt = registrDt;
	this.registrPregnTime = registrPregnTime;
	this.pregnTime = pregnTime;
	this.prolificityFlag = prolificityFlag;
	this.phelpFlag = phelpFlag;
	this.idReestr = id_reestr;
	this.earlyBirthFlag = earlyBirthFlag;
	this.id_lpu_staff = id_lpu_staff;
	this.doctorSignature=doctorSignature;
	this.doctorSignatureid=doctorSignatureid;
	this.changeDt=changeDt;
	this.ersNumber=ersNumber;
	this.requestId=requestId;
	this.lnNumber=lnNumber;
	this.exchangeCardDate=exchangeCardDate;
	this.exchangeCardNumber=exchangeCardNumber;
	this.lpuInn=lpuInn;
	this.lpuName=lpuName;
	this.lpuOgrn=lpuOgrn;
	this.lpuKpp=lpuKpp;
	this.contractNum=contractNum;
	this.contractType=contractType;
	this.contractDt=contractDt;
    }

    // Property accessors
    @Id
    @SequenceGenerator(name = "ers.fc_ers_talons_seq", sequenceName = "ers.fc_ers_talons_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ers.fc_ers_talons_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        // allocationSize = 1 makes the provider take one sequence value for each new row instead
        // of reserving a block. Each id is therefore the next value of ers.fc_ers_talons_seq; the
        // same string names both the generator and the sequence.
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    
    @Override
    @Column(name = "id_talon_state")
    public Integer getTalonState() {
        // Declared by TalonState. The state is stored as a bare Integer in id_talon_state, and its
        // value is not checked here.
        return talonState;
    }

    @Override
    public void setTalonState(Integer talonState) {
        this.talonState = talonState;
    }
    
    @Column(name = "id_ers_cert")
    public Integer getErsNum() {
        // Maps to id_ers_cert, not to ers_num. ers_num is read through getErsNumber.
        return ersNum;
    }

    public void setErsNum(Integer ersNum) {
        this.ersNum = ersNum;
    }
    
    @Column(name = "id_dict_service_type")
    public Integer getIdServiceType() {
        return idServiceType;
    }

    public void setIdServiceType(Integer idServiceType) {
        this.idServiceType = idServiceType;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_create_talon1")
    public Date getCreateDt() {
        // The creation time goes to column dt_create_talon1 with both date and time kept. All
        // other Date getters in this class use the same TIMESTAMP mapping.
        return createDt;
    }

    public void setCreateDt(Date createDt) {
        this.createDt = createDt;
    }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "registr_dt")
    public Date getRegistrDt() {
        return registrDt;
    }

    public void setRegistrDt(Date registrDt) {
        this.registrDt = registrDt;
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
    
    @Column(name = "id_reestr")
    public Integer getIdReestr() {
        // A plain Integer column with no relationship mapping. Loading a talon does not load the
        // registry it points to.
        return idReestr;
    }

    public void setIdReestr(Integer idReestr) {
        this.idReestr = idReestr;
    }
    
    @Column(name = "early_birth_flag")
    public Integer getEarlyBirthFlag() {
        return earlyBirthFlag;
    }

    public void setEarlyBirthFlag(Integer earlyBirthFlag) {
        this.earlyBirthFlag = earlyBirthFlag;
    }
    
    @Column(name = "id_lpu_staff")
    public String getLpuStaff() {
        // The getter name drops the id_ prefix, so queries must use lpuStaff while the column
        // keeps id_lpu_staff.
        return id_lpu_staff;
    }

    public void setLpuStaff(String lpuStaff) {
        this.id_lpu_staff = lpuStaff;
    }

    @Column (name = "talon_num")
    public String getTalonNum() {
        return talonNum;
    }
    
    public void setTalonNum(String talonNum) {
	this.talonNum = talonNum;
    }
    
    @Column (name = "doctor_signature")
    public String getDoctorSignature() {
        return doctorSignature;
    }
    
    public void setDoctorSignature(String doctorSignature) {
	this.doctorSignature = doctorSignature;
    }
    
    @Column (name = "doctor_signature_id")
    public String getDoctorSignatureid() {
        return doctorSignatureid;
    }
    
    public void setDoctorSignatureid(String doctorSignatureid) {
	this.doctorSignatureid = doctorSignatureid;
    }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dt_change")
    public Date getChangeDt() {
        return changeDt;
    }

    public void setChangeDt(Date changeDt) {
        this.changeDt = changeDt;
    }
    
    @Column (name = "ers_num")
    public BigInteger getErsNumber() {
        // Held as BigInteger, so the value is not limited to the int range that ersNum has.
        return ersNumber;
    }
    
    public void setErsNumber(BigInteger ersNumber) {
	this.ersNumber = ersNumber;
    }
    
    @Column (name = "request_id")
    public String getRequestId() {
        return requestId;
    }
    
    public void setRequestId(String requestId) {
	this.requestId = requestId;
    }

    @Column (name = "ln_number", length = 12)
    public String getLnNumber() {
        // length = 12 affects only generated DDL; the setter accepts a String of any length.
        return lnNumber;
    }
    
    public void setLnNumber(String lnNumber) {
	this.lnNumber = lnNumber;
    }
    
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column (name = "exchange_card_date", length = 10)
    public Date getExchangeCardDate() {
        // JPA applies length only to string columns, so length = 10 has no effect on this
        // TIMESTAMP column. The stored value keeps both date and time.
        return exchangeCardDate;
    }
    
    public void setExchangeCardDate(Date exchangeCardDate) {
	this.exchangeCardDate = exchangeCardDate;
    }

    @Column (name = "exchange_card_number", length = 30)
    public String getExchangeCardNumber() {
        return exchangeCardNumber;
    }
    
    public void setExchangeCardNumber(String exchangeCardNumber) {
	this.exchangeCardNumber = exchangeCardNumber;
    }

    @Column (name = "lpu_inn", length = 10)
    public String getLpuInn() {
        // The lengths on the four lpu columns (10, 100, 15 and 9) shape generated DDL only. None
        // of these setters checks length or content.
        return lpuInn;
    }
    
    public void setLpuInn(String lpuInn) {
	this.lpuInn = lpuInn;
    }

    @Column (name = "lpu_name", length = 100)
    public String getLpuName() {
        return lpuName;
    }
    
    public void setLpuName(String lpuName) {
	this.lpuName = lpuName;
    }
    
    @Column (name = "lpu_ogrn", length = 15)
    public String getLpuOgrn() {
        return lpuOgrn;
    }
    
    public void setLpuOgrn(String lpuOgrn) {
	this.lpuOgrn = lpuOgrn;
    }
    
    @Column (name = "lpu_kpp", length = 9)
    public String getLpuKpp() {
        return lpuKpp;
    }
    
    public void setLpuKpp(String lpuKpp) {
	this.lpuKpp = lpuKpp;
    }
    
    @Column (name = "contract_num", length = 50)
    public String getContractNum() {
        // contract_num has length 50, the same as the contract number column in
        // FcErsReestrJournal.
        return contractNum;
    }
    
    public void setContractNum(String contractNum) {
	this.contractNum = contractNum;
    }
    
    @Column (name = "contract_type")
    public Integer getContractType() {
        // The contract type is a bare Integer, with no range check or lookup in this class.
        return contractType;
    }
    
    public void setContractType(Integer contractType) {
	this.contractType = contractType;
    }
    
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "contract_dt")
    public Date getContractDt() {
        // Stores both the date and the time of day of the contract, like the other TIMESTAMP
        // columns here.
        return contractDt;
    }

    public void setContractDt(Date contractDt) {
        this.contractDt = contractDt;
    }
    
    
}
