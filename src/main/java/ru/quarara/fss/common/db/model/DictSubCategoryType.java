/*
 * Maps one row of dict_sub_category_type: a database id, a numeric code, a name and the code of
 * the parent category. The mapping sits on the getters, so the accessor names define the property
 * names used in queries.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник подкатегорий; each belongs to the category with parentCategoryCode.
 */
@Entity
@Table(name = "dict_sub_category_type")
public class DictSubCategoryType implements Serializable {

	private Integer id;
	private Integer code;
	private String name;
	private Integer parentCategoryCode;

	public DictSubCategoryType() {
	}

	/**
	 * No generator is declared, so an id must be assigned before the entity is persisted.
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

	/**
	 * Only the parent's code is stored; no association is mapped, so loading a sub-category never
	 * loads its category.
	 */
	@Column(name = "parent_category_code")
	public Integer getParentCategoryCode() {
		return parentCategoryCode;
	}

	public void setParentCategoryCode(Integer parentCategoryCode) {
		this.parentCategoryCode = parentCategoryCode;
	}

}
