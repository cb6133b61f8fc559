/*
 * Wraps an array of FcLnRequest objects under a JAXB root element, so the whole list marshals or
 * unmarshals as one XML document.
 */
package ru.quarara.fss.common.db.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FcLnRequestList {
    private FcLnRequest[] fcLnRequest;
    @XmlElement
    public void setFcLnRequest(FcLnRequest[] data) {
        fcLnRequest = data;
    }
    public FcLnRequest[] getFcLnRequest() {
        return fcLnRequest;
    }
}
