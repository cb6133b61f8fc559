/*
 * Counts rows of the model's gender whose diagnosInReport flag is set, adding their days,
 * documents and age bands to the totals.
 */
package ru.quarara.fss.common.reports.model.vnsixteen;

import ru.quarara.fss.common.reports.model.Vn16ReportData;
import ru.quarara.fss.common.reports.model.Vn16ReportModel;

public class GrossTotalVn16Model extends Vn16ReportModel {
	public GrossTotalVn16Model(int gender) {
		super(gender);
	}

	@Override
	protected boolean isOk(Vn16ReportData info) {
		return info.isDiagnosInReport();
	}

}
