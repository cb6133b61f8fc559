/*
 * JPA entity for table dict_okopf_type, keyed by a string code declared with length 5. It is
 * mapped through its getters, so the provider uses property access.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник организационно-правовых форм (ОКОПФ).
 */
@Entity
@Table(name = "dict_okopf_type")
public class DictOkopfType implements Serializable {

	private String code;
	private String name;

	public DictOkopfType() {
	}

	@Id
	@Column(name = "code", unique = true, nullable = false, length = 5)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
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
