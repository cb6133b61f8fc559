/*
 * JAXB wrapper that lets an array of DictContractor objects be marshalled as one XML root element,
 * with one repeated child element per array entry.
 */
package ru.quarara.fss.common.db.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DictContractorList {

	private ru.quarara.fss.common.db.model.DictContractor[] DictContractor;

	@XmlElement
	public void setDictContractor(ru.quarara.fss.common.db.model.DictContractor[] data) {
		DictContractor = data;
	}

	public ru.quarara.fss.common.db.model.DictContractor[] getDictContractor() {
		return DictContractor;
	}

	
}
