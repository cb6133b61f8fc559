/*
 * JPA entity for table dict_oksm_code, keyed by an Integer code, so a code written 004 is stored
 * and compared as 4. The mapping sits on the getters for property access.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник стран (ОКСМ); the code is the numeric country code without leading zeros.
 */
@Entity
@Table(name = "dict_oksm_code")
public class DictOksmCode implements Serializable {

	private Integer code;
	private String name;

	public DictOksmCode() {
	}

	@Id
	@Column(name = "code", unique = true, nullable = false)
	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
