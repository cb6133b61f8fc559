/*
 * JPA entity for one family member's care record, holding the relative's identity, age, relation
 * code, care period, treatment type, reason and diagnosis. Columns map through the getters, and
 * the two transient getters add readable names for the relation and reason codes when the object
 * is written as XML. Those lookups read dictionaries and the first history record from the static
 * Model, so they only give results once Model has been filled.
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
import javax.xml.bind.annotation.XmlElement;

import ru.quarara.fss.eln.menu.ApplicationConstants;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Запись об уходе за членом семьи
 */
@Entity
@Table(name = "FAMILY_MEMBER_CARE")
public class FamilyMemberCare implements Serializable {
	
	private static final long serialVersionUID = -7712193459690550234L;
	
	private Integer id;
	private Integer elnId;
	private Integer ageYear;
	private Integer ageMonth;
	private String relationCode;
	private String fio;
	private Date servDt1;
	private Date servDt2;
	private String treatmentType;
	private String surname;
	private String name;
	private String patronimic;
	private Date birthday;
	private String reason1;
	private String diagnosis;
	private String snils;
	private Integer isSend;
	
	public FamilyMemberCare() { }
	
	/**
	 * IDs come from FAMILY_CARE_SEQ one at a time, since allocationSize 1 makes each new row fetch
	 * the next sequence value.
	 */
	@Id
    @SequenceGenerator(name="FAMILY_CARE_SEQ", sequenceName="FAMILY_CARE_SEQ", allocationSize=1)
    @GeneratedValue(strategy= GenerationType.SEQUENCE, generator="FAMILY_CARE_SEQ")
    @Column(name = "ID")
	public Integer getId() { return id; }
	public void setId(final Integer id) { this.id = id; }
	
    @Column(name = "ELN_ID")
	public Integer getElnId() { return elnId; }
	public void setElnId(final Integer elnId) { this.elnId = elnId; }
	
    @Column(name = "AGE_YEAR")
	public Integer getAgeYear() { return ageYear; }
	public void setAgeYear(final Integer ageYear) { this.ageYear = ageYear; }
	
    @Column(name = "AGE_MONTH")
	public Integer getAgeMonth() { return ageMonth; }
	public void setAgeMonth(final Integer ageMonth) { this.ageMonth = ageMonth; }
	
    @Column(name = "RELATION_CODE")
	public String getRelationCode() { return relationCode; }
	public void setRelationCode(final String relationCode) { this.relationCode = relationCode; }

	@Column(name = "FIO")
	public String getFio() {
		return fio;
	}

	public void setFio(final String fio) {
		this.fio = fio;
	}
	

    @Column(name = "serv_dt1")
	public Date getServDt1() { return servDt1; }
	public void setServDt1(final Date dt) { this.servDt1 = dt; }

    @Column(name = "serv_dt2")
	public Date getServDt2() { return servDt2; }
	public void setServDt2(final Date dt) { this.servDt2 = dt; }
	
    @Column(name = "treatment_type")
	public String getTreatmentType() { return treatmentType; }
	public void setTreatmentType(final String treatmentType) { this.treatmentType = treatmentType; }

    @Column(name = "surname")
	public String getSurname() { return surname; }
	public void setSurname(final String surname) { this.surname = surname; }

    @Column(name = "name")
	public String getName() { return name; }
	public void setName(final String name) { this.name = name; }

    @Column(name = "patronimic")
	public String getPatronimic() { return patronimic; }
	public void setPatronimic(final String patronimic) { this.patronimic = patronimic; }

    /**
     * Birthday alone carries an explicit TIMESTAMP mapping, so its time of day is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "birthday")
	public Date getBirthday() { return birthday; }
	public void setBirthday(final Date birthday) { this.birthday = birthday; }

    @Column(name = "reason1")
	public String getReason1() { return reason1; }
	public void setReason1(final String reason1) { this.reason1 = reason1; }

    @Column(name = "diagnosis")
	public String getDiagnosis() { return diagnosis; }
	public void setDiagnosis(final String diagnosis) { this.diagnosis = diagnosis; }

	@Column(name = "snils")
    public String getSnils() { return snils; }
	public void setSnils(final String snils) { this.snils = snils; }
	
	/**
	 * The setter comes before the getter here, but the column mapping stays on the getter as with
	 * the other properties.
	 */
	public void setIsSend(final Integer isSend) { this.isSend = isSend; }
	@Column(name = "is_send")
	public Integer getIsSend() { return isSend; }

	/**
	 * Transient keeps the value out of the table, while XmlElement puts it into XML output.
	 */
	@XmlElement
	@Transient
	public String getReason1Name() {

		// The first history record in Model decides which dictionary applies, so that list must
		// hold at least one record; with no lnDate the current time is compared instead.
		final Date date = Model.getFcElnDataHistory().get(0).getLnDate() == null ? new Date() : Model.getFcElnDataHistory().get(0).getLnDate();
		final Date dateToCompare = ApplicationConstants.SEPTEMBER1ST2022TODATE;
		
		// Dates before the constant resolve against DictLnReason, later ones against
		// DictLnReasonNewFromSeptember2022; for example reason1 "01" returns the name of the entry
		// whose code is "01" in the chosen list.
		if (date.before(dateToCompare)) {
			if (Model.getDictLnReason() != null) {
				for (final DictLnReason dict : Model.getDictLnReason()) {
					if (dict.getCode().equals(getReason1())) return dict.getName();
				}
			}
		} else if (Model.getDictLnReasonNewFromSeptember2022() != null) {
            for (final DictLnReasonNewFromSeptember2022 dict : Model.getDictLnReasonNewFromSeptember2022()) {
                if (dict.getCode().equals(getReason1())) return dict.getName();
            }
        }
		
		// Reached when the chosen dictionary is absent or none of its codes equals reason1.
		return null;
	}
	
	@XmlElement
	@Transient
	public String getRelationCodeName() {
		// Same code-to-name lookup over the family relation dictionary, without any date switch;
		// null if the dictionary is absent or has no match.
		if (Model.getDictFamRelation() != null) {
			for (final DictFamRelation dict : Model.getDictFamRelation()) {
				if (dict.getCode().equals(getRelationCode())) return dict.getName();
			}
		}
		
		return null;
	}

}
