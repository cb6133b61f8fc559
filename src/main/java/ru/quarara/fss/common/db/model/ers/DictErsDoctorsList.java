/*
 * JAXB root element that wraps an array of DictErsDoctors, so a list of doctors can be marshalled
 * to and from XML through this getter and setter pair.
 */
package ru.quarara.fss.common.db.model.ers;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * Список врачей
 */
@XmlRootElement
public class DictErsDoctorsList {

	private DictErsDoctors[] DictErsDoctors;
	
	 
	@XmlElement
    public void setDictErsDoctors(DictErsDoctors[] data) {
        this.DictErsDoctors = data;
    }

    public DictErsDoctors[] getDictErsDoctors() {
		return DictErsDoctors;
	}
	
}
