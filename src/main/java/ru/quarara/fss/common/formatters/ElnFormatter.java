/*
 * Formats a record's disability range with the project date format as "start - finish". A missing
 * start leaves only the finish, a missing finish leaves "start - ", and when both are missing the
 * result is empty.
 */
package ru.quarara.fss.common.formatters;

import java.util.Date;

import ru.quarara.fss.common.ProjectDefaults;
import ru.quarara.fss.common.db.model.FcElnDataHistory;

public class ElnFormatter {
	
	public static String formatElnDisabitityPeriod(FcElnDataHistory data){
		String result = "";
		Date start = data.getDisabilityRange().getStart();
		Date finish = data.getDisabilityRange().getFinish();
		if (start != null)
			result += ProjectDefaults.DATE_FORMAT.format(start)+" - ";
		if (finish != null)
			result += ProjectDefaults.DATE_FORMAT.format(finish);
		return result;
	}

}
