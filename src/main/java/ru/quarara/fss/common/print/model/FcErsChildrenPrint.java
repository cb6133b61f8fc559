package ru.quarara.fss.common.print.model;

import java.io.Serializable;

/**
 * Print model for one child of a talon 3 (3.1 or 3.2); every value is already formatted text.
 */
public class FcErsChildrenPrint implements Serializable {

	/**
	 * Getter and setter names set the bean property names, e.g. childRegisration; renaming one
	 * renames the property. Values are stored as given, with no parsing or formatting.
	 */
	private String status;
	private String fullName;
	private String birthday;
	private String childRegisration;
	private String snils;
	private String dtBegin;
	private String dtEnd;

	/**
	 * @return Наименование состояния ребёнка
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return ФИО ребёнка
	 */
	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * @return Дата рождения
	 */
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * @return Дата постановки на учёт
	 */
	public String getChildRegisration() {
		return childRegisration;
	}

	public void setChildRegisration(String childRegisration) {
		this.childRegisration = childRegisration;
	}

	/**
	 * @return СНИЛС
	 */
	public String getSnils() {
		return snils;
	}

	public void setSnils(String snils) {
		this.snils = snils;
	}

	/**
	 * @return Дата начала
	 */
	public String getDtBegin() {
		return dtBegin;
	}

	public void setDtBegin(String dtBegin) {
		this.dtBegin = dtBegin;
	}

	/**
	 * @return Дата окончания
	 */
	public String getDtEnd() {
		return dtEnd;
	}

	public void setDtEnd(String dtEnd) {
		this.dtEnd = dtEnd;
	}
}
