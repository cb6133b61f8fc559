/*
 * Lists senders from the list held by Model; reload refills that shared list from the database, so
 * getLov calls made after a reload see the new data.
 */
package ru.quarara.fss.common.lov;

import java.util.Arrays;
import java.util.List;

import ru.quarara.fss.common.ComboValue;
import ru.quarara.fss.common.db.control.FcSenderDAO;
import ru.quarara.fss.common.db.model.FcSender;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictSenderLOV extends ListOfValues {

	@Override
	public ComboValue[] getLov() {
		List<FcSender> dataSource = Model.getFcSender();
		ComboValue[] values = new ComboValue[dataSource.size()];
		// The id, not the name, is the value key, so two senders with the same fio stay distinct.
		for (int i = 0; i < dataSource.size(); i++)
			values[i] = new ComboValue(dataSource.get(i).getId().toString(), dataSource.get(i).getFio(), dataSource.get(i).getFio());
		
		return values;
	}
	
	@SuppressWarnings("unchecked")
	public static void reload() {
		// Replaces the Model list with the rows the DAO returns for a filter that only sets an
		// ascending sort on fio, so getLov then yields senders in that order.
		Model.setFcSender(new FcSenderDAO().select(new ResultSetFilterInfo(Arrays.asList(new SortInfo("fio", SortDirection.ASC)))));
	}
	
	
}
