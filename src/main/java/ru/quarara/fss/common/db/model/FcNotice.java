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
 * Таблица "EDO Уведомления для раб. мест на подтверждение 99"
 */
@Entity
@Table(name = "fc_notice_99", schema = "payment")
public class FcNotice implements Serializable, Converters.IConvertable {

    // Constructors

    /**
     * default constructor
     */
    public FcNotice() {
    }

    /**
     * minimal constructor
     *
     * @param id id
     */
    public FcNotice(Integer id) {
        // Only the key is set. typeNotice stays null, but getTypeNotice still reports 10 for such
        // an object.
        this.id = id;
    }

    /**
     * full constructor
     *
     * @param id          id
     * @param batchNo     batchNo
     * @param noticeNum   noticeNum
     * @param insRegnum   insRegnum
     * @param tofCode     tofCode
     * @param noticeDate  noticeDate
     * @param uuid        uuid
     * @param expiryDate  expiryDate
     * @param needConfirm needConfirm
     * @param requestStatus  requestStatus
     * @param audState    audState
     * @param dateInsert  dateInsert
     * @param dateUpdate  dateUpdate
     * @param docType     docType
     * @param message     message
     * @param typeNotice  typeNotice
     * @param reestrNumber    reestrNumber
     * @param parentUuid  parentUuid
     */
    public FcNotice(Integer id, String batchNo, Integer noticeNum, String insRegnum, String tofCode, Date noticeDate, String uuid, Date expiryDate, Integer needConfirm, String requestStatus,
            String audState, Date dateInsert, Date dateUpdate, String docType, String message, String typeNotice, String reestrNumber, String parentUuid) {
        // Assignments follow the parameter order. Callers supply 18 positional values with many
        // adjacent Strings and Dates, so argument order must match the signature exactly.
        this.id = id;
        this.batchNo = batchNo;
        this.noticeNum = noticeNum;
        this.insRegnum = insRegnum;
        this.tofCode = tofCode;
        this.noticeDate = noticeDate;
        this.uuid = uuid;
        this.expiryDate = expiryDate;
        this.needConfirm = needConfirm;
        this.requestStatus = requestStatus;
        this.audState = audState;
        this.dateInsert = dateInsert;
        this.dateUpdate = dateUpdate;
        // No assignment here touches the docType field. This class declares no field or column for
        // it, so the docType argument is not stored.
        this.message = message;
        this.typeNotice = typeNotice;
        this.reestrNumber = reestrNumber;
        this.parentUuid = parentUuid;
    }

    /**
     * ИД
     */
    private Integer id;

    /**
     * Номер в партии
     */
    private String batchNo;

    /**
     * Номер по порядку
     */
    private Integer noticeNum;

    /**
     * Рег. номер МО
     */
    private String insRegnum;

    /**
     * ТОФ
     */
    private String tofCode;

    /**
     * Дата уведомления
     */
    private Date noticeDate;

    /**
     * УИД уведомления
     */
    private String uuid;

    /**
     * Плановая дата обработки ТОФ
     */
    private Date expiryDate;

    /**
     * Признак необходимости подтверждения
     */
    private Integer needConfirm;

    /**
     * Статус выгрузки уведомления
     */
    private String requestStatus;

    /**
     * Статус обработки уведомления
     */
    private String audState;

    /**
     * Дата начала обработки
     */
    private Date dateInsert;

    /**
     * Дата завершения обработки
     */
    private Date dateUpdate;

    /**
     * Сообщение выполнения.
     */
    private String message;

    /**
     * Тип уведомления.
     */
    private String typeNotice;

    /**
     * Номер реестра.
     */
    private String reestrNumber;

    /**
     * родительский УИД.
     */
    private String parentUuid;

