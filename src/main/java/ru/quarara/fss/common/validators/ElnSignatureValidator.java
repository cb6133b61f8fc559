/*
 * Walks the disability periods of an FcElnDataHistory record and examines the treating doctor's
 * signature id only on periods whose TreatDt1 is set. The scan stops at the first period that sets
 * the result to false, otherwise the result stays true.
 */
package ru.quarara.fss.common.validators;

import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.db.model.FcElnPeriods;

public class ElnSignatureValidator
{

	public boolean isValid(FcElnDataHistory record)
	{
		boolean result = true;

		// The period list is fetched from the record again on every access, and both the record
		// and its list must be non-null.
		for (int i = 0; i < record.getDisablilityPeriods().size(); i++)
		{
			if (record.getDisablilityPeriods().get(i).getTreatDt1() != null)
			{
				if ((record.getDisablilityPeriods().get(i).getTreatDoctorSignatureId() == null) &&
						(record.getDisablilityPeriods().get(i).getTreatDoctorSignatureId() == "FSS"))
				{
					result = false;
					break;
				}
			}
		}

		return result;
	}

}
