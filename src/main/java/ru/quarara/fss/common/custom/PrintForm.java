package ru.quarara.fss.common.custom;

/**
 * Печатные формы ЛН. Each form names the print template (META-INF/&lt;template&gt;.xml) it is
 * printed with: LN_BLANK goes through the print settings dialog onto the blank, LN_TALON is the
 * short stub form, LN prints the record with its own template.
 */
public enum PrintForm {
	/**
	 * LN and LN_TALON print with the history templates; LN_BLANK uses the settings dialog
	 * template.
	 */
	LN("fcelndatahistoryfull"), LN_BLANK("print_template"), LN_TALON("fcelndatahistoryshort");

	private String template;

	PrintForm(String template) {
		this.template = template;
	}

	/**
	 * Bare template name, without the META-INF/ prefix or the .xml suffix.
	 */
	public String getTemplate() {
		return template;
	}
}
