/*
 * Persists additional talon 1 rows through JPA in two styles. Most methods open their own
 * EntityManager from Connection, run one transaction and close the manager after commit, rolling
 * back when an exception leaves the transaction active. The overloads that take an EntityManager
 * instead run their query in the caller's manager and transaction. They leave begin, commit and
 * close to the caller and let exceptions propagate. Finders return the newest extra for a talon 1
 * or an ERS number, lists per register, rows with recipients, and unregistered rows filtered by
 * state and date.
 */
package ru.quarara.fss.common.db.control.ers;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityTalonDAO;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;

/**
 * DAO for additional talons 1 (ers.fc_ers_talon1_extra).
 */
public class FcErsTalon1ExtraDAO extends EntityTalonDAO<FcErsTalon1Extra> {

	/**
	 * Source tag for the Logger.log messages written by select.
	 */
	private String location = FcErsTalon1ExtraDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsTalon1Extra> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersreestrtalonsloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from FcErsTalon1Extra d", FcErsTalon1Extra.class).getResultList();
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
			// Callers must keep the returned managed copy, because the object they pass is not
			// attached.
			row = em.merge((FcErsTalon1Extra) row);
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
			FcErsTalon1Extra managed = em.merge((FcErsTalon1Extra) row);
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
	public FcErsTalon1Extra findById(Integer code) {
		EntityManager em = null;
		FcErsTalon1Extra result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsTalon1Extra> resultList = em.createQuery("select d from FcErsTalon1Extra d where d.id = :code", FcErsTalon1Extra.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			// An unknown id yields null instead of the NoResultException getSingleResult would
			// raise.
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
	public FcErsTalon1Extra update(FcErsTalon1Extra row) {
		// The cast holds because merge hands back either the merged row or the FcErsTalon1Extra
		// passed in.
		return (FcErsTalon1Extra) merge(row);
	}

	@Override
	public void deleteTalon(FcErsTalon1Extra row) {
		delete(row);
	}

	/**
	 * Additional talon 1 of the talon 1 with this id, or null.
	 */
	public FcErsTalon1Extra findByTalonId(Integer code) {
		EntityManager em = null;
		FcErsTalon1Extra result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// When one talon 1 has several extras, the highest id is returned: ids 2 and 8 give 8.
			List<FcErsTalon1Extra> resultList = em.createQuery("select d from FcErsTalon1Extra d where d.idTalon1 = :code order by d.id desc", FcErsTalon1Extra.class)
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
	 * Same as findByTalonId(Integer), inside the caller's EntityManager and transaction.
	 */
	public FcErsTalon1Extra findByTalonId(Integer code, EntityManager em) {
		// There is no try block here, so a query failure reaches the caller, which owns the
		// rollback. The manager is left open for the caller's further work.
		List<FcErsTalon1Extra> resultList = em.createQuery("select d from FcErsTalon1Extra d where d.idTalon1 = :code order by d.id desc", FcErsTalon1Extra.class)
				.setParameter("code", code).setMaxResults(1).getResultList();
		return resultList.isEmpty() ? null : resultList.get(0);
	}

	/**
	 * Additional talon 1 by ERS number, or null.
	 */
	public FcErsTalon1Extra findByErsNumber(BigInteger code) {
		EntityManager em = null;
		FcErsTalon1Extra result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Applies the same newest-first rule as findByTalonId, keyed by ERS number.
			List<FcErsTalon1Extra> resultList = em.createQuery("select d from FcErsTalon1Extra d where d.ersNum = :code order by d.id desc", FcErsTalon1Extra.class)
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
	 * Additional talons 1 included in the register.
	 */
	public List<FcErsTalon1Extra> findListByIdReestr(Integer code) {
		EntityManager em = null;
		List<FcErsTalon1Extra> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			result = em.createQuery("select d from FcErsTalon1Extra d where d.idReestr = :code order by d.id", FcErsTalon1Extra.class)
					.setParameter("code", code).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			// Failures are only printed, so null here means a failed query and an empty list means
			// a register with no extras.
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Same as findListByIdReestr(Integer), inside the caller's EntityManager and transaction.
	 */
	public List<FcErsTalon1Extra> findListByIdReestr(Integer code, EntityManager em) {
		// This runs in the caller's manager, so the returned entities stay managed there, and
		// changes made to them are written when the caller commits.
		return em.createQuery("select d from FcErsTalon1Extra d where d.idReestr = :code order by d.id", FcErsTalon1Extra.class)
				.setParameter("code", code).getResultList();
	}

	/**
	 * Additional talons 1 whose talon 1 has a recipient, the rows the talon journal joins with talon 1 and its recipient.
	 */
	public List<FcErsTalon1Extra> findListByEqualsTalon1AndRecepient(EntityManager em) {
		// exists keeps one row per extra however many recipients its talon 1 has, where a join
		// would repeat it. Extras whose talon 1 has no recipient are left out.
		return em.createQuery("select e from FcErsTalon1Extra e where exists (select w.id from FcRecipient w where w.idTalon1 = e.idTalon1) order by e.id", FcErsTalon1Extra.class)
				.getResultList();
	}

	/**
	 * Additional talons 1 in the given state, created before filterDate and not yet in a register.
	 */
	public List<FcErsTalon1Extra> findListByIdTalonStateAndCreateDateLessFilterDateAndIdReestrIsNull(Integer talonState, Date filterDate, EntityManager em) {
		// The date test is strict, so a row created exactly at filterDate is excluded, and
		// idReestr is null keeps rows already placed in a register out. With talonState 2, a row
		// in state 2 created a day before filterDate and without a register is returned.
		return em.createQuery("select d from FcErsTalon1Extra d where d.idTalonState = :talonState and d.createDate < :filterDate and d.idReestr is null order by d.id", FcErsTalon1Extra.class)
				.setParameter("talonState", talonState).setParameter("filterDate", filterDate).getResultList();
	}
}
