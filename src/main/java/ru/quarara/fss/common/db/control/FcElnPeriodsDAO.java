package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcElnPeriods;

/**
 * Periods of a sheet: read by the sheet code, saved or deleted one row at a time, each call in its
 * own entity manager and transaction.
 */
public class FcElnPeriodsDAO extends BaseEntityDAO<FcElnPeriods> {

	/**
	 * The periods of the sheet in part order. The list is empty, never null, when there are none
	 * or the query fails.
	 */
	public List<FcElnPeriods> findByLnCode(String lnCode) {
		EntityManager em = null;
		List<FcElnPeriods> result = new ArrayList<FcElnPeriods>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Ordered by nPart so the periods come back in the order of the sheet's parts.
			result = em.createQuery("select d from FcElnPeriods d where d.lnCode = :lnCode order by d.nPart", FcElnPeriods.class)
					.setParameter("lnCode", lnCode).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The error is shown and the empty list created above is returned.
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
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
			// The managed copy is returned on success; when merge throws, the argument comes back
			// unchanged.
			row = em.merge((FcElnPeriods) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			// Rollback and close run only while the transaction is active; an error after commit
			// skips them.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return row;
	}

	/**
	 * Deletes the one period given; the row is merged first because it is detached.
	 */
	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = em.merge((FcElnPeriods) row);
			em.remove((FcElnPeriods) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	@Override
	protected Class<FcElnPeriods> getClazz() {
		// The entity class BaseEntityDAO uses for its generic save and queries.
		return FcElnPeriods.class;
	}
}
