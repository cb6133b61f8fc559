/*
 * Maps rows of the dict_breach_code table: a dictionary keyed by a short code, with a display name
 * and two pairs of audit dates and audit users. Annotations sit on the getters, so JPA uses
 * property access through the getter and setter pairs.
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

@Entity
@Table(name="dict_breach_code")
@SuppressWarnings("serial")
public class DictBreachCode implements Serializable {

	// Fields

	private String code;
	private String name;
	private Date audDt1;
	private Date audDt2;
	private String audUser1;
	private String audUser2;

	// Constructors

	/** default constructor */
	public DictBreachCode() {
	}

	/** minimal constructor */
	public DictBreachCode(String code) {
		// Sets only the primary key; every other column stays null until its setter is called.
		this.code = code;
	}

	/** full constructor */
	public DictBreachCode(String code, String name, Date audDt1, Date audDt2,
			String audUser1, String audUser2) {
		this.code = code;
		this.name = name;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
	}

	// Property accessors

	@Id
	@Column(name = "code", unique = true, nullable = false, length = 2)
	public String getCode() {
		return this.code;
	}

	/**
	 * The key has no generator, so the caller must assign a non-null code before persisting, and
	 * the column is declared to hold at most two characters.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "name", length = 200)
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day carried by the Date is
	 * dropped on a round trip through the database.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt1", length = 13)
	public Date getAudDt1() {
		return this.audDt1;
	}

	public void setAudDt1(Date audDt1) {
		this.audDt1 = audDt1;
	}
	@Temporal(TemporalType.DATE)
	@Column(name = "aud_dt2", length = 13)
	public Date getAudDt2() {
		return this.audDt2;
	}

	public void setAudDt2(Date audDt2) {
		this.audDt2 = audDt2;
	}

	@Column(name = "aud_user1", length = 200)
	public String getAudUser1() {
		return this.audUser1;
	}

	public void setAudUser1(String audUser1) {
		this.audUser1 = audUser1;
	}

	@Column(name = "aud_user2", length = 200)
	public String getAudUser2() {
		return this.audUser2;
	}

	public void setAudUser2(String audUser2) {
		this.audUser2 = audUser2;
	}

}
