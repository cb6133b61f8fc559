/*
 * Builds doctor combo entries from the doctor list cached in Model, which reload replaces with all
 * doctors sorted by short name. getLov covers every doctor; each entry holds the short name, the
 * text "short name role" and the short role. getChairmansLov keeps only doctors whose
 * canBeChairman flag equals 1.
 */
package ru.quarara.fss.common.lov;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.DictDoctorsDAO;
import ru.quarara.fss.common.db.model.DictDoctors;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictDoctorsLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		// Unlike getChairmansLov, this expects the cached list and all of its elements to be
		// non-null.
		List<DictDoctors> source = Model.getDictDoctors();
		ComboValue[] lov = new ComboValue[source.size()];
		for (int i = 0; i < source.size(); i++)
			lov[i] = new ComboValue(source.get(i).getDoctorShortName(), 
					source.get(i).getDoctorShortName()+" "+source.get(i).getDoctorRoleShort(), 
					source.get(i).getDoctorRoleShort());
		return lov;
	}
	
    //Возвращает врачей, которые могут быть председателями
	public ComboValue[] getChairmansLov() {
		List<ComboValue> valid = new ArrayList<>(0); 
		
		List<DictDoctors> doctors = Model.getDictDoctors();
		if (doctors != null) {
			for (DictDoctors emp : doctors) {
				// A null list, a null doctor or a null flag is skipped, so a missing cache yields
				// an empty array rather than an exception.
				if (emp != null && emp.getCanBeChairman() != null && emp.getCanBeChairman().intValue() == 1) {
					valid.add(new ComboValue(emp.getDoctorShortName(), emp.getDoctorShortName(), emp.getDoctorRoleShort()));
				}
			}
		}
		return valid.toArray(new ComboValue[valid.size()]);
	}

	public static void reload(){
		DictDoctorsDAO dao = new DictDoctorsDAO();
		Model.setDictDoctors(dao.select(new ResultSetFilterInfo(Arrays.asList(new SortInfo("doctorShortName", SortDirection.ASC)))));
	}
}
