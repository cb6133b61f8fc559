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
 * Таблица "Статус обработки реестра обращений граждан МО 99"
 */
@Entity
@Table(name = "fc_reestr_doctor_case_99", schema = "payment")
public class FcDoctorCaseReestr implements Serializable, Converters.IConvertable {

    // Constructors

    /**
     * default constructor
     */
    public FcDoctorCaseReestr() {
    }

    /**
     * minimal constructor
     *
     * @param id id
     */
    public FcDoctorCaseReestr(Integer id) {
        // Only the key is set, so every other column stays null until a setter runs. Persisting
        // such an object with an id already set is not generated from the sequence the way a null
        // id is.
        this.id = id;
    }

    /**
     * full constructor
     *
     * @param id           id
     * @param batchNo      batchNo
     * @param reestrNo     reestrNo
     * @param dt1          dt1
     * @param docTypeCode  docTypeCode
     * @param isPrefs      isPrefs
     * @param orgCode      orgCode
     * @param insName      insName
     * @param insShortName insShortName
     * @param insEmail     insEmail
     * @param insPhone     insPhone
     * @param insInn       insInn
     * @param insOgrn      insOgrn
     * @param insRegnum    insRegnum
     * @param insKpp       insKpp
     * @param insParentno  insParentno
     * @param requestStatus requestStatus
     * @param audState     audState
     * @param dateInsert   dateInsert
     * @param dateUpdate   dateUpdate
     * @param docType      docType
     * @param fio          fio
     * @param docCount     docCount
     * @param isHolyday    isHolyday
     * @param hdt1         hdt1
     * @param hdt2         hdt2
     * @param reestrName   reestrName
     * @param emplAddr     emplAddr
     */
    public FcDoctorCaseReestr(Integer id, String batchNo, String reestrNo, Date dt1, Integer docTypeCode, Integer isPrefs, String orgCode, String insName, String insShortName,
            String insEmail, String insPhone, String insInn, String insOgrn, String insRegnum, String insKpp, String insParentno, String requestStatus, String audState,
            Date dateInsert, Date dateUpdate, String docType, String fio, Integer docCount, Integer isHolyday, Date hdt1, Date hdt2, String reestrName, String emplAddr) {
        // The order here follows the parameter list, not the column order. Callers pass 28
        // positional values, many of the same type, so two swapped String or Date arguments
        // compile without error and land in the wrong columns.
        this.id = id;
        this.batchNo = batchNo;
        this.reestrNo = reestrNo;
        this.dt1 = dt1;
        this.docTypeCode = docTypeCode;
        this.isPrefs = isPrefs;
        this.orgCode = orgCode;
        this.insName = insName;
        this.insShortName = insShortName;
        this.insEmail = insEmail;
        this.insPhone = insPhone;
        this.insInn = insInn;
        this.insOgrn = insOgrn;
        this.insRegnum = insRegnum;
        this.insKpp = insKpp;
        this.insParentno = insParentno;
        this.requestStatus = requestStatus;
        this.audState = audState;
        this.dateInsert = dateInsert;
        this.dateUpdate = dateUpdate;
        this.docType = docType;
        this.fio = fio;
        this.docCount = docCount;
        this.isHolyday = isHolyday;
        this.hdt1 = hdt1;
        this.hdt2 = hdt2;
        this.reestrName = reestrName;
        this.emplAddr = emplAddr;
    }

    /**
     * ид реестра
     */
    private Integer id;

    /**
     * Номер в партии
     */
    private String batchNo;

    /**
     * Номер реестра
     */
    private String reestrNo;

    /**
     * Дата потупления реестра
     */
    private Date dt1;

    /**
     * Код типа документа
     */
    private Integer docTypeCode;

    /**
     * Признак льгот
     */
    private Integer isPrefs;

    /**
     * ТОФ
     */
    private String orgCode;

    /**
     * Наименование компании
     */
    private String insName;

    /**
     * Краткое наименование компании
     */
    private String insShortName;

    /**
     * Email компании
     */
    private String insEmail;

