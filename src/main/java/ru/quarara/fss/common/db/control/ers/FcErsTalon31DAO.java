/*
 * Provides JPA persistence for talon 3-1 rows and the typed operations of EntityTalonDAO, with
 * update and deleteTalon passing through to the untyped merge and delete. Each of select, merge,
 * delete and the finders opens an EntityManager from Connection, runs its work in one transaction
 * and closes the manager after commit. When an exception leaves the transaction active, the catch
 * block rolls it back after printing the stack trace. Lookups return the newest talon of a
 * certificate or every talon of a register.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityTalonDAO;
import ru.quarara.fss.common.db.model.ers.FcErsTalon31;

/**
 * DAO for talons 3-1 (ers.fc_ers_talon31).
 */
public class FcErsTalon31DAO extends EntityTalonDAO<FcErsTalon31> {

	/**
	 * Source tag for the Logger.log messages written by select.
	 */
	private String location = FcErsTalon31DAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsTalon31> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersreestrtalonsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsTalon31 d", FcErsTalon31.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcersreestrtalonsloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersreestrtalonsloadingfail + e.getMessage());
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
			// em.merge returns a managed copy and does not attach the argument, so row is replaced
			// and callers must use the returned object.
			row = em.merge((FcErsTalon31) row);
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
		// A failure in em.merge returns the caller's own object; a failure only in commit returns
		// the merged copy whose changes were rolled back.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsTalon31 managed = em.merge((FcErsTalon31) row);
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

	@Override
	public FcErsTalon31 findById(Integer code) {
		EntityManager em = null;
		FcErsTalon31 result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsTalon31> resultList = em.createQuery("select d from FcErsTalon31 d where d.id = :code", FcErsTalon31.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			// An id with no row gives an empty list and therefore null, with no NoResultException
			// as getSingleResult would raise.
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

	@Override
	public FcErsTalon31 update(FcErsTalon31 row) {
		// The cast holds because merge gives back either the merged FcErsTalon31 or the same row
		// passed in.
		return (FcErsTalon31) merge(row);
	}

	@Override
	public void deleteTalon(FcErsTalon31 row) {
		// Any error is reported by Logger.showError inside delete; nothing is returned to the
		// caller.
		delete(row);
	}

	/**
	 * Talon of the ERS certificate with this id (ersNum holds the certificate id), or null.
	 */
	public FcErsTalon31 findByErs(Integer code) {
		EntityManager em = null;
		FcErsTalon31 result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// If a certificate has more than one talon 3-1, the one with the highest id is taken:
			// ids 1 and 10 give 10.
			List<FcErsTalon31> resultList = em.createQuery("select d from FcErsTalon31 d where d.ersNum = :code order by d.id desc", FcErsTalon31.class)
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
	 * Talons included in the register.
	 */
	public List<FcErsTalon31> findByIdReestr(Integer code) {
		EntityManager em = null;
		List<FcErsTalon31> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Results come in ascending id order. An empty register yields an empty list, and a
			// failed query yields null.
			result = em.createQuery("select d from FcErsTalon31 d where d.idReestr = :code order by d.id", FcErsTalon31.class)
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
}
