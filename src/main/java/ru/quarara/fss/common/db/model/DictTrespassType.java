/*
 * Maps one row of dict_trespass_type: a numeric database id plus a text code and a name, read
 * through the annotated getters.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник способов пересечения границы.
 */
@Entity
@Table(name = "dict_trespass_type")
public class DictTrespassType implements Serializable {

	private Integer id;
	private String code;
	private String name;

	public DictTrespassType() {
	}

	/**
	 * The key is the numeric id, not the code; with no generator it must be set before persist,
	 * and the mapping does not make code unique.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "code")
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
