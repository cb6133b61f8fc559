/*
 * Handles RefLnNumbers records and their audState codes. get hands out one record still in state
 * "000", and update moves a record to a new state only from an allowed previous state. The other
 * methods read records or save them. Each call opens its own EntityManager and transaction, then
 * commits and closes it. On failure it prints the error, rolls back and returns a fallback (null,
 * an empty list, 0 or the argument) instead of throwing.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.custom.RefLnNumberStateEnum;
import ru.quarara.fss.common.db.model.RefLnNumbers;

public class RefLnNumbersDAO extends BaseEntityDAO<RefLnNumbers> {

	/**
	 * Source tag for this class's log lines.
	 */
	private String location = RefLnNumbersDAO.class.getName();

	public RefLnNumbers get() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logreflnnumbersloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Only records in state "000" qualify, and at most one is fetched; the query has no
			// ordering, so the database decides which one.
			final List<RefLnNumbers> refLnNumbers = em
					.createQuery("select d from RefLnNumbers d where audState=:audState", RefLnNumbers.class)
					.setParameter("audState", "000")
					.setMaxResults(1)
					.getResultList();
			Logger.log(location, MessageBundle.logreflnnumberssize + refLnNumbers.size() + MessageBundle.logrecords);
			Logger.log(location, MessageBundle.logreflnnumbersloadingend);
			em.getTransaction().commit();
			em.close();
			// Returns null when no record is in state "000"; a failure also ends in the null at
			// the bottom of the method.
			if (refLnNumbers.size() <= 0) {
				return null;
			} else {
				return refLnNumbers.get(0);
			}
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logreflnnumbersloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errreflnnumbersloading + e.getMessage());
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
		return null;
	}

	public List<RefLnNumbers> getAll() {
		EntityManager em = null;
		// Starts as an empty list, so a failure returns an empty list instead of null.
		List<RefLnNumbers> refLnNumbers = new ArrayList<RefLnNumbers>();
		try {
			Logger.log(location, MessageBundle.logreflnnumbersloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			refLnNumbers = em.createQuery("select d from RefLnNumbers d", RefLnNumbers.class).getResultList();
			Logger.log(location, MessageBundle.logreflnnumberssize + refLnNumbers.size() + MessageBundle.logrecords);
			Logger.log(location, MessageBundle.logreflnnumbersloadingend);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logreflnnumbersloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errreflnnumbersloading + e.getMessage());
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
		return refLnNumbers;
	}

	/**
	 * Returns how many rows changed. Each target state has its own allowed source states: "001"
	 * only from "000", "002" only from "001", "000" from "001" or "003", and "003" and the
	 * Returned code only from "000". Example: update(code, "002") on a record still in "000"
	 * matches no row and returns 0.
	 */
	public int update(String lnCode, String status) {
		EntityManager em = null;
		int result = 0;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// A null status throws here inside the try, so the transaction is rolled back and 0 is
			// returned. A status that matches no branch changes nothing and also returns 0.
			if (status.equalsIgnoreCase("001")) {
				result = em.createQuery("update RefLnNumbers set audState = :status where lnCode = :lnCode and audState='000'")
				.setParameter("status", status).setParameter("lnCode", lnCode).executeUpdate();
			} else if (status.equalsIgnoreCase("002")) {
				result = em.createQuery("update RefLnNumbers set audState = :status where lnCode = :lnCode and audState='001'")
				.setParameter("status", status).setParameter("lnCode", lnCode).executeUpdate();
			} else if (status.equalsIgnoreCase("000")) {
				result = em.createQuery("update RefLnNumbers set audState = :status where lnCode = :lnCode and (audState='001' or audState='003')")
				.setParameter("status", status).setParameter("lnCode", lnCode).executeUpdate();
			} else if (status.equalsIgnoreCase("003")) {
				result = em.createQuery("update RefLnNumbers set audState = :status where lnCode = :lnCode and audState='000'")
				.setParameter("status", status).setParameter("lnCode", lnCode).executeUpdate();
			} else if (RefLnNumberStateEnum.Returned.getCode().equals(status)) {
				result = em.createQuery("update RefLnNumbers set audState = :status where lnCode = :lnCode and audState='000'")
				.setParameter("status", status).setParameter("lnCode", lnCode).executeUpdate();
			}
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
		return result;
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The merged, managed copy is returned; if merge throws, the original argument comes
			// back.
			row = em.merge((RefLnNumbers) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errreflnnumberscommit + e.getMessage());
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
		}
		return row;
	}
	@Override
	protected Class<RefLnNumbers> getClazz() {
		return RefLnNumbers.class;
	}

	/**
	 * Returns the first record whose ln_code equals code, or null when none matches or the query
	 * fails.
	 */
	public RefLnNumbers findByLnCode(String code) {
		EntityManager em = null;
		List<RefLnNumbers> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			result = em.createQuery("select d from RefLnNumbers d where ln_code = :code", RefLnNumbers.class).setParameter("code", code).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null) {
				if (em.isOpen()) {
					if (em.getTransaction().isActive()) {
						em.getTransaction().rollback();
						em.close();
					}
				}
			}
			return null;
		}
		return result.size() > 0 ? result.get(0) : null;
	}

	@Override
	public void delete(Object row) {
	}

}
