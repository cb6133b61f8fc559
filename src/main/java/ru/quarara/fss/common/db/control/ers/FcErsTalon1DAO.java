/*
 * Provides JPA persistence for talon 1 rows and implements the typed talon operations of
 * EntityTalonDAO, where update and deleteTalon delegate to the untyped merge and delete. Each of
 * select, merge, delete and the finders opens its own EntityManager from Connection, runs one
 * transaction and closes the manager after commit. On an exception it prints the stack trace and
 * rolls back while the transaction is active. Lookups return the newest talon of a certificate or
 * all talons of a register.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityTalonDAO;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1;

/**
 * DAO for talons 1 (ers.fc_ers_talon1).
 */
public class FcErsTalon1DAO extends EntityTalonDAO<FcErsTalon1> {

	/**
	 * Source tag for the Logger.log messages written by select.
	 */
	private String location = FcErsTalon1DAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsTalon1> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersreestrtalonsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsTalon1 d", FcErsTalon1.class).getResultList();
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
			// The managed copy returned by em.merge replaces row, so update and other callers get
			// the saved object rather than their argument.
			row = em.merge((FcErsTalon1) row);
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
		// If em.merge threw, this is the caller's own object; if only the commit failed, it is the
		// uncommitted merged copy.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsTalon1 managed = em.merge((FcErsTalon1) row);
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
	public FcErsTalon1 findById(Integer code) {
		EntityManager em = null;
		FcErsTalon1 result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsTalon1> resultList = em.createQuery("select d from FcErsTalon1 d where d.id = :code", FcErsTalon1.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			// An unknown id gives an empty list and so null, without the NoResultException
			// getSingleResult would raise.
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
	public FcErsTalon1 update(FcErsTalon1 row) {
		// The cast holds because merge returns either the merged FcErsTalon1 or the row passed in,
		// never another type.
		return (FcErsTalon1) merge(row);
	}

	@Override
	public void deleteTalon(FcErsTalon1 row) {
		// Errors surface only through Logger.showError inside delete; nothing is returned or
		// rethrown.
		delete(row);
	}

	/**
	 * Talon of the ERS certificate with this id (ersNum holds the certificate id), or null.
	 */
	public FcErsTalon1 findByErs(Integer code) {
		EntityManager em = null;
		FcErsTalon1 result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The highest id wins when a certificate has several talons: ids 4 and 11 give 11.
			List<FcErsTalon1> resultList = em.createQuery("select d from FcErsTalon1 d where d.ersNum = :code order by d.id desc", FcErsTalon1.class)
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
	public List<FcErsTalon1> findByIdReestr(Integer code) {
		EntityManager em = null;
		List<FcErsTalon1> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Results come in ascending id order. A register with no talons gives an empty list,
			// while a failed query gives null.
			result = em.createQuery("select d from FcErsTalon1 d where d.idReestr = :code order by d.id", FcErsTalon1.class)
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
