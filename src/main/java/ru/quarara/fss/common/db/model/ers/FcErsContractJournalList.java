/*
 * Holds an array of FcErsContractJournal for JAXB; unlike the other list wrappers it has no
 * @XmlRootElement, and it stores the given array without copying.
 */
package ru.quarara.fss.common.db.model.ers;

import javax.xml.bind.annotation.XmlElement;

public class FcErsContractJournalList {

    private FcErsContractJournal[] fcErsContractJournal;

    @XmlElement
    public void setFcErsContractJournal(FcErsContractJournal[] data) {
        this.fcErsContractJournal = data;
    }

    public FcErsContractJournal[] getFcErsContractJournal() {
        return this.fcErsContractJournal;
    }
}
