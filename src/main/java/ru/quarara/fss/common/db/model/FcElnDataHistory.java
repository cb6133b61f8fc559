/*
 * Maps one stored history record of a sick-leave sheet to the fc_eln_data_history table, with the
 * JPA annotations placed on the getters, so persistence reads and writes every mapped value
 * through the accessors. Plain fields hold person, employer, medical, payment, audit and signature
 * data. The list of periods is joined on the sheet code, and the computed start–finish range is
 * derived from it. Transient getters add display values for JAXB output: a formatted period text,
 * and names found by code in dictionaries returned by Model. Clearing a signature text through its
 * setter also drops the matching certificate link, and conversion is allowed only while the
 * register state is null.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlElement;

import ru.quarara.fss.common.custom.Range;
import ru.quarara.fss.common.formatters.ElnFormatter;
import ru.quarara.fss.common.validators.Converters;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * История больничного листа.
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "fc_eln_data_history")
public class FcElnDataHistory implements Serializable, Converters.IConvertable {
	
	/**
	 * Primary key. The mapping on getId fills it from the database sequence when a new row is
	 * inserted.
	 */
	private Integer id; // ИД записи
	/**
	 * Kept as text in a column of at most 15 characters. The setter only assigns the value and
	 * performs no format check.
	 */
	private String snils;
	/**
	 * Kept as text in a column of at most 12 characters, so leading zeros survive a round trip.
	 */
	private String innPerson;
	private String surname; // Фамилия
	private String name; // Имя
	private String patronimic; // Отчество
	private Integer bozFlag; // Флаг работы в организации, занимающейся БОЗ
	private String employer; // Наименование работодателя
	private Integer emplFlag; // Флаг расчетчика: 1-ФСС, 2-работодатель, 3-ложный
	private String emplRegNo;// Регистрационный номер страхователя (9+контрольный символ)
	private String emplParentNo;// Регистрационный номер страхователя-предшественника (9+контрольный символ)
	private String emplRegNo2;// Регистрационный номер работодателя (9+контрольный символ)
	private String approve1;// Фамилия, имя и отчество лица, рекомендовавшего обратиться в ФГУ МСЭ
	private String approve2;// Фамилия, имя и отчество медицинского работника, выдавшего направление в ФГУ МСЭ
	private BigDecimal baseAvgSal;// Средний заработок для расчета пособия в целых руб
	private BigDecimal baseAvgDailySal;// Средний дневной заработок для расчета пособия в целых руб.
	private Integer insurYy;// Стаж ФСС в годах
	private Integer insurMm;// Стаж ФСС в месяцах
	private Integer notInsurYy;// Стаж не ФСС в годах
	private Integer notInsurMm;// Стаж не ФСС в месяцах
	/**
	 * Also serves as the join key for disablilityPeriods. Periods are matched on this code rather
	 * than on id, so changing it changes which periods load with the record.
	 */
	private String lnCode;// Код листка нетрудоспособности (12)
	/**
	 * Related sheets are referenced only by code strings here, not by entity links, so they are
	 * never loaded together with this record.
	 */
	private String prevLnCode;// Предыдущий код листка нетрудоспособности (12)
	private Integer primaryFlag;// Флаг создания в этом XML: 0-продолжение 1-впервые
	private Integer duplicateFlag;// Флаг дубликата
	private Date lnDate;// Дата формирования в МО
	private String lpuName;// Наименование медицинского учреждения
	private String lpuAddress;// Адрес медицинского учреждения
	private String lpuOgrn;// ОГРН медицинского учреждения
	private Date birthday;// Дата рождения
	private Integer gender;// Пол: 0-Мужской, 1-Женский
	private String reason1;// РРИК 1 (2)
	private String reason2;// РРИК 2 (3)
	private String reason3;// РРИК 3 (2)
	private String parentCode;// Код листа-предшественника (12)
	private Date date1;// Дата начала периода освобождения от работы
	private Date date2;// Дата окончания периода освобождения от работы
	private Integer voucherFlag;// Флаг наличия путевки: 1-нет, 2-в санаторий, 3-на реабилитацию
	private String voucherNo;// Номер путевки в санаторий, в который ребенок направлен после стационарного лечения
	private String voucherOgrn;// ОГРН санатория
	private Integer serv1Age;// Возраст ребенка в годах, начиная с которого может ухаживать 1-й родственник
	private Integer serv1Mm;// Возраст ребенка в месяцах, начиная с которого может ухаживать 1-й родственник
	private String serv1RelationCode;// Код родственной связи 1 из классификатора rb_familyRelations
	private String serv1Fio;// Фамилия, имя и отчество родственника 1
	private Integer serv2Age;// Возраст ребенка в годах, начиная с которого может ухаживать 2-й родственник
	private Integer serv2Mm;// Возраст ребенка в месяцах, начиная с которого может ухаживать 2-й родственник
	private String serv2RelationCode;// Код родственной связи 2 из классификатора rb_familyRelations
	private String serv2Fio;// Фамилия, имя и отчество родственника 2
	private Integer pregn12wFlag;// Срок беременности меньше 12 недель: 0-Нет, 1-Да
	private Date hospitalDt1;// Дата начала периода пребывания в стационаре
	private Date hospitalDt2;// Дата окончания периода пребывания в стационаре
	private String hospitalBreachCode;// Код нарушения режима лечения
	private Date hospitalBreachDt;// Дата нарушения режима лечения
	private Date mseDt1;// Дата 1 направления на МСЭ
	private Date mseDt2;// дата 2 направления на МСЭ
	private Date mseDt3;// дата 3 МСЭ
	private Integer mseInvalidGroup;// Группа инвалидности
	private String mseResult;// Исход заболевания
	private Date otherStateDt;// Дата изменения состояния нетрудоспособного
	private Date returnDateLpu;// Дата начала работы из ЛПУ
	private String nextLnCode;// Код листка-продолжителя
	private String calcCondition1;// Условие расчета 1
	private String calcCondition2;// Условие расчета 2
	private String calcCondition3;// Условие расчета 3
	private String calcCondition4;// Условие расчета 4
	private Date form1Dt;// Дата формы №1
    private Date returnDateEmpl;// Дата возвращения на работу
    private Date dt1;// Дата Дт1
    private Date dt2;// Дата Дт2
    private BigDecimal emplPayment;// Выплаты работодателя (для ЛН)
    private BigDecimal fssPayment;// Сумма выплат ФСС (для ЛН)
    private BigDecimal payment;// Сумма выплат (для ЛН)
    private Date serv2Dt1;// Дата начала периода освобождения от работы по уходу 2
    private Date serv2Dt2;// Дата окончания периода освобождения от работы по уходу 2
    private String diagnos;//  Диагноз ЛН
    private Date serv1Dt1;// Дата начала периода освобождения от работы по уходу 1
    private Date serv1Dt2;// Дата окончания периода освобождения от работы по уходу 1
    private String audState;// Состояние сверки
    private Date audDt2;// Дата завершающей проверки (для ЛН)
    private Date audDt1;// Дата начальной проверки (для ЛН)
    private String audUser1;// Ответственный за первую проверку (для ЛН)
    private String audUser2;// Ответственный за вторую проверку (для ЛН)
    private String fcReestrLnId;// Идентификатор в реестре ЛН ФСС
    private String lnState;// Состояние ЛН в реестре ФСС
    private Date dt1Ln;// Дата начала периода освобождения от работы (для ЛН)
    private Date dt2Ln;// Дата окончания периода освобождения от работы (для ЛН)
    private String lnHash;// Хэш-код ЛН
    /**
     * Setting this to null or an empty string through its setter also clears
     * hospitalBreachCertificate.
     */
    private String hospitalBreachSignature;// Подпись блока нарушения режима
    private String hospitalBreachSignatureId;// Ид подписи блока нарушения режима
    /**
     * Setting this to null or an empty string through its setter also clears lnResultCertificate.
     */
    private String lnResultSignature;// Подпись результата
    private String lnResultSignatureId;// Ид подписи результата
	private String lnTreatHistory; //  история лечения ЛН
	private String doctorClose; //  фио врача, который закрыл ЛН
    /**
     * Starts as an empty list, so a new unsaved record yields an empty range instead of failing.
     * The setter may still replace it with null, and getDisabilityRange handles that case too.
     */
    private List<FcElnPeriods> disablilityPeriods = new ArrayList<FcElnPeriods>(0);//Периоды лечения
    /**
     * Many-to-one link through hospital_breach_certificate_id. It is reset to null whenever the
     * breach signature text is cleared.
     */
    private Certificate hospitalBreachCertificate; // Сертификат подписи блока нарушения режима
    /**
     * Many-to-one link through ln_result_certificate_id. It is reset to null whenever the result
     * signature text is cleared.
     */
    private Certificate lnResultCertificate; // Сертификат подписи результата

    
    /**
     * JPA needs this no-argument constructor: it creates the instance first and then fills it
     * through the setters, because the annotations sit on the getters.
     */
    public FcElnDataHistory() {
    }

    /**
     * Sets only the key. Every other field keeps its initial value: null, or the empty list for
     * the periods.
     */
    public FcElnDataHistory(Integer id) {
        this.id = id;
    }
	
	/**
	 * Copies the arguments whose names match a field into that field. No parameter feeds the
	 * period list or either certificate, so these stay as the empty list and null.
	 */
	public FcElnDataHistory(Integer id, String snils, String innPerson, String surname, String name,
			String patronimic, Integer bozFlag, String employer, Integer emplFlag, String emplRegNo,
			String emplParentNo, String emplRegNo2, String approve1, String approve2, BigDecimal baseAvgSal,
			BigDecimal baseAvgDailySal, Integer insurYy, Integer insurMm, Integer notInsurYy, Integer notInsurMm,
			String lnCode, String prevLnCode, Integer primaryFlag, Integer duplicateFlag, Date lnDate, String lpuName,
			String lpuAddress, String lpuOgrn, Date birthday, Integer gender, String reason1, String reason2,
			String reason3, String parentCode, Date date1, Date date2, Integer voucherFlag, String voucherNo,
			String voucherOgrn, Integer serv1Age, Integer serv1Mm, String serv1RelationCode, String serv1Fio,
			Integer serv2Age, Integer serv2Mm, String serv2RelationCode, String serv2Fio,
			Integer pregn12wFlag, Date hospitalDt1, Date hospitalDt2, 
			String hospitalBreachCode, Date hospitalBreachDt, Date mseDt1, Date mseDt2, Date mseDt3,
			Integer mseInvalidGroup, String mseResult, Date treat1Dt1, Date treat1Dt2, String treat1DoctorRole,
			String treat1Doctor, String treat1Doctor2Role, String treat1ChairmanVk, Date treat2Dt1, Date treat2Dt2,
			String treat2DoctorRole, String treat2Doctor, String treat2Doctor2Role, String treat2ChairmanVk,
			Date treat3Dt1, Date treat3Dt2, String treat3DoctorRole, String treat3Doctor, String treat3Doctor2Role,
			String treat3ChairmanVk, Date otherStateDt, Date returnDateLpu, 
			String nextLnCode, String calcCondition1, String calcCondition2, String calcCondition3, String calcCondition4,
			Date form1Dt, Date returnDateEmpl, Date dt1, Date dt2, BigDecimal emplPayment, BigDecimal fssPayment, 
			BigDecimal payment, Date serv2Dt1, Date serv2Dt2, String diagnos, Date serv1Dt1,
			Date serv1Dt2, String audState, Date audDt2, Date audDt1, String audUser1, String audUser2, 
			String fcReestrLnId, String lnState, Date dt1Ln, Date dt2Ln, String lnHash,
			String treat1DoctorSignature, String treat1DoctorSignatureId, String treat2DoctorSignature,
			String treat2DoctorSignatureId, String treat3DoctorSignature, String treat3DoctorSignatureId,
			String treat1ChairmanVkSignature, String treat1ChairmanVkSignatureId, String treat2ChairmanVkSignature,
			String treat2ChairmanVkSignatureId, String treat3ChairmanVkSignature, String treat3ChairmanVkSignatureId,
			String hospitalBreachSignature, String hospitalBreachSignatureId,
			String lnResultSignature, String lnResultSignatureId, String lnTreatHistory, String doctorClose) {
		super();
		this.id = id;
		this.snils = snils;
		this.innPerson = innPerson;
		this.surname = surname;
		this.name = name;
		this.patronimic = patronimic;
		this.bozFlag = bozFlag;
		this.employer = employer;
		this.emplFlag = emplFlag;
		this.emplRegNo = emplRegNo;
		this.emplParentNo = emplParentNo;
		this.emplRegNo2 = emplRegNo2;
		this.approve1 = approve1;
		this.approve2 = approve2;
		this.baseAvgSal = baseAvgSal;
		this.baseAvgDailySal = baseAvgDailySal;
		this.insurYy = insurYy;
		this.insurMm = insurMm;
		this.notInsurYy = notInsurYy;
		this.notInsurMm = notInsurMm;
		this.lnCode = lnCode;
		this.prevLnCode = prevLnCode;
		this.primaryFlag = primaryFlag;
		this.duplicateFlag = duplicateFlag;
		this.lnDate = lnDate;
		this.lpuName = lpuName;
		this.lpuAddress = lpuAddress;
		this.lpuOgrn = lpuOgrn;
		this.birthday = birthday;
		this.gender = gender;
		this.reason1 = reason1;
		this.reason2 = reason2;
		this.reason3 = reason3;
		this.parentCode = parentCode;
		this.date1 = date1;
		this.date2 = date2;
		this.voucherFlag = voucherFlag;
		this.voucherNo = voucherNo;
		this.voucherOgrn = voucherOgrn;
		this.serv1Age = serv1Age;
		this.serv1Mm = serv1Mm;
		this.serv1RelationCode = serv1RelationCode;
		this.serv1Fio = serv1Fio;
		this.serv2Age = serv2Age;
		this.serv2Mm = serv2Mm;
		this.serv2RelationCode = serv2RelationCode;
		this.serv2Fio = serv2Fio;
		this.pregn12wFlag = pregn12wFlag;
		this.hospitalDt1 = hospitalDt1;
		this.hospitalDt2 = hospitalDt2;
		this.hospitalBreachCode = hospitalBreachCode;
		this.hospitalBreachDt = hospitalBreachDt;
		this.mseDt1 = mseDt1;
		this.mseDt2 = mseDt2;
		this.mseDt3 = mseDt3;
		this.mseInvalidGroup = mseInvalidGroup;
		this.mseResult = mseResult;

		this.otherStateDt = otherStateDt;
		this.returnDateLpu = returnDateLpu;
		this.nextLnCode = nextLnCode;
		this.calcCondition1 = calcCondition1;
		this.calcCondition2 = calcCondition2;
		this.calcCondition3 = calcCondition3;
		this.calcCondition4 = calcCondition4;
		this.form1Dt = form1Dt;
		this.returnDateEmpl = returnDateEmpl;
		this.dt1 = dt1;
		this.dt2 = dt2;
		this.emplPayment = emplPayment;
		this.fssPayment = fssPayment;
		this.payment = payment;
		this.serv2Dt1 = serv2Dt1;
		this.serv2Dt2 = serv2Dt2;
		this.diagnos = diagnos;
		this.serv1Dt1 = serv1Dt1;
		this.serv1Dt2 = serv1Dt2;
		this.audState = audState;
		this.audDt2 = audDt2;
		this.audDt1 = audDt1;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
		this.fcReestrLnId = fcReestrLnId;
		this.lnState = lnState;
		this.dt1Ln = dt1Ln;
		this.dt2Ln = dt2Ln;
		this.lnHash = lnHash;
		this.hospitalBreachSignature = hospitalBreachSignature;
		this.hospitalBreachSignatureId = hospitalBreachSignatureId;
		this.lnResultSignature = lnResultSignature;
		this.lnResultSignatureId = lnResultSignatureId;
		this.lnTreatHistory = lnTreatHistory;
		this.doctorClose = doctorClose;
	}

	
    @Id
    @SequenceGenerator(name = "fc_eln_data_history_seq", sequenceName = "\"fc_eln_data_history_seq\"", allocationSize=1)
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "fc_eln_data_history_seq")
    @Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	/**
	 * Length 15 here only shapes the column definition; nothing in this class trims or rejects a
	 * longer value before the database sees it.
	 */
	@Column(name = "snils", length = 15)
	public String getSnils() {
		return snils;
	}
	public void setSnils(String snils) {
		this.snils = snils;
	}
	
	@Column(name = "inn_person", length = 12)
	public String getInnPerson() {
		return innPerson;
	}
	public void setInnPerson(String innPerson) {
		this.innPerson = innPerson;
	}

    
    @Column(name = "surname", length = 30)
	public String getSurname() {
		return surname;
	}
	public void setSurname(String surname) {
		this.surname = surname;
	}
	
	@Column(name = "name", length = 30)
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	@Column(name = "patronimic", length = 30)
	public String getPatronimic() {
		return patronimic;
	}
	public void setPatronimic(String patronimic) {
		this.patronimic = patronimic;
	}
	
	@Column(name = "boz_flag")
	public Integer getBozFlag() {
		return bozFlag;
	}
	public void setBozFlag(Integer bozFlag) {
		this.bozFlag = bozFlag;
	}
	
	@Column(name = "employer")
	public String getEmployer() {
		return employer;
	}
	public void setEmployer(String employer) {
		this.employer = employer;
	}
	
	@Column(name = "empl_flag")
	public Integer getEmplFlag() {
		return emplFlag;
	}
	public void setEmplFlag(Integer emplFlag) {
		this.emplFlag = emplFlag;
	}
	
	/**
	 * The three registration-number columns share length 10, matching the nine characters plus
	 * check symbol described on the fields.
	 */
	@Column(name = "empl_reg_no", length = 10)
	public String getEmplRegNo() {
		return emplRegNo;
	}
	public void setEmplRegNo(String emplRegNo) {
		this.emplRegNo = emplRegNo;
	}
	
	@Column(name = "empl_parent_no", length = 10)
	public String getEmplParentNo() {
		return emplParentNo;
	}
	public void setEmplParentNo(String emplParentNo) {
		this.emplParentNo = emplParentNo;
	}
	
	@Column(name = "empl_reg_no2", length = 10)
	public String getEmplRegNo2() {
		return emplRegNo2;
	}
	public void setEmplRegNo2(String emplRegNo2) {
		this.emplRegNo2 = emplRegNo2;
	}
	
	@Column(name = "approve1", length = 90)
	public String getApprove1() {
		return approve1;
	}
	public void setApprove1(String approve1) {
		this.approve1 = approve1;
	}
	
	@Column(name = "approve2", length = 90)
	public String getApprove2() {
		return approve2;
	}
	public void setApprove2(String approve2) {
		this.approve2 = approve2;
	}
	
	/**
	 * Scale 0 declares a whole-number column, which fits the whole-rouble value described on the
	 * field. The same mapping is repeated for the daily salary and payment columns below.
	 */
	@Column(name = "base_avg_sal", precision = 131089, scale = 0)
	public BigDecimal getBaseAvgSal() {
		return baseAvgSal;
	}
	public void setBaseAvgSal(BigDecimal baseAvgSal) {
		this.baseAvgSal = baseAvgSal;
	}
	
	@Column(name = "base_avg_daily_sal", precision = 131089, scale = 0)
	public BigDecimal getBaseAvgDailySal() {
		return baseAvgDailySal;
	}
	public void setBaseAvgDailySal(BigDecimal baseAvgDailySal) {
		this.baseAvgDailySal = baseAvgDailySal;
	}
	
	/**
	 * Insured and non-insured service are each split into a years part and a months part. No code
	 * here normalises months above eleven into years.
	 */
	@Column(name = "insur_yy")
	public Integer getInsurYy() {
		return insurYy;
	}
	public void setInsurYy(Integer insurYy) {
		this.insurYy = insurYy;
	}
	
	@Column(name = "insur_mm")
	public Integer getInsurMm() {
		return insurMm;
	}
	public void setInsurMm(Integer insurMm) {
		this.insurMm = insurMm;
	}
	
	@Column(name = "not_insur_yy")
	public Integer getNotInsurYy() {
		return notInsurYy;
	}
	public void setNotInsurYy(Integer notInsurYy) {
		this.notInsurYy = notInsurYy;
	}
	
	@Column(name = "not_insur_mm")
	public Integer getNotInsurMm() {
		return notInsurMm;
	}
	public void setNotInsurMm(Integer notInsurMm) {
		this.notInsurMm = notInsurMm;
	}
	
	/**
	 * The periods mapping at the end of the class uses this same ln_code column as its join
	 * target.
	 */
	@Column(name = "ln_code", length = 12)
	public String getLnCode() {
		return lnCode;
	}
	public void setLnCode(String lnCode) {
		this.lnCode = lnCode;
	}
		
	@Column(name = "prev_ln_code", length = 12)
	public String getPrevLnCode() {
		return prevLnCode;
	}
	public void setPrevLnCode(String prevLnCode) {
		this.prevLnCode = prevLnCode;
	}

	@Column(name = "primary_flag")
	public Integer getPrimaryFlag() {
		return primaryFlag;
	}
	public void setPrimaryFlag(Integer primaryFlag) {
		this.primaryFlag = primaryFlag;
	}
	
	@Column(name = "duplicate_flag")
	public Integer getDuplicateFlag() {
		return duplicateFlag;
	}
	public void setDuplicateFlag(Integer duplicateFlag) {
		this.duplicateFlag = duplicateFlag;
	}

	/**
	 * TIMESTAMP keeps the time of day. The DATE-typed columns further down drop it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "ln_date", length = 13)
	public Date getLnDate() {
		return lnDate;
	}
	public void setLnDate(Date lnDate) {
		this.lnDate = lnDate;
	}
	
	@Column(name = "lpu_name", length = 90)
	public String getLpuName() {
		return lpuName;
	}
	public void setLpuName(String lpuName) {
		this.lpuName = lpuName;
	}
	
	@Column(name = "lpu_address", length = 2000)
	public String getLpuAddress() {
		return lpuAddress;
	}
	public void setLpuAddress(String lpuAddress) {
		this.lpuAddress = lpuAddress;
	}
	
	@Column(name = "lpu_ogrn", length = 15)
	public String getLpuOgrn() {
		return lpuOgrn;
	}
	public void setLpuOgrn(String lpuOgrn) {
		this.lpuOgrn = lpuOgrn;
	}
	
	/**
	 * Birthday is mapped as TIMESTAMP, so any time part set on the Date object is stored as well.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "birthday", length = 13)
	public Date getBirthday() {
		return birthday;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
		
	@Column(name = "gender")
	public Integer getGender() {
		return gender;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}

	@Column(name = "reason1", length = 2)
	public String getReason1() {
		return reason1;
	}
	public void setReason1(String reason1) {
		this.reason1 = reason1;
	}
	
	@Column(name = "reason2", length = 3)
	public String getReason2() {
		return reason2;
	}
	public void setReason2(String reason2) {
		this.reason2 = reason2;
	}
	
	@Column(name = "reason3", length = 2)
	public String getReason3() {
		return reason3;
	}
	public void setReason3(String reason3) {
		this.reason3 = reason3;
	}

	/**
	 * parentCode, prevLnCode and nextLnCode are separate columns, and no setter here keeps them
	 * consistent with one another.
	 */
	@Column(name = "parent_code", length = 12)
	public String getParentCode() {
		return parentCode;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
    
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "date1", length = 13)
	public Date getDate1() {
		return date1;
	}
	public void setDate1(Date date1) {
		this.date1 = date1;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "date2", length = 13)
	public Date getDate2() {
		return date2;
	}
	public void setDate2(Date date2) {
		this.date2 = date2;
	}
	
	@Column(name = "voucher_flag")
	public Integer getVoucherFlag() {
		return voucherFlag;
	}
	public void setVoucherFlag(Integer voucherFlag) {
		this.voucherFlag = voucherFlag;
	}
	
	@Column(name = "voucher_no", length = 10)
	public String getVoucherNo() {
		return voucherNo;
	}
	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}
	
	@Column(name = "voucher_ogrn", length = 15)
	public String getVoucherOgrn() {
		return voucherOgrn;
	}
	public void setVoucherOgrn(String voucherOgrn) {
		this.voucherOgrn = voucherOgrn;
	}

	@Column(name = "serv1_age")
	public Integer getServ1Age() {
		return serv1Age;
	}
	public void setServ1Age(Integer serv1Age) {
		this.serv1Age = serv1Age;
	}
	
	@Column(name = "serv1_mm")
	public Integer getServ1Mm() {
		return serv1Mm;
	}
	public void setServ1Mm(Integer serv1Mm) {
		this.serv1Mm = serv1Mm;
	}

	@Column(name = "serv1_relation_code", length = 2)
	public String getServ1RelationCode() {
		return serv1RelationCode;
	}
	public void setServ1RelationCode(String serv1RelationCode) {
		this.serv1RelationCode = serv1RelationCode;
	}
	
	@Column(name = "serv1_fio", length = 90)
	public String getServ1Fio() {
		return serv1Fio;
	}
	public void setServ1Fio(String serv1Fio) {
		this.serv1Fio = serv1Fio;
	}

	@Column(name = "serv2_age")
	public Integer getServ2Age() {
		return serv2Age;
	}
	public void setServ2Age(Integer serv2Age) {
		this.serv2Age = serv2Age;
	}
	
	@Column(name = "serv2_mm")
	public Integer getServ2Mm() {
		return serv2Mm;
	}
	public void setServ2Mm(Integer serv2Mm) {
		this.serv2Mm = serv2Mm;
	}
	
	@Column(name = "serv2_relation_code", length = 2)
	public String getServ2RelationCode() {
		return serv2RelationCode;
	}
	public void setServ2RelationCode(String serv2RelationCode) {
		this.serv2RelationCode = serv2RelationCode;
	}
	
	@Column(name = "serv2_fio", length = 90)
	public String getServ2Fio() {
		return serv2Fio;
	}
	public void setServ2Fio(String serv2Fio) {
		this.serv2Fio = serv2Fio;
	}
	
	@Column(name = "pregn12w_flag")
	public Integer getPregn12wFlag() {
		return pregn12wFlag;
	}
	public void setPregn12wFlag(Integer pregn12wFlag) {
		this.pregn12wFlag = pregn12wFlag;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "hospital_dt1", length = 13)
	public Date getHospitalDt1() {
		return hospitalDt1;
	}
	public void setHospitalDt1(Date hospitalDt1) {
		this.hospitalDt1 = hospitalDt1;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "hospital_dt2", length = 13)
	public Date getHospitalDt2() {
		return hospitalDt2;
	}
	public void setHospitalDt2(Date hospitalDt2) {
		this.hospitalDt2 = hospitalDt2;
	}

	@Column(name = "hospital_breach_code", length = 2)
	public String getHospitalBreachCode() {
		return hospitalBreachCode;
	}
	public void setHospitalBreachCode(String hospitalBreachCode) {
		this.hospitalBreachCode = hospitalBreachCode;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "hospital_breach_dt", length = 13)
	public Date getHospitalBreachDt() {
		return hospitalBreachDt;
	}
	public void setHospitalBreachDt(Date hospitalBreachDt) {
		this.hospitalBreachDt = hospitalBreachDt;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "mse_dt1", length = 13)
	public Date getMseDt1() {
		return mseDt1;
	}
	public void setMseDt1(Date mseDt1) {
		this.mseDt1 = mseDt1;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "mse_dt2", length = 13)
	public Date getMseDt2() {
		return mseDt2;
	}
	public void setMseDt2(Date mseDt2) {
		this.mseDt2 = mseDt2;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "mse_dt3", length = 13)
	public Date getMseDt3() {
		return mseDt3;
	}
	public void setMseDt3(Date mseDt3) {
		this.mseDt3 = mseDt3;
	}
	
	@Column(name = "mse_invalid_group")
	public Integer getMseInvalidGroup() {
		return mseInvalidGroup;
	}
	public void setMseInvalidGroup(Integer mseInvalidGroup) {
		this.mseInvalidGroup = mseInvalidGroup;
	}

	@Column(name = "mse_result", length = 2)
	public String getMseResult() {
		return mseResult;
	}
	public void setMseResult(String mseResult) {
		this.mseResult = mseResult;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "other_state_dt", length = 13)
	public Date getOtherStateDt() {
		return otherStateDt;
	}
	public void setOtherStateDt(Date otherStateDt) {
		this.otherStateDt = otherStateDt;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "return_date_lpu", length = 13)
	public Date getReturnDateLpu() {
		return returnDateLpu;
	}
	public void setReturnDateLpu(Date returnDateLpu) {
		this.returnDateLpu = returnDateLpu;
	}
	
	@Column(name = "next_ln_code", length = 12)
	public String getNextLnCode() {
		return nextLnCode;
	}
	public void setNextLnCode(String nextLnCode) {
		this.nextLnCode = nextLnCode;
	}
	
	@Column(name = "calc_condition1", length = 2)
	public String getCalcCondition1() {
		return calcCondition1;
	}
	public void setCalcCondition1(String calcCondition1) {
		this.calcCondition1 = calcCondition1;
	}
	
	@Column(name = "calc_condition2", length = 2)
	public String getCalcCondition2() {
		return calcCondition2;
	}
	public void setCalcCondition2(String calcCondition2) {
		this.calcCondition2 = calcCondition2;
	}
	
	@Column(name = "calc_condition3", length = 2)
	public String getCalcCondition3() {
		return calcCondition3;
	}
	public void setCalcCondition3(String calcCondition3) {
		this.calcCondition3 = calcCondition3;
	}
	
	@Column(name = "calc_condition4", length = 2)
	public String getCalcCondition4() {
		return calcCondition4;
	}
	public void setCalcCondition4(String calcCondition4) {
		this.calcCondition4 = calcCondition4;
	}

	/**
	 * From here on, several dates use TemporalType.DATE, so only the calendar day is stored. A
	 * time of day set on the Date object is gone after a reload.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "form1_dt", length = 13)
	public Date getForm1Dt() {
		return form1Dt;
	}
	public void setForm1Dt(Date form1Dt) {
		this.form1Dt = form1Dt;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "return_date_empl", length = 13)
	public Date getReturnDateEmpl() {
		return returnDateEmpl;
	}
	public void setReturnDateEmpl(Date returnDateEmpl) {
		this.returnDateEmpl = returnDateEmpl;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "dt1", length = 13)
	public Date getDt1() {
		return dt1;
	}
	public void setDt1(Date dt1) {
		this.dt1 = dt1;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "dt2", length = 13)
	public Date getDt2() {
		return dt2;
	}
	public void setDt2(Date dt2) {
		this.dt2 = dt2;
	}

	/**
	 * Employer, fund and total payments are stored independently. No code in this class derives
	 * one from the others.
	 */
	@Column(name = "empl_payment", precision = 131089, scale = 0)
	public BigDecimal getEmplPayment() {
		return emplPayment;
	}
	public void setEmplPayment(BigDecimal emplPayment) {
		this.emplPayment = emplPayment;
	}
	
	@Column(name = "fss_payment", precision = 131089, scale = 0)
	public BigDecimal getFssPayment() {
		return fssPayment;
	}
	public void setFssPayment(BigDecimal fssPayment) {
		this.fssPayment = fssPayment;
	}
	
	@Column(name = "payment", precision = 131089, scale = 0)
	public BigDecimal getPayment() {
		return payment;
	}
	public void setPayment(BigDecimal payment) {
		this.payment = payment;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "serv2_dt1", length = 13)
	public Date getServ2Dt1() {
		return serv2Dt1;
	}
	public void setServ2Dt1(Date serv2Dt1) {
		this.serv2Dt1 = serv2Dt1;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "serv2_dt2", length = 13)
	public Date getServ2Dt2() {
		return serv2Dt2;
	}
	public void setServ2Dt2(Date serv2Dt2) {
		this.serv2Dt2 = serv2Dt2;
	}
	
	/**
	 * The diagnosis column holds at most 5 characters.
	 */
	@Column(name = "diagnos", length = 5)
	public String getDiagnos() {
		return diagnos;
	}
	public void setDiagnos(String diagnos) {
		this.diagnos = diagnos;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "serv1_dt1", length = 13)
	public Date getServ1Dt1() {
		return serv1Dt1;
	}
	public void setServ1Dt1(Date serv1Dt1) {
		this.serv1Dt1 = serv1Dt1;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "serv1_dt2", length = 13)
	public Date getServ1Dt2() {
		return serv1Dt2;
	}
	public void setServ1Dt2(Date serv1Dt2) {
		this.serv1Dt2 = serv1Dt2;
	}

	@Column(name = "aud_state", length = 3)
	public String getAudState() {
		return audState;
	}
	public void setAudState(String audState) {
		this.audState = audState;
	}
	
	/**
	 * Audit times are TIMESTAMP columns, so the moment of each check is kept, not just the day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "aud_dt2", length = 29)
	public Date getAudDt2() {
		return audDt2;
	}
	public void setAudDt2(Date audDt2) {
		this.audDt2 = audDt2;
	}
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "aud_dt1", length = 29)
	public Date getAudDt1() {
		return audDt1;
	}
	public void setAudDt1(Date audDt1) {
		this.audDt1 = audDt1;
	}
	
	@Column(name = "aud_user1", length = 20)
	public String getAudUser1() {
		return audUser1;
	}
	public void setAudUser1(String audUser1) {
		this.audUser1 = audUser1;
	}
	
	@Column(name = "aud_user2", length = 20)
	public String getAudUser2() {
		return audUser2;
	}
	public void setAudUser2(String audUser2) {
		this.audUser2 = audUser2;
	}
	
	/**
	 * The register identifier is held in a 32-character text column. The class never parses it.
	 */
	@Column(name = "fc_reestr_ln_id", length = 32)
	public String getFcReestrLnId() {
		return fcReestrLnId;
	}
	public void setFcReestrLnId(String fcReestrLnId) {
		this.fcReestrLnId = fcReestrLnId;
	}
	
	/**
	 * isConvertable reads this value: any non-null state blocks conversion.
	 */
	@Column(name = "ln_state", length = 3)
	public String getLnState() {
		return lnState;
	}
	public void setLnState(String lnState) {
		this.lnState = lnState;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "dt1_ln", length = 13)
	public Date getDt1Ln() {
		return dt1Ln;
	}
	public void setDt1Ln(Date dt1Ln) {
		this.dt1Ln = dt1Ln;
	}
	
	@Temporal(TemporalType.DATE)
	@Column(name = "dt2_ln", length = 13)
	public Date getDt2Ln() {
		return dt2Ln;
	}
	public void setDt2Ln(Date dt2Ln) {
		this.dt2Ln = dt2Ln;
	}
	
	@Column(name = "ln_hash", length = 50)
	public String getLnHash() {
		return lnHash;
	}
	public void setLnHash(String lnHash) {
		this.lnHash = lnHash;
	}

	@Column(name = "hospital_breach_signature", length = 1000)
	public String getHospitalBreachSignature() {
		return hospitalBreachSignature;
	}
	public void setHospitalBreachSignature(String hospitalBreachSignature) {
		this.hospitalBreachSignature = hospitalBreachSignature;
		// The null test comes first, so isEmpty is never called on null. A non-empty value leaves
		// the current certificate untouched, so a new certificate has to be set separately through
		// setHospitalBreachCertificate.
		if(hospitalBreachSignature==null || hospitalBreachSignature.isEmpty())
			setHospitalBreachCertificate(null);
	}

	@Column(name = "hospital_breach_signature_id", length = 50)
	public String getHospitalBreachSignatureId() {
		return hospitalBreachSignatureId;
	}
	public void setHospitalBreachSignatureId(String hospitalBreachSignatureId) {
		this.hospitalBreachSignatureId = hospitalBreachSignatureId;
	}

	@Column(name = "ln_result_signature", length = 1000)
	public String getLnResultSignature() {
		return lnResultSignature;
	}
	public void setLnResultSignature(String lnResultSignature) {
		this.lnResultSignature = lnResultSignature;
		// Same rule as the breach signature. Clearing the text drops lnResultCertificate, while a
		// non-empty value keeps whatever certificate is already linked.
		if(lnResultSignature==null || lnResultSignature.isEmpty())
			setLnResultCertificate(null);
	}

	@Column(name = "ln_result_signature_id", length = 50)
	public String getLnResultSignatureId() {
		return lnResultSignatureId;
	}
	public void setLnResultSignatureId(String lnResultSignatureId) {
		this.lnResultSignatureId = lnResultSignatureId;
	}

	@Column(name = "ln_treat_history", length = 10)
	public String getLnTreatHistory() {
		return lnTreatHistory;
	}
	
	public void setLnTreatHistory(String lnTreatHistory) {
		this.lnTreatHistory = lnTreatHistory;
	}

	@Column(name = "doctor_close", length = 90)
	public String getDoctorClose() {
		return doctorClose;
	}
	
	public void setDoctorClose(String doctorClose) {
		this.doctorClose = doctorClose;
	}

    /**
     * EAGER fetch loads the periods together with each history record, so they stay readable after
     * the persistence session ends. CascadeType.ALL makes persist, merge and remove on this record
     * apply to its periods too. The join uses ln_code on both sides, and OrderBy sorts the loaded
     * list by treatDt1 in ascending order.
     */
    @OneToMany(fetch = FetchType.EAGER, cascade = {CascadeType.ALL})
    @JoinColumn(name = "ln_code", referencedColumnName = "ln_code")
    @OrderBy("treatDt1")
	public List<FcElnPeriods> getDisablilityPeriods() {
		return disablilityPeriods;
	}
	/**
	 * Replaces the list reference itself, not its contents. Passing null is accepted, and
	 * getDisabilityRange then returns an empty range.
	 */
	public void setDisablilityPeriods(List<FcElnPeriods> disablilityPeriods) {
		this.disablilityPeriods = disablilityPeriods;
	}

	/**
	 * No cascade is declared here, so a referenced certificate must already be persisted before
	 * this record can point at it.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "hospital_breach_certificate_id")
	public Certificate getHospitalBreachCertificate() {
		return hospitalBreachCertificate;
	}
	/**
	 * Besides direct callers, setHospitalBreachSignature also calls this with null when the breach
	 * signature is cleared.
	 */
	public void setHospitalBreachCertificate(Certificate hospitalBreachCertificate) {
		this.hospitalBreachCertificate = hospitalBreachCertificate;
	}

	@ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "ln_result_certificate_id")
	public Certificate getLnResultCertificate() {
		return lnResultCertificate;
	}
	/**
	 * Besides direct callers, setLnResultSignature also calls this with null when the result
	 * signature is cleared.
	 */
	public void setLnResultCertificate(Certificate lnResultCertificate) {
		this.lnResultCertificate = lnResultCertificate;
	}

    @Transient
	public Range<Date> getDisabilityRange() {
		// For a null or empty period list, this Range is returned with neither setStart nor
		// setFinish called.
		Range<Date> result = new Range<Date>();
		if (disablilityPeriods != null && !disablilityPeriods.isEmpty()) {
	        Date minDate = null;
	        Date maxDate = null;
	        
	        for (FcElnPeriods period : disablilityPeriods) {
				// When minDate is still null, the current period's start is taken as-is, even if
				// that start is null, so the next period's start then replaces it. After that, the
				// else-if skips null starts. Example in list order with day numbers 10–20, 1–9 and
				// 21–open: min goes 10 then 1, max stays 20 because 9 is smaller and the open end
				// is skipped, giving 1–20.
				if (minDate == null) {
					minDate = period.getTreatDt1();
				} else if (period.getTreatDt1() != null && period.getTreatDt1().compareTo(minDate) < 0) {
					minDate = period.getTreatDt1();
				}

				// Ends follow the same rule as starts. Only when every period has a null treatDt2
				// does finish remain null.
				if (maxDate == null) {
					maxDate = period.getTreatDt2();
				} else if (period.getTreatDt2() != null && period.getTreatDt2().compareTo(maxDate) > 0) {
					maxDate = period.getTreatDt2();
				}
				
	        }

	        result.setStart(minDate);
	        result.setFinish(maxDate);
	        return result;
		}
		return result;
	}

    @XmlElement
    @Transient
	public String getRange() {
        // The text is built by ElnFormatter from the whole record, which includes the periods
        // list.
        return ElnFormatter.formatElnDisabitityPeriod(this);
    }
    
    /**
     * Marked for XML output and excluded from persistence, like getRange.
     */
    @XmlElement
    @Transient
	public String getHospitalBreachName() {
		// Scans the breach dictionary returned by Model.getDictBreachCode() from the start and
		// returns the name of the first entry whose code equals hospitalBreachCode. It returns
		// null when the dictionary is null, when nothing matches, or when the record's code is
		// null, because equals(null) is false. The dictionary getter runs twice: once for the null
		// test and once for the loop.
		if (Model.getDictBreachCode() != null) {
            for (DictBreachCode d : Model.getDictBreachCode()) {
                if (d.getCode().equals(getHospitalBreachCode())) {
                    return d.getName();
                }
            }
        }
        return null;
	}
    
    @XmlElement
    @Transient
	public String getServ1RelationName() {
		// Same first-match search, over the dictionary from Model.getDictFamRelation(), keyed by
		// serv1RelationCode. If codes repeat, the earliest entry wins.
		if (Model.getDictFamRelation() != null) {
	        for (DictFamRelation d : Model.getDictFamRelation()) {
	            if (d.getCode().equals(getServ1RelationCode())) {
	                return d.getName();
	            }
	        }
	    }
	    return null;
	}
    
    @XmlElement
    @Transient
	public String getServ2RelationName() {
		// Same search over the same dictionary, keyed by serv2RelationCode instead. Both carers
		// therefore resolve against one shared list.
		if (Model.getDictFamRelation() != null) {
	        for (DictFamRelation d : Model.getDictFamRelation()) {
	            if (d.getCode().equals(getServ2RelationCode())) {
	                return d.getName();
	            }
	        }
	    }
	    return null;
	}
    
    @XmlElement
    @Transient
	public String getMedResultName() {
		// Same search over the dictionary from Model.getDictMedResult(), matched against
		// mseResult. It returns null when the list is null or has no matching code.
		if (Model.getDictMedResult() != null) {
	        for (DictMedResult d : Model.getDictMedResult()) {
	            if (d.getCode().equals(getMseResult())) {
	                return d.getName();
	            }
	        }
	    }
	    return null;
	}

    /**
     * Возможность конвертации: доступна, если состояние ЛН не задано.
     */
	@Override
	@Transient
	public boolean isConvertable() { 
		// @Transient keeps JPA from mapping this is-prefixed accessor as a boolean column. Any
		// non-null state, even an empty string, makes the result false, and the value is read
		// through getLnState.
		if (getLnState() == null)
			return true;
		else
			return false;
	}

}
