/*
 * Five methods share one pattern: take a fresh EntityManager from Connection, begin, run one
 * statement, commit, then close. No state is kept between calls, so every entity handed out is
 * detached once its method returns. The no-argument select puts its list into the shared Model
 * instead of returning it. select, merge and delete catch their own errors and show a message
 * built from a MessageBundle prefix, while findByCode only prints the stack trace. Rollback and
 * close in a catch run only while the transaction is still active.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictCategorySocType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Loads the benefit recipient category dictionary into Model and reads, saves or deletes rows, each
 * call in its own entity manager and transaction.
 */
public class DictCategorySocTypeDAO extends EntityDAO {

	@Override
	public void select() {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictCategorySocType> data = em.createQuery("select d from DictCategorySocType d order by d.id", DictCategorySocType.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// Model is set only after the commit succeeded and the manager is closed, so when
			// loading fails Model keeps the list it held before.
			Model.setDictCategorySocType(data);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			// The guard skips rollback once the transaction is no longer active, for example after
			// a completed commit, because there is nothing left to undo.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	/**
	 * The where fragment is appended after "where 1=1", so it must be empty or begin with "and";
	 * an empty list is returned on error.
	 */
	public List<DictCategorySocType> select(String where) {
		EntityManager em = null;
		List<DictCategorySocType> data = new ArrayList<DictCategorySocType>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The fragment is pasted into the query text unchanged. A null where therefore becomes
			// the word null inside the JPQL, parsing fails, and the caller gets the empty list
			// created above together with an error message.
			data = em.createQuery("select d from DictCategorySocType d where 1=1 " + where + " order by d.id", DictCategorySocType.class).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return data;
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// em.merge returns a managed copy and leaves the argument untouched, and that copy is
			// what gets returned, detached once the manager closes. If em.merge itself throws, the
			// original argument comes back; if only the commit fails, the unsaved copy comes back.
			row = em.merge((DictCategorySocType) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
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
			// remove only accepts an instance managed by this manager, so the detached row is
			// merged first; the merge and the removal then commit together or not at all.
			row = em.merge((DictCategorySocType) row);
			em.remove((DictCategorySocType) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	/**
	 * First row with the code, or null when there is none or the query fails.
	 */
	public DictCategorySocType findByCode(Integer code) {
		EntityManager em = null;
		DictCategorySocType result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// getResultList is used instead of getSingleResult, so zero rows give null and
			// duplicate codes give the first row instead of an exception.
			List<DictCategorySocType> resultlist = em.createQuery("select d from DictCategorySocType d where d.code = :code", DictCategorySocType.class)
					.setParameter("code", code).getResultList();
			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;
			// The row is picked before the commit, so a commit that fails still returns it.
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// No message is shown here, so to the caller a failed lookup looks the same as a
			// missing code.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}
}
