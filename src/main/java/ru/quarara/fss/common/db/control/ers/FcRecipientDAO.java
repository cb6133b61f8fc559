/*
 * Reads and writes FcRecipient rows through JPA. Each method takes its own EntityManager from
 * Connection, runs in one transaction, then commits and closes it. On an exception the stack trace
 * is printed, and if the transaction is still active it is rolled back and the manager closed.
 * select, merge and delete also show an error, while the finders just return null. Every finder
 * limits the query to one row, and all but findById sort by id descending, so the newest match
 * wins.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcRecipient;

/**
 * DAO for recipients (ers.fc_ers_recipient): the woman of an ERS (numErs), the children recipient (isChildren = 1) and the person of each talon (idTalon1 .. idTalon32).
 */
public class FcRecipientDAO extends EntityDAO {

	/**
	 * Class name used by Logger as the source of the log lines that select writes.
	 */
	private String location = FcRecipientDAO.class.getName();

	/**
	 * Loads every recipient in a transaction and logs the count. On failure, the fail message and
	 * an error dialog carry the exception text.
	 */
	@Override
	public void select() {
		EntityManager em = null;
		List<FcRecipient> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcRecipient d", FcRecipient.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcresipientloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcrecipientloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcersdatahistoryloading + e.getMessage());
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
			// Returns the managed copy from em.merge. If em.merge throws, the argument comes back
			// unchanged, but if only commit throws, row already holds the merged copy.
			row = em.merge((FcRecipient) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcersdatahistorycommit + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return row;
	}

	/**
	 * Merge and remove share one transaction, so the recipient is removed only when commit
	 * succeeds.
	 */
	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcRecipient managed = em.merge((FcRecipient) row);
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
	 * Returns the recipient with this id, or null when none exists or the query fails. The limit
	 * of one and the emptiness check avoid the exception getSingleResult throws on no match.
	 */
	public FcRecipient findById(Integer code) {
		EntityManager em = null;
		FcRecipient result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcRecipient> resultList = em.createQuery("select d from FcRecipient d where d.id = :code", FcRecipient.class)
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
	 * Recipient of the ERS certificate with this id, or null.
	 */
	public FcRecipient findByErs(Integer code) {
		EntityManager em = null;
		FcRecipient result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The condition isChildren is null keeps children recipients out. A row with
			// isChildren = 0 matches neither this query nor the isChildren = 1 query of
			// findByErsChildren. Among matches, the highest id wins.
			List<FcRecipient> resultList = em.createQuery("select d from FcRecipient d where d.numErs = :code and d.isChildren is null order by d.id desc", FcRecipient.class)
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
	 * Children recipient of the ERS certificate with this id, or null.
	 */
	public FcRecipient findByErsChildren(Integer code) {
		EntityManager em = null;
		FcRecipient result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Considers only rows with isChildren = 1. If rows with ids 4 and 8 are both flagged
			// and share a numErs, id 8 is returned.
			List<FcRecipient> resultList = em.createQuery("select d from FcRecipient d where d.numErs = :code and d.isChildren = 1 order by d.id desc", FcRecipient.class)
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
	 * Returns the newest recipient (highest id) whose idTalon1 equals code, or null on no match or
	 * failure. The three methods below run the same query on idTalon2, idTalon31 and idTalon32.
	 */
	public FcRecipient findByTalon1(Integer code) {
		EntityManager em = null;
		FcRecipient result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcRecipient> resultList = em.createQuery("select d from FcRecipient d where d.idTalon1 = :code order by d.id desc", FcRecipient.class)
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
	 * Matches on idTalon2 only, so a recipient linked through another talon column is not found
	 * here.
	 */
	public FcRecipient findByTalon2(Integer code) {
		EntityManager em = null;
		FcRecipient result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcRecipient> resultList = em.createQuery("select d from FcRecipient d where d.idTalon2 = :code order by d.id desc", FcRecipient.class)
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
	 * Matches on idTalon31: rows with ids 2 and 6 both holding code give id 6.
	 */
	public FcRecipient findByTalon31(Integer code) {
		EntityManager em = null;
		FcRecipient result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcRecipient> resultList = em.createQuery("select d from FcRecipient d where d.idTalon31 = :code order by d.id desc", FcRecipient.class)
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
	 * Matches on idTalon32 only, returning null on no match or failure as the other finders do.
	 */
	public FcRecipient findByTalon32(Integer code) {
		EntityManager em = null;
		FcRecipient result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcRecipient> resultList = em.createQuery("select d from FcRecipient d where d.idTalon32 = :code order by d.id desc", FcRecipient.class)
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
