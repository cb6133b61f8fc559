/*
 * Wraps an array of DictDoctors in a JAXB root element, so a whole doctor list marshals to one XML
 * document and back.
 */
package ru.quarara.fss.common.db.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DictDoctorsList {

	@XmlElement
	public void setDictDoctors(DictDoctors[] DictDoctors) {
		this.DictDoctors = DictDoctors;
	}

	public DictDoctors[] getDictDoctors() {
		return DictDoctors;
	}

	private DictDoctors[] DictDoctors;

}
