/*
 * JPA entity for rows of table dict_mse_invalid_group: a lookup keyed by a one-character code,
 * with a name of up to 200 characters, two audit dates and two audit user strings. The mapping
 * annotations sit on the getters, so the JPA provider reads and writes state through the
 * getter/setter pairs rather than through the fields.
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
 *         Справочник DictMseInvalidGroup.
 */

@Entity
@Table(name = "dict_mse_invalid_group")
public class DictMseInvalidGroup implements Serializable {

	private String code;
	private String name;
	private Date audDt1;
	private Date audDt2;
	private String audUser1;
	private String audUser2;

	/**
	 * JPA uses this no-argument constructor to create instances before it fills them through the
	 * setters.
	 */
	public DictMseInvalidGroup() {
	}

	/**
	 * Sets only the key, and every other property stays null.
	 */
	public DictMseInvalidGroup(String code) {
		this.code = code;
	}

	public DictMseInvalidGroup(String code, String name, Date audDt1, Date audDt2, String audUser1, String audUser2) {
		this.code = code;
		this.name = name;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
	}

	@Id
	@Column(name = "code", unique = true, nullable = false, length = 1)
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
	 * TemporalType.DATE keeps only the calendar date, so any time of day carried by the Date is
	 * dropped when the row is stored.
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
