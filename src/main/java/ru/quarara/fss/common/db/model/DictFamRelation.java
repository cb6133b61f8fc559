/*
 * Maps rows of the dict_fam_relation table to a JPA entity keyed by a two-character code, with a
 * name, two audit dates and two audit user columns. The annotations on the getters give property
 * access, so the provider relies on the no-argument constructor and the setters. The other two
 * constructors are for building instances in code.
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
@Table(name = "dict_fam_relation")
public class DictFamRelation implements Serializable {
	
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
	
	public DictFamRelation() {
		
	}

	/**
	 * Sets only the key and leaves every other property null, giving an instance that identifies a
	 * row by its code alone.
	 */
	public DictFamRelation(String code) {
		this.code = code;
	}
	
	public DictFamRelation(String code, String name, Date audDt1, Date audDt2, String audUser1, String audUser2) {
		this.code = code;
		this.name = name;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
	}
	
	/**
	 * The caller assigns the code, since no generator is declared, and the mapping allows at most
	 * two characters.
	 */
	@Id
	@Column(name = "code", unique = true, nullable = false, length = 2)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "name", length = 300)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day held in the Date is not
	 * stored. Under JPA the length attribute applies only to string columns.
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
