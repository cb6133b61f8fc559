/*
 * Maps fc_ln_request_info to a JPA entity with property access; each row holds a creation date, a
 * person's name fields and a snils value.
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
 * Краткие сведения о заявлениях, полученные списком от Фонда; the table is refilled on each
 * request. The key is the statement code.
 */
@Entity
@Table(name = "fc_ln_request_info")
public class FcRequestsInfo implements Serializable {

	private Integer requestId;
	private Date createDate;
	private String surname;
	private String name;
	/**
	 * The property and the column are both spelled patronimic, so queries must use that spelling.
	 */
	private String patronimic;
	private String snils;

	public FcRequestsInfo() {
	}

	@Id
	@Column(name = "request_id", unique = true, nullable = false)
	public Integer getRequestId() {
		return requestId;
	}

	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}

	/**
	 * DATE keeps only the calendar day, so any time part set on createDate is dropped when the row
	 * is stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "create_date")
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Column(name = "surname")
	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "patronimic")
	public String getPatronimic() {
		return patronimic;
	}

	public void setPatronimic(String patronimic) {
		this.patronimic = patronimic;
	}

	@Column(name = "snils")
	public String getSnils() {
		return snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

}
