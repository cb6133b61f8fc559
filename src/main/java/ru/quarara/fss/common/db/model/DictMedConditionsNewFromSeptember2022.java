/*
 * JPA entity for a medical conditions dictionary, pairing a three-character code with a name of up
 * to 200 characters plus two audit dates and two audit user names. Mapping annotations are on the
 * getters, so the provider accesses state through the getter and setter pairs, and renaming one of
 * them changes the mapped property.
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
 * The persistent class for the dict_med_conditions_new_from_september_2022 database table.
 *
 */
@Entity
@Table(name = "dict_med_conditions_new_from_september_2022")
public class DictMedConditionsNewFromSeptember2022 implements Serializable {

	private String code;
	private String name;
	private Date audDt1;
	private Date audDt2;
	private String audUser1;
	private String audUser2;

	/**
	 * Конструктор
	 */
	public DictMedConditionsNewFromSeptember2022() { }

	/**
	 * Конструктор
	 */
	public DictMedConditionsNewFromSeptember2022(final String code) {
		// Key-only instance, with the name and audit fields left null.
		this.code = code;
	}

	/**
	 * Конструктор
	 */
	public DictMedConditionsNewFromSeptember2022(final String code, final String name, final Date audDt1, final Date audDt2, final String audUser1, final String audUser2) {
		this.code = code;
		this.name = name;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
	}

	/**
	 * Primary key, unique and required, up to three characters, one more than the reason
	 * dictionary allows.
	 */
	@Id
	@Column(name = "code", unique = true, nullable = false, length = 3)
	public String getCode() {
		return code;
	}
	public void setCode(final String code) {
		this.code = code;
	}

	@Column(name = "name", length = 200)
	public String getName() {
		return name;
	}
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Stored as a plain date, so the time of day is dropped; aud_dt2 below maps the same way.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt1", length = 13)
	public Date getAudDt1() {
		return audDt1;
	}
	public void setAudDt1(final Date audDt1) {
		this.audDt1 = audDt1;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt2", length = 13)
	public Date getAudDt2() {
		return audDt2;
	}
	public void setAudDt2(final Date audDt2) {
		this.audDt2 = audDt2;
	}

	/**
	 * Audit user names are free text limited to 200 characters by the column definition.
	 */
	@Column(name = "aud_user1", length = 200)
	public String getAudUser1() {
		return audUser1;
	}
	public void setAudUser1(final String audUser1) {
		this.audUser1 = audUser1;
	}

	@Column(name = "aud_user2", length = 200)
	public String getAudUser2() {
		return audUser2;
	}
	public void setAudUser2(final String audUser2) {
		this.audUser2 = audUser2;
	}
}
