/*
 * Maps one reply row of fc_notice_n33 in the payment schema: the uuids of the reply and of the
 * notice it answers, the insured person, payment details, the sender's contacts, the send result
 * and an insert stamp. The id comes from a sequence; every other value is filled by callers, and
 * the entity enforces no link between typeOfInfo, payTypeId and which payment fields are filled.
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
 * Ответ на запрос сведений (извещение 33), sent through SEDO in reply to notice parentUuid.
 * typeOfInfo: 1 information, 2 no information, 3 refusal, 4 reply in a new document; payTypeId:
 * 1 bank details, 2 card. resultOfSend is SAVE until the reply is sent.
 */
@Entity
@Table(name = "fc_notice_n33", schema = "payment")
public class FcNoticeN33 implements Serializable {

	private Integer id;
	private String uuidSent;
	private String parentUuid;
	private String noticeNumber;
	private String snils;
	private String regNumSFR;
	private Integer typeOfInfo;
	private Integer payTypeId;
	private String bankBik;
	private String accountNumber;
	private String paymentCardNumber;
	private String surname;
	private String name;
	private String patronymic;
	private Date birthday;
	private String note;
	private String senderSurname;
	private String senderName;
	private String senderPatronymic;
	private String senderEmail;
	private String senderPhone;
	private String resultOfSend;
	private Date insertDate;

	public FcNoticeN33() {
	}

	/**
	 * The sequence lives in payment next to the table; allocationSize 1 takes one value per
	 * insert, so the id is known right after persist.
	 */
	@Id
	@SequenceGenerator(name = "payment.fc_notice_n33_seq", sequenceName = "payment.fc_notice_n33_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_notice_n33_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Both uuid columns are free text; the mapping puts no format, uniqueness or not-null rule on
	 * either.
	 */
	@Column(name = "uuid_sent")
	public String getUuidSent() {
		return uuidSent;
	}

	public void setUuidSent(String uuidSent) {
		this.uuidSent = uuidSent;
	}

	@Column(name = "parent_uuid")
	public String getParentUuid() {
		return parentUuid;
	}

	public void setParentUuid(String parentUuid) {
		this.parentUuid = parentUuid;
	}

	/**
	 * The notice number is text, so leading zeros are kept and ordering is by characters, for
	 * example "10" sorts before "9".
	 */
	@Column(name = "notice_number")
	public String getNoticeNumber() {
		return noticeNumber;
	}

	public void setNoticeNumber(String noticeNumber) {
		this.noticeNumber = noticeNumber;
	}

	@Column(name = "snils")
	public String getSnils() {
		return snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

	/**
	 * Mapped to reg_num_sfr; the accessors spell the suffix in capitals, so the property name in
	 * queries is regNumSFR.
	 */
	@Column(name = "reg_num_sfr")
	public String getRegNumSFR() {
		return regNumSFR;
	}

	public void setRegNumSFR(String regNumSFR) {
		this.regNumSFR = regNumSFR;
	}

	/**
	 * A bare Integer; the setter takes any value, null included, even ones outside the set the
	 * class comment lists.
	 */
	@Column(name = "type_of_info")
	public Integer getTypeOfInfo() {
		return typeOfInfo;
	}

	public void setTypeOfInfo(Integer typeOfInfo) {
		this.typeOfInfo = typeOfInfo;
	}

	/**
	 * Like typeOfInfo, any Integer or null is accepted, and nothing checks it against the bank or
	 * card fields below.
	 */
	@Column(name = "pay_type_id")
	public Integer getPayTypeId() {
		return payTypeId;
	}

	public void setPayTypeId(Integer payTypeId) {
		this.payTypeId = payTypeId;
	}

	/**
	 * Bank details and the card number are separate columns; a row may carry both, either or
	 * neither, since the entity does not clear one set when the other is filled.
	 */
	@Column(name = "bank_bik")
	public String getBankBik() {
		return bankBik;
	}

	public void setBankBik(String bankBik) {
		this.bankBik = bankBik;
	}

	@Column(name = "account_number")
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	@Column(name = "payment_card_number")
	public String getPaymentCardNumber() {
		return paymentCardNumber;
	}

	public void setPaymentCardNumber(String paymentCardNumber) {
		this.paymentCardNumber = paymentCardNumber;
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

	@Column(name = "patronymic")
	public String getPatronymic() {
		return patronymic;
	}

	public void setPatronymic(String patronymic) {
		this.patronymic = patronymic;
	}

	/**
	 * DATE keeps only the day of birth, so a time part set in Java is dropped on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "birthday")
	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	@Column(name = "note")
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * The sender's name parts and contacts are stored apart from the insured person's name fields
	 * above.
	 */
	@Column(name = "sender_surname")
	public String getSenderSurname() {
		return senderSurname;
	}

	public void setSenderSurname(String senderSurname) {
		this.senderSurname = senderSurname;
	}

	@Column(name = "sender_name")
	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	@Column(name = "sender_patronymic")
	public String getSenderPatronymic() {
		return senderPatronymic;
	}

	public void setSenderPatronymic(String senderPatronymic) {
		this.senderPatronymic = senderPatronymic;
	}

	@Column(name = "sender_email")
	public String getSenderEmail() {
		return senderEmail;
	}

	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
	}

	@Column(name = "sender_phone")
	public String getSenderPhone() {
		return senderPhone;
	}

	public void setSenderPhone(String senderPhone) {
		this.senderPhone = senderPhone;
	}

	/**
	 * A plain String with no fixed set of values in the mapping; nothing here changes it, so the
	 * code that sends the reply has to write the new value.
	 */
	@Column(name = "result_of_send")
	public String getResultOfSend() {
		return resultOfSend;
	}

	public void setResultOfSend(String resultOfSend) {
		this.resultOfSend = resultOfSend;
	}

	/**
	 * TIMESTAMP keeps the time of day; the entity does not fill it, so callers set it before the
	 * insert.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "insert_date")
	public Date getInsertDate() {
		return insertDate;
	}

	public void setInsertDate(Date insertDate) {
		this.insertDate = insertDate;
	}

}
