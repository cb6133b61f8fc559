/*
 * Maps one journal row of fc_requests to a JPA entity with property access. @Table names no
 * schema, so the table resolves in the provider's default schema, unlike the payment and ers
 * entities in this package.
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
 * Журнал запросов к веб-сервисам: one row per call, with the signed request and the response
 * texts. type is I (incoming) or O (outgoing); status is 0, 1 or 2.
 */
@Entity
@Table(name = "fc_requests")
public class FcRequests implements Serializable {

	private Integer requestId;
	private String requestCode;
	private Date requestDate;
	private String type;
	private String methodName;
	/**
	 * The status is held as a String, not a number, so a query filtering on it must pass text.
	 */
	private String status;
	private String lnCode;
	private String snils;
	private String message;
	private String request;
	private String response;

	public FcRequests() {
	}

	/**
	 * The escaped quotes in sequenceName make the database treat the sequence name as a quoted,
	 * case-sensitive identifier. With allocationSize 1, the provider takes one sequence value for
	 * each inserted row instead of reserving ids in blocks.
	 */
	@Id
	@SequenceGenerator(name = "fc_requests_seq", sequenceName = "\"fc_requests_seq\"", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "fc_requests_seq")
	@Column(name = "request_id", unique = true, nullable = false)
	public Integer getRequestId() {
		return requestId;
	}

	public void setRequestId(Integer requestId) {
		this.requestId = requestId;
	}

	@Column(name = "request_code")
	public String getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "request_date")
	public Date getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}

	/**
	 * length = 1 sets the column width used when the provider generates or validates the schema;
	 * setType itself accepts strings of any length.
	 */
	@Column(name = "type", length = 1)
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Column(name = "method_name")
	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "ln_code")
	public String getLnCode() {
		return lnCode;
	}

	public void setLnCode(String lnCode) {
		this.lnCode = lnCode;
	}

	@Column(name = "snils")
	public String getSnils() {
		return snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

	@Column(name = "message")
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Column(name = "request")
	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	@Column(name = "response")
	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

}
