/*
 * JAXB root element wrapping an array of FcErsDataHistory, stored as given through the annotated
 * setter and returned unchanged by the getter.
 */
package ru.quarara.fss.common.db.model.ers;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class FcErsDataHistoryList {

    private FcErsDataHistory[] fcErsDataHistory;

    @XmlElement
    public void setFcErsDataHistory(FcErsDataHistory[] data) {
        this.fcErsDataHistory = data;
    }

    public FcErsDataHistory[] getFcErsDataHistory() {
        return this.fcErsDataHistory;
    }
}
