/*
 * JPA entity mapped to table dict_category_soc_type. The @Id and @Column annotations sit on the
 * getters, so the provider uses property access through getters and setters, and the public
 * no-argument constructor lets it create rows.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник категорий получателей пособия (документ 98) с размером выплаты.
 */
@Entity
@Table(name = "dict_category_soc_type")
public class DictCategorySocType implements Serializable {

	private Integer id;
	private Integer code;
	private String name;
	/**
	 * A Double wrapper, so a NULL payment reads as null and amounts are held as binary floating
	 * point.
	 */
	private Double payment;

	public DictCategorySocType() {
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

	@Column(name = "payment")
	public Double getPayment() {
		return payment;
	}

	public void setPayment(Double payment) {
		this.payment = payment;
	}

}
