/*
 * Accepts rows of the model's gender whose diagnosis, parsed by DiagnosisId, falls within any of
 * the supplied ranges.
 */
package ru.quarara.fss.common.reports.model.vnsixteen;

import java.util.List;

import ru.quarara.fss.common.custom.Range;
import ru.quarara.fss.common.reports.model.Vn16ReportData;
import ru.quarara.fss.common.reports.model.Vn16ReportModel;

public class RegularVn16Model extends Vn16ReportModel {
	private List<Range<DiagnosisId>> disiaseCodes;
	
	public RegularVn16Model(int gender, List<Range<DiagnosisId>> disiaseCodes) {
		super(gender);
		this.disiaseCodes = disiaseCodes;
	}
	
	@Override
	protected boolean isOk(Vn16ReportData info) {
		DiagnosisId diagnosis = DiagnosisId.parseString(info.getDiagnos());
		
		// The loop returns at the first range that matches, and an empty list accepts no row.
		for (Range<DiagnosisId> range : disiaseCodes) {
			if (range.contains(diagnosis))
				return true;
		}
		
		return false;
	}
}
