/*
 * Builds the combo list of cared-for family members from the records held by Model. It keeps only
 * records whose send flag is exactly 1, drops duplicates while keeping the first occurrence, and
 * labels each entry with the full name plus the SNILS when one is present.
 */
package ru.quarara.fss.common.lov;

import java.util.ArrayList;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.model.FamilyMemberCare;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictFamLOV extends ListOfValues
{
	public ComboValue[] getLov ()
	{
		List<FamilyMemberCare> fmc = Model.getFamilyMemberCare();
		List<FamilyMemberCare> newFmc = new ArrayList<FamilyMemberCare>();
		for (int i = 0; i < fmc.size(); i++)
		{
			// A null flag skips the record outright, and any value other than 1 is skipped too.
			if(fmc.get(i).getIsSend() != null)
				if(fmc.get(i).getIsSend().intValue() == 1)
				{
					// The first accepted record is added without comparison, since there is
					// nothing yet to match it against.
					if(newFmc.size() > 0)
					{
						boolean findDoubles = false;
						for(int j = 0; j<newFmc.size();j++)
						{
							// Two records match when both carry the same non-empty SNILS, or,
							// failing that, when name, surname, birthday and relation code are
							// equal and neither has a SNILS. A record with a SNILS therefore never
							// matches one without.
							if((newFmc.get(j).getSnils() != null && !newFmc.get(j).getSnils().equals(""))&&(fmc.get(i).getSnils() != null && newFmc.get(j).getSnils().equals(fmc.get(i).getSnils())))
								findDoubles = true;
							else if(newFmc.get(j).getName().equals(fmc.get(i).getName())&&newFmc.get(j).getSurname().equals(fmc.get(i).getSurname())&&newFmc.get(j).getBirthday().equals(fmc.get(i).getBirthday())&&newFmc.get(j).getRelationCode().equals(fmc.get(i).getRelationCode())
									&& (newFmc.get(j).getSnils() == null || newFmc.get(j).getSnils().equals("")) && (fmc.get(i).getSnils() == null || fmc.get(i).getSnils().equals("")))
								findDoubles = true;
						}
						if(!findDoubles)
							newFmc.add(fmc.get(i));
					}
					else
						newFmc.add(fmc.get(i));
				}
		}
		ComboValue[] cv = new ComboValue[newFmc.size()];
		for (int i = 0; i < newFmc.size(); i++)
		{
			// The label is "Surname Name", then " Patronymic" if present, then " - SNILS" when the
			// SNILS is not blank.
			String name = newFmc.get(i).getSurname() + " " + newFmc.get(i).getName();
			if(newFmc.get(i).getPatronimic()!= null)
				name += " " + newFmc.get(i).getPatronimic();
			// Here a SNILS made only of spaces counts as absent, so no suffix is added for it.
			if(newFmc.get(i).getSnils() != null && !newFmc.get(i).getSnils().replace(" ", "").equals(""))
				cv[i] = new ComboValue(newFmc.get(i).getId().toString(), name + " - " + newFmc.get(i).getSnils(), 
					newFmc.get(i).getSurname());
			else
				cv[i] = new ComboValue(newFmc.get(i).getId().toString(), name, 
					newFmc.get(i).getSurname());
		}
		return cv;
	}
}
