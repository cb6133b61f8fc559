/*
 * Maps rows of the dict_ln_numbers_state table to a JPA entity with a three-character code key, a
 * name, a free-text note of up to 1000 characters and four audit columns. The mapping is read from
 * the getters, so the persistence provider fills instances through the no-argument constructor and
 * the setters. The two other constructors serve code that builds instances without loading them.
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
 * Справочник DICT_LN_NUMBERS_STATE
 *
 */
@Entity
@Table(name = "dict_ln_numbers_state")
public class DictLnNumbersState implements Serializable {

	/**
	 * код
	 */
	private String	code;
	/**
	 * наименование
	 */
	private String	name;
	/**
	 * комментарий
	 */
	private String note;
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

	public DictLnNumbersState() {

	}

	/**
	 * Leaves name, note and the audit properties null and sets only the key.
	 */
	public DictLnNumbersState(String code) {
		this.code = code;
	}

	/**
	 * Arguments follow the column order of the entity: code, name and note come first, then the
	 * two dates and the two users. The note sits third, ahead of the dates.
	 */
	public DictLnNumbersState(String code, String name, String note, Date audDt1, Date audDt2, String audUser1, String audUser2) {
		this.code = code;
		this.name = name;
		this.note = note;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
	}

	/**
	 * The code has no generator, so it must be set before persisting. The mapping allows at most
	 * three characters.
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

	@Column(name = "note", length = 1000)
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * With TemporalType.DATE the time of day is dropped when the value is written, so a reloaded
	 * Date carries only the calendar day.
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
