/*
 * Saves, deletes and looks up DictMedRole rows, each call with a fresh EntityManager and its own
 * transaction, so returned entities are detached. merge and delete show a MessageBundle error when
 * they fail, while findByCode stays silent and returns null.
 */
package ru.quarara.fss.common.db.control;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictMedRole;

/**
 * Dao for {@link ru.quarara.fss.common.db.model.DictMedRole}: paged reading through
 * BaseEntityDAO, saving and deleting single rows.
 */
public class DictMedRoleDAO extends BaseEntityDAO<DictMedRole> {

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// If only the commit fails, the merged but unsaved copy is what gets returned.
			row = em.merge((DictMedRole) row);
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
			// Merging first turns the detached row into one this manager may remove.
			row = em.merge((DictMedRole) row);
			em.remove((DictMedRole) row);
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

	/**
	 * Role with the code, or null when there is none or the query fails.
	 */
	public DictMedRole findByCode(String code) {
		EntityManager em = null;
		DictMedRole result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// A list is read instead of a single result, so a missing code gives null and
			// duplicate codes give the first row rather than an exception.
			List<DictMedRole> resultlist = em.createQuery("select d from DictMedRole d where d.code = :code", DictMedRole.class)
					.setParameter("code", code).getResultList();
			result = (resultlist == null) || (resultlist.size() == 0) ? null : resultlist.get(0);
			// The result is picked before the commit, so it is still returned when the commit
			// fails.
			em.getTransaction().commit();
			em.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	@Override
	protected Class<DictMedRole> getClazz() {
		return DictMedRole.class;
	}
}
