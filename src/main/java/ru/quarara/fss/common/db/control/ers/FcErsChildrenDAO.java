/*
 * Reads and writes children rows that are linked to an ERS number and to talon 3-1 or talon 3-2
 * records. Each call runs on its own EntityManager from Connection, which is closed after one
 * committed transaction. findById gives one row or null. findByErsNum, findById31 and findById32
 * give every matching row sorted by id, an empty list when nothing matches, and null when the
 * query fails. Failures in the lookups only print the stack trace, while select, merge and delete
 * also log or show an error and roll back an active transaction.
 */
package ru.quarara.fss.common.db.control.ers;

import java.math.BigInteger;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsChildren;

/**
 * DAO for children registered under talons 3-1 and 3-2 (ers.fc_ers_children).
 */
public class FcErsChildrenDAO extends EntityDAO {

	/**
	 * Class name used as the source of the Logger.log entries in select.
	 */
	private String location = FcErsChildrenDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsChildren> data = null;
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Reads every child row with no ordering and logs the count; it reuses the
			// data-history loading messages.
			data = em.createQuery("select d from FcErsChildren d", FcErsChildren.class).getResultList();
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
			row = em.merge((FcErsChildren) row);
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
		// The copy returned by merge after commit, or the argument unchanged when saving failed.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsChildren managed = em.merge((FcErsChildren) row);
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

	public FcErsChildren findById(Integer code) {
		EntityManager em = null;
		FcErsChildren result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsChildren> resultList = em.createQuery("select d from FcErsChildren d where d.id = :code", FcErsChildren.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			// At most one row is fetched, and an empty result becomes null rather than the
			// NoResultException that getSingleResult would throw.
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
	 * Children registered by ERS number, in the order they were stored.
	 */
	public List<FcErsChildren> findByErsNum(BigInteger code) {
		EntityManager em = null;
		List<FcErsChildren> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Sorted by ascending id: rows with ids 12, 5 and 8 under one ERS number come back as
			// 5, 8, 12.
			result = em.createQuery("select d from FcErsChildren d where d.ersNum = :code order by d.id", FcErsChildren.class)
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
		// Null only when the query failed; a query with no match returns an empty list, so callers
		// must tell the two cases apart.
		return result;
	}

	/**
	 * Children of talon 3-1.
	 */
	public List<FcErsChildren> findById31(Integer code) {
		EntityManager em = null;
		List<FcErsChildren> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Passing null as code matches no rows, because an equality test against a null
			// parameter is never true in JPQL.
			result = em.createQuery("select d from FcErsChildren d where d.idTalon31 = :code order by d.id", FcErsChildren.class)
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
	 * Children of talon 3-2.
	 */
	public List<FcErsChildren> findById32(Integer code) {
		EntityManager em = null;
		List<FcErsChildren> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The same query as findById31 but on idTalon32, so a child linked to both talons
			// appears in both results.
			result = em.createQuery("select d from FcErsChildren d where d.idTalon32 = :code order by d.id", FcErsChildren.class)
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
