/*
 * JPA entity for table dict_category_wpd_type. The annotations sit on the getters, so the provider
 * reads and writes rows through the getters and setters, and the no-argument constructor lets it
 * instantiate them.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник категорий для списка по оборудованию рабочих мест для инвалидов; only active rows are
 * offered.
 */
@Entity
@Table(name = "dict_category_wpd_type")
public class DictCategoryWpdType implements Serializable {

	private Integer id;
	private Integer code;
	private String name;
	private Boolean isActive;

	public DictCategoryWpdType() {
	}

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
	 * A Boolean wrapper: a NULL is_active reads as null, which is neither true nor false.
	 */
	@Column(name = "is_active")
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

}
