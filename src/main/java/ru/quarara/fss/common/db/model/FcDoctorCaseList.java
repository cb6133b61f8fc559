/*
 * Wraps an array of FcDoctorCase rows as a JAXB root element, so a whole batch marshals to or from
 * one XML document.
 */
package ru.quarara.fss.common.db.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FcDoctorCaseList {
    private FcDoctorCase[] fcDoctorCase;

    @XmlElement
    public void setFcDoctorCase(FcDoctorCase[] data) {
        this.fcDoctorCase = data;
    }

    public FcDoctorCase[] getFcDoctorCase() {
        return fcDoctorCase;
    }
}
