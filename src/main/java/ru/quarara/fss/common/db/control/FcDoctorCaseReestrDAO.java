/*
 * Reads, updates and deletes FcDoctorCaseReestr rows through JPA on behalf of the generic
 * BaseEntityDAO. Each method gets its own EntityManager from Connection, runs one query or write
 * inside a transaction, and commits and closes it on success, so no persistence context is shared
 * between calls. The select family filters rows by a prefix of the snils on linked FcDoctorCase
 * rows, plus optional number, name and status criteria, logs progress, and hands the list to Model
 * before returning it. The find methods return one match, null or a list without touching Model.
 * Failures are printed and swallowed everywhere except in mergeThrow.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcDoctorCaseReestr;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Supplies the entity class and filter map the base class asks for, and overrides select, merge
 * and delete with versions that manage their own EntityManager.
 */
public class FcDoctorCaseReestrDAO extends BaseEntityDAO<FcDoctorCaseReestr> {

    /**
     * Class name passed as the source tag on every Logger.log call in the select methods.
     */
    private String location = FcDoctorCaseReestrDAO.class
            .getName();

    // Filter names mapped to the JPQL expressions they are applied to
    private static final Map<String, String> namedQuery;

    static {
        // Built once when the class loads and shared by all instances; getNamedQueryMap returns
        // this same map instance rather than a copy.
        namedQuery = new HashMap<>();
        // Concatenates surname, name and patronimic with single spaces and upper-cases the result;
        // coalesce stops a null patronimic from turning the whole concatenation null under SQL
        // rules.
        namedQuery.put("fio",
                "upper(e.surname || ' ' || e.name || ' ' || coalesce(e.patronimic, ''))");
        // Both period keys map to the same expression, so a lower bound and an upper bound both
        // compare against e.dt1.
        namedQuery.put("periodFrom", "e.dt1");
        namedQuery.put("periodTo", "e.dt1");
    }

    /**
     * Loads every row and pushes it to Model without returning it; selectAll runs the same query
     * and also returns the list.
     */
    @Override
    public void select() {
        EntityManager em = null;
        // Starts as an empty list, so if the query throws, Model still receives an empty list
        // rather than null.
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            // The read runs inside a transaction that is committed before the manager is closed.
            em.getTransaction().begin();
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d",
                            FcDoctorCaseReestr.class).getResultList();