    /**
     * Телефон компании
     */
    private String insPhone;

    /**
     * ИНН
     */
    private String insInn;

    /**
     * ОГРН/ОГРНИП
     */
    private String insOgrn;

    /**
     * Страхования номер
     */
    private String insRegnum;

    /**
     * КПП
     */
    private String insKpp;

    /**
     * Регистрационный номер вышестоящей организации
     */
    private String insParentno;

    /**
     * Статус выгрузки реестра
     */
    private String requestStatus;

    /**
     * Статус обработки реестра системой аудита
     */
    private String audState;

    /**
     * Дата запуска системой аудита обработки реестра
     */
    private Date dateInsert;

    /**
     * Дата завершения обработки реестра системой аудита
     */
    private Date dateUpdate;

    /**
     * Тип документов.
     */
    private String docType;

    /**
     * ФИО.
     */
    private String fio;

    /**
     * Кол-во документов
     */
    private Integer docCount;

    /**
     * Признак 'если дата поступления реестра в праздничный или выходной день'.
     */
    private Integer isHolyday;

    /**
     * Начало интервала дней, в течение которых, при значении IF_HOLYDAY = 1 допускается прием реестров на обработку.
     */
    private Date hdt1;

    /**
     * Конец интервала дней, в течение которых, при значении IF_HOLYDAY = 1 допускается прием реестров на обработку.
     */
    private Date hdt2;

    /**
     * Наименование реестра.
     */
    private String reestrName;

    /**
     * Адрес нахождения.
     */
    private String emplAddr;

    /**
     * @return id ид реестра
     */
    @Id
    @SequenceGenerator(name = "payment.fc_reestr_doctor_case_99_seq", sequenceName = "payment.fc_reestr_doctor_case_99_seq", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_reestr_doctor_case_99_seq")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        // The mapping annotations sit on the getters, so the persistence provider uses property
        // access for this entity. It reads and writes state through these getters and setters
        // rather than the fields, so any logic added to an accessor also runs on every load and
        // flush.
        return this.id;
    }

    /**
     * @param id ид реестра
     */
    public void setId(Integer id) {
        // With allocationSize = 1, each new row takes exactly one value from
        // payment.fc_reestr_doctor_case_99_seq. If this is raised, the database sequence increment
        // must match, or generated ids can collide with or skip values issued elsewhere.
        this.id = id;
    }

    /**
     * @return batchNo Номер в партии
     */
    @Column(name = "s_batch_no", length = 50)
    public String getBatchNo() {
        return this.batchNo;
    }

    /**
     * @param batchNo Номер в партии
     */
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * @return reestrNo Номер реестра
     */
    @Column(name = "s_reestr_no", length = 50)
    public String getReestrNo() {
        return this.reestrNo;
    }

    /**
     * @param reestrNo Номер реестра
     */
    public void setReestrNo(String reestrNo) {
        this.reestrNo = reestrNo;
    }

    /**
     * @return dt1 Дата потупления реестра
     */
    @Column(name = "d_dt1")
    public Date getDt1() {
        // Unlike dateInsert and dateUpdate, this column carries no @Temporal. Its SQL type
        // therefore comes from the provider's default for java.util.Date, not from an explicit
        // TIMESTAMP mapping.
        return this.dt1;
    }

    /**
     * @param dt1 Дата потупления реестра
     */
    public void setDt1(Date dt1) {
        this.dt1 = dt1;
    }

    /**
     * @return docTypeCode Код типа документа
     */
    @Column(name = "n_doc_type_code")
    public Integer getDocTypeCode() {
        return this.docTypeCode;
    }

    /**
     * @param docTypeCode Код типа документа
     */
    public void setDocTypeCode(Integer docTypeCode) {
        this.docTypeCode = docTypeCode;
    }

    /**
     * @return isPrefs Признак льгот
     */
    @Column(name = "n_is_prefs")
    public Integer getIsPrefs() {
        return this.isPrefs;
    }

    /**
     * @param isPrefs Признак льгот
     */
    public void setIsPrefs(Integer isPrefs) {
        this.isPrefs = isPrefs;
    }

