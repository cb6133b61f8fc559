/*
 * Maps one row of fc_eln_periods: a dated treatment period keyed by lnCode plus nPart through the
 * FcElnPeriodsId key class. It also holds the doctor's and chairman's organization details,
 * certificate details, status and message fields, signature text, signature IDs and two eagerly
 * loaded Certificate links. Mapping annotations sit on the getters, so the persistence provider
 * reads and writes state through the accessors. Setting either signature text to null or empty
 * drops the matching Certificate link, while the signed checks look only at the signature IDs.
 * Periods sort by start date and can be tested for overlap with intersected.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import ru.quarara.fss.common.validators.Converters;

@Entity
@IdClass(FcElnPeriodsId.class)
@Table(name = "fc_eln_periods")
public class FcElnPeriods implements Serializable, Comparable<FcElnPeriods>, Converters.IConvertable {
    // Fields

    private String lnCode;
    /**
     * Part number within lnCode, forming the key together with it. When intersected runs on a
     * period whose lnCode and nPart are both set, a null part on the other period counts as
     * matching any part.
     */
    private Integer nPart;
    /**
     * treatDt1 and treatDt2 are the start and end of the period, stored as SQL DATE. compareTo
     * sorts on treatDt1, and intersected treats both ends as inclusive.
     */
    private Date treatDt1;
    private Date treatDt2;
    private String treatDoctorRole;
    private String treatDoctor;
    private String treatChairmanRole;
    private String treatChairman;
    private String treatDocOrgOgrn;
    private String treatDocOrgType;
    private String treatDocCertSubject;
    private String treatDocSubjectName;
    private String treatDocSubjectTitle;
    private String treatDocOrgName;
    private String treatChrOrgOgrn;
    private String treatChrOrgType;
    private String treatChrCertSubject;
    private String treatChrSubjectName;
    private String treatChrSubjectTitle;
    private String treatChrOrgName;
    private String treatDocMessage;
    private Integer treatDocStatus;
    private String treatChrMessage;
    private Integer treatChrStatus;
    private String treatDocActor;
    private String treatChrActor;
    private String treatDocCertUc;
    private Date treatDocCertIssued;
    private String treatChrCertUc;
    private Date treatChrCertIssued;
    private Date treatDocCertFinish;
    private Date treatChrCertFinish;
    /**
     * The signature text fields are separate from their ...Id companions. getIsSigned and
     * getIsSignedByChairman test only the IDs, so a period counts as signed when it has an ID,
     * even if the text is blank.
     */
    private String treatDoctorSignature;
    private String treatDoctorSignatureId;
    private String treatChairmanVkSignature;
    private String treatChairmanVkSignatureId;
    /**
     * Links to Certificate rows through doc_certificate_id and chairman_certificate_id. The
     * signature text setters reset the matching link to null when given null or empty text.
     */
    private Certificate docCertificate;
    private Certificate chairmanCertificate;

    // Constructors

    /** default constructor */
    public FcElnPeriods() {
    }

    /** full constructor */
    public FcElnPeriods(String lnCode, Integer nPart, Date treatDt1, Date treatDt2, String treatDoctorRole,
            String treatDoctor, String treatChairmanRole, String treatChairman, String treatDoctorCert, String treatDoctorSign,
            String treatChairmanCert, String treatChairmanSign, String treatDocOrgOgrn, String treatDocOrgType,
            String treatDocCertSubject, String treatDocSubjectName, String treatDocSubjectTitle, String treatDocOrgName,
            String treatChrOrgOgrn, String treatChrOrgType, String treatChrCertSubject, String treatChrSubjectName,
            String treatChrSubjectTitle, String treatChrOrgName, String treatDocMessage, Integer treatDocStatus,
            String treatChrMessage, Integer treatChrStatus, String treatDocActor, String treatChrActor, String treatDocCertUc, Date treatDocCertIssued,
            String treatChrCertUc, Date treatChrCertIssued, Date treatDocCertFinish, Date treatChrCertFinish, String treatDoctorSignature, String treatDoctorSignatureId,
            String treatChairmanVkSignature, String treatChairmanVkSignatureId) {
        // Assigns fields directly rather than through the setters, so the certificate-clearing
        // rule in the signature setters does not run here. docCertificate and chairmanCertificate
        // stay null until their setters are called.
        super();
        this.lnCode = lnCode;
        this.nPart = nPart;
        this.treatDt1 = treatDt1;
        this.treatDt2 = treatDt2;
        this.treatDoctorRole = treatDoctorRole;
        this.treatDoctor = treatDoctor;
        this.treatChairmanRole = treatChairmanRole;
        this.treatChairman = treatChairman;
        this.treatDocOrgOgrn = treatDocOrgOgrn;
        this.treatDocOrgType = treatDocOrgType;
        this.treatDocCertSubject = treatDocCertSubject;
        this.treatDocSubjectName = treatDocSubjectName;
        this.treatDocSubjectTitle = treatDocSubjectTitle;
        this.treatDocOrgName = treatDocOrgName;
        this.treatChrOrgOgrn = treatChrOrgOgrn;
        this.treatChrOrgType = treatChrOrgType;
        this.treatChrCertSubject = treatChrCertSubject;
        this.treatChrSubjectName = treatChrSubjectName;
        this.treatChrSubjectTitle = treatChrSubjectTitle;
        this.treatChrOrgName = treatChrOrgName;
        this.treatDocMessage = treatDocMessage;
        this.treatDocStatus = treatDocStatus;
        this.treatChrMessage = treatChrMessage;
        this.treatChrStatus = treatChrStatus;
        this.treatDocActor = treatDocActor;
        this.treatChrActor = treatChrActor;
        this.treatDocCertUc = treatDocCertUc;
        this.treatDocCertIssued = treatDocCertIssued;
        this.treatChrCertUc = treatChrCertUc;
        this.treatChrCertIssued = treatChrCertIssued;
        this.treatDocCertFinish = treatDocCertFinish;
        this.treatChrCertFinish = treatChrCertFinish;
        this.treatDoctorSignature = treatDoctorSignature;
        this.treatDoctorSignatureId = treatDoctorSignatureId;
        this.treatChairmanVkSignature = treatChairmanVkSignature;
        this.treatChairmanVkSignatureId = treatChairmanVkSignatureId;
    }

    /**
     * First half of the composite key. The length of 12 feeds schema generation and is not checked
     * anywhere in this class.
     */
    @Id
    @Column(name = "ln_code", unique = true, nullable = false, length = 12)
    public String getLnCode() {
        return this.lnCode;
    }

    public void setLnCode(String lnCode) {
        this.lnCode = lnCode;
    }

    /**
     * Second half of the key. hashCode joins it with lnCode as text, so a null part hashes as the
     * string null followed by the delimiter and the code.
     */
    @Id
    @Column(name = "n_part", unique = true, nullable = false)
    public Integer getnPart() {
        return this.nPart;
    }

    public void setnPart(Integer nPart) {
        this.nPart = nPart;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "treat_dt1")
    public Date getTreatDt1() {
        return this.treatDt1;
    }

    public void setTreatDt1(Date treatDt1) {
        this.treatDt1 = treatDt1;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "treat_dt2")
    public Date getTreatDt2() {
        return this.treatDt2;
    }

    public void setTreatDt2(Date treatDt2) {
        this.treatDt2 = treatDt2;
    }

    @Column(name = "treat_doctor_role", length = 300)
    public String getTreatDoctorRole() {
        return this.treatDoctorRole;
    }

    public void setTreatDoctorRole(String treatDoctorRole) {
        this.treatDoctorRole = treatDoctorRole;
    }

    @Column(name = "treat_doctor", length = 90)
    public String getTreatDoctor() {
        return this.treatDoctor;
    }

    public void setTreatDoctor(String treatDoctor) {
        this.treatDoctor = treatDoctor;
    }

    @Column(name = "treat_chairman_role", length = 300)
    public String getTreatChairmanRole() {
        return this.treatChairmanRole;
    }

    public void setTreatChairmanRole(String treatChairmanRole) {
        this.treatChairmanRole = treatChairmanRole;
    }

    @Column(name = "treat_chairman", length = 90)
    public String getTreatChairman() {
        return this.treatChairman;
    }

    public void setTreatChairman(String treatChairman) {
        this.treatChairman = treatChairman;
    }

    @Column(name = "treat_doc_org_ogrn", length = 15)
    public String getTreatDocOrgOgrn() {
        return treatDocOrgOgrn;
    }

    public void setTreatDocOrgOgrn(String treatDocOrgOgrn) {
        this.treatDocOrgOgrn = treatDocOrgOgrn;
    }

    @Column(name = "treat_doc_org_type", length = 25)
    public String getTreatDocOrgType() {
        return treatDocOrgType;
    }

    public void setTreatDocOrgType(String treatDocOrgType) {
        this.treatDocOrgType = treatDocOrgType;
    }

    @Column(name = "treat_doc_cert_subject", length = 500)
    public String getTreatDocCertSubject() {
        return treatDocCertSubject;
    }

    public void setTreatDocCertSubject(String treatDocCertSubject) {
        this.treatDocCertSubject = treatDocCertSubject;
    }

    @Column(name = "treat_doc_subject_name", length = 500)
    public String getTreatDocSubjectName() {
        return treatDocSubjectName;
    }

    public void setTreatDocSubjectName(String treatDocSubjectName) {
        this.treatDocSubjectName = treatDocSubjectName;
    }

    @Column(name = "treat_doc_subject_title", length = 500)
    public String getTreatDocSubjectTitle() {
        return treatDocSubjectTitle;
    }

    public void setTreatDocSubjectTitle(String treatDocSubjectTitle) {
        this.treatDocSubjectTitle = treatDocSubjectTitle;
    }

    @Column(name = "treat_doc_org_name", length = 500)
    public String getTreatDocOrgName() {
        return treatDocOrgName;
    }

    public void setTreatDocOrgName(String treatDocOrgName) {
        this.treatDocOrgName = treatDocOrgName;
    }

    @Column(name = "treat_chr_org_ogrn", length = 15)
    public String getTreatChrOrgOgrn() {
        return treatChrOrgOgrn;
    }

    public void setTreatChrOrgOgrn(String treatChrOrgOgrn) {
        this.treatChrOrgOgrn = treatChrOrgOgrn;
    }

    @Column(name = "treat_chr_org_type", length = 25)
    public String getTreatChrOrgType() {
        return treatChrOrgType;
    }

    public void setTreatChrOrgType(String treatChrOrgType) {
        this.treatChrOrgType = treatChrOrgType;
    }

    @Column(name = "treat_chr_cert_subject", length = 500)
    public String getTreatChrCertSubject() {
        return treatChrCertSubject;
    }

    public void setTreatChrCertSubject(String treatChrCertSubject) {
        this.treatChrCertSubject = treatChrCertSubject;
    }

    @Column(name = "treat_chr_subject_name", length = 500)
    public String getTreatChrSubjectName() {
        return treatChrSubjectName;
    }

    public void setTreatChrSubjectName(String treatChrSubjectName) {
        this.treatChrSubjectName = treatChrSubjectName;
    }

    @Column(name = "treat_chr_subject_title", length = 500)
    public String getTreatChrSubjectTitle() {
        return treatChrSubjectTitle;
    }

    public void setTreatChrSubjectTitle(String treatChrSubjectTitle) {
        this.treatChrSubjectTitle = treatChrSubjectTitle;
    }

    @Column(name = "treat_chr_org_name", length = 500)
    public String getTreatChrOrgName() {
        return treatChrOrgName;
    }

    public void setTreatChrOrgName(String treatChrOrgName) {
        this.treatChrOrgName = treatChrOrgName;
    }

    @Column(name = "treat_doc_message", length = 1000)
    public String getTreatDocMessage() {
        return treatDocMessage;
    }

    public void setTreatDocMessage(String treatDocMessage) {
        this.treatDocMessage = treatDocMessage;
    }

    @Column(name = "treat_doc_status")
    public Integer getTreatDocStatus() {
        return treatDocStatus;
    }

    public void setTreatDocStatus(Integer treatDocStatus) {
        this.treatDocStatus = treatDocStatus;
    }

    @Column(name = "treat_chr_message", length = 1000)
    public String getTreatChrMessage() {
        return treatChrMessage;
    }

    public void setTreatChrMessage(String treatChrMessage) {
        this.treatChrMessage = treatChrMessage;
    }

    @Column(name = "treat_chr_status")
    public Integer getTreatChrStatus() {
        return treatChrStatus;
    }

    public void setTreatChrStatus(Integer treatChrStatus) {
        this.treatChrStatus = treatChrStatus;
    }

    @Column(name = "treat_doc_actor", length = 500)
    public String getTreatDocActor() {
        return treatDocActor;
    }

    public void setTreatDocActor(String treatDocActor) {
        this.treatDocActor = treatDocActor;
    }

    @Column(name = "treat_chr_actor", length = 500)
    public String getTreatChrActor() {
        return treatChrActor;
    }

    public void setTreatChrActor(String treatChrActor) {
        this.treatChrActor = treatChrActor;
    }

    @Column(name = "treat_doc_cert_uc", length = 1000)
    public String getTreatDocCertUc() {
        return treatDocCertUc;
    }

    public void setTreatDocCertUc(String treatDocCertUc) {
        this.treatDocCertUc = treatDocCertUc;
    }

    @Column(name = "treat_doc_cert_issued")
    @Temporal(TemporalType.DATE)
    public Date getTreatDocCertIssued() {
        return treatDocCertIssued;
    }

    public void setTreatDocCertIssued(Date treatDocCertIssued) {
        this.treatDocCertIssued = treatDocCertIssued;
    }

    @Column(name = "treat_chr_cert_uc", length = 1000)
    public String getTreatChrCertUc() {
        return treatChrCertUc;
    }

    public void setTreatChrCertUc(String treatChrCertUc) {
        this.treatChrCertUc = treatChrCertUc;
    }

    @Column(name = "treat_chr_cert_issued")
    @Temporal(TemporalType.DATE)
    public Date getTreatChrCertIssued() {
        return treatChrCertIssued;
    }

    public void setTreatChrCertIssued(Date treatChrCertIssued) {
        this.treatChrCertIssued = treatChrCertIssued;
    }

    @Column(name = "treat_doc_cert_finish")
    @Temporal(TemporalType.DATE)
    public Date getTreatDocCertFinish() {
        return treatDocCertFinish;
    }

    public void setTreatDocCertFinish(Date treatDocCertFinish) {
        this.treatDocCertFinish = treatDocCertFinish;
    }

    @Column(name = "treat_chr_cert_finish")
    @Temporal(TemporalType.DATE)
    public Date getTreatChrCertFinish() {
        return treatChrCertFinish;
    }

    public void setTreatChrCertFinish(Date treatChrCertFinish) {
        this.treatChrCertFinish = treatChrCertFinish;
    }

    /**
     * @return base64 подписи врача
     */
    @Column(name = "treat_doctor_signature", length = 1000)
    public String getTreatDoctorSignature() {
        return treatDoctorSignature;
    }

    /**
     * Null or empty text also clears docCertificate, but text made only of spaces is not empty and
     * keeps the link. treatDoctorSignatureId is left as it was, so getIsSigned can still report
     * true after the text is cleared.
     */
    public void setTreatDoctorSignature(String treatDoctorSignature) {
        this.treatDoctorSignature = treatDoctorSignature;
        if ((treatDoctorSignature == null) || (treatDoctorSignature.isEmpty())) {
            setDocCertificate(null);
        }
    }

    /**
     * ID подписи врача
     * в DocCert должен быть сертификат, с которым получена данная подпись
     */
    @Column(name = "treat_doctor_signature_id", length = 50)
    public String getTreatDoctorSignatureId() {
        return treatDoctorSignatureId;
    }

    /**
     * Unlike the text setter, changing the ID leaves docCertificate untouched. This ID alone
     * decides getIsSigned, and the values "FSS" or "FSS_sent" make isConvertable return false.
     */
    public void setTreatDoctorSignatureId(String treatDoctorSignatureId) {
        this.treatDoctorSignatureId = treatDoctorSignatureId;
    }

    /**
     * @return base64 подписи председателя КК
     */
    @Column(name = "treat_chairman_vk_signature", length = 1000)
    public String getTreatChairmanVkSignature() {
        return treatChairmanVkSignature;
    }

    /**
     * Mirrors setTreatDoctorSignature for the chairman: null or empty text clears
     * chairmanCertificate, blank text does not, and treatChairmanVkSignatureId is not touched.
     */
    public void setTreatChairmanVkSignature(String treatChairmanVkSignature) {
        this.treatChairmanVkSignature = treatChairmanVkSignature;
        if ((treatChairmanVkSignature == null) || (treatChairmanVkSignature.isEmpty())) {
            setChairmanCertificate(null);
        }
    }

    /**
     * ID подписи председателя КК
     * в ChairmanCert должен быть сертификат, с которым получена данная подпись
     */
    @Column(name = "treat_chairman_vk_signature_id", length = 50)
    public String getTreatChairmanVkSignatureId() {
        return treatChairmanVkSignatureId;
    }

    public void setTreatChairmanVkSignatureId(String treatChairmanVkSignatureId) {
        this.treatChairmanVkSignatureId = treatChairmanVkSignatureId;
    }

    /**
     * Loaded eagerly, so fetching a period also fetches its doctor Certificate. A null
     * doc_certificate_id yields null here.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "doc_certificate_id")
    public Certificate getDocCertificate() {
        return docCertificate;
    }

    public void setDocCertificate(Certificate docCertificate) {
        this.docCertificate = docCertificate;
    }

    /**
     * The same eager many-to-one for the chairman's Certificate, through chairman_certificate_id.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "chairman_certificate_id")
    public Certificate getChairmanCertificate() {
        return chairmanCertificate;
    }

    public void setChairmanCertificate(Certificate chairmanCertificate) {
        this.chairmanCertificate = chairmanCertificate;
    }

    /**
     * Orders by treatDt1 ascending, so two different periods with the same start date compare as
     * 0. If either start date is null, or period itself is null, the exception is printed and 0 is
     * returned, so such a pair also counts as equal.
     */
    @Override
    public int compareTo(FcElnPeriods period) {
        try {
            return getTreatDt1().compareTo(period.getTreatDt1());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public int hashCode() {
        int res = 0;
        String delimeter = "|";
        // Hashes the text of nPart and lnCode joined by "|": for nPart 2 and lnCode "A1" the
        // hashed string is "2|A1". The delimiter keeps pairs apart that would otherwise give the
        // same text, such as 1 with "23" and 12 with "3", which give "1|23" and "12|3".
        res = (getnPart() + delimeter + getLnCode()).hashCode();
        return res;
    }

    /**
     * Transient, so no column backs it. Returns true only when treatDoctorSignatureId has
     * non-whitespace text; null, empty or spaces give false, whatever treatDoctorSignature holds.
     */
    @Transient
    public boolean getIsSigned() {
        boolean signed = false;
        String signature = getTreatDoctorSignatureId();
        if ((signature != null) && (!signature.trim().isEmpty()))
            signed = true;
        return signed;
    }

    /**
     * The same test, applied to treatChairmanVkSignatureId.
     */
    @Transient
    public boolean getIsSignedByChairman() {
        boolean signed = false;
        String signature = getTreatChairmanVkSignatureId();
        if ((signature != null) && (!signature.trim().isEmpty()))
            signed = true;
        return signed;
    }

    /**
     * Reports whether two periods overlap as closed date ranges, with both ends included. A null
     * another, or any null date, throws inside the try and gives false.
     */
    @Transient
    public boolean intersected(FcElnPeriods another) {
        try {
            // Returns false for the same lnCode with the same or a null nPart, so a period
            // compared with itself gives false. The test needs this period's lnCode and nPart; if
            // either is null it is skipped, and even the same object is then compared by dates.
            if ((getLnCode() != null) && (getnPart() != null) && (getLnCode().equals(another.getLnCode()))
                    && ((another.getnPart() == null) || (getnPart().equals(another.getnPart()))))
                return false;
            // Dates are compared as epoch milliseconds, so any time-of-day part also counts.
            long selfTreatDt1 = getTreatDt1().getTime();
            long selfTreatDt2 = getTreatDt2().getTime();
            long anotherTreatDt1 = another.getTreatDt1().getTime();
            long anotherTreatDt2 = another.getTreatDt2().getTime();

            // Four chains of <= checks cover every overlap of two ordered ranges; this first one
            // is another lying inside this period. Example: this 1–10 and another 10–15 meet on
            // day 10, and aInt2 holds since 1 <= 10 <= 10 <= 15, so touching ranges overlap. Every
            // chain runs from a start up to an end, so a period whose end is before its start
            // never matches.
            boolean aInt1 = (selfTreatDt1 <= anotherTreatDt1) && (anotherTreatDt1 <= anotherTreatDt2) && (anotherTreatDt2 <= selfTreatDt2);
            // Covers another starting inside this period and ending at or after its end.
            boolean aInt2 = (selfTreatDt1 <= anotherTreatDt1) && (anotherTreatDt1 <= selfTreatDt2) && (selfTreatDt2 <= anotherTreatDt2);
            // Covers another starting at or before this period and ending inside it.
            boolean aInt3 = (anotherTreatDt1 <= selfTreatDt1) && (selfTreatDt1 <= anotherTreatDt2) && (anotherTreatDt2 <= selfTreatDt2);
            // Covers this period lying inside another.
            boolean aInt4 = (anotherTreatDt1 <= selfTreatDt1) && (selfTreatDt1 <= selfTreatDt2) && (selfTreatDt2 <= anotherTreatDt2);

            if (aInt1 || aInt2 || aInt3 || aInt4) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false only when treatDoctorSignatureId equals "FSS" or "FSS_sent" exactly, with case
     * counted. A null ID or any other value gives true, and the chairman's signature ID is never
     * consulted.
     */
    @Override
    @Transient
    public boolean isConvertable() {
        if ((this.getTreatDoctorSignatureId() != null) && ((this.getTreatDoctorSignatureId().equals("FSS")) || (this.getTreatDoctorSignatureId().equals("FSS_sent")))) {
            return false;
        }
        return true;
    }
}
