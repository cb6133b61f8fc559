/*
 * Loads the history records in the closed state whose audDt2 falls inside a date range taken from
 * a filter map, newest first, and turns each one into a ClosedDocumentsReportModel row. Any
 * failure during the query is printed and produces an empty list instead of an exception.
 */
package ru.quarara.fss.common.reports.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.FcElnDataHistory;
import ru.quarara.fss.common.reports.model.ClosedDocumentsReportModel;

public class ClosedDocumentsReportDAO {
    
    /**
     * This is the filter key for the lower bound. Its value must be a java.util.Date; otherwise
     * the cast throws inside the try block and the result is empty.
     */
    public static final String FROM_FILTER_FIELD = "FROM";
    
    public static final String UPTO_FILTER_FIELD = "UPTO";
    
    /**
     * This is the lnState value that the query selects as closed.
     */
    public static final String CLOSED_STATUS = "030";
    
    public List<ClosedDocumentsReportModel> getData(Map<String, Object> filter) {
        EntityManager em = null;
        List<FcElnDataHistory> documents = null;
        List<ClosedDocumentsReportModel> result = new ArrayList<ClosedDocumentsReportModel>();
        
        try {
            em = Connection.getEntityManager();
            // The catch block checks whether this transaction is still active to decide whether to
            // roll back.
            em.getTransaction().begin();
            // Both bounds are inclusive, so a record stamped exactly at the FROM or UPTO instant
            // is included.
            documents = em.createQuery("select d from FcElnDataHistory d where d.lnState = :state and audDt2 >= :dateFrom and audDt2 <= :dateTo order by d.audDt2 desc", FcElnDataHistory.class)
                    .setParameter("state", CLOSED_STATUS)
                    .setParameter("dateFrom", (Date) filter.get(FROM_FILTER_FIELD))
                    .setParameter("dateTo", (Date) filter.get(UPTO_FILTER_FIELD))
                    .getResultList();
            em.getTransaction().commit();
            em.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (em != null) {
                if (em.isOpen()) {
                    if (em.getTransaction().isActive()) {
                        // After a failure the transaction is rolled back, and the
                        // manager is closed only when a transaction is still active.
                        em.getTransaction().rollback();
                        em.close();
                    }
                }
            }
        }
        
        // documents stays null when the query failed
        if (documents != null) {
            // Rows keep the query's descending audDt2 order.
            for (FcElnDataHistory entry : documents) {
                result.add(new ClosedDocumentsReportModel(entry));
            }
        }
        
        return result;
    }
}
