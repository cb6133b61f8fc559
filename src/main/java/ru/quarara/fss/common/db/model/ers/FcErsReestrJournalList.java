/*
 * Wraps an array of journal entities for XML binding. As the array is set, it turns each entity's
 * numeric check and registry states into names from two state lists.
 */
package ru.quarara.fss.common.db.model.ers;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import ru.quarara.fss.common.lov.ers.DictCheckStateLOV;
import ru.quarara.fss.common.lov.ers.DictReestrStateLOV;

/**
 * Список данных для отображения на странице ЭРС-Реестр счетов и счетов по единственному запросу 
 *
 */
@XmlRootElement
public class FcErsReestrJournalList {
    /** сущности данных */
    private FcErsReestrJournal[] journalData;
    
    /** список статусов реестра */
    DictReestrStateLOV lov = new DictReestrStateLOV();
    
    /** список статусов счетов */
    DictCheckStateLOV lovCheck = new DictCheckStateLOV();
    
    
    @XmlElement
    public void setFcErsReestrJournalData(FcErsReestrJournal[] data) {
	// Entities are changed in place and the same array is kept. A null array or element throws
	// NullPointerException.
	for (int i=0; i<data.length; i++) {
	    if (data[i].getIdCheckState()!=null) {
		data[i].setCheckStateName(lovCheck.getNameByValue(data[i].getIdCheckState().toString()));
	    }
	    if (data[i].getIdReestrState()!=null) {
		data[i].setReestrStateName(lov.getNameByValue(data[i].getIdReestrState().toString()));
	    }
	    
	}
	this.journalData = data;
    }

    public FcErsReestrJournal[] getFcErsReestrJournalData() {
	return journalData;
    }

}
