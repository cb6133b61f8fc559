/*
 * Maps one row of payment.fc_doctor_case_99 to a JPA entity. The row holds a person's name, birth
 * and identity-document data, payout account data, the ins-prefixed group of columns, calculated
 * days, hours and payment amounts, and status and timestamp columns. The @Id annotation sits on a
 * getter, so the provider reads and writes every mapped value through the getter and setter pairs
 * and not through the fields. The key comes from a database sequence when the row is first
 * persisted. As a Converters.IConvertable, the entity judges whether it may be converted from its
 * request status alone.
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
 * Entity mapped to table payment.fc_doctor_case_99.
 */
@Entity
@Table(name = "fc_doctor_case_99", schema = "payment")
public class FcDoctorCase implements Serializable, Converters.IConvertable {

    /**
     * Null on a new entity until persist fills it from the sequence. The id-only constructor sets
     * it directly, so that instance refers to an existing row.
     */
    private Integer id;
    private String batchNo;
    private String surname;
    private String name;
    private String patronimic;
    private Date birthday;
    private Integer gender;
    private String snils;
    private Date dt1;
    private Integer typeInfoCode;
    private Integer recalcReasonCode;
    private Integer docTypeCode;
    private String idTypeCode;
    private String docSer;
    private String docNum;
    private String whoIssued;
    private Date dateIssued;
    private Date expiryDate;
    private String docName;

    /**
     * The pay-type and bank or card columns are independent values. Nothing in this class checks
     * that they agree with one another or with payTypeId.
     */
    private Integer payTypeId;
    private String bankBik;
    private String bankName;
    private String accountNum;
    private String payCard;

    private Integer insTypeId;
    private String insName;
    private String insInn;
    private String insRegnum;
    private String insParentno;
    private String insKpp;
    /**
     * Declared as Double, so fractional values are stored as given rather than rounded to whole
     * days.
     */
    private Double calcDaysCount;

    private String paymentBase;
    private String medRole;
    private Integer categoryCode;

    private Integer isCovid;
    private String insComment;

    /**
     * fssPayment (n_fss_payment) and paymentSum (n_payment_sum) are separate columns, and nothing
     * in this class derives one from the other.
     */
    private Double fssPayment;
    /**
     * The only field that isConvertable reads. Null, "0" or "2" make the row convertable, and any
     * other value does not.
     */
    private String requestStatus;
    private String audState;

    /**
     * Plain mapped columns with no lifecycle callback in this class, so callers must set both
     * timestamps themselves before saving.
     */
    private Date dateInsert;
    private Date dateUpdate;

    /**
     * Both coefficients are kept as text (coefficient up to 10 characters), so any arithmetic on
     * them needs parsing by the caller.
     */
    private String coefficient;
    private Integer calcHour;

    private String respNo;
    private Date respDate;
    private Integer reestrId;
    private String reestrBatchNo;
    private String docType;
    private String coefficientUp;

    private String regionCode;

    private Double paymentSum;

    private String paymentStatus;
    private Date paymentDate;
    private String primeBatchNo;
    private Integer isHolyday;
    private Date hdt1;
    private Date hdt2;
    private Double workHoursByOrder;
    private Double workHoursByFact;
    
    private String emplAddr;
    

    /**
     * JPA builds loaded rows through this no-argument constructor and then fills them through the
     * setters, so it must stay.
     */
    public FcDoctorCase() {
    }

    public FcDoctorCase(Integer id) {
        this.id = id;
    }

