/*
 * Loads and saves DictSubCategoryType rows through JPA. Each method gets its own EntityManager
 * from Connection, runs one query or write inside a transaction, then commits and closes it. The
 * no-argument loaders also publish the list into the shared Model. Failures are caught and
 * printed, and every method except findByCode also shows them through Logger.showError. Rollback
 * and close run only when the manager is still open and its transaction is active.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictSubCategoryType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * DAO для DictSubCategoryType
 */
public class DictSubCategoryTypeDAO extends EntityDAO {

	/**
	 * Publishes all rows, ordered by id, to Model. The setter sits inside the try, so after a
	 * failure Model keeps whatever list it held before.
	 */
	@Override
	public void select() {

		EntityManager em = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<DictSubCategoryType> fcLnData = em.createQuery("select d from DictSubCategoryType d order by d.id", DictSubCategoryType.class)
					.getResultList();

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

			Model.setDictSubCategoryType(fcLnData);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

	}

	/**
	 * The argument is pasted right after "where 1=1 ", so it has to begin with a connector. For
	 * example, "and d.code = 3" yields "... where 1=1 and d.code = 3 order by d.id". Model is not
	 * touched. An empty list is returned if anything fails.
	 */
	public List<DictSubCategoryType> select(String where) {

		EntityManager em = null;

		List<DictSubCategoryType> data = new ArrayList<DictSubCategoryType>();
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			data = em.createQuery("select d from DictSubCategoryType d where 1=1 " + where + " order by d.id", DictSubCategoryType.class)
					.getResultList();

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return data;

	}

	/**
	 * Same query as select(), but it also returns the list. On failure the caller gets the empty
	 * list created here, and Model is left unchanged.
	 */
	public List<DictSubCategoryType> select2() {

		EntityManager em = null;

		List<DictSubCategoryType> fcLnData = new ArrayList<DictSubCategoryType>();
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			fcLnData = em.createQuery("select d from DictSubCategoryType d order by d.id", DictSubCategoryType.class).getResultList();

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

			Model.setDictSubCategoryType(fcLnData);

		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return fcLnData;

	}

	/**
	 * Returns the managed copy produced by em.merge. If merge itself throws, the argument comes
	 * back as passed. If only the commit fails, the merged copy is returned even though the commit
	 * did not complete.
	 */
	@Override
	public Object merge(Object row) {

		EntityManager em = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			row = em.merge((DictSubCategoryType) row);

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();

			Logger.showError(MessageBundle.errdatasaving + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return row;

	}

	@Override
	public void delete(Object row) {

		EntityManager em = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			// remove accepts only a managed instance, so the row, which may be detached, is merged
			// into this manager first. Passing a detached object straight to remove would throw
			// IllegalArgumentException.
			row = em.merge((DictSubCategoryType) row);

			em.remove((DictSubCategoryType) row);

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();

			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

	}

	/**
	 * Returns a row whose code equals the argument, or null when none matches or the query fails.
	 * Only the stack trace is printed; no error is shown to the user.
	 */
	public DictSubCategoryType findByCode(Integer code) {

		EntityManager em = null;
		DictSubCategoryType result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<DictSubCategoryType> resultlist = em.createQuery("select d from DictSubCategoryType d where code = :code", DictSubCategoryType.class)
					.setParameter("code", code).getResultList();

			// The query has no order by, so when several rows match, the database decides which
			// one comes first.
			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return result;

	}

}
