/*
 * Reads and writes ERS checks; each method opens its own EntityManager from Connection and closes
 * it after one committed transaction. There are three lookups: by numeric id, by the id written as
 * text, and by contract, which returns every matching check sorted by id. The single-row lookups
 * return null when nothing matches. On a failed query every lookup prints the stack trace and
 * returns null without telling the user, while select, merge and delete also show an error
 * message.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsCheck;

/**
 * DAO for checks (ers.fc_ers_check).
 */
public class FcErsCheckDAO extends EntityDAO {

	/**
	 * Class name used as the source of the Logger.log loading entries.
	 */
	private String location = FcErsCheckDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsCheck> data = null;
		try {
			Logger.log(location, MessageBundle.logfcerscheckloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Loads all checks with no ordering and logs how many rows came back.
			data = em.createQuery("select d from FcErsCheck d", FcErsCheck.class).getResultList();
			Logger.log(location, "размер " + data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscheckloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckloadingfail + e.getMessage());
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
			row = em.merge((FcErsCheck) row);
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
		// The copy returned by merge after commit, or the argument unchanged when saving failed,
		// so callers should use the returned object and not the one they passed in.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged first
			FcErsCheck managed = em.merge((FcErsCheck) row);
			// The removal is flushed at commit at the latest, so a constraint failure can surface
			// there, and then neither the merge nor the removal is kept.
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

	public FcErsCheck findById(Integer code) {
		EntityManager em = null;
		FcErsCheck result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<FcErsCheck> resultList = em.createQuery("select d from FcErsCheck d where d.id = :code", FcErsCheck.class)
					.setParameter("code", code).setMaxResults(1).getResultList();
			// The query is limited to one row and the empty case is tested, so a missing id gives
			// null instead of the NoResultException that getSingleResult would throw.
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
	 * The check number the journal works with is the check id written as text.
	 */
	public FcErsCheck findByCheckNum(String code) {
		EntityManager em = null;
		FcErsCheck result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The id is cast to text in the query, so the match is on exact text: id 42 matches
			// "42" but not "042" or " 42".
			List<FcErsCheck> resultList = em.createQuery("select d from FcErsCheck d where cast(d.id as string) = :code", FcErsCheck.class)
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
	 * Checks issued under the contract; empty when there are none, null on failure.
	 */
	public List<FcErsCheck> findByIdContract(Integer code) {
		EntityManager em = null;
		List<FcErsCheck> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Sorted by ascending id, so checks with ids 7, 3 and 5 under one contract come back
			// as 3, 5, 7.
			result = em.createQuery("select d from FcErsCheck d where d.idContract = :code order by d.id", FcErsCheck.class)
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
