/*
 * States mapped to three-digit string codes returned by getCode.
 */
package ru.quarara.fss.common.custom;

public enum RefLnNumberStateEnum {
	Draft("000"), Reserved("001"), Issued("002"), Cancelled("003"), Returned(
			"004");

	private String code;

	RefLnNumberStateEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
