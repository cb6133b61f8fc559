package ru.quarara.fss.common.db.control;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcRequests;

/**
 * DAO for the journal of web service calls. Rows are read page by page through BaseEntityDAO;
 * delete empties the whole journal.
 */
public class FcRequestsDAO extends BaseEntityDAO<FcRequests> {

    /**
     * Returns the managed copy, which carries the generated requestId, or the argument when saving
     * fails.
     */
    @Override
    public FcRequests merge(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // A row that is not FcRequests fails this cast and is reported. It then fails the cast
            // at the return again, and that exception leaves the method.
            row = em.merge((FcRequests) row);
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
        return (FcRequests) row;
    }

    /**
     * The row argument is ignored: every FcRequests in the table is deleted.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // This is a bulk delete in the database, so entity callbacks and cascades do not run
            // for the removed rows.
            em.createQuery("delete FcRequests").executeUpdate();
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

    /**
     * Entity type used by the operations inherited from BaseEntityDAO.
     */
    @Override
    protected Class<FcRequests> getClazz() {
        return FcRequests.class;
    }
}
