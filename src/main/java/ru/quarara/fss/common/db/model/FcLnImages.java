/*
 * Maps one file attached to a request in fc_ln_images: the request number as text, a type label,
 * the extension, the MIME type, the size and the bytes. The id comes from a sequence; the rest is
 * filled through the setters.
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
 * Файл (изображение документа), приложенный к заявлению; linked to the request by its statement
 * code, imgType tells the kind of document.
 */
@Entity
@Table(name = "fc_ln_images")
public class FcLnImages implements Serializable {

	private Integer id;
	private String requestId;
	private String imgType;
	private String ext;
	private String imgMimeType;
	private String size;
	private byte[] content;

	public FcLnImages() {
	}

	/**
	 * The escaped quotes pass the sequence name as a quoted identifier, so the database matches it
	 * exactly as written, lower case included.
	 */
	@Id
	@SequenceGenerator(name = "fc_ln_images_seq", sequenceName = "\"fc_ln_images_seq\"", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "fc_ln_images_seq")
	@Column(name = "id", unique = true, nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Text here, while FcLnRequest keeps its requestId as an Integer, so joining the two needs a
	 * conversion on one side.
	 */
	@Column(name = "request_id")
	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Column(name = "img_type")
	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	@Column(name = "ext")
	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	@Column(name = "img_mime_type")
	public String getImgMimeType() {
		return imgMimeType;
	}

	public void setImgMimeType(String imgMimeType) {
		this.imgMimeType = imgMimeType;
	}

	@Column(name = "size")
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * As in FcAttachment, size is text and the content is read in full whenever the row is loaded.
	 */
	@Column(name = "content")
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

}
