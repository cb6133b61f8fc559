/*
 * Reads and writes FcRecepient rows through JPA. Each method takes its own EntityManager from
 * Connection, does its work inside one transaction, then commits and closes. The list loaders
 * select, selectAll and selectBySurname also hand their result to the shared Model, so anything
 * that reads Model sees the last list loaded. merge and mergeThrow stamp dateUpdate before saving,
 * and the find methods return the first match or null. Failures are printed and rolled back while
 * a transaction is active; the loaders and writers also report them through Logger.showError. The
 * static named-query map reaches BaseEntityDAO through getNamedQueryMap.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcRecepient;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class FcRecepientDAO extends BaseEntityDAO<FcRecepient> {
    /**
     * Class name used as the source tag on the log lines this DAO writes.
     */
    private String location = FcRecepientDAO.class.getName();

    /** мапа именованных запросов. */
    private static final Map<String, String> namedQuery;

    static {
        // Filled once when the class loads and not changed afterwards by this class.
        namedQuery = new HashMap<String, String>();
        // Builds one upper-case full name from surname, name and patronimic, with coalesce turning
        // a null patronimic into an empty string: surname Ivanov, name Petr and no patronimic give
        // 'IVANOV PETR ' with a trailing space.
        namedQuery.put("fio", "upper(e.surname || ' ' || e.name || ' ' || coalesce(e.patronimic, ''))");
    }

    /**
     * Loads every FcRecepient and stores the list in Model without returning it. The list starts
     * empty, so when the query itself fails Model receives an empty list rather than keeping its
     * earlier rows.
     */
    @Override
    public void select() {
        EntityManager em = null;
        List<FcRecepient> fcLnRequestData = new ArrayList<FcRecepient>();

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery("select d from FcRecepient d", FcRecepient.class);
            fcLnRequestData = query.getResultList();

            Logger.log(location, "размер" + fcLnRequestData.size());

            em.getTransaction().commit();
            em.close();

            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
            // On the failure path an active transaction is rolled back. The
            // manager is closed only when a transaction is still active.
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        // Sits after the try block, so Model is updated on success and on failure alike.
        Model.setFcRecepient(fcLnRequestData);

    }

    /**
     * Does the same load as select and also returns the list it placed in Model. A failed query
     * gives the caller the empty starting list, not null.
     */
    public List<FcRecepient> selectAll() {
        EntityManager em = null;
        List<FcRecepient> fcLnRequestData = new ArrayList<FcRecepient>();

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery("select d from FcRecepient d", FcRecepient.class);
            fcLnRequestData = query.getResultList();

            Logger.log(location, "размер" + fcLnRequestData.size());

            em.getTransaction().commit();
            em.close();

            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        Model.setFcRecepient(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Case-insensitive prefix search on surname whose result is both returned and stored in Model.
     * A null surname throws inside the try, so the error path runs and an empty list is returned.
     */
    public List<FcRecepient> selectBySurname(String surname) {
        EntityManager em = null;
        List<FcRecepient> fcLnRequestData = new ArrayList<FcRecepient>();

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery("select d from FcRecepient d where LOWER(surname) like (:code)", FcRecepient.class);
            // The input is lower-cased and given a trailing %, so 'Iv' becomes 'iv%' and matches
            // both 'Ivanov' and 'IVANOVA' after LOWER. Any % or _ already in the input still acts
            // as a wildcard.
            query.setParameter("code", surname.toLowerCase() + "%");
            fcLnRequestData = query.getResultList();

            Logger.log(location, "размер" + fcLnRequestData.size());

            em.getTransaction().commit();
            em.close();

            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        Model.setFcRecepient(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Sets dateUpdate to the current time on the passed row, then merges and commits it. On
     * failure the error is shown and the passed row comes back, already carrying the new
     * dateUpdate because the stamp is set before the save.
     */
    @Override
    public Object merge(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            Date currentDate = new Date();
            ((FcRecepient) row).setDateUpdate(currentDate);
            // Reassigning row makes the method return the instance em.merge produced, not the
            // object the caller passed in.
            row = em.merge((FcRecepient) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return row;
    }

    /**
     * Does the same save as merge, but rethrows the exception after the rollback, so a failed save
     * reaches the caller instead of only being shown.
     */
    public Object mergeThrow(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            Date currentDate = new Date();
            ((FcRecepient) row).setDateUpdate(currentDate);
            row = em.merge((FcRecepient) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
            throw e;
        }
        return row;
    }

    /**
     * Merges before removing because JPA remove accepts only a managed instance, and a row loaded
     * through an earlier, already closed EntityManager is detached.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            row = em.merge((FcRecepient) row);
            em.remove((FcRecepient) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            } else if ((em != null) && em.isOpen()) {
                em.close();
            }
        }
    }

    /**
     * Returns the first FcRecepient whose requestStatus equals code, or null. The query has no
     * order by, so when several rows match, the database decides which one comes first. Errors are
     * only printed, not shown, so null also follows a failure.
     */
    public FcRecepient findByStatus(String code) {
        EntityManager em = null;
        FcRecepient result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery(
                    "select d from FcRecepient d where requestStatus = :code", FcRecepient.class);
            query.setParameter("code", code);
            List<FcRecepient> resultlist = query.getResultList();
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
     * Same first-match-or-null lookup as findByStatus, matching on snils.
     */
    public FcRecepient findBySnils(String code) {
        EntityManager em = null;
        FcRecepient result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery(
                    "select d from FcRecepient d where snils = :code", FcRecepient.class);
            query.setParameter("code", code);
            List<FcRecepient> resultlist = query.getResultList();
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
     * Same first-match-or-null lookup, matching on id. A null code binds a null parameter, and an
     * equality test against null matches no row, so null is returned.
     */
    public FcRecepient findById(Integer code) {
        EntityManager em = null;
        FcRecepient result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery(
                    "select d from FcRecepient d where id = :code", FcRecepient.class);
            query.setParameter("code", code);
            List<FcRecepient> resultlist = query.getResultList();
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
     * Same first-match-or-null lookup, matching batchNo exactly.
     */
    public FcRecepient findByBatchNo(String code) {
        EntityManager em = null;
        FcRecepient result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery(
                    "select d from FcRecepient d where batchNo = :code", FcRecepient.class);
            query.setParameter("code", code);
            List<FcRecepient> resultlist = query.getResultList();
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
     * Prefix match on batchNo, ordered by dateUpdate with the oldest first. 'A12' becomes 'A12%',
     * and a null code becomes the literal pattern 'null%'. It returns an empty list when nothing
     * matches but null when the query fails, since result starts as null.
     */
    public List<FcRecepient> findLikeBatchNo(String code) {
        EntityManager em = null;
        List<FcRecepient> result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcRecepient> query = em.createQuery("select d from FcRecepient d where batchNo like :code order by dateUpdate", FcRecepient.class);
            query.setParameter("code", code + "%");
            result = query.getResultList();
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
     * {@inheritDoc}
     */
    @Override
    protected Class<FcRecepient> getClazz() {
        return FcRecepient.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, String> getNamedQueryMap() {
        // Hands the shared static map to the base class, so every instance exposes the same map.
        return namedQuery;
    }
}
