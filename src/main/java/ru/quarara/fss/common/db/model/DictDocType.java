package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник типов документов, удостоверяющих личность. The numeric code is the value sent to
 * and received from the Fund.
 */
@Entity
@Table(name = "dict_doc_type")
public class DictDocType implements Serializable {

	private Integer id;
	private Integer code;
	private String name;

	public DictDocType() {
	}

	/**
	 * id is only the local key.
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Values exchanged with the Fund must be matched on this code, not on id.
	 */
	@Column(name = "code")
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
