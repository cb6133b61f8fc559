/*
 * Reads a request's attached files, either all of them or only those of one imgType, and saves or
 * deletes single files. Each call runs in a fresh EntityManager and transaction, so returned files
 * are detached. Every method catches its own errors, shows a MessageBundle message and rolls back
 * while the transaction is active.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcLnImages;

/**
 * Files attached to a sheet request. They are linked to the request by its statement code, so
 * every lookup takes the code as text.
 */
public class FcLnImagesDAO extends BaseEntityDAO<FcLnImages> {

	/**
	 * All files of the request; empty, never null, when there are none or the query fails.
	 */
	public List<FcLnImages> findByLnRequest(String requestId) {
		EntityManager em = null;
		List<FcLnImages> result = new ArrayList<FcLnImages>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Ordered by id, so repeated reads of an unchanged request list the files in the same
			// order.
			result = em.createQuery("select d from FcLnImages d where d.requestId = :requestId order by d.id", FcLnImages.class)
					.setParameter("requestId", requestId).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		// Stays the empty list created above when the query throws, so callers can iterate without
		// a null check.
		return result;
	}

	/**
	 * The files of the request of one document kind; empty, never null, when there are none or
	 * the query fails.
	 */
	public List<FcLnImages> findByLnRequestAndType(String requestId, String imgType) {
		EntityManager em = null;
		List<FcLnImages> result = new ArrayList<FcLnImages>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Both conditions must match. A request without files of that type gives an empty
			// list, the same as a request that does not exist.
			result = em.createQuery("select d from FcLnImages d where d.requestId = :requestId and d.imgType = :imgType order by d.id", FcLnImages.class)
					.setParameter("requestId", requestId).setParameter("imgType", imgType).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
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
			// The saved copy, not the argument, is returned; if the merge throws, the argument
			// comes back unchanged.
			row = em.merge((FcLnImages) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The detached file row is merged first so that remove gets an instance managed here;
			// merge and remove commit together.
			row = em.merge((FcLnImages) row);
			em.remove((FcLnImages) row);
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
	protected Class<FcLnImages> getClazz() {
		return FcLnImages.class;
	}
}
