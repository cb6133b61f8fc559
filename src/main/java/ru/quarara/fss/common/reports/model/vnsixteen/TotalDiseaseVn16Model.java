/*
 * Counts rows of the model's gender that have the diagnosInReport flag set, summing their days,
 * documents and age-band counts.
 */
package ru.quarara.fss.common.reports.model.vnsixteen;

import ru.quarara.fss.common.reports.model.Vn16ReportData;
import ru.quarara.fss.common.reports.model.Vn16ReportModel;

public class TotalDiseaseVn16Model extends Vn16ReportModel {
	public TotalDiseaseVn16Model(int gender) {
		super(gender);
	}

	@Override
	protected boolean isOk(Vn16ReportData info) {
		return info.isDiagnosInReport();
	}

}
