/*
 * Plain holder, without entity mapping, for one period of a family member's incapacity: start and
 * end dates, treatment type and reason code. Its only logic resolves the reason code to a name,
 * choosing the old or new reason dictionary by the first history record's date in Model.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlElement;

import ru.quarara.fss.eln.menu.ApplicationConstants;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Период временной нетрудоспособности у члена семьи больного
 */
public class FamilyMemberPeriod implements Serializable {
	
	private Date servDt1;
	private Date servDt2;
	private String treatmentType;
	private String reason1;
	
	public Date getServDt1() { return servDt1; }
	public void setServDt1(final Date dt) { this.servDt1 = dt; }
	
	public Date getServDt2() { return servDt2; }
	public void setServDt2(final Date dt) { this.servDt2 = dt; }
	
	public String getTreatmentType() { return treatmentType; }
	public void setTreatmentType(final String treatmentType) { this.treatmentType = treatmentType; }

	public String getReason1() { return reason1; }
	public void setReason1(final String reason1) { this.reason1 = reason1; }
	
	@XmlElement
	@Transient
	public String getReason1Name() {

	    // Needs at least one record in Model's history list; a missing lnDate makes the comparison
	    // use the current time.
	    final Date date = Model.getFcElnDataHistory().get(0).getLnDate() == null ? new Date() : Model.getFcElnDataHistory().get(0).getLnDate();
        final Date dateToCompare = ApplicationConstants.SEPTEMBER1ST2022TODATE;
	    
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
	    
	    // Null when the selected dictionary is absent or none of its codes equals reason1.
	    return null;
	}

}
