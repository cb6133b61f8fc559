/*
 * Maps one row of fc_reestr_errors: the id of the checked sheet, when the check ran, an error code
 * and message, and a numeric result. The id comes from a sequence, and the sheet is referenced
 * only by its number.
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

/**
 * Результат проверки ЭЛН (f_general_validation): one row per found error of the sheet
 * fc_ln_data_id; result is 0 (ok), 1 (error) or 2 (not executed).
 */
@Entity
@Table(name = "fc_reestr_errors")
public class FcReestrErrors implements Serializable {

	private Integer id;
	private Integer fcLnDataId;
	private Date checkDate;
	private String errCode;
	private String errMessage;
	private Integer result;

	public FcReestrErrors() {
	}

	/**
	 * The sequence name is quoted, so the database must hold it under exactly this spelling;
	 * allocationSize 1 means one sequence call per inserted row.
	 */
	@Id
	@SequenceGenerator(name = "fc_reestr_errors_seq", sequenceName = "\"fc_reestr_errors_seq\"", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "fc_reestr_errors_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A bare Integer with no mapped relation, so no sheet row is loaded or checked when an error
	 * is saved.
	 */
	@Column(name = "fc_ln_data_id")
	public Integer getFcLnDataId() {
		return fcLnDataId;
	}

	public void setFcLnDataId(Integer fcLnDataId) {
		this.fcLnDataId = fcLnDataId;
	}

	/**
	 * TIMESTAMP keeps the time of the check, not only the day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "check_date")
	public Date getCheckDate() {
		return checkDate;
	}

	public void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	@Column(name = "err_code")
	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	@Column(name = "err_message")
	public String getErrMessage() {
		return errMessage;
	}

	public void setErrMessage(String errMessage) {
		this.errMessage = errMessage;
	}

	/**
	 * A nullable Integer; the setter takes any value, so a result outside those the class comment
	 * names is stored as given.
	 */
	@Column(name = "result")
	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

}
