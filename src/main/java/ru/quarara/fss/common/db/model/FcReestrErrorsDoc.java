/*
 * Maps rows of payment.fc_reestr_errors_doc to a JPA entity whose annotations sit on the getters,
 * so the provider reads and writes its state through these getter and setter pairs rather than
 * through the fields directly.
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
 * Результат проверки сведений о застрахованном лице (payment.f_general_validation_doc_88/_99):
 * one row per found error of the document fc_doc_case_id.
 */
@Entity
@Table(name = "fc_reestr_errors_doc", schema = "payment")
public class FcReestrErrorsDoc implements Serializable {

	/**
	 * Integer rather than int, so a new object holds null here until persist; the provider then
	 * takes the next value of payment.fc_reestr_errors_doc_seq, one value per row because
	 * allocationSize is 1.
	 */
	private Integer id;
	/**
	 * This is a plain column, not a mapped relation, so loading an error row never loads the
	 * document case, and the link holds only as far as whoever writes the value keeps it.
	 */
	private Integer fcDocCaseId;
	private Date checkDate;
	private String errCode;
	private String errMessage;
	private Integer result;

	public FcReestrErrorsDoc() {
	}

	@Id
	@SequenceGenerator(name = "payment.fc_reestr_errors_doc_seq", sequenceName = "payment.fc_reestr_errors_doc_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_reestr_errors_doc_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "fc_doc_case_id")
	public Integer getFcDocCaseId() {
		return fcDocCaseId;
	}

	public void setFcDocCaseId(Integer fcDocCaseId) {
		this.fcDocCaseId = fcDocCaseId;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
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

	@Column(name = "result")
	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

}
