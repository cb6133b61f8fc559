/*
 * Reads and writes contracts with the Fund office; each call uses a fresh EntityManager from
 * Connection, which is closed after one committed transaction. Besides the unsorted full load in
 * select, there are three reads: by id, which gives one row or null, by contract state, and all
 * contracts. The last two are sorted by ascending id and return null when the query fails. merge
 * and delete report failures to the user and roll back an active transaction, while the finders
 * only print the stack trace.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContract;

/**
 * DAO for contracts with the Fund office (ers.fc_ers_contract).
 */
public class FcErsContractDAO extends EntityDAO {

	/**
	 * Class name used as the source of the Logger.log loading entries.
	 */
	private String location = FcErsContractDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsContract> data = null;
		try {
			Logger.log(location, MessageBundle.logfcerscontractloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Loads all contracts with no ordering and logs the row count before commit.
			data = em.createQuery("select d from FcErsContract d", FcErsContract.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscontractloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscontractloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = em.merge((FcErsContract) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		// The instance returned by merge after commit, or the argument unchanged when saving
		// failed, so callers should keep the returned object.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsContract managed = em.merge((FcErsContract) row);
			// The removal and the merge before it commit together, so a failing commit keeps
			// neither.
			em.remove(managed);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	public FcErsContract findById(Integer code) {
		EntityManager em = null;
		FcErsContract result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsContract> resultList = em.createQuery("select d from FcErsContract d where d.id = :code", FcErsContract.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			// An empty result becomes null here rather than the NoResultException that
			// getSingleResult would throw, so a missing id is not treated as an error.
			result = resultList.isEmpty() ? null : resultList.get(0);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Contracts in the given state; state 1 is the active contract.
	 */
	public List<FcErsContract> findByState(Integer code) {
		EntityManager em = null;
		List<FcErsContract> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Sorted by ascending id, so contracts 7 and 3 in the same state come back as 3 then
			// 7; a null code matches no rows, since equality with null is never true in JPQL.
			result = em.createQuery("select d from FcErsContract d where d.idContractState = :code order by d.id", FcErsContract.class)
					.setParameter("code", code).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * All contracts, oldest first, so the last element is the newest contract.
	 */
	public List<FcErsContract> findAll() {
		EntityManager em = null;
		List<FcErsContract> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// For ids 2, 9 and 5 the list is 2, 5, 9; an empty table yields an empty list, which
			// has no last element.
			result = em.createQuery("select d from FcErsContract d order by d.id", FcErsContract.class)
					.getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		// Null means the query failed, and callers must handle that case apart from an empty
		// table.
		return result;
	}
}
