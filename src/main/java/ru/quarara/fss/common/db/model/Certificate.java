/*
 * Maps one row of the certificate table to an object through JPA, holding a serial number, a
 * subject name and a validity window stored as full timestamps. Mapping annotations sit on the
 * getters, so the provider reads and writes state through the getter and setter pairs rather than
 * the fields. Each new row gets its id from the database sequence dict_contractor_seq.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "certificate")
public class Certificate implements Serializable {
	
	/**
	 * Fixed so that serialized instances stay readable after the class is recompiled; change it
	 * only when the serialized form must break.
	 */
	private static final long serialVersionUID = 3351023241268399751L;
	
	private Integer id;
	private String serialNumber;
	private String subjectFio;
	private Date validityFromDate;
	private Date validityToDate;

	/**
	 * JPA needs this no-argument constructor to create instances when loading rows; all fields
	 * start null.
	 */
	public Certificate() {}
	
	/**
	 * allocationSize 1 means the provider asks the sequence for a fresh value on every insert
	 * instead of reserving a block of ids.
	 */
	@Id
	@Column(name = "id")
	@SequenceGenerator(name = "dict_contractor_seq", sequenceName = "dict_contractor_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "dict_contractor_seq")
	public Integer getId() {
		return id;
	}

	/**
	 * @return the serialNumber
	 */
	@Column(name = "serial_number")
	public String getSerialNumber() {
		return serialNumber;
	}

	/**
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @return the subjectFio
	 */
	@Column(name = "subject_fio")
	public String getSubjectFio() {
		return subjectFio;
	}

	/**
	 * @param subjectFio the subjectFio to set
	 */
	public void setSubjectFio(String subjectFio) {
		this.subjectFio = subjectFio;
	}

	
	/**
	 * @return the validityFromDate
	 */
	@Column(name = "validity_from_date")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getValidityFromDate() {
		return validityFromDate;
	}

	/**
	 * @param validityFromDate the validityFromDate to set
	 */
	public void setValidityFromDate(Date validityFromDate) {
		this.validityFromDate = validityFromDate;
	}

	/**
	 * @return the validityToDate
	 */
	@Column(name = "validity_to_date")
	@Temporal(TemporalType.TIMESTAMP)
	public Date getValidityToDate() {
		return validityToDate;
	}

	/**
	 * @param validityToDate the validityToDate to set
	 */
	public void setValidityToDate(Date validityToDate) {
		this.validityToDate = validityToDate;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
