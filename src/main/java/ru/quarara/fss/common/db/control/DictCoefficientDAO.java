/*
 * Loads, reads, saves and deletes coefficient rows, each call through a fresh EntityManager and
 * transaction, so no entity stays managed after a method returns. Unlike the category
 * dictionaries, both read methods order by code instead of id. The no-argument select stores its
 * list in Model rather than returning it. Every method catches its own errors and shows a
 * MessageBundle message.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictCoefficient;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Loads the coefficient dictionary into Model and reads, saves or deletes rows, each call in its
 * own entity manager and transaction.
 */
public class DictCoefficientDAO extends EntityDAO {

	@Override
	public void select() {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictCoefficient> data = em.createQuery("select d from DictCoefficient d order by d.code", DictCoefficient.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// Model changes only after a successful commit, so a failed load keeps the old list in
			// Model.
			Model.setDictCoefficient(data);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			// Rollback is skipped once the transaction is already finished, for example after
			// commit.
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
	public List<DictCoefficient> select(String where) {
		EntityManager em = null;
		List<DictCoefficient> data = new ArrayList<DictCoefficient>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The fragment goes into the query text verbatim; empty gives "where 1=1 order by
			// d.code", which returns every row.
			data = em.createQuery("select d from DictCoefficient d where 1=1 " + where + " order by d.code", DictCoefficient.class).getResultList();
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
			// The returned value is the managed copy, not the argument; if em.merge throws, the
			// argument is returned unchanged.
			row = em.merge((DictCoefficient) row);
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
			// remove needs a managed instance, so the detached row is merged first in the same
			// transaction.
			row = em.merge((DictCoefficient) row);
			em.remove((DictCoefficient) row);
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
}
