/*
 * Saves, deletes and finds sheet requests. Both save paths stamp dateUpdate on the caller's object
 * before merging: merge swallows failures after showing them, while mergeThrow also rethrows them.
 * The two finders read a list and take its first row, returning null both when nothing matches and
 * when the query fails. The static namedQuery map lends a computed full-name expression to the
 * base class through getNamedQueryMap.
 */
package ru.quarara.fss.common.db.control;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcLnRequest;

/**
 * DAO for sheet requests received from the Fund. Every method opens its own EntityManager and
 * transaction, so returned entities are detached and changes reach the database only through
 * merge.
 */
public class FcLnRequestDAO extends BaseEntityDAO<FcLnRequest> {

    /** мапа именованных запросов. */
    private static final Map<String, String> namedQuery;

    static {
        // Filled once when the class loads and shared by every instance of the DAO.
        namedQuery = new HashMap<String, String>();
        // "fio" is matched on the upper-cased "surname name patronimic"; a null patronimic counts
        // as empty so the row is not dropped.
        namedQuery.put("fio", "upper(e.surname || ' ' || e.name || ' ' || coalesce(e.patronimic, ''))");
    }

    @Override
    public Object merge(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            ((FcLnRequest) row).setDateUpdate(new Date());
            // The update stamp was set on the caller's object just before, so that object keeps
            // the new date even when saving fails. delete sets no stamp.
            row = em.merge((FcLnRequest) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errdatasaving + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return row;
    }

    /**
     * Same steps as merge, but after the error is shown and rolled back it is rethrown, so a
     * caller can stop its own work. The method declares no checked exception, so only unchecked
     * exceptions from the try can reach the caller.
     */
    public Object mergeThrow(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            ((FcLnRequest) row).setDateUpdate(new Date());
            row = em.merge((FcLnRequest) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errdatasaving + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
            // The error was already shown to the user above, so a caller that reports it again
            // shows it twice.
            throw e;
        }
        return row;
    }

    /**
     * Deletes the one request given; it is merged first because it is detached.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // remove needs a managed instance, so the detached request is merged first in the same
            // transaction.
            row = em.merge((FcLnRequest) row);
            em.remove((FcLnRequest) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
    }

    /**
     * Lookup by the Fund's statement code (requestId). Both a missing row and an error give null.
     */
    public FcLnRequest findById(Integer requestId) {
        EntityManager em = null;
        FcLnRequest result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcLnRequest> query = em.createQuery(
                    "select d from FcLnRequest d where d.requestId = :requestId", FcLnRequest.class);
            query.setParameter("requestId", requestId);
            List<FcLnRequest> resultlist = query.getResultList();
            // When several rows share a requestId, the first one returned is taken; an error
            // prints a stack trace but shows no message.
            result = (resultlist == null) || (resultlist.size() == 0) ? null : resultlist.get(0);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * The request the sheet lnCode was issued for. Both a missing row and an error give null.
     */
    public FcLnRequest findByLnCode(String lnCode) {
        EntityManager em = null;
        FcLnRequest result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcLnRequest> query = em.createQuery(
                    "select d from FcLnRequest d where d.lnCode = :lnCode", FcLnRequest.class);
            query.setParameter("lnCode", lnCode);
            List<FcLnRequest> resultlist = query.getResultList();
            // The first matching request is taken, and the row is picked before the commit, so a
            // failing commit still returns it.
            result = (resultlist == null) || (resultlist.size() == 0) ? null : resultlist.get(0);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    @Override
    protected Class<FcLnRequest> getClazz() {
        return FcLnRequest.class;
    }

    @Override
    protected Map<String, String> getNamedQueryMap() {
        // The shared static map itself is returned, not a copy, so any change made through the
        // result affects every instance.
        return namedQuery;
    }
}
