package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcRequestsInfo;

/**
 * DAO for the short list of requests received from the Fund. The table holds only the last
 * received list: it is emptied with delete and filled again row by row with merge.
 */
public class FcLnRequestInfoDAO extends BaseEntityDAO<FcRequestsInfo> {

	/**
	 * All rows, newest first; empty, never null, when there are none or the query fails.
	 */
	public List<FcRequestsInfo> selectAll() {
		EntityManager em = null;
		List<FcRequestsInfo> result = new ArrayList<FcRequestsInfo>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// requestId desc orders rows that share a createDate, so their order does not depend
			// on how the database returns ties.
			result = em.createQuery("select d from FcRequestsInfo d order by d.createDate desc, d.requestId desc", FcRequestsInfo.class)
					.getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			// If getEntityManager itself fails, em stays null and nothing is rolled back. The
			// manager is closed here only together with an active transaction.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	/**
	 * Returns the managed copy on success and the unchanged argument on failure. The error is
	 * shown to the user and not rethrown.
	 */
	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = em.merge((FcRequestsInfo) row);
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

	/**
	 * The row argument is ignored: every FcRequestsInfo in the table is deleted.
	 */
	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// A bulk JPQL delete runs directly in the database, so entity callbacks and cascades
			// do not apply to the removed rows.
			em.createQuery("delete FcRequestsInfo").executeUpdate();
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
	protected Class<FcRequestsInfo> getClazz() {
		return FcRequestsInfo.class;
	}
}
