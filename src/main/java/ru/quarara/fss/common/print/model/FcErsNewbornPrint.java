/*
 * Holds one newborn entry for printing, reached through the root's childNewBorn list. It has plain
 * Serializable getters and setters with no checks, and keeps weight, height, gender and both unit
 * ids as Strings.
 */
package ru.quarara.fss.common.print.model;

import java.io.Serializable;

public class FcErsNewbornPrint implements Serializable {

	private Integer id;
	private Integer idTalon2;
	private String deathReason;
	private String weight;
	private String height;
	private String gender;
	private String idDictUnit;
	private String idDictUnit1;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getIdTalon2() {
		return idTalon2;
	}

	public void setIdTalon2(Integer idTalon2) {
		this.idTalon2 = idTalon2;
	}

	public String getDeathReason() {
		return deathReason;
	}

	public void setDeathReason(String deathReason) {
		this.deathReason = deathReason;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIdDictUnit() {
		return idDictUnit;
	}

	public void setIdDictUnit(String idDictUnit) {
		this.idDictUnit = idDictUnit;
	}

	public String getIdDictUnit1() {
		return idDictUnit1;
	}

	/**
	 * The parameter is named idDictUnit and shadows that field, so the unqualified assignment
	 * writes idDictUnit1 and leaves idDictUnit alone. Renaming the parameter to idDictUnit1 would
	 * turn the line into a self-assignment.
	 */
	public void setIdDictUnit1(String idDictUnit) {
		idDictUnit1 = idDictUnit;
	}
}
