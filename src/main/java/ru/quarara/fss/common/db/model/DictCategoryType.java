package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник категорий: payment categories of the doctor-case benefits (benefitType, payment) and
 * employee categories of the employer lists (year). One code may occur for several years, so the
 * key is id.
 */
@Entity
@Table(name = "dict_category_type")
public class DictCategoryType implements Serializable {

	private Integer id;
	private Integer code;
	private String name;
	/**
	 * Wrapper type, so a category without a payment reads as null, not 0.
	 */
	private Double payment;
	private String benefitType;
	private Integer year;

	public DictCategoryType() {
	}

	/**
	 * The key is id because code repeats across years. A look-up by code alone can return one row
	 * per year.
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

	@Column(name = "payment")
	public Double getPayment() {
		return payment;
	}

	public void setPayment(Double payment) {
		this.payment = payment;
	}

	/**
	 * Filled for the doctor-case payment categories.
	 */
	@Column(name = "benefit_type")
	public String getBenefitType() {
		return benefitType;
	}

	public void setBenefitType(String benefitType) {
		this.benefitType = benefitType;
	}

	/**
	 * Filled for the employee categories. A code look-up for those categories must also filter by
	 * year.
	 */
	@Column(name = "year")
	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

}