    /**
     * @return ИД
     */
    @Id
    @SequenceGenerator(name = "payment.fc_notice_seq_99", sequenceName = "payment.fc_notice_seq_99", allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_notice_seq_99")
    @Column(name = "id", unique = true, nullable = false)
    public Integer getId() {
        // The annotations sit on the getters, so this entity uses property access. Values are read
        // through the getters when saving and written through the setters when loading.
        // allocationSize = 1 ties each new id to one call of payment.fc_notice_seq_99.
        return this.id;
    }

    /**
     * @param id id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return Номер в партии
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
     * @return Номер по порядку
     */
    @Column(name = "n_notice_num")
    public Integer getNoticeNum() {
        return this.noticeNum;
    }

    /**
     * @param noticeNum Номер по порядку
     */
    public void setNoticeNum(Integer noticeNum) {
        this.noticeNum = noticeNum;
    }

    /**
     * @return Рег. номер МО
     */
    @Column(name = "s_ins_regnum", length = 10)
    public String getInsRegnum() {
        return this.insRegnum;
    }

    /**
     * @param insRegnum Рег. номер МО
     */
    public void setInsRegnum(String insRegnum) {
        this.insRegnum = insRegnum;
    }

    /**
     * @return ТОФ
     */
    @Column(name = "s_tof_code")
    public String getTofCode() {
        return this.tofCode;
    }

    /**
     * @param tofCode ТОФ
     */
    public void setTofCode(String tofCode) {
        this.tofCode = tofCode;
    }

    /**
     * @return noticeDate Дата уведомления
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_notice_date")
    public Date getNoticeDate() {
        return this.noticeDate;
    }

    /**
     * @param noticeDate Дата уведомления
     */
    public void setNoticeDate(Date noticeDate) {
        this.noticeDate = noticeDate;
    }

    /**
     * @return УИД уведомления
     */
    @Column(name = "s_uuid")
    public String getUuid() {
        return this.uuid;
    }

    /**
     * @param uuid УИД уведомления
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @return Плановая дата обработки ТОФ
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_expiry_date")
    public Date getExpiryDate() {
        // Stored as a full TIMESTAMP, so the time of day is part of the planned date.
        return this.expiryDate;
    }

    /**
     * @param expiryDate Плановая дата обработки ТОФ
     */
    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * @return Признак необходимости подтверждения
     */
    @Column(name = "n_need_confirm")
    public Integer getNeedConfirm() {
        // Kept as an Integer, not a boolean, so null is a possible third state distinct from any
        // numeric flag value.
        return this.needConfirm;
    }

    /**
     * @param needConfirm Признак необходимости подтверждения
     */
    public void setNeedConfirm(Integer needConfirm) {
        this.needConfirm = needConfirm;
    }

    /**
     * @return Статус выгрузки уведомления
     */
    @Column(name = "s_request_status", length = 20)
    public String getRequestStatus() {
        return this.requestStatus;
    }

    /**
     * @param requestStatus Статус выгрузки уведомления
     */
    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * @return Статус обработки уведомления
     */
    @Column(name = "s_aud_state", length = 3)
    public String getAudState() {
        return this.audState;
    }

    /**
     * @param audState Статус обработки уведомления
     */
    public void setAudState(String audState) {
        this.audState = audState;
    }

    /**
     * @return Дата начала обработки
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_insert")
    public Date getDateInsert() {
        return this.dateInsert;
    }

    /**
     * @param dateInsert Дата начала обработки
     */
    public void setDateInsert(Date dateInsert) {
        this.dateInsert = dateInsert;
    }

    /**
     * @return Дата завершения обработки
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "d_update")
    public Date getDateUpdate() {
        return this.dateUpdate;
    }

    /**
     * @param dateUpdate Дата завершения обработки
     */
    public void setDateUpdate(Date dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    /**
     * @return Сообщение выполнения.
     */
    @Column(name = "s_message")
    public String getMessage() {
        return message;
    }

    /**
     * @param message Сообщение выполнения.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return Тип уведомления.
     */
    @Column(name = "s_type_notice")
    public String getTypeNotice() {
        // Because of property access, this getter is what gets persisted. A null typeNotice is
        // written to s_type_notice as 10, never as NULL, and a row loaded with NULL reads back as
        // 10 as well.
        if (typeNotice == null) {
            // This default applies only on read. The field itself stays null until setTypeNotice
            // is called, so code that reads the field directly sees a different value than callers
            // of this getter.
            return "10";
        }
        return typeNotice;
    }

    /**
     * @param typeNotice Тип уведомления.
     */
    public void setTypeNotice(String typeNotice) {
        this.typeNotice = typeNotice;
    }

    /**
     * @return Номер реестра.
     */
    @Column(name = "s_reestr_no")
    public String getReestrNumber() {
        return reestrNumber;
    }

    /**
     * @param reestrNumber Номер реестра.
     */
    public void setReestrNumber(String reestrNumber) {
        this.reestrNumber = reestrNumber;
    }

    /**
     * @return УИД родительский.
     */
    @Column(name = "s_parent_uuid")
    public String getParentUuid() {
        return parentUuid;
    }

    /**
     * @param parentUuid УИД родительский.
     */
    public void setParentUuid(String parentUuid) {
        this.parentUuid = parentUuid;
    }

    @Override
    @Transient
    public boolean isConvertable() {
        return false;
    }
}
