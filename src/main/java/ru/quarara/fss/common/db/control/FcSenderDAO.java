/*
 * Reads and writes FcSender rows through JPA in the same pattern as FcRecepientDAO. Each method
 * opens an EntityManager from Connection, works inside one transaction, then commits and closes.
 * select and selectAll push the loaded list into the shared Model, merge and mergeThrow stamp
 * dateUpdate before saving, and the finders return the first match or null. The static fio
 * expression reaches BaseEntityDAO through getNamedQueryMap.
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
import ru.quarara.fss.common.db.model.FcSender;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class FcSenderDAO extends BaseEntityDAO<FcSender> {
    /**
     * Class name used as the source tag on this DAO's log lines.
     */
    private String location = FcSenderDAO.class.getName();

    /** мапа именованных запросов. */
    private static final Map<String, String> namedQuery;

    static {
        namedQuery = new HashMap<String, String>();
        // Upper-cases the stored fio column, so a value stored as 'Petrov P.P.' yields 'PETROV
        // P.P.'.
        namedQuery.put("fio", "upper(e.fio)");
    }

    /**
     * Loads all senders into Model without returning them. If the query fails, Model is given the
     * empty starting list.
     */
    @Override
    public void select() {
        EntityManager em = null;
        List<FcSender> fcLnRequestData = new ArrayList<FcSender>();

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcSender> query = em.createQuery("select d from FcSender d", FcSender.class);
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

        // Sits outside the try, so it runs on success and on failure.
        Model.setFcSender(fcLnRequestData);

    }

    /**
     * Returns the same list it stores in Model: the loaded rows, or an empty list if the query
     * fails, not null.
     */
    public List<FcSender> selectAll() {
        EntityManager em = null;
        List<FcSender> fcLnRequestData = new ArrayList<FcSender>();

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcSender> query = em.createQuery("select d from FcSender d", FcSender.class);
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

        Model.setFcSender(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Sets dateUpdate to now before merging, so after a failure the caller's row still carries the
     * new time. The return value is the merged instance on success and the passed row otherwise.
     */
    @Override
    public Object merge(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            Date currentDate = new Date();
            ((FcSender) row).setDateUpdate(currentDate);
            row = em.merge((FcSender) row);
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
     * Does the same save as merge but rethrows after the rollback, so a failed save reaches the
     * caller instead of only being shown.
     */
    public Object mergeThrow(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            Date currentDate = new Date();
            ((FcSender) row).setDateUpdate(currentDate);
            row = em.merge((FcSender) row);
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
     * Merging first turns a detached row into a managed one, which JPA remove requires.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            row = em.merge((FcSender) row);
            em.remove((FcSender) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            } else if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Matches fio exactly as passed, without the upper-casing used by the named fio expression,
     * and returns the first row or null. There is no ordering, so with duplicate names the
     * database picks the row. Errors are printed but not shown, so null also follows a failure.
     */
    public FcSender findByFio(String code) {
        EntityManager em = null;
        FcSender result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcSender> query = em.createQuery(
                    "select d from FcSender d where fio = :code", FcSender.class);
            query.setParameter("code", code);
            List<FcSender> resultlist = query.getResultList();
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
     * First-match-or-null lookup on id. A null code binds a null parameter that matches no row, so
     * null is returned.
     */
    public FcSender findById(Integer code) {
        EntityManager em = null;
        FcSender result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcSender> query = em.createQuery(
                    "select d from FcSender d where id = :code", FcSender.class);
            query.setParameter("code", code);
            List<FcSender> resultlist = query.getResultList();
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
     * {@inheritDoc}
     */
    @Override
    protected Class<FcSender> getClazz() {
        return FcSender.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, String> getNamedQueryMap() {
        // Returns the static map, so every instance hands the base class the same map.
        return namedQuery;
    }
}
