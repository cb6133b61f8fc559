/*
 * Loads, filters, saves and deletes DictTrespassType rows, each call with its own EntityManager
 * and transaction that is committed and closed on success. The no-argument select pushes the full
 * list, ordered by id, into Model instead of returning it. Errors are printed, shown through
 * Logger.showError and rolled back.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictTrespassType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictTrespassTypeDAO extends EntityDAO {
    @Override
    public void select() {
        EntityManager em = null;
        try {
            // Open connection
            em = Connection.getEntityManager(); // select
            em.getTransaction().begin();
            // Every row is loaded in id order; nothing is returned, so callers read the result
            // from Model.
            List<DictTrespassType> fcLnData = em.createQuery("select d from DictTrespassType d order by d.id", DictTrespassType.class).getResultList();
            em.getTransaction().commit();
            em.close();
            // Model is set only after commit and close succeed, so on failure it keeps its
            // previous list.
            Model.setDictTrespassType(fcLnData);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errdataloading + e.getMessage());
            // Rolls back whatever the failed transaction already did, and
            // closes the manager only when a transaction is still active.
            if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
                // Roll back transaction if we already have transaction
                em.getTransaction().rollback();
                em.close();
            }
        }
    }

    /**
     * The where text is pasted verbatim after "where 1=1", so it must be empty or start with
     * "and"; for example " and d.id > 5" gives "select d from DictTrespassType d where 1=1  and
     * d.id > 5 order by d.id".
     */
    public List<DictTrespassType> select(String where) {
        EntityManager em = null;
        List<DictTrespassType> data = new ArrayList<>();
        try {
            // Open connection
            em = Connection.getEntityManager(); // select
            em.getTransaction().begin();
            data = em.createQuery(
                "select d from DictTrespassType d where 1=1 " + where + " order by d.id", DictTrespassType.class).getResultList();
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errdataloading + e.getMessage());
            if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
                // Roll back transaction if we already have transaction
                em.getTransaction().rollback();
                em.close();
            }
        }
        // On any failure data still holds the empty list created at the start, so callers get no
        // rows rather than null.
        return data;
    }

    @Override
    public Object merge(Object row) {
        EntityManager em = null;
        try {
            // Open connection
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // merge returns a managed copy, which is what the method returns; on failure the row
            // passed in comes back unchanged.
            row = em.merge((DictTrespassType) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errdatasaving + e.getMessage());
            if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
                // Roll back transaction if we already have transaction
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
            // Open connection
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // The row is merged first because remove accepts only managed instances, and a
            // detached row passed straight to remove would fail.
            row = em.merge((DictTrespassType) row);
            em.remove((DictTrespassType) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
            if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
                // Roll back transaction if we already have transaction
                em.getTransaction().rollback();
                em.close();
            }
        }
    }
}
