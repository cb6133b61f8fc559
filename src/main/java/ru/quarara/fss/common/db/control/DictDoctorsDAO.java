/*
 * Saves and deletes DictDoctors rows, each in a fresh EntityManager and transaction; the entity
 * class for the inherited operations comes from getClazz. Errors are caught, printed and shown
 * with a MessageBundle prefix.
 */
package ru.quarara.fss.common.db.control;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictDoctors;

/**
 * Dao for {@link ru.quarara.fss.common.db.model.DictDoctors}: paged reading through
 * BaseEntityDAO, saving and deleting single rows.
 */
public class DictDoctorsDAO extends BaseEntityDAO<DictDoctors> {

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The managed copy from em.merge is returned; if the merge throws, the caller gets its
			// own argument back.
			row = em.merge((DictDoctors) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + ex.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// A detached row must be merged into this manager before remove accepts it.
			row = em.merge((DictDoctors) row);
			em.remove((DictDoctors) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + ex.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	@Override
	protected Class<DictDoctors> getClazz() {
		return DictDoctors.class;
	}
}
