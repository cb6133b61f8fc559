/*
 * Each method opens a new EntityManager from Connection and wraps one statement in begin and
 * commit before closing it, so no managed state survives a call. The no-argument select stores
 * OKOPF rows in Model, ordered by code, while select(where) and findByCode return rows to the
 * caller. Errors are caught inside each method; findByCode alone shows no message.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictOkopfType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Loads the OKOPF dictionary into Model and reads, saves or deletes rows, each call in its own
 * entity manager and transaction.
 */
public class DictOkopfTypeDAO extends EntityDAO {

	@Override
	public void select() {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictOkopfType> data = em.createQuery("select d from DictOkopfType d order by d.code", DictOkopfType.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// Model is set only after commit and close have succeeded, so a failed load keeps the
			// previous list.
			Model.setDictOkopfType(data);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			// Rollback and close happen only while the transaction is still active.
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
	public List<DictOkopfType> select(String where) {
		EntityManager em = null;
		List<DictOkopfType> data = new ArrayList<DictOkopfType>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The caller's text becomes part of the JPQL. An invalid fragment makes the query
			// fail, which shows an error and returns the empty list.
			data = em.createQuery("select d from DictOkopfType d where 1=1 " + where + " order by d.code", DictOkopfType.class).getResultList();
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
			// em.merge returns a managed copy, which is returned detached once the manager closes;
			// the argument is returned if the merge throws.
			row = em.merge((DictOkopfType) row);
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
			// remove rejects detached rows, so the row is merged into this manager first within
			// the same transaction.
			row = em.merge((DictOkopfType) row);
			em.remove((DictOkopfType) row);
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
	public DictOkopfType findByCode(String code) {
		EntityManager em = null;
		DictOkopfType result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// getResultList avoids the no-result and non-unique exceptions of getSingleResult; the
			// first matching row is taken.
			List<DictOkopfType> resultlist = em.createQuery("select d from DictOkopfType d where d.code = :code", DictOkopfType.class)
					.setParameter("code", code).getResultList();
			// Chosen before the commit, so a failing commit still returns the row found.
			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Only the stack trace is printed, so a failed lookup reaches the caller as null, just
			// like an unknown code.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}
}
