/*
 * Reads and writes ERS certificates, with nothing kept between calls apart from the log tag.
 * Lookups by id or by ERS number fetch at most one row and turn an empty result into null, so
 * callers test for null instead of catching NoResultException. merge returns the stored copy, and
 * delete removes one row inside a single transaction. merge and delete show an error to the user
 * and roll back an active transaction, while the lookups only print the stack trace.
 */
package ru.quarara.fss.common.db.control.ers;

import java.math.BigInteger;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCert;

/**
 * DAO for ERS certificates (ers.fc_ers_cert). Each call opens and closes its own EntityManager, so returned rows are detached.
 */
public class FcErsCertDAO extends EntityDAO {

	/**
	 * Class name passed to Logger.log as the source of the loading messages.
	 */
	private String location = FcErsCertDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsCert> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Reads every certificate with no ordering, and the row count is logged before commit.
			data = em.createQuery("select d from FcErsCert d", FcErsCert.class).getResultList();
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

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = em.merge((FcErsCert) row);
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
		// On success this is the instance returned by merge, not the one passed in; on failure it
		// is the argument as given.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsCert managed = em.merge((FcErsCert) row);
			// The merge and the removal commit together, so a failed commit keeps neither change.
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
	 * Certificate by id, or null when there is none or the query fails.
	 */
	public FcErsCert findById(Integer code) {
		EntityManager em = null;
		FcErsCert result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsCert> resultList = em.createQuery("select d from FcErsCert d where d.id = :code", FcErsCert.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			result = resultList.isEmpty() ? null : resultList.get(0);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			// A failed lookup only prints the stack trace and returns null, so to the caller it
			// looks the same as a missing id.
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Certificate by ERS number, the newest row when there are several; null when there is none.
	 */
	public FcErsCert findByErsNum(BigInteger code) {
		EntityManager em = null;
		FcErsCert result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Sorting by id descending and keeping one row picks the highest id: when one ERS
			// number is stored under ids 4 and 9, row 9 is returned.
			List<FcErsCert> resultList = em.createQuery("select d from FcErsCert d where d.ersNum = :code order by d.id desc", FcErsCert.class)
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
