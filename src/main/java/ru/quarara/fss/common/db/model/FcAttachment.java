/*
 * Maps one stored file of fc_attachment in the payment schema: the id of the notice it belongs to,
 * a batch number, the extension, the size and the raw bytes. Its id comes from a database sequence
 * on the first persist; every other value is set by callers through the setters.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Вложение извещения, полученного через СЭДО: file content with its extension and size.
 */
@Entity
@Table(name = "fc_attachment", schema = "payment")
public class FcAttachment implements Serializable {

	private Integer id;
	private Integer noticeId;
	private String batchNo;
	private String ext;
	private String size;
	private byte[] content;

	public FcAttachment() {
	}

	/**
	 * The schema-qualified sequence sits in payment with the table; allocationSize 1 makes the
	 * provider take one sequence value per new row, which must agree with the sequence's own
	 * increment.
	 */
	@Id
	@SequenceGenerator(name = "payment.fc_attachment_seq", sequenceName = "payment.fc_attachment_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "payment.fc_attachment_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * A plain Integer rather than a mapped association, so no join to the notice is made and the
	 * link is kept only by value.
	 */
	@Column(name = "notice_id")
	public Integer getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Integer noticeId) {
		this.noticeId = noticeId;
	}

	@Column(name = "batch_no")
	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	@Column(name = "ext")
	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	/**
	 * Held as text, so comparing or adding sizes needs parsing first.
	 */
	@Column(name = "size")
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	@Column(name = "content")
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

}
