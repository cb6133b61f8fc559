/*
 * Loads, saves, clears and validates FcReestrErrorsDoc rows through JPA. Each call opens its own
 * EntityManager from Connection and works within one transaction. The two loaders sort by
 * checkDate, newest first, and publish the result to the shared Model only after a successful
 * commit, so a failed load leaves Model as it was. validate calls one of two database functions,
 * chosen from the document type of the row currently selected in Controller, and returns the
 * integer the function reports.
 */
package ru.quarara.fss.common.db.control;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.ParameterMode;
import javax.persistence.StoredProcedureQuery;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcReestrErrorsDoc;
import ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class FcReestrErrorsDocDAO extends EntityDAO {
    /**
     * Static log source tag used by the loaders and validate.
     */
    private static String location = FcReestrErrorsDocDAO.class.getName();

    @Override
    public void select() {
        EntityManager em = null;

        try {
            Logger.log(location, MessageBundle.logfcreestrerrorsloading);

            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcReestrErrorsDoc> query = em.createQuery(
                    "select d from FcReestrErrorsDoc d order by checkDate desc", FcReestrErrorsDoc.class);
            List<FcReestrErrorsDoc> FcReestrErrors = query.getResultList();

            Logger.log(location, MessageBundle.logfcreestrerrorsloadingsize + FcReestrErrors.size() + MessageBundle.logrecords);

            em.getTransaction().commit();
            em.close();

            // Placed inside the try after the commit, so Model keeps its previous list when
            // loading or committing fails.
            Model.setFcReestrErrorsDoc(FcReestrErrors);

            Logger.log(location, MessageBundle.logfcreestrerrorsloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcreestrerrorsloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcreestrerrorsloading + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
    }

    /**
     * Does the same load as select, limited to rows whose fcDocCaseId equals id. Both methods
     * write the same Model list, so whichever ran last wins.
     */
    public void selectById(int id) {
        EntityManager em = null;

        try {
            Logger.log(location, MessageBundle.logfcreestrerrorsloading);

            em = Connection.getEntityManager();
            em.getTransaction().begin();
            TypedQuery<FcReestrErrorsDoc> query = em.createQuery(
                    "select d from FcReestrErrorsDoc d where fcDocCaseId = :id order by checkDate desc", FcReestrErrorsDoc.class);
            query.setParameter("id", id);
            List<FcReestrErrorsDoc> FcReestrErrors = query.getResultList();

            Logger.log(location, MessageBundle.logfcreestrerrorsloadingsize + FcReestrErrors.size() + MessageBundle.logrecords);

            em.getTransaction().commit();
            em.close();

            Model.setFcReestrErrorsDoc(FcReestrErrors);

            Logger.log(location, MessageBundle.logfcreestrerrorsloadingend);
        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcreestrerrorsloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcreestrerrorsloading + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
    }

    /**
     * Overwrites checkDate with the current time before merging, so any checkDate the caller set
     * is replaced by the save time. The loaders sort on this field, so a saved row moves to the
     * top.
     */
    @Override
    public Object merge(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            Date errTime = new Date();
            ((FcReestrErrorsDoc) row).setCheckDate(errTime);
            row = em.merge((FcReestrErrorsDoc) row);
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return row;
    }

    /**
     * Ignores row: the bulk JPQL delete removes every FcReestrErrorsDoc in the table in one
     * statement rather than going through per-entity removal.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            em.createQuery("delete FcReestrErrorsDoc").executeUpdate();
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
    }

    /**
     * Runs a stored validation function for document id and returns its integer output. Because
     * the return sits in finally, the method always returns normally, giving 0 when any step fails
     * before the output is read.
     */
    public int validate(int id) {
        int result = 0;
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();

            StoredProcedureQuery procedureCall;

            // The document type comes from the row currently selected in Controller, not from id,
            // so the function chosen follows that row whatever id is passed. Type 99 selects the
            // _99 function, and any other type selects the _88 one.
            if (Controller.getCurrentRow().getDocTypeCode() == 99)
                procedureCall = em.createStoredProcedureQuery("payment.f_general_validation_doc_99");
            else
                procedureCall = em.createStoredProcedureQuery("payment.f_general_validation_doc_88");

            // Parameters are positional: 1 carries id in and 2 carries the integer result out.
            procedureCall.registerStoredProcedureParameter(1, Integer.class, ParameterMode.IN);
            procedureCall.registerStoredProcedureParameter(2, Integer.class, ParameterMode.OUT);

            procedureCall.setParameter(1, id);

            procedureCall.execute();

            // A null output fails when it is unboxed into int, which lands in the catch and leaves
            // result at 0.
            result = (Integer) procedureCall.getOutputParameterValue(2);

            Logger.log(location, "Результат проверки: " + result);

            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
            if ((em != null) && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        } finally {
            return result;
        }
    }
}
