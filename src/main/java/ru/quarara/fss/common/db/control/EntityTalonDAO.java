/*
 * Adds typed lookup by id, update and talon deletion to the DAO contract.
 */
package ru.quarara.fss.common.db.control;

public abstract class EntityTalonDAO<T> extends EntityDAO {
    public abstract T findById(Integer id);

    public abstract T update(T row);

    public abstract void deleteTalon(T row);
}