    /**
     * Assigns all 60 fields from positional arguments. The order differs from the field order in
     * places (insKpp comes before insRegnum), and many neighbouring arguments share a type.
     * Swapped values therefore compile silently, so callers must follow this exact signature. Date
     * arguments are stored as the same objects, so later changes to them show up in this entity.
     */
    public FcDoctorCase(Integer id, String batchNo, String surname, String name, String patronimic, Date birthday,
            Integer gender, String snils, Date dt1, Integer typeInfoCode, Integer recalcReasonCode,
            Integer docTypeCode, String idTypeCode, String docSer, String docNum, String whoIssued, Date dateIssued,
            Date expiryDate, String docName, Integer payTypeId, String bankBik, String bankName, String accountNum,
            String payCard, Integer insTypeId, String insName, String insInn, String insKpp, String insRegnum,
            String insParentno, Double calcDaysCount, String paymentBase, String medRole, Integer categoryCode,
            Integer isCovid, String insComment, Double fssPayment, String requestStatus, String audState,
            Date dateInsert, Date dateUpdate, String coefficient, Integer calcHour,
            String respNo, Date respDate, Integer reestrId, String reestrBatchNo, String docType, String coefficientUp,
            String regionCode, Double paymentSum, String paymentStatus, Date paymentDate, String primeBatchNo, 
            Integer isHolyday, Date hdt1, Date hdt2, Double workHoursByOrder, Double workHoursByFact, String emplAddr) {
        this.id = id;
        this.batchNo = batchNo;
        this.surname = surname;
        this.name = name;
        this.patronimic = patronimic;
        this.birthday = birthday;
        this.gender = gender;
        this.snils = snils;
        this.dt1 = dt1;
        this.typeInfoCode = typeInfoCode;
        this.recalcReasonCode = recalcReasonCode;
        this.docTypeCode = docTypeCode;
        this.idTypeCode = idTypeCode;
        this.docSer = docSer;
        this.docNum = docNum;
        this.whoIssued = whoIssued;
        this.dateIssued = dateIssued;
        this.expiryDate = expiryDate;
        this.docName = docName;
        this.payTypeId = payTypeId;
        this.bankBik = bankBik;
        this.bankName = bankName;
        this.accountNum = accountNum;
        this.payCard = payCard;
        this.insTypeId = insTypeId;
        this.insName = insName;
        this.insInn = insInn;
        this.insKpp = insKpp;
        this.insRegnum = insRegnum;
        this.insParentno = insParentno;
        this.calcDaysCount = calcDaysCount;
        this.paymentBase = paymentBase;
        this.medRole = medRole;
        this.categoryCode = categoryCode;
        this.isCovid = isCovid;
        this.insComment = insComment;
        this.fssPayment = fssPayment;
        this.requestStatus = requestStatus;
        this.audState = audState;
        this.dateInsert = dateInsert;
        this.dateUpdate = dateUpdate;
        this.coefficient = coefficient;
        this.calcHour = calcHour;
        this.respNo = respNo;
        this.respDate = respDate;
        this.reestrId = reestrId;
        this.reestrBatchNo = reestrBatchNo;
        this.docType = docType;
        this.coefficientUp = coefficientUp;
        this.regionCode = regionCode;
        this.paymentSum = paymentSum;
        this.paymentStatus = paymentStatus;
        this.paymentDate = paymentDate;
        this.primeBatchNo = primeBatchNo;
        this.isHolyday = isHolyday;
        this.hdt1 = hdt1;
        this.hdt2 = hdt2;
        this.workHoursByFact = workHoursByFact;
        this.workHoursByOrder = workHoursByOrder;
        this.emplAddr = emplAddr;
    }

