/*
 * Saves and deletes FcElnListRequest rows, each call in its own entity manager and transaction
 * taken from Connection. Both merge variants stamp the audit timestamps before merging, so the
 * caller's object carries them even when the commit fails; mergeThrow differs from merge only in
 * rethrowing the failure. getClazz and getNamedQueryMap supply the entity type and query map to
 * the base class.
 */
package ru.quarara.fss.common.db.control;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcElnListRequest;

/**
 * Контроллер записей list_request
 */
public class FcElnListRequestDAO extends BaseEntityDAO<FcElnListRequest> {

    private String location = FcElnListRequestDAO.class.getName();
    
    @Override
    protected Class<FcElnListRequest> getClazz() { return FcElnListRequest.class; }

    /**
     * Static, so every instance hands the base class the same map, which starts empty.
     */
    private static final Map<String, String> namedQuery = new HashMap<>();
    
    @Override
    protected Map<String, String> getNamedQueryMap() { return namedQuery; }
    
    @Override
    public Object merge(Object obj) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            
            // One timestamp serves both fields, so a new record gets equal insert and update
            // dates, while an existing insert date is kept.
            Date cdt = new Date();
            if (((FcElnListRequest)obj).getInsertDate() == null)
            	((FcElnListRequest)obj).setInsertDate(cdt);
            ((FcElnListRequest)obj).setUpdateDate(cdt);
            
            // Reassigned before commit, so on failure the method returns the caller's object if
            // merge threw, or the merged copy if commit threw.
            obj = em.merge((FcElnListRequest)obj);
            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + ex.getMessage());
            // After an error, an active transaction is rolled back before
            // closing.
            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        
        return obj;
    }
    
	public Object mergeThrow(Object obj) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			Date cdt = new Date();
			if (((FcElnListRequest) obj).getInsertDate() == null)
				((FcElnListRequest) obj).setInsertDate(cdt);
			((FcElnListRequest) obj).setUpdateDate(cdt);

			obj = em.merge((FcElnListRequest) obj);
			em.getTransaction().commit();
			em.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + ex.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			// Rethrows after rollback so callers can react to the failure, whereas merge only
			// reports it.
			throw ex;
		}

		return obj;
	}
    
    
    @Override
    public void delete(Object obj) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            
            // JPA remove needs a managed instance, so a detached argument is merged into this
            // manager first.
            obj = em.merge((FcElnListRequest)obj);
            em.remove((FcElnListRequest)obj);
            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + ex.getMessage());
            if (em != null && em.isOpen()) {
                if (em.getTransaction().isActive()) 
                	em.getTransaction().rollback();
                em.close();
            } else if (em != null) em.close();
        }
    }

}
