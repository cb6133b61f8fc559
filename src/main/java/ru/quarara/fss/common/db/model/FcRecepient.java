/*
 * Maps one recipient row of fc_recepient in the payment schema: name parts, a birthday, a role,
 * the payment type with bank and card details, a batch number, a request status and an update
 * stamp. The id comes from a sequence; the rest is filled by callers, and the entity maps no
 * association to a case or a request.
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
 * Получатель выплаты: personal and payment details that can be copied into a doctor case.
 */
@Entity
@Table(name = "fc_recepient", schema = "payment")
public class FcRecepient implements Serializable {

	private Integer id;
	private String surname;
	private String name;
	private String patronimic;
	private String snils;
	private Date birthday;
	private String medRole;
	private Integer payTypeId;
	private String bankName;
	private String bankBik;
	private String accountNum;
	private String payCard;
	private String batchNo;
	private String requestStatus;
	private Date dateUpdate;

	public FcRecepient() {
	}

	/**
	 * One value per insert is drawn from payment.fc_recepient_seq; a new recipient keeps a null id
	 * until persist.
	 */
	@Id
	@SequenceGenerator(name = "payment.fc_recepient_seq", sequenceName = "payment.fc_recepient_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_recepient_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	/**
	 * DATE stores only the day, so any time of day set here is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "birthday")
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	/**
	 * medRole is free text; the mapping lists no allowed values.
	 */
	@Column(name = "med_role")
	public String getMedRole() {
		return medRole;
	}

	public void setMedRole(String medRole) {
		this.medRole = medRole;
	}

	/**
	 * An Integer with no check against which of the bank and card columns are filled.
	 */
	@Column(name = "pay_type_id")
	public Integer getPayTypeId() {
		return payTypeId;
	}

	public void setPayTypeId(Integer payTypeId) {
		this.payTypeId = payTypeId;
	}

	/**
	 * bankName, bankBik and accountNum form one set of details and payCard another; nothing here
	 * requires either set or clears one when the other is set.
	 */
	@Column(name = "bank_name")
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	@Column(name = "bank_bik")
	public String getBankBik() {
		return bankBik;
	}

	public void setBankBik(String bankBik) {
		this.bankBik = bankBik;
	}

	@Column(name = "account_num")
	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	@Column(name = "pay_card")
	public String getPayCard() {
		return payCard;
	}

	public void setPayCard(String payCard) {
		this.payCard = payCard;
	}

	/**
	 * A text batch number like FcAttachment.batchNo; no association is mapped, so rows of the two
	 * tables match only by equal values.
	 */
	@Column(name = "batch_no")
	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	/**
	 * Text, the same type as FcLnRequest.requestStatus; nothing here restricts the values.
	 */
	@Column(name = "request_status")
	public String getRequestStatus() {
		return requestStatus;
	}

	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}

	/**
	 * TIMESTAMP keeps date and time; the entity never sets it, so callers update it on each change
	 * they save.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "date_update")
	public Date getDateUpdate() {
		return dateUpdate;
	}

	public void setDateUpdate(Date dateUpdate) {
		this.dateUpdate = dateUpdate;
	}

}
