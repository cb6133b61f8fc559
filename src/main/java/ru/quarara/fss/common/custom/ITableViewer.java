package ru.quarara.fss.common.custom;

import ru.quarara.fss.common.db.model.ResultSetFilterInfo;

/**
 * Table view that paginates through a shared filter and reloads on demand.
 */
public interface ITableViewer {
	
	/**
	 * Обновление данных таблицы
	 */
	public void update();

	/**
	 * Информация об условии отбора записей таблицы
	 */
	public ResultSetFilterInfo getFilterInfo();
}
