/*
 * Reads, saves and clears FcCheckRequests rows for the check journal card. select loads all
 * requests newest first by requestDate and hands them to the check journal Model. merge saves one
 * request and returns the managed copy, and delete empties the table. Each method uses its own
 * entity manager from Connection and its own transaction, rolling back on failure while the
 * transaction is active.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.BaseEntityDAO;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.ers.FcCheckRequests;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

public class FcCheckRequestsDAO extends BaseEntityDAO<FcCheckRequests> {
	
	private static String location = FcCheckRequestsDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcCheckRequests> FcRequests = null;
		try {
			Logger.log(location,  MessageBundle.logfcrequessloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			FcRequests = em.createQuery("select d from FcCheckRequests d order by requestDate desc", FcCheckRequests.class).getResultList();
			em.getTransaction().commit();
			em.close();
			
			// Model is set only after commit and close succeed, so on failure it keeps the list it
			// held before.
			Model.setCheckRequests(FcRequests);
			
			Logger.log(location, MessageBundle.logfcrequessloadingend);
			
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcrequessloadingfault  + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logfcrequessloadingfault  + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}			
		}
		
	}

	@Override
	public FcCheckRequests merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// em.merge returns a managed copy, and the argument itself is not attached. A row that
			// is not an FcCheckRequests fails this cast and goes to the catch.
			row = (FcCheckRequests) em.merge((FcCheckRequests) row);
			em.getTransaction().commit();
			em.close();			
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
			// Here the manager is closed even when the transaction is no longer active, for
			// example after a failed commit.
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
				}
				em.close();
			}			
		}
		// On failure this returns the caller's row unchanged, so the result alone does not show
		// whether it was saved.
		return (FcCheckRequests) row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// removes every request, the row argument is not used
			em.createQuery("delete FcCheckRequests").executeUpdate();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	@Override
	protected Class<FcCheckRequests> getClazz() {
		return FcCheckRequests.class;
	}

	@Override
	protected Map<String, String> getNamedQueryMap() {
		return null;
	}

}
