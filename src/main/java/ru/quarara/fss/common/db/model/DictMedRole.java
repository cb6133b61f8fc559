/*
 * Maps rows of the dict_med_role table to a JPA entity keyed by a code of up to four characters.
 * Besides the usual name and four audit columns, it holds a short name of up to 20 characters and
 * an integer flag column. The mapping annotations on the getters give property access, so the
 * persistence provider needs the no-argument constructor and every setter. The code-only and
 * eight-argument constructors are for building roles in code.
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
@Table(name = "dict_med_role")
public class DictMedRole implements Serializable {

	/**
	 * Код
	 */
	private String	code;
	/**
	 * Наименование
	 */
	private String	name;
	/**
	 * Короткое наименование
	 */
	private String	shortName;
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
	/**
	 * Признак возможности выдачи ЛН
	 */
	private Integer ifIssueLn;
	
	public DictMedRole() {
		
	}
	
	/**
	 * Fills only the key; the name, short name, audit properties and flag stay null.
	 */
	public DictMedRole(String code) {
		this.code = code;
	}
	
	/**
	 * Arguments run as code, name, short name, the two audit dates, the two audit users, and
	 * finally the flag.
	 */
	public DictMedRole(String code, String name, String shortName, Date audDt1, Date audDt2, String audUser1, String audUser2, Integer ifIssueLn) {
		this.code = code;
		this.name = name;
		this.shortName = shortName;
		this.audDt1 = audDt1;
		this.audDt2 = audDt2;
		this.audUser1 = audUser1;
		this.audUser2 = audUser2;
		this.ifIssueLn = ifIssueLn;
	}
	
	/**
	 * The caller supplies the code because no generator is declared. It is marked unique and not
	 * null, with up to four characters.
	 */
	@Id
	@Column(name = "code", unique = true, nullable = false, length = 4)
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
	
	@Column(name = "short_name", length = 20)
	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	/**
	 * TemporalType.DATE drops the time of day on write, and the same holds for audDt2.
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
	
	/**
	 * No nullable attribute is given, so JPA's default makes the column nullable. Being an
	 * Integer, the getter can return null as well as numeric values.
	 */
	@Column(name = "if_issue_ln")
	public Integer getIfIssueLn() {
		return ifIssueLn;
	}

	public void setIfIssueLn(Integer ifIssueLn) {
		this.ifIssueLn = ifIssueLn;
	}
		
}
