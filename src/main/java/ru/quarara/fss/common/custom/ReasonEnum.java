/*
 * Reasons mapped to two-digit string codes returned by getCode.
 */
package ru.quarara.fss.common.custom;

public enum ReasonEnum {
	Disease("01"), Injury("02"), Quarantine("03"), Accident("04"), Pregnancy(
			"05"), Sanatorium("08");

	private String code;

	ReasonEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
