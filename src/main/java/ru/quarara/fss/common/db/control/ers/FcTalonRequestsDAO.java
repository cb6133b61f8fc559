/*
 * Keeps the talon request journal: select() reads every FcTalonRequests row newest first into the
 * card Model, merge() saves one row and delete() empties the whole table. Each method takes its
 * own entity manager from Connection, runs one transaction and reports failures through Logger
 * instead of throwing.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.BaseEntityDAO;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.ers.FcTalonRequests;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

public class FcTalonRequestsDAO extends BaseEntityDAO<FcTalonRequests> {

    /**
     * Static, so one class-name string serves every instance as the Logger source.
     */
    private static String location = FcTalonRequestsDAO.class.getName();

    /**
     * The list reaches Model only after the commit and close succeed; when a step fails, Model
     * keeps whatever list it held before.
     */
    @Override
    public void select() {
        EntityManager em = null;

        try {
            Logger.log(location, MessageBundle.logfcrequessloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // Ordered by requestDate descending, so the latest request is first in the list Model
            // receives.
            List<FcTalonRequests> FcRequests = em.createQuery("select d from " + "FcTalonRequests d order by requestDate desc",
                    FcTalonRequests.class).getResultList();
            em.getTransaction().commit();
            em.close();
            Model.setTalonRequests(FcRequests);
            Logger.log(location, MessageBundle.logfcrequessloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcrequessloadingfault + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.logfcrequessloadingfault + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                    em.close();
                }
            }
        }
    }

    /**
     * Returns the managed copy from em.merge, typed as FcTalonRequests. On failure the error is
     * shown and the argument is cast and returned, so a row of another type makes that final cast
     * throw out of the method.
     */
    @Override
    public FcTalonRequests merge(Object row) {
        EntityManager em = null;

        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            row = em.merge((FcTalonRequests) row);
            em.getTransaction().commit();
            em.close();
            return (FcTalonRequests) row;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                    em.close();
                }
            }

        }
        return (FcTalonRequests) row;
    }

    /**
     * A JPQL bulk delete runs in the database without loading entities, so no entity callbacks or
     * cascades apply to the removed rows.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;

        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // removes every request of the journal, the row argument is not used
            em.createQuery("delete FcTalonRequests").executeUpdate();
            em.getTransaction().commit();
            em.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    // An active transaction is rolled back on failure,
                    // and the manager stays open when none is active.
                    em.getTransaction().rollback();
                    em.close();
                }
            }
        }
    }

    /**
     * Reports FcTalonRequests as the entity class of this DAO.
     */
    @Override
    protected Class<FcTalonRequests> getClazz() {
        return FcTalonRequests.class;
    }

    /**
     * No named queries are supplied; select and delete use inline query strings.
     */
    @Override
    protected Map<String, String> getNamedQueryMap() {
        return null;
    }
}
