/*
 * JPA entity for table dict_mkb10, using property access because the mapping annotations sit on
 * the getters. The diagnosis code, declared with length 20, is the primary key, and the class and
 * block columns group each code by class and block.
 */
package ru.quarara.fss.common.db.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Справочник диагнозов МКБ-10. The code is the key and is entered by the user when a diagnosis is
 * added; rows are listed by class number, block number and code.
 */
@Entity
@Table(name = "dict_mkb10")
public class DictMkb10 implements Serializable {

	private String code;
	private String name;
	private Integer classNumber;
	private String className;
	private String blockNumber;
	private String blockName;

	public DictMkb10() {
	}

	@Id
	@Column(name = "code", unique = true, nullable = false, length = 20)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * classNumber is an Integer while blockNumber is a String, so when rows are sorted the first
	 * compares as a number and the second as text.
	 */
	@Column(name = "class_number")
	public Integer getClassNumber() {
		return classNumber;
	}

	public void setClassNumber(Integer classNumber) {
		this.classNumber = classNumber;
	}

	@Column(name = "class_name")
	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Column(name = "block_number")
	public String getBlockNumber() {
		return blockNumber;
	}

	public void setBlockNumber(String blockNumber) {
		this.blockNumber = blockNumber;
	}

	@Column(name = "block_name")
	public String getBlockName() {
		return blockName;
	}

	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

}
