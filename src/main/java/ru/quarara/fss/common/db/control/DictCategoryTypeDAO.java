/*
 * Every method takes its own EntityManager from Connection and runs one statement between begin
 * and commit, then closes it. Nothing is kept between calls, so results are detached. The
 * no-argument select feeds Model, while select(where) and findByCode return their rows to the
 * caller. Failures are caught inside each method; all except findByCode also show a MessageBundle
 * error to the user.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictCategoryType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Loads the category dictionary into Model and reads, saves or deletes rows, each call in its own
 * entity manager and transaction.
 */
public class DictCategoryTypeDAO extends EntityDAO {

	@Override
	public void select() {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictCategoryType> data = em.createQuery("select d from DictCategoryType d order by d.id", DictCategoryType.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// Reached only after commit and close succeed; on any failure earlier, Model keeps its
			// previous list.
			Model.setDictCategoryType(data);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			// Rollback and close happen only while the transaction is still active, so a manager
			// whose transaction already ended is left as it is.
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
	public List<DictCategoryType> select(String where) {
		EntityManager em = null;
		List<DictCategoryType> data = new ArrayList<DictCategoryType>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The where text is concatenated into the JPQL as given, and a fragment that fails to
			// parse is caught like any other error, leaving the empty list.
			data = em.createQuery("select d from DictCategoryType d where 1=1 " + where + " order by d.id", DictCategoryType.class).getResultList();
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
			// The managed copy replaces the argument as the return value. If the commit fails
			// after em.merge succeeded, that unsaved copy is returned.
			row = em.merge((DictCategoryType) row);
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
			// A detached row cannot be removed directly, so it is merged into this manager first,
			// and both steps share the one transaction.
			row = em.merge((DictCategoryType) row);
			em.remove((DictCategoryType) row);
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
	public DictCategoryType findByCode(Integer code) {
		EntityManager em = null;
		DictCategoryType result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Reading the list avoids the exceptions getSingleResult throws for no row or several
			// rows; the first of several matching rows is taken.
			List<DictCategoryType> resultlist = em.createQuery("select d from DictCategoryType d where d.code = :code", DictCategoryType.class)
					.setParameter("code", code).getResultList();
			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Only the stack trace is printed; the user gets no message and the caller simply
			// receives null.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}
}
