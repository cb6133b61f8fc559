/*
 * JAXB root wrapper holding an array of DictMedRole; JAXB writes each array item as a repeated
 * child element.
 */
package ru.quarara.fss.common.db.model;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DictMedRoleList {
	
	private DictMedRole[] dictMedRole;
	
	@XmlElement
	public void setDictMedRole(DictMedRole[] data) {
		dictMedRole = data;
	}

	public DictMedRole[] getDictMedRole(){
		return dictMedRole;
	}
	
}
