/*
 * Base contract for DAOs: load, save and delete rows passed as Object.
 */
package ru.quarara.fss.common.db.control;

public abstract class EntityDAO {
	public abstract void select();

	public abstract Object merge(Object row);

	public abstract void delete(Object row);
}
