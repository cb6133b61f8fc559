/*
 * Reads and writes FcErsVisitInfo rows through JPA. Each method takes its own EntityManager from
 * Connection, runs in one transaction, then commits and closes it. On an exception the stack trace
 * is printed, and if the transaction is still active it is rolled back and the manager closed.
 * select, merge and delete also show an error. The three finders match a BigInteger ersNum and
 * order by id, so latest means highest id.
 */
package ru.quarara.fss.common.db.control.ers;

import java.math.BigInteger;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsVisitInfo;

/**
 * DAO for visit information messages (ers.fc_visit_info).
 */
public class FcErsVisitInfoDAO extends EntityDAO {

	/**
	 * Class name used by Logger as the source of the log lines that select writes.
	 */
	private String location = FcErsVisitInfoDAO.class.getName();

	/**
	 * Loads every visit in a transaction and logs the count. When loading breaks, the fail message
	 * and an error dialog carry the exception text instead.
	 */
	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsVisitInfo> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsVisitInfo d", FcErsVisitInfo.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcersdatahistoryloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	/**
	 * Returns the stored visit; on failure the row passed in.
	 */
	@Override
	public FcErsVisitInfo merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// row is reassigned only after em.merge returns, so if commit then throws, the merged
			// copy is returned rather than the argument.
			row = em.merge((FcErsVisitInfo) row);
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
		return (FcErsVisitInfo) row;
	}

	/**
	 * Merge and remove run in one transaction, so nothing is deleted unless commit succeeds.
	 */
	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsVisitInfo managed = em.merge((FcErsVisitInfo) row);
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

	/**
	 * Visits of the ERS, in the order they were stored.
	 */
	public List<FcErsVisitInfo> findByErsNum(BigInteger code) {
		EntityManager em = null;
		// Stays null when the query fails. A certificate without visits gives an empty list
		// instead.
		List<FcErsVisitInfo> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			result = em.createQuery("select d from FcErsVisitInfo d where d.ersNum = :code order by d.id", FcErsVisitInfo.class)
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
	 * Latest visit of the ERS, or null.
	 */
	public FcErsVisitInfo findLastByErsNum(BigInteger code) {
		EntityManager em = null;
		FcErsVisitInfo result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Descending order with a limit of one picks the highest id: visits with ids 3, 7 and
			// 12 for this ersNum return 12. Returns null on no match or on failure.
			List<FcErsVisitInfo> resultList = em.createQuery("select d from FcErsVisitInfo d where d.ersNum = :code order by d.id desc", FcErsVisitInfo.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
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
	 * Latest visit of the ERS that the Fund accepted (state 30), or null.
	 */
	public FcErsVisitInfo findLastSuccessSentByErsNum(BigInteger code) {
		EntityManager em = null;
		FcErsVisitInfo result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// A later visit in another state is skipped: id 7 in state 30 and id 12 in another
			// state give id 7. Returns null when no visit is in state 30 or the query fails.
			List<FcErsVisitInfo> resultList = em.createQuery("select d from FcErsVisitInfo d where d.ersNum = :code and d.idState = 30 order by d.id desc", FcErsVisitInfo.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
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
}