    /**
     * @return orgCode ТОФ
     */
    @Column(name = "s_org_code")
    public String getOrgCode() {
        return this.orgCode;
    }

    /**
     * @param orgCode ТОФ
     */
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * @return insName Наименование компании
     */
    @Column(name = "s_ins_name", length = 255)
    public String getInsName() {
        return this.insName;
    }

    /**
     * @param insName Наименование компании
     */
    public void setInsName(String insName) {
        this.insName = insName;
    }

    /**
     * @return insShortName Краткое наименование компании
     */
    @Column(name = "s_ins_short_name", length = 255)
    public String getInsShortName() {
        return this.insShortName;
    }

    /**
     * @param insShortName Краткое наименование компании
     */
    public void setInsShortName(String insShortName) {
        this.insShortName = insShortName;
    }

    /**
     * @return insEmail Email компании
     */
    @Column(name = "s_ins_email", length = 255)
    public String getInsEmail() {
        return this.insEmail;
    }

    /**
     * @param insEmail Email компании
     */
    public void setInsEmail(String insEmail) {
        this.insEmail = insEmail;
    }

    /**
     * @return insPhone Телефон компании
     */
    @Column(name = "s_ins_phone", length = 255)
    public String getInsPhone() {
        return this.insPhone;
    }

    /**
     * @param insPhone Телефон компании
     */
    public void setInsPhone(String insPhone) {
        this.insPhone = insPhone;
    }

    /**
     * @return insInn ИНН
     */
    @Column(name = "s_ins_inn", length = 12)
    public String getInsInn() {
        // The declared length of 12 only shapes generated or validated DDL. The setter accepts a
        // string of any length, and an overlong value fails only when the database rejects it at
        // flush.
        return this.insInn;
    }

    /**
     * @param insInn ИНН
     */
    public void setInsInn(String insInn) {
        this.insInn = insInn;
    }

    /**
     * @return insOgrn ОГРН/ОГРНИП
     */
    @Column(name = "s_ins_ogrn", length = 15)
    public String getInsOgrn() {
        return this.insOgrn;
    }

    /**
     * @param insOgrn ОГРН/ОГРНИП
     */
    public void setInsOgrn(String insOgrn) {
        this.insOgrn = insOgrn;
    }

    /**
     * @return insRegnum Страхования номер
     */
    @Column(name = "s_ins_regnum", length = 10)
    public String getInsRegnum() {
        return this.insRegnum;
    }

    /**
     * @param insRegnum Страхования номер
     */
    public void setInsRegnum(String insRegnum) {
        this.insRegnum = insRegnum;
    }

    /**
     * @return insKpp КПП
     */
    @Column(name = "s_ins_kpp", length = 20)
    public String getInsKpp() {
        return this.insKpp;
    }

    /**
     * @param insKpp КПП
     */
    public void setInsKpp(String insKpp) {
        this.insKpp = insKpp;
    }

    /**
     * @return insParentno Регистрационный номер вышестоящей организации
     */
    @Column(name = "s_ins_parentno", length = 15)
    public String getInsParentno() {
        return this.insParentno;
    }

    /**
     * @param insParentno Регистрационный номер вышестоящей организации
     */
    public void setInsParentno(String insParentno) {
        this.insParentno = insParentno;
    }

    /**
     * @return requestStatus Статус выгрузки реестра
     */
    @Column(name = "s_request_status", length = 20)
    public String getRequestStatus() {
        return this.requestStatus;
    }

    /**
     * @param requestStatus Статус выгрузки реестра
     */
    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * @return audState Статус обработки реестра системой аудита
     */
    @Column(name = "s_aud_state", length = 3)
    public String getAudState() {
        // The column length is 3, so status codes stored here must fit three characters. The
        // setter does not check this, and longer values fail when written.
        return this.audState;
    }

    /**
     * @param audState Статус обработки реестра системой аудита
     */
    public void setAudState(String audState) {
        this.audState = audState;
    }

