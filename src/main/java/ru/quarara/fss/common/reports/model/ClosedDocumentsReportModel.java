/*
 * Converts one FcElnDataHistory record into a row of display strings for the closed-documents
 * report. All conversion happens in the constructor, which reads the entity once. It routes values
 * through small private helpers that turn null into an empty string or a default label, format
 * dates with ProjectDefaults.DATE_FORMAT, and map integer flags to MessageBundle labels. The
 * disability length is summed from the record's treatment periods. The following document is found
 * by scanning the records returned by Model.getFcElnDataHistory(). After construction the object
 * is a plain bean whose getters and setters only store and return strings.
 */
package ru.quarara.fss.common.reports.model;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class ClosedDocumentsReportModel {
    
    /**
     * Fields filled through the date, flag and number helpers get an empty string or a label in
     * place of null. Fields copied straight from the entity, such as code, names and relation
     * codes, keep what the entity returns, null included.
     */
    private String receivedDate;
    private String code;
    private String isPrimary;
    private String isDublicate;
    private String previousDocument;
    private String nextDocument;
    
    private String lastName;
    private String firstName;
    private String middleName;
    private String gender;
    private String birthday;
    
    private String disabilityCode;
    private String disabilityAdditionalCode;
    private String disabilityChangeCode;
    private String disabilityPeriodStart;
    private String disabilityPeriodFinish;
    /**
     * Holds the summed period length from calcDisabilityLength. It can differ from the span
     * between disabilityPeriodStart and disabilityPeriodFinish, because those two come from a
     * different source.
     */
    private String disabilityPeriodLength;
    private String firstRelativeAgeYears;
    private String firstRelativeAgeMonth;
    private String secondRelativeAgeYears;
    private String secondRelativeAgeMonth;
    private String firstRelativeRelation;
    private String secondRelativeRelation;
    private String firstFio;
    private String secondFio;
    
    private String earlyPregnantStatus;
    private String regimeViolation;
    private String invalidType;
    
    private String placeOfWorkType;
    private String placeEmployer;
    
    /**
     * Precondition: entry and entry.getDisabilityRange() must not be null, since both are
     * dereferenced without a check.
     */
    public ClosedDocumentsReportModel(FcElnDataHistory entry) {
        setReceivedDate(getDateValue(entry.getLnDate()));
        setCode(entry.getLnCode());
        setIsPrimary(getBooleanValue(entry.getPrimaryFlag()));
        setIsDublicate(getBooleanValue(entry.getDuplicateFlag()));
        setPreviousDocument(entry.getPrevLnCode());
        // Each constructor call walks the whole list from Model.getFcElnDataHistory(), not the
        // list the DAO loaded.
        setNextDocument(getNextDocumentCode(entry));
        
        setLastName(entry.getSurname());
        setFirstName(entry.getName());
        setMiddleName(entry.getPatronimic());
        setGender(getGenderValue(entry.getGender()));
        setBirthday(getDateValue(entry.getBirthday()));
        
        setDisabilityCode(entry.getReason1());
        setDisabilityAdditionalCode(entry.getReason2());
        setDisabilityChangeCode(entry.getReason3());
        // Start and finish come from the record's range, while the length is computed separately
        // from the periods, so the three values are not derived from each other.
        setDisabilityPeriodStart(getDateValue(entry.getDisabilityRange().getStart()));
        setDisabilityPeriodFinish(getDateValue(entry.getDisabilityRange().getFinish()));
        setDisabilityPeriodLength(calcDisabilityLength(entry));
        setFirstRelativeAgeYears(getIntegerValue(entry.getServ1Age()));
        setFirstRelativeAgeMonth(getIntegerValue(entry.getServ1Mm()));
        setSecondRelativeAgeYears(getIntegerValue(entry.getServ2Age()));
        setSecondRelativeAgeMonth(getIntegerValue(entry.getServ2Mm()));
        
        setFirstRelativeRelation(entry.getServ1RelationCode());
        setSecondRelativeRelation(entry.getServ2RelationCode());
        setFirstFio(entry.getServ1Fio());
        setSecondFio(entry.getServ2Fio());
        
        setEarlyPregnantStatus(getBooleanValue(entry.getPregn12wFlag()));
        setRegimeViolation(entry.getHospitalBreachCode());
        
        // The group number is shown as decimal text, or as an empty string when absent.
        setInvalidType(getIntegerValue(entry.getMseInvalidGroup()));
        
        setPlaceOfWorkType(getPlaceOfWorkType(entry.getEmplFlag()));
        setPlaceEmployer(entry.getEmployer());
    }
    
    /**
     * There are three outcomes: null gives an empty string, 0 gives emplflagnolabel, and every
     * other value, negative ones included, gives emplflagyeslabel.
     */
    private String getPlaceOfWorkType(Integer type) {
        if (type != null) {
            return (type == 0) ? MessageBundle.emplflagnolabel : MessageBundle.emplflagyeslabel;
        } else {
            return "";
        }
    }
    
    /**
     * Only 0 maps to gendermlable; null and every other value fall through to genderjlabel, so a
     * missing gender is never shown as blank.
     */
    private String getGenderValue(Integer gender) {
        if (gender != null) {
            if (gender == 0) {
                return MessageBundle.gendermlable;
            }
        }
        return MessageBundle.genderjlabel;
    }
    
    /**
     * A null date becomes an empty cell rather than being passed to the formatter.
     */
    private String getDateValue(Date d) {
        if (d != null) {
            return ProjectDefaults.DATE_FORMAT.format(d);
        } else {
            return "";
        }
    }
    
    /**
     * Only exactly 1 reads as yeslabel. Null, 0 and any other number all give nolabel, so a
     * missing flag prints the same as a false one.
     */
    private String getBooleanValue(Integer value) {
        if (value != null) {
            if (value == 1) {
                return MessageBundle.yeslabel;
            }
        }
        return MessageBundle.nolabel;
    }
    
    /**
     * Null becomes an empty string, while zero is kept and printed as 0.
     */
    private String getIntegerValue(Integer value) {
        if (value != null) {
            return String.valueOf(value);
        } else {
            return "";
        }
    }
    
    /**
     * Sums the inclusive day count of every treatment period whose start and end are both set;
     * periods with either date missing add nothing. For example, one period ending nine days after
     * its start and one ending on its start day give (9 + 1) + (0 + 1) = 11. A total of zero or
     * less returns an empty string instead of a number.
     */
    protected String calcDisabilityLength(FcElnDataHistory entry) {
        long length = 0;
 
                 // A null period collection is treated as having no periods, which gives an empty
                 // result.
                 if (entry.getDisablilityPeriods() != null) {
                         for (FcElnPeriods periods : entry.getDisablilityPeriods()) {
                                 Date start = periods.getTreatDt1();
                                 Date end = periods.getTreatDt2();
                                 if (start != null && end != null) {
                                        // The +1 counts both the first and the last day, so a
                                        // period that starts and ends on the same day counts as
                                        // one day.
                                        length += getDifferenceDays(start, end) + 1;
                                }
                        }
                }

                if (length > 0) {
                        return String.valueOf(length);
    } else {
                        return "";
                }
    }
    
    /**
     * Converts the millisecond difference to whole days, truncating toward zero: 36 hours gives 1
     * and anything under 24 hours gives 0. An end before the start gives a negative count.
     */
    private long getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Returns the code of the first record, in list order, whose previous-document code equals
     * this document's code. If nothing matches, or this document's code is null, the result is an
     * empty string. When several records point back to the same document, only the first is used.
     */
    private String getNextDocumentCode(FcElnDataHistory document) {
        for (FcElnDataHistory d : Model.getFcElnDataHistory()) {
            if (d.getPrevLnCode() != null && d.getPrevLnCode().equals(document.getLnCode())) {
                return d.getLnCode();
            }
        }
        return "";
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(String isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getIsDublicate() {
        return isDublicate;
    }

    public void setIsDublicate(String isDublicate) {
        this.isDublicate = isDublicate;
    }

    public String getPreviousDocument() {
        return previousDocument;
    }

    public void setPreviousDocument(String previousDocument) {
        this.previousDocument = previousDocument;
    }

    public String getNextDocument() {
        return nextDocument;
    }

    public void setNextDocument(String nextDocument) {
        this.nextDocument = nextDocument;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDisabilityCode() {
        return disabilityCode;
    }

    public void setDisabilityCode(String disabilityCode) {
        this.disabilityCode = disabilityCode;
    }

    public String getDisabilityAdditionalCode() {
        return disabilityAdditionalCode;
    }

    public void setDisabilityAdditionalCode(String disabilityAdditionalCode) {
        this.disabilityAdditionalCode = disabilityAdditionalCode;
    }

    public String getDisabilityChangeCode() {
        return disabilityChangeCode;
    }

    public void setDisabilityChangeCode(String disabilityChangeCode) {
        this.disabilityChangeCode = disabilityChangeCode;
    }

    public String getDisabilityPeriodStart() {
        return disabilityPeriodStart;
    }

    public void setDisabilityPeriodStart(String disabilityPeriodStart) {
        this.disabilityPeriodStart = disabilityPeriodStart;
    }

    public String getDisabilityPeriodFinish() {
        return disabilityPeriodFinish;
    }

    public void setDisabilityPeriodFinish(String disabilityPeriodFinish) {
        this.disabilityPeriodFinish = disabilityPeriodFinish;
    }

    public String getDisabilityPeriodLength() {
        return disabilityPeriodLength;
    }

    public void setDisabilityPeriodLength(String disabilityPeriodLength) {
        this.disabilityPeriodLength = disabilityPeriodLength;
    }

    public String getFirstRelativeAgeYears() {
        return firstRelativeAgeYears;
    }

    public void setFirstRelativeAgeYears(String firstRelativeAgeYears) {
        this.firstRelativeAgeYears = firstRelativeAgeYears;
    }

    public String getFirstRelativeAgeMonth() {
        return firstRelativeAgeMonth;
    }

    public void setFirstRelativeAgeMonth(String firstRelativeAgeMonth) {
        this.firstRelativeAgeMonth = firstRelativeAgeMonth;
    }

    public String getSecondRelativeAgeYears() {
        return secondRelativeAgeYears;
    }

    public void setSecondRelativeAgeYears(String secondRelativeAgeYears) {
        this.secondRelativeAgeYears = secondRelativeAgeYears;
    }

    public String getSecondRelativeAgeMonth() {
        return secondRelativeAgeMonth;
    }

    public void setSecondRelativeAgeMonth(String secondRelativeAgeMonth) {
        this.secondRelativeAgeMonth = secondRelativeAgeMonth;
    }

    public String getFirstRelativeRelation() {
        return firstRelativeRelation;
    }

    public void setFirstRelativeRelation(String firstRelativeRelation) {
        this.firstRelativeRelation = firstRelativeRelation;
    }

    public String getSecondRelativeRelation() {
        return secondRelativeRelation;
    }

    public void setSecondRelativeRelation(String secondRelativeRelation) {
        this.secondRelativeRelation = secondRelativeRelation;
    }

    public String getFirstFio() {
        return firstFio;
    }

    public void setFirstFio(String firstFio) {
        this.firstFio = firstFio;
    }

    public String getSecondFio() {
        return secondFio;
    }

    public void setSecondFio(String secondFio) {
        this.secondFio = secondFio;
    }

    public String getEarlyPregnantStatus() {
        return earlyPregnantStatus;
    }

    public void setEarlyPregnantStatus(String earlyPregnantStatus) {
        this.earlyPregnantStatus = earlyPregnantStatus;
    }

    public String getRegimeViolation() {
        return regimeViolation;
    }

    public void setRegimeViolation(String regimeViolation) {
        this.regimeViolation = regimeViolation;
    }

    public String getInvalidType() {
        return invalidType;
    }

    public void setInvalidType(String invalidType) {
        this.invalidType = invalidType;
    }

	public String getPlaceOfWorkType() {
		return placeOfWorkType;
	}

	public void setPlaceOfWorkType(String placeOfWorkType) {
		this.placeOfWorkType = placeOfWorkType;
	}

	public String getPlaceEmployer() {
		return placeEmployer;
	}

	public void setPlaceEmployer(String placeEmployer) {
		this.placeEmployer = placeEmployer;
	}
    
}
