/*
 * Accepts only rows whose reason code is exactly "03", within the model's gender; a null or
 * different code is rejected.
 */
package ru.quarara.fss.common.reports.model.vnsixteen;

import ru.quarara.fss.common.reports.model.Vn16ReportData;
import ru.quarara.fss.common.reports.model.Vn16ReportModel;

public class Carantine16Model extends Vn16ReportModel {
	public Carantine16Model(int gender) {
		super(gender);
	}

	@Override
	protected boolean isOk(Vn16ReportData info) {
		if (info.getReason1() != null && info.getReason1().equals("03"))
			return true;
		return false;
	}
}