    /**
     * @return dateInsert Дата запуска системой аудита обработки реестра
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_insert")
    public Date getDateInsert() {
        // Stored with @Temporal(TIMESTAMP), so the time of day is kept, not just the date.
        return this.dateInsert;
    }

    /**
     * @param dateInsert Дата запуска системой аудита обработки реестра
     */
    public void setDateInsert(Date dateInsert) {
        this.dateInsert = dateInsert;
    }

    /**
     * @return dateUpdate Дата завершения обработки реестра системой аудита
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_update")
    public Date getDateUpdate() {
        return this.dateUpdate;
    }

    /**
     * @param dateUpdate Дата завершения обработки реестра системой аудита
     */
    public void setDateUpdate(Date dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    /**
     * @return docType Тип документов.
     */
    @Column(name = "s_doc_type")
    public String getDocType() {
        return docType;
    }

    /**
     * @param docType Тип документов.
     */
    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * @return fio ФИО.
     */
    @Column(name = "s_fio")
    public String getFio() {
        return fio;
    }

    /**
     * @param fio ФИО
     */
    public void setFio(String fio) {
        this.fio = fio;
    }

    /**
     * @return docCount Кол-во документов
     */
    @Column(name = "n_doc_count")
    public Integer getDocCount() {
        return docCount;
    }

    /**
     * @param docCount Кол-во документов
     */
    public void setDocCount(Integer docCount) {
        this.docCount = docCount;
    }

    /**
     * @return isHolyday Признак 'если дата поступления реестра в праздничный или выходной день'.
     */
    @Column(name = "n_is_holyday")
    public Integer getIsHolyday() {
        return isHolyday;
    }

    /**
     * @param isHolyday Признак 'если дата поступления реестра в праздничный или выходной день'.
     */
    public void setIsHolyday(Integer isHolyday) {
        this.isHolyday = isHolyday;
    }

    /**
     * @return hdt1 Начало интервала дней, в течение которых, при значении IF_HOLYDAY = 1 допускается прием реестров на обработку.
     */
    @Column(name = "d_hdt1")
    public Date getHdt1() {
        // Read together with isHolyday and hdt2 as the start of one interval. Nothing here checks
        // that hdt1 is not after hdt2 or that both are set when isHolyday is 1.
        return hdt1;
    }

    /**
     * @param hdt1 Начало интервала дней, в течение которых, при значении IF_HOLYDAY = 1 допускается прием реестров на обработку.
     */
    public void setHdt1(Date hdt1) {
        this.hdt1 = hdt1;
    }

    /**
     * @return hdt2 Конец интервала дней, в течение которых, при значении IF_HOLYDAY = 1 допускается прием реестров на обработку.
     */
    @Column(name = "d_hdt2")
    public Date getHdt2() {
        // The end of the interval that starts at hdt1. Like hdt1, it has no @Temporal, so the
        // stored precision follows the provider default.
        return hdt2;
    }

    /**
     * @param hdt2 Конец интервала дней, в течение которых, при значении IF_HOLYDAY = 1 допускается прием реестров на обработку.
     */
    public void setHdt2(Date hdt2) {
        this.hdt2 = hdt2;
    }

    /**
     * @return reestrName Наименование реестра.
     */
    @Column(name = "s_reestr_name", length = 100)
    public String getReestrName() {
        return reestrName;
    }

    /**
     * @param reestrName Наименование реестра.
     */
    public void setReestrName(String reestrName) {
        this.reestrName = reestrName;
    }

    /**
     * @return emplAddr Адрес нахождения.
     */
    @Column(name = "s_empl_addr", length = 1000)
    public String getEmplAddr() {
        // This is the widest column in the table at 1000. Values are passed through unchanged, and
        // only the database enforces the limit.
        return emplAddr;
    }

    /**
     * @param emplAddr Адрес нахождения.
     */
    public void setEmplAddr(String emplAddr) {
        this.emplAddr = emplAddr;
    }

    @Override
    @Transient
    public boolean isConvertable() {
        return false;
    }
}
