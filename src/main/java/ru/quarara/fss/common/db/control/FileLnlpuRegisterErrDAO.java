package ru.quarara.fss.common.db.control;

import java.util.Date;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FileLnlpuRegisterErr;

/**
 * DAO for the errors returned by the Fund's services; each method opens its own EntityManager from
 * Connection and closes it before returning on success. Rows are read through BaseEntityDAO.
 */
public class FileLnlpuRegisterErrDAO extends BaseEntityDAO<FileLnlpuRegisterErr> {

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Every merge restamps the error time with the current client time.
			((FileLnlpuRegisterErr) row).setErrTime(new Date());
			// The time is written into the caller's own object before merge, so that object keeps
			// the new time even when saving fails.
			row = em.merge((FileLnlpuRegisterErr) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return row;
	}

	/**
	 * Removes all FileLnlpuRegisterErr rows regardless of the row argument.
	 */
	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// This is a bulk delete in the database, so entity callbacks and cascades do not run
			// for the removed rows.
			em.createQuery("delete FileLnlpuRegisterErr").executeUpdate();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Saving and deleting report failures through the same message.
			Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	@Override
	protected Class<FileLnlpuRegisterErr> getClazz() {
		return FileLnlpuRegisterErr.class;
	}
}
