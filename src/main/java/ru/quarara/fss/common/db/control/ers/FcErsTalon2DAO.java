/*
 * Provides JPA persistence for talon 2 rows and the typed operations of EntityTalonDAO, whose
 * update and deleteTalon forward to the untyped merge and delete. Each of select, merge, delete
 * and the finders takes an EntityManager from Connection, begins a transaction, works, commits and
 * closes the manager. In its catch block it prints the stack trace and rolls back when the
 * transaction is still active. Lookups give the newest talon of a certificate or the talons of a
 * register.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityTalonDAO;
import ru.quarara.fss.common.db.model.ers.FcErsTalon2;

/**
 * DAO for talons 2 (ers.fc_ers_talon2).
 */
public class FcErsTalon2DAO extends EntityTalonDAO<FcErsTalon2> {

	/**
	 * Source tag for the Logger.log messages written by select.
	 */
	private String location = FcErsTalon2DAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsTalon2> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersreestrtalonsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsTalon2 d", FcErsTalon2.class).getResultList();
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
			// The managed copy from em.merge replaces row, so update and other callers receive the
			// saved object rather than their argument.
			row = em.merge((FcErsTalon2) row);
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
		// If em.merge threw, the caller's own object comes back; if only the commit failed, the
		// uncommitted merged copy does.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsTalon2 managed = em.merge((FcErsTalon2) row);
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
	public FcErsTalon2 findById(Integer code) {
		EntityManager em = null;
		FcErsTalon2 result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsTalon2> resultList = em.createQuery("select d from FcErsTalon2 d where d.id = :code", FcErsTalon2.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			// Reading a list limited to one row turns an unknown id into null rather than a
			// NoResultException.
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
	public FcErsTalon2 update(FcErsTalon2 row) {
		// The cast holds because merge returns either the merged FcErsTalon2 or the row it was
		// given.
		return (FcErsTalon2) merge(row);
	}

	@Override
	public void deleteTalon(FcErsTalon2 row) {
		// Failures are reported only by Logger.showError inside delete; this method returns
		// nothing and rethrows nothing.
		delete(row);
	}

	/**
	 * Talon of the ERS certificate with this id (ersNum holds the certificate id), or null.
	 */
	public FcErsTalon2 findByErs(Integer code) {
		EntityManager em = null;
		FcErsTalon2 result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// When a certificate has several talons 2, the highest id is chosen: ids 6 and 13 give
			// 13.
			List<FcErsTalon2> resultList = em.createQuery("select d from FcErsTalon2 d where d.ersNum = :code order by d.id desc", FcErsTalon2.class)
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
	public List<FcErsTalon2> findByIdReestr(Integer code) {
		EntityManager em = null;
		List<FcErsTalon2> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Results come in ascending id order. No talons in the register gives an empty list,
			// while a failed query gives null.
			result = em.createQuery("select d from FcErsTalon2 d where d.idReestr = :code order by d.id", FcErsTalon2.class)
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
