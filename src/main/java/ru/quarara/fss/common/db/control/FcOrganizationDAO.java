/*
 * Loads, saves, deletes and looks up FcOrganization rows through JPA. Each method takes its own
 * EntityManager from Connection, begins a transaction, runs one query or write, commits and closes
 * the manager. Failures are caught: the stack trace is printed, all but the find methods also show
 * an error through Logger.showError, and an active transaction is rolled back; only mergeThrow
 * passes the exception on. select and selectAll read the whole table and hand the list to
 * Model.setFcOrganization. No manager is kept between calls.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcOrganization;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class FcOrganizationDAO extends BaseEntityDAO<FcOrganization> {

    /**
     * Source tag passed to every Logger.log call in this class: the fully qualified class name.
     */
    private String location = FcOrganizationDAO.class.getName();

    /*метод чтения из БД */
    @Override
    public void select() {

        // Starts as an empty list, so a failure before the query returns still gives Model an
        // empty list rather than null. If only the commit fails, the rows already read are kept.
        List<FcOrganization> fcLnRequestData = new ArrayList<>();
        EntityManager em = null;
        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            // A transaction is opened even for this read; the catch block relies on its active
            // state to decide whether to roll back and close.
            em.getTransaction().begin();
            fcLnRequestData = em.createQuery("select d from FcOrganization d", FcOrganization.class)
                    .getResultList();
            Logger.log(location, "размер"+fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail+e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
            // On failure the open transaction is rolled back, and only then is the
            // manager closed.
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        // Runs after success and failure alike, so a failed load replaces Model's list with an
        // empty one.
        Model.setFcOrganization(fcLnRequestData);
    }

    /**
     * Same load as select, but it also returns the list it handed to Model: empty on failure, or
     * the rows read if only the commit failed.
     */
    public List<FcOrganization> selectAll() {
        List<FcOrganization> fcLnRequestData = new ArrayList<>();
        EntityManager em = null;
        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            fcLnRequestData = em.createQuery("select d from FcOrganization d", FcOrganization.class)
                    .getResultList();
            Logger.log(location, "размер"+fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail+e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcOrganization(fcLnRequestData);
        return fcLnRequestData;
    }

    /*Метод записи*/
    @Override
    public Object merge(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // The update timestamp is written onto the caller's object before merging, so it
            // changes even if the merge then fails.
            java.util.Date currentDate = new java.util.Date();
            ((FcOrganization)row).setDateUpdate(currentDate);
            // em.merge returns a managed copy rather than attaching the argument, so row is
            // rebound to that copy and the caller receives it.
            row = em.merge((FcOrganization)row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        // The method returns normally after a failure. row is the caller's object if em.merge
        // threw, or the merged copy if only the commit failed, so the return value alone does not
        // show whether the save worked.
        return row;
    }
    /**
     * Same write as merge, but after the rollback the exception is rethrown, so the failure
     * reaches the caller.
     */
    public Object mergeThrow(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            java.util.Date currentDate = new java.util.Date();
            ((FcOrganization)row).setDateUpdate(currentDate);
            row = em.merge((FcOrganization)row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
            // The method declares no throws clause, so under Java's precise rethrow only unchecked
            // exceptions can leave here.
            throw e;
        }
        return row;
    }

    /*Метод удаления */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // JPA's remove accepts only a managed instance, so a possibly detached row is merged
            // first and the returned managed copy is removed.
            row = em.merge((FcOrganization) row);
            em.remove((FcOrganization)row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            } else if (em!=null) {
                em.close();
            }
        }
    }

    /*Select* по request_status */
    public FcOrganization findByStatus(String code) {
        EntityManager em = null;
        FcOrganization result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            List<FcOrganization> resultlist = em.createQuery("select d from FcOrganization d where requestStatus = :code", FcOrganization.class)
            .setParameter("code", code)
                    .getResultList();
            // Only the first match is taken, and there is no ORDER BY, so when several rows share
            // the status the database decides which one comes first; null means no match.
            result = (resultlist!=null && resultlist.size()!=0)? resultlist.get(0) : null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        // Null both when no row matches and when the query fails, because the catch only prints
        // the trace and leaves result as it was.
        return result;
    }

    /*Select* по регистрационному номеру организации */
    public FcOrganization findByRegNum(String code) {
        EntityManager em = null;
        FcOrganization result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            List<FcOrganization> resultlist = em.createQuery("select d from FcOrganization d where insRegnum = :code", FcOrganization.class)
                    .setParameter("code", code)
                    .getResultList();
            // As in findByStatus, this returns the first of possibly several rows with that
            // insRegnum, or null when none match or the query fails.
            result = (resultlist!=null && resultlist.size()!=0)? resultlist.get(0) : null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /*Select* по ключу таблицы */
    public FcOrganization findById(Integer code) {
        EntityManager em = null;
        FcOrganization result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // Looks up the key with a query rather than em.find, so the same first-row-or-null
            // handling applies.
            List<FcOrganization> resultlist = em.createQuery("select d from FcOrganization d where id = :code", FcOrganization.class)
                    .setParameter("code", code)
                    .getResultList();
            result = (resultlist!=null && resultlist.size()!=0)? resultlist.get(0) :null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (em!=null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * Supplies the entity class to BaseEntityDAO, since the generic type parameter is not
     * available at runtime.
     */
    @Override
    protected Class<FcOrganization> getClazz() {
        return FcOrganization.class;
    }

}
