/*
 * Maps rows of the dict_med_conditions table to a JPA entity keyed by a code of up to three
 * characters, with a name of up to 200 characters and four audit columns. The getter annotations
 * select property access, so rows are loaded through the public no-argument constructor and the
 * setters. The remaining constructors build instances in code without the provider.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Особые условия медицинской МСЭ
 *
 */
@Entity
@Table(name = "dict_med_conditions")
public class DictMedConditions implements Serializable {

	/**
	 * Код
	 */
	private String	code;
	/**
	 * Наименование
	 */
	private String	name;
	/**
	 * Дата начала действия записи
	 */
	private Date	audDt1;
	/**
	 * Дата окончания действия записи
	 */
	private Date	audDt2;
	/**
	 * Пользователь, отпавивший запись
	 */
	private String	audUser1;
	/**
	 * Пользователь, закрывший запись
	 */
	private String	audUser2;

	public DictMedConditions() {

	}

	/**
	 * Populates the key alone and leaves the name and all audit properties null.
	 */
	public DictMedConditions(String code) {
		this.code = code;
	}

	public DictMedConditions(String code, String name, Date audDt1, Date audDt2, String audUser1, String audUser2) {
		this.code = code;
		this.name = name;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
	}

	/**
	 * No generation strategy is declared, so the caller provides the key. It is marked unique and
	 * not null with at most three characters.
	 */
	@Id
	@Column(name = "code", unique = true, nullable = false, length = 3)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "name", length = 200)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Persisted with TemporalType.DATE, so the time of day in the Date is discarded on write, as
	 * it is for audDt2.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt1", length = 13)
	public Date getAudDt1() {
		return audDt1;
	}

	public void setAudDt1(Date audDt1) {
		this.audDt1 = audDt1;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt2", length = 13)
	public Date getAudDt2() {
		return audDt2;
	}

	public void setAudDt2(Date audDt2) {
		this.audDt2 = audDt2;
	}

	@Column(name = "aud_user1", length = 200)
	public String getAudUser1() {
		return audUser1;
	}

	public void setAudUser1(String audUser1) {
		this.audUser1 = audUser1;
	}

	@Column(name = "aud_user2", length = 200)
	public String getAudUser2() {
		return audUser2;
	}

	public void setAudUser2(String audUser2) {
		this.audUser2 = audUser2;
	}

	
}