    @Id
    @SequenceGenerator(name = "payment.fc_doctor_case_99_seq", sequenceName = "payment.fc_doctor_case_99_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_doctor_case_99_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The length attributes here and below only shape generated DDL or schema validation. The
     * setters accept strings of any length, and an overlong value fails only when the database
     * rejects it.
     */
    @Column(name = "s_batch_no", length = 50)
    public String getBatchNo() {
        return this.batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    @Column(name = "s_surname", length = 60)
    public String getSurname() {
        return this.surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Column(name = "s_name", length = 60)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "s_patronimic", length = 60)
    public String getPatronimic() {
        return this.patronimic;
    }

    public void setPatronimic(String patronimic) {
        this.patronimic = patronimic;
    }

    /**
     * TIMESTAMP keeps the time of day as well as the date, so two birthdays on the same day with
     * different times compare as unequal.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_birthday")
    public Date getBirthday() {
        return this.birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    @Column(name = "n_gender")
    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * Limited to 11 characters in the column definition only. setSnils performs no length or
     * format check.
     */
    @Column(name = "s_snils", length = 11)
    public String getSnils() {
        return this.snils;
    }

    public void setSnils(String snils) {
        this.snils = snils;
    }

    @Column(name = "d_dt1")
    public Date getDt1() {
        return this.dt1;
    }

    public void setDt1(Date dt1) {
        this.dt1 = dt1;
    }

    @Column(name = "n_type_info_code")
    public Integer getTypeInfoCode() {
        return this.typeInfoCode;
    }

    public void setTypeInfoCode(Integer typeInfoCode) {
        this.typeInfoCode = typeInfoCode;
    }

    @Column(name = "n_recalc_reason_code")
    public Integer getRecalcReasonCode() {
        return this.recalcReasonCode;
    }

    public void setRecalcReasonCode(Integer recalcReasonCode) {
        this.recalcReasonCode = recalcReasonCode;
    }

    @Column(name = "n_doc_type_code")
    public Integer getDocTypeCode() {
        return this.docTypeCode;
    }

    public void setDocTypeCode(Integer docTypeCode) {
        this.docTypeCode = docTypeCode;
    }

    @Column(name = "n_id_type_code")
    public String getIdTypeCode() {
        return this.idTypeCode;
    }

    public void setIdTypeCode(String idTypeCode) {
        this.idTypeCode = idTypeCode;
    }

    @Column(name = "s_doc_ser", length = 100)
    public String getDocSer() {
        return this.docSer;
    }

    public void setDocSer(String docSer) {
        this.docSer = docSer;
    }

    @Column(name = "s_doc_num", length = 100)
    public String getDocNum() {
        return this.docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    @Column(name = "s_who_issued", length = 100)
    public String getWhoIssued() {
        return this.whoIssued;
    }

    public void setWhoIssued(String whoIssued) {
        this.whoIssued = whoIssued;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_date_issued")
    public Date getDateIssued() {
        return this.dateIssued;
    }

    public void setDateIssued(Date dateIssued) {
        this.dateIssued = dateIssued;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_expiry_date")
    public Date getExpiryDate() {
        return this.expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Column(name = "s_doc_name", length = 250)
    public String getDocName() {
        return this.docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    @Column(name = "n_pay_type_id")
    public Integer getPayTypeId() {
        return this.payTypeId;
    }

    public void setPayTypeId(Integer payTypeId) {
        this.payTypeId = payTypeId;
    }

    /**
     * The 9, 250 and 20 character limits on the payout columns exist only in the mapping and are
     * not checked here.
     */
    @Column(name = "s_bank_bik", length = 9)
    public String getBankBik() {
        return this.bankBik;
    }

    public void setBankBik(String bankBik) {
        this.bankBik = bankBik;
    }

    @Column(name = "s_bank_name", length = 250)
    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @Column(name = "s_account", length = 20)
    public String getAccountNum() {
        return this.accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    @Column(name = "s_paycard ", length = 20)
    public String getPayCard() {
        return this.payCard;
    }

    public void setPayCard(String payCard) {
        this.payCard = payCard;
    }

    @Column(name = "n_ins_type_id")
    public Integer getInsTypeId() {
        return this.insTypeId;
    }

    public void setInsTypeId(Integer insTypeId) {
        this.insTypeId = insTypeId;
    }

    @Column(name = "s_ins_name", length = 255)
    public String getInsName() {
        return this.insName;
    }

    public void setInsName(String insName) {
        this.insName = insName;
    }

    /**
     * The ins-prefixed identifiers are plain strings with column limits of 12, 9, 10 and 15
     * characters. Leading zeros survive because they are not numbers.
     */
    @Column(name = "s_ins_inn", length = 12)
    public String getInsInn() {
        return this.insInn;
    }

    public void setInsInn(String insInn) {
        this.insInn = insInn;
    }

    @Column(name = "s_ins_kpp", length = 9)
    public String getInsKpp() {
        return this.insKpp;
    }

    public void setInsKpp(String insKpp) {
        this.insKpp = insKpp;
    }

    @Column(name = "s_ins_regnum", length = 10)
    public String getInsRegnum() {
        return this.insRegnum;
    }

    public void setInsRegnum(String insRegnum) {
        this.insRegnum = insRegnum;
    }

    @Column(name = "s_ins_parentno", length = 15)
    public String getInsParentno() {
        return this.insParentno;
    }

    public void setInsParentno(String insParentno) {
        this.insParentno = insParentno;
    }

    @Column(name = "n_calc_days_count")
    public Double getCalcDaysCount() {
        return this.calcDaysCount;
    }

    public void setCalcDaysCount(Double calcDaysCount) {
        this.calcDaysCount = calcDaysCount;
    }

    @Column(name = "s_payment_base", length = 30)
    public String getPaymentBase() {
        return paymentBase;
    }

    public void setPaymentBase(String paymentBase) {
        this.paymentBase = paymentBase;
    }

    /**
     * At 1000 characters this is the widest column the class declares.
     */
    @Column(name = "s_med_role", length = 1000)
    public String getMedRole() {
        return medRole;
    }

    public void setMedRole(String medRole) {
        this.medRole = medRole;
    }

    @Column(name = "n_category_code")
    public Integer getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(Integer categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * Held as a nullable Integer rather than a boolean, so callers must handle null as well as any
     * stored number.
     */
    @Column(name = "n_is_covid")
    public Integer getIsCovid() {
        return isCovid;
    }

    public void setIsCovid(Integer isCovid) {
        this.isCovid = isCovid;
    }

    @Column(name = "s_ins_comment", length = 300)
    public String getInsComment() {
        return insComment;
    }

    public void setInsComment(String insComment) {
        this.insComment = insComment;
    }

    /**
     * A Double column, so amounts are binary floating-point values and not exact decimals.
     */
    @Column(name = "n_fss_payment")
    public Double getFssPayment() {
        return this.fssPayment;
    }

    public void setFssPayment(Double fssPayment) {
        this.fssPayment = fssPayment;
    }

    @Column(name = "s_request_status", length = 20)
    public String getRequestStatus() {
        return this.requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * Limited to 3 characters in the column definition.
     */
    @Column(name = "s_aud_state", length = 3)
    public String getAudState() {
        return audState;
    }

    public void setAudState(String audState) {
        this.audState = audState;
    }

    /**
     * A setter stores the given Date object itself, so changing that object afterwards also
     * changes this entity's value.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_insert")
    public Date getDateInsert() {
        return dateInsert;
    }

    public void setDateInsert(Date date) {
        this.dateInsert = date;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_update")
    public Date getDateUpdate() {
        return dateUpdate;
    }

    public void setDateUpdate(Date dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    @Column(name = "coefficient", length = 10)
    public String getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    @Column(name = "resp_no", length = 200)
    public String getRespNo() {
        return respNo;
    }

    public void setRespNo(String respNo) {
        this.respNo = respNo;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "resp_date")
    public Date getRespDate() {
        return respDate;
    }

    public void setRespDate(Date respDate) {
        this.respDate = respDate;
    }

    /**
     * calcHour is a whole number, while the work-hour columns further down are Doubles.
     */
    @Column(name = "calc_hour")
    public Integer getCalcHour() {
        return calcHour;
    }

    public void setCalcHour(Integer calcHour) {
        this.calcHour = calcHour;
    }

    /**
     * A bare Integer column, not a JPA relationship, so loading this entity never loads a related
     * registry row.
     */
    @Column(name = "id_reestr")
    public Integer getReestrId() {
        return reestrId;
    }

    public void setReestrId(Integer reestrId) {
        this.reestrId = reestrId;
    }

    /**
     * Declares no length, so generated DDL uses the JPA default of 255 characters. The same holds
     * for docType, coefficientUp, regionCode, paymentStatus and emplAddr.
     */
    @Column(name = "reestr_batch_no")
    public String getReestrBatchNo() {
        return reestrBatchNo;
    }

    public void setReestrBatchNo(String reestrBatchNo) {
        this.reestrBatchNo = reestrBatchNo;
    }

    @Column(name = "s_doc_type")
    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    @Column(name = "s_coefficient_up")
    public String getCoefficientUp() {
        return coefficientUp;
    }

    public void setCoefficientUp(String coefficientUp) {
        this.coefficientUp = coefficientUp;
    }

    @Column(name = "s_region_code")
    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    @Column(name = "n_payment_sum")
    public Double getPaymentSum() {
        return paymentSum;
    }

    public void setPaymentSum(Double paymentSum) {
        this.paymentSum = paymentSum;
    }

    @Column(name = "s_payment_status")
    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_payment_date")
    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
    }

    /**
     * Stored alongside batchNo with the same 50-character limit. The class keeps no link between
     * the two values.
     */
    @Column(name = "s_prime_batch_no", length = 50)
    public String getPrimeBatchNo() {
        return primeBatchNo;
    }

    public void setPrimeBatchNo(String primeBatchNo) {
        this.primeBatchNo = primeBatchNo;
    }

    /**
     * An Integer, like isCovid, stored next to the two hdt dates that follow.
     */
    @Column(name = "n_is_holyday")
    public Integer getIsHolyday() {
        return isHolyday;
    }

    public void setIsHolyday(Integer isHolyday) {
        this.isHolyday = isHolyday;
    }

    @Column(name = "d_hdt1")
    public Date getHdt1() {
        return hdt1;
    }

    public void setHdt1(Date hdt1) {
        this.hdt1 = hdt1;
    }

    @Column(name = "d_hdt2")
    public Date getHdt2() {
        return hdt2;
    }

    public void setHdt2(Date hdt2) {
        this.hdt2 = hdt2;
    }

    /**
     * The column names (n_hours_by_order, n_hours_by_fact) differ from the property names, so
     * queries written in JPQL must use the property names.
     */
    @Column(name = "n_hours_by_order")
    public Double getWorkHoursByOrder() {
        return workHoursByOrder;
    }

    public void setWorkHoursByOrder(Double hoursByOrder) {
        this.workHoursByOrder = hoursByOrder;
    }

    @Column(name = "n_hours_by_fact")
    public Double getWorkHoursByFact() {
        return workHoursByFact;
    }

    public void setWorkHoursByFact(Double hoursByFact) {
        this.workHoursByFact = hoursByFact;
    }

    @Column(name = "s_empl_addr")
    public String getEmplAddr() {
        return emplAddr;
    }

    public void setEmplAddr(String emplAddr) {
        this.emplAddr = emplAddr;
    }
    /*
     * is this case ready to be converted: request status is empty, "0" or "2"
     */
    @Override
    @Transient
    public boolean isConvertable() {
        // The null test must come first. The || short-circuits, so equals is never called on a
        // null status. The comparisons are exact: "2" returns true, while " 2", "02" or "1" fall
        // through to false.
        if (this.getRequestStatus() == null ||
                this.getRequestStatus().equals("0") ||
                this.getRequestStatus().equals("2"))
        {
            return true;
        }
        else {
            return false;
        }
    }

}