            // Logs the row count after a fixed label, so the log shows how many rows were loaded.
            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            // Commit comes before close; if commit throws, the rows already fetched stay in the
            // list and are still handed to Model below.
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            // Rollback and close happen only when the manager was created, is still open and has
            // an active transaction; the isOpen check keeps getTransaction from being called on a
            // closed manager.
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        // Runs on both the success and failure paths, so Model is always overwritten by this call.
        Model.setFcDoctorCaseReestr(fcLnRequestData);
    }

    /**
     * Same steps as select, but the caller also gets the list back; on failure that list is empty
     * unless the query itself succeeded first.
     */
    public List<FcDoctorCaseReestr> selectAll() {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d",
                            FcDoctorCaseReestr.class).getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Returns registry rows whose id appears as reestrId on at least one FcDoctorCase whose snils
     * starts with the given code.
     */
    public List<FcDoctorCaseReestr> selectBySnils (String code) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // The code gets a trailing %, so it is a prefix match: code "123" becomes "123%" and
            // matches snils "12345" but not "0123". A null code becomes the literal pattern
            // "null%" through string concatenation.
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code))",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Adds a prefix match on reestrNo to the snils filter; both conditions must hold.
     */
    public List<FcDoctorCaseReestr> selectBySnilsReestrNo (String code, String reestr) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // Both parameters get a trailing %, e.g. reestr "77" becomes "77%" and matches
            // reestrNo "7701" but not "1770".
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code)) and d.reestrNo like (:reestr)",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .setParameter("reestr", reestr+"%")
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Adds a status filter to the snils filter.
     */
    public List<FcDoctorCaseReestr> selectBySnilsStatus (String code, String status) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // status is bound as one String, so the in clause compares requestStatus with that
            // single value and acts as equality.
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code)) and d.requestStatus in (:status)",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .setParameter("status", status)
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Adds a match on reestrName that may fall anywhere in the name.
     */
    public List<FcDoctorCaseReestr> selectBySnilsName (String code, String reestrName) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // The name is wrapped in % on both sides, e.g. "abc" becomes "%abc%" and matches
            // "xabcx"; the snils code is still only a prefix.
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code)) and d.reestrName like (:reestrName)",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .setParameter("reestrName", "%" + reestrName + "%")
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Combines the snils prefix, reestrNo prefix and single-value status filters; all three must
     * hold.
     */
    public List<FcDoctorCaseReestr> selectBySnilsReestNoStatus (String code, String reestr, String status) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code)) and d.reestrNo like (:reestr) and d.requestStatus in (:status)",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .setParameter("reestr", reestr+"%")
                    .setParameter("status", status)
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Combines the snils prefix, a substring match on reestrName and the status filter.
     */
    public List<FcDoctorCaseReestr> selectBySnilsReestNameStatus (String code, String reestrName, String status) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // Here the :reestr parameter carries the reestrName value wrapped in %, and it is
            // compared with d.reestrName, not with reestrNo.
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code)) and d.reestrName like (:reestr) and d.requestStatus in (:status)",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .setParameter("reestr", "%" + reestrName + "%")
                    .setParameter("status", status)
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Combines the snils prefix, a reestrNo prefix and a substring match on reestrName; no status
     * filter.
     */
    public List<FcDoctorCaseReestr> selectBySnilsReestNoName (String code, String reestr, String reestrName) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code)) and d.reestrNo like (:reestr) and d.reestrName like (:reestrName)",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .setParameter("reestr", reestr+"%")
                    .setParameter("reestrName", "%" + reestrName + "%")
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }

    /**
     * Applies every filter at once: snils prefix, reestrNo prefix, reestrName substring and a
     * single-value status. Note the parameter order is reestr, reestrName, status.
     */
    public List<FcDoctorCaseReestr> selectBySnilsReestNoStatusName (String code, String reestr, String reestrName, String status) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> fcLnRequestData = new ArrayList<>();

        try {
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloading);
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            fcLnRequestData = em.createQuery(
                            "select d from FcDoctorCaseReestr d where d.id in (select m.reestrId from FcDoctorCase m where m.snils like (:code)) and d.reestrNo like (:reestr) and d.reestrName like (:reestrName) and d.requestStatus in (:status)",
                            FcDoctorCaseReestr.class).setParameter("code", code+"%")
                    .setParameter("reestr", reestr+"%")
                    .setParameter("reestrName", "%" + reestrName + "%")
                    .setParameter("status", status)
                    .getResultList();

            Logger.log(
                    location,
                    "размер" + fcLnRequestData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location,
                    MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception e) {
            Logger.log(
                    location,
                    MessageBundle.logfcersdatahistoryloadingfail
                            + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        Model.setFcDoctorCaseReestr(fcLnRequestData);
        return fcLnRequestData;
    }


    /**
     * Tells the generic base class which entity type it works on.
     */
    @Override
    protected Class<FcDoctorCaseReestr> getClazz() {
        return FcDoctorCaseReestr.class;
    }

    /**
     * Hands the base class the filter-name-to-expression map built in the static block.
     */
    @Override
    protected Map<String, String> getNamedQueryMap() {
        return namedQuery;
    }

    /**
     * Stamps dateUpdate with the current time, then merges and commits. The result is the managed
     * copy from em.merge, not the object that was passed in.
     */
    @Override
    public FcDoctorCaseReestr merge (Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // The timestamp is set on the caller's object before merging, so it is copied into the
            // stored row. On failure it also stays on the caller's object even though nothing was
            // saved.
            java.util.Date currentDate = new java.util.Date();
            ((FcDoctorCaseReestr)row).setDateUpdate(currentDate);
            // em.merge copies the state into a managed instance and returns that instance; row is
            // reassigned so the copy, with any generated values, is what gets returned.
            row=  em.merge((FcDoctorCaseReestr)row);
            em.getTransaction().commit();
            em.close();
            return (FcDoctorCaseReestr) row;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        // Reached only after a failure; returns the argument unchanged apart from its new
        // dateUpdate.
        return (FcDoctorCaseReestr) row;
    }

    /**
     * Same write as merge, but after the error is shown and the rollback is done, the exception is
     * rethrown so the caller can react to it.
     */
    public Object mergeThrow (Object row) {
            EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
                java.util.Date currentDate = new java.util.Date();
                ((FcDoctorCaseReestr)row).setDateUpdate(currentDate);
                row = em.merge((FcDoctorCaseReestr)row);
                em.getTransaction().commit();
                em.close();
                return row;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit
                    + e.getMessage());
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
            // The body throws only unchecked exceptions and e is effectively final, so Java's
            // precise rethrow lets this compile without a throws clause.
            throw e;
        }
    }

    /**
     * Deletes one row in its own transaction. Errors are shown and swallowed, so the caller cannot
     * tell whether the delete happened.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // remove only accepts a managed entity, so the possibly detached row is first merged
            // into this manager and the managed copy is removed.
            row = em.merge((FcDoctorCaseReestr)row);
            em.remove((FcDoctorCaseReestr)row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit
                    + e.getMessage());
            if ((em != null) && (em.isOpen()) &&
                    (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
            else if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns the first row whose requestStatus equals code, or null when none match or the query
     * fails. With no order by, which row comes first among several is up to the database.
     */
    public FcDoctorCaseReestr findByStatus(String code) {
        EntityManager em = null;
        FcDoctorCaseReestr result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            List<FcDoctorCaseReestr> resultlist =
                    em.createQuery(
                                    "select d from FcDoctorCaseReestr d where requestStatus = :code",
                                    FcDoctorCaseReestr.class)
                            .setParameter("code", code).getResultList();
            // An empty list yields null instead of letting get(0) throw.
            result = (resultlist != null) && (resultlist.size() != 0) ?
                    resultlist.get(0) : null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * Exact, not prefix, match on reestrNo; only the first row is returned when several share the
     * number.
     */
    public FcDoctorCaseReestr findByReestNo(String reestrNo) {
        EntityManager em = null;
        FcDoctorCaseReestr result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            List<FcDoctorCaseReestr> resultlist =
                    em.createQuery(
                                    "select d from FcDoctorCaseReestr d where reestrNo = :reestrNo",
                                    FcDoctorCaseReestr.class)
                            .setParameter("reestrNo", reestrNo).getResultList();
            result = (resultlist != null) && (resultlist.size() != 0) ?
                    resultlist.get(0) : null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * Looks the row up by id with a query; returns null for an unknown id or any failure.
     */
    public FcDoctorCaseReestr findById(Integer code) {
        EntityManager em = null;
        FcDoctorCaseReestr result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            List<FcDoctorCaseReestr> resultlist =
                    em.createQuery(
                                    "select d from FcDoctorCaseReestr d where id = :code",
                                    FcDoctorCaseReestr.class)
                            .setParameter("code", code).getResultList();
            result = (resultlist != null) && (resultlist.size() != 0) ?
                    resultlist.get(0) : null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * Returns all rows for the organisation code except those whose requestStatus is '1'. The
     * result is null, not an empty list, when the call fails.
     */
    public List<FcDoctorCaseReestr> findByOrgCode(String code) {
        EntityManager em = null;
        List<FcDoctorCaseReestr> result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            result =
                    em.createQuery(
                                    "select d from FcDoctorCaseReestr d where orgCode = :code and requestStatus not in('1')",
                                    FcDoctorCaseReestr.class)
                            .setParameter("code", code).getResultList();
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

    /**
     * Exact match on batchNo returning the first row or null.
     */
    public FcDoctorCaseReestr findByBatchNo(String code) {
        EntityManager em = null;
        FcDoctorCaseReestr result = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            List<FcDoctorCaseReestr> resultlist =
                    em.createQuery(
                                    "select d from FcDoctorCaseReestr d where batchNo = :code",
                                    FcDoctorCaseReestr.class)
                            .setParameter("code", code).getResultList();
            result = (resultlist != null) && (resultlist.size() != 0) ?
                    resultlist.get(0) : null;
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && (em.isOpen())
                    && (em.getTransaction().isActive())) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return result;
    }

/**
 * Prefix match on batchNo, e.g. "B12" becomes "B12%", sorted by dateUpdate ascending, which merge
 * sets on every save, so recently saved rows come last. Returns null on failure.
 */
public List<FcDoctorCaseReestr> findLikeBatchNo(String code) {
    EntityManager em = null;
    List<FcDoctorCaseReestr> result = null;
    try {
        em = Connection.getEntityManager();
        em.getTransaction().begin();
        result = em.createQuery(
                        "select d from FcDoctorCaseReestr d where batchNo like :code order by dateUpdate",
                        FcDoctorCaseReestr.class)
                .setParameter("code", code + "%").getResultList();
        em.getTransaction().commit();
        em.close();
    } catch (Exception e) {
        e.printStackTrace();
        if ((em != null) && (em.isOpen())
                && (em.getTransaction().isActive())) {
            em.getTransaction().rollback();
            em.close();
        }
    }
    return result;
}
}
