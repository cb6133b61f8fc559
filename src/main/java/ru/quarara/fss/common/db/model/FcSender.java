/*
 * Maps payment.fc_sender to a JPA entity with property access; each row holds one sender's fio,
 * email and phone plus the time of its last update.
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
 * Отправитель реестров (ответственное лицо): fio, email and phone offered on the register cards.
 */
@Entity
@Table(name = "fc_sender", schema = "payment")
public class FcSender implements Serializable {

	private Integer id;
	private String fio;
	private String email;
	private String phone;
	private Date dateUpdate;

	public FcSender() {
	}

	/**
	 * Ids come from payment.fc_sender_seq, one value per new row because allocationSize is 1; the
	 * id stays null until persist.
	 */
	@Id
	@SequenceGenerator(name = "payment.fc_sender_seq", sequenceName = "payment.fc_sender_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_sender_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@Column(name = "fio")
	public String getFio() {
		return fio;
	}

	public void setFio(String fio) {
		this.fio = fio;
	}

	@Column(name = "email")
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "phone")
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Nothing in this class sets dateUpdate on save: there is no lifecycle callback and no version
	 * field. Code that edits fio, email or phone must set dateUpdate itself to keep it current.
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
