/*
 * Carries one input row for the report models: a diagnosis string, a gender code, a day count, a
 * document count, ten age-band counts, a reason code and a flag. Vn16ReportModel.canAdd tests the
 * gender and a subclass rule on these fields, and addDocument sums the counts into that model's
 * totals.
 */
package ru.quarara.fss.common.reports.model;

public class Vn16ReportData {
	private String diagnos;
	private Integer gender;
	/**
	 * Added to the model total by addDocument, which unboxes it, so it must be non-null once the
	 * row is added.
	 */
	private Integer days;

	/**
	 * Summed into numberOfDocuments by addDocument, which unboxes it, so it must be non-null.
	 */
	private Integer primary_ln_count;
	
	/**
	 * countByAge adds each band to the model range with the same start, e.g. age25_29 to the range
	 * starting at 25; all ten must be non-null.
	 */
	private Integer age15_19;
	private Integer age20_24;
	private Integer age25_29;
	private Integer age30_34;
	private Integer age35_39;
	private Integer age40_44;
	private Integer age45_49;
	private Integer age50_54;
	private Integer age55_59;
	private Integer age60;
	
	/**
	 * Compared as an exact string against one fixed code in each reason-based model; null matches
	 * none of them.
	 */
	private String reason1;
	/**
	 * This is the only test in GrossTotalVn16Model and TotalDiseaseVn16Model.
	 */
	private boolean diagnosInReport;
	
	public String getDiagnos() {
		return diagnos;
	}
	
	public void setDiagnos(String diagnos) {
		this.diagnos = diagnos;
	}
	
	public Integer getGender() {
		return gender;
	}
	
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	
	public Integer getDays() {
		return days;
	}
	
	public void setDays(Integer days) {
		this.days = days;
	}
	
	public Integer getPrimary_ln_count() {
		return primary_ln_count;
	}
	
	public void setPrimary_ln_count(Integer primary_ln_count) {
		this.primary_ln_count = primary_ln_count;
	}
	
	public Integer getAge15_19() {
		return age15_19;
	}
	
	public void setAge15_19(Integer age15_19) {
		this.age15_19 = age15_19;
	}
	
	public Integer getAge20_24() {
		return age20_24;
	}
	
	public void setAge20_24(Integer age20_24) {
		this.age20_24 = age20_24;
	}
	
	public Integer getAge25_29() {
		return age25_29;
	}
	
	public void setAge25_29(Integer age25_29) {
		this.age25_29 = age25_29;
	}
	
	public Integer getAge30_34() {
		return age30_34;
	}
	
	public void setAge30_34(Integer age30_34) {
		this.age30_34 = age30_34;
	}
	
	public Integer getAge35_39() {
		return age35_39;
	}
	
	public void setAge35_39(Integer age35_39) {
		this.age35_39 = age35_39;
	}
	
	public Integer getAge40_44() {
		return age40_44;
	}
	
	public void setAge40_44(Integer age40_44) {
		this.age40_44 = age40_44;
	}
	
	public Integer getAge45_49() {
		return age45_49;
	}
	
	public void setAge45_49(Integer age45_49) {
		this.age45_49 = age45_49;
	}
	
	public Integer getAge50_54() {
		return age50_54;
	}
	
	public void setAge50_54(Integer age50_54) {
		this.age50_54 = age50_54;
	}
	
	public Integer getAge55_59() {
		return age55_59;
	}
	
	public void setAge55_59(Integer age55_59) {
		this.age55_59 = age55_59;
	}
	
	public Integer getAge60() {
		return age60;
	}
	
	public void setAge60(Integer age60) {
		this.age60 = age60;
	}

	public String getReason1() {
		return reason1;
	}

	public void setReason1(String reason1) {
		this.reason1 = reason1;
	}

	public boolean isDiagnosInReport() {
		return diagnosInReport;
	}

	public void setDiagnosInReport(boolean diagnosInReport) {
		this.diagnosInReport = diagnosInReport;
	}
}
