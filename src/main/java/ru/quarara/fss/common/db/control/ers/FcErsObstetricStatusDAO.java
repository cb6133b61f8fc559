/*
 * Loads, saves, deletes and looks up obstetric status rows through JPA. Each method takes its own
 * EntityManager from Connection, runs one transaction (begin, work, commit) and closes the manager
 * after commit. On an exception it prints the stack trace and rolls back while the transaction is
 * still active. findByErsNum returns the newest row for an ERS number.
 */
package ru.quarara.fss.common.db.control.ers;

import java.math.BigInteger;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsObstetricStatus;

/**
 * DAO for obstetric status messages (ers.fc_obstetric_status).
 */
public class FcErsObstetricStatusDAO extends EntityDAO {

	/**
	 * Source tag for the Logger.log messages written by select.
	 */
	private String location = FcErsObstetricStatusDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsObstetricStatus> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsObstetricStatus d", FcErsObstetricStatus.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcersdatahistoryloading + e.getMessage());
			// em stays null when Connection.getEntityManager itself fails, so the null check keeps
			// this cleanup from throwing inside the catch block.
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
			// em.merge returns a managed copy instead of attaching the argument, so callers must
			// use the returned object.
			row = em.merge((FcErsObstetricStatus) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
				}
				em.close();
			}
		}
		// If em.merge threw, this is still the caller's own object; if only the commit failed, it
		// is the merged copy whose changes were rolled back.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsObstetricStatus managed = em.merge((FcErsObstetricStatus) row);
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
	 * Latest obstetric status of the ERS, or null.
	 */
	public FcErsObstetricStatus findByErsNum(BigInteger code) {
		EntityManager em = null;
		FcErsObstetricStatus result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Descending id order with a single result picks the newest row: for ids 5 and 9 under
			// the same ersNum, 9 is returned. An empty list, not an exception, means no match.
			List<FcErsObstetricStatus> resultList = em.createQuery("select d from FcErsObstetricStatus d where d.ersNum = :code order by d.id desc", FcErsObstetricStatus.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			result = resultList.isEmpty() ? null : resultList.get(0);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			// Failures are not shown to the user, and the method then returns null, the same as
			// for a missing row.
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}
}
