/*
 * JPA entity for table dict_region_type, keyed by a string code declared with length 10 and mapped
 * through its getters for property access.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник районных коэффициентов: region code, name and coefficient as shown to the user.
 */
@Entity
@Table(name = "dict_region_type")
public class DictRegionType implements Serializable {

	private String code;
	private String name;
	/**
	 * The coefficient is kept as text, so any arithmetic on it needs a parse first.
	 */
	private String coef;

	public DictRegionType() {
	}

	@Id
	@Column(name = "code", unique = true, nullable = false, length = 10)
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

	@Column(name = "coef")
	public String getCoef() {
		return coef;
	}

	public void setCoef(String coef) {
		this.coef = coef;
	}

}
